/*
 * Binds a JButton to one private for display only: setModelAndWatch moves its model listener and
 * shows the model, and each later update copies the value into the text and the private's state
 * into the enabled state. No click writes to the model.
 */
package altera.ipbu.mvclib;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.IPTBView;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import javax.swing.JButton;

/**
 * A button showing the value of a private as its text and following its enabled state; its
 * action is the caller's.
 */
public class MVCButton extends JButton implements IPTBView {

    protected ModelBaseClass m_model;
    protected String m_szPrivate;

    public void setModelAndWatch(ModelBaseClass model, String name) {
        MVCHelper.watch(this, m_model, model);
        m_model = model;
        m_szPrivate = name;
        modelUpdated(model);
    }

    public void modelUpdated(ModelBaseClass model) {
        NetlistPrivate p = MVCHelper.getPrivate(model, m_szPrivate);
        // A private that can't be found leaves the text and enabled state as they were.
        if (p == null)
            return;
        setText(p.getValue());
        setEnabled(p.isEnabled());
    }
}
