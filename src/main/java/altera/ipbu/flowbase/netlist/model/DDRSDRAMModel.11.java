package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.ddr.MemoryDevice;
import altera.ipbu.ddr.MemoryDeviceReader;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import java.io.File;
import java.io.IOException;

public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener {

	/**
	 * NEW WIZARD Private String.
	 */
	protected WriteableStringPrivate m_NewWiz = new WriteableStringPrivate(this, "new_wizard", "No-State");
	
	 /**
     * ODT Setting String Enum.
     */
    protected WriteableStringPrivate odtSetting =
            new WriteableStringPrivate(this, "odt_setting", "Disabled",
                    new WriteableDiscreteStringRange(this, new String []{"Disabled", "50", "75", "150"}));   

    protected WriteableIntegerPrivate chipSelectsPerDIMM =
        new WriteableIntegerPrivate(this, "chip_selects_per_dimm", 1,
                new WriteableDiscreteIntegerRange(this, new int []{1, 2}));

    /**
     * Private Integer for the number of chip selects to generate.
     */
    protected WriteableIntegerPrivate m_Chipselects =
        new WriteableIntegerPrivate(this, "chipselects", 1,
                new WriteableDiscreteIntegerRange(this, new int []{1, 2, 4, 8}));
    
    /**
     * Name of the fed-back clock input.
     */
    protected WriteableStringPrivate m_clockFedBack = 
        new WriteableStringPrivate(this, "clock_fed_back_input", "fedback_clk_in");
    
    /**
     * PIN PREFIX STRING
     */
    protected WriteableStringPrivate m_PinPrefix = 
    	new WriteableStringPrivate(this, "pin_prefix", "default_value");
    	 
    protected RangeIntegerPrivate m_Pf_pin_load_on_dq = 
    	new RangeIntegerPrivate("pf_pin_load_on_dq", 4, 
    			new WriteableContinuousIntegerRange(this, 0, 100), 10);


    protected RangeIntegerPrivate m_Pf_pin_load_on_cmd = 
    	new RangeIntegerPrivate("pf_pin_load_on_cmd", 2,
    			new WriteableContinuousIntegerRange(this, 0, 100), 10);

    protected RangeIntegerPrivate m_Pf_pin_load_on_clk = 
    	new RangeIntegerPrivate("pf_pin_load_on_clk", 2, 
    			new WriteableContinuousIntegerRange(this, 0, 100), 10);


    protected RangeTimingIntegerPrivate m_FedBackClockDelay = new RangeTimingIntegerPrivate("fed_back_clock_delay", 2000, 
    		new WriteableContinuousIntegerRange(this, 0, 10000), 10);


    protected RangeTimingIntegerPrivate m_BoardTPDClock = 
    	new RangeTimingIntegerPrivate("board_tpd_clock_trace_nom", 1000, 
    			new WriteableContinuousIntegerRange(this, 0, 10000), 10);


    protected RangeTimingIntegerPrivate m_BoardTPDDQS= 
    	new RangeTimingIntegerPrivate("board_tpd_dqs_trace_total_nom", 1000, 
    			new WriteableContinuousIntegerRange(this, 0, 10000), 10);

    protected RangeTimingIntegerPrivate m_BoardPCBDelay = 
    	new RangeTimingIntegerPrivate("board_pcb_delay_var_percent", 5,
    			new WriteableContinuousIntegerRange(this, 1, 100), 10);

    protected RangeTimingIntegerPrivate m_BoardSkew = 
    	new RangeTimingIntegerPrivate("board_tskew_data_group", 20, 
    			new WriteableContinuousIntegerRange(this, 0, 10000), 10);


    protected RangeTimingDoublePrivate m_TDQSSMin =
    	new RangeTimingDoublePrivate("memory_tdqss_min", 0.72, 10,
    			new WriteableContinuousIntegerRange(this, 0, 5));

    protected RangeTimingDoublePrivate m_TDQSSMax =
    	new RangeTimingDoublePrivate("memory_tdqss_max", 1.28, 10,
    			new WriteableContinuousIntegerRange(this, 0, 5));

    protected WriteableIntegerPrivate m_ClockPairs =
    	new WriteableIntegerPrivate(this, "clock_pairs", 1, 
    			new WriteableContinuousIntegerRange(this, 1, 6));




    /**
     * Largest deviation of tDQSS from 1.0, as a whole percentage.
     */
    public int getTDQSSPercent() {
        // Example: min 0.72 and max 1.28 both deviate 0.28, giving about 28. The cast truncates,
        // so a product just below a whole number loses one.
        double min = m_TDQSSMin.getDoubleValue();
        double max = m_TDQSSMax.getDoubleValue();
        double retval = Math.max(1.0 - min, max - 1.0) * 100.0;
        return (int)retval;
    }


    /**
     * Private Memory Device Reader
     */
    private MemoryDeviceReader m_objMemDeviceReader = new MemoryDeviceReader();
    private double m_dblQuartusVersion = 0.0;

    public double getQuartusVersion() {
        return m_dblQuartusVersion;
    }

    public boolean isStratixFamily(String family){
    	boolean isStratix = false;
        // Case-insensitive prefix test, so "Stratix II GX" and any HardCopy name count as Stratix.
        if(family.toLowerCase().startsWith("stratix") || family.toLowerCase().startsWith("hardcopy")){
        	isStratix=true;
        }
    	return isStratix;
    }
    
    public boolean isCycloneFamily(String family){
    	boolean isCyclone = false;
        if(family.toLowerCase().startsWith("cyclone")){
        	isCyclone=true;
        }
    	return isCyclone;
    }
    
    
    public boolean isStratixII(String family) {
    	boolean isStratixII = false;
    	// Exact names only, ignoring case; a longer name such as "Stratix III" is not matched.
    	if(family.equalsIgnoreCase("stratix ii") || family.equalsIgnoreCase("stratix ii gx") || family.equalsIgnoreCase("hardcopy ii") ) {
    		isStratixII = true;
    	}
    	return isStratixII;
    }
        
    /**
     * Floors a ratio at 1, so a device wider than the interface still counts once and the clock
     * divisor in setPinLoad never truncates to zero.
     */
    private double atLeastOne(double d)
    {
        if (d < 1.0)
            d = 1.0;
        return d;
    }

    /**
     * Loads come from the selected device's properties and are scaled to the whole interface. A
     * "custom" device skips this, so the loads already set stay as they are. An
     * OutOfRangeException from any setValue is only printed, and the loads after it in this call
     * are not set.
     */
    private void setPinLoad() {
        String memDevice = m_MemoryDevice.getValue();
        if (!memDevice.equalsIgnoreCase("custom")) {
            MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(memDevice);
            try {
                // A missing or non-numeric device property throws NumberFormatException, which is
                // not caught here.
                int a = Integer.valueOf(m.getProperty("dq_pin_load")).intValue() * m_Chipselects.getIntegerValue();
                m_Pf_pin_load_on_dq.setValue(a);

                a = Integer.valueOf(m.getProperty("cmd_pin_load")).intValue() * m_Chipselects.getIntegerValue();
                double b = atLeastOne((double)m_Width.getIntegerValue()
                        / Integer.valueOf(m.getProperty("width")).intValue());
                // The ratio is truncated before multiplying. Example: cmd_pin_load 2, 2 chip
                // selects, width 64 over device width 16 gives 2*2*4 = 16; width 72 also gives 4.
                m_Pf_pin_load_on_cmd.setValue(a * (int)b);

                a = Integer.valueOf(m.getProperty("clk_pin_load")).intValue();
                b = atLeastOne((double)m_Width.getIntegerValue()
                        / Integer.valueOf(m.getProperty("width")).intValue());
                double c = atLeastOne((double)m_Chipselects.getIntegerValue()
                        / Integer.valueOf(m.getProperty("chipselects")).intValue());
                double d = atLeastOne((double)m_ClockPairs.getIntegerValue()
                        / Integer.valueOf(m.getProperty("clock_pairs")).intValue());
                // Integer division after truncating each ratio. Example: clk_pin_load 2, width 72
                // over device width 16 gives 4, chip selects 4 over 2 gives 2, clock pairs 2 over
                // 1 gives 2, so the load is 2*4*2/2 = 8.
                m_Pf_pin_load_on_clk.setValue(a * (int)b * (int)c / (int)d);
            }
            catch (OutOfRangeException e)
            {
                // Handle the exception, out of range reported.
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables the FEDBACKCLOCKDELAY box, and PATHDELAY options
     */
    private void enableFedBackClock() {
    	System.out.println("m_Family----------" + m_Family.getValue());
    	// Other families leave both fields in their current enable state rather than disabling
    	// them.
    	if(isStratixII(m_Family.getValue())) {
    		m_FedBackClockDelay.enable();
    		m_clockFedBack.enable();
    	}
    }

    private String getHierarchyPathValue() {
        String s = null;
        String wrapper = OBJBASE().getFlowManager().getNetlistTop();
        // With a netlist top of "top" this yields
        // "top:top_ddr_sdram|top_auk_ddr_sdram:top_auk_ddr_sdram_inst|", ending in '|'.
        s = wrapper + ":" + wrapper + "_ddr_sdram|" + wrapper + "_auk_ddr_sdram:" + wrapper + "_auk_ddr_sdram_inst|";
        return s;
    }
    
    public String getMemoryDevice() {
    	String memDevice = null;

		try {
			memDevice = getPrivate("memory_device").getValue();
		} catch (EntryNotFoundException e) {
			e.printStackTrace();
		}
		// Spaces become underscores, so "a b" is returned as "a_b".
		if(memDevice.indexOf(' ')!=-1){
	        memDevice = memDevice.replace(' ', '_');
		}

    	return memDevice;
    }
    
    private void disableFedBackClock() {
		System.out.println("-----DISABLE-----");
    	m_FedBackClockDelay.disable();
    	m_clockFedBack.disable();

    }
    
    public void setPinPrefix(String s) {
        try {
            m_PinPrefix.setValue(s);
        }
        catch (OutOfRangeException e)
        {
            e.printStackTrace();
        }
    }
    
    public void setNewWiz(String str) {
    	try {
			m_NewWiz.setValue(str);
		} catch (OutOfRangeException e) {

			e.printStackTrace();
		}
    }
    
    public void debug(Object msg) {
    	System.out.println( "DEBUG: " + msg.toString() );
    }
    
    public void enableSOPCFields() {
        System.out.println("-----enableSOPCFields-----");
        m_Chipselects.enable();
        m_ClockPairs.enable();
        m_BoardTPDClock.enable();
        m_BoardTPDDQS.enable();
        m_BoardPCBDelay.enable();
        m_BoardSkew.enable();
        // Update values
        try {
            // The current value is written back after the enable states change. An
            // OutOfRangeException here is only printed.
            m_Chipselects.setValue(m_Chipselects.getIntegerValue());
        } catch (OutOfRangeException e) {
            e.printStackTrace();
        }

    }
    
    public void disableSOPCFields() {
    	System.out.println("-----disableSOPCFields-----");
        m_Chipselects.disable();
        m_ClockPairs.disable();
        m_BoardTPDClock.disable();
        m_BoardTPDDQS.disable();
        m_BoardPCBDelay.disable();
        m_BoardSkew.disable();
        // Update values
        try {
            m_Chipselects.setValue(m_Chipselects.getIntegerValue());
        } catch (OutOfRangeException e) {
            e.printStackTrace();
        }
    }
    
    public void ensureValidWrapperName() {
    	String wrapperName = OBJBASE().getFlowManager().getNetlistTop();
    	String projectName = getProjectName();
    	
    	System.out.println("WRAPPER NAME: " +wrapperName);
    	System.out.println("PROJECT NAME: " +projectName);
    	
    	// Case-sensitive comparison, so names that differ only in case pass.
    	if(wrapperName.equals(projectName)) {
     		terminateWizard("*The project top-level name and wrapper name should not be identical.");
    	}
    }
    
    public void terminateWizard(String errorMsg) {
        displayError(errorMsg);
    	// The error is shown first. Silent mode ends the whole JVM with status 1; otherwise the
    	// flow manager terminates with code 2.
    	if(OBJBASE().getFlowManager().isSilentMode()) {
    		System.out.println("SILENT MODE EXIT");
    		System.out.println("Reason: "+errorMsg+"\nExit");
    		System.exit(1);
    	}
    	else{
    		OBJBASE().getFlowManager().terminate(2);
    	}
    }
    
    
    private void setChipSelectsPerDimmRange()
    {
    	WriteableDiscreteIntegerRange r =
     		(WriteableDiscreteIntegerRange) chipSelectsPerDIMM.getRange();
    	// One chip select allows only 1 per DIMM, and a current value of 2 is reset without
    	// notification. With more chip selects, both 1 and 2 are valid and the current value is
    	// kept.
    	if (m_Chipselects.getIntegerValue() == 1) {
    		r.setValidValues(new int []{1});
    		if (!r.isInRange(chipSelectsPerDIMM.getValue()))
    			chipSelectsPerDIMM.setValueSilent(1);
    	}
    	else
    		r.setValidValues(new int []{1, 2});
    }     

    /** Return the value that is needed by the HDL for the ODT setting.
     * @return String ODT string.
     */
    private String getODTSettingValue() {
        // The HDL codes are 50 to "3", 75 to "1", 150 to "2", and "Disabled" or anything else to
        // "0".
        String odt = odtSetting.getValue();
        String value;
        if (odt.equalsIgnoreCase("50")) {
            value = "3";
        }
        else if (odt.equalsIgnoreCase("75")) {
            value = "1";
        }
        else if (odt.equalsIgnoreCase("150")) {
            value = "2";
        }
        else {
        	value = "0";
        }
        return value;
    }
  

    private void setClockSettings(WriteableStringPrivate clockSetting, String clock, String edge) {

    	System.out.println("-----setClockSettings");
    	System.out.println("Setting: "+clockSetting.getName());
    	System.out.println("Clock:   "+clock);
    	System.out.println("Edge:    "+edge);
    	// Matching is case-sensitive. Any clock and edge pair other than these four gets
    	// "dedicated clock".
    	if(clock.equals("clk") && edge.equals("rising")) {
    		clockSetting.setValueSilent("0 (clk, rising edge)");
    	}
    	else if(clock.equals("write_clk") && edge.equals("falling")) {
    		clockSetting.setValueSilent("90 (write_clk, falling edge)");
    	}
    	else if(clock.equals("clk") && edge.equals("falling")) {
    		clockSetting.setValueSilent("180 (clk, falling edge)");
    	}
    	else if(clock.equals("write_clk") && edge.equals("rising")) {
    		clockSetting.setValueSilent("270 (write_clk, rising edge)");
    	}
    	else{
    		clockSetting.setValueSilent("dedicated clock");
    	}
    }
    
    /** Get the relative path to the core files.
     * @return String path to the CORE files.
     */
    public String getCoreRefPath() {
    	// The trailing "/" is added here; the two-argument form does not add one.
    	return getCoreRefPath( getProjectPath(), OBJBASE().getFlowManager().getOutputDirectory()+"/");
    }
    
    /** Get the relative path to the core files.
     * @param projDir String the path to the project directory.
     * @param outDir String the path to the output directory.
     * @return String path to the CORE files.
     */
    public String getCoreRefPath(String projDir, String outDir) {
    	// Backslashes are normalised first so Windows paths split on '/'.
    	projDir = projDir.replace('\\', '/');
    	outDir = outDir.replace('\\', '/');
    	
        System.out.println("p: " + projDir + " o: " + outDir + " File.separator: "+File.separator);

        String[] projDirArray = projDir.split("/");
        String[] outDirArray = outDir.split("/");

        // count the leading directories both paths share
        int commonPath = 0;
        int refPath = 0;
        String stringPath = "";
        String rtn = "";

        // Same depth with a different last directory is treated as a sibling. Example: "/a/b/p"
        // and "/a/b/q/" give "../q/". split drops the trailing empty string, so the trailing "/"
        // does not change the depth.
        if((projDirArray.length==outDirArray.length))
        {
        	 if (new File(projDir).getParent().equals(new File(outDir).getParent())) {
        	 }
        	 if (!(projDirArray[projDirArray.length - 1].equals(outDirArray[outDirArray.length - 1]))) { 
                 System.out.println("../" + outDirArray[outDirArray.length-1] + "/");
                 return "../" + outDirArray[outDirArray.length - 1] + "/";
             }
        }

        // Counts every index where the components match, not only a leading run. An absolute
        // path's empty first component counts as one match.
        for (int i = 0; i < projDirArray.length; i++) {
            if ((outDirArray.length>i) && (projDirArray[i].equals(outDirArray[i])))
                commonPath++;
        }
        // With fewer than two matches, the output directory is returned unchanged. Example:
        // project "/a/b/c" and output "/a/b/d/e/" match on "", "a" and "b", so this returns
        // "../d/e/".
        if (commonPath > 1) { //two directories at least
            refPath = projDirArray.length - commonPath;
            System.out.println("r: " + refPath + " p: " + projDirArray.length + " c: " + commonPath);
            int k = 0;

            if (refPath > 0) {
                for (int j = 0; j < refPath; j++) { //go up
                    rtn += "../";
                    System.out.println(":-() " + rtn);
                }
            }
            for (int j = k + commonPath; j < outDirArray.length; j++) {
                // The tail is joined with File.separator, so on Windows it uses backslashes while
                // the upward part uses '/'.
                stringPath += (outDirArray[j] + File.separator);
                System.out.println(":-) " + stringPath);
            }

            File f = new File(projDir + rtn + stringPath);
            try {
                String path = f.getCanonicalPath();
                System.out.println(":-<> " + path);
                // If getCanonicalPath fails, only the upward "../" part is returned.
                rtn += stringPath;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        else
            rtn = outDir;
        
        return rtn;
    }
    
    /**
     * Check the device placement. Does the device have Top and bottom
     * @return True if yes, false if otherwise.
     */
    public boolean isTopAndBottom() {
        boolean t = false;
        boolean b = false;
        String[] byteGroups = getDevice().getPlacements();
        if(isStratixII(m_Family.getValue())) {
	        for(int i=0; i<byteGroups.length; i++) {
	        	// A placement holding both 'T' and 'B' counts only as top. Both sides must appear
	        	// somewhere for true. Families other than those isStratixII accepts always give
	        	// false.
	        	if(byteGroups[i].indexOf('T')!=-1) {
	        		t = true;
	        	}
	        	else if(byteGroups[i].indexOf('B')!=-1) {
	        		b = true;
	        	}
	        }
        }
        return t & b;
    }
    
    public boolean isMemoryInterfaceDoubleSided() {
    	String[] byteGroups = getDevice().getPlacements();
    	boolean b = false;
    	boolean t = false;
        // Same test as isTopAndBottom but for every family.
        for(int i=0; i<byteGroups.length; i++) {
        	if(byteGroups[i].indexOf('T')!=-1) {
        		t = true;
        	}
        	else if(byteGroups[i].indexOf('B')!=-1) {
        		b = true;
        	}
        }
        return t & b;
    }
    
    
}
