/*
 * Builds a fixed-size options page of checkboxes and radio buttons, then binds each control to a
 * parameter of a ModelBaseClass model. The controls are split into a titled transmitter box, a
 * titled receiver box and a few top-level rows. The constructor only lays out the widgets with
 * absolute coordinates and localized captions. No control is tied to a model until setIPTBModel is
 * called. Several radio buttons share one parameter name and are told apart by the trigger value
 * each is given there.
 */
package altera.ipbu.pl4.pages;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCRadioButton;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;

/**
 * Every widget is kept in a private field so that setIPTBModel can reach the same instances the
 * constructor laid out.
 */
public class Panel2 extends WPanel {

  public Panel2() {
    initComponents();
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    // Every field is assigned here before any is positioned, so the later add and setBounds calls
    // never touch a null widget.
    m_FIFONBLOCKSgroup = new ButtonGroup();
    jPanel2 = new WPanel();
    mVCLabel3 = new MVCLabel();
    mVCLabel4 = new MVCLabel();
    mVCLabel5 = new MVCLabel();
    mVCLabel6 = new MVCLabel();
    m_TXLITEcbx = new MVCCheckBox();
    m_STATUS_OPTbtn = new MVCRadioButton();
    m_STATUS_PESSbtn = new MVCRadioButton();
    m_IGNBP_cbx = new MVCCheckBox();
    m_SWEOPcbx = new MVCCheckBox();
    m_BURSTLIMIT_ENcbx = new MVCCheckBox();
    mVCLabel1 = new MVCLabel();
    m_ERRCHKcbx = new MVCCheckBox();
    mVCLabel2 = new MVCLabel();
    m_MEMPARcbx = new MVCCheckBox();
    jPanel3 = new WPanel();
    mVCLabel7 = new MVCLabel();
    mVCLabel8 = new MVCLabel();
    mVCLabel9 = new MVCLabel();
    mVCLabel10 = new MVCLabel();
    mVCLabel11 = new MVCLabel();
    mVCLabel12 = new MVCLabel();
    mVCLabel13 = new MVCLabel();
    m_IGN_LVDSDPALOCKcbx = new MVCCheckBox();
    m_EOPDAVcbx = new MVCCheckBox();
    m_SAFE_EXT_STATUScbx = new MVCCheckBox();
    m_DIP4NONEbtn = new MVCRadioButton();
    m_DIP4OPTbtn = new MVCRadioButton();
    m_DIP4PESSbtn = new MVCRadioButton();
    m_EXTSTAT_BUFFbtn = new MVCRadioButton();
    m_EXTSTAT_USERbtn = new MVCRadioButton();
    m_FIFONBLOCK2btn = new MVCRadioButton();
    m_FIFONBLOCK4btn = new MVCRadioButton();

    // With a null layout the panel ignores its children's preferred sizes, and each widget shows
    // only at the rectangle given to its setBounds call. A widget added without bounds keeps the
    // default zero size and stays invisible.
    setLayout(null);

    // Maximum, minimum and preferred size are all 829 by 579, so an enclosing layout cannot
    // stretch or shrink the page. Both option boxes fit inside that width: the left spans x 20 to
    // 400 and the right spans x 432 to 812.
    setMaximumSize(new java.awt.Dimension(829, 579));
    setMinimumSize(new java.awt.Dimension(829, 579));
    setPreferredSize(new java.awt.Dimension(829, 579));
    jPanel2.setLayout(null);

    // The box title is a literal string, unlike the other captions, which come from the labels
    // bundle. The title is drawn in the panel's own font.
    jPanel2.setBorder(new javax.swing.border.TitledBorder(null, "Transmitter Options", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, getFont()));
    // ResourceBundle caches loaded bundles, so the repeated getBundle calls load the file once. A
    // missing key throws MissingResourceException, which aborts construction of the page.
    mVCLabel3.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_TXBOPT_LABEL"));
    jPanel2.add(mVCLabel3);
    // Captions are matched to their controls by a shared y value: this label at y 45 lines up with
    // the checkbox placed at x 232, y 45.
    mVCLabel3.setBounds(22,45,100,20);

    mVCLabel4.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_STATUS_MODE_LABEL"));
    jPanel2.add(mVCLabel4);
    mVCLabel4.setBounds(22,82,160,20);

    mVCLabel5.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_IGN_BP_LABEL"));
    jPanel2.add(mVCLabel5);
    mVCLabel5.setBounds(22,152,140,20);

    mVCLabel6.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_SW_IF_EOP_LABEL"));
    jPanel2.add(mVCLabel6);
    mVCLabel6.setBounds(22,192,150,20);

    mVCLabel11.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_BURSTLIMIT_EN_LABEL"));
    jPanel2.add(mVCLabel11);
    mVCLabel11.setBounds(22,232,150,20);

    // Checkboxes are given no text of their own, so the label on the same row is their only
    // visible caption.
    jPanel2.add(m_TXLITEcbx);
    m_TXLITEcbx.setBounds(232,45,30,21);

    m_STATUS_OPTbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("STATUS_OPTbtnLABEL"));
    m_STATUS_OPTbtn.setFont(getFont());
    jPanel2.add(m_STATUS_OPTbtn);
    // The status caption at y 82 serves both radio buttons, which are stacked 30 pixels apart at y
    // 82 and y 112.
    m_STATUS_OPTbtn.setBounds(232,82,110,23);

    m_STATUS_PESSbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("STATUS_PESSbtnLABEL"));
    m_STATUS_PESSbtn.setFont(getFont());
    jPanel2.add(m_STATUS_PESSbtn);
    m_STATUS_PESSbtn.setBounds(232,112,110,23);

    jPanel2.add(m_IGNBP_cbx);
    m_IGNBP_cbx.setBounds(232,152,30,21);

    jPanel2.add(m_SWEOPcbx);
    m_SWEOPcbx.setBounds(232,192,30,21);

    jPanel2.add(m_BURSTLIMIT_ENcbx);
    m_BURSTLIMIT_ENcbx.setBounds(232,232,30,21);

    add(jPanel2);
    // Child coordinates are relative to this box, so a label at x 22 inside it lands at x 42 on
    // the page.
    jPanel2.setBounds(20,80,380,295);

    // These two rows sit above both boxes, at y 10 and y 40, because the boxes start at y 80.
    mVCLabel1.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_ATLANTIC_ERRCHK_LABEL"));
    add(mVCLabel1);
    mVCLabel1.setBounds(20,10,140,16);

    add(m_ERRCHKcbx);
    m_ERRCHKcbx.setBounds(240,10,40,21);

    mVCLabel2.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_PAR_PROTECTED_LABEL"));
    add(mVCLabel2);
    mVCLabel2.setBounds(20,40,160,16);

    add(m_MEMPARcbx);
    m_MEMPARcbx.setBounds(240,40,40,21);

    jPanel3.setLayout(null);

    jPanel3.setBorder(new javax.swing.border.TitledBorder(null, "Receiver Options", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, getFont()));
    mVCLabel12.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_IGN_LVDSDPALOCK_LABEL"));
    jPanel3.add(mVCLabel12);
    mVCLabel12.setBounds(22,23,230,20);

    mVCLabel7.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_DIP4_MARK_LABEL"));
    jPanel3.add(mVCLabel7);
    mVCLabel7.setBounds(22,52,130,20);

    mVCLabel8.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_EOPDAV_LABEL"));
    jPanel3.add(mVCLabel8);
    mVCLabel8.setBounds(22,152,230,20);

    mVCLabel9.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_EXT_BP_LABEL"));
    jPanel3.add(mVCLabel9);
    mVCLabel9.setBounds(22,192,90,20);

    mVCLabel13.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_SAFE_EXT_STATUS_LABEL"));
    jPanel3.add(mVCLabel13);
    mVCLabel13.setBounds(22,257,230,20);

    // In the receiver box, checkboxes sit at x 262 and radio buttons at x 192, to the right of
    // labels that are at most 230 wide.
    jPanel3.add(m_IGN_LVDSDPALOCKcbx);
    m_IGN_LVDSDPALOCKcbx.setBounds(262,23,30,21);

    jPanel3.add(m_EOPDAVcbx);
    m_EOPDAVcbx.setBounds(262,152,30,21);

    // The three DIP4 buttons and the two EXTSTAT buttons join no ButtonGroup, so Swing does not
    // keep them mutually exclusive. Within each of these groups, the buttons share one model
    // parameter.
    m_DIP4NONEbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("DIP4MARK_NONEbtnLABEL"));
    m_DIP4NONEbtn.setFont(getFont());
    jPanel3.add(m_DIP4NONEbtn);
    m_DIP4NONEbtn.setBounds(192,52,90,23);

    m_DIP4OPTbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("DIP4MARK_OPTbtnLABEL"));
    m_DIP4OPTbtn.setFont(getFont());
    jPanel3.add(m_DIP4OPTbtn);
    m_DIP4OPTbtn.setBounds(192,82,100,23);

    m_DIP4PESSbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("DIP4MARK_PESSbtnLABEL"));
    m_DIP4PESSbtn.setFont(getFont());
    jPanel3.add(m_DIP4PESSbtn);
    m_DIP4PESSbtn.setBounds(192,112,110,23);

    m_EXTSTAT_BUFFbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_BUFFER_FILLbtnLABEL"));
    m_EXTSTAT_BUFFbtn.setFont(getFont());
    jPanel3.add(m_EXTSTAT_BUFFbtn);
    m_EXTSTAT_BUFFbtn.setBounds(192,192,130,23);

    m_EXTSTAT_USERbtn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_USER_CONTROLLEDbtnLABEL"));
    m_EXTSTAT_USERbtn.setFont(getFont());
    jPanel3.add(m_EXTSTAT_USERbtn);
    m_EXTSTAT_USERbtn.setBounds(192,222,130,23);

    jPanel3.add(m_SAFE_EXT_STATUScbx);
    m_SAFE_EXT_STATUScbx.setBounds(262,257,30,21);

    add(jPanel3);
    // This box sits 32 pixels to the right of the transmitter box, at the same y of 80 and the
    // same 380 by 295 size, so the two boxes line up.
    jPanel3.setBounds(432,80,380,295);

    mVCLabel10.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_FIFONBLOCKS_LABEL"));
    add(mVCLabel10);
    // The block-count row starts below both boxes, which end at y 375 (80 plus 295).
    mVCLabel10.setBounds(20,400,160,16);

    // Joining the group makes selecting one of these two buttons clear the other in Swing,
    // whatever the model holds.
    m_FIFONBLOCKSgroup.add(m_FIFONBLOCK2btn);
    m_FIFONBLOCK2btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("n2btnLABEL"));
    m_FIFONBLOCK2btn.setFont(getFont());
    add(m_FIFONBLOCK2btn);
    m_FIFONBLOCK2btn.setBounds(240,400,150,23);

    m_FIFONBLOCKSgroup.add(m_FIFONBLOCK4btn);
    m_FIFONBLOCK4btn.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("n4btnLABEL"));
    m_FIFONBLOCK4btn.setFont(getFont());
    add(m_FIFONBLOCK4btn);
    m_FIFONBLOCK4btn.setBounds(240,430,150,23);

  }//GEN-END:initComponents

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private WPanel jPanel2;
  private WPanel jPanel3;
  private MVCLabel mVCLabel1;
  private MVCLabel mVCLabel2;
  private MVCLabel mVCLabel3;
  private MVCLabel mVCLabel4;
  private MVCLabel mVCLabel5;
  private MVCLabel mVCLabel6;
  private MVCLabel mVCLabel7;
  private MVCLabel mVCLabel8;
  private MVCLabel mVCLabel9;
  private MVCLabel mVCLabel10;
  private MVCLabel mVCLabel11;
  private MVCLabel mVCLabel12;
  private MVCLabel mVCLabel13;
  private MVCRadioButton m_DIP4NONEbtn;
  private MVCRadioButton m_DIP4OPTbtn;
  private MVCRadioButton m_DIP4PESSbtn;
  private MVCCheckBox m_IGN_LVDSDPALOCKcbx;
  private MVCCheckBox m_EOPDAVcbx;
  private MVCCheckBox m_ERRCHKcbx;
  private MVCRadioButton m_EXTSTAT_BUFFbtn;
  private MVCRadioButton m_EXTSTAT_USERbtn;
  private MVCCheckBox m_SAFE_EXT_STATUScbx;
  private MVCCheckBox m_IGNBP_cbx;
  private MVCCheckBox m_MEMPARcbx;
  private MVCRadioButton m_STATUS_OPTbtn;
  private MVCRadioButton m_STATUS_PESSbtn;
  private MVCCheckBox m_SWEOPcbx;
  private MVCCheckBox m_TXLITEcbx;
  private MVCCheckBox m_BURSTLIMIT_ENcbx;
  private MVCRadioButton m_FIFONBLOCK2btn;
  private MVCRadioButton m_FIFONBLOCK4btn;
  /**
   * This is the only ButtonGroup on the page, and it holds just the two block-count buttons.
   */
  private ButtonGroup m_FIFONBLOCKSgroup;
  // End of variables declaration//GEN-END:variables


  // Binds each control to its model parameter; radio buttons select on their trigger value.
  public void setIPTBModel(ModelBaseClass model) {
    // All buttons of one group pass the same parameter name; for example, all three DIP4 buttons
    // watch p_DIP4_MARK.
    m_DIP4NONEbtn.setModelAndWatch(model,"p_DIP4_MARK");
    m_DIP4OPTbtn.setModelAndWatch(model,"p_DIP4_MARK");
    m_DIP4PESSbtn.setModelAndWatch(model,"p_DIP4_MARK");
    m_IGN_LVDSDPALOCKcbx.setModelAndWatch(model,"p_IGN_LVDSDPALOCK");
    m_EOPDAVcbx.setModelAndWatch(model,"pw_EOPDAV");
    m_ERRCHKcbx.setModelAndWatch(model,"pw_ERRCHK");
    m_SWEOPcbx.setModelAndWatch(model,"pw_SW_IF_EOP");
    m_EXTSTAT_BUFFbtn.setModelAndWatch(model,"pw_EXTSTAT");
    m_EXTSTAT_USERbtn.setModelAndWatch(model,"pw_EXTSTAT");
    m_SAFE_EXT_STATUScbx.setModelAndWatch(model,"p_safe_ext_status");
    m_IGNBP_cbx.setModelAndWatch(model,"pw_IGN_BP");
    m_MEMPARcbx.setModelAndWatch(model,"pw_MEMPAR");
    m_STATUS_OPTbtn.setModelAndWatch(model,"pw_STATUS_MODE");
    m_STATUS_PESSbtn.setModelAndWatch(model,"pw_STATUS_MODE");
    m_TXLITEcbx.setModelAndWatch(model,"p_TXLITE");
    m_BURSTLIMIT_ENcbx.setModelAndWatch(model,"p_BURSTLIMIT_EN");


    // Each button in a group gets a distinct value of the parameter it shares: p_DIP4_MARK uses
    // NONE, OPT and PESS.
    m_DIP4NONEbtn.setTriggerValue("NONE");
    m_DIP4OPTbtn.setTriggerValue("OPT");
    m_DIP4PESSbtn.setTriggerValue("PESS");
    // For pw_EXTSTAT, the BUFF button is 0 and the USER button is 1.
    m_EXTSTAT_BUFFbtn.setTriggerValue("0");
    m_EXTSTAT_USERbtn.setTriggerValue("1");
    // For pw_STATUS_MODE the numbering runs the other way from pw_EXTSTAT: the OPT button is 1 and
    // the PESS button is 0.
    m_STATUS_OPTbtn.setTriggerValue("1");
    m_STATUS_PESSbtn.setTriggerValue("0");

    // Unlike the groups above, the two block-count buttons each watch a parameter of their own,
    // with trigger values 2 and 4. Their exclusiveness on screen comes from m_FIFONBLOCKSgroup
    // rather than from a shared parameter.
    m_FIFONBLOCK2btn.setModelAndWatch(model,"p_FIFONBLOCKS_2");
    m_FIFONBLOCK2btn.setTriggerValue("2");
    m_FIFONBLOCK4btn.setModelAndWatch(model,"p_FIFONBLOCKS_4");
    m_FIFONBLOCK4btn.setTriggerValue("4");
  }
}
