/*
 * Holds one named private setting as text, with an optional Range and a short bit-flag word, and
 * reads or writes it through NetlistSerializeInterface. The constructors and the restore path of
 * serialize all funnel through createPrivate, which rejects a null or empty name or value.
 * Subclasses report a type code via getType; toPtfType turns that code into the stored "type"
 * text, and getPrivateType maps text back to a code. clone finds a public copy constructor of the
 * runtime class by reflection. equals compares names only, ignoring case, against another private
 * or a plain String.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.model.Range;

import java.lang.reflect.Constructor;

/*
    Class     : NetlistPrivate
    Purpose   : is a Base-Class for string private data in the Netlist	
*/

public class NetlistPrivate implements NetlistSerializeInterface  {
	/**
	 * Type codes returned by getType; this base class always reports STRING.
	 */
	public final static int STRING  = 1;
	public final static int BOOLEAN = 2;
	public final static int INTEGER = 3;
	
	/**
	 * Text written under TYPE_KEY when storing; getPrivateType matches these ignoring case.
	 */
	public final static String PTF_STRING  = "STRING";
	public final static String PTF_BOOLEAN = "BOOLEAN";
	public final static String PTF_INTEGER = "INTEGER";
	
    /**
     * Keys of the child entries inside a stored PRIVATE section.
     */
    public final static String TYPE_KEY = "type";
    public final static String VALUE_KEY = "value";
    public final static String ENABLE_KEY = "enable";
    
    /**
     * Bits of m_nFlags, which can be combined: 0x0003 is both enabled and temporary, and NULL_FLAG
     * sets neither.
     */
    public final static short ENABLED_FLAG = 0X0001;
    public final static short TEMPORARY_FLAG = 0X0002;
    public final static short NULL_FLAG = 0X0000;

	protected String m_szName = null;
	protected String m_szValue = null;
	/**
	 * Enabled only by default; every constructor path overwrites this.
	 */
	protected short m_nFlags = ENABLED_FLAG; 
	protected Range m_range = null;
	
	/**
	 * Shared initializer for the constructors and for restoring. An empty or null name or value
	 * throws NullPointerException, while a null range is accepted and means no range.
	 */
	protected void createPrivate(String szName, String szValue, Range range, short nFlags) throws NullPointerException {
		if ((szName == null) || (szName.length() < 1) || (szValue == null) || (szValue.length() < 1)) {
			throw(new NullPointerException("Private's name/value can't be null or emptry String"));	
		}
		m_szName = szName;
		m_szValue = szValue;
		m_range = range;
		m_nFlags = nFlags;	
	}
	
    /**
     * Placeholder private marked temporary, so the store path of serialize never writes it; it is
     * normally filled in later by restoring.
     */
    public NetlistPrivate() {
    	this("UNKNOWN", "NULL", null, TEMPORARY_FLAG);
    }
    
	public NetlistPrivate(String szName, String szValue, Range range, short nFlags) throws NullPointerException  {
		createPrivate(szName, szValue, range, nFlags);
	}

    public NetlistPrivate(String szName, String szValue, Range range) throws NullPointerException {
    	this(szName, szValue, range, ENABLED_FLAG);
    }
    
    public NetlistPrivate(String szName, String szValue) throws NullPointerException {
    	this(szName, szValue, (Range)null);
    }
    
//  Copy constructor    
	protected NetlistPrivate(NetlistPrivate theCopy) {
		// Field-by-field copy. The range is whatever getRange returns, so with the base getter the
		// Range object is shared with the source rather than duplicated.
		m_szName = theCopy.getName();
		m_szValue = theCopy.getValue();
		m_range = theCopy.getRange();
		// Read straight from the field because no getter returns the whole flag word.
		m_nFlags = theCopy.m_nFlags; 
	}
	
//  Copy constructor optionally specifying range overwriting source value (if any)	
    public NetlistPrivate(NetlistPrivate theCopy, Range range)  {
    	// Starts from a full copy and then replaces only the range; passing null drops it.
    	this(theCopy);
    	m_range = range;
    }
    
//  Copy constructor optionally specifying flags overwriting source value (if any)	
    public NetlistPrivate(NetlistPrivate theCopy, short nFlags)  {
    	this(theCopy);
    	m_nFlags = nFlags;
    }
    
//  Copy constructor optionally specifying value overwriting source value	
	public NetlistPrivate(NetlistPrivate theCopy, String szValue) throws NullPointerException {
	    this(theCopy);
		// Same check as createPrivate; it runs after the copy, so on failure no object is
		// returned.
		if ((szValue == null) || (szValue.length() < 1)) {
			throw(new NullPointerException("Value of a private, can't be null or empty string"));	
		}
		m_szValue = szValue;
	}
	
	public String getName() {
		return m_szName;	
	}
	
	public int getType() {
		return STRING;
	}

	public String getValue() {
		return m_szValue;	
	}
    
	/**
	 * Only the name matters, compared ignoring case: a private named "Width" equals another named
	 * "WIDTH" or the string "width", whatever their values, ranges or flags.
	 */
	public boolean equals(Object theOther) {
		if (theOther instanceof NetlistPrivate){
			return (((NetlistPrivate)theOther).getName()).equalsIgnoreCase(this.getName());	
		} 
		if (theOther instanceof String){
			return this.getName().equalsIgnoreCase((String)theOther);
		}
		return false;
	}
	
	public boolean hasRange() {
		return m_range != null;	
	}
	
	public Range getRange() {
		return m_range;	
	}
	
	public boolean isEnabled() {
		// Masks a single bit: flags 0x0002 & 0x0001 gives 0, so a temporary-only private is not
		// enabled.
		return ((m_nFlags & ENABLED_FLAG) > 0);	 
	}
	
	public boolean isTemporary() {
		return ((m_nFlags & TEMPORARY_FLAG) > 0);
	}
	
    /**
     * Tries a public (runtime class, Range) constructor first and passes the current range. For a
     * subclass, getConstructor needs exact parameter types, so a constructor declared with a
     * NetlistPrivate parameter is not found here and the fallback runs instead.
     */
    public Object clone() throws CloneNotSupportedException {
    
// try copy constructor with Range parameter	    
	    Class thisClass = this.getClass();
	    try {
	    	// Loads Range by name through this class's loader for use as the second parameter
	    	// type.
	    	Class rangeClass = getClass().getClassLoader().loadClass("altera.ipbu.flowbase.netlist.model.Range");
		    Constructor cons = thisClass.getConstructor(new Class[] {thisClass, rangeClass});
    	    return cons.newInstance(new Object[] {this, getRange()});	
	    } catch (Exception e) {

// try copy constructor with one specific parameter. Attn., that instead of being 
// typed to the class it self, a search over all super classes will also be held
			Constructor cons = null;
			// Walks from the runtime class up through its superclasses, looking for a public
			// one-argument constructor that accepts each type in turn. After Object, search
			// becomes null and cons stays null. The protected copy constructor is never found,
			// because getConstructor returns public constructors only.
			Class search = thisClass;
			while (search != null) {
				try {
					cons = thisClass.getConstructor(new Class[] {search});
				} catch (Exception ex) {
					search = search.getSuperclass(); 
					continue;
				}
				break;					
			}
			if (cons != null) {
				try {
					// A failed instantiation is swallowed and ends in the
					// CloneNotSupportedException below.
					return cons.newInstance(new Object[] {this});	
				} catch (Exception ex) {
				}					
			} 
	    }
	    
	    throw(new CloneNotSupportedException("Can't clone object of class " + thisClass.getName() + " it must support copy constructor"));
    }
	
//	NetlistSerializeInterface
//  ***********************************************
	
	public void serialize(UserDataInterface dataInterface, byte nMode,	
  						 SharedObjectsInterface soi) throws Exception  {
    // restore from storage
    
    if (1 == nMode) {
      // Mode 1 restores; any other mode stores. On restore the section must be named PRIVATE. The
      // private's name is the section's own data, the value comes from the "value" child, and the
      // flags are parsed from the "enable" child with ENABLED_FLAG passed to
      // StaticValues.getInteger as the default. The stored type text is not read here.
      if (!dataInterface.get_name().equals("PRIVATE") || !dataInterface.is_section()) {
			    throw(new NetlistInvalidTypeException("UserDataInterface is not a section of type PRIVATE"));
	    }
	      
      createPrivate(dataInterface.get_data(), 
    	   			  dataInterface.get_data_by_path(VALUE_KEY), 
    	   			  null, 
    	   			  (short)StaticValues.getInteger(dataInterface.get_data_by_path(ENABLE_KEY), NetlistPrivate.ENABLED_FLAG));

      // The optional RANGE child names the class to create through soi.createObject. That object,
      // cast to Range, then restores itself from the same child.
      UserDataInterface rangeData = dataInterface.get_child_by_path("RANGE");
      if (rangeData != null) {
        String sClassName = rangeData.get_data_by_path("class");
        if (sClassName != null && sClassName.length() > 0) {
          Range range = (Range)(soi.createObject(sClassName));
          range.serialize(rangeData, nMode, soi);
          m_range = range;
        }
      }
    } else {
    // store to storage
    
      if (!isTemporary()) {
      	// Temporary privates are never written. Storing writes a section "PRIVATE <name>" with
      	// value, the type text from toPtfType, and the flags as decimal: flags 3 are stored as
      	// "3". Any range then writes itself into that section.
      	UserDataInterface thePrivate = dataInterface.get_section_by_path("PRIVATE " + getName());
      	thePrivate.add_child_data(VALUE_KEY, getValue());
      	thePrivate.add_child_data(TYPE_KEY, toPtfType());
      	thePrivate.add_child_data(ENABLE_KEY, String.valueOf(m_nFlags));
      	if (getRange() != null) {
      		getRange().serialize(thePrivate, nMode, soi);
      	}
      }
    }
  }
  
	/**
	 * Answers itself only for "NetlistSerializeInterface", compared ignoring case; any other name
	 * gives null.
	 */
	public Object getNextGenerationObject(String sInterfaceName) {
		if (sInterfaceName.equalsIgnoreCase("NetlistSerializeInterface")) {
	    	return this;
		}
	     return null;
	}
    
	/**
	 * Checked setter: a null or empty value throws, as in createPrivate.
	 */
	protected void modifyValue(String szValue) throws 
				NullPointerException, 
				OutOfRangeException, 
     			IllegalArgumentException  {
		if ((szValue == null) || (szValue.length() < 1)) {
			throw(new NullPointerException("Value of a private can't be null or empty string"));	
		}
	    m_szValue = szValue;	
	}
    
//	Modifies a value without notice	to listeners
	protected void setValueSilent(String szValue) {
	    // Unlike modifyValue, there is no null or empty check here.
	    m_szValue = szValue;
	}
	
	protected void modifyRange(Range range) {
		m_range = range;	
	}
	
	protected void modifyFlags(short nFlags) {
		m_nFlags = nFlags;	
	}
	
	/**
	 * The early return ensures the XOR flips the bit only when the state really changes: flags
	 * 0x0003 with setEnabled(false) become 0x0002.
	 */
	protected void setEnabled(boolean bEnabled) {
		if (isEnabled() == bEnabled) {
			return;
		}
		m_nFlags ^= ENABLED_FLAG;
	}
	
	protected void setTemporary(boolean bTemporary) {
		if (isTemporary() == bTemporary) {
			return;
		}
		// Same toggle pattern for the temporary bit: 0x0001 with setTemporary(true) becomes
		// 0x0003.
		m_nFlags ^= TEMPORARY_FLAG;
	}
	
	/**
	 * Null or unrecognised text falls back to STRING.
	 */
	public static int getPrivateType(String sPtfType) {
		if (sPtfType != null) {
			if (sPtfType.equalsIgnoreCase(PTF_INTEGER)) {
				return INTEGER;
			} else if (sPtfType.equalsIgnoreCase(PTF_BOOLEAN)) {
				return BOOLEAN;
			}
		}
		return STRING;	
	}
	
	/**
	 * Uses the runtime getType, so a subclass that overrides it also changes the type text written
	 * by serialize.
	 */
	protected String toPtfType() {
		if (getType() == INTEGER) {
			return PTF_INTEGER;
		} else if (getType() == BOOLEAN) {
			return PTF_BOOLEAN;
		} else {
			return PTF_STRING;
		}
	}
}
