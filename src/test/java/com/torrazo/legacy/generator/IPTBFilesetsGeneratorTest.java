/*
 * Builds file sets from a stub generator that runs this program in service mode for a CIC
 * variation. The test collects each set's purpose together with the names and types of the files
 * it asks to create. Each output stream checks on close that what was written mentions the
 * variation name.
 */
package com.torrazo.legacy.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IModuleGenerateFileSets.IFileSet;
import com.torrazo.entityinterfaces.moduleext.IQuartusSynthLink;
import com.torrazo.sopcmodel.extensions.IModuleGenerateFromIPTB2;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The file sets of a CIC variation, which this program generates in service mode as the classic generator. */
class IPTBFilesetsGeneratorTest {

    /**
     * Records the destination folder and language, then runs generateHDL as one service-mode
     * generate with them.
     */
    private static class ServiceModeGenerator implements IModuleGenerateFromIPTB2 {
        private File dir;
        private String language;

        public void setDestinationPaths(File hdl, File simulation) {
            // The simulation path is ignored, so every file is written to the HDL folder.
            dir = hdl;
        }

        public void setGenerationLanguage(HDLLanguage hdl) {
            // Any language other than VHDL is treated as Verilog.
            language = hdl == HDLLanguage.VHDL ? "VHDL" : "Verilog";
        }

        /**
         * Left empty; the test expects the simulation files from the file sets, not from this
         * flag.
         */
        public void setSimulationOutput(boolean generate, HDLLanguage hdl) {
        }

        public void generateHDL(String outputName, IMessageLogger logger, IQuartusSynthLink link) {
            try {
                IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/cic", "-wizard:cic",
                    "-project_dir:" + dir, "-netlist_top:" + outputName, "-hdl_type:" + language,
                    "-quartus_rootdir:stubs/tool" }, null).runService("generate");
            } catch (Exception e) {
                // Wraps any failure in an unchecked exception so that it surfaces from
                // generateHDL.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    void eachFileSetHoldsTheFilesOfItsPurpose() {
        List<String> sets = new ArrayList<>();
        for (IFileSet set : IPTBFilesetsGenerator.create(new ServiceModeGenerator()).getAvailableFilesets()) {
            // Each line starts with the purpose's text, for example "[SYNTH_VERILOG]", followed by
            // " name:type" for each file.
            StringBuilder files = new StringBuilder(set.getPurpose().toString());
            // The callback gets each file's name, type and category and returns the stream to
            // write it to; it is called once per file in the set.
            set.generate("my_cic", null, (name, type, category) -> {
                files.append(" " + name + ":" + type);
                return new ByteArrayOutputStream() {
                    public void close() {
                        assertTrue(toString().contains("my_cic"), name);
                    }
                };
            });
            sets.add(files.toString());
        }
        // Three sets in this order, each holding a single file.
        assertEquals(List.of("[SYNTH_VERILOG] my_cic.v:VERILOG", "[SIM_VERILOG] my_cic.vo:VERILOG",
            "[SIM_VHDL] my_cic.vho:VHDL"), sets);
    }
}
