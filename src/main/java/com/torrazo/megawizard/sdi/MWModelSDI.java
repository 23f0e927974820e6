/*
 * Holds the settings of an SDI core as bean properties and serves them to the host as a module
 * that lists its ports and generates HDL. getValue reads a setting by property name through
 * introspection. getPorts builds a Port for every known name and returns what TopLevelMapper makes
 * of that map for this module. generateHDL needs setDestinationPaths to have been called first. It
 * writes the constraints script and then the transceiver PHY into the HDL directory, and turns
 * either checked failure into an IllegalStateException.
 */
package com.torrazo.megawizard.sdi;

import altera.gen.GenerateFailed;
import altera.gen.GenerateTCLConstraints;
import altera.gen.PhyIpFileGenerator;
import altera.ipbu.sdi_test.TopLevelMapper;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.torrazo.entityinterfaces.moduleext.IQuartusSynthLink;
import com.torrazo.sopcmodel.util.Port;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDI module of the component-library host. Its parameters are the bean's properties, with the
 * defaults of the core's wizard definition. TopLevelMapper keeps the ports a setting needs; the
 * generators write the constraints script and the transceiver PHY.
 */
public class MWModelSDI implements IModule, IModuleGenerateHDL {

    /** Every port of the SDI top level; TopLevelMapper.setPorts keeps those of the setting. */
    private static final String[] PORTS = ("gxb2_cal_clk gxb_tx_clkout tx_serial_refclk1 rx_serial_refclk1 "
        + "rx_serial_refclk_clkswitch rx_coreclk phy_mgmt_clk phy_mgmt_clk_reset gxb4_cal_clk sdi_reconfig_fromgxb "
        + "sdi_reconfig_togxb sdi_reconfig_clk sdi_gxb_powerdown enable_3g_search rx_std rx_protocol_rate "
        + "sdi_start_reconfig sdi_reconfig_done pll_areset pll_configupdate pll_scanclk pll_scanclkena pll_scandata "
        + "pll_scandataout pll_scandone tx_std rst_rx rst_tx rx_27_refclk rx_serial_refclk refclk_rate detected_rate "
        + "detected_rate_in rx_sd_oversample_clk_in rx_sd_oversample_clk_out tx_27_refclk tx_pclk tx_serial_refclk "
        + "tx_sd_oversample_clk_out rx_sd_refclk_337 rx_sd_refclk_337_90deg rx_sd_refclk_135 tx_sd_refclk_270 "
        + "tx_pclk_out sdi_tx sdi_rx txdata rx_protocol_in rx_protocol_clk rx_protocol_valid rx_protocol_hd_sdn "
        + "rx_protocol_rst rx_protocol_locked trs_loose_lock rx_xcvr_trs_lock select_tx_pattern tx_pattern_std "
        + "en_sync_switch rx_xyz xyz_valid rx_eav rx_trs enable_tx_pattern rx_std_flag_hd_sdn enable_hd_search "
        + "enable_sd_search rxdata tx_protocol_out tx_ln tx_trs rx_F rx_V rx_H rx_AP rx_ln rx_video_format crc_error_y "
        + "crc_error_c enable_ln enable_crc rx_anc_data rx_anc_valid rx_anc_error rx_status tx_status "
        + "rx_data_valid_out rx_clk").split(" ");

    /**
     * Only stored here, for the host to read back through getElementClass.
     */
    private IElementClass elementClass;
    /**
     * Verilog until the host calls setGenerationLanguage.
     */
    private HDLLanguage language = HDLLanguage.VERILOG;
    /**
     * Only the HDL directory is kept. Both generators write there.
     */
    private File destination;

    /**
     * Only fields with both a getter and a setter below can be reached by getValue.
     */
    private String devicefamily = "Stratix IV", standard = "SD", tx_clk_option = "inc_pll", rx_clk_option = "inc_pll",
        direction = "Duplex", tcvr_protocol_select = "tcvr_protocol";
    /**
     * starting_channel_number and tolerate_missed_eav start at 0, and every boolean option starts
     * at false, by Java's field defaults.
     */
    private int num_channels = 1, starting_channel_number, tolerate_missed_eav;
    private boolean fvh_flag, rate_flag, crc_flag, test_pattern, os_mode, enable_soft_serdes, enable_pll_reconfig,
        enable_tx_clk_mux;

    public void setElementClassExtensions(IElementClass elementClass) {
        this.elementClass = elementClass;
    }

    public IElementClass getElementClass() {
        return elementClass;
    }

    /** The value of the parameter of that name. */
    public <T> T getValue(String name, Class<T> type) {
        // A property counts only when it has a setter. Read-only properties such as elementClass
        // (its setter is named setElementClassExtensions), ports and class are therefore not
        // parameters.
        try {
            for (PropertyDescriptor property : Introspector.getBeanInfo(MWModelSDI.class).getPropertyDescriptors())
                if (property.getName().equals(name) && property.getWriteMethod() != null)
                    return type.cast(property.getReadMethod().invoke(this));
        } catch (Exception e) {
            // A failure of introspection, of the invoked getter or of the cast arrives here,
            // wrapped with the parameter name as its message.
            throw new IllegalArgumentException(name, e);
        }
        // Reached when no writable property has that exact name. Names are case-sensitive, so
        // "NUM_CHANNELS" fails.
        throw new IllegalArgumentException("SDI has no parameter " + name);
    }

    /** The ports of the current setting by name, with their widths. */
    public Map<String, Port> getPorts() {
        // A fresh map is built on every call, holding one Port for each name in PORTS.
        // TopLevelMapper.setPorts gets this module and that map, and its result is returned as is.
        Map<String, Port> masterPorts = new HashMap<String, Port>();
        for (String name : PORTS)
            masterPorts.put(name, new Port(name));
        return new TopLevelMapper().setPorts(this, masterPorts);
    }

    public void setGenerationLanguage(HDLLanguage language) {
        this.language = language;
    }

    public void setDestinationPaths(File hdlDirectory, File simulationDirectory) {
        destination = hdlDirectory;
    }

    /** Writes the constraints script and the transceiver PHY of the current setting. */
    public void generateHDL(String outputName, IMessageLogger logger, IQuartusSynthLink synthLink) {
        try {
            // The constraints script is generated first. If it throws, the PHY file is not
            // written.
            new GenerateTCLConstraints(outputName, language, this, standard, enable_soft_serdes, enable_tx_clk_mux,
                direction, tcvr_protocol_select, devicefamily).generate(destination);
            // A null destination makes getPath throw NullPointerException, which the catches below
            // do not handle.
            new PhyIpFileGenerator(outputName, destination.getPath(), devicefamily, language, logger, false)
                .generate(destination);
        } catch (IOException e) {
            // Both checked failures are rethrown unchecked with the same message, keeping the
            // original as the cause.
            throw new IllegalStateException("SDI generation failed", e);
        } catch (GenerateFailed e) {
            throw new IllegalStateException("SDI generation failed", e);
        }
    }

    /**
     * The accessor names follow the field names, so Introspector yields properties named exactly
     * like the fields: getNum_channels and setNum_channels give num_channels.
     */
    public String getDevicefamily()          { return devicefamily; }
    public String getStandard()              { return standard; }
    public int getNum_channels()             { return num_channels; }
    public String getTx_clk_option()         { return tx_clk_option; }
    public String getRx_clk_option()         { return rx_clk_option; }
    public String getDirection()             { return direction; }
    public boolean isFvh_flag()              { return fvh_flag; }
    public boolean isRate_flag()             { return rate_flag; }
    public boolean isCrc_flag()              { return crc_flag; }
    public boolean isTest_pattern()          { return test_pattern; }
    public boolean isOs_mode()               { return os_mode; }
    public boolean isEnable_soft_serdes()    { return enable_soft_serdes; }
    public String getTcvr_protocol_select()  { return tcvr_protocol_select; }
    public int getStarting_channel_number()  { return starting_channel_number; }
    public boolean isEnable_pll_reconfig()   { return enable_pll_reconfig; }
    public boolean isEnable_tx_clk_mux()     { return enable_tx_clk_mux; }
    public int getTolerate_missed_eav()      { return tolerate_missed_eav; }

    /**
     * No setter checks its value. Any string or number is stored as given, and is used only at the
     * next getPorts or generateHDL.
     */
    public void setDevicefamily(String value)          { devicefamily = value; }
    public void setStandard(String value)              { standard = value; }
    public void setNum_channels(int value)             { num_channels = value; }
    public void setTx_clk_option(String value)         { tx_clk_option = value; }
    public void setRx_clk_option(String value)         { rx_clk_option = value; }
    public void setDirection(String value)             { direction = value; }
    public void setFvh_flag(boolean value)             { fvh_flag = value; }
    public void setRate_flag(boolean value)            { rate_flag = value; }
    public void setCrc_flag(boolean value)             { crc_flag = value; }
    public void setTest_pattern(boolean value)         { test_pattern = value; }
    public void setOs_mode(boolean value)              { os_mode = value; }
    public void setEnable_soft_serdes(boolean value)   { enable_soft_serdes = value; }
    public void setTcvr_protocol_select(String value)  { tcvr_protocol_select = value; }
    public void setStarting_channel_number(int value)  { starting_channel_number = value; }
    public void setEnable_pll_reconfig(boolean value)  { enable_pll_reconfig = value; }
    public void setEnable_tx_clk_mux(boolean value)    { enable_tx_clk_mux = value; }
    public void setTolerate_missed_eav(int value)      { tolerate_missed_eav = value; }
}
