/*
 * Lets listeners follow changes to a netlist section, and lets each caller keep a snapshot under
 * its own key and later roll back to it.
 */
package altera.ipbu.flowbase.netlist;

/**
 * A section of the netlist: it has listeners, and keeps a snapshot of itself for each caller
 * that archives it, to be restored by that caller.
 */
public interface NetlistBaseInterface extends NetlistSerializeInterface {

    public void addListener( NetlistListener listener );

    public void removeListener( NetlistListener listener );

    public void archive( Object callerKey );

    public void restore( Object callerKey );
}
