/*
 * Passes both constructors through to the library radio button; all binding lives there.
 */
package altera.ipbu.mvcgui;

/**
 * The model-bound radio button of {@link altera.ipbu.mvclib.MVCRadioButton}.
 */
public class MVCRadioButton extends altera.ipbu.mvclib.MVCRadioButton {

    public MVCRadioButton() {
    }

    public MVCRadioButton(String text) {
        super(text);
    }
}
