package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.netlist.NetlistBaseInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
* "One Time Change" model class.
* Changes to the netlist can be stored via the addPort
* and connect commands and the model's privates.
*/
public class OTCModelClass extends ModelBaseClass 
{
	protected WrapperPortHandler m_wrapperPortHandler = new WrapperPortHandler();
        /** Funtion the model class must incorporate.
            This basically disables notification, calls the
            super class ModelBaseClass restore, and then
            recreates the derived privates and notifies if a
            private restore has been made.
        */
  protected void restore(Object archiveId, NetlistBaseInterface dataType)
  {
    // Remember whether notifications were on at entry so the final state matches it.
    boolean wasEnabled = true;
    if ( isNotificationDisabled() )
    {
      wasEnabled = false;
    }
  
    if ( wasEnabled )
    {
      disableNotifications();
    }
  
    super.restore(archiveId, dataType);
    // Only a private restore rebuilds the derived privates and notifies.
    if ( dataType instanceof NetlistBasePrivateInterface )
    {
      try 
      {
        createDerivedPrivates();
      }
      catch (Exception e) 
      {
        // A failure here is only logged; the listener is still notified below.
        System.err.println("Exception when calling createDerivedPrivates from restore in model");
      }
      // Notifications are on just for this one call, then off again so the rest of the restore
      // stays silent.
      enableNotifications();
      notifyListener();
      disableNotifications();
    }
            
    if ( wasEnabled )
    {
      enableNotifications();
    }
  }
  
  protected void storePrivates()
  {
    try
    {
      // getDeclaredFields covers only fields declared on the runtime class, not ones inherited
      // from superclasses.
      Field[] fields = this.getClass().getDeclaredFields();
      for (int i = 0; i < fields.length; i++)
      {
        // Private fields are skipped. The others are made accessible, as a subclass in another
        // package may declare them.
        if (!Modifier.isPrivate(fields[i].getModifiers()))
        {
          fields[i].setAccessible(true);
          Object obj = fields[i].get(this);
          if (obj instanceof WriteablePropertyInterface)
          {
              if ((obj instanceof NetlistPrivate))
              {
                  NetlistPrivate p = (NetlistPrivate)obj;
                  WriteablePropertyInterface wpi = (WriteablePropertyInterface)obj;
                  // Each field takes the value of the model's current private of the same name, or
                  // keeps its own value if there is none, and is written silently. For integer
                  // privates that text must parse as a number. NumberFormatException is not caught
                  // here.
                  if (p instanceof WriteableStringPrivate)
                  {
                    ((WriteableStringPrivate)p).setValueSilent(getPrivateValue(p.getName(),p.getValue()));
                  }
                  else if (p instanceof WriteableIntegerPrivate)
                  {
                    ((WriteableIntegerPrivate)p).setValueSilent(Integer.parseInt(getPrivateValue(p.getName(),p.getValue())));
                  }
                  else
                  {
                    // Other writeable privates go through setValue. An out-of-range value is only
                    // logged, and the private is still stored below.
                    try
                    {
                      wpi.setValue(getPrivateValue(p.getName(),p.getValue()));
                    }
                    catch(OutOfRangeException ore)
                    {
                      ore.printStackTrace();
                    }
                  }

                  storePrivate(p);
              }
          }
        }
      }
    }
    catch(IllegalAccessException iae)
    {
      iae.printStackTrace();
    }
  }

  /**
   * m_baseModelPrivates must implement NetlistWriteablePrivateInterface, otherwise the cast throws
   * ClassCastException.
   */
  private void storePrivate(NetlistPrivate objPrivate)
  {
    ((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(objPrivate);
  }

  /**
   * Returns the value of the named model private, or strDefault when no private has that name.
   */
  private String getPrivateValue(String strPrivate,String strDefault)
  {
    try
    {
      NetlistPrivate objPrivate = getPrivate(strPrivate);
      strDefault = objPrivate.getValue();
    }
    catch(EntryNotFoundException enfe)
    {
    }
    return strDefault;
  }

	/** 
		Add a port
		@param sz_portName  - The name of the port (hi bus for buses, i.e. a[15:0])
		@param sz_dir       - The port direction
		@param type         - The port type
		@param sz_portNameA - The port Map for the wrapper file
	*/
	public void addPort(String sz_portName, int sz_dir, int type, String sz_portNameA)
	{
		m_wrapperPortHandler.addPort(sz_portName, sz_dir, type, sz_portNameA);
	}

	/** 
		Add a port
		@param sz_portName  - The name of the port (hi bus for buses, i.e. a[15:0])
		@param sz_dir       - The port direction
		@param hiWidth      - High width
		@param lowWidth     - low width
		@param portMap      - The port Map for the wrapper file
	*/
	public void addPort(String sz_portName, int sz_dir, int hiWidth, int lowWidth, String portMap)
	{
		m_wrapperPortHandler.addPort(sz_portName, sz_dir, hiWidth, lowWidth, portMap);
	}

	/** 
		Add wire connects, in/bidirs should be grounded 
		@param sz_portName  - The name of the port (hi bus for buses, i.e. a[15:0])
		@param value        - 0 = gnd, otherwise vcc
	*/
	public void addWireConnect(String sz_portName, String value)
	{
		m_wrapperPortHandler.addWireConnect(sz_portName, value);
	}

	/** 
		Add bus connects, usually in/bidirs should be grounded 
		@param sz_portName  - The name of the port (hi bus for buses, i.e. a[15:0])
		@param hiWidth      - High width
		@param lowWidth     - low width
		@param value        - The value connected to the bus
	*/
	public void addBusConnect(String sz_portName, int hiWidth, int lowWidth, String value)
	{
		m_wrapperPortHandler.addBusConnect(sz_portName, hiWidth, lowWidth, value);
	}

	/* Return the Ports vector in array form */
  public NetlistPort[] getPorts()
  {
	  return m_wrapperPortHandler.getPorts();
  }
}
