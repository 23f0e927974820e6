package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.netlist.NetlistBaseLibraryInterface;

/**
 * Libraries of the top level that the flow manager's own store holds.
 */
public interface NetlistWriteableLibraryInterface extends NetlistBaseLibraryInterface {
}
