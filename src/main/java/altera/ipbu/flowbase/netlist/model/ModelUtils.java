/*
 * Static helpers for wizard model privates: they convert string privates between checkbox text and
 * "0"/"1", build integer ranges, and save or restore private values by name through one shared
 * map. saveCancellationValues fills the map that restoreParameterState later reads, so a save has
 * to come first for the names being rolled back.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.netlist.NetlistPrivate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelUtils 
{
  
  /** We store the previous private values so that we can roll back to them in the wizards **/
  public static Map m_prevValuesMap = new HashMap(30);

  public static void setCheckBoxes2IntegerValues(ModelBaseClass.WriteableStringPrivate m_boolPrvt)
  {
    // Only "false" in any case becomes "0"; every other text, such as "true", becomes "1".
    if ( m_boolPrvt.getValue().equalsIgnoreCase("false") )
    {
      m_boolPrvt.setValueSilent("0");
    }
    else
    {
      m_boolPrvt.setValueSilent("1");
    }
  }

   
  public static void setIntegerValues2Checkboxes(ModelBaseClass.WriteableStringPrivate m_boolPrvt)
  {
    if ( m_boolPrvt.getValue().equalsIgnoreCase("0") )
    {
      m_boolPrvt.setValueSilent("false");
    }
  
    // This reads the value after the first check, so a "0" already turned into "false" is not
    // converted again; values other than "0" or "1" stay as they are.
    if ( m_boolPrvt.getValue().equalsIgnoreCase("1") )
    {
      m_boolPrvt.setValueSilent("true");
    }
  }

  public static int[] getIntegerRangeArray(int min, long max, int interval)
  {
    ArrayList m_intList = new ArrayList();
  
  
    // For example, min 0, max 10 and interval 4 give 0, 4, 8; a min above max gives an empty
    // array.
    for (int x = min; x <= max; x += interval)
    {
      m_intList.add(new Integer(x));
    }
  
    int[] intRange = ModelUtils.integer2Int(m_intList);
  
    return intRange;
  }

  public static int[] integer2Int(List m_intArrObj)
  {
    int m_arrSize  = m_intArrObj.size();
    int[] intArray = new int[m_arrSize];
  
    for (int x = 0; x < m_arrSize; x++)
    {
      // Each list element must be an Integer, or the cast fails.
      Integer tmpInt = (Integer)m_intArrObj.get(x);
  
      int m_val = tmpInt.intValue();
      intArray[x] = m_val;
    }
    
    return intArray;
  }

  public static void saveCancellationValues(NetlistPrivate[] m_modelPrivates)
  {
    int m_listLength = m_modelPrivates.length;
    for (int x=0; x < m_listLength; x++)
    {
      m_prevValuesMap.put(m_modelPrivates[x].getName(), m_modelPrivates[x].getValue());
    }
  }
  
  public static void restoreParameterState(NetlistPrivate[] m_modelPrivates)
  {
    int m_listLength = m_modelPrivates.length;
    for (int x=0; x < m_listLength; x++)
    {
      String m_privateName = m_modelPrivates[x].getName();
      System.err.println("Rolling back private: " + m_privateName);
      String privateValue = (String)m_prevValuesMap.get(m_privateName);
      
      if ( m_modelPrivates[x] instanceof ModelBaseClass.WriteableIntegerPrivate)
      {
        int intPrivate = Integer.parseInt(privateValue);
        ((ModelBaseClass.WriteableIntegerPrivate)m_modelPrivates[x]).setValueSilent(intPrivate);
      }
      else if ( m_modelPrivates[x] instanceof ModelBaseClass.WriteableStringPrivate)
      {
        ((ModelBaseClass.WriteableStringPrivate)m_modelPrivates[x]).setValueSilent(privateValue);
      }
      else if (m_modelPrivates[x] instanceof ModelBaseClass.WriteableBooleanPrivate)
      {
        boolean m_boolValue = false;
        // Only a saved "1" gives true; any other text, "true" included, gives false.
        if ( privateValue.equalsIgnoreCase("1"))
        { 
          m_boolValue = true;
        }
        ((ModelBaseClass.WriteableBooleanPrivate)m_modelPrivates[x]).setValueSilent(m_boolValue);

        System.err.println("oops, boolean privates cannot be restored as of yet"); 
      }
    }
  }

}
