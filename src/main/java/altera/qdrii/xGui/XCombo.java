/*
 * Subclasses MVCCombo unchanged; its empty constructor only runs the inherited no-argument
 * constructor.
 */
package altera.qdrii.xGui;

import altera.ipbu.mvcgui.MVCCombo;

public class XCombo extends MVCCombo {
    public XCombo() {
    }
}
