/*
 * Gathers the steps every model-bound control repeats. Each control calls watch when it is bound,
 * getPrivate on each update and write on user input. write in turn calls the control's
 * modelUpdated, so the control ends up showing what the model holds. A failed lookup yields null,
 * which the controls treat as "leave as is".
 */
package altera.ipbu.mvclib;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Binding rules shared by the model-bound controls: a control finds its private by name through
 * the model, follows it on every model update and writes the user's choice back.
 */
public class MVCHelper {

    /** Binds a label and its combo to the same private. */
    public static void setLabelAndControlMVC(MVCLabel label, MVCCombo combo, ModelBaseClass model, String name) {
        label.setModelAndWatch(model, name);
        combo.setModelAndWatch(model, name);
    }

    /** Moves the listener from the old model to the new one and shows the new model at once. */
    static void watch(ModelListener view, ModelBaseClass oldModel, ModelBaseClass model) {
        // This only moves the listener; the bound control calls modelUpdated itself afterwards.
        // The new model must be non-null, because its addModelListener is called directly.
        if (oldModel != null)
            oldModel.removeModelListener(view);
        model.addModelListener(view);
    }

    /** The private, or null while the model, its privates or the name are missing. */
    public static NetlistPrivate getPrivate(ModelBaseClass model, String name) {
        try {
            // Any exception of the lookup, including one caused by a null model, becomes null.
            return model.getPrivate(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** "0", "false" and "" are off; any other value is on. */
    static boolean isOn(String value) {
        // Examples: "FALSE" and null are off, while "00", "no" and "true" are on.
        return !(value == null || value.length() == 0 || value.equals("0") || value.equalsIgnoreCase("false"));
    }

    /**
     * Writes the user's value; a refused value is reported and the control shows the model again,
     * since an unchanged or refused value brings no update.
     */
    static void write(Component c, ModelBaseClass model, String name, String value) {
        NetlistPrivate p = getPrivate(model, name);
        // A private that doesn't take writes is skipped, and the control is not refreshed.
        if (!(p instanceof WriteablePropertyInterface))
            return;
        try {
            ((WriteablePropertyInterface) p).setValue(value);
        } catch (Exception e) {
            // A headless run has no dialog to show, so the message goes to standard error instead.
            if (GraphicsEnvironment.isHeadless())
                System.err.println(e.getMessage());
            else
                JOptionPane.showMessageDialog(c, e.getMessage());
        }
        ((ModelListener) c).modelUpdated(model);
    }
}
