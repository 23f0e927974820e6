/*
 * Builds the modal ALT2GXB configuration window: transmitter and receiver sections stacked in a
 * top-level panel above the Cancel/Finish row, all given the same model object. The imported
 * TopLevelPanel is the panels-package class, because a single-type import shadows this package's
 * class of the same name.
 */
package altera.ipbu.slite2.gxb2;

import altera.ipbu.flowbase.netlist.model.MVCModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.slite2.panels.TopLevelPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JDialog;

public class ALT2GXBDialog extends JDialog 
{    

	private static final long serialVersionUID = 6894084351820609151L;
	protected ModelBaseClass m_modelObj;
	
    private static final String m_dialogTitle = "ALT2GXB Configuration";


    public ALT2GXBDialog (Frame owner, MVCModel modelObj) 
        throws HeadlessException
    {
        // The modal flag is true, so showing the dialog blocks its owner until a button hides it.
        super (owner, ALT2GXBDialog.m_dialogTitle, true);
        
        TopLevelPanel m_mainPanel = new TopLevelPanel ();
        m_mainPanel.add (new TransmitterPanel(modelObj));
        m_mainPanel.add (new ReceiverPanel(modelObj));
       
        getContentPane().setLayout(new BorderLayout ());

        getContentPane().add(m_mainPanel, BorderLayout.NORTH);
        getContentPane().add(new AdvancedOptionsButtonPanel(modelObj), BorderLayout.CENTER);
        pack();
        
    }

}
