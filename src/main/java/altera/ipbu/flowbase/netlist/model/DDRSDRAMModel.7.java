package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.ddr.ConstraintsPlugin;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings model for a DDR or DDR2 SDRAM controller. onNotifyListener rebuilds the message list
 * and the enabled state of every dependent field from the current values.
 */
public class DDRSDRAMModel extends ModelBaseClass 
								   implements ProcessListener {

	private String currentFloorPlan;

	private boolean privates_loaded = true;

	/**
	 * ODT is either "Disabled" or one of "50", "75" and "150". Any value other than disabled
	 * affects pipelining in onNotifyListener.
	 */
	protected WriteableStringPrivate odtSetting =
        new WriteableStringPrivate(this, "odt_setting", "Disabled", new WriteableDiscreteStringRange(this, new String[] {"Disabled", "50", "75", "150"}));

	public WriteableStringPrivate migDevice =
        new WriteableStringPrivate(this, "mig_device", "NONE");
	public WriteableStringPrivate migPkg =
        new WriteableStringPrivate(this, "mig_package", "NONE");
	public WriteableStringPrivate migSpeedGrade =
        new WriteableStringPrivate(this, "mig_speed_grade", "NONE");
	public WriteableStringPrivate migFamily =
        new WriteableStringPrivate(this, "mig_family", "NONE");

	protected WriteableBooleanPrivate advanced =
        new WriteableBooleanPrivate(this, "ADVANCED");
	public WriteableBooleanPrivate dmPins =
        new WriteableBooleanPrivate(this, "include_x4_dm_pins", true);
	protected WriteableIntegerPrivate localWidth =
        new WriteableIntegerPrivate(this, "LOCAL_WIDTH");
	/**
	 * Column bits default to 10 within 8 to 12. onNotifyListener narrows the upper bound further.
	 */
	protected WriteableIntegerPrivate m_Colbits =
        new WriteableIntegerPrivate(this, "colbits", 10, new WriteableContinuousIntegerRange(this, 8, 12));
	/**
	 * Row bits default to 12 within 12 to 15. They bound the column-bit maximum.
	 */
	protected WriteableIntegerPrivate m_Rowbits =
        new WriteableIntegerPrivate(this, "rowbits", 12, new WriteableContinuousIntegerRange(this, 12, 15));
	protected WriteableBooleanPrivate m_migratable =
        new WriteableBooleanPrivate(this, "migratable_bytegroups");
	protected WriteableBooleanPrivate m_RegDIMM =
        new WriteableBooleanPrivate(this, "reg_dimm", false);
	protected WriteableBooleanPrivate m_PipelineCommands =
        new WriteableBooleanPrivate(this, "pipeline_commands", true);
	protected WriteableBooleanPrivate m_Extra_Pipeline =
        new WriteableBooleanPrivate(this, "extra_pipeline_regs");
	protected WriteableStringPrivate m_PipelineReadData =
        new WriteableStringPrivate(this, "pipeline_readdata", "Automatic", new WriteableDiscreteStringRange(this, new String[] {"Automatic", "Always", "Never"}));
	protected WriteableBooleanPrivate m_UserRefresh =
        new WriteableBooleanPrivate(this, "user_refresh", false);
	protected WriteableIntegerPrivate m_RAStoCAS =
        new WriteableIntegerPrivate(this, "ras_to_cas_delay", 2, new WriteableContinuousIntegerRange(this, 2, 5));
	protected WriteableIntegerPrivate m_ACT_PCH =
        new WriteableIntegerPrivate(this, "act_pch_time", 4, new WriteableContinuousIntegerRange(this, 4, 15));
	protected WriteableIntegerPrivate m_WriteRecovery =
        new WriteableIntegerPrivate(this, "write_recovery_time", 2, new WriteableContinuousIntegerRange(this, 2, 5));
	protected WriteableIntegerPrivate m_RowPrecharge =
        new WriteableIntegerPrivate(this, "row_precharge_time", 2, new WriteableContinuousIntegerRange(this, 2, 5));
	/**
	 * Refresh command cycles range from 7 to 127.
	 */
	protected WriteableIntegerPrivate m_RefreshCommand =
        new WriteableIntegerPrivate(this, "refresh_command", 7, new WriteableContinuousIntegerRange(this, 7, 127));
	protected WriteableIntegerPrivate m_LoadMode =
        new WriteableIntegerPrivate(this, "load_mode", 2, new WriteableContinuousIntegerRange(this, 2, 3));

	private Device m_objDevice = new Device();
	private StringBuffer m_tclOutput;

	String migrationDevice = null;

    /**
     * The DDR2 family list is a subset of the DDR list. Any memory type other than "ddr2_sdram"
     * gets the DDR list.
     */
    public List getSupportedDeviceFamilies() {
        List supportedFamilies = null;
        String[] ddrSupportedFamilies = {"Cyclone", "Cyclone II", "Stratix", "Stratix GX", "Stratix II", "Stratix II GX"};
        String[] ddr2SupportedFamilies = {"Cyclone II", "Stratix II", "Stratix II GX"};
        if (m_MemType.getValue().equals("ddr2_sdram")) {
            supportedFamilies = Arrays.asList(ddr2SupportedFamilies);
        } else {
            supportedFamilies = Arrays.asList(ddrSupportedFamilies);
        }
        return supportedFamilies;
    }

    /**
     * Splits the migration device name into device, package and speed grade
     * using the given pattern, or resets them when the pattern is "none".
     */
    private void setMigrationDevice(String regExp, String migFam) {
        System.out.println("------------setMigrationDevice");
    	System.out.println("** " + m_tclOutput.toString() + " **");
    	// The pattern must match the whole migration device name and supply three groups: device,
    	// package and speed grade. If there is no match, the four fields keep their previous
    	// values.
    	if(!regExp.equals("none")) {
    		Pattern p = Pattern.compile(regExp);
    		Matcher m = p.matcher(migrationDevice);
    		if (m.matches()) {
    			String mig_Device = m.group(1);
    			String mig_Package = m.group(2);
    			String mig_SpeedGrade = m.group(3);
    			migFamily.setValueSilent(migFam);
    			migDevice.setValueSilent(mig_Device);
    			migPkg.setValueSilent(mig_Package);
    			migSpeedGrade.setValueSilent(mig_SpeedGrade);
    		}
    	} else {
    			migFamily.setValueSilent("NONE");
    			migDevice.setValueSilent("NONE");
    			migPkg.setValueSilent("NONE");
    			migSpeedGrade.setValueSilent("NONE");    			
    	}
    }


    /**
     * return whether capturing is enabled (non-dqs based)
     *
     */
    public boolean isNonDQSMode() {
        return m_EnableCapture.getBooleanValue();
    }
     
    
    /**
     * Updates the enabled state of fields and the messages after a setting changes.
     *
     */
    protected void onNotifyListener() {
        // Messages are rebuilt on every call, so each warning below reflects only the current
        // settings.
        m_vecMessages.clear();    
        setClockSettings(resynchClockSetting, m_ResynchClock.getValue(), m_ResynchEdge.getValue());
		setClockSettings(postambleClockSetting, m_PostambleClock.getValue(), m_PostambleEdge.getValue());
		setClockSettings(captureSetting, m_CaptureClock.getValue(), m_CaptureEdge.getValue());

		System.out.println("-----ON NOTIFY LISTENER-----");
		System.out.println("FAMILY: " + m_Family.getValue());
		System.out.println("Advanced mode= " + advanced.getBooleanValue());
		System.out.println("Board=         " + m_IsBoard.getBooleanValue());
		System.out.println("Memory Type=   " + m_MemType.getValue());
	
        // DDIO memory clocks allow at most 3 clock pairs, so a larger current value is clamped
        // down. Otherwise the maximum is raised back to 6, and the value is left as it is.
        if(ddioMemoryClocks.getBooleanValue()){
            WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange)m_ClockPairs.getRange();
            range.setMax(3);
	        if(m_ClockPairs.getIntegerValue() > range.getMax()) {
	            m_ClockPairs.setValueSilent(range.getMax());
	        }
        } else {
            WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange)m_ClockPairs.getRange();
            range.setMax(6);
        }
     
	    // The message fires for DDR2 at 234 MHz or more, but only in HardCopy II, or in Stratix II
	    // with a companion migration device.
	    if(m_MemType.getValue().equals("ddr2_sdram") && 
	        ((isStratixII(m_Family.getValue()) && migrationDevice != null) || 
	         (m_Family.getValue().equalsIgnoreCase("HardCopy II"))) &&
			 m_Clock.getDoubleValue() >= 234) {
		    m_vecMessages.addElement("Please contact Altera for DDR2 SDRAM interfaces above 233 MHz in HardCopy II devices");
	    }

		
		// Generate warnings on controller settings based on memory interface layout
		// Warn the DLL control option is enabled when the memory interface spans a single side
		if (isStratixII(m_Family.getValue())) {
			if (( m_StratixDLLControl.getBooleanValue() ) 
					&& (!isMemoryInterfaceDoubleSided() ))
			{
					m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is not recommended "+
											 "if the memory interface is on a single side of the device. "+
											 "See the Controller Settings tab.");
			} else if (( !m_StratixDLLControl.getBooleanValue() ) 
					&& (isMemoryInterfaceDoubleSided() )) 
			{
					m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is recommended "+
											 "if the memory interface spans two sides of the device. "+
											 "See the Controller Settings tab.");
			}
		}
		
    	if(migrationDevice!=null) {
    		m_vecMessages.addElement("INFO: Companion device " + 
    				migrationDevice + " detected in Quartus project.");    		
    	}
    	
		// The DM pin option only applies to x4 devices, meaning 4 DQ pins per DQS.
		if (m_DQperDQS.getIntegerValue() == 4)
			dmPins.enable();
		else {
			dmPins.disable();
		}
		// Set the range of chip selects for DDR2 memory
		if (m_MemType.getValue().equals("ddr2_sdram"))
		{	
			setChipSelectsPerDimmRange();
		}

		/*
		 * disable the SOPC fields for a board unless advanced mode is on
		 */
			
		if (!advanced.getBooleanValue() && m_IsBoard.getBooleanValue()) {
			disableSOPCFields();
		} else {
			enableSOPCFields();          
		}
		
		try {
		    // The local data width is twice the memory width, for example 16 becomes 32. If the
		    // value is out of range, the exception is only printed and the old local width stays.
		    localWidth.setValue(m_Width.getIntegerValue() * 2);                
		} catch (OutOfRangeException e) {
		    e.printStackTrace();
		}
		// While initializing, the migratable flag is left as it is. Otherwise it is usable only
		// with non-DQS capture on Stratix II, and is cleared whenever it is disabled.
		if(!m_booInitializing) {
		    if(m_EnableCapture.getBooleanValue() && isStratixII(m_Family.getValue())) {
		        System.out.println("ENABLE");
		        m_migratable.enable();
		    } else {
		        System.out.println("DISABLE");
		        m_migratable.disable();
		        try {
                    m_migratable.setValue("0");
                } catch (OutOfRangeException e) {
                    e.printStackTrace();
                }
		    }
		}
		/* 
		 * Check floorplan. If changed, read constraints
		 * 
		 */
		if ( currentFloorPlan != null && !currentFloorPlan.equals(getFloorPlanName()) ) {
			debug("get new floor plan");
			readDeviceConstraint();
			ConstraintsPlugin c = (ConstraintsPlugin)OBJBASE().getPluginManager().getPlugin("constraints");
			try {
			    m_booInitializing = false; 
				c.reinitialize();
				// The DLL warnings are checked again after the constraints are reinitialized,
				// because the new layout may change whether the interface is double-sided.
				if (isStratixII(m_Family.getValue()))
				{
					if ( m_StratixDLLControl.getBooleanValue() ) {
							if (!isMemoryInterfaceDoubleSided() )
							{
								m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is not recommended "+
														 "if the memory interface is on a single side of the device. "+
														 "See the Controller Settings tab.");
							}
					} else if (( !m_StratixDLLControl.getBooleanValue() ) && (isMemoryInterfaceDoubleSided() ))				
					{
							m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is recommended "+
							 						"if the memory interface spans two sides of the device. "+
													 "See the Controller Settings tab.");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} // end if: floor plan
		
		/* 
		 * if ODT is enabled with CAS latency 3, 4 or 5, pipeline commands is forced on but it is in-editable.
		 * 
		 */
		if (((!odtSetting.getValue().equalsIgnoreCase("disabled")) ) && 
			(m_CASLatency.getValue().equals("3.0") || 
			m_CASLatency.getValue().equals("4.0") ||
			m_CASLatency.getValue().equals("5.0") ))
		{	m_PipelineCommands.setValueSilent(true);
			m_PipelineCommands.disable(); 
			m_Extra_Pipeline.enable();
			if ( m_CASLatency.getValue().equals("3.0") )	{
				m_Extra_Pipeline.setValueSilent(true);
				m_Extra_Pipeline.disable(); 			
				m_vecMessages.addElement("Using ODT and CAS Latency 3 requires both pipeline registers "+
					"and extra pipeline registers to be on");
			} else {
				m_vecMessages.addElement("Using ODT requires pipeline registers on address and command outputs to be on");
			}
		} else { 
			// Without forced ODT pipelining, extra pipeline registers are offered only while
			// pipeline commands are on. Turning pipeline commands off also clears the extra
			// registers.
			m_PipelineCommands.enable(); 
			if (m_PipelineCommands.getBooleanValue())
			{
				m_Extra_Pipeline.enable();
			} else {
				m_Extra_Pipeline.setValueSilent(false);
				m_Extra_Pipeline.disable(); 		
			}
		} 
	
		// This must come after the ODT block, which can force extra pipeline registers on. When
		// that happens, registered DIMM is turned off and locked.
		if (m_Extra_Pipeline.getBooleanValue()) {
			m_vecMessages.addElement("Registered DIMM mode is disabled because the "+
				"\"insert extra pipeline registers in the datapath\" checkbox is "+
				"selected");
			m_RegDIMM.setValueSilent(false);
			m_RegDIMM.disable();
		} else {
			m_RegDIMM.enable();
		}
		
		// pipeline readdata forced automatic by Avalon support
		try {
	        if (m_Avalon.getBooleanValue()) {
	            // Avalon support pins read-data pipelining to "Automatic", which is within this
	            // field's range.
	            m_PipelineReadData.setValue("Automatic");   
	            m_PipelineReadData.disable();
	        } else {
	            m_PipelineReadData.enable();                
	        }
        } catch (OutOfRangeException e) {
            e.printStackTrace();
        }
			
		if (m_manualPinControl.getBooleanValue()) {
			m_Pf_pin_load_on_dq.enable();
			m_Pf_pin_load_on_cmd.enable();
			m_Pf_pin_load_on_clk.enable();
		} else {
			m_Pf_pin_load_on_dq.disable();
			m_Pf_pin_load_on_cmd.disable();
			m_Pf_pin_load_on_clk.disable();
			// With manual pin control off, the pin loads are set by setPinLoad and cannot be
			// edited.
			setPinLoad();
		}

		// Add the messages stored under MESSAGE in the timing values
		if (m_objTimingValues != null) {
			Object o = m_objTimingValues.get("MESSAGE");
			// Only a Vector stored under MESSAGE is appended. A null entry fails the instanceof
			// test.
			if ((o != null) && (o instanceof Vector)) {
				Vector v = (Vector) o;
				m_vecMessages.addAll(v);
			}
		}
		
		if (m_objDevice != null && !m_ByteGroups.getValue().equals("none")) {
			// Byte groups are the data width divided by DQ pins per DQS, using integer division.
			// For example, 72 / 8 gives 9 and 64 / 8 gives 8.
			m_objDevice.setNumByteGroups(m_Width.getIntegerValue()/m_DQperDQS.getIntegerValue());	
		} 


		if ( m_OverridePostambleTiming.getBooleanValue() == true )
			postambleClockSetting.enable();
		else
			postambleClockSetting.disable();
			


		// Clock phases are editable only for dedicated clocks when the timing is overridden
		if (( m_OverrideResynchTiming.getBooleanValue() == true) && resynchClockSetting.getValue().equals("dedicated clock"))
			m_ResynchClockPhase.enable();
		else
			m_ResynchClockPhase.disable();
			
		if (( m_OverridePostambleTiming.getBooleanValue() == true) && postambleClockSetting.getValue().equals("dedicated clock"))
			m_PostambleClockPhase.enable(); 
		else
			m_PostambleClockPhase.disable();

		if ( m_OverrideResynchTiming.getBooleanValue() == false )
		{

			resynchClockSetting.disable();
			m_ResynchCycle.disable();	
			m_ResynchEdge.disable();
			m_InterResynch.disable();
			m_ResynchClock.disable();
			m_FedbackClockPhase.disable();
			
		}
		else
		{
			resynchClockSetting.enable();	
			m_ResynchCycle.enable();
			m_InterResynch.enable();
			if (m_FedBackClock.getBooleanValue()) 
			{
				m_FedbackClockPhase.enable();		
			}
			// With capture off and a fed-back clock, the resynch edge and clock are not
			// user-editable.
			if ((!m_EnableCapture.getBooleanValue()) && (m_FedBackClock.getBooleanValue())) {
				m_ResynchEdge.disable();
				m_ResynchClock.disable();
			} else {
				m_ResynchEdge.enable();
				m_ResynchClock.enable();
			}				
		} 
		
		// postamble is turned off and cannot be overridden when capture is enabled
		if(m_EnableCapture.getBooleanValue()) {
		    m_OverridePostambleTiming.disable();
		    try {
                m_EnablePostamble.setValue("0");
            } catch (OutOfRangeException e) {
            }
		    m_EnablePostamble.disable();
		} else {
		    m_OverridePostambleTiming.enable();
		}
				
		if ( !m_OverridePostambleTiming.getBooleanValue() )
		{
			m_PostambleCycle.disable();
			m_PostambleEdge.disable();
			m_InterPostamble.disable();
			m_PostambleClock.disable();
			m_EnablePostamble.disable();
			m_PostambleBuffers.disable();
		}
		else {
			if ( m_EnablePostamble.getBooleanValue() )
			{    
			    m_PostambleCycle.enable();
			    m_InterPostamble.enable();            
			    m_EnablePostamble.enable();
			    m_PostambleBuffers.enable();
				if ( (!m_EnableCapture.getBooleanValue()) && (m_FedBackClock.getBooleanValue()) ) 
					{	
						m_PostambleEdge.disable();
						m_PostambleClock.disable();
					}
					else
					{
						m_PostambleEdge.enable();
						m_PostambleClock.enable();
					}
			}
			else
			{
				m_PostambleCycle.disable();
				m_PostambleEdge.disable();
				m_InterPostamble.disable();		
				m_PostambleClock.disable();
				m_PostambleBuffers.disable();
				if (m_EnableCapture.getBooleanValue()) 
					m_EnablePostamble.disable();
				else 
					m_EnablePostamble.enable();
			}	
		}
		
		if ( m_EnableCapture.getBooleanValue() )
		{
			if (!m_OverrideCaptureTiming.getBooleanValue())
			{
				captureSetting.disable();
			}		
			else
			{
				captureSetting.enable();
			}
		}

		/******************************************************************************************
		 * Enable/Disable Capture phase
		 ******************************************************************************************/
		if ((m_OverrideCaptureTiming.getBooleanValue() == true) && (captureSetting.getValue().equals("dedicated clock")))
			m_CaptureClockPhase.enable();
		else
			m_CaptureClockPhase.disable();			


		if (m_UserRefresh.getBooleanValue()) {
			m_vecMessages.addElement("WARNING: Example instance doesn't support User Controlled Refresh");
 		}
		
		// Set Column bits range. Col bits range is limited to less than row bits.
		if (privates_loaded) {	            
    		
    		// Column bits must stay below row bits. For ddr_sdram the maximum is 11 when row bits
    		// are 12, otherwise 12. It is then lowered to rowbits - 1 when that is smaller, so 12
    		// row bits give 11 and 13 give 12. An out-of-range column value is clamped to the new
    		// maximum.
    		WriteableContinuousIntegerRange colRange = (WriteableContinuousIntegerRange)m_Colbits.getRange();
    		if (m_MemType.getValue().equals("ddr_sdram")) {
    		    // limit column bits for ddr to 11 if rowbits == 12
    			if (m_Rowbits.getIntegerValue() == 12) 
    			    colRange.setMax(11);
    			else
    			    colRange.setMax(12);
    		}
    		int colValue = m_Rowbits.getIntegerValue() - 1;
    		if (colValue <= colRange.getMax())
    			colRange.setMax(colValue);
    		if (!colRange.isInRange(m_Colbits.getValue())) {
    			m_Colbits.setValueSilent(colRange.getMax());
    		}
		} // end if: privates_loaded
		// Any setting that no longer matches the selected memory device switches the selection to
		// "Custom".
		if (!m_MemoryDevice.getValue().equals("Custom") && !m_objMemDeviceReader.settingsMatchDevice(this,m_MemoryDevice.getValue())) {
			m_MemoryDevice.setValueSilent("Custom");
		}
		if ( m_OverrideTimings.getBooleanValue() )
		{			
			m_RowPrecharge.enable();		
			m_RAStoCAS.enable();
			m_RefreshCommand.enable();
			m_WriteRecovery.enable();
			m_ACT_PCH.enable();
			m_LoadMode.enable();
			m_TREFI.enable();
			m_InitTime.enable();
		}
		else
		{
			m_RowPrecharge.disable();		
			m_RAStoCAS.disable();
			m_RefreshCommand.disable();
			m_WriteRecovery.disable();
			m_ACT_PCH.disable();
			m_LoadMode.disable();
			m_TREFI.disable();
			m_InitTime.disable();
		}
		
			// Cycle values are recomputed before areTimingValuesMet reads them below.
			updateCyclesValues();	
		
		// warn if the timing values cannot all be met
		if ( !areTimingValuesMet() ) {
			m_vecMessages.add("CRITWARNING: Unable to meet all the required memory timing parameters at this frequency. See the Controller Timings pane for more details.");
		}
		
		
		if (!m_PipelineCommands.getBooleanValue()) {
			m_vecMessages.add("WARNING: FMax is lower without Pipeline Commands selected");
		}
		
		// Postamble buffers are available only for Stratix and Stratix GX, and this overrides any
		// enable made earlier. Other families always have them disabled.
		if ( m_Family.getValue().equals("Stratix") || m_Family.getValue().equals("Stratix GX") ) {
			if ( m_OverridePostambleTiming.getBooleanValue() ) {	
				if ( m_EnablePostamble.getBooleanValue() )
					m_PostambleBuffers.enable();
				else
					m_PostambleBuffers.disable();
			}
		} else
			m_PostambleBuffers.disable();
		
	}

	/**
	 * The netlist uses the single library "auk_ddr_lib".
	 */
	public altera.ipbu.flowbase.netlist.NetlistLibrary[] getLibraries() {
    	return new NetlistLibrary[]{new NetlistLibrary("auk_ddr_lib")};
    }

}
