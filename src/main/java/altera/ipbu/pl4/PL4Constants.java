/*
 * Holds the key strings that name the editor's parameters, a default for most of them, the allowed
 * choices for several, a few numeric limits, and the family, device-map, dropdown and tab-title
 * strings. Every field is public, static and final, so the class keeps no state and needs no
 * instance. PL4Frame reads the three page titles from here as its tab labels. Most defaults are
 * strings, but the numeric ones for data rate, port count, calendar and burst settings, thresholds
 * and DIP counts are ints, so the type of a default depends on which field is read.
 */
package altera.ipbu.pl4;

public class PL4Constants {
	// Plugin Info
	public static final String P_IPTB_TOP = "p_iptb_top";

	public static final String P_UNIQUE_ID = "p_unique_id";

	public static final String P_MODULENAME = "p_modulename";

	public static final String P_IPTB_TOP_VALUE = "default";

	public static final String P_UNIQUE_ID_VALUE = "pl4_";

	public static final String P_MODULENAME_VALUE = "posphy4";

	// Plugin Editor variables
	public static final String P_CBX_HDL_LANGUAGE = "p_cbx_hdl_language";

	/**
	 * The default language is the same text as P_CBX_HDL_VERILOG, the first of the two language
	 * choices below.
	 */
	public static final String P_CBX_HDL_LANGUAGE_VALUE = "verilog";

	public static final String P_CBX_HDL_VERILOG = "verilog";

	public static final String P_CBX_HDL_VHDL = "vhdl";

	/**
	 * Each of these keys is the P_DPATHW key text plus an underscore and a width, so p_DPATHW_32
	 * is p_DPATHW followed by _32; the three widths are exactly the entries of DPATHW_RANGE.
	 */
	public static final String P_DPATHW_32 = "p_DPATHW_32";

	public static final String P_DPATHW_64 = "p_DPATHW_64";

	public static final String P_DPATHW_128 = "p_DPATHW_128";

	/**
	 * Built the same way from p_FIFONBLOCKS, and the two counts match FIFONBLOCKS_RANGE.
	 */
	public static final String P_FIFONBLOCKS_2 = "p_FIFONBLOCKS_2";

	public static final String P_FIFONBLOCKS_4 = "p_FIFONBLOCKS_4";

	/**
	 * Built from p_ATLIFWIDTH; no range array exists for this width, but its three numbers repeat
	 * those in DPATHW_RANGE.
	 */
	public static final String P_ATLIFWIDTH_32 = "p_ATLIFWIDTH_32";

	public static final String P_ATLIFWIDTH_64 = "p_ATLIFWIDTH_64";

	public static final String P_ATLIFWIDTH_128 = "p_ATLIFWIDTH_128";

	/**
	 * These four family keys have no _VALUE default in this class; P_FAMILY, whose text ends in
	 * _id, is the family key that has one.
	 */
	public static final String P_FAMILY_STRATIXII = "p_family_stratixii";
	
	public static final String P_FAMILY_STRATIXGX = "p_family_stratixgx";
	
	public static final String P_FAMILY_STRATIX = "p_family_stratix";
	
	public static final String P_FAMILY_CYCLONE = "p_family_cyclone";

	public static final String P_FAMILY = "p_family_id";

	/**
	 * Every key from P_DFLOW through P_SAFE_EXT_STATUS has a default named by appending _VALUE to
	 * the constant name, except P_PLL_INPUT_FREQ and P_PLL_INPUT_PERIOD, which have none.
	 */
	public static final String P_DFLOW = "p_DFLOW";

	public static final String P_DPA = "p_DPA";
	
	public static final String P_DPLL_HOLD = "p_DPLL_HOLD";

	public static final String P_DRATE = "p_DRATE";
	
	public static final String P_PLL_INPUT_FREQ = "p_PLL_INPUT_FREQ";

	public static final String P_PLL_INPUT_PERIOD = "p_PLL_INPUT_PERIOD";

	public static final String P_DPATHW = "p_DPATHW";

	public static final String P_FIFONBLOCKS = "p_FIFONBLOCKS";

	public static final String P_FIFOCFG = "p_FIFOCFG";

	public static final String P_NPORTS = "p_NPORTS";

	public static final String P_PSIZE = "p_PSIZE";

	public static final String P_ATL_CLK_DOMAIN = "p_ATL_CLK_DOMAIN";

	public static final String P_ATLIFWIDTH = "p_ATLIFWIDTH";

	public static final String PW_STATEDGE = "pw_STATEDGE";

	public static final String PW_PROG_STATEDGE = "pw_PROG_STATEDGE";
	
	public static final String P_STAT_IO = "p_STAT_IO";

	public static final String PW_ERRCHK = "pw_ERRCHK";

	public static final String PW_MEMPAR = "pw_MEMPAR";

	public static final String P_TXLITE = "p_TXLITE";

	public static final String PW_STATUS_MODE = "pw_STATUS_MODE";

	public static final String PW_IGN_BP = "pw_IGN_BP";

	public static final String PW_SW_IF_EOP = "pw_SW_IF_EOP";

	public static final String P_BURSTLIMIT_EN = "p_BURSTLIMIT_EN";

	public static final String P_DIP4_MARK = "p_DIP4_MARK";

	public static final String P_IGN_LVDSDPALOCK = "p_IGN_LVDSDPALOCK";

	public static final String PW_EOPDAV = "pw_EOPDAV";

	public static final String PW_EXTSTAT = "pw_EXTSTAT";

	public static final String PW_STAT_BYPASS = "pw_STAT_BYPASS";

	public static final String PW_CTL_TYPE = "pw_CTL_TYPE";

	public static final String P_ASYMM_PORT = "p_ASYMM_PORT";

	public static final String PW_PROG_CALLEN = "pw_PROG_CALLEN";

	public static final String PW_CALM = "pw_CALM";

	public static final String P_MAX_CALLEN = "p_MAX_CALLEN";

	public static final String P_HBWR = "p_HBWR";

	public static final String PW_BRSTLEN = "pw_BRSTLEN";

	public static final String PW_MB1 = "pw_MB1";

	public static final String PW_MB2 = "pw_MB2";

	public static final String PW_BURSTLIMIT = "pw_BURSTLIMIT";

	public static final String PW_MAXT = "pw_MAXT";

	public static final String PW_ALPHA = "pw_ALPHA";

	public static final String PW_DIP2_BAD = "pw_DIP2_BAD";

	public static final String PW_DIP2_GOOD = "pw_DIP2_GOOD";

	public static final String PW_FTH = "pw_FTH";

	public static final String PW_FTL = "pw_FTL";

	public static final String PW_AE = "pw_AE";

	public static final String PW_AF = "pw_AF";

	public static final String PW_DIP4_BAD = "pw_DIP4_BAD";

	public static final String PW_DIP4_GOOD = "pw_DIP4_GOOD";
	
	public static final String P_SAFE_EXT_STATUS = "p_safe_ext_status";

	// DEFAULT VALUES
	public static final String P_FAMILY_VALUE = "Stratix IV";	

	/**
	 * Same text as RXbtnVALUE, one of the two data-flow choices TX and RX.
	 */
	public static final String P_DFLOW_VALUE = "RX";

	public static final String P_DPA_VALUE = "0";
	
	public static final String P_DPLL_HOLD_VALUE = "0";

	/**
	 * Stored as an int, unlike most defaults here; 800 lies between DRATE_DPA_LOW (415) and
	 * DRATE_DPA_HIGH (840).
	 */
	public static final int P_DRATE_VALUE = 800;

	/**
	 * 64 is the middle entry of DPATHW_RANGE and the same text as n64btnVALUE.
	 */
	public static final String P_DPATHW_VALUE = "64";

	/**
	 * 4 is the larger of the two FIFONBLOCKS_RANGE entries and the same text as n4btnVALUE.
	 */
	public static final String P_FIFONBLOCKS_VALUE = "4";

	/**
	 * Same text as EADDRbtnVALUE; SEPFIFObtnVALUE is the other configuration string.
	 */
	public static final String P_FIFOCFG_VALUE = "EADDR";

	public static final int P_NPORTS_VALUE = 1;

	/**
	 * 4096 is the fourth of the seven PSIZE_RANGE entries.
	 */
	public static final String P_PSIZE_VALUE = "4096";

	/**
	 * Same text as SINGLEbtnValue; MULTIPLEbtnValue is the alternative.
	 */
	public static final String P_ATL_CLK_DOMAIN_VALUE = "SINGLE";

	/**
	 * Same text as P_DPATHW_VALUE, so both widths start at 64.
	 */
	public static final String P_ATLIFWIDTH_VALUE = "64";

	/**
	 * Same text as NEGATIVEbtnVALUE rather than the posedge choice.
	 */
	public static final String PW_STATEDGE_VALUE = "negedge";

	public static final String PW_PROG_STATEDGE_VALUE = "0";
	
	/**
	 * Same text as LVTTLbtnVALUE; LVDSbtnVALUE is the other status input choice.
	 */
	public static final String P_STAT_IO_VALUE = "LVTTL";

	public static final String PW_ERRCHK_VALUE = "0";

	public static final String PW_MEMPAR_VALUE = "0";

	public static final String P_TXLITE_VALUE = "1";

	/**
	 * Same text as STATUS_PESSbtnVALUE.
	 */
	public static final String PW_STATUS_MODE_VALUE = "0";

	public static final String PW_IGN_BP_VALUE = "0";

	public static final String PW_SW_IF_EOP_VALUE = "1";

	public static final String P_BURSTLIMIT_EN_VALUE = "0";

	/**
	 * Same text as DIP4MARK_NONEbtnVALUE, the first of the three DIP4 mark choices.
	 */
	public static final String P_DIP4_MARK_VALUE = "NONE";

	public static final String P_IGN_LVDSDPALOCK_VALUE = "0";

	public static final String PW_EOPDAV_VALUE = "1";

	/**
	 * Same text as EXTSTAT_BUFFERbtnVALUE.
	 */
	public static final String PW_EXTSTAT_VALUE = "0";

	public static final String P_SAFE_EXT_STATUS_VALUE = "1";	
	
	public static final String PW_STAT_BYPASS_VALUE = "0";

	/**
	 * Same text as CTLTYPE_FIXEDbtnVALUE rather than the REALTIME choice.
	 */
	public static final String PW_CTL_TYPE_VALUE = "FIXED";

	public static final String P_ASYMM_PORT_VALUE = "0";

	public static final String PW_PROG_CALLEN_VALUE = "0";

	public static final int PW_CALM_VALUE = 1;

	/**
	 * 256 is the fourth of the six MAX_CALLEN_RANGE entries.
	 */
	public static final String P_MAX_CALLEN_VALUE = "256";

	public static final String P_HBWR_VALUE = "0";

	/**
	 * A default of 32 sits well below BRSTLEN_MAX, which is 1008.
	 */
	public static final int PW_BRSTLEN_VALUE = 32;

	/**
	 * 32 is likewise below MB1_MAX of 2032; MB2 has the same default but no limit in this class.
	 */
	public static final int PW_MB1_VALUE = 32;

	public static final int PW_MB2_VALUE = 32;

	/**
	 * 128 is four times the burst length default of 32.
	 */
	public static final int PW_BURSTLIMIT_VALUE = 128;

	public static final int PW_MAXT_VALUE = 4096;

	public static final int PW_ALPHA_VALUE = 1;

	public static final int PW_DIP2_BAD_VALUE = 1;

	public static final int PW_DIP2_GOOD_VALUE = 1;

	/**
	 * Both thresholds start at the same value, 64.
	 */
	public static final int PW_FTH_VALUE = 64;

	public static final int PW_FTL_VALUE = 64;

	/**
	 * The AE default, 128, is half of the AF default, 256.
	 */
	public static final int PW_AE_VALUE = 128;

	public static final int PW_AF_VALUE = 256;

	/**
	 * The DIP4 bad and good defaults are 2 and 4, while the DIP2 pair above both default to 1.
	 */
	public static final int PW_DIP4_BAD_VALUE = 2;

	public static final int PW_DIP4_GOOD_VALUE = 4;
	
	/**
	 * Seven sizes, each double the one before, from 512 to 32768, held as strings like
	 * P_PSIZE_VALUE.
	 */
	public static final String PSIZE_RANGE[] = { "512", "1024", "2048", "4096",
			"8192", "16384", "32768" };

	/**
	 * Three widths; the same three numbers appear in the n*btnVALUE strings and the P_DPATHW_* and
	 * P_ATLIFWIDTH_* keys.
	 */
	public static final String DPATHW_RANGE[] = { "32", "64", "128" };

	public static final String FIFONBLOCKS_RANGE[] = { "2", "4" };

	/**
	 * Nine family names, each also present among the family labels below; the default
	 * P_FAMILY_VALUE, Stratix IV, is the second entry.
	 */
	public static final String FAMILY_RANGE[] = {"Stratix V", "Stratix IV", "Arria V", "Arria V GZ", "Arria II GX", "Arria II GZ", "Cyclone V", "Cyclone IV GX", "Cyclone IV E"};

	/**
	 * Six call lengths, each double the one before, from 32 to 1024.
	 */
	public static final String MAX_CALLEN_RANGE[] = { "32", "64", "128", "256",
			"512", "1024" };
	
	// limits
	public static final int BRSTLEN_MAX = 1008;
	
	public static final int MB1_MAX = 2032;

	/**
	 * The int data-rate default of 800 falls between DRATE_DPA_LOW and this value.
	 */
	public static final int DRATE_DPA_HIGH = 840;

	public static final int DRATE_DPA_LOW = 415;	
	
	// FAMILY LABELS
	public static final String qHARDCOPY_II = "HardCopy II";

	/**
	 * There are 22 family labels; the 22 device-map strings and the 22 family btnVALUE strings
	 * below list their families in the same order, and each btnVALUE has the same text as its
	 * label here.
	 */
	public static final String qHARDCOPY_III = "HardCopy III";

	public static final String qHARDCOPY_IV = "HardCopy IV";

	public static final String qSTRATIX_II_GX = "Stratix II GX";

	public static final String qARRIA_GX = "Arria GX";
	
	public static final String qARRIA_II_GX = "Arria II GX";
	
	public static final String qARRIA_II_GZ = "Arria II GZ";
	
	public static final String qARRIA_V = "Arria V";
	
	public static final String qARRIA_V_GZ = "Arria V GZ";

	public static final String qSTRATIX_II = "Stratix II";

	public static final String qSTRATIX_III = "Stratix III";

	public static final String qSTRATIX_IV = "Stratix IV";
	
	public static final String qSTRATIX_V = "Stratix V";

	public static final String qSTRATIX_GX = "Stratix GX";

	public static final String qSTRATIX = "Stratix";

	public static final String qCYCLONE = "Cyclone";

	public static final String qCYCLONE_II = "Cyclone II";

	public static final String qCYCLONE_III = "Cyclone III";

	public static final String qCYCLONE_III_LS = "Cyclone III LS";
	
	public static final String qCYCLONE_IV_GX = "Cyclone IV GX";

	public static final String qCYCLONE_IV_E = "Cyclone IV E";
	
	public static final String qCYCLONE_V = "Cyclone V";

	// device maps
	public static final String HARDCOPYIImapVALUE = "df_hardcopy2";

	/**
	 * Not every map string follows its family name, so match a map string to a family by the
	 * constant name, not by deriving it from the label text.
	 */
	public static final String HARDCOPYIIImapVALUE = "df_hardcopy3";

	public static final String HARDCOPYIVmapVALUE = "df_hardcopy4";

	public static final String STRATIXIIGXmapVALUE = "df_stratixIIGX";
	
	public static final String ARRIAGXmapVALUE = "df_stratixIIGXlite";
	
	public static final String ARRIAIIGXmapVALUE = "df_piranha";
	
	public static final String ARRIAIIGZmapVALUE = "df_arriaiigz";
	
	public static final String ARRIAVmapVALUE = "df_arriav";
	
	public static final String ARRIAVGZmapVALUE = "df_arriavgz";

	public static final String STRATIXIImapVALUE = "df_stratixII";

	public static final String STRATIXIIImapVALUE = "df_stratixIII";

	public static final String STRATIXIVmapVALUE = "df_stratixIV";
	
	public static final String STRATIXVmapVALUE = "df_stratixV";

	public static final String STRATIXGXmapVALUE = "df_stratixGX";

	public static final String STRATIXmapVALUE = "df_stratix";

	public static final String CYCLONEmapVALUE = "df_cyclone";

	public static final String CYCLONEIImapVALUE = "df_cycloneII";

	public static final String CYCLONEIIImapVALUE = "df_cycloneIII";

	public static final String CYCLONEIIILSmapVALUE = "df_tarpon";
	
	public static final String CYCLONEIVGXmapVALUE = "df_stingray";
	
	public static final String CYCLONEIVEmapVALUE = "df_cycloneive";
	
	public static final String CYCLONEVmapVALUE = "df_cyclonev";

	// NUMBER OF BITS
	public static final String n128btnVALUE = "128";

	/**
	 * These five strings repeat the entries of DPATHW_RANGE (128, 64, 32) and FIFONBLOCKS_RANGE
	 * (4, 2).
	 */
	public static final String n64btnVALUE = "64";

	public static final String n32btnVALUE = "32";

	public static final String n4btnVALUE = "4";

	public static final String n2btnVALUE = "2";

	// FAMILY CONTSTANTS
	public static final String HARDCOPYIIbtnVALUE = "HardCopy II";

	public static final String HARDCOPYIIIbtnVALUE = "HardCopy III";

	public static final String HARDCOPYIVbtnVALUE = "HardCopy IV";

	public static final String STRATIXIIGXbtnVALUE = "Stratix II GX";

	public static final String ARRIAGXbtnVALUE = "Arria GX";
	
	public static final String ARRIAIIGXbtnVALUE = "Arria II GX";
	
	public static final String ARRIAIIGZbtnVALUE = "Arria II GZ";
	
	public static final String ARRIAVbtnVALUE = "Arria V";
	
	public static final String ARRIAVGZbtnVALUE = "Arria V GZ";

	public static final String STRATIXIIbtnVALUE = "Stratix II";

	public static final String STRATIXIIIbtnVALUE = "Stratix III";

	public static final String STRATIXIVbtnVALUE = "Stratix IV";
	
	public static final String STRATIXVbtnVALUE = "Stratix V";

	public static final String STRATIXGXbtnVALUE = "Stratix GX";

	public static final String STRATIXbtnVALUE = "Stratix";

	public static final String CYCLONEbtnVALUE = "Cyclone";

	public static final String CYCLONEIIbtnVALUE = "Cyclone II";

	public static final String CYCLONEIIIbtnVALUE = "Cyclone III";

	public static final String CYCLONEIIILSbtnVALUE = "Cyclone III LS";

	public static final String CYCLONEIVGXbtnVALUE = "Cyclone IV GX";
	
	public static final String CYCLONEIVEbtnVALUE = "Cyclone IV E";

	public static final String CYCLONEVbtnVALUE = "Cyclone V";

	// BUFFER & FIFO CONFIGURATION DROPDOWN CONSTANTS
	public static final String EADDRbtnVALUE = "EADDR";

	public static final String SEPFIFObtnVALUE = "SEPFIFO";

	// NEGEDGE - STATUS SAMPLING DROPDOWN CONSTANTS
	public static final String POSITIVEbtnVALUE = "posedge";

	public static final String NEGATIVEbtnVALUE = "negedge";

	// STAT INPUT DROPDOWN CONSTANTS
	public static final String LVTTLbtnVALUE = "LVTTL";

	public static final String LVDSbtnVALUE = "LVDS";

	// D_FLOW DROPDOWN CONSTANTS
	public static final String TXbtnVALUE = "TX";

	public static final String RXbtnVALUE = "RX";

	public static final String SINGLEbtnValue = "SINGLE";

	public static final String MULTIPLEbtnValue = "MULTIPLE";	

	// STATUS MODE DROPDOWN CONSTANTS
	public static final String STATUS_PESSbtnVALUE = "0";

	/**
	 * The status mode pair and the external-status pair both use 0 and 1, so a bare value does not
	 * show which setting it belongs to; only its key does.
	 */
	public static final String STATUS_OPTbtnVALUE = "1";
	
	// DIP4 MARK DROPDOWN CONSTANTS
	public static final String DIP4MARK_NONEbtnVALUE = "NONE";

	public static final String DIP4MARK_OPTbtnVALUE = "OPT";
	
	public static final String DIP4MARK_PESSbtnVALUE = "PESS";
	
	public static final String EXTSTAT_BUFFERbtnVALUE = "0";
	
	public static final String EXTSTAT_USERbtnVALUE = "1";
	
	public static final String CTLTYPE_REALTIMEbtnVALUE = "REALTIME";
	
	public static final String CTLTYPE_FIXEDbtnVALUE = "FIXED";

	// pagecontants
	public static final String PAGE1_TAB_TITLE = "Basic Parameters";

	/**
	 * PL4Frame adds these three titles as tabs in this order, so Basic Parameters is tab 0,
	 * Optional Features is tab 1 and Protocol Parameters is tab 2.
	 */
	public static final String PAGE2_TAB_TITLE = "Optional Features";

	public static final String PAGE3_TAB_TITLE = "Protocol Parameters";

}
