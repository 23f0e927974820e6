/*
 * Declares the calls a wizard makes on each page: setup and teardown, updates, the finish check,
 * cancel and key events, and fetching the panel and title. Through its parent interfaces, a page
 * is also given the shared objects and answers interface-name lookups.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.BaseInterface;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;

/**
 * A page of a wizard that the wizard plug-in shows.
 */
public interface WizardPanelInterface extends BaseInterface, SharedAccessInterface {

    /** Brings the page's controls up to date. */
    public void onUpdate();

    public void onCancel();

    /** False when the page's values do not allow the wizard to finish. */
    public boolean onFinish();

    public WPanel getPanel();

    /** The page's title. */
    public String getName();

    /** The privates of the wizard plug-in. */
    public void setWizardPrivates( NetlistPrivateInterface privates );

    /**
     * Passes a key code from the wizard to the page.
     */
    public void onWizardPageKeyEvent( int keyCode );

    /**
     * Can throw, so the caller must handle a page that fails to set up.
     */
    public void initialize() throws Exception;

    public void uninitialize() throws Exception;
}
