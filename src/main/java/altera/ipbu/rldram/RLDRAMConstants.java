package altera.ipbu.rldram;

/**
 * RLDRAM Constants
 * Parameter names and default values used by the RLDRAM classes
 */
public class RLDRAMConstants {
    /** Name to be used for Address and Command label */
    public static final String ADDRESS_AND_COMMAND_LABEL_NAME = "address_and_command_label";

    /** Name to be used for Number of initialisation clock cycles label */
    public static final String NUM_INIT_CLOCK_CYCLES_LABEL_NAME = "num_init_clock_cycles_label";

    /** Name used for the phase label */
    public static final String PHASE_LABEL_NAME = "phase_label";

    /** Name used for the fedback label */
    public static final String FEDBACK_LABEL_NAME = "fedback_label";

    /** Name used for the variation label */
    public static final String VARIATION_LABEL_NAME = "variation_label";

    /** Default name used for the top level name */
    public static final String TOP_LEVEL_DEFAULT = "rldram_example_top";

    /** Name used for the device name */
    public static final String DEVICE_NAME = "device";

    /** Name used for package name */
    public static final String PACKAGE_NAME = "package";

    /** Name used for speed grade display */
    public static final String SPEED_GRADE_NAME = "speed_grade";

    /** Name for family that is private */
    public static final String FAMILY_PRIVATE_NAME = "family";

    /** Name used for the migration device name */
    public static final String MIG_DEVICE_NAME = "mig_device";

    /** Name used for the migration package name */
    public static final String MIG_PACKAGE_NAME = "mig_package";

    /** Name used for the migration speed grade */
    public static final String MIG_SPEED_GRADE_NAME = "mig_speed_grade";

    /** Name used for the migration family */
    public static final String MIG_FAMILY_PRIVATE_NAME = "mig_family";

    /** Name used for device default */
    public static final String DEVICE_DEFAULT = "EP2S180";

    /** Name used for package default */
    public static final String PACKAGE_DEFAULT = "F1508";

    /** Name used for speed grade default */
    public static final String SPEED_GRADE_DEFAULT = "C3";

    /** Name used for family default */
    public static final String FAMILY_DEFAULT = "Stratix II";

    /** Name used for internal clock speed */
    public static final String CLOCK_SPEED_NAME = "clock_freq_in_mhz";

    /** Name used for RLDRAM speed grade */
    public static final String RLDRAM_SPEED_GRADE_NAME = "rldramii_speed_grade";

    /** Name used for Quartus Top level */
    public static final String TOP_LEVEL_NAME = "toplevel_name";

    /** Name used for Variation */
    public static final String VARIATION_NAME = "wrapper_name";

    /** Name used for the positive clock pin */
    public static final String POS_PIN_NAME = "clock_pos_pin_name";

    /** Name used for the negative clock pin */
    public static final String NEG_PIN_NAME = "clock_neg_pin_name";

    /** Name used for the clock feedback input pin */
    public static final String CLOCK_FEEDBACK_IN_PIN_NAME = "clockfeedback_in_pin_name";

    /** Name used for updating the top level */
    public static final String UPDATE_TOP_LEVEL_NAME = "update_toplevel";

    /** Name used for running add constraints */
    public static final String RUN_ADD_CONSTRAINTS_NAME = "run_add_constraints";

    /** Name used for the PLL generation */
    public static final String GENERATE_PLL_NAME = "generate_pll";

    /** Name used for the manual hierarchy control of the generateion */
    public static final String MAN_HIERARCHY_CTRL_NAME = "manual_hierarchy_control";

    /** Name used for the variation path */
    public static final String VAR_PATH_NAME = "variation_path";

    /** Name used for the memory prefic pin */
    public static final String PIN_PREFIX_NAME = "ddr_pin_prefix";

    /** Name used for the DDIO memory clocks */
    public static final String DDIO_MEMORY_CLOCKS_NAME = "ddio_memory_clocks";

    /** Name for Device Summary */
    public static final String DEVICE_SUMMARY_NAME = "device_summary_name";

    /** Name for Voltage */
    public static final String VOLTAGE_NAME = "memory_interface_voltage";

    /** Default name for the data mode */
    public static final String DATA_MODE_NAME = "rldramii_mode";

    /** Default name for data interface */
    public static final String DATA_INTERFACE_NAME = "type";

    /** Default name for the memory data bus width */
    public static final String DATA_BUS_WIDTH_NAME = "memory_width";

    /** Default name for the number of output clocks */
    public static final String OUTPUT_CLOCKS_NAME = "num_output_clocks";

    /** Default name for the number of memory devices */
    public static final String MEM_DEVICES_NAME = "number_memory_devices";

    /** Default name for number of device bits per Qk */
    public static final String BITS_PER_QK_NAME = "mem_dq_per_dqs";

    /** Default name for number of address bits */
    public static final String ADDRESS_BITS_NAME = "mem_addr_bits";

    /** Name Of the Memory Device internal ID */
    public static final String MEMORY_DEVICE_NAME = "memory_device";

    /** Default name for number of address and command buses */
    public static final String NUMBER_ADDR_CMD_BUSES_NAME = "number_addr_cmd_buses";

    /** Name for the local burst length */
    public static final String BURST_LENGTH_NAME = "local_burst_len";

    /** The initial name for the on die terminaton */
    public static final String ON_DIE_TERM_NAME = "enable_on_die_termination";

    /** The initial name for the external impedance matching */
    public static final String EXTERNAL_IMP_NAME = "enable_external_impedance_matching";

    /** The initial name for enabling the DLL */
    public static final String ENABLE_DLL_NAME = "enable_dll";

    /** Memory initialisation time */
    public static final String INIT_TIME_NAME = "initialisation_time";

    /** Enables the data mask pins */
    public static final String DM_PINS_NAME = "enable_dm_pins";

    /** Enables the address command clock */
    public static final String ENABLE_ADDR_CMD_CLK = "enable_addr_cmd_clk";

    /** Device width */
    public static final String DEVICE_WITH = "device_width";

    /** Manual number of clock cycles */
    public static final String MANUAL_CLOCK_CYCLE_NAME = "manual_clock_cycle";

    /** Mode of operation when in mixed mode */
    public static final String PER_DQS_MODE_NAME = "per_dqs_mode";

    /** Bit Summary */
    public static final String LOCAL_DATA_WIDTH_SUMMARY_NAME = "local_data_width_summary";

    /** Number of logic registers between the controller and the RLDRAM */
    public static final String ADDR_CMD_STAGES_NAME = "number_pipeline_addr_cmd_stages";

    /** Number of logic registers between the controller and the RLDRAM */
    public static final String WDATA_STAGES_NAME = "number_pipeline_wdata_stages";

    /** Number of logic registers between the controller and the RLDRAM */
    public static final String RDATA_STAGES_NAME = "number_pipeline_rdata_stages";

    /** Name for the address and command clock */
    public static final String ADDR_CMD_CLK_NAME = "addr_cmd_clk";

    /** Name for the address and command negative edge */
    public static final String ADDR_CMD_NEG_EDGE_NAME = "addr_cmd_negedge";

    /** Name for the RLDRAM II configuration */
    public static final String RLDRAM_CONFIG_NAME = "rldramii_configuration";

    /** Name for the number of tWL cycles */
    public static final String TWL_NAME = "number_twl_cycles";

    /** Name for the number of tRC cycles */
    public static final String TRC_NAME = "number_trc_cycles";

    /** Altera pin loading */
    public static final String PIN_FPGA_DQ_NAME = "pf_pin_load_on_dq";

    /** Altera pin loading */
    public static final String PIN_CLK_NAME = "pf_pin_load_on_clk";

    /** Altera pin loading */
    public static final String PIN_CMD_NAME = "pf_pin_load_on_cmd";

    /** Fedback PLL phase */
    public static final String PLL_PHASE_NAME = "fb_pll_phase";

    /** Enables the capture clock */
    public static final String CAP_CLOCK_NAME = "enable_capture_clk";

    /** Migratable byte groups */
    public static final String MIG_BYTEGROUP_NAME = "migratable_bytegroups";

    /** Phase position where DQS is */
    public static final String DLL_PHASE_NAME = "stratixii_dqs_phase";

    /** DQS output mode */
    public static final String DLL_PHASE_OUT_NAME = "stratixii_dqs_out_mode";

    /** Delay chain length */
    public static final String DLL_DELAY_CHAIN_NAME = "stratixii_delay_chain_length";

    /** Name for a falling (negative) edge */
    public static final String NEGATIVE_EDGE_NAME = "Falling";

    /** The initial name for the board selection */
    public static final String BOARD_NAME = "board";

    /** The initial name for the previous bytegroup configuration */
    public static final String DEFAULT_BYTEGROUPS = "default_ByteGroups";

    /** The initial name for the previous mig bytegroup configuration */
    public static final String MIG_DEFAULT_BYTEGROUPS = "mig_defaultByteGroups";

    /** The initial name for the mig bytegroup configuration that is migrratble */
    public static final String MIG_BYTEGROUPS = "mig_ByteGroups";

    /** The initial name for the bytegroup configuration that is only board specific */
    public static final String BOARD_BYTEGROUPS = "board_ByteGroups";

    /** The initial name for the bytegroup placement */
    public static final String PLACEMENT_NAME = "byte_Groups";

    /** The initial name for the newWizard */
    public static final String NEW_WIZARD_NAME = "new_Wizard";

    /** The default value of the newWizard */
    public static final String NEW_WIZARD_DEFAULT = "no_State";

    /** The initial name for the fpga maximun width */
    public static final String FPGA_DEVICE_MAXWIDTH = "fpga_maxwidth";

    /** The default value for the fpga maximun width */
    public static final int FPGA_DEVICE_MAXWIDTH_DEFAULT = 32;

    /** The initial name for the floorplan file */
    public static final String FLOORPLAN_NAME = "floorplan_file";

    /** The name of the simgen file if used */
    public static final String SIMGEN_FILE_DEFAULT = "auk_rldramii_controller_ipfs_wrapper";

    /** The name of the tcl pin assignment file if used */
    public static final String TCL_PIN_FILE_NAME = "tcl_pin_file";

    /** The default value of the tcl pin assignment file if used */
    public static final String TCL_PIN_FILE_DEFAULT = "none";

    /** Alternative key for running add constraints */
    public static final String RUN_ADD_CONSTRAINTS = "run_add_costraints";

    /** The initial name for the backup counter */
    public static final String BACKUP_COUNTER = "backup_counter";

    /** The initial name for the address and command PLL phase offset */
    public static final String PLL_PHASE_OFFSET_NAME = "addr_cmd_pll_phase";
}
