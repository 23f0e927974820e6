/*
 * Starts the FFT wizard with host-style arguments and looks up its frame with window(Frame.class,
 * "Finish"). The second column of the first table is read as the estimate before and after a
 * transform length is chosen. Both reads and the choice run in one invokeAndWait, so the test
 * relies on the table having changed by the time that same event-thread task ends. Finish is then
 * clicked on the event thread, and the Verilog wrapper written into the project must pass the
 * chosen length as its nps parameter.
 */
package altera.ipbu.fft;

import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.button;
import static altera.ipbu.Screens.window;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The FFT page driven as a user does: the resource estimate follows the transform length, Finish generates. */
class FftWizardTest {

    @TempDir
    Path project;

    /**
     * Joins the column-1 value of every row, each followed by a space, so that two estimates
     * compare as whole strings.
     */
    private static String estimate(JTable table) {
        StringBuilder s = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++)
            s.append(table.getValueAt(row, 1)).append(' ');
        return s.toString();
    }

    @Test
    void transformLengthChangesTheEstimateAndReachesTheVariation() throws Exception {
        IPToolbench tb = IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/fft",
            "-wizard:fft", "-wizard_file:cores/fft/fft.ptf", "-project_dir:" + project, "-netlist_top:my_fft",
            "-hdl_type:Verilog", "-quartus_rootdir:stubs/tool" }, null);
        tb.activate();
        Frame shown = window(Frame.class, "Finish");
        JTable table = all(shown, JTable.class).get(0);
        // An array, because the lambda can only write results back through an effectively final
        // reference.
        String[] estimates = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            estimates[0] = estimate(table);
            // Among all the combos, the one whose model offers "65536" is taken as the
            // transform-length combo. The cast throws if a combo's model is not a
            // DefaultComboBoxModel, and get() throws if no combo matches.
            all(shown, JComboBox.class).stream()
                .filter(c -> ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf("65536") >= 0).findFirst().get()
                .setSelectedItem("4096");
            estimates[1] = estimate(table);
        });
        assertNotEquals(estimates[0], estimates[1]);
        // The estimate itself is passed as the failure message, so a failing run shows what the
        // table held.
        assertTrue(estimates[1].contains("4096"), estimates[1]);
        SwingUtilities.invokeAndWait(button(shown, "Finish")::doClick);
        // The file is read right after the click returns, so generation must be finished within
        // the click's event-thread task.
        assertTrue(Files.readString(project.resolve("my_fft.v")).contains(".nps (4096)"));
    }
}
