package altera.ipbu.fft;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane that highlights the tab under the mouse.
 */
public class MyTabbedPane  extends JTabbedPane 
	implements  MouseMotionListener, MouseListener {
	
	Color veryLightGray = new Color( 0.9f, 0.9f, 0.9f ); // if the mouse is over an unselected tab
	Color DarkerGray = new Color( 0.7f, 0.7f, 0.7f ); // unselected tabs while the selected tab is shown
	
	public MyTabbedPane() {
		
	
			    super();
			    addMouseMotionListener(this);
			    addMouseListener(this);
			  
	}
	
	  public void mouseExited(MouseEvent evt) { }
	  public void mouseEntered(MouseEvent evt) { }

	  /**
	   * Always sets indices 0 to 2, so the pane needs at least three tabs before the mouse moves
	   * over it; otherwise setBackgroundAt throws IndexOutOfBoundsException.
	   */
	  public void mouseMoved(MouseEvent evt) {
		    int x = evt.getX();
		    int y = evt.getY();
		    int selectedInd = this.getSelectedIndex(); // has index of which tab is selected; 0=first tab selected
		    
	    // Tab bounds are fixed pixel values: the first tab spans x 1 to 78, the second x 79 to
	    // 150, and the tab row is y 20 or less. Tabs of another width will not line up with these.
	    boolean hover0 = (y <= 20) & (x > 0) & (x <= 78); // see if mouse is over top tab 
	    boolean hover1 = (y <= 20) & (x > 78) & (x <= 150); // second tab
	    boolean hover2 = (y <= 20) & !hover0 & !hover1; // anywhere else in the tab row counts as the third tab
	    
	    if (hover0) {
	    	// mouse is over the first tab
	    	if (selectedInd == 0) { 
	    		// The selected tab keeps the pane background and the other tabs are darkened.
	    		this.setBackgroundAt(0, this.getBackground());
	    		this.setBackgroundAt(1, DarkerGray);
	    		this.setBackgroundAt(2, DarkerGray); 
	    	}
	    	else {
			    this.setBackgroundAt(0, veryLightGray);// no selected so hover over 0
			    this.setBackgroundAt(1, this.getBackground());
			    this.setBackgroundAt(2, this.getBackground());
	    	}
	    }
	    else if (hover1) {
	    	// mouse is over the second tab
	    	if (selectedInd == 1) {
	    		this.setBackgroundAt(1, this.getBackground());
	    		this.setBackgroundAt(0, DarkerGray); 
	    		this.setBackgroundAt(2, DarkerGray);
	    	}
	    	else {
	    		this.setBackgroundAt(1, veryLightGray);// no selected so hover over 1
	    		this.setBackgroundAt(0, this.getBackground());
	    		this.setBackgroundAt(2, this.getBackground());
	    	}
	    	
	    }
	    else if (hover2) {
	    	// mouse is over the third tab
	    	if (selectedInd == 2) {
	    		this.setBackgroundAt(2, this.getBackground());
	    		this.setBackgroundAt(0, DarkerGray);
	    		this.setBackgroundAt(1, DarkerGray);
	    	}
	    	else {
	    		this.setBackgroundAt(2, veryLightGray);// no selected so hover over 2
	    		this.setBackgroundAt(0, this.getBackground());
	    		this.setBackgroundAt(1, this.getBackground());
	    				
	    	}
	    	
	    }
	    else { // mouse is somewhere else
	    	if (selectedInd == 0) { 
	    		this.setBackgroundAt(0, this.getBackground());
	    		this.setBackgroundAt(1, DarkerGray); 
	    		this.setBackgroundAt(2, DarkerGray); 
	    	}
	    	else if (selectedInd == 1) { 
	    		this.setBackgroundAt(1, this.getBackground());
	    		this.setBackgroundAt(0, DarkerGray); 
	    		this.setBackgroundAt(2, DarkerGray);
	    	}
	    	else {
	    		this.setBackgroundAt(2, this.getBackground());
	    		this.setBackgroundAt(1, DarkerGray); 
	    		this.setBackgroundAt(0, DarkerGray);
	    		
	    	}
	    }
	    }

		  
		  /**
		   * Only motion recolors the tabs, so a click that changes the selection shows its new
		   * colors only at the next mouse move.
		   */
		  public void mouseReleased(MouseEvent evt) { }
		  public void mousePressed(MouseEvent evt) { }
		  public void mouseClicked(MouseEvent evt) { }
		  public void mouseDragged(MouseEvent evt) { }

}
