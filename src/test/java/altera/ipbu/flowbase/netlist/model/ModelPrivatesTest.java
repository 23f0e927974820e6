/*
 * Sets a ViterbiModel's privates through WriteablePropertyInterface. A refused value must throw
 * and leave both the value and the listeners untouched, while an accepted value notifies exactly
 * once. The listener appends every ModelBaseClass it receives, so the list size counts
 * notifications.
 */
package altera.ipbu.flowbase.netlist.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The range and notification rules of a model's privates. */
class ModelPrivatesTest {

    @Test
    void privatesKeepToTheirRangesAndNotifyListeners() throws Exception {
        ViterbiModel model = new ViterbiModel();
        List<ModelBaseClass> updates = new ArrayList<>();
        model.addModelListener(updates::add);

        WriteablePropertyInterface radix = model.m_DecimalOctal;
        // "hex" lies outside the radix private's allowed values.
        assertThrows(OutOfRangeException.class, () -> radix.setValue("hex"));
        // The refusal notified no one.
        assertEquals(0, updates.size());
        radix.setValue("octal");
        assertEquals("octal", model.m_DecimalOctal.getValue());
        assertEquals(1, updates.size());

        WriteablePropertyInterface softbits = model.m_Softbits;
        // "17" is numeric but outside the softbits range, while "four" does not parse at all; each
        // failure has its own exception type.
        assertThrows(OutOfRangeException.class, () -> softbits.setValue("17"));
        assertThrows(IllegalArgumentException.class, () -> softbits.setValue("four"));
        // After both refusals the private still holds "4".
        assertEquals("4", model.m_Softbits.getValue());
    }
}
