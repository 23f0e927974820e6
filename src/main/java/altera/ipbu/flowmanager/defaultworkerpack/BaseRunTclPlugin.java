package altera.ipbu.flowmanager.defaultworkerpack;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Abstract base class with helper methods for building and running Tcl scripts in 
 * various plugins.
 */
public abstract class BaseRunTclPlugin extends BasePluginWorkerObject {

	/** Path of the Tcl working directory. */
	private String m_szWorkDir;
	
/**
 * Utilty method used to copy a file.
 * 
 * @param oldFile - input file
 * @param newFile - output file
 * @exception Exception
 */
public static void copyFile (File oldFile, File newFile) throws Exception {
	// Reads in 1024-byte chunks until end of stream. newFile is created or overwritten.
	FileInputStream fsIn = new FileInputStream(oldFile);
	FileOutputStream fsOut = new FileOutputStream(newFile);
	byte[] buffer = new byte[1024];
	int count, len = 0;

	while ((count = fsIn.read(buffer)) != -1) {
		fsOut.write(buffer, 0, count);
	}
	fsIn.close();
	fsOut.close();
}
/**
 * This is a recursive method to delete a file or directory.
 * 
 * @param fOld - the file/directory to delete
 */
protected void delete (File fOld) {
	// Children are deleted first because a directory must be empty to be deleted. A path that does
	// not exist is left alone, and failed deletions are not reported.
	if (fOld.exists()) {
		if (fOld.isDirectory())
			for (File fChild : fOld.listFiles())
				delete(fChild);
		fOld.delete();
	}
}

/**
 * Add a USER_LIBRARIES assignment to the tcl script.
 * 
 * @param out
 * @param szName - Name of the USER_LIBRARY
 */
protected void addUserLibrary (PrintWriter out, String szName) {

    StringBuffer szLibraryName = new StringBuffer( szName );
    // The search starts at -5 so that it first looks at index 0. Each replacement inserts the five
    // characters [\\/], which contain a '/', so the next search starts five past the match to skip
    // it. Example: "C:/ip/lib" becomes "C:[\\/]ip[\\/]lib".
    int iStartPos = -5;	
    
    // Turn every '/' into a pattern matching either slash; skip past each inserted pattern.
    while ( (iStartPos = szLibraryName.toString().indexOf('/',iStartPos+5)) != -1) {
   		szLibraryName.replace(iStartPos,iStartPos+1,"[\\\\/]");
    }
    
    // Removes any existing entry for this library from USER_LIBRARIES, with or without a trailing
    // slash and followed by ';' or the end, and stores the rest in $libraries. On Windows the
    // match ignores case. Braces keep Tcl from substituting inside the pattern.
    out.print("regsub ");
    if( FlowConstants.isWindows() ) 
    	out.print("-nocase ");
    out.println(
    	"{" + szLibraryName + "([\\\\/]|)(;|$)} "+
        "[get_global_assignment -name \"USER_LIBRARIES\"]"+
        " \"\" libraries");

    // Put the library in front of the remaining USER_LIBRARIES entries.
    out.println("set_global_assignment -name USER_LIBRARIES \"" + szName + ";$libraries\"");	
    
}

/**
 * Add a project file for a file defined in the netlist model.
 * 
 * @param out - writer used to build the tcl script
 * @param szName - name of the project file
 * @param szDir - directory that the file of interest is located
 * @param iType - Type of file (VHDL, Verilog, Other, etc..)
 */

protected void addProjectFile (PrintWriter out, String szName, String szDir, int iType) {

	// A null szDir means szName is used as given. If the canonical path cannot be found, the error
	// is reported and an assignment with an empty path is still written.
	File file = new File(((szDir!=null)?szDir+"/":"")+szName);
	String szFullName = "";
	try {
		szFullName = file.getCanonicalPath().replace('\\', '/');
	} catch (IOException e) {
		FLOW_MANAGER().reportError("Illegal file included in project ("+ szName +")", 0, true);	
	}
	// Type codes: 1 VHDL, 2 Verilog, 3 AHDL, 5 user library, 7 MIF, 8 HEX, 12 SystemVerilog. Paths
	// use forward slashes on every platform.
	if (iType==1) {	// VHDL
	    System.out.println ("MSG BRT-1: Adding VHDL file "+szName);
	    out.println("set_global_assignment -name VHDL_FILE "+
	   "\""+szFullName+"\"");
	} else if (iType==2) {	// Verilog
	    System.out.println ("MSG BRT-2: Adding Verilog file "+szName);
	    out.println("set_global_assignment -name VERILOG_FILE "+
	   "\""+szFullName+"\"");
	} else if (iType==3) {	// AHDL
	    System.out.println ("MSG BRT-3: Adding AHDL file "+szName);
	    out.println("set_global_assignment -name AHDL_FILE "+
	   "\""+szFullName+"\"");
	} else if (iType==7) {	// MIF
	    System.out.println ("MSG BRT-3: Adding MIF file "+szName);
	    out.println("set_global_assignment -name MIF_FILE "+
	   "\""+szFullName+"\"");
	} else if (iType==8) {	// HEX
	    System.out.println ("MSG BRT-3: Adding HEX file "+szName);
	    out.println("set_global_assignment -name HEX_FILE "+
	   "\""+szFullName+"\"");
	} else if (iType==5) {	// user library
	    System.out.println ("MSG BRT-3: Adding User Library "+szName);
	    addUserLibrary (out, szFullName);
	} else if (iType==12) {	// SystemVerilog
	    System.out.println ("MSG BRT-3: Adding SystemVerilog file "+szName);
	    out.println("set_global_assignment -name SYSTEMVERILOG_FILE "+
	   "\""+szFullName+"\"");
	}
	// Other file types are not added to the project.
    }
/**
 * Gets the core project directory.
 * 
 * @return String representing the core project direcotry.
 */

protected String getCoreProjectDir(){
	// Returns "" when the canonical path cannot be determined. getCoreOutputDir does the same.
	File file = new File(FLOW_MANAGER().getProjectDirectory());
	try {
		return file.getCanonicalPath().replace('\\', '/');
	} catch (IOException e) {
	    System.out.println ("MSG BRT-4: Could not set project directory path");
	    return "";
	}
}

/**
 * Gets the core output directory.
 * 
 * @return String representing the core output direcotry.
 */
protected String getCoreOutputDir(){
	File file = new File(FLOW_MANAGER().getOutputDirectory());
	try {
		return file.getCanonicalPath().replace('\\', '/');
	} catch (IOException e) {
	    System.out.println ("MSG BRT-5: Could not set output directory path");
	    return "";
	}
}



/**
 * Gets the core libray directory.
 * 
 * @return String representing the core libray direcotry.
 * @throws Exception
 */
protected String getCoreLibraryDir() throws Exception {
	File file;	// The library directory, if we have one.
	
	try {
		// new File(null) throws NullPointerException, which is how an undefined library directory
		// is detected here.
		file = new File(FLOW_MANAGER().getLibDirectory());
	} catch (java.lang.NullPointerException npe) {
		throw new Exception("No Quartus user library directory defined for this megafunction.");
	}

	boolean bIsDirectory;
	try {
		// This call can throw a SecurityException on the Java side.... catch it here.  
		bIsDirectory = file.isDirectory();
	    }
	catch (SecurityException e) {
		throw new Exception("The megafunction's library directory, " + file.getCanonicalPath()
				+ ", cannot be read.");
	}
	// A missing directory and a plain file both fail here. A canonical path failure afterwards
	// returns "" instead.
	if (!bIsDirectory){
		throw new Exception("The megafunction's library directory, " + file.getCanonicalPath()
				+ ", does not exist.");
	}
	
	try {
		return file.getCanonicalPath().replace('\\', '/');
	} catch (IOException e) {
	    System.out.println ("MSG BRT-6: Could not set library directory path");
	    return "";
	}	
}

/**
 * Crete the temporary work directory used to build/execute this Tcl scripts under.
 * 
 * @param szTempdirName - Name of the temp directory holding the tclscript and warning/error messages
 * @throws IOException
 */

protected void createTclWorkDir(String szTempdirName) throws IOException {
	String szProjDir;

	// Create our temporary directory.
	// Create representation of ./quartus.ini in output dir.
	szProjDir = FLOW_MANAGER().getProjectDirectory();
	File file = new File(FLOW_MANAGER().getOutputDirectory(), "quartus.ini" );
	File tmpdir = new File(szProjDir,szTempdirName);
	File tilefile = new File(tmpdir, "quartus.ini");

	// Any earlier work directory is removed first so that no stale script or message files remain.
	if (tmpdir.exists()) {
		delete(tmpdir);
	}
	tmpdir.mkdir();

	// quartus.ini is copied from the output directory when present. Its absence is ignored.
	try {
		// copy quartus.ini from output dir to our temporary directory
		System.out.println ("MSG BRT-7: Copying "+file.getName()+" to "+tilefile.getName());
		copyFile( file, tilefile);
	} catch (Exception e) {
		// ignore, as quartus.ini might not exist
	}


	new File(tmpdir, ".tempdir").mkdir();
	
	// Read later by getTclWorkDir, which returns null until this runs.
	m_szWorkDir = tmpdir.getPath().replace('\\','/');


}
/**
 * Remove the tclTempDir that contains the tclscript and error/warning meesages.
 * 
 * @param szTclTempDirName
 * @throws IOException
 */
protected void removeTclTempDir(String szTclTempDirName) throws IOException {
	String szProjDir;

	szProjDir = FLOW_MANAGER().getProjectDirectory();

	File tmpdir = new File(szProjDir,szTclTempDirName);
	if (tmpdir.exists()) {
		delete(tmpdir);
	}
}
/**
 * Get the Quartus project name.
 * 
 * @return String represnting the Quartus Prime Project Name.
 */
protected String getProjectName (){
	String szProjectName;

	// Under SOPC Builder, look for the project name in the private section first,
	// then fall back to the "project" plugin private section.
	if (FLOW_MANAGER().isUnderSOPCBuilder() == true) {
		// Under SOPC Builder the "projectname" private is looked up first, then the "project"
		// plugin private section. "" means no name was found.
		szProjectName = ((NetlistPrivateInterface) PRIVATES()).
				getValue("projectname", "");
		if (szProjectName.equals("")) {
			NetlistPrivateInterface moduleSection = (NetlistPrivateInterface)
					PRIVATES().getPluginPrivateSection("project");
			if (moduleSection == null) {
				return "";
			}
			szProjectName = moduleSection.getValue("projectname", "");
		}
	} else {
		szProjectName = PRIVATES().getValue("projectname", "");
	}
	return szProjectName;
}

/**
 * Method to return the quartus project.
 * 
 * @return String representing the quartus project.
 */
protected String getProjectPath (){
	// Under SOPC Builder the output directory is used as project path.
	
	if (FLOW_MANAGER().isUnderSOPCBuilder() == true) {
		return FLOW_MANAGER().getOutputDirectory();
	} else {
		return PRIVATES().getValue("projectpath", "");
	}	
}

/**
 * Returns the tmp directory used to build and run the tcl scripts.
 * 
 * @return String representing a location for the tmp files.
 */
protected String getTclWorkDir(){
	return m_szWorkDir;
}

protected BaseRunTclPlugin() {
}

}
