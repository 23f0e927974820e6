package altera.ipbu.xgui;

import altera.ipbu.mvcgui.MVCRadioButton;

/**
 * Extension of {@link MVCRadioButton}.
 *
 *
 */
public class XRadioButton extends MVCRadioButton
{

}
