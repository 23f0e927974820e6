/*
 * Builds a three-group form for board trace delays, pin loads and the fed-back clock. The
 * constructor lays out controls that already exist as fields. setModelAndWatch then ties each
 * control to the model key spelled like its field name, and getPanel hands the built page to a
 * parent container.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCTextField;

import javax.swing.JPanel;

/**
 * Form for the board: its trace delays, the loads on the FPGA's pins and the fed-back clock.
 */
public class BoardTimingPanel
{
	/**
	 * Set by $$$setupUI$$$ in the constructor, so getPanel returns the same page every time.
	 */
	private JPanel boardTimingPanel;
	private MVCTextField board_tpd_clock_trace_nom = new MVCTextField();
	private MVCTextField board_tpd_dqs_trace_total_nom = new MVCTextField();
	private MVCTextField board_pcb_delay_var_percent = new MVCTextField();
	private MVCTextField board_tskew_data_group = new MVCTextField();
	private MVCCheckBox use_project_timing_estimates = new MVCCheckBox("Use the project's timing estimates");
	private MVCCheckBox manual_pin_control = new MVCCheckBox("Manual pin load control");
	private MVCTextField pf_pin_load_on_dq = new MVCTextField();
	private MVCTextField pf_pin_load_on_cmd = new MVCTextField();
	private MVCTextField pf_pin_load_on_clk = new MVCTextField();
	private MVCTextField clock_fed_back_input = new MVCTextField();
	private MVCTextField fed_back_clock_delay = new MVCTextField();

	public BoardTimingPanel()
	{
		// The field initialisers run before this body, so the layout places controls that are
		// already created.
		$$$setupUI$$$();
	}

	public JPanel getPanel()
	{
		return boardTimingPanel;
	}

	public void setModelAndWatch(ModelBaseClass model)
	{
		// Each key string matches the field's name. Renaming a model property means changing the
		// string here, not the field.
		board_tpd_clock_trace_nom.setModelAndWatch(model, "board_tpd_clock_trace_nom");
		board_tpd_dqs_trace_total_nom.setModelAndWatch(model, "board_tpd_dqs_trace_total_nom");
		board_pcb_delay_var_percent.setModelAndWatch(model, "board_pcb_delay_var_percent");
		board_tskew_data_group.setModelAndWatch(model, "board_tskew_data_group");
		use_project_timing_estimates.setModelAndWatch(model, "use_project_timing_estimates");
		manual_pin_control.setModelAndWatch(model, "manual_pin_control");
		pf_pin_load_on_dq.setModelAndWatch(model, "pf_pin_load_on_dq");
		pf_pin_load_on_cmd.setModelAndWatch(model, "pf_pin_load_on_cmd");
		pf_pin_load_on_clk.setModelAndWatch(model, "pf_pin_load_on_clk");
		clock_fed_back_input.setModelAndWatch(model, "clock_fed_back_input");
		fed_back_clock_delay.setModelAndWatch(model, "fed_back_clock_delay");
	}

	private void $$$setupUI$$$()
	{
		// The page is made for three groups, added below at indexes 0, 1 and 2. Each group's last
		// argument equals the number of rows it then receives: 5, 4 and 2.
		boardTimingPanel = Forms.page(3);
		JPanel panel1 = Forms.group(boardTimingPanel, 0, "Board Trace Delays", 5);
		// Each line takes a row index, a label, the control and a unit label.
		Forms.line(panel1, 0, "Clock trace delay from FPGA to memory:", board_tpd_clock_trace_nom, "ps");
		Forms.line(panel1, 1, "Total DQS trace delay:", board_tpd_dqs_trace_total_nom, "ps");
		Forms.line(panel1, 2, "Delay variation between the traces:", board_pcb_delay_var_percent, "%");
		Forms.line(panel1, 3, "Skew within a byte group:", board_tskew_data_group, "ps");
		// Check boxes use the two-argument form and show the text given in their constructors.
		Forms.line(panel1, 4, use_project_timing_estimates);
		JPanel panel2 = Forms.group(boardTimingPanel, 1, "Pin Loads", 4);
		Forms.line(panel2, 0, manual_pin_control);
		Forms.line(panel2, 1, "Load on DQ and DQS pins:", pf_pin_load_on_dq, "pF");
		Forms.line(panel2, 2, "Load on address and command pins:", pf_pin_load_on_cmd, "pF");
		Forms.line(panel2, 3, "Load on clock pins:", pf_pin_load_on_clk, "pF");
		JPanel panel3 = Forms.group(boardTimingPanel, 2, "Fed-back Clock", 2);
		// The pin name has no unit, so null stands in the unit position.
		Forms.line(panel3, 0, "Fed-back clock input pin:", clock_fed_back_input, null);
		Forms.line(panel3, 1, "Fed-back clock trace delay:", fed_back_clock_delay, "ps");
	}
}
