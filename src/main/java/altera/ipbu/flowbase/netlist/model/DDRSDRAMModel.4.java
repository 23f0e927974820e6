package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.ddr.MemoryDeviceReader;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener {

    /**
     * When this is false, resynchClockSetting stores only its label.
     */
    private boolean privates_loaded = true;

    protected WriteableStringPrivate m_NewWiz = new WriteableStringPrivate(this, "new_wizard", "No-State");

    // Is the wizard being init ?
    boolean init;
    /**
     * An unknown preset can end the wizard only while this is at most 1.
     */
    int serialzeCount = 0;

    // Messages looked up by memory preset name
    private Hashtable debugDat = new Hashtable();
    private Hashtable errorMsg = new Hashtable();
    private Hashtable reportMsg = new Hashtable();

    protected WriteableBooleanPrivate m_OverrideTimings= new WriteableBooleanPrivate(this, "override_timings", false);
    // Postamble cycle
    protected WriteableIntegerPrivate m_PostambleCycle = new WriteableIntegerPrivate(this, "postamble_cycle", 1, new WriteableContinuousIntegerRange(this, 0,6)){
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            // Timing is not recomputed while the model is still initializing.
            if ( !m_booInitializing )
                updateTiming();        }

        ;}
    ;
    // Postamble edge
    protected WriteableStringPrivate m_PostambleEdge = new WriteableStringPrivate(this, "postamble_edge", "rising", new WriteableDiscreteStringRange(this, new String[] {"rising","falling"})){
        int i;
        // The second silent set is ignored
        public void setValueSilent(String strValue){
            // The counter is never reset, so only the second silent set on this instance is ever
            // dropped. The first and every later call are stored. postambleClockSetting's mapping
            // goes through here.
            i++;
            if ( i != 2)
                super.setValueSilent(strValue);
        }
        public void setValue(String strValue) throws OutOfRangeException {
            // If value didn't change do nothing.
            if (this.m_szValue.equals(strValue))
                return;
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    protected WriteableBooleanPrivate m_InterPostamble = new WriteableBooleanPrivate(this, "inter_postamble", true){
        public void setValue(String strValue) throws OutOfRangeException {
            // If value didn't change do nothing.
            if (this.m_szValue.equals(strValue))
                return;
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    // Postamble clock
    protected WriteableStringPrivate m_PostambleClock = new WriteableStringPrivate(this, "postamble_clock", "clk", new WriteableDiscreteStringRange(this, new String[] {"clk","write_clk", "dedicated"})){
        int i;
        // The second silent set is ignored
        public void setValueSilent(String strValue){
            // This counts like m_PostambleEdge: only the second silent set is dropped.
            System.out.println("]]]]]]]]]]s " + strValue + " " + i);
            i++;
            if ( i != 2)
                super.setValueSilent(strValue);
        }

        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    // Postamble Buffers
    protected WriteableIntegerPrivate m_PostambleBuffers = new WriteableIntegerPrivate(this, "postamble_buffers", 0, new WriteableContinuousIntegerRange(this, 0,8)){
        public void setValue(String strValue) throws OutOfRangeException {
            // If value didn't change do nothing.
            if (this.m_szValue.equals(strValue))
                return;
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();        }

        ;}
    ;
    // Capture Clock
    protected WriteableStringPrivate m_CaptureClock = new WriteableStringPrivate(this, "capture_clk", "write_clk", new WriteableDiscreteStringRange(this, new String[] {"clk","write_clk","dedicated"})){
        int i;
        // The second silent set is ignored
        public void setValueSilent(String strValue){
            // The count is checked before it is incremented, so i == 1 is the second call. This
            // drops the same call as the increment-first counters on the postamble fields.
            // captureSetting's mapping goes through here.
            if (i != 1) {
                System.out.println(")))))))))) CAPTURE CLOCK: " + strValue + " " + i);
                super.setValueSilent(strValue);
            }            i++;
        }
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };

    protected WriteableDiscreteStringRange m_MemDeviceRange = new WriteableDiscreteStringRange(this) {

        // Lists the memory device names followed by "Custom"
        class MemDeviceEnumeration implements Enumeration {
            private int pos = 0;
            /**
             * Device names are fetched on every call. With 3 names, positions 0 to 2 give the
             * names, position 3 gives "Custom", and position 4 throws.
             */
            public Object nextElement() {
                String[] arrDevices = getMemoryDeviceNames();
                if (pos > arrDevices.length)
                    throw new NoSuchElementException();
                if (pos == getMemoryDeviceNames().length){
                    pos++;
                    return "Custom";
                }
                return arrDevices[pos++];
            }
            /**
             * This stays true one step past the last name so that "Custom" is returned.
             */
            public boolean hasMoreElements() {
                return pos <= getMemoryDeviceNames().length;
            }
        }

        // The scan runs over elements(), so "Custom" is always in range, and a null value never
        // matches.
        public boolean isInRange(String strValue) {
            String tempEnumVal;
            Enumeration e = elements();
            while(e.hasMoreElements()) {
                tempEnumVal = (String)e.nextElement();
                if (tempEnumVal.equals(strValue)) {
                    return true;
                }
            }
            return false;
        }

        public Enumeration elements() {
            return new MemDeviceEnumeration();
        }
    };

    int tmpInt = 1;
    boolean m_DeviceChanging = false;

    protected WriteableBooleanPrivate m_IsBoard = new WriteableBooleanPrivate(this, "board_name");
    protected WriteableIntegerPrivate m_DeviceMaxWidth = new WriteableIntegerPrivate(this, "device_maxwidth_name", 400);

    protected WriteableStringPrivate m_DefaultByteGroup = new WriteableStringPrivate(this, "Default_ByteGroups", "default_value");
    protected WriteableStringPrivate m_BoardByteGroup = new WriteableStringPrivate(this, "Board_ByteGroups", "default_value");
    protected WriteableIntegerPrivate m_BoardMaxWidth = new WriteableIntegerPrivate(this, "board_maxwidth", 400);


    protected WriteableStringPrivate m_MemoryDevice = new WriteableStringPrivate(this, "memory_device", "Custom", m_MemDeviceRange){
        // After the first check, strValue is either a preset found by isPresent or "Custom".
        public void setValue(String strValue) throws OutOfRangeException {
            System.out.println("~~~~~ Start setValue");
            debug("-----------------------------------------------------------------------------------------");
            debug("inside m_MemoryDevice init = " + init);
            boolean existingDev = false;
            debug("Trying set the memory device to: " + strValue + " " + tmpInt);
            tmpInt++;
            // If device doesn't exist set to Custom
            if(!isPresent(strValue) && !strValue.equals("Custom")) {
                displayInfo("The memory preset \"" + strValue + "\" does not exist in the file \"memory_types.dat\", defaulting to \"Custom\".");
                strValue = "Custom";
            }
            System.out.println("~~~~~~~ " + isPresent(strValue)   );
            System.out.println("~~~~~~~ " + m_NewWiz.getValue()   );
            if ( isPresent(strValue) ) {
                try {
                    // An empty "board_type" property marks a plain memory device. Any other value
                    // marks a board.
                    if (getProperty(strValue, "board_type").equals("")) {
                        System.out.println("ISBOARD = FALSE");
                        m_IsBoard.setValue(false);

                    } else {
                        System.out.println("ISBOARD = TRUE");
                        m_IsBoard.setValue(true);
                    }
                } catch (OutOfRangeException x){

                }
                existingDev = true;
            }
            else if(m_NewWiz.getValue().equals("true")){
                existingDev = false;
                if (strValue.equals("Unspecified")){
                    strValue = "Custom";
                }
                // A wizard can only be ended with a message when debugDat has an entry for this
                // name. The three message tables are read with the same key.
                if (!strValue.equals("Custom") && serialzeCount <= 1) {
                    String msg = "";
                    if (debugDat.get(strValue) != null) {
                        msg = errorMsg.get(strValue) + " " +
                        debugDat.get(strValue) + " " +
                        reportMsg.get(strValue);
                        terminateWizard(msg);
                    }
                    debug("The Memory Device or Board Device: " + strValue + " does not exist in the MEMORY.DAT file, defaulting to \"Custom\"");
                    displayInfo("The memory preset \"" + strValue + "\" does not exist in the memory presets file, defaulting to \"Custom\".");

                }
            }else{
                existingDev = true;
            }
            debug("The device is in the memory.dat file: " + existingDev);
            debug("NewWiz is equal to : " + m_NewWiz.getValue());

            // With a new wizard, an unknown name is stored as "Custom". A known one is stored as
            // given, and a board also copies its "tcl_pin_file" property.
            if (m_NewWiz.getValue().equals("true")) //new wizard
            {
                if (!existingDev) {
                    setValueSilent("Custom");
                } else {
                    setValueSilent(strValue);

                    if (m_IsBoard.getBooleanValue()){
                        m_TclPinFile.setValueSilent(getProperty(strValue, "tcl_pin_file"));
                        debug("" + m_TclPinFile.getValue());
                        // Defaults are applied only when isMemoryDevice accepts the name.
                        // Otherwise the value stays set with only a debug line.
                        if( isMemoryDevice(strValue) )
                            setMemoryDeviceDefaults();
                        else
                            debug("!!! Error the memory on the board does not match the one passed by SOPC-Builder. Can't set the board Setting");
                    } else {

                        if( isMemoryDevice(strValue) )
                            setMemoryDeviceDefaults();
                        else
                            debug("!!! Error the memory on the board does not match the one passed by SOPC-Builder. Can't set the board Setting");
                    }
                }

            }
            else {
                // In the existing-wizard path the value is stored as given, and defaults are
                // skipped while init is set.
                setValueSilent(strValue);

                // If we are initializing no need to set Device Defaults

                if ( !init )
                {
                    // m_DeviceChanging is true only while setMemoryDeviceDefaults runs from here.
                    m_DeviceChanging = true;
                    setMemoryDeviceDefaults();
                    m_DeviceChanging = false;
                }

            }

            // Listeners are notified on every path, including when the name fell back to "Custom".
            notifyListener();
            debug("-----------------------------------------------------------------------------------------");
            System.out.println("~~~~~ End setValue");
        }

    };

      // ResynchClock
      protected WriteableStringPrivate m_ResynchClock = new WriteableStringPrivate(this, "resynch_clk", "clk", new WriteableDiscreteStringRange(this,new String[] {"clk","write_clk", "dedicated"})){
          int i;
          // The count is kept but never checked, so every silent set is stored, unlike the capture
          // and postamble clocks.
          public void setValueSilent(String strValue){
              i++;
                  super.setValueSilent(strValue);
          }

      };



    protected WriteableStringPrivate m_TclPinFile = new WriteableStringPrivate(this, "pin_file", "none") {
        public void setValue(String strValue) throws OutOfRangeException {
            // A normal set is stored silently, so it never notifies.
            super.setValueSilent(strValue);
        }
    };


    private Device m_objDevice = new Device();
    private Hashtable m_objTimingValues;
    private StringBuffer m_tclOutput;
    /**
     * While this is true, none of the setters above call updateTiming.
     */
    private boolean m_booInitializing = true;
    private String m_strProjectTopLevelName = "";
    /** Read-only: reports the computed address bits. */

    protected WriteableIntegerPrivate m_LocalAddressWidth= new WriteableIntegerPrivate(this, "local_address_width", 0) {

        // The stored value is ignored. Reads always report getAddressBits().
        public String getValue() {
            return ""+getAddressBits();
        }
    };


    protected WriteableIntegerPrivate m_LocalDataWidth= new WriteableIntegerPrivate(this, "local_data_width", 0) {

        // The stored value is ignored. Reads always report getLocalDataBits().
        public String getValue() {
            return ""+getLocalDataBits();
        }
    };

    /**
     * Clock pairs are limited to 1 through 6. The default is 1.
     */
    protected WriteableIntegerPrivate m_ClockPairs= new WriteableIntegerPrivate(this, "clock_pairs", 1, new WriteableContinuousIntegerRange(this, 1,6));



    public WriteableStringPrivate resynchClockSetting = new WriteableStringPrivate(this, "resynch_clock_setting", "0 (clk, rising edge)", new WriteableDiscreteStringRange(this, new String[] {"0 (clk, rising edge)", "90 (write_clk, falling edge)", "180 (clk, falling edge)", "270 (write_clk, rising edge)","dedicated clock"})){
        public void setValue(String strValue) throws OutOfRangeException {
            // The label is stored silently and marked temporary. The clock and edge it stands for
            // are written to m_ResynchClock and m_ResynchEdge below.
            this.setTemporary(true);
            super.setValueSilent(strValue);

            // When privates_loaded is false, only the label is kept and no clock, edge or timing
            // is updated.
            if (!DDRSDRAMModel.this.privates_loaded)
                return;
            // Each phase maps to a clock and an edge: 0 gives clk rising, 90 gives write_clk
            // falling, 180 gives clk falling, and 270 gives write_clk rising.
            if (strValue.equals("0 (clk, rising edge)")){
                m_ResynchClock.setValueSilent("clk");
                m_ResynchEdge.setValueSilent("rising");
            }else if (strValue.equals("90 (write_clk, falling edge)")){
                m_ResynchClock.setValueSilent("write_clk");
                m_ResynchEdge.setValueSilent("falling");
            }else if (strValue.equals("180 (clk, falling edge)")){
                m_ResynchClock.setValueSilent("clk");
                m_ResynchEdge.setValueSilent("falling");
            }else if (strValue.equals("270 (write_clk, rising edge)")){
                m_ResynchClock.setValueSilent("write_clk");
                m_ResynchEdge.setValueSilent("rising");
            }else {
                // Any label not matched above, including "dedicated clock", maps to dedicated
                // rising.
                m_ResynchClock.setValueSilent("dedicated");
                m_ResynchEdge.setValueSilent("rising");
                System.out.println("m_ResynchClock: " + m_ResynchClock.getValue());
                System.out.println("m_ResynchEdge:  " + m_ResynchEdge.getValue());

            }
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    public WriteableStringPrivate captureSetting = new WriteableStringPrivate(this, "capture_setting", "0 (clk, rising edge)", new WriteableDiscreteStringRange(this, new String[] {"0 (clk, rising edge)", "90 (write_clk, falling edge)", "180 (clk, falling edge)", "270 (write_clk, rising edge)","dedicated clock"})){
        public void setValue(String strValue) throws OutOfRangeException {
            // This follows resynchClockSetting but has no privates_loaded check. The silent sets
            // pass through m_CaptureClock, which drops its second one.
            this.setTemporary(true);
            super.setValueSilent(strValue);
            if (strValue.equals("0 (clk, rising edge)")){
                m_CaptureClock.setValueSilent("clk");
                m_CaptureEdge.setValueSilent("rising");

            }else if (strValue.equals("90 (write_clk, falling edge)")){
                m_CaptureClock.setValueSilent("write_clk");
                m_CaptureEdge.setValueSilent("falling");
            }else if (strValue.equals("180 (clk, falling edge)")){
                m_CaptureClock.setValueSilent("clk");
                m_CaptureEdge.setValueSilent("falling");
            }else if (strValue.equals("270 (write_clk, rising edge)")){
                m_CaptureClock.setValueSilent("write_clk");
                m_CaptureEdge.setValueSilent("rising");
            }else {
                m_CaptureClock.setValueSilent("dedicated");
                m_CaptureEdge.setValueSilent("rising");
            }
            System.out.println("============================== Capture Clock: " + m_CaptureClock.getValue());
            System.out.println("============================== Capture Edge : " + m_CaptureEdge.getValue());

            if ( !m_booInitializing )
                updateTiming();
        }
    };

    public WriteableStringPrivate postambleClockSetting = new WriteableStringPrivate(this, "postamble_clock_setting", "0 (clk, rising edge)", new WriteableDiscreteStringRange(this, new String[] {"0 (clk, rising edge)", "90 (write_clk, falling edge)", "180 (clk, falling edge)", "270 (write_clk, rising edge)","dedicated clock"})){
        public void setValue(String strValue) throws OutOfRangeException {
            this.setTemporary(true);
            // This is the same mapping onto m_PostambleClock and m_PostambleEdge, and both of
            // those drop their second silent set.
            super.setValueSilent(strValue);
            if (strValue.equals("0 (clk, rising edge)")){
                m_PostambleClock.setValueSilent("clk");
                m_PostambleEdge.setValueSilent("rising");
            }else if (strValue.equals("90 (write_clk, falling edge)")){
                m_PostambleClock.setValueSilent("write_clk");
                m_PostambleEdge.setValueSilent("falling");
            }else if (strValue.equals("180 (clk, falling edge)")){
                m_PostambleClock.setValueSilent("clk");
                m_PostambleEdge.setValueSilent("falling");
            }else if (strValue.equals("270 (write_clk, rising edge)")){
                m_PostambleClock.setValueSilent("write_clk");
                m_PostambleEdge.setValueSilent("rising");
            }else {
                m_PostambleClock.setValueSilent("dedicated");
                m_PostambleEdge.setValueSilent("rising");
            }

            if ( !m_booInitializing )
                updateTiming();
        }
    };

    private Vector m_vecMessages = new Vector();


    private MemoryDeviceReader m_objMemDeviceReader = new MemoryDeviceReader();

    private double m_dblQuartusVersion = 0;

    public final Hashtable extraSettings = new Hashtable();

    public String flow_dir = "";

}
