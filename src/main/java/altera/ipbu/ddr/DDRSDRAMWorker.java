/*
 * Generates a DDR SDRAM controller variation inside a plugin flow. plugin_prepare registers the
 * generated files with the plugin manager and the netlist file list, and plugin_start runs the
 * generation steps in a fixed order. The timing calls run first, then writeDDRSettingsFile writes
 * the <top>_ddr_settings.txt key=value file that the Perl datapath generator and the constraints
 * Tcl script read. Later steps copy testbench, simulation and Tcl helper files, build PLL wizard
 * files from computed phase settings, and remove .tmp files. External tools (Perl, the Tcl runner,
 * qmegawiz) run as child processes and their output is echoed to standard output. The counter
 * nTiming and the buffer m_tclOutput are instance state shared between the Tcl-writing steps, and
 * most failures are caught and printed rather than thrown.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;
import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;
import altera.ipbu.util.FileParser;
import altera.ipbu.util.FileUtil;
import altera.ipbu.util.TclEncoder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ProcessListener so it can pass itself to runQuartusTcl and collect the script's
 * output through dataReceived.
 */
public class DDRSDRAMWorker extends BasePluginWorkerObject implements ProcessListener 
{
    /**
     * Set once in plugin_initialize; every other method reads privates and settings through it, so
     * plugin_initialize must run before plugin_prepare or plugin_start.
     */
    private DDRSDRAMModel m_objModel;
    
    protected void plugin_initialize() throws Exception
    {
        // The cast throws ClassCastException if the base object carries a model of any other type.
        m_objModel = (DDRSDRAMModel)OBJBASE().getModel();
    }
    
    protected void plugin_start() throws Exception
    {
    	// The timing parse and getTiming come first; the settings file written next reads the
    	// model's timing values and extraSettings.
    	runTclScript();
    	m_objModel.getTiming();
    	// The settings file must exist before runPerlScript, whose command line passes it with -f.
    	writeDDRSettingsFile();
    	runPerlScript();
        // runPerlScript has just copied <top>_tb into the project directory; copyTestbenchFiles
        // moves it on into the testbench subfolder.
        copyTestbenchFiles();
        // copyVerifyWrapper throws FileNotFoundException when verify_wrapper.tcl is missing, which
        // ends plugin_start before any later step runs.
        copyVerifyWrapper();
        createDDRLibPath();
        // createPLL reads phases from extraSettings, so it depends on the timing steps above
        // having run.
        createPLL();
        copyBatchFile();
        // addFlowCmd reads nTiming, which is counted by the writeController calls made from
        // copyVerifyWrapper and copyBatchFile, so it has to come after both.
        addFlowCmd();
        copyModelsimScript();
        writeSimgenBlackBoxFile();
        createSimgenInitFile();
        // Runs last so the .tmp files left by the earlier tools are removed from the project
        // directory.
        deleteFiles();
        // getPrivateValue yields "" for a missing private, so both a missing and a blank prefix
        // are stored as the NULL_STRING marker, after all files that used the prefix have been
        // written.
        if ( getPrivateValue("pin_prefix").trim().equals("") )
        {
        	m_objModel.setPinPrefix( "NULL_STRING" );
        }
    }
    
    /**
     * Builds fileList in a fixed order and then refers to entries by index, so the order of the
     * add calls is a contract: 0 to 7 are fixed library files (6 is the chosen init file), 8
     * dqs_group, 9 clk_gen, 10 datapath, 11 sdram, 12 the example top level, 13 its testbench and
     * 14 the DLL wrapper, which exists only for the Stratix family.
     */
    protected void plugin_prepare() throws Exception
    {
        List      fileList;
        String    fileExt=null;
        fileList = new ArrayList();
        String    wrapperName = FLOW_MANAGER().getNetlistTop();
        String    exampleInstanceName =  getPrivateValue("top_level");
        String    familyName=m_objModel.getPrivate("family").getValue();
        int type = -1;
  
        // Gives ".vhd" or ".v"; for any other HDL type it returns null.
        fileExt=getFileExtension();
        
        // type starts at 2 and becomes 1 only for a VHDL extension; it is the last argument of
        // each generated-file addFile call below.
        type=2;

	    // The conditional block below always adds exactly one init file, which keeps
	    // auk_ddr_controller.vhd at index 7 and the wrapper files at 8 onward.
	    fileList.add("auk_ddr_tb_functions.vhd");	
	    fileList.add("auk_ddr_functions.vhd");
	    fileList.add("auk_ddr_input_buf.vhd");
	    fileList.add("auk_ddr_timers.vhd");
	    fileList.add("auk_ddr_avalon_if.vhd");
	    fileList.add("auk_ddr_bank_details.vhd");
	    
	    // conditional initialization file based on memory type
	    String memType = getPrivateValue("gMEM_TYPE");
	    // A missing gMEM_TYPE reads as "", which matches neither branch and selects
	    // auk_ddr_init.vhd.
	    if (memType.equals("ddr2_sdram"))
	    	{
	    	fileList.add("auk_ddr2_init.vhd");
	    	} 
	    	else
	    	{
	    	if (memType.equals("gddr_sdram") || memType.equals("mobile_ddr_sdram"))
	    		{
	        	fileList.add("auk_custom_init.vhd");
	        	} 
	        	else
	        	{
        		fileList.add("auk_ddr_init.vhd");
	        	}
	    	}
	    
	    fileList.add("auk_ddr_controller.vhd");
	    
        // With wrapper "mem" and Verilog, these four entries become mem_auk_ddr_dqs_group.v,
        // mem_auk_ddr_clk_gen.v, mem_auk_ddr_datapath.v and mem_auk_ddr_sdram.v.
        fileList.add(wrapperName+"_auk_ddr_dqs_group" + fileExt);    
        fileList.add(wrapperName+"_auk_ddr_clk_gen" + fileExt);
        fileList.add(wrapperName+"_auk_ddr_datapath"+fileExt);
        fileList.add(wrapperName+"_auk_ddr_sdram"+fileExt);
        fileList.add(exampleInstanceName     + fileExt);
        fileList.add(exampleInstanceName+"_tb"+fileExt);
        
        
        // Checked after the list is built; type only feeds the netlist registrations further down.
        if(fileExt.equalsIgnoreCase(".vhd"))
            type=1;
            
        // The DLL wrapper is appended last, so it can only be at index 14 when this family test
        // holds.
        if ( m_objModel.isStratixFamily(familyName) )
        {
            // DLL wrapper
            fileList.add(wrapperName+"_auk_ddr_dll"+fileExt );
        }              
         
        // The descriptions match indexes 8 to 11 of the list built above.
        PLUGIN_MANAGER().addGenerateTimeFile((String)fileList.get(8),
                "Design file containing the datapath byte groups.");
        PLUGIN_MANAGER().addGenerateTimeFile((String)fileList.get(9),
                "Design file containing the clock output generators.");
        PLUGIN_MANAGER().addGenerateTimeFile((String)fileList.get(10),
                "Design file that instantiates the byte groups and the clock output generators.");
        PLUGIN_MANAGER().addGenerateTimeFile((String)fileList.get(11),
                "Design file that instantiates the controller logic and the datapath.");
        
        if ( m_objModel.isStratixFamily(familyName) )
        {
            // Index 14 exists only inside this same family test, so the get call cannot run past
            // the list.
            PLUGIN_MANAGER().addGenerateTimeFile((String)fileList.get(14),
                    "Design file containing the Stratix or Stratix II DLL.");
        }
              
        // The example design (index 12) is listed at top level, while its testbench (index 13) is
        // listed with a "testbench | " prefix.
        PLUGIN_MANAGER().addGenerateTimeFile( (String)fileList.get(12),
                " Example top-level design file.");
        PLUGIN_MANAGER().addGenerateTimeFile("testbench | "+(String)fileList.get(13),
                "Testbench for the example top level design file.");
        
        
                
        // These names match the scripts, log and settings file that copyBatchFile,
        // copyVerifyWrapper and writeDDRSettingsFile produce during plugin_start.
        PLUGIN_MANAGER().addGenerateTimeFile("add_constraints_for_"+wrapperName+".tcl",
                "DDR constraints script.");
        PLUGIN_MANAGER().addGenerateTimeFile("verify_timing_for_"+wrapperName+".tcl",
                "Post-compilation timing analysis script.");
        PLUGIN_MANAGER().addGenerateTimeFile("constraints_out.txt",
                "Log file that IP Toolbench creates while generating the add constraints script.");
        PLUGIN_MANAGER().addGenerateTimeFile(wrapperName+"_ddr_settings.txt",
                "Critical settings file that stores the custom variation's parameters. IP Toolbench uses this file to generate the add constraints script. The verify timing script and the DDR Timing Wizard also read this file.");
        PLUGIN_MANAGER().addGenerateTimeFile(wrapperName+"_pre_compile_ddr_timing_summary.txt",
                "Log file that stores the results of the precompilation system timing analysis.");

        String relPath=m_objModel.getCoreRefPath();
        
        // When the core reference path is anything other than "./", the current directory is also
        // registered as an entry with arguments 2, 1, 5.
        if (!relPath.equals("./")) {
            ((NetlistWriteableFileInterface)FILES()).addFile("./",2,1,5 );
        }
        
        ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(1), 1 );
        ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(8),2,2,type);
        ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(9),2,2,type);
        ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(10),2,2,type);
        ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(11),2,2,type);
                
        				
        // The DLL wrapper is registered only under the same family test that added it to the list.
        if ( m_objModel.isStratixFamily(familyName) )
        {
		((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(14),2,2,type);
        }

		// The VHDL-only private points the simgen section at the datapath package file, named
		// after the wrapper, e.g. mem_auk_ddr_datapath_pack.vhd.
		NetlistWriteablePrivateInterface simgenPrivates = (NetlistWriteablePrivateInterface)PRIVATES().getPluginPrivateSection("simgen");

		String hdl = FLOW_MANAGER().getHdlType();
		if (hdl.equalsIgnoreCase("vhdl"))
		{
			simgenPrivates.addModifyPrivate(new NetlistPrivate("nativelink_includes", 
					wrapperName+"_auk_ddr_datapath_pack.vhd" ) );
		}
				
    }
    
	/**
	 * Removes every entry in the top level of the project directory whose name ends in .tmp or
	 * .tmp2; subdirectories are not visited and delete failures are ignored.
	 */
	private void deleteFiles()
	{
		File tempDir = new File( FLOW_MANAGER().getProjectDirectory() );
		String[] files = tempDir.list();
		
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].endsWith(".tmp") || files[i].endsWith(".tmp2"))
			{
				File file = new File(tempDir, files[i]);
				file.delete();
			}
		}
	}
    
    /**
     * Each call asks the flow manager again; the comparison ignores case, so "VHDL" and "vhdl"
     * both give ".vhd".
     */
    private String getFileExtension()
    {
        String fileExt=null;
        if(FLOW_MANAGER().getHdlType().equalsIgnoreCase("vhdl"))
        {
            fileExt=".vhd";
        }
        else if (FLOW_MANAGER().getHdlType().equalsIgnoreCase("verilog"))
        {
            fileExt=".v";
        }
        return fileExt;
    }
    
    /**
     * Copies inFile line by line, ending each line with the platform line separator, then writes
     * appendLine with no newline after it. On IOException the trace is printed and outFile may be
     * left partly written.
     */
    private void copyFileAndAppend( String inFile, String outFile, String appendLine )
    {
		try
		{
			
			BufferedReader in = new BufferedReader(new FileReader(inFile));
			BufferedWriter out = new BufferedWriter(new FileWriter(outFile));
		    String line;
		    
		    //First copy the input file line by line
		    
			while((line = in.readLine()) != null)
			{
				out.write(line);
				out.newLine();
			}
			
			//Now let's add our line
			out.write(appendLine);
			
			// Closing flushes the buffered writer; until then the appended line may not be on
			// disk.
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Builds simgen_init.txt in the project directory from common/misc/simgen_info.txt under the
	 * tool root directory, with one parameter line added at the end.
	 */
	private void createSimgenInitFile()
	{
		String slash = File.separator;
		String inFileName = null;
		try
		{
		// If getQuartusRootDir throws, inFileName stays null and the copy step below receives
		// null.
		inFileName = FLOW_MANAGER().getQuartusRootDir() + slash +
				"common" + slash + "misc" + slash +
				"simgen_info.txt";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		String outFileName = FLOW_MANAGER().getProjectDirectory() +
						slash + "simgen_init.txt"; 
		String appendLine = "SPL_STRING_PARAMETER=gstratix_dqs_phase";
		
		copyFileAndAppend(inFileName,outFileName,appendLine);
	}
    
	/**
	 * Builds bb_list.txt in the project directory from the tool's simgen black-box list with the
	 * datapath entity appended, e.g. wrapper "mem" adds the line "mem_auk_ddr_datapath".
	 */
	private void writeSimgenBlackBoxFile()
	{
		String inFileName = null;
		String outFileName = FLOW_MANAGER().getProjectDirectory() +
				File.separator + "bb_list.txt";
		try
		{
		inFileName = FLOW_MANAGER().getQuartusRootDir() +
				File.separator + "libraries" +
				File.separator + "megafunctions" +
				File.separator + "simgen_blackbox_list.txt";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String appendLine = FLOW_MANAGER().getNetlistTop() + "_auk_ddr_datapath";
		
		copyFileAndAppend(inFileName,outFileName,appendLine);
	}

    /**
     * Copies the example top level and its testbench, plus sibling files sharing their name
     * prefixes, from the output directory into the project directory. It then runs the
     * generate_ddr_datapath Perl script with the core directory and three tool library folders on
     * the include path, the settings file after -f and the project directory after -o.
     */
    private void runPerlScript()
    {
                
        // Exactly 14 slots, filled as 0 to 13 below; adding an argument means resizing the array.
        String cmdArray[] = new String[14]; 
        
        String testbenchDir = FLOW_MANAGER().getOutputDirectory()+
                      File.separator+"testbench"+File.separator;  
        String srcDir = FLOW_MANAGER().getOutputDirectory()+File.separator;
        String dstDir = FLOW_MANAGER().getProjectDirectory()+File.separator;
        
       
        
        System.out.println("@Example instance "+getPrivateValue("top_level"));
        System.out.println("@source           "+srcDir); 
        System.out.println("@source_tb        "+testbenchDir); 
        System.out.println("@dest             "+dstDir); 
        

        String exampleInstanceName =  getPrivateValue("top_level");	
        String fileExt=getFileExtension();
        
        //Copy the example Instance from wrapper netlist dir
        copyFile(srcDir + (exampleInstanceName+fileExt),
                 dstDir + (exampleInstanceName+fileExt));
        //Copy the example Testbench from wrapper netlist dir
        copyFile(testbenchDir + (exampleInstanceName+"_tb"+fileExt ),
                 dstDir + (exampleInstanceName+"_tb"+fileExt ));
        
        // The prefix carries a trailing underscore, so "top_x.v" matches and so does "top_tb.v"
        // from the output folder, while "top.v" itself is handled by the explicit copy above.
        wildCardCopy( srcDir, dstDir, (exampleInstanceName+"_"),fileExt,false  );
        // Picks up helper files named "<top>_tb_*" from the testbench folder, e.g.
        // "top_tb_model.v", but not "top_tb.v".
        wildCardCopy( testbenchDir,dstDir,(exampleInstanceName+"_tb_"),fileExt,false   );
        
       
        try
        {
            System.out.println("~~~~~~~~~~ "+System.getProperty("QUARTUS_ROOTDIR"))		;
            System.out.println("~~~~~~~~~~ "+FLOW_MANAGER().getQuartusRootDir())		;
            System.out.println("~~~~~~~~~~ "+FLOW_MANAGER().getClass())					;

        	// Each include directory takes its own -I argument, followed by the script path and
        	// the -f and -o options with their values.
        	cmdArray[0] = FLOW_MANAGER().getPerlExe() ; 
        	cmdArray[1] = "-I"                        ; 
        	cmdArray[2] = FLOW_MANAGER().getCoreDirectory()             ;
        	cmdArray[3] = "-I"                        ; 
        	cmdArray[4] = FLOW_MANAGER().getQuartusRootDir()+File.separator+"sopc_builder"+File.separator+"bin" ; 
        	cmdArray[5] = "-I"                        ; 
        	cmdArray[6] = FLOW_MANAGER().getQuartusRootDir()+File.separator+"sopc_builder"+File.separator+"bin"+File.separator+"europa" ; 
        	cmdArray[7] = "-I"                        ;    
        	cmdArray[8] = FLOW_MANAGER().getQuartusRootDir()+File.separator+"sopc_builder"+File.separator+"bin"+File.separator+"perl_lib" ; 
        	cmdArray[9] = FLOW_MANAGER().getCoreDirectory()+File.separator+"generate_ddr_datapath" ; 
        	cmdArray[10] = "-f"                       ; 
        	// This is the file writeDDRSettingsFile has just written, so plugin_start must call
        	// that method first.
        	cmdArray[11] = FLOW_MANAGER().getProjectDirectory()+ File.separator + FLOW_MANAGER().getNetlistTop()+"_ddr_settings.txt" ;
        	cmdArray[12] = "-o"                       ; 
        	cmdArray[13] = FLOW_MANAGER().getProjectDirectory()  ;
        	
        	for (int i=0;i<cmdArray.length;i++) {
        	    System.out.println("******** : "+cmdArray[i]) ;
        	}
            System.out.println("About to run perl command line:") ;
        	for (int i=0;i<cmdArray.length;i++) {
        	    System.out.print(cmdArray[i]+" ") ;
        	}
        	System.out.println("\n...from directory "+System.getProperty("user.dir"));
            
            // stderr is merged into stdout so that neither pipe can fill while the other is read.
            ProcessBuilder pb = new ProcessBuilder(cmdArray);
            pb.redirectErrorStream(true);
            Process p = pb.start();
            BufferedReader std_in = new BufferedReader(new
                InputStreamReader(p.getInputStream() ) );
            // With the streams merged, all diagnostics appear in the stdout loop; the second
            // reader works on the process's separate error stream.
            BufferedReader err_in = new BufferedReader(new
                InputStreamReader(p.getErrorStream() ) );
            String strLine ;
            System.out.println("Stdout output:");
            while ((strLine = std_in.readLine()) != null)
            {
                System.out.println(strLine) ;
            }
            System.out.println("Stderr output:");
            while ((strLine = err_in.readLine()) != null)
            {
                System.out.println(strLine) ;
            }
            
            // waitFor is called after stdout has been drained; a non-zero exit value is only
            // printed and does not stop plugin_start.
            System.out.println("**** -> Exit Value = " + p.waitFor() ) ;
        }
        catch (Exception e)
        {
            e.printStackTrace() ;
        }
    }
    
    /**
     * Copies each file directly inside srcDir whose name starts with prefix and ends with suffix
     * into dstDir + name, so dstDir must already end in a separator. With delete set the source is
     * removed after the copy, which makes the call a move. A missing srcDir does nothing.
     */
    private void wildCardCopy( String srcDir, String dstDir,
            String prefix, String suffix, boolean delete)
    {
        if ( new File(srcDir).exists() ) 
        {
            File[] fileArray= (new File(srcDir)).listFiles();
            
            for (int i=0; i<fileArray.length; i++) 
            {
                String file=fileArray[i].getName();
	            if ( file.startsWith(prefix) 
                     && file.endsWith(suffix) )
	            {
		            // The destination name keeps the source file name unchanged.
		            File dst = new File(dstDir + file);
		            copyFile(fileArray[i],dst);
		            
		            if (delete)
		            {
		                System.out.println(">>>>>>>>>> deleting: " +fileArray[i]);
		                fileArray[i].delete();	                
		            }
		            
		            
		            System.out.println("source: "+fileArray[i]+" destination: "+dstDir + file);
		            System.out.println(">>>>>>>>>> "+file);
	            }
            }
        }
    }
    
    public void debug(Object msg)
    {
        System.out.println("DEBUG: "+msg.toString());
    }
    
    /**
     * Delegates to the path-based copy, so the same quiet handling of a missing source applies.
     */
    private final void copyFile(File src, File dst)
    {
        copyFile(src.getPath(), dst.getPath());
    }
    
    /**
     * Copies src to dst in 1 KB chunks and then gives dst the source's modification time. A
     * missing source returns without creating dst; an IOException is swallowed, and both streams
     * are closed in finally.
     */
    private void copyFile(String src, String dst)
    {
    
        int read = 0;
        byte[] buf = new byte[1024];
        InputStream in = null;
        OutputStream out = null;

        debug("copyFile copying from " + src + " to " + dst);

        File srcf = new File(src);
        File dstf = new File(dst);
    
        // Return quietly if source does not exist.
        if (!srcf.exists()) {return;}
        
       
    
        try {
            in = new FileInputStream(srcf);          
            out = new FileOutputStream(dstf);
    
            
            // read returns -1 at end of stream, which ends the loop; each chunk writes only the
            // bytes actually read.
            for (;(-1 != (read = in.read(buf)));) {
                if (read == 0) {
                    debug("Read " + read + " bytes. This should never happen. Giving up copy.");
                    return;
                }
                out.write(buf, 0, read);
            }
            
            // Runs only after the whole loop finished without an exception.
            dstf.setLastModified(srcf.lastModified());
    
        }
        catch(IOException e) { 
        }
        finally
        {
            try {if (in != null) in.close();} catch(Exception e) { /* do nothing */ }
            try {if (out != null) out.close();} catch(Exception e) { /* do nothing */ }
        }
    }
    
    /**
     * Runs a TimingParser over the plugin's base object with the flag false; plugin_start calls
     * this before getTiming and before the settings file is written.
     */
    private void runTclScript()
    {
		TimingParser p = new TimingParser();
		
		p.parseTiming(OBJBASE(), false);
    }

    /**
     * Writes a temporary Tcl script that sets the settings-file and output-script names and the
     * constraints path, then sources generate_ddr_constraints.tcl from the constraints folder
     * beside the lib directory. The script runs in the project directory; its output is collected
     * through dataReceived, printed and saved as constraints_out.txt. The temporary script is
     * deleted in finally.
     */
    private void copyBatchFile()
    {
        File objFile=null;
        File objOutFile=null;
        PrintWriter out=null;
        try 
        {
            objFile=File.createTempFile("ddr",".tcl");
            out=new PrintWriter(new BufferedWriter(new FileWriter(objFile)));

            out.println("set user_assignment_file "+FLOW_MANAGER().getNetlistTop()+"_ddr_settings.txt");
            out.println("set constraints_out_file add_constraints_for_" + FLOW_MANAGER().getNetlistTop()+".tcl");
            // Also adds or keeps the source line for add_constraints_for_<top>.tcl in
            // auto_add_ddr_constraints.tcl, which may raise nTiming.
            writeController("add_constraints_for_"+ FLOW_MANAGER().getNetlistTop() +".tcl",false);
            // Backslashes become forward slashes and TclEncoder escapes the value, so a path with
            // spaces survives inside the quoted Tcl strings.
            String strScriptFile=new File(FLOW_MANAGER().getLibDirectory()).getParent().replace('\\','/');
            strScriptFile+="/constraints/generate_ddr_constraints.tcl";
            String constraintPath=new File(FLOW_MANAGER().getLibDirectory()).getParent().replace('\\','/');
            constraintPath+="/constraints";
            out.println("set generate_constraint_path \"" + TclEncoder.encode(constraintPath) + "\"");
            out.println("set this_file \"" + TclEncoder.encode(strScriptFile) + "\"");
            out.println("source \""+TclEncoder.encode(strScriptFile) + "\"");
            out.close();
            // A fresh buffer is needed before each run because dataReceived only appends to it.
            m_tclOutput = new StringBuffer(2048);
            OBJBASE().getFlowManager().runQuartusTcl(
                    objFile.getPath(), new File(OBJBASE().getFlowManager().getProjectDirectory()), this);
            System.out.println(m_tclOutput);
            
            // The log file name is joined with "/" rather than File.separator.
            objOutFile=new File (FLOW_MANAGER().getProjectDirectory()+ "/constraints_out.txt");
            out = new PrintWriter( new FileWriter(objOutFile));
            out.print(m_tclOutput.toString());
            out.close();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        finally
        {
            if(objFile != null && objFile.exists())
                objFile.delete();
            if(out != null)
                out.close();
        }
    }
    
    /**
     * Replaced before each Tcl run in copyBatchFile and addFlowCmd; it must be non-null whenever
     * runQuartusTcl can call dataReceived.
     */
    private StringBuffer m_tclOutput;
    
    /**
     * Drains every token of the event and appends each one, unchanged, to m_tclOutput.
     */
    public void dataReceived(ProcessEvent pe)
    {
        while(pe.hasMoreTokens())
        {
            String data=pe.nextToken("");
            m_tclOutput.append(data);
        }
    }
    
    /**
     * Writes one line naming the parent of the lib directory: a plain NAME=value assignment when
     * the separator is '/', and a "set NAME=value" line otherwise.
     */
    public void insertLib(PrintWriter out)
    {
        if(File.separatorChar == '/')
        {
            out.println("DDR_SDRAM_ROOTDIR="+ new File(FLOW_MANAGER().getLibDirectory()).getParent());
        }
        else
        {
            out.println("set DDR_SDRAM_ROOTDIR="+ new File(FLOW_MANAGER().getLibDirectory()).getParent());
        }
        
    }

    /**
     * For VHDL only, copies the core's testbench files into <project>/testbench unless the same
     * name already exists in the output directory's testbench folder. For every HDL it then copies
     * the simulation testbench files into <project>/testbench/modelsim unless they are already
     * there. Last, it moves the example testbench and its "<top>_tb_*" helpers from the project
     * root into the testbench folder, swallowing any exception.
     */
    private void copyTestbenchFiles()
    {
        if(FLOW_MANAGER().getHdlType().equalsIgnoreCase("vhdl")) 
        {
			for(int i=0; i<DDRConstants.arrIPTestbenchFiles.length; i++)
			{
			    String strInputFilename = FLOW_MANAGER().getCoreDirectory()+
			            File.separator+DDRConstants.arrIPTestbenchFiles[i];
			    String ultimateOutput =   FLOW_MANAGER().getOutputDirectory()+
			    									File.separator+  "testbench"+
			    									File.separator+  
			                                      DDRConstants.arrIPTestbenchFiles[i];
			    String strOutputFilename = FLOW_MANAGER().getProjectDirectory() + File.separator + "testbench"+
			    														File.separator +
			                                                          DDRConstants.arrIPTestbenchFiles[i];
			    // Don't replace if one already exists in the output directory
			    if (!(new File(ultimateOutput)).exists()) {
			        FileUtil.copyFile(strInputFilename, strOutputFilename);
			    }       
			}
        }

        for(int i=0; i<DDRConstants.arrModelsimTestbenchFiles.length; i++)
        {
            String strInputFilename = FLOW_MANAGER().getCoreDirectory() +
            		File.separator +DDRConstants.arrModelsimTestbenchFiles[i];
        	String strOutputFilename = FLOW_MANAGER().getProjectDirectory() + File.separator + "testbench"+
											File.separator + "modelsim"+
											File.separator +
                                              DDRConstants.arrModelsimTestbenchFiles[i];
            // Don't replace if one already exists in the project directory
            if (!(new File(strOutputFilename)).exists()) {
                FileUtil.copyFile(strInputFilename, strOutputFilename);
            }        
        }
        //Move the example testbench files from the project dir
        //into its testbench dir
        
        try
        {
            String exampleInstanceName =  getPrivateValue("top_level");	
            String fileExt=getFileExtension();
            
            String src=FLOW_MANAGER().getProjectDirectory()   + File.separator;
            String dst=FLOW_MANAGER().getProjectDirectory()   + File.separator + "testbench"   + File.separator;
            
            copyFile(src + (exampleInstanceName+"_tb"+fileExt ),
                     dst + (exampleInstanceName+ "_tb" +fileExt ));
            
            
          	// Removes the root copy once it has been copied; when there was no source, both
          	// copyFile and delete do nothing.
          	new File(src + (exampleInstanceName+"_tb"+fileExt )).delete();
	        System.out.println("___COPY TEST BENCH___");
            // The helper files are moved rather than copied, because the delete flag is true.
            wildCardCopy(src,dst,(exampleInstanceName+"_tb_"),fileExt,true);
           
            
        }
        catch (Exception e)
        {   }
        

    }
    
    
    /**
     * Writes ddr_lib_path.tcl into the output directory. The script puts <parent of lib
     * dir>/lib/tcl on auto_path only if lsearch -exact does not find it, then returns. For
     * example, a lib directory /x/ddr/lib gives /x/ddr/lib/tcl. An IOException propagates out of
     * plugin_start.
     */
    private void createDDRLibPath()
    	throws IOException
    {
    	String strCoreDir = FLOW_MANAGER().getLibDirectory();
    	File ddrDir = new File(strCoreDir).getParentFile();
    	File ddrLibDir = new File(new File(ddrDir, "lib"), "tcl" );
    	File wrapperDir = new File( FLOW_MANAGER().getOutputDirectory());
    	
    	File ddrLibPathDotTcl = new File( wrapperDir, "ddr_lib_path.tcl" );

		String ddr_lib_path = ddrLibDir.getAbsolutePath();
    	FileOutputStream outs = new FileOutputStream(ddrLibPathDotTcl);
    	PrintWriter out = new PrintWriter(outs);

		out.println("# make sure the DDR Megawizard path is on auto_path");
		// The absolute path is escaped by TclEncoder and quoted, so spaces or special characters
		// stay one Tcl word.
		out.println("set ddr_lib_path \"" + TclEncoder.encode(ddr_lib_path) + "\"");
		out.println("if { [lsearch -exact $auto_path $ddr_lib_path] == -1 } {");
		out.println("\tlappend auto_path $ddr_lib_path");
		out.println("}");

		out.println("return");
    	
		out.close();
		// Closing the PrintWriter already closes the stream beneath it; the second close is extra.
		outs.close();
    }
    
    /**
     * Looks for system_timing/verify_wrapper.tcl beside the lib directory and throws
     * FileNotFoundException if it is absent. Otherwise it registers the verify script in
     * auto_verify_ddr_timing.tcl and copies the wrapper to verify_timing_for_<top>.tcl in the
     * project directory.
     */
    private void copyVerifyWrapper()
    	throws IOException
    {
    	//find where the verify_wrapper is at
    	File mwPath = ( new File(FLOW_MANAGER().getLibDirectory()) ).getParentFile();
    	File systemTimingDir = new File(mwPath, "system_timing" );
    	File verifyWrapper = new File(systemTimingDir, "verify_wrapper.tcl");
    	
    	if (!verifyWrapper.exists() )
    	{
    		throw new FileNotFoundException("verify_wrapper.tcl");
    	}
    	
		String outputFilename = FLOW_MANAGER().getProjectDirectory()+File.separator+
		"verify_timing_for_"+ FLOW_MANAGER().getNetlistTop() +".tcl";
		
		// Flag true selects the verify file and the run_verify_timing option.
		writeController("verify_timing_for_" +FLOW_MANAGER().getNetlistTop() +".tcl",true);
		copyFile( verifyWrapper.getPath(), outputFilename );
		    	
    }

    /**
     * Counts the source lines writeController writes or keeps across both of its calls; addFlowCmd
     * only checks whether it is above 0. It is never reset on this instance.
     */
    private int nTiming=0; 

    private void writeController(String ctrlVerify, boolean flag)
    {
	    
    	/*
    	 * Writes auto_verify_ddr_timing.tcl (flag = true) or
    	 *  auto_add_ddr_constraints.tcl (flag = false) in the project dir.
    	 * A new file gets the project header and the source line for
    	 *  ctrlVerify; an existing file is read in and rewritten with the
    	 *  source line added to its #SourceList section when needed.
    	 */
    	
        PrintWriter out=null;
        String fileName=null;
        String endLine = "\n";
        boolean newFile = true, run = false;
        List fileLines = new ArrayList();
        // Drops everything from the first dot, e.g. "proj.qpf" gives "proj".
        String projectName=m_objModel.getProjectName();
        int index = projectName.indexOf('.');
        if (index != -1)
        {
        	projectName = projectName.substring(0,index);
        }

        
		try
		{
            if (flag)
	        {
			    fileName=m_objModel.getProjectPath()+File.separator+ "auto_verify_ddr_timing.tcl";
		        // The cast assumes the private is a boolean private; a missing private throws
		        // EntryNotFoundException, which the outer catch prints, and no file is written.
		        run = ((ModelBaseClass.WriteableBooleanPrivate)m_objModel.getPrivate("run_verify_timing")).getBooleanValue();    
	        }
	        else
	        {
			    fileName=m_objModel.getProjectPath()+File.separator+ "auto_add_ddr_constraints.tcl";
		        run = ((ModelBaseClass.WriteableBooleanPrivate)m_objModel.getPrivate("run_add_constraints")).getBooleanValue();    
	        }
		    
		    // Whether the file exists decides between writing a new file and rewriting the
		    // existing one.
		    File strOutputFile=new File(fileName);
		    
		    if (strOutputFile.exists())
		    {
		    		newFile = false;
		    }
		    
		    try
		    {
		        debug("****> Writing the "+ fileName  +" tcl file");
		        if(newFile)
		        {
		            /**
		             * Create the file and write out the head plus the line to include
		             * the wrapper script
		             */
			        out=new PrintWriter(new FileWriter(fileName));
			        // println adds its own newline after endLine, so extra blank lines appear
			        // between the header sections.
			        out.println("package require ::quartus::project" + endLine + endLine);
			        out.println("set project_name " +  projectName);
			        out.println("set current_revision [get_current_revision $project_name]");
			        out.println(endLine + endLine + "project_open -revision $current_revision $project_name");
			        out.println(endLine + "#SourceList");
			        
		            if(run)
		            {
				        // The source path is the core reference path with forward slashes plus the
				        // script name, e.g. "./" and "verify_timing_for_mem.tcl" give "source
				        // ./verify_timing_for_mem.tcl".
				        out.println("source "+m_objModel.getCoreRefPath().replace('\\','/')+ctrlVerify);
					    nTiming++;
			        }
				    
				    // Both markers are always written, so a later rewrite can find the list even
				    // when it starts empty.
				    out.println("#EndSourceList");   
			    }
		        else
		        {
		            /**
		             * Read the file in line by line up to #EndSourceList and add the
		             * source line for the wrapper script if it is not there yet.
		             */
		            FileReader fR	= new FileReader(fileName);
		            BufferedReader bR = new BufferedReader(fR);
		 		    String inLine = "";
		 		    boolean addNewLine = false;
		 		    boolean startList = false;
		 		    boolean lineAdded = false;
		 		    
		            // Reads lines up to and including #EndSourceList, collecting the new file's
		            // content in fileLines.
		            do
		            {
		                try
		                {
		                    inLine = bR.readLine();
				            // addNewLine just mirrors run; once set it stays true for the rest of
				            // the loop.
				            if(run) addNewLine = true;

				            // Lines before #SourceList are kept as they are. From that marker on,
				            // each line is kept, dropped, or preceded by the new source line.
				            if(!startList && !inLine.equals("#SourceList"))
				                fileLines.add(inLine);
				            if(inLine.equals("#SourceList") || startList)
				            {
				                startList = true;
				                // Takes the text from character 7 to the end of ".tcl", e.g.
				                // "source ./a.tcl" gives "./a.tcl", and compares it with the line
				                // this call would write.
				                if(inLine.length()>5 && inLine.substring(0,6).equals("source"))
				                {
				                    int length = inLine.indexOf(".tcl") + 4;
				                    String scriptName = inLine.substring(7,length);
				                    // The matching line is kept once and counted when run is true.
				                    // When run is false, or when it has already been kept, it is
				                    // dropped, which is how switching the option off removes the
				                    // script.
				                    if (scriptName.equals(m_objModel.getCoreRefPath().replace('\\','/')+
									    ctrlVerify))
									{
									    if(addNewLine && !lineAdded)
									    {
									        lineAdded = true;
									        fileLines.add(inLine);
									        nTiming++;
									    }
			                        }
							        else if(addNewLine && !lineAdded)
							        {
							            lineAdded = true;
				                        fileLines.add("source "+m_objModel.getCoreRefPath().replace('\\','/')+ctrlVerify);
				                        fileLines.add(inLine);
							            nTiming++;
							        }
							        else
							        {
							            // Other scripts' source lines are kept and also raise
							            // nTiming.
							            fileLines.add(inLine);
							            nTiming++;					            
							        }

			                    }
				                else if(inLine.equals("#EndSourceList") && addNewLine && !lineAdded)
				                {
				                    fileLines.add("source "+m_objModel.getCoreRefPath().replace('\\','/')+ctrlVerify);
			                        fileLines.add(inLine);
						            nTiming++;				            
					            }
					            else
					            {
					                fileLines.add(inLine);
					            }
	                           
					        }
			                    
	                    }
	                    catch(IOException ioe)
	                    {
	                    	ioe.printStackTrace();
					    }
			                
	                }while(!inLine.equals("#EndSourceList"));
	                
			        // The file is rewritten from fileLines alone, so anything after #EndSourceList
			        // is not carried over.
			        out=new PrintWriter(new FileWriter(fileName));
	 			    for (int i=0;i<fileLines.size();i++)
	 			        out.println(fileLines.get(i));
		        }
		        	
		        // The constraints file (flag false) always gets these two lines appended after the
		        // end marker; the Tcl removes the PRE_FLOW_SCRIPT_FILE assignment and exports
		        // assignments.
		        if(!flag)
		        {
		            out.println("set_global_assignment -name PRE_FLOW_SCRIPT_FILE quartus_sh:auto_add_ddr_constraints.tcl -remove");
		            out.println("export_assignments");
		        }
		        
		        debug("****> "+nTiming+"<****");
			    debug("****> " + fileName + " file completed!!!");
		    }
		    catch(IOException e)
		    {
		        System.err.println("****> Error writing " + fileName + " file");
		        e.printStackTrace();
		    }
		    finally
		    {
		        if(out != null) out.close();
		    }
		}
		catch(EntryNotFoundException ex) 
		{
		   ex.printStackTrace();
		}   
    }
    
    /**
     * Sets or removes the project's PRE_FLOW and POST_FLOW script assignments by running a
     * generated Tcl script. addFile, cmdList and tagList are parallel lists: index 0 is
     * auto_add_ddr_constraints.tcl with PRE_FLOW_SCRIPT_FILE, index 1 is
     * auto_verify_ddr_timing.tcl with POST_FLOW_SCRIPT_FILE. Nothing runs when both run options
     * are off.
     */
    private void addFlowCmd()
    {
        File objFile=null;
        PrintWriter out=null;
        FLOW_MANAGER().getNetlistTop();
        List addFile = new ArrayList();
        List cmdList = new ArrayList();
        List tagList = new ArrayList();

        addFile.add("auto_add_ddr_constraints.tcl");
        cmdList.add("PRE_FLOW_SCRIPT_FILE");
        addFile.add("auto_verify_ddr_timing.tcl");
        cmdList.add("POST_FLOW_SCRIPT_FILE");
		try
		{
                
		    boolean run_add_constraints = ((ModelBaseClass.WriteableBooleanPrivate)m_objModel.getPrivate("run_add_constraints")).getBooleanValue();    
		    boolean run_verify_timing = ((ModelBaseClass.WriteableBooleanPrivate)m_objModel.getPrivate("run_verify_timing")).getBooleanValue();    
		    
		    // Both flags are already read, so the non-short-circuit | behaves the same as ||.
		    if(run_add_constraints | run_verify_timing ) 
		    {
		        // The pre-flow tag follows run_add_constraints directly.
		        if(run_add_constraints)
		            tagList.add("") ;
		        else
		            tagList.add(" -remove") ;
			
		        // The post-flow tag follows nTiming, not run_verify_timing: any counted source
		        // line keeps the assignment, and none gives " -remove".
		        if(nTiming>0)
		        {
		            tagList.add("");
		        }		            
			    else
			    {
		            tagList.add(" -remove");
			    }
			    
			    
			    try 
			    {
			        debug("\n->->->\nAdding the add_constraints script to be run befor the compilation");
			        objFile=File.createTempFile("ddr",".tcl");
			        out=new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
			        // Joins project path and name with "/" and converts backslashes, since the
			        // value goes inside Tcl quotes.
			        String strPath=m_objModel.getProjectPath()+"/"+m_objModel.getProjectName();
			        strPath=strPath.replace('\\','/');
			        out.println("project_open -revision [lindex [get_project_revisions \""+strPath+"\"] 0] \""+strPath+"\"");
			        /**
			         * One set_global_assignment line per flow script.
			         */
			        for(int i = 0; i < addFile.size(); i++)
			        {
				        debug("set_global_assignment -name " + cmdList.get(i) + " quartus_sh:" + 
				            addFile.get(i)+" " + tagList.get(i));
				        // With run_add_constraints false and nTiming 1, this writes "...
				        // PRE_FLOW_SCRIPT_FILE quartus_sh:auto_add_ddr_constraints.tcl  -remove"
				        // and the POST_FLOW line with an empty tag.
				        out.println("set_global_assignment -name " + cmdList.get(i) + " quartus_sh:" +
				            addFile.get(i)+" " + tagList.get(i));
			        }
			        out.println("project_close");
			        out.close();
			        m_tclOutput = new StringBuffer(2048);
			        // This run passes no working directory, unlike the one in copyBatchFile.
			        OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);
			        System.out.println(m_tclOutput);
			        debug("<-<-<-\nAdding the add_constraints script Done!!!");
			    }
			    catch (Exception e) 
			    {
					e.printStackTrace();
			    }
			    finally 
			    {
			        if(objFile != null && objFile.exists())
					    objFile.delete();
					if(out != null)
					    out.close();
			    }
		    }
		}
		catch (EntryNotFoundException ex)
		{
			ex.printStackTrace();
		}
    }

	/**
	 * Returns a map from PHASE_SHIFTn to a phase string in degrees. writePLL walks keys 0 to
	 * size-1, so the keys must run from 0 with no gap. In normal mode, outputs 0 and 1 are 0.0 and
	 * -90.0, and only the Stratix family or "cyclone ii" add output 2 and possibly 3 and 4. In
	 * fed-back mode only Stratix II adds entries; any other family gets an empty map.
	 */
	private Hashtable getPLLSettings( boolean fedback_mode ) 
    {
        Hashtable defaultSettings=new Hashtable();    
        
        try
        {
	        String key;
	        String value;   
	        // Lower-cased so the literal comparisons like "cyclone ii" and the family helpers see
	        // one form.
	        String family = m_objModel.getPrivate("family").getValue().toLowerCase();
	        
	        if(!fedback_mode)
	        {
		        defaultSettings.put("PHASE_SHIFT0","0.0"); 
		        defaultSettings.put("PHASE_SHIFT1","-90.0");
		        if(m_objModel.isStratixFamily(family) || family.equals("cyclone ii"))
		        {
		            // "0" selects normal DQS capture; any other value takes the non-DQS branch.
		            if(getPrivateValue("enable_capture_clk").equals("0")) //"enable_capture_clk" is the normal/non-dqs checkbox
		            {
		                //This is the normal mode clock generation
		            	
		                if(getPrivateValue("resynch_clk").equals("dedicated"))
		                {
		                    // With the override ticked, the user's resync_phase is used; otherwise
		                    // the chosen_resynch_phase value from extraSettings is used.
		                    if(getPrivateValue("override_resynch_script").equals("1"))
		                    {
			                    value=getPrivateValue("resync_phase");
			                    defaultSettings.put("PHASE_SHIFT2",value);
		                    }
		                    else
		                    {
		                        key = "chosen_resynch_phase";
		                        value="0"; 
		                        value = (String)m_objModel.extraSettings.get(key);
		                        // Falls back to "0" when the timing step gave no value, and also
		                        // in fed-back clock mode on Stratix II, where output 2 of this PLL
		                        // is not the resync clock.
		                        if ( value == null || (getPrivateValue("fed_back_clock").equals("1") && m_objModel.isStratixII(family) ) )
		                        {
		                            value="0"; //Dummy values for the  fed back mode in stratixii or if the key is not found!!!
		                            debug("Dummy value for the phase beacause the timing script is not returning the neccesary value!!! : "+key);
		                        }
			                    defaultSettings.put("PHASE_SHIFT2",value);    
		                    }
	
		                }
		                else
		                { 	                
		                    defaultSettings.put("PHASE_SHIFT2","0.0");
		                }
		                if(m_objModel.isStratixFamily(family))
		                {
		                    if(getPrivateValue("postamble_clock").equals("dedicated"))
		                    {
		                       if(getPrivateValue("override_postamble_script").equals("1"))
		                       {
		                            value=getPrivateValue("postamble_phase");

			                        // In fed-back clock mode the postamble phase is forced to 0.0,
			                        // whatever the override or typed value.
			                        if(getPrivateValue("fed_back_clock").equals("1"))
			                        {
			                            value="0.0";
			                        }		                            
		                            defaultSettings.put("PHASE_SHIFT3",value);
		                       }
		                       else
		                       {
		                            value=getPrivateValue("postamble_phase");    
		                            if(value==null)
		                            {
		                                value="0";  
		                                debug("Dummy value for the phase beacause the timing script is not returning the neccesary value!!!");
		                            }
		                            
			                        if(getPrivateValue("fed_back_clock").equals("1"))
			                        {
			                            value="0.0";
			                        }		                            
		                            defaultSettings.put("PHASE_SHIFT3",value);    
		                       }
		                    }
		                    else
		                    { 	                        
		                        defaultSettings.put("PHASE_SHIFT3","0.0");
		                    }
		                }
		                
		                // PHASE_SHIFT4 is added when DDIO memory clocks are on, with PHASE_SHIFT3 at
		                // 0.0 when no postamble phase was set above.
		                if(getPrivateValue("ddio_memory_clocks").equals("1"))
		                {
		                    // The key check keeps the numbering contiguous. For "cyclone ii" in
		                    // normal mode with DDIO clocks on, keys 0 to 2 are set, 3 is added
		                    // here as 0.0 and 4 follows, so size 5 lets writePLL reach
		                    // PHASE_SHIFT4.
		                    if(!defaultSettings.containsKey("PHASE_SHIFT3"))
		                    {
		                        defaultSettings.put("PHASE_SHIFT3","0.0");
		                    }
		                    defaultSettings.put("PHASE_SHIFT4","0.0");
		                }
		                
		            }
		            else
		            { 
		                //This is the non-DQS capture clock generation
		            	
		                if(getPrivateValue( "override_capture_script").equals("1"))
		                {
		                    value=getPrivateValue("capture_phase");    
		                    defaultSettings.put("PHASE_SHIFT2",value);
		                }
		                else
		                { 	                
			                key = "chosen_capture_phase";
			                value="0";   
			                value = (String)m_objModel.extraSettings.get(key);
			                if(value==null)
			                {
			                    value="0";  
			                    debug("Dummy value for the phase beacause the timiing script is not returning the neccesary value!!! : "+key);
			                }
			                defaultSettings.put("PHASE_SHIFT2",value);
		                }
		                
		                defaultSettings.put("PHASE_SHIFT3","0.0");
		                		                
		                if(getPrivateValue("ddio_memory_clocks").equals("1"))
		                {
		                    defaultSettings.put("PHASE_SHIFT4","0.0");
		                }
		            }
		        }
	        }
	        else
	        {
	            // In fed-back mode, normal capture gives two outputs (resync at 0, postamble at 1)
	            // and non-DQS capture gives one (capture at 0).
	            if(m_objModel.isStratixII(family))
	            {
		            if(getPrivateValue("enable_capture_clk").equals("0")) //"enable_capture_clk" is the normal/non-dqs checkbox
		            {
		                //This is the normal mode clock generation
		            	
		                if(getPrivateValue("override_resynch_script").equals("1"))
		                {
		                    value=getPrivateValue("fedback_resync_phase");
		                    defaultSettings.put("PHASE_SHIFT0",value);    
		                }
		                else
		                {
		                    // The fed-back keys come from extraSettings, with "0" used when the
		                    // timing step did not supply one.
		                    key = "chosen_fb_resynch_phase";
		                    value="0"; 
		                    value = (String)m_objModel.extraSettings.get(key);
		                    if(value==null)
		                    {
		                        value="0"; //Dummy value for an unhandled key!!!
		                        debug("Dummy value for the phase beacause the timiing script is not returning the neccesary value!!! : "+key);
		                    }
	  		                defaultSettings.put("PHASE_SHIFT0",value);
	  		            }
	  		            
		                if(getPrivateValue("override_postamble_script").equals("1"))
		                {
		                    value=getPrivateValue("postamble_phase");
		                    defaultSettings.put("PHASE_SHIFT1",value);    
		                }
		                else
		                {
		                    key = "chosen_fb_postamble_phase";
		                    value="0";   
		                    value = (String)m_objModel.extraSettings.get(key);
		                    if(value==null)
		                    {
		                        value="0"; 
		                        debug("Dummy value for the phase beacause the timiing script is not returning the neccesary value!!! : "+key);
		                    }
			                defaultSettings.put("PHASE_SHIFT1",value);    

		                }
		            }
		            else
		            {
				        /**
				         * This is the non-DQS capture clock generation
				         */		           
		                if(getPrivateValue( "override_capture_script").equals("1"))
		                {
		                    value=getPrivateValue("capture_phase");    
		                    defaultSettings.put("PHASE_SHIFT0",value);
		                }
		                else
		                { 	                
			                key = "chosen_capture_phase";
			                value="0";   
			                value = (String)m_objModel.extraSettings.get(key);
			                if(value==null)
			                {
			                    value="0";  
			                }
			                
			                debug("value = " +value);
			                defaultSettings.put("PHASE_SHIFT0",value);
		                }
		            }
		        }
			}
        }
        catch(EntryNotFoundException e)
        {
            e.printStackTrace();
        }
        
        return defaultSettings;
    }

    
    /**
     * Decides, per PLL, whether to write a wizard file and run qmegawiz on it: this happens when
     * the file is missing from the output directory or generate_pll is ticked. In fed-back clock
     * mode the fed-back PLL is handled first and then the normal one; otherwise only the normal
     * one. A missing family or generate_pll private throws out of plugin_start.
     */
    private void createPLL() throws EntryNotFoundException
    {
        Hashtable pllSettings=new Hashtable(); 
        String pllName=null;
        String pllFileName=null;
        String DeviceFamily=m_objModel.getPrivate("family").getValue().toLowerCase();
        boolean generate_pll = ( ( (ModelBaseClass.WriteableBooleanPrivate)m_objModel.getPrivate("generate_pll")).getBooleanValue());
        String projectDir= FLOW_MANAGER().getOutputDirectory()+File.separator;
        // With a Verilog "stratix ii" design this becomes <output>/ddr_pll_stratixii.v; for an
        // unrecognised family it stays "ddr_pll_" with no extension.
        String pllFile = projectDir + "ddr_pll_";
		
		if(pllFamilyName(DeviceFamily) != null)
		{
			pllFile = pllFile + pllFamilyName(DeviceFamily) + getFileExtension();
			debug("----> " + pllFile);
		}
            
		if(getPrivateValue("fed_back_clock").equals("1"))
        {
            /**
             * for Stratix II fed_back_clock
             */	             
            pllSettings=getPLLSettings(true);
            pllName= "ddr_pll_fb_" ;
            
            // The fed-back name strips spaces from the lower-cased family, e.g. "stratix ii" gives
            // ddr_pll_fb_stratixii.v.
            if(!(new File(projectDir+"ddr_pll_fb_"+DeviceFamily.replaceAll(" ","")+getFileExtension())).exists())
            {
			    debug("----> The fb pll file does not exist in the path "+projectDir+"ddr_pll_fb_"+DeviceFamily.replaceAll(" ","")+getFileExtension()+" so it will be generated ");
		        pllFileName=writePLL(pllSettings,pllName,true);
		        runPLLWiz(pllFileName);
            }
            else if (generate_pll)
            {
			    debug("----> The fb pll file exist but the generate_pll check box is ticked so the pll will be re-generated");
		        pllFileName=writePLL(pllSettings,pllName,true);
		        runPLLWiz(pllFileName);
            }
		    else
		    {
		        debug("----> The generate_pll check box is not ticked so the fb pll will not be generated");
		    }

		    // After the fed-back PLL, the normal-mode settings are built with the same existence
		    // and checkbox rule.
		    pllSettings=getPLLSettings(false);
	        pllName="ddr_pll_";
	     
		    if(!(new File(pllFile)).exists())
	        {
			    debug("----> The pll file does not exist so it will be generated");
		        pllFileName=writePLL(pllSettings,pllName,false);
		        runPLLWiz(pllFileName);
	        }
	        else if(generate_pll)
	        {
			    debug("----> The pll file exist but the generate_pll check box is ticked so the pll will be re-generated");
		        pllFileName=writePLL(pllSettings,pllName,false);
		        runPLLWiz(pllFileName);
	        }
		    else
		    {
		        debug("----> The generate_pll check box is not ticked so the pll will not be generated");
		    }
        }
        else
        {
	        pllSettings=getPLLSettings(false);
	        pllName="ddr_pll_";
	     
		       
		    if(!(new File(pllFile)).exists())
	        {
			    debug("----> The pll file does not exist so it will be generated");
		        pllFileName=writePLL(pllSettings,pllName,false);
		        runPLLWiz(pllFileName);
	        }
	        else if(generate_pll)
	        {
			    debug("----> The pll file exist but the generate_pll check box is ticked so the pll will be re-generated");
		        pllFileName=writePLL(pllSettings,pllName,false);
		        runPLLWiz(pllFileName);
	        }
		    else
		    {
		        debug("----> The generate_pll check box is not ticked so the pll will not be generated");
		    }
		    
       }
    }
    
    /**
     * Runs qmegawiz -silent on the written file and echoes its output. The command is passed as
     * an argument array, so paths containing spaces stay single arguments.
     */
    private void runPLLWiz(String fileName) 
    {
        String cmd=null;
        File objFile=null;
        PrintWriter out=null;
        if(!fileName.equals(null))
        {
			try
			{
			    System.getProperty("os.name").toLowerCase();
			    cmd="";
			    // Runs qmegawiz from the bin folder under the tool root directory, with the file
			    // as the third argument.
			    String[] cmdArray = {FLOW_MANAGER().getQuartusRootDir()+File.separator+"bin/qmegawiz", "-silent", fileName};
			    cmd +=cmdArray[0]+" "+cmdArray[1]+" "+cmdArray[2];
			    debug("----> Executing: "+cmd);
			    Process p = Runtime.getRuntime().exec(cmdArray );
			    BufferedReader std_in = new BufferedReader(new
			    InputStreamReader(p.getInputStream() ) );
			    BufferedReader err_in = new BufferedReader(new
			        InputStreamReader(p.getErrorStream() ) );
			    String strLine ;
			    debug("Stdout output:");
			    // stdout is read to the end before stderr, and the exit value is only printed.
			    while ((strLine = std_in.readLine()) != null)
			    {
			        System.out.println(strLine) ;
			    }
			    debug("Stderr output:");
			    while ((strLine = err_in.readLine()) != null)
			    {
			        System.out.println(strLine) ;
			    }
			    debug("**** -> Exit Value = " + p.waitFor() ) ;
			}
			catch (Exception e) 
			{
			    e.printStackTrace();
			}
        }
        else
        {
            debug("PLL File Name not provided");
        }
    }

    /**
     * Maps a device family to the tag used in PLL file names. "cyclone ii" is tested before the
     * general Cyclone check so it gets "cycloneii" rather than "cyclone". In the Stratix family,
     * "stratix ii", "stratix ii gx" and "hardcopy ii" give "stratixii" and the rest "stratix"; any
     * other family prints a message and returns null.
     */
    private String pllFamilyName(String name) 
    {
	    String pllFileName=null;
		String familyName = name.toLowerCase();
       
		if(familyName.equalsIgnoreCase("cyclone ii"))
		{
		    pllFileName="cycloneii";
		}
	    else if(m_objModel.isCycloneFamily(familyName))
		{
		    pllFileName="cyclone";
		}
	    else if(m_objModel.isStratixFamily(familyName))
		{
			if(familyName.equalsIgnoreCase("stratix ii")
		        || familyName.equalsIgnoreCase("stratix ii gx")
		        || familyName.equalsIgnoreCase("hardcopy ii"))
		        pllFileName="stratixii";
			else
		         pllFileName="stratix";
		}
		else
		{
	 	    System.out.println("pllFamilyName didn't recognise "+name);
			return null;
		}
		
	    return pllFileName;
	}

    /**
     * Writes an ALTPLL wizard file in the project directory named prefix + family tag + extension,
     * e.g. "ddr_pll_" + "stratixii" + ".v", and returns that path even when writing failed. Every
     * line starts with the HDL's comment marker. Each output i from 0 to size-1 gets the input
     * clock frequency and the phase from settings, in degrees.
     */
    private String writePLL(Hashtable settings, String prefixName, boolean fbMode )
    {
        PrintWriter out=null;
        String pllFileName=null;
        String pllFile=null;
        String endLine = "\n";
        
        try
        {
	        pllFileName=FLOW_MANAGER().getProjectDirectory()+File.separator+ prefixName;
	        
	        String fileExt;
	        String fileCmnt;
	        if(FLOW_MANAGER().getHdlType().equalsIgnoreCase("vhdl"))
	        {
	            fileExt=".vhd";
	            // The marker matches the HDL so the wizard header is a comment in the generated
	            // file: "-- " for VHDL and "// " for Verilog.
	            fileCmnt="-- ";
	        }
	        else if (FLOW_MANAGER().getHdlType().equalsIgnoreCase("verilog"))
	        {
	            fileExt=".v";
	            fileCmnt="// ";
	        }
	        else
	        {
		        fileExt=null;
		        fileCmnt=null;
	        }
	        
	        String strDeviceFamily = m_objModel.getPrivate("family").getValue();
	        if(!pllFileName.equals(null))
	        {
	            pllFileName = pllFileName + pllFamilyName(strDeviceFamily) + fileExt;
	            debug("!!!!!!!!!!!!!!!!!!!!!!!!!!!!! "+strDeviceFamily+"++++++++++++++++++ "+pllFileName);
	        }
	        else
	        {
	            pllFileName=null;
	        }
	        
	        try
	        {
	            out=new PrintWriter(new FileWriter(pllFileName));
	            debug("----> Writing the " + pllFileName + " settings file");
	
	 	        out.println(fileCmnt + "megafunction wizard: %ALTPLL%");
	 	        out.println(fileCmnt + "GENERATION: STANDARD");
	 	        out.println(fileCmnt + "VERSION: WM1.0");
	 	        out.println(fileCmnt + "MODULE: altpll");
	 	        out.println(endLine);
	 	        out.println(fileCmnt + "============================================================");
	 	        out.println(fileCmnt + "============================================================");
	            out.println(fileCmnt + "CNX file retrieval info");
	 	        out.println(fileCmnt + "Retrieval info: PRIVATE: INCLK0_FREQ_UNIT_COMBO STRING \"MHz\"");
	 	        // parseDouble throws NumberFormatException, not caught here, for a non-numeric
	 	        // clock; the value prints as a Java double, e.g. "133" becomes "133.0".
	 	        double clock=Double.parseDouble(m_objModel.getPrivate("clock_speed").getValue());
	            out.println(fileCmnt + "Retrieval info: PRIVATE: INCLK0_FREQ_EDIT STRING \"" + clock + "\"");
	 	        out.println(fileCmnt + "Retrieval info: PRIVATE: DEV_FAMILY STRING \"" + strDeviceFamily +"\"");
	            out.println(fileCmnt + "Retrieval info: CONSTANT: INTENDED_DEVICE_FAMILY STRING \"" + strDeviceFamily +"\"");
	  	        out.println(fileCmnt + " Retrieval info: PRIVATE: PLL_ADVANCED_PARAM_CHECK STRING \"0\"");
	  	        out.println(fileCmnt + " Retrieval info: PRIVATE: PLL_ARESET_CHECK STRING \"1\"");
	  	        out.println(fileCmnt + " Retrieval info: PRIVATE: LOCKED_OUTPUT_CHECK STRING \"1\"");
	  	        
	            // Source-synchronous mode is chosen only for the fed-back PLL with non-DQS
	            // capture; every other case uses normal mode.
	            if(fbMode && getPrivateValue("enable_capture_clk").equals("1"))
	            {
	  	            out.println(fileCmnt + "Retrieval info: PRIVATE: NORMAL_MODE_RADIO STRING \"0\"");
	  	            out.println(fileCmnt + "Retrieval info: PRIVATE: SRC_SYNCH_COMP_RADIO STRING \"1\"");
	  	            out.println(fileCmnt + "Retrieval info:CONSTANT:OPERATION_MODE STRING \"SOURCE_SYNCHRONOUS\"");
	            }
	            else
	            {
	  	            out.println(fileCmnt + "Retrieval info: PRIVATE: NORMAL_MODE_RADIO STRING \"1\"");
	  	            out.println(fileCmnt + "Retrieval info: PRIVATE: SRC_SYNCH_COMP_RADIO STRING \"0\"");
	            	out.println(fileCmnt + "Retrieval info: CONSTANT: OPERATION_MODE STRING \"NORMAL\"");
	            }
	            
	            // Relies on getPLLSettings numbering keys from 0 without a gap; a missing key
	            // would print "null" as the phase.
	            for(int i = 0 ; i < settings.size() ; i++)
	            {
	                String key="PHASE_SHIFT"+i;
	  	            out.println(fileCmnt + "Retrieval info: PRIVATE: USE_CLK"+i+" STRING \"1\"");
	  	            out.println(fileCmnt + " Retrieval info: PRIVATE: OUTPUT_FREQ_MODE"+i+" STRING \"1\"");
	  	            out.println(fileCmnt + " Retrieval info: PRIVATE: OUTPUT_FREQ"+i+" STRING \"" + clock +"\"");
	  	            out.println(fileCmnt + "Retrieval info: PRIVATE: PHASE_SHIFT"+i+" STRING \"" + settings.get(key) +"\"");
	  	            out.println(fileCmnt + "Retrieval info: PRIVATE: PHASE_SHIFT_UNIT"+i+" STRING \"deg\"");
	            }
	            debug("----> " + pllFileName + " settings file completed!!!");
	        }
	        
	        catch(IOException e)
	        {
	            System.err.println("----> Error writing " + pllFileName + " file");
	            e.printStackTrace();
	        }
	        finally
	        {
	            if(out != null)
	                out.close();
	        }
	    }
	    catch(EntryNotFoundException ee)
	    {
	        ee.printStackTrace();
	    }
	                
	    return pllFileName;
	}
    
    /**
     * Builds <project>/testbench/modelsim/<top>_ddr_sdram_vsim.tcl. When the output directory has
     * no such script, the core's auk_ddr_sdram_rtl_vsim.tcl is the base. When it has one, that
     * copy is the base, but only if update_top_level is true; otherwise nothing is written.
     */
    private void copyModelsimScript()
    {
		String strOutputFilename = FLOW_MANAGER().getProjectDirectory() + 
			File.separator + "testbench/modelsim"+
			File.separator + FLOW_MANAGER().getNetlistTop() +
			"_ddr_sdram_vsim.tcl";
		String projectSimScript = FLOW_MANAGER().getOutputDirectory() + 
			File.separator + "testbench/modelsim"+
			File.separator + FLOW_MANAGER().getNetlistTop() +
			"_ddr_sdram_vsim.tcl";
		String strInputFilename;
		String updateTop = DDRSDRAMModel.getBooleanString(getPrivateValue("update_top_level"));
        
		if(!(new File(projectSimScript).exists()))
		{
        
		    debug(projectSimScript + " does not exist so using the core version of the simulation script as base!!!");
		    strInputFilename = FLOW_MANAGER().getCoreDirectory() +
				    File.separator + "auk_ddr_sdram_rtl_vsim.tcl";
		}
		else
		{
		    if(!updateTop.equals("true"))
		    {
			    debug("Update_TopLevel is not ticked so not parsing file!!!");
		        return;
		    }
		        
		    strInputFilename = projectSimScript;
		    debug("parsing the simulation script from the project dir!!!");
		}
		
		FileParser objParser = new FileParser();
        
		Method objVariablesMethod = null;
		try
		{
		    // getMethod finds public methods only, so insertVariables must stay public and take
		    // exactly one PrintWriter.
		    objVariablesMethod = this.getClass().getMethod("insertVariables",
			    new Class[]{PrintWriter.class});
		}
		catch (NoSuchMethodException e)
		{
		    e.printStackTrace();
		}
        
		// FileParser fills the block between these marker lines, for the VARIABLES keyword, with
		// what insertVariables writes.
		objParser.setMarkerStartText("#>>>>> START MEGAWIZARD INSERT");
		objParser.setMarkerEndText("#>>>>> END MEGAWIZARD INSERT");
		objParser.addKeyword("VARIABLES",objVariablesMethod, this);
		objParser.parseFile(strInputFilename, strOutputFilename);
    }

    /**
     * Writes Tcl set commands for the simulation script: the megacore root as the lib directory's
     * parent with forward slashes, wrapper, top-level and testbench names, language, pin prefix,
     * fed-back mode and family.
     */
    public void insertVariables(PrintWriter out)
    {
        out.println("set ddr_sdram_megacore_rootdir "+ new File(FLOW_MANAGER().getLibDirectory()).getParent().replace('\\','/'));;
        out.println("set wrapper_name "+ FLOW_MANAGER().getNetlistTop());
        out.println("set toplevel_name " +  getTopLevelName());
        out.println("set testbench_name "+ getTestbenchEntityName());
        out.println("set language \""+ FLOW_MANAGER().getHdlType()+"\"");
        
        // A missing private prints a trace and skips the remaining lines of this block.
        try
        {
            out.println("set pin_prefix \""+ m_objModel.getPrivate("pin_prefix").getValue()+"\"");
            out.println("set fed_back_clock_mode \""+ m_objModel.getPrivate("fed_back_clock").getValue().toLowerCase()+"\"");
            out.println("set family_name \""+ m_objModel.getPrivate("family").getValue().toLowerCase()+"\"");
        }
        catch (EntryNotFoundException e)
        {
            e.printStackTrace();
        }
    
    }

    /**
     * Falls back to "" for a missing top_level, giving just "_tb".
     */
    private String getTestbenchEntityName()
    {
        String strTopLevel="";
        
        try
        {
            strTopLevel=m_objModel.getPrivate("top_level").getValue();
        }
        catch(EntryNotFoundException e)
        {}
        
        return strTopLevel+"_tb";
    }

    private String getTopLevelName()
    {
        String strTopLevel="";
        
        try
        {
            strTopLevel=m_objModel.getPrivate("top_level").getValue();
        }
        catch(EntryNotFoundException e)
        {}
        
        return strTopLevel;
    }
    
    /**
     * "ddr_" is returned only when the lookup throws.
     */
    private String getPinPrefix()
    {
        try
        {
            return m_objModel.getPrivate("pin_prefix").getValue();    
        }
        catch(EntryNotFoundException e)
        {
            // Default
            return "ddr_";
        }
    }
    
    /**
     * Estimates the read round trip in clock cycles: cycle + 2 - CAS latency - 0.25, plus 0.5 for
     * a falling edge and plus phase/360 for the dedicated clock. The write clock adds 0.75 on a
     * rising edge and subtracts 0.25 on a falling one. For cycle 1, CAS "2.5", rising edge and clk
     * this gives 1 + 2 - 2.5 - 0.25 = 0.25.
     */
    private double getRoundTripClocks()
    {
        String strEdge = "rising";
        int cycle = 0;
        double dedicated_phase = 0;
        String strCAS = "2.0";
        String strClock = "clk";
        
        double dllOffset,casLatencyOffset;
        try
        {
            // The first missing private ends the try block, so that one and all later reads keep
            // their defaults.
            strEdge = m_objModel.getPrivate( "resynch_edge" ).getValue();
            cycle = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate( "resynch_cycle" )).getIntegerValue();
            strCAS = m_objModel.getPrivate( "cas_latency" ).getValue();
            strClock = m_objModel.getPrivate( "resynch_clk" ).getValue();
            dedicated_phase = ((ModelBaseClass.WriteableIntegerPrivate)m_objModel.getPrivate( "resync_phase" )).getIntegerValue();
        }
        catch(EntryNotFoundException e)
        {}
        dllOffset=0.25;
        
        // The CAS string must be numeric, e.g. "2.5"; anything else throws NumberFormatException.
        casLatencyOffset=Double.parseDouble(strCAS);

        double clocks = cycle + 2 - casLatencyOffset - dllOffset ;

        if( "falling".equals(strEdge) )
        {
            clocks += 0.5;
        }
        System.out.println("-----"+clocks);
        if( "dedicated".equals( strClock ) )
        {
            // A dedicated clock at 90 degrees adds 0.25 cycle, e.g. 0.25 becomes 0.5.
            clocks += ( dedicated_phase / 360.0 );
            System.out.println("-----dedicated rtd clocks ="+clocks);
        }
        
        //offset for the write clock
        if ( "write_clk".equals(strClock) )
        {
            if("rising".equals(strEdge))
                clocks += 0.75;
            else
                clocks -= 0.25;
        }
        
        return clocks;
    }
    
    /**
     * Returns the clock period in picoseconds, truncated: 1000000/133.333 MHz is about 7500.02,
     * giving 7500.
     */
    private int getClockTick()
    {
        double clock = 133.333;
        try
        {
            clock = ((ModelBaseClass.WriteableDoublePrivate)m_objModel.getPrivate("clock_speed")).getDoubleValue();
        }
        catch(EntryNotFoundException e)
        {}
        
        int returnVal=(int)(1000000/clock);
        
        return returnVal;
        
    }
    
    /**
     * Returns ceil(log2(n)), with 0 for n = 1 and at least 1 otherwise; e.g. 5 gives 3 and 2 gives
     * 1.
     */
    private int getBitsRequired(int intValue)
    {
        if(intValue == 1)
            return 0;
        
        double value= Math.ceil(Math.log(intValue)/Math.log(2));
        int retval=(new Double(value)).intValue();
        return (retval < 1) ? 1 : retval;
    }
    
    /**
     * Upper-cases the reg_dimm value, or returns null when the private is missing.
     */
    private String getRegDIMM()
    {
        try
        {
            String strDIMM=m_objModel.getPrivate("reg_dimm").getValue();
            return strDIMM.toUpperCase();
        }
        catch (EntryNotFoundException e)
        {
            return null;
        }
    }

    /**
     * Writes user_assignments.txt in the project directory with width, clock, family, device,
     * package, names, pin prefix, the timing value for the Cyclone DQS delay, byte-group
     * placements and use_dqs_for_read.
     */
    private void writeUserAssignments()
    {
		String strOutputFilename = FLOW_MANAGER().getProjectDirectory()+File.separator+"user_assignments.txt";
		PrintWriter out = null;
		
		try
		{
		    String strWidth=m_objModel.getPrivate("width").getValue();
		    String strClock=m_objModel.getPrivate("clock_speed").getValue();
		    String strDeviceFamily=m_objModel.getPrivate("family").getValue();
		    String strDevice=m_objModel.getPrivate("device").getValue();
		    String strPackage=m_objModel.getPrivate("package").getValue();
		    String strTopLevel=m_objModel.getPrivate("top_level").getValue();
		    String strPrefix=m_objModel.getPrivate("pin_prefix").getValue();
		    boolean booCapClock=((ModelBaseClass.WriteableBooleanPrivate)
		            m_objModel.getPrivate("enable_capture_clk")).getBooleanValue();
		    
		    // Acts as a check only: a non-numeric width throws NumberFormatException here, before
		    // the file is opened.
		    Integer.parseInt(strWidth);
		            
		    out = new PrintWriter(new BufferedOutputStream(new FileOutputStream(strOutputFilename)));
		    out.println("--");
		    out.println("--\tUser input specification file for DDR-SDRAM Constraint generation");
		    out.println("--");
		    out.println();
		    out.println("\tmemory_type = \t\tddr");
		    out.println("\tmemory_width = \t\t" + strWidth);
		    out.println("\tfrequency_in_mhz = \t" + strClock);
		    out.println("\tfamily = \t\t"+ strDeviceFamily);
		    out.println("\tdevice = \t\t"+ strDevice);
		    out.println("\tpackage = \t\t"+ strPackage);
		    out.println("\ttop_level = \t\t"+ strTopLevel );
		    out.println("\tinstance_name_1 = \t"+FLOW_MANAGER().getNetlistTop());
		    out.println("\tpin_prefix = \t\t"+strPrefix);
		    Hashtable objTable=m_objModel.getTimingValues();
		    out.println("\tdqs_delay_cyclone = \t"+(String)objTable.get("CONSTRAINT_dqs_delay_cyclone"));
		    // Both branches write 0, so v is 0 whatever the family.
		    if (m_objModel.isCycloneFamily(strDeviceFamily))
		        out.println("\tv = \t\t\t0");
		    else
			    out.println("\tv = \t\t\t0");
		    	
		    out.println();
		    out.println();
		    out.print("\tbyte_groups =");
		    String[] arrByteGroups=m_objModel.getDevice().getPlacements();
		    for(int i = 0 ; i < arrByteGroups.length ; i++)
		    {
		        out.print(" "+arrByteGroups[i]);
		    }
		    out.println();
		    // use_dqs_for_read is the negation of the capture-clock flag.
		    out.println("\tuse_dqs_for_read = " + !booCapClock);
		    
		}
		catch(IOException e)
		{
		    e.printStackTrace();
		}
		catch (EntryNotFoundException e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    if(out != null)
		        out.close();
		}
    }
    

    /**
     * Deletes simgen_init.txt, bb_list.txt and cmp_state.ini from the output directory and prints
     * whether each delete succeeded.
     */
    protected void plugin_uninitialize() throws Exception {
        System.out.println("-----Plugin Uninitialize");
        File tempDir = new File( FLOW_MANAGER().getOutputDirectory() );
        System.out.println( "Successfully deleted simgen_init.txt: " + (new File(tempDir, "simgen_init.txt").delete()) );
        System.out.println( "Successfully deleted bb_list.txt:     " + (new File(tempDir, "bb_list.txt").delete()) );
        System.out.println( "Successfully deleted cmp_state.ini:   " + (new File(tempDir, "cmp_state.ini").delete()) );
    }
    
    /**
     * Writes <top>_ddr_settings.txt in the project directory as key=value lines; the Perl
     * generator gets it through -f and the constraints script through user_assignment_file. Values
     * mostly come straight from privates, where a missing private gives an empty value. Flags go
     * through getBooleanString, and every extraSettings entry is appended at the end.
     */
    private void writeDDRSettingsFile()
    {

   		String strOutputFilename = FLOW_MANAGER().getProjectDirectory()+File.separator+FLOW_MANAGER().getNetlistTop() +
   			                       "_ddr_settings.txt";
   		PrintWriter out = null;
   		String strCoreDir = FLOW_MANAGER().getLibDirectory();
   		String strPath = new File( strCoreDir ).getParent();
   		
   		try
   		{
   			out = new PrintWriter(new FileWriter(strOutputFilename));
            out.println("mem_type="+getPrivateValue("gMEM_TYPE"));

   			// "none" gives an empty tcl_pin_file. Any other name gives <core
   			// dir>/../../constraints/<name> with every separator written as "/".
   			if (!getPrivateValue("pin_file").equals("none"))
   			{
   			
   			// Output a path to the tcl file in the constraints dir
           out.println("tcl_pin_file="+FLOW_MANAGER().getCoreDirectory().replace('\\','/')+
                        File.separator.replace('\\','/')+".."+File.separator.replace('\\','/')+".."+
                        File.separator.replace('\\','/')+"constraints"+
                        File.separator.replace('\\','/')+getPrivateValue("pin_file"));
   			}
   			else
   			{
   				out.println("tcl_pin_file=");
   			}

   			out.println("megawizard_version=" + FLOW_MANAGER().getStateMachine().getMegawizardVersion()); 
   			   			
   			// "0" writes clock_generation=ddio; any other value writes 99.
   			if (getPrivateValue("ddio_memory_clocks").equals("0"))
   			{
   			    out.println("clock_generation=ddio");
   			}
   			else
   			{
   			    out.println("clock_generation=99");
   			}
   			
   			out.println("memory_device="+m_objModel.getMemoryDevice());

            out.println("override_resync_phase= "+ getPrivateValue("resync_phase"));
            out.println("override_capture_phase= "+ getPrivateValue("capture_phase"));
            out.println("override_postamble_phase= "+ getPrivateValue("postamble_phase"));
            out.println("manual_hierarchy_control="+DDRSDRAMModel.getBooleanString(
           		getPrivateValue("manual_hierarchy_control")));
            out.println("parse_example_design="+DDRSDRAMModel.getBooleanString(getPrivateValue("update_top_level" )));

            out.println("pf_pin_load_on_dq="+ getPrivateValue("pf_pin_load_on_dq"));
            out.println("pf_pin_load_on_cmd="+ getPrivateValue("pf_pin_load_on_cmd"));
            out.println("pf_pin_load_on_clk="+ getPrivateValue("pf_pin_load_on_clk"));
            out.println("clockfeedback_in_pin_name="+ getPrivateValue("clock_fed_back_input"));
            out.println("fedback_clock_mode="+ DDRSDRAMModel.getBooleanString( getPrivateValue("fed_back_clock")));
            out.println("tpd_clockfeedback_trace_nom="+ getPrivateValue("fed_back_clock_delay"));

   			// E.g. "Stratix II" is written as "stratixii".
   			out.println("family="+removeSpacesAndLowerCase(getPrivateValue("family" )));
    	    
   			out.println("local_data_bits="+m_objModel.getLocalDataBits());
   			out.println("mem_dq_per_dqs="+getPrivateValue("dq_per_dqs" ));
   			out.println("mem_chip_bits="+m_objModel.getChipBits());
   			out.println("enable_capture_clk=" + DDRSDRAMModel.getBooleanString( getPrivateValue("enable_capture_clk" )));
   			out.println("enable_resynch_clk=" + DDRSDRAMModel.getBooleanString( getPrivateValue("enable_resynch_clk" )));
           out.println("chosen_resynch_clk="+getPrivateValue("resynch_clk"));
   			out.println("chosen_resynch_edge="+getPrivateValue("resynch_edge" ));
   			out.println("chosen_resynch_cycle="+getPrivateValue("resynch_cycle" ));
   			out.println("inter_resynch="+DDRSDRAMModel.getBooleanString( getPrivateValue("intermediate_resynch" )));
   			out.println("chosen_capture_clk="+getPrivateValue("capture_clk" ));
   			out.println("chosen_capture_edge="+getPrivateValue("capture_edge" ));
   			out.println("chosen_postamble_clk="+getPrivateValue("postamble_clock" ));
   			out.println("chosen_postamble_edge="+getPrivateValue("postamble_edge" ));
   			out.println("chosen_postamble_cycle="+getPrivateValue("postamble_cycle" ));
   			out.println("inter_postamble="+DDRSDRAMModel.getBooleanString( getPrivateValue("inter_postamble" )));
   			out.println("pipeline_readdata="+m_objModel.getPipelineReadDataValue());
   			out.println("postamble_regs="+m_objModel.getPostambleRegsValue());
   			out.println("stratix_undelayeddqsout_insert_buffers="+getPrivateValue("postamble_buffers" ));
   			out.println("clock_period_in_ps="+m_objModel.getClockPeriodinPs());

   			out.println("dqs_phase="+(String)m_objModel.getTimingValues().get("gSTRATIX_DQS_PHASE"));
   			
   			out.println("local_avalon_if="+
   					     DDRSDRAMModel.getBooleanString( getPrivateValue("avalon" )));
   			out.println("mem_chipsels="+getPrivateValue("chipselects"));
   			out.println("mem_bank_bits="+getPrivateValue("bankbits"));
   			out.println("mem_row_bits="+getPrivateValue("rowbits" ));
             
   			out.println("mem_col_bits="+getPrivateValue("colbits" ));
   			out.println("mem_pch_bit="+getPrivateValue("pch_bit" ));
   
   			out.println("local_burst_len="+m_objModel.getLocalBurstLengthValue());
   			out.println("local_burst_len_bits="+m_objModel.getBurstLengthBits());
   			out.println("user_refresh="+DDRSDRAMModel.getBooleanString( getPrivateValue("user_refresh" )));
   			
   			// An empty or non-numeric clock_pairs throws NumberFormatException, which the
   			// IOException handler does not catch.
   			int n = Integer.valueOf(getPrivateValue("clock_pairs")).intValue();
   			out.println("num_output_clocks=" + n);
   			out.println("toplevel_name="+ getPrivateValue("top_level"));
   			
   			out.println("wrapper_name="+FLOW_MANAGER().getNetlistTop());
   			out.println("ddr_pin_prefix="+ getPrivateValue("pin_prefix"));
   			

   			out.println("//From old ddr_settings file");
   			out.println("current_script_working_dir="+strPath.replace('\\','/')+"/system_timing");
   			out.println("current_quartus_project_dir="+m_objModel.getProjectPath());
   			out.println("enable_postamble="+DDRSDRAMModel.getBooleanString(getPrivateValue("enable_postamble_logic")));
   			out.println("quartus_project_name="+m_objModel.getProjectName());
   			out.println("quartus_version="+m_objModel.getQuartusVersion() );
   			out.println("device="+ getPrivateValue("device"));
   			out.println("speed_grade="+ getPrivateValue("speed_grade"));
   			
   			out.println("mig_device="+ getPrivateValue("mig_device"));
   			out.println("mig_package="+ getPrivateValue("mig_package"));
   			out.println("mig_speed_grade="+ getPrivateValue("mig_speed_grade"));
   			out.println("mig_family="+ getPrivateValue("mig_family"));
   			out.println("clock_freq_in_mhz=" + getPrivateValue("clock_speed" ));
   			
   			out.println("cas_latency="+ getPrivateValue("cas_latency"));
   			
   			// "1" means non-DQS capture, compared ignoring case; anything else, including a
   			// missing private, gives normal mode.
   			if(getPrivateValue("enable_capture_clk").equalsIgnoreCase("1"))
   			{
   			    out.println("ddr_mode=non-dqs");
   			}
   			else
   			{
   			    out.println("ddr_mode=normal");
   			}

   			out.println("use_dedicated_pll_output_as_clock=0");
      			
   			out.println("dll_ref_clock__switched_off_during_reads=" +
   					DDRSDRAMModel.getBooleanString( getPrivateValue("stratix_dll_control" ) ));
   			
   			out.println("tPD_clock_trace_NOM="+ getPrivateValue("board_tpd_clock_trace_nom"));
   			out.println("tPD_dqs_trace_total_NOM="+ getPrivateValue("board_tpd_dqs_trace_total_nom"));
   			out.println("pcb_delay_var_percent="+ getPrivateValue("board_pcb_delay_var_percent"));
   			out.println("board_tSKEW_data_group="+ getPrivateValue("board_tskew_data_group"));
   			out.println("tPD_fedback_clock_NOM="+ getPrivateValue("fed_back_clock_delay"));
	        
   			out.println("memory_tDQSQ="+ getPrivateValue("memory_tDQSQ"));
   			out.println("memory_tQHS="+ getPrivateValue("memory_tQHS"));
   			out.println("memory_tDQSCK="+ getPrivateValue("memory_tDQSCK"));
   			out.println("memory_tAC="+ getPrivateValue("memory_tAC"));
   			out.println("memory_fmax_at_cl5="+ getPrivateValue("memory_fmax_at_cl5"));
   			out.println("memory_fmax_at_cl4="+ getPrivateValue("memory_fmax_at_cl4"));
   			out.println("memory_fmax_at_cl3="+ getPrivateValue("memory_fmax_at_cl3"));
   			out.println("memory_fmax_at_cl25="+ getPrivateValue("memory_fmax_at_cl25"));
   			out.println("memory_fmax_at_cl2="+ getPrivateValue("memory_fmax_at_cl2"));
   			out.println("memory_tCK_MAX="+ getPrivateValue("memory_tCK_MAX"));
   			out.println("memory_tDS="+ getPrivateValue("memory_tDS"));
   			out.println("memory_tDH="+ getPrivateValue("memory_tDH"));
   			out.println("memory_percent_tDQSS="+m_objModel.getTDQSSPercent());
   			
   			out.println("override_resynch_was_used="+ DDRSDRAMModel.getBooleanString( getPrivateValue("override_resynch_script" )));
   			out.println("override_capture_was_used="+ DDRSDRAMModel.getBooleanString( getPrivateValue("override_capture_script" )));
   			out.println("override_postamble_was_used="+ DDRSDRAMModel.getBooleanString( getPrivateValue("override_postamble_script" )));
   			
   			Hashtable objTable=m_objModel.getTimingValues();
   			out.println("dqs_delay_cyclone="+(String)objTable.get("CONSTRAINT_dqs_delay_cyclone"));
   			
   			out.println("project_path="+m_objModel.getProjectPath());
   			out.println("wrapper_path="+FLOW_MANAGER().getOutputDirectory().replace('\\','/'));

   			out.println("mw_path="+strPath.replace('\\','/')+"/system_timing");

   			
   			
   			out.println("//From user_assignments.txt");
   			out.println("memory_type="+getPrivateValue("gMEM_TYPE"));
   			out.println("memory_width="+getPrivateValue("width" ));
   			out.println("package="+getPrivateValue("package" ));
   			out.println("instance_name_1="+FLOW_MANAGER().getNetlistTop());
   			out.println("v=0");
   		
   		    out.print("byte_groups =");

   		    String[] arrByteGroups=m_objModel.getDevice().getPlacements();
   		    for(int i = 0 ; i < arrByteGroups.length ; i++)
   		        out.print(" "+arrByteGroups[i]);
   		    out.println();
 			out.println("buffer_DLL_delay_output="+m_objModel.isTopAndBottom());
   			// Inverted after boolean normalisation, so a capture-clock value of "1" gives
   			// use_dqs_for_read=false.
   			out.println("use_dqs_for_read="+!Boolean.valueOf(DDRSDRAMModel.getBooleanString(getPrivateValue("enable_capture_clk"))).booleanValue());
   			out.println("language="+FLOW_MANAGER().getHdlType().toLowerCase());
   			out.println("tinit_clocks="+getPrivateValue("tinit_time"));
   			out.println("rtl_roundtrip_clocks="+getRoundTripClocks());
   			// Makes the path end in "|", e.g. "top|ddr" becomes "top|ddr|"; a path already ending
   			// in "|" is left alone.
   			String vPath=getPrivateValue("obj_hierarchy_path");
   			if(!vPath.trim().endsWith("|"))
   			        vPath=vPath+"|";
   			out.println("variation_path="+vPath);

            out.println("clock_pos_pin_name="+getPrivateValue("clock_pin_positive"));
            out.println("clock_neg_pin_name="+getPrivateValue("clock_pin_negative"));
            
            // stratix II dqs settings 
            
            out.println("stratixii_dqs_phase="+getPrivateValue("stratixii_dqs_phase"));
            out.println("stratixii_dll_delay_buffer_mode="+getPrivateValue("stratixii_dll_delay_buffer_mode"));
            out.println("stratixii_dqs_out_mode="+getPrivateValue("stratixii_dqs_out_mode"));
            out.println("stratixii_dll_delay_chain_length="+getPrivateValue("stratixii_dll_delay_chain_length"));
   			
   			out.println("reg_dimm="+DDRSDRAMModel.getBooleanString( getPrivateValue("reg_dimm" )));
   			out.println("negedge_addrcmd ="+ DDRSDRAMModel.getBooleanString( getPrivateValue("addr_command" )));
   		    out.println("extra_pl_reg="+DDRSDRAMModel.getBooleanString( getPrivateValue("extra_pipeline_regs"))); 
   			
   			String migratable_byte_groups = getPrivateValue("migratable_bytegroups" );
   			migratable_byte_groups = DDRSDRAMModel.getBooleanString( migratable_byte_groups );
   			// The migratable flag is written inverted, so a ticked option is written as false.
   			migratable_byte_groups = invertBooleanString( migratable_byte_groups );
   			out.println("migratable_bytegroups=" + migratable_byte_groups);
   		    out.println("include_x4_dm_pins="+ DDRSDRAMModel.getBooleanString( getPrivateValue("include_x4_dm_pins" )));

   		    // ODT ranks: chip selects divided by chip selects per DIMM
   		    if ( getPrivateValue("odt_setting").equalsIgnoreCase("disabled") )
   		    {
   		    	out.println("mem_odt_ranks=0");
   		    }
   		    else
   		    {
   		    	// Integer division, e.g. 4 chip selects with 2 per DIMM gives 2; a per-DIMM value
   		    	// of 0 throws ArithmeticException.
   		    	out.println("mem_odt_ranks=" + Integer.parseInt(getPrivateValue("chipselects")) / Integer.parseInt(getPrivateValue("chip_selects_per_dimm")) );
   		    }
   			
			//Now let's add in things from the extra settings
   			Iterator i = m_objModel.extraSettings.keySet().iterator();
   			while(i.hasNext())
   			{
   			    String key = (String)i.next();
   			    String value = (String)m_objModel.extraSettings.get(key);
   			    
   			    out.println(key+"="+value);
   			}
   		    
   		}
   		catch (IOException e)
   		{
   			System.err.println("Error writing ddr_settings file");
   			e.printStackTrace();
   		}
   		finally
   		{
   			if (out!=null)
   			{
   				out.close();
   			}
   		}
   	}

   	/**
   	 * Case-insensitive "true" returns "false"; any other input, including "false" or "", returns
   	 * "true".
   	 */
   	private String invertBooleanString( String s )
   	{
	   	String invert= "true";

   		if ( s.equalsIgnoreCase( "true" ) )
   		{
	   		invert = "false";
   		}
   		return invert;
   	}
   	//Lower-cases a string and strips all of its spaces.
   	private String removeSpacesAndLowerCase( String strValue ) 
   	{
		// Only the space character is removed; tabs and other whitespace stay.
		char[] lowerCase = strValue.toLowerCase().toCharArray();
		StringBuffer buf = new StringBuffer();
   	    
		for ( int i=0; i<lowerCase.length; i++ )
		{
			if ( lowerCase[i] != ' ' )
			{
				buf.append( lowerCase[i] );
			}
		}
		
		return buf.toString();
   	}

   	
 	
    /**
     * Returns "" for a null or missing private, so callers can call equals or trim on the result
     * without a null check.
     */
    private String getPrivateValue(
    String strName)
    {

        try
        {
            NetlistPrivate objPrivate = m_objModel.getPrivate(strName);
            if (objPrivate==null) return "";
            return objPrivate.getValue();
        }
        catch (EntryNotFoundException e)
        {
            return "";
        }

    }

}
