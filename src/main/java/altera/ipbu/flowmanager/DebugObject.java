/*
 * Acts as a print stream that copies each written byte to System_Out, to an optional debug file
 * and to any listener streams, unless it is disabled. Every print and println form turns its value
 * into text and passes it through write(byte[], int, int), which alone decides where output goes.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.flowmanager.DebugInterface;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * The report: what is printed to it goes to the console, to a debug file when one is set, and to
 * the listening streams; it can take over the program's standard output and error.
 */
public class DebugObject extends DebugInterface {

    /**
     * A stream added twice receives every write twice; removeListener drops one copy per call.
     */
    private final Vector<PrintStream> m_listeners = new Vector<PrintStream>();
    private PrintStream m_file = null;
    private boolean m_bEnabled = true;
    private boolean m_bStdOut = true;
    private boolean m_bStdErr = true;

    /**
     * Captured error text then goes out through System_Out like all other output, when that copy
     * is enabled.
     */
    public void setCaptureStdErr( boolean set ) { System.setErr( set ? this : System_Err ); }
    public void setCaptureStdOut( boolean set ) { System.setOut( set ? this : System_Out ); }
    public void setEnableStdOut( boolean set )  { m_bStdOut = set; }
    public void setEnableStdErr( boolean set )  { m_bStdErr = set; }
    public void enable( boolean onoff )         { m_bEnabled = onoff; }

    /**
     * The file is opened for appending with auto-flush. If opening fails, the error is printed and
     * the previous file stays in use. A null name stops file output.
     */
    public void setDebugFile( String name ) {
        try {
            m_file = name == null ? null : new PrintStream( new FileOutputStream( name, true ), true );
        } catch( Exception e ) {
            System_Err.println( "ERROR DO-1: cannot open debug file " + name );
        }
    }

    public void write( byte[] b, int off, int len ) {
        if( !m_bEnabled )
            return;
        if( m_bStdOut )
            System_Out.write( b, off, len );
        if( m_file != null )
            m_file.write( b, off, len );
        for( PrintStream ps : m_listeners )
            ps.write( b, off, len );
    }

    public void write( int b )          { write( new byte[] { (byte) b }, 0, 1 ); }
    /**
     * String.valueOf turns null into the text null, and getBytes uses the platform's default
     * charset.
     */
    public void print( String s )       { byte[] b = String.valueOf( s ).getBytes(); write( b, 0, b.length ); }
    public void print( boolean b )      { print( String.valueOf( b ) ); }
    public void print( char c )         { print( String.valueOf( c ) ); }
    public void print( char[] c )       { print( new String( c ) ); }
    public void print( int i )          { print( String.valueOf( i ) ); }
    public void print( double d )       { print( String.valueOf( d ) ); }
    public void print( float f )        { print( String.valueOf( f ) ); }
    public void print( long l )         { print( String.valueOf( l ) ); }
    public void print( Object o )       { print( String.valueOf( o ) ); }
    public void println()               { print( StaticValues.NL ); }
    /**
     * The text and its line end go out in one write, so each sink receives the whole line at once.
     */
    public void println( String s )     { print( s + StaticValues.NL ); }
    public void println( boolean b )    { println( String.valueOf( b ) ); }
    public void println( char c )       { println( String.valueOf( c ) ); }
    public void println( char[] c )     { println( new String( c ) ); }
    public void println( int i )        { println( String.valueOf( i ) ); }
    public void println( double d )     { println( String.valueOf( d ) ); }
    public void println( float f )      { println( String.valueOf( f ) ); }
    public void println( long l )       { println( String.valueOf( l ) ); }
    public void println( Object o )     { println( String.valueOf( o ) ); }
    public void printLine()             { println( LINE ); }
    /**
     * The short line is the first 40 dashes of LINE.
     */
    public void printShortLine()        { println( LINE.substring( 0, 40 ) ); }

    private static final String LINE = "------------------------------------------------------------------------------";

    /**
     * Only System_Out and the debug file are flushed; listener streams are not.
     */
    public void flush() {
        System_Out.flush();
        if( m_file != null )
            m_file.flush();
    }

    /**
     * After close the object keeps printing to System_Out and to listeners, since write skips a
     * null file.
     */
    public void close() {
        flush();
        if( m_file != null )
            m_file.close();
        m_file = null;
    }

    public void addListener( PrintStream ps )    { m_listeners.add( ps ); }
    public void removeListener( PrintStream ps ) { m_listeners.remove( ps ); }
    public PrintStream getPrintStream()          { return this; }

    /**
     * Answers with this object only for DebugInterface and BaseInterface, and with null for any
     * other name; a null name throws NullPointerException.
     */
    public Object getNextGenerationObject( String szInterface ) {
        return szInterface.equals( "DebugInterface" ) || szInterface.equals( "BaseInterface" ) ? this : null;
    }
}
