/*
 * Loads the SDI module from the built jar in a separate class loader and drives it only by
 * reflection, the way a host that knows the class name would. The first test applies settings
 * through setters and compares every port's width. The second generates into a temporary folder
 * and checks the clock pin names in the constraints script.
 */
package com.torrazo.megawizard.sdi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The SDI module as the component-library host uses it: its class loaded by name from the program's jar. */
class MWModelSDITest {

    @TempDir
    Path dir;

    private static Object call(Object target, String name, Object... args) throws Exception {
        // Calls the first public method whose name and argument count match; argument types are
        // not checked, so overloads with the same count are not told apart.
        for (Method m : target.getClass().getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length)
                return m.invoke(target, args);
        throw new NoSuchMethodException(name);
    }

    /** A new SDI module with the given settings, "Property=value" (a number for an int). */
    private static Object sdi(String settings) throws Exception {
        // The platform class loader is the parent, so the module's classes come from the jar and
        // not from the test classpath.
        ClassLoader host = new URLClassLoader(new URL[] { new File("target/flowmanager.jar").toURI().toURL() },
            ClassLoader.getPlatformClassLoader());
        // The class is created with its no-arg constructor, and newInstance is then called on that
        // object to get the module.
        Object sdi = call(host.loadClass("com.torrazo.megawizard.sdi.MWModelClassSDI").getConstructor().newInstance(),
            "newInstance");
        for (String setting : settings.split(",")) {
            String[] pair = setting.split("=");
            // "Num_channels=2" calls setNum_channels with Integer 2; "Devicefamily=Stratix V"
            // passes the string.
            call(sdi, "set" + pair[0], pair[1].matches("\\d+") ? (Object) Integer.valueOf(pair[1]) : pair[1]);
        }
        return sdi;
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
        Direction=Duplex | en_sync_switch:1 gxb4_cal_clk:1 gxb_tx_clkout:1 refclk_rate:1 rst_rx:1 rst_tx:1 rx_27_refclk:1 \
        rx_anc_data:20 rx_anc_error:4 rx_anc_valid:4 rx_clk:1 rx_data_valid_out:2 rx_eav:1 rx_sd_oversample_clk_out:1 \
        rx_status:11 rx_trs:1 rx_xyz:1 rxdata:20 sdi_gxb_powerdown:1 sdi_reconfig_clk:1 sdi_reconfig_fromgxb:17 \
        sdi_reconfig_togxb:4 sdi_rx:1 sdi_tx:1 tx_27_refclk:1 tx_pclk:1 tx_pclk_out:1 tx_sd_oversample_clk_out:1 tx_status:1 \
        txdata:20 xyz_valid:1
        Devicefamily=Stratix V,Direction=Tx,Num_channels=2 | gxb_tx_clkout:2 phy_mgmt_clk:1 phy_mgmt_clk_reset:1 rst_tx:1 \
        sdi_reconfig_fromgxb:184 sdi_reconfig_togxb:280 sdi_tx:2 tx_27_refclk:1 tx_pclk:1 tx_pclk_out:1 \
        tx_sd_oversample_clk_out:1 tx_status:2 txdata:40
        """)
    void portsFollowTheSetting(String settings, String ports) throws Exception {
        // Holds "name:width" strings in sorted order, for example "txdata:40".
        Set<String> widths = new TreeSet<>();
        for (Map.Entry<?, ?> port : ((Map<?, ?>) call(sdi(settings), "getPorts")).entrySet())
            widths.add(port.getKey() + ":" + call(port.getValue(), "getWidth"));
        // Compared as sorted sets, so every port must match by name and width, with none missing
        // or extra.
        assertEquals(new TreeSet<>(Set.of(ports.split(" "))), widths);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
        Direction=Tx | tx_pclk_name=tx_pclk tx_serial_refclk_name=tx_serial_refclk
        Direction=Rx | rx_sd_oversample_clk_in_name=rx_sd_oversample_clk_in
        """)
    void constraintsScriptSetsTheClockPinsOfTheDirection(String settings, String pins) throws Exception {
        Object sdi = sdi(settings);
        // The HDL and simulation paths are both set to the temporary folder.
        call(sdi, "setDestinationPaths", dir.toFile(), dir.toFile());
        // Generates with a null logger and a null link; the output is named sdi0.
        call(sdi, "generateHDL", "sdi0", null, null);

        String script = Files.readString(dir.resolve("sdi0_constraints.tcl"));
        // (?m) makes ^ and $ match at each line, so every set X_name "value" line is collected,
        // and the set must match exactly.
        assertEquals(Set.of(pins.split(" ")), Pattern.compile("(?m)^set (\\w+_name) \"(.*)\"$").matcher(script).results()
            .map(m -> m.group(1) + "=" + m.group(2)).collect(Collectors.toSet()));
        for (String pin : pins.split(" ")) {
            String name = pin.split("=")[0];
            // For each pin the script must both recognise an existing set line and write the pin's
            // line back out.
            assertTrue(script.contains("set found_" + name + " [regexp \"set " + name + "\" $line]")
                && script.contains("{puts $fp \"set " + name + " \\\"${" + name + "}\\\"\""), script);
        }
        // The file prefix comes from the output name, and lines that are not pin lines are written
        // back unchanged.
        assertTrue(script.contains("set sdc_file_prefix \"sdi0_\"") && script.contains("} else {puts $fp $line}"), script);
    }
}
