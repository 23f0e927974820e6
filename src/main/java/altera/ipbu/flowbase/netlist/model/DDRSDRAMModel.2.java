package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.ddr.DDRSDRAMFrame;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.plugin.PluginSynchronizer;
import java.io.File;

public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener {

	protected WriteableBooleanPrivate m_IsBoard = new WriteableBooleanPrivate(
			this, "board_name");

	protected WriteableIntegerPrivate m_DeviceMaxWidth = new WriteableIntegerPrivate(
			this, "device_maxwidth_name", 400);

	protected WriteableIntegerPrivate m_BoardMaxWidth = new WriteableIntegerPrivate(
			this, "board_maxwidth", 400);

	/**
	 * This starts true. While it is set, setters skip timing updates and do not change other
	 * parameters.
	 */
	private boolean m_booInitializing = true;

	/**
	 * Under SOPC Builder this value replaces any requested clock speed.
	 */
	private double clock_speed = 100.0;

	/**
	 * When set, the width and DQ group setters store silently.
	 */
	boolean init;

	protected WriteableIntegerPrivate localWidth = new WriteableIntegerPrivate(
			this, "LOCAL_WIDTH");
	/**
	 * Bank bits may only be 2 or 3.
	 */
	protected WriteableIntegerPrivate m_Banks = new WriteableIntegerPrivate(
			this, "bankbits", 2, new WriteableDiscreteIntegerRange(this, new int[] { 2,
					3 }));

	/**
	 * The valid widths are rebuilt from the current group size before storing the value. With a
	 * maximum of 400 and 8 DQ per DQS, that gives 50 widths: 8, 16, ..., 400.
	 */
	protected WriteableIntegerPrivate m_Width = new WriteableIntegerPrivate(
			this, "width", 32, new WriteableDiscreteIntegerRange(this)) {
		
		@Override
		public void setValue(String strValue)
		throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
	
			int range;

			// A board design takes its limit from the board maximum instead of the device maximum.
			if (!(m_IsBoard.getBooleanValue())) {
				range = m_DeviceMaxWidth.getIntegerValue()
						/ m_DQperDQS.getIntegerValue();
			} else {
				range = m_BoardMaxWidth.getIntegerValue()
						/ m_DQperDQS.getIntegerValue();
			}
			
			debug("1) new range is: " + range);

			// Valid widths are the multiples of the DQ group size up to the maximum width
			int[] ranges = new int[range];

			int width = m_DQperDQS.getIntegerValue();

			for (int i = 0; i < range; i++) {
				ranges[i] = width;
				width += m_DQperDQS.getIntegerValue();
			}

			((WriteableDiscreteIntegerRange) m_Width.getRange())
					.setValidValues(ranges);
			
			// With init set, the value is stored without notifying listeners.
			if (init) {
				super.setValueSilent(strValue);
			} else {
				super.setValue(strValue);
			}
		}

	};

	protected WriteableIntegerPrivate m_Colbits = new WriteableIntegerPrivate(
			this, "colbits", 10, new WriteableContinuousIntegerRange(this,
					8, 12));

	protected WriteableIntegerPrivate m_Rowbits = new WriteableIntegerPrivate(
			this, "rowbits", 12, new WriteableContinuousIntegerRange(this,
					12, 15));

	/**
	 * Setting the group size parses strValue before anything changes, so a non-numeric value
	 * throws NumberFormatException and "0" throws ArithmeticException. The width list always uses
	 * the device maximum here, even on a board: 400 / 4 gives 100 widths, 4 to 400.
	 */
	protected WriteableIntegerPrivate m_DQperDQS = new WriteableIntegerPrivate(
			this, "dq_per_dqs", 8, new WriteableDiscreteIntegerRange(this,
					new int[] { 4, 8 })) {
		public void setValue(String strValue)
				throws OutOfRangeException {

			int range = m_DeviceMaxWidth.getIntegerValue()
					/ Integer.parseInt(strValue);
			debug("2) new range is: " + range);

			int[] ranges = new int[range];

			int width = Integer.parseInt(strValue);

			for (int i = 0; i < range; i++) {
				ranges[i] = width;
				width += Integer.parseInt(strValue);
			}
			((WriteableDiscreteIntegerRange) m_Width.getRange())
					.setValidValues(ranges);
			// A width that no longer divides by the new group size is reset to the device maximum.
			// For example, width 36 with group 8 leaves 4 and becomes 400. The width list is
			// rebuilt before this check.
			int modulo = m_Width.getIntegerValue() % Integer.parseInt(strValue);

			// A width that is no longer a multiple of the group size falls back to the maximum
			if (modulo != 0) {
				m_Width.setValueSilent(m_DeviceMaxWidth
						.getIntegerValue());

			}
			if( init )
			{
				super.setValueSilent( strValue );
			}
			else
				{
			    super.setValue(strValue);
				}

		}

	};

	protected WriteableIntegerPrivate m_PCHbit = new WriteableIntegerPrivate(
			this, "pch_bit", 10, new WriteableDiscreteIntegerRange(this,
					new int[] { 8, 10 }));

	protected WriteableBooleanPrivate m_migratable = new WriteableBooleanPrivate(
			this, "migratable_bytegroups");

	protected WriteableBooleanPrivate m_RegDIMM = new WriteableBooleanPrivate(
			this, "reg_dimm", false);

	protected WriteableBooleanPrivate m_PipelineCommands = new WriteableBooleanPrivate(
			this, "pipeline_commands", true);

	protected WriteableBooleanPrivate m_EnableResynch = new WriteableBooleanPrivate(
			this, "enable_resynch_clk", true);

	public WriteableBooleanPrivate m_EnableCapture = new WriteableBooleanPrivate(
			this, "enable_capture_clk", false) {

		public void setValueSilent(boolean value) {
			super.setValueSilent(value);
		}

		public void setValue(String strValue)
				throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			super.setValue(strValue);
			System.out.println("SWITCHING TABS");

			// Show or hide the board timing panel in the parameterization frame
			try {
				// A missing manager or plugin only prints a stack trace, so the width list below
				// is still rebuilt.
				PluginSynchronizer ps = OBJBASE().getPluginManager();
				if (ps != null) {
					DDRSDRAMFrame frame = (DDRSDRAMFrame) ps
							.getPlugin("parameterization");
					frame
							.setBoardTimingPanel(m_EnableCapture
									.getBooleanValue());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			int range;
			if (getBooleanValue()) {

				range = m_DeviceMaxWidth.getIntegerValue()
						/ m_DQperDQS.getIntegerValue();
				debug("3) new range is: " + range);

				int[] ranges = new int[range];

				int width = m_DQperDQS.getIntegerValue();

				for (int i = 0; i < range; i++) {
					ranges[i] = width;
					width += m_DQperDQS.getIntegerValue();
				}

				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(ranges);

			}

			else {

				int width = m_DQperDQS.getIntegerValue();

				// Here the list length is the device maximum shifted right by 3, not divided by
				// the group size. 400 >> 3 gives 50 entries, so with 4 DQ per group the widths run
				// only 4 to 200.
				int range2[] = new int[(m_DeviceMaxWidth.getIntegerValue()) >> 3];

				debug("4) new range is: "
						+ (m_DeviceMaxWidth.getIntegerValue() >> 3));

				for (int i = 0; i < (m_DeviceMaxWidth.getIntegerValue()) >> 3; i++) {

					range2[i] = width;
					width += m_DQperDQS.getIntegerValue();

				}

				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(range2);
			}

			// During initialization, loaded postamble and fed-back clock settings are left alone.
			// Afterwards, capture on sets postamble to 0. Capture off sets it to 1 and, on Stratix
			// II, enables the fed-back clock.
			if (!m_booInitializing) {
				if (getBooleanValue()) {
					m_EnablePostamble.setValue("0");
				}

				else {

					if (isStratixII(m_Family.getValue())) {
						m_FedBackClock.enable();
					}

					m_EnablePostamble.setValue("1");
				}
			}
		}

	};

	protected WriteableStringPrivate m_variation = new WriteableStringPrivate(this, "variation") {
		
		 // This is marked temporary. During initialization the passed value is ignored and the
		 // netlist top name is stored instead.
		 public void setValue(String strValue) throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			 
			 setTemporary(true);
		 
			if(m_booInitializing){
				strValue = OBJBASE().getFlowManager().getNetlistTop();
				super.setValueSilent(strValue);
			}else {
				super.setValueSilent(strValue);
			} 
		}
	};

	/**
	 * Contents holds the user-entered path while the field shows placeholder text.
	 */
	public class HierarchyPrivate extends WriteableStringPrivate {

		String contents;

		public HierarchyPrivate(String strName, String strValue) {
			super(DDRSDRAMModel.this, strName, strValue);

		}

		public String getContents() {
			return contents;
		}

		public void setContents(String contents) {
			this.contents = contents;
		}

	}

	protected HierarchyPrivate m_objHierarchyPath = new HierarchyPrivate(
			"obj_hierarchy_path", "default_value");

	protected WriteableStringPrivate m_clockPinPositive = new WriteableStringPrivate(
			this, "clock_pin_positive", "clk_to_sdram[0]") {
		// An empty pin name is rejected before reaching the base setter, and the stored value
		// stays as it was.
		public void setValue(String strValue)
				throws OutOfRangeException,
				IllegalArgumentException {
			if (strValue.equals("")) {
				throw new IllegalArgumentException(
						"This field cannot be blank");

			} else {
				super.setValue(strValue);
			}
		}

	};

	protected WriteableStringPrivate m_clockPinNegative = new WriteableStringPrivate(
			this, "clock_pin_negative", "clk_to_sdram_n[0]") {
		// The same blank check applies to the negative clock pin.
		public void setValue(String strValue)
				throws OutOfRangeException,
				IllegalArgumentException {
			if (strValue.equals("")) {
				throw new IllegalArgumentException(
						"This field cannot be blank");
			} else {
				super.setValue(strValue);
			}
		}

	};

	protected WriteableStringPrivate m_clockFedBack = new WriteableStringPrivate(
			this, "clock_fed_back_input", "fedback_clk_in");

	protected WriteableBooleanPrivate m_runAddContraints = new WriteableBooleanPrivate(
			this, "run_add_constraints", true);

	protected WriteableBooleanPrivate m_runVerifyTinming = new WriteableBooleanPrivate(
			this, "run_verify_timing", true);

	protected WriteableBooleanPrivate m_generate_Pll = new WriteableBooleanPrivate(
			this, "generate_pll", true);

	protected WriteableBooleanPrivate m_updateTopLevel = new WriteableBooleanPrivate(
			this, "update_top_level", true);

	protected WriteableBooleanPrivate m_manHierCtrl = new WriteableBooleanPrivate(
			this, "manual_hierarchy_control", false) {

		public void setValue(String strValue)
				throws OutOfRangeException {

			if (!m_booInitializing) {

				if (strValue.equals("1")) {
					m_objHierarchyPath.enable();
					m_objHierarchyPath.setValue(m_objHierarchyPath
							.getContents());
				} else {
					// The user's path is saved before the placeholder overwrites it, so switching
					// back on can restore it. Reversing these steps would lose the path.
					m_objHierarchyPath.setContents(m_objHierarchyPath
							.getValue());
					m_objHierarchyPath
							.setValue("Automatically extracted by Quartus synthesis");
					m_objHierarchyPath.disable();
				}
			}

			super.setValue(strValue);
		}

	};

	protected WriteableStringPrivate simgenParams = new WriteableStringPrivate(this, "simgen_parameters", ""){
		
		// The argument is ignored. It always stores two comma-joined settings:
		// SIMGEN_INITIALIZATION_FILE=<project dir>/simgen_init.txt and
		// SIMGEN_VHDL_LIBRARY_LIST=work.<top>_auk_ddr_datapath_pack.
		public void setValue(String strValue) throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			
			setTemporary(true);
			
			String simgenInitFile = "SIMGEN_INITIALIZATION_FILE="+OBJBASE().getFlowManager().getProjectDirectory()+File.separator+"simgen_init.txt";
			String simgenVHDLLibraryList = "SIMGEN_VHDL_LIBRARY_LIST=work."+OBJBASE().getFlowManager().getNetlistTop()+"_auk_ddr_datapath_pack";
			
			super.setValueSilent(simgenInitFile+","+simgenVHDLLibraryList);
			
		}
		
	};
	
	protected WriteableStringPrivate floorplanFileName = new WriteableStringPrivate(this, "floorplan_file", ""){
		
		public void setValue(String strValue) throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			
			setTemporary(true);
			
			super.setValueSilent(strValue);
			
		}
		
	};
	
	protected WriteableStringPrivate simgenBlackBox = new WriteableStringPrivate(this, "simgen_blackbox", ""){
		
		// The argument is ignored. The blackbox list path is always built from the project
		// directory.
		public void setValue(String strValue) throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			
			setTemporary(true);
			
			super.setValueSilent("--simgen_blackbox_list="+OBJBASE().getFlowManager().getProjectDirectory()+File.separator+"bb_list.txt");
			
		}
		
	};

	protected WriteableBooleanPrivate m_FedBackClock = new WriteableBooleanPrivate(this, "fed_back_clock") {

		// The base setter runs first so getValue reflects the new value. Only "0" disables the
		// fed-back clock, and any other value enables it.
		public void setValue(String strValue) throws OutOfRangeException {

			super.setValue(strValue);

			System.out.println("-----------m_FedBackClock" + strValue);

			if (m_FedBackClock.getValue().equals("0")) {
				disableFedBackClock();
			} else {
				enableFedBackClock();
			}

			if (!m_booInitializing) {
				updateTiming();
			}
		}

	};

	protected WriteableBooleanPrivate m_Extra_Pipeline = new WriteableBooleanPrivate(this, "extra_pipeline_regs");

	protected WriteableStringPrivate m_PipelineReadData = new WriteableStringPrivate(
			this, "pipeline_readdata", "Automatic",
			new WriteableDiscreteStringRange(this, new String[] { "Automatic",
					"Always", "Never" }));

	protected WriteableBooleanPrivate m_AddrCommand = new WriteableBooleanPrivate(
			this, "addr_command", true);

	protected WriteableBooleanPrivate m_UserRefresh = new WriteableBooleanPrivate(
			this, "user_refresh", false);

	protected WriteableBooleanPrivate m_Avalon = new WriteableBooleanPrivate(
			this, "avalon", false) {

		public void setValue(String strValue)
		throws OutOfRangeException {

			if (!m_szValue.equals(strValue)) {

				if (Boolean.valueOf(strValue)) {

					if (!m_booInitializing) {
					}

				} else {

					if (!m_booInitializing) {
					}
				}
			}
			super.setValue(strValue);
		}

	};

	/**
	 * Clock speed is limited to 33 to 400. Timing is recalculated only after initialization.
	 */
	protected RangeDoublePrivate m_Clock = new RangeDoublePrivate("clock_speed", 133.3333, 15, new WriteableContinuousIntegerRange(
			this, 33, 400)) {

		protected void setValueSilent(double value) {

			// Under SOPC Builder the clock speed is fixed to the stored value
			if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
			{
				super.setValueSilent(clock_speed);
			}
			else
			{
				super.setValueSilent(value);
			}
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	};

	protected WriteableStringPrivate m_CASLatency = new WriteableStringPrivate(
			this, "cas_latency", "2.0", new WriteableDiscreteStringRange(this,
					new String[] { "2.0", "2.5", "3.0", "4.0", "5.0" })) {
		// A changed latency recalculates timing once initialization is over.
		protected void setValueSilent(String strValue) {
			super.setValueSilent(strValue);
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	};

	protected WriteableIntegerPrivate m_BurstTypeInt = new WriteableIntegerPrivate(
			this, "burst_type_int", 0);

	protected XStringPrivate m_BurstType = new XStringPrivate("burst_type",
			"sequential", new WriteableDiscreteStringRange(this, new String[] {
					"sequential", "interleaved" })) {
		// This keeps m_BurstTypeInt in step: sequential is 0 and interleaved is 1. Any other
		// string leaves it unchanged.
		public void setValue(String strValue)
				throws OutOfRangeException {
			super.setValue(strValue);
			if (strValue.equals("sequential")) {
				m_BurstTypeInt.setValue(0);
			} else if (strValue.equals("interleaved")) {
				m_BurstTypeInt.setValue(1);
			}

		}

	};

	protected WriteableBooleanPrivate m_DLLEnable = new WriteableBooleanPrivate(
			this, "dll_enable", true);

	protected WriteableStringPrivate m_DriveStrength = new WriteableStringPrivate(
			this, "drive_strength", "normal", new WriteableDiscreteStringRange(
					this, new String[] { "normal", "reduced" }));

	protected WriteableIntegerPrivate m_RAStoCAS = new WriteableIntegerPrivate(
			this, "ras_to_cas_delay", 2, new WriteableContinuousIntegerRange(
					this, 2, 5));

	protected WriteableIntegerPrivate m_ACT_PCH = new WriteableIntegerPrivate(
			this, "act_pch_time", 4, new WriteableContinuousIntegerRange(this,
					4, 15));

	protected WriteableIntegerPrivate m_WriteToRead = new WriteableIntegerPrivate(
			this, "write_to_read", 1, new WriteableContinuousIntegerRange(
					this, 1, 3));

	protected WriteableIntegerPrivate m_WriteRecovery = new WriteableIntegerPrivate(
			this, "write_recovery_time", 2,
			new WriteableContinuousIntegerRange(this, 2, 5));

	protected WriteableIntegerPrivate m_RowPrecharge = new WriteableIntegerPrivate(
			this, "row_precharge_time", 2,
			new WriteableContinuousIntegerRange(this, 2, 5));

	protected WriteableIntegerPrivate m_RefreshCommand = new WriteableIntegerPrivate(
			this, "refresh_command", 7, new WriteableContinuousIntegerRange(
					this, 7, 127));

}
