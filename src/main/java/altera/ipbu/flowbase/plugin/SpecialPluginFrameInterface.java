package altera.ipbu.flowbase.plugin;

/**
 * A plug-in window that the flow manager itself creates.
 */
public interface SpecialPluginFrameInterface extends PluginFrameInterface {
}
