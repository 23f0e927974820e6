/*
 * Holds the settings of a memory-controller wizard as named private values and keeps the dependent
 * values in step with each other. Each setter on the inner private types checks its input, stores
 * it and then calls the model's notifyListener, which routes by private name through
 * onNotifyListener to recompute widths, the resynchronization cycle, latency and device properties
 * before the base class is told. serialize checks the project, the wrapper name and the install,
 * and on its first call runs initialiseWizard. That method queries the tool through generated Tcl
 * scripts, parses device strings with regexes and loads floorplan byte-group data. getPorts and
 * getConstants read the resulting values to describe the generated netlist, while tclOutput,
 * migrationDevice, currentFloorPlan and the newWiz state are shared between these steps.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.qdrii.ConstraintsPlugin;
import altera.qdrii.Device;
import altera.qdrii.DeviceParser;
import altera.qdrii.FpgaDevice;
import altera.qdrii.FpgaDeviceReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Implements ProcessListener so the flow manager can stream the output of a Tcl run back into this
 * model through dataReceived.
 */
public class QDRModel extends ModelBaseClass implements ProcessListener {
   
	/**
	 * Replaced by a fresh buffer before each Tcl run in getDeviceFromQuartus and
	 * checkQuartusVersion, filled line by line by dataReceived, and then parsed by the caller once
	 * the run returns.
	 */
	StringBuffer tclOutput;   // buffer to get quartus output
	/**
	 * Double private that throws on bad input rather than logging it: strings longer than
	 * maxChars, non-numeric text and values outside r are all rejected before anything is stored.
	 */
	public class RangeDoublePrivate extends WriteableDoublePrivate
	{ 
      private Range r;
	  private int maxChars;

	  /**
	   * clockSpeed uses this form with an 8-character limit and a continuous range of 1 to 600.
	   */
	  public RangeDoublePrivate(String name, double value, int maxChars, Range r)
	  {
		 super(QDRModel.this, name, value);	  
		 this.maxChars = maxChars;		 
		 this.r = r;
	   }
	  
	  /**
	   * Leaves r null, so the numeric setter skips its range test for instances built this way.
	   */
	  public RangeDoublePrivate(String name, int value) {
		  super(QDRModel.this, name, value);
	  }
	  
	  public void setValue(String strValue) throws NullPointerException, IllegalArgumentException, OutOfRangeException 
	  {
 
	  	   if(strValue == null){
			   throw new NullPointerException("Value passed to UsefulWriteableDoublePrivate must not be null");
		   }
      
           // Returning on an unchanged string avoids a notification, so re-entering the same text
           // does not start the chain of dependent updates.
           if(null != m_szValue && m_szValue.equals(strValue)) {
		      return;
		   }	
		  
		   // Length is tested before parsing: for clockSpeed, "166.66667" has 9 characters and is
		   // rejected against the limit of 8 even though it is numeric.
		   if (strValue.length() > maxChars) {
		      throw new IllegalArgumentException ("Please enter " + maxChars + " characters or fewer");
		   }
		  
		   double value;
		   try { 
			   value = Double.parseDouble(strValue);
		   } catch(NumberFormatException nfe) {
			   throw new IllegalArgumentException("Please enter a numeric value"); 
		   }

		   // Funnels string input into the numeric overload, so both entry points share one range
		   // check and one notification.
		   setValue( value );
	   }
	   public void setValue(double value) throws OutOfRangeException
	   {
		    // The (int) cast truncates before the range test, so 600.7 is tested as 600 and passes
		    // a 1 to 600 range, while 0.9 is tested as 0 and fails.
		    if(r != null && !r.isInRange("" + (int)value))
		    {
		    	// The message reads its bounds from the continuous integer range that clockSpeed
		    	// is built with, giving "between 1 and 600".
		    	throw new OutOfRangeException("Please enter values between "
		    		+	     ((WriteableContinuousIntegerRange)r).getMin()
		    		+" and "+((WriteableContinuousIntegerRange)r).getMax());
		    }
		   
		    // Stores without notifying, then notifies the enclosing model directly so
		    // onNotifyListener runs the updates tied to this private's name.
		    setValueSilent(value);
		    QDRModel.this.notifyListener(this);
	   }
	 }   

   /**
    * Double private whose setter throws when the value falls outside m_range; unlike
    * RangeDoublePrivate it tests the full double text, not a truncated integer.
    */
   public class XDoublePrivate extends WriteableDoublePrivate
   {
      public XDoublePrivate(String name, int value)
      {
	     super(QDRModel.this, name, value);
	  }	  
  		
      public void setValue(double value) throws OutOfRangeException
      {
	        if(m_range != null && !m_range.isInRange("" + value)){
	        	throw new OutOfRangeException( value + " is out of range for private " + m_szName);
	        }
          
	        setValueSilent(value);
	        QDRModel.this.notifyListener(this);
      }
   }
   
   /**
    * Integer private for user-typed values that throws on bad input; the pin-load fields use it
    * with a 0 to 100 range and a 5-character limit.
    */
   public class RangeIntegerPrivate extends WriteableIntegerPrivate
   {
	  private int maxChars;

	  public RangeIntegerPrivate(String name, int value, Range range, int maxChars)
	  {
		 super(QDRModel.this, name, value, range);
		 this.maxChars = maxChars;
	  }
	  
	  public RangeIntegerPrivate(String name, int value) {
		  super(QDRModel.this, name, value);
	  }
	  
	  public RangeIntegerPrivate(String name, int value, Range range) {
		 super(QDRModel.this, name, value, range);
	  }
	  
	  public int getMaxChars() {
		  return maxChars;
	  }
	  
	  public void setEnabled(boolean enabled) {
	      super.setEnabled(enabled);
	  }
	  
	  /**
	   * Same order of checks as the double variant: null, unchanged text, length, parse, then the
	   * numeric overload for the range test and notification.
	   */
	  public void setValue(String strValue) throws NullPointerException, IllegalArgumentException, OutOfRangeException 
	  {
	      if(strValue == null){
	        throw new NullPointerException("Value passed to UsefulWriteableIntegerPrivate must not be null");
	      }
	      if(null != m_szValue && m_szValue.equals(strValue)) {
		     return;
		  }	
		  // For a pin load, "123456" has six characters and is rejected here before the 0 to 100
		  // range is ever consulted.
		  if (strValue.length() > maxChars) {
		     throw new IllegalArgumentException ("Please enter " + maxChars + " characters or fewer");
		  }
		  
		  int value;
		  try { 
		     value = Integer.parseInt(strValue);
		  } catch(NumberFormatException nfe) {
			throw new IllegalArgumentException("Please enter an integer value"); 
		  }
		  setValue(value);
	   }
	
	  public void setValue(int value) throws OutOfRangeException
	  {
		  // Out-of-range values throw with bounds taken from the continuous range, for the pin
		  // loads "Please enter values between 0 and 100".
		  if(m_range != null && !m_range.isInRange("" + value)){
	          int min = ((WriteableContinuousIntegerRange)m_range).getMin();
	          int max = ((WriteableContinuousIntegerRange)m_range).getMax();
	          throw new OutOfRangeException("Please enter values between "+min+" and "+max);
	      }
		   
		  setValueSilent(value);
		  QDRModel.this.notifyListener(this);
	  }
	}
   
   /**
    * Integer private whose range is advisory only: an out-of-range value is printed but still
    * stored and announced, which lets derived fields be set even when a cascade has not yet
    * widened their range.
    */
   public class XIntegerPrivate extends WriteableIntegerPrivate
   {	   
      public XIntegerPrivate(String name, int value)
	  {
        super(QDRModel.this, name, value);
	  }
      
      public XIntegerPrivate(String name, int value, Range range)
	  {
        super(QDRModel.this, name, value, range);
	  }
       
      public void setEnabled(boolean enabled) {
          super.setEnabled(enabled);
      }
	  
      /**
       * Declares no checked exception, so the model's internal code can call it without try
       * blocks, unlike RangeIntegerPrivate.
       */
      public void setValue(int value)
      {
          if(m_range != null && !m_range.isInRange("" + value)){
        	  System.out.println( value + " is out of range for private " + m_szName );
          }

          setValueSilent(value);
          QDRModel.this.notifyListener(this);
      }
   } 

   /**
    * String private with an optional numeric rewrite; range failures are printed, not thrown, and
    * the value is stored regardless.
    */
   public class XStringPrivate extends WriteableStringPrivate
   { private boolean convertNum;
   
     public XStringPrivate(String name)
	  {
		super(QDRModel.this, name);
		convertNum = false;
	  }
	  
     public XStringPrivate(String name, String value)
	  {
		super(QDRModel.this, name, value);
		convertNum = false;
	  }
	  
     public XStringPrivate(String name, String value, Range range)
	 {
		super(QDRModel.this, name, value, range);
		convertNum = false;
	 }
      
		  public XStringPrivate(String name, String value, Range range, boolean convert)
		 {
			super(QDRModel.this, name, value, range);
			convertNum = convert;
		 }	  
	  
     public void setEnabled(boolean enabled) {
	        super.setEnabled(enabled);
     }
     
     public void setValue(String strValue)
      {
	        // Only voltage sets convertNum: "15" parses to 15.0, is above 10 and becomes "1.5";
	        // "1.8" stays 1.8 and is rewritten through Double.toString as "1.8", matching its
	        // range entries.
	        if(convertNum)
	        {
		      double memVoltage = Double.parseDouble(strValue);
		      if (memVoltage > 10) memVoltage = memVoltage / 10;
		      strValue = Double.toString(memVoltage);		      
	        }
		  
	        if(strValue == null){
	           throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null");	           
	        }
		
	        // Unchanged text returns without notifying, which stops update chains that feed the
	        // same value back in.
	        if(m_szValue != null && m_szValue.equals(strValue)) {
               return;
	        }	
				    
            // An out-of-range string is only logged; the following lines still store it and
            // notify.
            if(hasRange() && !(m_range.isInRange(strValue))) { 
        	   System.out.println("-----"+strValue+ " is out of range+");     	    
            } 
		
       	    setValueSilent(strValue); 
            QDRModel.this.notifyListener(this); 
     }
   }
	   
   /**
    * Boolean private that also accepts the words "rising" and "falling" as true and false before
    * storing.
    */
   public class XBooleanPrivate extends WriteableBooleanPrivate
   {
	   	public XBooleanPrivate(String name, boolean value)
		{
    		super(QDRModel.this, name, value);
		}
	  
    public void setValueSilent(String value) 
    {
	      super.setValueSilent(value);
    }
	  
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
    }
	  
	public void setValue(String value)
    {
	          if(value == null) {
	        	  throw new NullPointerException("Value passed to setValue cannot be null");
	          }
 
	          // Maps the edge words onto the boolean text the base class expects, so "falling" is
	          // stored as false.
	          if (value.equals("rising")) {
		           value = "true";
	          } else if (value.equals("falling")) {
		           value = "false";
	          }
		
	          if(this.hasRange() &&!((this.getRange()).isInRange(value))) { 
	        	System.out.println( value + " is out of range for private " + m_szName );
	          }

  			  // modifyValue failures are caught and printed, and there is no unchanged-value
  			  // shortcut, so every call reaches the notification below.
  			  try {
				this.modifyValue(value);
			  } catch (OutOfRangeException e) {
				e.printStackTrace();
			  }
		
			  QDRModel.this.notifyListener(this);
    }
  }	

  /**
   * Shared device table: loaded by setMemoryDevices and again by memRange.isInRange, and queried
   * by name in setDeviceProperties and setCustomDevice, which depend on it having been loaded.
   */
  DeviceParser deviceParser = new DeviceParser();
  /**
   * Set from the TOPLEVEL= line of the project query in setDeviceAndFamilyFromQuartus.
   */
  private String strProjectTopLevelName;
		
  /**
   * Valid-value set for memoryDevice that reloads itself on every membership test, so the accepted
   * names always match the current contents of memory_types.dat.
   */
  public WriteableDiscreteStringRange memRange = new WriteableDiscreteStringRange(this)
  {	  
       public boolean isInRange(String strValue)
       {
       	   // The data file sits in a constraints folder beside the library directory, found
       	   // through the library directory's parent.
       	   String dir = (new File(OBJBASE().getFlowManager().getLibDirectory())).getParent();	   
       	   String memDevices = dir + File.separator + "constraints" + File.separator + "memory_types.dat";
       	   deviceParser.getDevices(memDevices);	   
       	   super.setValidValues(deviceParser.getDeviceNames());
		  
	       // Membership is an exact, case-sensitive equals on each stored name, and a name that is
	       // not listed yields false.
	       Enumeration e = this.elements();		  
	       while(e.hasMoreElements())
	       {
		       if(e.nextElement().equals(strValue)) return true;		   
	       }
	       return false;    	
       }
  };
  
  /**
   * Memory type choice; a change runs setBurstLength, setMemoryLatency and setVariationName
   * through onNotifyListener.
   */
  public XStringPrivate memType = new XStringPrivate("mem_type","qdrii_sram",new WriteableDiscreteStringRange(this,
		  									new String[] {"qdrii_sram", "qdriiplus_sram" }));


 /**
  * Starts as "Custom"; choosing a listed device runs setDeviceProperties, and setCustomDevice
  * silently sets it back to "Custom" when the user then edits a device parameter.
  */
 public XStringPrivate memoryDevice = new XStringPrivate("memory_device", "Custom", memRange);
 /**
  * Filled from the chosen device's memory_model_name property and reported as a netlist constant.
  */
 protected XStringPrivate memComponent = new XStringPrivate("memory_model_name", "Custom");
		
// IP Variation XStrings
 public RangeDoublePrivate clockSpeed =  new RangeDoublePrivate("clock_freq_in_mhz", 166, 8,
												               new WriteableContinuousIntegerRange( this, 1, 600 ));

 /**
  * Migration device parts, set silently by setMigrationDevice from the migration string; "NONE"
  * remains when no migration device was parsed.
  */
 public XStringPrivate migDevice =  new XStringPrivate("mig_device", "NONE");
 public XStringPrivate migPkg =  new XStringPrivate("mig_package", "NONE");
 public XStringPrivate migSpeedGrade =  new XStringPrivate("mig_speed_grade", "NONE");
 public XStringPrivate migFamily =  new XStringPrivate("mig_family", "NONE");
 /**
  * Space-separated byte-group lists for the migration device, intersected with the main device's
  * lists in checkByteGroupsSettings.
  */
 public XStringPrivate migDefByteGroup =  new XStringPrivate("mig_defaultByteGroups", "default_value");			
 public XStringPrivate migByteGroup =  new XStringPrivate("mig_ByteGroups", "default_value");			
 
 public XBooleanPrivate updateTopLevel = new XBooleanPrivate("update_top_level", true);
 /**
  * Example top-level name; setTopLevelName and the TOPLEVEL= parsing overwrite it with the
  * project's names.
  */
 public XStringPrivate topLevel = new XStringPrivate("toplevel_name","qdrii_example_top");
 /**
  * Set to the netlist top name by setVariationName, which also derives simgen_file from it.
  */
 public XStringPrivate variation = new XStringPrivate("wrapper_name");
 public XStringPrivate simgen_file = new XStringPrivate("simgen_file");
 public XBooleanPrivate regression_test = new XBooleanPrivate("regression_test", false);
 
 public WriteableStringPrivate posPin = new WriteableStringPrivate(this,"clock_pos_pin_name","k"); 			
 public WriteableStringPrivate negPin = new WriteableStringPrivate(this,"clock_neg_pin_name","kn"); 		
 public XStringPrivate posCap = new XStringPrivate("capture_clock_pos_pin_name","cq");
 public XStringPrivate negCap = new XStringPrivate("capture_clock_neg_pin_name","cqn");
 /**
  * When true, setVariationPathPanel writes an explicit hierarchy path into varPath and enables it.
  */
 public XBooleanPrivate manHierarchy = new XBooleanPrivate("variation_test_path", false);
 
 public XStringPrivate varPath = new XStringPrivate("variation_path")
 {};
 
 /**
  * Prefix put in front of every memory-side port name in getPorts, so "k" becomes "qdrii_k" by
  * default.
  */
 public WriteableStringPrivate pinPrefix = new WriteableStringPrivate(this,"qdrii_pin_prefix","qdrii_"); 					
 
 /**
  * device, pkg and speedGrade are overwritten silently by setDeviceAndPackage from the project's
  * device string, and the first two name the floorplan file.
  */
 protected WriteableStringPrivate device = new WriteableStringPrivate(this,"device","EP2S180");       	
 protected WriteableStringPrivate pkg = new WriteableStringPrivate(this, "package", "F1508");
 protected WriteableStringPrivate speedGrade = new WriteableStringPrivate(this, "speed_grade", "C3");
 /**
  * Allowed families; checkFamily exits the process when a parsed family is not in this list.
  */
 protected WriteableStringPrivate family = new WriteableStringPrivate(this, "family", "Stratix II",
		  							new WriteableDiscreteStringRange(this,
		  									new String[]{"Stratix", "Stratix GX", "Stratix II", "Stratix II GX", "HardCopy II"}));
				
 public XBooleanPrivate ddioMemoryClocks = new XBooleanPrivate("ddio_memory_clocks", true);
 
 /**
  * Burst length of 2 or 4; it drives the resynchronization base value, narrow-mode locking and the
  * local address width.
  */
 public XIntegerPrivate burstLength = new XIntegerPrivate("memory_burst_length", 2, 
		  							new WriteableDiscreteIntegerRange(this,new int []{2,4}));
 /**
  * Data bits per chip; also sets the byte-enable width and the floorplan file name.
  */
 public XIntegerPrivate dataBusWidth = new XIntegerPrivate("mem_dq_per_cq", 8, 
		  									new WriteableDiscreteIntegerRange(this,new int []{8,9,16,18,32,36}));
 public XIntegerPrivate addrBusWidth = new XIntegerPrivate("memory_address_width", 18, 
		  									new WriteableDiscreteIntegerRange(this,new int []{15,16,17,18,19,20,21,22,23})); 	
 /**
  * numChipsWide (1 to 4) and numChipsDeep (1 to 2) multiply into the clock and control counts and
  * shape the per-chip ports.
  */
 public XIntegerPrivate numChipsWide = new XIntegerPrivate("num_chips_wide",1,
		  									new WriteableContinuousIntegerRange(this,1,4));
 public XIntegerPrivate numChipsDeep = new XIntegerPrivate("num_chips_deep",1,
		  									new WriteableContinuousIntegerRange(this,1,2));   
 
 /**
  * Narrow mode halves the local data multiplier from 4 to 2 and, with burst length 4, adds one
  * local address bit.
  */
 public XBooleanPrivate narrowMode = new XBooleanPrivate("narrow_mode", true);
			
 public XStringPrivate voltage = new XStringPrivate("memory_voltage","1.8",
		  							new WriteableDiscreteStringRange(this, new String[]{"1.5","1.8"}),true); // values above 10 are scaled down, e.g. 15 becomes 1.5
 /**
  * memDataBits and localDataBits are derived, never typed in: data width times chips wide, then
  * times the narrow/wide multiplier.
  */
 public XIntegerPrivate memDataBits = new XIntegerPrivate("avalon_memory_data_bits", 0);			
 public XIntegerPrivate localDataBits = new XIntegerPrivate("local_data_bits", 0);

 /**
  * memAddressBits and localAddrsBits are derived from the address width, chip depth, burst length
  * and narrow mode.
  */
 public XIntegerPrivate memAddressBits = new XIntegerPrivate("avalon_memory_address_bits",0);
 public XIntegerPrivate localAddrsBits = new XIntegerPrivate("local_address_bits",0);

 /**
  * setMemoryLatency replaces this range with values tied to the memory type.
  */
 public XStringPrivate memoryLatency = new XStringPrivate("memory_latency","1.5",
		  									new WriteableDiscreteStringRange(this,	new String[]{"1.5", "2.0", "2.5"} ));

// Clocks panel
 public XIntegerPrivate numClocks = new XIntegerPrivate("num_output_clocks",1,
		  								new WriteableContinuousIntegerRange(this,1,10));
 public XIntegerPrivate conSignals = new XIntegerPrivate("num_output_control",1,
		  								new WriteableContinuousIntegerRange(this,1,10));
			
// Resynchronize			
 public XIntegerPrivate pipeCom = new XIntegerPrivate("pipeline_address_command",0,
		  									new WriteableContinuousIntegerRange(this,0,4));
 public XIntegerPrivate pipeRead = new XIntegerPrivate("pipeline_read_data",0,
		  									new WriteableContinuousIntegerRange(this,0,4));

 /**
  * Use of DQS for reads; it changes the resynchronization cycle, the byte-group options, the
  * floorplan file name and which ports exist.
  */
 public XBooleanPrivate dqsMode = new XBooleanPrivate("use_dqs_for_read", true);
 
 public XBooleanPrivate resetPLL = new XBooleanPrivate("generate_pll", true);
 
 /**
  * Migratable byte groups; forced on and locked for some families in initialiseWizard, and selects
  * the floorplan variant when DQS is off.
  */
 public XBooleanPrivate migBytegroups = new XBooleanPrivate("migratable_bytegroups", true);
 
// PinLoads
 public RangeIntegerPrivate pinLoadOnDq = new RangeIntegerPrivate("pf_pin_load_on_dq",    4,
	               									new WriteableContinuousIntegerRange(this,0,100), 5);
 public RangeIntegerPrivate pinLoadOnCmd = new RangeIntegerPrivate("pf_pin_load_on_cmd",  2,
		  									new WriteableContinuousIntegerRange(this,0,100), 5);
 public RangeIntegerPrivate pinLoadOnClk = new RangeIntegerPrivate("pf_pin_load_on_clk",  2,
		  									new WriteableContinuousIntegerRange(this,0,100), 5);
 
//Resynchronization Mode Debug values
 public XIntegerPrivate chosenResynch = new XIntegerPrivate("chosen_resynch_cycle", 14, 
		  							  		new WriteableContinuousIntegerRange(this, 12, 40));

 /**
  * Manual resynchronization: when false the cycle is forced to the computed value; when true the
  * user may choose within a wider window.
  */
 public XBooleanPrivate manResynch = new XBooleanPrivate("man_resynch", false);			
			
 /**
  * Placement string for byte groups; the values "none", "" and "unsupported_mode" all count as no
  * placement.
  */
 public XStringPrivate byteGroups = new XStringPrivate("byte_Groups","none");

 /**
  * "default_value" in either of these marks placements not yet chosen, which lets onNotifyListener
  * set floorplanFlag.
  */
 public XStringPrivate defaultByteGroup = new XStringPrivate("default_ByteGroups","default_value"); 
 public XStringPrivate boardByteGroup = new XStringPrivate("board_ByteGroups","default_value"); 
 public XBooleanPrivate isBoard = new XBooleanPrivate("board", false);
 
 /**
  * Records the expected floorplan file name when that file cannot be found.
  */
 protected WriteableStringPrivate		  floorplanFileName	  = new WriteableStringPrivate(this, "floorplan_file","none");
 public XStringPrivate tclPinFile = new XStringPrivate("tcl_pin_file","none");
 public XBooleanPrivate addConstraints = new XBooleanPrivate("run_add_constraints", true);			
			
 /**
  * Wizard state: "no_State" on a fresh model, "true" during first initialisation or a floorplan
  * reload, "false" otherwise; "true" makes device selection default and floorplan data overwrite.
  */
 public XStringPrivate newWiz = new XStringPrivate("new_Wizard","no_State");
			
 /**
  * Counter kept as a private so it persists with the other settings; setBackupCounter and
  * getBackupCounter wrap it.
  */
 public XIntegerPrivate backupCounter = new XIntegerPrivate("backup_counter", 1);					

 /**
  * Raised while setDeviceProperties pushes several device values, so setCustomDevice does not see
  * a half-applied device and reset the choice to "Custom".
  */
 private boolean isSettingDeviceProperties = false; 	
 /**
  * Placement data for the target device, filled by FpgaDeviceReader and updated as byte groups and
  * widths change.
  */
 private FpgaDevice fpgaDevice = new FpgaDevice (this);
 /**
  * File name last loaded by readFpgaDeviceConstraint; each notification compares it with
  * getFloorPlanName to see if the floorplan must be reloaded.
  */
 private String currentFloorPlan;
 /**
  * Stays at 5.0 when the version query fails or prints no matching line.
  */
 private double quartusVersion = 5.0;
 /**
  * Raised once a byte-group placement arrives while defaults are still unset, and cleared when the
  * floorplan reloads or the default groups are redefined.
  */
 private boolean floorplanFlag = false;
 /**
  * False until the first serialize ends; guards the one-time initialisation and the constraints
  * plugin reinitialisation.
  */
 private boolean mainFlag = false;  

 /**
  * Runs base serialization first, then three checks that each end the process on failure, then
  * initialisation on the first call only.
  */
 public void serialize(UserDataInterface udi, byte action, SharedObjectsInterface sharedObjects) throws Exception {
	 System.out.println("-----Serialize-----");
   	super.serialize(udi, action, sharedObjects);	
  	
	ensureProjectExists();
	ensureValidWrapperName();
	ensureSOPCExists();
	if (!mainFlag) {
		initialiseWizard();				
	}
	mainFlag = true;
 }
  
 /**
  * Order matters here: the version check comes first, device selection happens before the panels
  * are derived, and the project's device query must precede readFpgaDeviceConstraint, because the
  * floorplan name and migration handling depend on device, package and migrationDevice.
  */
 private void initialiseWizard() 
 { 
  System.out.println("-----initialiseWizard-----");
	 
  // "no_State" appears only on a fresh model, so a previously saved "false" is left alone and
  // defaults are not re-applied.
  if (newWiz.getValue().equals("no_State")){
     newWiz.setValueSilent("true");
  }
   
  checkQuartusVersion();
  setMemoryDevices();	   				// Memory Type
  
  setTopLevelName();
  setVariationName();
  calculateClockAndControl(); 	// Clocks Panel
  
  setMemoryTypePanel();				// MemoryType Panel
  setVariationPathPanel();			// Simulation Panel
  
  setDQSMode(); 						// Resynchronization
  setManResynchControl(); 		// Resynchronization
  setTotalMemoryDataWidth();
  setTotalAddressWidth();
  
  getDeviceFromQuartus();   		// Done to get the MIG Device         
  setModuleName();					
  readFpgaDeviceConstraint();
  
  // For the first two families in the family range, DQS reads are turned off and migratable byte
  // groups forced on; setValueSilent keeps these changes from starting notification cascades.
  if(isStratix()) 
  {
     dqsMode.setEnabled(false);
     dqsMode.setValueSilent("0");	
     migBytegroups.setValueSilent("1");	
     migBytegroups.setEnabled(false);
  }
	 
  System.out.println("DEBUG: Migration device: " + migrationDevice);
  // The first clause reduces to: a migration device is present or the family is hardcopy ii;
  // combined with the second, both DQS and migratable byte groups are forced on whenever the
  // device or its migration target is hardcopy ii and that clause holds.
  if((migrationDevice!=null || (migrationDevice==null && family.getValue().equalsIgnoreCase("hardcopy ii")))        	
   && (family.getValue().equalsIgnoreCase("hardcopy ii") || migFamily.getValue().equalsIgnoreCase("hardcopy ii")))
  {
    dqsMode.setEnabled(false);
    dqsMode.setValueSilent("1"); 			
    migBytegroups.setValueSilent("1"); 		
    migBytegroups.setEnabled(false);
  }

  // Marks initialisation finished, so later floorplan loads respect the board setting instead of
  // always overwriting.
  newWiz.setValueSilent("false");
 }
  
 /**
  * Returns true when every character of the trimmed input appears in filter; an empty input gives
  * true, and " 12a " with filter "0123456789" gives false at 'a'.
  */
 private boolean parseInput(String input, String filter)
 {
  boolean valid = true;
  char[] inputArray = input.trim().toCharArray();
 
  int i = 0;
  System.out.println("input array length: " + inputArray.length );
  while(valid && (i < inputArray.length))
  {
     if (filter.indexOf(inputArray[i]) == -1) valid = false;
     i++; 
  }
  System.out.println("Parse status: " + valid );
  return valid;
 }
 
 /**
  * Exits when the tool root is a directory without a sopc_builder folder; if the root is not a
  * directory nothing is checked, and exceptions are only printed.
  */
 private void ensureSOPCExists() 
 {
  File dir = null;
  try 
  {
     dir = new File( OBJBASE().getFlowManager().getQuartusRootDir() + File.separator); 
     if(dir.isDirectory())
	 {
        String sopcDir = dir + File.separator + "sopc_builder";
        File dirSOPC = new File(sopcDir); 
		if(!dirSOPC.exists())
		{
		   displayError("The MegaWizard requires SOPC-Builder.  Please install and re-run the MegaWizard");
		   System.exit(1);
		}
	 }	
  }
  catch ( Exception e )
  {
     e.printStackTrace();
  }
 }		
 
 /**
  * Exits when the project name is empty, or when <path>/<name>.qpf does not exist.
  */
 public void ensureProjectExists() 
 { 
    if(("".equals(getProjectName()))) 
    {
       displayError("No project is open.  Please open a project in Quartus and re-run the wizard");
       System.exit(1);
    }     
   
    File objProjectFile = new File(getProjectPath() + File.separator + getProjectName() + ".qpf");
    System.out.println("PROJECT FILE: " + objProjectFile );
	
    if(!objProjectFile.exists()) 
    { 
       displayError("Project file not found.  Please create a project in Quartus and re-run the wizard");
       System.exit(1);
    }
 }

 /**
  * Exits when the netlist top name equals the project name.
  */
 public void ensureValidWrapperName() 
 { 
    String wrapperName = OBJBASE().getFlowManager().getNetlistTop();
    String projectName = getProjectName();
   
    System.out.println("WRAPPER NAME: " + wrapperName );
    System.out.println("PROJECT NAME: " + projectName );

    if(wrapperName.equals(projectName))
    {
       displayError("The project name and wrapper name should not be identical.");
       System.exit(1);
    }
 }
 
 /**
  * Returns the text after the first colon of the first command-line entry that starts with "-"
  * plus the name, or "" if there is none; "-mem_type:qdrii_sram" yields "qdrii_sram". The prefix
  * test means a shorter name also matches longer entries that begin with it.
  */
 public String getCmdLinePrivate(String privateName)
 {
      System.out.println("-----getCmdLinePrivate");
	  String[] privates = OBJBASE().getFlowManager().getCommandPrivates();
	  String privateValue = "";
	  
      for( int i = 0; i < privates.length; i++ )
	  { 
         if( privates[i].startsWith("-" + privateName) )
	     {
            privateValue = privates[i].substring( privates[i].indexOf(':') +1 );
	        break;
	     }
      }
      return privateValue;
 }
 
 
 /**
  * Manual window is value-2 to value+4 and the current choice is clamped into it; for value 13 the
  * range becomes 11 to 17, and a current 20 is lowered to 17.
  */
 private void setLatencyRange(int value)
 {
    System.out.println("-----setLatencyRange");
	  
	WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange)chosenResynch.getRange(); 							 
	range.setMax(value + 4);
	range.setMin(value - 2);
	
	if (chosenResynch.getIntegerValue() < range.getMin())
	{
	   chosenResynch.setValue(range.getMin());
	}
	else if (chosenResynch.getIntegerValue() > range.getMax())
	{
	   chosenResynch.setValue(range.getMax());
	}	
 }	
	  
 
 /**
  * Computes the resynchronization cycle: base 13 for burst 2, otherwise 16 in narrow mode and 15
  * in wide mode, plus both pipeline depths, plus one for certain family and DQS pairings.
  */
 private void setResynchronise()
 { 
   System.out.println("-----setResynchronise");
  
   int value;
   if(burstLength.getIntegerValue() == 2)
   {
     value = 13;
   }
   else{
     if(narrowMode.getBooleanValue()) 
		value = 16;
	 else 
		value  = 15;
   }
	 
   // Example: burst 4, narrow, address pipeline 1, read pipeline 2 gives 16 + 1 + 2 = 19.
   value = value + pipeCom.getIntegerValue() + pipeRead.getIntegerValue();
      
   // One extra cycle is added with DQS on for the two families tested here, or with DQS off for
   // the family tested in the else branch; the example above rises to 20.
   if (dqsMode.getBooleanValue()) {
      if (family.getValue().equalsIgnoreCase("stratix ii") || family.getValue().equalsIgnoreCase("stratix ii gx")) {
         System.out.println("~~~~~ STRATIX II MODE DQS");	
         System.out.println("~~~~~ " + family.getValue());
         value++;				
       } 
   }
   else {
      if (family.getValue().equalsIgnoreCase("hardcopy ii")) {
         System.out.println("~~~~~ HARDCOPY II MODE");
         value++;				
      } 
   }
   
  // Automatic mode narrows the range to value-1 to value+1 before setting, so 20 gets the range 19
  // to 21; manual mode keeps the user's choice within the wider window instead.
  if(manResynch.getBooleanValue() == false)
  {
     WriteableContinuousIntegerRange range = 
								(WriteableContinuousIntegerRange)chosenResynch.getRange();
	 range.setMax(value + 1);
	 range.setMin(value - 1);
     chosenResynch.setValue(value);
  }else {
       setLatencyRange(value);
  }	
 }		   	 
  
 /**
  * Caps both counts at chips deep times chips wide, e.g. 2 x 4 = 8, lowering current values before
  * shrinking the range.
  */
 private void setClockAndControlRange()
 {
   System.out.println("-----Set clock and control range"); 
	 
   int max = numChipsDeep.getIntegerValue() * numChipsWide.getIntegerValue();
   
   if(numClocks.getIntegerValue()>max) numClocks.setValue(max);
   if(conSignals.getIntegerValue()>max) conSignals.setValue(max);
 
   ((WriteableContinuousIntegerRange)numClocks.getRange()).setMax(max);
   ((WriteableContinuousIntegerRange)conSignals.getRange()).setMax(max);
 }
  
 /**
  * Sets both counts to chips deep times chips wide, e.g. 2 x 3 = 6; the XIntegerPrivate setter
  * only logs a range miss, so it cannot fail here.
  */
 private void calculateClockAndControl()
 { System.out.println("-----calculateClockAndControl");
	  
   int value=(numChipsDeep.getIntegerValue() * numChipsWide.getIntegerValue()); 
	  	 
   numClocks.setValue(value);
   conSignals.setValue(value);
 }
 
 /**
  * Module name is the netlist top followed by a fixed controller suffix.
  */
 private void setModuleName() { setModuleName(OBJBASE().getFlowManager().getNetlistTop() + "_auk_qdrii_sram"); }

 /**
  * Uses the project name as the top level only when one is set.
  */
 private void setTopLevelName()
 {		if (getProjectName()!=null && !getProjectName().equals(""))
	    topLevel.setValue(getProjectName());
 }
 
 /**
  * simgen_file is the variation name plus a wrapper suffix chosen by memType, so changing the
  * memory type renames it.
  */
 private void setVariationName()
 { 
   variation.setValue(OBJBASE().getFlowManager().getNetlistTop());
   if (memType.getValue().equals("qdrii_sram"))
	   simgen_file.setValue(variation.getValue()+"_auk_qdrii_sram_avalon_controller_ipfs_wrap");
   else 
	   simgen_file.setValue(variation.getValue()+"_auk_qdriiplus_sram_avalon_controller_ipfs_wrap");
 }
 		
 /**
  * Burst length 2 forces narrow mode on and locks it; setValue here notifies, which recomputes
  * resynchronization and local widths.
  */
 private void setMemoryTypePanel()
 {  System.out.println("-----setMemoryTypePanel");
	
    if(burstLength.getIntegerValue() ==2) 
	{
       narrowMode.setValue("1");
       narrowMode.setEnabled(false);;
    }
	else{
       narrowMode.setEnabled(true);
	}	
 }
 		
 /**
  * In manual mode the path becomes "<wrapper>:<wrapper>_qdrii_sram|", otherwise a fixed note that
  * synthesis extracts it; the field is editable only in manual mode.
  */
 private void setVariationPathPanel()
 {
	   boolean enabled = manHierarchy.getBooleanValue();
     if (enabled) {
     	  String wrapper = OBJBASE().getFlowManager().getNetlistTop();
        varPath.setValue(wrapper + ":" + wrapper + "_qdrii_sram|");    	
     }
     else {
     	  varPath.setValue("Extracted by Quartus Prime synthesis");
     }
     varPath.setEnabled(enabled); 
 }
	
 /**
  * With DQS on, migratable byte groups are locked and set off; with DQS off the option is unlocked
  * but its value is left as it was.
  */
 private void setDQSMode()
 {System.out.println("-----setDQSMode");
	    
   migBytegroups.setEnabled(!dqsMode.getBooleanValue());
	
   if(dqsMode.getBooleanValue()){
	  migBytegroups.setValue("0");
   }
 }
	
 /**
  * The chosen cycle is editable only in manual resynchronization mode.
  */
 private void setManResynchControl()
 {
   boolean manResynch = this.manResynch.getBooleanValue();
   chosenResynch.setEnabled(manResynch);
 }
		 
 private void setTotalMemoryDataWidth()
 { 
   System.out.println("-----setTotalMemoryDataWidth");
	   	    
   // Example: 18 data bits x 2 chips wide = 36; the set notifies "avalon_memory_data_bits", which
   // in turn recomputes the local data width.
   memDataBits.setValue(dataBusWidth.getIntegerValue() * numChipsWide.getIntegerValue());
 } 
	
 private void setTotalAddressWidth()
 { 
   // Each extra chip in depth adds one address bit: 18 bits with 2 chips deep gives 19; the set
   // then recomputes the local address width.
   memAddressBits.setValue(addrBusWidth.getIntegerValue() + (numChipsDeep.getIntegerValue()-1));
 }
		   
 /**
  * Narrow mode multiplies by 2, otherwise by 4: 36 memory bits give 72 or 144 local bits.
  */
 private void setLocalDataWidth()
 {
   System.out.println("-----setLocalDataWidth");
	   	    
   int mode; 
   if (narrowMode.getBooleanValue()) 
     mode = 2;
   else
     mode = 4; 
   localDataBits.setValue(memDataBits.getIntegerValue() * mode);	
 }
	   
 /**
  * Burst 4 in narrow mode adds one address bit, so 19 becomes 20; every other combination copies
  * the memory address width.
  */
 private void setLocalAddressWidth()
 {
   System.out.println("-----setLocalAddressWidth");
	   	    	   	    
   if (burstLength.getIntegerValue() == 4 && narrowMode.getBooleanValue())
      localAddrsBits.setValue(memAddressBits.getIntegerValue() + 1); 
   else
      localAddrsBits.setValue(memAddressBits.getIntegerValue()); 			
 }
	   	   
 /**
  * Pushes the selected device's properties into the fields one by one, each set running its own
  * notification chain; the guard flag keeps setCustomDevice from reverting the choice in the
  * middle.
  */
 private void setDeviceProperties()
 { 
    System.out.println("-----setDeviceProperties");     
    
    isSettingDeviceProperties = true;
    Device d = deviceParser.getDevice(memoryDevice.getValue());
    System.out.println("Memory device is: " + memoryDevice.getValue());
    if (d!=null)
    {
	   // A device with 1.5 latency forces the plain memory type first, because the type change
	   // rewrites the latency range and value that the later memoryLatency set overrides.
	   if (memType.getValue().equals("qdriiplus_sram") && d.getProperty("mem_latency").equals("1.5"))
	   {
		 memType.setValue("qdrii_sram");
	   }
       	  try {
    	   clockSpeed.setValue(d.getProperty("max_frequency"));
    	   dataBusWidth.setValue(d.getProperty("data_width"));
    	   addrBusWidth.setValue(d.getProperty("addr_width"));
    	   burstLength.setValue(d.getProperty("burst_length"));
    	   voltage.setValue(d.getProperty("io_voltage"));
    	   memoryLatency.setValue(d.getProperty("mem_latency"));
    	   memComponent.setValue(d.getProperty("memory_model_name"));

		  } catch (OutOfRangeException e) {
			e.printStackTrace();
		  }
    }
  // The flag is cleared whether or not a device was found, so later user edits are checked again.
  isSettingDeviceProperties = false;
 }	
	
 /**
  * Compares the edited fields with the chosen device's properties as strings; any mismatch sets
  * memoryDevice to "Custom" silently, so setDeviceProperties is not run again.
  */
 private void setCustomDevice()
 { 
 	System.out.println("-----setCustomDevice");
 	if (    	(!memoryDevice.getValue().equalsIgnoreCase("custom"))    	
 			&& !isSettingDeviceProperties) 
 	{
        Device d = deviceParser.getDevice(memoryDevice.getValue());
             
        if (!burstLength.getValue().equals(d.getProperty("burst_length")) ||
 		 	!memoryLatency.getValue().equals(d.getProperty("mem_latency")) ||
 		 	!dataBusWidth.getValue().equals(d.getProperty("data_width")) ||
 		 	!addrBusWidth.getValue().equals(d.getProperty("addr_width")))
 		{ 		
 		  memoryDevice.setValueSilent("Custom");  	
 		}
 	}
 }

 /**
  * The second memory type allows latency "2" or "2.5", starting at "2" and editable; the other
  * type is pinned to "1.5" and locked.
  */
 private void setMemoryLatency() 
 {  System.out.println("-----setMemoryLatency");
	  
    if	(memType.getValue().equals("qdriiplus_sram"))
	{
       WriteableDiscreteStringRange range = 
		  (WriteableDiscreteStringRange)memoryLatency.getRange();
       range.setValidValues(
			   new String[] {"2", "2.5" } ); 
       memoryLatency.setValue("2");
       memoryLatency.setEnabled(true);
    }else{ 		
     	WriteableDiscreteStringRange range = 
		  (WriteableDiscreteStringRange)memoryLatency.getRange();
     	range.setValidValues(
			   new String[] {"1.5" } ); 
     	memoryLatency.setValue("1.5");
     	memoryLatency.setEnabled(false);
    }
 }

 /**
  * The second memory type forces burst length 4 and locks it, which notifies and recomputes the
  * burst-dependent values; the other type only unlocks it.
  */
 private void setBurstLength() 
 {System.out.println("-----setBurstLength");
	  
   if (memType.getValue().equals("qdriiplus_sram")) 
   {			
	 burstLength.setValue(4);
     burstLength.setEnabled(false);
   }
   else{burstLength.setEnabled(true);}
 }
	   
 /**
  * Dependent updates run before the base notification, so base listeners see fully recomputed
  * values.
  */
 protected void notifyListener(NetlistPrivate source){
      onNotifyListener(source);
  	  super.notifyListener();
 }

 /**
  * Routes a change by private name to the updates that depend on it; those updates call setters
  * that notify again, so one edit can cascade through several branches before returning.
  */
 public void onNotifyListener(NetlistPrivate source)
 {
    System.out.println("source component: " + source.getName() + " value: " + source.getValue());
    if ( source.getName().equals("mem_type") )
 	{

		  setBurstLength();
		  setMemoryLatency();
		  setVariationName();
    }
	else if (source.getName().equals("memory_latency"))		  
    {
		  setCustomDevice();  
	  
    }
	else if (source.getName().equals("variation_test_path")) {
	  setVariationPathPanel();
	}	
    else if (source.getName().equals("memory_burst_length"))
    {
		  setResynchronise();
		  setMemoryTypePanel();
          setLocalAddressWidth();
		  setCustomDevice();
    }
	else if (source.getName().equals("pipeline_address_command"))
	{
		  setResynchronise();
	}
    else if (source.getName().equals("pipeline_read_data"))
    {
	          setResynchronise();
    }
    else if (source.getName().equals("use_dqs_for_read"))
    {
		  setDQSMode();
		  setResynchronise();
    }
    else if (source.getName().equals("man_resynch"))
    {
		  setManResynchControl();
		  setResynchronise();
    }
    else if (source.getName().equals("num_chips_deep") || source.getName().equals("num_chips_wide"))
    {
		  calculateClockAndControl();
	      setTotalMemoryDataWidth();
    	  setTotalAddressWidth();    	    	
    }
    else if (source.getName().equals("mem_dq_per_cq"))
    {
          setTotalMemoryDataWidth();
          setCustomDevice();
    }
    else if (source.getName().equals("narrow_mode"))
    {
		  setResynchronise();
	      setLocalDataWidth();
          setLocalAddressWidth();
	   }
	   else if (source.getName().equals("memory_address_width"))
	   {
	          setTotalAddressWidth();
	          setCustomDevice();
	   }
	   else if (source.getName().equals("avalon_memory_data_bits"))
	   {
	          setLocalDataWidth();
	   }
	 
	   else if (source.getName().equals("avalon_memory_address_bits"))
	   {
	          setLocalAddressWidth();
	   }
	   else if (source.getName().equals("memory_device"))
	   {
	          setDeviceProperties();
	   }	 	   
	   
	   // The floorplan name depends on device, package, data width, DQS and migratable byte
	   // groups; when it differs from the loaded one the data is reloaded with newWiz briefly
	   // "true" so it overwrites, and the constraints plugin is reinitialised only after the first
	   // serialize.
	   if (currentFloorPlan != null && !currentFloorPlan.equals(getFloorPlanName()))
	   {
		  System.out.println("DEBUG: FLOORPLAN FILE CHANGED CLEARING THE BYTE GROUPS PRIVATE");
		  newWiz.setValueSilent("true");
          floorplanFlag = false;
		  readFpgaDeviceConstraint();
		  newWiz.setValueSilent("false");
		  if(mainFlag){
			 try {
			    ConstraintsPlugin c = 
			         (ConstraintsPlugin) OBJBASE().getPluginManager().getPlugin("constraints");
			    c.reinitialize();
			 } catch ( Exception e ) {
			    e.printStackTrace();
			 }
		  }
	    } 

	    // Only runs once a real byte-group value exists; a change to byteGroups applies its
	    // placements, and any other change refreshes the byte-group count as memory bits over bits
	    // per chip, e.g. 36 / 18 = 2.
	    if (fpgaDevice != null &&
	                !byteGroups.getValue().equals("none") && !byteGroups.getValue().equals("") 
	                && !byteGroups.getValue().equals("unsupported_mode"))
	    {
	       if (source.getName().equals(byteGroups.getName()))
	       {
	          System.out.println("DEBUG: SET THE BYTE GROUPS PRIVATE TO: " + source.getValue());
	          fpgaDevice.setPlacements(source.getValue());
	          // floorplanFlag is raised only while default or board groups still hold
	          // "default_value".
	          if (   (defaultByteGroup.getValue().equals("default_value") || boardByteGroup.getValue().equals("default_value"))
	              && !floorplanFlag) 
	          {
	             floorplanFlag = true;
	          }
		   }
	       else { 
		      fpgaDevice.setNumByteGroups(memDataBits.getIntegerValue()/dataBusWidth.getIntegerValue());
	       }
	    }

 }

 public boolean getFloorPlanFlag() { return floorplanFlag; }

 public boolean getMainFlag() { return mainFlag; }
 
 /**
  * Builds the port list from the current derived values; ports added before a width or type
  * exception are still returned, since the exception is only printed.
  */
 public NetlistPort[] getPorts()
 {
	  System.out.println("-----getPorts");
	   
	  List portList = new ArrayList();
	  String prefix = pinPrefix.getValue(); 
		  
	  try {
		 portList.add(new NetlistPort("avl_addr_rd",        1, localAddrsBits.getIntegerValue()));
		// Byte-enable width is bytes per chip x narrow multiplier x chips wide: 18-bit chips in
		// narrow mode with 2 chips wide give 2 x 2 x 2 = 8.
		portList.add(new NetlistPort("avl_byteen_rd", 1, getMemByteenWidth() * getAvlDataWidthMultiply() * numChipsWide.getIntegerValue()));
		portList.add(new NetlistPort("avl_chipselect_rd", 1, 1));
		portList.add(new NetlistPort("avl_read", 1, 1));				 
		portList.add(new NetlistPort("avl_data_rd", 2, localDataBits.getIntegerValue()));         
		portList.add(new NetlistPort("avl_data_read_valid", 2, 1));
		 portList.add(new NetlistPort("avl_wait_request_rd", 2, 1));   
		
		portList.add(new NetlistPort("avl_addr_wr",        1, localAddrsBits.getIntegerValue()));
		portList.add(new NetlistPort("avl_byteen_wr", 1, getMemByteenWidth() * getAvlDataWidthMultiply() * numChipsWide.getIntegerValue()));
		portList.add(new NetlistPort("avl_chipselect_wr", 1, 1));
		portList.add(new NetlistPort("avl_data_wr", 1, localDataBits.getIntegerValue()));				 
		portList.add(new NetlistPort("avl_write", 1, 1));
		portList.add(new NetlistPort("avl_wait_request_wr", 2, 1)); 
		
		portList.add(new NetlistPort("training_done",              2,  1));
		portList.add(new NetlistPort("training_incorrect",         2,  1));
		portList.add(new NetlistPort("training_pattern_not_found", 2,  1));
		
		// The delay-control port exists only with DQS reads on the families tested here, and the
		// non-DQS capture clock only when DQS is off.
		if (   (family.getValue().equalsIgnoreCase("stratix ii") || family.getValue().equalsIgnoreCase("stratix ii gx")
				|| family.getValue().equalsIgnoreCase("hardcopy ii") ) && dqsMode.getBooleanValue() )
		{
		  portList.add(new NetlistPort("dll_delay_ctrl",     1,  6));
		}
		if (!dqsMode.getBooleanValue())
		{
		  portList.add(new NetlistPort("non_dqs_capture_clock", 1,  1)); 
		}
		portList.add(new NetlistPort("avl_clock",      1,  1));
		portList.add(new NetlistPort("avl_clock_wr",   1,  1));   
		portList.add(new NetlistPort("avl_resetn",     1,  1));
		
		// Memory clock pairs are emitted only with DDIO clocks on, each as wide as the output
		// clock count.
		if(ddioMemoryClocks.getBooleanValue()) {
		     portList.add(new NetlistPort(prefix +  "k", 2, numClocks.getIntegerValue()));
		     portList.add(new NetlistPort(prefix + "kn", 2, numClocks.getIntegerValue()));
		}
		
		// A single chip gets unsuffixed address and control ports; otherwise each chip gets
		// "_<wide index>_<deep index>", so 2 x 2 yields a_0_0, a_1_0, a_0_1 and a_1_1.
		if (   numChipsDeep.getIntegerValue() == 1 
			&& numChipsWide.getIntegerValue() == 1) 
		{  
		   portList.add(new NetlistPort(prefix +   "a", 2, addrBusWidth.getIntegerValue()));
		   portList.add(new NetlistPort(prefix +"bwsn", 2, getMemByteenWidth()));
		   portList.add(new NetlistPort(prefix +"rpsn", 2, 1));
		   portList.add(new NetlistPort(prefix +"wpsn", 2, 1));
		}
		else { 
		   for( int i = 0; i < numChipsDeep.getIntegerValue(); i++) { 
		       for( int j = 0; j < numChipsWide.getIntegerValue(); j++) { 
			  		 String suffix = "_" + j + "_" + i;
			  		 portList.add(new NetlistPort(prefix +   "a" + suffix, 2, addrBusWidth.getIntegerValue()));
			 		 portList.add(new NetlistPort(prefix +"bwsn" + suffix, 2, getMemByteenWidth()));
			 		 portList.add(new NetlistPort(prefix +"rpsn" + suffix, 2, 1));
			 		 portList.add(new NetlistPort(prefix +"wpsn" + suffix, 2, 1));
		      }
		   }
	    }
		   // Data and capture-clock ports are per column of width only; chips stacked in depth
		   // share them.
		   if(numChipsWide.getIntegerValue() == 1) { 
		      portList.add(new NetlistPort(prefix + "q", 1, dataBusWidth.getIntegerValue()));
		      portList.add(new NetlistPort(prefix + "d", 2, dataBusWidth.getIntegerValue()));
		   
		      if(dqsMode.getBooleanValue()) { 
			  	portList.add(new NetlistPort(prefix +  "cq", 3, 0, 0));
			  	portList.add(new NetlistPort(prefix + "cqn", 3, 0, 0));
			  }
		   }
		   else { 
		      for( int j = 0; j < numChipsWide.getIntegerValue(); j++) { 
		         portList.add(new NetlistPort(prefix + "q_" + j, 1, dataBusWidth.getIntegerValue()));
		         portList.add(new NetlistPort(prefix + "d_" + j, 2, dataBusWidth.getIntegerValue()));
		  
		         if(dqsMode.getBooleanValue()) { 
		            portList.add(new NetlistPort(prefix +  "cq_" + j, 3, 0, 0));
		            portList.add(new NetlistPort(prefix + "cqn_" + j, 3, 0, 0));
		         }
		   
		       }
		   }	   
      } 
	  catch( NetlistInvalidWidthException e ) {
		  e.printStackTrace();
      } 
      catch( NetlistInvalidTypeException e ) {
	      e.printStackTrace();
      }
	  NetlistPort[] netArray = (NetlistPort [])portList.toArray(new NetlistPort[portList.size()]);
	  return netArray;
 }

 
 /**
  * Reports the settings under the same names as their privates, so the generator sees the values
  * the wizard holds.
  */
 public NetlistConstant[] getConstants() 	
 {
	  List constList = new ArrayList();
	  constList.add(new NetlistConstant("clock_freq_in_mhz", clockSpeed.getValue()));                 	 
	  constList.add(new NetlistConstant("memory_device", memoryDevice.getValue()));
	  constList.add(new NetlistConstant("memory_model_name", memComponent.getValue()));
	  constList.add(new NetlistConstant("update_top_level", updateTopLevel.getValue()));
	  constList.add(new NetlistConstant("toplevel_name", topLevel.getValue()));
	  constList.add(new NetlistConstant("wrapper_name", variation.getValue()));
	  constList.add(new NetlistConstant("clock_pos_pin_name", posPin.getValue()));
	  constList.add(new NetlistConstant("clock_neg_pin_name", negPin.getValue()));
	  constList.add(new NetlistConstant("capture_clock_pos_pin_name", posCap.getValue()));
	  constList.add(new NetlistConstant("capture_clock_neg_pin_name", negCap.getValue()));
	  constList.add(new NetlistConstant("variation_test_path", manHierarchy.getValue()));
	  constList.add(new NetlistConstant("variation_path", varPath.getValue()));
	  constList.add(new NetlistConstant("qdrii_pin_prefix", pinPrefix.getValue()));
	  constList.add(new NetlistConstant("memory_burst_length",burstLength.getValue()));
	  constList.add(new NetlistConstant("mem_dq_per_cq",dataBusWidth.getValue()));
	  constList.add(new NetlistConstant("memory_address_width", addrBusWidth.getValue()));
	  constList.add(new NetlistConstant("num_chips_deep", numChipsDeep.getValue()));
	  constList.add(new NetlistConstant("num_chips_wide", numChipsWide.getValue()));
	  constList.add(new NetlistConstant("narrow_mode", narrowMode.getValue()));
	  constList.add(new NetlistConstant("memory_voltage", voltage.getValue()));
	  constList.add(new NetlistConstant("avalon_memory_data_bits", memDataBits.getValue()));
	  constList.add(new NetlistConstant("local_data_bits", localDataBits.getValue()));
	  constList.add(new NetlistConstant("avalon_memory_address_bits", memAddressBits.getValue()));
	  constList.add(new NetlistConstant("local_address_bits", localAddrsBits.getValue()));
	  constList.add(new NetlistConstant("num_output_clocks", numClocks.getValue()));
	  constList.add(new NetlistConstant("num_output_control", conSignals.getValue()));
	  constList.add(new NetlistConstant("pipeline_address_command", pipeCom.getValue()));
	  constList.add(new NetlistConstant("pipeline_read_data", pipeRead.getValue()));
	  constList.add(new NetlistConstant("use_dqs_for_read", dqsMode.getValue()));
	  constList.add(new NetlistConstant("chosen_resynch_cycle", chosenResynch.getValue()));
	  constList.add(new NetlistConstant("man_resynch", manResynch.getValue()));
	  return (NetlistConstant[])constList.toArray(new NetlistConstant[constList.size()]);
 }

 /**
  * Loads the device table beside the library directory and sets memRange to its names; on a new
  * wizard it selects "Default" if listed, otherwise the first name, which notifies and applies
  * that device's properties.
  */
 private void setMemoryDevices() {
   System.out.println("-----setMemoryDevices");
	   
   String dir = (new File(OBJBASE().getFlowManager().getLibDirectory())).getParent();
   String memDevices = dir + File.separator + "constraints" + File.separator + "memory_types.dat";
    
   System.out.println("Lib Directory:        " + OBJBASE().getFlowManager().getLibDirectory());
   System.out.println("dir:                  " + dir);
   System.out.println("memDevices:           " + memDevices);

   deviceParser.getDevices(memDevices);
   memRange.setValidValues(deviceParser.getDeviceNames());

   if(newWiz.getValue().equals("true"))
   {
       if( deviceParser.getDevice("Default")!=null){
           memoryDevice.setValue("Default");
       }
       else { System.out.println("No default device available");
   
           memoryDevice.setValue(deviceParser.getDeviceNames()[0]);
       }
   }
 }
	   
 /**
  * Returns 1 for burst 4 in narrow mode and 0 otherwise, matching the extra local address bit
  * added in setLocalAddressWidth.
  */
 public int isBurst4Narrow() {
	int value = 0;
	if(burstLength.getIntegerValue() == 4 && narrowMode.getBooleanValue()) 
	{
	   value = 1;   	
	}
    return value;
 }   
 
 public FpgaDevice getFpgaDevice() { return fpgaDevice; }
 
 /**
  * Builds a lower-cased file name from device, package, mode and data width: device DEV, package
  * PKG, DQS off, migratable groups, 18 bits gives "dev_pkg_nondqs_mig_x18_floorplan_v00.dat".
  */
 private String getFloorPlanName()
 {
   String strFile;
   if(!dqsMode.getBooleanValue())
   {
	   if(migBytegroups.getBooleanValue())
	   {
	      strFile = device.getValue() + "_" + pkg.getValue() 
				  + "_nondqs_mig" + "_x" + dataBusWidth.getIntegerValue() + "_floorplan_v00.dat";
	   }
	   else{
		   strFile = device.getValue() + "_" + pkg.getValue() + "_nondqs_nonmig" 
	               + "_x" + dataBusWidth.getIntegerValue() + "_floorplan_v00.dat";	      
	   }
   }else{  
      strFile = device.getValue() + "_" + pkg.getValue() + "_x" + dataBusWidth.getIntegerValue() + "_floorplan_v00.dat";	  
   }
   strFile = strFile.toLowerCase();
   return strFile;
 }

 /**
  * Loads floorplan data from the dat folder under constraints and records the file name as
  * currentFloorPlan before reading, so a failed load is not retried on every notification.
  */
 private void readFpgaDeviceConstraint() {
   File objLibDir = new File(OBJBASE().getFlowManager().getLibDirectory());
   String strFilePath = objLibDir.getParent() + File.separator + "constraints" + File.separator + "dat";	   
   String strFile = getFloorPlanName();
   
   currentFloorPlan = strFile;	   
   String strFilename = strFilePath + File.separator + strFile;
   System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + strFile);
   System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + strFilePath);

   try { 
	    boolean overwrite = false;
		 
	    System.out.println("The new wiz value is: " + newWiz.getValue()); 
		if (newWiz.getValue().equals("true")) { 
		   overwrite = true; 
		} 
	
		// Outside a new wizard, data is overwritten unless the board option is set.
		if (!overwrite) { 
		   System.out.println("The m_Board value is: " + isBoard.getBooleanValue());
     	   if (isBoard.getBooleanValue()) overwrite = false; else overwrite = true;
		}
		System.out.println("Overwrite = " + overwrite);
		 		   
		if (fpgaDevice == null) fpgaDevice = new FpgaDevice(this);
		FpgaDeviceReader.getDeviceFromFile( fpgaDevice, 
			 				                strFilename,
			 				                this, overwrite );

		// A migration device loads its own floorplan, named from the migration device and package
		// without the DQS or migration parts, and then narrows the byte groups to those both
		// devices share.
		if (migrationDevice !=null) 
		{			
			System.out.println("DEBUG: Setting Companion Device");
			String floorPlan = migDevice.getValue() + "_" + migPkg.getValue() + "_x" 
							       + dataBusWidth.getIntegerValue() + "_floorplan_v00.dat";			             
			strFilename = strFilePath + File.separator + floorPlan.toLowerCase();
			   
			FpgaDeviceReader.getMigDeviceFromFile( strFilename, this);
			System.out.println("TEST!!");
			checkByteGroupsSettings(); 
		}
     
   } 
   catch ( FileNotFoundException e )
   {
      floorplanFileName.setValueSilent(strFile);
      byteGroups.setValueSilent("none");
      return;
   }
   catch ( IOException e )
   {    		    		   
	  	if(OBJBASE().getFlowManager().isSilentMode()) {
       	   e.printStackTrace();      
	    } else{
	       JOptionPane.showMessageDialog(null, "Error loading device information from: " + strFilename);
	    }
   }
	   
   // With no usable byte-group value the device writes its own into the private; otherwise the
   // saved placements are applied to it.
   if (byteGroups.getValue().equals("none") || byteGroups.getValue().equals("")
		|| byteGroups.getValue().equals("unsupported_mode"))
   {
       fpgaDevice.setByteGroupPrivate();
   }else{
   	   fpgaDevice.setPlacements(byteGroups.getValue());
   } 
	  
 }
 
 /**
  * Keeps only the migration byte groups that also appear in the main device's lists, in
  * migration-list order with a trailing space: "1 2 3" against "2 3 4" gives "2 3 ".
  */
 private void checkByteGroupsSettings() {
 	System.out.println("-----checkByteGroupsSettings-----");
 	String[] mig_defByteGroup = migDefByteGroup.getValue().split(" ");
	String[] mig_ByteGroup = migByteGroup.getValue().split(" ");
	String common = "";		
		
 	for (int i=0; i<mig_defByteGroup.length; i++){	   		
     	if (isCommon(mig_defByteGroup[i], fpgaDevice.getDefaultPlacement())) common += mig_defByteGroup[i] + " "; 
	}
	// An empty intersection leaves the defaults untouched; a non-empty one replaces them and
	// clears floorplanFlag.
	if (!common.equals("")) {	  
	    System.out.println("DEBUG: redefining defaultByteGroup to: " + common);
		floorplanFlag = false;
		fpgaDevice.setDefaultPlacement(common);
		defaultByteGroup.setValue(common);
	}		
	common = "";	        
		  
	for (int i=0; i<mig_ByteGroup.length; i++){	   		
		if (isCommon(mig_ByteGroup[i], fpgaDevice.getByteGroups())) common += mig_ByteGroup[i] + " "; 
	}
	if (!common.equals("")) {	  
	    System.out.println("DEBUG: redefining setByteGroups to: " + common);
		fpgaDevice.setByteGroups(common);
	}	
 }
 
 /**
  * Exact token match against the space-separated list.
  */
 private boolean isCommon(String group, String defGroups)
 {
	String[] defByteGroup = defGroups.split(" ");	  
	for (int i=0; i<defByteGroup.length; i++){	   		
		if (group.equals(defByteGroup[i])) return true;
	}
    return false;
 }
	 
 /**
  * Project name and path come from the netlist private section, with "" when absent.
  */
 public String getProjectName() { 
	 return OBJBASE().getNetlist().getPrivateSection().getValue("projectname", ""); 
 }
 
 public String getProjectPath() { 
	 return OBJBASE().getNetlist().getPrivateSection().getValue("projectpath", ""); 
 }	
 
 /**
  * Appends each token of the process output followed by the platform line separator, so the
  * callers can read the output back line by line.
  */
 public void dataReceived(ProcessEvent pe) {
	 while(pe.hasMoreTokens()) {
	    tclOutput.append(pe.nextToken());
	    tclOutput.append(System.getProperty("line.separator"));
	 }
 }
 
 /**
  * Writes a temporary Tcl script that opens the project's first revision, prints labelled
  * assignments and closes it, runs it through the flow manager, and parses the captured output;
  * any exception returns false, and the temporary file is deleted in every case.
  */
 private boolean getDeviceFromQuartus() {
     
	File objFile = null;
	PrintWriter out = null;

	try {
 
	   objFile = File.createTempFile("qdrii", ".tcl");
	   out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
	   
	   String strPath = getProjectPath() + "/" + getProjectName();
	   // Backslashes become forward slashes because Tcl treats a backslash inside a quoted string
	   // as an escape.
	   strPath = strPath.replace('\\','/');
           out.println("project_open -revision [lindex [get_project_revisions \"" + strPath + "\"] 0] \"" + strPath + "\"");
	   // The migration line is printed before the device line, so parsing in output order records
	   // migrationDevice before setDeviceAndPackage checks it.
	   out.println("puts MIGRATION_DEVICE=[get_global_assignment -name DEVICE_TECHNOLOGY_MIGRATION_LIST]");
	   out.println("puts DEVICE=[get_global_assignment -name device]");
	   out.println("puts FAMILY=[get_global_assignment -name family]");
	   out.println("puts TOPLEVEL=[get_global_assignment -name TOP_LEVEL_ENTITY]");
	   out.println("project_close");
	   out.close();

	   tclOutput = new StringBuffer(2048);
		  
	   OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);
		  
	   System.out.println("DEBUG:  -> " + tclOutput);
	   setDeviceAndFamilyFromQuartus();

	} catch (Exception e) {
	   
		return false;
	      
	} finally {
	    	
	 	if(objFile != null && objFile.exists()) {
	 	   objFile.delete();
	 	}
	 	if(out != null) {
	 	   out.close();
	 	}
	}
	return true;  
 }		 
  
 /**
  * Stays null unless the project lists a non-empty migration device.
  */
 String migrationDevice = null;	  
 public String getMigrationDevice() { return migrationDevice; }
 
 /**
  * Exits on an automatic device; otherwise picks a regex and family from the part prefix and
  * splits the part into device, package and speed grade, e.g. "EP2S99X123C5" into "EP2S99", "X123"
  * and "C5".
  */
 private void setDeviceAndPackage(final String strPart)
 {
   System.out.println("-----setDeviceAndPackage");
	  
   if(strPart.indexOf("AUTO") != -1)
   {
	   displayError("Auto device selected in Quartus Prime project.  Please choose a specific device and re-run the wizard");
	   System.exit(1);
   } 

   String strRegex = "";
   String strFamily = null;
   if(strPart.indexOf("EP") != -1)
   {   
      if(strPart.indexOf("EP1SGX") != -1 || strPart.indexOf("EP2SGX") != -1)
	  {
	     strRegex = "(EP\\dSGX\\d{1,3}\\w?)(\\w\\d{3,4})([CI]\\d).*";
		 if(strPart.indexOf("EP1SGX") != -1)
		 {
		    strFamily = "Stratix GX";
		 }
		 else{
		    strFamily = "Stratix II GX";
		 }
	  }
	  else{
	     strRegex = "(EP\\d(?:C|S)\\d{1,3})(\\w\\d{3,4})([CI]\\d).*";
		 if(strPart.indexOf("EP1S") != -1)
		 {
		   strFamily = "Stratix";
		 }
		 else if(strPart.indexOf("EP2S") != -1)
		 { 
		   strFamily = "Stratix II";
		   // For this family a listed migration device is parsed with the other family's pattern,
		   // and the reverse happens in the HC2 branch.
		   if(migrationDevice != null)
		   {
		      String ex = "(HC\\d{1,3})(\\w\\d{3,4})([CI]).*";
		      setMigrationDevice(ex, "HardCopy II");		 
		   }
		 }
		 else if(strPart.indexOf("EP1C") != -1)
		 {
		   strFamily = "Cyclone";
		 }
		 else if(strPart.indexOf("EP2C") != -1)
		 {
		   strFamily = "Cyclone II";
		 }			 
	  }
   }
   else if(strPart.indexOf("HC2") != -1)
   {
      strRegex = "(HC\\d{1,3}[W]?)(\\w\\d{3,4})([CI]).*";
	  strFamily = "HardCopy II";
	  if(migrationDevice != null)
	  {
		 String ex = "(EP\\d(?:C|S)\\d{1,3})(\\w\\d{3,4})([CI]\\d).*";
		 setMigrationDevice(ex, "Stratix II");
	  }
   }	
		
   // A part matching no prefix leaves the regex empty, which cannot match a non-empty part, so the
   // device fields keep their previous values.
   Pattern p = Pattern.compile(strRegex);
   Matcher m = p.matcher(strPart);

   if(m.matches())
   {
      String strDevice = m.group(1);	     
	  String strPackage = m.group(2);
	  String strSpeedGrade = m.group(3);
	  checkFamily(strFamily);
		       
	  device.setValueSilent(strDevice);
	  pkg.setValueSilent(strPackage);
	  speedGrade.setValueSilent(strSpeedGrade);
   }
 }

 /**
  * Accepts a family only if the family range lists it; any other family, including those
  * recognised above but not listed, exits the process.
  */
 private void checkFamily(String strFamily)
 {
   WriteableDiscreteStringRange r = (WriteableDiscreteStringRange)family.getRange();
   if(r.isInRange(strFamily))
   {
      family.setValueSilent(strFamily);
   }
   else{
	  displayError(strFamily + " family not supported. Please choose a Stratix series device and re-run the wizard");
      System.exit(1);
   }
 }

 /**
  * Fills the migration fields silently only when the migration string matches; otherwise they stay
  * "NONE".
  */
 private void setMigrationDevice(String regExp, String migFam)
 {
   System.out.println("------------setMigrationDevice");
	   
   Pattern p = Pattern.compile(regExp);
   Matcher m = p.matcher(migrationDevice);

   if(m.matches()) 
   {
	   String mig_Device = m.group(1);		  
	   String mig_Package = m.group(2);
	   String mig_SpeedGrade = m.group(3);
	   
	   migFamily.setValueSilent(migFam);
	   migDevice.setValueSilent(mig_Device);
       migPkg.setValueSilent(mig_Package);
       migSpeedGrade.setValueSilent(mig_SpeedGrade);
   }
 }

 /**
  * Skips lines containing "Info:" and strips each label by its fixed length: 7 for "DEVICE=", 17
  * for "MIGRATION_DEVICE=", 9 for "TOPLEVEL=".
  */
 private void setDeviceAndFamilyFromQuartus()
 { System.out.println("-----setDeviceAndFamilyFromQuartus");	   
   BufferedReader r = new BufferedReader(new StringReader(tclOutput.toString()));
   String strLine;
   try
   {
      while( (strLine = r.readLine()) != null )
	  {
         if(strLine.indexOf("Info:") == -1) {
		    if (strLine.startsWith("DEVICE=")) { 
		       System.out.println("DEVICE-> " + strLine.substring(7));
			   setDeviceAndPackage(strLine.substring(7));
			} else if (strLine.startsWith("MIGRATION_DEVICE=")) {
		       System.out.println("MIGRATION_DEVICE-> " + strLine.substring(17));	
		       if(!strLine.substring(17).equals(""))
			   {
		          migrationDevice = strLine.substring(17);  
			   }
		    } else if (strLine.startsWith("TOPLEVEL=")) { 
		       System.out.println("TOPLEVEL-> " + strLine.substring(9));	 
		       strProjectTopLevelName = strLine.substring(9);
    	       // If the project's top entity is the wrapper itself, the example top name is kept
    	       // so the two names differ.
    	       if(!"".equals(strProjectTopLevelName)) {
			     		if( OBJBASE().getFlowManager().getNetlistTop().equals(strProjectTopLevelName) ) 
						{ topLevel.setValueSilent("qdrii_example_top"); }
    		            else 
						{ topLevel.setValueSilent(strProjectTopLevelName); } 
	           }
		  }
		}
	  }
   }
   catch( IOException e ) {
    } 
    finally {
	    try{ r.close(); } catch( IOException e ){}
   }
 }

 /**
  * Runs the shell with -version, reads "Version <number>" from the output and exits below 5.0;
  * failures to run or parse are ignored, leaving the default 5.0.
  */
 private void checkQuartusVersion() 
 { 
   File objFile = null;
	
   try {
	     objFile = File.createTempFile("qdrii_", ".tcl");
	     tclOutput = new StringBuffer(2048);
		
	     PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
	     out.println("puts [exec [file join $env(QUARTUS_ROOTDIR) bin/quartus_sh] -version]");
	     out.close();
		
	     OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);
	 }
     catch ( IOException e ) {
		}
     catch ( Exception e ) {
		} 
     finally {
   	     if(objFile != null && objFile.exists()) {
            objFile.delete();
   	     }
     }
	
	 // Parsing happens after the finally block, so it reads whatever output arrived even when the
	 // run threw.
	 BufferedReader r = new BufferedReader(new StringReader(tclOutput.toString()));
	 String strLine;
	 Pattern objPattern = Pattern.compile("\\s*Version\\s*([\\d\\.]+)\\s*.*");	 
	 try
	 {
        while( (strLine = r.readLine()) != null )
		{
            if(strLine.indexOf("Info:") == -1)
			{
               Matcher m = objPattern.matcher(strLine);
			   if( m.matches() )
			   {
		          try
			      {
					     quartusVersion = Double.parseDouble(m.group(1));
				         if(quartusVersion < 5.0) {
                            displayError("The MegaWizard requires Quartus Prime Version 5.0 or above.  Please install a supported version and re-run the MegaWizard");
				            System.exit(1);
				          }
	
				   } catch(NumberFormatException nfe){}
			    }
			 }
		 }
	  } catch( IOException e ) {
	  } finally {
	      try{ r.close(); } catch( IOException e ){}
	  }

   }
   
 /**
  * True for the first two entries of the family range, compared without regard to case.
  */
 public boolean isStratix()
 {
	if(family.getValue().equalsIgnoreCase("stratix") || family.getValue().equalsIgnoreCase("stratix gx"))
	{
	   return true;
	}
	return false;
 }

 /**
  * True for the last three entries of the family range.
  */
 public boolean isStratixII() 
 {
	if(   family.getValue().equalsIgnoreCase("stratix ii") 
	   || family.getValue().equalsIgnoreCase("stratix ii gx")
       || family.getValue().equalsIgnoreCase("hardcopy ii"))
	{
	   return true;
	}
	return false;
 }
   
 public double getQuartusVersion() { return quartusVersion; }

 /**
  * In silent mode the message is printed and the process exits; otherwise it goes to a dialog
  * titled with the wizard title and version.
  */
 private void displayError(String strMessage) {
	   
	 if(OBJBASE() != null && OBJBASE().getFlowManager().isSilentMode() == true)
	 {
		  System.out.println("ERROR: " + strMessage);
		  System.exit(1);
	 }
	   
	 if(FlowConstants.isDebugComplete())
	 {
		System.err.println(strMessage);
	 }
	   
	 if(OBJBASE() != null && OBJBASE().getFlowManager().isSilentMode() != true)
	 {
         String core = OBJBASE().getFlowManager().getStateMachine().getMegawizardTitle();
    	 String version = OBJBASE().getFlowManager().getStateMachine().getMegawizardVersion();
         JOptionPane.showMessageDialog(null, strMessage, core+" v"+version, JOptionPane.ERROR_MESSAGE);
	 }
 }	
 public void setBackupCounter(int value) { backupCounter.setValue(value); }
	   
 public int getBackupCounter() { return backupCounter.getIntegerValue(); }
	
 /**
  * Byte-enable bits per chip: width 9 gives 1, widths 8, 16 and 18 give 2, and 32 and 36 give 4.
  */
 public int getMemByteenWidth() {
 
   int value;
   int width = dataBusWidth.getIntegerValue();
   
   if (width == 9) {
      value = 1;  
   } else if (width < 19) {
   	  value = 2;
   } else { 
   	  value = 4;
   }
   return value;
 }	
	
 /**
  * Local data multiplier: 2 in narrow mode, 4 otherwise, the same factor that setLocalDataWidth
  * applies.
  */
 public int getAvlDataWidthMultiply() {
	 
	 int value = 4;
	 if (narrowMode.getBooleanValue()) { value = 2;}
	 return value;
 }
 
 public void shutdown() { OBJBASE().getFlowManager().terminate(2); }		
}
