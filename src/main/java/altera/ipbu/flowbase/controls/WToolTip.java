package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * Tooltip drawn with the shared control font and default background and foreground colors.
 */
public class WToolTip extends JToolTip
{
    /**
     * creates a new empty JToolTip for the component, with default color,
     * font
     *
     * @see javax.swing.JToolTip.setComponent()
     */
    public WToolTip(JComponent component)
    {
	super();
	// Font and colors are set after construction and override the look-and-feel defaults.
	this.setComponent(component);
	this.setFont(DATABASE.CONTROL_FONT);
	this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	this.setForeground(DATABASE.DEFAULT_FOREGROUND);
    } // end constructor

} // end class
