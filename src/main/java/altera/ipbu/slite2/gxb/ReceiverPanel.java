/*
 * Builds the receiver section as two stacked rows: an equalizer setting inside a titled group, and
 * a bandwidth mode row. Each label and combo is bound to a GXBConstants key in the shared model.
 * initializeComponents creates and sizes the controls, then layoutComponents places them into
 * nested flow and box panels, so the two must run in that order.
 */
package altera.ipbu.slite2.gxb;

import altera.ipbu.flowbase.controls.WPanel;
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

public class ReceiverPanel extends WPanel {

	private static final long serialVersionUID = -2700751641404351257L;

	private MVCLabel m_eqSetLbl;
	private MVCCombo m_eqCombo;
	
	private MVCLabel m_bandWidthModeLbl;
	private MVCMappedCombo m_bandWidthCombo;
	
	private ModelBaseClass m_modelObj;
	
	
	public ReceiverPanel(ModelBaseClass p_modelObj) {

		m_modelObj = p_modelObj;
		
		BoxLayout m_thisLayout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		
		setLayout (m_thisLayout);
		setBorder(UIUtils.getTitledBorder("Receiver Functionality"));

		initializeComponents();
		layoutComponents();

	}

	private void initializeComponents() {
		

		m_eqSetLbl= new MVCLabel();
		m_eqSetLbl.setText("Specify equalizer control setting:");
		// The label is bound to P_RXEQ, the same key as its combo, rather than to a panel key.
		m_eqSetLbl.setModelAndWatch(m_modelObj, GXBConstants.P_RXEQ);
		
		m_eqCombo = new MVCCombo();
		m_eqCombo.setModelAndWatch(m_modelObj, GXBConstants.P_RXEQ);
		
		m_bandWidthModeLbl = new MVCLabel();
		m_bandWidthModeLbl.setText("Bandwidth mode:");
		m_bandWidthModeLbl.setModelAndWatch(m_modelObj, GXBConstants.P_RX_PLL_BW);
		
		// Built on rx_bandwidth_map, whose keys NEW_LOW, NEW_MEDIUM and NEW_HIGH are paired with
		// low, medium and high.
		m_bandWidthCombo = new MVCMappedCombo(GXBConstants.rx_bandwidth_map);
		m_bandWidthCombo.setModelAndWatch(m_modelObj, GXBConstants.P_RX_PLL_BW);
		
		// Both labels share one Dimension, so their combos start at the same x position. Each
		// combo gets its own Dimension from a separate call.
		Dimension m_largestBtn = GXBPanelUtils.getStdRadioButtonSize();
		
		m_eqSetLbl.setPreferredSize(m_largestBtn);
		m_eqCombo.setPreferredSize(GXBPanelUtils.getSmallComboSize());
		
		m_bandWidthModeLbl.setPreferredSize(m_largestBtn);
		m_bandWidthCombo.setPreferredSize(GXBPanelUtils.getSmallComboSize());

	}
	
	private void layoutComponents() {

		//create a panel for the eq 
		MVCPanel m_eqPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.PAGE_AXIS);
		m_eqPanel.setBorder(UIUtils.getTitledBorder("Equalizer"));
		// The equalizer group is bound to the key rx_panel, not to a GXBConstants parameter.
		m_eqPanel.setModelAndWatch(m_modelObj, "rx_panel");
		
		MVCPanel row2 = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		row2.add(Box.createHorizontalStrut(GXBPanelUtils.DIALOG_LEFT_INDENT));
		row2.add(m_eqSetLbl);
		row2.add(m_eqCombo);
		row2.add(Box.createHorizontalStrut(GXBPanelUtils.DIALOG_UNIT_GAP));
		m_eqPanel.add(row2);
		
		//bandwidth
		MVCPanel m_bandWidthPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.LINE_AXIS);
		// An empty border keeps the bandwidth row untitled, unlike the equalizer group above it.
		m_bandWidthPanel.setBorder(BorderFactory.createEmptyBorder());
		
		// The label is aligned left and the combo right in separate flow panels, so the horizontal
		// box pushes them to opposite edges.
		MVCPanel m_labelPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		MVCPanel m_comboPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.RIGHT);
		
		m_labelPanel.add(m_bandWidthModeLbl);
		m_comboPanel.add(m_bandWidthCombo);
		
		m_bandWidthPanel.add(m_labelPanel);
		m_bandWidthPanel.add(m_comboPanel);		
		
		//really add it
		add(m_eqPanel);
		// Adding in this order puts the equalizer group above the bandwidth row under the
		// page-axis layout.
		add(m_bandWidthPanel);

		
	};

}
