package altera.ipbu.flowbase.plugin;

/** Base Class For Worker Plugins
 */
public abstract class BasePluginWorkerObject extends BasePluginInterfaceObject implements PluginWorkerInterface {
    
    /**
     * The status is -1 before prepare and again after cleanup.
     */
    private int             m_status = -1;

    /** Always false for worker plugins.
     */
    public final boolean isUIPlugin() {
        return false;
    }
 
    /**
     * @param _status
     */
    protected final void setStatus(int _status) {
       // Listeners are notified only on a change, with the status itself as the notification id:
       // 100 prepared, 101 started, 102 stopped, -1 cleaned up.
       if (m_status != _status) {
          m_status = _status;
          notifyListener(m_status);
       }
    }

    /** Get the current status
     * @return int
     */
    public final int getStatus() {
       return m_status;
    }
    
    /** Do not reimplement, handled by parent
     */
    public final void start() throws Exception {
        // The status is set before plugin_start, so listeners see 101 before the work runs.
        setStatus(101);
        plugin_start();
    }

    
    /** Do not reimplement, handled by parent
     */
    public final void stop() throws Exception {
        // The status changes only after the hook returns, so if plugin_stop, plugin_cleanup or
        // plugin_prepare throws, the status stays as it was.
        plugin_stop();
        setStatus(102);
    }
    /** Do not reimplement, handled by parent
     */
    public final void cleanup() throws Exception {
        plugin_cleanup();
        setStatus(-1);
    }
    /** Do not reimplement, handled by parent
     */
    public final void prepare() throws Exception {
        plugin_prepare();
        setStatus(100);
    }
    /** 
     * @return boolean
     */
    public final boolean canWork() {
        // Defaults to true, so a plugin works unless its parameters say otherwise.
        return getBooleanParamValue ("plugin_worker", true);
    }
    /** 
     * @return int
     */
    public final int getSequence() {
        // Defaults to 0 when no sequence is configured.
        return getIntegerParamValue ("plugin_worker_sequence", 0);
    }
    /** Via plugin_prepare the implementation can perform any necessary setup should
     * this plugin be run.
     * @throws Exception
     */
    protected void plugin_prepare() throws Exception {
       

    }    
    
    /** This method is called by the PluginManager when running a flow.
     * @throws Exception
     */
    protected abstract void plugin_start() throws Exception;
    
    /** Via plugin_cleanup the implementation can perform any necessary cleanup after it
     * has been run.
     * @throws Exception
     */
    protected void plugin_cleanup() throws Exception {
        
    }
    /** Use this method to implement necessary stuff when the flow is aborted 
     * @throws Exception
     */
    protected void plugin_stop() throws Exception {
        
    }
    /** For unique get-accesses only
     * @param _Interface String
     * @return "this" if <CODE>_Interface</CODE> is "PluginWorkerInterface", otherwise the parent's result
     */
    public Object getNextGenerationObject(String _Interface) {
        if (_Interface.equals("PluginWorkerInterface")) {
            return this;
        }   else return super.getNextGenerationObject(_Interface);
    }
}
