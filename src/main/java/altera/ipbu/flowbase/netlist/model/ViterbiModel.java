/*
 * Holds the editable parameters of a Viterbi decoder core and keeps them consistent with each
 * other: architecture, up to eight code sets (each with L, N, a mode and up to seven polynomials),
 * traceback, softbits, metric width, block sizing and the derived performance figures. Edits enter
 * through the setValue and setValueSilent overrides on the privates, several of which adjust
 * dependent privates directly. onNotifyListener then reconciles enable states, ranges, clamped
 * values and the throughput and latency figures. While m_booSerializing is set, the overrides
 * store values without touching other privates and onNotifyListener returns at once. getConstants,
 * getPorts and getFiles turn the current values into the netlist description.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidTypeException;
import altera.ipbu.flowbase.exceptions.NetlistInvalidWidthException;
import altera.ipbu.flowbase.exceptions.OutOfRangeException;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistConstant;
import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.NetlistLibrary;
import altera.ipbu.flowbase.netlist.NetlistPort;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteablePrivateInterface;
import altera.ipbu.viterbi.ViterbiConstants;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ViterbiModel extends ModelBaseClass {

    /**
     * Code-set count recorded before NCODES changes; setCodeSets writes it just before the new
     * count is stored, and onNotifyListener raises it to the current count. It starts at 1,
     * matching the NCODES default.
     */
    private int m_intOldCodeSets = 1;
    /**
     * Set on the first onNotifyListener pass that is not part of serialization, so the validState
     * check there runs only once.
     */
    public boolean first_notifylistener = false;
    /**
     * Result of the most recent validState call; that method resets it to true before testing.
     */
    public boolean valid_state = true;

/////////////////////////////////////////////////////////////////////////////

    public class XStringPrivate extends ModelBaseClass.WriteableStringPrivate {

        public XStringPrivate(String name) {
            super(ViterbiModel.this, name);
        }    // XStringPrivate

/////////////////////////////////////////////////////////////////////////////

        public XStringPrivate(String name, String value) {
            super(ViterbiModel.this, name, value);
        }    //  XStringPrivate

/////////////////////////////////////////////////////////////////////////////

        public XStringPrivate(String name, String value, Range r) {
            super(ViterbiModel.this, name, value, r);
        }    // XStringPrivate

/////////////////////////////////////////////////////////////////////////////

        public void setEnabled(boolean objEnabled) {
            super.setEnabled(objEnabled);
        }    // setEnabled

/////////////////////////////////////////////////////////////////////////////

        /**
         * Sets the value of this modify private; out-of-range values are only reported
         *
         * @param strValue the desired value
         * @throws NullPointerException if strValue is null
         */
        public void setValue(String strValue) {
            // Null is rejected and an identical value returns early without a notification. An
            // out-of-range value is only printed and is still stored, whereas the integer and
            // double variants below throw instead.
            if (strValue == null)
                throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null");
            // m_szValue is null before the first assignment, so the equality shortcut is skipped
            // then.
            if (m_szValue != null) {
                if (m_szValue.equals(strValue)) return; // No change
            }

            if (hasRange()) {
                if (!m_range.isInRange(strValue)) System.out.println("-----" + strValue + "is out of range");
            }
            // The value is stored first and listeners are notified afterwards, so they read the
            // new value.
            setValueSilent(strValue);
            notifyListener();
        }    // setValue

    }    //	XStringPrivate

/////////////////////////////////////////////////////////////////////////////

    public class XDoublePrivate extends ModelBaseClass.WriteableDoublePrivate {

        /**
         * The largest number of characters that the string should hold.
         */
        private int maxChars;
        /**
         * Range applied by setValue(double); only the four-argument constructor sets it. The
         * two-argument constructor leaves it null, so no range check applies, and leaves maxChars
         * at its default of zero.
         */
        private Range r;

        /**
         * Create an XDoublePrivate and specify the max number of characters that
         * it should hold.
         */
        public XDoublePrivate(String s, double f, int i, Range r) {
            // i is the character limit here, while the base constructor receives f as the starting
            // value.
            super(ViterbiModel.this, s, f);
            maxChars = i;
            this.r = r;
        }	// Constructor

        /**
         * The int is handed to the base constructor and is not stored as maxChars.
         */
        public XDoublePrivate(String s, int i) {
            super(ViterbiModel.this, s, i);
        }    // Constructor


/////////////////////////////////////////////////////////////////////////////
        /**
         * Using the string passed, either accept the string and store it in the private.
         *
         * @param strValue the desired value of the parameter
         * @throws NullPointerException     if strValue is null
         * @throws IllegalArgumentException if strValue is not a valid string
         * @throws OutOfRangeException      if strValue is not in the expected range
         */
        public void setValue(String strValue) throws NullPointerException, IllegalArgumentException,
                OutOfRangeException {
            if (strValue == null)
                throw new NullPointerException("Value passed to UsefulWriteableDoublePrivate must not be null");
            if (m_szValue != null) {
                if (m_szValue.equals(strValue)) return; // No change
            }

            // Length is checked before parsing; with NOISE_RATIO's limit of 5, "10.25" passes and
            // "100.25" is rejected without being parsed.
            if (strValue.length() > maxChars) {
                throw new IllegalArgumentException("Please enter " + maxChars + " characters or fewer");
            }
            double f;
            try {
                // Any text Double.parseDouble rejects is reported as IllegalArgumentException, so
                // callers see one exception type for bad input.
                f = Double.parseDouble(strValue);
            } catch (NumberFormatException e1) {
                throw new IllegalArgumentException("Please enter a double value");
            }    // catch

            // Range check and notification happen in setValue(double). The no-change test above
            // compares text, so "10" against a stored "10.0" still counts as a change.
            setValue(f);
        }    // setValue

/////////////////////////////////////////////////////////////////////////////

        public void setValue(double d) throws OutOfRangeException {
            // If we have a range, see if this device is within the range
            if (r != null) {
                // The value is truncated to an int before the range test: with range 1 to 100,
                // 100.7 becomes "100" and passes, while 0.5 becomes "0" and fails. The message
                // casts r to WriteableContinuousIntegerRange, the type both constructions in this
                // class pass.
                if (!r.isInRange("" + (int) d))
                    throw new OutOfRangeException("Please enter values between " + ((WriteableContinuousIntegerRange) r).getMin() + " and " + ((WriteableContinuousIntegerRange) r).getMax());
            }
            // Stored silently and then notified once, the same order the integer variant uses.
            setValueSilent(d);
            notifyListener();
        }

    }	// XDoublePrivate


/////////////////////////////////////////////////////////////////////////////

    public class XIntegerPrivate extends ModelBaseClass.WriteableIntegerPrivate {

        /**
         * The largest number of characters that the string should hold.
         */
        private int maxChars;

        /**
         * Only this constructor sets maxChars; the other two leave it at zero, and
         * setValue(String) then rejects any non-empty text.
         */
        public XIntegerPrivate(String s, int i, Range r, int n) {
            super(ViterbiModel.this, s, i, r);
            maxChars = n;
        }    // Constructor

/////////////////////////////////////////////////////////////////////////////

        /**
         * Create an XIntegerPrivate without a range.
         */
        public XIntegerPrivate(String s, int i) {
            super(ViterbiModel.this, s, i);
        }    // Constructor

/////////////////////////////////////////////////////////////////////////////

        public XIntegerPrivate(String s, int i, Range r) {
            super(ViterbiModel.this, s, i, r);
        }    // Constructor

/////////////////////////////////////////////////////////////////////////////

        public int getMaxChars() {
            return maxChars;
        }

/////////////////////////////////////////////////////////////////////////////

        public void setEnabled(boolean objEnabled) {
            super.setEnabled(objEnabled);
        }    // setEnabled

/////////////////////////////////////////////////////////////////////////////
        /**
         * Using the string passed, either reject it, or accept the string and
         * store it in the private.
         *
         * @param strValue the desired value of the parameter
         * @throws NullPointerException     if strValue is null
         * @throws IllegalArgumentException if strValue is not a valid string
         * @throws OutOfRangeException      if strValue is not in the expected range
         */
        public void setValue(String strValue) throws NullPointerException, IllegalArgumentException,
                OutOfRangeException {
            if (strValue == null)
                throw new NullPointerException("Value passed to UsefulWriteableIntegerPrivate must not be null");
            // Identical text returns before any checks, so re-entering the current value neither
            // throws nor notifies.
            if (m_szValue != null) {
                if (m_szValue.equals(strValue)) return; // No change
            }

            // Filter out strings that are too long
            if (strValue.length() > maxChars) {
                // Throw exception
                throw new IllegalArgumentException("Please enter " + maxChars + " characters or fewer");
            }    // if

            // Make sure the string is a number
            int i;
            try {
                // With TRACEBACK's limit of 5, "37000" passes both the length check and parsing,
                // while text with a space such as " 42" fails parsing.
                i = Integer.parseInt(strValue);
            } catch (NumberFormatException e1) {
                throw new IllegalArgumentException("Please enter an integer value");
            }    // catch

            // Range check and store
            setValue(i);

        }    // setValue

/////////////////////////////////////////////////////////////////////////////

        /**
         * Using the value passed, either reject it, or accept the value and
         * store it in the private.
         *
         * @param n the desired value of the parameter
         * @throws OutOfRangeException if n is not in the expected range
         */
        public void setValue(int n) throws OutOfRangeException {
            // If we have a range, see if this device is within the range
            if (m_range != null) {
                // Range test is done on the decimal text; the message casts to
                // WriteableContinuousIntegerRange, which is what each XIntegerPrivate in this
                // class is given.
                if (!m_range.isInRange("" + n)) {
                    int min = ((WriteableContinuousIntegerRange) m_range).getMin();
                    int max = ((WriteableContinuousIntegerRange) m_range).getMax();
                    throw new OutOfRangeException("Please enter values between " + min + " and " + max);
                }    // if
            }    // if

            // A value that fails the range check is never stored, so the private keeps its old
            // value and sends no notification.
            setValueSilent(n);
            notifyListener();
        }    // setValue

    }    // XIntegerPrivate


    /**
     * Architecture
     */
    protected WriteableStringPrivate m_Architecture
            = new WriteableStringPrivate(this, "ARCHITECTURE", "hybrid", new WriteableDiscreteStringRange(this, new String[]{
            "hybrid",        // Minimum value
            "parallel"        // Maximum value
    })) {
        // During serialization the value is stored as is. Otherwise, a switch to parallel first
        // collects the active code sets whose N is above 4; if there are any, the user must
        // confirm before those rows are cut to N = 4 with default polynomials and the architecture
        // is stored. If the user cancels, the architecture keeps its old value. Whatever the
        // answer, m_Par_opt is then set to continuous. Switching to hybrid stores directly.
        public void setValueSilent(String strValue) {

            if (m_booSerializing)
                super.setValueSilent(strValue);

            else if (strValue.equalsIgnoreCase("parallel")) {

                List nList = new ArrayList();

                // Only the active rows (the first NCODES) are examined; rows beyond the count are
                // left as they are.
                for (int i = 0; i < m_CodeSets.getIntegerValue(); i++) {

                    if (m_arrN[i].getIntegerValue() > 4)
                        nList.add(new Integer(i));
                }

                if (nList.size() != 0) {
                    int option = 0;
                    option = JOptionPane.showConfirmDialog(
                            null,
                            "This action will result in your polynomials being truncated" + " . Press OK to continue or Cancel to abort the change",
                            "Warning",
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);

                    // With OK_CANCEL_OPTION, the OK button returns OK_OPTION, which has the same
                    // value as YES_OPTION, so this branch is the OK path.
                    if (option == JOptionPane.YES_OPTION) {
                        for (int i = 0; i < nList.size(); i++) {
                            int row = ((Integer) nList.get(i)).intValue();
                            // setValueSilent bypasses N's range check. setDefaultPolys must come
                            // after it because it reads the new N through getN to rebuild that
                            // row's polynomial slots.
                            m_arrN[row].setValueSilent(4);
                            setDefaultPolys(row);
                        }
                        super.setValueSilent(strValue);
                    }
                } else {
                    super.setValueSilent(strValue);
                }

                // Written silently, so onNotifyListener is not triggered from here; the continuous
                // value also leaves the best-state finder untouched in m_Par_opt's override.
                m_Par_opt.setValueSilent("continuous");

            } else {
                super.setValueSilent(strValue);
            }
        }
    };


    /**
     * Bit Error rate Tester
     */
    protected WriteableBooleanPrivate m_Ber = new WriteableBooleanPrivate(this, "BER", false);

    /**
     * Node State Syncronization
     */
    protected WriteableBooleanPrivate m_NodeSync = new WriteableBooleanPrivate(this, "NODE_SYNC", false);


    /**
     * Parallel Optimization
     */
    protected WriteableStringPrivate m_Par_opt =
            new WriteableStringPrivate(this, "parallel_optimization", "continuous") {

                // After storing, choosing "none" silently turns the best-state finder on;
                // "continuous" and "block" leave it alone here, and onNotifyListener forces it off
                // for those two.
                public void setValueSilent(String value) {
                    super.setValueSilent(value);

                    if (m_Par_opt.getValue().equals("none")) {
                        m_Best_state_finder.setValueSilent(true);
                    }
                }
            };


    /**
     * Best State finder
     */
    protected WriteableBooleanPrivate m_Best_state_finder = new WriteableBooleanPrivate(this, "best_state_finder", false);


    /**
     * Constraint Length
     */
    protected WriteableIntegerPrivate m_ConstraintLength
            = new WriteableIntegerPrivate(this, "CONSTRAINT", 7,
            new WriteableContinuousIntegerRange(this, 3, 9)
    ) {

        public void setValueSilent(int value) {
            super.setValueSilent(value);
        }
    };


    /**
     * Add Compare Select units
     */
    protected WriteableIntegerPrivate m_ACS
            = new WriteableIntegerPrivate(this, "ACS_UNITS", 1,
            new WriteableDiscreteIntegerRange(this, new int[]{
                    1,
                    2,
                    4,
                    8,
                    16
            })
    );


    /**
     * Traceback
     */
    protected XIntegerPrivate m_Traceback = new XIntegerPrivate("TRACEBACK", 42,
            new WriteableContinuousIntegerRange(this, 8, 37000), 5);


    /**
     * Softbits
     */
    protected WriteableIntegerPrivate m_Softbits = new WriteableIntegerPrivate(this, "SOFTBITS", 4,
            new WriteableContinuousIntegerRange(this, 1, 16)) {
        // Every softbits change resets BMGWIDE to the lower bound of m_bmgRange, which
        // get_optimum_bmg computes from the new softbits. While loading, the saved BMGWIDE is kept
        // instead, and serialize repairs it afterwards if it is out of range.
        public void setValueSilent(int value) {
            super.setValueSilent(value);

            if (m_booSerializing)
                return;

            m_Bmg.setValueSilent(((WriteableContinuousIntegerRange) m_bmgRange).getMin());
        }
    };

    /**
     * Bmg depends on softbits, so it is kept disabled and derived from it
     */
    protected WriteableIntegerPrivate m_Bmg;

    /**
     * Code Sets
     */
    protected WriteableIntegerPrivate m_CodeSets
            = new WriteableIntegerPrivate(this, "NCODES", 1, new WriteableContinuousIntegerRange(this, 1, 8)) {

        // setCodeSets must run before super.setValueSilent so it records the count in force before
        // the change. After the store, and outside serialization, the constraint length follows
        // the largest L among the now-active rows: with L rows 5, 7, 9 and a new count of 2, it
        // becomes 7.
        protected void setValueSilent(int value) {
            setCodeSets(value);
            super.setValueSilent(value);

            if (!m_booSerializing)
                m_ConstraintLength.setValueSilent(getBiggestL());

        }
    };


    /**
     * Polynomial private that keeps at least one polynomial with its MSB set
     */
    private class FilteredIntegerPrivate extends WriteableIntegerPrivate {

        /**
         * Index of the code set this polynomial belongs to; it selects the L used for the MSB
         * test.
         */
        private int row;

        public FilteredIntegerPrivate(String s, int i, int row) {
            super(ViterbiModel.this, s, i);
            this.row = row;
        }    // constructor

        /**
         * Stores without the MSB check; setDefaultPolys uses it because it rewrites a whole row,
         * and intermediate states of that row need not pass the check.
         */
        protected void setValueFilter(int value) {
            super.setValueSilent(value);
        }

        /**
         * The new value is stored first. If it is non-zero and its top set bit is not bit L-1,
         * every polynomial in the active rows is scanned, and the change is undone with a warning
         * only if none of them passes. With L = 7, entering 50 is reverted when no active
         * polynomial lies in 64 to 127. Zero always passes.
         */
        protected void setValueSilent(int value) {
            int old_val = getIntegerValue();
            if (m_booSerializing)
                super.setValueSilent(value);
            else {
                super.setValueSilent(value);
                if (!isPolynomialWithinRange(value, m_arrL[row].getIntegerValue())) {
                    boolean valid = false;
                    // The scan includes the slot just written; because its value failed the test
                    // above, it cannot make valid true.
                    for (int i = 0; i < m_CodeSets.getIntegerValue() && !valid; i++) {

                        for (int j = 0; j < m_arrN[i].getIntegerValue() && !valid; j++) {
                            // getPoly returns only columns below that row's N, so slots past N
                            // never count toward validity.
                            valid = isPolynomialWithinRange(getPoly(i, j).intValue(),
                                    m_arrL[i].getIntegerValue());
                        }
                    }
                    if (!valid) {
                        super.setValueSilent(old_val);
                        JOptionPane.showConfirmDialog(
                                null,
                                "At least one polynomial must have its MSB set",
                                "Warning",
                                JOptionPane.OK_CANCEL_OPTION,
                                JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        }
    }


    /**
     * Eight entries each, one per possible code set; index i holds the L, N or mode of code set i.
     */
    protected WriteableIntegerPrivate[] m_arrL = new WriteableIntegerPrivate[8];
    protected WriteableIntegerPrivate[] m_arrN = new WriteableIntegerPrivate[8];
    protected WriteableStringPrivate[] m_arrModes = new WriteableStringPrivate[8];

    /**
     * Flat table of seven polynomial slots for each of eight code sets: row r, column c lives at r
     * * 7 + c, so row 2, column 3 is index 17.
     */
    protected FilteredIntegerPrivate[] m_arrPolys = new FilteredIntegerPrivate[7 * 8];


    /**
     * SM Init Logic
     */
    protected WriteableBooleanPrivate m_smInit = new WriteableBooleanPrivate(this, "SM_INIT_LOGIC", true);


    /**
     * Range 10 to 50,000,000 with up to 8 characters; onNotifyListener may also lower it silently
     * to the traceback in parallel block mode.
     */
    protected XIntegerPrivate m_blockSize = new XIntegerPrivate("BLOCK_SIZE", 256,
            new WriteableContinuousIntegerRange(this, 10, 50000000), 8) {
        public void setValue(String strValue) throws OutOfRangeException {
            // Null text also lands in the catch, because Integer.parseInt throws
            // NumberFormatException for null, and the superclass call then throws
            // NullPointerException.
            int iNewVal = 0;
            try {
                iNewVal = Integer.parseInt(strValue);
            } catch (NumberFormatException e1) {
                super.setValue(strValue);
            }    // catch

            // A non-numeric string makes the superclass call in the catch block throw, so only
            // parsed numbers reach this point. The product of block size and block count is
            // capped: 50,000 bits times 1,000 blocks passes, 50,001 times 1,000 is rejected. A
            // design being loaded is not checked: its block count is read after the block size.
            if (!m_booSerializing && iNewVal * ((ViterbiModel.XIntegerPrivate) m_numBlocks).getIntegerValue() > 50000000)
                throw new IllegalArgumentException("Number of bits per block * Number of Blocks should not exceed 50,000,000");

            // In parallel block mode the block size may not exceed the traceback: with a traceback
            // of 42, 42 is accepted and 43 is rejected.
            if (m_Architecture.getValue().equals("parallel") && m_Par_opt.getValue().equals("block") && iNewVal > ((XIntegerPrivate) m_Traceback).getIntegerValue()) {
                throw new IllegalArgumentException("The number of bits per block can't be greater than the traceback when the parallel optimization is selected.");
            }
            // The superclass parses again and applies the 8-character limit, the 10 to 50,000,000
            // range and the notification.
            super.setValue(strValue);
        }
    };


    /**
     * Range 1 to 9999 with up to 4 characters. In parallel continuous mode onNotifyListener forces
     * it to 1 and disables it.
     */
    protected XIntegerPrivate m_numBlocks = new XIntegerPrivate("NUM_BLOCKS", 4,
            new WriteableContinuousIntegerRange(this, 1, 9999), 4) {
        // Same parse-then-check pattern as block size. This product check also runs while a design
        // is being loaded: with a block size of 50,000, 1000 blocks pass and 1001 are rejected.
        public void setValue(String strValue) throws OutOfRangeException {
            int iNewVal = 0;
            try {
                iNewVal = Integer.parseInt(strValue);
            } catch (NumberFormatException e1) {
                super.setValue(strValue);
            }    // catch

            if (iNewVal * ((ViterbiModel.XIntegerPrivate) m_blockSize).getIntegerValue() > 50000000)
                throw new IllegalArgumentException("Number of bits per block * Number of Blocks should not exceed 50,000,000");
            super.setValue(strValue);
        }
    };


    /**
     * Noise ratio between 1 and 100 after truncation to an int, entered in at most 5 characters.
     */
    protected XDoublePrivate m_noiseRatio = new XDoublePrivate("NOISE_RATIO", 10.0, 5,
            new WriteableContinuousIntegerRange(this, 1, 100));


    /**
     * Selects decimal or octal entry; isDecimalMode reads it.
     */
    protected WriteableStringPrivate m_DecimalOctal = new WriteableStringPrivate(this, "DECIMALOCTAL", "decimal",
            new WriteableDiscreteStringRange(this, new String[]{
                    "decimal",
                    "octal"
            })
    );


    /**
     * Clock speed from 1 to 1000 in at most 6 characters; getThroughput divides it and the
     * microsecond latency is derived from it.
     */
    protected XDoublePrivate m_ClockSpeed = new XDoublePrivate("clock_speed", 150.0, 6,
            new WriteableContinuousIntegerRange(this, 1, 1000));


    /**
     * Each setValue marks this derived figure temporary before storing it; onNotifyListener writes
     * it after every reconciliation pass.
     */
    protected WriteableDoublePrivate m_Throughput = new WriteableDoublePrivate(this, "throughput", 0.0) {
        public void setValue(String strValue) throws OutOfRangeException {
            setTemporary(true);
            super.setValue(strValue);
        }
    };


    /**
     * Same pattern as the throughput private, holding the latency in cycles.
     */
    protected WriteableDoublePrivate m_LatencyCycles = new WriteableDoublePrivate(this, "latency_cycles", 0.0) {
        public void setValue(String strValue) throws OutOfRangeException {
            setTemporary(true);
            super.setValue(strValue);
        }
    };

    /**
     * Instead of calling the base setter, this keeps the number as text in the default locale's
     * format with at most three fraction digits, for example 8.96 or 1.933 for 1.9333. Any
     * bookkeeping the base setValueSilent does is skipped.
     */
    protected WriteableDoublePrivate m_LatencyMicros = new WriteableDoublePrivate(this, "latency_micros", 0.0) {
        public void setValueSilent(double value) {
            setTemporary(true);
            NumberFormat objFormat = NumberFormat.getNumberInstance();
            objFormat.setMaximumFractionDigits(3);
            m_szValue = objFormat.format(value);
        }
    };


    /**
     * L range
     */
    private WriteableContinuousIntegerRange m_LRange = new WriteableContinuousIntegerRange(this) {
        // Fixed bounds of 3 to 9 shared by every L row; because getMin and getMax are overridden,
        // setMin or setMax on this range would have no effect.
        public int getMin() {
            return 3;
        }

        public int getMax() {
            return 9;
        }
    };


    /**
     * Per-row range for N whose maximum is worked out from live state on each call, so it follows
     * mode and architecture changes without being rebuilt.
     */
    public class CustomContinuousIntegerRange extends WriteableContinuousIntegerRange {

        /**
         * Code set whose mode and L decide the maximum.
         */
        private int row;

        public CustomContinuousIntegerRange(int row) {
            super(ViterbiModel.this);
            this.row = row;
        }

        public int getMin() {
            return 2;
        }

        /**
         * Mode T (in either case) allows only 2. Hybrid allows 7, or 5 when the row's L is 9.
         * Parallel allows 5. The minimum is always 2.
         */
        public int getMax() {

            if (m_arrModes[row].getValue().equalsIgnoreCase("t"))
                return 2;
            else if ("hybrid".equals(m_Architecture.getValue())) {
                if ((m_arrL[row].getIntegerValue() == 9)) {
                    return 5;
                } else {
                    return 7;
                }
            } else
                return 5;
        }
    }

    /**
     * The Bmg Range
     */
    private WriteableContinuousIntegerRange m_bmgRange = new WriteableContinuousIntegerRange(this) {
        // Both bounds are recomputed on every call, so BMGWIDE may only be the optimum or one
        // above it: if get_optimum_bmg gives 9, only 9 and 10 are in range.
        public int getMin() {
            return get_optimum_bmg();
        }

        public int getMax() {
            return get_optimum_bmg() + 1;
        }
    };

    /**
     * The Mode Range
     */
    private WriteableDiscreteStringRange m_ModeRange = new WriteableDiscreteStringRange(this, new String[]{"V", "T"});

    private WriteableDiscreteStringRange m_PuncRange = new WriteableDiscreteStringRange(this) {
        // Accepts non-empty strings made only of '0' and '1': "101" passes, while "" and "10a"
        // fail.
        public boolean isInRange(String strValue) {

            if (strValue == null || strValue.length() == 0) return false;    // no empty

            for (int iIdx = 0; iIdx < strValue.length(); iIdx++) {
                if (strValue.charAt(iIdx) != '0' && strValue.charAt(iIdx) != '1') return false; // no garbage
            }
            return true;
        }
    };

    protected WriteableStringPrivate m_PuncA = new WriteableStringPrivate(this, "punc_a", "11",
            m_PuncRange) {
        // Notifications are held off for the whole update and re-enabled on every exit path,
        // including the early return and both throws. After a valid value is stored, punc_b is
        // padded with '1' or cut from the end to the same length, then one more notification
        // follows.
        public void setValue(String strValue) throws OutOfRangeException {
            disableNotifications();
            if (strValue == null) {
                enableNotifications();
                throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null");
            }
            if (m_szValue != null) {
                if (m_szValue.equals(strValue)) {
                    enableNotifications();
                    return; // No change
                }
            }
            if (hasRange()) {
                if (!m_range.isInRange(strValue)) {
                    enableNotifications();
                    throw new OutOfRangeException("Please enter only '1' and '0' characters");
                }
            }

            setValueSilent(strValue);
            notifyListener();

            StringBuffer buf = new StringBuffer(m_PuncB.getValue());
            // Positive means punc_a grew: with punc_a "1101" and punc_b "11", the difference is 2
            // and punc_b becomes "1111".
            int iDiff = strValue.length() - buf.length();

            if (iDiff > 0) {
                for (int iIdx = 0; iIdx < iDiff; iIdx++) {
                    buf.append('1');
                }
                // setValueSilent is used so punc_b's own setValue override is not entered, which
                // would otherwise resize punc_a again.
                m_PuncB.setValueSilent(buf.toString());
            } else if (iDiff < 0) {
                // A negative difference truncates from the right: punc_a "1" against punc_b "110"
                // leaves punc_b as "1".
                buf.setLength(buf.length() + iDiff);
                m_PuncB.setValueSilent(buf.toString());
            }
            enableNotifications();
            notifyListener();
        }
    };


    protected WriteableStringPrivate m_PuncB = new WriteableStringPrivate(this, "punc_b", "11",
            m_PuncRange) {
        // Mirror of punc_a's setter: after validation and storage, punc_a is padded with '1' or
        // truncated so both patterns keep the same length.
        public void setValue(String strValue) throws OutOfRangeException {
            disableNotifications();
            if (strValue == null) {
                enableNotifications();
                throw new NullPointerException("Value passed to UsefulWriteableStringPrivate must not be null");
            }
            if (m_szValue != null) {
                if (m_szValue.equals(strValue)) {
                    enableNotifications();
                    return; // No change
                }
            }
            if (hasRange()) {
                if (!m_range.isInRange(strValue)) {
                    enableNotifications();
                    throw new OutOfRangeException("Please enter only '1' and '0' characters");
                }
            }

            setValueSilent(strValue);
            notifyListener();

            StringBuffer buf = new StringBuffer(m_PuncA.getValue());
            int iDiff = strValue.length() - buf.length();

            if (iDiff > 0) {
                for (int iIdx = 0; iIdx < iDiff; iIdx++) {
                    buf.append('1');
                }
                // Silent write into punc_a so its setValue, with its own resize of punc_b, is not
                // run.
                m_PuncA.setValueSilent(buf.toString());
            } else if (iDiff < 0) {
                buf.setLength(buf.length() + iDiff);
                m_PuncA.setValueSilent(buf.toString());
            }
            enableNotifications();
            notifyListener();
        }
    };


    protected WriteableStringPrivate m_TestFor = new WriteableStringPrivate(this, "test_for", "BER");

    /**
     * Set only for the duration of serialize and cleared again in createDerivedPrivates. While it
     * is set, the overrides store values without adjusting other privates, and onNotifyListener
     * does nothing.
     */
    private boolean m_booSerializing = false;


    /**
     * Create the model used by the visu
     */
    public ViterbiModel() {
        // Field initializers have already built the scalar privates; the body disables the derived
        // ones and builds BMGWIDE and the per-code-set arrays.
        super();

        // Derived values are read-only
        m_ConstraintLength.disable();
        m_NodeSync.disable();
        m_Throughput.disable();
        m_LatencyCycles.disable();
        m_LatencyMicros.disable();

        // Created here rather than at its declaration because m_bmgRange is declared later in the
        // class and would still be null during field initialization.
        m_Bmg = new WriteableIntegerPrivate(this, "BMGWIDE", 9, m_bmgRange);
        m_Bmg.disable();

        // Builds all eight code sets with L 7, N 2, mode V and zero polynomials; readInitialValues
        // later replaces these with saved values or table defaults.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 7; j++) {
                // Each polynomial gets its row index so FilteredIntegerPrivate can look up that
                // row's L.
                m_arrPolys[i * 7 + j] = new FilteredIntegerPrivate("POLY_CODE_" + i + "_" + j, 0, i);
            }
            m_arrL[i] = new WriteableIntegerPrivate(this, "L" + i, 7, m_LRange);
            // Each N gets its own range object bound to its row, because its maximum depends on
            // that row's mode and L.
            m_arrN[i] = new WriteableIntegerPrivate(this, "N" + i, 2, new CustomContinuousIntegerRange(i));

            m_arrModes[i] = new WriteableStringPrivate(this, "MODE" + i, "V", m_ModeRange);
        }


    }    // constructor

    /**
     * Zero counts as in range because it marks an unused slot. Otherwise the value must lie
     * between 2^(L-1) and 2^L - 1, meaning its top set bit is bit L-1: for L = 7, 64 to 127 pass
     * while 63 and 128 fail.
     */
    private boolean isPolynomialWithinRange(int nTemp, int nL) {

        boolean isInRange = false;

        if (nTemp == 0) isInRange = true;
        else {
            int nLowerBound = (int) Math.pow(2, nL - 1);
            int nHigherBound = (int) (Math.pow(2, nL) - 1);
            if (nTemp >= nLowerBound && nTemp <= nHigherBound)
                isInRange = true;
        }

        return isInRange;

    }  // isPolynomialWithinRange

/////////////////////////////////////////////////////////////////////////////

    private int getBiggestL() {

        // Largest L among the active rows; NCODES has a minimum of 1, so at least one row is read.
        int biggest_l = 0;

        for (int iRow = 0; iRow < m_CodeSets.getIntegerValue(); iRow++) {
            if (m_arrL[iRow].getIntegerValue() > biggest_l)
                biggest_l = m_arrL[iRow].getIntegerValue();
        }

        return biggest_l;

    }  //  getBiggestL

/////////////////////////////////////////////////////////////////////////////

    private boolean isConstraintLengthModified(int nNContraintLength) {

        // True as soon as an active row's L exceeds the given length: rows with L 5 and 7 against
        // 6 give true.
        boolean isModified = false;
        int nL;

        for (int iSet = 0; !isModified && iSet < Integer.parseInt(m_CodeSets.getValue()); iSet++) {

            nL = Integer.parseInt(m_arrL[iSet].getValue());
            if (nL > nNContraintLength) {
                isModified = true;
            }
        }

        return isModified;
    }    // isConstraintLengthModified

/////////////////////////////////////////////////////////////////////////////

    private boolean isPolyTableModified() {

        // Stops at the first active code set whose polynomials differ from the table defaults.
        boolean isModified = false;
        int iSet = 0;

        for (; !isModified && iSet < m_CodeSets.getIntegerValue(); iSet++) {
            isModified |= !isCodeSetDefault(iSet);
        }

        return isModified;
    }    // isPolyTableModified

/////////////////////////////////////////////////////////////////////////////

    private boolean isCodeSetDefault(int nNSet) {

        // Values are parsed from their text. The table is indexed by N - 2 and L - 3, so N must be
        // at least 2 and L at least 3.
        int N = Integer.parseInt(m_arrN[nNSet].getValue());
        int L = Integer.parseInt(m_arrL[nNSet].getValue());


        boolean isDefault = true;

        int i, user_poly, default_poly;

        // Only the first N slots are compared; slots at N and above are ignored.
        for (i = 0; isDefault && i < N; i++) {
            user_poly = Integer.parseInt(m_arrPolys[nNSet * 7 + i].getValue());
            default_poly = ViterbiConstants.coeffs[N - 2][L - 3][i];

            if (user_poly != default_poly) isDefault = false;
        }

        return isDefault;

    }    // isCodeSetDefault

/////////////////////////////////////////////////////////////////////////////

    protected void createDerivedPrivates() throws Exception {
        // After the base setup, saved values are read into the arrays, then every L, N, mode and
        // polynomial private is registered. punc_a and punc_b are registered only when the base
        // lookup fails, and a final reconciliation pass runs.
        super.createDerivedPrivates();

        // Record all the modify privates for serialization
        // You must do this to understand your old devices.
        readInitialValues();

        // Ten privates per code set (L, N, mode and seven polynomials) are registered for each of
        // the eight rows, not only the active ones.
        for (int i = 0; i < 8; i++) {
            storePrivate(m_arrL[i]);
            storePrivate(m_arrN[i]);
            storePrivate(m_arrModes[i]);

            for (int j = 0; j < 7; j++)
                storePrivate(m_arrPolys[i * 7 + j]);
        }

        m_booSerializing = false;

        // If this is a newer GUI it has the new punc parameters, older GUI's do not
        try {
            // If the lookup or the read throws, punc_a is not known yet and is registered here; a
            // successful read means it already exists, so it is not added twice.
            NetlistPrivate objPrivate = getPrivate("punc_a");
            objPrivate.getValue();                // If this works, it's new
        } catch (Exception e) {
            ((NetlistWriteablePrivateInterface) m_baseModelPrivates).addModifyPrivate(m_PuncA);
        }

        try {
            NetlistPrivate objPrivate = getPrivate("punc_b");
            objPrivate.getValue();                // If this works, it's new
        } catch (Exception e) {
            ((NetlistWriteablePrivateInterface) m_baseModelPrivates).addModifyPrivate(m_PuncB);
        }

        // Called directly so module name, ranges, enable states and derived figures are set before
        // first use; with m_booSerializing cleared above, this pass also performs the one-time
        // validState check.
        onNotifyListener();

    }    // createDerivedPrivates

/////////////////////////////////////////////////////////////////////////////

    public NetlistLibrary[] getLibraries() {
        // The core's only library is named Viterbi.
        NetlistLibrary[] libraries = {
                new NetlistLibrary("Viterbi")
        };

        return libraries;
    }

/////////////////////////////////////////////////////////////////////////////

    /**
     * During a file save, write out all of the setting to a data string
     * that can be re-loaded back into the the core model
     *
     * @param udi          the reference used for all string i/o
     * @param mode         used to save/load the property values
     * @param sharedObject used to sync non-gui objects
     */
    public void serialize(UserDataInterface udi, byte mode, SharedObjectsInterface sharedObject)
            throws Exception {
        // The flag is raised before the base class restores values so the overrides do not adjust
        // other privates mid-load. It is cleared only on normal return; an exception from
        // super.serialize propagates with the flag still set.
        m_booSerializing = true;
        super.serialize(udi, mode, sharedObject);

        // A loaded BMGWIDE that falls outside the optimum or optimum + 1 is replaced by the
        // optimum computed from the restored softbits, L and N.
        if (!m_Bmg.getRange().isInRange(m_Bmg.getValue())) {
            m_Bmg.setValueSilent(get_optimum_bmg());
        }

        m_booSerializing = false;

    }    // serialize

/////////////////////////////////////////////////////////////////////////////


    public boolean validState() {

        // Only the parallel architecture can be invalid: with optimization "block" or
        // "continuous", a best-state finder whose value reads "1" fails. Parallel with "none", and
        // any hybrid setting, always pass.
        valid_state = true;
        if (m_Architecture.getValue().equals("parallel")) {

            if (!m_Par_opt.getValue().equals("none")) {

                if (m_Par_opt.getValue().equals("block")) {
                    if (m_Best_state_finder.getValue().equals("1")) {
                        valid_state = false;
                    }
                }

                if (m_Par_opt.getValue().equals("continuous")) {
                    if (m_Best_state_finder.getValue().equals("1")) {
                        valid_state = false;
                    }
                }

            }

        }
        return valid_state;
    }


/////////////////////////////////////////////////////////////////////////////

    protected void onNotifyListener() {

        System.out.println("-----onNotifyListener");

        // Nothing is reconciled while values are being restored; createDerivedPrivates runs a full
        // pass once loading is done.
        if( m_booSerializing )
            return;


        // Only the first pass checks the best-state finder against the optimization; an invalid
        // pair ends the whole process with status 1, and later passes skip the check.
        if (first_notifylistener == false) {
            first_notifylistener = true;

            // This is where we check if the users selects the right parameter when he chooses the parallel architecture
            if (!validState()) {
                String message = "The value of your two parameters \"Par_opt\" and \"best_state_finder\" are not" +
                        " compatible. This core can't work within this unvalid state and is about to exit.";
                System.out.println(message);
                System.exit(1);
            }
        }

        // Any OutOfRangeException from the steps below ends this pass silently, so the steps after
        // the failing one are not applied for that notification.
        try {
            ////////
            //Constraint Length / Hybrid or Parallel

            if (m_Architecture.getValue().equals("hybrid")) {

                // In hybrid mode the constraint-length minimum is raised to 5 and a smaller
                // current value is lifted to 5 through the range-checked setter; the hybrid top
                // module is selected and ACS units can be edited.
                ViterbiModel.WriteableContinuousIntegerRange objRange =
                        (ViterbiModel.WriteableContinuousIntegerRange)
                                m_ConstraintLength.getRange();

                objRange.setMin(5);

                if (m_ConstraintLength.getIntegerValue() < 5) {
                    m_ConstraintLength.setValue(5);
                }
                setModuleName("auk_vit_hyb_top_atl");
                m_ACS.enable();
            } else {

                ViterbiModel.WriteableContinuousIntegerRange objRange =
                        (ViterbiModel.WriteableContinuousIntegerRange)
                                m_ConstraintLength.getRange();

                // Parallel mode lowers the minimum back to 3 and sets the constraint length to the
                // largest active L, so rows with L 3 and 4 give 4.
                objRange.setMin(3);

                m_ConstraintLength.setValue(getBiggestL());


                setModuleName("auk_vit_par_top_atl");
                // ACS stays disabled in parallel mode, and further down its only valid value
                // becomes 1.
                m_ACS.disable();
            }


            //Code set
            for (int i = m_intOldCodeSets; i < m_CodeSets.getIntegerValue(); i++) {
                // Runs only when the count has grown past the recorded one, leaving
                // m_intOldCodeSets equal to NCODES; with 1 recorded and 3 now set, it becomes 3.
                m_intOldCodeSets = m_CodeSets.getIntegerValue();
            }

            // Node sync
            if (m_Ber.getBooleanValue()) {
                // Node sync is editable only while BER is on; turning BER off clears node sync
                // before disabling it, so a hidden true value cannot remain.
                m_NodeSync.enable();
            } else {
                if (m_NodeSync.getBooleanValue()) {
                    m_NodeSync.setValue("false");
                }
                m_NodeSync.disable();
            }

            ////////

            if (m_Architecture.getValue().equals("parallel")) {
                // Enabling here is refined just below: the result depends on the optimization
                // chosen.
                m_Best_state_finder.enable();
                m_Par_opt.enable();
            }
            else {
                m_Best_state_finder.disable();
                m_Par_opt.disable();
            }

            //////// Num Block Pram for the GUI

            if (m_Architecture.getValue().equals("parallel")) {
                // With optimization "none", the best-state finder stays editable.
                if (m_Par_opt.getValue().equals("none")) {
                    m_Best_state_finder.enable();
                }

                if (m_Par_opt.getValue().equals("continuous")) {
                    m_Best_state_finder.disable();
                    // Continuous mode forces the finder off and fixes the block count at 1. The
                    // block count's own setter checks 1 times the block size against the cap, and
                    // this always passes because the block size range tops out at the cap.
                    m_Best_state_finder.setValue("false");

                    m_numBlocks.disable();
                    m_numBlocks.setValue("1");
                } else
                    m_numBlocks.enable();

                // Block mode also forces the finder off, but leaves the block count editable.
                if (m_Par_opt.getValue().equals("block")) {
                    m_Best_state_finder.disable();
                    m_Best_state_finder.setValue("false");
                }
            } else
                m_numBlocks.enable();


            ////////  Traceback modification
            if (m_Architecture.getValue().equals("parallel") && (m_Par_opt.getValue().equals("block"))) {

                // Traceback may reach 37000 only in parallel block mode.
                WriteableContinuousIntegerRange range =
                        (WriteableContinuousIntegerRange) ((ViterbiModel.XIntegerPrivate) m_Traceback).getRange();

                range.setMax(37000);
            } else {
                WriteableContinuousIntegerRange range =
                        (WriteableContinuousIntegerRange) ((ViterbiModel.XIntegerPrivate) m_Traceback).getRange();

                // Everywhere else the limit is 150, and a larger stored traceback is cut down:
                // 5000 becomes 150 through the range-checked, notifying setter.
                range.setMax(150);

                int traceback = Integer.parseInt(((ViterbiModel.XIntegerPrivate) m_Traceback).getValue());
                int tr_fixed = traceback;
                if (tr_fixed > 150) {
                    tr_fixed = 150;
                    m_Traceback.setValue(tr_fixed);
                }
            }

            //// Setting the right parameter for the GUI

            if (m_Architecture.getValue().equals("parallel")) {
                // In parallel block mode the block size is lowered silently to the traceback when
                // it exceeds it: traceback 42 with block size 256 leaves 42.
                if (m_Par_opt.getValue().equals("block")) {
                    if (m_blockSize.getIntegerValue() > ((ViterbiModel.XIntegerPrivate) m_Traceback).getIntegerValue())
                        m_blockSize.setValueSilent(((ViterbiModel.XIntegerPrivate) m_Traceback).getIntegerValue());
                }
            }

            /////  // ACS Units ( need to be updated )

            int[] arrValues;

            // Parallel allows only one ACS unit. Hybrid allows the powers of two from 1, with as
            // many entries as the constraint length minus 4: 7 gives {1, 2, 4}, 5 gives {1} and 9
            // gives {1, 2, 4, 8, 16}. The hybrid minimum of 5 keeps the list non-empty.
            if ("parallel".equals(m_Architecture.getValue())) {
                arrValues = new int[]{1};
            } else {
                arrValues = new int[(m_ConstraintLength.getIntegerValue() - 4)];
                for (int i = 0; i < (m_ConstraintLength.getIntegerValue() - 4); i++)
                    arrValues[i] = (int) Math.pow(2, i);
            }
            ((WriteableDiscreteIntegerRange) m_ACS.getRange()).setValidValues(arrValues);

            // An ACS count that is no longer allowed falls back silently to 1, which every list
            // above contains.
            if (!m_ACS.getRange().isInRange(m_ACS.getValue()))
                m_ACS.setValueSilent(1);


            for (int i = 0; i < m_CodeSets.getIntegerValue(); i++) {
                ViterbiModel.WriteableContinuousIntegerRange objRange =
                        (ViterbiModel.WriteableContinuousIntegerRange)
                                m_arrL[i].getRange();
                if (!objRange.isInRange(m_arrL[i].getValue())) {
                }
            }


            // Derived performance figures
            m_Throughput.setValue("" + getThroughput());

            // Recomputed on every pass from the current architecture, traceback and ACS count.
            m_LatencyCycles.setValue("" + getLatency());

            // Cycles divided by clock speed: the default hybrid settings give 1344 cycles, which
            // at 150 is 8.96.
            double latency_micros = 1.0 / m_ClockSpeed.getDoubleValue() * getLatency();
            m_LatencyMicros.setValue("" + latency_micros);
        } catch (OutOfRangeException ex) {
        }

    }    // onNotifyListener

/////////////////////////////////////////////////////////////////////////////

    private void storePrivate(NetlistPrivate objPrivate) {
        ((NetlistWriteablePrivateInterface) m_baseModelPrivates).addModifyPrivate(objPrivate);
    }    // storePrivate

/////////////////////////////////////////////////////////////////////////////

    private void readInitialValues() {
        // For each row, L, N and mode are loaded first, falling back to 7, 2 and V, because the
        // default for each polynomial is looked up from that row's N and L. Slots at or beyond N
        // default to 0. An OutOfRangeException abandons the rest of the load silently, so later
        // rows keep their constructor values.
        try {
            for (int i = 0; i < 8; i++) {
                m_arrL[i].setValue(getPrivateValue("L" + i, "7"));
                m_arrN[i].setValue(getPrivateValue("N" + i, "2"));
                m_arrModes[i].setValue(getPrivateValue("MODE" + i, "V"));

                for (int j = 0; j < 7; j++) {
                    m_arrPolys[i * 7 + j].setValue(getPrivateValue("POLY_CODE_" + i + "_" + j,
                            getPolyCode(m_arrN[i].getIntegerValue(),
                                    m_arrL[i].getIntegerValue(), j).toString()));

                }
            }
        } catch (OutOfRangeException ex) {
        }
    }    // readInitialValues

/////////////////////////////////////////////////////////////////////////////

    public NetlistConstant[] getConstants() {
        // Per-code-set values are joined with "_" across the active rows only.
        // Architecture-specific constants are added only for their own architecture. A
        // NetlistInvalidTypeException makes the whole method return null.
        try {
            Vector vecConstants = new Vector();
            vecConstants.add(new NetlistConstant("N", 1, getNConstant()));
            vecConstants.add(new NetlistConstant("L", 1, getLConstant()));
            vecConstants.add(new NetlistConstant("DEC_MODE", 1, getDecModeConstant()));
            // The numeric argument is 1 for the joined string constants and 2 for the single
            // numeric ones, following the pattern used throughout this list.
            vecConstants.add(new NetlistConstant("NCODES", 2, m_CodeSets.getValue()));
            vecConstants.add(new NetlistConstant("N_MAX", 2, "" + getTCMMaxN()));
            vecConstants.add(new NetlistConstant("LOG2_N_MAX", 2, "" + getLog2NMax()));
            vecConstants.add(new NetlistConstant("RR_SIZE", 2, "" + getRrSize()));
            vecConstants.add(new NetlistConstant("CONSTRAINT_LENGTH_M_1", 2, "" + getConstraintLength()));
            vecConstants.add(new NetlistConstant("V", 2, ((ViterbiModel.XIntegerPrivate) m_Traceback).getValue()));
            vecConstants.add(new NetlistConstant("SOFTBITS", 2, m_Softbits.getValue()));
            vecConstants.add(new NetlistConstant("BMGWIDE", 2, m_Bmg.getValue()));
            vecConstants.add(new NetlistConstant("VLOG_WIDE", 2, "" + getVlogWide()));
            vecConstants.add(new NetlistConstant("SEL_CODE_SIZE", 2, "" + getSelCodeSize()));

            String[] arrPolys = getPolyCodes();

            for (int i = 0; i < arrPolys.length; i++) {
                // One constant per polynomial column, named ga through gg for columns 0 to 6.
                vecConstants.add(new NetlistConstant("g" + ((char) ('a' + i)), 1, arrPolys[i]));
            }

            vecConstants.add(new NetlistConstant("BER", 1, ((ViterbiModel.WriteableBooleanPrivate) m_Ber).getBooleanValue() ? "used" : "unused"));
            if (m_Architecture.getValue().equals("parallel")) {
                vecConstants.add(new NetlistConstant("best_state_finder", 1, ((ViterbiModel.WriteableBooleanPrivate) m_Best_state_finder).getBooleanValue() ? "used" : "unused"));
                vecConstants.add(new NetlistConstant("parallel_optimization", 1, ((ViterbiModel.WriteableStringPrivate) m_Par_opt).getValue()));
            }
            if (m_Architecture.getValue().equals("hybrid")) {
                vecConstants.add(new NetlistConstant("SM_INIT_LOGIC", 1, m_smInit.getBooleanValue() ? "used" : "unused"));
                vecConstants.add(new NetlistConstant("ACS_UNITS", 2, ((ViterbiModel.WriteableIntegerPrivate) m_ACS).getValue()));
            }
            vecConstants.add(new NetlistConstant("NODE_SYNC", 1, ((ViterbiModel.WriteableBooleanPrivate) m_NodeSync).getBooleanValue() ? "used" : "unused"));
            // Bits needed for the block size, rounded up with a minimum of 1: a block size of 300
            // gives 9.
            vecConstants.add(new NetlistConstant("NUMERR_SIZE", 2, "" + log2(m_blockSize.getIntegerValue())));

            return (NetlistConstant[]) vecConstants.toArray(new NetlistConstant[0]);
        } catch (NetlistInvalidTypeException ex) {
            return null;
        }
    }    // getConstants

/////////////////////////////////////////////////////////////////////////////

    public int getConstraintLength() {
        // Based on the largest active L rather than on m_ConstraintLength, minus one. Hybrid
        // treats any L below 5 as 5: rows with L 3 and 4 give 4 in hybrid and 3 in parallel.
        if ("hybrid".equals(m_Architecture.getValue()))
            return (Math.max(5, getLMax()) - 1);
        else return (getLMax() - 1);
    }

/////////////////////////////////////////////////////////////////////////////

    public NetlistPort[] getPorts() {

        // Direction code 1 is used for inputs and 2 for the ports listed under output ports. The
        // longer constructor form ties unused inputs with "gnd" or leaves unused outputs "open".
        // Invalid type or width makes the method return null.
        try {
            Vector vecPorts = new Vector();
            vecPorts.add(new NetlistPort("clk", 1, 1));
            vecPorts.add(new NetlistPort("reset", 1, 1));
            vecPorts.add(new NetlistPort("source_rdy", 1, 1));
            vecPorts.add(new NetlistPort("sink_val", 1, 1));

            // parallel continuous case
            if (m_Architecture.getValue().equals("parallel") && m_Par_opt.getValue().equals("continuous")) {
                // In parallel continuous mode the frame and initialisation inputs are tied and the
                // best-state outputs are left open, whatever the finder setting.
                vecPorts.add(new NetlistPort("tb_length", 1, getVlogWide(), 1, -1, false, "gnd", null));
                vecPorts.add(new NetlistPort("sink_sop", 1, 1, -1, false, "gnd", null));
                vecPorts.add(new NetlistPort("sink_eop", 1, 1, -1, false, "gnd", null));
                vecPorts.add(new NetlistPort("tr_init_state", 1, getConstraintLength(), 1, -1, false, "gnd", null));

                vecPorts.add(new NetlistPort("source_sop", 2, 1, -1, false, "open", null));
                vecPorts.add(new NetlistPort("source_eop", 2, 1, -1, false, "open", null));
                vecPorts.add(new NetlistPort("bestadd", 2, getConstraintLength(), 1, -1, false, "open", null));
                vecPorts.add(new NetlistPort("bestmet", 2, m_Bmg.getIntegerValue(), 1, -1, false, "open", null));


            } else {
                vecPorts.add(new NetlistPort("tb_length", 1, getVlogWide(), 1));
                vecPorts.add(new NetlistPort("sink_sop", 1, 1));
                vecPorts.add(new NetlistPort("sink_eop", 1, 1));
                vecPorts.add(new NetlistPort("tr_init_state", 1, getConstraintLength(), 1));
                vecPorts.add(new NetlistPort("source_sop", 2, 1));
                vecPorts.add(new NetlistPort("source_eop", 2, 1));

                // Outside parallel continuous mode, bestadd and bestmet are connected when the
                // best-state finder is on or the architecture is hybrid; otherwise they are left
                // open.
                if (m_Best_state_finder.getBooleanValue() || m_Architecture.getValue().equals("hybrid")) {

                    vecPorts.add(new NetlistPort("bestadd", 2, getConstraintLength(), 1));
                    vecPorts.add(new NetlistPort("bestmet", 2, m_Bmg.getIntegerValue(), 1));
                } else {

                    vecPorts.add(new NetlistPort("bestadd", 2, getConstraintLength(), 1, -1, false, "open", null));
                    vecPorts.add(new NetlistPort("bestmet", 2, m_Bmg.getIntegerValue(), 1, -1, false, "open", null));
                }
            }


            // Un-tied Ports
            vecPorts.add(new NetlistPort("rr", 1, getRrSize(), 1));
            // eras_sym width is the largest N, raised to at least 4 when any active row uses mode
            // T; rr is that width times softbits, for example 2 times 4 gives 8.
            vecPorts.add(new NetlistPort("eras_sym", 1, getTCMMaxN(), 1));

            // Node sync port
            if (m_NodeSync.getBooleanValue())
                vecPorts.add(new NetlistPort("state_node_sync", 1, getLog2NMax(), 1));
            else
                vecPorts.add(new NetlistPort("state_node_sync", 1, getLog2NMax(), 1, -1, false,
                        "gnd", null));

            // Select code port
            if (m_CodeSets.getIntegerValue() > 1)
                vecPorts.add(new NetlistPort("sel_code", 1, getSelCodeSize(), 1));
            else
                vecPorts.add(new NetlistPort("sel_code", 1, getSelCodeSize(), 1, -1, false,
                        "gnd", null));


            // tb_type is tied in parallel mode with continuous or block optimization, and is a
            // real input for hybrid and for parallel with "none".
            if ((m_Architecture.getValue().equals("parallel") && m_Par_opt.getValue().equals("continuous")) ||
                    (m_Architecture.getValue().equals("parallel") && m_Par_opt.getValue().equals("block")))
                vecPorts.add(new NetlistPort("tb_type", 1, 1, -1, false, "gnd", null));
            else
                vecPorts.add(new NetlistPort("tb_type", 1, 1));

            // Only hybrid cores get the two metric initialisation inputs, sized by constraint
            // length and BMGWIDE.
            if (m_Architecture.getValue().equals("hybrid")) {
                vecPorts.add(new NetlistPort("bm_init_state", 1, getConstraintLength(), 1));
                vecPorts.add(new NetlistPort("bm_init_value", 1, m_Bmg.getIntegerValue(), 1));
            }

            // Output ports
            vecPorts.add(new NetlistPort("sink_rdy", 2, 1));

            vecPorts.add(new NetlistPort("source_val", 2, 1));
            vecPorts.add(new NetlistPort("decbit", 2, 1));
            // normalizations is always 8 bits wide.
            vecPorts.add(new NetlistPort("normalizations", 2, 8, 1));

            if (m_Ber.getBooleanValue()) {

                // The error-count output exists only with BER on and is sized like NUMERR_SIZE
                // from the block size.
                vecPorts.add(new NetlistPort("numerr", 2, log2(m_blockSize.getIntegerValue()), 1));
            }
            // Ber_clear
            if (m_Ber.getBooleanValue()) {
                vecPorts.add(new NetlistPort("ber_clear", 1, 1));
            } else
                vecPorts.add(new NetlistPort("ber_clear", 1, 1, -1, false, "gnd", null));

            return (NetlistPort[]) vecPorts.toArray(new NetlistPort[0]);
        } catch (NetlistInvalidTypeException ex) {
            return null;
        } catch (NetlistInvalidWidthException ex) {
            return null;
        }
    }    // getPorts

/////////////////////////////////////////////////////////////////////////////

    private int getVlogWide() {
        // Traceback plus 17, rounded up to whole bits: 42 gives 59, which needs 6 bits, and 150
        // gives 167, which needs 8.
        return log2(m_Traceback.getIntegerValue() + 17);
    }    // getVlogWide

/////////////////////////////////////////////////////////////////////////////

    private int getBitsoutMax() {

        // Reads the stored constraint length, ACS count and traceback. The log2 helper never
        // returns below 1, so one ACS unit subtracts 1: with L 7, ACS 1 and traceback 150, log2_cc
        // is 4 and the divisor 16. Then ceil(151/16) = 10, ceil(161/16) = 11, plus one gives 12,
        // and the result is rounded up to 16.
        int log2_cc, bitsout, divisor, L, ACS, V, bitsout_max;

        L = m_ConstraintLength.getIntegerValue();
        ACS = m_ACS.getIntegerValue();
        V = m_Traceback.getIntegerValue();
        log2_cc = L - 2 - log2(ACS);

        // A log2_cc of exactly 3 uses a divisor of 10 instead of 8; the same rule appears in
        // getThroughput and getLatency.
        if (log2_cc == 3)
            divisor = 10;
        else
            divisor = (int) Math.pow(2, log2_cc);

        bitsout = (int) Math.ceil((V + 1.0) / ((double) divisor));
        bitsout = (int) Math.ceil((V + 1.0 + bitsout) / ((double) divisor));

        // Results below 3 are raised to 4; any other result is increased by one before being
        // rounded up to a power of two.
        if (bitsout < 3)
            bitsout = 4;
        else
            bitsout = bitsout + 1;


        bitsout_max = (int) Math.pow(2.0, log2(bitsout));
        return bitsout_max;

    }    // getBitsoutMax

/////////////////////////////////////////////////////////////////////////////

    private int getSelCodeSize() {
        // Bits needed to select a code set, with a minimum of 1: one set gives 1, three give 2,
        // five give 3.
        return (log2(m_CodeSets.getIntegerValue()));
    }

/////////////////////////////////////////////////////////////////////////////

    private int getRrSize() {
        // Largest N, or at least 4 with a T-mode row, times softbits.
        return (getTCMMaxN() * m_Softbits.getIntegerValue());
    }

/////////////////////////////////////////////////////////////////////////////

    private int getTCMMaxN() {
        // Only active rows whose mode is exactly "T" raise the result to at least 4; without one,
        // it is simply the largest N.
        int maxN;
        boolean booTCM = false;

        for (int i = 0; i < m_CodeSets.getIntegerValue(); i++) {
            if (m_arrModes[i].getValue().equals("T"))
                booTCM = true;
        }    // for

        maxN = getMaxN();

        if (booTCM == false) return maxN;
        else return (maxN >= 4 ? maxN : 4);
    }    // getTCMMaxN

/////////////////////////////////////////////////////////////////////////////

    public int getLMax() {

        // Largest L among the active rows; getConstraintLength builds on it.
        int lmax, val;

        lmax = 0;

        for (int i = 0; i < m_CodeSets.getIntegerValue(); i++) {
            val = m_arrL[i].getIntegerValue();
            if (val > lmax) lmax = val;
        }    // for

        return lmax;
    }

/////////////////////////////////////////////////////////////////////////////

    private String[] getPolyCodes() {
        // Column c of each active row, joined with "_": with two code sets holding 5 and 7 in
        // column 0, that constant is "5_7". Slots beyond a row's N contribute their stored 0.
        String[] arrPolys = new String[7];

        for (int col = 0; col < 7; col++) {
            StringBuffer buf = new StringBuffer();

            buf.append(m_arrPolys[col].getValue());

            for (int row = 1; row < m_CodeSets.getIntegerValue(); row++) {
                buf.append("_");
                buf.append(m_arrPolys[row * 7 + col].getValue());
            }

            arrPolys[col] = buf.toString();
        }    // for col

        return arrPolys;
    }

/////////////////////////////////////////////////////////////////////////////

    private String getDecModeConstant() {
        // Modes of the active rows joined with "_", for example "V_T" for two code sets.
        StringBuffer buf = new StringBuffer();

        buf.append(m_arrModes[0].getValue());

        for (int i = 1; i < m_CodeSets.getIntegerValue(); i++) {
            buf.append("_");
            buf.append(m_arrModes[i].getValue());
        }

        return buf.toString();
    }    // getDecModeConstant

/////////////////////////////////////////////////////////////////////////////

    private String getNConstant() {
        // N of each active row joined with "_", for example "2_3".
        StringBuffer buf = new StringBuffer();

        buf.append(m_arrN[0].getValue());

        for (int i = 1; i < m_CodeSets.getIntegerValue(); i++) {
            buf.append("_");
            buf.append(m_arrN[i].getValue());
        }

        return buf.toString();
    }    // getNConstant

/////////////////////////////////////////////////////////////////////////////

    private String getLConstant() {
        // L of each active row joined with "_", for example "7_5".
        StringBuffer buf = new StringBuffer();

        buf.append(m_arrL[0].getValue());

        for (int i = 1; i < m_CodeSets.getIntegerValue(); i++) {
            buf.append("_");
            buf.append(m_arrL[i].getValue());
        }

        return buf.toString();
    }    // getLConstant

/////////////////////////////////////////////////////////////////////////////

    private int getMaxN() {

        // Largest N among the active rows.
        int maxn, val;

        maxn = 0;
        val = 0;

        for (int i = 0; i < m_CodeSets.getIntegerValue(); i++) {
            val = ((ViterbiModel.WriteableIntegerPrivate) m_arrN[i]).getIntegerValue();
            if (val > maxn) maxn = val;
        }    // for i

        return maxn;
    }

/////////////////////////////////////////////////////////////////////////////

    private int get_optimum_bmg() {

        // Defaults of softbits 4, constraint length 7 and largest N 2 give a threshold of 14 × 2 ×
        // 8 = 224 and a floor of 9. The first width whose 2^(w-1) - 6 exceeds 224 is 9 (250), so 9
        // is returned. When no width below 24 clears the threshold, the floor is returned:
        // softbits 16, N 7 and L 9 give 23.
        int L, n_max, bmg;
        int softbits, bmg_opt, threshold, bmg_min, i, Lmin;

        softbits = m_Softbits.getIntegerValue();
        L = m_ConstraintLength.getIntegerValue();
        n_max = getMaxN();

        // A constraint length of 3 is treated as 4 in the threshold.
        Lmin = ((L > 3) ? L : 4);

        threshold = (int) (Math.pow(2, softbits) - 2.0) *
                n_max * (Lmin + 1);

        bmg_min = 9;

        if (n_max < 4)
            bmg_min = softbits + 5;
        else if (n_max < 6)
            bmg_min = softbits + 6;
        else
            bmg_min = softbits + 7;

        bmg_opt = bmg_min;

        for (bmg = softbits; bmg < 24; bmg++) {
            // The loop starts at the softbits width and returns the first width that clears the
            // threshold, never below the floor set by N.
            i = (int) Math.pow(2, bmg - 1) - 6;
            if (i > threshold) {
                bmg_opt = ((bmg > bmg_min) ? bmg : bmg_min);
                System.out.println("--------------L----------------------------------" + L);
                System.out.println("--------------BMG opt----------------------------" + bmg_opt);
                System.out.println("--------------MAX-N------------------------------" + getMaxN());
                return bmg_opt;
            }
        }
        System.out.println("-------------------------------------------------" + bmg_opt);
        return bmg_opt;
    }    // get_optimum_bmg

/////////////////////////////////////////////////////////////////////////////

    private int getLog2NMax() {
        // Bits needed for the TCM-adjusted largest N, at least 1.
        return (log2(getTCMMaxN()));
    }

/////////////////////////////////////////////////////////////////////////////

    private int log2(int n) {
        // Ceiling of the base-2 logarithm, never below 1: 1 gives 1, 5 gives 3 and 59 gives 6. An
        // input of 0 also gives 1, because Math.max picks 1 over negative infinity.
        return (int) Math.max(1, Math.ceil(Math.log((double) n) /
                Math.log(2.0)));
    }

/////////////////////////////////////////////////////////////////////////////

    private String getPrivateValue(String strPrivate, String strDefault) {
        // Returns the stored value of the named private, or the default when the lookup throws
        // EntryNotFoundException; other exceptions propagate.
        try {
            NetlistPrivate objPrivate = getPrivate(strPrivate);
            strDefault = objPrivate.getValue();
        }    // try
        catch (EntryNotFoundException e) {
        }    // catch
        return strDefault;
    }

/////////////////////////////////////////////////////////////////////////////

    private void setCodeSets(int n) {

        // Runs before NCODES stores its new value, so this captures the count that was in force
        // until now.
        m_intOldCodeSets = m_CodeSets.getIntegerValue();

    }    // setCodeSets


/////////////////////////////////////////////////////////////////////////////

    private void setDefaultPolys(int row) {
        // Rewrites all seven slots of one row without the MSB check: the first N slots get the
        // table defaults for the row's N and L, the rest become 0. For a row at or beyond NCODES,
        // getN returns null and the whole row is zeroed.
        for (int i = 0; i < 7; i++) {
            if (getN(row) != null && i < getN(row).intValue()
                    ) {
                m_arrPolys[row * 7 + i].setValueFilter(getPolyCode(getN(row).intValue(),
                        getL(row).intValue(), i).intValue());
            } else
                m_arrPolys[row * 7 + i].setValueFilter(0);    // unused polynomial slots are zero
        }    // for i
    }    // setDefaultPolys

/////////////////////////////////////////////////////////////////////////////

    private static Integer getPolyCode(int n, int l, int bit) {
        // Requires n of at least 2 and l of at least 3 for the table indices; a column past the
        // end of that table entry yields 0.
        if (bit >= ViterbiConstants.coeffs[n - 2][l - 3].length) return new Integer(0);
        else return new Integer(ViterbiConstants.coeffs[n - 2][l - 3][bit]);
    }    // getPolyCode

/////////////////////////////////////////////////////////////////////////////

    public String getMode(int index) {
        // Rows at or beyond NCODES report null rather than their stored mode.
        if (index >= m_CodeSets.getIntegerValue()) return null;
        else return m_arrModes[index].getValue();
    }    // getMode

/////////////////////////////////////////////////////////////////////////////

    public void setMode(int index, String strValue) {
        // Switching to T in either case first sets N to 2 through the range-checked setter; 2 is
        // within every possible N range. The row's polynomials are then reset and the mode stored
        // silently. A notification is sent even when nothing changed.
        if (!strValue.equals(m_arrModes[index].getValue())) {
            if (strValue.equalsIgnoreCase("t")) {
                try {
                    ((WriteableIntegerPrivate) m_arrN[index]).setValue(2);
                    setDefaultPolys(index);
                } catch (OutOfRangeException e) {
                    e.printStackTrace();
                }
            }
            m_arrModes[index].setValueSilent(strValue);
        }

        notifyListener();

    }    // setMode

/////////////////////////////////////////////////////////////////////////////

    public Integer getN(int index) {
        // Null for rows at or beyond NCODES, which getPoly and setDefaultPolys rely on.
        if (index >= m_CodeSets.getIntegerValue()) return null;
        else return new Integer(((ViterbiModel.WriteableIntegerPrivate) m_arrN[index]).getIntegerValue());
    }    // getN

/////////////////////////////////////////////////////////////////////////////

    public void setN(int index, Integer objValue) {
        // The index is checked against the array size of 8, not NCODES. setValueSilent skips N's
        // range check, so callers must pass an allowed value. Defaults are reset and BMGWIDE
        // recomputed only on a real change, after N is stored because get_optimum_bmg reads it.
        if (index < m_arrN.length) {
            if (((ViterbiModel.WriteableIntegerPrivate) m_arrN[index]).getIntegerValue() != objValue.intValue()) {
                ((ViterbiModel.WriteableIntegerPrivate) m_arrN[index]).setValueSilent(objValue);

                setDefaultPolys(index);
                m_Bmg.setValueSilent(get_optimum_bmg());
            }
        }

        notifyListener();

    }    // setN

/////////////////////////////////////////////////////////////////////////////

    public Integer getL(int index) {
        // Null for rows at or beyond NCODES.
        if (index >= m_CodeSets.getIntegerValue()) return null;
        else return new Integer(((ViterbiModel.WriteableIntegerPrivate) m_arrL[index]).getIntegerValue());
    }    // getL

    public void setL(int index, Integer objValue) {

        // An L of 9 limits N to 4, so a larger N is cut first through setN. getN must not be null
        // here, so index must be an active row.
        if (objValue.intValue() == 9 && (getN(index).intValue() > 4)) {
            setN(index, new Integer(4));
        }

        if (index < m_arrL.length) {

            // Order matters: L is stored, the row reset, the constraint length updated to the
            // largest L, and only then BMGWIDE, because get_optimum_bmg reads the updated
            // constraint length.
            if (((ViterbiModel.WriteableIntegerPrivate) m_arrL[index]).getIntegerValue() != objValue.intValue()) {
                ((ViterbiModel.WriteableIntegerPrivate) m_arrL[index]).setValueSilent(objValue);
                setDefaultPolys(index);
                m_ConstraintLength.setValueSilent(getBiggestL());
                m_Bmg.setValueSilent(get_optimum_bmg());
            }
        }

        notifyListener();

    }    // setL

    /**
     * Null for an inactive row or a column at or beyond that row's N; row r, column c maps to slot
     * r * 7 + c.
     */
    public Integer getPoly(int row, int col) {
        if (getN(row) == null || col >= getN(row).intValue())
            return null;
        else
            return new Integer(m_arrPolys[row * 7 + col].getIntegerValue());
    }    // getPoly

/////////////////////////////////////////////////////////////////////////////

    public void setPoly(int row, int col, Integer objValue) {
        // An OutOfRangeException is discarded, leaving the previous value in place.
        try {
            m_arrPolys[row * 7 + col].setValue(objValue.intValue());
        } catch (OutOfRangeException ex) {
        }
    }    // setPoly

/////////////////////////////////////////////////////////////////////////////

    public boolean isDecimalMode() {
        // True only when the private holds exactly "decimal".
        return "decimal".equals(m_DecimalOctal.getValue());
    }

/////////////////////////////////////////////////////////////////////////////

    public double getThroughput() {
        // Hybrid divides the clock by 2^log2cc, or by 10 when log2cc is 3 or less; parallel
        // returns the clock unchanged. With defaults (hybrid, L 7, one ACS unit, clock 150),
        // getConstraintLength is 6 and f is 0, so log2cc is 5 and the result is 150 / 32 = 4.6875.
        double throughput = 0.0, divisor = 0.0, log2cc = 0.0;
        double f = 0;

        if ("hybrid".equals(m_Architecture.getValue())) {

            f = Math.ceil(Math.log(m_ACS.getIntegerValue())
                    / Math.log(2));

            // Unlike getBitsoutMax, f comes straight from Math.log, so a single ACS unit subtracts
            // 0 here.
            log2cc = getConstraintLength() - 1 - f;

            if (log2cc > 3)
                divisor = Math.pow(2, log2cc);//2^log2cc
            else
                divisor = 10;
            throughput = (m_ClockSpeed.getDoubleValue() / divisor);
        } else {
            throughput = m_ClockSpeed.getDoubleValue();
        }
        return throughput;
    }

/////////////////////////////////////////////////////////////////////////////

    public double getLatency() {
        // Hybrid multiplies the traceback by 2^log2cc, or by 10 when log2cc is exactly 3; the ACS
        // logarithm is truncated, not rounded up. Defaults give log2cc 5 and 32 × 42 = 1344
        // cycles. Parallel uses 4 × traceback + 6, which is 174 for 42.
        double latency = 0.0;
        double log2m_ACS, log2cc;

        if (("hybrid").equals(m_Architecture.getValue())) {
            log2m_ACS = ((int) (Math.log(m_ACS.getIntegerValue()) / Math.log(2)));

            log2cc = (getConstraintLength() - 1) - log2m_ACS;

            double A;//2^log2cc
            if (log2cc == 3)
                A = 10;
            else
                A = Math.pow(2, log2cc);

            latency = A * m_Traceback.getIntegerValue();

        } else {
            latency = 4 * m_Traceback.getIntegerValue() + 6;
        }
        return latency;
    }

/////////////////////////////////////////////////////////////////////////////

    /**
     * Retrieve the list of latest messages related to this model
     *
     * @param idummy unused
     * @return an empty list
     */
    public List getMessages(int idummy) {
        // Always returns a new empty list; the argument is not read.
        return new ArrayList();
    }

/////////////////////////////////////////////////////////////////////////////

    /**
     * Retrieves a single design file and returns it as a NetlistFile.
     *
     * @param szName The name of the file, ie behav.vhd, mux_4_1.vhd,
     *               etc.
     * @return A object representing the desired file. This object is
     *         editable and may effect the returned files.
     * @throws NullPointerException  if the name is null or has no
     *                               length.
     * @throws EntryNotFoundException If the file was not found.
     */
    public NetlistFile getFile(String szName)
            throws NullPointerException, EntryNotFoundException {
        // Blank or null names are rejected up front. Matching ignores case and returns the first
        // match from getFiles. A null list is reported as not found.
        if (szName == null || szName.trim().length() < 1)
            throw new NullPointerException("Null or empty string passed to getFile(String fileName) method");
        NetlistFile[] files = getFiles();
        if (files == null)
            throw new EntryNotFoundException("File " + szName + " not found in list of design files");
        for (int i = 0; i < files.length; i++)
            if (files[i].getName().equalsIgnoreCase(szName))
                return files[i];
        throw new EntryNotFoundException("File " + szName + " not found in list of design files");
    }    // getFile

/////////////////////////////////////////////////////////////////////////////

    public NetlistFile[] getFiles() {
        // Hybrid and parallel sources are all listed whatever the architecture, followed by the
        // base class files; any exception makes the whole method return null.
        try {
            Vector<NetlistFile> vFiles = new Vector<NetlistFile>();
            NetlistFile file;

            // Add all the files
            file = new NetlistFile("vi_interface.vhd", 1, 1, 1, "viterbi");
            vFiles.add(file);
            file = new NetlistFile("vi_functions.vhd", 1, 1, 1, "viterbi");
            vFiles.add(file);

            file = new NetlistFile("auk_dspip_avalon_str_ctrl.vhd", 1);
            vFiles.add(file);

            file = new NetlistFile("auk_vit_var_enc_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_var_enc_arc_rtl.vhd", 1);
            vFiles.add(file);

            file = new NetlistFile("auk_vit_add_tre_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_add_tre_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_sel_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_sel_arc_rtl.vhd", 1);
            vFiles.add(file);


            file = new NetlistFile("auk_vit_hyb_met_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_met_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_sur_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_sur_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_acs_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_acs_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_ber_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_ber_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_bmp_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_bmp_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_trb_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_trb_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_top_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_hyb_top_atl_arc_rtl.vhd", 1);
            vFiles.add(file);

            file = new NetlistFile("auk_vit_par_ber_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_bmp_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_trb_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_ber_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_trb_atl_arc_mem.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_trb_atl_arc_cnt_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_trb_atl_arc_blk_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_bmp_atl_arc_rtl.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_top_atl_ent.vhd", 1);
            vFiles.add(file);
            file = new NetlistFile("auk_vit_par_top_atl_arc_rtl.vhd", 1);
            vFiles.add(file);

            // Add base class files
            NetlistFile baseFiles[] = super.getFiles();
            // A null result from the base class adds nothing.
            if (baseFiles != null) {
                for (int i = 0; i < baseFiles.length; i++)
                    vFiles.add(baseFiles[i]);
            }

            // Convert to NetlistFile[]
            NetlistFile[] files = new NetlistFile[vFiles.size()];
            // Copied into a plain array in the same order: this core's own files first, then the
            // base files.
            for (int i = 0; i < files.length; i++)
                files[i] = (NetlistFile) vFiles.get(i);
            return files;
        }    // try
        catch (Exception e) {
            return null;
        }
    }    // getFiles


}    // ViterbiModel
