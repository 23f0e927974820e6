/*
 * Fills in an SOPC Builder class.ptf tree and writes it to <project>/<core>/class.ptf.
 * plugin_start takes the SOPC_BUILDER subtree from the plugin data, or from the wizard data at
 * MEGACORE/SOPC_BUILDER when the plugin data has none. It then edits that tree in place in a fixed
 * order: program entries, user-interface labels, resolution of private references and port details
 * across the whole tree, and finally renaming the root to CLASS.
 */
package altera.ipbu.flowmanager.defaultworkerpack;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generate a SOPC Builder class.ptf file.
 */
public
class
DefaultClassPTFGenerator
    extends BasePluginWorkerObject
    {
    /**
     * Matches data of the form .section.name, where the first group stops at the second dot and
     * the rest goes to the name. So ".parameterization.width" gives section parameterization and
     * name width, and ".a.b.c" gives section a and name b.c. Because matches() needs the whole
     * string, data that does not start with a dot is left alone.
     */
    private static Pattern privateExpr = Pattern.compile("\\.([^\\.]*)\\.(.*)");

    /*==========================================================================
      Interface from the plugin manager.  (Called by the plugin manager.)
     ==========================================================================*/
    protected
    void
    plugin_initialize()
        throws Exception
        {
        }

    /**
     * Called by the plugin manager to start the plugin.
     */
    protected
    void
    plugin_start()
        throws Exception
        {
        System.out.println("Generating SOPC Builder class.ptf File...");

        OBJBASE().getModel().getPrivates();
        UserDataInterface udi = getPluginData().get_child_by_path ("SOPC_BUILDER");
        if (udi == null)
            udi = STATE_MACHINE().getWizardDataObject().get_child_by_path ("MEGACORE/SOPC_BUILDER");
        // The sections added here and in the next call are in the tree before insert_private_data
        // walks it, so their data is checked for references too.
        insert_associated_files (udi);
        insert_user_interface (udi);
        insert_private_data (udi);
        modify_class (udi);

        // mkdir creates only the core directory, so the project directory must already exist for
        // the write below to land there.
        String outputDir = FLOW_MANAGER().getProjectDirectory() +
            FlowConstants.FILE_SEPARATOR + FLOW_MANAGER().getCoreName();
        File dir = new File (outputDir);
        dir.mkdir();
        udi.write_data (outputDir + FlowConstants.FILE_SEPARATOR + "class.ptf");
        }

    protected
    void
    plugin_uninitialize()
        throws Exception
        {
        }

    /*==========================================================================
      Private methods.
     ==========================================================================*/

    private
    void
    insert_associated_files (UserDataInterface udi)
        throws Exception
        {
        udi = udi.get_section_by_path ("ASSOCIATED_FILES");
        udi.add_child_data ("Add_Program", "core_add_program.pl");
        udi.add_child_data ("Edit_Program", "core_add_program.pl");
        udi.add_child_data ("Generator_Program", "iptb_deployment.pl");
        }

    private
    void
    insert_user_interface (UserDataInterface udi)
        throws Exception
        {
        udi = udi.get_section_by_path ("USER_INTERFACE");
        udi = udi.get_section_by_path ("USER_LABELS");
        udi.add_child_data ("name", OBJBASE().getFlowManager().getStateMachine().getMegawizardTitle());
        udi.add_child_data ("license", "eval");
        udi.add_child_data ("technology", "MegaCore");
        udi.add_child_data ("provider", OBJBASE().getFlowManager().getStateMachine().getMegawizardVendor());
        }

    private
    void
    modify_class (UserDataInterface udi)
        throws Exception
        {
        // The root becomes the CLASS section with the core name as its data. MODULE_DEFAULTS must
        // already exist under the root, and it gets a class entry with that same name.
        udi.set_name ("CLASS");
        udi.set_data (FLOW_MANAGER().getCoreName());
        UserDataInterface child = udi.get_child_by_path ("MODULE_DEFAULTS");
        child.add_child_data ("class", FLOW_MANAGER().getCoreName());
        }

    private
    void
    insert_private_data (UserDataInterface udi)
        throws Exception
        {
        String data = udi.get_data();
        String dataName = udi.get_name();

        // Data of the form ".section.name" refers to a private value.
        Matcher m = privateExpr.matcher (data);
        if (m.matches())
            {
            String section = m.group (1);
            String name = m.group (2);
            NetlistPrivateInterface privs = PRIVATES().getPluginPrivateSection (section);

            // The resolved value replaces the reference before the PORT check below, so a PORT
            // node may hold a reference whose private value is the port name.
            data = privs.getPrivate (name).getValue();
            udi.set_data (data);
            }

        if (dataName.equalsIgnoreCase ("PORT"))
            {
            NetlistPort port = PORTS().getPort (data);
            // A PORT whose name matches no netlist port removes itself from its parent, and the
            // caller's loop notices the lower child count.
            if (port == null)
                udi.get_parent().delete_child (udi);
            else
                {
                // Width and direction become children of the PORT node, and the loop below then
                // visits them as well.
                udi.add_child_data ("width", Integer.toString (port.getWidth()));
                udi.add_child_data ("direction", port.getTypeAsSOPCBuilderString());
                }
            }

        for (int i=0; i<udi.get_child_count(); ++i)
            {
            int count = udi.get_child_count();
            insert_private_data (udi.get_child (i));
            // A removed child shifts its siblings down, so the same index is visited again.
            if (udi.get_child_count() < count)
                --i;
            }
        }

    }
