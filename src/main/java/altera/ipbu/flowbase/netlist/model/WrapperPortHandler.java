package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.netlist.NetlistPort;

import java.util.ArrayList;

/** Handler for the wrapper ports and adding those to the netlist */

public class WrapperPortHandler 
{
	/**
	 * Holds ports in the order they were added; getPorts returns them in that order.
	 */
	protected ArrayList m_netlistPorts = new ArrayList();

	/** No parameter constructor, does nothing **/
	public WrapperPortHandler()
	{
	}

	/** 
		Add a port
		@param sz_portName  - The name of the port (hi bus for buses, i.e. a[15:0])
		@param sz_dir       - The port direction
		@param type         - The port type
		@param sz_portMap   - The port Map for the wrapper file (only logged; the port name is used as map)
	*/
	public void addPort(String sz_portName, int sz_dir, int type, String sz_portMap)
	{
		System.err.println(sz_portName + " " + sz_dir + " " + type + " " + sz_portMap);
		//add the port to our internal list
		try
		{
			// If the constructor rejects the width or type, the port is not added and nothing is
			// reported.
			NetlistPort np = new NetlistPort(sz_portName, sz_dir, type, sz_portName);
			m_netlistPorts.add( np );
		}
		catch(NetlistInvalidWidthException niwe)
		{
		}
		catch(NetlistInvalidTypeException nite)
		{
		}
	}

	/** 
		Add a port
		@param sz_portName  - The name of the port (hi bus for buses, i.e. a[15:0])
		@param sz_dir       - The port direction
		@param hiWidth      - High width
		@param lowWidth     - low width
		@param sz_portMap   - The port Map for the wrapper file
	*/
	public void addPort(String sz_portName, int sz_dir, int hiWidth, int lowWidth, String sz_portMap)
	{
		System.err.println(sz_portName + " " + sz_dir + " " + hiWidth
							+ " " + lowWidth + " " + sz_portMap);
		try
		{			
			// An invalid width or type leaves the list unchanged, with no message.
			m_netlistPorts.add( new NetlistPort(sz_portName, sz_dir, hiWidth, lowWidth, NetlistPort.NODEFVAL, false, sz_portMap, null) );
		}
		catch(NetlistInvalidWidthException niwe)
		{
		}
		catch(NetlistInvalidTypeException nite)
		{
		}
	}

	/** 
		Add wire connects, in/bidirs should be grounded 
		@param sz_portName  - The name of the port (hi bus for buses, i.e. a[15:0])
		@param value        - 0 = gnd, otherwise vcc
	*/
	public void addWireConnect(String sz_portName, String value)
	{
		String connectVal = new String("");
		try
		{
			// Only "0", in any case, grounds the wire; every other value, "1" or "2" alike, drives
			// vcc. A null value throws here and is caught below, so no port is added.
			if (value.equalsIgnoreCase("0"))
				connectVal = "gnd";
			else
				connectVal = "vcc";

			System.out.println("Setting: " + sz_portName + " to value:" + connectVal);
			// Direction is fixed at 1 for every wire connect.
			m_netlistPorts.add( new NetlistPort(sz_portName, 1, connectVal) );
			System.out.println("Done adding Wire");
		}
		catch(NetlistInvalidTypeException nite)
		{
			System.err.println("Caught exception in addWireConnect");
		}
		catch(Exception e)
		{
			System.err.println("Caught exception in addWireConnect");
		}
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
		try
		{
			// Direction is fixed at 1 here as well. The value reaches the port as given and is not
			// turned into gnd or vcc.
			m_netlistPorts.add( new NetlistPort(sz_portName, 1, hiWidth, lowWidth, -1, false, value, new String(" ")) );
		}
		catch(NetlistInvalidWidthException niwe)
		{
			System.err.println("Caught execption in addBusConnect");
		}
		catch(NetlistInvalidTypeException nite)
		{
			System.err.println("Caught execption in addBusConnect");
		}
	}

	/** Add a wire connect with a numeric value: 0 = gnd, otherwise vcc */
	public void addWireConnect(String sz_portName, int value)
	{
		addWireConnect(sz_portName, String.valueOf(value));
	}

	/** Add a bus connect with a numeric value */
	public void addBusConnect(String sz_portName, int hiWidth, int lowWidth, int value)
	{
		addBusConnect(sz_portName, hiWidth, lowWidth, String.valueOf(value));
	}

	/* Return the Ports vector in array form */
	public NetlistPort[] getPorts()
	{
		// Returns a new array on each call, so changing it does not alter the stored list.
		NetlistPort[] m_netlistPortArray = (NetlistPort[])m_netlistPorts.toArray(new NetlistPort[m_netlistPorts.size()]);

		return m_netlistPortArray;
	}	


}
