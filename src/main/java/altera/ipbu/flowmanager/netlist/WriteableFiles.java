/*
 * Collects the files of a variation for writing as "FILE" entries under a "FILES" section. Every
 * add method builds a NetlistFile and puts it into one Items section, which the wrapper superclass
 * also reads through. Items and the outer object are tied both ways: the outer class holds the
 * Items, and the Items is handed the outer object as its owner during construction.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.netlist.NetlistBaseFileInterface;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.legacy.NetlistFileInterfaceWrapper;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;

/**
 * The files of the variation: "FILE path" sections in "FILES".
 */
public class WriteableFiles extends NetlistFileInterfaceWrapper implements NetlistWriteableFileInterface {

    private final Items m_items;

    public WriteableFiles() {
        this( new Items() );
    }

    /**
     * The Items is created before super() so that one instance goes both to the wrapper and to
     * m_items, which a field initializer could not do because fields are set only after super()
     * returns.
     */
    private WriteableFiles( Items items ) {
        super( items );
        m_items = items;
        items.setOwner( this );
    }

    public void addFile( String szName, int nLocation ) {
        m_items.put( new NetlistFile( szName, nLocation ) );
    }

    /**
     * Unlike the untyped overload, this passes the type through NetlistFile's constructor, which
     * declares NetlistInvalidTypeException for a type it refuses.
     */
    public void addFile( String szName, int nLocation, int nUse, int nType ) throws NetlistInvalidTypeException {
        m_items.put( new NetlistFile( szName, nLocation, nUse, nType ) );
    }

    public void addVHDLFile( String szName, int nLocation, int nUse ) {
        addTyped( szName, nLocation, nUse, NetlistFile.VHDL );
    }

    public void addVerilogFile( String szName, int nLocation, int nUse ) {
        addTyped( szName, nLocation, nUse, NetlistFile.VERILOG );
    }

    public void addAHDLFile( String szName, int nLocation, int nUse ) {
        addTyped( szName, nLocation, nUse, NetlistFile.AHDL );
    }

    /**
     * Only called with NetlistFile's own type constants, so the checked exception is dropped; if
     * it were thrown, put would not be reached and no file would be added.
     */
    private void addTyped( String szName, int nLocation, int nUse, int nType ) {
        try {
            addFile( szName, nLocation, nUse, nType );
        } catch( NetlistInvalidTypeException e ) {
            // the type is one of NetlistFile's
        }
    }

    public void addModifyFile( NetlistFile file ) {
        m_items.put( file );
    }

    private static class Items extends NetlistSection<NetlistFile> implements NetlistBaseFileInterface {

        Items() {
            super( "FILES", "FILE" );
        }

        /**
         * Entries are keyed by the file name.
         */
        protected String getName( NetlistFile item ) {
            return item.getName();
        }

        protected NetlistFile newItem() {
            return new NetlistFile();
        }

        public NetlistFile getFile( String szName ) throws EntryNotFoundException {
            return get( szName );
        }

        public NetlistFile[] getFiles() {
            return m_items.toArray( new NetlistFile[0] );
        }
    }
}
