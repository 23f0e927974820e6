/*
 * Checked exception for an unsupported radix; callers either throw it via a static helper or
 * construct it, then read the stored text from any of its three getters.
 */
package altera.ipbu.flowbase.exceptions;

public class NetlistInvalidRadixException extends Exception
{
    private String m_szMessageID ="Invalid Radix sepcified in HdlVector, please chose from values in HdlVector object!";

    public  static void throwNetlistInvalidRadixException(String szMsg) throws NetlistInvalidRadixException
    {
	throw new NetlistInvalidRadixException(szMsg);
    }
    public  static void throwNetlistInvalidRadixException() throws NetlistInvalidRadixException
    {
	throw new NetlistInvalidRadixException();
    }


    /**
     * The text goes only into the field, never to the superclass, so getMessage returns null.
     */
    public NetlistInvalidRadixException(String szMsg)
    {
	m_szMessageID=szMsg;
    }
    private NetlistInvalidRadixException()
    {
    }
    public String getMessageID()
    {
	return m_szMessageID;
    }
    public String getLocalMessage()
    {
	return getMessageID();
    }
    public String toString()
    {
	return getMessageID();
    }

} // end class
