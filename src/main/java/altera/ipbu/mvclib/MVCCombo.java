/*
 * Binds a JComboBox to one private: each model update rebuilds the list from the private's range
 * plus its current value and selects that value, and a user choice writes the matching model value
 * back through MVCHelper.write. Items show getDisplayText of each value while m_values keeps the
 * values themselves, so a subclass can change the shown text without changing what is written.
 */
package altera.ipbu.mvclib;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.IPTBView;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo listing the range of a private, showing its value and writing the user's choice.
 */
public class MVCCombo extends JComboBox implements IPTBView {

    protected ModelBaseClass m_model;
    protected String m_szPrivate;
    /** Set while the combo follows the model, so the events of that refresh write nothing back. */
    protected boolean m_booUpdating = false;
    /** The model values of the items, in item order. */
    private Vector m_values = new Vector();

    public void setModelAndWatch(ModelBaseClass model, String name) {
        MVCHelper.watch(this, m_model, model);
        m_model = model;
        m_szPrivate = name;
        modelUpdated(model);
    }

    public void modelUpdated(ModelBaseClass model) {
        NetlistPrivate p = MVCHelper.getPrivate(model, m_szPrivate);
        if (p == null)
            return;
        m_booUpdating = true;
        setEnabled(p.isEnabled());
        Vector values = new Vector();
        if (p.hasRange())
            for (Enumeration e = p.getRange().elements(); e.hasMoreElements();)
                values.add(e.nextElement().toString());
        // The current value is appended when the range lacks it, so it can still be shown; for
        // example, a range of A and B with value C gives the items A, B, C and selects index 2.
        if (!values.contains(p.getValue()))
            values.add(p.getValue());
        // Items are rebuilt only when the value list changed, which keeps the list steady on
        // updates that leave this private's range and value alone.
        if (!values.equals(m_values)) {
            m_values = values;
            removeAllItems();
            for (int i = 0; i < values.size(); i++)
                addItem(getDisplayText((String) values.get(i)));
        }
        setSelectedIndex(values.indexOf(p.getValue()));
        m_booUpdating = false;
    }

    /** The text shown for a model value. */
    protected String getDisplayText(String value) {
        return value;
    }

    protected void fireActionEvent() {
        // The value is looked up by index in m_values rather than taken from the item text; the
        // index check skips the empty state after removeAllItems.
        if (!m_booUpdating && m_model != null && getSelectedIndex() >= 0)
            MVCHelper.write(this, m_model, m_szPrivate, (String) m_values.get(getSelectedIndex()));
        super.fireActionEvent();
    }
}
