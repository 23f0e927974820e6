package altera.ipbu.xgui;

import altera.ipbu.mvcgui.MVCCombo;

/**
 * Extension of {@link MVCCombo}.
 *
 *
 */
public class XCombo extends MVCCombo
{

}
