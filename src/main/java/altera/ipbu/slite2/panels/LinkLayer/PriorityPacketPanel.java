/*
 * Builds a Swing settings panel whose checkboxes and combos are each bound to a named parameter of
 * one model object, arranged in three stacked groups: flow control, retry/timeout/segment size,
 * and a titled buffer-size group. The constructor stores the model, then initializeComponents sets
 * texts, preferred sizes and bindings, and only then does layoutComponents assemble rows through
 * loadHComponents. Each combo is an anonymous subclass whose modelUpdated runs the base behaviour
 * and then copies the combo's own enabled state onto its caption and unit labels. None of the
 * labels is bound to the model, so that copying is what greys them out together with their
 * control.
 */
package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCPanel;
import altera.ipbu.slite2.panels.CustomCorePanel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PriorityPacketPanel extends CustomCorePanel { 
    private static final long serialVersionUID = 4477674716358242995L;

    private MVCLabel           m_segmentSizeLbl      = new MVCLabel();
    /**
     * Runs the base update first so that isEnabled reflects the new model state, then applies it
     * to the caption and unit labels. m_segmentUnitLbl is declared further down, but the field is
     * read when modelUpdated runs, not when this combo is built. Binding happens only in
     * initializeComponents, after every field initializer has assigned its label.
     */
    private MVCCombo           m_segmentSizeCombo    = new MVCCombo() {
        private static final long serialVersionUID = 1L; 

        @Override
        public void modelUpdated(ModelBaseClass model) {
            super.modelUpdated(model);

            m_segmentSizeLbl.setEnabled(isEnabled());
            m_segmentUnitLbl.setEnabled(isEnabled());
        }
    };
    private MVCLabel           m_segmentUnitLbl      = new MVCLabel();
    private MVCCheckBox        m_enableFlowPriorityCbx = new MVCCheckBox();
    private MVCLabel           m_pauseLbl               = new MVCLabel();
    private MVCLabel           m_thresholdLbl           = new MVCLabel();
    private MVCLabel           m_refreshLbl             = new MVCLabel();
    /**
     * Same pattern as the segment size combo. The pause row's unit label is m_column1Lbl, so both
     * the "Pause quantum time" caption and its "Columns" unit follow this combo's enabled state.
     */
    private MVCCombo           m_pausePriorityCombo   = new MVCCombo() {
        private static final long serialVersionUID = 1L; 

        @Override
        public void modelUpdated(ModelBaseClass model) {
            super.modelUpdated(model);

            m_pauseLbl.setEnabled(isEnabled());
            m_column1Lbl.setEnabled(isEnabled());
        }
    };
    /**
     * The threshold row pairs with m_column2Lbl ("Elements"), which is also the label whose size
     * is copied onto all three unit labels.
     */
    private MVCCombo           m_thresholdPriorityCombo   = new MVCCombo() {
        private static final long serialVersionUID = 1L; 

        @Override
        public void modelUpdated(ModelBaseClass model) {
            super.modelUpdated(model);

            m_thresholdLbl.setEnabled(isEnabled());
            m_column2Lbl.setEnabled(isEnabled());
        }
    };
    /**
     * The refresh row pairs with m_column3Lbl ("Columns").
     */
    private MVCCombo           m_refreshPriorityCombo   = new MVCCombo() {
        private static final long serialVersionUID = 1L; 

        @Override
        public void modelUpdated(ModelBaseClass model) {
            super.modelUpdated(model);

            m_refreshLbl.setEnabled(isEnabled());
            m_column3Lbl.setEnabled(isEnabled());
        }
    };
    private MVCLabel           m_column1Lbl               = new MVCLabel();
    private MVCLabel           m_column2Lbl               = new MVCLabel();
    private MVCLabel           m_column3Lbl               = new MVCLabel();
    private MVCCheckBox        m_enableRetryCbx         = new MVCCheckBox();
    private MVCLabel           m_timeoutLbl             = new MVCLabel();
    /**
     * The timeout caption and its unit label both follow this combo. Neither label is tied to
     * m_enableRetryCbx, so they change only when the timeout parameter's own state changes.
     */
    private MVCCombo           m_timeoutCombo           = new MVCCombo() {
        private static final long serialVersionUID = 1L;

        @Override
        public void modelUpdated(ModelBaseClass model) {
            super.modelUpdated(model);

            m_timeoutLbl.setEnabled(isEnabled());
            m_timeoutUnitLbl.setEnabled(isEnabled());
        }
    };
    private MVCLabel           m_timeoutUnitLbl           = new MVCLabel();
    private MVCLabel           m_txPriorityBufferLbl    = new MVCLabel();
    private MVCLabel           m_rxPriorityBufferLbl    = new MVCLabel();
    /**
     * Unlike the other combos, this one and the transmitter combo raise the inherited
     * m_booUpdating flag around the label changes. They lower it again once both labels are set,
     * so the flag is true only during that span.
     */
    private MVCCombo           m_rxPriorityBufferCombo  = new MVCCombo()    {
        private static final long serialVersionUID = 1L; 

        @Override
        public void modelUpdated(ModelBaseClass model) {
            super.modelUpdated(model);

            m_booUpdating = true;

            m_rxPriorityBufferLbl.setEnabled(isEnabled());
            m_rxPriorityBufferUnitLbl.setEnabled(isEnabled());

            m_booUpdating = false;
        }
    };
    private MVCCombo           m_txPriorityBufferCombo  = new MVCCombo()    {
        private static final long serialVersionUID = 1L; 

        @Override
        public void modelUpdated(ModelBaseClass model) {
            super.modelUpdated(model);

            m_booUpdating = true;

            m_txPriorityBufferLbl.setEnabled(isEnabled());
            m_txPriorityBufferUnitLbl.setEnabled(isEnabled());

            m_booUpdating = false;
        }
    };
    private MVCLabel           m_rxPriorityBufferUnitLbl  = new MVCLabel();
    private MVCLabel           m_txPriorityBufferUnitLbl  = new MVCLabel();
    /**
     * The single model shared by every binding in this panel. It is assigned once in the
     * constructor and read by both initializeComponents and layoutComponents.
     */
    private ModelBaseClass     m_modelObj;

    public PriorityPacketPanel(ModelBaseClass m_modelObj) {
        super(20, 40);

        // Must be assigned before initializeComponents, which passes it to every setModelAndWatch
        // call; calling it earlier would bind the controls to null.
        this.m_modelObj = m_modelObj;
        setTitle("Priority Packet Settings"); //$NON-NLS-1$

        initializeComponents();
        layoutComponents();
    }

    private void initializeComponents() {
        // The panel itself watches the "priority_panel" parameter, and the buffer group in
        // layoutComponents watches the same name.
        setModelAndWatch(this.m_modelObj, "priority_panel"); //$NON-NLS-1$

        m_segmentSizeLbl.setText("Segment size:"); //$NON-NLS-1$
        m_segmentUnitLbl.setText("Bytes"); //$NON-NLS-1$
        m_segmentSizeCombo.setPreferredSize(UIUtils.getStandardComboSize());

        m_enableFlowPriorityCbx.setText("Enable flow control"); //$NON-NLS-1$
        m_pauseLbl.setText("Pause quantum time"); //$NON-NLS-1$
        m_thresholdLbl.setText("Threshold"); //$NON-NLS-1$
        m_refreshLbl.setText("Refresh period"); //$NON-NLS-1$
        m_column1Lbl.setText("Columns"); //$NON-NLS-1$
        m_column2Lbl.setText("Elements"); //$NON-NLS-1$
        m_column3Lbl.setText("Columns"); //$NON-NLS-1$

        // The reference variable is reused for each group. The checkbox gets a size computed from
        // itself.
        Dimension m_reduced_size = UIUtils.getComponentDimension(m_enableFlowPriorityCbx, 0);
        m_enableFlowPriorityCbx.setPreferredSize(m_reduced_size);
        // The size computed from the pause label is applied to all three caption labels, so their
        // combos start at the same x position in each row.
        m_reduced_size = UIUtils.getComponentDimension(m_pauseLbl, 10);
        m_pauseLbl.setPreferredSize(m_reduced_size);
        m_thresholdLbl.setPreferredSize(m_reduced_size);
        m_refreshLbl.setPreferredSize(m_reduced_size);
        // One size, derived from the "Elements" label, is shared by the three unit labels so the
        // unit column has one width.
        m_reduced_size = UIUtils.getComponentDimension(m_column2Lbl, 0);
        m_column1Lbl.setPreferredSize(m_reduced_size);
        m_column2Lbl.setPreferredSize(m_reduced_size);
        m_column3Lbl.setPreferredSize(m_reduced_size);
        m_pausePriorityCombo.setPreferredSize(UIUtils.getSmallComboSize());
        m_thresholdPriorityCombo.setPreferredSize(UIUtils.getSmallComboSize());
        m_refreshPriorityCombo.setPreferredSize(UIUtils.getSmallComboSize());

        m_enableRetryCbx.setText("Retry-on-error"); //$NON-NLS-1$
        m_timeoutLbl.setText("Timeout: "); //$NON-NLS-1$
        m_timeoutUnitLbl.setText("Columns"); //$NON-NLS-1$
        // The retry checkbox, timeout label and timeout unit label are each sized from themselves
        // rather than sharing a width.
        m_reduced_size = UIUtils.getComponentDimension(m_enableRetryCbx, 0);
        m_enableRetryCbx.setPreferredSize(m_reduced_size);
        m_reduced_size = UIUtils.getComponentDimension(m_timeoutLbl, 0);
        m_timeoutLbl.setPreferredSize(m_reduced_size);
        m_reduced_size = UIUtils.getComponentDimension(m_timeoutUnitLbl, 0);
        m_timeoutUnitLbl.setPreferredSize(m_reduced_size);
        m_timeoutCombo.setPreferredSize(UIUtils.getSmallComboSize());

        m_txPriorityBufferLbl.setText("Transmitter"); //$NON-NLS-1$
        m_rxPriorityBufferLbl.setText("Receiver"); //$NON-NLS-1$

        // The receiver label takes the transmitter label's size, keeping the two buffer combos
        // aligned.
        m_reduced_size = UIUtils.getComponentDimension(m_txPriorityBufferLbl, 10);
        m_txPriorityBufferLbl.setPreferredSize(m_reduced_size);
        m_rxPriorityBufferLbl.setPreferredSize(m_reduced_size); 
        m_txPriorityBufferCombo.setPreferredSize(UIUtils.getStandardComboSize());
        m_rxPriorityBufferCombo.setPreferredSize(UIUtils.getStandardComboSize());

        m_txPriorityBufferUnitLbl.setText("Bytes"); //$NON-NLS-1$
        m_rxPriorityBufferUnitLbl.setText("Bytes"); //$NON-NLS-1$

        // Bindings come last, after texts and sizes are set. Each control watches its own
        // parameter name on the same model, which is where the combos' modelUpdated overrides get
        // their enabled state.
        m_enableRetryCbx.setModelAndWatch(this.m_modelObj, "p_ROE_ENA"); //$NON-NLS-1$
        m_timeoutCombo.setModelAndWatch(this.m_modelObj, "p_ROE_TIMEOUT"); //$NON-NLS-1$
        m_segmentSizeCombo.setModelAndWatch(m_modelObj, "p_PRI_SEGSIZE"); //$NON-NLS-1$
        m_enableFlowPriorityCbx.setModelAndWatch(m_modelObj, "p_PRI_FC_ENA"); //$NON-NLS-1$
        m_pausePriorityCombo.setModelAndWatch(m_modelObj, "p_PRI_FC_TIME"); //$NON-NLS-1$
        m_thresholdPriorityCombo.setModelAndWatch(m_modelObj, "p_PRI_FC_THRES"); //$NON-NLS-1$
        m_refreshPriorityCombo.setModelAndWatch(m_modelObj, "p_PRI_FC_REFRESH"); //$NON-NLS-1$
        m_txPriorityBufferCombo.setModelAndWatch(m_modelObj, "p_TX_PRI_PSIZE"); //$NON-NLS-1$
        m_rxPriorityBufferCombo.setModelAndWatch(m_modelObj, "p_RX_PRI_PSIZE"); //$NON-NLS-1$
    }

    private void layoutComponents() {
        // Three vertical groups are stacked on this main panel, in order: flow control,
        // retry/timeout/segment, and buffers.
        JPanel m_mainVerticalPanel = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);

        // Priority Flow Control
        JPanel m_flowControlVerticalPanel = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);

        JPanel m_flowEnableHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_pauseHBox      = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_thresholdHBox  = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_refreshHBox    = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        
        // Checkbox rows pass null label and unit with zero indent, so the row is only strut(0),
        // the checkbox, strut(2).
        loadHComponents(m_flowEnableHBox, null, m_enableFlowPriorityCbx, null, 0);
        // Indent 25 shifts the dependent flow-control rows to the right of the enable checkbox,
        // giving strut(25), caption, combo, strut(2), unit.
        loadHComponents(m_pauseHBox, m_pauseLbl, m_pausePriorityCombo, m_column1Lbl, 25);
        loadHComponents(m_thresholdHBox, m_thresholdLbl, m_thresholdPriorityCombo, m_column2Lbl, 25);
        loadHComponents(m_refreshHBox, m_refreshLbl, m_refreshPriorityCombo, m_column3Lbl, 25);
    
        m_flowControlVerticalPanel.add(m_flowEnableHBox);
        m_flowControlVerticalPanel.add(m_pauseHBox);
        m_flowControlVerticalPanel.add(m_thresholdHBox);
        m_flowControlVerticalPanel.add(m_refreshHBox);

        // Retry, timeout and segment size
        JPanel m_timeoutVerticalPanel = UIUtils.getBoxLayoutPanel(BoxLayout.PAGE_AXIS);

        JPanel m_retryHBox   = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_timeoutHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_segmentSizePanel = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);

        loadHComponents(m_retryHBox, null, m_enableRetryCbx, null, 0);
        // The timeout and segment size rows use the same 25-pixel indent as the flow-control rows
        // below their checkbox.
        loadHComponents(m_timeoutHBox, m_timeoutLbl, m_timeoutCombo, m_timeoutUnitLbl, 25);
        loadHComponents(m_segmentSizePanel, m_segmentSizeLbl, m_segmentSizeCombo, m_segmentUnitLbl, 25);
        
        m_timeoutVerticalPanel.add(m_retryHBox);
        m_timeoutVerticalPanel.add(m_timeoutHBox);
        m_timeoutVerticalPanel.add(m_segmentSizePanel);
        
        // Transmitter and Receiver Buffers Panel
        MVCPanel m_bufferVerticalPanel = UIUtils.getBoxLayoutMVCPanel(BoxLayout.PAGE_AXIS);
        m_bufferVerticalPanel.setBorder(UIUtils.getTitledBorder("Buffer Size")); //$NON-NLS-1$
        m_bufferVerticalPanel.setModelAndWatch(this.m_modelObj, "priority_panel"); //$NON-NLS-1$

        JPanel m_txHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        JPanel m_rxHBox = UIUtils.getFlowLayoutPanel(FlowLayout.LEFT);
        
        // A 9-pixel indent is used here instead of 25, since these rows sit inside the titled
        // border rather than under a checkbox.
        loadHComponents(m_txHBox, m_txPriorityBufferLbl, m_txPriorityBufferCombo, m_txPriorityBufferUnitLbl, 9);
        loadHComponents(m_rxHBox, m_rxPriorityBufferLbl, m_rxPriorityBufferCombo, m_rxPriorityBufferUnitLbl, 9);
       
        m_bufferVerticalPanel.add(m_txHBox);
        m_bufferVerticalPanel.add(m_rxHBox);
        
        // Main Panel (will place all panels)
        m_mainVerticalPanel.add(m_flowControlVerticalPanel);
        m_mainVerticalPanel.add(m_timeoutVerticalPanel);
        m_mainVerticalPanel.add(m_bufferVerticalPanel);

        // Only the main panel is added to this component; every row reaches the screen through it.
        add(m_mainVerticalPanel);
    }

    /**
     * Appends one row left to right: a strut of indent_size pixels, the label if not null, the
     * component (always added), a fixed 2-pixel strut, then the unit label if not null. For
     * example, (p, lbl, combo, unit, 25) adds five children, while (p, null, cbx, null, 0) adds
     * three. Components go into m_panel in call order, so the FlowLayout.LEFT rows show them in
     * that order.
     */
    private void loadHComponents(JPanel m_panel, JLabel m_controlLabel, JComponent m_component, JLabel m_controlUnit,int indent_size) {     

        m_panel.add(Box.createHorizontalStrut(indent_size));

        if (m_controlLabel != null)
            m_panel.add(m_controlLabel);

        m_panel.add(m_component);
        m_panel.add(Box.createHorizontalStrut(2));

        if (m_controlUnit != null)
            m_panel.add(m_controlUnit);
    }
}
