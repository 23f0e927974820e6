package altera.ipbu.ddr;

import java.util.Hashtable;

/**
 * This class defines one memory device, as read from a file containing
 * the metadata of supported memory components and modules.
 */
public class MemoryDevice
{
	/* These definitions represent memory parameter fields. */
	public static final String DESCRIPTION = "description";
	/**
	 * Keys exactly as they appear in the device file. Lookups are case-sensitive, so "tDQSQ" and
	 * "tdqsq" are different keys. MemoryDeviceReader.settingsMatchDevice maps these keys to model
	 * parameter names, and some of those names differ (twtr against write_to_read).
	 */
	public static final String CHIPSELECTS = "chipselects";
	public static final String BANKBITS = "bankbits";
	public static final String WIDTH = "width";
	public static final String COLBITS = "colbits";
	public static final String ROWBITS = "rowbits";
	public static final String DQ_PER_DQS = "dq_per_dqs";
	public static final String PCH_BIT = "pch_bit";
	public static final String REG_DIMM = "reg_dimm";
	public static final String CAS_LATENCY = "cas_latency";
	public static final String CLOCK_SPEED = "clock_speed";
	public static final String CLOCK_PAIRS = "clock_pairs";
	public static final String TRCD = "trcd";
	public static final String TRAS = "tras";
	public static final String TWTR = "twtr";
	public static final String TWR = "twr";
	public static final String TRP = "trp";
	public static final String TRFC = "trfc";
	public static final String TMRD = "tmrd";
	public static final String TREFI = "trefi";
	public static final String TINIT_TIME = "tinit_time";
	public static final String TDQSQ = "tDQSQ";
	public static final String TQHS = "tQHS";
	public static final String TDQSCK = "tDQSCK";
	public static final String TAC = "tAC";
	public static final String FMAX_AT_CL5 = "fmax_at_cl5";
	public static final String FMAX_AT_CL4 = "fmax_at_cl4";
	public static final String FMAX_AT_CL3 = "fmax_at_cl3";
	public static final String FMAX_AT_CL25 = "fmax_at_cl25";
	public static final String FMAX_AT_CL2 = "fmax_at_cl2";
	public static final String TCK_MAX = "tCK_MAX";
	public static final String TDS = "tDS";
	public static final String TDH = "tDH";
	public static final String TDQSS_MIN = "tDQSS_MIN";
	public static final String TDQSS_MAX = "tDQSS_MAX";
	public static final String BoardTPDClock = "boardTPDClock";
	public static final String BoardTPDDQS = "boardTPDDQS";
	public static final String Byte_Groups = "byte_groups";

	// All the key/value pairs read for this device.
	private Hashtable m_hash = new Hashtable();

	// Name of this device, also returned by toString().
	private String m_strName;


	/**
	 * Constructor
	 *
	 * @param strName The name of the memory device.
	 */
	public MemoryDevice(String strName)
	{
		// MemoryDeviceReader stores devices under this name, so a later device with the same name
		// replaces an earlier one.
		m_strName = strName;
	}


	/**
	 * Get the string value of the specified property.
	 *
	 * @param strProperty Property name.
	 *
	 * @return Property value as a string, or null if not set.
	 */
	public String getProperty(String strProperty)
	{
		// Returns null when the key was never set. The cast holds because setProperty is the only
		// writer and it stores Strings.
		return (String) m_hash.get(strProperty);
	}

	/**
	 * Set the string value of the specified property.
	 *
	 * @param strProperty Name of the property.
	 * @param strValue Value to assign to that property.
	 */
	public void setProperty(String strProperty, String strValue)
	{
		// A second value for the same key replaces the first. Hashtable throws
		// NullPointerException for a null key or value.
		m_hash.put(strProperty, strValue);
	}

	/**
	 * @return The name of this device.
	 */
	public String getName()
	{
		return m_strName;
	}

	/**
	 * @return This name of this device as a string.
	 */
	@Override
	public String toString()
	{
		return m_strName;
	}
}
