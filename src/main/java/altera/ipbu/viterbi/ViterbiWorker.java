/*
 * Generates simulation collateral for a Viterbi decoder plugin: random source bits, their
 * convolutionally or trellis-coded symbols, noisy quantised received symbols, an error report and
 * a block stimulus file, then Tcl scripts and a VHDL testbench expanded from templates.
 * plugin_initialize must run first because every later method reads the model through m_objModel.
 * createTestFiles drives the encoder path: for each block and code it resets the shift-register
 * and polynomial-bit fields, then for each bit it shifts, encodes, adds Gaussian noise, quantises
 * and prints through the writer fields that openFiles creates and closeFiles releases. Template
 * expansion registers public write methods by reflection with a FileParser, which calls them with
 * a PrintWriter wherever a marker keyword appears.
 */
package altera.ipbu.viterbi;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ViterbiModel;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;
import altera.ipbu.util.FileParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

public class ViterbiWorker extends BasePluginWorkerObject
{	
//	-- Public Methods ---------------------------------------------------------------------------
	
	//-- Initialization / Uninitialization Methods

	private class Complex {
		/**
		 * Holds one received constellation point; mapping_channel_tcm fills in real and imag, and
		 * those are the only two fields get_sector_tcm and branch_metric_calc_tcm read.
		 */
		public double real;
		public double imag;
		public double mag;
		public double phase;
		}
	/**
	 * Soft metrics, one per pair of opposite 8-PSK points, named by the value of bits 1..0 that
	 * the pair shares: nil for (±1,0), one for the 45/225 degree diagonal, two for the 135/315
	 * diagonal, thr for (0,±1); each lies in [0,1], and larger means closer.
	 */
	private class branch_metrics_set {
		double nil;
		double one;
		double two;
		double thr;
	}
	protected void plugin_initialize()
		throws Exception
	{
		// Every generation method dereferences m_objModel, so it has to be set here before
		// plugin_start runs; the isPunctured call below only prints the puncture strings and the
		// derived flag.
		m_objModel = (ViterbiModel) OBJBASE().getModel();
		isPunctured();
		
	}
	
	protected void plugin_start()
		throws Exception
	{
		// The puncture pattern is derived once and passed in, so every block and code share the
		// same pattern; the test files are written before the scripts and testbench that refer to
		// them.
		createTestFiles(getPuncturingPattern());
		createTclScripts();
		createTCMFile();
		createTestbench();
	}
	
	protected void plugin_prepare()
		throws Exception
	{
		String topLevel = FLOW_MANAGER().getNetlistTop();
		// Registers the files that generation produces; these names must stay in step with the
		// names written by openFiles, writeBlockPeriodStim, createTclScripts and createTestbench.
		PLUGIN_MANAGER().addGenerateTimeFile("block_period_stim.txt","Stimulus for the testbench.");
		PLUGIN_MANAGER().addGenerateTimeFile("a_rcvsym.txt","Contains the received bits that are corrupted with a signal to noise ratio you specify in IP Toolbench.");
		PLUGIN_MANAGER().addGenerateTimeFile("BER_report.txt","Contains the number of errors, the BERs and their location for the test data.");
		PLUGIN_MANAGER().addGenerateTimeFile(topLevel+"_vsim_script.tcl","A Tcl script to start the MegaCore function simulation in the ModelSim simulator.");
		PLUGIN_MANAGER().addGenerateTimeFile(topLevel+"_nativelink.tcl","A Tcl script to assign NativeLink simulation testbench settings to the Quartus Prime project.");
		PLUGIN_MANAGER().addGenerateTimeFile(topLevel+"_testbench.vhd","The testbench file.");
		PLUGIN_MANAGER().addGenerateTimeFile("tcm_rcv_sector.txt","Simulation input data file.");
		PLUGIN_MANAGER().addGenerateTimeFile("transbit.txt","Contains the bits that generate the test data.");
		PLUGIN_MANAGER().addGenerateTimeFile("a_txsym.txt","Contains the encoded bits.");
		PLUGIN_MANAGER().addGenerateTimeFile(topLevel+".qip","Contains Quartus Prime project information for your MegaCore function variation.");
	}

	/**
	 * Puncturing counts as off only when neither punc_a nor punc_b contains a '0', so "11"/"11"
	 * gives false and "110"/"101" gives true; if either entry is missing, the stack trace is
	 * printed and the default true is returned.
	 */
	private boolean isPunctured()
	{
		// Check for puncturing
		boolean puncture = true;
		try {
			String puncA = m_objModel.getPrivate("punc_a").getValue();
			String puncB = m_objModel.getPrivate("punc_b").getValue();
			if( (puncA.indexOf('0')==-1) && (puncB.indexOf('0')==-1) )
			{
				puncture = false;
			}
			System.out.println("###"+puncA);
			System.out.println("###"+puncB);
			System.out.println("###"+puncture);
		} catch (EntryNotFoundException e) {
			e.printStackTrace();
		}
		return puncture;
	}

	/**
	 * Generate the puncturing pattern given the entered string for the two polynomials
	 */
	private boolean[] getPuncturingPattern()
	{
		String strAPunc = "";
		String strBPunc = "";
		try {
			strAPunc = m_objModel.getPrivate("punc_a").getValue();
			strBPunc = m_objModel.getPrivate("punc_b").getValue();
		} catch (EntryNotFoundException e) {}

		// Each position i of the strings yields two flags: bret[2i] for the A string and
		// bret[2i+1] for the B string, where true means that coded bit is deleted; for example
		// "110"/"101" gives [F,F,F,T,T,F]. strBPunc must be at least as long as strAPunc, and when
		// both entries are missing the strings stay empty and the array has length zero.
		boolean[] bret = new boolean[strAPunc.length()*2];
		for(int i=0; i<strAPunc.length(); i++)
		{
			if(strAPunc.charAt(i)=='1')
			{
				bret[i*2]=false;
			}
			else
			{
				bret[i*2]=true;
			}

			if(strBPunc.charAt(i)=='1')
			{
				bret[i*2+1]=false;
			}
			else
			{
				bret[i*2+1]=true;
			}
		}

		return bret;
	}
	
	protected void plugin_uninitialize()
		throws Exception
	{
	}
	public void createTCMFile() {
		
	}
	
	//-- Generation Time Methods
	
	public void createTclScripts()
    {
        // setup nativelink tcl file, first swap out the marked keywords.
        FileParser objParser = new FileParser();

        // The callbacks are found by name and signature; if a method is renamed or its parameter
        // changes, the NoSuchMethodException is swallowed and null is registered for the keyword.
        Method objVariablesMethod = null;
        Method objIterationsMethod = null;
        
        try
        {
            objVariablesMethod = getClass().getMethod( "writeTclVariables", new Class[]{ PrintWriter.class } );
            objIterationsMethod = getClass().getMethod( "writeIterations", new Class[]{ PrintWriter.class } );
         }
        catch ( NoSuchMethodException e )
        {
        }
        // The parser rewrites only the region between these markers; the same markers and the
        // VARIABLES keyword serve both Tcl templates, so one parser instance is reused for the two
        // parseFile calls below.
        objParser.setMarkerStartText( "#START MEGAWIZARD INSERT" );
        objParser.setMarkerEndText( "#END MEGAWIZARD INSERT" );
        
        objParser.addKeyword( "VARIABLES", objVariablesMethod, this );

        String strInputFilename = FLOW_MANAGER().getLibDirectory() + File.separator
            + "generic_nativelink.tcl";
        
        String strOutputFilename = FLOW_MANAGER().getProjectDirectory() + File.separator
            + FLOW_MANAGER().getNetlistTop() + "_nativelink.tcl";
        
        objParser.parseFile( strInputFilename, strOutputFilename );
        
        // setup vsim tcl file
        strInputFilename = FLOW_MANAGER().getLibDirectory() + File.separator
            + "generic_vsim_script.tcl";
        
        strOutputFilename = FLOW_MANAGER().getProjectDirectory() + File.separator
            + FLOW_MANAGER().getNetlistTop() + "_vsim_script.tcl";
        
        objParser.parseFile( strInputFilename, strOutputFilename );
    }
    
	
    /**
     * Called back by FileParser inside the marked region of each Tcl template, writing the
     * variable definitions the scripts expect.
     */
    public void writeTclVariables( PrintWriter out )
    {
        String workDir = FLOW_MANAGER().getOutputDirectory();
        String libDir = FLOW_MANAGER().getLibDirectory();
        String strWrapperName = FLOW_MANAGER().getNetlistTop();
        
        String strArch = null;
        try
        {
            strArch = m_objModel.getPrivate( "ARCHITECTURE" ).getValue();
        }
        catch ( EntryNotFoundException e )
        {           
        }
        
        // Backslashes become forward slashes so that Windows paths stay valid inside Tcl braces.
        out.println( "set megacore_wrapper_dir {" + workDir.replace( '\\', '/' ) + "}" );
        out.println( "set megacore_lib_dir {" + libDir.replace( '\\', '/' ) + "}" );
        
        out.println();
        out.println( "##from entity_name.esf" );
        out.println( "set design_name " + "\"" + strWrapperName + "\"" );
        
        out.println( "## for architecture values are " + "\"HYB_ATL\"" + " or " + "\"PAR_ATL\"" );
        // The literal-first equals returns false for a null strArch, so a missing ARCHITECTURE
        // entry, like any value other than "hybrid", selects PAR_ATL.
        if ( "hybrid".equals( strArch ) )
        {
            out.println( "set viterbi_arch " + "\"HYB_ATL\"" );
        }
        else
        {
            out.println( "set viterbi_arch " + "\"PAR_ATL\"" );
        }
        
        out.println( "set hdl_language " + "\"" + FLOW_MANAGER().getHdlType().toLowerCase()
            + "\"" );
    }

    public void writeIterations( PrintWriter out ){
    	out.println( "## iterations is 2 power of L-1" );
        // Math.pow returns a double, so the value prints with a fraction; for example, LMax 7
        // gives "set iterations 64.0".
        out.println( "set iterations " + Math.pow(2,m_objModel.getLMax()-1) );

    }
    public void createTestbench()
	{
	    FileParser objParser = new FileParser();

	    String strArch = null;
	    try
        {
            strArch = m_objModel.getPrivate( "ARCHITECTURE" ).getValue();
        }
        catch ( EntryNotFoundException e )
        {           
        }
	    String strInputFilename;
	    // The template is chosen with the same rule as the Tcl architecture: only "hybrid" selects
	    // the hybrid template, and anything else, including a missing entry, selects the parallel
	    // one.
	    if ( "hybrid".equals( strArch ) )
        {
	        strInputFilename = FLOW_MANAGER().getLibDirectory() + File.separator +
	            "vit_hyb_atl_tb_template.vhd";
        }
	    else
        {
            strInputFilename = FLOW_MANAGER().getLibDirectory() + File.separator +
                "vit_par_atl_tb_template.vhd";
        }
	    
	    String strOutputFilename = FLOW_MANAGER().getProjectDirectory() + File.separator +
	        FLOW_MANAGER().getNetlistTop() + "_testbench.vhd";

	    Method objConstantsMethod = null;
	    Method objInstanceMethod = null;
	    Method objPortsMethod = null;
	    Method objWrapperMethod = null;
	    Method objMapMethod = null;
	    
	    try
	    {
	        // The five callbacks are looked up reflectively, as in createTclScripts, and bound
	        // below to the CONSTANTS, PORTS, INSTANCE, WRAPPER and MAP keywords, inside
	        // VHDL-comment markers.
	        objConstantsMethod = getClass().getMethod( "writeConstants", new Class[]{ PrintWriter.class } );
	        objInstanceMethod = getClass().getMethod( "writeInstance", new Class[]{ PrintWriter.class } );
	        objPortsMethod = getClass().getMethod( "writePorts", new Class[]{ PrintWriter.class } );
	        objWrapperMethod = getClass().getMethod( "writeWrapper", new Class[]{ PrintWriter.class } );
	        objMapMethod = getClass().getMethod( "writeMap", new Class[]{ PrintWriter.class } );
	    }
	    catch ( NoSuchMethodException e )
	    {
	    }
	    
	    objParser.setMarkerStartText( "--START MEGAWIZARD INSERT" );
	    objParser.setMarkerEndText( "--END MEGAWIZARD INSERT" );
	    
	    objParser.addKeyword( "CONSTANTS", objConstantsMethod, this );
	    objParser.addKeyword( "PORTS", objPortsMethod, this );
	    objParser.addKeyword( "INSTANCE", objInstanceMethod, this );
	    objParser.addKeyword( "WRAPPER", objWrapperMethod, this );
	    objParser.addKeyword( "MAP", objMapMethod, this );
	    
	    objParser.parseFile( strInputFilename, strOutputFilename );
	}
    
    public void writeConstants( PrintWriter out )
	{
	    NetlistConstant[] arrConstants = m_objModel.getConstants();

	    for ( int i = 0; i < arrConstants.length; i++ )
	    {
	        StringBuffer buf = new StringBuffer();
	        
	        buf.append( "Constant " );
	        buf.append( arrConstants[i].getName() );
	        buf.append( " : " );
	        
	        // Type code 2 is emitted as an unquoted NATURAL and any other type as a quoted STRING;
	        // for example, a type-2 constant with value 7 becomes "Constant <name> : NATURAL :=
	        // 7;".
	        if ( arrConstants[i].getType() == 2 )
	        {
	            buf.append( "NATURAL := " );
	            buf.append( arrConstants[i].getValue() );
	            buf.append( ";" );
	        }
	        else
	        {
	            buf.append( "STRING := \"" );
	            buf.append( arrConstants[i].getValue() );
	            buf.append( "\";" );
	        }
	        
	        out.println( buf.toString() );
	    }
	    
	    try
        {
	        // test_for is appended after the model constants; when the entry is missing, nothing
	        // is printed for it.
	        out.println( "Constant test_for : STRING := \"" +  m_objModel.getPrivate( "test_for" ).getValue() + "\";");
        }
        catch ( EntryNotFoundException e )
        {
        }
	}

	public void writeInstance( PrintWriter out )
	{
	    out.println("component " + FLOW_MANAGER().getNetlistTop() );
	}

	public void writeWrapper( PrintWriter out )
	{
	    // Instantiates the generated top-level entity directly from the work library under the
	    // label wrapper_inst.
	    out.println( "wrapper_inst : entity work." + FLOW_MANAGER().getNetlistTop() );
	}
	
    public void writePorts( PrintWriter out )
	{
        int ncodes = 0;
        boolean node_sync = false;
		boolean ber = false;
		boolean bsf = true;
        String Par_opt = "";
        String architecture = "";
        
        // All six reads share one try block, so the first missing entry leaves it and every later
        // variable keeps its default; for example, a missing NCODES leaves BER, NODE_SYNC and the
        // rest at their initial values.
        try
        {
        	ncodes = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("NCODES")).getIntegerValue();
			ber = ((ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("BER")).getBooleanValue();
        	node_sync = ((ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("NODE_SYNC")).getBooleanValue();
        	architecture = ((ModelBaseClass.WriteableStringPrivate) m_objModel.getPrivate("ARCHITECTURE")).getValue();
        	Par_opt = ((ModelBaseClass.WriteableStringPrivate) m_objModel.getPrivate("parallel_optimization")).getValue();
			bsf = ((ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("best_state_finder")).getBooleanValue();
        }
        catch ( EntryNotFoundException e )
        {
        }
        
        if(ncodes > 1) {
        	// Two codes need a single select bit, while three or more use a vector; with one code,
        	// or zero when NCODES is missing, no sel_code port is declared.
        	out.println("\t\t\tsel_code : in " + (ncodes == 2 ? "Std_Logic;" : "Std_Logic_Vector(sel_code_size downto 1);") );
        }
        
        if(node_sync) {
        	out.println("\t\t\tstate_node_sync : in Std_Logic_Vector(log2_n_max downto 1);" );
        }
        
        if(ber) {
        	out.println("\t\t\tnumerr : out Std_Logic_Vector(numerr_size downto 1);" );
        	out.println("\t\t\tber_clear : in  Std_Logic; " );
        }
        // Packet framing, traceback length, best-state and traceback-init ports exist only for the
        // parallel architecture when its optimisation is not "continuous"; tb_type is added only
        // when the option is neither "continuous" nor "block". writeMap must keep these same
        // conditions so that every declared port gets an association.
        if(architecture.equals("parallel")) {
        	
        	if(!Par_opt.equals("continuous"))
        	{
        		out.println("\t\ttb_length     : in Std_Logic_Vector(vlog_wide downto 1);" );
        		
        		out.println("\t\tsource_sop : out Std_Logic;" );
        		out.println("\t\tsource_eop : out Std_Logic;" );
        		out.println("\t\tsink_sop        : in  Std_Logic;" );
        		out.println("\t\tsink_eop        : in  Std_Logic;" );
        		if(bsf)
                {
                	out.println("\t\tbestmet : out Std_Logic_Vector(bmgwide downto 1);" );
                	out.println("\t\tbestadd : out Std_Logic_Vector(constraint_length_m_1 downto 1);" );
                }
				out.println("\t\ttr_init_state : in Std_Logic_Vector(constraint_length_m_1 downto 1);" );
        	}
        	if(! (Par_opt.equals("continuous") 
            		||
            		Par_opt.equals("block"))  ) {
            		out.println("\t\ttb_type : in Std_Logic;" );
        	}
        }
	
	}

    public void writeMap( PrintWriter out) {
    	int ncodes = 0;
        boolean node_sync = false;
		boolean ber = false;
		boolean bsf = true;
        String Par_opt = "";
        String architecture = "";
        
        try
        {
        	// Reads the same entries with the same defaults as writePorts, so the port list and
        	// the port map come out in matching order.
        	ncodes = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("NCODES")).getIntegerValue();
			ber = ((ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("BER")).getBooleanValue();
        	node_sync = ((ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("NODE_SYNC")).getBooleanValue();
        	architecture = ((ModelBaseClass.WriteableStringPrivate) m_objModel.getPrivate("ARCHITECTURE")).getValue();
        	Par_opt = ((ModelBaseClass.WriteableStringPrivate) m_objModel.getPrivate("parallel_optimization")).getValue();
			bsf = ((ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("best_state_finder")).getBooleanValue();
        }
        catch ( EntryNotFoundException e )
        {
        }
        
        if(ncodes > 1) {
        	// With two codes the scalar port is driven from bit 1 of the testbench's sel_code
        	// vector; otherwise the whole vector is connected.
        	out.println("\t\t\tsel_code => sel_code" + (ncodes == 2 ? "(1)," : ",") );
        }
        
        if(node_sync) {
        	out.println("\t\t\tstate_node_sync => state_node_sync," );
        }
        
        if(ber) {
        	out.println("\t\t\tnumerr => numerr," );
        	out.println("\t\t\tber_clear => ber_clear," );
        }
        if(architecture.equals("parallel")) {
        	
        	if(!Par_opt.equals("continuous"))
        	{
	        	out.println("\t\ttb_length => tb_length," );	
	        	// The source-side framing outputs and sink-side inputs connect to testbench
	        	// signals named by direction, decoder-to-testbench and testbench-to-decoder.
	        	out.println("\t\tsource_sop => sop_vit_ben," );	
	        	out.println("\t\tsource_eop => eop_vit_ben," );	
	        	out.println("\t\tsink_sop =>   sop_ben_vit," );	
	        	out.println("\t\tsink_eop =>   eop_ben_vit," );	
	        	if(bsf)
	            {
	            	out.println("\t\tbestmet =>  bestmet," );
	            	out.println("\t\tbestadd =>  bestadd," );
	            }
				out.println("\t\ttr_init_state =>  tr_init_state," );		
        	}
        	if(! (Par_opt.equals("continuous") 
        		||
        		Par_opt.equals("block"))  ) {
        		out.println("\t\ttb_type =>  tb_type," );        		
        	}
        }
		
    }

    /*
     * Generates the random source bits, the encoded symbols, the noisy received
     * symbols, the BER report and the block period stimulus for the testbench.
     */
	public void createTestFiles(boolean[] puncPattern) {
		int softbits = 0;
    	int length_blk = 0;
		int n = 0;
		int selcodes = 0;
		int numblocks = 0;
		int numberOfBits = 0;
		// q is the bit fed to the encoder; u is the extra uncoded bit used only in "T" mode.
		int q=0,u=0;
		double noiseRatio = 0;
        int Constraint=0;
        int Traceback = 0;
        Vector vecInitStates = new Vector();
         
        StringTokenizer st = null;
        // In silent mode an existing stimulus file in the output directory supplies the
        // traceback-length, traceback-type and block-size lines; the block sizes then replace
        // BLOCK_SIZE for each block and code, while the new stimulus file is written to the
        // project directory.
        File blockStim = new File(FLOW_MANAGER().getOutputDirectory() + "/" + "block_period_stim.txt");
		System.out.println("I'm looking for: "+blockStim);
		if(FLOW_MANAGER().isSilentMode() && blockStim.exists()) {
			silentRunning = true;
			System.out.println("SILENT MODE = "+silentRunning);
			readBlockPeriodStim(blockStim);
			// One token is consumed per block and code, so size_of_block must hold at least
			// NUM_BLOCKS*NCODES numbers.
			st = new StringTokenizer(size_of_block.trim());
		}
        // If any of these entries is missing, control jumps to the final catch before openFiles,
        // and no test file is written.
        try {
        	Constraint = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("CONSTRAINT")).getIntegerValue();
        	softbits = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("SOFTBITS")).getIntegerValue();
        	length_blk = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("BLOCK_SIZE")).getIntegerValue();
        	selcodes = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("NCODES")).getIntegerValue();
        	numblocks = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("NUM_BLOCKS")).getIntegerValue();
        	numberOfBits = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("BLOCK_SIZE")).getIntegerValue();
        	noiseRatio = Double.parseDouble(m_objModel.getPrivate("NOISE_RATIO").getValue());
        	Traceback = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate("TRACEBACK")).getIntegerValue();
        
        // hextrunc keeps the low softbits bits of a two's-complement value, so that negatives
        // print as their softbits-bit pattern; softbits 4 gives mask 15, and -3 prints as "d".
        int hextrunc = (int) Math.pow(2, softbits) - 1;
        
        int columnCount = 0;
        int errorCount = 0;
        int errors_in_symbol = 0;
        
        // open all the files
        openFiles();
        System.out.println("NUM BLOCKS: "+numblocks);
        System.out.println("SEL CODES:  "+selcodes);
        System.out.println("NUM BITS:   "+numberOfBits);
        for(int k=0; k<numblocks; k++) {
        	for(int j=0; j<selcodes; j++) {        		
        		n = m_objModel.getN(j);
        		// Converts the dB ratio to linear form and derives the noise deviation
        		// sqrt(1/(2*snr)); for example, 3 dB gives snr ≈ 1.995 and var_gauss ≈ 0.501.
        		double sn_ratio = Math.pow(10,noiseRatio/10);
    			double var_gauss = Math.sqrt((1 / (2 * sn_ratio)));
    			int cLength = m_objModel.getL(j).intValue();
    			m_objModel.getConstraintLength();
    			// The register and tap matrix are rebuilt for each code, so every block of every
    			// code starts encoding from the all-zero state using that code's own L and
    			// polynomials.
    			initialiseState(cLength);
    			
    			initialisePolySetBits(j, cLength);
    			int lastbitslength = cLength-1;
    			// Holds the last cLength-1 input bits with the newest at index 0, matching
    			// state[0..L-2] after the loop; for example, with L=3 and 10 bits, i=8 goes to
    			// index 1 and i=9 to index 0.
    			int[] lastValues = new int[lastbitslength];
    			if(silentRunning) {
    				// This overwrites numberOfBits, which is shared across codes, so each block
    				// and code takes its own size from the stimulus file.
    				numberOfBits = Integer.parseInt(st.nextToken());
    			}
    			for(int i=0; i<numberOfBits; i++)
    			{
    				// "V" mode draws one information bit; "T" mode draws two and prints u before
    				// q, but only q enters the convolutional encoder.
    				if("V".equals(m_objModel.getMode(j)))
    				{
	    				q = randomBit();
	    				transbitWriter.print(q + " ");	    				
	    			}
	    			else
	    			// mode = "T" TCM Mode
	    			{
	    				q=randomBit();
	    				u=randomBit();
	    				transbitWriter.print(u + "" + q + " ");
	    			}
    				int transbit = q;
    				if(i>=numberOfBits-lastbitslength)
    				{
    					lastValues[numberOfBits-i-1]=q;
    				}
    				//				 -----Modelsim Test Programs-----
	    			//  ---------Pattern Generator Stage---------
	    			//  i) Create state. Each ith element represents bit at (i-1)th delay
	    			//  j) Enter first element of each row into shifting register
	    			//  k) Do an exclusive OR of bits in the shift register with a set of bits 
	    			//     (from a row of the Polysets matrix) and represent result in xoredBits
	    			//  l) Combine bits in xoredBits and place in a single integer encodedNumber
    				shiftStateRegister(cLength, transbit);
    				
					// Produces n coded bits packed with polynomial 0 in the most significant
					// position.
					int encodedNumber = getEncodedNumber(n, state, polySetBits, cLength);
					if("V".equals(m_objModel.getMode(j)))
					{
						printEncodedNumber(encodedNumber, n);
			    		
			    		// -----Perform Gaussian Calculations & getReceivedRawData------
		    			int[] receivedRawData = getReceivedRawData(n, var_gauss, softbits, encodedNumber);
			    		
						// Puncturing is applied after the noise is added: deleted positions become
						// Integer.MAX_VALUE, which printRawData writes as X and
						// checkForZeroCrossing skips.
						punctureData(receivedRawData, puncPattern, i);
			    		
			    		// ---------PrintStage---------
			    		// m) Print the quantized values
						printRawData(receivedRawData, n, softbits);
			    		
						// printErrorPosition is given the total from before this symbol's errors
						// are added, so its line-break test uses the earlier count.
						if((errors_in_symbol = checkForZeroCrossing(encodedNumber, receivedRawData)) > 0)
						{
							printErrorPosition( i, errorCount);
							errorCount = errorCount + errors_in_symbol;
						}
	    			}
	    			else
	    			{
	    				// u becomes bit 2 and the two encoder outputs become bits 1 and 0 of the
	    				// 8-PSK point; the noise scale here is a quarter of the scale used in "V"
	    				// mode.
	    				Complex rx_val_tcm = mapping_channel_tcm(var_gauss/4, u, getBitFromInt(encodedNumber,1), getBitFromInt(encodedNumber,0));
	    				branch_metrics_set rx_bm_tcm = branch_metric_calc_tcm(rx_val_tcm);
	    				int sector = get_sector_tcm(rx_val_tcm);
	    				int rx_bm_tcm_nil_q;
	    			  	int rx_bm_tcm_one_q;
	    			  	int rx_bm_tcm_two_q;
	    			  	int rx_bm_tcm_thr_q;
	    			  	// Scales each metric from [0,1] by 2^softbits and truncates it; for
	    			  	// example, softbits 4 and metric 0.6 give 9.
	    			  	rx_bm_tcm_nil_q = (int)(rx_bm_tcm.nil * Math.pow(2,softbits));
	    			  	rx_bm_tcm_one_q = (int)(rx_bm_tcm.one * Math.pow(2,softbits));
	    			  	rx_bm_tcm_two_q = (int)(rx_bm_tcm.two * Math.pow(2,softbits));
	    			  	rx_bm_tcm_thr_q = (int)(rx_bm_tcm.thr * Math.pow(2,softbits));
	    			  	
	    				String strTx = "" + u;
	    				strTx+=getBitFromInt(encodedNumber,1);
	    				strTx+=getBitFromInt(encodedNumber,0);
	    				a_txsymWriter.print(strTx + " ");
	    			  	rcv_sectorWriter.print(sector +" ");
	    			  	// Below 5 soft bits, each masked metric fits one hex digit and is printed
	    			  	// as thr, two, one, nil with no padding.
	    			  	if(softbits < 5)
	    			  	{
		    			  	a_rcvsymWriter.print( Integer.toHexString((int)(rx_bm_tcm_thr_q & hextrunc)) +
								Integer.toHexString((int)(rx_bm_tcm_two_q & hextrunc)));
			    			  	
		    			  	a_rcvsymWriter.print( Integer.toHexString((int)(rx_bm_tcm_one_q & hextrunc)) +
								Integer.toHexString((int)(rx_bm_tcm_nil_q & hextrunc))+
								" ");
	    			  	}
	    			  	else
	    			  	{
	    			  		int h;
	    			  		// Each metric is left-padded with zeros to ceil(softbits/4) hex
	    			  		// digits; for example, softbits 6 gives two digits, so 5 prints as
	    			  		// "05".
	    			  		int requiredlength = softbits/4 + ((softbits%4)==0?0:1);
	    			  		String str3  = Integer.toHexString((int)(rx_bm_tcm_thr_q & hextrunc));
	    			  		String str2  = Integer.toHexString((int)(rx_bm_tcm_two_q & hextrunc));
	    			  		String str1  = Integer.toHexString((int)(rx_bm_tcm_one_q & hextrunc));
	    			  		String str0  = Integer.toHexString((int)(rx_bm_tcm_nil_q & hextrunc));
	    			  		
	    			  		if(str3.length()<requiredlength){
	    			  			for(h=str3.length(); h<requiredlength; h++)
	    			  			{
	    			  				str3="0" + str3;
	    			  			}
	    			  		}

	    			  		if(str2.length()<requiredlength){
	    			  			for(h=str2.length(); h<requiredlength; h++)
	    			  			{
	    			  				str2="0" + str2;
	    			  			}
	    			  		}

	    			  		if(str1.length()<requiredlength){
	    			  			for(h=str1.length(); h<requiredlength; h++)
	    			  			{
	    			  				str1="0" + str1;
	    			  			}
	    			  		}

	    			  		if(str0.length()<requiredlength){
	    			  			for(h=str0.length(); h<requiredlength; h++)
	    			  			{
	    			  				str0="0" + str0;
	    			  			}
	    			  		}
	    			  		
	    			  		a_rcvsymWriter.print(str3
	    			  	    + str2
	    			  	    + str1
	    			  	    + str0 +
	    			  	    " ");	   
	    			  	}
				    }
    			
					// Output lines wrap after 20 symbols; the sector file exists only in "T" mode,
					// so it is broken only in that mode.
					columnCount++;
	    		    if(columnCount >= 20)
			    	{
	    		    	transbitWriter.println();
	    		    	a_txsymWriter.println();
	    		    	a_rcvsymWriter.println();
	    		    	if("T".equals(m_objModel.getMode(j)))
	    		    	{
	    		    		rcv_sectorWriter.println();
	    		    	}    		    		
	    		    	columnCount = 0;    		    	
			    	}
    			}
    			// Ends a partial last line so that the next code's data starts on a fresh line;
    			// the counter is then reset for each code.
    			if(columnCount!=0)
    			{
    				a_rcvsymWriter.println();
    				a_txsymWriter.println();
    				transbitWriter.println();
    				if("T".equals(m_objModel.getMode(j)))
	    		    {
	    		    	rcv_sectorWriter.println();
	    		    }
    			}
				columnCount = 0;
				// The BER report gets one error total per code and block, below that code's error
				// positions, and the count restarts for the next code.
				berReportWriter.println();
				berReportWriter.println("Number of Errors: " + errorCount);
				errorCount=0;
				// The final encoder state becomes tr_init_state; entries are appended block by
				// block and then code by code, and writeBlockPeriodStim reads them back at index
				// k*selcodes+j.
				vecInitStates.addElement(new Integer( getIntFromBits(lastValues)));
        	}
        }
        // numberOfBits here is the last size used; in silent mode the size line is copied from the
        // existing file instead.
        writeBlockPeriodStim(numblocks,selcodes,Traceback,numberOfBits,vecInitStates);

		// The writers are closed only when generation completes; a missing entry skips both the
		// files and this call.
		closeFiles();
	} catch (EntryNotFoundException ex) {
		}
	}
	private void readBlockPeriodStim(File blockStim)
	{
		try {
			BufferedReader in = new BufferedReader(new FileReader(blockStim));
			String line="";
			// pick the tb_length, tb_type and size_of_block lines
			int startFile=0;
			// Reads only the first eight lines, enough for the count line plus the six data lines
			// that writeBlockPeriodStim emits.
			int endFile=8;
			int offset=0;	// shifts the line indices when the file starts with a count line
			for(int i=startFile; i<endFile; i++)
			{
				line = in.readLine();
				System.out.println(i+": "+line);
				// a single token on the first line is the block count line
				if(i==0 && (new StringTokenizer(line.trim())).countTokens()==1)
					offset=1;
				
				if(i==2+offset)
					this.tb_length=line;
				else if(i==4+offset)					
					this.tb_type=line;
				else if(i==5+offset)					
					this.size_of_block=line;
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes one column per block and code, in the order count, sel_code, bm_init_state,
	 * tb_length, tr_init_state, tb_type, size_of_block, followed by a legend; V is the traceback
	 * length.
	 */
	private void writeBlockPeriodStim(int numblocks, int selcodes, int V, int blocksize, Vector vecInitStates) 
	{
		PrintWriter blockWriter = null;
	    try 
	    {
	      String workDir = FLOW_MANAGER().getProjectDirectory();
	      File blockFile = new File(workDir + "/" + "block_period_stim.txt");
	      blockFile.createNewFile();	      
	      blockWriter = new PrintWriter(new FileWriter(blockFile));
	      
	      StringBuffer codesBuf = new StringBuffer();
	      StringBuffer bmBuf = new StringBuffer();
	      StringBuffer tblBuf = new StringBuffer();
	      StringBuffer trBuf = new StringBuffer();
	      StringBuffer tbtBuf = new StringBuffer();
	      StringBuffer sizeBuf = new StringBuffer();


          
	      for(int k=0; k<numblocks; k++) {
	    	  for(int j=0; j<selcodes; j++)
	    	  {	
	    		  codesBuf.append("  ");
	    	      codesBuf.append(j);
	    		  bmBuf.append("  0");
	    		  tblBuf.append(" ");
	    		  // isPunctured is evaluated and prints for every column; unpunctured codes cap
	    		  // the traceback at 6L, so traceback 64 with L 7 gives 42.
	    		  if(isPunctured())
	    			  tblBuf.append(V);
	    		  else // ensure that tb_length is less than or equal to 6L
	    			  tblBuf.append(Math.min(V, 6*m_objModel.getL(j).intValue()));
	    		  trBuf.append(" ");
	    		  // Single-character states get an extra space, so the columns line up: 5 becomes
	    		  // "  5" and 12 becomes " 12".
	    		  if(vecInitStates.elementAt(k*selcodes+j).toString().length()==1)
	    			  trBuf.append(" ");
	    		  trBuf.append(vecInitStates.elementAt(k*selcodes+j));
	    		  tbtBuf.append("  1");
	    		  sizeBuf.append(blocksize);
	    		  sizeBuf.append(" ");
	    	  }
	      }
	      // The single-number first line is what readBlockPeriodStim detects as the count line
	      // when it sets its offset.
	      blockWriter.println(selcodes*numblocks);
	      blockWriter.println(codesBuf.toString());
	      blockWriter.println(bmBuf.toString());
	      // in silent mode keep the values read from the existing stimulus file
	      if(silentRunning)
	    	  blockWriter.println(tb_length);
	      else
	    	  blockWriter.println(tblBuf.toString());
	      blockWriter.println(trBuf.toString());
	      if(silentRunning)
	    	  blockWriter.println(tb_type);
	      else
	    	  blockWriter.println(tbtBuf.toString());

	      if(silentRunning)
	    	  blockWriter.println(size_of_block);
	      else
	    	  blockWriter.println(sizeBuf.toString());
	      blockWriter.println();
	      blockWriter.println("# From top to bottom:");
	      blockWriter.println("# sel_code");
	      blockWriter.println("# bm_init_state");
	      blockWriter.println("# tb_length");
	      blockWriter.println("# tr_init_state");
	      blockWriter.println("# tb_type");
	      blockWriter.println("# size_of_block");
	    }
	    catch (IOException e)
	    {
	    }
	    finally
	    {
	      if (blockWriter != null)
	        blockWriter.close();
	    }
	}
	/**
	 * Assigns the received point to one of eight 45-degree sectors numbered counterclockwise from
	 * the positive real axis; the mix of strict and non-strict tests decides which sector owns
	 * each boundary, and the origin gets 0. For example, (0.3, 0.5) lies in sector 1, and (0,
	 * -0.4) in sector 6.
	 */
	private int get_sector_tcm (Complex rcv_syms) {
		int sector=0;
		double Z=0;
		double I=rcv_syms.real;
		double Q=rcv_syms.imag;
		double I_abs;
		if(I < 0) I_abs = -I;
		else I_abs = I;
		double Q_abs;
		if(Q < 0) Q_abs = -Q;
		else Q_abs = Q;

	   if (I > Z && Q >= Z && I_abs > Q_abs) sector = 0;
	   else if (I > Z && Q > Z && Q_abs >= I_abs) sector = 1;
	   else if (I <= Z && Q > Z && Q_abs > I_abs) sector = 2;
	   else if (I < Z && Q > Z && Q_abs <= I_abs) sector = 3;
	   else if (I < Z && Q <= Z && Q_abs < I_abs) sector = 4;
	   else if (I < Z && Q < Z && Q_abs >= I_abs) sector = 5;
	   else if (I >= Z && Q < Z && Q_abs > I_abs) sector = 6;
	   else if (I > Z && Q < Z && Q_abs <= I_abs) sector = 7;
	   else if (I == Z && Q == Z) sector = 0;	

		return sector;
	}
	private branch_metrics_set branch_metric_calc_tcm (Complex rcv_syms) {
		branch_metrics_set rx_sym = new branch_metrics_set();
		double mid_value = 1/Math.sqrt(2.0);

	   	// For each pair of opposite points, the distance to the nearer point is kept; for example,
	   	// (0.9, 0.1) is about 0.141 from (1,0), giving nil ≈ 0.859 after inversion.
	   	double distance_0 = Math.sqrt(Math.pow((rcv_syms.real-1.0),2) + Math.pow((rcv_syms.imag-0.0),2));
		double distance_1 = Math.sqrt(Math.pow((rcv_syms.real+1.0),2) + Math.pow((rcv_syms.imag-0.0),2));
		if(distance_0 < distance_1) 
			rx_sym.nil = distance_0;
		else rx_sym.nil = distance_1;

	   	distance_0 = Math.sqrt(Math.pow((rcv_syms.real-0.0),2) + Math.pow((rcv_syms.imag-1.0),2));
		distance_1 = Math.sqrt(Math.pow((rcv_syms.real-0.0),2) + Math.pow((rcv_syms.imag+1.0),2));
		if(distance_0 < distance_1) 
			rx_sym.thr = distance_0;
		else rx_sym.thr = distance_1;

	   	distance_0 = Math.sqrt(Math.pow((rcv_syms.real-mid_value),2) + Math.pow((rcv_syms.imag-mid_value),2));
		distance_1 = Math.sqrt(Math.pow((rcv_syms.real+mid_value),2) + Math.pow((rcv_syms.imag+mid_value),2));
		if(distance_0 < distance_1) 
			rx_sym.one = distance_0;
		else rx_sym.one = distance_1;

	   	distance_0 = Math.sqrt(Math.pow((rcv_syms.real+mid_value),2) + Math.pow((rcv_syms.imag-mid_value),2));
		distance_1 = Math.sqrt(Math.pow((rcv_syms.real-mid_value),2) + Math.pow((rcv_syms.imag+mid_value),2));
		if(distance_0 < distance_1) 
			rx_sym.two = distance_0;
		else rx_sym.two = distance_1;


		// Distances are clipped to 1 and then inverted, so each metric lies in [0,1]; for example,
		// a distance of 1.27 becomes 1 and gives metric 0.
		if (rx_sym.nil > 1.0) rx_sym.nil = 1;
		if (rx_sym.one > 1.0) rx_sym.one = 1;
		if (rx_sym.two > 1.0) rx_sym.two = 1;
		if (rx_sym.thr > 1.0) rx_sym.thr = 1;
		rx_sym.nil  = (1 - rx_sym.nil);
		rx_sym.one  = (1 - rx_sym.one);
		rx_sym.two  = (1 - rx_sym.two);
		rx_sym.thr  = (1 - rx_sym.thr);

		return rx_sym;
	}
	/**
	 * Maps the three bits to a unit-magnitude 8-PSK point and then adds independent noise, scaled
	 * by v, to the real and imaginary parts.
	 */
	private Complex mapping_channel_tcm (double v, int bit2, int bit1, int bit0) {
		Complex y=new Complex();
		double mid_value = 1/Math.sqrt(2.0);
		
		if      (bit2 == 0 && bit1 == 0 && bit0 == 0) {	// phase 0; mag 1
			y.real  =  1;
			y.imag  =  0;
		}
		else if (bit2 == 0 && bit1 == 0 && bit0 == 1) {	// phase 45; mag 1
			y.real  =  mid_value;
			y.imag  =  mid_value;
		}
		else if (bit2 == 0 && bit1 == 1 && bit0 == 1) {	// phase 90; mag 1
			y.real  =  0;
			y.imag  =  1;
		}
		else if (bit2 == 0 && bit1 == 1 && bit0 == 0) {	// phase 135; mag 1
			y.real  =  -mid_value;
			y.imag  =  mid_value;
		}
		else if (bit2 == 1 && bit1 == 0 && bit0 == 0) {	// phase 180;mag 1 
			y.real  =  -1;
			y.imag  =  0;
		}
		else if (bit2 == 1 && bit1 == 0 && bit0 == 1) {	// phase 225; mag 1
			y.real  =  -mid_value;
			y.imag  =  -mid_value;
		}
		else if (bit2 == 1 && bit1 == 1 && bit0 == 1) {	// phase 270; mag 1
			y.real  =  0;
			y.imag  =  -1;
		}
		else if (bit2 == 1 && bit1 == 1 && bit0 == 0) {	// phase 315; mag 1
			y.real  =  mid_value;
			y.imag  =  -mid_value;
		}
		y.real = y.real+gauss(v);
		y.imag = y.imag+gauss(v);

		return y;
	}
	// Gaussian noise sample scaled by v (Box-Muller)
	private double gauss (double v) {
		double v1 = Math.random();
		if(v1==1) v1 = 0.999999999;
		// 1-v1 lies in (0,1], so the log is finite and fac is non-negative; 6.283185316
		// approximates 2π, so the cosine of a uniform angle gives a normal sample with standard
		// deviation v.
		double fac = v * Math.sqrt(2.0*Math.log(1/(1.0-v1)));
		double v2 = Math.random();
		if(v2==1) v2 = 0.999999999;
		return(fac * Math.cos(6.283185316*v2));
	}	
	
	/**
	 * A new report line starts only when the running error count lands exactly on a multiple of 20
	 * (0, 20, 40 and so on); because symbols with several errors add more than one, some multiples
	 * can be passed over.
	 */
	public void printErrorPosition(int mainLoopIndex, int errorCount) {
		if(errorCount%20==0)
		{
			berReportWriter.println("");
			berReportWriter.print(""+mainLoopIndex);
		}
		else
		{
			berReportWriter.print(", " + mainLoopIndex);
		}
	}
	/**
	 * rawData[i] corresponds to bit n-i-1, most significant first; a transmitted 1 is sent as
	 * negative, so a 1 received as zero or above, or a 0 received below zero, counts as an error,
	 * while punctured entries are ignored.
	 */
	public int checkForZeroCrossing(int encodedNumber, int[] rawData) {
		int i;
		int n = rawData.length;
		int errors_in_symbol = 0;
		for(i = 0; i < n; i++)
		{
			if(rawData[i]!=Integer.MAX_VALUE)
			{
			    if(((getBitFromInt(encodedNumber, n-i-1) == 1) && (rawData[i] >= 0)) ||
			       ((getBitFromInt(encodedNumber, n-i-1)== 0) && (rawData[i] <  0)))
			    errors_in_symbol++;
			}
		}
		return errors_in_symbol;
	}
	public void punctureData(int[] rawData, boolean[] pattern, int mainLoopIndex)
	{
		int i, n;
		
		n = rawData.length;
		
		for(i=0; i<n; i++)
		{
			// The pattern index runs on across symbols; for example, with n=2 and pattern
			// [F,F,F,T,T,F], symbol 1 erases its second bit, symbol 2 its first, and symbol 3
			// starts the pattern over. rawData is changed in place.
			if(pattern[(mainLoopIndex*n+i) % pattern.length])
			{
				rawData[i]=Integer.MAX_VALUE; 
			}
		}
	}
	public void printRawData(int[] rawData, int n, int softbits) {
		for(int i = 0; i < n; i++) {
			// A masked negative always has bit softbits-1 set, which lies in the top hex digit, so
			// it already has full width and needs no padding.
			if(rawData[i]<0) {
				int x = (int)(rawData[i] & (int)(Math.pow(2, softbits)-1));
				a_rcvsymWriter.print(Integer.toHexString(x));
			}
			else if(rawData[i]==Integer.MAX_VALUE) {
				int requiredlength = softbits/4 + ((softbits%4)==0?0:1);
				String str="";
				// A punctured value prints as ceil(softbits/4) X characters, keeping the same
				// width as a real value.
				for(int j=0; j<requiredlength; j++)
				{
					str += "X";
				}
				a_rcvsymWriter.print(str);
			}
			else {
				int x = (int)(rawData[i] & (int)(Math.pow(2, softbits)-1));
				String str = Integer.toHexString(x);
				int requiredlength = softbits/4 + ((softbits%4)==0?0:1);

				if(str.length()<requiredlength){
					for(int k=str.length(); k<requiredlength; k++)
					{
						str="0" + str;
					}
				}
				a_rcvsymWriter.print(str);
			}
		}
		a_rcvsymWriter.print(" ");
	}
	public void printEncodedNumber(int num, int n) {
	  // Bits print most significant first, matching the order getEncodedNumber packs them in.
	  for(int i=n-1; i>=0; i--) {
		a_txsymWriter.print("" + getBitFromInt(num, i));
	  }
	    
	  // Place a space between symbols
	  a_txsymWriter.print(" ");
	}
	public int[] getReceivedRawData(int n, double var_gauss, int softbits, int encodedNumber) {
		double rxval;
		int[] rawData = new int[n];
		int rxval_q;
		
		for(int k = 0; k < n; k++)			
		{			
			int txbit = getBitFromInt(encodedNumber, n-k-1);			
			rxval = channel(var_gauss, txbit);			 
			
			// Left shift rxval by (softbits-1) bits, in effect, multiplies by a power
			// of 2. Exponent of the power is equal (softbits-1). Base must be 2 as
			// multiplying by 2^n is equivalent to a shift left by n bits.
			if(rxval>0)
			    rxval_q = (int)(rxval * Math.pow(2, softbits-1)) ;
			else
			    rxval_q = ~(int)(rxval * -Math.pow(2, softbits-1)) ;
					
			// Clamp the quantised value to the signed softbits range
			int upper_limit = (int)Math.pow(2, softbits-1)-1;			
			int lower_limit = (int)-Math.pow(2, softbits-1);			
			
			// With softbits 4 the range is [-8,7], so 1.3 (scaled to 10) becomes 7, and -1.3
			// (which is -11) becomes -8.
			if(rxval_q > upper_limit)			
			{				
				rxval_q = upper_limit;			
			}			
			if(rxval_q < lower_limit)			
			{				
				rxval_q = lower_limit;			
			}			
			rawData[k] = rxval_q;		
		}
		
		return rawData;
	}
	
	// Maps a bit to +1/-1 and adds Gaussian noise
	double channel(double var_gauss, int bit) {
		double y;
	    // Bit 0 maps to +1 and bit 1 maps to -1 before the noise is added.
	    y = (1-2*bit) + gauss(var_gauss);
	    return y;
	}

	public int randomBit() {
		// Returns 1 only when the sample is strictly above 0.5.
		if( Math.random()>0.5)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
	
	public int getEncodedNumber(int n, int[] state, int[][] polySetBits, int CLength) {
		int[] encodedBits = new int[n];

		for(int k = 0; k < n; k++)
		{			
			// Each output bit is the XOR of the register bits selected by that polynomial's taps;
			// for example, state [1,1,0] with tap rows [1,1,1] and [1,0,1] gives bits 0 and 1,
			// packed as 1.
			encodedBits[k] = state[0] * polySetBits[k][0];
			for(int j=1; j<CLength; j++)			
			{				
				encodedBits[k] = encodedBits[k] ^ (state[j] * polySetBits[k][j]);
			}
		}
		
		return getIntFromBits(encodedBits);
	}

	/**
	 * bits[0] is the most significant bit; for example, [1,0,1,1] gives 8+0+2+1 = 11.
	 */
	public int getIntFromBits(int[] bits) {
		int num=0;
		// Convert binary numbers into an integer
		for(int i=0; i<bits.length; i++)
		{
			// Place the most significant bit at the zero index
			num += (int)Math.pow(2, i) * bits[bits.length-i-1];
		}
		
		return num;
	}

	public int getBitFromInt(int num, int bitIndex)
	{
		// bitIndex 0 is the least significant bit; for example, num 6 with index 1 gives 1.
		int x = (num & ((int)Math.pow(2,bitIndex)));
		
		if(x!=0)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	public void initialiseState(int cLength)
	{
	    // A new array is allocated on every call, so the register length always matches the
	    // current code's L, and no bit carries over from a previous code.
	    state = new int[cLength];
		
		// Initialise state to all zeroes; represents the sequence to be
		// encoded.
		for(int i=0; i<state.length; i++)
		{
			state[i] = 0;
		}
	}

	public void initialisePolySetBits(int selCode, int cLength)
	{
		// Obtain the relevant Polynomial values to be used in the encoder. The number of
		// Polynomial values depends on the number of extra output pins, n. Hence, the
		// array "polySet" does not have a fixed size.
		int n = m_objModel.getN(selCode);
		int[] polySet = new int[n];
		for(int i=0; i<n; i++)
		{
			// Polynomial values come from the model for the selected code, one for each of its n
			// outputs.
			polySet[i] = m_objModel.getPoly(selCode,i);
		}
		
		// Obtain all bits of the corresponding polynomial.
		polySetBits = new int[n][cLength];
		for(int i=0; i<polySetBits.length; i++)
		{
			for(int b=0; b<cLength; b++)
			{
				// Order polynomial bits at array indices such that the 
				// corresponding exclusive Or operation in the encoder is
				// in the correct bit order.
			    polySetBits[i][cLength-b-1] = getBitFromInt(polySet[i], b);
			}
		}
	}

	public void openFiles() {
		// All five files go to the project directory, and FileWriter truncates any existing
		// content; if one fails to open, the writers already created are closed.
		String workDir = FLOW_MANAGER().getProjectDirectory();
	
		try
		{
		    File transbitFile = new File(workDir + "/" + "transbit.txt");
			transbitFile.createNewFile();		    
			transbitWriter = new PrintWriter(new FileWriter(transbitFile));		
			
			File a_txsymFile = new File(workDir + "/" + "a_txsym.txt");
			a_txsymFile.createNewFile();		    
			a_txsymWriter = new PrintWriter(new FileWriter(a_txsymFile));		
			
			File a_rcvsymFile = new File(workDir + "/" + "a_rcvsym.txt");
			a_rcvsymFile.createNewFile();		    
			a_rcvsymWriter = new PrintWriter(new FileWriter(a_rcvsymFile));		
			
			File berReportFile = new File(workDir + "/" + "BER_report.txt");
			berReportFile.createNewFile();		    
			berReportWriter = new PrintWriter(new FileWriter(berReportFile));
			
			File rcvSectorFile = new File(workDir + "/" + "tcm_rcv_sector.txt");
			rcvSectorFile.createNewFile();		    
			rcv_sectorWriter = new PrintWriter(new FileWriter(rcvSectorFile));
		}
	  catch (IOException e)
	    {
	      if (transbitWriter != null)
	        transbitWriter.close();
	      if (a_txsymWriter != null)
	        a_txsymWriter.close();
	      if (a_rcvsymWriter != null)
	        a_rcvsymWriter.close();
	      if (berReportWriter != null)
	        berReportWriter.close();
	      if (rcv_sectorWriter != null)
	        rcv_sectorWriter.close();
	    }

	}
	
	public void closeFiles()
	{
		// Close the files
	  transbitWriter.close();
	  a_txsymWriter.close();
	  a_rcvsymWriter.close();
	  berReportWriter.close();
	  rcv_sectorWriter.close();
	}
	
	public void shiftStateRegister(int cLength, int transbit)
	{
		// Shifts toward higher indices, so the oldest bit drops off at index L-1; for example,
		// [a,b,c] with new bit t becomes [t,a,b].
		for(int i=cLength-1; i>0; i--)
		{
			state[i] = state[i-1];
		}
		
		state[0] = transbit;
	}
	
	public static void main(String[] args)
	{
	}
	
	/**
	 * Set in plugin_initialize and read by every generation method.
	 */
	private ViterbiModel m_objModel;
	/**
	 * The five writers are created together in openFiles and released in closeFiles;
	 * createTestFiles and the print helpers write through them in between.
	 */
	private PrintWriter transbitWriter;
    private PrintWriter a_txsymWriter;
    private PrintWriter a_rcvsymWriter;
    private PrintWriter berReportWriter;
	private PrintWriter rcv_sectorWriter;
    /**
     * Encoder shift register: index 0 holds the newest input bit, and index L-1 the oldest.
     */
    private int[] state;
    /**
     * Tap matrix sized [n][L]; each row is one polynomial, with columns aligned to the state
     * indices.
     */
    private int[][] polySetBits;
    private double gset;
    private int iset = 0;
    /**
     * Set in createTestFiles when an existing stimulus file is found in silent mode;
     * writeBlockPeriodStim then reuses the three lines read from that file.
     */
    private boolean silentRunning;
    /**
     * These three hold whole lines as read by readBlockPeriodStim and are written back verbatim.
     */
    private String tb_length;
    private String tb_type;
    private String size_of_block;
    private int numBits;
}
