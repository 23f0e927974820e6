/*
 * Lists every VHDL library the top level uses, as an array.
 */
package altera.ipbu.flowbase.netlist;

/**
 * The VHDL libraries the top level uses.
 */
public interface NetlistBaseLibraryInterface extends NetlistBaseInterface {

    public NetlistLibrary[] getLibraries();
}
