/*
 * Stand-in for FileType of the component-library host's entity API, which no registry serves: the
 * kind of a generated file.
 */
package com.torrazo.entityinterfaces;

public enum FileType {
    VERILOG, SYSTEM_VERILOG, VHDL, MIF, HEX, OCP, SDC, OTHER, VERILOG_INCLUDE
}
