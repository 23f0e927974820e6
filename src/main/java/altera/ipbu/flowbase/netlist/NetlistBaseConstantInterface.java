/*
 * Gives the top level's constants either one at a time by name, as a NetlistConstant, or all
 * together as an array.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;

/**
 * The constants (generics, parameters) of the top level.
 */
public interface NetlistBaseConstantInterface extends NetlistBaseInterface {

    public NetlistConstant getConstant( String name ) throws NullPointerException, EntryNotFoundException;

    public NetlistConstant[] getConstants();
}
