package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 *	A WLabel is simply extended from JLabel and some properties of JLabel
 *	are overridden so that the look and feel remains the same 	
 *
 */

public class WLabel extends JLabel {
	
	/**
	 *	Simple Constructor for WLabel
	 */

    public WLabel() {
        setFont(DATABASE.CONTROL_FONT);
        // JLabel is not opaque by default, so this background shows only if the label is made
        // opaque.
        setBackground(DATABASE.DEFAULT_BACKGROUND);
	    setForeground(DATABASE.DEFAULT_FOREGROUND);
    }
/**
 *	Constructor for WLabel that takes a string as an argument
 *
 */
    public WLabel(String s) {
        super(s);
        setFont(DATABASE.CONTROL_FONT);
        setBackground(DATABASE.DEFAULT_BACKGROUND);
        setForeground(DATABASE.DEFAULT_FOREGROUND);
    }

    /**
	 *	Constructor for WLabel that takes an Icon as an argument
	 *
	 */


   	public WLabel(Icon icon) {
   		super(icon);
   		setFont(DATABASE.CONTROL_FONT);
        setBackground(DATABASE.DEFAULT_BACKGROUND);
        setForeground(DATABASE.DEFAULT_FOREGROUND);
    }

    /**
	 *	Creates a Wtooltip and returns.
	 *
	 */
    
    public JToolTip createToolTip() {
        // Gives labels the same WToolTip styling as the other controls.
        return new WToolTip(this);
    }
   
   /**
	 *	Provides the location of the tooltip with respect to the mouse event
	 *
	 */
    public Point getToolTipLocation(MouseEvent mouseevent) {
        // Ignores the mouse position; the tooltip is placed at the bottom-right corner, e.g. (100,
        // 16) for a 100x16 label.
        return new Point(getWidth(), getHeight());
    }
}
