/*
 * Makes the top level's constants writeable: an inner NetlistSection named CONSTANTS holding
 * CONSTANT items serves both sides. The wrapper reads through its constant interface over that
 * same store, while the add and modify methods put NetlistConstant objects into it. The store
 * reports this wrapper as its owner, so listeners and interface lookups get the writeable object.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.netlist.HdlVector;
import altera.ipbu.flowbase.netlist.NetlistBaseConstantInterface;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.legacy.NetlistConstantInterfaceWrapper;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableConstantInterface;

/**
 * The constants of the top level: "CONSTANT name" sections in "CONSTANTS".
 */
public class WriteableConstants extends NetlistConstantInterfaceWrapper implements NetlistWriteableConstantInterface {

    private final Items m_items;

    public WriteableConstants() {
        this( new Items() );
    }

    private WriteableConstants( Items items ) {
        super( items );
        m_items = items;
        // The owner is set once the wrapper is built around the store, so notifications name this
        // object instead of the bare store.
        items.setOwner( this );
    }

    public void addStringConstant( String szName, String szValue ) {
        // Adding under a name that exists, ignoring case, replaces that constant in its place.
        m_items.put( new NetlistConstant( szName, szValue ) );
    }

    public void addIntegerConstant( String szName, int nValue ) {
        m_items.put( new NetlistConstant( szName, nValue ) );
    }

    public void addHdlVectorConstant( String szName, HdlVector value ) {
        m_items.put( new NetlistConstant( szName, value ) );
    }

    /** The copy builders keep the constant's type, radix, width and VHDL type. */
    public void modifyConstant( String szName, String szValue ) throws EntryNotFoundException, NetlistInvalidTypeException {
        // Looks the constant up by name ignoring case and puts the copy back at the same position,
        // e.g. width changed to 16 stays where width was.
        m_items.put( new NetlistConstant( m_items.get( szName ), szValue ) );
    }

    public void modifyConstant( String szName, int nValue ) throws EntryNotFoundException, NetlistInvalidTypeException {
        m_items.put( new NetlistConstant( m_items.get( szName ), nValue ) );
    }

    private static class Items extends NetlistSection<NetlistConstant> implements NetlistBaseConstantInterface {

        Items() {
            super( "CONSTANTS", "CONSTANT" );
        }

        protected String getName( NetlistConstant item ) {
            return item.getName();
        }

        protected NetlistConstant newItem() {
            return new NetlistConstant();
        }

        public NetlistConstant getConstant( String szName ) throws EntryNotFoundException {
            return get( szName );
        }

        public NetlistConstant[] getConstants() {
            // Returns a new array in list order, so reordering it does not affect the store.
            return m_items.toArray( new NetlistConstant[0] );
        }
    }
}
