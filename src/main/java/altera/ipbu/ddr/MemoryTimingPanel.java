/*
 * Builds a page of the memory's timing parameters and its maximum frequency for each CAS latency,
 * through Forms. Every field watches the model private named "memory_" plus its own field name.
 * The labels give each value's unit: ps for the times, tCK for the two tDQSS bounds, MHz for the
 * frequencies. The constructor lays out, and setModelAndWatch must be called to bind a model.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCTextField;

import javax.swing.JPanel;

/**
 * Form for the memory's data sheet timings that the system timing analysis reads.
 */
public class MemoryTimingPanel
{
	/**
	 * Filled by $$$setupUI$$$ during construction.
	 */
	private JPanel memTimingPanel;
	private MVCTextField tDQSQ = new MVCTextField();
	private MVCTextField tQHS = new MVCTextField();
	private MVCTextField tDQSCK = new MVCTextField();
	private MVCTextField tAC = new MVCTextField();
	private MVCTextField tCK_MAX = new MVCTextField();
	private MVCTextField tDS = new MVCTextField();
	private MVCTextField tDH = new MVCTextField();
	private MVCTextField tdqss_min = new MVCTextField();
	private MVCTextField tdqss_max = new MVCTextField();
	private MVCTextField fmax_at_cl5 = new MVCTextField();
	private MVCTextField fmax_at_cl4 = new MVCTextField();
	private MVCTextField fmax_at_cl3 = new MVCTextField();
	/**
	 * The field for CAS latency 2.5, bound to memory_fmax_at_cl25.
	 */
	private MVCTextField fmax_at_cl25 = new MVCTextField();
	private MVCTextField fmax_at_cl2 = new MVCTextField();

	public MemoryTimingPanel()
	{
		$$$setupUI$$$();
	}

	public JPanel getPanel()
	{
		return memTimingPanel;
	}

	/**
	 * Each private name is "memory_" joined with the field name, for example tDQSQ to memory_tDQSQ
	 * and fmax_at_cl25 to memory_fmax_at_cl25.
	 */
	public void setModelAndWatch(ModelBaseClass model)
	{
		tDQSQ.setModelAndWatch(model, "memory_tDQSQ");
		tQHS.setModelAndWatch(model, "memory_tQHS");
		tDQSCK.setModelAndWatch(model, "memory_tDQSCK");
		tAC.setModelAndWatch(model, "memory_tAC");
		tCK_MAX.setModelAndWatch(model, "memory_tCK_MAX");
		tDS.setModelAndWatch(model, "memory_tDS");
		tDH.setModelAndWatch(model, "memory_tDH");
		tdqss_min.setModelAndWatch(model, "memory_tdqss_min");
		tdqss_max.setModelAndWatch(model, "memory_tdqss_max");
		fmax_at_cl5.setModelAndWatch(model, "memory_fmax_at_cl5");
		fmax_at_cl4.setModelAndWatch(model, "memory_fmax_at_cl4");
		fmax_at_cl3.setModelAndWatch(model, "memory_fmax_at_cl3");
		fmax_at_cl25.setModelAndWatch(model, "memory_fmax_at_cl25");
		fmax_at_cl2.setModelAndWatch(model, "memory_fmax_at_cl2");
	}

	/**
	 * The first group holds 9 lines, rows 0 to 8, and the second 5 lines, rows 0 to 4; page(2)
	 * puts them in rows 0 and 1.
	 */
	private void $$$setupUI$$$()
	{
		memTimingPanel = Forms.page(2);
		JPanel panel1 = Forms.group(memTimingPanel, 0, "Memory Timing Parameters", 9);
		Forms.line(panel1, 0, "DQS to DQ skew (tDQSQ):", tDQSQ, "ps");
		Forms.line(panel1, 1, "DQ hold skew factor (tQHS):", tQHS, "ps");
		Forms.line(panel1, 2, "DQS output access time from CK (tDQSCK):", tDQSCK, "ps");
		Forms.line(panel1, 3, "DQ output access time from CK (tAC):", tAC, "ps");
		Forms.line(panel1, 4, "Maximum clock period (tCK):", tCK_MAX, "ps");
		Forms.line(panel1, 5, "DQ and DM input setup time (tDS):", tDS, "ps");
		Forms.line(panel1, 6, "DQ and DM input hold time (tDH):", tDH, "ps");
		// The two tDQSS bounds are given in clock periods (tCK), not in ps like the lines above.
		Forms.line(panel1, 7, "Write command to first DQS transition, minimum (tDQSS):", tdqss_min, "tCK");
		Forms.line(panel1, 8, "Write command to first DQS transition, maximum (tDQSS):", tdqss_max, "tCK");
		JPanel panel2 = Forms.group(memTimingPanel, 1, "Maximum Frequency", 5);
		// The frequencies run from CAS latency 5 down to 2.
		Forms.line(panel2, 0, "At CAS latency 5:", fmax_at_cl5, "MHz");
		Forms.line(panel2, 1, "At CAS latency 4:", fmax_at_cl4, "MHz");
		Forms.line(panel2, 2, "At CAS latency 3:", fmax_at_cl3, "MHz");
		Forms.line(panel2, 3, "At CAS latency 2.5:", fmax_at_cl25, "MHz");
		Forms.line(panel2, 4, "At CAS latency 2:", fmax_at_cl2, "MHz");
	}
}
