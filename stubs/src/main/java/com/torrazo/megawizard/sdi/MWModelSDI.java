/*
 * Stand-in for MWModelSDI, the SDI bean of the system-integration host, which no registry serves:
 * the host fills its properties, the 17 SDI parameters, and TopLevelMapper.setPorts reads them.
 */
package com.torrazo.megawizard.sdi;

public class MWModelSDI {

    private String devicefamily, standard, tx_clk_option, rx_clk_option, direction, tcvr_protocol_select;
    private int num_channels, starting_channel_number, tolerate_missed_eav;
    private boolean fvh_flag, rate_flag, crc_flag, test_pattern, os_mode, enable_soft_serdes, enable_pll_reconfig,
        enable_tx_clk_mux;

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
}
