package altera.qdrii;

import altera.ipbu.flowbase.netlist.model.QDRModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the byte group placement and device data of an FPGA, backed by a
 * QDRModel.
 */
public class FpgaDevice {

	private Vector m_mutexConstraints = new Vector();
	private Vector m_vecTopGroups = new Vector();
	private Vector m_vecBottomGroups = new Vector();
	private Vector m_vecLeftGroups = new Vector();
	private Vector m_vecRightGroups = new Vector();
	private Hashtable m_objFMax = new Hashtable();
	private String[] m_arrDefaultPlacement;
	private String[] m_arrBoardPlacement;

	private int m_intMaxWidth;
	/**
	 * The first setNumByteGroups call compares against this starting count of 20.
	 */
	private int m_intGroups = 20;
	private ArrayList m_objPlacement = new ArrayList();
	private QDRModel model;
	private String m_ByteGroup;
	private String m_DefaultPlacement;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            model stores the model object for QDRModel
	 */
	public FpgaDevice(QDRModel model) {
		super();
		this.model = model;
	}

	/**
	 * Get mutual exclusivity constraints
	 * 
	 * @return returns a vector of mutual exclusivity constraints
	 */
	public Vector getMutexConstraints() {
		return m_mutexConstraints;
	}

	/**
	 * Set mutual exclusivity constraints
	 * 
	 * @param constraint
	 *            sets the constraint
	 */
	public void setMutexConstraints(String constraint) {
		// Appends, so repeated calls accumulate constraints and never replace them.
		m_mutexConstraints.add(constraint);
	}

	/**
	 * Set maximum width of the width of all interfaces together
	 * 
	 * @param m_intMaxWidth
	 */
	public void setMaxWidth(int m_intMaxWidth) {
		this.m_intMaxWidth = m_intMaxWidth;
	}

	/**
	 * Get maximum width the width of all interfaces together
	 * 
	 * @return returns max width
	 */
	public int getMaxWidth() {
		return m_intMaxWidth;
	}

	int i = 1;

	/**
	 * Set the number of byte groups for this implementation
	 * 
	 * @param intGroups
	 */

	public void setNumByteGroups(int intGroups) {
		
		System.out.println("-----setNumByteGroups-------");
		System.out.println("DEBUG: Number Byte Group is: " + intGroups + " and  m_intGroups is: " + m_intGroups);
		
		// While neither a default nor a board placement is stored, nothing changes, not even the
		// stored count.
		if (model.defaultByteGroup.getValue().equals("default_value")
				&& model.boardByteGroup.getValue().equals("default_value")) {
			return;
		}

		if (m_intGroups > intGroups) {

			// Shrinking drops entries from the end only, so earlier placements and swaps survive.
			// Indexes past the list's end are skipped.
			for (int i = m_intGroups - 1; i >= intGroups; i--) {
				if (i < m_objPlacement.size()) {

					m_objPlacement.remove(i);
				}
			}
		} else if (m_intGroups < intGroups) {

			// Growing rebuilds the list from the stored board or default array, taking its first
			// intGroups entries; going from 4 to 6 takes entries 0 to 5. Earlier swaps are lost,
			// and the array must hold at least intGroups entries.
			if (!model.isBoard.getBooleanValue()) {
				m_objPlacement.clear();
				for (int i = 0; i < m_intGroups; i++) {
					m_objPlacement.add(m_arrDefaultPlacement[i]);
				}

				for (int i = m_intGroups; i < intGroups; i++) {
					m_objPlacement.add(m_arrDefaultPlacement[i]);
				}
			} else {
				m_objPlacement.clear();
				for (int i = 0; i < m_intGroups; i++) {
					m_objPlacement.add(m_arrBoardPlacement[i]);
				}

				for (int i = m_intGroups; i < intGroups; i++) {
					m_objPlacement.add(m_arrBoardPlacement[i]);
				}
			}
		}

		// The count is updated only after the list, so the loops above compare against the old
		// value.
		m_intGroups = intGroups;
		setByteGroupPrivate();
	}

	/**
	 * Get the number of byte groups for this implementation
	 * 
	 * @return returns the number of byte groups
	 */
	public int getNumByteGroups() {
		return m_intGroups;
	}

	/**
	 * Set the default byte groupings for this implementation
	 * 
	 * @param strByteGroups
	 *            String
	 */
	public void setByteGroups(String strByteGroups) {
		m_ByteGroup = strByteGroups;
		processByteGroups(strByteGroups);
	}

	/**
	 * Get the default byte groupings for this implementation
	 * 
	 * @return default byte grouping
	 */
	public String getByteGroups() {
		return m_ByteGroup;
	}

	/**
	 * Set the maximum clock frequency for this implementation
	 * 
	 * @param strSpeedGrade
	 *            String, e.g. "-6"
	 * @param strFrequency
	 *            String, e.g. "166"
	 */
	public void setFMax(String strSpeedGrade, String strFrequency) {
		m_objFMax.put(strSpeedGrade, strFrequency);
	}

	/**
	 * Get the maximum clock frequency for this implementation
	 * 
	 * @param strSpeedGrade
	 *            String, e.g. "-6"
	 * @return String, e.g. "200"
	 */
	public String getFMax(String strSpeedGrade) {
		return (String) m_objFMax.get(strSpeedGrade);
	}

	/**
	 * This method matches the default byte group with the current byte group in
	 * the model.
	 * 
	 * @param defBG
	 *            Default byte group
	 * @return true or false if matched or not
	 */
	public boolean matchByteGroup(String defBG) {
		boolean rtrn = true;
		// True only when every token of the model's byte groups also appears in defBG. "LB1 LB2"
		// against "LB2 LB1 LB3" gives true.
		String bGroup[] = model.byteGroups.getValue().split(" ");
		for (int i = 0; i < bGroup.length; i++) {
			rtrn = rtrn && isCommon(bGroup[i], defBG);
		}
		return rtrn;
	}

	/**
	 * Matches the default Bytegroup with the String in the model asked for
	 * matching
	 * 
	 * @param group
	 *            String to match
	 * @param defGroup
	 *            default Bytegroup
	 * @return true or false
	 */
	private boolean isCommon(String group, String defGroup) {
		String defByteGroup[] = defGroup.split(" ");
		for (int i = 0; i < defByteGroup.length; i++) {
			if (group.equals(defByteGroup[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Set the default placement strings for this devices
	 * 
	 * @param strPlacement
	 *            String
	 */
	public void setDefaultPlacement(String strPlacement) {

		// must use this flag in the placement functions
		boolean flag = false;
		flag = model.isBoard.getBooleanValue();
		// A stored default plus a wizard that is not new makes strPlacement the board placement,
		// but only in board mode with no board placement stored. Otherwise it becomes the default.
		if (!model.defaultByteGroup.getValue().equals("default_value") && model.newWiz.getValue().equals("false")) {
			if (!model.boardByteGroup.getValue().equals("default_value") && model.newWiz.getValue().equals("false")) {
				;
			} else if (flag) {
				System.out.println("DEBUG: SETTING THE BOARD BYTEGROUP");

				// The board placement keeps every entry, without the group limit applied to
				// defaults.
				m_arrBoardPlacement = strPlacement.split(" ");

				m_objPlacement.clear();
				for (int j = 0; j < m_arrBoardPlacement.length; j++) {
					m_objPlacement.add(m_arrBoardPlacement[j]);
				}
				setByteGroupPrivate();
				model.boardByteGroup.setValue(strPlacement);
			}
		} else {

			System.out.println("DEBUG: SETTING THE DEFAULT BYTEGROUP");

			m_arrDefaultPlacement = strPlacement.split(" ");
			m_DefaultPlacement = strPlacement;

			m_objPlacement.clear();
			int i = 0;
			int j = 0;

			// Integer division gives the group count: 72 data bits at width 9 gives 8. The width
			// must not be zero.
			int limit = Math.min(m_arrDefaultPlacement.length, model.memDataBits.getIntegerValue()
					/ model.dataBusWidth.getIntegerValue());

			// With the floor plan flag set, the model's current groups come first and defaults
			// fill only the indexes from there up to limit.
			if (model.getFloorPlanFlag()) {

				String byteGroups = model.byteGroups.getValue();

				String byteArray[] = byteGroups.split(" ");

				for (i = 0; i < byteArray.length; i++) {
					m_objPlacement.add(byteArray[i]);
				}

				j = byteArray.length;
			}

			for (i = j; i < limit; i++) {
				System.out.println("DEBUG: m_arrDefaultPlacement[" + i + "]" + m_arrDefaultPlacement[i]);

				m_objPlacement.add(m_arrDefaultPlacement[i]);
			}
			setByteGroupPrivate();
			model.defaultByteGroup.setValue(strPlacement);

		}
	}

	/**
	 * Get the default placement string for this device
	 * 
	 * @return String
	 */
	public String getDefaultPlacement() {

		// Returns the model's stored default unless the main flag is set or the wizard is new. In
		// those cases it returns the last default set here, or null if none was.
		if (!model.getMainFlag() && model.newWiz.getValue().equals("false")) {
			return model.defaultByteGroup.getValue();
		} else {
			return m_DefaultPlacement;
		}

	}

	/**
	 * Get the placement for specified byte group number
	 * 
	 * @param intGroup
	 *            int, [0..n-1] where n is the number of bytegroups
	 * @return String
	 */
	public String getPlacement(int intGroup) {
		return m_objPlacement.get(intGroup).toString();
	}

	/**
	 * Set the placement for specified byte group number
	 * 
	 * @param intGroup
	 *            int, [0..n-1] where n is the number of bytegroups
	 * @param strPos
	 *            e.g. "LB34"
	 */
	public void setPlacement(int intGroup, String strPos) {
		System.out.println("-----setPlacement-----");
		// If strPos is already used elsewhere, that slot gets intGroup's old position, so no
		// position appears twice. ["LB1","LB2"] with setPlacement(0, "LB2") gives ["LB2","LB1"].
		int pos = getByteGroupByPos(strPos);

		if (pos != -1) {
			String strSwapPos = getPlacement(intGroup);
			m_objPlacement.set(pos, strSwapPos);
		}

		m_objPlacement.set(intGroup, strPos);

		setByteGroupPrivate();

	}

	/**
	 * Updates the byteGroup information
	 */
	public void setByteGroupPrivate() {
		System.out.println("-----setByteGroupPrivate-------");
		StringBuffer buf = new StringBuffer();
		// An empty list leaves the model's byteGroups untouched rather than clearing it.
		if (m_objPlacement.size() > 0) {

			buf.append(m_objPlacement.get(0));
			for (int i = 1; i < m_objPlacement.size(); i++) {
				buf.append(" ");
				buf.append(m_objPlacement.get(i));
			}
			model.byteGroups.setValue(buf.toString());
		}
	}

	/**
	 * Set all placements in one string e.g. "LB33 LB32 LI11"
	 * 
	 * @param strPlacements
	 */
	public void setPlacements(String strPlacements) {
		System.out.println("-----setPlacements-----");
		String arrPlacements[] = strPlacements.split(" ");

		if (model.isBoard.getBooleanValue()) {
			// Reloads the stored arrays from the model, because setNumByteGroups grows the list
			// from them later.
			m_arrBoardPlacement = model.boardByteGroup.getValue().split(" ");
		}

		m_arrDefaultPlacement = model.defaultByteGroup.getValue().split(" ");

		int limit = Math.min(arrPlacements.length, model.memDataBits.getIntegerValue()
				/ model.dataBusWidth.getIntegerValue());
		System.out.println("Limit is : " + limit);

		m_objPlacement.clear();

		for (int i = 0; i < limit; i++) {
			m_objPlacement.add(arrPlacements[i]);
		}

		setByteGroupPrivate();
	}

	/**
	 * search through all placements and return the first placement which
	 * matches.
	 * 
	 * @param strPos
	 *            String e.g. "LB34"
	 * @return integer e.g. 4 if the position was found at position 4
	 */
	private int getByteGroupByPos(String strPos) {

		// Scans memDataBits / dataBusWidth slots, so the list must hold at least that many
		// entries.
		for (int i = 0; i < (model.memDataBits.getIntegerValue() / model.dataBusWidth.getIntegerValue()); i++) {
			if (strPos.equals(m_objPlacement.get(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Get all placements
	 * 
	 * @return String[] e.g. {"LB33", "LB32", "LI11", "TB13"}
	 */
	public String[] getPlacements() {
		return (String[]) (m_objPlacement.toArray(new String[m_objPlacement.size()]));
	}

	/**
	 * Get an array of top byte groups
	 * 
	 * @return String[]
	 */
	public String[] getTopByteGroups() {
		return (String[]) (m_vecTopGroups.toArray(new String[m_vecTopGroups.size()]));
	}

	/**
	 * Get an array of left byte groups
	 * 
	 * @return String[]
	 */
	public String[] getLeftByteGroups() {
		return (String[]) (m_vecLeftGroups.toArray(new String[m_vecLeftGroups.size()]));
	}

	/**
	 * Get an array of right byte groups
	 * 
	 * @return String[]
	 */
	public String[] getRightByteGroups() {
		return (String[]) (m_vecRightGroups.toArray(new String[m_vecRightGroups.size()]));
	}

	/**
	 * Get an array of bottom byte groups
	 * 
	 * @return String[]
	 */
	public String[] getBottomByteGroups() {
		return (String[]) (m_vecBottomGroups.toArray(new String[m_vecBottomGroups.size()]));
	}

	/**
	 * Processes the byte group string e.g. "BL1 BR2" and sorts the byte groups
	 * according to which edge of the device they are on.
	 * 
	 * @param strByteGroups
	 *            defines all byte groups. e.g. "LI1 LI2"
	 */
	public void processByteGroups(String strByteGroups) {

		// Each call replaces all four edge lists.
		m_vecTopGroups.clear();
		m_vecBottomGroups.clear();
		m_vecLeftGroups.clear();
		m_vecRightGroups.clear();

		String[] arrGroups = strByteGroups.split(" ");

		for (int i = 0; i < arrGroups.length; i++) {
			String strGroup = arrGroups[i];

			// The first match wins in the order T, B, L, R, so "LB34" goes to the bottom list, not
			// the left. Tokens with none of these letters, including empty ones from doubled
			// spaces, go nowhere.
			if (strGroup.indexOf('T') != -1) {
				m_vecTopGroups.addElement(strGroup);
			} else if (strGroup.indexOf('B') != -1) {
				m_vecBottomGroups.addElement(strGroup);
			} else if (strGroup.indexOf('L') != -1) {
				m_vecLeftGroups.addElement(strGroup);
			} else if (strGroup.indexOf('R') != -1) {
				m_vecRightGroups.addElement(strGroup);
			}
		}
	}
}
