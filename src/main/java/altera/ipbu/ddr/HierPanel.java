/*
 * Builds the project page as two titled groups through Forms, and binds each text field and check
 * box to the model private of the same name. The constructor fills the layout, so getPanel is
 * usable at once. setModelAndWatch ties the controls to a model afterwards.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCTextField;

import javax.swing.JPanel;

/**
 * Form for the project: the example design around the controller, its pins and PLL, and the
 * scripts that the project's compilation runs.
 */
public class HierPanel
{
	/**
	 * Set by $$$setupUI$$$ during construction and returned by getPanel.
	 */
	private JPanel hierPanel;
	private MVCTextField top_level = new MVCTextField();
	private MVCTextField pin_prefix = new MVCTextField();
	private MVCTextField clock_pin_positive = new MVCTextField();
	private MVCTextField clock_pin_negative = new MVCTextField();
	private MVCCheckBox update_top_level = new MVCCheckBox("Update the example design that instantiates the controller");
	private MVCCheckBox generate_pll = new MVCCheckBox("Generate the PLL of the example design");
	/**
	 * Watches its own private, separate from obj_hierarchy_path; no code here links the box to the
	 * field's state.
	 */
	private MVCCheckBox manual_hierarchy_control = new MVCCheckBox("Set the controller's hierarchy path by hand:");
	private MVCTextField obj_hierarchy_path = new MVCTextField();
	private MVCCheckBox run_add_constraints = new MVCCheckBox("Add the constraints script before compilation");
	private MVCCheckBox run_verify_timing = new MVCCheckBox("Verify timing after compilation");

	public HierPanel()
	{
		$$$setupUI$$$();
	}

	public JPanel getPanel()
	{
		return hierPanel;
	}

	/**
	 * Each field watches the private whose name matches the field's own name.
	 */
	public void setModelAndWatch(ModelBaseClass model)
	{
		top_level.setModelAndWatch(model, "top_level");
		pin_prefix.setModelAndWatch(model, "pin_prefix");
		clock_pin_positive.setModelAndWatch(model, "clock_pin_positive");
		clock_pin_negative.setModelAndWatch(model, "clock_pin_negative");
		update_top_level.setModelAndWatch(model, "update_top_level");
		generate_pll.setModelAndWatch(model, "generate_pll");
		manual_hierarchy_control.setModelAndWatch(model, "manual_hierarchy_control");
		obj_hierarchy_path.setModelAndWatch(model, "obj_hierarchy_path");
		run_add_constraints.setModelAndWatch(model, "run_add_constraints");
		run_verify_timing.setModelAndWatch(model, "run_verify_timing");
	}

	/**
	 * page(2) gives rows 0 and 1 to the groups and row 2 to the spacer. The line counts 6 and 4
	 * match rows 0 to 5 and 0 to 3 filled below.
	 */
	private void $$$setupUI$$$()
	{
		hierPanel = Forms.page(2);
		JPanel panel1 = Forms.group(hierPanel, 0, "Example Design", 6);
		Forms.line(panel1, 0, "Top-level entity:", top_level, null);
		Forms.line(panel1, 1, "Memory pin name prefix:", pin_prefix, null);
		Forms.line(panel1, 2, "Memory clock pin:", clock_pin_positive, null);
		Forms.line(panel1, 3, "Memory clock pin, negative:", clock_pin_negative, null);
		Forms.line(panel1, 4, update_top_level);
		Forms.line(panel1, 5, generate_pll);
		JPanel panel2 = Forms.group(hierPanel, 1, "Compilation", 4);
		Forms.line(panel2, 0, manual_hierarchy_control);
		// Added through the one-control line, so the path field spans three columns with no label.
		// Unlike labelled text fields, it does not get the 100-pixel preferred width.
		Forms.line(panel2, 1, obj_hierarchy_path);
		Forms.line(panel2, 2, run_add_constraints);
		Forms.line(panel2, 3, run_verify_timing);
	}
}
