/*
 * Generates a CIC variation silently for a family that triggers migration. It then edits the saved
 * variation file to change the stage count from 3 to 5 and generates again, so the second run
 * works from the edited privates. The checks read the Verilog design for an instance of the target
 * filter carrying those values, and the migration report for a warning about a setting that has no
 * counterpart.
 */
package altera.ipbu.flowbase.plugin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A CIC variation for the Arria 10 family is migrated to its target IP after generation. */
class HwTclMigrationPluginTest {

    @TempDir
    Path project;

    /**
     * Runs the "generate" service with the same arguments on every call, so a second call differs
     * only in what it finds already in the project directory.
     */
    private void generate() throws Exception {
        IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/cic", "-wizard:cic",
            "-wizard_file:cores/cic/cic.ptf", "-project_dir:" + project, "-netlist_top:my_cic", "-hdl_type:Verilog",
            "-quartus_rootdir:stubs/tool", "-devicefamily:Arria 10", "-silent" }, null).runService("generate");
    }

    @Test
    void designFileInstantiatesTheTargetIpWithTheVariationsValues() throws Exception {
        generate();
        Path variation = project.resolve("my_cic.ptf");
        // The replace only works if the saved file has exactly this line layout and indentation.
        // If the layout differs, the text is left as it was and the stage-count check below fails.
        Files.writeString(variation, Files.readString(variation).replace(
            "PRIVATE Number of Stages\n            {\n               value = \"3\"", "PRIVATE Number of Stages\n            {\n               value = \"5\""));
        generate();

        String design = Files.readString(project.resolve("my_cic.v"));
        assertTrue(design.contains("\tcic_filter #(\n\t\t.device_family (\"Arria 10\"),"), design);
        assertTrue(design.contains(".num_stages (5),"), design);
        assertTrue(design.contains(") cic_filter_inst (\n\t\t.clk (clk),"), design);
        // An 8-bit input port is declared as [7:0].
        assertTrue(design.contains("input\t[7:0]\tin_data;"), design);
        String warnings = Files.readString(project.resolve("ip_migrate_out.txt"));
        // startsWith requires this warning to be the first line of the report.
        assertTrue(warnings.startsWith("USER_WARNING: Map Integrator Registers Into = \"Logic Element\" has no counterpart in CIC Filter v14.0"), warnings);
    }
}
