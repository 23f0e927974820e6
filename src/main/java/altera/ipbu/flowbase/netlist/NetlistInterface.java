/*
 * Gathers the whole netlist of a variation: one getter for each section (privates, ports,
 * constants, files, libraries) plus the module name.
 */
package altera.ipbu.flowbase.netlist;

/**
 * The netlist of the variation: its sections and its module name.
 */
public interface NetlistInterface extends NetlistBaseInterface {

    public NetlistGlobalPrivateInterface getPrivateSection();

    public NetlistPortInterface getPortSection();

    public NetlistConstantInterface getConstantSection();

    public NetlistFileInterface getFileSection();

    public NetlistBaseLibraryInterface getLibrarySection();

    public String getModuleName();
}
