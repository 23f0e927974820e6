/*
 * Builds the code set page: a top row with the code set count and a decimal/octal choice, then
 * four tables side by side for mode, polynomials, N and L. Each table is backed by its own table
 * model. setIPTBModel stores the model as a ViterbiModel, binds the top-row controls to their
 * keys, and hands the model to the four table models that supply cell data. The N and L tables
 * edit through a combo whose choices are rebuilt from that model each time a cell opens, so they
 * depend on setIPTBModel having run first.
 */
package altera.ipbu.viterbi.pages;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.Range;
import altera.ipbu.flowbase.netlist.model.ViterbiModel;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCRadioButton;
import altera.ipbu.viterbi.GrayOutTableCellRenderer;
import altera.ipbu.viterbi.LTableModel;
import altera.ipbu.viterbi.ModeTableModel;
import altera.ipbu.viterbi.NTableModel;
import altera.ipbu.viterbi.PolynomialTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ViterbiPageThree extends JPanel
{
	/**
	 * A plain text-field editor, installed as the polynomial table's editor for Integer columns,
	 * that adds nothing to DefaultCellEditor.
	 */
	private class CustomPolyCellEditor extends DefaultCellEditor
	{
		public CustomPolyCellEditor(JTextField textField)
		{
			super(textField);
		}
	}
	
	/**
	 * Combo editor for the N and L tables. As an inner class it reads the page's tables and
	 * m_objModel to decide which choices to load for the cell being edited.
	 */
	private class CustomCellEditor extends DefaultCellEditor
	{
		JComboBox m_objBox = new JComboBox();
		JTable m_objTable = null;
		
		public CustomCellEditor(JComboBox objBox)
		{
			super(objBox);
			m_objBox = objBox;			
		}

		/**
		 * JTable calls this when a cell starts editing. The list is rebuilt for that table and row
		 * before the current value is selected, so the choices match the row being edited.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			m_objTable = table;
			// fill the combo with the choices for the table being edited
			if(table == m_NTable)
			{
				setNValues(row);
			}
			else if(table == m_LTable)
			{
				setLValues(row);
			}
			else
			{
				setOtherValues();
			}

			// Selecting after the refill matters, because removeAllItems drops the earlier
			// selection and setSelectedItem on a non-editable combo only picks an entry present in
			// the new list.
			m_objBox.setSelectedItem(value);
			return m_objBox;
		}

		/**
		 * Loads the allowed values of model entry N plus the row, so editing row 3 reads entry N3
		 * and adds each element of its Range in enumeration order. A missing entry is swallowed
		 * and leaves the combo empty, and m_objModel must already be set by setIPTBModel.
		 */
		private void setNValues(int row)
		{
			m_objBox.removeAllItems();
			try
			{
				Range objRange = m_objModel.getPrivate("N" + row).getRange();
				Enumeration e = objRange.elements();

				while(e.hasMoreElements())
				{
					m_objBox.addItem(e.nextElement());
				}
			}
			catch(EntryNotFoundException e) { }
		}

		/**
		 * Same as setNValues, but reads the L entry for the row, such as L0 for the first row of
		 * the L table.
		 */
		private void setLValues(int row)
		{
			m_objBox.removeAllItems();
			try
			{
				Range objRange = m_objModel.getPrivate("L" + row).getRange();
				Enumeration e = objRange.elements();

				while(e.hasMoreElements())
				{
					m_objBox.addItem(e.nextElement());
				}
			}
			catch(EntryNotFoundException e) { }
		}
		
		/**
		 * Fallback for any other table: the fixed choices 0 through 4, five entries in all.
		 */
		private void setOtherValues()
		{
			m_objBox.removeAllItems();

			for(int i = 0; i < 5; i++)
			{
				m_objBox.addItem(new Integer(i));
			}
		}
	}
	
	// the tables
	private JTable m_ModeTable = new JTable(12, 1);
	/**
	 * The row and column counts given here are replaced once addComponents installs the table
	 * models with setModel.
	 */
	private JTable m_PolyTable = new JTable(12, 7);
	private JTable m_NTable = new JTable(12, 1);
	private JTable m_LTable = new JTable(12, 1);

	// the table models
	private ModeTableModel m_objModeTableModel = new ModeTableModel();
	private PolynomialTableModel m_objPolyTableModel = new PolynomialTableModel();
	private NTableModel m_objNTableModel = new NTableModel();
	private LTableModel m_objLTableModel = new LTableModel();

	// the controls
	private MVCCombo m_CodeSetsCombo = new MVCCombo();
	private MVCRadioButton m_DecimalButton = new MVCRadioButton("Decimal");
	private MVCRadioButton m_OctalButton = new MVCRadioButton("Octal");
	
	// the Viterbi model tied to this page
	private ViterbiModel m_objModel = null;

	public ViterbiPageThree()
	{
		addComponents();
	}

	public void setIPTBModel(ModelBaseClass model)
	{
		// The cast requires a ViterbiModel; any other ModelBaseClass subtype throws
		// ClassCastException here, before any control is bound.
		m_objModel = (ViterbiModel)model;

		// hook up all controls
		m_CodeSetsCombo.setModelAndWatch(model, "NCODES");
		// Decimal and Octal share the DECIMALOCTAL key, and each button stands for one of its
		// values through its trigger.
		m_DecimalButton.setModelAndWatch(model, "DECIMALOCTAL");
		m_DecimalButton.setTriggerValue("decimal");
		m_OctalButton.setModelAndWatch(model, "DECIMALOCTAL");
		m_OctalButton.setTriggerValue("octal");

		// tell the models about the new IPTB model
		m_objModeTableModel.setModel(model);
		m_objPolyTableModel.setIPTBModel(model);
		m_objNTableModel.setModel(model);
		m_objLTableModel.setModel(model);
	}

	private void addComponents()
	{
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		JPanel objCodeSetPanel = new JPanel();
		objCodeSetPanel.setBorder(BorderFactory.createTitledBorder("Code Set Configuration"));
		objCodeSetPanel.setLayout(new BoxLayout(objCodeSetPanel, BoxLayout.Y_AXIS));

		// first the basic pieces of info:  number of sets, decimal/octal
		JPanel objConfigPanel = new JPanel();
		objConfigPanel.add(new JLabel("Number of Code Sets"));
		objConfigPanel.add(m_CodeSetsCombo);
		objConfigPanel.add(m_DecimalButton);
		objConfigPanel.add(m_OctalButton);
		objCodeSetPanel.add(objConfigPanel);

		// then the tables, side by side
		JPanel objTablePanel = new JPanel();
		objTablePanel.setLayout(new BoxLayout(objTablePanel, BoxLayout.X_AXIS));

		// the mode table: one cell per row
		JPanel objModePanel = new JPanel(new BorderLayout());

		// setModel rebuilds the columns from the model, so column editors and sizing below must
		// follow it or they would be attached to discarded columns.
		m_ModeTable.setModel(m_objModeTableModel);
		
		// With no scroll pane around the table, the header shows only if it is added to the panel
		// separately.
		objModePanel.add(m_ModeTable.getTableHeader(), BorderLayout.NORTH);
		objModePanel.add(m_ModeTable, BorderLayout.CENTER);
		
		// The mode column is edited by a fixed two-entry combo offering V and T.
		JComboBox objModeEditCombo = new JComboBox();
		objModeEditCombo.addItem("V");
		objModeEditCombo.addItem("T");

		// Makes JTable end an open edit when focus leaves the table, instead of leaving the cell
		// editor active.
		m_ModeTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		m_ModeTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(objModeEditCombo));

		// Default renderers are chosen by the column class the model reports. This one applies
		// only to String columns of the mode model, while the other tables register for Integer.
		m_ModeTable.setDefaultRenderer(String.class, new GrayOutTableCellRenderer());

		// the polynomial table
		JPanel objPolyPanel = new JPanel();
		objPolyPanel.setLayout(new BorderLayout());

		m_PolyTable.setModel(m_objPolyTableModel);
		m_PolyTable.setDefaultRenderer(Integer.class, new GrayOutTableCellRenderer());
		m_PolyTable.setDefaultEditor(Integer.class, new CustomPolyCellEditor(new JTextField()));
		m_PolyTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		m_PolyTable.setRowSelectionAllowed(false);
		
		objPolyPanel.add(m_PolyTable.getTableHeader(), BorderLayout.NORTH);
		objPolyPanel.add(m_PolyTable, BorderLayout.CENTER);

		// the N table
		JPanel objNPanel = new JPanel();
		objNPanel.setLayout(new BorderLayout());
		m_NTable.setModel(m_objNTableModel);
		m_NTable.setDefaultRenderer(Integer.class, new GrayOutTableCellRenderer());
		m_NTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// The N and L tables each get their own CustomCellEditor and combo, so their choice lists
		// never share state.
		m_NTable.getColumnModel().getColumn(0).setCellEditor(new CustomCellEditor(new JComboBox()));

		objNPanel.add(m_NTable.getTableHeader(), BorderLayout.NORTH);
		objNPanel.add(m_NTable, BorderLayout.CENTER);

		// the L table
		JPanel objLPanel = new JPanel();
		objLPanel.setLayout(new BorderLayout());
		m_LTable.setModel(m_objLTableModel);
		m_LTable.setDefaultRenderer(Integer.class, new GrayOutTableCellRenderer());
		m_LTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		m_LTable.getColumnModel().getColumn(0).setCellEditor(new CustomCellEditor(new JComboBox()));

		objLPanel.add(m_LTable.getTableHeader(), BorderLayout.NORTH);
		objLPanel.add(m_LTable, BorderLayout.CENTER);
		
		objTablePanel.add(objModePanel);
		// 20-pixel struts keep the four tables from touching in the horizontal box.
		objTablePanel.add(Box.createHorizontalStrut(20));
		objTablePanel.add(objPolyPanel);
		objTablePanel.add(Box.createHorizontalStrut(20));
		objTablePanel.add(objNPanel);
		objTablePanel.add(Box.createHorizontalStrut(20));
		objTablePanel.add(objLPanel);
		objCodeSetPanel.add(objTablePanel);
		
		add(objCodeSetPanel);

		// now a cleanup
		initColumnSizes(m_ModeTable, m_objModeTableModel, 5);
		// Padding differs per table: 5 pixels for the mode table and 15 for the other three.
		initColumnSizes(m_PolyTable, m_objPolyTableModel, 15);
		initColumnSizes(m_NTable, m_objNTableModel, 15);
		initColumnSizes(m_LTable, m_objLTableModel, 15);
		
		// Fixed headers keep the column order and the widths computed above exactly as set.
		m_ModeTable.getTableHeader().setReorderingAllowed(false);
		m_ModeTable.getTableHeader().setResizingAllowed(false);
		m_PolyTable.getTableHeader().setReorderingAllowed(false);
		m_PolyTable.getTableHeader().setResizingAllowed(false);
		m_LTable.getTableHeader().setReorderingAllowed(false);
		m_LTable.getTableHeader().setResizingAllowed(false);
		m_NTable.getTableHeader().setReorderingAllowed(false);
		m_NTable.getTableHeader().setResizingAllowed(false);
	}
	
	// change column size from their initial values of 75 to something a little bit more 
	// managable...do this based on the width of the header cell
	private void initColumnSizes(JTable table, TableModel model, int padding)
	{
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;
		// Every column is measured with the header's default renderer, called with a null table
		// and row and column 0, so only the header value decides the width.
		TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();

		for(int i = 0; i < table.getColumnCount(); i++)
		{
			column = table.getColumnModel().getColumn(i);

			comp = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
			headerWidth = comp.getPreferredSize().width;

			// The width is the header's preferred width plus padding; for example, a header 40
			// pixels wide with padding 15 gets 55. Cell contents are not measured.
			column.setPreferredWidth(headerWidth + padding);
		}
	}

	private JComponent setConstraints(JComponent objComponent, GridBagLayout gbl, GridBagConstraints gbc)
	{
		gbl.setConstraints(objComponent, gbc);
		return objComponent;
	}
}
