/*
 * Extends the library label, which only follows the enabled state, by also copying the private's
 * value into the text on every model update.
 */
package altera.ipbu.mvcgui;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvclib.MVCHelper;

/**
 * A label that shows the value of its private and follows its enabled state.
 */
public class MVCLabel extends altera.ipbu.mvclib.MVCLabel {

    public void modelUpdated(ModelBaseClass model) {
        super.modelUpdated(model);
        // When the private can't be found, the label keeps its last text.
        NetlistPrivate p = MVCHelper.getPrivate(model, m_szPrivate);
        if (p != null)
            setText(p.getValue());
    }
}
