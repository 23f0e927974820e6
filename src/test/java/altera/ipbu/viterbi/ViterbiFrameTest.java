/*
 * Drives the Viterbi frame's four tabs. The first test sets one value per tab, reads the latency
 * label and presses Finish, then checks the saved .ptf and the stimulus file. The second types an
 * out-of-range traceback length and presses Enter, then waits for the refusal dialog on the test
 * thread, because that dialog keeps the event thread busy. Both tests start the tool the same way
 * through start.
 */
package altera.ipbu.viterbi;

import static altera.ipbu.Screens.after;
import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.button;
import static altera.ipbu.Screens.optionPane;
import static altera.ipbu.Screens.type;
import static altera.ipbu.Screens.value;
import static altera.ipbu.Screens.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import altera.ipbu.launcher.IPToolbench;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four tabs driven as a user does; Finish writes the choices into the variation. */
class ViterbiFrameTest {

    @TempDir
    Path project;

    /**
     * Returns the started tool so a test can close it when it is done.
     */
    private IPToolbench start() throws Exception {
        IPToolbench tb = IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/viterbi",
            "-wizard:viterbi", "-wizard_file:cores/viterbi/viterbi.ptf", "-project_dir:" + project, "-netlist_top:my_vit",
            "-hdl_type:VHDL", "-quartus_rootdir:stubs/tool" }, null);
        tb.activate();
        return tb;
    }

    @Test
    void choicesOnEachTabReachTheVariation() throws Exception {
        start();
        Frame frame = window(Frame.class, "Finish");
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = all(frame, JTabbedPane.class).get(0);
            // The tab titles are checked first because the steps below reach each tab by index 0
            // to 3.
            assertEquals(List.of("Architecture", "Code Sets", "Parameters", "Test Data"),
                List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3)));
            // Inputs are found by their label text within a tab, not by position.
            button((Container) tabs.getComponentAt(0), "Parallel").doClick();
            ((JComboBox) after((Container) tabs.getComponentAt(1), "Number of Code Sets")).setSelectedItem("3");
            Container parameters = (Container) tabs.getComponentAt(2);
            type(after(parameters, "Traceback length"), "60");
            ((JComboBox) after(parameters, "Softbits")).setSelectedItem("5");
            type(after((Container) tabs.getComponentAt(3), "Number of bits per block"), "50");
            // The label is read after the other values are set, so it shows the latency the frame
            // derived from them.
            assertEquals("246.0", ((JLabel) after(parameters, "Latency (cycles)")).getText());
            button(frame, "Finish").doClick();
        });

        String saved = Files.readString(project.resolve("my_vit.ptf"));
        assertEquals("parallel", value(saved, "ARCHITECTURE"), saved);
        assertEquals("3", value(saved, "NCODES"));
        assertEquals("60", value(saved, "TRACEBACK"));
        assertEquals("5", value(saved, "SOFTBITS"));
        assertEquals("50", value(saved, "BLOCK_SIZE"));
        // The seventh line of the stimulus file lists the block size once per block, so each entry
        // must show the new size of 50.
        assertEquals("50 50 50", Files.readString(project.resolve("block_period_stim.txt")).split("\n")[6].trim());
    }

    @Test
    void enterInTheTracebackFieldRunsTheRangeCheck() throws Exception {
        IPToolbench tb = start();
        JTabbedPane tabs = all(window(Frame.class, "Finish"), JTabbedPane.class).get(0);
        JTextField traceback = (JTextField) after((Container) tabs.getComponentAt(2), "Traceback length");
        SwingUtilities.invokeAndWait(() -> {
            // The Parameters tab is selected first so the field is on screen when it asks for
            // focus.
            tabs.setSelectedIndex(2);
            traceback.requestFocus();
        });
        // requestFocus does not act at once, so this polls up to 50 × 100 ms = 5 s; the test still
        // goes on if focus never arrives.
        for (int i = 0; i < 50 && !traceback.isFocusOwner(); i++)
            Thread.sleep(100);
        // typed and Enter pressed as a user does; the refusal's dialog holds the event thread
        SwingUtilities.invokeLater(() -> {
            traceback.selectAll();
            traceback.replaceSelection("500");
            // Only a KEY_PRESSED event with VK_ENTER is sent, straight to the field; this is what
            // starts the range check.
            traceback.dispatchEvent(new KeyEvent(traceback, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
        });
        // Polls up to 5 s for the refusal's option pane to appear.
        for (int i = 0; i < 50 && optionPane() == null; i++)
            Thread.sleep(100);
        JOptionPane refusal = optionPane();
        // The null check makes a missing dialog fail this assertion rather than throw
        // NullPointerException.
        assertEquals("Please enter values between 8 and 150", refusal == null ? null : refusal.getMessage());
        // Dismissing the refusal frees the event thread before the tool is closed.
        SwingUtilities.invokeAndWait(() -> button(refusal, "OK").doClick());
        tb.close();
    }
}
