package altera.qdrii;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class parses a device map file and creates a map of Device objects
 * which stores the properties listed in that file.
 */
public class DeviceParser {
	private Map deviceMap = new Hashtable();

	public final static String DEVICE_TOKEN = "[";

	public final static char PROPERTY_TOKEN = '=';

	/**
	 * Parse the device map file and populates the information into a map of
	 * Device objects
	 */
	public void getDevices(String mem) {

		BufferedReader in = null;
		String line = null;
		Device d = null;

		try {
			in = new BufferedReader(new FileReader(mem));
			// A "[name]" line opens a device and later lines with '=' fill it. Lines before the
			// first header are ignored, and a repeated name replaces the earlier device. An
			// exception is printed and stops parsing, keeping the devices already read.
			while ((line = in.readLine()) != null) {
				if (line.trim().startsWith(DEVICE_TOKEN)) {
					d = new Device(getDeviceName(line));
					deviceMap.put(getDeviceName(line), d); // add the device to the hashtable
					continue;
				}

				if ((d != null) && (line.indexOf(PROPERTY_TOKEN) != -1)) {
					d.setProperty(getName(line), getProperty(line));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getName(String name) {
		// Splits at the first '=', so "a = b=c" gives name "a" and value "b=c".
		return name.substring(0, name.indexOf(PROPERTY_TOKEN)).trim();
	}

	private String getProperty(String name) {
		return name.substring((name.indexOf(PROPERTY_TOKEN) + 1)).trim();
	}

	private String getDeviceName(String name) {
		// Drops the raw line's first and last characters, so "[dev1]" gives "dev1".
		return name.substring(1, (name.length() - 1));
	}

	/**
	 * Get the names of the devices listed in the device map file
	 * 
	 * @return sorted array of device names
	 */
	public String[] getDeviceNames() {
		Map sortedmap = new TreeMap(deviceMap);
		// With no devices this returns a one-element array holding null.
		return (String[]) sortedmap.keySet().toArray(new String[1]);
	}

	/**
	 * Get the details of a device
	 * 
	 * @param deviceName
	 *            name of the device
	 * @return Device object containing the device details
	 */
	public Device getDevice(String deviceName) {
		return (Device) deviceMap.get(deviceName);
	}

}
