/*
 * Keeps an ordered list of named items for one netlist section, with case-insensitive lookup,
 * in-place replacement, snapshots kept per caller key, and listener calls after each change.
 * Subclasses supply an item's name and a factory for empty items. serialize reads every matching
 * item section in mode 1 and otherwise writes all items under a section of its own name. Listeners
 * receive the owner set through setOwner rather than this object, so they see the writeable store
 * around the section.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseInterface;
import altera.ipbu.flowbase.netlist.NetlistListener;
import altera.ipbu.flowbase.netlist.NetlistSerializeInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The items of one netlist section, kept in order and found by name ignoring case. It reads the
 * item sections ("PORT clk") of the section it is given, and writes its section ("PORTS") under
 * the node it is given, as ModelBaseClass reads and writes a NETLIST_SECTION.
 */
abstract class NetlistSection<T extends NetlistSerializeInterface> implements NetlistBaseInterface {

    /**
     * Order is file order after reading and insertion order afterwards; a read can leave repeated
     * names, since reading appends without checking.
     */
    protected Vector<T> m_items = new Vector<T>();
    private Vector<NetlistListener> m_listeners = new Vector<NetlistListener>();
    /**
     * One snapshot per caller key; archiving again under the same key overwrites the earlier one.
     */
    private Hashtable<Object, Vector<T>> m_archive = new Hashtable<Object, Vector<T>>();
    /** The store the listeners are told about: the writeable object that holds this section. */
    private NetlistBaseInterface m_owner = this;
    private final String m_szSection;
    private final String m_szItem;

    protected NetlistSection( String szSection, String szItem ) {
        m_szSection = szSection;
        m_szItem = szItem;
    }

    protected abstract String getName( T item );

    /** A new, empty item that reads itself from an item section. */
    protected abstract T newItem() throws Exception;

    void setOwner( NetlistBaseInterface owner ) {
        m_owner = owner;
    }

    protected T find( String szName ) {
        // Linear search in which the first match wins; e.g. find("CLK") returns an item named clk.
        for( T item : m_items )
            if( getName( item ).equalsIgnoreCase( szName ) )
                return item;
        return null;
    }

    protected T get( String szName ) throws EntryNotFoundException {
        T item = find( szName );
        if( item == null )
            EntryNotFoundException.throwEntryNotFoundException( szName + " not found in " + m_szSection );
        return item;
    }

    /** Adds the item, or replaces the one of the same name in its place. */
    protected void put( T item ) {
        // E.g. putting width when WIDTH exists replaces WIDTH at its index, so the order is kept
        // and the new item's name is used.
        T old = find( getName( item ) );
        if( old != null )
            m_items.set( m_items.indexOf( old ), item );
        else
            m_items.add( item );
        notifyListeners();
    }

    protected void remove( String szName ) {
        // An unknown name gives null from find, removing null changes nothing, and so no listener
        // is called.
        if( m_items.remove( find( szName ) ) )
            notifyListeners();
    }

    protected void removeAll() {
        m_items.clear();
        notifyListeners();
    }

    protected void notifyListeners() {
        // Iterates over a copy, so a listener may add or remove listeners while being notified;
        // inactive listeners are skipped but kept.
        for( NetlistListener listener : new Vector<NetlistListener>( m_listeners ) )
            if( listener.isActiveListener() )
                listener.netlistNotification( m_owner );
    }

    public void addListener( NetlistListener listener ) {
        if( !m_listeners.contains( listener ) )
            m_listeners.add( listener );
    }

    public void removeListener( NetlistListener listener ) {
        m_listeners.remove( listener );
    }

    public void archive( Object callerKey ) {
        // Only the list is copied, not the items, so changes made inside an item are not undone by
        // restore.
        m_archive.put( callerKey, new Vector<T>( m_items ) );
    }

    /** Puts back the items archived under the key; the archive is used up. */
    public void restore( Object callerKey ) {
        // The snapshot is consumed; a second restore under the key, or one without an archive,
        // does nothing.
        Vector<T> archived = m_archive.remove( callerKey );
        if( archived != null ) {
            m_items = archived;
            notifyListeners();
        }
    }

    public void serialize( UserDataInterface udi, byte mode, SharedObjectsInterface soi ) throws Exception {
        if( 1 == mode ) {
            for( int i = 0; i < udi.get_child_count(); i++ ) {
                UserDataInterface child = udi.get_child( i );
                // Only child sections whose name equals the item word exactly, such as PORT, are
                // read; they are appended without notifying listeners.
                if( child.is_section() && m_szItem.equals( child.get_name() ) )
                    m_items.add( readItem( child, soi ) );
            }
        } else {
            // E.g. a CONSTANTS section holding two items writes both as children of the CONSTANTS
            // section under udi.
            UserDataInterface section = udi.get_section_by_path( m_szSection );
            for( T item : m_items )
                item.serialize( section, mode, soi );
        }
    }

    protected T readItem( UserDataInterface child, SharedObjectsInterface soi ) throws Exception {
        T item = newItem();
        item.serialize( child, (byte) 1, soi );
        return item;
    }

    public Object getNextGenerationObject( String szInterface ) {
        // Both names resolve to the owner, so callers asking for the base interface get the
        // writeable store.
        if( szInterface.equals( "NetlistSerializeInterface" ) || szInterface.equals( "NetlistBaseInterface" ) )
            return m_owner;
        return null;
    }
}
