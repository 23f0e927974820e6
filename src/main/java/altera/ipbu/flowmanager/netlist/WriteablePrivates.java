/*
 * Holds the privates of one namespace as "PRIVATE" entries in a section headed "NAMESPACE " plus
 * the id; for example, id "parameterization" gives "NAMESPACE parameterization". Writes go through
 * addModifyPrivate into the Items, while reading a saved section goes through Items.readItem,
 * which picks the concrete private class for each entry before letting it read its own data. The
 * protected constructor and Items let a subclass supply its own section.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistPrivateInterfaceWrapper;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;

/**
 * The privates of a namespace: "PRIVATE name" sections, written in "NAMESPACE id".
 */
public class WriteablePrivates extends NetlistPrivateInterfaceWrapper implements NetlistWriteablePrivateInterface {

    protected final Items m_items;

    /** The namespace of a model that names none (ModelBaseClass.serialize). */
    public WriteablePrivates() {
        this( "parameterization" );
    }

    public WriteablePrivates( String szId ) {
        // The id is kept apart from the section name, so getID returns it without the "NAMESPACE "
        // prefix.
        this( new Items( "NAMESPACE " + szId, szId ) );
    }

    protected WriteablePrivates( Items items ) {
        super( items );
        m_items = items;
        items.setOwner( this );
    }

    public void addModifyPrivate( NetlistPrivate netlistPrivate ) {
        m_items.put( netlistPrivate );
    }

    protected static class Items extends NetlistSection<NetlistPrivate> implements NetlistBasePrivateInterface {

        private final String m_szId;

        protected Items( String szSection, String szId ) {
            super( szSection, "PRIVATE" );
            m_szId = szId;
        }

        protected String getName( NetlistPrivate item ) {
            return item.getName();
        }

        protected NetlistPrivate newItem() {
            return new NetlistPrivate();
        }

        /** As ModelBaseClass.createPrivates: by type, or the class the section names. */
        protected NetlistPrivate readItem( UserDataInterface child, SharedObjectsInterface soi ) throws Exception {
            // A non-empty "class" entry wins over the type key; the object is made by name through
            // the shared objects and must be a NetlistPrivate, or the cast throws out of readItem.
            String szClass = child.get_data_by_path( "class" );
            int nType = NetlistPrivate.getPrivateType( child.get_data_by_path( NetlistPrivate.TYPE_KEY ) );
            // Example: with no "class" entry and a type that maps to NetlistPrivate.INTEGER, this
            // gives a NetlistIntegerPrivate; a type matching neither INTEGER nor BOOLEAN falls
            // back to a plain NetlistPrivate from newItem.
            NetlistPrivate item = szClass != null && szClass.length() > 0 ? (NetlistPrivate) soi.createObject( szClass )
                : nType == NetlistPrivate.INTEGER ? new NetlistIntegerPrivate()
                : nType == NetlistPrivate.BOOLEAN ? new NetlistBooleanPrivate() : newItem();
            // The chosen object reads its own fields from the child entry, and any exception from
            // that read reaches the caller.
            item.serialize( child, (byte) 1, soi );
            return item;
        }

        public String getID() {
            return m_szId;
        }

        public NetlistPrivate getPrivate( String szName ) throws EntryNotFoundException {
            return get( szName );
        }

        public NetlistPrivate[] getPrivates() {
            return m_items.toArray( new NetlistPrivate[0] );
        }
    }
}
