/*
 * Gives the short string codes that settings take for port direction, frequency tolerance, packet
 * or stream mode, CRC type and port selection.
 */
package altera.ipbu.slite2;

public class TriggerValues // public strings
{
   public static final String BIDIR         = "bidir";
   public static final String RXONLY        = "rxonly";
   public static final String TXONLY        = "txonly";
   
   /**
    * The tolerance codes are "1" and "3", not "100" and "300".
    */
   public static final String PPM_100       = "1";
   public static final String PPM_300       = "3";
   
   public static final String PACKET_MODE   = "0";
   public static final String STREAM_MODE   = "1";
   
   public static final String CRC_16        = "0";
   public static final String CRC_32        = "1";
   
   public static final String PRIORITY_PORT = "0";
   public static final String DATA_PORT     = "1";
   public static final String BOTH_PORTS    = "2";
}
