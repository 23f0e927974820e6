/*
 * Adapts a NetlistBasePrivateInterface to NetlistPrivateInterface by forwarding lookup, listing,
 * ID, serialization, archive/restore and listener calls to a replaceable source. The strict typed
 * getters fetch a private through getPrivate and throw NetlistInvalidTypeException on a type
 * mismatch. The string check uses the type code, while the integer and boolean checks test the
 * private's class. The overloads with a default skip these checks: they work on the raw value text
 * and return the default on any exception. getNextGenerationObject answers with this wrapper for
 * its own interface name.
 */
package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistListener;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;

public class NetlistPrivateInterfaceWrapper implements NetlistPrivateInterface {

  /**
   * Replaceable after construction through setSource; every forwarding call uses whatever source
   * is current.
   */
  private NetlistBasePrivateInterface m_source = null;

  public NetlistPrivateInterfaceWrapper(NetlistBasePrivateInterface source) {
    m_source = source;
  }

  protected void setSource(NetlistBasePrivateInterface source) {
    m_source = source;
  }

  public String getStringValue(String szParam)
      throws NullPointerException,
      EntryNotFoundException,
      NetlistInvalidTypeException {
    NetlistPrivate np = getPrivate(szParam);
    // Accepts any private whose getType is STRING, so a subclass reporting another code is
    // rejected even though its text value is available.
    if (np.getType() == NetlistPrivate.STRING) {
      return np.getValue();
    } else {
      throw(new NetlistInvalidTypeException("Private " + np.getName() + " is not of type String"));
    }
  }

  public int getIntegerValue(String szParam)
      throws NullPointerException,
      EntryNotFoundException,
      NetlistInvalidTypeException {
    NetlistPrivate np = getPrivate(szParam);
    // Tested by class, not by getType code, so only NetlistIntegerPrivate instances and their
    // subclasses pass.
    if (np instanceof NetlistIntegerPrivate) {
      return ((NetlistIntegerPrivate)(np)).getIntegerValue();
    } else {
      throw(new NetlistInvalidTypeException("Private " + np.getName() + " is not of type Integer"));
    }
  }

  public boolean getBooleanValue(String szParam)
      throws NullPointerException,
      EntryNotFoundException,
      NetlistInvalidTypeException {
    NetlistPrivate np = getPrivate(szParam);
    // Likewise only NetlistBooleanPrivate instances pass this check.
    if (np instanceof NetlistBooleanPrivate) {
      return ((NetlistBooleanPrivate)(np)).getBooleanValue();
    } else {
      throw(new NetlistInvalidTypeException("Private " + np.getName() + " is not of type Boolean"));
    }
  }

  public String getValue(String szParam)
             throws EntryNotFoundException,
                    NullPointerException {
    return getPrivate(szParam).getValue();
  }

  public String getValue(String szParam, String szDefault) {
    try {
      return getPrivate(szParam).getValue();
    } catch (Exception e) {
      return szDefault;
    }
  }

  /**
   * Unlike the strict overload, there is no type check: an integer private's text such as "8" is
   * returned as a string.
   */
  public String getStringValue(String szParam, String szDefault) {
  try {
    return getValue(szParam);
  } catch (Exception e) {
    return szDefault;
  }
  }

  public int getIntegerValue(String szParam, int nDefault) {
  try {
    // Passes the raw text to StaticValues.getInteger, so the result does not depend on the
    // private's class. A missing entry or a failed conversion returns nDefault.
    return StaticValues.getInteger(getValue(szParam));
  } catch (Exception e) {
    return nDefault;
  }
  }

  public boolean getBooleanValue(String szParam, boolean bDefault) {
  try {
    // Same approach for booleans through StaticValues.getBoolean; any exception returns bDefault.
    return StaticValues.getBoolean(getValue(szParam));
  } catch (Exception e) {
    return bDefault;
  }
  }

  public NetlistPrivate getPrivate(String szParam)
             throws NullPointerException,
               EntryNotFoundException {
    return m_source.getPrivate(szParam);
  }

  public NetlistPrivate[] getPrivates() {
    return m_source.getPrivates();
  }

  public String getID() {
    return m_source.getID();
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
    // Exact, case-sensitive match; any other name is resolved by the current source.
    if (sInterfaceName.equals("NetlistPrivateInterface")) {
      return this;
    }
    return m_source.getNextGenerationObject(sInterfaceName);
  }

  public void serialize(UserDataInterface dataInterface,
               byte nMode, SharedObjectsInterface soi) throws Exception {
    m_source.serialize(dataInterface, nMode, soi);
  }

}
