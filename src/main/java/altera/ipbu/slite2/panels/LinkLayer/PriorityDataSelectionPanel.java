/*
 * Shows a three-way packet type choice as radio buttons. All three buttons edit the model
 * parameter p_packet_select, and each button stands for one value of it. The constructor stores
 * the model and sets a horizontal BoxLayout with a 5-pixel empty border. initializeComponents then
 * groups, binds and sizes the buttons, and layoutComponents places them in a left-aligned column
 * and a right-aligned column.
 */
package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class PriorityDataSelectionPanel extends WPanel{

	private static final long serialVersionUID = 1867340802746603399L;
	
	/**
	 * This is the gap in pixels between the two buttons in the left row.
	 */
	private static final int RADIOBTN_SEPARATION = 51;
	
	//Streaming form - Packet type panel
	private MVCRadioButton m_priorityDataBtn = new MVCRadioButton(); 
	private MVCRadioButton m_priorityBtn = new MVCRadioButton();
	private MVCRadioButton m_dataBtn = new MVCRadioButton();	
	
	/**
	 * The ButtonGroup allows at most one of the three buttons to be selected at a time.
	 */
	private ButtonGroup m_packetTypeGroup = new ButtonGroup();
	
	private ModelBaseClass m_modelObj;
	
	public PriorityDataSelectionPanel(ModelBaseClass modelObj){
		// The model is stored before initializeComponents, because all three button bindings read
		// this field.
		m_modelObj = modelObj;
		
		BoxLayout m_thisLayout = new BoxLayout(this, BoxLayout.LINE_AXIS);
		this.setLayout(m_thisLayout);
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		initializeComponents();
		layoutComponents();
	}
	
	private void initializeComponents(){
		m_priorityDataBtn.setText("Priority packets and data packets");
		m_priorityBtn.setText("Priority packets");
		m_dataBtn.setText("Data packets");
		
		m_packetTypeGroup.add(m_priorityDataBtn);
		m_packetTypeGroup.add(m_priorityBtn);
		m_packetTypeGroup.add(m_dataBtn);

		m_priorityDataBtn.setModelAndWatch(m_modelObj, "p_packet_select");
		m_priorityBtn.setModelAndWatch(m_modelObj, "p_packet_select");
		m_dataBtn.setModelAndWatch(m_modelObj, "p_packet_select");

		// Trigger values link buttons to parameter values: "2" means both packet types, "0" means
		// priority packets only and "1" means data packets only.
		m_priorityDataBtn.setTriggerValue("2");
		m_priorityBtn.setTriggerValue("0");
		m_dataBtn.setTriggerValue("1");	

		// The data button's height from CommonControlDimensions becomes the height of all three
		// buttons. The other two keep their own preferred widths, which are read before they are
		// resized.
		m_dataBtn.setPreferredSize(CommonControlDimensions.getStreamingRadioChooserSize());
		int m_dataBtn_height = m_dataBtn.getPreferredSize().height;
		
		Dimension m_preferredHeight = new Dimension (m_priorityDataBtn.getPreferredSize().width,m_dataBtn_height);
		m_priorityDataBtn.setPreferredSize(m_preferredHeight);
		
		m_preferredHeight = new Dimension (m_priorityBtn.getPreferredSize().width,m_dataBtn_height);
		m_priorityBtn.setPreferredSize(m_preferredHeight);

	}
	
	private void layoutComponents(){
		JPanel m_verticalBox1 = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
		JPanel m_verticalBox2 = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
		JPanel m_horizontalBox1 = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		// The data button sits alone in a right-aligned row in the second column. The left row
		// holds the other two buttons, separated by RADIOBTN_SEPARATION.
		JPanel m_horizontalBox2 = UIUtils.getFlowLayoutPanel(FlowLayout.RIGHT);
		
		m_horizontalBox1.add(m_priorityDataBtn);
		m_horizontalBox1.add(Box.createHorizontalStrut(RADIOBTN_SEPARATION));
		m_horizontalBox1.add(m_priorityBtn);
		m_horizontalBox2.add(m_dataBtn);
		m_verticalBox1.add(m_horizontalBox1);
		m_verticalBox2.add(m_horizontalBox2);

		add(m_verticalBox1);
		add(m_verticalBox2);

	}

}
