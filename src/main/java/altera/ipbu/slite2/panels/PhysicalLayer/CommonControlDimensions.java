package altera.ipbu.slite2.panels.PhysicalLayer;

import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCLabel;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;

/**
 * Provides named access to all standard size-related data for common GUI controls.
 *
 *
 */
public class CommonControlDimensions extends UIUtils {
    /**
     * Transfer Label Padding in pixels.
     */
    protected static final int TSIZE_LBL_PAD = 10;
    /**
     * Transfer Combo Padding in pixels.
     */
    protected static final int TSIZE_COMBO_PAD = 25;
    /**
     * Transfer Result Labels (Columns; X x Y) Padding in pixels.
     */
    protected static final int TSIZE_UNIT_PAD = 10;

    /**
     * Put the size decision criteria in one place for all required components of the transfer size line.
     * creates a local copy to get the Preferred size.
     *
     * @return the transfer label dimension
     */
    public static Dimension getTransferLabelSize() {
        // These sizes follow the longest row label text, so shorter labels given this size line up
        // with it.
        MVCLabel m_foo = new MVCLabel();
        m_foo.setText("Reference Clock Frequency:");
        Dimension m_TransferLabelDimension = getComponentDimension(m_foo, TSIZE_LBL_PAD);
        return m_TransferLabelDimension;
    }

    /**
     * Get the Dimension of the transfer combo box.
     * creates a local copy to get the Preferred size.
     *
     * @return the transfer combo dimension
     */
    public static Dimension getTransferComboSize() {
        MVCCombo m_foo = new MVCCombo();
        Dimension m_TransferComboDimension = getComponentDimension(m_foo, TSIZE_COMBO_PAD);
        return m_TransferComboDimension;
    }

    /**
     * Get the Dimension of the column unit label so it can be used in many locations.
     * creates a local copy to get the Preferred size.
     *
     * @return the column label dimension
     */
    public static Dimension getColumnUnitLabelSize() {
        MVCLabel m_foo = new MVCLabel();
        m_foo.setText("Columns");
        Dimension m_ColumnLabelDimension = getComponentDimension(m_foo, TSIZE_UNIT_PAD);
        return m_ColumnLabelDimension;
    }

    /**
     * Add the widths to get the total transfer size line width (and the height to get the height).
     *
     * @return the full size of the transfer size line
     */
    public static Dimension getfillerPanelSize() {
        // The pad constants are added here again, on top of whatever getComponentDimension
        // applied, plus 60 more. For example, a label of 180, a combo of 120 and a unit label of
        // 60 give 10 + 180 + 120 + 10 + 60 + 60 = 440.
        int filler_width = TSIZE_LBL_PAD + (int) getTransferLabelSize().getWidth()
            + (int) getTransferComboSize().getWidth() + TSIZE_UNIT_PAD + (int) getColumnUnitLabelSize().getWidth();
        // The height comes from the label alone. Each getter builds a fresh control, so calling
        // one twice measures it twice.
        int filler_height = (int) getTransferLabelSize().getHeight();
        Dimension m_fillerDimension = new Dimension(filler_width + 60, filler_height);
        return m_fillerDimension;
    }
} // End of CommonControlDimensions.
