package altera.ipbu.ddr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JComboBox;
import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The DDR SDRAM core started as a host starts it, with a DDR2 preset named on the command line:
 * the preset's geometry and timings reach the saved variation, and the constraints window moves
 * a byte group onto the pin of another, which takes its place.
 */
@Disabled("waits for DDRSDRAMFrame: the model calls it, so neither compiles before the frame's pages exist")
class DdrSdramWizardTest {

    @TempDir
    Path project;

    private static JComboBox<?> combo(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComboBox && name.equals(child.getName()))
                return (JComboBox<?>) child;
            JComboBox<?> found = child instanceof Container ? combo((Container) child, name) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    void presetSetsTheControllerAndByteGroupsSwap() throws Exception {
        Files.writeString(project.resolve("proj.qpf"), "");
        IPToolbench tb = IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/ddr_sdram",
            "-wizard:ddr_sdram", "-wizard_file:cores/ddr_sdram/ddr_sdram.ptf", "-project_dir:" + project,
            "-netlist_top:my_ddr", "-hdl_type:Verilog", "-quartus_rootdir:stubs/tool", "-projectname:proj",
            "-projectpath:" + project, "-mem_type:ddr2_sdram", "-memory_or_board_type:DDR2_400_512Mb_x16" }, null);
        tb.activate();
        JComboBox<?> dqs1b = null;
        for (Frame f : Frame.getFrames())
            if (f.isVisible() && dqs1b == null)
                dqs1b = combo(f, "DQS1B");
        // The first group sits on DQS1B, the second on DQS0B; putting the second on DQS1B swaps them.
        dqs1b.setSelectedItem("1");
        tb.runService("generate");

        String saved = Files.readString(project.resolve("my_ddr.ptf")).replaceAll("\\s+", " ");
        // 16 DQ pins give 32 local data bits; 10 column + 2 bank + 13 row bits give 24 word address bits.
        for (String expected : new String[] { "memory_device { value = \"DDR2 400 512Mb x16\"",
            "width { value = \"16\"", "local_data_width { value = \"32\"", "local_address_width { value = \"24\"",
            "burst_length { value = \"4\"", "cas_latency { value = \"3.0\"",
            // tRCD 15 ns and tRFC 105 ns at 200 MHz (5 ns a cycle) take 3 and 21 cycles.
            "ras_to_cas_delay { value = \"3\"", "refresh_command { value = \"21\"",
            "byte_groups { value = \"DQS0B DQS1B\"" })
            assertTrue(saved.contains("PRIVATE " + expected), expected);
    }
}
