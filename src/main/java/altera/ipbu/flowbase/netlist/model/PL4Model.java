/*
 * Holds the parameter model behind a configuration wizard. Each setting is a writeable private,
 * and its setValue override may mirror the value, recompute the PLL values or rerun range rules
 * before calling notifyListener. onNotifyListener is the central pass: it clears the message list,
 * recomputes the family flags, enables controls for TX or RX and then runs the dependency methods
 * in a fixed order that narrows ranges and clamps values. serialize loads values with
 * isInitializing set, reconciles the device family and saves the state that rollBack restores,
 * while onFinish converts values back to their stored forms. callALTLVDS runs an external
 * generator for the PLL frequency and period, and ALTLVDS_call_in_progress freezes the calculate_
 * methods while it runs.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;
import altera.ipbu.pl4.PL4Constants;
import altera.ipbu.pl4.pages.Panel1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements Runnable so that callALTLVDS(false) can run through run() on its own thread. Every
 * private and range below is built with this model as its owner argument.
 */
public class PL4Model extends ModelBaseClass implements Runnable {

    // Holds the user choice for language, default is verilog
    protected WriteableStringPrivate m_cbx_hdl_language = new WriteableStringPrivate(this,"p_cbx_hdl_language", "verilog");

    // Message list
    protected Vector m_messageList = new Vector(10);

    // Port handler
    protected WrapperPortHandler m_wrapperPortHandler;

    // Quartus Device map to convert between quartus param value & wizard WriteableStringPrivate value
    protected HashMap m_quartusDeviceMap = new HashMap(4);

    protected HashSet m_paramSet = new HashSet();

    // boolean to handle STRATIX family devices
    protected boolean STRATIX_FAMILY, DPA_FRIENDLY, CYCLONE_FAMILY,
	      STRATIXII, STRATIXIII, STRATIXIV, STRATIXV, ARRIAIIGX, ARRIAIIGZ, ARRIAGX, ARRIAV, ARRIAVGZ;

    // boolean constants
    protected final String TRUE = "1";
    protected final String FALSE = "0";

    // Instance specific Parameters
    protected WriteableStringPrivate   m_iptb_top                        = new WriteableStringPrivate(this, "p_iptb_top",
            "default");
    protected WriteableStringPrivate   m_unique_id                       = new WriteableStringPrivate(this, "p_unique_id",
            "pl4_");
    protected WriteableStringPrivate   m_modulename                       = new WriteableStringPrivate(this, "p_modulename",
    "posphy4");
    /**
     * Returned by canFinish; no code in this class changes it from true.
     */
    protected boolean                  boolCanFinish                     = true;
    /**
     * True from the start until serialize finishes. While it is set and the flow is in edit mode,
     * the family, ALPHA and CALM setters translate stored forms back, and the calculate_ methods
     * return the stored PLL values instead of computing new ones.
     */
    protected boolean                  isInitializing                    = true;
    /**
     * Set only by onFinish.
     */
    protected boolean                  finishButtonPressed               = false;


    //Continuous Integer Ranges
    protected WriteableContinuousIntegerRange       m_NPORTS_RANGE             = new WriteableContinuousIntegerRange(this, 1, 256);

    //Discrete String Ranges
    protected WriteableDiscreteStringRange          m_FAMILY_RANGE             = new WriteableDiscreteStringRange(this, PL4Constants.FAMILY_RANGE);

    //Continuous Integer Ranges
    protected WriteableContinuousIntegerRange       m_CALM_RANGE               = new WriteableContinuousIntegerRange(this, 1, 256);

    //Discrete String Ranges
    protected WriteableDiscreteStringRange          m_MAX_CALLEN_RANGE         = new WriteableDiscreteStringRange(this, PL4Constants.MAX_CALLEN_RANGE);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_MAXT_RANGE               = new WriteableDiscreteIntegerRange(this, ModelUtils.getIntegerRangeArray(0, 65535, 16));

    //Continuous Integer Ranges
    protected WriteableContinuousIntegerRange       m_ALPHA_RANGE              = new WriteableContinuousIntegerRange(this, 1, 256);

    //Discrete String Ranges
    protected WriteableDiscreteStringRange          m_PSIZE_RANGE              = new WriteableDiscreteStringRange(this, PL4Constants.PSIZE_RANGE);

    //Continuous Integer Ranges
    protected WriteableContinuousIntegerRange       m_DIP2_BAD_RANGE           = new WriteableContinuousIntegerRange(this, 1, 15);

    //Continuous Integer Ranges
    protected WriteableContinuousIntegerRange       m_DIP2_GOOD_RANGE          = new WriteableContinuousIntegerRange(this, 1, 15);

    //Continuous Integer Ranges
    protected WriteableContinuousIntegerRange       m_DIP4_BAD_RANGE           = new WriteableContinuousIntegerRange(this, 1, 15);

    //Continuous Integer Ranges
    protected WriteableContinuousIntegerRange       m_DIP4_GOOD_RANGE          = new WriteableContinuousIntegerRange(this, 1, 15);

    // Temp Discrete Integer Range for drate used to form a message
    protected WriteableDiscreteIntegerRange         m_DRATE_MESSAGE_RANGE      = new WriteableDiscreteIntegerRange(this);

    //Discrete String Ranges
    protected WriteableDiscreteStringRange          m_DPATHW_RANGE             = new WriteableDiscreteStringRange(this, PL4Constants.DPATHW_RANGE);

    //Discrete String Ranges
    protected WriteableDiscreteStringRange          m_FIFONBLOCKS_RANGE        = new WriteableDiscreteStringRange(this, PL4Constants.FIFONBLOCKS_RANGE);


    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_FTL_RANGE                = new WriteableDiscreteIntegerRange(this);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_FTH_RANGE                = new WriteableDiscreteIntegerRange(this);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_BRSTLEN_RANGE            = new WriteableDiscreteIntegerRange(this);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_MB1_RANGE                = new WriteableDiscreteIntegerRange(this);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_MB2_RANGE                = new WriteableDiscreteIntegerRange(this);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_BURSTLIMIT_RANGE         = new WriteableDiscreteIntegerRange(this);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_AE_RANGE                 = new WriteableDiscreteIntegerRange(this);

    //Discrete Integer Ranges
    protected WriteableDiscreteIntegerRange         m_AF_RANGE                 = new WriteableDiscreteIntegerRange(this);

    // Setters for GUI controls
    protected WriteableIntegerPrivate m_DRATE                         = new WriteableIntegerPrivate(this, "p_DRATE", 800) {
        // Stores the data rate, then recomputes the period before the frequency. A rejected value
        // is logged and dropped, and notifyListener in finally still runs a pass whether or not
        // the value was taken.
        public void setValue(String strValue) throws OutOfRangeException {

        debug("in drate setvalue....");

        try {

                    super.setValue(strValue);
                    // Both values come from DRATE and the width mirrors: 800 with a 64-bit path
                    // gives 5.0 ns and 200.0 MHz. When the calculation is not frozen, RX gives 1.0
                    // for both.
                    m_PLLINPUTPERIOD.setValue(calculate_PLL_INPUT_PERIOD_NS());
                    m_PLLINPUTFREQ.setValue(calculate_PLL_INPUT_FREQ_MHZ());

        }
        catch(OutOfRangeException  e) {
            System.err.println("Caught OutOfRangeException when setting p_DRATE:" + e.getMessage());
        }

        catch( IllegalArgumentException  evt) {
            System.err.println("Caught illegal arg....");
        }
    finally{
        // Runs even after a rejected value, so controls and messages are rebuilt from whatever
        // DRATE now holds.
        notifyListener();
    }

    }
};


/**
 * PLL input frequency in MHz, filled by calculate_PLL_INPUT_FREQ_MHZ or by the value callALTLVDS
 * reads back from the generated file.
 */
protected WriteableDoublePrivate m_PLLINPUTFREQ                   = new WriteableDoublePrivate(this, "p_PLL_INPUT_FREQ",  1.0) {

    public void setValue(String strValue) throws OutOfRangeException {

        // set a dummy value first so the listeners are always triggered,
        // in particular in the case of the ALTLVDS call

        super.setValue("-1");
        // The real value is written second, so the private ends up holding strValue even when
        // strValue equals the old value.
        super.setValue(strValue);


    }
};


/**
 * PLL input period in ns, kept beside the frequency; callALTLVDS overwrites both with the tool's
 * results.
 */
protected WriteableDoublePrivate m_PLLINPUTPERIOD                   = new WriteableDoublePrivate(this, "p_PLL_INPUT_PERIOD", 1.0);


/**
 * DPA flag as "0" or "1". DPA_Dependency forces it to "0" for TX, for families that are not
 * DPA_FRIENDLY, and for data rates of 250 or less.
 */
protected WriteableStringPrivate  m_DPA                           = new WriteableStringPrivate(this, "p_DPA", "0");

/**
 * DPA_Dependency disables this on every path. It sets it to "1" only when DPA is on for the two
 * families it names and the rate is strictly between 840 and 1220; otherwise it sets "0".
 */
protected WriteableStringPrivate  m_DPLL_HOLD                           = new WriteableStringPrivate(this, "p_DPLL_HOLD", "0");
/**
 * Buffer size in bytes: ATLFIFO_CAPACITY_DependencyChecking divides it by the element width to
 * count locations. A change reruns ATLIFWIDTH_RANGE_Dependency because the FTH, FTL, AE and AF
 * ranges all stop at PSIZE-1.
 */
protected WriteableStringPrivate  m_PSIZE                     = new WriteableStringPrivate(this, "p_PSIZE", "4096",m_PSIZE_RANGE) {
        public void setValue(String strValue) throws OutOfRangeException {

        super.setValue(strValue);

        ATLIFWIDTH_RANGE_Dependency();

        notifyListener();

    }

};


/**
 * Port count. NPORTS_Dependency caps it at 16 unless FIFOCFG is "EADDR", which allows up to 256.
 */
protected WriteableIntegerPrivate m_NPORTS                 = new WriteableIntegerPrivate(this, "p_NPORTS", 1, m_NPORTS_RANGE) {

      public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                PL4Model.this.notifyListener();

      }
};

/**
 * Direction, "TX" or "RX". The calculate_ methods return 1.0 for RX when not frozen, so a change
 * recomputes both PLL values. It refreshes panel1's show/hide rules directly instead of calling
 * notifyListener.
 */
public WriteableStringPrivate  m_DFLOW                            = new WriteableStringPrivate(this, "p_DFLOW", "RX") {
      public void setValue(String strValue) throws OutOfRangeException {
          System.out.println("m_DFLOW set value " + strValue);
                super.setValue(strValue);
                m_PLLINPUTPERIOD.setValue(calculate_PLL_INPUT_PERIOD_NS());
                m_PLLINPUTFREQ.setValue(calculate_PLL_INPUT_FREQ_MHZ());
                // No code here assigns panel1, so it may be null, and the refresh is then skipped.
                if (panel1 != null) {
                    debug("m_DFLOW panel1 Updated");
                    panel1.updateShowHideRules();
                }
      }
};


/**
 * Disabled whenever PROG_STATEDGE is "1".
 */
protected WriteableStringPrivate  m_STATEDGE                      = new WriteableStringPrivate(this, "pw_STATEDGE", "negedge");
protected WriteableStringPrivate  m_STAT_IO                       = new WriteableStringPrivate(this, "p_STAT_IO", "LVTTL");
/**
 * The rules test it for "EADDR" and "SEPFIFO". EADDR allows 256 ports and, for TX, disables MB1,
 * MB2 and SW_IF_EOP; SEPFIFO forces IGN_BP on for TX and clears EXTSTAT for RX.
 */
protected WriteableStringPrivate  m_FIFOCFG                       = new WriteableStringPrivate(this, "p_FIFOCFG", "EADDR");
/**
 * Datapath width as "32", "64" or "128". The three mirrors get the same string through
 * setValueSilent rather than setValue, because their setValue overrides call back into
 * m_DPATHW.setValue. notifyListener runs before the PLL values are recomputed.
 */
protected WriteableStringPrivate  m_DPATHW                        = new WriteableStringPrivate(this, "p_DPATHW", "64") {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                m_DPATHW_32.setValueSilent(strValue);
                m_DPATHW_64.setValueSilent(strValue);
                m_DPATHW_128.setValueSilent(strValue);


                if (!isInitializing)
                {

                }
                notifyListener();
                // Every mirror holds the same width, so the calculate_ methods' tests of the 32,
                // 64 and 128 mirrors in turn amount to one test of this value.
                m_PLLINPUTPERIOD.setValue(calculate_PLL_INPUT_PERIOD_NS());
                m_PLLINPUTFREQ.setValue(calculate_PLL_INPUT_FREQ_MHZ());

}
};

//All three act on m_DPATHW
public WriteableStringPrivate  m_DPATHW_32                           = new DPATHW_WriteableStringPrivate("p_DPATHW_32", "64");
/**
 * Each mirror forwards a set to m_DPATHW and drops its range error, so choosing any one changes
 * the shared width. DPATHW_Dependency enables only the mirrors that are valid for the current
 * DRATE and family.
 */
protected WriteableStringPrivate  m_DPATHW_64                           = new DPATHW_WriteableStringPrivate("p_DPATHW_64", "64");
protected WriteableStringPrivate  m_DPATHW_128                           = new DPATHW_WriteableStringPrivate("p_DPATHW_128", "64");



/**
 * Device family name, normally one of the keys of m_quartusDeviceMap. onFinish replaces it with
 * the map's value, and an edit-mode load turns that value back into the key before storing it.
 */
protected WriteableStringPrivate  m_FAMILY                        = new WriteableStringPrivate(this, "p_family_id", "Stratix IV", m_FAMILY_RANGE)
{
public void setValue(String strValue) throws OutOfRangeException
{
    try{
            if (isInitializing && OBJBASE().getFlowManager().isEditMode())
            {
                // Reverse lookup through m_quartusDeviceMap; a value that is not in the map
                // becomes the default family.
                String m_deviceConverted = convertDeviceBackFromShortVersion(strValue);
                System.err.println("Setting device to : " + m_deviceConverted);
                strValue = m_deviceConverted;
            }
        super.setValue(strValue);


        m_PLLINPUTPERIOD.setValue(calculate_PLL_INPUT_PERIOD_NS());
    m_PLLINPUTFREQ.setValue(calculate_PLL_INPUT_FREQ_MHZ());
    // Also records the family as a "family" private in the simgen plugin section, but only once a
    // netlist with a private section exists. The cast requires that section to implement
    // NetlistWriteablePrivateInterface.
    if (m_netlist != null && m_netlist.getPrivateSection() != null) ((NetlistWriteablePrivateInterface)(m_netlist.getPrivateSection().getPluginPrivateSection("simgen"))).addModifyPrivate(new NetlistPrivate("family",strValue,null,(short)3));

    }
    catch(OutOfRangeException e){
            // A rejected family keeps the old value, and the PLL recalculation and simgen entry
            // are skipped because they come after super.setValue.
            debug("oops, tried to set value of family to :" + strValue);
           }
    }
};


protected WriteableStringPrivate  m_ATL_CLK_DOMAIN                = new WriteableStringPrivate(this, "p_ATL_CLK_DOMAIN",  "SINGLE");
/**
 * Second interface width beside DPATHW, mirrored into three silent copies in the same way. It then
 * reruns BRSTLEN_RANGE_Dependency and ATLIFWIDTH_RANGE_Dependency; the latter sizes FTH and FTL
 * from the larger of this width and the internal width.
 */
protected WriteableStringPrivate  m_ATLIFWIDTH                    = new WriteableStringPrivate(this, "p_ATLIFWIDTH", "64") {
public void setValue(String strValue) throws OutOfRangeException
{

                debug("In setValue for atlifwidth");

                super.setValue(strValue);
                m_ATLIFWIDTH_32.setValueSilent(strValue);
                m_ATLIFWIDTH_64.setValueSilent(strValue);
                m_ATLIFWIDTH_128.setValueSilent(strValue);

                BRSTLEN_RANGE_Dependency();
                ATLIFWIDTH_RANGE_Dependency();
                notifyListener();

    }
};

/**
 * Same forwarding mirrors as the DPATHW ones; ATLIFWIDTH_Dependency enables the ones that are
 * valid for the current DPATHW.
 */
protected WriteableStringPrivate  m_ATLIFWIDTH_32                    = new ATLIFWIDTH_WriteableStringPrivate("p_ATLIFWIDTH_32", "64");
protected  WriteableStringPrivate  m_ATLIFWIDTH_64                    = new ATLIFWIDTH_WriteableStringPrivate("p_ATLIFWIDTH_64", "64");
protected  WriteableStringPrivate  m_ATLIFWIDTH_128                    = new ATLIFWIDTH_WriteableStringPrivate("p_ATLIFWIDTH_128", "64");


protected WriteableStringPrivate  m_PROG_STATEDGE                = new WriteableStringPrivate(this, "pw_PROG_STATEDGE", "0");
/**
 * "1" adds one location to the minimum in ATLFIFO_CAPACITY_DependencyChecking, except in the TX
 * buffer mode with fewer than five ports.
 */
protected WriteableStringPrivate  m_ERRCHK                        = new WriteableStringPrivate(this, "pw_ERRCHK", "0") {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                PL4Model.this.notifyListener();
}};
/**
 * On TX with a datapath above 32, "0" doubles the internal width used by the FIFO, burst and
 * threshold formulas, so 64 becomes 128. onNotifyListener forces it to "0" when a TX DPATHW is
 * "32".
 */
protected WriteableStringPrivate  m_TXLITE                        = new WriteableStringPrivate(this, "p_TXLITE",  "1") {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                BRSTLEN_RANGE_Dependency();
        ATLIFWIDTH_RANGE_Dependency();
        notifyListener();
}};
protected WriteableStringPrivate  m_DIP4_MARK                     = new WriteableStringPrivate(this, "p_DIP4_MARK", "NONE");
protected WriteableStringPrivate  m_IGN_LVDSDPALOCK               = new WriteableStringPrivate(this, "p_IGN_LVDSDPALOCK", "0");
protected WriteableStringPrivate  m_EOPDAV                        = new WriteableStringPrivate(this, "pw_EOPDAV", "1");
protected WriteableStringPrivate  m_STATUS_MODE                   = new WriteableStringPrivate(this, "pw_STATUS_MODE", "0");
/**
 * Enabled only when CTLTYPE is not "FIXED". A value of "1" enables MAX_CALLEN and HBWR and clears
 * PROG_CALLEN.
 */
protected WriteableStringPrivate  m_ASYMM                         = new WriteableStringPrivate(this, "p_ASYMM_PORT", "0");
protected WriteableStringPrivate  m_PROG_CALLEN                   = new WriteableStringPrivate(this, "pw_PROG_CALLEN", "0");
protected WriteableStringPrivate  m_MAX_CALLEN                    = new WriteableStringPrivate(this, "p_MAX_CALLEN", "256", m_MAX_CALLEN_RANGE);
protected WriteableStringPrivate  m_SW_IF_EOP                     = new WriteableStringPrivate(this, "pw_SW_IF_EOP", "1");
/**
 * Forced to "0" and disabled for RX. For TX under FIXED control, Page3DependencyChecking enables
 * BURSTLIMIT only while this is "1".
 */
protected WriteableStringPrivate  m_BURSTLIMIT_EN                 = new WriteableStringPrivate(this, "p_BURSTLIMIT_EN", "0");
protected WriteableStringPrivate  m_IGN_BP                        = new WriteableStringPrivate(this, "pw_IGN_BP", "0");
protected WriteableStringPrivate  m_EXTSTAT                       = new WriteableStringPrivate(this, "pw_EXTSTAT", "0");
/**
 * For RX it is held at "1" and disabled unless EXTSTAT is "1".
 */
protected WriteableStringPrivate  m_SAFE_EXT_STATUS               = new WriteableStringPrivate(this, "p_safe_ext_status", "1");
protected WriteableStringPrivate  m_STAT_BYPASS                   = new WriteableStringPrivate(this, "pw_STAT_BYPASS", "0");
/**
 * Same mirror pattern as DPATHW, with two copies. FIFONBLOCKS_Dependency forces "4" in the TX
 * EADDR buffer mode.
 */
protected WriteableStringPrivate  m_FIFONBLOCKS                   = new WriteableStringPrivate(this, "p_FIFONBLOCKS", "4") {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
        m_FIFONBLOCKS_2.setValueSilent(strValue);
        m_FIFONBLOCKS_4.setValueSilent(strValue);

                if (!isInitializing)
                {

                }
    notifyListener();
  }
};

protected WriteableStringPrivate  m_FIFONBLOCKS_2                   = new FIFONBLOCKS_WriteableStringPrivate("p_FIFONBLOCKS_2", "4");
protected WriteableStringPrivate  m_FIFONBLOCKS_4                   = new FIFONBLOCKS_WriteableStringPrivate("p_FIFONBLOCKS_4", "4");

/**
 * Lower bound of AF's range: ATLIFWIDTH_RANGE_Dependency starts AF's steps at the current AE, so a
 * change to AE reruns it.
 */
protected WriteableIntegerPrivate m_AE                            = new WriteableIntegerPrivate(this, "pw_AE", 128, m_AE_RANGE) {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                ATLIFWIDTH_RANGE_Dependency();
                notifyListener();
}};
protected WriteableIntegerPrivate m_AF                            = new WriteableIntegerPrivate(this, "pw_AF", 256, m_AF_RANGE);
/**
 * The range is 1 to 256, so a stored "0" read during an edit-mode load becomes 256, and onFinish
 * turns 256 back into 0. An out-of-range value is dropped without a message and the old value
 * stays.
 */
protected WriteableIntegerPrivate m_ALPHA                         = new WriteableIntegerPrivate(this, "pw_ALPHA", 1, m_ALPHA_RANGE) {
public void setValue(String strValue) throws OutOfRangeException
{
	try
    {   // set it to the maximum value of 256 if we're coming out of file into edit mode
    	if (isInitializing && OBJBASE().getFlowManager().isEditMode() && strValue.equals("0")) strValue = "256";
    	super.setValue(strValue);
    }
    catch (OutOfRangeException e)
    {
    }
}
};
/**
 * Burst length. Its range is multiples of 16, or multiples of 32 when TXLITE is "0" with a 128-bit
 * path, and the MB1, MB2 and BURSTLIMIT ranges all step by it.
 */
protected WriteableIntegerPrivate m_BRSTLEN                       = new WriteableIntegerPrivate(this, "pw_BRSTLEN", 32, m_BRSTLEN_RANGE) {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                BRSTLEN_RANGE_Dependency();
                notifyListener();
}};
/**
 * Handled like ALPHA: a stored "0" loads as 256, onFinish stores 256 as 0, and range errors are
 * dropped silently.
 */
protected WriteableIntegerPrivate m_CALM                          = new WriteableIntegerPrivate(this, "pw_CALM", 1, m_CALM_RANGE) {
public void setValue(String strValue) throws OutOfRangeException
{
	try
    {   // set it to the maximum value of 256 if we're coming out of file into edit mode
    	if (isInitializing && OBJBASE().getFlowManager().isEditMode() && strValue.equals("0")) strValue = "256";
    	super.setValue(strValue);
    }
    catch (OutOfRangeException e)
    {
    }
}
};
/**
 * A rejected value is dropped without a message, keeping the old one. ATLIFWIDTH_RANGE_Dependency
 * resets an out-of-range FTH to the element width in bytes.
 */
protected WriteableIntegerPrivate m_FTH                           = new WriteableIntegerPrivate(this, "pw_FTH", 64, m_FTH_RANGE) {
public void setValue(String strValue) throws OutOfRangeException
{
    try
    {   
    	super.setValue(strValue);
    }
    catch (OutOfRangeException e)
    {
    }
 }
};
protected WriteableIntegerPrivate m_FTL                           = new WriteableIntegerPrivate(this, "pw_FTL", 64, m_FTL_RANGE);
/**
 * Range runs from 0 to 65535 in steps of 16.
 */
protected WriteableIntegerPrivate m_MAXT                          = new WriteableIntegerPrivate(this, "pw_MAXT", 4096, m_MAXT_RANGE);
/**
 * Reruns BRSTLEN_RANGE_Dependency because MB2's range ends at MB1.
 */
protected WriteableIntegerPrivate m_MB1                           = new WriteableIntegerPrivate(this, "pw_MB1", 32, m_MB1_RANGE) {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                BRSTLEN_RANGE_Dependency();
                notifyListener();
}};
protected WriteableIntegerPrivate m_MB2                           = new WriteableIntegerPrivate(this, "pw_MB2", 32, m_MB2_RANGE);
/**
 * Reruns BRSTLEN_RANGE_Dependency, which rebuilds the BURSTLIMIT range and resets this value to
 * the minimum if it falls outside it.
 */
protected WriteableIntegerPrivate m_BURSTLIMIT          = new WriteableIntegerPrivate(this, "pw_BURSTLIMIT", 128, m_BURSTLIMIT_RANGE) {
public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                BRSTLEN_RANGE_Dependency();
                notifyListener();
}};
/**
 * "FIXED" keeps CALM and the controls of the current direction enabled in Page3DependencyChecking;
 * any other value disables them and enables ASYMM.
 */
protected WriteableStringPrivate m_CTLTYPE                         = new WriteableStringPrivate(this, "pw_CTL_TYPE", "FIXED");
/**
 * The DIP2 thresholds serve TX and the DIP4 thresholds serve RX. onNotifyListener enables each
 * pair only for its direction, and all four ranges run from 1 to 15.
 */
protected WriteableIntegerPrivate m_DIP2_BAD                      = new WriteableIntegerPrivate(this, "pw_DIP2_BAD", 1, m_DIP2_BAD_RANGE);
protected WriteableIntegerPrivate m_DIP2_GOOD                     = new WriteableIntegerPrivate(this, "pw_DIP2_GOOD", 1, m_DIP2_GOOD_RANGE);
protected WriteableIntegerPrivate m_DIP4_BAD                      = new WriteableIntegerPrivate(this, "pw_DIP4_BAD", 2, m_DIP4_BAD_RANGE);
protected WriteableIntegerPrivate m_DIP4_GOOD                     = new WriteableIntegerPrivate(this, "pw_DIP4_GOOD", 4, m_DIP4_GOOD_RANGE);
/**
 * Enabled and kept only while ASYMM is "1"; otherwise it is cleared to "0".
 */
protected WriteableStringPrivate m_HBWR                          = new WriteableStringPrivate(this, "p_HBWR","0");
protected WriteableStringPrivate m_MEMPAR                          = new WriteableStringPrivate(this, "pw_MEMPAR","0");

// Panel Declarations
public Panel1     panel1;

/**
 * Creates the port handler and fills m_quartusDeviceMap, keyed by full family name with short
 * codes as values. onFinish reads the codes, checkFamilyValidity reads the keys, and
 * convertDeviceBackFromShortVersion maps codes back to keys.
 */
public PL4Model() {
         // Setup the Port handler
         m_wrapperPortHandler = new WrapperPortHandler();


      // Configure HashMap to convert between quartus param value & wizard WriteableStringPrivate value
      m_quartusDeviceMap.put("Cyclone","df_cyclone");
      m_quartusDeviceMap.put("Cyclone II","df_cycloneII");
      m_quartusDeviceMap.put("Cyclone III", "df_cycloneIII");
      m_quartusDeviceMap.put("Cyclone III LS", "df_tarpon");
      m_quartusDeviceMap.put("Cyclone IV E", "df_cycloneive");
      m_quartusDeviceMap.put("Cyclone IV GX", "df_stingray");
      m_quartusDeviceMap.put("Cyclone V", "df_cyclonev");
      m_quartusDeviceMap.put("HardCopy II", "df_hardcopy2");
      m_quartusDeviceMap.put("HardCopy III","df_hardcopy3");
      m_quartusDeviceMap.put("HardCopy IV", "df_hardcopy4");
      m_quartusDeviceMap.put("Stratix","df_stratix");
      m_quartusDeviceMap.put("Stratix GX","df_stratixGX");
      m_quartusDeviceMap.put("Stratix II","df_stratixII");
      m_quartusDeviceMap.put("Stratix II GX","df_stratixIIGX");
      m_quartusDeviceMap.put("Arria GX","df_stratixIIGXlite");
      m_quartusDeviceMap.put("Arria II GX", "df_piranha");
      m_quartusDeviceMap.put("Arria II GZ", "df_arriaiigz");
      m_quartusDeviceMap.put("Arria V", "df_arriav");
      m_quartusDeviceMap.put("Arria V GZ", "df_arriavgz");
      m_quartusDeviceMap.put("Stratix III", "df_stratixIII");
      m_quartusDeviceMap.put("Stratix IV", "df_stratixIV");
      m_quartusDeviceMap.put("Stratix V", "df_stratixV");
}


  /**
   * Thread entry that makes a full, non-fake tool call.
   */
  public void run() {

      System.out.println("run start");
      callALTLVDS(false);
      System.out.println("run stop");

  }

  /**
   * Static, so it is shared by every instance. While true, callALTLVDS returns at once and leaves
   * ALTLVDS_call_in_progress untouched.
   */
  public static boolean ALTLVDS_feature_postponed = false;

  /**
   * Runs the external generator in the tool's bin directory and reads the PLL frequency and period
   * back from the VHDL file it writes. With fake true it makes one call with fixed arguments and
   * cleans up. Otherwise it builds arguments from the model, retries with a corrected
   * INCLOCK_PERIOD while the tool reports a usable legal range, and then parses the file.
   */
  public void callALTLVDS(boolean fake)
  {

      if(ALTLVDS_feature_postponed)
      {
          return;
      }

      // Set before any work. While it is true, both calculate_ methods return stored values, so
      // setters fired during the call cannot replace the tool's results.
      ALTLVDS_call_in_progress = true;

      try
      {

          String quartus_bin = null;

          // a priori, the bin directory is in [quartusroot]/bin/
          // but if not, we try to search in [quartusroot]/bin64/

          quartus_bin = OBJBASE().getFlowManager().getQuartusRootDir()+File.separator+"bin"+File.separator;
          File quartus_bin_dir = new File(quartus_bin);

          // Falls back to bin64 only when bin is missing; the bin64 path is not checked for
          // existence.
          if (!quartus_bin_dir.exists()) {

                debug("Quartus bin directory doesn't exist, trying to find bin64 directory ...");
                quartus_bin = OBJBASE().getFlowManager().getQuartusRootDir()+File.separator+"bin64"+File.separator;
           }


          // Stays -1 until a call returns; exit code 2 is the case handled specially below.
          int result = -1;


          // we create an instance of ALTLVDS, through an ALTLVDS system call
          // this instance will "personalize" ALTLVDS component and come up with
          // PLL frequency and period values

          int deserialization_factor;
          int inclock_ps = 0;

          // All seven files live in the flow's output directory. Only vhdl_f is read; the other
          // six are just deleted before and after a call.
          File vhdl_f = new File(OBJBASE().getFlowManager().getOutputDirectory()+File.separator+"mw_temp_altlvds.vhd");
          File cmp_f = new File(OBJBASE().getFlowManager().getOutputDirectory()+File.separator+"mw_temp_altlvds.cmp");
          File ppf_f = new File(OBJBASE().getFlowManager().getOutputDirectory()+File.separator+"mw_temp_altlvds.ppf");
          File qip_f = new File(OBJBASE().getFlowManager().getOutputDirectory()+File.separator+"mw_temp_altlvds.qip");
          File bsf_f = new File(OBJBASE().getFlowManager().getOutputDirectory()+File.separator+"mw_temp_altlvds.bsf");
          File inc_f = new File(OBJBASE().getFlowManager().getOutputDirectory()+File.separator+"mw_temp_altlvds.inc");
          File inst_f = new File(OBJBASE().getFlowManager().getOutputDirectory()+File.separator+"mw_temp_altlvds_inst.vhd");

          // first we delete from a previous run

          if(vhdl_f.exists())
          {
                // Removing leftovers from an earlier run keeps the wait for vhdl_f below from
                // accepting an old file.
                debug("ALTLVDS VHDL file delete..."+vhdl_f.delete());
          }

          if(cmp_f.exists())
          {
              debug("ALTLVDS CMP file delete..."+cmp_f.delete());
          }

          if(ppf_f.exists())
          {
                debug("ALTLVDS PPF file delete..."+ppf_f.delete());
          }

          if(qip_f.exists())
          {
                debug("ALTLVDS QIP file delete..."+qip_f.delete());
          }

          if(bsf_f.exists())
          {
                debug("ALTLVDS BSF file delete..."+bsf_f.delete());
          }

          if(inc_f.exists())
          {
                debug("ALTLVDS INC file delete..."+inc_f.delete());
          }

          if(inst_f.exists())
          {
                debug("ALTLVDS INST file delete..."+inst_f.delete());
          }


          new File(OBJBASE().getFlowManager().getFlowDirectory());

          // One call with fixed arguments, made by createDerivedPrivates at start-up. Its result
          // is ignored and the files are removed afterwards.
          if (fake == true) {

                    // and here we call q2:

                    try {
                        // Runs in the output directory; any exception is reported and the cleanup
                        // still follows.
                        result = OBJBASE().getFlowManager().runThreadedSystemCommand
              ( quartus_bin+
              "qmegawiz module=altlvds_tx -silent "+
                              "OUTPUT_DATA_RATE=500 "+
                              "INCLOCK_PERIOD=32000 "+
                              "DESERIALIZATION_FACTOR=4 "+
                              "NUMBER_OF_CHANNELS=1 "+
                              "INTENDED_DEVICE_FAMILY=\"Stratix IV\" "+
                              "LOCKDOWN_EXCL=INPUT_FREQ "+
                              vhdl_f.getPath(),
              new File(OBJBASE().getFlowManager().getOutputDirectory()), null, true);
                    }
                    catch(Exception e)
                    {
                           System.out.println("ERROR caught: the dummy call to ALTLVDS at initialisation time failed.");
                    }

                    // and here we clean up the temp files..
                    debug("ALTLVDS VHDL file delete..."+vhdl_f.delete());


                    debug("ALTLVDS CMP file delete..."+cmp_f.delete());


                    debug("ALTLVDS PPF file delete..."+ppf_f.delete());


                    debug("ALTLVDS QIP file delete..."+qip_f.delete());


                    debug("ALTLVDS BSF file delete..."+bsf_f.delete());


                    debug("ALTLVDS INC file delete..."+inc_f.delete());


                    debug("ALTLVDS INST file delete..."+inst_f.delete());

                    // This early return skips the reset at the end of the method, so the flag is
                    // cleared here.
                    ALTLVDS_call_in_progress = false;

                    return;

          }

          {
                deserialization_factor = 8;
                // A 32-bit path selects factor 2 and a 64-bit path factor 4; every other width
                // passes 8 to the tool. This matches calculate_PLL_INPUT_PERIOD_NS, which uses 2, 4
                // or 8 for 32, 64 or 128.
                if(Integer.parseInt(m_DPATHW_32.getValue())==32) deserialization_factor = 2;
                if(Integer.parseInt(m_DPATHW_64.getValue())==64) deserialization_factor = 4;
                // DRATE and the family are read once, before the loop; only inclock_ps changes
                // between attempts.
                int drate = Integer.parseInt(m_DRATE.getValue());

                // clear the flag briefly so the period is actually computed
                ALTLVDS_call_in_progress = false;
                // Example: DRATE 800 with a 64-bit path gives 5.0 ns, so inclock_ps is 5000.
                inclock_ps = (int)(this.calculate_PLL_INPUT_PERIOD_NS()*1000.0);
                ALTLVDS_call_in_progress = true;

                String device_family = m_FAMILY.getValue();

                // keep calling the tool as long as it reports a legal range
                // for INCLOCK_PERIOD from which a nearby value can be taken
                boolean gui_show_up = false;

                // Each pass runs the tool once. A pass that finds a legal INCLOCK_PERIOD within 9
                // ps of the current one leaves gui_show_up false and repeats with that value.
                while(!gui_show_up)
                {
                        // one argument each, so that a family name with a space stays whole
                        String[] command = { quartus_bin+"qmegawiz", "module=altlvds_tx",
                        "OUTPUT_DATA_RATE="+drate,
                        "INCLOCK_PERIOD="+inclock_ps,
                        "DESERIALIZATION_FACTOR="+deserialization_factor,
                        "NUMBER_OF_CHANNELS=18",
                        "OUTCLOCK_DIVIDE_BY=2",
                        "INTENDED_DEVICE_FAMILY="+device_family,
                        "LOCKDOWN_EXCL=INPUT_FREQ",
                        vhdl_f.getPath() };

                        debug("command="+Arrays.asList(command));

                        Process p;
                        p = new ProcessBuilder(command).redirectErrorStream(true).start();

                        // the output is read to its end before waiting, so a full pipe cannot stall the tool
                        StringBuffer output = new StringBuffer();
                        BufferedReader buf_reader_i = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        String line_i = null;
                        while ((line_i = buf_reader_i.readLine()) != null) output.append(line_i).append('\n');
                        p.waitFor();
                        result = p.exitValue();

                        // An exit code other than 2 ends the loop at once. Code 2 ends it too
                        // unless the output holds a legal-range line with a value near the period.
                        if(result != 2)
                        {
                              gui_show_up = true;
                        }
                        else
                        {
                              gui_show_up = true;

                              // search the output for a legal range message

                              buf_reader_i = new BufferedReader(new StringReader(output.toString()));

                              while ((line_i = buf_reader_i.readLine()) != null) {
                                    // Each line holding the marker resets gui_show_up, so the last
                                    // such line decides whether another pass runs.
                                    if(line_i.indexOf("The legal value (or range) is ")!=-1)
                                    {
                                          // ok, here we fetched the legal range
                                          gui_show_up = false;


                                          // 30 is the length of the marker, so the substring is
                                          // just the range text, which is then split on "|".
                                          String legal_range = line_i.substring(line_i.indexOf("The legal value (or range) is ")+30);
                                          debug("ALTLVAD wrong value, here is the legal range: "+legal_range);


                                          // Tokens are tried in order until one matches. A token
                                          // that is not an integer throws, is printed, and the
                                          // next token is tried.
                                          StringTokenizer st = new StringTokenizer(legal_range,"|");
                                          boolean legal_value_found = false;
                                          while(st.hasMoreTokens() && (!legal_value_found))
                                          {
                                                try {
                                                int legal_value = Integer.parseInt(st.nextToken());
                                                // For each token the distance grows from 1 to 9, and
                                                // the first token in reach wins. For example, 5000
                                                // with "4996|5003" becomes 4996 from the first token
                                                // even though 5003 is nearer.
                                                int plusminus = 1;

                                                // on first pass we try +1 -1
                                                // on second, +2 -2, etc.

                                                while(plusminus<10 && !legal_value_found)
                                                {

                                                      // try +
                                                      if((inclock_ps+plusminus)==legal_value)
                                                      {
                                                            inclock_ps = inclock_ps+plusminus;
                                                            legal_value_found = true;
                                                      }

                                                      // and try -
                                                      if((inclock_ps-plusminus)==legal_value)
                                                      {
                                                            inclock_ps = inclock_ps-plusminus;
                                                            legal_value_found = true;
                                                      }

                                                      plusminus++;

                                                }


                                                if(legal_value_found) {
                                                      debug("ALTLVAD right value found="+inclock_ps);
                                                }


                                                }
                                                catch(Exception e)
                                                {
                                                      e.printStackTrace();
                                                }

                                          }
                                          // No token was in reach, so the loop stops and an exit
                                          // code of 2 leads to the cancel path below.
                                          if(!legal_value_found) gui_show_up = true;
                                    }

                              }

                        }

              }



              // now that we processed the final result of the ALTLVDS call

              debug("ALTLVDS final call result"+result);

              // Exit code 2 after the loop means no acceptable period was found, so the stored PLL
              // values stay.
              if(result == 2)
              {

                    // nothing was updated, so cancel; set m_PLLINPUTFREQ anew
                    // to make sure all listeners are triggered

                    debug("CANCEL ALTLVDS, no update");

                    // Writes the current frequency back through its setter, whose "-1" first step
                    // makes the listeners fire even though the value is unchanged.
                    m_PLLINPUTFREQ.setValue(""+Double.parseDouble(this.m_PLLINPUTFREQ.getValue()));
                    ALTLVDS_call_in_progress = false;
                    return;
              }

              // wait up to 10 seconds for the generated file
              System.out.print("Wait...");

              double time = 0;
              double time_step = 0.25;
              // Polls every 0.25 s for at most 10 s, which is 40 checks. If the file never
              // appears, the FileReader below throws FileNotFoundException and the outer catch
              // handles it.
              while(!vhdl_f.exists() && (time < 10.0))
              {
                    Thread.sleep((int)(time_step * 1000.0));
                    time += time_step;
              }

              System.out.println("OK ("+time+"s)");

              BufferedReader input =  null;
              input = new BufferedReader( new FileReader(vhdl_f) );
              String line = null;
              // "error" remains when no line matches, so Double.parseDouble below throws and
              // neither PLL value is updated.
              String PLL_Freq_raw = "error";
              String PLL_Period_raw = "error";

              // Each value is the text between the first two double quotes on a line holding the
              // key; a later matching line overwrites an earlier one.
              while (( line = input.readLine()) != null){

                if (line.indexOf("CNX_PLL_FREQ")!=-1)
                {
                      System.out.println("bmw line" + line);
                      PLL_Freq_raw = line.substring(line.indexOf('"')+1,line.indexOf('"',line.indexOf('"')+1));
                      System.out.println("bmw PLL_Freq_raw" + PLL_Freq_raw);
                }

                if (line.indexOf("CNX_PLL_PERIOD")!=-1)
                {
                      System.out.println("bmw line" + line);
                      PLL_Period_raw = line.substring(line.indexOf('"')+1,line.indexOf('"',line.indexOf('"')+1));
                      System.out.println("bmw PLL_Freq_raw" + PLL_Period_raw);
                }

            }
              input.close();

              debug("ALTLVDS VHDL file delete..."+vhdl_f.delete());
              debug("ALTLVDS CMP file delete..."+cmp_f.delete());
              debug("ALTLVDS PPF file delete..."+ppf_f.delete());
              debug("ALTLVDS QIP file delete..."+qip_f.delete());
              debug("ALTLVDS BSF file delete..."+bsf_f.delete());
              debug("ALTLVDS INC file delete..."+inc_f.delete());
              debug("ALTLVDS INST file delete..."+inst_f.delete());

              System.out.println("value received from ALTLVDS GUI new_pllfreq="+Double.parseDouble(PLL_Freq_raw));

              // The period is set before the frequency, the same order the setters use elsewhere.
              m_PLLINPUTPERIOD.setValue(""+Double.parseDouble(PLL_Period_raw));
              m_PLLINPUTFREQ.setValue(""+Double.parseDouble(PLL_Freq_raw));

        }
      }
    catch(Exception e)
          {
                // Failures of process start, file reading or number parsing all end here, and the
                // flag is still cleared below.
                e.printStackTrace();
          }

      ALTLVDS_call_in_progress = false;


  }

  /**
   * Read by both calculate_ methods; callALTLVDS is the only code that sets it.
   */
  public boolean ALTLVDS_call_in_progress = false;

  /**
   * Returns DRATE divided by a factor of 2, 4 or 8, chosen by which width mirror matches; 800 with
   * a 64-bit path gives 200.0. RX gives 1.0. While a tool call runs, or during an edit-mode load,
   * it returns the stored m_PLLINPUTFREQ so restored or tool-supplied values survive.
   */
  public double calculate_PLL_INPUT_FREQ_MHZ()
  {
      double result=1.0;

      if(!ALTLVDS_call_in_progress && ( (!isInitializing) || !(this.OBJBASE().getFlowManager().isEditMode()) ))
      {

     if (m_DFLOW.getValue().equals("RX")) {return result;}

      int data_width_128i,data_width_64i,data_width_32i,drate_i;
      data_width_128i = Integer.parseInt(m_DPATHW_128.getValue());
      data_width_64i = Integer.parseInt(m_DPATHW_64.getValue());
      data_width_32i = Integer.parseInt(m_DPATHW_32.getValue());
      drate_i = Integer.parseInt(m_DRATE.getValue());

        // If no mirror matches its width, the result stays 1.0.
        if(data_width_32i==32) result = drate_i/2.0;
        else if(data_width_64i==64) result = drate_i/4.0;
        else if(data_width_128i==128) result = drate_i/8.0;

        debug("calculate_PLL_INPUT_FREQUENCY "+result);

      }
      else
      {
      double current_value = Double.parseDouble( m_PLLINPUTFREQ.getValue());

      debug("calculate_PLL_INPUT_FREQUENCY stopped because ALTLVDS_call_in_progress="+ALTLVDS_call_in_progress+
          " isInitializing="+isInitializing+" editmode="+this.OBJBASE().getFlowManager().isEditMode()+" (current_value="+current_value+")");

      result = current_value;
      }

    return result;
  }


  /**
   * Computes inclock_ps = round(1,000,000 × factor / DRATE) and returns it divided by 1000, in ns.
   * Example: DRATE 800 with factor 4 gives 5000 ps, so 5.0 ns. It uses the same freeze condition
   * and RX shortcut as calculate_PLL_INPUT_FREQ_MHZ.
   */
  public double calculate_PLL_INPUT_PERIOD_NS()
  {

  double result=1.0;

  if(!ALTLVDS_call_in_progress && ( (!isInitializing) || !(this.OBJBASE().getFlowManager().isEditMode()) ))
  {

    if (m_DFLOW.getValue().equals("RX")) {return result;}

      int deserialization_factor_i, inclock_ps_i;
      int data_width_128i, data_width_64i ,data_width_32i, drate_i; 

      // Stays 1 if no mirror matches, which gives 1,000,000/DRATE ps.
      deserialization_factor_i=1;
      data_width_128i = Integer.parseInt(m_DPATHW_128.getValue());
      data_width_64i = Integer.parseInt(m_DPATHW_64.getValue());
      data_width_32i = Integer.parseInt(m_DPATHW_32.getValue());
      debug("32 64 128:"+data_width_32i+" "+data_width_64i+" "+ data_width_128i);
        
      if(data_width_32i==32) deserialization_factor_i = 2;
      else if(data_width_64i==64) deserialization_factor_i = 4;
      else if(data_width_128i==128) deserialization_factor_i = 8;
        drate_i = Integer.parseInt(m_DRATE.getValue());
      // Rounding example: DRATE 622 with factor 4 gives 4,000,000/622 = 6430.87, which rounds to
      // 6431 ps and returns 6.431 ns.
      inclock_ps_i = (int)Math.round( (1000.0*1000.0*deserialization_factor_i)/drate_i );
        debug("inclock_ps_i "+inclock_ps_i);
      result = inclock_ps_i/1000.0;

        debug("calculate_PLL_INPUT_PERIOD_NS "+result);

      }
      else
      {
      double current_value = Double.parseDouble(m_PLLINPUTPERIOD.getValue());

      debug("calculate_PLL_INPUT_PERIOD stopped because ALTLVDS_call_in_progress="+ALTLVDS_call_in_progress+
          " isInitializing="+isInitializing+" editmode="+this.OBJBASE().getFlowManager().isEditMode()+" (current_value="+current_value+")");

      result = current_value;
      }

      return result;

  }

    /**
     * Rebuilds all derived state on each notification: messages from scratch, the family flags,
     * the enable states for the current direction, and then the dependency methods. The order
     * matters, because later checks read widths and values that earlier ones may have clamped.
     */
    protected void onNotifyListener() {
        // Clear message list
        m_messageList.clear();

        // Initialize boolean variables
        STRATIX_FAMILY = CYCLONE_FAMILY
            = STRATIXII = STRATIXIII = STRATIXIV = STRATIXV
            = ARRIAIIGX = ARRIAIIGZ  = ARRIAGX = ARRIAV = ARRIAVGZ = false;
        DPA_FRIENDLY = false;

        // setFamilyBooleans only ever sets flags to true, which is why they are all cleared just
        // above.
        setFamilyBooleans();
        // TX: disables the RX-only controls and enables the TX burst and threshold controls.
        // Page3DependencyChecking refines several of these again later in this pass.
        if (m_DFLOW.getValue().equals("TX")) {
                        m_DIP4_MARK.disable();
                        m_EOPDAV.disable();
                        // Cleared as well as disabled, so a TX setup never keeps a "1" left from
                        // an RX choice.
                        m_IGN_LVDSDPALOCK.disable(); m_IGN_LVDSDPALOCK.setValueSilent("0");
                        m_EXTSTAT.disable();
                        m_SAFE_EXT_STATUS.disable();
                        m_STATUS_MODE.enable();
                        m_BRSTLEN.enable();
                        m_MB1.enable();
                        m_MB2.enable();
                        m_MAXT.enable();
                        m_ALPHA.enable();
                        m_DIP2_BAD.enable();
                        m_DIP2_GOOD.enable();
                        m_FTH.enable();
            // A 32-bit TX path forces TXLITE to "0", which keeps the internal width at the
            // datapath width.
            if (m_DPATHW.getValue().equals("32")) {
                m_TXLITE.disable();
                m_TXLITE.setValueSilent("0");
                                }
            else
                m_TXLITE.enable();
            // SEPFIFO forces IGN_BP on and locks it.
            if (m_FIFOCFG.getValue().equals("SEPFIFO")) {
                                m_IGN_BP.setValueSilent("1");
                                m_IGN_BP.disable();
            }
            else
                                m_IGN_BP.enable();
            // EADDR clears SW_IF_EOP and disables MB1 and MB2; Page3DependencyChecking applies the
            // same MB rule under FIXED control.
            if (m_FIFOCFG.getValue().equals("EADDR")) {
                m_SW_IF_EOP.setValueSilent("0");
                m_SW_IF_EOP.disable();
                m_MB1.disable();
                m_MB2.disable();
            }
            else
                m_SW_IF_EOP.enable();

                        m_BURSTLIMIT_EN.enable();
                        m_BURSTLIMIT.enable();
            m_FTL.disable();
            m_AE.disable();
            m_AF.disable();
            m_DIP4_BAD.disable();
            m_DIP4_GOOD.disable();
                        m_STATUS_MODE.enable();
        }
         else {
                //code for RX goes here
                m_DIP4_MARK.enable();
                // RX: the reverse of the TX block, enabling FTL, AE, AF and the DIP4 thresholds.
                m_TXLITE.disable();
                m_STATUS_MODE.disable();
            m_BRSTLEN.disable();
            m_MB1.disable();
            m_MB2.disable();
            m_BURSTLIMIT.disable();
            m_MAXT.disable();
            m_ALPHA.disable();
            m_DIP2_BAD.disable();
            m_DIP2_GOOD.disable();
            m_FTH.disable();
            m_STATUS_MODE.disable();
            m_FTL.enable();
            m_AE.enable();
            m_AF.enable();
            m_DIP4_BAD.enable();
            m_DIP4_GOOD.enable();

            // IGN_LVDSDPALOCK is editable only with DPA on for the first family group. With DPA on
            // for the second group it is forced to "1"; otherwise it is forced to "0".
            if (  m_DPA.getValue().equals("1")
                && ( m_FAMILY.getValue().equals("Stratix II")
                    ||m_FAMILY.getValue().equals("HardCopy II")
                    ||m_FAMILY.getValue().equals("Stratix II GX")
                    ||m_FAMILY.getValue().equals("Arria GX")
                    ) ) {
        m_IGN_LVDSDPALOCK.enable();
      }
      else if(   m_DPA.getValue().equals("1")
            &&
            (
                    m_FAMILY.getValue().equals("Stratix III")
                 || m_FAMILY.getValue().equals("HardCopy III")
                 || m_FAMILY.getValue().equals("Arria II GX")
                 || m_FAMILY.getValue().equals("Arria II GZ")
                    || m_FAMILY.getValue().equals("Arria V")
                    || m_FAMILY.getValue().equals("Arria V GZ")
                    || m_FAMILY.getValue().equals("Stratix IV")
                    || m_FAMILY.getValue().equals("Stratix V")
                    || m_FAMILY.getValue().equals("HardCopy IV")
                   )
              )
      {
        m_IGN_LVDSDPALOCK.disable();
        m_IGN_LVDSDPALOCK.setValueSilent("1");
      }
      else {
        m_IGN_LVDSDPALOCK.disable();
        m_IGN_LVDSDPALOCK.setValueSilent("0");
      }

            // A value of "1" always adds a warning, worded by whether the family is in the second
            // group.
            if (m_IGN_LVDSDPALOCK.getValue().equals("1")) {
                                if (m_FAMILY.getValue().equals("Stratix III")||
                                        m_FAMILY.getValue().equals("HardCopy III")||
                                        m_FAMILY.getValue().equals("Arria II GX")  ||
                                        m_FAMILY.getValue().equals("Arria II GZ")  ||
                                        m_FAMILY.getValue().equals("Arria V")  ||
                                        m_FAMILY.getValue().equals("Arria V GZ")  ||
                                        m_FAMILY.getValue().equals("Stratix IV")  ||
                                        m_FAMILY.getValue().equals("Stratix V") ||
                                        m_FAMILY.getValue().equals("HardCopy IV") ) {
                                        m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" + "messages").getString("IGN_LVDSDPALOCK_NEWFAM_WARN"));
                                } else {
                                        m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" + "messages").getString("IGN_LVDSDPALOCK_WARN"));
                                }
            }

            m_EOPDAV.enable();
            // SEPFIFO clears EXTSTAT, and SAFE_EXT_STATUS is editable only while EXTSTAT is "1";
            // otherwise it is held at "1".
            if (m_FIFOCFG.getValue().equals("SEPFIFO")) {
                                m_EXTSTAT.disable();
                m_EXTSTAT.setValueSilent("0");
                        }
            else
                m_EXTSTAT.enable();
            if (m_EXTSTAT.getValue().equals("1"))
                m_SAFE_EXT_STATUS.enable();
            else {
                m_SAFE_EXT_STATUS.setValueSilent("1");
                m_SAFE_EXT_STATUS.disable();
            }

                        // RX does not use these TX options, so they are cleared and disabled.
                        m_IGN_BP.setValueSilent("0");
                        m_IGN_BP.disable();
                        m_SW_IF_EOP.setValueSilent("0");
                        m_SW_IF_EOP.disable();
        m_BURSTLIMIT_EN.setValueSilent("0");
        m_BURSTLIMIT_EN.disable();
        }


        // The STATEDGE choice is locked while PROG_STATEDGE is "1".
        if(m_PROG_STATEDGE.getValue().equals("1")) m_STATEDGE.disable();
        else m_STATEDGE.enable();


        //Put in some hacky order for when models initialize and need up be in appropriate orders from getting file contents
        DPA_Dependency();
        // DPA_Dependency runs first because DRATE's upper limit depends on the DPA setting. DRATE
        // is then clamped before DPATHW_Dependency reads it, and DPATHW is settled before the
        // ATLIFWIDTH and buffer checks.
        DRATE_Dependency();
        DPATHW_Dependency();
        NPORTS_Dependency();
        // A range error from forcing ATLIFWIDTH is ignored so the remaining checks still run.
        try{ATLIFWIDTH_Dependency();} catch (OutOfRangeException e){};
        // Burst ranges are recomputed only for TX; for RX the ranges stay as last set.
        if (m_DFLOW.getValue().equals("TX")) BRSTLEN_RANGE_Dependency();
        ATLIFWIDTH_RANGE_Dependency();
        FIFONBLOCKS_Dependency();
        Page3DependencyChecking(); // placed before ATLFIFO to enforce changeover on firing of onNotifyListener
        // Runs late so its buffer note reflects the widths, FTH and BRSTLEN after clamping. Each
        // pass adds exactly one NOTE line.
        ATLFIFO_CAPACITY_DependencyChecking();
        if (panel1 != null) panel1.updateShowHideRules();
    }

    public java.util.Vector getModelMessages() {
        // Returns the live list, not a copy; it is cleared at the start of every onNotifyListener
        // pass.
        return m_messageList;
    }

        public boolean canFinish() {
         return boolCanFinish;
        }

        /**
         * Public entry to enableNotifications; onFinish leaves notifications disabled.
         */
        public void bm_enableNotifications() {
		enableNotifications();
	}

    /**
     * Converts values to their stored forms. ALPHA and CALM at 256 go back to 0, the family name
     * becomes its short code from m_quartusDeviceMap, and the HDL language follows the
     * simgen_enable "language" private. All writes are silent, and notifications stay disabled
     * afterwards.
     */
    public void onFinish() {
            // switch a variable delay of 256 back to 0
	    try {
	    	int alpha_val = m_ALPHA.getIntegerValue();
	    	if (alpha_val == 256) {
	    		m_ALPHA.setValueSilent(0);
	    	}
	    }
	    catch (NumberFormatException e) {}
	    try {
	    	int calm_val = m_CALM.getIntegerValue();
	    	if (calm_val == 256) {
	    		m_CALM.setValueSilent(0);
	    	}
	    }
	    catch (NumberFormatException e) {}
        // HashMap.get returns null for a family that is not a map key, and that null is what gets
        // stored.
        String m_device_family = (String) m_quartusDeviceMap.get(m_FAMILY.getValue());
        m_FAMILY.setValueSilent(m_device_family);
                // Fix up the Verilog/VHDL setting

                try {
                    // A null anywhere along this chain is caught and printed, leaving
                    // m_cbx_hdl_language unchanged.
                    NetlistPrivate hdl_language = ((OBJBASE().getNetlist().getPrivateSection()).getPluginPrivateSection("simgen_enable")).getPrivate("language");
                    if (hdl_language != null) {
                        // matches is a whole-string regex test, so only "vhdl" in any case selects
                        // VHDL; any other language gives verilog.
                        if (hdl_language.getValue().toLowerCase().matches("vhdl")) {
                            m_cbx_hdl_language.setValueSilent("vhdl");
                        }
                        else {
                            m_cbx_hdl_language.setValueSilent("verilog");
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (EntryNotFoundException e) {
                    e.printStackTrace();
                }
                finishButtonPressed = true;

   disableNotifications();
    }

    /**
     * Restores the values saved by ModelUtils.saveCancellationValues at the end of serialize, then
     * runs a full notification pass so ranges and enable states match them.
     */
    public void rollBack() {

            ModelUtils.restoreParameterState(m_baseModelPrivates.getPrivates());
            notifyListener();
    }

    /**
     * Sets the burst and threshold ranges before the base class builds derived privates, so
     * BRSTLEN, MB1, MB2, BURSTLIMIT, FTH, FTL, AE and AF already hold in-range values. It then
     * stores the netlist top and makes the fake tool call.
     */
    protected void createDerivedPrivates() throws Exception
    {
        System.err.println("NOW creating derived privates...");
        BRSTLEN_RANGE_Dependency();
        ATLIFWIDTH_RANGE_Dependency();
        super.createDerivedPrivates();

        String sz_iptb_top  = OBJBASE().getFlowManager().getNetlistTop();
        m_iptb_top.setValueSilent(sz_iptb_top);

        // dummy call to ALTLVDS at initialisation time
        callALTLVDS(true);



    }

    /**
     * Reverse lookup of m_quartusDeviceMap: returns the key whose value equals strFAMILY, or the
     * default when none does. Passing the code onFinish stored for a family returns that family's
     * full name, which is the form m_FAMILY's range accepts.
     */
    protected String convertDeviceBackFromShortVersion(String strFAMILY) {
        String strNewDevice = "Stratix IV";
        System.err.print("Got value in convertedDeviceBackFromShortVersion: " + strFAMILY);
        if (m_quartusDeviceMap.containsValue(strFAMILY))
        {
            System.err.println("device map does contain" + strFAMILY);
            Iterator m_deviceItr = m_quartusDeviceMap.keySet().iterator();
            while (m_deviceItr.hasNext()) {
                        String strNextDevice = (String) m_deviceItr.next();
                        String deviceVal = (String) m_quartusDeviceMap.get(strNextDevice);
                        System.err.println("checking if" + deviceVal + " equals " + strFAMILY);
                   if (deviceVal.equals(strFAMILY)){
                        strNewDevice = strNextDevice;
                        System.err.println("Setting device to strNextDevice:" + strNextDevice);
                        break;
                      }
                }
            }
        return strNewDevice;
    }


  /**
   * Loads or saves through the base class with isInitializing true and notifications on. Outside
   * edit mode it reads the "devicefamily" private, falls back to the default name if that is not a
   * map key, and applies that family's defaults when it differs from the wizard's value. Then it
   * runs one pass, clears isInitializing and saves the rollBack snapshot.
   */
  public void serialize(
    UserDataInterface  udi,
    byte              action,
    SharedObjectsInterface obj)
    throws Exception
  {
    isInitializing = true;
    System.err.println("NOW serializing...");
        enableNotifications();
        super.serialize(udi, action, obj);

    if(!OBJBASE().getFlowManager().isEditMode())
    {
        try {

            String quartus_device_family = m_netlist.getPrivateSection().getPrivate("devicefamily").getValue();
            System.err.println("MSG PL4Model-01: Setting device family to " + quartus_device_family);
            try{
                // Throws for any name that is not a map key, which sends control to the fallback
                // below.
                checkFamilyValidity(quartus_device_family);
               }
            catch(Exception e)
            {
                debug("Found unknown device family from quartus, now setting to Stratix IV");
                quartus_device_family = "Stratix IV";
            }
            String wiz_device_family = m_FAMILY.getValue();
            // The comparison ignores case, so a name differing only in case keeps the wizard's
            // current settings.
            if (!quartus_device_family.equalsIgnoreCase(wiz_device_family))
            {
                // Notifications are off while the chained setters in setDefaultsBasedOnFamily run;
                // a single pass runs after the load.
                disableNotifications();
                setDefaultsBasedOnFamily(quartus_device_family);
                enableNotifications();
            }

        }

        catch(Exception e)
        {
            debug("caught exception trying to get device family from quartus....");
        }
    }

    // Action 1 also writes the family into the simgen plugin section.
    if (1 == action) {

            ((NetlistWriteablePrivateInterface) (m_netlist.getPrivateSection().getPluginPrivateSection("simgen"))).addModifyPrivate(new NetlistPrivate("family",m_FAMILY.getValue(),null,(short)3));

        }
        notifyListener();
        // Cleared only after this pass, so in edit mode any PLL recalculation the pass triggers
        // keeps the loaded values.
        isInitializing = false;
        debug("done serializing");
    
        NetlistPrivate[] m_modelPrivates = m_baseModelPrivates.getPrivates();
        // Taken after the pass, so rollBack restores the reconciled values and not the raw file
        // contents.
        ModelUtils.saveCancellationValues(m_modelPrivates);
    }


  // throws exception if not a valid family from m_quartusDeviceMap
  protected void checkFamilyValidity(String m_device) throws Exception {
        // Only keys are accepted, so a short code from the map's values is rejected.
        if (m_quartusDeviceMap.containsKey(m_device)) {
        } else {
                throw new Exception("Device not found...using default");
        }
  }





    /**
     * Mirror for one width option: a set is forwarded to m_DPATHW, whose override writes all three
     * mirrors silently, and m_DPATHW's range error is dropped.
     */
    class DPATHW_WriteableStringPrivate extends WriteableStringPrivate {
          DPATHW_WriteableStringPrivate(String name, String value) {
                super(PL4Model.this, name, value);
          }

          public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                try{m_DPATHW.setValue(strValue);}
                catch (OutOfRangeException e){};
          }
    }

    /**
     * Same forwarding pattern for the two FIFONBLOCKS options.
     */
    class FIFONBLOCKS_WriteableStringPrivate extends WriteableStringPrivate {
          FIFONBLOCKS_WriteableStringPrivate(String name, String value) {
                super(PL4Model.this, name, value);
          }

          public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                try{m_FIFONBLOCKS.setValue(strValue);}
                catch (OutOfRangeException e){};
          }
    }

    /**
     * Same forwarding pattern for the three ATLIFWIDTH options.
     */
    class ATLIFWIDTH_WriteableStringPrivate extends WriteableStringPrivate {
          ATLIFWIDTH_WriteableStringPrivate(String name, String value) {
                super(PL4Model.this, name, value);
          }

          public void setValue(String strValue) throws OutOfRangeException {
                super.setValue(strValue);
                try{m_ATLIFWIDTH.setValue(strValue);}
                catch (OutOfRangeException e){};
          }
    }
    /**
     * Same forwarding pattern for m_FAMILY, except that m_FAMILY's OutOfRangeException is not
     * caught here.
     */
    class FAMILY_WriteableStringPrivate extends WriteableStringPrivate {
        FAMILY_WriteableStringPrivate(String name, String value) {
            super(PL4Model.this, name, value);
        }

        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            m_FAMILY.setValue(strValue);
        }
  }


    /**
     * Writes every diagnostic to standard error, with no level or switch.
     */
    private void debug(String error_msg)
    {
    	System.err.println(error_msg);

    }

  /**
   * Applies group defaults for DPATHW, ATLIFWIDTH, DRATE and DPA and sets the family. Names are
   * compared ignoring case, and an unknown name changes nothing. A range error stops the remaining
   * settings of that group.
   */
  protected void setDefaultsBasedOnFamily(String m_device_family) {
        // Determine what defaults need to be reset based on device family
        if (    m_device_family.equalsIgnoreCase("Cyclone")   || m_device_family.equalsIgnoreCase("Cyclone II") ||
                        m_device_family.equalsIgnoreCase("Cyclone III") || m_device_family.equalsIgnoreCase("Cyclone III LS") ||
                        m_device_family.equalsIgnoreCase("Cyclone IV E") || m_device_family.equalsIgnoreCase("Cyclone IV GX") ||
                        m_device_family.equalsIgnoreCase("Cyclone V"))
        {
                try {
                                // The width is set before DRATE, so the PLL values recomputed by
                                // the DRATE setter already use the new width.
                                m_DPATHW.setValue("32");
                                m_ATLIFWIDTH.setValue("32");
                                // 175 is at or below 250, so DPATHW_Dependency will keep the
                                // 32-bit path this group sets; 175 also falls inside that group's
                                // 100 to 622 window.
                                m_DRATE.setValue(175);
                                m_FAMILY.setValue(m_device_family);
                                m_DPA.setValue("0");
                } catch (OutOfRangeException oor) {};
        }
        else if (m_device_family.equalsIgnoreCase("Stratix") || m_device_family.equalsIgnoreCase("Stratix GX"))
        {
                try {
                                m_DPATHW.setValue("128");
                                m_ATLIFWIDTH.setValue("128");
                                // 800 with a 128-bit path lies inside the DRATE window that
                                // DRATE_Dependency allows for the non-CYCLONE_FAMILY case.
                                m_DRATE.setValue(800);
                                m_FAMILY.setValue(m_device_family);
                                m_DPA.setValue("0");
                } catch (OutOfRangeException oor) {};
        }
        else if (m_device_family.equalsIgnoreCase("Stratix II") ||
                        m_device_family.equalsIgnoreCase("HardCopy II") ||
                        m_device_family.equalsIgnoreCase("Stratix II GX") ||
                        m_device_family.equalsIgnoreCase("Arria GX") ||
                        m_device_family.equalsIgnoreCase("Stratix III") ||
                        m_device_family.equalsIgnoreCase("HardCopy III") ||
                        m_device_family.equalsIgnoreCase("Arria II GX") ||
                        m_device_family.equalsIgnoreCase("Arria II GZ") ||
                        m_device_family.equalsIgnoreCase("Arria V") ||
                        m_device_family.equalsIgnoreCase("Arria V GZ") ||
                        m_device_family.equalsIgnoreCase("Stratix IV") ||
                        m_device_family.equalsIgnoreCase("Stratix V") ||
                        m_device_family.equalsIgnoreCase("HardCopy IV") )
        {
                try {
                                m_DPATHW.setValue("64");
                                m_ATLIFWIDTH.setValue("64");
                                m_DRATE.setValue(800);
                                m_DPA.setValue("0");
                                m_FAMILY.setValue(m_device_family);
                } catch (OutOfRangeException oor) {};
        }
  }


  /**
   * TX: DPA and DPLL_HOLD are forced to "0" and DPLL_HOLD is hidden. RX: DPA is enabled only on
   * DPA_FRIENDLY families, with warnings above 840 without DPA and below 300 with it, and it is
   * forced off at 250 or less. Example: DPA on for a named family at DRATE 1000 sets DPLL_HOLD to
   * "1".
   */
  protected void DPA_Dependency() {
    int iDRATE = m_DRATE.getIntegerValue();
    if (m_DFLOW.getValue().equals("TX")) {
        m_DPA.disable();
        try {
            if (m_DPA.getValue().equals("1"))
                            m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPA_TX"));
            // Set after the check, so the message reflects the "1" the user had chosen.
            m_DPA.setValue("0");
        }
        catch (OutOfRangeException oor) {System.err.println("p_DPA outOfRange");}
    m_DPLL_HOLD.disable();
    try{
      m_DPLL_HOLD.setValue("0");
    } catch (OutOfRangeException oor){};
    if (panel1!=null) panel1.updateShowHideDPLLHold(false);
  }
  else {
    if (DPA_FRIENDLY) {

        m_DPA.enable();
        if (iDRATE > 840 && m_DPA.getValue().equals("0"))
        {
            m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPA_ABOVE_840"));
        }

            if (iDRATE < 300) {
                if (m_DPA.getValue().equals("1"))
                            m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPA_BELOW_300"));
                // at or below 250, DPA is forced off
                if (iDRATE <= 250) {
                    try {
                        m_DPA.setValue("0");
                        m_DPA.disable();
                    } catch (OutOfRangeException oor){};
                }
            }
    }
    else {
                if (m_DPA.getValue().equals("1"))
                        m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPA_NA_DEVICE"));
                // Selected device doesn't support dpa
                try {
                        m_DPA.setValue("0");
            m_DPA.disable();
                } catch (OutOfRangeException oor) {};
    }

    // This check runs after DPA may have been forced off above, so a cleared DPA always leads to
    // the "0" branch.
    if (m_DPA.getValue().equals("1")
        && ( m_FAMILY.getValue().equals("Stratix V")
        ||  m_FAMILY.getValue().equals("Arria V GZ")
        )
        && iDRATE > 840
        && iDRATE < 1220
        )
        {
            if (panel1!=null) panel1.updateShowHideDPLLHold(true);
            m_DPLL_HOLD.disable();
            try {
                m_DPLL_HOLD.setValue("1");
            } catch (OutOfRangeException oor) {};


               m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPLL_HOLD_ENA"));
        }
        else {
                m_DPLL_HOLD.disable();
                try {
                        m_DPLL_HOLD.setValue("0");
                } catch (OutOfRangeException oor) {};
            if (panel1!=null) panel1.updateShowHideDPLLHold(false);
            }
    }
  }


  /**
   * Clamps DRATE to at least 1 and resets values above 5000 to 622. It then checks DRATE against a
   * window set by direction, family and DPA, without changing it; a value outside only adds
   * DRATE_OUT_OF_BOUNDS. Example: RX with DPA off and a 64-bit path allows 300 to 840, so 900 adds
   * the message.
   */
  protected void DRATE_Dependency() {
    int iDRATE = m_DRATE.getIntegerValue();
    if (iDRATE < 1) {
        try {
            m_DRATE.setValue(1);
        }
        catch (OutOfRangeException oor) {};
        }
        else if (iDRATE > 5000) {
            try {
                m_DRATE.setValue(622);
            } catch (OutOfRangeException oor) {};
        }
    // Read after the clamping, so the window check sees the corrected value.
    String m_strDRATE = m_DRATE.getValue();

    // set limits
    int drate_lower_limit,drate_upper_limit;
    if(m_DPATHW.getValue().equals("32"))
    {
    	drate_lower_limit = 100;
    }
    else
    {
    	drate_lower_limit = 300;
    }
    // TX limits depend only on the family. For RX outside CYCLONE_FAMILY, a rate above 840 also
    // requires DPA to be "1".
    if (m_DFLOW.getValue().equals("TX"))
    {
        if (CYCLONE_FAMILY)
        {
            drate_upper_limit = 622;
        } else if (STRATIXV || STRATIXIV || STRATIXIII) {
            drate_upper_limit = 1250;
        } else if (STRATIXII) {
            drate_upper_limit = 1040;
        } else if (ARRIAGX){
            drate_upper_limit = 840;
        } else {
            drate_upper_limit = 1000;
        }
    }
    else
    {
        if (CYCLONE_FAMILY) {
            drate_upper_limit = 622;
        } else {
            if(m_DPA.getValue().equals("1"))
            {
                if (STRATIXV || STRATIXIV || STRATIXIII) {
                    drate_upper_limit = 1250;
                } else if (STRATIXII) {
                    drate_upper_limit = 1040;
                } else if (ARRIAGX){
                    drate_upper_limit = 840;
                } else {
                    drate_upper_limit = 1000;
                }
            }
            else
            {
                //dpa disabled
                drate_upper_limit = 840;
            }
        }
    }
    // Built with step 1 only to test membership; m_DRATE's own range is not changed.
    m_DRATE_MESSAGE_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(
                                drate_lower_limit, drate_upper_limit, 1));
    if (!m_DRATE_MESSAGE_RANGE.isInRange(m_strDRATE)) {
        m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DRATE_OUT_OF_BOUNDS"));
    }
  }

  /**
   * A DRATE of 250 or less allows only the 32-bit path and forces it. Above 250, a 32-bit choice
   * moves to 64, CYCLONE_FAMILY also forces 64 and disables 128, and the 32 mirror is disabled.
   * Example: DRATE 175 leaves only m_DPATHW_32 enabled.
   */
  protected void DPATHW_Dependency() {

        int iDRATE = m_DRATE.getIntegerValue();
        // Flags that are already true stay true, so this repeats the result of the earlier call in
        // onNotifyListener.
        setFamilyBooleans();

        if (iDRATE <= 250) {
                try	{
					m_DPATHW_32.enable();
					if (!m_DPATHW.getValue().equals("32"))
                        m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPATHW_32_ONLY"));
					m_DPATHW.setValue("32");
                    m_DPATHW_64.disable();
                    m_DPATHW_128.disable();
                }
           		catch (OutOfRangeException oor)	{};
        }
        else {
					if (m_DPATHW.getValue().equals("32")){
                        m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPATHW_32_UNAVAILABLE"));
            			try {
                			m_DPATHW.setValue("64");
            			} catch (OutOfRangeException oor) {}
        			}
					m_DPATHW_64.enable();
                    if (CYCLONE_FAMILY)
                    {
                        try{
                            m_DPATHW.setValue("64");
                        }catch(OutOfRangeException oor){}
                        m_DPATHW_128.disable();
                    }
                    else
                    {
                        m_DPATHW_128.enable();
                    }
                    m_DPATHW_32.disable();
        }
  }

  /**
   * Example: TX, EADDR, TXLITE "0", DPATHW 64 and ATLIFWIDTH 64 give an internal width of 128,
   * which is at least 64, so only the 4-block option remains. In all other cases both options are
   * enabled and the value is left alone.
   */
  protected void FIFONBLOCKS_Dependency() {

    int iDPATHW = Integer.parseInt(m_DPATHW.getValue());
    int iATLIFWIDTH = Integer.parseInt(m_ATLIFWIDTH.getValue());
    int iINTATLDW;
    iINTATLDW = ((m_DFLOW.getValue().equals("TX") && m_TXLITE.getValue().equals("0") && iDPATHW > 32) ? iDPATHW*2 : iDPATHW);
    // TX in EADDR mode with the internal width at least the ATL width is fixed to 4 blocks
    if (m_DFLOW.getValue().equals("TX") && m_FIFOCFG.getValue().equals("EADDR") && (iINTATLDW >= iATLIFWIDTH)) {
        try {
            m_FIFONBLOCKS_4.enable();
            m_FIFONBLOCKS.setValue("4");
            m_FIFONBLOCKS_2.disable();
        } catch (OutOfRangeException oor) {
            };
    }
    else {
         m_FIFONBLOCKS_2.enable();
         m_FIFONBLOCKS_4.enable();
    }
  }

  /**
   * EADDR allows up to 256 ports. Otherwise the maximum becomes 16, and a larger count such as 20
   * is cut to 16 with NPORTS_MAX_SEPFIFO.
   */
  protected void NPORTS_Dependency() {
    int iNPORTS = m_NPORTS.getIntegerValue();
        if (m_FIFOCFG.getValue().equals("EADDR"))
                m_NPORTS_RANGE.setMax(256);
        else {
                if (iNPORTS > 16) {
                        m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("NPORTS_MAX_SEPFIFO"));
                        m_NPORTS.setValueSilent(16);
                }
                m_NPORTS_RANGE.setMax(16);
        }
  }

  /**
   * Keeps ATLIFWIDTH compatible with DPATHW. At 64, the 64 and 128 options stay and 32 moves to
   * 64; at 32, the 32 and 64 options stay and 128 moves to 64; any other width forces 128 and
   * disables the 64 and 128 mirrors. The setValue calls may throw, and onNotifyListener ignores
   * that.
   */
  protected void ATLIFWIDTH_Dependency() throws OutOfRangeException {
        String strATLIFWIDTH = m_ATLIFWIDTH.getValue();
        if (m_DPATHW.getValue().equals("64")) {
            m_ATLIFWIDTH_32.disable();
            m_ATLIFWIDTH_64.enable();
            m_ATLIFWIDTH_128.enable();
            if (strATLIFWIDTH.equals("32")) {
                                m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPATHW_32_UNAVAILABLE"));
                m_ATLIFWIDTH.setValue("64");
            }
        } else if (m_DPATHW.getValue().equals("32")) {
                //force default if come from a form where 128 was eligible
            if (strATLIFWIDTH.equals("128")) {
                    m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("DPATHW_128_UNAVAILABLE"));
                    m_ATLIFWIDTH.setValue("64");
            }
            m_ATLIFWIDTH_128.disable();
            m_ATLIFWIDTH_64.enable();
            m_ATLIFWIDTH_32.enable();
        } else {
            m_ATLIFWIDTH.setValue("128");
            m_ATLIFWIDTH_64.disable();
            m_ATLIFWIDTH_128.disable();
        }
  }

  /**
   * Under FIXED control, ASYMM is cleared and the current direction's controls are enabled, with
   * the EADDR and BURSTLIMIT_EN rules for TX and an AE/AF lock for RX. Any other control type
   * disables them all. ASYMM then chooses between PROG_CALLEN and the MAX_CALLEN/HBWR pair.
   */
  protected void Page3DependencyChecking() {
    String strCTLTYPE = m_CTLTYPE.getValue();
    if (strCTLTYPE.equals("FIXED")) {
      m_ASYMM.disable();
      m_ASYMM.setValueSilent("0");
      m_CALM.enable();
      if (m_DFLOW.getValue().equals("TX")) {
        m_BRSTLEN.enable();
        if (m_FIFOCFG.getValue().equals("EADDR")) {
            m_MB1.disable();
            m_MB2.disable();
        }
        else {
            m_MB1.enable();
            m_MB2.enable();
        }
        if (m_BURSTLIMIT_EN.getValue().equals("1"))
            m_BURSTLIMIT.enable();
        else {
            m_BURSTLIMIT.disable();
        }
        m_MAXT.enable();
        m_ALPHA.enable();
        m_DIP2_BAD.enable();
        m_DIP2_GOOD.enable();
        m_FTH.enable();
      } else {
        m_FTL.enable();
        // RX locks AE and AF when EXTSTAT is on without SAFE_EXT_STATUS.
        if (m_SAFE_EXT_STATUS.getValue().equals("0") && m_EXTSTAT.getValue().equals("1")) {
             m_AE.disable();
             m_AF.disable();
        }
        else {
            m_AE.enable();
            m_AF.enable();
        }
        m_DIP4_BAD.enable();
        m_DIP4_GOOD.enable();
      }
    } else {
      m_ASYMM.enable();
      m_CALM.disable();
      m_BRSTLEN.disable();
      m_MB1.disable();
      m_MB2.disable();
      m_BURSTLIMIT.disable();
      m_MAXT.disable();
      m_ALPHA.disable();
      m_DIP2_BAD.disable();
      m_DIP2_GOOD.disable();
      m_FTH.disable();
      m_FTL.disable();
      m_AE.disable();
      m_AF.disable();
      m_DIP4_BAD.disable();
      m_DIP4_GOOD.disable();
    }
    String m_asymm = m_ASYMM.getValue();
    if (m_asymm.equals("1")) {
       m_PROG_CALLEN.disable();
       m_PROG_CALLEN.setValueSilent("0");
       m_MAX_CALLEN.enable();
       m_HBWR.enable();
    } else {
       m_PROG_CALLEN.enable();
       m_MAX_CALLEN.disable();
       m_HBWR.disable();
       m_HBWR.setValueSilent("0");
    }
  }

  /**
   * Sets BRSTLEN's range, raises BRSTLEN if needed, then derives the MB1, MB2 and BURSTLIMIT
   * ranges as multiples of it. The BURSTLIMIT minimum is three bus words in bytes, at least 16 and
   * rounded up to a multiple of 16, plus 16; it is then raised to BRSTLEN if smaller and rounded
   * up to a multiple of BRSTLEN.
   */
  protected void BRSTLEN_RANGE_Dependency() {
    String m_strTXLITE = m_TXLITE.getValue();
    int m_iBRSTLEN = m_BRSTLEN.getIntegerValue();
    m_BURSTLIMIT.getIntegerValue();
    int iDPATHW = Integer.parseInt(m_DPATHW.getValue());
    Integer.parseInt(m_ATLIFWIDTH.getValue());
    if (m_strTXLITE.equals("0") && m_DPATHW.getValue().equals("128")) {
        m_BRSTLEN_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(32, 1023, 32));
        // Only a value below 32 is raised; a value that is not a multiple of 32 is stored as it
        // is.
        if (m_iBRSTLEN < 32) {
            m_iBRSTLEN = 32;
        }
    } else {
            m_BRSTLEN_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(16, 1023, 16));
    }

    // setValueSilent rather than setValue, since BRSTLEN's setValue override would call this
    // method again.
    m_BRSTLEN.setValueSilent(m_iBRSTLEN);

    // MB1: multiples of BRSTLEN, starting at BRSTLEN, up to 2032

    m_MB1_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(m_iBRSTLEN, 2032, m_iBRSTLEN));
    // An MB1 that is not in range, such as 40 with BRSTLEN 32, resets to BRSTLEN.
    if (!m_MB1_RANGE.isInRange(m_MB1.getValue())) m_MB1.setValueSilent(m_iBRSTLEN);

    // MB2: multiples of BRSTLEN, starting at BRSTLEN, up to MB1
    m_MB2_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(
        m_iBRSTLEN, m_MB1.getIntegerValue(), m_iBRSTLEN));
        // MB2's range ends at MB1, so it is built only after MB1 may have been reset.
        if (!m_MB2_RANGE.isInRange(m_MB2.getValue())) m_MB2.setValueSilent(m_iBRSTLEN);

    int iNXBYTES,iNXBYTES_RMD,iBURSTLIMIT_ADJ,iMIN_BURSTLIMIT,iBYTES_PER_TICK,iBLABYTES,iBLABYTES_RMD;
    // Example: TX, TXLITE "0", DPATHW 64 gives 16 bytes per tick and 48 bytes, already a multiple
    // of 16, and adding 16 gives 64. BRSTLEN 32 divides 64, so BURSTLIMIT runs from 64 to 2032 in
    // steps of 32; with BRSTLEN 48, 64 rounds up to 96.
    iBYTES_PER_TICK = ((m_DFLOW.getValue().equals("TX") && m_TXLITE.getValue().equals("0") && iDPATHW > 32) ? iDPATHW*2/8 : iDPATHW/8);
    iNXBYTES = 3*iBYTES_PER_TICK;
    iNXBYTES = (iNXBYTES<16) ? 16 : iNXBYTES;
    iNXBYTES_RMD = iNXBYTES%16;
    iBURSTLIMIT_ADJ = (iNXBYTES_RMD==0) ? iNXBYTES : iNXBYTES - iNXBYTES_RMD + 16;
    iMIN_BURSTLIMIT = (m_iBRSTLEN>=iBURSTLIMIT_ADJ + 16) ? m_iBRSTLEN : iBURSTLIMIT_ADJ + 16;
    iBLABYTES = iMIN_BURSTLIMIT;
    iBLABYTES_RMD = iMIN_BURSTLIMIT%m_iBRSTLEN;
    iMIN_BURSTLIMIT = (iBLABYTES_RMD==0) ? iMIN_BURSTLIMIT : iBLABYTES - iBLABYTES_RMD + m_iBRSTLEN;


    m_BURSTLIMIT_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(iMIN_BURSTLIMIT, 2032, m_iBRSTLEN));
        // A BURSTLIMIT outside the new range resets to its minimum.
        if (!m_BURSTLIMIT_RANGE.isInRange(m_BURSTLIMIT.getValue())) m_BURSTLIMIT.setValueSilent(iMIN_BURSTLIMIT);
  }

    /**
     * Matches the family name exactly, with case, and only ever sets flags to true;
     * onNotifyListener clears them first. DPA_FRIENDLY covers the STRATIX_FAMILY list minus its
     * first name, and the remaining flags mark single families or pairs.
     */
    private void setFamilyBooleans() {
        if (m_FAMILY.getValue().equals("Stratix") || m_FAMILY.getValue().equals("Stratix GX") ||
                        m_FAMILY.getValue().equals("Stratix II") || 
                        m_FAMILY.getValue().equals("HardCopy II") || 
                        m_FAMILY.getValue().equals("Stratix II GX") ||
                        m_FAMILY.getValue().equals("Arria GX") ||
                        m_FAMILY.getValue().equals("Stratix III") ||
                        m_FAMILY.getValue().equals("HardCopy III") || 
                        m_FAMILY.getValue().equals("Arria II GX") ||
                        m_FAMILY.getValue().equals("Arria II GZ") ||
                        m_FAMILY.getValue().equals("Arria V") ||
                        m_FAMILY.getValue().equals("Arria V GZ") ||
                        m_FAMILY.getValue().equals("Stratix IV") ||
                        m_FAMILY.getValue().equals("Stratix V") ||
                        m_FAMILY.getValue().equals("HardCopy IV") )
            STRATIX_FAMILY = true;

        if (m_FAMILY.getValue().equals("Stratix GX") ||
                    m_FAMILY.getValue().equals("Stratix II") ||
                    m_FAMILY.getValue().equals("HardCopy II") ||
                    m_FAMILY.getValue().equals("Stratix II GX") ||
                    m_FAMILY.getValue().equals("Arria GX") ||
                    m_FAMILY.getValue().equals("Stratix III") ||
                    m_FAMILY.getValue().equals("HardCopy III") ||
                    m_FAMILY.getValue().equals("Arria II GX") ||
                    m_FAMILY.getValue().equals("Arria II GZ") ||
                    m_FAMILY.getValue().equals("Arria V") ||
                    m_FAMILY.getValue().equals("Arria V GZ") ||
                    m_FAMILY.getValue().equals("Stratix IV") ||
                    m_FAMILY.getValue().equals("Stratix V") ||
                    m_FAMILY.getValue().equals("HardCopy IV") )
            DPA_FRIENDLY = true;

      if (m_FAMILY.getValue().equals("Cyclone") ||
              m_FAMILY.getValue().equals("Cyclone II") ||
              m_FAMILY.getValue().equals("Cyclone III")||
              m_FAMILY.getValue().equals("Cyclone III LS") || 
              m_FAMILY.getValue().equals("Cyclone IV E") ||
              m_FAMILY.getValue().equals("Cyclone IV GX") ||
              m_FAMILY.getValue().equals("Cyclone V"))
      CYCLONE_FAMILY = true;

      if (m_FAMILY.getValue().equals("Stratix II") ||
                        m_FAMILY.getValue().equals("Stratix II GX") ||
                        m_FAMILY.getValue().equals("HardCopy II") )
        STRATIXII = true;
    if (m_FAMILY.getValue().equals("Stratix III") || m_FAMILY.getValue().equals("HardCopy III"))
                STRATIXIII = true;
     if (m_FAMILY.getValue().equals("Stratix IV") || m_FAMILY.getValue().equals("HardCopy IV"))
                STRATIXIV = true;
    if (m_FAMILY.getValue().equals("Stratix V"))
                STRATIXV = true;
    if (m_FAMILY.getValue().equals("Arria II GX"))
                ARRIAIIGX = true;
        if (m_FAMILY.getValue().equals("Arria II GZ"))
                ARRIAIIGZ = true;
        if (m_FAMILY.getValue().equals("Arria V"))
                ARRIAV = true;
        if (m_FAMILY.getValue().equals("Arria V GZ"))
                ARRIAVGZ = true;
    if (m_FAMILY.getValue().equals("Arria GX"))
                ARRIAGX = true;
    }

//build an array of the multiples of iMIN up to iPSIZE
protected int[] getATLIFWIDTH_RANGES(int iMIN, int iPSIZE) {
    // Returns iMIN, 2·iMIN and so on up to the largest multiple not above iPSIZE. For example, 16
    // and 4095 give 255 values from 16 to 4080, and an iPSIZE below iMIN gives an empty array.
    ArrayList m_intList = new ArrayList();

    int iElement;
    for ( int curVal = 1; (curVal <= iPSIZE/iMIN); curVal++) {
        iElement = iMIN*curVal;
        m_intList.add(new Integer(iElement));
    }

    int[] intRange = ModelUtils.integer2Int(m_intList);

    return intRange;
    }


    /**
     * FTH and FTL must be multiples of the element width in bytes, below PSIZE. AE steps by 16
     * from 0 and AF by 16 from AE, and an out-of-range value resets to the lowest legal one.
     * Example: TX, TXLITE "0", DPATHW 64, ATLIFWIDTH 64 and PSIZE 4096 give an element width of
     * 128, iMIN 16, and FTH from 16 to 4080.
     */
    protected void ATLIFWIDTH_RANGE_Dependency() {
    int iDPATHW = Integer.parseInt(m_DPATHW.getValue());
      int iATLIFWIDTH = Integer.parseInt(m_ATLIFWIDTH.getValue());
        int iPSIZE = Integer.parseInt(m_PSIZE.getValue());
        int iINTATLDW;
            iINTATLDW = ((m_DFLOW.getValue().equals("TX") && m_TXLITE.getValue().equals("0") && iDPATHW > 32) ? iDPATHW*2 : iDPATHW);
        int iFIFO_ELEMENT_WIDTH = ((iINTATLDW > iATLIFWIDTH) ? iINTATLDW : iATLIFWIDTH);
        int iMIN = (iFIFO_ELEMENT_WIDTH)/8;

        m_FTH_RANGE.setValidValues(getATLIFWIDTH_RANGES(iMIN, iPSIZE-1));
        if (!m_FTH_RANGE.isInRange(m_FTH.getValue())) m_FTH.setValueSilent(iMIN);
        m_FTL_RANGE.setValidValues(getATLIFWIDTH_RANGES(iMIN, iPSIZE-1));
        if (!m_FTL_RANGE.isInRange(m_FTL.getValue())) m_FTL.setValueSilent(iMIN);
        m_AE_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(0, iPSIZE-1, 16));
        if (!m_AE_RANGE.isInRange(m_AE.getValue())) m_AE.setValueSilent(0);
        m_AF_RANGE.setValidValues(ModelUtils.getIntegerRangeArray(
                m_AE.getIntegerValue(), iPSIZE-1, 16));
        // AF's range starts at AE, so it follows any AE reset made just above.
        if (!m_AF_RANGE.isInRange(m_AF.getValue())) m_AF.setValueSilent(m_AE.getIntegerValue());

  }

  /**
   * Reports the buffer geometry and adds warnings without changing any value. Locations are PSIZE
   * divided by the element width in bytes; BRSTLEN and FTH are converted to locations with integer
   * division. Example: TX, TXLITE "0", DPATHW 64, ATLIFWIDTH 64, PSIZE 4096 gives 16-byte
   * elements, 256 locations and MIN_DAV 4.
   */
  protected void ATLFIFO_CAPACITY_DependencyChecking() {

  int iDPATHW = Integer.parseInt(m_DPATHW.getValue());
  int iATLIFWIDTH = Integer.parseInt(m_ATLIFWIDTH.getValue());
  int iPSIZE = Integer.parseInt(m_PSIZE.getValue());
  int iERRCHK = Integer.parseInt(m_ERRCHK.getValue());
  int iNPORTS = Integer.parseInt(m_NPORTS.getValue());
  int iFTH = Integer.parseInt(m_FTH.getValue());
  int iBRSTLEN = m_BRSTLEN.getIntegerValue();
  int iFIFO_ELEMENT_WIDTH, iFIFO_NUM_ELEMENTS, iMIN_DAV, iBYTES_PER_TICK, iINTATLDW;
  int iPL4_TXBUF_MODE,iTDAV,iRDAV,iKLUDGE_DAV_BYTES,iKLUDGE_MIN_DAV,iERRCHK_EXTRA_DAV;

  //need to account for ATLIF/DPATHW mismatch, just like in Range_Dependency method
  iINTATLDW = ((m_DFLOW.getValue().equals("TX") && m_TXLITE.getValue().equals("0") && iDPATHW > 32) ? iDPATHW*2 : iDPATHW);

  iFIFO_ELEMENT_WIDTH = ((iINTATLDW > iATLIFWIDTH) ? iINTATLDW : iATLIFWIDTH);

  // one more unusable location when the width on the receiving side of the buffer is the narrower one

  if (m_DFLOW.getValue().equals("TX"))
  {
      iMIN_DAV = (iATLIFWIDTH < iINTATLDW) ? (4) : (3);
  }
  else
  {
      iMIN_DAV = (iINTATLDW < iATLIFWIDTH) ? (4) : (3);
  }

  // Three locations on top of MIN_DAV. RDAV is raised to at least this, and the reported minimum
  // FTH is built from it: 7 × 16 = 112 bytes in the example above.
  iKLUDGE_MIN_DAV = iMIN_DAV + 3;

  iBYTES_PER_TICK = iFIFO_ELEMENT_WIDTH/8;
  iFIFO_NUM_ELEMENTS = iPSIZE/iBYTES_PER_TICK;

  // BRSTLEN 32 and FTH 64 in 16-byte elements give TDAV 2 and RDAV 4, and RDAV is then raised to
  // 7.
  iTDAV = iBRSTLEN/iBYTES_PER_TICK;
  iRDAV = iFTH/iBYTES_PER_TICK;

  // RDAV is at least the kludge minimum
  iRDAV = (iRDAV < iKLUDGE_MIN_DAV) ? iKLUDGE_MIN_DAV : iRDAV;

  // Same condition FIFONBLOCKS_Dependency uses to force 4 blocks.
  iPL4_TXBUF_MODE = ((m_DFLOW.getValue().equals("TX") && m_FIFOCFG.getValue().equals("EADDR") && iINTATLDW >= iATLIFWIDTH) ? 1 : 0);
  iERRCHK_EXTRA_DAV = (( iERRCHK == 1  && ( (iPL4_TXBUF_MODE == 0) || (iPL4_TXBUF_MODE == 1 && iNPORTS >= 5 ) ) ) ? 1 : 0);

  iKLUDGE_DAV_BYTES = (iKLUDGE_MIN_DAV + iERRCHK_EXTRA_DAV) * iBYTES_PER_TICK;

  if (m_DFLOW.getValue().equals("TX"))
  {
       // Warns when RDAV + TDAV exceeds the usable locations. With 256 locations, MIN_DAV 4 and no
       // extra, the limit is 253, so 7 + 2 = 9 passes.
       if (iRDAV + iTDAV > iFIFO_NUM_ELEMENTS - iMIN_DAV - iERRCHK_EXTRA_DAV + 1) { //account for lockup
            m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("TXATLFIFO_LOCKUP_WARN"));
       }
       // Fewer than 32 locations adds the shallow warning; PSIZE 256 with 16-byte elements gives
       // 16.
       if (iFIFO_NUM_ELEMENTS < 32) { //account for shallow fifo warning
            m_messageList.add(ResourceBundle.getBundle("altera/ipbu/pl4/resources/" +"messages").getString("TXATLFIFO_SHALLOW_WARN"));
       }
  }

  String atlfifo_msg_string;
  if (m_DFLOW.getValue().equals("TX"))
  {
      atlfifo_msg_string =
      "NOTE: Buffer Info: Element Width = " +
      iBYTES_PER_TICK + " bytes, Number of Locations = " + iFIFO_NUM_ELEMENTS +", " + "Unusable Locations = " +
      iMIN_DAV + ", Minimum FTH = " + iKLUDGE_DAV_BYTES + " bytes";
  }
  else
  {
      atlfifo_msg_string =
      "NOTE: Buffer Info: Element Width = " +
      iBYTES_PER_TICK + " bytes, Number of Locations = " + iFIFO_NUM_ELEMENTS;
  }

  // Added after any warnings, so the note is always the last message of a pass.
  m_messageList.add(atlfifo_msg_string);
  }

    public void addPort(String sz_portName, int sz_dir, int type, String sz_portNameA) {
        // The port methods only delegate to m_wrapperPortHandler; getPorts returns whatever ports
        // and connections it has collected.
        m_wrapperPortHandler.addPort(sz_portName, sz_dir, type, sz_portNameA);
    }

    public void addPort(String sz_portName, int sz_dir, int hiWidth, int lowWidth, String sz_portNameA) {
        m_wrapperPortHandler.addPort(sz_portName, sz_dir, hiWidth, lowWidth, sz_portNameA);
    }

    public void addWireConnect(String sz_portName, int value) {
        m_wrapperPortHandler.addWireConnect(sz_portName, value);
    }

    public void addBusConnect(String sz_portName, int hiWidth, int lowWidth, int value) {
        m_wrapperPortHandler.addBusConnect(sz_portName, hiWidth, lowWidth, value);
    }

    public NetlistPort[] getPorts() {
        return m_wrapperPortHandler.getPorts();
    }

}
