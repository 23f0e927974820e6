/*
 * Lays out the receiver settings as five stacked groups and hands every control the shared model
 * along with a parameter key. The constructor stores the model, sets a vertical box layout and a
 * titled border, then creates and binds the controls before arranging them in nested box and flow
 * panels. The adaptive-equalization checkbox and both radio buttons share one key, and the radio
 * buttons are told apart by their trigger values.
 */
package altera.ipbu.slite2.gxb2;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;

public class ReceiverPanel extends WPanel 
{
	private static final long serialVersionUID = -6868995710698035943L;
	private MVCCheckBox m_forceSignalDetectCbx;
	private MVCCheckBox m_ignoreLockDetectCbx;
	private MVCLabel m_signalLossDetectLbl;
	private MVCCombo m_signalLossDetectCombo;
	
	private MVCLabel m_eqALbl;
	private MVCLabel m_eqBLbl;
	private MVCLabel m_eqCLbl;
	private MVCLabel m_eqDLbl;
	private MVCLabel m_eqVLbl;

	private MVCCombo m_eqACombo;
	private MVCCombo m_eqBCombo;
	private MVCCombo m_eqCCombo;
	private MVCCombo m_eqDCombo;
	private MVCCombo m_eqVCombo;

	
	private MVCCheckBox m_enableAdaptiveEQCbx;
	private MVCRadioButton m_continuousBtn;
	private MVCRadioButton m_stoppedBtn;
	private ButtonGroup m_adaptiveGroup;
	
	private MVCLabel m_bandWidthModeLbl;
	private MVCCombo m_bandWidthCombo;
	
	/**
	 * This must be assigned before initializeComponents runs, since that method passes it to every
	 * control; the constructor keeps that order.
	 */
	private ModelBaseClass m_modelObj;
	
	public ReceiverPanel (ModelBaseClass modelObj)
	{
		super ();
		m_modelObj = modelObj;
		
		// PAGE_AXIS stacks the five group panels top to bottom in the order layoutComponents adds
		// them.
		BoxLayout m_thisLayout = new BoxLayout (this, BoxLayout.PAGE_AXIS);
		this.setLayout(m_thisLayout);
		setBorder(UIUtils.getTitledBorder("Receiver Functionality"));
		
		// The controls must be built before layoutComponents adds them, because adding a
		// still-null field to a container would throw.
		initializeComponents();
		layoutComponents ();
	}
	
	/**
	 * Creates every control and sizes the threshold and equalizer combos to the shared small-combo
	 * size. It then binds each control to the model. The bandwidth combo keeps its own preferred
	 * size.
	 */
	private void initializeComponents ()
	{
	    m_forceSignalDetectCbx = new MVCCheckBox ();
	    m_forceSignalDetectCbx.setText("Force signal detection");
	    
	    m_ignoreLockDetectCbx = new MVCCheckBox ();
	    m_ignoreLockDetectCbx.setText("Ignore lock detection");

	    m_signalLossDetectLbl = new MVCLabel ();
	    m_signalLossDetectLbl.setText("Signal loss/detect threshold:");
	    
	    m_signalLossDetectCombo = new MVCCombo ();
	    // calculate appropriate size for these combo boxes
	    m_signalLossDetectCombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());

	    // ============ equalization control settings ===============
	    m_eqALbl = new MVCLabel ();
	    m_eqALbl.setText("A:");
	    
	    m_eqBLbl = new MVCLabel ();
	    m_eqBLbl.setText("B:");

	    m_eqCLbl = new MVCLabel ();
	    m_eqCLbl.setText("C:");

	    m_eqDLbl = new MVCLabel ();
	    m_eqDLbl.setText("D:");

	    m_eqVLbl = new MVCLabel ();
	    m_eqVLbl.setText("V:");

	    
	    m_eqACombo = new MVCCombo ();
	    // Each equalizer combo gets its own Dimension from a fresh measurement, so the five share
	    // a width without sharing an object.
	    m_eqACombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());

	    m_eqBCombo = new MVCCombo ();
	    m_eqBCombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());

	    m_eqCCombo = new MVCCombo ();
	    m_eqCCombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());

	    m_eqDCombo = new MVCCombo ();
	    m_eqDCombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());

	    m_eqVCombo = new MVCCombo ();
	    m_eqVCombo.setPreferredSize(GXB2PanelUtils.getSmallComboSize());

	    m_enableAdaptiveEQCbx = new MVCCheckBox ();
	    m_enableAdaptiveEQCbx.setText("Enable");
	    
	    // adaptive equalization radio buttons
	    m_continuousBtn = new MVCRadioButton ();
	    m_continuousBtn.setText("Continuous");
	    
	    m_stoppedBtn = new MVCRadioButton ();
	    m_stoppedBtn.setText("Stopped");

	    // The group lets at most one of the two radio buttons be selected at a time; the Enable
	    // checkbox sits outside it.
	    m_adaptiveGroup = new ButtonGroup ();
	    m_adaptiveGroup.add(m_continuousBtn);
	    m_adaptiveGroup.add(m_stoppedBtn);
	    
	    // bandwidth mode controls
	    m_bandWidthModeLbl = new MVCLabel ();
	    m_bandWidthModeLbl.setText("Bandwidth mode:");

	    m_bandWidthCombo = new MVCCombo ();
	    
	    // Each control watches only the key given here, so changing a string rebinds that control.
	    m_forceSignalDetectCbx.setModelAndWatch(m_modelObj, "p_RXFSD");
	    m_ignoreLockDetectCbx.setModelAndWatch(m_modelObj, "p_RXILD");
	    m_signalLossDetectCombo.setModelAndWatch(m_modelObj, "p_RXSD_THRESH");
	    
	    m_eqACombo.setModelAndWatch(m_modelObj, "p_RXEQ_A");
	    m_eqBCombo.setModelAndWatch(m_modelObj, "p_RXEQ_B");
	    m_eqCCombo.setModelAndWatch(m_modelObj, "p_RXEQ_C");
	    m_eqDCombo.setModelAndWatch(m_modelObj, "p_RXEQ_D");
	    m_eqVCombo.setModelAndWatch(m_modelObj, "p_RXEQ_V");
	    
	    // Three controls share p_RXAEM. Each radio button's trigger value is set right after it is
	    // bound, which gives the one key two distinct button states alongside the checkbox.
	    m_enableAdaptiveEQCbx.setModelAndWatch(m_modelObj, "p_RXAEM");
	    m_continuousBtn.setModelAndWatch(m_modelObj, "p_RXAEM");
	    m_continuousBtn.setTriggerValue("CONTINUOUS");
	    m_stoppedBtn.setModelAndWatch(m_modelObj, "p_RXAEM");
	    m_stoppedBtn.setTriggerValue("STOPPED");
	    m_bandWidthCombo.setModelAndWatch(m_modelObj, "p_RX_PLL_BW");
	    
	}
	
	/**
	 * Builds five group panels and adds them to this panel last, top to bottom: lock detect, loss
	 * threshold, equalizer, adaptive engine, bandwidth. Each single-row group is a LINE_AXIS box
	 * holding a left-aligned and a right-aligned flow panel, so the first control sits at the left
	 * and the other at the right.
	 */
	private void layoutComponents ()
	{

		// ================ signal lock detect panel ==============
		// force signal detect and ignore lock detect
		// laid out as a left and a right column of flow panels
		WPanel m_signalLockDetectPanel = UIUtils.getBoxLayoutPanel(BoxLayout.LINE_AXIS);
		WPanel m_Row1Col1Panel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
		WPanel m_Row1Col2Panel = UIUtils.getFlowLayoutPanel(FlowLayout.RIGHT);
		
		m_Row1Col1Panel.add(m_forceSignalDetectCbx);
		m_Row1Col2Panel.add(m_ignoreLockDetectCbx);
		
		// Both halves sit in a horizontal box, which can stretch the two flow panels to share the
		// row width. That pushes the right-aligned panel's content to the far edge.
		m_signalLockDetectPanel.add(m_Row1Col1Panel);
		m_signalLockDetectPanel.add(m_Row1Col2Panel);
		
		
		// ================ signal loss detect thresholds ==========
		WPanel m_signalLossDetectPanel = UIUtils.getBoxLayoutPanel(BoxLayout.LINE_AXIS);
	    WPanel m_Row2Col1Panel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
	    WPanel m_Row2Col2Panel = UIUtils.getFlowLayoutPanel(FlowLayout.RIGHT);
	    
	    // note that this is a "single" row
	    m_Row2Col1Panel.add(m_signalLossDetectLbl);
	    m_Row2Col2Panel.add(m_signalLossDetectCombo);
	    
	    m_signalLossDetectPanel.add(m_Row2Col1Panel);
	    m_signalLossDetectPanel.add(m_Row2Col2Panel);
	    
		// ============ equalization control settings
		WPanel m_eqControlSettings = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);
		m_eqControlSettings.setBorder(UIUtils.getTitledBorder("Equalizer Control Settings"));
		
	    WPanel m_row3Panel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
	    
	    m_row3Panel.add(m_eqALbl);
	    m_row3Panel.add(m_eqACombo);
	    // Under FlowLayout the glue's preferred width is zero, so the pairs are separated only by
	    // the flow gaps, not by stretching.
	    m_row3Panel.add(Box.createHorizontalGlue());
	    
	    
	    m_row3Panel.add(m_eqBLbl);
	    m_row3Panel.add(m_eqBCombo);
	    m_row3Panel.add(Box.createHorizontalGlue());
	    
	    m_row3Panel.add(m_eqCLbl);
	    m_row3Panel.add(m_eqCCombo);
	    m_row3Panel.add(Box.createHorizontalGlue());
	    
	    m_row3Panel.add(m_eqDLbl);
	    m_row3Panel.add(m_eqDCombo);
	    m_row3Panel.add(Box.createHorizontalGlue());
	    
	    m_row3Panel.add(m_eqVLbl);
	    m_row3Panel.add(m_eqVCombo);
	    m_row3Panel.add(Box.createHorizontalGlue());

	    m_eqControlSettings.add(m_row3Panel);
	    
	    // ============= adaptive equalization settings panel
	    WPanel m_adaptiveEQControlSettingsPanel = UIUtils.getBoxLayoutPanel(BoxLayout.LINE_AXIS);
	    m_adaptiveEQControlSettingsPanel.setBorder(UIUtils.getTitledBorder("Adaptive Equalization Engine"));
	    WPanel m_adaptiveCbxPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
	    WPanel m_adaptiveButtonPanel = UIUtils.getFlowLayoutPanel(FlowLayout.RIGHT);
	    
	    m_adaptiveCbxPanel.add(m_enableAdaptiveEQCbx);
	    
	    m_adaptiveButtonPanel.add(m_continuousBtn);
	    m_adaptiveButtonPanel.add(m_stoppedBtn);
	    
	    m_adaptiveEQControlSettingsPanel.add(m_adaptiveCbxPanel);
	    m_adaptiveEQControlSettingsPanel.add(m_adaptiveButtonPanel);
	    
	    // ========= bandwidth mode control
	    WPanel m_bandWidthPanel = UIUtils.getBoxLayoutPanel(BoxLayout.LINE_AXIS);
	    // A zero-inset empty border means this group shows no frame or title.
	    m_bandWidthPanel.setBorder(BorderFactory.createEmptyBorder());
	    WPanel m_labelPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
	    WPanel m_comboPanel = UIUtils.getFlowLayoutPanel(FlowLayout.RIGHT);
	    
	    m_labelPanel.add(m_bandWidthModeLbl);
	    m_comboPanel.add(m_bandWidthCombo);
	    
	    m_bandWidthPanel.add(m_labelPanel);
	    m_bandWidthPanel.add(m_comboPanel);
	    
	    // The order of these adds fixes the top-to-bottom order on screen.
	    this.add(m_signalLockDetectPanel);
	    this.add(m_signalLossDetectPanel);
	    this.add(m_eqControlSettings);
	    this.add(m_adaptiveEQControlSettingsPanel);
	    this.add(m_bandWidthPanel);
	}
	
}
