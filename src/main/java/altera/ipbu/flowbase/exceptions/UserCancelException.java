/*
 * Checked exception, created with or without a message.
 */
package altera.ipbu.flowbase.exceptions;

public class UserCancelException extends Exception
{
    public UserCancelException()
    {
    }
    public UserCancelException(String message)
    {
        super(message);
    }
}
