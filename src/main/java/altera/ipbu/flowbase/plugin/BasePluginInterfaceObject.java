package altera.ipbu.flowbase.plugin;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.flowmanager.ApplicationResourceManagerInterface;
import altera.ipbu.flowbase.flowmanager.DebugInterface;
import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;
import altera.ipbu.flowbase.flowmanager.FlowManagerUIInterface;
import altera.ipbu.flowbase.flowmanager.RegistryInterface;
import altera.ipbu.flowbase.flowmanager.RuntimeStorageInterface;
import altera.ipbu.flowbase.flowmanager.StateMachineInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;
import altera.ipbu.flowbase.netlist.NetlistBaseInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseLibraryInterface;
import altera.ipbu.flowbase.netlist.NetlistConstantInterface;
import altera.ipbu.flowbase.netlist.NetlistFileInterface;
import altera.ipbu.flowbase.netlist.NetlistGlobalPrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistInterface;
import altera.ipbu.flowbase.netlist.NetlistListener;
import altera.ipbu.flowbase.netlist.NetlistPortInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableConstantInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePortInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;

import java.util.Vector;

/** Base Class For All Plugins
 */
public abstract class BasePluginInterfaceObject implements PluginInterface, SharedAccessInterface, PluginListener, NetlistListener, ModelListener {
    
    private UserDataInterfaceExtension  m_data         = null;
    private String               m_szPluginId      = null;
    /**
     * Must be set through setSharedObjects before any accessor below is used, since every accessor
     * dereferences it.
     */
    private SharedObjectsInterface            OBJBASE;
    /**
     * Holds plugin ids, not plugin objects; each id is looked up through the plugin manager at
     * every notification, and addListener keeps it free of duplicates.
     */
    private Vector               m_listenerList    = new Vector(2);
    private boolean              m_bActiveListener = true;
    private boolean              m_bEnabled        = true;
    /**
     * Stays null unless WATCH_NAMESPACE_LIST exists and has at least one child.
     */
    private Vector               m_namespaceVector = null;
    
    /*
     * Initialization
     */    
    /** Set OBJBASE
     * @see altera.ipbu.flowbase.SharedAccessInterface#setSharedObjects(altera.ipbu.flowbase.SharedObjectsInterface)
     */
    public final void setSharedObjects(SharedObjectsInterface _objbase) {
        OBJBASE = _objbase;
    }
    
    protected final SharedObjectsInterface      OBJBASE()           { return OBJBASE; }
    /** Get FlowManager from OBJBASE.
     * @return FlowManagerInterface
     */
    protected final FlowManagerInterface        FLOW_MANAGER()      { return OBJBASE.getFlowManager(); }
    /** Get FlowManagerUI from OBJBASE.
     * @return FlowManagerUIInterface
     */
    protected final FlowManagerUIInterface      FLOW_MANAGER_UI()   { return OBJBASE.getFlowManagerUI(); }
    /** Get StateMachine from OBJBASE.
     * @return StateMachineInterface
     */
    protected final StateMachineInterface       STATE_MACHINE ()    { return OBJBASE.getFlowManager().getStateMachine(); }
    /** Get PluginManager from OBJBASE.
     * @return PluginSynchronizer
     */
    protected final PluginSynchronizer          PLUGIN_MANAGER()    { return OBJBASE.getPluginManager(); }
    /** Get RuntimeStorage from OBJBASE.
     * @return RuntimeStorageInterface
     */
    protected final RuntimeStorageInterface     RUNTIME_STORAGE()   { return OBJBASE.getRuntimeStorage(); }
    /** Get GlobalSettings from OBJBASE.
     * @return RegistryInterface
     */
    protected final RegistryInterface           GLOBAL_SETTINGS()   { return OBJBASE.getGlobalSettings(); }
    /** Get AppResourceManager from OBJBASE.
     * @return ApplicationResourceManagerInterface
     */
    protected final ApplicationResourceManagerInterface APP_RESOURCE() { return OBJBASE.getAppResource(); }
    /** Get Model from OBJBASE.
     * @return ModelBaseClass
     */
    protected final ModelBaseClass              MODEL()             { return OBJBASE.getModel(); }
    /** Get Netlist from OBJBASE.
     * @return NetlistInterface
     */
    protected final NetlistInterface            NETLIST()           { return OBJBASE.getNetlist(); }
    /** Get PrivateSection from NETLIST of OBJBASE.
     * @return NetlistGlobalPrivateInterface
     */
    protected final NetlistGlobalPrivateInterface PRIVATES()        { return OBJBASE.getNetlist().getPrivateSection(); }
    /** Get PluginPrivateSection for this plugin from PRIVATE of NETLIST of OBJBASE.
     * @return NetlistPrivateInterface
     */
    protected NetlistPrivateInterface           PLUGIN_PRIVATES()   {  return PRIVATES().getPluginPrivateSection(getPluginId()); }
    /** Get PortSection from NETLIST of OBJBASE.
     * @return NetlistPortInterface
     */
    protected final NetlistPortInterface        PORTS()             { return OBJBASE.getNetlist().getPortSection(); }
    /** Get ConstantSection from NETLIST of OBJBASE.
     * @return NetlistConstantInterface
     */
    protected final NetlistConstantInterface    CONSTANTS()           { return OBJBASE.getNetlist().getConstantSection(); }
    /** Get FileSection from NETLIST of OBJBASE.
     * @return NetlistFileInterface
     */
    protected final NetlistFileInterface        FILES()             { return OBJBASE.getNetlist().getFileSection(); }
    /** Get LibrarySection from NETLIST of OBJBASE.
     * @return NetlistBaseLibraryInterface
     */
    protected final NetlistBaseLibraryInterface LIBRARIES()         { return OBJBASE.getNetlist().getLibrarySection(); }
    /** Get Report from OBJBASE.
     * @return DebugInterface
     */
    protected final DebugInterface              REPORT()           { return OBJBASE.getReport(); }
    /** Get DATABASE from OBJBASE.
     * @return DATABASE
     */
    protected final DATABASE                    DATA_BASE()        { return OBJBASE.getDATABASE(); }
    /** Get flowbase constants
     * @return FlowConstants
     */
    protected final FlowConstants               FLOW_CONSTANTS()   { return OBJBASE.getFlowConstants(); }

    /**
     * Set the plugin data, wrapping it in a UserDataInterfaceExtension if needed.
     */
    public void setPluginData(UserDataInterface _ud) {
        if(_ud != null) {
            // An existing extension is stored as is, so it is never wrapped a second time.
            if(_ud instanceof UserDataInterfaceExtension) {
                m_data = (UserDataInterfaceExtension)_ud;
            } else {
                m_data = new UserDataInterfaceExtension(_ud, null);
            }
        } else {
            // A null argument clears the data, and initialize then skips all data-driven setup.
            m_data = null;
        }
    }
    /** Get Plugin Data
     * @return  UserDataInterface Plugin Data
     */
    protected UserDataInterfaceExtension getPluginData() {
        return m_data;
    }
    
    /** Do not reimplement, set pluginId used to identify the plugin
     * @see altera.ipbu.flowbase.plugin.PluginInterface#setPluginId(java.lang.String)
     */
    public void setPluginId(String _id) {
        m_szPluginId = _id;
    }
    
    /** A unique identifier for a plugin.
     * @return  String The unique pluginId.
     */
    public String getPluginId() {
        // An id set explicitly wins; otherwise the plugin data's own value is the id, and the
        // result is null when neither is present.
        if (m_szPluginId != null) {
            return m_szPluginId;
        }
        return (m_data != null) ? m_data.get_data() : null;
    }
    
    public String toString() { return getPluginId(); }
    
    /** For unique get-accesses only
     * @param _Interface
     * @return  Object
     */
    public Object getNextGenerationObject(String _Interface) {
        // _Interface must not be null. Subclasses check their own interface name first and then
        // delegate here; unknown names yield null.
        if (_Interface.equals("BaseInterface")) {
            return this;
        } else if (_Interface.equals("PluginInterface")) {
            return this;
        } else if (_Interface.equals("SharedAccessInterface")) {
            return this;
        } else if (_Interface.equals("UserDataInterface") ) {
            // This may be null when no plugin data was set.
            return getPluginData();
        }   else return null;
    }
    /** Add plugin as a listener to any notifications.
     * @param _pluginId String identifier
     */
    public void addListener(String _pluginId) {
        if (FlowConstants.isDebugIntermidate()) System.out.println("MSG BPIO-2: Adding " + _pluginId + " as listener to " + getPluginId());
        // A negative index means the id is absent, so adding the same id twice has no effect.
        if (StaticValues.findInVector(m_listenerList, _pluginId) < 0) {
            m_listenerList.add(_pluginId);
        }
    }
    /** Remove plugin as a listener to any notifications.
     * @param _pluginId String identifier
     */
    public void removeListener(String _pluginId) {
        if (FlowConstants.isDebugIntermidate()) System.out.println("MSG BPIO-3: Removing " + _pluginId + " as listener from " + getPluginId());
        if (StaticValues.findInVector(m_listenerList, _pluginId) >= 0) {
            m_listenerList.remove(_pluginId);
        }            
    }
    /** Send an ID and a Object as notification to all listeners 
     * @param _id integer
     * @param _object Object
     */
    protected void notifyListener(int _id, Object _object) {
        // Listeners are not called directly: sendNotification is queued by name on the flow
        // manager and the queue is then drained. Its single argument is the pair [Integer id,
        // payload]. Any failure is swallowed, so a lost notification is silent.
        try {
            Object[] tmp = new Object[2];
            tmp[0] = new Integer(_id);
            tmp[1] = _object;
            Object[] args = new Object[1];
            args[0] = tmp;
            FLOW_MANAGER().dueEvent(this,"sendNotification", args);
            FLOW_MANAGER().processDueEvents();
        } catch (Exception ex) {
        }
    }
    /**
     * Public because the flow manager invokes it by name; expects args[0] to be an Integer id and
     * args[1] the payload.
     */
    public void sendNotification(Object[] args) {
        String      szPluginId;
        PluginInterface plugin;
        int         _id = ((Integer)args[0]).intValue();
        for (int i = 0; i < m_listenerList.size(); i++) {
            szPluginId = (String)m_listenerList.get(i);
            plugin = PLUGIN_MANAGER().getPlugin(szPluginId);
            // Ids that resolve to no PluginListener, or to an inactive one, are skipped.
            if (plugin instanceof PluginListener) {
                if (((PluginListener)plugin).isActiveListener()) {
                    ((PluginListener)plugin).pluginNotification(this, _id, args[1]);
                }
            }
        }            
    }
    /** Send an ID as notification to all listeners 
     * @param _id integer
     */
    protected void notifyListener(int _id) {
        notifyListener(_id, null);
    }
    /** Notify this listener 
     * @param _plugin Publisher
     * @param _id integer
     * @param _object Object
     */
    public void pluginNotification(PluginInterface _plugin, int _id, Object _object) {
        
    }
    
    public void modelUpdated(ModelBaseClass _model) { 
        
    }
    /** Forwards any changes to nodesRefresh
     * @param _ni
     */
    public void netlistNotification(NetlistBaseInterface _ni) {
        // Only writable constant, file, private or port sections reach nodesRefresh; other netlist
        // notifications are ignored.
        if (_ni instanceof NetlistWriteableConstantInterface || _ni instanceof NetlistWriteableFileInterface ||
                _ni instanceof NetlistWriteablePrivateInterface || _ni instanceof NetlistWriteablePortInterface) {
                    nodesRefresh(_ni);
                }
    }
    /** Notify this listener 
     * @param _node Object is a NetlistInterface
     */
    protected void nodesRefresh(Object _node) {
        
    }
    
    /** Is this listener active?
     * @return boolean
     */
    public boolean isActiveListener() {
        return m_bActiveListener;
    }
    /** Enable or disable this listener 
     * @param _enable 
     */
    protected void enableListener(boolean _enable) {
        m_bActiveListener = _enable;
    }
    /** Do not reimplement, the initialization process is handled by the parent class
     */
    public final void initialize() throws Exception {        
        /** Handling ptf data section
         */
        if (getPluginData() != null) {
            /** Adding setting listeners
             */
            enableListener(true);
            // Each watch flag defaults to false, so a plugin only watches what its data asks for.
            if (getPluginData().get_boolean_data_by_path("watch_model", false)) {
                MODEL().addModelListener(this);
            }
            if (getPluginData().get_boolean_data_by_path("watch_netlist", false)) {
                NETLIST().addListener(this);
            }
            if (getPluginData().get_boolean_data_by_path("watch_ports", false)) {
                PORTS().addListener(this);
            }
            if (getPluginData().get_boolean_data_by_path("watch_constants", false)) {
                CONSTANTS().addListener(this);
            }
            /** Adding plugins from the listener list as listeners.
             */
            UserDataInterface listener_list, listener, namespace_list, namespace;
            String            szItem, szNamespace;
            NetlistPrivateInterface netlist_private;
            
            listener_list = getPluginData().get_child_by_path("PLUGIN_LISTENER_LIST");
            if (listener_list != null) {
                int childCount = listener_list.get_child_count();
                for (int i = 0; i < childCount; i++) {
                    listener = listener_list.get_child(i);
                    // Comments and subsections in the list are ignored; only plain entries name
                    // listeners.
                    if (!listener.is_comment() && !listener.is_section()) {
                        szItem = listener.get_data();
                        // Empty ids and the plugin's own id are skipped, so a plugin never
                        // notifies itself.
                        if (szItem != null && szItem.length() > 0 && !szItem.equals(getPluginId())) {
                            addListener(szItem);
                        }
                         if (FlowConstants.isDebugIntermidate()) System.out.println("MSG BPIO-1: Added " + szItem + " as listener!");
                    }
                }
            }

            /** Adding Namespace as watchables.
             */
            namespace_list = getPluginData().get_child_by_path("WATCH_NAMESPACE_LIST");
            if (namespace_list != null) {
                int childCount = namespace_list.get_child_count();
                if (childCount > 0) {
                    m_namespaceVector = new Vector(5);
                }
                for (int i = 0; i < childCount; i++) {
                    namespace = namespace_list.get_child(i);
                    if (!namespace.is_comment() && !namespace.is_section()) {
                        szNamespace = namespace.get_data();
                        // Each named namespace's private section gets this plugin as listener and
                        // is remembered in m_namespaceVector.
                        netlist_private = PRIVATES().getPluginPrivateSection(szNamespace);
                        netlist_private.addListener(this);
                        m_namespaceVector.add(netlist_private);
                    }
                }
            }

                
        }   
        // Runs after all listeners are registered, and runs even when there is no plugin data.
        plugin_initialize();
        /** Handling ptf data section
         */
        if (getPluginData() != null) {
            // Read through getBooleanParamValue, so a private-section entry overrides the
            // parameter. Activation is queued on the flow manager, not done here.
            if (getBooleanParamValue("activate_atstartup", false)) {
                Object[] tmp = new Object[1];
                tmp[0] = getPluginId();
                FLOW_MANAGER().dueMethod(PLUGIN_MANAGER(),"activatePlugin", tmp);
            }
        }
    }
    
    /** Check for ptf alias in string
     * @return String
     */
    protected String processPTFAlias(String _String) {
        String ret = _String;
        Vector parts;
        String temp;
        Vector parts2;
        // Only strings starting with '@' are processed; null and other strings come back
        // unchanged. A leading blank prevents processing, since trimming happens after this check.
        if (ret != null && ret.startsWith("@")) {
            NetlistPrivateInterface priv;
            ret = ret.trim();
            temp = ret;
            
            // The '|'-separated parts are tried in order. A part wrapped in '@' is looked up; the
            // first lookup that yields something other than the whole trimmed input is returned. A
            // part not wrapped in '@' is returned literally and ends the search.
            parts = StaticValues.splitOnChar(temp, '|', new char[] { '\"' });
            for (int k = 0; k < parts.size(); k++) {
                temp = ((String)parts.get(k)).trim();
                if (temp != null && temp.startsWith("@") && temp.endsWith("@")) {
                    // There is an @
                    parts2 = StaticValues.splitOnChar(temp, '.', new char[] { '@' });
                    temp = ret;
                    // A dotted reference reads from the named plugin's private section, with the
                    // whole input as default, so a missing value does not end the search.
                    if (parts2.size() > 1) {
                        priv = OBJBASE().getNetlist().getPrivateSection().getPluginPrivateSection((String)parts2.get(0));
                        if (priv != null) temp = priv.getValue ((String)parts2.get(1), ret);
                    } else{
                        if (parts2.size() > 0) {
                            try {
                                // A plain reference reads the global private section first; when
                                // that throws, wizard data at the same path is used if present.
                                temp = OBJBASE().getNetlist().getPrivateSection().getValue((String)parts2.get(0));
                            } catch (Exception ex) {
                                // No netlist alias reference, try wizard data
                                if (OBJBASE().getWizardData().get_child_by_path((String)parts2.get(0)) != null) {
                                    temp = OBJBASE().getWizardData().get_data_by_path((String)parts2.get(0));
                                }
                            }
                        }
                    }
                    // Found an alias
                    if (!temp.equals(ret)) {
                        ret = temp;
                        break;
                    }
                } else {
                    ret = temp;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Walks the tree depth first: section and file nodes recurse into their children, then every
     * node that is neither a comment nor a file has its data replaced by its alias-resolved value.
     */
    public void evaluateUDI(UserDataInterface _data) throws Exception {

        if (_data != null) {
            int i;
            if (_data.is_section()   || _data.is_file()) {
                for (i = 0; i < _data.get_child_count(); i++) evaluateUDI(_data.get_child(i));
            }
            if (!_data.is_comment() && !_data.is_file()) {
                _data.set_data(processPTFAlias(_data.get_data()));
            }
        }
    }

    /** Get a string value from the plugin private section entry _szPath; if there is no such entry
     * the method reads the parameter section and returns this value
     * @param _szPath String the path in the parameter section
     * @param _szDefault String the default value
     * @return String the result as a string
     */
    public String getStringParamValue(String _szPath, String _szDefault) {
        // A missing private entry is signalled by an exception; only then is the parameter section
        // read, with alias resolution. A private value is returned without alias resolution, and
        // the default applies when neither source has the path.
        String ret = _szDefault;
        try {
            // Is there a private entry
            ret = PLUGIN_PRIVATES().getValue(_szPath);
        } catch (Exception ex) {
            if (getPluginData().get_child_by_path(_szPath) != null) {
                ret = processPTFAlias(getPluginData().get_data_by_path(_szPath));
            }
        }
        return ret; 
    }

    /** Get a boolean value from the plugin private section entry _szPath; if there is no such entry
     * the method reads the parameter section and returns this value
     * @param _szPath String the path in the parameter section
     * @param _bDefault boolean the default value
     * @return boolean the result as a boolean
     */
    public boolean getBooleanParamValue(String _szPath, boolean _bDefault) {
        // The default is turned into a string so that it goes through the same parsing as a found
        // value.
        String ret = String.valueOf(_bDefault);
        
        try {
            // Is there a private entry
            ret = PLUGIN_PRIVATES().getValue(_szPath);
        } catch (Exception ex) {
            if (getPluginData().get_child_by_path(_szPath) != null) {
                ret = processPTFAlias(getPluginData().get_data_by_path(_szPath));
            }
        }
        return StaticValues.getBoolean(ret);
    }
    
    /** Get a integer value from the plugin private section entry _szPath; if there is no such entry
     * the method reads the parameter section and returns this value
     * @param _szPath String the path in the parameter section
     * @param _iDefault int the default value
     * @return int the result as an integer
     */
    public int getIntegerParamValue(String _szPath, int _iDefault) {
        // The default is turned into a string so that it goes through the same parsing as a found
        // value.
        String ret = String.valueOf(_iDefault);
        
        try {
            // Is there a private entry
            ret = PLUGIN_PRIVATES().getValue(_szPath);
        } catch (Exception ex) {
            if (getPluginData().get_child_by_path(_szPath) != null) {
                ret = processPTFAlias(getPluginData().get_data_by_path(_szPath));
            }
        }
        return StaticValues.getInteger(ret);
    } 

    /** 
     * @return NetlistPrivateInterface
     */
    public NetlistPrivateInterface getPluginPrivates() {
        return PLUGIN_PRIVATES();
    }
    
    /** 
     * @return Vector
     */
    protected Vector getNamespaceVector() {
        return m_namespaceVector;
    }

    /** Do not reimplement, handled by parent class
     * @see altera.ipbu.flowbase.plugin.PluginInterface#uninitialize()
     */
    public final void uninitialize() throws Exception {
        // The listener is disabled before subclass teardown, so sendNotification from other
        // plugins skips this one from here on.
        m_bActiveListener = false;
        plugin_uninitialize();
    }
    
    protected abstract void plugin_initialize() throws Exception;

    protected abstract void plugin_uninitialize() throws Exception;
    

    protected void setProgressText(String _szText) {
        PLUGIN_MANAGER().getProgressLabel().setText(_szText);
    }

    protected void setProgressValue(int _value) {
        // The percentage is scaled to the bar's maximum; with a maximum of 200 and a value of 50,
        // the bar is set to 200*50/100 = 100.
        PLUGIN_MANAGER().getProgressBar().setValue(PLUGIN_MANAGER().getProgressBar().getMaximum()*_value/100);
    }

}
