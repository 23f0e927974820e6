/*
 * A model that, after reading, swaps its netlist for one whose port and constant sections are the
 * model's own base stores, so a plug-in writing ports or constants changes what the model saves.
 * Privates and libraries still come from the netlist as read.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistConstantInterface;
import altera.ipbu.flowbase.netlist.NetlistInterface;
import altera.ipbu.flowbase.netlist.NetlistPortInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

/**
 * The model of a core whose privates, ports and constants live in its wizard definition and are
 * edited by its plug-ins: the netlist's port and constant sections are the model's own writeable
 * stores, so what a plug-in writes there is what the model and the generators read and save.
 */
public class LegacyModelClass extends ModelBaseClass {

    public void serialize( UserDataInterface udi, byte direction, SharedObjectsInterface sobi ) throws Exception {
        super.serialize( udi, direction, sobi );
        // Only reading (mode 1) replaces the netlist; writing leaves it untouched.
        if( 1 == direction )
            m_netlist = new LegacyNetlist( m_netlist );
    }

    /** The netlist just read, with the model's stores as its port and constant sections. */
    private class LegacyNetlist extends ModelNetlistInterfaceObject {

        LegacyNetlist( NetlistInterface netlist ) {
            super( null );
            m_namespaces = netlist.getPrivateSection();
            m_libraries = netlist.getLibrarySection();
            // The casts need the base stores to implement the full port and constant interfaces;
            // otherwise this throws ClassCastException during reading.
            m_ports = (NetlistPortInterface) m_baseModelPorts;
            m_constants = (NetlistConstantInterface) m_baseModelConstants;
        }
    }
}
