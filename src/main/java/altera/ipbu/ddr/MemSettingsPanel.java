/*
 * Builds a Swing form of DDR memory settings and binds each of its controls to one named parameter
 * of a model. The constructor creates and lays out every control, so the fields are set before
 * setModelAndWatch can bind them. getPanel hands the finished root panel to the caller for
 * embedding. The form has two titled groups stacked vertically: "Memory Interface", with a nested
 * "Memory Clock Generation" group, and "Memory Properties". The two radio buttons both watch the
 * same reg_dimm parameter and are told apart only by their trigger values.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCLabel;
import altera.ipbu.mvcgui.MVCRadioButton;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MemSettingsPanel
{
	/**
	 * Root of the form, built in $$$setupUI$$$ and returned by getPanel; everything else is nested
	 * inside it.
	 */
	private JPanel memSettingsPanel;
	private MVCCombo bus_width;
	private MVCCombo chip_selects_per_dimm;
	private MVCCombo clock_pairs;
	private MVCCombo chip_selects;
	/**
	 * Read-only display of the model's mem_size value, placed beside a fixed "MB" label.
	 */
	private MVCLabel mem_size;
	/**
	 * Paired with registered: both bind to reg_dimm, this one with trigger value "0".
	 */
	private MVCRadioButton unbuffered;
	private MVCRadioButton registered;
	private MVCCombo precharge;
	private MVCCombo dq_per_dqs;
	private MVCCombo bank_bits;
	private MVCCombo col_bits;
	private MVCCombo row_bits;
	/**
	 * Read-only display of the model's LOCAL_WIDTH parameter, shown after the "Local width ="
	 * label.
	 */
	private MVCLabel local_width;
	private MVCCheckBox use_dm_pins;
	/**
	 * Bound to ddio_memory_clocks and shown as "Use dedicated PLL outputs" in the clock generation
	 * group.
	 */
	private MVCCheckBox ddio_dedicated;

	/**
	 * Constructor.
	 */
	public MemSettingsPanel()
	{
		// Runs during construction because setModelAndWatch dereferences every control field; none
		// of them exists before this call.
		$$$setupUI$$$();
	}

	/**
	 * @return The Swing panel that this class constructed.
	 */
	public JPanel getPanel()
	{
		return memSettingsPanel;
	}

	/**
	 * Connect the GUI components to their parameters in the given model.
	 *
	 * @param model Model to connect to.
	 */
	public void setModelAndWatch(ModelBaseClass model)
	{
		// Each string must match a parameter name in the model exactly, including case
		// (LOCAL_WIDTH is upper case). Several of these names, such as bankbits, rowbits and
		// pch_bit, are the same keys MemoryDevice and MemoryDeviceReader use, and the labels call
		// pch_bit the precharge address bit.
		use_dm_pins.setModelAndWatch(model, "include_x4_dm_pins");
		bus_width.setModelAndWatch(model, "width");
		chip_selects.setModelAndWatch(model, "chipselects");
		local_width.setModelAndWatch(model, "LOCAL_WIDTH");
		clock_pairs.setModelAndWatch(model, "clock_pairs");
		chip_selects_per_dimm.setModelAndWatch(model, "chip_selects_per_dimm");
		row_bits.setModelAndWatch(model, "rowbits");
		col_bits.setModelAndWatch(model, "colbits");
		bank_bits.setModelAndWatch(model, "bankbits");
		mem_size.setModelAndWatch(model, "mem_size");
		dq_per_dqs.setModelAndWatch(model, "dq_per_dqs");
		precharge.setModelAndWatch(model, "pch_bit");
		// registered and unbuffered watch the same reg_dimm parameter; the trigger values "1" and
		// "0" are the only thing that separates them.
		registered.setModelAndWatch(model, "reg_dimm");
		registered.setTriggerValue("1");
		unbuffered.setModelAndWatch(model, "reg_dimm");
		unbuffered.setTriggerValue("0");
		ddio_dedicated.setModelAndWatch(model, "ddio_memory_clocks");
	}

	/**
	 * Creates the Swing components of this form and lays them out.
	 */
	private void $$$setupUI$$$()
	{
		this.memSettingsPanel = new JPanel();
		// Two rows: row 0 holds all settings and row 1 holds a spacer that absorbs extra height,
		// so the groups stay at the top.
		this.memSettingsPanel.setLayout(new GridLayoutManager(2, 1, new Insets(10, 10, 10, 10), -1, -1));
		final JPanel panel1 = new JPanel();
		// Stacks the interface group (row 0) above the properties group (row 1).
		panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
		this.memSettingsPanel.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		final JPanel panel2 = new JPanel();
		// Four rows by five columns: label in column 0, control in column 1, the local width
		// readout in columns 2–3, a growing spacer in column 4, and the clock sub-group across row
		// 3.
		panel2.setLayout(new GridLayoutManager(4, 5, new Insets(10, 10, 10, 10), -1, -1));
		panel1.add(panel2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Memory Interface"));
		this.bus_width = new MVCCombo();
		// SIZEPOLICY_FIXED horizontally with a preferred width of 75 (height -1 keeps the default)
		// keeps all combos the same width whatever their content.
		panel2.add(this.bus_width, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		this.chip_selects = new MVCCombo();
		panel2.add(this.chip_selects, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		final JLabel label1 = new JLabel();
		label1.setText("Data bus width:");
		panel2.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JLabel label2 = new JLabel();
		label2.setText("Number of chip selects:");
		panel2.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JLabel label3 = new JLabel();
		label3.setText("Local width =");
		panel2.add(label3, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		this.chip_selects_per_dimm = new MVCCombo();
		panel2.add(this.chip_selects_per_dimm, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		final JLabel label4 = new JLabel();
		label4.setText("Number of chip selects per DIMM:");
		panel2.add(label4, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final Spacer spacer1 = new Spacer();
		// SIZEPOLICY_WANT_GROW makes this spacer take all spare width, so the columns to its left
		// keep their natural sizes and stay left-aligned.
		panel2.add(spacer1, new GridConstraints(1, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
		this.local_width = new MVCLabel();
		// Unlike the combos, this label may shrink or grow, since its text depends on the model
		// value.
		panel2.add(this.local_width, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		final JPanel panel3 = new JPanel();
		panel3.setLayout(new GridLayoutManager(2, 2, new Insets(5, 5, 5, 5), -1, -1));
		// Spans columns 0–3 of row 3 so the clock group lines up under the label and control
		// columns without entering the spacer column.
		panel2.add(panel3, new GridConstraints(3, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Memory Clock Generation"));
		final Spacer spacer2 = new Spacer();
		// Fills column 1 of the first row so the checkbox stays at the left edge of the clock
		// group.
		panel3.add(spacer2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
		this.ddio_dedicated = new MVCCheckBox();
		this.ddio_dedicated.setText("Use dedicated PLL outputs");
		panel3.add(this.ddio_dedicated, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		final JLabel label5 = new JLabel();
		label5.setText("Number of clock pairs from FPGA to memory:");
		panel3.add(label5, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		this.clock_pairs = new MVCCombo();
		// Column 1 of row 1 is the spacer's column from row 0, so the combo sits directly right of
		// its long label.
		panel3.add(this.clock_pairs, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		final JPanel panel4 = new JPanel();
		// Seven rows by seven columns: labels span columns 0–1, controls sit in column 2, "MB" in
		// column 3, a fixed gap in column 4, the DIMM radio buttons in column 5 and a growing
		// spacer in column 6.
		panel4.setLayout(new GridLayoutManager(7, 7, new Insets(10, 10, 10, 10), -1, -1));
		panel1.add(panel4, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Memory Properties"));
		this.row_bits = new MVCCombo();
		panel4.add(this.row_bits, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		this.col_bits = new MVCCombo();
		panel4.add(this.col_bits, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		this.bank_bits = new MVCCombo();
		panel4.add(this.bank_bits, new GridConstraints(3, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		final Spacer spacer3 = new Spacer();
		// WANT_GROW takes the spare width so the properties grid stays packed to the left.
		panel4.add(spacer3, new GridConstraints(3, 6, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
		this.mem_size = new MVCLabel();
		// Placeholder text shown until the model binding supplies the real size.
		this.mem_size.setText("mem_size");
		panel4.add(this.mem_size, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		final JLabel label6 = new JLabel();
		label6.setText("MB");
		panel4.add(label6, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		this.registered = new MVCRadioButton();
		this.registered.setText("Registered DIMM");
		// Rows 1 and 2 of column 5 stack the two DIMM choices to the right of the row and column
		// combos.
		panel4.add(this.registered, new GridConstraints(1, 5, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		this.unbuffered = new MVCRadioButton();
		this.unbuffered.setText("Unbuffered memory");
		panel4.add(this.unbuffered, new GridConstraints(2, 5, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		this.precharge = new MVCCombo();
		panel4.add(this.precharge, new GridConstraints(4, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		this.dq_per_dqs = new MVCCombo();
		panel4.add(this.dq_per_dqs, new GridConstraints(5, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(75, -1), null));
		this.use_dm_pins = new MVCCheckBox();
		this.use_dm_pins.setText("Use x4 floorplan files that include DM pins");
		// Starts at column 1 and spans columns 1–6, so it is indented by the 10-pixel spacer in
		// column 0 of row 6.
		panel4.add(this.use_dm_pins, new GridConstraints(6, 1, 1, 6, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		final JLabel label7 = new JLabel();
		label7.setText("Memory size:");
		// Labels span two columns so that column 0 can also hold the indent spacer of row 6
		// without widening the label area.
		panel4.add(label7, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JLabel label8 = new JLabel();
		label8.setText("Row address bits:");
		panel4.add(label8, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JLabel label9 = new JLabel();
		label9.setText("Column address bits:");
		panel4.add(label9, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JLabel label10 = new JLabel();
		label10.setText("Bank address bits:");
		panel4.add(label10, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JLabel label11 = new JLabel();
		label11.setText("Precharge address bit:");
		panel4.add(label11, new GridConstraints(4, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JLabel label12 = new JLabel();
		label12.setText("DQ bits per DQS pin:");
		panel4.add(label12, new GridConstraints(5, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final Spacer spacer4 = new Spacer();
		// Its fixed 10-pixel width in column 0 indents the DM-pins checkbox relative to the labels
		// above.
		panel4.add(spacer4, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(10, -1), null));
		final Spacer spacer5 = new Spacer();
		// Its fixed 20-pixel width in column 4 separates the "MB" column from the radio buttons.
		panel4.add(spacer5, new GridConstraints(1, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(20, -1), null));
		final Spacer spacer6 = new Spacer();
		// Row 1 of the root; its WANT_GROW vertical policy takes all extra height, so the settings
		// do not stretch when the window is taller.
		this.memSettingsPanel.add(spacer6, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
	}
}
