/*
 * Models the parameters of a configurable FFT netlist and turns them into ports, top-level module
 * names, generic constants, libraries, file lists and resource estimates. Each parameter is a
 * named writeable private whose overridden setValueSilent enforces cross-parameter rules, so
 * setting one value (ARCH, NPS, MPR, TWR, ENGINE_THROUGHPUT, DEVICE, REPRESENTATION or an order
 * setting) can rewrite others. createDerivedPrivates, run from restore, loads stored values into
 * these objects in a fixed order, registers them with the private store and then calls
 * onNotifyListener. onNotifyListener runs the nested FFTResourceCalculator, whose entry method
 * must fill its shared fields before the LE, memory, DSP and cycle calculators read them, and
 * writes the results to the NUM_* privates. The netlist getters all branch on ARCH being "3"
 * versus any other value.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fft.FFTCommon;
import altera.ipbu.fft.FFTConstants;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableConstantInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePortInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;

import java.util.ArrayList;
import java.util.List;

	public class FFTModelClass extends ModelBaseClass
	{
		//Protected interface
		protected ModelBaseClass.WriteableStringPrivate    m_device    = new ModelBaseClass.WriteableStringPrivate(this, "DEVICE", FFTConstants.DEVICES[0],
            	new ModelBaseClass.WriteableDiscreteStringRange(this, FFTConstants.DEVICES))
            	{	public void setValueSilent( String szValue)
            	{
                	// Logs the name and the value held before the change, because the super call
                	// that stores szValue has not run yet.
                	System.out.print("Blah " + m_device.getName() + m_device.getValue() + "\n");
                	// The new device is stored first; the implementation choices below depend only
                	// on szValue, not on anything read back from the store.
                	super.setValueSilent(szValue);
            	
            		// For the first device string compared here MULT_IMP becomes 1, M512 1 and
            		// MEGA 0; for the second, MULT_IMP 0 with the same M512 and MEGA; any other
            		// device only resets MULT_IMP to 0 and leaves M512 and MEGA as they were.
            		// MULT_IMP and MEGA have no setter override and M512's only stores, so these
            		// writes cascade no further. The comparison is exact and case-sensitive.
            		if (szValue.equals("Cyclone")) 
            		{
            			m_mult_imp.setValueSilent(1);
                   		m_m512.setValueSilent(1);
                   		m_mega.setValueSilent(0);
                	} 
                	else if (szValue.equals("Cyclone II")) 
                	{
                		m_mult_imp.setValueSilent(0);
                   		m_m512.setValueSilent(1);
                   		m_mega.setValueSilent(0);
                	} else {
                		m_mult_imp.setValueSilent(0); //DSP the rest
                	}
            	}	};

	    /**
	     * ARCH starts at 0; the netlist getters and estimators treat the value 3 as one family of
	     * outputs and every other value as the engine-based family, so any new ARCH value falls
	     * into the second.
	     */
	    protected ModelBaseClass.WriteableIntegerPrivate   m_arch      	    = new ModelBaseClass.WriteableIntegerPrivate(this, "ARCH", 0)
	    {   
			public void setValueSilent( int szValue)
            {
            	
            	// Moving ARCH from 3 to any different value resets REPRESENTATION to FIXEDPT. The
            	// test must run before super.setValueSilent, because afterwards getValue would
            	// already return the new value; setting 3 again while ARCH is 3 changes nothing.
            	if(m_arch.getValue().equals("3") && !Integer.toString(szValue).equals(m_arch.getValue())) {
            		m_representation.setValueSilent(FFTConstants.FIXEDPT);
            	}
            	
    	    	super.setValueSilent( szValue);

                // NPS and NUME are read back through getPrivate; if either is missing a message is
                // printed and the value stays 0, so the NPS > 1024 test below then chooses NUME 1.
                int nps_i = 0; int nume_i = 0;
                try {
					  nps_i = Integer.parseInt(getPrivate("NPS").getValue());
					  nume_i = Integer.parseInt(getPrivate("NUME").getValue());
				} catch (EntryNotFoundException enfe) {
					System.out.print( "m_arch" + enfe + "\n");
				}
            	
                
            	// Only throughput 4 reacts. ARCH 0 picks NUME 2 for more than 1024 points and NUME
            	// 1 with MEGA 0 otherwise, e.g. NPS 2048 gives NUME 2 and NPS 1024 gives NUME 1;
            	// it then writes throughput 4 again, which runs the throughput setter, whose MEGA
            	// rule only fires for ARCH 2. ARCH 2 clears MEGA. Other ARCH values leave NUME and
            	// MEGA untouched.
            	if (m_throughput.getIntegerValue() == 4) {
                	if (szValue == 0) { //natural
                		if(nps_i >1024) {
                            m_nume.setValueSilent(2);
                		} else {
                            m_nume.setValueSilent(1);
                            m_mega.setValueSilent(0);
                		}
                		m_throughput.setValueSilent(4);
                	} else if (szValue == 2 && m_throughput.getIntegerValue() == 4) { // quad streaming does not allow megs...
                		m_mega.setValueSilent(0); 
                	}
            	}
            	
            }
	    };

        /**
         * NPS is the transform size; ports, constants and estimators take its base-2 and base-4
         * logarithms, and the lookup tables below only hold entries for powers of two, so other
         * sizes fall through to their defaults.
         */
        protected ModelBaseClass.WriteableIntegerPrivate m_nps = new ModelBaseClass.WriteableIntegerPrivate(this, "NPS", 1024)
        {   public void setValueSilent( int szValue) {
            	super.setValueSilent( szValue);
                // At throughput 4, ARCH 0 gets the same rule as in the ARCH setter (NUME 2 above
                // 1024 points, else NUME 1 with MEGA 0) and ARCH 2 clears MEGA; afterwards NUME 4
                // with fewer than 256 points drops to 2, e.g. NPS 128 with NUME 4 ends with NUME
                // 2. At any other throughput NUME 4 drops to 2 whatever the size.
                if (m_throughput.getIntegerValue() == 4) {
                	if (m_arch.getIntegerValue() == 0) { //natural
                        if (szValue > 1024) {
                            m_nume.setValueSilent(2);
                        } else {
                            m_nume.setValueSilent(1);
                            m_mega.setValueSilent(0);
                        }
                	} else if (m_arch.getIntegerValue() == 2) { // quad streaming does not allow megs...
                		m_mega.setValueSilent(0); 
                	} 
                    if (m_nume.getIntegerValue() == 4 && szValue < 256) {
                            m_nume.setValueSilent(2);
                    }
                	} else {
                		if (m_nume.getIntegerValue() == 4) {  // transform length to small or streaming engine
                			m_nume.setValueSilent(2);
                		}
                	}
            }
        };
        
        /**
         * NUME's setter adds no rule, so the ARCH, NPS and ENGINE_THROUGHPUT setters can rewrite
         * it without starting a further cascade.
         */
        protected ModelBaseClass.WriteableIntegerPrivate m_nume = new ModelBaseClass.WriteableIntegerPrivate(this, "NUME", 1 ){
        	public void setValueSilent( int szValue) {
        		super.setValueSilent( szValue);
            }
        };
        
        /**
         * MPR is the input sample width used for the sink ports, the constants and every
         * width-based estimate.
         */
        protected ModelBaseClass.WriteableIntegerPrivate m_mpr = new ModelBaseClass.WriteableIntegerPrivate(this, "MPR", 18 ){
        	public void setValueSilent( int szValue)
            {
                System.out.println( "Setting mpr to " + szValue );
                super.setValueSilent( szValue);
                int twr_i = 0; int arch_i = 0; int rep_i = 0;
                try {
                	twr_i = Integer.parseInt(getPrivate("TWR").getValue());
                	arch_i = Integer.parseInt(getPrivate("ARCH").getValue());
                	rep_i = Integer.parseInt(getPrivate("REPRESENTATION").getValue());
                } catch (EntryNotFoundException enfe) {
                	System.out.println("error trying to get twr, arch and rep because of mpr");
                }
                // When the new MPR is below TWR, TWR is lowered to match, e.g. MPR 16 with TWR 18
                // gives TWR 16; that call runs the TWR setter, whose raise rule then finds MPR
                // equal to TWR and stops. The rule is skipped only when ARCH is 3 and
                // REPRESENTATION is 0; missing entries read as 0, so the rule still applies then.
                if (szValue < m_twr.getIntegerValue() && !(arch_i == 3 && rep_i == 0)) {  // not streaming or floating point
                    m_twr.setValueSilent(szValue);
                    System.out.println( "Setting twr to " + szValue );
                }

             }
        };
       
        /**
         * OPR sets the ARCH 3 output width when REPRESENTATION is "0" and bounds the growth budget
         * through getGrowth and the prune array; its default 29 equals the MPR default 18 plus the
         * 11 bits getMaxGrowth returns in fixed point for the default NPS 1024.
         */
        protected ModelBaseClass.WriteableIntegerPrivate m_opr = new ModelBaseClass.WriteableIntegerPrivate(this, "OPR", 29 ){
        	public void setValueSilent( int szValue)
            {
                System.out.println( "Setting opr to " + szValue );
                super.setValueSilent( szValue);
             }
        };
       
         /**
          * TWR is the twiddle width; it feeds the twiddle ROM estimates, the quad last-pass
          * factors and the multiplier tables.
          */
         protected ModelBaseClass.WriteableIntegerPrivate m_twr = new ModelBaseClass.WriteableIntegerPrivate(this, "TWR", 18 ){
        	public void setValueSilent( int szValue)
            {
                System.out.println( "Setting twr to " + szValue );
                super.setValueSilent( szValue);
                int mpr_i = 0; int arch_i = 0; int rep_i = 0;
                try {
                	mpr_i = Integer.parseInt(getPrivate("MPR").getValue());
                	arch_i = Integer.parseInt(getPrivate("ARCH").getValue());
                	rep_i = Integer.parseInt(getPrivate("REPRESENTATION").getValue());
                } catch (EntryNotFoundException enfe) {
                	System.out.println("error trying to get mpr, arch and rep because of twr");
                }
                // MPR is raised to the new TWR when smaller, e.g. TWR 20 with MPR 18 sets MPR 20;
                // the nested MPR setter then sees MPR equal to TWR and lowers nothing, which ends
                // the exchange. Outside the ARCH 3 / REPRESENTATION 0 case, after either width
                // setter runs TWR is not larger than MPR. A missing MPR reads as 0, so any
                // positive TWR raises it.
                if (mpr_i < szValue && !(arch_i == 3 && rep_i == 0)) {  // not streaming or floating point
                    m_mpr.setValueSilent(szValue);
                    System.out.println( "Setting mpr to " + szValue );
                }
             }
        };
       
        protected ModelBaseClass.WriteableIntegerPrivate   m_throughput = new ModelBaseClass.WriteableIntegerPrivate(this, "ENGINE_THROUGHPUT", 4){
	            public void setValueSilent( int szValue) {
            	    super.setValueSilent( szValue);
            	    int nume_i = 0; int arch_i = 0; int m512_i = 0;
                    try {
 					  nume_i = Integer.parseInt(getPrivate("NUME").getValue());
 					  arch_i = Integer.parseInt(getPrivate("ARCH").getValue());
 					  m512_i = Integer.parseInt(getPrivate("M512").getValue());
 				} catch (EntryNotFoundException enfe) {
 				}
                   // ENGINE_THROUGHPUT 1 moves ARCH to 2 unless it is 3, forces M512 values above
                   // 1 to 4 and drops NUME 4 to 2; the ARCH setter then sees throughput 1 and
                   // changes nothing further. NUME, ARCH and M512 were read before this cascade,
                   // and missing entries read as 0 without any message.
                   if (szValue == 1) {
                    if (arch_i != 3) {  // quad radix4 streaming
                	  m_arch.setValueSilent(2);
                   }
                   if (m512_i > 1) {   // M512 storage - NS too small anyway
                      m_m512.setValueSilent(4);
                   }
                   if (nume_i == 4) {
                      m_nume.setValueSilent(2);
                   }
                  }
                   // Throughput 4 combined with ARCH 2 clears MEGA, matching the ARCH and NPS
                   // setters.
                   if (szValue == 4 && arch_i == 2) {
                     m_mega.setValueSilent(0) ;
                   }
             }
        };
        
        protected ModelBaseClass.WriteableIntegerPrivate m_m512      	    = new ModelBaseClass.WriteableIntegerPrivate(this, "M512", 1 ){
        	public void setValueSilent( int szValue) {
        		super.setValueSilent( szValue);
            }
        };
        
        /**
         * ENA decides in getPorts whether a clk_ena input is added; only the exact value 1 adds
         * it.
         */
        protected ModelBaseClass.WriteableIntegerPrivate m_ena          = new ModelBaseClass.WriteableIntegerPrivate(this, "ENA", 0 ){
        public void setValueSilent( int szValue)
        {
        	System.out.print("FFTMOdelclass: setting enable to " + Integer.toString(szValue) + "\n" );
        	super.setValueSilent( szValue);
         }
        };

        /**
         * ENGINE_ONLY has no setter rule of its own; setEngineOnly derives it whenever INPUT_ORDER
         * or OUTPUT_ORDER is set, and getModuleName and getConstants read it for ARCH 3.
         */
        protected ModelBaseClass.WriteableIntegerPrivate m_engine_only          = new ModelBaseClass.WriteableIntegerPrivate(this, "ENGINE_ONLY", 0 );
        protected ModelBaseClass.WriteableIntegerPrivate m_input_order          = new ModelBaseClass.WriteableIntegerPrivate(this, "INPUT_ORDER", 0 ) {
        	public void setValueSilent( int szValue) {
                // The order is stored before setEngineOnly reads both orders back through
                // getPrivate, so ENGINE_ONLY is derived from the pair that includes this value.
                super.setValueSilent(szValue);
                setEngineOnly();
    		}
    	};

    	protected ModelBaseClass.WriteableIntegerPrivate m_output_order          = new ModelBaseClass.WriteableIntegerPrivate(this, "OUTPUT_ORDER", 0 ) {
    		public void setValueSilent( int szValue) {
    			super.setValueSilent(szValue);
			    setEngineOnly();
    	
    		}
    	};
    	
    	/////////////////////////////////////
        // Internal structure
        ////////////////////////////////////
        protected ModelBaseClass.WriteableIntegerPrivate   m_representation  = new ModelBaseClass.WriteableIntegerPrivate(this, "REPRESENTATION", 0){
        public void setValueSilent( int szValue)
        {
        	super.setValueSilent( szValue);
        	System.out.print("FFTMOdelclass: setting representation to " + Integer.toString(szValue) + "\n" );
        	// Choosing FLOATPT overwrites TWR and then MPR with FLOATPTDATAWIDTH; the TWR setter
        	// may raise MPR first, and the MPR call then writes the same width, so both end equal.
        	// Any other representation leaves the widths unchanged.
        	if (szValue == (FFTConstants.FLOATPT.intValue())) {
            	System.out.print("FFTMOdelclass: setting datawidth and twiddle width to floating point width\n" );
                m_twr.setValueSilent(FFTConstants.FLOATPTDATAWIDTH);
                m_mpr.setValueSilent(FFTConstants.FLOATPTDATAWIDTH);
        	}

         }
        };

        /**
         * DIRECTION is compared with FWD and RVS in getModuleName and with "2" in getPorts, both
         * only for ARCH 3.
         */
        protected ModelBaseClass.WriteableIntegerPrivate   m_direction  = new ModelBaseClass.WriteableIntegerPrivate(this, "DIRECTION", 0){
        public void setValueSilent( int szValue)
        {
        	super.setValueSilent( szValue);
        	
         }
        };
        
        /**
         * DSP_ARCH matters only in getConstants, where it is mapped per device string to
         * DSP_ARCH_g or dsp_arch.
         */
        protected ModelBaseClass.WriteableIntegerPrivate    m_dsp_arch    = new ModelBaseClass.WriteableIntegerPrivate(this, "DSP_ARCH", 0){
        public void setValueSilent( int szValue)
        {
            super.setValueSilent( szValue);
        }
        };

        /////////////////////////////////////
        // Implementation
        ////////////////////////////////////
        protected ModelBaseClass.WriteableIntegerPrivate   m_mult_type  = new ModelBaseClass.WriteableIntegerPrivate(this, "MULT_TYPE", 1);
        
        /**
         * MULT_IMP is rewritten by the DEVICE setter and read as a string ("0", "1" or other) by
         * the multiplier LE tables and the DSP estimate, where "1" yields no DSP blocks.
         */
        protected ModelBaseClass.WriteableIntegerPrivate   m_mult_imp  = new ModelBaseClass.WriteableIntegerPrivate(this, "MULT_IMP", 0);
        
        protected ModelBaseClass.WriteableIntegerPrivate   m_bfp = new ModelBaseClass.WriteableIntegerPrivate(this, "BFP", 1);
        
        /**
         * MEGA is cleared by the DEVICE, ARCH, NPS and ENGINE_THROUGHPUT setters and feeds the
         * mram constant and the MEGA block and M4K estimates.
         */
        protected ModelBaseClass.WriteableIntegerPrivate   m_mega      	    = new ModelBaseClass.WriteableIntegerPrivate(this, "MEGA", 0 );
        
        /**
         * LOGIC_IN_RAM equal to 1 makes the LE estimate subtract a logic-in-RAM offset and adds
         * M4K and M512 logic blocks to the memory estimate; it also selects the srr constant.
         */
        protected ModelBaseClass.WriteableIntegerPrivate   m_logic_in_ram   = new ModelBaseClass.WriteableIntegerPrivate(this, "LOGIC_IN_RAM", 0 );


        /////////////////////////////////////
        // Stats/Resources
        ////////////////////////////////////
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_le     	    = new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_LE", 4500 );
        /**
         * The NUM_* privates are results: onNotifyListener overwrites each with the calculator
         * output at FFTResources indices 0 to 7, so their constructor values are replaced on every
         * recalculation.
         */
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_membits      	= new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_MEMBITS", 4500 );
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_m4k      	    = new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_M4K", 0 );
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_m512      	    = new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_M512", 0 );
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_mega      	    = new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_MEGA", 0 );
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_dsp      	    = new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_DSP", 0 );
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_calc_cycles    = new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_CALC_CYCLES", 0 );
        protected ModelBaseClass.WriteableIntegerPrivate   m_num_blk_throughput_cycles  = new ModelBaseClass.WriteableIntegerPrivate(this, "NUM_BLK_THROUGHPUT_CYCLES", 0 );
       		
        ///////////////////////////////////////////////////////////
        protected void createDerivedPrivates() {
			//  Attach User Modifiable Privates
        	    
        	    setValueSilentInteger(m_logic_in_ram);
        	    // Stored values are pushed into the field objects one at a time and each push runs
        	    // that field's setter, so this order decides which cross rules win; for example
        	    // DEVICE comes after ARCH and ENGINE_THROUGHPUT, so its M512 and MEGA writes land
        	    // after theirs.
        	    setValueSilentInteger(m_m512);
        	    setValueSilentInteger(m_mega);
        	    setValueSilentInteger(m_ena);
        	    setValueSilentInteger(m_bfp);
        	    setValueSilentInteger(m_mult_type);
        	    setValueSilentInteger(m_mult_imp);
        	    setValueSilentInteger(m_mpr);
        	    setValueSilentInteger(m_twr);
        	    setValueSilentInteger(m_opr);
        	    setValueSilentInteger(m_nume);
        	    setValueSilentInteger(m_nps);
        	    setValueSilentInteger(m_ena);
        	    setValueSilentInteger(m_input_order);
        	    setValueSilentInteger(m_output_order);
        	    setValueSilentInteger(m_engine_only);
       	    
        	    setValueSilentInteger(m_representation);
        	    setValueSilentInteger(m_direction);
        	    setValueSilentInteger(m_arch);
        	    setValueSilentInteger(m_mult_imp);
        	    setValueSilentInteger(m_throughput);
        	    setValueSilentString(m_device);

        	    // NUME, NPS, NUME and MULT_IMP are loaded again after DEVICE, so the last write to
        	    // NUME and MULT_IMP comes from this block rather than from the ARCH,
        	    // ENGINE_THROUGHPUT, NPS or DEVICE setters.
        	    setValueSilentInteger(m_nume);
        	    setValueSilentInteger(m_nps);
        	    setValueSilentInteger(m_nume);
        	    setValueSilentInteger(m_mult_imp);
        	    
        	    // The NUM_* results are loaded as well, although onNotifyListener at the end
        	    // recomputes and overwrites them.
        	    setValueSilentInteger(m_num_le);
        	    setValueSilentInteger(m_num_membits);
        	    setValueSilentInteger(m_num_m4k);
        	    setValueSilentInteger(m_num_m512);
        	    setValueSilentInteger(m_num_mega);
        	    setValueSilentInteger(m_num_dsp);
        	    setValueSilentInteger(m_num_calc_cycles);
        	    setValueSilentInteger(m_num_blk_throughput_cycles);
        	    setValueSilentInteger(m_dsp_arch);
	
                // Set all the attributes for these privates
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_device);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_arch);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_nps);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_nume);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_mpr);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_twr);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_opr);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_throughput);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_bfp);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_mult_imp);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_mult_type);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_m512);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_mega);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_ena);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_input_order);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_output_order);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_representation);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_direction);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_engine_only);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_logic_in_ram);

                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_le);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_membits);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_m4k);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_m512);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_mega);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_dsp);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_calc_cycles);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_num_blk_throughput_cycles);
                ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(m_dsp_arch);
		                
                // Recomputes the resource figures from the values just loaded; a failure inside is
                // caught and printed there.
                onNotifyListener();
            }

            /**
             * Copies the integer held under the field's name in m_baseModelPrivates into the field
             * through setValueSilent, so the field's cross rules run. A missing entry or a value
             * that is not a number is reported on standard output and the field keeps its current
             * value; a null store or entry is caught as NullPointerException with a stack trace.
             * Entries of another type are not handled here.
             */
            private void setValueSilentInteger(ModelBaseClass.WriteableIntegerPrivate intPrivate){
        	try {
        		intPrivate.setValueSilent(((ModelBaseClass.WriteableIntegerPrivate)m_baseModelPrivates.getPrivate(intPrivate.getName())).getIntegerValue());
			} catch (NumberFormatException e) {
				System.out.println("setValueSilentInteger: Number Format Exception: " + intPrivate.getName() + "\n");
			} catch (NullPointerException e) {
				System.out.println("setValueSilentInteger: Null Pointer Exception: " + intPrivate.getName() + "\n");
				e.printStackTrace();
			} catch (EntryNotFoundException e) {
				System.out.println("setValueSilentInteger: Entry not found in wrapper file: " + intPrivate.getName() + "\n");
			}
            }
            
            /**
             * String counterpart used for DEVICE: the stored value is passed as text, so the
             * device rules run on exactly that string.
             */
            private void setValueSilentString(ModelBaseClass.WriteableStringPrivate strPrivate){
        		try {
        			strPrivate.setValueSilent(m_baseModelPrivates.getPrivate(strPrivate.getName()).getValue());
				} catch (NumberFormatException e) {
					System.out.println("setValueSilentString: Number Format Exception: " + strPrivate.getName() + "\n");
				} catch (NullPointerException e) {
					System.out.println("setValueSilentString: Null Pointer Exception: " + strPrivate.getName() + "\n");
					e.printStackTrace();
				} catch (EntryNotFoundException e) {
					System.out.println("setValueSilentString: Entry not found in wrapper file: " + strPrivate.getName() + "\n");
				}
            }

            /**
             * ENGINE_ONLY becomes 1 for exactly three order pairs: bit-reversed input with natural
             * output, natural input with bit-reversed output, and DC-centre input with
             * bit-reversed output; every other pair gives 0. Missing order entries read as 0
             * without a message. FFTResourceCalculator and getFiles test the same three pairs, so
             * a change here has to be repeated there.
             */
            private void setEngineOnly(){
            	int input_order = 0;
    	    	int output_order = 0;
    	    	try {
    	    		 input_order = Integer.parseInt(getPrivate("INPUT_ORDER").getValue());
    	    		 output_order = Integer.parseInt(getPrivate("OUTPUT_ORDER").getValue());
    			} catch (EntryNotFoundException enfe) {
    			}
    	    	if ((input_order == FFTConstants.BIT_REVERSED && output_order == FFTConstants.NATURAL_ORDER) ||
    	    		(input_order == FFTConstants.NATURAL_ORDER && output_order == FFTConstants.BIT_REVERSED) ||
		      		(input_order == FFTConstants.DC_CENTER_ORDER && output_order == FFTConstants.BIT_REVERSED)){
    	    		m_engine_only.setValueSilent(1);
    	    	} else {
    	    		m_engine_only.setValueSilent(0);
    	    	}

            }


        /////////////////////////////////////////////////////////
        // Different port templates depending on the following FFT mode:
        // FFT - burst, streaming
        // iFFT - burst, streaming

        public NetlistPort[] getPorts(){
            // ToDo: before add port check to make sure the port is valid
        	List portList = new ArrayList();
        	// ARCH, ENA, REPRESENTATION and DIRECTION are compared as strings; if a lookup fails,
        	// the remaining ones keep these defaults, and an empty ARCH with ENA "0" selects the
        	// non-ARCH-3 port set without clk_ena.
        	String arch_s ="";
        	String ena_s = "0";
        	String rep_s ="";
        	String dir_s ="";
        	
        	try {
        		// Returns null rather than an empty array while no private store exists.
        		if(this.m_baseModelPrivates == null) { return null; }
        		arch_s = getPrivate("ARCH").getValue();
        		ena_s = getPrivate("ENA").getValue();
        		rep_s = getPrivate("REPRESENTATION").getValue();
        		dir_s = getPrivate("DIRECTION").getValue();
            	System.out.print("Enable is :" + ena_s + "\n");	
        	} catch (EntryNotFoundException enfe) {
 			   System.out.println("At the top of getting :" + enfe + "\n");
 			}
			 
	             try{     
	                     // Direction codes follow the inline comments, 1 for input and 2 for
	                     // output; clk and reset_n always come first.
	                     portList.add( new NetlistPort( "clk", 1 /* Input */, 1 /*PortWidth*/ ));
	                     portList.add(new NetlistPort("reset_n", 1 /* Input */, 1 /*PortWidth*/));
	                     if (ena_s.equals("1")) {
	                     	portList.add(new NetlistPort( "clk_ena", 1 /* Input */, 1 /*PortWidth*/ ));
	                     }
					     if (arch_s.equals("3")) {
	                 	     // ARCH 3 adds fftpts_in and fftpts_out sized ceil(log2 NPS) + 1 bits,
	                 	     // enough to hold NPS itself, e.g. NPS 1024 gives 10 + 1 = 11 bits.
	                 	     portList.add(new NetlistPort("fftpts_in", 1 /* Input */, (int)Math.ceil(Math.log(m_nps.getIntegerValue())/Math.log(2)) + 1));
	                 	     portList.add(new NetlistPort("fftpts_out", 2 /* Output */, (int)Math.ceil(Math.log(m_nps.getIntegerValue())/Math.log(2)) + 1));
					     }
						 
                         // inverse is added for every ARCH other than 3, and for ARCH 3 only when
                         // REPRESENTATION is "0" or DIRECTION is "2".
                         if ((!arch_s.equals("3")) || (arch_s.equals("3") && (rep_s.equals("0") || dir_s.equals("2")))) {  //no inverse input if streaming and floating point and not reverse
                             portList.add(new NetlistPort("inverse", 1 /* Input */, 1 /*PortWidth*/));
                         }
                         
                         portList.add(new NetlistPort("sink_valid", 1 /* Input */, 1 /*PortWidth*/));
                         portList.add(new NetlistPort("sink_sop", 1 /* Input */, 1 /*PortWidth*/));
                         portList.add(new NetlistPort("sink_eop", 1 /* Input */, 1 /*PortWidth*/));
        		 
                         // Input sample ports are MPR bits wide; sink_error and source_error below
                         // are 2 bits each.
                         portList.add(new NetlistPort("sink_real", 1 /* Input */, m_mpr.getIntegerValue() /*PortWidth*/));
                         portList.add(new NetlistPort("sink_imag", 1 /* Input */, m_mpr.getIntegerValue() /*PortWidth*/));
                         portList.add(new NetlistPort("sink_ready", 2 /* Output */, 1 /*PortWidth*/));
                         portList.add(new NetlistPort( "sink_error", 1 /* Input */, 2 /*PortWidth*/ ));

                         portList.add(new NetlistPort("source_error", 2 /* Output */, 2 /*PortWidth*/));
                         portList.add(new NetlistPort("source_ready", 1 /* input */, 1 /*PortWidth*/));

                         portList.add(new NetlistPort( "source_sop", 2 /* Output */, 1 /*PortWidth*/));
                         portList.add(new NetlistPort("source_eop", 2 /* Output */, 1 /*PortWidth*/));
                         portList.add(new NetlistPort("source_valid", 2 /* Output */, 1 /*PortWidth*/));

                         // Non-ARCH-3 outputs keep the input width MPR and add a 6-bit source_exp.
                         // For ARCH 3, REPRESENTATION "0" uses OPR and any other value uses MPR
                         // plus getMaxGrowth, e.g. 18 + 0 = 18 whenever getMaxGrowth returns 0.
                         if(!arch_s.equals("3")) {
                             portList.add(new NetlistPort("source_exp", 2 /* Output */, 6 /*PortWidth*/));

                             portList.add(new NetlistPort("source_real", 2 /* Output */, m_mpr.getIntegerValue() /*PortWidth*/));
                             portList.add(new NetlistPort("source_imag", 2 /* Output */, m_mpr.getIntegerValue() /*PortWidth*/));
        				}
                         else {
                             if (rep_s.equals("0")) {
                                 portList.add(new NetlistPort("source_real", 2 /* Output */, m_opr.getIntegerValue() /*PortWidth*/));
                                 portList.add(new NetlistPort("source_imag", 2 /* Output */, m_opr.getIntegerValue() /*PortWidth*/));
                             }
                             else {
                                 portList.add(new NetlistPort("source_real", 2 /* Output */, m_mpr.getIntegerValue() + getMaxGrowth() /*PortWidth*/));
                                 portList.add(new NetlistPort("source_imag", 2 /* Output */, m_mpr.getIntegerValue() + getMaxGrowth() /*PortWidth*/));
                             }
                         }
                } catch (NetlistInvalidWidthException e) {
                	// TODO: Let the GUI know that something went wrong.
                	e.printStackTrace();
                } catch (NetlistInvalidTypeException e) {
                	// TODO Add error handling here notifying the user that something went wrong
                	e.printStackTrace();
                }

            
            // If a width or type exception stops the try block early, the ports added before it
            // are still returned.
            NetlistPort[] netArray = (NetlistPort[])portList.toArray(new NetlistPort[portList.size()]);
            
            return netArray;
        }
   
        public String getModuleName(){
        			    String arch_s ="";
    	            	String nume_s = "";
    	            	String throughput_s = "";
    	            	String engineOnly = "";
    	                OBJBASE().getFlowManager().getNetlistTop();
    	                int rep=0; int dir=0;

    	                try {  
    	                	// NUME and ENGINE_THROUGHPUT are read only for ARCH other than 3,
    	                	// ENGINE_ONLY only for ARCH 3. If ARCH cannot be read, arch_s stays
    	                	// empty, nothing else is read, and the empty throughput leads to the
    	                	// final fallback name.
    	                	if(this.m_baseModelPrivates == null) { return null; }
    	                	arch_s = getPrivate("ARCH").getValue();
    	                 // Test to see if the architecture is streaming or not, false is burst true is streaming.
    	                	if (!arch_s.equals("3")) {
    	                		nume_s = m_baseModelPrivates.getPrivate("NUME").getValue();
    	                		throughput_s = m_baseModelPrivates.getPrivate("ENGINE_THROUGHPUT").getValue();
    	                	}
    	                	else {
    	                		engineOnly = m_baseModelPrivates.getPrivate("ENGINE_ONLY").getValue();
    	                	}
    	                	rep = Integer.parseInt(getPrivate("REPRESENTATION").getValue());
    	                	dir = Integer.parseInt(getPrivate("DIRECTION").getValue());
    	                	} catch (EntryNotFoundException enfe) {
    	  					  System.out.println("At the top of getting :" + enfe + "\n");
    	  					}
    	                
    	        	    // The suffix is the wizard's MEGACORE short title in lower case and its
    	        	    // version with letters and dots removed, e.g. title "Core" and version
    	        	    // "2.0a" give "_core_20"; getLibraries and getFiles build the same suffix,
    	        	    // so the names agree across the three.
    	        	    UserDataInterface udiPtf = OBJBASE().getFlowManager().getStateMachine().getWizardDataObject();
    	        	    String coreName = udiPtf.get_data_by_path("MEGACORE/short_title");
    	        	    String version = udiPtf.get_data_by_path("MEGACORE/version");
    	        	    coreName = coreName.toLowerCase();
    	        	    version = version.replaceAll("[a-zA-Z.]","");
    	        	    String versionToAppend = "_" + coreName + "_" + version;
    	        	    boolean addUnique = true;
    	        	    
    		            String szNetlistTop = "";
                        // ARCH 3 picks by REPRESENTATION and DIRECTION: FIXEDPT has one top,
                        // otherwise FWD, RVS and any other direction each map to their own top.
                        // rep and dir stay 0 if their entries are missing.
                        if (arch_s.equals("3")) {   //streaming 
                            	if (rep == (FFTConstants.FIXEDPT)) {
                            		szNetlistTop = "auk_dspip_r22sdf_top";
                            	}
                            	else {
                            		if (dir == (FFTConstants.FWD)) {  //still need to uniquify since parameters changing but not interface
                                		szNetlistTop = "apn_fftfp_top";
                            		}
                            		else if (dir  == (FFTConstants.RVS)) {  //still need to uniquify since parameters changing but not interface
                                		szNetlistTop = "apn_fftfprvs_top";
                            		}
                            		else { //bidir
                                		szNetlistTop = "apn_fftfpbdr_top";
                            		}
                            	}
                        } 
                        else if (throughput_s.equals("4")) {  //burst
        	            	if (arch_s.equals("0")) {  //natural
        	            		if (nume_s.equals("1")) {
        	            			szNetlistTop = "asj_fft_sglstream";
        	            		}
        	            		else {
        	            			szNetlistTop = "asj_fft_dualstream";
        	            		}
        	            	}
        	            	else if (arch_s.equals("1")) {   //burst streaming
        	            		if (nume_s.equals("1")) {
        	            			szNetlistTop = "asj_fft_si_se_so_bb";
        		                } else if (nume_s.equals("2")) {
        		                	szNetlistTop = "asj_fft_si_de_so_bb";
        	            		} else {
        		                	szNetlistTop = "asj_fft_si_qe_so_bb";
        		                }
        	            	}
        	            	else if (arch_s.equals("2")) { //burst
        		                if (nume_s.equals("1")) {
        		                	szNetlistTop = "asj_fft_si_se_so_b";
        		                } else if (nume_s.equals("2")) {
        		                	szNetlistTop = "asj_fft_si_de_so_b";
        		                } else {
        		                	szNetlistTop = "asj_fft_si_qe_so_b";
        		                }
        	            	}	           
        	            	else { //burst quad streaming - same as single streaming - to be implemented
        	                	szNetlistTop = "asj_fft_sglstream";
        	                }
        	            }
        	            else {  //streaming
        	            	szNetlistTop = "asj_fft_si_sose_so_b";
        	            }
        	            
        	            // addUnique is set to true above and not changed, so the suffix is
        	            // appended, e.g. top "x" becomes "x_core_20".
        	            if (addUnique) {
        	            	return szNetlistTop + versionToAppend;
        	            } else {
        	            	return szNetlistTop;
        	            }
    	            	
        }


        
        public NetlistConstant[] getConstants()
        {
        	String device_s = "";
        	String arch_s = "";
        	String mega_s = "";
        	String m512_s = "";
        	String logic_in_ram_s = "";
        	String mpr_s = "";
        	String opr_s = "";
        	String input_order_s = "";
        	String output_order_s = "";
        	String engineOnly = "";
        	String twr_s = "";
        	String nps_s = "";
        	String nume_s = "";
        	String throughput_s = "";
        	String mult_type_s = "";
        	String mult_imp_s = "";
        	String bfp_s = "";
        	// VariationName is the flow manager's netlist top; it prefixes the twiddle ROM base
        	// and every hex file name below.
        	String VariationName = OBJBASE().getFlowManager().getNetlistTop();
        	String represenation_s = "";
        	String dsp_arch_s = "";

            try{
            	// Only the entries the chosen branch needs are read: ARCH 3 reads the orders,
            	// ENGINE_ONLY, REPRESENTATION and OPR, other values read engine and memory
            	// settings. A missing entry stops the reads and leaves later strings empty; the
            	// Integer.parseInt of an empty string below then throws and the outer catch
            	// returns null.
            	if(this.m_baseModelPrivates == null) { return null; }
            	  device_s = m_baseModelPrivates.getPrivate("DEVICE").getValue();
            	  arch_s = getPrivate("ARCH").getValue();
            	  mpr_s = m_baseModelPrivates.getPrivate("MPR").getValue();
            	  twr_s = m_baseModelPrivates.getPrivate("TWR").getValue();
            	  nps_s = m_baseModelPrivates.getPrivate("NPS").getValue();
            	  dsp_arch_s = m_baseModelPrivates.getPrivate("DSP_ARCH").getValue();

            	if (!arch_s.equals("3")) {
                	  nume_s = m_baseModelPrivates.getPrivate("NUME").getValue();
                	  throughput_s = m_baseModelPrivates.getPrivate("ENGINE_THROUGHPUT").getValue();
                	  mult_type_s = m_baseModelPrivates.getPrivate("MULT_TYPE").getValue();
                	  mult_imp_s = m_baseModelPrivates.getPrivate("MULT_IMP").getValue();
                	  mega_s = m_baseModelPrivates.getPrivate("MEGA").getValue();
                	  m512_s = m_baseModelPrivates.getPrivate("M512").getValue();
                	  logic_in_ram_s = m_baseModelPrivates.getPrivate("LOGIC_IN_RAM").getValue();
                   	  bfp_s = m_baseModelPrivates.getPrivate("BFP").getValue();
                }
            	else {
            		  input_order_s = m_baseModelPrivates.getPrivate("INPUT_ORDER").getValue();
            		  output_order_s = m_baseModelPrivates.getPrivate("OUTPUT_ORDER").getValue();
            		  engineOnly = m_baseModelPrivates.getPrivate("ENGINE_ONLY").getValue();
            		  represenation_s = m_baseModelPrivates.getPrivate("REPRESENTATION").getValue();
            		  opr_s = m_baseModelPrivates.getPrivate("OPR").getValue();
            	}
            	 } catch (EntryNotFoundException enfe) {
				   System.out.println("At the top of getting :" + enfe + "\n");
				}
            
            try {
            	if (arch_s.equals("3")) {  //streaming
          			// MAX_FFTPTS_g is NPS, NUM_STAGES_g is ceil(log4 NPS), DATAWIDTH_g is MPR,
          			// TWIDWIDTH_g is TWR and MAX_GROW_g is OPR − MPR in fixed point and 0
          			// otherwise; e.g. NPS 1024, MPR 18, OPR 29 give 5 stages and growth 11.
          			NetlistConstant max_fftpts_g = new NetlistConstant("MAX_FFTPTS_g", Integer.parseInt(nps_s));
          			NetlistConstant num_stages_g = new NetlistConstant("NUM_STAGES_g", getNumStages());  
          			NetlistConstant datawidth_g = new NetlistConstant("DATAWIDTH_g", Integer.parseInt(mpr_s));  
          			NetlistConstant twidwith_g = new NetlistConstant("TWIDWIDTH_g", Integer.parseInt(twr_s));  
          			NetlistConstant max_grow_g = new NetlistConstant("MAX_GROW_g", getGrowth());  

          			// The twiddle ROM base is VariationName followed by an underscore, e.g. "v"
          			// gives "v_".
          			NetlistConstant twidrom_base_g = new NetlistConstant("TWIDROM_BASE_g", VariationName+"_");  
					NetlistConstant dsp_rounding_g;  
					if (device_s.equals("Stratix III") || device_s.equals("HardCopy III") || device_s.equals("Stratix IV") || device_s.equals("HardCopy IV")
									|| device_s.equals("Arria II GZ")) {
						dsp_rounding_g = new NetlistConstant("DSP_ROUNDING_g", 0);  
					} else {
						dsp_rounding_g = new NetlistConstant("DSP_ROUNDING_g", 0);  
					}


					NetlistConstant representation_g;  
					// REPRESENTATION_g is "FLOATPT" only when REPRESENTATION equals FLOATPT; every
					// other value is passed as "FIXEDPT".
					if ((Integer.parseInt(represenation_s) == FFTConstants.FLOATPT)) {  
          				representation_g = new NetlistConstant("REPRESENTATION_g", "FLOATPT");  
		    		} else {
          				representation_g = new NetlistConstant("REPRESENTATION_g", "FIXEDPT");  
		    		}

		    		NetlistConstant input_format_g;  
		    		// Input order maps BIT_REVERSED and NATURAL_ORDER by name and any other value
		    		// to "-N/2_to_N/2"; output order only separates BIT_REVERSED from everything
		    		// else.
		    		if ((Integer.parseInt(input_order_s) == FFTConstants.BIT_REVERSED)) {
          				input_format_g = new NetlistConstant("INPUT_FORMAT_g", "BIT_REVERSED");  
		    		} else if (Integer.parseInt(input_order_s) == FFTConstants.NATURAL_ORDER)  {
          				input_format_g = new NetlistConstant("INPUT_FORMAT_g", "NATURAL_ORDER");  
		    		} else {
          				input_format_g = new NetlistConstant("INPUT_FORMAT_g", "-N/2_to_N/2");  
		    		}

		    		NetlistConstant output_format_g;  
		    		if ((Integer.parseInt(output_order_s) == FFTConstants.BIT_REVERSED)) {  
          				output_format_g = new NetlistConstant("OUTPUT_FORMAT_g", "BIT_REVERSED");  
		    		} else {
          				output_format_g = new NetlistConstant("OUTPUT_FORMAT_g", "NATURAL_ORDER");  
		    		}

          			// PRUNE_g carries the per-stage prune counts from getDefaultPruneArray, last
          			// stage first.
          			NetlistConstant prune_g = new NetlistConstant("PRUNE_g", getDefaultPruneArray());  
	
	             NetlistConstant dsp_arch_g;
	             // For the first pair of device strings DSP_ARCH 0 gives 0 and any other value 1;
	             // for the second pair the result is 0 only for floating point with DSP_ARCH 0 and
	             // 2 otherwise; all other devices get 0. An empty DSP_ARCH reaching either parse
	             // makes the method return null.
	             if (device_s.equals("Stratix V") || device_s.equals("Arria V GZ")){
	            	 if (Integer.parseInt(dsp_arch_s) == 0) {
	            	 	dsp_arch_g = new NetlistConstant("DSP_ARCH_g", 0);
	            	 } else {
	            		dsp_arch_g = new NetlistConstant("DSP_ARCH_g", 1);
	            	 }
	             } else if (device_s.equals("Arria V") || device_s.equals("Cyclone V")){
	            	 if ((Integer.parseInt(represenation_s) == FFTConstants.FLOATPT) && (Integer.parseInt(dsp_arch_s) == 0)) {
	            	 	dsp_arch_g = new NetlistConstant("DSP_ARCH_g", 0);
	            	 } else {
	            		 dsp_arch_g = new NetlistConstant("DSP_ARCH_g", 2);
	            	 }
	             } else {
	            	 dsp_arch_g = new NetlistConstant("DSP_ARCH_g", 0);
	             }
	             NetlistConstant family_g = new NetlistConstant("DEVICE_FAMILY_g", device_s);
	             // Thirteen constants are returned in the order written here, DEVICE_FAMILY_g
	             // first and PRUNE_g last.
	             return new NetlistConstant[] {family_g, max_fftpts_g, num_stages_g, datawidth_g, twidwith_g, max_grow_g, twidrom_base_g, dsp_rounding_g, input_format_g, output_format_g, representation_g, dsp_arch_g, prune_g};  		
          		}

            	else { //NOT Burst I/O Streaming Default burst engine
	            	String[] ByteEnableParams = {"16", "4"};
	            	int[] Factors = {0,0,0};
	            	String rmfls1, rmfls2, rmfls3, rmflc1, rmflc2, rmflc3;
	            	String rmfls1e, rmfls2e, rmfls3e, rmflc1e, rmflc2e, rmflc3e;
	            	String rmfls1o, rmfls2o, rmfls3o, rmflc1o, rmflc2o, rmflc3o;
	            	String rmfls1a, rmfls2a, rmfls3a, rmflc1a, rmflc2a, rmflc3a;
	            	String srr_s ="";
	            	int m512_const = 0;
					
	            	 // Only the exact string "0" turns shift register recognition off; any other
	            	 // LOGIC_IN_RAM value, empty included, turns it on.
	            	 if (logic_in_ram_s.equals("0")) {
	            	 	srr_s = "AUTO_SHIFT_REGISTER_RECOGNITION=OFF";
	            	 } else {
	            	 	srr_s = "AUTO_SHIFT_REGISTER_RECOGNITION=ON";
	            	 }
	            	
	            	// bpr and bpb come from the MPR rules in getByteEnableParams, and the quad
	            	// factors X1 and X2 from TWR.
	            	ByteEnableParams = getByteEnableParams(nps_s,arch_s,mpr_s);
	            	Factors = getQuadEngineLastPassTwiddle(nps_s,twr_s);
	            	
	            	// Twiddle hex names are VariationName, "_", a pass number 1 to 3, an optional
	            	// set letter, NPS and "sin.hex" or "cos.hex"; e.g. "v" with NPS 1024 gives
	            	// "v_1n1024sin.hex" and, for the e set, "v_1ne1024cos.hex".
	            	rmfls1 =  VariationName + "_1n" + nps_s + "sin.hex";
	               
	            	rmfls2 =  VariationName + "_2n" + nps_s + "sin.hex";

	            	rmfls3 =  VariationName + "_3n" + nps_s + "sin.hex";

	            	rmflc1 =  VariationName + "_1n" + nps_s + "cos.hex";

	            	rmflc2 =  VariationName + "_2n" + nps_s + "cos.hex";

	            	rmflc3 =  VariationName + "_3n" + nps_s + "cos.hex";
	            	
	            	// for quad engine
	            	rmfls1e =  VariationName + "_1ne" + nps_s + "sin.hex";
	            	rmfls2e =  VariationName + "_2ne" + nps_s + "sin.hex";
	            	rmfls3e =  VariationName + "_3ne" + nps_s + "sin.hex";
	            	rmflc1e =  VariationName + "_1ne" + nps_s + "cos.hex";
	            	rmflc2e =  VariationName + "_2ne" + nps_s + "cos.hex";
	            	rmflc3e =  VariationName + "_3ne" + nps_s + "cos.hex";
	            	
	               	rmfls1o =  VariationName + "_1no" + nps_s + "sin.hex";
	            	rmfls2o =  VariationName + "_2no" + nps_s + "sin.hex";
	            	rmfls3o =  VariationName + "_3no" + nps_s + "sin.hex";
	            	rmflc1o =  VariationName + "_1no" + nps_s + "cos.hex";
	            	rmflc2o =  VariationName + "_2no" + nps_s + "cos.hex";
	            	rmflc3o =  VariationName + "_3no" + nps_s + "cos.hex";
	            	
	               	rmfls1a =  VariationName + "_1na" + nps_s + "sin.hex";
	            	rmfls2a =  VariationName + "_2na" + nps_s + "sin.hex";
	            	rmfls3a =  VariationName + "_3na" + nps_s + "sin.hex";
	            	rmflc1a =  VariationName + "_1na" + nps_s + "cos.hex";
	            	rmflc2a =  VariationName + "_2na" + nps_s + "cos.hex";
	            	rmflc3a =  VariationName + "_3na" + nps_s + "cos.hex";
	            	
	               	// The device string is passed through unchanged as device_family.
	               	NetlistConstant nc_device_family = new NetlistConstant("device_family", device_s);
	            	NetlistConstant nc_nsp = new NetlistConstant("nps", Integer.parseInt(nps_s));
	               
	            	// bfp is written as 1 and fpr as 4 whatever the privates hold; nps, nume, mpr
	            	// and twr are the parsed parameters.
	            	NetlistConstant nc_bfp = new NetlistConstant("bfp", 1);
	              	NetlistConstant nc_nume = new NetlistConstant("nume", Integer.parseInt(nume_s));
	            	NetlistConstant nc_mpr = new NetlistConstant("mpr", Integer.parseInt(mpr_s));
	            	NetlistConstant nc_twr = new NetlistConstant("twr", Integer.parseInt(twr_s));
	            	NetlistConstant nc_bpr = new NetlistConstant("bpr", Integer.parseInt(ByteEnableParams[0]));
	            	NetlistConstant nc_bpb = new NetlistConstant("bpb", Integer.parseInt(ByteEnableParams[1]));
	            	NetlistConstant nc_fpr = new NetlistConstant("fpr", 4);
	           	
	               	NetlistConstant nc_mram = new NetlistConstant("mram", Integer.parseInt(mega_s));
	               	// The M512 setting is remapped before output: "1" → 0, "2" → 3, "3" → 2, and
	               	// anything else, such as "4", → 1.
	               	if (m512_s.equals("1")) { m512_const = 0; } 
	               	else if (m512_s.equals("2")) { m512_const = 3;}
	               	else if (m512_s.equals("3")) { m512_const = 2;}
	               	else { m512_const = 1; }
	              	NetlistConstant nc_m512 = new NetlistConstant("m512", m512_const);
	               
	                NetlistConstant nc_mult_type = new NetlistConstant("mult_type", Integer.parseInt(mult_type_s));
	               	NetlistConstant nc_mult_imp = new NetlistConstant("mult_imp", Integer.parseInt(mult_imp_s));
	               	NetlistConstant nc_srr = new NetlistConstant("srr", srr_s);
                    NetlistConstant dsp_arch;
                    // Unlike DSP_ARCH_g above, the second device pair gets 2 here whatever
                    // REPRESENTATION and DSP_ARCH hold.
                    if (device_s.equals("Stratix V") || device_s.equals("Arria V GZ")){
   	            	 if (Integer.parseInt(dsp_arch_s) == 0) {
   	            	 	dsp_arch = new NetlistConstant("dsp_arch", 0);
   	            	 } else {
   	            		dsp_arch = new NetlistConstant("dsp_arch", 1);
   	            	 }
                    } else if (device_s.equals("Arria V") || device_s.equals("Cyclone V")){
      	            		 dsp_arch = new NetlistConstant("dsp_arch", 2);
                    } else {
                    		dsp_arch = new NetlistConstant("dsp_arch", 0);
                    }

	               	// NUME below 4 emits 21 constants ending in the plain rfs/rfc file set; NUME 4
	               	// or more emits 30, with X0 fixed at 0, X1 and X2 taken from the first two
	               	// quad factors, and the e and o file sets. A NUME that cannot be parsed makes
	               	// the method return null.
	               	if (Integer.parseInt(nume_s) < 4) {
	               		NetlistConstant nc_rfs1 = new NetlistConstant("rfs1", rmfls1);
						NetlistConstant nc_rfs2 = new NetlistConstant("rfs2", rmfls2);
						NetlistConstant nc_rfs3 = new NetlistConstant("rfs3", rmfls3);
						NetlistConstant nc_rfc1 = new NetlistConstant("rfc1", rmflc1);
						NetlistConstant nc_rfc2 = new NetlistConstant("rfc2", rmflc2);
						NetlistConstant nc_rfc3 = new NetlistConstant("rfc3", rmflc3);
               	
		               	return new NetlistConstant[] {nc_device_family, nc_nsp, nc_bfp, nc_nume, nc_mpr, nc_twr, nc_bpr, nc_bpb,
								nc_fpr, nc_mram, nc_m512, nc_mult_type, nc_mult_imp, dsp_arch,
								nc_srr, nc_rfs1, nc_rfs2, nc_rfs3, nc_rfc1, nc_rfc2, nc_rfc3};
	            	} 
	            	else {
	            			NetlistConstant nc_X0 = new NetlistConstant("X0", 0);
	            			NetlistConstant nc_X1 = new NetlistConstant("X1", Factors[0]);
	            			NetlistConstant nc_X2 = new NetlistConstant("X2", Factors[1]);
	    	               	NetlistConstant nc_rfs1e = new NetlistConstant("rfs1e", rmfls1e);
							NetlistConstant nc_rfs2e = new NetlistConstant("rfs2e", rmfls2e); 
							NetlistConstant nc_rfs3e = new NetlistConstant("rfs3e", rmfls3e); 
							NetlistConstant nc_rfc1e = new NetlistConstant("rfc1e", rmflc1e); 
							NetlistConstant nc_rfc2e = new NetlistConstant("rfc2e", rmflc2e); 
							NetlistConstant nc_rfc3e = new NetlistConstant("rfc3e", rmflc3e); 
	   	               	NetlistConstant nc_rfs1o = new NetlistConstant("rfs1o", rmfls1o);
							NetlistConstant nc_rfs2o = new NetlistConstant("rfs2o", rmfls2o); 
							NetlistConstant nc_rfs3o = new NetlistConstant("rfs3o", rmfls3o);
							NetlistConstant nc_rfc1o = new NetlistConstant("rfc1o", rmflc1o); 
							NetlistConstant nc_rfc2o = new NetlistConstant("rfc2o", rmflc2o);
							NetlistConstant nc_rfc3o = new NetlistConstant("rfc3o", rmflc3o); 
							return new NetlistConstant[] {nc_device_family, nc_nsp, nc_bfp, nc_nume, nc_mpr, nc_twr, nc_bpr, nc_bpb,
									nc_fpr, nc_mram, nc_m512, nc_mult_type, nc_mult_imp, dsp_arch,
									nc_srr, nc_X0, nc_X1, nc_X2, nc_rfs1e, nc_rfs2e, nc_rfs3e, nc_rfc1e, nc_rfc2e, nc_rfc3e, nc_rfs1o,
									nc_rfs2o, nc_rfs3o, nc_rfc1o, nc_rfc2o, nc_rfc3o}; 		
	            	}
            	}
            }
            catch ( Exception e )
            {
                // Any exception, including a NumberFormatException from an empty or non-numeric
                // value, yields null rather than a partial array.
                e.printStackTrace();
                return null;
            }
         }
        
    	public NetlistLibrary[] getLibraries() {
    		int rep=0;

            try{
            	// A missing REPRESENTATION leaves rep at 0, which is then compared with FIXEDPT
            	// below.
            	rep = Integer.parseInt(getPrivate("REPRESENTATION").getValue());
            } catch (EntryNotFoundException enfe) {
				   System.out.println("Error getting :" + enfe + "\n");
    		}

    		try {
    	    	 UserDataInterface udiPtf = OBJBASE().getFlowManager().getStateMachine().getWizardDataObject();
    	    	 String coreName = udiPtf.get_data_by_path("MEGACORE/short_title");
    	    	 String version = udiPtf.get_data_by_path("MEGACORE/version");
    	    	 coreName = coreName.toLowerCase();
    	    	 version = version.replaceAll("[a-zA-Z.]","");
    	    	 String unique_id = "_" + coreName + "_" + version;
    	    	
				String arch_s = getPrivate("ARCH").getValue();
    			// ARCH 3 returns the single r22sdf library only for FIXEDPT and null for any other
    			// representation; every other ARCH returns fft_lib with the suffixed package name,
    			// e.g. "fft_pack_core_20", the same stem as the fft_pack file that getFiles
    			// registers.
    			if (arch_s.equals("3")) { //streaming architecture
    				if (rep == (FFTConstants.FIXEDPT)) {  // only support fixed point streaming
    					NetlistLibrary lib_fft   = new NetlistLibrary( "auk_dspip_r22sdf_lib");
    					return new NetlistLibrary[] {lib_fft};
    				} else {
    					return null;
    				}
    			}
    			else {
    				NetlistLibrary lib_fft   = new NetlistLibrary( "fft_lib" ,"fft_pack" + unique_id);
    				return new NetlistLibrary[] {lib_fft};
    			}
    		} catch (EntryNotFoundException enfe) {
				   System.out.println("At the top of getting :" + enfe + "\n");
    			}  
    		// A missing ARCH also ends here with null.
    		return null;
    	}    
    	
    	
        protected NetlistWriteablePortInterface getPortsObject()
        {
            // Both accessors reinterpret the base-class stores through an Object cast; a store
            // that does not implement the target interface fails with ClassCastException here.
            return (NetlistWriteablePortInterface)(Object)m_baseModelPorts;
        }
        
        protected NetlistWriteableConstantInterface getConstantsObject()
        {
            return (NetlistWriteableConstantInterface)(Object)m_baseModelConstants;
        }

        //**********************************************************************
        //Utilities
    	public String getDefaultPruneArray() 
    	{
    		int nps=0;
    		int opr=0;
    		int mpr=0;
    		int inputOrder=0;
			int prune=0;

    		try{
    			nps = Integer.parseInt(getPrivate("NPS").getValue());
    			opr = Integer.parseInt(getPrivate("OPR").getValue());
    			mpr = Integer.parseInt(getPrivate("MPR").getValue());
    			inputOrder = Integer.parseInt(getPrivate("INPUT_ORDER").getValue());
			} catch (EntryNotFoundException enfe) {
				 System.out.println("Error getting :" + enfe + "\n");
    		}
    		
    		int maxOutput = mpr + getMaxGrowth();
    		int stageOutput = mpr;
    		// pwr4 is 0 when log2 NPS is even and 1 when odd, e.g. 1024 → 0 and 2048 → 1. Even
    		// sizes grow 3 bits at loop index 1 and 2 at the others; odd sizes with INPUT_ORDER 0
    		// grow 1 at index 0, 3 at index 1 and 2 after that; odd sizes with another order grow
    		// 3 at index 1 and 2 elsewhere.
    		int pwr4 = ((int)(Math.log(m_nps.getIntegerValue())/Math.log(2)))%2;
    		String prune_array = "0";
    		// each stage is prepended since the array is defined right to left
    		
    		for (int i=0; i<getNumStages()-1; i++) {
    			if (pwr4 == 0) {
    				if (i == 1) {
    					stageOutput = stageOutput + 3;
    				}
    				else {
    					stageOutput = stageOutput + 2;
    				}
    			}
    			else {
    				if (inputOrder == 0) {
    					if (i== 0) {
 	    					stageOutput = stageOutput + 1;
	    				}
    					else if (i == 1) {
	    					stageOutput = stageOutput + 3;
	    				}
	    				else {
	    					stageOutput = stageOutput + 2;
	    				}
	    			}
	    			else {
	    				if (i == 1) {
	    					stageOutput = stageOutput + 3;
	    				}
	    				else if (i == getNumStages()-1){
	    					stageOutput = stageOutput + 1;
	    				}
	    				else {
	    					stageOutput = stageOutput + 2;
	    				}
	    			}
	    		}
	    		// When the running width exceeds OPR, the excess becomes that stage's prune count
	    		// and the width is clamped to OPR, so later stages grow from OPR. Entries are
	    		// prepended to the seed "0", giving getNumStages() entries, last stage first. E.g.
	    		// NPS 1024, MPR 18, OPR 24: widths 20, 23, 25, 26 give "2,1,0,0,0"; with OPR 29
	    		// every entry is 0.
	    		if (stageOutput <= opr) {
	    			prune = 0;
	    		}
	    		else {
	    			prune = (stageOutput - opr);
	    			stageOutput = opr;				}
	    		prune_array = Integer.toString(prune) + "," + prune_array;
	    	}
    		return prune_array;
    	}

       /**
        * Fixed point grows ceil(1 + log2 NPS) bits, e.g. NPS 1024 → 11 and NPS 2048 → 12; any
        * other representation adds nothing. A missing REPRESENTATION reads as 0 and is compared
        * with FIXEDPT.
        */
       private int getMaxGrowth() 
    	{
    		int rep=0;
    		
    		try{
    			rep=Integer.parseInt(getPrivate("REPRESENTATION").getValue());
    		} catch (EntryNotFoundException enfe) {
				 System.out.println("Error getting :" + enfe + "\n");
    		}
    		if (rep ==(FFTConstants.FIXEDPT)) {
    			return (int)Math.ceil(1+(Math.log(m_nps.getIntegerValue())/Math.log(2)));
    		}
    		else {			
    			return 0;
    		}
    	}

    	/**
    	 * Fixed point reports the configured gap OPR − MPR (29 − 18 = 11 with the defaults) rather
    	 * than a value derived from NPS; other representations give 0. The result is negative when
    	 * OPR is below MPR.
    	 */
    	private int getGrowth() 
    	{
    		int rep=0;
    		int mpr=0;
    		int opr=0;
    		try{
    			rep=Integer.parseInt(getPrivate("REPRESENTATION").getValue());
    			mpr = Integer.parseInt(getPrivate("MPR").getValue());
    			opr = Integer.parseInt(getPrivate("OPR").getValue());
    		} catch (EntryNotFoundException enfe) {
				 System.out.println("Error getting :" + enfe + "\n");
    		}
    		
    		if (rep ==(FFTConstants.FIXEDPT)) {
    			return opr - mpr;
    		}
    		else {
    			return 0;
    		}
    	}
    	
    	/**
    	 * Number of base-4 passes, rounded up: NPS 16 → 2, 1024 → 5, 2048 → ceil(5.5) = 6.
    	 */
    	private int getNumStages() 
    	{
    		return (int)Math.ceil(Math.log(m_nps.getIntegerValue())/Math.log(4));
    	}

    	/**
    	 * True when log2 NPS is odd, i.e. NPS is a power of two but not of four: 2048 → true, 1024
    	 * → false.
    	 */
    	private boolean getRadix2lp() 
    	{
            if( ((Math.log(m_nps.getIntegerValue())/Math.log(2))%2) == 1.0 ) {
            	return true;
            }
    		else {
    			return false;
    		}
    	}
    	
    	/**
    	 * Returns one stage's bit growth in fixed point and 0 otherwise, choosing among four
    	 * shapes by the parity of getNumStages() and by getRadix2lp; apart from special first or
    	 * last stages, odd indices grow 3 and even ones 2. E.g. NPS 1024 (5 stages) gives
    	 * 2,3,2,3,3; NPS 2048 (6 stages, radix-2 last pass) gives 2,3,2,3,2,2 for natural or
    	 * DC-centre input and 1,3,2,3,2,3 otherwise.
    	 */
    	private int calcThisStageGrowth(int stage) 
    	{
    		int rep=0;
    		int inputOrder=0;
    		
    		try{
    			rep=Integer.parseInt(getPrivate("REPRESENTATION").getValue());
    			inputOrder = Integer.parseInt(getPrivate("INPUT_ORDER").getValue());
    		} catch (EntryNotFoundException enfe) {
				System.out.println("Error getting :" + enfe + "\n");
    		}
    		
    		if (rep ==(FFTConstants.FIXEDPT)) {
    			System.out.print("stage is " + Integer.toString(stage) + " getNumStages is " + Integer.toString(getNumStages()));
    			
				if (((getNumStages() % 2) == 1) && !getRadix2lp()) {  //odd number of stages NOT radix4 last pass
				    	if (stage == (getNumStages()-1)) { //in final stage
				    		System.out.print("last stage and returning 3");
				    		return 3;
				    	}
				    	else {
				    		if ((stage % 2) == 1) { //bfii
				    			return 3;
				    		}
				    		else { //bfi
				    			return 2;
				    		}
				    	}
				}
				else if (((getNumStages() % 2) == 1) && getRadix2lp()) { //odd number of stages AND radix2 last pass 
					if ( (inputOrder == FFTConstants.NATURAL_ORDER)  || (inputOrder == FFTConstants.DC_CENTER_ORDER)) {
						if ((stage % 2) == 1) { //bfii
							return 3;
						}
						else { //bfi
							return 2;
						}
					}
					else {
				    	if (stage == 0) { //2sop
				    		return 1;
				    	}
				    	else {
				    		if (stage == (getNumStages()-1)) { //in final stage radix2 lp
					    		return 3;
				    		} 
				    		else {
				    			if ((stage % 2) == 1) { //bfii
				    				return 3;
				    			}
				    			else { //bfi
				    				return 2;
				    			}
				    		}
				    	}
					}
				}
				else if (((getNumStages() % 2) == 0) && !getRadix2lp()){ //even and NOT radix2 last pass
			    	if ((stage % 2) == 1) { //bfii
			    		return 3;
			    	}
			    	else { //bfi
			    		return 2;
			    	}
				}
				else if (((getNumStages() % 2) == 0) && getRadix2lp()){ //even and radix2 last pass
					if ((inputOrder == FFTConstants.NATURAL_ORDER) || (inputOrder == FFTConstants.DC_CENTER_ORDER)) {
				    	if (stage == (getNumStages()-1)) { //in final stage
				    		return 2;
				    	}
				    	else {
				    		if ((stage % 2) == 1) { //bfii
				    			return 3;
				    		}
				    		else { //bfi
				    			return 2;
				    		}
				    	}
					}
					else {
				    	if (stage == 0) { //2sdf
				    		return 1;
				    	}
				    	else {
				    		if ((stage % 2) == 1) { //bfii
				    			return 3;
				    		}
				    		else { //bfi
				    			return 2;
				    		}
				    	}
					}
				}
				else { //goes here only on error
					System.out.println("Error: should not go here");
					return 0;
				}
			}
    		else {
    			return 0;
    		}
    	}
    	
    	/**
    	 * Parses the comma-separated stage widths; each call recomputes them from the current
    	 * privates through calcStageDatawidths.
    	 */
    	public int[] getStageDatawidthIntArray() {
    		String[] str	= calcStageDatawidths();
    		String stg_datawidthStr = str[0];
    		String eachStage[] 	= stg_datawidthStr.split(",");
    		int eachStageInt[] = new int[eachStage.length];
    		
    		for (int i=0; i < eachStage.length; i++) {
    			eachStageInt[i] = Integer.parseInt(eachStage[i]);
    		}
    		return eachStageInt;
    	}

    	/**
    	 * The parsed flags are used by the memory and DSP estimators as a per-step table, read at
    	 * index i/2 for their even loop index i.
    	 */
    	public int[] getCmaGrowIntArray() {
    		String[] str	= calcStageDatawidths();
    		String cma_grow_str = str[1];
    		String eachStage[] = cma_grow_str.split(",");
    		System.out.println("cma_grow_str is " + cma_grow_str + " each stage " + eachStage.length);
    		
    		int eachStageInt[] = new int[eachStage.length];
    		for (int i=0; i < eachStage.length; i++) {
    			System.out.println("cma_grow_str ["+i+"] " + eachStage[i]);
    			eachStageInt[i] = Integer.parseInt(eachStage[i]);
    		}
    		
    		return eachStageInt;
    	}

    	/**
    	 * Text form of the stage widths, recomputed on every call.
    	 */
    	public String getStageDatawidthStr () {
    		String[] str	= calcStageDatawidths();
    		String stg_datawidthStr = str[0];
    		return stg_datawidthStr;
    	}

    	/**
    	 * Text form of the growth flags, recomputed on every call.
    	 */
    	public String getCmaGrowStr () {
    		String[] str	= calcStageDatawidths();
    		String cma_grow_str = str[1];
    		return cma_grow_str;
    	}

    	/**
    	 * Returns two comma-separated strings with getNumStages() entries each: MPR followed by
    	 * the width after every stage but the last, and "0" followed by a flag per step. E.g. NPS
    	 * 1024, MPR 18, fixed point: growths 2,3,2,3,3 give "18,20,23,25,28" and "0,1,0,1,1".
    	 */
    	public String[] calcStageDatawidths() 
    	{
    		String mpr="";
    		try {
        		mpr = getPrivate("MPR").getValue();
        	} catch (EntryNotFoundException enfe) {
				 System.out.println("Error getting :" + enfe + "\n");
    		}

        	// MPR seeds the width list as text and the running total as an integer; if it is
        	// missing the list starts with an empty element, which the array getters then fail to
        	// parse.
        	String stage_datawidths = mpr;
    		String cma_grow = "0";
    		int cma_grow_int=0;
        	int stage_datawidth_int=0;
    		String[] outStringArr = {"",""};
    		
    		try {
    			stage_datawidth_int = Integer.parseInt(getPrivate("MPR").getValue());
    		} catch (EntryNotFoundException enfe) {
				 System.out.println("Error getting :" + enfe + "\n");
    		}
    		for (int i = 0; i < getNumStages()-1; i++) { //number of stages
    			stage_datawidth_int = stage_datawidth_int + calcThisStageGrowth(i);
    			System.out.println("stage " + i + " grew " + calcThisStageGrowth(i));
    			// The flag looks at stage i + 1: it is 1 when that stage grows 3 bits, or when it
    			// is the last stage and grows 2.
    			if((calcThisStageGrowth(i+1) == 3) || ((calcThisStageGrowth(i+1) == 2) && ((i+1) == getNumStages()-1))) {
    				cma_grow_int = 1; 
    			}
    			else {
    				cma_grow_int = 0;
    			}
    			stage_datawidths = stage_datawidths + "," + Integer.toString(stage_datawidth_int);
    			cma_grow = cma_grow + "," + Integer.toString(cma_grow_int);
    		}

    		outStringArr[0] = stage_datawidths;
    		outStringArr[1] = cma_grow;
    		
    		return outStringArr;
        }
    	/////////////////////////////////////////////////////////////
    	/////////////////////////////////////////////////////////////
    	
        protected void onNotifyListener()
    	{
    		try
    		{
    			// Nothing is recalculated while the private store does not exist yet.
    			if(this.m_baseModelPrivates == null) { return; }
    			String num_le_s = "0";
    			String num_membits_s = "0";
    			String num_dsp_s = "0";
    			String num_m4k_s = "0";
    			String num_mega_s = "0";
    			String num_m512_s = "0";
    			String num_calc_cycles_s = "";
    			String num_blk_throughput_cycles_s = "";

    			FFTResourceCalculator fcalc = new FFTResourceCalculator();
    			
    			// Creating the calculator leaves every figure "0"; only its FFTResourceCalculator
    			// method reads the parameters and fills FFTResources. Indices 0 to 7 hold LE, M4K,
    			// MEGA, M512, DSP, calculation cycles, block throughput cycles and memory bits.
    			fcalc.FFTResourceCalculator();
    			num_le_s = fcalc.FFTResources[0];
    			num_m4k_s = fcalc.FFTResources[1];
    			num_mega_s = fcalc.FFTResources[2];
    			num_m512_s = fcalc.FFTResources[3];
    			num_dsp_s = fcalc.FFTResources[4];
    			num_calc_cycles_s = fcalc.FFTResources[5];
    			num_blk_throughput_cycles_s = fcalc.FFTResources[6];
     	      	num_membits_s = fcalc.FFTResources[7];
    			
     	      	
     	      int count = 0;
    			// Results go through setValueSilent on the NUM_* objects, which carry no cross
    			// rules. If the calculator throws, for example on an empty parameter string, the
    			// outer handler prints it and the NUM_* values keep their previous contents.
    			try {
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_LE")).setValueSilent(Integer.parseInt(num_le_s));
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_MEMBITS")).setValueSilent(Integer.parseInt(num_membits_s));
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_M4K")).setValueSilent(Integer.parseInt(num_m4k_s));
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_MEGA")).setValueSilent(Integer.parseInt(num_mega_s));
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_M512")).setValueSilent(Integer.parseInt(num_m512_s));
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_DSP")).setValueSilent(Integer.parseInt(num_dsp_s));
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_CALC_CYCLES")).setValueSilent(Integer.parseInt(num_calc_cycles_s));
    			((ModelBaseClass.WriteableIntegerPrivate)getPrivate("NUM_BLK_THROUGHPUT_CYCLES")).setValueSilent(Integer.parseInt(num_blk_throughput_cycles_s));
    			} catch (EntryNotFoundException enfe) {
    				System.out.println(enfe);
    			}

    		}catch( Exception e )
    		{
    			e.printStackTrace();
    		}
    	}
        /**
         * After the base class restores its data, a restore of the private section reloads the
         * field objects, reruns their rules and the resource figures, then calls notifyListener;
         * other restore types stop at the base class.
         */
        protected void restore( Object archiveId, NetlistBaseInterface dataType )
        {
            super.restore( archiveId, dataType );
            if(dataType instanceof NetlistBasePrivateInterface )
            {
                createDerivedPrivates();
                notifyListener();
            }
            
        }
        
        /**
         * MPR up to 16 and exactly 18 give bpr 16 and bpb 4; every other MPR, including 17, 19 and
         * anything from 20 up, gives 24 and 6.
         */
        private String[] getByteEnableParams(String nps_s, String arch_s, String mpr_s) {
        	String[] bprs_s = {"16","4"};
        	
        	if(Integer.parseInt(mpr_s) <= 16)  {
        		bprs_s[0] = "16";
            	bprs_s[1] = "4";
        	} else if (Integer.parseInt(mpr_s) == 18)  {
        		bprs_s[0] = "16";
            	bprs_s[1] = "4";
        	} else if (Integer.parseInt(mpr_s) == 20)  {
        		bprs_s[0] = "24";
            	bprs_s[1] = "6";
        	} else {
        		bprs_s[0] = "24";
            	bprs_s[1] = "6";
        	}
			return bprs_s;
        	
        }
        
        /**
         * For i = 1 to 3 computes round((2^(TWR−1) − 1) × sin(i·π/4)), with π taken as 4·atan2(1,
         * 1). E.g. TWR 18: scale 131071 gives 92681, 131071, 92681, and getConstants emits the
         * first two as X1 and X2.
         */
        private int[] getQuadEngineLastPassTwiddle(String nps_s, String twr_s) {
        	int[] factors = {0,0,0};
        	double pi = 4.0*Math.atan2(1.0,1.0);
    		double angle = pi/4.0;
        	int magnitude_scale = (int) Math.pow(2.0, (Integer.parseInt(twr_s) - 1)) - 1;
    		int i       = 1;
    		
    		for (i = 1; i < 4; i++) {
    		factors[i-1] = (int) Math.round(magnitude_scale * Math.sin(i * angle));
    		}
    		
        	return factors;
        }

    /**
     * Holds a snapshot of every parameter in fields shared by its nested calculators. The snapshot
     * is taken by the method named FFTResourceCalculator, which has a return type and so is an
     * ordinary method, not a constructor; until it runs, every field is 0 or empty and
     * FFTResources is all "0".
     */
    public class FFTResourceCalculator {
    	/**
    	 * Result slots in the order onNotifyListener reads them: LE, M4K, MEGA, M512, DSP,
    	 * calculation cycles, throughput cycles, memory bits.
    	 */
    	String [] FFTResources = {"0","0","0","0","0","0","0","0"};
    	String les = "0";
    	String [] mems = {"0","0","0","0"};
    	String dsps = "0";
    	String [] cycles = {"0","0"};
    	
    	int arch=0; int nps=0; int mpr=0; int twr=0; int bfp=0; int nume=0; int throughput=0; int mult_type=0; int mult_imp=0;
    	int srr_in_mem=0; int mega=0; int m512=0; 
    	int input_order=0; int output_order=0; boolean engine_only=false; int representation=0;
    	String device_s = "";
    	String arch_s ="";
    	String nps_s = "";
    	String mpr_s = "";
    	String twr_s = "";
    	String bfp_s = "";
    	String nume_s = "";
    	String throughput_s = "";
    	String mult_type_s = "";
    	String mult_imp_s = "";
    	String srr_in_mem_s = "";
    	String mega_s = "";
    	String m512_s = "";
    	String input_order_s = "";
    	String output_order_s = "";
    	String representation_s = "";
    	
    	/**
    	 * Reads all parameters as text and then parses them; a missing entry silently leaves its
    	 * string empty, and the following Integer.parseInt throws NumberFormatException to the
    	 * caller before any figure is computed.
    	 */
    	public String[] FFTResourceCalculator() {
  	      try {
  	    	  NetlistPrivate devicePrivate = getPrivate("DEVICE");
  	    	  String deviceValue = devicePrivate.getValue();
  	    	  device_s = deviceValue;
	    	  arch_s = getPrivate("ARCH").getValue();
		      nps_s = getPrivate("NPS").getValue();
		      mpr_s = getPrivate("MPR").getValue();
		      twr_s = getPrivate("TWR").getValue();
		      bfp_s = getPrivate("BFP").getValue();
		      nume_s = getPrivate("NUME").getValue();
		      throughput_s = getPrivate("ENGINE_THROUGHPUT").getValue();
		      mult_type_s = getPrivate("MULT_TYPE").getValue();
		      mult_imp_s = getPrivate("MULT_IMP").getValue();
		      srr_in_mem_s = getPrivate("LOGIC_IN_RAM").getValue();
		      mega_s = getPrivate("MEGA").getValue();
		      m512_s = getPrivate("M512").getValue();
		      input_order_s = getPrivate("INPUT_ORDER").getValue();
		      output_order_s = getPrivate("OUTPUT_ORDER").getValue();
		      representation_s = getPrivate("REPRESENTATION").getValue();
			 } catch (EntryNotFoundException enfe) {}
	
  	      arch =  Integer.parseInt(arch_s);
  	      nps = Integer.parseInt(nps_s);
  	      mpr = Integer.parseInt(mpr_s);
  	      twr = Integer.parseInt(twr_s);
  	      nume = Integer.parseInt(nume_s);
  	      throughput = Integer.parseInt(throughput_s);
  	      mega = Integer.parseInt(mega_s); 
  	      m512 = Integer.parseInt(m512_s);
  	      throughput = Integer.parseInt(throughput_s); 
  	      srr_in_mem = Integer.parseInt(srr_in_mem_s);
  	      input_order = Integer.parseInt(input_order_s);
  	      output_order = Integer.parseInt(output_order_s);
  	      representation = Integer.parseInt(representation_s);
  	      // Same three order pairs as setEngineOnly; here the flag decides whether the ARCH 3
  	      // memory and cycle figures include an extra NPS-sized term.
  	      if ((input_order == FFTConstants.BIT_REVERSED && output_order == FFTConstants.NATURAL_ORDER) || 
	    		(input_order == FFTConstants.NATURAL_ORDER && output_order == FFTConstants.BIT_REVERSED) ||
		      (input_order == FFTConstants.DC_CENTER_ORDER && output_order == FFTConstants.BIT_REVERSED)){	      		
  	    		engine_only = true;
  	      } else {
  	    		engine_only = false;
  	      }
  		  // The four calculators only read the snapshot, so their order does not matter; the
  		  // memory calculator's bit total goes to slot 7 after the cycle figures.
  		  FFTLEResourceCalculator lcalc = new FFTLEResourceCalculator();
  		  FFTMemoryResourceCalculator mcalc = new FFTMemoryResourceCalculator();
  		  FFTDspResourceCalculator dcalc = new FFTDspResourceCalculator();
  		  FFTCycleCalculator ccalc = new FFTCycleCalculator();
  	       
  		  FFTResources[0] = lcalc.le_calc();
  		  mems = mcalc.mem_calc();
  		  FFTResources[1] = mems[0];
  		  FFTResources[2] = mems[1];
  		  FFTResources[3] = mems[2];
  		  FFTResources[4] = dcalc.dsp_calc();
  		  cycles = ccalc.cycles_calc();
  		  FFTResources[5] = cycles[0];
  		  FFTResources[6] = cycles[1];
  		  FFTResources[7] = mems[3];
  		  
  		  return FFTResources;
    	}
    	
    	public class FFTLEResourceCalculator {
    		/**
    		 * Three paths: ARCH 3 fixed point uses a per-NPS linear formula in MPR, with one
    		 * coefficient set for the listed device group and another for all other devices; ARCH
    		 * 3 floating point scales a per-stage constant; everything else sums component
    		 * estimates. An NPS outside the tables gives 0.
    		 */
    		private String le_calc() {
    			int le_total = 0;

    			if ((arch == 3) && (representation == FFTConstants.FIXEDPT)) {  //Burst I/O streaming with integers
 	        	      if (device_s.equals("Cyclone") ||
 	        	    		  device_s.equals("Cyclone II") ||
 	        	    		  device_s.equals("Cyclone III") ||
 	        	    		  device_s.equals("Cyclone III LS") ||
 	        	    		  device_s.equals("Cyclone IV GX") ||
 	        	    		  device_s.equals("Cyclone IV E") ||
 	        	    		  device_s.equals("MAX 10 FPGA") 
 	        	    		  ) { //CYCLONE
 	        	    	switch (nps) {
	        	    		case 16: le_total = (117 * mpr + 501); break;
	        	    		case 32: le_total = (164 * mpr + 773); break;
	        	    		case 64: le_total = (167 * mpr + 985); break;
	        	    		case 128: le_total = (212 * mpr + 1086); break;
	        	    		case 256: le_total = (228 * mpr + 1452); break;
	        	    		case 512: le_total = (249 * mpr + 2594); break;
	        	    		case 1024: le_total = (259 * mpr + 3031); break;
	        	    		case 2048: le_total = (317 * mpr + 3335); break;
	        	    		case 4096: le_total = (334 * mpr + 3833); break;
	        	    		case 8192: le_total = (344 * mpr + 4300); break;
	        	    		case 16384: le_total = (366 * mpr + 4800); break;
	        	    		case 32768: le_total = (462 * mpr + 6476); break;
	        	    		case 65536: le_total = (481 * mpr + 7168); break;
	        	    		case 131072: le_total = (522 * mpr + 8497); break;
	        	    		case 262144: le_total = (562 * mpr + 9413); break;
 	        	    	}
    	        	   } else { //all other families
    	        		   // E.g. NPS 1024 and MPR 16 on a device outside the listed group: 235 ×
    	        		   // 16 + 2640 = 6400.
    	        		   switch (nps) {
	        	    		case 16: le_total = (97 * mpr + 379); break;
	        	    		case 32: le_total = (130 * mpr + 649); break;
	        	    		case 64: le_total = (149 * mpr + 1083); break;
	        	    		case 128: le_total = (180 * mpr + 1410); break;
	        	    		case 256: le_total = (197 * mpr + 1725); break;
	        	    		case 512: le_total = (220 * mpr + 2216); break;
	        	    		case 1024: le_total = (235 * mpr + 2640); break;
	        	    		case 2048: le_total = (262 * mpr + 3067); break;
	        	    		case 4096: le_total = (279 * mpr + 3512); break;
	        	    		case 8192: le_total = (279 * mpr + 4000); break;
	        	    		case 16384: le_total = (279 * mpr + 4500); break;
	        	    		case 32768: le_total = (373 * mpr + 4821); break;
	        	    		case 65536: le_total = (388 * mpr + 5357); break;
	        	    		case 131072: le_total = (415 * mpr + 6312); break;
	        	    		case 262144: le_total = (436 * mpr + 6922); break;
 	        	    	}
    	        	   }
    			} else if ((arch == 3) && (representation == FFTConstants.FLOATPT)){ //Burst I/O streaming with floating point
    	 	            // Uses the unrounded base-4 logarithm and rounds the product up, e.g. NPS
    	 	            // 1024 gives 5 × 4600 = 23000 and NPS 2048 gives 5.5 × 4600 = 25300.
    	 	            double num_stages = Math.log(m_nps.getIntegerValue())/Math.log(4);
    	 	            int ALUTS_per_stage = 4600;
    	 	            le_total = (int)Math.ceil(ALUTS_per_stage * num_stages);
    			} else {

    			  int CentralSwitchLE = 0;
    			  int EngineLE = 0;
    			  int LogicInRamLEOffset = 0;
    				
    			  // The central switch estimate is kept because CalculateExtraLE scales it; only
    			  // the engine cost is multiplied by NUME, every other part is added once.
    			  CentralSwitchLE = CalculateCentralSwitchLE(arch, nps, nume, throughput, mpr);
    			  EngineLE = CalculateEngineLE(arch, nps, mpr, twr, throughput,mult_type_s,mult_imp_s);

    			  le_total = nume*EngineLE +               //engines
    				  CentralSwitchLE +                      //central switch
    					 CalculateDataSwitchLE(arch, nume, throughput, mpr) +    //data switch
    					 CalculateExtraLE(CentralSwitchLE,arch, nps, nume, throughput, mpr)+ //extra le  
    					 CalculateLPPInputDataSwitchLE(arch, nps, nume,throughput, mpr) + //lpp data switch 
    					 CalculateLppLE(arch, nps, throughput,mpr) +
    					 CalculateWriterLE(arch,nps, throughput,mpr) +
    					 CalculateWriteSwitchDelayLE(arch, nps, nume, throughput,mpr); //write switch delay
    			
    			  // Only LOGIC_IN_RAM exactly 1 subtracts the offset; the listed device group then
    			  // keeps floor(0.96 × total), e.g. 10000 → 9600.
    			  if (srr_in_mem==1) {
    				  LogicInRamLEOffset =  CalculateLogicInRam(arch, nps, nume, throughput , mpr);
    			  } else {LogicInRamLEOffset = 0; }
    				
    			  le_total = le_total -  LogicInRamLEOffset ;
    				      	
    			  if (device_s.equals("Stratix II") || device_s.equals("HardCopy II") || device_s.equals("Stratix II GX") ||  
    				  device_s.equals("Arria GX") || device_s.equals("Stratix III") || device_s.equals("HardCopy III") ||
    				  device_s.equals("Stratix IV") || device_s.equals("HardCopy IV") || device_s.equals("Arria II GX") ||
    				  device_s.equals("Arria II GZ")) {
    				  le_total = (int) Math.floor(0.96*le_total); 
    			  }
    			}
    		  
    			return Integer.toString(le_total);
    		}

    		    /**
    		     * Offsets exist only at throughput 4; ARCH 0 has its own table and every other
    		     * ARCH uses the second, identical pair of tables. Sizes outside a table, such as
    		     * NPS 32, get 300.
    		     */
    		    private int CalculateLogicInRam(int arch, int nps, int nume, int throughput, int mpr) {
    		        int offset = 0;
    		        if (throughput == 4) {
    		            if (arch == 0) {
    		  
    		                switch(nps){
    		 
    		                    case 64:    offset = 204; break;
    		                    case 128:    offset = 279; break;
    		                    case 256:    offset = 314; break;
    		                    case 512:    offset = 223; break;
    		                    case 1024:    offset = 249; break;
    		                    case 2048:    offset = 215; break;
    		                    case 4096:    offset = 227; break;
    		                    case 8192:    offset = 267; break;
    		                    case 16384:    offset = 280; break;
    		                    case 32768:    offset = 280; break;
    		                    case 65536:    offset = 280; break;
    		                    default:    offset = 300; break;        
    		                }
    		               }
    		            else if (arch == 1) {
    		                   switch(nps){
    		                    case 64:    offset = 198; break;
    		                    case 128:    offset = 277; break;
    		                    case 256:    offset = 290; break;
    		                    case 512:    offset = 390; break;
    		                    case 1024:    offset = 400; break;
    		                    case 2048:    offset = 500; break;
    		                    case 4096:    offset = 500; break;
    		                    case 8192:    offset = 600; break;
    		                    case 16384:    offset = 660; break;
    		                    case 32768:    offset = 660; break;
    		                    case 65536:    offset = 660; break;
    		                    default:    offset = 300; break;
    		                           
    		                }
    		                
    		               }
    		            else { //archndsp
    		                   switch(nps){
    		                    case 64:    offset = 198; break;
    		                    case 128:    offset = 277; break;
    		                    case 256:    offset = 290; break;
    		                    case 512:    offset = 390; break;
    		                    case 1024:    offset = 400; break;
    		                    case 2048:    offset = 500; break;
    		                    case 4096:    offset = 500; break;
    		                    case 8192:    offset = 600; break;
    		                    case 16384:    offset = 660; break;
    		                    case 32768:    offset = 660; break;
    		                    case 65536:    offset = 660; break;
    		                    default:    offset = 300; break;                
    		                }
    		               }
    		                      
    		        }
    		        else {offset = 0; }

    		        return offset;

    		    }

    		    /**
    		     * last_pass_radix is twice the fractional part of log4 NPS, so 0 for even log2 NPS
    		     * and 1 for odd; apr is log2 NPS. At throughput 4, ARCH 0 costs 40·apr, ARCH 1
    		     * steps down by NUME and last pass, other ARCH values give 0; other throughputs
    		     * cost 5·(apr − NUME + 1). E.g. NPS 1024: ARCH 0 → 400, ARCH 1 with NUME 2 → 380,
    		     * throughput 1 with NUME 1 → 50.
    		     */
    		    private int CalculateWriteSwitchDelayLE(int arch, int nps, int nume, int throughput, int mpr) {
    		        int wrswdel_le = 0;
    		        double dbl_last_pass_radix = (Math.log(nps))/(Math.log(4));
    		        int last_pass_radix = (int)(2*(dbl_last_pass_radix-Math.floor(dbl_last_pass_radix)));
    		        int apr = (int)Math.round((Math.log(nps))/(Math.log(2)));

    		        if (throughput==4 ) {
    		            if (arch==0) {
    		                   wrswdel_le = (40 * apr);
    		               }
    		            else if (arch==1) {
    		                   if (nume==1) {
    		                    wrswdel_le = (40*apr);
    		                   }
    		                   else if (nume==2) {
    		                    wrswdel_le = (40*apr-20);
    		                   }
    		                   else if (last_pass_radix==0) {
    		                    wrswdel_le = (40*apr-35);
    		                   }
    		                   else {
    		                    wrswdel_le = (40*(apr-1));
    		                   }
    		                   
    		               }
    		               else {                       
    		                   if (nume==1) {
    		                    wrswdel_le = 0;
    		                   }
    		               }
    		                   
    		        }
    		        else {
    		            wrswdel_le = (5*(apr-nume+1));
    		           }
    		                   
    		        return(wrswdel_le);
    		    }

    		    /**
    		     * Computed as 2·MPR + 10 + 3·log2 NPS, e.g. MPR 16 with NPS 1024 → 32 + 10 + 30 =
    		     * 72.
    		     */
    		    private int CalculateWriterLE(int arch, int nps,  int throughput, int mpr)
    		    {
    		        // only dependent on datawidth and fft size
    		        int writer_le = 0;
    		         int apr = (int)Math.round((Math.log(nps))/(Math.log(2)));
    		        writer_le = (2*mpr + 10 + 3*apr);
    		        return(writer_le);
    		    
    		    }
    		    /**
    		     * At throughput 4 the extra logic is a multiple (1.0 to 2.0) of the central switch
    		     * estimate chosen by ARCH, NUME and last-pass parity, rounded down, e.g. ARCH 1,
    		     * NUME 1, even log2 NPS: floor(1.3 × 512) = 665. Other throughputs cost 12·(log2
    		     * NPS + MPR) for NUME 1 and 16·(log2 NPS + MPR) otherwise.
    		     */
    		    private int CalculateExtraLE(int CentralSwitchLE,int arch, int nps, int nume, int throughput, int mpr) {
    		        int extra_le = 0;
    		        int apr = (int)Math.round((Math.log(nps))/(Math.log(2)));
    		        double dbl_last_pass_radix = (Math.log(nps))/(Math.log(4));
    		        int last_pass_radix = (int)(2*(dbl_last_pass_radix-Math.floor(dbl_last_pass_radix)));
    		        int actual_apr = 0;

    		        if (throughput==4) {
    		            if (arch==0) {  //Natural
    		                   if (nume==1) {
    		                    if (last_pass_radix==0) {
    		                        extra_le  = (int)Math.floor((1.2*CentralSwitchLE));
    		                       }
    		                       else {
    		                        extra_le  = (int)Math.floor((1.0*CentralSwitchLE));
    		                       }
    		                   }
    		                   else {
    		                    if (last_pass_radix == 0) {
    		                        extra_le  = (int)Math.floor((1.2*CentralSwitchLE));
    		                    }
    		                    else {
    		                        extra_le  = (int)Math.floor((1.0*CentralSwitchLE));  //last pass radix2 or equivalent
    		                       }
    		                   }
    		               }
    		               else if (arch == 1) { //Burst streaming
    		                   if (nume==1) {
    		                    if (last_pass_radix==0) {
    		                        extra_le  = (int)Math.floor((1.3*CentralSwitchLE));
    		                    }
    		                    else {
    		                        extra_le  = (int)Math.floor((2.0*CentralSwitchLE));
    		                       }
    		                   }
    		                   else if (nume==2) {
    		                    if (last_pass_radix==0) {
    		                        extra_le  = (int)Math.floor((1.5*CentralSwitchLE));
    		                       }
    		                       else {
    		                        extra_le  = (int)Math.floor((1.3*CentralSwitchLE));
    		                       }
    		                   }
    		                   else {//quad engine
    		                    if (last_pass_radix==0) {
    		                        extra_le  = (int)Math.floor((1.0*CentralSwitchLE));
    		                    }
    		                    else {
    		                        extra_le  = (int)Math.floor((1.0*CentralSwitchLE));
    		                       }
    		                   }
    		                   
    		               }
    		               else {
    		                   if (nume==1) {
    		                    if (last_pass_radix==0) {
    		                        extra_le  = (int)Math.floor((1.5*CentralSwitchLE));
    		                       }
    		                       else {
    		                        extra_le  = (int)Math.floor((2.0*CentralSwitchLE));
    		                       }
    		                   }
    		                   else if (nume==2){
    		                    if (last_pass_radix==0) {
    		                        extra_le  = (int)Math.floor((1.7*CentralSwitchLE));
    		                       }
    		                       else {
    		                        extra_le  = (int)Math.floor((1.45*CentralSwitchLE));
    		                       }
    		                   }
    		                   else {
    		                    if (last_pass_radix==0) {
    		                        extra_le  = (int)Math.floor((1.0*CentralSwitchLE));
    		                       }
    		                       else {
    		                        extra_le  = (int)Math.floor((1.3*CentralSwitchLE));
    		                       }
    		                   } 
    		               }
    		            }
    		            else {
    		                   if (nume==1) {
    		                    extra_le = 12*(apr+mpr);
    		                   }
    		                   else {
    		                    extra_le = 16*(apr+mpr);
    		                   }
    		               }
    		        return(extra_le);
    		    }

    		    /**
    		     * At throughput 4 the cost is 24, 48 or 96 × MPR plus 16 × (log2 NPS − 2, − 3 or −
    		     * 4) for NUME 1, 2 or more; ARCH 0 uses the NUME 2 formula for every NUME above 1.
    		     * Other throughputs cost NUME·(4·MPR + log2 NPS). E.g. MPR 16, NPS 1024, NUME 1:
    		     * 384 + 128 = 512 at throughput 4, and 74 otherwise.
    		     */
    		    private int CalculateCentralSwitchLE(int arch, int nps, int nume, int throughput, int mpr) 
    		    {
    		        int centralSwitchLE = 0;
    		        int apr = (int)Math.round((Math.log(nps))/(Math.log(2)));
    		        int actual_apr = 0;

    		        if (throughput==4 ){
    		            if (arch==0) { //ns
    		                   if (nume==1) {
    		                    actual_apr=apr-2;
    		                    centralSwitchLE = (24*mpr +16*actual_apr);                    
    		                   } 
    		                   else {
    		                    actual_apr=apr-3;
    		                    centralSwitchLE = (48*mpr+16*actual_apr);
    		                   }
    		               }
    		               else if (arch==1) { //burst
    		                   if (nume==1) {
    		                    actual_apr=apr-2;
    		                    centralSwitchLE = (24*mpr +16*actual_apr);    
    		                   }
    		                   else if (nume==2) {
    		                    actual_apr=apr-3;
    		                    centralSwitchLE = (48*mpr+16*actual_apr);
    		                   }
    		                   else {
    		                    actual_apr=apr-4;
    		                    centralSwitchLE = (96*mpr+16*actual_apr);
    		                   }

    		               }
    		               else { //arch 2
    		                   if (nume==1) {
    		                    actual_apr=apr-2;
    		                    centralSwitchLE = (24*mpr+16*actual_apr);
    		                   } 
    		                   else if (nume==2){
    		                    actual_apr=apr-3;
    		                    centralSwitchLE = (48*mpr+16*actual_apr);
    		                   }
    		                   else {
    		                    actual_apr=apr-4;
    		                    centralSwitchLE = (96*mpr+16*actual_apr);
    		                   }
    		               }
    		           }
    		           else {
    		            centralSwitchLE = nume*(4*mpr + apr);
    		           }
    		        


    		        return(centralSwitchLE);
    		        
    		    }

    		    /**
    		     * Only throughputs other than 1 with NUME 1 and even log2 NPS cost anything:
    		     * 16·MPR, e.g. 256 for MPR 16.
    		     */
    		    private int CalculateLPPInputDataSwitchLE(int arch, int nps, int nume, int throughput, int mpr) {
    		        int dataSwitchLE = 0;
    		        double dbl_last_pass_radix = (Math.log(nps))/(Math.log(4));
    		        int last_pass_radix = (int)(2*(dbl_last_pass_radix-Math.floor(dbl_last_pass_radix)));
    		        
    		        if (throughput ==1) {
    		            dataSwitchLE = 0;
    		           }
    		           else {
    		            if (nume==1 && last_pass_radix==0) {
    		                dataSwitchLE = (16*mpr);
    		               }
    		               else {
    		                dataSwitchLE =0;
    		               }
    		               
    		           }
    		        return(dataSwitchLE);
    		    }
    		    /**
    		     * Zero at throughput 1; otherwise NUME × (input + output cost), with 16·MPR +
    		     * 12·MPR for ARCH 0 and 1, 12·MPR + 10·MPR for ARCH 2 and 0 for any other ARCH.
    		     * E.g. ARCH 1, NUME 2, MPR 16: 2 × 448 = 896.
    		     */
    		    private int CalculateDataSwitchLE(int arch, int nume, int throughput, int mpr) {

    		        int dataSwitchLE = 0;
    		        int switchRAMInputLE=0;
    		        int switchRAMOutputLE = 0;
    		        
    		        if (throughput ==1) {
    		            dataSwitchLE = 0;
    		           }
    		           else {
    		            if (arch == 0) {
    		                switchRAMInputLE = (16 * mpr);
    		                switchRAMOutputLE = (12 * mpr);
    		               }
    		            else if (arch==1) {
    		                switchRAMInputLE = (16 * mpr);
    		                switchRAMOutputLE = (12 * mpr);
    		               }
    		            else if (arch==2) {
    		                switchRAMInputLE = (12 * mpr);
    		                switchRAMOutputLE = (10 * mpr);
    		               }
    		            dataSwitchLE = (nume * (switchRAMInputLE + switchRAMOutputLE) );
    		           }
    		        

    		        return(dataSwitchLE);
    		    }
    		    
    		    /**
    		     * Zero at throughput 1; otherwise 18·MPR + 31 for even log2 NPS or 9·MPR + 31 for
    		     * odd, plus round(ARCH/2) times 9 or 8, where ARCH 1 and 2 both round to 1. E.g.
    		     * ARCH 1, MPR 16, NPS 1024: 288 + 31 + 9 = 328.
    		     */
    		    private int CalculateLppLE(int arch, int nps, int throughput, int mpr) {

    		        double dbl_last_pass_radix = (Math.log(nps))/(Math.log(4));
    		        int last_pass_radix = (int)(2*(dbl_last_pass_radix-Math.floor(dbl_last_pass_radix)));

    		        int lpp_le = 0;
    		        
    		        if (throughput==1) {
    		            lpp_le = 0;
    		        }
    		        else {
    		            if (last_pass_radix==0) {
    		                lpp_le = (18*mpr+31+(int)Math.round(arch/2.0)*9);
    		               }
    		               else {
    		                lpp_le = (9*mpr+31+(int)Math.round(arch/2.0)*8);
    		               }
    		                   
    		           }
    		        return(lpp_le);
    		    }

    		    /**
    		     * MULT_TYPE "0" selects the canonic multiplier table, any other value the standard
    		     * one; throughput 4 triples the multiplier cost, other throughputs add 200 to a
    		     * single one, and the butterfly table is added last. E.g. standard cost 120 at
    		     * throughput 4 with butterfly 1036 for MPR 16 gives 360 + 1036 = 1396.
    		     */
    		    private int CalculateEngineLE(int arch, int nps, int mpr, int twr, int throughput, String mult_type_s, String mult_inp_s) {

    		        int engine_le = 0;

    		        if (mult_type_s.equals("0")) {
    		            if (throughput==4) { 
    		                engine_le = 3*getCanonicComplexMultLE(mpr, twr, mult_imp_s);
    		               }
    		               else {
    		                engine_le = (getCanonicComplexMultLE(mpr, twr, mult_imp_s) + 200);
    		               }
    		        }
    		        else {
    		            if (throughput==4) { 
    		                engine_le = 3*getStandardComplexMultLE(mpr, twr, mult_imp_s);
    		               }
    		               else {
    		                engine_le = (getStandardComplexMultLE(mpr, twr, mult_imp_s) + 200);
    		               }
    		        }
    		        engine_le = engine_le + getButterflyLE(arch, nps, throughput, mpr, twr);

    		        return (engine_le);
    		        
    		    }

    		    /**
    		     * Table lookup on MPR; ARCH 0 at NPS 512 or 1024 uses the larger throughput-4
    		     * table. MPR values not listed, such as odd widths, 22 or anything above 24, give
    		     * 0.
    		     */
    		    private int getButterflyLE(int arch, int nps, int throughtput, int mpr, int twr) {
    		        int butterflyLE = 0;

    		        if (throughput==4) {
    		            if ((arch == 0) && ((nps ==512) || (nps == 1024))) {
    		                switch(mpr) {
    		                    case 8: butterflyLE = 970; break;
    		                    case 10: butterflyLE = 1207; break;
    		                    case 12: butterflyLE = 1425; break;
    		                    case 14: butterflyLE = 1639; break;
    		                    case 16: butterflyLE = 1851; break;
    		                    case 18: butterflyLE = 2072; break;
    		                    case 20: butterflyLE = 2306; break;
    		                    case 24: butterflyLE = 2746; break;
    		                
    		                }
    		               }
    		               else {
    		                switch(mpr) {
    		                    case 8: butterflyLE = 672; break;
    		                    case 10: butterflyLE = 763; break;
    		                    case 12: butterflyLE = 854; break;
    		                    case 14: butterflyLE = 945; break;
    		                    case 16: butterflyLE = 1036; break;
    		                    case 18: butterflyLE = 1205; break;
    		                    case 20: butterflyLE = 1311; break;
    		                    case 24: butterflyLE = 1568; break;
    		                }
    		               }
    		        }
    		        else {
    		            switch(mpr) {
    		                case 8: butterflyLE = 314; break;
    		                case 10: butterflyLE = 370; break;
    		                case 12: butterflyLE = 427; break;
    		                case 14: butterflyLE = 483; break;
    		                case 16: butterflyLE = 540; break;
    		                case 18: butterflyLE = 583; break;
    		                case 20: butterflyLE = 643; break;
    		                case 24: butterflyLE = 787; break;
    		                
    		            }
    		               
    		           }
    		        return (butterflyLE);
    		    }

    		    /**
    		     * Picks a table by MULT_IMP ("0", "1" or anything else) and a width band: MPR and
    		     * TWR both at most 17, MPR above 17 with TWR below 17, or everything else; some
    		     * entries also depend on TWR. Widths not listed give 0. The listed device group
    		     * then scales by 1.2 with rounding, e.g. 300 → 360.
    		     */
    		    private int getCanonicComplexMultLE(int mpr, int twr, String mult_imp_s) {

    		        int cmult_le = 0;

    		        if (mult_imp_s.equals("0")) {
    		            if ((mpr <= 17) && (twr <= 17)){
    		                switch(mpr) {
    		                    case 8: cmult_le = 148; break;
    		                    case 10: cmult_le = 186; break;
    		                    case 12: cmult_le = 224; break;
    		                    case 14: cmult_le = 262; break;
    		                    case 16: cmult_le = 300; break;
    		                    
    		                }
    		               } 
    		            else if ((mpr > 17) && (twr < 17)) {
    		                switch(mpr) {
    		                    case 18: cmult_le = 488; break;
    		                    case 20: cmult_le = 990; break;
    		                    case 24: cmult_le = 1274; break;
    		                }
    		               } 
    		            else {
    		                switch(mpr) {
    		                    case 18: cmult_le = 488; break;
    		                    case 20: cmult_le = 1239; break;
    		                    case 24: if(twr == 18) { 
    		                                    cmult_le = 1274;
    		                                   } else if (twr == 20) {
    		                                    cmult_le = 1850;
    		                                   }
    		                                   else {
    		                                    cmult_le = 2313;
    		                                   }
    		                                   break;
    		                }
    		               }
    		           } 
    		           else if(mult_imp_s.equals("1")) {
    		            if ((mpr <= 17) && (twr <= 17)) {
    		                switch(mpr) {
    		                    case 8: cmult_le = 506; break;
    		                    case 10: cmult_le = 768; break;
    		                    case 12: cmult_le = 1031; break;
    		                    case 14: cmult_le = 1294; break;
    		                    case 16: if(twr==16) { 
    		                                    cmult_le = 1557;
    		                                   }
    		                                   else {
    		                                    cmult_le = 868;
    		                                   } break;
    		                }
    		                               
    		                
    		                    
    		              } 
    		            else if ((mpr > 17) && (twr < 17)) {
    		                switch(mpr) {
    		                   case 18: cmult_le = 1717; break;
    		                    case 20: cmult_le = 2146; break;
    		                    case 24: cmult_le = 2213; break;
    		                   }
    		               } 
    		            else {
    		                switch(mpr) {
    		                    case 18: cmult_le = 1965; break;
    		                    case 20: if(twr<=18) {
    		                                    cmult_le = 2146;
    		                                   } 
    		                                   else {
    		                                    cmult_le = 2355;
    		                                   }
    		                                   break;
    		                    case 24: if(twr<=18) {
    		                                    cmult_le = 2506;
    		                                   } 
    		                                   else if (twr == 20){
    		                                    cmult_le = 2854;
    		                                   }
    		                                   else {
    		                                    cmult_le = 3248;
    		                                   }
    		                }
    		               }
    		           }           
    		           else {
    		            if ((mpr <= 17) && (twr <= 17)){    
    		                switch(mpr) {
    		                    case 8: cmult_le = 148; break;
    		                    case 10: cmult_le = 171; break;
    		                    case 12: cmult_le = 194; break;
    		                    case 14: cmult_le = 217; break;
    		                    case 16: cmult_le = 240; break;
    		                }
    		                    
    		               }
    		            else if ((mpr > 17) && (twr < 17)) {
    		                 switch(mpr) {
    		                    case 18: cmult_le = 300; break;
    		                    case 20: cmult_le = 340; break;
    		                    case 24: cmult_le = 440; break;
    		                }
    		               }
    		            else {
    		                switch(mpr) {
    		                    case 18: cmult_le = 300; break;
    		                    case 20: cmult_le = 390; break;
    		                    case 24: cmult_le = 490; break;
    		                }
    		               
    		               }
    		           }
    		        if (device_s.equals("Cyclone II") ||
   	        	    		  device_s.equals("Cyclone III") ||
   	        	    		  device_s.equals("Cyclone III LS") ||
   	        	    		  device_s.equals("Cyclone IV GX") ||
   	        	    		  device_s.equals("Cyclone IV E") ||
   	        	    		  device_s.equals("MAX 10 FPGA") 
   	        	    		  ) { //CYCLONE
    		                             cmult_le = (int)Math.round(cmult_le*1.2);
    		           }
    		        return (cmult_le);
    		    }
    		    
    		    /**
    		     * Same selection scheme as the canonic table with its own values; the listed
    		     * device group uses round(1.2 × value + 4 × MPR), e.g. 120 at MPR 16 → 144 + 64 =
    		     * 208.
    		     */
    		    private int getStandardComplexMultLE(int mpr, int twr, String mult_imp_s) {

    		        int cmult_le = 0;

    		        if (mult_imp_s.equals("0")) {
    		            if ((mpr <= 17) && (twr <= 17)){
    		                switch(mpr) {
    		                    case 8: cmult_le = 80; break;
    		                    case 16: cmult_le = 80; break;
    		                    
    		                }
    		               } 
    		            else if ((mpr > 17) && (twr < 17)) {
    		                switch(mpr) {
    		                    case 18: cmult_le = 160; break;
    		                    case 20: cmult_le = 834; break;
    		                    case 24: cmult_le = 1562; break;
    		                }
    		               } 
    		            else {
    		                switch(mpr) {
    		                    case 18: cmult_le = 180; break;
    		                    case 20: if(twr == 18) { 
    		                                    cmult_le = 822;
    		                                   } else if (twr == 20) {
    		                                    cmult_le = 1278;
    		                                   }
    		                                   break;
    		                    case 24: if(twr == 18) { 
    		                                    cmult_le = 1410;
    		                                   } else if (twr ==20) {
    		                                    cmult_le = 2026;
    		                                   }
    		                                   else {
    		                                    cmult_le = 2918;
    		                                   }
    		                                   break;
    		                }
    		               }
    		           } 
    		           else if(mult_imp_s.equals("1")) {
    		            if ((mpr <= 17) && (twr <= 17)) {
    		                switch(mpr) {
    		                    case 8: cmult_le = 654; break;
    		                    case 10: cmult_le = 1071; break;
    		                    case 12: cmult_le = 1488; break;
    		                    case 14: cmult_le = 1905; break;
    		                    case 16: cmult_le = 2322; break;
    		                }
    		                               
    		                
    		                    
    		              } 
    		            else if ((mpr > 17) && (twr < 17)) {
    		                switch(mpr) {
    		                    case 18: cmult_le = 2582; break;
    		                    case 20: cmult_le = 2842; break;
    		                    case 24: cmult_le = 2960; break;
    		                   }
    		               } 
    		            else {
    		                switch(mpr) {
    		                    case 18: cmult_le = 2960; break;
    		                    case 20: if(twr<=18) {
    		                                    cmult_le = 3252;   
    		                                   } 
    		                                   else {
    		                                    cmult_le = 3676;
    		                                   }
    		                                   break;
    		                    case 24: if(twr<=18) {
    		                                    cmult_le = 3836;
    		                                   } 
    		                                   else {
    		                                    cmult_le = 5092;
    		                                   }
    		                                   break;
    		                }
    		               }
    		           }           
    		           else {
    		            if ((mpr <= 17) && (twr <= 17)){    
    		                switch(mpr) {
    		                    case 8: cmult_le = 80; break;
    		                    case 10: cmult_le = 90; break;
    		                    case 12: cmult_le = 100; break;
    		                    case 14: cmult_le = 110; break;
    		                    case 16: cmult_le = 120; break;
    		                }
    		                    
    		               }
    		            else if ((mpr > 17) && (twr < 17)) {
    		                 switch(mpr) {
    		                    case 18: cmult_le = 160; break;
    		                    case 20: cmult_le = 200; break;
    		                    case 24: cmult_le = 300; break;
    		                }
    		               }
    		            else {
    		                switch(mpr) {
    		                    case 18: cmult_le = 180; break;
    		                    case 20: cmult_le = 470; break;
    		                    case 24: cmult_le = 566; break;
    		                }
    		               
    		               }
    		           }
    		        if (device_s.equals("Cyclone II") ||
    		        		device_s.equals("Cyclone III") ||
	        	    		  device_s.equals("Cyclone III LS") ||
	        	    		  device_s.equals("Cyclone IV GX") ||
	        	    		  device_s.equals("Cyclone IV E") ||
	        	    		  device_s.equals("MAX 10 FPGA") 
   	        	    		  ){ //CYCLONE II
    		            cmult_le = (int)Math.round(cmult_le*1.2 + mpr*4);
    		           }
    		        return (cmult_le);
    		    }



    		}

    		 public class FFTMemoryResourceCalculator {
    		    
    		    /**
    		     * ARCH 3 produces only a bit total in slot 3 and leaves the block counts at 0;
    		     * other ARCH values count M4K, MEGA and M512 blocks and derive the bit total from
    		     * them.
    		     */
    		    private String[] mem_calc() {
    		    	int mem_ram_bits = 0;
    		    	int m4k_ram_subbank = 0;
    		    	int m4k_ram_bits = 0;
    		    	int mega_ram_bits = 0;
    		    	int m512_ram_bits = 0;
    		    	int mem_rom_bits = 0;
    		    	int m4k_rom_bits = 0;
    		    	int m512_rom_bits = 0;
    		    	int mem_bits_total = 0;
    		    	int m4k_ram = 0;
    		    	int m4k_rom = 0;
    		    	int m512_rom = 0;
    		    	int m4k_logic = 0;
    		    	int m512_logic = 0;
    		    	int m4k_total = 0;
    		    	int m512_total = 0;
    		    	int mega_total = 0;
    		    	String[] memoryTotals = new String[]{"0","0","0","0"};

    		    	if (arch == 3) {	//Burst I/O Streaming 
    		    		// num_stages here is log2 NPS, not getNumStages; each loop step i += 2
    		    		// covers two butterfly levels plus a twiddle ROM, and uses the growth flag
    		    		// cma_grow_array[i/2] for that step.
    		    		int num_stages = log2(nps);
    		    		System.out.println("number of stages is " + num_stages + " nps is "+ nps);
            		  	int curr_datawidth = mpr;
            		  	int curr_memwords = nps;
            		  	int curr_twidwords = nps;
            		  	int[] cma_grow_array = getCmaGrowIntArray();
                		System.out.println("cma grow arra y is " + cma_grow_array.length);
            		  	
            		  	// Bit-reversed input starts with 1 word and doubles after each level; with
            		  	// odd log2 NPS the first step has only one level. The other branch starts
            		  	// from NPS words and halves, and the last step has only one level for odd
            		  	// log2 NPS.
            		  	if(input_order == FFTConstants.BIT_REVERSED) {
                			curr_datawidth = mpr;
                			curr_memwords = 1;
                			curr_twidwords = nps;
                			for (int i=0; i<num_stages; i+=2) {
                				if (representation == (FFTConstants.FIXEDPT)) {
                					curr_datawidth++;
                				}
                				System.out.println("bfi curr memory words" + curr_memwords);
                				mem_bits_total = mem_bits_total + ((curr_datawidth*curr_memwords*2)); //bfi of single streaming bfii
                				curr_memwords = (curr_memwords*2);
                				if (i==0 && ((Math.log(nps)/Math.log(2))%2)==1.0) { //last pass is 1 dp
                					System.out.println("first stage is signgle bf unit");
                				}
                				else {
                					if (representation == (FFTConstants.FIXEDPT)) {
                						curr_datawidth++;
                					}
                					mem_bits_total = mem_bits_total + ((curr_datawidth*curr_memwords*2));//bfii of single streaming bfii
                					System.out.println("bfii curr memory words" + curr_memwords);
                					curr_memwords = (curr_memwords*2);
                				}
                                System.out.println("i is " + i + "i/2 is " + i/2);
                				if (cma_grow_array[i/2] == 1) {	
                    				curr_datawidth++;
                    			}
                				curr_twidwords = (curr_twidwords/2);
                    			mem_bits_total = mem_bits_total + ((twr*(curr_twidwords*2))/8) + twr; //bfii single streaming bfii twiddle roms twiddle roms 
                			}
                		}
                         else {
                			// E.g. NPS 16, MPR 16, TWR 16, fixed point, non-bit-reversed input,
                			// flags [0,1]: step 0 adds 17×8×2 + 18×4×2 + 48 = 464, step 2 adds
                			// 19×2×2 + 20×1×2 + 32 = 148 and widens to 21, giving 612 before the
                			// final term.
                			curr_datawidth = mpr;
                			curr_memwords = nps;
                			curr_twidwords = nps;
                			for (int i=0; i<num_stages; i+=2) {
                				if (representation == (FFTConstants.FIXEDPT)) {
                					curr_datawidth++;
                				}
                				curr_memwords = (curr_memwords/2);  //bfi of single streaming bfii
                				mem_bits_total = mem_bits_total + ((curr_datawidth*curr_memwords*2));
                				if (i==(num_stages-2) && ((Math.log(nps)/Math.log(2))%2)==1.0) { //first pass is 1 dp
                					System.out.println("first stage has only 1 bf unit");
                				}
                				else {
                					if (representation == (FFTConstants.FIXEDPT)) {
                						curr_datawidth++;
                					}
                					curr_memwords = (curr_memwords/2);
                					mem_bits_total = mem_bits_total + ((curr_datawidth*curr_memwords*2)); //bfii of single streaming bfii
                				}
                				if (cma_grow_array[i/2] == 1) {	
                    				curr_datawidth++;
                    			}
                				curr_twidwords = (curr_twidwords/2);
                				mem_bits_total = mem_bits_total + ((twr*(curr_twidwords*2))/8) + twr; //bfii single streaming bfii twiddle roms twiddle roms 
                			}
                		}
            		  	
            		  	// Outside the engine-only order pairs an extra final width × NPS × 2 bits
            		  	// is added, e.g. 21 × 16 × 2 = 672, making 1284 in the example above.
            		  	if (!engine_only) {
            		  		mem_bits_total = mem_bits_total + (curr_datawidth*nps*2);  //assumed permute, not zerob
            		  	}
            		  	
            		  	memoryTotals[0] = Integer.toString(0);
	      				memoryTotals[1] = Integer.toString(0);
	      				memoryTotals[2] = Integer.toString(0);
	      				memoryTotals[3] = Integer.toString(mem_bits_total);
    		        }

    		        else {
    		        	// Sub-bank M4K counts feed the RAM total; MEGA blocks, twiddle ROM M4K and
    		        	// M512 counts are computed separately, and logic blocks are added only
    		        	// when LOGIC_IN_RAM is 1.
    		        	m4k_ram_subbank = getSubBankM4KRam(nume, throughput, nps, mpr);
    		        	m4k_ram = getTotalM4KRam(m4k_ram_subbank, arch, throughput, mega);
    		        	mega_total = getTotalMegaRam(arch, nume, throughput, mpr, mega);
    		        	mem_rom_bits = getRomBits(nps, nume, throughput, twr);
    		        	m4k_rom = getTotalM4KRom(mem_rom_bits, nps, arch, nume, throughput, twr, m512);
    		        	m512_rom = getTotalM512Rom(mem_rom_bits, nps, arch, nume, throughput, twr, m512);

    		        	if (srr_in_mem == 1) {
    		        		m512_logic = getTotalM512Logic(device_s, nps, arch, nume, throughput);
    		        		m4k_logic = getTotalM4KLogic(device_s, nps, arch, nume, throughput);
    		        	}
    		        	else {
    		        		m512_logic = 0;
    		        		m4k_logic = 0;
    		        	}
    		        	m4k_total = m4k_ram + m4k_rom + m4k_logic;
    		        	m512_total = (m512_rom + m512_logic);
    		        	
    		        	// The listed device group reports half the M4K count with integer
    		        	// division, e.g. 9 → 4, while the bit total below still uses the full
    		        	// count.
    		        	if (device_s.equals("MAX 10 FPGA") ||
    		        			device_s.equals("Stratix III") || device_s.equals("HardCopy III") ||
	    					  device_s.equals("Stratix IV") || device_s.equals("HardCopy IV") ||
	    					  device_s.equals("Cyclone III") ||
	    					  device_s.equals("Cyclone III LS") || 
	  	        	    	  device_s.equals("Cyclone IV GX") ||
  	        	    		  device_s.equals("Cyclone IV E") ||
	    					  device_s.equals("Arria II GX") ||
	    					  device_s.equals("Arria II GZ")
    		        			) {
    		        		memoryTotals[0] = (Integer.toString((m4k_total/2)));
    		        	}
    		        	else {
    		        		memoryTotals[0] = (Integer.toString(m4k_total));
    		        	}
    		        	memoryTotals[1] = Integer.toString(mega_total);
    		        	memoryTotals[2] = Integer.toString(m512_total);
    		        	// Bit total = 512 × M512 + 4096 × M4K + 1000000 × MEGA blocks, e.g. 2, 10
    		        	// and 0 blocks give 1024 + 40960 = 41984.
    		        	memoryTotals[3] = Integer.toString(m512_total*512 + m4k_total*4096 + mega_total*1000000);
    		        }
    		        return memoryTotals;
    		    }


    		    /**
    		     * NUME/2 is integer division, so NUME 1 subtracts 0 and NUME 2 or 3 subtract 1. At
    		     * throughput 4 each bank holds 2·MPR·2^(log2 NPS − 2 − NUME/2) bits, rounded up in
    		     * units of 4608, and four banks per engine are counted: NPS 1024, NUME 1, MPR 16 →
    		     * 8192 bits → 2 → 8. Other throughputs drop the −2 and the factor 4.
    		     */
    		    private int getSubBankM4KRam(int nume, int throughput, int nps, int mpr) {
    		        int num_m4k_subbank = 0;
    		        int m4k_subbank_bits = 0;
    		        int apr = log2(nps);
    		        int apri = (apr - 2 - (int)Math.floor((nume/2)));
    		        int apri_se = (apr - (int)Math.floor((nume/2)));
    		        
    		        if (throughput == 4) {
    		            m4k_subbank_bits = 2*mpr*((int)Math.floor(Math.pow(2,apri)));
    		            num_m4k_subbank = 4*nume*((int)Math.ceil((Math.ceil(m4k_subbank_bits/4608.0))));
    		           }
    		           else {
    		               m4k_subbank_bits = 2*mpr*((int)Math.floor(Math.pow(2,apri_se)));
    		               num_m4k_subbank = nume*((int)Math.ceil((Math.ceil(m4k_subbank_bits/4608.0))));
    		           }
    		        


    		        return num_m4k_subbank;
    		        
    		    }
    		    
    		    /**
    		     * ARCH 0 multiplies sub-banks by 4 (2 when MEGA is set) and ARCH 1 by 3 (2 with
    		     * MEGA); other ARCH values keep the sub-bank count at throughput 4 or with MEGA 0,
    		     * and report 0 when MEGA is set at another throughput.
    		     */
    		    private int getTotalM4KRam(int m4k_ram_subbank, int arch, int throughput, int mega) {
    		        int num_total_m4k = 0;
    		        if (arch == 0) {
    		            if (mega==0) {  // all in m4ks
    		                num_total_m4k = 4*m4k_ram_subbank;
    		            }
    		               else {  //all in mega
    		                num_total_m4k = 2*m4k_ram_subbank;
    		               }
    		           }
    		           else if (arch==1) {
    		               if (mega==0) {  // all in m4ks
    		                num_total_m4k = 3*m4k_ram_subbank;
    		               }
    		               else {  //all in mega
    		                num_total_m4k = 2*m4k_ram_subbank;
    		               }
    		           }
    		           else { //streaming
    		               if (throughput == 4) {  // all in m4ks..no megas
    		                num_total_m4k = m4k_ram_subbank;
    		               }
    		            else {  
    		                if (mega==0) {  // all in m4ks
    		                    num_total_m4k = m4k_ram_subbank;
    		                   }
    		                   else {  //mix of m4k and megas
    		                    num_total_m4k = 0;
    		                   }
    		               }
    		           }
    		        return num_total_m4k;
    		    }
    		    
    		    /**
    		     * MEGA 0 means no blocks. At throughput 4, ARCH 0 uses 2, ARCH 1 uses NUME and
    		     * other ARCH values 0, doubled when MPR is above 18; other throughputs use NUME
    		     * without doubling.
    		     */
    		    private int getTotalMegaRam(int arch, int nume, int throughput, int mpr, int mega) {
    		        int num_total_mega = 0;
    		        if (mega == 0) {
    		            num_total_mega = 0;
    		           }
    		           else {
    		            if (throughput == 4) {
    		                if (arch == 0) {  // no barrels
    		                    num_total_mega =  2;
    		            }
    		            else if (arch == 1) {
    		                num_total_mega = nume;
    		            }
    		            else if (throughput == 4) {
    		                num_total_mega = 0;
    		            }
    		            else {
    		                num_total_mega = nume; // streaming
    		            }
    		                
    		                if (mpr > 18) {
    		                    num_total_mega = 2 * num_total_mega;
    		                }
    		                   
    		            }
    		            else {
    		                num_total_mega = nume;  //for streaming and burst (all mega, no barrel)
    		               }
    		                   
    		           }

    		        
    		        return num_total_mega;
    		        
    		    }

    		    /**
    		     * nps/4*twr evaluates left to right with integer division, e.g. NPS 1024, TWR 16 →
    		     * 4096; otherwise (6·NPS)/4·TWR → 24576.
    		     */
    		    private int getRomBits(int nps, int nume, int throughput, int twr) {
    		        int rombits = 0;

    		        if ((throughput == 1) && (nume == 1)) {
    		            rombits = (nps/4*twr);
    		           }
    		           else {
    		            rombits = ((6*nps)/4*twr);
    		           }
    		        return rombits;
    		    }
    		    
    		    private int getTotalM4KRom(int mem_rom_bits, int nps, int arch, int nume, int throughput, int twr, int m512) {
    		        int num_m4k = 0;
    		        int twa_sose = log2(nps) - 2;
    		        int twa_se = log2(nps) - 2;
    		        int twa_de = log2(nps) - 2;
    		        int twa_qe = log2(nps) - 3;

    		        // The 0/1 flags are combined with & and |, and & binds tighter, so this case
    		        // is throughput 4 with NUME 1 or throughput 1 with NUME 2. Each case
    		        // multiplies ceil(2^twa × TWR / 4608) by a factor that falls as M512 rises: 6,
    		        // 4, 2 and 0 for M512 1 or other, 2, 3 and 4. E.g. NPS 1024, TWR 16, M512 1:
    		        // 4096 bits → 1 → 6.
    		        if (((throughput == 4 ? 1: 0) & (nume == 1 ? 1: 0) | (throughput == 1 ? 1: 0) & (nume == 2 ? 1: 0)) !=0 ) {
    		        if (m512 == 4) {
    		            num_m4k = 0;
    		        }
    		        else if (m512 == 3) {
    		            num_m4k = 2*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_se))*(twr)/4608.0)))));
    		        }
    		        else if (m512 == 2) {
    		            num_m4k = 4*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_se))*(twr)/4608.0)))));
    		        }
    		        else {
    		            num_m4k = 6*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_se))*(twr)/4608.0)))));
    		        }
    		        }
    		        else if (((throughput == 4 ? 1 : 0) & (nume == 2 ? 1 : 0)) != 0) {
    		            if (m512 == 4) {
    		                num_m4k = 0;
    		            }
    		            else if (m512 == 3) {
    		                num_m4k = 2*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_de))*(twr)/4608.0)))));
    		            }
    		            else if (m512 == 2) {
    		                num_m4k = 4*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_de))*(twr)/4608.0)))));
    		            }
    		            else {
    		                num_m4k = 6*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_de))*(twr)/4608.0)))));
    		            }
    		        }
    		        else if (((throughput == 4 ? 1 : 0) & (nume == 4 ? 1 : 0)) != 0) {
    		            if (m512 == 4) {
    		                num_m4k = 0;
    		            }
    		            else if (m512 == 3) {
    		                num_m4k = (int)Math.ceil((4*(Math.ceil((Math.pow(2, twa_qe))*(twr)/4608.0))));
    		            }
    		            else if (m512 == 2) {
    		                num_m4k = (int)Math.ceil((8*(Math.ceil((Math.pow(2, twa_qe))*(twr)/4608.0))));
    		            }
    		            else {
    		                num_m4k = (int)Math.ceil((12*(Math.ceil((Math.pow(2, twa_qe))*(twr)/4608.0))));
    		            }
    		        }
    		        else {
    		            if (m512 > 1) {
    		                num_m4k = 0;
    		            }
    		            else {
    		                num_m4k = (int)Math.ceil((Math.ceil((Math.pow(2, twa_sose))*(twr)/4608.0)));
    		            }
    		        }
    		        return num_m4k;
    		    }
    		    
    		    /**
    		     * Mirrors the M4K split: M512 1 gives 0, higher settings give 2, 4 or 6 times
    		     * ceil(2^twa × TWR / 512), or 4/8/12 for NUME 2 and 8/16/24 for NUME 4. E.g. NPS
    		     * 1024, TWR 16, M512 2 in the first case: 4096 / 512 = 8 → 16.
    		     */
    		    private int getTotalM512Rom(int mem_rom_bits, int nps, int arch, int nume, int throughput, int twr, int m512) {

    		        int num_m512 = 0;
    		        int twa_sose = log2(nps) - 2;
    		        int twa_se = log2(nps) - 2;
    		        int twa_de = log2(nps) - 2;
    		        int twa_qe = log2(nps) - 3;
    		        // only used for last stage
    		       
    		        if (((throughput == 4 ? 1 : 0) & (nume == 1 ? 1: 0) | (throughput == 1 ? 1: 0) & (nume == 2 ? 1: 0)) !=0 ) {
    		            if (m512 == 1) {
    		                num_m512 = 0;
    		            }
    		            else if (m512 == 2) {
    		                num_m512 = 2*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_se))*(twr)/512.0)))));
    		            }
    		            else if (m512 == 3) {
    		                num_m512 = 4*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_se))*(twr)/512.0)))));
    		            }
    		            else {
    		                num_m512 = 6*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_se))*(twr)/512.0)))));
    		            }
    		        }
    		        else if (((throughput == 4 ? 1: 0) & (nume == 2 ? 1: 0)) !=0 ) {
    		            if (m512 == 1) {
    		                num_m512 = 0;
    		            }
    		            else if (m512 == 2) {
    		                num_m512 = 4*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_de))*(twr)/512.0)))));
    		            }
    		            else if (m512 == 3) {
    		                num_m512 = 8*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_de))*(twr)/512.0)))));
    		            }
    		            else {
    		                num_m512 = 12*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_de))*(twr)/512.0)))));
    		            }
    		        }
    		        else if (((throughput == 4 ? 1 : 0) & (nume == 4 ? 1 :0)) !=0 ) {
    		            if (m512 == 1) {
    		                num_m512 = 0;
    		            }
    		            else if (m512 == 2) {
    		                num_m512 = 8*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_qe))*(twr)/512.0)))));
    		            }
    		            else if (m512 == 3) {
    		                num_m512 = 16*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_qe))*(twr)/512.0)))));
    		            }
    		            else {
    		                 num_m512 = 24*((int)(Math.ceil((Math.ceil((Math.pow(2, twa_qe))*(twr)/512.0)))));
    		            }
    		        }
    		        else {
    		            if (m512 == 1) {
    		                num_m512 = 0;
    		            }
    		            else {
    		                num_m512 = 2*((int)Math.ceil((Math.ceil((Math.pow(2, twa_sose))*(twr)/512.0))));
    		            }
    		        }

    		        return num_m512;
    		    }

    		    /**
    		     * Devices whose name starts with "Str", "Arr" or "Har", ignoring case, get one
    		     * block only at throughput 4 for ARCH above 0 with more than 1024 points; other
    		     * devices get 4, or 5 in that case, at throughput 4 and none otherwise. A device
    		     * string shorter than three characters makes substring throw.
    		     */
    		    private int getTotalM4KLogic(String device_s,int nps, int arch, int nume, int throughput) {
    		        int m4klogic = 0;

    		        if ((device_s.substring(0,3).equalsIgnoreCase("Str")) ||             (device_s.substring(0,3).equalsIgnoreCase("Arr")) ||
    		                (device_s.substring(0,3).equalsIgnoreCase("Har"))) {
    		            if (throughput==4) {
    		               if (arch == 0) {
    		                   m4klogic = 0;
    		               }
    		               else if ((arch>0)&(nps>1024)) {
    		                   m4klogic = 1;
    		               }
    		               else {
    		                   m4klogic = 0;
    		                
    		               }
    		            }
    		               else {
    		                   m4klogic = 0;
    		               }
    		           }
    		           else {
    		                if (throughput==4) {
    		                   if (arch == 0) {
    		                       m4klogic = 4;
    		                   }
    		                   else if ((arch>0)&(nps>1024)) {
    		                       m4klogic = 5;
    		                   }
    		                   else {
    		                       m4klogic = 4;
    		                   }
    		                }
    		                   else {
    		                       m4klogic = 0;
    		                   }
    		               }
    		        return m4klogic;
    		    }
    		              
    		    /**
    		     * Only devices starting with "Str", "Arr" or "Har" get M512 logic: at throughput
    		     * 4, 2 blocks for ARCH above 0 with more than 1024 points and 4 otherwise.
    		     */
    		    private int getTotalM512Logic(String device_s,int nps, int arch, int nume, int throughput){
    		        
    		        int m512logic = 0;
    		       
    		        if ((device_s.substring(0,3).equalsIgnoreCase("Str")) ||            (device_s.substring(0,3).equalsIgnoreCase("Arr")) ||
    		                (device_s.substring(0,3).equalsIgnoreCase("Har"))) {
    		           if (throughput==4) {
    		               if (arch == 0) {
    		                   m512logic = 4;
    		               }
    		               else if ((arch>0)&(nps>1024)) {
    		                   m512logic = 2;
    		               }
    		               else {
    		                   m512logic = 4;
    		                
    		               }
    		            }
    		           else {
    		               m512logic = 0;
    		           }
    		        }
    		        else {
    		           // nothing for other devices
    		           m512logic = 0;
    		        }
    		        return m512logic;
    		    }

    		}
    		 public class FFTDspResourceCalculator {

    		public String dsp_calc() {
    		        int dsp_total = 0;  
    		        
    		        // For ARCH 3 each step except the last (i < log2 NPS − 2, step 2) adds
    		        // ceil(width/18) × ceil(TWR/18) units times 4 for the listed device group, 2
    		        // for variable-precision DSP devices or 8 otherwise; fixed point widens by 2
    		        // before each step and by 1 more when the flag is set. E.g. NPS 1024, MPR 16,
    		        // TWR 16, factor 8: widths 18, 20, 23, 25 give 8 + 16 + 16 + 16 = 56.
    		        if (arch == 3) {	//Burst I/O Streaming 
    		        	int num_stages = log2(nps);
            		  	int curr_datawidth = mpr;
            		  	int curr_memwords = nps;
            		  	int curr_twidwidth = twr;
            		  
            		  	int[] cma_grow_array = getCmaGrowIntArray();
            		  	
            		  	if ((mult_imp_s.equals("1"))){
            		  		dsp_total = 0;
            		  	}
            		  	else {
                			for (int i=0; i<(num_stages -2); i+=2) {
                				
                				if (representation == (FFTConstants.FIXEDPT)) {
                					curr_datawidth++;
                					curr_datawidth++;
                				}
                				
                				int num_mult_mpr = (int)Math.ceil(((double)curr_datawidth)/18);  //depends on mpr
                				int num_mult_twr = (int)Math.ceil(((double)curr_twidwidth)/18);  //depends on twr
                				if (device_s.equals("Stratix III") ||
                						device_s.equals("HardCopy III") ||
                	        	    	  device_s.equals("Stratix IV") || 
                	        	    	  device_s.equals("HardCopy IV") ||
		    					  device_s.equals("Arria II GZ")) {
                					dsp_total = dsp_total + 4 * num_mult_mpr * num_mult_twr;
                				}
                				else {
                					 if (FFTCommon.hasVariPrecisionDspBlock(device_s)) {
                						 dsp_total = dsp_total + 2 * num_mult_mpr * num_mult_twr;
                					 }
                					 else {
                						 dsp_total = dsp_total + 8 * num_mult_mpr * num_mult_twr;
                					 }
                				}
                				if (cma_grow_array[i/2] == 1) {	
                    				curr_datawidth++;
                    			}
                			}
            		  	}
            		  	
            		  	
    		          }
    		        else {
    		            // The base count depends on MULT_IMP, MPR and, above 18 bits, MULT_TYPE
    		            // and TWR; it is then multiplied by 3 for MULT_TYPE "0" or 4 otherwise,
    		            // and by NUME at throughput 1 or 3 × NUME at other throughputs. E.g. MPR
    		            // 16, MULT_TYPE "1", throughput 4, NUME 1: 2 × 4 × 3 = 24.
    		            if((mult_imp_s.equals("1"))) { //no dsps
    		                dsp_total = 0;
    		            }
    		            else if(mpr<=9) {
    		                dsp_total = 1;
    		           }
    		            else if(mpr<=18) {
    		                dsp_total = 2;
    		            }
    		            else if (mult_imp_s.equals("2")) { //optimize for speed
    		                if (mult_type_s.equals("0")) {
    		                    dsp_total = 8;
    		                }
    		                else {
    		                    if (twr>18) {
    		                        dsp_total = 8;
    		                    }
    		                    else {
    		                        dsp_total = 3;
    		                    }
    		                }
    		            }
    		            else { //optimize for size
    		                dsp_total = 2;
    		            }       
    		               
    		            if (mult_type_s.equals("0")) {
    		                dsp_total = (dsp_total *3);
    		            }
    		            else {
    		                dsp_total = 4*dsp_total;
    		            }
    		            if (throughput == 1) {              
    		                dsp_total = dsp_total*nume;
    		            }
    		            else {              
    		                dsp_total = 3*nume*dsp_total;
    		            }
    		        	}
    		        return Integer.toString(dsp_total);

    		    }
    		 }
    		    
    		    public class FFTCycleCalculator {
    		    public String[] cycles_calc() {
    		    	String [] cycles = {"0","0",};
    		        int calc_cycles = 0;
    		        int throughput_cycles = 0;

    		        if (arch == 3) {
    		        	// ARCH 3 counts NPS cycles plus another NPS unless the orders form an
    		        	// engine-only pair, with a throughput of NPS either way, e.g. NPS 1024 →
    		        	// 2048 and 1024.
    		        	calc_cycles = nps + (engine_only ? 0 : nps);   // depends on min out of in or out order
    		        	throughput_cycles = nps;
    		        	cycles[0] = Integer.toString(calc_cycles);
		        		cycles[1] = Integer.toString(throughput_cycles);
    		        	return cycles;
    		        }
    		        
    		        int n_passes=1;
    		        
    		        // n_passes = ceil(log4 NPS). At throughput 4, ARCH 0 reports NPS for both
    		        // figures; ARCH 1 uses (n_passes − 1)·(NPS/(4·NUME) + k) + c with per-size
    		        // constants, e.g. NPS 1024, NUME 1: 4 × 273 + 11 = 1103, and throughput 1024 +
    		        // 256 + 11 = 1291. Sizes outside 64 to 65536 leave both at 0.
    		        n_passes = (int)Math.ceil((Math.log(nps))/(Math.log(4)));
    		        if (throughput == 4) {
    		            if (arch == 0) { //no barrels
    		                calc_cycles = nps;
    		                throughput_cycles = nps;
    		               }
    		               else if (arch == 1) { //barrels
    		                   switch(nps) {
    		                    case 64:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 20)+17);
    		                        break;
    		                    case 128:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 17)+13);
    		                        break;
    		                    case 256:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 17)+15);

    		                        break;
    		                    case 512:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 17)+9);
    		                        break;
    		                    case 1024:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 17)+11);
    		                        break;
    		                    case 2048:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 15)+15);
    		                        break;
    		                    case 4096:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 15)+17);
    		                        break;
    		                    case 8192:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 15)+13);
    		                        break;
    		                    case 16384:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 15)+15);
    		                        break;
    		                    case 32768:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 15)+19);
    		                        break;
    		                    case 65536:
    		                        calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 15)+21);
    		                        break;
    		                }
    		               
    		                   switch(nps) {
    		                    case 64: 
    		                        throughput_cycles = nps + nps/(4*nume) + 11; break;
    		                    case 128:
    		                        throughput_cycles = nps + nps/(4*nume) + 11; break;
    		                    case 256:
    		                        throughput_cycles = nps + nps/(4*nume) + 11; break;
    		                    case 512:
    		                        throughput_cycles = nps + nps/(4*nume) + 11; break;
    		                    case 1024:
    		                        throughput_cycles = nps + nps/(4*nume) + 11; break;
    		                    case 2048:
    		                        if (nume == 1) {
    		                            throughput_cycles = nps + 2*(nps/4) + 24; break;
    		                        }
    		                        else {
    		                            throughput_cycles = nps + nps/(4*nume); break;
    		                        }
    		                    case 4096:
    		                        if (nume == 1) {
    		                            throughput_cycles = nps + 2*(nps/(4*nume)) + 24; break;
    		                        }
    		                        else {
    		                            throughput_cycles = nps + nps/(4*nume) ; break;
    		                        }
    		                    case 8192:
    		                        if (nume == 1) {
    		                            throughput_cycles = nps + 3*(nps/(4*nume)) + 37; break;
    		                        }
    		                        else {
    		                            throughput_cycles = nps + nps/(4*nume); break;
    		                        }
    		                    case 16384:
    		                        if (nume == 1) {
    		                            throughput_cycles = nps + 3*(nps/(4*nume)) + 37; break;
    		                        }
    		                        else {
    		                            throughput_cycles = nps + nps/(4*nume); break;
    		                        }
    		                    case 32768:
    		                        if (nume == 1) {
    		                            throughput_cycles = 2*nps + 50; break;
    		                        }
    		                        else {
    		                            throughput_cycles = nps + nps/(4*nume); break;
    		                        }
    		                    case 65536:
    		                        if (nume == 1) {
    		                            throughput_cycles = 2*nps + 50; break;
    		                        }
    		                        else {
    		                            throughput_cycles = nps + nps/(4*nume); break;
    		                        }
    		                    }
    		               }
    		               else { //quad round robin
    		                   // Other ARCH values at throughput 4: e.g. ARCH 2, NUME 2, NPS 1024
    		                   // gives 4 × (128 + 19) + 13 = 601 cycles and 601 + 1 + 2048 = 2650.
    		                   calc_cycles = ((n_passes-1)*(((int)(nps/(4.0*nume))) + 19)+13);
    		                   throughput_cycles = calc_cycles + 1 + 2*nps;
    		               }
    		           }
    		           else {
    		            // At other throughputs every pass is counted with NPS/NUME, e.g. NPS 1024,
    		            // NUME 1: 5 × 1043 + 13 = 5228 and 5228 + 1 + 2048 = 7277.
    		            calc_cycles = ((n_passes)*(((int)(nps/(1.0*nume))) + 19)+13);
    		            throughput_cycles = calc_cycles + 1 + 2*nps;
    		           }
    		        cycles[0] = Integer.toString(calc_cycles);
    		        cycles[1] = Integer.toString(throughput_cycles);
    		        
    		        return cycles;
    		      }
    		    }   

    		
    		/**
    		 * Rounded base-2 logarithm: powers of two map to their exponent (1024 → 10) and other
    		 * sizes to the nearest integer (1500 → 11).
    		 */
    		public int log2(int value) {
    		    int result = 0;
    		    result = (int) Math.round(Math.log(value)/Math.log(2));
    		    return result;
    		}
    	
    }
 public class paramPrinter { 
     public void printParams() {
    	 	String device_s = "";
         	String arch_s = "";
         	String nps_s = "";
         	String nume_s = "";
         	String mpr_s = "";
         	String twr_s = "";
         	String throughput_s = "";
         	String mult_type_s = "";
         	String mult_imp_s = "";
         	String mega_s = "";
         	String m512_s = "";
         	String logic_in_ram_s = "";
         	String bfp_s = "";
              
              try {
              	device_s = getPrivate("DEVICE").getValue();
             	arch_s = getPrivate("ARCH").getValue();
             	nps_s = m_baseModelPrivates.getPrivate("NPS").getValue();
             	nume_s = m_baseModelPrivates.getPrivate("NUME").getValue();
             	mpr_s = m_baseModelPrivates.getPrivate("MPR").getValue();
             	twr_s = m_baseModelPrivates.getPrivate("TWR").getValue();
             	throughput_s = m_baseModelPrivates.getPrivate("ENGINE_THROUGHPUT").getValue();
             	mult_type_s = m_baseModelPrivates.getPrivate("MULT_TYPE").getValue();
             	mult_imp_s = m_baseModelPrivates.getPrivate("MULT_IMP").getValue();
             	mega_s = m_baseModelPrivates.getPrivate("MEGA").getValue();
             	m512_s = m_baseModelPrivates.getPrivate("M512").getValue();
             	logic_in_ram_s = m_baseModelPrivates.getPrivate("LOGIC_IN_RAM").getValue();
           	 bfp_s = m_baseModelPrivates.getPrivate("BFP").getValue();
          } catch (EntryNotFoundException enfe) {
 			}
 
    	 
     }
	}
       
    /**
     * After the base serialisation, outside edit mode the device family from the netlist's private
     * section replaces DEVICE when it differs ignoring case, which runs the DEVICE setter's rules;
     * listeners are then notified even when nothing changed. Any exception is printed and the
     * method returns normally.
     */
    public void serialize(UserDataInterface udi, byte action, SharedObjectsInterface intfc ) throws Exception
    {
        super.serialize(udi, action, intfc );
        if (!OBJBASE().getFlowManager().isEditMode()) {
            try {
            	String device_family =  m_netlist.getPrivateSection().getValue("devicefamily");
            	if (!device_family.equalsIgnoreCase(m_device.getValue()))
            	{
            	 m_device.setValueSilent(device_family);  
            	}
            	notifyListener();
            	System.out.println("MSG FMC-01: Setting device family to " + m_device.getValue());
     	    } catch(Exception e) {
                System.out.println(e);
            }
        } 
    }
    
    
 /**
  * Builds the HDL file list: ARCH 3 returns its own array of suffixed library, r22sdf and wrapper
  * files; other ARCH values register the fft_pack and library files with the base file store and
  * return super.getFiles().
  */
 public NetlistFile[] getFiles(){
    
    try {
    	String arch_s = getPrivate("ARCH").getValue();
    	int input_order = Integer.parseInt(getPrivate("INPUT_ORDER").getValue());
    	int output_order = Integer.parseInt(getPrivate("OUTPUT_ORDER").getValue());
   	 	int engineOnly = 0;
    	if ((input_order == FFTConstants.BIT_REVERSED && output_order == FFTConstants.NATURAL_ORDER) ||
        		(input_order == FFTConstants.NATURAL_ORDER && output_order == FFTConstants.BIT_REVERSED) ||
	      (input_order == FFTConstants.DC_CENTER_ORDER && output_order == FFTConstants.BIT_REVERSED)){
      			engineOnly = 1;
     	    	}
    	System.out.print("engineOnly in get files is " + engineOnly);
    	
    	UserDataInterface udiPtf = OBJBASE().getFlowManager().getStateMachine().getWizardDataObject();
 	    String coreName = udiPtf.get_data_by_path("MEGACORE/short_title");
 	    String version = udiPtf.get_data_by_path("MEGACORE/version");
 	    coreName = coreName.toLowerCase();
 	    version = version.replaceAll("[a-zA-Z.]","");
    	
    	if (arch_s.equals("3")) {  //streaming
    		int numTopLevelFiles = 1;
    		// The streaming array holds libraryFiles first, then r22Files, then one wrapper in the
    		// last slot; e.g. 3 library and 5 r22 entries give 9 slots with the wrapper at index
    		// 8.
    		int numOfLibFiles = FFTConstants.libraryFiles.length + FFTConstants.r22Files.length + numTopLevelFiles;
    		NetlistFile []wrapperFiles = new NetlistFile[numOfLibFiles];
    		
    		try{
    			String rtlDir = "src" + System.getProperty("file.separator") 
    		      			+ "rtl" + System.getProperty("file.separator") + "lib" + 
    		      			System.getProperty("file.separator") + "r22sdf" + System.getProperty("file.separator");
    			
    			for(int i = 0; i < FFTConstants.r22Files.length; i++){
            		// String.replace swaps every "." in the name for the suffix followed by ".",
            		// so "x.vhd" becomes "x_core_20.vhd" and a name with two dots receives the
            		// suffix twice.
            		String fileToAdd = FFTConstants.r22Files[i].replace(".", "_" + coreName + "_" + version + ".");
            		wrapperFiles[FFTConstants.libraryFiles.length + i] = 
            			new NetlistFile(fileToAdd, 1);
    			}
    			
    			// The wrapper takes the netlist top name with ".v" when the HDL type string
    			// contains "Verilog" and ".vhd" otherwise.
    			if (OBJBASE().getFlowManager().getHdlType().contains("Verilog")) {
    				wrapperFiles[numOfLibFiles - 1] =  new NetlistFile(OBJBASE().getFlowManager()
                              .getNetlistTop() + ".v", 2);
    			} else {
            		wrapperFiles[numOfLibFiles - 1] =  new NetlistFile(OBJBASE().getFlowManager()
                          .getNetlistTop() + ".vhd", 2); 
    			}
            	for(int i = 0; i < FFTConstants.libraryFiles.length; i++){
            		String fileToAdd = FFTConstants.libraryFiles[i].replace(".", "_" + coreName + "_" + version + ".");
            		wrapperFiles[i] = new NetlistFile(fileToAdd, 1);
            	}
         
    		}catch(Exception e){
    			// Any failure while building the list is rethrown unchecked with only the cause's
    			// text, which reads "null" when there is no cause.
    			throw new RuntimeException("Error: Exception getting file: " + e.getCause());
    		}
    		return wrapperFiles;
    	}
    	
    	else { //not streaming
        	System.out.print("Doing defualt in getfies");
	    	((NetlistWriteableFileInterface)m_baseModelFiles).addModifyFile(new NetlistFile("fft_pack_" + coreName + "_" + version + ".vhd", 1) );
	    	for(int i = 0; i < FFTConstants.libraryFiles.length; i++){
	    		String fileToAdd = FFTConstants.libraryFiles[i].replace(".", "_" + coreName + "_" + version + ".");
	    		((NetlistWriteableFileInterface)m_baseModelFiles).addModifyFile(new NetlistFile(fileToAdd, 1));
	    	}

    	}
    } catch (EntryNotFoundException enfe) {}
    
    // A missing ARCH or order entry skips all additions and returns the base list unchanged.
    return super.getFiles();
   }
}
