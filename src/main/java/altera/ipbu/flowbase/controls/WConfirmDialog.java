package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 *	WConfirmDialog dialog is an extended JDialog. It contains two push buttons, "Yes" and
 *	"No".  Depending on the value of type , it can also have a third button with 
 *	title "Cancel"
 *
 */

public class WConfirmDialog extends JDialog implements ActionListener{

	WLabel m_messageLabel = new WLabel();
	WButton m_yesButton;
	WButton m_noButton;
	WButton m_cancelButton;

	Frame m_parent = null;
	/**
	 * Stays NO_OPTION unless a button or Escape sets it, so closing the window from its frame
	 * reports NO_OPTION.
	 */
	int m_retValue = JOptionPane.NO_OPTION;
	int m_type = JOptionPane.YES_NO_OPTION;


	/**
	 *	Constructs a new dialog with the specified title, message 
	 *	and type(YES_NO_OPTION or YES_NO_CANCEL_OPTION) on the specified Frame
	 *
	 * 	@param parent: Owner Frame
	 *	@type title: Title of the Dialog
	 *	@type message: Message to be displayed
	 *	@type type: Either YES_NO_OPTION or YES_NO_CANCEL_OPTION
	 *
	 */


	public WConfirmDialog(Frame parent, String title, String message, int type) {
		// Modal, so setVisible(true) in showConfirmDialog blocks until actionPerformed disposes
		// the dialog.
		super(parent, title, true);
		m_parent = parent;
		m_type = type;
		m_messageLabel.setText(message);
		try {
			jbInit();
			pack();
		}
		catch (Exception ex) {
			// Layout errors are printed and not rethrown, so construction always completes.
			ex.printStackTrace();
		}
	}

	/**
	 *	Constructs a new dialog with the specified title and message, without an owner Frame
	 *
	 *	@type title: Title of the Dialog
	 *	@type message: Message to be displayed
	 *
	 */
	public WConfirmDialog(String title, String message) {
		this( null, title, message, JOptionPane.YES_NO_OPTION);
	}


	private void jbInit() throws Exception {
		WPanel mainPane = new WPanel( new BorderLayout() );
		WPanel viewPane = new WPanel( new BorderLayout() );

		m_messageLabel.setAlignmentX(CENTER_ALIGNMENT);
		m_messageLabel.setAlignmentY(CENTER_ALIGNMENT);

		viewPane.add("Center", m_messageLabel );
		viewPane.add("North", Box.createVerticalStrut(10));
		viewPane.add("South", Box.createVerticalStrut(10));
		viewPane.add("East", Box.createHorizontalStrut(25));
		viewPane.add("West", Box.createHorizontalStrut(25));


		WPanel buttonPane = new WPanel( new GridBagLayout() );

		m_yesButton= new WButton( "Yes" );

		m_yesButton.setDefaultCapable(true);
		// The command string carries the JOptionPane constant, which actionPerformed parses back
		// into m_retValue.
		m_yesButton.setActionCommand(String.valueOf(JOptionPane.YES_OPTION));
		m_yesButton.addActionListener(this);		
		m_noButton = new WButton( "No" );
		m_noButton.setDefaultCapable(false);
		m_noButton.setActionCommand(String.valueOf(JOptionPane.NO_OPTION));
		m_noButton.addActionListener(this);
		// Cancel is always built, since Escape handling reads its command, but it is only placed
		// for YES_NO_CANCEL_OPTION.
		m_cancelButton = new WButton( "Cancel" );
		m_cancelButton.setDefaultCapable(false);
		m_cancelButton.setActionCommand(String.valueOf(JOptionPane.CANCEL_OPTION));
		m_cancelButton.addActionListener(this);


		buttonPane.add( m_yesButton , new GridBagConstraints(0,0,1,1,0.0,0.0,10,0, new Insets(2,6,4,0),2,2));
		buttonPane.add( m_noButton , new GridBagConstraints(1,0,1,1,0.0,0.06,10,0, new Insets(2,6,4,0),2,2));
		if ( m_type == JOptionPane.YES_NO_CANCEL_OPTION)
			buttonPane.add( m_cancelButton , new GridBagConstraints(2,0,1,1,0.0,0.0,10,0, new Insets(2,6,4,0),2,2));

		mainPane.add("Center", viewPane);
		mainPane.add("South", buttonPane);		
		this.getContentPane().add( mainPane );
		this.setBackground(DATABASE.DEFAULT_BACKGROUND);
		this.setForeground(DATABASE.DEFAULT_FOREGROUND);
		// Pack before centering so getSize returns the real dialog size.
		this.pack();


		// Center the dialog on the screen.
		Dimension mydimension = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension thisdimension= this.getSize();
		// Sets the top-left corner so the dialog's center meets the screen's; a 300x120 dialog on
		// a 1920x1080 screen goes to (810, 480).
		this.setLocation((int) ((mydimension.getWidth())/2 - thisdimension.getWidth()/2),(int) ((mydimension.getHeight())/2 - thisdimension.getHeight()/2));

		this.setResizable(false);
	}

	/**
	 *	This method overrides the implementation in ActionListener.  
	 *	It sets Visibliity to false and disposes the dialog.
	 *
	 */
	public void actionPerformed(ActionEvent e){
		// The action command must be a numeric string; anything else throws NumberFormatException.
		m_retValue = Integer.parseInt(e.getActionCommand());
		setVisible(false);
		dispose();
	}
	
	/**
	 *	showConfirmDialog is the static method to show the dialog.
	 *	It takes four arguments 
	 *
	 *	@param parent : Owner Frame
	 *	@param title : Title for the Dialog
	 *	@param message : Message to be displayed
	 *	@param type : Defines whether 2 button or 3 button dialog has to be displayed
	 *
	 */

	public static int showConfirmDialog(Frame  parent, String title,
			Object message, int type) {

		// message must be non-null, because toString is called on it.
		WConfirmDialog dialog = new WConfirmDialog(parent,title,message.toString(),type);
		dialog.setVisible(true);

		// Read after setVisible returns, which for this modal dialog is after it closes.
		return dialog.m_retValue;
	}


	/*
	 * Process Escape
	 * 
	 *	If the "Escape" Key is released ---- cancel the current Dialog
	 */
	protected void processKeyEvent(KeyEvent event) {
		boolean isReleased = event.getID() == KeyEvent.KEY_RELEASED;
		if (isReleased) {
			boolean escape = event.getKeyCode() == KeyEvent.VK_ESCAPE;
			if (escape) {
				// Escape maps to Cancel when that button is shown, otherwise to No.
				if ( m_type == JOptionPane.YES_NO_CANCEL_OPTION)
					actionPerformed(new ActionEvent(m_cancelButton,
							1, 
							m_cancelButton.getActionCommand()));
				else
					actionPerformed(new ActionEvent(m_noButton,
							2, 
							m_noButton.getActionCommand()));

				if (event.isConsumed()) {
					event.consume();
				}
				return;
			}
		}
		super.processKeyEvent(event);
	}


	protected void windowActivated() {

		setVisible(true);

	}
}
