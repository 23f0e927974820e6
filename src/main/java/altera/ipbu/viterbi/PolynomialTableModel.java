/*
 * Presents a ViterbiModel's polynomial values as a twelve-row, seven-column table headed GA to GG,
 * shown and entered in decimal or octal according to the model's isDecimalMode flag. Reads convert
 * the stored Integer to a string in the current base. Edits parse the string back in that same
 * base and store it with setPoly. The table refreshes on every model update once setIPTBModel has
 * attached it.
 */
package altera.ipbu.viterbi;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.ViterbiModel;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class PolynomialTableModel extends AbstractTableModel implements ModelListener {
    private ViterbiModel m_objModel;

    public PolynomialTableModel() {

    }

    public int getColumnCount() {
        return 7;
    }

    public int getRowCount() {
        return 12;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

		if (m_objModel != null) {

			Integer objValue = m_objModel.getPoly(rowIndex, columnIndex);

            if (objValue == null) {
                return null;
            }

            // For a stored 91, decimal mode shows "91" and octal mode shows "133".
            if (m_objModel.isDecimalMode()) {
                return objValue.toString();
            } else {
                return Integer.toOctalString(objValue.intValue());
            }
		} else {
			return null;
		}

    }

    public void setValueAt(Object value, int row, int col) {
		if (m_objModel != null) {
		Integer objValue = new Integer(1);
            // Entries longer than four characters are rejected with a warning before parsing, so
            // octal input tops out at "7777" (4095) and decimal at "9999".
            if (((String)value).length() > 4) {
                JOptionPane.showConfirmDialog(null, "Please enter 4 characters or fewer", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                return;
            }

            if (m_objModel.isDecimalMode()) {

                try {
                    objValue = new Integer(Integer.parseInt(value.toString()));
                } catch (NumberFormatException nfe) {
                    JOptionPane.showConfirmDialog(null, "Please enter a numeric value", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } else {

                try {
                    // Octal parsing rejects the digits 8 and 9, so "19" shows the octal warning
                    // and leaves the model unchanged.
                    objValue = new Integer(Integer.parseInt((String)value, 8));
                } catch (NumberFormatException e) {
                    JOptionPane.showConfirmDialog(null, "Please enter a valid octal number", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }

            m_objModel.setPoly(row, col, objValue.intValue());
        }
    }

    public String getColumnName(int col) {
        // 65 is 'A', so column 0 is "GA" and column 6 is "GG".
        return  "G" +(char)(65 + col);
    }

    public Class getColumnClass(int c) {
        return  Integer.class;

    }

 public boolean isCellEditable(int row, int col) {

        return  (getValueAt(row, col) != null);

    }

 public void modelUpdated(ModelBaseClass model) {
		fireTableDataChanged();
	}

 public void setIPTBModel(ModelBaseClass model) {
		
		if (m_objModel != null) {
			m_objModel.removeModelListener(this);
		}
		m_objModel = (ViterbiModel)model;
		m_objModel.addModelListener(this);
	}

}
