package altera.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Builds and runs ip-generate command lines for the Cyclone V native PHY and its reset controller.
 * Directory names here are relative and get joined onto a caller-supplied project directory.
 */
public class NativePhyIpUtils {

	// relative path versus this file / not absolute path
	private static String phyIPVariantName = "xcvr";
	private static String phyIPDirName = phyIPVariantName;
	private static String phyIPsubmoduleDirName = phyIPDirName + File.separator + "submodules";

	// "SELECT_NATIVEPHY" as a Verilog Preprocessor tag.
	private static String HdlConstantName_NativePhy = "SELECT_NATIVEPHY";

	// check if phy IP is used for target device family
	public static boolean ifUsePhyIp(String thisFamily){
		// Exact, case-sensitive match: only "Cyclone V" selects this PHY. A null family throws a
		// NullPointerException.
		if (thisFamily.equals("Cyclone V")) {
			return true;
		}
		return false;
	}

	public static String getHdlConstantName_NativePhy()
	{ 
		return HdlConstantName_NativePhy;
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
			String rptFile, 
			int numberChannel, //data rate is in Mbps. 
			String dataRate,  
			String refClkFreq)
	{
		//find quartus installation path
		String qDir = System.getenv("QUARTUS_ROOTDIR");
		//get current OS
		String currentOs = System.getProperty("os.name");
		// Quote character that wraps values containing spaces, such as the family name and "100.0
		// MHz". Windows uses double quotes; other systems keep single quotes.
		String valueSeparator = "'";
		//create the command depend on OS
		String ipGeneratePath = "sopc_builder/bin/ip-generate --verbose";
		String fullIpGeneratePath = null;

		// OS detection
		if (currentOs.contains("Windows")) {
			valueSeparator = "\"";
		}

		// QUARTUS_ROOTDIR must be set. If it is not, getenv returns null and this line throws.
		if (qDir.endsWith(File.separator)) 
		{
			fullIpGeneratePath = qDir + ipGeneratePath;
		}
		else
		{
			fullIpGeneratePath = qDir + File.separator + ipGeneratePath;
		}


		// refClkFreq: need to make sure it is MHz format (ex: 100.0, even for 100)
		String refClkFreqMod = null;
		// Only a dot after the first character counts as already formatted. For example, "100"
		// becomes "100.0" and "156.25" is kept as is.
		int consistOfDot = refClkFreq.indexOf(".");
		if (consistOfDot > 0) { // already consists of dot
			refClkFreqMod = refClkFreq;
		} else {
			refClkFreqMod = refClkFreq + ".0";
		}

		// Call PHY IP generation
		String phyipCommand =  fullIpGeneratePath + " --component-name=altera_xcvr_native_cv" +
		" --file-set=" + fileSet + " --system-info=DEVICE_FAMILY=" + valueSeparator + intendedFamily + valueSeparator + 
		" --output-directory=" + valueSeparator + outputDirectory + valueSeparator +  " --output-name=dummywrapper" + 
		" --report-file=qip:xcvr.qip --report-file=spd:xcvr.spd" +
		" --submodule-naming-pattern=submodules/%o %p" + 
		" --component-parameter=device_family=" +valueSeparator + intendedFamily + valueSeparator + 
		" --component-parameter=channels=" + numberChannel + 
		" --component-parameter=pma_width=10" + 
		" --component-parameter=set_data_rate=" + dataRate +"Mbps" + 
		" --component-parameter=set_cdr_refclk_freq=" + valueSeparator + refClkFreqMod + " MHz" + valueSeparator;

		try 
		{
			// first initiate the command
	        // On Windows the tool reads the quotes of its command line itself; elsewhere exec(String)
	        // splits at every space, quoted or not, so a shell runs the command there.
	        Process proc = currentOs.contains("Windows") ? Runtime.getRuntime().exec(phyipCommand)
	                : Runtime.getRuntime().exec(new String[] { "/bin/sh", "-c", phyipCommand });
	        
	        // Both streams have to be read while the tool runs, or it can block once a pipe buffer
	        // fills. Each timer tick reads one line, every 50 ms.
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
			// Blocks until ip-generate exits. The exit code is not checked.
			proc.waitFor();
			
			// Timer threads are not daemons, so skipping these cancels would keep the JVM alive
			// after generation.
			tStderr.cancel();
			tStdin.cancel();
			
		} 
		catch (Exception e1) 
		{
			// A failed launch is only printed. Execution still goes on to generate the reset
			// controller.
			System.out.println(e1);
		}

		//generate reset control block
		// component-name = altera_xcvr_reset_control
		// output-name = xcvr_reset_control
		String rstctrlCommand =  fullIpGeneratePath + " --component-name=altera_xcvr_reset_control" +
		" --file-set=" + fileSet + " --output-directory=" + valueSeparator + outputDirectory + valueSeparator +  " --output-name=xcvr_reset_control" ;

		// Starts only after the PHY run has exited, because the waitFor above blocks. Both runs
		// write into the same outputDirectory.
		try 
		{
			// initiate the command
	        Process proc = currentOs.contains("Windows") ? Runtime.getRuntime().exec(rstctrlCommand)
	                : Runtime.getRuntime().exec(new String[] { "/bin/sh", "-c", rstctrlCommand });
	        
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
			proc.waitFor();
			
			tStderr.cancel();
			tStdin.cancel();			
		} 
		catch (Exception e1) 
		{
			System.out.println(e1);
		}

	}

}
