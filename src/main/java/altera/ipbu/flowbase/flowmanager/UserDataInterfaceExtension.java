/*
 * Wraps a UserDataInterface tree node and forwards nearly every call to it. Most calls quietly do
 * nothing, or return null or false, while no inner node exists. The inner node is either passed in
 * or created lazily by initialize(), which loads an implementation class named in the manifest,
 * chosen by data type, and feeds it the stored input stream. Child and section lookups return
 * fresh wrappers that share the same OBJBASE. Path lookups follow "link_to" nodes to data loaded
 * from a jar resource, a file or the wizard data.
 */
package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class UserDataInterfaceExtension implements UserDataInterface, SharedAccessInterface {

    /**
     * Supplies the class loader, manifest values, jar resources, core file paths, object creation
     * and wizard data. initialize, write_data with a file type, and link resolution all need it to
     * be set.
     */
    protected SharedObjectsInterface OBJBASE = null;
    protected UserDataInterface m_udi = null;

    /**
     * Only held until initialize() runs. It is handed to the inner node only when that node is
     * created there.
     */
    protected InputStream m_inputStream = null;
    /**
     * Defaults to PTF, so wrappers built with the inner-node constructor, including those made for
     * links, load the PTF implementation if initialized.
     */
    protected int m_nType = PTF;

    /**
     * The numeric order XML < PTF < LEGACY_XML matters: initialize and write_data choose the
     * implementation with ">" comparisons.
     */
    public final static int XML = 1; /* just general xml file format */
    public final static int PTF = 2;
    public final static int LEGACY_XML = 3;

    /**
     * User Data Interface Extension
     * This class is totally depend on UserDataInterface
     * @param inner
     */
    public UserDataInterfaceExtension( final UserDataInterface inner, final SharedObjectsInterface sharedObjects ) {

        m_udi = inner;
        // One layer of wrapping is removed, so wrapping a wrapper yields a wrapper around the raw
        // node rather than a chain of extensions.
        if( m_udi != null && m_udi instanceof UserDataInterfaceExtension )
            m_udi = ((UserDataInterfaceExtension)m_udi).m_udi;
        OBJBASE = sharedObjects;
    }

    /**
     * User Data Interface Extension of the given data type
     * @param type XML, PTF or LEGACY_XML
     */
    public UserDataInterfaceExtension( final int type, final SharedObjectsInterface sharedObjects ) {

        m_nType = type;
        OBJBASE = sharedObjects;
    }


    /** set all the pointers **/
    public void setSharedObjects( final SharedObjectsInterface sharedObjects) {

        OBJBASE = sharedObjects;
    }

    /** set inner data interface object **/
    public void setInnerDataObject( final UserDataInterface inner ) {

        m_udi = inner;
    }


    /** type of object, XML, PTF, or legacy XML **/
    protected int getDataType() {

        return m_nType;
    }


    /** type unknow until late in execution. but setting input stream is known early on **/

    /** if using this extension, set the inputstream as well, if want to use File object
     * then just use FileInputStream([filename])
     **/
    public void setDataSource( final InputStream istream ) {

        // The stream is only stored here. Once an inner node exists, setting a new source has no
        // effect on it, because initialize skips creation.
        m_inputStream = istream;
    }


    public void setDataSource( final URL urlsection )

        throws Exception {

        if(FlowConstants.isDebugIntermidate())
            System.out.println( "MSG UDIO-1: Setting InputStream to " + urlsection.toExternalForm() );
        // The URL is opened immediately, not at initialize time.
        setDataSource(urlsection.openStream());
    }


    public void setDataSource( final String file )

        throws Exception {

        if(FlowConstants.isDebugIntermidate())
            System.out.println( "MSG UDIO-2: Setting InputStream to " + file );
        setDataSource(new FileInputStream(new File(file)));
    }


    /** call this before using any of the data functions. This will create m_udi date **/
    public void initialize()

        throws Exception {

        // Runs only once per wrapper. If an inner node is already present, this call neither
        // reloads nor re-reads anything.
        if ( m_udi == null ) {
            try {
                // Type 3 (LEGACY_XML) selects "UserDataInterfaceLegacyXML", type 2 (PTF) selects
                // "UserDataInterfacePTF", and type 1 or anything lower selects
                // "UserDataInterface". Each value is a class name read from the manifest and
                // instantiated through the application class loader.
                if(getDataType() > PTF)
                    m_udi =  (UserDataInterface)OBJBASE.getAppResource().getApplicationClassLoader().
                        loadClass(OBJBASE.getFlowManager().getManifestValue("UserDataInterfaceLegacyXML")).newInstance();
                else
                if(getDataType() > XML)
                    m_udi =  (UserDataInterface)OBJBASE.getAppResource().getApplicationClassLoader().
                        loadClass(OBJBASE.getFlowManager().getManifestValue("UserDataInterfacePTF")).newInstance();
                else
                    m_udi =  (UserDataInterface)OBJBASE.getAppResource().getApplicationClassLoader().
                        loadClass(OBJBASE.getFlowManager().getManifestValue("UserDataInterface")).newInstance();
            }
            catch(NullPointerException ex) {
                // Any NullPointerException in the lookup chain above is reported with this
                // message, including ones not caused by OBJBASE.
                throw new NullPointerException("OBJBASE is null, call setSharedObjects(SharedObjectsInterface obj) before initializing UserDataInterfaceExtension.");
            }
            // Without a source stream the inner node is created but neither given data nor
            // initialized.
            if(m_inputStream != null) {
                m_udi.setDataSource(m_inputStream);
                m_udi.initialize();
            }
        }
    }


    public boolean add_child_data( final String name, final String data ) {

        if( isDataNull() ) return false;
        return m_udi.add_child_data( name, data );
    }


    public boolean add_child_data( final String name,  final int value) {
        return add_child_data(name, String.valueOf(value));
    }


    public boolean add_child_data( final String name,  final boolean value) {
        // Booleans are stored as the StaticValues._TRUE or _FALSE strings, the same values
        // set_boolean_data writes.
        return add_child_data(name, value ? StaticValues._TRUE : StaticValues._FALSE);
    }


    public boolean delete_child( final UserDataInterface udi ) {

        if( isDataNull() ) return false;
        // Lookups wrap each result in a new extension. The wrapper's inner node is passed on
        // instead, so the inner tree receives one of its own node objects.
        if( udi instanceof UserDataInterfaceExtension )
            return m_udi.delete_child( ((UserDataInterfaceExtension)udi).m_udi );

        return m_udi.delete_child( udi );
    }


    public void add_child( final UserDataInterface udi ) {

        if( !isDataNull() )
            m_udi.add_child( udi );
    }


    public void insert_child( final UserDataInterface udi,
                              final int pos ) {


        if( !isDataNull() )
            m_udi.insert_child( udi, pos );
    }


    public boolean delete_child_by_path( final String path ) {

        if( isDataNull() ) return false;
        // This uses the inner tree's lookup directly, so a "link_to" node is deleted as itself
        // rather than followed. The node is removed through its own parent.
        UserDataInterface udi = m_udi.get_child_by_path( path );
        if( udi != null )
            return udi.get_parent().delete_child( udi );
        return false;
    }


    public void clear() {

        if( !isDataNull() )
            m_udi.clear();
    }


    public void copy_data( final UserDataInterface udi ) {

        if( !isDataNull() )
            m_udi.copy_data( udi );
    }


    public void merge_data( final UserDataInterface udi ) {

        if( !isDataNull() )
            m_udi.merge_data( udi );
    }


    public UserDataInterface get_section_by_path( final String path ) {

        // Performs the inner lookup twice. The result is a new wrapper, or null if there is no
        // inner node or no such section.
        return m_udi != null && m_udi.get_section_by_path( path ) != null ?
            new UserDataInterfaceExtension( m_udi.get_section_by_path( path ), OBJBASE ) : null;
    }


    public UserDataInterface get_parent() {


        if( isDataNull() )
            return null;
        // Unlike child lookups, the parent is returned unwrapped.
        return m_udi.get_parent();
    }


    public void set_parent( final UserDataInterface udi ) {

        if( !isDataNull() )
            m_udi.set_parent( udi );
    }


    public String get_name() {

        if( isDataNull() )
            return null;
        return m_udi.get_name();
    }


    public void set_name( final String string ) {

        if( !isDataNull() )
            m_udi.set_name( string );
    }


    public String get_data() {

        if( isDataNull() ) return null;
        return m_udi.get_data();
    }


    public void set_data( final String string ) {

        if( !isDataNull() )
            m_udi.set_data( string );
    }


    public String get_path() {

        if( isDataNull() ) return null;
        return m_udi.get_path();
    }


    public int get_int_data() {

        return StaticValues.getInteger( get_data() );
    }


    public int get_int_data( final int defaultvalue ) {

        return StaticValues.getInteger( get_data(), defaultvalue );
    }


    public void set_int_data( final int value ) {

        if( isDataNull() ) return;
        // Locks on the inner node rather than the wrapper, so separate wrappers around the same
        // node serialize their writes.
        synchronized(m_udi)
        {
            m_udi.set_data( String.valueOf( value ) );
        }
    }


    public boolean get_boolean_data( final boolean defaultvalue ) {

        return StaticValues.getBoolean( get_data(), defaultvalue );
    }


    public boolean get_boolean_data() {

        return StaticValues.getBoolean( get_data() );
    }


    public void set_boolean_data( final boolean value ) {

        if( isDataNull() ) return;
        synchronized(m_udi)
        {
            if( value )
                m_udi.set_data( StaticValues._TRUE );
            else
                m_udi.set_data( StaticValues._FALSE );
        }
    }


    public UserDataInterface get_child_by_path( String path ) {

        if( isDataNull() ) return null;
        UserDataInterface udi = m_udi.get_child_by_path( path );
        if( udi == null ) return null;
        /* check for link */
        if( udi.get_name().equals("link_to") && udi.get_data() != null)
        {
            // A node named "link_to" with non-null data stands in for the data it names. The
            // resolved structure is returned in its place, and any failure to resolve it yields
            // null instead of an exception.
            try {
                UserDataInterfaceExtension udix = getLinkedData(udi.get_data());
                if(udix == null)
                    return null;

                return udix;
            }
            catch(Exception e)
            {
                return null;
            }
        }
        // Every non-null result here or from a link is a UserDataInterfaceExtension, which the
        // typed by-path getters below rely on when they cast.
        return new UserDataInterfaceExtension( udi, OBJBASE );
    }


    public String get_data_by_path( final String path ) {

        if( isDataNull() )
            return null;
        return m_udi.get_data_by_path( path );
    }


    public int get_int_data_by_path( final String path ) {

        // A missing path gives -1. The overload that takes a default returns that default instead.
        UserDataInterfaceExtension udix = (UserDataInterfaceExtension) get_child_by_path( path );
        if( udix != null )
            return udix.get_int_data();
        return -1;
    }


    public int get_int_data_by_path( final String path , final int defaultvalue) {

        UserDataInterfaceExtension udix = (UserDataInterfaceExtension) get_child_by_path( path );
        if( udix != null )
            return udix.get_int_data(defaultvalue);
        return defaultvalue;
    }


    public boolean get_boolean_data_by_path( final String path ) {

        UserDataInterfaceExtension udix = (UserDataInterfaceExtension) get_child_by_path( path );
        if( udix != null )
            return udix.get_boolean_data();
        return false;
    }


    public boolean get_boolean_data_by_path( final String path, final boolean def ) {

        UserDataInterfaceExtension udix = (UserDataInterfaceExtension) get_child_by_path( path );
        if( udix != null )
            return udix.get_boolean_data(def);
        return def;
    }


    public int get_child_count() {

        // These two calls have no inner-node guard, so they need an initialized or supplied inner
        // node.
        return m_udi.get_child_count();
    }


    public UserDataInterface get_child( final int index ) {

        // Calls the inner get_child twice and wraps the second result.
        return m_udi.get_child( index ) == null ? null :
               new UserDataInterfaceExtension( m_udi.get_child( index ), OBJBASE );
    }


    public boolean is_comment() {

        if( isDataNull() ) return false;
        return m_udi.is_comment();
    }


    public boolean is_section() {

        if( isDataNull() ) return false;
        return m_udi.is_section();
    }


    public boolean is_file() {

        if( isDataNull() ) return false;
        return m_udi.is_file();
    }


    public String toString() {

        if( isDataNull() ) return null;
        return m_udi.toString();
    }


    public void write_data( final String filename )

        throws Exception {

        if( !isDataNull() )
            m_udi.write_data( filename );
    }


    public void write_data( final String filename, final int filetype)

        throws Exception {

        // Conversion happens only when the requested type differs from m_nType. For example,
        // m_nType PTF (2) with filetype LEGACY_XML (3) creates a "UserDataInterfaceLegacyXML"
        // object, since 3 > 2.
        if(filetype != getDataType())
        {
            UserDataInterface udi = null;
            if(filetype > PTF)
                udi = (UserDataInterface)OBJBASE.createObject("UserDataInterfaceLegacyXML");
            else
            if(filetype > XML)
                udi = (UserDataInterface)OBJBASE.createObject("UserDataInterfacePTF");
            else
                udi = (UserDataInterface)OBJBASE.createObject("UserDataInterface");

            // For a non-file node, the target is narrowed to its section addressed as "<name>
            // <data>".
            if(!is_file())
                udi = udi.get_section_by_path(get_name() + " " + get_data());
            copy_data(udi);
            // From here on this wrapper works on the converted tree. m_nType is unchanged, so a
            // later call with the same file type converts again.
            m_udi = udi;
        }

        write_data( filename );
    }


    /** gets data ussing resource loader in ApplicationResourceManager **/
    public UserDataInterfaceExtension getLinkedData( final String resource )

        throws Exception {

        UserDataInterfaceExtension udi = null;
        byte [] barray = null;
        // Sources are tried in order: jar resource bytes, then a file path, then a wizard-data
        // path.
        barray = OBJBASE.getAppResource().getResourceFromJar( resource );
        if( barray != null)
        {
            try {
                // Failures while parsing jar bytes are swallowed. The method then falls through to
                // the wizard-data lookup, skipping the file attempt.
                udi = new UserDataInterfaceExtension( null, OBJBASE );
                udi.setDataSource( new ByteArrayInputStream(barray));
                udi.initialize();
                return udi;
            } catch (Exception e) { }
        }
        else
        try {
            // The path is tried as given first, then resolved through the core file path. Any
            // exception in this branch is turned into EntryNotFoundException.
            File file = new File( resource );
            if( !file.exists() ) file = new File( OBJBASE.getCoreFilePath(resource));
            if( file.exists() )
            {
                udi = new UserDataInterfaceExtension( null, OBJBASE );
                udi.setDataSource( file.getPath() );

                udi.initialize();
                return udi;
            }
        } catch (Exception e) {  EntryNotFoundException.throwEntryNotFoundException( "Could not create data structure for link " + resource );}

        // The resource string is treated as a path into the wizard data when no jar resource or
        // file yielded data.
        UserDataInterface data = OBJBASE.getWizardData().get_child_by_path(resource);
        if( data != null)
            return new UserDataInterfaceExtension(data, OBJBASE);

        // When all three sources fail, EntryNotFoundException is raised.
        EntryNotFoundException.throwEntryNotFoundException( resource + " not located by getLinkData!" );
        return null;
    }


    public UserDataInterface archive() {

        if( isDataNull() ) return null;
        // Expects a section addressed as "<name> <data>" under this node. That section is detached
        // from here and from its parent, then given this node's data as a standalone copy, which
        // is returned.
        UserDataInterface udi = get_section_by_path(get_name() + " " + get_data());
        delete_child(udi);
        udi.set_parent(null);
        copy_data(udi);
        return udi;
    }


    public void restore(final UserDataInterface udi) {

        if(udi != null) {
            clear();
            set_name(udi.get_name());
            set_data(udi.get_data());
            // The saved object is the receiver and this wrapper the argument, the reverse of
            // archive's copy_data(udi). The cleared node therefore takes the archived contents
            // after its name and data are restored.
            udi.copy_data(this);
        }
    }


    /**
     * True until a constructor, setInnerDataObject or initialize() supplies the inner node.
     */
    private boolean isDataNull() {

        return m_udi == null;
    }


}
