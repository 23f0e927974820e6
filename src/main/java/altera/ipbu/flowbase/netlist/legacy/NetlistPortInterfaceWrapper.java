/*
 * Adapts a NetlistBasePortInterface to NetlistPortInterface. The source supplies all ports, and
 * the wrapper splits them by the port's type code: 1 for input, 2 for output, 3 for bidirectional.
 * Each filter returns null, not an empty array, when the source has no ports or none match.
 * Lookup, serialization, archive/restore and listener calls are forwarded unchanged, and
 * getNextGenerationObject answers with this wrapper for its own interface name.
 */
package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePortInterface;
import altera.ipbu.flowbase.netlist.NetlistListener;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPortInterface;

import java.util.Vector;

public class NetlistPortInterfaceWrapper implements NetlistPortInterface {
  
  /**
   * Set only by the constructor; every method forwards to it without a null check.
   */
  private NetlistBasePortInterface m_source = null;

  public NetlistPortInterfaceWrapper(NetlistBasePortInterface source) {
    m_source = source;
  }
  
  public  NetlistPort[] getInputPorts() {
    // Locks only this wrapper, so the three filters do not run concurrently with each other on it.
    // The source is not locked.
    synchronized(this) {
        // Matches are collected in source order and then copied into a typed array: ports with
        // types 1, 2, 1, 3, 1 give three input ports.
        Vector v = new Vector(20);
        NetlistPort[] ports = getPorts();
        if (ports != null) {
          for (int i = 0; i < ports.length; i++) {
            // port type 1: input
            if (ports[i].getType() == 1) {
              v.add(ports[i]);
            }
          }
          // No match returns null below rather than an empty array, so callers must check for
          // null.
          if (v.size() > 0) {
            NetlistPort[] result = new NetlistPort[v.size()];
            for (int i = 0; i < result.length; i++) {
              result[i] = (NetlistPort)v.get(i);
            }
            return result;
          }
        } 
    }
    return null;
  }

  public NetlistPort[] getOutputPorts() {
    synchronized(this) {
        // Same filter as getInputPorts, keeping type code 2.
        Vector v = new Vector(20);
        NetlistPort[] ports = getPorts();
        if (ports != null) {
          for (int i = 0; i < ports.length; i++) {
            // port type 2: output
            if (ports[i].getType() == 2) {
              v.add(ports[i]);
            }
          }
          if (v.size() > 0) {
            NetlistPort[] result = new NetlistPort[v.size()];
            for (int i = 0; i < result.length; i++) {
              result[i] = (NetlistPort)v.get(i);
            }
            return result;
          }
        } 
    }
    return null;
  }

  public NetlistPort[] getBidirPorts() {
    synchronized(this) {
        // Same filter again, keeping type code 3.
        Vector v = new Vector(20);
        NetlistPort[] ports = getPorts();
        if (ports != null) {
          for (int i = 0; i < ports.length; i++) {
            // port type 3: bidirectional
            if (ports[i].getType() == 3) {
              v.add(ports[i]);
            }
          }
          if (v.size() > 0) {
            NetlistPort[] result = new NetlistPort[v.size()];
            for (int i = 0; i < result.length; i++) {
              result[i] = (NetlistPort)v.get(i);
            }
            return result;
          }
        } 
    }
    return null;
  }
  
  public NetlistPort getPort(String szPort) throws NullPointerException, EntryNotFoundException {
    return m_source.getPort(szPort);
  }
  
  public NetlistPort[] getPorts() {
    return m_source.getPorts();                
  }
  
  public void archive(Object objNewObject) {
    m_source.archive(objNewObject);
  }
  
  public void restore(Object objNewObject) {
    m_source.restore(objNewObject);
  }
  
  public void addListener(NetlistListener l) {
    m_source.addListener(l);
  }
  
  public void removeListener(NetlistListener l) {
    m_source.removeListener(l);
  }
    
  public Object getNextGenerationObject(String sInterfaceName) {
    // Exact, case-sensitive match; any other name is delegated to the source.
    if (sInterfaceName.equals("NetlistPortInterface")) {
      return this;
    }
    return m_source.getNextGenerationObject(sInterfaceName);
  }
  
  public void serialize(UserDataInterface dataInterface,
                        byte nMode, SharedObjectsInterface soi) throws Exception {
    m_source.serialize(dataInterface, nMode, soi);
  }
 
}
