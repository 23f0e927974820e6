/*
 * Runs the generate service of the launcher on a CIC core into a temporary project, collecting
 * generation messages through the callback, and checks the files written and the messages. One
 * test generates once per HDL, one as a system-integration host with a system file, and one calls
 * FlowManager directly to show that an interrupt ends the program it runs.
 */
package altera.ipbu.flowmanager;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import altera.ipbu.launcher.IPToolbenchGenerationMsg;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The default workers generate a CIC variation into a project, as a host asks for it. */
class CicGenerationTest {

    @TempDir
    Path project;

    /**
     * Filled by the generation-message callback, one entry per line.
     */
    private final List<String> messages = new ArrayList<>();

    private void generate(String... extra) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList("-flow_dir:target", "-core_dir:cores/cic", "-wizard:cic",
            "-project_dir:" + project, "-netlist_top:my_cic", "-quartus_rootdir:stubs/tool", "-projectname:proj",
            "-projectpath:" + project, "-qip:1"));
        // Extra arguments follow the fixed ones; none of the fixed set names an HDL, so each test
        // chooses its own.
        args.addAll(Arrays.asList(extra));
        IPToolbench.iptb_service_main(args.toArray(new String[0]), (IPToolbenchGenerationMsg) messages::add)
            .runService("generate");
    }

    private String read(String name) throws Exception {
        return Files.readString(project.resolve(name));
    }

    @ParameterizedTest
    @CsvSource({ "Verilog, my_cic.v, my_cic.vo, my_cic_cic my_cic_cic_inst", "VHDL, my_cic.vhd, my_cic.vho, my_cic_cic_inst : my_cic_cic" })
    void variationFilesAreWrittenListedAndAddedToTheProject(String hdl, String wrapper, String model, String instance)
        throws Exception {
        // A project settings file must exist for the test to check that the QIP assignment is
        // appended to it.
        Files.writeString(project.resolve("proj.qsf"), "set_global_assignment -name FAMILY \"Cyclone III\"\n");
        generate("-hdl_type:" + hdl);

        String top = read(wrapper);
        assertTrue(top.contains(instance), top);
        for (String port : new String[] { "clk", "reset_n", "in_data", "out_data", "in_valid", "out_error" })
            assertTrue(top.matches("(?s).*\\b" + port + "\\b.*"), port);
        for (String file : new String[] { wrapper, model, "my_cic.bsf", "my_cic.qip" })
            assertTrue(messages.stream().anyMatch(m -> m.startsWith("Generated " + file + ":")), file + " " + messages);
        assertTrue(read("my_cic.bsf").contains("in_data"));
        assertTrue(read("my_cic.qip").contains("\"" + wrapper + "\""));
        assertTrue(read("proj.qsf").contains("QIP_FILE \"my_cic.qip\""), read("proj.qsf"));
    }

    @Test
    void systemIntegrationHostGetsTheFilesOfTheModule() throws Exception {
        Files.writeString(project.resolve("sys.ptf"), "SYSTEM sys\n{\n   WIZARD_SCRIPT_ARGUMENTS\n   {\n"
            + "      hdl_language = \"verilog\";\n      do_build_sim = \"1\";\n   }\n   MODULE filter\n   {\n   }\n}\n");
        // The system file gives the language and a simulation build flag, and these arguments
        // point generation at its module filter.
        generate("-sopc", "-system_directory:" + project, "-system_name:sys", "-target_module_name:filter");

        String system = read("sys.ptf");
        assertTrue(system.contains("Synthesis_Only_Files"), system);
        assertTrue(system.contains("Simulation_HDL_Files = \"__PROJECT_DIRECTORY__/my_cic.vo\""), system);
        // the host synthesizes the wrapper itself, so the variation keeps it as a simulation file
        assertTrue(read("my_cic.ptf").matches("(?s).*FILE my_cic.v\\s*\\{\\s*usage = \"simulation\".*"));
    }

    @Test
    void aHostThatInterruptsItsThreadEndsTheProgramThatRuns() throws Exception {
        // With the flag already set, join inside run throws InterruptedException at once; the
        // assertion proves it is passed on rather than turned into an exit code.
        Thread.currentThread().interrupt();
        assertThrows(InterruptedException.class, () -> new FlowManager(new String[0], null).runSystemCommand("sh -c \"exec sleep 30\"", null, null));
        // Waiting for every child process proves that destroy reached the started program.
        for (ProcessHandle child : ProcessHandle.current().children().toList())
            child.onExit().get(5, TimeUnit.SECONDS);
    }
}
