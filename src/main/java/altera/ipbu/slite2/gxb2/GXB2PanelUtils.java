/*
 * Measures Swing components to give combo boxes padded, uniform preferred sizes.
 */
package altera.ipbu.slite2.gxb2;

import altera.ipbu.mvclib.MVCCombo;

import java.awt.Dimension;

import javax.swing.JComponent;

public class GXB2PanelUtils 
{
	public static final int DIALOG_LEFT_INDENT = 10;
	public static final int DIALOG_UNIT_GAP = 5;
	public GXB2PanelUtils() 
	{	
	}
	
	/**
	 * Returns the component's current preferred size with only the width grown by offset and
	 * truncated to int. The height is left unchanged.
	 */
	public static Dimension getComponentDimension (JComponent m_component, int offset)
	{
		Dimension m_componentDimesion = new Dimension (
				(int)m_component.getPreferredSize().getWidth() + offset,
				(int)m_component.getPreferredSize().getHeight());
		return m_componentDimesion;
	}
	
	public static Dimension getSmallComboSize ()
	{
		// Measures a fresh empty combo on each call, so the result does not depend on the target
		// combo's items. A 60-pixel default width gives 70 here and 90 in getBandwidthComboSize.
		MVCCombo m_foo = new MVCCombo ();
		Dimension m_stdComboDimension = 
			GXB2PanelUtils.getComponentDimension(m_foo, 10);
		return m_stdComboDimension;
	}
	
	public static Dimension getBandwidthComboSize ()
	{
		MVCCombo m_foo = new MVCCombo ();
		Dimension m_stdComboDimension = 
			GXB2PanelUtils.getComponentDimension(m_foo, 30);
		return m_stdComboDimension;
	}
}
