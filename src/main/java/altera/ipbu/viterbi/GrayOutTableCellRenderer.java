/*
 * Paints a cell gray when its value is null and white otherwise, then lets the default renderer
 * display the value.
 */
package altera.ipbu.viterbi;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class GrayOutTableCellRenderer extends DefaultTableCellRenderer {
    protected void setValue(Object value) {
        if (value==null) {
            setBackground(Color.GRAY);
        } else {
            setBackground(Color.WHITE);
        }
        super.setValue(value);
    }
}
