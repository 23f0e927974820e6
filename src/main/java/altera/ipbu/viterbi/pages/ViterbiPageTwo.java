/*
 * Builds a Swing panel of two titled groups for a Viterbi decoder, each laid out as rows of a
 * label and a control, and binds every control to a named value of a model. The constructor only
 * builds the layout. The controls are tied to a model only when setIPTBModel hands each one the
 * model and its key. Both groups share the same two GridBagConstraints objects. This is possible
 * because GridBagLayout.setConstraints stores its own copy for each component.
 */
package altera.ipbu.viterbi.pages;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCLabel;
import altera.ipbu.mvcgui.MVCTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Two titled groups laid out side by side: the decoder parameters on the left, the clock rate
 * and the performance it gives on the right. The performance values are shown, not edited.
 */
public class ViterbiPageTwo extends JPanel
{
	/**
	 * The controls are created with the page so the layout can place them before any model exists.
	 * setIPTBModel attaches them later.
	 */
	private MVCCombo m_ACSCombo = new MVCCombo();
	private MVCTextField m_TracebackField = new MVCTextField(10);
	private MVCCombo m_SoftbitsCombo = new MVCCombo();
	private MVCCombo m_BmgCombo = new MVCCombo();
	private MVCTextField m_ConstraintField = new MVCTextField(10);
	private MVCCheckBox m_SMInitCheck = new MVCCheckBox("SM Init Logic");
	private MVCTextField m_ClockField = new MVCTextField(10);
	private MVCLabel m_ThroughputLabel = new MVCLabel();
	private MVCLabel m_LatencyCyclesLabel = new MVCLabel();
	private MVCLabel m_LatencyMicrosLabel = new MVCLabel();

	public ViterbiPageTwo()
	{
		addComponents();
	}

	private void addComponents()
	{
		// X_AXIS places the two groups side by side, in the order they are added: parameters
		// first, then performance.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		GridBagConstraints labelgbc = new GridBagConstraints();
		GridBagConstraints fieldgbc = new GridBagConstraints();

		// label, then field: the label is the next-to-last cell of its row, the field closes it
		labelgbc.weighty = 1.0;
		labelgbc.weightx = 1.0;
		labelgbc.gridwidth = GridBagConstraints.RELATIVE;
		labelgbc.anchor = GridBagConstraints.WEST;
		labelgbc.fill = GridBagConstraints.HORIZONTAL;
		// The outer edges get 10 pixels. The label's right inset (6) and the field's left inset
		// (6) leave 12 pixels between a label and its control.
		labelgbc.insets = new Insets(3, 10, 3, 6);

		fieldgbc.weighty = 1.0;
		fieldgbc.weightx = 1.0;
		fieldgbc.gridwidth = GridBagConstraints.REMAINDER;
		fieldgbc.fill = GridBagConstraints.HORIZONTAL;
		fieldgbc.insets = new Insets(3, 6, 3, 10);

		JPanel objParamPanel = new JPanel();
		objParamPanel.setBorder(BorderFactory.createTitledBorder("Parameters"));
		GridBagLayout gbl = new GridBagLayout();
		objParamPanel.setLayout(gbl);
		objParamPanel.add(setConstraints(new JLabel("Number of ACS units"), gbl, labelgbc));
		objParamPanel.add(setConstraints(m_ACSCombo, gbl, fieldgbc));
		objParamPanel.add(setConstraints(new JLabel("Traceback length"), gbl, labelgbc));
		objParamPanel.add(setConstraints(m_TracebackField, gbl, fieldgbc));
		objParamPanel.add(setConstraints(new JLabel("Softbits"), gbl, labelgbc));
		objParamPanel.add(setConstraints(m_SoftbitsCombo, gbl, fieldgbc));
		objParamPanel.add(setConstraints(new JLabel("Bmg width"), gbl, labelgbc));
		objParamPanel.add(setConstraints(m_BmgCombo, gbl, fieldgbc));
		objParamPanel.add(setConstraints(new JLabel("Constraint length"), gbl, labelgbc));
		objParamPanel.add(setConstraints(m_ConstraintField, gbl, fieldgbc));
		// The check box uses the field constraints and has no label. It therefore starts a new row
		// at the left and spans the whole row.
		objParamPanel.add(setConstraints(m_SMInitCheck, gbl, fieldgbc));
		add(objParamPanel);

		JPanel objPerfPanel = new JPanel();
		objPerfPanel.setBorder(BorderFactory.createTitledBorder("Performance"));
		// Each panel gets its own GridBagLayout, because the layout records constraints per
		// component and caches the layout of a single container.
		gbl = new GridBagLayout();
		objPerfPanel.setLayout(gbl);
		objPerfPanel.add(setConstraints(new JLabel("Clock rate (MHz)"), gbl, labelgbc));
		objPerfPanel.add(setConstraints(m_ClockField, gbl, fieldgbc));
		objPerfPanel.add(setConstraints(new JLabel("Throughput (Mbps)"), gbl, labelgbc));
		objPerfPanel.add(setConstraints(m_ThroughputLabel, gbl, fieldgbc));
		objPerfPanel.add(setConstraints(new JLabel("Latency (cycles)"), gbl, labelgbc));
		objPerfPanel.add(setConstraints(m_LatencyCyclesLabel, gbl, fieldgbc));
		objPerfPanel.add(setConstraints(new JLabel("Latency (us)"), gbl, labelgbc));
		objPerfPanel.add(setConstraints(m_LatencyMicrosLabel, gbl, fieldgbc));
		add(objPerfPanel);
	}

	/**
	 * Registers the constraints with the layout before the component is added. It returns the
	 * component so registration and add fit in one expression. The caller may change and reuse gbc
	 * afterwards, because the layout keeps its own copy.
	 */
	private JComponent setConstraints(JComponent objComponent, GridBagLayout gbl, GridBagConstraints gbc)
	{
		gbl.setConstraints(objComponent, gbc);
		return objComponent;
	}

	public void setIPTBModel(ModelBaseClass model)
	{
		// ACS units, Bmg width and constraint length are enabled and limited by the model
		m_ACSCombo.setModelAndWatch(model, "ACS_UNITS");
		// Each call hands the same model to all ten controls, each with the key it watches.
		// Calling it again rebinds them all.
		m_TracebackField.setModelAndWatch(model, "TRACEBACK");
		m_SoftbitsCombo.setModelAndWatch(model, "SOFTBITS");
		m_BmgCombo.setModelAndWatch(model, "BMGWIDE");
		m_ConstraintField.setModelAndWatch(model, "CONSTRAINT");
		m_SMInitCheck.setModelAndWatch(model, "SM_INIT_LOGIC");
		m_ClockField.setModelAndWatch(model, "clock_speed");
		// The three performance labels only show their watched values. Of the performance group,
		// only the clock rate can be typed into.
		m_ThroughputLabel.setModelAndWatch(model, "throughput");
		m_LatencyCyclesLabel.setModelAndWatch(model, "latency_cycles");
		m_LatencyMicrosLabel.setModelAndWatch(model, "latency_micros");
	}
}
