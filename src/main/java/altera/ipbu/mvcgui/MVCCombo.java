package altera.ipbu.mvcgui;

/**
 * The model-bound combo of {@link altera.ipbu.mvclib.MVCCombo}.
 */
public class MVCCombo extends altera.ipbu.mvclib.MVCCombo {
}
