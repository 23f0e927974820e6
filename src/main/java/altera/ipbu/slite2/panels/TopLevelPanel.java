package altera.ipbu.slite2.panels;

import altera.ipbu.flowbase.controls.WPanel;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class TopLevelPanel extends WPanel {

	private static final long serialVersionUID = 3432334723129482842L;

	private static final int LEFT = 10;
	private static final int RIGHT  = 10;
	private static final int TOP = 10;
	private static final int BOTTOM = 10;
	
	
	/**
	 * Stacks the panels of a wizard page or a transceiver dialog vertically, with a 10 pixel
	 * empty margin on every side.
	 */
	public TopLevelPanel ()
	{
		BoxLayout m_thisLayout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		setLayout (m_thisLayout);					
		setBorder(BorderFactory.createEmptyBorder(TOP, LEFT, BOTTOM, RIGHT));			
	} 
}
