/*
 * Holds the numeric limits and allowed-value lists for the core's parameters, with no logic. Lane
 * counts, flow-control fields and the timeout each get a low and high bound, with the latter two
 * also given a step interval. Buffer and segment sizes are String arrays listing every allowed
 * entry. Data-rate limits are ints in Mbps, the unit the message texts use.
 */
package altera.ipbu.slite2;

public class Slite2RangeConstants {
    /**
     * These ten lowercase family ids differ from both the display names and the CS_ ids in
     * ParameterConstants. The list includes "stratixii", which has no display name there.
     */
    public static String [] m_familyRange =   { 
        "stratixgx",
        "stratixii",
        "stratixiigx",
        "stratixiv",
        "arriagx",
        "arriaii",
        "stratixv",
        "arriav",
        "cyclonev",
        "arriavgz"};

    public static final int num_lanes_high            = 16;
    public static final int num_lanes_low             = 1;
    public static final int broadcast_tx_lane_min     = 2;
    public static final int self_sync_num_lanes_high  = 1;
    /**
     * The Arria lane ceiling is 12, lower than the general num_lanes_high of 16.
     */
    public static final int arria_num_lanes_high      = 12;

    public static final int data_fc_pause_low         = 8;
    public static final int data_fc_pause_high        = 2040;
    /**
     * Each low/high/interval triple allows 8, 16, ..., 2040, which is (2040 - 8) / 8 + 1 = 255
     * values.
     */
    public static final int data_fc_pause_interval    = 8;

    public static final int data_fc_threshold_low     = 8;
    public static final int data_fc_threshold_high    = 2040;
    public static final int data_fc_threshold_interval= 8;

    public static final int data_fc_refresh_low       = 8;
    public static final int data_fc_refresh_high      = 2040;
    public static final int data_fc_refresh_interval  = 8;

    public static final int priority_fc_pause_low     = 8;
    public static final int priority_fc_pause_high    = 2040;
    public static final int priority_fc_pause_interval= 8;

    public static final int priority_fc_refresh_low   = 8;
    public static final int priority_fc_refresh_high  = 2040;
    public static final int priority_fc_refresh_interval = 8;

    public static final int priority_fc_threshold_low = 8;
    public static final int priority_fc_threshold_high= 2040;
    public static final int priority_fc_threshold_interval= 8;

    public static final int timeout_high              = 2040;
    public static final int timeout_low               = 8;
    public static final int timeout_interval          = 8;

    /**
     * Entries are Strings, so compare with equals rather than numerically. TX lists start at
     * "512", while RX lists start at "0" and then jump to "1024"; after that, each entry doubles
     * the previous one.
     */
    public static final String [] tx_data_buffer_range = { 
        "512",
        "1024",
        "2048",
        "4096",
        "8192",
        "16384",
        "32768" };

    public static final String [] rx_data_buffer_range = { 
        "0",
        "1024",
        "2048",
        "4096",
        "8192",
        "16384",
        "32768" };

    public static final String [] tx_priority_buffer_range = { 
        "512",
        "1024",
        "2048",
        "4096",
        "8192",
        "16384",
        "32768" };

    public static final String [] rx_priority_buffer_range = { 
        "0",
        "1024",
        "2048",
        "4096",
        "8192",
        "16384",
        "32768" };
    /**
     * The nine powers of two from 8 to 2048.
     */
    public static final String [] segment_size_range   = {
        "8",
        "16",
        "32",
        "64",
        "128",
        "256",
        "512",
        "1024",
        "2048" };

    //Data Rate Range Values
    public static final int D_RATE_MIN                 = 622;
    public static final int D_RATE_GX_LIMIT            = 3125;
    public static final int D_RATE_ARRIAII_LIMIT       = 3750;
    public static final int D_RATE_2GX_LIMIT           = 6375;

    /**
     * The hard bounds 400 and 8000 lie outside the 622..6375 span of the limits above.
     */
    public static final int D_RATE_HARD_LOW            = 400;
    public static final int D_RATE_HARD_HIGH           = 8000;
}
