package altera.ipbu.slite2.panels.PhysicalLayer;

import altera.ipbu.flowbase.netlist.model.MVCModel;
import altera.ipbu.mvclib.MVCButton;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCMappedCombo;
import altera.ipbu.slite2.ComboBoxMaps;
import altera.ipbu.slite2.GXBButtonListener;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class provides Device Family information for the physical layer page.
 *
 */
public class DeviceFamilyPanel extends CustomCorePanel {

    private static final long    serialVersionUID    = 4689316277925755774L;
    public static final int      PRIORITY_SPACING    = 20;
    public static final int      PRIORITY_INDENT     = 25;
    private MVCLabel             m_deviceLbl         = new MVCLabel();
    private MVCMappedCombo       m_deviceCombo       = new MVCMappedCombo(ComboBoxMaps.deviceSelectionMap);
    private MVCButton            m_configGXBBtn      = new MVCButton();
    private JFrame                   m_frame             = null;
    private MVCModel                 m_modelObj;

    /**
     * Constructor.
     *
     * @param modelObj a <code>MVCModel</code> value
     */
    public DeviceFamilyPanel(MVCModel modelObj) {
        super(20, 40);
        // set and store the model.
        m_modelObj = modelObj;
        initializeComponents();
        layoutComponents();
    } // End of DeviceFamilyPanel.

    /**
     * Instantiate the controls, as well as perform in-line initialization.
     *
     */
    private void initializeComponents() {
        m_deviceLbl.setText("Device family:");
        // The device combo uses the same long combo size as the reference clock combo, so the two
        // match in width.
        m_deviceCombo.setPreferredSize(UIUtils.getLongComboSize());
        m_deviceCombo.setModelAndWatch(m_modelObj, "p_family_id");

        // The listener is given both the model and the frame; the frame is still null here.
        m_configGXBBtn.addActionListener(new GXBButtonListener(m_frame, m_modelObj));
        m_configGXBBtn.setModelAndWatch(m_modelObj, "p_altgxb_config");

    } // End of initializeComponents().

    /**
     * Adds the controls to the panel and manages their sizes and layout.
     *
     */
    private void layoutComponents() {

        JPanel m_deviceVerticalBox = UIUtils.getBoxLayoutPanel(3);
        JPanel m_configVerticalBox = UIUtils.getBoxLayoutPanel(3);
        JPanel m_deviceHorizontalBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        // The configure button sits in its own right-aligned row and column, apart from the device
        // selection.
        JPanel m_configHorizontalBox = UIUtils.getFlowLayoutPanel(FlowLayout.RIGHT);

        // The indent is 16 pixels, with 6 between label and combo. These are fixed widths, not
        // tied to CommonControlDimensions.
        m_deviceHorizontalBox.add(Box.createHorizontalStrut(16));
        m_deviceHorizontalBox.add(m_deviceLbl);
        m_deviceHorizontalBox.add(Box.createHorizontalStrut(6));
        m_deviceHorizontalBox.add(m_deviceCombo);

        m_configHorizontalBox.add(m_configGXBBtn);

        m_deviceVerticalBox.add(m_deviceHorizontalBox);
        m_configVerticalBox.add(m_configHorizontalBox);

        add(m_deviceVerticalBox);
        add(m_configVerticalBox);

    } // End of layoutComponents().

} // End of Class.
