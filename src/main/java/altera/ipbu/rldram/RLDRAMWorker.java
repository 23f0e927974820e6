/*
 * Generates the files for an RLDRAM II controller variation from the private settings of an
 * RLDRAMModel. plugin_initialize caches the model, the HDL file extension and the matching comment
 * prefix, so it must run before any other step. plugin_prepare validates the model, writes a
 * name=value settings file and runs a Perl generator on it. It then merges the user's marked
 * regions back into the regenerated example top level and registers the produced files with the
 * flow. plugin_start rewrites the settings, writes PLL parameter files and passes them to the
 * wizard, builds and runs Tcl constraint and project scripts through the flow manager, and writes
 * the simulator compile and wave scripts. The fields fileExt, fileCmnt, fileList, tclOutput and
 * nTiming carry state between these steps, and Tcl output comes back through dataReceived into
 * tclOutput.
 */
package altera.ipbu.rldram;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.netlist.model.RLDRAMModel;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;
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
  * Plugin worker object that generates the RLDRAM II files
  * (settings, PLLs, constraints and simulation scripts).
*/
public class RLDRAMWorker extends BasePluginWorkerObject implements ProcessListener  {

  /**
   * Set once in plugin_initialize from OBJBASE().getModel(); every private value read below comes
   * from it, so any step run before plugin_initialize fails on a null model.
   */
  private RLDRAMModel model;
  /**
   * ".vhd" or ".v" depending on the flow's HDL type, or null for any other type; it is appended to
   * almost every generated file name and also picks VHDL or Verilog branches in the scripts.
   */
  private String fileExt;
  /**
   * Rebuilt in plugin_prepare and filled only by addFilesToList; positions matter, because
   * addFilesToQuatus registers entries 0, 1 and 3 through FILES() and passes entries from index 2
   * onward to addGenerateTimeFile.
   */
  private List fileList;
  /**
   * Set as a side effect of getFileExtension to "--" or "//"; it prefixes the region markers that
   * processWrapper looks for and every line of the PLL parameter files.
   */
  private String fileCmnt;
   /**
    * Output collector for runQuartusTcl: each caller replaces it with a new buffer just before a
    * run, so dataReceived appends only that run's text.
    */
   StringBuffer tclOutput;

  public RLDRAMWorker() {
  }


  /**
   * Runs the generation steps in a fixed order; createAddConstraints must come before addFlowCmd,
   * because writeController, called from it, is the only code that raises nTiming, which
   * addFlowCmd reads.
   */
  protected void plugin_start() throws Exception {
    System.out.println("-----plugin_start-----");
    // The settings file is written again here even though plugin_prepare already wrote it; this
    // call also deletes the wrapper file in the output directory through processEuropaWrapper.
    writeRLDRAMSettingsFile();
    createPLL();
    createAddConstraints();
    addFlowCmd();
    // Last step; it also writes wave.do beside the simulation script.
    createSimulationScript();
  }


  /**
   * @throws Exception Thrown when finish validation fails.
   */
  protected void plugin_prepare() throws Exception {
    System.out.println("-----plugin_prepare-----");
 	 // Any result other than the exact text "OK" is treated as a failure, and the exception
 	 // carries that text as its message so the flow can show it.
 	 String validation_message = model.validate();
 		if (!(validation_message.equals("OK"))){
 			System.out.println("Validation error on Finish method: " +validation_message);
 			throw new Exception("" +validation_message);
 		}

 		else{
 	   // Parallel to fileList: the description at index i belongs to the file at index i, and
 	   // addFilesToList always adds one of each together so both lists keep the same length.
 	   List descriptionLst = new ArrayList();
 	    fileList = new ArrayList();
 		// The settings file has to exist before runPerlScript, whose command line passes it with
 		// -f.
 		writeRLDRAMSettingsFile();
 		runPerlScript();
 		addFilesToList(descriptionLst);
 		addFilesToQuatus(descriptionLst);

 		}
  }


  protected void plugin_initialize() throws Exception {
    System.out.println("-----plugin_initialize-----");
    // The cast assumes the plugin base object holds an RLDRAMModel; every later step depends on
    // this field.
    model = (RLDRAMModel) OBJBASE().getModel();
    // getFileExtension also sets fileCmnt, so both fields become valid together here.
    fileExt = getFileExtension();

  }

  protected void plugin_uninitialize() throws Exception {
    System.out.println("-----plugin_uninitialize-----");
    // getPrivateValue returns null when wrapper_name is absent, and that null is passed on to the
    // model unchanged.
    model.adaptToCoreGeneratedInSubFolder(getPrivateValue("wrapper_name"));
  }

  /**
   * Builds fileList and the matching descriptions from the privates; the first four entries are
   * fixed in order, and later ones depend on settings. For example, pipeline stages addr_cmd=0,
   * wdata=2 and rdata=1 skip the address/command file but add the write-data file and both the
   * read-data and QVLD files.
   */
  private void addFilesToList(List description) throws EntryNotFoundException{
	  System.out.println("-----addFilesToList");
    String wrapperName = FLOW_MANAGER().getNetlistTop();
    String exampleInstanceName = getPrivateValue("toplevel_name");
    String variatioName = getPrivateValue("wrapper_name");
    String fbPll = getPrivateValue("enable_capture_clk");
    String simgenExt = ".vo";
    // Whitespace is removed and the text lowercased before the comparison below, so a value such
    // as "Alt DDIO S" matches "altddios".
    String ddio_memory_clock_gen =  getPrivateValue("ddio_memory_clocks").replaceAll("[\\s]",
       "").toLowerCase();
    // Integer.parseInt throws NumberFormatException for a null or non-numeric value, and that
    // exception leaves this method uncaught.
    int pipeline_address_command =  Integer.parseInt(getPrivateValue("number_pipeline_addr_cmd_stages"));
    int pipeline_write_data =  Integer.parseInt(getPrivateValue("number_pipeline_wdata_stages"));
    int pipeline_read_data =  Integer.parseInt(getPrivateValue("number_pipeline_rdata_stages"));


    // Index 0 and index 1 are the two fixed controller sources that addFilesToQuatus adds by
    // position.
    fileList.add("auk_rldramii_controller.vhd");
		description.add("Design file containing the Controller.");
    fileList.add("auk_rldramii_functions.vhd");
		description.add("Design file containing the Controller.");
		// Index 2, the variation file; it is the first entry passed to addGenerateTimeFile.
		fileList.add(wrapperName + fileExt);
		description.add("A MegaCore function variation file, which defines a Verilog HDL top-level description of the custom MegaCore function. Instantiate the entity defined by this file inside of your design. Include this file when compiling your design in the Quartus Prime software.");
		// Index 3, which addFilesToQuatus also adds through FILES() with its own type code, so
		// inserting an entry before it would shift what gets registered there.
		fileList.add(wrapperName + "_auk_rldramii_controller_ipfs_wrapper" + fileExt);
		description.add("The file that instantiates the controller.");
		fileList.add(wrapperName + "_auk_rldramii_addr_cmd_reg" + fileExt);
		description.add("The address and command output registers.");
    if (ddio_memory_clock_gen.equals("altddios"))
    {
      fileList.add(wrapperName + "_auk_rldramii_clk_gen" + fileExt);
      description.add("The memory clock generator.");
    }
    // The simulation model always uses ".vo" here, whatever the HDL extension is.
    fileList.add(wrapperName + "_auk_rldramii_controller_ipfs_wrapper" + simgenExt);
		description.add("The VHDL or Verilog HDL IP functional simulation model.");
		fileList.add(wrapperName + "_auk_rldramii_datapath" + fileExt);
		description.add("The design file that instantiates the byte groups and the clock output generators.");
		fileList.add(wrapperName + "_auk_rldramii_dm_group" + fileExt);
		description.add("The DM group module.");
		fileList.add(wrapperName + "_auk_rldramii_dqs_group" + fileExt);
		description.add("The datapath byte groups module.");
		fileList.add(wrapperName + "_auk_rldramii_qvld_group" + fileExt);
		description.add("The QVLD group module.");
		fileList.add(wrapperName + "_auk_rldramii_clk_gen" + fileExt);
		description.add("The clock output generators.");
    // The three pipeline checks follow the same stage-count rules as the file list in
    // createSimulationScript, so the registered files and the compiled files stay in step.
    if (pipeline_address_command  > 0)
    {
  		fileList.add(wrapperName + "_auk_rldramii_pipeline_addr_cmd" + fileExt);
	  	description.add("The address and command pipeline registers.");
     }
    if (pipeline_write_data  > 0)
    {
  		fileList.add(wrapperName + "_auk_rldramii_pipeline_wdata" + fileExt);
	  	description.add("The write data pipeline registers.");
    }
    if (pipeline_read_data  > 0)
    {
  		fileList.add(wrapperName + "_auk_rldramii_pipeline_rdata" + fileExt);
	  	description.add("The read data pipeline registers.");
  		fileList.add(wrapperName + "_auk_rldramii_pipeline_qvld" + fileExt);
	  	description.add("The valid data flag (QVLD) pipeline registers.");
     }
		fileList.add(wrapperName + "_example_driver" + fileExt);
		description.add("The example driver.");
		fileList.add(exampleInstanceName + fileExt);
		description.add("The example design file.");
    // The entry keeps the "testbench | " prefix in front of the file name and is handed to
    // addGenerateTimeFile exactly as written.
    fileList.add("testbench | "+ exampleInstanceName + "_tb" + fileExt);
		description.add("Testbench for the example design file.");
		fileList.add("add_constraints_for_" + variatioName + ".tcl");
		description.add("The add constraints script.");
		// getPLLName(true) gives "rldramii_pll_<family><ext>", the same name that createPLL writes
		// into the output directory.
		fileList.add(getPLLName(true));
		description.add("The system PLL module.");
		// The feedback PLL file is listed only when the enable_capture_clk private's text is
		// exactly "1"; equals compares content, so the new String instance does not matter.
		if (fbPll.equals(new String("1"))){
		fileList.add(getPLLName(false));
		description.add("The fedback PLL module.");
                }
    fileList.add(wrapperName + ".sdc");
  		description.add("Example Synopsys Design Constraints file for paths in the example top level.");
  }

 /**
  * Registers the files collected by addFilesToList; the type is 2 for ".v" and 1 for anything
  * else, and it is passed only for entry 3.
  */
 private void addFilesToQuatus(List description){
	  System.out.println("-----addFilesToQuatus");
	  int type = -1;
	  if (fileExt.equals(".v")){ type = 2; }
	  else type = 1; //VHDL

	 try {

	    // The loop starts at 2, so the two fixed controller files at indices 0 and 1 are not given
	    // to addGenerateTimeFile; they are added only through FILES() below.
	    for (int i = 2; i < fileList.size(); i++) {

	      PLUGIN_MANAGER().addGenerateTimeFile((String)fileList.get(i), (String)description.get(i));
	    }

	    ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(0), 1);
	    ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(1), 1);
	    ((NetlistWriteableFileInterface)FILES()).addFile((String)fileList.get(3), 2, 2, type);
	  }
	  catch(NetlistInvalidTypeException nie){
	        // If one of the FILES() calls throws NetlistInvalidTypeException, the later adds are
	        // skipped and the error is only printed.
	        nie.printStackTrace();
	  }
 }

  /**
   * Writes "<projectDir>/<netlistTop>_rldramii_settings.txt", the input of the Perl generator: one
   * name=value line per private, with some values translated, followed by a fixed block of derived
   * keys.
   */
  private void writeRLDRAMSettingsFile(){
    System.out.println("-----writeRLDRAMSettingsFile");
    PrintWriter out = null;
    String settingsFilename =
        (FLOW_MANAGER().getProjectDirectory() + File.separator +
         FLOW_MANAGER().getNetlistTop()) + "_rldramii_settings.txt";
    // Privates are written in the order the model returns them; the generator reads the file by
    // key, so only the key names and value formats have to stay stable.
    NetlistPrivate[] privates = model.getPrivates();
    String strCoreDir = FLOW_MANAGER().getLibDirectory();
    // The parent of the lib directory is the base for mw_path below, e.g. "/x/lib" becomes "/x"
    // and then "/x/system_timing".
    String strPath = new File(strCoreDir).getParent();
    try {
      out = new PrintWriter(new FileWriter(settingsFilename));

      for (int i = 0; i < privates.length; i++) {
        // check for booleanprivate
        if (privates[i] instanceof RLDRAMModel.XBooleanPrivate) {
          boolean boolValue
              = ( (RLDRAMModel.XBooleanPrivate) privates[i]).getBooleanValue();
          String sValue;
          if (boolValue == true) {
            sValue = "true";
          }
          else {
            sValue = "false";
          }
          out.println(privates[i].getName() + "=" + sValue);
        }
        // clock setting
        else if (privates[i].getName().equals("addr_cmd_clk") ) {
          // Only the exact values "Dedicated" and "System" are mapped by name; every other value,
          // including an empty one, is written as write_clk.
          if (privates[i].getValue().equals("Dedicated"))
          {
            out.println(privates[i].getName() + "="
                        + "dedicated_clk");
          }
          else if (privates[i].getValue().equals("System"))
          {
            out.println(privates[i].getName() + "="
                        + "system_clk");
          }
          else
          {
            out.println(privates[i].getName() + "="
                        + "write_clk");

          }

        }
        // device family
        else if (privates[i].getName().equals("family")) {
          // The family is normalised the same way as the PLL file name, e.g. "Fam X" becomes
          // "famx".
          out.println(privates[i].getName() + "=" +
              privates[i].getValue().replaceAll("\\s", "").
                      toLowerCase());
        }
        // encode negedge as true
        else if (privates[i].getName().equals("addr_cmd_negedge") ) {
          // Only the exact value "Falling" is written as true.
          if ((privates[i].getValue()).equals("Falling"))
          {
            out.println(privates[i].getName() + "="
                        + "true");
          }
          else
          {
            out.println(privates[i].getName() + "="
                        + "false");
          }
        }

        // calculate the local burst length from the burst length input
        else if (privates[i].getName().equals("local_burst_len") ) {
        	// The burst length is divided down to local bursts: 2 gives 1, 4 gives 2, and any
        	// other number (8, for example) gives 4; a non-numeric value throws
        	// NumberFormatException, which leaves the method.
        	int burstValue=0;
            int value = Integer.parseInt(( privates[i].getValue()));
            if(value==2){ burstValue=1;}
            else if(value == 4){ burstValue=2;}
            else{ burstValue=4;}
            out.println(privates[i].getName() + "="
                        + burstValue);
        }

        else if (privates[i].getName().equals("memory_device")) {
           String memory_device_value = privates[i].getValue();
           // Takes the text between the first space and the first '-': "Memory X1234-25" gives
           // "X1234". With no space the start is 0, and with no '-' substring throws
           // StringIndexOutOfBoundsException, which this method does not catch.
           String rldramii_device_value = memory_device_value.substring(memory_device_value.indexOf((int)' ')+1,memory_device_value.indexOf((int)'-'));
           // The device is written twice: once unchanged under its own name and once cut down
           // under rldramii_device.
           out.println(privates[i].getName() + "=" +privates[i].getValue());
           out.println("rldramii_device" + "=" +rldramii_device_value);
        }
        // default private
        else {
          out.println(privates[i].getName() + "=" +
                      privates[i].getValue());
        }
      }
      String sValue;

      // The DLL delay buffer mode depends on the clock speed: 200 gives "high", while 166.6 gives
      // "low" because only values below 167 count as low.
      if (model.clockSpeed.getDoubleValue() < 167){
        sValue = "low";
      }
      else sValue = "high";
      out.println("stratixii_dll_delay_buffer_mode" + "=" +sValue);
      out.println("tcl_pin_file" + "=" +"todo");
      out.println("rldramii_speed_grade" + "=" +"todo");
      out.println("quartus_version" + "=" +"5.0");
      // The period comes from the model's conversion of the same clock value, so it always agrees
      // with the mode chosen above.
      out.println("clock_period_in_ps"+ "=" + model.mhzToPicoseconds(model.clockSpeed.getDoubleValue()));
      out.println("number_pipeline_qvld_stages" + "=" +model.rdataStages.getIntegerValue());
      // The local data width is twice the memory bus width, e.g. a bus width of 18 gives 36; a
      // non-numeric width throws NumberFormatException.
      out.println("local_data_bits" + "=" + Integer.parseInt(model.dataBusWidth.getValue())*2);
      out.println("local_data_width_mode" + "=" +"narrow");
      out.println("use_denali_memory_models" + "=" +"false");
      out.println("language"+"="+FLOW_MANAGER().getHdlType().toLowerCase());
      out.println("megawizard_version"+ "="+FLOW_MANAGER().getStateMachine().getMegawizardVersion());
      out.println("current_quartus_project_dir" + "="+ model.getProjectPath());
      out.println("quartus_project_name"+"="+model.getProjectName());
      out.println("project_path"+"="+model.getProjectPath());
      // Backslashes are turned into forward slashes in both paths, so the generator receives the
      // same separator on every platform.
      out.println("wrapper_path" +"="+ (FLOW_MANAGER().getOutputDirectory().replace('\\','/')));
      out.println("mw_path" +"="+ (strPath.replace('\\','/') + "/system_timing"));
      out.println("instance_name" +"="+ (FLOW_MANAGER().getNetlistTop()) );
      out.println("enable_addr_cmd_clk" +"="+ ("true") );
      // Deletes "<outputDir>/<netlistTop>_wrapper<ext>" if it exists; this runs while the settings
      // file is still open, before finally closes it.
      processEuropaWrapper();

    }
    catch (IOException e) {
      // Write errors are only printed; the caller still goes on to run the generator on whatever
      // was written.
      e.printStackTrace();

    }
    finally {
      if (out != null) {
        out.close();
	    }
	  }
  }

  /**
   * Runs the Perl datapath generator on the settings file and then restores the user's edits in
   * the example top level. The order matters: the user's top level is copied to "<name><ext>.user"
   * before the generator overwrites it, and that copy is deleted at the end whether or not the
   * merge ran.
   */
  private void runPerlScript(){
	  System.out.println("-----runPerlScript");
    	  // The array size must match the 14 slots filled below (indices 0 to 13); a null slot
    	  // makes ProcessBuilder.start throw.
    	  String []cmdArray= new String[14];
          String strDir =
             FLOW_MANAGER().getProjectDirectory() + File.separator +
             "testbench";
          File testbench_dir = new File(strDir);
          // mkdir creates only the last directory level; the printed result is false when it could
          // not be created. createSimulationScript later relies on this directory for its modelsim
          // subdirectory.
          if (!testbench_dir.exists()) {
     System.out.println("Testbench directory is created? " +testbench_dir.mkdir());
          }
          // The generator writes its example top level over the user's one in the project
          // directory, so processWrapper merges the user's regions from a copy taken here.
          File userTop = new File(FLOW_MANAGER().getProjectDirectory() + File.separator + getPrivateValue("toplevel_name") + fileExt + ".user");
          RLDRAMModel.copyFile(new File(FLOW_MANAGER().getProjectDirectory() + File.separator + getPrivateValue("toplevel_name") + fileExt), userTop);

		try {


                cmdArray[0] = FLOW_MANAGER().getPerlExe();
                cmdArray[1] = "-I";
                // The core directory and three folders under sopc_builder/bin are each passed with
                // -I, so the generator script can load its Perl modules from them.
                cmdArray[2] = FLOW_MANAGER().getCoreDirectory();
                cmdArray[3] = "-I";
                cmdArray[4] = FLOW_MANAGER().getQuartusRootDir() + File.separator  +"sopc_builder"+ File.separator +"bin";
                cmdArray[5] = "-I";
                cmdArray[6] = FLOW_MANAGER().getQuartusRootDir() + File.separator  +"sopc_builder"+ File.separator +"bin"+ File.separator +"europa";
                cmdArray[7] = "-I";
                cmdArray[8] = FLOW_MANAGER().getQuartusRootDir() + File.separator  +"sopc_builder"+ File.separator +"bin" +File.separator +"perl_lib";
                // The generator script comes after the include options, followed by -f with the
                // settings file and -o with the project directory as output location.
                cmdArray[9] = FLOW_MANAGER().getCoreDirectory() + File.separator +"generate_rldramii_datapath";
                cmdArray[10] = "-f";
                cmdArray[11] = FLOW_MANAGER().getProjectDirectory() + File.separator  + FLOW_MANAGER().getNetlistTop()+"_rldramii_settings.txt";
                 cmdArray[12] = "-o";
                 cmdArray[13] = FLOW_MANAGER().getProjectDirectory();
                 System.out.println("["+"]"+cmdArray[13]);






                System.out.println("******** : ");
                // Echoes the full command line to the console so a failed run can be reproduced by
                // hand.
                for(int i = 0; i < cmdArray.length; i++){
                  System.out.print(cmdArray[i]+" ");
                }
                System.out.println ("\n********");

                // The String[] form keeps paths with spaces as single arguments. stderr is merged
                // into stdout so that neither pipe can fill while the other is read.
                ProcessBuilder pb = new ProcessBuilder(cmdArray);
                pb.redirectErrorStream(true);
                Process p = pb.start();
                BufferedReader std_in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                // Because error output is merged into standard output, this stream reaches end of
                // input at once, and every message appears under the Stdout heading.
                BufferedReader err_in = new BufferedReader(new InputStreamReader(p.getErrorStream()));

                String strLine;

                System.out.println("Stdout output:");
                // The exit value is only printed, so a failing script does not stop plugin_prepare.
                while ((strLine = std_in.readLine()) != null) {
                  System.out.println(strLine);
                }

                System.out.println("Stderr output:");
                while ((strLine = err_in.readLine()) != null) {
                  System.out.println(strLine);
                }

                // waitFor is called only after the output has been read to the end; the exit value
                // is printed and does not change what happens next.
                System.out.println("**** -> Exit Value = " + p.waitFor());
              } catch (Exception e) {
                // A failure to start or read the process is only printed; the merge check and the
                // deletion of the .user copy below still run.
                e.printStackTrace();
              }


 // This checks the freshly generated top level in the output directory, which is a different path
 // from the project-directory copy taken above.
 String exampleTop = FLOW_MANAGER().getOutputDirectory()+ File.separator + getPrivateValue("toplevel_name")+fileExt;
              File top = new File(exampleTop);
              try{
            	  // getBooleanValue is reached through a cast, so update_toplevel must be a
            	  // boolean private.
            	  boolean updatetop =((RLDRAMModel.XBooleanPrivate)model.getPrivate("update_toplevel")).getBooleanValue();

      		// The example top level is merged only when update_toplevel is true, the generated
      		// file exists in the output directory and the user had one. If the private is missing,
      		// the merge is skipped without a message.
      		if( updatetop && top.exists() && userTop.exists() ){
              processWrapper(userTop);
      		}}catch (EntryNotFoundException ex) {
      		}
      		// The .user copy is deleted in every case, so it never outlives a single prepare run.
      		userTop.delete();
}

  /**
   * Removes a stale "<outputDir>/<netlistTop>_wrapper<ext>" file; the result of delete is ignored.
   */
  private void processEuropaWrapper(){
	  System.out.println("-----processEuropaWrapper");
	  System.out.println("* Output Directory"+FLOW_MANAGER().getOutputDirectory());
	  System.out.println("* Project Directory"+FLOW_MANAGER().getProjectDirectory());
	String europaName =FLOW_MANAGER().getOutputDirectory()+ File.separator+ FLOW_MANAGER().getNetlistTop();

    File europaWrapper = new File(europaName+"_wrapper"+fileExt);
    if(europaWrapper.exists()){
      System.out.println("The Europa Wrapper Exist Deleting...");
      europaWrapper.delete();

    }
  }

  /**
   * Carries user edits in the example top level across regeneration. Pass one reads the user's top
   * level as it was before the generator ran and saves the body of each marked region. Pass two
   * reads the newly generated top level in the output directory and copies it line by line,
   * replacing the body of each marked region with the saved text. The merged text goes to a temp file. The
   * output-directory file is then backed up, and the temp file is copied over the
   * project-directory path.
   */
  private void processWrapper(File userTop){
	  System.out.println("-----processWrapper");
	  // Maps each region tag (the text after a 29-character start marker, or "europa") to the body
	  // saved from the user's file.
	  Hashtable tagHash = new Hashtable();
	  // Starts as the project-directory path; it is reassigned to the output-directory path before
	  // pass two, so the backup further down copies the output-directory file, while top_level
	  // keeps the project-directory path and receives the merged text.
	  String exampleTop = FLOW_MANAGER().getProjectDirectory() + File.separator + getPrivateValue("toplevel_name")+fileExt;
	  // Region tags in the order they appear in the user's file; pass two looks them up by
	  // position j, so regions are matched by their order, not by their names.
	  ArrayList tagList =  new ArrayList() ;
      StringBuffer strBuf = new StringBuffer();
      boolean tagFound = false;
      File objFile = null;
      PrintWriter out = null;
      File top_level = new File(exampleTop);
      FileChannel srcChannel = null;
      FileChannel dstChannel = null;
      // Set only after both passes have read their files to the end; it decides whether the merged
      // temp file or the user's copy is written back.
      boolean merged = false;

   try{
       // The merged text is built in a temp file so the project-directory top level is replaced in
       // a single copy at the end.
       objFile = File.createTempFile("rldramii", ".tmp");
       out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));

	try{

	    FileReader fR = new FileReader(userTop);
	    BufferedReader bR = new BufferedReader(fR);
	    String inLine = "";
	    int i = 1;

	    // inLine starts as "" so the loop runs once; it stops when readLine returns null.
	    while (inLine != null){
	    	try{
	    	   inLine= bR.readLine();

	    	   if (inLine!=null){
	    	    if (!(inLine.equals(""))){
	    	      if (inLine.trim().startsWith(fileCmnt)){
	    	        if (inLine.trim().startsWith(fileCmnt +"<<")){
	    	          // Marker lines are compared on their first 29 trimmed characters: "--" plus
	    	          // the 27-character "<< START MEGAWIZARD INSERT " makes 29, and "//" gives
	    	          // the same for Verilog. A marker line shorter than 29 characters throws
	    	          // StringIndexOutOfBoundsException, which reaches the outer catch and leaves
	    	          // merged false.
	    	          if ((inLine.trim().substring(0,29).equals(fileCmnt +"<< START MEGAWIZARD INSERT ")) || (inLine.trim().substring(0,29).equals(fileCmnt +"<< START  EUROPA  RENAMEROO"))){
	    	            tagFound = true;
	    	            if (!(inLine.trim().substring(0,29).equals(fileCmnt +"<< START  EUROPA  RENAMEROO"))){
	    	              // i counts closed regions starting at 1, so the k-th region's tag is
	    	              // inserted at index k-1, which is always the end of the list.
	    	              tagList.add(i-1, inLine.trim().substring(29));
	    	            }
	    	            else{
	    	              tagList.add(i-1, "europa");
	    	            }
	    	            // Clearing the buffer at each start marker keeps only the lines of the
	    	            // current region.
	    	            strBuf.delete(0,strBuf.length());
	    	          }
	    	          // Characters 2 to 27 hold the 25-character "<< END MEGAWIZARD INSERT " after
	    	          // the two-character prefix, and the tag follows from index 27, so "--<< END
	    	          // MEGAWIZARD INSERT ports" stores the body under "ports", the same key that
	    	          // its start marker produced.
	    	          if (inLine.trim().substring(2,27).equals("<< END MEGAWIZARD INSERT ")){
	                    tagFound = false;
	    	            tagHash.put(inLine.trim().substring(27),strBuf.toString());
	                    i++;
	    	          }
	    	        }
	    	      }
	    	      else if ((inLine.trim().startsWith("end europa;")) || (inLine.trim().startsWith("endmodule"))){
	    	        tagFound = false;
                    tagHash.put("europa", strBuf.toString());
                    i++;
	    	      }
	    	    }
	    	    // The check sits outside the empty-line test, so blank lines inside a region are
	    	    // kept in the saved body; marker lines are not.
	    	    if (tagFound){
	    	      if (!(inLine.trim().startsWith(fileCmnt +"<<"))){
	    	        strBuf.append(inLine).append("\n");
	    	      }
	    	    }
	    	   }

	    	}catch (IOException ioe){
	    	  ioe.printStackTrace();
	    	}
	    }
	    fR.close();
	    bR.close();



	    // Pass two reads the generator's output in the output directory, not the user's file.
	    exampleTop = FLOW_MANAGER().getOutputDirectory()+ File.separator+ getPrivateValue("toplevel_name")+fileExt;
	    fR = new FileReader(exampleTop);
	    bR = new BufferedReader(fR);
	    inLine = "";
	    i = 1;
	    // j is the position in tagList of the region being copied and advances at every closing
	    // marker or end line, in step with pass one.
	    int j = 0;
	    tagFound = false;
	    boolean tagInserted = false;



	    while (inLine != null){

	    	try{
	    	   inLine= bR.readLine();

	    	   if (inLine!=null){
	    	    if (!(inLine.equals(""))){
	    	      if (inLine.trim().startsWith(fileCmnt)){
	    	        if (inLine.trim().startsWith(fileCmnt +"<<")){
	    	          if ((inLine.trim().substring(0,29).equals(fileCmnt +"<< START MEGAWIZARD INSERT ")) || (inLine.trim().substring(0,29).equals(fileCmnt +"<< START  EUROPA  RENAMEROO"))){
	    	            System.out.println ("Found Open tag No " + i +" equals to: " + inLine.trim().substring(29));
	    	            tagFound = true;
	    	            // Resetting tagInserted makes the saved body appear once at the first body
	    	            // line of each region.
	    	            tagInserted = false;

	    	          }
	    	          if (inLine.trim().substring(2,27).equals("<< END MEGAWIZARD INSERT ")){
	    	            System.out.println ("Found Close tag No " + i + " equals to: " + inLine.trim().substring(27));
	    	            tagFound = false;
	                    i++;
                        j++;
	    	          }
	    	        }
	    	      }
	    	      else if ((inLine.trim().startsWith("end europa;")) || (inLine.trim().startsWith("endmodule"))){
	    	      	System.out.println ("Found Close tag No " + i + " equals to: " + inLine);
	    	        tagFound = false;
	    	        i++;
                    j++;
	    	      }
	    	    }
	    	    // The marker line itself fails this test and so is copied by the else branch,
	    	    // which keeps the start and end markers in the merged file.
	    	    if (tagFound && !(inLine.trim().startsWith(fileCmnt +"<<"))){
	    	        if (!tagInserted){
	    	          // The whole saved body is printed in place of the first generated body line,
	    	          // and later body lines are dropped. A region with no body lines gets nothing
	    	          // inserted. If the generated file has more regions than the user's file,
	    	          // tagList.get throws and the merge ends with merged false.
	    	          out.println(tagHash.get(tagList.get(j)));
	    	          tagInserted = true;
	    	        }
	    	    }
	    	    else{
	    	      // All lines outside open regions, including blank lines and markers, are copied
	    	      // unchanged.
	    	      out.println(inLine);
	    	    }
	    	   }
	    	}catch (IOException ioex){
	    	  ioex.printStackTrace();
	    	}
	    }

	    fR.close();
	    bR.close();
	    merged = true;
	  }
	  catch (FileNotFoundException fnf){
	    // Either input file being absent leaves merged false, so the user's copy is what gets
	    // written back.
	    fnf.printStackTrace();
	  }
  }
    catch (Exception e) {
      e.printStackTrace();
    }

    finally {
      if (out != null) {
        // Closing here flushes the temp file before it is copied below.
        out.close();
	    }
	  }

   // Backs up the top-level file before it is replaced

     int backupNum = model.getBackupCounter();
       // The backup name is the path up to the extension plus "_<counter>": with counter 3,
       // "out/top.v" becomes "out/top_3.v". The counter is increased and stored in the model once
       // the destination is open, and copy errors are ignored.
       try {
         srcChannel = new FileInputStream(exampleTop).getChannel();
         dstChannel = new FileOutputStream(exampleTop.substring(0,exampleTop.indexOf(fileExt)) + "_" + backupNum + fileExt).getChannel();
         backupNum++;
         model.setBackupCounter(backupNum);


         dstChannel.position(0);
         dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
       }
       catch (Exception e) {

       }
         finally {
           try {
             if (srcChannel != null) {srcChannel.close();}
             if (dstChannel != null) {dstChannel.close();}
           } catch (Exception e) {}
         }


   //This block removes the artifacts and updates the top level(example)
   try{
     // A merge that stopped part way puts the user's copy back instead.
     srcChannel = new FileInputStream(merged ? objFile : userTop).getChannel();
     // Opening FileOutputStream truncates the project-directory top level, so the copy from
     // position 0 leaves exactly the source's bytes.
     dstChannel = new FileOutputStream(top_level).getChannel();

     dstChannel.position(0);
	System.out.println("---------> " + srcChannel.size());
     dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
    }
    catch (Exception e) {
    }

    finally {
      try {
        if (srcChannel != null) {srcChannel.close();}
        if (dstChannel != null) {dstChannel.close();}
      } catch (Exception e) {}
      // The temp file is deleted even when the copy failed.
      if((objFile != null) && objFile.exists()) { objFile.delete(); }
    }
}


/**
 * Writes a temp Tcl script that sets the settings file name, the output script name and the
 * constraints folder, then sources generate_rldramii_constraints.tcl; it runs the script in the
 * project directory and saves the captured output to constraints_out.txt.
 */
private void createAddConstraints(){
    File objFile = null;
    File objOutFile = null;
    PrintWriter out = null;
    try {
      objFile = File.createTempFile("rldramii", ".tcl");
      out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
      // Both names are relative; they resolve against the project directory that runQuartusTcl is
      // given as working directory.
      out.println("set user_assignment_file " + FLOW_MANAGER().getNetlistTop() + "_rldramii_settings.txt");
      out.println("set constraints_out_file add_constraints_for_" + FLOW_MANAGER().getNetlistTop()+ ".tcl");
      // Updates auto_add_rldramii_constraints.tcl to source the script produced here and raises
      // nTiming, which addFlowCmd reads later.
      writeController("add_constraints_for_" + FLOW_MANAGER().getNetlistTop()+ ".tcl");
      String strScriptFile =
      new File(FLOW_MANAGER().getLibDirectory()).getParent().replace('\\','/') +
     "/constraints/generate_rldramii_constraints.tcl";
      // The constraints folder sits next to the lib directory, e.g. lib "/x/lib" gives
      // "/x/constraints", with backslashes turned into slashes.
      String constraintPath=
              new File(FLOW_MANAGER().getLibDirectory()).getParent().replace('\\','/') +
              "/constraints";
      // Both paths go through TclEncoder before being placed in double quotes in the script.
      out.println("set generate_constraint_path \""+ TclEncoder.encode(constraintPath) + "\"");
      out.println("set this_file \"" + TclEncoder.encode(strScriptFile) + "\"");


      out.println("source \"" + TclEncoder.encode(strScriptFile) + "\"");
      // The script must be closed and flushed before runQuartusTcl reads it.
      out.close();
      // A new buffer is made before the run so that dataReceived collects only this run's output.
      tclOutput = new StringBuffer(2048);

     OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(),new File(OBJBASE().getFlowManager().getProjectDirectory()),this);
     System.out.println(tclOutput);

    // The captured text is overwritten on each run; it is not appended.
    objOutFile = new File(FLOW_MANAGER().getProjectDirectory() + "/constraints_out.txt");
      out = new PrintWriter(new FileWriter(objOutFile));
      out.print(tclOutput.toString());
      out.close();
    }
    catch (Exception e) {
	    e.printStackTrace();
    }
    finally {
    // The temp script is always deleted; out may already be closed, and closing it again has no
    // effect.
    if((objFile != null) && objFile.exists()) { objFile.delete(); }
    if (out != null) {
      out.close();
    }
    }

  }

  /**
   * Counts source lines that writeController writes or keeps in the list; addFlowCmd only checks
   * whether it is above zero. The shown code only ever increases it.
   */
  int nTiming =0;


  // Writes or updates auto_add_rldramii_constraints.tcl so that it sources the given constraints script
  private void writeController(String ctrlVerify){
	  // Creates or updates "<outputDir>/auto_add_rldramii_constraints.tcl". A new file gets a
	  // project-open header and a list between #SourceList and #EndSourceList. An existing file
	  // has its list edited so ctrlVerify appears exactly once when run_add_constraints is true
	  // and not at all when it is false. Both cases end with the -remove assignment and
	  // export_assignments.
	  PrintWriter out = null;
	String fileName=null;
    String endLine= "\n";
    boolean newFile=true;
    boolean run=false;
    List fileLines = new ArrayList();
    String projectName = model.getProjectName();
    // The project name is cut at the first dot, e.g. "proj.qpf" becomes "proj", and left whole
    // when it has no dot.
    int index=projectName.indexOf((int)'.');
    if(index !=-1){projectName= projectName.substring(0, index);}


    try{
        fileName = FLOW_MANAGER().getOutputDirectory()+ File.separator + "auto_add_rldramii_constraints.tcl";
        // An absent run_add_constraints entry is caught at the bottom, so the file is neither
        // created nor changed.
        run =((RLDRAMModel.XBooleanPrivate)model.getPrivate("run_add_constraints")).getBooleanValue();
        if((new File(fileName)).exists()){
        	newFile=false;
        }

        try
        {
        	System.out.println("****> Writing the "+fileName+" tcl file");
        	if(newFile){
          	System.out.println("------> new File");
          	out = new PrintWriter(new FileWriter(fileName));
   	      out.println("package require ::quartus::project"+endLine+endLine);
	         out.println("set project_name "+projectName);
            out.println("set current_revision [get_current_revision $project_name]");
            out.println(endLine+endLine+"project_open -revision $current_revision $project_name");
            out.println(endLine+"#SourceList");
            if(run){
         	   // The source path is prefixed with getCoreRefPath, and both replacements below turn
         	   // backslashes into forward slashes for Tcl.
         	   String s= "source "+ model.getCoreRefPath()+ ctrlVerify;
         	    s= s.replaceAll("\\\\", "/");
        	    s= s.replace('\\','/');
         	    out.println(s);
        	    nTiming++;
          	}
            out.println("#EndSourceList");
          }else{
          	FileReader fR = new FileReader(fileName);
              BufferedReader bR = new BufferedReader(fR);
              String inLine = "";
              boolean addNewLine=false;
              boolean startList = false;
              boolean lineAdded =false;
          	System.out.println("Existing  file");
            // The old file is read only up to the line "#EndSourceList"; everything after it is
            // dropped and the two trailing lines are written again below, so they appear once per
            // rewrite.
            while (true){
             	try {
  				         inLine = bR.readLine();
                     // addNewLine is true only when the constraints are to be run, which is what
                     // decides whether ctrlVerify is kept or added.
                     if(run){addNewLine=true;}
                     // startList stays true after "#SourceList", so every following line up to the
                     // end marker is treated as a list line; lines before it are copied unchanged.
                     if((inLine.equals("#SourceList")) || (startList==true)){
                     	startList=true;
                     if(inLine.substring(0,6).equals("source")){
                     	int length = inLine.indexOf('.')+4;
                     	// The script name runs from index 7 (after "source ") to 4 characters past
                     	// the first dot: "source add_constraints_for_top.tcl" gives
                     	// "add_constraints_for_top.tcl".
                     	String scriptName = inLine.substring(7, length);
  						// A line for the same script is kept once when addNewLine is true and
  						// dropped otherwise; this is how setting run_add_constraints to false
  						// removes it.
  						if(scriptName.equals(ctrlVerify)){
                     	if((addNewLine)&&(lineAdded==false)){//This is needed in case the same constraint file is called more than once
              				lineAdded = true;
                  			fileLines.add(inLine);
                  				nTiming++;
                  			}
                     	}else{
                     		// The new source line goes in front of the first line for a different
                     		// script, and that other line is kept too; once lineAdded is true,
                     		// later lines are kept as they are.
                     		if((addNewLine)&&(lineAdded==false)){
                     			lineAdded = true;
                     			//Add Old line
                     			fileLines.add("source "+ ctrlVerify);
                     			fileLines.add(inLine);
                     			nTiming++;
                     		}else{
                  			fileLines.add(inLine);
                  				nTiming++;
                  			}
                     	}
                     }else if((inLine.equals("#EndSourceList")) && (addNewLine) && (lineAdded ==false)){
                 		//if addNewLine and no ctrlVerify was found Write script name
                 		fileLines.add("source "+ ctrlVerify);
                 		// The end marker is kept after the added line, so the list stays closed.
                 		fileLines.add(inLine);
                 		nTiming++;
                 	}
                     else{
                 			// Comments and other lines inside the list are kept as they are.
                 			fileLines.add(inLine);
                 		}
                     }else {fileLines.add(inLine);}
             	}catch (IOException ioe) {
  				ioe.printStackTrace();
                  }
                 if((inLine.equals("#EndSourceList"))){
                 	break;}
             }

            // The file is reopened for writing only after reading is done, because FileWriter
            // truncates it.
            out = new PrintWriter(new FileWriter(fileName));
            for(int i =0;i<fileLines.size();i++){
            	out.println(fileLines.get(i));
            }
          }
          // Both branches end with this line and export_assignments, so the file always clears its
          // own PRE_FLOW_SCRIPT_FILE setting once it has run.
          out.println("set_global_assignment -name PRE_FLOW_SCRIPT_FILE quartus_sh:"+ model.getCoreRefPath() + "auto_add_rldramii_constraints.tcl -remove");
          out.println("export_assignments");
           System.out.println("****> "+nTiming+"<****");
         System.out.println("****> "+fileName +" file completed!!!");
        }
        catch (IOException e)
        {
         System.err.println("****> Error writing "+fileName+" file");
          e.printStackTrace();
        }
        finally
        {
              if (out != null) {
                out.close();
              }

        }
    }
    catch(EntryNotFoundException ex){
    	ex.printStackTrace();
    }
  }






  /**
   * Runs a temp Tcl script that opens the project's first revision and sets PRE_FLOW_SCRIPT_FILE
   * to the auto_add_rldramii_constraints.tcl script, adding " -remove" when run_add_constraints is
   * false. It has to run after createAddConstraints, because that method creates the script and
   * updates nTiming.
   */
  private void addFlowCmd() {
	  File objFile = null;
	    PrintWriter out = null;
	    // The returned name is not used.
	    FLOW_MANAGER().getNetlistTop();
	    List addFile = new ArrayList();
	    List cmdList = new ArrayList();
	    List tagList = new ArrayList();
		addFile.add("auto_add_rldramii_constraints.tcl");
		cmdList.add("PRE_FLOW_SCRIPT_FILE");
		try{
		// The value is discarded, but an absent family entry throws here and skips the whole
		// method through the outer catch.
		model.getPrivate("family").getValue();
		boolean run_add_constraints =((RLDRAMModel.XBooleanPrivate)model.getPrivate("run_add_constraints")).getBooleanValue();
		if(run_add_constraints){
			tagList.add("");
		}
		else{
			tagList.add(" -remove");
		}
		// tagList gets a second element from nTiming, but the loop below reads only as many
		// entries as addFile holds.
		if(nTiming > 0){tagList.add("");}else{tagList.add(" -remove");}

		      try {

	System.out.println("\n->->->\nAdding the add_constraints script to be run befor the compilation");

	            objFile = File.createTempFile("rldramii", ".tcl");
	            out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));

	            // The project file path is built from the model's path and name with forward
	            // slashes, since it is inserted into a Tcl string.
	            String strPath = model.getProjectPath() + "/" + model.getProjectName();
	            strPath = strPath.replace('\\', '/');

	            // The script opens the first entry that get_project_revisions returns, passing
	            // that project path.
	            out.println("project_open -revision [lindex [get_project_revisions \""+strPath+"\"] 0] \""+strPath+"\"" );
	      	// Each assignment is printed to the console first and then written to the script, so
	      	// the log shows exactly what was run.
	      	for ( int i =0; i < addFile.size(); i++){
            System.out.println("set_global_assignment -name " + cmdList.get(i) + " quartus_sh:" + model.getCoreRefPath() + addFile.get(i)+ " " +tagList.get(i));


		      String s = "set_global_assignment -name " + cmdList.get(i) + " quartus_sh:" + model.getCoreRefPath() + addFile.get(i)+ " " + tagList.get(i) ;

		      out.println(s);
	      	}
	            out.println("project_close");
	            out.close();
	            // A new buffer is made before the run so that dataReceived collects only this
	            // run's output.
	            tclOutput = new StringBuffer(2048);

	            // A null working directory is passed, unlike createAddConstraints, which runs in
	            // the project directory.
	            OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);
	            System.out.println(tclOutput);
	System.out.println("<-<-<-\nAdding the add_constraints script Done!!!");
	          }
	          catch (Exception e) {
	            e.printStackTrace();
	          }
	          finally {
	            if((objFile != null) && objFile.exists()) { objFile.delete(); }
	            if (out != null) {
	              out.close();
	            }
	          }
	        }
		  catch(EntryNotFoundException ex){
		    	ex.printStackTrace();
		    }
	}

  // This method returns the name of the pll, it depends on the family and if it is the primary (system pll) or if it is a feedback clock
  // The primary flag tells whether it is the system pll or the feedback pll
  private String getPLLName(boolean primary)  throws EntryNotFoundException
  {
  	// Names the PLL file from the family with whitespace removed and lowercased: family "Fam A"
  	// with ".v" gives "rldramii_pll_fama.v" for the system PLL, or "rldramii_fbpll_fama.v" when
  	// primary is false.
  	System.out.println("-----getPLLName");
    String family =  model.getPrivate("family").getValue();
    String familylc = family.replaceAll("[\\s]","").toLowerCase();
    String pllFile = "rldramii_pll_" +familylc+ fileExt ;

    if (primary == false)
    {
      pllFile = "rldramii_fbpll_" +familylc+ fileExt ;
    }

    return pllFile;
  }

   private void createPLL() throws EntryNotFoundException{
   // Writes PLL parameter files for the system PLL when generate_pll is set, and for the feedback
   // PLL when enable_capture_clk is set, then runs the wizard on each. Absent family or
   // addr_cmd_clk entries throw to plugin_start; any absent entry inside the try stops the method
   // silently.
   System.out.println("-----createPLL");
   String family = model.getPrivate("family").getValue();
   String familylc = family.replaceAll("[\\s]","").toLowerCase();
   String pllFile = FLOW_MANAGER().getOutputDirectory()+ File.separator + getPLLName(true);
   String addrCmdClk = model.getPrivate("addr_cmd_clk").getValue();
   try {
   boolean generatePLL = ((RLDRAMModel.XBooleanPrivate) model.
       getPrivate("generate_pll")).getBooleanValue();
   boolean fbPll = ( (RLDRAMModel.XBooleanPrivate) model.getPrivate(
       "enable_capture_clk")).getBooleanValue();
   // The phase must be numeric, or NumberFormatException leaves the method.
   int addrCmdPhase = Integer.parseInt(model.getPrivate("addr_cmd_pll_phase")
                                   .getValue());
    int c1Phase= -105;
	   String strDevice = model.device.getValue();
	    // Six outputs by default: output 1 at -105 degrees and outputs 3 to 5 at 70. With a
	    // dedicated address/command clock the array becomes {0, -105, phase, 0, 0, 0}, so a phase
	    // of 90 gives {0, -105, 90, 0, 0, 0}.
	    int[] phases = { 0,c1Phase,0,70,70,70};
	    if (addrCmdClk.equals("Dedicated")){
	    phases = new int[] { 0,c1Phase,addrCmdPhase,0,0,0};
	    }

         // A null mode makes writePllCnxFile write a NORMAL-mode PLL.
         if (generatePLL) {
           // Write the CNX
           writePllCnxFile(pllFile, family, fileCmnt, phases, null);
           //Run the gui wiz
           runPllWiz(pllFile);
         }

         if (fbPll == true) {
           // The feedback PLL goes to the same output directory under the fbpll name.
           pllFile = FLOW_MANAGER().getOutputDirectory()+ File.separator + getPLLName(false);

           // The feedback PLL has a single output whose phase is fb_pll_phase; the empty mode
           // string selects SOURCE_SYNCHRONOUS.
           phases = new int[] {Integer.parseInt(getPrivateValue("fb_pll_phase"))};

           writePllCnxFile(pllFile, family, fileCmnt, phases, "");
           runPllWiz(pllFile);
         }
       }
    catch (EntryNotFoundException ex) {
       // do nothing

     }
  }//createPLL Method


  private void writePllCnxFile(String fileName,String family, String comment, int[] phases,String mode)  {
    	  System.out.println("-----writePllCnxFile");
    PrintWriter out = null;
    PrintWriter out1 = null;

    String endLine= "\n";
    String aresetIn="";
    String lockedOut="";
    String pllType="";
    File pllFile = new File(fileName);
    File pllTmpFile = new File(fileName+".tmp");

    // "Stratix II GX" is written as "Stratix II"; all other families are written unchanged.
    if (family.equals("Stratix II GX"))
        {
          family = "Stratix II";
        }
      String op_Mode;
      // A null mode gives NORMAL with two extra check lines; any other mode gives
      // SOURCE_SYNCHRONOUS, leaves aresetIn empty and so prints a blank line in its place.
      if(mode ==null)
      {
	    	op_Mode="NORMAL";
        aresetIn = comment +" Retrieval info: PRIVATE: LOCKED_OUTPUT_CHECK STRING \"1\"";
        lockedOut= comment+" Retrieval info: PRIVATE: PLL_ARESET_CHECK STRING \"1\"";
        pllType= comment+" Retrieval info: CONSTANT: PLL_TYPE STRING \"ENHANCED\"";
      }else
      { op_Mode="SOURCE_SYNCHRONOUS"; lockedOut= comment+" Retrieval info: PRIVATE: PLL_ARESET_CHECK STRING \"1\"";}
    try
    {
      try{
      out = new PrintWriter(new FileWriter(fileName));

      out.println(comment+" megafunction wizard: %ALTPLL%");
      out.println(comment+" GENERATION: STANDARD");
      out.println(comment+" VERSION: WM1.0");
      out.println(comment+" MODULE: altpll");
      out.println(endLine);
      out.println(comment+" ============================================================");
      out.println(comment+" ============================================================");
      out.println(comment+" CNX file retrieval info");
      out.println(comment+" Retrieval info: PRIVATE: INCLK0_FREQ_UNIT_COMBO STRING \"MHz\"");
      // The input frequency is parsed as a double and printed in Java's double format, so "200" is
      // written as "200.0" both for the input clock and for every output below.
      double clock = Double.parseDouble((model.getPrivate("clock_freq_in_mhz").getValue()));
      out.println(comment+" Retrieval info: PRIVATE: PLL_ADVANCED_PARAM_CHECK STRING \"0\"");
      out.println(comment+" Retrieval info: PRIVATE: INCLK0_FREQ_EDIT STRING \""+clock+"\"");
      out.println(comment+" Retrieval info: PRIVATE: DEV_FAMILY STRING \""+ family +"\"");
      out.println(comment+" Retrieval info: CONSTANT: INTENDED_DEVICE_FAMILY STRING \""+ family +"\"");
      out.println(comment+" Retrieval info: CONSTANT: OPERATION_MODE STRING \""+op_Mode+"\"");
      out.println(aresetIn);
      out.println(lockedOut);
      // One block per phase, numbered from 0: the default six-phase array writes blocks 0 to 5,
      // with PHASE_SHIFT1 set to "-105", and every output runs at the input frequency.
      for (int i=0; i<phases.length; i++)
      {

        out.println(comment+" Retrieval info: PRIVATE: USE_CLK"+i+" STRING \"1\"");
        out.println(comment+" Retrieval info: PRIVATE: OUTPUT_FREQ_MODE"+i+" STRING \"1\"");
        out.println(comment+" Retrieval info: PRIVATE: OUTPUT_FREQ"+i+" STRING \""+clock+"\"");
        out.println(comment+" Retrieval info: PRIVATE: PHASE_SHIFT"+i+" STRING \""+ phases[i] +"\"");
        out.println(comment+" Retrieval info: PRIVATE: PHASE_SHIFT_UNIT"+i+" STRING \"deg\"");
      }

    }
    catch (IOException e)
    {
      System.err.println("----> Error writing "+fileName+" file");
      e.printStackTrace();
    }
    finally
        {
              if (out != null) {
                out.close();
              }

        }

     FileChannel srcChannel = null;
    FileChannel dstChannel = null;

    // The .tmp copy is made even if writing failed above; an absent clock_freq_in_mhz entry
    // instead jumps to the outer catch and skips the copy.
    try {
      srcChannel = new FileInputStream(pllFile).getChannel();
      dstChannel = new FileOutputStream(pllTmpFile).getChannel();
      dstChannel.position(0);
      dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
    }
    catch (Exception e) {
      System.err.println("----> Error writing "+pllTmpFile+" file");
      e.printStackTrace();
    }
    finally {

      try {
        if (srcChannel != null) {
          srcChannel.close();
        }
        if (dstChannel != null) {
          dstChannel.close();
        }
      }
      catch (Exception e) {

        e.printStackTrace();
      }
    }

    }
    catch ( EntryNotFoundException enf )
    {

      // The absent private is only printed, and no exception reaches createPLL.
      enf.printStackTrace();
    }

  }

  // Runs qmegawiz in silent mode on the given PLL file
  private void runPllWiz(String fileName)
  {

    System.out.println("-----runPllWiz");
    String cmd = null;
    File objFile = null;
       PrintWriter out = null;
    if (!fileName.equals(null)) {
      try {
          System.getProperty("os.name").toLowerCase();
            cmd = "";
            // This string is used only in the log line; the process itself is started from the
            // argument array below.
            cmd = cmd+FLOW_MANAGER().getQuartusRootDir() + File.separator+"bin/qmegawiz -silent "+fileName;
          System.out.println("----> Executing: "+cmd);

			// The command goes as an argument array, so paths containing spaces stay single
			// arguments.
			Process p = java.lang.Runtime.getRuntime().exec(new String[] {FLOW_MANAGER().getQuartusRootDir() + File.separator + "bin/qmegawiz", "-silent", fileName});

			BufferedReader std_in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			BufferedReader err_in = new BufferedReader(new InputStreamReader(p.getErrorStream()));

			String strLine;

			System.out.println("Stdout output:");

			// Standard output is read to the end before error output is read.
			while ((strLine = std_in.readLine()) != null) { System.out.println(strLine); }

			System.out.println("Stderr output:");

			while ((strLine = err_in.readLine()) != null) { System.out.println(strLine); }

			System.out.println("----> Exit Value = " + p.waitFor());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    else {
    	System.out.println("----- PLL File Name not provided");
    }

  }// RunPLL


  private void createSimulationScript()
  {
    // Writes "<project>/testbench/modelsim/<top>_vsim.tcl": a variables block between INSERT
    // VARIABLES markers, library setup, lists of files to compile, compile loops and the
    // simulation run. It then writes wave.do, even when the script itself could not be written.
    System.out.println("-----createSimulationScript");
    PrintWriter out = null;
    String simScriptFilename = (FLOW_MANAGER().getNetlistTop()+"_vsim.tcl");
    String strDir =
             FLOW_MANAGER().getProjectDirectory() + File.separator + "testbench"+ File.separator+"modelsim";
    String ddio_memory_clock_gen =  getPrivateValue("ddio_memory_clocks").replaceAll("[\\s]",
       "").toLowerCase();
    File modelsim_dir = new File(strDir);

    // Create the modelsim directory if it does not exist yet
    System.out.println("Modelsim directory is created? " + modelsim_dir.mkdir());
    simScriptFilename = modelsim_dir.getPath()+File.separator+simScriptFilename;
    System.out.println("The full path to the simulation script is :"+ simScriptFilename);
    //get memorey device private
    String model_name =  getPrivateValue("memory_device");
    //get family private, and make it lower case
    String family =  getPrivateValue("family");
    String familylc = family.replaceAll("[\\s]","").toLowerCase();
    String model_sim_lib=null;
    String simgenExt = null;
    int pipeline_address_command =  Integer.parseInt(getPrivateValue("number_pipeline_addr_cmd_stages"));
    int pipeline_write_data =  Integer.parseInt(getPrivateValue("number_pipeline_wdata_stages"));
    int pipeline_read_data =  Integer.parseInt(getPrivateValue("number_pipeline_rdata_stages"));



    String memory_model = getPrivateValue("memory_device");

    try {
       boolean fbPll = ( (RLDRAMModel.XBooleanPrivate) model.getPrivate(
           "enable_capture_clk")).getBooleanValue();

       // The main list variable and the model extension follow the HDL: vhdl_file_list with
       // ".vho", or verilog_file_list with ".vo".
       if (fileExt.equals(".vhd"))
       {
         model_sim_lib="vhdl_file_list";
         simgenExt = ".vho";
       }
       else if (fileExt.equals(".v"))
       {
         model_sim_lib="verilog_file_list";
         simgenExt = ".vo";
       }


      try
      {
        out = new PrintWriter(new FileWriter(simScriptFilename));
        out.println("# ###########################################################################");
        out.println("#    This script compiles the exmaple_instance and associated testbench     #");
        out.println("#    that matches the RLDRAMII MegaCore that you have just configured       #");
        out.println("#    It would be wise not to change this file as it will be copied back     #");
        out.println("#    next time you run the MegaWizard.                                      #");
        out.println("# ###########################################################################\n\n");
        out.println("# ###########################################################################");
        out.println("#   THIS SCRIPT MUST BE RUN FROM WITHIN MODELSIM !!!!                       #");
        out.println("# ###########################################################################\n\n");
        out.println("#>>>>> START MEGAWIZARD INSERT VARIABLES");
        out.println("set rtl_source_dir \"" +  FLOW_MANAGER().getLibDirectory().replace('\\','/') +"\"");
        out.println("set wrapper_name  \"" + FLOW_MANAGER().getNetlistTop() +"\"");



        out.println("set toplevel_name \"" + getPrivateValue("toplevel_name") +"\"");
        out.println("set testbench_name \"" + getPrivateValue("toplevel_name") +"_tb\"");
        out.println("set family_name \"" + family + "\"");
        out.println("set hdl_extension \"" + fileExt  +"\"");
        if (!(model_name.equals("Default"))){
          // Anything other than "Default" is cut from index 7 to two characters before the first
          // '-': "Memory X1234AB-25" gives "X1234". "Default" is written as it is.
          out.println("set memory_model \"" + (model_name.substring(7,(model_name.indexOf("-")-2))) + "\"");
        }else{
          out.println("set memory_model \"" + (model_name) + "\"");
        }
        if (fileExt.equals(".vhd")){
          out.println("set language \"VHDL\"");
          out.println("set tb_language \"VHDL\"");
        }else{
          out.println("set language \"VERILOG\"");
          out.println("set tb_language \"VERILOG\"");
        }
        out.println("#>>>>> END MEGAWIZARD INSERT VARIABLES");

        out.println("# remember the directory were we start the script, assumming it will be the\n"+
                    "# base directory for the modelsim simulation\n\n");

        out.println("	set current_dir [pwd]\n\n"+
                    "	# Set onerror behaviour for batch mode");

        out.println("	if {[info exists auk_batch_mode]} {\n"+
                    "		onerror {quit -f}\n"+
                    "		onbreak resume\n"+
                    "	}");

        out.println("\n	# Check if we are running in Modelsim Altera Edition");
        out.println("	set modelsim_ae 0\n"+
                    "	if {[vsimAuth] == \"ALTERA\"} {set modelsim_ae 1}\n\n");

        out.println("	# Set simgen model as the default simulation model");
        out.println("	if {![info exists use_simgen_model]} {\n"+
                    "		set use_simgen_model 1\n"+
                    "	}\n\n");

        out.println("	if {![info exists use_gate_model]} {\n"+
                    "		set use_gate_model 0\n"+
                    "	}\n\n");

        out.println("	if {![info exists tb_language]} {\n"+
                    "		set tb_language $language\n"+
                    "	}\n\n");

        out.println("	if {$use_simgen_model == 0 && $use_gate_model == 0} {\n"+
                    "		puts \"\\n\"");
        out.println("		puts \"***************************************************************************\"");
        out.println("		puts \"***************************************************************************\"");
        out.println("		puts \"You must select either Simgen or Gate level Simulation.                    \"");
        out.println("		puts \"Please follow the instructions in the user guide.                          \"");
        out.println("		puts \"Run 'set use_simgen_model 1' or 'set use_gate_model 1'command, before      \"");
        out.println("		puts \"re-running scipt                                                           \"");
        out.println("		puts \"***************************************************************************\"");
        out.println("		puts \"***************************************************************************\"\n"+
                    "	}\n\n");

        out.println("	if {![info exists use_generic_memory_model]} {\n"+
                    "		set use_generic_memory_model FALSE\n"+
                    "	}\n\n");

        out.println("	if {![info exists memory_model]} {\n"+
                    "		set memory_model NO_MEMORY_MODEL\n"+
                    "	}\n\n");

        out.println("	if {![info exists use_waves]} {\n"+
                    "		set use_waves 1\n"+
                    "	}\n\n\n");

        out.println("	set pll_family " + familylc);

        out.println("	set sim_family_name " + familylc);
        // With a migration device set, the companion family from mig_family is defined here and
        // its libraries are compiled further below.
        if (model.getMigrationDevice() != null)
        {
          // getPrivateValue returns null for an absent mig_family, and replaceAll on it then
          // throws NullPointerException, which this method does not catch.
          String migFam = (getPrivateValue("mig_family").replaceAll("[\\s]",
        "").toLowerCase());
          out.println("	set sim_companion_family_name " + migFam);
        }
        out.println("	if {$use_gate_model == 0} {\n"+
                    "		if {$family_name == \"stratixiigx\"} {");
        out.println("			set sim_family_name \"stratixii\"		\n"+
                    "}\n	\n"+
                    "}\n");


        out.println("	# Creating and mapping the libraries");
        out.println("		vlib auk_rldramii_user_lib");
        out.println("		vmap auk_rldramii_user_lib auk_rldramii_user_lib\n");
        out.println("	#    ***** NOTE we also need to compile altera_mf if it doesn't already exist *****");
        out.println("	if {$modelsim_ae==0} {");
        if (fileExt.equals(".vhd"))
        {
          out.println("		vlib altera_mf");
          out.println("		vmap altera_mf altera_mf");
          out.println("		vcom -93 -work altera_mf $env(QUARTUS_ROOTDIR)/eda/sim_lib/altera_mf_components.vhd");
          out.println("		vcom -93 -work altera_mf $env(QUARTUS_ROOTDIR)/eda/sim_lib/altera_mf.vhd");
        }
        else{
          out.println("		vlib altera_mf_ver");
          out.println("		vmap altera_mf_ver altera_mf_ver");

          out.println("		vlog -work altera_mf_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/altera_mf.v");
        }
        out.println("\n	}\n\n");

        if (fileExt.equals(".vhd"))
        {
          out.println("	#    ***** Note Creating, mapping and compiling the altera_europa_support_lib library for Europa gengerated codes *****");
          out.println("	vlib altera");
          out.println("	vmap altera altera\n");
          out.println("	vcom -93 -work altera $env(QUARTUS_ROOTDIR)/libraries/vhdl/altera/altera_europa_support_lib.vhd\n\n");
        }
        out.println("	#    ***** NOTE we also need to compile lpm & sgate if we are using simgen models *****");
        out.println("	if {$use_simgen_model && ($modelsim_ae==0)} {");
        out.println("		# At the moment we always need the VHDL version of this");
        out.println("		vlib lpm");
        out.println("		vmap lpm lpm");
        out.println("		vcom -93 -work lpm $env(QUARTUS_ROOTDIR)/eda/sim_lib/220pack.vhd");
        out.println("		vcom -93 -work lpm $env(QUARTUS_ROOTDIR)/eda/sim_lib/220model.vhd\n");
         if (fileExt.equals(".vhd"))
        {
          out.println("		vlib sgate");
          out.println("		vmap sgate sgate");
          out.println("		vcom -93 -work sgate $env(QUARTUS_ROOTDIR)/eda/sim_lib/sgate_pack.vhd");
          out.println("		vcom -93 -work sgate $env(QUARTUS_ROOTDIR)/eda/sim_lib/sgate.vhd");
        }
        else{
          out.println("		vlib lpm_ver");
          out.println("		vmap lpm_ver lpm_ver");
          out.println("		vlog -work lpm_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/220model.v\n");
          out.println("		vlib sgate_ver");
          out.println("		vmap sgate_ver sgate_ver");
          out.println("		vlog -work sgate_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/sgate.v");
        }
        out.println("	}\n");

        out.println("	if {($modelsim_ae==0)} {");
        if (fileExt.equals(".vhd")){
          out.println("		# We need these atoms for RTL simulation as well as gate for WYSIWYG models (DLL etc)");
          out.println("		vlib ${sim_family_name}");
          out.println("		vmap ${sim_family_name} ${sim_family_name}");
          out.println("		vcom -93 -work $sim_family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_family_name}_atoms.vhd");
          out.println("		vcom -93 -work $sim_family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_family_name}_components.vhd");

          if (model.getMigrationDevice() != null)
          {
          out.println("		vlib ${sim_companion_family_name}");
          out.println("		vmap ${sim_companion_family_name} ${sim_companion_family_name}");
          out.println("		vcom -93 -work $sim_companion_family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_companion_family_name}_atoms.vhd");
          out.println("		vcom -93 -work $sim_companion_family_name $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_companion_family_name}_components.vhd");
          }
        }else{
          out.println("		vlib ${sim_family_name}_ver");
          out.println("		vmap ${sim_family_name}_ver ${sim_family_name}_ver");
          out.println("		vlog -work ${sim_family_name}_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_family_name}_atoms.v");

          if (model.getMigrationDevice() != null)
          {
          out.println("		vlib ${sim_companion_family_name}_ver");
          out.println("		vmap ${sim_companion_family_name}_ver ${sim_companion_family_name}_ver");
          out.println("		vlog -work ${sim_companion_family_name}_ver $env(QUARTUS_ROOTDIR)/eda/sim_lib/${sim_companion_family_name}_atoms.v");
          }

        }

        out.println("	}\n\n\n");


        out.println("	# compiling the various files. \n# the resetting the list\n");
        // The main list and the other language's list are both reset, so a rerun in the same
        // simulator session starts from empty lists.
        out.println("	set "+model_sim_lib+" \"\"\n");
        if (fileExt.equals(".vhd"))
        {
          out.println("	set verilog_file_list \"\"\n");
        }
        else
        {
          out.println("	set vhdl_file_list \"\"\n");
        }
        // The emitted script aborts when no memory model is set; otherwise it always adds
        // ../$memory_model.v to the Verilog list, even for a VHDL design.
        out.println("	if {$memory_model == \"NO_MEMORY_MODEL\"} {");
        out.println("		puts \"\\n\"");
        out.println("		puts \"***************************************************************************\"");
        out.println("		puts \"***************************************************************************\"");
        out.println("		puts \"No memory model selected.  Simulation will not be successful.              \"");
        out.println("		puts \"Please download a memory model and place in the testbench directory.       \"");
        out.println("		puts \"Run 'set memory_model <memory_model_name>' command, before re-running scipt\"");
        out.println("		puts \"***************************************************************************\"");
        out.println("		puts \"***************************************************************************\"");
        out.println("		abort");
        out.println("	} else {");

        out.println("		lappend verilog_file_list ../$memory_model.v\n"+
                    "	}\n");

        // Gate-level runs compile the netlist from ../../simulation/modelsim plus the testbench;
        // RTL runs compile each component from two levels up, the project directory as seen from
        // testbench/modelsim.
        out.println("	if {$use_gate_model} {");

        out.println("\n		lappend "+model_sim_lib+" ../../simulation/modelsim/$toplevel_name" + simgenExt);
        out.println("		lappend "+model_sim_lib+" ../$testbench_name${hdl_extension}"+
                    "\n	\n\n");

        out.println("	} else {");
        // The clock generator file is listed only when the normalised ddio_memory_clocks value is
        // exactly "1".
        if (ddio_memory_clock_gen.equals(new String("1")))
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_clk_gen${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_addr_cmd_reg${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_dqs_group${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_qvld_group${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_dm_group${hdl_extension}");
        // These conditions match addFilesToList, so only pipeline files that are generated get
        // compiled.
        if (pipeline_address_command  > 0)
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_pipeline_addr_cmd${hdl_extension}");
        if (pipeline_write_data  > 0)
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_pipeline_wdata${hdl_extension}");
        if (pipeline_read_data  > 0){
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_pipeline_rdata${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_pipeline_qvld${hdl_extension}");
        }
        if (fileExt.equals(".vhd"))
        {
          // For VHDL, an UNUSED library is created and mapped before compiling.
          out.println("		# Simgen references an unused UNUSED library!\n"+
                      "		vlib UNUSED\n"+
                      "		vmap UNUSED UNUSED");
        }
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_datapath${hdl_extension}");
        out.println("		#lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_controller_ipfs_wrapper${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_auk_rldramii_controller_ipfs_wrapper"+simgenExt);
        out.println("		lappend "+model_sim_lib+" ../../$wrapper_name${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" $rtl_source_dir/example_lfsr${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../rldramii_pll_${pll_family}${hdl_extension}");
        // The feedback PLL source is compiled only when enable_capture_clk is set, the same
        // condition under which createPLL generates it.
        if (fbPll == true)out.println("		lappend "+model_sim_lib+" ../../rldramii_fbpll_${pll_family}${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../${wrapper_name}_example_driver${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../../$toplevel_name${hdl_extension}");
        out.println("		lappend "+model_sim_lib+" ../$testbench_name${hdl_extension}\n	}\n\n");

        // For VHDL, the Verilog list is compiled with vlog and the main list with vcom -93; for
        // Verilog it is the other way round, and each command is echoed first.
        if (fileExt.equals(".vhd"))
        {
          out.println("	foreach i $verilog_file_list {\n"+
                      "		puts \"vlog -work auk_rldramii_user_lib $i\"");
          out.println("		vlog -work auk_rldramii_user_lib +incdir+./.. $i\n	}");
          out.println("	foreach i $"+model_sim_lib+" {\n"+
                      "		puts \"vcom -93 -work auk_rldramii_user_lib $i\"");
          out.println("		vcom -93 -work auk_rldramii_user_lib $i\n	}");
        }
        else{
          out.println("	foreach i $vhdl_file_list {\n"+
                      "		puts \"vcom -93 -work auk_rldramii_user_lib $i\"");
          out.println("		vcom -93 -work auk_rldramii_user_lib $i\n	}");
          out.println("	foreach i $"+model_sim_lib+" {\n"+
                      "		puts \"vlog -work auk_rldramii_user_lib $i\"");
          out.println("		vlog -work auk_rldramii_user_lib +incdir+./.. $i\n	}");
        }


        out.println("# simulate the system");
        out.println("	if {$use_gate_model} {");
        // A VHDL gate run applies SDF timing to /testbench/dut; a Verilog gate run copies the .sdo
        // file locally and links the family library, and the companion family library too when a
        // migration device is set.
        if (fileExt.equals(".vhd"))
        {
          out.println("		vsim -t ps  -sdftyp /${testbench_name}/dut=../../simulation/modelsim/${toplevel_name}_vhd.sdo auk_rldramii_user_lib.${testbench_name}");
        }
        else{
          out.println("		file copy -force ../../simulation/modelsim/${toplevel_name}_v.sdo ${toplevel_name}_v.sdo");
          if (model.getMigrationDevice() != null)
          {
           out.println("		vsim -t ps +transport_path_delays +transport_int_delays -L ${sim_family_name}_ver  -L ${sim_companion_family_name}_ver auk_rldramii_user_lib.${testbench_name}");
          }
          else
          {
           out.println("		vsim -t ps +transport_path_delays +transport_int_delays -L ${sim_family_name}_ver auk_rldramii_user_lib.${testbench_name}");
          }

        }
        out.println("		# Turn off IEEE library warnings\n"+
                    "		set NumericStdNoWarnings 1\n"+
                    "		set StdArithNoWarnings 1");

        out.println("		if {$use_waves} {do wave.do}\n"+
                    "		run -all");


        out.println("	} else {");
        // The RTL run loads wave.do and stops at 300000ns, while the gate run loads waves only if
        // use_waves is set and runs to the end.
        if (fileExt.equals(".vhd"))
        {
          out.println("		vsim -t ps auk_rldramii_user_lib.${testbench_name}");
        }
        else{
          out.println("		vsim -t ps -L sgate_ver -L lpm_ver -L altera_mf_ver -L ${sim_family_name}_ver auk_rldramii_user_lib.${testbench_name}");
        }


        out.println("\n		# Turn off IEEE library warnings\n"+
                    "		set NumericStdNoWarnings 1\n"+
                    "		set StdArithNoWarnings 1\n"+
                    "		do wave.do\n"+
                    "		run 300000ns\n"+
                    "	}");
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      finally {
        if (out != null) {
          out.close();
        }
      }
    }
    catch (EntryNotFoundException ex) {
    }

     // Called after the try, so wave.do is written even when an absent private or a write error
     // stopped the script.
     writeWaveFile();
  }//createSimulationScript


  private void writeWaveFile() {
    // Writes wave.do beside the simulation script, grouping clock, driver, control-interface and
    // memory-pin signals. Driver signals sit under "/dut/<wrapper>_driver" and control signals
    // under "/dut/<wrapper>", while memory pins are named "<testbench>/<prefix><pin>".
    System.out.println("-----createSimulationScript");
    PrintWriter out = null;
    String waveFilename = "wave.do";
    String strDir =
             FLOW_MANAGER().getProjectDirectory() + File.separator + "testbench"+ File.separator+"modelsim";
    waveFilename = strDir + File.separator+ waveFilename;
    String wrapper_name =  getPrivateValue("wrapper_name");
    String family =getPrivateValue("family").replaceAll("\\s","").toLowerCase() ;

    String testbench_name =  (getPrivateValue("toplevel_name")+"_tb");
    String pin_pref =  (getPrivateValue("ddr_pin_prefix"));
    String suffix=null;
    String device_type =  (getPrivateValue("type"));


    try {
      boolean generate_dm_pins = ( (RLDRAMModel.XBooleanPrivate) model.getPrivate("enable_dm_pins")).getBooleanValue();
      // Each address/command bus gets its own indexed set of signals: 2 buses give cs_n_0 to ba_0
      // and cs_n_1 to ba_1; 0 gives none.
      int number_addr_cmd_busses =  (Integer.parseInt(getPrivateValue("number_addr_cmd_buses")));

       // An absent entry among these three skips the whole wave file, because the exception is
       // thrown before the file is opened.
       boolean enable_capture_clock = ( (RLDRAMModel.XBooleanPrivate) model.getPrivate("enable_capture_clk")).getBooleanValue();

    try
    {
      out = new PrintWriter(new FileWriter(waveFilename));

    out.println("onerror {resume}");

    out.println("add wave -noupdate -divider -height 20 {Clock Signals}");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/clock_source");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/system_reset_n");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/pll_locked");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/clk");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/write_clk");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/addr_cmd_clk");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/dqs_ref_clk");
    out.println("add wave -noupdate -divider -height 20 {Example Driver}");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/" + wrapper_name + "_driver/local_init_done");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/" + wrapper_name + "_driver/local_write_req");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/" + wrapper_name + "_driver/local_read_req");
    out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/dut/" + wrapper_name + "_driver/local_refresh_req");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "_driver/local_addr");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "_driver/local_bank_addr");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/dut/" + wrapper_name + "_driver/local_wdata_req");
    // DM signals are added in all three groups only when enable_dm_pins is set.
    if (generate_dm_pins == true)
    {
       out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "_driver/local_dm");
    }//end if
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "_driver/local_wdata");
    out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/dut/" + wrapper_name + "_driver/local_rdata_valid");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "_driver/local_rdata");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "_driver/local_rdata_r1");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "_driver/rd_compare_data");
    out.println("add wave -noupdate -format Logic -radix hexadecimal " + testbench_name + "/pnf_per_byte");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/pnf_persist");
    out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/test_complete");


    out.println("add wave -noupdate -divider -height 20 {Datapath Control Interface}");
    out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/dut/" + wrapper_name + "/control_cs_n");
    out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/dut/" + wrapper_name + "/control_we_n");
    out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/dut/" + wrapper_name + "/control_ref_n");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "/control_a");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "/control_ba");
    out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/dut/" + wrapper_name + "/control_doing_wr");
    out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/dut/" + wrapper_name + "/control_wdata_valid");

    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "/control_wdata");
      if (generate_dm_pins == true)
      {
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "/control_dm");
      }
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "/capture_clk");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "/control_qvld");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/dut/" + wrapper_name + "/control_rdata");

    out.println("TreeUpdate [SetDefaultTree]");



    out.println("add wave -noupdate -divider {RLDRAM II Signals}");
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "clk" );
    out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "clk_n" );
    for (int i=0; i < number_addr_cmd_busses; i++)
    {
      out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/" + pin_pref + "cs_n_" + i);
      out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/" + pin_pref + "we_n_" + i);
      out.println("add wave -noupdate -format Logic -radix binary " + testbench_name + "/" + pin_pref + "ref_n_" + i);
      out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "a_" + i);
      out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "ba_" + i);
    }
    // Type "sio" shows separate d and q buses; any other type shows a shared dq bus, plus
    // fb_clk_in when the capture clock is enabled.
    if (device_type.equals("sio"))
    {
         if (generate_dm_pins == true)
         {
       out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "dm");
        }
     out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "d");
     out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "qk");
     out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "qk_n");
     out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "qvld");
     out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "q");
    }else
    {
         if (generate_dm_pins == true)
         {
            out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "dm");
         }//end if
            out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "qk");
            out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "qk_n");
            if (enable_capture_clock)
               out.println("add wave -noupdate -format Literal -radix binary " + testbench_name + "/" + pin_pref + "fb_clk_in");
            out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "qvld");
            out.println("add wave -noupdate -format Literal -radix hexadecimal " + testbench_name + "/" + pin_pref + "dq");
    }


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
    out.println("WaveRestoreZoom {0 ps} {21 us}");

    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      if (out != null) {
        out.close();
      }
    }


      }
      catch (EntryNotFoundException ex) {
      }

      }//WriteWaveFile



  private String getFileExtension()
  {
  	System.out.println("-----getFileExtension");
    String ext=null;
    // The HDL type is compared ignoring case; a type other than VHDL or Verilog returns null and
    // leaves fileCmnt unchanged.
    if ((FLOW_MANAGER().getHdlType().equalsIgnoreCase("vhdl"))){
      ext = ".vhd";
      fileCmnt = "--";
    }
    else if ((FLOW_MANAGER().getHdlType().equalsIgnoreCase("verilog"))){
      ext =".v";
      fileCmnt = "//";
    }
    return ext;
  }

  private String getPrivateValue(String name)
  {
    // Returns null after printing the stack trace when the private is absent, so callers that call
    // methods on the result, such as replaceAll, must expect a NullPointerException.
    String value = null;
    try {
      value = model.getPrivate(name).getValue();
    }
    catch (EntryNotFoundException e) {
      e.printStackTrace();
    }
    return value;
  }
/**
 * Listener callback for runQuartusTcl: every token of each event is appended to tclOutput, which
 * the caller must have replaced with a fresh buffer before starting the run.
 */
public void dataReceived(ProcessEvent pe)
    {

        while(pe.hasMoreTokens())
       {

            // The empty delimiter string is passed to nextToken as it is, and each returned piece
            // is appended without a separator.
            String data = pe.nextToken("");

            tclOutput.append(data);

        }

    }
  }//class RLDRAMWorker
