/*
 * Radio button that sets the shared font, background and foreground from DATABASE in each of its
 * five constructors and creates a WToolTip for its tooltips.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.JToolTip;

/**
 *	The WRadioButton class is extended from JRadioButton.To ensure that
 *	the default font and colors are always used for the JRadioButtons, these classes
 * have been derived from JRadioButton
 * 
 */

public class WRadioButton extends JRadioButton {
	public WRadioButton() {
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	public WRadioButton(String s) {
		super(s);
	     this.setFont(DATABASE.CONTROL_FONT);
	     this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	     this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	/**
	 * flag is the initial selection state handed to JRadioButton. Mutual exclusion with other
	 * buttons still depends on a ButtonGroup set up by the caller.
	 */
	public WRadioButton(String s, boolean flag) {
	   super(s,flag);
	   this.setFont(DATABASE.CONTROL_FONT);
	   this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	   this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	public WRadioButton(Icon icon, boolean flag) {
	   super(icon, flag);
	   this.setFont(DATABASE.CONTROL_FONT);
	   this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	   this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	   
	public WRadioButton(Icon icon) {
	   super(icon);
	   this.setFont(DATABASE.CONTROL_FONT);
	   this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	   this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}

	public JToolTip createToolTip() {
	   return new WToolTip(this);
	}
	 
	/**
	 * The returned point is the button's lower-right corner in its own coordinates, so the tooltip
	 * appears below and to the right of the control wherever the pointer entered.
	 */
	public Point getToolTipLocation(MouseEvent event) {
	   return new Point(getWidth(), getHeight());
	}
}
