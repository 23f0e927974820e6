/*
 * Builds the basic-mode page through Forms: a Memory group of three combos and a Board group of
 * four text fields. Each control is bound to the model private of its field name. The constructor
 * lays everything out, and setModelAndWatch connects a model afterwards.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCTextField;

import javax.swing.JPanel;

/**
 * Form of the basic mode: the memory's width, chip selects and clock pairs, and the board's
 * delays, which the model locks for a board preset.
 */
public class SOPCPanel
{
	/**
	 * Filled by $$$setupUI$$$ in the constructor.
	 */
	private JPanel sopcPanel;
	/**
	 * The three combos are created with no items, and no code here adds any.
	 */
	private MVCCombo width = new MVCCombo();
	private MVCCombo chipselects = new MVCCombo();
	private MVCCombo clock_pairs = new MVCCombo();
	private MVCTextField board_tpd_clock_trace_nom = new MVCTextField();
	private MVCTextField board_tpd_dqs_trace_total_nom = new MVCTextField();
	private MVCTextField board_pcb_delay_var_percent = new MVCTextField();
	private MVCTextField board_tskew_data_group = new MVCTextField();

	public SOPCPanel()
	{
		$$$setupUI$$$();
	}

	public JPanel getPanel()
	{
		return sopcPanel;
	}

	/**
	 * Binds each of the seven controls to the private named like its field.
	 */
	public void setModelAndWatch(ModelBaseClass model)
	{
		width.setModelAndWatch(model, "width");
		chipselects.setModelAndWatch(model, "chipselects");
		clock_pairs.setModelAndWatch(model, "clock_pairs");
		board_tpd_clock_trace_nom.setModelAndWatch(model, "board_tpd_clock_trace_nom");
		board_tpd_dqs_trace_total_nom.setModelAndWatch(model, "board_tpd_dqs_trace_total_nom");
		board_pcb_delay_var_percent.setModelAndWatch(model, "board_pcb_delay_var_percent");
		board_tskew_data_group.setModelAndWatch(model, "board_tskew_data_group");
	}

	/**
	 * page(2) holds the Memory group in row 0 with 3 lines and the Board group in row 1 with 4
	 * lines.
	 */
	private void $$$setupUI$$$()
	{
		sopcPanel = Forms.page(2);
		JPanel panel1 = Forms.group(sopcPanel, 0, "Memory", 3);
		Forms.line(panel1, 0, "Data bus width:", width, null);
		Forms.line(panel1, 1, "Number of chip selects:", chipselects, null);
		Forms.line(panel1, 2, "Number of clock pairs from FPGA to memory:", clock_pairs, null);
		JPanel panel2 = Forms.group(sopcPanel, 1, "Board", 4);
		Forms.line(panel2, 0, "Clock trace delay from FPGA to memory:", board_tpd_clock_trace_nom, "ps");
		Forms.line(panel2, 1, "Total DQS trace delay:", board_tpd_dqs_trace_total_nom, "ps");
		// The only value given in percent; the other board values are in ps.
		Forms.line(panel2, 2, "Delay variation between the traces:", board_pcb_delay_var_percent, "%");
		Forms.line(panel2, 3, "Skew within a byte group:", board_tskew_data_group, "ps");
	}
}
