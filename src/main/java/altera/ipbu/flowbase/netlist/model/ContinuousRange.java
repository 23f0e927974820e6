/*
 * Bounds a range by its least and greatest values, both as text.
 */
package altera.ipbu.flowbase.netlist.model;

/**
 * A range from a least to a greatest value.
 */
public interface ContinuousRange {

    public String getMinValue();

    public String getMaxValue();
}
