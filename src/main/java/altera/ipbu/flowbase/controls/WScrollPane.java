package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 *	The WScrollPane is extended from JScrollPane. WScrollPane ensures that the default
 *	background color is always used.
 * 
 */



public class WScrollPane extends JScrollPane {
	public WScrollPane(Component component) {
		super(component);
		// Only the background is themed; font and foreground keep the JScrollPane defaults.
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	}
	
	public WScrollPane() {
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	}

	/**
	 * i and j are the vertical and horizontal scroll bar policies, in that order.
	 */
	public WScrollPane(Component component, int i, int j) {
		super(component, i, j);
        this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	}
	
	public WScrollPane(int i, int j) {
		super(i,j);
        this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	}
}
