/*
 * Adds files to the variation in several ways: with a location alone, with a use and a type,
 * through one shortcut per HDL, or by adding or replacing a whole NetlistFile.
 */
package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistFileInterface;

/**
 * Files of the variation that can be changed. Location, use and type are those of NetlistFile.
 */
public interface NetlistWriteableFileInterface extends NetlistFileInterface {

    public void addFile( String name, int location );

    /**
     * Only this form, which takes a type, declares NetlistInvalidTypeException.
     */
    public void addFile( String name, int location, int use, int type ) throws NetlistInvalidTypeException;

    public void addVHDLFile( String name, int location, int use );

    public void addVerilogFile( String name, int location, int use );

    public void addAHDLFile( String name, int location, int use );

    /** Adds the file, or replaces the one of the same name. */
    public void addModifyFile( NetlistFile file );
}
