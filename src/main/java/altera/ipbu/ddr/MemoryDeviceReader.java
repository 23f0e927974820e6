package altera.ipbu.ddr;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads INI-style device files. A "[name]" line starts a device and the "key = value" lines after
 * it become its properties. Devices build up across calls, and a repeated name replaces the
 * earlier device.
 */
public class MemoryDeviceReader
{
	// Holds all of the memory devices.
	private Hashtable m_Devices = new Hashtable();

	// Regular expressions to parse section header and property lines.
	private static final String strDeviceNameRegex = "\\s*\\[(.*)\\]";
	/**
	 * The key may be empty. The value may contain word characters, spaces, dots and hyphens, must
	 * end in a word character, and is cut at the first other character. For example, "trcd = 15 ;
	 * ns" gives "15", and "tAC = 0.75ns" gives "0.75ns". A line starting with ';' or '#' never
	 * matches and is skipped.
	 */
	private static final String strPropertyRegex = "\\s*(\\w*)\\s*=\\s*([\\w \\.-]*\\w).*";

    /**
	 * Parse the given file and store each memory device it describes, with
	 * its properties, under the device name.
	 *
	 * @param strFilename The name of the file with memory device information.
	 *
	 * @throws FileNotFoundException If the file cannot be found.
	 * @throws IOException If there is trouble reading the file.
	 */
	public void readDevicesFromFile(String strFilename) throws FileNotFoundException, IOException
	{
		// Setup for regular expression parsing of device name, and all
		// property lines.
		Pattern namePattern = Pattern.compile(strDeviceNameRegex);
		// The name pattern must match the whole line, so text after the closing ']' stops the line
		// from being a header. The name is everything between the first '[' and the last ']'.
		Pattern propertyPattern = Pattern.compile(strPropertyRegex);

		Matcher nameMatcher;
		Matcher propertyMatcher;

		// Soak up the file line-by-line.
		MemoryDevice objDevice = null;
		// Opened outside the try block, so a missing file throws before any device is changed.
		BufferedReader in = new BufferedReader(new FileReader(strFilename));
		String strLine;

		try
		{
			// The file must start with a [name] header before any matching property line, because
			// objDevice is still null until a header is read.
			while ((strLine = in.readLine()) != null)
			{
				nameMatcher = namePattern.matcher(strLine);

				if (nameMatcher.matches())
				{
					// We're at the next device.
					if (objDevice != null)
					{
						// A device is stored only when the next header arrives or the file ends.
						// If an IOException happens mid-read, the devices stored so far remain,
						// and the one being parsed is dropped.
						m_Devices.put(objDevice.getName(), objDevice);
					}

					objDevice = new MemoryDevice(nameMatcher.group(1));
				}
				else
				{
					propertyMatcher = propertyPattern.matcher(strLine);

					if (propertyMatcher.matches())
					{
						objDevice.setProperty(propertyMatcher.group(1),
							propertyMatcher.group(2));
					}
				}
			}
		}
		finally
		{
			in.close();
		}

		// Save the last parsed device.
		if (objDevice != null)
		{
			m_Devices.put(objDevice.getName(), objDevice);
		}
	}

    /**
	 * Get the sorted list of device names read so far.
	 *
	 * @return Array of strings, each element of which is one of the memory
     *      device names.
	 */
	public String[] getMemoryDeviceNames()
	{
		Set objSet = m_Devices.keySet();
		TreeSet objTreeSet = new TreeSet(objSet);

		// TreeSet uses natural String order, which is case-sensitive with uppercase before
		// lowercase.
		return (String[]) objTreeSet.toArray(new String[objSet.size()]);
	}

	/**
	 * Return the device object with the given name.
	 *
	 * @param strName The name to look up, as it might have been passed to the
	 *      getMemoryDeviceNames() method.
	 *
	 * @return MemoryDevice The correspondingly named memory device or null if
	 *      not found.
	 */
	public MemoryDevice getMemoryDevice(String strName)
	{
		return (MemoryDevice) m_Devices.get(strName);
	}

	/**
	 * Compare the memory settings of the model with the values read for
	 * the named device.
	 *
	 * @param objModel Model object to check against.
	 * @param strDeviceName Name of the device to compare against.
	 *
	 * @return True if the settings match, false otherwise.
	 */
	public boolean settingsMatchDevice(DDRSDRAMModel objModel, String strDeviceName)
	{
		final MemoryDevice objDevice = (MemoryDevice) m_Devices.get(strDeviceName);

		// Unknown device.
		if (objDevice == null) return false;

		// The first mismatch ends the check. The first argument of each call is the model
		// parameter name, which can differ from the device key (for example user_trefi against
		// trefi).
		if (!privateMatchesDevice(objModel, "bankbits", objDevice, MemoryDevice.BANKBITS)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "colbits", objDevice, MemoryDevice.COLBITS)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "rowbits", objDevice, MemoryDevice.ROWBITS)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "dq_per_dqs", objDevice, MemoryDevice.DQ_PER_DQS)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "pch_bit", objDevice, MemoryDevice.PCH_BIT)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "reg_dimm", objDevice, MemoryDevice.REG_DIMM)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "trcd", objDevice, MemoryDevice.TRCD)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "tras", objDevice, MemoryDevice.TRAS)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "write_to_read", objDevice, MemoryDevice.TWTR)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "twr", objDevice, MemoryDevice.TWR)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "trp", objDevice, MemoryDevice.TRP)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "trfc", objDevice, MemoryDevice.TRFC)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "tmrd", objDevice, MemoryDevice.TMRD)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "user_trefi", objDevice, MemoryDevice.TREFI)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tDQSQ", objDevice, MemoryDevice.TDQSQ)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tQHS", objDevice, MemoryDevice.TQHS)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tDQSCK", objDevice, MemoryDevice.TDQSCK)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tAC", objDevice, MemoryDevice.TAC)) {
			return false;
		}

		// The fmax values use a tolerance of 1.0. Device 133 matches model 133.5, but not 134.2.
		if (!clockprivateMatchesDevice(objModel, "memory_fmax_at_cl3", objDevice, MemoryDevice.FMAX_AT_CL3)) {
			return false;
		}

		if (!clockprivateMatchesDevice(objModel, "memory_fmax_at_cl25", objDevice, MemoryDevice.FMAX_AT_CL25)) {
			return false;
		}

		if (!clockprivateMatchesDevice(objModel, "memory_fmax_at_cl2", objDevice, MemoryDevice.FMAX_AT_CL2)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tCK_MAX", objDevice, MemoryDevice.TCK_MAX)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tDS", objDevice, MemoryDevice.TDS)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tDH", objDevice, MemoryDevice.TDH)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tdqss_min", objDevice, MemoryDevice.TDQSS_MIN)) {
			return false;
		}

		if (!privateMatchesDevice(objModel, "memory_tdqss_max", objDevice, MemoryDevice.TDQSS_MAX)) {
			return false;
		}

		return true;
	}

	/**
	 * Check to see if the setting still matches the value read for the
	 * device. Double privates are compared with a tolerance of 0.1.
	 *
	 * @param objModel Model object to compare against.
	 * @param strPrivateName Name of the private that we will be interrogating.
	 * @param objDevice Memory device to compare against.
	 * @param strDeviceSettingName Name of the value being compared in the device.
	 *
	 * @return True if all still matches, false otherwise.
	 */
	private boolean privateMatchesDevice(DDRSDRAMModel objModel, String strPrivateName,
		MemoryDevice objDevice, String strDeviceSettingName)
	{
		try
		{
			NetlistPrivate objPrivate = objModel.getPrivate(strPrivateName);

			final String strValue = objDevice.getProperty(strDeviceSettingName);

			// Double parameters match when the device has no value or when they are within 0.1.
			// For example, 15 against 15.05 matches but 15 against 15.2 does not. A double outside
			// the tolerance falls through to the exact string check below.
			if (objPrivate instanceof ModelBaseClass.WriteableDoublePrivate) {
				final double value = ((ModelBaseClass.WriteableDoublePrivate)objPrivate).getDoubleValue();

				try {
					// The preset has a null value - ignore it.
					if (strValue == null) return true;

					final double devvalue = Double.parseDouble(strValue);
					if (Math.abs(devvalue-value) < 0.1) return true;
				}
				catch (NumberFormatException ex) {
					// An unparsable device value counts as a mismatch here. The clock variant
					// treats the same case as a match.
					debug("!!! The ERROR is caused by: "+strPrivateName+" = "+objPrivate.getValue()+
						" that does not match: "+strDeviceSettingName+" = "+strValue);
					return false;
				}
			}

			// Non-double parameters need exact, case-sensitive string equality, so "15" and "15.0"
			// differ. A missing device value counts as a match.
			if (strValue != null &&
				!objPrivate.getValue().equals(strValue)) {
				debug("!!! The ERROR is caused by: "+strPrivateName+" = "+objPrivate.getValue()+
					" that does not match: "+strDeviceSettingName+" = "+strValue);
				return false;
			}

			return true;
		}
		catch (EntryNotFoundException e)
		{
			// A model that lacks the parameter never matches.
			debug("!!! The ERROR is caused by EntryNotFoundException");
			return false;
		}
	}


	/**
	 * Check to see if the clock setting still matches the value read for the
	 * device. This version works only for double privates and uses 1.0 as
	 * the limit when comparing them.
	 *
	 * @param objModel Model object to compare against.
	 * @param strPrivateName Name of the private that we will be interrogating.
	 * @param objDevice Memory device to compare against.
	 * @param strDeviceSettingName Name of the value being compared in the device.
	 *
	 * @return True if all still matches, false otherwise.
     */
	private boolean clockprivateMatchesDevice(DDRSDRAMModel objModel, String strPrivateName,
		MemoryDevice objDevice, String strDeviceSettingName)
	{
		try
		{
			final NetlistPrivate objPrivate = objModel.getPrivate(strPrivateName);

			// This check comes before the null test, so a non-double parameter is a mismatch even
			// when the device has no value.
			if (!(objPrivate instanceof ModelBaseClass.WriteableDoublePrivate)) return false;

			// The preset has a null value - ignore it.
			final String strValue = objDevice.getProperty(strDeviceSettingName);
			if (strValue == null) return true;

			final double privValue = ((ModelBaseClass.WriteableDoublePrivate)objPrivate).getDoubleValue();
			final double defValue;

			try {
				defValue = Double.parseDouble(strValue);
			}
			catch (NumberFormatException ex) {
				// An unparsable device value is treated as a match.
				return true;
			}

			final double diff = defValue - privValue;

			if (Math.abs(diff) < 1.0) return true;

			return false;
		}
		catch (EntryNotFoundException e)
		{
			return false;
		}
	}

	public void debug(Object msg)
	{
		// Prints to standard output. A null msg throws NullPointerException.
		System.out.println("DEBUG: "+msg.toString());
	}
}
