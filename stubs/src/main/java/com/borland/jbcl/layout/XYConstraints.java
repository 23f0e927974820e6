/*
 * Stand-in for XYConstraints of a GUI builder's layout library, which no registry serves: a
 * component's absolute position and size for XYLayout; a width or height below 1 (-1) means the
 * preferred one.
 */
package com.borland.jbcl.layout;

public class XYConstraints {

    public int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
