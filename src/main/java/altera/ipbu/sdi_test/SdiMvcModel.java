package altera.ipbu.sdi_test;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowmanager.netlist.LegacyModelClass;
import altera.util.NativePhyIpUtils;
import altera.util.PhyIpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model whose file list is the superclass list plus the PHY IP submodule files picked by the HDL
 * constants.
 */
public class SdiMvcModel extends LegacyModelClass 
{

	public SdiMvcModel()
	{
		
	}
	
	/**
	 * The original files always come first. At most one PHY IP set is appended, and CustomPhy wins
	 * over NativePhy when both are true.
	 */
	public NetlistFile[] getFiles() {
		// Use the files the super class generator has
		NetlistFile[] arr_files_original, arr_files_all;
		List<NetlistFile> list_files_original, list_files_all;
		
		// Get all the netlist files returned by the
		// super class's getFiles() method
		arr_files_original = super.getFiles();
		
		// Converts this array of files to a list for easy combination
		// with the other phyip vector later
		list_files_original = Arrays.asList(arr_files_original);
		
		// Create a list for all netlist files
		list_files_all = new ArrayList<NetlistFile>();
		
		// Add the existing text files first
		list_files_all.addAll(list_files_original);
		
		// Now check to see if phyip files must be added to
		// the existing list

		try {
	
			// Get the CustomPhy boolean value, which indicates if 
			// customphy must be used or not.         
			if (getConstant(PhyIpUtils.getHdlConstantName_CustomPhy()).getBooleanValue()) {            

				// Add CustomPhy-dependent files here!
				List<NetlistFile> list_files_phyip;

				// First, get all netlist files related to phyip
				list_files_phyip = addPhyIpFiles();

				// Then append them to the list
				list_files_all.addAll(list_files_phyip);

			}
			else if (getConstant(NativePhyIpUtils.getHdlConstantName_NativePhy()).getBooleanValue()) {

				// Add NativePhy-dependent files here
				List<NetlistFile> list_files_phyip;

				list_files_phyip = addNativePhyIpFiles();
				
				// The NativePhy set is built in full before addAll, so a failure while building it
				// appends nothing.
				list_files_all.addAll(list_files_phyip);
			}

		}
		catch (NullPointerException e) {
			// A missing constant or a submodule folder that does not exist ends here, because
			// File.list returns null for it. The caller then gets only the original files.
			e.printStackTrace();
		}
		catch (EntryNotFoundException e) 
		{ 
			e.printStackTrace();
		}

		
		// Then convert everything back to an array of files
		arr_files_all = list_files_all.toArray(new NetlistFile[0]);

		return arr_files_all;


	}

	private List<NetlistFile> addPhyIpFiles() {
		String phyIpDir;
		File phyIpFolder;
		List<NetlistFile> list_files;
		String[] phyIpFileNames;
		
		// Locate the PhyIp submodule folder
		phyIpDir = PhyIpUtils.getPhyIpsubmoduleDirectory(OBJBASE().getFlowManager().getOutputDirectory());
		phyIpFolder     = new File(phyIpDir);
		
		
		// Then get the names of all the PhyIp files
		list_files = new ArrayList<NetlistFile>(); 
		// File.list gives bare names, in an unspecified order. Each file is named by its path in
		// the project, where the submodule folder is.
		phyIpFileNames = phyIpFolder.list(); 
				
		// For all PhyIp files, create new wrappers
		for(int i=0; i<phyIpFileNames.length; i++) {
			try {
				NetlistFile wrapperFile;
				// A name that cannot be wrapped is skipped, and the remaining names are still
				// added.
				wrapperFile = new NetlistFile(PhyIpUtils.getPhyIpsubmoduleDirectory(".") + File.separator + phyIpFileNames[i], NetlistFile.PROJECT);
				list_files.add(wrapperFile);
			}
			catch(Exception e) { e.printStackTrace(); }		
		}
				
		return list_files;
	}

	/**
	 * Same as addPhyIpFiles, but it reads the NativePhy submodule directory.
	 */
	private List<NetlistFile> addNativePhyIpFiles() {

		String phyIpDir;
		File phyIpFolder;
		List<NetlistFile> list_files;
		String[] phyIpFileNames;
		
		// Locate the NativePhy submodule folder
		phyIpDir = NativePhyIpUtils.getPhyIpsubmoduleDirectory(OBJBASE().getFlowManager().getOutputDirectory());
		phyIpFolder     = new File(phyIpDir);
		
		
		// Then get the names of all the PhyIp files
		list_files = new ArrayList<NetlistFile>(); 
		phyIpFileNames = phyIpFolder.list(); 
				
		// For all PhyIp files, create new wrappers
		for(int i=0; i<phyIpFileNames.length; i++) {
			try {
				NetlistFile wrapperFile;
				wrapperFile = new NetlistFile(NativePhyIpUtils.getPhyIpsubmoduleDirectory(".") + File.separator + phyIpFileNames[i], NetlistFile.PROJECT);
				list_files.add(wrapperFile);
			}
			catch(Exception e) { e.printStackTrace(); }		
		}
				
		return list_files;


	}

}
