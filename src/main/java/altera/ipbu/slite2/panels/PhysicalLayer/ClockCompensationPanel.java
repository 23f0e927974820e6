package altera.ipbu.slite2.panels.PhysicalLayer;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.CheckEnabledButton;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * This class contains the user interface for the clock compensation part of the physical layer page.
 *
 */
public class ClockCompensationPanel extends CustomCorePanel {

    private static final long serialVersionUID         = 4215495064479033689L;
    private MVCCheckBox       m_enableOffsetCbx        = new MVCCheckBox();
    private MVCRadioButton    m_100ppmBtn              = new CheckEnabledButton();
    private MVCRadioButton    m_300ppmBtn              = new CheckEnabledButton();
    private ButtonGroup       m_clockGroup             = new ButtonGroup();
    private ModelBaseClass    m_modelObj;

    /**
     * Constructor.
     *
     * @param modelObj the model object.
     */
    public ClockCompensationPanel(ModelBaseClass modelObj) {
        // The panel itself is bound to its own model key, separate from the key its controls
        // share.
        super(20, 40);
        // set and store the model.
        m_modelObj = modelObj;
        setTitle("Clock Compensation");
        initializeComponents();
        layoutComponents();
    }

    /**
     * Instantiate the controls, as well as perform in-line initialization.
     *
     */
    private void initializeComponents() {
        m_enableOffsetCbx.setText("Enable frequency offset tolerance");
        m_100ppmBtn.setText("+/- 100 ppm");
        m_300ppmBtn.setText("+/- 300 ppm");
        m_clockGroup.add(m_100ppmBtn);
        m_clockGroup.add(m_300ppmBtn);
        setModelAndWatch(m_modelObj, "clk_comp_panel");
        // The checkbox and both radio buttons all watch p_FREQ_TOLERANCE. The buttons differ only
        // in their trigger values "1" and "3", and the group keeps at most one of them selected.
        m_enableOffsetCbx.setModelAndWatch(m_modelObj, "p_FREQ_TOLERANCE");
        m_100ppmBtn.setModelAndWatch(m_modelObj, "p_FREQ_TOLERANCE");
        m_100ppmBtn.setTriggerValue("1");
        m_300ppmBtn.setModelAndWatch(m_modelObj, "p_FREQ_TOLERANCE");
        m_300ppmBtn.setTriggerValue("3");

        // normalize the panels.
        Dimension m_reduced_size = UIUtils.getComponentDimension(m_enableOffsetCbx, 0);
        m_enableOffsetCbx.setPreferredSize(m_reduced_size);
        // This size is measured from the 300 ppm button after its text is set, then given to both
        // buttons so the two options take one width.
        m_reduced_size = UIUtils.getComponentDimension(m_300ppmBtn, 5);
        m_100ppmBtn.setPreferredSize(m_reduced_size);
        m_300ppmBtn.setPreferredSize(m_reduced_size);
    }

    /**
     * Adds the controls to the panel and manages their sizes and layout.
     *
     */
    private void layoutComponents() {
        // Create internal containers.
        JPanel m_offsetVerticalPanel = UIUtils.getBoxLayoutPanel(2);
        JPanel m_enableHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_100ppmHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_300ppmHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);

        // Add the controls to the containers.
        m_enableHBox.add(Box.createVerticalStrut(5));
        m_enableHBox.add(m_enableOffsetCbx);
        // A vertical strut adds no width, but its height sets the row's height in FlowLayout. Each
        // option row is therefore at least 25 pixels tall, against 5 for the checkbox row.
        m_100ppmHBox.add(Box.createVerticalStrut(25));
        m_100ppmHBox.add(m_100ppmBtn);
        m_300ppmHBox.add(Box.createVerticalStrut(25));
        m_300ppmHBox.add(m_300ppmBtn);

        m_offsetVerticalPanel.add(m_enableHBox);
        m_offsetVerticalPanel.add(m_100ppmHBox);
        m_offsetVerticalPanel.add(m_300ppmHBox);

        // add the containers to the panel.
        add(m_offsetVerticalPanel);
    } // End layoutComponents().

} // End of Class ClockCompensationPanel.
