/*
 * Receives the plug-in, a notification id and an object, and reports whether it is active.
 */
package altera.ipbu.flowbase.plugin;

/**
 * Receives the notifications of the plug-ins it listens to.
 */
public interface PluginListener {

    public void pluginNotification( PluginInterface plugin, int id, Object object );

    public boolean isActiveListener();
}
