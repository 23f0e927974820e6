/*
 * Collects one port's name, a map of assignment keys to values and a combo string, and writes them
 * as Tcl set commands to a PrintWriter. printVariable emits the pin-name variable and one set line
 * per key. printPinNameCombo emits a pin-name line from a caller-supplied prefix and the combo
 * stored by setVarCombo.
 */
package altera.util;

import java.io.PrintWriter;
import java.util.HashMap;

/***
 *	This class contains variables that define the mappings between the IP ports and the qsf file values
 **/
public class PinAssignmentVariables
{
      private String name;
      private String varCombo;
      private HashMap<String, String> keys;

      public PinAssignmentVariables(String name)
      {
         this.name = name;
         keys = new HashMap<String, String>();
      }

      public void addKey(String key, String value)
      {
         keys.put(key, value);
      }

      public void setVarCombo(String combo)
      {
         varCombo = combo;
      }
      
      public String getName()
      {
         return name;
      }

      public HashMap<String, String> getKeys()
      {
         return keys;
      }
      
      public void printVariable(PrintWriter out)
      {
         String varValue = "";
         varValue = name;
         // Only the first mem_ is replaced, so the name mem_dq prints set mem_dq_pin_name
         // ${pin_prefix}dq.
         varValue = varValue.replaceFirst("mem_", "{pin_prefix}");
         out.println("set " + name + "_pin_name" + " $" + varValue);
         // HashMap order is unspecified, so the key lines can come out in any order. The two
         // listed keys are skipped regardless of case.
         for(Object k : keys.keySet())
         {
            if(!(k.toString().equalsIgnoreCase("OUTPUT_ENABLE_GROUP")) && !(k.toString().equalsIgnoreCase("MEM_INTERFACE_DELAY_CHAIN_CONFIG")))
               out.println("set " + name + "_" + k.toString() + " " + "\"" + keys.get(k).toString() + "\"");
         }
         out.println("");
      }

      public void printPinNameCombo(PrintWriter out, String prefix)
      {
         out.println("set " + name + "_pin_name " + prefix + varCombo);
      }
}
