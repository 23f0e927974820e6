/*
 * Receives the model whose values changed, each time they change.
 */
package altera.ipbu.flowbase.netlist.model;

/**
 * Told when a model's values change.
 */
public interface ModelListener {

    public void modelUpdated( ModelBaseClass model );
}
