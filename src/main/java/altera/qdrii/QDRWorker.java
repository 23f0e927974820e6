/*
 * Generates a QDRII SRAM controller core as a flow plugin. plugin_initialize caches the model, the
 * HDL extension and the comment prefix, and plugin_prepare records the generated file names with
 * their descriptions. plugin_start writes a name=value settings file and runs a Perl generator on
 * it; it can also build PLL files through the wizard, and it creates the constraint and pre-flow
 * Tcl scripts plus a simulator compile script and wave file. plugin_uninitialize copies a memory
 * model into the testbench folder. Every step reads model privates, so plugin_initialize must run
 * first, and Tcl runs report back through dataReceived into the shared tclOutput buffer.
 * writeController leaves nTiming set for addFlowCmd, so createAddConstraints must run before
 * addFlowCmd.
 */
package altera.qdrii;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.QDRModel;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;
import altera.ipbu.flowbase.plugin.SummaryFile;
import altera.ipbu.util.TclEncoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as its own ProcessListener: each runQuartusTcl call passes this object, and the runner's
 * output arrives in dataReceived, which appends it to tclOutput.
 */
public class QDRWorker extends BasePluginWorkerObject implements ProcessListener {
    
    /**
     * Set once in plugin_initialize, and every private lookup, including getPrivateValue, goes
     * through it. Any method called before initialization throws NullPointerException.
     */
    private QDRModel m_model;
    /**
     * Holds ".vhd" or ".v" from getFileExtension and is appended to nearly every generated file
     * name. It stays null when the flow's HDL type is neither, and the .equals calls on it then
     * throw.
     */
    private String m_strHDLExt;
    /**
     * Ordered list kept in lock-step with the description list filled by addFilesToList.
     * addFilesToQuatus treats positions 0, 1 and 2 specially, so the order of the first three
     * additions matters.
     */
    private List m_fileList;
    /**
     * Two-character HDL comment prefix, "--" or "//", set only as a side effect of
     * getFileExtension. processWrapper's fixed substring offsets assume exactly two characters,
     * and writePllCnxFile uses it for some wizard lines.
     */
    private String m_strCmnt;
    /**
     * Recreated before each Tcl run and filled by dataReceived; it must be non-null when output
     * arrives, or appending throws.
     */
    StringBuffer tclOutput;
    
	
	
	/**
	 * The order of the steps matters: the settings file must exist before the Perl script reads it
	 * through its -f argument. createAddConstraints runs writeController, which sets nTiming
	 * before addFlowCmd reads it. The generate_pll private must be an XBooleanPrivate or the casts
	 * throw ClassCastException, and a missing entry raises EntryNotFoundException; either escapes
	 * plugin_start, since it declares Exception.
	 */
	protected void plugin_start() throws Exception{	
		System.out.println("-----plugin_start-----");
	
		// Write the QDR settings to file that the Perl script use
		writeQDRSettingsFile();
		//Run the Perl script
		runPerlScript();
		//Use the toplevel instance with the PLL to generate the PLL Files.
		System.out.println("PLL VALUE: "+((QDRModel.XBooleanPrivate)m_model.getPrivate("generate_pll")).getBooleanValue());
		// PLL wizard files are produced only when generate_pll is true. createPLL can throw
		// EntryNotFoundException for a missing family private, which ends plugin_start before the
		// constraint and simulation steps.
		if ( ((QDRModel.XBooleanPrivate)m_model.getPrivate("generate_pll")).getBooleanValue() ){
 			createPLL();
        }
		
		// create the script to add the verification files to the project and set the pre_flow-tcl script globale assignments
		createAddConstraints();
		// Sets or removes the pre-flow script assignment in the project according to the
		// addConstraints setting.
		addFlowCmd();
		//Add some infomation to the simulation scripts
		createSimulationScript();
	}
	
	
	/**
	 * Builds the file list first and then registers it. addFilesToQuatus reads both lists at the
	 * same position, so they must be filled together by addFilesToList.
	 */
	protected void plugin_prepare() throws Exception{
		System.out.println("-----plugin_prepare-----");

        // Holds one description per entry added to m_fileList, at the same index.
        List descriptionLst = new ArrayList();
        
		//Keep trak of the added files
		addFilesToList(descriptionLst);
		//Add the associated files to the Quartus Project
        addFilesToQuatus(descriptionLst);
    
	}
	
	
	/**
	 * Must run before every other plugin step, because all of them read m_model, m_strHDLExt or
	 * m_fileList.
	 */
	protected void plugin_initialize() throws Exception{
		System.out.println("-----plugin_initialize-----");
		// The cast fails with ClassCastException unless the flow's model is a QDRModel.
		m_model = (QDRModel)this.OBJBASE().getModel();
		// Determine file extention
        m_strHDLExt = getFileExtension();
        
        // A new list on each initialization, so entries from an earlier initialize/prepare cycle
        // are dropped.
        m_fileList = new ArrayList();

	}
	
        
    /**
     * Copies the Verilog memory model kept in the library directory into the testbench folder of
     * the output directory once generation is over.
     */
    protected void plugin_uninitialize() throws Exception{
    	System.out.println("-----plugin_uninitialize-----");
    	String src = FLOW_MANAGER().getLibDirectory() + File.separator +"qdrii_model.v";
    	// The destination folder is not created here. If output/testbench doesn't exist,
    	// FileWriter fails inside copyFile, which only prints the trace.
    	String dst = FLOW_MANAGER().getOutputDirectory() + File.separator + "testbench" + File.separator +"qdrii_model.v";
    	System.out.println("src: " + src);
    	System.out.println("dst: " + dst);
    	copyFile(src, dst);
    }
    
    /**
     * Copies text line by line, so every line ends with the platform separator, including a last
     * line that had none in the source. An IOException is printed and not rethrown, so the caller
     * cannot tell whether the copy happened.
     */
    private void copyFile(String inFile, String outFile){
    	 try{
             BufferedReader in = new BufferedReader(new FileReader(inFile));
             BufferedWriter out = new BufferedWriter(new FileWriter(outFile));
             String inLine;
             // readLine strips the line terminator, and newLine puts one back.
             while((inLine = in.readLine()) != null){
               out.write(inLine);
               out.newLine();
               }
           // Closing flushes the buffered writer; without it the destination could stay empty or
           // truncated.
           out.close();
           }
       catch(IOException e) {e.printStackTrace();}
    }
	
    /*
     * Keep trak of the Plugin Generated files
     */
    private void addFilesToList(List description){
        // The netlist top name prefixes most generated names; for example, top "my_qdr" with ".v"
        // gives "my_qdr_auk_qdrii_sram.v".
        String wrapper_name = FLOW_MANAGER().getNetlistTop();
        // getPrivateValue returns null for a missing entry, and string concatenation then turns
        // the name into "null" plus the extension.
        String toplevel_name = getPrivateValue("toplevel_name");
        String strFile = null;
        String strDescription = null;
        // Stays empty when the lookup below fails, and is then used in the PLL descriptions at the
        // end.
        String family = "";
        
        //Avalon Interface
        strFile = "auk_qdrii_avalon_write_if.vhd";
        // Positions 0 and 1 are the two Avalon interface files, always with a .vhd name and no
        // wrapper prefix whatever the project language. addFilesToQuatus adds them to the netlist
        // files instead of the generate-time list.
        m_fileList.add(strFile);
        strDescription = "Design file containing Avalon Write Controller.";
        description.add(strDescription);

        strFile = "auk_qdrii_avalon_read_if.vhd";
        m_fileList.add(strFile);
        strDescription = "Design file containing Avalon Read Controller.";
        description.add(strDescription);
        
        //Controllers
        if (getPrivateValue("mem_type").equals("qdrii_sram")) 
            strFile = wrapper_name + "_auk_qdrii_sram_avalon_controller_ipfs_wrap" + m_strHDLExt;
        else
            strFile = wrapper_name + "_auk_qdriiplus_sram_avalon_controller_ipfs_wrap" + m_strHDLExt;
        // Position 2 is the controller wrapper: mem_type exactly "qdrii_sram" selects the qdrii
        // name, and any other value selects the qdriiplus name. A missing mem_type makes
        // getPrivateValue return null, and the .equals call then throws NullPointerException.
        m_fileList.add(strFile);
        strDescription = "Instantiation of the Avalon controllers.";
        description.add(strDescription);
        

        // From here each module name follows the pattern wrapper + "_auk_qdrii_sram_" + module +
        // extension, with its description added at the same index.
        strFile = wrapper_name + "_auk_qdrii_sram" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The file that instantiates the control logic and the datapath.";
        description.add(strDescription);
        
        strFile = wrapper_name + "_auk_qdrii_sram_addr_cmd_reg" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The address and command output registers.";
        description.add(strDescription);
        
        strFile = wrapper_name + "_auk_qdrii_sram_addr_cmd_wrapper" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The file that contains all the address and command output registers.";
        description.add(strDescription);
        
        strFile = wrapper_name + "_auk_qdrii_sram_capture_group_wrapper" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The capture group modules (CQ and CQN group modules and read capture registers).";
        description.add(strDescription);
        
        strFile = wrapper_name + "_auk_qdrii_sram_clk_gen" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The clock output generators module.";
        description.add(strDescription);
        
        strFile = wrapper_name + "_auk_qdrii_sram_cq_cqn_group" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The CQ and CQN module.";
        description.add(strDescription);
       
        strFile = wrapper_name + "_auk_qdrii_sram_datapath" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The design file that instantiates the byte groups.";
        description.add(strDescription);
        
        strFile = wrapper_name + "_auk_qdrii_sram_dll" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The DLL module.";
        description.add(strDescription);

        strFile = wrapper_name + "_auk_qdrii_sram_read_group" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The read capture registers.";
        description.add(strDescription);
        
        strFile = wrapper_name + "_auk_qdrii_sram_pipe_resynch_wrapper" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The write data pipeline, and the address and command, read command, write data and write command pipeline module.";
        description.add(strDescription);
        
        // A missing family or pipeline private raises EntryNotFoundException, which is printed and
        // skips only the rest of this block. A non-numeric pipeline value raises
        // NumberFormatException, which is not caught here and ends the method.
        try{
        	// This raw family value, with its spaces, is used only in the PLL descriptions below.
        	family = (String)((NetlistPrivate)m_model.getPrivate("family")).getValue();
        	// Only the value 1 adds the address/command and write-data pipeline files; 0, 2 or any
        	// other number adds neither.
        	if ( Integer.parseInt(((NetlistPrivate)m_model.getPrivate("pipeline_address_command")).getValue()) ==1){
        		strFile = wrapper_name + "_auk_qdrii_sram_pipeline_addr_cmd" + m_strHDLExt;
        		m_fileList.add(strFile);
        		strDescription = "The address and command pipeline module.";
        		description.add(strDescription);
        	
        		strFile = wrapper_name + "_auk_qdrii_sram_pipeline_wdata" + m_strHDLExt;	
        		m_fileList.add(strFile);
        		strDescription = "The write data pipeline module.";
        		description.add(strDescription);
        	}
        	// Likewise, the read-data pipeline file is listed only for the value 1.
        	if ( Integer.parseInt(((NetlistPrivate)m_model.getPrivate("pipeline_read_data")).getValue()) == 1){
        		strFile = wrapper_name + "_auk_qdrii_sram_pipeline_rdata" + m_strHDLExt;
        		m_fileList.add(strFile);
        		strDescription = "The read data pipeline module.";
        		description.add(strDescription);
        	}
        }catch(EntryNotFoundException enfe){
        	enfe.printStackTrace();
        }
             
        strFile = wrapper_name + "_auk_qdrii_sram_resynch_reg" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The resynchronization FIFO buffers.";
        description.add(strDescription);

        strFile = wrapper_name + "_auk_qdrii_sram_test_group" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The training module.";
        description.add(strDescription);
       
        strFile = wrapper_name + "_auk_qdrii_sram_train_wrapper" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The file that contains all the training group modules.";
        description.add(strDescription);
       
        strFile = wrapper_name + "_auk_qdrii_sram_write_group" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The write registers.";
        description.add(strDescription);
       	
        // The example top-level design name comes straight from toplevel_name, without the wrapper
        // prefix.
        strFile = toplevel_name + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The example design file.";
        description.add(strDescription);
           	
        // The "testbench | " text is part of the string stored as the file name, so it reaches the
        // plugin manager and the summary file in that form.
        strFile = "testbench | "+toplevel_name + "_tb" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "Testbench for the example top level design file.";
        description.add(strDescription);
        
        strFile =  wrapper_name + "_auk_qdrii_sram_example_driver" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The example driver.";
        description.add(strDescription);
                     
        // The same name createAddConstraints passes to the constraints generator and to
        // writeController, so the listed file is the one they produce.
        strFile = "add_constraints_for_" + wrapper_name +".tcl";
        m_fileList.add(strFile); 
        strDescription = "The add constraints script.";
        description.add(strDescription);
        
        // This PLL name is listed for every family, while createPLL writes a differently named
        // file for some families.
        strFile = "qdrii_pll_stratixii" + m_strHDLExt;
        m_fileList.add(strFile);
        strDescription = "The Stratix II PLL module.";
        description.add(strDescription);
       
        // The two families tested here always get a non-DQS PLL entry, matching createPLL, which
        // writes that file for them without checking use_dqs_for_read.
        if (getPrivateValue("family").equals("Stratix") ||  getPrivateValue("family").equals("Stratix GX") ){
        	strFile = "qdrii_pll_stratix"  + "_non_dqs" + m_strHDLExt;
            m_fileList.add(strFile);
            strDescription = family + " Fedback PLL module.";
            description.add(strDescription);
        }
            
        // For these two families the non-DQS PLL is listed only when use_dqs_for_read is "0". Both
        // get the same stratixii-based name, as in createPLL.
        if ( getPrivateValue("use_dqs_for_read").equals("0") && (getPrivateValue("family").equals("Stratix II") || getPrivateValue("family").equals("Stratix II GX")) ){
        	strFile = "qdrii_pll_stratixii"  + "_non_dqs" + m_strHDLExt;
            m_fileList.add(strFile);
            strDescription = family + " Fedback PLL module.";
            description.add(strDescription);
        }
        
	}
	
	/**
	 * Publishes the generated files. Entries from position 2 on go to the plugin manager as
	 * generate-time files with their descriptions, and the resulting summary is dumped to
	 * fileList.txt. Positions 0 and 1 are then added to the netlist files with type code 1, and
	 * position 2 with the language code.
	 */
	private void addFilesToQuatus(List description)
	{
		// Type code 2 when the extension is ".v", otherwise 1, so any non-".v" extension counts as
		// VHDL.
		int type = -1;
		// file type: 2 for Verilog, 1 for VHDL
        if (m_strHDLExt.equals(".v"))
        	type = 2;
        else
			type = 1;

        
		// Only NetlistInvalidTypeException from the netlist additions is caught; it is printed and
		// the method returns normally.
		try{
			//Loop through all the files updatting the Plugin Manager
            for(int nIndex = 2; nIndex < m_fileList.size(); nIndex++){
               // Starts at position 2, so the two interface files never become generate-time
               // files. description.get uses the same index, so a description list shorter than
               // m_fileList would throw IndexOutOfBoundsException.
               PLUGIN_MANAGER().addGenerateTimeFile((String)m_fileList.get(nIndex), (String)description.get(nIndex)); 
            }
 			
            //Print the struct to all to file
 			
 			SummaryFile[] projFiles = PLUGIN_MANAGER().getGenerateTimeFiles();
 			PrintWriter out = null;
 			try{
 				// A bare relative name, so fileList.txt lands in the JVM's working directory
 				// rather than the project directory.
 				out = new PrintWriter(new FileWriter("fileList.txt"));
 				out.println("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");
 				out.println("\n\t\t File \t\t\t\t\t\t\t   |   \t\t\t\t\t\t\t Description");
 				out.println("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");
 				for(int i = 0; i < projFiles.length; i++) {
 					// One row per entry returned by getGenerateTimeFiles, with the name and
 					// description separated by tabs.
 					out.println( projFiles[i].getName() + " \t\t " + projFiles[i].getDescription());
 				}
 				out.println("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");
 			}catch ( IOException e ) {  
 				// A write failure is only printed; the netlist registrations below still happen.
 				e.printStackTrace();
 			 
 			 } finally {
 				 // Closed in finally so the summary is flushed even after an error.
 				 if ( out != null )  
 					 out.close();
 			 }
 			 
 			((NetlistWriteableFileInterface)FILES()).addFile((String)m_fileList.get(0), 1, 2, 1);
 			((NetlistWriteableFileInterface)FILES()).addFile((String)m_fileList.get(1), 1, 2, 1);
 			
            ((NetlistWriteableFileInterface)FILES()).addFile((String)m_fileList.get(2), 2, 2, type);
			
		}catch (NetlistInvalidTypeException nie) { 
			// Printed and swallowed, so plugin_prepare continues without knowing which netlist
			// additions succeeded.
			nie.printStackTrace(); 
		}
	}
	
	/*
	 * Write the QDRII setting infomation to file that will
	 * be use by the Perl Code.
	 * All settings are written in the name=value format;
	 * avl_data_width_multiply, resynch_type, train_mode and the
	 * other derived values are added after the model privates.
	 */
    
	private void writeQDRSettingsFile(){
		
		// The file lands at the same project-directory path that runPerlScript passes with -f, so
		// the two name constructions must stay identical.
		System.out.println("-----writeQDRSettingsFile");
    	
    	PrintWriter out =  null;
    	// Set the full path for the QDR settings file
    	String strFileName = FLOW_MANAGER().getProjectDirectory()+File.separator+FLOW_MANAGER().getNetlistTop()+"_qdr_settings.txt";
    	// Privates are written in the order the model returns them.
    	NetlistPrivate []privates = m_model.getPrivates();
    	int train_reference = 0;
    	int read_valid_cycle = 0;
    	int chosen_resynch = 0;
    	// Baseline offset for the resynchronization cycle; burst length 4 raises it to 16.
    	int opt_value = 13;
    	
    
    	try {
    		// FileWriter truncates any previous settings file.
    		out = new PrintWriter(new FileWriter( strFileName ));
			
			// Conversions per private: booleans of either boolean type become true/false, and
			// family loses all whitespace and is lowercased, e.g. "Family X" becomes "familyx".
			// memory_voltage is multiplied by ten and truncated to int, e.g. "1.5" becomes 15.
			// mem_type, ddio_memory_clocks and tcl_pin_file are special cases below, and every
			// other private is written unchanged.
			for ( int i = 0; i < privates.length; i++){
				//Booleans are written as true or false
				if ((privates[i] instanceof QDRModel.XBooleanPrivate) || (privates[i] instanceof ModelBaseClass.WriteableBooleanPrivate)){ 
					// XBooleanPrivate is tested first, so a private of both types takes its value
					// from that cast.
					boolean bValue;
					if (privates[i] instanceof QDRModel.XBooleanPrivate)
						bValue = ((QDRModel.XBooleanPrivate) privates[i]).getBooleanValue();
					else 
						bValue = ((ModelBaseClass.WriteableBooleanPrivate) privates[i]).getBooleanValue();
						
					String sValue;
					if(bValue)
						sValue = "true";
					else
						sValue = "false";
						
					out.println(privates[i].getName()+"="+ sValue);
						
				} else {
					
					//Write down the QDRII info
					
					//Send the "correct" format for the familly
					if( privates[i].getName().equals("family") )
						out.println(privates[i].getName() +"="+privates[i].getValue().replaceAll("\\s","").toLowerCase());
					else
						if (privates[i].getName().equals("memory_voltage"))
							out.println(privates[i].getName() + "=" + (int)(Double.parseDouble(privates[i].getValue())*10));
						else
							if ( privates[i].getName().equals("mem_type")){
							// mem_type keeps its own value only when memory_latency is "1.5", in
							// any case. Any other latency, such as "2.5", writes qdriiplus_sram
							// instead.
							if (getPrivateValue("memory_latency").equalsIgnoreCase("1.5"))
								out.println("mem_type=" + getPrivateValue("mem_type"));
							else
								out.println("mem_type=qdriiplus_sram");
						
							}else if ( privates[i].getName().equals("ddio_memory_clocks"))
							{
								// Only the value ALTDDIOs, ignoring case, gives true; anything
								// else gives false.
								if(privates[i].getValue().equalsIgnoreCase("ALTDDIOs")) 
									out.println(privates[i].getName() + "=" + "true");
								else
									out.println(privates[i].getName() + "=" + "false");
						
							}
							else
							if ( privates[i].getName().equals("tcl_pin_file"))
							{
								// "none" writes an empty value. Otherwise the value is resolved
								// two levels above the core directory under constraints, with
								// backslashes turned into forward slashes, e.g. core dir C:\x\core
								// gives C:/x/core/../../constraints/<value>.
								if (!privates[i].getValue().equals("none"))
									out.println("tcl_pin_file=" + FLOW_MANAGER().getCoreDirectory().replace('\\', '/') + File.separator.replace('\\', '/') + ".." + File.separator.replace('\\', '/') + ".." + File.separator.replace('\\', '/') + "constraints" + File.separator.replace('\\', '/') + privates[i].getValue());
								else
									out.println("tcl_pin_file=");
							}
							else
								out.println(privates[i].getName() +"="+privates[i].getValue());
				} 
			}
    	
	    	//Send the data width as an integer
	    	out.println("memory_data_width=" + m_model.memDataBits.getIntegerValue()); 
	    	//Send the language use in the project (VHDL or Verilog)
	    	out.println("language="+FLOW_MANAGER().getHdlType().toLowerCase());
	    	//Set if the Local Interface Roatation is Burst 4 Narow or Burst 4 Wide
	    	out.println("is_burst4_narrow=" + m_model.isBurst4Narrow());
	    	//Avalon data width multiplier
	    	out.println("avl_data_width_multiply=" + m_model.getAvlDataWidthMultiply());
	    	//Force the resynch_type to always use RAM for now 
	    	out.println("resynch_type=ram");
	    	//Force the train_mode to 1
	    	out.println("train_mode=1");
	    	//Keep trak of the train_reference and read_valid_cycle
	    	chosen_resynch = Integer.parseInt(getPrivateValue("chosen_resynch_cycle"));
	    	System.out.println("=> Writting the setings file the chosen_resynch is: "+chosen_resynch);
	    	
	    	// With the default offset 13, chosen_resynch_cycle 5 gives train_reference 5-13+10 = 2
	    	// and read_valid_cycle 0. A non-numeric value makes parseInt throw
	    	// NumberFormatException, which the IOException handler doesn't catch.
	    	train_reference = chosen_resynch - opt_value + 10;
	    	read_valid_cycle = chosen_resynch - opt_value + 10 - 2;
	    	//Change reference and cycle for Burst 4
	    	if ( Integer.parseInt(getPrivateValue("memory_burst_length")) == 4)
	    		if (getPrivateValue("narrow_mode").equals("1")){
	    			// Burst length 4 in narrow mode uses offset 16 and a gap of 2, so chosen 5
	    			// gives train_reference -1 and read_valid_cycle -3. Other burst lengths keep
	    			// the values computed with 13.
	    			opt_value = 16;
	    			train_reference = chosen_resynch - opt_value + 10;
	    			read_valid_cycle = chosen_resynch - opt_value + 10 - 2;
	    		}else{
	    			// Wide burst-4 mode widens the gap to 3, so chosen 5 gives -1 and -4.
	    			opt_value = 16;
	        		train_reference = chosen_resynch - opt_value + 10;
	        		read_valid_cycle = chosen_resynch - opt_value + 10 - 3;
	    		}
	    	
	    	// Values may be negative and are written as computed.
	    	out.println("train_reference=" + train_reference);
	    	out.println("read_valid_cycle=" + read_valid_cycle);
	    
	    	//Add the Megawizard Version to the settings file to use in the Perl code.
        	out.println("megawizard_version=" + FLOW_MANAGER().getStateMachine().getMegawizardVersion());
        	//Add the Memory Byte Enable Width to the File
        	out.println("mem_byteen_width=" + m_model.getMemByteenWidth());
        	
        	//For Stratix II configurations
        	double clockspeed = Double.parseDouble(getPrivateValue("clock_freq_in_mhz"));
	        // Clock bands use strict less-than, so exactly 150 MHz falls in the second band. For
	        // example, 200 MHz yields phase shift 6750, high buffer mode, delay_chain3 and length
	        // 16, while 235 MHz lands in the third band.
	        if (clockspeed < 150) {
                out.println("stratixii_dqs_phase_shift=6000");
                out.println("stratixii_dll_delay_buffer_mode=low");
                out.println("stratixii_dqs_out_mode=delay_chain2");
                out.println("stratixii_dll_delay_chain_length=12");
            } else if (clockspeed < 230) {
                out.println("stratixii_dqs_phase_shift=6750");
                out.println("stratixii_dll_delay_buffer_mode=high");
                out.println("stratixii_dqs_out_mode=delay_chain3");
                out.println("stratixii_dll_delay_chain_length=16");
            } else if (clockspeed < 240) {
                out.println("stratixii_dqs_phase_shift=6000");
                out.println("stratixii_dll_delay_buffer_mode=high");
                out.println("stratixii_dqs_out_mode=delay_chain2");
                out.println("stratixii_dll_delay_chain_length=12");
            } else if (clockspeed < 300) {
                out.println("stratixii_dqs_phase_shift=7200");
                out.println("stratixii_dll_delay_buffer_mode=high");
                out.println("stratixii_dqs_out_mode=delay_chain2");
                out.println("stratixii_dll_delay_chain_length=10");
            } else {
                out.println("stratixii_dqs_phase_shift=9000");
                out.println("stratixii_dll_delay_buffer_mode=high");
                out.println("stratixii_dqs_out_mode=delay_chain3");
                out.println("stratixii_dll_delay_chain_length=12");
		    }
	        //Write the Quartus version information
	        out.println("quartus_version=" + m_model.getQuartusVersion());
	        // Last line of the file; the finally below then closes the writer.
	        out.println("quartus_project_name=" + m_model.getProjectName());
		}catch(IOException e){
			// On an I/O error only a trace is printed, and runPerlScript still runs, possibly on a
			// partial file.
			e.printStackTrace();
		
		}finally{
			// Closing in finally flushes the buffered lines even after an error.
			if (out !=null)
				out.close();
		}
	}
    
    /*
     * <perl> -I <libs> <core_dir>/generate_qdrii_datapath -f <project_dir>/<netlist_top>_qdr_settings.txt -o <project_dir>
     * Runs the Perl generator for the datapath and the example top level.
     */
    
    private void runPerlScript(){
    	
    	// Builds the Perl command as an argument array, runs it, echoes its output and waits for
    	// it. Failures are only printed, so plugin_start goes on whatever the exit value.
    	System.out.println("-----runPerlScript");
    	
    	// The generated example top level in the output directory; it is used only in the check at
    	// the end of the method.
    	String exampleTop = FLOW_MANAGER().getOutputDirectory() + 
    	File.separator + getPrivateValue("toplevel_name") + m_strHDLExt;
    	// mkdir creates just the last folder, so it fails when the project directory itself is
    	// missing; the result is only printed.
    	String strDir = FLOW_MANAGER().getProjectDirectory()  + File.separator + "testbench";
    	File testbench_dir = new File( strDir );
    	
    	// Create the Testbench directory if it does not exist
    	if( !testbench_dir.exists()){
    		System.out.println("Testbench directory is created? " + testbench_dir.mkdir());
    	}
    	
    	try{
    		int i=0;
    		
    		// Exactly 14 slots for the 14 arguments below: the executable, four -I pairs, the
    		// script, the -f pair and the -o pair. Adding an argument without enlarging the array
    		// throws ArrayIndexOutOfBoundsException.
    		String [] cmdArray = new String[14];
    		// Perl executable
    		cmdArray[i++]=FLOW_MANAGER().getPerlExe();
    		// Perl lib: core directory
    		cmdArray[i++]="-I";
    		// The core directory serves as a Perl include path and also holds the generator
    		// script.
    		cmdArray[i++]=FLOW_MANAGER().getCoreDirectory();
    		// Perl lib: sopc
    		cmdArray[i++]="-I";
    		cmdArray[i++]=FLOW_MANAGER().getQuartusRootDir() + File.separator +
    			"sopc_builder" + File.separator + "bin";
    		// Perl lib: europa
    		cmdArray[i++]="-I";
    		cmdArray[i++]=FLOW_MANAGER().getQuartusRootDir() + File.separator +
    			"sopc_builder" + File.separator + "bin" + File.separator + "europa";
    		// Perl lib: perl_lib
    		cmdArray[i++]="-I";
    		cmdArray[i++]=FLOW_MANAGER().getQuartusRootDir() + File.separator +
				"sopc_builder" + File.separator + "bin" + File.separator + "perl_lib";
    		// Perl script
    		cmdArray[i++]=FLOW_MANAGER().getCoreDirectory() + File.separator +
    			"generate_qdrii_datapath";
    		// f argument
    		cmdArray[i++]="-f";
    		// The same path writeQDRSettingsFile writes to, so the generator reads exactly that
    		// file.
    		cmdArray[i++]=FLOW_MANAGER().getProjectDirectory()+
    			File.separator + FLOW_MANAGER().getNetlistTop()+
    			"_qdr_settings.txt";
    		// o argument
    		cmdArray[i++]="-o";
    		// Generated files go to the project directory.
    		cmdArray[i++]=FLOW_MANAGER().getProjectDirectory();
    		
    		System.out.println("******** : ");
    		// Echoes the command on one line, space-separated and without quoting.
    		for(int x=0;x<cmdArray.length;x++)
    			System.out.print(cmdArray[x]+" ");    		
    		
    		// The argument array goes to the process without a shell, so paths containing spaces
    		// need no quoting here.
    		// stderr is merged into stdout so that neither pipe can fill while the other is read.
    		ProcessBuilder pb = new ProcessBuilder(cmdArray);
    		pb.redirectErrorStream(true);
    		// start throws IOException if the executable can't be run; the catch below only prints
    		// it.
    		Process p = pb.start();
    		 BufferedReader std_in = new BufferedReader(new InputStreamReader(p.getInputStream() ) );
    		 // With the error stream merged, this stream yields no data, so the stderr loop ends
    		 // at once and all output appears under the stdout heading.
    		 BufferedReader err_in = new BufferedReader(new InputStreamReader(p.getErrorStream() ) );

         String strLine;
         System.out.println("Stdout output:");
         // Reading to end-of-stream blocks until the child closes its output, normally at exit.
         while ((strLine = std_in.readLine()) != null)   {
             System.out.println(strLine);
         }
         
         System.out.println("Stderr output:");
         while ((strLine = err_in.readLine()) != null)   {
             System.out.println(strLine);
         }
         
         
         // waitFor comes after the output is drained, so the child cannot stall on a full pipe;
         // the exit value is only printed.
         System.out.println("**** -> Exit Value = " + p.waitFor());
    	
    	}
    	catch(Exception e){
    	  // Any failure, including interruption of waitFor, is printed and swallowed.
    	  e.printStackTrace();
    	}	
    	
    	
    	if(getPrivateValue("update_top_level").equals("1") && (new File(exampleTop)).exists()){
    	}
	}
    
    /*
     * Merge the information from the top level instance
     * with the one generated by the Perl script,
     * and keep a numbered backup of the generated top level.
     */ 
    
    private void processWrapper(){
    	Hashtable tagHash = new Hashtable();//insert tag name -> text found between the insert tags
    	// Works in two passes. The first scans the current top level in the project directory and
    	// saves the text between each START/END MEGAWIZARD INSERT pair under the END tag's name,
    	// keeping START names in order in tagList. The second copies the newly generated top level
    	// to a temp file, replacing each tagged region's body with the saved text at the same
    	// position. The generated file then gets a numbered backup, and the temp file overwrites
    	// the project top level.
    	System.out.println("-----processWrapper");
    	// First input: the user's current top level in the project directory.
    	String exampleTop = FLOW_MANAGER().getProjectDirectory() + 
    	File.separator + getPrivateValue("toplevel_name") + m_strHDLExt;
    	FileReader fR = null;
    	BufferedReader bR = null;
    	String inLine = null;
    	ArrayList tagList = new ArrayList();
    	StringBuffer strBuf = new StringBuffer();
    	boolean tagFound = false;
    	File objFile = null;
    	PrintWriter out = null;
    	File top_level = new File(exampleTop);
    	// i counts tag pairs for the messages and the insertion positions; j is the region index
    	// in the second pass.
    	int i= 1, j =0;
    	FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        
        try{
        	// The merged output goes to a temp file first, so the project top level is overwritten
        	// only after both passes.
        	objFile = File.createTempFile("qdrii",".tmp");
        	out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
        	
        	try{
        		
        		fR = new FileReader(exampleTop);
        		bR = new BufferedReader(fR);
        		inLine = "";
        		i=1;
        		
        		// A do-while, so the final null read ends the loop after one last pass through the
        		// checks.
        		do{
        			try{
        				inLine = bR.readLine();
        				if (inLine!=null){
        					if (!inLine.equals("")){
        						// The offsets assume the two-character prefix: "//<< START
        						// MEGAWIZARD INSERT " is 29 characters, so substring(29) is the
        						// tag name, and for END, indexes 2 to 27 hold "<< END MEGAWIZARD
        						// INSERT " with the name from 27. Trimmed lines starting with the
        						// prefix must be at least 4 characters, and those starting with
        						// prefix plus "<<" at least 29; otherwise substring throws and the
        						// outer catch ends the merge.
        						if (inLine.trim().startsWith(m_strCmnt)){
        							if(inLine.trim().substring(0,4).equals(m_strCmnt+"<<")) {
        								if(inLine.trim().substring(0,29).equals(m_strCmnt+"<< START MEGAWIZARD INSERT ")){
        									System.out.println("found Open tag No "+i +" equals to: " + inLine.trim().substring(29));
        									tagFound = true;
        									// Inserts at i-1, where i is the number of closed
        									// pairs plus one, so the n-th START name lands at
        									// index n-1 as long as tags alternate START, END.
        									tagList.add(i-1,inLine.trim().substring(29));
        									// Cleared at each START so only that region's lines
        									// are kept.
        									strBuf.delete(0,strBuf.length());
        								}
        								if(inLine.trim().substring(2,27).equals("<< END MEGAWIZARD INSERT ")) {
        									System.out.println("found Close tag No "+i +" equals to: " + inLine.trim().substring(27));
        									tagFound = false;
        									// Stored under the END tag's name, while tagList holds
        									// START names, so the second pass finds the text only
        									// when both names are the same.
        									tagHash.put(inLine.trim().substring(27),strBuf.toString());
        									i++;
        								}
        							}
        						}
        					}
        					// Inside a region, every non-tag line, blank ones included, is saved
        					// with "\n" appended.
        					if (tagFound){
        						if(!inLine.trim().startsWith(m_strCmnt+"<<")){
        							strBuf.append(inLine + "\n");
        						}
        					}
        				}
        			}catch (IOException ioe){
        				ioe.printStackTrace();
        			}
        		}while(inLine != null);
        		
        		// Closing here releases the first file before the reader variables are reused.
        		fR.close();
        		bR.close();
        		// Read the newly generated top level
    	    	exampleTop = FLOW_MANAGER().getOutputDirectory() + 
        		File.separator + getPrivateValue("toplevel_name") + m_strHDLExt;
        		// Second input: the top level the Perl generator just wrote to the output
        		// directory.
        		fR = new FileReader(exampleTop);
        		bR = new BufferedReader(fR);
        		inLine = "";
        		i=1;
        		j=0;
        		tagFound = false;
        		// Ensures the saved block is written once per region, in place of all the
        		// generated lines it covers.
        		boolean tagInserted = false;
        		
        		do{
        			try{
        				inLine = bR.readLine();
        				if (inLine!=null){
        					if (!inLine.equals("")){
        						if (inLine.trim().startsWith(m_strCmnt)){
        							if(inLine.trim().substring(0,4).equals(m_strCmnt+"<<")) {
        								if(inLine.trim().substring(0,29).equals(m_strCmnt + "<< START MEGAWIZARD INSERT ")){
        									System.out.println("Found Open tag No "+i +" equals to: " + inLine.trim().substring(29));
        									// Go into the insertion mode
        									tagFound = true;
        									tagInserted = false;
        								}
        								if(inLine.trim().substring(2,27).equals("<< END MEGAWIZARD INSERT ")) {
        									System.out.println("Found Close tag No "+i +" equals to: " + inLine.trim().substring(27));
        									tagFound = false;
        									i++;
        									// j moves to the next saved name after each END, so
        									// regions are matched by position, not by name.
        									j++;
        									
        								}
        							}
        						}
        					}
        					// Tag lines and lines outside regions are copied unchanged. Inside a
        					// region the first body line triggers the saved block and the rest are
        					// dropped, so a region with no body lines gets no saved text.
        					if (tagFound && !inLine.trim().startsWith(m_strCmnt+"<<")){
        						if (!tagInserted){
        							// tagHash.get returns null for a name with no saved text, and
        							// println then writes "null". A generated file with more
        							// regions than tagList throws IndexOutOfBoundsException, which
        							// ends the merge in the outer catch.
        							out.println( tagHash.get( tagList.get(j) ));
        							tagInserted = true;
        						}
        					}else{
        						out.println(inLine);	
        					}
        				}
        			}catch (IOException ioex){
        				ioex.printStackTrace();
        				
        			}
        		}while(inLine!=null);        	
        		fR.close();
        		bR.close();
        	}catch(FileNotFoundException fnf){
        		fnf.printStackTrace();
        	}
        	
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	// Must close before the temp file is copied, or buffered text would be missing.
        	if (out != null)
        		out.close();
        }
        
        // If the second pass was reached, exampleTop now names the generated file in the output
        // directory. The copy is named by the model's backup counter, e.g. counter 3 turns top.v
        // into top_3.v and the counter becomes 4.
        i = m_model.getBackupCounter(); 
        	
        	try{
        		
        		srcChannel = new FileInputStream(exampleTop).getChannel();
                // Cuts the path at the first occurrence of the extension anywhere in it, not only
                // at the end.
                dstChannel = new FileOutputStream(exampleTop.substring(0, exampleTop.indexOf(m_strHDLExt)) + "_" + i + m_strHDLExt).getChannel();
                i++;
                // The counter advances only after both streams opened, so a failed backup reuses
                // the same number next time.
                m_model.setBackupCounter(i);
                dstChannel.position(0);
                // Copies the whole source, starting at position 0.
                dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
        	}
        	catch(Exception e){}
        	finally{
        		try{
        			if (srcChannel != null)
        				srcChannel.close();
        			if (dstChannel != null)
        				dstChannel.close();
        		}catch(Exception e){};
        	}
        	
        	try{
        		
        		srcChannel = new FileInputStream(objFile).getChannel();
        		// FileOutputStream truncates the project top level before the temp content is
        		// copied in. If the merge stopped early, whatever the temp file holds so far
        		// replaces it.
        		dstChannel = new FileOutputStream(top_level).getChannel();
        		dstChannel.position(0);
        		System.out.println("---------> " + srcChannel.size());
        		dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
        	}
        	catch(Exception e){}
        	finally{
        		try{
        			if (srcChannel != null)
        				srcChannel.close();
        			if (dstChannel != null)
        				dstChannel.close();
        		}catch(Exception e){};
        		
        		// The temp file is removed whether or not the copy succeeded.
        		if (objFile != null && objFile.exists()){
        			objFile.delete();
        		}
        	}
    }
    
    /*
     * Run generate_qdrii_constraints.tcl through Quartus to create the
     * add_constraints script for the current instance, and save the
     * Tcl output to constraints_out.txt.
     */
     
	private void createAddConstraints(){
		
		// Writes a temp Tcl script that defines the settings and output file names plus the
		// generator paths. It sources generate_qdrii_constraints.tcl from a constraints folder
		// beside the library directory and runs with the project directory as working directory,
		// and the captured output is saved to constraints_out.txt. writeController is called while
		// the temp script is being written, so the auto-add script is updated before the generator
		// runs.
		File objFile = null, objOutFile = null;
		PrintWriter out = null;
		
		try
		{	
			objFile = File.createTempFile("qdrii",".tcl");
			out = new PrintWriter( new BufferedWriter( new FileWriter(objFile)));
			
			// Relative names that resolve against the project directory passed to runQuartusTcl;
			// the settings file name matches writeQDRSettingsFile's.
			out.println("set user_assignment_file " + FLOW_MANAGER().getNetlistTop() + "_qdr_settings.txt");
			out.println("set constraints_out_file add_constraints"+ "_for_" + FLOW_MANAGER().getNetlistTop() + ".tcl");
			// Updates the auto-add script in the output directory so that it sources the
			// constraints script named here.
			writeController("add_constraints" + "_for_" + FLOW_MANAGER().getNetlistTop() + ".tcl");
			
		
        	// Parent of the library directory with forward slashes, e.g. a library at C:\ip\lib
        	// gives C:/ip/constraints/generate_qdrii_constraints.tcl.
        	String strScriptFile = new File(FLOW_MANAGER().getLibDirectory()).getParent().replace('\\','/') +
        	"/constraints/generate_qdrii_constraints.tcl";
			String contraintPath = new File(FLOW_MANAGER().getLibDirectory()).getParent().replace('\\', '/') + "/constraints"; 
        	// Paths are encoded with TclEncoder and wrapped in double quotes before going into the
        	// script.
        	out.println("set generate_constraint_path \"" + TclEncoder.encode(contraintPath) + "\"");	
        	out.println("set this_file \""+ TclEncoder.encode(strScriptFile) + "\"");
			out.println("source \""+ TclEncoder.encode(strScriptFile) + "\"");
			
			// Closed before the run so the script is complete on disk.
			out.close();
			
			// Must be set before the run, since dataReceived appends to it as output arrives.
			tclOutput = new StringBuffer(2048);
			// Passes this object as listener, so output is collected through dataReceived.
			OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(),new File(OBJBASE().getFlowManager().getProjectDirectory()),this);

			System.out.println(tclOutput);

			
			// Written in the project directory, replacing any earlier file.
			objOutFile = new File(FLOW_MANAGER().getProjectDirectory()+"/constraints_out.txt");
			
		        out = new PrintWriter( new FileWriter( objOutFile ));
		        out.print(tclOutput.toString());
		        out.close();
			
		}catch ( Exception e ) {  
			// Any failure, from temp-file creation to the run, is only printed.
			e.printStackTrace();
		
		} finally { 
			// The temp script is deleted in every case; closing out again is harmless, since
			// closing a closed PrintWriter has no effect.
			if ( objFile != null && objFile.exists())
				objFile.delete();
			if ( out != null )  
				out.close(); 
		}		
	}
	
	/**
	 * Raised by writeController as source entries are kept or added and never reset, so it builds
	 * up over calls on this object. addFlowCmd only tests whether it is above zero.
	 */
	int nTiming = 0;
	
	/**
	 * Maintains auto_add_qdrii_constraints.tcl in the output directory. A new file gets a header
	 * that opens the project and a #SourceList ... #EndSourceList block, with a source line for
	 * ctrlVerify when addConstraints is on. An existing file is reread up to the end marker and
	 * rewritten with ctrlVerify's line added or dropped. Either way, two lines that remove the
	 * pre-flow assignment and export assignments are appended after the list.
	 */
	private void writeController(String ctrlVerify){
		
		PrintWriter out = null;
		String fileName, inLine = null;
		String endLine = "\n";
		boolean newFile = true, run= false;
		List fileLines = new ArrayList();
		String projectName = m_model.getProjectName();
		// Strips from the first dot, e.g. "proj.qpf" becomes "proj".
		int index = projectName.indexOf('.');
		if(index != -1)
			projectName = projectName.substring(0,index);
		 
		
		fileName = FLOW_MANAGER().getOutputDirectory() + File.separator + "auto_add_qdrii_constraints.tcl";
		// true adds or keeps ctrlVerify in the list; false drops it.
		run = m_model.addConstraints.getBooleanValue();
		
		// An existing file is updated in place instead of being written from scratch.
		if (new File(fileName).exists()) 
			newFile = false;
		
		
		try{

			System.out.println("****> Writing the " + fileName + " tcl file");
			
			
			if ( newFile){
				System.out.println("------> new File");
				out = new PrintWriter( new FileWriter(fileName ));
				out.println("package require ::quartus::project\n\n");
				out.println("set project_name " + projectName);
				out.println("set current_revision [get_current_revision $project_name]");
				out.println("\n\nproject_open -revision $current_revision $project_name");
				out.println("\n#SourceList");
				if ( run){
					out.println( "source " + ctrlVerify);
					nTiming++;
				}
				out.println("#EndSourceList");
				
			
			}else{
				//the script already exists, update its source list
				FileReader fR = new FileReader(fileName);
				// Reads up to the #EndSourceList marker, so the file must contain it. Otherwise
				// readLine eventually returns null and inLine.equals throws NullPointerException,
				// which the IOException handlers don't catch.
				BufferedReader bR = new BufferedReader(fR);
				inLine = "";
				boolean addNewLine = false, startList = false, lineAdded = false; 
				System.out.println("Existing  file"); 
				
				do{
					try{
						inLine = bR.readLine();
						if (run)
							addNewLine = true;
						// Once the start marker is seen, startList stays true, so every following
						// line goes through the list handling.
						if (inLine.equals("#SourceList") || startList ){
							startList = true;
							
							// Every line inside the list must be at least six characters long, or
							// substring throws.
							if ( inLine.substring(0,6).equals("source")){
								// The script name runs from index 7 to three characters past the
								// first dot; for "source a.tcl" the dot is at 8, so substring(7,
								// 12) gives "a.tcl".
								int length = inLine.indexOf('.') + 4;
								String scriptName = inLine.substring(7, length);
								// A line for ctrlVerify itself is kept once when run is true. With
								// run false, or once it has already been added, it is left out,
								// which removes the entry.
								if(scriptName.equals(ctrlVerify)){
									if (addNewLine && !lineAdded){
										lineAdded = true;
										fileLines.add(inLine);
										nTiming++;
									}
								}else{
									// With run true, ctrlVerify's line goes before the first other
									// source line, and later lines are copied after it.
									if (addNewLine && !lineAdded){
										lineAdded = true;
										fileLines.add("source "+ ctrlVerify);
										fileLines.add(inLine);
										nTiming++;
									}else{
										fileLines.add(inLine);
										nTiming++;
									}
								}
							}else if (inLine.equals("#EndSourceList") && addNewLine && !lineAdded){
								fileLines.add("source "+ ctrlVerify);
								fileLines.add(inLine);
								nTiming++;
							}else {
								fileLines.add(inLine);
							}
						}else{
							// Lines before the start marker are copied unchanged.
							fileLines.add(inLine);
						}
						
					}catch (IOException ioe){
						ioe.printStackTrace();
					}
				}while(!inLine.equals("#EndSourceList"));
				// Rewrites the file from the collected lines only, so anything after the end
				// marker, including the two lines appended last time, is dropped and written again
				// below.
				out = new PrintWriter( new FileWriter(fileName ));
				for(int i = 0; i < fileLines.size(); i++){
					out.println(fileLines.get(i));
				}
				
			}
			
			// Both branches reach here, so these two lines follow the list once per call.
			out.println("set_global_assignment -name PRE_FLOW_SCRIPT_FILE quartus_sh:auto_add_qdrii_constraints.tcl -remove");
			out.println("export_assignments");
			System.out.println("****> "+ nTiming +"<****");
			System.out.println("****> " + fileName +" file completed!!!"); 

		}catch ( IOException e ) {  
			System.err.println("****> Error writing " +  fileName + " file"); 
			e.printStackTrace();
		 
		 } finally {
			 if ( out != null )  
				 out.close();
		 }
	}

	/**
	 * Writes a temp Tcl script that opens the project and sets the PRE_FLOW_SCRIPT_FILE global
	 * assignment to the auto-add script, appending " -remove" when addConstraints is off. It then
	 * runs the script with no working directory and prints the captured output.
	 */
	private void addFlowCmd(){
		
		File objFile = null;
		PrintWriter out = null;
		String strPath = null;
		FLOW_MANAGER().getNetlistTop();
		// Parallel lists: position i of addFile, cmdList and tagList together form one assignment,
		// and addFile holds a single entry, so the loop below writes one.
		List addFile = new ArrayList();
		
		List cmdList = new ArrayList();
		List tagList = new ArrayList();
		addFile.add("auto_add_qdrii_constraints.tcl");
		cmdList.add("PRE_FLOW_SCRIPT_FILE");
		boolean run_add_constraints = m_model.addConstraints.getBooleanValue();
		
		// An empty tag keeps the assignment; " -remove" deletes it.
		if ( run_add_constraints){
			tagList.add("");
		}
		else{
			tagList.add(" -remove");
		}
		if ( nTiming > 0){
			tagList.add("");
		}
		else{
			tagList.add(" -remove");
		}
		
		
		try{
			System.out.println("\n->->->\n" +"Adding the add_constraints script to be run befor the compilation");
			
			objFile = File.createTempFile("qdrii",".tcl");
			out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
	        // Project path and name joined with forward slashes, e.g. C:\p and top.qpf give
	        // C:/p/top.qpf.
	        strPath = m_model.getProjectPath() + "/" + m_model.getProjectName();
	        strPath = strPath.replace('\\', '/');
	        // Opens the first revision returned for that project.
	        out.println("project_open -revision [lindex [get_project_revisions \"" +
	            strPath + "\"] 0] \"" + strPath + "\"");
			
	        for ( int i = 0; i < addFile.size(); i++) {
	        	// With addConstraints off, the line ends in "auto_add_qdrii_constraints.tcl
	        	// -remove", with two spaces before the flag.
	        	System.out.println("set_global_assignment -name " + cmdList.get(i) + " quartus_sh:" + addFile.get(i) + " " + tagList.get(i));
	        	out.println("set_global_assignment -name " + cmdList.get(i) + " quartus_sh:" + addFile.get(i) + " " + tagList.get(i));
	        }
	        out.println("project_close");
			// Closed before the run so the script is complete on disk.
			out.close();
			
			tclOutput = new StringBuffer(2048);
			// No working directory is given here, unlike createAddConstraints; the script names
			// the project by its full path.
			OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(),null,this);
			System.out.println(tclOutput);
			
			System.out.println("<-<-<-\n" + "Adding the add_constraints script Done!!!");
		}catch ( Exception e ) {  
		    e.printStackTrace();
		} finally { 
			// The temp script is deleted whether or not the run succeeded.
			if ( objFile != null && objFile.exists())
				objFile.delete();
			if ( out != null )  
				out.close(); 
		}
		
	}
	
	/*
	 * Create the QDRII PLL files through the ALTPLL MegaWizard.
	 */
	private void createPLL() throws EntryNotFoundException{
		// Writes a NORMAL-mode wizard file for the main PLL and, for some families, a second
		// SOURCE_SYNCHRONOUS one for the non-DQS PLL. Each file is run through runPllWiz right
		// after it is written.
		System.out.println("-----createPLL");

		// One phase per PLL output: output 0 at 0 degrees and outputs 1 to 4 at 90 degrees.
		int [] phases = { 0 , 90 , 90, 90, 90 }; 
		String fileCmnt = null;
		// The raw family value, spaces included, which goes into the wizard file's family fields.
		String pllFile, family =  (String)((NetlistPrivate)m_model.getPrivate("family")).getValue();
		m_model.getPrivates();
		pllFile = FLOW_MANAGER().getOutputDirectory() + File.separator + "qdrii_pll_";
		
		// The wizard file uses the HDL comment style with a trailing space.
		if ( m_strHDLExt.equals(".vhd") )
			fileCmnt = "-- ";
		else
			fileCmnt = "// ";
		// Three family values map to the stratixii file name and two to the stratix one. For any
		// other family no suffix or extension is added, and the file is written as qdrii_pll_
		// alone.
		if ( getPrivateValue("family").equals("Stratix II") || getPrivateValue("family").equals("Stratix II GX") || getPrivateValue("family").equals("HardCopy II"))
			pllFile = pllFile + "stratixii" + m_strHDLExt;

		if ( getPrivateValue("family").equals("Stratix") || getPrivateValue("family").equals("Stratix GX") )
			pllFile = pllFile + "stratix" + m_strHDLExt;
		
		// A null mode selects NORMAL operation.
		writePllCnxFile(pllFile, family, fileCmnt, phases, null);
	    //create the Virtual PLL
		runPllWiz(pllFile);
		
		
		// Non-DQS PLL for this family: the name is the family lowercased without spaces plus
		// _non_dqs, with one output at 75 degrees. A non-null mode selects source-synchronous.
		if(getPrivateValue("use_dqs_for_read").equals("0") && getPrivateValue("family").equals("Stratix II"))
		{
			System.out.println("Non-Dqs mode");
			pllFile = FLOW_MANAGER().getOutputDirectory() + File.separator + "qdrii_pll_";
			pllFile = pllFile + family.replaceAll("\\s", "").toLowerCase() + "_non_dqs" + m_strHDLExt;
			phases = new int[]{ 75 };
			writePllCnxFile(pllFile, family, fileCmnt, phases, "");
			runPllWiz(pllFile);
		}
		
		// This family writes the same stratixii_non_dqs name, the one addFilesToList lists and the
		// simulation script compiles.
		if(getPrivateValue("use_dqs_for_read").equals("0")  && getPrivateValue("family").equals("Stratix II GX"))
		{
			System.out.println("Non-Dqs mode");
			pllFile = FLOW_MANAGER().getOutputDirectory() + File.separator + "qdrii_pll_";
			pllFile = pllFile +  "stratixii" + "_non_dqs" + m_strHDLExt;
			phases = new int[]{ 75 };
			writePllCnxFile(pllFile, family, fileCmnt, phases, "");
			runPllWiz(pllFile);
		}
		// For this family the non-DQS PLL is always made, at 135 degrees, without checking
		// use_dqs_for_read.
		if(getPrivateValue("family").equals("Stratix") )
		{
			System.out.println("Non-Dqs mode");
			pllFile = FLOW_MANAGER().getOutputDirectory() + File.separator + "qdrii_pll_";
			pllFile = pllFile + family.replaceAll("\\s", "").toLowerCase() + "_non_dqs" + m_strHDLExt;
			phases = new int[]{ 135 };
			writePllCnxFile(pllFile, family, fileCmnt, phases, "");
			runPllWiz(pllFile);
		}
		// This family shares the stratix_non_dqs name.
		if(getPrivateValue("family").equals("Stratix GX")  )
		{
			System.out.println("Non-Dqs mode");
			pllFile = FLOW_MANAGER().getOutputDirectory() + File.separator + "qdrii_pll_";
			pllFile = pllFile +  "stratix" + "_non_dqs" + m_strHDLExt;
			phases = new int[]{ 135 };
			writePllCnxFile(pllFile, family, fileCmnt, phases, "");
			runPllWiz(pllFile);
		}
	}
	/*
	 * Create the CNX file to be run through the altpll qmegawizard
	 *  mode  == null generate a Virtual PLL CNX file
	 *  mode  !== null generate a SRC_SYNCHRONOUS PLL CNX file
	 */
	private void writePllCnxFile(String fileName, String family, String fileCmnt, int [] phases, String mode){
		
		// Writes a wizard retrieval file: header lines, input clock and family, operating mode,
		// fixed lock and reset options, then one block per entry of phases. An empty mode string
		// counts as non-null and selects source-synchronous, as createPLL uses it.
		System.out.println("-----writePllCnxFile");
		PrintWriter out = null;
		String endLine = "\n";
		String op_Mode, src_synch_Mode, normal_radio_Mode;
		
		if ( mode == null){
			op_Mode = "NORMAL";
			src_synch_Mode = "0";
			normal_radio_Mode = "1";
			System.out.println("NORMAL");
		}
		else{
			op_Mode = "SOURCE_SYNCHRONOUS";
			src_synch_Mode = "1";
			normal_radio_Mode = "0";
			System.out.println("SOURCE_SYNCHRONOUS");
		}
		
		try{
			try{
				// Overwrites any earlier file of that name.
				out = new PrintWriter( new FileWriter(fileName ));
				out.println(fileCmnt + "megafunction wizard: %ALTPLL%");
				out.println(fileCmnt + "GENERATION: STANDARD");
				out.println(fileCmnt + "VERSION: WM1.0");
				out.println(fileCmnt + "MODULE: altpll");
				
				out.println(endLine);
				out.println(fileCmnt + "============================================================");
				out.println(fileCmnt + "============================================================");
				out.println(fileCmnt + "CNX file retrieval info");
				out.println(fileCmnt + "Retrieval info: PRIVATE: INCLK0_FREQ_UNIT_COMBO STRING \"MHz\"");
				
				// Might want to set different when different ranges of operation is required 
				double clock = Double.parseDouble(((NetlistPrivate)m_model.getPrivate("clock_freq_in_mhz")).getValue());
				
				// The clock is written as Java formats a double, so "200" appears as "200.0". A
				// missing clock private raises EntryNotFoundException, handled by the outer catch
				// after the inner finally has closed the partial file.
				out.println(fileCmnt + "Retrieval info: PRIVATE: INCLK0_FREQ_EDIT STRING \"" + clock + "\"");
				out.println(fileCmnt + "Retrieval info: PRIVATE: DEV_FAMILY STRING \"" + family  + "\"");
				out.println(fileCmnt + "Retrieval info: CONSTANT: INTENDED_DEVICE_FAMILY STRING \"" + family  + "\"");
				out.println(fileCmnt + "Retrieval info: PRIVATE: NORMAL_MODE_RADIO STRING \"" + normal_radio_Mode + "\"");
				out.println(fileCmnt + "Retrieval info: PRIVATE: SRC_SYNCH_COMP_RADIO STRING \"" + src_synch_Mode + "\"");
	            out.println(fileCmnt + "Retrieval info: CONSTANT: OPERATION_MODE STRING \"" + op_Mode  + "\"");
				
	            //Leave the Advanced Parameter check off
	            out.println(fileCmnt + " Retrieval info: PRIVATE: PLL_ADVANCED_PARAM_CHECK STRING \"0\"");
	            // Set the Locked to used
	            out.println(fileCmnt + " Retrieval info: PRIVATE: LOCKED_OUTPUT_CHECK STRING \"1\"");
	            out.println(fileCmnt + " Retrieval info: PRIVATE: PORT_LOCKED STRING \"PORT_USED\"");
	            // Set the aset pin to on
	            out.println(fileCmnt + " Retrieval info: PRIVATE: PLL_ARESET_CHECK STRING \"1\"");
	            out.println(fileCmnt + " Retrieval info: PRIVATE: PORT_ARESET STRING \"PORT_USED\"");
	            // Enable the gated lock
	            out.println(fileCmnt + " Retrieval info: PRIVATE: GLOCKED_MODE_CHECK STRING \"1\"");
	            // Gated lock counter
	            out.println(fileCmnt + " Retrieval info: PRIVATE: GLOCK_COUNTER_EDIT NUMERIC \"10000\"");
	            
				// Every output runs at the input frequency and differs only in phase; phases
				// {0,90,90,90,90} gives PHASE_SHIFT0 "0" and PHASE_SHIFT1 to 4 "90".
				for (int i =0; i < phases.length; i ++){
					out.println(fileCmnt + "Retrieval info: PRIVATE: USE_CLK" + i + " STRING \"1\"");
					// these two lines use the HDL comment prefix without the trailing space
					out.println(m_strCmnt + " Retrieval info: PRIVATE: OUTPUT_FREQ_MODE" + i +" STRING \"1\"");
					// Followed by " Retrieval", these lines read the same as the fileCmnt lines,
					// e.g. "// Retrieval info".
					out.println(m_strCmnt + " Retrieval info: PRIVATE: OUTPUT_FREQ" + i + " STRING \"" + clock + "\"");
					out.println(fileCmnt + "Retrieval info: PRIVATE: PHASE_SHIFT" + i + " STRING \"" + phases[i] + "\"");
					out.println(fileCmnt + "Retrieval info: PRIVATE: PHASE_SHIFT_UNIT" + i +" STRING \"deg\"");
				}
			}catch ( IOException e ) {  
				// Write errors are reported on stderr, and the file may be left partial.
				System.err.println("----> Error writing " +  fileName  + " file"); 
				e.printStackTrace();
			 
			 } finally {
				 if ( out != null )
				  out.close();
			 }
		}catch (EntryNotFoundException enf){
			 enf.printStackTrace();
		}
	}
    
	/*
	 * run the CNX file though the Qmegawiz script to genrate the actual 
	 * altpll.
	 */
	private void runPllWiz(String fileName){
		 // Runs the wizard in silent mode on one file, echoing its output and exit value; failures
		 // are only printed.
		 System.out.println("-----runPllWiz");
		 String cmd = null;
		 File objFile = null;
		 PrintWriter out = null;

	    if(fileName != null){
	    	try{
	    		System.getProperty("os.name").toLowerCase();
	    		cmd = "";
	    		// cmd is built only for the log line; the process gets the separate arguments
	    		// below.
	    		cmd = cmd + FLOW_MANAGER().getQuartusRootDir() + File.separator +
	    			"bin/qmegawiz -silent " + fileName;
	        	
	        	System.out.println("----> Executing: " + cmd);
	        	// The array form passes the file name as one argument, so paths with spaces need
	        	// no quoting.
	        	Process p = Runtime.getRuntime().exec(new String[]{FLOW_MANAGER().getQuartusRootDir() + File.separator + "bin/qmegawiz", "-silent", fileName}); 
	        	BufferedReader std_in = new BufferedReader(new InputStreamReader(p.getInputStream() ) );
	        	// Streams are not merged here, so stdout is read to its end and stderr after it.
	        	BufferedReader err_in = new BufferedReader(new InputStreamReader(p.getErrorStream() ) );

	            String strLine;
	            System.out.println("Stdout output:");
	            while ((strLine = std_in.readLine()) != null)   {
	                System.out.println(strLine);
	            }
	            
	            System.out.println("Stderr output:");
	            while ((strLine = err_in.readLine()) != null)   {
	                System.out.println(strLine);
	            }
	        	
	            // The exit value is only printed, so a failed wizard run does not stop createPLL.
	            System.out.println("----> Exit Value = " + p.waitFor());
	        	
	        	}catch (Exception e){
	        		e.printStackTrace();
	        	}
	    }else{
	    	// A null file name is only logged.
	    	System.out.println("----- PLL File Name not provided"); 
	    }
	}
	
	
	/**
	 * Writes <netlist top>_vsim.tcl into testbench/modelsim under the project directory. The Tcl
	 * script sets names from the privates, compiles the needed libraries and the generated files
	 * in order, then starts simulation on gate-level or RTL sources. writeWaveFile then writes
	 * wave.do beside it.
	 */
	private void createSimulationScript(){
		System.out.println("-----createSimulationScript");
		PrintWriter out = null;
		String simScriptFilename = (String)FLOW_MANAGER().getNetlistTop()+"_vsim.tcl";
		
		String strDir = FLOW_MANAGER().getProjectDirectory() + File.separator +
    	"testbench" + File.separator + "modelsim" ;
		String make = getPrivateValue("memory_device");
    	// mkdir makes only the modelsim folder, so it relies on runPerlScript having created
    	// testbench first; it returns false when the folder already exists.
    	File modelsim_dir = new File(strDir );
    	
    	//Create the modelsim directory under the testbench directory
    	System.out.println("Modelsim directory is created? " + modelsim_dir.mkdir());
    	//Create the path to the the direc to the file
    	simScriptFilename = modelsim_dir.getPath() + File.separator + simScriptFilename;
    	System.out.println("The full pathe to the simulation script is :"+simScriptFilename);
		
		// Normalized as in the settings file, e.g. "Family X" becomes "familyx"; the branches
		// below compare against such forms.
		String family = getPrivateValue("family").replaceAll("\\s", "").toLowerCase();
		String model_sim_lib = null;
		String simgenExt = null;
		FLOW_MANAGER().getNetlistTop();
		boolean useNewTB = false;
		
		// MHz divided by ten and truncated, so 250 gives 25 and 167.5 gives 16; used in the memory
		// model define below.
		int clock_speed = (int)(Double.parseDouble(getPrivateValue("clock_freq_in_mhz"))/10);
		int pipeline_address_command = Integer.parseInt(getPrivateValue("pipeline_address_command"));
		int pipeline_read_data = Integer.parseInt(getPrivateValue("pipeline_read_data"));
		
		// model_sim_lib names the Tcl list variable for the project language and simgenExt the
		// simulation netlist extension; both stay null for any other extension.
		if (m_strHDLExt.equals(".vhd")){
			model_sim_lib = "vhdl_file_list";
			simgenExt = ".vho";
		}else{
			if (m_strHDLExt.equals(".v")){
				model_sim_lib = "verilog_file_list";
				simgenExt = ".vo";
			}
		}
		boolean isRegression = false;
		try{
			// A missing entry leaves isRegression false.
			isRegression = ((QDRModel.XBooleanPrivate)m_model.getPrivate("regression_test")).getBooleanValue();
		}catch(EntryNotFoundException enf){
			enf.printStackTrace();
		}		
		
		//Do not use the new testbench if DQS is not used for reads
		//or if a feature that is not supported by the new testbench is set
		useNewTB = isRegression && 
						!getPrivateValue("use_dqs_for_read").equals("0") &&
						!getPrivateValue("family").equalsIgnoreCase("Stratix") && 
						!getPrivateValue("family").equalsIgnoreCase("Stratix GX") &&
						Integer.parseInt(getPrivateValue("local_data_bits")) <= 144;
        
		// useNewTB needs regression on, DQS reads, neither of the two older families, and
		// local_data_bits of at most 144, so 144 passes and 288 does not.
		try{
			out = new PrintWriter(new FileWriter(simScriptFilename));
			
			// Display a header
			out.println("# ###########################################################################\n#");
			out.println("#    This script compiles the example_instance and associated testbench");
			out.println("#    that matches the QDRII MegaCore that you have just configured\n#");
			out.println("#    It would be wise not to change this file as it will be copied back");
			out.println("#    next time you run the MegaWizard.\n#");
			out.println("# ###########################################################################\n\n");
		
			out.println("# ###########################################################################\n#");
			out.println("#   THIS SCRIPT MUST BE RUN FROM WITHIN MODELSIM !!!!\n#");
			out.println("# ###########################################################################\n\n\n\n");
		
			// Specify important variables
			out.println("set rtl_source_dir \"" + ((FLOW_MANAGER().getLibDirectory().replace('\\', '/'))) + "\"");
			out.println("set wrapper_name  \"" + FLOW_MANAGER().getNetlistTop() + "\"");
			out.println("set mem_type \"" + getPrivateValue("mem_type")+ "\"");
			out.println("set toplevel_name \"" + getPrivateValue("toplevel_name") + "\"");
			// Written as a Tcl comment; the active testbench_name is set a few lines down.
			out.println("# set testbench_name \"" + getPrivateValue("toplevel_name") + "_tb\"");
        
			if (useNewTB)
				out.println("set new_testbench_name \"new_rtl_testbench\"");
			
			out.println("set testbench_name \"" + getPrivateValue("toplevel_name") + "_tb\"");
			out.println("set pin_prefix \"" + getPrivateValue("qdrii_pin_prefix") +  "\"");
			out.println("set family_name \"" + family + "\"");
			out.println("set hdl_extension \"" + m_strHDLExt + "\"");
			out.println("set memory_latency \"" + getPrivateValue("memory_latency") + "\"");
			out.println("set memory_model \"" + getPrivateValue("memory_model_name") + "\"");

			// language and tb_language both follow the project HDL.
			if (m_strHDLExt.equals(".vhd")){
				out.println("set language \"VHDL\"");
				out.println("set tb_language \"VHDL\"");
			}else{
				out.println("set language \"VERILOG\"");
				out.println("set tb_language \"VERILOG\"");
			}
        
		// From here the script uses info exists checks, so variables such as use_gate_model or
		// memory_model set before sourcing override the defaults.
		out.println("# remember the directory were we start the script, assumming it will be the\n# base directory for the modelsim simulation\n\n");
		out.println("\tset current_dir [pwd]\n\n\t# Set onerror behaviour for batch mode");
		out.println("\tif {[info exists auk_batch_mode]} {\n\t\tonerror {quit -f}\n\t\tonbreak resume\n\t}");
		out.println("\n\t# Check if we are running in Modelsim Altera Edition");
		out.println("\tset modelsim_ae 0\n\tif {[vsimAuth] == \"ALTERA\"} {set modelsim_ae 1}\n\n");
		out.println("\t# Set simgen model as the default simulation model");
		out.println("\tif {![info exists use_simgen_model]} {\n\t\tset use_simgen_model 1\n\t}\n\n");
		out.println("\tif {![info exists use_gate_model]} {\n\t\tset use_gate_model 0\n\t}\n\n");
		out.println("\tif {![info exists tb_language]} {\n\t\tset tb_language $language\n\t}\n\n");
		// When both models are off, the script only prints the notice and carries on.
		out.println("\tif {$use_simgen_model == 0 && $use_gate_model == 0} {\n\t\tputs \"\\n\"");
		out.println("\t\tputs \"***************************************************************************\"");
		out.println("\t\tputs \"***************************************************************************\"");
		out.println("\t\tputs \"You must select either Simgen or Gate level Simulation.                    \"");
		out.println("\t\tputs \"Please follow the instructions in the user guide.                          \"");
		out.println("\t\tputs \"Run 'set use_simgen_model 1' or 'set use_gate_model 1'command, before      \"");
		out.println("\t\tputs \"re-running scipt                                                           \"");
		out.println("\t\tputs \"***************************************************************************\"");
		out.println("\t\tputs \"***************************************************************************\"\n\t}\n\n");
		out.println("\tif {![info exists use_generic_memory_model]} {\n\t\tset use_generic_memory_model FALSE\n\t}\n\n");
		out.println("\tif {![info exists memory_model]} {\n\t\tset memory_model NO_MEMORY_MODEL\n\t}\n\n");
		out.println("\tif {![info exists use_waves]} {\n\t\tset use_waves 1\n\t}\n\n\n");
		out.println("\tif {![info exists use_rtl_delay]} {\n\t\tset use_rtl_delay 0\n\t}\n\n\n");
		out.println("\t# Fix Stratix II library name\n");
		// pll_family maps the listed family names onto the two PLL file names createPLL writes, so
		// qdrii_pll_${pll_family} later resolves to the generated PLL.
		out.println("\tif {$family_name == \"stratix ii\"} { set family_name \"stratixii\"}\n");
		out.println("\tset pll_family $family_name\n");
		out.println("\tif {$family_name == \"stratixiigx\" || $family_name == \"hardcopyii\"} { set pll_family \"stratixii\" }\n");
		out.println("\tif {$family_name == \"stratixgx\" } { set pll_family \"stratix\" }\n");
		out.println("\tset sim_family_name $family_name\n");
		// sim_family_name picks the atom library with the same mapping, also accepting the spaced
		// spellings.
		out.println("\tif {$family_name == \"stratixgx\" || $family_name == \"stratix gx\"} { set sim_family_name \"stratix\"}\n");
		out.println("\tif {$family_name == \"hardcopyii\" || $family_name == \"hardcopy ii\" || $family_name == \"stratixiigx\" || $family_name == \"stratix ii gx\"} { set sim_family_name \"stratixii\"}\n");
        // With a migration device, its family is normalized the same way and compiled as a
        // companion library below.
        if(m_model.getMigrationDevice() != null)
        {
        	String migFam = getPrivateValue("mig_family").replaceAll("[\\s]","").toLowerCase();
        	out.println("\tset sim_companion_family_name \"" + migFam + "\"");
        }
		out.println("\t# Creating and mapping the libraries");
		out.println("\tvlib auk_qdrii_lib");
		out.println("\tvmap auk_qdrii_lib auk_qdrii_lib\n");
		out.println("\t#   ***** NOTE we also need to compile altera_mf if it doesn't already exist *****");
		// Vendor libraries are compiled only when vsimAuth did not report the vendor edition,
		// where modelsim_ae stays 0.
		out.println("\tif {$modelsim_ae==0} {");
		if (m_strHDLExt.equals(".vhd")){
			out.println("\t\t\tvlib altera_mf");
			out.println("\t\t\tvmap altera_mf altera_mf");
			out.println("\t\t\tvcom -93 -work altera_mf $env(QUARTUS_ROOTDIR)/eda/sim_lib/altera_mf_components.vhd");
			out.println("\t\t\tvcom -93 -work altera_mf $env(QUARTUS_ROOTDIR)/eda/sim_lib/altera_mf.vhd");
		} else {
			out.println("\t\t\tvlib altera_mf_ver");
			out.println("\t\t\tvmap altera_mf_ver altera_mf_ver");
			out.println("\t\t\tvlog -work altera_mf_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/altera_mf.v");
		}
		out.println("\n\t}\n\n");
		out.println("\t#Creating, mapping and compiling the altera_vhdl_support library for Europa gengerated codes *****");
		// The support library for generated VHDL is compiled only in VHDL projects, and with no
		// edition check.
		if (m_strHDLExt.equals(".vhd")){
			out.println("\tvlib altera");
			out.println("\tvmap altera altera\n");
			out.println("\tvcom -93 -work altera $env(QUARTUS_ROOTDIR)/libraries/vhdl/altera/altera_europa_support_lib.vhd\n\n");        
	}
	out.println("\t#   ***** NOTE we also need to compile lpm & sgate if we are using simgen models *****");
	// lpm and sgate are needed only for simulation netlists outside the vendor edition; the VHDL
	// lpm sources are compiled for both languages.
	out.println("\tif {$use_simgen_model && ($modelsim_ae==0)} {");
	out.println("\t\t# At the moment we always need the VHDL version of this - CHECK LATER!!");
	out.println("\t\tvlib lpm");
	out.println("\t\tvmap lpm lpm");
	out.println("\t\tvcom -93 -work lpm $env(QUARTUS_ROOTDIR)/eda/sim_lib/220pack.vhd");
	out.println("\t\tvcom -93 -work lpm $env(QUARTUS_ROOTDIR)/eda/sim_lib/220model.vhd\n");
	if (m_strHDLExt.equals(".vhd")){
		out.println("\t\tvlib sgate");
		out.println("\t\tvmap sgate sgate");
		out.println("\t\tvcom -93 -work sgate $env(QUARTUS_ROOTDIR)/eda/sim_lib/sgate_pack.vhd");
		out.println("\t\tvcom -93 -work sgate $env(QUARTUS_ROOTDIR)/eda/sim_lib/sgate.vhd");        
	}else {
		out.println("\t\tvlib lpm_ver");
		out.println("\t\tvmap lpm_ver lpm_ver");
		out.println("\t\tvlog -work lpm_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/220model.v\n");        
		out.println("\t\tvlib sgate_ver");
		out.println("\t\tvmap sgate_ver sgate_ver");
		out.println("\t\tvlog -work sgate_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/sgate.v");               
	}
	out.println("\n\n\t}\n");
	out.println("\tif {($modelsim_ae==0)} {");
	if (m_strHDLExt.equals(".vhd")){
		out.println("\t\t# We need these atoms for RTL simulation as well as gate for WYSIWYG models (DLL etc)");
		out.println("\tvlib ${sim_family_name}");
		out.println("\tvmap ${sim_family_name} ${sim_family_name}");
		out.println("\tvcom -93 -work $sim_family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_family_name}_atoms.vhd");
		out.println("\tvcom -93 -work $sim_family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_family_name}_components.vhd");
		
		// These three families also get their own atom library, besides the sim_family_name one.
		if (family.equals("stratixiigx") || family.equals("hardcopyii") || family.equals("stratixgx")){
			out.println("\tvlib ${family_name}");
			out.println("\tvmap ${family_name} ${family_name}");
			out.println("\tvcom -93 -work $family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${family_name}_atoms.vhd");
			out.println("\tvcom -93 -work $family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${family_name}_components.vhd");
		}
        if (m_model.getMigrationDevice() != null){
	        out.println("\tvlib ${sim_companion_family_name}");
	        out.println("\tvmap ${sim_companion_family_name} ${sim_companion_family_name}");
	        out.println("\tvcom -93 -work ${sim_companion_family_name} $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_companion_family_name}_atoms.vhd");
	        out.println("\tvcom -93 -work ${sim_companion_family_name} $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_companion_family_name}_components.vhd");            
        }    
	} else{
		out.println("\tvlib ${sim_family_name}_ver");
		out.println("\tvmap ${sim_family_name}_ver ${sim_family_name}_ver");
		out.println("\tvlog -work ${sim_family_name}_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_family_name}_atoms.v");
		if (family.equals("stratixiigx") || family.equals("hardcopyii") || family.equals("stratixgx")){
			out.println("\tvlib ${family_name}_ver");
	        out.println("\tvmap ${family_name}_ver ${family_name}_ver");
	        out.println("\tvlog -work ${family_name}_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/${family_name}_atoms.v");         
	        }
	        if (m_model.getMigrationDevice() != null){
		        out.println("\tvlib ${sim_companion_family_name}_ver");
		        out.println("\tvmap ${sim_companion_family_name}_ver ${sim_companion_family_name}_ver");
		        out.println("\tvlog -work ${sim_companion_family_name}_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_companion_family_name}_atoms.v");                   
	        }
		}

	out.println("\t}\n\n# compiling the various files for the\n");
	out.println("\t# resetting the list\n");
	// Both lists are reset, the unused one to empty, so the two foreach loops at the end always
	// find a defined variable.
	out.println("\tset " + model_sim_lib +" \"\"\n");
	if (m_strHDLExt.equals(".vhd")){    
		out.println("\tset verilog_file_list \"\"\n");
		out.println("\tset hdl_file_ext .vhd\n");
	}else{
		out.println("\tset vhdl_file_list \"\"\n");
		out.println("\tset hdl_file_ext .v\n");
	}
	out.println("\t# adding Controller files");
	out.println("\t#lappend vhdl_file_list $rtl_source_dir/auk_qdrii_avalon_read_if.vhd\n");
	out.println("\t#lappend vhdl_file_list $rtl_source_dir/auk_qdrii_avalon_write_if.vhd\n\n");
	// Without a memory model the script prints the notice and aborts.
	out.println("\tif {$memory_model == \"NO_MEMORY_MODEL\"} {");
	out.println("\t\tputs \"\\n\"");
	out.println("\t\tputs \"***************************************************************************\"");
	out.println("\t\tputs \"***************************************************************************\"");
	out.println("\t\tputs \"No memory model selected.  Simulation will not be successful.              \"");
	out.println("\t\tputs \"Please download a memory model and place in the testbench directory.       \"");
	out.println("\t\tputs \"Run 'set memory_model <memory_model_name>' command, before re-running scipt\"");
	out.println("\t\tputs \"***************************************************************************\"");
	out.println("\t\tputs \"***************************************************************************\"");
	out.println("\t\tabort");
	out.println("\t} else {");
	// Only the first word of memory_device is compared, e.g. "A B" becomes "A". The define uses
	// clock_speed, so 250 MHz gives +define+fc25_ocf, and any other model is queued on the Verilog
	// list.
	if (make.indexOf(" ")!=-1)
		make = make.substring(0,make.indexOf(" "));
	// SAMSUNG memory models are compiled directly with the clock speed define
	if (make.equals("SAMSUNG"))
		out.println("\t\tvlog -work auk_qdrii_lib +define+fc" + clock_speed + "_ocf  ../$memory_model.v\n\t");	
	else
		out.println("\t\tlappend verilog_file_list ../$memory_model.v\n\t");

	// Gate-level runs compile only the fitted netlist. RTL runs list the generated modules, and
	// their order is the compile order.
	out.println("\t}\n\n\n\tif {$use_gate_model} {");
	out.println("\n\t\tlappend " +model_sim_lib+ " ../../simulation/modelsim/$toplevel_name" + simgenExt);
	out.println("\t} else {");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_clk_gen${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_addr_cmd_reg${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_addr_cmd_wrapper${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_cq_cqn_group${hdl_extension}");
	// The extra capture_group module is listed only for the family that normalizes to cycloneii.
	if (family.equals("cycloneii"))
	{
		out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_capture_group${hdl_extension}");
	}
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_read_group${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_capture_group_wrapper${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_resynch_reg${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_write_group${hdl_extension}");
	
	// Here any value above 0 adds the pipeline modules.
	if( pipeline_address_command > 0){
		out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_pipeline_addr_cmd${hdl_extension}");
		out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_pipeline_wdata${hdl_extension}");
	}
	if (pipeline_read_data > 0)
		out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_pipeline_rdata${hdl_extension}");
	
	if (m_strHDLExt.equals(".vhd")){
		// The empty UNUSED library is created only for VHDL projects.
		out.println("\t\t# Simgen references an unused UNUSED library!\n\t\tvlib UNUSED\n\t\tvmap UNUSED UNUSED");
    }
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_datapath${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_test_group${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_train_wrapper${hdl_extension}");
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_pipe_resynch_wrapper${hdl_extension}");
	// The controller wrapper is taken with the simulation-netlist extension, .vo or .vho, not the
	// HDL one.
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_avalon_controller_ipfs_wrap"+ simgenExt);
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_qdrii_sram${hdl_extension}");
    out.println("\t\tlappend " +model_sim_lib+ " ../../$wrapper_name${hdl_extension}");
    out.println("\t\tlappend " +model_sim_lib+ " ../../qdrii_pll_${pll_family}${hdl_extension}");
	
    // DQS reads on families other than the two older ones use the DLL module; every other case
    // uses the non-DQS PLL, matching the files createPLL writes.
    if (!getPrivateValue("use_dqs_for_read").equals("0") && !getPrivateValue("family").equalsIgnoreCase("Stratix") && !getPrivateValue("family").equalsIgnoreCase("Stratix GX") ){
        out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_dll${hdl_extension}");
    }else{
    	out.println("\t\tlappend " +model_sim_lib+ " ../../qdrii_pll_${pll_family}" + "_non_dqs" + "${hdl_extension}");
    }
    // Regression runs add every example_lfsr file found by glob, plus two more modules.
    if(isRegression){
    	out.println("\t\tset dir_files [glob -nocomplain \"../../example_lfsr*${hdl_extension}\"]");
    	out.println("\t\tforeach a $dir_files {");
        out.println("\t\t\t\tlappend " +model_sim_lib+ " $a");
        out.println("\t\t}");
        out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_pipeline_test_complete${hdl_extension}");
        out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_av_master${hdl_extension}");
    
    }
	out.println("\t\tlappend " +model_sim_lib+ " ../../${wrapper_name}_auk_${mem_type}_example_driver${hdl_extension}");
    out.println("\t\tlappend " +model_sim_lib+ " ../../$toplevel_name${hdl_extension}");
	out.println("\n\t}");

	// The new testbench is always Verilog and joins the Verilog list even in VHDL projects, with
	// the wrapper and DLL names passed as defines. It comes after the closing brace, so it applies
	// to gate-level runs as well.
	if (useNewTB){
		out.println("\t\tlappend verilog_file_list \"+define+WRAPPER_NAME=${wrapper_name} +define+DLL_NAME=${wrapper_name}_auk_${mem_type}_dll ../${new_testbench_name}.v\"");
	}	
	out.println("\t\tlappend " +model_sim_lib+ " ../$testbench_name${hdl_extension}");

	// Verilog entries are compiled through eval, so a quoted entry with defines splits into
	// separate vlog arguments.
	if (m_strHDLExt.equals(".vhd")){
		out.println("\tforeach i $" +model_sim_lib+ " {\n\t\tputs \"vcom -93 -work auk_qdrii_lib $i\"");
		out.println("\t\tvcom -93 -work auk_qdrii_lib $i\n\t}");
		out.println("\tforeach i $verilog_file_list {\n\t\tputs \"vlog -work auk_qdrii_lib $i\"");
		out.println("\t\teval vlog -work auk_qdrii_lib $i\n\t}");
	}else{
		out.println("\tforeach i $vhdl_file_list {\n\t\tputs \"vcom -93 -work auk_qdrii_lib $i\"");
		out.println("\t\tvcom -93 -work auk_qdrii_lib $i\n\t}");
		out.println("\tforeach i $" +model_sim_lib+ " {\n\t\tputs \"eval vlog -work auk_qdrii_lib $i\"");
		out.println("\t\teval vlog -work auk_qdrii_lib $i\n\t}");
	}

	out.println("# simulate the system");
	out.println("# add companion device library if needed");
	
	if (useNewTB){
		// The new testbench's parameters start at 0 and are read from
		// ../../<wrapper>_qdr_settings.txt, the file writeQDRSettingsFile writes in the project
		// directory. Each line is split at "=", and keys are matched by case-insensitive regexp,
		// so any name containing the pattern matches.
		out.println("set settings_addr_bits 0");
        out.println("set settings_data_bits 0");
        out.println("set settings_burst_mode 0");
        out.println("set settings_latency 0");
        out.println("set settings_avl_data_width_multiply 0");
        out.println("set settings_number_chip_wide 0");
        out.println("set settings_number_chip_deep 0");
        out.println("set settings_frequency 0");
        out.println("set settings_half_period 0");
        out.println("\tset settings_fileid [open ../../${wrapper_name}_qdr_settings.txt r]");
        out.println("\twhile {[gets $settings_fileid line] >= 0} {");
        out.println("\t\tset variable_name [split $line =]");
        out.println("\t\tif {[regexp\t-nocase\t{memory_address_width}\t[lindex $variable_name 0]]}\t{set settings_addr_bits [lindex $variable_name 1]}");
        out.println("\t\tif {[regexp\t-nocase\t{mem_dq_per_cq}\t[lindex $variable_name 0]]}\t{set settings_data_bits [lindex $variable_name 1]}");
        out.println("\t\tif {[regexp\t-nocase\t{memory_burst_length}\t[lindex $variable_name 0]]}\t{set settings_burst_mode [lindex $variable_name 1]}");
        out.println("\t\tif {[regexp\t-nocase\t{memory_latency}\t[lindex $variable_name 0]]}\t{set settings_latency [lindex $variable_name 1]}");
        out.println("\t\tif {[regexp\t-nocase\t{avl_data_width_multiply}\t[lindex $variable_name 0]]}\t{set settings_avl_data_width_multiply [lindex $variable_name 1]}");
        out.println("\t\tif {[regexp\t-nocase\t{num_chips_wide}\t[lindex $variable_name 0]]}\t{set settings_number_chip_wide [lindex $variable_name 1]}");
        out.println("\t\tif {[regexp\t-nocase\t{num_chips_deep}\t[lindex $variable_name 0]]}\t{set settings_number_chip_deep [lindex $variable_name 1]}");
        // The half period is the part before the decimal point of 1/(2f) times 10^6, roughly 2500
        // for 200 MHz.
        out.println("\t\tif {[regexp\t-nocase\t{clock_freq_in_mhz}\t[lindex $variable_name 0]]}\t{set settings_settings_frequency [lindex $variable_name 1]; set settings_half_period [lindex [split [expr {1.0/(2*$settings_settings_frequency) * 1000 * 1000}] .] 0]}");
        out.println("\t}");
        out.println("\tclose $settings_fileid");
	}
	
	// For gate-level runs, VHDL annotates timing with -sdftyp on top_level. Verilog copies the
	// .sdo file next to the script and adds transport delays, with the companion library when a
	// migration device exists.
	out.println("\tif {$use_gate_model} {");
	if (m_strHDLExt.equals(".vhd")){
		out.println("\t\t\t vsim -t ps -sdftyp /${testbench_name}/top_level=../../simulation/modelsim/${toplevel_name}_vhd.sdo auk_qdrii_lib.${testbench_name}");
    } else{
        out.println("\t\t\tfile copy -force ../../simulation/modelsim/${toplevel_name}_v.sdo ${toplevel_name}_v.sdo");
        if(m_model.getMigrationDevice() != null)
			out.println("\t\t\tvsim -t ps +transport_path_delays +transport_int_delays -L ${family_name}_ver -L ${sim_companion_family_name}_ver auk_qdrii_lib.${testbench_name}");          
		else
			out.println("\t\t\tvsim -t ps +transport_path_delays +transport_int_delays -L ${family_name}_ver auk_qdrii_lib.${testbench_name}");
	}
	out.println("\t\t# Turn off IEEE library warnings\n\t\tset NumericStdNoWarnings 1\n\t\tset StdArithNoWarnings 1");
	out.println("\t\tif {$use_waves} {do wave.do}\n\t\trun 20ms");
	out.println("\t} else {");
	// For RTL runs, the new testbench receives its parameters as generics from the settings read
	// above; otherwise the regular testbench is started.
	if (m_strHDLExt.equals(".vhd")){
		if (useNewTB){
			out.println("\t\t\tvsim -t ps -Greal_addr_bits=$settings_addr_bits -Gdata_bits=$settings_data_bits -Gburst_mode=$settings_burst_mode -Glatency=$settings_latency -Gavl_data_width_multiply=$settings_avl_data_width_multiply -Gnumber_chip_wide=$settings_number_chip_wide -Gnumber_chip_deep=$settings_number_chip_deep -Ghalf_period=$settings_half_period auk_qdrii_lib.${new_testbench_name}");
		}
		else
			out.println("\t\t\tvsim -t ps auk_qdrii_lib.${testbench_name}");
	}else{
		if(m_model.getMigrationDevice() != null)
		{
			if (useNewTB){
				out.println("\t\t\tvsim -t ps  -L sgate_ver -L lpm_ver -L altera_mf_ver -L ${sim_family_name}_ver -L ${sim_companion_family_name}_ver -Greal_addr_bits=$settings_addr_bits -Gdata_bits=$settings_data_bits -Gburst_mode=$settings_burst_mode -Glatency=$settings_latency -Gavl_data_width_multiply=$settings_avl_data_width_multiply -Gnumber_chip_wide=$settings_number_chip_wide -Gnumber_chip_deep=$settings_number_chip_deep -Ghalf_period=$settings_half_period  auk_qdrii_lib.${new_testbench_name}");
			}else{
				out.println("\t\t\tvsim -t ps  -L sgate_ver -L lpm_ver -L altera_mf_ver -L ${sim_family_name}_ver -L ${sim_companion_family_name}_ver  auk_qdrii_lib.${testbench_name}");
			}
		}else{
			if (useNewTB)
				out.println("\t\t\tvsim -t ps  -L sgate_ver -L lpm_ver -L altera_mf_ver -L ${sim_family_name}_ver -Greal_addr_bits=$settings_addr_bits -Gdata_bits=$settings_data_bits -Gburst_mode=$settings_burst_mode -Glatency=$settings_latency -Gavl_data_width_multiply=$settings_avl_data_width_multiply -Gnumber_chip_wide=$settings_number_chip_wide -Gnumber_chip_deep=$settings_number_chip_deep -Ghalf_period=$settings_half_period auk_qdrii_lib.${new_testbench_name}");
			else
				out.println("\t\t\tvsim -t ps  -L sgate_ver -L lpm_ver -L altera_mf_ver -L ${sim_family_name}_ver auk_qdrii_lib.${testbench_name}");
		}
	}
	
	// Unlike the gate-level branch, the RTL branch always loads wave.do, whatever use_waves says.
	out.println("\n\t\t# Turn off IEEE library warnings\n\t\tset NumericStdNoWarnings 1\n\t\tset StdArithNoWarnings 1\n\t\tdo wave.do\n\t\trun 20ms\n\t}");
        
	} catch (IOException ie){
		ie.printStackTrace();        
    }finally {
		if (out != null)
			out.close();    
	}
	// Written after the script is closed, even when writing the script failed.
	writeWaveFile();
        
	}

	/**
	 * Writes wave.do next to the simulation script. It lists clock, result and driver signals
	 * under <toplevel>_tb/top_level, then memory pins named from qdrii_pin_prefix, then fixed view
	 * settings.
	 */
	private void writeWaveFile(){
 
		System.out.println("-----createSimulationScript");
		PrintWriter out = null;
		String waveFilename = "wave.do";
		String testbench_name;
		String pin_pref, suffix;
		String strDir = FLOW_MANAGER().getProjectDirectory() + File.separator +
    	"testbench" + File.separator + "modelsim" ;
		int num_chip_wide, num_chip_deep;
    	waveFilename = strDir + File.separator + waveFilename;
    	getPrivateValue("wrapper_name");
		getPrivateValue("family").replaceAll("\\s","").toLowerCase();    
		// Signal paths start at the testbench name, e.g. top_tb/top_level/sys_clk.
		testbench_name = getPrivateValue("toplevel_name") + "_tb";
		pin_pref = getPrivateValue("qdrii_pin_prefix");
		suffix = null;
		
		// Non-numeric chip counts throw NumberFormatException, which is not caught here.
		num_chip_wide = Integer.parseInt(getPrivateValue("num_chips_wide"));
		num_chip_deep = Integer.parseInt(getPrivateValue("num_chips_deep"));
	    
		try{
	    	out = new PrintWriter(new FileWriter( waveFilename ));
	    	out.println("onerror {resume}");
	    	out.println("quietly WaveActivateNextPane {} 1");
	    	out.println("virtual type { Write_Idle Write Unused Write_Pause} Write");
	    	out.println("virtual type { Read_Idle Unused Read Read_Pause} Read");
	    	out.println("add wave -noupdate -divider -height 20 {Clock Signals}");
	    	out.println("add wave -noupdate -format Logic -label {incoming clock} -radix hexadecimal "+ testbench_name + "/clock_source");
			out.println("add wave -noupdate -format Logic -label {system reset} -radix hexadecimal " +  testbench_name + "/system_reset_n");
			out.println("add wave -noupdate -format Logic -label {system clock} -radix hexadecimal " + testbench_name + "/top_level/sys_clk");
			out.println("add wave -noupdate -format Logic -label {write clock} -radix hexadecimal " + testbench_name + "/top_level/write_clk");
			out.println("add wave -noupdate -divider -height 20 {Test Result Signals}");
			out.println("add wave -noupdate -format Logic -label {fail} -radix hexadecimal " + testbench_name + "/top_level/fail");
			out.println("add wave -noupdate -format Logic -label {fail permanent} -radix hexadecimal " + testbench_name + "/top_level/fail_permanent");
			out.println("add wave -noupdate -format Logic -label {test complete} -radix hexadecimal " + testbench_name + "/top_level/test_complete");
			out.println("add wave -noupdate -format Logic -label {training done} -radix hexadecimal " + testbench_name + "/top_level/training_done");
			out.println("add wave -noupdate -format Logic -label {training incorrect} -radix hexadecimal " + testbench_name + "/top_level/training_incorrect");
			out.println("add wave -noupdate -format Logic -label {training pattern not found} -radix hexadecimal " + testbench_name + "/top_level/training_pattern_not_found");
			out.println("add wave -noupdate -divider -height 20 {Example Driver}");
			out.println("add wave -noupdate -format Logic -label {Avalon write address} -radix hexadecimal " + testbench_name + "/top_level/Avl_wr_addr");
			out.println("add wave -noupdate -format Logic -label {Avalon write data} -radix hexadecimal " + testbench_name + "/top_level/Avl_wr_data");
			out.println("add wave -noupdate -format Logic -label {Avalon write byte enable_n} -radix hexadecimal " + testbench_name + "/top_level/Avl_wr_be");
			out.println("add wave -noupdate -format Logic -label {Avalon write} -radix hexadecimal " + testbench_name + "/top_level/Avl_write");
			out.println("add wave -noupdate -format Logic -label {Avalon write wait} -radix hexadecimal " + testbench_name + "/top_level/Avl_wr_wait");
			out.println("add wave -noupdate -format Logic -label {Avalon read address} -radix hexadecimal " + testbench_name + "/top_level/Avl_rd_addr");
			out.println("add wave -noupdate -format Logic -label {Avalon read} -radix hexadecimal " + testbench_name + "/top_level/Avl_read");
			out.println("add wave -noupdate -format Logic -label {Avalon read wait} -radix hexadecimal " + testbench_name + "/top_level/Avl_rd_wait");
			out.println("add wave -noupdate -format Logic -label {Avalon read data} -radix hexadecimal " + testbench_name + "/top_level/Avl_rd_data");
			out.println("add wave -noupdate -format Logic -label {Avalon read data valid} -radix hexadecimal " + testbench_name + "/top_level/Avl_rd_datavalid");
			out.println("add wave -noupdate -format Logic -label {Expected data} -radix hexadecimal " + testbench_name + "/top_level/example_driver/expected_data");
			out.println("TreeUpdate [SetDefaultTree]");
			out.println("quietly WaveActivateNextPane");

	    	// A single chip uses unsuffixed pin names.
	    	if (num_chip_wide <= 1 && num_chip_deep <= 1){
                out.println("add wave -noupdate -divider -height 20 {QDRII Memory Signals}");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "a");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "d");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "wpsn");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "bwsn");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "q");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "rpsn");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "k");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "kn");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "cq");
                out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "cqn");
	    	} else {
                // Otherwise each chip at depth i and width j gets suffix _j_i on a, wpsn, bwsn and
                // rpsn, _j on d, q, cq and cqn, and none on k and kn. For example, 2 wide and 1
                // deep gives _0_0 and _1_0, while a width of 0 with depth above 1 adds no memory
                // signals.
                for (int i = 0; i < num_chip_deep; i++){
                    for (int j = 0; j < num_chip_wide; j++){
                        suffix = "_" + j + "_" + i;
                        out.println("add wave -noupdate -divider -height 20 {QDRII Memory Signals "+ j + "}");
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "a" + suffix);
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "d_" + j);
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "wpsn" + suffix);
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "bwsn" + suffix);
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "q_" + j);
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "rpsn" + suffix);
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "k" );
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "kn");
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "cq_" + j);
                        out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/top_level/" + pin_pref + "cqn_" + j);
                    }
                }
	    	}
	    	out.println("TreeUpdate [SetDefaultTree]");
		    out.println("WaveRestoreCursors {{Cursor 1} {0 ps} 0} {{Cursor 2} {0 ps} 0} {{Cursor 3} {0 ps} 0} {{Cursor 4} {0 ps} 0}");
			out.println("configure wave -namecolwidth 201");
			out.println("configure wave -valuecolwidth 156");
			out.println("configure wave -justifyvalue left");
			out.println("configure wave -signalnamewidth 1");
			out.println("configure wave -snapdistance 10");
			out.println("configure wave -datasetprefix 0");
			out.println("configure wave -rowmargin 4");
			out.println("configure wave -childrowmargin 2");
			out.println("configure wave -gridoffset 0");
			out.println("configure wave -gridperiod 1");
			out.println("configure wave -griddelta 40");
			out.println("configure wave -timeline 0");
			out.println("update");
			// The initial view spans 0 ps to 21 us.
			out.println("WaveRestoreZoom {0 ps} {21 us}");
		} catch ( IOException e ) {  
		         e.printStackTrace();
		 } finally {
		         if ( out != null )  
		                 out.close();
		}
	}
	
	
    // Also sets the HDL comment prefix
    private String getFileExtension(){
    // Returns null and leaves m_strCmnt unset when the HDL type matches neither name; the
    // comparisons ignore case.
    String ext = null;
    
    if ( FLOW_MANAGER().getHdlType().equalsIgnoreCase("vhdl")) {
        ext = ".vhd";
        m_strCmnt="--";
    } else
    if ( FLOW_MANAGER().getHdlType().equalsIgnoreCase("verilog"))  {
        ext = ".v";
        m_strCmnt="//";
    }

    return ext;
    }
    
    /**
     * Returns the private's value as text, or null after printing a trace when the entry is
     * missing. The cast throws ClassCastException if the entry isn't a NetlistPrivate.
     */
    private String getPrivateValue (String strName){
    	String value = null;
    	try{
    		value = ((NetlistPrivate)m_model.getPrivate(strName)).getValue();
    	}
    	catch(EntryNotFoundException e){
    		e.printStackTrace();
    	}
    	return value;
    }
    
    
    
    /**
     * Called by the flow manager during runQuartusTcl for this listener. Every remaining token is
     * appended to tclOutput, which the caller recreates before each run.
     */
    public void dataReceived(ProcessEvent pe)
	{
    	while ( pe.hasMoreTokens() ){
    		String data = pe.nextToken("");
    		tclOutput.append(data);
    	}
	}
}
