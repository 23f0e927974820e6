/*
 * Builds a top-level netlist in memory and prints it as Verilog, VHDL or AHDL. Callers fill the
 * top ports, libraries, constants and modules through the getters and add methods, and create
 * tie-off signals with the addSignal methods, which record each driven signal's bits in m_drivers.
 * generateOutput then renumbers the signals clear of top port names and hands the shared lists to
 * writeVerilog, writeVhdl or writeAhdl. Each writer builds one string and writes it in a single
 * call. The .inc, .cmp and black-box outputs reuse the same port and constant formatters.
 */
package altera.ipbu.cnx2hdl;

import altera.ipbu.flowbase.netlist.HdlVector;
import altera.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HDL writer. It writes the top level of a variation in Verilog, VHDL or AHDL: a module named
 * after the output file with the top ports, its constants, the signals that tie off the ports not
 * pulled out, and an instance of each added module with its parameters and connections. It also
 * writes the VHDL component declaration, the AHDL include declaration and the Verilog black box
 * of the top level.
 */
public class CnxDecoder
{
    private static final String NL = JStaticMethods.NL;
    private static final Pattern VECTOR = Pattern.compile(":([HDB]):(\\d+):(.*):([VIN])");

    /**
     * The module, entity and subdesign name, set once from the output file name.
     */
    private String m_szTop;
    private String m_szProduct = "";
    /**
     * Callers fill these before generateOutput, and each list is written in the order it was added
     * to.
     */
    private CnxUsedPort m_topPorts = new CnxUsedPort();
    private CnxLibrary m_library = new CnxLibrary();
    private Vector<CnxStructConst> m_constants = new Vector<CnxStructConst>();
    private Vector<CnxModule> m_modules = new Vector<CnxModule>();
    /**
     * Every tie-off signal, driven or not, in creation order; that order sets their sub_wire
     * numbers.
     */
    private Vector<CnxStructPort> m_signals = new Vector<CnxStructPort>();
    // the bits, highest first, of the constant driving a signal; undriven signals have none
    private Hashtable<CnxStructPort, String> m_drivers = new Hashtable<CnxStructPort, String>();

    /**
     * The top level takes the name of the output file without its extension; the language is
     * the one given to generateOutput.
     */
    public CnxDecoder(String szOutputFile, String szHdl)
    {
        // 'out/my_ram.vhd' gives my_ram. Only the last extension is removed, so 'a.b.v' gives a.b,
        // and a name with no dot is kept whole.
        m_szTop = new File(szOutputFile).getName().replaceFirst("\\.[^.]*$", "");
    }

    public void setProduct(String szProduct)
    {
        m_szProduct = szProduct;
    }

    public CnxUsedPort getTopPorts()
    {
        // Returns the decoder's own vector, so ports the caller adds to it are the ones written.
        return m_topPorts;
    }

    public CnxLibrary getLibrary()
    {
        return m_library;
    }

    public void addConstantDecl(CnxStructConst constant)
    {
        m_constants.addElement(constant);
    }

    public void addCnxModule(CnxModule module)
    {
        m_modules.addElement(module);
    }

    /**
     * Adds a signal as wide as the port, driven by the value the port's name gives: GND, VCC or a
     * number, inverted when szInverted is _TRUE. The last argument is not used by this writer.
     */
    public CnxStructPort addSignalForPort(CnxStructPort port, String szInverted, boolean bDeclare)
    {
        String szName = port.m_szName;
        // GND is 0 and VCC is -1, whose two's-complement bits are all 1, so any width is filled.
        // Any other name is read as a decimal integer after trimming, and a name that is not one
        // throws NumberFormatException.
        BigInteger value = szName.equalsIgnoreCase("GND") ? BigInteger.ZERO
                         : szName.equalsIgnoreCase("VCC") ? BigInteger.ONE.negate()
                         : new BigInteger(szName.trim());
        // Inversion applies only for the exact string TRUE and is a bitwise not of the whole
        // number: 5 becomes -6, so a 4-bit signal gets 0101 plain and 1010 inverted.
        return addSignal(port, JStaticMethods._TRUE.equals(szInverted) ? value.not() : value);
    }

    /**
     * Adds a signal as wide as the port for a port left open. An input with a default value is
     * driven with it on every bit; otherwise the signal stays undriven. The inversion flag and the
     * last argument are not used: an open port has no net to invert.
     */
    public CnxStructPort addSignalForUnconnectedPort(CnxStructPort port, String szInverted, boolean bDeclare)
    {
        BigInteger value = null;
        // Only INPUT ports take a default. '1' drives all ones and any other non-empty default
        // drives all zeros; outputs, and inputs with an empty default, get a declared but undriven
        // signal.
        if (port.m_szType.equals("INPUT") && port.m_szDefault.length() > 0)
            value = port.m_szDefault.equals("1") ? BigInteger.ONE.negate() : BigInteger.ZERO;
        return addSignal(port, value);
    }

    private CnxStructPort addSignal(CnxStructPort port, BigInteger value)
    {
        // The copy keeps width, low index, type and default, so the signal is declared with the
        // port's own range.
        CnxStructPort signal = new CnxStructPort(port);
        // The index is the count before adding, so names run sub_wire0, sub_wire1 and on in
        // creation order; generateOutput may renumber them.
        signal.setPortName("sub_wire" + m_signals.size());
        m_signals.addElement(signal);
        if (value != null)
        {
            StringBuffer bits = new StringBuffer();
            // Writes one bit per position of the range, highest first, taken from value bit 0
            // upward. Width 8 with low 2 spans 7..2, which is six bits, from value bits 5 down to
            // 0. A scalar (width 0) gets a single bit.
            for (int i = signal.getHigh() - signal.getLow(); i >= 0; i--)
                bits.append(value.testBit(i) ? '1' : '0');
            // The key is the signal object itself, because CnxStructPort keeps Object's equals and
            // hashCode, so the later rename does not lose the entry.
            m_drivers.put(signal, bits.toString());
        }
        return signal;
    }

    /**
     * Appends the top level to the file. Signals are renamed clear of the top ports' names, with a
     * warning unless suppressed. For AHDL the include declaration is written beside the file. The
     * wizard name and the custom wrapper flag are not used by this writer.
     */
    public void generateOutput(String szFile, String szHdl, String szWizardName,
                               boolean bSuppressWarnings, boolean bCustomWrapper) throws Exception
    {
        // Deduplicated once, then used both for the rename check and by the writer, so both see
        // the same port list.
        Vector<CnxStructPort> ports = getUniqueTopPorts();
        int n = 0;
        // Renumbers every signal from sub_wire0 in creation order, skipping any name a top port
        // already has, compared without case. The counter never goes back, so names stay unique:
        // with a top port SUB_WIRE1 and three signals, the names become sub_wire0, sub_wire2 and
        // sub_wire3.
        for (CnxStructPort signal : m_signals)
        {
            String szName = "sub_wire" + n++;
            while (findPort(ports, szName))
            {
                if (!bSuppressWarnings)
                    System.out.println("Warning: top-level port " + szName + " has a signal's name, the signals are renamed");
                szName = "sub_wire" + n++;
            }
            // The name is set on the shared object, so any module connection holding this signal
            // object prints the new name.
            signal.setPortName(szName);
        }

        StringBuffer sb = new StringBuffer(getHeader(szHdl));
        // Any language other than Verilog or AHDL, in any case, is written as VHDL; the writers
        // themselves pass fixed spellings down to the formatters.
        if (szHdl.equalsIgnoreCase("Verilog"))
            writeVerilog(sb, ports, false);
        else if (szHdl.equalsIgnoreCase("AHDL"))
            writeAhdl(sb, ports);
        else
            writeVhdl(sb, ports);
        // Appends to whatever szFile already holds rather than replacing it.
        write(szFile, sb.toString(), true);

        // The include file sits beside the output with its extension swapped for .inc, is
        // overwritten, and holds the top level's FUNCTION prototype with the top constants as its
        // WITH names.
        if (szHdl.equalsIgnoreCase("AHDL"))
            write(szFile.replaceFirst("\\.[^.]*$", "") + ".inc",
                  getHeader(szHdl) + getFunction(m_szTop, ports, m_constants), false);
    }

    /**
     * Writes the VHDL component declaration of the top level to the .cmp file beside the given
     * top-level file.
     */
    public void generateComponentDeclaration(String szFile) throws Exception
    {
        // Overwrites the .cmp file. getVhdlPorts starts with a line break, so the PORT clause
        // falls on its own line after COMPONENT and the name.
        write(szFile.replaceFirst("\\.[^.]*$", "") + ".cmp", getHeader("VHDL") + "COMPONENT " + m_szTop
              + getVhdlPorts(getUniqueTopPorts(), "\t") + "END COMPONENT;" + NL, false);
    }

    /**
     * Writes the top level as a Verilog black box: the module with its ports and no body.
     */
    public void generateBlackBoxOutput(String szFile) throws Exception
    {
        StringBuffer sb = new StringBuffer(getHeader("Verilog"));
        // The black-box flag stops writeVerilog after the port declarations, and the file is
        // replaced, not appended.
        writeVerilog(sb, getUniqueTopPorts(), true);
        write(szFile, sb.toString(), false);
    }

    // -----------------------------------------------------------------------
    // Verilog, VHDL and AHDL
    // -----------------------------------------------------------------------

    private void writeVerilog(StringBuffer sb, Vector<CnxStructPort> ports, boolean bBlackBox) throws Exception
    {
        // items is reused for the port names, the parameter overrides and the connections, and is
        // cleared before each list.
        Vector<String> items = new Vector<String>();
        for (CnxStructPort port : ports)
            items.addElement(port.m_szName);
        sb.append("module " + m_szTop + " (" + join(items, "\t", ",") + ")"
                  + (bBlackBox ? " /* synthesis syn_black_box */" : "") + ";" + NL + NL);
        for (CnxStructPort port : ports)
            sb.append("\t" + (port.m_szType.equals("INPUT") ? "input" : port.m_szType.equals("OUTPUT") ? "output" : "inout")
                      + "\t" + getRange(port, "Verilog") + "\t" + port.m_szName + ";" + NL);

        if (!bBlackBox)
        {
            sb.append(NL);
            for (CnxStructConst constant : m_constants)
                sb.append("\tlocalparam " + constant.m_szName + " = " + getValue(constant, "Verilog") + ";" + NL);
            for (CnxStructPort signal : m_signals)
                sb.append("\twire\t" + getRange(signal, "Verilog") + "\t" + signal.m_szName + ";" + NL);
            // Only signals with recorded bits get an assign, such as assign sub_wire0 = 4'b0101;
            // undriven ones stay bare wires.
            for (CnxStructPort signal : m_signals)
                if (m_drivers.containsKey(signal))
                    sb.append("\tassign " + signal.m_szName + " = " + getBits(signal, "Verilog") + ";" + NL);

            for (CnxModule module : m_modules)
            {
                sb.append(NL + "\t" + module.m_szName);
                // The #( ) override list is written only when the module has parameters. Each
                // connection becomes .port (signal), with ~ in front when it is inverted.
                if (module.m_constants.size() > 0)
                {
                    items.clear();
                    for (CnxStructConst constant : module.m_constants)
                        items.addElement("." + constant.m_szName + " (" + getValue(constant, "Verilog") + ")");
                    sb.append(" #(" + join(items, "\t\t", ",") + NL + "\t)");
                }
                items.clear();
                for (Object[] connection : module.m_connections)
                    items.addElement("." + ((CnxStructPort)connection[0]).m_szName + " ("
                                     + getRef((CnxStructPort)connection[1], (Boolean)connection[2], "Verilog") + ")");
                sb.append(" " + module.m_szName + "_inst (" + join(items, "\t\t", ",") + ");" + NL);
            }
        }
        sb.append(NL + "endmodule" + NL);
    }

    private void writeVhdl(StringBuffer sb, Vector<CnxStructPort> ports) throws Exception
    {
        // ieee is always declared first. Each CnxLibrary entry then adds LIBRARY for its first
        // element and a USE first.element.all for each later element, so ["lpm", "lpm_components"]
        // gives LIBRARY lpm; USE lpm.lpm_components.all;.
        sb.append("LIBRARY ieee;" + NL + "USE ieee.std_logic_1164.all;" + NL + NL);
        for (Vector library : m_library)
        {
            sb.append("LIBRARY " + library.get(0) + ";" + NL);
            for (int i = 1; i < library.size(); i++)
                sb.append("USE " + library.get(0) + "." + library.get(i) + ".all;" + NL);
            sb.append(NL);
        }
        sb.append("ENTITY " + m_szTop + " IS" + getVhdlPorts(ports, "\t") + "END " + m_szTop + ";" + NL + NL);
        sb.append("ARCHITECTURE SYN OF " + m_szTop + " IS" + NL + NL);
        for (CnxStructConst constant : m_constants)
            sb.append("\tCONSTANT " + constant.m_szName + "\t: " + getVhdlType(constant) + " := "
                      + getValue(constant, "VHDL") + ";" + NL);
        // Every signal is declared, driven or not.
        for (CnxStructPort signal : m_signals)
            sb.append("\tSIGNAL " + signal.m_szName + "\t: " + getVhdlType(signal) + ";" + NL);

        Vector<String> items = new Vector<String>();
        for (CnxModule module : m_modules)
        {
            sb.append(NL + "\tCOMPONENT " + module.m_szName);
            items.clear();
            for (CnxStructConst constant : module.m_constants)
                items.addElement(constant.m_szName + "\t: " + getVhdlType(constant));
            // A GENERIC clause appears only for a module with parameters.
            if (items.size() > 0)
                sb.append(NL + "\tGENERIC" + NL + "\t(" + join(items, "\t\t", ";") + NL + "\t);");
            sb.append(getVhdlPorts(module.m_ports, "\t") + "\tEND COMPONENT;" + NL);
        }

        sb.append(NL + "BEGIN" + NL + NL);
        // Driven signals get a concurrent assignment: sub_wire0 <= "0101"; for a vector, or '1'
        // for a scalar.
        for (CnxStructPort signal : m_signals)
            if (m_drivers.containsKey(signal))
                sb.append("\t" + signal.m_szName + " <= " + getBits(signal, "VHDL") + ";" + NL);
        for (CnxModule module : m_modules)
        {
            sb.append(NL + "\t" + module.m_szName + "_inst : " + module.m_szName);
            items.clear();
            for (CnxStructConst constant : module.m_constants)
                items.addElement(constant.m_szName + " => " + getValue(constant, "VHDL"));
            // GENERIC MAP and PORT MAP are each left out when empty. The closing semicolon is
            // always written, so a module with neither becomes just the instance line.
            if (items.size() > 0)
                sb.append(NL + "\tGENERIC MAP" + NL + "\t(" + join(items, "\t\t", ",") + NL + "\t)");
            items.clear();
            for (Object[] connection : module.m_connections)
                items.addElement(((CnxStructPort)connection[0]).m_szName + " => "
                                 + getRef((CnxStructPort)connection[1], (Boolean)connection[2], "VHDL"));
            if (items.size() > 0)
                sb.append(NL + "\tPORT MAP" + NL + "\t(" + join(items, "\t\t", ",") + NL + "\t)");
            sb.append(";" + NL);
        }
        sb.append(NL + "END SYN;" + NL);
    }

    private void writeAhdl(StringBuffer sb, Vector<CnxStructPort> ports) throws Exception
    {
        Vector<String> items = new Vector<String>();
        for (CnxStructConst constant : m_constants)
            items.addElement(constant.m_szName + " = " + getValue(constant, "AHDL"));
        // A PARAMETERS block is written only when the top level has constants.
        if (items.size() > 0)
            sb.append("PARAMETERS" + NL + "(" + join(items, "\t", ",") + NL + ");" + NL + NL);
        // Each module's FUNCTION prototype is written ahead of SUBDESIGN, where the VARIABLE
        // section instantiates it.
        for (CnxModule module : m_modules)
            sb.append(getFunction(module.m_szName, module.m_ports, module.m_constants) + NL);

        sb.append("SUBDESIGN " + m_szTop + NL + "(" + NL);
        for (CnxStructPort port : ports)
            sb.append("\t" + port.m_szName + getRange(port, "AHDL") + "\t: " + port.m_szType + ";" + NL);
        sb.append(")" + NL + "VARIABLE" + NL);
        for (CnxModule module : m_modules)
        {
            items.clear();
            for (CnxStructConst constant : module.m_constants)
                items.addElement(constant.m_szName + " = " + getValue(constant, "AHDL"));
            // Each instance takes its parameter values in a WITH clause; every signal, driven or
            // not, is then declared as a NODE.
            sb.append("\t" + module.m_szName + "_inst\t: " + module.m_szName
                      + (items.size() > 0 ? " WITH (" + join(", ", items) + ")" : "") + ";" + NL);
        }
        for (CnxStructPort signal : m_signals)
            sb.append("\t" + signal.m_szName + getRange(signal, "AHDL") + "\t: NODE;" + NL);

        sb.append("BEGIN" + NL);
        for (CnxStructPort signal : m_signals)
            if (m_drivers.containsKey(signal))
                sb.append("\t" + getRef(signal, false, "AHDL") + " = " + getBits(signal, "AHDL") + ";" + NL);
        for (CnxModule module : m_modules)
            for (Object[] connection : module.m_connections)
            {
                // connection[2] is the Boolean inversion flag that CnxModule.addConnection stores.
                CnxStructPort port = (CnxStructPort)connection[0];
                CnxStructPort to = (CnxStructPort)connection[1];
                // References are to whole groups, so a vector port reads as inst.port[]. An
                // inverted output puts ! on the right-hand module port, leaving the assigned node
                // plain on the left.
                String szPort = module.m_szName + "_inst." + getRef(port, false, "AHDL");
                // inputs of the module are driven from the top, its outputs and bidirs drive it
                if (port.m_szType.equals("INPUT"))
                    sb.append("\t" + szPort + " = " + getRef(to, (Boolean)connection[2], "AHDL") + ";" + NL);
                else
                    sb.append("\t" + getRef(to, false, "AHDL") + " = " + ((Boolean)connection[2] ? "!" : "") + szPort + ";" + NL);
            }
        sb.append("END;" + NL);
    }

    /** The AHDL function prototype of a module: inputs, parameters, outputs and bidirs. */
    private static String getFunction(String szName, Vector<CnxStructPort> ports, Vector<CnxStructConst> constants)
    {
        Vector<String> inputs = new Vector<String>();
        Vector<String> outputs = new Vector<String>();
        Vector<String> names = new Vector<String>();
        for (CnxStructPort port : ports)
            (port.m_szType.equals("INPUT") ? inputs : outputs).addElement(port.m_szName + getRange(port, "AHDL"));
        for (CnxStructConst constant : constants)
            names.addElement(constant.m_szName);
        return "FUNCTION " + szName + " (" + join(", ", inputs) + ")" + NL
               + (names.size() > 0 ? "\tWITH (" + join(", ", names) + ")" + NL : "")
               + "\tRETURNS (" + join(", ", outputs) + ");" + NL;
    }

    /** The VHDL port clause, or no clause when there are no ports. */
    private static String getVhdlPorts(Vector<CnxStructPort> ports, String szIndent)
    {
        Vector<String> items = new Vector<String>();
        for (CnxStructPort port : ports)
            items.addElement(port.m_szName + "\t: " + (port.m_szType.equals("INPUT") ? "IN" : port.m_szType.equals("OUTPUT") ? "OUT" : "INOUT")
                             + " " + getVhdlType(port));
        // With no ports only a line break is returned, so the caller's next text still starts on a
        // new line.
        if (items.size() == 0)
            return NL;
        // Ports a and b indented by a tab give PORT ( a : IN STD_LOGIC; b : OUT STD_LOGIC ); with
        // each port on its own line.
        return NL + szIndent + "PORT" + NL + szIndent + "(" + join(items, szIndent + "\t", ";") + NL + szIndent + ");" + NL;
    }

    private static String getVhdlType(CnxStructPort port)
    {
        // Width 1 already counts as a vector and gives STD_LOGIC_VECTOR (0 DOWNTO 0); only width 0
        // gives STD_LOGIC.
        return port.isVector() ? "STD_LOGIC_VECTOR (" + port.getHigh() + " DOWNTO " + port.getLow() + ")" : "STD_LOGIC";
    }

    private static String getVhdlType(CnxStructConst constant) throws Exception
    {
        HdlVector vector = getVector(constant);
        // A plain NUMERIC constant is typed INTEGER and any other plain constant STRING.
        if (vector == null)
            return constant.m_szType.equals("NUMERIC") ? "INTEGER" : "STRING";
        // When the vector reports the std_logic_vector type, width 12 gives STD_LOGIC_VECTOR (11
        // DOWNTO 0); otherwise the vector's own type name is used as is.
        if (vector.getVHDLType().equals(HdlVector.VHDL_STD_LOGIC_VECTOR))
            return "STD_LOGIC_VECTOR (" + (vector.getWidth() - 1) + " DOWNTO 0)";
        return vector.getVHDLType();
    }

    /** The literal of a constant's value in the language. */
    private static String getValue(CnxStructConst constant, String szHdl) throws Exception
    {
        HdlVector vector = getVector(constant);
        if (vector != null)
            return vector.getVectorValue(szHdl);
        // NUMERIC values are written verbatim and anything else is double-quoted, so the STRING
        // value ON becomes "ON".
        return constant.m_szType.equals("NUMERIC") ? constant.m_szValue : "\"" + constant.m_szValue + "\"";
    }

    /** The vector a constant's value describes, or null for a plain value. */
    private static HdlVector getVector(CnxStructConst constant) throws Exception
    {
        Matcher m = VECTOR.matcher(constant.m_szValue);
        // A value that does not match the whole pattern is treated as plain.
        if (!m.matches())
            return null;
        String szVhdlType = m.group(4).equals("I") ? HdlVector.VHDL_INTEGER
                          : m.group(4).equals("N") ? HdlVector.VHDL_NATURAL : HdlVector.VHDL_STD_LOGIC_VECTOR;
        // The radix becomes its position in HDB plus one (H 1, D 2, B 3). A width too large for an
        // int makes parseInt throw NumberFormatException.
        return new HdlVector(m.group(3), "HDB".indexOf(m.group(1)) + 1, Integer.parseInt(m.group(2)), szVhdlType);
    }

    /** The literal of the constant driving a signal. */
    private String getBits(CnxStructPort signal, String szHdl)
    {
        // Callers check m_drivers first; the string holds one character per bit, highest first.
        String szBits = m_drivers.get(signal);
        if (szHdl.equals("Verilog"))
            return szBits.length() + "'b" + szBits;
        if (szHdl.equals("VHDL"))
            return signal.isVector() ? "\"" + szBits + "\"" : "'" + szBits + "'";
        // In AHDL a vector becomes B"0101" and a scalar becomes VCC for 1 and GND for 0.
        return signal.isVector() ? "B\"" + szBits + "\"" : szBits.equals("1") ? "VCC" : "GND";
    }

    private static String getRange(CnxStructPort port, String szHdl)
    {
        if (!port.isVector())
            return "";
        // Width 8 gives [7:0] in Verilog and [7..0] in AHDL; VHDL uses getVhdlType instead.
        return szHdl.equals("AHDL") ? "[" + port.getHigh() + ".." + port.getLow() + "]"
                                    : "[" + port.getHigh() + ":" + port.getLow() + "]";
    }

    /** A reference to a whole port or signal, inverted if asked. */
    private static String getRef(CnxStructPort port, boolean bInverted, String szHdl)
    {
        // In AHDL a vector is referenced as a whole group with []; the other languages use the
        // bare name.
        String szRef = szHdl.equals("AHDL") && port.isVector() ? port.m_szName + "[]" : port.m_szName;
        if (!bInverted)
            return szRef;
        // The inversion prefix is ~ in Verilog, NOT in VHDL and ! in AHDL.
        return (szHdl.equals("Verilog") ? "~" : szHdl.equals("VHDL") ? "NOT " : "!") + szRef;
    }

    // -----------------------------------------------------------------------
    // helpers
    // -----------------------------------------------------------------------

    /** The top ports, each name once: several module ports may connect to one top port. */
    private Vector<CnxStructPort> getUniqueTopPorts()
    {
        Vector<CnxStructPort> ports = new Vector<CnxStructPort>();
        // Keeps the first port of each name, compared without case: clk, CLK, data gives clk and
        // data, with the first port's width and type.
        for (CnxStructPort port : m_topPorts)
            if (!findPort(ports, port.m_szName))
                ports.addElement(port);
        return ports;
    }

    private static boolean findPort(Vector<CnxStructPort> ports, String szName)
    {
        for (CnxStructPort port : ports)
            if (port.m_szName.equalsIgnoreCase(szName))
                return true;
        return false;
    }

    /** Items each on its own line after the indent, separated by the separator. */
    private static String join(Vector<String> items, String szIndent, String szSeparator)
    {
        // Items a and b with indent \t and separator , give a line break, \ta, then a comma, a
        // line break and \tb; an empty list gives nothing, not even a line break.
        return items.size() == 0 ? "" : NL + szIndent + join(szSeparator + NL + szIndent, items);
    }

    private static String join(String szSeparator, Vector<String> items)
    {
        return Utils.join(szSeparator, items.toArray(new String[items.size()]));
    }

    private String getHeader(String szHdl)
    {
        // Without a product name there is no header. Verilog gets a // comment, and VHDL and AHDL
        // get --.
        return m_szProduct.length() == 0 ? "" : (szHdl.equalsIgnoreCase("Verilog") ? "// " : "-- ") + m_szProduct + NL + NL;
    }

    private static void write(String szFile, String szText, boolean bAppend) throws Exception
    {
        // With bAppend true the text goes after the existing content; with false it replaces the
        // file.
        FileWriter fw = new FileWriter(szFile, bAppend);
        fw.write(szText);
        fw.close();
    }
}
