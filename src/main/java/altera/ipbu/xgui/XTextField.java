package altera.ipbu.xgui;

import altera.ipbu.mvcgui.MVCTextField;

/**
 * Extension of {@link MVCTextField}.
 *
 *
 */
public class XTextField extends MVCTextField
{

}
