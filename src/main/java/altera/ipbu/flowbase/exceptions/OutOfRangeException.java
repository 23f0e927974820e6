/*
 * Checked exception whose message is passed straight to Exception.
 */
package altera.ipbu.flowbase.exceptions;

public class OutOfRangeException extends java.lang.Exception
{
    public OutOfRangeException( String arg )
    {
	super(arg);
    }
}
