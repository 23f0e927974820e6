/*
 * Stores the PRIVATES section: the global privates themselves through WriteablePrivates, plus one
 * namespace per plug-in or model. A namespace is either created on demand as a plain writeable
 * store or registered by the object that owns it, in which case that object serializes it. Reading
 * fills both kinds from NAMESPACE sections, and writing emits each namespace once, preferring the
 * registered object.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistGlobalPrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistPrivateInterfaceWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "PRIVATES" section: global privates ("PRIVATE name") and a namespace ("NAMESPACE id") for
 * the model and for each plug-in.
 */
public class GlobalPrivates extends WriteablePrivates implements NetlistGlobalPrivateInterface {

    /**
     * Insertion order is kept, so namespaces are written in the order they were first asked for or
     * registered.
     */
    private final Map<String, NetlistPrivateInterface> m_namespaces = new LinkedHashMap<String, NetlistPrivateInterface>();
    /** Namespaces that another object reads and writes, such as the model's own. */
    private final Map<String, NetlistBasePrivateInterface> m_registered = new LinkedHashMap<String, NetlistBasePrivateInterface>();

    public GlobalPrivates() {
        super( new Items( "PRIVATES", "" ) );
    }

    public NetlistPrivateInterface getPluginPrivateSection( String szNamespace ) {
        NetlistPrivateInterface namespace = m_namespaces.get( szNamespace );
        if( namespace == null ) {
            namespace = new WriteablePrivates( szNamespace );
            m_namespaces.put( szNamespace, namespace );
        }
        return namespace;
    }

    public void addPluginPrivates( String szNamespace, NetlistBasePrivateInterface privates ) {
        m_registered.put( szNamespace, privates );
        // A registration replaces any namespace made earlier under the id; a store without the
        // full private interface is wrapped so getPluginPrivateSection can still return it.
        m_namespaces.put( szNamespace, privates instanceof NetlistPrivateInterface ?
            (NetlistPrivateInterface) privates : new NetlistPrivateInterfaceWrapper( privates ) );
    }

    /** Reads from the PRIVATES section itself; writes a PRIVATES section under the given node. */
    public void serialize( UserDataInterface udi, byte mode, SharedObjectsInterface soi ) throws Exception {
        if( 1 == mode ) {
            // The global privates are read from the same section before its NAMESPACE children.
            super.serialize( udi, mode, soi );
            for( int i = 0; i < udi.get_child_count(); i++ ) {
                UserDataInterface child = udi.get_child( i );
                // Registered ids are skipped here because the loop below hands each registered
                // object its NAMESPACE section by path.
                if( child.is_section() && "NAMESPACE".equals( child.get_name() ) && !m_registered.containsKey( child.get_data() ) )
                    getPluginPrivateSection( child.get_data() ).serialize( child, mode, soi );
            }
            for( Map.Entry<String, NetlistBasePrivateInterface> entry : m_registered.entrySet() )
                entry.getValue().serialize( udi.get_section_by_path( "NAMESPACE " + entry.getKey() ), mode, soi );
        } else {
            super.serialize( udi, mode, soi );
            // Namespaces are written into the PRIVATES section under udi, beside the global
            // privates.
            UserDataInterface section = udi.get_section_by_path( "PRIVATES" );
            for( Map.Entry<String, NetlistPrivateInterface> entry : m_namespaces.entrySet() ) {
                // Each id is written once: the registered owner writes in place of the stored
                // wrapper.
                NetlistBasePrivateInterface registered = m_registered.get( entry.getKey() );
                ( registered != null ? registered : entry.getValue() ).serialize( section, mode, soi );
            }
        }
    }
}
