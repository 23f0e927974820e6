package altera.ipbu.slite2.panels;

/**
 * @class ${PanelConstants} class: This class contains all the public static final constants used
 * as measurements in building graphics panels.
 * 
 */
public class PanelConstants 
{
	/**
	 *	Public static final integer: left indent for all data. 
	 *  10 pixels is the initial default.
	 */
	public static final int LEFT_INDENT = 10;

	/**
	 *	Public static final integer: gap between description and data
	 *  50 pixels is the initial default.
	 */
	public static final int DESCRIPTION_GAP = 50;

	/**
	 *	Public static final integer: baseline gap between vertical components 
	 *  shallow hierarchy component is spaced. Further multiples are used 
	 *  for deeper hierarchies. 10 pixels is the initial default.
	 */
	public static final int UNIT_GAP = 10;

	/**
	 *	Public static final integer: small gap between vertical components 
	 *  where you need a space but don't want to really add a whole layer.
	 *  2 pixels is the initial default. Note that this cannot be used
	 *  between components which are vertically stacked (since the
	 *  change has to be within the panel, not inter-panel)
	 */
	public static final int SMALL_UNIT_GAP = 2;

	/**
	 *	Public static final integer: indent for components which are "inside"
	 *  a checkbox, which appear if the checkbox is selected.
	 *  5 pixels is the initial default.
	 */
	public static final int INNERBOX_CHECK_INDENT = 5;

	/**
	 *	Public static final integer: indention for components in an
	 *  inner box subgroup. The indentions show structure even if the
	 *  grouping structure is not reflected visually.
	 *  25 pixels is the initial default.
	 */
	public static final int INNERBOX_SUBGROUP = 25;

} // end of PanelConstants class
