/*
 * Holds a constant as given; CnxDecoder reads the package fields directly and parses vector values
 * itself.
 */
package altera.ipbu.cnx2hdl;

/**
 * A constant of the HDL writer: a parameter of an instantiated module or a constant of the top
 * level. The type is "NUMERIC" or "STRING". A vector value has the form
 * ":radix:width:digits:vhdl type", e.g. ":H:12:ABC:V" (see NetlistConstant.getCnxValue).
 */
public class CnxStructConst
{
    String m_szName;
    String m_szType;
    String m_szValue;

    public CnxStructConst(String szName, String szType, String szValue)
    {
        m_szName  = szName;
        m_szType  = szType;
        m_szValue = szValue;
    }
}
