package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.mvclib.MVCRadioButton;
import altera.ipbu.slite2.panels.UIUtils;

import java.awt.Dimension;

/**
 * @class {@link CommonControlDimensions} class: This class extends the UIUtils
 * utility class with sizes of controls shared by the link layer panels.
 * 
 */
public class CommonControlDimensions extends UIUtils
{
	static public Dimension getStreamingRadioChooserSize() 
	{
		MVCRadioButton m_foo = new MVCRadioButton();
		// The trailing spaces widen the measured size and match the streaming button text in
		// DataModePanel, so both sizes agree.
		m_foo.setText("Streaming     ");
		Dimension m_streamingDimension = getComponentDimension(m_foo, 0);

		// Height needs to be trimmed by 3
		int width = (int)m_streamingDimension.getWidth();
		// This 3 pixel trim comes on top of the height trim already applied by
		// getComponentDimension.
		int new_height = (int)m_streamingDimension.getHeight()-3;
		m_streamingDimension.setSize(width,new_height);

		return m_streamingDimension;
	}
} // end of CommonControlDimensions class
