/*
 * Accepts a model and a private name and does nothing with them, so calls to it change no state.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

/**
 * A page of an earlier wizard layout: DDRSDRAMFrame builds it and hands it the model, but never
 * shows it, so it holds nothing.
 */
public class TimingSettingsPanel
{
	/**
	 * Both arguments are ignored.
	 */
	public void setModelAndWatch(ModelBaseClass model, String name)
	{
	}
}
