package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.SOPCBuilderObject;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.plugin.PluginSynchronizer;
import altera.ipbu.flowbase.plugin.PluginUIInterface;
import altera.ipbu.flowbase.plugin.SpecialPluginFrameInterface;

import java.io.File;
import java.util.List;

/**
 * Driver for Flow Manager
 */
public interface FlowManagerInterface extends FlowManagerController {

    /**
     * It's megafunction
     *
     * @return
     */
    public boolean isMegafunction();

    /**
     * Are running as MegaWizard 2.0
     *
     * @return
     */
    public boolean isMegaWizard2();

    /**
     * Is cycloneIII installed
     *
     * @return
     */
    public boolean isCycloneIIIInstalled();

    /**
     * Get installed devices
     *
     * @return
     */
    public List<String> getInstalledDeviceFamilies();

    /**
     * Get uiinterface object constructed when createFrame is called
     *
     * @return
     */
    public FlowManagerUIInterface getFlowManagerUIInterface();

    /**
     * Get flow manager container
     *
     * @return
     */
    public FlowManagerContainerInterface getFlowManagerContainer();

    /**
     * Global State Machine
     *
     * @return
     */
    public StateMachineInterface getStateMachine();

    /**
     * Debug Object
     *
     * @return
     */
    public DebugInterface getDebugObject();

    /**
     * Resource Manager Object
     *
     * @return
     */
    public ApplicationResourceManagerInterface getApplicationResourceManager();

    /**
     * Get plugin synchronizer
     *
     * @return
     */
    public PluginSynchronizer getPluginSynchronizer();

    /**
     * Create Plugin Frame
     *
     * @param uiDoc
     * @return
     */
    public SpecialPluginFrameInterface createPluginFrame( final PluginUIInterface uiDoc )
        throws Exception;

    /**
     * Register *.Execute Thread
     *
     * @param tObj
     * @param bRegister
     */
    public void registerThread( final Thread tObj,
                                final boolean bRegister );

    /**
     * Delete Thread form Array list
     *
     * @param t
     */
    public void unregisterThread( final Thread t );

    /**
     * Due method for certain amount of time
     *
     * @param BaseObj - Regular gu/frame Object
     * @param pMethod - method Name
     */
    public void dueMethod( final Object BaseObj,
                           final String pMethod )
        throws Exception;

    /**
     * Due Method overload for certain amount of time
     *
     * @param BaseObj - Regular gu/frame Object
     * @param pMethod - method Name
     * @param pParam  - method parameters
     */
    public void dueMethod( final Object BaseObj,
                           final String pMethod,
                           final Object[] pParam )
        throws Exception;

    /**
     * Process Due Methods
     *
     * @throws Exception
     */
    public void processDueMethods()
        throws Exception;

    /**
     * Due Event for certain amount of time
     *
     * @param BaseObj - Regular gu/frame Object
     * @param pMethod - method Name
     * @param pEvent  - method parameters
     */
    public void dueEvent( final Object BaseObj,
                          final String pMethod,
                          final Object[] pEvent )
        throws Exception;

    /**
     * Due Event for certain amount of time
     *
     * @param BaseObj - Regular gu/frame Object
     * @param pEvent  - method parameters
     * @throws Exception
     */
    public void dueEvent( final Object BaseObj,
                          final String pEvent )
        throws Exception;

    /**
     * Process Due Methods
     */
    public void processDueEvents();

    /**
     * Execute Method
     *
     * @param megaclassinstance
     * @param methodname
     * @param args
     * @throws Exception
     */
    public void executeMethod( final Object megaclassinstance,
                               final String methodname,
                               final Object[] args )
        throws Exception;

    /**
     * Execute Quartus TCL command
     *
     * @param command
     * @param executefromdir
     * @param output
     * @return
     * @throws Exception
     */
    public int runQuartusTcl( final String command,
                              final File executefromdir,
                              final ProcessListener output )
        throws Exception;

    /**
     * Execute system commnad
     *
     * @param cmd
     * @return
     */
    public int runSystemCommand( final String cmd );

    /**
     * Execute system commnad
     *
     * @param cmd
     * @param executefromdir
     * @param output
     * @return
     * @throws Exception
     */
    public int runSystemCommand( final String cmd,
                                 final File executefromdir,
                                 final ProcessListener output )
        throws Exception;

    /** Non-blocking WAIT **/
    public int runThreadedSystemCommand( final String command,
                                         final File executefromdir,
                                         final ProcessListener p,
                                         final boolean threaded )
        throws Exception;

    /**
     * Dump Runtime parameters
     */
    public void dumpParameters();

    /**
     * Inside of the JBuilder???
     *
     * @return
     */
    public boolean isUnderJBuilder();

    /**
     * Under DSPBuilder ???
     *
     * @return
     */
    public boolean isUnderDSPBuilder();

    /**
     * Get DSPBuilder Dir
     *
     * @return
     */
    public java.lang.String getDSPBuilderDir();

    /**
     * OpenCore Plus ???
     *
     * @return
     */
    public boolean isOpenCorePlus();

    /**
     * Are we under SOPC Builder
     *
     * @return
     */
    public boolean isUnderSOPCBuilder();

    /**
     * Is eperl preloaded
     *
     * @return
     */
    public boolean isEperlLoaded();

    /**
     * Get SOPC Builder data .ptf object
     *
     * @return
     */
    public SOPCBuilderObject getSOPCBuilderObject();

    /**
     * Are we under debug
     *
     * @return
     */
    public boolean isDebugMode();

    /**
     * Are we verbose ???
     *
     * @return
     */
    public boolean isVerboseMode();

    /**
     * Web wizard are we in ???
     *
     * @return
     */
    public boolean isWebWizard();

    /**
     * Are we running from the file manager
     *
     * @return
     */
    public boolean isPtf();

    /**
     * Edit Mode Only
     *
     * @return
     */
    public boolean isEditMode();

    /**
     * Silent mode
     *
     * @return
     */
    public boolean isSilentMode();

    /**
     * Are we in service mode
     *
     * @return
     */
    public boolean isServiceMode();

    /**
     * We hidden are we ???
     *
     * @return
     */
    public boolean isHiddenMode();

    /**
     * Set silent mode
     *
     * @param value
     */
    public void setSilentMode( final boolean value );

    /**
     * Functions return different file path locations
     *
     * @return string
     */
    public String getCoreDirectory();

    /**
     * Like getCoreDirectory, this returns a location as a String path.
     */
    public String getLibDirectory();


    /**
     * A separate location from getLibDirectory, returned as a String path.
     */
    public String getPerlLibDirectory();


    /**
     * Returned as a String path, like the other locations in this group.
     */
    public String getFlowDirectory();


    /**
     * Returns a name rather than a path, though it sits among the path getters.
     */
    public String getCoreName();


    /**
     * This is a separate method from getOutputDirectory, which is the one paired with
     * setOutputDirectory.
     */
    public String getProjectDirectory();


    /**
     * Returned as a String path, like the other locations in this group.
     */
    public String getJavaDirectory();


    /**
     * Returned as a String path, like the other locations in this group.
     */
    public String getDebugDirectory();

    /**
     * Set the directory for outputs
     *
     * @throws Exception
     */
    public void setOutputDirectory( final String dir )
        throws Exception;


    /**
     * Get the outputDir file for our outputs
     *
     * @return CommandFile
     */
    public String getCommandFile();


    /**
     * Get the perl script file for a certain module INCLUDING whole path
     *
     * @return Script File
     */
    public String getScriptFile();


    /**
     * Get Quartus Root Dir
     *
     * @return
     */
    public String getQuartusRootDir();


    /**
     * Get Quartus Bin
     *
     * @return
     */
    public String getQuartusBinDir();


    /**
     * Get Quartus Tool Dir
     *
     * @return
     */
    public String getQuartusToolDir();


    /**
     * Get Perl executable
     *
     * @return
     */
    public String getPerlExe();

    /**
     * Get quartus netlist top design
     *
     * @return
     */
    public String getNetlistTop();


    /**
     * Get hdl type to pass around applications
     *
     * @return
     */
    public String getHdlType();


    /**
     * Get legal hdl type to pass around applications
     *
     * @return
     */
    public String getLegalHdlType();

    /**
     * Get target Directory
     *
     * @return
     */
    public String getOutputDirectory();


    /**
     * Get Version
     *
     * @return
     */
    public String getVersion();

    /**
     * Error reporting functions...
     */
    public void reportError( final String strMessage,
                             final int nExitCode,
                             final boolean bCmdLineApp );

    /**
     * Get a paramaeter from the Manifest file of the plugin library
     *
     * @param key - name parameter from the manifest file
     * @return ? - if not null, then true
     */
    public String getManifestValue( final String key );

    /**
     * Return runtime parameters of CommandLineOptionsPrivateInterface object
     *
     * @return
     */
    public String[] getCommandPrivates();

    /**
     * Kill the last launched process getProc().Destroy...
     */
    public void killProcess();

}
