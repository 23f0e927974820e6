/*
 * Shared static values for configuring a CIC filter: the option lists and defaults for each
 * setting, the numeric limits on stages, channels, interfaces, rate factor and integrator
 * pipelining, and the text names and labels those settings are shown or stored under. Each default
 * is also a member of its matching option array, so a picker built from the array can preselect
 * the default. Core identity numbers, a fixed argument array and the list of VHDL library file
 * names are kept here too. Nothing here changes at run time, so callers may read any member in any
 * order.
 */
package altera.ipbu.cic;

/**
 * Every member is static and the class holds no instance state, though its implicit public
 * constructor still allows instantiation.
 */
public class CICConstants {
        public final static String FILTER_TYPE_TITLE = "Filter Type";
        public final static String FILTER_TYPE_NAME = "filter_type";
        public final static String FILTER_TYPE_DECIMATOR = "Decimator";
        public final static String FILTER_TYPE_INTERPOLATOR = "Interpolator";
        /**
         * Holds the same reference as FILTER_TYPE_DECIMATOR, which is element 0 of FILTER_TYPES,
         * so comparing it with == against that element holds.
         */
        public final static String FILTER_TYPE_DEFAULT_VALUE = FILTER_TYPE_DECIMATOR;
        public final static String FILTER_TYPES[] = { FILTER_TYPE_DECIMATOR, FILTER_TYPE_INTERPOLATOR };
        /**
         * Element 0 has the same text as REGISTER_MAP_DEFAULT_VALUE but comes from a separate
         * literal, so match the two with equals.
         */
        public final static String REG_MAP_TYPES[] = { "Logic Element", "Memory" };
        public final static String MEM_M512 = "M512";
        public final static String MEM_M4K = "M4K";
        public final static String MEM_M9K = "M9K";
        public final static String MEM_M144K = "M144K";
        public final static String MEM_MLAB = "MLAB";
        public final static String MEM_MRAM = "MRAM";

        public final static String MEM_AUTO = "AUTO";
        /**
         * Only four of the seven memory constants declared above appear here, with MEM_AUTO first;
         * RAM_TYPE_DEFAULT_VALUE points at that first element, so keep MEM_AUTO in the array if
         * the default stays.
         */
        public final static String MEM_TYPES[] = { MEM_AUTO, MEM_MLAB, MEM_M9K, MEM_M144K };
        public final static String INTEGRATOR_REGISTER_NAME = "Map Integrator Registers Into";
        public final static String REGISTER_MAP_DEFAULT_VALUE = "Logic Element";
        public final static String RAM_TYPE_DEFAULT_VALUE = MEM_AUTO;
        public final static String DEVICE_FAMILY_NAME = "Device Family";
        
        // device families
        public final static String STRATIX_II_GX_LT  = new String("Arria GX");
        public final static String ARRIA_II_GX       = new String("Arria II GX");
        public final static String ARRIA_II_GZ       = new String("Arria II GZ");
        public final static String ARRIA_V           = new String("Arria V");
        public final static String ARRIA_V_GZ        = "Arria V GZ";
        public final static String ARRIA_10          = "Arria 10";
        public final static String MAX_10            = "MAX 10 FPGA";
        public final static String CYCLONE           = new String("Cyclone");
        public final static String CYCLONE_II        = new String("Cyclone II");
        public final static String CYCLONE_III       = new String("Cyclone III");
        public final static String CYCLONE_III_LS    = new String("Cyclone III LS");
        public final static String CYCLONE_IV_E      = new String("Cyclone IV E");
        public final static String CYCLONE_IV_GX     = new String("Cyclone IV GX");
        public final static String CYCLONE_V         = new String("Cyclone V");
        public final static String HARDCOPY_II       = new String("HardCopy II");
        public final static String HARDCOPY_III      = new String("HardCopy III");
        public final static String HARDCOPY_IV       = new String("HardCopy IV");
        public final static String STRATIX           = new String("Stratix");
        public final static String STRATIX_GX        = new String("Stratix GX");
        public final static String STRATIX_II        = new String("Stratix II");
        public final static String STRATIX_II_GX     = new String("Stratix II GX");
        public final static String STRATIX_III       = new String("Stratix III");
        public final static String STRATIX_IV        = new String("Stratix IV");
        public final static String STRATIX_V         = new String("Stratix V");
        /**
         * STRATIX_III is one of the thirteen entries in DEVICE_FAMILIES; if it is dropped from
         * that list, change this default to another entry.
         */
        public final static String DEVICE_FAMILY_DEFAULT = STRATIX_III;
        /**
         * Only thirteen of the family constants declared above are listed here, and several
         * declared families are left out.
         */
        public final static String DEVICE_FAMILIES[] = { MAX_10,
                                                         ARRIA_II_GZ,
                                                         ARRIA_V, 
                                                         ARRIA_V_GZ,
                                                         ARRIA_10,
                                                         CYCLONE_III,
                                                         CYCLONE_III_LS,
                                                         CYCLONE_IV_E,
                                                         CYCLONE_IV_GX,
                                                         CYCLONE_V,
                                                         STRATIX_III,
                                                         STRATIX_IV,
                                                         STRATIX_V };

        public final static String INTEGRATOR_REGISTER_RAM_TYPE = "Ram Type of Integrator Registers";
        public final static String DIFFERENTIATOR_REGISTER_NAME = "Map Differentiator Registers Into";
        public final static String DIFFERENTIATOR_REGISTER_RAM_TYPE = "Ram Type of Differentiator Registers";
        public final static String NUM_OF_STAGES_NAME = "Number of Stages";
        /**
         * The default of 3 lies inside the range MINIMUM_STAGES to MAXIMUM_STAGES, which is 1 to
         * 12 inclusive of both ends.
         */
        public final static int NUM_OF_STAGES_DEFAULT_VALUE = 3;
        public final static int MINIMUM_STAGES = 1;
        public final static int MAXIMUM_STAGES = 12;
        /**
         * Upper bounds only, with no matching minimum constants in this class, for the channel
         * count per interface, the interface count and the rate change factor.
         */
        public final static int MAXIMUM_NUM_OF_CHANNELS   = 1024;
        public final static int MAXIMUM_NUM_OF_INTERFACES = 128;
        public final static int MAXIMUM_NUM_OF_RATE_FACTOR = 32000;
        public final static String RATE_FACTOR_NAME = "Rate Change Factor";
        public final static String MIN_RATE_FACTOR_NAME = "Minimum Rate Change Factor";
        public final static String MAX_RATE_FACTOR_NAME = "Maximum Rate Change Factor";
        public final static String VARIABLE_RATE_FACTOR_NAME = "Variable Rate Change Factor";
        public final static String DIFFERENTIAL_DELAY_NAME = "Differential Delay";
        public final static String INPUT_WIDTH_NAME = "Input Bit Width";
        public final static String OUTPUT_WIDTH_NAME = "Output Bit Width";
        public final static String HOGNEAUER_PRUNING_NAME = "Hogenauer Pruning";
        public final static String SUPPORT_AVALON_STREAMING_NAME = "Support AST back pressure";
        public final static String FULL_OUTPUT_RES_NAME = "Full Output Resolution";
        public final static String OUTPUT_ROUNDING_OPTION_NAME = "Output Rounding Option";
        public final static String NUM_OF_INTERFACE_NAME = "Number of interfaces";
        public final static String NUM_OF_CHANNEL_NAME = "Number of channels per interface";
        /**
         * Each label repeats the text of the matching NAME constant above with a trailing colon,
         * so the label text must be changed with the name.
         */
        public final static String NUM_INTERFACES_LABEL_NAME = "Number of interfaces:";
        public final static String NUM_CHANNELS_LABEL_NAME = "Number of channels per interface:";

        /**
         * Both IDs are shorts, so any new value must stay at or below 32767; 27383 fits.
         */
        public final static short PRODUCT_ID   = 187;
        public final static String CORE_LABEL  = "CIC";
        public final static String RELEASE_DATE = "2009.02";
        public final static short VENDOR_ID    = 27383;
        
		/**
		 * Seven string tokens whose order is part of the value; the array reference is final, yet
		 * its elements can still be reassigned.
		 */
		public final static String[] DEVICE_PERMS =
			{ "-f", "17FF19E00B", "-m", "-f", "5000000000", "-w2", "-m" };		
        
        /**
         * The file names are private, so they reach other classes only through CICLibraryFiles.
         */
        private static final String AUK_DSPIP_AVALON_STREAMING_SINK_VHD = new String("auk_dspip_avalon_streaming_sink.vhd");
        private static final String AUK_DSPIP_AVALON_STREAMING_SOURCE_VHD = new String("auk_dspip_avalon_streaming_source.vhd");
        private static final String AUK_DSPIP_AVALON_STREAMING_CONTROLLER_VHD = new String("auk_dspip_avalon_streaming_controller.vhd");
        private static final String AUK_DSPIP_DELAY_VHD = new String("auk_dspip_delay.vhd");
        private static final String AUK_DSPIP_DIFFERENTIATOR_VHD = new String("auk_dspip_differentiator.vhd");
        private static final String AUK_DSPIP_CHANNEL_BUFFER_VHD = new String("auk_dspip_channel_buffer.vhd");
        private static final String AUK_DSPIP_DOWNSAMPLE_VHD = new String("auk_dspip_downsample.vhd");
        private static final String AUK_DSPIP_VARIABLE_DOWNSAMPLE_VHD = new String("auk_dspip_variable_downsample.vhd");
        private static final String AUK_DSPIP_FASTADD_VHD = new String("auk_dspip_fastadd.vhd");
        private static final String AUK_DSPIP_FASTADDSUB_VHD = new String("auk_dspip_fastaddsub.vhd");
        private static final String AUK_DSPIP_INTEGRATOR_VHD = new String("auk_dspip_integrator.vhd");
        private static final String AUK_DSPIP_ROUNDSAT_VHD = new String("auk_dspip_roundsat.vhd");
        private static final String AUK_DSPIP_UPSAMPLE_VHD = new String("auk_dspip_upsample.vhd");
        private static final String AUK_DSPIP_MATH_PKG_VHD = new String("auk_dspip_math_pkg.vhd");
        private static final String AUK_DSPIP_CIC_LIB_PKG_VHD = new String("auk_dspip_cic_lib_pkg.vhd");
        private static final String AUK_DSPIP_LIB_PKG_VHD = new String("auk_dspip_lib_pkg.vhd");
        
		/**
		 * Lists each of the sixteen private file names above exactly once, in an order different
		 * from their declaration order; adding a new file constant has no effect until it is
		 * appended here too.
		 */
		public final static String[] CICLibraryFiles = {
				AUK_DSPIP_CHANNEL_BUFFER_VHD,
				AUK_DSPIP_CIC_LIB_PKG_VHD,
				AUK_DSPIP_DIFFERENTIATOR_VHD,
				AUK_DSPIP_DOWNSAMPLE_VHD,
				AUK_DSPIP_VARIABLE_DOWNSAMPLE_VHD,
				AUK_DSPIP_INTEGRATOR_VHD,
				AUK_DSPIP_UPSAMPLE_VHD,
				AUK_DSPIP_MATH_PKG_VHD,
				AUK_DSPIP_LIB_PKG_VHD,
				AUK_DSPIP_DELAY_VHD,
				AUK_DSPIP_FASTADD_VHD,
				AUK_DSPIP_FASTADDSUB_VHD,
				AUK_DSPIP_AVALON_STREAMING_SINK_VHD,
				AUK_DSPIP_AVALON_STREAMING_SOURCE_VHD,
				AUK_DSPIP_AVALON_STREAMING_CONTROLLER_VHD,
				AUK_DSPIP_ROUNDSAT_VHD};
		
        /**
         * The label and name of the pipeline setting are separate strings, and neither is built
         * from the other.
         */
        public static final String INTEGRATOR_PIPELINE_NUMBER_LABEL = new String("Integrator pipeline number label");
        public static final String INTEGRATOR_PIPELINE_NUMBER_NAME = new String("Integrator pipeline number");		
        public static final String INTEGRATOR_PIPELINE = new String("Use pipeline in integrator");
        /**
         * Upper limit for the integrator pipeline number, set apart from the stage limits.
         */
        public final static int MAX_INTEGRATOR_PIPELINE_NUMBER = 4;
}
