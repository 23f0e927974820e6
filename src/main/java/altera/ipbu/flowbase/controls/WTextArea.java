package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import javax.swing.JTextArea;

/**
 *	The WTextArea class is actually the implementation of JTextArea, but it is 
 *	extended here to set paramaters like font .
 * 
 */

public class WTextArea extends JTextArea {

	/**
     * Constructs a new JTextArea with no initial text.
     */
   public WTextArea() {
	   // Only the font is set; colors keep the JTextArea defaults.
	   this.setFont(DATABASE.CONTROL_FONT);	
	}

   /**
    * Constructs a new JTextArea for the given initial text.
    */
   public WTextArea(String s) {
   		super(s);
   		this.setFont(DATABASE.CONTROL_FONT);
   	}



}
