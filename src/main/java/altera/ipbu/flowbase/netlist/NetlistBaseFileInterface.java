/*
 * Gives the variation's files either one at a time by name, as a NetlistFile, or all together as
 * an array.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;

/**
 * The files of the variation.
 */
public interface NetlistBaseFileInterface extends NetlistBaseInterface {

    public NetlistFile getFile( String name ) throws NullPointerException, EntryNotFoundException;

    public NetlistFile[] getFiles();
}
