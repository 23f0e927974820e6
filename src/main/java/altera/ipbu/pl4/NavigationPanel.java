/*
 * Provides a wizard's Cancel, Previous, Next and Finish buttons and keeps them in step with a
 * tabbed pane and a PL4Model. Next and Previous move the tab selection, and the pane's change
 * events then enable or disable those buttons at the first and last tab. Finish is enabled only
 * while the model reports that it can finish. Cancel rolls the model back and closes the enclosing
 * window, and Finish deactivates the plugin frame; both refuse to act while the model's ALTLVDS
 * call flag is set. setModel must be called before any tab change or model notification, since
 * both paths use the model.
 */
package altera.ipbu.pl4;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.PL4Model;
import altera.ipbu.flowbase.plugin.PluginFrameInterface;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NavigationPanel
	extends WPanel
	implements ModelListener, ActionListener, ChangeListener   {

	private JButton m_cancelBtn;
	private JButton m_finishBtn;
	private JButton m_nextBtn;
	private JButton m_prevBtn;

	private JTabbedPane m_tabbedPane;
	private PluginFrameInterface m_parentFrame;
	private PL4Model m_objModel;
	/**
	 * Captured once in the constructor, so tabs added to the pane afterwards can't be reached with
	 * Next and are never treated as the last tab.
	 */
	private int num_tabs;

	public NavigationPanel(PluginFrameInterface pluginFrame,
		JTabbedPane tabbedPane) 
	{
		m_tabbedPane = tabbedPane;
		m_tabbedPane.addChangeListener(this);
		m_parentFrame = pluginFrame;
		num_tabs = m_tabbedPane.getTabCount();
		
		initComponents();
		
		m_finishBtn.addActionListener(this);
		m_nextBtn.addActionListener(this);
		m_prevBtn.addActionListener(this);
		m_cancelBtn.addActionListener(this);
		// Previous starts disabled, and from the first tab change on, stateChanged decides its
		// state.
		m_prevBtn.setEnabled(false);
		
		setFont(new Font("Arial",0,11));
	}
	
	private void initComponents() {
		m_finishBtn = new JButton();
		m_nextBtn = new JButton();
		m_prevBtn = new JButton();
		m_cancelBtn = new JButton();

		setLayout(new GridBagLayout());
		
		{
			m_finishBtn.setFont(getFont());
			m_finishBtn.setText("Finish");
			// Columns 0, 2, 4 and 6 place Cancel, Previous, Next and Finish from left to right,
			// leaving the odd columns empty between them.
			add(m_finishBtn, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
									  GridBagConstraints.CENTER,
									  GridBagConstraints.NONE,
									  new Insets(3, 3, 3, 3), 0, 0));
		}
		
		{		
			m_nextBtn.setFont(getFont());
			m_nextBtn.setText("Next");
			add(m_nextBtn, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
									  GridBagConstraints.CENTER,
									  GridBagConstraints.NONE,
									  new Insets(3, 3, 3, 3), 0, 0));
		}

		{		
			m_prevBtn.setFont(getFont());
			m_prevBtn.setText("Previous");
			add(m_prevBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
									  GridBagConstraints.CENTER,
									  GridBagConstraints.NONE,
									 new Insets(3, 3, 3, 3), 0, 0));
		} 
		
		
		{
			m_cancelBtn.setFont(getFont());
			m_cancelBtn.setText("Cancel");
			add(m_cancelBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									  GridBagConstraints.CENTER,
									  GridBagConstraints.NONE,
									new Insets(3, 3, 3, 3), 0, 0));////(int top, int left, int bottom, int right)
		}
	}

	/**
	 * Called by the model on each change and once from setModel, so the Finish button follows
	 * canFinish without polling.
	 */
	public void modelUpdated(altera.ipbu.flowbase.netlist.model.ModelBaseClass theModel) {
		if (!m_objModel.canFinish())
		{
			m_finishBtn.setEnabled(false);
		}
		else
			m_finishBtn.setEnabled(true);
	}

	
	public void setModel(PL4Model model) {
		// Detaching from the previous model first keeps an old model's updates from driving this
		// panel's Finish button.
		if ( m_objModel != null)
			m_objModel.removeModelListener(this);
			
		m_objModel = model;
		m_objModel.addModelListener(this);
		
		// Syncs the Finish button at once instead of waiting for the model's next change.
		modelUpdated(m_objModel);
	}

	
	public void actionPerformed(ActionEvent e) {
		if (m_cancelBtn == e.getSource()) {
			
			// While this flag is set, Cancel is refused with a warning and the model is left
			// untouched.
			if(m_objModel.ALTLVDS_call_in_progress){
			    JOptionPane.showMessageDialog(this, "The ALTLVDS GUI is currently open, you have to close it first.", "Warning", JOptionPane.WARNING_MESSAGE);
			    return;
			}
			// restore the values set previously, then close the window as its close box does,
			// which cancels the wizard
			m_objModel.rollBack();
			// rollBack runs before the closing event so the model is already restored when the
			// window's closing listeners run.
			Window window = SwingUtilities.getWindowAncestor(this);
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		} 
		else if (m_finishBtn == e.getSource()) {
			System.out.println("FINISH button...");
			if(m_objModel.ALTLVDS_call_in_progress){
				System.out.println("NO!");
			    JOptionPane.showMessageDialog(this, "The ALTLVDS GUI is currently open, you have to close it first.", "Warning", JOptionPane.WARNING_MESSAGE);
			    return;
			}
		    // Ends the wizard through the frame; unlike Cancel, this path does not roll the model
		    // back.
		    m_parentFrame.deactivate();
		} 
		else if (m_nextBtn == e.getSource()) {
			int next_tab = m_tabbedPane.getSelectedIndex()+1;
			// The bound check makes Next do nothing on the last tab. For example, with 4 tabs,
			// index 3 gives 4, which fails the check.
			if(next_tab < num_tabs)
			{
				m_tabbedPane.setSelectedIndex(next_tab);
			}
		} 
		else if (m_prevBtn == e.getSource()) {
			int prev_tab = m_tabbedPane.getSelectedIndex()-1;
			if(prev_tab >= 0)
			{
				m_tabbedPane.setSelectedIndex(prev_tab);
			}
		}
	}
	
	 public void stateChanged(ChangeEvent e)
	    {
			// Both buttons are re-enabled before the end checks, so each change starts from a
			// clean state. With 3 tabs, index 0 disables Previous and index 2 disables Next.
			m_prevBtn.setEnabled(true);
			m_nextBtn.setEnabled(true);
			if(m_tabbedPane.getSelectedIndex()==0)
				m_prevBtn.setEnabled(false);
			if(m_tabbedPane.getSelectedIndex()==num_tabs-1)
				m_nextBtn.setEnabled(false);
			
			// Model notifications are enabled only once the container window is showing, so tab
			// changes made before that leave them as they were.
			if( m_parentFrame.getContainerWindow().isShowing())
			{
				m_objModel.bm_enableNotifications();
			}
	    }


}
