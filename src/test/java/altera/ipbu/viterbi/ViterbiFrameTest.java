package altera.ipbu.viterbi;

import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.button;
import static org.junit.jupiter.api.Assertions.assertEquals;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four tabs driven as a user does; Finish writes the choices into the variation. */
class ViterbiFrameTest {

    @TempDir
    Path project;

    /** The control laid out after the label. */
    private static Component after(Container c, String label) {
        JLabel l = all(c, JLabel.class).stream().filter(x -> label.equals(x.getText())).findFirst().get();
        List<Component> row = Arrays.asList(l.getParent().getComponents());
        return row.get(row.indexOf(l) + 1);
    }

    private static void type(Component field, String text) {
        ((JTextField) field).setText(text);
        ((JTextField) field).postActionEvent();
    }

    private static String value(String ptf, String name) {
        Matcher m = Pattern.compile("PRIVATE " + name + "\\s*\\{\\s*value = \"([^\"]*)\"").matcher(ptf);
        return m.find() ? m.group(1) : null;
    }

    @Test
    void choicesOnEachTabReachTheVariation() throws Exception {
        IPToolbench tb = IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/viterbi",
            "-wizard:viterbi", "-wizard_file:cores/viterbi/viterbi.ptf", "-project_dir:" + project, "-netlist_top:my_vit",
            "-hdl_type:VHDL", "-quartus_rootdir:stubs/tool" }, null);
        tb.activate();
        Frame frame = Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && "Viterbi Decoder".equals(f.getTitle()))
            .findFirst().get();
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

    @Test
    void enterInTheTracebackFieldRunsTheRangeCheck() throws Exception {
        IPToolbench tb = IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/viterbi",
            "-wizard:viterbi", "-wizard_file:cores/viterbi/viterbi.ptf", "-project_dir:" + project, "-netlist_top:my_vit",
            "-hdl_type:VHDL", "-quartus_rootdir:stubs/tool" }, null);
        tb.activate();
        Frame frame = null;
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && "Viterbi Decoder".equals(f.getTitle()))
                frame = f;
        final JTabbedPane tabs = all(frame, JTabbedPane.class).get(0);
        final JTextField traceback = (JTextField) after((Container) tabs.getComponentAt(2), "Traceback length");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(2);
                traceback.requestFocus();
            }
        });
        for (int i = 0; i < 50 && !traceback.isFocusOwner(); i++)
            Thread.sleep(100);
        // typed and Enter pressed as a user does; the refusal's dialog holds the event thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                traceback.selectAll();
                traceback.replaceSelection("500");
                traceback.dispatchEvent(new java.awt.event.KeyEvent(traceback, java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
            }
        });
        for (int i = 0; i < 50 && altera.ipbu.Screens.optionPane() == null; i++)
            Thread.sleep(100);
        javax.swing.JOptionPane refusal = altera.ipbu.Screens.optionPane();
        assertEquals("Please enter values between 8 and 150", refusal == null ? null : refusal.getMessage());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button(altera.ipbu.Screens.optionPane(), "OK").doClick();
            }
        });
        tb.close();
    }
}
