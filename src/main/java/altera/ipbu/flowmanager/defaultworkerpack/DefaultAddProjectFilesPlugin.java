package altera.ipbu.flowmanager.defaultworkerpack;

import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * This plugin creates a script which adds the generated files to the Quartus project
 * and runs it with quartus_sh.
 */


public class DefaultAddProjectFilesPlugin
	extends BaseRunTclPlugin
	implements ProcessListener
{

/**
 * Created under the project directory and removed on the normal exit paths unless in debug mode.
 */
private static final String TEMPDIR_NAME  = "iptbaddfiles";
protected String m_szErrorText;

/** Name of tcl instruction script file which adds files to the Quartus Prime project. */
protected String m_szTclScriptFile;

private static String QSF_KEY = "qsf";
private static String QIP_KEY = "qip";

/**
 * Plugin Initialization.
 */

protected void plugin_initialize () throws Exception {
}
/*
 * prepare the plugin
 */
protected void plugin_prepare () throws Exception {
}

	/** Add an SDC_FILE assignment to the output tcl script if the file is an sdc file.
	 * 
	 * @param out
	 * @param szName
	 * @param szDir
	 * @param iType */
protected void addSdcFile (PrintWriter out, String szName, String szDir, int iType)
{
	System.out.println ("MSG APF-1: Adding Tcl file "+szName);
	// The message is printed for every file, but only type 6 is written. The path is dir + "/" +
	// name as given, not made canonical.
	if (iType==6) {	// SDC
	    out.println("set_global_assignment -name SDC_FILE "+
	           "\""+((szDir!=null)?szDir+"/":"")+szName+
	           "\";");
	}
}// addSdcFile
	/** Add a "source" command for a tcl file to the output tcl script.
	 * 
	 * @param out
	 * @param szName
	 * @param szDir
	 * @param iType */
protected void addTclFile (PrintWriter out, String szName, String szDir, int iType)
{
	System.out.println ("MSG APF-1: Adding Tcl file "+szName);
	// Only type 4 is sourced, and its path is not made canonical.
	if (iType==4) {
			// Source if TCL file
	    out.println("source "+
	           "\""+((szDir!=null)?szDir+"/":"")+szName+
	           "\";");
	}
}
 // addTclFile
/**
 * Main processing method for the stage. Writes a tcl script that adds the
 * generated files to the Quartus project and runs it with quartus_sh, or
 * hands it to DSP Builder.
 * 
 * @exception Exception
 */
protected void plugin_start () throws Exception
{
	int i;
	String szProjectName = getProjectName();
	String szProjectPath = getProjectPath();

	setProgressValue(0);
	if (FLOW_MANAGER().isDebugMode()) System.out.println("MSG APF-2: Adding Project Files");

	// Under DSP Builder no project name or path is needed, and no project_open or project_close is
	// written, because the script is handed over rather than run.
	if (!FLOW_MANAGER().isUnderDSPBuilder()) {
		// Warn and ignore if project not defined.
		if ((szProjectName == null) || (szProjectName.equals("")) || (szProjectName.equals("null"))) {
	    	System.out.println ("MSG APF-3: No project name defined, files not added to Quartus project.");
			return;
		}
		if ((szProjectPath == null) || (szProjectPath.equals("")) || (szProjectPath.equals("null"))) {
	    	System.out.println ("MSG APF-4: No project path defined, files not added to Quartus project.");
			return;
		}
	}


	System.out.println ("Adding design files to Quartus Prime project ...");
	setProgressText("Adding design files to Quartus Prime project ...");

	// Create our temporary directory for the output tcl script to be run by quartus_sh -t.
	createTclWorkDir (TEMPDIR_NAME);

	// Throws if the library directory is undefined or not a directory, before any script is
	// written, whatever the qsf flag.
	String szLibraryDir = getCoreLibraryDir();
	String szOutputDir = getCoreOutputDir();
 
	FileOutputStream fOut = null;	// Output stream for tcl output script to add files to qsf.
	PrintWriter out = null;

	// Open tcl output script file.
	m_szTclScriptFile = FLOW_MANAGER().getNetlistTop()+"_add.tcl";
	
	try {
		File file = new File(getTclWorkDir(), m_szTclScriptFile);
		fOut = new FileOutputStream(file);
		// Autoflush is on, so each println is flushed.
		out = new PrintWriter(new BufferedOutputStream(fOut), true);
	} catch (FileNotFoundException FNFE) {
	    	System.out.println ("MSG APF-5: Couldn't create Tcl file ("+m_szTclScriptFile+"), files not added to Quartus project.");
	    
		if (!FLOW_MANAGER().isDebugMode()) {
			removeTclTempDir(TEMPDIR_NAME);
		}
		return;
	}

	if (!FLOW_MANAGER().isUnderDSPBuilder()) {
		out.println("cd \"" + szProjectPath.replace('\\','/') + "\"");
		// Open project and appropriate revision
		out.println("set revision [lindex [get_project_revisions \"" + szProjectName + "\"] 0]");
		out.println("project_open \"" + szProjectName + "\" -revision \"$revision\"");
	}

	NetlistFile[] files;
	
	files = MODEL().getFiles();
	
	
	// Depending on whether a qsf was packaged, either include the qip file or add the files one by one
	if (!PRIVATES().getBooleanValue(QSF_KEY, false)) {
		if (getStringParamValue("use_libdir","1").equals("1")){
		}
		
		if (!FLOW_MANAGER().isUnderDSPBuilder() && (PRIVATES().getBooleanValue(QIP_KEY, false) || (FLOW_MANAGER().isSilentMode() && !PRIVATES().getBooleanValue("limitfiles", false)))) {
			//If we saw qip keyword.. we just include that..//
			out.println("set_global_assignment -name QIP_FILE \""+
								FLOW_MANAGER().getNetlistTop()+".qip\"");
		}
	} else {
		if (files != null) {
		
			for (i=0; i < files.length; i++) {
				NetlistFile fileVlg = files[i];
				System.out.println ("MSG APF-6: Processing "+fileVlg.getName());
				// Only files with use 1 or 3 are added. Location 1 is the library directory, 2 the
				// output directory and 3 the Quartus root. Any other location ends the whole stage
				// without running the script.
				if (fileVlg.getUse() == 3 ||
						fileVlg.getUse() == 1) {
					String szTval;
					if (fileVlg.getFileLocation() == 1)
						szTval = szLibraryDir;
					else if (fileVlg.getFileLocation() == 3)
						szTval = FLOW_MANAGER().getQuartusRootDir();
					else if (fileVlg.getFileLocation() == 2)
						szTval = szOutputDir;
					else {
					    System.out.println ("MSG APF-7: Unknown file location ("+fileVlg.getFileLocation()+"), files not added to Quartus project.");
						if (!FLOW_MANAGER().isDebugMode()) {
							removeTclTempDir(TEMPDIR_NAME);
						}
						return; 
					}
		
					addProjectFile( out, fileVlg.getName(), szTval,fileVlg.getFileType());
				};
			}
		}
		// The library directory is then put at the front of USER_LIBRARIES. An empty one stops the
		// stage with an exception.
		if (getStringParamValue("use_libdir","1").equals("1")){

			if (szLibraryDir == null || szLibraryDir.equals("")) {
				throw new Exception("No user library passed on the MegaWizard interface command-line.");
			}
			addUserLibrary (out, szLibraryDir);
		}
	}

	// Add the tcl and sdc files after the design files.
	if (files != null) {
		for (i=0; i < files.length; i++) {
			NetlistFile fileVlg = files[i];
			System.out.println ("MSG APF-8: Processing "+fileVlg.getName());
			if (fileVlg.getUse() == 3 ||
					fileVlg.getUse() == 1) {
				String szTval;
				if (fileVlg.getFileLocation() == 1)
					szTval = szLibraryDir;
				else if (fileVlg.getFileLocation() == 3)
					szTval = FLOW_MANAGER().getQuartusRootDir();
				else if (fileVlg.getFileLocation() == 2)
					szTval = szOutputDir;
				else {
				    System.out.println ("MSG APF-9: Unknown file location ("+fileVlg.getFileLocation()+"), files not added to Quartus project.");
					if (!FLOW_MANAGER().isDebugMode()) {
						removeTclTempDir(TEMPDIR_NAME);
					}
					return; 
				}
	
				addTclFile( out, fileVlg.getName(), szTval,fileVlg.getFileType());
				addSdcFile( out, fileVlg.getName(), szTval,fileVlg.getFileType());

			};
		}
	}

	if (!FLOW_MANAGER().isUnderDSPBuilder()) {
		out.println("project_close");
	}

	fOut.flush();
	out.close();

	// Process .tcl file with quartus_sh.

	if (FLOW_MANAGER().isUnderDSPBuilder() ) {
		setProgressValue(80);
		File file = new File(getTclWorkDir(), m_szTclScriptFile);

		// Under DSP Builder don't actually run quartus_sh.
		String dspdir = FLOW_MANAGER().getDSPBuilderDir();

		// Move the script to the DSP Builder directory instead.

		if (dspdir != null) {
			 System.out.println ("MSG APF-10: Copying Tcl script to DSP Builder temp directory.");
			File finalFile = new File(dspdir, m_szTclScriptFile);

			try {

				// remove old script..
				if (finalFile.exists()) {
					// The old script is removed first because renameTo may not replace an existing
					// file.
					delete(finalFile);
				}

				// Move the quartus_sh file to the dspdir, as a copy when a rename fails.
				if (!file.renameTo(finalFile)) {
					copyFile(file, finalFile);
				}
			} catch (Exception e) {
				throw new Exception("Could not move tcl script to DSP Builder script directory.");
			}
		} else {
			 System.out.println ("MSG APF-11: Skipping copy, DSP Builder temp directory is not defined.");
		}
	} else {
		setProgressValue(30);
		File fileWorkDir = new File(getTclWorkDir());
		int iExitValue;
		try {
			// Passing this as listener routes quartus_sh output to dataReceived. An exception
			// counts as a failed run.
			iExitValue = FLOW_MANAGER().runQuartusTcl(m_szTclScriptFile, fileWorkDir, this);
		} catch (Exception e) {
			iExitValue = -1;
		}
		// A failed run is logged with the first error, and the stage returns without throwing.
		if (iExitValue!=0) {
		    System.out.println ("ERROR APF-12: Failed to add IP HDL files: quartus_sh -t "+m_szTclScriptFile);
		    System.out.println ("Message: "+m_szErrorText);

			{
				if (!FLOW_MANAGER().isDebugMode()) {
					removeTclTempDir(TEMPDIR_NAME);
				}
				return;
			}
		}
	}
	
	setProgressValue(100);
	if (!FLOW_MANAGER().isDebugMode()) {
		removeTclTempDir(TEMPDIR_NAME);
	}
	
}

/**
 * Deintialization.
 */
protected void plugin_uninitialize () throws Exception
{
}

/**
 * Method for Setting the first error message.
 * 
 * @param sError - error message.
 */
private void setFirstError (String sError) {
	// Keeps only the first error; later ones are ignored.
	if (m_szErrorText == null) {
		m_szErrorText = sError;
	}
}

/**
 * Handles the stdout and stderr output collected from quartus_sh.
 */
@Override
public void dataReceived(ProcessEvent pe){
	// On stdout, only lines starting "Error: " with a space are kept as the first error, while any
	// "Error:" line is printed. Each "Info:" line moves progress up by 2. On stderr, every printed
	// line is a first error candidate, including all lines in verbose mode.
	if (!pe.isStdErr()) { //Stdout
        while (pe.hasMoreTokens()) {
            String buffer=pe.nextToken();
			if (buffer.startsWith("Error: ")) {
				setFirstError(buffer);
			}
			if (buffer.startsWith("Error:")|| FLOW_MANAGER().isVerboseMode()){
					System.out.println(buffer);
            } else if (FLOW_MANAGER().isDebugMode()) {
					System.out.println(buffer);
			}
            if (buffer.startsWith("Info:")) {
				setProgressValue(PLUGIN_MANAGER().getProgressBar().getValue()+2);
            }
        }
	} else {
        while (pe.hasMoreTokens()) {
            String buffer=pe.nextToken();
			if (buffer.startsWith("Error:")|| FLOW_MANAGER().isVerboseMode()){
                System.out.println(buffer);
				setFirstError(buffer);
			} else if (FLOW_MANAGER().isDebugMode()) {
				System.out.println(buffer);
			}
        }
	}
}

}
