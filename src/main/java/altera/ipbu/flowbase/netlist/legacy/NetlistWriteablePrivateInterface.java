package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;

/**
 * Privates of a namespace that can be changed.
 */
public interface NetlistWriteablePrivateInterface extends NetlistPrivateInterface {

    /** Adds the private, or replaces the one of the same name. */
    public void addModifyPrivate( NetlistPrivate netlistPrivate );
}
