/*
 * Builds a Tcl script from the DDR SDRAM model's settings, runs it through the flow manager's
 * Quartus Tcl runner, and turns the text the script prints into stored results. parseTiming is the
 * entry point. It writes the script to a temporary file with writeTclScript and resets m_objValues
 * to empty MESSAGE, REPORT1 and REPORT2 vectors. It then runs the script with this object as the
 * listener, so dataReceived collects the output in objBuffer. Finally parseScriptOutput reads that
 * buffer line by line, putting STORESETTING lines into the model's extraSettings and everything
 * else into messages, simple values, SetupHoldReport rows or OtherReport rows, which callers read
 * through getValues.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.util.TclEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generates the Tcl script required for parsing the timing, invokes the script
 * and stores the values that are returned.
 *
 */
public class TimingParser implements ProcessListener
{
	/**
	 * Indicate that we've finished processing timing.
	 */
	private boolean m_booProcessingComplete = false;

	/**
	 * Values for parsed Tcl script
	 */
	private Hashtable m_objValues = new Hashtable(30)
	{
		// Lookups never return null: a missing key gives an empty string, so callers can print or
		// compare a value without checking for null first.
		public Object get (Object objKey)
		{
			Object objReturn = super.get(objKey);
			// A Hashtable cannot hold null values, so null from super.get can only mean the key is
			// absent.
			if (objReturn == null) objReturn = "";
			return objReturn;
		}
	};

	/**
	 * Pattern for parsing the simple outputs returned by the Tcl script
	 */
	private Pattern m_objPattern;

	/**
	 * Pattern for parsing the setup/hold outputs returned by the Tcl script
	 */
	private Pattern m_objSetupPattern;

	/**
	 * Pattern for parsing other report outputs returned by the Tcl script
	 */
	private Pattern m_objReportPattern;

	/**
	 * Buffer for storing Tcl outputs
	 */
	private StringBuffer objBuffer;

	/**
	 * One row of REPORT output whose setup and hold fields are integers; parseScriptOutput stores
	 * these in the REPORT1 vector, and the results pane casts report elements back to this type.
	 */
	public class SetupHoldReport
	{
		public String strDescription;
		public int intSetup;
		public int intHold;
		public String strUnits;

		public SetupHoldReport (String strDesc, int setup, int hold, String units)
		{
			strDescription = strDesc;
			intSetup = setup;
			intHold  = hold;
			strUnits = units;
		}
	}

	/**
	 * One row of REPORT output whose fields are kept as text because they did not fit the integer
	 * setup/hold form; these go into the REPORT2 vector.
	 */
	public class OtherReport
	{
		public String strDescription;
		public String strValue;
		public String strUnits;
		public OtherReport (String strDesc, String value, String units)
		{
			strDescription = strDesc;
			strValue = value;
			strUnits = units;
		}
	}

	/**
	 * Construct a new timing parser
	 */
	public TimingParser()
	{
		// Matches a word key followed by a quoted value, e.g. `clock_phase "90"` gives key
		// clock_phase and value 90; the greedy group runs to the last quote on the line.
		m_objPattern = Pattern.compile("\\s*(\\w+)\\s+\"(.*)\".*");
		// Fields must be tab-separated with optional minus signs, e.g. "REPORT\tRead
		// capture\t-120\t350\tps" gives description "Read capture", setup -120, hold 350, units
		// ps.
		m_objSetupPattern = Pattern.compile("\\s*REPORT\\t+([\\w ]+)\\t+(-{0,1}\\d+)\\t+(-{0,1}\\d+)\\t+(\\w+).*");
		// Accepts any three tab-free fields, so every line matching the setup pattern also matches
		// this one; parseScriptOutput therefore has to try the setup pattern first.
		m_objReportPattern = Pattern.compile("\\s*REPORT\\t+([^\\t]+)\\t+([^\\t]+)\\t+([^\\t]+).*");
	}

	/**
	 * Carries script-writing failures back to parseTiming with a readable message.
	 */
	private class ScriptCreationException extends Exception
	{
		public ScriptCreationException()
		{
			super();
		}

		public ScriptCreationException (String strMessage)
		{
			super(strMessage);
		}
	}




	/**
	 * Write a tcl script to a file that's in the format that the system_timing
	 * scripts expect to understand.
	 * @param objFile File to write
	 * @param objBase I/O and data access
	 * @param booSilent set to true if process is to be run silently
	 */
	private void writeTclScript (File objFile, SharedObjectsInterface objBase, boolean booSilent)
			throws ScriptCreationException
	{
		NetlistPrivate objFamily = null;
		NetlistPrivate objSpeedGrade = null;
		NetlistPrivate objClock = null;
		NetlistPrivate objCASLatency = null;
		// The shared model must be a DDRSDRAMModel; a different model throws ClassCastException,
		// which reaches the general catch in parseTiming.
		DDRSDRAMModel objModel = (DDRSDRAMModel)objBase.getModel();
		String strProjectDir = objBase.getFlowManager().getProjectDirectory();
		String strCoreDir = objBase.getFlowManager().getLibDirectory();
		// The parent of the lib directory is the base for the system_timing scripts and lib/tcl,
		// e.g. lib directory /x/core/lib gives /x/core.
		String strPath=new File(strCoreDir).getParent();
		PrintWriter out = null;


		try
		{
			// FileWriter truncates the temporary file, so the script always starts empty.
			out = new PrintWriter(new FileWriter(objFile));

			// Everything printed until the closing brace forms one Tcl list of name/value pairs
			// for array set, so each entry must yield exactly one value word; path values are
			// therefore quoted.
			out.println("array set ddr_timing_args   {");

			// A missing private raises EntryNotFoundException, which is caught below and becomes a
			// ScriptCreationException.
			String strDevice = objModel.getPrivate("family").getValue().toLowerCase();
			// Family names are normalised to lowercase without spaces, e.g. "Stratix II GX"
			// becomes "stratixiigx", which the next test maps to "stratixii".
			strDevice = strDevice.replaceAll(" ","");
			if("stratixiigx".equalsIgnoreCase(strDevice))
			{
			    strDevice="stratixii";
			}			
			out.println("memory_device                       "
				+ objModel.getMemoryDevice());
			out.println("family                              " + strDevice);
			out.println("fpga_device                         "
				+ objModel.getPrivate("device").getValue());
			out.println("fpga_speed_grade                    "
				+ objModel.getPrivate("speed_grade").getValue().toLowerCase());
			out.println("clock_freq_in_mhz                   "
				+ objModel.getPrivate("clock_speed").getValue());
			out.println("cas_latency                         "
				+ objModel.getPrivate("cas_latency").getValue());
			// The private is cast through Object to reach its boolean value; a checked capture
			// clock selects non-dqs mode.
			if (((ModelBaseClass.WriteableBooleanPrivate)(Object)objModel.getPrivate("enable_capture_clk")).getBooleanValue())
			{
				out.println("ddr_mode                            non-dqs");
			}
			else
			{
				out.println("ddr_mode                            normal");
			}
			out.println("use_dedicated_pll_output_as_clock   0");
			if (!((ModelBaseClass.WriteableBooleanPrivate)(Object)objModel.getPrivate("ddio_memory_clocks")).getBooleanValue())
				out.println("clock_generation                   ddio");
			else
				out.println("clock_generation                    99");
			out.println("dll_ref_clock_checked               "
				+ objModel.getPrivate("stratix_dll_control").getValue());
			// Backslashes become forward slashes so Tcl does not read Windows separators as
			// escapes, and the result is Tcl-encoded inside quotes.
			out.println("current_script_working_dir          \""
				+ TclEncoder.encode(strPath.replace('\\', '/') + "/system_timing") + "\"");
			out.println("output_directory                    \""
				+ TclEncoder.encode(objBase.getFlowManager().getProjectDirectory().replace('\\', '/')) + "\"");
			out.println("board_tPD_clock_trace_NOM           "
				+ objModel.getPrivate("board_tpd_clock_trace_nom").getValue());
			out.println("board_tPD_dqs_trace_total_NOM       "
				+ objModel.getPrivate("board_tpd_dqs_trace_total_nom").getValue());
			out.println("board_pcb_delay_var_percent         "
				+ objModel.getPrivate("board_pcb_delay_var_percent").getValue());
			out.println("board_tSKEW_data_group              "
				+ objModel.getPrivate("board_tskew_data_group").getValue());
			out.println("memory_tDQSQ                        "
				+ objModel.getPrivate("memory_tDQSQ").getValue());
			out.println("memory_tQHS                         "
				+ objModel.getPrivate("memory_tQHS").getValue());
			out.println("memory_tDQSCK                       "
				+ objModel.getPrivate("memory_tDQSCK").getValue());
			out.println("memory_tAC                          "
				+ objModel.getPrivate("memory_tAC").getValue());
			out.println("clockfeedback_in_pin_name           "
				+ objModel.getPrivate("clock_fed_back_input").getValue());
			out.println("memory_fmax_at_cl5                  "
				+ objModel.getPrivate("memory_fmax_at_cl5").getValue());
			out.println("memory_fmax_at_cl4                  "
				+ objModel.getPrivate("memory_fmax_at_cl4").getValue());
			out.println("memory_fmax_at_cl3                  "
				+ objModel.getPrivate("memory_fmax_at_cl3").getValue());
			out.println("memory_fmax_at_cl25                 "
				+ objModel.getPrivate("memory_fmax_at_cl25").getValue());
			out.println("memory_fmax_at_cl2                  "
				+ objModel.getPrivate("memory_fmax_at_cl2").getValue());
			out.println("memory_tCK_MAX                      "
				+ objModel.getPrivate("memory_tCK_MAX").getValue());
			out.println("memory_tDS                          "
				+ objModel.getPrivate("memory_tDS").getValue());
			out.println("memory_tDH                          "
				+ objModel.getPrivate("memory_tDH").getValue());
			out.println("memory_percent_tDQSS                "
				+ objModel.getTDQSSPercent());
			// The Java boolean is written as the word true or false.
			out.println("silent_mode\t\t\t\t\t\t "
				+ booSilent);
			out.println("override_resynch                    "
				+ objModel.getPrivate("override_resynch_script").getValue());
			out.println("resynch_cycle                       "
				+ objModel.getPrivate("resynch_cycle").getValue());
			out.println("resynch_edge                        "
				+ objModel.getPrivate("resynch_edge").getValue());
			out.println("resynch_clock                       "
				+ objModel.getPrivate("resynch_clk").getValue());
			out.println("resynch_clock_phase                 "
				+ objModel.getPrivate("resync_phase").getValue());
			out.println("fedback_resync_clock_phase          "
				+ objModel.getPrivate("fedback_resync_phase").getValue());
			out.println("inter_resynch                       "
				+ objModel.getPrivate("intermediate_resynch").getValue());
			out.println("override_capture                    "
				+ objModel.getPrivate("override_capture_script").getValue());
			out.println("capture_edge                        "
				+ objModel.getPrivate("capture_edge").getValue());
			out.println("capture_clock                       "
				+ objModel.getPrivate("capture_clk").getValue());
			out.println("capture_clock_phase                 "
				+ objModel.getPrivate("capture_phase").getValue());
			out.println("override_postamble                  "
				+ objModel.getPrivate("override_postamble_script").getValue());
			out.println("postamble_cycle                     "
				+ objModel.getPrivate("postamble_cycle").getValue());
			out.println("postamble_edge                      "
				+ objModel.getPrivate("postamble_edge").getValue());
			out.println("inter_postamble                     "
				+ objModel.getPrivate("inter_postamble").getValue());
			out.println("postamble_clock                     "
				+ objModel.getPrivate("postamble_clock").getValue());
			out.println("postamble_clock_phase               "
				+ objModel.getPrivate("postamble_phase").getValue());
			out.println("enable_postamble                    "
				+ objModel.getPrivate("enable_postamble_logic").getValue());
			out.println("undelayed_dqs_out                   "
				+ objModel.getPrivate("postamble_buffers").getValue());

			out.println("wrapper_name                        "
				+ objBase.getFlowManager().getNetlistTop());
			out.println("wrapper_path                        \""
				+ TclEncoder.encode(objBase.getFlowManager().getOutputDirectory().replace('\\', '/')) + "\"");
			// A blank prefix cannot be written as nothing, because the array list would then lose
			// a word and pair the remaining names and values wrongly; NULL_STRING keeps the count
			// even.
			if (objModel.getPrivate("pin_prefix").getValue().trim().equals(""))
			{
				out.println("pin_prefix                        NULL_STRING");
			}
			else
			{
				out.println("pin_prefix                        "
					+ objModel.getPrivate("pin_prefix").getValue());
			}
			out.println("gLOCAL_DATA_BITS                    "
				+ objModel.getLocalDataBits());
			out.println("gMEM_DQ_PER_DQS                     "
				+ objModel.getPrivate("dq_per_dqs").getValue());
			out.println("gPOSTAMBLE_REGS                     "
				+ objModel.getPostambleRegsValue());
			out.println("num_output_clocks                   "
				+ objModel.getPrivate("clock_pairs").getValue());
			out.println("project_name                        "
				+ objModel.getProjectName());
			out.println("project_path                        \""
				+ TclEncoder.encode(objModel.getProjectPath()) + "\"");

			String vPath = objModel.getPrivate("obj_hierarchy_path").getValue();
			// The hierarchy path always ends in a bar, e.g. "top|ddr" becomes "top|ddr|", while an
			// existing trailing bar is left alone.
			if (!vPath.trim().endsWith("|")) vPath = vPath + "|";
			out.println("variation_path                      "
				+ vPath);

			out.println("clock_pos_pin_name                  "
				+ objModel.getPrivate("clock_pin_positive").getValue());
			out.println("clock_neg_pin_name                  "
				+ objModel.getPrivate("clock_pin_negative").getValue());
			out.println("fedback_clock_mode                  "
				+ objModel.getPrivate("fed_back_clock").getValue());
			out.println("tpd_clockfeedback_trace_nom         "
				+ objModel.getPrivate("fed_back_clock_delay").getValue());
			out.println("use_project_timing_estimates        "
			       + objModel.getPrivate("use_project_timing_estimates").getValue());
			out.println("}");



			// These three paths are also set as plain Tcl variables, alongside the array entries,
			// for code that reads variables directly.
			out.println("set project_path \"" + TclEncoder.encode(objModel.getProjectPath()) + "\"");
			out.println("set wrapper_path \"" +
			    TclEncoder.encode(objBase.getFlowManager().getOutputDirectory().replace('\\', '/')) + "\"");
			out.println("set mw_path \"" + TclEncoder.encode(strPath.replace('\\', '/') + "/system_timing") + "\"");

			// Add the DDR MEgawizard path to the auto path
			String ddr_lib_path = new File( new File( strPath, "lib" ), "tcl" ).getAbsolutePath();
			out.println("# make sure the drr Megawizard path is on auto_path");
			// This path is written Tcl-encoded inside quotes, as are the other paths here.
			out.println("set ddr_lib_path \"" + TclEncoder.encode(ddr_lib_path) + "\"");
			// The library path is appended only when it is missing, so auto_path never gains
			// duplicate entries.
			out.println("if { [lsearch -exact $auto_path $ddr_lib_path] == -1 } {");
			out.println("\tlappend auto_path $ddr_lib_path");
			out.println("}");

			// Then source Specific script
			String strScriptPath = (strPath + File.separator
				+ "system_timing/ddr_system_timing.tcl").replace('\\', '/');
			// The source command comes last, so the array and variables above exist before the
			// timing script runs.
			out.println("source \"" + TclEncoder.encode(strScriptPath) + "\"");



		}
		catch (EntryNotFoundException e)
		{
			// The stack trace goes to the console, and the message passed on includes the name of
			// the missing entry.
			e.printStackTrace();
			throw new ScriptCreationException("Error creating Tcl script - private value not found\n" + e.getMessage());
		}
		catch (IOException e)
		{
			throw new ScriptCreationException("Error creating Tcl script - error writing to file");
		}
		finally
		{
			// Closing flushes the writer; after a failure the partly written file stays until
			// parseTiming deletes it.
			if (out != null) out.close();
		}
	}

	/**
	 * Perform tcl parsing based on objBase.getModel() We need DDRSDRAM
	 * @param objBase I/O and data access
	 * @param booSilent If true, the script is run in silent mode
	 */
	public void parseTiming(SharedObjectsInterface objBase, boolean booSilent)
	{
//		Create temporary file with a .tcl suffix.
		File objFile = null;
		m_booProcessingComplete = false;
		try
		{
			// The temporary file goes in the default temp directory with a ddr prefix and a .tcl
			// suffix.
			objFile = File.createTempFile("ddr", ".tcl");
//			Write Tcl script
			writeTclScript(objFile,  objBase, booSilent);
//			Reset hash table before starting Tcl run
			m_objValues.clear();
			// The three vectors must exist before parsing, because parseScriptOutput casts these
			// entries to Vector, and a missing key would give an empty string and a
			// ClassCastException.
			m_objValues.put("MESSAGE", new Vector());
			m_objValues.put("REPORT1", new Vector());
			m_objValues.put("REPORT2", new Vector());
//			Script location
			String strCoreDir = objBase.getFlowManager().getLibDirectory();
			String strPath = new File(strCoreDir).getParent();		
			String strScriptPath = strPath + File.separator + "system_timing";
			
			// Invoke the Tcl Script
			objBuffer = new StringBuffer(2048);
			// objBuffer is created just before the run because dataReceived appends to it; the
			// script runs with the system_timing folder as its directory, and parsing follows
			// straight after.
			objBase.getFlowManager().runQuartusTcl(objFile.toString(), new File(strScriptPath), this);
			// The raw script output is echoed to the console for diagnostics.
			System.out.println(objBuffer.toString());
			DDRSDRAMModel model = ((DDRSDRAMModel)(objBase.getModel()));
			parseScriptOutput(    model );
		}
		catch (ScriptCreationException e)
		{
			// Failures are printed, not thrown; when script creation fails the table has not yet
			// been cleared, so getValues still returns the previous run's results.
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		finally
		{
			// Delete the tempoary script
			if (objFile != null && objFile.exists())
				objFile.delete();
		}
	}

	/**
	 * Return collected values after Tcl process has finished
	 * @return Hashtable containing values collected by Tcl process
	 */
	public Hashtable getValues()
	{
		// This is the live table, not a copy, and the next parseTiming call clears and refills it.
		return m_objValues;
	}

    // parse the outputScript and store all settings that begin with STORESETTING in the model 
    private void parseScriptOutput(DDRSDRAMModel model ) {
	BufferedReader objBuf = new BufferedReader(new StringReader(objBuffer.toString()));    
	String strLine;
	
	// clear extra settings from model first
	model.extraSettings.clear();
	
	try
	{
	    while ((strLine = objBuf.readLine()) != null)
	    {
		// STORESETTING values must be quoted with no whitespace, e.g. `STORESETTING resynch_cycle
		// "2"` stores key resynch_cycle with value 2, while a value such as "a b" only prints a
		// warning.
		if ( strLine.startsWith( "STORESETTING" ) ) {
		    Pattern re = Pattern.compile( "STORESETTING\\s+(\\S+)\\s+\"(\\S*)\"" );
		    Matcher line = re.matcher( strLine );
		    if ( line.matches() ) {
			String key = line.group(1);
			String value = line.group(2);
		
			model.extraSettings.put( key, value );
		    }else{
			System.out.println("WARNING: line that started STORESETTINGS wasn't valid :"+strLine );
		    }
		    // Setting lines are never also checked as messages or reports.
		    continue;
		}
		    
	       // The check uses lastElement, so only a message directly before this one stops a
	       // duplicate.
	       if(strLine.startsWith("-----------------------")){
		   // internal error in the timing script, recorded only once in a row
		   
		    Vector v =(Vector)m_objValues.get("MESSAGE");
		    String msg = "ERROR:INTERNAL ERROR IN TIMING SCRIPT";
		    
		    if(v.size()!=0 && v.lastElement().equals( msg )) {
			// already recorded
		    }else { 
			v.addElement( msg );
		    }		   
		    		    		
	       }else
	       if(strLine.startsWith("ASSERTION FAILED")){
		    // Assertion lines keep their full text with an ERROR: prefix and are added in output
		    // order.
		    Vector v =(Vector)m_objValues.get("MESSAGE");
		    v.addElement( "ERROR:"+strLine );
	       }else
	       
		// ignore all output lines that contain Info:
		if (strLine.indexOf("Info:") == -1)
		{
		    // The simple pattern is tried first; MESSAGE values pile up in order, while any other
		    // key is overwritten, so the last line with that key wins.
		    Matcher matcher = m_objPattern.matcher(strLine);
		    if (matcher.matches())
		    {
			String strKey = matcher.group(1);
			String strValue = matcher.group(2);
			if ("MESSAGE".equals(strKey))
			{
			    Vector v = (Vector)m_objValues.get("MESSAGE");
			    v.addElement(strValue);
			}
			else
			{
			    m_objValues.put(strKey, strValue);
			}
			continue;
			
		    }
		    // A number too large for an int makes parseInt throw NumberFormatException, which is
		    // not caught here and ends parsing through parseTiming's general catch.
		    matcher = m_objSetupPattern.matcher(strLine);
		    if (matcher.matches())
		    {
			    Vector v = (Vector)m_objValues.get("REPORT1");
			    v.addElement(new SetupHoldReport(matcher.group(1),
				    Integer.parseInt(matcher.group(2)),
				    Integer.parseInt(matcher.group(3)),
				    matcher.group(4)));
			    continue;
		    }
		    matcher = m_objReportPattern.matcher(strLine);
		    // Lines that match none of the patterns are dropped without notice.
		    if (matcher.matches())
		    {
			    Vector v = (Vector)m_objValues.get("REPORT2");
			    v.addElement(new OtherReport(matcher.group(1), matcher.group(2), matcher.group(3)));
		    }
		}
	    }
	}catch(IOException e ){ 	    
	}
	
	// The whole table is dumped to the console, with vectors printed through their toString.
	Enumeration e = m_objValues.keys();
	while (e.hasMoreElements())
	{
	    Object objKey = e.nextElement();
	    System.out.println(objKey + " = " + m_objValues.get(objKey));
	}
	    
    }
    
	/**
	 * Called when data is received from running the Tcl processing
	 */
	public void dataReceived(ProcessEvent pe)
	{
		// Output chunks are appended in the order they arrive, and parseScriptOutput later splits
		// the combined text into lines; parseTiming creates objBuffer before the run, so it is
		// ready when chunks come in.
		while (pe.hasMoreTokens())
		{
			String data = pe.nextToken("");
			objBuffer.append(data);
		}
	}
}
