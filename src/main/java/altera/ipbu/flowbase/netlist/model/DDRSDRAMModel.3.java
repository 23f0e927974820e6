package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;

public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener {

    /**
     * While this is true, the overriding setters below store the new value but skip updateTiming,
     * so setting many fields in a row does not recompute timing after each one.
     */
    private boolean m_booInitializing = true;
    /**
     * Only 2 and 3 are accepted, and the default 2 sits at the lower bound.
     */
    protected WriteableIntegerPrivate m_LoadMode = new WriteableIntegerPrivate(this, "load_mode", 2, new WriteableContinuousIntegerRange(this, 2, 3));
    
    protected RangeIntegerPrivate m_TREFI = new RangeIntegerPrivate("trefi", 2083, new WriteableContinuousIntegerRange(this, 1, 65534),10);
    protected RangeIntegerPrivate m_InitTime = new RangeIntegerPrivate("tinit_time", 26667, new WriteableContinuousIntegerRange(this, 1, 65534),10);
    protected RangeIntegerPrivate m_TRCD = new RangeIntegerPrivate("trcd", 20, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TRAS = new RangeIntegerPrivate("tras", 40, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TWR = new RangeIntegerPrivate("twr", 15, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TRP = new RangeIntegerPrivate("trp", 20, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TRFC = new RangeIntegerPrivate("trfc", 75, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TMRD = new RangeIntegerPrivate("tmrd", 15, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    
    protected RangeDoublePrivate m_UserTREFI = new RangeDoublePrivate("user_trefi",7.8,10,new WriteableContinuousIntegerRange(this, 1, 150));
    protected RangeDoublePrivate m_UserTINIT = new RangeDoublePrivate("user_tinit",200.0,10,new WriteableContinuousIntegerRange(this, 1, 2000));
    
    protected WriteableBooleanPrivate timingEstimates = new WriteableBooleanPrivate(this, "use_project_timing_estimates", false) {
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected WriteableStringPrivate m_Device = new WriteableStringPrivate(this, "device", "EP1C20");
    protected WriteableStringPrivate m_Package = new WriteableStringPrivate(this, "package", "F400");
    protected WriteableStringPrivate m_SpeedGrade = new WriteableStringPrivate(this, "speed_grade", "C6");
    
    protected WriteableStringPrivate m_TopLevel = new WriteableStringPrivate(this, "top_level", "example_top") {
        public void setValue(String strValue) throws OutOfRangeException {
            // Make sure we don't use the netlist name
            if (OBJBASE().getFlowManager().getNetlistTop().equalsIgnoreCase(strValue)) throw new OutOfRangeException("Top level name cannot be the same as the wrapper name");
            super.setValue(strValue);
        }
    };
    protected WriteableStringPrivate m_PinPrefix = new WriteableStringPrivate(this, "pin_prefix", "default_value");
    
    /**
     * Only these family names are accepted, and the match is by exact string.
     */
    protected WriteableStringPrivate m_Family = new WriteableStringPrivate(this, "family", "Cyclone", new WriteableDiscreteStringRange(this, new String[]{"Stratix", "Stratix GX", "Stratix II", "Cyclone", "Cyclone II", "Stratix II GX", "HardCopy II"}));
    
    /**
     * The accepted memory types are the four listed strings. The "default_value" default is not
     * one of them.
     */
    protected WriteableStringPrivate m_MemType = new WriteableStringPrivate(this, "gMEM_TYPE", "default_value", new WriteableDiscreteStringRange(this, new String[]{"ddr_sdram", "ddr2_sdram", "gddr_sdram", "mobile_ddr_sdram"})) {
        public void setValue(String strValue) throws OutOfRangeException {
	   super.setValue(strValue);
        }        
    };
    
    
    protected WriteableIntegerPrivate m_ResynchCycle = new WriteableIntegerPrivate(this, "resynch_cycle", 0, new WriteableContinuousIntegerRange(this, 0, 6)) {
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected WriteableBooleanPrivate m_InterResynch = new WriteableBooleanPrivate(this, "intermediate_resynch", false) {
        public void setValue(String strValue) throws OutOfRangeException {
	    // An exact string match with the current value returns at once, so setting the same value
	    // again neither stores it nor triggers updateTiming.
	    if(m_szValue.equals(strValue)) return;
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };    
    protected WriteableStringPrivate m_ResynchEdge = new WriteableStringPrivate(this, "resynch_edge", "rising", new WriteableDiscreteStringRange(this, new String[]{"rising", "falling"})) {
        int i;
        public void setValue(String strValue) throws OutOfRangeException {
            System.out.println("]]]]]]]]]]s sv() "+strValue + " ");
            super.setValue(strValue);
            if (!m_booInitializing) 
            {
	        // Timing is recomputed before the clock settings are pushed. By then super.setValue
	        // has stored the new edge, so m_ResynchEdge.getValue() returns it and not the old one.
	        updateTiming();
                setClockSettings(resynchClockSetting, m_ResynchClock.getValue(), m_ResynchEdge.getValue());
	    }   
        }
        public void setValueSilent(String strValue)
        {
            System.out.println("]]]]]]]]]]s "+strValue + " "+ i++);
            super.setValueSilent(strValue);
        }
    };
    protected WriteableStringPrivate m_CaptureEdge = new WriteableStringPrivate(this, "capture_edge", "rising", new WriteableDiscreteStringRange(this, new String[]{"rising", "falling"})) {
        int i;
        public void setValueSilent(String strValue)
        {
            System.out.println("?????CAPTURE_EDGE: "+strValue + " "+i);
            // the second silent update is ignored
            if(i==1) 
            {}
            else super.setValueSilent(strValue);
            i++;
        }
        public void setValue(String strValue) throws OutOfRangeException
        {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    
    
    protected RangeIntegerPrivate m_ResynchClockPhase = new RangeIntegerPrivate("resync_phase", 0, new WriteableContinuousIntegerRange(this, 0, 359), 3) {
        // Each phase setter stores the value first, so the recompute reads the new phase. An
        // out-of-range value throws before updateTiming is reached.
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected RangeIntegerPrivate m_FedbackClockPhase = new RangeIntegerPrivate("fedback_resync_phase", 0, new WriteableContinuousIntegerRange(this, 0, 359), 3) {
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };
    /**
     * Unlike the other phases, this range starts at -1, so -1 is an accepted capture phase. Four
     * characters fit values from "-1" to "359".
     */
    protected RangeIntegerPrivate m_CaptureClockPhase = new RangeIntegerPrivate("capture_phase", 0, new WriteableContinuousIntegerRange(this, -1, 359), 4) {
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected RangeIntegerPrivate m_PostambleClockPhase = new RangeIntegerPrivate("postamble_phase", 0, new WriteableContinuousIntegerRange(this, 0, 359), 3) {
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };

    
    
    protected WriteableIntegerPrivate m_StratixIIDQSPhase = new WriteableIntegerPrivate(this, "stratixii_dqs_phase");
    protected WriteableStringPrivate m_StratixIIDelayMode = new WriteableStringPrivate(this, "stratixii_dll_delay_buffer_mode", "low");
    protected WriteableIntegerPrivate m_StratixIIChainLength = new WriteableIntegerPrivate(this, "stratixii_dll_delay_chain_length", 12);
    protected WriteableStringPrivate m_StratixIIDQSMode = new WriteableStringPrivate(this, "stratixii_dqs_out_mode", "delay_chain3");
    protected WriteableBooleanPrivate m_EnablePostamble = new WriteableBooleanPrivate(this, "enable_postamble_logic", true) {
        
        public void setValue(String strValue) throws OutOfRangeException {
	    // Same early return as intermediate_resynch: an unchanged value skips both the store and
	    // the timing recompute.
	    if(m_szValue.equals(strValue)) return;
	    else
	    {
		super.setValue(strValue);
		if (!m_booInitializing) updateTiming();
	    }
        }
    };
    protected WriteableBooleanPrivate m_StratixDLLControl = new WriteableBooleanPrivate(this, "stratix_dll_control", true) {
	    
	    public void setValue(String strValue) throws OutOfRangeException {
		if(m_szValue.equals(strValue)) return;
		else
		{
		    super.setValue(strValue);
		    if (!m_booInitializing) updateTiming();
		}
	    }
    };
    
    protected WriteableBooleanPrivate m_manualPinControl = new WriteableBooleanPrivate(this, "manual_pin_control", false);
    protected RangeIntegerPrivate m_Pf_pin_load_on_dq = new RangeIntegerPrivate("pf_pin_load_on_dq", 4, new WriteableContinuousIntegerRange(this, 0, 100),10);
    protected RangeIntegerPrivate m_Pf_pin_load_on_cmd = new RangeIntegerPrivate("pf_pin_load_on_cmd", 2, new WriteableContinuousIntegerRange(this, 0, 100),10);
    protected RangeIntegerPrivate m_Pf_pin_load_on_clk = new RangeIntegerPrivate("pf_pin_load_on_clk", 2, new WriteableContinuousIntegerRange(this, 0, 100),10);
    
    
    
    
    
    // feedback clock delay
    protected RangeTimingIntegerPrivate m_FedBackClockDelay = new RangeTimingIntegerPrivate("fed_back_clock_delay", 2000, new WriteableContinuousIntegerRange(this, 0, 10000), 10);


    // Board parameters
    protected RangeTimingIntegerPrivate m_BoardTPDClock = new RangeTimingIntegerPrivate("board_tpd_clock_trace_nom", 1000, new WriteableContinuousIntegerRange(this, 0, 10000), 10);
    protected RangeTimingIntegerPrivate m_BoardTPDDQS = new RangeTimingIntegerPrivate("board_tpd_dqs_trace_total_nom", 1000, new WriteableContinuousIntegerRange(this, 0, 10000), 10);
    /**
     * This value is a percentage, so the range is 1 to 100 and does not allow 0, unlike the other
     * board delays.
     */
    protected RangeTimingIntegerPrivate m_BoardPCBDelay = new RangeTimingIntegerPrivate("board_pcb_delay_var_percent", 5, new WriteableContinuousIntegerRange(this, 1, 100), 10);
    protected RangeTimingIntegerPrivate m_BoardSkew = new RangeTimingIntegerPrivate("board_tskew_data_group", 20, new WriteableContinuousIntegerRange(this, 0, 10000), 10);
    
    // Memory timing parameters
    protected RangeTimingIntegerPrivate m_TDQSQ = new RangeTimingIntegerPrivate("memory_tDQSQ", 400, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingIntegerPrivate m_TQHS = new RangeTimingIntegerPrivate("memory_tQHS", 500, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingIntegerPrivate m_TDQSCK = new RangeTimingIntegerPrivate("memory_tDQSCK", 600, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingIntegerPrivate m_TAC = new RangeTimingIntegerPrivate("memory_tAC", 700, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    /**
     * CL5 and CL4 default to 0.0, while CL3, CL2.5 and CL2 start from nonzero frequencies.
     */
    protected TimingDoublePrivate m_CL5FMax = new TimingDoublePrivate("memory_fmax_at_cl5", 0.0);
    protected TimingDoublePrivate m_CL4FMax = new TimingDoublePrivate("memory_fmax_at_cl4", 0.0);
    protected TimingDoublePrivate m_CL3FMax = new TimingDoublePrivate("memory_fmax_at_cl3", 200.0);
    protected TimingDoublePrivate m_CL25FMax = new TimingDoublePrivate("memory_fmax_at_cl25", 167.0);
    protected TimingDoublePrivate m_CL2FMax = new TimingDoublePrivate("memory_fmax_at_cl2", 134.0);
    
    
    
    protected RangeTimingIntegerPrivate m_TCK = new RangeTimingIntegerPrivate("memory_tCK_MAX", 12000, new WriteableContinuousIntegerRange(this, 0, 30000), 10);
    protected RangeTimingIntegerPrivate m_TDS = new RangeTimingIntegerPrivate("memory_tDS", 400, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingIntegerPrivate m_TDH = new RangeTimingIntegerPrivate("memory_tDH", 400, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingDoublePrivate m_TDQSSMin = new RangeTimingDoublePrivate("memory_tdqss_min", 0.72, 10, new WriteableContinuousIntegerRange(this, 0, 5));
    protected RangeTimingDoublePrivate m_TDQSSMax = new RangeTimingDoublePrivate("memory_tdqss_max", 1.28, 10, new WriteableContinuousIntegerRange(this, 0, 5));

    protected WriteableStringPrivate m_ByteGroups = new WriteableStringPrivate(this,"byte_groups","");
    protected WriteableStringPrivate m_RAMSize = new WriteableStringPrivate(this,"mem_size","") {
        public String getValue()
        {
            // The stored "" is never returned. Each read is marked temporary and rebuilt from
            // getRAMSizeMB(), so it always reflects the current sizing fields.
            setTemporary(true);
            return ""+getRAMSizeMB();
        }
    };
    
    protected WriteableStringPrivate m_SOPC_Addr_Span = new WriteableStringPrivate(this,"address_span","") {
        public String getValue()
        {
            // Like mem_size, this is rebuilt on every read, here from getRAMSizeBytes(), and the
            // stored default is never returned.
            setTemporary(true);
            return ""+getRAMSizeBytes();
        }
    };
    
    protected WriteableBooleanPrivate m_OverrideResynchTiming = new WriteableBooleanPrivate(this, "override_resynch_script", false) {
	public void setValue(String strValue) throws OutOfRangeException {
	    super.setValue(strValue);
	    if (!m_booInitializing) updateTiming();
	}
    };
    protected WriteableBooleanPrivate m_OverrideCaptureTiming = new WriteableBooleanPrivate(this, "override_capture_script", false) {
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected WriteableBooleanPrivate m_OverridePostambleTiming = new WriteableBooleanPrivate(this, "override_postamble_script", false) {
	public void setValue(String strValue) throws OutOfRangeException {
	    super.setValue(strValue);
	    if (!m_booInitializing) 
	    {
		// Postamble logic is turned on before the recompute so that updateTiming sees it enabled.
		// If it was off, m_EnablePostamble's own setter already recomputes once, so timing runs
		// twice.
		m_EnablePostamble.setValue("1");
		updateTiming();
	    }
	}
    };



    /**
     * Timing wrappers reach updateTiming on the outer model through the inner-class link, so they
     * can only be created inside a DDRSDRAMModel instance.
     */
    private class RangeTimingDoublePrivate extends RangeDoublePrivate
    {
	public RangeTimingDoublePrivate(String name, double value, int maxChars, Range r)
	{
	    super(name, value,maxChars,r);
	}
	public RangeTimingDoublePrivate(String name, int value)
	{
	    super(name, value);
	}
	/**
	 * Silent updates here still trigger updateTiming once initialization is over, unlike a plain
	 * silent set. That keeps derived timing in step with these parameters.
	 */
	protected void setValueSilent(int value)
	{
	    super.setValueSilent(value);
	    if (!m_booInitializing) updateTiming();
	}
    }
    private class RangeTimingIntegerPrivate extends RangeIntegerPrivate
    {
	public RangeTimingIntegerPrivate(String name, int value, Range range, int maxChars)
	{
	    super(name,value,range,maxChars);
	}
	public RangeTimingIntegerPrivate(String name, int value)
	{
	    super(name, value);
	}
	public RangeTimingIntegerPrivate(String name, int value, Range range)
	{
	    super(name, value, range);
	}
	/**
	 * Same rule as the double variant: any silent change to a board or memory timing value
	 * recomputes timing unless still initializing.
	 */
	protected void setValueSilent(int value)
	{
	    super.setValueSilent(value);
	    if (!m_booInitializing) updateTiming();
	}
    }
    
    private class TimingDoublePrivate extends WriteableDoublePrivate
    {
	
	protected TimingDoublePrivate(String strName, double douDefault)
	{
	    // The enclosing model is passed as the owner, which ties this value to this model
	    // instance.
	    super(DDRSDRAMModel.this, strName, douDefault);
	}
	/**
	 * The memory_fmax_at_clN values go through here, so changing any of them recomputes timing
	 * after initialization.
	 */
	protected void setValueSilent(double value)
	{
	    super.setValueSilent(value);
	    if (!m_booInitializing) updateTiming();
	}
    }
}
