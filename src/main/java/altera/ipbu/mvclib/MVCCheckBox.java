/*
 * Binds a JCheckBox to one private in both directions: model updates set the tick through
 * MVCHelper.isOn, and a user click writes "1" or "0" through MVCHelper.write, which then shows the
 * model again. The inverted flag flips both directions the same way, so reading and writing stay
 * consistent.
 */
package altera.ipbu.mvclib;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.IPTBView;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

/**
 * A check box that is ticked while its private is on (not "0", "false" or empty), or off when
 * inverted; a click writes "1" or "0".
 */
public class MVCCheckBox extends JCheckBox implements IPTBView {

    protected ModelBaseClass m_model;
    protected String m_szPrivate;
    private boolean m_booInverted = false;

    public MVCCheckBox() {
    }

    public MVCCheckBox(String text) {
        super(text);
    }

    /** Takes effect from the next model update; call it ahead of setModelAndWatch. */
    public void setInverted(boolean inverted) {
        m_booInverted = inverted;
    }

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
        setEnabled(p.isEnabled());
        // Example: with inverted set and value "0", false != true gives a ticked box; setSelected
        // fires no action event, so this path writes nothing back.
        setSelected(MVCHelper.isOn(p.getValue()) != m_booInverted);
    }

    protected void fireActionPerformed(ActionEvent e) {
        // The value is written before the listeners run, so they see the new value; with no model
        // bound, a click only toggles the box.
        if (m_model != null)
            MVCHelper.write(this, m_model, m_szPrivate, isSelected() != m_booInverted ? "1" : "0");
        super.fireActionPerformed(e);
    }
}
