package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.ddr.DeviceReader;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistPrivate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener {
	private String currentFloorPlan;
	
	protected WriteableStringPrivate m_NewWiz = new WriteableStringPrivate(this,"new_wizard", "No-State");
	
	public WriteableStringPrivate migDevice = new WriteableStringPrivate(this, "mig_device", "NONE");
	public WriteableStringPrivate migPkg = new WriteableStringPrivate(this, "mig_package", "NONE");
	public WriteableStringPrivate migDefByteGroup = new WriteableStringPrivate(this, "mig_defaultByteGroups", "default_value");
	public WriteableStringPrivate migByteGroup = new WriteableStringPrivate(this, "mig_ByteGroups", "default_value");
	public WriteableBooleanPrivate dmPins = new WriteableBooleanPrivate(this, "include_x4_dm_pins", true);  //NOTE: only enabled in the x4 mode
	protected WriteableBooleanPrivate m_migratable = new WriteableBooleanPrivate(this, "migratable_bytegroups");
	protected WriteableStringPrivate floorplanFileName = new WriteableStringPrivate(this, "floorplan_file",""){
		@Override
		public void setValue(String strValue) throws OutOfRangeException {
			// Marked temporary and set silently, so assigning this value never goes through the
			// normal setValue path.
			setTemporary(true);
			super.setValueSilent(strValue);
		}
		};

	protected WriteableStringPrivate m_Device = new WriteableStringPrivate(this, "device", "EP1C20");
	protected WriteableStringPrivate m_Package = new WriteableStringPrivate(this, "package", "F400");
	protected WriteableStringPrivate m_SpeedGrade = new WriteableStringPrivate(this, "speed_grade", "C6");
	protected WriteableStringPrivate m_ByteGroups = new WriteableStringPrivate(this, "byte_groups", "");
	protected WriteableBooleanPrivate m_IsBoard = new WriteableBooleanPrivate(this, "board_name");
	protected WriteableIntegerPrivate m_DeviceMaxWidth = new WriteableIntegerPrivate(this, "device_maxwidth_name", 400);
	protected WriteableStringPrivate m_DefaultByteGroup = new WriteableStringPrivate(this, "Default_ByteGroups", "default_value");

	protected WriteableIntegerPrivate m_BoardMaxWidth = new WriteableIntegerPrivate(this, "board_maxwidth", 400);
	
	private Device m_objDevice = new Device();
	
	private StringBuffer m_tclOutput;
	
	private boolean m_booInitializing = true;
	
	private String m_strProjectTopLevelName = ""; // top level name of the Quartus project
	
	
	private void chechForSOPC(String quartusDir){
		debug("~~~~~~~~~~" + quartusDir);
		File dir = null;
		try{
			 dir = new File(quartusDir);
			
			// The check runs only when the given path is a directory. Any exception is printed,
			// not raised.
			if (dir.isDirectory()){
				String sopcDir = dir + File.separator + "sopc_builder";
				File dirSOPC = new File(sopcDir);
				if (dirSOPC.exists() == false) {
					terminateWizard("The MegaWizard requires SOPC-Builder.  Please install and re-run the MegaWizard");
				}
			}
			
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////
	private boolean getDeviceFromQuartus()
	{
		File objFile = null;
		PrintWriter out = null;
		
		try
		{
			objFile = File.createTempFile("ddr", ".tcl");
			out = new PrintWriter(
								new BufferedWriter(new FileWriter(objFile)));
			
			String strPath = getProjectPath() + "/" + getProjectName();
			strPath = strPath.replace('\\','/');
			// escape Tcl substitution characters inside the double-quoted path
			strPath = strPath.replace("$", "\\$").replace("[", "\\[").replace("]", "\\]").replace("\"", "\\\"");
			// Opens the first revision of the project. The path is escaped above so Tcl does not
			// substitute inside the quotes.
			out.println("project_open -revision [lindex [get_project_revisions \"" + strPath + "\"] 0] \"" + strPath + "\"");
			// Keep this line before DEVICE. setDeviceAndPackage reads migrationDevice while it
			// handles the DEVICE line, so the migration list must already be parsed by then.
			out.println("puts MIGRATION_DEVICE=[get_global_assignment -name DEVICE_TECHNOLOGY_MIGRATION_LIST]");
			out.println("puts DEVICE=[get_global_assignment -name device]");
			out.println("puts FAMILY=[get_global_assignment -name family]");
			out.println("puts TOPLEVEL=[get_global_assignment -name TOP_LEVEL_ENTITY]");

			out.println("project_close");
			// Closed before running so the script is flushed to disk. The second close in finally
			// does nothing.
			out.close();
			// A fresh buffer per run. It is parsed after runQuartusTcl returns, with this model
			// passed as the listener.
			m_tclOutput = new StringBuffer(2048);
			
			OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null,this);
			System.out.println(">>>>> " + m_tclOutput);
			setDeviceAndFamilyFromQuartus();
		}
		catch (Exception e)
		{
			// Any failure reports false, and finally still deletes the temporary script.
			return false;
		}
		finally
		{
			if(objFile != null && objFile.exists()){
				objFile.delete();
			}
			
			if(out != null){
				out.close();
			}
		}
		
		return true;
	}
	
	String migrationDevice = null;
	
	public String getProjectName()
	{
		String szProjectName = "";
		
		if(OBJBASE().getFlowManager().isUnderSOPCBuilder())
		{
			try
			{
				NetlistPrivate p = getPrivate("projectname");
			    szProjectName = p.getValue();
			}
			catch(EntryNotFoundException e)
			{
				System.err.println("Project name not found in param privates");
			}
		}
		else
			szProjectName = OBJBASE().getNetlist().getPrivateSection().getValue("projectname", "");
		
		//trim extension if necessary
		int index =  szProjectName.indexOf('.');
		if(index != -1)
			szProjectName = szProjectName.substring(0, index);
		
		return szProjectName;
	}
	
	public String getProjectPath()
	{
		if(OBJBASE().getFlowManager().isUnderSOPCBuilder())
			return OBJBASE().getFlowManager().getOutputDirectory();
		else
			return OBJBASE().getNetlist().getPrivateSection().getValue("projectpath", "");
	}

	private void setDeviceAndFamilyFromQuartus()
	{
		System.out.println("-----setDeviceAndFamilyFromQuartus");
		BufferedReader r = new BufferedReader(new StringReader(m_tclOutput.toString()));
		try
		{
			String strLine;
			while ((strLine = r.readLine()) != null){
				// Lines with "Info:" are tool messages and are skipped, even if they contain a
				// key.
				if (strLine.indexOf("Info:") == -1){
					if (strLine.startsWith("DEVICE=")){
						System.out.println("DEVICE-> " + strLine.substring(7));
						// The offsets 7, 17 and 9 are the lengths of "DEVICE=",
						// "MIGRATION_DEVICE=" and "TOPLEVEL=".
						setDeviceAndPackage(strLine.substring(7));
					}
					else if (strLine.startsWith("MIGRATION_DEVICE=")){
						System.out.println("MIGRATION_DEVICE-> " + strLine.substring(17));
						// An empty migration list leaves migrationDevice null, which later selects
						// "none" for the companion.
						if (strLine.substring(17).equals("") == false){
							migrationDevice = strLine.substring(17);
						}
					}
					else if (strLine.startsWith("TOPLEVEL=")){
						System.out.println("TOPLEVEL-> " + strLine.substring(9));
						m_strProjectTopLevelName = strLine.substring(9);
						
						// If the project top is this netlist, the example top is used. Otherwise
						// the debug design is used under the builder, or the project's own top
						// elsewhere.
						if (!"".equals(m_strProjectTopLevelName)) {
							// what should we set the toplevel ?
							if (OBJBASE().getFlowManager().getNetlistTop().equals(m_strProjectTopLevelName))
								m_TopLevel.setValueSilent("example_top");
							else {
								if (OBJBASE().getFlowManager().isUnderSOPCBuilder()) {
									m_TopLevel.setValueSilent(m_variation.getValue() + "_debug_design");
								}
								else {
									m_TopLevel.setValueSilent(m_strProjectTopLevelName);
								}
							}
						}
					}
				}
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try { r.close(); } catch(IOException e) {}
		}
	}
	

	private String getFloorPlanName()
	{
		String strFile;
		
		// DM pins only apply in x4 mode. Any other width disables them, so a stored true value is
		// ignored.
		if (m_DQperDQS.getIntegerValue() == 4) {
			dmPins.enable();
		}
		else {
			dmPins.disable();
		}
		
		if (m_EnableCapture.getBooleanValue()) {
			int dqPerDQS;
			if (dmPins.getBooleanValue() && dmPins.isEnabled()) {
				dqPerDQS = m_DQperDQS.getIntegerValue() + 1;
			}
			else {
				dqPerDQS = m_DQperDQS.getIntegerValue();
			}
			// File name pattern: device_package[_nondqs_(non)mig]_xN_floorplan_v00.dat,
			// lower-cased. With capture on and DM pins in use, N counts the DM pin, so x4 becomes
			// x5.
			if (m_migratable.getBooleanValue()) {
				strFile = m_Device.getValue() + "_" + m_Package.getValue() + "_nondqs_nonmig" + "_x" + dqPerDQS + "_floorplan_v00.dat";
			}
			else {
				strFile = m_Device.getValue() + "_" + m_Package.getValue() + "_nondqs_mig" + "_x" + dqPerDQS + "_floorplan_v00.dat";
			}
			
		}
		else {
			strFile = m_Device.getValue() + "_" + m_Package.getValue() + "_x" + m_DQperDQS.getIntegerValue() + "_floorplan_v00.dat";
		}
		
		strFile = strFile.toLowerCase();
		
		return strFile;
	}
	
	private void readDeviceConstraint()
	{
		
		File objLibDir = new File(OBJBASE().getFlowManager().getLibDirectory());
		String strFilePath = objLibDir.getParent() + File.separator + "constraints" + File.separator + "dat";
		String strFile= getFloorPlanName();
		currentFloorPlan=strFile;
		String strFilename = strFilePath + File.separator + strFile;
		debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + strFile);
		debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + strFilePath);
		
		try
		{
			// Overwrite is true when the new wizard state is "true", or when the design is not
			// based on a board.
			boolean overwrite = false;
			
			//check if the new-new wizard was used.
			debug("The new wiz value is: "+m_NewWiz.getValue());
			if(m_NewWiz.getValue().equals("true")){
				overwrite = true;
			}

			//if no overwrite has yet occured determine whether its going to be an overwrite.
			if(!overwrite){
				debug("The m_Board value is: "+ m_IsBoard.getBooleanValue());
				if (m_IsBoard.getBooleanValue())
					overwrite = false;
				else //is based off of a device.
					overwrite=true;
			}
			
			debug("Overwrite = " + overwrite);			
			
			m_objDevice = new Device();
			// A fresh Device each time stops data from an earlier floorplan leaking into this one.
			DeviceReader.getDeviceFromFile(m_objDevice, strFilename, overwrite);
			
			//sets the device maxWidth.
			m_DeviceMaxWidth.setValueSilent(  m_objDevice.getMaxWidth());
			
			
			debug("got device");
			
				
				if (migrationDevice != null) {
					System.out.println("DEBUG: Setting Companion Device");
					// read the companion device from its floorplan file
					String floorPlan = migDevice.getValue() + "_" + migPkg.getValue() + "_x" + m_DQperDQS.getValue() + "_floorplan_v00.dat";
					strFilename = strFilePath + File.separator + floorPlan.toLowerCase();
					System.out.println("QUENTIN-----strFilename: "+strFilename);
					System.out.println("QUENTIN-------floorplan: "+floorPlan);
					DeviceReader.getMigDeviceFromFile(strFilename,this);
					checkByteGroupsSettings();
				}
		
			
		}
		catch (FileNotFoundException e)
		{
			
			System.out.println("QUENTIN-----stacktrace:");
			e.printStackTrace();
			
			//save the floorplanfile in case we need to try it in the fit sta scripts
			floorplanFileName.setValueSilent(strFile);
			//Default for Generic Device 
			m_ByteGroups.setValueSilent("none");
			//limit max width to 400
			int range = 400/m_DQperDQS.getIntegerValue();
			m_DeviceMaxWidth.setValueSilent(400);
			m_objDevice.setMaxWidth(400);
			
			
			debug("5) new range is: " + range);
			
			int[] ranges = new int[range];
			int width = m_DQperDQS.getIntegerValue();
			for (int i=0;i< range;i++) {
				ranges[i] = width;
				width += m_DQperDQS.getIntegerValue();
			}
			
			((WriteableDiscreteIntegerRange)m_Width.getRange()).setValidValues(ranges);
			
			// Returning here leaves m_Width unclamped, because the clamp below runs only when the
			// file was read.
			return;
				
		}
		catch (IOException e)
		{
			if(OBJBASE().getFlowManager().isSilentMode()){
				e.printStackTrace();
			}else{	
				JOptionPane.showMessageDialog(null, "Error loading device information from: " + strFilename);
			}
			
			
		}
		
		
		// m_booInitializing is lowered only while placements are applied, and set back to true
		// right after.
		if (  ("none".equals(m_ByteGroups.getValue())) || ("".equals(m_ByteGroups.getValue()))   ){
			m_booInitializing = false;
			//This sets to 'default' byteGroups
			m_objDevice.setByteGroupPrivate();
			m_booInitializing = true;
		}
		else {
			m_booInitializing = false;
			m_objDevice.setPlacements(m_ByteGroups.getValue());
			m_booInitializing = true;

		}
		
		

		
		//the m_dqMax needs to be calibrated
		if (!m_IsBoard.getBooleanValue()){
			// Valid widths are the multiples of DQ-per-DQS up to the device maximum, and integer
			// division drops any remainder. For example, max 72 with 8 DQ per DQS gives nine
			// values, 8 to 72. DQ-per-DQS must be non-zero.
			int[] arrWidths = new int[m_objDevice.getMaxWidth() / m_DQperDQS.getIntegerValue()];
			debug("6) new range is: " + m_objDevice.getMaxWidth() / m_DQperDQS.getIntegerValue());
			
			for ( int i = 1 ; i <= arrWidths.length ; i++)
				arrWidths[i - 1] = i * m_DQperDQS.getIntegerValue();
			
			((WriteableDiscreteIntegerRange)(WriteableDiscreteIntegerRange)m_Width.getRange()).setValidValues(arrWidths);
			
			debug("Width is: " + m_Width.getIntegerValue());
			
			// Clamp so the current width stays within the new valid set.
			if (m_Width.getIntegerValue() > m_objDevice.getMaxWidth()) //protects table from breaking
				m_Width.setValueSilent(m_objDevice.getMaxWidth());
			
		}else if (m_BoardMaxWidth.getIntegerValue() == 0){
			setMemoryDeviceDefaults();
		}else
		{
			int[] arrWidths = new int[m_BoardMaxWidth.getIntegerValue() / m_DQperDQS.getIntegerValue()];
			
			for ( int i = 1 ; i <= arrWidths.length ; i++)
				arrWidths[i - 1] = i * m_DQperDQS.getIntegerValue();
			
			((WriteableDiscreteIntegerRange)(WriteableDiscreteIntegerRange)m_Width.getRange()).setValidValues(arrWidths);
			
			debug("Width is: " + m_Width.getIntegerValue() + " the BoardMaxWidth is: " + m_BoardMaxWidth.getIntegerValue());
			
			if (m_Width.getIntegerValue() > m_BoardMaxWidth.getIntegerValue()) //protects table from breaking
				m_Width.setValueSilent(m_BoardMaxWidth.getIntegerValue());

		}
	}
	

	/**
	 * Keeps only the companion's byte groups that also appear in the primary device's list. The
	 * max width becomes their count times DQ-per-DQS, so 3 shared groups at x8 give 24. With no
	 * overlap the device is left unchanged.
	 */
	private void checkByteGroupsSettings() {
		System.out.println("-----checkByteGroupsSettings-----");
			String[] mig_defByteGroup = migDefByteGroup.getValue().split(" ");
			String[] mig_ByteGroup = migByteGroup.getValue().split(" ");
			
			String common = "";
			
			debug("Will be comparing to: " + m_objDevice.getByteGroups());
			
				for (int i=0;i<mig_ByteGroup.length;i++){
					debug(">>>>>>>>>>>>>>------------------ " +mig_ByteGroup[i]);
					if (isCommon(mig_ByteGroup[i],m_objDevice.getByteGroups())){
						common += mig_ByteGroup[i]+" ";
					}
				}
			
				if (!common.equals("")){
					System.out.println("redefining ByteGroups to: "+common);
					m_objDevice.setByteGroups(common);
					
					// split drops the trailing empty token from the trailing space, so the count
					// is exact.
					m_objDevice.setMaxWidth(common.split(" ").length * m_DQperDQS.getIntegerValue());
					
					
				}
			
			//now do the same comparison with the default placements
				
				common = "";
				
				debug("Will be comparing to: " +  m_DefaultByteGroup.getValue());
				
					for (int i=0;i<mig_defByteGroup.length;i++){
						debug("------------------>>>>>>>>>>>>>> " + mig_defByteGroup[i]);
						if (isCommon(mig_defByteGroup[i], m_DefaultByteGroup.getValue())){
							common += mig_defByteGroup[i]+" ";
						}
					}
					
					//as long as this isn't empty then we can make the Default ByteGroups
					if (!common.equals("")){
						System.out.println("redefining defaultByteGroup to: "+common);
						m_objDevice.setDefaultPlacement(common);
					}
				
	}
		
	/**
	 * Matching is by exact token on single spaces. Adjacent spaces yield empty tokens, which match
	 * only an empty group.
	 */
	private boolean isCommon(String group,String defGroups){
		
		String[] defByteGroup  = defGroups.split(" ");
		
		for (int i = 0;i<defByteGroup.length;i++){
			if (group.equals(defByteGroup[i])){
				return true;
			}
		}
		
		return false;
	}
	
	
	
	
	
	public Device getDevice()
	{
		return m_objDevice;
	}

	private void setDeviceAndPackage(String strPart)
	{
		//special case
		if (strPart.indexOf("AUTO") != -1)
			terminateWizard("Auto device selected in Quartus Prime project.  Please choose a specific device and re-run the wizard");

		String strRegex = "";
		String strFamily = null;
		
		if (strPart.indexOf("EP") != -1)
		{
			if (strPart.indexOf("EP1SGX") != -1 || strPart.indexOf("EP2SGX") != -1)
			{
				// Groups are device, package and speed grade. "EP1C20F400C6" gives EP1C20, F400
				// and C6.
				strRegex = "(EP\\dSGX\\d{1,3}\\w?)(\\w\\d{3,4})([CI]\\d).*";
				
				if (strPart.indexOf("EP1SGX") != -1)
					strFamily = "Stratix GX";
				else
					strFamily = "Stratix II GX";

			}
			else
			{
				strRegex = "(EP\\d(?:C|S)\\w?\\d{1,3}[A]?)(\\w\\d{3,4})([CIA]\\d).*";
				
				if (strPart.indexOf("EP1S") != -1){
					strFamily = "Stratix";
				}
				else if (strPart.indexOf("EP3S") != -1){
					strFamily = "Stratix III";
				}
				else if (strPart.indexOf("EP2S") != -1)
				{
					strFamily = "Stratix II";
					if (migrationDevice != null) {
						// When a migration list exists, the companion is parsed with the
						// counterpart family's pattern. Otherwise it is set to "none".
						String ex = "(HC\\d{1,3}[W]?)(\\w\\d{3,4})([CI]).*";
						setMigrationDevice(ex,"HardCopy II");
					}
					else {
						setMigrationDevice("none","none");
					}							
				}
				else if (strPart.indexOf("EP1C") != -1){
					
					strFamily = "Cyclone";
				}
				else if (strPart.indexOf("EP2C") != -1){
					strFamily = "Cyclone II";
				}else if (strPart.indexOf("EP3C") != -1){
					strFamily = "Cyclone III";
				}
			}
		}
		else if (strPart.indexOf("HC2") != -1)
		{
			strRegex = "(HC\\d{1,3}[W]?)(\\w\\d{3,4})([CI]).*";
			strFamily = "HardCopy II";
			if (migrationDevice != null) {
				String ex = "(EP\\d(?:C|S)\\d{1,3}[A]?)(\\w\\d{3,4})([CI]\\d).*";
				setMigrationDevice(ex,"Stratix II");							
			}
			else {
				setMigrationDevice("none","none");
			}
		}
		
	
		//sopc builder support
		if (strFamily == null && OBJBASE().getFlowManager().isUnderSOPCBuilder()) {
			
			List supportedFamilies = getSupportedDeviceFamilies();
			terminateWizard("The device you have selected is from an unsupported device family. Supported device families are: \n" + supportedFamilies );
		}
		
		Pattern p = Pattern.compile(strRegex);
		Matcher m = p.matcher(strPart);
		
		if(m.matches()){
			String strDevice = m.group(1);
			String strPackage = m.group(2);
			String strSpeedGrade = m.group(3);
			
			m_Family.setValueSilent(strFamily);
			m_Device.setValueSilent(strDevice);
			m_Package.setValueSilent(strPackage);
			m_SpeedGrade.setValueSilent(strSpeedGrade);
			
			
		}

	}

}
