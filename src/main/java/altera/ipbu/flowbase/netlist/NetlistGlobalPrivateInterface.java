package altera.ipbu.flowbase.netlist;

/**
 * The privates of the whole flow: the global ones, and a namespace for each plug-in and the
 * model.
 */
public interface NetlistGlobalPrivateInterface extends NetlistPrivateInterface {

    /** The privates of that namespace; an empty one is created when there is none yet. */
    public NetlistPrivateInterface getPluginPrivateSection( String namespace );

    /** Registers the privates of a namespace. */
    public void addPluginPrivates( String namespace, NetlistBasePrivateInterface privates );
}
