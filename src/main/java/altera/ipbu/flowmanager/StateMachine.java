/*
 * Holds the state of one wizard run and loads it in a fixed order: the wizard definition first,
 * then the saved variation in edit mode, then the model built from whichever NETLIST_SECTION
 * applies. PTF trees are read through UserDataInterfaceExtension and kept in fields that plug-ins
 * reach through SharedObjects. writeInstanceFile must follow load, because it serializes the model
 * that load created. The system PTF is written back only if getSOPCBuilderSystemPtf has read it
 * beforehand.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.flowmanager.DebugInterface;
import altera.ipbu.flowbase.flowmanager.RegistryInterface;
import altera.ipbu.flowbase.flowmanager.RuntimeStorageInterface;
import altera.ipbu.flowbase.flowmanager.StateMachineInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.Image;
import java.io.File;

/**
 * The state of a run: the wizard definition, the core's model made from its NETLIST_SECTION,
 * and the saved variation that edit mode restores.
 */
public class StateMachine implements StateMachineInterface {

    private final SharedObjects m_objs;
    private String m_szWizardFile;
    private UserDataInterface m_wizardData;
    private UserDataInterface m_variation;
    private UserDataInterface m_systemPtf;
    private ModelBaseClass m_model;

    public StateMachine( SharedObjects objs ) {
        m_objs = objs;
    }

    private FlowManager flowManager() {
        return (FlowManager) m_objs.getFlowManager();
    }

    /** Reads PTF data from a file. */
    UserDataInterfaceExtension read( File file ) throws Exception {
        // The data source is set before initialize is called, the order this method keeps.
        UserDataInterfaceExtension data = new UserDataInterfaceExtension( UserDataInterfaceExtension.PTF, m_objs );
        data.setDataSource( file.getPath() );
        data.initialize();
        return data;
    }

    /**
     * Reads the wizard definition (-wizard_file, else &lt;core_dir&gt;/&lt;wizard&gt;.ptf) and makes
     * the model its NETLIST_SECTION names. The model reads the saved variation's NETLIST_SECTION
     * in edit mode, the definition's otherwise; the command privates are entered into it first as
     * global privates, which are not saved.
     */
    public void load() throws Exception {
        // A definition already given by setWizardData or an earlier load is kept, so the file is
        // read only once.
        if( m_wizardData == null ) {
            // An explicit wizard file wins; otherwise, e.g., core directory /cores and core name
            // fir give /cores/fir.ptf.
            File file = m_szWizardFile != null ? new File( m_szWizardFile )
                : new File( flowManager().getCoreDirectory(), flowManager().getCoreName() + ".ptf" );
            m_wizardData = read( file );
        }
        UserDataInterface netlist = m_wizardData.get_child_by_path( "NETLIST_SECTION" );
        if( flowManager().isEditMode() ) {
            // In edit mode the variation file is read on every load, and its NETLIST_SECTION
            // replaces the definition's.
            m_variation = read( flowManager().getVariationFile() );
            netlist = m_variation.get_child_by_path( "NETLIST_SECTION" );
        }
        UserDataInterface privates = netlist.get_section_by_path( "STATIC_SECTION/PRIVATES" );
        // Each command private has the form -name:value; e.g. -width:8 sets PRIVATE width with
        // value 8 and enable 3.
        for( String arg : flowManager().getCommandPrivates() ) {
            int colon = arg.indexOf( ':' );
            // colon > 1 needs at least one name character after the dash and colon < length - 1 at
            // least one value character, so -:x, -width: and arguments without a dash are skipped
            // silently.
            if( arg.startsWith( "-" ) && colon > 1 && colon < arg.length() - 1 ) {
                UserDataInterface priv = privates.get_section_by_path( "PRIVATE " + arg.substring( 1, colon ) );
                // The entries go into the in-memory tree before the model is created below, so the
                // model sees them when it reads the section.
                priv.add_child_data( "value", arg.substring( colon + 1 ) );
                priv.add_child_data( "enable", "3" );
            }
        }
        // The NETLIST_SECTION's class entry names the model; createObject resolves it through the
        // manifest and hands the model the shared objects.
        m_model = (ModelBaseClass) m_objs.createObject( netlist.get_data_by_path( "class" ) );
        // Mode 1 reads: the model fills itself from the chosen netlist section.
        m_model.serialize( netlist, (byte) 1, m_objs );
    }

    public Object getNextGenerationObject( String szInterface ) {
        // Answers only to its own interface names; every other request gets null.
        return szInterface.equals( "StateMachineInterface" ) || szInterface.equals( "BaseInterface" ) ? this : null;
    }

    public ModelBaseClass getModel()                    { return m_model; }
    public RegistryInterface getRegistryInterface()     { return null; }
    public RuntimeStorageInterface getRuntimeStorageInterface() { return null; }
    public UserDataInterface getReadWriteSection()      { return m_variation; }
    public UserDataInterface getWizardDataObject()      { return m_wizardData; }
    public DebugInterface getReportObject()             { return m_objs.getReport(); }
    public void setWizardFile( String name )            { m_szWizardFile = name; }
    public void setWizardData( UserDataInterface data ) { m_wizardData = data; }
    public Image getMegawizardImage()                   { return null; }
    public int getFileFormatVersion()                   { return FlowConstants.CURRENT_FILE_FORMAT_VERSION; }
    public void updateState( boolean updateState )      { }

    private String megacore( String key ) {
        String value = m_wizardData == null ? null : m_wizardData.get_data_by_path( "MEGACORE/" + key );
        // A missing definition and a missing MEGACORE entry both give an empty string, so callers
        // can concatenate without null checks.
        return value == null ? "" : value;
    }

    public String getMegawizardTitle()      { return megacore( "title" ); }
    public String getMegawizardVersion()    { return megacore( "version" ); }
    public String getMegawizardShortTitle() { return megacore( "short_title" ); }
    public String getMegawizardVendor()     { return megacore( "vendor" ); }
    public String getIPType()               { return megacore( "ip_type" ); }
    public String getIPTypeTitle()          { return getMegawizardTitle(); }

    public String getIPTypeWithTM() {
        // An ip_type of abc gives abc(TM); an empty one stays empty rather than becoming (TM)
        // alone.
        return getIPType().length() > 0 ? getIPType() + "(TM)" : "";
    }

    /** The system's PTF file named by -system_directory and -system_name, read once. */
    public UserDataInterface getSOPCBuilderSystemPtf() {
        // Read only when the flow manager reports the system case; after a failed read the field
        // stays null, so the next call tries again.
        if( m_systemPtf == null && flowManager().isUnderSOPCBuilder() ) {
            try {
                m_systemPtf = read( new File( flowManager().getSOPCBuilderObject().getSystemPtf() ) );
            } catch( Exception e ) {
                // The failure is printed and the method returns null instead of throwing.
                System.err.println( "ERROR SM-1: cannot read the system PTF: " + e );
            }
        }
        return m_systemPtf;
    }

    /** Writes the variation, &lt;netlist top&gt;.ptf, and the system PTF when there is one. */
    public void writeInstanceFile( String outputDir ) throws Exception {
        // A fresh, empty PTF tree receives the output, rather than the tree that was read.
        UserDataInterfaceExtension root = new UserDataInterfaceExtension( UserDataInterfaceExtension.PTF, m_objs );
        root.initialize();
        // Mode 0 writes: the model puts its sections under the new root; m_model must already
        // exist from load.
        m_model.serialize( root, (byte) 0, m_objs );
        // E.g. netlist top my_fir and output directory out give out/my_fir.ptf.
        root.write_data( new File( outputDir, flowManager().getNetlistTop() + ".ptf" ).getPath() );
        // Written back to the same path it was read from, and only when getSOPCBuilderSystemPtf
        // read it successfully.
        if( m_systemPtf != null )
            m_systemPtf.write_data( flowManager().getSOPCBuilderObject().getSystemPtf() );
    }
}
