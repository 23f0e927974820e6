/*
 * Turns one set of SDI core parameters into the core's top-level interface: the values of its
 * generics, and which ports exist at what widths. Parameters reach the shared fields in one of two
 * ways: from a model through setPorts, which switches the object into SOPC mode, or from the
 * netlist's parameterization namespace through netlistNotification, which the flow-manager hooks
 * reach via triggerNotification. Both paths then call doNetlistLogic. That method works through
 * the fields in a fixed order, adding ports and later removing those a following rule excludes, so
 * a later removal wins over an earlier add. Most changes pass through helpers that check the mode:
 * IPTB writes the netlist's writeable port and constant views, while SOPC skips generics and edits
 * a copy of the caller's master port map.
 */
package altera.ipbu.sdi_test;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.netlist.HdlVector;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableConstantInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableLibraryInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePortInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;

import com.torrazo.megawizard.sdi.MWModelSDI;
import com.torrazo.sopcmodel.util.Port;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Keeps the last parameter set in package-private fields, so every run of doNetlistLogic sees
 * whatever setPorts or netlistNotification stored most recently.
 */
public class TopLevelMapper extends BasePluginWorkerObject
{
	
	/**
	 * Compared by exact string against family names throughout doNetlistLogic. A name that matches
	 * none of the lists takes the fallback branches, where SELECT_ALT2GXB and all four
	 * transceiver-select generics are set to 0.
	 */
	String devicefamily;

	/**
	 * doNetlistLogic tests this for "SD", "HD", "3G", "DL", "MR" and "DS". Any other value skips
	 * every standard-specific block, leaving the generate_* and ENABLE_3G generics untouched.
	 */
	String standard;

	/**
	 * Scales most vector ports. For example, 4 channels gives sdi_tx [3:0], txdata [79:0] (20 bits
	 * per channel) and gxb_tx_clkout [3:0].
	 */
	int num_channels;

	/**
	 * Only "inc_pll" is checked, and only when the standard is SD, MR or DS. Any other value takes
	 * the branch that sets INCLUDE_TX_PLL to 0.
	 */
	String tx_clk_option;

	/**
	 * Same rule as tx_clk_option, applied to INCLUDE_RX_PLL and the receive clock ports.
	 */
	String rx_clk_option;

	/**
	 * Tested for "Rx", "Tx" and "Duplex". Some conditions use "not Rx", which also covers values
	 * other than these three.
	 */
	String direction;

	/**
	 * When false, the generic enable_fvh_flag_port goes to 0 and rx_F, rx_V, rx_H, rx_AP and rx_ln
	 * are removed.
	 */
	boolean fvh_flag;

	/**
	 * Only drives the enable_rate_flags generic; no port depends on it.
	 */
	boolean rate_flag;

	/**
	 * When false, the crc_error_y and crc_error_c ports are removed along with clearing
	 * enable_crc_flag_port.
	 */
	boolean crc_flag;

	/**
	 * When false, the pattern-generator generic is cleared and the three tx pattern ports are
	 * removed.
	 */
	boolean test_pattern;

	/**
	 * Maps directly to ENABLE_2X_HD_TX (1 when true).
	 */
	boolean os_mode;

	/**
	 * Chooses between the soft-serdes and transceiver-block paths. When true, the
	 * reconfiguration-bus section is skipped and the calibration clock ports are removed.
	 */
	boolean enable_soft_serdes;

	/**
	 * Tested for "tcvr", "protocol" and "tcvr_protocol". Each value strips a different port group
	 * near the end of doNetlistLogic.
	 */
	String tcvr_protocol_select;

	/**
	 * Written as STARTING_CHANNEL_NUMBER, and plus 4 as the link B value. For example, 8 gives 12.
	 */
	int starting_channel_number;

	/**
	 * Passed unchanged into the TOLERATE_CONSECUTIVE_MISSED_EAV generic.
	 */
	int tolerate_missed_eav;

	/**
	 * When true, the pll_* ports are added for MR/DS receivers and sdi_reconfig_done is removed.
	 * When false, the pll_* ports are removed.
	 */
	boolean enable_pll_reconfig;

	/**
	 * Adds tx_serial_refclk1 only together with a matching family and a non-Rx direction.
	 */
	boolean enable_tx_clk_mux;

	/**
	 * Set only by setPorts. In SOPC mode it is the catalogue from which addPort fetches Port
	 * objects; names it lacks are skipped without error.
	 */
	Map<String, Port> masterPortMap;

	/**
	 * The working result in SOPC mode. It starts as a full copy of the master map, removePort
	 * deletes entries, and addPort puts master entries back.
	 */
	Map<String, Port> portMap;

	/**
	 * IPTB edits the netlist through the writeable interfaces; SOPC edits portMap and ignores
	 * generics.
	 */
	public enum PORT_MODE
	{
		IPTB, SOPC
	};

	/**
	 * Starts as IPTB. setPorts switches it to SOPC, and nothing in this class sets it back, so
	 * later netlist notifications on the same object also run against the maps.
	 */
	private PORT_MODE mode = PORT_MODE.IPTB;

	/**
	 * Returns the filtered port map for the given model. Because portMap begins as every master
	 * port, a port stays unless some rule removes it; addPort only restores entries that an
	 * earlier step removed.
	 */
	public Map<String, Port> setPorts(MWModelSDI model, Map<String, Port> masterPortMap)
	{
		// Must be set before doNetlistLogic runs, so that every helper targets the maps and
		// modifyGeneric becomes a no-op.
		this.mode = PORT_MODE.SOPC;
		this.masterPortMap = masterPortMap;
		// A fresh map each call means removals never delete from masterPortMap. The Port objects
		// are shared, though, so setWidth in addPort also changes the instances held by
		// masterPortMap.
		portMap =  new HashMap<String, Port>();
		portMap.putAll(masterPortMap);

		// Every field read by doNetlistLogic is copied here first; a field missed here would keep
		// its value from an earlier call.
		devicefamily = model.getDevicefamily();
		standard = model.getStandard();
		num_channels = model.getNum_channels();
		tx_clk_option = model.getTx_clk_option();
		rx_clk_option = model.getRx_clk_option();
		direction = model.getDirection();
		fvh_flag = model.isFvh_flag();
		rate_flag = model.isRate_flag();
		crc_flag = model.isCrc_flag();
		test_pattern = model.isTest_pattern();
		os_mode = model.isOs_mode();
		enable_soft_serdes = model.isEnable_soft_serdes();
		tcvr_protocol_select = model.getTcvr_protocol_select();
		starting_channel_number = model.getStarting_channel_number();

		enable_pll_reconfig = model.isEnable_pll_reconfig();
		enable_tx_clk_mux = model.isEnable_tx_clk_mux();
		tolerate_missed_eav = model.getTolerate_missed_eav();

		// Any exception stops the remaining steps. It is printed, and the map is returned in its
		// partly edited state.
		try
		{
			doNetlistLogic();
		} catch (Exception ie)
		{
			ie.printStackTrace();
		}
		return portMap;
	}

	/**
	 * Acts only on the namespace whose ID is "parameterization"; other namespaces passed in by
	 * triggerNotification are ignored.
	 */
	public void netlistNotification(NetlistPrivateInterface netlist)
	{
		if (netlist.getID().equals("parameterization"))
		{
			try
			{
				// Values are read by name in order. If a lookup throws, the later fields keep
				// their old values, the earlier ones keep the new ones, and doNetlistLogic does
				// not run.
				devicefamily = netlist.getStringValue("devicefamily");

				standard = netlist.getStringValue("standard");

				num_channels = netlist.getIntegerValue("num_channels");

				tx_clk_option = netlist.getStringValue("tx_clk_option");

				rx_clk_option = netlist.getStringValue("rx_clk_option");

				direction = netlist.getStringValue("direction");

				fvh_flag = netlist.getBooleanValue("fvh_flag");

				rate_flag = netlist.getBooleanValue("rate_flag");

				crc_flag = netlist.getBooleanValue("crc_flag");

				test_pattern = netlist.getBooleanValue("test_pattern");

				os_mode = netlist.getBooleanValue("os_mode");

				enable_soft_serdes = netlist.getBooleanValue("enable_soft_serdes");

				tcvr_protocol_select = netlist.getStringValue("tcvr_protocol_select");

				starting_channel_number = netlist.getIntegerValue("starting_channel_number");

				enable_pll_reconfig = netlist.getBooleanValue("enable_pll_reconfig");

				enable_tx_clk_mux = netlist.getBooleanValue("enable_tx_clk_mux");

				tolerate_missed_eav = netlist.getIntegerValue("tolerate_missed_eav");

				// Runs in the current mode, which is IPTB unless setPorts was called on this
				// object before.
				doNetlistLogic();
			} catch (Exception ie)
			{
				// Only the exception's text goes to standard error; the stack trace is not
				// printed.
				System.err.println(ie.toString());
			}
		}

	}

	/**
	 * Rebuilds generics and ports from the fields in a fixed order, and the order carries meaning.
	 * The family sections add transceiver ports, then the full port set is added, and then
	 * standard, direction, tcvr/protocol, flag and clock-option rules remove ports. A later
	 * removal therefore overrides an earlier add for the same name.
	 */
	public void doNetlistLogic() throws Exception
	{

		// remove all of the possible ports to clear space for new mappings
		removePort("gxb2_cal_clk");
		removePort("gxb4_cal_clk");
		removePort("gxb_tx_clkout");
		removePort("sdi_start_reconfig");
		removePort("sdi_reconfig_done");
		removePort("sdi_reconfig_clk");
		removePort("sdi_reconfig_togxb");
		removePort("sdi_reconfig_fromgxb");
		removePort("sdi_gxb_powerdown");
		removePort("tx_serial_refclk1");
		removePort("tx_std");
		removePort("tx_data_type_a_bn");
		removePort("tx_std_select_hd_sdn");
		removePort("enable_3g_search");
		removePort("rx_std");
		removePort("rx_protocol_rate");
		removePort("tx_data_valid_a_bn");
		removePort("rst");
		removePort("rx_serial_refclk1");
		removePort("rx_serial_refclk_clkswitch");
		removePort("rx_coreclk");
		removePort("phy_mgmt_clk");
		removePort("phy_mgmt_clk_reset");

		/*
		 * Modify GENERIC and CONSTANT Values
		 */

		try
		{
			// Tries to update the generic first; when modifyGeneric reports
			// EntryNotFoundException, the generic is added as a new constant. In SOPC mode
			// modifyGeneric returns without throwing, so the add never happens there.
			modifyGeneric("SELECT_FAMILY", devicefamily);
		} catch (EntryNotFoundException e)
		{
			WRITEABLE_GENERICS().addStringConstant("SELECT_FAMILY", devicefamily);
		}

		try
		{
			modifyGeneric("STARTING_CHANNEL_NUMBER", starting_channel_number);
		} catch (EntryNotFoundException e)
		{
			WRITEABLE_GENERICS().addIntegerConstant("STARTING_CHANNEL_NUMBER", starting_channel_number);
		}

		try
		{
			// Link B channels start four above link A. For example, starting_channel_number 0
			// gives 4.
			modifyGeneric("STARTING_CHANNEL_NUMBER_LINK_B", starting_channel_number + 4);
		} catch (EntryNotFoundException e)
		{
			WRITEABLE_GENERICS().addIntegerConstant("STARTING_CHANNEL_NUMBER_LINK_B", starting_channel_number + 4);
		}

		try
		{
			modifyGeneric("TOLERATE_CONSECUTIVE_MISSED_EAV", tolerate_missed_eav);
		} catch (EntryNotFoundException e)
		{
			WRITEABLE_GENERICS().addIntegerConstant("TOLERATE_CONSECUTIVE_MISSED_EAV", tolerate_missed_eav);
		}

		// Unlike the generics above, this has no add fallback. In IPTB mode a missing num_chs
		// throws out of doNetlistLogic and skips everything after it.
		modifyGeneric("num_chs", num_channels);

		// These three families use SELECT_ALT2GXB. Every other family writes 0 to it in the else
		// branch.
		if (devicefamily.equals("Stratix II GX") || devicefamily.equals("Arria GX") || devicefamily.equals("Arria GZ"))
		{
			modifyGeneric("SELECT_ALT2GXB", 1);
			if (enable_soft_serdes == true)
			{
				removePort("gxb2_cal_clk");
				removePort("gxb_tx_clkout");
			} else
			{
				addPort("gxb2_cal_clk", "INPUT", "gxb2_cal_clk");
				// One clock-out bit per channel. For example, 2 channels gives [1:0].
				addPort("gxb_tx_clkout", "OUTPUT", num_channels - 1, 0, "gxb_tx_clkout");
			}
		} else
		{
			modifyGeneric("SELECT_ALT2GXB", 0);
		}

		// Requires a listed family, a direction other than "Rx", and the mux flag, all at once.
		// The fallback catches any Exception, not just a missing entry, before adding the generic
		// as an HdlVector constant.
		if ((devicefamily.equals("Stratix V") || devicefamily.equals("Arria V GZ") || devicefamily.equals("Arria V")
				 || devicefamily.equals("Stratix IV") || devicefamily.equals("HardCopy IV") || devicefamily
				.equals("Arria II GX") || devicefamily.equals("Arria II GZ")) && !direction.equals("Rx") && enable_tx_clk_mux == true)
		{
			try
			{
				modifyGeneric("ENABLE_TX_CLK_MUX", 1);
			} catch (Exception e)
			{
				WRITEABLE_GENERICS().addHdlVectorConstant("ENABLE_TX_CLK_MUX", new HdlVector("1", 3, 1, "STD_LOGIC_VECTOR"));
			}
			addPort("tx_serial_refclk1", "INPUT", "tx_serial_refclk1");
		} else
		{
			try
			{
				modifyGeneric("ENABLE_TX_CLK_MUX", 0);
			} catch (Exception e)
			{
				WRITEABLE_GENERICS().addHdlVectorConstant("ENABLE_TX_CLK_MUX", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
			}
			// Keeps tx_serial_refclk1 out when the mux conditions fail; the Rx direction block
			// later removes it again regardless.
			removePort("tx_serial_refclk1");
		}

		// The four SELECT_* generics are set one-hot per family. Cyclone IV GX selects ALT_C4GXB;
		// Stratix V, Arria V GZ and Arria V select CUSTOMPHY; Cyclone V selects NATIVEPHY; the
		// other listed families select ALT4GXB. Families outside the list get all zeros.
		if ((devicefamily.equals("Stratix V") || devicefamily.equals("Arria V GZ") || devicefamily.equals("Arria V")
				 || devicefamily.equals("Cyclone V") || devicefamily.equals("Stratix IV") || devicefamily.equals("Arria II GX") || devicefamily
				.equals("Arria II GZ") || devicefamily.equals("HardCopy IV") || devicefamily.equals("Cyclone IV GX")))
		{

			// An exception from any of the four modifyGeneric calls sends control to the catch
			// block, which adds all four generics.
			if (devicefamily.equals("Cyclone IV GX"))
			{
				try
				{
					modifyGeneric("SELECT_ALT4GXB", 0);
					modifyGeneric("SELECT_ALT_C4GXB", 1);
					modifyGeneric("SELECT_CUSTOMPHY", 0);
					modifyGeneric("SELECT_NATIVEPHY", 0);
				} catch (Exception e)
				{
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT_C4GXB", new HdlVector("1", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_CUSTOMPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_NATIVEPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
				}
				// These receive clock inputs are added only for Cyclone IV GX. They are removed
				// again below when soft serdes is on, and by the Tx and protocol rules.
				addPort("rx_serial_refclk1", "INPUT", "rx_serial_refclk1");
				addPort("rx_serial_refclk_clkswitch", "INPUT", "rx_serial_refclk_clkswitch");
				addPort("rx_coreclk", "INPUT", "rx_coreclk");

			} else if (devicefamily.equals("Stratix V") || devicefamily.equals("Arria V GZ"))
			{
				try
				{
					modifyGeneric("SELECT_ALT4GXB", 0);
					modifyGeneric("SELECT_ALT_C4GXB", 0);
					modifyGeneric("SELECT_CUSTOMPHY", 1);
					modifyGeneric("SELECT_NATIVEPHY", 0);
				} catch (Exception e)
				{
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT_C4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_CUSTOMPHY", new HdlVector("1", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_NATIVEPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
				}

				// The management clock pair is added only when the transceiver is part of the core
				// (tcvr or tcvr_protocol) and the hard serdes path is used.
				if ((tcvr_protocol_select.equals("tcvr") || tcvr_protocol_select.equals("tcvr_protocol"))
						&& (enable_soft_serdes == false))
				{
					addPort("phy_mgmt_clk", "INPUT", "phy_mgmt_clk");
					addPort("phy_mgmt_clk_reset", "INPUT", "phy_mgmt_clk_reset");
				}

			} else if (devicefamily.equals("Arria V"))
			{
				try
				{
					modifyGeneric("SELECT_ALT4GXB", 0);
					modifyGeneric("SELECT_ALT_C4GXB", 0);
					modifyGeneric("SELECT_CUSTOMPHY", 1);
					modifyGeneric("SELECT_NATIVEPHY", 0);
				} catch (Exception e)
				{
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT_C4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_CUSTOMPHY", new HdlVector("1", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_NATIVEPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
				}

				// Same rule as for Stratix V and Arria V GZ above.
				if ((tcvr_protocol_select.equals("tcvr") || tcvr_protocol_select.equals("tcvr_protocol"))
						&& (enable_soft_serdes == false))
				{
					addPort("phy_mgmt_clk", "INPUT", "phy_mgmt_clk");
					addPort("phy_mgmt_clk_reset", "INPUT", "phy_mgmt_clk_reset");
				}

			} else if (devicefamily.equals("Cyclone V"))
			{
				try
				{
					modifyGeneric("SELECT_ALT4GXB", 0);
					modifyGeneric("SELECT_ALT_C4GXB", 0);
					modifyGeneric("SELECT_CUSTOMPHY", 0);
					modifyGeneric("SELECT_NATIVEPHY", 1);
				} catch (Exception e)
				{
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT_C4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_CUSTOMPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_NATIVEPHY", new HdlVector("1", 3, 1, "STD_LOGIC_VECTOR"));
				}
			} else
			{
				try
				{
					modifyGeneric("SELECT_ALT4GXB", 1);
					modifyGeneric("SELECT_ALT_C4GXB", 0);
					modifyGeneric("SELECT_CUSTOMPHY", 0);
					modifyGeneric("SELECT_NATIVEPHY", 0);
				} catch (Exception e)
				{
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT4GXB", new HdlVector("1", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT_C4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_CUSTOMPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
					WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_NATIVEPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
				}
			}

			// With soft serdes, the calibration clock, transmit clock-out and any Cyclone IV GX
			// receive clock ports are removed. Otherwise gxb4_cal_clk and a per-channel
			// gxb_tx_clkout are added.
			if (enable_soft_serdes == true)
			{
				removePort("gxb4_cal_clk");
				removePort("gxb_tx_clkout");
				removePort("rx_serial_refclk1");
				removePort("rx_serial_refclk_clkswitch");
				removePort("rx_coreclk");
			} else
			{
				addPort("gxb4_cal_clk", "INPUT", "gxb4_cal_clk");
				addPort("gxb_tx_clkout", "OUTPUT", num_channels - 1, 0, "gxb_tx_clkout");
			}
		} else
		{
			try
			{
				modifyGeneric("SELECT_ALT_C4GXB", 0);
				modifyGeneric("SELECT_ALT4GXB", 0);
				modifyGeneric("SELECT_CUSTOMPHY", 0);
				modifyGeneric("SELECT_NATIVEPHY", 0);
			} catch (Exception e)
			{
				WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT_C4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
				WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_ALT4GXB", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
				WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_CUSTOMPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
				WRITEABLE_GENERICS().addHdlVectorConstant("SELECT_NATIVEPHY", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
			}
		}

		// For the V-series families this removes the gxb4_cal_clk added just above, and the older
		// reconfig clock and powerdown ports.
		if (devicefamily.equals("Stratix V") || devicefamily.equals("Arria V GZ") || devicefamily.equals("Arria V")
				|| devicefamily.equals("Cyclone V"))
		{
			removePort("gxb4_cal_clk");
			removePort("sdi_reconfig_clk");
			removePort("sdi_gxb_powerdown");
		}

		// Adds reconfiguration and rate-control ports only for transceiver families with soft
		// serdes off; all other cases leave them removed by the opening removals.
		if ((devicefamily.equals("Stratix II GX") || devicefamily.equals("Stratix IV") || devicefamily.equals("Stratix V")
				|| devicefamily.equals("Arria V GZ") || devicefamily.equals("Arria V") || devicefamily.equals("Cyclone V")
				 || devicefamily.equals("Arria GX") || devicefamily.equals("Arria II GX") || devicefamily.equals("Arria II GZ")
				 || devicefamily.equals("HardCopy IV") || devicefamily.equals("Cyclone IV GX"))
				&& enable_soft_serdes == false)
		{

			// Per-channel bus widths are 46 from and 70 to the transceiver for Rx. Any other
			// direction doubles them to 92 and 140. For example, 2 Rx channels give fromgxb [91:0]
			// and togxb [139:0]; 2 Duplex channels give [183:0] and [279:0].
			if (devicefamily.equals("Stratix V") || devicefamily.equals("Arria V GZ"))
			{
				if (direction.equals("Rx"))
				{
					addPort("sdi_reconfig_fromgxb", "OUTPUT", num_channels * 46 - 1, 0, "sdi_reconfig_fromgxb");
					addPort("sdi_reconfig_togxb", "INPUT", num_channels * 70 - 1, 0, "sdi_reconfig_togxb");
				} else
				{
					addPort("sdi_reconfig_fromgxb", "OUTPUT", num_channels * 92 - 1, 0, "sdi_reconfig_fromgxb");
					addPort("sdi_reconfig_togxb", "INPUT", num_channels * 140 - 1, 0, "sdi_reconfig_togxb");
				}

			} else if (devicefamily.equals("Arria V"))
			{

				if (direction.equals("Rx"))
				{
					addPort("sdi_reconfig_fromgxb", "OUTPUT", num_channels * 46 - 1, 0, "sdi_reconfig_fromgxb");
					addPort("sdi_reconfig_togxb", "INPUT", num_channels * 70 - 1, 0, "sdi_reconfig_togxb");
				} else
				{
					addPort("sdi_reconfig_fromgxb", "OUTPUT", num_channels * 92 - 1, 0, "sdi_reconfig_fromgxb");
					addPort("sdi_reconfig_togxb", "INPUT", num_channels * 140 - 1, 0, "sdi_reconfig_togxb");
				}

			} else if (devicefamily.equals("Cyclone V"))
			{
				if (direction.equals("Rx"))
				{
					addPort("sdi_reconfig_fromgxb", "OUTPUT", num_channels * 46 - 1, 0, "sdi_reconfig_fromgxb");
					addPort("sdi_reconfig_togxb", "INPUT", num_channels * 70 - 1, 0, "sdi_reconfig_togxb");
				} else
				{
					addPort("sdi_reconfig_fromgxb", "OUTPUT", num_channels * 92 - 1, 0, "sdi_reconfig_fromgxb");
					addPort("sdi_reconfig_togxb", "INPUT", num_channels * 140 - 1, 0, "sdi_reconfig_togxb");
				}
			} else
			{
				// Older transceiver families use a fixed 4-bit togxb bus, 17 fromgxb bits per
				// channel, and separate clock and powerdown inputs. For example, 4 channels give
				// fromgxb [67:0].
				addPort("sdi_reconfig_clk", "INPUT", "sdi_reconfig_clk");
				addPort("sdi_gxb_powerdown", "INPUT", "sdi_gxb_powerdown");
				addPort("sdi_reconfig_togxb", "INPUT", 3, 0, "sdi_reconfig_togxb");
				addPort("sdi_reconfig_fromgxb", "OUTPUT", num_channels * 17 - 1, 0, "sdi_reconfig_fromgxb");
			}

			// Multi-rate receivers get the 3G search enable, the 2-bit standard and rate buses,
			// and the reconfig handshake pair.
			if (direction.equals("Rx") || direction.equals("Duplex"))
			{
				if (standard.equals("MR") || standard.equals("DS"))
				{
					addPort("enable_3g_search", "INPUT", "enable_3g_search");
					addPort("rx_std", "OUTPUT", 1, 0, "rx_std");
					addPort("rx_protocol_rate", "INPUT", 1, 0, "rx_protocol_rate");
					
					addPort("sdi_start_reconfig", "OUTPUT", "sdi_start_reconfig");
					addPort("sdi_reconfig_done", "INPUT", "sdi_reconfig_done");

					if (enable_pll_reconfig == true)
					{
						addPort("pll_areset", "INPUT", "pll_areset");
						addPort("pll_configupdate", "INPUT", "pll_configupdate");
						addPort("pll_scanclk", "INPUT", "pll_scanclk");
						addPort("pll_scanclkena", "INPUT", "pll_scanclkena");
						addPort("pll_scandata", "INPUT", "pll_scandata");
						addPort("pll_scandataout", "OUTPUT", "pll_scandataout");
						addPort("pll_scandone", "OUTPUT", "pll_scandone");
						
						// When PLL reconfiguration is on, sdi_reconfig_done is dropped right after
						// being added; the PLL scan ports replace it.
						removePort("sdi_reconfig_done");
					}
				}

				// A 3G receiver only gets the rx_std and rx_protocol_rate buses, not the search or
				// handshake ports.
				if (standard.equals("3G"))
				{
					addPort("rx_std", "OUTPUT", 1, 0, "rx_std");
					addPort("rx_protocol_rate", "INPUT", 1, 0, "rx_protocol_rate");
				}

			}
			
			// Together with the next block, any direction other than "Rx" gets tx_std for MR, DS
			// and 3G.
			if ((direction.equals("Duplex"))
					&& (standard.equals("MR") || standard.equals("DS") || standard.equals("3G")))
			{
				addPort("tx_std", "INPUT", 1, 0, "tx_std");
			}
			
			if (!direction.equals("Rx") && !direction.equals("Duplex"))
			{
				if (standard.equals("MR") || standard.equals("DS") || standard.equals("3G"))
					addPort("tx_std", "INPUT", 1, 0, "tx_std");
				
			}
		}

		// Exact match only: "Cyclone V" or "Cyclone IV GX" still write 0 here.
		if (devicefamily.equals("Cyclone"))
		{
			modifyGeneric("USE_CYCLONE_CLOCKING", 1);
		} else
		{
			modifyGeneric("USE_CYCLONE_CLOCKING", 0);
		}

		if (os_mode)
		{
			modifyGeneric("ENABLE_2X_HD_TX", 1);
		} else
		{
			modifyGeneric("ENABLE_2X_HD_TX", 0);
		}

		// Runs for every family and direction, so sdi_reconfig_done is removed whenever PLL
		// reconfiguration is on. When it is off, the pll_* ports are removed, which in SOPC mode
		// is what keeps them out of the copied map.
		if (enable_pll_reconfig)
		{
			try
			{
				modifyGeneric("ENABLE_PLL_RECONFIG", 1);
			} catch (Exception e)
			{
				WRITEABLE_GENERICS().addHdlVectorConstant("ENABLE_PLL_RECONFIG", new HdlVector("1", 3, 1, "STD_LOGIC_VECTOR"));
			}
			
			removePort("sdi_reconfig_done");
		} else
		{
			try
			{
				modifyGeneric("ENABLE_PLL_RECONFIG", 0);
			} catch (Exception e)
			{
				WRITEABLE_GENERICS().addHdlVectorConstant("ENABLE_PLL_RECONFIG", new HdlVector("0", 3, 1, "STD_LOGIC_VECTOR"));
			}
			
			removePort("pll_areset");
			removePort("pll_configupdate");
			removePort("pll_scandata");
			removePort("pll_scanclk");
			removePort("pll_scanclkena");
			removePort("pll_scandataout");
			removePort("pll_scandone");
		}

		/*
		 * Add the full port set; ports not needed by the configuration are
		 * removed below.
		 */
		addPort("rst_rx", "INPUT", "rst_rx");
		// Added whatever the parameters, with channel-scaled widths such as txdata at 20 bits per
		// channel (3 channels gives [59:0]). tx_ln and rx_ln are fixed at [21:0] and rx_status at
		// [10:0].
		addPort("rst_tx", "INPUT", "rst_tx");
		addPort("rx_27_refclk", "INPUT", "rx_27_refclk");
		addPort("rx_serial_refclk", "INPUT", "rx_serial_refclk");
		addPort("refclk_rate", "INPUT", "refclk_rate");
		addPort("detected_rate", "OUTPUT", "detected_rate");
		addPort("detected_rate_in", "INPUT", "detected_rate_in");
		addPort("rx_sd_oversample_clk_in", "INPUT", "rx_sd_oversample_clk_in");
		addPort("rx_sd_oversample_clk_out", "OUTPUT", "rx_sd_oversample_clk_out");
		addPort("tx_27_refclk", "INPUT", "tx_27_refclk");
		addPort("tx_pclk", "INPUT", "tx_pclk");
		addPort("tx_serial_refclk", "INPUT", "tx_serial_refclk");
		addPort("tx_sd_oversample_clk_out", "OUTPUT", "tx_sd_oversample_clk_out");
		addPort("rx_sd_refclk_337", "INPUT", "rx_sd_refclk_337");
		addPort("rx_sd_refclk_337_90deg", "INPUT", "rx_sd_refclk_337_90deg");
		addPort("rx_sd_refclk_135", "INPUT", "rx_sd_refclk_135");
		addPort("tx_sd_refclk_270", "INPUT", "tx_sd_refclk_270");
		addPort("tx_pclk_out", "OUTPUT", "tx_pclk_out");
		addPort("sdi_tx", "OUTPUT", num_channels - 1, 0, "sdi_tx");
		addPort("sdi_rx", "INPUT", num_channels - 1, 0, "sdi_rx");
		addPort("txdata", "INPUT", num_channels * 20 - 1, 0, "txdata");
		addPort("rx_protocol_in", "INPUT", num_channels * 20 - 1, 0, "rx_protocol_in");
		addPort("rx_protocol_clk", "INPUT", num_channels - 1, 0, "rx_protocol_clk");
		addPort("rx_protocol_valid", "INPUT", num_channels - 1, 0, "rx_protocol_valid");
		addPort("rx_protocol_hd_sdn", "INPUT", num_channels - 1, 0, "rx_protocol_hd_sdn");
		addPort("rx_protocol_rst", "INPUT", num_channels - 1, 0, "rx_protocol_rst");
		addPort("rx_protocol_locked", "INPUT", num_channels - 1, 0, "rx_protocol_locked");
		addPort("trs_loose_lock", "OUTPUT", num_channels - 1, 0, "trs_loose_lock");
		addPort("rx_xcvr_trs_lock", "INPUT", num_channels - 1, 0, "rx_xcvr_trs_lock");
		addPort("select_tx_pattern", "INPUT", 1, 0, "select_tx_pattern");
		addPort("tx_pattern_std", "INPUT", 1, 0, "tx_pattern_std");
		addPort("en_sync_switch", "INPUT", "en_sync_switch");
		addPort("rx_xyz", "OUTPUT", "rx_xyz");
		addPort("xyz_valid", "OUTPUT", "xyz_valid");
		addPort("rx_eav", "OUTPUT", "rx_eav");
		addPort("rx_trs", "OUTPUT", "rx_trs");
		addPort("enable_tx_pattern", "INPUT", num_channels - 1, 0, "enable_tx_pattern");
		addPort("rx_std_flag_hd_sdn", "OUTPUT", num_channels - 1, 0, "rx_std_flag_hd_sdn");
		addPort("enable_hd_search", "INPUT", "enable_hd_search");
		addPort("enable_sd_search", "INPUT", "enable_sd_search");
		addPort("rxdata", "OUTPUT", num_channels * 20 - 1, 0, "rxdata");
		addPort("tx_protocol_out", "OUTPUT", num_channels * 20 - 1, 0, "tx_protocol_out");
		addPort("tx_ln", "INPUT", 21, 0, "tx_ln");
		addPort("tx_trs", "INPUT", num_channels - 1, 0, "tx_trs");
		addPort("rx_F", "OUTPUT", 1, 0, "rx_F");
		addPort("rx_V", "OUTPUT", 1, 0, "rx_V");
		addPort("rx_H", "OUTPUT", 1, 0, "rx_H");
		addPort("rx_AP", "OUTPUT", 1, 0, "rx_AP");
		addPort("rx_ln", "OUTPUT", 21, 0, "rx_ln");
		addPort("rx_video_format", "OUTPUT", 7, 0, "rx_video_format");
		addPort("crc_error_y", "OUTPUT", 1, 0, "crc_error_y");
		addPort("crc_error_c", "OUTPUT", 1, 0, "crc_error_c");
		addPort("enable_ln", "INPUT", num_channels - 1, 0, "enable_ln");
		addPort("enable_crc", "INPUT", num_channels - 1, 0, "enable_crc");
		addPort("rx_anc_data", "OUTPUT", num_channels * 20 - 1, 0, "rx_anc_data");
		addPort("rx_anc_valid", "OUTPUT", 3, 0, "rx_anc_valid");
		addPort("rx_anc_error", "OUTPUT", 3, 0, "rx_anc_error");
		addPort("rx_status", "OUTPUT", 10, 0, "rx_status");
		addPort("tx_status", "OUTPUT", num_channels - 1, 0, "tx_status");
		addPort("rx_data_valid_out", "OUTPUT", 1, 0, "rx_data_valid_out");
		addPort("rx_clk", "OUTPUT", "rx_clk");

		// SD builds only the SD blocks and removes ports that the HD rules use: line and CRC
		// ports, video format and rate detection.
		if (standard.equals("SD"))
		{
			modifyGeneric("generate_hd_blocks", 0);
			modifyGeneric("generate_sd_blocks", 1);
			modifyGeneric("ENABLE_3G", 0);
			modifyGeneric("ENABLE_HD_DUAL_LINK", 0);

			removePort("rx_serial_refclk");
			removePort("enable_ln");
			removePort("enable_crc");
			removePort("tx_ln");
			removePort("tx_trs");
			removePort("tx_std_select_hd_sdn");
			removePort("tx_data_type_a_bn");
			removePort("rx_std_flag_hd_sdn");
			removePort("enable_hd_search");
			removePort("enable_sd_search");
			removePort("rx_ln");
			removePort("rx_video_format");
			removePort("detected_rate");
			removePort("detected_rate_in");
			removePort("crc_error_y");
			removePort("crc_error_c");
			removePort("rx_protocol_hd_sdn");
		}

		// HD, 3G and dual link build only the HD blocks and remove the SD oversampling and SD
		// reference clock ports. The nested tests then set ENABLE_3G and ENABLE_HD_DUAL_LINK as an
		// exclusive pair.
		if (standard.equals("HD") || standard.equals("3G") || standard.equals("DL"))
		{
			modifyGeneric("generate_hd_blocks", 1);
			modifyGeneric("generate_sd_blocks", 0);

			removePort("rx_27_refclk");
			removePort("rx_sd_oversample_clk_in");
			removePort("rx_sd_oversample_clk_out");
			removePort("tx_27_refclk");
			removePort("tx_sd_oversample_clk_out");
			removePort("rx_sd_refclk_337");
			removePort("rx_sd_refclk_337_90deg");
			removePort("rx_sd_refclk_135");
			removePort("tx_sd_refclk_270");
			removePort("tx_pclk_out");
			removePort("tx_std_select_hd_sdn");
			removePort("rx_std_flag_hd_sdn");
			removePort("enable_hd_search");
			removePort("enable_sd_search");
			removePort("rx_protocol_hd_sdn");

			if (standard.equals("HD") || standard.equals("DL"))
			{
				removePort("tx_data_type_a_bn");
			}

			if (standard.equals("3G"))
			{
				modifyGeneric("ENABLE_3G", 1);
				modifyGeneric("ENABLE_HD_DUAL_LINK", 0);

			}

			if (standard.equals("DL"))
			{
				modifyGeneric("ENABLE_HD_DUAL_LINK", 1);
				modifyGeneric("ENABLE_3G", 0);
			}

			if (standard.equals("HD"))
			{
				modifyGeneric("ENABLE_3G", 0);
				modifyGeneric("ENABLE_HD_DUAL_LINK", 0);

			}

		}

		// MR and DS build both block sets. MR enables 3G only on the transceiver families listed
		// below; DS, or any other family, leaves it at 0.
		if (standard.equals("MR") || standard.equals("DS"))
		{
			modifyGeneric("generate_hd_blocks", 1);
			modifyGeneric("generate_sd_blocks", 1);
			modifyGeneric("ENABLE_HD_DUAL_LINK", 0);

			removePort("rx_sd_refclk_337");
			removePort("rx_sd_refclk_337_90deg");
			removePort("rx_sd_refclk_135");
			removePort("tx_sd_refclk_270");

			if (devicefamily.equals("Stratix II GX") || devicefamily.equals("Stratix IV") || devicefamily.equals("Stratix V")
					|| devicefamily.equals("Arria V GZ") || devicefamily.equals("Arria V") || devicefamily.equals("Cyclone V") || devicefamily.equals("Arria GX")
					|| devicefamily.equals("Arria II GX") || devicefamily.equals("Arria II GZ") || devicefamily.equals("HardCopy IV")
					|| devicefamily.equals("Cyclone IV GX"))
			{
				// all of these devices do support MR
				if (standard.equals("MR"))
				{
					modifyGeneric("ENABLE_3G", 1);
				} else
				{
					modifyGeneric("ENABLE_3G", 0);
					removePort("tx_data_type_a_bn");
				}
			} else
			{
				// all other devices are DS only
				modifyGeneric("ENABLE_3G", 0);
				removePort("tx_data_type_a_bn");
			}

			// Stratix GX is not in the reconfiguration family list above, so its multi-rate tx_std
			// input is added here instead.
			if (devicefamily.equals("Stratix GX"))
			{
				addPort("tx_std", "INPUT", 1, 0, "tx_std");
			}

		}

		// Receive-only mode disables the transmit logic and strips every transmit port.
		if (direction.equals("Rx"))
		{
			modifyGeneric("ENABLE_TX_LOGIC", 0);
			modifyGeneric("ENABLE_RX_LOGIC", 1);
			removePort("tx_27_refclk");
			removePort("tx_pclk");
			removePort("tx_pclk_out");
			removePort("tx_serial_refclk");
			removePort("tx_serial_refclk1");
			removePort("gxb_tx_clkout");
			removePort("tx_sd_oversample_clk_out");
			removePort("tx_sd_refclk_270");
			removePort("select_tx_pattern");
			removePort("tx_pattern_std");
			removePort("enable_tx_pattern");
			removePort("enable_ln");
			removePort("enable_crc");
			removePort("txdata");
			removePort("tx_trs");
			removePort("tx_ln");
			removePort("tx_std_select_hd_sdn");
			removePort("tx_data_type_a_bn");
			removePort("tx_std");
			removePort("sdi_tx");
			removePort("tx_protocol_out");
			removePort("tx_status");
			removePort("rst_tx");

			if (devicefamily.equals("Stratix GX"))
				addPort("tx_serial_refclk", "INPUT", "tx_serial_refclk");
		}

		// Transmit-only mode disables the receive logic and strips every receive port, including
		// the protocol-side inputs and reset.
		if (direction.equals("Tx"))
		{
			modifyGeneric("ENABLE_TX_LOGIC", 1);
			modifyGeneric("ENABLE_RX_LOGIC", 0);
			removePort("en_sync_switch");
			removePort("rx_27_refclk");
			removePort("rx_serial_refclk");
			removePort("rx_serial_refclk1");
			removePort("rx_serial_refclk_clkswitch");
			removePort("rx_coreclk");
			removePort("rx_sd_oversample_clk_in");
			removePort("rx_sd_oversample_clk_out");
			removePort("rx_sd_refclk_337");
			removePort("rx_sd_refclk_337_90deg");
			removePort("rx_sd_refclk_135");
			removePort("rx_data_valid_out");
			removePort("rx_clk");
			removePort("sdi_rx");
			removePort("rxdata");
			removePort("rx_anc_data");
			removePort("rx_anc_valid");
			removePort("rx_anc_error");
			removePort("rx_std_flag_hd_sdn");
			removePort("enable_hd_search");
			removePort("enable_sd_search");
			removePort("rx_protocol_in");
			removePort("rx_protocol_clk");
			removePort("rx_protocol_valid");
			removePort("rx_status");
			removePort("rx_F");
			removePort("rx_V");
			removePort("rx_H");
			removePort("rx_AP");
			removePort("rx_ln");
			removePort("refclk_rate");
			removePort("detected_rate");
			removePort("detected_rate_in");
			removePort("rx_video_format");
			removePort("crc_error_y");
			removePort("crc_error_c");
			removePort("rx_protocol_hd_sdn");
			removePort("rx_protocol_rst");
			removePort("rx_protocol_locked");
			removePort("rx_protocol_rate");
			removePort("trs_loose_lock");
			removePort("rx_xcvr_trs_lock");
			removePort("rx_xyz");
			removePort("xyz_valid");
			removePort("rx_eav");
			removePort("rx_trs");
			removePort("rst_rx");
		}

		// Duplex enables both logic paths and removes nothing. A direction outside the three
		// values leaves ENABLE_TX_LOGIC and ENABLE_RX_LOGIC unchanged.
		if (direction.equals("Duplex"))
		{
			modifyGeneric("ENABLE_TX_LOGIC", 1);
			modifyGeneric("ENABLE_RX_LOGIC", 1);
		}

		/*
		 * START MODIFYING LOGIC PER TCVR OR PROTOCOL
		 */

		if (tcvr_protocol_select.equals("tcvr_protocol"))
		{
			// With transceiver and protocol in one core, the separate protocol-interface and
			// TRS-lock ports are removed.
			removePort("tx_protocol_out");
			removePort("rx_protocol_in");
			removePort("rx_protocol_clk");
			removePort("rx_protocol_valid");
			removePort("rx_protocol_hd_sdn");
			removePort("rx_protocol_rst");
			removePort("rx_protocol_locked");
			removePort("rx_protocol_rate");
			removePort("trs_loose_lock");
			removePort("rx_xcvr_trs_lock");
			removePort("detected_rate");
			removePort("detected_rate_in");
		}

		if (tcvr_protocol_select.equals("tcvr_protocol"))
		{
			removePort("tx_protocol_out");
			removePort("rx_protocol_in");
			removePort("rx_protocol_clk");
			removePort("rx_protocol_valid");
			removePort("rx_protocol_hd_sdn");
			removePort("rx_protocol_rst");
			removePort("rx_protocol_locked");
			removePort("rx_protocol_rate");
			removePort("trs_loose_lock");
			removePort("rx_xcvr_trs_lock");
			removePort("detected_rate");
			removePort("detected_rate_in");

		}

		// Transceiver-only mode runs after the direction blocks, so its zeros for ENABLE_TX_LOGIC
		// and ENABLE_RX_LOGIC override the values set there. It also removes the video-processing,
		// ancillary and flag ports.
		if (tcvr_protocol_select.equals("tcvr"))
		{
			modifyGeneric("ENABLE_TX_LOGIC", 0);
			modifyGeneric("ENABLE_RX_LOGIC", 0);
			removePort("en_sync_switch");
			removePort("select_tx_pattern");
			removePort("tx_pattern_std");
			removePort("enable_tx_pattern");
			removePort("enable_ln");
			removePort("enable_crc");
			removePort("tx_trs");
			removePort("tx_ln");
			removePort("tx_protocol_out");
			removePort("rx_anc_data");
			removePort("rx_anc_valid");
			removePort("rx_anc_error");
			removePort("rx_protocol_in");
			removePort("rx_protocol_clk");
			removePort("rx_protocol_valid");
			removePort("rx_protocol_hd_sdn");
			removePort("rx_protocol_rst");
			removePort("rx_protocol_rate");
			removePort("detected_rate_in");
			removePort("rx_F");
			removePort("rx_V");
			removePort("rx_H");
			removePort("rx_AP");
			removePort("rx_ln");
			removePort("rx_video_format");
			removePort("crc_error_y");
			removePort("crc_error_c");
			removePort("trs_loose_lock");
			removePort("rx_xyz");
			removePort("xyz_valid");
			removePort("rx_eav");
			removePort("rx_trs");

			if (standard.equals("3G"))
			{
				// tx_std is removed only for 3G in transceiver-only mode; MR and DS keep it.
				removePort("tx_std");
			}
		}

		// Protocol-only mode removes serial lines, reference clocks, transceiver reconfiguration
		// and PLL ports, leaving the parallel protocol interface.
		if (tcvr_protocol_select.equals("protocol"))
		{
			removePort("rx_27_refclk");
			removePort("rx_serial_refclk");
			removePort("rx_serial_refclk1");
			removePort("rx_serial_refclk_clkswitch");
			removePort("rx_coreclk");
			removePort("rx_sd_oversample_clk_in");
			removePort("rx_sd_oversample_clk_out");
			removePort("tx_27_refclk");
			removePort("tx_serial_refclk");
			removePort("gxb_tx_clkout");
			removePort("tx_sd_oversample_clk_out");
			removePort("enable_hd_search");
			removePort("enable_sd_search");
			removePort("rx_sd_refclk_337");
			removePort("rx_sd_refclk_337_90deg");
			removePort("rx_sd_refclk_135");
			removePort("refclk_rate");
			removePort("tx_sd_refclk_270");
			removePort("sdi_rx");
			removePort("sdi_tx");
			removePort("tx_status");
			removePort("rx_protocol_locked");
			removePort("detected_rate");
			removePort("rx_clk");
			removePort("rx_std_flag_hd_sdn");
			removePort("enable_3g_search");
			removePort("gxb2_cal_clk");
			removePort("gxb4_cal_clk");
			removePort("sdi_reconfig_clk");
			removePort("sdi_reconfig_togxb");
			removePort("sdi_reconfig_fromgxb");
			removePort("sdi_start_reconfig");
			removePort("sdi_reconfig_done");
			removePort("sdi_gxb_powerdown");
			removePort("rx_xcvr_trs_lock");

			removePort("pll_areset");
			removePort("pll_configupdate");
			removePort("pll_scandata");
			removePort("pll_scanclk");
			removePort("pll_scanclkena");
			removePort("pll_scandataout");
			removePort("pll_scandone");
		}

		// The six serdes generics are cleared before the branch below sets the ones that apply,
		// so a change of direction or serdes type leaves no stale 1.
		modifyGeneric("enable_hard_serdes", 0);
		modifyGeneric("enable_soft_serdes", 0);
		modifyGeneric("ENABLE_TX_GXB", 0);
		modifyGeneric("ENABLE_RX_GXB", 0);
		modifyGeneric("ENABLE_TX_SS", 0);
		modifyGeneric("ENABLE_RX_SS", 0);

		// In protocol-only mode every serdes generic stays 0. Otherwise direction and
		// enable_soft_serdes choose the pair to set. For example, Duplex with hard serdes gives
		// enable_hard_serdes 1, ENABLE_RX_GXB 1 and ENABLE_TX_GXB 1, with both _SS generics left
		// at 0.
		if (tcvr_protocol_select.equals("protocol"))
		{
			modifyGeneric("enable_hard_serdes", 0);
			modifyGeneric("enable_soft_serdes", 0);
			modifyGeneric("ENABLE_TX_GXB", 0);
			modifyGeneric("ENABLE_RX_GXB", 0);
			modifyGeneric("ENABLE_TX_SS", 0);
			modifyGeneric("ENABLE_RX_SS", 0);
		} else
		{
			if (direction.equals("Rx"))
			{
				if (enable_soft_serdes == true)
				{
					modifyGeneric("enable_soft_serdes", 1);
					modifyGeneric("ENABLE_RX_SS", 1);
				} else
				{
					modifyGeneric("enable_hard_serdes", 1);
					modifyGeneric("ENABLE_RX_GXB", 1);
				}
			}

			if (direction.equals("Tx"))
			{
				if (enable_soft_serdes == true)
				{
					modifyGeneric("enable_soft_serdes", 1);
					modifyGeneric("ENABLE_TX_SS", 1);
				} else
				{
					modifyGeneric("enable_hard_serdes", 1);
					modifyGeneric("ENABLE_TX_GXB", 1);
				}
			}

			if (direction.equals("Duplex"))
			{
				if (enable_soft_serdes == true)
				{
					modifyGeneric("enable_soft_serdes", 1);
					modifyGeneric("ENABLE_RX_SS", 1);
					modifyGeneric("ENABLE_TX_SS", 1);
				} else
				{
					modifyGeneric("enable_hard_serdes", 1);
					modifyGeneric("ENABLE_RX_GXB", 1);
					modifyGeneric("ENABLE_TX_GXB", 1);
				}
			}
		}

		if (rate_flag)
		{
			modifyGeneric("enable_rate_flags", 1);
		} else
		{
			modifyGeneric("enable_rate_flags", 0);
		}

		// When fvh_flag is false, this removal also covers rx_ln, even though the line-number flag
		// is not tested separately.
		if (fvh_flag)
		{
			modifyGeneric("enable_fvh_flag_port", 1);
		} else
		{
			modifyGeneric("enable_fvh_flag_port", 0);

			removePort("rx_F");
			removePort("rx_V");
			removePort("rx_H");
			removePort("rx_AP");
			removePort("rx_ln");
		}

		if (crc_flag)
		{
			modifyGeneric("enable_crc_flag_port", 1);
		} else
		{
			modifyGeneric("enable_crc_flag_port", 0);

			removePort("crc_error_y");
			removePort("crc_error_c");
		}

		if (test_pattern)
		{
			modifyGeneric("enable_pattern_generator", 1);
		} else
		{
			modifyGeneric("enable_pattern_generator", 0);

			removePort("select_tx_pattern");
			removePort("tx_pattern_std");
			removePort("enable_tx_pattern");
		}

		// For SD transmit: with the PLL included, the external serial and 270 reference clocks are
		// not needed. Without it, tx_27_refclk, the oversample clock and tx_pclk_out go, and soft
		// serdes also drops the serial refclk and gxb_tx_clkout.
		if (standard.equals("SD"))
		{
			if (tx_clk_option.equals("inc_pll"))
			{
				modifyGeneric("INCLUDE_TX_PLL", 1);
				if (enable_soft_serdes == true)
				{
					removePort("tx_sd_oversample_clk_out");
					removePort("tx_serial_refclk");
					removePort("gxb_tx_clkout");
					removePort("tx_sd_refclk_270");

				} else
				{
					removePort("tx_serial_refclk");
					removePort("tx_sd_refclk_270");

				}
			} else
			{
				modifyGeneric("INCLUDE_TX_PLL", 0);
				if (enable_soft_serdes == true)
				{
					removePort("tx_27_refclk");
					removePort("tx_sd_oversample_clk_out");
					removePort("tx_serial_refclk");
					removePort("gxb_tx_clkout");
					removePort("tx_pclk_out");

				} else
				{
					removePort("tx_27_refclk");
					removePort("tx_sd_oversample_clk_out");
					removePort("tx_sd_refclk_270");
					removePort("tx_pclk_out");
				}
			}
		}

		// Same split for MR/DS transmit, except that with the PLL and hard serdes only
		// tx_sd_refclk_270 is removed.
		if (standard.equals("MR") || standard.equals("DS"))
		{
			if (tx_clk_option.equals("inc_pll"))
			{
				modifyGeneric("INCLUDE_TX_PLL", 1);
				if (enable_soft_serdes == true)
				{
					removePort("tx_sd_oversample_clk_out");
					removePort("tx_serial_refclk");
					removePort("tx_sd_refclk_270");
				} else
				{
					removePort("tx_sd_refclk_270");
				}

			} else
			{
				modifyGeneric("INCLUDE_TX_PLL", 0);
				if (enable_soft_serdes == true)
				{
					removePort("tx_27_refclk");
					removePort("tx_sd_oversample_clk_out");
					removePort("tx_serial_refclk");
					removePort("tx_pclk_out");
				} else
				{
					removePort("tx_27_refclk");
					removePort("tx_sd_oversample_clk_out");
					removePort("tx_sd_refclk_270");
					removePort("tx_pclk_out");
				}
			}
		}

		// For SD receive: with the PLL included, the SD reference clocks and oversample input are
		// removed. Without it, rx_27_refclk is removed, plus either the oversample ports (soft
		// serdes) or the SD reference clocks (hard serdes).
		if (standard.equals("SD"))
		{
			if (rx_clk_option.equals("inc_pll"))
			{
				modifyGeneric("INCLUDE_RX_PLL", 1);
				if (enable_soft_serdes == true)
				{
					removePort("rx_sd_oversample_clk_in");
					removePort("rx_sd_oversample_clk_out");
					removePort("rx_sd_refclk_337");
					removePort("rx_sd_refclk_337_90deg");
					removePort("rx_sd_refclk_135");
				} else
				{
					removePort("rx_sd_oversample_clk_in");
					removePort("rx_sd_refclk_337");
					removePort("rx_sd_refclk_337_90deg");
					removePort("rx_sd_refclk_135");
				}
			} else
			{
				modifyGeneric("INCLUDE_RX_PLL", 0);
				if (enable_soft_serdes == true)
				{
					removePort("rx_sd_oversample_clk_in");
					removePort("rx_sd_oversample_clk_out");
					removePort("rx_27_refclk");

				} else
				{
					removePort("rx_sd_refclk_337");
					removePort("rx_sd_refclk_337_90deg");
					removePort("rx_sd_refclk_135");
					removePort("rx_27_refclk");

				}
			}
		}

		// For MR/DS receive: with the PLL and hard serdes, rx_serial_refclk is removed as well.
		// Without the PLL, hard serdes removes every SD oversample and reference clock port.
		if (standard.equals("MR") || standard.equals("DS"))
		{
			if (rx_clk_option.equals("inc_pll"))
			{
				modifyGeneric("INCLUDE_RX_PLL", 1);
				if (enable_soft_serdes == true)
				{
					removePort("rx_sd_oversample_clk_in");
					removePort("rx_sd_oversample_clk_out");
					removePort("rx_sd_refclk_337");
					removePort("rx_sd_refclk_337_90deg");
					removePort("rx_sd_refclk_135");
				} else
				{
					removePort("rx_sd_oversample_clk_in");
					removePort("rx_serial_refclk");
					removePort("rx_sd_refclk_337");
					removePort("rx_sd_refclk_337_90deg");
					removePort("rx_sd_refclk_135");

				}
			} else
			{
				modifyGeneric("INCLUDE_RX_PLL", 0);
				if (enable_soft_serdes == true)
				{
					removePort("rx_sd_oversample_clk_in");
					removePort("rx_sd_oversample_clk_out");
					removePort("rx_27_refclk");

				} else
				{
					removePort("rx_sd_oversample_clk_in");
					removePort("rx_sd_oversample_clk_out");
					removePort("rx_sd_refclk_337");
					removePort("rx_sd_refclk_337_90deg");
					removePort("rx_sd_refclk_135");
					removePort("rx_27_refclk");
				}
			}
		}

	}

	// ==============================================================================
	// FLOW-MANAGER EVENT METHODS
	// ==============================================================================

	protected void plugin_initialize() throws Exception
	{
		// Fires the parameter notification once at start-up so the ports and generics match the
		// stored parameters.
		triggerNotification();

	}

	/**
	 * Under SOPC Builder, copies the FAMILY private from the quartus_settings section into
	 * simgen's "family" private. The SOPC Builder object's device family is passed to getValue as
	 * the default, and the simgen section is cast to the writeable interface.
	 */
	protected void plugin_prepare() throws Exception
	{
		if (FLOW_MANAGER().isUnderSOPCBuilder())
		{
			NetlistPrivateInterface simgenPrivates = PRIVATES().getPluginPrivateSection("simgen");
			NetlistPrivateInterface qsPrivates = PRIVATES().getPluginPrivateSection("quartus_settings");

			((NetlistWriteablePrivateInterface) simgenPrivates).addModifyPrivate(new NetlistPrivate("family", qsPrivates.getValue(
					"FAMILY", FLOW_MANAGER().getSOPCBuilderObject().getDeviceFamily())));
		}
	}

	/**
	 * The notification is fired here only in silent mode.
	 */
	protected void plugin_start() throws Exception
	{
		// if in silent mode the top-level needs to trigger the event
		if (FLOW_MANAGER().isSilentMode())
		{
			triggerNotification();
		}

	}

	protected void plugin_uninitialize() throws Exception
	{
	}

	protected void plugin_stop() throws Exception
	{
	}

	// ==============================================================================
	// --- INTERNAL UTILITY METHODS ---------------------------------------------
	// ==============================================================================

	protected void triggerNotification()
	{
		// notify for every namespace that is present
		final Vector namespaces = getNamespaceVector();
		// Each namespace is handed to netlistNotification, which ignores all but
		// "parameterization". A null vector means no notification at all.
		if (namespaces != null)
		{
			for (int i = 0; i < namespaces.size(); i++)
			{
				netlistNotification((NetlistPrivateInterface) namespaces.get(i));
			}
		}
	}

	/**
	 * In SOPC mode this returns without touching anything or throwing, which is why the add
	 * fallbacks in doNetlistLogic never run there. In IPTB mode, getConstant on a missing name
	 * signals EntryNotFoundException, the case callers catch to add the constant.
	 */
	private void modifyGeneric(String name, int value) throws IllegalAccessException, EntryNotFoundException,
			NetlistInvalidTypeException
	{
		if (this.mode == PORT_MODE.IPTB)
		{
			int constantType = WRITEABLE_GENERICS().getConstant(name).getType();
			// Defaults to 2 when getRadix fails, so a constant without a readable radix is written
			// as an int unless its type says otherwise. For example, value 1 with radix 2 is
			// written as 1, and with any other radix as "1".
			int radixType = 2;
			try
			{
				radixType = WRITEABLE_GENERICS().getConstant(name).getRadix();
			} catch (Exception re)
			{
			}
			// type 1 or a non-default radix takes the value as a string
			if (constantType == 1 || radixType != 2)
			{
				WRITEABLE_GENERICS().modifyConstant(name, String.valueOf(value));
			} else
			{
				WRITEABLE_GENERICS().modifyConstant(name, value);
			}
		}
	}

	private void modifyGeneric(String name, String value) throws IllegalAccessException, EntryNotFoundException,
			NetlistInvalidTypeException
	{
		// As the integer overload, only IPTB mode has generics to write: after setPorts there is no
		// netlist.
		if (this.mode == PORT_MODE.IPTB)
			WRITEABLE_GENERICS().modifyConstant(name, value);
	}

	/**
	 * In IPTB mode the direction string becomes the port interface's code; any other string
	 * throws. In SOPC mode the master entry is restored into portMap with width highWidth + 1,
	 * which is the full width because every call here passes 0 as lowWidth (txdata for 4 channels
	 * becomes 80).
	 */
	private void addPort(String portName, String portDirection, int highWidth, int lowWidth, String portConnection)
			throws Exception
	{
		if (this.mode == PORT_MODE.IPTB)
		{
			// direction codes: 1 input, 2 output, 3 bidirectional
			if (portDirection.equals("INPUT"))
			{
				WRITEABLE_PORTS().addPort(portName, 1, highWidth, lowWidth, portConnection);
			} else if (portDirection.equals("OUTPUT"))
			{
				WRITEABLE_PORTS().addPort(portName, 2, highWidth, lowWidth, portConnection);
			} else if (portDirection.equals("BIDIR"))
			{
				WRITEABLE_PORTS().addPort(portName, 3, highWidth, lowWidth, portConnection);
			} else
			{
				throw new Exception("Bad port direction passed to addPort, must be INPUT, OUTPUT, or BIDIR");
			}
		} else
		{
			Port p = masterPortMap.get(portName);
			if (p != null){
				p.setWidth(highWidth + 1);
				portMap.put(p.getName(), p);
			}
		}
	}

	/**
	 * Single-bit variant: IPTB adds the port with width 1, while SOPC restores the master entry
	 * without changing its width.
	 */
	private void addPort(String portName, String portDirection, String portConnection) throws Exception
	{
		if (this.mode == PORT_MODE.IPTB)
		{
			if (portDirection.equals("INPUT"))
			{
				WRITEABLE_PORTS().addPort(portName, 1, 1, portConnection);
			} else if (portDirection.equals("OUTPUT"))
			{
				WRITEABLE_PORTS().addPort(portName, 2, 1, portConnection);
			} else if (portDirection.equals("BIDIR"))
			{
				WRITEABLE_PORTS().addPort(portName, 3, 1, portConnection);
			} else
			{
				throw new Exception("Bad port direction passed to addPort, must be INPUT, OUTPUT, or BIDIR");
			}
		} else
		{
			Port p = masterPortMap.get(portName);
			if (p != null)
				portMap.put(p.getName(), p);
		}
	}

	/**
	 * No mode check: this writes the netlist port view even after setPorts has switched to SOPC.
	 */
	private void modifyPortWidth(String portName, int highWidth, int lowWidth) throws IllegalAccessException,
			EntryNotFoundException, NetlistInvalidWidthException
	{
		WRITEABLE_PORTS().modifyPortWidth(portName, highWidth, lowWidth);
	}

	/**
	 * Goes straight to the writeable port view, like modifyPortWidth.
	 */
	private void addConnection(String portName, String portConnection) throws IllegalAccessException,
			EntryNotFoundException
	{
		WRITEABLE_PORTS().addConnection(portName, portConnection);
	}

	/**
	 * In SOPC mode, removing a name that is not in portMap has no effect, so the repeated removals
	 * in doNetlistLogic are harmless there.
	 */
	private void removePort(String portName) throws IllegalAccessException
	{
		if (this.mode == PORT_MODE.SOPC)
		{
			portMap.remove(portName);
		} else
			WRITEABLE_PORTS().removePort(portName);
	}

	/**
	 * Always targets the netlist; portMap is not touched.
	 */
	private void removeAllPorts() throws IllegalAccessException
	{
		WRITEABLE_PORTS().removeAllPorts();
	}

	/**
	 * Every IPTB port change passes through here; when PORTS() is not writeable, the
	 * IllegalAccessException propagates out of doNetlistLogic.
	 */
	private NetlistWriteablePortInterface WRITEABLE_PORTS() throws IllegalAccessException
	{
		if (PORTS() instanceof NetlistWriteablePortInterface)
		{
			return (NetlistWriteablePortInterface)PORTS();
		}
		throw new IllegalAccessException("Object does not support NetlistWriteablePortInterface");
	}

	/**
	 * Same check for the constants view, used by modifyGeneric and by the add fallbacks.
	 */
	private NetlistWriteableConstantInterface WRITEABLE_GENERICS() throws IllegalAccessException
	{
		if (CONSTANTS() instanceof NetlistWriteableConstantInterface)
		{
			return (NetlistWriteableConstantInterface)CONSTANTS();
		}
		throw new IllegalAccessException("Object does not support NetlistWriteableConstantInterface");
	}

	private NetlistWriteableFileInterface WRITEABLE_FILES() throws IllegalAccessException
	{
		// The cast through Object lets the instanceof test and cast compile whatever FILES() is
		// declared to return.
		if ((Object) FILES() instanceof NetlistWriteableFileInterface)
		{
			return (NetlistWriteableFileInterface)(Object) FILES();
		}
		throw new IllegalAccessException("Object does not support NetlistWriteableFileInterface");
	}

	private NetlistWriteableLibraryInterface WRITEABLE_LIBRARIES() throws IllegalAccessException
	{
		if ((Object) FILES() instanceof NetlistWriteableLibraryInterface)
		{
			return (NetlistWriteableLibraryInterface)(Object) LIBRARIES();
		}
		throw new IllegalAccessException("Object does not support NetlistWriteableLibraryInterface");
	}

}
