package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

// This module builds the data mode panel selector which here
// is a packet mode vs a streaming data mode
public class DataModePanel extends CustomCorePanel
{

	private static final long serialVersionUID = -2108486816618350609L;

	private MVCRadioButton m_packetModeBtn = new MVCRadioButton();
        
	private MVCRadioButton m_streamingModeBtn = new MVCRadioButton();
        
	private ButtonGroup m_dataModeGroup = new ButtonGroup();

  private ModelBaseClass m_modelObj;

	// constructor

	public DataModePanel(ModelBaseClass m_modelObj)
	{
		// The horizontal box places the packet and streaming groups side by side.
		super(CustomCorePanel.BOXLAYOUT, CustomCorePanel.HORIZONTAL_BOX);
		this.m_modelObj = m_modelObj;

		setTitle("Data Type");

		initializeComponents();
		layoutComponents();
	}

	private void initializeComponents()
	{
		m_packetModeBtn.setText("Packets");
		// The trailing spaces pad the preferred width; CommonControlDimensions measures the same
		// text.
		m_streamingModeBtn.setText("Streaming     ");

	        // Group the buttons so only one can be selected

                m_dataModeGroup.add(m_packetModeBtn);
                // The ButtonGroup keeps only one of the two buttons selected on screen.
                m_dataModeGroup.add(m_streamingModeBtn);

		// Now set the model and trigger value

		m_packetModeBtn.setModelAndWatch(m_modelObj,"p_STREAM");
		// Both buttons watch p_STREAM: "0" selects packets and "1" selects streaming.
		m_packetModeBtn.setTriggerValue("0");
		m_streamingModeBtn.setModelAndWatch(m_modelObj,"p_STREAM");
		m_streamingModeBtn.setTriggerValue("1");

		// Set each button to its preferred size
  Dimension m_preferredBtnSize = UIUtils.getComponentDimension(m_packetModeBtn,0);
	// Each button is measured after its text is set, so its size includes the label. With offset
	// 0, only the height is trimmed.
	m_packetModeBtn.setPreferredSize(m_preferredBtnSize);
	m_preferredBtnSize = UIUtils.getComponentDimension(m_streamingModeBtn,0);
	m_streamingModeBtn.setPreferredSize(m_preferredBtnSize);
	}

	private void layoutComponents()
	{
		// Arrangement of a SRIO Data Mode box

		JPanel m_packetModeVerticalBox = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
                // Empty borders replace the etched borders that getBoxLayoutPanel adds when
                // BORDER_DEBUG is set, so these inner panels never show debug outlines.
                m_packetModeVerticalBox.setBorder(BorderFactory.createEmptyBorder());
		JPanel m_streamingModeVerticalBox = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
                m_streamingModeVerticalBox.setBorder(BorderFactory.createEmptyBorder());
               	JPanel m_packetModeHorizontalBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
                m_packetModeHorizontalBox.setBorder(BorderFactory.createEmptyBorder());
		// Streaming is right-aligned in its half, while packets are left-aligned.
		JPanel m_streamingModeHorizontalBox = UIUtils.getFlowLayoutPanel(FlowLayout.RIGHT);
                m_streamingModeHorizontalBox.setBorder(BorderFactory.createEmptyBorder());

    	m_packetModeHorizontalBox.add(m_packetModeBtn);
    	m_streamingModeHorizontalBox.add(m_streamingModeBtn);

    	m_packetModeVerticalBox.add(m_packetModeHorizontalBox);
    	m_streamingModeVerticalBox.add(m_streamingModeHorizontalBox);

		add(m_packetModeVerticalBox);
    	add(m_streamingModeVerticalBox);
	}
} // end of data mode panel sub-subclass (an MVCPanel)
