package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.exceptions.OutOfRangeException;

/**
 * A model value that can be set from text.
 */
public interface WriteablePropertyInterface {

    /** Sets the value; a value outside the range is refused with OutOfRangeException. */
    public void setValue( String value ) throws NullPointerException, OutOfRangeException;
}
