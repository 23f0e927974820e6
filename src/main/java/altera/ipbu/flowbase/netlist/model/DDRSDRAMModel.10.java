package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.ddr.MemoryDevice;
import altera.ipbu.ddr.MemoryDeviceReader;
import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;

import javax.swing.JOptionPane;

/**
 * Holds the DDR SDRAM parameters. Defaults are loaded from the memory device reader, and
 * nanosecond timings are turned into clock-cycle counts.
 */
public class DDRSDRAMModel extends ModelBaseClass implements
		ProcessListener {
	
	// New Wizard
	protected WriteableStringPrivate m_NewWiz = new WriteableStringPrivate(
			this, "new_wizard", "No-State");


	// chip selects
	protected WriteableIntegerPrivate m_Chipselects = new WriteableIntegerPrivate(
			this,
			"chipselects",
			1,
			new WriteableDiscreteIntegerRange(this,
					new int[] { 1, 2, 4, 8 }));

	// number of banks
	protected WriteableIntegerPrivate m_Banks = new WriteableIntegerPrivate(
			this,
			"bankbits",
			2,
			new WriteableDiscreteIntegerRange(this,
					new int[] { 2, 3 }));

	// number of columns
	protected WriteableIntegerPrivate m_Colbits = new WriteableIntegerPrivate(
			this, "colbits", 10, new WriteableContinuousIntegerRange(this,
					8, 12));

	// number of rows
	protected WriteableIntegerPrivate m_Rowbits = new WriteableIntegerPrivate(
			this, "rowbits", 12, new WriteableContinuousIntegerRange(this,
					12, 15));

	// pch bit
	protected WriteableIntegerPrivate m_PCHbit = new WriteableIntegerPrivate(
			this, "pch_bit", 10, new WriteableDiscreteIntegerRange(this,
					new int[] { 8, 10 }));

	// reg dimm
	protected WriteableBooleanPrivate m_RegDIMM = new WriteableBooleanPrivate(
			this, "reg_dimm", false);

	// write to read
	protected WriteableIntegerPrivate m_WriteToRead = new WriteableIntegerPrivate(
			this, "write_to_read", 1, new WriteableContinuousIntegerRange(
					this, 1, 3));

	// TRCD
	protected RangeIntegerPrivate m_TRCD = new RangeIntegerPrivate("trcd",
			20, new WriteableContinuousIntegerRange(this, 1, 2000), 10);

	// TRAS
	protected RangeIntegerPrivate m_TRAS = new RangeIntegerPrivate("tras",
			40, new WriteableContinuousIntegerRange(this, 1, 2000), 10);

	// TWR
	protected RangeIntegerPrivate m_TWR = new RangeIntegerPrivate("twr", 15,
			new WriteableContinuousIntegerRange(this, 1, 2000), 10);

	// TRP
	protected RangeIntegerPrivate m_TRP = new RangeIntegerPrivate("trp", 20,
			new WriteableContinuousIntegerRange(this, 1, 2000), 10);

	// TRFC
	protected RangeIntegerPrivate m_TRFC = new RangeIntegerPrivate("trfc",
			75, new WriteableContinuousIntegerRange(this, 1, 2000), 10);

	// TMRD
	protected RangeIntegerPrivate m_TMRD = new RangeIntegerPrivate("tmrd",
			15, new WriteableContinuousIntegerRange(this, 1, 2000), 10);

	// TREFI/ TINIT user fields
	protected RangeDoublePrivate m_UserTREFI = new RangeDoublePrivate(
			"user_trefi", 7.8, 10,
			new WriteableContinuousIntegerRange(this, 1, 150));
	
	/**
	 * The integer range bounds a double value. The TINIT maximum of 2000 is far above the TREFI
	 * maximum of 150.
	 */
	protected RangeDoublePrivate m_UserTINIT = new RangeDoublePrivate(
			"user_tinit", 200.0, 10,
			new WriteableContinuousIntegerRange(this, 1, 2000));

	// Board TPD for clock traces
	protected RangeTimingIntegerPrivate m_BoardTPDClock = new RangeTimingIntegerPrivate(
			"board_tpd_clock_trace_nom",
			1000,
			new WriteableContinuousIntegerRange(this, 0, 10000), 10);

	// Board TPD for DQ/DQS traces
	protected RangeTimingIntegerPrivate m_BoardTPDDQS = new RangeTimingIntegerPrivate(
			"board_tpd_dqs_trace_total_nom",
			1000,
			new WriteableContinuousIntegerRange(this, 0, 10000), 10);
	// memory tDQSQ
	protected RangeTimingIntegerPrivate m_TDQSQ = new RangeTimingIntegerPrivate(
			"memory_tDQSQ", 400, new WriteableContinuousIntegerRange(this,
					0, 5000), 10);

	// memory tQHS
	protected RangeTimingIntegerPrivate m_TQHS = new RangeTimingIntegerPrivate(
			"memory_tQHS", 500, new WriteableContinuousIntegerRange(this,
					0, 5000), 10);

	// memory tDQSCK
	protected RangeTimingIntegerPrivate m_TDQSCK = new RangeTimingIntegerPrivate(
			"memory_tDQSCK", 600, new WriteableContinuousIntegerRange(this,
					0, 5000), 10);

	/**
	 * When set, device defaults are reloaded even if the wizard is not new.
	 */
	boolean m_DeviceChanging = false;

	// Reference to the Device
	private Device m_objDevice = new Device();

	// Reference to the MemoryDeviceReader
	private MemoryDeviceReader m_objMemDeviceReader = new MemoryDeviceReader();
			
	/**
	 * True when the named device exists and has any board_type property, even an empty one.
	 */
	private boolean isBoard(String name) {
		boolean flag = false;
		String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
		for (int i = 0; i < devNames.length; i++) {
			if (name.equals(devNames[i])) {
				MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(name);
				String boardType = m.getProperty("board_type");
				if (boardType != null) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Requires an exact, case-sensitive match against the listed device names.
	 */
	private boolean isPresent(String name) {
		boolean flag = false;
		String[] arrDevices = getMemoryDeviceNames();
		for (int i = 0; i < arrDevices.length; i++) {
			if (name.equals(arrDevices[i])) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns "" rather than null when the device is unknown, is not a board, or lacks the
	 * property.
	 */
	private String getProperty(String name, String search) {
		String res = null;
		String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
		for (int i = 0; i < devNames.length; i++) {
			if (name.equals(devNames[i])) {
				MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(name);
				if (isBoard(name)) {
					res = m.getProperty(search);
					if(res != null) return res;
				}
			}
		}
		res = "";
		return res;
	}

	/**
	 * Initialize the field values with defaults of device specified by
	 * m_MemoryDevice. If a particular field has no default or if there is a
	 * mismatch in the type of parameter, the corresponding field will not be
	 * changed.
	 */
	private void setMemoryDeviceDefaults() {
		debug("---------- setMemoryDeviceDefaults----------");
		debug("inside setMemoryDeviceDefaults init = " + init);
		String strDeviceName = (String) m_MemoryDevice.getValue();
		debug("The memory device is:" + strDeviceName);
		debug("Device Max Width: " + m_objDevice.getMaxWidth());
		debug("The value stored in the private is: "
				+ m_DeviceMaxWidth.getValue());

		// this does nothing for custom memory devices
		if (((String) strDeviceName).equals("Custom"))
			return;

		// disable notifications
		disableNotifications();

		// set initialization flag
		m_booInitializing = true;

		// obtain device with particular device name from memory device reader
		MemoryDevice objDevice = (MemoryDevice) m_objMemDeviceReader
				.getMemoryDevice(strDeviceName);

		setIntPropertyDefault(objDevice, "chipselects", m_Chipselects);
		setIntPropertyDefault(objDevice, "bankbits", m_Banks);

		// parseInt throws NumberFormatException if "width" is absent or not numeric, and nothing
		// in this method catches it.
		int width = Integer.parseInt(objDevice.getProperty("width"));
		debug("The read width is: " + width);
		if (m_IsBoard.getBooleanValue()) { // Board Clicked
			m_BoardMaxWidth.setValueSilent(width);
			if (width <= m_DeviceMaxWidth.getIntegerValue()) { // The device
																// width is
																// less than
																// what's
																// possible
				debug("Break 1");
				// Valid widths are the multiples of DQ-per-DQS up to the board width. Example:
				// width 64 with 8 DQ per DQS gives {8, 16, ..., 64}. Integer division drops any
				// remainder, and a width below DQ-per-DQS leaves no valid values.
				int[] range = new int[width / m_DQperDQS.getIntegerValue()];
				for (int i = 1; i < range.length + 1; i++) {
					range[i - 1] = i * m_DQperDQS.getIntegerValue();
				}
				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(range);
				// Device values replace the current ones only for a new wizard or a device change.
				// Otherwise the user's choices are kept.
				if (m_NewWiz.getValue().equals("true") || m_DeviceChanging) { // new wizard
					setIntPropertyDefault(objDevice, "width", m_Width);
					setIntPropertyDefault(objDevice, "boardTPDClock", m_BoardTPDClock);
					setIntPropertyDefault(objDevice, "boardTPDDQS", m_BoardTPDDQS);
				} else {
					setIntPropertyDefault(objDevice, m_Width
							.getValue(), m_Width);

		
					setIntPropertyDefault(objDevice, m_BoardTPDClock
							.getValue(), m_BoardTPDClock);
		
					setIntPropertyDefault(objDevice, m_BoardTPDDQS
							.getValue(), m_BoardTPDDQS);					 
				}
			}
		} else { // Device Clicked
			setIntPropertyDefault(objDevice, Integer.toString(1000), m_BoardTPDClock);
			setIntPropertyDefault(objDevice, Integer.toString(1000), m_BoardTPDDQS);
			if (width <= m_DeviceMaxWidth.getIntegerValue()) { // The device
																// width is less
																// than what's
																// possible
				int[] range = new int[m_objDevice.getMaxWidth()
						/ m_DQperDQS.getIntegerValue()];
				for (int i = 1; i < range.length + 1; i++) {
					range[i - 1] = i * m_DQperDQS.getIntegerValue();
				}
				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(range);
				if (m_NewWiz.getValue().equals("true") || m_DeviceChanging) { // new wizard
					setIntPropertyDefault(objDevice, "width", m_Width);
				} else {
					setIntPropertyDefault(objDevice, m_Width.getValue(),
							m_Width);
				}
			}
		}
		
		// The bulk of the device defaults load only for a new wizard or a device change.
		if (m_NewWiz.getValue().equals("true") || m_DeviceChanging) {
			debug("-----Setting property defaults-----");
			
		setByteGroupPropertyDefault(objDevice, "byte_groups");
		setIntPropertyDefault(objDevice, "colbits", m_Colbits);
		setIntPropertyDefault(objDevice, "rowbits", m_Rowbits);
		setIntPropertyDefault(objDevice, "dq_per_dqs", m_DQperDQS);
		setIntPropertyDefault(objDevice, "pch_bit", m_PCHbit);
		setBooleanPropertyDefault(objDevice, "reg_dimm", m_RegDIMM);
		setStringPropertyDefault(objDevice, "cas_latency", m_CASLatency);			
		setDoublePropertyDefault(objDevice, "clock_speed", m_Clock);
		setIntPropertyDefault(objDevice, "clock_pairs", m_ClockPairs);
		setIntPropertyDefault(objDevice, "trcd", m_TRCD);
		setIntPropertyDefault(objDevice, "tras", m_TRAS);
		// m_WriteToRead accepts only 1 to 3, so a device value outside that range is ignored
		// instead of being stored.
		setIntPropertyDefault(objDevice, "twtr", m_WriteToRead, true);
		setIntPropertyDefault(objDevice, "twr", m_TWR);
		setIntPropertyDefault(objDevice, "trp", m_TRP);
		setIntPropertyDefault(objDevice, "trfc", m_TRFC);
		setIntPropertyDefault(objDevice, "tmrd", m_TMRD);
		setDoublePropertyDefault(objDevice, "trefi", m_UserTREFI);
		setDoublePropertyDefault(objDevice, "tinit_time", m_UserTINIT);
		setIntPropertyDefault(objDevice, "tDQSQ", m_TDQSQ);
		setIntPropertyDefault(objDevice, "tQHS", m_TQHS);
		setIntPropertyDefault(objDevice, "tDQSCK", m_TDQSCK);
		setIntPropertyDefault(objDevice, "tAC", m_TAC);
		setDoublePropertyDefault(objDevice, "fmax_at_cl5", m_CL5FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl4", m_CL4FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl3", m_CL3FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl25", m_CL25FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl2", m_CL2FMax);
		setIntPropertyDefault(objDevice, "tCK_MAX", m_TCK);
		setIntPropertyDefault(objDevice, "tDS", m_TDS);
		setIntPropertyDefault(objDevice, "tDH", m_TDH);
		setDoublePropertyDefault(objDevice, "tDQSS_MIN", m_TDQSSMin);
		setDoublePropertyDefault(objDevice, "tDQSS_MAX", m_TDQSSMax);
		}

		debug("---End of setting property defaults-----");

		// unset initialization flag
		m_booInitializing = false;

		// re-enable notifications
		enableNotifications();
		updateTiming();
		debug("---------- END setMemoryDeviceDefaults END----------");
	}

	/**
	 * A null, empty or non-numeric property leaves the field unchanged. The value is not
	 * range-checked here.
	 */
	private void setIntPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableIntegerPrivate objPrivate) {
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue))
				objPrivate.setValueSilent(Integer.parseInt(strValue));
		} catch (NumberFormatException e) {
		}
	}

	private void setIntPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableIntegerPrivate objPrivate,
			boolean checkRange) {
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue)) {
				if (checkRange) {
					Range objRange = objPrivate.getRange();
					if (objRange != null && !objRange.isInRange(strValue))
						return;
				}
				objPrivate.setValueSilent(Integer.parseInt(strValue));
			}
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * A value the field rejects with OutOfRangeException leaves the field unchanged.
	 */
	private void setBooleanPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableBooleanPrivate objPrivate) {
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue))
				objPrivate.setValue(strValue);
		} catch (OutOfRangeException e) {
		}
	}

	private void setStringPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableStringPrivate objPrivate) {
		String strValue = objDevice.getProperty(strPropertyName);
		if (strValue != null && !"".equals(strValue))
			objPrivate.setValueSilent(strValue);
	}

	/**
	 * Only boards take byte groups from the device file. Devices take them from
	 * m_DefaultByteGroup, and the property name is then unused.
	 */
	private void setByteGroupPropertyDefault(MemoryDevice objDevice,
			String strPropertyName) {
		if (m_IsBoard.getBooleanValue()) {
			String strValue = objDevice.getProperty(strPropertyName);
			if (strValue != null && !"".equals(strValue)) {
				debug("Setting the byte-gruops with: " + strValue);
				m_objDevice.setDefaultPlacement(strValue);

			}
		} else {
			debug("Setting the byte-gruops with the m_DefaultByteGroup private: "
					+ m_DefaultByteGroup.getValue());
			m_objDevice.setPlacements(m_DefaultByteGroup.getValue());
		}
	}

	/**
	 * A parse failure prints a stack trace and leaves the field unchanged.
	 */
	private void setDoublePropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableDoublePrivate objPrivate) {
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue))
				objPrivate.setValueSilent((Double.parseDouble(strValue)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get description of device specified via m_MemoryDevice.
	 * 
	 * @return Device description (if available)
	 */
	public String getDeviceDescription() {

		String strDeviceName = (String) m_MemoryDevice.getValue();

		// obtain device description of custom memory device
		if (((String) strDeviceName).equals("Custom"))
			return "Custom memory device";

		// obtain device with particular device name from memory device reader
		MemoryDevice objDevice = (MemoryDevice) m_objMemDeviceReader
				.getMemoryDevice(strDeviceName);

		// if device not found it may be custom memory device
		if (objDevice == null)
			return "Custom memory device";

		// obtain stored device description
		String strDescription = objDevice.getProperty("description");

		// An empty description is returned as is; only a missing one gets the placeholder.
		if (strDescription == null)
			return "No description";
		else
			return strDescription;
	}
	
	/**
	 * Leaves the cycle fields alone while timings are overridden. Each pair is a cycle field and
	 * the timing it must cover.
	 */
	private void updateCyclesValues() {
		if(m_OverrideTimings.getBooleanValue())
			return;
		WriteableIntegerPrivate[][] arrPrivates = {
				{m_RowPrecharge, m_TRP},
				{m_RAStoCAS, m_TRCD},
				{m_RefreshCommand, m_TRFC},
				{m_WriteRecovery, m_TWR},
				{m_ACT_PCH, m_TRAS},
				{m_LoadMode, m_TMRD}};
		
		for (int i = 0; i < arrPrivates.length; i++) {
			setToMinLegalValue(arrPrivates[i][0], arrPrivates[i][1]);
		}


		
		setToMinLegalmusValue(m_TREFI, m_UserTREFI);
		setToMinLegalmusValue(m_InitTime, m_UserTINIT);	
	}
	
	/**
	 * Converts a double target into cycles as trunc(target * clock) - 1, with no factor of 1000,
	 * unlike setToMinLegalValue. Example: trefi 7.8 at clock 100 gives 780, then 779. A result
	 * outside the range, even below its minimum, is replaced by the range maximum.
	 */
	private void setToMinLegalmusValue(WriteableIntegerPrivate objPrivateToSet, WriteableDoublePrivate objTargetToMeet) {
		double valuetomeet = objTargetToMeet.getDoubleValue();
		double period = 1 / m_Clock.getDoubleValue();
		double settingValue;
		settingValue = valuetomeet / period;
		int value = (int) settingValue - 1;
		WriteableContinuousIntegerRange objRange = (WriteableContinuousIntegerRange) objPrivateToSet.getRange();
		if (value >= objRange.getMin() && value <= objRange.getMax()){
			objPrivateToSet.setValueSilent(value);
		} else
			objPrivateToSet.setValueSilent(objRange.getMax());

	}
	
	/**
	 * Must use the same field pairs as updateCyclesValues, with the same 0.1 slack, so that values
	 * set there pass here.
	 */
	private boolean areTimingValuesMet() {
		
		WriteableIntegerPrivate[][] arrPrivates = {
				{m_RowPrecharge, m_TRP},
				{m_RAStoCAS, m_TRCD},
				{m_RefreshCommand, m_TRFC},
				{m_WriteRecovery, m_TWR},
				{m_ACT_PCH, m_TRAS},
				{m_LoadMode, m_TMRD}};
		
		for (int i = 0; i < arrPrivates.length; i++) {
			 double settingValue;
			 settingValue = ( 1 / m_Clock.getDoubleValue()) * arrPrivates[i][0].getIntegerValue();
			 settingValue = settingValue * 1000;
			 int valuetomeet = arrPrivates[i][1].getIntegerValue();
			 if (((valuetomeet - 0.1) > settingValue)) {
				 return false;
			 }
		}
		
		// The refresh interval is a ceiling, not a floor: TREFI cycles times the period must not
		// exceed the user value. Example: 779 / 100 = 7.79, which is within 7.8.
		double settingValue;
		settingValue = ( 1 / m_Clock.getDoubleValue()) * m_TREFI.getIntegerValue();
		double value = m_UserTREFI.getDoubleValue();
		if (value  < settingValue) {
			 return false;
		}
		
		return true;
	}
	

	
	/**
	 * Picks the smallest cycle count in the field's range whose duration covers the target, where
	 * one cycle counts as 1000 / clock. Example: clock 100 and trcd 20 give 10 per cycle, so 2 is
	 * chosen. The 0.1 slack lets an exact multiple count as met despite floating-point rounding.
	 * If no count in range is long enough, the range maximum is used.
	 */
	private void setToMinLegalValue(WriteableIntegerPrivate objPrivateToSet, WriteableIntegerPrivate objTargetToMeet) {
		double settingValue;
		
		WriteableContinuousIntegerRange objRange = (WriteableContinuousIntegerRange) objPrivateToSet.getRange();
		int valuetomeet = objTargetToMeet.getIntegerValue();
		for(int i = objRange.getMin(); i <= objRange.getMax(); i++) {
			settingValue = ( 1 / m_Clock.getDoubleValue()) * i;
			settingValue = settingValue * 1000;
			if ((valuetomeet - 0.1) < settingValue) {
				objPrivateToSet.setValueSilent(i);
				return;
			}
			
		}
		objPrivateToSet.setValueSilent(objRange.getMax());
		
	}
	

	/**
	 * In silent mode, or with no base object, the message only reaches stderr, and only when
	 * complete debugging is on. The dialog title is the megawizard title followed by " v" and its
	 * version.
	 */
	private void displayError(String strMessage) {
		if (FlowConstants.isDebugComplete())
			System.err.println(strMessage);

		if (OBJBASE() != null) {
			if(!OBJBASE().getFlowManager().isSilentMode()) {
				String core = OBJBASE().getFlowManager().getStateMachine().getMegawizardTitle();
				String version = OBJBASE().getFlowManager().getStateMachine().getMegawizardVersion();
				JOptionPane.showMessageDialog(null, strMessage, core + " v" + version, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Shows the same silent-mode and base-object behaviour as displayError, but uses the default
	 * dialog title.
	 */
	private void displayInfo(String strMessage) {
		if (FlowConstants.isDebugComplete())
			System.err.println(strMessage);

		if (OBJBASE() != null) {
			if(!OBJBASE().getFlowManager().isSilentMode()) {
				JOptionPane.showMessageDialog(null, strMessage);
			}
		}
	}

}
