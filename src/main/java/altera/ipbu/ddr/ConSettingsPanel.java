/*
 * Builds the controller settings page as four titled groups through Forms, and binds each control
 * to one private of a model by name. The constructor lays everything out, so getPanel returns a
 * filled panel at once. setModelAndWatch must be called afterwards to tie the controls to a
 * model's values. Each control watches the private of its own field name, except the two radio
 * buttons, which share avalon, and dqs_capture, which watches enable_capture_clk.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCRadioButton;

import javax.swing.JPanel;

/**
 * Form for the controller settings: the local interface, the controller's pipelining, the
 * memory's mode register and the read data capture.
 */
public class ConSettingsPanel
{
	/**
	 * Set only by $$$setupUI$$$, which the constructor runs, so it is never null once an instance
	 * exists.
	 */
	private JPanel conSettingsPanel;
	/**
	 * Watches the same private as avalon below; the two buttons differ only in the trigger value
	 * each is given in setModelAndWatch.
	 */
	private MVCRadioButton native_if = new MVCRadioButton("Native interface");
	private MVCRadioButton avalon = new MVCRadioButton("System bus interface");
	private MVCCheckBox pipeline_commands = new MVCCheckBox("Insert pipeline registers on the address and command outputs");
	private MVCCheckBox extra_pipeline_regs = new MVCCheckBox("Insert extra pipeline registers in the datapath");
	private MVCCheckBox addr_command = new MVCCheckBox("Drive address and command outputs on the negative clock edge");
	private MVCCheckBox user_refresh = new MVCCheckBox("User-controlled refresh");
	private MVCCheckBox stratix_dll_control = new MVCCheckBox("Insert logic to control DLL updates");
	/**
	 * The combos are created with no items, and no code in this class adds any.
	 */
	private MVCCombo pipeline_readdata = new MVCCombo();
	private MVCCombo burst_length = new MVCCombo();
	private MVCCombo cas_latency = new MVCCombo();
	private MVCCombo burst_type = new MVCCombo();
	private MVCCombo drive_strength = new MVCCombo();
	private MVCCombo odt_setting = new MVCCombo();
	private MVCCheckBox dll_enable = new MVCCheckBox("Enable the memory's DLL");
	private MVCCheckBox dqs_capture = new MVCCheckBox("Use the DQS pins to capture read data");
	private MVCCheckBox migratable_bytegroups = new MVCCheckBox("Migratable byte groups");
	private MVCCheckBox fed_back_clock = new MVCCheckBox("Fed-back clock for resynchronization");

	/**
	 * Only lays out the controls; no model is bound until setModelAndWatch is called.
	 */
	public ConSettingsPanel()
	{
		$$$setupUI$$$();
	}

	public JPanel getPanel()
	{
		return conSettingsPanel;
	}

	/**
	 * Binds every control to a private of model, passing the model and the private's name to each
	 * control's own setModelAndWatch. native_if gets trigger value "0" and avalon "1" on the
	 * shared private avalon.
	 */
	public void setModelAndWatch(ModelBaseClass model)
	{
		native_if.setModelAndWatch(model, "avalon");
		native_if.setTriggerValue("0");
		avalon.setModelAndWatch(model, "avalon");
		avalon.setTriggerValue("1");
		pipeline_commands.setModelAndWatch(model, "pipeline_commands");
		extra_pipeline_regs.setModelAndWatch(model, "extra_pipeline_regs");
		addr_command.setModelAndWatch(model, "addr_command");
		user_refresh.setModelAndWatch(model, "user_refresh");
		stratix_dll_control.setModelAndWatch(model, "stratix_dll_control");
		pipeline_readdata.setModelAndWatch(model, "pipeline_readdata");
		burst_length.setModelAndWatch(model, "burst_length");
		cas_latency.setModelAndWatch(model, "cas_latency");
		burst_type.setModelAndWatch(model, "burst_type");
		drive_strength.setModelAndWatch(model, "drive_strength");
		odt_setting.setModelAndWatch(model, "odt_setting");
		dll_enable.setModelAndWatch(model, "dll_enable");
		// enable_capture_clk is on for capture without the DQS pins, so the box shows its opposite
		dqs_capture.setInverted(true);
		// The inversion is set before the binding, so it is already in place when the box is tied
		// to the private.
		dqs_capture.setModelAndWatch(model, "enable_capture_clk");
		migratable_bytegroups.setModelAndWatch(model, "migratable_bytegroups");
		fed_back_clock.setModelAndWatch(model, "fed_back_clock");
	}

	/**
	 * Fills the page with four groups in rows 0 to 3. Each group's line count equals the rows then
	 * filled in it: 2, 6, 6 and 3, for rows 0 to 1, 0 to 5, 0 to 5 and 0 to 2.
	 */
	private void $$$setupUI$$$()
	{
		// page(4) makes five rows: the groups take rows 0 to 3 and the growing spacer takes row 4.
		conSettingsPanel = Forms.page(4);
		JPanel panel1 = Forms.group(conSettingsPanel, 0, "Local Interface", 2);
		Forms.line(panel1, 0, native_if);
		Forms.line(panel1, 1, avalon);
		JPanel panel2 = Forms.group(conSettingsPanel, 1, "Controller", 6);
		Forms.line(panel2, 0, pipeline_commands);
		Forms.line(panel2, 1, extra_pipeline_regs);
		Forms.line(panel2, 2, addr_command);
		Forms.line(panel2, 3, user_refresh);
		Forms.line(panel2, 4, stratix_dll_control);
		// A null unit leaves column 2 of this line empty.
		Forms.line(panel2, 5, "Pipeline read data:", pipeline_readdata, null);
		JPanel panel3 = Forms.group(conSettingsPanel, 2, "Memory Mode Register", 6);
		Forms.line(panel3, 0, "Burst length:", burst_length, null);
		Forms.line(panel3, 1, "CAS latency:", cas_latency, null);
		Forms.line(panel3, 2, "Burst type:", burst_type, null);
		Forms.line(panel3, 3, "Drive strength:", drive_strength, null);
		Forms.line(panel3, 4, "On-die termination (ohm):", odt_setting, null);
		Forms.line(panel3, 5, dll_enable);
		JPanel panel4 = Forms.group(conSettingsPanel, 3, "Read Data Capture", 3);
		Forms.line(panel4, 0, dqs_capture);
		Forms.line(panel4, 1, migratable_bytegroups);
		Forms.line(panel4, 2, fed_back_clock);
	}
}
