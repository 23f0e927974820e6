package altera.ipbu.flowbase;

import java.awt.Point;

//  Global/Local Constants Collection

public class FlowConstants 
{
  // **************************************************************************
  // Message mode values
  // **************************************************************************
  public static int HELP_MESSAGE = -1;
  /**
   * The message types are compared by value in MessageItem.getPrintableMessage and
   * MessageManager.addMessage, so each must stay distinct. The manager keeps errors first, then
   * warnings, then info, and puts any other value after those three groups, including
   * HELP_MESSAGE.
   */
  public static int ERROR_MESSAGE = 0;
  public static int INFO_MESSAGE = 1;
  public static int WARNING_MESSAGE = 2;

  // **************************************************************************
  // IPTB Program Version Number
  // **************************************************************************
  public static final String IPTB_Version = "1.2.0";
  /**
   * Each property is read once, when the class is initialized. System.getProperty returns null for
   * a key that is not set, so any of these may be null.
   */
  public static final String OS =  System.getProperty("os.name");
  public static final String TEMP_DIR = System.getProperty("java.io.tmpdir");
  public static final String USER_DIR = System.getProperty("user.dir");
  public static final String USER_HOME = System.getProperty("user.home");
  public static final String USER_NAME = System.getProperty("user.name");
  public static final String USER_REGION = System.getProperty("user.region");
  public static final String FILE_SEPARATOR = System.getProperty("file.separator");
  public static final String PATH_SEPARATOR = System.getProperty("path.separator");
  /**
   * This separator is "+" on every platform, unlike PATH_SEPARATOR, which is ';' on Windows and
   * ':' elsewhere.
   */
  public static final String IPTB_PATH_SEPARATOR = "+";

  // **************************************************************************
  // Command line arguments
  // **************************************************************************
  public static final String CMD_FLOWDIR_KEY = "flow_dir";
  public static final String CMD_COREDIR_KEY = "core_dir";
  public static final String CMD_LIBDIR_KEY = "lib_dir";
  public static final String CMD_PERLLIBDIR_KEY = "perl_lib_dir";
  public static final String CMD_WIZARD_KEY = "wizard";
  public static final String CMD_WIZARDFILE_KEY = "wizard_file";
  public static final String CMD_HDLTYPE_KEY = "hdl_type";
  public static final String CMD_NETLISTTOP_KEY = "netlist_top";
  public static final String CMD_ACTIVECORE_KEY = "active_core";
  public static final String CMD_DEBUG_KEY = "debug";
  public static final String CMD_VERBOSE_KEY = "verbose";
  public static final String CMD_PROJECTDIR_KEY = "project_dir";
  public static final String CMD_JBUILDER_KEY = "jbuilder";
  public static final String CMD_JAVADIR_KEY = "java_dir";
  public static final String CMD_SILENT_KEY = "silent";
  public static final String CMD_SERVICE_KEY = "service";
  public static final String CMD_HIDEIPTB_KEY = "hide_iptb";
  public static final String CMD_HIDESPLASH_KEY = "hide_splash";	      
  public static final String CMD_NOLIB_KEY = "no_lib";
  public static final String CMD_QUARTUSROOTDIR_KEY = "quartus_rootdir";
  public static final String CMD_SCRIPTFILE_KEY = "script_file";
  public static final String CMD_COMMANDFILE_KEY = "cmd_file";
  public static final String CMD_NEWVARIATION_KEY = "n";
  public static final String CMD_DSPBUILDER_KEY = "dsp";
  public static final String CMD_DSPBUILDERDIR_KEY = "dsp_builder_dir";
  public static final String CMD_OPENCOREPLUS_KEY = "ocp";
  public static final String CMD_SOPCBUILDER_KEY = "sopc";
  public static final String CMD_PTF_KEY = "ptf";
  public static final String CMD_MEGAFUNCTION_KEY = "megafunction";

  // **************************************************************************
  // Active debug level
  // **************************************************************************
  public static final int DEBUG_NONE = 0;
  public static final int DEBUG_BASIC = 1;
  public static final int DEBUG_INTERMIDATE = 2;
  public static int DEBUG_COMPLETE = 3;
  /**
   * The isDebug methods read this global level. It starts at DEBUG_NONE, so all three return false
   * until something sets it.
   */
  public static int CURRENT_DEBUG_LEVEL = DEBUG_NONE;
  
  /**
   * Check if the debug level is in DEBUG_BASIC range
   * @return true or false
   */
  public static boolean isDebugBasic()
  {
    // The levels nest. Any level above 0 counts as basic, including intermediate and complete. For
    // example, at level 2 basic and intermediate are true and complete is false.
    if(CURRENT_DEBUG_LEVEL > DEBUG_NONE) return true; else return false;
  }

  /**
   * Check if the debug level is in DEBUG_INTERMIDATE range
   * @return true or false
   */
  public static boolean isDebugIntermidate()
  {
    // This is true for any level of 2 or more, so complete also counts as intermediate.
    if(CURRENT_DEBUG_LEVEL > DEBUG_BASIC) return true; else return false;
  }

  /**
   * Check if the debug level is in DEBUG_COMPLETE range
   * @return true or false
   */
  public static boolean isDebugComplete()
  {
    // This is true for any level above 2, so values of 4 or more are treated as complete too.
    if(CURRENT_DEBUG_LEVEL > DEBUG_INTERMIDATE) return true; else return false;
  }

//** Global Constants ********************************************************/

  // version of the file format this program reads and writes
  public static final int CURRENT_FILE_FORMAT_VERSION = 120;
  
  /**
   * Returns true when os.name starts with "windows", ignoring case.
   */
  public static final boolean isWindows()
  {
    // A missing or empty os.name gives false here, not an exception.
    if(OS != null && OS.length() > 0)
    {
      if(OS.toLowerCase().startsWith("windows")) return true;
    }
    return false;
  }
  
  /**
   * Returns true when os.name starts with "mac", ignoring case, as in "Mac OS X".
   */
  public static final boolean isDarwin()
  {
    // A missing or empty os.name gives false.
    if(OS != null && OS.length() > 0)
    {
      if(OS.toLowerCase().startsWith("mac")) return true;
    }
    return false;
  }


  // **************************************************************************
  // Shared objects
  // **************************************************************************
  public static final String FRAMEWORD_DATA = "Framework-Data";
  public static final String STATE_MACHINE = "State-Machine";
  public static final String WIZARD_DATA_OBJECT = "Wizard-Data-Object";
  public static final String PLUGIN_SYNCHRONIZER = "Plugin-Synchronizer";
  
  // The followings defines top level interface for IPTB classes
  // these interface are used in a shared object base class and thus called
  // "Template Interface" (class based)
  public static final String IPTB_PTF = "IPTBSettings";
  public static final String JAR_FILES_PTF = "JarFiles";
  public static final String FLOWMANAGER_INTERFACE = "FlowManagerInterface";
  public static final String FLOWMANAGERUI_INTERFACE = "FlowManagerUIInterface";
  public static final String FLOWMANAGERSPLITTERUI_INTERFACE = "FlowManagerSplitterUIInterface";
  public static final String FLOWMANAGERFRONTEND_INTERFACE = "FlowManagerFrontEndInterface";
  public static final String PLUGINSYNCHRONIZER_INTERFACE = "PluginSynchronizer";
  public static final String SHAREDOBJECTS_INTERFACE = "SharedObjectsInterface";
  public static final String SHAREDACCESS_INTERFACE = "SharedAccessInterface";
  
  // **************************************************************************
  // This defines Netlist interface for Netlist classes
  // **************************************************************************
  public static final String MODELBASE_CLASS = "ModelBaseClass";

  // NetlistBaseInterface is used by frontend build plugins to access/modify information 
  // inside the model need to build. Each PlugObjectModel class needs to specify which interface
  // it is going to use to modify and access the model
  public static final String NETLISTBASE_INTERFACE = "NetlistBaseInterface";
  
  // NetlistInterface is used by frontend build plugins to access information
  // inside the model need to build. Each PlugObjectModel class should use this interface iff
  // it wants to read the information from the model
  public static final String NETLIST_INTERFACE = "NetlistInterface";
  
  // NetlistWriteableInterface is used by frontend build plugins to modify information
  // inside the model need to build. Each PlugObjectModel class should use this interface iff
  // it wants to modify the information inside the model
  public static final String NETLISTWRITEABLE_INTERFACE = "NetlistWriteableInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to access information
  // for any object of port type
  public static final String NETLISTBASEPORT_INTERFACE = "NetlistBasePortInterface";
  
  // This interface is used by plugin frontend classes to access information
  // for any object of port type
  public static final String NETLISTPORT_INTERFACE = "NetlistPortInterface";
  
  // This interface is used by plugin frontend classes to access information
  // for any object of port type and perform write operation on any of the 
  // port object that implements this interface
  public static final String NETLISTWRITEABLEPORT_INTERFACE = "NetlistWriteablePortInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to access information
  // for any object of library type
  public static final String NETLISTBASELIBRARY_INTERFACE = "NetlistBaseLibraryInterface";
  
  // This interface is used by plugin frontend classes to perform write
  // operation on any of the library object that implements this interface
  public static final String NETLISTWRITEABLELIBRARY_INTERFACE = "NetlistWriteableLibraryInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to create any Connection
  // divisible object needs to be connected together and perform some read operation on it
  public static final String NETLISTCONNECTION_INTERFACE = "NetlistConnectionInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to access information
  // for any object of constant type
  public static final String NETLISTBASECONSTANT_INTERFACE = "NetlistBaseConstantInterface";
  
  // This interface is used by plugin frontend classes to create any constant type
  // objects and perform some read operation on it
  public static final String NETLISTCONSTANT_INTERFACE = "NetlistConstantInterface";
  
  // This interface is used by plugin frontend classes to create any constant type
  // objects and perform some read/write operation on it
  public static final String NETLISTWRITEABLECONSTANT_INTERFACE = "NetlistWriteableConstantInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to provide basic access to 
  // any object of file type
  public static final String NETLISTBASEFILE_INTERFACE = "NetlistBaseFileInterface";
  
  // This interface is used by plugin frontend classes to create any HDL type
  // objects and perform some read operation on it
  public static final String NETLISTFILE_INTERFACE = "NetlistFileInterface";
  
  // This interface is used by plugin frontend classes to create any HDL type
  // objects and perform some read/write operation on it
  public static final String NETLISTWRITEABLEFILE_INTERFACE = "NetlistWriteableFileInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to provide basic access to 
  // any object of private type
  public static final String NETLISTBASEPRIVATE_INTERFACE = "NetlistBasePrivateInterface";
  
  // This interface is used by plugin frontend classes to create any private type
  // objects and perform some read operation on it
  public static final String NETLISTPRIVATE_INTERFACE = "NetlistPrivateInterface";
  
  // This interface is used by plugin frontend classes to create any private
  // objects and perform some read/write operation on it
  public static final String NETLISTWRITEABLEPRIVATE_INTERFACE = "NetlistWriteablePrivateInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to create any private
  // objects and perform some read/write operation on it at top level for the
  // netlist (GlobalPrivate)
  public static final String NETLISTGLOBALPRIVATE_INTERFACE = "NetlistGlobalPrivateInterface";
  
  // **************************************************************************
  
  // This interface is used by plugin frontend classes to access serialize 
  // inside a port/wire/parameter/portbus/instance etc.
  public static final String NETLISTSERIALIZE_INTERFACE = "NetlistSerializeInterface";
  
  // **************************************************************************
  // Template EXTRA_ARGUMENTS interface for all flowplugin layers
  // **************************************************************************
  public static final String PLUGININITIATOR_INTERFACE = "PluginInitiator";
  public static final String PLUGIN_INTERFACE = "PluginInterface";
  public static final String PLUGINUI_INTERFACE = "PluginUIInterface";
  public static final String PLUGINWORKER_INTERFACE = "PluginWorkerInterface";
  public static final String REGISTRY_INTERFACE = "RegistryInterface";
  public static final String OBJECTLISTENER_INTERFACE = "ObjectListenerInterface";
  
  // **************************************************************************
  // Template CORE_ARGUMENTS
  // **************************************************************************
  public static final String FLOWMANAGERCONTAINER_INTERFACE = "FlowManagerContainerInterface";
  public static final String DEBUG_INTERFACE = "DebugInterface";
  public static final String BASE_INTERFACE = "BaseInterface";
  public static final String APPLICATIONRESOURCMANAGER_INTERFACE = "ApplicationResourceManagerInterface";
  // **************************************************************************
  // Interface for IPTB data
  // **************************************************************************  
  public static final String USERDATA_INTERFACE_PTF = "UserDataInterfacePTF";
  public static final String USERDATA_INTERFACE_LEGACYXML = "UserDataInterfaceLegacyXML";
  
  public static final String USERDATA_INTERFACE = "UserDataInterface";
  public static final String RUNTIMESTORAGE_INTERFACE = "RuntimeStorageInterface";
  public static final String RUNTIMESTORAGEEXTENSION_INTERFACE = "RuntimeStorageExtensionInterface";
  public static final String STATEMACHINE_INTERFACE = "StateMachineInterface";
  public static final String TASKPANEL_INTERFACE = "TaskPanelInterface";
  public static final String PLUGINFRAME_INTERFACE = "PluginFrameInterface";
  public static final String SPECIALPLUGINFRAME_INTERFACE = "SpecialPluginFrameInterface";
  public static final String PLUGINSPECIAL_INTERFACE = "PluginSpecialInterface";
  public static final String BUTTONPANEL_INTERFACE = "ButtonPanelInterface";
  public static final String UICOMPONENT_INTERFACE = "UIComponentInterface";
  public static final String THREAD_MAP = "FlowManagerThreadMap";
  
  // **************************************************************************
  // Interface for Wizard Shared Objects
  // **************************************************************************  
  public static final String SUMMARYPAGE_INTERFACE = "SummaryPageInterface";
  public static final String WEBSUBMITPAGE_INTERFACE = "WebSubmitPageInterface";
  public static final String WIZARDPANEL_INTERFACE = "WizardPanelInterface";
  public static final String GUINEVERE_GUISECTION = "UDI Pointer of WIZARD_UIs";
  
  // **************************************************************************
  // Flowmanager default settings of images and locations
  // **************************************************************************  
  public static final String DEFAULT_TASKNORMALICON_FILENAME = "altera/ipbu/flowmanager/resources/ipbox.gif";
  public static final String DEFAULT_SYMBOLIMAGE_FILENAME = "altera/ipbu/flowmanager/resources/symbol.gif";
  public static final String DEFAULT_PLUGINICON_FILENAME = "altera/ipbu/flowmanager/resources/plugin.gif";
  public static final String DEFAULT_MANAGERICON_FILENAME = "altera/ipbu/flowmanager/resources/megawiz.gif";
  public static final String DEFAULT_MW2ICON_FILENAME = "altera/ipbu/flowmanager/resources/mwizc.gif";
  public static final String DEFAULT_MANAGER_TITLE = "IP Toolbench :";
  /**
   * final fixes only the reference. Point keeps public, writable x and y fields, so a change made
   * through this shared object is seen by every user of the default.
   */
  public static final Point DEFAULT_MANAGER_LOCATION = new Point(0,0);
  public static final String DEFAULT_IMAGE_SIZE = "77:73";
  
  // **************************************************************************
  // Report window static name
  // **************************************************************************  
  public static final String REPORT_WINDOW = "Report_Window";
  
  // **************************************************************************
  // Return codes
  // *************************************************************************
  public static final int ABNORMAL_CODE = -1;
  public static final int CANCEL_CODE = 2;
  public static final int NORMAL_CODE = 4;
  public static final int PRE_LOAD_CANCEL_CODE = 0;

  /**
   * Terminate the program
   */
  public static void terminate(int exitCode)
  {
    // Only ABNORMAL_CODE writes a line to stderr first. The exit status is the same on both paths.
    if(exitCode == ABNORMAL_CODE)
    {
      System.err.println("MSG FC-1: Abnormal Program termination!");
      System.exit(exitCode);
    }
    // System.exit does not return, so this line runs only for codes other than ABNORMAL_CODE.
    System.exit(exitCode);
  }

}
