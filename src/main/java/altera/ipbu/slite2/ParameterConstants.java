/*
 * Holds the shared parameter keys, default values and display text for the core's settings, with
 * no logic beyond one static initializer. Each key such as P_TX_NUM_LANES names a parameter, and
 * the matching _VALUE constant gives its default. The _LABEL, gui_, unit_ and gtitle_ strings hold
 * the text shown for those parameters. The static block fills deviceFamilyMap once, when the class
 * is initialized, turning each display family name into its internal id. Most defaults are
 * strings, with "1" and "0" meaning on and off as TRUE_VALUE and FALSE_VALUE do, while lane
 * counts, data rate, timeout and segment size defaults are ints.
 */
package altera.ipbu.slite2;

import java.util.HashMap;
import java.util.Map;

public class ParameterConstants {
    public static final String P_IPTB_TOP               = "p_iptb_top";
    public static final String P_IPTB_TOP_VALUE         = "slite2";

    // QII Device families
    public static final String qSTRATIX_GX_II           = "Stratix II GX";
    /**
     * These display names are the keys of deviceFamilyMap. String keys compare with equals, so a
     * lookup must match spelling, spacing and case exactly.
     */
    public static final String qSTRATIX_GX              = "Stratix GX";
    public static final String qSTRATIX_IV              = "Stratix IV";
    public static final String qSTRATIX_V               = "Stratix V";
    public static final String qARRIA_V                 = "Arria V";
    public static final String qARRIA_VGZ               = "Arria V GZ";
    public static final String qCYCLONE_V               = "Cyclone V";
    public static final String qARRIA_GX                = "Arria GX";
    public static final String qARRIA_II                = "Arria II GX";
    public static final String qHARDCOPY_IV             = "HardCopy IV";
    
    // Internal device family ids
    public static final String CS_STRATIXGX             = "df_stratixGX";
    public static final String CS_STRATIXIIGX           = "df_stratixIIGX";
    public static final String CS_STRATIXIV		        = "df_stratixIV";
    /**
     * Internal ids need not resemble their display names: "Arria GX" maps to df_stratixIIGXlite
     * and "Arria II GX" to df_piranha. Convert through deviceFamilyMap rather than deriving one
     * from the other.
     */
    public static final String CS_ARRIAGX		        = "df_stratixIIGXlite";
    public static final String CS_ARRIAII               = "df_piranha";
    public static final String CS_HARDCOPYIV            = "df_hardcopy4";
    public static final String CS_STRATIXV              = "df_stratixV";
    public static final String CS_ARRIAV                = "df_arriav";
    public static final String CS_ARRIAVGZ              = "df_arriavgz";
    public static final String CS_CYCLONEV              = "df_cyclonev";
    
    // map from user friendly names to internal device family ids
    public static Map deviceFamilyMap;
    static {
    	// The map is a raw HashMap, so get returns Object and callers cast to String. Matching is
    	// exact, not by prefix: "Arria V" and "Arria V GZ" are separate keys, and a name with a
    	// trailing space such as "Stratix IV " returns null.
    	deviceFamilyMap = new HashMap();
    	deviceFamilyMap.put(qSTRATIX_GX,    CS_STRATIXGX);
    	deviceFamilyMap.put(qSTRATIX_GX_II, CS_STRATIXIIGX);
    	deviceFamilyMap.put(qSTRATIX_IV,    CS_STRATIXIV);
    	deviceFamilyMap.put(qSTRATIX_V,     CS_STRATIXV);
    	deviceFamilyMap.put(qARRIA_V,       CS_ARRIAV);
    	deviceFamilyMap.put(qARRIA_VGZ,     CS_ARRIAVGZ);
    	deviceFamilyMap.put(qCYCLONE_V,     CS_CYCLONEV);
    	deviceFamilyMap.put(qARRIA_GX,      CS_ARRIAGX);
    	deviceFamilyMap.put(qARRIA_II,      CS_ARRIAII);
    	deviceFamilyMap.put(qHARDCOPY_IV,   CS_HARDCOPYIV);
    }
    
    // HDL File settings
    public static final String P_CBX_HDL_LANGUAGE           = "p_cbx_hdl_language";
    // the below are the accepted values for the CBX attribute
    public static final String P_CBX_HDL_LANGUAGE_VALUE     ="verilog";
    /**
     * The default P_CBX_HDL_LANGUAGE_VALUE holds the same text as P_CBX_HDL_VERILOG, so the
     * default language is the Verilog choice. They are separate constants, so changing one leaves
     * the other as it is.
     */
    public static final String P_CBX_HDL_VERILOG            ="verilog";
    public static final String P_CBX_HDL_VHDL               ="vhdl";

    // Header File Settings
    public static final String P_FAMILY_ID                  = "p_family_id";

    /*********TX/RX Link and Stream Configuration Parameters and Values*******/
    public static final String P_TX_NUM_LANES               = "p_TX_NUM_LANES";
    public static final String P_RX_NUM_LANES               = "p_RX_NUM_LANES";
    public static final String P_FREQ_TOLERANCE             = "p_FREQ_TOLERANCE";
    public static final String P_STREAM                     = "p_STREAM";
    public static final String P_BROADCAST                  = "p_BROADCAST";
    public static final String P_SSYNC                      = "p_SSYNC";
    public static final String P_DRATE                      = "p_DRATE";
    /**
     * The key text is "p_TSZE" while the constant is P_TSIZE, so code that writes key strings out
     * by hand will not find this entry. Refer to the constant.
     */
    public static final String P_TSIZE                      = "p_TSZE";
    public static final String P_SCRAM_ENA                  = "p_SCRAM_ENA";
    public static final String P_DSCRAM_ENA                 = "p_DSCRAM_ENA";
	
    /*********Packet Mode Parameters and Values********************************/
    public static final String P_DATA_PORT_ENA              = "p_DATA_PORT_ENA";
    public static final String P_PRI_PORT_ENA               = "p_PRI_PORT_ENA";
    public static final String P_ROE_ENA                    = "p_ROE_ENA";
    public static final String P_ROE_TIMEOUT                = "p_ROE_TIMEOUT";
    public static final String P_PRI_SEGSIZE                = "p_PRI_SEGSIZE";
	
    /*********CRC Parameters and Values****************************************/
    public static final String P_TX_CRC                     = "p_TX_CRC";
    public static final String P_TX_DATA_CRC_ENA            = "p_TX_DATA_CRC_ENA";
    public static final String P_TX_PRI_CRC_ENA             = "p_TX_PRI_CRC_ENA";
    public static final String P_RX_CRC                     = "p_RX_CRC";
    public static final String P_RX_DATA_CRC_ENA            = "p_RX_DATA_CRC_ENA";
    public static final String P_RX_PRI_CRC_ENA             = "p_RX_PRI_CRC_ENA";

    /*********Flow Control (FC)************************************************/
    //Data Flow Control
    public static final String P_DATA_FC_ENA                = "p_DATA_FC_ENA";
    public static final String P_PRI_FC_ENA                 = "p_PRI_FC_ENA";
    public static final String P_DATA_FC_TIME               = "p_DATA_FC_TIME";
    public static final String P_DATA_FC_THRES              = "p_DATA_FC_THRES";
    public static final String P_DATA_FC_REFRESH            = "p_DATA_FC_REFRESH";
    //Priority Flow Control	
    public static final String P_PRI_FC_TIME                = "p_PRI_FC_TIME";
    public static final String P_PRI_FC_THRES               = "p_PRI_FC_THRES";
    public static final String P_PRI_FC_REFRESH             = "p_PRI_FC_REFRESH";

    /*********Buffer Size******************************************************/
    //TX Data Buffer Size
    public static final String P_TX_DATA_PSIZE              = "p_TX_DATA_PSIZE";
    //RX Data Buffer Size
    public static final String P_RX_DATA_PSIZE              = "p_RX_DATA_PSIZE";
    //TX Priority Buffer Size
    public static final String P_TX_PRI_PSIZE               = "p_TX_PRI_PSIZE";
    //RX Priority Buffer Size
    public static final String P_RX_PRI_PSIZE               = "p_RX_PRI_PSIZE";

    /*******************PARAMS Which is used for Quartus parameters************/
    public static final String P_TX_NUM_LANES_CONFIG    	= "tx_lane_config";
    /**
     * These keys have no p_ prefix, unlike most keys here (intended_family is another). A prefix
     * test cannot pick out every parameter key.
     */
    public static final String P_RX_NUM_LANES_CONFIG    	= "rx_lane_config"; 
    public static final String P_REF_CLK_FREQ       	    = "p_ref_clk_freq";
    public static final String P_REF_CLK_CONFIG       	    = "ref_clk_config"; 

    /*********Default value for device family****************/
    public static final String P_FAMILY_VALUE               = CS_STRATIXIIGX;    

    /*********Default ParameterConstants Values***************************/
    public static final int P_TX_NUM_LANES_VALUE            = 1;
    /**
     * A default of 1 lane lies within num_lanes_low..num_lanes_high (1..16) and equals
     * self_sync_num_lanes_high. That fits whether self-sync is on or off. Broadcast needs at least
     * broadcast_tx_lane_min (2) TX lanes, but P_BROADCAST_VALUE defaults to "0".
     */
    public static final int P_RX_NUM_LANES_VALUE            = 1;
    public static final int P_TX_NUM_LANES_CONFIG_VALUE     = 1;
    public static final int P_RX_NUM_LANES_CONFIG_VALUE     = 1;
    public static final String P_FREQ_TOLERANCE_VALUE       = "0";
    /**
     * "0" is the same text as TriggerValues.PACKET_MODE; streaming would be "1".
     */
    public static final String P_STREAM_VALUE               = "0";
    public static final String P_BROADCAST_VALUE            = "0";
    public static final String P_SSYNC_VALUE                = "0";
    /**
     * 3125 equals D_RATE_GX_LIMIT, the top of the narrowest range (622 to 3125) stated in
     * GX_WARNING_MSG. Paired with the TSIZE default "2", the rate is neither over nor under 3125.
     * As a result, neither OVER3125ERROR2_MSG nor LESS3125WARNING_MSG describes the default pair.
     */
    public static final int P_DRATE_VALUE                   = 3125;
    /**
     * TSIZE is stored as text while the data rate is an int, so any check that combines them must
     * parse one side first.
     */
    public static final String P_TSIZE_VALUE                = "2";
    public static final String P_SCRAM_ENA_VALUE            = "0";
    public static final String P_DSCRAM_ENA_VALUE           = "0";
    public static final String P_DATA_PORT_ENA_VALUE        = "1";
    public static final String P_PRI_PORT_ENA_VALUE         = "0";
    public static final String P_ROE_ENA_VALUE              = "0";
    /**
     * 1024 is 128 steps of timeout_interval (8), inside timeout_low..timeout_high (8..2040).
     */
    public static final int P_ROE_TIMEOUT_VALUE             = 1024;
    /**
     * 256 is one of the entries of segment_size_range. That array holds Strings, so a membership
     * test must convert first: String.valueOf(256) equals "256".
     */
    public static final int P_PRI_SEGSIZE_VALUE             = 256;
    /**
     * "0" is the same text as TriggerValues.CRC_16.
     */
    public static final String P_TX_CRC_VALUE               = "0";
    public static final String P_TX_DATA_CRC_ENA_VALUE      = "0";
    public static final String P_TX_PRI_CRC_ENA_VALUE       = "0";
    public static final String P_RX_CRC_VALUE               = "0";
    public static final String P_RX_DATA_CRC_ENA_VALUE      = "0";
    public static final String P_RX_PRI_CRC_ENA_VALUE       = "0";
    public static final String P_DATA_FC_ENA_VALUE          = "0";
    public static final String P_PRI_FC_ENA_VALUE           = "0";
    /**
     * The flow-control defaults 128, 256 and 64 are each multiples of 8 within 8..2040. Refresh 64
     * is below pause 128, which is the order FC_PAUSE_REFRESH_MSG requires. The priority defaults
     * below use the same three numbers.
     */
    public static final String P_DATA_FC_TIME_VALUE         = "128";
    public static final String P_DATA_FC_THRES_VALUE        = "256";
    public static final String P_DATA_FC_REFRESH_VALUE      = "64";
    public static final String P_PRI_FC_TIME_VALUE          = "128";
    public static final String P_PRI_FC_THRES_VALUE         = "256";
    public static final String P_PRI_FC_REFRESH_VALUE       = "64";
    /**
     * "1024" appears in every buffer range in Slite2RangeConstants, so each of these defaults is
     * an allowed entry.
     */
    public static final String P_TX_DATA_PSIZE_VALUE        = "1024";
    public static final String P_RX_DATA_PSIZE_VALUE        = "1024";
    public static final String P_TX_PRI_PSIZE_VALUE         = "1024";
    public static final String P_RX_PRI_PSIZE_VALUE         = "1024";
    /**
     * The frequency is kept as decimal text. Integer.parseInt would throw NumberFormatException on
     * "156.25", so it must be read as a floating-point number.
     */
    public static final String P_REF_CLK_FREQ_VALUE         = "156.25";
    public static final String P_REF_CLK_CONFIG_VALUE       = "156.25";

    public static final String P_ALTGXB_CONFIG 			= "p_altgxb_config";

    /*********Default ALTGXB Values****************************/
    public static final String P_ALTGXB_CONFIG_VALUE    = "Configure Transceiver...";   

    public static final String P_PORT_TYPE 				= "p_port_type";
    /**
     * "bidir" is the same text as TriggerValues.BIDIR; gui_BIDIRECTIONAL holds the text shown for
     * it.
     */
    public static final String P_PORT_TYPE_VALUE        = "bidir";

    public static final String P_PACKET_TYPE 			= "p_packet_select";
    /**
     * The key text is "p_packet_select" although the constant is named P_PACKET_TYPE. The default
     * "2" is the same text as TriggerValues.BOTH_PORTS.
     */
    public static final String P_PACKET_TYPE_VALUE      = "2";

    public static final String P_INTENDED_FAMILY 		= "intended_family";
    /**
     * This literal equals CS_STRATIXIIGX but is written out, whereas P_FAMILY_VALUE refers to that
     * constant. Editing CS_STRATIXIIGX changes P_FAMILY_VALUE but not this value.
     */
    public static final String P_INTENDED_FAMILY_VALUE  = "df_stratixIIGX";

    // Panel Labels
    public static final String P_TX_PANEL               = "tx_panel";
    /**
     * Panel identifiers, separate from the gtitle_ strings that hold the titles shown on screen.
     */
    public static final String P_RX_PANEL               = "rx_panel";
    public static final String P_PRIORITY_PANEL         = "priority_panel";
    public static final String P_DATA_PANEL             = "data_panel";
    public static final String P_TX_CRC_PANEL           = "tx_crc_panel";
    public static final String P_RX_CRC_PANEL           = "rx_crc_panel";
    public static final String P_RECONFIG_PANEL         = "reconfig_panel";
    public static final String P_CLK_COMP_PANEL			= "clk_comp_panel";

    /******************GUI Labels*************************/
    
    // Physical Layer tab
    public static final String p_family_LABEL               = "Device family:";
    /**
     * The TX and RX labels share the text "Number of lanes:". Being separate constants, they can
     * diverge, but the shown text alone cannot tell them apart.
     */
    public static final String p_TX_NUM_LANES_LABEL         = "Number of lanes:";
    public static final String p_RX_NUM_LANES_LABEL         = "Number of lanes:";
    public static final String p_FREQ_TOLERANCE_LABEL       = "Enable frequency offset tolerance";
    public static final String p_STREAM_LABEL               = "Streaming mode";
    public static final String p_BROADCAST_LABEL            = "Broadcast mode";
    public static final String p_SSYNC_LABEL                = "Enable";
    public static final String p_DRATE_LABEL                = "Data rate:";
    public static final String p_TSIZE_LABEL                = "Transfer size:";
    public static final String p_SCRAM_ENA_LABEL            = "Scramble";
    public static final String p_DSCRAM_ENA_LABEL           = "De-Scramble";
    /**
     * The trailing space is part of each of these two labels and carries into any string built
     * from them.
     */
    public static final String p_TX_PLL_BW_LABEL			= "ALTGXB TX PLL BW ";
    public static final String p_RX_PLL_BW_LABEL			= "ALTGXB RX PLL BW ";
    public static final String p_SLPB_LABEL					= "ALTGXB CTRL_TC_SERIAL_LPBENA";
    public static final String p_RSLPB_LABEL				= "ALTGXB CTRL_TC_REVERSAL_LPBENA";
    public static final String p_PREEMPH_LABEL				= "ALTGXB CTRL_TC_PREEMPHASIS";
    public static final String p_VOD_LABEL					= "ALTGXB CTRL_TC_VOD";
    public static final String p_RXEQ_LABEL					= "ALTGXB CTRL_TC_RXEQUALIZER";
	
    // Link Layer Tab : Packet Mode
    public static final String p_DATA_PORT_ENA_LABEL        = "Data packets";
    public static final String p_PRI_PORT_ENA_LABEL         = "Priority packets";
    public static final String p_ROE_ENA_LABEL             = "Retry-on-error";
    /**
     * The trailing space in "Timeout: " is part of the label.
     */
    public static final String p_ROE_TIMEOUT_LABEL          = "Timeout: ";
    public static final String p_PRI_SEGSIZE_LABEL          = "Segment size:";
	
    //Link Layer Tab: CRC
    public static final String p_TX_CRC_LABEL               = "Common CRC Type to use for Transmitter";
    public static final String p_TX_DATA_CRC_ENA_LABEL      = "Enable CRC for data packets";
    public static final String p_TX_PRI_CRC_ENA_LABEL       = "Enable CRC for priority packets";

    /**
     * The receiver CRC labels repeat the transmitter text apart from the first one.
     */
    public static final String p_RX_CRC_LABEL               = "Common CRC Type to use for Receiver";
    public static final String p_RX_DATA_CRC_ENA_LABEL      = "Enable CRC for data packets";
    public static final String p_RX_PRI_CRC_ENA_LABEL       = "Enable CRC for priority packets";
	
    //Link Layer Tab : Flow Control
    public static final String p_DATA_FC_ENA_LABEL          = "Enable flow control";
    /**
     * Data and priority flow-control labels use identical text, so only the constant tells which
     * field a label belongs to.
     */
    public static final String p_PRI_FC_ENA_LABEL           = "Enable flow control";
    public static final String p_DATA_FC_TIME_LABEL         = "Pause quantum time";
    public static final String p_DATA_FC_THRES_LABEL        = "Threshold";
    public static final String p_DATA_FC_REFRESH_LABEL      = "Refresh period";
    public static final String p_PRI_FC_TIME_LABEL          = "Pause quantum time";
    public static final String p_PRI_FC_THRES_LABEL         = "Threshold";
    public static final String p_PRI_FC_REFRESH_LABEL       = "Refresh period";

    //Link Layer Tab: Buffer Size
    public static final String p_TX_DATA_PSIZE_LABEL        = "Transmitter";
    /**
     * The buffer labels reuse "Transmitter" and "Receiver" for both data and priority buffers.
     */
    public static final String p_RX_DATA_PSIZE_LABEL        = "Receiver";
    public static final String p_TX_PRI_PSIZE_LABEL         = "Transmitter";
    public static final String p_RX_PRI_PSIZE_LABEL         = "Receiver";

    //Additional values which are used for GUI related items
    public static final String p_REF_CLK_LABEL              = "Reference Clock Frequency:";

    /******************GUI Value**********************************************/
    public static final String gui_BIDIRECTIONAL            = "Bidirectional";
    public static final String gui_RX_ONLY                  = "Receiver only";
    public static final String gui_TX_ONLY                  = "Transmitter only";
    public static final String gui_100PPM                   = "+/- 100 ppm";
    public static final String gui_300PPM                   = "+/- 300 ppm";
    public static final String gui_packetMode               = "Packets";
    /**
     * The trailing spaces are part of the value, so an equals comparison against this text must
     * include them.
     */
    public static final String gui_streamMode               = "Streaming     ";
    public static final String gui_PRIORITY_AND_DATA        = "Priority packets and data packets";
    public static final String gui_PRIORITY_ONLY            = "Priority packets";
    public static final String gui_DATA_ONLY                = "Data packets";
    /**
     * Unit strings shown next to values. unit_MBPS_LABEL matches the Mbps unit used in the
     * data-rate messages.
     */
    public static final String unit_BUFFER_BYTE_LABEL       = "Bytes";
    public static final String unit_COLUMN_LABEL            = "Columns";
    public static final String unit_ELEMENT_LABEL           = "Elements";
    public static final String unit_MBPS_LABEL              = "Mbps";
    public static final String unit_NS_LABEL                = "ns";
    public static final String unit_MHZ_LABEL               = "MHz";

    /******************GUI Panel Titles*************************************/
    public static final String gtitle_DATA_FLOW_PANEL       = "Port Type";
    /**
     * Titles shown on the panels. They are separate strings from the panel identifiers above.
     */
    public static final String gtitle_SELF_SYNC_DESC        = "Self-Synchronized Link-up";
    public static final String gtitle_DATA_SETTINGS_PANEL   = "Data Settings";
    public static final String gtitle_TSIZE_DESC            = "Transfer Size";
    public static final String gtitle_CLOCK_COMP_PANEL		= "Clock Compensation";
    public static final String gtitle_REF_CLOCK_PANEL		= "Input Reference Clock Frequency Settings";
    public static final String gtitle_RX_PANEL              = "Receiver Settings";
    public static final String gtitle_TX_PANEL              = "Transmitter Settings";
    public static final String gtitle_RX_CRCGEN_PANEL       = "Receiver CRC Generation";
    public static final String gtitle_TX_CRCGEN_PANEL       = "Transmitter CRC Generation";
    public static final String gtitle_DATAMODE_PANEL        = "Data Type";
    public static final String gtitle_PRIORITYPACKET_PANEL  = "Priority Packet Settings";
    public static final String gtitle_DATAPACKET_PANEL      = "Data Packet Settings";
    public static final String gtitle_BUFFER_PANEL          = "Buffer Size";

    /**
     * The two tab titles.
     */
    public static final String PHYSICAL_LAYER_TAB           = "Physical Layer";
    public static final String LINK_LAYER_TAB               = "Link Layer";
    /**
     * Booleans are encoded as the strings "1" and "0", the same text as the _ENA defaults. Compare
     * with equals: "true" or " 1" will not match.
     */
    public static final String TRUE_VALUE                   = "1";
    public static final String FALSE_VALUE                  = "0";
}
