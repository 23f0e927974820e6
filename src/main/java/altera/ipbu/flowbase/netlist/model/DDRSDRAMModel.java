package altera.ipbu.flowbase.netlist.model;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Models the behavior of DDR SDRAM controllers.
 */
public class DDRSDRAMModel extends ModelBaseClass implements ProcessListener {

	/** String that contains the byte group information */
	protected WriteableStringPrivate m_ByteGroups = new WriteableStringPrivate(this, "byte_groups", "");
	/**
	 * Selects whether the board or the default placement arrays are used.
	 */
	protected WriteableBooleanPrivate m_IsBoard = new WriteableBooleanPrivate(this, "board_name");
	/**
	 * "default_value" marks that no default placement has been stored yet.
	 */
	protected WriteableStringPrivate m_DefaultByteGroup = new WriteableStringPrivate(this, "Default_ByteGroups", "default_value");
	protected WriteableStringPrivate m_BoardByteGroup = new WriteableStringPrivate(this, "Board_ByteGroups", "default_value");
	/** A boolean variables used internally for controlling our updates to the model during model initialization time */
	private boolean m_booInitializing = true;
	private String currentFloorPlan;
	private boolean privates_loaded = true;
	/** A class that contains all the information regarding device specific information */
	public class Device {

		/**
		 * Each setMutexConstraints call appends; duplicates are kept.
		 */
		private Vector m_mutexConstraints = new Vector();
		private Vector m_vecTopGroups = new Vector();
		private Vector m_vecBottomGroups = new Vector();
		private Vector m_vecLeftGroups = new Vector();
		private Vector m_vecRightGroups = new Vector();
		private Hashtable m_objFMax = new Hashtable();
		/**
		 * Null until setDefaultPlacement or setPlacements loads it.
		 */
		private String[] m_arrDefaultPlacement;
		private String[] m_arrBoardPlacement;
		private int m_intMaxWidth;
		/**
		 * Starting count of byte groups; setNumByteGroups compares new counts against it.
		 */
		private int m_intGroups = 20;

		private String byteGroups;

		/** A list of strings that holds the byte group and their board layout positions */
		private ArrayList m_objPlacement = new ArrayList();

		public Vector getMutexConstraints() {
			return m_mutexConstraints;
		}

		/**
		 * Appends rather than replaces.
		 */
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
		public void setNumByteGroups( int groups ) {
			System.out.println("-----SETNUMBYTEGROUPS-----");
			debug(i +") Number Byte Group is: " + groups + " and  m_intGroups is: "+m_intGroups);
			i++;
			// Both stored placements still hold the "default_value" marker, so no placement has
			// been loaded yet; returning here also leaves m_intGroups unchanged.
			if (m_DefaultByteGroup.getValue().equals("default_value") &&
					m_BoardByteGroup.getValue().equals("default_value")) {
				debug("Empty Array");
				return;
			}
			// m_intGroups still holds the old count here; it is updated only after the list has
			// been resized.
			if( m_intGroups > groups ) {
				debug("Removing");
				// Shrinking drops entries from the end, and the size check skips indices the list
				// never had.
				for (int i = m_intGroups - 1; i >= groups; i--) {
					if (i < m_objPlacement.size() ) {
						m_objPlacement.remove( i );
					}
				}
			} else if( m_intGroups < groups ) {
				// Growing rebuilds the whole list from entries 0 to groups - 1 of the board or
				// default array, which must already be loaded and hold at least that many entries.
				if (!m_IsBoard.getBooleanValue()) {
					debug("Adding not board");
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
			// An equal count leaves the list untouched, but the value is still republished.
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
			byteGroups = strByteGroups;
			// The side lists are rebuilt from this string on every call.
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
			m_objFMax.put( strSpeedGrade, strFrequency );
		}

		/**
		 * Returns null for a speed grade never stored.
		 */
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
			boolean flag = false;
			flag = m_IsBoard.getBooleanValue();
			if (!flag) {
				m_arrDefaultPlacement = strPlacement.split(" ");
				m_DefaultByteGroup.setValueSilent(strPlacement);
				m_objPlacement.clear();
				// Caps the list at one group per DQS, for example a width of 72 with 8 DQ per DQS
				// keeps at most 9 entries; a DQ-per-DQS value of 0 throws ArithmeticException.
				int limit = Math.min(m_arrDefaultPlacement.length, m_Width.getIntegerValue() / m_DQperDQS.getIntegerValue());
				debug("Limit is : " + limit);
				for (int i = 0; i < limit; i++) {
					m_objPlacement.add(m_arrDefaultPlacement[i]);
				}
			} else {
				// Board placements are taken in full, with no width cap.
				m_arrBoardPlacement = strPlacement.split(" ");
				m_BoardByteGroup.setValueSilent(strPlacement);
				m_objPlacement.clear();
				for (int j = 0; j < m_arrBoardPlacement.length; j++) {
					m_objPlacement.add(m_arrBoardPlacement[j]);
				}
			}
			setByteGroupPrivate();
		}

		public String[] getDefaultPlacement() {
			return m_arrDefaultPlacement;
		}

		public String getPlacement( int intGroup ) {
			// intGroup must be below the current list size.
			return m_objPlacement.get( intGroup ).toString();
		}
		/**
		 * Gives group intGroup the position strPos; a group already at strPos takes intGroup's old
		 * position, so no position is held twice.
		 */
		public void setPlacement( int intGroup, String strPos ) {
			/* Check to see if this position was already chosen */
			int pos = getByteGroupByPos( strPos );
			if( pos != -1 ) {
				// This must be read before the set below overwrites it.
				String strSwapPos = getPlacement( intGroup );
				m_objPlacement.set( pos, strSwapPos );
			}
			m_objPlacement.set( intGroup, strPos );
			setByteGroupPrivate();
		}
		/** Method that generates the String for the byte group private*/
		private void setByteGroupPrivate() {
			// Nothing is published or notified while the model is initializing.
			if (m_booInitializing) {
				return;
			}
			StringBuffer buf = new StringBuffer();
			// Index 0 is read without a check, so an empty placement list throws
			// IndexOutOfBoundsException.
			buf.append(m_objPlacement.get(0));
			debug("\n");
			for (int i = 1; i < m_objPlacement.size(); i++) {
				buf.append(" ");
				buf.append(m_objPlacement.get(i));
			}
			debug("\n");
			// Stored space separated, the same form the setters split on; for example, the list
			// T1, T2, B1 becomes "T1 T2 B1".
			m_ByteGroups.setValueSilent(buf.toString());
			notifyListener();
		}
		public void setPlacements( String strPlacements ) {
			String arrPlacements[] = strPlacements.split( " " );
			// Reloads the board or default array from its stored private so later growth in
			// setNumByteGroups copies from it.
			if (m_IsBoard.getBooleanValue()) {
				m_arrBoardPlacement = m_BoardByteGroup.getValue().split(" ");
			} else {
				m_arrDefaultPlacement = m_DefaultByteGroup.getValue().split(" ");
			}
			m_objPlacement.clear();
			// Same width / DQ-per-DQS cap as setDefaultPlacement.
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
			// Scans width / DQ-per-DQS entries, so the placement list must hold at least that
			// many; returns -1 when no group holds strPos.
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
			m_vecTopGroups.clear();
			m_vecBottomGroups.clear();
			m_vecLeftGroups.clear();
			m_vecRightGroups.clear();
			// Splitting on a single space turns double spaces into empty names, which match no
			// side.
			String arrGroups[] = strByteGroups.split( " " );
			for( int i = 0; i < arrGroups.length; i++ ) {
				String strGroup = arrGroups[i];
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
	 * A range checked double private that updates the timing when it changes.
	 */
	private class RangeTimingDoublePrivate extends RangeDoublePrivate {
		public RangeTimingDoublePrivate(String name, double value, int maxChars, Range r) {
			super(name, value, maxChars, r);
		}

		public RangeTimingDoublePrivate(String name, int value) {
			super(name, value);
		}

		/**
		 * Timing recompute is skipped during initialization so defaults can load without repeated
		 * updates.
		 */
		protected void setValueSilent( int value ) {
			super.setValueSilent( value );

			// Recompute the timing once initialization is done.
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	}

	private class RangeTimingIntegerPrivate extends RangeIntegerPrivate {
		public RangeTimingIntegerPrivate(String name, int value, Range range, int maxChars) {
			super(name, value, range, maxChars );
		}

		public RangeTimingIntegerPrivate(String name, int value) {
			super(name, value);
		}

		public RangeTimingIntegerPrivate(String name, int value, Range range) {
			super(name, value, range);
		}

		protected void setValueSilent(int value) {
			super.setValueSilent(value);
			// Recompute the timing once initialization is done.
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	}

	/**
	 * A private class that recognizes timing related variables changes
	 */
	private class TimingIntegerPrivate extends WriteableIntegerPrivate {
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

	/**
	 * A private class that recognizes timing related double changes
	 */
	private class TimingDoublePrivate extends WriteableDoublePrivate {
		protected TimingDoublePrivate(String strName,double douDefault) {
			super(DDRSDRAMModel.this, strName, douDefault);
		}

		protected void setValueSilent( double value ) {
			super.setValueSilent( value );

			// Recompute the timing once initialization is done.
			if (!m_booInitializing) {
				updateTiming();
			}
		}
	}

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
			// An unchanged string returns early without notifying the listener.
			if ((m_szValue != null) && m_szValue.equals(strValue)) {
				return;
			}

			// Length is checked before parsing.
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
			// The range must be a WriteableContinuousIntegerRange for the min and max in the
			// message.
			if (m_range != null && !m_range.isInRange("" + value)) {
				int min = ((WriteableContinuousIntegerRange)m_range).getMin();
				int max = ((WriteableContinuousIntegerRange)m_range).getMax();
				throw new OutOfRangeException("Please enter values between " + min + " and " + max);
			}
			// Listeners are notified only after the new value is stored and, once initialized, the
			// timing recomputed.
			setValueSilent(value);
			DDRSDRAMModel.this.notifyListener();
		}
	}

	public class RangeDoublePrivate extends WriteableDoublePrivate {
		private Range r;
		private int maxChars;

		public RangeDoublePrivate(String name, double value, int maxChars, Range r) {
			super(DDRSDRAMModel.this, name, value);
			this.maxChars = maxChars;
			this.r = r;
		}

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

		public void setValue(double value) throws OutOfRangeException {
			// Bounds are the inclusive integer min and max of the range; without a range any value
			// is accepted.
			if (r != null && (value < ((WriteableContinuousIntegerRange)r).getMin() || value > ((WriteableContinuousIntegerRange)r).getMax())) {
				throw new OutOfRangeException("Please enter values between " + ((WriteableContinuousIntegerRange)r).getMin() + " and " + ((WriteableContinuousIntegerRange)r).getMax());
			}
			setValueSilent(value);
			DDRSDRAMModel.this.notifyListener();
		}
	}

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
		// Runs only when super accepts the value; an OutOfRangeException skips the local burst
		// length refresh.
		public void setValue(String strValue) throws OutOfRangeException {
			super.setValue(strValue);
			// Refresh the local burst length derived from this burst length.
			getLocalBurstLengthValue();
		}
	};

	/** ODT Setting value */
	protected WriteableStringPrivate odtSetting =
	new WriteableStringPrivate( this, "odt_setting", "Disabled", new WriteableDiscreteStringRange( this,
			new String[] { "Disabled",
			"50",
			"75",
			"150"} ) );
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

    protected WriteableBooleanPrivate advanced = new WriteableBooleanPrivate(this, "ADVANCED");

    public WriteableBooleanPrivate dmPins = new WriteableBooleanPrivate( this, "include_x4_dm_pins", true );

    protected WriteableIntegerPrivate m_Chipselects = new WriteableIntegerPrivate(this, "chipselects", 1, new WriteableDiscreteIntegerRange(this, new int[] { 1, 2, 4, 8 }));


}
