package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import javax.swing.JSplitPane;

/**
 *	The WSplitpane class is extended from from JSplitPane to set the default background color.
 * 
 */

public class WSplitPane extends JSplitPane {
	
	 /**
     * Constructs a new JSplitPane configured to arrange the child components
     * side-by-side horizontally 
     */
	
	 public WSplitPane() {
		 // JSplitPane's no-argument form places the two components side by side.
		 super();
		 
		 this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	 }

	 /**
	     * Constructs a new JSplitPane configured with the specified orientation
	     * 
	     */
	 
	 public WSplitPane(int newHorizontalOrVertical) {
		 // Expects JSplitPane.HORIZONTAL_SPLIT or JSplitPane.VERTICAL_SPLIT.
		 super(newHorizontalOrVertical);
		 this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	 }
}
