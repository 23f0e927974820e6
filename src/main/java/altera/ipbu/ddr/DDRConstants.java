/*
 * Declares only public static final constants, with no methods or instance state. Most are
 * setting-key strings, in two naming styles: lowercase keys such as "rowbits" and "g"-prefixed
 * uppercase keys such as "gMEM_ROW_BITS". The rest are default values, short option words that
 * several defaults reuse, and two lists of file names. Every primitive and String here is a
 * compile-time constant, so Java copies its value into each class that reads it at compile time.
 * Changing a value therefore needs a rebuild of every class that uses it.
 */
package altera.ipbu.ddr;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so the members are read through the class name and an instance carries nothing of its own.
 */
public class DDRConstants 
{
	public final static String HIERARCHY_AUTO_MODE_MESSAGE = "Automatically extracted by Quartus synthesis";
	/**
	 * SEQUENTIAL and INTERLEAVED are the two burst-type words. BURST_TYPE_DEFAULT refers to
	 * SEQUENTIAL rather than repeating its text, so editing the string here also changes that
	 * default.
	 */
	public final static String SEQUENTIAL = "sequential";
	public final static String INTERLEAVED = "interleaved";
	/**
	 * NORMAL and REDUCED are the drive-strength words. DRIVE_STRENGTH_DEFAULT refers to NORMAL, so
	 * the two can never disagree.
	 */
	public final static String NORMAL = "normal";
	public final static String REDUCED = "reduced";
	/**
	 * RESYNCH_EDGE_DEFAULT, CAPTURE_EDGE_DEFAULT and POSTAMBLE_EDGE_DEFAULT all refer to RISING.
	 * No default in this class uses FALLING.
	 */
	public final static String RISING = "rising";
	public final static String FALLING = "falling";
	/**
	 * These three words are the clock-connection choices. CONNECT_RESYNCH_CLOCK_DEFAULT and
	 * CONNECT_POSTAMBLE_CLOCK_DEFAULT refer to SYSCLK, and CONNECT_CAPTURE_CLOCK_DEFAULT refers to
	 * WRITECLK. No default here refers to CUSTOMCLK.
	 */
	public final static String SYSCLK = "clk";
	public final static String WRITECLK = "write_clk";
	public final static String CUSTOMCLK = "dedicated";
	/**
	 * PIPE_AUTO, PIPE_ALWAYS and PIPE_NEVER form a three-way choice. PIPELINE_READDATA_DEFAULT
	 * spells out "Automatic" as its own literal instead of referring to PIPE_AUTO. Editing
	 * PIPE_AUTO alone would leave that default holding the old text.
	 */
	public final static String PIPE_AUTO = "Automatic";
	public final static String PIPE_ALWAYS = "Always";
	public final static String PIPE_NEVER = "Never";
	/**
	 * MARGIN is the only double among these option constants, and no other constant in this class
	 * refers to it.
	 */
	public final static double MARGIN = 0.1;
	
	//-------------------------------------------------------------------------------------------
	// Private setting names
	public final static String MIGRATABLE_PRIVATE_NAME = "migratable_bytegroups";
	/**
	 * Each value in this group is the exact text of a key. Renaming the Java identifier changes
	 * nothing outside the source, but editing the quoted string changes the key itself.
	 */
	public final static String USE_PROJECT_TIMING_ESTIMATES_NAME = "use_project_timing_estimates";
	public final static String USE_DM_PINS_NAME = "include_x4_dm_pins";
	public final static String CAPTURE_SETTING_NAME = "capture_setting";
	public final static String RESYNCH_CLOCK_SETTING_NAME = "resynch_clock_setting";
	public final static String POSTAMBLE_CLOCK_SETTING_NAME = "postamble_clock_setting";
	public final static String VARIATION_PRIVATE_NAME = "variation";
	public final static String OBJ_HIERARCHY_PATH_PRIVATE_NAME = "obj_hierarchy_path";
	public final static String CLOCK_PIN_POSITIVE_PRIVATE_NAME = "clock_pin_positive";
	public final static String CLOCK_PIN_NEGATIVE_PRIVATE_NAME = "clock_pin_negative";
	public final static String CLOCK_FED_BACK_INPUT_PRIVATE_NAME = "clock_fed_back_input";
	public final static String MANUAL_HIERARCHY_CTRL_NAME = "manual_hierarchy_control";	
	public final static String UPDATE_TOP_LEVEL_NAME = "update_top_level";
	public final static String NEW_WIZARD_NAME = "new_wizard";
	public final static String BOARD_NAME = "board_name";
	/**
	 * NEW_WIZARD_DEFAULT is the only default in this group, and it is the value that goes with the
	 * NEW_WIZARD_NAME key.
	 */
	public final static String NEW_WIZARD_DEFAULT = "No-State";
	public final static String ODT_SETTING_NAME = "odt_setting";
	public final static String CHIP_SELECTS_PER_DIMM_NAME = "chip_selects_per_dimm";
	
	/**
	 * Several keys here share a stem with a "g"-prefixed constant further down. For example,
	 * ROWBITS_PRIVATE_NAME "rowbits" matches ROWBITS_NAME "gMEM_ROW_BITS". That pairing exists
	 * only in the identifiers; nothing in the class links the two values.
	 */
	public final static String WIDTH_PRIVATE_NAME = "width";
	public final static String BURST_LENGTH_PRIVATE_NAME = "burst_length";
	public final static String LOCAL_BURST_LENGTH_PRIVATE_NAME = "local_burst_length";
	public final static String CHIPSELECTS_PRIVATE_NAME = "chipselects";
	public final static String ROWBITS_PRIVATE_NAME = "rowbits";
	public final static String COLBITS_PRIVATE_NAME = "colbits";
	public final static String BANKBITS_PRIVATE_NAME = "bankbits";
	public final static String DQ_PER_DQS_PRIVATE_NAME = "dq_per_dqs";
	public final static String PCH_BIT_PRIVATE_NAME = "pch_bit";
	public final static String DDIO_MEMORY_CLOCKS_NAME = "ddio_memory_clocks";
	/**
	 * These four phase keys have no default values in this class, unlike most other settings.
	 */
	public final static String RESYNCH_CLOCK_PHASE_PRIVATE_NAME = "resync_phase";
	public final static String CAPTURE_CLOCK_PHASE_PRIVATE_NAME = "capture_phase";
	public final static String POSTAMBLE_CLOCK_PHASE_PRIVATE_NAME = "postamble_phase";
	public final static String FEDBACK_RESYNCH_CLOCK_PHASE_PRIVATE_NAME = "fedback_resync_phase";

	public final static String INTER_RESYNCH_PRIVATE_NAME = "intermediate_resynch";
	public final static String RESYNCH_CYCLE_PRIVATE_NAME = "resynch_cycle";
	public final static String RESYNCH_EDGE_PRIVATE_NAME = "resynch_edge";
	public final static String CAPTURE_EDGE_PRIVATE_NAME = "capture_edge";
	public final static String CLOCK_NAME = "clock_speed";
	public final static String BOARD_TYPE_NAME = "board_type";
	public final static String TCL_PIN_FILE_NAME = "pin_file";
	public final static String REG_DIMM_PRIVATE_NAME = "reg_dimm";
	public final static String PIPELINE_COMMANDS_PRIVATE_NAME = "pipeline_commands";
	public final static String ENABLE_RESYNCH_PRIVATE_NAME = "enable_resynch_clk";
	public final static String ENABLE_CAPTURE_PRIVATE_NAME = "enable_capture_clk";
	public final static String PIPELINE_READDATA_PRIVATE_NAME = "pipeline_readdata";
	public final static String ADDR_COMMAND_PRIVATE_NAME = "addr_command";
	public final static String USER_REFRESH_PRIVATE_NAME = "user_refresh";
	
	public final static String AVALON_PRIVATE_NAME = "avalon";
	
	public final static String FED_BACK_PRIVATE_NAME = "fed_back_clock";
	public final static String EXTRA_PIPELINE_PRIVATE_NAME = "extra_pipeline_regs";
	
	public final static String CAS_LATENCY_NAME = "cas_latency";
	public final static String BURST_TYPE_NAME = "burst_type";
	/**
	 * BURST_TYPE_NAME and BURST_TYPE_NAME_INT are separate keys for the same setting, one as text
	 * and one as a number. Their defaults are set independently, at SEQUENTIAL and 0.
	 */
	public final static String BURST_TYPE_NAME_INT = "burst_type_int";
	public final static String DLL_ENABLE_NAME = "dll_enable";
	public final static String DRIVE_STRENGTH_NAME = "drive_strength";
	public final static String RAS_TO_CAS_NAME = "ras_to_cas_delay";
	public final static String ACT_PCH_NAME = "act_pch_time";
	public final static String WRITE_TO_READ_NAME = "write_to_read";
	public final static String WRITE_RECOVERY_NAME = "write_recovery_time";
	public final static String ROW_PRECHARGE_NAME = "row_precharge_time";
	public final static String REFRESH_COMMAND_NAME = "refresh_command";
	public final static String LOAD_MODE_NAME = "load_mode";
	
	/**
	 * These timing keys take int defaults, TREFI_DEFAULT through TMRD_DEFAULT, in the same order
	 * further down.
	 */
	public final static String TREFI_NAME = "trefi";
	public final static String TINIT_TIME = "tinit_time";
	public final static String TRCD_NAME = "trcd";
	public final static String TRAS_NAME = "tras";
	public final static String TWR_NAME = "twr";
	public final static String TRP_NAME = "trp";
	public final static String TRFC_NAME = "trfc";
	public final static String TMRD_NAME = "tmrd";
	
	/**
	 * USER_TREFI_NAME and USER_TINIT_NAME take double defaults (7.8 and 200.0). The
	 * similar-looking TREFI_NAME and TINIT_TIME keys take int defaults.
	 */
	public final static String USER_TREFI_NAME = "user_trefi";
	public final static String USER_TINIT_NAME = "user_tinit";
	public final static String LOCAL_ADDR_NAME = "local_address_width";
	public final static String LOCAL_DATA_NAME = "local_data_width";
	/**
	 * SOPC_ADDR_SPAN has no matching default in this class.
	 */
	public final static String SOPC_ADDR_SPAN = "address_span";
	
	/**
	 * Three of these keys have defaults further down: delay mode "low", chain length 12 and DQS
	 * mode "delay_chain3". STRATIXII_DQS_PHASE_PRIVATE_NAME and ENABLE_POSTAMBLE_PRIVATE_NAME
	 * differ. The phase key has no default, and the postamble key's default, true, is a boolean.
	 */
	public final static String STRATIXII_DQS_PHASE_PRIVATE_NAME = "stratixii_dqs_phase";
	public final static String STRATIXII_DELAY_MODE_PRIVATE_NAME = "stratixii_dll_delay_buffer_mode";
	public final static String STRATIXII_CHAIN_LENGTH_PRIVATE_NAME = "stratixii_dll_delay_chain_length";
	public final static String STRATIXII_DQS_MODE_PRIVATE_NAME = "stratixii_dqs_out_mode";
	public final static String ENABLE_POSTAMBLE_PRIVATE_NAME = "enable_postamble_logic";
	
	public final static String STRATIX_DLL_CONTROL_PRIVATE_NAME = "stratix_dll_control";
	public final static String CLOCK_PAIRS_PRIVATE_NAME = "clock_pairs";
	
	public final static String POSTAMBLE_CYCLE_PRIVATE_NAME = "postamble_cycle";
	public final static String POSTAMBLE_EDGE_PRIVATE_NAME = "postamble_edge";
	public final static String INTER_POSTAMBLE_PRIVATE_NAME = "inter_postamble";
	public final static String CONNECT_POSTAMBLE_CLOCK_PRIVATE_NAME = "postamble_clock";
	public final static String INSERT_POSTAMBLE_BUFFERS_PRIVATE_NAME = "postamble_buffers";

	public final static String CONNECT_RESYNCH_CLOCK_PRIVATE_NAME = "resynch_clk";
	public final static String CONNECT_CAPTURE_CLOCK_PRIVATE_NAME = "capture_clk";
	
	public final static String MEMORY_DEVICE_NAME = "memory_device";
	public final static String DEVICE_MAXWIDTH_NAME = "device_maxwidth_name";
	public final static String BOARD_MAXWIDTH_NAME = "board_maxwidth";
		
	//-------------------------------------------------------------------------------------------
	// Custom Constants
	public final static String MEM_TYPE_NAME = "gMEM_TYPE";
	/**
	 * From here to gPOSTAMBLE_REGS, every value starts with "g" followed by uppercase words. These
	 * keys sit apart from the lowercase keys above, even where both describe the same setting.
	 */
	public final static String DATA_BITS_NAME = "gLOCAL_DATA_BITS";
	public final static String BURST_LENGTH_NAME = "gLOCAL_BURST_LEN";
	public final static String BURST_LENGTH_BITS_NAME = "gLOCAL_BURST_LEN_BITS";
	public final static String AVALON_NAME = "gLOCAL_AVALON_IF";
	public final static String CHIPSELS_NAME = "gMEM_CHIPSELS";
	public final static String CHIPBITS_NAME = "gMEM_CHIP_BITS";
	public final static String ROWBITS_NAME = "gMEM_ROW_BITS";
	public final static String BANKBITS_NAME = "gMEM_BANK_BITS";
	public final static String COLBITS_NAME = "gMEM_COL_BITS";
	public final static String DQ_PER_DQS_NAME = "gMEM_DQ_PER_DQS";
	public final static String PCH_BIT_NAME = "gMEM_PCH_BIT";
	public final static String EXTRA_PIPELINE_NAME = "gEXTRA_PIPELINE_REGS";
	public final static String REG_DIMM_NAME = "gREG_DIMM";
	public final static String PIPELINE_COMMANDS_NAME = "gPIPELINE_COMMANDS";
	public final static String FAMILY_NAME = "gFAMILY";
	public final static String ENABLE_RESYNCH_NAME = "gENABLE_RESYNCH_CLK";
	public final static String ENABLE_CAPTURE_NAME = "gENABLE_CAPTURE_CLK";
	public final static String PIPELINE_READDATA_NAME = "gPIPELINE_READDATA";
	/**
	 * The identifier stem ADDR_COMMAND matches ADDR_COMMAND_PRIVATE_NAME "addr_command" and the
	 * boolean ADDR_COMMAND_DEFAULT, but its value text is "gADDR_CMD_NEGEDGE". Searching by the
	 * value will not turn up the related constants.
	 */
	public final static String ADDR_COMMAND_NAME = "gADDR_CMD_NEGEDGE";
	public final static String USER_REFRESH_NAME = "gUSER_REFRESH";
	public final static String RESYNCH_EDGE_NAME = "gRESYNCH_EDGE";
	public final static String INTER_RESYNCH_NAME = "gINTER_RESYNCH";
	public final static String RESYNCH_CYCLE_NAME = "gRESYNCH_CYCLE";
	public final static String POSTAMBLE_CYCLE_NAME = "gPOSTAMBLE_CYCLE";
	public final static String POSTAMBLE_EDGE_NAME = "gPOSTAMBLE_EDGE";
	public final static String INTER_POSTAMBLE_NAME = "gINTER_POSTAMBLE";
	public final static String DLL_INPUT_FEQUENCY_NAME = "gDLL_INPUT_FREQUENCY";
	public final static String STRATIXII_DQS_PHASE_NAME = "gSTRATIXII_DQS_PHASE";
	public final static String STRATIXII_DELAY_MODE_NAME = "gSTRATIXII_DLL_DELAY_BUFFER_MODE";
	public final static String STRATIXII_DQS_MODE_NAME = "gSTRATIXII_DQS_OUT_MODE";
	public final static String STRATIXII_CHAIN_LENGTH_NAME = "gSTRATIXII_DLL_DELAY_CHAIN_LENGTH";
	public final static String ENABLE_POSTAMBLE_NAME = "gENABLE_POSTAMBLE_LOGIC";
	
	public final static String STRATIX_DLL_CONTROL_NAME = "gSTRATIX_DLL_CONTROL";
	/**
	 * STRATIX_DQS_PHASE_NAME has no lowercase counterpart and no default in this class.
	 */
	public final static String STRATIX_DQS_PHASE_NAME = "gSTRATIX_DQS_PHASE";
	
	public final static String CAPTURE_CLK_NAME = "gCONNECT_CAPTURE_CLK_TO";
	public final static String CONNECT_RESYNCH_NAME = "gCONNECT_RESYNCH_CLK_TO";
	public final static String CONNECT_POSTAMBLE_NAME = "gCONNECT_POSTAMBLE_CLK_TO";
	/**
	 * The value text differs from the identifier stem. Its default, INSERT_POSTAMBLE_DEFAULT, is
	 * an int (0), not a boolean.
	 */
	public final static String INSERT_POSTAMBLE_BUFFERS_NAME = "gSTRATIX_UNDELAYEDDQSOUT_INSERT_BUFFERS";
	
	public final static String NUM_CLOCK_PAIRS_NAME = "gNUM_CLOCK_PAIRS";
	public final static String POSTAMBLE_REGS_NAME = "gPOSTAMBLE_REGS";
		
	//-------------------------------------------------------------------------------------------
	// Device name
	public final static String FAMILY_PRIVATE_NAME = "family";
	/**
	 * FAMILY_DEFAULT, DEVICE_DEFAULT, PACKAGE_DEFAULT and SPEED_GRADE_DEFAULT describe one part
	 * together, so changing only one can leave the set inconsistent. The four MIG_* keys below
	 * have no defaults here.
	 */
	public final static String FAMILY_DEFAULT = "Cyclone";
	public final static String DEVICE_NAME = "device";
	public final static String DEVICE_DEFAULT = "EP1C20";
	public final static String PACKAGE_NAME = "package";
	public final static String PACKAGE_DEFAULT = "F400";
	public final static String SPEED_GRADE_NAME = "speed_grade";
	public final static String SPEED_GRADE_DEFAULT = "C6";
	public final static String MIG_DEVICE_NAME = "mig_device";
	public final static String MIG_PACKAGE_NAME = "mig_package";
	public final static String MIG_SPEED_GRADE_NAME = "mig_speed_grade";
	public final static String MIG_FAMILY_PRIVATE_NAME = "mig_family";
	
	//-------------------------------------------------------------------------------------------
	// VHDL Top level name
	public final static String TOP_LEVEL_NAME = "top_level";
	/**
	 * PIN_PREFIX_DEFAULT carries its own trailing underscore, so the text placed after it needs no
	 * separator.
	 */
	public final static String TOP_LEVEL_DEFAULT = "example_top";
	public final static String PIN_PREFIX_NAME = "pin_prefix";
	public final static String PIN_PREFIX_DEFAULT = "ddr_";
	
	//-------------------------------------------------------------------------------------------
	// Manual pin control and pin loads
	public final static String MANUAL_PIN_CONTROL_NAME = "manual_pin_control";
	/**
	 * These pin-load keys and FED_BACK_CLOCK_DELAY_NAME have no defaults in this class. Only the
	 * four board values at BOARD_TPD_CLOCK_DEFAULT and below do.
	 */
	public final static String BOARD_DQS_NAME = "pf_pin_load_on_dq";
	public final static String BOARD_ADDRESS_NAME = "pf_pin_load_on_cmd";
	public final static String BOARD_FPGA_CLOCK = "pf_pin_load_on_clk";
	
	//-------------------------------------------------------------------------------------------
	// Board settings
	public final static String BOARD_TPD_CLOCK_NAME = "board_tpd_clock_trace_nom";
	public final static String BOARD_TPD_DQS_NAME = "board_tpd_dqs_trace_total_nom";
	public final static String BOARD_PCB_DELAY_NAME = "board_pcb_delay_var_percent";
	public final static String FED_BACK_CLOCK_DELAY_NAME = "fed_back_clock_delay";
	public final static String BOARD_SKEW_NAME = "board_tskew_data_group";
	
	/**
	 * These board defaults are ints: the two trace values are 1000 each, the PCB delay value is 5
	 * and the skew value is 20.
	 */
	public final static int BOARD_TPD_CLOCK_DEFAULT = 1000;
	public final static int BOARD_TPD_DQS_DEFAULT = 1000;
	public final static int BOARD_PCB_DELAY_DEFAULT = 5;
	public final static int BOARD_SKEW_DEFAULT = 20;
	
	/**
	 * PLACEMENT_NAME holds "byte_groups". It is a different key from MIG_BYTEGROUPS
	 * "mig_ByteGroups" and MIG_DEFAULT_BYTEGROUPS further down.
	 */
	public final static String PLACEMENT_NAME = "byte_groups";
	public final static String MEM_SIZE_NAME = "mem_size";
	
	//-------------------------------------------------------------------------------------------
	// Override Default Script
	public final static String OVERRIDE_RESYNCH_SCRIPT_NAME = "override_resynch_script";
	/**
	 * Each script-override flag defaults to false. Key and default alternate for the resynch,
	 * capture and postamble overrides.
	 */
	public final static boolean OVERRIDE_RESYNCH_SCRIPT_DEFAULT = false;
	public final static String OVERRIDE_CAPTURE_SCRIPT_NAME = "override_capture_script";
	public final static boolean OVERRIDE_CAPTURE_SCRIPT_DEFAULT  = false;
	public final static String OVERRIDE_POSTAMBLE_SCRIPT_NAME = "override_postamble_script";
	public final static boolean OVERRIDE_POSTAMBLE_SCRIPT_DEFAULT = false;
	//-------------------------------------------------------------------------------------------
	
	// Timing Settings
	public final static String OVERRIDE_TIMINGS_NAME = "override_timings";
	/**
	 * OVERRIDE_TIMINGS_DEFAULT is false, like the script-override flags.
	 */
	public final static boolean OVERRIDE_TIMINGS_DEFAULT = false;
	/**
	 * The memory timing keys below are listed in the same order as their defaults in the next
	 * block, from tDQSQ through tdqss_max.
	 */
	public final static String MEMORY_TDQSQ_NAME = "memory_tDQSQ";
	public final static String MEMORY_TQHS_NAME = "memory_tQHS";
	public final static String MEMORY_TDQSCK_NAME = "memory_tDQSCK";
	public final static String MEMORY_TAC_NAME = "memory_tAC";
	public final static String MEMORY_CL5FMAX_NAME = "memory_fmax_at_cl5";
	public final static String MEMORY_CL4FMAX_NAME = "memory_fmax_at_cl4";
	public final static String MEMORY_CL3FMAX_NAME = "memory_fmax_at_cl3";
	public final static String MEMORY_CL25FMAX_NAME = "memory_fmax_at_cl25";
	public final static String MEMORY_CL2FMAX_NAME = "memory_fmax_at_cl2";
	public final static String MEMORY_TCK_MAX_NAME = "memory_tCK_MAX";
	public final static String MEMORY_TDS_NAME = "memory_tDS";
	public final static String MEMORY_TDH_NAME = "memory_tDH";
	public final static String MEMORY_TDQSS_MIN_NAME = "memory_tdqss_min";
	public final static String MEMORY_TDQSS_MAX_NAME = "memory_tdqss_max";
	// Defaults
	public final static int MEMORY_TDQSQ_DEFAULT = 400;
	/**
	 * All but the last two defaults in this block are ints. The tDQSS pair at the end are doubles,
	 * so code reading them must not assume whole numbers.
	 */
	public final static int MEMORY_TQHS_DEFAULT = 500;
	public final static int MEMORY_TDQSCK_DEFAULT = 600;
	public final static int MEMORY_TAC_DEFAULT = 700;
	/**
	 * The CL5 and CL4 defaults are 0. The rest fall in equal steps of 33 as the latency drops: 200
	 * at CL3, 167 at CL25 and 134 at CL2.
	 */
	public final static int MEMORY_CL5FMAX_DEFAULT = 0;
	public final static int MEMORY_CL4FMAX_DEFAULT = 0;
	public final static int MEMORY_CL3FMAX_DEFAULT = 200;
	public final static int MEMORY_CL25FMAX_DEFAULT = 167;
	public final static int MEMORY_CL2FMAX_DEFAULT = 134;
	public final static int MEMORY_TCK_MAX_DEFAULT = 12000;
	public final static int MEMORY_TDS_DEFAULT = 400;
	public final static int MEMORY_TDH_DEFAULT = 400;
	/**
	 * The two tDQSS defaults, 0.72 and 1.28, each sit 0.28 from 1.0, so their midpoint is exactly
	 * 1.0.
	 */
	public final static double MEMORY_TDQSS_MIN_DEFAULT = 0.72;
	public final static double MEMORY_TDQSS_MAX_DEFAULT = 1.28;
	
	//-------------------------------------------------------------------------------------------
	
	public final static String CLOCK_PIN_POSITIVE_DEFAULT = "clk_to_sdram[0]";
	/**
	 * The two default clock pin names differ only by the "_n" before the index. Both use index
	 * [0], and CLOCK_PAIRS_DEFAULT is 1.
	 */
	public final static String CLOCK_PIN_NEGATIVE_DEFAULT = "clk_to_sdram_n[0]";
	/**
	 * The DDR2-named default burst length, 4, is twice the general default, 2. Nothing here
	 * chooses between them.
	 */
	public final static int BURST_LENGTH_DDR2_DEFAULT = 4;
	public final static int BURST_LENGTH_DEFAULT = 2;
	
	public final static int CHIPSELECTS_DEFAULT = 1;
	public final static int BANKS_DEFAULT = 2;
	public final static int WIDTH_DEFAULT = 32;
	public final static int COLBITS_DEFAULT = 10;
	/**
	 * CLOCK_DEFAULT is stored as the truncated decimal 133.3333, not an exact fraction, so
	 * arithmetic on it carries that rounding.
	 */
	public final static double CLOCK_DEFAULT = 133.3333;
	/**
	 * DQS_PER_DQS_DEAFULT is the default (8) for the dq_per_dqs setting keyed by
	 * DQ_PER_DQS_PRIVATE_NAME. The identifier is used as it stands.
	 */
	public final static int DQS_PER_DQS_DEAFULT = 8;
	
	public final static int PCH_BIT_DEFAULT = 10;
	
	public final static boolean BOARD_TYPE_DEFAULT = false;
	public final static boolean REG_DIMM_DEFAULT = false;
	public final static boolean PIPELINE_COMMANDS_DEFAULT = true;
	public final static boolean ENABLE_RESYNCH_DEFAULT = true;
	public final static boolean ENABLE_CAPTURE_DEFAULT = false;
	/**
	 * This default is the literal "Automatic" rather than a reference to PIPE_AUTO. The two match
	 * only while both literals are kept identical.
	 */
	public final static String PIPELINE_READDATA_DEFAULT = "Automatic";
	public final static boolean ADDR_COMMAND_DEFAULT = true;
	public final static boolean USER_REFRESH_DEFAULT = false;
	public final static boolean INTER_RESYNCH_DEFAULT = false;
	public final static int RESYNCH_CYCLE_DEFAULT = 0;
	public final static String RESYNCH_EDGE_DEFAULT = RISING;
	public final static String CAPTURE_EDGE_DEFAULT = RISING;
	/**
	 * The CAS latency default is held as the String "2.0", not a number. A comparison by String
	 * equality would only match text written exactly that way.
	 */
	public final static String CAS_LATENCY_DEFAULT = "2.0";
	public final static String BURST_TYPE_DEFAULT = SEQUENTIAL;
	/**
	 * BURST_TYPE_NAME_INT_DEFAULT (0) and BURST_TYPE_DEFAULT are separate constants, so changing
	 * one does not change the other.
	 */
	public final static int BURST_TYPE_NAME_INT_DEFAULT  = 0;
	
	public final static boolean DLL_ENABLE_DEFAULT = true;
	public final static String DRIVE_STRENGTH_DEFAULT = NORMAL;
	public final static int RAS_TO_CAS_DEFAULT = 2;
	public final static int ACT_PCH_DEFAULT = 4;
	public final static int WRITE_TO_READ_DEFAULT = 1;
	public final static int WRITE_RECOVERY_DEFAULT = 2;
	public final static int ROW_PRECHARGE_DEFAULT = 2;
	public final static int REFRESH_COMMAND_DEFAULT = 7;
	public final static int LOAD_MODE_DEFAULT = 2;
	
	public final static int TREFI_DEFAULT = 2083;
	/**
	 * TINIT_TIME_DEFAULT, 26667, equals USER_TINIT_DEFAULT times CLOCK_DEFAULT (200.0 × 133.3333 ≈
	 * 26666.66) rounded up. The class does not compute it, so editing either input leaves this
	 * value unchanged.
	 */
	public final static int TINIT_TIME_DEFAULT = 26667;
	public final static int TRCD_DEFAULT = 20;
	public final static int TRAS_DEFAULT = 40;
	public final static int TWR_DEFAULT = 15;
	public final static int TRP_DEFAULT = 20;
	public final static int TRFC_DEFAULT = 75;
	public final static int TMRD_DEFAULT = 15;
	
	/**
	 * These two user-facing defaults are doubles, unlike the int timing defaults just above.
	 */
	public final static double USER_TREFI_DEFAULT = 7.8;
	public final static double USER_TINIT_DEFAULT = 200.0;
	
	public final static String STRATIXII_DELAY_MODE_DEFAULT = "low";
	/**
	 * STRATIXII_CHAIN_LENGTH_DEFAULT is an int, while the delay-mode and DQS-mode defaults beside
	 * it are strings.
	 */
	public final static int STRATIXII_CHAIN_LENGTH_DEFAULT = 12;
	public final static String STRATIXII_DQS_MODE_DEFAULT = "delay_chain3";
	public final static boolean ENABLE_POSTAMBLE_DEFAULT = true;
	
	public final static boolean STRATIX_DLL_CONTROL_DEFAULT = true;
	
	public final static int CLOCK_PAIRS_DEFAULT = 1;
	
	/**
	 * The two MIG byte-group keys have no default values in this class.
	 */
	public final static String MIG_DEFAULT_BYTEGROUPS = "mig_defaultByteGroups";
	public final static String MIG_BYTEGROUPS = "mig_ByteGroups";
	
	public final static int POSTAMBLE_CYCLE_DEFAULT = 1;
	public final static String POSTAMBLE_EDGE_DEFAULT = RISING;
	public final static boolean INTER_POSTAMBLE_DEFAULT = true;
	public final static String CONNECT_POSTAMBLE_CLOCK_DEFAULT = SYSCLK;
	/**
	 * ENABLE_POSTAMBLE_DEFAULT is a boolean, but INSERT_POSTAMBLE_DEFAULT is an int (0).
	 */
	public final static int INSERT_POSTAMBLE_DEFAULT = 0;
	
	public final static String CONNECT_RESYNCH_CLOCK_DEFAULT = SYSCLK;
	public final static String CONNECT_CAPTURE_CLOCK_DEFAULT = WRITECLK;
	
	/**
	 * MEMORY_DEVICE_DEFAULT is the literal "Custom", not a reference to any other constant here.
	 */
	public final static String MEMORY_DEVICE_DEFAULT = "Custom";
	
	/**
	 * DEVICE_MAXWIDTH_DEFAULT is 400, while BOARD_MAXWIDTH_NAME has no default in this class.
	 */
	public final static int DEVICE_MAXWIDTH_DEFAULT = 400;
	/**
	 * TCL_PIN_FILE_DEFAULT is the word "none", not null or an empty string, so a test for "no pin
	 * file" has to compare against this text.
	 */
	public final static String TCL_PIN_FILE_DEFAULT = "none";
	/**
	 * AVALON_DEFAULT is false, which matches AVALON_PRIVATE_NAME.
	 */
	public final static boolean AVALON_DEFAULT = false;
	
	//-------------------------------------------------------------------------------------------
	// Testbench Files
	public final static String[] arrModelsimTestbenchFiles = new String[]{"wave.do"};
	/**
	 * This array holds three VHDL file names, in the order the initializer lists them, so its
	 * length is 3.
	 */
	public final static String[] arrIPTestbenchFiles = new String[]{"generic_ddr_dimm_model.vhd",
																	"generic_ddr_sdram.vhd",
																	"generic_ddr2_sdram.vhd"};
	
	
	/**
	 * The two run-step keys have no defaults here, unlike GENERATE_PLL_NAME just below.
	 */
	public final static String RUN_ADD_CONSTRAINTS = "run_add_constraints";
	public final static String RUN_VERIFY_TIMING = "run_verify_timing";
	
	// PLL
	public final static String GENERATE_PLL = "generate_pll";
	/**
	 * GENERATE_PLL_DEFAULT is true, matching the GENERATE_PLL key.
	 */
	public final static boolean GENERATE_PLL_DEFAULT = true;
	
}
