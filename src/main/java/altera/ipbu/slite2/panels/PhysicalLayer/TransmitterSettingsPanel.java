/*
 * Builds the transmitter settings panel: a labeled lane-count combo plus scramble and broadcast
 * checkboxes, each attached to a key of the model object. The constructor stores the model, sets
 * the title, then calls initializeComponents and then layoutComponents, which places the
 * configured widgets in one left-aligned row added to this panel.
 */
package altera.ipbu.slite2.panels.PhysicalLayer;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * 
 * Packages transmitter specific parameters in to a panel
 *
 */
public class TransmitterSettingsPanel extends CustomCorePanel {
	private static final long serialVersionUID = -3700231951025849497L;
	
	private MVCLabel    m_txLanesLbl    = new MVCLabel();
    private MVCCombo    m_txLanesCombo  = new MVCCombo();
    private MVCCheckBox m_txScrambleCbx  = new MVCCheckBox();
    private MVCCheckBox m_txBroadCastCbx  = new MVCCheckBox();
    
    // model object
    ModelBaseClass m_modelObj;

    /**
     * @param modelObj SL-IP configuration model instance
     */
    public TransmitterSettingsPanel(ModelBaseClass modelObj){
    	// These values go to CustomCorePanel's constructor; the receiver panel passes 20 and 30.
    	super(20, 40);
    	// Must come before initializeComponents, which passes m_modelObj to every setModelAndWatch
    	// call; assigning it later would pass null.
    	m_modelObj = modelObj;
        setTitle("Transmitter Settings");
        initializeComponents();
        layoutComponents();
    }

    /**
     * Initializes individual components of the panel
     */
    private void initializeComponents() {
        m_txLanesLbl.setText("Number of lanes:");
        m_txScrambleCbx.setText("Scramble"); 
        m_txBroadCastCbx.setText("Broadcast mode"); 
        m_txLanesCombo.setModelAndWatch(m_modelObj, "tx_lane_config");
        m_txScrambleCbx.setModelAndWatch(m_modelObj, "p_SCRAM_ENA");
        m_txBroadCastCbx.setModelAndWatch(m_modelObj, "p_BROADCAST");
        // The panel itself is watched under its own tx_panel key, separate from the keys its
        // widgets use.
        setModelAndWatch(m_modelObj, "tx_panel");
        // Uses the same tx_lane_config key as the combo, so label and combo follow one model
        // entry.
        m_txLanesLbl.setModelAndWatch(m_modelObj, "tx_lane_config");
    }

    /**
     * Layout the components within the panel
     */
    private void layoutComponents() {
    	JPanel  m_txSettingsPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        m_txLanesCombo.setPreferredSize(UIUtils.getStandardComboSize());
                
        // shrink the checkboxes
        Dimension m_reduced_size = UIUtils.getComponentDimension(m_txScrambleCbx,0);
        // Sized after initializeComponents has set the Scramble text, so the text is already in
        // place when UIUtils measures it.
        m_txScrambleCbx.setPreferredSize(m_reduced_size);
        // The same local is reused for the second checkbox; the first size was already applied, so
        // overwriting it leaves the scramble checkbox unchanged.
        m_reduced_size = UIUtils.getComponentDimension(m_txBroadCastCbx,0);
        m_txBroadCastCbx.setPreferredSize(m_reduced_size);
        
        // add the components onto the panel
        m_txSettingsPanel.add(Box.createHorizontalStrut(10));
        m_txSettingsPanel.add(m_txLanesLbl);
        m_txSettingsPanel.add(Box.createHorizontalStrut(10));
        m_txSettingsPanel.add(m_txLanesCombo);
        // Left to right the row reads: 10-pixel indent, label, 10-pixel gap, combo, then 50-pixel
        // gaps before each checkbox.
        m_txSettingsPanel.add(Box.createHorizontalStrut(50));
        m_txSettingsPanel.add(m_txScrambleCbx);
        m_txSettingsPanel.add(Box.createHorizontalStrut(50));
        m_txSettingsPanel.add(m_txBroadCastCbx);
       
        // add this to the main panel
        add(m_txSettingsPanel);
        
    }

}
