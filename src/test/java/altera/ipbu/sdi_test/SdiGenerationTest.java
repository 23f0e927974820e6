/*
 * Generates an SDI variation with default settings, rewrites chosen PRIVATE values in the saved
 * .ptf, and generates again. It then checks the wrapper's generics, its port names, the pin names
 * in the .ppf, and whether the .qip lists a PHY file. Each CSV row holds one case.
 */
package altera.ipbu.sdi_test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.launcher.IPToolbench;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** SDI variations generated as a host asks for them, their parameters set in the saved variation. */
class SdiGenerationTest {

    @TempDir
    Path project;

    private void generate() throws Exception {
        // The tool is neither kept nor closed here; every call starts a new instance that reads
        // whatever .ptf is already on disk.
        IPToolbench.iptb_service_main(new String[] { "-flow_dir:target", "-core_dir:cores/sdi", "-wizard:sdi",
            "-wizard_file:cores/sdi/sdi.ptf", "-project_dir:" + project, "-netlist_top:my_sdi", "-hdl_type:Verilog",
            "-quartus_rootdir:stubs/tool" }, null).runService("generate");
    }

    private String read(String name) throws Exception {
        return Files.readString(project.resolve(name));
    }

    private static List<String> all(String regex, String text) {
        // Returns group 1 of every match in order, so each regex passed in needs exactly one
        // capture group; for example, "\\s(\\w+)[,)]" over "module m (\n\ta,\n\tb)" gives [a, b].
        return Pattern.compile(regex).matcher(text).results().map(m -> m.group(1)).collect(Collectors.toList());
    }

    /**
     * Columns: settings as comma-separated name=value pairs, expected generics, the expected port
     * set, the expected pin order, and whether the .qip must name the PHY file.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', textBlock = """
        direction=Rx,num_channels=2 | num_chs=2 ENABLE_TX_LOGIC=0 ENABLE_RX_LOGIC=1 ENABLE_TX_GXB=0 ENABLE_RX_GXB=1 SELECT_CUSTOMPHY=1'b0 \
        | rst_rx rx_27_refclk refclk_rate rx_sd_oversample_clk_out sdi_rx en_sync_switch rx_xyz xyz_valid rx_eav rx_trs rxdata \
        rx_anc_data rx_anc_valid rx_anc_error rx_status rx_data_valid_out rx_clk gxb4_cal_clk sdi_reconfig_clk sdi_gxb_powerdown \
        sdi_reconfig_togxb sdi_reconfig_fromgxb | rx_27_refclk sdi_rx[1..0] sdi_rx[1] sdi_rx[0] | false
        devicefamily=Stratix V,standard=HD,direction=Duplex | num_chs=1 ENABLE_TX_LOGIC=1 ENABLE_RX_LOGIC=1 generate_hd_blocks=1 \
        SELECT_CUSTOMPHY=1'b1 | rst_rx rst_tx refclk_rate tx_pclk sdi_tx sdi_rx txdata en_sync_switch rx_xyz xyz_valid rx_eav rx_trs \
        rxdata rx_anc_data rx_anc_valid rx_anc_error rx_status tx_status rx_data_valid_out rx_clk phy_mgmt_clk phy_mgmt_clk_reset \
        gxb_tx_clkout sdi_reconfig_fromgxb sdi_reconfig_togxb rx_serial_refclk tx_serial_refclk tx_ln tx_trs rx_video_format \
        enable_ln enable_crc | rx_serial_refclk tx_pclk tx_serial_refclk sdi_tx sdi_rx | true
        direction=Tx,rx_clk_option=no_pll | num_chs=1 ENABLE_TX_LOGIC=1 ENABLE_RX_LOGIC=0 ENABLE_TX_GXB=1 INCLUDE_TX_PLL=1 \
        | rst_tx tx_27_refclk tx_pclk tx_sd_oversample_clk_out tx_pclk_out sdi_tx txdata tx_status gxb4_cal_clk gxb_tx_clkout \
        sdi_reconfig_clk sdi_gxb_powerdown sdi_reconfig_togxb sdi_reconfig_fromgxb | tx_27_refclk tx_pclk sdi_tx | false
        """)
    void variationFollowsItsSettings(String settings, String generics, String ports, String pins, boolean phyFiles)
        throws Exception {
        // Creates an empty phy_reset.sv before generating; the last column then decides whether
        // the .qip must reference it.
        Files.createDirectories(project.resolve("xcvr/submodules"));
        Files.writeString(project.resolve("xcvr/submodules/phy_reset.sv"), "");
        generate();
        String saved = read("my_sdi.ptf");
        for (String setting : settings.split(",")) {
            String[] pair = setting.split("=");
            // Only the first PRIVATE block with that name is changed, and its quoted value is
            // replaced whole; for example, num_channels=2 leaves value = "2".
            saved = saved.replaceFirst("(PRIVATE " + pair[0] + "\\s+\\{\\s+value = \")[^\"]*", "$1" + pair[1]);
        }
        Files.writeString(project.resolve("my_sdi.ptf"), saved);
        generate();

        String wrapper = read("my_sdi.v");
        for (String generic : generics.split(" "))
            assertTrue(wrapper.contains("." + generic.replace("=", " (") + ")"), generic);
        // The text from "module" to the first semicolon is the module header, so only header ports
        // are matched.
        String header = wrapper.substring(wrapper.indexOf("module"), wrapper.indexOf(";"));
        // Compared as sets, so port order and repeats in the header don't matter.
        assertEquals(Set.of(ports.split(" ")), new HashSet<>(all("\\s(\\w+)[,)]", header)));
        // Compared as a list, so pin order in the .ppf matters; for example, the bus
        // "sdi_rx[1..0]" must come before its single bits.
        assertEquals(List.of(pins.split(" ")), all("name=\"([^\"]+)\"", read("my_sdi.ppf")));
        // The closing quote in the match makes sure the path ends at phy_reset.sv.
        assertEquals(phyFiles, read("my_sdi.qip").contains("xcvr/submodules/phy_reset.sv\""));
    }
}
