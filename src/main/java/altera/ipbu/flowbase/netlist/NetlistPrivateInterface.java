/*
 * Reads a namespace's privates already converted to text, an integer or a boolean. Each type has a
 * form that throws and a form that takes a fallback value.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;

/**
 * The privates of a namespace with typed getters; the forms with a default answer it for a
 * missing or mistyped private.
 */
public interface NetlistPrivateInterface extends NetlistBasePrivateInterface {

    public String getStringValue( String name ) throws NullPointerException, EntryNotFoundException, NetlistInvalidTypeException;

    public int getIntegerValue( String name ) throws NullPointerException, EntryNotFoundException, NetlistInvalidTypeException;

    public boolean getBooleanValue( String name ) throws NullPointerException, EntryNotFoundException, NetlistInvalidTypeException;

    /**
     * Unlike getStringValue, getValue does not declare NetlistInvalidTypeException, so callers
     * need not handle a type mismatch.
     */
    public String getValue( String name ) throws EntryNotFoundException, NullPointerException;

    public String getValue( String name, String defaultValue );

    public String getStringValue( String name, String defaultValue );

    public int getIntegerValue( String name, int defaultValue );

    public boolean getBooleanValue( String name, boolean defaultValue );
}
