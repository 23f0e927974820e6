/*
 * Writes a TCL script, named after the core, that a user can edit to set custom clock pin names.
 * writeFile reads the protocol, direction, serdes, TX clock mux, standard and device family
 * settings to choose which clock-pin variables to expose, and stores them in a map from TCL
 * variable name to default pin name. It then prints a header, an editable list of those variables,
 * package and assignment lines, and finally a template taken from this class's own jar. In that
 * template a placeholder tag is expanded once for each variable. writeFile also sets templateName,
 * which the template loader reads, so the loader works only after writeFile has set it.
 */
package altera.gen;

import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.torrazo.utilities.AltFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class GenerateTCLConstraints extends FileGenerator {

	// Clock pin names are linked to specific code in the template, changing the names below need to match with changes in the template.
	// The code to find the value present in the template and to replace with the value from parameter must be modified too
	private final IModule module;
	private final String corename;
	private final IModuleGenerateHDL.HDLLanguage lang;
	private String standard;
	private Boolean softserdes;
	private Boolean entxclkmux;
	private String direction;
	private String tcvr_protocol;
	private String templateName;
	private String devicefamily;
	/**
	 * Used as map keys in writeFile and printed verbatim as TCL variable names, so each "set" line
	 * in the editable section and each found_ flag spliced into the template share one spelling.
	 */
	private String txPClkNameString                 = "tx_pclk_name";
	private String txSerialRefClkNameString         = "tx_serial_refclk_name";
	private String txSerialRefClk1NameString        = "tx_serial_refclk1_name";
	private String rxSerialRefClkNameString         = "rx_serial_refclk_name";
	private String rxSerialRefClk1NameString        = "rx_serial_refclk1_name";
	private String rxCoreclkNameString              = "rx_coreclk_name";
	private String rxProtoClkNameString             = "rx_protocol_clk_name";
	private String txSdRefclkNameString             = "tx_sd_refclk_270_name";
	private String rxSdOversampleClkNameString      = "rx_sd_oversample_clk_in_name";
	private String rxSdRefclk135NameString          = "rx_sd_refclk_135_name";
	private String rxSdRefclk337NameString          = "rx_sd_refclk_337_name";
	private String rxSdRefclk33790degNameString     = "rx_sd_refclk_337_90deg_name";

	public GenerateTCLConstraints(String corename, IModuleGenerateHDL.HDLLanguage lang, IModule module, String standard,Boolean softserdes,Boolean entxclkmux, String direction, String tcvr_protocol, String devicefamily){
		super();

		this.corename = corename;
		this.lang = lang;
		this.module = module;
		this.standard = standard;
		this.softserdes = softserdes;
		this.entxclkmux = entxclkmux;
		this.direction = direction;
		this.tcvr_protocol = tcvr_protocol;
		this.devicefamily = devicefamily;

	}

	public String getFileName() {
		return( corename + "_constraints.tcl" );
	}

	public void writeFile(PrintWriter out) throws IOException, GenerateFailed {

		// Key is the TCL variable name, value is the default pin name
		Map<String, String> pinNameVar = new HashMap<String, String>();

		// Constraint script depends on gui customization
		if (tcvr_protocol.equalsIgnoreCase("protocol")) {
			// Protocol only
			if (direction.equalsIgnoreCase("Duplex") || direction.equalsIgnoreCase("Tx"))
				pinNameVar.put(txPClkNameString, "tx_pclk");
			// "Duplex" passes both checks, so it adds the TX and RX entries; any direction other
			// than Duplex, Tx or Rx (compared ignoring case) adds neither.
			if (direction.equalsIgnoreCase("Duplex") || direction.equalsIgnoreCase("Rx"))
				pinNameVar.put(rxProtoClkNameString, "rx_protocol_clk[0]");
		}
		else {
			// Phy TX
			if (direction.equalsIgnoreCase("Duplex") || direction.equalsIgnoreCase("Tx")) {

				pinNameVar.put(txPClkNameString, "tx_pclk");
				// Hard Serdes
				if (!softserdes) {
					// TX clock mux
					if (entxclkmux) {
						// With the TX clock mux enabled, both TX reference clocks are exposed;
						// generateScript also gives these two pins an IO standard in that case.
						pinNameVar.put(txSerialRefClkNameString, "tx_serial_refclk");
						pinNameVar.put(txSerialRefClk1NameString, "tx_serial_refclk1");
					}
					else
						pinNameVar.put(txSerialRefClkNameString, "tx_serial_refclk");
				}
				// Soft Serdes
				else
					pinNameVar.put(txSdRefclkNameString, "tx_sd_refclk_270");
			}
			//Phy RX
			if (direction.equalsIgnoreCase("Duplex") || direction.equalsIgnoreCase("Rx")) {

				// Hard Serdes
				if (!softserdes) {
					// SD mode
					if (standard.equalsIgnoreCase("SD"))
						pinNameVar.put(rxSdOversampleClkNameString, "rx_sd_oversample_clk_in");
					else {
						// Example: hard serdes, a standard other than "SD", direction "Rx" and any
						// other family leave only rx_serial_refclk_name in the map.
						pinNameVar.put(rxSerialRefClkNameString, "rx_serial_refclk");
						if (devicefamily.equalsIgnoreCase("Cyclone IV GX") )
							pinNameVar.put(rxSerialRefClk1NameString, "rx_serial_refclk1");
					}
					// Added for this family in both the SD and non-SD hard-serdes cases.
					if (devicefamily.equalsIgnoreCase("Cyclone IV GX") )
						pinNameVar.put(rxCoreclkNameString, "rx_coreclk");
				}

				// Soft Serdes
				else {
					pinNameVar.put(rxSdRefclk135NameString, "rx_sd_refclk_135");
					pinNameVar.put(rxSdRefclk337NameString, "rx_sd_refclk_337");
					pinNameVar.put(rxSdRefclk33790degNameString, "rx_sd_refclk_337_90deg");
				}
			}
		}
		// generateFromTemplate reads this field, so it must be assigned before the script body is
		// generated.
		templateName = "sdi_constraints.tcl";

		generateTopComment( out );

		// Show customization clock names
		generateCustomizableSection( out, pinNameVar );

		// Generate script body, with extra IO assignments when the TX clock mux is enabled
		generateScript( out, pinNameVar );
	}

	/**
	 * Common top comment
	 */
	private void generateTopComment( PrintWriter out ) {
		out.println(
				"# ***************************************************\n"
						+ "# SDI v" + module.getElementClass().getVersion().getLongString() + " constraints script for " + corename + "\n"
						+ "# \n"
						+ "# Directions: Customize and run this script if using\n"
						+ "#             custom pin names\n"
						+ "# \n"
						+ "# ***************************************************" );
	}

	/**
	 * Customizable section
	 *
	 */
	private void generateCustomizableSection ( PrintWriter out,  Map<String, String> pinNameVar) {
		out.println(
				"\n# Make your changes below this line\n"
						+ "# ---------------------------------------------------\n");

		out.println( "# Here are the clock pin names that you could change");

		// HashMap iteration order does not follow insertion order, so the variables may print in
		// any order; generateFromTemplate walks the same unchanged map. Example output line: set
		// tx_pclk_name "tx_pclk".
		for (Map.Entry e : pinNameVar.entrySet()) {
			out.println("set " + e.getKey() + " \"" + e.getValue() + "\"");
		}

		out.println(
				"\n# Do not make any changes beyond this line\n"
						+ "# ---------------------------------------------------\n");
	}

	/**
	 * Generate script
	 */
	private void generateScript( PrintWriter out, Map<String, String> pinNameVar) throws IOException {
		{

			// Load the required Quartus TCL packages
			List<String> qPackage = new ArrayList<String>();
			qPackage.add("flow");
			qPackage.add("project");
			qPackage.add("report");
			qPackage.add("misc");
			qPackage.add("device");
			// Prints one "package require" line for each name in the list, in the order the names
			// were added.
			for( String p : qPackage ){
				out.println( "package require ::quartus::" + p );

			}
		}
		// Both branches print the timing-analyzer assignment, the file prefix and the template
		// body; only the mux branch adds IO standard assignments for the two TX reference clocks.
		if (entxclkmux) {
			out.println(
					"\nset_global_assignment -name USE_TIMEQUEST_TIMING_ANALYZER \"ON\"");
			out.println(
					"\nset_instance_assignment -name IO_STANDARD \"1.5-V PCML\" -to tx_serial_refclk1");
			out.println(
					"set_instance_assignment -name IO_STANDARD \"1.5-V PCML\" -to tx_serial_refclk");
			// The prefix is the core name plus an underscore; for a core "mycore" it is "mycore_".
			out.println(
					"\nset sdc_file_prefix \"" + corename + "_\"\n"
			);
			out.println(
					generateFromTemplate( pinNameVar )
			);
		}
		else {
			out.println(
					"\nset_global_assignment -name USE_TIMEQUEST_TIMING_ANALYZER \"ON\"");
			out.println(
					"\nset sdc_file_prefix \"" + corename + "_\"\n"
			);
			out.println(
					generateFromTemplate( pinNameVar )
			);
		}
	}



	/**
	 * Read in template content and replace with DUT pin names
	 */
	private String generateFromTemplate( Map<String, String> pinNameVar ) throws IOException {

		Boolean firstVar = true;
		// Opens the archive found at getCorePath, which is the code source that holds this class.
		JarFile jarFile = new JarFile( this.getCorePath() );
		File source = new  File("temp_script.tcl");

		if(jarFile!=null){
			Enumeration enumer = jarFile.entries();
			while(enumer.hasMoreElements()){
				JarEntry jarEntry = (JarEntry) enumer.nextElement();

				// Matches by prefix, so any entry whose name starts with the template path counts.
				// Each match is copied into the same temp file in the working directory, and a
				// later match overwrites an earlier one.
				if(jarEntry.getName().startsWith("altera/gen/" + templateName)){
					InputStream is = jarFile.getInputStream(jarEntry);
					FileOutputStream fos = new FileOutputStream(source);
					// Copies one byte at a time for as long as the stream reports bytes available
					// without blocking.
					while (is.available()>0) {
						fos.write(is.read());
					}
					fos.close();
					is.close();
				}
			}
		}

		String template = AltFile.readFile( source );

		if (template != null) {
			// Add vars in template file
			for (Map.Entry e : pinNameVar.entrySet()) {
				// String.replace swaps every copy of the tag for text that ends with the tag
				// again, so each step adds a line and keeps the tag after it. With keys a and b,
				// the tag becomes "set found_a [regexp "set a" $line]", then the found_b line,
				// then the tag.
				String replacement = "set found_" + e.getKey() + " [regexp \"set " + e.getKey() + "\" $line]\n\t\t" + "##TAG:CODE_REPLACEMENT;";
				template = template.replace("##TAG:CODE_REPLACEMENT;", replacement);
			}

			for (Map.Entry e : pinNameVar.entrySet()) {

				String replacement = "";
				// If first variable, then "if"
				if (firstVar) {
					// The first key opens an if and each later key adds an elseif. For key a the
					// branch is: if {$found_a == 1} {puts $fp "set a \"${a}\"", which writes the
					// variable's current value instead of the matched line.
					replacement = "if {$found_" + e.getKey() + " == 1} " + "{puts $fp \"set " + e.getKey() + " \\\"${"  + e.getKey() + "}\\\"\"\n" +
							"\t\t" + "##TAG:CODE_REPLACEMENT;";
					firstVar = false;
				}
				else {
					replacement = "} elseif {$found_" + e.getKey() + " == 1} " + "{puts $fp \"set " + e.getKey() + " \\\"${"  + e.getKey() + "}\\\"\"\n" +
							"\t\t" + "##TAG:CODE_REPLACEMENT;";
				}
				template = template.replace("##TAG:CODE_REPLACEMENT;", replacement);
			}

			//Add else condition
			String replacement_else = "} else {puts $fp $line}\n" +
					"\t\t" + "##TAG:CODE_REPLACEMENT;";
			// Closes the chain, so lines that match no variable are written through unchanged.
			template = template.replace("##TAG:CODE_REPLACEMENT;", replacement_else);

			//Variable initialization
			for (Map.Entry e : pinNameVar.entrySet()) {
				// Inserts one zero initialisation for each key after the chain; the next replace
				// then removes the remaining tag.
				String replacement = "set found_" + e.getKey() + " 0\n\t\t" + "##TAG:CODE_REPLACEMENT;";
				template = template.replace("##TAG:CODE_REPLACEMENT;", replacement);
			}

			//Empty the tag
			template = template.replace("##TAG:CODE_REPLACEMENT;","");
			if (source.exists()) {
				// Removes the temp copy only after the template has been read.
				source.delete();
			}
			return( template );
		}

		return( null );
	}

	protected String getCorePath(){
		File jarfile=null;
		try {
			// URL decoding turns escapes such as %20 back into spaces, so the path matches the
			// file on disk.
			String strMyLocation  = URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().
					getLocation().getFile().toString(), "UTF-8");
			jarfile = new File(strMyLocation);
			return jarfile.getCanonicalPath();
		} catch (UnsupportedEncodingException e) {
			// Both failure paths print the stack trace and return null instead of a path.
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}


}
