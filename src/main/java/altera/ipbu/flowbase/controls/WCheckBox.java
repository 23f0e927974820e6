/*
 * Check box that sets its font, background and foreground from DATABASE in every constructor, so
 * it matches the other controls, and that creates a WToolTip for its tooltip.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JToolTip;

/** 
 *	Creates a new JCheckBox and sets Font and other paramaters.
 * 
 */

public class WCheckBox extends JCheckBox {
	public WCheckBox() {
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}

	public WCheckBox(String s) {
		super(s);
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);

	}

	/**
	 * The flag is passed to JCheckBox as the initial selected state.
	 */
	public WCheckBox(String s, boolean flag) {
		super(s, flag);
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}

	public WCheckBox(Icon icon, boolean flag) {
		super(icon, flag);
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}

	public WCheckBox(Icon icon) {
		super(icon);
		this.setFont(DATABASE.CONTROL_FONT);
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	public JToolTip createToolTip() {
		return new WToolTip(this);
	}
	/**
	 * Anchors the tooltip at the component's lower-right corner, (getWidth(), getHeight()) in its
	 * own coordinates. The mouse event is not used, so a 120x20 box always shows its tooltip at
	 * (120, 20).
	 */
	public Point getToolTipLocation(MouseEvent event) {
		return new Point(getWidth(), getHeight());
	}

}
