package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.BaseInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.Image;

/**
 * Single access point for a wizard's model, registry, runtime storage, user and wizard data,
 * report output, and the descriptive title, version and vendor strings.
 */
public interface StateMachineInterface extends BaseInterface {


    /**
     * Get Model Base Class Object
     * @return
     */
    public ModelBaseClass getModel();


    /**
     * Return Registry Object
     *
     * @return
     */
    public RegistryInterface getRegistryInterface();


    /**
     * Return the MySelection
     *
     * @return
     */
    public RuntimeStorageInterface getRuntimeStorageInterface();


    /**
     * Get ReadWrite Object
     *
     * @return
     */
    public UserDataInterface getReadWriteSection();


    /**
     * Return the Wizard Data Object
     *
     * @return
     */
    public UserDataInterface getWizardDataObject();


    /**
     * Report Object
     *
     * @return
     */
    public DebugInterface getReportObject();


    /**
     * Set the wizard data file
     *
     * @param strInputUserDataFileName
     */
    public void setWizardFile( final String strInputUserDataFileName );


    /**
     * Set the wizard data object
     *
     * @param wizobj
     */
    public void setWizardData( UserDataInterface wizobj );


    /**
     * Wizard Name
     *
     * @return
     */
    public String getMegawizardTitle();


    /**
     * Wizard version
     *
     * @return
     */
    public String getMegawizardVersion();


    /**
     * Short title
     *
     * @return
     */
    public String getMegawizardShortTitle();

    /**
     * Wizard vendor
     *
     * @return
     */
    public String getMegawizardVendor();


    /**
     * Return Image object
     *
     * @return
     */
    public Image getMegawizardImage();


    /**
     * Return IP TYpe (for example : MegaCore/Altera) or empty string if core definePlugins by GenericFlowManager
     *
     * @return
     */
    public java.lang.String getIPType();


    /**
     * Return IP Type with TM
     * @return
     */
    public String getIPTypeWithTM();

    /**
     * return Megawizard Title
     * @return
     */
    public String getIPTypeTitle();

    /**
     * Return file format version
     *
     * @return
     */
    public int getFileFormatVersion();


    /**
     * Update state
     * @param updateState
     */
    public void updateState( final boolean updateState )

        throws Exception;


    /**
     * According to Sopc Builder Specifications, if we have ptf file
     * the SOPCBUILDER_SYSTEM_PTF ptf file section should be here
     *
     * @return
     */
    public UserDataInterface getSOPCBuilderSystemPtf();

    /**
     * Writes the instance file into the given output directory. Any failure is passed to the
     * caller as an Exception.
     */
    public void writeInstanceFile( final String outputDir )

        throws Exception;


}
