package altera.ipbu.slite2.gxb;

import altera.ipbu.flowbase.controls.WButton;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.MVCModel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Custom button panel with a Cancel and a Finish button. The Finish button
 * finalizes the information entered into the dialog.
 */
public class AdvancedOptionsButtonPanel extends WPanel {

	private static final long serialVersionUID = -4641514408833211390L;
	
	//the buttons of this panel
    private WButton m_cancelBtn;
    private WButton m_acceptBtn;

    
    protected MVCModel m_modelObj;
    protected JDialog m_parent;
    

    /**
     * Constructor for the button panel
     * @param p_modelObj
     */
    public AdvancedOptionsButtonPanel(MVCModel p_modelObj) {
	  m_modelObj = p_modelObj;
	  setLayout(new FlowLayout(FlowLayout.RIGHT));
	  
	  initializeComponents();
	  layoutComponents();

	}

    /**
     * Create the buttons for the dialog window.
     */
    private void initializeComponents()
    {
    	// cancel button -- discards the dialog changes
        m_cancelBtn = new WButton();
        m_cancelBtn.setText("Cancel");
        m_cancelBtn.addActionListener(new CancelAction());
        
        // finish button -- will finalize any values input via
        // the dialog box
        m_acceptBtn = new WButton();
        m_acceptBtn.setText("Finish");
        m_acceptBtn.addActionListener(new FinishAction());       
    }

    
    private void layoutComponents()
    {
        // The add order sets the on-screen order. With right alignment, Cancel sits left of Finish
        // at the right edge.
        add(m_cancelBtn);
        add(m_acceptBtn);  
    }
    
    /**
     * Cancel button. Notifies the model of the cancel and hides the dialog.
     *
     */
    class CancelAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
        	// The model is told first, so it has handled the cancel before the modal dialog hides
        	// and its opener resumes.
        	m_modelObj.onDialogCancel(GXBConstants.GXB_DIALOG_ID);
        	// Hide the dialog
        	getRootPane().getParent().setVisible(false);
        }
    }

    /**
     * Finish button. Records any changes made to the dialog values.
     * The dialog box is then hidden.
     *
     */
    class FinishAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
        	// The model records the values before the dialog hides, the same order as Cancel.
        	m_modelObj.onDialogFinish(GXBConstants.GXB_DIALOG_ID);
        	// Hide the dialog
        	getRootPane().getParent().setVisible(false);
        }
    }
}
