/*
 * Adapts a NetlistBaseConstantInterface to NetlistConstantInterface by forwarding lookup, listing,
 * serialization, archive/restore and listener calls to the wrapped source. The typed getters fetch
 * the constant through getConstant and call its own accessor. The overloads that take a default
 * return that default on any exception, including a missing entry or a failed conversion.
 * getNextGenerationObject answers with this wrapper for its own interface name and otherwise asks
 * the source.
 */
package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.HdlVector;
import altera.ipbu.flowbase.netlist.NetlistBaseConstantInterface;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistConstantInterface;
import altera.ipbu.flowbase.netlist.NetlistListener;

public class NetlistConstantInterfaceWrapper implements NetlistConstantInterface {

  /**
   * Set once by the constructor and not null-checked, so every forwarding call relies on a
   * non-null source.
   */
  private NetlistBaseConstantInterface m_source = null;

  public NetlistConstantInterfaceWrapper(NetlistBaseConstantInterface source) {
    m_source = source;
  }
  public HdlVector getHdlVector(String szParam) throws  EntryNotFoundException,
                     NullPointerException,
                     NetlistInvalidTypeException {
    // Conversion and type errors come from the NetlistConstant itself; the wrapper adds no checks.
    return getConstant(szParam).getHdlVector();
  }

  public String getValue(String szParam) throws  EntryNotFoundException,
                   NullPointerException {
    return getConstant(szParam).getValue();
  }

  public String getStringValue(String szParam) throws  EntryNotFoundException,
                      NullPointerException{
    return getConstant(szParam).getStringValue();
  }

  public int getIntegerValue(String szParam) throws  EntryNotFoundException,
                  NumberFormatException,
                  NetlistInvalidTypeException {
  return getConstant(szParam).getIntegerValue();
  }

  /**
   * Any exception gives nDefault, not just a missing entry: a constant whose value does not
   * convert to an integer also yields the default.
   */
  public int getIntegerValue(String szParam, int nDefault) {
    try {
      return getConstant(szParam).getIntegerValue();
    } catch (Exception e) {
      return nDefault;
    }
  }

  /**
   * The boolean is produced by StaticValues from the raw value text, not by the constant; any
   * failure gives bDefault.
   */
  public boolean getBooleanValue(String szParam, boolean bDefault) {
    try {
      return StaticValues.getBoolean(getValue(szParam));
    } catch (Exception e) {
      return bDefault;
    }
  }

  public String getStringValue(String szParam,
                 String szDefault) {

    try {
          return getConstant(szParam).getStringValue();
    } catch (Exception e) {
      return szDefault;
    }
  }

  /**
   * Goes through getValue(String), so a missing name or a lookup exception returns szDefault.
   */
  public String getValue(String szParam, String szDefault) {
  try {
    return getValue(szParam);
  } catch (Exception e) {
    return szDefault;
  }
  }

  public NetlistConstant getConstant(String szParam)
             throws NullPointerException,
               EntryNotFoundException {
    return m_source.getConstant(szParam);
  }

  public NetlistConstant[] getConstants() {
    return m_source.getConstants();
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
    // Exact, case-sensitive match here, unlike the case-insensitive check in NetlistPrivate.
    if (sInterfaceName.equals("NetlistConstantInterface")) {
      return this;
    }
    return m_source.getNextGenerationObject(sInterfaceName);
  }

}
