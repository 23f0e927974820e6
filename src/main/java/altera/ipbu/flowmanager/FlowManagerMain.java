/*
 * Starts the wizard: the constructor builds the FlowManager, loads the state machine's wizard file
 * and has the shared PluginManager create plug-ins from the loaded data. Outside service mode the
 * due methods run at once. In service mode the host drives the rest through the public methods,
 * which act on the flow manager's frames or its plug-in manager.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.plugin.PluginFrameInterface;

import java.awt.Frame;

/**
 * The program's start, loaded by the launcher: it builds the flow manager, reads the wizard and
 * its model, makes the plug-ins and shows the windows of those to activate at startup. A host
 * that embeds it (service mode) gets windows only when it calls activate.
 */
public class FlowManagerMain {

    private final FlowManager m_flowManager;

    private FlowManagerMain( String[] args, Object vendorData ) throws Exception {
        m_flowManager = new FlowManager( args, vendorData );
        StateMachine stateMachine = (StateMachine) m_flowManager.getStateMachine();
        String wizardFile = m_flowManager.getArgument( FlowConstants.CMD_WIZARDFILE_KEY );
        if( wizardFile != null )
            stateMachine.setWizardFile( wizardFile );
        // Loading must come before createPlugins, which reads the wizard data object the load
        // fills; without the argument the state machine keeps its own wizard file.
        stateMachine.load();
        PluginManager plugins = m_flowManager.getSharedObjects().getPluginManager();
        plugins.createPlugins( stateMachine.getWizardDataObject() );
        if( !m_flowManager.isServiceMode() ) {
            m_flowManager.processDueMethods();
            // With no UI plug-in left active after the due methods, nobody can press Finish, so
            // generation and termination run here.
            if( !plugins.isAnyPluginActive() )
                plugins.finish();
        }
    }

    public static FlowManagerMain iptb_main( String[] args, Object vendorData ) throws Exception {
        return new FlowManagerMain( args, vendorData );
    }

    /**
     * Every frame must be a java.awt.Frame, such as PluginFrame, for the cast to hold.
     */
    private void setState( int state ) {
        for( PluginFrameInterface frame : m_flowManager.getFrames() )
            ( (Frame) frame ).setExtendedState( state );
    }

    /** Activates the plug-ins due at startup (a host's first call shows the windows), then brings them to the front. */
    public void activate() throws Exception {
        m_flowManager.processDueMethods();
        for( PluginFrameInterface frame : m_flowManager.getFrames() )
            ( (Frame) frame ).toFront();
    }

    public void deactivate() {
        for( PluginFrameInterface frame : m_flowManager.getFrames() )
            frame.setVisible( false );
    }

    public void minimize() { setState( Frame.ICONIFIED ); }
    public void restore()  { setState( Frame.NORMAL ); }
    public void close()    { m_flowManager.terminate( FlowConstants.CANCEL_CODE ); }

    /** "generate" does what Finish does, without a window: it generates and ends the plug-ins. */
    public void runService( String name ) throws Exception {
        if( !"generate".equals( name ) )
            throw new IllegalArgumentException( "Unknown service " + name );
        m_flowManager.getSharedObjects().getPluginManager().generate();
        // Terminate is reached only after a successful generate; a failure propagates to the host
        // and terminate is not called.
        m_flowManager.terminate( FlowConstants.NORMAL_CODE );
    }
}
