/*
 * Finds resource bytes and a class loader for the program, preferring the launcher's shared loader
 * whenever it has been set and otherwise falling back on this class's own loader and the class
 * path. getResourceFromJar asks the launcher's loader first and, only when that yields nothing,
 * reads the resource through getApplicationClassLoader into memory.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.flowmanager.ApplicationResourceManagerInterface;
import altera.ipbu.launcher.IPClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.jar.JarFile;

/**
 * The program's class loader and resources: those of the launcher's loader, and of the class
 * path where no loaded jar holds them.
 */
public class ResourceManager implements ApplicationResourceManagerInterface {

    public byte[] getResourceFromJar( String name ) {
        // Null when the launcher's loader is unset, so the class-path lookup below runs instead.
        byte[] data = IPClassLoader.CLASS_LOADER != null ? IPClassLoader.CLASS_LOADER.getResourceFromJar( name ) : null;
        if( data == null && name != null && name.length() > 0 ) {
            try {
                InputStream stream = getApplicationClassLoader().getResourceAsStream( name );
                if( stream != null ) {
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int count;
                        // Copies in 4096-byte chunks until read returns -1; a zero-length resource
                        // gives an empty array, not null.
                        while( ( count = stream.read( buffer ) ) != -1 )
                            bytes.write( buffer, 0, count );
                        data = bytes.toByteArray();
                    } finally {
                        stream.close();
                    }
                }
            } catch( Exception e ) {
                // Any failure while opening or reading the stream gives null, as if the resource
                // were missing.
                data = null;
            }
        }
        return data;
    }

    public ClassLoader getApplicationClassLoader() {
        return IPClassLoader.CLASS_LOADER != null ? IPClassLoader.CLASS_LOADER : getClass().getClassLoader();
    }

    public JarFile getJarFileObject( String name ) {
        // Without the launcher's loader no jar can be looked up, so callers get null.
        return IPClassLoader.CLASS_LOADER != null ? IPClassLoader.CLASS_LOADER.getJarFileObject( name ) : null;
    }
}
