/*
 * Generates FFT variations without interaction through the toolbench's generate service. It checks
 * the HDL wrapper, the twiddle ROM hex files and the stimulus against values computed here. Every
 * generate call writes into the same temporary project, so a later call reuses the variation saved
 * by the earlier one. The floating-point test edits that saved .ptf between calls to change
 * architecture, representation, size and direction.
 */
package altera.ipbu.fft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FFT variations generated as a host asks for them: wrapper, twiddle ROMs and stimulus follow the parameters. */
class FftGenerationTest {

    @TempDir
    Path project;

    private String generate(String hdl) throws Exception {
        // Unlike interactive runs, no project name or path is passed. runService("generate") is
        // called directly on the returned toolbench.
        IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/fft", "-wizard:fft",
            "-wizard_file:cores/fft/fft.ptf", "-project_dir:" + project, "-netlist_top:my_fft", "-hdl_type:" + hdl,
            "-quartus_rootdir:stubs/tool" }, null).runService("generate");
        // VHDL gives my_fft.vhd; any other HDL type gives my_fft.v.
        return Files.readString(project.resolve(hdl.equals("VHDL") ? "my_fft.vhd" : "my_fft.v"));
    }

    /** The data of the records of an Intel hex file, whose checksums, lengths and addresses are checked. */
    private List<byte[]> records(String name) throws Exception {
        List<String> lines = Files.readAllLines(project.resolve(name));
        // The last line must be the end-of-file record. Every other line is checked as a data
        // record.
        assertEquals(":00000001FF", lines.get(lines.size() - 1));
        List<byte[]> data = new ArrayList<>();
        for (String line : lines.subList(0, lines.size() - 1)) {
            // Drops the leading colon. parseHex needs an even number of hex digits.
            byte[] b = HexFormat.of().parseHex(line.substring(1));
            int sum = 0;
            // The bytes are summed signed, but only the low 8 bits are checked, which equals the
            // unsigned sum. A valid record sums to 0 modulo 256.
            for (byte x : b)
                sum += x;
            assertEquals(0, sum & 0xff, line);
            // Byte 0 is the data length: the whole record less the length byte, two address bytes,
            // the type byte and the checksum, 5 bytes in all.
            assertEquals(b.length - 5, b[0], line);
            // Record n must sit at address n, one ROM word per record. The 256th record is at
            // address 0x00FF.
            assertEquals(data.size(), (b[1] & 0xff) << 8 | b[2] & 0xff, line);
            // Keeps bytes 4 up to, but not including, the checksum: the data alone.
            data.add(Arrays.copyOfRange(b, 4, b.length - 1));
        }
        return data;
    }

    private int lines(String name) throws Exception {
        return Files.readAllLines(project.resolve(name)).size();
    }

    @Test
    void streamingFixedPointOf1024PointsAnd18Bits() throws Exception {
        String top = generate("Verilog");
        assertTrue(top.contains("asj_fft_sglstream_fft_10 #("), top);
        // The generics carry the defaults: 1024 for nps, 18 for mpr and twr, and the cos ROM of k
        // = 2 for rfc2.
        for (String generic : new String[] { ".nps (1024)", ".mpr (18)", ".twr (18)", ".rfc2 (\"my_fft_2n1024cos.hex\")" })
            assertTrue(top.contains(generic), generic);
        // Six ROMs, sin and cos for k = 1 to 3, each of 256 words, a quarter of 1024.
        for (int k = 1; k <= 3; k++)
            for (String f : new String[] { "sin", "cos" }) {
                List<byte[]> rom = records("my_fft_" + k + "n1024" + f + ".hex");
                assertEquals(256, rom.size());
                for (int i = 0; i < rom.size(); i++) {
                    byte[] d = rom.get(i);
                    assertEquals(3, d.length);
                    // Packs three bytes big-endian into 24 bits, then shifts left 14 and
                    // arithmetically right 14 to sign-extend from bit 17. 0x3FFFF becomes -1.
                    int value = ((d[0] & 0xff) << 16 | (d[1] & 0xff) << 8 | d[2] & 0xff) << 14 >> 14;
                    double angle = 2 * Math.PI * k * i / 1024;
                    // 131071 is 2^17 - 1, the largest positive 18-bit value, and an error of 1 is
                    // allowed. k = 2 and i = 128 give an angle of pi/2, so sin is 131071 and cos
                    // 0.
                    assertEquals(131071 * (f.equals("sin") ? Math.sin(angle) : Math.cos(angle)), value, 1);
                }
            }
        // Each input file has four lines per point of the 1024-point default.
        assertEquals(4 * 1024, lines("my_fft_real_input.txt"));
        assertEquals(4 * 1024, lines("my_fft_imag_input.txt"));
        String bench = Files.readString(project.resolve("my_fft_tb.v"));
        assertTrue(bench.contains("my_fft dut (") && bench.contains(".source_exp(source_exp)"), bench);
    }

    @Test
    void variableStreamingFloatingPointOf256Points() throws Exception {
        generate("VHDL");
        // The first generate saves my_fft.ptf. Editing it and generating again changes the
        // variation.
        Path saved = project.resolve("my_fft.ptf");
        String ptf = Files.readString(saved);
        for (String[] p : new String[][] { { "ARCH", "3" }, { "REPRESENTATION", "1" }, { "NPS", "256" } })
            ptf = ptf.replaceFirst("(PRIVATE " + p[0] + "\\s*\\{\\s*value = \")\\d+", "$1" + p[1]);
        Files.writeString(saved, ptf);

        String top = generate("VHDL");
        assertTrue(top.contains("apn_fftfp_top_fft_10_inst : apn_fftfp_top_fft_10"), top);
        for (String generic : new String[] { "MAX_FFTPTS_g => 256", "DATAWIDTH_g => 32", "REPRESENTATION_g => \"FLOATPT\"" })
            assertTrue(top.contains(generic), generic);
        // a ROM set for each radix-4 stage, of 16, 64 and 256 points
        for (int k = 1, n = 16; k <= 3; k++, n *= 4) {
            List<byte[]> re = records("my_fft_twrfp" + k + ".hex"), im = records("my_fft_twifp" + k + ".hex");
            // The real and imaginary ROMs hold 3n/4 words and the third ROM n/4. For n = 256 that
            // is 192 and 64.
            assertEquals(3 * n / 4, re.size());
            assertEquals(n / 4, records("my_fft_twqfp" + k + ".hex").size());
            for (int i = 0; i < re.size(); i++) {
                // Each word is a big-endian float, ByteBuffer's default order, compared exactly
                // with the double value cast to float. At i = n/4 the imaginary word is exactly
                // -1.
                assertEquals((float) Math.cos(-2 * Math.PI * i / n), ByteBuffer.wrap(re.get(i)).getFloat());
                assertEquals((float) Math.sin(-2 * Math.PI * i / n), ByteBuffer.wrap(im.get(i)).getFloat());
            }
        }
        // 2 * 256 + 32 = 544 lines in each input file.
        assertEquals(2 * 256 + 32, lines("my_fft_real_input.txt"));
        assertEquals(2 * 256 + 32, lines("my_fft_imag_input.txt"));
        // the forward floating point transform has no inverse input
        String bench = Files.readString(project.resolve("my_fft_tb.vhd"));
        assertTrue(bench.contains("entity work.my_fft port map") && !bench.contains("inverse =>"), bench);
        assertTrue(Files.readString(project.resolve("my_fft_tb.m")).contains("inverse = 0;"));
        // reverse only: the Matlab model computes the reverse transform, as the engine does
        Files.writeString(saved, Files.readString(saved).replaceFirst("(PRIVATE DIRECTION\\s*\\{\\s*value = \")\\d+", "$11"));
        // The reverse direction switches the wrapper to the apn_fftfprvs top entity.
        assertTrue(generate("VHDL").contains("apn_fftfprvs_top_fft_10_inst"));
        assertTrue(Files.readString(project.resolve("my_fft_tb.m")).contains("inverse = 1;"));
    }
}
