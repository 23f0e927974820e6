/*
 * Does one step of the generation in a fixed order among the workers. A worker can be switched
 * off, and it reports its status as a number.
 */
package altera.ipbu.flowbase.plugin;

/**
 * A plug-in that does a step of the generation: prepare, start, then cleanup; stop on failure.
 */
public interface PluginWorkerInterface extends PluginInterface {

    public void prepare() throws Exception;

    public void start() throws Exception;

    public void stop() throws Exception;

    public void cleanup() throws Exception;

    /** False when the worker is switched off for this variation. */
    public boolean canWork();

    /** The place of the worker in the generation: lower runs first. */
    public int getSequence();

    public int getStatus();
}
