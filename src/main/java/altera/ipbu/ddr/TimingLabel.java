/*
 * Shows a number of cycles as a time, derived from two model privates, and colours it red when it
 * misses a third.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCLabel;
import altera.ipbu.mvclib.MVCHelper;

import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.UIManager;

/**
 * The actual time of a number of clock cycles: the cycles private times the period of
 * clock_speed (MHz), in ns, or in us after setNano(false). It turns red when it misses its
 * target private: below it, or above it after setMax(true).
 */
public class TimingLabel extends MVCLabel {

    /**
     * Name of the target private; while null, no check is made and the text keeps the normal
     * colour.
     */
    private String m_szTarget;
    private boolean m_booMax = false;
    private boolean m_booNano = true;

    /**
     * Each setter redraws at once through refresh, so the label shows the new setting without
     * waiting for a model update.
     */
    public void setTargetProperty(String name) {
        m_szTarget = name;
        refresh();
    }

    public void setMax(boolean max) {
        m_booMax = max;
        refresh();
    }

    public void setNano(boolean nano) {
        m_booNano = nano;
        refresh();
    }

    /**
     * Before a model is bound, m_model is null and nothing is redrawn.
     */
    private void refresh() {
        if (m_model != null)
            modelUpdated(m_model);
    }

    /**
     * Reads the private named by the inherited m_szPrivate and clock_speed. If either is missing,
     * it returns and leaves the label unchanged. A value that is not a number makes parseDouble
     * throw.
     */
    public void modelUpdated(ModelBaseClass model) {
        NetlistPrivate cycles = MVCHelper.getPrivate(model, m_szPrivate);
        NetlistPrivate clock = MVCHelper.getPrivate(model, "clock_speed");
        if (cycles == null || clock == null)
            return;
        setEnabled(cycles.isEnabled());
        // Cycles divided by MHz gives microseconds. For example, 3 cycles at 200 MHz is 0.015 us,
        // or 15 ns after the step below. A clock_speed of 0 gives infinity, not an exception.
        double time = Double.parseDouble(cycles.getValue()) / Double.parseDouble(clock.getValue());
        if (m_booNano)
            time *= 1000;
        // "0.##" keeps at most two decimals and drops trailing zeros, so 15.0 shows as "15ns" and
        // 7.5 as "7.5ns".
        setText(new DecimalFormat("0.##").format(time) + (m_booNano ? "ns" : "us"));
        NetlistPrivate target = m_szTarget == null ? null : MVCHelper.getPrivate(model, m_szTarget);
        boolean met = true;
        if (target != null) {
            double goal = Double.parseDouble(target.getValue());
            // the model counts a target within 0.1 as met
            met = m_booMax ? time <= goal : time > goal - 0.1;
        }
        setForeground(met ? UIManager.getColor("Label.foreground") : Color.RED);
    }
}
