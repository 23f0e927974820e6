package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.ddr.ConstraintsPlugin;
import altera.ipbu.ddr.DDRSDRAMFrame;
import altera.ipbu.ddr.DeviceReader;
import altera.ipbu.ddr.MemoryDevice;
import altera.ipbu.ddr.MemoryDeviceReader;
import altera.ipbu.ddr.TimingParser;
import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.plugin.PluginSynchronizer;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JOptionPane;

/**
 * Models the behavior of DDR SDRAM controllers.
 * Settings model for a DDR or DDR2 SDRAM controller. onNotifyListener rebuilds the message list
 * and the enabled state of every dependent field from the current values.
 * Builds the port list and generic constants of a DDR or DDR2 SDRAM controller from its parameter
 * values.
 * Holds the DDR SDRAM parameters. Defaults are loaded from the memory device reader, and
 * nanosecond timings are turned into clock-cycle counts.
 */
public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener {

	/** String that contains the byte group information */
	protected WriteableStringPrivate m_ByteGroups = new WriteableStringPrivate(this, "byte_groups", "");
	/**
	 * True when the selected memory preset carries a non-empty board_type property;
	 * m_MemoryDevice.setValue sets it. Device uses it to choose between the board placement array
	 * and the default placement array, and the width setter uses it to choose between
	 * m_BoardMaxWidth and m_DeviceMaxWidth as the upper bound.
	 */
	protected WriteableBooleanPrivate m_IsBoard = new WriteableBooleanPrivate(this, "board_name");
	/**
	 * Space-separated default placement of byte groups, saved silently by
	 * Device.setDefaultPlacement. The value "default_value" marks a private that was never filled;
	 * while both this and m_BoardByteGroup still hold it, Device.setNumByteGroups returns at once
	 * without touching the placement list.
	 */
	protected WriteableStringPrivate m_DefaultByteGroup = new WriteableStringPrivate(this, "Default_ByteGroups", "default_value");
	/**
	 * Board counterpart of m_DefaultByteGroup, written by setDefaultPlacement when m_IsBoard is
	 * true and read back by setPlacements to refresh the board placement array.
	 */
	protected WriteableStringPrivate m_BoardByteGroup = new WriteableStringPrivate(this, "Board_ByteGroups", "default_value");

    /**
     * While true, the timing-aware setters skip updateTiming and Device.setByteGroupPrivate
     * returns without writing m_ByteGroups. serialize sets it before loading privates and clears
     * it near the end; updateTiming and setMemoryDeviceDefaults set it around their own bulk
     * writes, and readDeviceConstraint clears it briefly so the byte group string can be written.
     */
    private boolean m_booInitializing = true;
	/**
	 * File name of the floorplan last read by readDeviceConstraint. onNotifyListener compares it
	 * with a freshly built getFloorPlanName() and rereads the constraints when they differ; it
	 * stays null until the first read, so no reload happens before that.
	 */
	private String currentFloorPlan;

    /**
     * Cleared at the start of serialize and set again after super.serialize has loaded the saved
     * privates. While false, resynchClockSetting stores only its label, and onNotifyListener skips
     * the column-bits range adjustment.
     */
    private boolean privates_loaded = true;
	/** A class that contains all the information regarding device specific information */
	public class Device {

		/**
		 * Constraint strings appended one at a time by setMutexConstraints; nothing in this class
		 * removes them, and duplicates are kept.
		 */
		private Vector m_mutexConstraints = new Vector();
		/**
		 * Byte group names sorted by side; processByteGroups clears and refills all four lists
		 * from the available groups string.
		 */
		private Vector m_vecTopGroups = new Vector();
		private Vector m_vecBottomGroups = new Vector();
		private Vector m_vecLeftGroups = new Vector();
		private Vector m_vecRightGroups = new Vector();
		/**
		 * Maximum frequency strings keyed by speed grade; getFMax returns null for a grade that
		 * was never stored.
		 */
		private Hashtable m_objFMax = new Hashtable();
		/**
		 * Tokens of the last default placement string. setNumByteGroups indexes it from 0 up to
		 * the requested group count, so it must hold at least that many entries when the count
		 * grows in non-board mode.
		 */
		private String[] m_arrDefaultPlacement;
		private String[] m_arrBoardPlacement;
		private int m_intMaxWidth;
		/**
		 * Group count the placement list was last sized for. It starts at 20, and setNumByteGroups
		 * compares it with the requested count to decide whether to trim or rebuild.
		 */
		private int m_intGroups = 20;

		/**
		 * Raw available-groups string exactly as passed to setByteGroups; checkByteGroupsSettings
		 * compares the companion device's groups against its tokens.
		 */
		private String byteGroups;

		/** A list of strings that holds the byte group and their board layout positions */
		private ArrayList m_objPlacement = new ArrayList();

		/**
		 * Returns the live Vector, so changes a caller makes to it are seen by every later caller.
		 */
		public Vector getMutexConstraints() {
			return m_mutexConstraints;
		}

		public void setMutexConstraints( String constraint ) {
			m_mutexConstraints.add( constraint );
		}

		public void setMaxWidth( int width ) {
			m_intMaxWidth = width;
		}

		public int getMaxWidth() {
			return m_intMaxWidth;
		}
		/**
		 * This method is called when setting the number of byte groups that are
		 * used in the design so it has to update the placements
		 */
		int i = 1;
		/**
		 * Resizes the placement list to the requested group count. When fewer groups are needed,
		 * entries are removed from the top index down, which keeps the lower indices valid while
		 * removing; indices beyond the list size are skipped. When more are needed, the list is
		 * rebuilt from the first groups entries of the default or board array. For example, going
		 * from 4 to 2 removes indices 3 and 2, while going from 2 to 4 refills entries 0 to 3 from
		 * the array. An equal count changes nothing but still rewrites the byte group private.
		 */
		public void setNumByteGroups( int groups ) {
			System.out.println("-----SETNUMBYTEGROUPS-----");
			// The counter i here is the inner-class field, bumped once per call to number the
			// debug lines; the loop variables below declare their own i and do not touch it.
			debug(i +") Number Byte Group is: " + groups + " and  m_intGroups is: "+m_intGroups);
			i++;
			if (m_DefaultByteGroup.getValue().equals("default_value") &&
					m_BoardByteGroup.getValue().equals("default_value")) {
				debug("Empty Array");
				return;
			}
			if( m_intGroups > groups ) {
				debug("Removing");
				// Walking downward matters because ArrayList.remove shifts later elements left;
				// removing upward would skip every other index.
				for (int i = m_intGroups - 1; i >= groups; i--) {
					if (i < m_objPlacement.size() ) {
						m_objPlacement.remove( i );
					}
				}
			} else if( m_intGroups < groups ) {
				if (!m_IsBoard.getBooleanValue()) {
					debug("Adding not board");
					// The two loops together add array entries 0 through groups-1 in order. An
					// array shorter than groups makes the second loop throw
					// ArrayIndexOutOfBoundsException.
					m_objPlacement.clear();
					for (int i = 0; i < m_intGroups; i++) {
						m_objPlacement.add(m_arrDefaultPlacement[i]);
					}
					for (int i = m_intGroups; i < groups; i++) {
						m_objPlacement.add(m_arrDefaultPlacement[i]);
					}
				} else {
					m_objPlacement.clear();
					debug("Adding Board");
					for (int i = 0; i < m_intGroups; i++) {
						m_objPlacement.add(m_arrBoardPlacement[i]);
					}
					for (int i = m_intGroups; i < groups; i++) {
						m_objPlacement.add(m_arrBoardPlacement[i]);
					}
				}

			}
			// The stored count is updated even when the list ended up shorter than groups, so the
			// next call compares against the requested count rather than the actual list size.
			m_intGroups = groups;
			setByteGroupPrivate();
			System.out.println("----- END SETNUMBYTEGROUPS-----");
		}

		public int getNumByteGroups() {
			return m_intGroups;
		}

		/**
		 * This method gets called to set the available byte groups for this
		 * design
		 *
		 * @param strByteGroups	the string of available byte groups and their placement
		 */
		public void setByteGroups( String strByteGroups ) {
			// The raw string is kept for getByteGroups before the side lists are rebuilt from it.
			byteGroups = strByteGroups;
			processByteGroups( strByteGroups );
		}

		public String getByteGroups() {
			return byteGroups;
		}

		/**
		 * This method stores the maximum frequency for the specified speedgrade
		 *
		 * @param strSpeedGrade
		 * @param strFrequency
		 */
		public void setFMax( String strSpeedGrade, String strFrequency ) {
			// Later calls with the same speed grade replace the earlier frequency; Hashtable
			// rejects a null key or value with NullPointerException.
			m_objFMax.put( strSpeedGrade, strFrequency );
		}

		public String getFMax( String strSpeedGrade ) {
			return (String)m_objFMax.get( strSpeedGrade );
		}

		/**
		 * This method is called to notify the model what the default placement is
		 *
		 * @param strPlacement	Default placement
		 */
		public void setDefaultPlacement(String strPlacement) {

			System.out.println("-----setDefaultPlacement-----");
			// The board flag decides which array and which private receive the new placement. In
			// non-board mode the live list keeps only as many groups as the width needs, so a
			// placement of 10 groups with width 32 and 8 DQ per DQS keeps the first 4; in board
			// mode every token is kept.
			boolean flag = false;
			flag = m_IsBoard.getBooleanValue();
			if (!flag) {
				m_arrDefaultPlacement = strPlacement.split(" ");
				m_DefaultByteGroup.setValueSilent(strPlacement);
				m_objPlacement.clear();
				// Integer division of width by DQ per DQS gives the number of byte groups; for
				// example, width 72 with 8 DQ per DQS gives 9. A placement shorter than that caps
				// the limit at its own length.
				int limit = Math.min(m_arrDefaultPlacement.length, m_Width.getIntegerValue() / m_DQperDQS.getIntegerValue());
				debug("Limit is : " + limit);
				for (int i = 0; i < limit; i++) {
					m_objPlacement.add(m_arrDefaultPlacement[i]);
				}
			} else {
				m_arrBoardPlacement = strPlacement.split(" ");
				m_BoardByteGroup.setValueSilent(strPlacement);
				m_objPlacement.clear();
				for (int j = 0; j < m_arrBoardPlacement.length; j++) {
					m_objPlacement.add(m_arrBoardPlacement[j]);
				}
			}
			setByteGroupPrivate();
		}

		/**
		 * Returns the array itself rather than a copy, so callers share it with setNumByteGroups.
		 */
		public String[] getDefaultPlacement() {
			return m_arrDefaultPlacement;
		}

		/**
		 * Throws IndexOutOfBoundsException for a group index at or beyond the current list size.
		 */
		public String getPlacement( int intGroup ) {
			return m_objPlacement.get( intGroup ).toString();
		}
		/**
		 * Moves a group to a position, swapping with whichever group already held it. With
		 * placements [T1, T2, B1], setPlacement(0, "B1") finds B1 at index 2, puts T1 there, then
		 * puts B1 at index 0, giving [B1, T2, T1]. If the position is already at intGroup, the
		 * swap writes the same value back and nothing changes.
		 */
		public void setPlacement( int intGroup, String strPos ) {
			/* Check to see if this position was already chosen */
			int pos = getByteGroupByPos( strPos );
			if( pos != -1 ) {
				String strSwapPos = getPlacement( intGroup );
				m_objPlacement.set( pos, strSwapPos );
			}
			m_objPlacement.set( intGroup, strPos );
			setByteGroupPrivate();
		}
		/** Method that generates the String for the byte group private*/
		private void setByteGroupPrivate() {
			// Returning early during initialization leaves m_ByteGroups as loaded;
			// readDeviceConstraint clears the flag around its calls so that the string is written
			// once the device is read.
			if (m_booInitializing) {
				return;
			}
			StringBuffer buf = new StringBuffer();
			// The list is joined with single spaces, so [T1, B2] becomes "T1 B2". An empty list
			// makes get(0) throw IndexOutOfBoundsException.
			buf.append(m_objPlacement.get(0));
			debug("\n");
			for (int i = 1; i < m_objPlacement.size(); i++) {
				buf.append(" ");
				buf.append(m_objPlacement.get(i));
			}
			debug("\n");
			// The string is written silently, and a single notifyListener afterwards lets the
			// listeners react to it once.
			m_ByteGroups.setValueSilent(buf.toString());
			notifyListener();
		}
		/**
		 * Refreshes the board or default array from its saved private first, so a later growth in
		 * setNumByteGroups rebuilds from the saved placement. It then takes the given tokens in
		 * order, capped at width divided by DQ per DQS; for example, "T1 T2 B1 B2" with width 16
		 * and 8 DQ per DQS keeps T1 and T2.
		 */
		public void setPlacements( String strPlacements ) {
			String arrPlacements[] = strPlacements.split( " " );
			if (m_IsBoard.getBooleanValue()) {
				m_arrBoardPlacement = m_BoardByteGroup.getValue().split(" ");
			} else {
				m_arrDefaultPlacement = m_DefaultByteGroup.getValue().split(" ");
			}
			m_objPlacement.clear();
			int limit = Math.min(arrPlacements.length, m_Width.getIntegerValue() / m_DQperDQS.getIntegerValue());
			debug("Limit is : " + limit);
			for( int i = 0; i < limit; i++ ) {
				m_objPlacement.add( arrPlacements[i] );
			}
			setByteGroupPrivate();
		}



		/**
		 * This method is used to determine if a position was chosen so that
		 * group swapping can be performed
		 *
		 * @param strPos	The position of the byte group that is being changed
		 * @return the index of the byte group that is affected by this change
		 */
		private int getByteGroupByPos( String strPos ) {
			// Scans the first width/DQperDQS entries and returns the index of the first one equal
			// to strPos, or -1 when none matches; this index is what setPlacement swaps with.
			for( int i = 0; i < m_Width.getIntegerValue() / m_DQperDQS.getIntegerValue(); i++ ) {
				if( strPos.equals( m_objPlacement.get( i ) ) ) {
					return (  i );
				}
			}
			return( -1 );
		}

		/**
		 * This method returns a list of placements for the byte groups
		 *
		 * @return an array of byte group placements
		 */
		public String[] getPlacements() {
			// Copies the list into a new array, so changing the result does not change the
			// placements.
			return( (String[])m_objPlacement.toArray( new String[m_objPlacement.size()] ) );
		}

		public String[] getTopByteGroups() {
			return( (String[])m_vecTopGroups.toArray( new String[m_vecTopGroups.size()] ) );
		}

		public String[] getLeftByteGroups() {
			return( (String[])m_vecLeftGroups.toArray( new String[m_vecLeftGroups.size()] ) );
		}

		public String[] getRightByteGroups() {
			return( (String[])m_vecRightGroups.toArray( new String[m_vecRightGroups.size()] ) );
		}

		public String[] getBottomByteGroups() {
			return( (String[])m_vecBottomGroups.toArray( new String[m_vecBottomGroups.size()] ) );
		}

		/** Sorts the byte groups by side, using the letter T, B, L or R in their names */
		private void processByteGroups( String strByteGroups ) {
			// Clearing all four lists first makes each call a full rebuild rather than an append.
			m_vecTopGroups.clear();
			m_vecBottomGroups.clear();
			m_vecLeftGroups.clear();
			m_vecRightGroups.clear();
			// Consecutive spaces produce empty tokens, which contain none of the four letters and
			// are dropped.
			String arrGroups[] = strByteGroups.split( " " );
			for( int i = 0; i < arrGroups.length; i++ ) {
				String strGroup = arrGroups[i];
				// The letter tests run in the order T, B, L, R, and each token goes to the first
				// side whose letter it contains; "T1 B2 L3 X9" yields top T1, bottom B2, left L3
				// and nothing for X9, and a token holding both T and B counts as top.
				if( strGroup.indexOf( 'T' ) != -1 ) {
					m_vecTopGroups.addElement( strGroup );
				}
				else if( strGroup.indexOf( 'B' ) != -1 ) {
					m_vecBottomGroups.addElement( strGroup );
				}
				else if( strGroup.indexOf( 'L' ) != -1 ) {
					m_vecLeftGroups.addElement( strGroup );
				}
				else if( strGroup.indexOf( 'R' ) != -1 ) {
					m_vecRightGroups.addElement( strGroup );
				}
			}
		}
	}



    /**
     * Range-checked double whose silent writes also trigger updateTiming once initialization is
     * over. Because RangeDoublePrivate.setValue ends in setValueSilent, both the checked and the
     * silent paths recompute timing.
     */
    private class RangeTimingDoublePrivate extends RangeDoublePrivate
    {
	public RangeTimingDoublePrivate(String name, double value, int maxChars, Range r)
	{
	    super(name, value,maxChars,r);
	}
	public RangeTimingDoublePrivate(String name, int value)
	{
	    super(name, value);
	}
	protected void setValueSilent(double value)
	{
	    super.setValueSilent(value);
	    if (!m_booInitializing) updateTiming();
	}
    }
    /**
     * Integer counterpart of RangeTimingDoublePrivate; the board delay and memory timing fields
     * use it, so editing them recomputes the timing values after initialization.
     */
    private class RangeTimingIntegerPrivate extends RangeIntegerPrivate
    {
	public RangeTimingIntegerPrivate(String name, int value, Range range, int maxChars)
	{
	    super(name,value,range,maxChars);
	}
	public RangeTimingIntegerPrivate(String name, int value)
	{
	    super(name, value);
	}
	public RangeTimingIntegerPrivate(String name, int value, Range range)
	{
	    super(name, value, range);
	}
	protected void setValueSilent(int value)
	{
	    super.setValueSilent(value);
	    if (!m_booInitializing) updateTiming();
	}
    }

	/**
	 * A private class that recognizes timing related variables changes
	 */
	private class TimingIntegerPrivate extends WriteableIntegerPrivate {
		/**
		 * Binds the private to the enclosing model, so its setValueSilent override can reach
		 * m_booInitializing and updateTiming.
		 */
		protected TimingIntegerPrivate(String strName,int intDefault) {
			super(DDRSDRAMModel.this, strName, intDefault);
		}

		protected void setValueSilent( int value ) {
			super.setValueSilent( value );

			// Recompute the timing once initialization is done.
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	}
    
    private class TimingDoublePrivate extends WriteableDoublePrivate
    {
	
	/**
	 * Binds the private to the enclosing model; the per-CAS-latency FMax fields use this type
	 * without a range check.
	 */
	protected TimingDoublePrivate(String strName, double douDefault)
	{
	    super(DDRSDRAMModel.this, strName, douDefault);
	}
	protected void setValueSilent(double value)
	{
	    super.setValueSilent(value);
	    if (!m_booInitializing) updateTiming();
	}
    }

	/**
	 * Integer private with a character limit and readable error messages. Text input is validated
	 * in stages: null throws NullPointerException, text equal to the stored text returns without
	 * notifying, text longer than maxChars or not parseable as an integer throws
	 * IllegalArgumentException, and the parsed number then goes through the range-checked int
	 * path.
	 */
	public class RangeIntegerPrivate extends WriteableIntegerPrivate {
		private int maxChars;

		public RangeIntegerPrivate() {
			super(DDRSDRAMModel.this);
		}

		public RangeIntegerPrivate(String name, int value, Range range, int maxChars) {
			super(DDRSDRAMModel.this, name, value, range);
			this.maxChars = maxChars;
		}

		public RangeIntegerPrivate(String name, int value) {
			super(DDRSDRAMModel.this, name, value);
		}

		public RangeIntegerPrivate(String name, int value, Range range) {
			super(DDRSDRAMModel.this, name, value, range);
		}

		public int getMaxChars() {
			return maxChars;
		}

		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
		}

		public void setValue(String strValue) throws NullPointerException, IllegalArgumentException, OutOfRangeException {
			if (strValue == null) {
				throw new NullPointerException("Value passed to UsefulWriteableIntegerPrivate must not be null");
			}
			// The comparison is on the text, so "07" and "7" count as different even though they
			// parse to the same number.
			if ((m_szValue != null) && m_szValue.equals(strValue)) {
				return;
			}

			if (strValue.length() > maxChars) {
				throw new IllegalArgumentException("Please enter " + maxChars + " characters or fewer");
			}
			int value;
			try {
				value = Integer.parseInt(strValue);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Please enter an integer value");
			}
			setValue(value);
		}

		public void setValue(int value) throws OutOfRangeException {
			// Range membership is tested through the string form of the value, while the message
			// reads its bounds by casting to WriteableContinuousIntegerRange, so every instance
			// that has a range is expected to use a continuous one, as all those declared here do.
			if (m_range != null && !m_range.isInRange("" + value)) {
				int min = ((WriteableContinuousIntegerRange)m_range).getMin();
				int max = ((WriteableContinuousIntegerRange)m_range).getMax();
				throw new OutOfRangeException("Please enter values between " + min + " and " + max);
			}
			// setValueSilent runs before the notification, so subclasses that override it, such as
			// RangeTimingIntegerPrivate, have already recomputed timing by the time listeners run.
			setValueSilent(value);
			DDRSDRAMModel.this.notifyListener();
		}
	}

	/**
	 * Double private with its own copy of the range, held in r. Bounds come from an integer
	 * continuous range and are compared inclusively as doubles; with the clock range 33 to 400,
	 * 32.9 is rejected and 400.0 is accepted.
	 */
	public class RangeDoublePrivate extends WriteableDoublePrivate {
		private Range r;
		private int maxChars;

		public RangeDoublePrivate(String name, double value, int maxChars, Range r) {
			super(DDRSDRAMModel.this, name, value);
			this.maxChars = maxChars;
			this.r = r;
		}

		/**
		 * With this constructor r stays null, so setValue(double) skips the range test.
		 */
		public RangeDoublePrivate(String name, int value) {
			super(DDRSDRAMModel.this, name, value);
		}

		public void setValue(String strValue) throws NullPointerException, IllegalArgumentException, OutOfRangeException {
			if (strValue == null) {
				throw new NullPointerException("Value passed to UsefulWriteableDoublePrivate must not be null");
			}
			if ((m_szValue != null) && m_szValue.equals(strValue)) {
				return;
			}

			if (strValue.length() > maxChars) {
				throw new IllegalArgumentException("Please enter " + maxChars + " characters or fewer");
			}
			double value;
			try {
				value = Double.parseDouble(strValue);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Please enter a numeric value");
			}
			setValue(value);
		}

		/**
		 * Unlike RangeIntegerPrivate, this never consults m_range; only the range given to the
		 * constructor applies.
		 */
		public void setValue(double value) throws OutOfRangeException {
			if (r != null && (value < ((WriteableContinuousIntegerRange)r).getMin() || value > ((WriteableContinuousIntegerRange)r).getMax())) {
				throw new OutOfRangeException("Please enter values between " + ((WriteableContinuousIntegerRange)r).getMin() + " and " + ((WriteableContinuousIntegerRange)r).getMax());
			}
			setValueSilent(value);
			DDRSDRAMModel.this.notifyListener();
		}
	}

	/**
	 * String private that reports out-of-range values on the console but still stores them and
	 * notifies, so discrete ranges act only as a hint for these fields.
	 */
	public class XStringPrivate extends WriteableStringPrivate {
		public XStringPrivate(String name) {
			super(DDRSDRAMModel.this, name);
		}

		public XStringPrivate(String name, String value) {
			super(DDRSDRAMModel.this, name, value);
		}

		public XStringPrivate(String name, String value, Range range) {
			super(DDRSDRAMModel.this, name, value, range);
		}

		public XStringPrivate(String name, String value, Range range, boolean convert) {
			super(DDRSDRAMModel.this, name, value, range);
		}

		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
		}

		/**
		 * An unchanged value returns before storing or notifying, so repeating a selection causes
		 * no listener traffic.
		 */
		public void setValue(String strValue) throws OutOfRangeException {
			if (strValue == null) {
				throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null");
			}
			if ((m_szValue != null) && m_szValue.equals(strValue)) {
				return;
			}
			// Out of range values are only reported, not rejected
			if (hasRange() && !m_range.isInRange(strValue)) {
				System.out.println("-----"+strValue + " is out of range+");
			}
			setValueSilent(strValue);
			DDRSDRAMModel.this.notifyListener();
		}
	}

	/** Whether DDIO memory clocks are used; changes update the timing */
	protected WriteableBooleanPrivate ddioMemoryClocks = new WriteableBooleanPrivate( this, "ddio_memory_clocks", false ) {
		// Besides recomputing timing, a true value makes onNotifyListener lower the clock-pairs
		// maximum from 6 to 3.
		public void setValueSilent( boolean value ) {
			super.setValueSilent( value );

			// Recompute the timing once initialization is done.
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	};



	/** New wizard state */
	protected WriteableStringPrivate m_NewWiz = new WriteableStringPrivate( this, "new_wizard", "No-State" );

	/** Local burst length */
	protected WriteableIntegerPrivate m_LocalBurstLength = new WriteableIntegerPrivate(this, "local_burst_length", 0, new WriteableDiscreteIntegerRange(this, new int[] { 0, 1, 2, 4 }));

	/** Burst length */
	protected WriteableIntegerPrivate m_BurstLength = new WriteableIntegerPrivate(this, "burst_length", 0, new WriteableDiscreteIntegerRange(this, new int[] { 0, 2, 4, 8 })) {
		// Only the text path refreshes the local burst length; it maps 2 to 1, 4 to 2, 8 to 4 and
		// anything else to 0. The silent write of 4 in serialize does not pass through here.
		public void setValue(String strValue) throws OutOfRangeException {
			super.setValue(strValue);
			// Refresh the local burst length derived from this burst length.
			getLocalBurstLengthValue();
		}
	};

	/**
	 * getODTSettingValue turns this into the code driven on mem_odt. Any setting other than
	 * "Disabled" combined with CAS latency 3.0, 4.0 or 5.0 makes onNotifyListener force pipeline
	 * commands on and lock them.
	 */
	protected WriteableStringPrivate odtSetting =
        new WriteableStringPrivate(this, "odt_setting", "Disabled", new WriteableDiscreteStringRange(this, new String[] {"Disabled", "50", "75", "150"}));
    /** Number of chip selects per DIMM */
    protected WriteableIntegerPrivate chipSelectsPerDIMM = new WriteableIntegerPrivate(this, "chip_selects_per_dimm", 1, new WriteableDiscreteIntegerRange(this, new int[] { 1, 2 }));

    /** a string with the selected migDevice  */
    public WriteableStringPrivate migDevice = new WriteableStringPrivate(this, "mig_device", "NONE");

    /** A string with the selected migPkg */
    public WriteableStringPrivate migPkg = new WriteableStringPrivate(this, "mig_package", "NONE");

    /** A string with the selected migSpeedGrade  */
    public WriteableStringPrivate migSpeedGrade = new WriteableStringPrivate(this, "mig_speed_grade", "NONE");

    /** A string with the selected migFamily  */
    public WriteableStringPrivate migFamily = new WriteableStringPrivate(this, "mig_family", "NONE");

    /** String that contains the default byte group information for MIG designs*/
    public  WriteableStringPrivate  migDefByteGroup = new WriteableStringPrivate(this, "mig_defaultByteGroups", "default_value");

    /** String that contains updated byte group information that user can move between groups on screen*/
    public  WriteableStringPrivate  migByteGroup = new WriteableStringPrivate(this, "mig_ByteGroups", "default_value");

    /**
     * When false and a board preset is selected, onNotifyListener disables the chip select, clock
     * pair and board delay fields; otherwise it enables them.
     */
    protected WriteableBooleanPrivate advanced = new WriteableBooleanPrivate(this, "ADVANCED");
	/**
	 * onNotifyListener and getFloorPlanName enable this only when DQ per DQS is 4. When it is
	 * enabled and true in capture mode, the floorplan file name uses DQ per DQS plus one, for
	 * example x5 instead of x4.
	 */
	public WriteableBooleanPrivate dmPins = new WriteableBooleanPrivate(this, "include_x4_dm_pins", true);  //NOTE: only enabled in the x4 mode

	/**
	 * The chip select count feeds address bits through ceilLogTwo and RAM size through
	 * getBitsRequired; both give 0, 1, 2 and 3 extra bits for 1, 2, 4 and 8 chip selects.
	 */
	protected ModelBaseClass.WriteableIntegerPrivate m_Chipselects = new ModelBaseClass.WriteableIntegerPrivate(this,
		"chipselects", 1, new ModelBaseClass.WriteableDiscreteIntegerRange(this, new int[] {1, 2, 4, 8}));


	/**
	 * Largest data width the floorplan allows; readDeviceConstraint replaces the default 400 with
	 * the device's value, or writes 400 back when no floorplan file exists.
	 */
	protected WriteableIntegerPrivate m_DeviceMaxWidth = new WriteableIntegerPrivate(
			this, "device_maxwidth_name", 400);

	/**
	 * Data width of the selected board preset, written by setMemoryDeviceDefaults; a value of 0
	 * makes readDeviceConstraint apply the preset defaults again.
	 */
	protected WriteableIntegerPrivate m_BoardMaxWidth = new WriteableIntegerPrivate(
			this, "board_maxwidth", 400);

	/**
	 * Clock frequency from the -clock_frequency command private. When isUnderSOPCBuilder() is
	 * true, m_Clock stores this field instead of whatever value it is given.
	 */
	private double clock_speed = 100.0;

	/**
	 * True while serialize runs; it makes the width and DQ-per-DQS setters store values silently
	 * and stops m_MemoryDevice from applying preset defaults outside the new-wizard path.
	 */
	boolean init;

	/**
	 * Kept at twice the data width by onNotifyListener, matching getLocalDataBits.
	 */
	protected WriteableIntegerPrivate localWidth = new WriteableIntegerPrivate(
			this, "LOCAL_WIDTH");
	protected ModelBaseClass.WriteableIntegerPrivate m_Banks = new ModelBaseClass.WriteableIntegerPrivate(this,
		"bankbits", 2, new ModelBaseClass.WriteableDiscreteIntegerRange(this, new int[] {2, 3}));

	/**
	 * Before storing, rebuilds the valid widths as multiples of DQ per DQS up to the board or
	 * device maximum. With a maximum of 72 and 8 DQ per DQS the valid widths are 8, 16 and so on
	 * up to 72; integer division drops a remainder, so a maximum of 20 with 8 DQ per DQS allows
	 * only 8 and 16.
	 */
	protected WriteableIntegerPrivate m_Width = new WriteableIntegerPrivate(
			this, "width", 32, new WriteableDiscreteIntegerRange(this)) {
		
		@Override
		public void setValue(String strValue)
		throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
	
			int range;

			if (!(m_IsBoard.getBooleanValue())) {
				range = m_DeviceMaxWidth.getIntegerValue()
						/ m_DQperDQS.getIntegerValue();
			} else {
				range = m_BoardMaxWidth.getIntegerValue()
						/ m_DQperDQS.getIntegerValue();
			}
			
			debug("1) new range is: " + range);

			// Valid widths are the multiples of the DQ group size up to the maximum width
			int[] ranges = new int[range];

			int width = m_DQperDQS.getIntegerValue();

			for (int i = 0; i < range; i++) {
				ranges[i] = width;
				width += m_DQperDQS.getIntegerValue();
			}

			((WriteableDiscreteIntegerRange) m_Width.getRange())
					.setValidValues(ranges);
			
			// During serialize the value is stored silently, with neither range check nor
			// notification; afterwards it must be one of the widths just computed.
			if (init) {
				super.setValueSilent(strValue);
			} else {
				super.setValue(strValue);
			}
		}

	};
	/**
	 * setWizardMode replaces this range with 9 to 11 for DDR2 and 8 to 12 otherwise, and
	 * onNotifyListener may lower its maximum further to stay below the row bits.
	 */
	protected WriteableIntegerPrivate m_Colbits =
        new WriteableIntegerPrivate(this, "colbits", 10, new WriteableContinuousIntegerRange(this, 8, 12));
	/**
	 * setWizardMode replaces this range with 13 to 15 for DDR2 and 12 to 14 otherwise.
	 */
	protected WriteableIntegerPrivate m_Rowbits =
        new WriteableIntegerPrivate(this, "rowbits", 12, new WriteableContinuousIntegerRange(this, 12, 15));

	protected WriteableIntegerPrivate m_DQperDQS = new WriteableIntegerPrivate(
			this, "dq_per_dqs", 8, new WriteableDiscreteIntegerRange(this,
					new int[] { 4, 8 })) {
		// Rebuilds the width range for the new group size against the device maximum only, then
		// snaps a width that is no longer a multiple. For example, width 36 changed to 8 DQ per
		// DQS leaves a remainder of 4, so the width becomes the device maximum. The range is
		// rebuilt before the new value itself is validated by the super call.
		public void setValue(String strValue)
				throws OutOfRangeException {

			int range = m_DeviceMaxWidth.getIntegerValue()
					/ Integer.parseInt(strValue);
			debug("2) new range is: " + range);

			int[] ranges = new int[range];

			int width = Integer.parseInt(strValue);

			for (int i = 0; i < range; i++) {
				ranges[i] = width;
				width += Integer.parseInt(strValue);
			}
			((WriteableDiscreteIntegerRange) m_Width.getRange())
					.setValidValues(ranges);
			int modulo = m_Width.getIntegerValue() % Integer.parseInt(strValue);

			// A width that is no longer a multiple of the group size falls back to the maximum
			if (modulo != 0) {
				m_Width.setValueSilent(m_DeviceMaxWidth
						.getIntegerValue());

			}
			// During serialize the new value is stored silently; afterwards it goes through the
			// 4-or-8 range check and notifies.
			if( init )
			{
				super.setValueSilent( strValue );
			}
			else
				{
			    super.setValue(strValue);
				}

		}

	};

	/**
	 * setWizardMode forces 8 silently for gddr_sdram memory.
	 */
	protected WriteableIntegerPrivate m_PCHbit = new WriteableIntegerPrivate(
			this, "pch_bit", 10, new WriteableDiscreteIntegerRange(this,
					new int[] { 8, 10 }));

	/**
	 * After initialization, onNotifyListener enables this only in capture mode on a family
	 * accepted by isStratixII and otherwise resets it to 0. In capture mode true selects the
	 * "_nondqs_nonmig" floorplan name and false the "_nondqs_mig" name.
	 */
	protected WriteableBooleanPrivate m_migratable = new WriteableBooleanPrivate(
			this, "migratable_bytegroups");

	protected WriteableBooleanPrivate m_RegDIMM = new WriteableBooleanPrivate(
			this, "reg_dimm", false);

	protected WriteableBooleanPrivate m_PipelineCommands = new WriteableBooleanPrivate(
			this, "pipeline_commands", true);

	protected WriteableBooleanPrivate m_EnableResynch = new WriteableBooleanPrivate(
			this, "enable_resynch_clk", true);

	public WriteableBooleanPrivate m_EnableCapture = new WriteableBooleanPrivate(
			this, "enable_capture_clk", false) {

		public void setValueSilent(boolean value) {
			super.setValueSilent(value);
		}

		// Tells the parameterization plugin to show or hide the board timing panel, rebuilds the
		// valid widths, and after initialization switches postamble logic to match. With capture
		// on, the widths run from DQ per DQS up to the device maximum; with capture off, there are
		// device-maximum shifted right by 3 entries stepping by DQ per DQS, so a maximum of 72
		// with 4 DQ per DQS gives 9 widths from 4 to 36.
		public void setValue(String strValue)
				throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			super.setValue(strValue);
			System.out.println("SWITCHING TABS");

			// Show or hide the board timing panel in the parameterization frame
			try {
				// A missing plugin manager skips the panel update; a NullPointerException raised
				// inside is printed and the rest of the method still runs.
				PluginSynchronizer ps = OBJBASE().getPluginManager();
				if (ps != null) {
					DDRSDRAMFrame frame = (DDRSDRAMFrame) ps
							.getPlugin("parameterization");
					frame
							.setBoardTimingPanel(m_EnableCapture
									.getBooleanValue());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			int range;
			if (getBooleanValue()) {

				range = m_DeviceMaxWidth.getIntegerValue()
						/ m_DQperDQS.getIntegerValue();
				debug("3) new range is: " + range);

				int[] ranges = new int[range];

				int width = m_DQperDQS.getIntegerValue();

				for (int i = 0; i < range; i++) {
					ranges[i] = width;
					width += m_DQperDQS.getIntegerValue();
				}

				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(ranges);

			}

			else {

				int width = m_DQperDQS.getIntegerValue();

				int range2[] = new int[(m_DeviceMaxWidth.getIntegerValue()) >> 3];

				debug("4) new range is: "
						+ (m_DeviceMaxWidth.getIntegerValue() >> 3));

				for (int i = 0; i < (m_DeviceMaxWidth.getIntegerValue()) >> 3; i++) {

					range2[i] = width;
					width += m_DQperDQS.getIntegerValue();

				}

				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(range2);
			}

			// Capture mode turns postamble logic off. Leaving capture mode turns it back on and,
			// for families accepted by isStratixII, re-enables the fed-back clock option.
			if (!m_booInitializing) {
				if (getBooleanValue()) {
					m_EnablePostamble.setValue("0");
				}

				else {

					if (isStratixII(m_Family.getValue())) {
						m_FedBackClock.enable();
					}

					m_EnablePostamble.setValue("1");
				}
			}
		}

	};

	protected WriteableStringPrivate m_variation = new WriteableStringPrivate(this, "variation") {
		
		 // Marked temporary, and it never notifies. During initialization the incoming value is
		 // replaced by the netlist top name, so the stored variation always matches the wrapper
		 // after loading.
		 public void setValue(String strValue) throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			 
			 setTemporary(true);
		 
			if(m_booInitializing){
				strValue = OBJBASE().getFlowManager().getNetlistTop();
				super.setValueSilent(strValue);
			}else {
				super.setValueSilent(strValue);
			} 
		}
	};

	/**
	 * String private with a second slot, contents, used by m_manHierCtrl to swap the
	 * automatic-path text and a manually entered path in and out of the visible value.
	 */
	public class HierarchyPrivate extends WriteableStringPrivate {

		String contents;

		public HierarchyPrivate(String strName, String strValue) {
			super(DDRSDRAMModel.this, strName, strValue);

		}

		public String getContents() {
			return contents;
		}

		public void setContents(String contents) {
			this.contents = contents;
		}

	}

	protected HierarchyPrivate m_objHierarchyPath = new HierarchyPrivate(
			"obj_hierarchy_path", "default_value");

	protected WriteableStringPrivate m_clockPinPositive = new WriteableStringPrivate(
			this, "clock_pin_positive", "clk_to_sdram[0]") {
		// An empty name is rejected with IllegalArgumentException; a null value throws
		// NullPointerException from equals before the super call.
		public void setValue(String strValue)
				throws OutOfRangeException,
				IllegalArgumentException {
			if (strValue.equals("")) {
				throw new IllegalArgumentException(
						"This field cannot be blank");

			} else {
				super.setValue(strValue);
			}
		}

	};

	protected WriteableStringPrivate m_clockPinNegative = new WriteableStringPrivate(
			this, "clock_pin_negative", "clk_to_sdram_n[0]") {
		// Same blank-name rule as the positive clock pin.
		public void setValue(String strValue)
				throws OutOfRangeException,
				IllegalArgumentException {
			if (strValue.equals("")) {
				throw new IllegalArgumentException(
						"This field cannot be blank");
			} else {
				super.setValue(strValue);
			}
		}

	};
    
    /**
     * Name of the fed-back clock input.
     */
    protected WriteableStringPrivate m_clockFedBack = 
        new WriteableStringPrivate(this, "clock_fed_back_input", "fedback_clk_in");

	protected WriteableBooleanPrivate m_runAddContraints = new WriteableBooleanPrivate(
			this, "run_add_constraints", true);

	protected WriteableBooleanPrivate m_runVerifyTinming = new WriteableBooleanPrivate(
			this, "run_verify_timing", true);

	protected WriteableBooleanPrivate m_generate_Pll = new WriteableBooleanPrivate(
			this, "generate_pll", true);

	protected WriteableBooleanPrivate m_updateTopLevel = new WriteableBooleanPrivate(
			this, "update_top_level", true);

	protected WriteableBooleanPrivate m_manHierCtrl = new WriteableBooleanPrivate(
			this, "manual_hierarchy_control", false) {

		// After initialization, switching manual control on re-enables the path field and restores
		// the saved manual path, while switching it off first saves the current path into
		// contents, then shows the fixed automatic text and disables the field. Saving before
		// overwriting keeps the manual path for the next switch back. During initialization only
		// the flag itself is stored.
		public void setValue(String strValue)
				throws OutOfRangeException {

			if (!m_booInitializing) {

				if (strValue.equals("1")) {
					m_objHierarchyPath.enable();
					m_objHierarchyPath.setValue(m_objHierarchyPath
							.getContents());
				} else {
					m_objHierarchyPath.setContents(m_objHierarchyPath
							.getValue());
					m_objHierarchyPath
							.setValue("Automatically extracted by Quartus synthesis");
					m_objHierarchyPath.disable();
				}
			}

			super.setValue(strValue);
		}

	};

	protected WriteableStringPrivate simgenParams = new WriteableStringPrivate(this, "simgen_parameters", ""){
		
		// The incoming value is ignored; the stored value is rebuilt from the project directory
		// and the netlist top. With project directory /p and top t on a slash-separated system it
		// becomes
		// "SIMGEN_INITIALIZATION_FILE=/p/simgen_init.txt,SIMGEN_VHDL_LIBRARY_LIST=work.t_auk_ddr_datapath_pack".
		public void setValue(String strValue) throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			
			setTemporary(true);
			
			String simgenInitFile = "SIMGEN_INITIALIZATION_FILE="+OBJBASE().getFlowManager().getProjectDirectory()+File.separator+"simgen_init.txt";
			String simgenVHDLLibraryList = "SIMGEN_VHDL_LIBRARY_LIST=work."+OBJBASE().getFlowManager().getNetlistTop()+"_auk_ddr_datapath_pack";
			
			super.setValueSilent(simgenInitFile+","+simgenVHDLLibraryList);
			
		}
		
	};
	/**
	 * Temporary value stored without range check or notification; readDeviceConstraint writes the
	 * floorplan file name here when that file cannot be found.
	 */
	protected WriteableStringPrivate floorplanFileName = new WriteableStringPrivate(this, "floorplan_file",""){
		@Override
		public void setValue(String strValue) throws OutOfRangeException {
			setTemporary(true);
			super.setValueSilent(strValue);
		}
		};
	
	protected WriteableStringPrivate simgenBlackBox = new WriteableStringPrivate(this, "simgen_blackbox", ""){
		
		// Also ignores its argument and stores a black-box list option pointing at bb_list.txt in
		// the project directory.
		public void setValue(String strValue) throws altera.ipbu.flowbase.exceptions.OutOfRangeException {
			
			setTemporary(true);
			
			super.setValueSilent("--simgen_blackbox_list="+OBJBASE().getFlowManager().getProjectDirectory()+File.separator+"bb_list.txt");
			
		}
		
	};

	protected WriteableBooleanPrivate m_FedBackClock = new WriteableBooleanPrivate(this, "fed_back_clock") {

		// After storing, the text "0" disables the delay and input-name fields and any other value
		// enables them; enableFedBackClock acts only for families accepted by isStratixII. Timing
		// is recomputed once initialization is over.
		public void setValue(String strValue) throws OutOfRangeException {

			super.setValue(strValue);

			System.out.println("-----------m_FedBackClock" + strValue);

			if (m_FedBackClock.getValue().equals("0")) {
				disableFedBackClock();
			} else {
				enableFedBackClock();
			}

			if (!m_booInitializing) {
				updateTiming();
			}
		}

	};

	/**
	 * When true, getPorts makes addrcmd_clk a real input and onNotifyListener turns off and locks
	 * registered-DIMM mode.
	 */
	protected WriteableBooleanPrivate m_Extra_Pipeline = new WriteableBooleanPrivate(this, "extra_pipeline_regs");

	/**
	 * "Automatic" defers to the resynch clock and edge in getPipelineReadDataValue;
	 * onNotifyListener forces "Automatic" and locks it whenever Avalon is on.
	 */
	protected WriteableStringPrivate m_PipelineReadData = new WriteableStringPrivate(
			this, "pipeline_readdata", "Automatic",
			new WriteableDiscreteStringRange(this, new String[] { "Automatic",
					"Always", "Never" }));

	protected WriteableBooleanPrivate m_AddrCommand = new WriteableBooleanPrivate(
			this, "addr_command", true);

	protected WriteableBooleanPrivate m_UserRefresh = new WriteableBooleanPrivate(
			this, "user_refresh", false);

	protected WriteableBooleanPrivate m_Avalon = new WriteableBooleanPrivate(
			this, "avalon", false) {

		// Only the final super.setValue changes state. The effects of the flag show elsewhere:
		// pipeline readdata is forced to Automatic, local_wdata_req is left out, and
		// local_burstbegin becomes a real port when bursts are longer than 2.
		public void setValue(String strValue)
		throws OutOfRangeException {

			if (!m_szValue.equals(strValue)) {

				if (Boolean.valueOf(strValue)) {

					if (!m_booInitializing) {
					}

				} else {

					if (!m_booInitializing) {
					}
				}
			}
			super.setValue(strValue);
		}

	};

	protected RangeDoublePrivate m_Clock = new RangeDoublePrivate("clock_speed", 133.3333, 15, new WriteableContinuousIntegerRange(
			this, 33, 400)) {

		// When isUnderSOPCBuilder() is true, every silent write stores clock_speed instead of the
		// given value, so setWizardMode assigns clock_speed before calling setValue. The value is
		// treated as MHz elsewhere: getClockPeriodinPs turns 133.3333 into 7500 ps.
		protected void setValueSilent(double value) {

			// Under SOPC Builder the clock speed is fixed to the stored value
			if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
			{
				super.setValueSilent(clock_speed);
			}
			else
			{
				super.setValueSilent(value);
			}
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	};

	protected WriteableStringPrivate m_CASLatency = new WriteableStringPrivate(
			this, "cas_latency", "2.0", new WriteableDiscreteStringRange(this,
					new String[] { "2.0", "2.5", "3.0", "4.0", "5.0" })) {
		// Silent writes from presets and from setWizardMode also recompute timing once
		// initialization is over; setWizardMode narrows the valid latencies per memory type.
		protected void setValueSilent(String strValue) {
			super.setValueSilent(strValue);
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	};

	/**
	 * Integer mirror of the burst type, 0 for sequential and 1 for interleaved, kept in step by
	 * m_BurstType.
	 */
	protected WriteableIntegerPrivate m_BurstTypeInt = new WriteableIntegerPrivate(
			this, "burst_type_int", 0);

	protected XStringPrivate m_BurstType = new XStringPrivate("burst_type",
			"sequential", new WriteableDiscreteStringRange(this, new String[] {
					"sequential", "interleaved" })) {
		// The mirror is updated even when the text matched the stored value and XStringPrivate
		// returned early, and it stays unchanged for text that is neither of the two names.
		public void setValue(String strValue)
				throws OutOfRangeException {
			super.setValue(strValue);
			if (strValue.equals("sequential")) {
				m_BurstTypeInt.setValue(0);
			} else if (strValue.equals("interleaved")) {
				m_BurstTypeInt.setValue(1);
			}

		}

	};

	/**
	 * getDLLEnableValue drives "gnd" when this is true and "vcc" when false.
	 */
	protected WriteableBooleanPrivate m_DLLEnable = new WriteableBooleanPrivate(
			this, "dll_enable", true);

	protected WriteableStringPrivate m_DriveStrength = new WriteableStringPrivate(
			this, "drive_strength", "normal", new WriteableDiscreteStringRange(
					this, new String[] { "normal", "reduced" }));

	/**
	 * This and the other cycle-count privates below are filled by updateCyclesValues from the
	 * nanosecond targets whenever override timings is off, and are editable only while it is on.
	 */
	protected WriteableIntegerPrivate m_RAStoCAS = new WriteableIntegerPrivate(
			this, "ras_to_cas_delay", 2, new WriteableContinuousIntegerRange(
					this, 2, 5));

	protected WriteableIntegerPrivate m_ACT_PCH = new WriteableIntegerPrivate(
			this, "act_pch_time", 4, new WriteableContinuousIntegerRange(this,
					4, 15));

	protected WriteableIntegerPrivate m_WriteToRead = new WriteableIntegerPrivate(
			this, "write_to_read", 1, new WriteableContinuousIntegerRange(
					this, 1, 3));

	protected WriteableIntegerPrivate m_WriteRecovery = new WriteableIntegerPrivate(
			this, "write_recovery_time", 2,
			new WriteableContinuousIntegerRange(this, 2, 5));

	protected WriteableIntegerPrivate m_RowPrecharge = new WriteableIntegerPrivate(
			this, "row_precharge_time", 2,
			new WriteableContinuousIntegerRange(this, 2, 5));
	/**
	 * Refresh command time in clock cycles, derived from m_TRFC.
	 */
	protected WriteableIntegerPrivate m_RefreshCommand =
        new WriteableIntegerPrivate(this, "refresh_command", 7, new WriteableContinuousIntegerRange(this, 7, 127));

    protected WriteableIntegerPrivate m_LoadMode = new WriteableIntegerPrivate(this, "load_mode", 2, new WriteableContinuousIntegerRange(this, 2, 3));

    /**
     * Refresh interval in clock cycles, derived from m_UserTREFI by setToMinLegalmusValue; ten
     * characters at most.
     */
    protected RangeIntegerPrivate m_TREFI = new RangeIntegerPrivate(
                                                                    "trefi",
                                                                    2083,
                                                                    new WriteableContinuousIntegerRange(
                                                                                                        this, 1, 65534), 10);
    /**
     * Initialization time in clock cycles, derived from m_UserTINIT the same way.
     */
    protected RangeIntegerPrivate m_InitTime = new RangeIntegerPrivate("tinit_time", 26667, new WriteableContinuousIntegerRange(this, 1, 65534),10);
    /**
     * This and the following targets are nanosecond values. setToMinLegalValue picks the first
     * cycle count whose length in nanoseconds, computed as 1000 divided by the MHz clock times the
     * count, reaches the target less 0.1.
     */
    protected RangeIntegerPrivate m_TRCD = new RangeIntegerPrivate("trcd", 20, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TRAS = new RangeIntegerPrivate("tras", 40, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TWR = new RangeIntegerPrivate("twr", 15, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TRP = new RangeIntegerPrivate("trp", 20, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TRFC = new RangeIntegerPrivate("trfc", 75, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    protected RangeIntegerPrivate m_TMRD = new RangeIntegerPrivate("tmrd", 15, new WriteableContinuousIntegerRange(this, 1, 2000),10);
    
    /**
     * Target refresh interval; multiplying it by the MHz clock gives cycles, so it is read as
     * microseconds. At 128 MHz, 7.8 gives 998.4, truncated to 998 and reduced by one to 997.
     */
    protected RangeDoublePrivate m_UserTREFI = new RangeDoublePrivate("user_trefi",7.8,10,new WriteableContinuousIntegerRange(this, 1, 150));
	
	/**
	 * Target initialization time in the same units; at 128 MHz, 200.0 gives 25600 cycles, stored
	 * as 25599.
	 */
	protected RangeDoublePrivate m_UserTINIT = new RangeDoublePrivate(
			"user_tinit", 200.0, 10,
			new WriteableContinuousIntegerRange(this, 1, 2000));
    
    protected WriteableBooleanPrivate timingEstimates = new WriteableBooleanPrivate(this, "use_project_timing_estimates", false) {
        // Recomputes timing after each user change, since the parsed timing values may depend on
        // this choice.
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    /**
     * Device, package and speed grade are written silently by setDeviceAndPackage from the
     * project; getFloorPlanName and the board preset filter build names from the first two.
     */
    protected WriteableStringPrivate m_Device = new WriteableStringPrivate(this, "device", "EP1C20");
    protected WriteableStringPrivate m_Package = new WriteableStringPrivate(this, "package", "F400");
    protected WriteableStringPrivate m_SpeedGrade = new WriteableStringPrivate(this, "speed_grade", "C6");
    
    protected WriteableStringPrivate m_TopLevel = new WriteableStringPrivate(this, "top_level", "example_top") {
        // Rejects a top level equal, ignoring case, to the netlist top, since the two names must
        // differ.
        public void setValue(String strValue) throws OutOfRangeException {
            // Make sure we don't use the netlist name
            if (OBJBASE().getFlowManager().getNetlistTop().equalsIgnoreCase(strValue)) throw new OutOfRangeException("Top level name cannot be the same as the wrapper name");
            super.setValue(strValue);
        }
    };
    
    /**
     * PIN PREFIX STRING
     */
    protected WriteableStringPrivate m_PinPrefix = 
    	new WriteableStringPrivate(this, "pin_prefix", "default_value");
    
    protected WriteableStringPrivate m_Family = new WriteableStringPrivate(this, "family", "Cyclone", new WriteableDiscreteStringRange(this, new String[]{"Stratix", "Stratix GX", "Stratix II", "Cyclone", "Cyclone II", "Stratix II GX", "HardCopy II"}));
    
    /**
     * Memory type drives the pin prefix, the row, column, burst and CAS ranges, the supported
     * families and the preset list; setWizardMode sets it from the -mem_type command private.
     */
    protected WriteableStringPrivate m_MemType = new WriteableStringPrivate(this, "gMEM_TYPE", "default_value", new WriteableDiscreteStringRange(this, new String[]{"ddr_sdram", "ddr2_sdram", "gddr_sdram", "mobile_ddr_sdram"})) {
        public void setValue(String strValue) throws OutOfRangeException {
	   super.setValue(strValue);
        }        
    };
    
    
    /**
     * Resynch cycle count, filled from gRESYNCH_CYCLE by the timing parse while resynch timing is
     * not overridden.
     */
    protected WriteableIntegerPrivate m_ResynchCycle = new WriteableIntegerPrivate(this, "resynch_cycle", 0, new WriteableContinuousIntegerRange(this, 0, 6)) {
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected WriteableBooleanPrivate m_InterResynch = new WriteableBooleanPrivate(this, "intermediate_resynch", false) {
        public void setValue(String strValue) throws OutOfRangeException {
	    // Returning on unchanged text keeps the updateTiming copy of gINTER_RESYNCH from recursing
	    // and from re-notifying when nothing changed.
	    if(m_szValue.equals(strValue)) return;
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };    
    protected WriteableStringPrivate m_ResynchEdge = new WriteableStringPrivate(this, "resynch_edge", "rising", new WriteableDiscreteStringRange(this, new String[]{"rising", "falling"})) {
        int i;
        // After initialization, recomputes timing and then re-derives the resynch label from the
        // resulting clock and edge, since updateTiming may change both.
        public void setValue(String strValue) throws OutOfRangeException {
            System.out.println("]]]]]]]]]]s sv() "+strValue + " ");
            super.setValue(strValue);
            if (!m_booInitializing) 
            {
	        updateTiming();
                setClockSettings(resynchClockSetting, m_ResynchClock.getValue(), m_ResynchEdge.getValue());
	    }   
        }
        // Counts silent writes only for the console trace; every write is stored.
        public void setValueSilent(String strValue)
        {
            System.out.println("]]]]]]]]]]s "+strValue + " "+ i++);
            super.setValueSilent(strValue);
        }
    };
    protected WriteableStringPrivate m_CaptureEdge = new WriteableStringPrivate(this, "capture_edge", "rising", new WriteableDiscreteStringRange(this, new String[]{"rising", "falling"})) {
        int i;
        // The counter starts at 0 and is bumped after each call, so only the second silent write
        // in this object's lifetime is dropped; all earlier and later ones are stored.
        public void setValueSilent(String strValue)
        {
            System.out.println("?????CAPTURE_EDGE: "+strValue + " "+i);
            // the second silent update is ignored
            if(i==1) 
            {}
            else super.setValueSilent(strValue);
            i++;
        }
        // User changes recompute timing once initialization is over.
        public void setValue(String strValue) throws OutOfRangeException
        {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    
    
    /**
     * Resynch phase in degrees, 0 to 359, with at most three characters; filled from resync_phase
     * by the timing parse and set to 0 when that value is empty.
     */
    protected RangeIntegerPrivate m_ResynchClockPhase = new RangeIntegerPrivate("resync_phase", 0, new WriteableContinuousIntegerRange(this, 0, 359), 3) {
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected RangeIntegerPrivate m_FedbackClockPhase = new RangeIntegerPrivate("fedback_resync_phase", 0, new WriteableContinuousIntegerRange(this, 0, 359), 3) {
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };
    /**
     * Range starts at -1 because the timing parse stores -1 for a parsed capture phase above 359,
     * for example 360.
     */
    protected RangeIntegerPrivate m_CaptureClockPhase = new RangeIntegerPrivate("capture_phase", 0, new WriteableContinuousIntegerRange(this, -1, 359), 4) {
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected RangeIntegerPrivate m_PostambleClockPhase = new RangeIntegerPrivate("postamble_phase", 0, new WriteableContinuousIntegerRange(this, 0, 359), 3) {
        public void setValue(int value) throws OutOfRangeException {
            super.setValue(value);
            if (!m_booInitializing) updateTiming();
        }
    };

    
    
    /**
     * These four hold the parsed gSTRATIXII_* timing values while resynch timing is not
     * overridden; getConstants emits the DQS phase, delay buffer mode and DQS out mode for the
     * three families it lists.
     */
    protected WriteableIntegerPrivate m_StratixIIDQSPhase = new WriteableIntegerPrivate(this, "stratixii_dqs_phase");
    protected WriteableStringPrivate m_StratixIIDelayMode = new WriteableStringPrivate(this, "stratixii_dll_delay_buffer_mode", "low");
    protected WriteableIntegerPrivate m_StratixIIChainLength = new WriteableIntegerPrivate(this, "stratixii_dll_delay_chain_length", 12);
    protected WriteableStringPrivate m_StratixIIDQSMode = new WriteableStringPrivate(this, "stratixii_dqs_out_mode", "delay_chain3");
    protected WriteableBooleanPrivate m_EnablePostamble = new WriteableBooleanPrivate(this, "enable_postamble_logic", true) {
        
        // Returns early on unchanged text so the forced "0" and "1" writes elsewhere do not
        // recompute timing needlessly; capture mode forces this to "0" in onNotifyListener.
        public void setValue(String strValue) throws OutOfRangeException {
	    if(m_szValue.equals(strValue)) return;
	    else
	    {
		super.setValue(strValue);
		if (!m_booInitializing) updateTiming();
	    }
        }
    };
    protected WriteableBooleanPrivate m_StratixDLLControl = new WriteableBooleanPrivate(this, "stratix_dll_control", true) {
	    
	    // Set false for a new wizard on families accepted by isStratixII. When false on such a
	    // family without top-and-bottom placement, getPorts adds a dqsupdate port, and
	    // onNotifyListener warns when the setting disagrees with the interface layout.
	    public void setValue(String strValue) throws OutOfRangeException {
		if(m_szValue.equals(strValue)) return;
		else
		{
		    super.setValue(strValue);
		    if (!m_booInitializing) updateTiming();
		}
	    }
    };
    
    /**
     * When false, onNotifyListener disables the three pin-load fields and recomputes them from the
     * preset in setPinLoad.
     */
    protected WriteableBooleanPrivate m_manualPinControl = new WriteableBooleanPrivate(this, "manual_pin_control", false);
    /**
     * Pin load on DQ pins, 0 to 100; setPinLoad fills this and the next two from the preset's
     * per-pin loads.
     */
    protected RangeIntegerPrivate m_Pf_pin_load_on_dq = new RangeIntegerPrivate("pf_pin_load_on_dq", 4, new WriteableContinuousIntegerRange(this, 0, 100),10);
    protected RangeIntegerPrivate m_Pf_pin_load_on_cmd = new RangeIntegerPrivate("pf_pin_load_on_cmd", 2, new WriteableContinuousIntegerRange(this, 0, 100),10);
    protected RangeIntegerPrivate m_Pf_pin_load_on_clk = new RangeIntegerPrivate("pf_pin_load_on_clk", 2, new WriteableContinuousIntegerRange(this, 0, 100),10);
    
    
    
    
    
    // feedback clock delay
    protected RangeTimingIntegerPrivate m_FedBackClockDelay = new RangeTimingIntegerPrivate("fed_back_clock_delay", 2000, new WriteableContinuousIntegerRange(this, 0, 10000), 10);


    // Board parameters
    protected RangeTimingIntegerPrivate m_BoardTPDClock = new RangeTimingIntegerPrivate("board_tpd_clock_trace_nom", 1000, new WriteableContinuousIntegerRange(this, 0, 10000), 10);
    /**
     * Board delays recompute timing on any write after initialization; setMemoryDeviceDefaults
     * copies the trace delays from a board preset for a new wizard or a device change.
     */
    protected RangeTimingIntegerPrivate m_BoardTPDDQS = new RangeTimingIntegerPrivate("board_tpd_dqs_trace_total_nom", 1000, new WriteableContinuousIntegerRange(this, 0, 10000), 10);
    /**
     * PCB delay variation as a percentage from 1 to 100.
     */
    protected RangeTimingIntegerPrivate m_BoardPCBDelay = new RangeTimingIntegerPrivate("board_pcb_delay_var_percent", 5, new WriteableContinuousIntegerRange(this, 1, 100), 10);
    protected RangeTimingIntegerPrivate m_BoardSkew = new RangeTimingIntegerPrivate("board_tskew_data_group", 20, new WriteableContinuousIntegerRange(this, 0, 10000), 10);
    
    // Memory timing parameters
    protected RangeTimingIntegerPrivate m_TDQSQ = new RangeTimingIntegerPrivate("memory_tDQSQ", 400, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    /**
     * Memory timing values below come from preset properties for a new wizard or a device change
     * and recompute timing on every later write.
     */
    protected RangeTimingIntegerPrivate m_TQHS = new RangeTimingIntegerPrivate("memory_tQHS", 500, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingIntegerPrivate m_TDQSCK = new RangeTimingIntegerPrivate("memory_tDQSCK", 600, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingIntegerPrivate m_TAC = new RangeTimingIntegerPrivate("memory_tAC", 700, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    /**
     * Maximum clock per CAS latency; TimingDoublePrivate applies no range, so any parsed double is
     * stored.
     */
    protected TimingDoublePrivate m_CL5FMax = new TimingDoublePrivate("memory_fmax_at_cl5", 0.0);
    protected TimingDoublePrivate m_CL4FMax = new TimingDoublePrivate("memory_fmax_at_cl4", 0.0);
    protected TimingDoublePrivate m_CL3FMax = new TimingDoublePrivate("memory_fmax_at_cl3", 200.0);
    protected TimingDoublePrivate m_CL25FMax = new TimingDoublePrivate("memory_fmax_at_cl25", 167.0);
    protected TimingDoublePrivate m_CL2FMax = new TimingDoublePrivate("memory_fmax_at_cl2", 134.0);
    
    
    
    /**
     * Largest clock period of the memory, filled from the preset tCK_MAX property.
     */
    protected RangeTimingIntegerPrivate m_TCK = new RangeTimingIntegerPrivate("memory_tCK_MAX", 12000, new WriteableContinuousIntegerRange(this, 0, 30000), 10);
    protected RangeTimingIntegerPrivate m_TDS = new RangeTimingIntegerPrivate("memory_tDS", 400, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    protected RangeTimingIntegerPrivate m_TDH = new RangeTimingIntegerPrivate("memory_tDH", 400, new WriteableContinuousIntegerRange(this, 0, 5000), 10);
    /**
     * getTDQSSPercent turns the pair of tDQSS limits into one percentage.
     */
    protected RangeTimingDoublePrivate m_TDQSSMin = new RangeTimingDoublePrivate("memory_tdqss_min", 0.72, 10, new WriteableContinuousIntegerRange(this, 0, 5));
    protected RangeTimingDoublePrivate m_TDQSSMax = new RangeTimingDoublePrivate("memory_tdqss_max", 1.28, 10, new WriteableContinuousIntegerRange(this, 0, 5));
    protected WriteableStringPrivate m_RAMSize = new WriteableStringPrivate(this,"mem_size","") {
        public String getValue()
        {
            // The stored text is never used; each read recomputes the size from the current
            // geometry, and the private is marked temporary.
            setTemporary(true);
            return ""+getRAMSizeMB();
        }
    };
    
    protected WriteableStringPrivate m_SOPC_Addr_Span = new WriteableStringPrivate(this,"address_span","") {
        public String getValue()
        {
            // Same pattern as m_RAMSize, returning the address span in bytes from getRAMSizeBytes.
            setTemporary(true);
            return ""+getRAMSizeBytes();
        }
    };
    
    protected WriteableBooleanPrivate m_OverrideResynchTiming = new WriteableBooleanPrivate(this, "override_resynch_script", false) {
	// While off, the resynch clock, edge, cycle and phases follow the parsed timing values and
	// their fields are disabled.
	public void setValue(String strValue) throws OutOfRangeException {
	    super.setValue(strValue);
	    if (!m_booInitializing) updateTiming();
	}
    };
    protected WriteableBooleanPrivate m_OverrideCaptureTiming = new WriteableBooleanPrivate(this, "override_capture_script", false) {
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if (!m_booInitializing) updateTiming();
        }
    };
    protected WriteableBooleanPrivate m_OverridePostambleTiming = new WriteableBooleanPrivate(this, "override_postamble_script", false) {
	// After initialization, either switch direction first forces postamble logic on and then
	// recomputes timing.
	public void setValue(String strValue) throws OutOfRangeException {
	    super.setValue(strValue);
	    if (!m_booInitializing) 
	    {
		m_EnablePostamble.setValue("1");
		updateTiming();
	    }
	}
    };

    /**
     * Counts serialize calls. Only while it is at most 1 can a missing preset be reported or end
     * the wizard, and the first serialize flips the new-wizard state to "false".
     */
    int serialzeCount = 0;

    // Messages looked up by memory preset name
    private Hashtable debugDat = new Hashtable();
    /**
     * These three tables, with debugDat, are keyed by preset name and filled by
     * getMemoryDeviceNames for presets it filters out. m_MemoryDevice joins errorMsg, debugDat and
     * reportMsg in that order to build the explanation shown when the wizard is terminated.
     */
    private Hashtable errorMsg = new Hashtable();
    private Hashtable reportMsg = new Hashtable();

    /**
     * When true, the six cycle counts and the refresh and init counts become editable and
     * updateCyclesValues leaves them as set.
     */
    protected WriteableBooleanPrivate m_OverrideTimings= new WriteableBooleanPrivate(this, "override_timings", false);
    // Postamble cycle
    protected WriteableIntegerPrivate m_PostambleCycle = new WriteableIntegerPrivate(this, "postamble_cycle", 1, new WriteableContinuousIntegerRange(this, 0,6)){
        // Postamble cycle from 0 to 6; user changes recompute timing after initialization.
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();        }

        ;}
    ;
    // Postamble edge
    protected WriteableStringPrivate m_PostambleEdge = new WriteableStringPrivate(this, "postamble_edge", "rising", new WriteableDiscreteStringRange(this, new String[] {"rising","falling"})){
        int i;
        // The second silent set is ignored
        public void setValueSilent(String strValue){
            // The counter is bumped before the test, so the second silent write in this object's
            // lifetime is the one dropped.
            i++;
            if ( i != 2)
                super.setValueSilent(strValue);
        }
        // Unchanged text returns before any recompute.
        public void setValue(String strValue) throws OutOfRangeException {
            // If value didn't change do nothing.
            if (this.m_szValue.equals(strValue))
                return;
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    protected WriteableBooleanPrivate m_InterPostamble = new WriteableBooleanPrivate(this, "inter_postamble", true){
        // Unchanged text returns early; the timing parse writes gINTER_POSTAMBLE here through
        // setValue.
        public void setValue(String strValue) throws OutOfRangeException {
            // If value didn't change do nothing.
            if (this.m_szValue.equals(strValue))
                return;
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    // Postamble clock
    protected WriteableStringPrivate m_PostambleClock = new WriteableStringPrivate(this, "postamble_clock", "clk", new WriteableDiscreteStringRange(this, new String[] {"clk","write_clk", "dedicated"})){
        int i;
        // The second silent set is ignored
        public void setValueSilent(String strValue){
            // The counter is bumped before the test, so the second silent write in this object's
            // lifetime is dropped.
            System.out.println("]]]]]]]]]]s " + strValue + " " + i);
            i++;
            if ( i != 2)
                super.setValueSilent(strValue);
        }

        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    // Postamble Buffers
    protected WriteableIntegerPrivate m_PostambleBuffers = new WriteableIntegerPrivate(this, "postamble_buffers", 0, new WriteableContinuousIntegerRange(this, 0,8)){
        // Postamble buffer count from 0 to 8; onNotifyListener enables it only for the two
        // families it tests with postamble override and postamble logic on.
        public void setValue(String strValue) throws OutOfRangeException {
            // If value didn't change do nothing.
            if (this.m_szValue.equals(strValue))
                return;
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();        }

        ;}
    ;
    // Capture Clock
    protected WriteableStringPrivate m_CaptureClock = new WriteableStringPrivate(this, "capture_clk", "write_clk", new WriteableDiscreteStringRange(this, new String[] {"clk","write_clk","dedicated"})){
        int i;
        // The second silent set is ignored
        public void setValueSilent(String strValue){
            // The counter is bumped after the test, so the second silent write in this object's
            // lifetime is the one skipped.
            if (i != 1) {
                System.out.println(")))))))))) CAPTURE CLOCK: " + strValue + " " + i);
                super.setValueSilent(strValue);
            }            i++;
        }
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValue(strValue);
            if ( !m_booInitializing )
                updateTiming();
        }
    };

    /**
     * Range whose members are the preset names for the current memory type plus "Custom". They are
     * recomputed on each enumeration, so changing the memory type changes which presets are valid.
     */
    protected WriteableDiscreteStringRange m_MemDeviceRange = new WriteableDiscreteStringRange(this) {

        // Lists the memory device names followed by "Custom"
        class MemDeviceEnumeration implements Enumeration {
            /**
             * Yields every name and then "Custom" once the position reaches the name count. With
             * names [A, B] it returns A, B, Custom, and then hasMoreElements is false. Each step
             * calls getMemoryDeviceNames again, which also refills the message tables.
             */
            private int pos = 0;
            public Object nextElement() {
                String[] arrDevices = getMemoryDeviceNames();
                if (pos > arrDevices.length)
                    throw new NoSuchElementException();
                if (pos == getMemoryDeviceNames().length){
                    pos++;
                    return "Custom";
                }
                return arrDevices[pos++];
            }
            public boolean hasMoreElements() {
                return pos <= getMemoryDeviceNames().length;
            }
        }

        // Linear search through the enumeration, so "Custom" is always in range.
        public boolean isInRange(String strValue) {
            String tempEnumVal;
            Enumeration e = elements();
            while(e.hasMoreElements()) {
                tempEnumVal = (String)e.nextElement();
                if (tempEnumVal.equals(strValue)) {
                    return true;
                }
            }
            return false;
        }

        public Enumeration elements() {
            return new MemDeviceEnumeration();
        }
    };

    /**
     * Numbers the debug lines of successive memory device changes.
     */
    int tmpInt = 1;

	/**
	 * True only while setMemoryDeviceDefaults runs for a device change outside the new-wizard
	 * path, which makes it apply the full preset defaults as a new wizard would.
	 */
	boolean m_DeviceChanging = false;


    protected WriteableStringPrivate m_MemoryDevice = new WriteableStringPrivate(this, "memory_device", "Custom", m_MemDeviceRange){
        // Resolves the requested preset and stores it. A name not in the filtered list, other than
        // "Custom", falls back to "Custom" with a message. A known preset sets the board flag from
        // board_type. In new-wizard mode the value becomes "Custom" or the name, and the preset
        // defaults and board pin file are applied when the preset's memory type matches. Otherwise
        // the name is stored and defaults are applied unless init is set. "Custom" is never in the
        // filtered list, so it takes the second branch.
        public void setValue(String strValue) throws OutOfRangeException {
            System.out.println("~~~~~ Start setValue");
            debug("-----------------------------------------------------------------------------------------");
            debug("inside m_MemoryDevice init = " + init);
            boolean existingDev = false;
            debug("Trying set the memory device to: " + strValue + " " + tmpInt);
            tmpInt++;
            // If device doesn't exist set to Custom
            if(!isPresent(strValue) && !strValue.equals("Custom")) {
                displayInfo("The memory preset \"" + strValue + "\" does not exist in the file \"memory_types.dat\", defaulting to \"Custom\".");
                strValue = "Custom";
            }
            System.out.println("~~~~~~~ " + isPresent(strValue)   );
            System.out.println("~~~~~~~ " + m_NewWiz.getValue()   );
            if ( isPresent(strValue) ) {
                try {
                    // getProperty returns "" for presets without a board type, so an empty result
                    // means a plain memory device.
                    if (getProperty(strValue, "board_type").equals("")) {
                        System.out.println("ISBOARD = FALSE");
                        m_IsBoard.setValue(false);

                    } else {
                        System.out.println("ISBOARD = TRUE");
                        m_IsBoard.setValue(true);
                    }
                } catch (OutOfRangeException x){

                }
                existingDev = true;
            }
            else if(m_NewWiz.getValue().equals("true")){
                existingDev = false;
                if (strValue.equals("Unspecified")){
                    strValue = "Custom";
                }
                // Only during the first serialize can a preset recorded by getMemoryDeviceNames
                // end the wizard, using the stored explanation.
                if (!strValue.equals("Custom") && serialzeCount <= 1) {
                    String msg = "";
                    if (debugDat.get(strValue) != null) {
                        msg = errorMsg.get(strValue) + " " +
                        debugDat.get(strValue) + " " +
                        reportMsg.get(strValue);
                        terminateWizard(msg);
                    }
                    debug("The Memory Device or Board Device: " + strValue + " does not exist in the MEMORY.DAT file, defaulting to \"Custom\"");
                    displayInfo("The memory preset \"" + strValue + "\" does not exist in the memory presets file, defaulting to \"Custom\".");

                }
            }else{
                existingDev = true;
            }
            debug("The device is in the memory.dat file: " + existingDev);
            debug("NewWiz is equal to : " + m_NewWiz.getValue());

            if (m_NewWiz.getValue().equals("true")) //new wizard
            {
                if (!existingDev) {
                    setValueSilent("Custom");
                } else {
                    setValueSilent(strValue);

                    // Board presets also copy their Tcl pin file before the defaults are applied.
                    if (m_IsBoard.getBooleanValue()){
                        m_TclPinFile.setValueSilent(getProperty(strValue, "tcl_pin_file"));
                        debug("" + m_TclPinFile.getValue());
                        if( isMemoryDevice(strValue) )
                            setMemoryDeviceDefaults();
                        else
                            debug("!!! Error the memory on the board does not match the one passed by SOPC-Builder. Can't set the board Setting");
                    } else {

                        if( isMemoryDevice(strValue) )
                            setMemoryDeviceDefaults();
                        else
                            debug("!!! Error the memory on the board does not match the one passed by SOPC-Builder. Can't set the board Setting");
                    }
                }

            }
            else {
                // Outside new-wizard mode the name is stored first, so setMemoryDeviceDefaults
                // reads the new preset from m_MemoryDevice.
                setValueSilent(strValue);

                // If we are initializing no need to set Device Defaults

                if ( !init )
                {
                    // Raising m_DeviceChanging makes setMemoryDeviceDefaults take the preset's
                    // width, byte groups and timings rather than keeping the current ones.
                    m_DeviceChanging = true;
                    setMemoryDeviceDefaults();
                    m_DeviceChanging = false;
                }

            }

            // One notification at the end lets onNotifyListener check whether the applied settings
            // still match the preset.
            notifyListener();
            debug("-----------------------------------------------------------------------------------------");
            System.out.println("~~~~~ End setValue");
        }

    };

      // ResynchClock
      protected WriteableStringPrivate m_ResynchClock = new WriteableStringPrivate(this, "resynch_clk", "clk", new WriteableDiscreteStringRange(this,new String[] {"clk","write_clk", "dedicated"})){
          int i;
          // Every silent write is stored; the counter is only bumped.
          public void setValueSilent(String strValue){
              i++;
                  super.setValueSilent(strValue);
          }

      };



    protected WriteableStringPrivate m_TclPinFile = new WriteableStringPrivate(this, "pin_file", "none") {
        // Stored silently with no range check or notification; for board presets m_MemoryDevice
        // fills it from tcl_pin_file.
        public void setValue(String strValue) throws OutOfRangeException {
            super.setValueSilent(strValue);
        }
    };


    /**
     * Replaced with a fresh Device on every readDeviceConstraint; getDevice returns whichever one
     * is current.
     */
    private Device m_objDevice = new Device();
    /**
     * Values from the last timing parse, null until getTiming or updateTiming has run.
     * getConstants reads gSTRATIX_DQS_PHASE from it, onNotifyListener appends its MESSAGE vector,
     * and the report getters read REPORT1 and REPORT2.
     */
    private Hashtable m_objTimingValues;
    /**
     * Recreated before each Tcl run; dataReceived appends each output token to it, and the version
     * and device parsers read it line by line.
     */
    private StringBuffer m_tclOutput;
	
	/**
	 * Top-level entity from the project's TOPLEVEL= line, used to choose the example top-level
	 * name.
	 */
	private String m_strProjectTopLevelName = ""; // top level name of the Quartus project
    /** Read-only: reports the computed address bits. */

    protected WriteableIntegerPrivate m_LocalAddressWidth= new WriteableIntegerPrivate(this, "local_address_width", 0) {

        // Each read reports getAddressBits; the stored integer is never consulted.
        public String getValue() {
            return ""+getAddressBits();
        }
    };


    protected WriteableIntegerPrivate m_LocalDataWidth= new WriteableIntegerPrivate(this, "local_data_width", 0) {

        // Each read reports getLocalDataBits, twice the memory width.
        public String getValue() {
            return ""+getLocalDataBits();
        }
    };
    /**
     * Clock pair count; its maximum is lowered to 3 and the value clamped when DDIO memory clocks
     * are on, and raised back to 6 otherwise.
     */
    protected WriteableIntegerPrivate m_ClockPairs =
        new WriteableIntegerPrivate(
            this,
            "clock_pairs",
            1,
            new WriteableContinuousIntegerRange(
                this, 1, 6)
        );



    public WriteableStringPrivate resynchClockSetting = new WriteableStringPrivate(this, "resynch_clock_setting", "0 (clk, rising edge)", new WriteableDiscreteStringRange(this, new String[] {"0 (clk, rising edge)", "90 (write_clk, falling edge)", "180 (clk, falling edge)", "270 (write_clk, rising edge)","dedicated clock"})){
        // Maps a label to the resynch clock and edge; any text other than the four numbered labels
        // selects a dedicated clock with a rising edge. While privates_loaded is false only the
        // label is stored, leaving the clock and edge as loaded; setClockSettings performs the
        // inverse mapping.
        public void setValue(String strValue) throws OutOfRangeException {
            this.setTemporary(true);
            super.setValueSilent(strValue);

            if (!DDRSDRAMModel.this.privates_loaded)
                return;
            if (strValue.equals("0 (clk, rising edge)")){
                m_ResynchClock.setValueSilent("clk");
                m_ResynchEdge.setValueSilent("rising");
            }else if (strValue.equals("90 (write_clk, falling edge)")){
                m_ResynchClock.setValueSilent("write_clk");
                m_ResynchEdge.setValueSilent("falling");
            }else if (strValue.equals("180 (clk, falling edge)")){
                m_ResynchClock.setValueSilent("clk");
                m_ResynchEdge.setValueSilent("falling");
            }else if (strValue.equals("270 (write_clk, rising edge)")){
                m_ResynchClock.setValueSilent("write_clk");
                m_ResynchEdge.setValueSilent("rising");
            }else {
                m_ResynchClock.setValueSilent("dedicated");
                m_ResynchEdge.setValueSilent("rising");
                System.out.println("m_ResynchClock: " + m_ResynchClock.getValue());
                System.out.println("m_ResynchEdge:  " + m_ResynchEdge.getValue());

            }
            if ( !m_booInitializing )
                updateTiming();
        }
    };
    public WriteableStringPrivate captureSetting = new WriteableStringPrivate(this, "capture_setting", "0 (clk, rising edge)", new WriteableDiscreteStringRange(this, new String[] {"0 (clk, rising edge)", "90 (write_clk, falling edge)", "180 (clk, falling edge)", "270 (write_clk, rising edge)","dedicated clock"})){
        // Same label-to-clock mapping for capture, but without the privates_loaded guard, so it
        // also applies during loading.
        public void setValue(String strValue) throws OutOfRangeException {
            this.setTemporary(true);
            super.setValueSilent(strValue);
            if (strValue.equals("0 (clk, rising edge)")){
                m_CaptureClock.setValueSilent("clk");
                m_CaptureEdge.setValueSilent("rising");

            }else if (strValue.equals("90 (write_clk, falling edge)")){
                m_CaptureClock.setValueSilent("write_clk");
                m_CaptureEdge.setValueSilent("falling");
            }else if (strValue.equals("180 (clk, falling edge)")){
                m_CaptureClock.setValueSilent("clk");
                m_CaptureEdge.setValueSilent("falling");
            }else if (strValue.equals("270 (write_clk, rising edge)")){
                m_CaptureClock.setValueSilent("write_clk");
                m_CaptureEdge.setValueSilent("rising");
            }else {
                m_CaptureClock.setValueSilent("dedicated");
                m_CaptureEdge.setValueSilent("rising");
            }
            System.out.println("============================== Capture Clock: " + m_CaptureClock.getValue());
            System.out.println("============================== Capture Edge : " + m_CaptureEdge.getValue());

            if ( !m_booInitializing )
                updateTiming();
        }
    };

    public WriteableStringPrivate postambleClockSetting = new WriteableStringPrivate(this, "postamble_clock_setting", "0 (clk, rising edge)", new WriteableDiscreteStringRange(this, new String[] {"0 (clk, rising edge)", "90 (write_clk, falling edge)", "180 (clk, falling edge)", "270 (write_clk, rising edge)","dedicated clock"})){
        // Same label-to-clock mapping for the postamble clock and edge.
        public void setValue(String strValue) throws OutOfRangeException {
            this.setTemporary(true);
            super.setValueSilent(strValue);
            if (strValue.equals("0 (clk, rising edge)")){
                m_PostambleClock.setValueSilent("clk");
                m_PostambleEdge.setValueSilent("rising");
            }else if (strValue.equals("90 (write_clk, falling edge)")){
                m_PostambleClock.setValueSilent("write_clk");
                m_PostambleEdge.setValueSilent("falling");
            }else if (strValue.equals("180 (clk, falling edge)")){
                m_PostambleClock.setValueSilent("clk");
                m_PostambleEdge.setValueSilent("falling");
            }else if (strValue.equals("270 (write_clk, rising edge)")){
                m_PostambleClock.setValueSilent("write_clk");
                m_PostambleEdge.setValueSilent("rising");
            }else {
                m_PostambleClock.setValueSilent("dedicated");
                m_PostambleEdge.setValueSilent("rising");
            }

            if ( !m_booInitializing )
                updateTiming();
        }
    };

    /**
     * Rebuilt on every onNotifyListener; getMessage hands out this same Vector.
     */
    private Vector m_vecMessages = new Vector();


    /**
     * Private Memory Device Reader
     */
    private MemoryDeviceReader m_objMemDeviceReader = new MemoryDeviceReader();

    /**
     * Version number parsed from the tool's -version output; it stays 0 when no line matched.
     */
    private double m_dblQuartusVersion = 0;

    public final Hashtable extraSettings = new Hashtable();

    /**
     * Directory from the -flow_dir command private with a separator appended.
     */
    public String flow_dir = "";


	/**
	 * Companion device from the project's migration list, or null when that list was empty. A
	 * non-null value triggers the companion floorplan read, the resynch_clk_edge_select port and
	 * an info message.
	 */
	String migrationDevice=null;
	/**
	 * Applies command-line privates and per-memory-type defaults and ranges. The scan stops once
	 * all four expected privates have been seen; each value is the text after the first ':'.
	 */
	private void setWizardMode()
	{
		int i  = 0;
		boolean flag =false;
		boolean[] flags = new boolean[]{false,false,false,false};
		String[] privates = OBJBASE().getFlowManager().getCommandPrivates();

		debug("Running the setWizMode. The flag newWiz is: "+m_NewWiz.getValue());

		// Stop scanning once all four command privates have been found
		while(i<privates.length && !flag){

			// For "-mem_type:ddr2_sdram" the value is "ddr2_sdram"; a token without ':' makes
			// indexOf return -1, so the whole token is used.
			if(privates[i].startsWith("-mem_type")){
				try
				{
	
					m_MemType.setValue(privates[i].substring(privates[i].indexOf(':')+1));
					debug("memory type = " + privates[i].substring(privates[i].indexOf(':')+1));
					debug("The privete was found at index :" + i + " of the command line");
					flags[0]=true;
				}
				catch(OutOfRangeException e){}
			}
			if(m_NewWiz.getValue().equals("true"))
			{

				// Only a new wizard accepts a preset from the command line; underscores become
				// spaces, so "-memory_or_board_type:My_Board" selects "My Board", the inverse of
				// getMemoryDevice.
				if(privates[i].startsWith("-memory_or_board_type")){
					try
					{
						String board =  privates[i].substring(privates[i].indexOf(':')+1);
						board = board.replace('_', ' ');
						m_MemoryDevice.setValue(board);
						debug("board name = " + board);
						debug("The privete was found at index :" + i + " of the command line");
						flags[1]=true;
					}
					catch(OutOfRangeException ex){}

				}
			}
			if(privates[i].startsWith("-clock_frequency")){
				try
				{
					double value = Double.parseDouble( privates[i].substring(privates[i].indexOf(':')+1));
					// clock_speed is assigned before m_Clock.setValue because, when
					// isUnderSOPCBuilder() is true, m_Clock's silent write stores clock_speed
					// instead of its argument.
					this.clock_speed=value;
					m_Clock.setValue(value); 
					debug("Clock speed = " + privates[i].substring(privates[i].indexOf(':')+1));
					debug("The privete was found at index :" + i + " of the command line");
					flags[2]=true;
				}
				catch(OutOfRangeException exx){}

			}

			if(privates[i].startsWith("-flow_dir")){
				flow_dir =  privates[i].substring(privates[i].indexOf(':')+1) + File.separator;
				debug("flow dir = " + flow_dir );
				debug("The privete was found at index :" + i + " of the command line");
				flags[3]=true;
			}

			flag = (flags[0]&&flags[1]&&flags[2]&&flags[3]);
			i++;

		}



		// A still-unconfigured custom device in a new wizard gets 13 row bits for DDR2 or 12
		// otherwise, each with 10 column bits.
		if (m_CASLatency.getValue().equals("2.0")&&m_MemoryDevice.getValue().equals("Custom")) {
						
			if(m_MemType.getValue().equals("ddr2_sdram")) {		
				
				if(m_NewWiz.getValue().equals("true")) {
					try {
						m_Rowbits.setValue(13);
						m_Colbits.setValue(10);
						

					} catch (OutOfRangeException e) {
						e.printStackTrace();
					}
					
				}

			}
			else {

				if(m_NewWiz.getValue().equals("true")) {	
					try {
						m_Rowbits.setValue(12);
						m_Colbits.setValue(10);
					
					} catch (OutOfRangeException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// Handle range values
		if(m_MemType.getValue().equals("ddr2_sdram")) {	
			// These bounds replace the declared ranges; the current row and column values are not
			// re-validated here.
			WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange) m_Rowbits.getRange();
			range.setMin(13);
			range.setMax(15);
			range = (WriteableContinuousIntegerRange) m_Colbits.getRange();
			range.setMin(9);
			range.setMax(11);
		}
		else {		
			WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange) m_Rowbits.getRange();
			range.setMin(12);
			range.setMax(14);
			range = (WriteableContinuousIntegerRange) m_Colbits.getRange();
			range.setMin(8);
			range.setMax(12);	
		}


		WriteableDiscreteIntegerRange wdir = (WriteableDiscreteIntegerRange)m_BurstLength.getRange();
		WriteableDiscreteStringRange wdsr = (WriteableDiscreteStringRange)m_CASLatency.getRange();
		if (m_MemType.getValue().equals("ddr2_sdram"))
		{
			// DDR2 allows only burst length 4 and CAS 3.0, 4.0 or 5.0; gddr_sdram adds CAS 4.0 and
			// a PCH bit of 8.
			wdir.setValidValues(new int[]{4});
			wdsr.setValidValues(new String[]{"3.0","4.0","5.0"});
		}
		else if(m_MemType.getValue().equals("gddr_sdram"))
		{
			wdir.setValidValues(new int[]{2,4,8});
			wdsr.setValidValues(new String[]{"2.0","2.5","3.0","4.0"});
			m_PCHbit.setValueSilent(8);
		}
		else
		{
			wdir.setValidValues(new int[]{2,4,8});
			wdsr.setValidValues(new String[]{"2.0","2.5","3.0"});
		}



		// "default_value" marks an unset prefix, which takes the memory type's prefix.
		if(m_PinPrefix.getValue().equals("default_value")){
			if (m_MemType.getValue().equals("ddr2_sdram")) {
				m_PinPrefix.setValueSilent("ddr2_");
			}
			else {
				m_PinPrefix.setValueSilent("ddr_");
			}
		}
		// Burst length 0 means never set; through setValue the local burst length is updated too.
		if (m_BurstLength.getIntegerValue()==0){
			if (m_MemType.getValue().equals("ddr2_sdram")) {
				try {
					m_BurstLength.setValue("4");
				} catch (OutOfRangeException e) {
					e.printStackTrace();
				}
			} else {

				try {
					m_BurstLength.setValue("2");
				} catch (OutOfRangeException e) {
					e.printStackTrace();
				}

			}
		}

		// A new wizard still at CAS 2.0 moves DDR2 to 4.0, since 2.0 is not in the DDR2 list set
		// above.
		if(m_CASLatency.getValue().equals("2.0")  && m_NewWiz.getValue().equals("true")){
			if (m_MemType.getValue().equals("ddr2_sdram"))
			{
				m_CASLatency.setValueSilent("4.0");
			}
			else
			{
				m_CASLatency.setValueSilent("2.0");
			}
		}

		// Chip selects per DIMM and ODT apply to DDR2 only, so other memory types lock them.
		if(!m_MemType.getValue().equals("ddr2_sdram"))
		{
			this.chipSelectsPerDIMM.disable();
			this.odtSetting.disable();
		}
	}
	/**
	 * Start-up order matters here: the flags are raised, paths are validated, the version is
	 * checked and the preset file is read before super.serialize loads the privates. For action 1
	 * the project device is queried and the floorplan read; setWizardMode then runs for every
	 * action, and the flags are cleared. Terminating checks run early so later steps can assume
	 * valid paths and a supported tool version.
	 */
	@Override
	public void serialize(UserDataInterface udi,byte action, SharedObjectsInterface shobjs) throws Exception
	{
		debug("~~~~~ Serialize Start!");
		// Cleared so resynchClockSetting and onNotifyListener hold back work that depends on
		// loaded privates until super.serialize has finished.
		this.privates_loaded=false;
		debug("The dqperdqs is: "+ m_DQperDQS.getValue() + "device max width: " + m_DeviceMaxWidth.getValue());
		serialzeCount++;
		this.init=true;
		debug("init = " + init);
		//Need to check for the location of the project directory, as this can contain special characters that 
		//we would like to avoid
		String projDir = OBJBASE().getFlowManager().getProjectDirectory();
		projDir = projDir.replace('\\', '/');
		// Accepted characters are letters, digits, underscore and [ . - / | : ]; backslashes were
		// turned into slashes first, so "C:/work/proj" passes and "C:/my proj" fails because of
		// the space.
		Pattern p = Pattern.compile("^[a-zA-Z_0-9\\[\\.\\-\\/\\|:\\]]+$");
		Matcher m = p.matcher(projDir);  
		boolean b = m.matches();
		debug("------><----- "+b);
		if(b!=true){
			this.terminateWizard("Illegal character in the Project directory path: "+ projDir + "\nSupported characters are: abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_.-/|: .\nPlease modify the path and re-run the wizard.");
		}

		String quartusdir = OBJBASE().getFlowManager().getQuartusRootDir();
		quartusdir = quartusdir.replace('\\', '/');
		Matcher m2 = p.matcher(quartusdir);
		if (!m2.matches()) {
			String message = "Illegal character in the Quartus directory path: " + quartusdir + "\nSupported characters are: abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_.-/|: .\nPlease modify the path (Install Quartus at a location which includes neither space nor other illegal characters) and re-run the wizard.";
			terminateWizard(message);
		}

		//Display error message and terminate wizard if the quartus version is less than 6.1
		checkQuartusVersion();
		// Initialize the memory device reader object with the combined data
		// from file memory_types.dat
		try
		{
			// The preset file lives in the constraints folder beside the library directory; a
			// missing or unreadable file only shows an error and loading continues with an empty
			// preset list.
			String strDirectory = new File(OBJBASE().getFlowManager().getLibDirectory()).getParent();
			String strFilename = strDirectory + File.separator +"constraints/memory_types.dat";
			m_objMemDeviceReader.readDevicesFromFile(strFilename);
		}
		catch(FileNotFoundException objException)
		{
			displayError("Memory data file not found");
		}
		catch(IOException objException)
		{
			displayError("Error reading memory data file");
		}
		m_booInitializing = true;
		super.serialize(udi, action, shobjs);
		this.privates_loaded=true;
		ensureValidWrapperName();
		if(!isStratixII(m_Family.getValue())){
			m_migratable.disable();
		}
		// "No-State" means the private was never saved, so this run counts as a new wizard.
		if(m_NewWiz.getValue().equals("No-State")){
			m_NewWiz.setValueSilent("true");
		}
		debug("2) Checking the value of the NewWiz private : "+ m_NewWiz.getValue() );

		//Code if running under SOPC builder environment
		if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
		{
			// Under the isUnderSOPCBuilder() flow, a new wizard turns off PLL generation and
			// top-level updates, the clock is locked, and a never-configured instance starts at
			// width 16.
			if (m_NewWiz.getValue().equals("true"))
			{
				try{
					m_generate_Pll.setValue("0");
					m_updateTopLevel.setValue("0");
				}catch(OutOfRangeException out){}
			}
			m_Clock.disable();
			if (m_PinPrefix.getValue().equals("default_value"))
			{
				m_Width.setValueSilent(16);
			}
		}

		// The saved text "NULL_STRING" stands for an empty prefix.
		if (m_PinPrefix.getValue().equalsIgnoreCase("NULL_STRING"))
			m_PinPrefix.setValue("");

		if (Double.valueOf(m_Clock.getValue()) >=200)
		{
		}

		if (m_EnableCapture.getBooleanValue())
		{
		}

		//Hierarchy path for the megafunction in Quartus
		if(m_objHierarchyPath.getValue().equals("default_value") || m_objHierarchyPath.getValue().equals("Automatically extracted by Quartus synthesis")){
			// When no manual path was saved, the field shows the automatic text, keeps the
			// computed path in contents for when manual control is switched on, and is locked.
			// Because init is set, m_manHierCtrl only stores its flag here.
			m_objHierarchyPath.setValue("Automatically extracted by Quartus synthesis");
			m_objHierarchyPath.setContents(getHierarchyPathValue());
			m_objHierarchyPath.disable();
			m_manHierCtrl.setValue("0");
		}
		else{
			m_objHierarchyPath.enable();
			m_manHierCtrl.setValue("1");
			String s= m_objHierarchyPath.getValue();
			// A manual path gets a trailing separator, so "top:inst" becomes "top:inst|".
			if(!s.endsWith("|")){
				m_objHierarchyPath.setValue(m_objHierarchyPath.getValue()+"|");
			}
		}
		this.setModuleName(super.OBJBASE().getFlowManager().getNetlistTop()+"_auk_ddr_sdram");

		//Code related to action value of 1 ----------------------------------------------------------------------------------
		if (action==1)
		{
			// Under the isUnderSOPCBuilder() flow, Avalon is forced on and pipeline readdata to
			// Automatic, and DDR2 bursts are fixed at 4.
			if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
			{
				m_Avalon.setValue("1");
				m_Avalon.disable();

				m_PipelineReadData.setValue("Automatic");
				// For SOPC flows the DDR2 burst length is forced to four
				if (m_MemType.getValue().equals("ddr2_sdram"))
				{
					((WriteableDiscreteIntegerRange)m_BurstLength.getRange()).setValidValues(new int[]{4});
					m_BurstLength.setValueSilent(4);
				}
				else
				{
					((WriteableDiscreteIntegerRange)m_BurstLength.getRange()).setValidValues(new int[] {2,4,8});
				}
			}

			//Terminate the wizard if the project name is empty, i.e. no project is open
			if ("".equals(getProjectName()))
			{
				this.terminateWizard("No project is open.  Please open a project in Quartus and re-run the wizard");
			}


			// The project file is looked up as path/name.qpf, with the extension trimmed from the
			// name by getProjectName.
			File objProjectFile = new File(getProjectPath() + File.separator + getProjectName() + ".qpf");
			if (!objProjectFile.exists())
			{
				this.terminateWizard("Project file not found.  Please create a project in Quartus and re-run the wizard (make sure that the project path does not include any space)");
			}
			// Get the device type from quartus
			getDeviceFromQuartus();

			// See if we can find the device family in the supported device list
			if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
			{
				// Only the isUnderSOPCBuilder() flow checks the family against the list for the
				// current memory type.
				List supportedFamilies = this.getSupportedDeviceFamilies();
				String family = m_Family.getValue();
				if(!supportedFamilies.contains(family)){
					this.terminateWizard("The device family you have selected is not supported. Supported device families are: \n" + supportedFamilies);
				}
			}
			// Turn DLL control off for Stratix II on a new wizard run
			if (isStratixII(m_Family.getValue()) && m_NewWiz.getValue().equals("true"))
			{
				m_StratixDLLControl.setValue("false");
			}
			// Remove capture as an option for cyclone and cyclone2
			if(isCycloneFamily(m_Family.getValue()))
			{
				m_EnableCapture.setValue("0");
				m_EnableCapture.disable();
			}

			// The floorplan file name depends on the device, package and capture setting, so this
			// must run after getDeviceFromQuartus and the capture change above.
			readDeviceConstraint();

			// Disable some options for families other then Stratix II and Stratix II GX
			if(!isStratixII(m_Family.getValue()))
			{
				// Families not accepted by isStratixII lose the fed-back clock and the 4-DQ
				// option.
				m_FedBackClock.setValue("0");
				m_FedBackClock.disable();
				m_DQperDQS.disable();
			}

			if(!isStratixFamily(m_Family.getValue()))
			{
				this.m_StratixDLLControl.disable();
			}

			if (m_MemType.getValue().equals("ddr_sdram"))
			{
				m_Banks.disable();
			}

			debug("Migration device: " + migrationDevice);
			// The condition holds when the family itself matches the literal tested here, or when
			// a companion device exists and the companion family matches it; in those cases
			// capture mode and migratable groups are locked.
			if((migrationDevice != null || migrationDevice==null && this.m_Family.getValue().equalsIgnoreCase("hardcopy ii") ) && (this.m_Family.getValue().equalsIgnoreCase("hardcopy ii") || this.migFamily.getValue().equalsIgnoreCase("hardcopy ii"))){
				this.m_EnableCapture.disable();
				this.m_migratable.disable();
			}
			// updateTiming ends by clearing m_booInitializing, so timing-aware setters called
			// after this point recompute timing.
			updateTiming();
		}
		// Runs for every action, so ranges and defaults per memory type are re-established even
		// without the project queries.
		setWizardMode();

		if (OBJBASE().getFlowManager().isUnderSOPCBuilder())
		{
			m_BurstType.setValue("sequential");
			m_BurstType.setEnabled(false);		//disabling the option
		}

		if (!isStratixII(m_Family.getValue()))
		{
			this.ddioMemoryClocks.setValue(false);
			ddioMemoryClocks.disable();
		}

		// Once loading is done, the three clock labels are re-derived from the loaded clock and
		// edge values.
		m_booInitializing = false;
		// Set the clock method settings from the clock and edge privates
		System.out.println("*m_ResynchClock: " + m_ResynchClock.getValue());
		System.out.println("*m_ResynchEdge:  " + m_ResynchEdge.getValue());
		setClockSettings(resynchClockSetting, m_ResynchClock.getValue(), m_ResynchEdge.getValue());
		setClockSettings(postambleClockSetting, m_PostambleClock.getValue(), m_PostambleEdge.getValue());
		setClockSettings(captureSetting, m_CaptureClock.getValue(), m_CaptureEdge.getValue());
		init =false;
		debug("init = " + init);
		// The first serialize stores "false", so later runs skip the new-wizard defaults and
		// preset checks.
		if(serialzeCount <=1 ){
			setNewWiz("false");
			debug("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		}
		debug("~~~~~ Serialize End");
	}

	private void checkQuartusVersion()
	{
		// Writes a one-line Tcl script that prints the tool's -version output, runs it with this
		// model as the listener so output lands in m_tclOutput, and deletes the script. Lines
		// without "Info:" are matched against "Version x.y"; "Version 7.2 Build 1" gives 7.2. A
		// version below 6.1 ends the wizard, and text that does not parse as a number is ignored.
		File objFile = null;
		try
		{
			objFile = File.createTempFile("ddr_", ".tcl");
			m_tclOutput = new StringBuffer(2048);
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(objFile)));
			out.println("puts [exec [file join $env(QUARTUS_ROOTDIR) bin/quartus_sh] -version]");
			out.close();
			// runQuartusTcl receives this model as its listener, so output arrives through
			// dataReceived into the buffer just created.
			OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null, this);

		}

		catch(IOException objException)
		{
		}
		catch(Exception objException)
		{
		}
		finally
		{
			if(objFile != null && objFile.exists())
			{
				objFile.delete();
			}
		}
		BufferedReader r = new BufferedReader(new StringReader(m_tclOutput.toString()));
		Pattern objPattern = Pattern.compile("\\s*Version\\s*([\\d\\.]+)\\s*.*");

		try
		{
			String strLine;
			while((strLine = r.readLine()) != null)
			{
				if(strLine.indexOf("Info:") == -1)
				{
					Matcher m = objPattern.matcher(strLine);
					if(m.matches())
					{
						try
						{
							m_dblQuartusVersion = Double.parseDouble(m.group(1));
							if(m_dblQuartusVersion < 6.1)
							{
								terminateWizard("The MegaWizard requires Quartus Prime Version 6.1 or above.  Please install a supported version and re-run the MegaWizard");
							}
						}
						catch(NumberFormatException objException)
						{
							// Do nothing
						}
					}
				}
			}
		}
		catch(IOException objException)
		{
		}
		finally
		{
			try
			{
				r.close();
			}
			catch(IOException objException)
			{
			}
		}

		try {
			String path = OBJBASE().getFlowManager().getQuartusRootDir()+File.separator;
			// The SOPC folder check runs after the version check on the same root directory.
			chechForSOPC(path);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	
	
	/**
	 * Ends the wizard when the root is a directory without a sopc_builder subfolder; a root that
	 * is not a directory skips the check.
	 */
	private void chechForSOPC(String quartusDir){
		debug("~~~~~~~~~~" + quartusDir);
		File dir = null;
		try{
			 dir = new File(quartusDir);
			
			if (dir.isDirectory()){
				String sopcDir = dir + File.separator + "sopc_builder";
				File dirSOPC = new File(sopcDir);
				if (dirSOPC.exists() == false) {
					terminateWizard("The MegaWizard requires SOPC-Builder.  Please install and re-run the MegaWizard");
				}
			}
			
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////
	private boolean getDeviceFromQuartus()
	{
		// Writes a Tcl script that opens the project's first revision and prints migration list,
		// device, family and top level as key=value lines, runs it, then parses the output. Any
		// exception returns false; the script file is deleted either way.
		File objFile = null;
		PrintWriter out = null;
		
		try
		{
			objFile = File.createTempFile("ddr", ".tcl");
			out = new PrintWriter(
								new BufferedWriter(new FileWriter(objFile)));
			
			// Backslashes are turned into slashes so the path can sit inside a Tcl string.
			String strPath = getProjectPath() + "/" + getProjectName();
			strPath = strPath.replace('\\','/');
			// escape Tcl substitution characters inside the double-quoted path
			strPath = strPath.replace("$", "\\$").replace("[", "\\[").replace("]", "\\]").replace("\"", "\\\"");
			out.println("project_open -revision [lindex [get_project_revisions \"" + strPath + "\"] 0] \"" + strPath + "\"");
			// The migration list is printed before the device, so migrationDevice is already set
			// when setDeviceAndPackage reads it.
			out.println("puts MIGRATION_DEVICE=[get_global_assignment -name DEVICE_TECHNOLOGY_MIGRATION_LIST]");
			out.println("puts DEVICE=[get_global_assignment -name device]");
			out.println("puts FAMILY=[get_global_assignment -name family]");
			out.println("puts TOPLEVEL=[get_global_assignment -name TOP_LEVEL_ENTITY]");

			out.println("project_close");
			out.close();
			m_tclOutput = new StringBuffer(2048);
			
			OBJBASE().getFlowManager().runQuartusTcl(objFile.getPath(), null,this);
			System.out.println(">>>>> " + m_tclOutput);
			setDeviceAndFamilyFromQuartus();
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			if(objFile != null && objFile.exists()){
				objFile.delete();
			}
			
			if(out != null){
				out.close();
			}
		}
		
		return true;
	}
	
	public String getProjectName()
	{
		// Under the isUnderSOPCBuilder() flow the name comes from the projectname private, and a
		// missing entry gives ""; otherwise it comes from the netlist private section. Everything
		// from the first '.' is cut, so "proj.qpf" becomes "proj" and "a.b.qpf" becomes "a".
		String szProjectName = "";
		
		if(OBJBASE().getFlowManager().isUnderSOPCBuilder())
		{
			try
			{
				NetlistPrivate p = getPrivate("projectname");
			    szProjectName = p.getValue();
			}
			catch(EntryNotFoundException e)
			{
				System.err.println("Project name not found in param privates");
			}
		}
		else
			szProjectName = OBJBASE().getNetlist().getPrivateSection().getValue("projectname", "");
		
		//trim extension if necessary
		int index =  szProjectName.indexOf('.');
		if(index != -1)
			szProjectName = szProjectName.substring(0, index);
		
		return szProjectName;
	}
	
	public String getProjectPath()
	{
		// Under the isUnderSOPCBuilder() flow the output directory stands in for the project path.
		if(OBJBASE().getFlowManager().isUnderSOPCBuilder())
			return OBJBASE().getFlowManager().getOutputDirectory();
		else
			return OBJBASE().getNetlist().getPrivateSection().getValue("projectpath", "");
	}

	private void setDeviceAndFamilyFromQuartus()
	{
		System.out.println("-----setDeviceAndFamilyFromQuartus");
		// Lines containing "Info:" are skipped; each recognized key is stripped by its prefix
		// length, 7 for "DEVICE=", 17 for "MIGRATION_DEVICE=" and 9 for "TOPLEVEL=".
		BufferedReader r = new BufferedReader(new StringReader(m_tclOutput.toString()));
		try
		{
			String strLine;
			while ((strLine = r.readLine()) != null){
				if (strLine.indexOf("Info:") == -1){
					if (strLine.startsWith("DEVICE=")){
						System.out.println("DEVICE-> " + strLine.substring(7));
						setDeviceAndPackage(strLine.substring(7));
					}
					else if (strLine.startsWith("MIGRATION_DEVICE=")){
						System.out.println("MIGRATION_DEVICE-> " + strLine.substring(17));
						// An empty migration list leaves migrationDevice as it was.
						if (strLine.substring(17).equals("") == false){
							migrationDevice = strLine.substring(17);
						}
					}
					else if (strLine.startsWith("TOPLEVEL=")){
						System.out.println("TOPLEVEL-> " + strLine.substring(9));
						m_strProjectTopLevelName = strLine.substring(9);
						
						// A top level equal to the wrapper gives "example_top"; otherwise the
						// isUnderSOPCBuilder() flow uses the variation name plus "_debug_design",
						// and other flows reuse the project's own top level.
						if (!"".equals(m_strProjectTopLevelName)) {
							// what should we set the toplevel ?
							if (OBJBASE().getFlowManager().getNetlistTop().equals(m_strProjectTopLevelName))
								m_TopLevel.setValueSilent("example_top");
							else {
								if (OBJBASE().getFlowManager().isUnderSOPCBuilder()) {
									m_TopLevel.setValueSilent(m_variation.getValue() + "_debug_design");
								}
								else {
									m_TopLevel.setValueSilent(m_strProjectTopLevelName);
								}
							}
						}
					}
				}
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try { r.close(); } catch(IOException e) {}
		}
	}
	

	private String getFloorPlanName()
	{
		String strFile;
		
		// Enables the DM-pin option for 4 DQ per DQS as a side effect, since the capture-mode name
		// depends on it. The name is lower-cased, so device DEV, package PKG, 8 DQ per DQS and
		// capture off give "dev_pkg_x8_floorplan_v00.dat".
		if (m_DQperDQS.getIntegerValue() == 4) {
			dmPins.enable();
		}
		else {
			dmPins.disable();
		}
		
		if (m_EnableCapture.getBooleanValue()) {
			int dqPerDQS;
			if (dmPins.getBooleanValue() && dmPins.isEnabled()) {
				// In capture mode an enabled and checked DM pin adds one to the DQ count in the
				// file name, for example x5 for 4 DQ per DQS.
				dqPerDQS = m_DQperDQS.getIntegerValue() + 1;
			}
			else {
				dqPerDQS = m_DQperDQS.getIntegerValue();
			}
			if (m_migratable.getBooleanValue()) {
				strFile = m_Device.getValue() + "_" + m_Package.getValue() + "_nondqs_nonmig" + "_x" + dqPerDQS + "_floorplan_v00.dat";
			}
			else {
				strFile = m_Device.getValue() + "_" + m_Package.getValue() + "_nondqs_mig" + "_x" + dqPerDQS + "_floorplan_v00.dat";
			}
			
		}
		else {
			strFile = m_Device.getValue() + "_" + m_Package.getValue() + "_x" + m_DQperDQS.getIntegerValue() + "_floorplan_v00.dat";
		}
		
		strFile = strFile.toLowerCase();
		
		return strFile;
	}
	
	private void readDeviceConstraint()
	{
		
		// Reads the floorplan into a fresh Device, copies its maximum width, and narrows the
		// companion device's groups when a migration device exists. It then writes the byte group
		// private and rebuilds the valid widths. A missing file falls back to a generic device
		// with a maximum width of 400.
		File objLibDir = new File(OBJBASE().getFlowManager().getLibDirectory());
		String strFilePath = objLibDir.getParent() + File.separator + "constraints" + File.separator + "dat";
		String strFile= getFloorPlanName();
		currentFloorPlan=strFile;
		String strFilename = strFilePath + File.separator + strFile;
		debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + strFile);
		debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + strFilePath);
		
		try
		{
			boolean overwrite = false;
			
			//check if the new-new wizard was used.
			debug("The new wiz value is: "+m_NewWiz.getValue());
			// A new wizard or a non-board preset lets the reader overwrite placements; a board
			// preset in an existing wizard keeps its saved placement.
			if(m_NewWiz.getValue().equals("true")){
				overwrite = true;
			}

			//if no overwrite has yet occured determine whether its going to be an overwrite.
			if(!overwrite){
				debug("The m_Board value is: "+ m_IsBoard.getBooleanValue());
				if (m_IsBoard.getBooleanValue())
					overwrite = false;
				else //is based off of a device.
					overwrite=true;
			}
			
			debug("Overwrite = " + overwrite);			
			
			m_objDevice = new Device();
			DeviceReader.getDeviceFromFile(m_objDevice, strFilename, overwrite);
			
			//sets the device maxWidth.
			m_DeviceMaxWidth.setValueSilent(  m_objDevice.getMaxWidth());
			
			
			debug("got device");
			
				
				if (migrationDevice != null) {
					System.out.println("DEBUG: Setting Companion Device");
					// read the companion device from its floorplan file
					String floorPlan = migDevice.getValue() + "_" + migPkg.getValue() + "_x" + m_DQperDQS.getValue() + "_floorplan_v00.dat";
					strFilename = strFilePath + File.separator + floorPlan.toLowerCase();
					System.out.println("QUENTIN-----strFilename: "+strFilename);
					System.out.println("QUENTIN-------floorplan: "+floorPlan);
					DeviceReader.getMigDeviceFromFile(strFilename,this);
					checkByteGroupsSettings();
				}
		
			
		}
		catch (FileNotFoundException e)
		{
			
			System.out.println("QUENTIN-----stacktrace:");
			e.printStackTrace();
			
			//save the floorplanfile in case we need to try it in the fit sta scripts
			floorplanFileName.setValueSilent(strFile);
			//Default for Generic Device 
			m_ByteGroups.setValueSilent("none");
			//limit max width to 400
			int range = 400/m_DQperDQS.getIntegerValue();
			// The fallback widths run from DQ per DQS up to 400; with 8 DQ per DQS that is 50
			// values from 8 to 400.
			m_DeviceMaxWidth.setValueSilent(400);
			m_objDevice.setMaxWidth(400);
			
			
			debug("5) new range is: " + range);
			
			int[] ranges = new int[range];
			int width = m_DQperDQS.getIntegerValue();
			for (int i=0;i< range;i++) {
				ranges[i] = width;
				width += m_DQperDQS.getIntegerValue();
			}
			
			((WriteableDiscreteIntegerRange)m_Width.getRange()).setValidValues(ranges);
			
			// Returning here skips the byte group write and the width clamp below, leaving
			// m_ByteGroups as "none".
			return;
				
		}
		catch (IOException e)
		{
			if(OBJBASE().getFlowManager().isSilentMode()){
				e.printStackTrace();
			}else{	
				JOptionPane.showMessageDialog(null, "Error loading device information from: " + strFilename);
			}
			
			
		}
		
		
		// An empty or "none" saved string takes the placement the reader just produced; otherwise
		// the saved placement is applied. The flag is cleared around the call so
		// setByteGroupPrivate writes, then set again.
		if (  ("none".equals(m_ByteGroups.getValue())) || ("".equals(m_ByteGroups.getValue()))   ){
			m_booInitializing = false;
			//This sets to 'default' byteGroups
			m_objDevice.setByteGroupPrivate();
			m_booInitializing = true;
		}
		else {
			m_booInitializing = false;
			m_objDevice.setPlacements(m_ByteGroups.getValue());
			m_booInitializing = true;

		}
		
		

		
		//the m_dqMax needs to be calibrated
		if (!m_IsBoard.getBooleanValue()){
			// With a device maximum of 72 and 8 DQ per DQS, the valid widths are 8 to 72 in steps
			// of 8, and a saved width of 80 is clamped to 72.
			int[] arrWidths = new int[m_objDevice.getMaxWidth() / m_DQperDQS.getIntegerValue()];
			debug("6) new range is: " + m_objDevice.getMaxWidth() / m_DQperDQS.getIntegerValue());
			
			for ( int i = 1 ; i <= arrWidths.length ; i++)
				arrWidths[i - 1] = i * m_DQperDQS.getIntegerValue();
			
			((WriteableDiscreteIntegerRange)m_Width.getRange()).setValidValues(arrWidths);
			
			debug("Width is: " + m_Width.getIntegerValue());
			
			if (m_Width.getIntegerValue() > m_objDevice.getMaxWidth()) //protects table from breaking
				m_Width.setValueSilent(m_objDevice.getMaxWidth());
			
		}else if (m_BoardMaxWidth.getIntegerValue() == 0){
			// A board preset whose width was never recorded gets its defaults, which also fill
			// m_BoardMaxWidth.
			setMemoryDeviceDefaults();
		}else
		{
			// Board widths follow the preset's width instead of the device maximum, with the same
			// clamp.
			int[] arrWidths = new int[m_BoardMaxWidth.getIntegerValue() / m_DQperDQS.getIntegerValue()];
			
			for ( int i = 1 ; i <= arrWidths.length ; i++)
				arrWidths[i - 1] = i * m_DQperDQS.getIntegerValue();
			
			((WriteableDiscreteIntegerRange)m_Width.getRange()).setValidValues(arrWidths);
			
			debug("Width is: " + m_Width.getIntegerValue() + " the BoardMaxWidth is: " + m_BoardMaxWidth.getIntegerValue());
			
			if (m_Width.getIntegerValue() > m_BoardMaxWidth.getIntegerValue()) //protects table from breaking
				m_Width.setValueSilent(m_BoardMaxWidth.getIntegerValue());

		}
	}
	

	private void checkByteGroupsSettings() {
		// Narrows the device's available groups to those the companion device also offers, then
		// narrows the default placement the same way. With device "T1 T2 B1", companion "T2 B1 B3"
		// and 8 DQ per DQS, the groups become "T2 B1 " and the maximum width becomes 16.
		System.out.println("-----checkByteGroupsSettings-----");
			String[] mig_defByteGroup = migDefByteGroup.getValue().split(" ");
			String[] mig_ByteGroup = migByteGroup.getValue().split(" ");
			
			String common = "";
			
			debug("Will be comparing to: " + m_objDevice.getByteGroups());
			
				for (int i=0;i<mig_ByteGroup.length;i++){
					debug(">>>>>>>>>>>>>>------------------ " +mig_ByteGroup[i]);
					if (isCommon(mig_ByteGroup[i],m_objDevice.getByteGroups())){
						common += mig_ByteGroup[i]+" ";
					}
				}
			
				if (!common.equals("")){
					System.out.println("redefining ByteGroups to: "+common);
					m_objDevice.setByteGroups(common);
					
					// The trailing space leaves an empty last token, which String.split drops, so
					// the group count is exact.
					m_objDevice.setMaxWidth(common.split(" ").length * m_DQperDQS.getIntegerValue());
					
					
				}
			
			//now do the same comparison with the default placements
				
				common = "";
				
				debug("Will be comparing to: " +  m_DefaultByteGroup.getValue());
				
					for (int i=0;i<mig_defByteGroup.length;i++){
						debug("------------------>>>>>>>>>>>>>> " + mig_defByteGroup[i]);
						if (isCommon(mig_defByteGroup[i], m_DefaultByteGroup.getValue())){
							common += mig_defByteGroup[i]+" ";
						}
					}
					
					//as long as this isn't empty then we can make the Default ByteGroups
					if (!common.equals("")){
						System.out.println("redefining defaultByteGroup to: "+common);
						m_objDevice.setDefaultPlacement(common);
					}
				
	}
		
	private boolean isCommon(String group,String defGroups){
		
		// Exact token match against the space-separated list, so "T1" does not match "T10".
		String[] defByteGroup  = defGroups.split(" ");
		
		for (int i = 0;i<defByteGroup.length;i++){
			if (group.equals(defByteGroup[i])){
				return true;
			}
		}
		
		return false;
	}
	
	
	
	
	
	public Device getDevice()
	{
		return m_objDevice;
	}

	private void setDeviceAndPackage(String strPart)
	{
		//special case
		if (strPart.indexOf("AUTO") != -1)
			terminateWizard("Auto device selected in Quartus Prime project.  Please choose a specific device and re-run the wizard");

		String strRegex = "";
		String strFamily = null;
		
		// The regex is chosen by part-number prefix; its three groups are device, package and
		// speed grade. On the EP1C branch, "EP1C99X123C9" gives device "EP1C99", package "X123"
		// and speed grade "C9".
		if (strPart.indexOf("EP") != -1)
		{
			if (strPart.indexOf("EP1SGX") != -1 || strPart.indexOf("EP2SGX") != -1)
			{
				strRegex = "(EP\\dSGX\\d{1,3}\\w?)(\\w\\d{3,4})([CI]\\d).*";
				
				if (strPart.indexOf("EP1SGX") != -1)
					strFamily = "Stratix GX";
				else
					strFamily = "Stratix II GX";

			}
			else
			{
				strRegex = "(EP\\d(?:C|S)\\w?\\d{1,3}[A]?)(\\w\\d{3,4})([CIA]\\d).*";
				
				if (strPart.indexOf("EP1S") != -1){
					strFamily = "Stratix";
				}
				else if (strPart.indexOf("EP3S") != -1){
					strFamily = "Stratix III";
				}
				else if (strPart.indexOf("EP2S") != -1)
				{
					strFamily = "Stratix II";
					// With a migration device present, the companion string is parsed with the
					// other family's pattern; without one, the companion privates are reset to
					// "NONE".
					if (migrationDevice != null) {
						String ex = "(HC\\d{1,3}[W]?)(\\w\\d{3,4})([CI]).*";
						setMigrationDevice(ex,"HardCopy II");
					}
					else {
						setMigrationDevice("none","none");
					}							
				}
				else if (strPart.indexOf("EP1C") != -1){
					
					strFamily = "Cyclone";
				}
				else if (strPart.indexOf("EP2C") != -1){
					strFamily = "Cyclone II";
				}else if (strPart.indexOf("EP3C") != -1){
					strFamily = "Cyclone III";
				}
			}
		}
		else if (strPart.indexOf("HC2") != -1)
		{
			strRegex = "(HC\\d{1,3}[W]?)(\\w\\d{3,4})([CI]).*";
			strFamily = "HardCopy II";
			if (migrationDevice != null) {
				String ex = "(EP\\d(?:C|S)\\d{1,3}[A]?)(\\w\\d{3,4})([CI]\\d).*";
				setMigrationDevice(ex,"Stratix II");							
			}
			else {
				setMigrationDevice("none","none");
			}
		}
		
	
		//sopc builder support
		if (strFamily == null && OBJBASE().getFlowManager().isUnderSOPCBuilder()) {
			
			// Under the isUnderSOPCBuilder() flow, a part whose family was not recognized ends the
			// wizard with the supported list.
			List supportedFamilies = getSupportedDeviceFamilies();
			terminateWizard("The device you have selected is from an unsupported device family. Supported device families are: \n" + supportedFamilies );
		}
		
		// When no branch matched, the empty pattern matches only the empty string, so a non-empty
		// part leaves the four privates unchanged.
		Pattern p = Pattern.compile(strRegex);
		Matcher m = p.matcher(strPart);
		
		if(m.matches()){
			String strDevice = m.group(1);
			String strPackage = m.group(2);
			String strSpeedGrade = m.group(3);
			
			// The four privates are written only when the whole part string matches.
			m_Family.setValueSilent(strFamily);
			m_Device.setValueSilent(strDevice);
			m_Package.setValueSilent(strPackage);
			m_SpeedGrade.setValueSilent(strSpeedGrade);
			
			
		}

	}


    public List getSupportedDeviceFamilies() {
        // Fixed family list per memory type; DDR2 accepts three families and the other types six.
        List supportedFamilies = null;
        String[] ddrSupportedFamilies = {"Cyclone", "Cyclone II", "Stratix", "Stratix GX", "Stratix II", "Stratix II GX"};
        String[] ddr2SupportedFamilies = {"Cyclone II", "Stratix II", "Stratix II GX"};
        if (m_MemType.getValue().equals("ddr2_sdram")) {
            supportedFamilies = Arrays.asList(ddr2SupportedFamilies);
        } else {
            supportedFamilies = Arrays.asList(ddrSupportedFamilies);
        }
        return supportedFamilies;
    }

    /**
     * Splits the migration device name into device, package and speed grade
     * using the given pattern, or resets them when the pattern is "none".
     */
    private void setMigrationDevice(String regExp, String migFam) {
        // Parses migrationDevice with the given pattern into the four companion privates; a part
        // that does not match leaves them as they were, and "none" resets all four to "NONE".
        System.out.println("------------setMigrationDevice");
    	System.out.println("** " + m_tclOutput.toString() + " **");
    	if(!regExp.equals("none")) {
    		Pattern p = Pattern.compile(regExp);
    		Matcher m = p.matcher(migrationDevice);
    		if (m.matches()) {
    			String mig_Device = m.group(1);
    			String mig_Package = m.group(2);
    			String mig_SpeedGrade = m.group(3);
    			migFamily.setValueSilent(migFam);
    			migDevice.setValueSilent(mig_Device);
    			migPkg.setValueSilent(mig_Package);
    			migSpeedGrade.setValueSilent(mig_SpeedGrade);
    		}
    	} else {
    			migFamily.setValueSilent("NONE");
    			migDevice.setValueSilent("NONE");
    			migPkg.setValueSilent("NONE");
    			migSpeedGrade.setValueSilent("NONE");    			
    	}
    }


    /**
     * return whether capturing is enabled (non-dqs based)
     *
     */
    public boolean isNonDQSMode() {
        // Capture mode is the non-DQS mode, so this simply reports the capture flag.
        return m_EnableCapture.getBooleanValue();
    }
     
    
    /**
     * Updates the enabled state of fields and the messages after a setting changes.
     *
     */
    protected void onNotifyListener() {
        // Messages are cleared first because every rule below re-adds its own; the labels are then
        // refreshed from the current clock and edge values before any rule reads them.
        m_vecMessages.clear();    
        setClockSettings(resynchClockSetting, m_ResynchClock.getValue(), m_ResynchEdge.getValue());
		setClockSettings(postambleClockSetting, m_PostambleClock.getValue(), m_PostambleEdge.getValue());
		setClockSettings(captureSetting, m_CaptureClock.getValue(), m_CaptureEdge.getValue());

		System.out.println("-----ON NOTIFY LISTENER-----");
		System.out.println("FAMILY: " + m_Family.getValue());
		System.out.println("Advanced mode= " + advanced.getBooleanValue());
		System.out.println("Board=         " + m_IsBoard.getBooleanValue());
		System.out.println("Memory Type=   " + m_MemType.getValue());
	
        // DDIO memory clocks allow at most 3 clock pairs, and a larger value is clamped silently;
        // without them the maximum goes back to 6.
        if(ddioMemoryClocks.getBooleanValue()){
            WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange)m_ClockPairs.getRange();
            range.setMax(3);
	        if(m_ClockPairs.getIntegerValue() > range.getMax()) {
	            m_ClockPairs.setValueSilent(range.getMax());
	        }
        } else {
            WriteableContinuousIntegerRange range = (WriteableContinuousIntegerRange)m_ClockPairs.getRange();
            range.setMax(6);
        }
     
	    // The frequency message appears for DDR2 at 234 MHz or more on the companion or hard-copy
	    // layouts this condition lists.
	    if(m_MemType.getValue().equals("ddr2_sdram") && 
	        ((isStratixII(m_Family.getValue()) && migrationDevice != null) || 
	         (m_Family.getValue().equalsIgnoreCase("HardCopy II"))) &&
			 m_Clock.getDoubleValue() >= 234) {
		    m_vecMessages.addElement("Please contact Altera for DDR2 SDRAM interfaces above 233 MHz in HardCopy II devices");
	    }

		
		// Generate warnings on controller settings based on memory interface layout
		// Warn the DLL control option is enabled when the memory interface spans a single side
		if (isStratixII(m_Family.getValue())) {
			if (( m_StratixDLLControl.getBooleanValue() ) 
					&& (!isMemoryInterfaceDoubleSided() ))
			{
					m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is not recommended "+
											 "if the memory interface is on a single side of the device. "+
											 "See the Controller Settings tab.");
			} else if (( !m_StratixDLLControl.getBooleanValue() ) 
					&& (isMemoryInterfaceDoubleSided() )) 
			{
					m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is recommended "+
											 "if the memory interface spans two sides of the device. "+
											 "See the Controller Settings tab.");
			}
		}
		
    	if(migrationDevice!=null) {
    		m_vecMessages.addElement("INFO: Companion device " + 
    				migrationDevice + " detected in Quartus project.");    		
    	}
    	
		if (m_DQperDQS.getIntegerValue() == 4)
			dmPins.enable();
		else {
			dmPins.disable();
		}
		// Set the range of chip selects for DDR2 memory
		if (m_MemType.getValue().equals("ddr2_sdram"))
		{	
			setChipSelectsPerDimmRange();
		}

		/*
		 * disable the SOPC fields for a board unless advanced mode is on
		 */
			
		if (!advanced.getBooleanValue() && m_IsBoard.getBooleanValue()) {
			disableSOPCFields();
		} else {
			enableSOPCFields();          
		}
		
		try {
		    // Local width follows the memory width at twice its value, so width 32 gives 64.
		    localWidth.setValue(m_Width.getIntegerValue() * 2);                
		} catch (OutOfRangeException e) {
		    e.printStackTrace();
		}
		// After loading, the migratable option is available only with capture mode on a family
		// accepted by isStratixII, and is reset to 0 elsewhere.
		if(!m_booInitializing) {
		    if(m_EnableCapture.getBooleanValue() && isStratixII(m_Family.getValue())) {
		        System.out.println("ENABLE");
		        m_migratable.enable();
		    } else {
		        System.out.println("DISABLE");
		        m_migratable.disable();
		        try {
                    m_migratable.setValue("0");
                } catch (OutOfRangeException e) {
                    e.printStackTrace();
                }
		    }
		}
		/* 
		 * Check floorplan. If changed, read constraints
		 * 
		 */
		if ( currentFloorPlan != null && !currentFloorPlan.equals(getFloorPlanName()) ) {
			debug("get new floor plan");
			readDeviceConstraint();
			ConstraintsPlugin c = (ConstraintsPlugin)OBJBASE().getPluginManager().getPlugin("constraints");
			try {
			    m_booInitializing = false; 
				c.reinitialize();
				if (isStratixII(m_Family.getValue()))
				{
					if ( m_StratixDLLControl.getBooleanValue() ) {
							if (!isMemoryInterfaceDoubleSided() )
							{
								m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is not recommended "+
														 "if the memory interface is on a single side of the device. "+
														 "See the Controller Settings tab.");
							}
					} else if (( !m_StratixDLLControl.getBooleanValue() ) && (isMemoryInterfaceDoubleSided() ))				
					{
							m_vecMessages.addElement("WARNING: Extra logic to control DLL updates is recommended "+
							 						"if the memory interface spans two sides of the device. "+
													 "See the Controller Settings tab.");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} // end if: floor plan
		
		/* 
		 * if ODT is enabled with CAS latency 3, 4 or 5, pipeline commands is forced on but it is in-editable.
		 * 
		 */
		if (((!odtSetting.getValue().equalsIgnoreCase("disabled")) ) && 
			(m_CASLatency.getValue().equals("3.0") || 
			m_CASLatency.getValue().equals("4.0") ||
			m_CASLatency.getValue().equals("5.0") ))
		{	m_PipelineCommands.setValueSilent(true);
			m_PipelineCommands.disable(); 
			m_Extra_Pipeline.enable();
			// CAS 3.0 with ODT also forces and locks the extra pipeline registers; other latencies
			// leave them editable.
			if ( m_CASLatency.getValue().equals("3.0") )	{
				m_Extra_Pipeline.setValueSilent(true);
				m_Extra_Pipeline.disable(); 			
				m_vecMessages.addElement("Using ODT and CAS Latency 3 requires both pipeline registers "+
					"and extra pipeline registers to be on");
			} else {
				m_vecMessages.addElement("Using ODT requires pipeline registers on address and command outputs to be on");
			}
		} else { 
			// Without the ODT rule, pipeline commands are editable, and extra pipeline registers
			// are allowed only while pipeline commands are on.
			m_PipelineCommands.enable(); 
			if (m_PipelineCommands.getBooleanValue())
			{
				m_Extra_Pipeline.enable();
			} else {
				m_Extra_Pipeline.setValueSilent(false);
				m_Extra_Pipeline.disable(); 		
			}
		} 
	
		// Extra pipeline registers rule out registered DIMM mode, so it is turned off and locked
		// with a message.
		if (m_Extra_Pipeline.getBooleanValue()) {
			m_vecMessages.addElement("Registered DIMM mode is disabled because the "+
				"\"insert extra pipeline registers in the datapath\" checkbox is "+
				"selected");
			m_RegDIMM.setValueSilent(false);
			m_RegDIMM.disable();
		} else {
			m_RegDIMM.enable();
		}
		
		// pipeline readdata forced automatic by Avalon support
		try {
	        if (m_Avalon.getBooleanValue()) {
	            m_PipelineReadData.setValue("Automatic");   
	            m_PipelineReadData.disable();
	        } else {
	            m_PipelineReadData.enable();                
	        }
        } catch (OutOfRangeException e) {
            e.printStackTrace();
        }
			
		// Manual pin control makes the three loads editable; otherwise they are recomputed from
		// the preset.
		if (m_manualPinControl.getBooleanValue()) {
			m_Pf_pin_load_on_dq.enable();
			m_Pf_pin_load_on_cmd.enable();
			m_Pf_pin_load_on_clk.enable();
		} else {
			m_Pf_pin_load_on_dq.disable();
			m_Pf_pin_load_on_cmd.disable();
			m_Pf_pin_load_on_clk.disable();
			setPinLoad();
		}

		// Add the messages stored under MESSAGE in the timing values
		if (m_objTimingValues != null) {
			// Messages produced by the timing parse are appended after the rules above.
			Object o = m_objTimingValues.get("MESSAGE");
			if ((o != null) && (o instanceof Vector)) {
				Vector v = (Vector) o;
				m_vecMessages.addAll(v);
			}
		}
		
		// The placement list is resized to the current group count, for example 64 divided by 8
		// gives 8; this is skipped when no floorplan was found and the groups are "none".
		if (m_objDevice != null && !m_ByteGroups.getValue().equals("none")) {
			m_objDevice.setNumByteGroups(m_Width.getIntegerValue()/m_DQperDQS.getIntegerValue());	
		} 


		if ( m_OverridePostambleTiming.getBooleanValue() == true )
			postambleClockSetting.enable();
		else
			postambleClockSetting.disable();
			


		// Clock phases are editable only for dedicated clocks when the timing is overridden
		if (( m_OverrideResynchTiming.getBooleanValue() == true) && resynchClockSetting.getValue().equals("dedicated clock"))
			m_ResynchClockPhase.enable();
		else
			m_ResynchClockPhase.disable();
			
		// Phases are editable only when timing is overridden and a dedicated clock is chosen.
		if (( m_OverridePostambleTiming.getBooleanValue() == true) && postambleClockSetting.getValue().equals("dedicated clock"))
			m_PostambleClockPhase.enable(); 
		else
			m_PostambleClockPhase.disable();

		// Without a resynch override every resynch field is locked, because the timing parse owns
		// their values.
		if ( m_OverrideResynchTiming.getBooleanValue() == false )
		{

			resynchClockSetting.disable();
			m_ResynchCycle.disable();	
			m_ResynchEdge.disable();
			m_InterResynch.disable();
			m_ResynchClock.disable();
			m_FedbackClockPhase.disable();
			
		}
		else
		{
			resynchClockSetting.enable();	
			m_ResynchCycle.enable();
			m_InterResynch.enable();
			if (m_FedBackClock.getBooleanValue()) 
			{
				m_FedbackClockPhase.enable();		
			}
			// With a fed-back clock outside capture mode, the resynch clock and edge stay locked
			// even under override.
			if ((!m_EnableCapture.getBooleanValue()) && (m_FedBackClock.getBooleanValue())) {
				m_ResynchEdge.disable();
				m_ResynchClock.disable();
			} else {
				m_ResynchEdge.enable();
				m_ResynchClock.enable();
			}				
		} 
		
		// postamble is turned off and cannot be overridden when capture is enabled
		if(m_EnableCapture.getBooleanValue()) {
		    // Capture mode forces postamble logic off and locks both the override and the logic
		    // switch.
		    m_OverridePostambleTiming.disable();
		    try {
                m_EnablePostamble.setValue("0");
            } catch (OutOfRangeException e) {
            }
		    m_EnablePostamble.disable();
		} else {
		    m_OverridePostambleTiming.enable();
		}
				
		if ( !m_OverridePostambleTiming.getBooleanValue() )
		{
			m_PostambleCycle.disable();
			m_PostambleEdge.disable();
			m_InterPostamble.disable();
			m_PostambleClock.disable();
			m_EnablePostamble.disable();
			m_PostambleBuffers.disable();
		}
		else {
			// With postamble logic on, the postamble fields open up, except the clock and edge
			// when a fed-back clock is used outside capture mode.
			if ( m_EnablePostamble.getBooleanValue() )
			{    
			    m_PostambleCycle.enable();
			    m_InterPostamble.enable();            
			    m_EnablePostamble.enable();
			    m_PostambleBuffers.enable();
				if ( (!m_EnableCapture.getBooleanValue()) && (m_FedBackClock.getBooleanValue()) ) 
					{	
						m_PostambleEdge.disable();
						m_PostambleClock.disable();
					}
					else
					{
						m_PostambleEdge.enable();
						m_PostambleClock.enable();
					}
			}
			else
			{
				m_PostambleCycle.disable();
				m_PostambleEdge.disable();
				m_InterPostamble.disable();		
				m_PostambleClock.disable();
				m_PostambleBuffers.disable();
				// With postamble logic off, only the switch itself stays editable, and even that
				// is locked in capture mode.
				if (m_EnableCapture.getBooleanValue()) 
					m_EnablePostamble.disable();
				else 
					m_EnablePostamble.enable();
			}	
		}
		
		// The capture label is editable only in capture mode with capture timing overridden.
		if ( m_EnableCapture.getBooleanValue() )
		{
			if (!m_OverrideCaptureTiming.getBooleanValue())
			{
				captureSetting.disable();
			}		
			else
			{
				captureSetting.enable();
			}
		}

		/******************************************************************************************
		 * Enable/Disable Capture phase
		 ******************************************************************************************/
		if ((m_OverrideCaptureTiming.getBooleanValue() == true) && (captureSetting.getValue().equals("dedicated clock")))
			m_CaptureClockPhase.enable();
		else
			m_CaptureClockPhase.disable();			


		if (m_UserRefresh.getBooleanValue()) {
			m_vecMessages.addElement("WARNING: Example instance doesn't support User Controlled Refresh");
 		}
		
		// Set Column bits range. Col bits range is limited to less than row bits.
		if (privates_loaded) {	            
    		
    		// For ddr_sdram the column maximum is 11 when there are 12 row bits and 12 otherwise;
    		// the maximum is then lowered to row bits minus one whenever that is smaller. With
    		// ddr_sdram and 12 row bits, a column value of 12 is reset silently to 11.
    		WriteableContinuousIntegerRange colRange = (WriteableContinuousIntegerRange)m_Colbits.getRange();
    		if (m_MemType.getValue().equals("ddr_sdram")) {
    		    // limit column bits for ddr to 11 if rowbits == 12
    			if (m_Rowbits.getIntegerValue() == 12) 
    			    colRange.setMax(11);
    			else
    			    colRange.setMax(12);
    		}
    		int colValue = m_Rowbits.getIntegerValue() - 1;
    		if (colValue <= colRange.getMax())
    			colRange.setMax(colValue);
    		if (!colRange.isInRange(m_Colbits.getValue())) {
    			m_Colbits.setValueSilent(colRange.getMax());
    		}
		} // end if: privates_loaded
		// A named preset whose settings no longer match the current values reverts silently to
		// "Custom".
		if (!m_MemoryDevice.getValue().equals("Custom") && !m_objMemDeviceReader.settingsMatchDevice(this,m_MemoryDevice.getValue())) {
			m_MemoryDevice.setValueSilent("Custom");
		}
		if ( m_OverrideTimings.getBooleanValue() )
		{			
			m_RowPrecharge.enable();		
			m_RAStoCAS.enable();
			m_RefreshCommand.enable();
			m_WriteRecovery.enable();
			m_ACT_PCH.enable();
			m_LoadMode.enable();
			m_TREFI.enable();
			m_InitTime.enable();
		}
		else
		{
			m_RowPrecharge.disable();		
			m_RAStoCAS.disable();
			m_RefreshCommand.disable();
			m_WriteRecovery.disable();
			m_ACT_PCH.disable();
			m_LoadMode.disable();
			m_TREFI.disable();
			m_InitTime.disable();
		}
		
			// Cycle counts follow the clock and nanosecond targets unless override timings is on.
			updateCyclesValues();	
		
		// warn if the timing values cannot all be met
		if ( !areTimingValuesMet() ) {
			m_vecMessages.add("CRITWARNING: Unable to meet all the required memory timing parameters at this frequency. See the Controller Timings pane for more details.");
		}
		
		
		if (!m_PipelineCommands.getBooleanValue()) {
			m_vecMessages.add("WARNING: FMax is lower without Pipeline Commands selected");
		}
		
		// Postamble buffers apply only to the two family names tested here, with override and
		// postamble logic both on.
		if ( m_Family.getValue().equals("Stratix") || m_Family.getValue().equals("Stratix GX") ) {
			if ( m_OverridePostambleTiming.getBooleanValue() ) {	
				if ( m_EnablePostamble.getBooleanValue() )
					m_PostambleBuffers.enable();
				else
					m_PostambleBuffers.disable();
			}
		} else
			m_PostambleBuffers.disable();
		
	}

	public altera.ipbu.flowbase.netlist.NetlistLibrary[] getLibraries() {
    	// The generated design is compiled into the single library auk_ddr_lib.
    	return new NetlistLibrary[]{new NetlistLibrary("auk_ddr_lib")};
    }


    public NetlistPort[] getPorts() {
        String strPrefix = null;
        // Builds the port list from the settings; some ports switch between a plain declaration
        // and a tied-off variant depending on the options. Exceptions from building a port are
        // swallowed, so the array then holds only the ports added before the failure.
        Vector portList = new Vector(20);
        try {
            if (m_MemType.getValue().equals("ddr2_sdram"))
                strPrefix = "ddr2_";
            else
                strPrefix = "ddr_";

            // A dedicated resynch clock is its own input; otherwise the port is declared with the
            // name of the clock it is connected to.
            if (m_ResynchClock.getValue().equals("dedicated"))
                portList.add(new NetlistPort("resynch_clk", 1));
            else
                portList.add(new NetlistPort("resynch_clk", 1, m_ResynchClock.getValue()));
            // The edge-select port appears with a companion device, or without one when the family
            // matches the literal tested here.
            if ((migrationDevice != null) || ((migrationDevice == null) && m_Family.getValue().equalsIgnoreCase("hardcopy ii")))
                portList.add(new NetlistPort("resynch_clk_edge_select", 1));

            if (getBooleanString(m_Extra_Pipeline.getValue()).equals("true"))
                portList.add(new NetlistPort("addrcmd_clk", 1));
            else
                portList.add(new NetlistPort("addrcmd_clk", 1, 1, -1, false, "gnd","addrcmd_clk"));
            if (m_PostambleClock.getValue().equals("dedicated"))
                portList.add(new NetlistPort("postamble_clk", 1));
            else
                portList.add(new NetlistPort("postamble_clk", 1,m_PostambleClock.getValue()));
            portList.add(new NetlistPort("clk", 1));
            portList.add(new NetlistPort("reset_n", 1));
            portList.add(new NetlistPort("write_clk", 1));
            if (m_EnableCapture.getBooleanValue()) {
                portList.add(new NetlistPort("capture_clk", 1));
            }
            else
                portList.add(new NetlistPort("capture_clk", 1, 1, -1, false, "gnd","capture_clk"));

            portList.add(new NetlistPort("local_read_req", 1));
            portList.add(new NetlistPort("local_write_req", 1));
            // Local widths follow the geometry: address from getAddressBits, data twice the memory
            // width, and one byte enable per 8 data bits, so width 32 gives 64 data bits and 8
            // byte enables.
            portList.add(new NetlistPort("local_addr", 1, getAddressBits()));
            portList.add(new NetlistPort("local_wdata", 1, getLocalDataBits()));
            portList.add(new NetlistPort("local_be", 1, getLocalDataBits()/8));
            portList.add(new NetlistPort("local_ready", 2));
            portList.add(new NetlistPort("local_rdata", 2, getLocalDataBits()));
            portList.add(new NetlistPort("local_rdata_valid", 2));

            // Under the isUnderSOPCBuilder() flow the status and refresh acknowledge outputs are
            // left out; local_wdata_req appears only without Avalon.
            if (!OBJBASE().getFlowManager().isUnderSOPCBuilder())
            {
                portList.add(new NetlistPort("local_rdvalid_in_n", 2));
                portList.add(new NetlistPort("local_init_done", 2));
                portList.add(new NetlistPort("local_refresh_ack", 2));
                if (!m_Avalon.getBooleanValue())
                    portList.add(new NetlistPort("local_wdata_req", 2));
            }
            // Bursts longer than 2 expose a local_size input of getBurstLengthBits bits; burst 2
            // uses the tied variant one bit narrower.
            if (m_BurstLength.getIntegerValue() > 2)
                portList.add(new NetlistPort("local_size", 1, getBurstLengthBits()));
            else
                portList.add(new NetlistPort("local_size", 1, getBurstLengthBits() - 1, 0,"vcc"));
            if (m_Avalon.getBooleanValue() && m_BurstLength.getIntegerValue() > 2)
                portList.add(new NetlistPort("local_burstbegin", 1));
            else
                portList.add(new NetlistPort("local_burstbegin", 1, 1, -1, false, "gnd", "local_burstbegin"));

            if (m_UserRefresh.getBooleanValue())
                portList.add(new NetlistPort("local_refresh_req", 1));
            else {

                portList.add(new NetlistPort("local_refresh_req", 1, 1, -1, false, "gnd", "local_refresh_req"));
            }
                portList.add(new NetlistPort("local_autopch_req", 1, 0, -1, false, "gnd", "local_autopch_req"));


            // Only DDR2 has ODT outputs, one per chip select.
            if (m_MemType.getValue().equals("ddr2_sdram")) {
                portList.add(new NetlistPort("ddr_odt", 2,
                                             m_Chipselects.getIntegerValue(), strPrefix + "odt"));

            }

            portList.add(new NetlistPort("clk_to_sdram", 2, m_ClockPairs.getIntegerValue()));
            portList.add(new NetlistPort("clk_to_sdram_n", 2, m_ClockPairs.getIntegerValue()));
            portList.add(new NetlistPort("ddr_cs_n", 2,
                                         m_Chipselects.getIntegerValue(), strPrefix + "cs_n"));
            portList.add(new NetlistPort("ddr_cke", 2,
                                         m_Chipselects.getIntegerValue(),strPrefix + "cke"));
                portList.add(new NetlistPort("ddr_a", 2,
                                            m_Rowbits.getIntegerValue(), strPrefix + "a"));
                portList.add(new NetlistPort("ddr_ba", 2,
                                             m_Banks.getIntegerValue(), strPrefix + "ba"));
            portList.add(new NetlistPort("ddr_ras_n", 2, 0, -1, false, strPrefix + "ras_n",null));
            portList.add(new NetlistPort("ddr_cas_n", 2, 0, -1, false, strPrefix + "cas_n",null));
            portList.add(new NetlistPort("ddr_we_n", 2, 0, -1, false, strPrefix + "we_n",null));
            portList.add(new NetlistPort("ddr_dq", 3, m_Width.getIntegerValue(), strPrefix + "dq"));
            // One DQS and DM pin per byte group, at least one: width 16 with 8 DQ per DQS gives 2,
            // width 4 with 8 gives 0, raised to 1.
            int dm_width = Math.max(1,m_Width.getIntegerValue() / m_DQperDQS.getIntegerValue());
            portList.add(new NetlistPort("ddr_dqs", 3,dm_width ,strPrefix + "dqs"));
            portList.add(new NetlistPort("ddr_dm", 2, dm_width, strPrefix + "dm"));
            // These mem_ ports carry the encoded constants from the get*Value helpers and the
            // cycle-count privates.
            portList.add(new NetlistPort("mem_tcl", 1, 3, -1, false, getCASValue(), "mem_tcl[2..0]"));
            portList.add(new NetlistPort("mem_bl", 1, 3, -1, false, getBurstLengthValue(), "mem_bl[2..0"));
            portList.add(new NetlistPort("mem_odt", 1, 2, -1, false, getODTSettingValue(), "mem_odt"));
            portList.add(new NetlistPort("mem_btype", 1, 0, -1, false, getBTypeValue(), "mem_btype"));
            portList.add(new NetlistPort("mem_dll_en", 1, 0, -1, false, getDLLEnableValue(), "mem_dll_en"));
            portList.add(new NetlistPort("mem_drv_str", 1, 0, -1, false, getDriveStrengthValue(), "mem_drv_str"));
            portList.add(new NetlistPort("mem_trcd", 1, 3, -1, false, m_RAStoCAS.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_tras", 1, 4, -1, false, m_ACT_PCH.getValue(), "mem_tras[3..0]"));
            portList.add(new NetlistPort("mem_twtr", 1, 2, -1, false, m_WriteToRead.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_twr", 1, 3, -1, false, m_WriteRecovery.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_trp", 1, 3, -1, false, m_RowPrecharge.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_trfc", 1, 7, -1, false, m_RefreshCommand.getValue(), "mem_trcd[3..0]"));
            portList.add(new NetlistPort("mem_tmrd", 1, 2, -1, false, m_LoadMode.getValue(), "mem_trcd[1..0]"));
            portList.add(new NetlistPort("mem_trefi", 1, 16, -1, false, m_TREFI.getValue(), "mem_trcd[15..0]"));
            portList.add(new NetlistPort("mem_tinit_time", 1, 16, -1, false, m_InitTime.getValue(), "mem_trcd[15..0]"));
            // Outside capture mode, the families isStratixFamily accepts get DLL control ports.
            if (!(m_EnableCapture.getBooleanValue())) {
                if (isStratixFamily(m_Family.getValue())) {
                    portList.add(new NetlistPort("dqs_delay_ctrl", 1,6));
                    portList.add(new NetlistPort("stratix_dll_control", 2));
                }
                if (isStratixII(m_Family.getValue()) && !isTopAndBottom() && !m_StratixDLLControl.getBooleanValue())
                    portList.add(new NetlistPort("dqsupdate", 1));
            }
            if (!(m_EnableCapture.getBooleanValue()) & m_FedBackClock.getBooleanValue()
                    && isStratixII(m_Family.getValue()))
                portList.add(new NetlistPort("fedback_resynch_clk", 1,1));
            if (m_FedBackClock.getBooleanValue())
                portList.add(new NetlistPort("fedback_clk_out", 2,1));

        }
        catch (NetlistInvalidTypeException ex) {
        }
        catch (NetlistInvalidWidthException ex) {
        }
        // Copies into a typed array; Vector.toArray keeps insertion order.
        NetlistPort[] myArray = (NetlistPort[]) portList.toArray(new NetlistPort[portList.size()]);
        return myArray;

    }


    public  static String getBooleanString(String value)
            {
            // Case-insensitive: "1" and "true" give "true", "0" and "false" give "false", and any
            // other text throws IllegalArgumentException.
            if (value.equalsIgnoreCase("1"))
                    return "true";
            if (value.equalsIgnoreCase("0"))
                    return "false";
            if (value.equalsIgnoreCase("false"))
                    return "false";
            if (value.equalsIgnoreCase("true"))
                    return "true";
            if (value == null)
                    throw new IllegalArgumentException("value is null");
            else
                    throw new IllegalArgumentException(value + " is not a legal boolean String");
            }


    public NetlistConstant[] getConstants() {
        // Builds the generic constants, with booleans normalised by getBooleanString so "1" and
        // "true" give the same constant.
        Vector vecConstants = new Vector();
        vecConstants.add(new NetlistConstant("gMEM_TYPE",
                                             m_MemType.getValue()));

        vecConstants.add(new NetlistConstant("gLOCAL_AVALON_IF",
                                              getBooleanString(m_Avalon.getValue())));
        vecConstants.add(new NetlistConstant("gREG_DIMM",
                                            getBooleanString(m_RegDIMM.getValue())));
        vecConstants.add(new NetlistConstant("gPIPELINE_COMMANDS",
                                               getBooleanString(m_PipelineCommands.getValue())));
        vecConstants.add(new NetlistConstant("gEXTRA_PIPELINE_REGS",
                                             getBooleanString(m_Extra_Pipeline.getValue())));
       vecConstants.add(new NetlistConstant("gFAMILY",
                                             m_Family.getValue()));
       vecConstants.add(new NetlistConstant("gPIPELINE_READDATA",
                                             getPipelineReadDataValue()));
        vecConstants.add(new NetlistConstant("gUSER_REFRESH",
                                            getBooleanString(m_UserRefresh.getValue())));
        vecConstants.add(new NetlistConstant("gADDR_CMD_NEGEDGE",
                                             getBooleanString(m_AddrCommand.getValue())));
        vecConstants.add(new NetlistConstant("gINTER_RESYNCH",
                                            getBooleanString(m_InterResynch.getValue())));
        vecConstants.add(new NetlistConstant("gSTRATIX_DLL_CONTROL",
                                            getBooleanString(m_StratixDLLControl.getValue())));
        if ("Stratix II".equalsIgnoreCase(m_Family.getValue()) ||
            "Stratix II GX".equalsIgnoreCase(m_Family.getValue()) ||
            "HardCopy II".equalsIgnoreCase(m_Family.getValue())) {
                vecConstants.add(new NetlistConstant("gSTRATIXII_DQS_PHASE",
                                                     m_StratixIIDQSPhase.getIntegerValue()));
                vecConstants.add(new NetlistConstant("gSTRATIXII_DLL_DELAY_BUFFER_MODE",
                                                     m_StratixIIDelayMode.getValue()));
                vecConstants.add(new NetlistConstant("gSTRATIXII_DQS_OUT_MODE",
                                                     m_StratixIIDQSMode.getValue()));
        }

        // Reads the DQS phase from the parsed timing values, so a timing parse must have run
        // before these two families are emitted.
        if ("Stratix".equalsIgnoreCase(m_Family.getValue()) ||
            "Stratix GX".equalsIgnoreCase(m_Family.getValue())) {
           vecConstants.add(new NetlistConstant("gSTRATIX_DQS_PHASE",
                      (String)m_objTimingValues.get("gSTRATIX_DQS_PHASE")));
        }
        return (NetlistConstant[]) vecConstants.toArray(new NetlistConstant[vecConstants.size()]);
    }

    public String getPipelineReadDataValue() {
        // Automatic gives "false" only for a clk resynch clock on the rising edge; every other
        // resynch choice pipelines read data. "Always" gives "true" and "Never" gives "false".
        if (m_PipelineReadData.getValue().equals("Automatic")) {
            if (m_ResynchClock.getValue().equals("clk")
                && m_ResynchEdge.getValue().equals("rising"))
                return "false";
            else
                return "true";
        }
        else if (m_PipelineReadData.getValue().equals("Always"))
            return "true";
        else
            return "false";
    }

    public int getPostambleRegsValue() {
        // Only the family tested here can return 2; within it, the single device literal returns 1
        // and every other device returns 2.
        if (m_Family.getValue().equalsIgnoreCase("Cyclone")) {
            if ("EP1C4".equals(m_Device.getValue()))
                return 1;
            else
                return 2;
        }
        else
            return 1;
    }

    public int getClockPeriodinPs() {
        // Treats the clock as MHz: 133.3333 gives 7500.002, rounded to 7500 ps, and 100 gives
        // 10000.
        double val =  (1 / m_Clock.getDoubleValue()) * 1000000;
        return (int)Math.round(val);
    }


    private void updateCASDefaults() {
        // Resets the resynch cycle and edge from the CAS latency: 2.0 gives cycle 0 rising, 2.5
        // gives cycle 0 falling and 3.0 gives cycle 1 rising; other latencies leave them
        // unchanged.
        if ("2.0".equals(m_CASLatency.getValue())) {
            m_ResynchCycle.setValueSilent(0);
            m_ResynchEdge.setValueSilent("rising");
        }
        else if ("2.5".equals(m_CASLatency.getValue())) {
            m_ResynchCycle.setValueSilent(0);
            m_ResynchEdge.setValueSilent("falling");
        }
        else if ("3.0".equals(m_CASLatency.getValue())) {
            m_ResynchCycle.setValueSilent(1);
            m_ResynchEdge.setValueSilent("rising");
        }
    }

    private String getDriveStrengthValue() {
        // "normal" drives "gnd" and any other strength drives "vcc".
        if ("normal".equals(m_DriveStrength.getValue()))
            return "gnd";
        else
            return "vcc";
    }

    private String getDLLEnableValue() {
        if (m_DLLEnable.getBooleanValue())
            return "gnd";
        else
            return "vcc";
    }

    private String getBTypeValue() {
        // "sequential" drives "gnd"; interleaved drives "vcc".
        if ("sequential".equals(m_BurstType.getValue()))
            return "gnd";
        else
            return "vcc";
    }

    // Encodes the CAS latency setting as the value driven onto mem_tcl
    private String getCASValue()
    {
           // Maps 2.0 to "2", 2.5 to "6", 3.0 to "3", 4.0 to "4", 5.0 to "5", and any other text
           // to "0".
           if (m_CASLatency.getValue().equals("2.0"))
               return "2";
            else if  (m_CASLatency.getValue().equals("2.5"))
                return "6";
            else if  (m_CASLatency.getValue().equals("3.0"))
               return "3";
             else  if  (m_CASLatency.getValue().equals("4.0"))
               return "4";
            else if  (m_CASLatency.getValue().equals("5.0"))
                return "5";
            else
                return "0";
    }



    public String getLocalBurstLengthValue()
    {
            // Also writes the result into m_LocalBurstLength, so reading it keeps that private
            // current. Unlike getBurstLengthValue, burst 8 maps to 4 here.
            String value;
            if (m_BurstLength.getValue().equals("2"))
                value =  "1";
            else if (m_BurstLength.getValue().equals("4"))
                value = "2";
            else if (m_BurstLength.getValue().equals("8"))
                value =  "4";
            else value =  "0";
          try {
              m_LocalBurstLength.setValue(value);

          } catch (OutOfRangeException e) {
              e.printStackTrace( );
          }
          return value;

    }

		

	public String getBurstLengthValue()
	{
		//this returns the encoded constant for the burst length
		if (m_BurstLength.getValue().equals("2")) 
                {
			// Burst 8 encodes as 3 here, while getLocalBurstLengthValue gives 4 for the same
			// burst.
			return("1");
		}
		else if (m_BurstLength.getValue().equals("4")) 
                {
			return("2");
		}
		else if (m_BurstLength.getValue().equals("8")) 
                {
			return("3");
		}
		return("0");
	}
        

	/**
	* Computes the minimum number of bits required to encode intValue
	* values. The result will be at least 1.
	*
	* If intValue == 1 then the result will be 0.
	*/
	private int getBitsRequired(int intValue)
        {

		// Gives the ceiling of log base 2 with a floor of 1, except that 1 gives 0: 2 gives 1, 3
		// gives 2 and 4 gives 2.
		if (intValue == 1) 
                {
			return 0;
		}

		double value = Math.ceil(Math.log(intValue)/Math.log(2));
		int retval = new Double(value).intValue();

		return (retval < 1) ? 1 : retval;
	}
	
	public int getChipBits() 
        {
		// One chip select needs no select bits; 2, 4 and 8 need 1, 2 and 3.
		return getBitsRequired(m_Chipselects.getIntegerValue());
	}


	private int ceilLogTwo(int val)
	{
		// Ceiling of log base 2 without a floor, so 1 gives 0, 2 gives 1 and 4 gives 2.
		return (int) Math.ceil(Math.log(val)/Math.log(2));
	}

	/**
	* Returns the number of bits needed to encode the
	* number of beats in the selected BurstLength.
	*
	*/
	public int getBurstLengthBits()
        {
		// Burst lengths 2, 4 and 8 need 1, 2 and 3 bits, and any other value gives 0.
		switch (m_BurstLength.getIntegerValue())
                {

			case 8:
				return 3;

			case 4:
				return 2;
			case 2:
				return 1;
			default:
				return 0;

		}
	}

	public int getLocalDataBits()
        {
		// Two data words per memory clock, so a 32-bit memory gives 64 local bits.
		return m_Width.getIntegerValue()*2;
	}

	public int getAddressBits()
        {
		// The local address counts column, bank, row and chip select bits minus one: 10 columns, 2
		// banks, 13 rows and 1 chip select give 24 bits, and 2 chip selects give 25.
		return m_Colbits.getIntegerValue()+m_Banks.getIntegerValue()
			+m_Rowbits.getIntegerValue()+
			ceilLogTwo(m_Chipselects.getIntegerValue())
			-1;
	}

	
	

	public Hashtable getTimingValues()
        {
		return m_objTimingValues;
	}

	/**
	* This method is used to prime the parameters with the
	* parsed timing values.
	*/
        public void getTiming()
        {
            // Parses the timing values and, for each group whose override is off, copies the
            // parsed resynch, capture and postamble values into their privates. Unlike
            // updateTiming, it neither holds back notifications nor raises m_booInitializing, and
            // it skips the fed-back clock override.
            TimingParser p = new TimingParser();
	    p.parseTiming(OBJBASE(),false);
	    m_objTimingValues = p.getValues();

	    if(!m_OverrideResynchTiming.getBooleanValue())
            {
		String strValue;
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_PHASE");
		// An empty parsed value leaves the private as it was.
		if (!("".equals(strValue)))
                {
                    m_StratixIIDQSPhase.setValueSilent(Integer.parseInt(strValue));
                }
			
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_BUFFER_MODE");
		if (!("".equals(strValue)))
                {
                    m_StratixIIDelayMode.setValueSilent(strValue);
                }
			
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_OUT_MODE");
		if (!("".equals(strValue)))
                {	
                    m_StratixIIDQSMode.setValueSilent(strValue);
                }
			
		strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_CHAIN_LENGTH");
		if (!("".equals(strValue)))
                {
                    m_StratixIIChainLength.setValueSilent(Integer.parseInt(strValue));
                }
			
		strValue = (String) m_objTimingValues.get("gRESYNCH_EDGE");
		if (!("".equals(strValue)))
                {
                    m_ResynchEdge.setValueSilent(strValue);
                }

		strValue = (String) m_objTimingValues.get("gINTER_RESYNCH");
		try
                {
                    if (!("".equals(strValue)))
                    {
                        m_InterResynch.setValue(strValue);
                    }
                }
                catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
                {
                }
			
			
		strValue = (String) m_objTimingValues.get("gRESYNCH_CYCLE");
		if (!("".equals(strValue)))
                {
                    int val = Integer.parseInt(strValue);

                    // Cycles outside 0 to 6 are ignored rather than stored.
                    if(m_ResynchCycle.getRange().isInRange(strValue)) 
                    {
                        m_ResynchCycle.setValueSilent(val);
                    }
			
		}
			
		strValue = (String) m_objTimingValues.get("gCONNECT_RESYNCH_CLK_TO");
		if (!("".equals(strValue)))
                {	
                    m_ResynchClock.setValueSilent(strValue);
                }

		strValue = (String) m_objTimingValues.get("resync_phase");
		if (!("".equals(strValue))) 
                {
			
                    // A fractional phase is truncated, so "45.7" gives 45; an empty phase resets
                    // it to 0.
                    if(strValue.indexOf(".") == -1) 
                    {
                        m_ResynchClockPhase.setValueSilent(Integer.parseInt(strValue));
                    } 
                    else 
                    {
                        m_ResynchClockPhase.setValueSilent((int)Double.parseDouble(strValue));
                    }
		}
                else
                {
                        m_ResynchClockPhase.setValueSilent(0);
                }


		strValue = (String) m_objTimingValues.get("fedback_resync_phase");
		if (!("".equals(strValue))) 
                {
			
                    if(strValue.indexOf(".") == -1) 
                    {
                        m_FedbackClockPhase.setValueSilent(Integer.parseInt(strValue));
                    } 
                    else 
                    {
                        m_FedbackClockPhase.setValueSilent((int)Double.parseDouble(strValue));
                    }			
		}
                else
                {
                        m_FedbackClockPhase.setValueSilent(0);
                }

			

            }
           
		
            if(!m_OverrideCaptureTiming.getBooleanValue()) 
            {
                // Without a capture override, capture always uses the dedicated clock.
                m_CaptureClock.setValueSilent("dedicated");
	
                String strValue = (String) m_objTimingValues.get("capture_phase");
		if(!("".equals(strValue)))
                {
                    debug("-**-> m_CaptureClockPhase = " + strValue);
                    if(strValue.indexOf(".") == -1) 
                    {
                        // Phases above 359 become -1, for example 360 gives -1; this is why the
                        // capture range starts at -1.
                        if ( Integer.parseInt(strValue) >359 )
                        {
                                m_CaptureClockPhase.setValueSilent(-1);
                        }
                        else
                        {
                        m_CaptureClockPhase.setValueSilent(Integer.parseInt(strValue));
                        }
                    } 
                    else
                    {
                         if ( (int)Double.parseDouble(strValue) >359 )
                         { 
                            m_CaptureClockPhase.setValueSilent(-1);
                         }
                         else
                         {
                        m_CaptureClockPhase.setValueSilent((int) Double.parseDouble(strValue));
                         }
                     }
		}
            }
     
            if(!m_OverridePostambleTiming.getBooleanValue()) 
            {
                String strValue = (String) m_objTimingValues.get("gPOSTAMBLE_CYCLE");
			if(!("".equals(strValue))) 
                        {
                            int val = Integer.parseInt(strValue);
                            // Postamble cycles outside 0 to 6 and buffer counts outside 0 to 8 are
                            // ignored.
                            if(m_PostambleCycle.getRange().isInRange(strValue)) 
                            {
                                m_PostambleCycle.setValueSilent(val);
                            }
                        }
				
                        strValue = (String) m_objTimingValues.get("gPOSTAMBLE_EDGE");
                        if(!("".equals(strValue))) 
                        {
                            m_PostambleEdge.setValueSilent(strValue);
                        }
			
                        strValue = (String) m_objTimingValues.get("gINTER_POSTAMBLE");
	
			try
                        {
                            if (!("".equals(strValue)))
                            {
                                m_InterPostamble.setValue(strValue);
                            }
                        }
                        catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
                        {
                        }
				
				
                        strValue = (String) m_objTimingValues.get("gCONNECT_POSTAMBLE_CLK_TO");
                        if (!("".equals(strValue)))
                        {	
                            m_PostambleClock.setValueSilent(strValue);
                        }


                        strValue = (String) m_objTimingValues.get("gSTRATIX_UNDELAYEDDQSOUT_INSERT_BUFFERS");
                        if (!("".equals(strValue)))
                        {	
                            int val = Integer.parseInt(strValue);

                            
                            if(m_PostambleBuffers.getRange().isInRange(strValue)) 
                            {
                                m_PostambleBuffers.setValueSilent(val);
                            }
                        }
                                
                        strValue = (String) m_objTimingValues.get("postamble_phase");
                        if (!("".equals(strValue))) 
                        {
                            if(strValue.indexOf(".") == -1) 
                            {
                                m_PostambleClockPhase.setValueSilent(Integer.parseInt(strValue));
                            } 
                            else 
                            {
                                m_PostambleClockPhase.setValueSilent((int) Double.parseDouble(strValue));
                            }
                            
	}

               
            }
        }
       
        /** 
	* Re-parses the timing values and applies them to the
	* parameters with notifications held back, then notifies listeners.
	*/
        private void updateTiming()
        {
            // Notifications are held back while the parsed values are copied in, and
            // m_booInitializing is raised so setValue calls made here, such as on the intermediate
            // resynch flag, do not re-enter updateTiming. The flag is cleared at the end whatever
            // it was before, and listeners are notified once.
            debug("----------updateTiming----------");
            disableNotifications();
            TimingParser p = new TimingParser();
			// The true argument distinguishes this parse from the one in getTiming, which passes
			// false.
			p.parseTiming(OBJBASE(),true);
			m_objTimingValues = p.getValues();

			m_booInitializing=true;
			if(!(m_OverrideResynchTiming.getBooleanValue())) 
			{
				String strValue;
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_PHASE");
				if (!("".equals(strValue)))
				{	
					m_StratixIIDQSPhase.setValueSilent(Integer.parseInt(strValue));
				}
				
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_BUFFER_MODE");
			    	if (!("".equals(strValue)))
				{
					m_StratixIIDelayMode.setValueSilent(strValue);
				}
			
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DQS_OUT_MODE");
				if (!("".equals(strValue)))
				{	
					m_StratixIIDQSMode.setValueSilent(strValue);
				}
			
				strValue = (String) m_objTimingValues.get("gSTRATIXII_DLL_DELAY_CHAIN_LENGTH");
				if (!("".equals(strValue)))
				{
					m_StratixIIChainLength.setValueSilent(Integer.parseInt(strValue));
				}
			
				strValue = (String) m_objTimingValues.get("gRESYNCH_EDGE");
				if (!("".equals(strValue)))
				{	
					m_ResynchEdge.setValueSilent(strValue);
				}

				strValue = (String) m_objTimingValues.get("gINTER_RESYNCH");
				try
				{
					if (!("".equals(strValue)))
					{
						m_InterResynch.setValue(strValue);
					}
				}
				catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
				{
					r.printStackTrace();
				}
			
			
				strValue = (String) m_objTimingValues.get("gRESYNCH_CYCLE");
				if (!("".equals(strValue)))
				{	
					int val = Integer.parseInt(strValue);
					if(m_ResynchCycle.getRange().isInRange(strValue)) {
						m_ResynchCycle.setValueSilent(val);
					}
			
				}
			
				strValue = (String) m_objTimingValues.get("gCONNECT_RESYNCH_CLK_TO");
				if (!("".equals(strValue)))
				{	
					m_ResynchClock.setValueSilent(strValue);
				}

				strValue = (String) m_objTimingValues.get("resync_phase");
				if (!("".equals(strValue))) {
					debug("-**-> m_ResynchClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						m_ResynchClockPhase.setValueSilent(Integer.parseInt(strValue));
					} else {
						m_ResynchClockPhase.setValueSilent((int)Double.parseDouble(strValue));
					}
				}
                                else
                                {
                                    m_ResynchClockPhase.setValueSilent(0);
                                }

				strValue = (String) m_objTimingValues.get("fedback_resync_phase");
				if (!("".equals(strValue))) {
					debug("-**-> m_FedbackClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						m_FedbackClockPhase.setValueSilent(Integer.parseInt(strValue));
					} else {
						m_FedbackClockPhase.setValueSilent((int)Double.parseDouble(strValue));
					}			
				}
                                else
                                {
                                    m_FedbackClockPhase.setValueSilent(0);
                                }
			}
			// A fed-back clock forces the dedicated capture clock with a rising edge before the
			// capture override is considered.
			if(m_FedBackClock.getBooleanValue()) //override 
			{
					m_CaptureClock.setValueSilent("dedicated");
			                m_CaptureEdge.setValueSilent("rising");
			}	
			
			// Without a capture override the capture clock is dedicated and the parsed capture
			// phase is applied, with values above 359 stored as -1.
			if(!(m_OverrideCaptureTiming.getBooleanValue())) {
                m_CaptureClock.setValueSilent("dedicated");
	
				String strValue = (String) m_objTimingValues.get("capture_phase");
				if(!("".equals(strValue))) {
					debug("-**-> m_CaptureClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						if ( Integer.parseInt(strValue) >359 ){
							m_CaptureClockPhase.setValueSilent(-1);
						}
						else{
							m_CaptureClockPhase.setValueSilent(Integer.parseInt(strValue));
						}
					} else
						 {
						if ( (int)Double.parseDouble(strValue) >359 ){
						m_CaptureClockPhase.setValueSilent(-1);
						}
						 else {
						m_CaptureClockPhase.setValueSilent((int) Double.parseDouble(strValue));
					}
                }
                }
			}

			// Without a postamble override the parsed cycle, edge, intermediate flag, clock,
			// buffer count and phase are copied in; empty or out-of-range values leave the current
			// ones.
			if(!(m_OverridePostambleTiming.getBooleanValue())) {
				String strValue = (String) m_objTimingValues.get("gPOSTAMBLE_CYCLE");
				if(!("".equals(strValue))) {	
					int val = Integer.parseInt(strValue);
					if(m_PostambleCycle.getRange().isInRange(strValue)) {
						m_PostambleCycle.setValueSilent(val);
					}
				}
				
				strValue = (String) m_objTimingValues.get("gPOSTAMBLE_EDGE");
				if(!("".equals(strValue))) {
					m_PostambleEdge.setValueSilent(strValue);
				}
			
				strValue = (String) m_objTimingValues.get("gINTER_POSTAMBLE");
	
				try
				{
					if (!("".equals(strValue)))
					{
						m_InterPostamble.setValue(strValue);
					}
				}
				catch (altera.ipbu.flowbase.exceptions.OutOfRangeException r)
				{
					r.printStackTrace();
				}
				
				
				strValue = (String) m_objTimingValues.get("gCONNECT_POSTAMBLE_CLK_TO");
				if (!("".equals(strValue)))
				{	
					m_PostambleClock.setValueSilent(strValue);
				}

				strValue = (String) m_objTimingValues.get("gSTRATIX_UNDELAYEDDQSOUT_INSERT_BUFFERS");
				if (!("".equals(strValue)))
				{	
					int val = Integer.parseInt(strValue);
					if(m_PostambleBuffers.getRange().isInRange(strValue)) {
						m_PostambleBuffers.setValueSilent(val);
					}
				}

				strValue = (String) m_objTimingValues.get("postamble_phase");
				if (!("".equals(strValue))) {
					debug("-**-> m_PostambleClockPhase = " + strValue);
					if(strValue.indexOf(".") == -1) {
						m_PostambleClockPhase.setValueSilent(Integer.parseInt(strValue));
					} else {
						m_PostambleClockPhase.setValueSilent((int)Double.parseDouble(strValue));
					}
				}
			}
			// Cleared unconditionally, so a caller that set the flag before calling sees it false
			// afterwards.
			m_booInitializing=false;
			enableNotifications();
			// One notification after all writes, so onNotifyListener sees a consistent set of
			// values.
			notifyListener();
	
	
	}
	/**
	* Returns the collected messages.
	*/
	public Vector getMessage(){
		// Returns the live Vector, which is cleared and refilled on each notification.
		return m_vecMessages; 
	}

	/**
	* Returns the setup/hold reports from the timing values.
	*/
	public Vector getSetupHoldReports(){
          // Reads the REPORT1 entry of the last parse, so a parse must have run first.
          return (Vector) m_objTimingValues.get("REPORT1");
	}


	/**
	* Returns the other timing reports from the timing values.
	*/
	public Vector getOtherReports(){
   	  return (Vector) m_objTimingValues.get("REPORT2");
	}

       
	public static void main(String[] args) 
        {
	}


		/**
		* Appends each received process output token, followed by
		* a line separator, to the TCL output buffer.
		*
                * @param pe
		*/
	public void dataReceived(ProcessEvent pe) 
        {
            // Each token becomes one line, so the line-based parsers see the output one token per
            // line; the buffer must be created before the Tcl run starts, which both script
            // runners do.
            while (pe.hasMoreTokens()) 
            {
		m_tclOutput.append(pe.nextToken());
		m_tclOutput.append(System.getProperty("line.separator"));
	
            }

	}	
			


	
        private int getRAMSizeMB()
	{

                // Size is 2 to the power of row, column, bank and chip select bits, times the
                // width in bits, divided by 8 MiB. With 13 rows, 10 columns, 2 banks, 1 chip
                // select and width 16: 2 to the 25th times 16 is 536870912 bits, giving 64 MB.
                int pow = m_Rowbits.getIntegerValue()+m_Colbits.getIntegerValue()+m_Banks.getIntegerValue()+getBitsRequired(m_Chipselects.getIntegerValue());
                double bits = Math.pow(2,pow)*m_Width.getIntegerValue();
		return((int)(bits/(1024*1024*8)));
	}


        private int getRAMSizeBytes()
	{

                // Same geometry as getRAMSizeMB divided by 8: the example above gives 67108864
                // bytes. A double above Integer.MAX_VALUE casts to Integer.MAX_VALUE.
                int pow = m_Rowbits.getIntegerValue()+m_Colbits.getIntegerValue()+m_Banks.getIntegerValue()+getBitsRequired(m_Chipselects.getIntegerValue());
                double bits = Math.pow(2,pow)*m_Width.getIntegerValue();
		return((int)(bits/8));
	}

        /**
        * Core method to get memory device names
        * @return String[]  array of memory device names
        */
       public String[] getMemoryDeviceNames() 
       {	
           // Keeps presets whose mem_type equals the current memory type. Board presets are kept
           // only when their altera_device equals device plus package concatenated, so device DEV
           // with package PKG needs "DEVPKG". Each rejected preset records a reason in the three
           // message tables.
           List validDevices = new ArrayList();

           String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
           for (int i=0; i < devNames.length; i++) 
           {
               MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(devNames[i]);
               String memType = m.getProperty("mem_type");

               if((memType != null) && memType.equals(m_MemType.getValue())) 
               {
                   // Presets that name a board type are only shown when their
                   // altera_device matches the selected device and package.
                       if(!getProperty(devNames[i],"board_type").equals(""))
                       {
                           String dev = getProperty(devNames[i],"altera_device");
                           if(!dev.equals("")&&dev.equals(m_Device.getValue()+m_Package.getValue())) 
                               validDevices.add(m.getName());
                           else{
                               if(!dev.equals("")){
                                    //Place the Altera device name into a table and the report message, GUI will use them to display the issues
									debugDat.put(devNames[i],dev);
									errorMsg.put(devNames[i],"The Altera device");
									reportMsg.put(devNames[i], "for this preset does not match the device selected in your Quartus Prime project (" + m_Device.getValue()+ m_Package.getValue()+ ").\n  Please choose the correct device and re-run the wizard.");
                               }
                           }
                       }
                       else
                       {
                           validDevices.add(m.getName());
                       }
               }
               else
               {
            	   // The rejected preset's type is stored under a readable name for the message,
            	   // and other types are stored as they are.
            	   if(memType.equals("ddr2_sdram")) 
            	   {
                       memType = "DDR2 SDRAM";
            	   } 
            	   else 
            	   {
                       if(memType.equals("ddr_sdram")) 
                       {
                           memType = "DDR SDRAM";
                       } 
            	   }
            	   //Place the preset file name, memtype into a table and the report message, GUI will use them to display the issues
		           debugDat.put(devNames[i],memType);
		           errorMsg.put(devNames[i],"The preset \""+ devNames[i] + "\" requires ");
		           reportMsg.put(devNames[i], ".\n You may only add controllers of this type to your system."); 
           	   	}
           }
           
           String[] valid = new String[validDevices.size()];
           return (String[]) validDevices.toArray(valid);   
       }
       

       /**
        * Method to determine if a passed in string is the
        * name of a valid memory device
        * @param name String
        * @return boolean
        */
       private boolean isMemoryDevice(String name) 
       {
    	   // True when the name is a preset of the current memory type; unlike isPresent, it
    	   // ignores the board device filter.
    	   boolean flag = false;
           String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
           for (int i=0; i < devNames.length; i++) 
           {
               if(name.equals(devNames[i])) 
        	   {
            	   MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(name);
                   String memType = m.getProperty("mem_type");
                   if((memType != null) && memType.equals(m_MemType.getValue())) 
            	   {
                       flag = true;
            	   }
           	   }
           }
           
    	return(flag);        
       }

			
	private boolean isBoard(String name) {
		// A preset counts as a board whenever board_type is present, even when it is empty.
		boolean flag = false;
		String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
		for (int i = 0; i < devNames.length; i++) {
			if (name.equals(devNames[i])) {
				MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(name);
				String boardType = m.getProperty("board_type");
				if (boardType != null) {
					flag = true;
				}
			}
		}
		return flag;
	}

	private boolean isPresent(String name) {
		// Uses the filtered list from getMemoryDeviceNames, so "Custom" and presets filtered out
		// for device or type are not present.
		boolean flag = false;
		String[] arrDevices = getMemoryDeviceNames();
		for (int i = 0; i < arrDevices.length; i++) {
			if (name.equals(arrDevices[i])) {
				flag = true;
			}
		}
		return flag;
	}

	private String getProperty(String name, String search) {
		// Returns a property only for board presets; for other presets, unknown names and missing
		// properties it returns "", so callers cannot tell these cases apart.
		String res = null;
		String[] devNames = m_objMemDeviceReader.getMemoryDeviceNames();
		for (int i = 0; i < devNames.length; i++) {
			if (name.equals(devNames[i])) {
				MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(name);
				if (isBoard(name)) {
					res = m.getProperty(search);
					if(res != null) return res;
				}
			}
		}
		res = "";
		return res;
	}

	/**
	 * Initialize the field values with defaults of device specified by
	 * m_MemoryDevice. If a particular field has no default or if there is a
	 * mismatch in the type of parameter, the corresponding field will not be
	 * changed.
	 */
	private void setMemoryDeviceDefaults() {
		// Applies the selected preset's values. "Custom" returns at once. The chip selects and
		// banks always follow the preset; the width and its valid range follow the preset's width
		// when it fits the device. The full set of timing, geometry and byte group defaults is
		// applied only for a new wizard or a device change. Notifications are held back
		// throughout, and updateTiming runs at the end.
		debug("---------- setMemoryDeviceDefaults----------");
		debug("inside setMemoryDeviceDefaults init = " + init);
		String strDeviceName = (String) m_MemoryDevice.getValue();
		debug("The memory device is:" + strDeviceName);
		debug("Device Max Width: " + m_objDevice.getMaxWidth());
		debug("The value stored in the private is: "
				+ m_DeviceMaxWidth.getValue());

		// this does nothing for custom memory devices
		if (strDeviceName.equals("Custom"))
			return;

		// disable notifications
		disableNotifications();

		// set initialization flag
		m_booInitializing = true;

		// obtain device with particular device name from memory device reader
		MemoryDevice objDevice = (MemoryDevice) m_objMemDeviceReader
				.getMemoryDevice(strDeviceName);

		setIntPropertyDefault(objDevice, "chipselects", m_Chipselects);
		setIntPropertyDefault(objDevice, "bankbits", m_Banks);

		int width = Integer.parseInt(objDevice.getProperty("width"));
		debug("The read width is: " + width);
		// For a board, the preset width caps the valid widths only when it does not exceed the
		// device maximum.
		if (m_IsBoard.getBooleanValue()) { // Board Clicked
			m_BoardMaxWidth.setValueSilent(width);
			if (width <= m_DeviceMaxWidth.getIntegerValue()) { // The device
																// width is
																// less than
																// what's
																// possible
				debug("Break 1");
				// A preset width of 16 with 8 DQ per DQS allows widths 8 and 16.
				int[] range = new int[width / m_DQperDQS.getIntegerValue()];
				for (int i = 1; i < range.length + 1; i++) {
					range[i - 1] = i * m_DQperDQS.getIntegerValue();
				}
				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(range);
				if (m_NewWiz.getValue().equals("true") || m_DeviceChanging) { // new wizard
					setIntPropertyDefault(objDevice, "width", m_Width);
					setIntPropertyDefault(objDevice, "boardTPDClock", m_BoardTPDClock);
					setIntPropertyDefault(objDevice, "boardTPDDQS", m_BoardTPDDQS);
				} else {
					setIntPropertyDefault(objDevice, m_Width
							.getValue(), m_Width);

		
					setIntPropertyDefault(objDevice, m_BoardTPDClock
							.getValue(), m_BoardTPDClock);
		
					setIntPropertyDefault(objDevice, m_BoardTPDDQS
							.getValue(), m_BoardTPDDQS);					 
				}
			}
		} else { // Device Clicked
			setIntPropertyDefault(objDevice, Integer.toString(1000), m_BoardTPDClock);
			setIntPropertyDefault(objDevice, Integer.toString(1000), m_BoardTPDDQS);
			if (width <= m_DeviceMaxWidth.getIntegerValue()) { // The device
																// width is less
																// than what's
																// possible
				int[] range = new int[m_objDevice.getMaxWidth()
						/ m_DQperDQS.getIntegerValue()];
				for (int i = 1; i < range.length + 1; i++) {
					range[i - 1] = i * m_DQperDQS.getIntegerValue();
				}
				((WriteableDiscreteIntegerRange) m_Width.getRange())
						.setValidValues(range);
				if (m_NewWiz.getValue().equals("true") || m_DeviceChanging) { // new wizard
					setIntPropertyDefault(objDevice, "width", m_Width);
				} else {
					setIntPropertyDefault(objDevice, m_Width.getValue(),
							m_Width);
				}
			}
		}
		
		if (m_NewWiz.getValue().equals("true") || m_DeviceChanging) {
			debug("-----Setting property defaults-----");
			
		// Byte groups come first, before the geometry and timing values in this list.
		setByteGroupPropertyDefault(objDevice, "byte_groups");
		setIntPropertyDefault(objDevice, "colbits", m_Colbits);
		setIntPropertyDefault(objDevice, "rowbits", m_Rowbits);
		setIntPropertyDefault(objDevice, "dq_per_dqs", m_DQperDQS);
		setIntPropertyDefault(objDevice, "pch_bit", m_PCHbit);
		setBooleanPropertyDefault(objDevice, "reg_dimm", m_RegDIMM);
		setStringPropertyDefault(objDevice, "cas_latency", m_CASLatency);			
		setDoublePropertyDefault(objDevice, "clock_speed", m_Clock);
		setIntPropertyDefault(objDevice, "clock_pairs", m_ClockPairs);
		setIntPropertyDefault(objDevice, "trcd", m_TRCD);
		setIntPropertyDefault(objDevice, "tras", m_TRAS);
		// twtr is applied only when it fits the 1 to 3 range; the other integer defaults are
		// stored without a range check.
		setIntPropertyDefault(objDevice, "twtr", m_WriteToRead, true);
		setIntPropertyDefault(objDevice, "twr", m_TWR);
		setIntPropertyDefault(objDevice, "trp", m_TRP);
		setIntPropertyDefault(objDevice, "trfc", m_TRFC);
		setIntPropertyDefault(objDevice, "tmrd", m_TMRD);
		// The microsecond targets are stored here; updateCyclesValues turns them into cycle counts
		// later.
		setDoublePropertyDefault(objDevice, "trefi", m_UserTREFI);
		setDoublePropertyDefault(objDevice, "tinit_time", m_UserTINIT);
		setIntPropertyDefault(objDevice, "tDQSQ", m_TDQSQ);
		setIntPropertyDefault(objDevice, "tQHS", m_TQHS);
		setIntPropertyDefault(objDevice, "tDQSCK", m_TDQSCK);
		setIntPropertyDefault(objDevice, "tAC", m_TAC);
		setDoublePropertyDefault(objDevice, "fmax_at_cl5", m_CL5FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl4", m_CL4FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl3", m_CL3FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl25", m_CL25FMax);
		setDoublePropertyDefault(objDevice, "fmax_at_cl2", m_CL2FMax);
		setIntPropertyDefault(objDevice, "tCK_MAX", m_TCK);
		setIntPropertyDefault(objDevice, "tDS", m_TDS);
		setIntPropertyDefault(objDevice, "tDH", m_TDH);
		setDoublePropertyDefault(objDevice, "tDQSS_MIN", m_TDQSSMin);
		setDoublePropertyDefault(objDevice, "tDQSS_MAX", m_TDQSSMax);
		}

		debug("---End of setting property defaults-----");

		// unset initialization flag
		m_booInitializing = false;

		// re-enable notifications
		enableNotifications();
		// updateTiming also ends with a notification, so the applied preset is checked by
		// onNotifyListener.
		updateTiming();
		debug("---------- END setMemoryDeviceDefaults END----------");
	}

	/**
	 * Stores the parsed integer silently with no range check; a missing, empty or non-integer
	 * property leaves the private unchanged.
	 */
	private void setIntPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableIntegerPrivate objPrivate) {
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue))
				objPrivate.setValueSilent(Integer.parseInt(strValue));
		} catch (NumberFormatException e) {
		}
	}

	private void setIntPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableIntegerPrivate objPrivate,
			boolean checkRange) {
		// With checkRange set, a value outside the private's range is skipped, leaving the current
		// value.
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue)) {
				if (checkRange) {
					Range objRange = objPrivate.getRange();
					if (objRange != null && !objRange.isInRange(strValue))
						return;
				}
				objPrivate.setValueSilent(Integer.parseInt(strValue));
			}
		} catch (NumberFormatException e) {
		}
	}

	private void setBooleanPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableBooleanPrivate objPrivate) {
		// Goes through setValue, so the private's overrides and notifications run; a rejected
		// value is ignored.
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue))
				objPrivate.setValue(strValue);
		} catch (OutOfRangeException e) {
		}
	}

	private void setStringPropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableStringPrivate objPrivate) {
		// Stored silently with no range check, so a preset may set a value outside a discrete
		// list.
		String strValue = objDevice.getProperty(strPropertyName);
		if (strValue != null && !"".equals(strValue))
			objPrivate.setValueSilent(strValue);
	}

	private void setByteGroupPropertyDefault(MemoryDevice objDevice,
			String strPropertyName) {
		// Board presets take the preset's byte_groups as the default placement; plain devices
		// reapply the saved default placement.
		if (m_IsBoard.getBooleanValue()) {
			String strValue = objDevice.getProperty(strPropertyName);
			if (strValue != null && !"".equals(strValue)) {
				debug("Setting the byte-gruops with: " + strValue);
				m_objDevice.setDefaultPlacement(strValue);

			}
		} else {
			debug("Setting the byte-gruops with the m_DefaultByteGroup private: "
					+ m_DefaultByteGroup.getValue());
			m_objDevice.setPlacements(m_DefaultByteGroup.getValue());
		}
	}

	private void setDoublePropertyDefault(MemoryDevice objDevice,
			String strPropertyName, WriteableDoublePrivate objPrivate) {
		// A non-numeric property prints its stack trace and leaves the value; silent storage means
		// m_Clock still substitutes clock_speed under the isUnderSOPCBuilder() flow.
		String strValue = objDevice.getProperty(strPropertyName);
		try {
			if (strValue != null && !"".equals(strValue))
				objPrivate.setValueSilent((Double.parseDouble(strValue)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get description of device specified via m_MemoryDevice.
	 * 
	 * @return Device description (if available)
	 */
	public String getDeviceDescription() {

		// "Custom" and unknown names both report a custom device; a preset without a description
		// gives "No description".
		String strDeviceName = (String) m_MemoryDevice.getValue();

		// obtain device description of custom memory device
		if (strDeviceName.equals("Custom"))
			return "Custom memory device";

		// obtain device with particular device name from memory device reader
		MemoryDevice objDevice = (MemoryDevice) m_objMemDeviceReader
				.getMemoryDevice(strDeviceName);

		// if device not found it may be custom memory device
		if (objDevice == null)
			return "Custom memory device";

		// obtain stored device description
		String strDescription = objDevice.getProperty("description");

		if (strDescription == null)
			return "No description";
		else
			return strDescription;
	}
	
	private void updateCyclesValues() {
		// Each cycle-count private is paired with its nanosecond target; the refresh and init
		// counts use the microsecond rule instead.
		if(m_OverrideTimings.getBooleanValue())
			return;
		WriteableIntegerPrivate[][] arrPrivates = {
				{m_RowPrecharge, m_TRP},
				{m_RAStoCAS, m_TRCD},
				{m_RefreshCommand, m_TRFC},
				{m_WriteRecovery, m_TWR},
				{m_ACT_PCH, m_TRAS},
				{m_LoadMode, m_TMRD}};
		
		for (int i = 0; i < arrPrivates.length; i++) {
			setToMinLegalValue(arrPrivates[i][0], arrPrivates[i][1]);
		}


		
		setToMinLegalmusValue(m_TREFI, m_UserTREFI);
		setToMinLegalmusValue(m_InitTime, m_UserTINIT);	
	}
	
	private void setToMinLegalmusValue(WriteableIntegerPrivate objPrivateToSet, WriteableDoublePrivate objTargetToMeet) {
		// Cycles are the target times the MHz clock, truncated and reduced by one. At 128 MHz, 7.8
		// gives 998.4, so 997 is stored. A result outside the range, including one below the
		// minimum, stores the range maximum.
		double valuetomeet = objTargetToMeet.getDoubleValue();
		double period = 1 / m_Clock.getDoubleValue();
		double settingValue;
		settingValue = valuetomeet / period;
		int value = (int) settingValue - 1;
		WriteableContinuousIntegerRange objRange = (WriteableContinuousIntegerRange) objPrivateToSet.getRange();
		if (value >= objRange.getMin() && value <= objRange.getMax()){
			objPrivateToSet.setValueSilent(value);
		} else
			objPrivateToSet.setValueSilent(objRange.getMax());

	}
	
	private boolean areTimingValuesMet() {
		
		WriteableIntegerPrivate[][] arrPrivates = {
				{m_RowPrecharge, m_TRP},
				{m_RAStoCAS, m_TRCD},
				{m_RefreshCommand, m_TRFC},
				{m_WriteRecovery, m_TWR},
				{m_ACT_PCH, m_TRAS},
				{m_LoadMode, m_TMRD}};
		
		for (int i = 0; i < arrPrivates.length; i++) {
			 double settingValue;
			 settingValue = ( 1 / m_Clock.getDoubleValue()) * arrPrivates[i][0].getIntegerValue();
			 settingValue = settingValue * 1000;
			 int valuetomeet = arrPrivates[i][1].getIntegerValue();
			 if (((valuetomeet - 0.1) > settingValue)) {
				 return false;
			 }
		}
		
		double settingValue;
		// Refresh is checked the other way round, because the refresh interval must not exceed its
		// target.
		settingValue = ( 1 / m_Clock.getDoubleValue()) * m_TREFI.getIntegerValue();
		double value = m_UserTREFI.getDoubleValue();
		if (value  < settingValue) {
			 return false;
		}
		
		return true;
	}
	

	
	private void setToMinLegalValue(WriteableIntegerPrivate objPrivateToSet, WriteableIntegerPrivate objTargetToMeet) {
		// Picks the smallest count in the range whose duration exceeds the target less 0.1, or the
		// range maximum when none does. For a 20 ns target at 128 MHz with range 2 to 5, count 2
		// gives 15.625 ns and count 3 gives 23.4375 ns, so 3 is stored.
		double settingValue;
		
		WriteableContinuousIntegerRange objRange = (WriteableContinuousIntegerRange) objPrivateToSet.getRange();
		int valuetomeet = objTargetToMeet.getIntegerValue();
		for(int i = objRange.getMin(); i <= objRange.getMax(); i++) {
			settingValue = ( 1 / m_Clock.getDoubleValue()) * i;
			settingValue = settingValue * 1000;
			if ((valuetomeet - 0.1) < settingValue) {
				objPrivateToSet.setValueSilent(i);
				return;
			}
			
		}
		objPrivateToSet.setValueSilent(objRange.getMax());
		
	}
	

	private void displayError(String strMessage) {
		// Errors are printed when full debugging is on and shown in a dialog titled with the
		// wizard name and version unless the flow runs in silent mode.
		if (FlowConstants.isDebugComplete())
			System.err.println(strMessage);

		if (OBJBASE() != null) {
			if(!OBJBASE().getFlowManager().isSilentMode()) {
				String core = OBJBASE().getFlowManager().getStateMachine().getMegawizardTitle();
				String version = OBJBASE().getFlowManager().getStateMachine().getMegawizardVersion();
				JOptionPane.showMessageDialog(null, strMessage, core + " v" + version, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private void displayInfo(String strMessage) {
		// Like displayError but with a plain information dialog and no title.
		if (FlowConstants.isDebugComplete())
			System.err.println(strMessage);

		if (OBJBASE() != null) {
			if(!OBJBASE().getFlowManager().isSilentMode()) {
				JOptionPane.showMessageDialog(null, strMessage);
			}
		}
	}





    /**
     * Largest deviation of tDQSS from 1.0, as a whole percentage.
     */
    public int getTDQSSPercent() {
        // Percentage is the larger distance of either limit from 1.0, truncated: 0.75 and 1.25
        // give 25.
        double min = m_TDQSSMin.getDoubleValue();
        double max = m_TDQSSMax.getDoubleValue();
        double retval = Math.max(1.0 - min, max - 1.0) * 100.0;
        return (int)retval;
    }

    public double getQuartusVersion() {
        return m_dblQuartusVersion;
    }

    public boolean isStratixFamily(String family){
    	// Case-insensitive prefix test that also accepts the hard-copy family prefix.
    	boolean isStratix = false;
        if(family.toLowerCase().startsWith("stratix") || family.toLowerCase().startsWith("hardcopy")){
        	isStratix=true;
        }
    	return isStratix;
    }
    
    public boolean isCycloneFamily(String family){
    	// Case-insensitive prefix test, so every family name starting with "cyclone" matches.
    	boolean isCyclone = false;
        if(family.toLowerCase().startsWith("cyclone")){
        	isCyclone=true;
        }
    	return isCyclone;
    }
    
    
    public boolean isStratixII(String family) {
    	// Exact names ignoring case; these three families share the DQS phase and DLL options.
    	boolean isStratixII = false;
    	if(family.equalsIgnoreCase("stratix ii") || family.equalsIgnoreCase("stratix ii gx") || family.equalsIgnoreCase("hardcopy ii") ) {
    		isStratixII = true;
    	}
    	return isStratixII;
    }
        
    private double atLeastOne(double d)
    {
        if (d < 1.0)
            d = 1.0;
        return d;
    }

    private void setPinLoad() {
        // Scales the preset's per-pin loads to the design. DQ load is multiplied by the chip
        // selects. Command load is also multiplied by the width ratio to the preset. Clock load is
        // multiplied by the width and chip select ratios and divided by the clock pair ratio, each
        // ratio at least 1 and truncated. Preset width 16 with one chip select and one pair, loads
        // 2, 1, 1, against width 32 with 2 chip selects give 4, 4 and 4.
        String memDevice = m_MemoryDevice.getValue();
        if (!memDevice.equalsIgnoreCase("custom")) {
            MemoryDevice m = m_objMemDeviceReader.getMemoryDevice(memDevice);
            try {
                int a = Integer.valueOf(m.getProperty("dq_pin_load")).intValue() * m_Chipselects.getIntegerValue();
                m_Pf_pin_load_on_dq.setValue(a);

                a = Integer.valueOf(m.getProperty("cmd_pin_load")).intValue() * m_Chipselects.getIntegerValue();
                double b = atLeastOne((double)m_Width.getIntegerValue()
                        / Integer.valueOf(m.getProperty("width")).intValue());
                m_Pf_pin_load_on_cmd.setValue(a * (int)b);

                a = Integer.valueOf(m.getProperty("clk_pin_load")).intValue();
                b = atLeastOne((double)m_Width.getIntegerValue()
                        / Integer.valueOf(m.getProperty("width")).intValue());
                double c = atLeastOne((double)m_Chipselects.getIntegerValue()
                        / Integer.valueOf(m.getProperty("chipselects")).intValue());
                double d = atLeastOne((double)m_ClockPairs.getIntegerValue()
                        / Integer.valueOf(m.getProperty("clock_pairs")).intValue());
                m_Pf_pin_load_on_clk.setValue(a * (int)b * (int)c / (int)d);
            }
            catch (OutOfRangeException e)
            {
                // Handle the exception, out of range reported.
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables the FEDBACKCLOCKDELAY box, and PATHDELAY options
     */
    private void enableFedBackClock() {
    	// Only families accepted by isStratixII re-enable the delay and input-name fields.
    	System.out.println("m_Family----------" + m_Family.getValue());
    	if(isStratixII(m_Family.getValue())) {
    		m_FedBackClockDelay.enable();
    		m_clockFedBack.enable();
    	}
    }

    private String getHierarchyPathValue() {
        // For wrapper w the path is "w:w_ddr_sdram|w_auk_ddr_sdram:w_auk_ddr_sdram_inst|".
        String s = null;
        String wrapper = OBJBASE().getFlowManager().getNetlistTop();
        s = wrapper + ":" + wrapper + "_ddr_sdram|" + wrapper + "_auk_ddr_sdram:" + wrapper + "_auk_ddr_sdram_inst|";
        return s;
    }
    
    public String getMemoryDevice() {
    	// Spaces become underscores, the inverse of the replacement setWizardMode applies to
    	// -memory_or_board_type.
    	String memDevice = null;

		try {
			memDevice = getPrivate("memory_device").getValue();
		} catch (EntryNotFoundException e) {
			e.printStackTrace();
		}
		if(memDevice.indexOf(' ')!=-1){
	        memDevice = memDevice.replace(' ', '_');
		}

    	return memDevice;
    }
    
    private void disableFedBackClock() {
		// Disabling needs no family check, unlike enableFedBackClock.
		System.out.println("-----DISABLE-----");
    	m_FedBackClockDelay.disable();
    	m_clockFedBack.disable();

    }
    
    public void setPinPrefix(String s) {
        try {
            m_PinPrefix.setValue(s);
        }
        catch (OutOfRangeException e)
        {
            e.printStackTrace();
        }
    }
    
    public void setNewWiz(String str) {
    	try {
			m_NewWiz.setValue(str);
		} catch (OutOfRangeException e) {

			e.printStackTrace();
		}
    }
    
    public void debug(Object msg) {
    	System.out.println( "DEBUG: " + msg.toString() );
    }
    
    public void enableSOPCFields() {
        System.out.println("-----enableSOPCFields-----");
        // Re-setting chip selects to their current value through setValue makes listeners run
        // again after the enable changes.
        m_Chipselects.enable();
        m_ClockPairs.enable();
        m_BoardTPDClock.enable();
        m_BoardTPDDQS.enable();
        m_BoardPCBDelay.enable();
        m_BoardSkew.enable();
        // Update values
        try {
            m_Chipselects.setValue(m_Chipselects.getIntegerValue());
        } catch (OutOfRangeException e) {
            e.printStackTrace();
        }

    }
    
    public void disableSOPCFields() {
    	System.out.println("-----disableSOPCFields-----");
        // Same re-set of chip selects as enableSOPCFields, after locking the board fields.
        m_Chipselects.disable();
        m_ClockPairs.disable();
        m_BoardTPDClock.disable();
        m_BoardTPDDQS.disable();
        m_BoardPCBDelay.disable();
        m_BoardSkew.disable();
        // Update values
        try {
            m_Chipselects.setValue(m_Chipselects.getIntegerValue());
        } catch (OutOfRangeException e) {
            e.printStackTrace();
        }
    }
    
    public void ensureValidWrapperName() {
    	// Case-sensitive comparison against the project name with its extension removed.
    	String wrapperName = OBJBASE().getFlowManager().getNetlistTop();
    	String projectName = getProjectName();
    	
    	System.out.println("WRAPPER NAME: " +wrapperName);
    	System.out.println("PROJECT NAME: " +projectName);
    	
    	if(wrapperName.equals(projectName)) {
     		terminateWizard("*The project top-level name and wrapper name should not be identical.");
    	}
    }
    
    public void terminateWizard(String errorMsg) {
        // In silent mode the JVM exits with status 1; otherwise the flow manager is asked to
        // terminate with code 2.
        displayError(errorMsg);
    	if(OBJBASE().getFlowManager().isSilentMode()) {
    		System.out.println("SILENT MODE EXIT");
    		System.out.println("Reason: "+errorMsg+"\nExit");
    		System.exit(1);
    	}
    	else{
    		OBJBASE().getFlowManager().terminate(2);
    	}
    }
    
    
    private void setChipSelectsPerDimmRange()
    {
    	// One chip select allows only one per DIMM and silently resets a stored 2; more chip
    	// selects allow 1 or 2.
    	WriteableDiscreteIntegerRange r =
     		(WriteableDiscreteIntegerRange) chipSelectsPerDIMM.getRange();
    	if (m_Chipselects.getIntegerValue() == 1) {
    		r.setValidValues(new int []{1});
    		if (!r.isInRange(chipSelectsPerDIMM.getValue()))
    			chipSelectsPerDIMM.setValueSilent(1);
    	}
    	else
    		r.setValidValues(new int []{1, 2});
    }     

    /** Return the value that is needed by the HDL for the ODT setting.
     * @return String ODT string.
     */
    private String getODTSettingValue() {
        // Maps "50" to "3", "75" to "1", "150" to "2", and anything else, including "Disabled", to
        // "0".
        String odt = odtSetting.getValue();
        String value;
        if (odt.equalsIgnoreCase("50")) {
            value = "3";
        }
        else if (odt.equalsIgnoreCase("75")) {
            value = "1";
        }
        else if (odt.equalsIgnoreCase("150")) {
            value = "2";
        }
        else {
        	value = "0";
        }
        return value;
    }
  

    private void setClockSettings(WriteableStringPrivate clockSetting, String clock, String edge) {

    	// Inverse of the label setters: clk rising gives "0 (clk, rising edge)", write_clk falling
    	// gives "90 ...", clk falling gives "180 ...", write_clk rising gives "270 ...", and every
    	// other pair, such as a dedicated clock on either edge, gives "dedicated clock".
    	System.out.println("-----setClockSettings");
    	System.out.println("Setting: "+clockSetting.getName());
    	System.out.println("Clock:   "+clock);
    	System.out.println("Edge:    "+edge);
    	if(clock.equals("clk") && edge.equals("rising")) {
    		clockSetting.setValueSilent("0 (clk, rising edge)");
    	}
    	else if(clock.equals("write_clk") && edge.equals("falling")) {
    		clockSetting.setValueSilent("90 (write_clk, falling edge)");
    	}
    	else if(clock.equals("clk") && edge.equals("falling")) {
    		clockSetting.setValueSilent("180 (clk, falling edge)");
    	}
    	else if(clock.equals("write_clk") && edge.equals("rising")) {
    		clockSetting.setValueSilent("270 (write_clk, rising edge)");
    	}
    	else{
    		clockSetting.setValueSilent("dedicated clock");
    	}
    }
    
    /** Get the relative path to the core files.
     * @return String path to the CORE files.
     */
    public String getCoreRefPath() {
    	// Uses the output directory with a trailing slash so its last name is not lost when split.
    	return getCoreRefPath( getProjectPath(), OBJBASE().getFlowManager().getOutputDirectory()+"/");
    }
    
    /** Get the relative path to the core files.
     * @param projDir String the path to the project directory.
     * @param outDir String the path to the output directory.
     * @return String path to the CORE files.
     */
    public String getCoreRefPath(String projDir, String outDir) {
    	// Both paths use forward slashes before splitting. Equal depths with different last names
    	// give "../last/": "/a/b/p" and "/a/b/out/" give "../out/". Otherwise positions holding
    	// the same name are counted; above 1, one "../" is added per unmatched project level and
    	// the remaining output names follow. "/a/b" and "/a/b/gen/x/" give "gen/x/". Fewer matches
    	// return outDir unchanged.
    	projDir = projDir.replace('\\', '/');
    	outDir = outDir.replace('\\', '/');
    	
        System.out.println("p: " + projDir + " o: " + outDir + " File.separator: "+File.separator);

        String[] projDirArray = projDir.split("/");
        String[] outDirArray = outDir.split("/");

        // count the leading directories both paths share
        int commonPath = 0;
        int refPath = 0;
        String stringPath = "";
        String rtn = "";

        if((projDirArray.length==outDirArray.length))
        {
        	 if (new File(projDir).getParent().equals(new File(outDir).getParent())) {
        	 }
        	 if (!(projDirArray[projDirArray.length - 1].equals(outDirArray[outDirArray.length - 1]))) { 
                 System.out.println("../" + outDirArray[outDirArray.length-1] + "/");
                 return "../" + outDirArray[outDirArray.length - 1] + "/";
             }
        }

        // The count includes every position where both names agree, not only a leading run; the
        // empty name before a leading slash counts too.
        for (int i = 0; i < projDirArray.length; i++) {
            if ((outDirArray.length>i) && (projDirArray[i].equals(outDirArray[i])))
                commonPath++;
        }
        if (commonPath > 1) { //two directories at least
            refPath = projDirArray.length - commonPath;
            System.out.println("r: " + refPath + " p: " + projDirArray.length + " c: " + commonPath);
            int k = 0;

            if (refPath > 0) {
                for (int j = 0; j < refPath; j++) { //go up
                    rtn += "../";
                    System.out.println(":-() " + rtn);
                }
            }
            for (int j = k + commonPath; j < outDirArray.length; j++) {
                stringPath += (outDirArray[j] + File.separator);
                System.out.println(":-) " + stringPath);
            }

            // The canonical path is only printed; if resolving it throws, the result keeps just
            // the "../" part.
            File f = new File(projDir + rtn + stringPath);
            try {
                String path = f.getCanonicalPath();
                System.out.println(":-<> " + path);
                rtn += stringPath;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        else
            rtn = outDir;
        
        return rtn;
    }
    
    /**
     * Check the device placement. Does the device have Top and bottom
     * @return True if yes, false if otherwise.
     */
    public boolean isTopAndBottom() {
        // Only for families accepted by isStratixII: true when the placement holds a group
        // containing T and another containing B; left and right groups are ignored.
        boolean t = false;
        boolean b = false;
        String[] byteGroups = getDevice().getPlacements();
        if(isStratixII(m_Family.getValue())) {
	        for(int i=0; i<byteGroups.length; i++) {
	        	if(byteGroups[i].indexOf('T')!=-1) {
	        		t = true;
	        	}
	        	else if(byteGroups[i].indexOf('B')!=-1) {
	        		b = true;
	        	}
	        }
        }
        return t & b;
    }
    
    public boolean isMemoryInterfaceDoubleSided() {
    	// Same top-and-bottom test without the family check; onNotifyListener uses it to decide
    	// the DLL control warnings.
    	String[] byteGroups = getDevice().getPlacements();
    	boolean b = false;
    	boolean t = false;
        for(int i=0; i<byteGroups.length; i++) {
        	if(byteGroups[i].indexOf('T')!=-1) {
        		t = true;
        	}
        	else if(byteGroups[i].indexOf('B')!=-1) {
        		b = true;
        	}
        }
        return t & b;
    }
}
