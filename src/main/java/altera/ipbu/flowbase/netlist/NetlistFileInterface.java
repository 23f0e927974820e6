/*
 * Gives the text value of a variation file by name, either throwing or returning a fallback value
 * given by the caller.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;

/**
 * The files of the variation, by name.
 */
public interface NetlistFileInterface extends NetlistBaseFileInterface {

    public String getValue( String name ) throws EntryNotFoundException, NullPointerException;

    public String getValue( String name, String defaultValue );
}
