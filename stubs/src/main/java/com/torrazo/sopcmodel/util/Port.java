/*
 * Stand-in for Port of the component-library host's module model, which no registry serves: a
 * port of a module, known by its name, whose width the module sets.
 */
package com.torrazo.sopcmodel.util;

public class Port {

    private String name;
    private int width = 1;

    public Port(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
