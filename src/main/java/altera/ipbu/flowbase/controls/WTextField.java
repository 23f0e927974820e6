package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.JToolTip;

/**
 * Text field that always uses DATABASE.CONTROL_FONT and shows its tooltips in the shared WToolTip
 * styling.
 */
public class WTextField extends JTextField
{
    /**
     * creates a new empty TextField with default color,font
     */
    public WTextField() {
	super();
	this.setFont(DATABASE.CONTROL_FONT);

    } // end constructor

    /**
     * creates a new TextField with content and column length information
     * with default color,font
     *
     * @param text the String to be displayed
     * @param columns the number of columns to use to calculate
     *   the preferred width > 0; or 0 to build a TextField with no
     *   preset size
     * @exception IllegalArgumentException if columns < 0
     */
    public WTextField(String text, int columns) {
	super(text, columns);
	this.setFont(DATABASE.CONTROL_FONT);

    } // end constructor


    /**
     * creates a new TextField with content, with default color,font
     * @param text the String to be displayed
     */
    public WTextField(String text) {
	super(text);
	this.setFont(DATABASE.CONTROL_FONT);

    } // end constructor


    /**
     * creates a new empty TextField with default color,font
     *
     * @param columns the number of columns to use to calculate
     *   the preferred width > 0; or 0 to build a TextField with no
     *   preset size
     * @exception IllegalArgumentException if columns < 0
     */
    public WTextField(  int columns) {
	super(columns);
	this.setFont(DATABASE.CONTROL_FONT);

    } // end constructor


    /**
     * Swing calls this for each tooltip, so returning WToolTip keeps tips in the control font and
     * default colors.
     */
    public JToolTip createToolTip()
    {
	return new WToolTip(this);
    }
    /**
     * The tip appears at the field's bottom-right corner wherever the mouse is; a 120x20 field
     * puts it at (120, 20).
     */
    public Point getToolTipLocation(MouseEvent event)
    {
	return new Point(getWidth(),getHeight());
    }


} // end class
