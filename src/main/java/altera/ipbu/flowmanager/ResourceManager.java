package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.flowmanager.ApplicationResourceManagerInterface;
import altera.ipbu.launcher.IPClassLoader;

import java.io.InputStream;
import java.util.jar.JarFile;

/**
 * The program's class loader and resources: those of the launcher's loader, and of the class
 * path where no loaded jar holds them.
 */
public class ResourceManager implements ApplicationResourceManagerInterface {

    public byte[] getResourceFromJar( String name ) {
        byte[] data = IPClassLoader.CLASS_LOADER != null ? IPClassLoader.CLASS_LOADER.getResourceFromJar( name ) : null;
        if( data == null && name != null && name.length() > 0 ) {
            try( InputStream stream = getApplicationClassLoader().getResourceAsStream( name ) ) {
                data = stream == null ? null : stream.readAllBytes();
            } catch( Exception e ) {
                data = null;
            }
        }
        return data;
    }

    public ClassLoader getApplicationClassLoader() {
        return IPClassLoader.CLASS_LOADER != null ? IPClassLoader.CLASS_LOADER : getClass().getClassLoader();
    }

    public JarFile getJarFileObject( String name ) {
        return IPClassLoader.CLASS_LOADER != null ? IPClassLoader.CLASS_LOADER.getJarFileObject( name ) : null;
    }
}
