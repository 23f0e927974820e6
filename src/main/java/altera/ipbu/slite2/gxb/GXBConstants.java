/*
 * Holds the shared model parameter keys, their defaults, and the choice lists for the transceiver
 * dialog's combos. Each panel passes a P_ key to setModelAndWatch to bind a control to that model
 * parameter. The display maps are filled in static initializers when the class loads, before any
 * panel can read them. Each map has a matching order array that fixes the sequence, because a
 * HashMap keeps no order of its own.
 */
package altera.ipbu.slite2.gxb;

import java.util.HashMap;
import java.util.Map;

public class GXBConstants {

	/**
	 * AdvancedOptionsButtonPanel passes this ID to onDialogCancel and onDialogFinish so the model
	 * knows which dialog closed.
	 */
	public final static String GXB_DIALOG_ID = "ALTGXB";
	
	public final static String[] tx_bandwidth_range = {
		"LOW",
		"HIGH"
	};
	
	public final static String[] rx_bandwidth_range = {
		"NEW",
		"MEDIUM",
		"HIGH"
	};
	
	public final static String[] preemp_range = {
		"0",
		"1",
		"2",
		"3",
		"4",
		"5"
	};
	
	public final static String[] eq_range = {
		"0",
		"1",
		"2",
		"3",
		"4"
	};
	
	/**
	 * These strings are the names that the combos in TransmitterPanel, ReceiverPanel and
	 * ReconfigPanel watch in the model.
	 */
	public final static String P_TX_PLL_BW = "p_TX_PLL_BW";
	public final static String P_RX_PLL_BW = "p_RX_PLL_BW";
	public final static String P_SLPB = "p_SLPB";
	public final static String P_RSLPB = "p_RSLPB";
	public final static String P_PREEMPH = "p_PREEMPH";
	public final static String P_VOD = "p_VOD";
	public final static String P_RXEQ = "p_RXEQ";
	public final static String P_VCCH = "p_VCCH";
	public final static String P_START_CHAN = "p_RECONFIG_START_CHANNEL";

	/**
	 * Defaults are paired with the keys above by name. P_START_CHAN_VALUE is an int while the rest
	 * are strings, and NEW_LOW is one of the keys of rx_bandwidth_map.
	 */
	public final static String P_TX_PLL_BW_VALUE = "LOW";
	public final static String P_RX_PLL_BW_VALUE = "NEW_LOW";
	public final static String P_SLPB_VALUE = "0";
	public final static String P_RSLPB_VALUE = "0";
	public final static String P_PREEMPH_VALUE = "0";
	public final static String P_VOD_VALUE = "0";
	public final static String P_RXEQ_VALUE = "0";
	public final static String P_VCCH_VALUE = "1.5";
	public final static int P_START_CHAN_VALUE = 0;

	/**
	 * Each CONTROL/FIXED pair names two modes for the equalizer, VOD and pre-emphasis settings,
	 * and all three config defaults are CONTROL.
	 */
	public final static String EQ_CONTROL_TRIGGER = "CONTROL";
	public final static String EQ_FIXED_TRIGGER = "FIXED";
	public final static String P_RXEQ_CONFIG= "p_RXEX_CONFIG";
	public final static String P_RXEQ_CONFIG_VALUE = "CONTROL";

	public final static String VOD_CONTROL_TRIGGER = "CONTROL";
	public final static String VOD_FIXED_TRIGGER = "FIXED";
	public final static String P_VOD_CONFIG= "p_VOD_CONFIG";
	public final static String P_VOD_CONFIG_VALUE = "CONTROL";

	public final static String PREEMP_CONTROL_TRIGGER = "CONTROL";
	public final static String PREEMP_FIXED_TRIGGER = "FIXED";
	public final static String P_PREEMP_CONFIG= "p_PREEMP_CONFIG";
	public final static String P_PREEMP_CONFIG_VALUE = "CONTROL";

	/**
	 * These bounds describe a starting channel range: stepping by 4 from 0 to 156 inclusive gives
	 * 40 values (0, 4, ..., 156), and stepping to 380 gives 96.
	 */
	public final static int start_chan_num_low = 000;
	public final static int start_chan_num_high = 156;
	public final static int start_siv_chan_num_high = 380;
	public final static int start_chan_num_interval = 4;

	/**
	 * Maps a stored bandwidth value to the text shown for it. ReceiverPanel builds its
	 * MVCMappedCombo on this map, and rx_bandwidth_order lists the same three keys in a fixed
	 * order.
	 */
	public static Map rx_bandwidth_map = new HashMap();
	public final static String[] rx_bandwidth_order = {
		"NEW_LOW",
		"NEW_MEDIUM",
		"NEW_HIGH"
	};

	static {
		// Runs once at class load, right after the map field is created, because the map is filled
		// here rather than at its declaration.
		rx_bandwidth_map.put("NEW_LOW", "low");
		rx_bandwidth_map.put("NEW_MEDIUM", "medium");
		rx_bandwidth_map.put("NEW_HIGH", "high");
	}
	
	public static Map tx_bandwidth_map = new HashMap();
	public final static String[] tx_bandwidth_order = {
		"LOW",
		"HIGH"
	};

	static {
		tx_bandwidth_map.put("LOW", "low");
		tx_bandwidth_map.put("HIGH", "high");
	}
	
	
	/**
	 * Holds all three voltages, each mapped to itself so stored and shown text are the same.
	 * vcch_order and vcch_siv_order each list only a subset of them.
	 */
	public static Map vcch_map = new HashMap();
	public final static String[] vcch_order = {
		"1.2",
		"1.5"
	};
	
	public final static String[] vcch_siv_order = {
		"1.4"
	};

	static {
		vcch_map.put("1.2", "1.2");
		vcch_map.put("1.4", "1.4");
		vcch_map.put("1.5", "1.5");
	}
	
	/**
	 * Maps 0 through 7 to themselves. The order arrays below are subsets of these keys: 8, 6
	 * (without 0 and 3), 7, 6 and 5 entries.
	 */
	public static Map vod_map = new HashMap();
	public final static String[] vod_s4gx_order = {
		"0",
		"1",
		"2",
		"3",
		"4",
		"5",
		"6",
		"7"
	};

	public final static String[] vod_a2gx_order = {
		"1",
		"2",
		"4",
		"5",
		"6",
		"7"
	};

	public final static String[] vod_s2gx_order = {
		"0",
		"1",
		"2",
		"3",
		"4",
		"5",
		"6",
	};

	public final static String[] vod_sgx_order = {
		"0",
		"1",
		"2",
		"3",
		"4",
		"5"
	};
	
	public final static String [] vod_s2gx12vcc_order = {
		"1",
		"2",
		"3",
		"4",
		"5"
	};
	
	static {
		vod_map.put("0", "0");
		vod_map.put("1", "1");
		vod_map.put("2", "2");
		vod_map.put("3", "3");
		vod_map.put("4", "4");
		vod_map.put("5", "5");
		vod_map.put("6", "6");
		vod_map.put("7", "7");
	}

	
	
	
	/**
	 * Both action labels hold the same text.
	 */
	public static final String ACTION_GXB = "Configure Transceiver...";
	
	public static final String ACTION_GXB2 = "Configure Transceiver...";

}
