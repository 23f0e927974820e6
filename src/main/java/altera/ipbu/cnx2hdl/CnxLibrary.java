package altera.ipbu.cnx2hdl;

import java.util.Vector;

/**
 * The VHDL libraries of the top level: one vector a library, its name first, then its packages
 * (see NetlistLibrary.toVector).
 */
public class CnxLibrary extends Vector<Vector>
{
}
