/*
 * Checked exception with a single message constructor passed to Exception.
 */
package altera.ipbu.flowbase.exceptions;

public class ProcessExecException extends java.lang.Exception
{
    public ProcessExecException( String arg )
    {
	super(arg);
    }
}
