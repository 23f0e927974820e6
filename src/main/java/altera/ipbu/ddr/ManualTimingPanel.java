/*
 * Builds a two-group page, Resynchronization and Capture, through Forms, and binds each control to
 * the model private of its field name. The resynchronization group watches the same six private
 * names as ManualTimingDQSPanel, so two pages bound to one model show the same values there. The
 * constructor does the layout, and setModelAndWatch connects a model afterwards.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCTextField;

import javax.swing.JPanel;

/**
 * Form for choosing by hand, when a clock and not the DQS pins captures the read data, the
 * resynchronization and capture clocks that the system timing analysis otherwise chooses.
 */
public class ManualTimingPanel
{
	/**
	 * Filled by $$$setupUI$$$ in the constructor.
	 */
	private JPanel manTimingPanel;
	private MVCCheckBox override_resynch_script = new MVCCheckBox("Choose the resynchronization clock by hand");
	private MVCCombo resynch_clock_setting = new MVCCombo();
	private MVCCombo resynch_cycle = new MVCCombo();
	private MVCTextField resync_phase = new MVCTextField();
	private MVCTextField fedback_resync_phase = new MVCTextField();
	private MVCCheckBox intermediate_resynch = new MVCCheckBox("Insert intermediate resynchronization registers");
	/**
	 * Watches override_capture_script, separate from capture_setting and capture_phase below.
	 */
	private MVCCheckBox override_capture_script = new MVCCheckBox("Choose the capture clock by hand");
	private MVCCombo capture_setting = new MVCCombo();
	private MVCTextField capture_phase = new MVCTextField();

	public ManualTimingPanel()
	{
		$$$setupUI$$$();
	}

	public JPanel getPanel()
	{
		return manTimingPanel;
	}

	/**
	 * Binds all nine controls, each to the private named like its field.
	 */
	public void setModelAndWatch(ModelBaseClass model)
	{
		override_resynch_script.setModelAndWatch(model, "override_resynch_script");
		resynch_clock_setting.setModelAndWatch(model, "resynch_clock_setting");
		resynch_cycle.setModelAndWatch(model, "resynch_cycle");
		resync_phase.setModelAndWatch(model, "resync_phase");
		fedback_resync_phase.setModelAndWatch(model, "fedback_resync_phase");
		intermediate_resynch.setModelAndWatch(model, "intermediate_resynch");
		override_capture_script.setModelAndWatch(model, "override_capture_script");
		capture_setting.setModelAndWatch(model, "capture_setting");
		capture_phase.setModelAndWatch(model, "capture_phase");
	}

	/**
	 * page(2) holds two groups. Resynchronization has 6 lines, rows 0 to 5, and Capture has 3
	 * lines, rows 0 to 2.
	 */
	private void $$$setupUI$$$()
	{
		manTimingPanel = Forms.page(2);
		JPanel panel1 = Forms.group(manTimingPanel, 0, "Resynchronization", 6);
		Forms.line(panel1, 0, override_resynch_script);
		Forms.line(panel1, 1, "Clock:", resynch_clock_setting, null);
		Forms.line(panel1, 2, "Cycle:", resynch_cycle, null);
		Forms.line(panel1, 3, "Dedicated clock phase:", resync_phase, "degrees");
		Forms.line(panel1, 4, "Fed-back clock phase:", fedback_resync_phase, "degrees");
		Forms.line(panel1, 5, intermediate_resynch);
		JPanel panel2 = Forms.group(manTimingPanel, 1, "Capture", 3);
		Forms.line(panel2, 0, override_capture_script);
		Forms.line(panel2, 1, "Clock:", capture_setting, null);
		// The phase is entered in degrees, shown in the unit column.
		Forms.line(panel2, 2, "Dedicated clock phase:", capture_phase, "degrees");
	}
}
