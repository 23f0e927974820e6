/*
 * Generates QDRII variations into a Stratix II project whose root is also the project directory.
 * Cases cover a new variation, a hand-written minimal .ptf, and the floorplan and wizard windows
 * driven on the event thread. The asserts look at the settings file, the generated HDL and
 * scripts, and the .qsf. createProject writes the project files before each test, because the tool
 * is given their folder as -projectpath.
 */
package altera.qdrii;

import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.button;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** QDRII variations generated into a Stratix II project, as a host asks for them and through the wizard's windows. */
class QDRIITest {

    @TempDir
    Path project;

    @BeforeEach
    void createProject() throws Exception {
        Files.writeString(project.resolve("proj.qpf"), "PROJECT_REVISION = \"proj\"\n");
        Files.writeString(project.resolve("proj.qsf"), "set_global_assignment -name FAMILY \"Stratix II\"\n"
            + "set_global_assignment -name DEVICE EP2S180F1508C3\nset_global_assignment -name TOP_LEVEL_ENTITY qdr_top\n");
    }

    /**
     * -project_dir and -projectpath are the same folder, so generated files land directly in the
     * root, next to proj.qsf.
     */
    private IPToolbench start() throws Exception {
        return IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/qdrii",
            "-lib_dir:cores/qdrii/lib", "-wizard:qdrii", "-wizard_file:cores/qdrii/qdrii.ptf", "-project_dir:" + project,
            "-netlist_top:my_qdr", "-hdl_type:Verilog", "-quartus_rootdir:stubs/tool", "-projectname:proj",
            "-projectpath:" + project }, null);
    }

    /** Generates as a host does, then closes the program. */
    private void generate() throws Exception {
        IPToolbench tb = start();
        tb.runService("generate");
        tb.close();
    }

    /**
     * Reads the file again on every call, so a failure message shows what is on disk at that
     * moment.
     */
    private List<String> settings() throws Exception {
        return Files.readAllLines(project.resolve("my_qdr_qdr_settings.txt"));
    }

    private String read(String name) throws Exception {
        return Files.readString(project.resolve(name));
    }

    @Test
    void newVariationTakesThePresetAndTheDefaultPlacement() throws Exception {
        generate();

        assertTrue(settings().containsAll(List.of("memory_device=QDRII x18 200 MHz", "mem_dq_per_cq=18",
            "memory_address_width=20", "local_data_bits=36", "device=EP2S180", "byte_Groups=DQS0T")), settings().toString());
        // The testbench files go into a testbench subfolder under the project.
        for (String file : new String[] { "my_qdr_auk_qdrii_sram_datapath.v", "qdr_top.v", "testbench/qdr_top_tb.v" })
            assertTrue(Files.exists(project.resolve(file)), file);
        assertTrue(read("add_constraints_for_my_qdr.tcl").contains("set_location_assignment DQS0T -to qdrii_cq\n"));
        assertTrue(read("proj.qsf").contains("PRE_FLOW_SCRIPT_FILE \"quartus_sh:auto_add_qdrii_constraints.tcl\""));
        // The PLL module must start with exactly this header, ports in this order.
        assertTrue(read("qdrii_pll_stratixii.v").startsWith("module qdrii_pll_stratixii (areset, inclk0, c0, c1, c2, c3, c4, locked);"));
    }

    @Test
    void savedPresetAndChipsWideGiveTheirWidths() throws Exception {
        // A minimal saved variation holding only the preset, the chip count and new_Wizard;
        // generation is expected to derive the rest.
        Files.writeString(project.resolve("my_qdr.ptf"), "NETLIST_SECTION\n{\n   class = \"altera.ipbu.flowbase.netlist.model.QDRModel\";\n"
            + "   STATIC_SECTION\n   {\n      PRIVATES\n      {\n         NAMESPACE parameterization\n         {\n"
            + "            PRIVATE memory_device { value = \"QDRII x36 250 MHz\"; }\n"
            + "            PRIVATE num_chips_wide { value = \"2\"; }\n"
            + "            PRIVATE new_Wizard { value = \"false\"; }\n         }\n      }\n   }\n}\n");
        generate();

        // From the x36 preset and two chips wide: 36 × 2 = 72 data bits, with twice that, 144, on
        // the local side.
        assertTrue(settings().containsAll(List.of("mem_dq_per_cq=36", "memory_data_width=72", "local_data_bits=144",
            "num_output_clocks=2", "byte_Groups=DQS0T DQS0B")), settings().toString());
        assertTrue(read("my_qdr.v").contains("output\t[1:0]\tqdrii_k;"));
        assertTrue(read("add_constraints_for_my_qdr.tcl").contains("set_location_assignment DQS0B -to qdrii_cq_1\n"));
    }

    @Test
    void controllerPageAndFloorplanReachTheVariation() throws Exception {
        // activate brings up both windows; they are found and used inside a single invokeAndWait.
        start().activate();
        SwingUtilities.invokeAndWait(() -> {
            Frame floorplan = null, wizard = null;
            // The frame holding an OK button is taken as the floorplan, and any other showing
            // frame as the wizard; if more frames are showing, the last one wins.
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && all(f, AbstractButton.class).stream().anyMatch(b -> "OK".equals(b.getText())))
                    floorplan = f;
                else if (f.isShowing())
                    wizard = f;
            JComboBox<?> dqs1b = all(floorplan, JComboBox.class).stream()
                .filter(c -> "DQS1B".equals(c.getName())).findFirst().get();
            // Choosing "0" on DQS1B is expected to leave DQS1B as the only byte group.
            dqs1b.setSelectedItem("0");
            // The floorplan is confirmed before Finish, so the placement is already set when the
            // wizard saves.
            button(floorplan, "OK").doClick();
            // Picked by its 5 items; "1" should give pipeline_read_data=1 and the extra pipeline
            // file.
            all(wizard, JComboBox.class).stream().filter(c -> c.getItemCount() == 5).findFirst().get()
                .setSelectedItem("1");
            button(wizard, "Finish").doClick();
        });

        assertTrue(settings().containsAll(List.of("byte_Groups=DQS1B", "pipeline_read_data=1")), settings().toString());
        assertTrue(Files.exists(project.resolve("my_qdr_auk_qdrii_sram_pipeline_rdata.v")));
        assertTrue(Files.exists(project.resolve("testbench/qdrii_model.v")));
    }
}
