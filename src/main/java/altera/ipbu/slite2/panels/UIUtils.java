package altera.ipbu.slite2.panels;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCPanel;
import altera.ipbu.mvclib.MVCTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * @class ${UIUtils} class: This class is a generic "utility class" to provide 
 * various small utilities to develop graphics panels. A utility class
 * means that this class encapsulates a number of static methods to
 * handle operations such as give me a horizontal or vertical panel.
 * 
 */
public class UIUtils 
{
	/**
	 *	Public static flag: switch that determines whether to draw debug borders
	 * on every panel or not.
	 */
	public static boolean BORDER_DEBUG = false;

	/** 
	 * @method {@link #getBoxLayoutPanel}: returns a panel with a box layout along the given axis
	 * 
	 */
	static public WPanel getBoxLayoutPanel(int axis) {

		WPanel m_anyPanel = new WPanel(); 
		// The BoxLayout target must be the panel it is installed on, which is the same m_anyPanel
		// passed to setLayout below.
		BoxLayout m_boxLayout = new BoxLayout(m_anyPanel, axis);

		// BORDER_DEBUG is read only when a panel is built, so changing it affects only panels
		// created afterwards.
		if (BORDER_DEBUG){m_anyPanel.setBorder(BorderFactory.createEtchedBorder());}

		m_anyPanel.setLayout(m_boxLayout);

		return m_anyPanel;
	}

	static public MVCPanel getBoxLayoutMVCPanel(int axis) {

		MVCPanel m_anyPanel = new MVCPanel(); 
		BoxLayout m_boxLayout = new BoxLayout(m_anyPanel, axis);

		if (BORDER_DEBUG){m_anyPanel.setBorder(BorderFactory.createEtchedBorder());}

		m_anyPanel.setLayout(m_boxLayout);

		return m_anyPanel;
	}

	/**
	 * Returns the preferred width plus offset and the preferred height minus a trim: 2 for combos
	 * and text fields, 10 for checkboxes and 5 otherwise. For example, a checkbox preferred at
	 * 120x23 with offset 10 gives 130x13. A null component throws NullPointerException in the last
	 * branch.
	 */
	static public Dimension getComponentDimension(JComponent m_component,int offset) {

		Dimension m_componentDimesion = null;

		if ((m_component instanceof JComboBox) ||
		    (m_component instanceof JTextField)) {
			m_componentDimesion = new Dimension((int)m_component.getPreferredSize().getWidth()+offset, 
																					(int)m_component.getPreferredSize().getHeight()-2);
		}else if (m_component instanceof JCheckBox) {
			m_componentDimesion = new Dimension((int)m_component.getPreferredSize().getWidth()+offset, 
																					(int)m_component.getPreferredSize().getHeight()-10);
		}else {
			m_componentDimesion = new Dimension((int)m_component.getPreferredSize().getWidth()+offset, 
																					(int)m_component.getPreferredSize().getHeight()-5);
		}

		return m_componentDimesion;
	}

	static public WPanel getFlowLayoutPanel(int alignment) {

		WPanel m_anyPanel = new WPanel(); 
		FlowLayout m_flowLayout = new FlowLayout(); 

		/* Where int alignment could take the following flags are:
		*  static public final int FlowLayout.LEFT 
		*  static public final int FlowLayout.RIGHT
		*  static public final int FlowLayout.CENTER     // default 
		*  static public final int FlowLayout.LEADING
		*  static public final int FlowLayout.TRAILING
		*/

		m_flowLayout.setAlignment(alignment);

		if (BORDER_DEBUG){m_anyPanel.setBorder(BorderFactory.createEtchedBorder());}

		// The alignment is passed straight to FlowLayout, so any of the FlowLayout constants
		// listed above may be used.
		m_anyPanel.setLayout(m_flowLayout);

		return m_anyPanel;
	}

	static public MVCPanel getFlowLayoutMVCPanel(int alignment) {

		MVCPanel m_anyPanel = new MVCPanel(); 
		FlowLayout m_flowLayout = new FlowLayout(); 

		/* Where int alignment could take the following flags are:
		*  static public final int FlowLayout.LEFT 
		*  static public final int FlowLayout.RIGHT
		*  static public final int FlowLayout.CENTER     // default 
		*  static public final int FlowLayout.LEADING
		*  static public final int FlowLayout.TRAILING
		*/

		m_flowLayout.setAlignment(alignment);

		if (BORDER_DEBUG){m_anyPanel.setBorder(BorderFactory.createEtchedBorder());}

		m_anyPanel.setLayout(m_flowLayout);

		return m_anyPanel;
	}

	static public Dimension getStandardComboSize() {

		// A throwaway combo is built on every call only to be measured, so the result follows the
		// current look and feel.
		MVCCombo m_foo = new MVCCombo();
		// The standard, small and long combo sizes differ only in the width offset (50, 40 and
		// 80). Each one's height is the preferred height minus 2.
		Dimension m_stdComboDimension = getComponentDimension(m_foo, 50);

		return m_stdComboDimension;
	}

	static public Dimension getSmallComboSize() {

		MVCCombo m_foo = new MVCCombo();
		Dimension m_smallComboDimension = getComponentDimension(m_foo, 40);

		return m_smallComboDimension;
	}

	static public Dimension getLongComboSize() {

		MVCCombo m_foo = new MVCCombo();
		Dimension m_longComboDimension = getComponentDimension(m_foo, 80);

		return m_longComboDimension;
	}

	static public Dimension getLongLabelSize() {
		
		MVCLabel m_foo = new MVCLabel(); 
		// The width follows this sample text plus 10 pixels; the height is 5 less than the label's
		// preferred height.
		m_foo.setText("Number of outstanding NWRITE_R requests");
		Dimension m_longLabelDimension = getComponentDimension(m_foo,10);

		return m_longLabelDimension;
	}
	
	static public Dimension getTab4LabelSize() {
		
		MVCLabel m_foo = new MVCLabel(); 
		m_foo.setText("Extended Features Pointer");
		Dimension m_Tab4LabelDimension = getComponentDimension(m_foo,10);

		return m_Tab4LabelDimension;
	}
	
	static public Dimension getStandardTextFieldSize() {
	    MVCTextField m_foo = new MVCTextField();
	    Dimension m_Tab4TextFieldDimension = getComponentDimension(m_foo,0);      
	    return m_Tab4TextFieldDimension;
	}
	
	static public Dimension getTab4FillerSize() {
	    // Width is the label width plus the text field width, and height is the label height. For
	    // example, a label sized 160x15 and a field sized 60x20 give a 220x15 filler.
	    int total_width = (int)getTab4LabelSize().getWidth() + (int)getStandardTextFieldSize().getWidth();
		Dimension m_fillerDimension = new Dimension(total_width, (int)getTab4LabelSize().getHeight());
	return m_fillerDimension;
	}

	/**
	 * @method {@link #getTitledBorder}: static method to return a titled border
	 * 
	 */
	static public TitledBorder getTitledBorder(String m_borderTitle)
	{
		TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
																										                m_borderTitle);
		tb.setTitleFont(DATABASE.CONTROL_FONT);
		return tb;
	}
} // end of UIUtils class
