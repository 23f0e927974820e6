package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.NetlistInvalidRadixException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;

import java.math.BigInteger;

public class HdlVector {

	// Vector radix HEX, DECIMAL and BINARY
	private static final int TYPE_MIN 		= 1;
	public  static final int HEX			= 1;
	public  static final int DECIMAL		= 2;
	public  static final int BINARY			= 3;

	// PTF Specific Strings
	public static final String PTF_HEX		= "HEX";
	public static final String PTF_DECIMAL	= "DECIMAL";
	public static final String PTF_BINARY	= "BINARY";

	// VHDL specific Strings
	public static final String VHDL_INTEGER 			= "INTEGER";
	public static final String VHDL_NATURAL 			= "NATURAL";
	public static final String VHDL_STD_LOGIC_VECTOR	= "STD_LOGIC_VECTOR";
	private static final int TYPE_MAX 		= BINARY;

	// Vector width 1 to 1024 bits
	private static final int WIDTH_MIN		= 1;
	private static final int WIDTH_MAX		= 1024;
	private int m_nWidth;

	// Vector Data
	private int m_nRadix;
	private String m_szVhdlType = VHDL_STD_LOGIC_VECTOR ;
	private String m_szValue = null;

	// Main Constructor
	// value = string value of vector
	// radix = HEX, DECIMAL or BINARY
	// width = width of a vector
	public HdlVector(String value, int radix, int width)
	throws
		NetlistInvalidRadixException,
		NetlistInvalidWidthException,
		NullPointerException
		{
		// An empty string is rejected the same way as null, with a NullPointerException.
		if (value ==null||value.length()<1) throw new NullPointerException("Value of HDL Vector constant, can't be null or empty string");
		if(width<WIDTH_MIN || width>WIDTH_MAX) NetlistInvalidWidthException.throwNetlistInvalidWidthException();
		if(radix<TYPE_MIN || radix>TYPE_MAX) NetlistInvalidRadixException.throwNetlistInvalidRadixException();
		m_nWidth = width;
		m_szValue = value;
		m_nRadix = radix;
		switch(m_nRadix) {
			case DECIMAL:
				try {
					// The parsed number is thrown away; this only checks that the text parses as a
					// Java int. Width is not checked, so "300" with width 4 is kept as is.
					Integer.parseInt(m_szValue);
				} catch(Exception e) {
					// The original parse exception is dropped. NumberFormatException is unchecked,
					// so the throws clause does not list it.
					throw new NumberFormatException(" Decimal HDL Vector constant has invalid value");
				}
				break;
			default:
				if (radix==HEX){
					// number of hex digits needed to hold the width
					if (value.length()>(width+3)/4){
						// Keeps the rightmost hex digits. Width 10 allows (10+3)/4 = 3 digits, so
						// "ABCD" becomes "BCD".
						m_szValue =value.substring(value.length() - ((width+3)/4));
						System.out.println("WARNING HV-02: Value "+ value+ " is truncated to " + m_szValue +" to fit the width"+ m_nWidth);
					}
				}
				else {
					if (value.length()>width){
						// Keeps the rightmost bits. Width 4 turns "101101" into "1101".
						m_szValue =value.substring(value.length() - (width));
						System.out.println("WARNING HV-01: Value "+ value+ " is truncated to " + m_szValue + " to fit the width"+ m_nWidth);
					}
				}
			
		}
	}
	
	/**
	 * Copies the fields without checking them again. The source already passed validation.
	 */
	public HdlVector(HdlVector source)
	{
		m_nRadix = source.m_nRadix;
		m_nWidth = source.m_nWidth;
		m_szValue = source.m_szValue;
		m_szVhdlType = source.m_szVhdlType;
	}

	// Constructor
	// value = string value of vector
	// radix = HEX, DECIMAL or BINARY
	// width = width of a vector
	public HdlVector(String value, int radix, int width, String vhdlType)
	throws
		NetlistInvalidRadixException,
		NetlistInvalidWidthException,
		NullPointerException
	{
		this(value,radix,width);
		m_szVhdlType = vhdlType;
	}

	// Constructor for integers (always a Decimal)
	// value = integer
	// width = width of a vector
	public HdlVector(int value,int width)
	throws
		NetlistInvalidWidthException
	{
		// Unlike the string constructors, this one does no truncation. The VHDL type stays
		// STD_LOGIC_VECTOR.
		if(width<WIDTH_MIN || width>WIDTH_MAX) NetlistInvalidWidthException.throwNetlistInvalidWidthException();
		m_nWidth = width;
		m_nRadix = DECIMAL;
		m_szValue = String.valueOf(value);
	}

	// Returns the string value of the HdlVector
	public String getValue(){
		return m_szValue;
	}

	public String getStringValue() throws NetlistInvalidRadixException
	{
		// Only HEX and BINARY vectors give their text here. DECIMAL vectors must use
		// getDecimalValue.
		if(getRadix() != DECIMAL) {
			return getValue();
		}
		else {
			NetlistInvalidRadixException.throwNetlistInvalidRadixException("Invalid: Trying to access String value for DECIMAL HDL Vector!");
			return null;
		}
	}

	public int getDecimalValue() throws NetlistInvalidRadixException
	{
		if(getRadix() == DECIMAL) {
			return StaticValues.getInteger(getValue());
		}
		else {
			NetlistInvalidRadixException.throwNetlistInvalidRadixException("Invalid: Trying to access Decimal value for Hex/Binary HDL Vector!");
			return -1;
		}
	}

	// Returns the radix of the HdlVector
	public int getRadix(){
		return m_nRadix;
	}

	// Returns the width of the HdlVector
	public int getWidth(){
		return m_nWidth;
	}

	// Returns the VHDL Type
	public String getVHDLType(){
		// The match ignores case and returns the canonical constant. Any other value, including
		// null, maps to STD_LOGIC_VECTOR.
		if (VHDL_INTEGER.equalsIgnoreCase(m_szVhdlType)) {
			return VHDL_INTEGER;
		}else if (VHDL_NATURAL.equalsIgnoreCase(m_szVhdlType)) {
			return VHDL_NATURAL;
		}	

		return VHDL_STD_LOGIC_VECTOR;
	}

	/* Return the Parameter Value in the correct format given a Language and format
	 * 
	 */
	public String getVectorValue(String lang) {
		// lang is matched case-sensitively against "VHDL" and "Verilog". Any other language gets
		// the generic H"..."/B"..." form, and a null lang throws NullPointerException.
		String value="";
		// HEX
		if (getRadix()==HEX){
			// Pads to (width+3)/4 hex digits. Width 10 with "F" gives "00F", which Verilog prints
			// as 10'h00F.
			String hex = HdlVector.getFormatedValue(getValue().trim(),(getWidth()+3)/4);
			// VHDL
			if (lang.equals("VHDL"))
				if (!getVHDLType().equals(HdlVector.VHDL_STD_LOGIC_VECTOR))
					value = "16#"+hex+"#";
				else
					value = "X\""+hex+"\"";
			// Verilog
			else if (lang.equals("Verilog")){
				value = getWidth()+ "'h" + hex;
			}
			// Other languages
			else 
				value = "H\""+hex+"\"";
		}
		// DECIMAL
		else if (getRadix()==DECIMAL){
			String decimal="";
			// For a negative value BigInteger gives a minus sign, as in "-101".
			String binary = new BigInteger(getValue()).toString(2);
			// For widths up to 32, a negative value becomes its 32-bit two's complement instead.
			// -1 becomes 32 ones.
			if(getWidth()<33 && Integer.parseInt(getValue())<0){
				binary = Integer.toBinaryString(Integer.parseInt(getValue()));
			}
			
			// Might need some verification with decimal to fit in on the width
			decimal = HdlVector.getFormatedValue(binary,getWidth());

			// Verilog
			if (lang.equals("Verilog"))
					value = getWidth()+"'b"+decimal;
			else if (lang.equals("VHDL"))
				if (getVHDLType().equals(HdlVector.VHDL_STD_LOGIC_VECTOR))
					// WARNING should convert everything to bits instead of To_std_logic(to_unsigned(my_faker.param_max,16))
					//	A better solution would be to have a cnx description file..
					value = "B\"" + decimal +"\"";
				else
					value = getValue();
			// Other languages
			else 
				value = "B\"" + decimal +"\"";
		}

		else if (getRadix()==BINARY){
			// Binary text is zero-padded on the left to the full width.
			String binary = HdlVector.getFormatedValue( getValue(), getWidth());
			// Verilog
			if (lang.equals("Verilog"))
				value = getWidth()+"'b"+binary;
			else if (lang.equals("VHDL"))
				if (getVHDLType().equals(HdlVector.VHDL_STD_LOGIC_VECTOR))
					value = "B\"" + binary +"\"";
				else
					value = "2#" + binary +"#";
			// Other languages
			else 
				value = "B\"" + binary +"\"";
		}
		return value;
	}

	/**
	 * Left-pads value with zeros to total characters. It never shortens, so when total is less
	 * than or equal to the length the value comes back unchanged. ("101", 5) gives "00101".
	 */
	public static String getFormatedValue(String value, int total) {
		String output = new String("");
		// filling the required 0 to match the given total length.
		for (int i = 0; i < total - value.length(); i++) {
			output = output + "0";
		}
		output += value;
		return output;
	}
}
