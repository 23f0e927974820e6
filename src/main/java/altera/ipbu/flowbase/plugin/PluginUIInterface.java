/*
 * Adds the life of a window to a plug-in: activate, deactivate and refresh, plus handling of key
 * events.
 */
package altera.ipbu.flowbase.plugin;

import java.awt.event.KeyEvent;

/**
 * A plug-in with a window.
 */
public interface PluginUIInterface extends PluginInterface {

    public void activate();

    public void deactivate();

    public boolean isActive();

    public void refresh();

    public void handleKeyEvent( KeyEvent event );
}
