/*
 * Wraps a plug-in's window. The plug-in fills the container, and through the frame the window is
 * sized, shown or hidden, or activated and deactivated as a whole.
 */
package altera.ipbu.flowbase.plugin;

import java.awt.Container;
import java.awt.Dimension;

/**
 * The window of a UI plug-in.
 */
public interface PluginFrameInterface {

    /** The container the plug-in puts its controls in. */
    public Container getContainerWindow();

    public void pack();

    public void setResizable( boolean resizable );

    public void setSize( Dimension size );

    public Dimension getSize();

    public void setVisible( boolean visible );

    /** Shows the window. */
    public void activate();

    /** Closes the window; ends the plug-in when it is still active. */
    public void deactivate();
}
