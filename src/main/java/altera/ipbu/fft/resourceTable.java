/*
 * Shows eight label and value rows in a two-column table whose cells cannot be edited. Row labels
 * and values are plain strings in a DefaultTableModel held in a field, so other code can set them
 * through model.
 */
package altera.ipbu.fft;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The resource estimate under the FFT tabs: a label and a value in each of 8 rows. WizardPanelOne
 * sets the family-dependent labels of rows 0 and 2 to 5 and every value; the labels of rows 1, 6
 * and 7 are the same for all families.
 */
public class resourceTable extends JTable {

	/**
	 * Package-visible, so code in the same package can change rows through it.
	 */
	DefaultTableModel model = new DefaultTableModel(new Object[][] { { "", "" },
			{ "Memory Bits", "" }, { "", "" }, { "", "" }, { "", "" }, { "", "" },
			{ "Transform Calculation Cycles", "" }, { "Block Throughput Cycles", "" } },
			new Object[] { "Resource", "Estimate" });

	/**
	 * Removing the Object editor leaves no cell editor, because DefaultTableModel reports Object
	 * for every column, even though its own isCellEditable returns true.
	 */
	public resourceTable() {
		setModel(model);
		// an estimate, not an entry
		setDefaultEditor(Object.class, null);
	}
}
