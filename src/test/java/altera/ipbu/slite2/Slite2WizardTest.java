/*
 * Drives the slite2 wizard for a Stratix IV device as a user would. It sets the first text field
 * and a 16-entry combo box on the main frame, opens the transceiver dialog and picks the last
 * combo there. It then presses Finish in the dialog and in the frame, and reads the saved .ptf and
 * the wrapper.
 */
package altera.ipbu.slite2;

import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.button;
import static altera.ipbu.Screens.type;
import static altera.ipbu.Screens.value;
import static altera.ipbu.Screens.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The wizard's pages and transceiver dialog, driven as a user does; Finish writes the choices into the variation. */
class Slite2WizardTest {

    @TempDir
    Path project;

    @Test
    void choicesOnThePagesAndInTheTransceiverDialogReachTheVariation() throws Exception {
        IPToolbench tb = IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/slite2",
            "-wizard:slite2", "-wizard_file:cores/slite2/slite2.ptf", "-project_dir:" + project, "-netlist_top:my_link",
            "-hdl_type:Verilog", "-quartus_rootdir:stubs/tool", "-devicefamily:Stratix IV" }, null);
        tb.activate();
        Frame frame = window(Frame.class, "Finish");
        // All component changes run inside invokeAndWait, so they finish on the event thread
        // before the test moves on.
        SwingUtilities.invokeAndWait(() -> {
            type(all(frame, JTextField.class).get(0), "5000");
            // The combo box has no name used here, so it is picked by its item count of 16; its
            // value is expected back as p_TX_NUM_LANES.
            all(frame, JComboBox.class).stream().filter(c -> c.getItemCount() == 16).findFirst().get()
                .setSelectedItem("4");
        });
        // invokeLater, so the test thread is free to look for the dialog while the click is still
        // being handled.
        SwingUtilities.invokeLater(button(frame, "Configure Transceiver...")::doClick);
        JDialog dialog = window(JDialog.class, "Finish");
        SwingUtilities.invokeAndWait(() -> {
            List<JComboBox> combos = all(dialog, JComboBox.class);
            // The last combo box in the dialog's order is the one expected to land in
            // p_RECONFIG_START_CHANNEL.
            combos.get(combos.size() - 1).setSelectedItem("8");
            button(dialog, "Finish").doClick();
        });
        SwingUtilities.invokeAndWait(button(frame, "Finish")::doClick);

        String saved = Files.readString(project.resolve("my_link.ptf"));
        assertEquals("5000", value(saved, "p_DRATE"), saved);
        assertEquals("4", value(saved, "p_TX_NUM_LANES"));
        assertEquals("8", value(saved, "p_RECONFIG_START_CHANNEL"));
        // The family given on the command line, "Stratix IV", is expected in the saved form
        // df_stratixIV.
        assertEquals("df_stratixIV", value(saved, "intended_family"));
        assertTrue(Files.readString(project.resolve("my_link.v")).contains("slite2 slite2_inst"));
    }
}
