/*
 * Builds the receiver settings panel: a labeled lane-count combo and a de-scramble checkbox, each
 * attached to a key of the model object. The constructor stores the model, sets the title, then
 * calls initializeComponents and then layoutComponents, which places the configured widgets in one
 * left-aligned row added to this panel.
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
 * Packages receiver specific parameters in to a panel
 *
 */
public class ReceiverSettingsPanel extends CustomCorePanel{
	private static final long serialVersionUID = 2352132986677739245L;
	private MVCLabel    m_rxLanesLbl    = new MVCLabel();
    private MVCCombo    m_rxLanesCombo  = new MVCCombo();
    private MVCCheckBox m_rxDeScrambleCbx  = new MVCCheckBox();
    
    // model object
    ModelBaseClass m_modelObj;

    /**
     * @param modelObj SL-IP configuration model instance
     */
    public ReceiverSettingsPanel(ModelBaseClass modelObj){
    	// These values go to CustomCorePanel's constructor; the transmitter panel passes 20 and
    	// 40.
    	super(20, 30);
    	// Must come before initializeComponents, which passes m_modelObj to every setModelAndWatch
    	// call; assigning it later would pass null.
    	m_modelObj = modelObj;
        setTitle("Receiver Settings");
        initializeComponents();
        layoutComponents();
    }

    /**
     * Initializes individual components of the panel
     */
    private void initializeComponents() {
        m_rxLanesLbl.setText("Number of lanes:");
        m_rxDeScrambleCbx.setText("De-Scramble"); 
        m_rxLanesCombo.setModelAndWatch(m_modelObj, "rx_lane_config");
        m_rxDeScrambleCbx.setModelAndWatch(m_modelObj, "p_DSCRAM_ENA");
        // The panel itself is watched under its own rx_panel key, separate from the keys its
        // widgets use.
        setModelAndWatch(m_modelObj, "rx_panel");
        // Uses the same rx_lane_config key as the combo, so label and combo follow one model
        // entry.
        m_rxLanesLbl.setModelAndWatch(m_modelObj, "rx_lane_config");
    }

    /**
     * Layout the components within the panel
     */
    private void layoutComponents() {
    	JPanel  m_rxSettingsPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        m_rxLanesCombo.setPreferredSize(UIUtils.getStandardComboSize());
                
        // shrink the checkbox
        Dimension m_reduced_size = UIUtils.getComponentDimension(m_rxDeScrambleCbx,0);
        // Sized after initializeComponents has set the De-Scramble text, so the text is already in
        // place when UIUtils measures it.
        m_rxDeScrambleCbx.setPreferredSize(m_reduced_size);
        
        // add the components onto the panel
        m_rxSettingsPanel.add(Box.createHorizontalStrut(10));
        m_rxSettingsPanel.add(m_rxLanesLbl);
        m_rxSettingsPanel.add(Box.createHorizontalStrut(10));
        m_rxSettingsPanel.add(m_rxLanesCombo);
        // This 50-pixel strut is five times the 10-pixel gaps, setting the checkbox apart from the
        // label-and-combo pair.
        m_rxSettingsPanel.add(Box.createHorizontalStrut(50));
        m_rxSettingsPanel.add(m_rxDeScrambleCbx);
       
        // add this to the main panel
        add(m_rxSettingsPanel);
        
    } // layout components
}
