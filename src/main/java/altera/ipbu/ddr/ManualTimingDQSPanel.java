/*
 * Builds a two-group page, Resynchronization and Postamble, through Forms, and binds each control
 * to the model private of its own field name. For each clock, a check box, a clock combo, a cycle
 * combo and phase fields in degrees each watch a separate private. The constructor does the
 * layout, and setModelAndWatch must follow to connect a model. Its six resynchronization controls
 * watch the same private names as ManualTimingPanel's.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCTextField;

import javax.swing.JPanel;

/**
 * Form for choosing by hand, when the DQS pins capture the read data, the resynchronization and
 * postamble clocks that the system timing analysis otherwise chooses.
 */
public class ManualTimingDQSPanel
{
	/**
	 * Filled by $$$setupUI$$$ in the constructor; getPanel returns it.
	 */
	private JPanel manTimingPanel;
	/**
	 * Watches override_resynch_script; no code here enables or disables the clock controls below
	 * it.
	 */
	private MVCCheckBox override_resynch_script = new MVCCheckBox("Choose the resynchronization clock by hand");
	private MVCCombo resynch_clock_setting = new MVCCombo();
	private MVCCombo resynch_cycle = new MVCCombo();
	/**
	 * Text fields shown with a "degrees" unit.
	 */
	private MVCTextField resync_phase = new MVCTextField();
	private MVCTextField fedback_resync_phase = new MVCTextField();
	private MVCCheckBox intermediate_resynch = new MVCCheckBox("Insert intermediate resynchronization registers");
	private MVCCheckBox override_postamble_script = new MVCCheckBox("Choose the postamble clock by hand");
	private MVCCombo postamble_clock_setting = new MVCCombo();
	private MVCCombo postamble_cycle = new MVCCombo();
	private MVCTextField postamble_phase = new MVCTextField();
	private MVCCheckBox inter_postamble = new MVCCheckBox("Insert intermediate postamble registers");
	private MVCCheckBox enable_postamble_logic = new MVCCheckBox("Enable the postamble logic");
	/**
	 * Created with no items, like the other combos, and no code here adds any.
	 */
	private MVCCombo postamble_buffers = new MVCCombo();

	public ManualTimingDQSPanel()
	{
		$$$setupUI$$$();
	}

	public JPanel getPanel()
	{
		return manTimingPanel;
	}

	/**
	 * Binds each control to the private named like its field; the names are passed as literal
	 * strings.
	 */
	public void setModelAndWatch(ModelBaseClass model)
	{
		override_resynch_script.setModelAndWatch(model, "override_resynch_script");
		resynch_clock_setting.setModelAndWatch(model, "resynch_clock_setting");
		resynch_cycle.setModelAndWatch(model, "resynch_cycle");
		resync_phase.setModelAndWatch(model, "resync_phase");
		fedback_resync_phase.setModelAndWatch(model, "fedback_resync_phase");
		intermediate_resynch.setModelAndWatch(model, "intermediate_resynch");
		override_postamble_script.setModelAndWatch(model, "override_postamble_script");
		postamble_clock_setting.setModelAndWatch(model, "postamble_clock_setting");
		postamble_cycle.setModelAndWatch(model, "postamble_cycle");
		postamble_phase.setModelAndWatch(model, "postamble_phase");
		inter_postamble.setModelAndWatch(model, "inter_postamble");
		enable_postamble_logic.setModelAndWatch(model, "enable_postamble_logic");
		postamble_buffers.setModelAndWatch(model, "postamble_buffers");
	}

	/**
	 * page(2) gives rows 0 and 1 to the groups and row 2 to the spacer. Resynchronization has 6
	 * lines, rows 0 to 5. Postamble has 7 lines, rows 0 to 6.
	 */
	private void $$$setupUI$$$()
	{
		manTimingPanel = Forms.page(2);
		JPanel panel1 = Forms.group(manTimingPanel, 0, "Resynchronization", 6);
		Forms.line(panel1, 0, override_resynch_script);
		Forms.line(panel1, 1, "Clock:", resynch_clock_setting, null);
		Forms.line(panel1, 2, "Cycle:", resynch_cycle, null);
		// The unit string goes into column 2 beside the 100-pixel text field.
		Forms.line(panel1, 3, "Dedicated clock phase:", resync_phase, "degrees");
		Forms.line(panel1, 4, "Fed-back clock phase:", fedback_resync_phase, "degrees");
		Forms.line(panel1, 5, intermediate_resynch);
		JPanel panel2 = Forms.group(manTimingPanel, 1, "Postamble", 7);
		Forms.line(panel2, 0, override_postamble_script);
		Forms.line(panel2, 1, "Clock:", postamble_clock_setting, null);
		Forms.line(panel2, 2, "Cycle:", postamble_cycle, null);
		Forms.line(panel2, 3, "Dedicated clock phase:", postamble_phase, "degrees");
		Forms.line(panel2, 4, inter_postamble);
		Forms.line(panel2, 5, enable_postamble_logic);
		// The last Postamble line, row 6, is why that group is created with 7 lines.
		Forms.line(panel2, 6, "Undelayed DQS output buffers:", postamble_buffers, null);
	}
}
