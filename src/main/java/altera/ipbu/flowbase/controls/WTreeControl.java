/*
 * Tree control that sets the shared tree font in both constructors and shows its tool tips through
 * the shared tool tip class.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

public class WTreeControl extends JTree {


    /** Creates new WTreeControl */
    public WTreeControl(TreeNode root)
    {
	super(root);
	this.setFont(DATABASE.TREE_FONT);
    }

    /** Creates new WTreeControl */
    public WTreeControl(TreeNode root,boolean asksAllowsChildren)
    {
	super(root,asksAllowsChildren);
	this.setFont(DATABASE.TREE_FONT);
    }

    public JToolTip createToolTip()
    {
	return new WToolTip(this);
    }
    public Point getToolTipLocation(MouseEvent event)
    {
	// The mouse position is ignored; the point is relative to this tree, so every tip opens at its
	// bottom-right corner.
	return new Point(getWidth(),getHeight());
    }

} // end class
