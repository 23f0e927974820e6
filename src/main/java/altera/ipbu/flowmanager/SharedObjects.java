/*
 * Bundles the services that one flow run shares, and hands itself to every object it creates, so
 * plug-ins and models reach the flow manager, plug-in manager, resources, report, database and
 * constants through one instance. The model and wizard data are not held here; they are looked up
 * through the flow manager's state machine on every call, so they follow whatever that state
 * machine has loaded. createObject resolves a manifest key to a class name, builds the object with
 * its no-argument constructor and gives it this instance when it accepts one.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.ApplicationResourceManagerInterface;
import altera.ipbu.flowbase.flowmanager.DebugInterface;
import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;
import altera.ipbu.flowbase.flowmanager.FlowManagerUIInterface;
import altera.ipbu.flowbase.flowmanager.RegistryInterface;
import altera.ipbu.flowbase.flowmanager.RuntimeStorageInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.plugin.PluginFrameInterface;
import altera.ipbu.flowbase.plugin.PluginUIInterface;

import java.io.File;

/**
 * The objects of a running flow, handed to every plug-in, model and data object.
 */
public class SharedObjects implements SharedObjectsInterface {

    private final FlowManager m_flowManager;
    /**
     * Built with this instance while field initializers run, which is before the constructor
     * assigns m_flowManager, so getFlowManager still returns null during the plug-in manager's own
     * construction.
     */
    private final PluginManager m_pluginManager = new PluginManager( this );
    private final ResourceManager m_resources = new ResourceManager();
    private final DebugObject m_report = new DebugObject();
    private final DATABASE m_database = new DATABASE();
    private final FlowConstants m_constants = new FlowConstants();

    public SharedObjects( FlowManager flowManager ) {
        m_flowManager = flowManager;
    }

    public FlowManagerInterface getFlowManager()                { return m_flowManager; }
    /**
     * The UI, runtime storage and global settings are not provided; callers of these getters get
     * null.
     */
    public FlowManagerUIInterface getFlowManagerUI()            { return null; }
    public PluginManager getPluginManager()                     { return m_pluginManager; }
    public RuntimeStorageInterface getRuntimeStorage()          { return null; }
    public RegistryInterface getGlobalSettings()                { return null; }
    public ApplicationResourceManagerInterface getAppResource() { return m_resources; }
    /**
     * Both getModel and getWizardData read the state machine's fields, so they stay null until it
     * has loaded or been given the wizard data.
     */
    public ModelBaseClass getModel()                            { return m_flowManager.getStateMachine().getModel(); }
    public DebugInterface getReport()                           { return m_report; }
    public DATABASE getDATABASE()                               { return m_database; }
    public FlowConstants getFlowConstants()                     { return m_constants; }
    public UserDataInterface getWizardData()                    { return m_flowManager.getStateMachine().getWizardDataObject(); }

    public NetlistInterface getNetlist() {
        // Asks the model for its NetlistInterface view; null when no model is loaded yet.
        return getModel() == null ? null : (NetlistInterface) getModel().getNextGenerationObject( "NetlistInterface" );
    }

    public Object createObject( String keyOrClassName ) throws Exception {
        // A manifest entry for the key wins; when there is none, the argument itself is taken as
        // the class name, e.g. createObject("x.Y") with no manifest entry loads class x.Y.
        String className = m_flowManager.getManifestValue( keyOrClassName );
        // Loaded through the launcher's loader when present, so classes from loaded jars are
        // found; the class needs an accessible no-argument constructor or this throws.
        Object obj = m_resources.getApplicationClassLoader()
            .loadClass( className != null ? className : keyOrClassName ).getDeclaredConstructor().newInstance();
        // Objects that take shared objects are wired to this run before they are returned, so the
        // caller receives them ready to use it.
        if( obj instanceof SharedAccessInterface )
            ( (SharedAccessInterface) obj ).setSharedObjects( this );
        return obj;
    }

    public PluginFrameInterface createFrame( PluginUIInterface plugin ) throws Exception {
        return m_flowManager.createFrame( plugin, false );
    }

    /** No native libraries ship with the program, so none can be linked. */
    public int linkJNI( ClassLoader loader, String className ) {
        return -1;
    }

    public String getProjectFilePath( String name ) {
        // Only the path string is built by joining the name onto the project directory; nothing is
        // checked on disk.
        return new File( m_flowManager.getProjectDirectory(), name ).getPath();
    }

    public String getCoreFilePath( String name ) {
        // Same as the project path, but under the core directory.
        return new File( m_flowManager.getCoreDirectory(), name ).getPath();
    }
}
