/*
 * Checked exception carrying only a message given to Exception.
 */
package altera.ipbu.flowbase.exceptions;

public class PerlScriptException extends java.lang.Exception
{
    public PerlScriptException( String arg )
    {
	super(arg);
    }
}
