/*
 * Builds a dialog that lets the user assign each device byte group a DQS group number, or leave it
 * unplaced, through one combo box per byte group arranged around a top/bottom/left/right layout of
 * the device. The plugin reads the DDRSDRAMModel, builds the combos in addComponents, and wires
 * itself as their action listener; a combo selection writes a placement back through setPlacement.
 * Each ConstraintCombo listens to the model and rebuilds its item list from the placement array.
 * populateConstraints then disables any combo whose mutually exclusive partner is already placed.
 * The model must be fetched and FLOORPLAN_UNAVAILABLE built before addComponents runs, because the
 * combo constructors and the message label read them.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.plugin.BasePluginUIInterfaceObject;
import altera.ipbu.rldram.ConstraintsDevicePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * ConstraintsPlugin lets the user place DQS byte groups on the top, bottom,
 * left and right sides of the device.
 */
public class ConstraintsPlugin extends BasePluginUIInterfaceObject implements ActionListener {
    /**
     * Marks "not placed" in every combo list; populateConstraints compares items against this
     * exact instance by reference, so it must stay a single shared constant.
     */
    private static final String SEPARATOR = "---";
    
    /**
     * ConstraintCombo is a combo box for the placement of one byte group. 
     * This class watches the model and knows which group is placed on it. 
     *
     */
    public class ConstraintCombo extends JComboBox implements ModelListener {
        // combo whose placement excludes a placement on this one
        private ConstraintCombo evilTwin;
        /**
         * Index into the device's placement array that names this combo, or -1 when no group is
         * placed here; refreshed by modelUpdated.
         */
        private int m_intGroup = -1;
        private int m_intNumGroups = 0;
        /**
         * Cleared while updateDisplay rebuilds the items so that removeAllItems, addItem and
         * setSelectedIndex do not reach actionPerformed and write placements back to the model.
         */
        private boolean sendUpdates = true;
        private String m_strName; //defines the name of the ComboBox and locates its model
        /**
         * Registers with the model and fills its items at once, so m_objModel must already be
         * assigned before any combo is created.
         */
        public ConstraintCombo(String strName) {
            m_strName = strName;
            System.out.println("Add model listener");
            m_objModel.addModelListener(this);
            modelUpdated(m_objModel);
        }
        public String getName() {
            return m_strName;
        }
        /**
         * Item order is the current group (if any), then the separator, then every group 0..n-1,
         * and index 0 is selected so the combo shows its own state. Example: group 2 with 4 groups
         * gives 6 items "2","---","0","1","2","3"; no group with 4 groups gives
         * "---","0","1","2","3".
         */
        public void updateDisplay() {
            sendUpdates = false;

            int arraysize = m_intNumGroups + 1;
            if (m_intGroup != -1) arraysize++;

            String[] arrValues = new String[arraysize];

            int pos = 0;
            if (m_intGroup != -1) {
                arrValues[pos++] = "" + m_intGroup;
            }
            arrValues[pos++] = SEPARATOR;
            // pos is 1 or 2 here, so the loop writes exactly m_intNumGroups numbers into the
            // remaining slots.
            for (int i = 0; i + pos < arraysize; i++) {
                arrValues[i + pos] = "" + i;
            }

            populateCombo(arrValues);
            setSelectedIndex(0);
            sendUpdates = true;
        }
               
        /**
         * Linear search over all four side arrays for the first combo whose name matches exactly.
         * It returns null while arrLeftCombos is null, which is the case for every combo built
         * during the first addComponents call, since the left array is assigned last.
         */
        public ConstraintCombo getComboByName(String name) {
            List constraintList = new ArrayList();
            ConstraintCombo combo = null;

            if (arrLeftCombos != null) {
                for (int i = 0; i < arrTopCombos.length; i++) {
                    constraintList.add(arrTopCombos[i]);
                }
                for (int i = 0; i < arrBottomCombos.length; i++) {
                    constraintList.add(arrBottomCombos[i]);
                }
                for (int i = 0; i < arrLeftCombos.length; i++) {
                    constraintList.add(arrLeftCombos[i]);
                }
                for (int i = 0; i < arrRightCombos.length; i++) {
                    constraintList.add(arrRightCombos[i]);
                }
            }

            for (int i = 0; i < constraintList.size() && combo == null; i++) {
                if (constraintList.get(i) != null
                        && ((ConstraintCombo) constraintList.get(i)).getName().equals(name)) {
                    combo = (ConstraintCombo) constraintList.get(i);
                }
            }
            return combo;
        }

        /**
         * Treats the list as flat pairs of mutually exclusive names: a case-insensitive match at
         * even index i pairs with i+1, at odd index with i-1. Example: for "A","B","C","D" and
         * "c", i=2 is even, so the partner is "D". The list needs an even length, or a match on
         * the last entry indexes past the end.
         */
        public ConstraintCombo getIllegalCombination(Vector constraintList, String boxName) {
            String constraint = null;
            String evilTwin = null;
            ConstraintCombo combo = null;
            if (constraintList.size() != 0) {
                // constraints come in pairs: entries 2k and 2k+1 exclude each other
                for (int i = 0; evilTwin == null && i < constraintList.size(); i++) {
                    constraint = (String) constraintList.get(i);                
                    if (constraint.equalsIgnoreCase(boxName)) {
                        if (i % 2 == 0) {
                            evilTwin = (String) constraintList.get(i+1);
                        } else {
                            evilTwin = (String) constraintList.get(i-1);
                        }
                    }
                }
                if (evilTwin != null) {
                    // The partner name is resolved with a case-sensitive equals, unlike the
                    // case-insensitive match above.
                    combo = getComboByName(evilTwin);
                }
            }
            return combo;
        }

        /**
         * Recomputes the mutex partner on every repopulation, so the partner follows whatever
         * combos exist when the model last changed.
         */
        private void populateCombo(String[] arrValues) {
            removeAllItems();
            evilTwin = null;
            ConstraintCombo cc = getIllegalCombination(m_objModel.getDevice().getMutexConstraints(), getName());
            if (cc != null) {
                evilTwin = cc;
            }
            for (int i = 0; i < arrValues.length; i++) {
                addItem(arrValues[i]);
            }
        }
        
        public void setNumGroups(int intNumGroups) {
            m_intNumGroups = intNumGroups;
        }
        public void setGroup(int intGroup) {
            m_intGroup = intGroup;
        }

        /**
         * Suppresses action events while updateDisplay is rebuilding the list; user selections
         * still fire normally.
         */
        protected void fireActionEvent() {
            if (sendUpdates) {
                super.fireActionEvent();
            }
        }
        /**
         * This combo's group is the index of the first placement entry equal to its name. Example:
         * placements "T1","L3" and name "L3" give group 1; with no match it stays -1 and only the
         * separator and numbers are listed.
         */
        public void modelUpdated(ModelBaseClass model) {
            DDRSDRAMModel.Device d = m_objModel.getDevice();
            m_intNumGroups = d.getNumByteGroups();
            //Dynamically Updating the Placements
            String[] arrPlacements = d.getPlacements(); 
            setGroup(-1);
            for (int i = 0; i < arrPlacements.length; i++) {
                if (m_strName.equals(arrPlacements[i])) {
                    setGroup(i);
                    break;
                }
            }
            updateDisplay();
        }
    }
    
    /**
     * Warning label in the bottom row, shown beside OK; populateConstraints clears it and sets it
     * again if any combo ends up disabled.
     */
    private JLabel evilTwin = new JLabel();
    private JScrollPane scroll;
    private JPanel m_objPanel;
    private DDRSDRAMModel m_objModel;
    public ConstraintCombo[] arrTopCombos;
    public ConstraintCombo[] arrLeftCombos;                
    public ConstraintCombo[] arrRightCombos;
    public ConstraintCombo[] arrBottomCombos;
    private ConstraintsDevicePanel m_devicePanel = new ConstraintsDevicePanel();
    private JButton m_OKButton = new JButton("OK");
    private JPanel m_objMessagePanel = new JPanel();
    private JLabel m_objMessageLabel = new JLabel();
    /**
     * Static, so it is shared by every instance and rebuilt from the current device and floorplan
     * file on each initialize or reinitialize.
     */
    private static String FLOORPLAN_UNAVAILABLE;
    private static final String NONDQS_MESSAGE = "Constraints unavailable in non-DQS mode";
    
    /**
     * {@inheritDoc} 
     */
    public void reinitialize() throws Exception {
        // Old combos are detached from the model first so that combos removed from the window no
        // longer react to model updates.
        m_objModel = (DDRSDRAMModel)OBJBASE().getModel();
        
        if (arrTopCombos != null) {
            for (int i = 0; i < arrTopCombos.length; i++) {
                m_objModel.removeModelListener(arrTopCombos[i]);
            }
            for (int i = 0; i < arrBottomCombos.length; i++) {
                m_objModel.removeModelListener(arrBottomCombos[i]);
            }
            for (int i = 0; i < arrLeftCombos.length; i++) {
                m_objModel.removeModelListener(arrLeftCombos[i]);
            }
            for (int i = 0; i < arrRightCombos.length; i++) {
                m_objModel.removeModelListener(arrRightCombos[i]);
            }
        }
        
        String device = m_objModel.getPrivate("device").getValue();
        String floorplan = m_objModel.getPrivate("floorplan_file").getValue();
        FLOORPLAN_UNAVAILABLE = "<html><p align=\"center\">Floorplan unavailable for " 
                                 + device + " device:<br>" + floorplan + "</p></html>";
        
        // The layout is rebuilt after the message text exists, listeners are attached to the new
        // combos, and modelUpdated is called last to pick the central panel for the current model
        // state.
        addComponents();
        addListeners();
        getPluginFrame().pack();
        getPluginFrame().getContainerWindow().invalidate();
        getPluginFrame().getContainerWindow().repaint();
        modelUpdated(m_objModel);
    }
    
    /**
     * First-time setup; unlike reinitialize, it also registers the plugin itself as a model
     * listener, so later model changes reach the outer modelUpdated.
     */
    protected void plugin_initialize() throws Exception {
        System.out.println("-----plugin_initialize");
        m_objModel = (DDRSDRAMModel)OBJBASE().getModel();
        
        String device = m_objModel.getPrivate("device").getValue();
        String floorplan = m_objModel.getPrivate("floorplan_file").getValue();
        FLOORPLAN_UNAVAILABLE = "<html><p align=\"center\">Floorplan unavailable for " 
                                 + device + " device:<br>" + floorplan + "</p></html>";
        
        addComponents();
        addListeners();
        getPluginFrame().pack();
        m_objModel.addModelListener(this);
        modelUpdated(m_objModel);
    }
     
    private void addListeners() {           
        System.out.println("-----addListeners");
        
        // Combos exist only if addComponents got past the "none" byte-group check; otherwise only
        // the OK button is wired.
        if (arrTopCombos != null) {
            System.out.println("TOP:    " + arrTopCombos.length);
            System.out.println("LEFT:   " + arrLeftCombos.length);         
            System.out.println("RIGHT:  " + arrRightCombos.length);
            System.out.println("BOTTOM: " + arrBottomCombos.length);
            for (int i = 0; i < arrTopCombos.length; i++) {
                arrTopCombos[i].addActionListener(this);
            }
            for (int i = 0; i < arrLeftCombos.length; i++) {
                arrLeftCombos[i].addActionListener(this);
            }                
            for (int i = 0; i < arrRightCombos.length; i++) {
                arrRightCombos[i].addActionListener(this);
            }
            for (int i = 0; i < arrBottomCombos.length; i++) {
                arrBottomCombos[i].addActionListener(this);
            }
        }
        
        m_OKButton.addActionListener(this);
        
        System.out.println("-------------------------------------------");
    }
    
    /**
     * Clears the whole window and lays it out again: device panel north, warning label and OK
     * button south, and either the message panel or the scrollable combo layout in the center.
     */
    private void addComponents() {
        System.out.println("-----addComponents");
        
        getPluginFrame().getContainerWindow().removeAll();
        
        m_objPanel = new JPanel(new BorderLayout());
        getPluginFrame().getContainerWindow().setLayout(new BorderLayout());
        getPluginFrame().getContainerWindow().add(m_devicePanel,BorderLayout.NORTH);
        m_devicePanel.setModelAndWatch(m_objModel, "");
        
        JPanel temppanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        temppanel.add(evilTwin);
        temppanel.add(m_OKButton);
        getPluginFrame().getContainerWindow().add(temppanel, BorderLayout.SOUTH);
        
        m_objMessagePanel.setLayout(new BorderLayout());
        // The struts give the message panel a minimum size of about 300 by 100 so the centered
        // text is not squeezed.
        m_objMessagePanel.add(Box.createHorizontalStrut(300), BorderLayout.NORTH);
        m_objMessagePanel.add(Box.createVerticalStrut(100), BorderLayout.WEST);
        temppanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weighty = 1.0; 
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.CENTER;
        m_objMessageLabel.setText(FLOORPLAN_UNAVAILABLE);
        temppanel.add(m_objMessageLabel, gbc);
        m_objMessagePanel.add(temppanel, BorderLayout.CENTER);

        NetlistPrivate objPrivate;
        try {
            objPrivate = m_objModel.getPrivate("byte_groups");       
            // With no byte groups the message panel is shown and no combos are built, so the side
            // arrays keep their previous contents (null on first use). A missing "byte_groups"
            // entry is only printed and the combos are still built.
            if (objPrivate.getValue().equals("none")) {
                getPluginFrame().getContainerWindow().add(m_objMessagePanel, BorderLayout.CENTER);
                return;
            }
        } catch (EntryNotFoundException e) {
            e.printStackTrace();
        }
        
        scroll = new JScrollPane(m_objPanel);
        getPluginFrame().getContainerWindow().add(scroll, BorderLayout.CENTER);
      
        // Add top
        DDRSDRAMModel.Device d = m_objModel.getDevice();
        String[] arrGroups = d.getTopByteGroups();
        temppanel = new JPanel();
        arrTopCombos = new ConstraintCombo[arrGroups.length];
        temppanel.add(Box.createHorizontalStrut(50));
        for (int i = 0; i < arrGroups.length; i++) {
            JPanel temppanel2 = new JPanel();
            temppanel2.add(new JLabel(arrGroups[i]));
            arrTopCombos[i] = new ConstraintCombo(arrGroups[i]);
            temppanel2.add(arrTopCombos[i]);
            temppanel.add(temppanel2);
        }
        temppanel.add(Box.createHorizontalStrut(50));
        m_objPanel.add(temppanel, BorderLayout.NORTH);
        
        //Add right
        arrGroups = d.getRightByteGroups();
        temppanel = new JPanel(new GridLayout(arrGroups.length,1));
        arrRightCombos = new ConstraintCombo[arrGroups.length];
        for (int i = 0; i < arrGroups.length; i++) {
            JPanel temppanel2 = new JPanel();
            temppanel2.add(new JLabel(arrGroups[i]));
            arrRightCombos[i] = new ConstraintCombo(arrGroups[i]);
            temppanel2.add(arrRightCombos[i]);
            temppanel.add(temppanel2);
        }
        m_objPanel.add(temppanel, BorderLayout.EAST);
        
        //Add bottom            
        arrGroups = d.getBottomByteGroups();
        temppanel = new JPanel();
        arrBottomCombos = new ConstraintCombo[arrGroups.length];
        // Bottom and left sides are added in reverse, so the visual order runs opposite to the
        // device's list while array index i still matches group name i.
        for (int i = arrGroups.length-1; i >= 0; i--) {
            JPanel temppanel2 = new JPanel();
            temppanel2.add(new JLabel(arrGroups[i]));
            arrBottomCombos[i] = new ConstraintCombo(arrGroups[i]);
            temppanel2.add(arrBottomCombos[i]);
            temppanel.add(temppanel2);
        }
        m_objPanel.add(temppanel, BorderLayout.SOUTH);
              
        // Add Left
        arrGroups = d.getLeftByteGroups();
        temppanel = new JPanel(new GridLayout(arrGroups.length,1));
        arrLeftCombos = new ConstraintCombo[arrGroups.length];
        for (int i = arrGroups.length-1; i >= 0; i--) {
            JPanel temppanel2 = new JPanel();
            temppanel2.add(new JLabel(arrGroups[i]));
            arrLeftCombos[i] = new ConstraintCombo(arrGroups[i]);
            temppanel2.add(arrLeftCombos[i]);
            temppanel.add(temppanel2);
        }
        m_objPanel.add(temppanel, BorderLayout.WEST);
        
        // Add middle flavor text
        JPanel LabelPanel = new JPanel();
        LabelPanel.setLayout(new BorderLayout());
        temppanel = new JPanel();
        JLabel tempLabel = new JLabel("Top");
        tempLabel.setFont((tempLabel.getFont()).deriveFont(Font.BOLD));
        temppanel.add(tempLabel);
        LabelPanel.add(temppanel, BorderLayout.NORTH);
        temppanel = new JPanel();
        tempLabel = new JLabel("Bottom");
        tempLabel.setFont((tempLabel.getFont()).deriveFont(Font.BOLD));
        temppanel.add(tempLabel);
        LabelPanel.add(temppanel, BorderLayout.SOUTH);
        m_objPanel.add(LabelPanel, BorderLayout.CENTER);         
        Dimension dim = m_objPanel.getPreferredSize();
        // Caps only the scroll pane's preferred size; the inner panel keeps its full size and
        // scrolls inside the 780 by 400 viewport.
        if (dim.getWidth() > 780 || dim.getHeight() > 400) {
            System.out.println("Limiting constraints window to (780 x 400)");
            scroll.setPreferredSize(new Dimension(780,400));
        }
    }    
    
    /**
     * OK closes the plugin. A combo selection of the separator snaps back to index 0, which is
     * either the current group or the separator itself; any other item is a group number string
     * and is written as that group's placement for this combo's name.
     */
    public void actionPerformed(ActionEvent e) {
        System.out.println("action Performed " + e);
        
        if (m_OKButton == e.getSource()) {
            deactivate();
        } else {
            JComboBox objBox = (JComboBox) e.getSource();
            String strValue = (String) objBox.getSelectedItem();
            objBox.getSelectedIndex();
            if (SEPARATOR.equals(strValue)) {
                objBox.setSelectedIndex(0);
            } else {
                m_objModel.getDevice().setPlacement(Integer.parseInt(strValue), objBox.getName());
                // Runs after setPlacement so the enable state reflects the new selection; it
                // assumes all four combo arrays exist, which holds because only built combos send
                // these events.
                populateConstraints();
            }
        }
    }
    
    /**
     * Enables every combo, then disables each one whose mutex partner shows anything other than
     * the separator. Example: if the partner shows "3" at index 0, this combo is greyed out and
     * the warning text is shown; once the partner returns to "---", the next pass enables it
     * again.
     */
    private void populateConstraints() {
        evilTwin.setText("");
        List constraintList = new ArrayList();
        for (int i = 0; i < arrTopCombos.length; i++) {
            constraintList.add(arrTopCombos[i]);
        }
        for (int i = 0; i < arrBottomCombos.length; i++) {
            constraintList.add(arrBottomCombos[i]);
        }
        for (int i = 0; i < arrLeftCombos.length; i++) {
            constraintList.add(arrLeftCombos[i]);
        }
        for (int i = 0; i < arrRightCombos.length; i++) {
            constraintList.add(arrRightCombos[i]);
        }
        for (int i = 0; i < constraintList.size(); i++) {
            ConstraintCombo cc = (ConstraintCombo) constraintList.get(i);
            cc.setEnabled(true);
            // Reference comparison against SEPARATOR works because updateDisplay inserts that very
            // constant into each list.
            if (cc.evilTwin != null && cc.evilTwin.getSelectedItem() != SEPARATOR) {
                cc.setEnabled(false);
                getPluginFrame().getContainerWindow().invalidate();
                getPluginFrame().getContainerWindow().repaint();
                System.out.println(cc.getName() + ": " + cc.evilTwin.getSelectedItem());
                evilTwin.setText("Corner DQS's cannot be shared in Cyclone II devices ");
            }
        }
    }
    
    /**
     * Chooses the message text from the byte-group setting and, when capture clock is off and
     * combos exist, swaps the message panel out for the scroll pane. A missing private entry ends
     * the update silently with no change.
     */
    public void modelUpdated(ModelBaseClass model) {
        DDRSDRAMModel.Device d = m_objModel.getDevice();
        d.getPlacements();

        NetlistPrivate p;
        try {
            p = m_objModel.getPrivate("byte_groups");
            if (p.getValue().equals("none")) {
                m_objMessageLabel.setText(FLOORPLAN_UNAVAILABLE);
            } else {
                m_objMessageLabel.setText(NONDQS_MESSAGE);
            }

            // The cast requires "enable_capture_clk" to be a WriteableBooleanPrivate; when it is
            // true the window is only repainted and the center panel is left as is.
            ModelBaseClass.WriteableBooleanPrivate objPrivate = (ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("enable_capture_clk");
            if (objPrivate.getBooleanValue()) {
                System.out.println("----------modelUpdated");
                getPluginFrame().getContainerWindow().invalidate();
                getPluginFrame().getContainerWindow().repaint();
            } else if (!p.getValue().equals("none") && scroll != null) {
                getPluginFrame().getContainerWindow().remove(m_objMessagePanel);
                getPluginFrame().getContainerWindow().add(scroll, BorderLayout.CENTER);
                getPluginFrame().getContainerWindow().invalidate();
                getPluginFrame().getContainerWindow().repaint();
            }
        } catch (EntryNotFoundException e) {}
    }                  
}
