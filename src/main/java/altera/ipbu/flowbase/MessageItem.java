package altera.ipbu.flowbase;

//********************************************************************************************************************/
//*** MessageItem Class ****************************************************************************************************************************/

public class MessageItem 
{
  /**
   * Holds one message: its text, a description, a type kept in m_id (one of the FlowConstants
   * message values), and an optional parameter.
   */
  protected String   m_szMessage;
  protected String   m_szDescription;
  protected int      m_id;
  protected String   m_szParam;

  /**
   * Method initializes the MessageItem.
   */
  public MessageItem(String szMessage, String description, int message_id, String info)
  {
    m_id = message_id;
    m_szParam = info;
    m_szMessage = szMessage;
    m_szDescription = description;
  }

  /**
   * Method initializes the MessageItem.
   */
  public MessageItem(String szMessage,String description)
  {
    // Defaults the type to INFO_MESSAGE and leaves the parameter null.
    this(szMessage, description, FlowConstants.INFO_MESSAGE);
  }

  /**
   * Method initializes the MessageItem.
   */
  public MessageItem(String szMessage, String description, int message_id)
  {
    this(szMessage, description, message_id, null);
  }

  /**
   * Method initializes a MessageItem.
   * @param MessageItem Message data.
   * @param String Parameter.
   */
  public MessageItem(MessageItem item, String param)
  {
    // Copies the type, text and description, but replaces the parameter with param. item must not
    // be null.
    this.m_id = item.getType();
    this.m_szMessage = item.getMessage();
    this.m_szDescription = item.getDescription();
    this.m_szParam = param;
  }

  /**
   * Returns the message type
   * @return int - message  id
   */
  public int getType()
  {
    return m_id;
  }

  /**
   * Returns the message text
   * @return String
   */
  public String getMessage()
  {
    return m_szMessage;
  }

  /**
   * Returns the message text prefixed with its type
   * @return String
   */
  public String getPrintableMessage()
  {
    String temp = getMessage();
    // Any type other than warning, error or help, including an unknown value, gets the "Info: "
    // prefix.
    if(getType() == FlowConstants.WARNING_MESSAGE)
      temp = "Warning: " + temp ;
    else if(getType() == FlowConstants.ERROR_MESSAGE)
      temp = "Error: " + temp ;
    else if(getType() == FlowConstants.HELP_MESSAGE)
      temp = "Help: " + temp ;
    else
      temp = "Info: " + temp ;

    return temp;
  }

  /**
   * Returns the message description
   * @return String - message info
   */
  public String getDescription()
  {
    return m_szDescription;
  }

  /**
   * Returns the parameter passed by this message
   * @return String - parameter
   */
  public String getParam()
  {
    return m_szParam;
  }

  /**
   * Check if two message items are same or not.
   * @return boolean
   */
  @Override
  public boolean equals(Object object)
  {
    // Two items are equal when their message texts match, or else when both have the same non-null
    // parameter. Type and description are ignored. The argument's message text must not be null.
    if(object instanceof MessageItem)
    {
      // if messages are same just return true
      if(((MessageItem)object).getMessage().equals(this.getMessage()))
      {
        return true;
      }
      // if param is not null and both param are equal return true
      else if((this.getParam() != null)
         && (this.getParam().equals(((MessageItem)object).getParam())))
      {
        return true;
      }
    }
    return false;
  }
}
