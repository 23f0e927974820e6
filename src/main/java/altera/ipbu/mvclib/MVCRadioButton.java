/*
 * Binds a JRadioButton to one private through a trigger value: each model update selects the
 * button exactly when the value equals the trigger, and a click writes the trigger through
 * MVCHelper.write. Several buttons on one private each hold their own trigger and each refresh on
 * every model update they receive.
 */
package altera.ipbu.mvclib;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.IPTBView;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JRadioButton;

/**
 * A radio button that is selected while its private holds the trigger value; a click writes the
 * trigger value. Buttons on one private are told apart by their trigger values, so the model and
 * not a ButtonGroup deselects the others.
 */
public class MVCRadioButton extends JRadioButton implements IPTBView {

    protected ModelBaseClass m_model;
    protected String m_szPrivate;
    private String m_szTrigger;

    public MVCRadioButton() {
    }

    public MVCRadioButton(String text) {
        super(text);
    }

    /** May come after setModelAndWatch, so it shows the model again. */
    public void setTriggerValue(String value) {
        m_szTrigger = value;
        if (m_model != null)
            modelUpdated(m_model);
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
        // A null trigger never equals the value, so such a button is never selected.
        boolean selected = p.getValue().equals(m_szTrigger);
        // a group keeps its selected button when told to deselect it
        ButtonGroup group = ((DefaultButtonModel) getModel()).getGroup();
        // Example: the value is "B" and this button, with trigger "A", is selected in a group; the
        // group is cleared first, so the setSelected(false) that follows takes effect.
        if (!selected && isSelected() && group != null)
            group.clearSelection();
        setSelected(selected);
    }

    protected void fireActionPerformed(ActionEvent e) {
        // Without a trigger or a bound model, a click writes nothing; otherwise the model is
        // written before the caller's listeners run.
        if (m_model != null && m_szTrigger != null)
            MVCHelper.write(this, m_model, m_szPrivate, m_szTrigger);
        super.fireActionPerformed(e);
    }
}
