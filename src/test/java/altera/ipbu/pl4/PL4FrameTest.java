/*
 * Starts the PL4 wizard with a device family and finds its frame by a Finish or Cancel button. The
 * first tab holds two MVCTextFields, the data rate and then the PLL input frequency. Clicks and
 * typing go through the event thread. Working out the PLL frequency runs on a thread whose stack
 * shows PL4Model.run, so the tests poll until the field holds the expected value and no such
 * thread remains. Finish writes my_pl4.ptf, whose privates are read with value().
 */
package altera.ipbu.pl4;

import static altera.ipbu.Screens.all;
import static altera.ipbu.Screens.button;
import static altera.ipbu.Screens.optionPane;
import static altera.ipbu.Screens.type;
import static altera.ipbu.Screens.value;
import static altera.ipbu.Screens.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import altera.ipbu.mvclib.MVCTextField;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The PL4 core started as a host starts it: its window, the PLL generator and the variation. */
class PL4FrameTest {

    @TempDir
    Path project;

    /**
     * Returns the toolbench without activating it, so each test chooses when the window appears
     * and whether to close it.
     */
    private IPToolbench start() throws Exception {
        return IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/pl4", "-wizard:pl4",
            "-wizard_file:cores/pl4/pl4.ptf", "-project_dir:" + project, "-netlist_top:my_pl4", "-hdl_type:Verilog",
            "-quartus_rootdir:stubs/tool", "-devicefamily:Stratix IV" }, null);
    }

    /** Clicks the button on the event thread, as a user's click comes. */
    private static void click(AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(b::doClick);
    }

    private static void enter(MVCTextField field, String text) throws Exception {
        // Types on the event thread so the field's listeners run there, as they would for a user.
        SwingUtilities.invokeAndWait(() -> type(field, text));
    }

    @Test
    void pllFrequencyComesFromTheGeneratorAndFinishSavesTheVariation() throws Exception {
        start().activate();
        Frame frame = window(Frame.class, "Finish");
        Container page = (Container) all(frame, JTabbedPane.class).get(0).getComponentAt(0);
        List<MVCTextField> fields = all(page, MVCTextField.class); // data rate, PLL input frequency
        // Chooses the transmit direction and the 64-bit path before a rate is entered.
        click(button(page, "Transmit"));
        click(button(page, "64 bits (4 lanes)"));

        enter(fields.get(0), "1300");
        JList messages = all(frame, JList.class).get(0);
        // The first entry in the message list must be the error for the out-of-range rate.
        assertTrue(messages.getModel().getElementAt(0).toString().startsWith("ERROR: The data rate is outside"));

        // 622 Mbps over 4 gives a 6431 ps clock, which the generator refuses; the model retries near it
        enter(fields.get(0), "622");
        click(button(page, "Work out PLL input frequency"));
        // Polls up to 100 times 100 ms. It stops only when the field shows 622 / 4 = 155.5 and no
        // PL4Model.run thread is left, because the value can appear before the worker ends.
        for (int i = 0; i < 100 && (!fields.get(1).getText().equals("155.5")
            || Thread.getAllStackTraces().values().stream().anyMatch(t -> Arrays.toString(t).contains("PL4Model.run"))); i++)
            Thread.sleep(100);
        assertEquals("155.5", fields.get(1).getText());

        // The variation is read right after the click returns, so the click's own task must have
        // saved it.
        click(button(frame, "Finish"));
        String saved = Files.readString(project.resolve("my_pl4.ptf"));
        // the period is the generator's (1000 * 4 / 622); the model's own formula gives 6.431
        String[][] values = { { "p_DRATE", "622" }, { "p_DPATHW", "64" }, { "p_DFLOW", "TX" }, { "p_PLL_INPUT_PERIOD", "6.43087" },
            { "p_family_id", "df_stratixIV" } };
        for (String[] v : values)
            assertEquals(v[1], value(saved, v[0]), v[0]);
    }

    @Test
    void thirtyTwoBitPathGivesTheGeneratorFactorTwo() throws Exception {
        IPToolbench tb = start();
        tb.activate();
        Container page = (Container) all(window(Frame.class, "Finish"), JTabbedPane.class).get(0).getComponentAt(0);
        List<MVCTextField> fields = all(page, MVCTextField.class);
        click(button(page, "Transmit"));
        enter(fields.get(0), "200"); // 250 Mbps or less allows only the 32-bit path
        // With the 32-bit path the generator uses factor two, so 200 / 2 gives 100.0.
        click(button(page, "Work out PLL input frequency"));
        for (int i = 0; i < 100 && (!fields.get(1).getText().equals("100.0")
            || Thread.getAllStackTraces().values().stream().anyMatch(t -> Arrays.toString(t).contains("PL4Model.run"))); i++)
            Thread.sleep(100);
        assertEquals("100.0", fields.get(1).getText());
        // Closes the toolbench, since this test never reaches Finish.
        tb.close();
    }

    @Test
    void cancelEndsTheWizardWithoutGenerating() throws Exception {
        start().activate();
        Frame frame = window(Frame.class, "Cancel");
        click(button(frame, "Cancel"));
        // The window must be gone and no variation file may have been written.
        assertTrue(!frame.isShowing() && Files.notExists(project.resolve("my_pl4.ptf")));
    }

    @Test
    void workingOutThePllFrequencyAfterTabShowsItWithoutADialog() throws Exception {
        IPToolbench tb = start();
        tb.activate();
        Container page = (Container) all(window(Frame.class, "Finish"), JTabbedPane.class).get(0).getComponentAt(0);
        MVCTextField rate = all(page, MVCTextField.class).get(0), pll = all(page, MVCTextField.class).get(1);
        AbstractButton work = button(page, "Work out PLL input frequency");
        click(button(page, "Transmit"));
        // Focus moves asynchronously, so the loop waits up to 5 s until the rate field owns it.
        SwingUtilities.invokeAndWait(rate::requestFocus);
        for (int i = 0; i < 50 && !rate.isFocusOwner(); i++)
            Thread.sleep(100);
        // Select-all and replace stand for typing 700 over the old text. transferFocus then moves
        // focus on, as a Tab key would.
        SwingUtilities.invokeAndWait(() -> {
            rate.selectAll();
            rate.replaceSelection("700");
            rate.transferFocus(); // Tab
        });
        // Waits until the field has really lost focus, so that its focus-lost handling has run
        // before the button is clicked.
        for (int i = 0; i < 50 && rate.isFocusOwner(); i++)
            Thread.sleep(100);
        // a click's focus reaches the button after its action has run; a dialog would hold the event thread
        SwingUtilities.invokeLater(() -> {
            work.doClick();
            work.requestFocus();
        });
        // Stops at once if an option pane appears. Otherwise it waits for 700 / 4 = 175.0 and for
        // the button to own focus.
        for (int i = 0; i < 100 && !(pll.getText().equals("175.0") && work.isFocusOwner()) && optionPane() == null; i++)
            Thread.sleep(100);
        // No dialog may have appeared while the frequency was worked out.
        assertEquals(null, optionPane());
        assertEquals("175.0", pll.getText());
        tb.close();
    }
}
