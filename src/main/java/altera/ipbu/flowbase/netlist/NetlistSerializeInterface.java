/*
 * Moves an object's state between itself and a UserDataInterface tree, in the direction chosen by
 * mode, with the shared objects at hand.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.BaseInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;

/**
 * An object that reads itself from wizard data (mode 1) or writes itself into it (any other mode).
 */
public interface NetlistSerializeInterface extends BaseInterface {

    public void serialize( UserDataInterface udi, byte mode, SharedObjectsInterface soi ) throws Exception;
}
