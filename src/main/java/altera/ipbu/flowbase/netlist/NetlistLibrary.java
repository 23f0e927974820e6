package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;

import java.util.Vector;

/**
 *****************************************************************
 * Class to hold library / package information for VHDL.  This class
 * allows adding multiple sets of packages.  The structure is as
 * follows: <BR>
 * 	library1 : <BR>
 * 		package1 <BR>
 * 		package2 <BR>
 * 		package3 <BR>
 * 	library2 : <BR>
 * 		package4 <BR>
 * 		package5 <BR>
 * 		package6 <BR>
 * 	...
*******************************************************************

*/

public class NetlistLibrary implements NetlistSerializeInterface
{
	/**
	 * Package names in insertion order, without duplicates as long as they are added through
	 * addPackage.
	 */
	private Vector m_packages = new Vector(3);
	private String m_szLibrary;

	/*************************************************************/
	/* constructor for the class
	*
	*/
	public NetlistLibrary()
	{

	}

	/*************************************************************/
	/**
	* constructor for the class
	* @param szLibrary is the name of the library
	*
	*/
	public NetlistLibrary(String szLibrary)
	{
		m_szLibrary = szLibrary;
	}

	/*************************************************************/
	/**
	* constructor for the class
	* @param szLibrary name of the library
	* @param szPackage name of the package
	*/

	public NetlistLibrary(String szLibrary, String szPackage)
	{
		this(szLibrary);
		addPackage(szPackage);
	}

	/*************************************************************/
	/**
	* constructor for the class
	* @param library populates the instance variables of this object using the instance variables of another
	*/
	public NetlistLibrary(NetlistLibrary library)
	{
		// Vector.clone copies the list but not its elements, so adding or removing packages on the
		// copy does not change the source.
		m_packages = (Vector)library.m_packages.clone();
		m_szLibrary = library.m_szLibrary;
	}

	/*************************************************************/
	/**
	 * @return the library name of this set of package
	*/
	public String getLibrary()
	{
		return m_szLibrary;
	}

	/*************************************************************/
	/**
	 * @param szPackage the name of the package to add to the set
	* Add a package to the list of packages
	*/
	public void addPackage(String szPackage)
	{
		if(szPackage!= null)
		{
			if(szPackage.length() > 0)
			{
				// Duplicates are found with String.equals, which is case-sensitive, while
				// libraries themselves compare ignoring case in equals.
				if(!m_packages.contains(szPackage))
				{
					m_packages.add(szPackage);
				}
			}
		}
	}

	/*************************************************************/
	/**
	 * @param szPackage the name of the package to remove from the set
	*/
	public void removePackage(String szPackage)
	{
		if(szPackage!= null)
		{
			if(szPackage.length() > 0)
			{
				// Vector.remove drops only the first equal entry, so a duplicate read in by
				// serialize stays.
				m_packages.remove(szPackage);
			}
		}
	}

	/*************************************************************/
	/*
	* Convert the data to a vector, the library name first
	* return Vector object with data
	*/
	public Vector toVector()
	{
		// The library name goes at index 0 and the packages follow, so library "work" with
		// packages "a" and "b" gives ["work", "a", "b"].
		Vector library = (Vector)m_packages.clone();
		library.insertElementAt(getLibrary(), 0);
		return library;
	}

	/*************************************************************/
	/**
	* Check if the library is already on the list of libraries.
	* @param obj either a NetlistLibrary or String object.
	*/
	public boolean equals(Object obj)
	{
	    if(obj instanceof NetlistLibrary)
	    {
	       NetlistLibrary foo = (NetlistLibrary)obj;
	       return foo.getLibrary().equalsIgnoreCase(getLibrary());
	    }
	    else if(obj instanceof String)
	    {
	    	  String name = (String)obj;
	 	  return getLibrary().equalsIgnoreCase(name);
	    }
	    else
	    {
	    	return false;
	    }
	}

	@Override
	public void serialize(UserDataInterface udi, byte mode, SharedObjectsInterface sharedObjects)
	{
		// mode 1 loads the library from the user data, any other mode saves it
		if(1 ==  mode)
		{
			// Loading appends child names to any packages already held, without the empty or
			// duplicate filtering of addPackage.
			m_szLibrary = udi.get_data();
			for(int i=0; i < udi.get_child_count(); i++)
			{
				m_packages.add(udi.get_child(i).get_name());
			}
		}
		else
		{
			// Saving writes a section "LIBRARY <name>" with one child per package, each with empty
			// data.
			UserDataInterface child = udi.get_section_by_path("LIBRARY " + getLibrary());
			for(int i=0; i < m_packages.size(); i++)
			{
				child.add_child_data((m_packages.get(i)).toString(), "");
			}

		}
	}

	@Override
	public Object getNextGenerationObject(String class_name) 
	{
		// Unlike NetlistFile and NetlistPort, this match is case-sensitive.
		if (class_name.equals("NetlistSerializeInterface")) return this;
		return null;
	}

}
