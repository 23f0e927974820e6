/*
 * Loads classes and resources from a growing list of JAR files, which are searched after the
 * parent loader. addJarFile opens each JAR and registers it under its canonical path or its jar:
 * URL string. It then follows the manifest Class-Path entries relative to the JAR's directory and
 * copies selected manifest attributes into a lookup table. loadClass checks a cache shared by all
 * instances, then uses the standard parent-first delegation. That delegation reaches findClass,
 * which takes the class from the first JAR, in registration order, that holds it. findResource and
 * getResourceFromJar scan the same list for other entries.
 */
package altera.ipbu.launcher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
Extends the system class loader to  provide extra features such as 
JAR file loading, JAR file listing, custom resource reading, resource
listing, etc.
*/
public class IPClassLoader extends ClassLoader 
{
    
    /**
     * JAR files in search order. Each JAR comes before the JARs its Class-Path names, because it
     * is appended before they are resolved.
     */
    protected
    Vector              jarFiles = new Vector();
    
    /**
     * Cache of loaded classes keyed by dotted name. Being static, it is shared by every instance,
     * so a class loaded through one loader is returned by all of them.
     */
    protected static
    final Hashtable     m_classList = new Hashtable(200);
    /**
     * Registered JARs keyed by canonical local path or by the jar: URL string exactly as given;
     * used to skip duplicates and by getJarFileObject.
     */
    protected
    Hashtable           m_jarTable = new Hashtable(10);
    /**
     * Manifest main attributes gathered by loadManifest; a key seen in a later JAR replaces the
     * earlier value.
     */
    protected
    Hashtable           m_attrTable = new Hashtable(100);
    
    /**
     * The most recently constructed instance; each constructor overwrites it.
     */
    public static
    IPClassLoader       CLASS_LOADER = null;
    
    /**
     * Above 1, each JAR is printed as it is added; above 2, every Class-Path entry is also printed
     * as found or not found.
     */
    public static
    int                 DEBUG_LEVEL = 0;
    /**
    Constructs a new instance with the given class path and parent.
     
    @param paths                    The class path used to search
                                    for missing classes.
    @param parent                   The parent class loader.
     
    @exception IOException          IO Error
    */
    public 
    IPClassLoader ( 
        String[]        paths, 
        ClassLoader     parent      ) 
        throws IOException
    {
        super ( parent );
        CLASS_LOADER = this;
        // Paths are registered after the parent is set, in array order, so the first path is
        // searched first; an IOException from any path aborts construction.
        init ( paths );
    }
    
    public 
    IPClassLoader ( ClassLoader parent )
    {
        super ( parent );
        CLASS_LOADER = this;
    }
    
    private void init ( String[]  paths ) throws IOException 
    {
        for ( int n=0; n< paths.length; n++ ) 
        {
            addJarFile ( paths [ n ] );
        }
    }
    
    /**
    Adds a jar file to the search list.
    This method allows to add a run-time JAR file to the search list.
     
    @param  filePath                The JAR file's system path or URL
     
    @exception IOException          IO Error
    */
    public void addJarFile ( String filePath )
    throws IOException 
    {
        // A jar: URL is opened through its JarURLConnection and registered under the URL text
        // unchanged; anything else is treated as a file path.
        if ( filePath.toLowerCase ().startsWith ( "jar:" ) ) 
        {
            URL url = new URL ( filePath );
            JarURLConnection jarConnection = (JarURLConnection) url.openConnection ();
            JarFile jarFile = jarConnection.getJarFile ();
            addJarFile ( filePath, jarFile );
        }
        else 
        {
            // Canonicalizing gives each file one key, so the same JAR named by a relative and an
            // absolute path is registered once.
            File file = new File ( filePath ).getCanonicalFile ();
            addJarFile ( 
                file.getPath (), 
                new JarFile ( file.getPath () ) );
        }
    }

    protected void addJarFile ( String filePath, JarFile jarFile ) 
    throws IOException
    {
        // Returning here on a known key also stops the recursion when JARs name each other in
        // Class-Path.
        if ( m_jarTable.containsKey ( filePath ) ) return;
        
        m_jarTable.put ( filePath, jarFile );
        jarFiles.add ( jarFile );
        
        if ( DEBUG_LEVEL > 1 ) 
        {
            System.out.println ( "MSG IPCL-03: Added jar package " + filePath );
        }
        
        Manifest manifest = jarFile.getManifest ();
        if ( manifest != null ) 
        {
            String classPath = manifest.getMainAttributes ().getValue ( "Class-Path" );
            // Filtering drops control and non-ASCII bytes such as line-end characters; null or
            // empty input yields null and skips resolution.
            classPath = filterAsciiLine ( classPath );
            if ( classPath != null && classPath.length () > 0 ) 
            {
                StringTokenizer stoken = new StringTokenizer ( classPath,
                    " ", false );
                while ( stoken.hasMoreTokens () ) 
                {
                    String token = stoken.nextToken ();
                    // Class-Path entries are only resolved for JAR files
                    // given by a local path, not by a URL
                    if ( !isURL ( filePath ) ) 
                    {
                        // Entries resolve against the JAR's own directory: for
                        // /opt/ip/flowmanager.jar, Class-Path "lib/a.jar b.jar" gives
                        // /opt/ip/lib/a.jar and /opt/ip/b.jar, each added recursively through the
                        // public addJarFile.
                        File file = new File ( filePath );
                        String filePathParent = "";
                        if ( file.getParent () != null ) 
                        {
                            filePathParent = file.getParent ();
                        }
                        File f = 
                            new File ( filePathParent, token );
                        // A missing entry is skipped, printed only when debugging, and does not
                        // fail the add.
                        if ( f.exists () ) 
                        {
                            if ( DEBUG_LEVEL > 2 ) 
                            {
                                System.out.println ( "Info IPCL-1: Jar Package loaded " + 
                                    f.getPath () );
                            }
                            addJarFile ( f.getPath () );
                        }
                        else if ( DEBUG_LEVEL > 2 ) 
                        {
                           System.out.println ( "Info IPCL-1: Jar Package not found " + 
                                f.getPath () );
                        }
                    }
                }
            }
            
            // Runs after the Class-Path JARs are added, so this JAR's attributes overwrite any
            // same-named ones from the JARs it references.
            loadManifest ( manifest.getMainAttributes () );
        }
    }
    
    private void loadManifest ( Attributes attributes ) 
    {
        // Attributes are copied only from manifests that carry Load-Manifest or Wizard-Database;
        // other manifests leave the table untouched.
        String loadManifest = attributes.getValue ( "Load-Manifest" );
        String wizardDatabase = attributes.getValue ( "Wizard-Database" );
        if ( loadManifest != null || wizardDatabase != null ) 
        {
            int n, nMax = attributes.size ();
            Object[] objs = attributes.keySet ().toArray ();
            String key;
            for ( n=0; n<nMax; n++ ) 
            {
                key = objs [ n ].toString ();
                // An existing key is replaced, so the last JAR processed wins.
                if ( m_attrTable.containsKey ( key ) ) 
                {
                    m_attrTable.remove ( key );
                }
                String value = filterAsciiLine ( attributes.getValue ( key.toString () ) );
                m_attrTable.put ( 
                    key,
                    value != null ? value : "" );
            }
        }
    }
    
    /**
     * Returns null when no processed manifest defined the key; lookup is by the exact key text.
     */
    public String getManifestValue ( String key ) 
    {
        if ( m_attrTable.containsKey ( key ) ) 
        {
            return (String) m_attrTable.get ( key );
        }
        return null;
    }
    
    /**
     * Canonicalizes local paths the same way addJarFile does so the key matches, while URL strings
     * are looked up unchanged. Returns null on a canonicalization error or for an unregistered
     * JAR.
     */
    public JarFile getJarFileObject ( String jarFile ) 
    {
        
        try {
            if ( !isURL ( jarFile ) ) 
            {
                File f = new File ( jarFile );
                jarFile = f.getCanonicalPath ();
            }
        }
        catch ( Exception e ) 
        {
            return null;
        }
        
        if ( m_jarTable.containsKey ( jarFile ) ) 
        {
            JarFile f = (JarFile) m_jarTable.get ( jarFile );
            return f;
        }
        return null;
    }

    /**
     * Returns null for an unregistered JAR; a registered JAR without a manifest also yields null
     * from getManifest.
     */
    public Manifest getManifestObject ( String jarFile ) 
    throws Exception 
    {
        JarFile f = getJarFileObject ( jarFile );
        if ( f != null ) 
        {
            return f.getManifest ();
        }
        return null;
    }
    
    /**
     * Reached from ClassLoader.loadClass after the parent fails. A null name is reported as
     * ClassNotFoundException. Any failure of the superclass lookup falls through to the JAR
     * search, and bytes found there are defined under the dotted name.
     */
    protected Class findClass ( String name ) throws ClassNotFoundException 
    {
        try {
            name.replace ( '.', '/' );
        }
        catch ( NullPointerException r ) 
        {
            ClassNotFoundException ex = 
                new ClassNotFoundException (
                    "Specified class not found " + name );
            throw ex;
        }
        try {
            return super.findClass ( name );
        }
        catch ( Exception ignore ) {}
        
        byte data[] = loadClassData ( name );
        if ( data != null ) 
        {
            return defineClass ( name, data, 0, data.length );
        }
        else 
        {
            ClassNotFoundException ex = new ClassNotFoundException ( 
                "Specified class not found " + name );
            throw ex;
        }
    }

    private byte[] loadClassData ( String name ) 
    {
        // The dotted name maps to an entry path: a.b.C becomes a/b/C.class.
        String classEntryName = name.replace ( '.', '/' );
        classEntryName += ".class";
        // The first JAR in jarFiles holding the entry wins; a read error is printed and the search
        // continues with the next JAR.
        for ( int n=0; n<jarFiles.size (); n++ ) 
        {
            JarFile jar = (JarFile) jarFiles.get ( n );
            JarEntry jarEntry = jar.getJarEntry ( classEntryName );
            if ( jarEntry != null ) 
            {
                try {
                    // The buffer is sized from the entry's recorded size and filled by a single
                    // read call.
                    byte[] data = new byte [ (int)jarEntry.getSize () ];
                    BufferedInputStream inputStream = new BufferedInputStream (
                        jar.getInputStream ( jarEntry ) );
                    inputStream.read ( data );
                    return data;
                }
                catch ( IOException ex ) 
                {
                    ex.printStackTrace ();
                }
            }
        }

        return null;
    }
    
    /**
     * Prints every entry of every registered JAR, whatever DEBUG_LEVEL is.
     */
    public void debug () 
    {
        for ( int n=0; n<jarFiles.size (); n++ ) 
        {
            JarFile jar = (JarFile) jarFiles.get ( n );
            Enumeration enumer = jar.entries ();
            while ( enumer.hasMoreElements () ) 
            {
                System.out.println ( "MSG IPCL-1: Listing " + enumer.nextElement () );
            }
        }
    }

    /**
     * Returns the raw bytes of the first matching entry across jarFiles. Gives null for a null or
     * empty name or when no JAR holds the entry. Unlike getResource, it never consults the parent.
     */
    public byte[] getResourceFromJar ( String entryName ) 
    {
        if ( entryName == null || entryName.length () < 1 ) return null;
        
        for ( int n=0; n<jarFiles.size (); n++ ) 
        {
            JarFile jar = (JarFile) jarFiles.get ( n );
            byte[] data = null;
            JarEntry jarEntry = jar.getJarEntry ( entryName );
            if ( jarEntry != null ) 
            {
                try {
                    data = new byte [ (int)jarEntry.getSize () ];
                    BufferedInputStream inputStream = new BufferedInputStream (
                        jar.getInputStream ( jarEntry ) );
                    inputStream.read ( data );
                    return data;
                }
                catch ( IOException ex ) 
                {
                    ex.printStackTrace ();
                }
            }
        }

        return null;
    }
    
    /**
     * Accepts slash- or dot-separated names, so a/b/C and a.b.C share one cache entry. Any
     * failure, including one from the parent, is rethrown as ClassNotFoundException carrying the
     * name as passed.
     */
    public Class loadClass ( String name ) throws ClassNotFoundException 
    {
        // reformat class name
        String className = name.replace ( '/', '.' );
        
        // look in cache
        Object o = m_classList.get ( className );
        if ( o != null ) 
        {
            return (Class) o;
        }
        
        o = null;
        Class c = null;
        
        // delegate to the parent, then to findClass
        try {
            // Standard delegation: parent first, then this loader's findClass.
            c = super.loadClass ( className );
        }
        catch ( Exception e ) 
        {
            throw new ClassNotFoundException ( "Specified class not found " + name );
        }
        
        // if found, add it to cache        
        if ( c != null ) 
        {
            m_classList.put ( className, c );
        }
        
        return c;
    }

    /**
     * Reached from getResource after the parent misses. The returned URL points into the JAR file,
     * e.g. jar:file:/opt/ip/flowmanager.jar!/images/a.gif. A failure building it is printed and
     * the next JAR is tried.
     */
    protected URL findResource ( String entryName ) 
    {
        
        if ( entryName == null || entryName.length () < 1 ) return null;
        
        URL url = super.findResource ( entryName );
        if ( url != null ) return url;
        
        for ( int n=0; n<jarFiles.size (); n++ ) 
        {
            JarFile jar = (JarFile) jarFiles.get ( n );
            JarEntry jarEntry = jar.getJarEntry ( entryName );
            if ( jarEntry != null ) 
            {
                try {
                    return new URL ( "jar", "",
                        new File ( jar.getName () ).toURL ().toExternalForm ()
                        + "!/" + jarEntry.getName () );
                }
                catch ( Exception ex )
                { 
                    System.err.println ( "ERROR IPCL-1: Find resource failed" );
                    ex.printStackTrace (); 
                }
            }
        }
        return null;
    }
    
    public String toString () 
    {
        return "IP Toolbench Framework Loader: " + super.toString ();
    }
    
    /**
     * Same lookup as getResource: parent first, then findResource.
     */
    public URL getResourceURL ( String resource ) 
    {
        return getResource ( resource );
    }
    
    /**
     * Opens the URL found by getResource; a missing resource and an open failure both give null.
     */
    public InputStream getResourceAsStream ( String name ) 
    {
        URL is = getResource ( name );
        if ( is != null ) 
        {
            try {
                InputStream inputStream = is.openStream ();
                return inputStream;
            }
            catch ( Exception ignore ) {}
        }
        return null;
    }

    /**
     * Works on the bytes of the platform default encoding. Java bytes are signed, so every byte of
     * a multi-byte character is negative and dropped. Returns null for null or empty input, but an
     * empty string when every byte is filtered out.
     */
    public static String filterAsciiLine ( String str ) 
    {
        if ( str == null || str.length () < 1 ) return null;
        
        StringBuffer sb = new StringBuffer ( str.length () );
        
        byte[] asciis = str.getBytes ();
        for ( int loop = 0; loop < asciis.length; loop++ ) 
        {
            // Keep only bytes in the range 28..126; blanks are kept since
            // they separate the entries of a Class-Path value
            if (asciis [ loop ] >= 28 && asciis [ loop ] <= 126 ) 
            {
                sb.append ( (char) asciis [ loop ] );
            }
        }
        
        return sb.toString ();
    }

    /**
     * True when the text parses as a URL with a known protocol, e.g. jar:file:/x.jar!/; a plain
     * path such as /opt/x.jar has no protocol and gives false.
     */
    public static boolean isURL ( String uri )
    {
        try 
        {
            URL url = new URL ( uri );
            return true;
        }
        catch ( Exception noneURL ) 
        {
        }
        return false;
    }
}
