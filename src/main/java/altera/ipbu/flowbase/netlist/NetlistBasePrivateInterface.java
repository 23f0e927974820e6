/*
 * Gives a namespace's privates one at a time by name or all as an array, together with the
 * namespace they belong to.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;

/**
 * The privates of a namespace.
 */
public interface NetlistBasePrivateInterface extends NetlistBaseInterface {

    /** The namespace. */
    public String getID();

    public NetlistPrivate getPrivate( String name ) throws NullPointerException, EntryNotFoundException;

    public NetlistPrivate[] getPrivates();
}
