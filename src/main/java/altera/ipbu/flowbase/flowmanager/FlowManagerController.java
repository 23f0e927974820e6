package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.ObjectFactoryInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.plugin.PluginFrameInterface;
import altera.ipbu.flowbase.plugin.PluginUIInterface;

/**
 * Interface for flow manager controller
 */
public interface FlowManagerController {
    /**
     * Create object by name
     *
     * @param strMessageDialogName /com/torrazo/[core_name]/[name_of_dialog]
     * @param bReturnOnly
     * @return ObjectFactoryInterface
     * @throws EntryNotFoundException
     *          if no name is found
     */
    public ObjectFactoryInterface createObject( final String strMessageDialogName,
                                           final boolean bReturnOnly )
        throws EntryNotFoundException;

    /**
     * Create MDI Frame
     *
     * @param doc -       Document Path
     * @param bReturnOnly -  return only parent if true and register object if false
     * @return PluginFrameInterface
     * @throws Exception if we had and issue with document
     */
    public PluginFrameInterface createFrame( final PluginUIInterface doc,
                                         final boolean bReturnOnly )
        throws Exception;

    /** Registration functions **/

    /**
     * Register the frame
     *
     * @param frm -
     */
    public void registerFrame( final PluginFrameInterface frm );

    /**
     * Unregister the frame
     *
     * @param frm -
     */
    public void unregisterFrame( final PluginFrameInterface frm );

    /**
     * Terminate application
     *
     * @param nStatus
     */
    public void terminate( final int nStatus );


    /**
     * receive messages to display on main screen
     *
     * @param strLine
     */
    public void receiveGenerateTimeMessages( final String strLine );

}
