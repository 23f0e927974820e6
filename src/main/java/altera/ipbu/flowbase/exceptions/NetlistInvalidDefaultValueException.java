/*
 * Checked exception for a bad default value, built like the other flowbase exceptions: its text
 * sits in a private field that getMessageID, getLocalMessage and toString all return.
 */
package altera.ipbu.flowbase.exceptions;

public class NetlistInvalidDefaultValueException extends Exception
{
    private String m_szMessageID ="Invalid default value sepcified, please chose right default value!";

    public  static void throwNetlistInvalidDefaultValueException(String szMsg) throws NetlistInvalidDefaultValueException
    {
	throw new NetlistInvalidDefaultValueException(szMsg);
    }
    public  static void throwNetlistInvalidDefaultValueException() throws NetlistInvalidDefaultValueException
    {
	throw new NetlistInvalidDefaultValueException();
    }


    public NetlistInvalidDefaultValueException(String szMsg)
    {
	m_szMessageID=szMsg;
    }
    /**
     * Private, so the default text is reachable only through the no-argument static helper.
     */
    private NetlistInvalidDefaultValueException()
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
