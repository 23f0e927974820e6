/*
 * Keeps the top level's VHDL libraries as "LIBRARY" entries of a "LIBRARIES" section, keyed by
 * library name, and hands them out as an array.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableLibraryInterface;

/**
 * The VHDL libraries of the top level: "LIBRARY name" sections in "LIBRARIES".
 */
public class WriteableLibraries extends NetlistSection<NetlistLibrary> implements NetlistWriteableLibraryInterface {

    public WriteableLibraries() {
        super( "LIBRARIES", "LIBRARY" );
    }

    /**
     * The key is the library name from getLibrary.
     */
    protected String getName( NetlistLibrary item ) {
        return item.getLibrary();
    }

    protected NetlistLibrary newItem() {
        return new NetlistLibrary();
    }

    public NetlistLibrary[] getLibraries() {
        return m_items.toArray( new NetlistLibrary[0] );
    }
}
