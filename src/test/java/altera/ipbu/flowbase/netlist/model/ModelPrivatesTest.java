package altera.ipbu.flowbase.netlist.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.netlist.NetlistPort;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The range and notification rules of a model's privates, and the wrapper ports of a model. */
class ModelPrivatesTest {

    @Test
    void privatesKeepToTheirRangesAndNotifyListeners() throws Exception {
        ViterbiModel model = new ViterbiModel();
        List<ModelBaseClass> updates = new ArrayList<>();
        model.addModelListener(updates::add);

        WriteablePropertyInterface radix = model.m_DecimalOctal;
        assertThrows(OutOfRangeException.class, () -> radix.setValue("hex"));
        assertEquals(0, updates.size());
        radix.setValue("octal");
        assertEquals("octal", model.m_DecimalOctal.getValue());
        assertEquals(1, updates.size());

        WriteablePropertyInterface softbits = model.m_Softbits;
        assertThrows(OutOfRangeException.class, () -> softbits.setValue("17"));
        assertThrows(IllegalArgumentException.class, () -> softbits.setValue("four"));
        assertEquals("4", model.m_Softbits.getValue());
    }

    @Test
    void wrapperPortsKeepTheirBitRangeAndTieOffs() {
        WrapperPortHandler ports = new WrapperPortHandler();
        ports.addPort("data", NetlistPort.INPUT, 15, 0, "data_in");
        ports.addWireConnect("reset", 0);
        ports.addWireConnect("enable", 1);
        ports.addBusConnect("mode", 3, 0, 5);
        NetlistPort[] made = ports.getPorts();

        assertEquals(15, made[0].getHighWidth());
        assertEquals(NetlistPort.NODEFVAL, made[0].getDefaultValue());
        assertEquals("data_in", made[0].getConnectPortName());
        assertEquals("gnd", made[1].getConnectPortName());
        assertEquals("vcc", made[2].getConnectPortName());
        assertEquals("5", made[3].getConnectPortName());
    }
}
