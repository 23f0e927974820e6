package altera.ipbu.flowbase;

import java.util.Vector;

/**
 * Keeps messages grouped in this order: errors, warnings, info, then all other types. A new item
 * goes to the front of its own group.
 */
public class MessageManager 
{
  private Vector m_messageVector = null;

  /**
   * Method initializes the Message Manager
   */
  public MessageManager()
  {
    m_messageVector = new Vector(10);
  }

  /**
   * Method add a new message to the message vector
   */
  public void addMessage(MessageItem item )
  {
    // if message already exists, then at first removed it from the message vector
    if(m_messageVector.contains(item))
    {
      // contains and remove use MessageItem.equals. An item with the same text or the same
      // non-null parameter replaces the first such match, is moved to the front of its group, and
      // is not printed again.
      m_messageVector.remove(item);
    }
    // otherwise print it to the standard console
    else
    {
      System.out.println(item.getPrintableMessage());
    }

    // always place the error message at the beginning of the vector
    if(item.getType() == FlowConstants.ERROR_MESSAGE)  // place at 0
    {
      // The newest error always sits at index 0.
      m_messageVector.insertElementAt( item, 0 );
    }
    // allways place warning after error message
    else if(item.getType() == FlowConstants.WARNING_MESSAGE) // place at error messages.
    {
      // This relies on the groups being contiguous. For example, with 2 errors stored, a new
      // warning goes in at index 2, ahead of the older warnings.
      m_messageVector.insertElementAt( item, getNumberOfMessages(FlowConstants.ERROR_MESSAGE) );
    }
    // allways place info after error and warning messages
    else if(item.getType() == FlowConstants.INFO_MESSAGE) //place after error and warning messages.
    {
      m_messageVector.insertElementAt( item, getNumberOfMessages(FlowConstants.ERROR_MESSAGE) +
         getNumberOfMessages(FlowConstants.WARNING_MESSAGE) );
    }
    // allways place other info after info, warning and error messages
    else //place at last
    {
      // HELP_MESSAGE and unknown types go right after the error, warning and info groups, ahead of
      // older items of these types.
      m_messageVector.insertElementAt( item, getNumberOfMessages(FlowConstants.ERROR_MESSAGE) +
         getNumberOfMessages(FlowConstants.WARNING_MESSAGE) +
         getNumberOfMessages(FlowConstants.INFO_MESSAGE)    );
    }
  }

  /**
   * Method counts the messages of the given type in the message vector
   */
  private int getNumberOfMessages(int messageType)
  {
    if(m_messageVector == null)
    {
      return -1;
    }
    int value = 0;
    for(int counter = 0; counter < m_messageVector.size(); counter++)
    {
      if(((MessageItem)m_messageVector.get(counter)).getType() == messageType)
      {
        value++;
      }
    }
    return value;
  }

  /**
   * Method clear up the message vector
   */
  public void clear()
  {
    if(m_messageVector != null)
    {
      m_messageVector.clear();
    }
  }

  /**
   * Method returns current size of the message vector
   */
  public int size()
  {
    if(m_messageVector == null)
    {
      return 0;
    }
    return m_messageVector.size();
  }

  /**
   * Method returns an array containing all message items in the message vector
   */
  public MessageItem[] getMessages()
  {
    // Returns null, not an empty array, when there are no messages, so callers must check for
    // null.
    if(m_messageVector == null || m_messageVector.size() <= 0)
    {
      return null;
    }
    MessageItem[] items = new MessageItem[size()];
    for(int counter = 0; counter < items.length; counter++)
    {
      items[counter] = (MessageItem)m_messageVector.get(counter);
    }
    return items;
  }

  /**
   * Method returns a message items in the message vector at given index
   */
  public MessageItem getMessage( int index )
  {
    if(m_messageVector == null)    {      return null;    }
    // An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException from Vector.get.
    return (MessageItem)m_messageVector.get( index );
  }

  /**
   * Method removes all message items with the given parameter from the message vector
   */
  public void removeMessage( String parameter )
  {
    // This loops over a copied array, so removals do not shift the positions still to be visited.
    // parameter must not be null. Items whose parameter is null never match.
    MessageItem[] list = getMessages();
    if(list == null)
    {
      return;
    }
    for(int counter = 0; counter < list.length; counter++)
    {
      if((parameter.equals(list[counter].getParam())))
      {
        // Removal goes by MessageItem.equals, so the first stored item with the same text or
        // parameter is the one removed.
        removeMessage(list[counter]);
      }
    }
  }

  /**
   * Method removes a particular message item from the message vector
   */
  public void removeMessage( MessageItem item)
  {
    if(m_messageVector == null)    {      return;    }
    m_messageVector.remove( item );
  }

}
