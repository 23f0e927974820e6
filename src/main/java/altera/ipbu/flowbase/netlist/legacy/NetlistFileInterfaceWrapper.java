/*
 * Adapts a NetlistBaseFileInterface to NetlistFileInterface by forwarding file lookup, listing,
 * serialization, archive/restore and listener calls to the wrapped source. getValue reads the
 * value of the file found by getFile, and its defaulted overload returns the default on any
 * exception. getNextGenerationObject returns this wrapper for its own interface name and otherwise
 * asks the source.
 */
package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseFileInterface;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistFileInterface;
import altera.ipbu.flowbase.netlist.NetlistListener;

public class NetlistFileInterfaceWrapper implements NetlistFileInterface {

  /**
   * Set only by the constructor and used by every method without a null check.
   */
  private NetlistBaseFileInterface m_source = null;
  
  public NetlistFileInterfaceWrapper(NetlistBaseFileInterface source) {
    m_source = source;
  }
  
  public String getValue(String szFile) throws EntryNotFoundException, 
                           NullPointerException {
    return getFile(szFile).getValue();
  }
  
   /**
    * Any failure, such as a missing entry or a null name, returns szDefault.
    */
   public String getValue(String szFile, String szDefault) {
    try {
      return getValue(szFile);
    } catch (Exception e) {
      return szDefault;
    }
  }
  
  public NetlistFile getFile(String szFile)
                       throws NullPointerException,
                        EntryNotFoundException {
    return m_source.getFile(szFile);                          
  }
  
  public NetlistFile[] getFiles() {
    return m_source.getFiles();
  }

  public void serialize(UserDataInterface dataInterface,
              byte nMode, SharedObjectsInterface soi) throws Exception {
      m_source.serialize(dataInterface, nMode, soi);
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
    // Exact, case-sensitive match; other names are resolved by the source.
    if (sInterfaceName.equals("NetlistFileInterface")) {
      return this;
    }
    return m_source.getNextGenerationObject(sInterfaceName);
  }
  
}
