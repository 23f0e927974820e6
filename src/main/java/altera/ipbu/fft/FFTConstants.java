/*
 * Central constant pool for an FFT core generator, with no methods and no state that changes. It
 * holds string parameter keys, small integer codes for data order, number representation and
 * transform direction, and string option lists for point counts, bit widths, engine counts,
 * devices and multiplier choices. It also names the VHDL source files and collects them into two
 * arrays. Several row-count constants equal the lengths of these lists, so the lists and counts
 * must be edited together.
 */
package altera.ipbu.fft;

/**
 * Interface fields are implicitly public, static and final, so any class that implements this
 * interface can use every constant by its bare name.
 */
public interface FFTConstants
{

   /* Public constants */
	
	public static final String PARAM_DEVICE = "DEVICE";
	/**
	 * Each key's text repeats the part of its name after PARAM_; for example, PARAM_MULT_TYPE is
	 * "MULT_TYPE".
	 */
	public static final String PARAM_ARCH = "ARCH";
	public static final String PARAM_NUME = "NUME";
	public static final String PARAM_NPS = "NPS";
	public static final String PARAM_MPR = "MPR";
	public static final String PARAM_TWR = "TWR";
	public static final String PARAM_OPR = "OPR";
	public static final String PARAM_MULT_TYPE = "MULT_TYPE";
	public static final String PARAM_MULT_IMP = "MULT_IMP";
	public static final String PARAM_BFP = "BFP";
	public static final String PARAM_ENGINE_THROUGHPUT = "ENGINE_THROUGHPUT";
	public static final String PARAM_LOGIC_IN_RAM = "LOGIC_IN_RAM";
	public static final String PARAM_MEGA = "MEGA";
	public static final String PARAM_M512 = "M512";
	public static final String PARAM_ENA = "ENA";
	public static final String PARAM_INPUT_ORDER = "INPUT_ORDER";
	public static final String PARAM_OUTPUT_ORDER = "OUTPUT_ORDER";
	public static final String PARAM_ENGINE_ONLY = "ENGINE_ONLY";
	public static final String PARAM_REPRESENTATION = "REPRESENTATION";
	public static final String PARAM_DIRECTION = "DIRECTION";
	public static final String PARAM_DSP_ARCH = "DSP_ARCH";
	public static final String PARAM_NUM_LE = "NUM_LE";
	public static final String PARAM_NUM_M4K = "NUM_M4K";
	public static final String PARAM_NUM_MEMBITS = "NUM_MEMBITS";
	public static final String PARAM_NUM_M512 = "NUM_M512";
	public static final String PARAM_NUM_MEGA = "NUM_MEGA";
	public static final String PARAM_NUM_DSP = "NUM_DSP";
	public static final String PARAM_NUM_CALC_CYCLES = "NUM_CALC_CYCLES";
	public static final String PARAM_NUM_BLK_THROUGHPUT_CYCLES = "NUM_BLK_THROUGHPUT_CYCLES";

	/**
	 * The codes reuse the same numbers across groups: BIT_REVERSED, FIXEDPT and FWD are all 0. A
	 * bare value therefore says nothing about which group it came from. Integer.valueOf caches
	 * values from -128 to 127, so these boxed objects are shared, but equals is still the
	 * comparison that always works.
	 */
	public static final Integer BIT_REVERSED = Integer.valueOf(0);
	public static final Integer NATURAL_ORDER = Integer.valueOf(1);
	public static final Integer DC_CENTER_ORDER = Integer.valueOf(2);
	public static final Integer FIXEDPT = Integer.valueOf(0);
	public static final Integer FLOATPT = Integer.valueOf(1);
	public static final Integer FWD = Integer.valueOf(0);
	public static final Integer RVS = Integer.valueOf(1);
	public static final Integer BDR = Integer.valueOf(2);
	/**
	 * The value 32 also appears as the string "32" in VARIABLE_DATA_WIDTHS, so that list contains
	 * the floating-point width.
	 */
	public static final Integer FLOATPTDATAWIDTH = Integer.valueOf(32);
	
	/**
	 * The list holds eleven powers of two, from 64 (2^6) to 65536 (2^16), kept as display strings;
	 * Integer.parseInt turns an entry into a number.
	 */
	public static final String[] NUM_PTS = { "64","128","256","512","1024","2048",
		"4096","8192","16384","32768","65536"
	};
	public static final String[] VARIABLE_NUMPTS_LOW = { "8","16","32" };
	public static final String[] VARIABLE_NUMPTS_HIGH = { "131072","262144" };
	/**
	 * 16 is the total of the three lists: 3 low sizes + 11 from NUM_PTS + 2 high sizes = 16.
	 */
	public static final int VARIABLE_STREAMING_NUMPTS_ROWS = 16;
	/**
	 * 11 equals NUM_PTS.length alone, so adding or removing a point count there means updating
	 * this value as well.
	 */
	public static final int OTHER_ARCH_NUMPTS_ROWS = 11;


	/**
	 * The eight entries here match OTHER_ARCH_MAX_ROWS = 8. Adding the two VARIABLE_DATA_WIDTHS
	 * entries gives 10, which is VARIABLE_STREAMING_MAX_ROWS.
	 */
	public static final String[] DATA_WIDTHS = { "8","10","12","14",
		"16","18","20","24"
	};
	
	/**
	 * The output widths run from 18 to 29 in steps of one, which is twelve entries. No row-count
	 * constant covers this list.
	 */
	public static final String[] DATA_OUTWIDTHS = { "18", "19", "20", "21", "22", "23",
		"24", "25", "26", "27", "28", "29"
	};
			
	public static final String[] VARIABLE_DATA_WIDTHS = { "28","32" };
	public static final String[] VARIABLE_TWID_WIDTHS = { "28","32" };
			
	public static final int VARIABLE_STREAMING_MAX_ROWS = 10;
	public static final int OTHER_ARCH_MAX_ROWS = 8;
			
	/**
	 * Both defaults are 18, which is the sixth entry (index 5) of DATA_WIDTHS and of
	 * TWIDDLE_WIDTHS, and the first entry of DATA_OUTWIDTHS.
	 */
	public static final int DEFAULT_TWIDDLE_WIDTH = 18;
	public static final int DEFAULT_DATA_WIDTH = 18;
			
	/**
	 * The entries are the same eight values as DATA_WIDTHS, and VARIABLE_TWID_WIDTHS adds "28" and
	 * "32" in the same way, so the same 8 and 10 row counts fit this list.
	 */
	public static final String[] TWIDDLE_WIDTHS = { "8","10","12","14",
		"16","18","20","24"
	};
			
	/**
	 * The engine counts are powers of two kept as strings, so a numeric use needs parsing first.
	 */
	public static final String[] NUM_ENGINES = { "1", "2", "4" };
			
	public static final String[] ENGINE_THROUGHPUTS = { "Quad Output", 
		"Single Output"           
	};
			
	/**
	 * Four of these eleven names, Stratix V, Arria V, Cyclone V and Arria V GZ, are exactly the
	 * ones FFTCommon.hasVariPrecisionDspBlock accepts. That check ignores case, so renaming an
	 * entry here means matching it there.
	 */
	public static final String[] DEVICES = { "Stratix V","Stratix IV",
		"MAX 10 FPGA", "Cyclone V",
		"Cyclone IV GX","Cyclone IV E",
		"Arria V GZ",  "Arria V", 
		"Arria II GZ","Arria II GX","Arria 10"
	};


	public static final String[] MULT_STRUCTURES = { "3 Mults / 5 Adders","4 Mults / 2 Adders" };

	public static final String[] MULT_IMPLEMENTATIONS = { "DSP Blocks / Logic Cells",
		"Logic Cells ONLY",
		"DSP Blocks ONLY" 
	};


	/**
	 * These labels stand beside the FWD, RVS and BDR codes 0, 1 and 2.
	 */
	public static final String FWD_STRING  = "Forward Transform";
	public static final String RVS_STRING  = "Reverse Transform";
	public static final String BDR_STRING  = "Bi-directional";



	// VHDL Source files
	public static final String AUK_DSPIP_R22SDF_ADDSUB_VHD = new String("auk_dspip_r22sdf_addsub.vhd");

	/**
	 * new String makes a distinct object that is not a compile-time constant expression. Other
	 * classes therefore read this value at run time instead of inlining it, and == against the
	 * literal text is false, so compare file names with equals.
	 */
	public static final String AUK_DSPIP_R22SDF_BF_CONTROL_VHD = new String("auk_dspip_r22sdf_bf_control.vhd");
	
	public static final String AUK_DSPIP_R22SDF_BFI_VHD = new String("auk_dspip_r22sdf_bfi.vhd");
	public static final String AUK_DSPIP_R22SDF_CMA_VHD = new String("auk_dspip_r22sdf_cma.vhd");
	public static final String AUK_DSPIP_R22SDF_CORE_VHD = new String("auk_dspip_r22sdf_core.vhd");
	public static final String AUK_DSPIP_R22SDF_BFII_VHD = new String("auk_dspip_r22sdf_bfii.vhd");	
	/**
	 * The constant's name does not follow the file text: it stands for the cma_bfi_fp file, and
	 * r22Files lists it under this name.
	 */
	public static final String AUK_DSPIP_R22SDF_BFI_CMA_VHD = new String("auk_dspip_r22sdf_cma_bfi_fp.vhd"); 
	public static final String AUK_DSPIP_R22SDF_FP_ADDER_VHD = new String("auk_dspip_r22sdf_adder_fp.vhd"); 
	public static final String AUK_DSPIP_R22SDF_FP_CMA_ADDER_VHD = new String("auk_dspip_r22sdf_cma_adder_fp.vhd"); 
	public static final String AUK_DSPIP_R22SDF_COUNTER_VHD= new String("auk_dspip_r22sdf_counter.vhd");
	public static final String AUK_DSPIP_R22SDF_DELAY_VHD = new String("auk_dspip_r22sdf_delay.vhd");

	public static final String AUK_DSPIP_R22SDF_ENABLE_CONTROL_VHD = new String("auk_dspip_r22sdf_enable_control.vhd");
	public static final String AUK_DSPIP_R22SDF_SINK_CONTROL_VHD = new String("auk_dspip_r22sdf_sink_control.vhd");
	public static final String AUK_DSPIP_R22SDF_SOURCE_CONTROL_VHD = new String("auk_dspip_r22sdf_source_control.vhd");
	public static final String AUK_DSPIP_R22SDF_STAGE_VHD = new String("auk_dspip_r22sdf_stage.vhd");
	public static final String AUK_DSPIP_R22SDF_STAGE_PIPE_VHD = new String("auk_dspip_r22sdf_stg_pipe.vhd");
	public static final String AUK_DSPIP_R22SDF_STAGE_OUT_PIPE_VHD = new String("auk_dspip_r22sdf_stg_out_pipe.vhd");
	public static final String AUK_DSPIP_R22SDF_STAGE_TOP_VHD = new String("auk_dspip_r22sdf_top.vhd");
	public static final String AUK_DSPIP_R22SDF_TWIDROM_VHD = new String("auk_dspip_r22sdf_twrom.vhd");

	/**
	 * These package files appear in the two arrays below. AUK_DSPIP_R22SDF_LIB_PKG_VHD is in
	 * r22Files, while the math, text and lib packages are in libraryFiles.
	 */
	public static final String AUK_DSPIP_R22SDF_LIB_PKG_VHD = new String("auk_dspip_r22sdf_lib_pkg.vhd");
	public static final String AUK_DSPIP_MATH_PKG_VHD = new String("auk_dspip_math_pkg.vhd");
	public static final String AUK_DSPIP_TEXT_PKG_VHD = new String("auk_dspip_text_pkg.vhd");
	public static final String AUK_DSPIP_LIB_PKG_VHD = new String("auk_dspip_lib_pkg.vhd");
	public static final String AUK_DSPIP_ROUNDSAT_VHD = new String("auk_dspip_roundsat.vhd"); 
	

	/**
	 * This name does not appear in either array below, so only code that names it directly picks
	 * it up.
	 */
	public static final String AUK_DSPIP_FIFO_PFC_VHD = new String("auk_dspip_fifo_pfc.vhd");

	public static final String  AUK_DSPIP_AVALON_STREAMING_SOURCE_VHD = new String("auk_dspip_avalon_streaming_source.vhd");
	public static final String  AUK_DSPIP_AVALON_STREAMING_SINK_VHD = new String("auk_dspip_avalon_streaming_sink.vhd");
	public static final String  AUK_DSPIP_AVALON_STREAMING_CONTROLLER_VHD = new String("auk_dspip_avalon_streaming_controller.vhd");
	
	public static final String  AUK_DSPIP_BIT_REVERSE_TOP_VHD = new String("auk_dspip_bit_reverse_top.vhd");
	public static final String  AUK_DSPIP_BIT_REVERSE_REVERSE_CARRY_ADDER_VHD = new String("auk_dspip_bit_reverse_reverse_carry_adder.vhd");
	public static final String  AUK_DSPIP_BIT_REVERSE_CORE_VHD = new String("auk_dspip_bit_reverse_core.vhd");
	public static final String  AUK_DSPIP_BIT_REVERSE_ADDR_CONTROL_VHD = new String("auk_dspip_bit_reverse_addr_control.vhd");
	
	/**
	 * The model and monitor files are also absent from both arrays.
	 */
	public static final String  AUK_DSPIP_AVALON_STREAMING_SOURCE_MODEL_VHD = new String("auk_dspip_avalon_streaming_source_model.vhd");
	public static final String  AUK_DSPIP_AVALON_STREAMING_SINK_MODEL_VHD = new String("auk_dspip_avalon_streaming_sink_model.vhd");
	public static final String  AUK_DSPIP_AVALON_STREAMING_MONITOR_VHD = new String("auk_dspip_avalon_streaming_monitor.vhd");
	
	
	// Floating point compiler VHDL files
	public static final String AUK_DSPIP_FPCOMPILER_ALUFP = new String("auk_dspip_fpcompiler_alufp.vhd");
	/**
	 * These six floating-point files are listed at the end of libraryFiles.
	 */
	public static final String AUK_DSPIP_FPCOMPILER_ASLF = new String("auk_dspip_fpcompiler_aslf.vhd");
	public static final String AUK_DSPIP_FPCOMPILER_CASTFTOX = new String("auk_dspip_fpcompiler_castftox.vhd");
	public static final String AUK_DSPIP_FPCOMPILER_CASTXTOF = new String("auk_dspip_fpcompiler_castxtof.vhd");
	public static final String AUK_DSPIP_FPCOMPILER_CLZF = new String("auk_dspip_fpcompiler_clzf.vhd");
	public static final String AUK_DSPIP_FPCOMPILER_MULFP = new String("auk_dspip_fpcompiler_mulfp.vhd");
	
	   /**
	    * The array holds 19 names built from the constants above, so a file rename is made once,
	    * at its constant. final fixes only the array reference; its elements can still be
	    * reassigned.
	    */
	   public static final String r22Files[] = {
		    AUK_DSPIP_R22SDF_ADDSUB_VHD,
		    AUK_DSPIP_R22SDF_BF_CONTROL_VHD,
		    AUK_DSPIP_R22SDF_CMA_VHD,
		    AUK_DSPIP_R22SDF_CORE_VHD,
		    AUK_DSPIP_R22SDF_COUNTER_VHD,
		    AUK_DSPIP_R22SDF_DELAY_VHD,
		    AUK_DSPIP_R22SDF_BFI_VHD,
		    AUK_DSPIP_R22SDF_BFII_VHD,
		    AUK_DSPIP_R22SDF_BFI_CMA_VHD,
		    AUK_DSPIP_R22SDF_ENABLE_CONTROL_VHD,
		    AUK_DSPIP_R22SDF_STAGE_VHD,
		    AUK_DSPIP_R22SDF_STAGE_PIPE_VHD,
		    AUK_DSPIP_R22SDF_STAGE_OUT_PIPE_VHD,
		    AUK_DSPIP_R22SDF_STAGE_TOP_VHD,
		    AUK_DSPIP_R22SDF_TWIDROM_VHD,
		    AUK_DSPIP_R22SDF_LIB_PKG_VHD,
		    AUK_DSPIP_BIT_REVERSE_REVERSE_CARRY_ADDER_VHD,
		    AUK_DSPIP_BIT_REVERSE_CORE_VHD,
		    AUK_DSPIP_BIT_REVERSE_ADDR_CONTROL_VHD
		    
		  };
		  
		  /**
		   * The 13 entries are the 3 packages plus the round/saturate file, then 3 Avalon
		   * streaming files, then the 6 floating-point compiler files (4 + 3 + 6).
		   */
		  public static final String libraryFiles[] = {
			AUK_DSPIP_MATH_PKG_VHD,
			AUK_DSPIP_LIB_PKG_VHD,
			AUK_DSPIP_TEXT_PKG_VHD,
			AUK_DSPIP_ROUNDSAT_VHD,
		    AUK_DSPIP_AVALON_STREAMING_SOURCE_VHD,
		    AUK_DSPIP_AVALON_STREAMING_SINK_VHD,
		    AUK_DSPIP_AVALON_STREAMING_CONTROLLER_VHD,
		    AUK_DSPIP_FPCOMPILER_ALUFP,
		    AUK_DSPIP_FPCOMPILER_ASLF,
		    AUK_DSPIP_FPCOMPILER_CASTFTOX,
		    AUK_DSPIP_FPCOMPILER_CASTXTOF,
		    AUK_DSPIP_FPCOMPILER_CLZF,
		    AUK_DSPIP_FPCOMPILER_MULFP
		  };
		  
		  
 }
