/*
 * Lays out form pages on IntelliJ's GridLayoutManager. page makes the outer grid, group adds a
 * titled four-column panel to one of its rows, and line fills one row of a group. A caller must
 * create the page first, then each group with a row below the page's group count, then lines with
 * rows below that group's line count. Spacers in the last page row and in group column 3 take the
 * spare room, so the content sits at the top left.
 */
package altera.ipbu.ddr;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Lays out the DDR pages as the designer-built ones are: a page of titled groups, each group a
 * column of labels, a column of controls and a column of units, the spare room going below and
 * to the right.
 */
class Forms
{
	/** A page with room for the given number of groups above a growing spacer. */
	static JPanel page(int groups)
	{
		// One row per group plus one for the spacer: page(2) gives rows 0 and 1 to groups and row
		// 2 to the spacer. Gaps of -1 let the layout use its default spacing.
		JPanel page = new JPanel(new GridLayoutManager(groups + 1, 1, new Insets(10, 10, 10, 10), -1, -1));
		// Only this spacer wants to grow vertically, so any extra height goes below the last group
		// and the groups keep their own height.
		page.add(new Spacer(), new GridConstraints(groups, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
		return page;
	}

	/** A titled group in the given row of a page, with room for the given number of lines. */
	static JPanel group(JPanel page, int row, String title, int lines)
	{
		// Columns 0 to 2 hold label, control and unit; column 3 holds only the spacer added below.
		JPanel group = new JPanel(new GridLayoutManager(lines, 4, new Insets(5, 10, 5, 10), -1, -1));
		group.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		// The spacer in row 0, column 3, wants to grow horizontally and so takes the spare width,
		// keeping the three content columns at the left.
		group.add(new Spacer(), new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
		// The group fills its page cell both ways, so every group on a page shares the page's
		// width.
		page.add(group, new GridConstraints(row, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		return group;
	}

	/** A line of a group: the label, the control (a text field 100 pixels wide) and its unit. */
	static void line(JPanel group, int row, String label, JComponent control, String unit)
	{
		add(group, new JLabel(label), row, 0, 1, GridConstraints.FILL_NONE);
		// Only a JTextField gets the preferred width of 100 pixels; combos and other controls keep
		// their own preferred size. SIZEPOLICY_FIXED vertically keeps each line at its natural
		// height.
		group.add(control, new GridConstraints(row, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, control instanceof JTextField ? new Dimension(100, -1) : null, null));
		// With a null unit, column 2 of this row stays empty.
		if (unit != null)
			add(group, new JLabel(unit), row, 2, 1, GridConstraints.FILL_NONE);
	}

	/** A line of a group that one control fills, such as a check box. */
	static void line(JPanel group, int row, JComponent control)
	{
		// The control spans columns 0 to 2 and fills them horizontally, with no label.
		add(group, control, row, 0, 3, GridConstraints.FILL_HORIZONTAL);
	}

	/**
	 * All cells added here anchor west and keep a fixed height; fill decides whether the component
	 * stretches across its columns.
	 */
	private static void add(JPanel group, JComponent c, int row, int column, int columns, int fill)
	{
		group.add(c, new GridConstraints(row, column, 1, columns, GridConstraints.ANCHOR_WEST, fill, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
	}
}
