package altera.ipbu.flowbase.flowmanager;

/**
 * The flow manager's user interface.
 */
public interface FlowManagerUIInterface {
}
