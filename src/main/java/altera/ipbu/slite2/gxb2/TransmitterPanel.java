/*
 * Lays out the transmitter settings as a VOD row above a titled pre-emphasis row, binding each
 * combo to the shared model under a parameter key. Labels get fixed preferred sizes measured from
 * their text, so initializeComponents must run before layoutComponents adds them.
 */
package altera.ipbu.slite2.gxb2;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class TransmitterPanel extends WPanel 
{
	private static final long serialVersionUID = 826431731114003833L;
	protected MVCLabel m_vodSettingLbl;
	protected MVCCombo m_vodCombo;
	protected MVCLabel m_vodUnit;
	protected MVCLabel m_tap1Lbl;
	protected MVCLabel m_tap2Lbl;
	protected MVCLabel m_pretapLbl;
	protected MVCCombo m_tap1Combo;
	protected MVCCombo m_tap2Combo;
	protected MVCCombo m_pretapCombo;
	private ModelBaseClass m_modelObj;
	
	public TransmitterPanel (ModelBaseClass modelObj)
	{
		super ();
		m_modelObj = modelObj;
		
		BoxLayout m_thisLayout = new BoxLayout (this, BoxLayout.PAGE_AXIS);
		this.setLayout(m_thisLayout);
		setBorder(UIUtils.getTitledBorder("Transmitter Functionality"));
		initializeComponents();
		layoutComponents ();
	}
	

	private void initializeComponents ()
	{
	    m_vodSettingLbl = new MVCLabel ();
	    m_vodSettingLbl.setText("Voltage output differential (VOD):");
	    m_vodCombo = new MVCCombo ();
	    m_vodUnit = new MVCLabel ();
	    m_vodUnit.setText("mV");

	    // Measured after setText, since a label's preferred size depends on its text; the result
	    // is then fixed as the label's preferred size.
	    Dimension m_labelWithPadding = UIUtils.getComponentDimension (m_vodSettingLbl, 10 /* px padding*/);
	    
	    m_vodSettingLbl.setPreferredSize(m_labelWithPadding);
	    m_vodCombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());
	   
	    m_tap1Lbl = new MVCLabel ();
	    m_tap1Lbl.setText("Tap 1:");
	    m_tap1Combo = new MVCCombo ();
	    
	    m_tap2Lbl = new MVCLabel ();
	    m_tap2Lbl.setText("Tap 2:");
	    m_tap2Combo = new MVCCombo ();
	    
	    m_pretapLbl = new MVCLabel ();
	    m_pretapLbl.setText("Pretap:");
	    m_pretapCombo = new MVCCombo ();
	    
	    // "Pretap:" is the longest of the three tap labels. Its size is measured once, and that
	    // same Dimension object is given to all three labels, so each label and combo pair has the
	    // same width.
	    Dimension m_largestTapLabel = UIUtils.getComponentDimension (m_pretapLbl, 1);
	    m_pretapLbl.setPreferredSize(m_largestTapLabel);
	    m_tap1Lbl.setPreferredSize(m_largestTapLabel);
	    m_tap2Lbl.setPreferredSize(m_largestTapLabel);
	    
	    m_tap1Combo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());
	    m_tap2Combo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());
	    m_pretapCombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());
	    
	    // Only the combos are bound to the model; the labels carry fixed text.
	    m_vodCombo.setModelAndWatch(m_modelObj, "p_2GXB_VOD");
	    m_tap1Combo.setModelAndWatch(m_modelObj, "p_PREEMPH_TAP1");
	    m_tap2Combo.setModelAndWatch(m_modelObj, "p_PREEMPH_TAP2");
	    m_pretapCombo.setModelAndWatch(m_modelObj, "p_PREEMPH_PRETAP");

	}
	
	/**
	 * Builds the VOD group and the pre-emphasis group and adds them in that vertical order to this
	 * panel's PAGE_AXIS layout.
	 */
	private void layoutComponents ()
	{
		// ================ VOD Group Panel =======================
		WPanel m_vodGroupPanel = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
		WPanel m_vodHPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
	    m_vodHPanel.add(m_vodSettingLbl);
	    m_vodHPanel.add(m_vodCombo);
	    // FlowLayout honours the strut's 5-pixel preferred width, so this adds a fixed gap before
	    // the mV unit on top of the flow gaps.
	    m_vodHPanel.add(Box.createHorizontalStrut(5));
	    m_vodHPanel.add(m_vodUnit);
	    
	    m_vodGroupPanel.add(m_vodHPanel);
	    
	    // =================== PREEMPH ROW ==================================
	    WPanel m_preempPanel = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
	    m_preempPanel.setBorder(UIUtils.getTitledBorder("Pre-emphasis Control Settings"));
	    WPanel m_preempHPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
	    // The strut goes into the vertical box, not the flow row, so it adds no preferred height
	    // and does not indent the row, which is a separate child.
	    m_preempPanel.add(Box.createHorizontalStrut(10));
	    m_preempHPanel.add(m_tap1Lbl);
	    m_preempHPanel.add(m_tap1Combo);
	    
	    // Glue has zero preferred width under FlowLayout, so the spacing between pairs comes from
	    // the flow gaps.
	    m_preempHPanel.add(Box.createHorizontalGlue());
	    
	    m_preempHPanel.add(m_tap2Lbl);
	    m_preempHPanel.add(m_tap2Combo);
	    
	    m_preempHPanel.add(Box.createHorizontalGlue());

	    m_preempHPanel.add(m_pretapLbl);
	    m_preempHPanel.add(m_pretapCombo);
	    
	    m_preempHPanel.add(Box.createHorizontalGlue());
	    
	    m_preempPanel.add(m_preempHPanel);
	    	    	    
	    this.add(m_vodGroupPanel);
	    this.add(m_preempPanel);
	}

}
