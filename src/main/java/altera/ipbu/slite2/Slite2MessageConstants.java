/*
 * Holds the identifiers and text for the warnings, errors and information notes raised while
 * parameters are checked, with no logic of its own. Most notes pair an _ID with a _MSG constant.
 * The TSIZE and data-rate texts have no ID each; only the single TSIZE_DRATE_ID follows them.
 * Several texts end mid-sentence, so a number or unit can be appended: TREFCLK_INFO_MSG,
 * FLOWCONTROL_MSG, FC_COL_BYTE_MSG and the two threshold messages.
 */
package altera.ipbu.slite2;

public class Slite2MessageConstants {
    /********************WARNING AND INFO MESSAGE*****************************/
	
    public static final String DEVICE_CHANGE_ID        = "device_msg";
    public static final String DEVICE_CHANGE_MSG       = "You have changed the device family from that which was set in your quartus project settings";

    public static final String GX_WARNING_ID           = "gx_warning";
    /**
     * The rate limits in these texts are typed out rather than built from Slite2RangeConstants.
     * 622, 3125, 3750 and 6375 match D_RATE_MIN and the three D_RATE_*_LIMIT values, so a changed
     * constant leaves the text unchanged.
     */
    public static final String GX_WARNING_MSG          = "The specified data rate is outside of the supported range 622 to 3125 Mbps.";

    public static final String ARRIAII_WARNING_ID      = "arriaii_warning";
    public static final String ARRIAII_WARNING_MSG     = "The specified data rate is outside of the supported range 622 to 3750 Mbps.";

    public static final String GX2_WARNING_ID          = "gx2_warning";
    public static final String GX2_WARNING_MSG         = "The specified data rate is outside of the supported range 622 to 6375 Mbps.";

    public static final String SELF_SYNC_LANE_WARNING_ID  = "self_sync_warning";
    /**
     * "limited to 1" matches self_sync_num_lanes_high. In the broadcast text, "greater than 1"
     * matches broadcast_tx_lane_min (2).
     */
    public static final String SELF_SYNC_LANE_WARNING_MSG = "The number of lanes is limited to 1 while Self-Synchronized Link-Up is enabled.";

    public static final String BROADCAST_TX_LANE_WARNING_MSG = "The number of lanes for the transmitter must be greater than 1 when broadcast mode is enabled.";
    public static final String BROADCAST_TX_LANE_WARNING_ID  = "broadcast_tx_warning";

    /**
     * The texts form a TSIZE ladder by data rate. At 3000 Mbps, TSIZE 1 "should not" be used,
     * because it is over 2500, but it is not yet forbidden, because it is under 3125. At 3200
     * Mbps, both OVER3125 errors describe TSIZE 1 and 2.
     */
    public static final String OVER2500WARNING_MSG     = "TSIZE 1 should not be used for data rates over 2500 Mbps"; 
    public static final String OVER3125ERROR1_MSG      = "TSIZE 1 can't be used for data rates over 3125 Mbps"; 
    public static final String LESS2500INFO_MSG        = "TSIZE 1 can be used for data rates less than 2500 Mbps and results in a smaller core size";
    public static final String OVER3125ERROR2_MSG      = "TSIZE 2 can't be used for data rates over 3125 Mbps";
    /**
     * This TSIZE 2 ceiling of 3750 differs from the 3125 in OVER3125ERROR2_MSG. The two ceilings
     * live in separate texts.
     */
    public static final String OVER3750ERROR2_MSG      = "TSIZE 2 can't be used for data rates over 3750 Mbps"; 
    public static final String LESS3125WARNING_MSG     = "TSIZE 1 or 2 should be used for data rates less than 3125 Mbps"; 
    /**
     * With 622 as the lowest rate, any rate from 622 to 999 Mbps leaves only TSIZE 1 unforbidden
     * by this text. At 800 Mbps, for example, TSIZE 2 and 4 are both excluded.
     */
    public static final String LESS1000ERROR_MSG       = "TSIZE 2 or 4 can't be used for data rates less than 1000 Mbps"; 
    public static final String LESS622ERROR_MSG          = "Data rates cannot be less than 622 Mbps"; 
    public static final String TSIZE_DRATE_ID            = "tsize_drate_id"; 

    /**
     * The 6375 ceiling matches D_RATE_2GX_LIMIT, and 5000 matches the ceiling in
     * MODE15_OVER_ERROR_MSG.
     */
    public static final String OVER6375ERROR_MSG       = "Data rates cannot be over 6375 Mbps";
    public static final String OVER5000ERROR_MSG       = "Data rates cannot be over 5000 Mbps";

    public static final String MODE15_OK_INFO_MSG      = "Using Mode 15";
    /**
     * The conditions in this message are all required together: the family, bidirectional ports,
     * and equal TX and RX lane counts.
     */
    public static final String MODE15_NG_ERROR_MSG     = "To use this data rate, choose Stratix II GX/Stratix IV with bidirectional ports and set equal number of TX/RX lanes";
    public static final String MODE15_OVER_ERROR_MSG   = "To use Mode 15, data rate cannot exceed 5000 Mbps";
    public static final String MODE15_ID               = "mode_15_id";

    public static final String TSIZE_CHECK_TRANSCEIVER_LEGAL_WARNING_MSG = "To use this data rate, please ensure the transceiver is able to support this Transfer Size(TSIZE) value";

    public static final String REFCLK_OMITTED_WARNING_MSG = "Reference clock is omitted from the SerialLite II core as the port is only applicable for transceiver PHY IP instantiation";
    public static final String REFCLK_OMITTED_WARNING_ID   = "refclk_omitted_id";
    
    public static final String FMAX_WARNING_MSG = "Altera recommends increasing the Transfer Size (TSIZE) in order to meet FMax performance";
    public static final String FMAX_WARNING_ID  = "fmax_id";

    public static final String TREFCLK_INFO_MSG = "TREFCLK reference clock input frequency needs to be ";
    public static final String TREFCLK_INFO_ID  = "trefclk_id";

    /**
     * PPM1 ends with ";" and PPM2 begins with a space, so PPM1_INFO_MSG + PPM2_INFO_MSG reads as
     * one sentence, though each has its own ID.
     */
    public static final String PPM1_INFO_MSG = "You will need to add the 0PPM assignments in Quartus in order to compile this design;";
    public static final String PPM2_INFO_MSG = " Please refer to the TCL script produced by the core, and/or the Users Guide";
    public static final String PPM1_INFO_ID  = "ppm1_id";
    public static final String PPM2_INFO_ID  = "ppm2_id";

    public static final String FLOWCONTROL_ID               = "fc_info_id";
    /**
     * These texts end with "equals to " so the size it stands for can be appended.
     */
    public static final String FLOWCONTROL_MSG              = "One FIFO Element equals to ";
    public static final String  FC_COL_BYTE_ID                = "fc_colbyte_id";
    public static final String  FC_COL_BYTE_MSG               = "One Column equals to ";
    public static final String FC_DAT_THRESH_BUFFER_EXCEED_ID  = "fc_dat_thres_buf_id";
    /**
     * The limit value is appended after "less than ". The priority threshold text works the same
     * way.
     */
    public static final String FC_DAT_THRESH_BUFFER_EXCEED_MSG = "The value for Data Flow Control Threshold should be less than ";
    public static final String FC_PRI_THRESH_BUFFER_EXCEED_ID  = "fc_pri_thres_buf_id";
    public static final String FC_PRI_THRESH_BUFFER_EXCEED_MSG = "The value for Priority Flow Control Threshold should be less than ";
    public static final String FC_PAUSE_REFRESH_ID             = "fc_pause_refresh_id";
    /**
     * The defaults satisfy this rule: refresh 64 is below pause quantum 128.
     */
    public static final String FC_PAUSE_REFRESH_MSG            = "The Flow Control Refresh period must be less than the Pause Quantum Time"; 
    public static final String FLOWCONTROL_WARN1_ID         = "fc_warn1_id";
    /**
     * WARN1 and WARN2 form a two-part note, each with its own ID.
     */
    public static final String FLOWCONTROL_WARN1_MSG        = "It is possible to select invalid flow control parameter values using the UI.";
    public static final String FLOWCONTROL_WARN2_ID         = "fc_warn2_id";
    public static final String FLOWCONTROL_WARN2_MSG        = "Please refer to the Flow Control section under the Link Layer Configuration in the SerialLite II User Guide for specific details.";
}
