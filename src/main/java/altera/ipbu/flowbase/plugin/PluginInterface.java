/*
 * Sets up a plug-in with an id and its section of the wizard definition, brings it up with
 * initialize and down with uninitialize, and adds or removes, by id, the plug-ins it notifies.
 */
package altera.ipbu.flowbase.plugin;

import altera.ipbu.flowbase.BaseInterface;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;

/**
 * A plug-in of the flow: created by class name from its section of the wizard definition.
 */
public interface PluginInterface extends BaseInterface, SharedAccessInterface {

    public void setPluginId( String id );

    public String getPluginId();

    /** The plug-in's section of the wizard definition. */
    public void setPluginData( UserDataInterface data );

    public void initialize() throws Exception;

    public void uninitialize() throws Exception;

    /** True for a plug-in with a window, false for a worker. */
    public boolean isUIPlugin();

    /** Adds the plug-in of that id to those notified by this one. */
    public void addListener( String pluginId );

    /**
     * Takes the id of a plug-in that was added with addListener.
     */
    public void removeListener( String pluginId );
}
