package altera.ipbu.viterbi;

import static altera.ipbu.Screens.after;
import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.button;
import static altera.ipbu.Screens.type;
import static altera.ipbu.Screens.value;
import static altera.ipbu.Screens.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four tabs driven as a user does; Finish writes the choices into the variation. */
class ViterbiFrameTest {

    @TempDir
    Path project;

    @Test
    void choicesOnEachTabReachTheVariation() throws Exception {
        IPToolbench tb = IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/viterbi",
            "-wizard:viterbi", "-wizard_file:cores/viterbi/viterbi.ptf", "-project_dir:" + project, "-netlist_top:my_vit",
            "-hdl_type:VHDL", "-quartus_rootdir:stubs/tool" }, null);
        tb.activate();
        Frame frame = window(Frame.class, "Finish");
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = all(frame, JTabbedPane.class).get(0);
            assertEquals(List.of("Architecture", "Code Sets", "Parameters", "Test Data"),
                List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3)));
            button((Container) tabs.getComponentAt(0), "Parallel").doClick();
            ((JComboBox) after((Container) tabs.getComponentAt(1), "Number of Code Sets")).setSelectedItem("3");
            Container parameters = (Container) tabs.getComponentAt(2);
            type(after(parameters, "Traceback length"), "60");
            ((JComboBox) after(parameters, "Softbits")).setSelectedItem("5");
            type(after((Container) tabs.getComponentAt(3), "Number of bits per block"), "50");
            assertEquals("246.0", ((JLabel) after(parameters, "Latency (cycles)")).getText());
            button(frame, "Finish").doClick();
        });

        String saved = Files.readString(project.resolve("my_vit.ptf"));
        assertEquals("parallel", value(saved, "ARCHITECTURE"), saved);
        assertEquals("3", value(saved, "NCODES"));
        assertEquals("60", value(saved, "TRACEBACK"));
        assertEquals("5", value(saved, "SOFTBITS"));
        assertEquals("50", value(saved, "BLOCK_SIZE"));
        assertEquals("50 50 50", Files.readString(project.resolve("block_period_stim.txt")).split("\n")[6].trim());
    }
}
