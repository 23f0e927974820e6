package altera.ipbu.xgui;

import altera.ipbu.mvcgui.MVCLabel;

/**
 * Extension of {@link MVCLabel}.
 *
 *
 */
public class XLabel extends MVCLabel
{

}
