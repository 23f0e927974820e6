package altera.ipbu.launcher;

/**
 * IP Toolbench generation message interface class
 * This class is an interface for intercepting Iptb generation messages
 *
 */
public interface IPToolbenchGenerationMsg {

    /**
     * Receive generateTime message messages
     * @param  strMessages      IPToolbench messages
    */
    public void receiveGenerateTimeMessages(String strMessages);
}
