/*
 * Holds the settings of a CIC filter variation as named, range-checked privates and derives the
 * dependent settings, ports and file list from them. `createDerivedPrivates` must run first,
 * because every setter and update reads the fields it assigns. While it runs, `bInitialize`
 * suppresses cross-field validation. After that, each successful `setValue` stores the value
 * silently and then calls `notifyListener`. That call dispatches on the private's name in
 * `onNotifyListener`, which recomputes the output-width limit, pruning and rounding availability,
 * RAM-type and register-mapping options and integrator pipeline options. Setters called inside
 * those updates notify again, so updates can cascade until values stop changing. `getPorts` and
 * `getFiles` read the current values on demand.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.etc.dsp.util.DeviceRamTypeUtil;
import altera.ipbu.cic.CICConstants;
import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.MessageItem;
import altera.ipbu.flowbase.MessageManager;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistBaseInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
* This class is the model for the CIC variation.
* 
*/
public class CICModel extends ModelBaseClass implements ProcessListener
{
	/**
	 * `filterType` chooses between decimation (value "Decimator") and interpolation (any other
	 * value), which changes the width formula, the pruning rules and the port layout.
	 */
	XStringPrivate deviceFamily,
					filterType;
	
	/**
	 * `rateFactor` is the fixed rate change factor; in variable-rate mode validation forces it to
	 * equal `rateFactorMin`.
	 */
	XIntegerPrivate numOfStages,
							rateFactor,
							diffDelay,
							inputWidth,
							outputWidth;
							
	/**
	 * `hogenauerPruning` is forced off and disabled by `setOutputOptions` unless the filter is a
	 * decimator whose output width is below the maximum and whose rounding option is 0.
	 */
	XBooleanPrivate hogenauerPruning, 
									avalonStreaming, 
									fullOutputRes; 
	
	/**
	 * The RAM-type privates are enabled only while the matching register mapping is something
	 * other than "Logic Element".
	 */
	XStringPrivate mapIntReg,
						mapDiffReg,
						intRegRamType,
						diffRegRamType;

	/**
	 * `numOfChannels` times `numOfInterfaces` is capped at 1024 through
	 * `checkInterfaceChannelFactorRangeValid`; `integrator_pipeline_number` has its maximum
	 * recomputed from the channel count.
	 */
	XIntegerPrivate numOfChannels,
								numOfInterfaces,
								outputRoundingOp,
								integrator_pipeline_number;	
	
	/**
	 * Enabled only for the mapping and channel-count combinations tested in
	 * `updateUse_Integrator_pipeline_Option`; otherwise it is forced to false.
	 */
	XBooleanPrivate	Use_Integrator_pipeline_option;
	
	/**
	 * When true, the minimum and maximum rate factors replace the fixed rate factor, and a `rate`
	 * input port is added.
	 */
	XBooleanPrivate variableRateChange;
	XIntegerPrivate rateFactorMax, rateFactorMin;
	
	/**
	 * Integer private used for every integer setting. Its setters range-check the value, run rate
	 * and interface validation for the rate privates, store the value silently and then notify, so
	 * each accepted change reaches `onNotifyListener`.
	 */
	public class XIntegerPrivate extends WriteableIntegerPrivate {
		public XIntegerPrivate(String name, int value) {
			super(name, value);
		}
		
		public XIntegerPrivate(String name, int value, Range range) {
			super(name, value, range);
		}		
		
		/**
		 * Null text throws. Text equal to the stored text returns without notifying. Unparseable
		 * text goes to `throwException`, which during initialisation returns quietly and leaves
		 * the value unchanged.
		 */
		public void setValue(String strValue) throws NullPointerException, IllegalArgumentException, OutOfRangeException {
			if( strValue == null ) {
				throw new NullPointerException("Value passed to UsefulWriteableDoublePrivate must not be null"); 
			}
			if( m_szValue!=null && m_szValue.equals(strValue) ) {  
				return;
			}
			
			try {
				int value = Integer.parseInt(strValue);
				setValue(value);
			} catch( NumberFormatException e ) {
				throwException();
			}
		
		}
		
		public void setValue(int value) throws OutOfRangeException, IllegalArgumentException {   
			// The range is tested on the decimal text of the value, the same form the string
			// setter accepts.
			if (m_range != null && !m_range.isInRange(""+value) ) {
					throwException(); 
			}
			
			/*check variable rate change factor value*/
			if ( (m_szName == "Rate Change Factor" || m_szName == "Minimum Rate Change Factor") 
						 && !bInitialize )
				validateRateChangeAndInterface(variableRateChange.getBooleanValue(),
																			value,
																			rateFactorMin.getIntegerValue(),
																			numOfInterfaces.getIntegerValue());	
			
			// Storing silently and then notifying explicitly makes sure the listener sees the new
			// value already in place.
			setValueSilent(value);				
			notifyListener(this);				
		}
		
		public void setEnabled(boolean status) {
			super.setEnabled(status);
		}
		
		/**
		 * Builds the range message from the bounds. It assumes the range is a
		 * `WriteableContinuousIntegerRange`, as every integer private created in this class uses.
		 */
		private void throwException() throws OutOfRangeException {
			WriteableContinuousIntegerRange outputWidthRange = (WriteableContinuousIntegerRange)getRange();
			int r_max = outputWidthRange.getMax();				
			int r_min = outputWidthRange.getMin();
	
			/*while initialising, no exception is thrown*/		
			if( !bInitialize )
				throw new OutOfRangeException("The valid range of \""+m_szName+"\" is between "+r_min+" and "+r_max); 
		}
	}
	
	/**
	 * Interface-count private. Beyond its own range, it rejects a count above the active rate
	 * factor: the minimum factor in variable mode, the fixed factor otherwise. For example, with a
	 * fixed factor of 4, setting 5 interfaces throws. Unlike the base class, an out-of-range value
	 * throws even during initialisation.
	 */
	public class InterfaceIntegerPrivate extends XIntegerPrivate {
		
		public InterfaceIntegerPrivate ( String name, int value, Range range) {
			super(name, value, range);
		}
		
		public void setValue(int value) throws OutOfRangeException, IllegalArgumentException {			
			if (m_range != null && !m_range.isInRange(""+value)) {
				WriteableContinuousIntegerRange outputWidthRange = (WriteableContinuousIntegerRange)getRange();
				int r_max = outputWidthRange.getMax();				
				int r_min = outputWidthRange.getMin();
				throw new OutOfRangeException("The valid range of \""+m_szName+"\" is between "+r_min+" and "+r_max); 
			}
			
			/* Check the range of interface in term of rate change factor*/
			if ( (variableRateChange.getBooleanValue()) ) {
				if( rateFactorMin.getIntegerValue()<value )
					throw new OutOfRangeException("The value of \"" + "Number of interfaces" + "\" must not be greater than the value of \"" + "Minimum Rate Change Factor" + "\"");
			} else {
				if( rateFactor.getIntegerValue()<value )
					throw new OutOfRangeException("The value of \"" + "Number of interfaces" + "\" must not be greater than the value of \"" + "Rate Change Factor" + "\"");
			}
			
			/* Validate in variable rate conditions*/
			if ( m_szName == "Number of interfaces" && !bInitialize )
				validateRateChangeAndInterface(variableRateChange.getBooleanValue(),
																			rateFactor.getIntegerValue(),
																			rateFactorMin.getIntegerValue(),
																			value);
			
			setValueSilent(value);	
			notifyListener(this);			
		}
	}
	
	/**
	 * Minimum-rate private. In variable mode it must stay strictly below the maximum: with a
	 * maximum of 3, a minimum of 3 throws, while 2 is accepted.
	 */
	public class MinRateFactorIntegerPrivate extends XIntegerPrivate {
		public MinRateFactorIntegerPrivate ( String name, int value, Range range) {
			super(name, value, range);
		}
		
		public void setValue(int value) throws OutOfRangeException, IllegalArgumentException {			
			if (m_range != null && !m_range.isInRange(""+value)) {
				WriteableContinuousIntegerRange outputWidthRange = (WriteableContinuousIntegerRange)getRange();
				int r_max = outputWidthRange.getMax();				
				int r_min = outputWidthRange.getMin();
				
					throw new OutOfRangeException("The valid range of \""+m_szName+"\" is between "+r_min+" and "+r_max); 
			}
			
			/*In variable rate mode the minimum must stay below the maximum*/
			if ( (variableRateChange.getBooleanValue()) ) {
				if( value>=rateFactorMax.getIntegerValue() ) {					
					throw new OutOfRangeException("The minimum rate factor must be smaller than the maximum one.");					
				}
			} 			
			
			/*Keep minimum rate change factor in range of variable rate*/
			if ( m_szName == "Minimum Rate Change Factor" && !bInitialize )
				validateRateChangeAndInterface(variableRateChange.getBooleanValue(),
																			rateFactor.getIntegerValue(),
																			value,
																			numOfInterfaces.getIntegerValue());					
			
			setValueSilent(value);	
					
			notifyListener(this);
		}	
	}
	
	/**
	 * String private whose discrete valid-value list can be grown or shrunk. `addRangeItem` and
	 * `removeRangeItem` assume a `WriteableDiscreteStringRange`.
	 */
	public class XStringPrivate extends WriteableStringPrivate {
		public XStringPrivate(String name) {
			super(name);
		}

		public XStringPrivate(String name, String value) {
			super(name, value);
		}

		public XStringPrivate(String name, String value, Range range) {
			super(name, value, range);
		}
		
		public void addRangeItem(String value) {
			WriteableDiscreteStringRange range = (WriteableDiscreteStringRange)getRange();
			// `Arrays.asList` gives a fixed-size list, so it is copied into an `ArrayList` before
			// adding or removing. Adding an existing value leaves the list unchanged.
			List<String> items = new ArrayList<String>(Arrays.asList(range.getValidValues())); 
			if (!items.contains(value)) items.add(value);
			range.setValidValues(items.toArray(new String[0]));
	 	}
	 	
	 	public void removeRangeItem(String value) {
	 		WriteableDiscreteStringRange range = (WriteableDiscreteStringRange)getRange();
			List<String> items = new ArrayList<String>(Arrays.asList(range.getValidValues())); 
			if (items.contains(value)) items.remove(value);
			range.setValidValues(items.toArray(new String[0]));
	 	}
	 	
	 	public void setEnabled(boolean enabled) {
	 		super.setEnabled(enabled);
	 	}
	 	
	 	
	 	/**
	 	 * Rejects null and values outside the range, also during initialisation. Setting the
	 	 * stored text again returns early without notifying, which is what stops cascades of
	 	 * `setValue("Logic Element")` or `setValue("AUTO")` from recursing forever.
	 	 */
	 	public void setValue(String strValue) throws OutOfRangeException {
			// Check
			if( strValue == null ) {
				throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null"); 
			}
			if( m_szValue!=null && m_szValue.equals(strValue) ) {
				return;
			}
			if(hasRange() && !m_range.isInRange(strValue)) {
				throw new OutOfRangeException("-----"+strValue+" is out of range+");
			}
			
			// Set
			setValueSilent(strValue);   
			notifyListener(this);
		}
	}
	
	/**
	 * Boolean private. It maps "rising" and "falling" to true and false. An out-of-range value is
	 * only printed, and an `OutOfRangeException` raised during validation or storing is caught and
	 * printed, so callers never see it.
	 */
	public class XBooleanPrivate extends WriteableBooleanPrivate {
		
		public XBooleanPrivate(String name, boolean value) {
			super(name, value);
		}
		
		public void setValueSilent(String value) {
			super.setValueSilent(value);			
		}
		
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
		}
		
		public void setValue(String value) {
			// Error checking
			if( value == null ) {
				throw new NullPointerException("Value passed to setValue cannot be null"); 
			}
			if (value.equals("rising") )
				value = "true";
			else if (value.equals("falling") )
				value = "false";
			if ( hasRange() && !getRange().isInRange(value) ) {
				System.out.println(value+" is out of range for "+m_szName);
			}
			
			// Set
			try {
				/* Set rate change factor if variable rate change box is changing*/
				if (m_szName == "Variable Rate Change Factor" && !bInitialize)
					validateRateChangeAndInterface(StaticValues.getBoolean(value, false), 
																			rateFactor.getIntegerValue(),
																			rateFactorMin.getIntegerValue(),
																			numOfInterfaces.getIntegerValue());				
				
							
				modifyValue(value);	
				notifyListener(this);
			} catch( OutOfRangeException e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Label privates that call `setTemporary(true)` before every set and then defer to the normal
	 * string setter.
	 */
	XStringPrivate numInterfacesLabel = new XStringPrivate("Number of interfaces:", "Number of interfaces:") { 
		public void setValue(String strValue) throws OutOfRangeException {
			setTemporary(true);
			super.setValue(strValue);
		}
	};
	
	XStringPrivate numChannelsLabel = new XStringPrivate("Number of channels per interface:", "Number of channels per interface:") { 
		public void setValue(String strValue) throws OutOfRangeException  {
			setTemporary(true);
			super.setValue(strValue);
		}
	};
	
	/**
	 * True only while `restore` is running; `isRestoreInProgress` reports it.
	 */
	protected boolean m_bRestoreInProgress = false;
    	    
    /**
     * Cached results: the log2 values are written by `updateLog2NumOfChannels` and
     * `maxOutputWidth` by `updateMaxOutputWidth`. The getters return these caches, which are stale
     * until those methods run again.
     */
    private int log2NumOfChannels = 0, log2TotalNumOfChannels = 0, maxOutputWidth = 0;
    
    MessageManager messager;  
    /**
     * Gates `onNotifyListener` and `updateMaxOutputWidth`; in this class it is only ever assigned
     * false, by `initialise`.
     */
    private boolean isInitializing = false;
    /**
     * True only inside `createDerivedPrivates`. While set, the rate and interface validation is
     * skipped, `throwException` does not throw and `setOutputOptions` does nothing.
     */
    private boolean bInitialize = false;
    
    
	/**
	 * Serialize this class.
	 * 
	 * @param udi the data used to initialize this class
	 * @param action
	 * @param sharedObjects an interface that is used to get objects that are shared amongst different classes
	 */      
	public void serialize( UserDataInterface udi, byte action, SharedObjectsInterface sharedObjects ) throws Exception {
		// The base class is serialized first so the netlist and stored values are in place before
		// `initialise` derives the dependent state from them.
		super.serialize( udi, action, sharedObjects );		
		
		initialise();
		
		//Get device family from core configuration panel (current Quartus device family)
		try {
			// Any failure reading the project's device family, such as a missing entry, lands in
			// the catch below, and the locally stored family is kept.
			String device_family = m_netlist.getPrivateSection().getStringValue("devicefamily");		
			
			boolean edit = OBJBASE().getFlowManager().isEditMode();		
			boolean message_df = false;
			// A case-insensitive mismatch adopts the project family. The `setValue` call notifies,
			// so the Device Family branch re-checks the RAM types.
			if (!deviceFamily.getValue().equalsIgnoreCase(device_family)) {
				System.out.println("MSG FMC-01: Setting device family to "+device_family);
				deviceFamily.setValue(device_family);
				if( edit ) {
					String msg = "The CIC inherited the device family \"" + deviceFamily.getValue() +
						"\" from the Quartus Project.";
					messager.addMessage(new MessageItem(msg, "description", FlowConstants.INFO_MESSAGE, "msg_devicefamily"));
					message_df = true;
				} 			
			}
			// If no "inherited" message was added, a plain "targeted" message is added instead,
			// under the same message id.
			if (!message_df) {
				String msg = "Device family " +
					deviceFamily.getValue() +
					" is targeted";
				messager.addMessage(new MessageItem(msg, "description", FlowConstants.INFO_MESSAGE, "msg_devicefamily"));			
			}

		} catch (Exception e) {
			System.out.println("MSG FMC-01: "+e.toString()+" from global setting, use the local setting");
		}
	}
	
	 /**
	  * Recomputes the derived state after loading, in dependency order: which rate privates are
	  * enabled, then the output-width limit, then the output options that compare against it, then
	  * the channel log2 widths.
	  */
	 private void initialise() {
		isInitializing = false;
		
		updateVariableRateFactorOptions();
		setSupportOptionLabels();		
		updateMaxOutputWidth();
		try {
			setOutputOptions();	
		} catch( OutOfRangeException e ){
			e.printStackTrace();
		}
		updateLog2NumOfChannels();
	 }
	 
	 private void setSupportOptionLabels() {
	 }
	 
	 /** @param isVariableRate
	 			indicate whether it is variable rate change
	 			@param rateChangeValue
	 			the value of the rate change factor
	 			@param minVariableRateChangeValue
	 			the minimum value of the variable rate factor
	 			@param numInterfaceValue
	 			the interface value
	 	*/   
	 private void validateRateChangeAndInterface(boolean isVariableRate, int rateChangeValue, int minVariableRateChangeValue, int numInterfaceValue) {
	 	try	{  
			if (isVariableRate) { //in variable rate change
				if (minVariableRateChangeValue != rateChangeValue) {
					String msg = "Rate change factor (value="+rateChangeValue+") has been set to be equal to minimum variable rate change factor (value="+minVariableRateChangeValue+").";
					messager.addMessage(new MessageItem(msg, "description", FlowConstants.INFO_MESSAGE, "msg_validate"));
					rateFactor.setValue(minVariableRateChangeValue);
				}
				if (minVariableRateChangeValue < numInterfaceValue) {
					String msg = "Number of interfaces (value="+numInterfaceValue+") have been set to be equal to minimum variable rate change factor (value="+minVariableRateChangeValue+").";
					messager.addMessage(new MessageItem(msg, "description", FlowConstants.WARNING_MESSAGE, "msg_validateI"));
					numOfInterfaces.setValue(minVariableRateChangeValue);
				}
			} 
			else {
				if (rateChangeValue < numInterfaceValue) {
					String msg = "Number of interfaces (value="+numInterfaceValue+") have been set to be equal to rate change factor (value="+rateChangeValue+").";
					messager.addMessage(new MessageItem(msg, "description", FlowConstants.WARNING_MESSAGE, "validate"));
					numOfInterfaces.setValue(rateChangeValue);			
				}
			}  
	 	} catch (OutOfRangeException e) {  
	 		e.printStackTrace();  
	 	}
	 }
	 
	 /**
	  * Rejects a value whose product with the other count exceeds 1024. For example, 8 interfaces
	  * and 200 channels gives 1600, and the message states the limit 1024/8 = 128. Values above
	  * this private's own maximum skip this check and are left to the range check in the
	  * superclass setter.
	  */
	 private void checkInterfaceChannelFactorRangeValid(String name, int max, int thisValue, int otherValue) 
	 		throws OutOfRangeException {
		if ( ( otherValue * thisValue )  > 1024
						&& thisValue <= max) {
			throw new OutOfRangeException(
				"\"" + name + "\"" + " cannot be greater than " + 1024/otherValue + "\n" +
				"The product of the \""+ "Number of interfaces"+"\" and the \""+ "Number of channels per interface" + 
				"\" must not be greater than " + 1024); 
		}
	}
    	        
	/**
	 * Runs this model's dependency updates first and only then the base class notification, so the
	 * dependent privates are already updated when it fires.
	 */
	protected void notifyListener( NetlistPrivate source ) throws OutOfRangeException { 
		onNotifyListener( source );
		super.notifyListener();  
	}  
    
	/**
	 * Creates the privates of this model.
	 */      
	public void createDerivedPrivates() {
		
		/** Suppress validation while the privates are created */		
		bInitialize = true;
		
		/** Normal Privates */
		/**  Variable Rate Factor Privates*/
		variableRateChange = new XBooleanPrivate("Variable Rate Change Factor", false);
		
		/** Memory Privates */
		/** Device Options Privates */		
		deviceFamily = new XStringPrivate("Device Family", // Key
			CICConstants.DEVICE_FAMILY_DEFAULT, 
			new WriteableDiscreteStringRange(this, CICConstants.DEVICE_FAMILIES));    
			
		// The pipeline number's maximum of 4 is narrowed later from the channel count. It stays
		// disabled until the pipeline option is switched on.
		integrator_pipeline_number = new XIntegerPrivate(CICConstants.INTEGRATOR_PIPELINE_NUMBER_NAME,       // Key
							                      1,             // Default
								    new WriteableContinuousIntegerRange(this, 
								    							1, // Min
								    							4)); // Max
		integrator_pipeline_number.setEnabled( false);
		
		Use_Integrator_pipeline_option =  new XBooleanPrivate( CICConstants.INTEGRATOR_PIPELINE, false);
		Use_Integrator_pipeline_option.setEnabled( false);
		
		/** Structural Privates */	
		filterType = new XStringPrivate("filter_type", "Decimator" ,
			new WriteableDiscreteStringRange(this, CICConstants.FILTER_TYPES));
		
		numOfStages = new XIntegerPrivate("Number of Stages", 3,       
			new WriteableContinuousIntegerRange(this, 1, 12)); 

		rateFactor = new XIntegerPrivate("Rate Change Factor", 2,       
			new WriteableContinuousIntegerRange(this, 2, 32000));
		
		// Maximum-rate private. In variable mode it must stay strictly above the minimum: with a
		// minimum of 2, setting 2 throws. It runs no rate or interface validation itself.
		rateFactorMax = new XIntegerPrivate("Maximum Rate Change Factor", 3,       
					new WriteableContinuousIntegerRange(this, 2, 32000)) {
			public void setValue(int value) throws OutOfRangeException, IllegalArgumentException {	
				if (m_range != null && !m_range.isInRange(""+value) ) {
					WriteableContinuousIntegerRange outputWidthRange = (WriteableContinuousIntegerRange)getRange();
					int r_max = outputWidthRange.getMax();				
					int r_min = outputWidthRange.getMin();
					throw new OutOfRangeException("The valid range of \""+m_szName+"\" is between "+r_min+" and "+r_max);						
				}
				/*In variable rate mode the maximum must stay above the minimum*/
				if ( variableRateChange.getBooleanValue()) {
					if( value<=rateFactorMin.getIntegerValue() ) {												
						throw new OutOfRangeException("The minimum rate factor must be smaller than the maximum one.");						
					}
				} 				
				setValueSilent(value);				
				notifyListener(this);				
			}
		};  	
		
		rateFactorMin = new MinRateFactorIntegerPrivate ("Minimum Rate Change Factor", 2,       
					new WriteableContinuousIntegerRange(this, 2, 32000)); 
									
		diffDelay = new XIntegerPrivate("Differential Delay", 1, 
			new WriteableContinuousIntegerRange(this, 1, 2));

		inputWidth = new XIntegerPrivate("Input Bit Width", 8,
			new WriteableContinuousIntegerRange(this, 1, 32));


		hogenauerPruning = new XBooleanPrivate("Hogenauer Pruning", true);

		fullOutputRes = new XBooleanPrivate("Full Output Resolution", false); 

		avalonStreaming = new XBooleanPrivate("Support AST back pressure", true);

		outputWidth = new XIntegerPrivate("Output Bit Width", 8,
			new WriteableContinuousIntegerRange(this, 1, 99));
								
		mapIntReg = new XStringPrivate("Map Integrator Registers Into", "Logic Element",
			new WriteableDiscreteStringRange(this, CICConstants.REG_MAP_TYPES));
		mapDiffReg = new XStringPrivate("Map Differentiator Registers Into", "Logic Element",
			new WriteableDiscreteStringRange(this, CICConstants.REG_MAP_TYPES));

		intRegRamType = new XStringPrivate("Ram Type of Integrator Registers", "AUTO", 
			new WriteableDiscreteStringRange(this, CICConstants.MEM_TYPES));
		intRegRamType.setEnabled(false);
		
		diffRegRamType = new XStringPrivate("Ram Type of Differentiator Registers", "AUTO",
       	    new WriteableDiscreteStringRange(this, CICConstants.MEM_TYPES));
		diffRegRamType.setEnabled(false);	

		// The channel count checks the 1024 product limit against the current interface count
		// before the ordinary range check and notification.
		numOfChannels = new XIntegerPrivate("Number of channels per interface", 1,
			new WriteableContinuousIntegerRange(this, 1, 1024)){ 
		
			public void setValue(int value) throws OutOfRangeException, IllegalArgumentException {						
			checkInterfaceChannelFactorRangeValid(
				getName(),
				((WriteableContinuousIntegerRange)numOfChannels.getRange()).getMax(),
				value,
				numOfInterfaces.getIntegerValue()
			);
			super.setValue(value);
			}
		};

		// The interface count checks the 1024 product limit first, then the rate-factor limits of
		// `InterfaceIntegerPrivate`.
		numOfInterfaces = new InterfaceIntegerPrivate ("Number of interfaces", 1,
			new WriteableContinuousIntegerRange(this, 1, 128)) {
		
			public void setValue(int value) throws OutOfRangeException, IllegalArgumentException  {			
			checkInterfaceChannelFactorRangeValid(
				getName(),
				((WriteableContinuousIntegerRange)numOfInterfaces.getRange()).getMax(),
				value,
				numOfChannels.getIntegerValue()
			);
			super.setValue(value);
			}
		};

		outputRoundingOp = new XIntegerPrivate("Output Rounding Option",0,
			new WriteableContinuousIntegerRange(this, 0, 3));    

		// The message manager is fetched here. It must exist before `createMessages` and before
		// any setter that reports a message after initialisation.
		messager = getMessageManager();
	 	createMessages();
		
		super.storePrivates();  
		
		bInitialize = false;
	}
	
	
	/**
	 * Callback for when the privates have been modified. Dependent privates,
	 * ranges and messages are updated here.
	 * 
	 * @param source the private that changed
	 */      
	public void onNotifyListener(NetlistPrivate source) throws OutOfRangeException{
		if( !isInitializing ) {
			System.out.println("-----onNotifyListener-----"+source.getName()+" "+source.getValue());
			
			// The output-width formula differs between decimator and interpolator, so the limit
			// and the options that depend on it are recomputed.
			if( source.getName().equals("filter_type") ) {
				setSupportOptionLabels();
				updateMaxOutputWidth();
				setOutputOptions();					
				
			} else if( source.getName().equals("Number of Stages") ||
			    source.getName().equals("Rate Change Factor") ||
				source.getName().equals("Differential Delay") ||
				source.getName().equals("Input Bit Width") ||
				source.getName().equals("Output Bit Width") || 				
				source.getName().equals("Output Rounding Option") ) {
				
				updateMaxOutputWidth();
				setOutputOptions();
			}
			 
			else if( source.getName().equals("Map Integrator Registers Into") ) {
				String map_int_reg = mapIntReg.getValue();
				intRegRamType.setEnabled(!map_int_reg.equalsIgnoreCase("Logic Element"));
				updateUse_Integrator_pipeline_Option();				
			}
			
			else if( source.getName().equals("Map Differentiator Registers Into") ) {
				String map_diff_reg = mapDiffReg.getValue(); 
				diffRegRamType.setEnabled(!map_diff_reg.equalsIgnoreCase("Logic Element"));
			}
			
			else if( source.getName().equals("Number of channels per interface") ||
				source.getName().equals("Number of interfaces")) {
				
				updateLog2NumOfChannels();
				updateUse_Integrator_pipeline_Option();
				
			} else if( source.getName().equals("Full Output Resolution") ) {
				updateMaxOutputWidth();
				setOutputOptions();			
			}
			//Update rams type for Differrentiator and Integrator
			//based on the selected Device Familty
			else if( source.getName().equals("Device Family") ) {				
				String devFamily = deviceFamily.getValue(); 
			    DeviceRamTypeUtil ramType = new DeviceRamTypeUtil();
			    String diffRegRamType_value = diffRegRamType.getValue();
			    String intRegRamType_value = intRegRamType.getValue();
			    //changes order of messages
			    messager.removeMessage(msg_setRamTypeToAuto);
			    //set the RAM type to "AUTO" if it is not valid for the device family
			    if (!ramType.isRamTypeValid(devFamily, diffRegRamType_value)) {
			    	diffRegRamType.setValue("AUTO");
			    	msg_setRamTypeToAuto =  new MessageItem("RAM type of data storage has been set to AUTO since it is not valid in " + deviceFamily.getValue(), "description", FlowConstants.WARNING_MESSAGE, "msg_setRamTypeToAuto");
					messager.addMessage(msg_setRamTypeToAuto); 
			    }
			    if (!ramType.isRamTypeValid(devFamily, intRegRamType_value)) {
			    	intRegRamType.setValue("AUTO");
			    	msg_setRamTypeToAuto =  new MessageItem("RAM type of data storage has been set to AUTO since it is not valid in " + deviceFamily.getValue(), "description", FlowConstants.WARNING_MESSAGE, "msg_setRamTypeToAuto");
					messager.addMessage(msg_setRamTypeToAuto);
			    }			    
			    String[] memTypes =	ramType.getRamTypeString(devFamily);
			    //Change ram type drop down menu
			    WriteableDiscreteStringRange diffRange = (WriteableDiscreteStringRange)diffRegRamType.getRange();
			    diffRange.setValidValues(memTypes);   
			    diffRegRamType.removeRangeItem("MRAM");	
			    WriteableDiscreteStringRange intRange = (WriteableDiscreteStringRange)intRegRamType.getRange();
			    intRange.setValidValues(memTypes);   
			    intRegRamType.removeRangeItem("MRAM"); 		        		
			}
			
			else if ( source.getName().equals ("Variable Rate Change Factor") || 
				source.getName().equals("Maximum Rate Change Factor") || 
				source.getName().equals ("Minimum Rate Change Factor") ) {
			
				updateVariableRateFactorOptions();
				updateMaxOutputWidth();
				setOutputOptions(); 
			}
			
			else if (source.getName().equals(CICConstants.INTEGRATOR_PIPELINE)){

				updateIntegrator_Pipeline_Number_Options();

				}
			else if (source.getName().equals(CICConstants.INTEGRATOR_PIPELINE_NUMBER_NAME)){
				
			}
			
			
			// Runs even for unmatched names, so register-mapping availability always reflects the
			// current channel, interface and delay counts.
			updateDataStoragePrivates();   
		}   
	}

	/**
	 * Returns the stored option only when its enabling condition holds: the first mapping type
	 * with more than 1 channel, or the second with more than 5. Otherwise it returns false
	 * whatever is stored.
	 */
	public boolean  getIntegratorpipelineoptionOn() {
		if(  ( mapIntReg.getValue().equals(CICConstants.REG_MAP_TYPES[0]) && numOfChannels.getIntegerValue() > 1 ) 
				||
				(mapIntReg.getValue().equals(CICConstants.REG_MAP_TYPES[1]) && numOfChannels.getIntegerValue() > 5) ){
			return Use_Integrator_pipeline_option.getBooleanValue() ;
		}
		else return false;
	}
	/**
	 * Under the same condition as `getIntegratorpipelineoptionOn`, the option is enabled.
	 * Otherwise the option is disabled and cleared, and the pipeline number is disabled. The
	 * number's range is recomputed in either case.
	 */
	public void updateUse_Integrator_pipeline_Option()    throws OutOfRangeException {
				
		if(   (mapIntReg.getValue().equals(CICConstants.REG_MAP_TYPES[0]) && numOfChannels.getIntegerValue() > 1 ) 
				||
				(mapIntReg.getValue().equals(CICConstants.REG_MAP_TYPES[1]) && numOfChannels.getIntegerValue() > 5) ){
			
			Use_Integrator_pipeline_option.setEnabled(true);
			updateIntegrator_Pipeline_Number_Options();
		}
		else{
			Use_Integrator_pipeline_option.setEnabled(false);
			Use_Integrator_pipeline_option.setValue(false);
			integrator_pipeline_number.setEnabled(false);
		}
		updateIntegrator_Pipeline_Number_Options();
	}

	/**
	 * Enables the number only while the option is on, then sets its maximum. For the first mapping
	 * type the maximum is the channel count capped at 4. For the second it is the channel count
	 * minus 5, capped at 4, or 1 when there are at most 5 channels. For example, the second type
	 * with 7 channels gives a maximum of 2, and a stored 4 is lowered to 2. For any other mapping
	 * the range is left as it is.
	 */
	public void updateIntegrator_Pipeline_Number_Options() throws OutOfRangeException {
		WriteableContinuousIntegerRange pipeline_int_range = (WriteableContinuousIntegerRange)integrator_pipeline_number.getRange();
		int max_range = 4;
		if( Use_Integrator_pipeline_option.getBooleanValue() == true ){
			integrator_pipeline_number.setEnabled(true);
		}
		else integrator_pipeline_number.setEnabled(false);
		
		if(mapIntReg.getValue().equals(CICConstants.REG_MAP_TYPES[0])){
			if(numOfChannels.getIntegerValue() > max_range  ){
				pipeline_int_range.setMax(max_range);
			}
			else pipeline_int_range.setMax(numOfChannels.getIntegerValue());
			if(integrator_pipeline_number.getIntegerValue() > pipeline_int_range.getMax() ) integrator_pipeline_number.setValue(pipeline_int_range.getMax());
		}
		
		else if (mapIntReg.getValue().equals(CICConstants.REG_MAP_TYPES[1])){
			if(numOfChannels.getIntegerValue() > 5){
				if( (  numOfChannels.getIntegerValue() - 5 ) > max_range  ){
					pipeline_int_range.setMax(max_range);
				}
				else pipeline_int_range.setMax(numOfChannels.getIntegerValue()-5);
			}
			else pipeline_int_range.setMax(1);
			if(integrator_pipeline_number.getIntegerValue() > pipeline_int_range.getMax() ) integrator_pipeline_number.setValue(pipeline_int_range.getMax());
		}
	}
    
    /**
     * Only the factors in use are editable: the minimum and maximum in variable mode, the fixed
     * factor otherwise.
     */
    public void updateVariableRateFactorOptions() {		
		if( variableRateChange.getBooleanValue() ) { //Yes
			rateFactorMax.setEnabled(true);
			rateFactorMin.setEnabled(true);
			rateFactor.setEnabled(false);
		} else {
			rateFactor.setEnabled(true);
			rateFactorMax.setEnabled(false);
			rateFactorMin.setEnabled(false);
		}
    }	
	
	
	/** Implementation of ProcessListener, NOOP; 
	 * 
	 * @param processEvent You can't get any useful information from processEvent,
	 * so don't call this method.
	 */      
	public void dataReceived(ProcessEvent processEvent)     {}
	
	/**
	* Get an array of ports for this entity.
	* 
	* @return an array of all the NetlistPorts this entity has
	*/      
   	public NetlistPort[] getPorts() {
   		
   		List<NetlistPort> portList = new ArrayList<NetlistPort>();
   		
   		try {
	   		// port direction: 1 = input, 2 = output
	   		portList.add(new NetlistPort("clk", 1, 1));
	
			int num_of_channels = numOfChannels.getIntegerValue();  
			updateLog2NumOfChannels();
			int num_of_interfaces = numOfInterfaces.getIntegerValue();
			// Total channel count across all interfaces. For example, 2 interfaces of 3 channels
			// gives 6, so channel outputs sized by `log2TotalNumOfChannels` get 3 bits.
			int num_of_channels_total = num_of_interfaces * num_of_channels;

			if (getIsAtlanticStreamingSupported()) { //with avalon streaming
				portList.add(new NetlistPort("clken", 1, 1));
				//reset_n signal
				portList.add(new NetlistPort("reset_n", 1, 1));
				
				if (filterType.getValue().equalsIgnoreCase("Decimator")) { //decimation
				
			   		// A decimator takes one data input per interface and produces one output
			   		// carrying all channels, so its `out_channel` spans the total channel count.
			   		if (num_of_interfaces == 1) {
			   			portList.add(new NetlistPort("in_data", 1, inputWidth.getIntegerValue()));
			   		} else { //multi-interface
				    	for(int i=0; i<num_of_interfaces; i++) {
							portList.add(new NetlistPort("in"+i+"_data", 1, inputWidth.getIntegerValue()));
						}
					}
					portList.add(new NetlistPort("out_data", 2, outputWidth.getIntegerValue()));
					
					if (num_of_channels > 1) { //multi-channel
						portList.add(new NetlistPort("in_startofpacket", 1, 1));
						portList.add(new NetlistPort("in_endofpacket", 1, 1));
					}
					
					if (num_of_channels_total > 1) { //muti-interface or multi-channel
						portList.add(new NetlistPort("out_channel", 2, log2TotalNumOfChannels));
						portList.add(new NetlistPort("out_startofpacket", 2, 1));
						portList.add(new NetlistPort("out_endofpacket", 2, 1));
					} 				
		        } else { //interpolation
   	       			// An interpolator takes one input and produces one output per interface, so
   	       			// its `out_channel` spans only the channels of one interface.
   	       			portList.add(new NetlistPort("in_data", 1, inputWidth.getIntegerValue()));
		        	
		        	if (num_of_interfaces == 1) {
		   				portList.add(new NetlistPort("out_data", 2, outputWidth.getIntegerValue()));
		   			} else { //multi-interface
				    	for(int i=0; i<num_of_interfaces; i++) {
							portList.add(new NetlistPort("out"+i+"_data", 2, outputWidth.getIntegerValue()));
						}
					}
		
					if (num_of_channels > 1) { //multi-channel
						portList.add(new NetlistPort("out_channel", 2, log2NumOfChannels));
						portList.add(new NetlistPort("out_startofpacket", 2, 1));
						portList.add(new NetlistPort("out_endofpacket", 2, 1));
					}
					
					if (num_of_channels_total > 1) { //multi-interface or multi-channel
						portList.add(new NetlistPort("in_startofpacket", 1, 1));
						portList.add(new NetlistPort("in_endofpacket", 1, 1));
					}
			      }		
	   			
	   			//rate signal
			    if (variableRateChange.getBooleanValue() == true) {
			   		// Sized by `getRateChangeFactorWidth`, which uses the maximum factor in
			   		// variable mode.
			   		portList.add(new NetlistPort("rate", 1, getRateChangeFactorWidth()));
				}
		
					
			
					// These valid, ready and error handshake ports are always present in streaming
					// mode, with 2-bit error signals.
					portList.add(new NetlistPort("in_valid", 1, 1));
					portList.add(new NetlistPort("out_ready", 1, 1));
					portList.add(new NetlistPort("in_ready", 2, 1));
					portList.add(new NetlistPort("out_valid", 2, 1));
					portList.add(new NetlistPort("in_error", 1, 2));
					portList.add(new NetlistPort("out_error", 2, 2));
			} else { //without avalon streaming  
				//reset signal 
				portList.add(new NetlistPort("reset", 1, 1));
				//ena signal
				portList.add(new NetlistPort("ena", 1, 1));
	
				//rate signal
			    if (variableRateChange.getBooleanValue() == true) {
			   		portList.add(new NetlistPort("rate", 1, getRateChangeFactorWidth()));
				}
		
	   			if (filterType.getValue().equalsIgnoreCase("Decimator")) { //decimation
		   			if (num_of_interfaces == 1) {
			   			portList.add(new NetlistPort("din", 1, inputWidth.getIntegerValue()));
			   		} else { //multi-interface
				    	for(int i=0; i<num_of_interfaces; i++) {
							portList.add(new NetlistPort("din"+i, 1, inputWidth.getIntegerValue()));
						}
					}    			
	
					if (num_of_channels_total > 1) { //multi-interface or multi-channel
						portList.add(new NetlistPort("channel_out", 2, log2TotalNumOfChannels));
					} 				
					portList.add(new NetlistPort("dout", 2, outputWidth.getIntegerValue()));
		        } else { //interpolation
		        	if (num_of_interfaces == 1) {
		   				portList.add(new NetlistPort("dout", 2, outputWidth.getIntegerValue()));
		   			} else { //multi-interface
				    	for(int i=0; i<num_of_interfaces; i++) {
							portList.add(new NetlistPort("dout"+i, 2, outputWidth.getIntegerValue()));
						}
					}
		
					if (num_of_channels > 1) { //multi-channel
						portList.add(new NetlistPort("channel_out", 2, log2NumOfChannels));
					}				
		       		portList.add(new NetlistPort("din", 1, inputWidth.getIntegerValue()));
			    }        
				portList.add(new NetlistPort("dout_valid", 2, 1));
			    portList.add(new NetlistPort("din_ready", 2, 1));
			}
   		} catch( NetlistInvalidWidthException e ) {   
			e.printStackTrace();
		} catch( NetlistInvalidTypeException e ) {
			e.printStackTrace();
		}
   		
		return portList.toArray(new NetlistPort[portList.size()]);
	}
 
	/**
	* Get the module name for this entity.
	* 
	* @return the module name for this entity
	*/      
	public String getModuleName() {   
		// The module name is the top-level netlist name with "_cic" appended.
		return getTopUniqueName() + "_cic";
	}
       
	/**
	* Get the top unique name for this entity.
	* 
	* @return the top unique name for this entity
	*/
	public String getTopUniqueName() {
		return OBJBASE().getFlowManager().getNetlistTop();

	}

	public NetlistConstant[] getConstants() {
		return null;	
	}
	 
	/**
	* Get a file for this entity.
	* 
	* @param szFileName the name of the desired file
	* @return the desired NetlistFile object
	* @exception EntryNotFoundException If file name is not in list
	* @exception NullPointerException The string name is null or ""
	*/      	
	public NetlistFile getFile( String szFileName ) 
			throws EntryNotFoundException, NullPointerException {
		// A null or empty name throws. Otherwise the first file whose name matches, ignoring case,
		// is returned.
		if( ( szFileName == null ) || ( szFileName.length() < 1 ) ) {
			throw new NullPointerException("Null or Empty string for NetlistFile name");
		}
   
		// For each file
		NetlistFile[]   files = getFiles();
		
		if( files != null ) {
			for( int i = 0; i < files.length; i++ ) {
				if( files[i].getName().equalsIgnoreCase( szFileName ) ) {
					return files[i];
				}
			}
		}
		
		// If we got here, then the file wasn't found
		throw new EntryNotFoundException("Entry " + szFileName + " not found in NetlistFile list");		
	}

	/**
	* Get an array of files for this entity.
	* 
	* @return An array of all the files for this entity
	*/
	public NetlistFile[] getFiles() {
		// The array holds two generated files followed by the library files. Slot 0 is the
		// top-level wrapper, .vhd or .v depending on the HDL type; slot 1 is the module file,
		// always .vhd. Each library name gets "_" plus the lowercased core name, "_" and the
		// version with letters and dots removed inserted at every dot. For example, "a.vhd" with
		// core "cic" and version "9.1" becomes "a_cic_91.vhd".
		int numOfLibFiles = CICConstants.CICLibraryFiles.length;
		NetlistFile[] wrapperFiles = new NetlistFile[numOfLibFiles + 2];
		
		System.out.println("Get netlist files ...");  
		
		try {
			UserDataInterface udiPtf = OBJBASE().getFlowManager().getStateMachine().getWizardDataObject();
			String coreName = udiPtf.get_data_by_path("MEGACORE/short_title");
			String version = udiPtf.get_data_by_path("MEGACORE/version");
			coreName = coreName.toLowerCase();
			version = version.replaceAll("[a-zA-Z.]", "");
						
			// file type: 2 = wrapper/top-level HDL, 1 = library file
			if (OBJBASE().getFlowManager().getHdlType().equalsIgnoreCase("VHDL")) {
				wrapperFiles[0] = new NetlistFile(getTopUniqueName()+".vhd", 2);
			} else {
				wrapperFiles[0] = new NetlistFile(getTopUniqueName()+".v", 2);
			}
		
			wrapperFiles[1] = new NetlistFile(getModuleName()+ ".vhd", 2);
		
			for(int i=0; i<numOfLibFiles; i++) {
				String libFilename = CICConstants.CICLibraryFiles[i].replace(".", "_"+coreName+"_"+version+".");
				wrapperFiles[i+2] = new NetlistFile(libFilename, 1);
			}
		} catch( Exception e ) {
			// Any failure, including missing wizard data, is rethrown unchecked with only the
			// original message.
			throw new RuntimeException("Error: Exception getting file: " + e.getMessage());
		}	
		return wrapperFiles;
	}

	/**
	* Get an array of libraries for this entity.
	*
	* @return An array of all the libraries for this entity
	*/
	public NetlistLibrary[] getLibraries() {
		return super.getLibraries();
    }

	protected boolean isRestoreInProgress() {
		return m_bRestoreInProgress;
	}

	/**
	 * The restore flag is held for the whole restore. When the privates are restored, they are
	 * recreated through `createDerivedPrivates` and listeners are notified.
	 */
	protected void restore(Object archiveId, NetlistBaseInterface dataType) {
		m_bRestoreInProgress = true;
		super.restore(archiveId, dataType);
		
		if( dataType instanceof NetlistBasePrivateInterface ) {
			createDerivedPrivates();
			notifyListener();
		}
		
		m_bRestoreInProgress = false;
   	}
   	
   	//---------------------------------------------------------------------------------------
   	
   	public boolean getIsAtlanticStreamingSupported() {
   		return avalonStreaming.getBooleanValue();
   	}   
   	
   	public boolean getIsVariableRateChangeFactorOn() {
   		return variableRateChange.getBooleanValue();
   	}
   
	//---------------------------------------------------------------------------------------
    private void updateLog2NumOfChannels(){
   
	int num_of_channels = numOfChannels.getIntegerValue();
	int num_of_interfaces = numOfInterfaces.getIntegerValue();
	
	log2TotalNumOfChannels = (int)Math.ceil(Math.log(num_of_channels*num_of_interfaces)/Math.log(2)); 
	if (log2TotalNumOfChannels == 0) {
		log2TotalNumOfChannels = 1;
	}   
	
	log2NumOfChannels = (int)Math.ceil(Math.log(num_of_channels)/Math.log(2));
	if (log2NumOfChannels == 0) {
		log2NumOfChannels = 1;
	}
    }
       
    
	/**
	 * Memory mapping of differentiator registers is allowed only when channels × interfaces ×
	 * delay is at least 5. For example, 2 × 2 × 2 = 8 allows it. Memory mapping of integrator
	 * registers needs at least 5 channels per interface. When a mapping is not allowed, it is
	 * forced to "Logic Element" and its RAM type is disabled and reset to "AUTO".
	 */
	private void updateDataStoragePrivates() throws OutOfRangeException {    	
	int num_of_channels = numOfChannels.getIntegerValue();   
	int num_of_interfaces = numOfInterfaces.getIntegerValue();
	int diff_delay = diffDelay.getIntegerValue();
	int minDelayLengthForMemory = 5;
	boolean enableIntDataStorage = true;
	boolean enableDiffDataStorage = true;
	
	if ( num_of_channels*num_of_interfaces*diff_delay < 5 ) {
		enableDiffDataStorage = false;   
		mapDiffReg.setValue("Logic Element");
    	} 
    
	if ( num_of_channels < 5 ) {
		enableIntDataStorage = false;
		mapIntReg.setValue("Logic Element");
	}

	mapDiffReg.setEnabled(enableDiffDataStorage);
	mapIntReg.setEnabled(enableIntDataStorage);
	
	if (enableIntDataStorage) {
		String map_int_reg = mapIntReg.getValue();
		intRegRamType.setEnabled(!map_int_reg.equalsIgnoreCase("Logic Element"));
	} else {
		intRegRamType.setEnabled(false);
		intRegRamType.setValue("AUTO");
	}
	
	if (enableDiffDataStorage) {
		String map_diff_reg = mapDiffReg.getValue();        
		diffRegRamType.setEnabled(!map_diff_reg.equalsIgnoreCase("Logic Element"));
	} else {
		diffRegRamType.setEnabled(false);
		diffRegRamType.setValue("AUTO");
	}	
    }
    
    
    public int getLog2NumOfChannels(){
	return log2NumOfChannels;
    }   
    
    
    public int getLog2TotalNumOfChannels(){
	return log2TotalNumOfChannels;
    }  
        
    
    public int getMaxOutputWidth() {
	return maxOutputWidth;
    }  
    
    //-----------------------------------------------------------------------------------------------
    
    public int getRateChangeFactorWidth () {
    	int rateChangeFactor;    
    	/* In variable rate change mode the width is based on the maximum rate change factor */
    	if ( variableRateChange.getBooleanValue() )
    		rateChangeFactor = rateFactorMax.getIntegerValue();
    	else 
    		rateChangeFactor = rateFactor.getIntegerValue();
    		   
    	return (int)Math.ceil(Math.log(rateChangeFactor+1)/Math.log(2));
	  
    }

   	//-----------------------------------------------------------------------------------------------
   	
    private void updateMaxOutputWidth(){    	
        if (isInitializing) {
			return;
		}
		
       
        int input_width = inputWidth.getIntegerValue();
		int num_of_stages = numOfStages.getIntegerValue();
		int diff_delay = diffDelay.getIntegerValue();
		String filter_type = filterType.getValue();
		WriteableContinuousIntegerRange outputWidthRange = 
		    (WriteableContinuousIntegerRange)outputWidth.getRange(); 
		int rate_factor;
		
		//Use maximum rate change factor in updating in variable rate change mode.
		if( variableRateChange.getBooleanValue() ) 
			rate_factor = rateFactorMax.getIntegerValue();
		else
			rate_factor = rateFactor.getIntegerValue();
		
		if (filter_type.equalsIgnoreCase("Decimator")) {
			maxOutputWidth = input_width + (int)Math.ceil(num_of_stages*Math.log(rate_factor*diff_delay)/Math.log(2));
		} else {
			maxOutputWidth = input_width + (int)Math.ceil(((num_of_stages-1)*Math.log(rate_factor) + num_of_stages*Math.log(diff_delay))/Math.log(2));
		}
		
		outputWidthRange.setMax(maxOutputWidth);
				
    }
   	
    /**
     * Skipped during creation. Full resolution pins the width to the maximum and disables editing
     * it; otherwise a width above the new maximum is lowered. Pruning is then allowed only for a
     * decimator below full width with rounding option 0, and the rounding option is disabled at
     * full width.
     */
    private void setOutputOptions() throws OutOfRangeException {  
		if( !bInitialize ) { 
	 		if (fullOutputRes.getBooleanValue()) {			
				if (outputWidth.getIntegerValue() != maxOutputWidth) {
		    		outputWidth.setValue(maxOutputWidth);
		    		// The message is rebuilt after the width change so its text shows the new
		    		// width.
		    		updateFullOutputResMsg();
		    		messager.addMessage(msg_fullOutputResOff);
				}    
		    	
				outputWidth.setEnabled(false);	
	      	} else {
	      		if (outputWidth.getIntegerValue() > maxOutputWidth) {
	      			outputWidth.setValue(maxOutputWidth);
	      		}	      		
				outputWidth.setEnabled(true);					
				messager.removeMessage(msg_fullOutputResOff);
			}
			
			// Cleared on every pass, so the "decimators only" warning stays only while the filter
			// is an interpolator.
			messager.removeMessage(msg_hogenauerPruningOff);
			
			if (filterType.getValue().equalsIgnoreCase("Decimator")) {
				if ((outputWidth.getIntegerValue() < maxOutputWidth) && (outputRoundingOp.getIntegerValue() == 0)) {
					hogenauerPruning.setEnabled(true);
					messager.removeMessage(msg_hogenauerPruningDisable);
				} else {
					hogenauerPruning.setValue(false);
					hogenauerPruning.setEnabled(false);
					messager.addMessage(msg_hogenauerPruningDisable);
				}
			} else {
				hogenauerPruning.setValue(false);
				hogenauerPruning.setEnabled(false);
				messager.addMessage(msg_hogenauerPruningOff);
			}
				
			if (outputWidth.getIntegerValue() == maxOutputWidth) {
				outputRoundingOp.setEnabled(false);
				messager.addMessage(msg_outputRoundingOff);
			} else {
				outputRoundingOp.setEnabled(true);
				messager.removeMessage(msg_outputRoundingOff);   
			}
		}
    }
    
    //===============================================================================================
    //Message
    //-----------------------------------------------------------------------------------------------
    MessageItem msg_hogenauerPruningDisable,
		msg_outputRoundingOff,
		msg_fullOutputResOff,
		msg_hogenauerPruningOff,
		msg_setRamTypeToAuto ; 
    
    private void updateFullOutputResMsg() {
    	msg_fullOutputResOff = new MessageItem(
		  "Output data width has been set to " + 
		  outputWidth.getValue(),
		  "description",FlowConstants.WARNING_MESSAGE,
		  "msg_fullOutputResOff");	
    }
    
    //-----------------------------------------------------------------------------------------------
    private void createMessages() {
		// Reads `outputWidth` and `deviceFamily` to build the initial message text, so these
		// privates must already exist when this runs.
		msg_hogenauerPruningDisable = new MessageItem(
		  "Hogenauer pruning is enabled only if full output resolution is not required.",
		  "description", FlowConstants.WARNING_MESSAGE,
		  "msg_hogenauerPruningDisableMsg");
	
		msg_hogenauerPruningOff = new MessageItem(
		  "Hogenauer pruning can only be applied to Decimators. Hogenauer pruning is disabled",
		  "description", FlowConstants.WARNING_MESSAGE,
		  "msg_hogenauerPruningOffMsg");
		
		msg_outputRoundingOff = new MessageItem(
		  "Output rounding options are not available when output data width is at maximum setting.",
		  "description",FlowConstants.INFO_MESSAGE,
		  "msg_outputRoundingOff");
		  
		msg_fullOutputResOff = new MessageItem(
		  "Output data width has been set to " + 
		  outputWidth.getValue(),
		  "description",FlowConstants.WARNING_MESSAGE,
		  "msg_fullOutputResOff");	
		 
		msg_setRamTypeToAuto = new MessageItem(
		  "RAM type of data storage has been set to AUTO since it is not valid in " + deviceFamily.getValue(),
		  "description",FlowConstants.WARNING_MESSAGE,
		  "msg_setRamTypeToAuto");        	
	}
    	
}
