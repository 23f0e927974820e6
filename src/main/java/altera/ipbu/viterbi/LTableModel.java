/*
 * Adapts the L values of a ViterbiModel to a one-column, twelve-row Swing table, reading each row
 * from the model and writing edits back through setL. Once setModel attaches a model, every model
 * update refreshes the whole table.
 */
package altera.ipbu.viterbi;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.ViterbiModel;

import javax.swing.table.AbstractTableModel;

public class LTableModel extends AbstractTableModel implements ModelListener {
    private ViterbiModel m_objModel;
    
    public LTableModel() {

    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return 12;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
		// With no model attached every cell is null, so isCellEditable also makes every cell
		// read-only.
		if (m_objModel != null) {
		
			return m_objModel.getL(rowIndex);
		
        } else {

            return null;

        }

    }

    public void setValueAt(Object value, int row, int col) {
        // Null values and columns other than 0 are ignored; any other value must be an Integer.
        if (col == 0 && value != null) {
            m_objModel.setL(row, ((Integer)value).intValue());
        }
    }

    public String getColumnName(int col) {
        return ViterbiConstants.L_PRIVATE_NAME;
    }

    public Class getColumnClass(int c) {
        return Integer.class;

    }

    public boolean isCellEditable(int row, int col) {

        return (getValueAt(row, col) != null);

    }
    
    public void modelUpdated(ModelBaseClass model) {
		fireTableDataChanged();
	}


	/**
	 * Detaching from the previous model first means only one model notifies this table; a
	 * non-ViterbiModel argument throws ClassCastException.
	 */
	public void setModel(ModelBaseClass model) {
		
		if (m_objModel != null) {
			m_objModel.removeModelListener(this);
		}
		m_objModel = (ViterbiModel)model;
		m_objModel.addModelListener(this);
	}

}
