/*
 * Generates a Viterbi variation, rewrites its saved .ptf, and generates again. It then re-encodes
 * every transmitted bit with the polynomials in the rewritten text and compares the result with
 * the sent and received symbol files and the BER report. It also checks the stimulus file, the
 * VHDL wrapper, the testbench and the simulation script. The second test shows that a saved value
 * out of range is reset when the variation is generated again.
 */
package altera.ipbu.viterbi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A Viterbi variation generated as a host asks for it, then changed in its saved form and generated again. */
class ViterbiGenerationTest {

    @TempDir
    Path project;

    private void generate() throws Exception {
        IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/viterbi", "-wizard:viterbi",
            "-wizard_file:cores/viterbi/viterbi.ptf", "-project_dir:" + project, "-netlist_top:my_vit", "-hdl_type:VHDL",
            "-quartus_rootdir:stubs/tool" }, null).runService("generate");
    }

    private String read(String name) throws Exception {
        return Files.readString(project.resolve(name));
    }

    private String[] tokens(String name) throws Exception {
        // trim first, so a leading newline does not add an empty first token.
        return read(name).trim().split("\\s+");
    }

    private static int value(String ptf, String name) {
        Matcher m = Pattern.compile("PRIVATE " + name + "\\s*\\{\\s*value = \"([^\"]*)\"").matcher(ptf);
        m.find();
        // If the name is missing, group throws IllegalStateException; the value must be a decimal
        // integer.
        return Integer.parseInt(m.group(1));
    }

    @ParameterizedTest
    @CsvSource({ "hybrid, HYB_ATL, true", "parallel, PAR_ATL, false" })
    void testDataFollowTheCodeSetsAndBlockSize(String arch, String tclArch, boolean hybrid) throws Exception {
        generate();
        String ptf = read("my_vit.ptf");
        // Two code sets with 30-bit blocks and 3 blocks; N1=3 gives set 1 three outputs, so it
        // needs the extra polynomial POLY_CODE_1_2.
        String[][] changes = { { "ARCHITECTURE", arch }, { "parallel_optimization", "block" }, { "BER", "1" },
            { "NCODES", "2" }, { "N1", "3" }, { "POLY_CODE_1_2", "117" }, { "BLOCK_SIZE", "30" }, { "NUM_BLOCKS", "3" }, { "NOISE_RATIO", "1" } };
        for (String[] c : changes)
            ptf = ptf.replaceFirst("(PRIVATE " + c[0] + "\\s*\\{\\s*value = \")[^\"]*", "$1" + c[1]);
        Files.writeString(project.resolve("my_vit.ptf"), ptf);
        generate();

        String[] bits = tokens("transbit.txt"), sent = tokens("a_txsym.txt"), received = tokens("a_rcvsym.txt");
        String[] errors = read("BER_report.txt").split("Number of Errors: ");
        // 3 blocks × 2 code sets × 30 bits = 180 bits.
        assertEquals(3 * 2 * 30, bits.length);
        for (int group = 0; group < 6; group++) {
            // Groups alternate between the code sets by group % 2; n = 2 + set gives 2 output bits
            // for set 0 and 3 for set 1. reg starts at 0 for each block.
            int set = group % 2, n = 2 + set, l = 7, reg = 0, mismatches = 0;
            for (int i = group * 30; i < group * 30 + 30; i++) {
                // A 7-bit shift register: each new bit enters at bit 6 and older bits move down;
                // starting from 0, a 1 gives 64, then a 0 gives 32.
                reg = (reg >> 1) | Integer.parseInt(bits[i]) << (l - 1);
                String symbol = "";
                for (int k = 0; k < n; k++) {
                    // Each output bit is the parity of reg AND the polynomial read from the
                    // rewritten ptf text; for example, two shared set bits give bitCount 2, so the
                    // output is 0.
                    int out = Integer.bitCount(reg & value(ptf, "POLY_CODE_" + set + "_" + k)) & 1;
                    symbol += out;
                    // Each received output is one hex digit, and a digit of 8 or more counts as a
                    // 1; for example, 'A' = 10 gives 1. A difference from the encoded bit counts
                    // as one error.
                    if (out != (Character.digit(received[i].charAt(k), 16) >= 8 ? 1 : 0))
                        mismatches++;
                }
                assertEquals(symbol, sent[i], "group " + group + " bit " + (i - group * 30));
                assertEquals(n, received[i].length());
            }
            // The text before the first "Number of Errors: " is element 0, so group g's count is
            // the first token of element g + 1.
            assertEquals(mismatches, Integer.parseInt(errors[group + 1].trim().split("\\s")[0]), "errors of group " + group);
        }
        String[] stim = read("block_period_stim.txt").split("\n");
        assertEquals("6", stim[0]);
        assertEquals("0 1 0 1 0 1", stim[1].trim().replaceAll("\\s+", " "));
        assertEquals("30 30 30 30 30 30", stim[6].trim());

        // Only the text before "END my_vit;" is kept, so ports are matched in the entity
        // declaration alone.
        String wrapper = read("my_vit.vhd").split("END my_vit;")[0];
        for (String port : new String[] { "clk", "reset", "rr", "eras_sym", "sel_code", "numerr", "ber_clear", "decbit" })
            assertTrue(wrapper.contains("\t" + port + "\t"), port);
        // The bm_init_state port must be present only in the hybrid architecture.
        assertEquals(hybrid, wrapper.contains("\tbm_init_state\t"));
        String bench = read("my_vit_testbench.vhd");
        assertTrue(bench.contains("Constant NCODES : NATURAL := 2;") && bench.contains("wrapper_inst : entity work.my_vit")
            && bench.contains("sel_code => sel_code(1),"), bench);
        // one select bit: the testbench maps a std_logic to the wrapper's port of that type
        assertTrue(wrapper.contains("\tsel_code\t: IN STD_LOGIC;") && bench.contains("sel_code : in Std_Logic;"), bench);
        // The script must name the architecture in its tool form, taken from the second CSV
        // column.
        assertTrue(read("my_vit_vsim_script.tcl").contains("set viterbi_arch \"" + tclArch + "\""));
    }

    @Test
    void anOutOfRangeSavedValueGoesBackToItsDefault() throws Exception {
        generate();
        // Writes 17 into SOFTBITS of the saved variation before generating again.
        Files.writeString(project.resolve("my_vit.ptf"),
            read("my_vit.ptf").replaceFirst("(PRIVATE SOFTBITS\\s*\\{\\s*value = \")[^\"]*", "$1" + "17"));
        generate();

        assertEquals(4, value(read("my_vit.ptf"), "SOFTBITS"));
    }
}
