package altera.ipbu.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
			destination.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy( source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING );
		}
		catch ( IOException e )
		{
			System.out.println( "FileUtil: " + e.getMessage() );
		}
	}
}
