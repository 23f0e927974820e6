/*
 * Fills a template by reflection. Callers set the two markers and register a writer method for
 * each keyword with addKeyword, then call parseFile. The markers and the keyword maps are read on
 * every line, so all setup must come before parsing. The maps hold method and target under the
 * same key, and getKeyword only reports keywords present in them.
 */
package altera.ipbu.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies a template file line by line and fills its marked blocks. A line holding the start
 * marker followed by a keyword opens a block; the writer method added for that keyword replaces
 * the block's body up to the line holding the end marker. A block whose keyword has no method is
 * copied as it stands.
 */
public class FileParser
{
	private String m_strMarkerStart = "";
	private String m_strMarkerEnd = "";
	private Map m_mapMethods = new HashMap();
	private Map m_mapTargets = new HashMap();

	public void setMarkerStartText( String strText )
	{
		m_strMarkerStart = strText;
	}

	public void setMarkerEndText( String strText )
	{
		m_strMarkerEnd = strText;
	}

	/**
	 * The method takes one PrintWriter and is called on objTarget; a null method leaves the
	 * keyword's block unfilled.
	 */
	public void addKeyword( String strKeyword, Method objMethod, Object objTarget )
	{
		if ( objMethod != null )
		{
			// Both maps are filled together, so any keyword found in m_mapMethods also has an
			// entry in m_mapTargets.
			m_mapMethods.put( strKeyword, objMethod );
			m_mapTargets.put( strKeyword, objTarget );
		}
	}

	/**
	 * The input is read whole before the output is written, so both may name the same file. A
	 * file that cannot be read or written is reported and generation goes on.
	 */
	public void parseFile( String strInputFilename, String strOutputFilename )
	{
		List lines = new ArrayList();
		try
		{
			BufferedReader in = new BufferedReader( new FileReader( strInputFilename ) );
			for ( String line = in.readLine(); line != null; line = in.readLine() )
			{
				lines.add( line );
			}
			in.close();

			// The output is opened only after the whole input has been read, so an IOException
			// while reading leaves any existing output file untouched.
			PrintWriter out = new PrintWriter( new FileWriter( strOutputFilename ) );
			for ( int i = 0; i < lines.size(); i++ )
			{
				String line = (String) lines.get( i );
				// Every line, a marker line included, is copied before its block is handled, so
				// the marker line stays in the output ahead of the generated text.
				out.println( line );

				// Example with start "-- BEGIN", end "-- END" and keyword "ports": the lines a,
				// "-- BEGIN ports", old, "-- END", b become a, the marker line, the method's
				// output, "-- END", b.
				String strKeyword = getKeyword( line );
				if ( strKeyword == null )
				{
					continue;
				}
				try
				{
					( (Method) m_mapMethods.get( strKeyword ) ).invoke( m_mapTargets.get( strKeyword ), new Object[]{ out } );
				}
				catch ( Exception e )
				{
					// A failing writer is reported, and its block body is still dropped, leaving
					// whatever the writer printed before it failed.
					e.printStackTrace();
				}
				// the old body is dropped; the end marker line is copied by the loop
				while ( i + 1 < lines.size() && ( (String) lines.get( i + 1 ) ).indexOf( m_strMarkerEnd ) == -1 )
				{
					// If no end marker follows the block, this runs to the last line, and the rest
					// of the template is dropped.
					i++;
				}
			}
			out.close();
		}
		catch ( IOException e )
		{
			System.out.println( "FileParser: " + e.getMessage() );
		}
	}

	/**
	 * The added keyword that follows the start marker on the line, or null.
	 */
	private String getKeyword( String line )
	{
		int iStart = line.indexOf( m_strMarkerStart );
		if ( iStart == -1 )
		{
			return null;
		}
		// Only the first marker on the line counts, and the rest must equal the keyword after
		// trimming: "-- BEGIN ports " matches "ports", while "-- BEGIN ports x" matches nothing
		// and is copied as plain text.
		String strRest = line.substring( iStart + m_strMarkerStart.length() ).trim();
		return m_mapMethods.containsKey( strRest ) ? strRest : null;
	}
}
