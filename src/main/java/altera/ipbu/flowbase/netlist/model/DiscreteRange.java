/*
 * Lists, as text, every value the range allows.
 */
package altera.ipbu.flowbase.netlist.model;

/**
 * A range that is a list of values.
 */
public interface DiscreteRange {

    public String[] getValidValues();
}
