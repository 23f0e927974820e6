/*
 * Defines an abstract netlist-serializable range whose subclasses decide which string entries
 * belong to it and enumerate those entries. Serialization does nothing, and there is no
 * next-generation object to return.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistSerializeInterface;

import java.util.Enumeration;

public abstract class Range  implements NetlistSerializeInterface {
    
    /* (non-Javadoc)
     * @see altera.ipbu.flowbase.netlist.NetlistSerializeInterface#serialize(altera.ipbu.flowbase.flowmanager.UserDataInterface, byte, altera.ipbu.flowbase.SharedObjectsInterface)
     */
    public void serialize(UserDataInterface _data, byte action, SharedObjectsInterface _obj) throws Exception {
    }
    
    /** Always returns null.
     * @see altera.ipbu.flowbase.netlist.NetlistSerializeInterface#getNextGenerationObject(java.lang.String)
     */
    public Object getNextGenerationObject(String szInterface) {
        return null;
    }
    
    /**
     * Subclasses define the membership test. No parsing or comparison rule is fixed at this level.
     */
    public abstract boolean isInRange (String entry);
    /**
     * Entries come back as a raw Enumeration, so callers must cast each element.
     */
    public abstract Enumeration elements();
}
