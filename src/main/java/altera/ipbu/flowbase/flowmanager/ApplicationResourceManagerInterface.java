/*
 * Gives the program's class loader and reaches into its jars, either as raw resource bytes or as a
 * JarFile by name.
 */
package altera.ipbu.flowbase.flowmanager;

import java.util.jar.JarFile;

/**
 * The program's class loader and the resources of its jars.
 */
public interface ApplicationResourceManagerInterface {

    /** The bytes of a resource, or null when no jar holds it. */
    public byte[] getResourceFromJar( String name );

    public ClassLoader getApplicationClassLoader();

    public JarFile getJarFileObject( String name );
}
