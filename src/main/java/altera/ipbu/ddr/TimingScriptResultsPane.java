/*
 * A dialog showing two read-only tables of timing results: setup/hold margins and other
 * properties, both taken from the DDR model. Each table model reads the model's report vectors on
 * every call instead of caching them. Both models register as ModelListeners, so a model update
 * fires a full table refresh. A shared SlackRenderer draws negative setup or hold values in red,
 * and the OK button disposes of the dialog.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Display results collected from running the Timing Tcl script
 *
 */
public class TimingScriptResultsPane extends JDialog implements ActionListener
{
    private JTable objSetupHoldTable;

    /**
     * Rows come straight from the model's setup/hold vector, whose elements must be
     * TimingParser.SetupHoldReport or the cast in getValueAt fails.
     */
    private class SetupHoldModel extends AbstractTableModel implements ModelListener
    {
        private String [] columnNames = {"Property", "Setup", "Hold", "Units"};

        public String getColumnName(int col)
        {
            return columnNames[col].toString();
        }

        public int getRowCount()
        {
            // The row count follows the vector's current size, so new reports show up after the
            // next refresh.
            Vector vec = m_objModel.getSetupHoldReports();
            return vec.size();
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        /**
         * Setup and hold are returned as Integer objects so that SlackRenderer can test their
         * sign; other columns return strings.
         */
        public Object getValueAt(int row, int col)
        {
            Vector vec = m_objModel.getSetupHoldReports();
            TimingParser.SetupHoldReport objReport = (TimingParser.SetupHoldReport)vec.elementAt(row);
            if (col == 0)
                return objReport.strDescription;
            else if (col == 1)
                return new Integer(objReport.intSetup);
            else if (col == 2)
                return new Integer(objReport.intHold);
            else
                return objReport.strUnits;
        }

        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

        /**
         * Left empty because isCellEditable always returns false, so edits never reach it.
         */
        public void setValueAt(Object value, int row, int col)
        {

        }

        /**
         * Any model change reloads the whole table, since rows are read again from the model.
         */
        public void modelUpdated (ModelBaseClass model)
        {
            fireTableDataChanged();
        }

    }

    private SetupHoldModel objSetupHoldModel = new SetupHoldModel();

    private JTable objOtherTable = new JTable();

    /**
     * Works like SetupHoldModel but over OtherReport entries, whose values are strings, so no cell
     * here is coloured red.
     */
    private class OtherModel extends AbstractTableModel implements ModelListener
    {
        private String [] columnNames = {"Property", "Value", "Units"};

        public String getColumnName(int col)
        {
            return columnNames[col].toString();
        }

        public int getRowCount()
        {
            Vector vec = m_objModel.getOtherReports();
            return vec.size();
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        public Object getValueAt(int row, int col)
        {
            Vector vec = m_objModel.getOtherReports();
            TimingParser.OtherReport objReport = (TimingParser.OtherReport)vec.elementAt(row);
            if (col == 0)
                return objReport.strDescription;
            else if (col == 1)
                return objReport.strValue;
            else
                return objReport.strUnits;
        }

        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

        public void setValueAt(Object value, int row, int col)
        {

        }

        public void modelUpdated (ModelBaseClass model)
        {
            fireTableDataChanged();
        }

    }

    private OtherModel objOtherModel = new OtherModel();

    private DDRSDRAMModel m_objModel;

    /**
     * It returns its own inner label rather than itself, and one instance serves both margin
     * columns; the colour is reset to black on each call because the label is reused across cells,
     * e.g. -120 is red and 0 is black.
     */
    private class SlackRenderer extends JLabel implements TableCellRenderer
    {
        private JLabel m_objLabel = new JLabel();

        public Component getTableCellRendererComponent (JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
        {
            m_objLabel.setForeground(Color.BLACK);
            if (value instanceof Integer && ((Integer)value).intValue() < 0)
                m_objLabel.setForeground(Color.RED);
            m_objLabel.setText(value.toString());
            return m_objLabel;
        }

    }

    /**
     * m_objModel is assigned before addComponents, which registers listeners on it and builds
     * table models that read from it.
     */
    public TimingScriptResultsPane(JFrame parent, DDRSDRAMModel objModel)
    {
        super(parent);
        m_objModel = objModel;
        addComponents();
    }

    public void addComponents()
    {
        // Both table models listen to the model, so its reports reach both tables.
        objSetupHoldTable = new JTable(objSetupHoldModel);
        m_objModel.addModelListener(objSetupHoldModel);
        m_objModel.addModelListener(objOtherModel);
        objSetupHoldTable.getTableHeader().setReorderingAllowed(false);
        objSetupHoldTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        // Only the Setup and Hold columns get the slack renderer; the description column is
        // widened to 200.
        TableColumn col = objSetupHoldTable.getColumnModel().getColumn(0);
        col.setPreferredWidth(200);
        SlackRenderer rend = new SlackRenderer();
        col = objSetupHoldTable.getColumnModel().getColumn(1);
        col.setCellRenderer(rend);
        col = objSetupHoldTable.getColumnModel().getColumn(2);
        col.setCellRenderer(rend);
        JPanel objSetupHoldPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // One constraints object is reused for both panels, so each scroll pane fills its panel in
        // both directions.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        objSetupHoldPanel.setBorder(BorderFactory.createTitledBorder("Setup and hold margins"));
        JScrollPane objSetupScroll = new JScrollPane(objSetupHoldTable);
        objSetupHoldPanel.add(objSetupScroll, gbc);
        objOtherTable = new JTable(objOtherModel);
        objOtherTable.getTableHeader().setReorderingAllowed(false);
        objOtherTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        objOtherTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        JPanel objOtherPanel = new JPanel(new GridBagLayout());
        objOtherPanel.setBorder(BorderFactory.createTitledBorder("Other properties"));
        JScrollPane objOtherScroll = new JScrollPane(objOtherTable);
        objOtherPanel.add(objOtherScroll, gbc);
        // The two panels and the button row stack from top to bottom.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
        getContentPane().add(objSetupHoldPanel);
        getContentPane().add(objOtherPanel);
        JButton closeButton = new JButton("OK");
        closeButton.addActionListener(this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
        // Preferred sizes of 600x150 and 600x300 give the other-properties table twice the margins
        // table's height; the dialog is not packed or sized here.
        objSetupHoldPanel.setPreferredSize(new Dimension(600, 150));
        objOtherPanel.setPreferredSize(new Dimension(600, 300));
        buttonPanel.add(closeButton);
        getContentPane().add(buttonPanel);
    }

    /**
     * Only the OK button registers this listener, so any action closes and disposes of the dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
