/*
 * Adds no behaviour to MWCFormattedTextField; its one constructor passes a Swing DefaultFormatter
 * and a property name unchanged to the superclass.
 */
package altera.ipbu.xgui;

import altera.ipbu.mvcgui.MWCFormattedTextField;

import javax.swing.text.DefaultFormatter;

/**
 * Extension of {@link MWCFormattedTextField}.
 *
 *
 */
public class XFormattedTextField extends MWCFormattedTextField
{

    public XFormattedTextField(final DefaultFormatter defaultFormatter, final String propName)
    {
        super(defaultFormatter, propName);
    }

}
