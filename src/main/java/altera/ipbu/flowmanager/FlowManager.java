/*
 * Turns the command line into a map of known keys plus a list of leftover "command privates", and
 * answers the program's questions about modes, directories and names from that map, with defaults
 * resolved against the working directory. The constructor must run in its order: it sets the
 * static debug level and the output directory before SharedObjects and the StateMachine are built
 * around this instance. Frames are held in one list that terminate disposes. Two FIFO queues hold
 * reflective calls until processDueMethods or processDueEvents drains them. Host programs run
 * through ProcessBuilder with one thread pumping each output stream, and the running Process is
 * kept so killProcess can end it.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.MessageItem;
import altera.ipbu.flowbase.MessageManager;
import altera.ipbu.flowbase.ObjectFactoryInterface;
import altera.ipbu.flowbase.SOPCBuilderObject;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.flowmanager.ApplicationResourceManagerInterface;
import altera.ipbu.flowbase.flowmanager.DebugInterface;
import altera.ipbu.flowbase.flowmanager.FlowManagerContainerInterface;
import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;
import altera.ipbu.flowbase.flowmanager.FlowManagerUIInterface;
import altera.ipbu.flowbase.flowmanager.StateMachineInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.plugin.PluginFrameInterface;
import altera.ipbu.flowbase.plugin.PluginSynchronizer;
import altera.ipbu.flowbase.plugin.PluginUIInterface;
import altera.ipbu.flowbase.plugin.SpecialPluginFrameInterface;
import altera.ipbu.launcher.IPClassLoader;
import altera.ipbu.launcher.IPToolbenchGenerationMsg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The flow manager: the command line, the directories and modes of the run, the queues of due
 * methods and events, and the host programs it runs.
 */
public class FlowManager implements FlowManagerInterface {

    /** Classes for the keys the program creates objects by, where no jar's manifest names one. */
    private static final String[][] MANIFEST_DEFAULTS = {
        { FlowConstants.USERDATA_INTERFACE_PTF, "altera.ipbu.flowmanager.PtfUserData" },
        { FlowConstants.NETLISTWRITEABLEPRIVATE_INTERFACE, "altera.ipbu.flowmanager.netlist.WriteablePrivates" },
        { FlowConstants.NETLISTWRITEABLEPORT_INTERFACE, "altera.ipbu.flowmanager.netlist.WriteablePorts" },
        { FlowConstants.NETLISTWRITEABLECONSTANT_INTERFACE, "altera.ipbu.flowmanager.netlist.WriteableConstants" },
        { FlowConstants.NETLISTWRITEABLEFILE_INTERFACE, "altera.ipbu.flowmanager.netlist.WriteableFiles" },
        { FlowConstants.NETLISTWRITEABLELIBRARY_INTERFACE, "altera.ipbu.flowmanager.netlist.WriteableLibraries" },
        { FlowConstants.NETLISTGLOBALPRIVATE_INTERFACE, "altera.ipbu.flowmanager.netlist.GlobalPrivates" } };

    /**
     * Only arguments whose key is in this list reach m_args and the mode and directory getters;
     * every other argument is kept as a command private.
     */
    private static final List<String> KEYS = Arrays.asList( FlowConstants.CMD_FLOWDIR_KEY, FlowConstants.CMD_COREDIR_KEY,
        FlowConstants.CMD_LIBDIR_KEY, FlowConstants.CMD_PERLLIBDIR_KEY, FlowConstants.CMD_WIZARD_KEY,
        FlowConstants.CMD_WIZARDFILE_KEY, FlowConstants.CMD_HDLTYPE_KEY, FlowConstants.CMD_NETLISTTOP_KEY,
        FlowConstants.CMD_ACTIVECORE_KEY, FlowConstants.CMD_DEBUG_KEY, FlowConstants.CMD_VERBOSE_KEY,
        FlowConstants.CMD_PROJECTDIR_KEY, FlowConstants.CMD_JBUILDER_KEY, FlowConstants.CMD_JAVADIR_KEY,
        FlowConstants.CMD_SILENT_KEY, FlowConstants.CMD_SERVICE_KEY, FlowConstants.CMD_HIDEIPTB_KEY,
        FlowConstants.CMD_HIDESPLASH_KEY, FlowConstants.CMD_NOLIB_KEY, FlowConstants.CMD_QUARTUSROOTDIR_KEY,
        FlowConstants.CMD_SCRIPTFILE_KEY, FlowConstants.CMD_COMMANDFILE_KEY, FlowConstants.CMD_NEWVARIATION_KEY,
        FlowConstants.CMD_DSPBUILDER_KEY, FlowConstants.CMD_DSPBUILDERDIR_KEY, FlowConstants.CMD_OPENCOREPLUS_KEY,
        FlowConstants.CMD_SOPCBUILDER_KEY, FlowConstants.CMD_PTF_KEY, FlowConstants.CMD_MEGAFUNCTION_KEY );

    /**
     * Known key to value, with "" for a bare flag; a key given twice keeps the later value,
     * because put replaces the earlier one.
     */
    private final Map<String, String> m_args = new HashMap<String, String>();
    /**
     * Unknown arguments in their given order and exact text, dash and value included.
     */
    private final List<String> m_commandPrivates = new ArrayList<String>();
    /**
     * Every argument as given, used by the SOPC builder object and printed by dumpParameters.
     */
    private final Vector<String> m_allArgs;
    private final Object m_vendorData;
    private final SharedObjects m_objs;
    private final StateMachine m_stateMachine;
    private final MessageManager m_messages = new MessageManager();
    private SOPCBuilderObject m_sopc;
    /**
     * Starts as the project directory and changes only through setOutputDirectory, so later
     * changes to the arguments do not move it.
     */
    private String m_szOutputDirectory;
    /**
     * Each entry is {target object, method name, argument array or null}; m_dueEvents uses the
     * same layout.
     */
    private final LinkedList<Object[]> m_dueMethods = new LinkedList<Object[]>();
    private final LinkedList<Object[]> m_dueEvents = new LinkedList<Object[]>();
    private final List<Thread> m_threads = new ArrayList<Thread>();
    /**
     * Set only while run() waits on a program, so killProcess has something to destroy; null
     * otherwise.
     */
    private Process m_process;

    /** Arguments are "-key:value" or "-key"; those of no FlowConstants key are command privates. */
    public FlowManager( String[] args, Object vendorData ) throws Exception {
        m_allArgs = new Vector<String>( Arrays.asList( args ) );
        m_vendorData = vendorData;
        for( String arg : args ) {
            int colon = arg.indexOf( ':' );
            // The key ends at the first colon, so "-x:C:\dir" gives key "x" and value "C:\dir",
            // and "-x" gives key "x" and value "". An argument without a leading dash is compared
            // whole, colon and all.
            String key = arg.startsWith( "-" ) ? arg.substring( 1, colon < 0 ? arg.length() : colon ) : arg;
            if( KEYS.contains( key ) )
                m_args.put( key, colon < 0 ? "" : arg.substring( colon + 1 ) );
            else
                m_commandPrivates.add( arg );
        }
        // A bare debug flag has the value "", so get falls back to "0". A value that is not a
        // number makes parseInt throw and the constructor fail. The level is static, so it holds
        // for the whole JVM.
        if( m_args.containsKey( FlowConstants.CMD_DEBUG_KEY ) )
            FlowConstants.CURRENT_DEBUG_LEVEL = Integer.parseInt( get( FlowConstants.CMD_DEBUG_KEY, "0" ) );
        m_szOutputDirectory = getProjectDirectory();
        m_objs = new SharedObjects( this );
        m_stateMachine = new StateMachine( m_objs );
    }

    /**
     * A missing key and an empty value both give the default, so a bare directory key acts as if
     * it were not given.
     */
    private String get( String key, String szDefault ) {
        String value = m_args.get( key );
        return value == null || value.length() == 0 ? szDefault : value;
    }

    /** The value given for a FlowConstants key, or null. */
    String getArgument( String key ) {
        // Null for a bare flag too, since its value is "".
        return get( key, null );
    }

    /** A flag is set when given bare or with any value but 0. */
    private boolean isSet( String key ) {
        // A bare flag ("") counts as set; only the exact value "0" turns it off, so "00" or
        // "false" still count as set.
        return m_args.containsKey( key ) && !"0".equals( m_args.get( key ) );
    }

    private String getPath( String key, String szDefault ) {
        // Relative values resolve against the JVM's working directory; with /work as that
        // directory the default "." becomes "/work/." with the dot kept.
        return new File( get( key, szDefault ) ).getAbsolutePath();
    }

    SharedObjects getSharedObjects() {
        return m_objs;
    }

    /*
     * Modes
     */
    public boolean isMegafunction()     { return isSet( FlowConstants.CMD_MEGAFUNCTION_KEY ); }
    public boolean isMegaWizard2()      { return false; }
    public boolean isCycloneIIIInstalled() { return true; }
    public List<String> getInstalledDeviceFamilies() { return new ArrayList<String>(); }
    public boolean isUnderJBuilder()    { return isSet( FlowConstants.CMD_JBUILDER_KEY ); }
    public boolean isUnderDSPBuilder()  { return isSet( FlowConstants.CMD_DSPBUILDER_KEY ); }
    public String getDSPBuilderDir()    { return get( FlowConstants.CMD_DSPBUILDERDIR_KEY, null ); }
    public boolean isOpenCorePlus()     { return isSet( FlowConstants.CMD_OPENCOREPLUS_KEY ); }
    public boolean isUnderSOPCBuilder() { return isSet( FlowConstants.CMD_SOPCBUILDER_KEY ); }
    public boolean isEperlLoaded()      { return false; }
    public boolean isDebugMode()        { return FlowConstants.isDebugBasic(); }
    public boolean isVerboseMode()      { return isSet( FlowConstants.CMD_VERBOSE_KEY ); }
    public boolean isWebWizard()        { return false; }
    public boolean isPtf()              { return isSet( FlowConstants.CMD_PTF_KEY ); }
    public boolean isServiceMode()      { return isSet( FlowConstants.CMD_SERVICE_KEY ); }
    public boolean isHiddenMode()       { return isSet( FlowConstants.CMD_HIDEIPTB_KEY ); }
    /**
     * Stores "" or "0" so isSet reads it back as true or false; this is the only mode that changes
     * after construction.
     */
    public void setSilentMode( boolean value ) { m_args.put( FlowConstants.CMD_SILENT_KEY, value ? "" : "0" ); }
    public boolean isSilentMode()       { return isSet( FlowConstants.CMD_SILENT_KEY ); }

    /** Editing an existing variation: its saved file is in the project, and -n was not given. */
    public boolean isEditMode() {
        // For netlist top my_cic in project /p, the variation counts as edited when /p/my_cic.ptf
        // exists and the new-variation flag is not set.
        return !isSet( FlowConstants.CMD_NEWVARIATION_KEY ) && getVariationFile().exists();
    }

    /** The variation's saved file, &lt;project&gt;/&lt;netlist top&gt;.ptf. */
    File getVariationFile() {
        return new File( getProjectDirectory(), getNetlistTop() + ".ptf" );
    }

    public SOPCBuilderObject getSOPCBuilderObject() {
        // Created lazily on first use from all the arguments, then the same instance is returned
        // every time.
        if( m_sopc == null )
            m_sopc = new SOPCBuilderObject( m_allArgs, m_objs );
        return m_sopc;
    }

    /*
     * Directories and names
     */
    public String getCoreDirectory()    { return getPath( FlowConstants.CMD_COREDIR_KEY, "." ); }
    /**
     * The directories chain: lib falls back to core and Perl lib falls back to lib, so one core
     * directory argument sets all three.
     */
    public String getLibDirectory()     { return getPath( FlowConstants.CMD_LIBDIR_KEY, getCoreDirectory() ); }
    public String getPerlLibDirectory() { return getPath( FlowConstants.CMD_PERLLIBDIR_KEY, getLibDirectory() ); }
    public String getFlowDirectory()    { return getPath( FlowConstants.CMD_FLOWDIR_KEY, "." ); }
    public String getCoreName()         { return get( FlowConstants.CMD_WIZARD_KEY, "" ); }
    public String getProjectDirectory() { return getPath( FlowConstants.CMD_PROJECTDIR_KEY, "." ); }
    /**
     * Unlike the other directories, this is not made absolute; without the argument it is the
     * running JVM's home.
     */
    public String getJavaDirectory()    { return get( FlowConstants.CMD_JAVADIR_KEY, System.getProperty( "java.home" ) ); }
    public String getDebugDirectory()   { return getProjectDirectory(); }
    public String getCommandFile()      { return get( FlowConstants.CMD_COMMANDFILE_KEY, null ); }
    public String getScriptFile()       { return get( FlowConstants.CMD_SCRIPTFILE_KEY, null ); }
    public String getQuartusRootDir()   { return getPath( FlowConstants.CMD_QUARTUSROOTDIR_KEY, "." ); }
    /**
     * runQuartusTcl starts its shell program from this bin directory.
     */
    public String getQuartusBinDir()    { return getQuartusRootDir() + File.separator + "bin"; }
    public String getQuartusToolDir()   { return getQuartusBinDir(); }
    public String getPerlExe()          { return "perl"; }
    /**
     * Without its own argument, the netlist top takes the core name, which in turn is "" when no
     * wizard key was given.
     */
    public String getNetlistTop()       { return get( FlowConstants.CMD_NETLISTTOP_KEY, getCoreName() ); }
    public String getLegalHdlType()     { return getHdlType(); }
    public String getOutputDirectory()  { return m_szOutputDirectory; }
    public void setOutputDirectory( String dir ) { m_szOutputDirectory = new File( dir ).getAbsolutePath(); }
    public String getVersion()          { return FlowConstants.IPTB_Version; }

    /** VHDL, Verilog or AHDL, whatever the case it was given in; Verilog by default. */
    public String getHdlType() {
        String hdl = get( FlowConstants.CMD_HDLTYPE_KEY, "Verilog" );
        // The match ignores case: "vhdl" gives "VHDL", and any value other than VHDL or AHDL, such
        // as "sv", gives "Verilog".
        return hdl.equalsIgnoreCase( "VHDL" ) ? "VHDL" : hdl.equalsIgnoreCase( "AHDL" ) ? "AHDL" : "Verilog";
    }

    public String[] getCommandPrivates() {
        return m_commandPrivates.toArray( new String[0] );
    }

    public String getManifestValue( String key ) {
        // The class loader's jar manifests come first. The defaults table is consulted only when
        // they give nothing, and the loop stops at the first matching row. A key in neither gives
        // null.
        String value = IPClassLoader.CLASS_LOADER != null ? IPClassLoader.CLASS_LOADER.getManifestValue( key ) : null;
        for( int i = 0; value == null && i < MANIFEST_DEFAULTS.length; i++ )
            if( MANIFEST_DEFAULTS[i][0].equals( key ) )
                value = MANIFEST_DEFAULTS[i][1];
        return value;
    }

    public void reportError( String strMessage, int nExitCode, boolean bCmdLineApp ) {
        // Records the text as an error-level item in this instance's message manager.
        m_messages.addMessage( new MessageItem( strMessage, strMessage, FlowConstants.ERROR_MESSAGE ) );
    }

    public void dumpParameters() {
        // Prints the argument vector exactly as given, unknown arguments included.
        System.out.println( "MSG FM-1: arguments " + m_allArgs );
    }

    /*
     * Shared objects
     */
    public FlowManagerUIInterface getFlowManagerUIInterface()          { return null; }
    public FlowManagerContainerInterface getFlowManagerContainer()    { return null; }
    public StateMachineInterface getStateMachine()                    { return m_stateMachine; }
    public DebugInterface getDebugObject()                            { return m_objs.getReport(); }
    public ApplicationResourceManagerInterface getApplicationResourceManager() { return m_objs.getAppResource(); }
    public PluginSynchronizer getPluginSynchronizer()                 { return m_objs.getPluginManager(); }

    public ObjectFactoryInterface createObject( String strName, boolean bReturnOnly ) throws EntryNotFoundException {
        try {
            // Every failure, including a created object that is not an ObjectFactoryInterface, is
            // reported as EntryNotFoundException with the cause's text.
            return (ObjectFactoryInterface) m_objs.createObject( strName );
        } catch( Exception e ) {
            throw new EntryNotFoundException( strName + " could not be created: " + e );
        }
    }

    /*
     * Frames
     */
    private final List<PluginFrameInterface> m_frames = new ArrayList<PluginFrameInterface>();

    public SpecialPluginFrameInterface createPluginFrame( PluginUIInterface uiDoc ) throws Exception {
        // The frame is not registered here; createFrame registers it unless bReturnOnly is true.
        return new PluginFrame( uiDoc, m_objs.getPluginManager() );
    }

    public PluginFrameInterface createFrame( PluginUIInterface doc, boolean bReturnOnly ) throws Exception {
        PluginFrameInterface frame = createPluginFrame( doc );
        if( !bReturnOnly )
            registerFrame( frame );
        return frame;
    }

    public void registerFrame( PluginFrameInterface frm )   { m_frames.add( frm ); }
    public void unregisterFrame( PluginFrameInterface frm ) { m_frames.remove( frm ); }

    List<PluginFrameInterface> getFrames() {
        return m_frames;
    }

    /** Ends the plug-ins and closes the frames; the program itself ends unless a host embeds it. */
    public void terminate( int nStatus ) {
        // Plug-ins are uninitialized before their frames are disposed. The loop walks a copy, so
        // the frame list may change during dispose without breaking iteration. Every registered
        // frame must be a PluginFrame, or the cast throws.
        m_objs.getPluginManager().uninitializePlugins();
        for( PluginFrameInterface frame : new ArrayList<PluginFrameInterface>( m_frames ) )
            ( (PluginFrame) frame ).dispose();
        m_frames.clear();
        // In service mode the frames are closed but the JVM keeps running for its host.
        if( !isServiceMode() )
            FlowConstants.terminate( nStatus );
    }

    public void receiveGenerateTimeMessages( String strLine ) {
        // When the vendor data implements the generation-message callback, each line goes to it
        // and nothing is printed.
        if( m_vendorData instanceof IPToolbenchGenerationMsg )
            ( (IPToolbenchGenerationMsg) m_vendorData ).receiveGenerateTimeMessages( strLine );
        else
            System.out.println( strLine );
    }

    /*
     * Due methods and events: calls queued by name, run in order when processed
     */
    public void registerThread( Thread tObj, boolean bRegister ) {
        if( bRegister )
            m_threads.add( tObj );
        else
            unregisterThread( tObj );
    }

    public void unregisterThread( Thread t ) { m_threads.remove( t ); }

    public void dueMethod( Object baseObj, String pMethod ) throws Exception { dueMethod( baseObj, pMethod, null ); }

    public void dueMethod( Object baseObj, String pMethod, Object[] pParam ) throws Exception {
        // Nothing runs here; the call waits until processDueMethods.
        m_dueMethods.add( new Object[] { baseObj, pMethod, pParam } );
    }

    public void processDueMethods() throws Exception {
        // Calls run first in, first out, and calls queued during a call run in the same loop. The
        // first exception stops the loop and leaves the remaining entries queued.
        while( !m_dueMethods.isEmpty() ) {
            Object[] due = m_dueMethods.removeFirst();
            executeMethod( due[0], (String) due[1], (Object[]) due[2] );
        }
    }

    public void dueEvent( Object baseObj, String pMethod, Object[] pEvent ) throws Exception {
        m_dueEvents.add( new Object[] { baseObj, pMethod, pEvent } );
    }

    public void dueEvent( Object baseObj, String pEvent ) throws Exception { dueEvent( baseObj, pEvent, null ); }

    /**
     * Unlike due methods, a failing event is printed and the loop goes on with the next one, so
     * the queue is always emptied.
     */
    public void processDueEvents() {
        while( !m_dueEvents.isEmpty() ) {
            Object[] due = m_dueEvents.removeFirst();
            try {
                executeMethod( due[0], (String) due[1], (Object[]) due[2] );
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the public method of that name whose parameters take the arguments; the method may
     * belong to a class that is not public, such as a model's nested section.
     */
    public void executeMethod( Object obj, String methodname, Object[] args ) throws Exception {
        // A null argument array means a call with no arguments. getMethods lists public methods,
        // inherited ones included, and the first accepting match in the array's order is invoked.
        // When overloads both accept, either may be chosen. setAccessible lets invoke reach a
        // public method declared by a class that is not public. An exception thrown by the target
        // arrives wrapped in InvocationTargetException.
        Object[] params = args == null ? new Object[0] : args;
        for( Method method : obj.getClass().getMethods() ) {
            // No match means NoSuchMethodException; a name that matches with the wrong argument
            // count also fails here.
            if( method.getName().equals( methodname ) && accepts( method.getParameterTypes(), params ) ) {
                method.setAccessible( true );
                method.invoke( obj, params );
                return;
            }
        }
        throw new NoSuchMethodException( obj.getClass().getName() + "." + methodname );
    }

    /**
     * The counts must match. A null argument fits any parameter. A primitive parameter accepts any
     * argument: an Integer 5 for an int parameter passes, because int.class.isInstance(5) is
     * false, and invoke then unboxes it or throws IllegalArgumentException.
     */
    private static boolean accepts( Class<?>[] types, Object[] params ) {
        if( types.length != params.length )
            return false;
        for( int i = 0; i < types.length; i++ )
            if( params[i] != null && !types[i].isInstance( params[i] ) && !types[i].isPrimitive() )
                return false;
        return true;
    }

    /*
     * Host programs
     */
    public int runQuartusTcl( String command, File executefromdir, ProcessListener output ) throws Exception {
        // Runs the bin directory's quartus_sh with "-t" and the command as one argument, without
        // splitting it at blanks.
        return run( Arrays.asList( getQuartusBinDir() + File.separator + "quartus_sh", "-t", command ), executefromdir, output );
    }

    public int runSystemCommand( String cmd ) {
        try {
            // Any exception, an interrupt included, becomes -1.
            return runSystemCommand( cmd, null, null );
        } catch( Exception e ) {
            return -1;
        }
    }

    public int runSystemCommand( String cmd, File executefromdir, ProcessListener output ) throws Exception {
        return run( tokenize( cmd ), executefromdir, output );
    }

    public int runThreadedSystemCommand( String command, File executefromdir, ProcessListener p, boolean threaded )
        throws Exception {
        return run( tokenize( command ), executefromdir, p );
    }

    public void killProcess() {
        // Meant to be called from another thread while run() waits; between runs it does nothing.
        if( m_process != null )
            m_process.destroy();
    }

    /** Splits a command line at blanks; a quoted part stays whole, without its quotes. */
    static List<String> tokenize( String cmd ) {
        // For sh -c "exec sleep 30" the result is [sh, -c, exec sleep 30]. Runs of blanks give no
        // empty tokens, but a quote pair such as a "" b gives [a, "", b]. An unclosed quote keeps
        // everything to the end in one token.
        List<String> tokens = new ArrayList<String>();
        StringBuilder token = null;
        boolean quoted = false;
        for( char c : cmd.toCharArray() ) {
            // A quote opens a token even when nothing follows it, which is how "" becomes an empty
            // token.
            if( c == '"' )
                quoted = !quoted;
            else if( Character.isWhitespace( c ) && !quoted ) {
                // A blank outside quotes ends the current token, if one is open.
                if( token != null )
                    tokens.add( token.toString() );
                token = null;
                continue;
            }
            if( token == null )
                token = new StringBuilder();
            if( c != '"' )
                token.append( c );
        }
        if( token != null )
            tokens.add( token.toString() );
        return tokens;
    }

    /**
     * Runs a program and hands each line it prints to the listener; returns its exit code. An
     * interrupt of the waiting thread ends the program and is passed on as InterruptedException.
     */
    private int run( List<String> command, File dir, ProcessListener listener ) throws Exception {
        if( isVerboseMode() )
            System.out.println( "MSG FM-2: running " + command );
        // A null directory runs the program in the JVM's working directory; a program that cannot
        // be found makes start throw.
        Process process = new ProcessBuilder( command ).directory( dir ).start();
        m_process = process;
        // Both streams are drained at the same time, so a program that fills one pipe cannot block
        // while the other is read. Standard output is joined first, then standard error, then the
        // exit code is taken.
        Thread err = pump( process.getErrorStream(), true, listener );
        try {
            pump( process.getInputStream(), false, listener ).join();
            err.join();
            return process.waitFor();
        } catch( InterruptedException e ) {
            process.destroy();
            throw e;
        } finally {
            // Cleared on every path, so killProcess cannot hit a program that has already ended.
            m_process = null;
        }
    }

    private Thread pump( final InputStream stream, final boolean isStdErr, final ProcessListener listener ) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Bytes are decoded with the platform's default charset.
                    BufferedReader reader = new BufferedReader( new InputStreamReader( stream ) );
                    for( String line = reader.readLine(); line != null; line = reader.readLine() ) {
                        // Locking the listener keeps the stdout and stderr threads from calling it
                        // at the same time. Without a listener, each line goes to the matching
                        // console stream.
                        if( listener != null )
                            synchronized( listener ) {
                                // the line with its end, as listeners that keep the raw text read it
                                listener.dataReceived( new ProcessEvent( isStdErr, line + StaticValues.NL ) );
                            }
                        else
                            ( isStdErr ? System.err : System.out ).println( line );
                    }
                } catch( Exception e ) {
                    // A read error ends only this pump; run still waits for the other stream and
                    // the exit code.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        return thread;
    }
}
