/*
 * Builds a fixed-size Swing form with three titled boxes of labelled rows, topped by a pair of
 * radio buttons, and then ties each input control to a named property of a model object. The
 * constructor runs initComponents, which creates every child, places it with absolute setBounds
 * coordinates and reads most label texts from the labels resource bundle. setIPTBModel is a
 * separate later step. It hands one model to each input control along with a property key string.
 * This class keeps no values of its own, so controls have no model attached from here until
 * setIPTBModel is called.
 */
package altera.ipbu.pl4.pages;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.mvclib.MVCCheckBox;
import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.mvclib.MVCRadioButton;

import java.util.ResourceBundle;

import javax.swing.JLabel;

public class Panel3 extends WPanel {
	/**
	 * initComponents must run here because setIPTBModel dereferences the control fields, and only
	 * initComponents assigns them; a Panel3 always has them set once construction returns.
	 */
	public Panel3() {
		initComponents();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() { // GEN-BEGIN:initComponents
		jPanel2 = new WPanel();
		mVCLabel2 = new MVCLabel();
		mVCLabel3 = new MVCLabel();
		mVCLabel4 = new MVCLabel();
		mVCLabel5 = new MVCLabel();
		mVCLabel6 = new MVCLabel();
		m_ASYMMcbx = new MVCCheckBox();
		m_PROGCALLENcbx = new MVCCheckBox();
		m_CALMcombo = new MVCCombo();
		m_MAXCALLENcombo = new MVCCombo();
		m_HITLESScbx = new MVCCheckBox();
		jLabel14 = new JLabel();
		jLabel15 = new JLabel();
		jPanel3 = new WPanel();
		m_FTHcombo = new MVCCombo();
		m_DIP2GOODcombo = new MVCCombo();
		m_DIP2BADcombo = new MVCCombo();
		m_ALPHAcombo = new MVCCombo();
		m_MAXTcombo = new MVCCombo();
		m_BURSTLIMITcombo = new MVCCombo();
		m_MB2combo = new MVCCombo();
		m_MB1combo = new MVCCombo();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		m_BRSTcombo = new MVCCombo();
		mVCLabel7 = new MVCLabel();
		mVCLabel8 = new MVCLabel();
		mVCLabel9 = new MVCLabel();
		mVCLabel10 = new MVCLabel();
		mVCLabel11 = new MVCLabel();
		mVCLabel12 = new MVCLabel();
		mVCLabel13 = new MVCLabel();
		mVCLabel14 = new MVCLabel();
		jPanel4 = new WPanel();
		mVCLabel15 = new MVCLabel();
		mVCLabel16 = new MVCLabel();
		mVCLabel17 = new MVCLabel();
		mVCLabel18 = new MVCLabel();
		mVCLabel19 = new MVCLabel();
		mVCLabel20 = new MVCLabel();
		m_AEcombo = new MVCCombo();
		m_AFcombo = new MVCCombo();
		m_FTLcombo = new MVCCombo();
		m_DIP4BADcombo = new MVCCombo();
		m_DIP4GOODcombo = new MVCCombo();
		jLabel9 = new JLabel();
		jLabel10 = new JLabel();
		jLabel11 = new JLabel();
		jLabel12 = new JLabel();
		jLabel13 = new JLabel();
		mVCLabel1 = new MVCLabel();
		m_FIXEDbtn = new MVCRadioButton();
		m_REALTIMEbtn = new MVCRadioButton();

		// With a null layout no layout manager runs, so each child's setBounds is its final
		// position and size. Moving a row means editing coordinates by hand, and a child added
		// without setBounds would keep 0 by 0 bounds and not show.
		setLayout(null);

		// Minimum, maximum and preferred sizes are pinned to the same 829 by 579, so a parent
		// layout that honours them gives the page exactly this size. The boxes fit inside it: the
		// receiver box ends at x 420+390=810 and y 255+310=565.
		setMaximumSize(new java.awt.Dimension(829, 579));
		setMinimumSize(new java.awt.Dimension(829, 579));
		setPreferredSize(new java.awt.Dimension(829, 579));
		jPanel2.setLayout(null);

		// The two 0 arguments are TitledBorder's default justification and default title position,
		// and the title uses the page's font. Unlike the row labels, the box titles are literal
		// strings and are not looked up in the bundle.
		jPanel2.setBorder(new javax.swing.border.TitledBorder(null,
				"Calendar Options", 0, 0, getFont()));
		// The page also uses a null layout, so this maximum size is never consulted; jPanel2's
		// real size comes from setBounds further down, 790 by 185.
		jPanel2.setMaximumSize(new java.awt.Dimension(500, 190));
		// Each text is read from the labels bundle by key. getString throws
		// MissingResourceException for an absent key, which would abort construction of the whole
		// page. Rows in this box sit 30 px apart, from y 30 to y 150.
		mVCLabel2
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_ASYMMETRIC_LABEL"));
		jPanel2.add(mVCLabel2);
		mVCLabel2.setBounds(20, 30, 157, 19);

		mVCLabel3
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_CALLEN_LABEL"));
		jPanel2.add(mVCLabel3);
		mVCLabel3.setBounds(20, 60, 268, 19);

		mVCLabel4
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_CALM_LABEL"));
		jPanel2.add(mVCLabel4);
		mVCLabel4.setBounds(20, 90, 136, 19);

		mVCLabel5
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_MAX_CALLEN_LABEL"));
		jPanel2.add(mVCLabel5);
		mVCLabel5.setBounds(20, 120, 186, 19);

		mVCLabel6.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_HBWR"));
		jPanel2.add(mVCLabel6);
		mVCLabel6.setBounds(20, 150, 183, 19);

		// Check boxes share the column at x 296 and combos the column at x 300. Each control uses
		// the same y as its label above, so a row is paired only by matching y values, not by any
		// link between components.
		jPanel2.add(m_ASYMMcbx);
		m_ASYMMcbx.setBounds(296, 30, 30, 21);

		jPanel2.add(m_PROGCALLENcbx);
		m_PROGCALLENcbx.setBounds(296, 60, 30, 21);

		jPanel2.add(m_CALMcombo);
		m_CALMcombo.setBounds(300, 90, 100, 22);

		jPanel2.add(m_MAXCALLENcombo);
		m_MAXCALLENcombo.setBounds(300, 120, 100, 22);

		jPanel2.add(m_HITLESScbx);
		m_HITLESScbx.setBounds(296, 150, 30, 21);

		// Only the m_MAXCALLENcombo row, y 120, carries a units label in this box.
		jLabel14.setText("Bytes");
		jPanel2.add(jLabel14);
		jLabel14.setBounds(410, 120, 40, 20);

		// Placed at (20, 65), this box ends at y 250, which leaves 5 px above the two lower boxes
		// at y 255. It clears the top radio buttons, the lower of which ends at 40+23=63.
		add(jPanel2);
		jPanel2.setBounds(20, 65, 790, 185);

		jPanel3.setLayout(null);

		jPanel3.setBorder(new javax.swing.border.TitledBorder(null,
				"Transmitter Options", 0, 0, getFont()));
		jPanel3.setMaximumSize(new java.awt.Dimension(374, 320));

		// Combos take the page's font as read during construction; this code copies no later font
		// change on the page to them. The 32 by 24 maximum size is smaller than the 100 by 22
		// bounds set below, but under jPanel3's null layout only the bounds apply.
		m_FTHcombo.setFont(getFont());

		m_FTHcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_FTHcombo);
		m_FTHcombo.setBounds(230, 270, 100, 22);

		m_DIP2GOODcombo.setFont(getFont());

		m_DIP2GOODcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_DIP2GOODcombo);
		m_DIP2GOODcombo.setBounds(230, 240, 100, 22);

		m_DIP2BADcombo.setFont(getFont());

		m_DIP2BADcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_DIP2BADcombo);
		m_DIP2BADcombo.setBounds(230, 210, 100, 22);

		m_ALPHAcombo.setFont(getFont());

		m_ALPHAcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_ALPHAcombo);
		m_ALPHAcombo.setBounds(230, 180, 100, 22);

		m_MAXTcombo.setFont(getFont());

		m_MAXTcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_MAXTcombo);
		m_MAXTcombo.setBounds(230, 150, 100, 22);

		m_BURSTLIMITcombo.setFont(getFont());

		m_BURSTLIMITcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_BURSTLIMITcombo);
		m_BURSTLIMITcombo.setBounds(230, 120, 100, 22);

		m_MB2combo.setFont(getFont());

		m_MB2combo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_MB2combo);
		m_MB2combo.setBounds(230, 90, 100, 22);

		m_MB1combo.setFont(getFont());

		m_MB1combo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_MB1combo);
		m_MB1combo.setBounds(230, 60, 100, 22);

		// Nine "Bytes" labels at x 340 line up with the nine combo rows at x 230, y 30 through 270
		// in steps of 30.
		jLabel1.setText("Bytes");
		jPanel3.add(jLabel1);
		jLabel1.setBounds(340, 30, 45, 20);

		jLabel2.setText("Bytes");
		jPanel3.add(jLabel2);
		jLabel2.setBounds(340, 60, 45, 20);

		jLabel3.setText("Bytes");
		jPanel3.add(jLabel3);
		jLabel3.setBounds(340, 90, 45, 20);

		// jLabel15 belongs to this transmitter box, on the m_BURSTLIMITcombo row at y 120,
		// although it is created next to jLabel14 of the calendar box.
		jLabel15.setText("Bytes");
		jPanel3.add(jLabel15);
		jLabel15.setBounds(340, 120, 45, 20);

		jLabel4.setText("Bytes");
		jPanel3.add(jLabel4);
		jLabel4.setBounds(340, 150, 45, 20);

		jLabel5.setText("Bytes");
		jPanel3.add(jLabel5);
		jLabel5.setBounds(340, 180, 45, 20);

		jLabel6.setText("Bytes");
		jPanel3.add(jLabel6);
		jLabel6.setBounds(340, 210, 45, 20);

		jLabel7.setText("Bytes");
		jPanel3.add(jLabel7);
		jLabel7.setBounds(340, 240, 45, 20);

		jLabel8.setText("Bytes");
		jPanel3.add(jLabel8);
		jLabel8.setBounds(340, 270, 45, 20);

		// m_BRSTcombo is configured last but takes the top row, y 30; the bounds set the row
		// order, not the order of the statements.
		m_BRSTcombo.setFont(getFont());

		m_BRSTcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel3.add(m_BRSTcombo);
		m_BRSTcombo.setBounds(230, 30, 100, 22);

		mVCLabel7.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_BRSTLEN_LABEL"));
		jPanel3.add(mVCLabel7);
		mVCLabel7.setBounds(10, 30, 112, 19);

		mVCLabel8.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_MB1_LABEL"));
		jPanel3.add(mVCLabel8);
		mVCLabel8.setBounds(10, 60, 116, 19);

		mVCLabel9.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_MB2_LABEL"));
		jPanel3.add(mVCLabel9);
		mVCLabel9.setBounds(10, 90, 116, 19);

		// mVCLabel20 sits in this box on row y 120, between mVCLabel9 and mVCLabel10, so label
		// numbers do not follow screen order.
		mVCLabel20
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_BURSTLIMIT_LABEL"));
		jPanel3.add(mVCLabel20);
		mVCLabel20.setBounds(10, 120, 116, 19);

		mVCLabel10.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_MAXT_LABEL"));
		jPanel3.add(mVCLabel10);
		mVCLabel10.setBounds(10, 150, 220, 19);

		mVCLabel11.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_ALPHA_LABEL"));
		jPanel3.add(mVCLabel11);
		mVCLabel11.setBounds(10, 180, 219, 19);

		mVCLabel12
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_DIP2_BAD_LABEL"));
		jPanel3.add(mVCLabel12);
		mVCLabel12.setBounds(10, 210, 196, 19);

		mVCLabel13.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_DIP2_GOOD_LABEL"));
		jPanel3.add(mVCLabel13);
		mVCLabel13.setBounds(10, 240, 167, 19);

		mVCLabel14.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_FTH_LABEL"));
		jPanel3.add(mVCLabel14);
		mVCLabel14.setBounds(10, 270, 173, 19);

		add(jPanel3);
		// The transmitter and receiver boxes are both 390 by 310 and sit side by side at x 20 and
		// x 420, which leaves a 10 px gap (20+390=410).
		jPanel3.setBounds(20, 255, 390, 310);

		jPanel4.setLayout(null);

		jPanel4.setBorder(new javax.swing.border.TitledBorder(null,
				"Receiver Options", 0, 0, getFont()));
		jPanel4.setMaximumSize(new java.awt.Dimension(370, 320));
		// mVCLabel15 to mVCLabel19 label the five receiver rows, y 30 to 150. Each is matched by y
		// to a combo at x 230 and a "Bytes" label at x 340.
		mVCLabel15.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_AE_LABEL"));
		jPanel4.add(mVCLabel15);
		mVCLabel15.setBounds(10, 30, 115, 19);

		mVCLabel16.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_AF_LABEL"));
		jPanel4.add(mVCLabel16);
		mVCLabel16.setBounds(10, 60, 112, 19);

		mVCLabel17.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_FTL_LABEL"));
		jPanel4.add(mVCLabel17);
		mVCLabel17.setBounds(10, 90, 161, 19);

		mVCLabel18
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_DIP4_BAD_LABEL"));
		jPanel4.add(mVCLabel18);
		mVCLabel18.setBounds(10, 120, 177, 19);

		mVCLabel19
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("PC_DIP4_GOOD_LABEL"));
		jPanel4.add(mVCLabel19);
		mVCLabel19.setBounds(10, 150, 198, 19);

		m_AEcombo.setFont(getFont());

		m_AEcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel4.add(m_AEcombo);
		m_AEcombo.setBounds(230, 30, 100, 22);

		m_AFcombo.setFont(getFont());

		m_AFcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel4.add(m_AFcombo);
		m_AFcombo.setBounds(230, 60, 100, 22);

		m_FTLcombo.setFont(getFont());

		m_FTLcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel4.add(m_FTLcombo);
		m_FTLcombo.setBounds(230, 90, 100, 22);

		m_DIP4BADcombo.setFont(getFont());

		m_DIP4BADcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel4.add(m_DIP4BADcombo);
		m_DIP4BADcombo.setBounds(230, 120, 100, 22);

		m_DIP4GOODcombo.setFont(getFont());

		m_DIP4GOODcombo.setMaximumSize(new java.awt.Dimension(32, 24));
		jPanel4.add(m_DIP4GOODcombo);
		m_DIP4GOODcombo.setBounds(230, 150, 100, 22);

		jLabel9.setText("Bytes");
		jPanel4.add(jLabel9);
		jLabel9.setBounds(340, 30, 40, 20);

		jLabel10.setText("Bytes");
		jPanel4.add(jLabel10);
		jLabel10.setBounds(340, 60, 40, 20);

		jLabel11.setText("Bytes");
		jPanel4.add(jLabel11);
		jLabel11.setBounds(340, 90, 40, 20);

		jLabel12.setText("Bytes");
		jPanel4.add(jLabel12);
		jLabel12.setBounds(340, 120, 40, 20);

		jLabel13.setText("Bytes");
		jPanel4.add(jLabel13);
		jLabel13.setBounds(340, 150, 40, 20);

		add(jPanel4);
		jPanel4.setBounds(420, 255, 390, 310);

		// The control type label and its two radio buttons are added straight to the page, above
		// the three boxes, at x 20 and x 170.
		mVCLabel1.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_CTL_TYPE_LABEL"));
		add(mVCLabel1);
		mVCLabel1.setBounds(20, 10, 120, 16);

		m_FIXEDbtn
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_CTL_TYPE_FIXEDbtn_LABEL"));
		m_FIXEDbtn.setFont(getFont());

		add(m_FIXEDbtn);
		m_FIXEDbtn.setBounds(170, 10, 150, 23);

		m_REALTIMEbtn
				.setText(ResourceBundle.getBundle("altera/ipbu/pl4/resources/labels").getString("P_CTL_TYPE_REALTIMEbtn_LABEL"));
		m_REALTIMEbtn.setFont(getFont());

		add(m_REALTIMEbtn);
		m_REALTIMEbtn.setBounds(170, 40, 200, 23);

	} // GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	/**
	 * Going by the titles they receive, jPanel2 holds the calendar rows, jPanel3 the transmitter
	 * rows and jPanel4 the receiver rows.
	 */
	private WPanel jPanel2;
	private WPanel jPanel3;
	private WPanel jPanel4;
	private MVCLabel mVCLabel1;
	private MVCLabel mVCLabel10;
	private MVCLabel mVCLabel11;
	private MVCLabel mVCLabel12;
	private MVCLabel mVCLabel13;
	private MVCLabel mVCLabel14;
	private MVCLabel mVCLabel15;
	private MVCLabel mVCLabel16;
	private MVCLabel mVCLabel17;
	private MVCLabel mVCLabel18;
	private MVCLabel mVCLabel19;
	private MVCLabel mVCLabel20;
	private MVCLabel mVCLabel2;
	private MVCLabel mVCLabel3;
	private MVCLabel mVCLabel4;
	private MVCLabel mVCLabel5;
	private MVCLabel mVCLabel6;
	private MVCLabel mVCLabel7;
	private MVCLabel mVCLabel8;
	private MVCLabel mVCLabel9;
	private MVCCombo m_AEcombo;
	private MVCCombo m_AFcombo;
	private MVCCombo m_ALPHAcombo;
	private MVCCheckBox m_ASYMMcbx;
	private MVCCombo m_BRSTcombo;
	private MVCCombo m_CALMcombo;
	private MVCCombo m_DIP2BADcombo;
	private MVCCombo m_DIP2GOODcombo;
	private MVCCombo m_DIP4BADcombo;
	private MVCCombo m_DIP4GOODcombo;
	private MVCRadioButton m_FIXEDbtn;
	private MVCCombo m_FTHcombo;
	private MVCCombo m_FTLcombo;
	private MVCCheckBox m_HITLESScbx;
	private MVCCombo m_MAXCALLENcombo;
	private MVCCombo m_MAXTcombo;
	private MVCCombo m_MB1combo;
	private MVCCombo m_MB2combo;
	private MVCCombo m_BURSTLIMITcombo;
	private MVCCheckBox m_PROGCALLENcbx;
	private MVCRadioButton m_REALTIMEbtn;

	/**
	 * Gives every input control the same model and the key of the property it should track;
	 * labels, unit texts and boxes get no model. Key strings are passed as they stand, so a
	 * misspelt key is not caught by the compiler.
	 */
	public void setIPTBModel(altera.ipbu.flowbase.netlist.model.ModelBaseClass model) {

		m_AEcombo.setModelAndWatch(model, "pw_AE");
		m_AFcombo.setModelAndWatch(model, "pw_AF");
		m_ALPHAcombo.setModelAndWatch(model, "pw_ALPHA");
		// This key and the ones for m_HITLESScbx and m_MAXCALLENcombo use the p_ prefix, where the
		// other bound controls use pw_.
		m_ASYMMcbx.setModelAndWatch(model, "p_ASYMM_PORT");
		m_BRSTcombo.setModelAndWatch(model, "pw_BRSTLEN");
		m_CALMcombo.setModelAndWatch(model, "pw_CALM");
		m_DIP2BADcombo.setModelAndWatch(model, "pw_DIP2_BAD");
		m_DIP2GOODcombo.setModelAndWatch(model, "pw_DIP2_GOOD");
		m_DIP4BADcombo.setModelAndWatch(model, "pw_DIP4_BAD");
		m_DIP4GOODcombo.setModelAndWatch(model, "pw_DIP4_GOOD");
		m_FTHcombo.setModelAndWatch(model, "pw_FTH");
		m_FTLcombo.setModelAndWatch(model, "pw_FTL");
		m_HITLESScbx.setModelAndWatch(model, "p_HBWR");
		m_MAXCALLENcombo.setModelAndWatch(model, "p_MAX_CALLEN");
		m_MAXTcombo.setModelAndWatch(model, "pw_MAXT");
		m_MB1combo.setModelAndWatch(model, "pw_MB1");
		m_MB2combo.setModelAndWatch(model, "pw_MB2");
		m_BURSTLIMITcombo.setModelAndWatch(model, "pw_BURSTLIMIT");
		m_PROGCALLENcbx.setModelAndWatch(model, "pw_PROG_CALLEN");
		// Both radio buttons receive the same key, pw_CTL_TYPE, so the two are told apart only by
		// the trigger strings set just below.
		m_REALTIMEbtn.setModelAndWatch(model, "pw_CTL_TYPE");
		m_FIXEDbtn.setModelAndWatch(model, "pw_CTL_TYPE");
		// Trigger values are set after the model is attached. The two strings must stay distinct,
		// since they are the only difference between the two buttons bound to one key.
		m_REALTIMEbtn.setTriggerValue("REALTIME");
		m_FIXEDbtn.setTriggerValue("FIXED");

	}

}
