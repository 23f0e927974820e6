/*
 * Holds the settings of an RLDRAM II controller wizard as named netlist privates and keeps them
 * consistent with each other and with the target FPGA. It also derives the generated core's port
 * list from those settings. serialize checks the open project, then initialiseWizard queries
 * Quartus through temporary Tcl scripts whose output arrives in dataReceived, loads the memory
 * device table and the FPGA floor plan, and sets initFlag. After that, a change made through the
 * inner private types' setValue methods calls notifyListener, which routes by private name in
 * onNotifyListener to handlers that narrow ranges and set dependent privates, often setting off
 * further notifications. getPorts reads the resulting values to build the ports, and the trailing
 * file helpers patch the project's settings file and copy constraint scripts when the core sits in
 * a subfolder.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.rldram.ConstraintsPlugin;
import altera.qdrii.Device;
import altera.qdrii.DeviceParser;
import altera.ipbu.rldram.FpgaDevice;
import altera.ipbu.rldram.FpgaDeviceReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Acts as the ProcessListener for Quartus Tcl runs: checkQuartusVersion and getDeviceFromQuartus
 * pass this object to runQuartusTcl, and dataReceived collects the output text into tclOutput,
 * which is parsed once the run returns.
 */
public class RLDRAMModel extends ModelBaseClass implements ProcessListener {

  /**
   * Buffer shared by the two Tcl runs; each run replaces it with a fresh 2048-character buffer
   * before calling runQuartusTcl, dataReceived appends to it during the run, and the parsers read
   * it afterwards.
   */
  StringBuffer tclOutput;

  /**
   * Floating-point private whose text input is length-checked and parsed, and whose numeric value
   * is bounded by an optional continuous range; a rejected value throws and leaves both the stored
   * value and the listeners untouched.
   */
  public class RangeDoublePrivate extends WriteableDoublePrivate
  {
    private Range r;
    private int maxChars;

    public RangeDoublePrivate(String name, double value, int maxChars, Range r)
    {
      super(RLDRAMModel.this, name, value);
      this.maxChars = maxChars;
      this.r = r;
    }
    /**
     * Leaves the range null and maxChars at zero; setValue(double) then stores any value, while
     * setValue(String) rejects any non-empty string that differs from the current one.
     */
    public RangeDoublePrivate(String name, int value)
    {
      super(RLDRAMModel.this, name, value);
    }

    /**
     * Text entry path: null throws, unchanged text returns with no notification, and otherwise the
     * length and numeric checks run before the range check in setValue(double). With maxChars 10,
     * for example, "300.5" passes both checks and is stored as 300.5.
     */
    public void setValue(String strValue)
    throws NullPointerException, IllegalArgumentException, OutOfRangeException
    {
      if (strValue == null) {
        throw new NullPointerException("Value passed to UsefulWriteableDoublePrivate must not be null");
      }
      // If the value is being set to its current value, do nothing.
      if ((m_szValue != null) && (m_szValue.equals(strValue))) {
        return;
      }
      if ((strValue.length() > maxChars)) {
        throw new IllegalArgumentException("Please enter " + maxChars + " characters or fewer");
      }
      double value;
      try {
        value = Double.parseDouble(strValue);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Please enter a numeric value");
      }
      setValue(value);
    }

    /**
     * The bounds come from casting the range to WriteableContinuousIntegerRange, so a non-null
     * range must be of that type. For clockSpeed the bounds are 100 and 400: 99.9 throws, while
     * 400 is stored and then notifies.
     */
    public void setValue(double value)
      throws OutOfRangeException {
      // If range defined and new value is outside range then throw exception
      if ((r != null) && (((value < ((WriteableContinuousIntegerRange) r).getMin()) || (value > ((WriteableContinuousIntegerRange) r).getMax())))) {
        throw new OutOfRangeException("Please enter values between " + ((WriteableContinuousIntegerRange) r).getMin() + " and " + ((WriteableContinuousIntegerRange) r).getMax());
      }
      setValueSilent(value);
      notifyListener(this);
    }

  }

  /**
   * Integer private with the same text-entry rules as RangeDoublePrivate, but its range test uses
   * the range's own isInRange; only the four-argument constructor sets maxChars, and the others
   * leave it at zero.
   */
  public class RangeIntegerPrivate  extends WriteableIntegerPrivate
  {
    private int maxChars;
    public RangeIntegerPrivate(String name, int value, Range range, int maxChars) {
      super(RLDRAMModel.this, name, value, range);
      this.maxChars = maxChars;
    }
    public RangeIntegerPrivate(String name, int value) {
      super(RLDRAMModel.this, name, value);
    }
    public RangeIntegerPrivate(String name, int value, Range range) {
      super(RLDRAMModel.this, name, value, range);
    }
    public int getMaxChars() {
      return maxChars;
    }
    public void setEnabled(boolean enabled)
    {
      super.setEnabled(enabled);
    }
    public void setValue(String strValue)
    throws NullPointerException, IllegalArgumentException, OutOfRangeException
    {
      if (strValue == null) {
        throw new NullPointerException("Value passed to UsefulWriteableIntegerPrivate must not be null");
      }
      // If the value is being set to its current value, do nothing.
      if ((m_szValue != null) && (m_szValue.equals(strValue))) {
        return;
      }
      // If value is shorter than maximum then convert to integer.
      if ((strValue.length() > maxChars)) {
        throw new IllegalArgumentException("Please enter " + maxChars + " characters or fewer");
      }
      int value;
      try {
        value = Integer.parseInt(strValue);
      } catch (NumberFormatException e) {
        // Reached only when the text is not an int. A successful double parse means a decimal such
        // as "12.5" and gives the integer message, while a second failure such as "abc" gives the
        // numeric one. The IllegalArgumentException thrown inside this try is not a
        // NumberFormatException, so the inner catch does not swallow it.
        try {
          Double.parseDouble(strValue);
          throw new IllegalArgumentException("Please enter an integer value");
        } catch (NumberFormatException nfe) {
          throw new IllegalArgumentException("Please enter a numeric value");
        }
      }
      setValue(value);
    }
    /**
     * The min and max in the message come from a cast to WriteableContinuousIntegerRange. For
     * initTime, whose range is 16 to 80000, a value of 15 throws with those bounds, while 16 is
     * stored and notifies.
     */
    public void setValue(int value)
      throws OutOfRangeException {
      // If range defined and new value is outside range then throw exception
      if ((m_range != null) && (!m_range.isInRange("" + value))) {
        int min = ((WriteableContinuousIntegerRange) m_range).getMin();
        int max = ((WriteableContinuousIntegerRange) m_range).getMax();
        throw new OutOfRangeException("Please enter values between " + min + " and " + max);
      }
      setValueSilent(value);
      notifyListener(this);
    }

  }

  /**
   * Double private that throws OutOfRangeException when it has a range that rejects the value, and
   * otherwise stores and notifies; the range test compares the value's decimal string form.
   */
  public class XDoublePrivate  extends WriteableDoublePrivate
  {
    public XDoublePrivate(String name, int value) {
      super(RLDRAMModel.this, name, value);
    }
    public void setValue(double value) throws OutOfRangeException {
      if ((m_range != null) && !m_range.isInRange("" + value)) {
        throw new OutOfRangeException(value + " is out of range for private " + m_szName);
      }
      setValueSilent(value);
      notifyListener(this);
    }
  }


  /**
   * Integer private that only prints an out-of-range value to standard output, then still stores
   * it and notifies, so narrowed ranges do not stop assignments such as those made in
   * setDataBusWidthRange.
   */
  public class XIntegerPrivate  extends WriteableIntegerPrivate
  {
    public XIntegerPrivate(String name, int value)
    {
      super(RLDRAMModel.this, name, value);
    }

    public XIntegerPrivate(String name, int value, Range range)
    {
      super(RLDRAMModel.this, name, value, range);
    }

    public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
    }

    public void setValue(int value) {
      if ((m_range != null) && !m_range.isInRange("" + value)) {
        System.out.println(value + " is out of range for private " + m_szName);
      }
      setValueSilent(value);
      notifyListener(this);
    }
  }

  /**
   * String private with the common null and no-change checks; like XIntegerPrivate it only prints
   * a value outside its range, then stores it anyway and notifies.
   */
  public class XStringPrivate  extends WriteableStringPrivate
  {
    public XStringPrivate(String name)
    {
      super(RLDRAMModel.this, name);
    }

    public XStringPrivate(String name, String value)
    {
      super(RLDRAMModel.this, name, value);
    }

    public XStringPrivate(String name, String value, Range range)
    {
      super(RLDRAMModel.this, name, value, range);
    }

    public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
    }

    public void setValue(String strValue) {
      if (strValue == null) {
        throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null");
      }

      if ((m_szValue != null) && (m_szValue.equals(strValue)))
      {
        return;
      }

      // hasRange guards the call, so privates built without a range skip the check entirely.
      if (hasRange() && (!m_range.isInRange(strValue)))
      {
        System.out.println("-----" + strValue + "is out of range");
      }

      setValueSilent(strValue);

      notifyListener(this);
    }
  }

  /**
   * Boolean private set from text: modifyValue does the conversion and storing, an
   * OutOfRangeException from it is printed, and listeners are notified for every non-null input,
   * including one that was rejected.
   */
  public class XBooleanPrivate  extends WriteableBooleanPrivate
  {
    public XBooleanPrivate(String name, boolean value)
    {
      super(RLDRAMModel.this, name, value);
    }
    public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
    }

    public void setValue(String value)
    {
      if (value == null)
        throw new NullPointerException("Value passed to setValue cannot be null");
      if (hasRange() && (!getRange().isInRange(value))) {
        System.out.println(value + " is out of range for private " + m_szName);
      }

      try {
        modifyValue(value); } catch (OutOfRangeException e) {
        e.printStackTrace();
      }
      notifyListener(this);
    }
  }  

  /**
   * Parser for memory_types.dat, shared by memRange, setMemoryDevices and every handler that looks
   * up the selected memory device's properties; updateSummary and setDeviceProperties guard
   * against a null device from getDevice.
   */
  DeviceParser deviceParser = new DeviceParser();

  /**
   * Top-level entity name reported by the project's Tcl query; setDeviceAndFamilyFromQuartus
   * decides from it what topLevel holds.
   */
  private String strProjectTopLevelName;

  /**
   * Wizard state marker: "no_State" marks a new variation and becomes "true" for the rest of
   * initialiseWizard, then "false" once initialisation ends; readFpgaDeviceConstraint,
   * ensureDevice and the enable_capture_clk handler branch on these strings.
   */
  public XStringPrivate newWiz = new XStringPrivate("new_Wizard");

  /**
   * Set only for a new variation, in which case validate insists on the three example-design check
   * boxes.
   */
  boolean editmode;
  //MESSAGE PRIVATES
  public RangeDoublePrivate clockSpeed = new RangeDoublePrivate("clock_freq_in_mhz", 300, 10, new WriteableContinuousIntegerRange(this, 100, 400));

  /**
   * Target FPGA part split into device, package and speed grade; setDeviceAndPackage overwrites
   * them silently from the project's DEVICE assignment, and getFloorPlanName builds the floor plan
   * file name from device and package.
   */
  public XStringPrivate device = new XStringPrivate("device", "EP2S180");
  public XStringPrivate pkg = new XStringPrivate("package", "F1508");
  public XStringPrivate speedGrade = new XStringPrivate("speed_grade", "C3");
  public XStringPrivate family = new XStringPrivate("family", "Stratix II", new WriteableDiscreteStringRange(this, new String[] { "Stratix II", "Stratix II GX", "HardCopy II" }));

  /**
   * Parts of the companion migration device, filled by setMigrationDevice from the
   * MIGRATION_DEVICE query or reset to "NONE"; readFpgaDeviceConstraint names the second floor
   * plan file from migDevice and migPkg.
   */
  public XStringPrivate migDevice = new XStringPrivate("mig_device", "NONE");
  public XStringPrivate migPkg = new XStringPrivate("mig_package", "NONE");
  public XStringPrivate migSpeedGrade = new XStringPrivate("mig_speed_grade", "NONE");
  public XStringPrivate migFamily = new XStringPrivate("mig_family", "NONE");

  /**
   * Space-separated byte group lists for the migration device; checkByteGroupsSettings keeps only
   * the groups that also exist on the main device.
   */
  public XStringPrivate migDefByteGroup = new XStringPrivate("mig_defaultByteGroups", "default_value");
  public XStringPrivate migByteGroups = new XStringPrivate("mig_ByteGroups", "default_value");

  /**
   * Label privates carry only text; their enabled state is switched together with the control they
   * describe, for example initLabel with initTime in setManualClockCycles.
   */
  public XStringPrivate addrLabel = new XStringPrivate("address_and_command_label", "Total number of address and command buses from FPGA to memory for multiple devices:");
  public XStringPrivate initLabel = new XStringPrivate("num_init_clock_cycles_label", "Number of initialization clock cycles:");
  public XStringPrivate phaseLabel = new XStringPrivate("phase_label", "Dedicated address and command clock PLL phase offset:");
  public XStringPrivate fedbackLabel = new XStringPrivate("fedback_label", "Fedback PLL phase offset:");
  public XStringPrivate varLabel = new XStringPrivate("variation_label", "Hierarchy path to RLDRAM II controller datapath:");

  //TOP LEVEL PRIVATES
  public XStringPrivate topLevel = new XStringPrivate("toplevel_name", "rldram_example_top");
  /**
   * Set from the flow manager's netlist top in setVariationName and used as the prefix of the
   * simgen file name and of the manual hierarchy path.
   */
  public XStringPrivate variation = new XStringPrivate("wrapper_name");
  public XStringPrivate simgen_file= new XStringPrivate("simgen_file");
  public XBooleanPrivate updateTopLevel = new XBooleanPrivate("update_toplevel", true); 
  public XBooleanPrivate addConstraints = new XBooleanPrivate("run_add_constraints", true);
  public XBooleanPrivate generatePLL = new XBooleanPrivate("generate_pll", true);
  public XBooleanPrivate manHierCtrl = new XBooleanPrivate("manual_hierarchy_control", false);
  public XStringPrivate varPath = new XStringPrivate("variation_path");
  public XStringPrivate pinPrefix = new XStringPrivate("ddr_pin_prefix","rldramii_"); 

  //PARAMETER SETTINGS PRIVATES
  //MEMORY PARAMETER PRIVATES
  public XBooleanPrivate ddioMemoryClocks = new XBooleanPrivate("ddio_memory_clocks", true);
  /**
   * Bits per QK group; its value selects which entry of a device's device_width list applies, and
   * it scales both the floor plan's maximum width and the byte-group count.
   */
  public XIntegerPrivate bitsPerQK = new XIntegerPrivate("mem_dq_per_dqs", 9,  new WriteableDiscreteIntegerRange(this, new int[] { 8, 9, 16, 18 }));
  /**
   * Memory device range that reloads memory_types.dat on every check and replaces its valid values
   * with every device name before searching, so a narrower list set by filterMemoryDeviceList is
   * replaced whenever isInRange runs.
   */
  public WriteableDiscreteStringRange memRange = new WriteableDiscreteStringRange(this) {
    public boolean isInRange(String strValue)
    {
      // The data file sits in the constraints folder under the parent of the flow manager's
      // library directory.
      String dir = new File(OBJBASE().getFlowManager().getLibDirectory()).getParent();
      String memDevices = dir+File.separator+"constraints"+File.separator+"memory_types.dat";
      deviceParser.getDevices(memDevices);
      super.setValidValues(deviceParser.getDeviceNames());
      for (Enumeration e = elements(); e.hasMoreElements(); ) {
        if (e.nextElement().equals(strValue)) {
          return true;
        }
      }
      return false;
    }
  };
  /**
   * Selected memory device; setMemoryDevices replaces the "Custom" default, and a change runs the
   * memory_device handler, which copies that device's properties and ranges into the other
   * privates.
   */
  public XStringPrivate memDevice = new XStringPrivate("memory_device", "Custom", memRange); 
  public XStringPrivate voltage = new XStringPrivate("memory_interface_voltage", "1.8", new WriteableDiscreteStringRange(this, new String[] { "1.5", "1.8" }));
  public XStringPrivate dataMode = new XStringPrivate("rldramii_mode", "narrow", new WriteableDiscreteStringRange(this, new String[] { "narrow", "wide" }));
  public XStringPrivate dataInterface = new XStringPrivate("type", "cio", new WriteableDiscreteStringRange(this, new String[] { "cio", "sio" }));
  /**
   * Memory data bus width; setDataBusWidthRange replaces this list with multiples of the device
   * width up to the floor plan's maximum, and getPorts derives the port widths from it.
   */
  public XIntegerPrivate dataBusWidth = new XIntegerPrivate("memory_width", 9,  new WriteableDiscreteIntegerRange(this, new int[] { 8, 9, 16, 18, 24, 27, 32, 36, 40, 45, 48, 54, 56, 63, 64, 72 }));
  public XIntegerPrivate deviceWidth = new XIntegerPrivate("device_width", 9);
  public XIntegerPrivate outputClocks = new XIntegerPrivate("num_output_clocks", 1, new WriteableDiscreteIntegerRange(this, new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
  public XIntegerPrivate memDevices = new XIntegerPrivate("number_memory_devices", 1,  new WriteableDiscreteIntegerRange(this, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 }));
  public XIntegerPrivate addressBits = new XIntegerPrivate("mem_addr_bits", 21,  new WriteableDiscreteIntegerRange(this, new int[] { 18, 19, 20, 21 }));
  public XBooleanPrivate manClockCycle = new XBooleanPrivate("manual_clock_cycle", false);
  public XStringPrivate dqsMode = new XStringPrivate("per_dqs_mode", "DQ per DQS:", new WriteableDiscreteStringRange(this, new String[] { "Q per DQS:", "DQ per DQS:" }));
  public XStringPrivate deviceName = new XStringPrivate("device_summary_name");
  /**
   * Summary value only: updateSummary keeps it at twice the data bus width, for example 36 for a
   * width of 18.
   */
  public XIntegerPrivate localDataWidthSummary = new XIntegerPrivate("local_data_width_summary", 0);
  public XIntegerPrivate addrCmdBuses = new XIntegerPrivate("number_addr_cmd_buses", 1,  new WriteableDiscreteIntegerRange(this, new int[] { 1, 2}));
  /**
   * Configuration 1 limits burstLength to 2 and 4, and burst length 8 removes configuration 1;
   * setBurstLengthRange and setMemoryConfigurationRange enforce this in both directions.
   */
  public XIntegerPrivate rldramConfig = new XIntegerPrivate("rldramii_configuration", 3,  new WriteableDiscreteIntegerRange(this, new int[] { 1,2,3, }));
  public XIntegerPrivate twl = new XIntegerPrivate("number_twl_cycles", 5,  new WriteableDiscreteIntegerRange(this, new int[] { 5,7,9 }));
  public XIntegerPrivate trc = new XIntegerPrivate("number_trc_cycles", 4,  new WriteableDiscreteIntegerRange(this, new int[] { 4,6,8 }));
  public XBooleanPrivate onDieTerm = new XBooleanPrivate("enable_on_die_termination", false);
  public XIntegerPrivate burstLength = new XIntegerPrivate("local_burst_len", 2,  new WriteableDiscreteIntegerRange(this, new int[] { 2,4,8 }));
  public XBooleanPrivate externalImp = new XBooleanPrivate("enable_external_impedance_matching", false);
  public XBooleanPrivate enableDLL = new XBooleanPrivate("enable_dll", true);
  /**
   * Initialisation cycles, computed from the device in setInitialisationTime unless manual clock
   * cycles are on; values outside 16 to 80000, or text longer than 10 characters, are rejected.
   */
  public RangeIntegerPrivate initTime = new RangeIntegerPrivate("initialisation_time", 16, new WriteableContinuousIntegerRange(this, 16, 80000), 10);
  public XBooleanPrivate dmPins = new XBooleanPrivate("enable_dm_pins", true);
  public XBooleanPrivate AddrCmdClk = new XBooleanPrivate("enable_addr_cmd_clk", true);

  //PIPELINE DATA REGISTER PRIVATES
  public XIntegerPrivate addrCmdStages = new XIntegerPrivate("number_pipeline_addr_cmd_stages", 0 ,  new WriteableDiscreteIntegerRange(this, new int[] { 0,1,2,3 }));
  public XIntegerPrivate wdataStages = new XIntegerPrivate("number_pipeline_wdata_stages", 0 ,  new WriteableDiscreteIntegerRange(this, new int[] { 0,1,2,3 }));
  public XIntegerPrivate rdataStages = new XIntegerPrivate("number_pipeline_rdata_stages", 0 ,  new WriteableDiscreteIntegerRange(this, new int[] { 0,1,2,3 }));
  //CLOCKS PANEL PRIVATES
  public XStringPrivate addrCmdClk = new XStringPrivate("addr_cmd_clk", "System", new WriteableDiscreteStringRange(this, new String[] { "System", "Write", "Dedicated" }));
  public XStringPrivate addrCmdNegEdge = new XStringPrivate("addr_cmd_negedge", "Falling",new WriteableDiscreteStringRange(this, new String[] { "Rising", "Falling" }));
  public XBooleanPrivate capClock = new XBooleanPrivate("enable_capture_clk", false);

  //BOARD SETTINGS PRIVATES
  public RangeIntegerPrivate pinFPGADQ = new RangeIntegerPrivate("pf_pin_load_on_dq", 3, new WriteableContinuousIntegerRange(this, 0, 100), 10);
  public RangeIntegerPrivate pinClk = new RangeIntegerPrivate("pf_pin_load_on_clk", 3, new WriteableContinuousIntegerRange(this, 0, 100), 10);
  public RangeIntegerPrivate pimCmd = new RangeIntegerPrivate("pf_pin_load_on_cmd", 5, new WriteableContinuousIntegerRange(this, 0, 100), 10);
  /**
   * Feedback PLL phase; setDQSMode enables it only with a capture clock, and initialiseWizard
   * forces it to 0 and disables it in the HardCopy case.
   */
  public RangeIntegerPrivate pllPhase = new RangeIntegerPrivate("fb_pll_phase", 75, new WriteableContinuousIntegerRange(this, -180, 180), 10);
  public XBooleanPrivate migBytegroup = new XBooleanPrivate("migratable_bytegroups", false);
  public RangeIntegerPrivate pllPhaseOffset = new RangeIntegerPrivate("addr_cmd_pll_phase", -90, new WriteableContinuousIntegerRange(this, -180, 180), 10);

  /**
   * DLL settings chosen by clock frequency in setDllSettings; these defaults equal the values of
   * the 240 MHz and above band.
   */
  public XStringPrivate dllPhase = new XStringPrivate("stratixii_dqs_phase", "7200");
  public XStringPrivate dllPhaseOut = new XStringPrivate("stratixii_dqs_out_mode", "delay_chain2");
  public XStringPrivate dllDelayChain = new XStringPrivate("stratixii_delay_chain_length","10");

  /**
   * Byte group placements; "default_value" marks a list not yet assigned, which the byte-group
   * step at the end of onNotifyListener checks before setting floorplanFlag.
   */
  public XStringPrivate defaultByteGroup = new XStringPrivate("default_ByteGroups", "default_value");
  public XStringPrivate boardByteGroup = new XStringPrivate("board_ByteGroups", "default_value");
  public XBooleanPrivate isBoard = new XBooleanPrivate("board",false);
  /**
   * Chosen byte group placements; "none" or empty means none are chosen, and
   * readFpgaDeviceConstraint then asks fpgaDevice to fill the private, otherwise it applies the
   * stored text as placements.
   */
  public XStringPrivate byteGroups = new XStringPrivate("byte_Groups", "none");
  /**
   * Records the floor plan file name when that file is not found.
   */
  protected WriteableStringPrivate floorplanFileName = new WriteableStringPrivate(this, "floorplan_file", "none");

  public XStringPrivate tclPinFile = new XStringPrivate("tcl_pin_file", "none");
  public XIntegerPrivate backupCounter =  new XIntegerPrivate("backup_counter",1);

  /**
   * Floor plan data for the target FPGA, refilled by readFpgaDeviceConstraint and read for maximum
   * width, placements and byte groups.
   */
  private FpgaDevice fpgaDevice = new FpgaDevice(this);

  /**
   * Name of the floor plan file last read; onNotifyListener compares it with the name derived from
   * the current settings to detect that a different file is needed.
   */
  private String currentFloorPlan;
  /**
   * Version parsed from quartus_sh output; it stays 5.0 if no version line is found.
   */
  private double  quartusVersion = 5.0;
  /**
   * Set once byte groups for the floor plan have been applied and cleared whenever the floor plan
   * is reread; exposed through getFloorPlanFlag.
   */
  private boolean floorplanFlag = false;
  /**
   * Set by handlers whose changes affect the byte-group floor plan and exposed through
   * getLoadFloorPlan; initialiseWizard holds it true only while initialising a new variation.
   */
  private boolean loadFloorPlan = false;
  /**
   * False until serialize finishes initialiseWizard; while it is false, several handlers skip the
   * device and width updates.
   */
  private boolean initFlag = false;
  /**
   * Becomes false when a floor plan file is not found, and maxWidth then returns a fixed 216
   * instead of the device's value.
   */
  private boolean floorPlanAv = true;

  /**
   * Loads the stored privates through the base class, then ends the wizard on a missing project, a
   * project path with unsupported characters, or a wrapper named like the project, and only then
   * initialises. initFlag is set last, so handlers fired during initialisation take their
   * not-yet-initialised branches.
   */
  public void serialize(UserDataInterface udi, byte action, SharedObjectsInterface sharedObjects)
    throws Exception
  {
    System.out.println("-----Serialize-----");

    super.serialize(udi, action, sharedObjects);

    ensureValidProject();
    ensureValidProjectPath();
    ensureValidWrapperName();

    initialiseWizard();
    initFlag = true;
  }
  /**
   * The order of steps matters. The Quartus device query fills device, package and migrationDevice
   * before the floor plan is read from them, and the version check can end the wizard. The memory
   * table must be loaded before filterMemoryDeviceList uses it. For a new variation, newWiz stays
   * "true" until the end, so readFpgaDeviceConstraint passes overwrite as true.
   */
  private void initialiseWizard(){

    System.out.println("-----initialiseWizard-----");
    if(newWiz.getValue().equals("no_State")){
      newWiz.setValueSilent("true");
      loadFloorPlan = true;
      editmode = true;
    }else{
      editmode = false;
    }

    getDeviceFromQuartus();
    floorplanFlag = false;
    readFpgaDeviceConstraint();
    checkQuartusVersion();
    setMemoryDevices();
    setVariationName();
    setPLLPhaseOffsetMode();
    System.out.println("DEBUG: Migration device: "+migrationDevice);
    // HardCopy case: applies when the project family is HardCopy II, or when a migration device
    // exists and either family is HardCopy II. The capture clock and feedback phase are then
    // forced off and migratable byte groups on, all without notifications.
    if(((migrationDevice != null) || ((migrationDevice == null) && (family.getValue().equalsIgnoreCase("hardcopy ii")))) && 
       ((family.getValue().equalsIgnoreCase("hardcopy ii")) || (migFamily.getValue().equalsIgnoreCase("hardcopy ii")))){
      capClock.setEnabled(false);
      capClock.setValueSilent(false);
      migBytegroup.setValueSilent(true);
      migBytegroup.setEnabled(false);
      pllPhase.setEnabled(false);
      pllPhase.setValueSilent(0);
    }    

    filterMemoryDeviceList();
    loadFloorPlan = false;
    newWiz.setValueSilent("false");
  }

  /**
   * Takes the variation name from the flow manager. A simgen name that is empty or still the
   * generic wrapper name gets the variation as a prefix, so for a variation my_core the generic
   * name becomes my_core_auk_rldramii_controller_ipfs_wrapper.
   */
  private void setVariationName(){
    System.out.println("-----setVariationName");
    String fileName = OBJBASE().getFlowManager().getProjectDirectory()+"/"+(getCoreRefPath(OBJBASE().getFlowManager().getProjectDirectory(),OBJBASE().getFlowManager().getOutputDirectory()));
    variation.setValue(OBJBASE().getFlowManager().getNetlistTop());
    if(simgen_file.getValue().equals("auk_rldramii_controller_ipfs_wrapper") || simgen_file.getValue().equals("")) {
        simgen_file.setValue(variation.getValue()+"_"+simgen_file.getValue());
    }
  }
  
  /**
   * A capture clock enables the feedback label, the migratable byte-group option and the feedback
   * phase; without one, migratable byte groups are also cleared silently.
   */
  private void setDQSMode(){
    System.out.println("-----setDQSMode");
    fedbackLabel.setEnabled(capClock.getBooleanValue());
    migBytegroup.setEnabled(capClock.getBooleanValue());
    pllPhase.setEnabled(capClock.getBooleanValue());
    if(capClock.getBooleanValue()==false){
      migBytegroup.setValueSilent(false);
    }
  }

  /**
   * Picks the DLL delay chain, phase and output mode from three frequency bands: 240 MHz and
   * above, 230 up to 240, and below 230. For example, 235 MHz selects 16, 9000 and delay_chain4.
   */
  private void setDllSettings(){
    System.out.println("-----setDllSettings");
    if(clockSpeed.getDoubleValue() >= 240){
      dllDelayChain.setValue("10");
      dllPhase.setValue("7200");
      dllPhaseOut.setValue("delay_chain2");
    }else if((clockSpeed.getDoubleValue() >= 230) && (clockSpeed.getDoubleValue() < 240)){
      dllDelayChain.setValue("16");
      dllPhase.setValue("9000");
      dllPhaseOut.setValue("delay_chain4");
    }else if(clockSpeed.getDoubleValue() < 230){
      dllDelayChain.setValue("16");
      dllPhase.setValue("6750");
      dllPhaseOut.setValue("delay_chain3");
    }
  }
  
  /**
   * Derives initialisation cycles from the selected device's initialization_time when manual clock
   * cycles are off. A missing device makes getProperty throw NullPointerException, which returns
   * with initTime unchanged.
   */
  private void setInitialisationTime(){
    System.out.println("-----setInitialisationTime");
    if(manClockCycle.getBooleanValue() == false){
     Device d = deviceParser.getDevice(memDevice.getValue());
     int init = 0;
     try{
       init = Integer.parseInt(d.getProperty("initialization_time"));
     }catch(NullPointerException e){
       return;
     }
      // Worked example at 300 MHz: mhzToPicoseconds gives 3333, the divisor is 3333 × 0.000001 =
      // 0.003333, and an initialization_time of 200 yields 60006 cycles. A result above 80000 is
      // rejected by initTime's range, and the exception is only printed.
      int clockPeriodPS = mhzToPicoseconds(clockSpeed.getDoubleValue());
      int cycles = (int) (init / ( clockPeriodPS * 0.000001));
      try{
        initTime.setValue(cycles);
      }catch(OutOfRangeException e){
        e.printStackTrace();
      }
    }
  }

  /**
   * Manual mode enables the entry and its label; switching it off recomputes the cycles from the
   * device at once.
   */
  private void setManualClockCycles(){
    System.out.println("-----setManualClockCycles");
    initTime.setEnabled(manClockCycle.getBooleanValue());
    initLabel.setEnabled(manClockCycle.getBooleanValue());
    if(manClockCycle.getBooleanValue() == false){
      setInitialisationTime();
    }
  }

  /**
   * The phase offset entry and its label are enabled only when the address and command clock is
   * "Dedicated".
   */
  private void setPLLPhaseOffsetMode(){
    System.out.println("-----setPLLPhaseOffsetMode");
    if(addrCmdClk.getValue().equals("Dedicated")){
      pllPhaseOffset.setEnabled(true);
      phaseLabel.setEnabled(true);
    }else{
      pllPhaseOffset.setEnabled(false);
      phaseLabel.setEnabled(false);
    }
  }

  /**
   * Write data pipeline depth follows the address and command pipeline depth, with notification.
   */
  private void setWriteDataPipelineRegister(){
    System.out.println("-----setWriteDataPipelineRegister");
    wdataStages.setValue(addrCmdStages.getIntegerValue());
  }

  /**
   * Matches the DQS label to the interface: common I/O uses "DQ per DQS:", separate I/O uses "Q
   * per DQS:".
   */
  private void setDataInterface(){
    if (dataInterface.getValue().equals("cio")) {
      dqsMode.setValue("DQ per DQS:");
    } else {
      dqsMode.setValue("Q per DQS:");
    }
  }

  /**
   * Manual control fills a default hierarchy path from the variation name, which for my_core is
   * my_core_wrapper:my_core|my_core_auk_rldramii_datapath:rldramii_io|; otherwise a fixed note is
   * stored. The path is set silently, while the note is set with notification.
   */
  private void setVariationPathPanel(){
    System.out.println("-----setVariationPathPanel");
    boolean enabled = manHierCtrl.getBooleanValue();
    if (enabled) {
      varPath.setValueSilent(variation.getValue()+"_wrapper"+":"+
                             variation.getValue()+"|"+
                             variation.getValue()+"_auk_rldramii_datapath:rldramii_io|");
    } else {
      varPath.setValue("Extracted by Quartus Prime synthesis");
    }
    varPath.setEnabled(enabled);
    varLabel.setEnabled(enabled);
  }

  /**
   * Looks up TWL and TRC for the current configuration in the device's parallel lists. With
   * configuration 2, a configuration list of 1,2,3 and a TWL list of 5,7,9, index 1 gives TWL 7. A
   * configuration not in the list falls back to index 0, and both values are set silently, so no
   * further handlers run.
   */
  private void setTWLAndTRC(){
    System.out.println("-----setTWLAndTRC");
    int memConfigIndex = 0;

    Device d = deviceParser.getDevice(memDevice.getValue());
    int[] memConfigRange = parseDiscreteRange( d.getProperty("configuration") );
    int[] twlRange = parseDiscreteRange( d.getProperty("twl_cycles") );
    int[] trcRange = parseDiscreteRange( d.getProperty("trc_cycles") );

    for ( int i = 0; i < memConfigRange.length; i++ ) {
      if ( rldramConfig.getIntegerValue() == memConfigRange[i] ) {
        memConfigIndex = i;
      }
    }

    twl.setValueSilent( twlRange[memConfigIndex] );
    trc.setValueSilent( trcRange[memConfigIndex] );
  }

  /**
   * Refreshes the summary privates after every notification. The local data width is twice the bus
   * width, and the device summary name joins the second to sixth words of the device's
   * description, which therefore needs at least six words.
   */
  private void updateSummary(){
    localDataWidthSummary.setValueSilent(dataBusWidth.getIntegerValue()*2);

    Device d = deviceParser.getDevice(memDevice.getValue());
    if(d!=null){
      StringTokenizer st = new StringTokenizer(d.getProperty("description"));
      String[] tokens = new String[st.countTokens()];
      for(int i=0; i< tokens.length; i++){
        tokens[i] = (String)st.nextElement();
      }
      StringBuffer devName = new StringBuffer();
      for(int i=1;i<6;i++){
        devName.append(tokens[i]);
        devName.append(" ");
      }  
      deviceName.setValue(devName.toString().trim());
    }
  }

  /**
   * Burst length 8 removes configuration 1 from the current list, so 1,2,3 becomes 2,3, and an
   * excluded value falls back silently to the first remaining entry; other burst lengths restore
   * the device's full configuration list.
   */
  private void setMemoryConfigurationRange(){
    System.out.println("-----setMemoryConfigurationRange");
    if(burstLength.getIntegerValue() == 8){
      WriteableDiscreteIntegerRange r = (WriteableDiscreteIntegerRange)rldramConfig.getRange();
      Enumeration e = r.elements();
      List l = new ArrayList();
      while(e.hasMoreElements()){
        Integer element = (Integer)e.nextElement();
        if(element.intValue() != 1){
          l.add(element);
        }
      }
      int[] newRange = new int[l.size()];
      for(int i=0;i< l.size();i++){
        newRange[i] = ((Integer)l.get(i)).intValue();
      }
      r.setValidValues(newRange);
      // setValueSilent skips onNotifyListener, so the TWL and TRC lookup tied to
      // rldramii_configuration does not run for this change.
      if(!r.isInRange(rldramConfig.getValue())){
        rldramConfig.setValueSilent(newRange[0]);
      }
    }else{
      Device d = deviceParser.getDevice(memDevice.getValue());
      try{
        modifyPrivateRange(rldramConfig, "configuration", d);
      }catch(OutOfRangeException e){
        e.printStackTrace();
      }
    }
  }

  /**
   * Configuration 1 limits burst length to 2 and 4, and an excluded 8 falls back silently to 4;
   * other configurations restore the device's burst_length list.
   */
  private void setBurstLengthRange(){
    System.out.println("-----setBurstLengthRange");
    if(rldramConfig.getIntegerValue() == 1){
      WriteableDiscreteIntegerRange r = (WriteableDiscreteIntegerRange)burstLength.getRange();
      int[] newRange = new int[] { 2,4 };
      r.setValidValues( newRange );
      if(!r.isInRange(burstLength.getValue())){
        burstLength.setValueSilent(newRange[newRange.length-1]);
      }
    }else{
      Device d = deviceParser.getDevice(memDevice.getValue());
      try{
        modifyPrivateRange(burstLength, "burst_length", d);
      }catch(OutOfRangeException e){
        e.printStackTrace();
      }
    }
  }

  /**
   * A single device needs only one address and command bus, so the count is forced to 1 and the
   * combo and its label are disabled; more devices enable both again.
   */
  private void disableAddressAndCommandBusesCombo(){
    System.out.println("-----disableAddressAndCommandBusesCombo");
    if(memDevices.getIntegerValue() == 1){
      addrCmdBuses.setValue(1);
      addrCmdBuses.setEnabled(false);
      addrLabel.setEnabled(false);
    }else{
      addrCmdBuses.setEnabled(true);
      addrLabel.setEnabled(true);
    }
  }

  /**
   * Narrows the memory device list to devices whose width for the current bits per QK fits within
   * maxWidth. Each device's mem_dq_per_dqs and device_width lists are parallel: with bits per QK
   * 18 and lists 9,18 and 18,36, index 1 gives width 36, which is kept only if maxWidth is at
   * least 36. A bits-per-QK value not in the list uses index 0.
   */
  private void filterMemoryDeviceList(){
    System.out.println("-----filterMemoryDeviceList");
    int maxWidth = maxWidth();
    List newDeviceRange = new ArrayList();

    String[] devices = deviceParser.getDeviceNames();
    for(int i=0;i< devices.length; i++){
      int memDQComponentIndex = 0;
      Device d = deviceParser.getDevice(devices[i]);
      int[] memDQRange = parseDiscreteRange( d.getProperty("mem_dq_per_dqs") );

      for ( int j = 0; j < memDQRange.length; j++ ) { 
        if ( bitsPerQK.getIntegerValue() == memDQRange[j] ) {
          memDQComponentIndex = j;
        }
      }
      int deviceWidth = parseDiscreteRange( d.getProperty("device_width") )[memDQComponentIndex];
      System.out.println("---------DEVICE:       "+devices[i]);
      System.out.println("---------MAX WIDTH:    "+maxWidth);
      System.out.println("---------DEVICE WIDTH: "+deviceWidth);

      if(deviceWidth <= maxWidth){
        System.out.println("---------included\n");
        newDeviceRange.add(devices[i]);
      }
    }
    WriteableDiscreteStringRange r = (WriteableDiscreteStringRange)memDevice.getRange();
    // When no device is kept, toArray receives a one-element array and returns it holding a single
    // null.
    r.setValidValues((String[])newDeviceRange.toArray(new String[1]));
  }  

  /**
   * Without DDIO memory clocks only 1 to 3 clock pairs are offered and the count is reset to 1;
   * with them, 1 to 8 are offered.
   */
  private void setClockPairRange(){
    if(ddioMemoryClocks.getBooleanValue()==false){
      WriteableDiscreteIntegerRange r = (WriteableDiscreteIntegerRange)outputClocks.getRange();
      r.setValidValues(new int[] {1,2,3});
      outputClocks.setValue(1);
    }
    else{
      WriteableDiscreteIntegerRange r = (WriteableDiscreteIntegerRange)outputClocks.getRange();
      r.setValidValues(new int[] {1,2,3,4,5,6,7,8});
    }
  }

  /**
   * Runs the dependency handlers before the base class notification, so other listeners see the
   * privates after this model has updated them.
   */
  protected void notifyListener(NetlistPrivate source){
    onNotifyListener(source);
    super.notifyListener();
  }

  /**
   * Central dependency dispatcher, called on every notified private change and keyed by private
   * name. Handlers may set other privates with notification, which re-enters this method;
   * setDataBusWidthRange, for example, sets number_memory_devices, whose handler finishes before
   * the outer call goes on. After the matched branch, it always refreshes the summary, rereads the
   * floor plan if its file name changed, and updates the byte groups.
   */
  public void onNotifyListener(NetlistPrivate source) {
    System.out.println("Source component: "+source.getName()+" value: "+source.getValue()+" loadFloorPlan: "+loadFloorPlan);

    if(source.getName().equals("ddio_memory_clocks")){
      setClockPairRange();
    }else if(source.getName().equals("local_burst_len")){
      setMemoryConfigurationRange();
    }else if(source.getName().equals("rldramii_configuration")){
      setTWLAndTRC();
      setBurstLengthRange();
    }else if(source.getName().equals("manual_hierarchy_control")){
      setVariationPathPanel();
    }else if(source.getName().equals("number_pipeline_addr_cmd_stages")){
      setWriteDataPipelineRegister();
    }else if(source.getName().equals("addr_cmd_clk")){
      setPLLPhaseOffsetMode();
    }else if(source.getName().equals("memory_device")){
      // A new memory device resets the device properties, the width range, the interface label,
      // TWL and TRC and the device list, and marks the floor plan for loading.
      loadFloorPlan = true;
      setDeviceProperties();
      setDataBusWidthRange();
      setDataInterface();
      setTWLAndTRC();
      filterMemoryDeviceList();
    }else if(source.getName().equals("mem_dq_per_dqs")){
      // Before initFlag is set, a bits-per-QK change only clears loadFloorPlan. After it, the bus
      // width is reset to the bits-per-QK value, for example 9 for x9, before the ranges are
      // recomputed.
      if(initFlag){
        loadFloorPlan = true;
        dataBusWidth.setValue(bitsPerQK.getIntegerValue());
        setDeviceProperties();
        setDataBusWidthRange();
      }else{
        loadFloorPlan = false;
      }
    }else if(source.getName().equals("memory_width")){
      // A width change rereads the floor plan before refiltering the device list, so the filter
      // uses the maximum width from the current file.
      loadFloorPlan = true;
      setDeviceProperties();
      setDataBusWidthRange();
      readFpgaDeviceConstraint();
      filterMemoryDeviceList();
    }else if(source.getName().equals("enable_capture_clk")){
      setDQSMode();
      if(initFlag){
        loadFloorPlan = true;
        setDeviceProperties();
        setDataBusWidthRange();
      }else{
        if(newWiz.getValue().equals("false")){
          loadFloorPlan = true;
          setDataBusWidthRange();
        }else{
          loadFloorPlan = false;
        }
      }
      floorplanFlag = false;
    }else if(source.getName().equals("migratable_bytegroups")){
      if(initFlag){
        loadFloorPlan = true;
        setDeviceProperties();
        setDataBusWidthRange();
      }else{
        loadFloorPlan = false;
      }
    }else if(source.getName().equals("clock_freq_in_mhz")){
      setInitialisationTime();
      setDllSettings();
    }else if(source.getName().equals("manual_clock_cycle")){
      setManualClockCycles();
    }else if(source.getName().equals("number_memory_devices")){
      disableAddressAndCommandBusesCombo();
      if(currentFloorPlan == null){
        System.out.println("DEBUG: get new floor plan");
        readFpgaDeviceConstraint();
        filterMemoryDeviceList();
      }
    }
    updateSummary();

    // A different floor plan name triggers a reread, for instance when bits per QK changes from 9
    // to 18 and _x9 becomes _x18. After initialisation the constraints plugin is also
    // reinitialised, and any error from that is only printed.
    if((currentFloorPlan != null) && (!currentFloorPlan.equals(getFloorPlanName()))){
      System.out.println("DEBUG: FLOORPLAN FILE CHANGED CLEARING THE BYTE GROUPS PRIVATE");
      floorplanFlag = false;
      readFpgaDeviceConstraint();
      if(initFlag){
        try {
          ConstraintsPlugin c = (ConstraintsPlugin)(Object)OBJBASE().getPluginManager().getPlugin("constraints");
          c.reinitialize();
        }catch(Exception e){
          e.printStackTrace();
        }
      }
    }

    // When byte groups are already chosen, a change of the byte_Groups private applies its text as
    // placements and may set floorplanFlag. Any other change resets the byte-group count to the
    // width divided by bits per QK, for example 36 / 9 = 4.
    if(fpgaDevice != null){
      if((!byteGroups.getValue().equals("none")) && (!byteGroups.getValue().equals(""))){
        if(source.getName().equals(byteGroups.getName())){
          System.out.println("DEBUG: SET THE BYTE GROUPS PRIVATE TO: "+source.getValue());
          fpgaDevice.setPlacements(source.getValue());
          if(((defaultByteGroup.getValue().equals("default_value")) || (boardByteGroup.getValue().equals("default_value"))) && (floorplanFlag == false)){
            floorplanFlag = true;
          }
        }else{
          fpgaDevice.setNumByteGroups(dataBusWidth.getIntegerValue()/bitsPerQK.getIntegerValue());
        }
      }  
    } 
  }

  /**
   * Accessors exposing the floor plan and initialisation flags.
   */
  public boolean getFloorPlanFlag(){
    return floorplanFlag;
  }

  public boolean getLoadFloorPlan(){
    return loadFloorPlan;
  }

  public void setLoadFloorPlan(boolean value){
    loadFloorPlan = value;
  }

  public boolean getInitFlag(){
    return initFlag;
  }

  /**
   * Builds the core's port list from the current settings, in the order of the adds. An invalid
   * width or type exception is printed, and the ports added up to that point are returned.
   */
  public NetlistPort[] getPorts(){
    System.out.println("-----getPorts");

    List portList = new ArrayList();
    int num_dqs;
    int mem_data_width;

    // Narrow mode: with width 9 and 9 bits per QK, num_dqs = 18 / 9 / 2 = 1 and the memory data
    // width is 9. Wide mode also divides by burst length: width 72, burst 2 and 9 bits per QK give
    // num_dqs = 144 / 2 / 9 / 2 = 4 and a memory width of 144 / 4 / 2 = 18. All divisions are
    // integer divisions.
    if ( dataMode.getValue().equals("narrow") ) {
      num_dqs         = (dataBusWidth.getIntegerValue()*2)/bitsPerQK.getIntegerValue()/2;
      mem_data_width  = (dataBusWidth.getIntegerValue()*2)/2;
    }
    else {
      num_dqs         = (dataBusWidth.getIntegerValue()*2)/burstLength.getIntegerValue()/bitsPerQK.getIntegerValue()/2;
      mem_data_width  = (dataBusWidth.getIntegerValue()*2)/(burstLength.getIntegerValue()*2)/2;
    }

    try {
      //controller
      // CLOCKS AND RESETS
      portList.add(new NetlistPort("clk", 1, 1));
      portList.add(new NetlistPort("write_clk", 1, 1));
      portList.add(new NetlistPort("reset_clk_n", 1, 1));
      portList.add(new NetlistPort("reset_addr_cmd_clk_n", 1, 1));
      portList.add(new NetlistPort("reset_read_clk_n", 1, memDevices.getIntegerValue()));

      //LOCAL INTERFACE PORTS - to in-system logic
      portList.add(new NetlistPort("local_write_req", 1, 1));
      portList.add(new NetlistPort("local_read_req", 1, 1));
      portList.add(new NetlistPort("local_addr", 1, addressBits.getIntegerValue()));
      portList.add(new NetlistPort("local_bank_addr", 1, 3));
      portList.add(new NetlistPort("local_wdata_req", 2)); //no width so "std_logic" and "std_logic_vector" is not casted out
      // Local write and read data are twice memory_width wide, for example 36 bits for a width of
      // 18.
      portList.add(new NetlistPort("local_wdata", 1, (dataBusWidth.getIntegerValue()*2)));
      portList.add(new NetlistPort("local_refresh_req", 1, 1));
      if ( (memDevices.getIntegerValue() - 1) == 0 ){
        portList.add(new NetlistPort(pinPrefix.getValue()+"qvld", 1, 1));
        portList.add(new NetlistPort("local_rdata_valid", 2, 1)); //no width so "std_logic" and "std_logic_vector" is not casted out
      }
      else {
        portList.add(new NetlistPort(pinPrefix.getValue()+"qvld", 1, memDevices.getIntegerValue()));
        portList.add(new NetlistPort("local_rdata_valid", 2, memDevices.getIntegerValue()));
      }
      portList.add(new NetlistPort("local_rdata", 2, (dataBusWidth.getIntegerValue()*2)));
      portList.add(new NetlistPort("local_init_done", 2));

      //FROM FPGA TO MEMORY PINS - to memory devices
      if ( (outputClocks.getIntegerValue()- 1) == 0 ) {
        portList.add(new NetlistPort(pinPrefix.getValue()+"clk", 2, 1));
        portList.add(new NetlistPort(pinPrefix.getValue()+"clk_n", 2, 1));
      }
      else{
        portList.add(new NetlistPort(pinPrefix.getValue()+"clk", 2, outputClocks.getIntegerValue()));
        portList.add(new NetlistPort(pinPrefix.getValue()+"clk_n", 2, outputClocks.getIntegerValue()));
      }
      // Adds one set of address, bank address, chip select, write enable and refresh ports per
      // address and command bus, suffixed _0, _1 and so on; the address width follows addressBits
      // and the bank address is 3 bits.
      for ( int i = 0 ; i < addrCmdBuses.getIntegerValue() ; i++ ) {
        portList.add(new NetlistPort(pinPrefix.getValue()+"a_"+i, 2, addressBits.getIntegerValue()));
        portList.add(new NetlistPort(pinPrefix.getValue()+"ba_"+i, 2, 3));
        portList.add(new NetlistPort(pinPrefix.getValue()+"cs_n_"+i, 2, 1));
        portList.add(new NetlistPort(pinPrefix.getValue()+"we_n_"+i, 2, 1));
        portList.add(new NetlistPort(pinPrefix.getValue()+"ref_n_"+i, 2, 1));
      }

      // ---- ONLY ON 36-TO-36 BIDIR ----
      if ( dataInterface.getValue().equals("cio") ) {
        // Common I/O gets a single dq port, while separate I/O gets separate d and q ports, each
        // of the memory data width.
        portList.add(new NetlistPort(pinPrefix.getValue()+"dq", 3, mem_data_width));
      }
      // ---- NOT ON 36-TO-36 BIDIR ----
      else {
        portList.add(new NetlistPort(pinPrefix.getValue()+"d", 2, mem_data_width));
        portList.add(new NetlistPort(pinPrefix.getValue()+"q", 1, mem_data_width));
      }
      // ---- ONLY WHEN ADDR CMD CLK IS SELECTED ----
      if (AddrCmdClk.getBooleanValue()) {
        portList.add(new NetlistPort("addr_cmd_clk", 1, 1));
      }
      // ---- ONLY WHEN DM PINS IS SELECTED ----
      if (dmPins.getBooleanValue()) {
        // The local data mask has two bits per memory device.
        portList.add(new NetlistPort("local_dm", 1, (memDevices.getIntegerValue() * 2)));
        if ( (memDevices.getIntegerValue() - 1) == 0 ) {
          portList.add(new NetlistPort(pinPrefix.getValue()+"dm", 2, 1));
        } else {
          portList.add(new NetlistPort(pinPrefix.getValue()+"dm", 2, memDevices.getIntegerValue()));
        }
      }
      // ---- ONLY WHEN IT IS A DQS CAPTURE MODE ----
      if (!capClock.getBooleanValue()) {
        // Without a capture clock, the delay control, one qk port of num_dqs bits and per-device
        // capture clocks are added; with one, only a 6-bit non-DQS capture clock is added.
        portList.add(new NetlistPort("dqs_delay_ctrl", 1, 6));
        if (( num_dqs - 1 ) == 0) {
          portList.add(new NetlistPort(pinPrefix.getValue()+"qk", 3, 1));
        } else {
          portList.add(new NetlistPort(pinPrefix.getValue()+"qk", 3, num_dqs));
        }

        if ( (memDevices.getIntegerValue() - 1) == 0 ) {
          portList.add(new NetlistPort("capture_clk", 2, 1));
        } else {
          portList.add(new NetlistPort("capture_clk", 2, memDevices.getIntegerValue()));
        }
      }
      else{
        portList.add(new NetlistPort("non_dqs_capture_clk", 1, 6));
      }

    } catch (NetlistInvalidWidthException e) {
      e.printStackTrace();
    } catch (NetlistInvalidTypeException e) {
      e.printStackTrace();
    }
    return ((NetlistPort[]) portList.toArray(new NetlistPort[portList.size()]));
  }

  public NetlistLibrary[] getLibraries()
  {
    System.out.println("-----getLibraries");
    return new NetlistLibrary[] { new NetlistLibrary("auk_rldramii_user_lib") };
  }

  /**
   * Looks for a flow command-line entry that starts with a dash and the name, and returns the text
   * after its first colon, so -foo:bar gives bar. Matching is by prefix, so -foobar:x also matches
   * foo. An entry without a colon returns the whole entry, and no match returns an empty string.
   */
  public String getCmdLinePrivate(String privateName) {
    System.out.println("-----getCmdLinePrivate");
    String[] privates = OBJBASE().getFlowManager().getCommandPrivates() ;
    String privateValue = "";

    for (int i=0; i< privates.length; i++) {
      if (privates[i].startsWith("-"+privateName)) {
        privateValue = privates[i].substring(privates[i].indexOf(':')+1);
        break;
      }
    }
    return privateValue;
  }

  /**
   * Copies the selected device's properties into interface type, address bits, initialisation
   * cycles and board pin loads, then narrows bits per QK, burst length, configuration, TWL and TRC
   * to the device's lists. Each setValue can fire handlers. An OutOfRangeException from any step
   * stops the remaining steps and is only printed, and an unknown device changes nothing.
   */
  private void setDeviceProperties(){
    System.out.println("-----setDeviceProperties");
    Device d = deviceParser.getDevice(memDevice.getValue());
    if (d!=null){
      try{
        dataInterface.setValue(d.getProperty("type"));
        addressBits.setValue(d.getProperty("mem_addr_bits"));
        setInitialisationTime();
        pinFPGADQ.setValue(d.getProperty("pf_pin_load_on_dq"));
        pimCmd.setValue(d.getProperty("pf_pin_load_on_cmd"));
        pinClk.setValue(d.getProperty("pf_pin_load_on_clk"));
        modifyPrivateRange(bitsPerQK, "mem_dq_per_dqs", d);
        modifyPrivateRange(burstLength, "burst_length", d);
        modifyPrivateRange(rldramConfig, "configuration", d);
        modifyPrivateRange(twl, "twl_cycles", d);
        modifyPrivateRange(trc, "trc_cycles", d);

      }catch(OutOfRangeException e){
        e.printStackTrace();
      }
    }
  }



  /**
   * Sets the device count from the bus width, for example 36 / 18 = 2, then rebuilds the width
   * list as multiples of the device width up to maxWidth: a device width of 9 and a maximum of 36
   * give 9, 18, 27, 36. A current width outside the new list is replaced by the smallest entry
   * with notification, which then runs the memory_width handler.
   */
  private void setDataBusWidthRange(){
    System.out.println("-----setDataBusWidthRange");
    int memDQComponentIndex = 0;

    Device d = deviceParser.getDevice(memDevice.getValue());
    System.out.println("~~~~~~~~~~"+parseDiscreteRange( d.getProperty("device_width") ));
    int[] deviceWidthRange = parseDiscreteRange ( d.getProperty("device_width") );
    int[] memDQRange =  parseDiscreteRange( d.getProperty("mem_dq_per_dqs") );

    for ( int i = 0; i < memDQRange.length; i++ ) { 
      if ( bitsPerQK.getIntegerValue() == memDQRange[i] ) {
        memDQComponentIndex = i;
      }
    }

    int deviceWidth = deviceWidthRange[memDQComponentIndex];
    memDevices.setValue(dataBusWidth.getIntegerValue()/deviceWidth);

    System.out.println("DEVICE WIDTH: "+deviceWidth);
    System.out.println("MEM_DQ:       "+bitsPerQK.getValue());
    System.out.println("NUM_DEVICES: "+memDevices.getValue());
    System.out.println("DEBUG:  ->>"+maxWidth());

    // A maximum of 0 means the floor plan gave no width, and the width list is left as it was.
    if(maxWidth()>0){
      int maxWidth = maxWidth(); 
      List range = new ArrayList();
      int i = 1;

      while((i*deviceWidth)<=maxWidth){
        range.add(new Integer(i*deviceWidth));
        i++;
      }

      int[] newRange = new int[range.size()];
      for(int j=0;j<newRange.length;j++){
        newRange[j] = ((Integer)range.get(j)).intValue();
      }

      WriteableDiscreteIntegerRange r = (WriteableDiscreteIntegerRange)dataBusWidth.getRange();
      r.setValidValues(newRange);

      if(!r.isInRange(dataBusWidth.getValue())){
        dataBusWidth.setValue(newRange[0]);
      }
    }else{
      System.out.println("fpgaDevice.getMaxWidth() equals 0: FoloorPlan file not Read!!!!!");
    }

  }

  /**
   * Replaces an integer private's discrete range with a device property list such as "2,4,8". If
   * the current value is no longer listed, it is set with notification to the first entry, or to
   * the second for bits per QK, for example 9 from "8,9"; bits per QK therefore needs at least two
   * entries.
   */
  private void modifyPrivateRange(WriteableIntegerPrivate p, String propertyName, Device d)
  throws OutOfRangeException {
    int[] range = parseDiscreteRange( d.getProperty(propertyName) );
    ((WriteableDiscreteIntegerRange)p.getRange()).setValidValues( range );
    WriteableDiscreteIntegerRange r = (WriteableDiscreteIntegerRange)p.getRange();
    if(!r.isInRange(p.getValue())){
      if(p == bitsPerQK){
        p.setValue(range[1]);
      }else{
        p.setValue(range[0]);
      }
    }
  }

  /**
   * Parses a comma-separated integer list and trims spaces, so "8, 9 ,16" gives {8, 9, 16}; a
   * non-numeric entry throws NumberFormatException.
   */
  private int[] parseDiscreteRange(String s) {
    StringTokenizer st = new StringTokenizer(s, ",");
    int[] intArray = new int[st.countTokens()];
    for(int i=0; i< intArray.length; i++){
      intArray[i] = Integer.parseInt(((String)st.nextElement()).trim());
    }

    return intArray;
  }

  public FpgaDevice getFpgaDevice() {
    return fpgaDevice;
  }

  /**
   * Derives the lower-cased floor plan file name from device, package, capture mode and bits per
   * QK. The defaults give ep2s180_f1508_x9_floorplan_v00.dat; with a capture clock and migratable
   * byte groups it becomes ep2s180_f1508_nondqs_mig_x9_floorplan_v00.dat.
   */
  private String getFloorPlanName() {
    String dqsMode = "";
    String migMode = "";
    if(capClock.getBooleanValue()){
      dqsMode = "_nondqs";

      if(migBytegroup.getBooleanValue()){
        migMode = "_mig";
      }else{
        migMode = "_nonmig";
      }
    }
    String floorPlan = device.getValue()+"_"+
                   pkg.getValue()+
                   dqsMode+
                   migMode+
                   "_x"+bitsPerQK.getValue()+
                   "_floorplan_v00.dat";

    return floorPlan.toLowerCase();

  }

  /**
   * Reads the floor plan for the current settings from the constraints/dat folder beside the
   * library directory into fpgaDevice and records its name in currentFloorPlan. It then sets the
   * maximum width and merges migration byte groups, and finally either applies or regenerates the
   * byte groups private.
   */
  private void readFpgaDeviceConstraint() {
    System.out.println("-----readFpgaDeviceConstraint");
    File objLibDir = new File( OBJBASE().getFlowManager().getLibDirectory() );
    String strFilePath = objLibDir.getParent() + File.separator + "constraints" + File.separator + "dat";
    String strFile = getFloorPlanName();
    currentFloorPlan = strFile;
    String strFilename = strFilePath + File.separator + strFile;
    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+strFile);
    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+strFilePath);

    try {
      // Overwrite is true for a new variation; otherwise it is true unless the board option is
      // set.
      boolean overwrite = false;

      System.out.println("DEBUG: The new wiz value is: "+newWiz.getValue()+" loadFloorPlan is: "+loadFloorPlan); 
      if(newWiz.getValue().equals("true")){
        overwrite = true;
      }
      if(overwrite == false){
        System.out.println("DEBUG: The m_Board value is: "+isBoard.getBooleanValue());
        overwrite = !isBoard.getBooleanValue();
      }
      System.out.println("DEBUG: Overwrite = "+overwrite);
      if ( fpgaDevice == null )
        fpgaDevice = new FpgaDevice(this);
      FpgaDeviceReader.getDeviceFromFile(fpgaDevice, strFilename, overwrite);
      if ( !(capClock.getBooleanValue()) ) {
        // Maximum width in DQS mode: with byte groups on both sides it is half the placements
        // times bits per QK, so 8 placements at x9 give 36. Otherwise it is the top or the bottom
        // group count times bits per QK, or 0 when neither side has groups. In capture-clock mode
        // setMaxWidth is not called here.
        if (isTopAndBottom())
          fpgaDevice.setMaxWidth((fpgaDevice.getPlacementsLength()/2)*bitsPerQK.getIntegerValue());
        else if ( fpgaDevice.getTopByteGroups().length > 0 )
          fpgaDevice.setMaxWidth(fpgaDevice.getTopByteGroups().length*bitsPerQK.getIntegerValue());
        else if ( fpgaDevice.getBottomByteGroups().length > 0 )
          fpgaDevice.setMaxWidth(fpgaDevice.getBottomByteGroups().length*bitsPerQK.getIntegerValue());
        else 
          fpgaDevice.setMaxWidth(0);
      }
      floorPlanAv = true;

      System.out.println("fpgaDevice.MaxWidth "+fpgaDevice.getMaxWidth());
      System.out.println("fpgaDevice.TopByteGroups "+fpgaDevice.getTopByteGroups().length);
      System.out.println("fpgaDevice.BottomByteGroups " +fpgaDevice.getBottomByteGroups().length);
      //If migration device add migration devices ByteGroups
      if (migrationDevice != null) {
        // The migration device's default byte groups decide floorplanFlag. Its floor plan, named
        // from migDevice and migPkg without capture-mode parts, is read before the byte groups are
        // reduced to those both devices share.
        if(migDefByteGroup.getValue().equalsIgnoreCase("none")){
          floorplanFlag = false;
        }else{  
          floorplanFlag = true;
        }
        System.out.println("DEBUG: Setting Companion Device");
        String floorPlan = migDevice.getValue()+"_"+
                    migPkg.getValue()+
                    "_x"+bitsPerQK.getValue()+
                    "_floorplan_v00.dat";

        strFilename = strFilePath + File.separator + floorPlan.toLowerCase();

        FpgaDeviceReader.getMigDeviceFromFile(strFilename, this);
        checkByteGroupsSettings();
      } 

    } catch (FileNotFoundException e) {
      // A missing file makes maxWidth return 216, records the file name, clears the byte groups
      // and returns before the final byte-group step.
      floorPlanAv = false;
      floorplanFileName.setValueSilent(strFile);
      byteGroups.setValueSilent("none");
      return;
    } catch (IOException e) {
      // Other read errors are printed in silent mode or shown in a dialog otherwise; execution
      // then goes on to the byte-group step.
      if (OBJBASE().getFlowManager().isSilentMode()) {
        e.printStackTrace();
      } else {
        JOptionPane.showMessageDialog(null, "Error loading device information from: " + strFilename);
      }
    }

    if((byteGroups.getValue().equals("none")) || (byteGroups.getValue().equals(""))){
      fpgaDevice.setByteGroupPrivate();
    }else{
      fpgaDevice.setPlacements(byteGroups.getValue());
    }
  }
  /**
   * Keeps only the migration byte groups that also appear in the main device's byte groups, and
   * likewise for the default placements; groups "a b c" against device groups "a c" leave "a c "
   * with a trailing space. An empty intersection leaves the device's lists unchanged. A non-empty
   * default intersection also marks the floor plan for loading and is stored in defaultByteGroup
   * with notification.
   */
  private void checkByteGroupsSettings(){
    System.out.println("-----checkByteGroupsSettings-----");
    String[] mig_defByteGroup = migDefByteGroup.getValue().split(" ");
    String[] mig_ByteGroup = migByteGroups.getValue().split(" ");
    String common = "";

    for(int i=0;i<mig_ByteGroup.length;i++){
      if(isCommon(mig_ByteGroup[i], fpgaDevice.getByteGroups())){
        common = common+mig_ByteGroup[i]+" ";
      }
    }
    if (!(common.equals(""))) {
      System.out.println("DEBUG: redefining setByteGroups to: "+common);
      fpgaDevice.setByteGroups(common);
    }

    common = "";
    for(int i=0;i<mig_defByteGroup.length;i++){
      if(isCommon(mig_defByteGroup[i], fpgaDevice.getDefaultPlacements())){
        common = common+mig_defByteGroup[i]+" ";
      }
    }
    if (!(common.equals(""))) {
      System.out.println("DEBUG: redefining defaultByteGroup to: "+common);
      loadFloorPlan = true;
      fpgaDevice.setDefaultPlacement(common);
      defaultByteGroup.setValue(common);
    }

  }

  /**
   * Matches whole space-separated tokens exactly, so a group "a" is not found in "ab".
   */
  private boolean isCommon(String group, String defGroups) {
    String[] defByteGroup = defGroups.split(" ");
    for(int i=0;i<defByteGroup.length;i++){
      if (group.equals(defByteGroup[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns 216 whenever the last floor plan file was not found.
   */
  public int maxWidth() {
    if (!floorPlanAv) {
      return 216;
    } else {
      return fpgaDevice.getMaxWidth();
    }

  }

  /**
   * True only when the placements hold at least one entry containing T and at least one containing
   * B; an entry containing both letters counts as T only.
   */
  public boolean isTopAndBottom() {
    boolean t = false;
    boolean b = false;
    String[] byteGroups = fpgaDevice.getPlacements();

    for (int i=0;i<byteGroups.length;i++) {
      if ( byteGroups[i].indexOf('T')  != -1 ) {
        t = true;
      } else if ( byteGroups[i].indexOf('B') != -1 ) {
        b = true;
      }
    }

    return t & b;
  }

  /**
   * Runs quartus_sh -version through a temporary Tcl script and parses its output. The script file
   * is deleted in every case, and errors from writing or running it are ignored, leaving the
   * version at its previous value.
   */
  private void checkQuartusVersion() {
    System.out.println("-----checkQuartusVersion");
    File objFile=null;
    try {
      objFile = File.createTempFile("RLDRAMii_", ".tcl");
      tclOutput = new StringBuffer(2048);
      PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
      out.println("puts [exec [file join $env(QUARTUS_ROOTDIR) bin/quartus_sh] -version]");
      out.close();
      OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);

    } catch (IOException ioe) { 
    } catch (Exception e) {
    } finally {

      if ((objFile != null) && (objFile.exists())) {
        objFile.delete();
      }
    }

    BufferedReader r = new BufferedReader(new StringReader(tclOutput.toString()));
    // Matches lines such as "Version 8.0 Build 215" and captures 8.0. Lines containing Info: are
    // skipped, and a capture that is not a valid double, such as 7.1.1, is ignored.
    Pattern objPattern = Pattern.compile("\\s*Version\\s*([\\d\\.]+)\\s*.*");
    try
    {
      String strLine;
      while ((strLine = r.readLine()) != null)
      {
        if (strLine.indexOf("Info:") != -1)
          continue;
        Matcher m = objPattern.matcher(strLine);
        if (m.matches())
          try {
            quartusVersion = Double.parseDouble(m.group(1));
            // Any version below 7.1 ends the wizard through terminateWizard.
            if (quartusVersion < 7.1)
              terminateWizard("The MegaWizard requires Quartus Prime Version 7.1 or above.  Please install a supported version and re-run the MegaWizard");
          }
          catch (NumberFormatException e)
          {
          }
      }
    }
    catch (IOException e) { 
    } finally {
      try { r.close(); } catch (IOException e) {  }
    }
  }

  public double getQuartusVersion() {
    System.out.println("-----getQuartusVersion");
    return quartusVersion;
  }

  /**
   * Prints the message in full debug mode, and shows a dialog titled with the megawizard title and
   * version only when not in silent mode; message type 0 is JOptionPane.ERROR_MESSAGE.
   */
  private void displayError(String strMessage) {
    if (FlowConstants.isDebugComplete())
      System.err.println(strMessage);
    if ((OBJBASE() == null) || (OBJBASE().getFlowManager().isSilentMode())) return;
    String core = OBJBASE().getFlowManager().getStateMachine().getMegawizardTitle();
    String version = OBJBASE().getFlowManager().getStateMachine().getMegawizardVersion();
    JOptionPane.showMessageDialog(null, strMessage, core + " v" + version, 0);


  }

  /**
   * The project name, like the project path, comes from the netlist private section and defaults
   * to an empty string.
   */
  public String getProjectName() {
    return OBJBASE().getNetlist().getPrivateSection().getValue("projectname", "");
  }

  /**
   * Relative path from the project path to the output directory, with every backslash turned into
   * a forward slash by both replacements.
   */
  public String getCoreRefPath() {
    String s = getCoreRefPath(getProjectPath(), OBJBASE().getFlowManager().getOutputDirectory()+"/");
    s = s.replaceAll("\\\\", "/");
    s = s.replace('\\','/'); 
    return s;
  }
  //-- Find the relative path from project directory (projDir) to location of modules (outDir) --
  public String getCoreRefPath(String projDir, String outDir) { 
    //-- Replace windows separators with regular separators --
    projDir = projDir.replace('\\','/');
    // The method works on forward-slash paths, so Windows separators are normalised before
    // splitting.
    outDir = outDir.replace('\\','/');
    System.out.println("p: "+projDir+" o: "+outDir+" File.separator: "+File.separator);
    //-- Store the path parts for project and output --
    String projDirArray[] = projDir.split("/");
    String outDirArray[] = outDir.split("/");
    //-- Initialize variables --
    int commonPath=0,refPath=0;
    String rtn="",stringPath="";
    //-- Find the common part of path --
    for (int i=0;i<projDirArray.length; i++) if (outDirArray.length > i) if (projDirArray[i].equals(outDirArray[i])) commonPath++;
    //-- If there is a common path, return relative path from project to output --
    if (commonPath > 1) {
      refPath = projDirArray.length-commonPath;
      System.out.println("r: "+refPath+" p: "+projDirArray.length+" c: "+commonPath);
      int j = 0;
      // Each project segment beyond the common part adds one ../, so two extra segments give
      // ../../, and a refPath of 0 adds none.
      if (refPath > 1){
       for (int i=0;i<refPath;i++) { 
        rtn = rtn + "../"; //-- need ../ steps back for each directory difference --
        System.out.println(":-() "+rtn);
      }
      }
      else if (refPath == 1){
        rtn = rtn + "../";
        System.out.println(":-) "+rtn);
        j = 0;
      }
      //-- Add subfolder references to relative path --
      for (int i=j+commonPath; i<outDirArray.length; i++) {
        stringPath = stringPath + outDirArray[i] + File.separator;
        System.out.println(":-) "+stringPath);
      }

      // The canonical path is only computed and printed; the subfolder part is appended to the
      // result only if that call succeeds.
      File dir = new File(projDir + rtn + stringPath);
      try{
        String canPath = dir.getCanonicalPath();
        System.out.println(":-<> "+canPath);
              rtn = rtn + stringPath; }
      catch (IOException ioex) {ioex.printStackTrace();}

    } else rtn=outDir;
    //-- In complicated cases, return the absolute path --
    return rtn;
  }   

  public String getProjectPath() {
    return OBJBASE().getNetlist().getPrivateSection().getValue("projectpath", "");
  }

  /**
   * Asks Quartus for the project's device, family, top-level entity and migration list through a
   * temporary Tcl script, then parses the output. Any exception returns false and also skips
   * parsing; the script is deleted either way.
   */
  private boolean getDeviceFromQuartus() {
    System.out.println("-----getDeviceFromQuartus");
    File objFile = null;
    PrintWriter out = null;

    try {
      objFile = File.createTempFile("rldramii_", ".tcl");
      out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));

      String strPath = getProjectPath() + '/' + getProjectName();
      strPath = strPath.replace('\\', '/');
      // Opens the first revision of the project; the migration list is printed before the device,
      // so migrationDevice is already set when the DEVICE line is parsed.
      out.println("project_open -revision [lindex [get_project_revisions \"" + strPath + "\"] 0] \"" + strPath + "\"");
      out.println("puts MIGRATION_DEVICE=[get_global_assignment -name DEVICE_TECHNOLOGY_MIGRATION_LIST]");
      out.println("puts DEVICE=[get_global_assignment -name device]");
      out.println("puts FAMILY=[get_global_assignment -name family]");
      out.println("puts TOPLEVEL=[get_global_assignment -name TOP_LEVEL_ENTITY]");
      out.println("project_close");
      out.close();

      tclOutput = new StringBuffer(2048);
      OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);
      System.out.println("DEBUG:  -> "+tclOutput);
      setDeviceAndFamilyFromQuartus();
    } catch (Exception e) {
      return false;
    } finally {
      if ((objFile != null) && (objFile.exists())) objFile.delete();
      if (out != null) out.close();
    }
    return true;
  }

  String migrationDevice = null;
  public String getMigrationDevice() {
    return migrationDevice;
  }

  /**
   * Parses KEY=value lines; the substring offsets 7, 17 and 9 are the lengths of DEVICE=,
   * MIGRATION_DEVICE= and TOPLEVEL=.
   */
  private void setDeviceAndFamilyFromQuartus() {
    System.out.println("-----setDeviceAndFamilyFromQuartus");
    BufferedReader r = new BufferedReader(new StringReader(tclOutput.toString()));
    try
    {
      String strLine;
      while ((strLine = r.readLine()) != null)
      {
        if (strLine.indexOf("Info:") != -1)
          continue;
        if (strLine.startsWith("DEVICE="))
        {
          System.out.println("DEVICE-> "+strLine.substring(7));
          // A device containing ES has its last two characters dropped only for the ensureDevice
          // comparison; setDeviceAndPackage still gets the full string.
          String readDev = strLine.substring(7);
          if(strLine.substring(7).indexOf("ES") != -1){
            readDev = strLine.substring(7,strLine.length()-2);
          } 
          ensureDevice(readDev);
          setDeviceAndPackage(strLine.substring(7));
        }
        else if (strLine.startsWith("MIGRATION_DEVICE=") )
        {
          System.out.println("MIGRATION_DEVICE-> "+strLine.substring(17));
          // An empty migration list leaves migrationDevice null.
          if (!(strLine.substring(17).equals(""))) {
            migrationDevice = strLine.substring(17);
          } 
        }
        else if (strLine.startsWith("TOPLEVEL=") )
        {
          System.out.println("TOPLEVEL-> "+strLine.substring(9));
          strProjectTopLevelName = strLine.substring(9);
          if (!"".equals(strProjectTopLevelName)){
            // If the project's top level is the wrapper itself, the example top name is restored;
            // otherwise the project's own top level is used.
            if (OBJBASE().getFlowManager().getNetlistTop().equals(strProjectTopLevelName)){
              topLevel.setValueSilent("rldram_example_top");
            }
            else {
              topLevel.setValueSilent(strProjectTopLevelName);
            }
          }
        }
      }
    }
    catch (IOException e) { 
    } finally {
      try { r.close(); } catch (IOException e) { }
    }
  }

  /**
   * Splits a part string into device, package and speed grade with a family-specific regex and
   * sets family, device, package and speed grade silently; for EP2S180F1508C3 the groups are
   * EP2S180, F1508 and C3. AUTO and unsupported parts end the wizard, and if terminateWizard
   * returns, the empty pattern matches no non-empty part, so nothing is set.
   */
  private void setDeviceAndPackage(String strPart)
  {
    System.out.println("-----setDeviceAndPackage");
    if (strPart.indexOf("AUTO") != -1)
      terminateWizard("Auto device selected in Quartus Prime project.  Please choose a specific device and re-run the wizard");
    String strRegex = "";
    String strFamily = null;
    if (strPart.indexOf("EP") != -1) {
      if ((strPart.indexOf("EP2SGX") != -1)) {
              strRegex = "(EP\\dSGX\\d{1,3}\\w?)(\\w\\d{3,4})([CI]\\d).*";
              strFamily = "Stratix II GX";
      } else {
              strRegex = "(EP\\d(?:C|S)\\d{1,3})(\\w\\d{3,4})([CI]\\d).*";
              if ((strPart.indexOf("EP2S") != -1))   { 
                       strFamily = "Stratix II";
                       // With a migration device present, its part is parsed with the other
                       // family's pattern and that family is recorded; otherwise the migration
                       // privates are reset.
                       if (migrationDevice != null) {
                               String ex = "(HC\\d{1,3}[W]?)(\\w\\d{3,4})([CI]).*";
                               setMigrationDevice(ex,"HardCopy II");
                       }
                       else {
                               setMigrationDevice("none","none");
                       }
              }
              else {
                       terminateWizard(strPart+" is not a supported device.\nPlease change device to Stratix II, Stratix II GX or HardCopy II.");
              } 
      }
    }
    else if ((strPart.indexOf("HC2") != -1)) {
      strRegex = "(HC\\d{1,3}[W]?)(\\w\\d{3,4})([CI]).*";
      strFamily = "HardCopy II";
      if (migrationDevice != null) {
        String ex = "(EP\\d(?:C|S)\\d{1,3})(\\w\\d{3,4})([CI]\\d).*";
        setMigrationDevice(ex,"Stratix II");
      } 
      else {
        setMigrationDevice("none","none");
      }
    }
    else {
      terminateWizard(strPart+" is not a supported device.\nPlease change device to Stratix II, Stratix II GX, or HardCopy II.");
    }

    Pattern p = Pattern.compile(strRegex);
    Matcher m = p.matcher(strPart);
    if (m.matches())
    {
      String strDevice = m.group(1);
      String strPackage = m.group(2);
      String strSpeedGrade = m.group(3);
      family.setValueSilent(strFamily);
      device.setValueSilent(strDevice);
      pkg.setValueSilent(strPackage);
      speedGrade.setValueSilent(strSpeedGrade);
    }
  }

  /**
   * "none" resets every migration private, including both byte group lists, to NONE. Otherwise
   * migrationDevice is split by the given pattern, and a mismatch leaves the privates unchanged.
   */
  private void setMigrationDevice(String regExp, String migFam) {
    System.out.println("------------setMigrationDevice");
    if (!regExp.equals("none")) {
      Pattern p = Pattern.compile(regExp);
      Matcher m = p.matcher(migrationDevice);
      if (m.matches())
      {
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
      migByteGroups.setValueSilent("NONE");
      migDefByteGroup.setValueSilent("NONE");
    }
  }


  /**
   * In silent mode it prints the reason and exits the JVM with status 1; otherwise it calls the
   * flow manager's terminate with 2.
   */
  public void terminateWizard(String errorMsg) {

    displayError(errorMsg);
    if (OBJBASE().getFlowManager().isSilentMode()) {
      System.out.println("SILENT MODE EXIT");
      System.out.println("Reason: " + errorMsg + "\nExit");
      System.exit(1);
    } else {
      OBJBASE().getFlowManager().terminate(2);
    }
  }

  /**
   * A wrapper whose name equals the project name ends the wizard.
   */
  public void ensureValidWrapperName() {
    System.out.println("------ensureValidWrapperName");
    String wrapperName = OBJBASE().getFlowManager().getNetlistTop();
    String projectName = getProjectName();
    System.out.println("WRAPPER NAME: "+wrapperName);
    System.out.println("PROJECT NAME: "+projectName);
    if(wrapperName.equals(projectName)){
      terminateWizard("The project top-level name and wrapper name should not be identical.");
    }
  }

  /**
   * Checked only for an existing variation (newWiz "false"). The stored device plus package must
   * equal the part read from Quartus with as many trailing characters removed as the stored speed
   * grade has, so EP2S180 and F1508 with speed grade C3 match EP2S180F1508C3.
   */
  public void ensureDevice(String readDevice) {
    System.out.println("------ensureDevice");
    if (newWiz.getValue().equals("false")) {
      String altDev = device.getValue()+pkg.getValue();
      int len = speedGrade.getValue().length();
      System.out.println("JORDAN :-< "+altDev+" quartus: "+readDevice);
      if (!(altDev.equals(readDevice.substring(0,readDevice.length()-len)))) {
        terminateWizard("Variation previously generated with "+altDev+
          ".\nDevice has changed to "+readDevice.substring(0,readDevice.length()-len)+".\nTo resolve either revert back to original device or create a new custom variation.");
      }
    }
  }


  /**
   * Allowed characters are letters, digits, space, underscore, dot, dash, slash, bar, colon and
   * square brackets; the path is normalised to forward slashes first.
   */
  public void ensureValidProjectPath() {
    System.out.println("------ensureValidProjectPath");
    String projDir = OBJBASE().getFlowManager().getProjectDirectory();
    projDir = projDir.replace('\\','/');
    Pattern p = Pattern.compile("^[ a-zA-Z_0-9\\[\\.\\-\\/\\|:\\]]+$");
    Matcher m = p.matcher(projDir);
    boolean b = m.matches(); 
    System.out.println("------><----- "+b);
    if(b == false){
      terminateWizard("Illegal character in the Project directory path: "+projDir+
        "\nSupported characters are: abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_.-/| : .\nPlease modify the path and re-run the wizard.");
    }
  }
  /**
   * Treats both an empty name and the literal text null as no open project.
   */
  public void ensureValidProject() {
    System.out.println("------ensureValidProject");
    if (("".equals(getProjectName())) || ("null".equals(getProjectName())))
      terminateWizard("No project is open.  Please open a project in Quartus and re-run the wizard");
  }

  /**
   * Appends each token from a Tcl run as its own line; tclOutput must already be set, which both
   * Tcl callers do before runQuartusTcl.
   */
  public void dataReceived(ProcessEvent pe) {
    while (pe.hasMoreTokens()) {
      tclOutput.append(pe.nextToken());
      tclOutput.append(System.getProperty("line.separator"));
    }
  }  

  public void setBackupCounter(int value){
    backupCounter.setValue(value);
  }

  public int getBackupCounter(){
    return backupCounter.getIntegerValue();
  }

  /**
   * Loads the memory device table and offers every device. A memory device still at "Custom" is
   * replaced by the netlist's default_device private, or by the first device in the table when
   * that entry is absent; either setValue runs the memory_device handler.
   */
  private void setMemoryDevices()
  {
    System.out.println("-----setMemoryDevices");
    String dir = new File(OBJBASE().getFlowManager().getLibDirectory()).getParent();
    String memDevices = dir+File.separator+"constraints"+File.separator+"memory_types.dat";

    System.out.println("Lib Directory:        "+OBJBASE().getFlowManager().getLibDirectory());
    System.out.println("dir:                  "+dir);
    System.out.println("memDevices:           "+memDevices);

    deviceParser.getDevices(memDevices);
    memRange.setValidValues(deviceParser.getDeviceNames());

    if(memDevice.getValue().equals("Custom")){
      NetlistPrivateInterface npi = OBJBASE().getNetlist().getPrivateSection();

      try{
        memDevice.setValue(npi.getPrivate("default_device").getValue());
      }catch(EntryNotFoundException e){
        System.out.println("DEBUG: No default device entry in wizard.lst");
        memDevice.setValue(deviceParser.getDeviceNames()[0]);
      }
    }
  }

  /**
   * Returns the period as 1e6 / MHz truncated to an int, so 300 gives 3333 and 100 gives 10000.
   */
  public int mhzToPicoseconds(double mhz){
    double pico =  1/(mhz/1e6);
    return (int)pico;
  }

  /**
   * Returns OK unless this is a new variation with any of the three example design options
   * switched off.
   */
  public String validate(){
    String message = "OK";
 
    if(editmode==true){
      if((updateTopLevel.getBooleanValue() == false) || (addConstraints.getBooleanValue() == false) || (generatePLL.getBooleanValue() == false)){
        message = "The first time you generate a variation, you must turn on all three check boxes in Example Design Settings";
      }
    }
  
    return message;
  }    
  
  public void shutdown(){
    OBJBASE().getFlowManager().terminate(2);
  }

  /**
   * Inserts the word and a semicolon right after the first double quote, unless the word already
   * occurs anywhere in the line; set_global_assignment -name USER_LIBRARIES "x" with y becomes the
   * same assignment with "y;x".
   */
  public String appendToValue(String line1, String newword){
    int quote1 = line1.indexOf('\"');
    String new_string = line1;
    if(line1.indexOf(newword)<0) {
      new_string = line1.substring(0,quote1) + "\"" + newword + ";" + line1.substring(quote1+1);
    }  
    return new_string;
  }

  /**
   * Reads the file into a Vector of lines; any error ends reading silently and returns the lines
   * read so far, possibly none.
   */
  public Vector recordFile(String filepath) {
    Vector v = new Vector();
    int i=0;
    String line = "not null";
    try {
      FileInputStream fin = new FileInputStream(filepath);
      BufferedReader br = new BufferedReader(new InputStreamReader(fin));

      while ((line = br.readLine()) != null) {
        v.add(i++,(Object)line);
      }
      fin.close();
    } catch (Exception e) {}
    return v;
  }

  /**
   * Rewrites a settings file so that every line containing the pattern also lists the word; if no
   * line contains it, a new USER_LIBRARIES assignment holding only the word is appended. The file
   * is deleted and recreated with the updated lines, and any error is ignored.
   */
  public void updateFile(String filename, String pattern, String word) {
    try {
      String COREpath = getProjectPath()+""+getCoreRefPath();
      String QSFpath = COREpath+""+getProjectName()+".qsf";

      Vector v_qsf_old = recordFile(filename);
      boolean change = false;
      for (int i = 0; i < v_qsf_old.size(); i++) {
        String oldline = (String)v_qsf_old.get(i);
        if(oldline.indexOf(pattern) != -1){ 
          String s = appendToValue(oldline, word);
          v_qsf_old.set(i,s);
          change = true;
        }        
      }
      if (change == false) {
        v_qsf_old.add(v_qsf_old.size(), "set_global_assignment -name USER_LIBRARIES \""+word+"\"");
      }
      //Write to file
      File f_qsf = new File(filename);
      f_qsf.delete();
      f_qsf.createNewFile();
      FileOutputStream fos_qsf = new FileOutputStream(filename);
      PrintStream ps_qsf = new PrintStream(fos_qsf);
      for (int i = 0; i < v_qsf_old.size(); i++) {
        String newline = (String)v_qsf_old.get(i);
        ps_qsf.println(newline);
      }    
      fos_qsf.close();
    } catch (Exception e) {}
  }

  /**
   * True when no settings file named after the project is found under the core reference path;
   * adaptToCoreGeneratedInSubFolder acts only in that case.
   */
  public boolean coreInOtherFolder(){
    String COREpath = getProjectPath()+"/"+getCoreRefPath();
    String QSFpath = COREpath+""+getProjectName()+".qsf";
    File QSFfile = new File(QSFpath);
    File COREfile = new File(COREpath);
    if (!QSFfile.exists()){ return true; }  
    else { return false; }    
  }

  /**
   * Copies a file by mapping the source read-only and writing the mapping to the destination in a
   * single write call; errors are ignored.
   */
  public static void copyFile(File source, File dest) {
  FileChannel in = null, out = null;
  try {                                              
    in = new FileInputStream(source).getChannel();
    out = new FileOutputStream(dest).getChannel();

      long size = in.size();
      MappedByteBuffer buf = in.map(FileChannel.MapMode.READ_ONLY, 0, size);
    out.write(buf);

    in.close();          
    out.close();
  } catch (Exception e) {}
  }

  /**
   * For a core in a subfolder, adds that folder to the project's USER_LIBRARIES and copies the
   * auto constraints script and the variation's add_constraints script into the project directory.
   */
  public void adaptToCoreGeneratedInSubFolder(String variation_name){
    if(coreInOtherFolder()){
      String QSFpath = getProjectPath()+"/"+getProjectName()+".qsf";
      String SUBpath = getProjectPath()+"/"+getCoreRefPath();
     
      updateFile(QSFpath,"USER_LIBRARIES",SUBpath);
      
      copyFile(new File(SUBpath+"auto_add_rldramii_constraints.tcl"),new File(getProjectPath()+"/auto_add_rldramii_constraints.tcl")); 
      copyFile(new File(SUBpath+"add_constraints_for_"+variation_name+".tcl"),new File(getProjectPath()+"/add_constraints_for_"+variation_name+".tcl")); 
    }
  }

}
