package altera.ipbu.slite2.panels;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.mvclib.MVCPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

/**
 * @class ${CustomCorePanel} class: This class is a customizable MVCPanel in which layouts 
 * can be set at construction.
 * 
 */
public class CustomCorePanel extends MVCPanel
{
	private static final long serialVersionUID = -1148848802725314028L;

	/**
	 *	Public static constant integer for FLOWLAYOUT used at construction
	 */
	public static final int FLOWLAYOUT = 10;

	/**
	 *	Public static constant integer for BOXLAYOUT used at construction
	 */
	public static final int BOXLAYOUT  = 20;

	/**
	 *	Public static constant integer for VERTICAL_BOX used at construction
	 */
	public static final int VERTICAL_BOX = 30;

	/**
	 *	Public static constant integer for HORIZONTAL_BOX used at construction
	 */
	public static final int HORIZONTAL_BOX = 40;

	/**
	 *	Public static constant integer for LEFT_ALIGNED used at construction
	 */
	public static final int LEFT_ALIGNED = 50;

	/**
	 *	Public static constant integer for RIGHT_ALIGNED used at construction
	 */
	public static final int RIGHT_ALIGNED = 60;

	/**
	 *	Public static constant integer for BORDERLAYOUT used at construction
	 */
	public static final int BORDERLAYOUT = 70;

	/* Title of the panel */
	protected String m_border_title;

	/** 
	 * @constructor {@link #CustomCorePanel}: Customizable MVCPanel
	 * 
	 */
	public CustomCorePanel(int layout)
	{
		// Any value other than BORDERLAYOUT leaves the layout that the MVCPanel constructor set
		// unchanged.
		if (layout == BORDERLAYOUT) {setLayout(new BorderLayout());}               // set the panel to be a Border Layout
	}

	/** 
	 * @constructor {@link #CustomCorePanel}: Customizable MVCPanel
	 * 
	 */
	public CustomCorePanel(int layout, int justification)
	{
		// Only FLOWLAYOUT and BOXLAYOUT are acted on here. Any other layout value, including
		// BORDERLAYOUT, leaves the superclass layout in place.
		if (layout == FLOWLAYOUT)
		{
				setFlowLayout(justification);   
		}
		else if (layout == BOXLAYOUT)
		{
				setBoxLayout(justification);
		}
	}

	/** 
	 * @method {@link #setTitle}: set title of the panel based on input variable
	 * 
	 */
	public void setTitle(String m_panelTitle)
	{
		// This builds the same etched, titled border as UIUtils.getTitledBorder, so a change to
		// one should be mirrored in the other.
		TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
																										                m_panelTitle);
		tb.setTitleFont(DATABASE.CONTROL_FONT);
		setBorder(tb);
	}

	/** 
	 * @method {@link #setFlowLayout}: set horizontal layout for the panel
	 * 
	 */
	protected void setFlowLayout(int justification)
	{
		FlowLayout m_flowLayout = new FlowLayout();
		// Any justification other than LEFT_ALIGNED or RIGHT_ALIGNED keeps FlowLayout's default
		// centred alignment.
		if (justification == LEFT_ALIGNED)
		{
			m_flowLayout.setAlignment(FlowLayout.LEFT);
		}
		else if (justification == RIGHT_ALIGNED)
		{
			m_flowLayout.setAlignment(FlowLayout.RIGHT);
		}
		setLayout(m_flowLayout);
	}

	/** 
	 * @method {@link #setBoxLayout}: set the box layout of the panel
	 * 
	 */
	protected void setBoxLayout(int justification)
	{
		BoxLayout m_boxLayout = null;
		// Only HORIZONTAL_BOX gives a row. VERTICAL_BOX, the alignment constants and unknown
		// values all produce a column.
		if (justification == HORIZONTAL_BOX)
		{
			// A BoxLayout is tied to the container passed in, so it must be installed on this same
			// panel. Sharing it with another container fails at layout time.
			m_boxLayout = new BoxLayout(this, 
																	BoxLayout.LINE_AXIS);
		}
		else // default to vertical box so that vertical struts work
		{
			m_boxLayout = new BoxLayout(this, 
																	BoxLayout.PAGE_AXIS);
		}
		setLayout(m_boxLayout);
	}
} // end of CustomCorePanel class
