/*
 * Checked exception for an invalid data type, carrying a default text that the String constructor
 * overwrites.
 */
package altera.ipbu.flowbase.exceptions;

public class NetlistInvalidTypeException extends Exception
{
    private String m_szMessageID ="Invalid type sepcified, please chose right data type!";

    /**
     * Static helpers let callers throw in a single statement; the no-argument one keeps the
     * default text.
     */
    public  static void throwNetlistInvalidTypeException(String szMsg) throws NetlistInvalidTypeException
    {
	throw new NetlistInvalidTypeException(szMsg);
    }
    public  static void throwNetlistInvalidTypeException() throws NetlistInvalidTypeException
    {
	throw new NetlistInvalidTypeException();
    }


    public NetlistInvalidTypeException(String szMsg)
    {
	m_szMessageID=szMsg;
    }
    private NetlistInvalidTypeException()
    {
    }
    public String getMessageID()
    {
	return m_szMessageID;
    }
    /**
     * Same value as getMessageID.
     */
    public String getLocalMessage()
    {
	return getMessageID();
    }
    public String toString()
    {
	return getMessageID();
    }

} // end class
