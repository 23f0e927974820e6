/*
 * Stand-in for Port of the system-integration host's module model, which no registry serves: a
 * port of a module, known by its name, whose width the module sets.
 */
package com.torrazo.sopcmodel.util;

public class Port {

    private String name;
    private int width;

    public String getName() {
        return name;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
