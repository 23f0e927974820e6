/*
 * Gives every plug-in, model and data object of a running flow one place to reach the flow manager
 * and its interface, the plug-in manager, storage, settings, the model, the netlist, the report
 * and the look data. It also creates objects, frames and native links, and builds file paths.
 * createObject passes these same shared objects on to any new object that implements
 * SharedAccessInterface, so objects it creates reach the same set.
 */
package altera.ipbu.flowbase;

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
import altera.ipbu.flowbase.plugin.PluginSynchronizer;
import altera.ipbu.flowbase.plugin.PluginUIInterface;

/**
 * The objects every plug-in, model and data object of a running flow shares.
 */
public interface SharedObjectsInterface {

    public FlowManagerInterface getFlowManager();

    public FlowManagerUIInterface getFlowManagerUI();

    public PluginSynchronizer getPluginManager();

    public RuntimeStorageInterface getRuntimeStorage();

    public RegistryInterface getGlobalSettings();

    public ApplicationResourceManagerInterface getAppResource();

    /**
     * The flow's model, typed as ModelBaseClass, the type the DDR pages bind their controls to.
     */
    public ModelBaseClass getModel();

    public NetlistInterface getNetlist();

    public DebugInterface getReport();

    /**
     * DATABASE's fields are static, so the returned instance gives the same fonts and colours as
     * the class itself.
     */
    public DATABASE getDATABASE();

    public FlowConstants getFlowConstants();

    public UserDataInterface getWizardData();

    /**
     * Creates an object by a manifest key naming its class, or else by its class name, and hands
     * it the shared objects when it is a SharedAccessInterface.
     */
    public Object createObject( String keyOrClassName ) throws Exception;

    /**
     * Makes a frame for the given plug-in's interface; it may throw when that fails.
     */
    public PluginFrameInterface createFrame( PluginUIInterface plugin ) throws Exception;

    /**
     * Loads a native library for the given class; a negative result means it could not be loaded.
     */
    public int linkJNI( ClassLoader loader, String className ) throws Exception;

    /** The project directory joined with the given name. */
    public String getProjectFilePath( String name );

    /** The core directory joined with the given name. */
    public String getCoreFilePath( String name );
}
