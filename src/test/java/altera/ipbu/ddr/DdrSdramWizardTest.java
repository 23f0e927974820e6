/*
 * Runs the DDR SDRAM wizard end to end through IPToolbench in a temporary project and checks the
 * saved variation and the generated files. Each test starts the toolbench with a base set of
 * arguments plus its own. It then waits for the wizard frame (found by Finish) and the placement
 * frame (found by OK), and changes controls on the event dispatch thread. Pressing OK and then
 * Finish generates the output. Files are read with every whitespace run collapsed to one space, so
 * expectations are written on one line.
 */
package altera.ipbu.ddr;

import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.after;
import static altera.ipbu.Screens.button;
import static altera.ipbu.Screens.type;
import static altera.ipbu.Screens.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The DDR SDRAM core started as a host starts it, in a project on an EP1C20F400C6, and driven on
 * its windows: the wizard with its pages and timing report, and the byte group placement.
 */
class DdrSdramWizardTest {

    /**
     * JUnit gives each test a new empty directory and removes it afterwards.
     */
    @TempDir
    Path project;

    /**
     * Each start call replaces it, and close acts on the last one. A test that closes it itself
     * must start again before it ends.
     */
    private IPToolbench tb;

    /** A test that fails midway leaves no windows to the next. */
    @AfterEach
    void close() throws Exception {
        tb.close();
    }

    private void start(String... extra) throws Exception {
        // Creates the project files named by -projectname. The .qsf holds only the device
        // assignment.
        Files.writeString(project.resolve("proj.qpf"), "");
        Files.writeString(project.resolve("proj.qsf"), "set_global_assignment -name DEVICE EP1C20F400C6\n");
        List<String> args = new ArrayList<>(Arrays.asList("-flow_dir:target", "-core_dir:cores/ddr_sdram/lib",
            "-wizard:ddr_sdram", "-wizard_file:cores/ddr_sdram/ddr_sdram.ptf", "-project_dir:" + project,
            "-netlist_top:my_ddr", "-hdl_type:Verilog", "-quartus_rootdir:stubs/tool", "-projectname:proj",
            "-projectpath:" + project));
        // Extra arguments, such as the memory type and a preset, come after the base ones.
        args.addAll(Arrays.asList(extra));
        tb = IPToolbench.iptb_service_main(args.toArray(new String[0]), null);
        tb.activate();
    }

    /** OK on the placement and Finish on the wizard, which generates the variation. */
    private static void finish(Window placement, Window wizard) throws Exception {
        // Both clicks run in one event-thread task, so OK on the placement is handled fully before
        // Finish starts generation.
        SwingUtilities.invokeAndWait(() -> {
            button(placement, "OK").doClick();
            button(wizard, "Finish").doClick();
        });
    }

    private String read(String name) throws Exception {
        // Newlines and indentation become single spaces, so text the generators spread over lines
        // matches a one-line expectation.
        return Files.readString(project.resolve(name)).replaceAll("\\s+", " ");
    }

    @Test
    void presetSetsTheControllerAndByteGroupsSwap() throws Exception {
        start("-mem_type:ddr2_sdram", "-memory_or_board_type:DDR2_400_512Mb_x16");
        Window wizard = window(Frame.class, "Finish");
        Window placement = window(Frame.class, "OK");
        SwingUtilities.invokeAndWait(() -> {
            // The CAS combo must be the component right after its label in the same parent.
            JComboBox<?> cas = (JComboBox<?>) after(wizard, "CAS latency:");
            // DDR2 memories take CAS latencies 3 to 5 only
            assertEquals(3, cas.getItemCount());
            assertEquals("3.0", cas.getItemAt(0));
            // The first group sits on DQS1B, the second on DQS0B; putting the second on DQS1B swaps them.
            all(placement, JComboBox.class).stream().filter(c -> "DQS1B".equals(c.getName())).findFirst().get()
                .setSelectedItem("1");
        });
        finish(placement, wizard);

        String saved = read("my_ddr.ptf");
        // 16 DQ pins give 32 local data bits; 10 column + 2 bank + 13 row bits give 24 word address bits.
        for (String expected : new String[] { "memory_device { value = \"DDR2 400 512Mb x16\"",
            "width { value = \"16\"", "local_data_width { value = \"32\"", "local_address_width { value = \"24\"",
            "burst_length { value = \"4\"", "cas_latency { value = \"3.0\"",
            // tRCD 15 ns and tRFC 105 ns at 200 MHz (5 ns a cycle) take 3 and 21 cycles.
            "ras_to_cas_delay { value = \"3\"", "refresh_command { value = \"21\"",
            "byte_groups { value = \"DQS0B DQS1B\"" })
            assertTrue(saved.contains("PRIVATE " + expected), expected);
    }

    @Test
    void choicesOnThePagesReachTheTimingReportAndTheGeneratedFiles() throws Exception {
        start("-mem_type:ddr_sdram");
        Window wizard = window(Frame.class, "Finish");
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox<?>) after(wizard, "Memory preset:")).setSelectedItem("DDR 266 256Mb x16");
            // type sets the text and fires the field's action, as Enter would, so the value is
            // taken before the report is asked for.
            type(after(wizard, "Clock speed:"), "150");
            type(after(wizard, "DQ and DM input setup time (tDS):"), "300");
        });
        // The click is queued without waiting, and the test then polls for the dialog with window.
        // invokeAndWait would block the test thread until the click's handling ends.
        SwingUtilities.invokeLater(button(wizard, "Show Timing Estimates")::doClick);
        JTable slack = all(window(JDialog.class, "OK"), JTable.class).get(0);
        // A 6667 ps cycle leaves a quarter of 1666 ps for tDS 300 (tDH 500 of the preset) and 20 ps of skew.
        assertEquals("Write data 1346 1146",
            slack.getValueAt(0, 0) + " " + slack.getValueAt(0, 1) + " " + slack.getValueAt(0, 2));
        finish(window(Frame.class, "OK"), wizard);

        String settings = read("my_ddr_ddr_settings.txt");
        // Most settings are written key=value, but byte groups has spaces around the equals sign.
        // Untouched, the groups keep the order DQS1B DQS0B.
        for (String expected : new String[] { "memory_width=16", "cas_latency=2.5", "clock_freq_in_mhz=150.0",
            "memory_tDS=300", "memory_tDH=500", "byte_groups = DQS1B DQS0B" })
            assertTrue(settings.contains(expected), expected);
        // 16 DQ pins with one DQS per 8-bit group give the buses [15:0] and [1:0].
        assertTrue(read("my_ddr_auk_ddr_datapath.v").contains("inout [15:0] ddr_dq; inout [1:0] ddr_dqs;"));
        // The second DQS pin goes to DQS0B, the second group in the untouched order.
        assertTrue(read("add_constraints_for_my_ddr.tcl").contains("set_location_assignment DQS0B -to ddr_dqs[1]"));
        assertTrue(read("my_ddr.v").contains("inout [15:0] ddr_dq;"));
    }

    @Test
    void regenerationKeepsTheHeaderOfTheControllerScript() throws Exception {
        start("-mem_type:ddr_sdram");
        // Generates once with the defaults and keeps the script. Then it closes and regenerates
        // into the same project.
        finish(window(Frame.class, "OK"), window(Frame.class, "Finish"));
        String first = read("auto_add_ddr_constraints.tcl");
        tb.close();
        start("-mem_type:ddr_sdram");
        finish(window(Frame.class, "OK"), window(Frame.class, "Finish"));
        // The project is still opened before the listed scripts run, and no line is repeated.
        assertEquals(first, read("auto_add_ddr_constraints.tcl"));
        // After collapsing, the package require and the setting of the project name open the
        // script on one line.
        assertTrue(first.startsWith("package require ::quartus::project set project_name proj"), first);
    }

    @Test
    void basicModeShowsOnePageAndLocksTheBoardsSettings() throws Exception {
        start("-mem_type:ddr_sdram", "-memory_or_board_type:DDR_266_board_x32");
        Window wizard = window(Frame.class, "Finish");
        // The first tabbed pane of the wizard holds its pages.
        JTabbedPane pages = all(wizard, JTabbedPane.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            type(after(wizard, "Clock speed:"), "125");
            assertEquals(7, pages.getTabCount());
            assertTrue(after(wizard, "Number of chip selects:").isEnabled());
            // The button toggles the mode. The first click leaves one page, titled Basic Settings,
            // with the chip-select control disabled. The second click brings back the seven pages.
            button(wizard, "Advanced Mode").doClick();
            assertEquals("Basic Settings", pages.getTitleAt(0));
            assertEquals(1, pages.getTabCount());
            // after still finds the chip-select control in basic mode, so it sits on the one
            // remaining page.
            assertFalse(after(wizard, "Number of chip selects:").isEnabled());
            button(wizard, "Advanced Mode").doClick();
            assertEquals(7, pages.getTabCount());
            assertTrue(after(wizard, "Number of chip selects:").isEnabled());
        });
        finish(window(Frame.class, "OK"), wizard);
    }
}
