package altera.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Builds and runs the ip-generate command for the custom PHY used by the Stratix V and Arria V
 * families. Paths are relative and joined onto a caller-supplied project directory.
 */
public class PhyIpUtils {
	
	// relative path versus this file / not absolute path
	private static String phyIPVariantName = "xcvr";
	private static String phyIPDirName = phyIPVariantName;
	private static String phyIPsubmoduleDirName = phyIPDirName + File.separator + "submodules";
	
	// "SELECT_CUSTOMPHY" as a Verilog Preprocessor tag.
	private static String HdlConstantName_CustomPhy = "SELECT_CUSTOMPHY";

	// check if phy IP is used for target device family
	public static boolean ifUsePhyIp(String thisFamily){
		// Exact, case-sensitive matches only. A null family throws a NullPointerException.
		if (thisFamily.equals("Stratix V") || thisFamily.equals("Arria V GZ")  || thisFamily.equals("Arria V") ){
			return true;
		}
		return false;
	}
	
	public static String getHdlConstantName_CustomPhy()
	{ 
		return HdlConstantName_CustomPhy;
	}

	public static String getPhyIpVariantName()
	{ 
		return phyIPVariantName;
	}
		
	public static String getPhyIpDirectory(String OutputProjectDir)
	{ 
		String phyIpDirectory = OutputProjectDir + File.separator + phyIPDirName;
		return  phyIpDirectory;
	}
	
	public static String getPhyIpsubmoduleDirectory(String OutputProjectDir)
	{ 
		String phyIpDirectory = OutputProjectDir + File.separator + phyIPsubmoduleDirName;
		return  phyIpDirectory;
	}
	
	public static void generatePhyIP(String fileSet, String intendedFamily, String outputDirectory, String outputName, 
			String rptFile, int numberChannel, //data rate is in Mbps. 
			String dataRate,  
			String refClkFreq)
	{
		//find quartus installation path
		String qDir = System.getenv("QUARTUS_ROOTDIR");
		//get current OS
		String currentOs = System.getProperty("os.name");
		// Quote character that keeps values with spaces together, such as "Arria V GZ" and "125.0
		// MHz". Windows uses double quotes instead.
		String valueSeparator = "'";
		//create the command depend on OS
		String ipGeneratePath = "sopc_builder/bin/ip-generate --verbose";
		String fullIpGeneratePath = null;
		
		// OS detection
		if (currentOs.contains("Windows")) {
			valueSeparator = "\"";
		}
		//if the env variable ends with the path separator we don't need to add a new one
        if (qDir.endsWith(File.separator)) 
        {
             // QUARTUS_ROOTDIR must be set, or qDir is null and the endsWith call above throws.
             fullIpGeneratePath = qDir + ipGeneratePath;
        }
        else
        {
        	fullIpGeneratePath = qDir + File.separator + ipGeneratePath;
        }
						
		
 // refClkFreq: need to make sure it is MHz format (ex: 100.0, even for 100)
 		String refClkFreqMod = null;
		// A dot at index 0 or later in the string is treated as already formatted. For example,
		// "125" becomes "125.0" and "644.53125" is unchanged.
		int consistOfDot = refClkFreq.indexOf(".");
		if (consistOfDot > 0) { // already consists of dot
			refClkFreqMod = refClkFreq;
		} else {
			refClkFreqMod = refClkFreq + ".0";
		}

		// Call PHY IP generation
		String phyipCommand =  fullIpGeneratePath + " --component-name=altera_xcvr_custom_phy" +
		" --file-set=" + fileSet + " --system-info=DEVICE_FAMILY=" + valueSeparator + intendedFamily + valueSeparator + 
		" --output-directory=" + valueSeparator + outputDirectory + valueSeparator + " --output-name=dummywrapper" + 
		" --report-file=qip:xcvr.qip --report-file=spd:xcvr.spd" +
		" --submodule-naming-pattern=submodules/%o %p" + 
		" --component-parameter=device_family=" +valueSeparator + intendedFamily + valueSeparator + 
		" --component-parameter=lanes=" + numberChannel +
		" --component-parameter=gui_bonding_enable=true" + 
		" --component-parameter=gui_deser_factor=16" + 
		" --component-parameter=data_rate=" + dataRate +"Mbps" + 
		" --component-parameter=gui_pll_refclk_freq=" + valueSeparator + refClkFreqMod + " MHz" + valueSeparator + 
		" --component-parameter=gui_rx_use_coreclk=true" + 
		" --component-parameter=gui_tx_use_coreclk=true" + 
		" --component-parameter=coreclk_0ppm_enable=true" + 
		" --component-parameter=gui_use_status=true" + 
		" --component-parameter=gui_use_8b10b=true" + 
		" --component-parameter=gui_use_8b10b_status=true" + 
		" --component-parameter=word_aligner_mode=sync_state_machine" +
		" --component-parameter=word_aligner_state_machine_datacnt=255" +
		" --component-parameter=word_aligner_state_machine_errcnt=3" +
		" --component-parameter=word_aligner_state_machine_patterncnt=127" + 
		" --component-parameter=gui_use_wa_status=true" + 
		" --component-parameter=word_aligner_pattern_length=10" + 
		" --component-parameter=word_align_pattern=0101111100" + 
		" --component-parameter=use_double_data_mode=auto" + 
		" --component-parameter=gui_mgmt_clk_in_hz=125000000" + 
		" --component-parameter=gui_split_interfaces=0"; 
	    
	    // numberChannel is passed as lanes and dataRate gets "Mbps" appended, so callers pass a
	    // bare number such as "3125". The management clock value of 125000000 Hz is 125 MHz.
	    try 
		{
			// first initiate the command
	        // On Windows the tool reads the quotes of its command line itself; elsewhere exec(String)
	        // splits at every space, quoted or not, so a shell runs the command there.
	        Process proc = currentOs.contains("Windows") ? Runtime.getRuntime().exec(phyipCommand)
	                : Runtime.getRuntime().exec(new String[] { "/bin/sh", "-c", phyipCommand });
	        
	        // Both output streams are read while waiting, so the tool cannot stall on a full pipe.
	        // Each timer reads one line every 50 ms.
	        final BufferedReader brIn  = new BufferedReader(new InputStreamReader(proc.getInputStream()));
	        final BufferedReader brErr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
	        
	        // drain the process output periodically while waiting for it to finish
	        TimerTask discardStderr = new TimerTask() {
				
				@Override
				public void run() {
					try {
						brErr.readLine();
					} catch (IOException e) {
						e.printStackTrace();
					}				
				}
			};
			TimerTask discardStdin = new TimerTask() {
				
				@Override
				public void run() {
					try {
						brIn.readLine();
					} catch (IOException e) {
						e.printStackTrace();
					}				
				}
			};
			Timer tStderr = new Timer();
			Timer tStdin = new Timer();
			tStderr.scheduleAtFixedRate(discardStderr, 0, 50);
			tStdin .scheduleAtFixedRate(discardStdin, 0, 50);
			// Blocks until the tool exits. The exit status is ignored.
			proc.waitFor();
			
			// Without these cancels the non-daemon timer threads would outlive the call.
			tStderr.cancel();
			tStdin.cancel();			
		} 
		catch (Exception e1) 
		{
			// Launch or wait failures are only printed. The caller gets no signal that generation
			// failed.
			System.out.println(e1);
		}
	}
}
