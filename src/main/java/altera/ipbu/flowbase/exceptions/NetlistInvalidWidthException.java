/*
 * Checked exception for an out-of-range width whose text is kept in a field and returned by
 * getMessageID, getLocalMessage and toString.
 */
package altera.ipbu.flowbase.exceptions;

public class NetlistInvalidWidthException extends Exception
{
    private String m_szMessageID ="Invalid width sepcified, Width must be > 0 and <= 2048!";

    public  static void throwNetlistInvalidWidthException(String szMsg) throws NetlistInvalidWidthException
    {
	throw new NetlistInvalidWidthException(szMsg);
    }
    public  static void throwNetlistInvalidWidthException() throws NetlistInvalidWidthException
    {
	throw new NetlistInvalidWidthException();
    }


    public NetlistInvalidWidthException(String szMsg)
    {
	m_szMessageID=szMsg;
    }
    private NetlistInvalidWidthException()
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
	// Printing or concatenating the exception therefore shows just the stored text, without the
	// class name.
	return getMessageID();
    }

} // end class
