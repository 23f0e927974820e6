/*
 * Shows a UI plug-in in a Swing window. The frame registers itself with the global keyboard focus
 * manager when built and removes itself in dispose, and its deactivate passes between the plug-in
 * and the PluginManager so that the plug-in's own ending reaches pluginEnded.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.plugin.PluginUIInterface;
import altera.ipbu.flowbase.plugin.SpecialPluginFrameInterface;

import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The window of a UI plug-in. Closing it cancels the wizard; when the plug-in ends (Finish) and
 * no other UI plug-in is active, the generation runs. Keys pressed in it go to the plug-in.
 */
public class PluginFrame extends JFrame implements SpecialPluginFrameInterface, KeyEventDispatcher {

    private final PluginUIInterface m_plugin;
    private final PluginManager m_manager;

    public PluginFrame( PluginUIInterface plugin, PluginManager manager ) {
        m_plugin = plugin;
        m_manager = manager;
        final FlowManager flowManager = manager.getFlowManager();
        setTitle( flowManager.getStateMachine().getMegawizardTitle() );
        // Swing must not hide or dispose the window itself; closing goes only through terminate
        // with the cancel code.
        setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                flowManager.terminate( FlowConstants.CANCEL_CODE );
            }
        } );
        // The dispatcher sees keys for every window of the program, so the frame stays registered
        // and referenced until dispose runs.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher( this );
    }

    public boolean dispatchKeyEvent( KeyEvent e ) {
        if( e.getID() == KeyEvent.KEY_PRESSED && isActive() )
            m_plugin.handleKeyEvent( e );
        // Returning false lets the event go on to the focused component as usual.
        return false;
    }

    public void dispose() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher( this );
        super.dispose();
    }

    /** The content pane, three parents below the frame. */
    public Container getContainerWindow() {
        return getContentPane();
    }

    public void activate() {
        setVisible( true );
    }

    /**
     * Hides the window. Called by the user's Finish while the plug-in is active, it ends the
     * plug-in, which calls this again; the last UI plug-in to end starts the generation.
     */
    public void deactivate() {
        setVisible( false );
        // The plug-in must no longer report active when it calls back, otherwise the two calls
        // would keep calling each other.
        if( m_plugin.isActive() )
            m_plugin.deactivate();
        else
            m_manager.pluginEnded();
    }
}
