package altera.ipbu.flowbase.plugin;

import java.awt.event.KeyEvent;

/** This the base class that implements for all UI plugins the PluginInterface.
 */
public abstract class BasePluginUIInterfaceObject extends BasePluginInterfaceObject implements PluginUIInterface {
    
    /** Plugin frame for this plugin.
     */
    protected PluginFrameInterface     m_frame   = null;
    /**
     * Set only through setActive, by activate and deactivate.
     */
    private boolean                    m_bActive = false;


    /** Always true for UI plugins.
     */
    public final boolean isUIPlugin() {
        return true;
    }

    /** For unique get-accesses only
     * @param _Interface String
     * @return "this" if <CODE>_Interface</CODE> is "PluginUIInterface", otherwise the parent's result
     */
    public Object getNextGenerationObject(String _Interface) {
        if (_Interface.equals("PluginUIInterface")) {
            return this;
        }   else return super.getNextGenerationObject(_Interface);
    }
    
    /** Get --or allocate the Plugin Frame.
     */
    protected PluginFrameInterface getPluginFrame() {
        // The frame is created lazily once. On failure the error is logged and null is returned,
        // and the next call tries again.
        if (m_frame != null) {
            return m_frame;
        }
        try {
            m_frame = OBJBASE().createFrame(this);
        } catch (Exception ex) {
            System.err.println("ERROR BPUIIO-1: Failed to create PluginFrame, " + ex.toString());
        }
        return m_frame;        
    }

    /** This method is called by the Plugin Manager when an activation is requested.
     * A activation cycle requires that the plugin archives its data, activates the plugin interface
     * and sends a plugin activate notification to all listeners using the method <CODE>notifyListener</CODE>.
     * @see altera.ipbu.flowbase.plugin.BasePluginInterfaceObject#notifyListener(int)
     * @see altera.ipbu.flowbase.plugin.PluginInterface
     */
    public final void activate() {
        // Activating an active plugin only re-shows its frame, with no archive and no
        // notification.
        if (isActive()) {
            if (m_frame != null)
                m_frame.setVisible(true);
            return;
        }
        // The flag is set first, then the sections are archived before plugin_activate, and
        // listeners get notification 11 last.
        setActive(true);
        archive();
        plugin_activate();
        notifyListener(11);
    }
    /** This method is called by the Plugin Manager when a deactivation is requested.
     * A deactivation cycle deactivates the plugin interface and sends a plugin deactivate
     * notification to all listeners using the method <CODE>notifyListener</CODE>.
     * @see altera.ipbu.flowbase.plugin.BasePluginInterfaceObject#notifyListener(int)
     * @see altera.ipbu.flowbase.plugin.PluginInterface
     */
    public final void deactivate() {
        // Deactivating an inactive plugin does nothing, so notification 12 is sent at most once
        // per active cycle.
        if (isActive()) {
            setActive(false);
            plugin_deactivate();
            notifyListener(12);
        }
    }

    /** This tests if the plugin is active.
     * @return <CODE>true</CODE> is this plugin is active, <CODE>false</CODE> otherwise.
     * @see altera.ipbu.flowbase.plugin.PluginInterface
     */
    public final boolean isActive() {
        return m_bActive;
    }
    /** set the active state
     * @param bActive
     */
    protected void setActive(boolean bActive) {
        m_bActive = bActive;
    }    
    /** This method is called by the Plugin Manager when a refresh is requested.
     * @see altera.ipbu.flowbase.plugin.PluginInterface
     */
    public final void refresh() {        
        plugin_refresh();        
    }
    /** Plugin specific activation.
     * @see #activate()
     */
    protected void plugin_activate() {
        if (m_frame != null) {
            m_frame.activate();
        }
    }
    /** Plugin specific deactivation.
     * @see #deactivate()
     */
    protected void plugin_deactivate() {
        if (m_frame != null) {
            m_frame.deactivate();
        }
    }
    
    /** Plugin specific refreshment.
     * @see #refresh()
     */
    protected void plugin_refresh() {
        // A refresh of an active plugin runs a full deactivate and activate, archiving again and
        // notifying 12 then 11; an inactive plugin is only activated.
        if (isActive()) {
            deactivate();
        }
        activate();
    }

    /** Deactivates the plugin on uninitialization.
     * @see #deactivate()
     */
    protected void plugin_uninitialize() throws Exception {
        // Tears down through deactivate, which does nothing if the plugin is already inactive.
        deactivate();
    }

    /** This method is called by the Plugin Manager when a key event has occured.
     * @param _d
     */
    public void handleKeyEvent(KeyEvent _d) {
    }
    
    /**
     * Snapshots each netlist section for this plugin; restore visits the same sections in the same
     * order.
     */
    protected void archive() {
        NETLIST().archive(this);
        PLUGIN_PRIVATES().archive(this);
        CONSTANTS().archive(this);
        PORTS().archive(this);
        LIBRARIES().archive(this);
    }
    protected void restore() {
        NETLIST().restore(this);
        PLUGIN_PRIVATES().restore(this);
        // Remove plugin constants was accessed
        CONSTANTS().restore(this);
        // Remove plugin ports that were accessed
        PORTS().restore(this);
        // Remove plugin libraries that were accessed
        LIBRARIES().restore(this);
    }
}
