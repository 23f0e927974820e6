package altera.ipbu.sdi_test;

import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

/**
 *  This plugin writes the pin planner file (.ppf) describing the external ports of the SDI core.
 */
public class SdiPpfPlugin extends BasePluginWorkerObject
{
	protected Vector m_perlLibs = new Vector();
	
	protected java.lang.Process m_perlProcess = null;
	/**
	 * Method generatePPF
	 * @param netlist
	 * @throws Exception
	 */
	protected void generatePPF(NetlistPrivateInterface netlist) throws Exception
	{
		/**
		 * Check for the namespace of the netlist
		 */
		if (netlist.getID().equals("parameterization"))
		{
			// Only the parameterization namespace produces a .ppf; any other namespace is skipped
			// with no output.
			System.out.println("PPF: namespaces is parameterization");
			// Any failure below, including a missing netlist value or an I/O error, is printed to
			// stderr and not rethrown. One failing namespace therefore does not stop the others.
			try
			{
				/***
				Get the FileObject for the core's jar file.
				***/
				APP_RESOURCE().getJarFileObject(FLOW_MANAGER().getCoreDirectory()+"/"+ FLOW_MANAGER().getCoreName() + ".jar");
	
				/**
				 * Get the FLOW_MANAGER project directory
				 */
				File projectDir = new File(FLOW_MANAGER().getProjectDirectory());
				
				// Get the selected device family
				String devicefamily = netlist.getStringValue("devicefamily");
				
				// Get the SDI standard 
				String standard = netlist.getStringValue("standard");
				
				// Get the number of channels
				int num_channels = netlist.getIntegerValue("num_channels");
		
				// Get the tranceiver protocol select
				String tcvr_protocol_select = netlist.getStringValue("tcvr_protocol_select");
				
				// Get the transceiver type
				boolean enable_soft_serdes = netlist.getBooleanValue("enable_soft_serdes");
				
				// Get the direction
				String direction = netlist.getStringValue("direction");
				
				// Get the Tx clock option
				String tx_clk_option = netlist.getStringValue("tx_clk_option");
				
				// Get the Rx clock option
				String rx_clk_option = netlist.getStringValue("rx_clk_option");
				
				// Get the CRC flag
				boolean crc_flag = netlist.getBooleanValue("crc_flag");
				
				// Get the FVH flag
				boolean fvh_flag = netlist.getBooleanValue("fvh_flag");
				
				// Get the test pattern
				boolean test_pattern = netlist.getBooleanValue("test_pattern");
				
				// Get the over-sampling mode
				boolean os_mode = netlist.getBooleanValue("os_mode");
				
			    // Debug
			    String temp_debug = devicefamily + " " + standard + " " + tcvr_protocol_select +
			      " " + direction + " Tx=" + tx_clk_option + " Rx=" + rx_clk_option;
			    if (enable_soft_serdes) { temp_debug += " soft"; }
			    if (crc_flag) { temp_debug += " CRC"; }
			    if (fvh_flag) { temp_debug += " FVH"; }
			    if (test_pattern) { temp_debug += " Test"; }
			    if (os_mode) { temp_debug += " 2x"; }
			    System.out.println("Creating PPF based on " + temp_debug);
			    
			    // Calibration clock for Stratix II GX
			    String ppf_gxb2_cal_clk = "";
			    // The family match ignores case, and the pin is added only for the hard
			    // transceiver, not soft SERDES.
			    if (devicefamily.equalsIgnoreCase("Stratix II GX") && !enable_soft_serdes) {
			      // Add only for GXB
			      ppf_gxb2_cal_clk =
			        "<pin name=\"gxb2_cal_clk\" direction=\"input\" " +
			        "scope=\"external\" source=\"clock\" " +
			        "description=\"Calibration clock for Stratix II GX " +
			        "transceivers\" />";
			    }
			    
			    // 27 MHz dummy reference clock
			    String ppf_rx_27_refclk =
			      "<pin name=\"rx_27_refclk\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"27MHz reference clock\" />";
			    
			    // Remove for HD/3G/DL, raw, non-OS SD, and input direction
			    if (standard.equals("HD") || standard.equals("3G") || standard.equals("DL") ||
			        direction.equals("Tx") || tcvr_protocol_select.equals("protocol") ||
			        (standard.equals("SD") || standard.equals("MR")) &&
			        !rx_clk_option.equals("inc_pll")) {
			      // Because && binds tighter than ||, the SD/MR clause applies only when
			      // rx_clk_option is not inc_pll. For example, SD on a receive core, not protocol,
			      // with inc_pll keeps the pin; any other clock option drops it.
			      ppf_rx_27_refclk = "";
			    }
			    
			    // HD/3G/DL training mode clock
			    String ppf_rx_serial_refclk =
			      "<pin name=\"rx_serial_refclk\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"HD-mode training clock\" />";
			      
			    // Remove for SD, output direction, and RTL
			    if (standard.equals("SD") || direction.equals("Tx") ||
			      tcvr_protocol_select.equals("protocol") ||
			      standard.equals("MR") && rx_clk_option.equals("inc_pll") && !enable_soft_serdes) {
			      // HD, 3G and DL receive keep this pin. MR keeps it unless rx_clk_option is
			      // inc_pll on the hard transceiver.
			      ppf_rx_serial_refclk = "";
			    }
			    
			    // 27 MHz dummy reference clock
			    String ppf_tx_27_refclk =
			      "<pin name=\"tx_27_refclk\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"27MHz reference clock\" />";
			    
			    // Remove for HD/3G/DL, raw SD, non-OS SD, and input direction
			    if (standard.equals("HD") || standard.equals("3G") || standard.equals("DL") ||
			        direction.equals("Rx") || tcvr_protocol_select.equals("protocol") ||
			        (standard.equals("SD") || standard.equals("MR")) &&
			        !tx_clk_option.equals("inc_pll")) {
			      // The SD/MR test reads tx_clk_option, so this transmit pin follows the
			      // transmit clock option.
			      ppf_tx_27_refclk = "";
			    }
			    
			    // Parallel clock asynchronous to transceiver input
			    String ppf_tx_pclk =
			      "<pin name=\"tx_pclk\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"Transmitter parallel clock input\" />";
			    
			    // Remove for input direction
			    if (direction.equals("Rx")) {
			      // Kept in every standard and protocol mode unless the core is receive-only.
			      ppf_tx_pclk = "";
			    }
			    
			    // Transceiver reference clock
			    String ppf_tx_serial_refclk =
			      "<pin name=\"tx_serial_refclk\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"Transceiver reference clock\" />";
			    
			    // Remove for input direction and RTL
			    // Remove for raw mode (protocol for using in-core PLL, NO protocol for using external PLL)
			    // Remove for non-OS, non-raw SD
			    // Remove for non-raw MR
			    if (direction.equals("Rx") || tcvr_protocol_select.equals("protocol") ||
			        standard.equals("SD") && (tx_clk_option.equals("inc_pll") ||
			        !tx_clk_option.equals("inc_pll") && enable_soft_serdes) ||
			        standard.equals("MR") && enable_soft_serdes) {
			      // SD keeps this pin only on the hard transceiver with a clock option other than
			      // inc_pll. MR keeps it only on the hard transceiver.
			      ppf_tx_serial_refclk = "";
			    }
			    
			    // 337.5 MHz serial sampling clock
			    String ppf_rx_sd_refclk_337 =
			      "<pin name=\"rx_sd_refclk_337\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"Soft transceiver 337.5MHz sampling clock\" />";
			      
			    // 337.5 MHz serial sampling clock with 90-degree phase shift
			    String ppf_rx_sd_refclk_337_90deg =
			      "<pin name=\"rx_sd_refclk_337_90deg\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"Soft transceiver 337.5MHz sampling clock with " +
			      "90-degree phase shift\" />";
			      
			    // 135 MHz parallel clock
			    String ppf_rx_sd_refclk_135 =
			      "<pin name=\"rx_sd_refclk_135\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"Soft transceiver 135MHz parallel clock\" />";
			    
			    // Remove for non-RTL, HD/3G/DL, raw mode, and output direction
			    // Remove for OS, non-raw SD
			    // Remove for OS, non-raw MR
			    if (standard.equals("HD") || standard.equals("3G") ||
			        standard.equals("DL") || standard.equals("MR") ||
			        direction.equals("Tx") || tcvr_protocol_select.equals("protocol") ||
			        (standard.equals("SD") || standard.equals("MR")) && (rx_clk_option.equals("inc_pll") ||
			        !rx_clk_option.equals("inc_pll") && !enable_soft_serdes)) {
			      // These three pins are kept or dropped together. MR is listed outright, so MR
			      // never gets them. SD keeps them only with soft SERDES and an rx_clk_option
			      // other than inc_pll.
			      ppf_rx_sd_refclk_337 = "";
			      ppf_rx_sd_refclk_337_90deg = "";
			      ppf_rx_sd_refclk_135 = "";
			    }
			    
			    // 270 MHz transmitter clock
			    String ppf_tx_sd_refclk_270 =
			      "<pin name=\"tx_sd_refclk_270\" direction=\"input\" " +
			      "scope=\"external\" source=\"clock\" " +
			      "description=\"Soft transceiver 270MHz transmitter clock\" />";
			    
			    // Remove for non-RTL, HD/3G/DL, raw SD, and input direction
			    // Remove for OS, non-raw SD
			    // Remove for OS, non-raw MR
			    if (standard.equals("HD") || standard.equals("3G") ||
			        standard.equals("DL") || standard.equals("MR") ||
			        direction.equals("Rx") || tcvr_protocol_select.equals("protocol") ||
			        (standard.equals("SD") || standard.equals("MR")) && (tx_clk_option.equals("inc_pll") ||
			        !tx_clk_option.equals("inc_pll") && !enable_soft_serdes)) {
			      // Same rule as the receive soft clocks, but it keys on tx_clk_option and drops
			      // the pin for receive-only cores.
			      ppf_tx_sd_refclk_270 = "";
			    }
			    
			    // SDI serial transmit
			    String ppf_sdi_tx = "";
			    String ppf_sdi_tx1 = "";
			    String ppf_sdi_tx2 = "";
			    
			    if (!direction.equals("Rx") && !tcvr_protocol_select.equals("protocol")) {
			      // A channel count other than 1 or 2 writes no serial output pin.
			      if (num_channels == 1) {
			        ppf_sdi_tx =
			          "<pin name=\"sdi_tx\" direction=\"output\" " +
			          "scope=\"external\" source=\"logic\" " +
			          "description=\"SDI serial output\" />";
			      } else if (num_channels == 2) {
			        ppf_sdi_tx =
			          "<pin name=\"sdi_tx[1..0]\" direction=\"output\" " +
			          "scope=\"external\" source=\"logic\" " +
			          "description=\"SDI serial output\" />";
			        // Two channels write the bus entry followed by per-bit entries, bit 1 before
			        // bit 0.
			        ppf_sdi_tx1 =
			          "<pin name=\"sdi_tx[1]\" />";
			        ppf_sdi_tx2 =
			          "<pin name=\"sdi_tx[0]\" />";
			      }
			    }
			    
			    // SDI serial receive
			    String ppf_sdi_rx = "";
			    String ppf_sdi_rx1 = "";
			    String ppf_sdi_rx2 = "";
			    
			    if (!direction.equals("Tx") && !tcvr_protocol_select.equals("protocol")) {
			      // Receive pins follow the same 1-or-2 channel rule as transmit.
			      if (num_channels == 1) {
			        ppf_sdi_rx =
			          "<pin name=\"sdi_rx\" direction=\"input\" " +
			          "scope=\"external\" source=\"logic\" " +
			          "description=\"SDI serial input\" />";
			      } else if (num_channels == 2) {
			        ppf_sdi_rx =
			          "<pin name=\"sdi_rx[1..0]\" direction=\"input\" " +
			          "scope=\"external\" source=\"logic\" " +
			          "description=\"SDI serial input\" />";
			        ppf_sdi_rx1 =
			          "<pin name=\"sdi_rx[1]\" />";
			        ppf_sdi_rx2 =
			          "<pin name=\"sdi_rx[0]\" />";
			      }
			    }
			    
				// Open the ppf file
				FileWriter lineWriter = new FileWriter(new File(projectDir.getAbsolutePath(), FLOW_MANAGER().getNetlistTop()+".ppf"), false);
				
				// Write the header of the ppf file
				lineWriter.write("<pinplan specifies=\"external_ports\" >"+StaticValues.NL);
				
				// Write the global port
				lineWriter.write(" <global>"+StaticValues.NL); 
				
				
				// gxb2_cal_clk
				if (!ppf_gxb2_cal_clk.equals("")) {
				  // An empty string marks a pin dropped above. Kept pins are written in this fixed
				  // order, indented inside <global>.
				  lineWriter.write("  " + ppf_gxb2_cal_clk + StaticValues.NL); 
				}
				
				// rx_27_refclk
				if (!ppf_rx_27_refclk.equals("")) {
				  lineWriter.write("  " + ppf_rx_27_refclk + StaticValues.NL); 
				}
				
				// rx_serial_refclk
				if (!ppf_rx_serial_refclk.equals("")) {
				  lineWriter.write("  " + ppf_rx_serial_refclk + StaticValues.NL); 
				}
				
				// tx_27_refclk
				if (!ppf_tx_27_refclk.equals("")) {
				  lineWriter.write("  " + ppf_tx_27_refclk + StaticValues.NL); 
				}
				
				// tx_pclk
				if (!ppf_tx_pclk.equals("")) {
				  lineWriter.write("  " + ppf_tx_pclk + StaticValues.NL); 
				}
				
				// tx_serial_refclk
				if (!ppf_tx_serial_refclk.equals("")) {
				  lineWriter.write("  " + ppf_tx_serial_refclk + StaticValues.NL); 
				}
				
				// rx_sd_refclk_337
				if (!ppf_rx_sd_refclk_337.equals("")) {
				  lineWriter.write("  " + ppf_rx_sd_refclk_337 + StaticValues.NL); 
				}
				
				// rx_sd_refclk_337_90deg
				if (!ppf_rx_sd_refclk_337_90deg.equals("")) {
				  lineWriter.write("  " + ppf_rx_sd_refclk_337_90deg + StaticValues.NL); 
				}
				
				// rx_sd_refclk_135
				if (!ppf_rx_sd_refclk_135.equals("")) {
				  lineWriter.write("  " + ppf_rx_sd_refclk_135 + StaticValues.NL); 
				}
				
				// tx_sd_refclk_270
				if (!ppf_tx_sd_refclk_270.equals("")) {
				  lineWriter.write("  " + ppf_tx_sd_refclk_270 + StaticValues.NL); 
				}
				
				// sdi_tx
				if (!ppf_sdi_tx.equals("")) {
				  lineWriter.write("  " + ppf_sdi_tx + StaticValues.NL); 
				}
				// Per-bit entries are set only for two channels and always follow the bus entry.
				if (!ppf_sdi_tx1.equals("")) {
				  lineWriter.write("  " + ppf_sdi_tx1 + StaticValues.NL); 
				}
				if (!ppf_sdi_tx2.equals("")) {
				  lineWriter.write("  " + ppf_sdi_tx2 + StaticValues.NL); 
				}
				
				// sdi_rx
				if (!ppf_sdi_rx.equals("")) {
				  lineWriter.write("  " + ppf_sdi_rx + StaticValues.NL); 
				}
				if (!ppf_sdi_rx1.equals("")) {
				  lineWriter.write("  " + ppf_sdi_rx1 + StaticValues.NL); 
				}
				if (!ppf_sdi_rx2.equals("")) {
				  lineWriter.write("  " + ppf_sdi_rx2 + StaticValues.NL); 
				}
				
				
			
								
				// End off the global port
				lineWriter.write(" </global>"+StaticValues.NL);
				
				// End off the ppf
				lineWriter.write("</pinplan>"+StaticValues.NL);
				
				// Flush the stream
				lineWriter.flush();
				
				// Close the stream
				lineWriter.close();
				
				


			}
			catch (Exception ie)
			{
				// Print the exception error string if some error happened 
				System.err.println(ie.toString());
			}
		}
		
	} // generatePPF

	/**
	 * Method plugin_start
	 * @throws Exception
	 */
	protected void plugin_start() throws Exception
	{
		// Unlike plugin_initialize, exceptions from here propagate to the caller.
		triggerNotification();
	}

	/**
	 * Method plugin_initialize
	 * @throws Exception
	 */
	protected void plugin_initialize() throws Exception
	{
		try
		{
			// Exceptions here are discarded, so initialization never fails on .ppf generation.
			triggerNotification();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Method plugin_prepare
	 * @throws Exception
	 */
	protected void plugin_prepare() throws Exception
	{	
		// Register the ppf file as a generate-time file
		PLUGIN_MANAGER().addGenerateTimeFile(FLOW_MANAGER().getNetlistTop()+".ppf","This XML file describes the MegaCore pin attributes to the Quartus Prime Pin Planner.");
	}

	protected void plugin_uninitialize() throws Exception
	{
					
	}
	
	/**
	 * Method plugin_stop
	 */
	protected void plugin_stop()
	{
		try
		{
			// Only a process that has been set is destroyed, and any exception is ignored, so stop
			// never throws.
			if (m_perlProcess != null)
			{
				m_perlProcess.destroy();
			}
		}
		catch (Exception e)	{}
	}

	/**
	 * Method  triggerNotification
	 * @throws Exception
	 */
	protected void triggerNotification() throws Exception
	{
		// Get the namespace vector
		Vector namespaces = getNamespaceVector();
		// A null namespace vector writes nothing. Each element is cast to NetlistPrivateInterface
		// before the call, so a wrong element type throws outside generatePPF's own handling.
		if (namespaces != null)
		{
			// Create the ppf for each namespaces in the namespaces vector list
			for (int i = 0; i < namespaces.size(); i++)
			{
				// Create the ppf file
				generatePPF((NetlistPrivateInterface)namespaces.get(i));
			}	
		}
	}
}
