package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistPort;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds the port list and generic constants of a DDR or DDR2 SDRAM controller from its parameter
 * values.
 */
public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener
{

    /**
     * The chip select count is the width of the cs_n, cke and, for DDR2, odt ports.
     */
    protected WriteableIntegerPrivate m_Chipselects =
            new WriteableIntegerPrivate (
                    this,
                    "chipselects",
                    1,
                    new WriteableDiscreteIntegerRange(
                            this,
                            new int[] { 1, 2, 4, 8 }));

    /**
     * The bank bit count is the width of ddr_ba.
     */
    protected WriteableIntegerPrivate m_Banks =
            new WriteableIntegerPrivate (
                    this,
                    "bankbits",
                    2,
                    new WriteableDiscreteIntegerRange(
                            this,
                            new int[] { 2, 3 }));

    /**
     * The row bit count is the width of ddr_a.
     */
    protected WriteableIntegerPrivate m_Rowbits =
            new WriteableIntegerPrivate (
                    this,
                    "rowbits",
                    12,
                    new WriteableContinuousIntegerRange(
                            this, 12, 15));

    protected WriteableBooleanPrivate m_RegDIMM = new WriteableBooleanPrivate(this,
                                                                              "reg_dimm",
                                                                              false);

    protected WriteableBooleanPrivate m_PipelineCommands = new WriteableBooleanPrivate(this,
                                                                                       "pipeline_commands",
                                                                                       true);
    protected WriteableBooleanPrivate m_Extra_Pipeline = new WriteableBooleanPrivate(this,
                                                                                     "extra_pipeline_regs");

    protected WriteableBooleanPrivate m_AddrCommand = new WriteableBooleanPrivate(this,
                                                                                  "addr_command",
                                                                                  true);

    protected WriteableBooleanPrivate m_UserRefresh = new WriteableBooleanPrivate(this,
                                                                                  "user_refresh",
                                                                                  false);

    protected WriteableIntegerPrivate m_RAStoCAS =
            new WriteableIntegerPrivate (
                    this,
                    "ras_to_cas_delay",
                    2,
                    new WriteableContinuousIntegerRange(
                            this, 2, 5));

    protected WriteableIntegerPrivate m_ACT_PCH =
            new WriteableIntegerPrivate (
                    this,
                    "act_pch_time",
                    4,
                    new WriteableContinuousIntegerRange(
                            this, 4, 15));

    protected WriteableIntegerPrivate m_WriteToRead =
            new WriteableIntegerPrivate (
                    this,
                    "write_to_read",
                    1,
                    new WriteableContinuousIntegerRange(
                            this, 1, 3));

    protected WriteableIntegerPrivate m_WriteRecovery =
            new WriteableIntegerPrivate (
                    this,
                    "write_recovery_time",
                    2,
                    new WriteableContinuousIntegerRange(
                            this, 2, 5));

    protected WriteableIntegerPrivate m_RowPrecharge =
            new WriteableIntegerPrivate (
                    this,
                    "row_precharge_time",
                    2,
                    new WriteableContinuousIntegerRange(
                            this, 2, 5));

    protected WriteableIntegerPrivate m_RefreshCommand =
            new WriteableIntegerPrivate (
                    this,
                    "refresh_command",
                    7,
                    new WriteableContinuousIntegerRange(
                            this, 7, 127));

    protected WriteableIntegerPrivate m_LoadMode =
            new WriteableIntegerPrivate (
                    this,
                    "load_mode",
                    2,
                    new WriteableContinuousIntegerRange(
                            this, 2, 3));

    /**
     * Both ranges stop at 65534, so the value fits the 16-bit mem_trefi and mem_tinit_time
     * constant ports.
     */
    protected RangeIntegerPrivate m_TREFI = new RangeIntegerPrivate(
                                                                    "trefi",
                                                                    2083,
                                                                    new WriteableContinuousIntegerRange(
                                                                                                        this, 1, 65534), 10);

    protected RangeIntegerPrivate m_InitTime = new RangeIntegerPrivate(
                                                                       "tinit_time",
                                                                       26667,
                                                                       new WriteableContinuousIntegerRange(
                                                                                                           this, 1, 65534), 10);

    protected WriteableIntegerPrivate m_StratixIIDQSPhase =
            new WriteableIntegerPrivate (
                    this,
                    "stratixii_dqs_phase");

    protected WriteableStringPrivate m_StratixIIDelayMode = new WriteableStringPrivate(this,
    "stratixii_dll_delay_buffer_mode",
    "low");

    protected WriteableStringPrivate m_StratixIIDQSMode = new WriteableStringPrivate(this,
    "stratixii_dqs_out_mode",
    "delay_chain3");

    private Hashtable m_objTimingValues;
    /**
     * The clock pair count is the width of both clk_to_sdram and clk_to_sdram_n.
     */
    protected WriteableIntegerPrivate m_ClockPairs =
        new WriteableIntegerPrivate(
            this,
            "clock_pairs",
            1,
            new WriteableContinuousIntegerRange(
                this, 1, 6)
        );

   String migrationDevice = null;

    public NetlistPort[] getPorts() {
        String strPrefix = null;
        Vector portList = new Vector(20);
        // If a NetlistPort constructor throws an invalid type or width exception, the ports added
        // so far are still returned and every later port is left out.
        try {
            // The prefix names the memory-side signals ddr2_ or ddr_ depending on the memory type.
            if (m_MemType.getValue().equals("ddr2_sdram"))
                strPrefix = "ddr2_";
            else
                strPrefix = "ddr_";

            if (m_ResynchClock.getValue().equals("dedicated"))
                portList.add(new NetlistPort("resynch_clk", 1));
            else
                portList.add(new NetlistPort("resynch_clk", 1, m_ResynchClock.getValue()));
            // True when a migration device is set, or otherwise when the family is HardCopy II,
            // ignoring case.
            if ((migrationDevice != null) || ((migrationDevice == null) && m_Family.getValue().equalsIgnoreCase("hardcopy ii")))
                portList.add(new NetlistPort("resynch_clk_edge_select", 1));

            // getBooleanString throws IllegalArgumentException for anything other than 1, 0, true
            // or false, and the catch clauses below do not handle it, so such a value makes
            // getPorts fail outright.
            if (getBooleanString(m_Extra_Pipeline.getValue()).equals("true"))
                portList.add(new NetlistPort("addrcmd_clk", 1));
            else
                portList.add(new NetlistPort("addrcmd_clk", 1, 1, -1, false, "gnd","addrcmd_clk"));
            if (m_PostambleClock.getValue().equals("dedicated"))
                portList.add(new NetlistPort("postamble_clk", 1));
            else
                portList.add(new NetlistPort("postamble_clk", 1,m_PostambleClock.getValue()));
            portList.add(new NetlistPort("clk", 1));
            portList.add(new NetlistPort("reset_n", 1));
            portList.add(new NetlistPort("write_clk", 1));
            if (m_EnableCapture.getBooleanValue()) {
                portList.add(new NetlistPort("capture_clk", 1));
            }
            else
                portList.add(new NetlistPort("capture_clk", 1, 1, -1, false, "gnd","capture_clk"));

            portList.add(new NetlistPort("local_read_req", 1));
            portList.add(new NetlistPort("local_write_req", 1));
            portList.add(new NetlistPort("local_addr", 1, getAddressBits()));
            portList.add(new NetlistPort("local_wdata", 1, getLocalDataBits()));
            portList.add(new NetlistPort("local_be", 1, getLocalDataBits()/8));
            portList.add(new NetlistPort("local_ready", 2));
            portList.add(new NetlistPort("local_rdata", 2, getLocalDataBits()));
            portList.add(new NetlistPort("local_rdata_valid", 2));

            // These status ports are left out when the flow runs under SOPC Builder.
            if (!OBJBASE().getFlowManager().isUnderSOPCBuilder())
            {
                portList.add(new NetlistPort("local_rdvalid_in_n", 2));
                portList.add(new NetlistPort("local_init_done", 2));
                portList.add(new NetlistPort("local_refresh_ack", 2));
                if (!m_Avalon.getBooleanValue())
                    portList.add(new NetlistPort("local_wdata_req", 2));
            }
            // With a burst length of 2 or less, local_size is driven from vcc instead of being
            // exposed as an input.
            if (m_BurstLength.getIntegerValue() > 2)
                portList.add(new NetlistPort("local_size", 1, getBurstLengthBits()));
            else
                portList.add(new NetlistPort("local_size", 1, getBurstLengthBits() - 1, 0,"vcc"));
            // local_burstbegin is an input only for an Avalon interface with bursts longer than 2;
            // otherwise it is tied to gnd.
            if (m_Avalon.getBooleanValue() && m_BurstLength.getIntegerValue() > 2)
                portList.add(new NetlistPort("local_burstbegin", 1));
            else
                portList.add(new NetlistPort("local_burstbegin", 1, 1, -1, false, "gnd", "local_burstbegin"));

            // local_refresh_req is an input only when user refresh is enabled; otherwise it is
            // tied to gnd.
            if (m_UserRefresh.getBooleanValue())
                portList.add(new NetlistPort("local_refresh_req", 1));
            else {

                portList.add(new NetlistPort("local_refresh_req", 1, 1, -1, false, "gnd", "local_refresh_req"));
            }
                portList.add(new NetlistPort("local_autopch_req", 1, 0, -1, false, "gnd", "local_autopch_req"));


            // ODT exists only for DDR2, with one bit per chip select.
            if (m_MemType.getValue().equals("ddr2_sdram")) {
                portList.add(new NetlistPort("ddr_odt", 2,
                                             m_Chipselects.getIntegerValue(), strPrefix + "odt"));

            }

            portList.add(new NetlistPort("clk_to_sdram", 2, m_ClockPairs.getIntegerValue()));
            portList.add(new NetlistPort("clk_to_sdram_n", 2, m_ClockPairs.getIntegerValue()));
            portList.add(new NetlistPort("ddr_cs_n", 2,
                                         m_Chipselects.getIntegerValue(), strPrefix + "cs_n"));
            portList.add(new NetlistPort("ddr_cke", 2,
                                         m_Chipselects.getIntegerValue(),strPrefix + "cke"));
                portList.add(new NetlistPort("ddr_a", 2,
                                            m_Rowbits.getIntegerValue(), strPrefix + "a"));
                portList.add(new NetlistPort("ddr_ba", 2,
                                             m_Banks.getIntegerValue(), strPrefix + "ba"));
            portList.add(new NetlistPort("ddr_ras_n", 2, 0, -1, false, strPrefix + "ras_n",null));
            portList.add(new NetlistPort("ddr_cas_n", 2, 0, -1, false, strPrefix + "cas_n",null));
            portList.add(new NetlistPort("ddr_we_n", 2, 0, -1, false, strPrefix + "we_n",null));
            portList.add(new NetlistPort("ddr_dq", 3, m_Width.getIntegerValue() -1, 0,strPrefix + "dq"));
            // One DQS and one DM bit per group of m_DQperDQS data bits, at least one; for example,
            // a width of 72 with 8 per DQS gives 9, and a width of 4 with 8 per DQS gives 0, which
            // is raised to 1.
            int dm_width = Math.max(1,m_Width.getIntegerValue() / m_DQperDQS.getIntegerValue());
            portList.add(new NetlistPort("ddr_dqs", 3,dm_width ,strPrefix + "dqs"));
            portList.add(new NetlistPort("ddr_dm", 2, dm_width, strPrefix + "dm"));
            portList.add(new NetlistPort("mem_tcl", 1, 3, -1, false, getCASValue(), "mem_tcl[2..0]"));
            portList.add(new NetlistPort("mem_bl", 1, 3, -1, false, getBurstLengthValue(), "mem_bl[2..0"));
            portList.add(new NetlistPort("mem_odt", 1, 2, -1, false, getODTSettingValue(), "mem_odt"));
            portList.add(new NetlistPort("mem_btype", 1, 0, -1, false, getBTypeValue(), "mem_btype"));
            portList.add(new NetlistPort("mem_dll_en", 1, 0, -1, false, getDLLEnableValue(), "mem_dll_en"));
            portList.add(new NetlistPort("mem_drv_str", 1, 0, -1, false, getDriveStrengthValue(), "mem_drv_str"));
            portList.add(new NetlistPort("mem_trcd", 1, 3, -1, false, m_RAStoCAS.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_tras", 1, 4, -1, false, m_ACT_PCH.getValue(), "mem_tras[3..0]"));
            portList.add(new NetlistPort("mem_twtr", 1, 2, -1, false, m_WriteToRead.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_twr", 1, 3, -1, false, m_WriteRecovery.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_trp", 1, 3, -1, false, m_RowPrecharge.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_trfc", 1, 7, -1, false, m_RefreshCommand.getValue(), "mem_trcd[3..0]"));
            portList.add(new NetlistPort("mem_tmrd", 1, 2, -1, false, m_LoadMode.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_trefi", 1, 16, -1, false, m_TREFI.getValue(), "mem_trcd[15..0]"));
            portList.add(new NetlistPort("mem_tinit_time", 1, 16, -1, false, m_InitTime.getValue(), "mem_trcd[15..0]"));
            // The DQS delay and DLL control ports are added only when the capture clock is
            // disabled.
            if (!(m_EnableCapture.getBooleanValue())) {
                if (isStratixFamily(m_Family.getValue())) {
                    portList.add(new NetlistPort("dqs_delay_ctrl", 1,6));
                    portList.add(new NetlistPort("stratix_dll_control", 2));
                }
                // dqsupdate also needs a Stratix II family, a device that is not top-and-bottom,
                // and Stratix DLL control turned off.
                if (isStratixII(m_Family.getValue()) && !isTopAndBottom() && !m_StratixDLLControl.getBooleanValue())
                    portList.add(new NetlistPort("dqsupdate", 1));
            }
            // fedback_resynch_clk needs the capture clock disabled, a fed-back clock and a Stratix
            // II family.
            if (!(m_EnableCapture.getBooleanValue()) & m_FedBackClock.getBooleanValue()
                    && isStratixII(m_Family.getValue()))
                portList.add(new NetlistPort("fedback_resynch_clk", 1,1));
            if (m_FedBackClock.getBooleanValue())
                portList.add(new NetlistPort("fedback_clk_out", 2,1));

        }
        catch (NetlistInvalidTypeException ex) {
        }
        catch (NetlistInvalidWidthException ex) {
        }
        NetlistPort[] myArray = (NetlistPort[]) portList.toArray(new NetlistPort[portList.size()]);
        return myArray;

    }


    /**
     * Maps "1" or "true" to "true" and "0" or "false" to "false", ignoring case; any other string
     * throws IllegalArgumentException.
     */
    public  static String getBooleanString(String value)
            {
            if (value.equalsIgnoreCase("1"))
                    return "true";
            if (value.equalsIgnoreCase("0"))
                    return "false";
            if (value.equalsIgnoreCase("false"))
                    return "false";
            if (value.equalsIgnoreCase("true"))
                    return "true";
            if (value == null)
                    throw new IllegalArgumentException("value is null");
            else
                    throw new IllegalArgumentException(value + " is not a legal boolean String");
            }


    public NetlistConstant[] getConstants() {
        Vector vecConstants = new Vector();
        vecConstants.add(new NetlistConstant("gMEM_TYPE",
                                             m_MemType.getValue()));

        vecConstants.add(new NetlistConstant("gLOCAL_AVALON_IF",
                                              getBooleanString(m_Avalon.getValue())));
        vecConstants.add(new NetlistConstant("gREG_DIMM",
                                            getBooleanString(m_RegDIMM.getValue())));
        vecConstants.add(new NetlistConstant("gPIPELINE_COMMANDS",
                                               getBooleanString(m_PipelineCommands.getValue())));
        vecConstants.add(new NetlistConstant("gEXTRA_PIPELINE_REGS",
                                             getBooleanString(m_Extra_Pipeline.getValue())));
       vecConstants.add(new NetlistConstant("gFAMILY",
                                             m_Family.getValue()));
       vecConstants.add(new NetlistConstant("gPIPELINE_READDATA",
                                             getPipelineReadDataValue()));
        vecConstants.add(new NetlistConstant("gUSER_REFRESH",
                                            getBooleanString(m_UserRefresh.getValue())));
        vecConstants.add(new NetlistConstant("gADDR_CMD_NEGEDGE",
                                             getBooleanString(m_AddrCommand.getValue())));
        vecConstants.add(new NetlistConstant("gINTER_RESYNCH",
                                            getBooleanString(m_InterResynch.getValue())));
        vecConstants.add(new NetlistConstant("gSTRATIX_DLL_CONTROL",
                                            getBooleanString(m_StratixDLLControl.getValue())));
        // The Stratix II DQS constants are emitted only for these three family names, compared
        // ignoring case.
        if ("Stratix II".equalsIgnoreCase(m_Family.getValue()) ||
            "Stratix II GX".equalsIgnoreCase(m_Family.getValue()) ||
            "HardCopy II".equalsIgnoreCase(m_Family.getValue())) {
                vecConstants.add(new NetlistConstant("gSTRATIXII_DQS_PHASE",
                                                     m_StratixIIDQSPhase.getIntegerValue()));
                vecConstants.add(new NetlistConstant("gSTRATIXII_DLL_DELAY_BUFFER_MODE",
                                                     m_StratixIIDelayMode.getValue()));
                vecConstants.add(new NetlistConstant("gSTRATIXII_DQS_OUT_MODE",
                                                     m_StratixIIDQSMode.getValue()));
        }

        if ("Stratix".equalsIgnoreCase(m_Family.getValue()) ||
            "Stratix GX".equalsIgnoreCase(m_Family.getValue())) {
           // The Stratix DQS phase is taken by key from m_objTimingValues and cast to String.
           vecConstants.add(new NetlistConstant("gSTRATIX_DQS_PHASE",
                      (String)m_objTimingValues.get("gSTRATIX_DQS_PHASE")));
        }
        return (NetlistConstant[]) vecConstants.toArray(new NetlistConstant[vecConstants.size()]);
    }

    /**
     * "Automatic" turns read data pipelining off only when resynchronisation uses clk on the
     * rising edge. "Always" turns it on, and any other setting turns it off.
     */
    public String getPipelineReadDataValue() {
        if (m_PipelineReadData.getValue().equals("Automatic")) {
            if (m_ResynchClock.getValue().equals("clk")
                && m_ResynchEdge.getValue().equals("rising"))
                return "false";
            else
                return "true";
        }
        else if (m_PipelineReadData.getValue().equals("Always"))
            return "true";
        else
            return "false";
    }

    /**
     * Cyclone parts use two postamble registers except the EP1C4, which uses one; every other
     * family uses one.
     */
    public int getPostambleRegsValue() {
        if (m_Family.getValue().equalsIgnoreCase("Cyclone")) {
            if ("EP1C4".equals(m_Device.getValue()))
                return 1;
            else
                return 2;
        }
        else
            return 1;
    }

    public int getClockPeriodinPs() {
        // Reciprocal of m_Clock scaled by 1,000,000 and rounded to the nearest integer; for
        // example, 200 gives 5000 and 133.33 gives 7500.
        double val =  (1 / m_Clock.getDoubleValue()) * 1000000;
        return (int)Math.round(val);
    }


    /**
     * Only CAS latencies 2.0, 2.5 and 3.0 change the resynch cycle and edge; any other latency
     * leaves them as they are.
     */
    private void updateCASDefaults() {
        if ("2.0".equals(m_CASLatency.getValue())) {
            m_ResynchCycle.setValueSilent(0);
            m_ResynchEdge.setValueSilent("rising");
        }
        else if ("2.5".equals(m_CASLatency.getValue())) {
            m_ResynchCycle.setValueSilent(0);
            m_ResynchEdge.setValueSilent("falling");
        }
        else if ("3.0".equals(m_CASLatency.getValue())) {
            m_ResynchCycle.setValueSilent(1);
            m_ResynchEdge.setValueSilent("rising");
        }
    }

    /**
     * Normal drive strength gives gnd; any other setting gives vcc.
     */
    private String getDriveStrengthValue() {
        if ("normal".equals(m_DriveStrength.getValue()))
            return "gnd";
        else
            return "vcc";
    }

    /**
     * An enabled DLL gives gnd, and a disabled one gives vcc.
     */
    private String getDLLEnableValue() {
        if (m_DLLEnable.getBooleanValue())
            return "gnd";
        else
            return "vcc";
    }

    /**
     * Sequential bursts give gnd; any other burst type gives vcc.
     */
    private String getBTypeValue() {
        if ("sequential".equals(m_BurstType.getValue()))
            return "gnd";
        else
            return "vcc";
    }

    // Encodes the CAS latency setting as the value driven onto mem_tcl
    private String getCASValue()
    {
           // CAS latency is matched as an exact string such as "2.5", so "2" or "2.50" falls
           // through to "0".
           if (m_CASLatency.getValue().equals("2.0"))
               return "2";
            else if  (m_CASLatency.getValue().equals("2.5"))
                return "6";
            else if  (m_CASLatency.getValue().equals("3.0"))
               return "3";
             else  if  (m_CASLatency.getValue().equals("4.0"))
               return "4";
            else if  (m_CASLatency.getValue().equals("5.0"))
                return "5";
            else
                return "0";
    }



    /**
     * The local burst length is half the memory burst length: 2 gives 1, 4 gives 2, 8 gives 4, and
     * any other value gives "0". The result is also written into m_LocalBurstLength; if that write
     * is out of range, the trace is printed and the value is still returned.
     */
    public String getLocalBurstLengthValue()
    {
            String value;
            if (m_BurstLength.getValue().equals("2"))
                value =  "1";
            else if (m_BurstLength.getValue().equals("4"))
                value = "2";
            else if (m_BurstLength.getValue().equals("8"))
                value =  "4";
            else value =  "0";
          try {
              m_LocalBurstLength.setValue(value);

          } catch (OutOfRangeException e) {
              e.printStackTrace( );
          }
          return value;

    }
}
