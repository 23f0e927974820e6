/*
 * Generates once with a device family argument and checks that the variation file records the
 * family and the default stage count as privates, without the raw devicefamily argument. It then
 * generates again with no family argument. The second run must restore its privates from the saved
 * file in edit mode and write back a byte-identical file.
 */
package altera.ipbu.flowmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The CIC core started as a host starts it: the variation is saved and restored in edit mode. */
class CicVariationTest {

    @TempDir
    Path project;

    /**
     * Appends the extra arguments after the fixed base set, keeping their order, and returns the
     * toolbench without running any service.
     */
    private IPToolbench start(String... extra) throws Exception {
        String[] base = { "-flow_dir:target", "-core_dir:cores/cic", "-wizard:cic", "-wizard_file:cores/cic/cic.ptf",
            "-project_dir:" + project, "-netlist_top:my_cic", "-hdl_type:Verilog", "-quartus_rootdir:stubs/tool" };
        String[] args = new String[base.length + extra.length];
        System.arraycopy(base, 0, args, 0, base.length);
        System.arraycopy(extra, 0, args, base.length, extra.length);
        return IPToolbench.iptb_service_main(args, null);
    }

    @Test
    void savedVariationComesBackInEditMode() throws Exception {
        Path variation = project.resolve("my_cic.ptf");
        start("-devicefamily:Cyclone III").runService("generate");
        String saved = Files.readString(variation);
        assertTrue(saved.contains("PRIVATE Device Family\n            {\n               value = \"Cyclone III\""), saved);
        assertTrue(saved.contains("PRIVATE Number of Stages\n            {\n               value = \"3\""), saved);
        assertFalse(saved.contains("devicefamily"), "command privates are not saved");

        start().runService("generate");
        // The second start passes no family, so an identical file shows the family was read back
        // from the saved variation.
        assertEquals(saved, Files.readString(variation));
    }
}
