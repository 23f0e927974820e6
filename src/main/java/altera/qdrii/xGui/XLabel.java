/*
 * Subclasses MVCLabel unchanged; its empty constructor only runs the inherited no-argument
 * constructor.
 */
package altera.qdrii.xGui;

import altera.ipbu.mvcgui.MVCLabel;

public class XLabel extends MVCLabel {
    public XLabel() {
    }
}
