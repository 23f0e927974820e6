/*
 * Builds a settings page of two titled panels side by side: three labelled text fields for block
 * and noise settings, and two for puncturing patterns, with each label and field sharing one grid
 * row. The layout does not depend on any model. The fields show model data only after setIPTBModel
 * ties each one to a named model entry.
 */
package altera.ipbu.viterbi.pages;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ViterbiPageFour extends JPanel
{
	private MVCTextField m_BitsField = new MVCTextField(10);
	private MVCTextField m_NoiseField = new MVCTextField(10);
	private MVCTextField m_BlocksField = new MVCTextField(10);	
	private MVCTextField m_PuncAField = new MVCTextField(10);
	private MVCTextField m_PuncBField = new MVCTextField(10);

	public ViterbiPageFour()
	{
		addComponents();
	}

	private void addComponents()
	{
		// X_AXIS places the Settings panel to the left of the Puncturing Patterns panel, in the
		// order they are added.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		JPanel objSettingsPanel = new JPanel();
		objSettingsPanel.setBorder(BorderFactory.createTitledBorder("Settings"));

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints labelgbc = new GridBagConstraints();		
		GridBagConstraints combogbc = new GridBagConstraints();

		labelgbc.weighty = 1.0;
		labelgbc.weightx = 1.0;
		// RELATIVE makes each label the next-to-last cell of its row, and REMAINDER on the field
		// ends the row, so every label and field added in pairs below forms one row.
		labelgbc.gridwidth = GridBagConstraints.RELATIVE;
		labelgbc.anchor = GridBagConstraints.WEST;
		labelgbc.fill = GridBagConstraints.HORIZONTAL;	
		labelgbc.insets = new Insets(3, 10, 3, 6);

		combogbc.weighty = 1.0;
		combogbc.weightx = 1.0;
		combogbc.gridwidth = GridBagConstraints.REMAINDER;
		combogbc.fill = GridBagConstraints.HORIZONTAL;
		combogbc.insets = new Insets(3, 6, 3, 10);

		objSettingsPanel.setLayout(gbl);
		objSettingsPanel.add(setConstraints(new JLabel("Number of bits per block"), gbl, labelgbc));
		objSettingsPanel.add(setConstraints(m_BitsField, gbl, combogbc));
		objSettingsPanel.add(setConstraints(new JLabel("Signal to Noise ratio (dB)"), gbl, labelgbc));
		objSettingsPanel.add(setConstraints(m_NoiseField, gbl, combogbc));
		objSettingsPanel.add(setConstraints(new JLabel("Number of blocks"), gbl, labelgbc));
		objSettingsPanel.add(setConstraints(m_BlocksField, gbl, combogbc));
		add(objSettingsPanel);

		JPanel objPuncPanel = new JPanel();
		// Each panel needs its own GridBagLayout, while the two constraint objects are reused
		// because GridBagLayout.setConstraints keeps its own copy of them.
		gbl = new GridBagLayout();
		objPuncPanel.setBorder(BorderFactory.createTitledBorder("Puncturing Patterns"));

		objPuncPanel.setLayout(gbl);
		objPuncPanel.add(setConstraints(new JLabel("Pattern A"), gbl, labelgbc));
		objPuncPanel.add(setConstraints(m_PuncAField, gbl, combogbc));
		objPuncPanel.add(setConstraints(new JLabel("Pattern B"), gbl, labelgbc));
		objPuncPanel.add(setConstraints(m_PuncBField, gbl, combogbc));
		
		add(objPuncPanel);
	}

	/**
	 * Registers the constraints with the layout and returns the same component, so the call can be
	 * nested inside add.
	 */
	private JComponent setConstraints(JComponent objComponent, GridBagLayout gbl, GridBagConstraints gbc)
	{
		gbl.setConstraints(objComponent, gbc);
		return objComponent;
	}

	public void setIPTBModel(ModelBaseClass model)
	{
		// The constructor leaves the fields unbound; they reflect and edit their model entries
		// only from this call on.
		m_BitsField.setModelAndWatch(model, "BLOCK_SIZE");
		m_BlocksField.setModelAndWatch(model, "NUM_BLOCKS");
		m_NoiseField.setModelAndWatch(model, "NOISE_RATIO");
		m_PuncAField.setModelAndWatch(model, "punc_a");
		m_PuncBField.setModelAndWatch(model, "punc_b");
	}
}
