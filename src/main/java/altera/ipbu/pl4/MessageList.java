/*
 * Shows the model's message strings in a Swing list, each with an icon chosen by its severity
 * prefix. setModel(PL4Model) registers the inner list model with this list and as a listener of
 * the PL4Model. That list model keeps no copy and reads the model's message vector on every size
 * or element request. Each model update fires a removal over the whole range so the list redraws
 * from the vector, and the renderer strips the prefix before showing the text.
 */
package altera.ipbu.pl4;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.PL4Model;

import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MessageList extends JList implements ModelListener
{
	// allow us to communicate with the model.
	private PL4Model	m_objModel;
	

	// First, we implement a message specific ListModel
	private class MessageListModel extends AbstractListModel implements ModelListener
	{
		
		  /**
		   * Returns the value at the specified index.
		   * @param index  the requested index
		   * @return the value at <code>index</code>
		   */
		public Object getElementAt(int index) 
		{
						
						// Fetched fresh on each call so the list reflects the model's current
						// vector. An index at or past the end yields null rather than an
						// exception.
						Vector messages = m_objModel.getModelMessages();
						if (index < messages.size())
						{
								return messages.elementAt(index);
						}
						
						return null;
				}
		
		  /**
		   * Returns the length of the list.
		   * @return the length of the list
		   * 
		   */
		public int getSize() 
		{
						Vector messages = m_objModel.getModelMessages();
						
						return messages.size();
				}
				

				
		public void modelUpdated(ModelBaseClass theModel)
		{
						// Signalling removal over the whole range makes the list drop its cached
						// state and query getSize and getElementAt again. The range is 0 to 4 for
						// five messages, or 0 to 0 when the list is empty.
						this.fireIntervalRemoved(this, 0,
											(getSize()==0)?0:getSize()-1);
				}
	}
	
	
	
	private MessageListModel m_objListModel = new MessageListModel();

	public void setModel(PL4Model objModel)
	{
	
			m_objModel = objModel;
		
			// set our ListModel
			setModel(m_objListModel);
			
			m_objModel.addModelListener(m_objListModel);
			
			try {
					  this.setCellRenderer(new MessageCellRenderer());
					 
			}
			catch (Exception e)
			{
					System.err.println("caught something whhile setting MEssageCellRenderer");	
			}
			
			// Forces one refresh so messages already in the model appear without waiting for the
			// model's first notification.
			m_objListModel.modelUpdated(null);
	}


	// updates are handled by the list model
	public void modelUpdated(ModelBaseClass theModel)
	{
	}


	// shows each message with an icon matching its severity prefix
	private class MessageCellRenderer extends JLabel   implements ListCellRenderer
	{
		private ImageIcon warningIcon;
		private ImageIcon infoIcon;
		private ImageIcon errorIcon;
		private ImageIcon helpIcon;
	
		public MessageCellRenderer()
		{
			try
			{
				initializeImages();
			}
			catch(Exception e) {System.err.println(e.getMessage());}
			
			// A JLabel paints no background unless it is opaque, so the selection colours set
			// below would not show without this.
			setOpaque(true);
		}
	
	
	  protected void initializeImages() throws Exception {
	    try {
	      warningIcon = new ImageIcon(getClass().getClassLoader().getResource("altera/ipbu/pl4/resources/warning.gif"));
		  infoIcon = new ImageIcon(getClass().getClassLoader().getResource("altera/ipbu/pl4/resources/info.gif"));
		  errorIcon = new ImageIcon(getClass().getClassLoader().getResource("altera/ipbu/pl4/resources/error.gif"));
		  helpIcon = new ImageIcon(getClass().getClassLoader().getResource("altera/ipbu/pl4/resources/help.gif"));
		  
	    }
	    catch(Exception e) 
{
	      // A failure loading any of the resources is rethrown with this prefix. The constructor
	      // only prints it, so the renderer is still built, possibly without icons.
	      throw new Exception("Had difficulty initializing images in MessageCellRenderer: " + e.getMessage());
	    }
	  }
	
	
	
		public Component getListCellRendererComponent(JList list, Object value,
									  int index, 
									  boolean isSelected,
									  boolean cellHasFocus)
		{
				System.err.println("in getListCellRenderer");
				String strValue = (String)value;
				
				if (strValue.startsWith("ERROR"))
						setIcon(errorIcon);
				else if (strValue.startsWith("NOTE"))
						setIcon(infoIcon);
				else if (strValue.startsWith("WARNING"))
						setIcon(warningIcon);
						
				// Keeps the text after the first colon, so "WARNING: clock skew" becomes "clock
				// skew". With no colon, indexOf gives -1, the substring starts at 0, and the whole
				// string is shown.
				String strText = strValue.substring( (strValue.indexOf(':') + 1)).trim();	
				System.err.println("The text:" + strText);
				setText(strText);
				
				
				 if (isSelected)
	            {
	                setBackground(list.getSelectionBackground());
	                setForeground(list.getSelectionForeground());
	            }
	            else
	            {
	                setBackground(list.getBackground());
	                setForeground(list.getForeground());
	            }
	
	            setEnabled(list.isEnabled());
	            setFont       (list.getFont());
						
				// The same label is returned for every cell and reconfigured each time, which is
				// why both colour branches set background and foreground.
				return this;
		}
	}
	
	
}
