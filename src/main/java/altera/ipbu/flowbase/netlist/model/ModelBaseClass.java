/*
 * Reads and writes a parameterization model held as a netlist with five sections (privates, ports,
 * constants, files and libraries) through a UserDataInterface tree, where direction 1 reads and
 * any other value writes. A read of a NETLIST_SECTION builds a ModelNetlistInterfaceObject, which
 * sets the module name and builds each static section either from a plugin class named in the data
 * or from the inner default section objects. Those default objects call back into the model's
 * protected serialize, archive, restore and getters, so the section stores live in the model's
 * fields. The writeable private classes change values under a range check and then call
 * notifyListener, which runs onNotifyListener and then calls modelUpdated on every registered
 * ModelListener, with a flag that blocks nested rounds. Section objects register as model
 * listeners when they gain a NetlistListener and pass each update on through the flow manager's
 * event queue.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.MessageItem;
import altera.ipbu.flowbase.MessageManager;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseConstantInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseFileInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseLibraryInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePortInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistConstantInterface;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistFileInterface;
import altera.ipbu.flowbase.netlist.NetlistGlobalPrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistInterface;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.NetlistListener;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPortInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistSerializeInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistConstantInterfaceWrapper;
import altera.ipbu.flowbase.netlist.legacy.NetlistFileInterfaceWrapper;
import altera.ipbu.flowbase.netlist.legacy.NetlistPortInterfaceWrapper;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ModelBaseClass implements NetlistSerializeInterface, SharedAccessInterface {

	
	public static final String MODEL_LISTENER_KEY = "watch_model";

    //Assigned by setSharedObjects or at serialization.
    private SharedObjectsInterface OBJBASE = null;


    /**
     * Changed only through setModuleName, which rejects null and empty names; it stays null until
     * a netlist read sets it from the "active_core" entry or from the flow manager's core name.
     */
    private String m_szModuleName;

    /**
     * Maps each archive caller key to the module name saved for it; used by archive and restore
     * for any base interface that is not a privates, ports, constants or libraries section with a
     * store, such as a ModelNetlistBaseFileObject.
     */
    private Hashtable m_archiveTable = new Hashtable(3);
    /**
     * ModelListener objects called in registration order by notifyListener; addModelListener keeps
     * each listener here at most once.
     */
    private Vector m_modelListeners = new Vector(10);
    
    // The wrapper object on the real model
    protected NetlistInterface m_netlist;
    
    
    /**
     * The five section stores. The private store is built by createPrivates and the others by the
     * read branch of serialize(udi, direction, baseInterface); getters such as getPort use them
     * directly, so a section must have been read before its getters or its write are used.
     */
    protected NetlistBasePrivateInterface m_baseModelPrivates;
    protected NetlistBasePortInterface m_baseModelPorts;
    protected NetlistBaseConstantInterface m_baseModelConstants;
    protected NetlistBaseFileInterface m_baseModelFiles;
    protected NetlistBaseLibraryInterface m_baseModelLibraries;
    
    /**
     * Guard for notifyListener: while true, a call to notifyListener returns at once and the
     * change is not announced later.
     */
    private boolean m_booNotificationDisabled = false;
    
	/**
	 * One MessageManager per model instance, reached by subclasses through getMessageManager.
	 */
	protected MessageManager m_messageManager = new MessageManager();
    
	/**
	 * getMessageManager
	 * @brief Returns the message manager.
	 * @return MessageManager
	 */
	protected MessageManager getMessageManager() {
		return m_messageManager;
	}

	/**
	 * getMessages
	 * @brief Returns a list of all the messages that belong to this object
	 * @return MessageItem[]
	 */
	public MessageItem[] getMessages() {
		// Gives the messages collected by the message manager for this model, as its getMessages
		// returns them.
		return getMessageManager().getMessages();
	}

	public int getNumberOfMessages() {
		// A null array from the message manager counts as zero messages; otherwise the count is
		// the array length.
		return getMessages() != null ? getMessages().length : 0;
	}
	
    /**
     * Protected, so models are built by subclasses; all section stores and the netlist stay null
     * until serialize reads a NETLIST_SECTION.
     */
    protected ModelBaseClass() {

        super();
        
    }

    /**
     * Stores the SharedObjectsInterface reference used by this model.
     * @param soi SharedObjectsInterface
     */
    public final void setSharedObjects(SharedObjectsInterface soi) {
        // The read in serialize also replaces this reference with the one it is given, so the last
        // of the two calls decides which shared objects are used.
        OBJBASE = soi;
        
    }

    /**
     * Direction 1 reads: udi must be a section named NETLIST_SECTION, or
     * NetlistInvalidTypeException is thrown. Any other direction writes and needs m_netlist from
     * an earlier read, as it calls m_netlist.serialize without building anything.
     */
    public void serialize(UserDataInterface udi, byte direction, SharedObjectsInterface sobi) throws Exception {

        // Set before anything else because the netlist and section objects built below reach the
        // shared objects through OBJBASE and OBJBASE() while they read.
        OBJBASE = sobi;
        if (1 == direction) {
            if (udi.is_section() && udi.get_name().equals("NETLIST_SECTION")) {
                String szModuleName = udi.get_data_by_path("model");
                // default name when none is given
                if (szModuleName == null || szModuleName.length() < 1) {
                    szModuleName = "parameterization";
                }
                // The "model" entry, or the default, becomes the ID of the private namespace;
                // privates are later written under the section "NAMESPACE " plus that ID, e.g.
                // "NAMESPACE parameterization".
                ModelNetlistBasePrivateObject oPrivates = new ModelNetlistBasePrivateObject(szModuleName);
                // The netlist object is replaced on every read, so any earlier sections are
                // dropped and rebuilt by the serialize call below.
                m_netlist = new ModelNetlistInterfaceObject(oPrivates);
                m_netlist.serialize(udi,direction, OBJBASE);
            } else {

                throw new NetlistInvalidTypeException("UserDataInterface passed to ModelBaseClass is not valid " + udi.toString());

            }
        } else {
            // On write, the runtime class name of the concrete model goes into NETLIST_SECTION as
            // "class" before the netlist writes its own entries.
            udi.get_section_by_path("NETLIST_SECTION").add_child_data("class",getClass().getName());
        	m_netlist.serialize(udi,direction,OBJBASE);
        }
    }

    /**
     * Matches exact, case-sensitive names: this model answers for three interface names, the
     * netlist for "NetlistInterface", and any other name gives null.
     */
    public Object getNextGenerationObject(String szClassType) {

        if (szClassType.equals("SharedAccessInterface"))
            return this;
        if (szClassType.equals("NetlistSerializeInterface"))
            return this;
        if (szClassType.equals("ModelBaseClass"))
            return this;
        if (szClassType.equals("NetlistInterface")) {
            return m_netlist;
        }

        return null;
    }

    /**
     * Returns the module name, taken from the active core or the flow manager's core name.
     * @return String
     */
    public String getModuleName() {
        // Null before the first read, since nothing else assigns m_szModuleName.
        return m_szModuleName;
    }

    

    /**
     * getPrivate
     * @param a String name of private
     * @return NetlistPrivate the private based on the name.
     * @throws NullPointerException, EntryNotFoundException
     */
    public NetlistPrivate getPrivate(String szName)
        throws NullPointerException, EntryNotFoundException {
        // Looks the name up in the private store; an unknown name raises EntryNotFoundException,
        // which getPrivateValue relies on to fall back to a default.
        return m_baseModelPrivates.getPrivate(szName);
    }

    /**
     * getPrivates
     * @return NetlistPrivate[] array of NetlistPrivate objects owned by this model.
     */
    public NetlistPrivate[] getPrivates() {

        return m_baseModelPrivates.getPrivates();
    }

    /**
     * getPort
     * @param a String name of port
     * @return NetlistPort the assigned port by name
     * @throws NullPointerException, EntryNotFoundException
     */
    public NetlistPort getPort(String szName)
        throws NullPointerException, EntryNotFoundException {

        // Each default section object forwards its own getPort, getConstant, getFile and
        // getPrivate calls back to these model getters, so both views read the same store.
        return m_baseModelPorts.getPort(szName);
    }

    /**
     * getPorts
     * @return NetlistPort array of ports defined by this module
     */
    public NetlistPort[] getPorts() {

        return m_baseModelPorts.getPorts();
    }


    /**
     * getConstant
     * @param a String name of constant
     * @return NetlistConstant the assigned constants by name
     * @throws NullPointerException, EntryNotFoundException
     */
    public NetlistConstant getConstant(String szName)
        throws NullPointerException, EntryNotFoundException {

        return m_baseModelConstants.getConstant(szName);
    }

    /**
     * getConstants
     * @return NetlistConstant array of constants defined by this module
     */
    public NetlistConstant[] getConstants() {

        return m_baseModelConstants.getConstants();
    }


    /**
     * getFile
     * @param a String name of file
     * @return NetlistFile the assigned file by name
     * @throws NullPointerException, EntryNotFoundException
     */
    public NetlistFile getFile(String szName)
        throws NullPointerException, EntryNotFoundException {

        return m_baseModelFiles.getFile(szName);
    }

    /**
     * getFiles
     * @return NetlistFile array of files used by this module
     */
    public NetlistFile[] getFiles() {

        return m_baseModelFiles.getFiles();
    }
    /**
     * getLibraries
     * @return NetlistLibrary array of libraries used by this module
     */
    public NetlistLibrary[] getLibraries() {

        return m_baseModelLibraries.getLibraries();
    }


    /**
     * Vector.contains compares with equals, so a listener equal to one already present is not
     * added a second time.
     */
    public void addModelListener(ModelListener nl) {

        if (!m_modelListeners.contains(nl))
            m_modelListeners.add(nl);
    }
    /**
     * Removes one occurrence; a listener that was never added is ignored.
     */
    public void removeModelListener(ModelListener nl) {

        if (m_modelListeners.contains(nl))
            m_modelListeners.remove(nl);
    }
    /**
     * Accessor for the shared objects, used by the private write below to hand them on to each
     * private's serialize.
     */
    protected SharedObjectsInterface OBJBASE() {

        return OBJBASE;
    }
    
    /**
     * The flag is set before the hook and the listeners run, so a setValue made inside
     * onNotifyListener or inside a modelUpdated call returns from its own notifyListener without
     * starting a nested round. Example: an integer private set from 4 to 8 calls this once, then
     * every section object queues a sendNotification event.
     */
    protected void notifyListener() {

    	if (isNotificationDisabled())
    		return;
    	disableNotifications();
    	onNotifyListener();
        // The size is read again on each pass, so a listener added during the loop is also called
        // in this round.
        for (int i=0; i<m_modelListeners.size(); i++) {

            ((ModelListener)m_modelListeners.get(i)).modelUpdated(this);
        }
        enableNotifications();
    }

    /**
     * Changes made while notifications are off are not queued; enableNotifications only clears the
     * flag and sends nothing.
     */
    protected void disableNotifications() {
    	
    	m_booNotificationDisabled = true;
    }
    
    protected void enableNotifications() {
    
    	m_booNotificationDisabled = false;
    }
    
    protected boolean isNotificationDisabled() {
    
    	return m_booNotificationDisabled;
    }
    /**
     * Picks the section by the runtime type of baseInterface, checking privates, ports, constants,
     * files and libraries in that order; an object matching none of them is neither read nor
     * written. On read each non-private branch replaces its store with a new writeable object from
     * the shared objects and lets it read the same udi.
     */
    protected void serialize(UserDataInterface udi, byte direction, NetlistBaseInterface baseInterface)
        throws Exception {

        if (baseInterface instanceof NetlistBasePrivateInterface) {
            if (1 == direction) {
            	
                createPrivates(udi);
            } else {
                // Writing privates puts only the non-temporary ones into the "NAMESPACE <ID>"
                // section, passing each the shared objects; when getPrivates returns null nothing
                // is written.
                NetlistPrivate[] arrPrivates = getPrivates();

                if (null != arrPrivates) {
                    UserDataInterface udi_privates =
                        udi.get_section_by_path(
                            "NAMESPACE " + ((NetlistBasePrivateInterface) baseInterface).getID());
                    for (int i=0; i<arrPrivates.length; i++) {
                        if (!arrPrivates[i].isTemporary()) {
                            arrPrivates[i].serialize(udi_privates, direction, OBJBASE());
                        }
                    }
                }
            }
        } else if (baseInterface instanceof NetlistBasePortInterface) {
            if (1 == direction) {
                // A new store is created on every read, so ports from an earlier read are not
                // kept.
                m_baseModelPorts = (NetlistBasePortInterface)OBJBASE.createObject("NetlistWriteablePortInterface");
                m_baseModelPorts.serialize(udi, direction, OBJBASE);
            } else {
                m_baseModelPorts.serialize(udi, direction, OBJBASE);
            }
        } else if (baseInterface instanceof NetlistBaseConstantInterface) {
            if (1 == direction) {
                m_baseModelConstants = (NetlistBaseConstantInterface)OBJBASE.createObject("NetlistWriteableConstantInterface");
                m_baseModelConstants.serialize(udi, direction, OBJBASE);
            } else {
                m_baseModelConstants.serialize(udi, direction, OBJBASE);
            }
        } else if (baseInterface instanceof NetlistBaseFileInterface) {
            if (1 == direction) {
                m_baseModelFiles = (NetlistBaseFileInterface)OBJBASE.createObject("NetlistWriteableFileInterface");
                m_baseModelFiles.serialize(udi, direction, OBJBASE);
            } else {
                m_baseModelFiles.serialize(udi, direction, OBJBASE);
            }
        } else if (baseInterface instanceof NetlistBaseLibraryInterface) {
            if (1 == direction) {
                m_baseModelLibraries = (NetlistBaseLibraryInterface)OBJBASE.createObject("NetlistWriteableLibraryInterface");
                m_baseModelLibraries.serialize(udi, direction, OBJBASE);                
            } else {
                m_baseModelLibraries.serialize(udi, direction, OBJBASE);
            }
        }

    }
    /**
     * Builds a fresh private store and reads one private from each child section of udi; children
     * that are not sections are skipped. Each private is created by type, or from a plugin class
     * when the child has a non-empty "class" entry, then reads its own section and is handed to
     * addModifyPrivate.
     */
    protected void createPrivates(UserDataInterface udi) throws Exception {
    	
    	m_baseModelPrivates = 
    			(NetlistBasePrivateInterface)OBJBASE.createObject("NetlistWriteablePrivateInterface");
    	for (int i = 0; i < udi.get_child_count(); ++ i) {
    		UserDataInterface priv = udi.get_child(i);
    		if(priv.is_section()) {
    			String ext_name = priv.get_data_by_path("class");
    			int priv_type = 
    					NetlistPrivate.getPrivateType((priv.get_data_by_path("type")));

            	// getPrivateType result 3 gives an integer private, 2 a boolean private, and any
            	// other value a string private.
            	NetlistPrivate np =
                		priv_type == 3 ? new WriteableIntegerPrivate():
                		priv_type == 2 ? new WriteableBooleanPrivate(): 
                						new WriteableStringPrivate();
        		if(ext_name != null && ext_name.length() > 0) {
        			// A named class replaces the default object built above, so the "type" entry
        			// then has no effect on which class is used.
        			np = (NetlistPrivate)OBJBASE.createObject(ext_name);
        		} 
    			np.serialize(priv, (byte) 1, OBJBASE);
    	    	((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(np);
    		}               
    	}
    	// Notifications are suppressed while the derived privates are created
    	disableNotifications();
    	// storePrivates, run from the default hook, calls setValue on each field private, and each
    	// changed value would call notifyListener; with the flag set those calls return at once,
    	// and clearing it afterwards sends no notification for these changes.
    	createDerivedPrivates();
    	enableNotifications();

    }

    /*
     * Hook for extending classes to create their own privates.
     */
    protected void createDerivedPrivates() throws Exception {
    	
    	// The default hook only runs storePrivates; an override that does not call it leaves the
    	// subclass's private fields out of the store.
    	storePrivates();
    }

    /**
     * Copies parsed values into the subclass's own private fields and then puts those field
     * objects into the store, so later lookups by name return the field objects. Only non-null
     * fields whose object is both a WriteablePropertyInterface and a NetlistPrivate take part.
     */
    protected void storePrivates() {
    	
    	try {
    		// Only fields declared by the runtime class itself are scanned, not fields inherited
    		// from intermediate subclasses. Private fields are skipped.
    		Field[] arrFields = getClass().getDeclaredFields();
            for (int i = 0; i < arrFields.length; ++i) {
                if(!Modifier.isPrivate(arrFields[i].getModifiers())) {
                	// Lets Field.get read protected and package-private fields declared by a
                	// subclass in another package.
                	arrFields[i].setAccessible(true);
            		Object oObj = arrFields[i].get(this);
            		if(oObj instanceof WriteablePropertyInterface
            			&& oObj instanceof NetlistPrivate) {
            				// Worked example: a field named WIDTH holding "8", with a parsed
            				// private WIDTH of "16", ends up as "16". With no parsed WIDTH it
            				// keeps "8". An out-of-range parsed value is ignored and the field
            				// keeps its value.
            				WriteablePropertyInterface useful = (WriteablePropertyInterface)oObj;
                            NetlistPrivate netlist_priv = (NetlistPrivate)oObj;

                            // take the parsed value if present, else keep the field's value
                            try {
                                // getPrivateValue reads the store before storePrivate below puts
                                // this field's object in, so the value found is the one parsed in
                                // createPrivates, or the field's own value when none was parsed. A
                                // setValue with the current value returns without notifying.
                                useful.setValue(getPrivateValue(netlist_priv.getName(), netlist_priv.getValue()));
                            } catch(OutOfRangeException oore) {
                            }

                            // Stores the field's own object under its name, in place of the parsed
                            // private with that name.
                            storePrivate(netlist_priv);
            		}                	
                }            	
            }    		
    	} catch(IllegalAccessException iae) {		
    	}
    }
    
    private void storePrivate(NetlistPrivate np) {

		((NetlistWriteablePrivateInterface)m_baseModelPrivates).addModifyPrivate(np);
    }
    
    /**
     * Gives the stored value for szKey, or szDefault when getPrivate reports no entry by that
     * name.
     */
    private String getPrivateValue(String szKey, String szDefault) {

        String szValue = szDefault;
        try {
        	szValue = getPrivate(szKey).getValue();
        } catch (EntryNotFoundException enfe) {
        		//use default value
        }
		return szValue;
    }
    
    /**
     * Saves state for caller_key: the four listed sections with a store archive themselves; any
     * other section, including one whose store is still null, saves the current module name
     * instead, replacing an older entry for the same key. Example: archive(k, fileSection) while
     * the name is "fifo" stores k -> "fifo".
     */
    protected void archive(Object caller_key, NetlistBaseInterface baseInterface) {

        if (baseInterface instanceof NetlistBasePrivateInterface && m_baseModelPrivates != null) {
            m_baseModelPrivates.archive(caller_key);
        } else if (baseInterface instanceof NetlistBasePortInterface && m_baseModelPorts != null) {
            m_baseModelPorts.archive(caller_key);
        } else if (baseInterface instanceof NetlistBaseConstantInterface && m_baseModelConstants != null) {
            m_baseModelConstants.archive(caller_key);
        } else if (baseInterface instanceof NetlistBaseLibraryInterface && m_baseModelLibraries != null) {
            m_baseModelLibraries.archive(caller_key);
        } else {
            if (m_archiveTable.containsKey(caller_key)) m_archiveTable.remove(caller_key);
            m_archiveTable.put(caller_key, getModuleName());
        }
    }
    /**
     * Reverses archive for the same key and section type. The module name is put back only when it
     * was saved under caller_key, and its entry is removed, so a second restore with that key
     * leaves the name alone. notifyListener runs after every restore, even when nothing was
     * restored.
     */
    protected void restore(Object caller_key, NetlistBaseInterface baseInterface) {

        if (baseInterface instanceof NetlistBasePrivateInterface && m_baseModelPrivates != null) {
            m_baseModelPrivates.restore(caller_key);
        } else if (baseInterface instanceof NetlistBasePortInterface && m_baseModelPorts != null) {
            m_baseModelPorts.restore(caller_key);
        } else if (baseInterface instanceof NetlistBaseConstantInterface && m_baseModelConstants != null) {
            m_baseModelConstants.restore(caller_key);
        } else if (baseInterface instanceof NetlistBaseLibraryInterface && m_baseModelLibraries != null) {
            m_baseModelLibraries.restore(caller_key);
        } else {
            if (m_archiveTable.containsKey(caller_key)) {
                // setModuleName notifies by itself when the name changes, so listeners may be
                // called twice here: once from setModuleName and once at the end of restore.
                setModuleName((String)m_archiveTable.get(caller_key));
                m_archiveTable.remove(caller_key);
            }
        }
        notifyListener();
    }
    /**
     * Null or empty names raise NullPointerException, not IllegalArgumentException. Setting the
     * name it already has changes nothing and notifies no one.
     */
    protected void setModuleName(String szID)
        throws NullPointerException, IllegalArgumentException {

        if (null != szID && szID.length() > 0) {
            if (!szID.equals(m_szModuleName)) {
                m_szModuleName = szID;
                notifyListener();
            }
        } else {
            throw new NullPointerException("Module name can't be null or or empty string");
        }
    }

    /**
     * Boolean private whose value is kept as the binary string from StaticValues.getBinaryBoolean.
     * As an inner class its notifyListener calls go to the enclosing model, which is the instance
     * used to create it; the model parameter of the first two constructors is not read.
     */
    public class WriteableBooleanPrivate extends NetlistBooleanPrivate implements WriteablePropertyInterface {
    	/** The model is the enclosing instance; it is passed explicitly by the models. */
    	protected WriteableBooleanPrivate(ModelBaseClass model, String szName) { this(szName); }
    	protected WriteableBooleanPrivate(ModelBaseClass model, String szName, boolean booValue) { this(szName, booValue); }


    	/**
    	 * Leaves the fields unset; createPrivates uses it and then fills the private by reading
    	 * its section.
    	 */
    	protected WriteableBooleanPrivate() {
    	}
    	/**
    	 * Copy used by clone; it takes the name and fields from nbp through the superclass and the
    	 * current boolean value.
    	 */
    	protected WriteableBooleanPrivate(NetlistBooleanPrivate nbp) {
            super(nbp, nbp.getBooleanValue());
    	}
        
        protected WriteableBooleanPrivate(String szName) {
            this(szName, false);
        }

        /**
         * Sets m_nFlags to 1 and stores the value in the binary string form, so getBooleanValue
         * and the range check compare the same text.
         */
        protected WriteableBooleanPrivate(String szName, boolean booValue) {
            m_szName = szName;
            m_nFlags = 1;
            m_szValue = StaticValues.getBinaryBoolean(booValue);
        }

        
        public Object clone() throws CloneNotSupportedException {
        	
        	return new WriteableBooleanPrivate(this);
        }

        /**
         * Converts the text with StaticValues.getBoolean and goes through the boolean setValue, so
         * the same range check and notification apply.
         */
        public void setValue(String szValue)
            throws NullPointerException, OutOfRangeException {

            if (null != szValue) {
                setValue(StaticValues.getBoolean(szValue));
            } else {
                throw new NullPointerException("Value passed to setValue cannot be null");
            }
        }
        /**
         * Returns before the range check when the value does not change, so setting the current
         * value neither throws nor notifies. The range is checked against the binary string form
         * of the new value, and on failure the stored value is left unchanged.
         */
        public void setValue(boolean booValue) throws OutOfRangeException {

            if (getBooleanValue() == booValue)
                return;

            if (hasRange() && !(getRange().isInRange(StaticValues.getBinaryBoolean(booValue)))) {

                throw new OutOfRangeException(StaticValues.getBinaryBoolean(booValue) + " is out of range for private " + m_szName);
            }

            setValueSilent(booValue);

            notifyListener();
        }
        /**
         * Changes the value with no range check and no notification; setValue calls it only after
         * its checks have passed.
         */
        protected void setValueSilent(boolean booValue) {
        	
            m_szValue = StaticValues.getBinaryBoolean(booValue);
        }

        /**
         * Switches the enabled state through setEnabled; no listener is notified.
         */
        protected void enable() {

            setEnabled(true);
        }
        protected void disable() {

            setEnabled(false);
        }
    }
    /**
     * Free-text private: with a null range any non-null value is accepted, otherwise the Range
     * decides.
     */
    public class WriteableStringPrivate extends NetlistPrivate implements WriteablePropertyInterface {
    	/** The model is the enclosing instance; it is passed explicitly by the models. */
    	protected WriteableStringPrivate(ModelBaseClass model, String szName) { this(szName); }
    	protected WriteableStringPrivate(ModelBaseClass model, String szName, String szValue) { this(szName, szValue); }
    	protected WriteableStringPrivate(ModelBaseClass model, String szName, String szValue, Range uBrange) { this(szName, szValue, uBrange); }

    	/**
    	 * Leaves the fields unset; createPrivates uses it before the private reads its own
    	 * section.
    	 */
    	protected WriteableStringPrivate() {
    	}
        protected WriteableStringPrivate(NetlistPrivate np) {
            super(np);
    	}
        protected WriteableStringPrivate(String szName) {
            this(szName, "");
        }
        protected WriteableStringPrivate(String szName, String szValue) {
            this(szName, szValue, null);
        }
        /**
         * Every full constructor marks the private as not temporary, so the model writes it out,
         * and as enabled.
         */
        protected WriteableStringPrivate(String szName, String szValue, Range uBrange) {
            m_szName = szName;
            m_szValue = szValue;
            m_range = uBrange;
            setTemporary(false);
            setEnabled(true);
        }

        public Object clone() throws CloneNotSupportedException {
        	
        	return new WriteableStringPrivate(this);
        }
    	
        /**
         * Null raises NullPointerException; a value equal to the stored one does nothing.
         * Otherwise the range is checked first, so on OutOfRangeException the old value stays.
         * Example: with a discrete range {"A","B"}, setValue("C") throws and nothing is notified.
         */
        public void setValue(String szValue)
            throws NullPointerException, OutOfRangeException {

            if (null != szValue) {

                if (!(null != m_szValue && m_szValue.equals(szValue))) {
                    if (hasRange() && !m_range.isInRange(szValue)) {
                        throw new OutOfRangeException(szValue + " is out of Range");
                    }
                    setValueSilent(szValue);
                    notifyListener();
                }
            } else {
                throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null");
            }
        }
        protected void setValueSilent(String szValue) {

            m_szValue = szValue;
        }

        protected void enable() {

            setEnabled(true);
        }
        protected void disable() {

            setEnabled(false);
        }
    }

    /**
     * Double private stored as text from string concatenation, so 2 is kept as "2.0" and 1.5 as
     * "1.5"; it inherits the string private's range field and flags.
     */
    public class WriteableDoublePrivate extends WriteableStringPrivate {
        /** The model is the enclosing instance; it is passed explicitly by the models. */
        protected WriteableDoublePrivate(ModelBaseClass model, String szName, double dblValue) { this(szName, dblValue); }

        protected WriteableDoublePrivate(String szName, double dblValue) {
        	
            m_szName = szName;
            // Built directly from the fields rather than through a superclass constructor with a
            // value, so m_range stays unset and setValue checks no range.
            m_szValue = "" + dblValue;
            setTemporary(false);
            setEnabled(true);
        }
        protected void createPrivate(String szName, String szValue, Range uBRange, short nFlags)
            throws NullPointerException {

        	super.createPrivate(szName, szValue, uBRange, nFlags);
        }
        /**
         * Compares the text before parsing, so "2" against a stored "2.0" counts as a change: it
         * parses to 2.0, goes through setValue(double) and is stored as "2.0". Text that is not a
         * number raises IllegalArgumentException and leaves the value unchanged.
         */
        public void setValue(String szValue)
            throws NullPointerException, IllegalArgumentException, OutOfRangeException {

            if (null != szValue) {

                if (!(null != m_szValue && m_szValue.equals(szValue))) {

                    double dblValue = 0d;
                    try {
                       dblValue = Double.parseDouble(szValue);
                    } catch (NumberFormatException nfe) {
                        throw new IllegalArgumentException("Value passed to UsefulWriteableDoublePrivate must be a double");
                    }
                    setValue(dblValue);
                }
            } else {
                throw new NullPointerException("Value passed to UsefulWriteableDoublePrivate must not be null");
            }
        }
        /**
         * Parses the stored text each call; a value that is not numeric text makes
         * Double.parseDouble throw NumberFormatException.
         */
        public double getDoubleValue() {

            return Double.parseDouble(getValue());
        }
        /**
         * Has no same-value check, so a call from here or from setValue(String) notifies even when
         * the number does not change. The range sees the text form, e.g. 3.0 is checked as "3.0".
         */
        public void setValue(double dblValue) throws OutOfRangeException {

            if (null != m_range && !m_range.isInRange(dblValue + "")) {
                throw new OutOfRangeException(dblValue + " is out of range for private " + m_szName);
            }

            setValueSilent(dblValue);
            notifyListener();
        }
        /**
         * Writes the text form without any check or notification.
         */
        protected void setValueSilent(double dblValue) {
        	
            m_szValue = "" + dblValue;
        }

        protected void enable() {

            setEnabled(true);
        }
        protected void disable() {

            setEnabled(false);
        }
    }

    /**
     * Integer private stored as decimal text; its range, when set, is checked on that text form.
     */
    public class WriteableIntegerPrivate extends NetlistIntegerPrivate implements WriteablePropertyInterface {
        /** The model is the enclosing instance; it is passed explicitly by the models. */
        protected WriteableIntegerPrivate(ModelBaseClass model) { this(); }
        protected WriteableIntegerPrivate(ModelBaseClass model, String szName) { this(szName); }
        protected WriteableIntegerPrivate(ModelBaseClass model, String szName, int iValue) { this(szName, iValue); }
        protected WriteableIntegerPrivate(ModelBaseClass model, String szName, int iValue, Range wrBase) { this(szName, iValue, wrBase); }

        protected WriteableIntegerPrivate(String szName) {
            this(szName, 0, null);
        }
        protected WriteableIntegerPrivate(String szName, int iValue) {
            this(szName, iValue, null);
        }
        /**
         * Every full constructor marks the private as not temporary, so the model writes it out,
         * and as enabled; a null range means every int is accepted.
         */
        protected WriteableIntegerPrivate(String szName, int iValue, Range wrBase) {
            m_szName = szName;
            m_range = wrBase;
            m_szValue = "" + iValue;
            setTemporary(false);
            setEnabled(true);
        }
        /**
         * Leaves the fields unset; createPrivates uses it and then fills the private by reading
         * its section.
         */
        protected WriteableIntegerPrivate() {
        }
        /**
         * Copy used by clone, taking nip's fields and its range.
         */
        protected WriteableIntegerPrivate(NetlistIntegerPrivate nip) {
            super(nip, nip.getRange());
        }
    	
        public Object clone() throws CloneNotSupportedException {
        	
        	return new WriteableIntegerPrivate(this);
        }
        
        protected void createPrivate(String szName, String szValue, Range uBRange, short nFlags)
            throws NullPointerException {
        	super.createPrivate(szName, szValue, uBRange, nFlags);
        }
        /**
         * The text check runs before parsing, so "007" against a stored "7" counts as a change: it
         * parses to 7, setValue(7) stores "7" and notifies. Non-integer or out-of-int text raises
         * IllegalArgumentException and leaves the value unchanged.
         */
        public void setValue(String szValue)
            throws NullPointerException, IllegalArgumentException, OutOfRangeException {

            if (null != szValue) {

                if (!(null != m_szValue && m_szValue.equals(szValue))) {

                    int iValue = 0;
                    try {
                       iValue = Integer.parseInt(szValue);
                    } catch (NumberFormatException nfe) {
                        throw new IllegalArgumentException("Value passed to UsefulWriteableIntegerPrivate must be an integer");
                    }
                    setValue(iValue);
                }
            } else {
                throw new NullPointerException("Value passed to UsefulWriteableIntegerPrivate must not be null");
            }
        }
        /**
         * Has no same-value check, so it notifies on every call that passes the range check; on
         * OutOfRangeException the stored value is left unchanged.
         */
        public void setValue(int iValue) throws OutOfRangeException {

            if (null != m_range && !m_range.isInRange(iValue + "")) {
                throw new OutOfRangeException(iValue + " is out of range for private " + m_szName);
            }
            setValueSilent(iValue);
            notifyListener();
        }
        protected void setValueSilent(int iValue) {
        	
            m_szValue = "" + iValue;
        }

        protected void enable() {

            setEnabled(true);
        }
        protected void disable() {

            setEnabled(false);
        }
    }
    /**
     * Range of allowed strings. Until setValidValues runs the list holds only the empty string, so
     * only "" is in range. setValidValues keeps the given array itself, and getValidValues returns
     * that same array.
     */
    public class WriteableDiscreteStringRange extends Range implements DiscreteRange {

        private String[] m_arrValues = {""};
        /** The model is the enclosing instance; it is passed explicitly by the models. */
        protected WriteableDiscreteStringRange(ModelBaseClass model) { this(); }
        protected WriteableDiscreteStringRange(ModelBaseClass model, String[] arrValidValues) { this(arrValidValues); }

        protected WriteableDiscreteStringRange() {
        }
        protected WriteableDiscreteStringRange(String[] arrValidValues) {
            setValidValues(arrValidValues);
        }
        public String[] getValidValues() {
            return m_arrValues;
        }
        /**
         * Linear search with exact, case-sensitive equals: with {"ON","OFF"}, "OFF" is in range
         * and "off" is not.
         */
        public boolean isInRange(String szValue) {
            boolean booOutcome = false;
            for (int i=0; i<m_arrValues.length; i++) {
                if (m_arrValues[i].equals(szValue)) {
                    booOutcome = true;
                    break;
                }
            }

            return booOutcome;
        }
        protected void setValidValues(String[] arrValues) {
        	
            m_arrValues = arrValues;
        }
        /**
         * Each call returns a new enumeration that starts at the first value.
         */
        public Enumeration elements() {
            return new DiscreteEnumeration();
        }

        /////////////////////////
        //Private class Enumeration
        private class DiscreteEnumeration implements Enumeration {

            /**
             * Position of the next value; it only grows, one step per nextElement.
             */
            private int m_intIndex = 0;
            public boolean hasMoreElements() {

                if ((m_intIndex >= 0) && (m_intIndex < m_arrValues.length))
                    return true;
                else
                    return false;
            }
            /**
             * Past the end this throws ArrayIndexOutOfBoundsException, so callers must check
             * hasMoreElements first.
             */
            public Object nextElement() {

                return m_arrValues[m_intIndex++];
            }
        }
    }
    /**
     * Range of allowed integers, kept as Integer objects. The list starts empty, so nothing is in
     * range until setValidValues is given values.
     */
    public class WriteableDiscreteIntegerRange extends Range implements DiscreteRange {

        private Integer[] m_arrValues = new Integer[0];
        /** The model is the enclosing instance; it is passed explicitly by the models. */
        protected WriteableDiscreteIntegerRange(ModelBaseClass model) { this(); }
        protected WriteableDiscreteIntegerRange(ModelBaseClass model, int[] arrValidValues) { this(arrValidValues); }

        protected WriteableDiscreteIntegerRange() {
        }
        protected WriteableDiscreteIntegerRange(int[] arrValidValues) {
            setValidValues(arrValidValues);
        }
        public Enumeration elements() {
            return new DiscreteEnumeration();
        }
        /**
         * Builds a new array of decimal strings on each call, in the order the values were set.
         */
        public String[] getValidValues() {
            String[] arrOutcome = new String[m_arrValues.length];
            for (int i=0; i<m_arrValues.length; i++) {
                arrOutcome[i] = m_arrValues[i].toString();
            }
            return arrOutcome;
        }
        /**
         * Text that does not parse as an int is out of range. Matching is by number, so "08"
         * matches 8, while " 8" fails to parse and is out of range.
         */
        public boolean isInRange(String szValue) {
            boolean booOutcome = false;
            try {
                Integer iValue = new Integer(szValue);
                for (int i=0; i<m_arrValues.length; i++) {
                    if (iValue.equals(m_arrValues[i])) {
                        booOutcome = true;
                        break;
                    }
                }
            } catch (NumberFormatException nfe) {
            }
            return booOutcome;
        }
        /**
         * A null array leaves the current values in place; otherwise the list is rebuilt from a
         * copy of the given ints.
         */
        protected void setValidValues(int[] arrValues) {

            if (null != arrValues) {

                m_arrValues = new Integer[arrValues.length];
                for (int i=0; i<arrValues.length; i++) {
                    m_arrValues[i] = new Integer(arrValues[i]);
                }
            }
        }

        /////////////////////////
        //Private class Enumeration
        private class DiscreteEnumeration implements Enumeration {

            private int m_intIndex = 0;
            public boolean hasMoreElements() {

                if ((m_intIndex >= 0) && (m_intIndex < m_arrValues.length))
                    return true;
                else
                    return false;
            }
            public Object nextElement() {

                return m_arrValues[m_intIndex++];
            }
        }
    }

    /**
     * Inclusive integer interval. The default is 0 to 0, so only "0" is in range.
     */
    public class WriteableContinuousIntegerRange extends Range implements ContinuousRange {

        private int m_intMin = 0;
        private int m_intMax = 0;
        /** The model is the enclosing instance; it is passed explicitly by the models. */
        protected WriteableContinuousIntegerRange(ModelBaseClass model) { this(); }
        protected WriteableContinuousIntegerRange(ModelBaseClass model, int intMin, int intMax) { this(intMin, intMax); }

        protected WriteableContinuousIntegerRange() {
        }
        /**
         * Orders the bounds, so (10, 2) and (2, 10) both give min 2 and max 10; equal bounds give
         * a one-value range.
         */
        protected WriteableContinuousIntegerRange(int intMin, int intMax) {

            if (intMax > intMin) {
                m_intMin = intMin;
                m_intMax = intMax;
            } else {
                m_intMin = intMax;
                m_intMax = intMin;
            }
        }
        public Enumeration elements() {
            return new ContinuousEnumeration();
        }
        public String getMaxValue() {
            return "" + m_intMax;
        }
        public String getMinValue() {
            return "" + m_intMin;
        }
        /**
         * Inclusive on both ends: with 2..10, "2" and "10" are in range, while "11" and text that
         * is not an int, such as "1.5", are not.
         */
        public boolean isInRange(String szValue) {

            try {
                int intValue = Integer.parseInt(szValue);

                if (intValue >= getMin() && intValue <= getMax()) {
                    return true;
                }

            } catch (NumberFormatException nfe) {
            }

            return false;
        }
        public int getMin() {
            return m_intMin;
        }
        public int getMax() {
            return m_intMax;
        }
        /**
         * setMin and setMax do not reorder the bounds; if min ends up above max, no value is in
         * range and the enumeration is empty.
         */
        protected void setMin(int intMin) {
            m_intMin = intMin;
        }
        protected void setMax(int intMax) {
            m_intMax = intMax;
        }

        /////////////////////////
        //Private inner class Enumeration
        private class ContinuousEnumeration implements Enumeration {

            private int m_intCurrent;

            /**
             * Starts at the minimum held when the enumeration is created; hasMoreElements reads
             * the maximum again on each call.
             */
            protected ContinuousEnumeration() {
                m_intCurrent = getMin();
            }

            public boolean hasMoreElements() {

                return (m_intCurrent <= getMax())? true: false;
            }
            public Object nextElement() {

                // Returns the current value and then steps by one, e.g. 2..4 yields 2, 3 and 4 as
                // Integer objects.
                return new Integer(m_intCurrent++);
            }
        }
    }

    /**
     * The model's NetlistInterface view. Its constructor only keeps the private namespace object;
     * every section is built in the read branch of serialize, so the section getters return null
     * before a read.
     */
    protected class ModelNetlistInterfaceObject extends ModelNetlistBaseObject implements NetlistInterface {

        /**
         * Set only by a read; the write branch calls getPrivateSection().serialize with no null
         * check, so a read must come first.
         */
        protected NetlistGlobalPrivateInterface m_namespaces;
        protected NetlistPortInterface m_ports;
        protected NetlistConstantInterface m_constants;
        protected NetlistFileInterface m_files;
        protected NetlistBaseLibraryInterface m_libraries;
        protected NetlistBasePrivateInterface m_modelPrivates;


        protected ModelNetlistInterfaceObject(NetlistBasePrivateInterface baseModelPrivates) {
            super("altera.ipbu.flowbase.netlist.NetlistInterface");
            m_modelPrivates = baseModelPrivates;
            //the sections are created during serialization
        }

        public NetlistGlobalPrivateInterface getPrivateSection()
        {
            return m_namespaces;
        }

        public NetlistPortInterface getPortSection()
        {
            return m_ports;
        }

        public NetlistConstantInterface getConstantSection()
        {
            return m_constants;
        }

        public NetlistFileInterface getFileSection()
        {
            return (NetlistFileInterface)m_baseModelFiles;
        }

        public NetlistBaseLibraryInterface getLibrarySection()
        {
            return m_libraries;
        }
        public String getModuleName() {
            return ModelBaseClass.this.getModuleName();
        }

        /**
         * The read sets the module name, then builds the sections from STATIC_SECTION in this
         * order: privates, files, constants, ports, libraries. For each one a non-empty "class"
         * entry names a plugin created through the shared objects; otherwise a default object is
         * used, and each section reads only its own subsection.
         */
        public void serialize(UserDataInterface udi, byte direction,
                                  SharedObjectsInterface si) throws Exception {

            if (1 == direction) {
                String szModuleName = udi.get_data_by_path("active_core");
                if (szModuleName != null && szModuleName.length() > 0) {
                    ModelBaseClass.this.setModuleName(szModuleName);
                } else {
                    // With no "active_core" entry the name is the flow manager's core name in
                    // lower case, e.g. "FIFO" becomes "fifo".
                    ModelBaseClass.this.setModuleName(
                        ModelBaseClass.this.OBJBASE.getFlowManager().getCoreName().toLowerCase());
                }


                //=========================
                // Static Section
                UserDataInterface udi_parent_static_section =
                    udi.get_section_by_path("STATIC_SECTION");

                //===============
                // Privates
                UserDataInterface udi_static_privates =
                    udi_parent_static_section.get_section_by_path("PRIVATES");

                // A non-empty "class" entry under PRIVATES picks the plugin class; otherwise the
                // shared objects create the "NetlistGlobalPrivateInterface" object.
                String szClassName = udi_static_privates.get_data_by_path("class");
                NetlistGlobalPrivateInterface pvt = null;

                if (szClassName != null && szClassName.length() > 0) {
                    // a plugin has been specified

                    pvt = (NetlistGlobalPrivateInterface)
                        ModelBaseClass.this.OBJBASE.createObject(szClassName);
                } else {
                	pvt = (NetlistGlobalPrivateInterface)
                    ModelBaseClass.this.OBJBASE.createObject("NetlistGlobalPrivateInterface");

                }
                // Here we add the model's own privates under its ID
                pvt.addPluginPrivates(m_modelPrivates.getID(), m_modelPrivates);
                // The model's namespace is added before the section reads, and the section reads
                // the PRIVATES subsection only when it implements NetlistSerializeInterface.
                if(pvt instanceof NetlistSerializeInterface)
                	pvt.serialize(udi_static_privates, (byte) 1, OBJBASE);


                m_namespaces = pvt;

                //===============
                // Files
                NetlistBaseFileInterface baseFiles = null;
                UserDataInterface udi_static_files =
                    udi_parent_static_section.get_section_by_path("FILES");

                szClassName = udi_static_files.get_data_by_path("class");
                // With no plugin, the default ModelNetlistBaseFileObject is used; its serialize
                // forwards to the model, whose file branch fills m_baseModelFiles, the store
                // behind getFile and getFiles.
                if (szClassName != null && szClassName.length() > 0) {
                    // a plugin has been specified

                    baseFiles = (NetlistBaseFileInterface)
                        ModelBaseClass.this.OBJBASE.createObject(szClassName);



                } else {
                    // no plugin has been specified, use the default implementation

                    baseFiles = new ModelNetlistBaseFileObject();
                }


                // A file section that is not a NetlistFileInterface is wrapped, so m_files can
                // always be used as a NetlistFileInterface.
                if (baseFiles instanceof NetlistFileInterface) {
                    m_files =    (NetlistFileInterface)baseFiles;
                } else {
                    NetlistFileInterfaceWrapper nfiw = new NetlistFileInterfaceWrapper(baseFiles);
                    m_files =  nfiw;
                }



               // The section is read only when it is serializable; it receives the FILES
               // subsection.
               if(m_files instanceof NetlistSerializeInterface)
            	    	m_files.serialize(udi_static_files, (byte) 1, OBJBASE);

                //===============
                // Constants

                NetlistBaseConstantInterface baseConstants = null;
                UserDataInterface udi_static_constants =
                    udi_parent_static_section.get_section_by_path("CONSTANTS");

                szClassName = udi_static_constants.get_data_by_path("class");
                // With no plugin, the default ModelNetlistBaseConstantObject forwards its read to
                // the model, which fills m_baseModelConstants.
                if (szClassName != null && szClassName.length() > 0) {
                    // a plugin has been specified

                    baseConstants = (NetlistBaseConstantInterface)
                        ModelBaseClass.this.OBJBASE.createObject(szClassName);
                } else {
                    // no plugin has been specified, use the default implementation

                    baseConstants = new ModelNetlistBaseConstantObject();

                }


                // A constants section that is not a NetlistConstantInterface is wrapped in
                // NetlistConstantInterfaceWrapper, as for files.
                if (baseConstants instanceof NetlistConstantInterface) {
                    m_constants =    (NetlistConstantInterface)baseConstants;
                } else {
                    NetlistConstantInterfaceWrapper nciw = new NetlistConstantInterfaceWrapper(baseConstants);
                    m_constants =  nciw;
                }


                if (m_constants instanceof NetlistSerializeInterface) {

                    m_constants.serialize(udi_static_constants, (byte) 1, OBJBASE);
                }


                //===============
                // Ports
                NetlistBasePortInterface basePorts = null;
                UserDataInterface udi_static_ports =
                    udi_parent_static_section.get_section_by_path("PORTS");

                szClassName = udi_static_ports.get_data_by_path("class");
                // With no plugin, the default ModelNetlistBasePortObject forwards its read to the
                // model, which fills m_baseModelPorts.
                if (szClassName != null && szClassName.length() > 0) {
                    // a plugin has been specified

                    basePorts = (NetlistBasePortInterface)
                        ModelBaseClass.this.OBJBASE.createObject(szClassName);
                } else {
                    // no plugin has been specified, use the default implementation

                    basePorts = new ModelNetlistBasePortObject();


                }


                // A ports section that is not a NetlistPortInterface is wrapped in
                // NetlistPortInterfaceWrapper, so m_ports can always be used as a
                // NetlistPortInterface.
                if (basePorts instanceof NetlistPortInterface) {
                    m_ports =    (NetlistPortInterface)basePorts;
                } else {
                    NetlistPortInterfaceWrapper npiw = new NetlistPortInterfaceWrapper(basePorts);
                    m_ports =  npiw;
                }

               if(m_ports instanceof NetlistSerializeInterface)
            	    	m_ports.serialize(udi_static_ports, (byte) 1, OBJBASE);

                //===============
                // Library

                NetlistBaseLibraryInterface baseLibraries = null;
                UserDataInterface udi_static_libraries =
                    udi_parent_static_section.get_section_by_path("LIBRARIES");

                szClassName = udi_static_libraries.get_data_by_path("class");
                // With no plugin, the default ModelNetlistBaseLibraryObject forwards its read to
                // the model, which fills m_baseModelLibraries.
                if (szClassName != null && szClassName.length() > 0) {
                    // a plugin has been specified

                    baseLibraries = (NetlistBaseLibraryInterface)
                        ModelBaseClass.this.OBJBASE.createObject(szClassName);
                } else {
                    // no plugin has been specified, use the default implementation

                    baseLibraries = new ModelNetlistBaseLibraryObject();
                }



                // Libraries are not wrapped: the base object is read when serializable and kept as
                // it is.
                if (baseLibraries instanceof NetlistSerializeInterface) {

                    baseLibraries.serialize(udi_static_libraries, (byte) 1, OBJBASE);
                }
                m_libraries = baseLibraries;
            } else {

                // The write uses the NETLIST_SECTION of udi, not udi itself, and hands the whole
                // STATIC_SECTION to each section, while the read gave each section its own
                // subsection.
                UserDataInterface udi_parent =
                    udi.get_section_by_path("NETLIST_SECTION");
                // Writes the module name as "active_core", which the read branch above takes as
                // the module name, so a round trip keeps the name.
                udi_parent.add_child_data("active_core",getModuleName());

                //=========================
                // Static Section
                UserDataInterface udi_parent_static_section =
                    udi_parent.get_section_by_path("STATIC_SECTION");

                 //===============
                // Privates
                getPrivateSection().serialize(udi_parent_static_section,
                                                  direction,
                                                  OBJBASE);

                //===============
                // Files
                if (getFileSection() instanceof NetlistSerializeInterface)
                	getFileSection().serialize(udi_parent_static_section,
                                              direction,
                                              OBJBASE);

                //===============
                // Constants
                if (getConstantSection() instanceof NetlistSerializeInterface)
                getConstantSection().serialize(udi_parent_static_section,
                                               direction,
                                               OBJBASE);

                //===============
                // Ports
                if (getPortSection() instanceof NetlistSerializeInterface)
                getPortSection().serialize(udi_parent_static_section,
                                               direction,
                                               OBJBASE);

                //===============
                // Library

                if (getLibrarySection() instanceof NetlistSerializeInterface)
                getLibrarySection().serialize(udi_parent_static_section,
                                              direction,
                                              OBJBASE);
            }

        }
    }

    /**
     * Default files section that keeps no data of its own: its getters read the model's file
     * store, and serialize passes itself so the model's type dispatch picks the file branch.
     */
    protected class ModelNetlistBaseFileObject extends ModelNetlistBaseObject implements
            NetlistBaseFileInterface {

        public ModelNetlistBaseFileObject() {

            super("altera.ipbu.flowbase.netlist.NetlistFileInterface");

        }


        public NetlistFile getFile(String szName)
            throws NullPointerException, EntryNotFoundException {

            return ModelBaseClass.this.getFile(szName);
        }

        public NetlistFile[] getFiles() {

            return ModelBaseClass.this.getFiles();
        }

        /**
         * Answers for its own interface name and leaves every other name to the base object.
         */
        public Object getNextGenerationObject(String szClassType) {
            if (szClassType.equals("NetlistBaseFileInterface"))
                return this;

            return super.getNextGenerationObject(szClassType);
        }


        /**
         * The shared objects argument is not passed on; the model's serialize uses its own OBJBASE
         * instead.
         */
        public void serialize(UserDataInterface udi, byte direction,
                                 SharedObjectsInterface si) throws Exception {

            ModelBaseClass.this.serialize(udi, direction, this);
        }

    }

    /**
     * Default ports section: getters read the model's m_baseModelPorts, and serialize passes
     * itself so the model picks the ports branch.
     */
    protected class ModelNetlistBasePortObject extends ModelNetlistBaseObject implements NetlistBasePortInterface {

        public ModelNetlistBasePortObject() {

            super("altera.ipbu.flowbase.netlist.NetlistPortInterface");
        }


        /**
         * getPort
         * @param a String name of port
         * @return NetlistPort the assigned port by name
         * @throws NullPointerException, EntryNotFoundException
         */
        public NetlistPort getPort(String szName)
            throws NullPointerException, EntryNotFoundException {

            return ModelBaseClass.this.getPort(szName);
        }

        /**
         * getPorts
         * @return NetlistPort array of ports defined by this module
         */
        public NetlistPort[] getPorts() {

            return ModelBaseClass.this.getPorts();
        }

        public Object getNextGenerationObject(String szClassType) {

            if (szClassType.equals("NetlistBasePortInterface"))
                return this;

            return super.getNextGenerationObject(szClassType);
        }

        public void serialize(UserDataInterface udi, byte direction,
                                 SharedObjectsInterface si) throws Exception {

            ModelBaseClass.this.serialize(udi, direction, this);
        }
    }

    /**
     * Default libraries section: getLibraries reads the model's m_baseModelLibraries, and
     * serialize passes itself so the model picks the library branch.
     */
    protected class  ModelNetlistBaseLibraryObject extends ModelNetlistBaseObject implements NetlistBaseLibraryInterface {

        public ModelNetlistBaseLibraryObject() {

            super("altera.ipbu.flowbase.netlist.NetlistBaseLibraryInterface");
        }

        public Object getNextGenerationObject(String szClassType) {

            if (szClassType.equals("NetlistBaseLibraryInterface"))
                return this;
            else return super.getNextGenerationObject(szClassType);

        }

        public void serialize(UserDataInterface userDataInterface,
                                       byte direction,
                                       SharedObjectsInterface sharedObjectsInterface) throws Exception {

            ModelBaseClass.this.serialize(userDataInterface, direction, this);
        }

        /**
          * getLibraries
          * @return NetlistLibrary array of libraries used by this module
          */
         public NetlistLibrary[] getLibraries() {

             return ModelBaseClass.this.getLibraries();
         }

     }

    /**
     * Default constants section: getters read the model's m_baseModelConstants, and serialize
     * passes itself so the model picks the constants branch.
     */
    protected class ModelNetlistBaseConstantObject extends ModelNetlistBaseObject
            implements NetlistBaseConstantInterface {

        public ModelNetlistBaseConstantObject() {

            super("altera.ipbu.flowbase.netlist.NetlistConstantInterface");
        }
        /**
         * getConstant
         * @param a String name of constant
         * @return NetlistConstant the assigned constant by name
         * @throws NullPointerException, EntryNotFoundException
         */
        public NetlistConstant getConstant(String szName)
            throws NullPointerException, EntryNotFoundException {

            return ModelBaseClass.this.getConstant(szName);
        }

        /**
         * getConstants
         * @return NetlistConstant array of constants defined by this module
         */
        public NetlistConstant[] getConstants() {

            return ModelBaseClass.this.getConstants();
        }

        public Object getNextGenerationObject(String szClassType) {
            if (szClassType.equals("NetlistBaseConstantInterface"))
                return this;

            return super.getNextGenerationObject(szClassType);
        }

        public void serialize(UserDataInterface udi, byte direction,
                                 SharedObjectsInterface si) throws Exception {

            ModelBaseClass.this.serialize(udi, direction, this);
        }

    }

    /**
     * Private namespace of the model. Only the ID is held here; lookups go to the model's private
     * store. A read through serialize runs createPrivates on the given section, and a write goes
     * into "NAMESPACE " plus this ID.
     */
    protected class ModelNetlistBasePrivateObject extends ModelNetlistBaseObject implements NetlistBasePrivateInterface {

        private String m_szId;

        protected ModelNetlistBasePrivateObject(String szId) {

            super("altera.ipbu.flowbase.netlist.NetlistPrivateInterface");
            m_szId = szId;
        }
        public String getID() {

            // The ID is the namespace name used on write and when the netlist registers this
            // object with addPluginPrivates.
            return m_szId;
        }
        /**
         * getPrivate
         * @param a String name of private
         * @return NetlistPrivate the assigned private by name
         * @throws NullPointerException, EntryNotFoundException
         */
        public NetlistPrivate getPrivate(String szName)
            throws NullPointerException, EntryNotFoundException {

            return ModelBaseClass.this.getPrivate(szName);
        }

        /**
         * getPrivates
         * @return NetlistPrivate array of privates owned by this model.
         */
        public NetlistPrivate[] getPrivates() {

            return ModelBaseClass.this.getPrivates();
        }
        public Object getNextGenerationObject(String szClassType) {

            if (szClassType.equals("NetlistBasePrivateInterface"))
                return this;

            return super.getNextGenerationObject(szClassType);
        }
        public void serialize(UserDataInterface udi, byte direction,
                                 SharedObjectsInterface si) throws Exception {

            ModelBaseClass.this.serialize(udi, direction, this);
        }
    }


    /**
     * Base for the section objects. Each keeps its own NetlistListener list and acts as a
     * ModelListener of the enclosing model, so model changes reach netlist listeners through the
     * flow manager.
     */
    protected abstract class ModelNetlistBaseObject implements NetlistBaseInterface, NetlistSerializeInterface, ModelListener {

        private Vector m_netlistListener = new Vector(5);

        /**
         * Fully qualified interface name loaded through the application class loader when looking
         * up the netlistNotification overload for this section.
         */
        private String m_szInterfacePath = "altera.ipbu.flowbase.netlist.NetlistBaseInterface";
		protected ModelNetlistBaseObject(String szInterfacePath) {

            m_szInterfacePath = szInterfacePath;
        }
        /**
         * The first time a listener is added, this section also registers as a model listener;
         * later additions call addModelListener again, which keeps only one entry.
         */
        public void addListener(NetlistListener nl) {

            if (!m_netlistListener.contains(nl)) {

                ModelBaseClass.this.addModelListener(this);
                m_netlistListener.add(nl);
            }
        }
        /**
         * Once the list is empty, this section stops listening to the model, even when nl was
         * never in the list.
         */
        public void removeListener(NetlistListener nl) {

            if (m_netlistListener.contains(nl)) {

                m_netlistListener.remove(nl);
            }

           if (m_netlistListener.size() < 1) {

                ModelBaseClass.this.removeModelListener(this);
            }
        }
        /**
         * Passes itself so the model can choose what to archive by this section's type.
         */
        public void archive(Object caller_key) {

            ModelBaseClass.this.archive(caller_key, this);
        }
        /**
         * Passes itself so the model restores by this section's type; the model then notifies
         * listeners.
         */
        public void restore(Object caller_key) {

            ModelBaseClass.this.restore(caller_key, this);
        }
        /**
         * Base answer for the two shared interface names; subclasses add their own name before
         * falling back here.
         */
        public Object getNextGenerationObject(String szClassType) {

            if (szClassType.equals("NetlistSerializeInterface"))
                return this;

            if (szClassType.equals("NetlistBaseInterface"))
                return this;

            return null;
        }
        /**
         * Forwards model updates to the netlist listeners by queuing a
         * sendNotification event with the flow manager.
         * @param mbc ModelBaseClass - the model that generated this event
         */
        public void modelUpdated(ModelBaseClass mbc) {

            // Does not call the netlist listeners directly: it queues an event naming this object
            // and sendNotification, then runs the due events at once. Exceptions are printed to
            // standard error and not rethrown, so the model's notifyListener loop goes on to the
            // next model listener.
            try {

                ModelBaseClass.this.OBJBASE.getFlowManager().dueEvent(this, "sendNotification", null);
                ModelBaseClass.this.OBJBASE.getFlowManager().processDueEvents();
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }

        }
        // Invokes netlistNotification through the interface type, falling back to a direct call
        public void sendNotification() {

            // Only active listeners are called. For a ports section the lookup is
            // netlistNotification with a parameter of the NetlistPortInterface class from the
            // application class loader, found among the listener's public methods; any exception,
            // including one thrown inside the invoked method, leads to the direct interface call.
            for (int i=0; i<m_netlistListener.size(); i++) {

                if (((NetlistListener)m_netlistListener.get(i)).isActiveListener()) {
                    try {
                        m_netlistListener.get(i).getClass().
                        getMethod("netlistNotification",
                                  new Class[]{
                                             ModelBaseClass.this.OBJBASE.getAppResource().
                                             getApplicationClassLoader().loadClass(
                                                         m_szInterfacePath)}).
                                                 invoke( (NetlistListener) m_netlistListener.get(i),
                                                        new Object[] {this});

                 } catch (Exception e) {

                    ((NetlistListener)m_netlistListener.get(i)).netlistNotification(this);
                }
                }
            }
        }


        /**
         * Each concrete section forwards this to the model's serialize with itself as the base
         * interface.
         */
        public abstract void serialize(UserDataInterface userDataInterface,
                                       byte direction,
                                       SharedObjectsInterface sharedObjectsInterface) throws Exception;

    }

    /**
     * onNotifyListener
     * @brief 	This method gets called just before the model listeners are
     * 			notified. Notifications are disabled while it runs.
     */
    protected void onNotifyListener() {
		
	}

    /**
	 * @brief Hook for rules applied on model completion.
	 */
	public void onCompletion() {

	}

    /**
	 * @brief Hook for the model's last changes before the generation, which calls it.
	 */
	public void onFinish() {

	}


}
