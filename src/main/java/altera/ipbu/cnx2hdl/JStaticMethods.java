/*
 * Holds the string that inversion flags are compared with, exactly, and the shared line separator.
 */
package altera.ipbu.cnx2hdl;

import altera.ipbu.flowbase.StaticValues;

/**
 * Constants of the HDL writer: the values of its inversion flags and the line separator.
 */
public class JStaticMethods
{
    public static final String _TRUE  = "TRUE";
    public static final String _FALSE = "FALSE";
    public static final String NL     = StaticValues.NL;
}
