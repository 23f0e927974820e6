/*
 * Swing wizard page that edits the FFT settings held as string-valued model privates (DEVICE, NPS,
 * MPR, ARCH and others) and shows their resource estimates. setSharedObjects and setWizardPrivates
 * must both be called before initialize. initialize builds the controls in jbInit, registers the
 * panel as a model listener, and runs onUpdate once. After that, each user action goes through
 * actionPerformed and writes one private. modelUpdated re-runs onUpdate, which reads the privates
 * back and re-derives each control's items, selection and enabled state. onCancel and onFinish
 * write every control back. save_datawidth, the onUpdate flag and init_counter carry state between
 * these calls.
 */
package altera.ipbu.fft;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.controls.WCheckBox;
import altera.ipbu.flowbase.controls.WLabel;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.controls.WRadioButton;
import altera.ipbu.flowbase.controls.WizardPanelInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel is also its own wizard page, shared-access object and model listener:
 * getNextGenerationObject returns this same instance for each interface id it recognises.
 */
public class WizardPanelOne extends WPanel implements
		WizardPanelInterface, SharedAccessInterface, ModelListener,
		ActionListener {

	/**
	 * Supplies the model whose privates this panel writes through WriteablePropertyInterface
	 * casts. It must be set before jbInit runs, because jbInit reads the M512 private from it.
	 */
	private SharedObjectsInterface OBJBASE = null;
	/**
	 * The XYLayout fields position children at the absolute XYConstraints given in jbInit. They
	 * are not otherwise configured.
	 */
	private XYLayout xYLayout1 = new XYLayout();
	/**
	 * Read side of the privates: onUpdate and updateResourceTable read values here with per-key
	 * defaults, while writes go through OBJBASE's model.
	 */
	private NetlistPrivateInterface WIZARD_PRIVATES = null;
	private XYLayout xYLayout3 = new XYLayout();
	private XYLayout xYLayout4 = new XYLayout();
	private XYLayout xYLayout2 = new XYLayout();
	private XYLayout xYLayout7 = new XYLayout();
	private XYLayout xYLayout9 = new XYLayout();
	private XYLayout xYLayout11 = new XYLayout();
	private XYLayout xYLayout10 = new XYLayout();
	private XYLayout xYLayout12 = new XYLayout();
	private XYLayout xYLayout6 = new XYLayout();
	private XYLayout xYLayout5 = new XYLayout();
	private XYLayout xYLayout8 = new XYLayout();
	private XYLayout xYLayout16 = new XYLayout();
	private XYLayout xYLayout17 = new XYLayout();
	private XYLayout xYLayout18 = new XYLayout();
	private XYLayout xYLayout13 = new XYLayout();

	/**
	 * Small font used for the two end labels of the M512 slider, both when jbInit creates them and
	 * when onUpdate replaces them.
	 */
	private final Font smallFont = new Font("Arial", Font.PLAIN, 9);

	private MyTabbedPane jTabbedPane1 = new MyTabbedPane();
	private WPanel algPanel = new WPanel();
	private WPanel archPanel = new WPanel();
	private WPanel impPanel = new WPanel();
	private JPanel jDevicePanel = new WPanel();
	private TitledBorder DeviceBorder;
	private TitledBorder ParameterBorder;
	private TitledBorder DataFlowBorder;
	private TitledBorder OrderBorder;
	private TitledBorder DirBorder;
	private TitledBorder MemBorder;
	private TitledBorder EngineBorder;
	private TitledBorder MultBorder;
	private TitledBorder AlgBorder;
	private TitledBorder resourceBorder;
	private TitledBorder BFPBorder;
	private TitledBorder enableBorder;
	private TitledBorder RepBorder;
	/**
	 * Filled by initDeviceComboBox with a sorted copy of FFTConstants.DEVICES. onUpdate selects
	 * the entry that matches the DEVICE private, ignoring case.
	 */
	private JComboBox jDeviceComboBox = new JComboBox<Object>();
	/**
	 * Transform-length choices. While ARCH is 3, onUpdate merges the variable-streaming lengths
	 * into this list in sorted order, and it removes them again for other architectures.
	 */
	private JComboBox jNpsComboBox = new JComboBox<String>(
			FFTConstants.NUM_PTS);
	private JComboBox jMprComboBox = new JComboBox<String>(
			FFTConstants.DATA_WIDTHS);
	/**
	 * Output-precision choices. For fixed-point variable streaming, onUpdate replaces these items
	 * with the range MPR to MPR plus the maximum word growth.
	 */
	private JComboBox jOprComboBox = new JComboBox<String>(
			FFTConstants.DATA_OUTWIDTHS);
	private JComboBox jTwrComboBox = new JComboBox<String>(
			FFTConstants.TWIDDLE_WIDTHS);
	private JLabel jDeviceLabel = new WLabel();
	private JLabel jnpsLabel = new WLabel();
	private JLabel jmprLabel = new WLabel();
	private JLabel joprLabel = new WLabel();
	private JLabel jtwrLabel = new WLabel();
	private JLabel jmprBitsLabel = new JLabel();
	private JLabel joprBitsLabel = new JLabel();
	private JLabel jtwrBitsLabel = new JLabel();
	private JLabel jpointsLabel = new JLabel();
	private JPanel jParamPanel = new WPanel();
	private JPanel jEngineImpPanel = new WPanel();
	private JPanel jIOPanel = new WPanel();
	private JComboBox jEngineThroughputComboBox = new JComboBox<String>(
			FFTConstants.ENGINE_THROUGHPUTS);
	/**
	 * Engine-count choices. onUpdate adds the third option "4" or removes it, depending on the
	 * engine throughput and on whether NPS is at least 256.
	 */
	private JComboBox jNumEnginesComboBox = new JComboBox<String>(
			FFTConstants.NUM_ENGINES);
	private JLabel jEngineThroughputLabel = new JLabel();
	private JLabel jNumEnginesLabel = new WLabel();
	/**
	 * Groups the four architecture radio buttons so that only one can be selected. The selected
	 * button decides the ARCH value written in onCancel and onFinish.
	 */
	private ButtonGroup iobuttonGroup = new ButtonGroup();
	private JRadioButton jStreamButton = new WRadioButton();
	private JRadioButton jBurstButton = new WRadioButton();
	private JRadioButton jVariableStreamButton = new WRadioButton();
	private JRadioButton jBufferedBurstButton = new WRadioButton();
	private JLabel informationLabel = new JLabel();
	private JLabel precisionLabel = new JLabel();
	private JPanel jOrderPanel = new WPanel();
	private JLabel jInputOrderLabel = new WLabel();
	private JLabel jOutputOrderLabel = new WLabel();
	/**
	 * Both order combos hold ORDER constants, not strings, so handlers cast getSelectedItem to
	 * ORDER and store its numeric value.
	 */
	private JComboBox jInputOrderComboBox = new JComboBox<Object>();
	private JComboBox jOutputOrderComboBox = new JComboBox<Object>();
	private JLabel EngineOnlyLabel = new JLabel();
	private JPanel jRepPanel = new WPanel();
	private ButtonGroup repButtonGroup = new ButtonGroup();
	private JRadioButton jfixedPtButton = new WRadioButton();
	private JRadioButton jfloatPtButton = new WRadioButton();
	private JLabel jDirLabel = new WLabel();
	private JComboBox jDirComboBox = new JComboBox<Object>();

	private JPanel jMemPanel = new WPanel();
	/**
	 * Writes the MEGA private as "1" or "0". onUpdate shows, enables or clears it according to the
	 * device family and the architecture.
	 */
	private JCheckBox jMegaCheckBox = new WCheckBox("Utilize MegaRAM Memory");

	private JCheckBox jM512CheckBox = new WCheckBox(
			"Utilize M512 Memory");

	private JCheckBox jEnableCheckBox = new WCheckBox(
			"Add Global Clock Enable");

	/**
	 * Writes the LOGIC_IN_RAM private. It is disabled while ARCH is 3, and otherwise restored from
	 * the model on each update.
	 */
	private WCheckBox jSrrCheckBox = new WCheckBox();

	// slider for M512 distribution
	private JSlider jM512Slider = new JSlider(JSlider.HORIZONTAL, 1, 4, 1);
	/**
	 * Caption for the M512 slider. onUpdate enables or disables it with the slider.
	 */
	private JLabel m512DistLabel = new JLabel();

	private JPanel jMultPanel = new WPanel();
	private JLabel jMultImp = new WLabel();
	private JComboBox jMultStructComboBox = new JComboBox<String>(
			FFTConstants.MULT_STRUCTURES);
	private JComboBox jMultImpComboBox = new JComboBox<String>(
			FFTConstants.MULT_IMPLEMENTATIONS);
	private JLabel jMultStructLabel = new WLabel();

	/**
	 * Writes DSP_ARCH. When selected, the value depends on the device family, as set in
	 * actionPerformed.
	 */
	private JCheckBox jDspArchCheckBox = new WCheckBox();

	private JPanel jenablePanel = new WPanel();

	private JPanel resourcePanel = new JPanel();

	/**
	 * Eight-row, two-column estimate table. Column 0 holds the labels and column 1 the numbers,
	 * and both are refreshed by updateResourceTable.
	 */
	private resourceTable m_resourceTable = new resourceTable();

	private JPanel jBFPPanel = new JPanel();
	private JCheckBox jBlkFloatCheckBox = new JCheckBox();

	/**
	 * Foreground colour of the panel that frames the resource table.
	 */
	Color NavyBlue = new Color((float) 0.2, (float) 0.3, (float) 0.65);

	private DefaultListCellRenderer mRenderer = new DefaultListCellRenderer();

	/**
	 * Numeric codes of the ARCH private. The same digits are written as strings by
	 * actionPerformed, onCancel and onFinish, and compared as ints in onUpdate.
	 */
	public static enum ARCH {
		STREAMING(0), BUFFERED_BURST(1), BURST(2), VARIABLE_STREAMING(3);

		private final int val;

		public int getVal() {
			return val;
		}

		private ARCH(int value) {
			this.val = value;
		}
	}

	/**
	 * Wraps the FFTConstants fixed- and floating-point codes so that onUpdate can compare the
	 * REPRESENTATION private against REP.FIXED.getVal() or REP.FLOAT.getVal().
	 */
	public static enum REP {
		FIXED(FFTConstants.FIXEDPT), FLOAT(FFTConstants.FLOATPT);

		private final int val;

		public int getVal() {
			return val;
		}

		private REP(int value) {
			this.val = value;
		}
	}

	/**
	 * Input precision remembered when floating point is chosen. Selecting fixed point, streaming,
	 * burst or buffered burst puts it back into the MPR combo and the model. It is null when
	 * nothing is remembered.
	 */
	String save_datawidth = null;
	/**
	 * True while onUpdate runs. Programmatic selections in the combos fire action events, and this
	 * flag keeps those events from clearing save_datawidth.
	 */
	boolean onUpdate = false;
	/**
	 * Counts onUpdate calls. Only the first call (value 1) restores the stored OPR into a rebuilt
	 * output-precision list; later rebuilds select full precision.
	 */
	int init_counter = 0;

	/**
	 * Bit-reverse and digit-reverse share value 0, so a stored order number alone cannot tell them
	 * apart. toString returns the display text that the combos show.
	 */
	public enum ORDER {
		BIT_REVERSE(0, "Bit Reverse Order"), DIGIT_REVERSE(0,
				"Digit Reverse Order"), NATURAL(1, "Natural Order"), DC_CENTER(
				2, "-N/2 to N/2");
		private final int val;
		private final String display_name;

		/**
		 * Private, but still readable from the enclosing panel because ORDER is nested in it.
		 */
		private int getVal() {
			return this.val;
		}

		public String toString() {
			return this.display_name;
		}

		// this method is necessary because we use two enums to mean the same
		// thing
		// so ordinal() is insufficient for matching.
		public static ORDER fromNumber(int num, int r) {
			// Value 0 is resolved by the representation r. For example, fromNumber(0,
			// FFTConstants.FLOATPT) gives DIGIT_REVERSE, and any other r gives BIT_REVERSE.
			if (num == 0) {
				if (r == FFTConstants.FLOATPT)
					return DIGIT_REVERSE;
				else
					return BIT_REVERSE;
			}
			// For non-zero values this returns the first constant whose value matches, e.g. 1
			// gives NATURAL and 2 gives DC_CENTER.
			for (ORDER ord : ORDER.class.getEnumConstants())
				if (ord.getVal() == num)
					return ord;

			// An unknown number yields null. Selecting null in a combo and then reading getVal
			// from it would throw.
			return null;
		}

		ORDER(int value, String name) {
			this.val = value;
			this.display_name = name;
		}
	}

	/**
	 * Creates the borders, the three tabs (Parameters, Architecture, Implementation Options) and
	 * the resource panel. It sets each control's text and action command, registers this panel as
	 * listener, and places every control with XYConstraints. It dereferences OBJBASE, so
	 * setSharedObjects must come first.
	 */
	void jbInit() throws Exception {
		System.out.print("jbInit\n");
		setLayout(new BorderLayout());

		setFont(new java.awt.Font("Dialog", 0, 12));

		setMinimumSize(new Dimension(390, 600));

		setPreferredSize(new Dimension(390, 600));

		mRenderer.setHorizontalAlignment(DefaultListCellRenderer.RIGHT);

		resourceBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)),
				"Resource Usage and Cycle Count Estimation");

		AlgBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "");
		DeviceBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "");
		ParameterBorder = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), "");

		DataFlowBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "I/O Data Flow");

		OrderBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "I/O Order");

		RepBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "Data Representation");

		DirBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "FFT Direction");

		EngineBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "Engine Options");
		MemBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "Memory Options");
		MultBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)),
				"Complex Multiplier Implementation");
		BFPBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "Internal Data Format");
		enableBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "Global Clock Enable");

		MultBorder.setTitleFont(DATABASE.CONTROL_FONT);
		MemBorder.setTitleFont(DATABASE.CONTROL_FONT);
		EngineBorder.setTitleFont(DATABASE.CONTROL_FONT);
		DirBorder.setTitleFont(DATABASE.CONTROL_FONT);
		DataFlowBorder.setTitleFont(DATABASE.CONTROL_FONT);
		OrderBorder.setTitleFont(DATABASE.CONTROL_FONT);
		RepBorder.setTitleFont(DATABASE.CONTROL_FONT);
		ParameterBorder.setTitleFont(DATABASE.CONTROL_FONT);
		DeviceBorder.setTitleFont(DATABASE.CONTROL_FONT);
		BFPBorder.setTitleFont(DATABASE.CONTROL_FONT);
		BFPBorder.setTitleColor(Color.GRAY);
		resourceBorder.setTitleFont(DATABASE.CONTROL_FONT);
		enableBorder.setTitleFont(DATABASE.CONTROL_FONT);

		algPanel.setLayout(xYLayout2);
		algPanel.setBorder(AlgBorder);
		algPanel.setToolTipText("");
		jDevicePanel.setLayout(xYLayout10);
		jDevicePanel.setBorder(DeviceBorder);
		jDeviceLabel.setText("Target Device Family");
		// The device list is filled before the listener is added, so adding items does not write
		// DEVICE back to the model.
		initDeviceComboBox();
		jDeviceComboBox.setActionCommand("DeviceComboBoxChanged");
		jDeviceComboBox.setFont(DATABASE.CONTROL_FONT);
		jDeviceComboBox.addActionListener(this);
		jParamPanel.setLayout(xYLayout7);
		jParamPanel.setBorder(ParameterBorder);
		jnpsLabel.setText("Transform Length");
		jNpsComboBox.setActionCommand("NpsComboBoxChanged");
		jNpsComboBox.addActionListener(this);
		jNpsComboBox.setFont(DATABASE.CONTROL_FONT);
		jmprLabel.setText("Data Input Precision");
		jMprComboBox.setActionCommand("MprComboBoxChanged");
		jMprComboBox.addActionListener(this);
		jMprComboBox.setFont(DATABASE.CONTROL_FONT);
		joprLabel.setText("Data Output Precision");
		jOprComboBox.setActionCommand("OprComboBoxChanged");
		jOprComboBox.addActionListener(this);
		jOprComboBox.setFont(DATABASE.CONTROL_FONT);
		jtwrLabel.setText("Twiddle Precision");
		jTwrComboBox.setActionCommand("TwrComboBoxChanged");
		jTwrComboBox.addActionListener(this);
		jTwrComboBox.setFont(DATABASE.CONTROL_FONT);
		jpointsLabel.setToolTipText("");
		jpointsLabel.setText("points");
		jpointsLabel.setFont(DATABASE.CONTROL_FONT);
		jmprBitsLabel.setToolTipText("");
		jmprBitsLabel.setText("bits");
		jmprBitsLabel.setFont(DATABASE.CONTROL_FONT);
		joprBitsLabel.setToolTipText("");
		joprBitsLabel.setText("bits");
		joprBitsLabel.setFont(DATABASE.CONTROL_FONT);
		jtwrBitsLabel.setToolTipText("");
		jtwrBitsLabel.setText("bits");
		jtwrBitsLabel.setFont(DATABASE.CONTROL_FONT);
		informationLabel.setToolTipText("");
		informationLabel
				.setText("Fixed point representation, natural word growth.");
		informationLabel.setFont(DATABASE.CONTROL_FONT_SMALL);

		precisionLabel.setToolTipText("");
		precisionLabel.setText("");
		precisionLabel.setFont(DATABASE.CONTROL_FONT_SMALL);

		EngineOnlyLabel.setFont(DATABASE.CONTROL_FONT_SMALL);
		EngineOnlyLabel.setFont(DATABASE.CONTROL_FONT_SMALL);

		archPanel.setLayout(xYLayout3);
		archPanel.setBorder(BorderFactory.createEtchedBorder());
		jEngineImpPanel.setLayout(xYLayout11);
		jEngineImpPanel.setBorder(EngineBorder);
		jEngineThroughputLabel.setText("FFT Engine Architecture");
		jEngineThroughputLabel.setFont(DATABASE.CONTROL_FONT);
		jEngineThroughputComboBox.setActionCommand("EngineThroughputComboBox"
				+ "Changed");
		jEngineThroughputComboBox.addActionListener(this);

		jEngineThroughputComboBox.setFont(DATABASE.CONTROL_FONT);
		jNumEnginesLabel.setText("Number of Parallel FFT Engines");

		jNumEnginesComboBox.setActionCommand("NumEnginesComboBoxChanged");
		jNumEnginesComboBox.setFont(DATABASE.CONTROL_FONT);
		jNumEnginesComboBox.addActionListener(this);

		jOrderPanel.setBorder(OrderBorder);
		jOrderPanel.setLayout(xYLayout6);
		jInputOrderLabel.setText("Input Order");

		jInputOrderLabel.setFont(DATABASE.CONTROL_FONT);
		// The default items and the NATURAL selection are set before addActionListener, so these
		// initial selections produce no write to INPUT_ORDER.
		jInputOrderComboBox.addItem(ORDER.BIT_REVERSE);
		jInputOrderComboBox.addItem(ORDER.NATURAL);
		jInputOrderComboBox.addItem(ORDER.DC_CENTER);
		jInputOrderComboBox.setSelectedItem(ORDER.NATURAL);
		jInputOrderComboBox
				.setToolTipText("<html><b>Bit Reverse Order </b> : Bins arranged in bit-reversed order, see User Guide for more information.<br><b>Natural Order</b> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp: Bins arranged from 0 to N-1<br><b>-N/2 to N/2</b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp:  Bins arranged from -N/2-1 to N/2 -1<br>Where N is the transform size.");
		// Sets a zero initial delay on the shared ToolTipManager, which affects tooltips across
		// the whole application, not only this panel.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		System.out.println("setting natural order by default");

		jInputOrderComboBox.setActionCommand("InputOrderComboBoxChanged");
		jInputOrderComboBox.setFont(DATABASE.CONTROL_FONT);
		jInputOrderComboBox.addActionListener(this);
		jOutputOrderLabel.setText("Output Order");

		jOutputOrderLabel.setFont(DATABASE.CONTROL_FONT);
		// The output list starts without DC_CENTER. onUpdate later rebuilds both order lists
		// according to the representation and the direction.
		jOutputOrderComboBox.addItem(ORDER.BIT_REVERSE);
		jOutputOrderComboBox.addItem(ORDER.NATURAL);
		jOutputOrderComboBox.setSelectedItem(ORDER.NATURAL);

		System.out.println("setting natural order by default");
		jOutputOrderComboBox.setActionCommand("OutputOrderComboBoxChanged");
		jOutputOrderComboBox.setFont(DATABASE.CONTROL_FONT);

		jOutputOrderComboBox.addActionListener(this);
		jOutputOrderComboBox
				.setToolTipText("<html><b>Bit Reverse Order </b> : Bins arranged in bit-reversed order, see User Guide for more information.<br><b>Natural Order</b> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp: Bins arranged from 0 to N-1<br>Where N is the transform size.");

		DefaultListCellRenderer mRenderer = new DefaultListCellRenderer();
		mRenderer.setHorizontalAlignment(DefaultListCellRenderer.RIGHT);

		jIOPanel.setBorder(DataFlowBorder);
		jIOPanel.setLayout(xYLayout6);
		jBufferedBurstButton.addActionListener(this);
		jBufferedBurstButton.setText("Buffered Burst");
		jBufferedBurstButton.setActionCommand("jBufferedBurst");

		jBurstButton.addActionListener(this);
		jBurstButton.setActionCommand("jBurst");
		jBurstButton.setText("Burst");
		jStreamButton.addActionListener(this);
		jStreamButton.setText("Streaming");
		jStreamButton.setActionCommand("jStreaming");

		jVariableStreamButton.addActionListener(this);
		jVariableStreamButton.setText("Variable Streaming");
		jVariableStreamButton.setActionCommand("jVariableStreaming");
		jVariableStreamButton
				.setToolTipText("Enables Runtime variable Frame size for streaming data.");

		// All four architecture buttons share one group, so selecting one programmatically in
		// onUpdate deselects the others.
		iobuttonGroup.add(jStreamButton);
		iobuttonGroup.add(jVariableStreamButton);
		iobuttonGroup.add(jBufferedBurstButton);
		
		iobuttonGroup.add(jBurstButton);

		jRepPanel.setBorder(RepBorder);
		jRepPanel.setLayout(xYLayout9);

		jfixedPtButton.addActionListener(this);
		jfixedPtButton.setText("Fixed Point");
		jfixedPtButton.setActionCommand("jFixedPt");

		jfloatPtButton.addActionListener(this);
		jfloatPtButton.setText("Floating Point");
		jfloatPtButton.setActionCommand("jFloatPt");

		jDirLabel.setText("Direction");
		jDirLabel.setFont(DATABASE.CONTROL_FONT);
		// Each direction is inserted at the index equal to its FFTConstants code, so the selected
		// index can be written directly as the DIRECTION code.
		jDirComboBox.insertItemAt("Forward Transform", FFTConstants.FWD);
		jDirComboBox.insertItemAt("Reverse Transform", FFTConstants.RVS);
		jDirComboBox.insertItemAt("Bi-directional", FFTConstants.BDR);
		jDirComboBox.setSelectedIndex(FFTConstants.FWD);
		jDirComboBox.setActionCommand("DirComboBoxChanged");
		jDirComboBox.setFont(DATABASE.CONTROL_FONT);
		jDirComboBox.addActionListener(this);
		// Fixed point is the starting representation. onUpdate reselects fixed or float from the
		// model.
		jfixedPtButton.setSelected(true);
		repButtonGroup.add(jfixedPtButton);
		repButtonGroup.add(jfloatPtButton);

		jBlkFloatCheckBox.setActionCommand("DisableBlkFloat");
		jBlkFloatCheckBox.setFont(DATABASE.CONTROL_FONT);
		jBlkFloatCheckBox.addActionListener(this);
		jBlkFloatCheckBox.setText("Block Floating Point Internal Data Format");
		// The block-floating-point box starts disabled, and onUpdate always leaves it selected and
		// disabled.
		jBlkFloatCheckBox.setEnabled(false);
		jBFPPanel.setBorder(BFPBorder);
		jBFPPanel.setLayout(xYLayout5);

		impPanel.setLayout(xYLayout4);
		impPanel.setBorder(BorderFactory.createEtchedBorder());

		jMultStructLabel.setText("Structure:");

		jMultPanel.setLayout(xYLayout13);
		jMultPanel.setBorder(MultBorder);
		jMultImpComboBox.setActionCommand("MultImpComboBoxChanged");
		jMultImpComboBox.setFont(DATABASE.CONTROL_FONT);
		jMultImpComboBox.addActionListener(this);
		jMultStructComboBox.setActionCommand("MultStructComboBoxChanged");
		jMultStructComboBox.setFont(DATABASE.CONTROL_FONT);
		jMultStructComboBox.addActionListener(this);
		jMultImp.setText("Implement Multipliers in:");

		jDspArchCheckBox.addActionListener(this);
		jDspArchCheckBox
				.setToolTipText("<html> Utilize Stratix V new DSP modes (complex 18x25 or 27x27) <BR> at possible expense of slower timing performance <html>");
		jDspArchCheckBox.setText("DSP Resource Optimization");

		jenablePanel.setLayout(xYLayout18);
		jenablePanel.setBorder(enableBorder);
		jEnableCheckBox.addActionListener(this);
		jEnableCheckBox.setToolTipText("Add Global Clock enable to interface.");
		jEnableCheckBox.setText("Global Clock Enable ");

		jMegaCheckBox.addActionListener(this);
		jMegaCheckBox
				.setToolTipText(" Utilize M-RAM Blocks for data storage where appropriate");
		jMegaCheckBox.setText("Use M-RAM Blocks ");

		jM512CheckBox.addActionListener(this);
		jM512CheckBox
				.setToolTipText("<html> Use M512 RAM Blocks for Twiddle ROM Storage.<BR>Can lead to more efficient device memory utilization.<html>");
		jM512CheckBox.setText("Implement Twiddle ROM in M512 RAM Blocks");

		jSrrCheckBox.addActionListener(this);
		jSrrCheckBox
				.setToolTipText("<html> Implement certain logic functions, such as shift registers<BR> in internal memory where possible.  Reduces Logic<BR>  Element usage.<html>");
		jSrrCheckBox.setFont(DATABASE.CONTROL_FONT);
		jSrrCheckBox.setText("Implement appropriate logic functions in RAM");

		// slider for M512 here
		jM512Slider.setLayout(xYLayout16);
		// Seeds the slider from the M512 private, which must parse as an int. The change listener
		// is attached afterwards, so this seeding does not echo back to the model.
		String jdv_init = OBJBASE.getModel().getPrivate("M512").getValue();
		jM512Slider.setValue(Integer.parseInt(jdv_init));
		// Every slider change writes the value to M512 as a string. This includes programmatic
		// setValue calls in onUpdate. Any failure in the write is swallowed.
		jM512Slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider js = (JSlider) e.getSource();
				int m512Dist = js.getValue();
				try {
					((WriteablePropertyInterface) OBJBASE.getModel()
							.getPrivate("M512")).setValue(Integer
							.toString(m512Dist));
				} catch (Exception exp) {
				}
			}
		});

		jM512Slider.getValue();
		Dimension sliderSize = new Dimension(80, 50);
		jM512Slider.setMaximumSize(sliderSize);
		jM512Slider.setMinimumSize(sliderSize);
		jM512Slider.setPreferredSize(sliderSize);
		// The label table puts text at the two ends of the 1 to 4 range. onUpdate swaps these
		// labels per device family.
		Hashtable labelTable = new Hashtable();
		JLabel minLabel = new JLabel("100% M4K");
		minLabel.setFont(smallFont);

		JLabel maxLabel = new JLabel("100% M512");
		maxLabel.setFont(smallFont);

		labelTable.put(new Integer(1), minLabel);
		labelTable.put(new Integer(4), maxLabel);
		jM512Slider.setLabelTable(labelTable);
		// With minor ticks at spacing 1 and snapping on, the slider can only rest on 1, 2, 3 or 4.
		jM512Slider.setSnapToTicks(true);
		jM512Slider.setValueIsAdjusting(true);
		jM512Slider.setMinorTickSpacing(1);
		jM512Slider.setPaintTicks(true);
		jM512Slider.setPaintLabels(true);
		jM512Slider.setPaintLabels(true);

		jMemPanel.setLayout(xYLayout12);
		jMemPanel.setBorder(MemBorder);

		m512DistLabel.setFont(DATABASE.CONTROL_FONT);
		m512DistLabel.setText("Twiddle ROM Distribution");

		// Places the memory controls inside the Memory Options border at fixed pixel positions
		// within the 350-wide implementation tab.
		jMemPanel.add(jSrrCheckBox, new XYConstraints(6, 58, 300, 20));
		jMemPanel.add(m512DistLabel, new XYConstraints(10, 6, 142, 20));
		jMemPanel.add(jM512Slider, new XYConstraints(175, 0, 150, 43));

		jMemPanel.add(jMegaCheckBox, new XYConstraints(6, 32, 137, 20));

		resourcePanel.setLayout(xYLayout8);
		resourcePanel.setBorder(resourceBorder);

		JPanel tableBorderPanel = new JPanel();
		tableBorderPanel.setForeground(NavyBlue);
		Color newGray = new Color((float) 0.2, (float) 0.2, (float) 0.2);
		tableBorderPanel.setBackground(newGray);
		tableBorderPanel.setLayout(xYLayout17);
		TitledBorder tableBorder = new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, Color.white, new Color(148, 145, 140)),
				"");
		tableBorderPanel.setBorder(tableBorder);

		// The resource estimate sits below the tabs in the BorderLayout, so it stays visible
		// whichever tab is open.
		add(resourcePanel, BorderLayout.SOUTH);
		resourcePanel.add(tableBorderPanel, new XYConstraints(8, 0, 344, 131));
		tableBorderPanel.add(m_resourceTable, new XYConstraints(-3, -3, 338, -1));

		// The tab order here is the order the user sees: parameters, architecture, then
		// implementation options.
		jTabbedPane1.add(algPanel, "Parameters");
		jTabbedPane1.add(archPanel, "Architecture");
		jTabbedPane1.add(impPanel, "Implementation Options");

		jTabbedPane1.setFont(DATABASE.CONTROL_FONT);

		add(jTabbedPane1, BorderLayout.CENTER);
		jDevicePanel.add(jDeviceLabel, new XYConstraints(5, 15, -1, -1));
		jDevicePanel
				.add(jDeviceComboBox, new XYConstraints(200, 15, 125, 20));

		// Parameter rows are spaced 30 pixels apart (y = 5, 35, 65, 95), with each combo at x =
		// 200 and its unit label at x = 290.
		algPanel.add(jParamPanel, new XYConstraints(5, 81, 345, 132));
		jParamPanel.add(jtwrLabel, new XYConstraints(5, 65, 150, 21));
		jParamPanel.add(jmprLabel, new XYConstraints(5, 35, 147, 21));
		jParamPanel.add(joprLabel, new XYConstraints(5, 95, 147, 21));
		jParamPanel.add(jnpsLabel, new XYConstraints(5, 5, 140, 21));
		jParamPanel.add(jNpsComboBox, new XYConstraints(200, 5, 80, 20));
		jParamPanel.add(jMprComboBox, new XYConstraints(200, 35, 80, 20));
		jParamPanel.add(jTwrComboBox, new XYConstraints(200, 65, 80, 20));
		jParamPanel.add(jOprComboBox, new XYConstraints(200, 95, 80, 20));
		algPanel.add(precisionLabel, new XYConstraints(8, 210, 350, 30));

		algPanel.add(jDevicePanel, new XYConstraints(5, 8, 345, 60));

		jEngineImpPanel.add(jEngineThroughputLabel, new XYConstraints(8, 6,
				169, 22));
		jEngineImpPanel.add(jNumEnginesLabel, new XYConstraints(8, 38, -1, -1));
		jEngineImpPanel.add(jEngineThroughputComboBox, new XYConstraints(211,
				3, 119, 20));
		jEngineImpPanel.add(jNumEnginesComboBox, new XYConstraints(211, 36, 119,
				20));

		// The I/O data flow box lays the four architecture buttons out in two columns of two.
		archPanel.add(jIOPanel, new XYConstraints(5, 111, 350, 75));
		jIOPanel.setBorder(DataFlowBorder);
		jIOPanel.add(jStreamButton, new XYConstraints(8, 5, 150, 15));
		jIOPanel.add(jVariableStreamButton, new XYConstraints(8, 20, 150, 30));
		jIOPanel.add(jBufferedBurstButton, new XYConstraints(180, 5, 150, 15));
		jIOPanel.add(jBurstButton, new XYConstraints(180, 20, 150, 30));

		archPanel.add(informationLabel, new XYConstraints(8, 178, 350, 30));
		archPanel.add(EngineOnlyLabel, new XYConstraints(8, 285, 350, 30));
		// The order and representation boxes are shown here, but onUpdate hides them unless ARCH
		// is 3.
		archPanel.add(jOrderPanel, new XYConstraints(5, 200, 350, 95));
		jOrderPanel.setVisible(true);
		jOrderPanel.setBorder(OrderBorder);
		jOrderPanel.add(jInputOrderLabel, new XYConstraints(5, 3, 119, 20));
		jOrderPanel.add(jInputOrderComboBox,
				new XYConstraints(105, 3, 150, 20));
		jOrderPanel.add(jOutputOrderLabel, new XYConstraints(5, 38, 119, 20));
		jOrderPanel
				.add(jOutputOrderComboBox, new XYConstraints(105, 38, 150, 20));
		archPanel.add(jRepPanel, new XYConstraints(5, 310, 350, 95));
		jRepPanel.setVisible(true);
		jRepPanel.setBorder(RepBorder);
		jRepPanel.add(jfixedPtButton, new XYConstraints(10, 3, 119, 20));
		jRepPanel.add(jfloatPtButton, new XYConstraints(180, 3, 119, 20));
		jRepPanel.add(jDirLabel, new XYConstraints(10, 33, 119, 20));
		jRepPanel.add(jDirComboBox, new XYConstraints(105, 33, 150, 20));

		// Implementation tab, top to bottom: multiplier options, clock enable, memory options.
		impPanel.add(jMultPanel, new XYConstraints(5, 3, 350, 100));
		jMultPanel.add(jMultStructLabel, new XYConstraints(8, 0, 149, 20));
		jMultPanel.add(jMultImp, new XYConstraints(8, 24, 151, 20));
		jMultPanel.add(jMultImpComboBox, new XYConstraints(170, 25, 165, 18));
		jMultPanel.add(jMultStructComboBox, new XYConstraints(170, 0, 165, 18));
		jMultPanel.add(jDspArchCheckBox, new XYConstraints(8, 50, 330, 20));
		impPanel.add(jenablePanel, new XYConstraints(5, 104, 350, 60));
		jenablePanel.add(jEnableCheckBox, new XYConstraints(5, 5, 330, 20));

		impPanel.add(jMemPanel, new XYConstraints(5, 164, 350, 108));
		archPanel.add(jEngineImpPanel, new XYConstraints(5, 5, 350, 99));
		jParamPanel.add(jmprBitsLabel, new XYConstraints(290, 35, 34, 20));
		jParamPanel.add(joprBitsLabel, new XYConstraints(290, 65, 34, 20));
		jParamPanel.add(jtwrBitsLabel, new XYConstraints(290, 95, 34, 20));
		jParamPanel.add(jpointsLabel, new XYConstraints(290, 4, 38, 22));

	}

	/**
	 * The wizard frame obtains the component to display through this call.
	 */
	public WPanel getPanel() {
		return this;
	}

	public void onWizardPageKeyEvent(int key) {

	}

	/**
	 * Combo changes are matched by action command and button or checkbox clicks by source object.
	 * Each matching branch writes one private as a string. Every test is evaluated, but one event
	 * normally matches only one branch.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		System.out.print("in actionPerformed" + e.getActionCommand() + "\n");
		// Any exception, such as a private that is not writeable, ends the handler silently, so
		// later branches for the same event are skipped.
		try {

			if (e.getActionCommand().equals("DeviceComboBoxChanged")) {
				System.out.print("Device Combo changed to "
						+ (String) jDeviceComboBox.getSelectedItem() + "\n");
				((WriteablePropertyInterface) OBJBASE.getModel()
						.getPrivate("DEVICE")).setValue((String) jDeviceComboBox
						.getSelectedItem());
			}
			if (e.getActionCommand().equals("NpsComboBoxChanged")) {
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"NPS")).setValue((String) jNpsComboBox
						.getSelectedItem());
			}
			if (e.getActionCommand().equals("MprComboBoxChanged")) {
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"MPR")).setValue((String) jMprComboBox
						.getSelectedItem());
				// A user change to MPR clears the remembered width. A change made programmatically
				// during onUpdate keeps it.
				if (!onUpdate) {
					save_datawidth = null;
				}
			}
			if (e.getActionCommand().equals("OprComboBoxChanged"))
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"OPR")).setValue((String) jOprComboBox
						.getSelectedItem());
			if (e.getActionCommand().equals("TwrComboBoxChanged"))
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"TWR")).setValue((String) jTwrComboBox
						.getSelectedItem());
			// Index 0 maps to throughput "4" and any other index to "1". onUpdate applies the
			// reverse mapping when it selects the index.
			if (e.getActionCommand().equals("EngineThroughputComboBoxChanged")) {
				if (jEngineThroughputComboBox.getSelectedIndex() == 0)
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"ENGINE_THROUGHPUT")).setValue("4");
				else
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"ENGINE_THROUGHPUT")).setValue("1");
			}

			// Writes the selected engine count as shown, e.g. "2".
			if (e.getActionCommand().equals("NumEnginesComboBoxChanged")) {
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"NUME")).setValue((String) jNumEnginesComboBox
						.getSelectedItem());
			}
			// Copies save_datawidth before writing ARCH, so the remembered width can still be
			// restored afterwards. Example: if "16" was saved, the MPR combo is set to "16" and
			// MPR is rewritten.
			if (source.equals(jStreamButton)) {
			String save_datawidth_temp = save_datawidth;
			((WriteablePropertyInterface) OBJBASE.getModel().getPrivate("ARCH"))
			.setValue("0");
			if (save_datawidth_temp != null) {
			jMprComboBox.setSelectedItem(save_datawidth_temp);
			((WriteablePropertyInterface) OBJBASE.getModel().getPrivate("MPR"))
			.setValue((String) jMprComboBox.getSelectedItem());
			}
			}
			if (source.equals(jBufferedBurstButton)) {
				String save_datawidth_temp = save_datawidth;
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"ARCH")).setValue("1");
				if (save_datawidth_temp != null) {
					jMprComboBox.setSelectedItem(save_datawidth_temp);
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MPR")).setValue((String) jMprComboBox
							.getSelectedItem());
				}
			}
			if (source.equals(jBurstButton)) {
			String save_datawidth_temp = save_datawidth;
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"ARCH")).setValue("2");
				if (save_datawidth_temp != null) {
					jMprComboBox.setSelectedItem(save_datawidth_temp);
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MPR")).setValue((String) jMprComboBox
							.getSelectedItem());
				}
			}
			// Variable streaming drops any remembered width instead of restoring it.
			if (source.equals(jVariableStreamButton)) {
			((WriteablePropertyInterface) OBJBASE.getModel().getPrivate("ARCH"))
			.setValue("3");
			save_datawidth = null;
			}
			// Returning to fixed point puts back the input precision that was saved when floating
			// point was chosen.
			if (source.equals(jfixedPtButton)) {
				String save_datawidth_temp = save_datawidth;
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"REPRESENTATION")).setValue(Integer
						.toString(FFTConstants.FIXEDPT));
				if (save_datawidth_temp != null) {
					jMprComboBox.setSelectedItem(save_datawidth_temp);
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MPR")).setValue((String) jMprComboBox
							.getSelectedItem());
				}

			}
			if (source.equals(jfloatPtButton)) {
				// Captures the current MPR text before REPRESENTATION changes, so that returning
				// to fixed point can restore it. Example: MPR "18" becomes save_datawidth "18".
				String save_datawidth_temp = "" + jMprComboBox.getSelectedItem();
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"REPRESENTATION")).setValue(Integer
						.toString(FFTConstants.FLOATPT));
				save_datawidth = save_datawidth_temp;

			}
			if (e.getActionCommand().equals("DirComboBoxChanged")) {

				// FWD and RVS are matched explicitly, and every other index is written as BDR.
				if (jDirComboBox.getSelectedIndex() == FFTConstants.FWD) {
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"DIRECTION")).setValue(Integer
							.toString(FFTConstants.FWD));

				} else if (jDirComboBox.getSelectedIndex() == FFTConstants.RVS) {
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"DIRECTION")).setValue(Integer
							.toString(FFTConstants.RVS));
				} else {
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"DIRECTION")).setValue(Integer
							.toString(FFTConstants.BDR));
				}
			}

			// Block floating point maps checked to "1" and unchecked to "0".
			if (source.equals(jBlkFloatCheckBox)) {
				if (jBlkFloatCheckBox.isSelected()) {
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"BFP")).setValue("1");
				} else
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"BFP")).setValue("0");
			}

			// Only indices 0 and 1 write MULT_TYPE. Any other index leaves the value unchanged.
			if (e.getActionCommand().equals("MultStructComboBoxChanged")) {
				if (jMultStructComboBox.getSelectedIndex() == 0)
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MULT_TYPE")).setValue("0");
				else if (jMultStructComboBox.getSelectedIndex() == 1)
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MULT_TYPE")).setValue("1");
			}

			// Stores the ORDER's numeric value. BIT_REVERSE and DIGIT_REVERSE both store 0.
			if (e.getActionCommand().equals("InputOrderComboBoxChanged")) {
				ORDER selected_order = (ORDER) jInputOrderComboBox.getSelectedItem();
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"INPUT_ORDER")).setValue(Integer
						.toString(selected_order.getVal()));
				System.out
				.println("Setting private for input order to "
						+ selected_order);
			}

			if (e.getActionCommand().equals("OutputOrderComboBoxChanged")) {
				System.out.print("output oder combo box is "
						+ jOutputOrderComboBox.getSelectedObjects().toString());
				ORDER selected_order = (ORDER) jOutputOrderComboBox.getSelectedItem();
				((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
						"OUTPUT_ORDER")).setValue(Integer
						.toString(selected_order.getVal()));
				System.out
						.println("Setting private for output order to "
								+ selected_order);
			}

			// Indices 0 and 1 map to themselves, and every other index writes "2".
			if (e.getActionCommand().equals("MultImpComboBoxChanged")) {
				if (jMultImpComboBox.getSelectedIndex() == 0)
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MULT_IMP")).setValue("0");
				else if (jMultImpComboBox.getSelectedIndex() == 1)
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MULT_IMP")).setValue("1");
				else
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MULT_IMP")).setValue("2");
			}
			if (source.equals(jMegaCheckBox)) {
				if (jMegaCheckBox.isSelected())
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MEGA")).setValue("1");
				else
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"MEGA")).setValue("0");

			}

			if (source.equals(jDspArchCheckBox)) {
				if (jDspArchCheckBox.isSelected()) {
					// Reads DEVICE from WIZARD_PRIVATES, with the default given here when it is
					// unset. The value chosen then depends only on the family.
					String device_s = WIZARD_PRIVATES.getValue("DEVICE",
							"Stratix II");
					// The first pair of families gets mode "1", the second pair "2", and any other
					// family "0", even when the box is checked.
					if ((device_s.equalsIgnoreCase("Stratix V"))
							|| (device_s.equalsIgnoreCase("Arria V GZ"))) {
						((WriteablePropertyInterface) OBJBASE.getModel()
								.getPrivate("DSP_ARCH")).setValue("1");
					} else if ((device_s.equalsIgnoreCase("Arria V"))
							|| (device_s.equalsIgnoreCase("Cyclone V"))) {
						((WriteablePropertyInterface) OBJBASE.getModel()
								.getPrivate("DSP_ARCH")).setValue("2");
					} else {
						((WriteablePropertyInterface) OBJBASE.getModel()
								.getPrivate("DSP_ARCH")).setValue("0");
					}

				} else
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"DSP_ARCH")).setValue("0");

			}

			// Global clock enable maps to ENA "1" or "0".
			if (source.equals(jEnableCheckBox)) {
				if (jEnableCheckBox.isSelected())
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"ENA")).setValue("1");
				else
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"ENA")).setValue("0");

			}

			// Logic-in-RAM maps to LOGIC_IN_RAM "1" or "0".
			if (source.equals(jSrrCheckBox)) {
				if (jSrrCheckBox.isSelected())
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"LOGIC_IN_RAM")).setValue("1");
				else
					((WriteablePropertyInterface) OBJBASE.getModel().getPrivate(
							"LOGIC_IN_RAM")).setValue("0");

			}
			System.out.print("End actionPerformed\n");
		} catch (Exception exp) {
		}
	}

	/**
	 * Re-derives the whole panel from the privates: selections first, then enabled and visible
	 * states, combo contents per architecture, labels, and finally the resource table. Calls to
	 * setSelectedItem and setSelectedIndex fire action events back into actionPerformed, which
	 * writes the same values again.
	 */
	public void onUpdate() {
		// Set before any selection changes, so that actionPerformed's MPR branch keeps
		// save_datawidth.
		onUpdate = true;
		// Counts calls, so the first pass can restore the stored OPR when it rebuilds the
		// output-precision list.
		init_counter++;
		try {

			System.out.print("Begin : OnUpdate \n");
			// Integer reads with defaults. These values decide all later enablement. For example,
			// a missing ARCH reads as 0, which is streaming.
			int arch = WIZARD_PRIVATES.getIntegerValue("ARCH", 0);
			WIZARD_PRIVATES.getIntegerValue("MULT_TYPE", 0);
			WIZARD_PRIVATES.getIntegerValue("MULT_IMP", 0);
			int nps = WIZARD_PRIVATES.getIntegerValue("NPS", 1024);
			WIZARD_PRIVATES.getIntegerValue("BFP", 1);
			int nume = WIZARD_PRIVATES.getIntegerValue("NUME", 1);
			int throughput = WIZARD_PRIVATES.getIntegerValue(
					"ENGINE_THROUGHPUT", 4);
			WIZARD_PRIVATES.getIntegerValue("MEGA", 0);
			int m512 = WIZARD_PRIVATES.getIntegerValue("M512", 0);
			int logic_in_ram = WIZARD_PRIVATES.getIntegerValue("LOGIC_IN_RAM",
					0);
			int mpr = WIZARD_PRIVATES.getIntegerValue("MPR", 16);
			int opr = WIZARD_PRIVATES.getIntegerValue("OPR", 27);
			WIZARD_PRIVATES.getIntegerValue("TWR", 16);
			int ena = WIZARD_PRIVATES.getIntegerValue("ENA", 16);
			int input_order = WIZARD_PRIVATES.getIntegerValue("INPUT_ORDER", 0);
			int output_order = WIZARD_PRIVATES.getIntegerValue("OUTPUT_ORDER",
					0);
			int representation = WIZARD_PRIVATES.getIntegerValue(
					"REPRESENTATION", 0);
			int direction = WIZARD_PRIVATES.getIntegerValue("DIRECTION", 0);
			int dsp_arch = WIZARD_PRIVATES.getIntegerValue("DSP_ARCH", 0);

			// The device string drives every family test below. It is compared ignoring case.
			String device_s = WIZARD_PRIVATES.getValue("DEVICE", "Stratix II");

			WIZARD_PRIVATES.getIntegerValue("NUM_LE", 4568);
			WIZARD_PRIVATES.getIntegerValue("NUM_MEMBITS", 4568);
			WIZARD_PRIVATES.getIntegerValue("NUM_M4K", 39);
			WIZARD_PRIVATES.getIntegerValue("NUM_MEGA", 39);
			WIZARD_PRIVATES.getIntegerValue("NUM_M512", 39);
			WIZARD_PRIVATES.getIntegerValue("NUM_DSP", 18);
			WIZARD_PRIVATES.getIntegerValue("NUM_CALC_CYCLES", 1024);
			WIZARD_PRIVATES.getIntegerValue("NUM_BLK_THROUGHTPUT_CYCLES", 1024);

			System.out.print("On Update : retrieved device " + device_s + "\n");
			System.out.print("On Update : initial combo box is " +
					jDeviceComboBox.getSelectedItem() + "\n");
			// Selects the entry whose text equals device_s, ignoring case. If no entry matches,
			// the previous selection is kept.
			for (int i = 0; i < jDeviceComboBox.getItemCount(); i++) {
				System.out.print("On Update : checking " +
						jDeviceComboBox.getItemAt(i).toString());
				if (jDeviceComboBox.getItemAt(i).toString()
						.equalsIgnoreCase(device_s)) {
					System.out.print("On Update : setting selected item to " +
							jDeviceComboBox.getItemAt(i).toString() +
							"and device is " + device_s + "\n");
					jDeviceComboBox.setSelectedIndex(i);
				}

			}
			System.out.print("On Update : set combo box to " +
					jDeviceComboBox.getSelectedItem() + "\n");
			// setSelectedItem leaves a non-editable combo unchanged when the private's text is not
			// among its items.
			jNpsComboBox.setSelectedItem(WIZARD_PRIVATES.getValue("NPS", "1024"));
			jMprComboBox.setSelectedItem(WIZARD_PRIVATES.getValue("MPR", "16"));
			jOprComboBox.setSelectedItem(WIZARD_PRIVATES.getValue("OPR", "27"));
			System.out.println("WIZARD_PRIVATES.getValue(\"TWR\", \"16\") is "
					+ WIZARD_PRIVATES.getValue("TWR", "16"));

			// The first attempt resolves the stored number with r = 0. If the resulting constant
			// is not in the combo, the selection stays different and the second attempt uses r =
			// 1.
			int order_number = Integer.parseInt(WIZARD_PRIVATES.getValue(
					"INPUT_ORDER", "0"));
			ORDER order_to_select = ORDER.fromNumber(order_number, 0);
			jInputOrderComboBox.setSelectedItem(order_to_select);
			if (jInputOrderComboBox.getSelectedItem() != order_to_select) {
				order_to_select = ORDER.fromNumber(order_number, 1);
				jInputOrderComboBox.setSelectedItem(order_to_select);
			}

			order_number = Integer.parseInt(WIZARD_PRIVATES.getValue(
					"OUTPUT_ORDER", "0"));
			order_to_select = ORDER.fromNumber(order_number, 0);
			jOutputOrderComboBox.setSelectedItem(order_to_select);
			if (jOutputOrderComboBox.getSelectedItem() != order_to_select) {
				order_to_select = ORDER.fromNumber(order_number, 1);
				jOutputOrderComboBox.setSelectedItem(order_to_select);
			}

			System.out.println("Setting selected item for input order to "
					+ WIZARD_PRIVATES.getValue("INPUT_ORDER", "0"));
			System.out.println("Setting selected item for output order to "
					+ WIZARD_PRIVATES.getValue("OUTPUT_ORDER", "0"));
			// TWR and NUME are restored as strings, like NPS and MPR above.
			jTwrComboBox.setSelectedItem(WIZARD_PRIVATES.getValue("TWR", "16"));
			jNumEnginesComboBox.setSelectedItem(WIZARD_PRIVATES.getValue("NUME", "1"));

			// This setValue fires the slider's change listener, which rewrites M512 with the same
			// value.
			jM512Slider.setValue(m512);

			// These privates must hold numeric indices. A non-numeric value throws, and the catch
			// at the end skips the rest of the update.
			jMultImpComboBox.setSelectedIndex(Integer.parseInt(WIZARD_PRIVATES
					.getValue("MULT_IMP", "0")));
			jMultStructComboBox.setSelectedIndex(Integer
					.parseInt(WIZARD_PRIVATES.getValue("MULT_TYPE", "1")));
			jDirComboBox.setSelectedIndex(Integer.parseInt(WIZARD_PRIVATES
					.getValue("DIRECTION", "0")));

			// Any non-zero DSP_ARCH (1 or 2) shows as checked.
			if (dsp_arch == 0)
				jDspArchCheckBox.setSelected(false);
			else
				jDspArchCheckBox.setSelected(true);

			if (ena == 0)
				jEnableCheckBox.setSelected(false);
			else
				jEnableCheckBox.setSelected(true);

			// Only variable streaming can be floating point, and floating point disables all three
			// precision combos.
			if (arch == 3) { // variable streaming
				if (representation == FFTConstants.FLOATPT
						&& arch == 3) {
					jfloatPtButton.setSelected(true);
					jMprComboBox.setEnabled(false);
					jOprComboBox.setEnabled(false);
					jTwrComboBox.setEnabled(false);
				} else {
					jfixedPtButton.setSelected(true);
					jMprComboBox.setEnabled(true);
					jOprComboBox.setEnabled(true);
					jTwrComboBox.setEnabled(true);
				}
			} else { // other architectures fixed point
				// For the other architectures fixed point is forced, and output precision cannot
				// be edited directly.
				jfixedPtButton.setSelected(true);
				jMprComboBox.setEnabled(true);
				jOprComboBox.setEnabled(false);
				jTwrComboBox.setEnabled(true);
			}

			// Direction is editable only for floating-point variable streaming. In that mode the
			// clock enable is also cleared and locked.
			if (representation == FFTConstants.FLOATPT
					&& arch == 3) {
				jDirComboBox.setEnabled(true);
				jEnableCheckBox.setEnabled(false);
				jEnableCheckBox.setSelected(false);

			} else {
				jDirComboBox.setEnabled(false);
				jEnableCheckBox.setEnabled(true);
			}

			// The DSP optimisation box is enabled for floating-point variable streaming on the
			// four families listed first, and for fixed-point variable streaming on only two of
			// them.
			if ((((device_s.equalsIgnoreCase("Stratix V"))
					|| (device_s.equalsIgnoreCase("Arria V"))
					|| (device_s.equalsIgnoreCase("Arria V GZ")) || (device_s
						.equalsIgnoreCase("Cyclone V"))))
					&& (representation == REP.FLOAT.getVal()
							&& arch == ARCH.VARIABLE_STREAMING.getVal())) {

				jDspArchCheckBox.setEnabled(true);
			} else if ((((device_s.equalsIgnoreCase("Stratix V"))
					|| (device_s.equalsIgnoreCase("Arria V GZ"))))
					&& (representation == REP.FIXED.getVal()
							&& arch == ARCH.VARIABLE_STREAMING.getVal())) {

				jDspArchCheckBox.setEnabled(true);
			} else {

				jDspArchCheckBox.setEnabled(false);
			}

			// Throughput 1 selects index 1 and permits only burst or variable streaming, with
			// burst selected. The third engine option is dropped.
			if (throughput == 1) {

				jEngineThroughputComboBox.setSelectedIndex(1);
				jBurstButton.setEnabled(true);
				jBurstButton.setSelected(true);
				jStreamButton.setEnabled(false);
				jVariableStreamButton.setEnabled(true);
				jBufferedBurstButton.setEnabled(false);

				if (jNumEnginesComboBox.getItemCount() == 3) {
					jNumEnginesComboBox.removeItemAt(2);
				}

			} else {
				// Throughput 4 (or any value other than 1) selects index 0 and enables all four
				// architectures.
				jEngineThroughputComboBox.setSelectedIndex(0);
				jBurstButton.setEnabled(true);
				jStreamButton.setEnabled(true);
				jVariableStreamButton.setEnabled(true);
				jBufferedBurstButton.setEnabled(true);
				// "4" engines is offered only when NPS is at least 256. For example, NPS 128
				// removes it and NPS 1024 adds it back.
				if (jNumEnginesComboBox.getItemCount() == 2 && nps >= 256) {
					jNumEnginesComboBox.addItem("4");
				}
				if (jNumEnginesComboBox.getItemCount() == 3 && nps < 256) {
					jNumEnginesComboBox.removeItemAt(2);
				}
			}

			// Block floating point is always shown selected and locked here, whatever BFP holds.
			jBlkFloatCheckBox.setSelected(true);
			jBlkFloatCheckBox.setEnabled(false);
			// Selects the button for the stored ARCH. Variable streaming also locks the engine
			// throughput and count combos.
			if (arch == 3) {
				jVariableStreamButton.setSelected(true);
				jEngineThroughputComboBox.setEnabled(false);
				jNumEnginesComboBox.setEnabled(false);
			} else {
				// With 3 handled above, any ARCH above 1 selects burst, 1 selects buffered burst,
				// and 0 or less selects streaming.
				if (arch > 1) { // burst
					jBurstButton.setSelected(true);
				} else if (arch > 0) { // buffered_burst
					jBufferedBurstButton.setSelected(true);
				} else { // streaming
					jStreamButton.setSelected(true);
				}
			}
			// Fixed-point variable streaming derives the output-precision range from input
			// precision plus word growth.
			if ((arch == 3) && (representation == FFTConstants.FIXEDPT)) {
				// Growth is ceil(log2(NPS) + 1). For NPS 1024: log2 is 10, so growth is 11.
				int newMaxGrowth = (int) Math.ceil(Math.log(nps)
						/ Math.log(2) + 1);
				// Example: MPR 16 plus growth 11 gives a maximum output of 27.
				int newMaxOutput = mpr + newMaxGrowth;
				int opr_index = jOprComboBox.getSelectedIndex();
				int opr_count = jOprComboBox.getItemCount();
				// The current first and last OPR items are parsed as ints. These must be numeric
				// strings.
				int opr_min = Integer.parseInt(""
						+ jOprComboBox.getItemAt(0));
				int opr_max = Integer.parseInt(""
						+ jOprComboBox.getItemAt(opr_count - 1));
				// The list is rebuilt only when its ends differ from MPR and MPR plus growth, so
				// an unchanged setting keeps the user's OPR choice.
				if ((opr_min != mpr)
						|| (opr_max != newMaxOutput)) {
					jOprComboBox.removeAllItems();

					// Inserts growth + 1 items. For MPR 16 and growth 11 these are "16" to "27" at
					// indices 0 to 11.
					for (int i = 0; i <= newMaxGrowth; i++) {

						String s = "" + Integer.toString(mpr + i);
						jOprComboBox.insertItemAt(s, i);
					}
					// On the first update the stored OPR is restored, with 29 treated as the top
					// index. Later rebuilds always select full precision.
					if (init_counter == 1) {
						if (opr == 29)
							jOprComboBox.setSelectedIndex(newMaxGrowth);
						else
							jOprComboBox.setSelectedItem(""
									+ Integer.toString(opr));
					} else {
						jOprComboBox.setSelectedIndex(newMaxGrowth);
					}
				}
				// Selecting the last index (equal to the growth) means full precision. Any lower
				// index is reported as internal bit pruning.
				opr_index = jOprComboBox.getSelectedIndex();
				if (opr_index == newMaxGrowth) {
					precisionLabel.setText("Full output precision");
				} else {
					precisionLabel.setText("Internal bit pruning is applied");
				}
			} else {
				precisionLabel.setText("");
			}

			// Variable streaming merges the extra widths and lengths into each combo at their
			// sorted positions. Other architectures remove them, and each combo's visible row
			// count is set accordingly.
			if (arch == 3) {
				jMprComboBox.setMaximumRowCount(10);
				jTwrComboBox.setMaximumRowCount(10);
				addItemsToComboBox(jMprComboBox,
						FFTConstants.VARIABLE_DATA_WIDTHS);
				addItemsToComboBox(jTwrComboBox,
						FFTConstants.VARIABLE_TWID_WIDTHS);
				jNpsComboBox.setMaximumRowCount(16);
				addItemsToComboBox(jNpsComboBox,
						FFTConstants.VARIABLE_NUMPTS_LOW);
				addItemsToComboBox(jNpsComboBox,
						FFTConstants.VARIABLE_NUMPTS_HIGH);
			} else {
				jMprComboBox.setMaximumRowCount(8);
				jTwrComboBox.setMaximumRowCount(8);
				removeItemsToComboBox(jMprComboBox,
						FFTConstants.VARIABLE_DATA_WIDTHS);
				removeItemsToComboBox(jTwrComboBox,
						FFTConstants.VARIABLE_TWID_WIDTHS);
				jNpsComboBox.setMaximumRowCount(11);
				removeItemsToComboBox(jNpsComboBox,
						FFTConstants.VARIABLE_NUMPTS_LOW);
				removeItemsToComboBox(jNpsComboBox,
						FFTConstants.VARIABLE_NUMPTS_HIGH);
			}
			// The order and representation boxes, and the engine-mode label, are shown only for
			// variable streaming.
			if (arch == 3) {
				jOrderPanel.setVisible(true);
				jRepPanel.setVisible(true);
				EngineOnlyLabel.setVisible(true);

				// Floating point offers only the orders valid for the stored direction: forward
				// gives natural in and digit-reverse or natural out; reverse gives digit-reverse
				// in and natural out; bi-directional gives natural in and digit-reverse out.
				if (representation == FFTConstants.FLOATPT)
				{
					// Keeps the current selection so it can be reselected after the items are
					// replaced.
					Object curr_sel = jInputOrderComboBox.getSelectedItem();
					// Clearing and refilling the combo fires selection events into
					// actionPerformed, which writes INPUT_ORDER from whatever is selected at that
					// moment.
					jInputOrderComboBox.removeAllItems();

					if (direction == FFTConstants.FWD)
						jInputOrderComboBox.addItem(ORDER.NATURAL);
					else if (direction == FFTConstants.RVS)
						jInputOrderComboBox.addItem(ORDER.DIGIT_REVERSE);
					else
						jInputOrderComboBox.addItem(ORDER.NATURAL);

					// floating point uses digit reverse in place of bit reverse
					if (curr_sel == ORDER.BIT_REVERSE) {
						curr_sel = ORDER.DIGIT_REVERSE;
					}
					// Mapping BIT_REVERSE to DIGIT_REVERSE keeps a stored 0 meaningful. If
					// curr_sel is not offered, the first item added stays selected.
					jInputOrderComboBox.setSelectedItem(curr_sel);
					jInputOrderComboBox
							.setToolTipText("<html><b>Digit Reverse Order </b> : Bins arranged in bit-reversed order, see User Guide for more information.<br><b>Natural Order</b> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp: Bins arranged from 0 to N-1<br><b>-N/2 to N/2</b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp:  Bins arranged from -N/2-1 to N/2 -1<br>Where N is the transform size.");

					// do the next one, which is output order
					curr_sel = jOutputOrderComboBox.getSelectedItem();
					jOutputOrderComboBox.removeAllItems();

					if (direction == FFTConstants.FWD) {
						jOutputOrderComboBox.addItem(ORDER.DIGIT_REVERSE);
						jOutputOrderComboBox.addItem(ORDER.NATURAL);
					}
					else if (direction == FFTConstants.RVS)
						jOutputOrderComboBox.addItem(ORDER.NATURAL);
					else {
						jOutputOrderComboBox.addItem(ORDER.DIGIT_REVERSE);
					}

					// floating point uses digit reverse in place of bit reverse
					if (curr_sel == ORDER.BIT_REVERSE) {
						curr_sel = ORDER.DIGIT_REVERSE;
					}
					jOutputOrderComboBox.setSelectedItem(curr_sel);
					jOutputOrderComboBox
							.setToolTipText("<html><b>Digit Reverse Order </b> : Bins arranged in bit-reversed order, see User Guide for more information.<br><b>Natural Order</b> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp: Bins arranged from 0 to N-1<br>Where N is the transform size.");

					jDspArchCheckBox
							.setToolTipText("<html> Utilize new DSP mode (complex 27x27) <br> at possible expense of lower accuracy");

				} else { // not float point
					// Fixed point always offers all three input orders and two output orders,
					// mapping any digit-reverse selection back to bit-reverse.
					Object curr_sel = jInputOrderComboBox.getSelectedItem();
					jInputOrderComboBox.removeAllItems();
					jInputOrderComboBox.addItem(ORDER.BIT_REVERSE);
					jInputOrderComboBox.addItem(ORDER.NATURAL);
					jInputOrderComboBox.addItem(ORDER.DC_CENTER);

					// fixed point uses bit reverse in place of digit reverse
					if (curr_sel == ORDER.DIGIT_REVERSE) {
						curr_sel = ORDER.BIT_REVERSE;
					}
					jInputOrderComboBox.setSelectedItem(curr_sel);
					jInputOrderComboBox
							.setToolTipText(
									"<html><b>Bit Reverse Order </b> : Bins arranged in bit-reversed order, see User Guide for more information." +
									"<br><b>Natural Order</b> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp: Bins arranged from 0 to N-1<br><b>-N/2 to N/2</b>" +
									"&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp:  Bins arranged from -N/2-1 to N/2 -1<br>Where N is the transform size.");

					curr_sel = jOutputOrderComboBox.getSelectedItem();
					jOutputOrderComboBox.removeAllItems();
					jOutputOrderComboBox.addItem(ORDER.BIT_REVERSE);
					jOutputOrderComboBox.addItem(ORDER.NATURAL);

					// fixed point uses bit reverse in place of digit reverse
					if (curr_sel == ORDER.DIGIT_REVERSE) {
						curr_sel = ORDER.BIT_REVERSE;
					}
					jOutputOrderComboBox.setSelectedItem(curr_sel);
					jOutputOrderComboBox
							.setToolTipText("<html><b>Bit Reverse Order </b> : Bins arranged in bit-reversed order, see User Guide for more information." +
									"<br><b>Natural Order</b> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp: Bins arranged from 0 to N-1" +
									"<br>Where N is the transform size.");

					jDspArchCheckBox
							.setToolTipText("<html> Utilize new DSP modes (complex 18x25 or 27x27) <br> at possible expense of slower timing performance <html>");

				}

			} else {
				// Architectures other than variable streaming hide the order and representation
				// boxes. The order combos keep their previous items.
				jOrderPanel.setVisible(false);
				jRepPanel.setVisible(false);
				EngineOnlyLabel.setVisible(false);
				jDspArchCheckBox
						.setToolTipText("<html> Utilize new DSP modes (complex 18x25 or 27x27) <br> at possible expense of slower timing performance <html>");

			}
			// Uses the INPUT_ORDER and OUTPUT_ORDER values read at the start. Bit-reversed in with
			// natural out, natural in with bit-reversed out, or DC-centre in with bit-reversed out
			// gives engine-only mode.
			if ((input_order == FFTConstants.BIT_REVERSED) && (output_order == FFTConstants.NATURAL_ORDER)) {
				EngineOnlyLabel.setText("Engine-only mode.");
			} else if ((input_order == FFTConstants.NATURAL_ORDER)
							&& (output_order == FFTConstants.BIT_REVERSED)) {
				EngineOnlyLabel.setText("Engine-only mode.");
			} else if ((input_order == FFTConstants.DC_CENTER_ORDER)
							&& (output_order == FFTConstants.BIT_REVERSED)) {
				EngineOnlyLabel.setText("Engine-only mode.");
			} else {
				// Any other pair, such as natural in with natural out, needs the extra
				// bit-reversal stage.
				EngineOnlyLabel.setText("Engine + bit-reversal mode.");
			}

			// Engine-combo enablement for the three fixed architectures. Variable streaming
			// already locked both combos earlier.
			if (arch != 3) {
				if (throughput == 1) {
					jEngineThroughputComboBox.setEnabled(true);
					jNumEnginesComboBox.setEnabled(true);
				} else {
					// Streaming at throughput 4 locks both engine combos.
					if (arch == 0) { // streaming
						jNumEnginesComboBox.setEnabled(false);
						jNumEnginesComboBox.setEnabled(false);
						jEngineThroughputComboBox.setEnabled(false);
					} else {
						jEngineThroughputComboBox.setEnabled(true);

						// For NPS below 256, a stored NUME of 4 has no matching item, so "2" is
						// selected instead.
						if (nps >= 256) {

							jNumEnginesComboBox.setSelectedItem(WIZARD_PRIVATES.getValue("NUME", "1"));

						} else if (nume == 4) {
							jNumEnginesComboBox.setSelectedItem("2");
						} else {
							jNumEnginesComboBox.setSelectedItem(WIZARD_PRIVATES.getValue("NUME", "1"));
						}
						jNumEnginesComboBox.setEnabled(true);

					}
				}
			}

			// Older families support the MEGA block. Its enabled state then depends on the
			// architecture, the transform length and the throughput.
			if (device_s.equalsIgnoreCase("Stratix")
					| device_s.equalsIgnoreCase("Stratix GX")
					| device_s.equalsIgnoreCase("Stratix II")
					| device_s.equalsIgnoreCase("HardCopy II")
					| device_s.equalsIgnoreCase("Stratix II GX")
					| device_s.equalsIgnoreCase("Arria GX")
					| device_s.equalsIgnoreCase("Stratix III")
					| device_s.equalsIgnoreCase("HardCopy III")
					| device_s.equalsIgnoreCase("Stratix IV")
					| device_s.equalsIgnoreCase("HardCopy IV")
					| device_s.equalsIgnoreCase("Arria II GX")
					| device_s.equalsIgnoreCase("Arria II GZ")) {
				m512DistLabel.setEnabled(true);
				jMegaCheckBox.setVisible(true);
				// Streaming allows MEGA only above 1024 points. For example, NPS 2048 enables it,
				// while NPS 1024 disables and clears it.
				if (arch == 0) { // streaming
					if (nps > 1024)
						jMegaCheckBox.setEnabled(true);

					else {
						jMegaCheckBox.setEnabled(false);
						jMegaCheckBox.setSelected(false);
					}
				} else if (arch == 2) { // burst
					// Burst at throughput 4 disables and clears MEGA.
					if (throughput == 4) {
						jMegaCheckBox.setEnabled(false);
						jMegaCheckBox.setSelected(false);
					} else
						jMegaCheckBox.setEnabled(true);
				} else if (arch == 3) {
					jMegaCheckBox.setEnabled(false);
					m512DistLabel.setEnabled(false);
				} else {
					jMegaCheckBox.setEnabled(true);
				}

				// One family in the list never allows MEGA, whatever the architecture.
				if (device_s.equalsIgnoreCase("Arria II GX")) {
					jMegaCheckBox.setEnabled(false);

				}

			}

			else if (device_s.equalsIgnoreCase("Stratix V")
					|| device_s.equalsIgnoreCase("Arria V")
					|| device_s.equalsIgnoreCase("Arria V GZ")
					|| device_s.equalsIgnoreCase("Cyclone V")) {
				// The newer families keep the box visible but always disabled. Its checked state
				// is not changed.
				jMegaCheckBox.setVisible(true);
				jMegaCheckBox.setEnabled(false);
				m512DistLabel.setEnabled(false);
			} else {
				// Any other family disables and clears MEGA.
				jMegaCheckBox.setEnabled(false);
				jMegaCheckBox.setSelected(false);
				m512DistLabel.setEnabled(false);
			}

			// Overrides the family branches above: variable streaming locks the slider, the
			// caption and MEGA, and every other architecture re-enables the caption.
			if (arch == 3) {
				m512DistLabel.setEnabled(false);
				jM512Slider.setEnabled(false);
				jMegaCheckBox.setEnabled(false);
			} else {
				m512DistLabel.setEnabled(true);

				// For these families the slider is locked at 1. Through the change listener this
				// also writes M512 = "1".
				if (device_s.equalsIgnoreCase("Cyclone")
						| device_s.equalsIgnoreCase("Cyclone II")
						| device_s.equalsIgnoreCase("Cyclone III")
						| device_s.equalsIgnoreCase("Cyclone III LS")
						| device_s.equalsIgnoreCase("Cyclone IV GX")
						| device_s.equalsIgnoreCase("Cyclone IV E")) {
					jM512Slider.setEnabled(false);
					jM512Slider.setValue(1);
				} else {
					jM512Slider.setEnabled(true);
					jM512Slider.setValue(m512);

				}

			}

			// reset labels of JSlider
			Dictionary m512LabelTable = jM512Slider.getLabelTable();
			// Only the end labels change per family, and the slider's 1 to 4 scale stays the same.
			if (device_s.equalsIgnoreCase("Stratix III")
					| device_s.equalsIgnoreCase("HardCopy III")
					| device_s.equalsIgnoreCase("Stratix IV")
					| device_s.equalsIgnoreCase("HardCopy IV")
					| device_s.equalsIgnoreCase("Cyclone III")
					| device_s.equalsIgnoreCase("Cyclone IV GX")
					| device_s.equalsIgnoreCase("Cyclone IV E")
					| device_s.equalsIgnoreCase("Cyclone III LS")
					| device_s.equalsIgnoreCase("Arria II GX")
					| device_s.equalsIgnoreCase("Arria II GZ")) {
				m512LabelTable.put(new Integer(1), new JLabel("100% M9K"));
				m512LabelTable.put(new Integer(4), new JLabel("100% MLAB"));
			} else if (device_s.equalsIgnoreCase("Stratix V")
							|| device_s.equalsIgnoreCase("Arria V GZ")) {
				m512LabelTable.put(new Integer(1), new JLabel("100% M20K"));
				m512LabelTable.put(new Integer(4), new JLabel("100% MLAB"));
			} else if (device_s.equalsIgnoreCase("Arria V")
					|| device_s.equalsIgnoreCase("Cyclone V")) {
				m512LabelTable.put(new Integer(1), new JLabel("100% M10K"));
				m512LabelTable.put(new Integer(4), new JLabel("100% MLAB"));
			} else {
				m512LabelTable.put(new Integer(1), new JLabel("100% M4K"));
				m512LabelTable.put(new Integer(4), new JLabel("100% M512"));
			}
			// Set again so the slider picks up the replaced labels, in the small font of jbInit's
			// labels so that the two ends do not overlap.
			((JLabel) m512LabelTable.get(new Integer(1))).setFont(smallFont);
			((JLabel) m512LabelTable.get(new Integer(4))).setFont(smallFont);
			// Without this call the slider would not show the replaced labels.
			jM512Slider.setLabelTable(m512LabelTable);

			// Sets the MEGA box's caption and tooltip text for these families. All others get the
			// default wording.
			if (device_s.equalsIgnoreCase("Stratix III")
					| device_s.equalsIgnoreCase("HardCopy III")
					| device_s.equalsIgnoreCase("Stratix IV")
					| device_s.equalsIgnoreCase("HardCopy IV")
					| device_s.equalsIgnoreCase("Arria II GZ")) {
				jMegaCheckBox
						.setToolTipText(" Utilize M144K Blocks for data storage where appropriate");
				jMegaCheckBox.setText("Use M144K Blocks ");
			} else {
				jMegaCheckBox
						.setToolTipText(" Utilize M-RAM Blocks for data storage where appropriate");
				jMegaCheckBox.setText("Use M-RAM Blocks ");

			}
			// Logic-in-RAM is locked for variable streaming, and otherwise restored from
			// LOGIC_IN_RAM.
			if (arch == 3) { // variable_streaming
				jSrrCheckBox.setEnabled(false);
			} else {
				jSrrCheckBox.setEnabled(true);
				if (logic_in_ram == 1)
					jSrrCheckBox.setSelected(true);
				else
					jSrrCheckBox.setSelected(false);
			}

			// Multiplier implementation is locked for variable streaming and for the families
			// listed.
			if (device_s.equalsIgnoreCase("Cyclone")
					|| device_s.equalsIgnoreCase("Stratix V")
					|| device_s.equalsIgnoreCase("Arria V")
					|| device_s.equalsIgnoreCase("Arria V GZ")
					|| device_s.equalsIgnoreCase("Cyclone V") || arch == 3) {
				jMultImpComboBox.setEnabled(false);
			} else
				jMultImpComboBox.setEnabled(true);

			// Multiplier structure is locked under nearly the same conditions as the
			// implementation combo above.
			if (arch == 3
					|| (device_s.equalsIgnoreCase("Stratix V"))
					|| (device_s.equalsIgnoreCase("Arria V"))
					|| (device_s.equalsIgnoreCase("Arria V GZ"))
					|| (device_s.equalsIgnoreCase("Cyclone V"))) {
				jMultStructComboBox.setEnabled(false);
			} else
				jMultStructComboBox.setEnabled(true);

			// The description follows the representation only for variable streaming. Every other
			// architecture is described as block floating point.
			if (arch == 3
					&& (representation == FFTConstants.FIXEDPT)) {
				informationLabel
						.setText("Fixed-point representation, natural word growth.");
			} else if (arch == 3
					&& (representation == FFTConstants.FLOATPT)) {
				informationLabel
						.setText("Single precision floating point representation");
			} else
				informationLabel
						.setText("Block floating point representation.");

			System.out.print("End : OnUpdate : device = "
					+ WIZARD_PRIVATES.getValue("DEVICE") + "\n");
			// Refreshes the estimate table last, after all selections have settled.
			updateResourceTable();

		} catch (Exception e) {
			// Any exception is printed, and the controls not reached keep their previous state.
			System.out.println(e);
		}
		// Runs after the catch, so a failed update still clears the flag.
		onUpdate = false;
	}

	/**
	 * Merges numeric-string items into a box kept in ascending numeric order. Items already
	 * present are skipped and each new one goes where findIndex places it.
	 */
	private void addItemsToComboBox(JComboBox boxToAddTo, String[] itemsToAdd) {
		int place_to_add = 0;
		for (int i = 0; i < itemsToAdd.length; i++) {
			boolean found_in_list = false;
			for (int j = 0; j < boxToAddTo.getItemCount(); j++) {
				// Presence is tested with ==, which compares the references of the String objects.
				if (boxToAddTo.getItemAt(j) == itemsToAdd[i])
					found_in_list = true;
			}
			if (!found_in_list) {
				System.out.print("FINDING PLACE TO ADD " + itemsToAdd[i]);
				place_to_add = findIndex(itemsToAdd[i], boxToAddTo);
				System.out.print("place to add is " + place_to_add);
				// Inserting at the found index keeps the box sorted. For example, "512" into 64,
				// 256, 1024 lands at index 2.
				boxToAddTo.insertItemAt(itemsToAdd[i], place_to_add);
			}

		}
	}

	/**
	 * Binary search over the box's items, parsed as integers, for the insertion point of item.
	 * Non-numeric text throws NumberFormatException to the caller.
	 */
	public int findIndex(String item, JComboBox boxToAddTo) {
		int low = 0;
		int high = boxToAddTo.getItemCount() - 1;
		int iPlaceToInsert = -1;
		Integer midVal;
		// Trace with items 64, 256, 1024 and item 512: mid 1 (256) moves low to 2; mid 2 (1024)
		// moves high to 1; the loop ends with low at 2.
		while (low <= high) {
			int mid = low + ((high - low) / 2);
			System.out.print("low " + low + " high " + high + " mid " + mid
					+ "\n");
			midVal = Integer.valueOf((String) boxToAddTo.getItemAt(mid));
			Integer itemVal = Integer.valueOf(item);
			System.out.print("midval " + midVal + " itemVal " + itemVal + "\n");
			int cmp;
			if (itemVal < midVal)
				cmp = -1;
			else if (itemVal == midVal)
				cmp = 0;
			else
				cmp = 1;
			if (cmp < 0)
				high = mid - 1;
			else if (cmp > 0)
				low = mid + 1;
			else {
				iPlaceToInsert = mid;
				break; // key found
			}
		}
		// When the loop ends without a stop, low is the first index whose value is greater than
		// the item.
		if (iPlaceToInsert == -1)
			iPlaceToInsert = low;
		// Clamps to the end of the list. For an empty box high is -1, so the result is 0.
		if (iPlaceToInsert >= boxToAddTo.getItemCount())
			iPlaceToInsert = high + 1;
		System.out.print("At end returning place to insert\n");
		return iPlaceToInsert;

	}

	/**
	 * Removes each listed item that is present. The presence test uses == on the item references,
	 * as in addItemsToComboBox.
	 */
	private void removeItemsToComboBox(JComboBox boxToRemoveFrom,
			String[] itemsToRemove) {
		for (int i = 0; i < itemsToRemove.length; i++) {
			boolean found_in_list = false;
			for (int j = 0; j < boxToRemoveFrom.getItemCount(); j++) {
				if (boxToRemoveFrom.getItemAt(j) == itemsToRemove[i])
					found_in_list = true;
			}
			if (found_in_list) {
				boxToRemoveFrom.removeItem(itemsToRemove[i]);
			}

		}
	}

	/**
	 * Intentionally empty here; updateResourceTable fills the table.
	 */
	public void setResourceTableValues() {
	}

	// called by update routine
	public void updateResourceTable() {
		// Writes the eight-row estimate table. Rows 0 and 1 hold logic and memory bits, rows 2 to
		// 4 the three RAM block kinds, row 5 DSP, and rows 6 and 7 the cycle counts. Labels go in
		// column 0 and values in column 1.
		System.out.print("Updating Resource Table\n");

		// An unset DEVICE reads as the empty string here, which matches no family, so the generic
		// labels are used.
		String device_s = WIZARD_PRIVATES.getValue("DEVICE", "");
		int arch = WIZARD_PRIVATES.getIntegerValue("ARCH", 0);
		int num_le = WIZARD_PRIVATES.getIntegerValue("NUM_LE", 4568);
		int num_membits = WIZARD_PRIVATES.getIntegerValue("NUM_MEMBITS", 4568);
		int num_m4k = WIZARD_PRIVATES.getIntegerValue("NUM_M4K", 39);
		int num_mega = WIZARD_PRIVATES.getIntegerValue("NUM_MEGA", 39);
		int num_m512 = WIZARD_PRIVATES.getIntegerValue("NUM_M512", 39);
		int num_dsp = WIZARD_PRIVATES.getIntegerValue("NUM_DSP", 18);
		int num_calc_cycles = WIZARD_PRIVATES.getIntegerValue(
				"NUM_CALC_CYCLES", 1024);
		int num_blk_throughput_cycles = WIZARD_PRIVATES.getIntegerValue(
				"NUM_BLK_THROUGHPUT_CYCLES", 1024);

		System.out.print("Updating Resource table: Device is " + device_s
				+ "\n");
		// Families in this list label row 0 as ALUTs; all others as LEs.
		if ((device_s.equalsIgnoreCase("Stratix II"))
				| (device_s.equalsIgnoreCase("HardCopy II"))
				| (device_s.equalsIgnoreCase("Stratix II GX"))
				| (device_s.equalsIgnoreCase("Arria GX"))
				| (device_s.equalsIgnoreCase("Stratix III"))
				| (device_s.equalsIgnoreCase("HardCopy III"))
				| (device_s.equalsIgnoreCase("Stratix IV"))
				| (device_s.equalsIgnoreCase("HardCopy IV"))
				| (device_s.equalsIgnoreCase("Arria II GX"))
				| (device_s.equalsIgnoreCase("Stratix V"))
				| (device_s.equalsIgnoreCase("Arria II GZ"))
				| (device_s.equalsIgnoreCase("Arria V"))
				| (device_s.equalsIgnoreCase("Arria V GZ"))) {
			m_resourceTable.model.setValueAt("ALUTs", 0, 0);
		} else {
			m_resourceTable.model.setValueAt("LEs", 0, 0);
		}

		// Sets the RAM-block labels for rows 2 to 4 by family. Two of the branches leave row 4 as
		// a plain dash label.
		if ((device_s.equalsIgnoreCase("Stratix III"))
				| (device_s.equalsIgnoreCase("HardCopy III"))
				| (device_s.equalsIgnoreCase("Stratix IV"))
				| (device_s.equalsIgnoreCase("HardCopy IV"))
				| (device_s.equalsIgnoreCase("Cyclone III"))
				| (device_s.equalsIgnoreCase("Cyclone III LS"))
				| (device_s.equalsIgnoreCase("Cyclone IV GX"))
				| (device_s.equalsIgnoreCase("Cyclone IV E"))
				| (device_s.equalsIgnoreCase("Arria II GX"))
				| (device_s.equalsIgnoreCase("Arria II GZ"))) {
			m_resourceTable.model.setValueAt(" -- M9K RAM Blocks", 2, 0);
			m_resourceTable.model.setValueAt(" -- MLAB RAM Blocks", 4, 0);
			m_resourceTable.model.setValueAt(
					" -- M144K RAM Blocks", 3, 0);
		} else if (device_s.equalsIgnoreCase("Stratix V")
				|| device_s.equalsIgnoreCase("Arria V GZ")) {
			m_resourceTable.model.setValueAt(" -- M20K RAM Blocks", 2, 0);
			m_resourceTable.model.setValueAt(" -- MLAB RAM Blocks", 3, 0);
			m_resourceTable.model.setValueAt(" --", 4, 0);
		} else if (device_s.equalsIgnoreCase("Arria V")
				|| device_s.equalsIgnoreCase("Cyclone V")) {
			m_resourceTable.model.setValueAt(" -- M10K RAM Blocks", 2, 0);
			m_resourceTable.model.setValueAt(" -- MLAB RAM Blocks", 3, 0);
			m_resourceTable.model.setValueAt(" --", 4, 0);
		} else {
			m_resourceTable.model.setValueAt(" -- M4K RAM Blocks", 2, 0);
			m_resourceTable.model.setValueAt(" -- M-RAM Blocks", 3, 0);
			m_resourceTable.model.setValueAt(" -- M512 RAM Blocks", 4, 0);
		}

		// DSP label for row 5. The middle case depends on FFTCommon.hasVariPrecisionDspBlock.
		if ((device_s.equalsIgnoreCase("Stratix III"))
				| (device_s.equalsIgnoreCase("HardCopy III"))
				| (device_s.equalsIgnoreCase("Stratix IV"))
				| (device_s.equalsIgnoreCase("HardCopy IV"))
				| (device_s.equalsIgnoreCase("Arria II GX"))
				| (device_s.equalsIgnoreCase("Arria II GZ"))) {
			m_resourceTable.model.setValueAt("DSP Block 18-bit elements", 5, 0);
		} else if (FFTCommon.hasVariPrecisionDspBlock(device_s)) {
			m_resourceTable.model.setValueAt("DSP Block", 5, 0);
		} else
			m_resourceTable.model.setValueAt("DSP Block 9-bit elements", 5, 0);

		// Variable streaming shows dashes for all three RAM block counts instead of numbers.
		if (arch == 3) {
			m_resourceTable.model.setValueAt("--", 2, 1);
			m_resourceTable.model.setValueAt("--", 3, 1);
			m_resourceTable.model.setValueAt("--", 4, 1);

		} else {
			m_resourceTable.model.setValueAt(Integer.toString(num_m4k), 2, 1);
			m_resourceTable
					.model.setValueAt(Integer.toString(num_mega), 3, 1);
			m_resourceTable.model.setValueAt(Integer.toString(num_m512), 4, 1);
		}

		// These families have no second or third block kind, so rows 3 and 4 show dashes even when
		// numbers were written above.
		if ((device_s.equalsIgnoreCase("Cyclone III"))
				|| (device_s.equalsIgnoreCase("Cyclone II"))
				|| (device_s.equalsIgnoreCase("Cyclone"))
				|| (device_s.equalsIgnoreCase("Cyclone III LS"))
				|| (device_s.equalsIgnoreCase("Cyclone IV GX"))
				|| (device_s.equalsIgnoreCase("Cyclone IV E"))) {

			m_resourceTable.model.setValueAt("--", 3, 1);
			m_resourceTable.model.setValueAt("--", 4, 1);
		}
		if ((device_s.equalsIgnoreCase("Arria II GX"))) {
			m_resourceTable.model.setValueAt("--", 3, 1);

		}

		// The newer families show dashes for all three block counts, whatever the architecture.
		if (device_s.equalsIgnoreCase("Stratix V")
				|| device_s.equalsIgnoreCase("Arria V")
				|| device_s.equalsIgnoreCase("Cyclone V")
				|| device_s.equalsIgnoreCase("Arria V GZ")) {

			m_resourceTable.model.setValueAt("--", 2, 1);
			m_resourceTable.model.setValueAt("--", 3, 1);
			m_resourceTable.model.setValueAt("--", 4, 1);
		}

		// Rows 0, 1 and 5 to 7 always show the numbers read from the privates.
		m_resourceTable.model.setValueAt(Integer.toString(num_le), 0, 1);
		m_resourceTable.model.setValueAt(Integer.toString(num_membits), 1, 1);

		m_resourceTable.model.setValueAt(Integer.toString(num_dsp), 5, 1);

		m_resourceTable
				.model.setValueAt(Integer.toString(num_calc_cycles), 6, 1);
		m_resourceTable.model.setValueAt(Integer
				.toString(num_blk_throughput_cycles), 7, 1);

		// Repaints the table after the model changes.
		m_resourceTable.updateUI();

	}

	/**
	 * Writes the current state of every control back to the model, the same set of privates as
	 * onFinish.
	 */
	public void onCancel() {

		// Everything shares one try block, so the first failure stops all later writes without any
		// report.
		try {
			// primary
			NetlistPrivate device = OBJBASE.getModel().getPrivate("DEVICE");
			System.out.print("On cancel:device=" + device.getValue() + "\n");
			NetlistPrivate nps = OBJBASE.getModel().getPrivate("NPS");
			OBJBASE.getModel().getPrivate("BFP");

			NetlistPrivate mpr = OBJBASE.getModel().getPrivate("MPR");
			NetlistPrivate opr = OBJBASE.getModel().getPrivate("OPR");
			NetlistPrivate twr = OBJBASE.getModel().getPrivate("TWR");
			NetlistPrivate arch = OBJBASE.getModel().getPrivate("ARCH");
			NetlistPrivate nume = OBJBASE.getModel().getPrivate("NUME");
			NetlistPrivate throughput = OBJBASE.getModel().getPrivate("ENGINE_THROUGHPUT");
			NetlistPrivate mult_type = OBJBASE.getModel()
					.getPrivate("MULT_TYPE");
			NetlistPrivate mult_imp = OBJBASE.getModel().getPrivate("MULT_IMP");
			NetlistPrivate mega = OBJBASE.getModel().getPrivate("MEGA");
			NetlistPrivate ena = OBJBASE.getModel().getPrivate("ENA");
			NetlistPrivate input_order = OBJBASE.getModel().getPrivate(
					"INPUT_ORDER");
			NetlistPrivate output_order = OBJBASE.getModel().getPrivate(
					"OUTPUT_ORDER");
			NetlistPrivate representation = OBJBASE.getModel().getPrivate(
					"REPRESENTATION");
			NetlistPrivate direction = OBJBASE.getModel().getPrivate(
					"DIRECTION");
			NetlistPrivate m512 = OBJBASE.getModel().getPrivate("M512");
			NetlistPrivate srr = OBJBASE.getModel().getPrivate("LOGIC_IN_RAM");

			// Only the first group of privates is checked for writeability. Later ones are cast
			// directly, so a read-only private throws and ends the method.
			if (device instanceof WriteablePropertyInterface) {
				((WriteablePropertyInterface) device)
						.setValue((String) jDeviceComboBox.getSelectedItem());
			}
			if (nps instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) nps)
						.setValue((String) jNpsComboBox.getSelectedItem());
			if (mpr instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) mpr)
						.setValue((String) jMprComboBox.getSelectedItem());
			if (opr instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) opr)
						.setValue((String) jOprComboBox.getSelectedItem());
			if (twr instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) twr)
						.setValue((String) jTwrComboBox.getSelectedItem());
			if (nume instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) nume)
						.setValue((String) jNumEnginesComboBox
								.getSelectedItem());

			if (ena instanceof WriteablePropertyInterface) {
				if (jEnableCheckBox.isSelected()) {
					System.out.println("In cancel: setting ena to 1");
					((WriteablePropertyInterface) ena).setValue("1");
				} else {
					System.out.println("In cancel: setting ena to 0");
					((WriteablePropertyInterface) ena).setValue("0");
				}
			}

			// Both order combos must have a selection. A null selection throws at getVal.
			ORDER selected_order = (ORDER) jInputOrderComboBox.getSelectedItem();
			System.out.println("In cancel: setting input_order to "
					+ selected_order);
			((WriteablePropertyInterface) input_order)
					.setValue(Integer.toString(selected_order.getVal()));

			selected_order = (ORDER) jOutputOrderComboBox.getSelectedItem();
			System.out.println("In cancel: setting output_order to "
					+ selected_order);
			((WriteablePropertyInterface) output_order)
					.setValue(Integer.toString(selected_order.getVal()));

			// secondary
			if (jEngineThroughputComboBox.getSelectedIndex() == 0)
				((WriteablePropertyInterface) throughput).setValue("4");
			else
				((WriteablePropertyInterface) throughput).setValue("1");

			// Index 0 writes MULT_TYPE "0" and any other index "1".
			if (jMultStructComboBox.getSelectedIndex() == 0)
				((WriteablePropertyInterface) mult_type).setValue("0");
			else
				((WriteablePropertyInterface) mult_type).setValue("1");

			if (jMultImpComboBox.getSelectedIndex() == 0)
				((WriteablePropertyInterface) mult_imp).setValue("0");
			else if (jMultImpComboBox.getSelectedIndex() == 1)
				((WriteablePropertyInterface) mult_imp).setValue("1");
			else
				((WriteablePropertyInterface) mult_imp).setValue("2");

			// Burst ("2") is the fallback when none of the other three buttons is selected.
			if (jStreamButton.isSelected())
				((WriteablePropertyInterface) arch).setValue("0");
			else if (jBufferedBurstButton.isSelected())
				((WriteablePropertyInterface) arch).setValue("1");
			else if (jVariableStreamButton.isSelected())
				((WriteablePropertyInterface) arch).setValue("3");
			else
				((WriteablePropertyInterface) arch).setValue("2");

			if (jMegaCheckBox.isSelected())
				((WriteablePropertyInterface) mega).setValue("1");
			else
				((WriteablePropertyInterface) mega).setValue("0");

			// Stores the slider position 1 to 4 as text.
			if (m512 instanceof WriteablePropertyInterface) {
				((WriteablePropertyInterface) m512).setValue(Integer
						.toString(jM512Slider.getValue()));
			}
			// Both representation checks run, but the button group allows only one of them to be
			// selected.
			if (jfixedPtButton.isSelected())
				((WriteablePropertyInterface) representation)
						.setValue(Integer.toString(FFTConstants.FIXEDPT));

			if (jfloatPtButton.isSelected())
				((WriteablePropertyInterface) representation)
						.setValue(Integer.toString(FFTConstants.FLOATPT));

			// Writes the direction code from the combo index, using the same mapping as
			// actionPerformed.
			if (jDirComboBox.getSelectedIndex() == FFTConstants.FWD) {
				((WriteablePropertyInterface) direction).setValue(Integer
						.toString(FFTConstants.FWD));
			} else if (jDirComboBox.getSelectedIndex() == FFTConstants.RVS) {
				((WriteablePropertyInterface) direction).setValue(Integer
						.toString(FFTConstants.RVS));
			} else {
				((WriteablePropertyInterface) direction).setValue(Integer
						.toString(FFTConstants.BDR));
			}

			if (jSrrCheckBox.isSelected()) {
				((WriteablePropertyInterface) srr).setValue("1");
			} else
				((WriteablePropertyInterface) srr).setValue("0");

		} catch (Exception e) {
		}

	}

	/**
	 * This page never blocks navigation to the next page.
	 */
	public boolean onNext() {

		return true;

	}

	/**
	 * This page never blocks navigation to the previous page.
	 */
	public boolean onPrevious() {
		return true;

	}

	/**
	 * Writes the same privates as onCancel, with representation and direction written before MEGA,
	 * LOGIC_IN_RAM and M512. It returns true even if a write failed.
	 */
	public boolean onFinish() {

		// A failure part-way through leaves the writes done before it in the model and skips the
		// rest.
		try {

			System.out.print("In onFinish\n");
			// primary
			NetlistPrivate device = OBJBASE.getModel().getPrivate("DEVICE");
			NetlistPrivate nps = OBJBASE.getModel().getPrivate("NPS");
			OBJBASE.getModel().getPrivate("BFP");

			NetlistPrivate mpr = OBJBASE.getModel().getPrivate("MPR");
			NetlistPrivate opr = OBJBASE.getModel().getPrivate("OPR");
			NetlistPrivate twr = OBJBASE.getModel().getPrivate("TWR");
			NetlistPrivate arch = OBJBASE.getModel().getPrivate("ARCH");
			NetlistPrivate nume = OBJBASE.getModel().getPrivate("NUME");
			NetlistPrivate throughput = OBJBASE.getModel().getPrivate("ENGINE_THROUGHPUT");
			NetlistPrivate mult_type = OBJBASE.getModel()
					.getPrivate("MULT_TYPE");
			NetlistPrivate mult_imp = OBJBASE.getModel().getPrivate("MULT_IMP");

			NetlistPrivate mega = OBJBASE.getModel().getPrivate("MEGA");
			NetlistPrivate ena = OBJBASE.getModel().getPrivate("ENA");
			NetlistPrivate input_order = OBJBASE.getModel().getPrivate(
					"INPUT_ORDER");
			NetlistPrivate output_order = OBJBASE.getModel().getPrivate(
					"OUTPUT_ORDER");

			NetlistPrivate m512 = OBJBASE.getModel().getPrivate("M512");
			NetlistPrivate srr = OBJBASE.getModel().getPrivate("LOGIC_IN_RAM");

			NetlistPrivate representation = OBJBASE.getModel().getPrivate(
					"REPRESENTATION");
			NetlistPrivate direction = OBJBASE.getModel().getPrivate(
					"DIRECTION");

			// Writes the device, precisions, transform length and engine count as their displayed
			// text.
			if (device instanceof WriteablePropertyInterface) {
				((WriteablePropertyInterface) device)
						.setValue((String) jDeviceComboBox.getSelectedItem());
			}
			if (nps instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) nps)
						.setValue((String) jNpsComboBox.getSelectedItem());
			if (mpr instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) mpr)
						.setValue((String) jMprComboBox.getSelectedItem());
			if (opr instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) opr)
						.setValue((String) jOprComboBox.getSelectedItem());
			if (twr instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) twr)
						.setValue((String) jTwrComboBox.getSelectedItem());
			if (nume instanceof WriteablePropertyInterface)
				((WriteablePropertyInterface) nume)
						.setValue((String) jNumEnginesComboBox
								.getSelectedItem());

			if (ena instanceof WriteablePropertyInterface) {
				if (jEnableCheckBox.isSelected()) {
					System.out.println("In cancel: setting ena to 1");
					((WriteablePropertyInterface) ena).setValue("1");
				} else {
					System.out.println("In cancel: setting ena to 0");
					((WriteablePropertyInterface) ena).setValue("0");
				}
			}

			// The order combos must each hold an ORDER. Writing 0 covers both bit- and
			// digit-reverse.
			ORDER selected_order = (ORDER) jInputOrderComboBox.getSelectedItem();
			System.out.println("In Finish: setting input_order to "
					+ selected_order);
			((WriteablePropertyInterface) input_order)
					.setValue(Integer.toString(selected_order.getVal()));

			selected_order = (ORDER) jOutputOrderComboBox.getSelectedItem();
			System.out.println("In Finish: setting output_order to "
					+ selected_order);
			((WriteablePropertyInterface) output_order)
					.setValue(Integer.toString(selected_order.getVal()));

			// secondary
			if (jEngineThroughputComboBox.getSelectedIndex() == 0)
				((WriteablePropertyInterface) throughput).setValue("4");
			else
				((WriteablePropertyInterface) throughput).setValue("1");

			if (jMultStructComboBox.getSelectedIndex() == 0)
				((WriteablePropertyInterface) mult_type).setValue("0");
			else
				((WriteablePropertyInterface) mult_type).setValue("1");

			if (jMultImpComboBox.getSelectedIndex() == 0)
				((WriteablePropertyInterface) mult_imp).setValue("0");
			else if (jMultImpComboBox.getSelectedIndex() == 1)
				((WriteablePropertyInterface) mult_imp).setValue("1");
			else
				((WriteablePropertyInterface) mult_imp).setValue("2");

			if (jStreamButton.isSelected())
				((WriteablePropertyInterface) arch).setValue("0");
			else if (jBufferedBurstButton.isSelected())
				((WriteablePropertyInterface) arch).setValue("1");
			else if (jVariableStreamButton.isSelected())
				((WriteablePropertyInterface) arch).setValue("3");
			else
				((WriteablePropertyInterface) arch).setValue("2");

			// The button group allows only one representation button to be selected, so at most
			// one of these two writes happens.
			if (jfixedPtButton.isSelected())
				((WriteablePropertyInterface) representation)
						.setValue(Integer.toString(FFTConstants.FIXEDPT));

			if (jfloatPtButton.isSelected())
				((WriteablePropertyInterface) representation)
						.setValue(Integer.toString(FFTConstants.FLOATPT));

			if (jDirComboBox.getSelectedIndex() == FFTConstants.FWD) {
				((WriteablePropertyInterface) direction).setValue(Integer
						.toString(FFTConstants.FWD));
			} else if (jDirComboBox.getSelectedIndex() == FFTConstants.RVS) {
				((WriteablePropertyInterface) direction).setValue(Integer
						.toString(FFTConstants.RVS));
			} else {
				((WriteablePropertyInterface) direction).setValue(Integer
						.toString(FFTConstants.BDR));
			}

			if (jMegaCheckBox.isSelected())
				((WriteablePropertyInterface) mega).setValue("1");
			else
				((WriteablePropertyInterface) mega).setValue("0");

			if (jSrrCheckBox.isSelected()) {
				((WriteablePropertyInterface) srr).setValue("1");
			} else {
				((WriteablePropertyInterface) srr).setValue("0");
			}

			// M512 is written only if the private is writeable, as in onCancel.
			if (m512 instanceof WriteablePropertyInterface) {
				((WriteablePropertyInterface) m512).setValue(Integer
						.toString(jM512Slider.getValue()));
			}

		} catch (Exception e) {
		}

		// This page always lets the wizard finish.
		return true;
	}

	/**
	 * Must be set before initialize, because onUpdate reads every value through it.
	 */
	public void setWizardPrivates(NetlistPrivateInterface netPrvt) {
		WIZARD_PRIVATES = netPrvt;
	}

	/**
	 * Does nothing: the panel stays registered as a model listener.
	 */
	public void uninitialize() throws Exception {
	}

	/**
	 * The call order matters. The controls must exist before the listener can trigger onUpdate,
	 * and the first onUpdate fills them from the model.
	 */
	public void initialize() throws Exception {
		jbInit();
		// From here on, every model change reaches modelUpdated and re-runs onUpdate.
		OBJBASE.getModel().addModelListener(this);
		onUpdate();
	}

	/**
	 * Initialize list of device families in combo box
	 */
	private void initDeviceComboBox() {
		// Sorts a copy so the shared FFTConstants.DEVICES array keeps its original order.
		String[] deviceFamilies = Arrays.copyOf(FFTConstants.DEVICES, FFTConstants.DEVICES.length);
		Arrays.sort(deviceFamilies);
		for (int i = 0; i < deviceFamilies.length; i++) {
			jDeviceComboBox.addItem(deviceFamilies[i]);
		}
	}

	/**
	 * Returns this panel for the three interface ids it implements and null for any other. A null
	 * objId throws.
	 */
	public Object getNextGenerationObject(String objId) {
		if (objId.equals("BaseInterface")) {
			return (Object) this;
		} else if (objId.equals("WizardPanelInterface")) {
			return (Object) this;
		} else if (objId.equals("SharedAccessInterface")) {
			return (Object) this;
		}
		return null;
	}

	/**
	 * Must be called before initialize, because jbInit and every write use this reference.
	 */
	public void setSharedObjects(SharedObjectsInterface objbase) {
		OBJBASE = objbase;
	}


	/**
	 * Refreshes the whole panel on each model change. The extra updateResourceTable call still
	 * runs if onUpdate stopped part-way through.
	 */
	@Override
	public void modelUpdated(ModelBaseClass model) {
		onUpdate();
		updateResourceTable();
	}


	/**
	 * Combo box subclass whose method of the same name installs a right-aligned renderer when it
	 * is called.
	 */
	class myComboBox extends JComboBox {

		/**
		 * A plain method, so it runs only when called explicitly.
		 */
		public void myComboBox() {
			DefaultListCellRenderer mRenderer = new DefaultListCellRenderer();
			mRenderer.setHorizontalAlignment(DefaultListCellRenderer.RIGHT);
			setRenderer(mRenderer);
		}
	}
}
