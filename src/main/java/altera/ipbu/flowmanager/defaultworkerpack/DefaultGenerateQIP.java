/*
 * Writes the Quartus Prime .qip file for a generated core as a list of Tcl set_global_assignment
 * lines. plugin_prepare must run first: it sets the file name to the netlist top plus .qip and
 * registers that name as a generate-time file. plugin_start then writes, in order, the tool name
 * and version, the device family, and one assignment per design file from the model via
 * addProjectFile. It follows with search paths and an optional copy of the user library,
 * simulation libraries when requested, and one line per registered generate-time file. getFamily
 * resolves the family from parameters and private sections and is called again for the simulation
 * library choice.
 */
package altera.ipbu.flowmanager.defaultworkerpack;

import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.plugin.SummaryFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This plugin generates the QIP file for the project.
 */
public
class
DefaultGenerateQIP
    extends BaseRunTclPlugin
    {
    /**
     * Boolean parameter, defaulting to true in every use below, that copies the user library into
     * <core>-library under the project directory and references it relative to the QIP instead of
     * by absolute path.
     */
    private static String COPYLIB_KEY = "copylib";
    private static String LIBRARY_KEY = "nolib";
    /**
     * Boolean parameter, default false, that adds an extra simulation library assignment chosen by
     * HDL type and device family.
     */
    private static String GX_LIBS_KEY = "gx_libs";

    /*=============================================================================
        Function : normalizeLibDir
         Purpose : Make a path to the lib directory relative to the Quartus root
      ============================================================================*/
    private
    String
    normalizeLibDir
        (
        String libpath
        )
        {
        // Splits on forward slashes only and reads the last three parts, so "/opt/q/ip/altera/foo"
        // gives ["", opt, q, ip, altera, foo]. With "ip" third from the end, that returns "[file
        // join $::quartus(quartus_rootdir) ../ip/altera/foo]". A path with fewer than three parts
        // throws ArrayIndexOutOfBoundsException. A path whose third-from-last part is neither ip
        // nor common is returned unchanged.
        String[] libsplt = libpath.split ("/");
        int last = libsplt.length - 1;
        int lnk2 = libsplt.length - 2;
        int lnk3 = libsplt.length - 3;
        String libdir;
        if (libsplt[lnk3].equalsIgnoreCase ("ip"))
            libdir = "[file join $::quartus(quartus_rootdir) ../ip/" + libsplt[lnk2] + "/" + libsplt[last] + "]";
        else if (libsplt[lnk3].equalsIgnoreCase ("common"))
            libdir = "[file join $::quartus(quartus_rootdir) common/" + libsplt[lnk2] + "/" + libsplt[last] + "]";
        else
            libdir = libpath;
        return libdir;
        }

    /*=============================================================================
        Function : plugin_prepare
         Purpose : Define generate-time files.
      ============================================================================*/
    String szQIPFile = "";
    /**
     * Sets szQIPFile, which plugin_start reads to open the output file; until this runs the field
     * is empty. Registering the name also puts it in the generate-time list that plugin_start
     * writes out at the end.
     */
    protected void plugin_prepare()
        throws Exception
        {
        szQIPFile = FLOW_MANAGER().getNetlistTop() + ".qip";
        PLUGIN_MANAGER().addGenerateTimeFile (
            szQIPFile,
            "Contains Quartus Prime project information for your MegaCore function variation." );
        }

    /*=============================================================================
        Function : plugin_start
         Purpose : Start the plugin.
      ============================================================================*/
    protected
    void
    plugin_start()
        throws Exception
        {
        int           i;
        NetlistFile[] files;
        String        family;


        int progress = 0;
        setProgressValue (progress);

        if (FLOW_MANAGER().isDebugMode())
            System.out.println("MSG QIP-1: Generating QIP file");

        System.out.println("Generating QIP file ...");
        setProgressText ("Generating QIP file ...");

        String szLibraryDir = getCoreLibraryDir();
        // The library is read from the core library directory, while the copy is named after the
        // core, e.g. core fir gives fir-library under the project directory.
        String szCopyLibrary = FLOW_MANAGER().getCoreName() + "-library";
        String szOutputDir = getCoreOutputDir();

        PrintWriter qipFile = null;
        try
            {
            File f = new File (szOutputDir, szQIPFile);
            BufferedOutputStream fileStream =
                new BufferedOutputStream (new FileOutputStream (f));
            // Autoflush is on, so each println is flushed. A missing output directory surfaces as
            // FileNotFoundException, which is reported and rethrown to stop the plugin.
            qipFile = new PrintWriter (fileStream, true);
            }
        catch (FileNotFoundException fnf)
            {
            System.out.println(
                "MSG APF-5: Couldn't create QIP file (" + szQIPFile + ").");
            throw fnf;
            }

        // The megawiz_name private, when set, overrides the wizard's short title as the tool name.
        qipFile.println ("set_global_assignment -name IP_TOOL_NAME \"" +
            PRIVATES().getStringValue ("megawiz_name", FLOW_MANAGER().getStateMachine().getMegawizardShortTitle() ) +"\"");
        qipFile.println ("set_global_assignment -name IP_TOOL_VERSION \"" +
            FLOW_MANAGER().getStateMachine().getMegawizardVersion() + "\"");

        family = getFamily();
        // The family line is skipped when the family is empty. Otherwise the name is wrapped in
        // braces, so a name with spaces such as Stratix IV stays a single Tcl word.
        if (!family.equals (""))
            qipFile.println ("set_global_assignment -name IP_GENERATED_DEVICE_FAMILY \"{" +
                family + "}\"");

        files = MODEL().getFiles();

        String fileLocation;
        String relativeDir;

        if( files == null )
            {
            // There are no files available in the model.
            }
        else
            {
            for( i = 0 ; i < files.length ; i++ )
                {
                NetlistFile file = files[i];
                relativeDir = "";

                System.out.println("MSG APF-6: Processing " + file.getName());
                // Only files whose use code is 3 or 1 get an assignment; any other file in the
                // model is just logged.
                if( file.getUse() == 3 ||
                    file.getUse() == 1 )
                    {
                    if (file.getFileLocation() == 1)
                        {
                        // With copylib on, a library file is addressed as <core>-library/<name>
                        // relative to the QIP, matching the copy made further down. Otherwise it
                        // is joined to the absolute library directory.
                        if (getBooleanParamValue (COPYLIB_KEY, true))
                            {
                            fileLocation = null;
                            relativeDir = szCopyLibrary;
                            }
                        else
                            fileLocation = szLibraryDir;
                        }
                    else if (file.getFileLocation() == 3)
                        {
                        fileLocation = FLOW_MANAGER().getQuartusRootDir();
                        }
                    else if (file.getFileLocation() == 2)
                        {
                        // Location 2 leaves the path null, so addProjectFile places the file next
                        // to the QIP.
                        fileLocation = null;
                        }
                    else
                        {
                        System.out.println(
                            "MSG APF-7: Unknown file location (" +
                             file.getFileLocation() +
                            "), files not added to Quartus project.");
                        // This return leaves plugin_start itself, so none of the later assignments
                        // are written and the close at the end is not reached.
                        return;
                        }

                    addProjectFile( qipFile,
                                    relativeDir,
                                    file.getName(),
                                    fileLocation,
                                    file.getFileType(),
                                    file.getVHDLLibrary() );
                    }
                }
            }

        // The QIP's own directory is always a search path. The library search path is added only
        // when use_libdir, default "1", equals "1", and in that case a library directory is
        // required.
        qipFile.println ("set_global_assignment -name SEARCH_PATH  [file join $::quartus(qip_path) \".\" ]");
        if (getStringParamValue ("use_libdir", "1").equals ("1"))
            {
            String userLibrary = szLibraryDir;
            if (userLibrary == null || userLibrary.equals(""))
                throw new Exception("No user library passed on the MegaWizard interface command-line.");

            File userLibraryFile = new File (userLibrary);
            if (getBooleanParamValue (COPYLIB_KEY, true))
                {
                String projectDir = FLOW_MANAGER().getProjectDirectory();
                File newLibraryFile = new File (projectDir, szCopyLibrary);
                FilenameFilter filter = new FilenameFilter()
                    {
                    public boolean accept (File dir, String name)
                        {
                        // Suffixes are checked without a leading dot, so the "v" test accepts
                        // every name ending in the letter v, .sv files included.
                        if (name.endsWith ("sv"))
                            return true;
                        if (name.endsWith ("v"))
                            return true;
                        if (name.endsWith ("vhd"))
                            return true;
                        if (name.endsWith ("tdf"))
                            return true;
                        if (name.endsWith ("inc"))
                            return true;
                        if (name.endsWith ("ocp"))
                            return true;
                        return false;
                        }
                    };

                // listFiles returns null when the library path is not a directory or cannot be
                // read. In that case, as with no matching files, no copy directory, search path or
                // file assignments are written.
                File[] libFiles = userLibraryFile.listFiles (filter);
                if (libFiles != null && libFiles.length > 0)
                    {
                    newLibraryFile.mkdir();
                    qipFile.println ("set_global_assignment -name SEARCH_PATH [file join $::quartus(qip_path) " +
                                     szCopyLibrary + " ]");

                    for (File f : libFiles)
                        {
                        // Each copied file is also listed under the copy directory relative to the
                        // QIP: .ocp files as OCP_FILE, .qip files other than this core's own as
                        // QIP_FILE, and the rest as MISC_FILE.
                        copyFile (f, new File (newLibraryFile, f.getName()));
                        if (f.getName().endsWith (".ocp"))
                            qipFile.println ("set_global_assignment -name OCP_FILE [file join $::quartus(qip_path) " +
                                                szCopyLibrary + "/" + f.getName() + " ]");
                        else if (f.getName().endsWith (".qip") &&
                                    !f.getName().equalsIgnoreCase (FLOW_MANAGER().getNetlistTop() + ".qip"))
                            qipFile.println ("set_global_assignment -name QIP_FILE [file join $::quartus(qip_path) " +
                                                szCopyLibrary + "/" + f.getName() + " ]");
                        else
                            qipFile.println ("set_global_assignment -name MISC_FILE [file join $::quartus(qip_path) " +
                                                szCopyLibrary + "/" + f.getName() + " ]");
                        }
                    }
                }
            else
                {
                // Without copylib the library is referenced by the raw path given on the command
                // line, not in Tcl join form.
                qipFile.println( "set_global_assignment -name SEARCH_PATH " + userLibrary );
                }
            }

        if (getBooleanParamValue (GX_LIBS_KEY, false))
            {
            family = getFamily();
            // Any HDL type other than vhdl takes the Verilog branch, whose library names carry a
            // _ver suffix. A family not listed in either branch adds no assignment.
            if (FLOW_MANAGER().getHdlType().equalsIgnoreCase("vhdl"))
                {
                if (family.equalsIgnoreCase ("Stratix IV") ||
                    family.equalsIgnoreCase ("HardCopy III") ||
                    family.equalsIgnoreCase ("HardCopy IV"))
                    qipFile.println( "set_global_assignment -name EDA_DESIGN_EXTRA_ALTERA_SIM_LIB stratixiii -section_id eda_simulation" );
                else if (family.equalsIgnoreCase ("Stratix II GX") ||
                    family.equalsIgnoreCase ("Arria GX") ||
                    family.equalsIgnoreCase ("HardCopy II"))
                    qipFile.println( "set_global_assignment -name EDA_DESIGN_EXTRA_ALTERA_SIM_LIB stratixii -section_id eda_simulation" );
                else if (family.equalsIgnoreCase ("Tarpon") || family.equalsIgnoreCase ("Cyclone LPS") ||
                    family.equalsIgnoreCase ("Cyclone III LS") ||
                    family.equalsIgnoreCase ("Stingray") || family.equalsIgnoreCase ("Cyclone III GX") ||
                    family.equalsIgnoreCase ("Cyclone IV GX") ||
                    family.equalsIgnoreCase ("Cyclone IV") ||
                    family.equalsIgnoreCase ("Cyclone IV E"))
                    qipFile.println("set_global_assignment -name EDA_DESIGN_EXTRA_ALTERA_SIM_LIB cycloneiii -section_id eda_simulation");
                }
            else  //Verilog
                {
                if (family.equalsIgnoreCase ("Stratix IV") ||
                    family.equalsIgnoreCase ("HardCopy III") ||
                    family.equalsIgnoreCase ("HardCopy IV"))
                    qipFile.println( "set_global_assignment -name EDA_DESIGN_EXTRA_ALTERA_SIM_LIB stratixiii_ver -section_id eda_simulation" );
                else if (family.equalsIgnoreCase ("Stratix II GX") ||
                    family.equalsIgnoreCase ("Arria GX") ||
                    family.equalsIgnoreCase ("HardCopy II"))
                    qipFile.println( "set_global_assignment -name EDA_DESIGN_EXTRA_ALTERA_SIM_LIB stratixii_ver -section_id eda_simulation" );
                else if (family.equalsIgnoreCase ("Tarpon") || family.equalsIgnoreCase ("Cyclone LPS") ||
                    family.equalsIgnoreCase ("Cyclone III LS") ||
                    family.equalsIgnoreCase ("Stingray") || family.equalsIgnoreCase ("Cyclone III GX") ||
                    family.equalsIgnoreCase ("Cyclone IV GX") ||
                    family.equalsIgnoreCase ("Cyclone IV") ||
                    family.equalsIgnoreCase ("Cyclone IV E"))
                    qipFile.println("set_global_assignment -name EDA_DESIGN_EXTRA_ALTERA_SIM_LIB cycloneiii_ver -section_id eda_simulation");
                }
            }

        SummaryFile[] fileList = OBJBASE().getPluginManager().getGenerateTimeFiles();
        if (fileList != null)
            {
            for (int q = 0; q < fileList.length; ++q)
                {
                String type = "MISC_FILE";
                // Generate-time names use " | " between path parts, which becomes a slash here,
                // e.g. "sim | tb.v" becomes sim/tb.v.
                String fName = fileList[q].getName().replace (" | ", "/");
                // The QIP being written is itself in this list because plugin_prepare registered
                // it. Its name fails the QIP_FILE test and falls through to MISC_FILE, so it is
                // never listed as a nested QIP of itself.
                if (fName.endsWith (".sdc"))
                    type = "SDC_FILE";
                else if (fName.endsWith (".ocp"))
                    type = "OCP_FILE";
                else if (fName.endsWith (".qip") &&
                    !fName.endsWith (FLOW_MANAGER().getNetlistTop() + ".qip"))
                    type = "QIP_FILE";
                else if (fName.endsWith (".ipa"))
                    type = "IPA_FILE";
                qipFile.println ("set_global_assignment -name " + type + " [file join $::quartus(qip_path) " +
                    fName + " ]");
                }
            }

        qipFile.flush();
        qipFile.close();

        setProgressValue (100);
        return;
        }

    /*=============================================================================
        Function : addProjectFile
         Purpose : Adds files to the QIP file.
      ============================================================================*/
    protected
    void
    addProjectFile( PrintWriter qipFile,
                    String relativeDir,
                    String szFileName,
                    String szFileLocation,
                    int fileType,
                    String szVHDLLibrary )
        {
        String filePath = "";
        String fileName = "";

        // Files without a location are taken relative to the QIP file.

        if( szFileLocation == null )
            {
            // $::quartus(qip_path) is left as a Tcl variable, so Quartus resolves the file
            // relative to wherever the QIP is read from.
            filePath= "$::quartus(qip_path)";
            }
        else
            {
            File filedir = new File(szFileLocation);

            try
                {
                // The canonical path is absolute, and its backslashes are turned into forward
                // slashes for Tcl. If it fails, the error is reported, filePath stays empty, and
                // the assignment is still written.
                filePath = filedir.getCanonicalPath();
                filePath = filePath.replace('\\', '/');
                }
            catch( IOException ioe )
                {
                FLOW_MANAGER().reportError(
                    "Illegal file included in project (" + szFileName + ")",
                    0,
                    true );
                }
        }

        // For example, relativeDir fir-library and name "rtl | a.v" give fir-library/rtl/a.v,
        // written as [file join $::quartus(qip_path) "fir-library/rtl/a.v"].
        fileName = szFileName.replace (" | ", "/");
        if (relativeDir.length() > 0)
            fileName = relativeDir + "/" + fileName;

        // Type codes map to assignment names: 1 VHDL_FILE, 2 VERILOG_FILE, 7 MIF_FILE, 8 HEX_FILE,
        // 5 SEARCH_PATH, 9 PPF_FILE, 10 IPA_FILE, 6 SDC_FILE, 12 SYSTEMVERILOG_FILE. Any other
        // code writes nothing.
        if( fileType == 1 )
            {
            System.out.println("MSG QIP-1: Adding VHDL file " + fileName);
            // A VHDL library name, when present, is appended as -library so the file compiles into
            // that library.
            if( szVHDLLibrary == null || szVHDLLibrary.equals("") )
                {
                qipFile.println(
                    "set_global_assignment -name VHDL_FILE [file join " +
                    filePath + " \"" + fileName + "\"]" );
                }
            else
                {
                qipFile.println(
                    "set_global_assignment -name VHDL_FILE [file join " +
                    filePath + " \"" + fileName + "\"] -library " +
                    szVHDLLibrary );
                }
            }
        else if( fileType == 2 )
            {
            System.out.println("MSG QIP-2: Adding Verilog file " + fileName);
            qipFile.println("set_global_assignment -name VERILOG_FILE [file join " +
                filePath + " \"" + fileName + "\"]");
            }
        else if ( fileType == 7 )
            {
            System.out.println("MSG QIP-3: Adding MIF file " + fileName);
            qipFile.println("set_global_assignment -name MIF_FILE [file join " +
                filePath + " \"" + fileName + "\"]");
            }
        else if ( fileType == 8 )
            {
            System.out.println("MSG QIP-4: Adding HEX file " + fileName);
            qipFile.println("set_global_assignment -name HEX_FILE [file join " +
                filePath + " \"" + fileName + "\"]");
            }
        else if ( fileType == 5 )    //Library Path
            {
            System.out.println("MSG QIP-5: Adding User Library " + fileName);
            // A library path entry uses fileName alone as the search path, without the location.
            qipFile.println("set_global_assignment -name SEARCH_PATH  " +
                fileName );
            }
        else if ( fileType == 9 )
            {
            System.out.println("MSG QIP-6: Adding Pin Planner file " + fileName);
            qipFile.println("set_global_assignment -name PPF_FILE  [file join " +
                filePath + " \"" + fileName + "\"]");
            }
        else if ( fileType == 10 )
            {
            System.out.println("MSG QIP-7: Adding IP Advisor file " + fileName);
            qipFile.println("set_global_assignment -name IPA_FILE  [file join " +
                filePath + " \"" + fileName + "\"]");
            }
        else if( fileType == 6 )
            {
            System.out.println("MSG QIP-8: Adding SDC file " + fileName);
            qipFile.println("set_global_assignment -name SDC_FILE [file join " +
                filePath + " \"" + fileName + "\"]");
            }
        else if( fileType == 12 )
            {
            System.out.println("MSG QIP-8: Adding SystemVerilog file " + fileName);
            qipFile.println("set_global_assignment -name SYSTEMVERILOG_FILE [file join " +
                filePath + " \"" + fileName + "\"]");
            }
        }

    /**
     * Returns the family name based on a possible combination of parameter names.
     */
    public String getFamily()
        {
        // The family parameter comes first and is passed through processPTFAlias when it is not
        // empty.
        String fam = getStringParamValue ("family", "");

        if (!fam.equals (""))
            fam = processPTFAlias (fam);

        NetlistPrivateInterface pi =
            PRIVATES().getPluginPrivateSection ("parameterization");
        // Only the value "default", in any case, sends the lookup into the parameterization
        // section, which tries family, devicefamily and intended_family in turn. Without that
        // section, "default" is returned as it is, since it is not empty.
        if (pi != null && fam.equalsIgnoreCase ("default"))
            {
            fam = pi.getStringValue ("family", "");
            if (fam.equals (""))
                fam = pi.getStringValue ("devicefamily", "");
            if (fam.equals (""))
                fam = pi.getStringValue ("intended_family", "");
            }

        // An empty result falls back to the devicefamily private, then to the family private. If
        // all are empty the caller gets "" and the QIP gets no family line.
        if (fam.equals (""))
            fam = PRIVATES().getValue ("devicefamily", "");

        PRIVATES().getPluginPrivateSection ("quartus_settings");
        if (fam.equals (""))
            fam = PRIVATES().getValue ("family", "");

        return fam;
        }

    protected void plugin_initialize() throws Exception {}
    protected void plugin_uninitialize() throws Exception {}
    }
