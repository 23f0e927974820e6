/*
 * Holds the top level's ports as "PORT" entries of a "PORTS" section and offers edits on them.
 * Ports are not changed in place: a width or connection edit looks the port up by name, builds a
 * new NetlistPort copying every other field, and puts that back, so each edit passes through the
 * NetlistPort constructor's checks. As with the file list, one Items instance is shared by the
 * read wrapper and the outer class, which the Items knows as its owner.
 */
package altera.ipbu.flowmanager.netlist;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.netlist.NetlistBasePortInterface;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.legacy.NetlistPortInterfaceWrapper;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePortInterface;

/**
 * The ports of the top level: "PORT name" sections in "PORTS".
 */
public class WriteablePorts extends NetlistPortInterfaceWrapper implements NetlistWriteablePortInterface {

    private final Items m_items;

    public WriteablePorts() {
        this( new Items() );
    }

    private WriteablePorts( Items items ) {
        super( items );
        m_items = items;
        items.setOwner( this );
    }

    public void addPort( String szName, int nDirection, int nWidth, String szConnectTo )
        throws NetlistInvalidWidthException, NetlistInvalidTypeException {
        m_items.put( new NetlistPort( szName, nDirection, nWidth, szConnectTo ) );
    }

    public void addPort( String szName, int nDirection, int nHighWidth, int nLowWidth, String szConnectTo )
        throws NetlistInvalidWidthException, NetlistInvalidTypeException {
        // Fills the fields this overload doesn't take: no SOPC name, NetlistPort.NODEFVAL as the
        // default value, not inverted, and no description.
        m_items.put( new NetlistPort( szName, null, nDirection, nHighWidth, nLowWidth, NetlistPort.NODEFVAL, false, szConnectTo, null ) );
    }

    public void modifyPortWidth( String szName, int nHighWidth, int nLowWidth )
        throws EntryNotFoundException, NetlistInvalidWidthException {
        // A missing name ends the call with EntryNotFoundException before anything is built; a
        // width the constructor refuses throws NetlistInvalidWidthException before put, so the
        // stored port stays as it was.
        NetlistPort port = m_items.get( szName );
        try {
            m_items.put( new NetlistPort( port.getName(), port.getSOPCName(), port.getType(), nHighWidth, nLowWidth,
                port.getDefaultValue(), port.isInverted(), port.getConnectPortName(), port.getDescription() ) );
        } catch( NetlistInvalidTypeException e ) {
            // the direction comes from a valid port
        }
    }

    public void addConnection( String szName, String szConnectTo ) throws EntryNotFoundException {
        NetlistPort port = m_items.get( szName );
        try {
            // Every exception of the rebuild is dropped, so a port whose copied values the
            // constructor refuses keeps its old connection.
            m_items.put( new NetlistPort( port.getName(), port.getSOPCName(), port.getType(), port.getHighWidth(),
                port.getLowWidth(), port.getDefaultValue(), port.isInverted(), szConnectTo, port.getDescription() ) );
        } catch( Exception e ) {
            // the widths and direction come from a valid port
        }
    }

    public void removePort( String szName ) {
        m_items.remove( szName );
    }

    public void removeAllPorts() {
        m_items.removeAll();
    }

    private static class Items extends NetlistSection<NetlistPort> implements NetlistBasePortInterface {

        Items() {
            super( "PORTS", "PORT" );
        }

        protected String getName( NetlistPort item ) {
            return item.getName();
        }

        protected NetlistPort newItem() {
            return new NetlistPort();
        }

        /**
         * Goes through find rather than get and declares no EntryNotFoundException, unlike the
         * getters of the file and private sections.
         */
        public NetlistPort getPort( String szName ) {
            return find( szName );
        }

        public NetlistPort[] getPorts() {
            return m_items.toArray( new NetlistPort[0] );
        }
    }
}
