/*
 * Builds a right-aligned Cancel and Finish row whose buttons report to the shared model under the
 * key alt2gxb and then hide the enclosing window.
 */
package altera.ipbu.slite2.gxb2;

import altera.ipbu.flowbase.controls.WButton;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.MVCModel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AdvancedOptionsButtonPanel extends WPanel 
{
	private static final long serialVersionUID = 1L;
	
	private WButton m_cancelBtn;
	private WButton m_acceptBtn;
	protected MVCModel  m_modelObj;
	
	public AdvancedOptionsButtonPanel (MVCModel modelObj) 
	{
		m_modelObj = modelObj;
		setLayout (new FlowLayout (FlowLayout.RIGHT));
		// The buttons must exist before layoutComponents adds them, because adding a still-null
		// field to the container would throw.
		initializeComponents ();
		layoutComponents ();
	}
	
	
	private void initializeComponents ()
	{
	    m_cancelBtn = new WButton();
	    m_cancelBtn.setText("Cancel");
	    m_cancelBtn.addActionListener(new CancelAction());
	    m_acceptBtn = new WButton();
	    m_acceptBtn.setText("Finish");
	    m_acceptBtn.addActionListener(new FinishAction());

	}
	
	private void layoutComponents ()
	{
	    add(m_cancelBtn);
	    add(m_acceptBtn);
	}
	
	class CancelAction implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
	        System.err.println("cancel action fired...");
	        // tell model we canceled 
	        m_modelObj.onDialogCancel("alt2gxb");
	        // The root pane's parent is the top-level window, so this hides the whole dialog after
	        // the model has been told. It only works while the panel sits inside a window.
	        getRootPane().getParent().setVisible(false);
	    }
	}

	class FinishAction implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
	        System.err.println("finish action fired...");
	        // tell model we're done
	        m_modelObj.onDialogFinish("alt2gxb");
	        getRootPane().getParent().setVisible(false);
	    }
	}

	
}
