/*
 * Shows the memory interface and memory property settings of the DDR SDRAM wizard as two titled
 * sections stacked vertically. The constructor builds the widgets, and setModel then binds each
 * control to a named entry of the shared model through the MVC widgets. The two radio buttons
 * share reg_dimm and select it by trigger value. The memory size field is display only, and the
 * width label computes its text from the width entry.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCLabel;
import altera.ipbu.mvcgui.MVCRadioButton;
import altera.ipbu.mvcgui.MVCTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class DDRSDRAMPageOne extends JPanel {
	private JPanel jPanel2;
	private MVCCombo m_BankBitsCombo;
	private MVCCombo m_ChipsCombo;
	private MVCCombo m_ClockPairsCombo;
	private MVCCombo m_ColBitsCombo;
	private MVCCombo m_DQPerDQSCombo;
	/**
	 * Shows twice the model's width rather than the width itself; see its modelUpdated override.
	 */
	private MVCLabel m_LocalWidthText;
	/**
	 * Made read-only in the constructor, so mem_size can be shown here but not typed.
	 */
	private MVCTextField m_MemSizeText;
	private MVCCombo m_PrechargeCombo;
	private MVCRadioButton m_RegisteredRadio;
	private MVCCombo m_RowBitsCombo;
	private MVCRadioButton m_UnbufferedRadio;
	private MVCCombo m_WidthCombo;

	/**
	 * Creates new form DDRSDRAMPageOne
	 */
	public DDRSDRAMPageOne() {
		// initComponents must run first, because the next line uses a field it creates.
		initComponents();
		m_MemSizeText.setEditable(false);
	}

	/**
	 * The controls must already exist, which the constructor ensures. The width entry is watched
	 * twice: by the combo that edits it and by the label that derives its text from it.
	 */
	public void setModel(ModelBaseClass model) {
		m_WidthCombo.setModelAndWatch(model, "width");
		m_ChipsCombo.setModelAndWatch(model, "chipselects");
		m_RowBitsCombo.setModelAndWatch(model, "rowbits");
		m_ColBitsCombo.setModelAndWatch(model, "colbits");
		m_BankBitsCombo.setModelAndWatch(model, "bankbits");
		m_DQPerDQSCombo.setModelAndWatch(model, "dq_per_dqs");
		m_PrechargeCombo.setModelAndWatch(model, "pch_bit");
		// Both radio buttons watch reg_dimm; Registered DIMM stands for 1 and Unbuffered for 0, so
		// they act as a pair over one entry.
		m_RegisteredRadio.setModelAndWatch(model, "reg_dimm");
		m_RegisteredRadio.setTriggerValue("1");
		m_UnbufferedRadio.setModelAndWatch(model, "reg_dimm");
		m_UnbufferedRadio.setTriggerValue("0");
		m_MemSizeText.setModelAndWatch(model, "mem_size");
		m_LocalWidthText.setModelAndWatch(model, "width");
		m_ClockPairsCombo.setModelAndWatch(model, "clock_pairs");
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		JPanel m_MemoryInterfacePanel = new JPanel();
		JLabel jLabel1 = new JLabel();
		m_WidthCombo = new MVCCombo();
		m_LocalWidthText = new MVCLabel() {
			@Override
			public void modelUpdated(ModelBaseClass model) {
				try {
					// Recomputed on each model update from width, so a width of 32 gives Local
					// width = 64. A missing width entry is ignored and leaves the previous text.
					ModelBaseClass.WriteableIntegerPrivate objPrivate = (ModelBaseClass.WriteableIntegerPrivate) model.getPrivate("width");
					setText("Local width = " + objPrivate.getIntegerValue() * 2);
				} catch (EntryNotFoundException e) {
				}
			}
		};
		JLabel jLabel2 = new JLabel();
		m_ChipsCombo = new MVCCombo();
		JLabel jLabel10 = new JLabel();
		m_ClockPairsCombo = new MVCCombo();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel3 = new JLabel();
		m_RowBitsCombo = new MVCCombo();
		JLabel jLabel4 = new JLabel();
		m_ColBitsCombo = new MVCCombo();
		JLabel jLabel5 = new JLabel();
		m_BankBitsCombo = new MVCCombo();
		JLabel jLabel6 = new JLabel();
		jPanel2 = new JPanel();
		m_MemSizeText = new MVCTextField();
		JLabel jLabel7 = new JLabel();
		JLabel jLabel8 = new JLabel();
		m_DQPerDQSCombo = new MVCCombo();
		JLabel jLabel9 = new JLabel();
		m_PrechargeCombo = new MVCCombo();
		m_RegisteredRadio = new MVCRadioButton();
		m_UnbufferedRadio = new MVCRadioButton();

		// The two titled sections stack top to bottom.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		m_MemoryInterfacePanel.setLayout(new GridBagLayout());

		m_MemoryInterfacePanel.setBorder(new TitledBorder("Memory Interface"));

		jLabel1.setText("Data bus width");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		m_MemoryInterfacePanel.add(jLabel1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		m_MemoryInterfacePanel.add(m_WidthCombo, gridBagConstraints);

		// Initial text, shown until a model update replaces it with the computed form.
		m_LocalWidthText.setText(" (Local width = 64)");
		gridBagConstraints = new GridBagConstraints();
		// REMAINDER ends the first row after the width combo and this label.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(3, 5, 3, 5);
		m_MemoryInterfacePanel.add(m_LocalWidthText, gridBagConstraints);

		jLabel2.setText("Number of chip selects");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		m_MemoryInterfacePanel.add(jLabel2, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		m_MemoryInterfacePanel.add(m_ChipsCombo, gridBagConstraints);

		jLabel10.setText("Number of clock pairs from FPGA to memory");
		gridBagConstraints = new GridBagConstraints();
		// The chip select row has no REMAINDER, so gridx 0 and 1 start the clock pair label and
		// combo in columns 0 and 1 of the next free row.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(3, 5, 3, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		m_MemoryInterfacePanel.add(jLabel10, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		m_MemoryInterfacePanel.add(m_ClockPairsCombo, gridBagConstraints);

		add(m_MemoryInterfacePanel);

		jPanel1.setLayout(new GridBagLayout());

		jPanel1.setBorder(new TitledBorder("Memory Properties"));
		// In this section each control ends its row with REMAINDER, giving one label and control
		// pair per row.
		jLabel3.setText("Row address bits");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		jPanel1.add(jLabel3, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		jPanel1.add(m_RowBitsCombo, gridBagConstraints);

		jLabel4.setText("Column address bits");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		jPanel1.add(jLabel4, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		jPanel1.add(m_ColBitsCombo, gridBagConstraints);

		jLabel5.setText("Bank address bits");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		jPanel1.add(jLabel5, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		jPanel1.add(m_BankBitsCombo, gridBagConstraints);

		jLabel6.setText("Memory Size");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		jPanel1.add(jLabel6, gridBagConstraints);
		m_MemSizeText.setText("mVCTextField6");
		// The size field and its MB unit share a small panel so that they sit together in the
		// value column, anchored left.
		jPanel2.add(m_MemSizeText);

		jLabel7.setText("MB");
		jPanel2.add(jLabel7);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		jPanel1.add(jPanel2, gridBagConstraints);		

		jLabel8.setText("DQ bits per DQS pin");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		jPanel1.add(jLabel8, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		jPanel1.add(m_DQPerDQSCombo, gridBagConstraints);

		jLabel9.setText("Precharge address bit");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		jPanel1.add(jLabel9, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		jPanel1.add(m_PrechargeCombo, gridBagConstraints);

		m_RegisteredRadio.setText("Registered DIMM");
		// Neither radio button sets REMAINDER, so the two share the last row side by side.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 0);
		jPanel1.add(m_RegisteredRadio, gridBagConstraints);

		m_UnbufferedRadio.setText("Unbuffered memory");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 0);
		jPanel1.add(m_UnbufferedRadio, gridBagConstraints);

		add(jPanel1);
	}
}
