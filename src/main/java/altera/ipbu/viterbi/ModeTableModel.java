/*
 * Adapts the mode strings of a ViterbiModel to a one-column, twelve-row table headed "Mode",
 * writing edits back through setMode. setModel must be called before editing, and each model
 * update refreshes the whole table.
 */
package altera.ipbu.viterbi;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.ViterbiModel;

import javax.swing.table.AbstractTableModel;

public class ModeTableModel extends AbstractTableModel implements ModelListener {
    private ViterbiModel m_objModel;

    public ModeTableModel() {

    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return 12;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

		// Without a model every cell is null and therefore not editable.
		if (m_objModel != null) {
           return m_objModel.getMode(rowIndex);
        } else {
            return null;
        }

    }

    public void setValueAt(Object value, int row, int col) {
        // Only column 0 is written, and the value is cast to String.
        if (col == 0) {

            m_objModel.setMode(row, (String)value);
        }

    }

    public String getColumnName(int col) {

        switch (col) {

            case 0:
                return "Mode";
        }

        return null;
    }

    public Class getColumnClass(int c) {

        return String.class;

    }

    public boolean isCellEditable(int row, int col) {

        return (getValueAt(row, col) != null);

    }
    
    public void modelUpdated(ModelBaseClass model) {
		fireTableDataChanged();
	}


	/**
	 * Removes this listener from the old model before attaching to the new one, so a replaced
	 * model stops refreshing the table.
	 */
	public void setModel(ModelBaseClass model) {
		
		if (m_objModel != null) {
			m_objModel.removeModelListener(this);
		}
		m_objModel = (ViterbiModel)model;
		m_objModel.addModelListener(this);
	}

}
