/*
 * Builds an IP functional simulation model (Verilog .vo, VHDL .vho, or a DSP Builder C netlist)
 * and records the HDL files involved in a NativeLink .ntv file. plugin_prepare must run before
 * plugin_start: it sets the enable flag, language, file extension, top name and family that
 * plugin_start reads. plugin_start writes a Quartus project Tcl script into a temporary work
 * directory and runs it, runs quartus_map with --simgen, then moves the model into the project or
 * DSP Builder directory. This object is passed as the ProcessListener to both runs, so
 * dataReceived stores the first error text and advances the progress bar from their output. The
 * static firstInstance flag means only the first instance of this class writes the .ntv file-list
 * line.
 */
package altera.ipbu.flowmanager.defaultworkerpack;

import altera.ipbu.flowbase.exceptions.UserCancelException;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultSimgenPlugin extends BaseRunTclPlugin implements ProcessListener
{
	/**
	 * Names the parameter whose value selects the private section holding the GUI's enable and
	 * language settings.
	 */
	private static final String GUINAMESPACE_KEY = "gui_namespace"; 
	/**
	 * Work directory name shared by createTclWorkDir, removeTclTempDir and cleanUpTempDir.
	 */
	private static final String TEMPDIR_NAME = "iptbsimgen";
	
	/**
	 * Base name for the Quartus project and the model file: the alternate top when use_alt_top is
	 * set, otherwise the wrapper top.
	 */
	protected String m_szNetlistTop;
	/**
	 * Holds the first error seen by dataReceived; it stays null until one is seen, and
	 * plugin_start uses null to choose between the return-code message and the captured text.
	 */
	protected String m_szErrorText;
	private boolean m_bSimgenEnable;
	private String  m_szSimgenLanguage;
	private String  m_szQuartusLanguage;
	private String  m_szSimgenFamily;
	private String  m_szSimgenCommand;
	private String  m_szSimgenParameter;
	private String  m_szAltTop;
	private String  m_szWrapperTop;
	private boolean m_bUseAltTop;
	private String  m_szSimgenExt;
	private String  m_szNtvExcludes;
	private String  m_szNtvIncludes;
	private String  m_szNativeModel;
	/**
	 * Progress increments are divided by this factor and the counter is multiplied by it again
	 * when shown, so a value of 1 maps counts straight to progress.
	 */
	private Double  m_scalingFactor;
	private int     m_infoLines;
	/**
	 * Static, so each plugin_prepare overwrites the description used by every instance.
	 */
	private static String SIMGEN_MODEL_DESCRIPTION; 
	/**
	 * Static across all instances of this class, so only the first plugin_start writes the
	 * file-list line of the .ntv file.
	 */
	private static boolean firstInstance = true;
	
	protected void plugin_initialize() throws Exception {
	}
	
	/**
	 * In debug mode the work directory is left on disk.
	 */
	protected void cleanUpTempDir() throws Exception {
		if (!FLOW_MANAGER().isDebugMode()) {
			removeTclTempDir(TEMPDIR_NAME);
		}
	}	
	
	/**
	 * Later branches override earlier ones: the SOPC Builder or DSP Builder setting wins,
	 * otherwise the GUI "enabled" flag or the sim_netlist private enables generation.
	 */
	protected void plugin_prepare() throws Exception {
		
		// get the gui namespace section, falling back to the plugin privates
		NetlistPrivateInterface privates = PRIVATES().getPluginPrivateSection(getStringParamValue(GUINAMESPACE_KEY, "simgen_enable"));
		// When no section matches the namespace, the plugin's own privates supply "enabled" and
		// "language".
		if (privates == null) {
			privates = PLUGIN_PRIVATES();
		}
		
		// Backslashes become forward slashes so the name works in the Tcl script and in file paths
		// on every platform.
		m_szWrapperTop = PLUGIN_PRIVATES().getStringValue("netlist_top", FLOW_MANAGER().getNetlistTop()).replace('\\','/');
		m_szAltTop = getStringParamValue("alt_top",m_szWrapperTop);
		m_bUseAltTop = getBooleanParamValue("use_alt_top",false);
		m_szNtvExcludes = getStringParamValue("nativelink_excludes","");
		m_szNtvIncludes = getStringParamValue("nativelink_includes","");
		
		if (m_bUseAltTop) {
			m_szNetlistTop = m_szAltTop;
		} else {
			m_szNetlistTop = m_szWrapperTop;
		}

		//if netlist requested, set to simulate
		if(PRIVATES().getBooleanValue("sim_netlist",false)) {
			m_bSimgenEnable = true;
			m_szSimgenLanguage = FLOW_MANAGER().getHdlType();
		}
		
		if(FLOW_MANAGER().isUnderSOPCBuilder()) {
			// determine whether the simgen model should be run under SOPC Builder
			m_bSimgenEnable = FLOW_MANAGER().getSOPCBuilderObject().isGenerateSimulationModel();
			m_szSimgenLanguage = FLOW_MANAGER().getSOPCBuilderObject().getHDLLanguage();
		}		
		else if(FLOW_MANAGER().isUnderDSPBuilder()) {
			m_bSimgenEnable = true;
			m_szSimgenLanguage = "simgenc";
		}
		else {
			m_bSimgenEnable = privates.getBooleanValue("enabled", false) || 
							  PRIVATES().getBooleanValue("sim_netlist", false);
			
			m_szSimgenLanguage = privates.getValue("language", FLOW_MANAGER().getHdlType());
		}
		
		// getDeviceFamily reads m_bSimgenEnable to choose its "stratix" fallback, so this call
		// must stay after the enable flag is set.
		m_szSimgenFamily = getDeviceFamily(); //This always gets the device family...
		
		m_szSimgenCommand = getStringParamValue("command","");
		m_szSimgenParameter = getStringParamValue("parameter","");
		m_infoLines = 0;
		
		// A non-numeric scaling_factor makes Double.valueOf throw NumberFormatException, which
		// ends prepare.
		m_scalingFactor = Double.valueOf(getStringParamValue("scaling_factor","1"));
		
		// check to see if the IP netlist is verilog or VHDL
		if (m_szSimgenLanguage.equalsIgnoreCase("Verilog HDL") ||
			m_szSimgenLanguage.equalsIgnoreCase("Verilog")) {
		
			SIMGEN_MODEL_DESCRIPTION = "Verilog HDL IP functional simulation model";
			m_szQuartusLanguage = "CBX_HDL_LANGUAGE=VERILOG";
			m_szSimgenExt = ".vo";	
		} else if (m_szSimgenLanguage.equalsIgnoreCase("SimgenC")) {
			SIMGEN_MODEL_DESCRIPTION = "DSP Builder Model";
			m_szQuartusLanguage = "SIMGEN_C_NETLIST=ON";
			m_szSimgenExt = ".vo";
		} else if (m_szSimgenLanguage.equalsIgnoreCase("vhdl")) {
			SIMGEN_MODEL_DESCRIPTION = "VHDL IP functional simulation model";
			m_szQuartusLanguage = "CBX_HDL_LANGUAGE=VHDL";
			m_szSimgenExt = ".vho";
		} else {
			// Any other language ends prepare, after the work directory is removed outside debug
			// mode.
			cleanUpTempDir();
			throw new Exception("Unknown IP Function Simulation Model Language.");
		}
		
		// Under DSP Builder with a DSP Builder directory, the model is moved there instead of the
		// project directory, so it is not registered as a generate-time file.
		if (m_bSimgenEnable && !(FLOW_MANAGER().isUnderDSPBuilder() && FLOW_MANAGER().getDSPBuilderDir() != null)) {
			PLUGIN_MANAGER().addGenerateTimeFile(m_szNetlistTop + m_szSimgenExt, SIMGEN_MODEL_DESCRIPTION);
		}
		
		((NetlistWriteablePrivateInterface)PLUGIN_PRIVATES()).addModifyPrivate(new NetlistPrivate("filename", m_szNetlistTop + m_szSimgenExt));
	}

	protected void plugin_start() throws Exception {
		// With generation disabled, the .ntv file is written only when the "native" parameter
		// names the same HDL as the flow, compared case-insensitively.
		if(!m_bSimgenEnable) {
			if(FLOW_MANAGER().isDebugMode())
				System.out.println("No Simgen");
			
			m_szNativeModel = getStringParamValue("native","");
			
			if ((m_szNativeModel.equalsIgnoreCase("verilog") && FLOW_MANAGER().getHdlType().equalsIgnoreCase("verilog")) ||
			    (m_szNativeModel.equalsIgnoreCase("vhdl") && FLOW_MANAGER().getHdlType().equalsIgnoreCase("vhdl"))) {
				
				File NtvFile = new File(FLOW_MANAGER().getProjectDirectory(), m_szWrapperTop + ".ntv");
				// The stream opens in append mode, so each instance adds lines to an existing .ntv
				// file instead of replacing it.
				BufferedOutputStream NtvOut = new BufferedOutputStream(new FileOutputStream(NtvFile,true));
				PrintWriter NtvWriter = new PrintWriter(NtvOut, true);
    			NetlistFile nlfiles[] = MODEL().getFiles();
				if (firstInstance) {
					firstInstance = false;
	    			NtvWriter.write("IPFS_FILES: ");
	    			boolean firstFile = true;
	    			String excludedFiles[] = {};
	    			// The list is split on commas without trimming, so "a.v,b.v" excludes both
	    			// files, but in "a.v, b.v" the second entry is " b.v" and matches nothing.
	    			if (!m_szNtvExcludes.equals("")) excludedFiles = m_szNtvExcludes.split(",");
	    			if (nlfiles != null) {
						for (int i = 0; i < nlfiles.length; i++) {
							NetlistFile curFile = nlfiles[i];
							//don't write any files marked as generate-time-only
							if ((curFile.getUse() == 2 ||
								curFile.getUse() == 1) &&
								!(m_bUseAltTop && (curFile.getName().equals(m_szWrapperTop + ".v") || curFile.getName().equals(m_szWrapperTop + ".vhd")))) {
								boolean oktoadd = true;
								for (int j = 0; j < excludedFiles.length; j++) {
									if (FLOW_MANAGER().isDebugMode()) System.out.println(curFile.getName() + "compared with " + excludedFiles[j]);
									if (curFile.getName().equalsIgnoreCase(excludedFiles[j])) oktoadd = false;
								}
								// Only files with location 2 are listed; in the Tcl script that
								// location is resolved against the core project directory.
								if (curFile.getFileLocation() == 2 && oktoadd) {
									// The separator goes before every name except the first, so
									// kept files a.v and b.v give "a.v, b.v".
									if (firstFile) {
										firstFile = false;
									} else {
										NtvWriter.write(", ");
									}
									NtvWriter.write(curFile.getName());
								}
							}
						}
		    			NtvWriter.write(";\n");
	    			}
				}
				// Each instance writes this line, whether or not it wrote the file list.
				NtvWriter.write("RELATED_FILES: " + m_szNtvExcludes + ";\n");
				NtvWriter.close();
			}
			return;
		}

		//record the related and IPFS files in the NativeLink .ntv file
		File NtvFile = new File(FLOW_MANAGER().getProjectDirectory(), m_szWrapperTop + ".ntv");
		BufferedOutputStream NtvOut = new BufferedOutputStream(new FileOutputStream(NtvFile,true));
		PrintWriter NtvWriter = new PrintWriter(NtvOut, true);
    	NetlistFile nlfiles[] = MODEL().getFiles();
		// Kept files x.v and y.v with excludes z.v produce "RELATED_FILES: x.v, y.v, z.v;".
		if (firstInstance) {
			firstInstance = false;
			NtvWriter.write("RELATED_FILES: ");
			boolean firstFile = true;
			if (nlfiles != null) {
				for (int i = 0; i < nlfiles.length; i++) {
					NetlistFile curFile = nlfiles[i];
					//don't write any files marked as generate-time-only
					if (curFile.getUse() == 2 ||
						curFile.getUse() == 1) {
						if (m_bUseAltTop && (curFile.getName().equals(m_szWrapperTop + ".v") || curFile.getName().equals(m_szWrapperTop + ".vhd"))) {
							//skip
						} else {
							if (curFile.getFileLocation() == 2) {
								if (firstFile) {
									firstFile = false;
								} else {
									NtvWriter.write(", ");
								}
								NtvWriter.write(curFile.getName());
							}
						}
					}
				}
				if (!m_szNtvExcludes.equals("")) NtvWriter.write(", " + m_szNtvExcludes);
				NtvWriter.write(";\n");
			}
		}
		// Each instance adds its own model, so includes "inc.v" and model top.vo give "IPFS_FILES:
		// inc.v, top.vo;".
		NtvWriter.write("IPFS_FILES: ");
		if (!m_szNtvIncludes.equals("")) NtvWriter.write(m_szNtvIncludes + ", ");
		NtvWriter.write(m_szNetlistTop + m_szSimgenExt);
		NtvWriter.write(";\n");
		NtvWriter.close();

		setProgressValue(0);

		if(FLOW_MANAGER().isDebugMode())
			System.out.println("MSG SG-1: Generating Simgen Model ");

		System.out.println("Generating " + SIMGEN_MODEL_DESCRIPTION + " using device family " + m_szSimgenFamily + " ...");
		setProgressText("Generating " + SIMGEN_MODEL_DESCRIPTION + " ..." );
		
		//creating a working directory
		createTclWorkDir(TEMPDIR_NAME);
		
		String m_szUserLibDir = getCoreLibraryDir();
		// The check runs before any Tcl is written, so a missing library directory stops
		// generation early.
		if (m_szUserLibDir == null || m_szUserLibDir.equals("")) {
			throw new Exception("No user library passed on the MegaWizard interface command-line.");
		}
		
		String m_szQuartusSettingsDir = getCoreProjectDir();
		
		//prepare the quartus_simgen Tcl command script
		try {		
			File tclcmdsFile = new File(getTclWorkDir(), "quartus_simgen.tcl");
    		BufferedOutputStream tclcmdsOut = new BufferedOutputStream(new FileOutputStream(tclcmdsFile));
    		PrintWriter tclcmdsWriter = new PrintWriter(tclcmdsOut, true);

    		tclcmdsWriter.println("package require ::quartus::project");
    		
    		tclcmdsWriter.println("set project_name " + m_szNetlistTop);
    		// If the project named after the top cannot be opened, a new project is created with
    		// that name.
    		tclcmdsWriter.println("if [catch {project_open $project_name}] {");
    		tclcmdsWriter.println("        project_new $project_name");
    		tclcmdsWriter.println("}");
    		
    		tclcmdsWriter.println("set_global_assignment -name \"FAMILY\" \"" + m_szSimgenFamily  + "\"");
    		tclcmdsWriter.println("export_assignments");
    		tclcmdsWriter.println("set_global_assignment -name \"COMPILER_SETTINGS\" \"" + m_szNetlistTop + "\"");
    		tclcmdsWriter.println("set_global_assignment -name \"SIMULATOR_SETTINGS\" \"" + m_szNetlistTop + "\"");

   		 	int i = 0;

    		if (nlfiles != null) { //speed up check
    			for (i = 0; i < nlfiles.length; i++) {
    				String fileDir = "";
    				NetlistFile curFile = nlfiles[i];
    				
    				//don't write any files marked as generate-time-only
    				if (curFile.getUse() == 2 ||
    				    curFile.getUse() == 1) {
    					
   				    	// The file location code picks the directory that the file name is
   				    	// resolved against: 1 is the user library, 3 is the Quartus root, 2 is the
   				    	// core project directory.
   				    	if (curFile.getFileLocation() == 1) {
   				    		fileDir = m_szUserLibDir;
   				    	} else if (curFile.getFileLocation() == 3) {
   				    		fileDir = FLOW_MANAGER().getQuartusRootDir();
   				    	} else if (curFile.getFileLocation() == 2) {
   				    		fileDir = m_szQuartusSettingsDir;
   				    	} else {
							//delete temporary files
							cleanUpTempDir();
   				    		// This throw sits inside the try, so the catch below replaces its
   				    		// message with the quartus_simgen.tcl one.
   				    		throw new Exception("IP Functional Simulation Model Creation Failed due to an internal error.  There was an unknown directory type specified for an IP HDL file.");
   				    	}
       				 	
    					//add HDL files to project
       				 	addProjectFile(tclcmdsWriter, curFile.getName(), fileDir, curFile.getFileType());
    				}
    			}
    		}

    		// Any value other than "1" leaves USER_LIBRARIES out of the project.
    		if (getStringParamValue("use_libdir","1").equals("1")) {
    			tclcmdsWriter.println("set_global_assignment -name USER_LIBRARIES \"" + m_szUserLibDir + "\"");
			}
    		tclcmdsWriter.println("set_global_assignment -name \"STRATIX_OPTIMIZATION_TECHNIQUE\" \"SPEED\"");
    		tclcmdsWriter.println("set_global_assignment -name \"DEVICE\" \"AUTO\";");
    		tclcmdsWriter.println("project_close");
    		
    		tclcmdsOut.flush();
    		tclcmdsWriter.close();

		} catch (Exception e) {
			//delete temporary files
			cleanUpTempDir();
			throw new Exception("IP Functional Simulation Model Creation Failed.  Failed to create file: quartus_simgen.tcl.");
		}

		File m_workingDirectory = new File(getTclWorkDir());

		// create a new project
		int simret;
		try {
			// Passing this object routes the Tcl run's output to dataReceived; any exception
			// counts as failure code -1.
			simret = FLOW_MANAGER().runQuartusTcl("quartus_simgen.tcl", m_workingDirectory, this);
		} catch (Exception E) {
			simret = -1;
		}
		
		//note success or failure
		if (simret != 0) {
			System.err.println("ERROR SG-2: Simulation model project creation failed: quartus_sh -t quartus_simgen.tcl");
			System.err.println("Message: " + m_szErrorText);
			//delete temporary files
			cleanUpTempDir();
			throw new Exception("IP Functional Simulation Model Project Creation Failed. The following error was returned:\n" + m_szErrorText);
		}
		
		//generate the Simgen model 
		if (!m_szSimgenParameter.equals("")) {
			// The leading comma joins the extra parameters into one list, as in
			// "CBX_HDL_LANGUAGE=VERILOG" plus "FOO=1" giving "CBX_HDL_LANGUAGE=VERILOG,FOO=1".
			m_szSimgenParameter = "," + m_szSimgenParameter;
		}
		String quartusBinDir = FLOW_MANAGER().getQuartusBinDir();
		// Disable the check for quartus program compatibility, which is only appropriate for quartus_qsys.
		String m_szAutoDisableQuartusCompatCheck = "--ini=disable_check_quartus_compatibility_qsys_only=on ";
		String m_szMapCommand = "";

		// The command runs in the work directory, where the Tcl step created the project named
		// m_szNetlistTop.
		m_szMapCommand = quartusBinDir + "/quartus_map " + m_szAutoDisableQuartusCompatCheck + m_szNetlistTop + " --simgen --simgen_parameter=\"" + m_szQuartusLanguage + m_szSimgenParameter + "\" " + m_szSimgenCommand;

	   	try {
    		if (m_bSimgenEnable) {
    			simret = FLOW_MANAGER().runThreadedSystemCommand(m_szMapCommand, m_workingDirectory, this, true);
    		}
		} catch (InterruptedException e) {
			// An interrupted run is reported as a user cancel, not as a model failure.
			throw new UserCancelException(); 
		} catch (Exception E) {
			simret = -1;
		}
		
		//note success or failure
		if (simret != 0) {
			System.err.println("ERROR SG-3: Simulation model map command failed: " + m_szMapCommand);
			//delete temporary files
			cleanUpTempDir();
			// Without captured error text, only the process return code can be reported.
			if(m_szErrorText == null) {
				throw new Exception("IP Functional Simulation Model Creation Failed.  Code == " + simret);
			} else {
				System.err.println("Message: " + m_szErrorText);
				throw new Exception("IP Functional Simulation Model Creation Failed.  The following error was returned:\n" + m_szErrorText);
			}
		}
	
		setProgressValue(100);

		System.out.println(m_szNetlistTop + m_szSimgenExt + " : Simulation Model");
		
		try {
			File projdirfile;
			String simgenOutputDir = FLOW_MANAGER().getDSPBuilderDir();
			
			if(FLOW_MANAGER().isUnderDSPBuilder() && simgenOutputDir != null) {
				projdirfile = new File(simgenOutputDir, m_szNetlistTop + m_szSimgenExt);
			}
			else
				projdirfile = new File(FLOW_MANAGER().getProjectDirectory(), m_szNetlistTop + m_szSimgenExt);
			
			// The existing model is deleted first, so an old file at the destination does not
			// block renameTo.
			if (projdirfile.exists()) {
				delete(projdirfile);
			}
			File simFile = new File(getTclWorkDir(), m_szNetlistTop + m_szSimgenExt);
			// A rename that fails, as across volumes, is done as a copy; a failed copy throws.
			if (!simFile.renameTo(projdirfile)) {
				copyFile(simFile, projdirfile);
			}
		} catch (Exception e) {
			//delete temporary files
			cleanUpTempDir();
			throw new Exception("IP Functional Simulation Model Creation Failed.  Failed to move simulation model file to project directory.");
		}
		
		if(FLOW_MANAGER().isUnderSOPCBuilder()) {
			// The SOPC Builder path uses a project-directory placeholder token instead of an
			// absolute path.
			FLOW_MANAGER().getSOPCBuilderObject().setSimulationFiles("__PROJECT_DIRECTORY__/" + m_szNetlistTop + m_szSimgenExt);
		}

		//remove working directory
		if (!FLOW_MANAGER().isDebugMode()) {
			removeTclTempDir(TEMPDIR_NAME);
		}
		
		return;
	}

	protected void plugin_uninitialize() throws Exception {
	}
	
	/**
	 * Only the first message is kept, because later errors usually follow from the first.
	 */
	private void setFirstError(String message) {
		//keep any possible subsequent errors out of the way
		if(m_szErrorText == null)
			m_szErrorText = message;
	}

    @Override
    public void dataReceived(ProcessEvent e)
    {
    	String line;
    	// Standard output is scanned for the license error, the version line, error lines and
    	// progress markers; standard error is only echoed and checked for errors.
    	if(!e.isStdErr()) {
	    	while(e.hasMoreTokens()) {
	    		line = e.nextToken();
	
	    		// deal with simgen
	
				//try to catch simgen license error
				if(line.startsWith("Error: Can't run Simgen -- can't find license required for running Simgen"))
					setFirstError("The current " + STATE_MACHINE().getIPType() + " license does not permit generation of simulation models.");
				
	    		//try to catch quartus-version check
				else if(line.startsWith("Info: Processing of Quartus Prime Software Version")) {
					// The major and minor numbers follow the word "Version", as in "Version 14.0".
					Matcher version = Pattern.compile("Version\\s+(\\d+)\\.(\\d+)").matcher(line);
					// If the line does not contain the Version pattern, group throws
					// IllegalStateException out of the listener.
					version.find();
					int iMajorVersion = Integer.parseInt(version.group(1));
					int iMinorVersion = Integer.parseInt(version.group(2));
					// A line reporting "Version 3.0" gives major 3, which is below 4, so the
					// version error is printed and recorded.
					if(iMajorVersion < 4) {
						System.out.println("This " + STATE_MACHINE().getIPType() + " requires Quartus(R) II Software 4.0 or above to generate simulation models.  Detected Quartus Prime Version " + String.valueOf(iMajorVersion) + "." + String.valueOf(iMinorVersion));
						setFirstError("This " + STATE_MACHINE().getIPType() + " requires Quartus(R) II Software 4.0 or above to generate simulation models.  Detected Quartus Prime Version " + String.valueOf(iMajorVersion) + "." + String.valueOf(iMinorVersion));	
					}
				}
				
				//otherwise, this is the error (the first one, anyway)
				else if (line.startsWith("Error: ")) {
					setFirstError(line);
				}
				
				//output any errors regardless
				if(line.startsWith("Error:") || FLOW_MANAGER().isVerboseMode()) {
					System.out.println(line);	
				}
				else if(FLOW_MANAGER().isDebugMode()) {
					System.out.println(line);					
				}

				// The increment is a double but m_infoLines is an int, so the compound assignment
				// truncates; with a factor of 2, 15/2 = 7.5 adds 7, shown as progress 14.
				if (line.startsWith("SIMGEN_PROGRESS Start of Model generation")) {
					m_infoLines += (15 / m_scalingFactor);
				} else if (line.startsWith("SIMGEN_PROGRESS Phase 1 : Internal Objects created")) {
					m_infoLines += (7 / m_scalingFactor);
				} else if (line.startsWith("SIMGEN_PROGRESS Phase 2 : Connections between internal objects made")) {
					m_infoLines += (15 / m_scalingFactor);
				}

				// Phase markers do not start with "Info:", so they never count twice; each plain
				// Info line adds one count.
				if (line.startsWith("SIMGEN_PROGRESS Phase 3 : Netlist generated")) {
					m_infoLines += (8 / m_scalingFactor);
				} else if (line.startsWith("Info:")) {
					m_infoLines++;
				}
				
				if(FLOW_MANAGER().isDebugMode()) {
					setProgressText("Generating " + m_szSimgenLanguage + " functional simulation model ... (" + String.valueOf((int)(m_infoLines * (double)m_scalingFactor)) + ")");
				}

				setProgressValue((int)(m_infoLines * (double)m_scalingFactor));
	    	}
    	}
    	else {
	    	while(e.hasMoreTokens()) {
	    		line = e.nextToken();
	    		
	    		// In verbose mode every standard-error line is printed and can become the stored
	    		// first error, not only lines starting with "Error:".
	    		if(line.startsWith("Error:") || FLOW_MANAGER().isVerboseMode()) {
	    			System.out.println(line);
					setFirstError(line);
	    		}
    			else if(FLOW_MANAGER().isDebugMode())
    				System.out.println(line);    			
	    	}
    	}
    }

    /**
     * Tries each source in turn: the family parameter (through processPTFAlias), then, if that
     * gives "default" and a parameterization section exists, its family, devicefamily and
     * intended_family keys, then the devicefamily and family privates. If the result is still
     * empty and generation is enabled, "stratix" is used. If no parameterization section exists,
     * "default" is returned unchanged.
     */
    public String getDeviceFamily() throws Exception {
		String fam = this.getStringParamValue("family","");
		if(!fam.equals(""))
			fam = processPTFAlias(fam);

		NetlistPrivateInterface devicefamilysection = PRIVATES().getPluginPrivateSection("parameterization");
		if (devicefamilysection != null && fam.equalsIgnoreCase("default")) {
			fam = devicefamilysection.getStringValue("family","");
			if (fam.equals("")) {
				fam = devicefamilysection.getStringValue("devicefamily","");
			}
			if (fam.equals("")) {
				fam = devicefamilysection.getStringValue("intended_family", "");
			}
		}
		if (fam.equals("")) {
			fam = PRIVATES().getValue("devicefamily","");
		}
		
		devicefamilysection = PRIVATES().getPluginPrivateSection("quartus_settings");
		if (fam.equals("")) {
			fam = PRIVATES().getValue("family","");
		}
		if (m_bSimgenEnable && fam.equals("")) {
			fam = "stratix";
		}
		// "hardcopy stratix" in any letter case is sent to Quartus as "stratix".
		if (fam.equalsIgnoreCase("hardcopy stratix")) {
			fam = "stratix";
		}
		return fam;
	}		
}
