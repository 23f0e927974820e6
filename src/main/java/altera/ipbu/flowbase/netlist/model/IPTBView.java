package altera.ipbu.flowbase.netlist.model;

/**
 * A view that shows a private of a model and follows its changes.
 */
public interface IPTBView extends ModelListener {

    /** Shows the private at the path spec of the model and listens to the model. */
    public void setModelAndWatch( ModelBaseClass model, String privateName );
}
