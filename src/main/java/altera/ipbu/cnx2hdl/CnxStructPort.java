/*
 * Holds a port's or signal's description as strings, which are parsed to ints each time the range
 * is asked for. CnxDecoder reads the fields directly and renames signals through setPortName.
 */
package altera.ipbu.cnx2hdl;

/**
 * A port or signal of the HDL writer. The width is the bit count, "0" for a single bit; a vector
 * spans width - 1 down to the low width. The type is INPUT, OUTPUT or BIDIR, the default value
 * "0", "1" or "" for none.
 */
public class CnxStructPort
{
    String m_szName;
    String m_szWidth;
    String m_szLowWidth;
    String m_szType;
    String m_szDefault;

    /**
     * The second and third arguments are not used by this writer; callers pass "0".
     */
    public CnxStructPort(String szName, String szUnused1, String szUnused2, String szWidth,
                         String szLowWidth, String szType, String szDefault)
    {
        m_szName     = szName;
        m_szWidth    = szWidth;
        m_szLowWidth = szLowWidth;
        m_szType     = szType;
        m_szDefault  = szDefault;
    }

    public CnxStructPort(CnxStructPort port)
    {
        // Copies every field, and addSignal then replaces the name.
        this(port.m_szName, "0", "0", port.m_szWidth, port.m_szLowWidth, port.m_szType, port.m_szDefault);
    }

    public void setPortName(String szName)
    {
        m_szName = szName;
    }

    boolean isVector()
    {
        // Any positive width is a vector, so width 1 gives a one-bit range 0..0. A non-numeric
        // width throws NumberFormatException.
        return Integer.parseInt(m_szWidth) > 0;
    }

    int getHigh()
    {
        // Width 8 with low 2 gives high 7 and low 2. A scalar reports 0 for both, which addSignal
        // turns into a single bit.
        return isVector() ? Integer.parseInt(m_szWidth) - 1 : 0;
    }

    int getLow()
    {
        return isVector() ? Integer.parseInt(m_szLowWidth) : 0;
    }
}
