/*
 * Builds the reconfiguration section: one row with a starting channel label on the left and a
 * combo bound to P_START_CHAN on the right. The panel itself and its label are both bound to the
 * key reconfig_panel.
 */
package altera.ipbu.slite2.gxb;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCPanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class ReconfigPanel extends MVCPanel {

	
	private static final long serialVersionUID = -3671486921181298047L;
	
	//first row: starting channel
	protected MVCPanel m_startchanPanel;
	protected MVCLabel m_startchanLbl;
	protected MVCCombo m_startchanCombo;
	
	protected ModelBaseClass m_modelObj;
	
	public ReconfigPanel(ModelBaseClass p_modelObj) {

		super();
		m_modelObj = p_modelObj;
		BoxLayout m_thisLayout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		setLayout(m_thisLayout);
		setBorder(UIUtils.getTitledBorder("Reconfig Functionality"));
		this.setModelAndWatch(p_modelObj, "reconfig_panel");

		initializeComponents();
		layoutComponents();
		
	}

	/**
	 * This must run before layoutComponents, which adds m_startchanPanel and the two controls
	 * created here. Container.add throws a NullPointerException if it is given a null component.
	 */
	private void initializeComponents() {
		
		m_startchanLbl = new MVCLabel();
		m_startchanLbl.setModelAndWatch(m_modelObj, "reconfig_panel");
		m_startchanLbl.setText("Starting channel number:");
		
		m_startchanCombo = new MVCCombo();
		m_startchanCombo.setModelAndWatch(m_modelObj, GXBConstants.P_START_CHAN);
		
		m_startchanPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.LINE_AXIS);
		m_startchanPanel.setBorder(BorderFactory.createEmptyBorder());

	}

	/**
	 * Each control sits in its own flow panel, aligned left and right, so the horizontal box
	 * spreads them to opposite edges of the row.
	 */
	private void layoutComponents() {

		MVCPanel m_startchLblPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		MVCPanel m_startchComboPanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.RIGHT);
		
		m_startchLblPanel.add(m_startchanLbl);
		m_startchComboPanel.add(m_startchanCombo);
		
		m_startchanPanel.add(m_startchLblPanel);
		m_startchanPanel.add(m_startchComboPanel);		

		add(m_startchanPanel);
		
	}

}
