package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.ddr.MemoryDevice;
import altera.ipbu.ddr.MemoryDeviceReader;
import altera.ipbu.ddr.TimingParser;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener 
{

	/**
	 * The chip-select count is limited to 1, 2, 4 or 8, so the log2 helpers below always get an
	 * exact power of two.
	 */
	protected ModelBaseClass.WriteableIntegerPrivate m_Chipselects = new ModelBaseClass.WriteableIntegerPrivate(this,
		"chipselects", 1, new ModelBaseClass.WriteableDiscreteIntegerRange(this, new int[] {1, 2, 4, 8}));
	/**
	 * The bank setting is a bit count, 2 or 3, and is added to the capacity exponent like the row
	 * and column bits.
	 */
	protected ModelBaseClass.WriteableIntegerPrivate m_Banks = new ModelBaseClass.WriteableIntegerPrivate(this,
		"bankbits", 2, new ModelBaseClass.WriteableDiscreteIntegerRange(this, new int[] {2, 3}));
	protected ModelBaseClass.WriteableIntegerPrivate m_Colbits = new ModelBaseClass.WriteableIntegerPrivate(this,
		"colbits", 10, new ModelBaseClass.WriteableContinuousIntegerRange(this, 8, 12));
	protected ModelBaseClass.WriteableIntegerPrivate m_Rowbits = new ModelBaseClass.WriteableIntegerPrivate(this,
		"rowbits", 12, new ModelBaseClass.WriteableContinuousIntegerRange(this, 12, 15));
	protected ModelBaseClass.WriteableStringPrivate m_Device = new ModelBaseClass.WriteableStringPrivate(this,
		"device", "EP1C20");
	protected ModelBaseClass.WriteableStringPrivate m_Package = new ModelBaseClass.WriteableStringPrivate(this,
		"package", "F400");
	protected ModelBaseClass.WriteableIntegerPrivate m_StratixIIDQSPhase = new ModelBaseClass.WriteableIntegerPrivate(this,
		"stratixii_dqs_phase");
	protected ModelBaseClass.WriteableStringPrivate m_StratixIIDelayMode = new ModelBaseClass.WriteableStringPrivate(this,
		"stratixii_dll_delay_buffer_mode", "low");
	protected ModelBaseClass.WriteableIntegerPrivate m_StratixIIChainLength = new ModelBaseClass.WriteableIntegerPrivate(this,
		"stratixii_dll_delay_chain_length", 12);
	protected ModelBaseClass.WriteableStringPrivate m_StratixIIDQSMode = new ModelBaseClass.WriteableStringPrivate(this,
		"stratixii_dqs_out_mode", "delay_chain3");

	//member private variables
	private MemoryDeviceReader m_objMemDeviceReader = new MemoryDeviceReader();
		

	/**
	 * Burst lengths 2, 4 and 8 map to "1", "2" and "3"; any other value gives "0". These are the
	 * same numbers getBurstLengthBits returns.
	 */
	public String getBurstLengthValue()
	{
		//this returns the encoded constant for the burst length
		if (m_BurstLength.getValue().equals("2")) 
                {
			return("1");
		}
		else if (m_BurstLength.getValue().equals("4")) 
                {
			return("2");
		}
		else if (m_BurstLength.getValue().equals("8")) 
                {
			return("3");
		}
		return("0");
	}
        

	/**
	* Computes the minimum number of bits required to encode intValue
	* values. The result will be at least 1.
	*
	* If intValue == 1 then the result will be 0.
	*/
	private int getBitsRequired(int intValue)
        {

		if (intValue == 1) 
                {
			return 0;
		}

		// For example, 2 gives 1, 3 gives 2 and 8 gives 3. Zero or negative input also ends at 1,
		// because the infinite or NaN quotient converts to a value below 1 and the clamp below
		// raises it.
		double value = Math.ceil(Math.log(intValue)/Math.log(2));
		int retval = new Double(value).intValue();

		return (retval < 1) ? 1 : retval;
	}
	
	public int getChipBits() 
        {
		return getBitsRequired(m_Chipselects.getIntegerValue());
	}


	/**
	 * Unlike getBitsRequired there is no lower clamp: 1 gives 0, 2 gives 1 and 8 gives 3. For the
	 * allowed chip-select counts both helpers agree.
	 */
	private int ceilLogTwo(int val)
	{
		return (int) Math.ceil(Math.log(val)/Math.log(2));
	}

	/**
	* Returns the number of bits needed to encode the
	* number of beats in the selected BurstLength.
	*
	*/
	public int getBurstLengthBits()
        {
		// The result is log2 of the burst length, so 8 beats need 3 bits. Any length outside 2, 4
		// and 8 gives 0.
		switch (m_BurstLength.getIntegerValue())
                {

			case 8:
				return 3;

			case 4:
				return 2;
			case 2:
				return 1;
			default:
				return 0;

		}
	}

	/**
	 * This is twice the memory width; for example, width 16 gives 32 local data bits.
	 */
	public int getLocalDataBits()
        {
		return m_Width.getIntegerValue()*2;
	}

	/**
	 * With the defaults, 10 column bits plus 2 bank bits plus 12 row bits plus 0 chip-select bits,
	 * minus 1, gives 23. Eight chip selects would add 3.
	 */
	public int getAddressBits()
        {
		return m_Colbits.getIntegerValue()+m_Banks.getIntegerValue()
			+m_Rowbits.getIntegerValue()+
			ceilLogTwo(m_Chipselects.getIntegerValue())
			-1;
	}

        //private member variables for the Timing parsing

	private Hashtable m_objTimingValues;

	
	

	public Hashtable getTimingValues()
        {
		// The value is null until getTiming or updateTiming has run once.
		return m_objTimingValues;
	}


        private StringBuffer m_tclOutput;
	private boolean m_booInitializing=true;

	/**
	* This method is used to prime the parameters with the
	* parsed timing values.
	*/
        public void getTiming()
        {
            TimingParser p = new TimingParser();
	    p.parseTiming(OBJBASE(),false);
	    m_objTimingValues = p.getValues();

	    // Overriding resynch timing skips this whole block. Inside it, each key is applied only
	    // when its value is non-empty; an empty string leaves that parameter unchanged.
	    if(!m_OverrideResynchTiming.getBooleanValue())
            {
		String strValue;
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_PHASE");
		if (!("".equals(strValue)))
                {
                    m_StratixIIDQSPhase.setValueSilent(Integer.parseInt(strValue));
                }
			
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_BUFFER_MODE");
		if (!("".equals(strValue)))
                {
                    m_StratixIIDelayMode.setValueSilent(strValue);
                }
			
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_OUT_MODE");
		if (!("".equals(strValue)))
                {	
                    m_StratixIIDQSMode.setValueSilent(strValue);
                }
			
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_CHAIN_LENGTH");
		if (!("".equals(strValue)))
                {
                    m_StratixIIChainLength.setValueSilent(Integer.parseInt(strValue));
                }
			
		strValue = (String) m_objTimingValues.get("gRESYNCH_EDGE");
		if (!("".equals(strValue)))
                {
                    m_ResynchEdge.setValueSilent(strValue);
                }

		strValue = (String) m_objTimingValues.get("gINTER_RESYNCH");
		try
                {
                    if (!("".equals(strValue)))
                    {
                        // setValue range-checks its input. The OutOfRangeException is caught and
                        // ignored here, so the keys after it are still applied.
                        m_InterResynch.setValue(strValue);
                    }
                }
                catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
                {
                }
			
			
		strValue = (String) m_objTimingValues.get("gRESYNCH_CYCLE");
		if (!("".equals(strValue)))
                {
                    int val = Integer.parseInt(strValue);

                    // An out-of-range cycle is skipped and the current value kept, without any
                    // message.
                    if(m_ResynchCycle.getRange().isInRange(strValue)) 
                    {
                        m_ResynchCycle.setValueSilent(val);
                    }
			
		}
			
		strValue = (String) m_objTimingValues.get("gCONNECT_RESYNCH_CLK_TO");
		if (!("".equals(strValue)))
                {	
                    m_ResynchClock.setValueSilent(strValue);
                }

		strValue = (String) m_objTimingValues.get("resync_phase");
		if (!("".equals(strValue))) 
                {
			
                    // Integer.parseInt rejects a decimal point, so values containing one go
                    // through Double.parseDouble and are truncated toward zero. For example,
                    // "90.7" becomes 90.
                    if(strValue.indexOf(".") == -1) 
                    {
                        m_ResynchClockPhase.setValueSilent(Integer.parseInt(strValue));
                    } 
                    else 
                    {
                        m_ResynchClockPhase.setValueSilent((int)Double.parseDouble(strValue));
                    }
		}
                else
                {
                        // An empty resync phase resets the phase to 0, whereas other empty keys
                        // leave the current value as it was.
                        m_ResynchClockPhase.setValueSilent(0);
                }


		strValue = (String) m_objTimingValues.get("fedback_resync_phase");
		if (!("".equals(strValue))) 
                {
			
                    if(strValue.indexOf(".") == -1) 
                    {
                        m_FedbackClockPhase.setValueSilent(Integer.parseInt(strValue));
                    } 
                    else 
                    {
                        m_FedbackClockPhase.setValueSilent((int)Double.parseDouble(strValue));
                    }			
		}
                else
                {
                        // As with the resync phase, an empty fed-back phase resets to 0 rather
                        // than keeping the old value.
                        m_FedbackClockPhase.setValueSilent(0);
                }

			

            }
           
		
            if(!m_OverrideCaptureTiming.getBooleanValue()) 
            {
                // Whenever capture timing is not overridden, the capture clock is set to dedicated
                // before the phase is read.
                m_CaptureClock.setValueSilent("dedicated");
	
                String strValue = (String) m_objTimingValues.get("capture_phase");
		if(!("".equals(strValue)))
                {
                    debug("-**-> m_CaptureClockPhase = " + strValue);
                    if(strValue.indexOf(".") == -1) 
                    {
                        // Phases above 359 are stored as -1. The test runs on the truncated value,
                        // so "359.9" keeps 359 and "360" gives -1. Negative values pass through
                        // unchanged.
                        if ( Integer.parseInt(strValue) >359 )
                        {
                                m_CaptureClockPhase.setValueSilent(-1);
                        }
                        else
                        {
                        m_CaptureClockPhase.setValueSilent(Integer.parseInt(strValue));
                        }
                    } 
                    else
                    {
                         if ( (int)Double.parseDouble(strValue) >359 )
                         { 
                            m_CaptureClockPhase.setValueSilent(-1);
                         }
                         else
                         {
                        m_CaptureClockPhase.setValueSilent((int) Double.parseDouble(strValue));
                         }
                     }
		}
            }
     
            if(!m_OverridePostambleTiming.getBooleanValue()) 
            {
                String strValue = (String) m_objTimingValues.get("gPOSTAMBLE_CYCLE");
			if(!("".equals(strValue))) 
                        {
                            int val = Integer.parseInt(strValue);
                            if(m_PostambleCycle.getRange().isInRange(strValue)) 
                            {
                                m_PostambleCycle.setValueSilent(val);
                            }
                        }
				
                        strValue = (String) m_objTimingValues.get("gPOSTAMBLE_EDGE");
                        if(!("".equals(strValue))) 
                        {
                            m_PostambleEdge.setValueSilent(strValue);
                        }
			
                        strValue = (String) m_objTimingValues.get("gINTER_POSTAMBLE");
	
			try
                        {
                            if (!("".equals(strValue)))
                            {
                                m_InterPostamble.setValue(strValue);
                            }
                        }
                        catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
                        {
                        }
				
				
                        strValue = (String) m_objTimingValues.get("gCONNECT_POSTAMBLE_CLK_TO");
                        if (!("".equals(strValue)))
                        {	
                            m_PostambleClock.setValueSilent(strValue);
                        }


                        strValue = (String) m_objTimingValues.get("gSTRATIX_UNDELAYEDDQSOUT_INSERT_BUFFERS");
                        if (!("".equals(strValue)))
                        {	
                            int val = Integer.parseInt(strValue);

                            
                            if(m_PostambleBuffers.getRange().isInRange(strValue)) 
                            {
                                m_PostambleBuffers.setValueSilent(val);
                            }
                        }
                                
                        strValue = (String) m_objTimingValues.get("postamble_phase");
                        if (!("".equals(strValue))) 
                        {
                            if(strValue.indexOf(".") == -1) 
                            {
                                m_PostambleClockPhase.setValueSilent(Integer.parseInt(strValue));
                            } 
                            else 
                            {
                                m_PostambleClockPhase.setValueSilent((int) Double.parseDouble(strValue));
                            }
                            
	}

               
            }
        }
       
        /** 
	* Re-parses the timing values and applies them to the
	* parameters with notifications held back, then notifies listeners.
	*/
        private void updateTiming()
        {
            debug("----------updateTiming----------");
            // Notifications are switched off before the parameters are rewritten and back on after
            // them, followed by a single notifyListener call.
            disableNotifications();
            TimingParser p = new TimingParser();
			p.parseTiming(OBJBASE(),true);
			m_objTimingValues = p.getValues();

			// The flag is true only while the values below are applied; it is cleared again just
			// before notifications resume.
			m_booInitializing=true;
			if(!(m_OverrideResynchTiming.getBooleanValue())) 
			{
				String strValue;
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_PHASE");
				if (!("".equals(strValue)))
				{	
					m_StratixIIDQSPhase.setValueSilent(Integer.parseInt(strValue));
				}
				
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_BUFFER_MODE");
			    	if (!("".equals(strValue)))
				{
					m_StratixIIDelayMode.setValueSilent(strValue);
				}
			
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_OUT_MODE");
				if (!("".equals(strValue)))
				{	
					m_StratixIIDQSMode.setValueSilent(strValue);
				}
			
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_CHAIN_LENGTH");
				if (!("".equals(strValue)))
				{
					m_StratixIIChainLength.setValueSilent(Integer.parseInt(strValue));
				}
			
				strValue = (String) m_objTimingValues.get("gRESYNCH_EDGE");
				if (!("".equals(strValue)))
				{	
					m_ResynchEdge.setValueSilent(strValue);
				}

				strValue = (String) m_objTimingValues.get("gINTER_RESYNCH");
				try
				{
					if (!("".equals(strValue)))
					{
						m_InterResynch.setValue(strValue);
					}
				}
				catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
				{
					r.printStackTrace();
				}
			
			
				strValue = (String) m_objTimingValues.get("gRESYNCH_CYCLE");
				if (!("".equals(strValue)))
				{	
					int val = Integer.parseInt(strValue);
					if(m_ResynchCycle.getRange().isInRange(strValue)) {
						m_ResynchCycle.setValueSilent(val);
					}
			
				}
			
				strValue = (String) m_objTimingValues.get("gCONNECT_RESYNCH_CLK_TO");
				if (!("".equals(strValue)))
				{	
					m_ResynchClock.setValueSilent(strValue);
				}

				strValue = (String) m_objTimingValues.get("resync_phase");
				if (!("".equals(strValue))) {
					debug("-**-> m_ResynchClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						m_ResynchClockPhase.setValueSilent(Integer.parseInt(strValue));
					} else {
						m_ResynchClockPhase.setValueSilent((int)Double.parseDouble(strValue));
					}
				}
                                else
                                {
                                    m_ResynchClockPhase.setValueSilent(0);
                                }

				strValue = (String) m_objTimingValues.get("fedback_resync_phase");
				if (!("".equals(strValue))) {
					debug("-**-> m_FedbackClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						m_FedbackClockPhase.setValueSilent(Integer.parseInt(strValue));
					} else {
						m_FedbackClockPhase.setValueSilent((int)Double.parseDouble(strValue));
					}			
				}
                                else
                                {
                                    m_FedbackClockPhase.setValueSilent(0);
                                }
			}
			// With the fed-back clock on, the capture clock and edge are forced to dedicated and
			// rising even when capture timing is overridden, because this block runs before the
			// capture override check.
			if(m_FedBackClock.getBooleanValue()) //override 
			{
					m_CaptureClock.setValueSilent("dedicated");
			                m_CaptureEdge.setValueSilent("rising");
			}	
			
			if(!(m_OverrideCaptureTiming.getBooleanValue())) {
                m_CaptureClock.setValueSilent("dedicated");
	
				String strValue = (String) m_objTimingValues.get("capture_phase");
				if(!("".equals(strValue))) {
					debug("-**-> m_CaptureClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						if ( Integer.parseInt(strValue) >359 ){
							m_CaptureClockPhase.setValueSilent(-1);
						}
						else{
							m_CaptureClockPhase.setValueSilent(Integer.parseInt(strValue));
						}
					} else
						 {
						if ( (int)Double.parseDouble(strValue) >359 ){
						m_CaptureClockPhase.setValueSilent(-1);
						}
						 else {
						m_CaptureClockPhase.setValueSilent((int) Double.parseDouble(strValue));
					}
                }
                }
			}

			if(!(m_OverridePostambleTiming.getBooleanValue())) {
				String strValue = (String) m_objTimingValues.get("gPOSTAMBLE_CYCLE");
				if(!("".equals(strValue))) {	
					int val = Integer.parseInt(strValue);
					if(m_PostambleCycle.getRange().isInRange(strValue)) {
						m_PostambleCycle.setValueSilent(val);
					}
				}
				
				strValue = (String) m_objTimingValues.get("gPOSTAMBLE_EDGE");
				if(!("".equals(strValue))) {
					m_PostambleEdge.setValueSilent(strValue);
				}
			
				strValue = (String) m_objTimingValues.get("gINTER_POSTAMBLE");
	
				try
				{
					if (!("".equals(strValue)))
					{
						m_InterPostamble.setValue(strValue);
					}
				}
				catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
				{
					r.printStackTrace();
				}
				
				
				strValue = (String) m_objTimingValues.get("gCONNECT_POSTAMBLE_CLK_TO");
				if (!("".equals(strValue)))
				{	
					m_PostambleClock.setValueSilent(strValue);
				}

				strValue = (String) m_objTimingValues.get("gSTRATIX_UNDELAYEDDQSOUT_INSERT_BUFFERS");
				if (!("".equals(strValue)))
				{	
					int val = Integer.parseInt(strValue);
					if(m_PostambleBuffers.getRange().isInRange(strValue)) {
						m_PostambleBuffers.setValueSilent(val);
					}
				}

				strValue = (String) m_objTimingValues.get("REPORT_postamble_phase");
				if (!("".equals(strValue))) {
					debug("-**-> m_PostambleClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						m_PostambleClockPhase.setValueSilent(Integer.parseInt(strValue));
					} else {
						m_PostambleClockPhase.setValueSilent((int)Double.parseDouble(strValue));
					}
				}
			}
			m_booInitializing=false;
			enableNotifications();
			notifyListener();
	
	
	}
	
	 private Vector m_vecMessages = new Vector();	 
	/**
	* Returns the collected messages.
	*/
	public Vector getMessage(){
		// The live vector is returned, so changes made by the caller are seen by this model.
		return m_vecMessages; 
	}

	/**
	* Returns the setup/hold reports from the timing values.
	*/
	public Vector getSetupHoldReports(){
          // m_objTimingValues stays null until getTiming or updateTiming has run, so both report
          // getters need one of them called first.
          return (Vector) m_objTimingValues.get("REPORT1");
	}


	/**
	* Returns the other timing reports from the timing values.
	*/
	public Vector getOtherReports(){
   	  return (Vector) m_objTimingValues.get("REPORT2");
	}

       
	public static void main(String[] args) 
        {
	}


		/**
		* Appends each received process output token, followed by
		* a line separator, to the TCL output buffer.
		*
                * @param pe
		*/
	public void dataReceived(ProcessEvent pe) 
        {
            while (pe.hasMoreTokens()) 
            {
		m_tclOutput.append(pe.nextToken());
		m_tclOutput.append(System.getProperty("line.separator"));
	
            }

	}	
			


	
        private int getRAMSizeMB()
	{

                // The capacity exponent is row plus column plus bank plus chip-select bits. The
                // defaults give 12+10+2+0 = 24, so a width of 16 holds 2^24*16 bits, which is 32
                // MB.
                int pow = m_Rowbits.getIntegerValue()+m_Colbits.getIntegerValue()+m_Banks.getIntegerValue()+getBitsRequired(m_Chipselects.getIntegerValue());
                double bits = Math.pow(2,pow)*m_Width.getIntegerValue();
		// Dividing by 8 Mbit truncates, so anything under 1 MB returns 0.
		return((int)(bits/(1024*1024*8)));
	}


        private int getRAMSizeBytes()
	{

                int pow = m_Rowbits.getIntegerValue()+m_Colbits.getIntegerValue()+m_Banks.getIntegerValue()+getBitsRequired(m_Chipselects.getIntegerValue());
                double bits = Math.pow(2,pow)*m_Width.getIntegerValue();
		// The int cast saturates at Integer.MAX_VALUE, so every size of 2 GB or more returns that
		// same value. With the defaults and width 16 this returns 33554432.
		return((int)(bits/8));
	}

        

     
       private Hashtable debugDat = new Hashtable();
       private Hashtable errorMsg = new Hashtable();
       private Hashtable reportMsg = new Hashtable();

        /**
        * Core method to get memory device names
        * @return String[]  array of memory device names
        */
       public String[] getMemoryDeviceNames() 
       {	
           List validDevices = new ArrayList();

           String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
           for (int i=0; i < devNames.length; i++) 
           {
               MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(devNames[i]);
               String memType = m.getProperty("mem_type");

               // Only devices whose mem_type equals the selected memory type are listed. The
               // others are recorded with a readable type name for the GUI.
               if((memType != null) && memType.equals(m_MemType.getValue())) 
               {
                   // Presets that name a board type are only shown when their
                   // altera_device matches the selected device and package.
                       if(!getProperty(devNames[i],"board_type").equals(""))
                       {
                           String dev = getProperty(devNames[i],"altera_device");
                           // A board preset matches only when altera_device equals the device
                           // followed by the package, for example "EP1C20F400" with the defaults.
                           // An empty altera_device drops the preset without recording a message.
                           if(!dev.equals("")&&dev.equals(m_Device.getValue()+m_Package.getValue())) 
                               validDevices.add(m.getName());
                           else{
                               if(!dev.equals("")){
                                    //Place the Altera device name into a table and the report message, GUI will use them to display the issues
									debugDat.put(devNames[i],dev);
									errorMsg.put(devNames[i],"The Altera device");
									reportMsg.put(devNames[i], "for this preset does not match the device selected in your Quartus Prime project (" + m_Device.getValue()+ m_Package.getValue()+ ").\n  Please choose the correct device and re-run the wizard.");
                               }
                           }
                       }
                       else
                       {
                           validDevices.add(m.getName());
                       }
               }
               else
               {
            	   // Only the two known type codes get a display name; any other mem_type is
            	   // stored as it is.
            	   if(memType.equals("ddr2_sdram")) 
            	   {
                       memType = "DDR2 SDRAM";
            	   } 
            	   else 
            	   {
                       if(memType.equals("ddr_sdram")) 
                       {
                           memType = "DDR SDRAM";
                       } 
            	   }
            	   //Place the preset file name, memtype into a table and the report message, GUI will use them to display the issues
		           debugDat.put(devNames[i],memType);
		           errorMsg.put(devNames[i],"The preset \""+ devNames[i] + "\" requires ");
		           reportMsg.put(devNames[i], ".\n You may only add controllers of this type to your system."); 
           	   	}
           }
           
           // The result keeps the reader's order, minus the rejected entries.
           String[] valid = new String[validDevices.size()];
           return (String[]) validDevices.toArray(valid);   
       }
       

       /**
        * Method to determine if a passed in string is the
        * name of a valid memory device
        * @param name String
        * @return boolean
        */
       private boolean isMemoryDevice(String name) 
       {
    	   boolean flag = false;
           String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
           for (int i=0; i < devNames.length; i++) 
           {
               // Every listed name is compared. The result is true only if the name is listed and
               // its mem_type matches the selected memory type.
               if(name.equals(devNames[i])) 
        	   {
            	   MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(name);
                   String memType = m.getProperty("mem_type");
                   if((memType != null) && memType.equals(m_MemType.getValue())) 
            	   {
                       flag = true;
            	   }
           	   }
           }
           
    	return(flag);        
       }
	
}
