/*
 * Checks the HdlVector literal rules and the NetlistPort width rules through their constructors
 * and getters alone, with no generation run. Each case pairs a value, a radix and a width with the
 * exact text expected for Verilog or VHDL. An extra type argument such as "natural" or "INTEGER"
 * switches the VHDL form from a bit string to a based or plain number.
 */
package altera.ipbu.flowbase.netlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import org.junit.jupiter.api.Test;

/** The literal and width rules the HDL writers rest on, as the classes' comments state them. */
class NetlistValuesTest {

    @Test
    void hexVectorsArePaddedOrTruncatedToTheWidth() throws Exception {
        // Width 10 needs three hex digits, so "F" is padded on the left to "00F", giving 10'h00F
        // in Verilog and X"00F" in VHDL.
        HdlVector padded = new HdlVector("F", HdlVector.HEX, 10);
        assertEquals("10'h00F", padded.getVectorValue("Verilog"));
        assertEquals("X\"00F\"", padded.getVectorValue("VHDL"));
        assertEquals("16#00F#", new HdlVector("F", HdlVector.HEX, 10, "natural").getVectorValue("VHDL"));
        // Truncation keeps the low-order end: "ABCD" at width 10 keeps only three digits, "BCD".
        assertEquals("BCD", new HdlVector("ABCD", HdlVector.HEX, 10).getValue());
    }

    @Test
    void decimalAndBinaryVectorsBecomeBitLiterals() throws Exception {
        // Decimal values become binary digits padded to the width: 5 at width 4 is 0101.
        assertEquals("4'b0101", new HdlVector("5", HdlVector.DECIMAL, 4).getVectorValue("Verilog"));
        assertEquals("B\"0101\"", new HdlVector("5", HdlVector.DECIMAL, 4).getVectorValue("VHDL"));
        // With type INTEGER, VHDL keeps the decimal text as it is.
        assertEquals("5", new HdlVector("5", HdlVector.DECIMAL, 4, "INTEGER").getVectorValue("VHDL"));
        // A negative decimal fills the width in two's complement, so -1 at width 32 is thirty-two
        // ones.
        assertEquals("32'b" + "1".repeat(32), new HdlVector("-1", HdlVector.DECIMAL, 32).getVectorValue("Verilog"));
        // Binary input longer than the width keeps its low 4 bits: 101101 becomes 1101.
        assertEquals("1101", new HdlVector("101101", HdlVector.BINARY, 4).getValue());
        // Binary "11" is padded to 0011 and, with an INTEGER type, is written in VHDL base-2
        // notation.
        assertEquals("2#0011#", new HdlVector("11", HdlVector.BINARY, 4, "INTEGER").getVectorValue("VHDL"));
    }

    @Test
    void badVectorsAreRefused() {
        assertThrows(NumberFormatException.class, () -> new HdlVector("x1", HdlVector.DECIMAL, 8));
        // A width of 1025 is past what a vector accepts.
        assertThrows(NetlistInvalidWidthException.class, () -> new HdlVector("1", HdlVector.BINARY, 1025));
        assertThrows(NullPointerException.class, () -> new HdlVector("", HdlVector.HEX, 8));
    }

    @Test
    void portWidthsCountFromBitZero() throws Exception {
        NetlistPort bus = new NetlistPort("data", NetlistPort.INPUT, 8);
        // Width 8 spans bits 7 down to 0.
        assertEquals(7, bus.getHighWidth());
        assertEquals(0, bus.getLowWidth());
        assertEquals(0, new NetlistPort("bit", NetlistPort.OUTPUT, 1).getHighWidth());
        // Widths 1 and 0 both report a high bit of 0.
        assertEquals(0, new NetlistPort("none", NetlistPort.OUTPUT, 0).getHighWidth());
        // Through the long constructor, 15 and 4 come back as the high and low bounds. The null
        // default becomes NODEFVAL, and the null connect name falls back to the port's own name.
        NetlistPort slice = new NetlistPort("addr", NetlistPort.INPUT, 15, 4, 5, false, null, null);
        assertEquals(15, slice.getHighWidth());
        assertEquals(4, slice.getLowWidth());
        assertEquals(NetlistPort.NODEFVAL, slice.getDefaultValue());
        assertEquals("addr", slice.getConnectPortName());
    }

    @Test
    void badPortsAreRefused() {
        // 4 is not one of the port-type constants.
        assertThrows(NetlistInvalidTypeException.class, () -> new NetlistPort("p", 4, 1));
        // 2049 is past the width a port accepts.
        assertThrows(NetlistInvalidWidthException.class, () -> new NetlistPort("p", NetlistPort.INPUT, 2049, 0, 0, false, "p", ""));
        assertThrows(NullPointerException.class, () -> new NetlistPort("", NetlistPort.INPUT, 1));
    }
}
