/*
 * Subclasses MVCTextField unchanged; its empty constructor only runs the inherited no-argument
 * constructor.
 */
package altera.qdrii.xGui;

import altera.ipbu.mvcgui.MVCTextField;

public class XTextField extends MVCTextField {
    public XTextField() {
    }
}
