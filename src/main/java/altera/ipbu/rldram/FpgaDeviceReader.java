/*
 * Parses plain-text device files line by line and loads their values either into an FpgaDevice or
 * straight into RLDRAMModel fields. Each line is routed by the keyword it contains, and a
 * per-keyword regular expression pulls out the text after that keyword. A line whose expression
 * does not match the whole line is ignored. The class has only static methods and a private
 * constructor.
 */
package altera.ipbu.rldram;

import altera.ipbu.flowbase.netlist.model.RLDRAMModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FpgaDeviceReader {

    private FpgaDeviceReader() {
    }

    private static final String COMMENT = "--";
    private static final String FMAX = "maximum_frequency";
    private static final String BYTEGROUP = "bytegroup_name";
    private static final String PLACEMENT = "default_placement";
    private static final String MAXWIDTH = "maximum_width";
    private static final String PLACEMENT_ERROR = "placement_error";

    /**
     * Lines beginning with "--" are skipped. Every other line goes to the first keyword it
     * contains, tested in the order frequency, byte group, placement, width, placement error.
     * Placement lines are applied only when overwrite is true; otherwise such a line is only
     * checked against the keywords that follow. Each byte group line re-sorts the device's side
     * lists, so the last one read wins.
     */
    public static void getDeviceFromFile(FpgaDevice objDevice,
                                         String strFilename, boolean overwrite) throws FileNotFoundException,
            IOException {

        BufferedReader in = null;
        String strLine = null;

        try {
            in = new BufferedReader(new FileReader(strFilename));
            while ((strLine = in.readLine()) != null) {
                if (strLine.startsWith(COMMENT)) {
                    continue;
                }
                if (strLine.indexOf(FMAX) != -1) {
                    setFMax(objDevice, strLine);
                } else if (strLine.indexOf(BYTEGROUP) != -1) {
                    System.out.println(">>>>> 1) " + strLine);
                    setByteGroups(objDevice, strLine);
                } else if ((strLine.indexOf(PLACEMENT) != -1) && overwrite) {
                    System.out.println(">>>>> 2) " + strLine);
                    setDefaultPlacement(objDevice, strLine);
                } else if (strLine.indexOf(MAXWIDTH) != -1) {
                    System.out.println(">>>>> 3) " + strLine);
                    setMaxWidth(objDevice, strLine);
                } else if (strLine.indexOf(PLACEMENT_ERROR) != -1) {
                    setPlacementError(objDevice, strLine);
                }
            }
        } finally {
            // The reader is closed in the finally block, so it is released even when reading
            // throws.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Reads only placement and byte group lines and stores their text in the model's
     * migDefByteGroup and migByteGroups. Comment lines are not skipped here, and a later matching
     * line replaces an earlier value.
     */
    public static void getMigDeviceFromFile(String strFilename, RLDRAMModel model)
            throws FileNotFoundException, IOException {
        BufferedReader in = null;
        String strLine = null;
        try {
            in = new BufferedReader(new FileReader(strFilename));
            while ((strLine = in.readLine()) != null) {
                if (strLine.indexOf(PLACEMENT) != -1) {
                    String strRegex = "\\s*" + PLACEMENT + "\\s*(.*)";
                    Pattern p = Pattern.compile(strRegex);
                    Matcher m = p.matcher(strLine);
                    if (m.matches()) {
                        model.migDefByteGroup.setValue(m.group(1));
                    }
                } else if (strLine.indexOf(BYTEGROUP) != -1) {
                    String strRegex = "\\s*" + BYTEGROUP + "\\s*(.*)";
                    Pattern p = Pattern.compile(strRegex);
                    Matcher m = p.matcher(strLine);
                    if (m.matches()) {
                        model.migByteGroups.setValue(m.group(1));
                    }
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private static void setPlacementError(FpgaDevice device, String strLine) {
        // Discards the first two tokens and records the third and fourth as mutex constraints; a
        // line with fewer than four tokens makes nextToken throw NoSuchElementException.
        StringTokenizer st = new StringTokenizer(strLine);
        st.nextToken();
        st.nextToken();
        device.setMutexConstraints(st.nextToken());
        device.setMutexConstraints(st.nextToken());
    }

    private static void setFMax(FpgaDevice device, String strLine) {
        // Group 1 is C plus one digit and group 2 is the digits after it, so "maximum_frequency C3
        // 400" maps C3 to 400. Any trailing text, even a space, makes matches() fail and the line
        // is ignored.
        String strRegex = "\\s*" + FMAX + "\\s*(C\\d)\\s*(\\d*)";
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches()) {
            device.setFMax(m.group(1), m.group(2));
        }
    }

    private static void setByteGroups(FpgaDevice device, String strLine) {
        // Everything after the keyword and any spaces becomes the byte group string, which
        // FpgaDevice both stores and sorts into sides.
        String strRegex = "\\s*" + BYTEGROUP + "\\s*(.*)";
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches()) {
            device.setByteGroups(m.group(1));
        }
    }

    private static void setDefaultPlacement(FpgaDevice device, String strLine) {
        String strRegex = "\\s*" + PLACEMENT + "\\s*(.*)";
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches()) {
            device.setDefaultPlacement(m.group(1));
        }
    }

    private static void setMaxWidth(FpgaDevice device, String strLine) {
        // matches() accepts only digits after the keyword and optional leading spaces;
        // Integer.parseInt then converts that digit group to the width.
        String strRegex = "\\s*" + MAXWIDTH + "\\s*(\\d*)";
        Pattern p = Pattern.compile(strRegex);
        Matcher m = p.matcher(strLine);
        if (m.matches()) {
            int val = Integer.parseInt(m.group(1));
            device.setMaxWidth(val);
        }
    }
}
