package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;

import java.io.File;

/**
 * This class to transfer file information to top level message system class
 */

public class NetlistFile implements NetlistSerializeInterface
{
       UserDataInterfaceExtension m_file = null;
       /**
        * Keys read from the user data node in serialize; the file path itself is the node's own
        * data.
        */
       public static final String USE_KEY = "usage";
       public static final String FILETYPE_KEY = "type";
       public static final String LOCATION_KEY = "location";
       public static final String BLACKBOX_KEY = "black_box";


       /**
        * Tells the system the file is used for both Simulation and Synthesis
        */
       public static final int ALL = 1;
       /**
        * Tells the system the file is used for simulation only
        */
       public static final int SIMULATION = 2;
       /**
        * Tells the system the file is used for synthesis only
        */
       public static final int SYNTHESIS = 3;

       /**
        * Use codes ALL, SIMULATION and SYNTHESIS must stay contiguous between USE_MIN and USE_MAX,
        * because createFile checks only this range. A new use code means moving USE_MAX.
        */
       private static final int USE_MIN = ALL;
       private static final int USE_MAX = SYNTHESIS;

       private String m_szName;
       private int m_nType;
       private int m_nLocation;
       private int m_nUse;

       public static final int VHDL = 1;

       public static final int VERILOG = 2;

       public static final int AHDL = 3;

       public static final int TCL = 4;

       /**
        * Tells the system that the type of file is just a directory
        */

       public static final int DIRECTORY = 5;

       public static final int SDC = 6;

       public static final int MIF = 7;

       public static final int HEX = 8;

       public static final int PIN_PLANNER = 9;

       public static final int IP_ADVISOR = 10;


       /**
        * If you have no idea what kind of file this is enter other
        */
       public static final int OTHER = 11;

       public static final int SYSTEM_VERILOG = 12;

       /**
        * Type codes run 1 to 12 with no gaps, and createFile checks only this range. A new type
        * must be appended after SYSTEM_VERILOG, with TYPE_MAX moved to it.
        */
       private static final int TYPE_MIN = VHDL;
       private static final int TYPE_MAX = SYSTEM_VERILOG;

       /**
        * Tells the system the file is a simulation library file
        */
       public static final int LIBRARY = 1;
       /**
        * Tells the system the file is in the project only.
        */

       public static final int PROJECT = 2;

       /*
        * Tells the system the file is the actual quartus project file.
        */

       public static final int QUARTUS = 3;

       /**
        * Location codes share the numbers 1 to 3 with the use codes, so swapping the location and
        * use arguments passes every check.
        */
       private static final int LOCATION_MIN = LIBRARY;
       private static final int LOCATION_MAX = QUARTUS;

       
       /**
        * Never null once createFile has run, because a missing library is stored as an empty
        * string.
        */
       private String m_szLibrary = null;

       /**********************************************************************/
       /*
        * Internal method always call this file to instantiate the this class
        * The different public constructors use this method
        * to ensure that verification will be guaranteed.
        */
       protected void createFile(String name, int location, int use, int type, String library)
       	throws NullPointerException, NetlistInvalidTypeException

       {
		/*
        	 * Never allow a null string or an empty string for a file name
        	 */
        	if(name == null || name.length() < 1)
        	{
        		// An empty name is reported with the same NullPointerException as a null one.
        		throw new NullPointerException("Null or empty file name");
        	}
        	else
        	{
        		// The name is stored before the other checks because their error messages are
        		// built with getName().
        		m_szName = name;
        	}
        	// Checks run in the order name, use, type, location. Each field is assigned as soon as
        	// its own check passes, and the first failure is the one thrown.
        	if(use < USE_MIN || use > USE_MAX)
        	{
			throw new NetlistInvalidTypeException(getName() + " file has invalid usage, must be all, simulation, or synthesis");
		}
		else
		{
			m_nUse = use;
		}
		if(type < TYPE_MIN || type > TYPE_MAX)
		{
			throw new NetlistInvalidTypeException(getName() + " file has invalid type, must be vhdl, verilog, ahdl, tcl, sdc, mif, hex, pin_planner, ip_advisor, or directory");
		}
		else
		{
			m_nType = type;
		}
		if(location < LOCATION_MIN || location > LOCATION_MAX)
		{
			throw new NetlistInvalidTypeException(getName() + " file has invalid location, must be library, project, or quartus");
		}
		else
		{
			m_nLocation = location;
		}
		if(library != null)
		{
			m_szLibrary = library;
		}
		else
		{
			m_szLibrary = "";
		}
		// Logs every accepted file to standard output, with the location as its numeric code, for
		// example Location = 2 for PROJECT.
		System.out.println("MSG NF-1 Added project file \"" + name + "\" Location = " + location);
        }

		/*********************************************************************/
		/*
		 * Try to determine which type of file it is based on the extension
		 */
		protected int getTypeFromExtension(String filename) throws NullPointerException, NetlistInvalidTypeException
		{
			// The extension is the lower-cased text after the last dot of the last path component.
			// For example, "rtl.d/top.V" gives "v", which maps to VERILOG, and the dot in the
			// directory part is ignored. A null filename makes the File constructor throw
			// NullPointerException.
			String extension = "";

			/*
			 * Get the file portion of the path
			 */
			File f = new File(filename);
			String file = f.getName();

			int lastByte = file.lastIndexOf('.');

			// A dot at index 0, as in ".cshrc", or a dot as the last character gives no extension,
			// and such names end up as OTHER.
			if(lastByte > 0 && lastByte < (file.length() - 1))
			{
				extension = file.substring(lastByte + 1).toLowerCase();
			}

			// Names ending in .h are taken as VERILOG.
			if(extension.equals("verilog") || extension.equals("v") || extension.equals("ver") ||
				extension.equals("vlog") || extension.equals("h"))
			{
				return VERILOG;
			}
			else if(extension.equals("vhd") || extension.equals("vhdl"))
			{
				return VHDL;
			}
			else if(extension.equals("sv"))
			{
				return SYSTEM_VERILOG;
			}
			else if(extension.equals("tdf") || extension.equals("ahdl"))
			{
				return AHDL;
			}
			else if(extension.equals("tcl"))
			{
				return TCL;
			}
			else if(extension.equals("sdc"))
			{
				return SDC;
			}
			else if(extension.equals("mif"))
			{
				return MIF;
			}
			else if(extension.equals("hex"))
			{
				return HEX;
			}
			else if(extension.equals("ppf") || extension.equals("ppx"))
			{
				return PIN_PLANNER;
			}
			else if (extension.equals("ipa"))
			{
				return IP_ADVISOR;
			}
			else if (lastByte < 0)
			{
				return DIRECTORY;
			}
			else
			{
				return OTHER;
			}
	}

        /*********************************************************************/
        /**
         * Default contructor for specialization classes
         * base object does not init any data members
         */


        public NetlistFile()
        {
        }

        /*********************************************************************/
       /**
        * Creates a NetlistFile object
        * @param name the path to the file, must not be null or empty string
        * @param location is the directory the file should be placed into
        * @param use  is the use of the files, simulation, synthesis, or all
        * @param filetype the file type of the source file
        * @param szLibrary is the library name to use in vhdl files
        * @exception NullPointerException for a null or empty string as argument for name
        * @exception NetlistInvalidTypeException for an unknown or invalid filetype
        */
	public NetlistFile(String name, int location, int use, int filetype, String szLibrary)
			throws NullPointerException, NetlistInvalidTypeException
	{
	 	createFile(name, location, use, filetype, szLibrary);
	}

	/*********************************************************************/

       /**
        * Creates a NetlistFile object
        * @param name is the path to the file, must not be null or empty string
        * @param location is the directory the file should be placed into
        * @param use is the use of the files, simulation, synthesis, or all
        * @param type the file type of the source file
        * @exception NullPointerException for a null or empty string as argument for name
        * @exception NetlistInvalidTypeException for an unknown or invalid filetype
        */

        public NetlistFile(String name, int location, int use, int type)
        	throws NullPointerException, NetlistInvalidTypeException
        {
		createFile(name, location, use, type, null);
	 }

	 /*********************************************************************/

        /**
         * Creates a NetlistFile object. We'll try to determine the file
         * type based on the extension of the path to the file.
         * @param name is the path to the file. If the type can't be determined
         *             from the extension we will consider this an OTHER file
        * @exception NullPointerException for a null or empty string as argument for name
        *
        */
	public NetlistFile(String name, int location)
		throws NullPointerException
	{
		try
		{
			// Use is fixed at ALL and the library at "". The extension always yields a type inside
			// TYPE_MIN..TYPE_MAX, so only an out-of-range location can make createFile throw here.
			// That exception is not passed to the caller.
			createFile(name, location, ALL, getTypeFromExtension(name), null);
		}	
		catch(NetlistInvalidTypeException e)
		{
			
		}
	}
	
	   /**
	    * Returns the path of the file as it was given
        */

        public String getName()
        {
            return m_szName;
        }

        /**
         * Same value as getName(): the path exactly as given.
         */
        public String getValue()
	{
            return m_szName;
	}

	/*********************************************************************/
	/**
		* Returns a code representing when the file is used. Choices are simulation, synthesis, or all.
		*
	*/

	public int getUse()
	{
            return m_nUse;
	}

	/**********************************************************************/

	/**
        * Returns a code representing the type of file of the source file
	*/
	public int getFileType()
	{
	    return m_nType;
	}
	/**********************************************************************/
     /**
      * Returns a code representing the directory the file should be copied into.
     * <BR>
      * QUARTUS - The file is the quartus project file
      * <BR>
      * LIBRARY - Copy the file to the simulation library
      * <BR>
      * PROJECT - Copy the file the the top level project directory
      */
	public int getFileLocation()
	{
	    return m_nLocation;
	}

	/**********************************************************************/
      /**
       * Returns the libary the vhdl file should be compiled in.
       */
	public String getVHDLLibrary()
	{
	    return m_szLibrary;
	}

	/**********************************************************************/

	/**
		* Override the equals method so we can compare NetlistFile to another NetlistFile or a File name.
	 * @param obj either a NetlistFile or String object.
	*/

	public boolean equals(Object obj)
	{
		// Files compare by path only, ignoring case, so "Top.v" equals "top.V". A plain String
		// argument is compared with the stored path.
		if(obj instanceof NetlistFile)
	    {
	       NetlistFile foo = (NetlistFile)obj;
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

	/**
	 * Hash of the path with case folded the way equalsIgnoreCase folds it, to agree with equals.
	 */
	public int hashCode()
	{
		return StaticValues.hashIgnoreCase(getName());
	}

	/**
	 * Reads the usage text ignoring case. Null or any other text, including "all", gives ALL.
	 */
	private int getFileUsage(String usage)
	{
		int nUsage = NetlistFile.ALL;
		if(usage!=null)
	    {
	         if(usage.equalsIgnoreCase("simulation"))
	         {
		     nUsage = NetlistFile.SIMULATION;
	         }

	         else if(usage.equalsIgnoreCase("synthesis"))
	         {
		     nUsage = NetlistFile.SYNTHESIS;
	         }
	    }
	    return nUsage;
	}
	
	/**
	 * Returns 0, which is below TYPE_MIN, for null or unrecognised text; serialize takes 0 to mean
	 * the type must come from the extension. "other" and "system_verilog" are recognised too.
	 */
	private int getFileType(String sType)
	{
	     int nType = 0;

	     if(sType != null)
	     {
		if(sType.equalsIgnoreCase("vhdl"))
		{
		     nType = NetlistFile.VHDL;
		}
		else if(sType.equalsIgnoreCase("verilog"))
		{
		     nType = NetlistFile.VERILOG;
		}
		else if(sType.equalsIgnoreCase("ahdl"))
		{
		     nType = NetlistFile.AHDL;
		}
		else if(sType.equalsIgnoreCase("tcl"))
		{
		     nType = NetlistFile.TCL;
		}
		else if(sType.equalsIgnoreCase("sdc"))
		{
		     nType = NetlistFile.SDC;
		}
		else if(sType.equalsIgnoreCase("mif"))
		{
		     nType = NetlistFile.MIF;
		}
		else if(sType.equalsIgnoreCase("hex"))
		{
		     nType = NetlistFile.HEX;
		}
		else if(sType.equalsIgnoreCase("pin_planner"))
		{
		     nType = NetlistFile.PIN_PLANNER;
		}
		else if(sType.equalsIgnoreCase("ip_advisor"))
		{
		     nType = NetlistFile.IP_ADVISOR;
		}
		else if(sType.equalsIgnoreCase("directory"))
		{
		     nType = NetlistFile.DIRECTORY;
		}
		else if(sType.equalsIgnoreCase("system_verilog"))
		{
		     nType = NetlistFile.SYSTEM_VERILOG;
		}
		else if(sType.equalsIgnoreCase("other"))
		{
		     nType = NetlistFile.OTHER;
		}
	     }
	     return nType;
	}


	/**
	 * Null or unrecognised text gives LIBRARY.
	 */
	private int getFileLocation(String sLocation)

	{
		int nLocation = NetlistFile.LIBRARY;
	    if(sLocation != null)
	    {
	         if(sLocation.equalsIgnoreCase("library"))
	         {
		     nLocation = NetlistFile.LIBRARY;
	         }
	         else if(sLocation.equalsIgnoreCase("quartus"))
	         {
		     nLocation = NetlistFile.QUARTUS;
	         }
	         else if(sLocation.equalsIgnoreCase("project"))
	         {
		     nLocation = NetlistFile.PROJECT;
	         }


	    }
	    return nLocation;
	}

	private String toPtfUsage()
	{
		// The text here matches what getFileUsage(String) reads back.
		String nRet = "all";
		if(m_nUse == NetlistFile.SIMULATION)
	   {
	   	nRet = "simulation";
	   }
	   else if(m_nUse == NetlistFile.SYNTHESIS)
	   {
	   	nRet = "synthesis";
	   }
	  return nRet;
	}

	private String toPtfType()
	{

	    // The names match those read by getFileType(String). Any other code gives
	    // "unknown".
	    String nRet = "unknown";

	    if(m_nType == NetlistFile.VHDL)
	    {
		nRet = "vhdl";

	    }

	    else
		if(m_nType == NetlistFile.VERILOG)
	    {
		nRet = "verilog";
	    }

	    else
		if(m_nType == NetlistFile.AHDL)
	    {
		nRet = "ahdl";
	    }
	    else
		if(m_nType == NetlistFile.TCL)
	    {
		nRet = "tcl";
	    }

	    else
		if(m_nType == NetlistFile.SDC)
	    {
		nRet = "sdc";
	    }


	    else
		if(m_nType == NetlistFile.MIF)
	    {
		nRet = "mif";
	    }
	    else
		if(m_nType == NetlistFile.HEX)
	    {
		nRet = "hex";
	    }
	    else
		if(m_nType == NetlistFile.PIN_PLANNER)
	    {
		nRet = "pin_planner";
	    }
	    else
		if(m_nType == NetlistFile.IP_ADVISOR)
	    {
		nRet = "ip_advisor";
	    }
	    else
		if(m_nType == NetlistFile.DIRECTORY)
	    {
		nRet = "directory";
	    }
	    else
		if(m_nType == NetlistFile.SYSTEM_VERILOG)
	    {
		nRet = "system_verilog";
	    }
	    else
		if(m_nType == NetlistFile.OTHER)
	    {
		nRet = "other";
	    }
	    return nRet;
	}
	
	
	private String toPtfLocation()
	{
		String nRet = "unknown";
		if(m_nLocation == NetlistFile.PROJECT)
	   {
	   	nRet = "project";
	   }
	   else if(m_nLocation == NetlistFile.LIBRARY)
	   {
	   	nRet = "library";
	   }	
	   else if(m_nLocation == NetlistFile.QUARTUS)
	   {

	   	nRet = "quartus";
	   } 

		return nRet;
	}

	@Override
	public void serialize(UserDataInterface udi, byte mode, SharedObjectsInterface sharedObjects) throws Exception
	{
		// mode 1 loads the file from the user data
		if(1 == mode)
		{
			// Each keyed entry falls back to its parser's default when absent or unrecognised.
			int nUse = getFileUsage(udi.get_data_by_path(USE_KEY));
			int nLocation = getFileLocation(udi.get_data_by_path(LOCATION_KEY));
			int nType = getFileType(udi.get_data_by_path(FILETYPE_KEY));
			if (nType == 0)
			{
				// A missing or unrecognised type entry is replaced by the type guessed from the
				// path, so "top.sv" gives SYSTEM_VERILOG.
				nType = getTypeFromExtension(udi.get_data());
			}
			
			// The black_box entry becomes the VHDL library. createFile still rejects an empty path
			// and stores a missing library as "".
			createFile(udi.get_data(), nLocation, nUse, nType, udi.get_data_by_path(BLACKBOX_KEY));
		}
		else
		{
			// Saving writes a section "FILE <path>" with the entries mode 1 reads back. A path may
			// hold '/', which a section path cannot, so the section is made with empty data first.
			UserDataInterface child = udi.get_section_by_path("FILE ");
			child.set_data(getName());
			child.add_child_data(USE_KEY, toPtfUsage());
			child.add_child_data(FILETYPE_KEY, toPtfType());
			child.add_child_data(LOCATION_KEY, toPtfLocation());
			child.add_child_data(BLACKBOX_KEY, getVHDLLibrary());
		}
	}

	@Override
	public Object getNextGenerationObject(String class_name) 
	{
		// Matches the interface name ignoring case; any other name gives null.
		if (class_name.equalsIgnoreCase("NetlistSerializeInterface")) return this;
		return null;
	}
	
}
