package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JToolTip;

/**
 *	WPanel is a subclass of JPanel and it makes sure that 
 *	any panel created by developers has same properties such as
 *	background color and fonts. 	
 *
 */
public class WPanel extends JPanel {
   
   /**
    * Construct a WPanel object with a border Layout Manager.
    * Sets fonts and colors for the Panel
	* 	 */
	
	
	public WPanel() {
		// Uses BorderLayout with no gaps instead of JPanel's default FlowLayout, so callers may
		// add children with border constraints.
		super(new BorderLayout(0, 0));
		setFont(DATABASE.CONTROL_FONT);
		setBackground(DATABASE.DEFAULT_BACKGROUND);
		setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	
	/**
	 * Construct a WPanel object with the double buffering boolean.
	 * Sets fonts and colors for the Panel
	 *
	 */ 
	public WPanel(boolean flag) {
		// flag is the double-buffering setting; the layout stays JPanel's default FlowLayout.
		super(flag);
		setFont(DATABASE.CONTROL_FONT);
		setBackground(DATABASE.DEFAULT_BACKGROUND);
		setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	
	/**
	 * Construct a WPanel with the specified Layout Manager
	 * Sets fonts and colors for the Panel
	 *
	 */ 
	
	public WPanel(LayoutManager layoutmanager) {
		super(layoutmanager);
		setFont(DATABASE.CONTROL_FONT);
		setBackground(DATABASE.DEFAULT_BACKGROUND);
		setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	
	/**
	 * Construct a WPanel with the specified Layout Manager and the specified buffer strategy 
	 * Sets fonts and colors for the Panel
	 *
	 */
	
	public WPanel(LayoutManager layoutmanager, boolean flag) {
		super(layoutmanager, flag);
		setFont(DATABASE.CONTROL_FONT);
		setBackground(DATABASE.DEFAULT_BACKGROUND);
		setForeground(DATABASE.DEFAULT_FOREGROUND);
	}
	
	/**
	 * Creates a ToolTip (not a default tooltip)
	 * in the WToolTip Format
	 *
	 */
	
    public JToolTip createToolTip() {
        // Each tooltip on the panel is a WToolTip, matching the other controls.
        return new WToolTip(this);
    }

   
   
   /**
    * Calculates and sets the location of the tooltip
    * in the WToolTip Format
	*
	*/
	
	
    public Point getToolTipLocation(MouseEvent mouseevent) {
        // The tooltip goes to the panel's bottom-right corner in panel coordinates regardless of
        // where the mouse is; a 400x300 panel shows it at (400, 300).
        return new Point(getWidth(), getHeight());
    }
}
