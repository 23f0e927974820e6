/*
 * Stacks three titled panels, each taking a full grid row: architecture choice, options, and
 * optimizations. Radio buttons that watch the same model key each carry a trigger value for the
 * key value they stand for. This covers the two ARCHITECTURE buttons and the three
 * parallel_optimization buttons. Node Sync is drawn indented under BER, and no control reflects
 * model data until setIPTBModel is called.
 */
package altera.ipbu.viterbi.pages;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCRadioButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ViterbiPageOne extends JPanel
{
	private MVCRadioButton m_objHybridButton = new MVCRadioButton("Hybrid");
	private MVCRadioButton m_objParallelButton = new MVCRadioButton("Parallel");
	private MVCCheckBox m_objBERCheck = new MVCCheckBox("BER");
	private MVCCheckBox m_objNodeSyncCheck = new MVCCheckBox("Node Sync");
	private MVCRadioButton m_objOptimizationNone = new MVCRadioButton("None");
	private MVCRadioButton m_objOptimizationContinuous = new MVCRadioButton("Continuous");
	private MVCRadioButton m_objOptimizationBlock = new MVCRadioButton("Block");
	private MVCCheckBox m_objBestStateFinder = new MVCCheckBox("Best State Finder");
	
	public ViterbiPageOne()
	{
		addComponents();
	}

	private void addComponents()
	{
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		// REMAINDER ends the row after every panel, so the three panels stack from top to bottom,
		// and BOTH stretches each one to fill its cell.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
	
		JPanel objArchPanel = new JPanel();
		objArchPanel.setBorder(BorderFactory.createTitledBorder("Architecture"));
		objArchPanel.setLayout(new BoxLayout(objArchPanel, BoxLayout.Y_AXIS));

		objArchPanel.add(m_objHybridButton);
		objArchPanel.add(m_objParallelButton);

		gbl.setConstraints(objArchPanel, gbc);
		add(objArchPanel);

		JPanel nodeSyncIndentPanel = new JPanel();
		nodeSyncIndentPanel.setLayout(new BoxLayout(nodeSyncIndentPanel, BoxLayout.X_AXIS));
      	// The 15-pixel rigid area shifts Node Sync to the right so it reads as a sub-option of
      	// BER.
      	nodeSyncIndentPanel.add(Box.createRigidArea(new Dimension(15,0)));
		nodeSyncIndentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		nodeSyncIndentPanel.add(m_objNodeSyncCheck);

		JPanel objOptionsPanel = new JPanel();
		objOptionsPanel.setBorder(BorderFactory.createTitledBorder("Options"));
		objOptionsPanel.setLayout(new BoxLayout(objOptionsPanel, BoxLayout.Y_AXIS));

		// A Y-axis BoxLayout lines children up by their alignmentX. BER and the indent panel both
		// use LEFT_ALIGNMENT so they start at the same left edge; mixed values would offset one
		// row against the other.
		m_objBERCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		objOptionsPanel.add(m_objBERCheck);
		objOptionsPanel.add(nodeSyncIndentPanel);
		
		gbl.setConstraints(objOptionsPanel, gbc);
		add(objOptionsPanel);

		JPanel objOptimizationsPanel = new JPanel();
		objOptimizationsPanel.setBorder(BorderFactory.createTitledBorder("Optimizations"));
		objOptimizationsPanel.setLayout(new BoxLayout(objOptimizationsPanel, BoxLayout.Y_AXIS));

		objOptimizationsPanel.add(m_objOptimizationNone);
		objOptimizationsPanel.add(m_objOptimizationContinuous);
		objOptimizationsPanel.add(m_objOptimizationBlock);
		// Best State Finder is a check box placed among the optimization radio buttons, but
		// setIPTBModel binds it to its own key.
		objOptimizationsPanel.add(m_objBestStateFinder);
		
		gbl.setConstraints(objOptimizationsPanel, gbc);
		add(objOptimizationsPanel);
	}

	public void setIPTBModel(ModelBaseClass model)
	{
		// Both architecture buttons watch the same ARCHITECTURE key, and the trigger value is the
		// key value each button stands for, for example the Parallel button corresponds to
		// parallel.
		m_objHybridButton.setModelAndWatch(model, "ARCHITECTURE");
		m_objHybridButton.setTriggerValue("hybrid");
		m_objParallelButton.setModelAndWatch(model, "ARCHITECTURE");
		m_objParallelButton.setTriggerValue("parallel");
		m_objBERCheck.setModelAndWatch(model, "BER");
		m_objNodeSyncCheck.setModelAndWatch(model, "NODE_SYNC");
		// The three optimization buttons use the same pattern on parallel_optimization, standing
		// for none, continuous and block.
		m_objOptimizationNone.setModelAndWatch(model, "parallel_optimization");
		m_objOptimizationNone.setTriggerValue("none");
		m_objOptimizationContinuous.setModelAndWatch(model, "parallel_optimization");
		m_objOptimizationContinuous.setTriggerValue("continuous");
		m_objOptimizationBlock.setModelAndWatch(model, "parallel_optimization");
		m_objOptimizationBlock.setTriggerValue("block");
		m_objBestStateFinder.setModelAndWatch(model, "best_state_finder");
	}
}
