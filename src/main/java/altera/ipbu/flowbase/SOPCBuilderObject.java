/*
 * Turns the argument strings of a SOPC Builder invocation into action flags and directory or name
 * settings, then answers questions about that system's PTF data. The constructor scans every
 * argument once; exact "-key:1" strings switch on a flag, and strings starting with "-key" keep
 * whatever follows the key and one separator character. Every PTF-backed query goes through
 * getSystemPtfUDI, which asks the flow manager's state machine for the current system PTF, and
 * then reads paths under "SYSTEM <name>/WIZARD_SCRIPT_ARGUMENTS" or under the target module
 * section. When that PTF data is absent, the queries return null or their default instead of
 * reading.
 */
package altera.ipbu.flowbase;

import altera.ipbu.flowbase.flowmanager.UserDataInterface;

import java.io.File;
import java.util.Vector;

public class SOPCBuilderObject 
{
  /**
   * Section name placed between the system or module path and the value name in the PTF lookups
   * below.
   */
  public static String WIZARD_SCRIPT_ARGUMENTS = "WIZARD_SCRIPT_ARGUMENTS";
  public static final String CMD_ADD_KEY = "add"; 
  public static final String CMD_EDIT_KEY = "edit";
  public static final String CMD_GENERATE_KEY = "generate";
  public static final String CMD_SOPCDIRECTORY_KEY = "sopc_directory";
  public static final String CMD_SYSTEMDIRECTORY_KEY = "system_directory";
  public static final String CMD_SYSTEMNAME_KEY = "system_name";
  public static final String CMD_TARGETMODULENAME_KEY = "target_module_name";
  public static final String CMD_SOPCLIBPATH_KEY = "sopc_lib_path";
  public static final String CMD_SOPCPERL_KEY = "sopc_perl";
  public static final String CMD_PROJECTNAME_KEY = "projectname";
  public static final String CMD_SOFTWAREONLY_KEY = "software_only";
  public static final String CMD_MODULELIBDIR_KEY = "module_lib_dir";
  public static final String CMD_QUARTUSDIR_KEY = "sopc_quartus_dir";
  
  // Macro standing for the project directory
  public static final String PROJECT_DIR_MACRO = "__PROJECT_DIRECTORY__";
  
  private String m_sopcDirectory = null;
  private String m_systemDirectory = null;
  private String m_systemName = null;
  private String m_targetModuleName = null;
  private String m_sopcLibPath = null;
  private String m_sopcPerl = null;
  private String m_projectName = null;
  private String m_systemPtf = null;
  private String m_moduleComponentDir = null;
  private String m_quartusDir = null;
    
  private boolean m_bAdd = false;
  private boolean m_bEdit = false;
  private boolean m_bGenerate = false;
  private boolean m_bDelete = false;
  private boolean m_bRename = false;
  private boolean m_bSoftwareOnly = false;
  private SharedObjectsInterface OBJBASE = null;
      
  /**
   * Each element of arguments is cast to String. Arguments matching no key are ignored, and a key
   * given twice keeps its last value.
   */
  public SOPCBuilderObject(Vector arguments, SharedObjectsInterface objBase)
  {
    OBJBASE = objBase;
    
    String tempStr = null;
    for( int i = 0; i < arguments.size(); i++ )
    {
      tempStr = (String)arguments.get(i);
      // A flag is set only by the exact text ending in ":1", so "-add:0" or a bare "-add" leaves
      // m_bAdd false. Such strings also match none of the prefix branches below.
      if(tempStr.equals("-" + CMD_ADD_KEY + ":1"))
      {
        m_bAdd = true;
      }
      else if(tempStr.equals("-" + CMD_EDIT_KEY + ":1"))
      {
        m_bEdit = true;
      }
      else if(tempStr.equals("-" + CMD_GENERATE_KEY + ":1"))
      {
        m_bGenerate = true;
      }
      else if(tempStr.equals("-" + CMD_SOFTWAREONLY_KEY + ":1"))
      {
        m_bSoftwareOnly = true;
      }
      else if(tempStr.startsWith("-" + CMD_SYSTEMDIRECTORY_KEY ))
      {
        // The +2 drops the leading dash and one separator character, whatever that character is.
        // Example: "-system_directory:/work/sys" has a 16-character key, so substring(18) yields
        // "/work/sys".
        m_systemDirectory = tempStr.substring(CMD_SYSTEMDIRECTORY_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_SOPCDIRECTORY_KEY ))
      {
        m_sopcDirectory = tempStr.substring(CMD_SOPCDIRECTORY_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_SYSTEMNAME_KEY))
      {
        m_systemName = tempStr.substring(CMD_SYSTEMNAME_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_PROJECTNAME_KEY))
      {
        m_projectName = tempStr.substring(CMD_PROJECTNAME_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_TARGETMODULENAME_KEY ))
      {
        m_targetModuleName = tempStr.substring(CMD_TARGETMODULENAME_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_SOPCLIBPATH_KEY ))
      {
        m_sopcLibPath = tempStr.substring(CMD_SOPCLIBPATH_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_SOPCPERL_KEY ))
      {
        m_sopcPerl = tempStr.substring(CMD_SOPCPERL_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_QUARTUSDIR_KEY ))
      {
        m_quartusDir = tempStr.substring(CMD_QUARTUSDIR_KEY.length() + 2);
      }
      else if(tempStr.startsWith("-" + CMD_MODULELIBDIR_KEY ))
      {
        m_moduleComponentDir = tempStr.substring(CMD_MODULELIBDIR_KEY.length() + 2);
      }
    }
    
    // Built from whatever the loop found. Directory "/work/sys" with name "cpu" gives
    // "/work/sys/cpu.ptf" with a '/' separator. A null directory leaves just the file name, and a
    // null name concatenates to "null.ptf".
    m_systemPtf = new File( m_systemDirectory, m_systemName+ ".ptf" ).getPath();
  }
  
  public String getSOPCDirectory()    {    return m_sopcDirectory;    }
  public String getSystemDirectory()    {    return m_systemDirectory;    }
  public String getSystemName()    {    return m_systemName;    }
  public String getSystemPtf()    {    return m_systemPtf;    }
  public String getProjectName()    {    return m_projectName;    }
  public String getTargetModuleName()    {    return m_targetModuleName;    }
  public String getSOPCPerl()    {    return m_sopcPerl;    }
  public String getSOPCLibPath()    {    return m_sopcLibPath;    }
  public boolean isAdd()    {    return m_bAdd;    }
  public boolean isEdit()    {    return m_bEdit;    }
  public boolean isGenerate()    {    return m_bGenerate;    }
  
  /**
   * For system name "cpu" the lookup path is "SYSTEM cpu/WIZARD_SCRIPT_ARGUMENTS/hdl_language".
   * The result is null when no system PTF is loaded, and otherwise whatever get_data_by_path
   * returns.
   */
  public String getHDLLanguage()
  {
    String hdlLanguage = null;
    if(getSystemPtfUDI() != null)
    {
      hdlLanguage = getSystemPtfUDI().get_data_by_path("SYSTEM " + getSystemName() + "/" + WIZARD_SCRIPT_ARGUMENTS + "/hdl_language");
    }
    return hdlLanguage;
  }

  public String getDeviceFamily()
  {
    String deviceFamily = null;
    if(getSystemPtfUDI() != null)
    {
      deviceFamily = getSystemPtfUDI().get_data_by_path("SYSTEM " + getSystemName() + "/" + WIZARD_SCRIPT_ARGUMENTS + "/device_family_id");
    }
    return deviceFamily;
  }

  public String getClockFrequency()
  {
    String freq = null;
    if(getSystemPtfUDI() != null)
    {
      freq = getSystemPtfUDI().get_data_by_path("SYSTEM " + getSystemName() + "/" + WIZARD_SCRIPT_ARGUMENTS + "/clock_frequency");
    }
    return freq;
  }

  /**
   * The raw string is converted by StaticValues.getBoolean with false as the fallback. The result
   * is false when there is no PTF.
   */
  public boolean isGenerateSDK()
  {
    boolean genSDK = false;
    if(getSystemPtfUDI() != null)
    {
      String sdk = getSystemPtfUDI().get_data_by_path("SYSTEM " + getSystemName() + "/" + WIZARD_SCRIPT_ARGUMENTS + "/generate_sdk");
      genSDK = StaticValues.getBoolean( sdk, genSDK );
    }
    return genSDK;
  }

  public boolean isGenerateSimulationModel()
  {
    boolean simModel = false;
    
    if(getSystemPtfUDI() != null)
    {
      String sdk = getSystemPtfUDI().get_data_by_path("SYSTEM " + getSystemName() + "/" + WIZARD_SCRIPT_ARGUMENTS + "/do_build_sim");
      simModel = StaticValues.getBoolean( sdk, simModel );
    }

    return simModel;
  }
  
  /**
   * Reads the section "SYSTEM <system>/MODULE <target>" from the PTF. Nothing is cached, so each
   * call fetches the PTF again through the state machine.
   */
  public UserDataInterface getTargetModuleUDI()
  {
    UserDataInterface moduleUDI = null;
    if(getSystemPtfUDI() != null)
    {
      moduleUDI = getSystemPtfUDI().get_section_by_path("SYSTEM " + getSystemName() + "/MODULE " + getTargetModuleName());
    }
    return moduleUDI;
  }

  /**
   * The WIZARD_SCRIPT_ARGUMENTS path is looked up relative to the module section rather than from
   * the system root. The result is null when that module section is absent.
   */
  public UserDataInterface getTargetModuleWSAUDI()
  {
    UserDataInterface moduleWSAUDI = null;
    if(getTargetModuleUDI() != null)
    {
      moduleWSAUDI = getTargetModuleUDI().get_section_by_path( WIZARD_SCRIPT_ARGUMENTS );
    }
    
    return moduleWSAUDI;
  }
 
  /**
   * Adds the list as "Synthesis_Only_Files" child data under the module's HDL_INFO section. The
   * call does nothing when there is no module section or the list is null.
   */
  public void setSyntesisOnlyFiles(String fileList)
  {
    if( (getTargetModuleUDI() != null) && (fileList != null) )
    {
      getTargetModuleUDI().get_section_by_path("HDL_INFO").add_child_data("Synthesis_Only_Files", fileList);
    }
  }

  public void setSimulationFiles(String fileList)
  {
    if( (getTargetModuleUDI() != null) && (fileList != null) )
    {
      getTargetModuleUDI().get_section_by_path("HDL_INFO").add_child_data("Simulation_HDL_Files", fileList);
    }
  }

  /**
   * With no module section the answer stays true. When the section exists, the flag's string
   * decides, and the fallback becomes false.
   */
  public boolean isTargetModuleInstantiatedInSystem()
  {
    boolean instantiateInSystem = true;
    
    if(getTargetModuleUDI() != null)
    {
      String flag = getTargetModuleUDI().get_data_by_path("SYSTEM_BUILDER_INFO/Instantiate_In_System_Module");
      instantiateInSystem = StaticValues.getBoolean( flag, false );
    }
    
    return instantiateInSystem;
  }
  
  public boolean isSoftwareOnly()    {    return m_bSoftwareOnly;    }
  public String getQuartusDir() {   return m_quartusDir;   }
  public String getModuleComponentDir() {   return m_moduleComponentDir;   }
  
  /**
   * All PTF-backed getters pass through here, so their results follow whatever system PTF the
   * state machine holds at the time of the call.
   */
  public UserDataInterface getSystemPtfUDI()
  {
    return OBJBASE.getFlowManager().getStateMachine().getSOPCBuilderSystemPtf();
  }
}
