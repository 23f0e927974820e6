/*
 * Generates RLDRAM II variations into the rl subfolder of a temporary project and checks the
 * settings file, the constraint scripts, and the assignments added to the project. A second and
 * third generate check that instances the user added to the example top level survive a
 * regeneration, and that a top level with a marker line too short to merge is left unchanged. A
 * separate test drives the floorplan dialog through Swing and checks the stored byte groups.
 */
package altera.ipbu.rldram;

import static altera.ipbu.Screens.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RLDRAM II variations generated into a subfolder of a Stratix II project, as a host asks for them and through the floorplan dialog. */
class RLDRAMTest {

    @TempDir
    Path project;

    Path sub;

    @BeforeEach
    void createProject() throws Exception {
        // The project file and its settings name the revision, family, device and top entity, so
        // generation has a real project to read and edit.
        Files.writeString(project.resolve("proj.qpf"), "PROJECT_REVISION = \"proj\"\n");
        Files.writeString(project.resolve("proj.qsf"), "set_global_assignment -name FAMILY \"Stratix II\"\n"
            + "set_global_assignment -name DEVICE EP2S180F1508C3\nset_global_assignment -name TOP_LEVEL_ENTITY rl_top\n");
        // The variation lives one level below the project, so paths written into project-level
        // files must carry the rl/ prefix.
        sub = Files.createDirectory(project.resolve("rl"));
    }

    private IPToolbench start() throws Exception {
        return IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/rldram",
            "-lib_dir:cores/rldram/lib", "-wizard:rldram", "-wizard_file:cores/rldram/rldram.ptf", "-project_dir:" + sub,
            "-netlist_top:my_rl", "-hdl_type:Verilog", "-quartus_rootdir:stubs/tool", "-projectname:proj",
            "-projectpath:" + project }, null);
    }

    private void generate() throws Exception {
        IPToolbench tb = start();
        tb.runService("generate");
        // Each generation closes its toolbench, so the next start reads the files from disk
        // afresh.
        tb.close();
    }

    private String read(Path file) throws Exception {
        return Files.readString(file);
    }

    @Test
    void variationInASubfolderOfTheProject() throws Exception {
        generate();

        List<String> settings = Files.readAllLines(sub.resolve("my_rl_rldramii_settings.txt"));
        assertTrue(settings.containsAll(List.of("memory_device=Sample RLD2C16M18FM-25", "memory_width=18",
            "byte_Groups=DQS0T DQS1T", "initialisation_time=60006")), settings.toString());
        assertTrue(read(project.resolve("add_constraints_for_my_rl.tcl")).contains("set_location_assignment DQS1T -to rldramii_qk[1]\n"));
        assertTrue(read(sub.resolve("my_rl.v")).contains("inout\t[1:0]\trldramii_qk;"));
        assertTrue(read(project.resolve("auto_add_rldramii_constraints.tcl")).contains("\nsource rl/add_constraints_for_my_rl.tcl\n"));
        String qsf = read(project.resolve("proj.qsf"));
        assertTrue(qsf.contains("USER_LIBRARIES \"" + sub + "/\"") && qsf.contains("quartus_sh:rl/auto_add_rldramii_constraints.tcl"), qsf);

        // The user's instances in the example top, and the address and command clock changed to Dedicated
        Path top = sub.resolve("rl_top.v"), variation = sub.resolve("my_rl.ptf");
        // The text after "INSERT INSTANCES" up to the next "/" is replaced by one instance line,
        // as a user would have edited the example top.
        Files.writeString(top, read(top).replaceAll("(INSERT INSTANCES\n)[^/]*", "$1\tmy_rl dut (.clk(clock_source));\n"));
        // Switching the saved value to Dedicated makes the next generation recompute the PLL phase
        // shifts checked below.
        Files.writeString(variation, read(variation).replace("value = \"System\"", "value = \"Dedicated\""));
        generate();

        assertTrue(read(sub.resolve("rldramii_pll_stratixii.v")).contains(
            ".inclk0_input_frequency(3333), .clk0_phase_shift(\"0\"), .clk1_phase_shift(\"-972\"), .clk2_phase_shift(\"-833\"), .clk3_phase_shift(\"0\")"));
        assertTrue(read(top).contains("INSERT INSTANCES\n\tmy_rl dut (.clk(clock_source));\n") && !read(top).contains("driver"), read(top));

        // A marker line too short to merge: the user's top level stays as it was
        String mine = read(top) + "//<< mine\n";
        Files.writeString(top, mine);
        generate();
        // The file must come back byte for byte, the appended marker line included.
        assertEquals(mine, read(top));
    }

    @Test
    void placementChangedInTheFloorplanDialog() throws Exception {
        IPToolbench tb = start();
        tb.activate();
        // The dialog is searched and clicked on the event thread. The first showing frame is taken
        // to be the floorplan; choosing 1 for DQS0B and pressing OK stores the new group.
        SwingUtilities.invokeAndWait(() -> {
            Frame floorplan = Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
            all(floorplan, JComboBox.class).stream().filter(c -> "DQS0B".equals(c.getName())).findFirst().get()
                .setSelectedItem("1");
            all(floorplan, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get()
                .doClick();
        });

        // The settings file is written when OK is pressed, without a separate generate call.
        assertTrue(Files.readAllLines(sub.resolve("my_rl_rldramii_settings.txt")).contains("byte_Groups=DQS0T DQS0B"));
    }

}
