/*
 * Receives the section that changed on each netlist change, and says through isActiveListener
 * whether it is active.
 */
package altera.ipbu.flowbase.netlist;

/**
 * Told when a netlist section changes.
 */
public interface NetlistListener {

    public void netlistNotification( NetlistBaseInterface source );

    public boolean isActiveListener();
}
