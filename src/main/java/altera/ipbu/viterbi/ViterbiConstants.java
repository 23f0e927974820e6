/*
 * Holds the string keys, default values, module names, file names and a coefficient table used by
 * the Viterbi user interface. Most keys end in _NAME and pair with a _DEFAULT constant of the
 * matching type. Several defaults point at other constants instead of repeating literals, so
 * changing the target constant changes the default as well.
 */
package altera.ipbu.viterbi;

public class ViterbiConstants {

/**
 * The private constructor prevents instances; every member is static and reached through the
 * class.
 */
private ViterbiConstants () {};

public static final String ARCHITECTURE_NAME = "ARCHITECTURE";
public static final String BER_NAME = "BER";
public static final String NODESYNC_NAME = "NODE_SYNC";
public static final String PARALLEL_OPTIMIZATION_NAME = "parallel_optimization";
public static final String BEST_STATE_FINDER_NAME = "best_state_finder";
public static final String CONSTRAINT_NAME = "CONSTRAINT_LENGTH_M_1";
public static final String ACS_NAME = "ACS_UNITS";
public static final String TRACEBACK_NAME = "TRACEBACK";
public static final String SOFTBITS_NAME = "SOFTBITS";
public static final String BMG_NAME = "BMGWIDE";
public static final String CODESETS_NAME = "NCODES";
public static final String DEC_MODE_NAME = "DEC_MODE";
/**
 * GA through GG match the headers PolynomialTableModel builds as "G" followed by the letters A to
 * G.
 */
public static final String GA_NAME = "GA";
public static final String GB_NAME = "GB";
public static final String GC_NAME = "GC";
public static final String GD_NAME = "GD";
public static final String GE_NAME = "GE";
public static final String GF_NAME = "GF";
public static final String GG_NAME = "GG";
public static final String N_NAME = "N";
public static final String L_NAME = "L";
public static final String TEST_MODE_NAME = "test_for";
public static final String MAX_N_NAME = "N_MAX";
public static final String LOG2_NMAX_NAME = "LOG2_N_MAX";
public static final String RR_SIZE_NAME = "RR_SIZE";
public static final String V_NAME = "V";
public static final String BLOCK_SIZE_NAME = "BLOCK_SIZE";
public static final String NUM_BLOCKS_NAME = "NUM_BLOCKS";
public static final String VLOG_NAME = "VLOG_WIDE";
public static final String SEL_CODE_NAME = "SEL_CODE_SIZE";
public static final String SM_INIT_NAME = "SM_INIT_LOGIC";
public static final String NUMERR_SIZE_NAME = "NUMERR_SIZE";
public static final String NOISE_RATIO_NAME = "NOISE_RATIO";
public static final String DECIMALOCTAL_NAME = "DECIMALOCTAL";
/**
 * DECIMAL and OCTAL are the two base strings defined here, and DECIMALOCTAL_DEFAULT points at
 * DECIMAL.
 */
public static final String DECIMAL = "decimal";
public static final String OCTAL =  "octal";
public static final String DECIMALOCTAL_DEFAULT = DECIMAL;
public static final String CLOCKSPEED_NAME = "clock_speed";
public static final double CLOCKSPEED_DEFAULT = 150.0;
public static final String THROUGHPUT_NAME = "throughput";
public static final String LATENCYCYCLES_NAME = "latency_cycles";
public static final String LATENCYMICROS_NAME = "latency_micros";
public static final String PUNC_A_NAME = "punc_a";
public static final String PUNC_B_NAME = "punc_b";

/**
 * ARCHITECTURE_DEFAULT uses HYBRID, and PARALLEL_OPTIMIZATION_DEFAULT uses the continuous option
 * from the three strings below.
 */
public static final String HYBRID = "hybrid";
public static final String PARALLEL = "parallel";
public static final String PARALLEL_OPTIMIZATION_NONE = "none";
public static final String PARALLEL_OPTIMIZATION_CONTINUOUS = "continuous";
public static final String PARALLEL_OPTIMIZATION_BLOCK = "block";

/**
 * VITERBI_MODE has the same text as V_NAME, "V"; DEC_MODE_DEFAULT selects it.
 */
public static final String VITERBI_MODE = "V";
public static final String TRELLIS_MODE = "T";

public static final String ARCHITECTURE_DEFAULT = HYBRID;
public static final boolean BER_DEFAULT = false;
public static final boolean NODESYNC_DEFAULT = false;
public static final String PARALLEL_OPTIMIZATION_DEFAULT = PARALLEL_OPTIMIZATION_CONTINUOUS;
public static final boolean BEST_STATE_FINDER_DEFAULT = false;
public static final int CONSTRAINT_DEFAULT = 7;
public static final int ACS_DEFAULT = 1;
public static final int TRACEBACK_DEFAULT = 42;
public static final int SOFTBITS_DEFAULT = 4;
public static final int BMG_DEFAULT = 9;
public static final int CODESETS_DEFAULT = 1;
public static final String DEC_MODE_DEFAULT = VITERBI_MODE;
public static final int N_DEFAULT = 2;
public static final int L_DEFAULT = 7;
/**
 * The test-mode default reuses BER_NAME, so its value is "BER".
 */
public static final String TEST_MODE_DEFAULT = BER_NAME;
public static final int BLOCK_SIZE_DEFAULT = 256;
public static final int NUM_BLOCKS_DEFAULT = 4;
public static final boolean SM_INIT_DEFAULT = true;
public static final double NOISE_RATIO_DEFAULT = 10.0;
public static final String CONF_MODE_DEFAULT = "Atlantic";

/**
 * L_PRIVATE_NAME and N_PRIVATE_NAME alias L_NAME and N_NAME; LTableModel and NTableModel use them
 * as column headers, so those tables read "L" and "N".
 */
public static final String MODE_PRIVATE_NAME =  "MODE";
public static final String L_PRIVATE_NAME = L_NAME;
public static final String N_PRIVATE_NAME = N_NAME;
public static final String POLY_PRIVATE_NAME = "POLY_CODE";
public static final String CONSTRAINT_PRIVATE_NAME = "CONSTRAINT";

public static final String HYBRID_MODULE = "auk_vit_hyb_top_atl";
public static final String PARALLEL_MODULE = "auk_vit_par_top_atl";


/**
 * Bare file names with no directory part.
 */
public static final String TRANSBIT_FILENAME = "transbit.txt";
public static final String TXSYM_FILENAME = "a_txsym.txt";
public static final String RCVSYM_FILENAME = "a_rcvsym.txt";

public static final String BERREPORT_FILENAME = "BER_report.txt";
public static final String RCVSECTOR_FILENAME = "tcm_rcv_sector.txt";
public static final String BLOCKSTIM_FILENAME = "block_period_stim.txt";

/**
 * PUNC_A_DEFAULT and PUNC_B_DEFAULT are both the two-character string "11", kept as strings rather
 * than numbers.
 */
public static final String PUNC_A_DEFAULT = "11";
public static final String PUNC_B_DEFAULT = "11";



/**
 * Three-level table with six outer groups. Each group holds seven rows, and every row in group g
 * has g+2 entries, so coeffs[0][r] has 2 values and coeffs[5][r] has 7, the same count as
 * PolynomialTableModel's columns. For example coeffs[1][2] is {21, 27, 31}.
 */
public static final int[][][] coeffs = { {{5, 7},{13, 15}, {19,29}, {43, 61}, {91, 121}, {167,249}, {369,491} },
        {{5, 7, 7},{11, 13, 15}, {21,27,31},{39, 43, 61},{91,101,125},{149, 217, 247}, {367,435,457} },
        {{5, 7, 7, 7},{11,13,13,15}, {21,23,27,31},{43,55,57,61},{93,93,103,115},{157,189,203, 239}, {307,349,475,485} },
        {{7,7,7,5,5},{15,15,11,13,13},{31,23,27,21,29},{61,57,59,53,47},{125,89,93,93,103},
            {175,155,211,185,239},{307,349,475,485,485} },
        {{7,7,7,7,5,5},{15,15,11,11,13,13},{31,29,23,27,21,29},{59,61,45,53,39,47},{123,105,93,93,115,95},
            {157,253,217,157,203,239},{307,349,475,485,485,485} },
        {{7,7,7,7,5,5,5},{15,15,11,11,11,13,13},{29,23,21,23,27,29,31},{43,61,53,61,39,55,47},
            {117,101,123,93,93,103,95},{189,171,253, 217, 157, 203, 239}, {307,349,475,485,485,485,485}},

};

}
