/*
 * Shows a DDRSDRAMModel's message vector in a JList that rereads it on every call and updates
 * itself when the model reports a change. setModel must be called before the list is displayed,
 * since the inner list model reads m_objModel, which stays null until then.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;

/**
 * Shows the DDR model's messages as the model words them, with their INFO, WARNING, CRITWARNING
 * or ERROR prefix.
 */
public class MessageList extends JList implements ModelListener {

	/**
	 * Set by setModel; every read of the inner list model goes through it.
	 */
	private DDRSDRAMModel m_objModel;

	private class MessageListModel extends AbstractListModel {

		/**
		 * Returns null past the end, because the message vector is fetched anew here and may be
		 * shorter than the size last reported.
		 */
		public Object getElementAt(int index) {
			// The model's messages are read on every call, so the list follows them.
			Vector v = m_objModel.getMessage();
			return index < v.size() ? v.elementAt(index) : null;
		}

		public int getSize() {
			return m_objModel.getMessage().size();
		}

		/**
		 * Fires a removal over every current row, which makes the list reread all rows. For
		 * example, with 3 messages it reports 0 to 2; with none it reports 0 to 0.
		 */
		void changed() {
			fireIntervalRemoved(this, 0, (getSize() == 0) ? 0 : getSize() - 1);
		}
	}

	public MessageList() {
		// Sized for four rows of messages.
		setVisibleRowCount(4);
	}

	/**
	 * Overloads JList.setModel: it keeps the model, installs the inner list model and only then
	 * registers as listener, so the first update already finds a MessageListModel to cast.
	 */
	public void setModel(DDRSDRAMModel objModel) {
		m_objModel = objModel;
		setModel(new MessageListModel());
		m_objModel.addModelListener(this);
	}

	/**
	 * Relies on setModel having installed a MessageListModel; any other list model would fail the
	 * cast.
	 */
	public void modelUpdated(ModelBaseClass model) {
		((MessageListModel) getModel()).changed();
	}
}
