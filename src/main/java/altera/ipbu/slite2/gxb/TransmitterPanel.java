/*
 * Builds the transmitter section as four stacked groups: VOD setting, pre-emphasis setting,
 * bandwidth mode and buffer power (VCCH). Each combo is bound to its GXBConstants key. The whole
 * panel, every label and the two titled group panels are bound to tx_panel instead.
 * initializeComponents creates, sizes and wraps the controls, and layoutComponents fills the group
 * panels and adds them in display order, so it must run second.
 */
package altera.ipbu.slite2.gxb;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCMappedCombo;
import altera.ipbu.mvclib.MVCPanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

public class TransmitterPanel extends MVCPanel {
	
	private static final long serialVersionUID = -122908540504071289L;

	protected MVCPanel m_vodPanel;
	protected MVCLabel m_vodSetLbl;
	protected MVCCombo m_vodCombo;
	
	protected MVCPanel m_preempPanel;
	protected MVCLabel m_preempSetLbl;
	protected MVCCombo m_preempCombo;	

	protected MVCPanel m_bandWidthPanel;
	protected MVCLabel m_bandWidthModeLbl;
	protected MVCMappedCombo m_bandWidthCombo;
	
	protected MVCPanel m_vcchPanel;
	protected MVCLabel m_vcchSetLbl;
	protected MVCMappedCombo m_vcchCombo;
	
	protected ModelBaseClass m_modelObj;
	
	
	public TransmitterPanel(ModelBaseClass p_modelObj) {

		super();
		m_modelObj = p_modelObj;
		BoxLayout m_thisLayout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		setLayout( m_thisLayout);
		setBorder(UIUtils.getTitledBorder("Transmitter Functionality"));
		this.setModelAndWatch(p_modelObj, "tx_panel");
		
		initializeComponents();
		layoutComponents();
		
	}

	private void initializeComponents() {
		// labels and combos
		
		m_vodSetLbl  = new MVCLabel();
		m_vodSetLbl.setModelAndWatch(m_modelObj, "tx_panel");
		m_vodSetLbl.setText("Specify VOD control setting:");
				
		m_vodCombo  = new MVCCombo();
		m_vodCombo.setModelAndWatch(m_modelObj, GXBConstants.P_VOD);
		
		m_preempSetLbl = new MVCLabel();
		m_preempSetLbl.setText("Specify pre-emphasis control setting:");
		m_preempSetLbl.setModelAndWatch(m_modelObj, "tx_panel");
		
		m_preempCombo = new MVCCombo();
		m_preempCombo.setModelAndWatch(m_modelObj, GXBConstants.P_PREEMPH);
		
		m_bandWidthModeLbl = new MVCLabel();
		m_bandWidthModeLbl.setText("Bandwidth mode:");
		m_bandWidthModeLbl.setModelAndWatch(m_modelObj, "tx_panel");
		
		// tx_bandwidth_map pairs LOW and HIGH with low and high. The VCCH combo below uses
		// vcch_map, where each voltage maps to itself.
		m_bandWidthCombo = new MVCMappedCombo(GXBConstants.tx_bandwidth_map);
		m_bandWidthCombo.setModelAndWatch(m_modelObj, GXBConstants.P_TX_PLL_BW);
		
		m_vcchSetLbl = new MVCLabel();
		m_vcchSetLbl.setText("Transmitter Buffer Power (VCCH):");
		m_vcchSetLbl.setModelAndWatch(m_modelObj, "tx_panel");
		
		m_vcchCombo = new MVCMappedCombo(GXBConstants.vcch_map);
		m_vcchCombo.setModelAndWatch(m_modelObj, GXBConstants.P_VCCH);
		
		// All four labels share one Dimension, so their combos line up. Only the VOD and
		// pre-emphasis combos get the small combo size; the two mapped combos keep their own
		// preferred size.
		Dimension m_largestBtn = GXBPanelUtils.getStdRadioButtonSize();
				
		m_vodSetLbl.setPreferredSize(m_largestBtn);
		m_vodCombo.setPreferredSize(GXBPanelUtils.getSmallComboSize());
				
		m_preempSetLbl.setPreferredSize(m_largestBtn);
		m_preempCombo.setPreferredSize(GXBPanelUtils.getSmallComboSize());

		m_bandWidthModeLbl.setPreferredSize(m_largestBtn);
		
		m_vcchSetLbl.setPreferredSize(m_largestBtn);
		
		//create the panels		
		m_vodPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.PAGE_AXIS);
		// The group panels are created here because layoutComponents only adds rows to them. VOD
		// and pre-emphasis are vertical groups with titled borders, while bandwidth and VCCH are
		// horizontal rows with empty borders.
		m_vodPanel.setBorder(UIUtils.getTitledBorder("Voltage Output Differential (VOD)"));
		m_vodPanel.setModelAndWatch(m_modelObj, "tx_panel");
		
		m_preempPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.PAGE_AXIS);
		m_preempPanel.setBorder(UIUtils.getTitledBorder("Pre-emphasis"));
		m_preempPanel.setModelAndWatch(m_modelObj, "tx_panel");

		m_bandWidthPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.LINE_AXIS);
		m_bandWidthPanel.setBorder(BorderFactory.createEmptyBorder());

		m_vcchPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.LINE_AXIS);
		m_vcchPanel.setBorder(BorderFactory.createEmptyBorder());

	}
	
	private void layoutComponents() {

		// A 10 pixel strut indents the row inside its titled border. The pre-emphasis row below
		// also ends with a 5 pixel gap, which this VOD row lacks.
		MVCPanel row2 = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		row2.add(Box.createHorizontalStrut(GXBPanelUtils.DIALOG_LEFT_INDENT));
		row2.add(m_vodSetLbl);
		row2.add(m_vodCombo);
		m_vodPanel.add(row2);

		MVCPanel row4 = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		row4.add(Box.createHorizontalStrut(GXBPanelUtils.DIALOG_LEFT_INDENT));
		row4.add(m_preempSetLbl);
		row4.add(m_preempCombo);
		row4.add(Box.createHorizontalStrut(GXBPanelUtils.DIALOG_UNIT_GAP));
		m_preempPanel.add(row4);	

		//bandwidth
		MVCPanel m_labelPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		// Uses the same left/right split as the VCCH row below: flow panels aligned left and right
		// inside a horizontal box push the label and combo to opposite edges.
		MVCPanel m_comboPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.RIGHT);
		
		m_labelPanel.add(m_bandWidthModeLbl);
		m_comboPanel.add(m_bandWidthCombo);
		
		m_bandWidthPanel.add(m_labelPanel);
		m_bandWidthPanel.add(m_comboPanel);	
			
		MVCPanel m_vcchLblPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		MVCPanel m_vcchComboPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.RIGHT);
		
		m_vcchLblPanel.add(m_vcchSetLbl);
		m_vcchComboPanel.add(m_vcchCombo);
		
		m_vcchPanel.add(m_vcchLblPanel);
		m_vcchPanel.add(m_vcchComboPanel);		
		
		// Add order sets the top-to-bottom order under the page-axis BoxLayout: VOD, pre-emphasis,
		// bandwidth, then VCCH.
		add(m_vodPanel);
		add(m_preempPanel);
		add(m_bandWidthPanel);
		add(m_vcchPanel);
		
	}

}
