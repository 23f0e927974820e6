package altera.ipbu.flowbase.flowmanager;

/**
 * The window that holds the flow manager's frames.
 */
public interface FlowManagerContainerInterface {
}
