/*
 * Starts the slite2 wizard to reach its live MVCModel, then binds newly made MVC controls to named
 * privates with setModelAndWatch. Each test writes a private through WriteablePropertyInterface
 * and checks that the control followed it, then acts on the control and checks the private. The
 * static temporary directory is shared by both tests, and each test starts a fresh wizard in it.
 */
package altera.ipbu.mvclib;

import static altera.ipbu.Screens.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.flowbase.netlist.model.MVCModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;
import altera.ipbu.launcher.IPToolbench;
import java.awt.Frame;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Controls follow the privates they are bound to and write the user's choice back. */
class BindingTest {

    @TempDir
    static Path project;

    /**
     * The model as the flow manager hands it out, serialized, so that getPrivate answers: the
     * one bound to the wizard pages of the program just started, whose frame is the last made.
     */
    private static MVCModel served() throws Exception {
        IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/slite2", "-wizard:slite2",
            "-wizard_file:cores/slite2/slite2.ptf", "-project_dir:" + project, "-netlist_top:binding" }, null);
        MVCModel model = null;
        // The loop does not stop at the first match, so a later frame with a combo replaces an
        // earlier one. If no frame has an MVCCombo, the result is null.
        for (Frame frame : Frame.getFrames())
            if (frame.isDisplayable() && !all(frame, MVCCombo.class).isEmpty())
                model = (MVCModel) all(frame, MVCCombo.class).get(0).m_model;
        return model;
    }

    /**
     * Throws ClassCastException if the named private is not writeable.
     */
    private static void set(ModelBaseClass model, String name, String value) throws Exception {
        ((WriteablePropertyInterface) model.getPrivate(name)).setValue(value);
    }

    @Test
    void comboFollowsItsPrivateAndWritesTheChoice() throws Exception {
        MVCModel model = served();
        MVCCombo combo = new MVCCombo();
        // Binds the combo to p_TSZE, so a later write to the private must move the combo's
        // selection.
        combo.setModelAndWatch(model, "p_TSZE");
        set(model, "p_TSZE", "4");
        assertEquals("4", combo.getSelectedItem());
        // Selecting on the control writes the choice back into the private.
        combo.setSelectedItem("1");
        assertEquals("1", model.getPrivate("p_TSZE").getValue());
    }

    @Test
    void radioAndCheckBoxFollowAndWriteAndADisabledPrivateDisables() throws Exception {
        MVCModel model = served();
        MVCRadioButton priority = new MVCRadioButton(), data = new MVCRadioButton();
        priority.setModelAndWatch(model, "p_packet_select");
        data.setModelAndWatch(model, "p_packet_select");
        // Each radio is selected while the private equals its trigger value. Both radios watch the
        // same private, so clicking one deselects the other without any ButtonGroup, as the checks
        // after the click show.
        priority.setTriggerValue("0");
        data.setTriggerValue("1");
        set(model, "p_packet_select", "0");
        assertTrue(priority.isSelected());
        assertFalse(data.isSelected());
        data.doClick();
        assertEquals("1", model.getPrivate("p_packet_select").getValue());
        assertFalse(priority.isSelected());

        MVCCheckBox streaming = new MVCCheckBox();
        streaming.setModelAndWatch(model, "p_STREAM");
        set(model, "p_STREAM", "1");
        assertTrue(streaming.isSelected());
        // With p_STREAM at 1, the model disables the packet-select private, and the radio bound to
        // it follows.
        assertFalse(data.isEnabled());
        // Clicking the checked box writes "0", and the radio is enabled again.
        streaming.doClick();
        assertEquals("0", model.getPrivate("p_STREAM").getValue());
        assertTrue(data.isEnabled());
    }
}
