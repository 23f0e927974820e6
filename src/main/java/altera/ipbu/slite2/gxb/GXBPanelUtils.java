/*
 * Sizing helpers that derive common widths for the dialog's labels and combos. They measure the
 * preferred size of throwaway sample components.
 */
package altera.ipbu.slite2.gxb;

import altera.ipbu.mvclib.MVCCombo;
import altera.ipbu.mvclib.MVCRadioButton;

import java.awt.Dimension;

import javax.swing.JComponent;

public class GXBPanelUtils {

	public static final int DIALOG_LEFT_INDENT = 10;
	public static final int DIALOG_UNIT_GAP = 5;

	/**
	 * Adds offset pixels to the preferred width and keeps the preferred height, truncating both to
	 * int.
	 */
	public static Dimension getComponentDimension(JComponent m_component, int offset) {
		Dimension m_componentDimesion = new Dimension(
		(int)m_component.getPreferredSize().getWidth()+offset,
		(int)m_component.getPreferredSize().getHeight());
		
		return m_componentDimesion;
		
	}

	/**
	 * Measures a radio button that holds a fixed sample text, plus the 10 pixel indent, so labels
	 * given this size line up their following combos.
	 */
	public static Dimension getStdRadioButtonSize() {
		
		MVCRadioButton m_radioButton = new MVCRadioButton();
		m_radioButton.setText("Specify preemphasis control setting:");
		Dimension m_radioDimension = GXBPanelUtils.getComponentDimension(m_radioButton,DIALOG_LEFT_INDENT);
		
		return m_radioDimension;		
	}
	
	/**
	 * Returns an empty combo's preferred width plus 30 pixels.
	 */
	public static Dimension getSmallComboSize() {
		
		MVCCombo m_combo = new MVCCombo();
		Dimension m_stdComboDimension = GXBPanelUtils.getComponentDimension(m_combo,30);
		return m_stdComboDimension;
	}
	
	
}
