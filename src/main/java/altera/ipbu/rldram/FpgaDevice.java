/*
 * Keeps the byte group layout of one FPGA device for the RLDRAM model: group names sorted by side,
 * a maximum frequency per speed grade, mutually exclusive placement entries, and an ordered
 * placement list. FpgaDeviceReader fills it from a device file through setByteGroups,
 * setDefaultPlacement, setFMax, setMaxWidth and setMutexConstraints. setNumByteGroups,
 * setDefaultPlacement, setPlacements and setPlacement rebuild or edit the placement list, and
 * after changing it they call setByteGroupPrivate, which writes the list back to model.byteGroups
 * as one space-separated string. Several methods read the model's defaultByteGroup,
 * boardByteGroup, isBoard, newWiz and floor plan flags to choose where the list's names come from.
 */
package altera.ipbu.rldram;

import altera.ipbu.flowbase.netlist.model.RLDRAMModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class FpgaDevice {

    private RLDRAMModel model;

    /**
     * Strings are added one at a time by setMutexConstraints; the reader adds them in pairs taken
     * from placement_error lines.
     */
    private Vector m_mutexConstraints = new Vector();
    private Vector m_vecTopGroups = new Vector();
    private Vector m_vecBottomGroups = new Vector();
    private Vector m_vecLeftGroups = new Vector();
    private Vector m_vecRightGroups = new Vector();
    /**
     * Maps a speed grade name to its frequency string; a later setFMax for the same grade replaces
     * the earlier value.
     */
    private Hashtable m_objFMax = new Hashtable();

    /**
     * Placement names split from the stored default or board string; setNumByteGroups copies from
     * these arrays by index when it grows the list.
     */
    private String[] m_arrDefaultPlacement;
    private String[] m_arrBoardPlacement;
    private int m_intMaxWidth;
    /**
     * Current byte group count, starting at 20; setNumByteGroups compares a new count against it
     * to decide whether to trim or rebuild the placement list.
     */
    private int m_intGroups = 20;
    /**
     * Ordered placement names, one per byte group index; its joined form is what
     * setByteGroupPrivate writes to the model.
     */
    private ArrayList m_objPlacement = new ArrayList();

    private String m_ByteGroup;
    private String m_DefaultPlacement;

    public FpgaDevice(RLDRAMModel modelObj) {
        model = modelObj;
    }

    public Vector getMutexConstraints() {
        return m_mutexConstraints;
    }

    public void setMutexConstraints(String constraint) {

        m_mutexConstraints.add(constraint);
    }

    public void setMaxWidth(int width) {
        m_intMaxWidth = width;
    }

    public int getMaxWidth() {
        return m_intMaxWidth;
    }

    int i = 1;

    /**
     * Shrinking removes entries from index m_intGroups-1 down to groups, skipping indexes past the
     * list's size, so going from 20 to 16 drops indexes 19 to 16. Growing clears the list and
     * refills indexes 0 to groups-1 from the default array, or from the board array when isBoard
     * is set, so that array needs at least groups entries. An equal count leaves the list as it is
     * but still stores the count and pushes the list to the model.
     */
    public void setNumByteGroups(int groups) {
        System.out.println("-----setNumByteGroups-------");
        System.out.println("DEBUG: Number Byte Group is: " + groups + " and "
                + " m_intGroups is: " + m_intGroups);

        // With neither a default nor a board byte group stored yet, the method returns before
        // anything changes, including m_intGroups.
        boolean test = model.defaultByteGroup.getValue().equals("default_value");
        boolean test1 = model.boardByteGroup.getValue().equals("default_value");

        if (test && test1) {
            return;
        }

        if (m_intGroups > groups) {
            for (int i = m_intGroups - 1; i >= groups; i--) {
                if (i < m_objPlacement.size()) {
                    m_objPlacement.remove(i);
                }
            }
        } else if (m_intGroups < groups) {
            m_objPlacement.clear();
            System.out.println("m_objPlacement now cleared!!! ");

            if (!model.isBoard.getBooleanValue()) {
                // The two loops together copy indexes 0 through groups-1 in order.
                for (int i = 0; i < m_intGroups; i++) {
                    m_objPlacement.add(m_arrDefaultPlacement[i]);
                    System.out.print("adding " + m_arrDefaultPlacement[i]
                            + " to m_objPlacement.");
                }
                for (int i = m_intGroups; i < groups; i++) {
                    m_objPlacement.add(m_arrDefaultPlacement[i]);
                    System.out.print("adding " + m_arrDefaultPlacement[i]
                            + " to m_objPlacement.");
                }
                System.out.println("");
            } else {
                for (int i = 0; i < m_intGroups; i++) {
                    m_objPlacement.add(m_arrBoardPlacement[i]);
                }
                for (int i = m_intGroups; i < groups; i++) {
                    m_objPlacement.add(m_arrBoardPlacement[i]);
                }
            }
        }

        m_intGroups = groups;
        setByteGroupPrivate();
    }

    public int getNumByteGroups() {
        return m_intGroups;
    }

    public void setByteGroups(String strByteGroups) {
        m_ByteGroup = strByteGroups;
        processByteGroups(strByteGroups);
    }

    public String getByteGroups() {
        return m_ByteGroup;
    }

    public void setFMax(String strSpeedGrade, String strFrequency) {
        m_objFMax.put(strSpeedGrade, strFrequency);
    }

    public String getFMax(String strSpeedGrade) {
        return (String) m_objFMax.get(strSpeedGrade);
    }

    /**
     * Checks whether the Default Byte Group and ByteGroup matches or not.
     *
     * @param defBG -
     *                Default ByteGroup
     * @return boolean - True if matches, else false
     */
    public boolean matchByteGroup(String defBG) {
        // Every name in model.byteGroups must appear in defBG; once one name is missing, rtrn
        // stays false for the rest of the loop.
        boolean rtrn = true;
        String[] bGroup = model.byteGroups.getValue().split(" ");
        for (int i = 0; i < bGroup.length; i++) {
            rtrn = rtrn && isCommon(bGroup[i], defBG);
        }

        return rtrn;
    }

    /**
     * helper function, checks whether a ByteGroup string exists in the
     * space-separated DefaultGroup strings
     *
     * @param group    a single byte group name
     * @param defGroup space-separated default byte group names
     * @return true if the group is among the default groups
     */
    private boolean isCommon(String group, String defGroup) {
        String[] defByteGroup = defGroup.split(" ");
        for (int i = 0; i < defByteGroup.length; i++) {
            if (group.equals(defByteGroup[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no floor plan load pending, a stored default and newWiz "false", only a board setup
     * with no stored board group is handled: strPlacement becomes the board placement and the
     * board group, and otherwise the call changes nothing. In every other case the default
     * placement is rebuilt and stored, and the load flag is cleared.
     */
    public void setDefaultPlacement(String strPlacement) {
        System.out.println("-----setDefaultPlacement-------");

        boolean flag = false;
        boolean loadFloorPlan = model.getLoadFloorPlan();

        flag = model.isBoard.getBooleanValue();

        if ((loadFloorPlan == false)
                && !model.defaultByteGroup.getValue().equals("default_value")
                && model.newWiz.getValue().equals("false")) {
            // Since newWiz is "false" in this branch, the second test inside the parentheses never
            // holds, so this needs isBoard together with an unset board group.
            if (((model.boardByteGroup.getValue().equals("default_value")) || (!model.newWiz
                    .getValue().equals("false"))) && flag) {
                System.out.println("DEBUG: SETTING THE BOARD BYTEGROUP");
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

            if (loadFloorPlan == true
                    || model.defaultByteGroup.getValue().equals("default_value")) {
                m_arrDefaultPlacement = strPlacement.split(" ");
            } else {
                // Without a floor plan load and with a default already stored, the list is built
                // from the stored default byte group, not from strPlacement, although
                // strPlacement is what gets stored below.
                m_arrDefaultPlacement = model.defaultByteGroup.getValue().split(
                        " ");
            }

            m_DefaultPlacement = strPlacement;
            m_objPlacement.clear();
            int i = 0;
            int j = 0;
            // The list is capped at the bus width divided by the bits per QK group; dataBusWidth
            // 36 and bitsPerQK 9 give 4, so a six-name default array yields four entries.
            int limit = Math.min(m_arrDefaultPlacement.length, model.dataBusWidth
                    .getIntegerValue()
                    / model.bitsPerQK.getIntegerValue());
            System.out.println("DEBUG: limit = " + limit + " & "
                    + "getFloorPlanFlag = " + model.getFloorPlanFlag());
            // If a .flp file imported, utilize ByteGroup dynamic parameter
            if (model.getFloorPlanFlag() == true) {
                // The current model.byteGroups names fill the first slots and the defaults fill
                // only the slots after them; with two imported names and a limit of 4, defaults
                // [2] and [3] are added. More imported names than the limit leave the list longer
                // than the limit.
                String byteGroups = model.byteGroups.getValue();
                String[] byteArray = byteGroups.split(" ");
                for (i = 0; i < byteArray.length; i++) {
                    m_objPlacement.add(byteArray[i]);
                }
                j = byteArray.length;
            }

            for (i = j; i < limit; i++) {
                System.out.println("DEBUG: m_arrDefaultPlacement[" + i + "]"
                        + m_arrDefaultPlacement[i]);
                m_objPlacement.add(m_arrDefaultPlacement[i]);
            }

            setByteGroupPrivate();
            // Storing strPlacement marks the default as set and clearing the load flag follows, so
            // a later call with newWiz "false" takes the first branch.
            model.defaultByteGroup.setValue(strPlacement);
            model.setLoadFloorPlan(false);
        }
    }

    public String[] getDefaultPlacement() {
        return m_arrDefaultPlacement;
    }

    public String getDefaultPlacements() {
        return m_DefaultPlacement;
    }

    public String getPlacement(int intGroup) {
        return m_objPlacement.get(intGroup).toString();
    }

    /**
     * If strPos already sits at another index, the two entries swap so no name appears twice: [A,
     * B, C] with setPlacement(0, "C") finds C at 2, writes A there, then writes C at 0, giving [C,
     * B, A].
     */
    public void setPlacement(int intGroup, String strPos) {
        System.out.println("-----setPlacement-----");
        int pos = getByteGroupByPos(strPos);
        if (pos != -1) {
            // Exchanging Position
            String strSwapPos = getPlacement(intGroup);
            m_objPlacement.set(pos, strSwapPos);
        }

        m_objPlacement.set(intGroup, strPos);

        setByteGroupPrivate();
    }

    /**
     * Joins the list with single spaces, turning [A, B] into "A B"; an empty list leaves
     * model.byteGroups untouched.
     */
    public void setByteGroupPrivate() {
        System.out.println("-----setByteGroupPrivate-------");

        StringBuffer buf = new StringBuffer();
        if (m_objPlacement.size() > 0) {
            buf.append(m_objPlacement.get(0));

            for (int i = 1; i < m_objPlacement.size(); i++) {
                buf.append(" ");
                buf.append(m_objPlacement.get(i));
            }

            System.out.println("DEBUG: SETTING THE BYTEGROUP PRIVATE TO: "
                    + buf.toString());
            model.byteGroups.setValue(buf.toString());
        }
    }

    /**
     * Replaces the list with the leading names of strPlacements, capped at dataBusWidth /
     * bitsPerQK as in setDefaultPlacement; m_intGroups is not changed here.
     */
    public void setPlacements(String strPlacements) {
        System.out.println("-----setPlacements-----");
        String[] arrPlacements = strPlacements.split(" ");

        // Reloading the board array from the model means a later setNumByteGroups that grows the
        // list copies from the current board group.
        if (model.isBoard.getBooleanValue()) {
            m_arrBoardPlacement = model.boardByteGroup.getValue().split(" ");
        }

        int limit = Math.min(arrPlacements.length, model.dataBusWidth
                .getIntegerValue()
                / model.bitsPerQK.getIntegerValue());
        System.out.println("Limit is : " + limit);
        m_objPlacement.clear();
        for (int i = 0; i < limit; i++) {
            m_objPlacement.add(arrPlacements[i]);
        }
        System.out.println("m_intGroups is: " + getNumByteGroups());
        setByteGroupPrivate();
    }

    private int getByteGroupByPos(String strPos) {
        // Scans only the first dataBusWidth / bitsPerQK indexes, so the list must hold at least
        // that many entries; returns -1 when strPos is not among them.
        for (int i = 0; i < model.dataBusWidth.getIntegerValue()
                / model.bitsPerQK.getIntegerValue(); i++) {
            if (strPos.equals(m_objPlacement.get(i))) {
                return i;
            }
        }

        return -1;
    }

    public String[] getPlacements() {
        return (String[]) m_objPlacement.toArray(new String[m_objPlacement
                .size()]);
    }

    public int getPlacementsLength() {
        return m_objPlacement.size();
    }

    public String[] getTopByteGroups() {
        return (String[]) m_vecTopGroups
                .toArray(new String[m_vecTopGroups.size()]);
    }

    public String[] getLeftByteGroups() {

        return (String[]) m_vecLeftGroups
                .toArray(new String[m_vecLeftGroups.size()]);
    }

    public String[] getRightByteGroups() {
        return (String[]) m_vecRightGroups
                .toArray(new String[m_vecRightGroups.size()]);
    }

    public String[] getBottomByteGroups() {
        return (String[]) m_vecBottomGroups
                .toArray(new String[m_vecBottomGroups.size()]);
    }

    public void processByteGroups(String strByteGroups) {
        // All four side lists are rebuilt from scratch on each call.
        m_vecTopGroups.clear();
        m_vecBottomGroups.clear();
        m_vecLeftGroups.clear();
        m_vecRightGroups.clear();

        // Sort each group by the side letter in its name
        String[] arrGroups = strByteGroups.split(" ");
        for (int i = 0; i < arrGroups.length; i++) {
            String strGroup = arrGroups[i];
            // The tests run in the order T, B, L, R, so a name containing several of these letters
            // goes to the first matching side, and a name containing none of them is dropped.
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
