/*
 * Swing push button that takes the shared control font and default colors from DATABASE when it is
 * built. It creates a WToolTip for its tooltip and shows it at the button's lower-right corner
 * instead of at the mouse.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolTip;

/**
 *	The WButton class is the implementation of JButton, but it 
 *	is derived to set some paramaters like Background color,  Font.
 * 
 */

public class WButton extends JButton {

	/**
	 * Sets only the font and background. The foreground keeps the look-and-feel default, unlike
	 * the other constructors.
	 */
	public WButton() {
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	}

	public WButton(String s) {
		super(s);
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	public WButton(Icon icon) {
		super(icon);
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	public WButton(String string, Icon icon) {
		super(string,icon);
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}

	public JToolTip createToolTip() {
		return new WToolTip(this);
	}

	/**
	 * Returns (getWidth(), getHeight()) in the button's own coordinates, so the tooltip position
	 * ignores where the pointer is.
	 */
	public Point getToolTipLocation(MouseEvent event) {
		return new Point(getWidth(), getHeight());
	}
}
