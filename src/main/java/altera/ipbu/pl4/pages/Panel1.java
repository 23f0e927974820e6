/*
 * Builds a fixed-size PL4 configuration page of labelled radio buttons, check boxes, combos and
 * text fields, taking its text from a resource bundle and placing each control at absolute
 * positions. setIPTBModel attaches each control to a named parameter of a model and gives each
 * radio button the value it stands for. setModel keeps the PL4Model, registers the panel on it and
 * applies the show/hide rules. Events from the data-rate field and the launch button come back
 * through actionPerformed, which may start the model on its own thread and then recomputes which
 * PLL-frequency controls are visible.
 */
package altera.ipbu.pl4.pages;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.PL4Model;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.mvclib.MVCTextField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The panel is its own listener, registered only on the data-rate field and the ALTLVDS launch
 * button in initComponents.
 */
public class Panel1 extends WPanel implements ActionListener {

    /**
     * Builds and places every control but attaches no model, so setModel must run before any event
     * reaches actionPerformed.
     */
    public Panel1() {
        initComponents();
        guiFixes();
    }

    private void guiFixes() {
    }

    /**
     * All controls are created first, then each is added with absolute bounds on a null layout, so
     * moving one means editing its setBounds call. The panel size is pinned to 829 by 579 as
     * minimum, maximum and preferred size alike.
     */
    private void initComponents() {

        // Each ButtonGroup makes its radio buttons mutually exclusive: DFLOW holds TX/RX, DPATHW
        // 32/64/128, BUFCFG EADDR/SEPFIFO, FIFOCLK SINGLE/MULTIPLE, ATLIF 32/64/128, STATUS
        // posedge/negedge and STAT_IO LVTTL/LVDS.
        m_DFLOWgroup = new ButtonGroup();
        m_DPATHWgroup = new ButtonGroup();
        m_BUFCFGgroup = new ButtonGroup();
        m_FIFOCLKgroup = new ButtonGroup();
        m_ATLIFgroup = new ButtonGroup();
        m_STATUSgroup = new ButtonGroup();
        m_STAT_IOgroup = new ButtonGroup();
        mVCLabel1 = new MVCLabel();
        m_FAMILYcombo = new MVCCombo();
        mVCLabel2 = new MVCLabel();
        m_TXbtn = new MVCRadioButton();
        m_RXbtn = new MVCRadioButton();
        mVCLabel3 = new MVCLabel();
        mVCLabel3b = new MVCLabel();
        mVCLabel4 = new MVCLabel();
        mVCLabel4b = new MVCLabel();
        m_DPAcbx = new MVCCheckBox();
        m_DPLL_HOLDcbx = new MVCCheckBox();
        m_DRATEtxt = new MVCTextField(0);
        m_PLLfreqtxt = new MVCTextField(0);
        LaunchALTLVDS = new JButton();
        mVCLabel5 = new MVCLabel();
        m_DPATH32btn = new MVCRadioButton();
        m_DPATH64btn = new MVCRadioButton();
        m_DPATH128btn = new MVCRadioButton();
        mVCLabel6 = new MVCLabel();
        m_EADDRbtn = new MVCRadioButton();
        m_SEPFIFObtn = new MVCRadioButton();
        mVCLabel7 = new MVCLabel();
        mVCLabel8 = new MVCLabel();
        m_PSIZEcombo = new MVCCombo();
        m_NPORTScombo = new MVCCombo();
        jLabel14 = new JLabel();
        mVCLabel9 = new MVCLabel();
        mVCLabel10 = new MVCLabel();
        mVCLabel11 = new MVCLabel();
        mVCLabel12 = new MVCLabel();
        mVCLabel13 = new MVCLabel();
        m_PROG_STATEDGEcbx = new MVCCheckBox();
        m_POSEDGEbtn = new MVCRadioButton();
        m_NEGEDGEbtn = new MVCRadioButton();
        m_LVTTLbtn = new MVCRadioButton();
        m_LVDSbtn = new MVCRadioButton();
        m_ATL32btn = new MVCRadioButton();
        m_ATL64btn = new MVCRadioButton();
        m_ATL128btn = new MVCRadioButton();
        m_MULTIPLEbtn = new MVCRadioButton();
        m_SINGLEbtn = new MVCRadioButton();
        jLabel15 = new JLabel();

        setLayout(null);

        this.setMaximumSize(new Dimension(829, 579));
        this.setMinimumSize(new Dimension(829, 579));
        this.setPreferredSize(new Dimension(829, 579));

        // Every caption is fetched by key from the labels resource bundle; a missing bundle or key
        // throws MissingResourceException, and construction fails.
        mVCLabel1.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_FAMILY_LABEL"));
        add(mVCLabel1);
        mVCLabel1.setBounds(20, 20, 106, 20);

        m_FAMILYcombo.setFont(getFont());
        add(m_FAMILYcombo);
        m_FAMILYcombo.setBounds(254, 20, 105, 22);

        mVCLabel2.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_DFLOW_LABEL"));
        add(mVCLabel2);
        mVCLabel2.setBounds(20, 50, 136, 20);

        m_DFLOWgroup.add(m_TXbtn);
        m_TXbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("TXbtnLABEL"));
        m_TXbtn.setActionCommand(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("TXbtnLABEL"));
        m_TXbtn.setFont(getFont());
        add(m_TXbtn);
        m_TXbtn.setBounds(250, 50, 100, 23);

        m_DFLOWgroup.add(m_RXbtn);
        m_RXbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("RXbtnLABEL"));
        m_RXbtn.setFont(getFont());
        add(m_RXbtn);
        m_RXbtn.setBounds(370, 50, 90, 23);

        mVCLabel3.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_DPA_LABEL"));
        add(mVCLabel3);
        mVCLabel3.setBounds(20, 80, 176, 20);
        add(m_DPAcbx);
        m_DPAcbx.setBounds(250, 80, 30, 21);

        mVCLabel3b.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_DPLL_HOLD_LABEL"));
        add(mVCLabel3b);
        mVCLabel3b.setBounds(400, 80, 120, 20);
        // Unlike most rows, this check box sits to the left of its own label (x=370 against 400).
        // Both are hidden once setModel calls updateShowHideDPLLHold(false).
        add(m_DPLL_HOLDcbx);
        m_DPLL_HOLDcbx.setBounds(370, 80, 30, 21);

        mVCLabel4.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_DRATE_LABEL"));
        add(mVCLabel4);
        mVCLabel4.setBounds(20, 110, 106, 20);
        add(m_DRATEtxt);
        m_DRATEtxt.setBounds(254, 110, 100, 19);
        // An action event from the data-rate field reaches actionPerformed, which only reruns
        // updateShowHideRules because the source is not the launch button.
        m_DRATEtxt.addActionListener(this);

        mVCLabel4b.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_PLLFREQ_LABEL"));
        add(mVCLabel4b);
        mVCLabel4b.setBounds(20, 140, 200, 20);
        add(m_PLLfreqtxt);
        m_PLLfreqtxt.setBounds(254, 140, 200, 20);
        // The PLL input frequency field cannot be edited by the user; actionPerformed writes a
        // progress message into it when the launch button starts the model thread.
        m_PLLfreqtxt.setEnabled(false);

        LaunchALTLVDS.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_PLLFREQ_BUTTON"));
        // The launch button shares actionPerformed with the data-rate field, and the handler tells
        // the two apart by event source.
        LaunchALTLVDS.addActionListener(this);

        add(LaunchALTLVDS);
        LaunchALTLVDS.setBounds(500, 140, 250, 20);

        mVCLabel5.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_DPATHW_LABEL"));
        add(mVCLabel5);
        mVCLabel5.setBounds(20, 170, 106, 20);

        // The width buttons stack top-down as 128 (y=170), 64 (y=190) and 32 (y=210), the reverse
        // of the order they are created in; the ATL width buttons further down follow the same
        // pattern.
        m_DPATHWgroup.add(m_DPATH32btn);
        m_DPATH32btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("n32btnLABEL"));
        m_DPATH32btn.setFont(getFont());
        add(m_DPATH32btn);
        m_DPATH32btn.setBounds(250, 210, 168, 23);

        m_DPATHWgroup.add(m_DPATH64btn);
        m_DPATH64btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("n64btnLABEL"));
        m_DPATH64btn.setFont(getFont());
        add(m_DPATH64btn);
        m_DPATH64btn.setBounds(250, 190, 148, 23);

        m_DPATHWgroup.add(m_DPATH128btn);
        m_DPATH128btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("n128btnLABEL"));
        m_DPATH128btn.setFont(getFont());
        add(m_DPATH128btn);
        m_DPATH128btn.setBounds(250, 170, 136, 23);

        mVCLabel6.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_FIFOCFG_LABEL"));
        add(mVCLabel6);
        mVCLabel6.setBounds(20, 240, 106, 20);

        m_BUFCFGgroup.add(m_EADDRbtn);
        m_EADDRbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("EADDRbtnLABEL"));
        m_EADDRbtn.setFont(getFont());
        add(m_EADDRbtn);
        m_EADDRbtn.setBounds(250, 240, 280, 23);

        m_BUFCFGgroup.add(m_SEPFIFObtn);
        m_SEPFIFObtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("SEPFIFObtnLABEL"));
        m_SEPFIFObtn.setFont(getFont());
        m_SEPFIFObtn.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_SEPFIFObtnActionPerformed(evt);
            }
        });
        add(m_SEPFIFObtn);
        m_SEPFIFObtn.setBounds(250, 260, 130, 23);

        mVCLabel7.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_NPORTS_LABEL"));
        add(mVCLabel7);
        mVCLabel7.setBounds(20, 300, 126, 20);

        mVCLabel8.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_PSIZE_LABEL"));
        add(mVCLabel8);
        mVCLabel8.setBounds(20, 330, 106, 20);

        m_PSIZEcombo.setFont(getFont());
        add(m_PSIZEcombo);
        m_PSIZEcombo.setBounds(254, 330, 100, 22);

        m_NPORTScombo.setFont(getFont());
        add(m_NPORTScombo);
        m_NPORTScombo.setBounds(254, 300, 100, 22);

        // Unit captions are plain strings, not bundle entries: Bytes beside the packet-size combo
        // here, and Mbps beside the data-rate field at the end.
        jLabel14.setText("Bytes");
        add(jLabel14);
        jLabel14.setBounds(364, 330, 50, 19);

        mVCLabel9.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_ATL_CLK_DOMAIN"));
        add(mVCLabel9);
        mVCLabel9.setBounds(20, 370, 159, 20);

        mVCLabel10.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_ATLIFWIDTH"));
        add(mVCLabel10);
        mVCLabel10.setBounds(20, 420, 139, 20);

        mVCLabel11.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_STATEDGE_LABEL"));
        add(mVCLabel11);
        mVCLabel11.setBounds(20, 500, 176, 20);

        mVCLabel13.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_PROG_STATEDGE_LABEL"));
        add(mVCLabel13);
        mVCLabel13.setBounds(510, 500, 176, 20);
        // As with the DPLL hold row, this check box is placed left of its label (x=490 against
        // 510) rather than in the x=250 control column.
        add(m_PROG_STATEDGEcbx);
        m_PROG_STATEDGEcbx.setBounds(490, 500, 20, 20);

        mVCLabel12.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_STAT_IO_LABEL"));
        add(mVCLabel12);
        mVCLabel12.setBounds(20, 530, 176, 20);

        m_STATUSgroup.add(m_POSEDGEbtn);
        m_POSEDGEbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("POSITIVEbtnLABEL"));
        m_POSEDGEbtn.setFont(getFont());
        add(m_POSEDGEbtn);
        m_POSEDGEbtn.setBounds(250, 500, 102, 23);

        m_STATUSgroup.add(m_NEGEDGEbtn);
        m_NEGEDGEbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("NEGATIVEbtnLABEL"));
        m_NEGEDGEbtn.setFont(getFont());
        add(m_NEGEDGEbtn);
        m_NEGEDGEbtn.setBounds(370, 500, 110, 23);

        m_STAT_IOgroup.add(m_LVTTLbtn);
        m_LVTTLbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("LVTTLbtnLABEL"));
        m_LVTTLbtn.setFont(getFont());
        add(m_LVTTLbtn);
        m_LVTTLbtn.setBounds(250, 530, 102, 23);

        m_STAT_IOgroup.add(m_LVDSbtn);
        m_LVDSbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("LVDSbtnLABEL"));
        m_LVDSbtn.setFont(getFont());
        add(m_LVDSbtn);
        m_LVDSbtn.setBounds(370, 530, 110, 23);

        m_ATLIFgroup.add(m_ATL32btn);
        m_ATL32btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("ATL_IF_32btnLABEL"));
        m_ATL32btn.setFont(getFont());
        add(m_ATL32btn);
        m_ATL32btn.setBounds(250, 460, 70, 23);

        m_ATLIFgroup.add(m_ATL64btn);
        m_ATL64btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("ATL_IF_64btnLABEL"));
        m_ATL64btn.setFont(getFont());
        add(m_ATL64btn);
        m_ATL64btn.setBounds(250, 440, 90, 23);

        m_ATLIFgroup.add(m_ATL128btn);
        m_ATL128btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("ATL_IF_128btnLABEL"));
        m_ATL128btn.setFont(getFont());
        add(m_ATL128btn);
        m_ATL128btn.setBounds(250, 420, 90, 23);

        // Single clock (y=370) is drawn above multiple clock (y=390), even though multiple is
        // created and grouped first.
        m_FIFOCLKgroup.add(m_MULTIPLEbtn);
        m_MULTIPLEbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("MULTIPLE_CLKbtnLABEL"));
        m_MULTIPLEbtn.setFont(getFont());
        add(m_MULTIPLEbtn);
        m_MULTIPLEbtn.setBounds(250, 390, 160, 23);

        m_FIFOCLKgroup.add(m_SINGLEbtn);
        m_SINGLEbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("SINGLE_CLKbtnLABEL"));
        m_SINGLEbtn.setFont(getFont());
        add(m_SINGLEbtn);
        m_SINGLEbtn.setBounds(250, 370, 160, 23);

        jLabel15.setText("Mbps");
        add(jLabel15);
        jLabel15.setBounds(364, 110, 60, 19);
    }

    private void m_SEPFIFObtnActionPerformed(java.awt.event.ActionEvent evt) {
    }
    /**
     * Assigned only in setModel; actionPerformed and updateShowHideRules dereference it, so both
     * throw NullPointerException if they run before setModel.
     */
    private PL4Model model;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private MVCLabel mVCLabel1;
    private MVCLabel mVCLabel10;
    private MVCLabel mVCLabel11;
    private MVCLabel mVCLabel12;
    private MVCLabel mVCLabel13;
    private MVCLabel mVCLabel2;
    private MVCLabel mVCLabel3;
    private MVCLabel mVCLabel3b;
    private MVCLabel mVCLabel4;
    private MVCLabel mVCLabel4b;
    private MVCLabel mVCLabel5;
    private MVCLabel mVCLabel6;
    private MVCLabel mVCLabel7;
    private MVCLabel mVCLabel8;
    private MVCLabel mVCLabel9;
    private MVCRadioButton m_ATL128btn;
    private MVCRadioButton m_ATL32btn;
    private MVCRadioButton m_ATL64btn;
    private ButtonGroup m_ATLIFgroup;
    private ButtonGroup m_BUFCFGgroup;
    private ButtonGroup m_DFLOWgroup;
    private MVCRadioButton m_DPATH128btn;
    private MVCRadioButton m_DPATH32btn;
    private MVCRadioButton m_DPATH64btn;
    private ButtonGroup m_DPATHWgroup;
    private MVCCheckBox m_DPAcbx;
    private MVCCheckBox m_DPLL_HOLDcbx;
    private MVCCheckBox m_PROG_STATEDGEcbx;
    private MVCTextField m_DRATEtxt;
    private MVCTextField m_PLLfreqtxt;
    private MVCRadioButton m_EADDRbtn;
    private MVCCombo m_FAMILYcombo;
    private ButtonGroup m_FIFOCLKgroup;
    private MVCRadioButton m_MULTIPLEbtn;
    private MVCRadioButton m_NEGEDGEbtn;
    private MVCCombo m_NPORTScombo;
    private MVCRadioButton m_POSEDGEbtn;
    private MVCRadioButton m_LVTTLbtn;
    private MVCRadioButton m_LVDSbtn;
    private MVCCombo m_PSIZEcombo;
    private MVCRadioButton m_RXbtn;
    private MVCRadioButton m_SEPFIFObtn;
    private MVCRadioButton m_SINGLEbtn;
    private ButtonGroup m_STATUSgroup;
    private ButtonGroup m_STAT_IOgroup;
    private MVCRadioButton m_TXbtn;
    private JButton LaunchALTLVDS;

    /**
     * Attaches every control to a parameter name on the given model. Radio buttons that share a
     * name (TX/RX on p_DFLOW, EADDR/SEPFIFO on p_FIFOCFG, SINGLE/MULTIPLE on p_ATL_CLK_DOMAIN,
     * posedge/negedge on pw_STATEDGE, LVTTL/LVDS on p_STAT_IO) are told apart only by their
     * trigger values. The data-path and ATL width buttons each watch a separate parameter. The
     * model passed in here is not stored in the model field; setModel does that separately.
     */
    public void setIPTBModel(altera.ipbu.flowbase.netlist.model.ModelBaseClass model) {

        m_FAMILYcombo.setModelAndWatch(model, "p_family_id");
        m_DRATEtxt.setModelAndWatch(model, "p_DRATE");
        m_PLLfreqtxt.setModelAndWatch(model, "p_PLL_INPUT_FREQ");
        m_TXbtn.setModelAndWatch(model, "p_DFLOW");
        m_RXbtn.setModelAndWatch(model, "p_DFLOW");
        m_DPAcbx.setModelAndWatch(model, "p_DPA");
        m_DPLL_HOLDcbx.setModelAndWatch(model, "p_DPLL_HOLD");
        // The data-path width buttons get their trigger values right after binding; the remaining
        // radio buttons get theirs in the block below, once all bindings are made.
        m_DPATH32btn.setModelAndWatch(model, "p_DPATHW_32");
        m_DPATH32btn.setTriggerValue("32");
        m_DPATH64btn.setModelAndWatch(model, "p_DPATHW_64");
        m_DPATH64btn.setTriggerValue("64");
        m_DPATH128btn.setModelAndWatch(model, "p_DPATHW_128");
        m_DPATH128btn.setTriggerValue("128");
        m_EADDRbtn.setModelAndWatch(model, "p_FIFOCFG");
        m_SEPFIFObtn.setModelAndWatch(model, "p_FIFOCFG");
        m_NPORTScombo.setModelAndWatch(model, "p_NPORTS");
        m_PSIZEcombo.setModelAndWatch(model, "p_PSIZE");
        m_SINGLEbtn.setModelAndWatch(model, "p_ATL_CLK_DOMAIN");
        m_MULTIPLEbtn.setModelAndWatch(model, "p_ATL_CLK_DOMAIN");
        m_ATL128btn.setModelAndWatch(model, "p_ATLIFWIDTH_128");
        m_ATL64btn.setModelAndWatch(model, "p_ATLIFWIDTH_64");
        m_ATL32btn.setModelAndWatch(model, "p_ATLIFWIDTH_32");
        m_POSEDGEbtn.setModelAndWatch(model, "pw_STATEDGE");
        m_NEGEDGEbtn.setModelAndWatch(model, "pw_STATEDGE");
        m_PROG_STATEDGEcbx.setModelAndWatch(model, "pw_PROG_STATEDGE");
        m_LVTTLbtn.setModelAndWatch(model, "p_STAT_IO");
        m_LVDSbtn.setModelAndWatch(model, "p_STAT_IO");


        // Trigger strings are distinct within each shared parameter. Their exact spelling matters
        // where rules test them: updateShowHideRules compares model.m_DFLOW's value with "RX" by
        // case-sensitive equals.
        m_SINGLEbtn.setTriggerValue("SINGLE");
        m_MULTIPLEbtn.setTriggerValue("MULTIPLE");

        m_TXbtn.setTriggerValue("TX");
        m_RXbtn.setTriggerValue("RX");

        m_EADDRbtn.setTriggerValue("EADDR");
        m_SEPFIFObtn.setTriggerValue("SEPFIFO");

        m_ATL128btn.setTriggerValue("128");
        m_ATL64btn.setTriggerValue("64");
        m_ATL32btn.setTriggerValue("32");

        m_POSEDGEbtn.setTriggerValue("posedge");
        m_NEGEDGEbtn.setTriggerValue("negedge");

        m_LVTTLbtn.setTriggerValue("LVTTL");
        m_LVDSbtn.setTriggerValue("LVDS");

    }

    /**
     * Casting to PL4Model means any other ModelBaseClass subtype throws ClassCastException. The
     * model then gets a back-reference to this panel through panel1. The field is assigned before
     * updateShowHideRules because that method reads it, and passing false hides the DPLL hold row.
     */
    public void setModel(altera.ipbu.flowbase.netlist.model.ModelBaseClass m) {
        System.out.println("setModel");
        model = (PL4Model) m;
        model.panel1 = this;
        updateShowHideRules();
        updateShowHideDPLLHold(false);
    }

    /**
     * The launch branch runs only while model.ALTLVDS_call_in_progress is false, so a press during
     * a call does nothing but refresh visibility. The PL4Model is run as a Runnable on a new
     * thread, keeping the event thread free while it works. Every event, from either source, ends
     * with updateShowHideRules.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(LaunchALTLVDS) && !model.ALTLVDS_call_in_progress) {
            m_PLLfreqtxt.setText("ALTLVDS call in progress...");
            new Thread(model).start();
        }
        updateShowHideRules();
    }

    /**
     * Shows or hides the PLL frequency label, field and launch button together. Example: flow "TX"
     * with an m_DPATHW_32 value of "64" makes datapath_is_32 false, so all three are shown; "TX"
     * with "32", or any "RX", hides them. A non-numeric value makes parseInt throw
     * NumberFormatException before any visibility changes.
     */
    public void updateShowHideRules() {
        String RxTx = model.m_DFLOW.getValue();
        boolean datapath_is_32 = Integer.parseInt(model.m_DPATHW_32.getValue()) == 32;
        // The PLL input frequency controls only apply to a TX flow with a wider data path
        if (RxTx.equals("RX") || datapath_is_32) {
            LaunchALTLVDS.setVisible(false);
            m_PLLfreqtxt.setVisible(false);
            mVCLabel4b.setVisible(false);
        } else {
            LaunchALTLVDS.setVisible(true);
            m_PLLfreqtxt.setVisible(true);
            mVCLabel4b.setVisible(true);
        }
    }

    /**
     * Shows the DPLL hold check box and its label when fake is true and hides both when it is
     * false; setModel passes false.
     */
    public void updateShowHideDPLLHold(boolean fake) {
        if (fake) {
            m_DPLL_HOLDcbx.setVisible(true);
            mVCLabel3b.setVisible(true);
        } else {
            m_DPLL_HOLDcbx.setVisible(false);
            mVCLabel3b.setVisible(false);
        }
    }
}
