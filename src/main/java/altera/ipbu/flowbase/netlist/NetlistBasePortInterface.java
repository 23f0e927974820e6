/*
 * Gives the top level's ports either one at a time by name, as a NetlistPort, or all together as
 * an array.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;

/**
 * The ports of the top level.
 */
public interface NetlistBasePortInterface extends NetlistBaseInterface {

    public NetlistPort getPort( String name ) throws NullPointerException, EntryNotFoundException;

    public NetlistPort[] getPorts();
}
