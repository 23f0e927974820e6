/*
 * Holds a boolean private setting on top of NetlistPrivate, storing the flag as a string from
 * StaticValues.getBinaryBoolean and reading it back through StaticValues.getBoolean.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.StaticValues;

public class NetlistBooleanPrivate extends NetlistPrivate {

	public NetlistBooleanPrivate(){
		// Defaults to name UNKNOWN, false and connectivity type 2, while the two-argument
		// constructor uses type 1.
		this("UNKNOWN",false,(short)2);
	}
	public NetlistBooleanPrivate(String m_szName, boolean m_bDefault, short m_cnxType)
	throws NullPointerException
	{
		createPrivate(m_szName,StaticValues.getBinaryBoolean(m_bDefault),null,m_cnxType);
	}

	public NetlistBooleanPrivate(String m_szName, boolean m_bDefault)
	throws NullPointerException
	{
		this(m_szName,m_bDefault,(short)1);
	}
	
	public NetlistBooleanPrivate(NetlistBooleanPrivate source, short cnxType) {
		super(source,cnxType);
	}
	
	public NetlistBooleanPrivate(NetlistBooleanPrivate source, boolean value) {
		super(source);
		m_szValue = StaticValues.getBinaryBoolean(value);
	}

	public int getType(){ return 2; }
	public boolean getBooleanValue() throws NumberFormatException { return StaticValues.getBoolean(m_szValue); }
	/**
	 * Reparses the stored string, so a value that getBoolean rejects surfaces here as
	 * NumberFormatException.
	 */
	public Object clone() throws CloneNotSupportedException { return new NetlistBooleanPrivate(this,getBooleanValue()); }
}
