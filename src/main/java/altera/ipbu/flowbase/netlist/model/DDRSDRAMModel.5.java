package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.ddr.MemoryDeviceReader;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;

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

public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener
{
	private boolean privates_loaded=true;
	protected WriteableStringPrivate m_NewWiz = new WriteableStringPrivate(this,"new_wizard", "No-State"); 

	
	protected WriteableStringPrivate odtSetting = new WriteableStringPrivate(this,"odt_setting", "Disabled", new WriteableDiscreteStringRange(this, new String[]{"Disabled", "50", "75", "150" }));
	protected WriteableIntegerPrivate chipSelectsPerDIMM = new WriteableIntegerPrivate(this,"chip_selects_per_dimm", 1,   new WriteableDiscreteIntegerRange(this, new int[]{1,2} ));
	public WriteableStringPrivate migFamily= new WriteableStringPrivate(this,"mig_family", "NONE"); 
	
	protected WriteableIntegerPrivate m_Banks= new WriteableIntegerPrivate(this,"bankbits",2,  new WriteableDiscreteIntegerRange(this, new int[]{2,3} ));
	protected WriteableIntegerPrivate m_Colbits= new WriteableIntegerPrivate(this,"colbits",10, new WriteableContinuousIntegerRange(this, 8, 12));
	protected WriteableIntegerPrivate m_Rowbits = new WriteableIntegerPrivate(this,"rowbits",12, new WriteableContinuousIntegerRange(this, 12, 15)); 
	protected WriteableIntegerPrivate m_PCHbit = new WriteableIntegerPrivate(this,"pch_bit",10, new WriteableDiscreteIntegerRange(this, new int[]{8,10}));
	protected WriteableBooleanPrivate m_migratable = new WriteableBooleanPrivate(this, "migratable_bytegroups");
	
	protected HierarchyPrivate m_objHierarchyPath = new HierarchyPrivate("obj_hierarchy_path", "default_value");
	protected WriteableBooleanPrivate m_generate_Pll = new WriteableBooleanPrivate(this,"generate_pll", true); 
	protected WriteableBooleanPrivate m_updateTopLevel = new WriteableBooleanPrivate(this,"update_top_level",true); 
	protected WriteableStringPrivate m_PipelineReadData = new WriteableStringPrivate(this,"pipeline_readdata", "Automatic", new WriteableDiscreteStringRange(this, new String[] {"Automatic","Always","Never"}));    

	protected WriteableStringPrivate m_PinPrefix = new WriteableStringPrivate(this,"pin_prefix", "default_value"); 
	protected WriteableIntegerPrivate m_DeviceMaxWidth = new WriteableIntegerPrivate(this,"device_maxwidth_name",400);

	private StringBuffer m_tclOutput;
	private boolean m_booInitializing = true;
	private MemoryDeviceReader m_objMemDeviceReader = new MemoryDeviceReader();
	private double m_dblQuartusVersion = 0.0;
	public String flow_dir ="";

	String migrationDevice=null;
	private double clock_speed=100.0;
	boolean init;
	private void setWizardMode()
	{
		int i  = 0;
		boolean flag =false;
		boolean[] flags = new boolean[]{false,false,false,false};
		String[] privates = OBJBASE().getFlowManager().getCommandPrivates();

		debug("Running the setWizMode. The flag newWiz is: "+m_NewWiz.getValue());

		// Stop scanning once all four command privates have been found
		while(i<privates.length && !flag){

			if(privates[i].startsWith("-mem_type")){
				try
				{
	
					// The value is whatever follows the first ':'. With no ':', indexOf gives -1
					// and the whole string is used. An out-of-range value is ignored and the
					// private keeps its previous value.
					m_MemType.setValue(privates[i].substring(privates[i].indexOf(':')+1));
					debug("memory type = " + privates[i].substring(privates[i].indexOf(':')+1));
					debug("The privete was found at index :" + i + " of the command line");
					flags[0]=true;
				}
				catch(OutOfRangeException e){}
			}
			if(m_NewWiz.getValue().equals("true"))
			{

				if(privates[i].startsWith("-memory_or_board_type")){
					try
					{
						String board =  privates[i].substring(privates[i].indexOf(':')+1);
						// Underscores become spaces before the name is matched against the device
						// list, e.g. "Custom_board" becomes "Custom board".
						board = board.replace('_', ' ');
						m_MemoryDevice.setValue(board);
						debug("board name = " + board);
						debug("The privete was found at index :" + i + " of the command line");
						flags[1]=true;
					}
					catch(OutOfRangeException ex){}

				}
			}
			if(privates[i].startsWith("-clock_frequency")){
				try
				{
					double value = Double.parseDouble( privates[i].substring(privates[i].indexOf(':')+1));
					this.clock_speed=value;
					m_Clock.setValue(value); 
					debug("Clock speed = " + privates[i].substring(privates[i].indexOf(':')+1));
					debug("The privete was found at index :" + i + " of the command line");
					flags[2]=true;
				}
				catch(OutOfRangeException exx){}

			}

			if(privates[i].startsWith("-flow_dir")){
				// A trailing separator is appended, so later code can concatenate file names
				// directly onto flow_dir.
				flow_dir =  privates[i].substring(privates[i].indexOf(':')+1) + File.separator;
				debug("flow dir = " + flow_dir );
				debug("The privete was found at index :" + i + " of the command line");
				flags[3]=true;
			}

			flag = (flags[0]&&flags[1]&&flags[2]&&flags[3]);
			i++;

		}



		// These defaults are set while the row and column ranges are still the ones in force
		// before this method narrows them below. For example, 13 rows is accepted by the initial
		// 12..15 range.
		if (m_CASLatency.getValue().equals("2.0")&&m_MemoryDevice.getValue().equals("Custom")) {
						
			if(m_MemType.getValue().equals("ddr2_sdram")) {		
				
				if(m_NewWiz.getValue().equals("true")) {
					try {
						m_Rowbits.setValue(13);
						m_Colbits.setValue(10);
						

					} catch (OutOfRangeException e) {
						e.printStackTrace();
					}
					
				}

			}
			else {

				if(m_NewWiz.getValue().equals("true")) {	
					try {
						m_Rowbits.setValue(12);
						m_Colbits.setValue(10);
					
					} catch (OutOfRangeException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// Handle range values
		if(m_MemType.getValue().equals("ddr2_sdram")) {	
			// The casts rely on these privates being built with continuous ranges. DDR2 allows
			// rows 13..15 and columns 9..11; other types allow rows 12..14 and columns 8..12.
			WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange) m_Rowbits.getRange();
			range.setMin(13);
			range.setMax(15);
			range = (WriteableContinuousIntegerRange) m_Colbits.getRange();
			range.setMin(9);
			range.setMax(11);
		}
		else {		
			WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange) m_Rowbits.getRange();
			range.setMin(12);
			range.setMax(14);
			range = (WriteableContinuousIntegerRange) m_Colbits.getRange();
			range.setMin(8);
			range.setMax(12);	
		}


		WriteableDiscreteIntegerRange wdir = (WriteableDiscreteIntegerRange)m_BurstLength.getRange();
		WriteableDiscreteStringRange wdsr = (WriteableDiscreteStringRange)m_CASLatency.getRange();
		if (m_MemType.getValue().equals("ddr2_sdram"))
		{
			wdir.setValidValues(new int[]{4});
			wdsr.setValidValues(new String[]{"3.0","4.0","5.0"});
		}
		else if(m_MemType.getValue().equals("gddr_sdram"))
		{
			wdir.setValidValues(new int[]{2,4,8});
			wdsr.setValidValues(new String[]{"2.0","2.5","3.0","4.0"});
			// GDDR always uses bit 8 for precharge, overriding the default of 10.
			m_PCHbit.setValueSilent(8);
		}
		else
		{
			wdir.setValidValues(new int[]{2,4,8});
			wdsr.setValidValues(new String[]{"2.0","2.5","3.0"});
		}



		if(m_PinPrefix.getValue().equals("default_value")){
			if (m_MemType.getValue().equals("ddr2_sdram")) {
				m_PinPrefix.setValueSilent("ddr2_");
			}
			else {
				m_PinPrefix.setValueSilent("ddr_");
			}
		}
		// A burst length of 0 means it was never set. DDR2 gets 4, its only valid value, and the
		// other types get 2.
		if (m_BurstLength.getIntegerValue()==0){
			if (m_MemType.getValue().equals("ddr2_sdram")) {
				try {
					m_BurstLength.setValue("4");
				} catch (OutOfRangeException e) {
					e.printStackTrace();
				}
			} else {

				try {
					m_BurstLength.setValue("2");
				} catch (OutOfRangeException e) {
					e.printStackTrace();
				}

			}
		}

		// DDR2 does not allow a CAS latency of 2.0 (valid values are 3.0..5.0), so a new DDR2 run
		// moves it to 4.0. Other types keep 2.0.
		if(m_CASLatency.getValue().equals("2.0")  && m_NewWiz.getValue().equals("true")){
			if (m_MemType.getValue().equals("ddr2_sdram"))
			{
				m_CASLatency.setValueSilent("4.0");
			}
			else
			{
				m_CASLatency.setValueSilent("2.0");
			}
		}

		// Chip selects per DIMM and ODT stay enabled only for DDR2.
		if(!m_MemType.getValue().equals("ddr2_sdram"))
		{
			this.chipSelectsPerDIMM.disable();
			this.odtSetting.disable();
		}
	}
	int serialzeCount=0;
	@Override
	public void serialize(UserDataInterface udi,byte action, SharedObjectsInterface shobjs) throws Exception
	{
		debug("~~~~~ Serialize Start!");
		// The flag stays false until super.serialize has loaded the stored privates.
		this.privates_loaded=false;
		debug("The dqperdqs is: "+ m_DQperDQS.getValue() + "device max width: " + m_DeviceMaxWidth.getValue());
		serialzeCount++;
		this.init=true;
		debug("init = " + init);
		//Need to check for the location of the project directory, as this can contain special characters that 
		//we would like to avoid
		String projDir = OBJBASE().getFlowManager().getProjectDirectory();
		projDir = projDir.replace('\\', '/');
		// Backslashes were turned into '/' just above, so Windows paths can match. Only letters,
		// digits and _ [ . - / | : ] are accepted. For example "C:\work\proj" becomes
		// "C:/work/proj" and passes, while "C:/my proj" fails on the space.
		Pattern p = Pattern.compile("^[a-zA-Z_0-9\\[\\.\\-\\/\\|:\\]]+$");
		Matcher m = p.matcher(projDir);  
		boolean b = m.matches();
		debug("------><----- "+b);
		if(b!=true){
			this.terminateWizard("Illegal character in the Project directory path: "+ projDir + "\nSupported characters are: abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_.-/|: .\nPlease modify the path and re-run the wizard.");
		}

		String quartusdir = OBJBASE().getFlowManager().getQuartusRootDir();
		quartusdir = quartusdir.replace('\\', '/');
		Matcher m2 = p.matcher(quartusdir);
		if (!m2.matches()) {
			String message = "Illegal character in the Quartus directory path: " + quartusdir + "\nSupported characters are: abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_.-/|: .\nPlease modify the path (Install Quartus at a location which includes neither space nor other illegal characters) and re-run the wizard.";
			terminateWizard(message);
		}

		//Display error message and terminate wizard if the quartus version is less than 6.1
		checkQuartusVersion();
		// Initialize the memory device reader object with the combined data
		// from file memory_types.dat
		try
		{
			// The data file is found relative to the parent of the library directory. A missing or
			// unreadable file shows an error but serialization continues.
			String strDirectory = new File(OBJBASE().getFlowManager().getLibDirectory()).getParent();
			String strFilename = strDirectory + File.separator +"constraints/memory_types.dat";
			m_objMemDeviceReader.readDevicesFromFile(strFilename);
		}
		catch(FileNotFoundException objException)
		{
			displayError("Memory data file not found");
		}
		catch(IOException objException)
		{
			displayError("Error reading memory data file");
		}
		// This flag stays true from here until the clock settings are applied below.
		m_booInitializing = true;
		super.serialize(udi, action, shobjs);
		this.privates_loaded=true;
		ensureValidWrapperName();
		if(!isStratixII(m_Family.getValue())){
			m_migratable.disable();
		}
		// "No-State" is the constructor default, so seeing it means no stored value was loaded.
		// That marks a new wizard run.
		if(m_NewWiz.getValue().equals("No-State")){
			m_NewWiz.setValueSilent("true");
		}
		debug("2) Checking the value of the NewWiz private : "+ m_NewWiz.getValue() );

		//Code if running under SOPC builder environment
		if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
		{
			// On a new SOPC run, no PLL is generated and the top level is not updated.
			if (m_NewWiz.getValue().equals("true"))
			{
				try{
					m_generate_Pll.setValue("0");
					m_updateTopLevel.setValue("0");
				}catch(OutOfRangeException out){}
			}
			m_Clock.disable();
			// A prefix still at its default means this instance has not been configured yet, so
			// the width starts at 16.
			if (m_PinPrefix.getValue().equals("default_value"))
			{
				m_Width.setValueSilent(16);
			}
		}

		// "NULL_STRING" stands for an empty prefix.
		if (m_PinPrefix.getValue().equalsIgnoreCase("NULL_STRING"))
			m_PinPrefix.setValue("");

		if (Double.valueOf(m_Clock.getValue()) >=200)
		{
		}

		if (m_EnableCapture.getBooleanValue())
		{
		}

		//Hierarchy path for the megafunction in Quartus
		if(m_objHierarchyPath.getValue().equals("default_value") || m_objHierarchyPath.getValue().equals("Automatically extracted by Quartus synthesis")){
			m_objHierarchyPath.setValue("Automatically extracted by Quartus synthesis");
			m_objHierarchyPath.setContents(getHierarchyPathValue());
			m_objHierarchyPath.disable();
			m_manHierCtrl.setValue("0");
		}
		else{
			m_objHierarchyPath.enable();
			m_manHierCtrl.setValue("1");
			String s= m_objHierarchyPath.getValue();
			if(!s.endsWith("|")){
				m_objHierarchyPath.setValue(m_objHierarchyPath.getValue()+"|");
			}
		}
		// For example, a netlist top of "top" gives the module name "top_auk_ddr_sdram".
		this.setModuleName(super.OBJBASE().getFlowManager().getNetlistTop()+"_auk_ddr_sdram");

		//Code related to action value of 1 ----------------------------------------------------------------------------------
		if (action==1)
		{
			if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
			{
				m_Avalon.setValue("1");
				m_Avalon.disable();

				m_PipelineReadData.setValue("Automatic");
				// For SOPC flows the DDR2 burst length is forced to four
				if (m_MemType.getValue().equals("ddr2_sdram"))
				{
					((WriteableDiscreteIntegerRange)m_BurstLength.getRange()).setValidValues(new int[]{4});
					m_BurstLength.setValueSilent(4);
				}
				else
				{
					((WriteableDiscreteIntegerRange)m_BurstLength.getRange()).setValidValues(new int[] {2,4,8});
				}
			}

			//Terminate the wizard if the project name is empty, i.e. no project is open
			if ("".equals(getProjectName()))
			{
				this.terminateWizard("No project is open.  Please open a project in Quartus and re-run the wizard");
			}


			// The project file is expected as <project path>/<project name>.qpf.
			File objProjectFile = new File(getProjectPath() + File.separator + getProjectName() + ".qpf");
			if (!objProjectFile.exists())
			{
				this.terminateWizard("Project file not found.  Please create a project in Quartus and re-run the wizard (make sure that the project path does not include any space)");
			}
			// Get the device type from quartus
			getDeviceFromQuartus();

			// See if we can find the device family in the supported device list
			if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
			{
				List supportedFamilies = this.getSupportedDeviceFamilies();
				String family = m_Family.getValue();
				if(!supportedFamilies.contains(family)){
					this.terminateWizard("The device family you have selected is not supported. Supported device families are: \n" + supportedFamilies);
				}
			}
			// Turn DLL control off for Stratix II on a new wizard run
			if (isStratixII(m_Family.getValue()) && m_NewWiz.getValue().equals("true"))
			{
				m_StratixDLLControl.setValue("false");
			}
			// Remove capture as an option for cyclone and cyclone2
			if(isCycloneFamily(m_Family.getValue()))
			{
				m_EnableCapture.setValue("0");
				m_EnableCapture.disable();
			}

			readDeviceConstraint();

			// Disable some options for families other then Stratix II and Stratix II GX
			if(!isStratixII(m_Family.getValue()))
			{
				m_FedBackClock.setValue("0");
				m_FedBackClock.disable();
				m_DQperDQS.disable();
			}

			if(!isStratixFamily(m_Family.getValue()))
			{
				this.m_StratixDLLControl.disable();
			}

			if (m_MemType.getValue().equals("ddr_sdram"))
			{
				m_Banks.disable();
			}

			debug("Migration device: " + migrationDevice);
			// This reduces to two cases: the family itself is HardCopy II, or a migration device
			// is set and the migration family is HardCopy II. With no migration device, only a
			// HardCopy II family disables these options.
			if((migrationDevice != null || migrationDevice==null && this.m_Family.getValue().equalsIgnoreCase("hardcopy ii") ) && (this.m_Family.getValue().equalsIgnoreCase("hardcopy ii") || this.migFamily.getValue().equalsIgnoreCase("hardcopy ii"))){
				this.m_EnableCapture.disable();
				this.m_migratable.disable();
			}
			updateTiming();
		}
		// This runs after the action-1 block, so it sees the memory type and family already
		// settled there.
		setWizardMode();

		if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
		{
			m_BurstType.setValue("sequential");
			m_BurstType.setEnabled(false);		//disabling the option
		}

		if (!isStratixII(m_Family.getValue()))
		{
			this.ddioMemoryClocks.setValue(false);
			ddioMemoryClocks.disable();
		}

		m_booInitializing = false;
		// Set the clock method settings from the clock and edge privates
		System.out.println("*m_ResynchClock: " + m_ResynchClock.getValue());
		System.out.println("*m_ResynchEdge:  " + m_ResynchEdge.getValue());
		setClockSettings(resynchClockSetting, m_ResynchClock.getValue(), m_ResynchEdge.getValue());
		setClockSettings(postambleClockSetting, m_PostambleClock.getValue(), m_PostambleEdge.getValue());
		setClockSettings(captureSetting, m_CaptureClock.getValue(), m_CaptureEdge.getValue());
		init =false;
		debug("init = " + init);
		// Only the first serialize on this object clears the new-wizard flag. Later calls within
		// the same session see "false".
		if(serialzeCount <=1 ){
			setNewWiz("false");
			debug("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		}
		debug("~~~~~ Serialize End");
	}

	private void checkQuartusVersion()
	{
		File objFile = null;
		try
		{
			// The temporary script only asks quartus_sh for its version. It is deleted in the
			// finally block whether or not the run succeeds.
			objFile = File.createTempFile("ddr_", ".tcl");
			// The buffer is recreated before the run, so only this run's output is parsed below.
			m_tclOutput = new StringBuffer(2048);
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
			out.println("puts [exec [file join $env(QUARTUS_ROOTDIR) bin/quartus_sh] -version]");
			out.close();
			OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);

		}

		catch(IOException objException)
		{
		}
		catch(Exception objException)
		{
		}
		finally
		{
			if(objFile != null && objFile.exists())
			{
				objFile.delete();
			}
		}
		BufferedReader r = new BufferedReader(new StringReader(m_tclOutput.toString()));
		Pattern objPattern = Pattern.compile("\\s*Version\\s*([\\d\\.]+)\\s*.*");

		try
		{
			String strLine;
			while((strLine = r.readLine()) != null)
			{
				// Lines containing "Info:" are skipped. For example, "Version 7.2 Build 151"
				// yields 7.2, which passes the 6.1 check.
				if(strLine.indexOf("Info:") == -1)
				{
					Matcher m = objPattern.matcher(strLine);
					if(m.matches())
					{
						try
						{
							// A version with more than one dot, such as "6.1.2", does not parse as
							// a double and is silently skipped.
							m_dblQuartusVersion = Double.parseDouble(m.group(1));
							if(m_dblQuartusVersion < 6.1)
							{
								terminateWizard("The MegaWizard requires Quartus Prime Version 6.1 or above.  Please install a supported version and re-run the MegaWizard");
							}
						}
						catch(NumberFormatException objException)
						{
							// Do nothing
						}
					}
				}
			}
		}
		catch(IOException objException)
		{
		}
		finally
		{
			try
			{
				r.close();
			}
			catch(IOException objException)
			{
			}
		}

		try {
			// The root directory is passed with a trailing separator. Any failure here is printed
			// and does not stop the wizard.
			String path = OBJBASE().getFlowManager().getQuartusRootDir()+File.separator;
			chechForSOPC(path);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
