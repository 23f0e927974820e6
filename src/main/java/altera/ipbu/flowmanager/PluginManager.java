/*
 * Holds the wizard's plug-ins by id in file order and drives the end of the run. UI plug-ins
 * report their end through pluginEnded, which calls finish once none is active; finish runs
 * generate and terminates with the matching code. Workers add files through addGenerateTimeFile
 * during prepare and start, and generate reports them afterwards. uninitializePlugins sets the
 * ending flag first, so plug-ins that close during shutdown start no generation.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.plugin.ConflictingFile;
import altera.ipbu.flowbase.plugin.PluginInterface;
import altera.ipbu.flowbase.plugin.PluginSynchronizer;
import altera.ipbu.flowbase.plugin.PluginUIInterface;
import altera.ipbu.flowbase.plugin.PluginWorkerInterface;
import altera.ipbu.flowbase.plugin.SummaryFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Makes the plug-ins of the wizard definition's "PLUGIN id" sections, activates them, and runs
 * the generation: the workers in sequence, then the variation is written.
 */
public class PluginManager implements PluginSynchronizer {

    private final SharedObjects m_objs;
    /**
     * A LinkedHashMap keeps the order of the PLUGIN sections; a repeated id replaces the earlier
     * plug-in but keeps the first position.
     */
    private final Map<String, PluginInterface> m_plugins = new LinkedHashMap<String, PluginInterface>();
    private final List<SummaryFile> m_files = new ArrayList<SummaryFile>();
    private final List<SummaryFile> m_conflicts = new ArrayList<SummaryFile>();
    private final JProgressBar m_progressBar = new JProgressBar( 0, 100 );
    private final JLabel m_progressLabel = new JLabel();
    private boolean m_bEnding = false;

    public PluginManager( SharedObjects objs ) {
        m_objs = objs;
    }

    FlowManager getFlowManager() {
        return (FlowManager) m_objs.getFlowManager();
    }

    /** Creates and registers every plug-in first, since listener lists name other plug-ins, then initializes them. */
    void createPlugins( UserDataInterface wizardData ) throws Exception {
        for( int i = 0; i < wizardData.get_child_count(); i++ ) {
            UserDataInterface section = wizardData.get_child( i );
            if( section.is_section() && "PLUGIN".equals( section.get_name() ) ) {
                // The section's "class" assignment names the class to build, and the object must
                // implement PluginInterface; its id is the section's data.
                PluginInterface plugin = (PluginInterface) m_objs.createObject( section.get_data_by_path( "class" ) );
                plugin.setPluginId( section.get_data() );
                plugin.setPluginData( section );
                m_plugins.put( section.get_data(), plugin );
            }
        }
        // Initializing only after all are registered lets each plug-in look up any other through
        // getPlugin.
        for( PluginInterface plugin : m_plugins.values() )
            plugin.initialize();
    }

    public PluginInterface getPlugin( String id ) {
        return m_plugins.get( id );
    }

    public void activatePlugin( String id ) {
        // An unknown id gives null and a worker fails the instanceof test, so both are ignored.
        if( getPlugin( id ) instanceof PluginUIInterface )
            ( (PluginUIInterface) getPlugin( id ) ).activate();
    }

    boolean isAnyPluginActive() {
        for( PluginInterface plugin : m_plugins.values() )
            if( plugin instanceof PluginUIInterface && ( (PluginUIInterface) plugin ).isActive() )
                return true;
        return false;
    }

    /** A UI plug-in has ended: when it was the last active one, the generation runs, unless the program is ending. */
    void pluginEnded() {
        if( !m_bEnding && !isAnyPluginActive() )
            finish();
    }

    void uninitializePlugins() {
        m_bEnding = true;
        for( PluginInterface plugin : m_plugins.values() ) {
            try {
                plugin.uninitialize();
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    public void addGenerateTimeFile( String name, String description ) {
        addGenerateTimeFile( new SummaryFile( new File( name ), description ) );
    }

    /** A file added again replaces its earlier entry; conflicting files are kept apart. */
    public void addGenerateTimeFile( SummaryFile file ) {
        // Removing and then appending moves a repeated file to the end, so the report lists files
        // in the order of their last addition.
        List<SummaryFile> list = file instanceof ConflictingFile ? m_conflicts : m_files;
        list.remove( file );
        list.add( file );
    }

    public SummaryFile[] getGenerateTimeFiles() {
        // Conflicting files are not returned here; they appear only as warnings during generate.
        return m_files.toArray( new SummaryFile[0] );
    }

    public JProgressBar getProgressBar() { return m_progressBar; }
    public JLabel getProgressLabel()     { return m_progressLabel; }

    /**
     * Lets the model finish its values, then runs the workers that can work, lowest sequence
     * first: all prepare, then each starts; on a failure each is stopped. All are cleaned up.
     * Then the variation is written and the generated files are reported.
     */
    void generate() throws Exception {
        FlowManager flowManager = getFlowManager();
        m_objs.getModel().onFinish();
        List<PluginWorkerInterface> workers = new ArrayList<PluginWorkerInterface>();
        for( PluginInterface plugin : m_plugins.values() )
            if( !plugin.isUIPlugin() && ( (PluginWorkerInterface) plugin ).canWork() )
                workers.add( (PluginWorkerInterface) plugin );
        Collections.sort( workers, new Comparator<PluginWorkerInterface>() {
            public int compare( PluginWorkerInterface a, PluginWorkerInterface b ) {
                // Collections.sort is stable, so equal sequences keep file order: A 20, B 10, C 10
                // run as B, C, A.
                return a.getSequence() - b.getSequence();
            }
        } );
        // Emptying both lists first keeps files from an earlier run out of this report.
        m_files.clear();
        m_conflicts.clear();
        try {
            for( PluginWorkerInterface worker : workers )
                worker.prepare();
            // Conflicts are warned about after every worker has prepared and before any worker
            // starts.
            for( SummaryFile conflict : m_conflicts )
                flowManager.receiveGenerateTimeMessages( "Warning: " + conflict.getPath() + ": " + conflict.getDescription() );
            for( PluginWorkerInterface worker : workers )
                worker.start();
        } catch( Exception e ) {
            // On any failure every worker is stopped, including those not yet started, before the
            // exception goes on; cleanup then runs for all of them.
            for( PluginWorkerInterface worker : workers )
                worker.stop();
            throw e;
        } finally {
            for( PluginWorkerInterface worker : workers )
                worker.cleanup();
        }
        // The instance file is written only when all workers succeeded, into the output directory.
        m_objs.getFlowManager().getStateMachine().writeInstanceFile( flowManager.getOutputDirectory() );
        for( SummaryFile file : m_files )
            flowManager.receiveGenerateTimeMessages( "Generated " + file.getPath() + ": " + file.getDescription() );
    }

    /** Generates, then ends the program: normally when it worked, abnormally when not. */
    void finish() {
        FlowManager flowManager = getFlowManager();
        try {
            generate();
            flowManager.terminate( FlowConstants.NORMAL_CODE );
        } catch( Exception e ) {
            flowManager.reportError( "Generation failed: " + e, FlowConstants.ABNORMAL_CODE, false );
            flowManager.terminate( FlowConstants.ABNORMAL_CODE );
        }
    }
}
