/*
 * Parses a QDRII floorplan file line by line. Each recognised value goes to an FpgaDevice or, for
 * the migration device, into two values of the model. Each line goes to the first keyword test it
 * passes, in a fixed order. Its value is then taken by a regex that must match the whole line
 * after optional leading whitespace. Lines that contain a keyword but don't fit the regex are
 * ignored. The reader is always closed in a finally block, even when parsing throws.
 */
package altera.qdrii;

import altera.ipbu.flowbase.netlist.model.QDRModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static parser for a QDRII floorplan file, in the grammar of the RLDRAM II reader: each line is
 * classified by the first keyword it contains, and lines starting "--" are comments.
 */
public class FpgaDeviceReader {

	/**
	 * The class only offers static methods, so it is never instantiated.
	 */
	private FpgaDeviceReader() {
	}

	private static final String COMMENT = "--";
	private static final String FMAX = "maximum_frequency";
	private static final String BYTEGROUP = "bytegroup_name";
	private static final String PLACEMENT = "default_placement";
	private static final String MAXWIDTH = "maximum_width";
	private static final String PLACEMENT_ERROR = "placement_error";

	/**
	 * Reads the file into the device; the default placement only when overwrite is set.
	 */
	public static void getDeviceFromFile(FpgaDevice objDevice, String strFilename, QDRModel model,
			boolean overwrite) throws FileNotFoundException, IOException {
		BufferedReader in = new BufferedReader(new FileReader(strFilename));
		try {
			String strLine;
			while ((strLine = in.readLine()) != null) {
				// Only a leading "--" marks a comment. A "--" after leading spaces does not make
				// the line skipped.
				if (strLine.startsWith(COMMENT)) {
					continue;
				}
				// Because the tests run in this order, a line containing several keywords is used
				// only by the first test it passes.
				if (strLine.indexOf(FMAX) != -1) {
					// For "maximum_frequency C6 250", group 1 is "C6" and group 2 is "250". Group
					// 2 may be empty, since \d* allows no digits.
					Matcher m = match(FMAX + "\\s*(C\\d)\\s*(\\d*)", strLine);
					if (m != null) {
						objDevice.setFMax(m.group(1), m.group(2));
					}
				} else if (strLine.indexOf(BYTEGROUP) != -1) {
					Matcher m = match(BYTEGROUP + "\\s*(.*)", strLine);
					if (m != null) {
						objDevice.setByteGroups(m.group(1));
					}
				} else if ((strLine.indexOf(PLACEMENT) != -1) && overwrite) {
					Matcher m = match(PLACEMENT + "\\s*(.*)", strLine);
					if (m != null) {
						objDevice.setDefaultPlacement(m.group(1));
					}
				} else if (strLine.indexOf(MAXWIDTH) != -1) {
					Matcher m = match(MAXWIDTH + "\\s*(\\d*)", strLine);
					if (m != null) {
						// \d* can match nothing, so "maximum_width" with no number reaches
						// Integer.parseInt("") and throws NumberFormatException. Trailing text
						// after the digits makes the line not match, so it is ignored.
						objDevice.setMaxWidth(Integer.parseInt(m.group(1)));
					}
				} else if (strLine.indexOf(PLACEMENT_ERROR) != -1) {
					// the last two of four tokens are a pair of groups that exclude each other
					StringTokenizer st = new StringTokenizer(strLine);
					// The first two tokens are skipped, whatever they are. A line with fewer than
					// four tokens makes nextToken throw NoSuchElementException.
					st.nextToken();
					st.nextToken();
					objDevice.setMutexConstraints(st.nextToken());
					objDevice.setMutexConstraints(st.nextToken());
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Reads the migration device's placement and byte groups into the model's mig values.
	 */
	public static void getMigDeviceFromFile(String strFilename, QDRModel model)
			throws FileNotFoundException, IOException {
		BufferedReader in = new BufferedReader(new FileReader(strFilename));
		try {
			String strLine;
			while ((strLine = in.readLine()) != null) {
				// Unlike getDeviceFromFile, this loop skips no comment lines and always reads the
				// default placement. Placement is tested first, so a line holding both keywords
				// sets only migDefByteGroup.
				if (strLine.indexOf(PLACEMENT) != -1) {
					Matcher m = match(PLACEMENT + "\\s*(.*)", strLine);
					if (m != null) {
						model.migDefByteGroup.setValue(m.group(1));
					}
				} else if (strLine.indexOf(BYTEGROUP) != -1) {
					Matcher m = match(BYTEGROUP + "\\s*(.*)", strLine);
					if (m != null) {
						model.migByteGroup.setValue(m.group(1));
					}
				}
			}
		} finally {
			in.close();
		}
	}

	private static Matcher match(String strRegex, String strLine) {
		// The pattern is compiled again on every call. matches() needs the whole line to fit, so
		// "(.*)" takes everything after the keyword and the spaces that follow it.
		Matcher m = Pattern.compile("\\s*" + strRegex).matcher(strLine);
		return m.matches() ? m : null;
	}
}
