package altera.ipbu.xgui;

import altera.ipbu.mvcgui.MVCCheckBox;

/**
 * Extension of {@link MVCCheckBox}.
 *
 *
 */
public class XCheckBox extends MVCCheckBox
{

}
