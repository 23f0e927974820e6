/*
 * Builds the Viterbi plugin window: a tabbed pane of four pages, each given OBJBASE().getModel(),
 * above a right-aligned row with Cancel and Finish buttons. plugin_initialize lays out the
 * components, packs the frame to their preferred size and fixes that size, then wires both buttons
 * to actionPerformed. Finish deactivates the frame, while Cancel asks for confirmation before
 * terminating the flow.
 */
package altera.ipbu.viterbi;

import altera.ipbu.flowbase.plugin.BasePluginUIInterfaceObject;
import altera.ipbu.viterbi.pages.ViterbiPageFour;
import altera.ipbu.viterbi.pages.ViterbiPageOne;
import altera.ipbu.viterbi.pages.ViterbiPageThree;
import altera.ipbu.viterbi.pages.ViterbiPageTwo;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ViterbiFrame extends BasePluginUIInterfaceObject implements ActionListener {
    
	private ViterbiPageOne m_pageOne = new ViterbiPageOne();
	
	private ViterbiPageTwo m_pageTwo = new ViterbiPageTwo();
	
	private ViterbiPageThree m_pageThree = new ViterbiPageThree();
	
	private ViterbiPageFour m_pageFour = new ViterbiPageFour();
	
	private MessageList m_objMessageList = new MessageList();
	
	private JButton m_cancelButton = new JButton("Cancel");
	
	private JButton m_finishButton = new JButton("Finish");
	
	protected void plugin_initialize() throws Exception {
		
		addComponents();
		// Packing has to follow addComponents so the size accounts for the tabs and the button
		// row.
		getPluginFrame().pack();
		getPluginFrame().setResizable(false);	
		
		m_finishButton.addActionListener(this);
		
		m_cancelButton.addActionListener(this);
	}
	
	private void addComponents() {
		
		getPluginFrame().getContainerWindow().setLayout(new BoxLayout(getPluginFrame().getContainerWindow(),BoxLayout.Y_AXIS));
		
		JTabbedPane objPane = new JTabbedPane();		
		
		
		// Each page receives the model before it is added as a tab.
		m_pageOne.setIPTBModel(OBJBASE().getModel());
		m_pageTwo.setIPTBModel(OBJBASE().getModel());
		m_pageThree.setIPTBModel(OBJBASE().getModel());
		m_pageFour.setIPTBModel(OBJBASE().getModel());
		
		objPane.addTab("Architecture", m_pageOne);
		// Tab order differs from field order: page three is the second tab and page two is the
		// third.
		objPane.addTab("Code Sets", m_pageThree);
		objPane.addTab("Parameters", m_pageTwo);
		objPane.addTab("Test Data", m_pageFour);
		
		getPluginFrame().getContainerWindow().add(objPane);
		
		new JScrollPane(m_objMessageList);
		
		JPanel objButtonPanel = new JPanel();
		
		
		objButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		objButtonPanel.add(m_cancelButton);
		objButtonPanel.add(m_finishButton);
		
		getPluginFrame().getContainerWindow().add(objButtonPanel);		
	}
	
	public void actionPerformed(ActionEvent e) {
		
		if (this.m_finishButton==(e.getSource())) {
			
			this.getPluginFrame().deactivate();
			
		} else {
			
			Object[] options = {"OK", "Cancel"};
			// The custom options make index 0 "OK" and index 1 "Cancel", with Cancel preselected.
			// Index 0 equals OK_OPTION, so only OK terminates; choosing Cancel or closing the
			// dialog does nothing.
			int n = JOptionPane.showOptionDialog(null, "Are you sure you want to exit IP Toolbench?", "Exit", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			
			if (n==JOptionPane.OK_OPTION) {
                
				FLOW_MANAGER().terminate(2);
            }
		}
	}

}
