/*
 * Passes both constructors through to the library check box; all binding lives there.
 */
package altera.ipbu.mvcgui;

/**
 * The model-bound check box of {@link altera.ipbu.mvclib.MVCCheckBox}, with setInverted.
 */
public class MVCCheckBox extends altera.ipbu.mvclib.MVCCheckBox {

    public MVCCheckBox() {
    }

    public MVCCheckBox(String text) {
        super(text);
    }
}
