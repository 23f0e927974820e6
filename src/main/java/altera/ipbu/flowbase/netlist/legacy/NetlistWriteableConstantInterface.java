/*
 * Adds constants of the top level as text, as an integer or as an HDL vector, and changes the
 * value of an existing one to text or an integer.
 */
package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.netlist.HdlVector;
import altera.ipbu.flowbase.netlist.NetlistConstantInterface;

/**
 * Constants of the top level that can be changed.
 */
public interface NetlistWriteableConstantInterface extends NetlistConstantInterface {

    public void addStringConstant( String name, String value );

    public void addIntegerConstant( String name, int value );

    public void addHdlVectorConstant( String name, HdlVector value );

    /**
     * Unlike the add methods, both modifyConstant forms declare EntryNotFoundException and
     * NetlistInvalidTypeException.
     */
    public void modifyConstant( String name, String value ) throws EntryNotFoundException, NetlistInvalidTypeException;

    public void modifyConstant( String name, int value ) throws EntryNotFoundException, NetlistInvalidTypeException;
}
