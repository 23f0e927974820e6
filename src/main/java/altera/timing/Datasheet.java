/*
 * Loads device timing parameters from properties files on the classpath, chosen by device family,
 * and answers integer lookups whose keys can depend on speed grade and DQS phase count.
 * newDatasheet maps the family to file names, bundles the speed grade and delay-chain count into
 * Dependencies, and builds a layered Properties chain. getValueI asks each DSParam for its key,
 * reads the value and parses it as an int. It throws RuntimeException when the key is absent or
 * the value is not an integer.
 */
package altera.timing;

import altera.util.Utils;

import com.torrazo.entityinterfaces.moduleext.IDeviceFamily;

import java.io.IOException;
import java.util.Properties;

public class Datasheet
{
    private Properties prop;
    private String[] propertiesFileNames;
    private Dependencies deps;

    /**
     * Various parameters for a datasheet file
     *
     */
    public enum DSParam {
        /**
         * The key gets the speed grade's string form appended after an underscore.
         */
        tDCD{
          @Override  public String nameInPropertiesFile(Dependencies dependencies) {
              return name() + "_" + dependencies.sg;
          }
        },
        tPLL_PSERR, tOUTHALFJITTER, tDQS_CLK_SKEW_ADDER, tDQS_PERIOD_JITTER,
        /**
         * The key gets the phase count appended, so with 4 phases it reads tDQS_PHASE_JITTER_4.
         */
        tDQS_PHASE_JITTER{
          @Override  public String nameInPropertiesFile(Dependencies dependencies) {
              return name() + "_" + dependencies.dqsphases;
          }
        },
        /**
         * The key combines both dependencies in speed-grade-then-phases order, so with 4 phases it
         * is tDQS_PSERR_, then the speed grade, then _4.
         */
        tDQS_PSERR {
          @Override  public String nameInPropertiesFile(Dependencies dependencies) {
              return name() + "_" + dependencies.sg + "_" + dependencies.dqsphases;
          }

      };
        /**
         * Constants without an override use the bare constant name as the key, so tPLL_PSERR is
         * looked up as tPLL_PSERR.
         */
        public String nameInPropertiesFile(Dependencies dependencies) {
            return name();
        }
    }
    /**
     * Some parameters of the datasheet are explicitly dependent on parameters
     * of the FPGA. These methods allow us to abstract away these dependencies.
     */
    static class Dependencies
    {
        public final IDeviceFamily.ESpeedGrade sg;
        /**
         * Holds the dqsDelayChains count passed to newDatasheet, which only the DQS phase keys
         * use.
         */
        public final int dqsphases;

        public Dependencies(IDeviceFamily.ESpeedGrade sg, int dqsphases)
        {
            this.sg = sg;
            this.dqsphases = dqsphases;
        }
    }

    /**
     * Don't initialise the datasheet objects directly, use the newDatasheet method
     * instead.
     * @param deps
     * @param propertiesFileNames
     */
    Datasheet(Dependencies deps,String[] propertiesFileNames) {
        //Each properties file is layered on top of the previous ones, so later
        //files override the parameters of earlier ones.
        Properties prophead=null;
        
        for (String propertiesFileName: propertiesFileNames) {
           if(prophead==null){
              prophead=new Properties();
           }else{
              // Wraps the previous Properties as defaults, so getProperty falls back to the
              // earlier files when the newest one lacks a key.
              prophead=new Properties(prophead);
           }
           try {
              prophead.load(getClass().getClassLoader().
                 getResourceAsStream(propertiesFileName));
           } catch (IOException ex) {
            // A read failure is rethrown as an unchecked exception that names the file.
            throw new RuntimeException("Couldn't find datasheet for "+propertiesFileName);
          }
        }
        prop=prophead;
        this.propertiesFileNames=propertiesFileNames;
        this.deps=deps;
    }
    
    /**
     * Construct a datasheet object for the given device family and speed grade
     * @param family
     * @param sg
     * @param dqsDelayChains
     */
    public static Datasheet newDatasheet(IDeviceFamily.EDeviceFamily family, IDeviceFamily.ESpeedGrade sg,int dqsDelayChains)
    {
      String[] propertiesFileNames=datasheetFileNames(family, sg);
      Dependencies deps=new Dependencies(sg,dqsDelayChains);
      Datasheet datasheet = 
              new Datasheet(deps, propertiesFileNames);

      return datasheet;
    }
    
    /**
     * Several families share one datasheet: CYCLONEIVE and TARPON both read
     * datasheet-CycloneIII.dat. Families not listed throw instead of returning names.
     */
    static String[] datasheetFileNames(IDeviceFamily.EDeviceFamily family, IDeviceFamily.ESpeedGrade sg) {
        String familyName;
      switch (family) {
        case STRATIXII:
        case STRATIXIIGX:
        case HARDCOPYII:
        case STRATIXIIGXLITE:
          familyName = "StratixII"; break;
        case CYCLONEIII:
        case TARPON:
        case STINGRAY:
        case CYCLONEIVE:
            familyName = "CycloneIII";break;
        case STRATIXIII:
        case HARDCOPYIII:
            familyName = "StratixIII";break;
        case STRATIXIV:
        case HARDCOPYIV:
            familyName = "StratixIV";break;
        case ARRIAII:
              familyName = "ArriaII";break;
        default:
          throw new RuntimeException("Unknown Family:" + family);

      }
      String p = "altera/timing/datasheet-" + familyName;
      // The array holds a single element, so the layered chain built by the constructor has one
      // level.
      String[] propertiesFileNames = new String[]{
              p+".dat",
      };
      return propertiesFileNames;
    }
    public int getValueI(DSParam param)
    {
        // The key comes from the dependencies fixed at construction, so one Datasheet answers for
        // a single speed grade and phase count.
        String nameInPropertiesFile = param.nameInPropertiesFile(deps);
        String s = prop.getProperty(nameInPropertiesFile);
        if (s != null)
        {
            try {
              int res = Integer.parseInt(s);
              return res;
            } catch (NumberFormatException ex) {
                throw new RuntimeException("Couldn't parse integer parameter " + param
                    + " or value"+s+
                        "from file " + Utils.join(", ", propertiesFileNames));
                  
            }
            
        } else
            throw new RuntimeException("Couldn't find parameter " + param + " (" + nameInPropertiesFile + ")"
                    + "from files " + Utils.join(", ", propertiesFileNames));
    }
}
