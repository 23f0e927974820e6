package altera.ipbu.fft;

public class FFTCommon {
	//-------------------------------------------------------------
	// Query to see if the selected device has a variable precision
	// DSP block
	//-------------------------------------------------------------
	public static boolean hasVariPrecisionDspBlock(String devName) { 
		return		(devName.equalsIgnoreCase("Stratix V") 		|| 
					devName.equalsIgnoreCase("Arria V") 		||
					devName.equalsIgnoreCase("Cyclone V")   ||
					devName.equalsIgnoreCase("Arria V GZ") ); 
	}
}
