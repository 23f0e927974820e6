/*
 * Adds a stricter enabled rule on top of the library radio button's binding to the same private.
 */
package altera.ipbu.mvclib;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

/**
 * A radio button on a private that a check box switches on and off: it is enabled only while the
 * private is enabled and on (not "0").
 */
public class CheckEnabledButton extends MVCRadioButton {

    /**
     * Runs the parent first, so selection and enabled state are set, then overrides the enabled
     * state; for example, an enabled private holding "0" leaves the button disabled.
     */
    public void modelUpdated(ModelBaseClass model) {
        super.modelUpdated(model);
        NetlistPrivate p = MVCHelper.getPrivate(model, m_szPrivate);
        if (p != null)
            setEnabled(p.isEnabled() && MVCHelper.isOn(p.getValue()));
    }
}
