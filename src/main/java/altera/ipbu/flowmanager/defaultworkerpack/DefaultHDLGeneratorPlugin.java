package altera.ipbu.flowmanager.defaultworkerpack;

import altera.ipbu.cnx2hdl.CnxDecoder;
import altera.ipbu.cnx2hdl.CnxLibrary;
import altera.ipbu.cnx2hdl.CnxModule;
import altera.ipbu.cnx2hdl.CnxStructConst;
import altera.ipbu.cnx2hdl.CnxStructPort;
import altera.ipbu.cnx2hdl.CnxUsedPort;
import altera.ipbu.cnx2hdl.JStaticMethods;
import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.UserCancelException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;
import altera.ipbu.flowbase.plugin.ConflictingFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The class generates the main HDL file (top level) for
 * VHDL, Verilog and AHDL.
 * 
 */
public class DefaultHDLGeneratorPlugin extends BasePluginWorkerObject implements ProcessListener
{
    // -----------------------------------------------------------------------
    // C O N S T A N T S
    // -----------------------------------------------------------------------
   
    static public String NATIVELINK_EXCLUDE_KEY = "nativelink_exclude";
    
    // -----------------------------------------------------------------------
    // P R I V A T E   M E M B E R S
    // -----------------------------------------------------------------------
    
    private String  m_szNetlistTop;

    private String  m_szOutputHdl;
    private String  m_szOutputFile;
    private String  m_szGeneratedFile;
    private String  m_szMegawizName = "";

    private boolean m_bEncryptTopLevel = false;

    // -----------------------------------------------------------------------
    // P U B L I C   P A R A M E T E R S
    // -----------------------------------------------------------------------

    public static String CUSTOM_WRAPPER_KEY = "custom_wrapper";
    public static String WRAPPER_FILE_KEY = "wrapper_file";

    public static String LEGACY_WRAPPER_KEY = "legacy_wrapper";
    public static String LEGACY_WRAPPER_SUFFIX_KEY = "legacy_wrapper_suffix";

    public static String GENERATE_ENCRYPTION_KEY = "generate_encryption";
    public static String ENCRYPTION_HDL_KEY = "encryption_hdl";

    /** A trigger for talkback data */
    public static String TALKBACK_NAMESPACE = "TALKBACK_NAMESPACE";
    
    protected static String LIMITFILES_KEY = "limitfiles";
    
    // this attribut specify whether to generate a verilog parameters file
    // beside generating the core verilog instance.
    protected static String ATTR_GENERATE_PARAMS_FILE = "generate_params_file";
    
    // this attribute specify whether to suppress potentialy conflict signal
    // name, rename and report them with warning.
    protected static String SUPPRESS_DA_WARNINGS  = "suppress_da_warnings"; 

    // this attribute specify the parameters file name, the default
    // is parameters.h
    protected static String ATTR_PARAMS_FILENAME = "params_filename"; //$NON-NLS-1$

    // Specifies whether the generated file is built from the header plus a copy
    // of a custom wrapper file instead of the decoder output.
    private boolean m_bCustomWrapper = false;
    private String  m_szWrapperPrefix;

    private boolean m_bLegacyWrapper = false;
    private String  m_szLegacyWrapperSuffix;

    // -----------------------------------------------------------------------
    // Code to generate i_xxx.bsf, symbol file.
    // -----------------------------------------------------------------------

    // Tells this module whether a symbol file (.bsf) should be generated 
    // or not, which is handled in plugin_start().
    private boolean m_bGenerateQuartusSymbol = true;
    
    // add the list of Files as a conflict to the module level HDL
    // these extensions are needed to search for conflicting files.
    // Depends on output setting, we search for conflict set name as well
    // incase in the same output directory there is a variation wrapper IP Core
    // includes a component with its same name.  
    private void handleDesignParadox(String netlist_top, String output_hdl) throws Exception
    {
        // check for a conflicting VHDL Module-Level HDL.
        File searchingHDL = new File(FLOW_MANAGER().getOutputDirectory(), 
                                         StaticValues.getDesignFileName(netlist_top, "VHDL"));
     
        // An existing design file for another language with the same top name is listed as
        // conflicting. The file for the output language is the one about to be written, so it is
        // not reported.
        if(searchingHDL.exists() && 
           !searchingHDL.getName().equals(StaticValues.getDesignFileName(netlist_top, output_hdl)))
        {
            PLUGIN_MANAGER().addGenerateTimeFile(
                    new ConflictingFile(searchingHDL,
                            "Could conflict with an existing VHDL file with the same name."));
        }
        
        // check for a conflicting Verilog Module-Level HDL.
        searchingHDL = new File(FLOW_MANAGER().getOutputDirectory(), 
                                    StaticValues.getDesignFileName(netlist_top, "Verilog"));
        
        if(searchingHDL.exists() && 
           !searchingHDL.getName().equals(StaticValues.getDesignFileName(netlist_top, output_hdl)))
        {
            PLUGIN_MANAGER().addGenerateTimeFile(
                    new ConflictingFile(searchingHDL,
                            "Could conflict with an existing Verilog HDL file with the same name."));
        }

        // check for a conflicting AHDL Module-Level HDL.
        searchingHDL = new File(FLOW_MANAGER().getOutputDirectory(), 
                                    StaticValues.getDesignFileName(netlist_top, "AHDL"));
        
        if(searchingHDL.exists() && 
           !searchingHDL.getName().equals(StaticValues.getDesignFileName(netlist_top, output_hdl)))
        {
            PLUGIN_MANAGER().addGenerateTimeFile(
                    new ConflictingFile(searchingHDL,
                            "Could conflict with an existing AHDL file with the same name."));
        }
    }

    // check potential conflicting HDL files associated with module HDL file.
    private void handleSideFilesParadox(String[] conflictingFiles, String[] conflictingMessages) throws Exception
    {
        String preFilename = "";
        
        // conflictingMessages is read at the same index, so it must be at least as long as
        // conflictingFiles.
        for(int i = 0; i < conflictingFiles.length; i++)
        {
            File searchingHDL = new File(FLOW_MANAGER().getOutputDirectory(), conflictingFiles[i]);
            
            if(searchingHDL.exists())
            {
                PLUGIN_MANAGER().addGenerateTimeFile(
                    new ConflictingFile(searchingHDL, conflictingMessages[i]));
            }
         }
    }

    // -----------------------------------------------------------------------
    // F I L E   D E S C R I P T I O N S
    // -----------------------------------------------------------------------

    // descriptions of various files.
    private String VARIATION_FILE_AHDL_DESCRIPTION;
    private String VARIATION_FILE_VHDL_DESCRIPTION;
    private String VARIATION_FILE_VERILOG_DESCRIPTION;
    private String ENCRYPTED_VARIATION_FILE_DESCRIPTION;
    private String VHDL_COMPONENT_FILE_DESCRIPTION;
    private String AHDL_INCLUDE_FILE_DESCRIPTION;
    private String VERILOG_BB_FILE_DESCRIPTION;
    private String QUARTUS_SYMBOL_FILE_DESCRIPTION;
    private String INST_FILE_VHDL_DESCRIPTION;
    private String INST_FILE_VERILOG_DESCRIPTION;
    private String VERILOG_PARAMETERS_FILE_DESCRIPTION;

    protected void plugin_initialize() throws Exception
    {
    }

    /**
     * Reads the settings, sets the output file names and registers the files this run will
     * produce. plugin_start uses the fields set here.
     */
    protected void plugin_prepare() throws Exception
    {
        // initialize file descriptions
        m_szNetlistTop = PLUGIN_PRIVATES().getStringValue(
                "netlist_top", FLOW_MANAGER().getNetlistTop());

        String prefix;
        prefix = "";
        
        VARIATION_FILE_AHDL_DESCRIPTION = "A " + STATE_MACHINE().getIPTypeWithTM() + 
        " variation file, which defines an AHDL top-level description of the custom " + 
        STATE_MACHINE().getIPType() + ".  Instantiate the entity defined by this file inside of " + 
        " your design. Include this file when compiling your design in the "+
        "Quartus Prime software.";

        VARIATION_FILE_VHDL_DESCRIPTION = "A " + STATE_MACHINE().getIPTypeWithTM() + 
        " variation file, which defines a VHDL top-level description of the custom " + 
        STATE_MACHINE().getIPType() + ".  Instantiate the entity defined by this file inside of " + 
        " your design. Include this file when compiling your design in the "+
        	"Quartus Prime software.";

        VARIATION_FILE_VERILOG_DESCRIPTION = "A " + STATE_MACHINE().getIPTypeWithTM() + 
        " variation file, which defines a Verilog HDL top-level description of the custom " + 
        STATE_MACHINE().getIPType() + ".  Instantiate the entity defined by this file inside of " + 
        " your design. Include this file when compiling your design in the "+
        	"Quartus Prime software.";
        
        ENCRYPTED_VARIATION_FILE_DESCRIPTION = "Encrypted Top Level Variation File for Synthesis";

        VHDL_COMPONENT_FILE_DESCRIPTION = "A VHDL component declaration for the " + 
        STATE_MACHINE().getIPType() + " variation.  Add the contents of this file to any VHDL architecture that instantiates the " +
        STATE_MACHINE().getIPType() + ".";
        
        AHDL_INCLUDE_FILE_DESCRIPTION = "An AHDL include declaration file for the " +
        STATE_MACHINE().getIPType() + " variation. Include this file with any AHDL architecture that instantiates the " +
        STATE_MACHINE().getIPType() + ".";
        
        VERILOG_BB_FILE_DESCRIPTION = "Verilog HDL black-box file for the " +
        STATE_MACHINE().getIPType() + "  variation. Use this file when using a third-party EDA tool to synthesize your design.";
        
        // for the customized verilog parameters file.
        VERILOG_PARAMETERS_FILE_DESCRIPTION = "Verilog parameters file for customizing top-level entity instantiated by the " +
        STATE_MACHINE().getIPType() + " variation file.";
  
        QUARTUS_SYMBOL_FILE_DESCRIPTION = "Quartus<small><sup>&reg</sup></small> II symbol file for the " + STATE_MACHINE().getIPType() + " variation.  You can use this file in the Quartus " +
        " II block diagram editor.";

        INST_FILE_VHDL_DESCRIPTION = "VHDL sample instantiation file";
        INST_FILE_VERILOG_DESCRIPTION = "Verilog HDL sample instantiation file";

        // Time limited cores get a prefix on the megawizard name
        if (FLOW_MANAGER().isOpenCorePlus())
         prefix = "Time Limited ";

        if (!FLOW_MANAGER().isUnderSOPCBuilder())
        {
            // Lookup order is plugin private, then general private, then the wizard title plus "
            // v" and the version unless it is a megafunction. Example: title "FIR", version "9.0"
            // gives "FIR v9.0", or "Time Limited FIR v9.0" for time-limited cores. When
            // isUnderSOPCBuilder() is true, the name stays empty.
            m_szMegawizName = prefix + PLUGIN_PRIVATES().getStringValue(
                    "megawiz_name", 
                    PRIVATES().getStringValue("megawiz_name", 
                            FLOW_MANAGER().getStateMachine().getMegawizardShortTitle() + (FLOW_MANAGER().isMegafunction() ? "" : " v" + FLOW_MANAGER().getStateMachine().getMegawizardVersion())));
        }

        m_bCustomWrapper     = getBooleanParamValue(CUSTOM_WRAPPER_KEY, false);
        // The default wrapper prefix is the top name plus "_wrapper"; e.g. "fir" gives
        // "fir_wrapper".
        m_szWrapperPrefix    = getStringParamValue(WRAPPER_FILE_KEY, m_szNetlistTop + "_wrapper");

        // For legacy wrappers the output file gets a suffix.
        m_bLegacyWrapper     = getBooleanParamValue(LEGACY_WRAPPER_KEY, false);
        m_szLegacyWrapperSuffix      = getStringParamValue(LEGACY_WRAPPER_SUFFIX_KEY, "_core");

        // Retreive general encryption settings.
        //
        m_bEncryptTopLevel = getBooleanParamValue(GENERATE_ENCRYPTION_KEY, false);

        // Determine whether to generate slightly customized quartus symbol file.
        // No symbol file when the target module is already instantiated in an SOPC Builder system.
        m_bGenerateQuartusSymbol = !FLOW_MANAGER().isUnderSOPCBuilder() ||
                                   !FLOW_MANAGER().getSOPCBuilderObject().isTargetModuleInstantiatedInSystem();

        // determine which output file is going to be generated, depending on the settings.
        m_szOutputHdl  = PLUGIN_PRIVATES().getStringValue("hdl_type", FLOW_MANAGER().getHdlType());

        if (m_bLegacyWrapper)
        {
            // Example: top "fir" with the default suffix gives the project directory path to
            // fir_core, with the HDL extension. m_szGeneratedFile below keeps the plain name, so
            // the two differ only for legacy wrappers.
            m_szOutputFile = StaticValues.getDesignFileName(
                    FLOW_MANAGER().getProjectDirectory() + FlowConstants.FILE_SEPARATOR + m_szNetlistTop + m_szLegacyWrapperSuffix, m_szOutputHdl);
        }
        else // For non-legacy stuff.
        {
            m_szOutputFile = StaticValues.getDesignFileName(
                    FLOW_MANAGER().getProjectDirectory() + FlowConstants.FILE_SEPARATOR + m_szNetlistTop, m_szOutputHdl);
        }

        // Generated file that will include the variant data
        m_szGeneratedFile = StaticValues.getDesignFileName(
                FLOW_MANAGER().getProjectDirectory() + FlowConstants.FILE_SEPARATOR + m_szNetlistTop, m_szOutputHdl);

        // --------------------------------------------------------------------------
        // Encrypted core/wrapper
        // --------------------------------------------------------------------------

        if (m_bEncryptTopLevel)
        {
            try
            {
                // A negative return counts as a link failure.
                if (OBJBASE().linkJNI(APP_RESOURCE().getApplicationClassLoader(), "altera/ipbu/cnx2hdl/CnxStatic") < 0)
                {
                    EntryNotFoundException.throwEntryNotFoundException("Failed to initialize Native methods");
                }
            }
            catch (Exception e)
            {
                // Failures to link the native methods are ignored here.
            }
        }
        
        // Calculate file names based on top level file name
        String cmpFile = m_szNetlistTop + ".cmp";
        String incFile = m_szNetlistTop + ".inc";
        String bsfFile = m_szNetlistTop + ".bsf";
        String bbFile  = m_szNetlistTop + "_bb.v";
        
        // --------------------------------------------------------------------------
        // Verilog parameters file settings.
        // --------------------------------------------------------------------------
        boolean bGeneEParam = getBooleanParamValue(ATTR_GENERATE_PARAMS_FILE, false);
        String  strEParamFilename = getStringParamValue(ATTR_PARAMS_FILENAME, "parameters.h");
        
        // Add to the generate list 
        if(!m_bCustomWrapper && m_szOutputHdl.equalsIgnoreCase("VHDL"))
        {
            // VHDL is the file name is i_*.vhd
            PLUGIN_MANAGER().addGenerateTimeFile(
                    StaticValues.getDesignFileName(m_szNetlistTop, m_szOutputHdl), 
                    VARIATION_FILE_VHDL_DESCRIPTION);
        }
        else
        if(!m_bCustomWrapper && m_szOutputHdl.equalsIgnoreCase("Verilog"))
        {
            // VERILOG file name is i_*.v
            PLUGIN_MANAGER().addGenerateTimeFile(
                    StaticValues.getDesignFileName(m_szNetlistTop, m_szOutputHdl),
                    VARIATION_FILE_VERILOG_DESCRIPTION);
        }
        else
        if(!m_bCustomWrapper && m_szOutputHdl.equalsIgnoreCase("AHDL"))
        {
            // AHDL is the file name is i_*.tdf
            PLUGIN_MANAGER().addGenerateTimeFile(
                    StaticValues.getDesignFileName(m_szNetlistTop, m_szOutputHdl), 
                    VARIATION_FILE_AHDL_DESCRIPTION);

            // AHDL also lists an include file, and only when no custom wrapper is used.
            PLUGIN_MANAGER().addGenerateTimeFile(incFile, AHDL_INCLUDE_FILE_DESCRIPTION);
        }

        // These listing conditions must match those in plugin_start that create the files. The
        // black-box and component files can be forced by privates whatever the HDL type.
        if((m_szOutputHdl.equalsIgnoreCase("Verilog") && !PRIVATES().getBooleanValue(LIMITFILES_KEY, false))
           || PRIVATES().getBooleanValue("blackbox", false) || PLUGIN_PRIVATES().getBooleanValue("blackbox", false))
            PLUGIN_MANAGER().addGenerateTimeFile(bbFile, VERILOG_BB_FILE_DESCRIPTION);
              
        if((m_szOutputHdl.equalsIgnoreCase("VHDL") && !PRIVATES().getBooleanValue(LIMITFILES_KEY, false))
           || PRIVATES().getBooleanValue("component", false) || PLUGIN_PRIVATES().getBooleanValue("component", false))
            PLUGIN_MANAGER().addGenerateTimeFile(cmpFile, VHDL_COMPONENT_FILE_DESCRIPTION);

        if(bGeneEParam) {
            PLUGIN_MANAGER().addGenerateTimeFile(strEParamFilename, VERILOG_PARAMETERS_FILE_DESCRIPTION);
        }
                
        // The "cef" private also lists the symbol file.
        if((PRIVATES().getBooleanValue("cef", false))   ||
           ((m_bGenerateQuartusSymbol 
                   && !PRIVATES().getBooleanValue(LIMITFILES_KEY, false)))   ||
           PRIVATES().getBooleanValue("symbol", false) || PLUGIN_PRIVATES().getBooleanValue("symbol", false))
            PLUGIN_MANAGER().addGenerateTimeFile(bsfFile, QUARTUS_SYMBOL_FILE_DESCRIPTION);
        
        // list all paradox possibilities.
        handleDesignParadox(m_szNetlistTop, m_szOutputHdl);
    }

    /**
     * Builds the decoder model from talkback data, constants, ports and libraries. Files are then
     * written in this order: custom wrapper, module HDL, component, black box, symbol. It relies
     * on the names and flags set in plugin_prepare.
     */
    protected void plugin_start() throws Exception
    {
        // -----------------------------------------------------------------------
        // 1. Set up the decoder for the top level file
        // -----------------------------------------------------------------------
        CnxDecoder decoder = new CnxDecoder(
                        m_szOutputFile,
                        m_szOutputHdl);

        decoder.setProduct(
                STATE_MACHINE().getMegawizardShortTitle() + " " + 
                STATE_MACHINE().getMegawizardVersion() + " [Altera, IP Toolbench " + 
                FLOW_MANAGER().getVersion() + "]");
        
        // Create main Module for final file
        String szModuleParam = "";
        // szModuleParam stays the empty string and is passed again to addPort below.
        CnxModule module = new CnxModule(szModuleParam, NETLIST().getModuleName(), m_szOutputHdl);
        // Grab all the top level ports
        CnxUsedPort topPorts = decoder.getTopPorts();

        // --------------------------------------------------------------------------
        // add in support for QTB mode.
        // --------------------------------------------------------------------------        
        // if talkback exists.....
        UserDataInterface talkbackdata = getPluginData().get_child_by_path(TALKBACK_NAMESPACE);

        // The QTB marker constant is declared only when the talkback section exists and has at
        // least one child.
        if( talkbackdata != null           && 
            talkbackdata.is_section()      &&
            talkbackdata.get_child_count() > 0 )
        {
            decoder.addConstantDecl(new CnxStructConst("QTB", "STRING", "on"));

            UserDataInterface data;

            for(int iTalkback = 0; iTalkback < talkbackdata.get_child_count(); iTalkback++) 
            {
                // Each plain child's data names a private section. Every private in that section
                // becomes a string constant QTB_<name>; e.g. private "width" with value "8" gives
                // QTB_width = "8". These constants are declared on the decoder, not on the module.
                data = talkbackdata.get_child(iTalkback);

                // Skip nodes that are comments or sections.
                if(!data.is_comment()   &&
                   !data.is_section())
                {
                    // NOTE: This may be null if a section is passed in that has no matching private section.
                    NetlistPrivateInterface np_section = PRIVATES().getPluginPrivateSection(data.get_data()); 

                    // Iterate through private section
                    if(np_section != null) 
                    {
                        NetlistPrivate[] privates = np_section.getPrivates();

                        for(int iPriv = 0; iPriv < privates.length; iPriv++) 
                        {
                            NetlistPrivate np = privates[iPriv];

                                decoder.addConstantDecl(
                                        new CnxStructConst("QTB_" + np.getName(), "STRING", np.getValue()));
                        }
                    }
                }
            }
        }

        // --------------------------------------------------------------------------
        // Add the constants to the module, or write them to an external
        // verilog parameters file.
        // --------------------------------------------------------------------------
        
        boolean bGeneEParam = getBooleanParamValue(ATTR_GENERATE_PARAMS_FILE, false);
        String  strEParamFilename = getStringParamValue(ATTR_PARAMS_FILENAME, "parameters.h");

        NetlistConstant[] constants = CONSTANTS().getConstants();
        
        if (constants != null) 
        {
            // Constants go either to the external parameters file or onto the module, never both.
            // With the parameters file on, the module gets no constants.
            if(bGeneEParam)
            {
                // Generated verilog parameter file.
                StringBuffer strVerilogPara = new StringBuffer(1024);
                strVerilogPara.append("//This parameter file is used by verilog module instantiated in " + new File(m_szOutputFile).getName() + StaticValues.DNL);
                
                // Type 2 constants become `define NAME value when their integer value is nonzero,
                // and `undef NAME when it is zero. Type 1 values are wrapped in double quotes,
                // e.g. `define NAME "abc". Any other type is written as its Verilog vector value.
                for (int iConst = 0; iConst < constants.length; iConst++) 
                {
                    NetlistConstant nc = constants[iConst];
                    
                    // for boolean type, create define macro only when it's true
                    // otherwise write undef macro.
                    if(nc.getType() == 2) {
                        if(nc.getIntegerValue() != 0)
                            strVerilogPara.append("`define " + nc.getName() + " " + nc.getValue() + StaticValues.NL);
                        else
                            strVerilogPara.append("`undef " + nc.getName() + StaticValues.NL);
                    }
                    else
                    if(nc.getType() == 1) {
                        strVerilogPara.append("`define " + nc.getName() + " " + "\"" + nc.getValue() + "\"" + StaticValues.NL);
                    }
                    else {
                        strVerilogPara.append("`define " + nc.getName() + " " + nc.getHdlVector().getVectorValue("Verilog") + StaticValues.NL);
                    }
                }
                
                // write to the parameters file.
                FileOutputStream fos = new FileOutputStream(
                        new File(FLOW_MANAGER().getProjectDirectory(), strEParamFilename));
                // getBytes() uses the platform default charset. The file goes to the project
                // directory, named parameters.h unless params_filename is set.
                fos.write(strVerilogPara.toString().getBytes());
                fos.close();
            }
            else
            {
                for (int iConst = 0; iConst < constants.length; iConst++) 
                {
                    NetlistConstant nc = constants[iConst];
                    
                    module.addConstant(new CnxStructConst(
                            nc.getName(), // Name of the parameter
                            nc.getCnxType(), // type of the parameter
                            nc.getCnxValue())); // Value of the parameter
                }
            }
        }

        // Add ports section
        NetlistPort[] ports = PORTS().getPorts();
        
        if(ports != null) 
        {        
            CnxStructPort tempPort;

            for(int iPort = 0; iPort < ports.length; iPort++) 
            {
                NetlistPort np = ports[iPort];
                
                // The port keeps its netlist name inside the module. The copy made below is
                // renamed to the connect name for the top-level side.
                tempPort = new CnxStructPort(
                    np.getName(), 
                    "0", 
                    "0", 
                    getCnxWidth(np), 
                    getCnxLowWidth(np), 
                    getCnxType(np), 
                    getCnxDefaultValue(np));
                
                module.addPort(szModuleParam, tempPort);

                CnxStructPort topPort = new CnxStructPort(tempPort);

                topPort.setPortName(np.getConnectPortName());

                // Pulled-out ports become top-level ports and are wired straight through. All
                // other ports are tied off or left open inside the generated file.
                if(np.isPulledOut()) 
                {
                    // Add the port to the top level wiring.( used mostly for widths of ports )
                    topPorts.addElement(topPort);

                    // Connect the module port to top level port
                    module.addConnection(tempPort, topPort, JStaticMethods._FALSE);
                } 
                else 
                {
                    // Connect the module port to top level port
                    if(np.isGrounded()) 
                    {
                        // Grounding is checked first, so a port marked both grounded and pulled up
                        // is tied to GND.
                        topPort.setPortName("GND");
                    } 
                    else 
                    if( np.isPulledUp() ) 
                    {
                        topPort.setPortName("VCC");
                    }
                  
                    // Inversion is passed on only for ports that are not pulled out.
                    String szInverted = np.isInverted() ? JStaticMethods._TRUE : JStaticMethods._FALSE;
                  
                    if(!np.isOpen()) 
                    {
                        module.addConnection(
                                tempPort, 
                                decoder.addSignalForPort(topPort, szInverted, true), 
                                JStaticMethods._FALSE);
                    } 
                    else 
                    {
                        // Open ports still get a signal, through the unconnected-port variant.
                        module.addConnection(
                                tempPort, 
                                decoder.addSignalForUnconnectedPort(topPort, szInverted, true), 
                                JStaticMethods._FALSE);
                    }
                }
            }
        }
        
        // --------------------------------
        // Copy library section.
        // --------------------------------
        
        NetlistLibrary[] lib_array = NETLIST().getLibrarySection().getLibraries();
        CnxLibrary cLibrary = decoder.getLibrary();
        
        if(lib_array != null)
        {
            for(int iLib = 0; iLib < lib_array.length; iLib++)
            {
                // Each library entry is copied in its vector form into the decoder's library
                // section.
                cLibrary.addElement(lib_array[iLib].toVector());
            }
        }

        // Add main cnxmodule
        decoder.addCnxModule(module);
        
        // check whether the simgen section sets a language
        boolean bLanguageWritten = false;

        // A non-empty "language" value in the simgen section changes how the main file is
        // registered below.
        NetlistPrivateInterface arr_simgen = PRIVATES().getPluginPrivateSection("simgen");
        if(arr_simgen != null) 
        {
            String language = arr_simgen.getValue("language", "");
            if(language != null && !language.equals("")) 
                bLanguageWritten = true;
        }

        // --------------------------------------------------------------------------
        // 2. Generate the non-encrypted wrapper, if it's wanted.
        // --------------------------------------------------------------------------
        System.out.println("Generating " + STATE_MACHINE().getIPType() + " top-level...");
        setProgressText("Generating " + STATE_MACHINE().getIPType() + " top-level...");
        
        String main_file = StaticValues.getDesignFileName(m_szNetlistTop, m_szOutputHdl); // Full filename of 'main' file.
        // Usage value: language set and not isUnderSOPCBuilder() gives 3; no language and
        // isUnderSOPCBuilder() gives 2; everything else stays 1.
        int    main_file_usage = 1;
        
        if(bLanguageWritten == true)
        {
            if(!FLOW_MANAGER().isUnderSOPCBuilder()) 
                main_file_usage = 3;
        } 
        else 
        {
            if(FLOW_MANAGER().isUnderSOPCBuilder()) main_file_usage = 2;
            else
                main_file_usage = 1;
        }

        // Register the main file, except for a language section under SOPC Builder
        if (!bLanguageWritten || !FLOW_MANAGER().isUnderSOPCBuilder())
        {
            // The main file is registered with type 2 and that usage. Registration is skipped only
            // when a language is set and isUnderSOPCBuilder() is true.
            if (m_szOutputHdl.equalsIgnoreCase("VHDL"))
                ((NetlistWriteableFileInterface)FILES()).addVHDLFile(main_file, 
                        2, main_file_usage);
            else 
            if (m_szOutputHdl.equalsIgnoreCase("Verilog"))  // Write output file to the netlist file
                ((NetlistWriteableFileInterface)FILES()).addVerilogFile(main_file, 
                        2, main_file_usage);
            else
                ((NetlistWriteableFileInterface)FILES()).addAHDLFile(main_file,
                        2, main_file_usage);
        }

        setProgressValue( 20 );

        // The custom wrapper goes to m_szGeneratedFile, which never carries the legacy suffix.
        // With a legacy wrapper, step 3 below also writes the decoder output to the suffixed
        // m_szOutputFile, so both files exist. Without a legacy wrapper, step 3 is skipped and
        // only this file is written.
        if(m_bCustomWrapper) 
        { 
            // Write the header, then copy the custom wrapper file after it.
            FileOutputStream fw = new FileOutputStream(m_szGeneratedFile);
            fw.write(getOutputHeader(m_szMegawizName).getBytes());

            String customWrapperFilename= StaticValues.getDesignFileName(m_szWrapperPrefix, m_szOutputHdl);

            File customWrapperFile = new File(FLOW_MANAGER().getProjectDirectory(), 
                                             customWrapperFilename);
            
            // The project directory is searched first, then the output directory.
            if(!customWrapperFile.exists())
            {
                customWrapperFile = new File(FLOW_MANAGER().getOutputDirectory(), 
                        customWrapperFilename);
            }
            
            if (!customWrapperFile.exists())
            {
                // By this point m_szGeneratedFile has already been created and holds only the
                // header.
                throw new FileNotFoundException( "Could not find custom wrapper file: "+customWrapperFilename );
            }
            else 
            {
                FileInputStream fis = new FileInputStream(customWrapperFile);
                
                byte[] piece = new byte[1024];
                int read_len, written_len=0;
                
                // Copies in 1024-byte chunks. Only read_len bytes of each chunk are written, so a
                // short last chunk carries no stale bytes from the one before.
                while((read_len = fis.read(piece)) != -1)
                {                
                    fw.write(piece, 0, read_len);
                }                
                fis.close();
                fw.close();
                
                // Delete the custom wrapper file if not debugging
                if (!OBJBASE().getFlowManager().isDebugMode()) 
                {
                    // The source wrapper is removed after the copy, so a later run needs it
                    // supplied again. Debug mode keeps it.
                    customWrapperFile.delete();
                }
            }
        }

        // --------------------------------------------------------------------------
        // 3. Generate the normal stuff.
        // --------------------------------------------------------------------------

        // Generate module level HDL file.
        // If not using a custom wrapper, always open the m_szOutputFile to clear it.  This will be the user's filename of choice.
        // a.k.a.  'default behavior'
        if(!m_bCustomWrapper || m_bLegacyWrapper) 
        {
            // FileOutputStream truncates the file, so before the decoder runs it holds only the
            // new header.
            FileOutputStream fw = new FileOutputStream(m_szOutputFile);
            fw.write(getOutputHeader(m_szMegawizName).getBytes());
            fw.close();
        
            boolean bSuppressDAWarning = getBooleanParamValue(SUPPRESS_DA_WARNINGS, false);
        
            // Debug mode always shows the warnings, whatever the parameter says.
            if(OBJBASE().getFlowManager().isDebugMode()) 
                bSuppressDAWarning = false;
        
            // m_bCustomWrapper can be true here only when a legacy wrapper is also in use.
            decoder.generateOutput(m_szOutputFile, m_szOutputHdl, m_szMegawizName, bSuppressDAWarning, m_bCustomWrapper);
        }

        setProgressValue(40);

        // create COMPONENT description file if user asks
        if((m_szOutputHdl.equalsIgnoreCase("VHDL") && !PRIVATES().getBooleanValue(LIMITFILES_KEY, false))
                || PRIVATES().getBooleanValue("component", false) || PLUGIN_PRIVATES().getBooleanValue("component", false))
        {
            String component_file = m_szNetlistTop + ".cmp";
            // The condition matches the one in plugin_prepare that lists the .cmp file. Keep them
            // in step so the listed files are the ones produced.
            decoder.generateComponentDeclaration(m_szOutputFile);
            System.out.println(component_file + " : " + VHDL_COMPONENT_FILE_DESCRIPTION);
        }

        setProgressValue(60);
        
        // create Verilog BlackBox description file if user asks
        if((m_szOutputHdl.equalsIgnoreCase("Verilog") && !PRIVATES().getBooleanValue(LIMITFILES_KEY, false)) || PRIVATES().getBooleanValue("blackbox", false) || PLUGIN_PRIVATES().getBooleanValue("blackbox", false))
        {
            String bb_file = m_szNetlistTop + "_bb.v";
            // The condition matches the one in plugin_prepare that lists the _bb.v file. The file
            // is written to the project file path.
            decoder.generateBlackBoxOutput(OBJBASE().getProjectFilePath(bb_file));
            System.out.println(bb_file + " : " + VERILOG_BB_FILE_DESCRIPTION);
            setProgressValue( 80 );
        }

        // create Quartus Symbol file if requested
        if((m_bGenerateQuartusSymbol &&
            !PRIVATES().getBooleanValue(LIMITFILES_KEY, false))    || PRIVATES().getBooleanValue("symbol", false) || PLUGIN_PRIVATES().getBooleanValue("symbol", false)) 
        {
            String bsf_file = m_szNetlistTop + ".bsf";
            // using 'HDL_TYPE' to generate module_level HDL file.
            String netlist_top_file = StaticValues.getDesignFileName(m_szNetlistTop, m_szOutputHdl);
            
            String errDiagnostic = "";
            
            String projectFullPath = FLOW_MANAGER().getProjectDirectory();
            
            // TCL STUFF BEGINS
            File symbol_dir = new File(projectFullPath, "symbol");
            if ( !symbol_dir.exists() ) symbol_dir.mkdir(); // Create directory

            // Create an empty .tempdir inside the symbol directory
            new File(symbol_dir, ".tempdir" ).mkdir();

            // Create the .tcl script
            File symbolTclFile = new File(symbol_dir, "symbol_project.tcl");
                
            int exitValue = -1;

            try 
            {
                createProjectTclFile(symbolTclFile);
                // Project creation must exit with 0. An interrupt becomes a user cancel; any other
                // failure is kept as the message for the error below.
                exitValue = FLOW_MANAGER().runQuartusTcl(symbolTclFile.getName(), symbol_dir, this);
            }
            catch (InterruptedException ie)
            {
                throw new UserCancelException();
            }
            catch(Exception e) 
            {
                exitValue = -1;
                errDiagnostic = e.getMessage();
            }

            // A failure here stops the plugin with an exception. A failure of the symbol command
            // further down is only printed.
            if(exitValue != 0) 
            {
                System.err.println("ERROR DHG-2: Symbol generation project creation failed: quartus_sh -t symbol_project.tcl");
                throw new Exception("IP Symbol Project Creation Failed. The following error was returned:\n" + errDiagnostic);
            }

            String quartusMap    = FLOW_MANAGER().getQuartusBinDir() + "/";

            // The paths are quoted, so a space in one splits no argument. The symbol comes from
            // the top-level design file in the project directory. The last argument is the
            // tempproject .qsf that the Tcl script created in the symbol directory.
            String symbolFlowCmd = "\"" + quartusMap + "quartus_map\" " + 
                                           "--ini=disable_check_quartus_compatibility_qsys_only=on --generate_symbol=" + "\"" +
                                           projectFullPath + File.separator + netlist_top_file + "\" \"" + 
                                           symbol_dir.getCanonicalPath() + File.separator + "tempproject" + 
                                           ".qsf\"";
            
            try
            {                
                exitValue = FLOW_MANAGER().runThreadedSystemCommand(symbolFlowCmd, symbol_dir, this, true);
            }
            catch (InterruptedException ie)
            {
                throw new UserCancelException();
            }
            catch(Exception e) 
            {
                exitValue = -1;
                errDiagnostic = e.getMessage();
            }

            // When the symbol command fails, the failure is printed and generation goes on without
            // a .bsf.
            if(exitValue != 0) 
            {
                System.out.println(bsf_file + " : generation failed. " + errDiagnostic);
            } 
            else 
            {
                File gisBSFFileCopy = new File(symbol_dir, m_szNetlistTop + ".bsf");
                
                // With a custom wrapper, the symbol carries the wrapper's name, so that name is
                // tried second. Either way the result is moved to <top>.bsf in the project
                // directory.
                if(!gisBSFFileCopy.exists())
                    gisBSFFileCopy = new File(symbol_dir, m_szWrapperPrefix + ".bsf"); // Generated from a custom wrapper.
                
                gisBSFFileCopy.renameTo(new File(projectFullPath, m_szNetlistTop + ".bsf"));
            }
            System.out.println(bsf_file + " : " + QUARTUS_SYMBOL_FILE_DESCRIPTION);
        }

        // --------------------------------------------------------------------------
        // if in SOPCBuilder, set the synthesis-only list of files
        // --------------------------------------------------------------------------
        if((FLOW_MANAGER().isUnderSOPCBuilder())) 
            FLOW_MANAGER().getSOPCBuilderObject().setSyntesisOnlyFiles(
                                                     "__PROJECT_DIRECTORY__/" + 
                                                     StaticValues.getDesignFileName(m_szNetlistTop, m_szOutputHdl));
        
        // Finished!
        setProgressValue(100);
        setStatus(104);        
    }

    protected void plugin_stop()
    {
    }

    protected void plugin_uninitialize() throws Exception
    {
    }

    // --------------------------------------------------------------------------
    // helper methods for convenience
    // --------------------------------------------------------------------------

    protected String getCnxType(NetlistPort np) 
    {
        // Type 1 gives INPUT, 2 gives OUTPUT, and any other value gives BIDIR.
        if(np.getType() == 1) 
            return "INPUT";
        else if(np.getType() == 2) 
            return "OUTPUT";
        else 
            return "BIDIR";
    }

    protected String getCnxDefaultValue(NetlistPort np) 
    {
        // Default values other than 0 and 1 give an empty string.
        if(np.getDefaultValue() == 0)
            return "0";
        else 
        if(np.getDefaultValue() == 1) 
            return "1";
        else 
            return "";
    }

    protected String getCnxWidth(NetlistPort np) 
    {
        // Non-alignment ports of width 1 or less report 0; e.g. width 8 gives "8", width 1 gives
        // "0". Alignment ports report high + 1; e.g. high 7 gives "8".
        if(!np.isAlignmentPort())
            return String.valueOf((np.getWidth() > 1) ? np.getWidth() : 0);
        else 
            return String.valueOf(np.getHighWidth() + 1);
    }

    protected String getCnxLowWidth(NetlistPort np) 
    {
        return String.valueOf(np.getLowWidth());
    }

    protected String getOutputHeader(String megaName)
    {        
        // The comment syntax follows the language of the file written, m_szOutputHdl.
        String commentString = StaticValues.getHDLCommentString(m_szOutputHdl);

        StringBuffer szHeaderBuffer = new StringBuffer();
        
        // An empty name, as when isUnderSOPCBuilder() is true, or "none" in any case, leaves out
        // the wizard line.
        if(megaName.length() > 0 && !megaName.equalsIgnoreCase("none"))
            szHeaderBuffer.append(commentString + "megafunction wizard: %" + megaName + "%" + JStaticMethods.NL);
        
        szHeaderBuffer.append(commentString + "GENERATION: XML" + JStaticMethods.NL);
        szHeaderBuffer.append(commentString + "============================================================" + JStaticMethods.NL );
        szHeaderBuffer.append(commentString + "Megafunction Name(s):" + JStaticMethods.NL);
        szHeaderBuffer.append(commentString + "============================================================" + JStaticMethods.NL );
        szHeaderBuffer.append(JStaticMethods.NL);
     
        return szHeaderBuffer.toString();
    }
    
    // -----------------------------------------------------------------------
    // I N T E R F A C E   R O U T I N E S 
    // -----------------------------------------------------------------------
    @Override
    public void dataReceived(ProcessEvent e)
    {
    }
    
    //-----------------------------------
    // createProjectTclFile
    //-----------------------------------
    protected void createProjectTclFile(File outputTclFile) throws Exception
    {
        // Retrieve all files in database
        NetlistFile[] mModelFiles = MODEL().getFiles();        
        // Passing true turns on autoflush for println.
        boolean bUseTextEditor = true;
        String coreLibDir = getCoreLibraryDir();
        
        // A null or empty library directory ends generation with the exception in the else branch.
        // getCoreLibraryDir returns "" when its canonical path cannot be read.
        if ( coreLibDir != null && !coreLibDir.equals(""))
        {
            try
            {
                // Write file data
    			BufferedOutputStream bos = new BufferedOutputStream(
                                                                    new FileOutputStream(outputTclFile));
    			PrintWriter writer = new PrintWriter(bos, bUseTextEditor);
    
    			String coreProjectDir;
                 
                /*
                 * Create a wrapper project.  We do this with the follow steps:
                 * 1. Open project "project_name", creating it if it doesn't exist
                 * 2. Add the generatd files
                 */                                
                
                writer.println("package require ::quartus::project");
                // The name tempproject must match the .qsf name passed to the symbol command in
                // plugin_start.
                writer.println("set project_name tempproject");
                // project_open fails when tempproject does not exist yet, and project_new then
                // creates it. A project left over from an earlier run is reused.
                writer.println("if [catch {project_open $project_name}] {"); // Open the name of the project, and if an error encountered, then..
                writer.println("        project_new $project_name"); // ...  Create a new project.
                writer.println("}");
                writer.println("export_assignments");

                // Project directory for files located there
                coreProjectDir = getCoreProjectDir();

                // Handle file additions/inclusions
                if (mModelFiles != null)
                {
                    for (int iMfiles = 0; iMfiles < mModelFiles.length; iMfiles++)
                    {
                        String sourceDir = "";
                        NetlistFile mFileValues = mModelFiles[iMfiles];
                        
                        // Only files for synthesis (use 3) or all uses (1) are added to the
                        // project; all others are skipped.
                        if (mFileValues.getUse() == 3 || mFileValues.getUse() == 1)
                        {    
                            // Location 1 resolves against the core library directory, 3 against
                            // the tool's root directory and 2 against the project directory. Any
                            // other value aborts.
                            if (mFileValues.getFileLocation() == 1) 
                                sourceDir = coreLibDir;
                            else 
                                if(mFileValues.getFileLocation() == 3) 
                                    sourceDir = FLOW_MANAGER().getQuartusRootDir();
                            else 
                                if ( mFileValues.getFileLocation() == 2 )
                                    sourceDir = coreProjectDir;
                            else 
                                throw new Exception(
                                        "IP Functional Simulation Model Creation Failed due to an " +
                                        "internal error.  There was an unknown directory type specified " +
                                        "for an IP HDL file.");
                            // Actual file writing - this add all files being used and compiled: altera + user's HDL  
                                                                
                            addProjectFile(writer, mFileValues.getName(), sourceDir, mFileValues.getFileType());
                        }
                    }
                }               

                // Add user library coreLibDir if use_libdir is set
                if(getStringParamValue("use_libdir", "1").equals("1"))
                    writer.println("set_global_assignment -name USER_LIBRARIES \"" + coreLibDir + "\"");

                writer.println("set_global_assignment -name \"DEVICE\" \"AUTO\";");
                writer.println("project_close");

                // File writing is done -- end of data
                bos.flush();
                writer.close();
            }
            catch (Exception e)
            {
                // This message replaces any exception raised in the block, including the
                // unknown-location one above.
                throw new Exception(
                        "IP Functional Simulation Model Creation Failed. " +
                        " Failed to create file: quartus_simgen.tcl.");
            }
        }
        else
        {
            throw new Exception(
                    "No user library passed on the MegaWizard interface command-line.");
        }
    }
    
    //-----------------------------------
    // addProjectFile
    //-----------------------------------
    protected void addProjectFile(PrintWriter writer, String relativeFilePath, String dirPath, int fileType)
    {        
        // With a null dirPath, the relative path is used alone and resolves against the working
        // directory.
        File projectFile = new File(dirPath != null ? dirPath + "/" + relativeFilePath : relativeFilePath);
        
        // Set canonical path
        String canonicalProjectFilePath = "";
        try
        {
            canonicalProjectFilePath = projectFile.getCanonicalPath();
            // set_global_assignment only accepts path separators in forward-slash format
            canonicalProjectFilePath = canonicalProjectFilePath.replace('\\', '/');
        }
        catch (IOException ioe)
        {
            // The error is reported, but the method goes on and writes the assignment with an
            // empty path.
            FLOW_MANAGER().reportError(
                                       "Illegal file included in project (" + relativeFilePath + ")",
                                       0, true);
        }

        // Types 1, 2 and 3 map to VHDL, Verilog and AHDL assignments, and 5 to a user library. Any
        // other type writes nothing.
        if ( fileType == 1 )
        {
            System.out.println("MSG DHG-1: Adding VHDL file " + relativeFilePath);
            writer.println("set_global_assignment -name \"VHDL_FILE\" \"" + canonicalProjectFilePath + "\";");
        }
        else if ( fileType == 2 )
        {
            System.out.println("MSG DHG-2: Adding Verilog file " + relativeFilePath);        
            writer.println("set_global_assignment -name \"VERILOG_FILE\" \"" + canonicalProjectFilePath + "\";");
        }
        else if ( fileType == 3 )
        {
            System.out.println("MSG DHG-3: Adding AHDL file " + relativeFilePath);
            writer.println("set_global_assignment -name \"AHDL_FILE\" \"" + canonicalProjectFilePath + "\";");
        }
        else if ( fileType == 5 )
        {
            System.out.println("MSG DHG-4: Adding User Library " + relativeFilePath);
            
            // Toolbench only supports Forward slashes which works on windows and unix.
            addUserLibrary(writer, canonicalProjectFilePath);
        }
    }

    //-----------------------------------
    // getCoreLibraryDir
    //-----------------------------------
    protected String getCoreLibraryDir() throws Exception
    {
        File userLibDir;
        try
        {
            // new File(null) throws NullPointerException, so a missing library directory from the
            // flow manager ends up here.
            userLibDir = new File(FLOW_MANAGER().getLibDirectory());
        }
        catch ( NullPointerException npe )
        {
            throw new Exception(
                    "No Quartus user library directory defined for this megafunction.");
        }

        // Test library directory
        boolean isDirectory = false;
        try 
        {
            isDirectory = userLibDir.isDirectory();
        }
        catch (SecurityException se)
        {
            throw new Exception(
                    "The megafunction's library directory, " + 
                    userLibDir.getCanonicalPath() + ", cannot be read.");
        }

        if ( !isDirectory )
        {
            throw new Exception(
                    "The megafunction's library directory, " + 
                    userLibDir.getCanonicalPath() + ", does not exist.");
        }
        
        // Set canonical path
        String canonicalLibFilePath = "";
        try
        {
            canonicalLibFilePath = userLibDir.getCanonicalPath();
            // set_global_assignment only accepts 
            // path separators in forward-slash format
            canonicalLibFilePath = canonicalLibFilePath.replace('\\', '/');
        }
        catch (IOException ioe)
        {
            // The empty result makes createProjectTclFile throw its "No user library" error.
            System.out.println("MSG DHG-5: Could not set library directory path");
            canonicalLibFilePath = "";
        }        

        return canonicalLibFilePath;
    }

    //-----------------------------------
    // addUserLibrary
    //-----------------------------------
    protected void addUserLibrary(PrintWriter writer, String canonicalProjectFilePath)
    {
        // A directory in the Quartus userlibs list looks like this: foo\quartus\libs;
        // To avoid duplicates such as foo\quartus\libs\ and foo\quartus\libs,
        // every slash is replaced with [\\/] and an optional trailing slash is matched,
        // so the entry is removed from USER_LIBRARIES before it is added again.

        StringBuffer kiddos = new StringBuffer(canonicalProjectFilePath);
        // The first search starts at -5 + 5 = 0. Each '/' becomes the five characters [\\/], and
        // the next search starts at index + 5, just past the inserted text, so the slash inside it
        // is never matched again. Example: "a/b" has '/' at 1, becomes "a[\\/]b", and the next
        // search starts at 6 and finds nothing.
        int index = -5;
        
        // Replace all slashes by [\/]
        while ((index = kiddos.toString().indexOf('/', index + 5)) != -1 ) 
            kiddos.replace(index, index + 1, "[\\\\/]");
        
        // Add library  
        writer.print("regsub ");
        // Windows paths compare without regard to case, so there the match against the existing
        // list ignores case.
        if ( FlowConstants.isWindows() )
            writer.print("-nocase ");
        // Removes any existing entry for this directory from USER_LIBRARIES, with or without a
        // trailing slash, together with the semicolon after it or the end of the list. The rest is
        // stored in libraries. Inside Tcl braces, [\\/] matches either a backslash or a slash.
        writer.println("{" + kiddos + "([\\\\/]|)(;|$)} [get_global_assignment -name \"USER_LIBRARIES\"] \"\" libraries");
        // The directory is put first and the remaining entries follow, so adding the same library
        // twice leaves one copy.
        writer.println("set_global_assignment -name USER_LIBRARIES \"" + canonicalProjectFilePath + ";$libraries\"");
    }

    //-----------------------------------
    // getCoreProjectDir
    //-----------------------------------
    protected String getCoreProjectDir() 
    {
        File projectDir = new File(FLOW_MANAGER().getProjectDirectory());
        String canonicalPath = "";

        // Set canonical path
        try
        {
            canonicalPath = projectDir.getCanonicalPath();
            // set_global_assignment only accepts 
            // path separators in forward-slash format
            canonicalPath = canonicalPath.replace('\\', '/');
        }
        catch (IOException ioe)
        {
            System.out.println("MSG DHG-6: Could not set project directory path");
            // Callers get an empty string when the canonical path cannot be read.
            canonicalPath = ""; // Error condition
        }

        return canonicalPath;
    }
}
