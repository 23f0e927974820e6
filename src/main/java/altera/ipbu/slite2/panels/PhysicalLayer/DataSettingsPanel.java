package altera.ipbu.slite2.panels.PhysicalLayer;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCDescriptionLabel;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCMappedCombo;
import altera.ipbu.mvclib.MVCTextField;
import altera.ipbu.slite2.ComboBoxMaps;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * This class is responsible for implementing the data settings part of the physical layer page.
 *
 */
public class DataSettingsPanel extends CustomCorePanel {

    private static final long    serialVersionUID    = 1133011510785962777L;
    private MVCMappedCombo       m_transferSizeCombo;
    private MVCCombo             m_refClkCombo       = new MVCCombo();
    private MVCLabel             m_dataRateLbl       = new MVCLabel();
    private MVCLabel             m_transferSizeLbl   = new MVCLabel();
    private MVCTextField         m_dataRateTxt       = new MVCTextField(0);
    private MVCLabel             m_refClkLbl         = new MVCLabel();
    private MVCLabel             m_mbpsLbl           = new MVCLabel();
    private MVCLabel             m_columnsLbl        = new MVCLabel();
    private MVCLabel             m_refClkUnitLbl     = new MVCLabel();
    private MVCDescriptionLabel  m_transferDescLbl   = new MVCDescriptionLabel(4, 10);
    private MVCLabel             m_fillerLbl         = new MVCLabel();

    private ModelBaseClass          m_modelObj;

    /**
     * Constructor, builds the panel and acts as a control center.
     *
     * @param modelObj the model object
     */
    public DataSettingsPanel(ModelBaseClass modelObj) {
        super(20, 40);
        // set and store the model.
        m_modelObj = modelObj;

        // set up the panel header.
        setTitle("Data Settings");
        initializeComponents();
        layoutComponents();

    } // End of DataSettingsPanel.

    /**
     * Instantiate the controls, as well as perform in-line initialization.
     *
     */
    private void initializeComponents() {
        // set up the textual content of the controls and group them.
        m_dataRateLbl.setText("Data rate:");
        m_transferSizeLbl.setText("Transfer size:");
        m_refClkLbl.setText("Reference Clock Frequency:");

        // Set the Transfer Size description.
        m_transferDescLbl
            .setText("The transfer size determines the number of contiguous data columns. "
                + "This also determines the internal data path width.");
        m_transferDescLbl.setEditable(false);
        m_transferDescLbl.setFocusable(false);

        m_mbpsLbl.setText("Mbps");
        m_columnsLbl.setText("Columns");
        m_refClkUnitLbl.setText("MHz");

        m_dataRateTxt.setModelAndWatch(m_modelObj, "p_DRATE");
        // The transfer-size combo is built here rather than at declaration. layoutComponents must
        // therefore run after initializeComponents, or it meets a null combo.
        m_transferSizeCombo = new MVCMappedCombo(ComboBoxMaps.transferSizeMap);
        m_transferSizeCombo.setModelAndWatch(m_modelObj, "p_TSZE");
        m_refClkCombo.setModelAndWatch(m_modelObj, "ref_clk_config");
        // The reference clock label and combo both watch ref_clk_config, so the label is bound to
        // the model as well as given the fixed text above.
        m_refClkLbl.setModelAndWatch(m_modelObj, "ref_clk_config");

    } // End initializeComponents().

    /**
     * Adds the controls to the panel and manages their sizes and layout vars.
     *
     */
    private void layoutComponents() {
        // Set up the internal containers.
        JPanel m_dataSettingsVerticalBox = UIUtils.getBoxLayoutPanel(3);
        JPanel m_transferDescVerticalBox = UIUtils.getBoxLayoutPanel(3);
        JPanel m_dataRatePanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_transferSizePanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_fillerPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_refClkPanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);

        // Make sure the Unit Labels are the right size!
        m_mbpsLbl.setPreferredSize(CommonControlDimensions.getColumnUnitLabelSize());
        // Like the Mbps label, each unit label takes the size measured from "Columns". "Mbps",
        // "Columns" and "MHz" then occupy one width and the rows line up.
        m_columnsLbl.setPreferredSize(CommonControlDimensions.getColumnUnitLabelSize());
        m_refClkUnitLbl.setPreferredSize(CommonControlDimensions.getColumnUnitLabelSize());

        // Make sure all labels are the same size.
        m_dataRateLbl.setPreferredSize(CommonControlDimensions.getTransferLabelSize());
        // These two labels take the width of "Reference Clock Frequency:", so their fields start
        // in the same column. The reference clock label is not sized here; it keeps its own width
        // and is followed by a strut instead.
        m_transferSizeLbl.setPreferredSize(CommonControlDimensions.getTransferLabelSize());

        // Precisely match the size of the other combo boxes (don't just assume it will happen correctly).
        m_transferSizeCombo.setPreferredSize(CommonControlDimensions.getTransferComboSize());

        // Make sure text field matches the size of Combo Boxes.
        m_dataRateTxt.setPreferredSize(CommonControlDimensions.getTransferComboSize());

        // Give Reference clock combo a decent size.
        m_refClkCombo.setPreferredSize(UIUtils.getLongComboSize());

        // Force the hidden label size to the same size as the transfer size line.
        m_fillerLbl.setPreferredSize(CommonControlDimensions.getfillerPanelSize());

        // Add the controls to the row panels.
        m_dataRatePanel.add(Box.createHorizontalStrut(CommonControlDimensions.TSIZE_LBL_PAD));
        m_dataRatePanel.add(m_dataRateLbl);
        // The field was given the combo size, so it ends where the transfer-size combo ends.
        m_dataRatePanel.add(m_dataRateTxt);
        m_dataRatePanel.add(Box.createHorizontalStrut(CommonControlDimensions.TSIZE_LBL_PAD));
        m_dataRatePanel.add(m_mbpsLbl);

        // Each row starts with the same TSIZE_LBL_PAD strut that getfillerPanelSize counts into
        // its width.
        m_transferSizePanel.add(Box.createHorizontalStrut(CommonControlDimensions.TSIZE_LBL_PAD));
        m_transferSizePanel.add(m_transferSizeLbl);
        m_transferSizePanel.add(m_transferSizeCombo);
        m_transferSizePanel.add(Box.createHorizontalStrut(CommonControlDimensions.TSIZE_UNIT_PAD));
        m_transferSizePanel.add(m_columnsLbl);

        m_refClkPanel.add(Box.createHorizontalStrut(CommonControlDimensions.TSIZE_LBL_PAD));
        m_refClkPanel.add(m_refClkLbl);
        m_refClkPanel.add(Box.createHorizontalStrut(CommonControlDimensions.TSIZE_LBL_PAD));
        m_refClkPanel.add(m_refClkCombo);
        m_refClkPanel.add(Box.createHorizontalStrut(CommonControlDimensions.TSIZE_UNIT_PAD));
        m_refClkPanel.add(m_refClkUnitLbl);

        // The filler label has no text. Its preferred size reserves the full width of the
        // transfer-size line, so this column is at least that wide even when the other rows are
        // narrower.
        m_fillerPanel.add(m_fillerLbl);

        // Modify the display of the Description item.
        JPanel m_transferSizeDescriptionPanel = UIUtils.getBoxLayoutPanel(3);
        m_transferSizeDescriptionPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Transfer Size");
        tb.setTitleFont(DATABASE.CONTROL_FONT);
        m_transferSizeDescriptionPanel.setBorder(tb);

        // Place the description in an un-sized box layout for alignment.
        JPanel m_transferSizeBox = UIUtils.getBoxLayoutPanel(2);
        m_transferSizeBox.add(Box.createHorizontalStrut(4));
        // This is measured after setText, so the size follows the description text.
        Dimension m_reduced_size = UIUtils.getComponentDimension(m_transferDescLbl, 0);
        m_transferDescLbl.setPreferredSize(m_reduced_size);
        m_transferSizeBox.add(m_transferDescLbl);

        m_transferSizeDescriptionPanel.add(m_transferSizeBox);

        m_dataSettingsVerticalBox.add(m_dataRatePanel);
        m_dataSettingsVerticalBox.add(m_transferSizePanel);
        m_dataSettingsVerticalBox.add(m_refClkPanel);
        m_dataSettingsVerticalBox.add(m_fillerPanel);

        // Add the boxes to the page.
        m_transferDescVerticalBox.add(m_transferSizeDescriptionPanel);

        // All done.
        add(m_dataSettingsVerticalBox);
        add(m_transferDescVerticalBox);

    } // End layoutComponents().

} // End of Class DataSettingsPanel.
