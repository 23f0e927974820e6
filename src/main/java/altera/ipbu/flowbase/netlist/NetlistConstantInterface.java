/*
 * Reads the top level's constants already converted to an HDL vector, text or an integer. Each
 * getter either throws or returns a fallback value given by the caller.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;

/**
 * The constants of the top level with typed getters; the forms with a default answer it for a
 * missing or mistyped constant.
 */
public interface NetlistConstantInterface extends NetlistBaseConstantInterface {

    public HdlVector getHdlVector( String name ) throws EntryNotFoundException, NullPointerException, NetlistInvalidTypeException;

    public String getValue( String name ) throws EntryNotFoundException, NullPointerException;

    public String getStringValue( String name ) throws EntryNotFoundException, NullPointerException;

    /**
     * This is the only getter here that declares NumberFormatException.
     */
    public int getIntegerValue( String name ) throws EntryNotFoundException, NumberFormatException, NetlistInvalidTypeException;

    public int getIntegerValue( String name, int defaultValue );

    /**
     * Booleans can only be read through this defaulted form; there is no throwing getter for them.
     */
    public boolean getBooleanValue( String name, boolean defaultValue );

    public String getStringValue( String name, String defaultValue );

    public String getValue( String name, String defaultValue );
}
