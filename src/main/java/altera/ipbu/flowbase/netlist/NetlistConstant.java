package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;

/**
 * Network Constant class, holds a constant or parameter, these constants may be exposed to layered
 * components via parameter inheritance or overrides. HDL_Vector constants, may contain several attributes for HDL 
 * code generation.
 * 
 */
public class NetlistConstant implements NetlistSerializeInterface {

	// Constant types STRING, INTEGER and HDL Vector
	private static final int TYPE_MIN = 1;
	public  static final int STRING = 1;
	public  static final int INTEGER = 2;
	public  static final int HDL_VECTOR = 3;
	
	public static final String PTF_HDL_VECTOR = "HDL_VECTOR";
	public static final String PTF_STRING = "STRING";
	public static final String PTF_INTEGER = "INTEGER";

	private static final int TYPE_MAX = HDL_VECTOR;

	// Vector radix HEX, DECIMAL and BINARY
	private static final int RADIX_MIN 		= 1;
	public  static final int HEX			= 1;
	public  static final int DECIMAL		= 2;
	public  static final int BINARY			= 3;
	private static final int RADIX_MAX		= BINARY;

	// Vector width 1 to 1024 bits
	private static final int WIDTH_MIN		= 1;
	private static final int WIDTH_MAX		= 1024;

	UserDataInterfaceExtension m_constant = null;
	
	public static final String TYPE_KEY = "type";
	public static final String VALUE_KEY = "value";
	public static final String VHDLTYPE_KEY = "vhdl_type";
	public static final String RADIX_KEY = "radix";
	public static final String WIDTH_KEY = "width";

	// Private Fields
	private String m_szName;
	private int m_nType ;
	private String m_szValue = null;
	private HdlVector m_hdlValue = null;
	
	/**
	 * Constant and parameter support several data types
	 * 	- INTEGER: EDA interface must be able to support all integer types like INTEGER, 
	 * 			   NUMERIC, REAL etc… this translates to Quartus INT.
	 * 	- STRING: EDA interface must be able to support all string types like CHAR, VARCHAR, 
	 * 			STRING, TBD etc… this translates to Quartus STRING.
	 * 	- HDL_VECTOR: EDA interface must be able to support multiple vector types like 
	 * 			BIT_VECTOR, UNSIGNED, SIGNED, TBD etc… this translates to Quartus INT and 
	 * 			includes a list of HDL attributes divided in two groups RADIX and WIDTH.
	 * 			This data type is used for Bit pattern formatting and generation by CPT.
	 * 
	 * param name The generic name
	 * param type Generic type can be HDL_VECTOR (3), INTEGER (2) or STRING (1).
	 * param value The string value
	 * param hdlValue The vector value for HDL_VECTOR constants
	 */
	protected void createConstant(String name, int type, String value, HdlVector hdlValue)
	throws
		NullPointerException,
		NetlistInvalidTypeException
	{
		// The name is checked first, and an empty name is rejected like a null one.
		if (name ==null||name.length()<1) throw new NullPointerException("Null or empty constant name");
		// Type Range check
		m_szName = name;
		if(type<TYPE_MIN || type>TYPE_MAX) {
			throw new NetlistInvalidTypeException(m_szName+" constant has invalid type, supports STRING '1', INTEGER '2' or HDL_VECTOR '3'");
		}else { 
			m_nType = type;
		}
		// Store the string value
		if((m_nType!=HDL_VECTOR && value ==null)||(m_nType==HDL_VECTOR && hdlValue ==null) ) {
			throw new NullPointerException("Null value assigned to constant "+ m_szName);
		}
		// In case of an HDL Vector save as a string
		m_hdlValue = hdlValue;
		// Rule: for HDL_VECTOR, m_szValue always holds the vector's possibly truncated text, not
		// the caller's string.
		if(m_hdlValue!=null){
			m_szValue = hdlValue.getValue();
		}else{
			m_szValue = value;
		}
	}
	
	/**
	 * Fields stay unset, with a type of 0 that matches no constant type, until serialize in mode 1
	 * calls createConstant.
	 */
	public NetlistConstant(){
		
	}

	/**
	 * Constructor for specified constant type.  If the type is HDL_Vector a series of
	 * HDL_VECTOR attributes may be added later to the constant.
	 *
	 * 	- INTEGER: EDA interface must be able to support all integer types like INTEGER, 
	 * 			   NUMERIC, REAL etc… this translates to Quartus INT.
	 * 	- STRING: EDA interface must be able to support all string types like CHAR, VARCHAR, 
	 * 			STRING, TBD etc… this translates to Quartus STRING.
	 * 	- HDL_VECTOR: EDA interface must be able to support multiple vector types like 
	 * 			BIT_VECTOR, UNSIGNED, SIGNED, TBD etc… this translates to Quartus INT and 
	 * 			includes a list of HDL attributes divided in two groups RADIX and WIDTH.
	 * 			This data type is used for Bit pattern formatting and generation by CPT.
	 * 
	 * @param name The generic name
	 * @param type Generic type can be HDL_VECTOR, INTEGER or STRING.
	 * @param value The string value
	 */
	public NetlistConstant(String name, int type, String value)
	throws
		NullPointerException,
		NetlistInvalidTypeException
	{
		createConstant(name,type,value, null);
	}
	
	/**
	 * Construct an INTEGER constant
	 * @param name The generic name
	 * @param value The integer value
	 */
	public NetlistConstant(String name, int value)
	throws NullPointerException {
		try {
			// INTEGER is in range, so the type exception cannot happen here. Only the
			// NullPointerException for the name can escape.
			createConstant(name, NetlistConstant.INTEGER, String.valueOf(value), null);
		} catch(NetlistInvalidTypeException e) {}		
	}
	
	/**
	 * Construct a STRING constant
	 * @param name The generic name
	 * @param value The string value
	 */
	public NetlistConstant(String name, String value)
	throws NullPointerException {
		try {
			// STRING is in range, so only a null name or null value can throw.
			createConstant(name, NetlistConstant.STRING, value, null);
		} catch(NetlistInvalidTypeException e) {}		
	}
	
	/**
	 * Construct an HDL_VECTOR constant
	 * @param name The generic name
	 * @param hdlVector The hdl vector class value
	 */
	public NetlistConstant(String name, HdlVector hdlVector)
	throws NullPointerException {
	
		try {
			// HDL_VECTOR is in range, so only a null name or null vector can throw.
			createConstant(name, NetlistConstant.HDL_VECTOR, null, hdlVector);
		} catch(NetlistInvalidTypeException e) {}		
	}
	/**
	 * Copy builder used by override to apply a user-desired integer value to a 
	 * NetlistConstant.  Radix, width and VHDL Type are preserved as inherited from parent.
	 * 
	 * @param parent NetlistConstant to be changed
	 * @param value Integer for this constant, must always apply
	 * @throws NetlistInvalidTypeException Thrown for String or Hex/Binary vector constants
	 */
	public NetlistConstant(NetlistConstant parent, int value)
	throws NetlistInvalidTypeException
	{
		// The parent is copied first so the type and radix checks below see the parent's
		// attributes.
		this(parent);
		if(this.getType()==NetlistConstant.STRING) {
			throw new NetlistInvalidTypeException(getName()+" can't set a integer value to String constant");
		}else if(this.getType()==NetlistConstant.HDL_VECTOR && this.getRadix()!=NetlistConstant.DECIMAL){
			throw new NetlistInvalidTypeException(getName()+" can't set a integer value to Hex or Binary vector constant");
		}
		try{
			m_szValue=String.valueOf(value);
			if(this.getType()==NetlistConstant.HDL_VECTOR){
			// Rebuilding the vector keeps the parent's radix, width and VHDL type. m_szValue is
			// then re-read so it matches the vector.
			m_hdlValue = new HdlVector(m_szValue,m_hdlValue.getRadix(),m_hdlValue.getWidth(),m_hdlValue.getVHDLType());
			m_szValue = m_hdlValue.getValue();
			}
		}catch(Exception ex){}
	}

	/**
	 * Copy builder used by override to apply a user-desired string value to a
	 * NetlistConstant.  Radix, width and VHDL Type are preserved as inherited from parent.
	 * 
	 * @param parent NetlistConstant to be changed
	 * @param value String value for this constant, must always apply
	 * @throws NetlistInvalidTypeException Thrown for Integer or Decimal vector constants
	 * @throws NullPointerException Thrown for null values.
	 */
	public NetlistConstant(NetlistConstant parent, String value)
	throws NullPointerException, NetlistInvalidTypeException
	{
		this(parent);
		if(value ==null||value.length()<1) throw new NullPointerException("Can't set a null or empty string value to constant");
		// A string may only replace a STRING or a HEX/BINARY vector. INTEGER and DECIMAL vectors
		// need the int copy builder.
		if(this.getType()==NetlistConstant.INTEGER||(this.getType()==NetlistConstant.HDL_VECTOR && this.getRadix()==NetlistConstant.DECIMAL)){
			throw new NetlistInvalidTypeException(getName()+" is not a String or Hex/Binary vector constant to set String value");
			}
		try{
			m_szValue = value;	
			if(this.getType()==NetlistConstant.HDL_VECTOR){
				// The rebuilt vector truncates to the inherited width. For HEX width 8, "1234" is
				// stored as "34".
				m_hdlValue = new HdlVector(m_szValue,m_hdlValue.getRadix(),m_hdlValue.getWidth(),m_hdlValue.getVHDLType());
				m_szValue = m_hdlValue.getValue();
				}
		}catch(Exception ex){}
	}

	/**
	 * Copy builder used by override to copy NetlistConstant without changing
	 * any attributes.
	 * 
	 * @param cnst NetlistConstant to be copied
	 */
	protected NetlistConstant(NetlistConstant cnst)
	{
		m_szName = cnst.m_szName;
		m_szValue = cnst.m_szValue;
		m_nType = cnst.m_nType;
		if(cnst.m_hdlValue!=null) {
			// The vector is deep-copied, so an override never changes the parent's vector.
			m_hdlValue = new HdlVector(cnst.m_hdlValue);
		}
		else {
			m_hdlValue = null;
		}
		// Set this value to vector if HDL_Vector
		if(null!=m_hdlValue) {
			m_szValue = m_hdlValue.getValue();
		}
	}

	/**
	 * Returns the name of the constant
	 */
	public String getName() { return m_szName; }

	/**
	 * Returns the type of the constant from STRING, INTEGER or HDL_VECTOR
	 */
	public int getType() { return m_nType; }
	
	/**
	 * Returns the constant as a boolean
	 * @throws NumberFormatException Thrown on type cast fail
	 */
	public boolean getBooleanValue() throws NumberFormatException { return StaticValues.getBoolean(getValue()); }

	/**
	 * Returns the constant as an int
	 * @throws NetlistInvalidTypeException Thrown on type cast fail
	 */
	public int getIntegerValue()
	throws
		NetlistInvalidTypeException
	{
		// Only INTEGER and DECIMAL vectors pass. An INTEGER built from text is never parsed at
		// creation, so parseInt can still throw NumberFormatException.
		if(getType()==STRING || (getType()==HDL_VECTOR && getRadix() != DECIMAL)) {
			throw new NetlistInvalidTypeException(getName()+" is not an Integer or Decimal vector constant");
		}
		return Integer.parseInt(getValue());
	}
	
	/**
	 * Returns the constant as a String
	 */
	public String getStringValue()
	{
		return getValue();
	}
	
	/**
	 * Returns the constants value
	 */
	public String getValue() { return m_szValue; }

	/**
	 * Returns the hdl vector class for this constant
	 * @return HdlVector hdl vector class for this constant
	 * @throws NetlistInvalidTypeException
	 */
	public HdlVector getHdlVector()
	throws 
		NetlistInvalidTypeException
	{
		if(getType() != HDL_VECTOR) {
			throw new NetlistInvalidTypeException(getName()+" is not a vector constant");
		}
		return m_hdlValue;
	}

	/**
	 * 
	 * @return int Returns current constant's radix
	 * @throws NetlistInvalidTypeException Thrown on type cast fail
	 */
	public int getRadix() throws NetlistInvalidTypeException
	{
		if(getType() != HDL_VECTOR) {
			throw new NetlistInvalidTypeException(getName()+" is not a vector constant");
		}
		// createConstant guarantees m_hdlValue is set whenever the type is HDL_VECTOR.
		return m_hdlValue.getRadix();
	}
	
	/**
	 * 
	 * @return int Returns current constant's width
	 * @throws NetlistInvalidTypeException Thrown on type cast fail
	 */
	public int getWidth() throws NetlistInvalidTypeException
	{
		if(getType() != HDL_VECTOR) {
			throw new NetlistInvalidTypeException(getName()+" is not a vector constant");
		}
		return m_hdlValue.getWidth();
	}
	
	/**
	 * Evaluate name of object whether it is a String or NetlistConstant
	 * 
	 * @return boolean Whether name of object == name of this NetlistConstant
	 */
	public boolean equals(Object object) {
		// Equality uses the name only, ignoring case; type and value are not compared. A String
		// argument is compared against the name.
		if(object instanceof NetlistConstant) {
			return ((NetlistConstant)object).getName().equalsIgnoreCase(getName());
		}
		if(object instanceof String) {
			return getName().equalsIgnoreCase((String)object);
		}
		return false;
	}

	/**
	 * Hash of the name ignoring case, consistent with equals
	 */
	public int hashCode() {
		return StaticValues.hashIgnoreCase(getName());
	}
	
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	// CONNECTIVITY
	//
	
	// Get connectivity type
	public String getCnxType() {
		// Only INTEGER reports NUMERIC. Every HDL vector, even a decimal one, reports STRING.
		if(getType() == NetlistConstant.INTEGER) {
			return "NUMERIC";
		}
		return "STRING";
	}
	
	// CNX VALUES
	protected String getCnxPrefix() {
		String prefix = "";
		
		// Non-vectors get an empty prefix because getRadix throws and the exception is caught. A
		// HEX vector of width 12 with "ABC" gives ":H:12:ABC:V".
		try {
			if(getRadix()==HEX)
				prefix = ":H" + ":" + getWidth() + ":";
			else if(getRadix()==DECIMAL)
				prefix = ":D" + ":" + getWidth() + ":";
			else if(getRadix()==BINARY)
				prefix = ":B" + ":" + getWidth() + ":";
		} catch (NetlistInvalidTypeException e) {}
		
		return prefix;
	}
	
	protected String getCnxSuffix() {
		String suffix = "";
		
		try {			
			// Non-vectors get an empty suffix for the same reason, so their connectivity value is
			// just the plain value.
			if(getHdlVector().getVHDLType().equals(HdlVector.VHDL_INTEGER))
				suffix = ":I";
			else if(getHdlVector().getVHDLType().equals(HdlVector.VHDL_NATURAL))
				suffix = ":N";
			else 
				suffix = ":V";
		} catch (NetlistInvalidTypeException e) {}

		return suffix;
	}

	public String getCnxValue() {		
		return getCnxPrefix() + getValue() + getCnxSuffix();	
	}
	
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	// Serialization
	//

	public void serialize(UserDataInterface data, byte mode, SharedObjectsInterface sharedObjects)
	throws
		Exception
	{
		// Mode 1 reads the constant from data. Any other mode writes it out under a "CONSTANT
		// name" section.
		if(1==mode) {
			// Constant or parameter
			
			// Get the type
			int type = getConstantType(data.get_data_by_path(TYPE_KEY));
			
			// An HDL_Vector also carries radix, width and VHDL type
			if(HDL_VECTOR==type) {
				// A missing radix becomes HEX through getHdlVectorRadix. A missing vhdl_type reads
				// back as STD_LOGIC_VECTOR through getVHDLType.
				HdlVector hdl = new HdlVector(	data.get_data_by_path(VALUE_KEY),
												getHdlVectorRadix(data.get_data_by_path(RADIX_KEY)),
												StaticValues.getInteger(data.get_data_by_path(WIDTH_KEY),1),
												data.get_data_by_path(VHDLTYPE_KEY));
				// The constant name is the data node's own value, not a child key.
				createConstant(data.get_data(), type, null, hdl);
			}
			else {
				// Create the constant
				createConstant(data.get_data(),type,data.get_data_by_path(VALUE_KEY),null);
				
			}
		}
		else {
			// Save constant information to PTF
			UserDataInterface constData = data.get_section_by_path("CONSTANT "+getName());
			// The keys written here are the same ones mode 1 reads back, so type and radix
			// round-trip through toPtfType/getConstantType and toPtfRadix/getHdlVectorRadix.
			constData.add_child_data(VALUE_KEY, getValue());
			constData.add_child_data(TYPE_KEY, toPtfType());
			
			// An HDL_Vector also carries radix, width and VHDL type
			if(getType()==HDL_VECTOR) {
				constData.add_child_data(RADIX_KEY, toPtfRadix());
				constData.add_child_data(WIDTH_KEY, ""+getWidth());
				constData.add_child_data(VHDLTYPE_KEY, getHdlVector().getVHDLType());
			}
		}
	}
	
	protected int getConstantType(String string_type) {
		if(string_type!=null) {
			if(string_type.equalsIgnoreCase(PTF_HDL_VECTOR)) {
				return HDL_VECTOR;
			}
			if(string_type.equalsIgnoreCase(PTF_INTEGER) || string_type.equalsIgnoreCase("NUMERIC")) {
				return INTEGER;
			}
		}
		return STRING;
	}
	
	protected String toPtfRadix() throws Exception {
		if(getRadix()==HEX) {
			return HdlVector.PTF_HEX;
		}
		else if(getRadix()==DECIMAL) {
			return HdlVector.PTF_DECIMAL;
		}
		// Any radix other than HEX or DECIMAL is written as BINARY.
		return HdlVector.PTF_BINARY;
	}
	
	protected String toPtfType() {
		if(getType()==HDL_VECTOR) {
			return PTF_HDL_VECTOR;
		}
		if(getType()==INTEGER) {
			return PTF_INTEGER;
		}
		return PTF_STRING;
	}
	
	protected int getHdlVectorRadix(String string_radix) {
		if(string_radix!=null) {
			if(string_radix.equalsIgnoreCase(HdlVector.PTF_BINARY)) {
				return BINARY;
			}
			else if(string_radix.equalsIgnoreCase(HdlVector.PTF_DECIMAL)) {
				return DECIMAL;
			}
		}
		// A null or unrecognised radix defaults to HEX.
		return HEX;
	}

	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	// NEXT GENERATION INTERFACES
	//
	
	public Object getNextGenerationObject(String objectName) {
		// A null objectName throws NullPointerException. Only "NetlistSerializeInterface", in any
		// case, returns this object.
		if(objectName.equalsIgnoreCase("NetlistSerializeInterface")) {
			return this;
		}
		return null;
	}
	

	
}
