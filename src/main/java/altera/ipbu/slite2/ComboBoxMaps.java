package altera.ipbu.slite2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A static class that puts values into the global maps that 
are shared amongst the GUI combo boxes */
public class ComboBoxMaps
{
	/**
	 * LinkedHashMap keeps insertion order, which deviceSelectionOrder copies below.
	 */
	public static Map deviceSelectionMap = new LinkedHashMap();
	public static final String[] deviceSelectionOrder;
	public static Map transferSizeMap;
	public static final String[] transferSizeOrder;
	public static final String[] gxTransferSizeOrder;
	/** 
	 * Put all data onto the maps 
	**/
	static
	{
		//Device Selection Map
		deviceSelectionMap.put("df_stratixGX", "Stratix GX");
		deviceSelectionMap.put("df_stratixIIGX", "Stratix II GX");
		deviceSelectionMap.put("df_stratixIV", "Stratix IV");
		deviceSelectionMap.put("df_stratixV", "Stratix V");
		deviceSelectionMap.put("df_arriav", "Arria V");
		deviceSelectionMap.put("df_arriavgz", "Arria V GZ");
		deviceSelectionMap.put("df_cyclonev", "Cyclone V");
                deviceSelectionMap.put("df_stratixIIGXlite", "Arria GX");
                deviceSelectionMap.put("df_piranha", "Arria II GX");
                deviceSelectionMap.put("df_hardcopy4", "HardCopy IV");
		// Taken once, so a device put after this line would be in the map but missing from the
		// order.
		deviceSelectionOrder = 
				(String[])deviceSelectionMap.keySet().toArray(new String[deviceSelectionMap.size()]);
		
		//Transfer Size Map
		transferSizeMap = new HashMap();
		
		// HashMap keeps no order, so these arrays fix the order of the choices; the GX list omits
		// "4".
		transferSizeOrder = new String[] {"1", "2", "4"};
		gxTransferSizeOrder = new String[] {"1", "2"};

		transferSizeMap.put("1", "1");
		transferSizeMap.put("2", "2");
		transferSizeMap.put("4", "4");
	}
}
