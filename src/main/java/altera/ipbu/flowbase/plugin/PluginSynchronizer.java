/*
 * Looks up plug-ins by id, opens UI plug-ins, gathers the files the generation writes, and exposes
 * the progress bar and label.
 */
package altera.ipbu.flowbase.plugin;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * The plug-in manager: holds the plug-ins by id, activates them and collects the files the
 * generation writes.
 */
public interface PluginSynchronizer {

    /** The plug-in of that id, or null. */
    public PluginInterface getPlugin( String id );

    /** Activates the UI plug-in of that id; called by name from the flow manager's queue. */
    public void activatePlugin( String id );

    /** Adds a generated file; a name's parts may be separated by " | ". */
    public void addGenerateTimeFile( String name, String description );

    /**
     * Takes a SummaryFile that is already built, instead of a name and a description.
     */
    public void addGenerateTimeFile( SummaryFile file );

    /** The files the generation wrote so far, without conflicting files; never null. */
    public SummaryFile[] getGenerateTimeFiles();

    public JProgressBar getProgressBar();

    public JLabel getProgressLabel();
}
