package altera.ipbu.slite2.panels.PhysicalLayer;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCDescriptionLabel;
import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * This class is responsible for implementing the port type part of the physical layer page.
 *
 */
public class DataFlowSetupPanel extends CustomCorePanel {

    private static final long    serialVersionUID    = -60342583723761787L;
    private MVCRadioButton       m_txRxOptn          = new MVCRadioButton();
    private MVCRadioButton       m_txOnlyOptn        = new MVCRadioButton();
    private MVCRadioButton       m_rxOnlyOptn        = new MVCRadioButton();
    private MVCCheckBox          m_enableSelfSyncCbx = new MVCCheckBox();
    private ButtonGroup          m_dataFlowGroup     = new ButtonGroup();
    private MVCDescriptionLabel  m_selfSyncLbl       = new MVCDescriptionLabel(4, 10);
    protected ModelBaseClass     m_modelObj;

    /**
     *
     * Constructor builds the panel and acts as a control center.
     *
     * @param modelObj the model object
     */
    public DataFlowSetupPanel(ModelBaseClass modelObj) {
        super(20, 40);
        // set and store the model.
        m_modelObj = modelObj;

        // set up the panel header.
        setTitle("Port Type");
        initializeComponents();
        layoutComponents();

    } // End of DataFlowSetupPanel.

    /**
     * Instantiate the controls, as well as perform in-line initialization.
     *
     */
    private void initializeComponents() {
        // set up the textual content of the controls and group them.
        m_txRxOptn.setText("Bidirectional");
        m_txOnlyOptn.setText("Transmitter only");
        m_rxOnlyOptn.setText("Receiver only");
        m_selfSyncLbl.setText("The receiver on the far end side must self-synchronize itself to incoming "
            + "data streams rather than exchange status information with the transmitter.");
        // The description is shown as read-only text and is skipped by focus traversal.
        m_selfSyncLbl.setEditable(false);
        m_selfSyncLbl.setFocusable(false);
        m_enableSelfSyncCbx.setText("Enable");
        m_dataFlowGroup.add(m_txRxOptn);
        m_dataFlowGroup.add(m_txOnlyOptn);
        m_dataFlowGroup.add(m_rxOnlyOptn);

        // Bind the model to the controls.
        m_txRxOptn.setModelAndWatch(m_modelObj, "p_port_type");
        // All three buttons watch p_port_type and differ only in trigger value. The ButtonGroup
        // keeps at most one of them selected.
        m_txRxOptn.setTriggerValue("bidir");
        m_txOnlyOptn.setModelAndWatch(m_modelObj, "p_port_type");
        m_txOnlyOptn.setTriggerValue("txonly");
        m_rxOnlyOptn.setModelAndWatch(m_modelObj, "p_port_type");
        m_rxOnlyOptn.setTriggerValue("rxonly");
        m_enableSelfSyncCbx.setModelAndWatch(m_modelObj, "p_SSYNC");

        // normalize the panels.
        int desiredWidth = ((int) CommonControlDimensions.getfillerPanelSize().getWidth()) - 9;
        // The width is the Data Settings filler width less 9, so this column follows that panel's
        // label, combo and unit texts; a 440-pixel filler gives 431-pixel buttons. The height is
        // read after setText, and all three buttons share one Dimension.
        int desiredHeight = (int) m_txOnlyOptn.getPreferredSize().getHeight();
        Dimension m_largestBtn = new Dimension(desiredWidth, desiredHeight);
        m_txRxOptn.setPreferredSize(m_largestBtn);
        m_txOnlyOptn.setPreferredSize(m_largestBtn);
        m_rxOnlyOptn.setPreferredSize(m_largestBtn);

    } // End initializeComponents().

    /**
     * Adds the controls to the panel and manages their sizes and layout.
     *
     */
    private void layoutComponents() {
        // Set up the internal containers.
        JPanel m_dataFlowOptionsPanel = UIUtils.getBoxLayoutPanel(3);
        // Both columns set TOP_ALIGNMENT, so a layout that honours Y alignment lines up their top
        // edges.
        m_dataFlowOptionsPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        JPanel m_txRxPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_txOnlyPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_rxOnlyPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);

        // Add the Controls to the containers.
        m_txRxPanel.add(Box.createHorizontalStrut(5));
        // The 5-pixel strut indents each option, so a row's width is the strut plus the fixed
        // button width.
        m_txRxPanel.add(m_txRxOptn);
        m_txOnlyPanel.add(Box.createHorizontalStrut(5));
        m_txOnlyPanel.add(m_txOnlyOptn);
        m_rxOnlyPanel.add(Box.createHorizontalStrut(5));
        m_rxOnlyPanel.add(m_rxOnlyOptn);

        // Organize the User selection controls.
        // Use a vertical layout for the Radio Buttons.
        m_dataFlowOptionsPanel.add(m_txRxPanel);
        m_dataFlowOptionsPanel.add(m_txOnlyPanel);
        m_dataFlowOptionsPanel.add(m_rxOnlyPanel);

        // Create a container to keep the self-sync arrangement separate from the Rx/Tx choices.
        JPanel m_selfSyncPanel = UIUtils.getBoxLayoutPanel(3);
        m_selfSyncPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
            "Self-Synchronized Link-up");
        // The border title uses the shared control font so it matches the Transfer Size border on
        // the same page.
        tb.setTitleFont(DATABASE.CONTROL_FONT);
        m_selfSyncPanel.setBorder(tb);

        // Box the Self-Sync checkbox and its associated label.
        JPanel m_selfSyncBox = UIUtils.getBoxLayoutPanel(3);
        m_selfSyncBox.add(m_enableSelfSyncCbx);
        m_selfSyncBox.add(m_selfSyncLbl);
        m_selfSyncLbl.setAlignmentX(Component.LEFT_ALIGNMENT);

        m_selfSyncPanel.add(Box.createHorizontalStrut(7));
        m_selfSyncPanel.add(m_selfSyncBox);

        // Add the boxes to the page.
        add(m_dataFlowOptionsPanel);
        add(m_selfSyncPanel);

    } // End layoutComponents().

} // End of Class DataFlowSetupPanel.
