/*
 * Holds file helpers: copyFile makes the target's folders and then hands the copy itself to
 * BaseRunTclPlugin.copyFile.
 */
package altera.ipbu.util;

import altera.ipbu.flowmanager.defaultworkerpack.BaseRunTclPlugin;

import java.io.File;

/**
 * File helpers of the generation workers.
 */
public class FileUtil
{
	/**
	 * Copies a file, making the destination's folders first. A missing source copies nothing; a
	 * failed copy is reported and generation goes on.
	 */
	public static void copyFile( String strSource, String strDestination )
	{
		File source = new File( strSource );
		if ( !source.exists() )
		{
			return;
		}
		try
		{
			File destination = new File( strDestination );
			// getAbsoluteFile is needed for a bare name such as "out.txt", whose own getParentFile
			// is null.
			destination.getAbsoluteFile().getParentFile().mkdirs();
			BaseRunTclPlugin.copyFile( source, destination );
		}
		catch ( Exception e )
		{
			System.out.println( "FileUtil: " + e.getMessage() );
		}
	}
}
