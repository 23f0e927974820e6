package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;

/**
This class is used to transfer port information to top level message system class.
*/

public class NetlistPort implements NetlistSerializeInterface
{
	/**
	 * Direction codes INPUT, OUTPUT and BIDIR must stay contiguous between TYPE_MIN and TYPE_MAX,
	 * because createPort checks only this range.
	 */
	private static final int TYPE_MIN = 1;
	/**
  	 * You should use this constant to set when setting the port type
 	*/
    public static final int INPUT = 1;
    /**
  	 * You should use this constant to set when setting the port type
 	*/
    public static final int OUTPUT = 2;
    /**
  	 * You should use this constant to set when setting the port type
 	*/
    public static final int BIDIR = 3;

    private static final int TYPE_MAX = BIDIR;
    /**
     * Default values run from NODEFVAL (-1) through GND (0) to VCC (1). createPort turns anything
     * outside this range into NODEFVAL instead of throwing.
     */
    private static final int DEFAULT_MIN = -1;
    /**
    *  No default value specified.
    */
    public static final int NODEFVAL = -1;
    public static final int GND  = 0x00;
    public static final int VCC  = 0x01;
    private static final int DEFAULT_MAX = 1;

    public static final String GND_STRING = "gnd";
    public static final String VCC_STRING = "vcc";
    public static final String OPEN_STRING = "open";
    
    private static final int WIDTH_MIN = 0;
    /**
     * 0x0800 is 2048. High and low widths are each checked against 0..2048 inclusive, but not
     * against each other.
     */
    private static final int WIDTH_MAX = 0x0800;

    public static final String TYPE_KEY = "direction";
    public static final String SOPC_NAME_KEY = "sopc_name";
    public static final String WIDTH_KEY = "width";
    public static final String HWIDTH_KEY = "high_width";
    public static final String LWIDTH_KEY = "low_width";
    public static final String CONNECT_KEY = "connect_to";
    public static final String DESCRIPTION_KEY = "description";
    public static final String DEFAULT_KEY = "default";
    public static final String INVERT_KEY = "invert";
    
    // constants used for port parameter save/restore
    public static final String PTF_INPUT = "INPUT";
    /**
     * Text written by getTypeAsString and read back, ignoring case, by getPortType.
     */
    public static final String PTF_OUTPUT = "OUTPUT";
    public static final String PTF_BIDIR = "BIDIR";
    
    private String m_szName;
	/**
	 * These initial values matter only for a port made by the default constructor before serialize
	 * loads it. Every other constructor sets all fields through createPort.
	 */
	private int m_nDirection = INPUT;
	/**
	 * Decides whether the port is saved with high_width/low_width or with a single width, and
	 * whether toString always prints a bit range.
	 */
	private boolean m_bAlignment = false;
    private int m_nHighWidth = 0;
    private int m_nLowWidth = 0;
    private String m_szDescription = null;
    private int m_nDefVal = NODEFVAL;
    private boolean m_bInvert = false;
    private String m_szConnectName = null;
	private String m_szSOPCName = null;

	/**
	 * This method should only be used internally by a constructor.
	 */
	protected void createPort(String szName, String szSOPCName, int nDirection, int nHighWidth, int nLowWidth,
	int nDefVal, boolean bInvert, String szConnectName, String szDescription)
		throws NullPointerException, NetlistInvalidWidthException, NetlistInvalidTypeException
	{
        // Checks run name, direction, width. Each field is stored once its check passes, and the
        // first failure is the one thrown. An empty name gets the same NullPointerException as a
        // null one.
        if (szName == null || szName.length() < 1)
                throw new NullPointerException("Port name can't be null or empty string");
        else
                m_szName = szName;


		// The SOPC name is stored as given, null included.
		m_szSOPCName = szSOPCName;


		if (nDirection < TYPE_MIN || nDirection           > TYPE_MAX)
                throw new NetlistInvalidTypeException("Port direction has to be between 1-3 for input, output & bidir");
        else
        	m_nDirection = nDirection;

        if ((nHighWidth  < WIDTH_MIN || nHighWidth > WIDTH_MAX) ||
            (nLowWidth < WIDTH_MIN || nLowWidth > WIDTH_MAX))
             throw new NetlistInvalidWidthException("Port width has to be between 0-2048");
        else
        {
            // we got valid hi & low widths
            m_nHighWidth = nHighWidth;
            m_nLowWidth = nLowWidth;
        }


		/*
		* Default value out of range? Just set it to NODEFVAL
		*/

		if(nDefVal < DEFAULT_MIN || nDefVal > DEFAULT_MAX)
		{
			// An out-of-range default is replaced without error, so passing 5 stores NODEFVAL.
			nDefVal = NODEFVAL;
		}
		m_nDefVal = nDefVal;



        /*
            * Connect name not null and length not zero then use that, otherwise
            * use the port name.
            */
           if(szConnectName != null && szConnectName.length() > 0)
           {
		  m_szConnectName = szConnectName;
	   }
	   else
	   {
		  // A null or empty connect name falls back to the port name, so the connect name is never
		  // null after createPort.
		  m_szConnectName = m_szName;
	   }
	   // May stay null; getDescription() returns "" in that case.
	   m_szDescription = szDescription;

	   m_bInvert = bInvert;
	}

	/**
	*  Default constructor. Required when data is deserialized
	*/
	public NetlistPort()
	{
	}

        /**
         * Primary method for specifying a port's parameters.
         * @param szName The name of the port. Must be greater than zero in length.
         * @param szSOPCName The name of the SOPC builder connection point.  Provide <code>null</code>
         * to accept the default.
         * @param nDirection The type of port. Must be one of the constants of this class.
         * @param nHighWidth The high end of the width range.
         * @param nLowWidth The low end of the width range.
         * @param nDefVal The default value.
         * @param bInvert <code>true</code> if the net should be inverted.
         * @param szConnectName The IP core's internal net name.
         * @param szDescription Documentation for this port.
         * @exception NetlistInvalidTypeException The direction is out of range.
         * @exception NetlistInvalidWidthException The width is out of range.
         * The order of the checks is name, direction, width.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
         * @see #NODEFVAL
         */

	public NetlistPort(String szName, String szSOPCName, int nDirection, int nHighWidth, int nLowWidth, int nDefVal,
	boolean bInvert, String szConnectName, String szDescription)
		throws NullPointerException, NetlistInvalidWidthException, NetlistInvalidTypeException
	{
		// Constructors taking explicit high and low widths mark the port as an alignment port. The
		// flag is set here because createPort does not touch it.
		m_bAlignment = true;
		createPort(szName, szSOPCName, nDirection, nHighWidth, nLowWidth, nDefVal, bInvert, szConnectName, szDescription);
	}

        /**
         * Alternate method for specifying a port's parameters.
         * @param szName The name of the port. Must be greater than zero in length.
         * @param nDirection The type of port. Must be one of the constants of this class.
         * @param nHighWidth The high end of the width range.
         * @param nLowWidth The low end of the width range.
         * @param nDefVal The default value.
         * @param bInvert <code>true</code> if the net should be inverted.
         * @param szConnectName The IP core's internal net name.
         * @param szDescription Documentation for this port.
         * @exception NetlistInvalidTypeException The direction is out of range.
         * @exception NetlistInvalidWidthException The width is out of range.
         * The order of the checks is name, direction, width.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
         * @see #NODEFVAL
         */

	public NetlistPort(String szName, int nDirection, int nHighWidth, int nLowWidth, int nDefVal, boolean bInvert, String szConnectName, String szDescription)
		throws NullPointerException, NetlistInvalidWidthException, NetlistInvalidTypeException
	{
		m_bAlignment = true;
		createPort(szName, null, nDirection, nHighWidth, nLowWidth, nDefVal, bInvert, szConnectName, szDescription);
	}


       /**
         * Alternate method for specifying a port's parameters.
         * @param szName The name of the port. Must be greater than zero in length.
         * @param nDirection The type of port. Must be one of the constants of this class.
         * @param nWidth The width of the port. Can be zero but not negative.
	 * Not to be used when port is an alignment port.
         * @param nDefVal The default value.
         * @param bInvert <code>true</code> if the net should be inverted.
         * @param szConnectPortName The IP core's internal net name.
         * @param szDescription Documentation for this port.
         * @exception NetlistInvalidTypeException The direction is out of range.
         * The order of the checks is name, direction, width.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
         * @see #NODEFVAL
         * @exception NetlistInvalidWidthException
	 * @deprecated Don't use with alignment ports (always use the canonical high_width low-width)
         */

	public NetlistPort(String szName, int nDirection, int nWidth, int nDefVal, boolean bInvert, String szConnectPortName, String szDescription)
		throws NullPointerException, NetlistInvalidWidthException, NetlistInvalidTypeException
	{
		m_bAlignment = false;
		// Converts a bit count to a high index with low 0, so width 8 gives [7..0]. Widths 0 and 1
		// both give [0..0], and negative widths become 0. Only widths above 2049 fail the width
		// check.
		createPort(szName, null, nDirection, ((nWidth > 0) ? (nWidth-1) : (0)), 0, nDefVal, bInvert, szConnectPortName, szDescription);
	}


        /**
         * Alternate method for specifying a port's parameters.
         * @param name The name of the port. Must be greater than zero in length.
         * @param direction The type of port. Must be one of the constants of this class.
         * @exception NetlistInvalidTypeException The direction is out of range.
         * The order of the checks is name, direction.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
         * @see #NODEFVAL
         */
	   public NetlistPort(String name, int direction)
		throws NullPointerException, NetlistInvalidTypeException
	   {
	   	// Widths 0 and 0 always pass, so NetlistInvalidWidthException cannot occur here; the catch
	   	// is only there because the exception is checked. The connect name is the port name.
	   	try
		{
			m_bAlignment = false;
			createPort(name, null, direction, 0, 0, NODEFVAL, false, name, null);
		}
		catch(NetlistInvalidWidthException e)
		{
		}
	   }
	   
	      /**
         * Alternate method for specifying a port's parameters.
         * @param name The name of the port. Must be greater than zero in length.
         * @param szSopcName Name to use in SOPC builder
         * @param direction The type of port. Must be one of the constants of this class.
         * @param connectName The IP core's internal net name.
         * @exception NetlistInvalidTypeException The direction is out of range.
         * The order of the checks is name, direction.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
         * @see #NODEFVAL
         */
	   public NetlistPort(String name, String szSopcName, int direction, String connectName)
		throws NullPointerException, NetlistInvalidTypeException
	   {
	   	try
		{
			m_bAlignment = false;
			// A null SOPC name is stored as is, and a null or empty connectName falls back to the
			// port name.
			createPort(name, szSopcName, direction, 0, 0, NODEFVAL, false, connectName, null);
		}
		catch(NetlistInvalidWidthException e)
		{
		}
	   }
	   
	      

        /**
         * Alternate method for specifying a port's parameters.
         * @param name The name of the port. Must be greater than zero in length.
         * @param direction The type of port. Must be one of the constants of this class.
         * @param connectName The IP core's internal net name.
         * @exception NetlistInvalidTypeException The direction is out of range.
         * The order of the checks is name, direction.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
         * @see #NODEFVAL
         */
	   public NetlistPort(String name, int direction, String connectName)
		throws NullPointerException, NetlistInvalidTypeException
	   {
	   	try
		{
			m_bAlignment = false;
			createPort(name, null, direction, 0, 0, NODEFVAL, false, connectName, null);
		}
		catch(NetlistInvalidWidthException e)
		{
		}
	   }           

        /**
         * Alternate method for specifying a port's parameters.
         * @param szName The name of the port. Must be greater than zero in length.
         * @param nDirection The type of port. Must be one of the constants of this class.
         * @param nWidth The width of the port. Can be zero but not negative.
         * @exception NetlistInvalidTypeException One of the supplied values is
         * out of range or otherwise illegal. The order of the checks is name, direction, width.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
        * @exception NullPointerException
        * @exception NetlistInvalidWidthException
         * @see #NODEFVAL
	 * @deprecated Don't use.
         */
        public NetlistPort(String szName, int nDirection, int nWidth)
		throws NullPointerException, NetlistInvalidWidthException, NetlistInvalidTypeException
	{
		// Goes through the bit-count constructor, so the port is not an alignment port and its
		// connect name is the port name.
		this(szName, nDirection, nWidth, NODEFVAL, false, szName, null);
	}
	
	 /**
         * Alternate method for specifying a port's parameters.
         * @param szName The name of the port. Must be greater than zero in length.
         * @param nDirection The type of port. Must be one of the constants of this class.
         * @param nWidth The width of the port. Can be zero but not negative.
         * @param szConnectName The name the port connect to in the IP core
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
        * @exception NullPointerException
        * @exception NetlistInvalidWidthException
         * @see #NODEFVAL
	 * @deprecated Don't use.
         */
        public NetlistPort(String szName, int nDirection, int nWidth, String szConnectName)
		throws NullPointerException, NetlistInvalidWidthException, NetlistInvalidTypeException
	{
		this(szName, nDirection, nWidth, NODEFVAL, false, szConnectName, null);
	}
	/*
      Below are the deprecated constructors
      * @deprecated Don't use.
	*/


        /**
         * Alternate method for specifying a port's parameters.
         * @param szName The name of the port. Must be greater than zero in length.
         * @param nDirection The type of port. Must be one of the constants of this class.
         * @param nWidth The width of the port. Can be zero but not negative.
         * @param nDefVal The default value.
         * @exception NetlistInvalidTypeException One of the supplied values is
         * out of range or otherwise illegal. The order of the checks is name, direction, width.
         * @see NetlistPort.INPUT
         * @see NetlistPort.OUTPUT
         * @see NetlistPort.BIDIR
         * @see #NODEFVAL
	 * @deprecated Don't use.
         */
        public NetlistPort(String szName, int nDirection, int nWidth, int nDefVal)
			throws NetlistInvalidTypeException,
			NullPointerException,
			NetlistInvalidWidthException
	{
		this(szName, nDirection, nWidth, nDefVal, false, szName, null);
	}

	   /**
	    * Alternate method for specifying a port's parameters.
	    * @param szName The name of the port. Must be greater than zero in length.
	    * @param nDirection The type of port. Must be one of the constants of this class.
	    * @param nWidth The width of the port. Can be zero but not negative.
	    * @param nDefVal The default value.
	    * @param szConnectNAme The net name this is connected to.
	    * @exception NetlistInvalidTypeException One of the supplied values is
	    * out of range or otherwise illegal. The order of the checks is name, direction, width.
	    * @see NetlistPort.INPUT
	    * @see NetlistPort.OUTPUT
	    * @see NetlistPort.BIDIR
	    * @see NetlistPort#NODEFVAL
	   * @exception NetlistInvalidWidthException
	   * @exception NullPointerException
	    * @deprecated Don't use
	    */

        public NetlistPort(String szName, int nDirection, int nWidth, int nDefVal, String szConnectNAme)
		   throws NetlistInvalidTypeException,
		   NullPointerException,
		   NetlistInvalidWidthException
	   {
		   this(szName, nDirection, nWidth, nDefVal, false, szConnectNAme, null);
	   }

    public String getName()
	{
    	return m_szName;
	}

	public int getType()
	{
	 return m_nDirection;
	}

    public int getHighWidth()
	{
    	return m_nHighWidth;
	}

    public int getLowWidth()
	{
    	return m_nLowWidth;
	}

    public int getDefaultValue()
	{
    	return m_nDefVal;
	}

    public String getConnectPortName()
	{
    	return m_szConnectName;
	}
    
	public String getSOPCName()
	{
		return m_szSOPCName;
	}
	
    /**
    * Check the port names to see if they match
    *
    * @param obj the NetlistPort object or a port name
    * @return return true if the port names are the same
    */
    public boolean equals(Object obj)
    {
    	// Ports compare by name only, ignoring case; direction and widths are not compared. A
    	// String argument is compared with the port name.
    	if(obj instanceof NetlistPort)
	{
       		NetlistPort foo = (NetlistPort)obj;
        	return foo.getName().equalsIgnoreCase(getName());
	}
	else if(obj instanceof String)
	{
		String name = (String)obj;
 		return getName().equalsIgnoreCase(name);
	}
	else
	{
		return false;
	}
    }

    /*********************************************************************/
       /**
        * Returns the width of the port as the high width - low width + 1
    */

    public int getWidth()
    {
    	// The range is inclusive: high 7 and low 0 give 8, high 0 and low 0 give 1. A high below
    	// the low gives zero or less.
    	return(getHighWidth() - getLowWidth() + 1);
    }

    public boolean isAlignmentPort()
    {
	    return m_bAlignment;
    }

    public String toString()
    {
        String name = new String(getName());

        // Alignment ports always show their range, even [0..0]. Other ports show it only when
        // wider than one bit, so a one-bit port prints its bare name and an 8-bit one prints
        // "d[7..0]".
        if(isAlignmentPort() || getWidth() > 1)
        {
	    name += ("[" + String.valueOf(getHighWidth()) + ".." + String.valueOf(getLowWidth()) + "]");
        }
        return name;
    }


    
	public String getDescription()
	{
		// Never null, so callers need no null check.
		return (m_szDescription != null ? m_szDescription : "");
	}
    
    	public boolean isGrounded()
	{
		// Connect name comparisons ignore case, so "GND" also counts as grounded.
		if(getConnectPortName().equalsIgnoreCase(GND_STRING))
		{
			return true;
		}
		return false;
	}

	public boolean isSet()
	{
		if(StaticValues.isNumber(getConnectPortName()))
		{
			return true;
		}
		return false;
	}

	public boolean isPulledUp()
	{
		if(getConnectPortName().equalsIgnoreCase(VCC_STRING))
		{
			return true;
		}
		return false;
	}

	public boolean isOpen()
	{
		if(getConnectPortName().equalsIgnoreCase(OPEN_STRING))
		{
			return true;
		}
		return false;
	}

	public boolean isPulledOut()
	{
		// True only when the connect name is none of vcc, gnd or open, and not a number by
		// StaticValues.isNumber; that is, when it is an ordinary net name.
		if(!isPulledUp() && !isGrounded() && !(isSet() | isOpen()))
		{
			return true;
		}
		return false;
	}
   
	public boolean isInverted()
	{
		return m_bInvert;
	}
	
    	public String getTypeAsString()
    	{
        	if(getType() == NetlistPort.INPUT)
        	{
                	return PTF_INPUT;
        	}
        	else if(getType() == NetlistPort.OUTPUT)
        	{
                	return PTF_OUTPUT;
        	}
        	// Any direction other than INPUT or OUTPUT is written as BIDIR.
        	return PTF_BIDIR;
    	}
   
	public String getTypeAsSOPCBuilderString()
	{
	    	if(getType() == NetlistPort.INPUT)
		    	return "input";
		else if(getType() == NetlistPort.OUTPUT)
		    	return "output";
		// BIDIR is named "inout" for SOPC Builder.
		return "inout";
	}
	
	@Override
	public void serialize(UserDataInterface udi, byte mode, SharedObjectsInterface sharedObjects) throws Exception
	{
		// mode 1 loads the port from the user data, any other mode saves it
		if(1 == mode)
		{
			// A port with a high width entry is an alignment port, and
			// depending upon that we read high/low widths or a single width.

			UserDataInterfaceExtension port_udie = (udi instanceof UserDataInterfaceExtension) ? (UserDataInterfaceExtension)udi : new UserDataInterfaceExtension(udi, null);

			// A high_width child marks an alignment port; without one, the port is read from a
			// single width entry. A plain UserDataInterface is wrapped first to reach the typed
			// getters.
			m_bAlignment = port_udie.get_child_by_path(HWIDTH_KEY) != null;
			
			if(isAlignmentPort())
			{
				// Alignment ports read high_width and low_width directly, and the port name is the
				// node's own data.
				createPort(port_udie.get_data(),port_udie.get_data_by_path(SOPC_NAME_KEY),getPortType(port_udie.get_data_by_path(TYPE_KEY)), port_udie.get_int_data_by_path(HWIDTH_KEY), port_udie.get_int_data_by_path(LWIDTH_KEY),
				getPortDefaultValue(port_udie.get_data_by_path(DEFAULT_KEY)), port_udie.get_boolean_data_by_path(INVERT_KEY),
				port_udie.get_data_by_path(CONNECT_KEY), port_udie.get_data_by_path(DESCRIPTION_KEY));
			}
			else
			{
				// The stored width becomes the high index, so a width of 8 gives [7..0]. A stored
				// width of 0 gives a high of -1, which createPort rejects with
				// NetlistInvalidWidthException.
				createPort(port_udie.get_data(), port_udie.get_data_by_path(SOPC_NAME_KEY),getPortType(port_udie.get_data_by_path(TYPE_KEY)), port_udie.get_int_data_by_path(WIDTH_KEY, 1)-1, 0,
				getPortDefaultValue(port_udie.get_data_by_path(DEFAULT_KEY)), port_udie.get_boolean_data_by_path(INVERT_KEY),
				port_udie.get_data_by_path(CONNECT_KEY), port_udie.get_data_by_path(DESCRIPTION_KEY));
			}
		}
		else
		{
			// Saving writes a section "PORT <name>". Direction, connect_to and default are always
			// written, and the widths depend on the alignment flag.
			UserDataInterface child = udi.get_section_by_path("PORT " + getName());
			child.add_child_data(TYPE_KEY, getTypeAsString());
			child.add_child_data(CONNECT_KEY, getConnectPortName());
			if(getSOPCName() != null)
			{
				child.add_child_data(SOPC_NAME_KEY, getSOPCName());
			}
			// No default is written as "NODEFVAL". getPortDefaultValue does not recognise that
			// text, so it reads back as NODEFVAL.
			child.add_child_data(DEFAULT_KEY, toPtfDefaultValue());
			if(isAlignmentPort())
			{
				child.add_child_data(HWIDTH_KEY, "" + getHighWidth());
				child.add_child_data(LWIDTH_KEY, "" + getLowWidth());
			}
			else
			{
				// Written as a bit count, which the loader turns back into [width-1..0].
				child.add_child_data(WIDTH_KEY, "" + getWidth());
			}
			// invert is written only when true.
			if(isInverted())
			{
				child.add_child_data(INVERT_KEY, StaticValues.getBinaryBoolean(isInverted()));
			}
			// getDescription() never returns null, so the description entry is always written,
			// empty when unset.
			if (getDescription() != null)
			{
				child.add_child_data(DESCRIPTION_KEY, getDescription());
			}

		}
	}

	protected int getPortType(String type_string)
	{
		// Null or unrecognised direction text gives INPUT, and "INPUT" itself also reaches this
		// default.
		int iRet = INPUT;
		if(type_string != null)
		{
			if(type_string.equalsIgnoreCase(PTF_OUTPUT))
			{
				iRet = OUTPUT;
			}
			else if(type_string.equalsIgnoreCase(PTF_BIDIR))
			{
				iRet = BIDIR;
			}
		}
		return iRet;
	}
	
	protected int getPortDefaultValue(String type_string)
	{
		// Null or unrecognised text, including "NODEFVAL", gives NODEFVAL.
		int iRet = NODEFVAL;
		if(type_string != null)
		{
			if(type_string.equalsIgnoreCase(GND_STRING))
			{
				iRet = GND;
			}
			else if(type_string.equalsIgnoreCase(VCC_STRING))
			{
				iRet = VCC;
			}
		}
		return iRet;
	}
	
	protected String toPtfDefaultValue()
	{
		String iRet = "NODEFVAL";
		if(getDefaultValue() == VCC)
		{
			iRet = VCC_STRING;
		}
		else if(getDefaultValue() == GND)
		{
			iRet = GND_STRING;
		}
		return iRet;
	}

	@Override
	public Object getNextGenerationObject(String class_name) 
	{
		// Matches the interface name ignoring case; any other name gives null.
		if (class_name.equalsIgnoreCase("NetlistSerializeInterface")) return this;
		return null;
	}
}
