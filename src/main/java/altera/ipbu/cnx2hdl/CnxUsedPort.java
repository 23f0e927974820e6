package altera.ipbu.cnx2hdl;

import java.util.Vector;

/**
 * The ports of the top level the HDL writer writes.
 */
public class CnxUsedPort extends Vector<CnxStructPort>
{
}
