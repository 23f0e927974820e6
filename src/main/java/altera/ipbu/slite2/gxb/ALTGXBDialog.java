/*
 * Builds a modal dialog that stacks the transmitter, receiver and reconfiguration panels above a
 * Cancel/Finish button row. Each panel is bound to the one model object passed in, and the buttons
 * report to that same model.
 */
package altera.ipbu.slite2.gxb;

import altera.ipbu.flowbase.netlist.model.MVCModel;
import altera.ipbu.slite2.panels.TopLevelPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JDialog;

public class ALTGXBDialog extends JDialog {

	private static final long serialVersionUID = 7917300714301175624L;
	protected MVCModel m_modelObj;
	
	
	public ALTGXBDialog(Frame parent_frame, MVCModel p_modelObj)
			throws HeadlessException {
		// Passing true makes the dialog modal, so it blocks its parent frame until the button
		// panel hides it.
		super(parent_frame, true);
		
		//top-level panel holding the functional panels
		TopLevelPanel m_mainPanel = new TopLevelPanel();		
		
		m_mainPanel.add(new TransmitterPanel(p_modelObj));

		m_mainPanel.add(new ReceiverPanel(p_modelObj));
		m_mainPanel.add(new ReconfigPanel(p_modelObj));
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_mainPanel, BorderLayout.NORTH);
		
		//last: buttons
		getContentPane().add(new AdvancedOptionsButtonPanel(p_modelObj), BorderLayout.CENTER);
		
		// Sizes the window from the preferred sizes the child panels set while they were being
		// built.
		pack();
	}
	

}
