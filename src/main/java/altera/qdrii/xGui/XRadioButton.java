/*
 * Subclasses MVCRadioButton unchanged; its empty constructor only runs the inherited no-argument
 * constructor.
 */
package altera.qdrii.xGui;

import altera.ipbu.mvcgui.MVCRadioButton;

public class XRadioButton extends MVCRadioButton {
    public XRadioButton() {
    }
}
