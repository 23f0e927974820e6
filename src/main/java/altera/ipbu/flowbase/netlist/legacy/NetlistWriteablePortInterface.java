/*
 * Adds ports to the top level by direction and width, resizes them, connects them, and removes one
 * port or all of them.
 */
package altera.ipbu.flowbase.netlist.legacy;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.netlist.NetlistPortInterface;

/**
 * Ports of the top level that can be changed. Directions are those of NetlistPort: 1 input,
 * 2 output, 3 bidirectional.
 */
public interface NetlistWriteablePortInterface extends NetlistPortInterface {

    /**
     * This form takes a single width, and the next one takes a high and a low bound. Both declare
     * the width and type exceptions.
     */
    public void addPort( String name, int direction, int width, String connectTo )
        throws NetlistInvalidWidthException, NetlistInvalidTypeException;

    public void addPort( String name, int direction, int highWidth, int lowWidth, String connectTo )
        throws NetlistInvalidWidthException, NetlistInvalidTypeException;

    public void modifyPortWidth( String name, int highWidth, int lowWidth ) throws EntryNotFoundException, NetlistInvalidWidthException;

    public void addConnection( String name, String connectTo ) throws EntryNotFoundException;

    /**
     * Unlike modifyPortWidth and addConnection, the remove methods declare no exception.
     */
    public void removePort( String name );

    public void removeAllPorts();
}
