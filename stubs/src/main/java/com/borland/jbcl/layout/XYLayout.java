/*
 * Stand-in for XYLayout of a GUI builder's layout library, which no registry serves: it places
 * each component at the position and size of its XYConstraints, inside the container's insets.
 * Constraints are kept per component, so one instance can serve several containers.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout reads the stored constraints on every call. A component added without constraints, or
 * never registered, sits at the insets' top-left corner at its preferred size. The minimum size
 * equals the preferred size, and invalidateLayout has nothing cached to clear.
 */
public class XYLayout implements LayoutManager2 {

    private Map<Component, XYConstraints> m_constraints = new HashMap<Component, XYConstraints>();

    public void addLayoutComponent(Component comp, Object constraints) {
        XYConstraints c = (XYConstraints) constraints;
        m_constraints.put(comp, c != null ? new XYConstraints(c.x, c.y, c.width, c.height) : new XYConstraints(0, 0, -1, -1));
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        m_constraints.remove(comp);
    }

    private Rectangle bounds(Component comp) {
        XYConstraints c = m_constraints.get(comp);
        if (c == null)
            c = new XYConstraints(0, 0, -1, -1);
        Dimension pref = comp.getPreferredSize();
        return new Rectangle(c.x, c.y, c.width > 0 ? c.width : pref.width, c.height > 0 ? c.height : pref.height);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (Component comp : parent.getComponents()) {
            Rectangle r = bounds(comp);
            comp.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0, h = 0;
        for (Component comp : parent.getComponents()) {
            Rectangle r = bounds(comp);
            w = Math.max(w, r.x + r.width);
            h = Math.max(h, r.y + r.height);
        }
        return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
