package altera.ipbu.slite2;

import altera.ipbu.flowbase.netlist.model.MVCModel;
import altera.ipbu.slite2.gxb.ALTGXBDialog;
import altera.ipbu.slite2.gxb2.ALT2GXBDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/** GXBButtonListener
   <p>Control Listener that launches the ALTGXB dialog
   for the model.
*/
public class GXBButtonListener implements ActionListener  
{
  protected String m_title;
  protected JFrame m_parent;
  protected ALTGXBDialog m_altgxbDialog  = null;
  protected ALT2GXBDialog m_alt2gxbDialog = null;

  /** Pass in the model to use **/
  protected MVCModel m_modelObj;
  protected final String ALTGXB_TITLE       = "ALTGXB Configuration";
  protected final String ALT2GXB_TITLE      = "ALT2GXB Configuration";
  protected final String TRANSCEIVER_TITLE  = "Configure Transceiver";

  /** Constructor.
    @param parent The parent frame.
    @param model Model connected to the dialog.
  */
  public GXBButtonListener(JFrame parent,
                           MVCModel model)
	{
		m_modelObj = model;
    m_parent = parent;
  }

  /** Function the button listener must incorporate to process button pushes.
      If the dialog is null this listener creates it, sets the title and
      launches the dialog. Otherwise, if the dialog is no longer visible,
      this function relaunches the dialog with the correct title.
      @param event The button event; its action command is printed.
  */
  public void actionPerformed(ActionEvent event)
  {
    System.out.println(event.getActionCommand());
    
    // Every launch uses the transceiver title, not the ALTGXB or ALT2GXB title.
    String m_dialogTitle = TRANSCEIVER_TITLE;
   
    // for ALTGXB WIZARD
    if ( m_altgxbDialog == null)
    {
      
      // A new frame owns the dialog and carries the wizard icon. It is made only with the first
      // dialog.
      Frame frame = new javax.swing.JFrame();
      URL url = ALTGXBDialog.class.getClassLoader().getResource( "com/torrazo/megawizard2/resources/megawizard_icon.png");
      ImageIcon icon = new ImageIcon(url);
      
      frame.setIconImage(icon.getImage());
      // The dialog is built once and reused, so its state persists between button presses.
      m_altgxbDialog = new ALTGXBDialog(frame, m_modelObj);
      m_altgxbDialog.setTitle(m_dialogTitle);
      m_altgxbDialog.setVisible(true);
    }
    else if ( m_altgxbDialog.isVisible() == false )
    {
      // Reached only when the dialog exists but is hidden; a press while it is visible does
      // nothing.
      m_altgxbDialog.setTitle(m_dialogTitle);
      m_altgxbDialog.setVisible(true);
    }
  }

}
