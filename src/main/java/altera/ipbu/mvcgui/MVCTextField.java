/*
 * Passes both constructors through to the library text field; all binding lives there.
 */
package altera.ipbu.mvcgui;

/**
 * The model-bound text field of {@link altera.ipbu.mvclib.MVCTextField}.
 */
public class MVCTextField extends altera.ipbu.mvclib.MVCTextField {

    public MVCTextField() {
    }

    public MVCTextField(int columns) {
        super(columns);
    }
}
