package altera.ipbu.flowmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The CIC core started as a host starts it: the variation is saved and restored in edit mode. */
class CicVariationTest {

    @TempDir
    Path project;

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
        start("-devicefamily:Cyclone III").runService("generate");
        File variation = project.resolve("my_cic.ptf").toFile();
        String saved = Files.readString(variation.toPath());
        assertTrue(saved.contains("PRIVATE Device Family"), saved);
        assertTrue(saved.contains("\"Cyclone III\""), saved);
        assertTrue(!saved.contains("devicefamily"), "command privates are not saved");

        Files.writeString(variation.toPath(), saved.replace("\"Cyclone III\"", "\"Stratix V\""));
        start().runService("generate");
        assertTrue(Files.readString(variation.toPath()).contains("\"Stratix V\""));
    }
}
