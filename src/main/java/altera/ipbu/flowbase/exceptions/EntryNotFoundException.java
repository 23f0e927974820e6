/*
 * Checked exception for a missing list entry; the static helpers throw it and all three getters
 * return the stored text.
 */
package altera.ipbu.flowbase.exceptions;

public class EntryNotFoundException extends Exception
{
    private String m_szMessageID ="Entry not found in the list!";

    public  static void throwEntryNotFoundException(String szMsg) throws EntryNotFoundException
    {
	throw new EntryNotFoundException(szMsg);
    }
    public  static void throwEntryNotFoundException() throws EntryNotFoundException
    {
	throw new EntryNotFoundException();
    }


    public EntryNotFoundException(String szMsg)
    {
	// Only the field is set; Throwable's getMessage stays null, and a null argument replaces the
	// default text with null.
	m_szMessageID=szMsg;
    }
    private EntryNotFoundException()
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
