/*
 * Holds an integer private parameter as decimal text: each constructor turns the int into a string
 * and passes it, with range and strictness, to createPrivate or a copying superclass constructor,
 * and getIntegerValue parses that text back through StaticValues.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.netlist.model.Range;

/**
 * Private parameter holding an integer value.
 */


public class NetlistIntegerPrivate extends NetlistPrivate
{

	public NetlistIntegerPrivate()
	{
		// With no arguments the name is "UNKNOWN", the value 0, no range and strictness 2, while
		// the named constructors without strictness pass 1.
		this("UNKNOWN", 0, null, (short) 2);
	}

	public NetlistIntegerPrivate(String sName, int nValue, Range range, short sStrictness)
		throws NullPointerException
	{
		createPrivate(sName, "" + nValue, range, sStrictness);
	}

	public NetlistIntegerPrivate(String sName, int nValue, Range range)
		throws NullPointerException
	{
		this(sName, nValue, range, (short) 1);
	}

	public NetlistIntegerPrivate(String sName, int nValue)
		throws NullPointerException
	{
		this(sName, nValue, null);
	}

	public NetlistIntegerPrivate(NetlistIntegerPrivate ip, Range range)
	{
		super(ip, range);
	}

	public NetlistIntegerPrivate(NetlistIntegerPrivate ip, short strictness)
	{
		super(ip, strictness);
	}

	/*
	* Copies the given private and replaces its value
	*/
	public NetlistIntegerPrivate(NetlistIntegerPrivate ip, int nValue)
	{
		super(ip);
		// The copy keeps the other settings of ip and only replaces the text, so 12 is stored as
		// "12".
		m_szValue = "" + nValue;
	}

	private static final int TYPE = 3;

	public int getType()
	{
		return TYPE;
	}

	public int getIntegerValue()
		throws NumberFormatException
	{
		return StaticValues.getInteger(m_szValue);
 	}

}
