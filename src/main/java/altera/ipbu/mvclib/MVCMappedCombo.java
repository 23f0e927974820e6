/*
 * Shows combo items through a lookup map, while the inherited combo keeps and writes the model
 * values themselves.
 */
package altera.ipbu.mvclib;

import java.util.Map;

/**
 * A combo that shows the texts a map gives for the model values and writes the values.
 */
public class MVCMappedCombo extends MVCCombo {

    private Map m_map;

    public MVCMappedCombo(Map map) {
        m_map = map;
    }

    protected String getDisplayText(String value) {
        Object text = m_map.get(value);
        // A value the map lacks is shown as it stands.
        return text != null ? text.toString() : value;
    }
}
