/*
 * Holds one instantiated module for CnxDecoder: its name, parameters, declared ports and
 * connections, each in the order added, which is the order they are written. The decoder reads
 * these package-private fields directly.
 */
package altera.ipbu.cnx2hdl;

import java.util.Vector;

/**
 * A module the top level instantiates, with its parameters, its ports and their connections.
 */
public class CnxModule
{
    String m_szName;
    Vector<CnxStructConst> m_constants = new Vector<CnxStructConst>();
    Vector<CnxStructPort> m_ports = new Vector<CnxStructPort>();
    // each connection: the module's port, the port or signal it connects to, Boolean inverted
    Vector<Object[]> m_connections = new Vector<Object[]>();

    /**
     * The parameter string is not used by this writer, nor the language: the decoder writes the
     * module in the language of its output.
     */
    public CnxModule(String szParam, String szModuleName, String szHdl)
    {
        m_szName = szModuleName;
    }

    public void addConstant(CnxStructConst constant)
    {
        m_constants.addElement(constant);
    }

    public void addPort(String szParam, CnxStructPort port)
    {
        m_ports.addElement(port);
    }

    public void addConnection(CnxStructPort port, CnxStructPort to, String szInverted)
    {
        // Inversion is true only for the exact string TRUE; FALSE, lowercase true and null all
        // give false.
        m_connections.addElement(new Object[] { port, to, Boolean.valueOf(JStaticMethods._TRUE.equals(szInverted)) });
    }
}
