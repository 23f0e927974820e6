/*
 * Reads a line-oriented device text file and copies recognised values into a DDRSDRAMModel.Device
 * or into two fields of a DDRSDRAMModel. Each line is first tested with indexOf for a keyword. A
 * hit is then parsed with a regular expression that must match the whole line, and lines that fail
 * are dropped without notice. The two public methods each open, scan and close the file on their
 * own and share only the keyword constants.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* Static utility methods for reading device parameters from a device file
* 
 *
 */
 public class DeviceReader
{
    private static final String COMMENT = "--";
    private static final String FMAX = "maximum_frequency";
    private static final String BYTEGROUP = "bytegroup_name";
    private static final String PLACEMENT = "default_placement";
    private static final String MAXWIDTH = "maximum_width";
    private static final String PLACEMENT_ERROR = "placement_error";

    
    /**
     * The private constructor keeps the class from being instantiated, so only the static methods
     * are used.
     */
    private DeviceReader()
    {
    }
    
    /**
     * Lines starting with "--" are skipped, and the keyword tests run in order: frequency, byte
     * group, placement, width, placement error. Because of continue, only the first test that hits
     * handles a line. With overwrite false, a default_placement line is not applied and falls
     * through to the later tests.
     */
    public static void getDeviceFromFile(DDRSDRAMModel.Device objDevice, String strFilename,boolean overwrite)
       
        throws FileNotFoundException, IOException
    {
        BufferedReader in = null; 
    
        String strLine = null;
        try
        {
            
            in = new BufferedReader(new FileReader(strFilename));
            while ((strLine = in.readLine()) != null)
            {
                if (strLine.startsWith(COMMENT)) continue;
                if ( strLine.indexOf(FMAX) != -1)
                {
                    setFMax(objDevice,strLine);
                    continue;
                }
                if (strLine.indexOf(BYTEGROUP) != -1 ) 
                {
                    System.out.println(">>>>>" + strLine);
                    setByteGroups(objDevice,strLine);
                    continue;
                }
                if (strLine.indexOf(PLACEMENT) != -1 && overwrite)
                {
                    System.out.println(">>>>>" + strLine);
                    setDefaultPlacement(objDevice,strLine);
                    continue;
                }
                if (strLine.indexOf(MAXWIDTH) != -1) 
                {
                    System.out.println(">>>>>" + strLine);
                    setMaxWidth(objDevice,strLine);
                    continue;
                }
                else if (strLine.indexOf(PLACEMENT_ERROR) != -1) 
                {
                      setPlacementError(objDevice,strLine);
                }
               
                   
             }
        }
        finally
        {
            // If FileReader throws, in is still null, so close is skipped and the exception
            // propagates.
            if (in != null) in.close();
        }
        
    }
    
    /**
     * Unlike getDeviceFromFile, this method does not skip "--" lines, and it writes to the model's
     * migDefByteGroup and migByteGroup rather than to a Device.
     */
    public static void getMigDeviceFromFile(String strFilename, DDRSDRAMModel model) throws FileNotFoundException, IOException{
    	System.out.println("-----getMigDeviceFromFile");
    	BufferedReader in = null; 
        
        String strLine = null;
        try
        {
            
            in = new BufferedReader(new FileReader(strFilename));
            while ((strLine = in.readLine()) != null)
            {
                if ( strLine.indexOf(PLACEMENT) != -1)
                {
                    String strRegex = "\\s*default_placement\\s*(.*)";
                                            
                    Pattern p = Pattern.compile(strRegex);
                    Matcher m = p.matcher(strLine);
                    if (m.matches())
                    {
                  
                       try {
                    	   // An OutOfRangeException from setValue is printed and swallowed, so
                    	   // scanning continues with the next line; every matching line calls
                    	   // setValue again.
                    	   model.migDefByteGroup.setValue(m.group(1));
                       }catch(OutOfRangeException oex){
                    	   oex.printStackTrace();
                       }
                    }
                    continue;
                }
                if (strLine.indexOf(BYTEGROUP) != -1 ) 
                {
                	
                	 String strRegex = "\\s*bytegroup_name\\s*(.*)";
                     Pattern p = Pattern.compile(strRegex);
                     Matcher m = p.matcher(strLine);
                     if (m.matches())
                     {
                     	try {
                 	   		
                			model.migByteGroup.setValue(m.group(1));
                     	}catch(OutOfRangeException oex){
                 	   		oex.printStackTrace();
                     	}
                     }
                    
                    continue;
                }  
             }
        }
        finally
        {
            if (in != null) in.close();
        }
     }
    
    /**
     * Splits the line on whitespace and discards two tokens, so for "placement_error x A B" it
     * passes A and then B to setMutexConstraints. Fewer than four tokens throws
     * NoSuchElementException.
     */
    private static void setPlacementError(DDRSDRAMModel.Device d, String strLine)
    {
         StringTokenizer st = new StringTokenizer(strLine);
         st.nextToken();
         st.nextToken();
         d.setMutexConstraints(st.nextToken());
         d.setMutexConstraints(st.nextToken());
    }
    
    private static void setFMax(DDRSDRAMModel.Device d, String strLine)
    {
        // For "maximum_frequency C6 200" this yields "C6" and "200". The digits may be absent,
        // giving "", and a trailing space makes matches fail.
        String strRegex = "\\s*maximum_frequency\\s*(C\\d)\\s*(\\d*)";
        
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches())
        {
      
           d.setFMax(m.group(1),m.group(2));
        }
    }
    
    private static void setByteGroups(DDRSDRAMModel.Device d, String strLine)
    {
        // Group 1 takes the rest of the line, including trailing spaces; the greedy \s* has
        // already consumed the whitespace before the value.
        String strRegex = "\\s*bytegroup_name\\s*(.*)";
                                
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches())
        {
      
           d.setByteGroups(m.group(1));
        }
        
        
    }
    
    private static void setDefaultPlacement(DDRSDRAMModel.Device d, String strLine)
    {
         String strRegex = "\\s*default_placement\\s*(.*)";
                                    
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches())
        {
      
           d.setDefaultPlacement(m.group(1));
        }
    }

    private static void setMaxWidth(DDRSDRAMModel.Device d, String strLine)
    {
        // If the digits are missing, group 1 is "" and Integer.parseInt throws
        // NumberFormatException, which is not caught here or in getDeviceFromFile.
        String strRegex = "\\s*maximum_width\\s*(\\d*)";
                                    
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches())
        {
           int val = Integer.parseInt(m.group(1));
           d.setMaxWidth(val);
        }
        
    }
  
}
