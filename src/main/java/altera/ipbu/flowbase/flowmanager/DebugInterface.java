/*
 * An abstract PrintStream that serves as the application's debug and report sink. Concrete
 * subclasses must supply every print, println and write overload, plus close and flush, so all
 * output through this type goes through their code. They also decide how standard output and error
 * are captured or enabled, where a debug file goes, and which extra PrintStream listeners receive
 * output. Code that needs a plain stream gets one from getPrintStream.
 */
package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.BaseInterface;

import java.io.PrintStream;

public abstract class DebugInterface extends PrintStream implements BaseInterface {
    /*statics */
    public final static PrintStream System_Out = System.out;
    /**
     * System_Out and System_Err are read once, when the class initializes. They keep pointing at
     * the streams that were installed then, even if System.setOut or System.setErr later swaps the
     * process streams, for example while output is being captured.
     */
    public final static PrintStream System_Err = System.err;

    public DebugInterface() {

        // The superclass gets whatever System.out is at construction time as its underlying
        // stream. The print, println and write overloads declared here are all abstract overrides,
        // so those calls reach that stream only if a subclass forwards to it.
        super( System.out );
    }

    public abstract void setCaptureStdErr( boolean set );

    public abstract void setCaptureStdOut( boolean set );

    public abstract void setEnableStdOut( boolean set );

    public abstract void setEnableStdErr( boolean set );

    public abstract void setDebugFile( String name );

    public abstract void enable( boolean onoff );

    public abstract void print( boolean b );

    public abstract void print( char c );

    public abstract void print( char[] c );

    public abstract void print( int i );

    public abstract void print( double d );

    public abstract void print( float f );

    public abstract void print( long l );

    public abstract void print( Object o );

    public abstract void print( String s );

    public abstract void println();

    public abstract void println( boolean b );

    public abstract void println( char c );

    public abstract void println( char[] c );

    public abstract void println( int i );

    public abstract void println( double d );

    public abstract void println( float f );

    public abstract void println( long l );

    public abstract void println( Object o );

    public abstract void println( String s );

    /************************************************************************
     * Local prints/debug info
     *************************************************************************/
    public abstract void printLine();

    public abstract void printShortLine();

    public abstract void write( byte[] b,
                                int off,
                                int len );

    public abstract void write( int b );

    public abstract void close();

    public abstract void flush();

    public abstract void addListener( PrintStream ps );

    public abstract void removeListener( PrintStream ps );

    public abstract PrintStream getPrintStream();

}
