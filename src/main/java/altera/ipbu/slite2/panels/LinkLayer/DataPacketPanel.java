/*
 * Builds the data packet settings form: a flow control group, made of an enable checkbox and three
 * labelled combos for pause quantum time, threshold and refresh period, above a titled "Buffer
 * Size" group with transmitter and receiver combos. The constructor stores the model.
 * initializeComponents then sets texts and preferred sizes and binds each control to a named model
 * parameter, and layoutComponents builds the rows. Every row is built by loadHComponents, so each
 * one has the same order of indent, label, control, 2-pixel gap and trailing label.
 */
package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCHelper;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCPanel;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataPacketPanel extends CustomCorePanel{

	private static final long serialVersionUID = -4622308906777037297L;		
	
	//Data packet - Flow Control Panel	
    private MVCCheckBox  m_enableFlowPriorityCbx   = new MVCCheckBox();
    private MVCLabel 	 m_pauseLbl  			= new MVCLabel();
    private MVCLabel   	 m_thresholdLbl         = new MVCLabel();
    private MVCLabel     m_refreshLbl           = new MVCLabel();
    private MVCCombo  	 m_pauseDataCombo    	= new MVCCombo();
    private MVCCombo  	 m_thresholdDataCombo   = new MVCCombo();
    private MVCCombo  	 m_refreshDataCombo     = new MVCCombo();
    private MVCLabel     m_column1Lbl           = new MVCLabel();
    private MVCLabel     m_column2Lbl           = new MVCLabel();
    private MVCLabel     m_column3Lbl           = new MVCLabel();
    
    
    //Data packet - Buffer Size panel
    private MVCLabel 	 m_txDataBufferLbl      = new MVCLabel(); 
    private MVCLabel     m_rxDataBufferLbl      = new MVCLabel();  
    private MVCCombo 	 m_rxDataBufferCombo    = new MVCCombo();
    private MVCCombo 	 m_txDataBufferCombo    = new MVCCombo();    
    private MVCLabel     m_rxDataBufferUnitLbl  = new MVCLabel();
    private MVCLabel     m_txDataBufferUnitLbl  = new MVCLabel();
    
	private ModelBaseClass m_modelObj;

	public DataPacketPanel(ModelBaseClass modelObj){	
		//Call super to align all labels
		super(20, 40);
		// This is assigned before initializeComponents because every setModelAndWatch and
		// setLabelAndControlMVC call there reads this field; the other order would pass null to
		// each binding call.
		m_modelObj = modelObj;
		//Set title		
		setTitle("Data Packet Settings");		
		//Initialize components
		initializeComponents();
		//Layout components in this panel
		layoutComponents();
	}
	
	private void initializeComponents(){			
		
		// The panel itself watches the "data_panel" entry, the same key the buffer group uses in
		// layoutComponents.
		setModelAndWatch(m_modelObj, "data_panel");
		
		m_enableFlowPriorityCbx.setText("Enable flow control");		
		m_pauseLbl.setText("Pause quantum time");
		m_thresholdLbl.setText("Threshold");
		m_refreshLbl.setText("Refresh period");
		m_column1Lbl.setText("Columns");
		m_column2Lbl.setText("Elements");
		m_column3Lbl.setText("Columns");
		
		//Set Preferred sizes of all the controls
		Dimension m_reduced_size;
		m_reduced_size = UIUtils.getComponentDimension(m_enableFlowPriorityCbx, 0);
		m_enableFlowPriorityCbx.setPreferredSize(m_reduced_size);
		
		// One size is computed from the pause label with the value 10 and given to all three flow
		// control labels, so their combos start at the same horizontal position in each row.
		m_reduced_size = UIUtils.getComponentDimension(m_pauseLbl, 10);
		m_pauseLbl.setPreferredSize(m_reduced_size);
		m_thresholdLbl.setPreferredSize(m_reduced_size);
		m_refreshLbl.setPreferredSize(m_reduced_size);
		
		// The size comes from the second column label while its text is still "Elements", and all
		// three trailing labels share that width.
		m_reduced_size = UIUtils.getComponentDimension(m_column2Lbl, 0);
		m_column1Lbl.setPreferredSize(m_reduced_size);
		m_column2Lbl.setPreferredSize(m_reduced_size);
		m_column3Lbl.setPreferredSize(m_reduced_size);
		
		//Data packet - Buffer Size panel
		m_txDataBufferLbl.setText("Transmitter");
		m_rxDataBufferLbl.setText("Receiver");
		// The size is computed from the "Transmitter" label and reused for the receiver label, so
		// the two buffer combos line up.
		Dimension m_largestBufferLabel = UIUtils.getComponentDimension(m_txDataBufferLbl,10);
		m_txDataBufferLbl.setPreferredSize(m_largestBufferLabel);
		m_rxDataBufferLbl.setPreferredSize(m_largestBufferLabel);
		
		// Both combos get the standard combo size from UIUtils, so the two buffer rows have equal
		// widths.
		m_txDataBufferCombo.setPreferredSize(UIUtils.getStandardComboSize());
		m_rxDataBufferCombo.setPreferredSize(UIUtils.getStandardComboSize());		
		
		m_txDataBufferUnitLbl.setText("Bytes");
		m_rxDataBufferUnitLbl.setText("Bytes");		
		
		//Connect these components to the model, so that any values set by the parameter database 
		//are reflected in these controls
		m_enableFlowPriorityCbx.setModelAndWatch(m_modelObj, "p_DATA_FC_ENA");
				
		// Each call pairs a label with its combo under one flow control parameter. The same three
		// keys are bound again to the column labels in the same order, so each row's trailing
		// label follows the parameter of its own combo.
		MVCHelper.setLabelAndControlMVC(m_pauseLbl, m_pauseDataCombo, m_modelObj, "p_DATA_FC_TIME");
		MVCHelper.setLabelAndControlMVC(m_thresholdLbl, m_thresholdDataCombo, m_modelObj, "p_DATA_FC_THRES");
		MVCHelper.setLabelAndControlMVC(m_refreshLbl, m_refreshDataCombo, m_modelObj, "p_DATA_FC_REFRESH");
		
		//Data Packet buffer size-panel
		MVCHelper.setLabelAndControlMVC(m_txDataBufferLbl, m_txDataBufferCombo, m_modelObj, "p_TX_DATA_PSIZE");
		MVCHelper.setLabelAndControlMVC(m_rxDataBufferLbl, m_rxDataBufferCombo, m_modelObj, "p_RX_DATA_PSIZE");
		
		// Each unit label watches the same parameter as the buffer combo beside it.
		m_txDataBufferUnitLbl.setModelAndWatch(m_modelObj, "p_TX_DATA_PSIZE");
		m_rxDataBufferUnitLbl.setModelAndWatch(m_modelObj, "p_RX_DATA_PSIZE");
		
		m_column1Lbl.setModelAndWatch(m_modelObj, "p_DATA_FC_TIME");
		m_column2Lbl.setModelAndWatch(m_modelObj, "p_DATA_FC_THRES");
		m_column3Lbl.setModelAndWatch(m_modelObj, "p_DATA_FC_REFRESH");
	}

	private void layoutComponents(){
		
		//Data mode panels -Flow Control & Buffer Size//vertical panel having flow enable button & flow control settings
		JPanel m_mainVerticalPanel                  = new WPanel();
		// BorderLayout keeps the flow control group at NORTH and the buffer group at SOUTH,
		// whatever their heights.
		m_mainVerticalPanel.setLayout(new BorderLayout());
		
		JPanel m_flowControlVerticalPanel           = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
		JPanel m_flowEnableHBox 					= UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		JPanel m_pauseHBox 							= UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		JPanel m_thresholdHBox 						= UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		JPanel m_refreshHBox 						= UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		
		// The enable row passes a null label, a null unit and an indent of 0, so it holds only a
		// zero-width strut, the checkbox and the 2-pixel gap. The three setting rows indent by 25
		// pixels.
		loadHComponents(m_flowEnableHBox,null,m_enableFlowPriorityCbx,null,0);
		loadHComponents(m_pauseHBox,m_pauseLbl,m_pauseDataCombo,m_column1Lbl,25);
		loadHComponents(m_thresholdHBox,m_thresholdLbl,m_thresholdDataCombo,m_column2Lbl,25);
		loadHComponents(m_refreshHBox,m_refreshLbl,m_refreshDataCombo,m_column3Lbl,25);		
		
		// The box uses PAGE_AXIS, so rows stack top to bottom in the order they are added.
		m_flowControlVerticalPanel.add(m_flowEnableHBox);
		m_flowControlVerticalPanel.add(m_pauseHBox);
		m_flowControlVerticalPanel.add(m_thresholdHBox);
		m_flowControlVerticalPanel.add(m_refreshHBox);
		
		m_mainVerticalPanel.add(m_flowControlVerticalPanel, BorderLayout.NORTH);
		
		MVCPanel m_bufferVerticalPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.PAGE_AXIS);
		// Only the buffer group gets a titled border. It is built as an MVCPanel so it can also
		// watch "data_panel".
		m_bufferVerticalPanel.setBorder(UIUtils.getTitledBorder("Buffer Size"));
		m_bufferVerticalPanel.setModelAndWatch(m_modelObj, "data_panel");

		JPanel m_txHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		JPanel m_rxHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		
		// Buffer rows use a 9-pixel indent, smaller than the 25 pixels used by the flow control
		// setting rows.
		loadHComponents(m_txHBox,m_txDataBufferLbl,m_txDataBufferCombo,m_txDataBufferUnitLbl,9);
		loadHComponents(m_rxHBox,m_rxDataBufferLbl,m_rxDataBufferCombo,m_rxDataBufferUnitLbl,9);
											
		m_bufferVerticalPanel.add(m_txHBox);
		m_bufferVerticalPanel.add(m_rxHBox);

		m_mainVerticalPanel.add(m_bufferVerticalPanel,BorderLayout.SOUTH);
		
		// The whole form is added to this panel as one child.
		add(m_mainVerticalPanel);
	}	
	/**
	 * Appends one row from left to right: a strut of indent_size pixels, the label if it is not
	 * null, the control, a 2-pixel strut and the unit label if it is not null. For example, indent
	 * 25 with all parts present gives five children: strut(25), label, combo, strut(2), unit. The
	 * control is added without a null check, so callers must pass one.
	 */
	private void loadHComponents(JPanel m_panel,JLabel m_controlLabel, JComponent m_component, JLabel m_controlUnit, int indent_size){
		m_panel.add(Box.createHorizontalStrut(indent_size));
		if (m_controlLabel != null)
			m_panel.add(m_controlLabel);		
		m_panel.add(m_component);
		m_panel.add (Box.createHorizontalStrut(2));  //Specfic required space between combo and label .
		if (m_controlUnit != null)
			m_panel.add(m_controlUnit);
	}
}
