/*
 * A JFormattedTextField whose component name is set to the property name, so the field can be
 * found or told apart by that name, while the formatter decides how text maps to a value.
 */
package altera.ipbu.mvcgui;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;

/**
 * A formatted text field named after the property it edits.
 */
public class MWCFormattedTextField extends JFormattedTextField {

    public MWCFormattedTextField(DefaultFormatter formatter, String propName) {
        super(formatter);
        setName(propName);
    }
}
