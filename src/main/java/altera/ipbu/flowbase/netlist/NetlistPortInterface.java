/*
 * Splits the top level's ports into inputs, outputs and bidirectional ports, each as an array.
 */
package altera.ipbu.flowbase.netlist;

/**
 * The ports of the top level, by direction.
 */
public interface NetlistPortInterface extends NetlistBasePortInterface {

    public NetlistPort[] getInputPorts();

    public NetlistPort[] getOutputPorts();

    public NetlistPort[] getBidirPorts();
}
