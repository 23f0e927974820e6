/*
 * A one-group strip holding the preset combo and the clock-speed field. The constructor lays them
 * out, and setModel binds each to the model key named like its field.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCTextField;

import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The strip above the wizard's pages: the memory preset and the clock speed.
 */
public class ClockSpeedPanel extends JPanel
{
	private MVCCombo memory_device = new MVCCombo();
	private MVCTextField clock_speed = new MVCTextField();

	public ClockSpeedPanel()
	{
		// One cell holds the group, with 5-pixel insets on the top, left and right and none at the
		// bottom.
		setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 0, 5), -1, -1));
		JPanel panel1 = Forms.group(this, 0, "Memory and Clock", 2);
		Forms.line(panel1, 0, "Memory preset:", memory_device, null);
		Forms.line(panel1, 1, "Clock speed:", clock_speed, "MHz");
	}

	public void setModel(ModelBaseClass model)
	{
		memory_device.setModelAndWatch(model, "memory_device");
		clock_speed.setModelAndWatch(model, "clock_speed");
	}
}
