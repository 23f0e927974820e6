/*
 * Shows the messages of a ViterbiModel in a four-row list, with an icon chosen by each message's
 * severity prefix. setModel must be called first: the inner list model reads getMessages(0) on
 * every size and element query. Registering that list model as a model listener makes each model
 * update ask the list to re-read the messages. The renderer picks the icon from the message prefix
 * and shows only the text after the first colon.
 */
package altera.ipbu.viterbi;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.ViterbiModel;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MessageList extends JList implements ModelListener {
	
	private ViterbiModel m_objModel;
	
	private class MessageListModel extends AbstractListModel implements ModelListener {
		
		public Object getElementAt(int index) {
			
			List l = m_objModel.getMessages(0);
			
			// An index past the end of the current message list yields null instead of throwing.
			if (index < l.size()) {
				return l.get(index);
			} else {
				return null;
			}
		}
		
		public int getSize() {
			
			List l = m_objModel.getMessages(0);
			
			return l.size();
		}
		
		public void modelUpdated(ModelBaseClass model) {
			
			// Fires a removal over rows 0 to size-1 so the JList re-queries size and elements;
			// with no messages the range is 0 to 0.
			fireIntervalRemoved(this, 0, (getSize()==0) ? 0 : getSize()-1);
		}
	}

	private MessageListModel m_objListModel = new MessageListModel();

   public MessageList() {
		super();
		this.setVisibleRowCount(4);
	}

	public void modelUpdated(ModelBaseClass model) {
		

	}

	public void setModel(ViterbiModel objModel) {
		
		m_objModel = objModel;
		
		setModel(m_objListModel);
		
		m_objModel.addModelListener(m_objListModel);
				
		setCellRenderer(new MessageCellRenderer());
		
		// Fires an initial refresh so messages already in the model appear without waiting for a
		// model update.
		m_objListModel.modelUpdated(null);
	
	}

    private class MessageCellRenderer extends JLabel implements ListCellRenderer {

    	private final ImageIcon warningIcon = new ImageIcon(this.getClass().getClassLoader().getResource("altera/ipbu/viterbi/resources/warning.gif"));
        private final ImageIcon infoIcon = new ImageIcon(this.getClass().getClassLoader().getResource("altera/ipbu/viterbi/resources/info.gif"));
        private final ImageIcon errorIcon = new ImageIcon(this.getClass().getClassLoader().getResource("altera/ipbu/viterbi/resources/error.gif"));
        private final ImageIcon helpIcon = new ImageIcon(this.getClass().getClassLoader().getResource("altera/ipbu/viterbi/resources/help.gif"));

        public MessageCellRenderer() {
            super();
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            
			// Values must be Strings. A prefix other than ERROR, NOTE or WARNING keeps whatever
			// icon the previous cell set, since this one label is reused for every row.
			String strValue = (String)value;
			
			if (strValue.startsWith("ERROR")) {
			
				this.setIcon(errorIcon);
			
			} else if (strValue.startsWith("NOTE")) {
			
				this.setIcon(infoIcon);
			
			} else if (strValue.startsWith("WARNING")) {
			
				this.setIcon(warningIcon);
			
			}
			
			// For "ERROR: disk full" the text becomes "disk full"; with no colon indexOf gives -1,
			// so the whole string is kept.
			String strText = strValue.substring(strValue.indexOf(':')+1).trim();

            this.setText(strText);
            if (isSelected) {
                this.setBackground(list.getSelectionBackground());
                this.setForeground(list.getSelectionForeground());
            } else {
                this.setBackground(list.getBackground());
                this.setForeground(list.getForeground());
            }
            this.setEnabled(list.isEnabled());
            this.setFont(list.getFont());

            return this;
        }
    }

}
