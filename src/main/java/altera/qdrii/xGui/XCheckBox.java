/*
 * Subclasses MVCCheckBox unchanged; its empty constructor only runs the inherited no-argument
 * constructor.
 */
package altera.qdrii.xGui;

import altera.ipbu.mvcgui.MVCCheckBox;

public class XCheckBox extends MVCCheckBox {
    public XCheckBox() {
    }
}
