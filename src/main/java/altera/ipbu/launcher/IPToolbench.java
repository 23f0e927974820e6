/*
 * Starts the flow manager from flowmanager.jar and forwards lifecycle calls to it by reflection.
 * The constructor reads the flow, alternative flow and debug options from the arguments and falls
 * back to a directory derived from the class path. It loads FlowManagerMain through a new
 * IPClassLoader whose parent is the launcher's own loader. It then calls the static iptb_main with
 * the possibly rewritten arguments and vendor data. The returned object and the looked-up methods
 * are kept so the lifecycle wrappers can invoke them after a successful construction.
 */
package altera.ipbu.launcher;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

public class IPToolbench {


	
	public final static String CMD_FLOWDIR_KEY = "flow_dir";
	public final static String CMD_ALTFLOWDIR_KEY = "alt_flow_dir";
	public final static String CMD_WIZARD_FILE = "wizard_file";
	public final static String CMD_WIZARD_KEY = "wizard";
	public final static String CMD_COREDIR_KEY = "core_dir";
	// to support -debug from the command line
	public final static String CMD_DEBUG_KEY = "debug";

	
    String m_szFlowManagerDir = null;
    Method
    	m_activate, m_deactivate, m_runService, m_minimize,
        m_restore, m_close;
    Object m_FlowManagerMainInstance;
    Class m_FlowManagerMainClass;
    
 	/**
 	 * Options are matched as -key:value, and when one repeats the last occurrence wins. The array
 	 * is changed in place, so the caller sees any rewriting.
 	 */
 	protected IPToolbench(String[] args, Object vendorData)throws Exception{
 		//for -alt_flow_dir command
	    int altFlowIndex = -1;
	    int indexFlowDir = -1;
	    String strAltFlowDirCmd = "";
	    
	    int i = 0;
	    while(i < args.length) 
	    {
	    	if (args[i].startsWith("-" + CMD_ALTFLOWDIR_KEY + ":"))
	    	{
	    		// Skips the dash, the key and the colon: for -alt_flow_dir:/opt/alt, 12 + 2 = 14
	    		// characters are cut, leaving /opt/alt.
	    		strAltFlowDirCmd = args[i].substring(CMD_ALTFLOWDIR_KEY.length() + 2);
	    		altFlowIndex = i;
	    	}
	        else if(args[i].startsWith("-" + CMD_FLOWDIR_KEY + ":"))
	        {
	        	m_szFlowManagerDir = args[i].substring(CMD_FLOWDIR_KEY.length() + 2);
	        	indexFlowDir = i;
	        }
	        // to support -debug from the command line
	        else if(args[i].startsWith("-" + CMD_DEBUG_KEY + ":"))
	        {
	        	try
	        	{
	        		// Set before the loader is built, so messages printed while JARs are added
	        		// honour it; a value that is not a number leaves the level unchanged.
	        		IPClassLoader.DEBUG_LEVEL = Integer.parseInt(args[i].substring(CMD_DEBUG_KEY.length() + 2));
	        	}
	        	catch(Exception e) {};
	        }
	        i++;
	    }
	    
	    //for -alternative flow dir
	    if((indexFlowDir != -1) && (altFlowIndex != -1))
	    {
	        // The alternative directory takes effect only together with -flow_dir; given alone, it
	        // is ignored and the arguments stay as they were.
	        m_szFlowManagerDir = strAltFlowDirCmd;
	        // Drops the alt_ prefix, so -alt_flow_dir:/opt/alt becomes -flow_dir:/opt/alt and the
	        // flow manager sees the chosen directory under the usual option.
	        args[altFlowIndex] = "-" + args[altFlowIndex].substring(5);
	        // Renames the original -flow_dir argument under a "-patch_" prefix, keeping its value:
	        // "-flow_dir:Y" becomes "-patch_flow_dir:Y".
	        args[indexFlowDir] = "-" + "patch" + "_" + args[indexFlowDir].substring(1);	        
	    }
	    
	    processFlowDir();
	    
	    String path = m_szFlowManagerDir;
	    
	    // The flow manager JAR is expected directly in the flow directory, e.g.
	    // /opt/ip/flowmanager.jar; the loader pulls in the JARs named by its Class-Path.
	    String[] jarFiles = new String[]{ new File(path, "flowmanager.jar").getPath() };
	    
	    m_FlowManagerMainClass = new
			IPClassLoader(
					jarFiles,
					this.getClass().getClassLoader()
			).loadClass
			(
					"altera.ipbu.flowmanager.FlowManagerMain"
			);
	    
 		// The entry point must be a static method taking a String array and an Object, since it is
 		// invoked with a null target.
 		Method m_iptb_service_main = m_FlowManagerMainClass.getMethod("iptb_main",
	    		args.getClass(),Object.class);
 		if(Modifier.isPublic(m_iptb_service_main.getModifiers()))
 	    {
	        m_FlowManagerMainInstance = m_iptb_service_main.invoke(null, new Object[]{args,vendorData});
            // These are looked up only after iptb_main has run, so a missing one makes
            // construction fail with NoSuchMethodException after the flow manager has started.
            m_activate = m_FlowManagerMainClass.getMethod("activate",null);
            m_deactivate = m_FlowManagerMainClass.getMethod("deactivate",null);
            m_minimize = m_FlowManagerMainClass.getMethod("minimize",null);
            m_restore = m_FlowManagerMainClass.getMethod("restore",null);
            m_close = m_FlowManagerMainClass.getMethod("close",null);
            m_runService = m_FlowManagerMainClass.getMethod("runService",
                    new Class[]{String.class});
        }
        else
        {
            throw new Exception( m_iptb_service_main.toString() + " is not public method");
        }
 	}
 	
 	/**
 	 * Calls the given no-argument method on the instance returned by iptb_main, rejecting
 	 * non-public methods.
 	 */
 	public void executeMethod (Method m) throws Exception
 	{
        if( Modifier.isPublic( m.getModifiers() ))
        {
            m.invoke( m_FlowManagerMainInstance, null );
        }
        else
        {
            throw new Exception( m.toString() + " is not public method");
        }
 	}
 	
    /**
     * Runs as a standalone application with no vendor data.
     */
    public static void main(String[] args)throws Exception{
        new IPToolbench(args, null);
    }
    
    /**
     * Prefixes -no_lib and -service, so {"a"} becomes {"-no_lib", "-service", "a"}; the caller's
     * array is left unchanged.
     */
    public static IPToolbench iptb_service_main(String[] args,
                                        Object vendorData)throws Exception{
        String[] serviceArgs = new String[args.length + 2];
        serviceArgs[0] = "-no_lib";
        serviceArgs[1] = "-service";
        for (int i = 0; i < args.length; i++) {
            serviceArgs[i + 2] = args[i];
        }
        return new IPToolbench(serviceArgs, vendorData);
    }
 	
	public void activate() throws Exception{
        executeMethod( m_activate );
	}
	
	public void deactivate() throws Exception{
        executeMethod( m_deactivate );
	}

	/**
	 * Passes the command name as the single String argument.
	 */
	public void runService(String cmdName) throws Exception{
        if( Modifier.isPublic( m_runService.getModifiers() ) )
        {
            m_runService.invoke( m_FlowManagerMainInstance, new Object[]{cmdName} );
        }
        else
        {
            throw new Exception( m_runService.toString() + " is not public method");
        }
	}
	
	public void minimize() throws Exception{
        executeMethod( m_minimize );
	}
	
	public void restore() throws Exception{
        executeMethod( m_restore );
	}
	
	public void close() throws Exception{
        executeMethod( m_close );
	}
	
    /*
    If no flow directory was given, derive it from the launcher entry
    on the class path, falling back to the current directory.
    */    
    private void processFlowDir () 
        throws Exception 
	{
        
        // Only a missing -flow_dir triggers the search; an empty value is kept as given.
        if ( m_szFlowManagerDir == null && 
        		(m_szFlowManagerDir == null || m_szFlowManagerDir.length () < 1)) 
        {
            
            String path = System.getProperty ( "java.class.path" );
            
            StringTokenizer stoken = new StringTokenizer ( path, File.pathSeparator, false );
            
            while ( stoken.hasMoreTokens () ) 
            {
                
                String token = stoken.nextToken ();
                // Matching ignores case, and the flow directory is the entry's parent, so
                // /opt/ip/launcher.jar gives /opt/ip. The first match ends the search, and without
                // one the current directory is used.
                if ( 
                    token.toLowerCase ().endsWith ( "launcher.jar" ) ||
                    token.toLowerCase ().endsWith ( "launcher" + File.separator + "classes" ) ||
                    token.toLowerCase ().endsWith ( "launcher" + File.separator + "bin" ) )
                {
                    m_szFlowManagerDir = new File ( token ).getParent ();
                    break;
                }
            }
            if ( m_szFlowManagerDir == null ) 
            {
                m_szFlowManagerDir = ".";
            }
        }
    }   
 }
