package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCPanel;
import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * @class {@link CRCSettingsPanel} class: This class is the main panel for the CRC settings 
 * block.
 * 
 */
public class CRCSettingsPanel extends CustomCorePanel
{
	private static final long serialVersionUID = 4374812556979779910L;

	/**
	 * Static final integer for CRC type panel indent
	 */
	private static final int CRC_INDENT = 50;

	/**
	 * Transmitter checkbox: CRC for priority packets
	 */
	private MVCCheckBox m_txPriorityCRCCbx = new MVCCheckBox(); 

	/**
	 * Transmitter checkbox: CRC for data packets
	 */
	private MVCCheckBox m_txDataCRCCbx = new MVCCheckBox();   

	/**
	 * Transmitter radio button: 16-bit CRC
	 */
	private MVCRadioButton m_tx16CRCbtn = new MVCRadioButton();  

	/**
	 * Transmitter radio button: 32-bit CRC
	 */
	private MVCRadioButton m_tx32CRCbtn = new MVCRadioButton();  

	/**
	 * Receiver checkbox: CRC for priority packets
	 */
	private MVCCheckBox m_rxPriorityCRCCbx = new MVCCheckBox();
       
	/**
	 * Receiver checkbox: CRC for data packets
	 */
	private MVCCheckBox m_rxDataCRCCbx = new MVCCheckBox();
	
	/**
	 * Receiver radio button: 16-bit CRC
	 */
	private MVCRadioButton m_rx16CRCbtn = new MVCRadioButton(); 
	
	/**
	 * Receiver radio button: 32-bit CRC
	 */
	private MVCRadioButton m_rx32CRCbtn = new MVCRadioButton(); 
       
	/**
	 * model for the SRIO core
	 */
	private ModelBaseClass m_modelObj;

	/**
	 * Lays out two titled boxes side by side, transmitter then receiver. Each holds two CRC enable
	 * checkboxes and an indented CRC Type group of 16-bit and 32-bit radio buttons.
	 */
	public CRCSettingsPanel(ModelBaseClass m_modelObj)
	{
		/** 
		 * The superclass constructor for custom panel.
		 */
		super(CustomCorePanel.BOXLAYOUT, CustomCorePanel.HORIZONTAL_BOX);

		// The model must be stored before initializeComponents binds the controls to it; otherwise
		// they would be bound to null.
		this.m_modelObj = m_modelObj;

		// Texts are set here before layoutComponents measures checkbox and button sizes; swapping
		// the calls would size the controls from empty labels.
		initializeComponents();
		layoutComponents();
	}

	/**
	 * @method {@link #initializeComponents}: initialize all the inner radiobuttons
	 * and checkboxes and bind them to the model parameters.
	 * 
	 */
	private void initializeComponents()
	{
		m_txPriorityCRCCbx.setModelAndWatch(m_modelObj,"p_TX_PRI_CRC_ENA");
		m_txDataCRCCbx.setModelAndWatch(m_modelObj,"p_TX_DATA_CRC_ENA");
		// Both buttons watch p_TX_CRC and differ only in the trigger values set below: "0" for
		// 16-bit, "1" for 32-bit.
		m_tx16CRCbtn.setModelAndWatch(m_modelObj, "p_TX_CRC");
		m_tx32CRCbtn.setModelAndWatch(m_modelObj, "p_TX_CRC");
		
		m_rxPriorityCRCCbx.setModelAndWatch(m_modelObj,"p_RX_PRI_CRC_ENA");
		m_rxDataCRCCbx.setModelAndWatch(m_modelObj,"p_RX_DATA_CRC_ENA");
		// The receiver buttons share p_RX_CRC in the same way.
		m_rx16CRCbtn.setModelAndWatch(m_modelObj, "p_RX_CRC");
		m_rx32CRCbtn.setModelAndWatch(m_modelObj, "p_RX_CRC");

		m_txPriorityCRCCbx.setText("Enable CRC for priority packets");
		m_txDataCRCCbx.setText("Enable CRC for data packets");

		m_tx16CRCbtn.setText("16-bit");
		m_tx16CRCbtn.setTriggerValue("0");
		m_tx32CRCbtn.setText("32-bit");
		m_tx32CRCbtn.setTriggerValue("1");
		
		m_rxPriorityCRCCbx.setText("Enable CRC for priority packets");
		m_rxDataCRCCbx.setText("Enable CRC for data packets");

		m_rx16CRCbtn.setText("16-bit");
		m_rx16CRCbtn.setTriggerValue("0");
		m_rx32CRCbtn.setText("32-bit");
		m_rx32CRCbtn.setTriggerValue("1");
	}

	/**
	 * @method {@link #layoutComponents}: layouts the panel
	 * 
	 * This consists of a TX CRC generation box and RX CRC checking box.
	 */
	private void layoutComponents()
	{
		// Arrangement of a SRIO Transmission CRC settings box

		MVCPanel m_txVerticalCRCBox = UIUtils.getBoxLayoutMVCPanel(BoxLayout.PAGE_AXIS);
		m_txVerticalCRCBox.setBorder(UIUtils.getTitledBorder("Transmitter CRC Generation"));
		// This box watches tx_crc_panel, the same parameter as the CRC Type group below.
		m_txVerticalCRCBox.setModelAndWatch(m_modelObj,"tx_crc_panel");

		JPanel m_txDataHPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);      
		JPanel m_txPriorityHPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		
		// One size is measured from the transmitter priority checkbox and reused for all four
		// checkboxes, so the shorter data-packet labels get the priority label's width.
		Dimension m_smallerCbxSize = UIUtils.getComponentDimension(m_txPriorityCRCCbx,10);
		m_txPriorityCRCCbx.setPreferredSize(m_smallerCbxSize);
		m_txDataCRCCbx.setPreferredSize(m_smallerCbxSize);

		m_txPriorityHPanel.add(m_txPriorityCRCCbx);
		m_txDataHPanel.add(m_txDataCRCCbx);

		JPanel m_txCRCIndentPanel = UIUtils.getBoxLayoutPanel(BoxLayout.LINE_AXIS);
		JPanel m_txCRCSettingsPanel = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);

		// This size is measured from the 32-bit button and shared by all four radio buttons, whose
		// labels have equal length; the offset widens it by 5 pixels.
		Dimension m_smallerBtnSize = UIUtils.getComponentDimension(m_tx32CRCbtn,5); // shave a few pixels
		m_tx16CRCbtn.setPreferredSize(m_smallerBtnSize);
		m_tx32CRCbtn.setPreferredSize(m_smallerBtnSize);

		MVCPanel m_txCrcSizePanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		m_txCrcSizePanel.setBorder(UIUtils.getTitledBorder("CRC Type"));
		m_txCrcSizePanel.setModelAndWatch(m_modelObj,"tx_crc_panel");

		m_txCrcSizePanel.add(m_tx16CRCbtn);
		m_txCrcSizePanel.add(Box.createHorizontalStrut(5));
		m_txCrcSizePanel.add(m_tx32CRCbtn);

		m_txCRCSettingsPanel.add(m_txCrcSizePanel);

		// The CRC_INDENT strut (50 pixels) shifts the CRC Type group to the right of the checkbox
		// rows.
		m_txCRCIndentPanel.add(Box.createHorizontalStrut(CRC_INDENT));
		m_txCRCIndentPanel.add(m_txCRCSettingsPanel);

		m_txVerticalCRCBox.add(m_txPriorityHPanel);
		m_txVerticalCRCBox.add(m_txDataHPanel);

		// This is added after the two checkbox rows so the CRC Type group sits beneath them.
		m_txVerticalCRCBox.add(m_txCRCIndentPanel);

		// ******************** RECEIVER CODE BEGINS HERE -----------------------------

		MVCPanel m_rxVerticalCRCBox = UIUtils.getBoxLayoutMVCPanel(BoxLayout.PAGE_AXIS);
		m_rxVerticalCRCBox.setBorder(UIUtils.getTitledBorder("Receiver CRC Generation"));
		m_rxVerticalCRCBox.setModelAndWatch(m_modelObj,"rx_crc_panel");

		JPanel m_rxDataHPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);      
		JPanel m_rxPriorityHPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		
		// The receiver controls are never measured themselves; they reuse the transmitter sizes
		// computed above.
		m_rxPriorityCRCCbx.setPreferredSize(m_smallerCbxSize);
		m_rxDataCRCCbx.setPreferredSize(m_smallerCbxSize);

		m_rxPriorityHPanel.add(m_rxPriorityCRCCbx);
		m_rxDataHPanel.add(m_rxDataCRCCbx);

		JPanel m_rxCRCIndentPanel = UIUtils.getBoxLayoutPanel(BoxLayout.LINE_AXIS);
		JPanel m_rxCRCSettingsPanel = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);

		m_rx16CRCbtn.setPreferredSize(m_smallerBtnSize);
		m_rx32CRCbtn.setPreferredSize(m_smallerBtnSize);

		MVCPanel m_rxCrcSizePanel = UIUtils.getFlowLayoutMVCPanel(FlowLayout.LEFT);
		m_rxCrcSizePanel.setBorder(UIUtils.getTitledBorder("CRC Type"));
		m_rxCrcSizePanel.setModelAndWatch(m_modelObj,"rx_crc_panel");

		m_rxCrcSizePanel.add(m_rx16CRCbtn);
		m_rxCrcSizePanel.add(Box.createHorizontalStrut(5));
		m_rxCrcSizePanel.add(m_rx32CRCbtn);

		m_rxCRCSettingsPanel.add(m_rxCrcSizePanel);

		m_rxCRCIndentPanel.add(Box.createHorizontalStrut(CRC_INDENT));
		m_rxCRCIndentPanel.add(m_rxCRCSettingsPanel);

		m_rxVerticalCRCBox.add(m_rxPriorityHPanel);
		m_rxVerticalCRCBox.add(m_rxDataHPanel);

		m_rxVerticalCRCBox.add(m_rxCRCIndentPanel);

		// The superclass set a horizontal box, so the two boxes sit in one row with a 5 pixel
		// strut between them.
		add(m_txVerticalCRCBox);
		add(Box.createHorizontalStrut(5));
		add(m_rxVerticalCRCBox);
	}
} // end of CRCSettingsPanel (MVCPanel) subclass
