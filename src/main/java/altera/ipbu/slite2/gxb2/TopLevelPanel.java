/*
 * Stacks its children vertically inside a 10-pixel empty margin on every side; the margin
 * constants are passed to createEmptyBorder in top, left, bottom, right order.
 */
package altera.ipbu.slite2.gxb2;

import altera.ipbu.flowbase.controls.WPanel;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class TopLevelPanel extends WPanel 
{
	private static final long serialVersionUID = 8282950066721211521L;
	private static final int LEFT = 10;
	private static final int RIGHT = 10;
	private static final int TOP = 10;
	private static final int BOTTOM = 10;
	public TopLevelPanel() 
	{
		super();
		BoxLayout m_thisLayout = new BoxLayout (this, BoxLayout.PAGE_AXIS);
		this.setLayout(m_thisLayout);
		setBorder(BorderFactory.createEmptyBorder(TOP, LEFT, BOTTOM, RIGHT));
	}
}
