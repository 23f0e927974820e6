/*
 * Holds the parameter model behind a transceiver link configuration dialog, where each setting is
 * a named private with a default and, where needed, a range object that limits its choices. The
 * constructor builds the ranges first and then the privates that take them. serialize loads the
 * stored values, derives GUI-only settings from them and ends with one validation pass.
 * onNotifyListener is that pass: it clears its own messages, adjusts ranges, values and enable
 * states by family, port type, packet type and data rate, then re-adds warnings and errors.
 * onFinish writes the GUI-only settings back, and memEnable/memDisable with the tmp_ fields keep a
 * user's value while its control is forced off.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.MessageItem;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;
import altera.ipbu.slite2.ComboBoxMaps;
import altera.ipbu.slite2.ParameterConstants;
import altera.ipbu.slite2.Slite2RangeConstants;
import altera.ipbu.slite2.gxb.GXBConstants;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MVCModel extends OTCModelClass {
  /**
   * String forms of true and false that PEmode is compared with. Any other PEmode value, such as
   * its initial "abc", satisfies neither test.
   */
  public static final String TRUE  = "1";
  public static final String FALSE = "0";
  
  // ports in the .vhd wrapper
  protected ModelBaseClass.WriteableStringPrivate           m_iptb_top;

  // gui only
  protected ModelBaseClass.WriteableStringPrivate           m_cbx_hdl_language;

  // devices from quartus
  protected String project_device_family = "df_stratixIIGX";
  
  // params that are sent to ALTGXB
  protected ModelBaseClass.WriteableStringPrivate m_alt_top
      = new ModelBaseClass.WriteableStringPrivate (this, "alt_top", "na");
  /**
   * Shown while the selected family differs from project_device_family, which holds the project's
   * family, or the stored family in edit mode. It is removed by object rather than by ID at the
   * start of every validation pass.
   */
  protected MessageItem         m_familyChangedMsg
    = new MessageItem("You have changed the device family from that which was set in your quartus project settings", "", FlowConstants.WARNING_MESSAGE, "device_msg");
  /**
   * The GX warning and error share the ID "gx_warning", so the single removeMessage by that ID in
   * onNotifyListener clears whichever one was added. The pair below that shares "gx2_warning" is
   * cleared the same way.
   */
  protected MessageItem         m_gxWarningMsg
    = new MessageItem("The specified data rate is outside of the supported range 622 to 3125 Mbps.", "", FlowConstants.WARNING_MESSAGE, "gx_warning");
  protected MessageItem         m_gxErrorMsg
    = new MessageItem("The specified data rate is outside of the supported range 622 to 3125 Mbps.", "", FlowConstants.ERROR_MESSAGE, "gx_warning");
  protected MessageItem         m_arriiErrorMsg
    = new MessageItem("The specified data rate is outside of the supported range 622 to 3750 Mbps.", "", FlowConstants.ERROR_MESSAGE, "arriaii_warning");  
  protected MessageItem         m_2gxWarningMsg
    = new MessageItem("The specified data rate is outside of the supported range 622 to 6375 Mbps.", "", FlowConstants.WARNING_MESSAGE, "gx2_warning");
  protected MessageItem         m_2gxErrorMsg
    = new MessageItem("The specified data rate is outside of the supported range 622 to 6375 Mbps.", "", FlowConstants.ERROR_MESSAGE, "gx2_warning");
  /**
   * Added by the lane configuration methods when self-sync forces a lane count above 1 down to 1.
   */
  protected MessageItem         m_selfSyncWarningMsg
    = new MessageItem("The number of lanes is limited to 1 while Self-Synchronized Link-Up is enabled.", "", FlowConstants.WARNING_MESSAGE, "self_sync_warning");
  /**
   * Added by txLaneConfiguration when broadcast raises a TX lane count below 2 up to 2.
   */
  protected MessageItem         m_txLaneBroadCastWarningMessage
    = new MessageItem("The number of lanes for the transmitter must be greater than 1 when broadcast mode is enabled.", "", FlowConstants.WARNING_MESSAGE, "broadcast_tx_warning");
    
  /**
   * Field initializers, including m_data_rate_range and m_altgxb_params, run after super() and
   * before this body. That is why m_drate can be built with its range and the ALTGXB set can be
   * filled at the end. Each range is created before the private that takes it, because the private
   * receives the range object itself.
   */
  public MVCModel () {
    super();
    System.err.println ("MVCModel constructor called...");
    
    // ports
    m_cbx_hdl_language= new ModelBaseClass.WriteableStringPrivate (this, "p_cbx_hdl_language", "verilog");
    // Keeps "slite2" only until the first family change or setTopLevelWrapperName replaces it with
    // the netlist top name.
    m_iptb_top      = new ModelBaseClass.WriteableStringPrivate (this, "p_iptb_top", "slite2");

    // setup ranges for controls
    m_family_range = new ModelBaseClass.WriteableDiscreteStringRange (this, ComboBoxMaps.deviceSelectionOrder);
    // Transfer sizes start from the full ordered list, and the family setter, setFamilyDefaults
    // and onNotifyListener swap in the GX list for some families. The reference clock range starts
    // with no values and is filled by calculateRefClkFreqRange.
    m_tsize_range  = new ModelBaseClass.WriteableDiscreteStringRange (this, ComboBoxMaps.transferSizeOrder);
    m_ref_clk_range= new ModelBaseClass.WriteableDiscreteStringRange (this);
    // Lane counts span 1 to 16 here. The lane configuration methods later narrow min and max by
    // broadcast, self-sync and family.
    m_tx_numlane_range= new ModelBaseClass.WriteableContinuousIntegerRange (this, 1, 16);
    m_rx_numlane_range= new ModelBaseClass.WriteableContinuousIntegerRange (this, 1, 16);
    
    
    m_tx_data_buffer_range= new ModelBaseClass.WriteableDiscreteStringRange (this, Slite2RangeConstants.tx_data_buffer_range);
    m_rx_data_buffer_range= new ModelBaseClass.WriteableDiscreteStringRange (this, Slite2RangeConstants.rx_data_buffer_range);
    
    // Pause, refresh, threshold and the priority timeout all come from
    // ModelUtils.getIntegerRangeArray(8, 2040, 8). Each private gets its own range object, so one
    // side's choices can change without touching the other.
    m_fc_data_pause_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(8, 2040, 8));
    m_fc_data_refresh_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(8, 2040, 8));
    m_fc_data_threshold_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(8, 2040, 8));
    m_tx_priority_buffer_range= new ModelBaseClass.WriteableDiscreteStringRange (this, Slite2RangeConstants.tx_priority_buffer_range);
    m_rx_priority_buffer_range= new ModelBaseClass.WriteableDiscreteStringRange (this, Slite2RangeConstants.rx_priority_buffer_range);
    m_fc_priority_pause_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(8, 2040, 8));
    m_fc_priority_refresh_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(8, 2040, 8));
    m_fc_priority_threshold_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(8, 2040, 8));
    m_segment_size_range= new ModelBaseClass.WriteableDiscreteStringRange (this, Slite2RangeConstants.segment_size_range);
    m_priority_timeout_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(8, 2040, 8));
    
    // Reconfiguration start channel choices from getIntegerRangeArray(0, 156, 4). onNotifyListener
    // switches the upper bound to 380 for some families.
    m_start_channel_range = new ModelBaseClass.WriteableDiscreteIntegerRange (this, ModelUtils.getIntegerRangeArray(0, 156, 4));
        
    // setup the named values for privates
    m_altgxb =new ModelBaseClass.WriteableStringPrivate (this, 
          "p_altgxb_config", 
          "Configure Transceiver...");
    // Family as the user chose it, recorded by onFinish before some families are stored as a base
    // family. onNotifyListener reads it back to restore the chosen variant.
    m_intended_family = new ModelBaseClass.WriteableStringPrivate (this, 
      "intended_family", 
      "df_stratixIIGX");
    // Family private whose setter also re-tunes dependent ranges, the simgen family entry and the
    // netlist top name whenever a value is set through it.
    m_family =new ModelBaseClass.WriteableStringPrivate (this, 
        "p_family_id", 
        "df_stratixIIGX", 
        m_family_range) {
      // Runs the base setter first; an OutOfRangeException from it skips all dependent updates. On
      // success the data rate is reset to 3125, transfer sizes switch between the GX list and the
      // full list, and the VOD range follows the family. The family is also mirrored into the
      // simgen plugin section, translated through ComboBoxMaps.deviceSelectionMap.
      public void setValue( String strValue ) throws OutOfRangeException {
        System.err.println ("in family setvalue");
        try {
          super.setValue( strValue );
          // The three family IDs in this test share the GX transfer-size list, and every other
          // family gets the full list.
          if( strValue.equals("df_stratixGX") || strValue.equals("df_stratixIIGXlite") || strValue.equals("df_piranha")) {
            MVCModel.this.m_drate.setValue( 3125 );
            MVCModel.this.m_tsize_range.setValidValues(ComboBoxMaps.gxTransferSizeOrder);
            if (strValue.equals("df_piranha")) {
              MVCModel.this.m_vodRange.setValidValues(GXBConstants.vod_a2gx_order);
            } else {
              MVCModel.this.m_vodRange.setValidValues(GXBConstants.vod_sgx_order);
            }
          } else {
            MVCModel.this.m_drate.setValue( 3125 );
            MVCModel.this.m_tsize_range.setValidValues(ComboBoxMaps.transferSizeOrder);
            if (strValue.equals("df_stratixIV") || strValue.equals("df_hardcopy4")) {
              MVCModel.this.m_vodRange.setValidValues(GXBConstants.vod_s4gx_order);
            } else if (strValue.equals("df_piranha")) {
              MVCModel.this.m_vodRange.setValidValues(GXBConstants.vod_a2gx_order);
            } else {
              MVCModel.this.m_vodRange.setValidValues(GXBConstants.vod_s2gx_order);
            }
          }
          ((NetlistWriteablePrivateInterface)(MVCModel.this.m_netlist.getPrivateSection().getPluginPrivateSection("simgen"))).addModifyPrivate
            (new NetlistPrivate ("family", (String)ComboBoxMaps.deviceSelectionMap.get(strValue), null, (short)3));

        } catch ( OutOfRangeException e ) {
          System.err.println ("Out of Range caught in family....");
        } catch (java.lang.IllegalArgumentException evt) {
          evt.printStackTrace();
        }        
        // Reached after both success and a caught exception, so the top name tracks the flow
        // manager's netlist top either way.
        String sz_iptb_top = MVCModel.this.OBJBASE().getFlowManager().getNetlistTop();
        MVCModel.this.m_iptb_top.setValueSilent     (sz_iptb_top);
      }
    };
    // Port direction. "bidir", "txonly" and "rxonly" are the values that isBIDIR, isTXOnly and
    // isRXOnly test; the default is "bidir".
    m_port_type = new ModelBaseClass.WriteableStringPrivate (this, "p_port_type", "bidir");
    m_self_sync = new ModelBaseClass.WriteableStringPrivate (this, "p_SSYNC", "0");
    // Transfer size is kept as a string and parsed with Integer.parseInt wherever it is used. "1",
    // "2" and "4" are the values the data rate checks branch on.
    m_tsize     = new ModelBaseClass.WriteableStringPrivate (this, 
                    "p_TSZE", 
                    "2", 
                    m_tsize_range);
    // Data rate in Mbps, bounded by m_data_rate_range to 400 through 8000.
    m_drate     = new ModelBaseClass.WriteableIntegerPrivate (this,
                    "p_DRATE", 
                    3125, 
                    m_data_rate_range) {
      // A rejected value, whether out of range or not a number, is reported in a modal dialog
      // instead of being thrown. The finally block notifies the listener on every call, so
      // validation reruns even after a rejected entry.
      public void setValue(String strValue) throws OutOfRangeException {
        try {
          super.setValue(strValue);
        } catch (OutOfRangeException e) {
          String errMsg = "You have entered an illegal value for the data rate. The last valid rate will be restored.";
          JOptionPane.showMessageDialog(null, errMsg);
        } catch (java.lang.IllegalArgumentException evt) {
          String errMsg = "You have entered an illegal data rate. The last valid rate will be restored.";
          JOptionPane.showMessageDialog(null, errMsg);
        } finally {
          MVCModel.this.notifyListener();
        }
      }
    };
    // Default reference clock computed as data rate / (TSIZE * 10). With the defaults this is 3125
    // / (2 * 10) = 156.25, giving "156.25", the same text as the default of m_ref_clk_freq.
    int int_tsize=Integer.parseInt(m_tsize.getValue());
    int int_drate=Integer.parseInt(m_drate.getValue());
    Double d =  new Double(int_drate);
    d = d/(int_tsize*10);
    String str = d.toString();
        
    // Stored reference clock frequency. An out-of-range value is only logged, and the listener is
    // notified on every call.
    m_ref_clk_freq = new ModelBaseClass.WriteableStringPrivate (this, "p_ref_clk_freq", "156.25") {
      public void setValue(String strValue) throws OutOfRangeException {
       try {
          super.setValue( strValue );
       } catch ( OutOfRangeException e ) {
         System.err.println ("m_ref_clk_freq Out of Range exception");
       } catch (java.lang.IllegalArgumentException evt) {
         evt.printStackTrace();
       } finally {
         MVCModel.this.notifyListener();
       }
      }
    };
    // Reference clock choice shown to the user, bounded by m_ref_clk_range. serialize copies the
    // stored frequency into it, and onFinish copies it back.
    m_ref_clk_config = new ModelBaseClass.WriteableStringPrivate (this, "ref_clk_config", str, m_ref_clk_range);
    m_scramble = new ModelBaseClass.WriteableStringPrivate (this, "p_SCRAM_ENA", "0");
    m_broadcast = new ModelBaseClass.WriteableStringPrivate (this, "p_BROADCAST", "0");
    m_descramble = new ModelBaseClass.WriteableStringPrivate (this, "p_DSCRAM_ENA", "0");
    // GUI lane counts are bounded by the lane ranges. The p_TX_NUM_LANES and p_RX_NUM_LANES
    // privates below hold the stored counts, where 0 marks an unused direction.
    m_tx_lanesConfig=  new ModelBaseClass.WriteableIntegerPrivate (this, "tx_lane_config", 1, m_tx_numlane_range);
    m_rx_lanesConfig=  new ModelBaseClass.WriteableIntegerPrivate (this, "rx_lane_config", 1, m_rx_numlane_range);
    m_tx_lanes = new ModelBaseClass.WriteableIntegerPrivate (this, "p_TX_NUM_LANES", 1);
    m_rx_lanes = new ModelBaseClass.WriteableIntegerPrivate (this, "p_RX_NUM_LANES", 1);
    // The panel privates carry only an enabled or disabled state for a GUI section; their integer
    // value stays 0.
    m_txSettingsPanel = new ModelBaseClass.WriteableIntegerPrivate (this, "tx_panel", 0);
    m_rxSettingsPanel = new ModelBaseClass.WriteableIntegerPrivate (this, "rx_panel", 0);
    m_reconfigSettingsPanel = new ModelBaseClass.WriteableIntegerPrivate (this, "reconfig_panel", 0);
    m_clkCompSettingsPanel =  new ModelBaseClass.WriteableIntegerPrivate (this, "clk_comp_panel", 0);
    m_frequency_tolerance = new ModelBaseClass.WriteableStringPrivate (this, "p_FREQ_TOLERANCE", "0");
    m_streaming_mode = new ModelBaseClass.WriteableStringPrivate (this, "p_STREAM", "0");
    // Packet type: "2" means both data and priority ports, "0" priority only, and "1" data only.
    // serialize derives it from the two port-enable privates, and onFinish writes it back to them.
    m_packet_type = new ModelBaseClass.WriteableStringPrivate (this, "p_packet_select", "2");
    m_priorityPortEnable = new ModelBaseClass.WriteableStringPrivate (this, "p_PRI_PORT_ENA", "0");
    m_dataPortEnable = new ModelBaseClass.WriteableStringPrivate (this, "p_DATA_PORT_ENA", "1");
    m_data_flow_control = new ModelBaseClass.WriteableStringPrivate (this, "p_DATA_FC_ENA", "0");
    // The flow control defaults 128, 64 and 256 all lie on the 8 to 2040 step-8 grid of their
    // ranges.
    m_data_pause = new ModelBaseClass.WriteableStringPrivate (this, "p_DATA_FC_TIME", "128", m_fc_data_pause_range);
    m_data_refresh = new ModelBaseClass.WriteableStringPrivate (this, "p_DATA_FC_REFRESH", "64", m_fc_data_refresh_range);
    m_data_threshold = new ModelBaseClass.WriteableStringPrivate (this, "p_DATA_FC_THRES", "256", m_fc_data_threshold_range);
    m_data_tx_buffer = new ModelBaseClass.WriteableStringPrivate (this, "p_TX_DATA_PSIZE", "1024", m_tx_data_buffer_range);
    m_data_rx_buffer = new ModelBaseClass.WriteableStringPrivate (this, "p_RX_DATA_PSIZE", "1024", m_rx_data_buffer_range);
    m_priority_flow_control = new ModelBaseClass.WriteableStringPrivate (this, "p_PRI_FC_ENA", "0");
    m_priority_pause = new ModelBaseClass.WriteableStringPrivate (this, "p_PRI_FC_TIME", "128", m_fc_priority_pause_range);
    m_priority_refresh = new ModelBaseClass.WriteableStringPrivate (this, "p_PRI_FC_REFRESH", "64", m_fc_priority_refresh_range);
    m_priority_threshold = new ModelBaseClass.WriteableStringPrivate (this, "p_PRI_FC_THRES", "256", m_fc_priority_threshold_range);
    m_priority_tx_buffer = new ModelBaseClass.WriteableStringPrivate (this, "p_TX_PRI_PSIZE", "1024", m_tx_priority_buffer_range);
    m_priority_rx_buffer = new ModelBaseClass.WriteableStringPrivate (this, "p_RX_PRI_PSIZE", "1024", m_rx_priority_buffer_range);
    // Segment size and timeout are integer privates checked against discrete ranges, a string
    // range for segment size and an integer range for timeout.
    m_segment_size = new ModelBaseClass.WriteableIntegerPrivate (this, "p_PRI_SEGSIZE", 256, m_segment_size_range);
    m_roe_enable = new ModelBaseClass.WriteableStringPrivate (this, "p_ROE_ENA", "0");
    m_timeout = new ModelBaseClass.WriteableIntegerPrivate (this, "p_ROE_TIMEOUT", 1024, m_priority_timeout_range);
    m_tx_data_crc_enable = new ModelBaseClass.WriteableStringPrivate (this, "p_TX_DATA_CRC_ENA", "0");
    m_rx_data_crc_enable = new ModelBaseClass.WriteableStringPrivate (this, "p_RX_DATA_CRC_ENA", "0");
    m_tx_priority_crc_enable = new ModelBaseClass.WriteableStringPrivate (this, "p_TX_PRI_CRC_ENA", "0");
    m_rx_priority_crc_enable = new ModelBaseClass.WriteableStringPrivate (this, "p_RX_PRI_CRC_ENA", "0");
    m_tx_crc_type = new ModelBaseClass.WriteableStringPrivate (this, "p_TX_CRC", "0");
    m_rx_crc_type = new ModelBaseClass.WriteableStringPrivate (this, "p_RX_CRC", "0");
    m_priorityPanel = new ModelBaseClass.WriteableIntegerPrivate (this, "priority_panel", 0);
    m_dataPanel = new ModelBaseClass.WriteableIntegerPrivate (this, "data_panel", 0);
    m_txCRCPanel = new ModelBaseClass.WriteableIntegerPrivate (this, "tx_crc_panel", 0);
    m_rxCRCPanel = new ModelBaseClass.WriteableIntegerPrivate (this, "rx_crc_panel", 0);

    // critical altgxb window parameters
    m_vodRange = new ModelBaseClass.WriteableDiscreteStringRange(this, GXBConstants.vod_s2gx_order);
    m_preempRange = new ModelBaseClass.WriteableDiscreteStringRange(this, GXBConstants.preemp_range);
    m_eqRange = new ModelBaseClass.WriteableDiscreteStringRange(this, GXBConstants.eq_range);
    m_txBandRange = new ModelBaseClass.WriteableDiscreteStringRange(this, GXBConstants.tx_bandwidth_order);
    m_rxBandRange = new ModelBaseClass.WriteableDiscreteStringRange(this, GXBConstants.rx_bandwidth_order);
    m_vcchRange = new ModelBaseClass.WriteableDiscreteStringRange(this, GXBConstants.vcch_order);
    
    // The VOD range starts with the default family's list and is replaced per family by the family
    // setter, setFamilyDefaults and onNotifyListener. The *_config privates have no range and
    // default to "CONTROL".
    m_vod  = new ModelBaseClass.WriteableStringPrivate (this, "p_VOD", "0", m_vodRange);
    m_vod_config = new ModelBaseClass.WriteableStringPrivate (this, "p_VOD_CONFIG", "CONTROL");
    m_preemp = new ModelBaseClass.WriteableStringPrivate (this, "p_PREEMPH", "0", m_preempRange);
    m_preemp_config = new ModelBaseClass.WriteableStringPrivate (this, "p_PREEMP_CONFIG", "CONTROL");
    m_eq = new ModelBaseClass.WriteableStringPrivate (this, "p_RXEQ", "0", m_eqRange);
    m_rxeq_config = new ModelBaseClass.WriteableStringPrivate (this, "p_RXEX_CONFIG", "CONTROL");
    m_txBand = new ModelBaseClass.WriteableStringPrivate (this, "p_TX_PLL_BW", "LOW", m_txBandRange);
    m_rxBand = new ModelBaseClass.WriteableStringPrivate (this, "p_RX_PLL_BW", "NEW_LOW", m_rxBandRange);
    m_vcch = new ModelBaseClass.WriteableStringPrivate (this, "p_VCCH", "1.5", m_vcchRange);
    m_start_channel = new ModelBaseClass.WriteableIntegerPrivate (this, "p_RECONFIG_START_CHANNEL", 0, m_start_channel_range);

    // These ten privates form the ALTGXB dialog's set. Their values are snapshotted after
    // serialize and on that dialog's finish, and restored on its cancel. Because this is a
    // HashSet, the order of the array built from it is not fixed.
    m_altgxb_params.add(m_vod);
    m_altgxb_params.add(m_vod_config);
    m_altgxb_params.add(m_preemp);
    m_altgxb_params.add(m_preemp_config);
    m_altgxb_params.add(m_eq);
    m_altgxb_params.add(m_rxeq_config);
    m_altgxb_params.add(m_txBand);
    m_altgxb_params.add(m_rxBand);
    m_altgxb_params.add(m_vcch);
    m_altgxb_params.add(m_start_channel);
    
  }

  /**
   * Only the dialog name "ALTGXB" restores anything; any other name just reruns validation.
   * toArray with a one-element NetlistPrivate array returns a new array sized to the set, and it
   * requires every member to be a NetlistPrivate.
   */
  public void onDialogCancel (String m_dialogName) {
    System.err.println ("Received cancel notification from " + m_dialogName);
    if (m_dialogName.equals("ALTGXB")) {
      ModelUtils.restoreParameterState ((NetlistPrivate[])m_altgxb_params.toArray(new NetlistPrivate [1]));
    }
    notifyListener();
  }

  /**
   * Accepting the ALTGXB dialog makes its current values the new baseline that a later cancel
   * returns to.
   */
  public void onDialogFinish (String m_dialogName) {
    System.err.println ("Received finish notification from " + m_dialogName);
    if (m_dialogName.equals("ALTGXB")) {
      ModelUtils.saveCancellationValues ((NetlistPrivate[])m_altgxb_params.toArray(new NetlistPrivate [1]));
    }
    notifyListener();
  }
  
  /**
   * Loads the stored values, then derives GUI state from them in a fixed order: lane counts,
   * reference clock, packet type, family and PE mode, with one validation pass last.
   * isInitializing stays true from entry until just before that pass.
   */
  public void serialize(UserDataInterface udi, byte action, SharedObjectsInterface obj) throws Exception {
    isInitializing = true;

    System.err.println ("NOW serializing...");
    super.serialize(udi, action, obj);
    System.err.println ("done with super serialize...");

    // A stored count of 0 marks an unused direction, so the GUI control is disabled rather than
    // set to 0, which lies outside its 1 to 16 range. onFinish writes 0 back for a disabled
    // control, so the two methods round-trip.
    if(m_tx_lanes.getIntegerValue() != 0) {
  	  m_tx_lanesConfig.setValueSilent(m_tx_lanes.getIntegerValue());
    } else {
      m_tx_lanesConfig.disable();
    }
  	
    if(m_rx_lanes.getIntegerValue() != 0) {
  	  m_rx_lanesConfig.setValueSilent(m_rx_lanes.getIntegerValue());
    } else {
      m_rx_lanesConfig.disable();
    }

    // set refclk parameter
    if(m_ref_clk_freq.getValue() != null) {
      // A null stored frequency disables the reference clock control instead.
      m_ref_clk_config.setValueSilent(m_ref_clk_freq.getValue());
    } else {
      m_ref_clk_config.disable();
    }
    
    // Derives the packet type from the two port enables. Priority "1" with data "1" gives "2",
    // priority "1" with data "0" gives "0", and priority not "1" gives "1" whatever the data
    // enable holds.
    if(m_priorityPortEnable.getValue().equalsIgnoreCase("1")) {
      if(m_dataPortEnable.getValue().equalsIgnoreCase("1")) {
        m_packet_type.setValueSilent("2");
      } else {
        m_packet_type.setValueSilent("0");
      }
    } else {
      m_packet_type.setValueSilent("1");
    }
    
    // init the packet type member for GUI screen enable/disable
    if(m_packet_type.getValue().equals("2")) {
      // Rewrites the enables from the packet type just derived, so they always agree with it. For
      // example, priority "0" with data "0" yields packet type "1", and the data enable becomes
      // "1".
      m_priorityPortEnable.setValueSilent("1");
      m_dataPortEnable.setValueSilent("1");
    } else if (m_packet_type.getValue().equals("0")) {
      m_priorityPortEnable.setValueSilent("1");
      m_dataPortEnable.setValueSilent("0");      
    } else if (m_packet_type.getValue().equals("1")) {
      m_priorityPortEnable.setValueSilent("0");
      m_dataPortEnable.setValueSilent("1");      
    }

    // get the device family currently set in the CPV
    boolean editMode = OBJBASE().getFlowManager().isEditMode();
    // Outside edit mode the family comes from the project's devicefamily private, mapped through
    // ParameterConstants.deviceFamilyMap, and an unmapped name falls back to "df_stratixGX". Any
    // exception here is printed, and the family stays as loaded.
    if(editMode == false) {
      try {
        String quartus_device_family = m_netlist.getPrivateSection().getPrivate("devicefamily").getValue();
        System.err.println ("got device family: " + quartus_device_family);
        String m_quartus_family_converted = null;
        if (ParameterConstants.deviceFamilyMap.containsKey(quartus_device_family)) {
          m_quartus_family_converted = ( String ) ParameterConstants.deviceFamilyMap.get(quartus_device_family);
        } else {
          m_quartus_family_converted = "df_stratixGX";
          System.err.println ("ERROR - Device family not supported. Should never have gotten here....");
        }
        // Save the device family that we got from Quartus.
        project_device_family = m_quartus_family_converted;
        // Now set the family member based on what we got out of Quartus.
        m_family.setValueSilent(m_quartus_family_converted);
        // This call should update any other GUI defaults as necessary.
        setFamilyDefaults();
      } catch (Exception e) {
        System.err.println ("Exception trying to get device family from quartus....");
        e.printStackTrace();
      }
    } else {
      // In edit mode the stored family is taken as the project family, so no family-changed
      // warning appears for it on load.
      project_device_family = m_family.getValue();
    }
    
    ((NetlistWriteablePrivateInterface)(m_netlist.getPrivateSection().getPluginPrivateSection("simgen"))).addModifyPrivate
    (new NetlistPrivate ("family", (String)ComboBoxMaps.deviceSelectionMap.get(m_family.getValue()), null, (short)3));
    
    // PEmode is read before the notifyListener below, so that pass already sees the stored mode.
    PEmode = m_netlist.getPrivateSection().getValue("pe_mode",FALSE);
    // The simgen family entry was just rewritten to match m_family even where no setter ran. PE
    // mode falls back to FALSE ("0") when pe_mode is absent. The flag is cleared before notifying,
    // so the validation pass runs as a normal pass.
    isInitializing = false;
    notifyListener();
    System.err.println ("done serializing");
    
    // The ALTGXB cancel baseline is taken after the validation pass, so any values that pass
    // adjusted become part of it.
    ModelUtils.saveCancellationValues ((NetlistPrivate[])m_altgxb_params.toArray(new NetlistPrivate [1]));
  }

  // This routine updates defaults under some conditions e.g. device family change.
  public void setFamilyDefaults() {
    // Silent mode returns at once with nothing changed. Both branches reset the data rate to 3125.
    // The first group of families gets the full transfer-size list and family-specific VCCH and
    // VOD lists, while any other family gets the GX transfer sizes and vod_sgx_order. A current
    // VOD outside a new list is reset to a default for that list, except under vod_s4gx_order,
    // which has no reset.
    if(OBJBASE().getFlowManager().isSilentMode() == true) {return;}

    if (m_family.getValue().equals("df_stratixIIGX") ||
        m_family.getValue().equals("df_stratixIV") ||
        m_family.getValue().equals("df_stratixV") ||
        m_family.getValue().equals("df_arriav") ||
        hasXcvrSplitOut() ||
        m_family.getValue().equals("df_hardcopy4")) {
        m_drate.setValueSilent(3125);
        m_tsize_range.setValidValues(ComboBoxMaps.transferSizeOrder);
        if (m_family.getValue().equals("df_stratixIV") || m_family.getValue().equals("df_hardcopy4")) {
          m_vcchRange.setValidValues (GXBConstants.vcch_siv_order);
        } else {
          m_vcchRange.setValidValues (GXBConstants.vcch_order);
        }

        // VCCH "1.2" is tested before the family, so it selects the 1.2 V VOD list for every
        // family in this group.
        if (m_vcch.getValue().equalsIgnoreCase("1.2")) {
          m_vodRange.setValidValues(GXBConstants.vod_s2gx12vcc_order);
          if (m_vodRange.isInRange(m_vod.getValue()) == false) {
            m_vod.setValueSilent("1");
          }
        } else if (m_family.getValue().equals("df_stratixIV") || m_family.getValue().equals("df_hardcopy4")) {
          m_vodRange.setValidValues(GXBConstants.vod_s4gx_order);
        } else if (m_family.getValue().equals("df_piranha")) {
          m_vodRange.setValidValues(GXBConstants.vod_a2gx_order);
          if (m_vodRange.isInRange(m_vod.getValue()) == false) {
            m_vod.setValueSilent("2");
          }
        }
        else {
          m_vodRange.setValidValues(GXBConstants.vod_s2gx_order);
          if (m_vodRange.isInRange(m_vod.getValue()) == false) {
            m_vod.setValueSilent("0");
          }
        }
      } else {
        m_drate.setValueSilent(3125);
        m_tsize_range.setValidValues(ComboBoxMaps.gxTransferSizeOrder);
        m_vodRange.setValidValues(GXBConstants.vod_sgx_order);
        if (m_vodRange.isInRange(m_vod.getValue()) == false) {
          m_vod.setValueSilent("0");
        }
      }
  }
  
  /**
   * Returns true only for the four family IDs tested here; the local is simply the result.
   */
  public boolean hasXcvrSplitOut(){
    boolean noXcvr = false;
    
    if (     m_family.getValue().equals("df_stratixV")
          || m_family.getValue().equals("df_arriav")
          || m_family.getValue().equals("df_arriavgz")
          || m_family.getValue().equals("df_cyclonev")
       )
    {
      noXcvr = true;
    }
    return noXcvr;
  }

  /**
   * A superclass failure is only logged, so the wrapper names are still set.
   */
  public void createDerivedPrivates() throws Exception {
    try{
      super.createDerivedPrivates();
    } catch (Exception e) {
      System.err.println ("Caught exception running createDerivedPrivates in superclass");
    }

    setTopLevelWrapperName();
  }

  /**
   * Takes both names from the flow manager's netlist top; for a top named "top" the ALTGXB top
   * becomes "top_sister_slite2_top".
   */
  public void setTopLevelWrapperName () {
    String sz_iptb_top = OBJBASE().getFlowManager().getNetlistTop();
    m_iptb_top.setValueSilent (sz_iptb_top);
    m_alt_top.setValueSilent (sz_iptb_top + "_sister_slite2_top");
  }

  /**
   * Runs one full validation pass. It first removes messages by ID so that re-adding them reflects
   * only the current state. It then adjusts ranges, values and enable states, writing values with
   * setValueSilent.
   */
  public void onNotifyListener() {
    System.err.println("notify listener");
    // The data rate is read once here, and the family-specific upper limits later in the pass
    // compare against this value.
    int m_current_data_rate = m_drate.getIntegerValue();

    // Remove all previously added messages so they can be reloaded.
    getMessageManager().removeMessage("gx2_warning");
    // Messages sharing an ID go together, so each removeMessage call clears every message added
    // under that ID, for example both the TSIZE error and the split-family rate error under
    // "tsize_drate_id".
    getMessageManager().removeMessage("gx_warning");
    getMessageManager().removeMessage("arriaii_warning");
    getMessageManager().removeMessage(m_familyChangedMsg);
    getMessageManager().removeMessage("self_sync_warning");
    getMessageManager().removeMessage("broadcast_tx_warning");
    getMessageManager().removeMessage("tsize_drate_id");
    getMessageManager().removeMessage("mode_15_id");
    getMessageManager().removeMessage("fmax_id");
    getMessageManager().removeMessage("ppm1_id");
    getMessageManager().removeMessage("ppm2_id");
    getMessageManager().removeMessage("fc_info_id");
    getMessageManager().removeMessage("fc_warn1_id");
    getMessageManager().removeMessage("fc_warn2_id");
    getMessageManager().removeMessage("fc_colbyte_id");
    getMessageManager().removeMessage("fc_dat_thres_buf_id");
    getMessageManager().removeMessage("fc_pri_thres_buf_id");
    getMessageManager().removeMessage("fc_pause_refresh_id");

    // The family list is reset on every pass before the family itself is adjusted.
    m_family_range.setValidValues(ComboBoxMaps.deviceSelectionOrder);

    // onFinish stores "df_stratixIIGXlite" and "df_piranha" as their base families. When the
    // intended family records the variant and the project reports that base, the variant is
    // restored here and also becomes the project family, so no family-changed warning appears.
    if(m_intended_family.getValue().equalsIgnoreCase("df_stratixIIGXlite") && project_device_family.equalsIgnoreCase("df_stratixIIGX")) {
      m_family.setValueSilent("df_stratixIIGXlite");
      project_device_family = "df_stratixIIGXlite";
    } else if(m_intended_family.getValue().equalsIgnoreCase("df_piranha") && project_device_family.equalsIgnoreCase("df_stratixIV")) {
      m_family.setValueSilent("df_piranha");
      project_device_family = "df_piranha";
    }

    if(m_family.getValue().equalsIgnoreCase("df_stratixIIGXlite") || m_family.getValue().equalsIgnoreCase("df_piranha") ||
      m_family.getValue().equalsIgnoreCase("df_stratixGX")) {
      m_tsize_range.setValidValues(ComboBoxMaps.gxTransferSizeOrder);
    } else {
      m_tsize_range.setValidValues(ComboBoxMaps.transferSizeOrder);
    }
    
    // The first lane pass runs before the 1PPM check because that check reads the RX lane count.
    // Both methods run again after self-sync is forced below.
    txLaneConfiguration();
    rxLaneConfiguration();
    
    // 1PPM Support
    if (((m_family.getValue().equals("df_stratixIIGX")) || (m_family.getValue().equals("df_stratixIIGXlite"))  || (m_family.getValue().equals("df_piranha") )) && (( m_broadcast.getValue().equals("0") ) && ( (m_rx_lanesConfig.getIntegerValue()>1)) )) {
      // The 0PPM notes appear only for these three families with broadcast off and more than one
      // RX lane.
      getMessageManager().addMessage(new MessageItem(" Please refer to the TCL script produced by the core, and/or the Users Guide", "", FlowConstants.INFO_MESSAGE, "ppm2_id"));
      getMessageManager().addMessage(new MessageItem("You will need to add the 0PPM assignments in Quartus in order to compile this design;", "", FlowConstants.INFO_MESSAGE, "ppm1_id"));
    }
    
    int int_drate=Integer.parseInt(m_drate.getValue());
    // For "df_stratixGX" the reference clock is fixed to data rate / (TSIZE * 10) and disabled;
    // for example, 2500 with TSIZE 1 gives 250.0, shown as "250.0". The decimal part is cut to
    // four digits only when, read as an integer, it exceeds 9999. Families with split-out
    // transceivers just disable the control, and every other family picks from
    // calculateRefClkFreqRange.
    if (m_family.getValue().equals("df_stratixGX")) {
      // Always disable refclock
      m_ref_clk_config.disable();

      int int_tsize=Integer.parseInt(m_tsize.getValue());
      // refclk_freq = Interface_width/1000 * Max_freq_in_Mz
      // replacing Interface_width with TSIZE*10
      Double d =  new Double(int_drate);
      d = d/(int_tsize*10);
      String str = d.toString().substring(d.toString().indexOf(".")+1);
      if (Integer.parseInt(str)>9999) {
        m_ref_clk_config.setValueSilent(d.toString().substring(0, d.toString().indexOf(".")+5));
      } else {
        m_ref_clk_config.setValueSilent(d.toString());
      }
    } else if (m_family.getValue().equals("df_stratixV") || m_family.getValue().equals("df_arriav") || hasXcvrSplitOut() ) {
      // Always disable refclock 
      m_ref_clk_config.disable(); 
    } else {
      m_ref_clk_config.enable();
      // Calculate or check the reference clock frequency
      calculateRefClkFreqRange();
    }

    // For split-out families the only data rate checks are upper limits: above 6375 for any of
    // them, or above 5000 for "df_cyclonev".
    if ((m_family.getValue().equals("df_stratixV") || m_family.getValue().equals("df_arriav")) || hasXcvrSplitOut() ) {
      getMessageManager().addMessage(new MessageItem("To use this data rate, please ensure the transceiver is able to support this Transfer Size(TSIZE) value", "", FlowConstants.WARNING_MESSAGE, "tsize_drate_id"));
      getMessageManager().addMessage(new MessageItem("Reference clock is omitted from the SerialLite II core as the port is only applicable for transceiver PHY IP instantiation", "", FlowConstants.INFO_MESSAGE, "refclk_omitted_id"));
      
      if ( int_drate > 6375 ) {
        getMessageManager().addMessage(new MessageItem("Data rates cannot be over 6375 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
      } else if ( (m_family.getValue().equals("df_cyclonev")) && ( int_drate > 5000 ) ) {
        getMessageManager().addMessage(new MessageItem("Data rates cannot be over 5000 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
      }
      
    } else {
      // TSIZE 1 bands: below 622 is an error, and 2001 to 2500 gives an FMax warning. From 2501 to
      // 3125 it is a warning in PE mode and an error otherwise, and above 3125 it is an error.
      // Rates from 622 to 2000 add nothing.
      if (m_tsize.getValue().equalsIgnoreCase("1")) {
        if ( int_drate < 622 ) {
          getMessageManager().addMessage(new MessageItem("Data rates cannot be less than 622 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
        } else if ( (int_drate > 2000) && (int_drate <= 2500) ) {
          getMessageManager().addMessage(new MessageItem("Altera recommends increasing the Transfer Size (TSIZE) in order to meet FMax performance", "", FlowConstants.WARNING_MESSAGE, "fmax_id"));
        } else if ( (int_drate > 2500) && (int_drate <=3125) ) {
          if (PEmode.equalsIgnoreCase(TRUE)) {
            getMessageManager().addMessage(new MessageItem("TSIZE 1 should not be used for data rates over 2500 Mbps", "", FlowConstants.WARNING_MESSAGE, "tsize_drate_id"));
          } else {
            getMessageManager().addMessage(new MessageItem("TSIZE 1 should not be used for data rates over 2500 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
          }
        } else if ( (int_drate > 3125)  ) {
          getMessageManager().addMessage(new MessageItem("TSIZE 1 can't be used for data rates over 3125 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
        }
      } else if (m_tsize.getValue().equalsIgnoreCase("2")) {
        // TSIZE 2 bands: below 1000 is an error, and 1000 to 2499 gives an info message suggesting
        // TSIZE 1. From 2500 to 3125 nothing is added. Above 3125, the checks below decide by
        // family, port type and lane counts.
        if ( int_drate < 1000 ) {
          getMessageManager().addMessage(new MessageItem("TSIZE 2 or 4 can't be used for data rates less than 1000 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
        } else if ( (int_drate < 2500) ) {
          getMessageManager().addMessage(new MessageItem("TSIZE 1 can be used for data rates less than 2500 Mbps and results in a smaller core size", "", FlowConstants.INFO_MESSAGE, "tsize_drate_id"));
        } else if ( (int_drate > 3125) && (int_drate <= 5000) ) {
          // For example, 4500 Mbps on a "df_stratixIV" bidir port enters the outer branch and then
          // the stratixIV test, giving only the FMax warning above 4000. The same rate on
          // "df_stratixIIGX" bidir with equal lane counts goes to the else and also warns. With
          // unequal counts it falls to the mode_15 error instead.
          if ( (!m_family.getValue().equals("df_stratixIIGX") && !m_family.getValue().equals("df_hardcopy4")) || !m_port_type.getValue().equalsIgnoreCase("bidir") || (m_tx_lanesConfig.getIntegerValue() != m_rx_lanesConfig.getIntegerValue()) ) {
            if ( (m_family.getValue().equals("df_stratixIV") && m_port_type.getValue().equalsIgnoreCase("bidir")) ) {
              if(int_drate > 4000){
                 getMessageManager().addMessage(new MessageItem("Altera recommends increasing the Transfer Size (TSIZE) in order to meet FMax performance", "", FlowConstants.WARNING_MESSAGE, "fmax_id"));
              }
            } else if (m_family.getValue().equals("df_piranha")) {
              if (int_drate > 3750) {
                getMessageManager().addMessage(new MessageItem("TSIZE 2 can't be used for data rates over 3750 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
              }
            } else {
              getMessageManager().addMessage(new MessageItem("To use this data rate, choose Stratix II GX/Stratix IV with bidirectional ports and set equal number of TX/RX lanes", "", FlowConstants.ERROR_MESSAGE, "mode_15_id"));
            }
          } else {
            if (int_drate > 4000) {
              getMessageManager().addMessage(new MessageItem("Altera recommends increasing the Transfer Size (TSIZE) in order to meet FMax performance", "", FlowConstants.WARNING_MESSAGE, "fmax_id"));
            }
          }
        } else if ( (int_drate > 5000) ) {
          // Above 5000 with TSIZE 2, the three families on bidir ports with equal lane counts get
          // the mode 15 limit message. All other configurations get the TSIZE 2 error.
          if ( (((m_family.getValue().equals("df_stratixIIGX")) || (m_family.getValue().equals("df_stratixIV")) || (m_family.getValue().equals("df_hardcopy4"))) && (m_port_type.getValue().equalsIgnoreCase("bidir")) && (m_tx_lanesConfig.getIntegerValue() == m_rx_lanesConfig.getIntegerValue())) ) {
            getMessageManager().addMessage(new MessageItem("To use Mode 15, data rate cannot exceed 5000 Mbps", "", FlowConstants.ERROR_MESSAGE, "mode_15_id"));
          } else {
            getMessageManager().addMessage(new MessageItem("TSIZE 2 can't be used for data rates over 3125 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
          }
        }
      } else if (m_tsize.getValue().equalsIgnoreCase("4")) {
        // TSIZE 4: below 1000 is an error. Up to 3125 it is an error when PEmode is "0" and a
        // warning for any other value, including the initial "abc". Above 3125 nothing is added.
        if ( (int_drate < 1000) ) {
          getMessageManager().addMessage(new MessageItem("TSIZE 2 or 4 can't be used for data rates less than 1000 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
        } else if ( int_drate <= 3125 ) {
          if (PEmode.equalsIgnoreCase(FALSE)) { // non-PE error
            getMessageManager().addMessage(new MessageItem("TSIZE 1 or 2 should be used for data rates less than 3125 Mbps", "", FlowConstants.ERROR_MESSAGE, "tsize_drate_id"));
          } else {
            getMessageManager().addMessage(new MessageItem("TSIZE 1 or 2 should be used for data rates less than 3125 Mbps", "", FlowConstants.WARNING_MESSAGE, "tsize_drate_id"));
          }
        } 
      }
    }
    
    // For these transceiver families the VOD list depends on VCCH first and family second. The
    // upper rate limits are 3125 for the lite family, 3750 for "df_piranha" and 6375 otherwise,
    // the last giving a warning in PE mode and an error without it.
    if (m_family.getValue().equals("df_stratixIIGX") || m_family.getValue().equals("df_stratixIV") ||
        m_family.getValue().equals("df_stratixIIGXlite") || m_family.getValue().equals("df_piranha") ||
        m_family.getValue().equals("df_hardcopy4")) {
      m_altgxb.setValueSilent("Configure Transceiver...");
      if (m_vcch.getValue().equalsIgnoreCase("1.2")) {
        m_vodRange.setValidValues(GXBConstants.vod_s2gx12vcc_order);
        if (m_vodRange.isInRange(m_vod.getValue()) == false) {
          m_vod.setValueSilent("1");
        }
      }
      else if (m_family.getValue().equals("df_stratixIV") || m_family.getValue().equals("df_hardcopy4")) {
        m_vodRange.setValidValues(GXBConstants.vod_s4gx_order);
      } else if (m_family.getValue().equals("df_piranha")) {
        m_vodRange.setValidValues(GXBConstants.vod_a2gx_order);
        if (m_vodRange.isInRange(m_vod.getValue()) == false) {
          m_vod.setValueSilent("2");
        }
      } else {
        m_vodRange.setValidValues(GXBConstants.vod_s2gx_order);
        if (m_vodRange.isInRange(m_vod.getValue()) == false) {
          m_vod.setValueSilent("0");
        }
      }

      if (m_family.getValue().equals("df_stratixIIGXlite")) {
        if (m_current_data_rate > 3125) {
          getMessageManager().addMessage(m_gxErrorMsg);
        }
      } else if (m_family.getValue().equals("df_piranha")) {
        if (m_current_data_rate > 3750) {
          getMessageManager().addMessage(m_arriiErrorMsg);
        }
      } else {
        if (m_current_data_rate > 6375) {
          if (PEmode.equalsIgnoreCase(TRUE)) {
            getMessageManager().addMessage(m_2gxWarningMsg);
          } else {
            getMessageManager().addMessage(m_2gxErrorMsg);
          }
        }
      }
    } 
    else if (m_family.getValue().equals("df_stratixGX")) {
      // For "df_stratixGX" a rate above 3125 only warns.
      m_altgxb.setValueSilent("Configure Transceiver...");
      m_vodRange.setValidValues(GXBConstants.vod_sgx_order);
      if (m_vodRange.isInRange(m_vod.getValue()) == false) {
        m_vod.setValueSilent("0");
      }
      if (m_current_data_rate > 3125) {  getMessageManager().addMessage(m_gxWarningMsg);  }
    } 

    // Compared ignoring case, so the warning stays until the selected family matches the project
    // family.
    if (!m_family.getValue().equalsIgnoreCase(project_device_family)) {
      getMessageManager().addMessage(m_familyChangedMsg);
    }

          
    // Runs when either port's flow control is on. One FIFO element spans TSIZE * RX lanes bytes.
    // For example, TSIZE 2 with 4 lanes gives 8 bytes, so a 1024-byte RX data buffer holds 128
    // elements, and the default threshold of 256 produces the threshold error while data flow
    // control is on.
    if ((m_priority_flow_control.getValue().equalsIgnoreCase("1")) || (m_data_flow_control.getValue().equalsIgnoreCase("1"))) {
      int int_tsize = Integer.parseInt(m_tsize.getValue());
      int int_rxlanes = Integer.parseInt(m_rx_lanesConfig.getValue());
      int int_txlanes = Integer.parseInt(m_tx_lanesConfig.getValue());
      int int_dataThreshold =  Integer.parseInt(m_data_threshold.getValue());
      int int_priThreshold =  Integer.parseInt(m_priority_threshold.getValue());
      int int_rxdatfifosize = Integer.parseInt(m_data_rx_buffer.getValue());
      int int_rxprififosize = Integer.parseInt(m_priority_rx_buffer.getValue());
      int int_dataPausetime = Integer.parseInt(m_data_pause.getValue());
      int int_priPausetime = Integer.parseInt(m_priority_pause.getValue());
      int int_dataRefresh = Integer.parseInt(m_data_refresh.getValue());
      int int_priRefresh = Integer.parseInt(m_priority_refresh.getValue());

      // Integer division, so a buffer not divisible by the element size rounds down: 1024 / 12
      // gives 85 elements.
      int conv2byte = (int_tsize*int_rxlanes); 
      int numDatFifoElements = (int_rxdatfifosize/conv2byte);
      int numPriFifoElements = (int_rxprififosize/conv2byte); 
      String fc_element2byte = conv2byte + " Bytes";
            
      getMessageManager().addMessage(new MessageItem("One FIFO Element equals to "+fc_element2byte, "", FlowConstants.INFO_MESSAGE, "fc_info_id"));
      String fc_column2byte = int_txlanes + " Bytes";
      getMessageManager().addMessage(new MessageItem("One Column equals to "+fc_column2byte, "", FlowConstants.INFO_MESSAGE, "fc_colbyte_id"));

      getMessageManager().addMessage( new MessageItem("Please refer to the Flow Control section under the Link Layer Configuration in the SerialLite II User Guide for specific details.", "", FlowConstants.WARNING_MESSAGE, "fc_warn2_id"));
      getMessageManager().addMessage( new MessageItem("It is possible to select invalid flow control parameter values using the UI.", "", FlowConstants.WARNING_MESSAGE, "fc_warn1_id"));
            
      String fc_datthresbuffer = numDatFifoElements + " Elements";
      String fc_prithresbuffer = numPriFifoElements + " Elements";
            
      if((int_dataThreshold >= numDatFifoElements) && (m_data_flow_control.getValue().equalsIgnoreCase("1"))) {
        getMessageManager().addMessage(new MessageItem("The value for Data Flow Control Threshold should be less than " +fc_datthresbuffer, "", FlowConstants.ERROR_MESSAGE, "fc_dat_thres_buf_id"));
      }
      if((int_priThreshold >= numPriFifoElements) && (m_priority_flow_control.getValue().equalsIgnoreCase("1"))) {
        getMessageManager().addMessage(new MessageItem("The value for Priority Flow Control Threshold should be less than " +fc_prithresbuffer, "", FlowConstants.ERROR_MESSAGE, "fc_pri_thres_buf_id"));
      }
      // Checks both refresh/pause pairs whichever side's flow control is on. Equal refresh and
      // pause pass, and only a larger refresh adds the error.
      if((int_dataRefresh > int_dataPausetime) || (int_priRefresh > int_priPausetime)) {
        getMessageManager().addMessage(new MessageItem("The Flow Control Refresh period must be less than the Pause Quantum Time", "", FlowConstants.ERROR_MESSAGE, "fc_pause_refresh_id"));
      }
    }
   
    // GUI related enable/disable
    // self_sync
    if( !m_port_type.getValue().equalsIgnoreCase("bidir") ) {
      // A one-way port forces self-sync to "1" and keeps the user's value in tmp_self_sync. A
      // bidir port restores that value.
      tmp_self_sync = memDisable(m_self_sync, tmp_self_sync);
      m_self_sync.setValueSilent("1");
    } else {
      tmp_self_sync = memEnable(m_self_sync, tmp_self_sync);
    }
        
    // The lane methods run again so a self-sync value forced just above takes effect in this same
    // pass. The methods after them set enable states from the port type, packet type, streaming
    // and broadcast values in effect at this point.
    txLaneConfiguration();
    rxLaneConfiguration();
    dataPortFlowControlConfiguration();
    priorityPortFlowControlConfiguration();
    dataBufferConfiguration();
    priorityBufferConfiguration();
    roeConfiguration();
    txCRCConfiguration();
    rxCRCConfiguration();
        
    // enable/disable port panels related to Datapath Access screen
    if(m_packet_type.getValue().equals("2")) {
      // The panels follow the packet type, and streaming mode then disables the packet type
      // control and both panels whatever that type is.
      m_priorityPanel.enable();
      m_dataPanel.enable();
    } else if (m_packet_type.getValue().equals("0")) {
      m_priorityPanel.enable();
      m_dataPanel.disable();      
    } else if (m_packet_type.getValue().equals("1")) {
      m_priorityPanel.disable();
      m_dataPanel.enable();      
    }
        
    if(m_streaming_mode.getValue().equals("1")) {
      m_packet_type.disable();
      m_priorityPanel.disable();
      m_dataPanel.disable();
    } else {
      m_packet_type.enable();
    }
    
    // STRATIXIIGXLITE MODE
    if(m_family.getValue().equalsIgnoreCase("df_stratixIIGXlite")) {
      // The lite family gets no transceiver dialog and no TSIZE 4, so a value of 4 becomes 2.
      m_altgxb.disable();
      if (m_tsize.getValue().equalsIgnoreCase("4")) {
        m_tsize.setValueSilent("2");
      }
    } else if(m_family.getValue().equalsIgnoreCase("df_stratixV") || (m_family.getValue().equalsIgnoreCase("df_arriav")) || hasXcvrSplitOut() ) {
      m_altgxb.disable();
    } else {
      m_altgxb.enable();
    }

    // Reconfiguration settings apply only to these four families. "df_stratixIIGX" keeps channels
    // 0 to 156 and resets an out-of-range channel to 0. The other three get a 0 to 380 list, with
    // no reset.
    if ( !m_family.getValue().equalsIgnoreCase("df_stratixIIGX") && !m_family.getValue().equalsIgnoreCase("df_stratixIV") && !m_family.getValue().equalsIgnoreCase("df_piranha") && !m_family.getValue().equals("df_hardcopy4")){
      m_reconfigSettingsPanel.disable();
      m_start_channel.disable();
    }else {
      m_reconfigSettingsPanel.enable();
      m_start_channel.enable();
      if ( (!m_family.getValue().equalsIgnoreCase("df_stratixIV")) && (!m_family.getValue().equalsIgnoreCase("df_piranha")) && (!m_family.getValue().equals("df_hardcopy4")) ){ 
        m_start_channel_range.setValidValues (ModelUtils.getIntegerRangeArray(0, 156, 4));
        if (m_start_channel_range.isInRange (m_start_channel.getValue())==false) {
          m_start_channel.setValueSilent(0);
        }
      }else {
        m_start_channel_range.setValidValues (ModelUtils.getIntegerRangeArray(0, 380, 4));      
      }
    }

    // For rxonly ports whose reference clock differs from data rate / (TSIZE * 10), the clock
    // compensation panel and tolerance are disabled and the tolerance is set to "0". For example,
    // at 3125 Mbps with TSIZE 2, "195.3125" against "156.25" disables them. The comparison is on
    // strings, so the texts must match exactly, apart from case.
    String curr_val  = new String("");
    curr_val  = m_ref_clk_config.getValue();
    int int_tsize=Integer.parseInt(m_tsize.getValue());
    Double d =  new Double(int_drate);
    d = d/(int_tsize*10);
    String dec_str = d.toString().substring(d.toString().indexOf(".")+1);
    String def_str  = new String("");
    if (Integer.parseInt(dec_str)>9999) {
      def_str  = d.toString().substring(0, d.toString().indexOf(".")+5);
    } else {
      def_str  = d.toString();
    }
    if ((!curr_val.equalsIgnoreCase(def_str)) && m_port_type.getValue().equals("rxonly") ) {
      m_clkCompSettingsPanel.disable();
      m_frequency_tolerance.disable();
      m_frequency_tolerance.setValueSilent("0");
    } else {
      m_clkCompSettingsPanel.enable();
      m_frequency_tolerance.enable();
    }
  }
  
  
  /**
   * Builds the reference clock choices as p * rate / (2 * M) for p of 2 and 1 and M in {4, 5, 8,
   * 10, 16, 20, 25}, keeping values from 50 * p up to 622. The TreeSet sorts the values and drops
   * duplicates. Rates outside 622 to 6375, and the "df_stratixGX" family, return at once with the
   * range left as it was.
   */
  public void calculateRefClkFreqRange() {
    // validate current data rate with active family
    int int_drate = Integer.parseInt(m_drate.getValue());
    if ((int_drate<622) || (int_drate>6375) || m_family.getValue().equals("df_stratixGX")) {
      return;
    }

    TreeSet<Double> set = new TreeSet<Double>();
    Double frequency = 0.0;

    List<Integer> mValues = new Vector<Integer>();      // M counter values
    int size = 0;

    // For example, at 3125 Mbps p = 2 keeps 390.625, 312.5, 195.3125, 156.25 and 125.0, while
    // 781.25 and 625.0 exceed 622. p = 1 adds 97.65625, 78.125 and 62.5 and repeats the rest,
    // giving eight sorted values from 62.5 to 390.625.
    int p = 2;
    for (p=2; p>=1; p--) {
      mValues.clear();
      mValues.add(4);
      mValues.add(5);
      mValues.add(8);
      mValues.add(10);
      mValues.add(16);
      mValues.add(20);
      mValues.add(25);

      Iterator itr = mValues.iterator();
      while (itr.hasNext()) {
        int m = ((Integer) itr.next()).intValue();
        //add a clock to the set if its between 50*p MHz and 622MHz
        frequency = new Double((p * int_drate) / ((2.0 * m)));
        if ((frequency >= (50*p)) && (frequency <= 622.0)) {
          set.add(new Double(frequency.toString()));// add a copy of the value
        }
      }
    }

    //Add to GUI
    size = set.size();
    String [] ranges=new String[size];
    String set_val  = new String("");
    String curr_val  = new String("");
    curr_val  = m_ref_clk_config.getValue();
    boolean isinRange = false;
                
    int count = 0;
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      Double d =  (Double) itr.next();
      // Each value is shown with at most five decimals, cut only when the digits after the point,
      // read as an integer, exceed 9999; 97.65625 has exactly five and keeps them all. The loop
      // also notes whether the current choice is among the new strings.
      String str = d.toString().substring(d.toString().indexOf(".")+1);
      if (Integer.parseInt(str)>9999) {
        set_val  = d.toString().substring(0, d.toString().indexOf(".")+6);
        ranges[count] = set_val;
      } else {
        set_val  = d.toString();
        ranges[count] = set_val;
      }
     if (set_val.equalsIgnoreCase(curr_val)) {
       isinRange = true;
     }
     count++;
    }
    m_ref_clk_range.setValidValues(ranges);

    // When the current choice is not listed, it falls back to rate / (TSIZE * 10) if that lies
    // within the list's bounds, and otherwise to the lowest value. For example, 3125 with TSIZE 2
    // gives 156.25, inside 62.5 to 390.625, so "156.25" is chosen. The final decimal test uses the
    // digits of the unclamped quotient.
    if (!isinRange) {
      int int_tsize=Integer.parseInt(m_tsize.getValue());
      Double d =  new Double(int_drate);
      d = d/(int_tsize*10);
      String str = d.toString().substring(d.toString().indexOf(".")+1);
      Double lowest_val = new Double (ranges[0].toString());
      Double highest_val = new Double (ranges[count-1].toString());
      if ((d<lowest_val) || (d>highest_val) ) {
        d = lowest_val;
      }
      if (Integer.parseInt(str)>9999) {
        m_ref_clk_config.setValueSilent(d.toString().substring(0, d.toString().indexOf(".")+5));
      } else {
        m_ref_clk_config.setValueSilent(d.toString());
      }
    }
  }
  
  /**
   * Sets up the TX side. A receive-only port disables every TX control and forces scramble and
   * broadcast to "0", remembering the user's values. Otherwise those values are restored and lane
   * limits set: broadcast allows 2 to 16 lanes, or 2 to 12 on the lite family, and self-sync
   * without broadcast caps the count at 1. tx_lanes is read once at entry, so every clamp compares
   * against the count before any change here.
   */
  private void txLaneConfiguration() {
    int tx_lanes = m_tx_lanesConfig.getIntegerValue();
    int int_drate = Integer.parseInt(m_drate.getValue());
    if((!isTXOnly()) && (!isBIDIR())){
      tmp_scramble = memDisable(m_scramble, tmp_scramble);
      m_scramble.setValueSilent("0");
      tmp_broadcast = memDisable(m_broadcast, tmp_broadcast);
      m_broadcast.setValueSilent("0");
      m_vod.disable();
      m_preemp.disable();
      m_txBand.disable();
      m_vcch.disable();
      m_txSettingsPanel.disable();
      m_tx_lanesConfig.disable();
    } else{
      tmp_scramble = memEnable(m_scramble, tmp_scramble);
      tmp_broadcast = memEnable(m_broadcast, tmp_broadcast);
      m_vod.enable();
      // Pre-emphasis is not offered for "df_piranha".
      if(m_family.getValue().equals("df_piranha")) {
        m_preemp.disable();
      } else {
        m_preemp.enable();
      }
      m_txBand.enable();
      // VCCH is selectable only on "df_stratixIIGX" at or below 3125 Mbps, where values other than
      // 1.2 and 1.5 are reset to 1.5. Elsewhere it is fixed: 1.4 on stratixIV and hardcopy4, and
      // 1.5 otherwise.
      if (m_family.getValue().equals("df_stratixIIGX") && (int_drate <= 3125)) {
        m_vcch.enable();
        if ( !m_vcch.getValue().equalsIgnoreCase("1.2") && !m_vcch.getValue().equalsIgnoreCase("1.5")  ) {
          m_vcchRange.setValidValues(GXBConstants.vcch_order);
          m_vcch.setValueSilent("1.5");
        }
      } else {
        m_vcch.disable();  
        if (m_family.getValue().equals("df_stratixIV") || m_family.getValue().equals("df_hardcopy4")){
          m_vcchRange.setValidValues (GXBConstants.vcch_siv_order);
          m_vcch.setValueSilent("1.4");
        } else {
          m_vcch.setValueSilent("1.5");
        }
      }
      m_txSettingsPanel.enable();
      m_tx_lanesConfig.enable();
      // For example, broadcast on with 1 lane sets the count to 2 and adds the broadcast warning.
      // On the lite family, a count of 14 becomes 12.
      if(m_broadcast.getValue().equals("1")) {
        if(tx_lanes < 2) {
          m_tx_lanesConfig.setValueSilent(2);
          getMessageManager().addMessage(m_txLaneBroadCastWarningMessage);
        }
        m_tx_numlane_range.setMin(2);
        if(m_family.getValue().equalsIgnoreCase("df_stratixIIGXlite")) {
          if(tx_lanes > 12) {
            m_tx_lanesConfig.setValueSilent(12);
          }
          m_tx_numlane_range.setMax(12);
        } else {
          m_tx_numlane_range.setMax(16);
        }
      } else {
        m_tx_numlane_range.setMin(1);
        if(m_self_sync.getValue().equals("1")) {
          if(tx_lanes > 1) {
            getMessageManager().addMessage(m_selfSyncWarningMsg);
            m_tx_lanesConfig.setValueSilent(1);
          }
          m_tx_numlane_range.setMax(1);
        } else if(m_family.getValue().equalsIgnoreCase("df_stratixIIGXlite")) {
          if(tx_lanes > 12) {
            m_tx_lanesConfig.setValueSilent(12);
          }
          m_tx_numlane_range.setMax(12);
        } else {
          m_tx_numlane_range.setMax(16);
        }
      }
    }
  }
  
  /**
   * Sets up the RX side, and must follow txLaneConfiguration because it copies the TX lane count
   * and relies on broadcast already being "0" for receive-only ports. The first branch covers
   * transmit-only ports and bidir ports whose broadcast is not "0". There, bidir with broadcast
   * "1" mirrors the TX count into a disabled RX control, and every other case disables RX. The
   * else covers receive-only ports and bidir ports without broadcast.
   */
  private void rxLaneConfiguration() {
    int rx_lanes = m_rx_lanesConfig.getIntegerValue();
    m_tx_lanesConfig.getIntegerValue(); 
    if((!isRXOnly()) && (!isBIDIR() || !(m_broadcast.getValue().equals("0")))){
      if(isBIDIR() &&  m_broadcast.getValue().equals("1")) {
        tmp_descramble = memEnable(m_descramble, tmp_descramble);
      m_rxBand.enable();
      if(m_family.getValue().equals("df_piranha")) {
        m_eq.disable();
      } else {
        m_eq.enable();
      }
      m_rxSettingsPanel.enable();
      if(m_family.getValue().equalsIgnoreCase("df_stratixIIGXlite")) {
        m_rx_numlane_range.setMax(12);
      } else {
        m_rx_numlane_range.setMax(16);
      }
      m_rx_lanesConfig.disable();
      m_rx_lanesConfig.setValueSilent(m_tx_lanesConfig.getIntegerValue());
      } else{
        tmp_descramble = memDisable(m_descramble, tmp_descramble);
        m_descramble.setValueSilent("0");
        m_rxBand.disable();
        m_eq.disable();
        m_rxSettingsPanel.disable();
        m_rx_lanesConfig.disable();
      }
    } else{
      tmp_descramble = memEnable(m_descramble, tmp_descramble);
      m_rxBand.enable();
      if(m_family.getValue().equals("df_piranha")) {
        m_eq.disable();
      } else {
        m_eq.enable();
      }
      m_rxSettingsPanel.enable();
      m_rx_lanesConfig.enable();
      // Self-sync caps RX lanes at 1 only while broadcast is "0".
      if (((m_self_sync.getValue().equals("1")) && (m_broadcast.getValue().equals("0")))) {
        if(rx_lanes > 1) {
          getMessageManager().addMessage(m_selfSyncWarningMsg);
          m_rx_lanesConfig.setValueSilent(1);
        }
        m_rx_numlane_range.setMax(1);
      } else if(m_family.getValue().equalsIgnoreCase("df_stratixIIGXlite")) {
          if(rx_lanes > 12) {
            m_rx_lanesConfig.setValueSilent(12);
          }
          m_rx_numlane_range.setMax(12);
      } else {
        m_rx_numlane_range.setMax(16);
      }
    }
  }

  /**
   * Data flow control needs the data or both packet type, no streaming, broadcast not "1" and a
   * bidir port. Otherwise it is forced to "0", and the user's value is kept for later.
   */
  private void dataPortFlowControlConfiguration(){
    if((isDataPort() || isBothPorts()) & (!isStreamingMode())) {
      if(!m_broadcast.getValue().equals("1") && m_port_type.getValue().equalsIgnoreCase("bidir")) {
        enableDataFlowControl();
      } else {
        disableDataFlowControl();
      }
    } else {
      disableDataFlowControl();
    }
  }
  
  /**
   * The priority side tests broadcast equal to "0", where the data side tests not equal to "1";
   * the two differ only for other broadcast values.
   */
  private void priorityPortFlowControlConfiguration(){
    if((isPriorityPort() || isBothPorts()) & (!isStreamingMode())) {
      if(m_broadcast.getValue().equals("0") && m_port_type.getValue().equalsIgnoreCase("bidir")) {
        enablePriorityFlowControl();
      } else {
        disablePriorityFlowControl();
      }
    } else {
      disablePriorityFlowControl();
    }
  }
  
  /**
   * ROE applies to priority-only or both packet types on bidir ports, with no streaming and
   * broadcast not "1". Timeout and segment size follow its own value.
   */
  private void roeConfiguration() {
    if(!isDataPort() && !isStreamingMode() && (!m_broadcast.getValue().equals("1")) && m_port_type.getValue().equalsIgnoreCase("bidir")){
      tmp_roe_enable = memEnable(m_roe_enable, tmp_roe_enable);
	  if(m_roe_enable.getValue().equalsIgnoreCase("1")){
  	    m_timeout.enable();
	    m_segment_size.enable();
	  } else{
	    m_timeout.disable();
	    m_segment_size.disable();
	  }
    } else{
      tmp_roe_enable = memDisable(m_roe_enable, tmp_roe_enable);
      m_roe_enable.setValueSilent("0");
	  m_timeout.disable();
	  m_segment_size.disable();
    }
  }
  
  /**
   * Data buffer sizes follow direction: the TX buffer for txonly, the RX buffer for rxonly and
   * both for bidir. A port type outside those three leaves the enable states as they were.
   */
  private void dataBufferConfiguration() {
    if((isDataPort() || isBothPorts()) & (!isStreamingMode())) {
      if(m_port_type.getValue().equals("bidir")) {
        m_data_tx_buffer.enable();
        m_data_rx_buffer.enable();
      } else if (m_port_type.getValue().equals("txonly")) {
        m_data_rx_buffer.disable();
        m_data_tx_buffer.enable();
      } else if (m_port_type.getValue().equals("rxonly")) {
        m_data_rx_buffer.enable();
        m_data_tx_buffer.disable();
      }      
    } else{
      m_data_tx_buffer.disable();
      m_data_rx_buffer.disable();
    }
  }
    
  /**
   * Same rules as dataBufferConfiguration, applied to the priority buffers.
   */
  private void priorityBufferConfiguration() {
    if((isPriorityPort() || isBothPorts()) & (!isStreamingMode())) {
      if(m_port_type.getValue().equals("bidir")) {
        m_priority_tx_buffer.enable();
        m_priority_rx_buffer.enable();
      } else if (m_port_type.getValue().equals("txonly")) {
        m_priority_rx_buffer.disable();
        m_priority_tx_buffer.enable();
      } else if (m_port_type.getValue().equals("rxonly")) {
        m_priority_rx_buffer.enable();
        m_priority_tx_buffer.disable();
      }
    } else{
      m_priority_tx_buffer.disable();
      m_priority_rx_buffer.disable();
    }
  }
    
  /**
   * TX CRC: packet type "1" keeps only the data CRC, "0" only the priority CRC, and any other
   * value both. The CRC type control is enabled only while at least one of the two CRCs is on.
   */
  private void txCRCConfiguration() {
    if((isBIDIR() || isTXOnly()) & (!isStreamingMode())) {
      m_txCRCPanel.enable();
      if(m_packet_type.getValue().equals("1")){
        tmp_tx_data_crc_enable = memEnable(m_tx_data_crc_enable, tmp_tx_data_crc_enable);
        disableTXPriorityCRC();
      } else if(m_packet_type.getValue().equals("0")){
        disableTXDataCRC();
        tmp_tx_priority_crc_enable = memEnable(m_tx_priority_crc_enable, tmp_tx_priority_crc_enable);
      } else {
        tmp_tx_data_crc_enable = memEnable(m_tx_data_crc_enable, tmp_tx_data_crc_enable);
        tmp_tx_priority_crc_enable = memEnable(m_tx_priority_crc_enable, tmp_tx_priority_crc_enable);
      }
      if((m_tx_data_crc_enable.getValue().equalsIgnoreCase("0")) && (m_tx_priority_crc_enable.getValue().equalsIgnoreCase("0"))){
        m_tx_crc_type.disable();
      } else{
        m_tx_crc_type.enable();
      }
    } else {
      m_txCRCPanel.disable();
      disableTXDataCRC();
      disableTXPriorityCRC();
      m_tx_crc_type.disable();
    }
  }
    
  /**
   * Same rules as txCRCConfiguration, for bidir or rxonly ports.
   */
  private void rxCRCConfiguration() {
    if((isBIDIR() || isRXOnly()) & (!isStreamingMode())) {
      m_rxCRCPanel.enable();
      if(m_packet_type.getValue().equals("1")){
        tmp_rx_data_crc_enable = memEnable(m_rx_data_crc_enable, tmp_rx_data_crc_enable);
        disableRXPriorityCRC();
      } else if(m_packet_type.getValue().equals("0")){
        disableRXDataCRC();
        tmp_rx_priority_crc_enable = memEnable(m_rx_priority_crc_enable, tmp_rx_priority_crc_enable);
      } else {
        tmp_rx_data_crc_enable = memEnable(m_rx_data_crc_enable, tmp_rx_data_crc_enable);
        tmp_rx_priority_crc_enable = memEnable(m_rx_priority_crc_enable, tmp_rx_priority_crc_enable);
      }
      if((m_rx_data_crc_enable.getValue().equalsIgnoreCase("0")) && (m_rx_priority_crc_enable.getValue().equalsIgnoreCase("0"))){
        m_rx_crc_type.disable();
      } else{
        m_rx_crc_type.enable();
      }
    } else {
      m_rxCRCPanel.disable();
      disableRXDataCRC();
      disableRXPriorityCRC();
      m_rx_crc_type.disable();
    }
  }
    
  /**
   * Each disable helper remembers the user value before forcing "0", so a later memEnable brings
   * it back.
   */
  private void disableTXDataCRC() {
    tmp_tx_data_crc_enable = memDisable(m_tx_data_crc_enable, tmp_tx_data_crc_enable);
    m_tx_data_crc_enable.setValueSilent("0");
  }
    
  private void disableRXDataCRC() {
    tmp_rx_data_crc_enable = memDisable(m_rx_data_crc_enable, tmp_rx_data_crc_enable);
    m_rx_data_crc_enable.setValueSilent("0");
  }
    
  private void disableTXPriorityCRC() {
    tmp_tx_priority_crc_enable = memDisable(m_tx_priority_crc_enable, tmp_tx_priority_crc_enable);
    m_tx_priority_crc_enable.setValueSilent("0");
  }
    
  private void disableRXPriorityCRC() {
    tmp_rx_priority_crc_enable = memDisable(m_rx_priority_crc_enable, tmp_rx_priority_crc_enable);
    m_rx_priority_crc_enable.setValueSilent("0");
  }
    
  /**
   * Pause and refresh follow the flow control flag. The threshold is also disabled when the RX
   * buffer size is "0".
   */
  private void enableDataFlowControl() {
    tmp_data_flow_control = memEnable(m_data_flow_control, tmp_data_flow_control);
    if(m_data_flow_control.getValue().equalsIgnoreCase("1")) {
      m_data_pause.enable();
      m_data_refresh.enable();
      if("0".equals(m_data_rx_buffer.getValue())) {
        m_data_threshold.disable();
      } else {
        m_data_threshold.enable();
      }
    } else{
      m_data_pause.disable();
      m_data_threshold.disable();
      m_data_refresh.disable();
    }
  }
    
  /**
   * Forces the flag to "0" after remembering it, and disables its three dependent controls.
   */
  private void disableDataFlowControl() {
    tmp_data_flow_control = memDisable(m_data_flow_control, tmp_data_flow_control);
    m_data_flow_control.setValueSilent("0");
    m_data_pause.disable();
    m_data_threshold.disable();
    m_data_refresh.disable();
  }
  
  private void enablePriorityFlowControl() {
    tmp_priority_flow_control = memEnable(m_priority_flow_control, tmp_priority_flow_control);
    if(m_priority_flow_control.getValue().equalsIgnoreCase("1")) {
      m_priority_pause.enable();
      m_priority_refresh.enable();
      if("0".equals(m_priority_rx_buffer.getValue())) {
        m_priority_threshold.disable();
      } else {      
        m_priority_threshold.enable();
      }
    } else{
      m_priority_pause.disable();
      m_priority_threshold.disable();
      m_priority_refresh.disable();
    }
  }
    
  private void disablePriorityFlowControl() {
    tmp_priority_flow_control = memDisable(m_priority_flow_control, tmp_priority_flow_control);
    m_priority_flow_control.setValueSilent("0");
    m_priority_pause.disable();
    m_priority_threshold.disable();
    m_priority_refresh.disable();
  }
    
  /**
   * The predicates compare exact, case-sensitive strings. A port type of "BIDIR" would match none
   * of them, although the flow control and ROE methods test for bidir with equalsIgnoreCase.
   */
  private boolean isStreamingMode() {
    return m_streaming_mode.getValue().equals("1");
  }

  private boolean isDataPort() {
    return m_packet_type.getValue().equals("1");
  }

  private boolean isPriorityPort() {
    return m_packet_type.getValue().equals("0");
  }

  private boolean isBothPorts() {
    
    return m_packet_type.getValue().equals("2");
  }
  
  private boolean isTXOnly() {
    return m_port_type.getValue().equals("txonly");
  }
  
  private boolean isRXOnly() {
    return m_port_type.getValue().equals("rxonly");
  }

  private boolean isBIDIR() {
    return m_port_type.getValue().equals("bidir");
  }

  
  /**
   * Writes the GUI-only settings back to the stored privates: lane counts, port enables, family,
   * reference clock and HDL language, with notifications disabled last. A disabled TX control
   * stores 0 lanes, which serialize turns back into a disabled control.
   */
  public void onFinish() {
    m_rx_lanes.setValueSilent(m_rx_lanesConfig.getIntegerValue());
    
    if(m_tx_lanesConfig.isEnabled()) {
      m_tx_lanes.setValueSilent(m_tx_lanesConfig.getIntegerValue());
    } else {
      m_tx_lanes.setValueSilent(0);
    } 
        
    // RX stores its count when enabled, or when bidir broadcast mirrors TX into a disabled
    // control, and 0 otherwise.
    if(m_rx_lanesConfig.isEnabled() || (isBIDIR() && m_broadcast.getValue().equals("1"))) {
      m_rx_lanes.setValueSilent(m_rx_lanesConfig.getIntegerValue());
    } else {
      m_rx_lanes.setValueSilent(0);
    }
    
    if(m_packet_type.getValue().equals("2")) {
        m_priorityPortEnable.setValueSilent("1");
        m_dataPortEnable.setValueSilent("1");
    } else if (m_packet_type.getValue().equals("0")) {
        m_priorityPortEnable.setValueSilent("1");
        m_dataPortEnable.setValueSilent("0");      
    } else if (m_packet_type.getValue().equals("1")) {
        m_priorityPortEnable.setValueSilent("0");
        m_dataPortEnable.setValueSilent("1");      
    }
    
    // Streaming clears both enables after the packet type mapping above.
    if(m_streaming_mode.getValue().equals("1")) {
      m_priorityPortEnable.setValueSilent("0");
      m_dataPortEnable.setValueSilent("0");
    }
    
    // store intended family param
    m_intended_family.setValueSilent (m_family.getValue());
    // The user's family is kept in the intended family, and two variants are stored as base
    // families with fixed transceiver settings. The lite family becomes "df_stratixIIGX" with VOD
    // "3", and "df_piranha" becomes "df_stratixIV" with pre-emphasis and equalization "0".
    // onNotifyListener undoes this mapping on reload.
    if(m_family.getValue().equalsIgnoreCase("df_stratixIIGXlite")) {
      m_family.setValueSilent("df_stratixIIGX");
      m_vod.setValueSilent("3");
    } else if(m_family.getValue().equalsIgnoreCase("df_piranha")) {
      m_family.setValueSilent("df_stratixIV");
      m_preemp.setValueSilent("0");
      m_eq.setValueSilent("0");
    }
    
    // update ref clk
    m_ref_clk_freq.setValueSilent(m_ref_clk_config.getValue());
    
    // update hdl
    try{
    	// A missing section or entry is printed and leaves the HDL choice unchanged. Otherwise the
    	// choice is "vhdl" only when the lower-cased language matches "vhdl" exactly, and
    	// "verilog" for any other value.
    	NetlistPrivate hdl_language = OBJBASE().getNetlist().getPrivateSection().getPluginPrivateSection("simgen_enable").getPrivate("language");
    	if(hdl_language != null) {
    		if(hdl_language.getValue().toLowerCase().matches("vhdl")) {
                m_cbx_hdl_language.setValueSilent("vhdl");
            } else {
            	m_cbx_hdl_language.setValueSilent("verilog");
            }

    	}
    }catch(NullPointerException e)
    {
    	e.printStackTrace();
    } catch (EntryNotFoundException e) {
  		e.printStackTrace();
  	}
    		
    disableNotifications();
  }
  
  /**
   * Restores a remembered value if one exists, clears the memory and enables the control. It
   * always returns null, which callers store back in their tmp_ field. For example, scramble "1"
   * forced off stores "1", and re-enabling it sets "1" and leaves the tmp_ field null.
   */
  private String memEnable(ModelBaseClass.WriteableStringPrivate enablePrivate, String privateMem) {
    if(privateMem != null) {
      enablePrivate.setValueSilent(privateMem);
      privateMem = null;
    }
    enablePrivate.enable();
    return privateMem;
  }

  /**
   * Disables the control and remembers its value only if nothing is remembered yet. Repeated
   * passes therefore keep the first user value rather than the "0" the caller writes after the
   * first call.
   */
  private String memDisable(ModelBaseClass.WriteableStringPrivate disablePrivate, String privateMem) {
    disablePrivate.disable();
    if(privateMem == null) {
      privateMem = disablePrivate.getValue();
    }
    return (privateMem);
  }

  // ports that the user sees
  protected ModelBaseClass.WriteableDiscreteStringRange           m_family_range;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_tsize_range;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_ref_clk_range;
  protected ModelBaseClass.WriteableContinuousIntegerRange        m_tx_numlane_range;
  protected ModelBaseClass.WriteableContinuousIntegerRange        m_rx_numlane_range;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_tx_data_buffer_range;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_rx_data_buffer_range;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_fc_data_pause_range;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_fc_data_refresh_range;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_fc_data_threshold_range;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_tx_priority_buffer_range;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_rx_priority_buffer_range;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_fc_priority_pause_range;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_fc_priority_refresh_range;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_fc_priority_threshold_range;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_priority_timeout_range;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_segment_size_range;
  /**
   * Built as a field initializer so it already exists when the constructor body creates m_drate
   * with it.
   */
  protected ModelBaseClass.WriteableContinuousIntegerRange        m_data_rate_range = new ModelBaseClass.WriteableContinuousIntegerRange (this, 400, 8000);
  
  // params that are sent to ALTGXB
  
  protected ModelBaseClass.WriteableStringPrivate                 m_altgxb;
  /**
   * Family private whose overridden setter in the constructor also updates ranges and the simgen
   * entry; the silent writes in this class go around that setter.
   */
  protected ModelBaseClass.WriteableStringPrivate                 m_family;
  protected ModelBaseClass.WriteableStringPrivate                 m_intended_family;
  protected ModelBaseClass.WriteableStringPrivate                 m_port_type;
  protected ModelBaseClass.WriteableStringPrivate                 m_self_sync;
  protected ModelBaseClass.WriteableStringPrivate                 m_tsize;
  protected ModelBaseClass.WriteableIntegerPrivate                m_drate;
  protected ModelBaseClass.WriteableStringPrivate                 m_ref_clk_freq;
  protected ModelBaseClass.WriteableStringPrivate                 m_ref_clk_config;
  protected ModelBaseClass.WriteableStringPrivate                 m_scramble;
  protected ModelBaseClass.WriteableStringPrivate                 m_broadcast;
  protected ModelBaseClass.WriteableStringPrivate                 m_descramble;
  protected ModelBaseClass.WriteableIntegerPrivate                m_tx_lanesConfig;
  protected ModelBaseClass.WriteableIntegerPrivate                m_rx_lanesConfig;
  protected ModelBaseClass.WriteableIntegerPrivate                m_tx_lanes;
  protected ModelBaseClass.WriteableIntegerPrivate                m_rx_lanes;
  protected ModelBaseClass.WriteableIntegerPrivate                m_txSettingsPanel;
  protected ModelBaseClass.WriteableIntegerPrivate                m_rxSettingsPanel;
  protected ModelBaseClass.WriteableIntegerPrivate                m_reconfigSettingsPanel;
  protected ModelBaseClass.WriteableIntegerPrivate                m_clkCompSettingsPanel;
  protected ModelBaseClass.WriteableStringPrivate                 m_frequency_tolerance;
  protected ModelBaseClass.WriteableStringPrivate                 m_streaming_mode;
  protected ModelBaseClass.WriteableStringPrivate                 m_packet_type;
  protected ModelBaseClass.WriteableStringPrivate                 m_priorityPortEnable;
  protected ModelBaseClass.WriteableStringPrivate                 m_dataPortEnable;
  protected ModelBaseClass.WriteableStringPrivate                 m_data_flow_control;
  protected ModelBaseClass.WriteableStringPrivate                 m_data_pause;
  protected ModelBaseClass.WriteableStringPrivate                 m_data_threshold;
  protected ModelBaseClass.WriteableStringPrivate                 m_data_refresh;
  protected ModelBaseClass.WriteableStringPrivate                 m_data_tx_buffer;
  protected ModelBaseClass.WriteableStringPrivate                 m_data_rx_buffer;
  protected ModelBaseClass.WriteableStringPrivate                 m_priority_flow_control;
  protected ModelBaseClass.WriteableStringPrivate                 m_priority_pause;
  protected ModelBaseClass.WriteableStringPrivate                 m_priority_threshold;
  protected ModelBaseClass.WriteableStringPrivate                 m_priority_refresh;
  protected ModelBaseClass.WriteableStringPrivate                 m_priority_tx_buffer;
  protected ModelBaseClass.WriteableStringPrivate                 m_priority_rx_buffer;
  protected ModelBaseClass.WriteableIntegerPrivate                m_segment_size;
  protected ModelBaseClass.WriteableStringPrivate                 m_roe_enable;
  protected ModelBaseClass.WriteableIntegerPrivate                m_timeout;
  protected ModelBaseClass.WriteableStringPrivate                 m_tx_data_crc_enable;
  protected ModelBaseClass.WriteableStringPrivate                 m_rx_data_crc_enable;
  protected ModelBaseClass.WriteableStringPrivate                 m_tx_priority_crc_enable;
  protected ModelBaseClass.WriteableStringPrivate                 m_rx_priority_crc_enable;
  protected ModelBaseClass.WriteableStringPrivate                 m_tx_crc_type;
  protected ModelBaseClass.WriteableStringPrivate                 m_rx_crc_type;
  protected ModelBaseClass.WriteableIntegerPrivate                m_priorityPanel;
  protected ModelBaseClass.WriteableIntegerPrivate                m_dataPanel;
  protected ModelBaseClass.WriteableIntegerPrivate                m_txCRCPanel;
  protected ModelBaseClass.WriteableIntegerPrivate                m_rxCRCPanel;

  // critical altgxb window parameters
  protected ModelBaseClass.WriteableDiscreteStringRange           m_vodRange;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_preempRange;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_eqRange;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_txBandRange;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_rxBandRange;
  protected ModelBaseClass.WriteableDiscreteStringRange           m_vcchRange;
  protected ModelBaseClass.WriteableDiscreteIntegerRange          m_start_channel_range;
  
  protected ModelBaseClass.WriteableStringPrivate m_vod;
  protected ModelBaseClass.WriteableStringPrivate m_vod_config;
  protected ModelBaseClass.WriteableStringPrivate m_preemp;
  protected ModelBaseClass.WriteableStringPrivate m_preemp_config;
  protected ModelBaseClass.WriteableStringPrivate m_eq;
  protected ModelBaseClass.WriteableStringPrivate m_rxeq_config;
  protected ModelBaseClass.WriteableStringPrivate m_txBand;
  protected ModelBaseClass.WriteableStringPrivate m_rxBand;
  protected ModelBaseClass.WriteableStringPrivate m_vcch;

  protected ModelBaseClass.WriteableIntegerPrivate m_start_channel;
  /**
   * Raw set of the ten ALTGXB privates, filled once at the end of the constructor.
   */
  protected HashSet                           m_altgxb_params = new HashSet();

  // temporary storage of parameter values
  private String tmp_self_sync = null;
  /**
   * Each tmp_ field is null when nothing is remembered, and otherwise holds the user's value while
   * the matching control is forced off.
   */
  private String tmp_priority_flow_control = null;
  private String tmp_roe_enable = null;
  private String tmp_data_flow_control = null;
  private String tmp_scramble = null;
  private String tmp_broadcast = null;
  private String tmp_descramble = null;
  private String tmp_tx_priority_crc_enable = null;
  private String tmp_tx_data_crc_enable = null;
  private String tmp_rx_priority_crc_enable = null;
  private String tmp_rx_data_crc_enable = null;
  
  /**
   * Holds "abc", matching neither TRUE nor FALSE, until serialize reads pe_mode. Before that,
   * checks testing TRUE take their non-PE branch and checks testing FALSE take their PE branch.
   */
  private String PEmode = "abc";

  /**
   * True only while serialize runs, and cleared before its validation pass.
   */
  protected boolean                           isInitializing = false;

}
