/*
 * Lets the user assign RLDRAM byte groups to the device's pin locations in a floorplan-style
 * window. addComponents places one ConstraintCombo per location named by the FpgaDevice along the
 * top, right, bottom and left edges. The device panel goes above, and a warning label and OK
 * button go below; when the byte_Groups private is "none", a message panel replaces the floorplan.
 * Each combo listens to the model and rebuilds its choices from the device's placements. Picking a
 * number calls setPlacement, then populateConstraints disables any combo whose mutually exclusive
 * partner holds a group.
 */
package altera.ipbu.rldram;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.RLDRAMModel;
import altera.ipbu.flowbase.plugin.BasePluginUIInterfaceObject;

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

public class ConstraintsPlugin extends BasePluginUIInterfaceObject implements ActionListener{
    private static final String SEPARATOR = "---";

    /**
     * Dropdown for one pin location, named by m_strName. Its items are the location's current
     * group if it has one, then SEPARATOR, then every group number from 0 to numGroups - 1.
     */
    public class ConstraintCombo extends JComboBox implements ModelListener {

        /**
         * Shadows the outer class's evilTwin label. Inside this class the name means the partner
         * combo from the device's mutex constraints, or null when there is none; populateCombo
         * sets it anew each time.
         */
        private ConstraintCombo evilTwin;
        /**
         * -1 means no group is placed at this location; otherwise it holds the index of this
         * location in the device's placements.
         */
        private int m_intGroup = -1;
        private int m_intNumGroups = 0;
        /**
         * Cleared while updateDisplay repopulates the items, so that removeAllItems, addItem and
         * setSelectedIndex never reach actionPerformed and write a placement back to the device.
         */
        private boolean sendUpdates = true; //For disabling updates
        private String m_strName; /** The name of this combo box (i.e. 'top group') */
        
        /**
         * Reads the outer m_objModel, so the plugin must have fetched the model before any combo
         * is created. The immediate modelUpdated call fills the items before the first model
         * change arrives.
         */
        public ConstraintCombo(String pstrName) {
            this.m_strName = pstrName;
            m_objModel.addModelListener(this);
            modelUpdated(m_objModel); //Update the combos.
        }

        /**
         * Overrides Component.getName. actionPerformed passes this location name to setPlacement,
         * and getComboByName matches on it.
         */
        public String getName(){
            return m_strName;
        }

        public void updateDisplay(){
            sendUpdates = false;
            // The array holds one SEPARATOR plus m_intNumGroups numbers, plus one slot for the
            // current group. Example: with 3 groups and group 1 placed here the items are "1",
            // "---", "0", "1", "2"; with no group they are "---", "0", "1", "2".
            int arraysize = m_intNumGroups + 1;
            if(m_intGroup != -1){
            	arraysize += 1;
            }
            String[] arrValues = new String[arraysize];
            int pos = 0;
            if(m_intGroup != -1){
                arrValues[pos++] = "" + m_intGroup;
            }
            arrValues[pos++] = SEPARATOR;
            // Since arraysize - pos always equals m_intNumGroups, i runs from 0 to m_intNumGroups
            // - 1 whichever branch set pos.
            for(int i = 0; i + pos < arraysize; i++){
               arrValues[i + pos] = i + "";
            }
            populateCombo(arrValues);
            // Index 0 is the current group when one is placed, otherwise the separator, which
            // populateConstraints treats as holding no group.
            setSelectedIndex(0); // Default to the current group.
            sendUpdates = true;
        }

        /**
         * Searches the top, bottom, left and right arrays in that order and returns the first
         * combo whose name is exactly equal, or null. Nothing is searched while arrLeftCombos is
         * null; addComponents assigns the other three arrays before it. Null slots in arrays still
         * being filled are skipped.
         */
        public ConstraintCombo getComboByName(String name){
            List constraintList = new ArrayList();
            ConstraintCombo combo = null;
            if(arrLeftCombos != null) {
                for (int i = 0; i < arrTopCombos.length; i++){ constraintList.add(arrTopCombos[i])  ; }
                for (int i = 0; i < arrBottomCombos.length; i++) { constraintList.add(arrBottomCombos[i]) ; }
                for (int i = 0; i < arrLeftCombos.length; i++) { constraintList.add(arrLeftCombos[i]) ; }
                for (int i = 0; i < arrRightCombos.length; i++) { constraintList.add(arrRightCombos[i]) ; }
            }
            for(int i = 0; i < constraintList.size() && combo == null; i++){
                 if(constraintList.get(i) != null && ((ConstraintCombo)constraintList.get(i)).getName().equals(name)){
                     combo = (ConstraintCombo)constraintList.get(i);
                 }
            }
            return combo;
        }

        /**
         * Reads the vector as consecutive pairs of location names, (0,1), (2,3) and so on, so the
         * vector must hold whole pairs. A name at an even index pairs with the next entry, and one
         * at an odd index with the previous entry. Matching ignores case and stops at the first
         * hit. Example: for "A","B","C","D" and box "c", the match is at i = 2, which is even, so
         * the combo named "D" is returned. An empty vector or no match gives null.
         */
        public ConstraintCombo getIllegalCombination(Vector constraintList, String boxName){
            ConstraintCombo combo = null;
            if(constraintList.size() !=0) {
                String evilTwin = null;
                String constraint = null;
                for(int i = 0; evilTwin == null && i < constraintList.size(); i++){
                    constraint = (String)constraintList.get(i);
                    if(constraint.equalsIgnoreCase(boxName)){
                        if (i%2 == 0){
                            evilTwin = (String)constraintList.get(i+1);
                        }
                        else{
                            evilTwin = (String)constraintList.get(i-1);
                        }
                    }
                }
                if (evilTwin != null) {
                    combo = getComboByName(evilTwin);
                }
            }
            return combo;
        }

        private void populateCombo(String[] arrValues){
             removeAllItems();
             evilTwin = null; //If there's no illegal combo, disable by nulling the evil twin.
             // Only combos already stored in the four arrays can be found, so a partner created
             // later in addComponents is picked up the next time this combo refreshes.
             ConstraintCombo cc = getIllegalCombination(m_objModel.getFpgaDevice().getMutexConstraints(),getName());
             if (cc != null){
                 evilTwin = cc;
             }
             for(int i = 0; i < arrValues.length; i++){
                addItem(arrValues[i]);
             }
        }
        /**
         *  Sets the number of byte groups to be displayed in this combo box.
         */
        public void setNumGroups(int pintNumGroups){
            m_intNumGroups = pintNumGroups;
        }
        /**
         *  Sets the byte-group to be set as the default selected byte group
         */
        public void setGroup(int pintGroup){
            m_intGroup = pintGroup;
        }
        /**
         *  Fires an action event. This can be overridden to disable
         * action events from being fired
         */
        protected void fireActionEvent(){
            // JComboBox calls this on selection changes; while sendUpdates is false the event is
            // dropped before any listener sees it.
            if(sendUpdates == true){
                super.fireActionEvent();
            }
        }
        /**
         *  Changes this dropdown when the model changes.
         */
        public void modelUpdated(ModelBaseClass pModel){
             // Recomputes this combo's group from scratch on every model change. m_intGroup
             // returns to -1 and is set only when this location's name appears among the first
             // min(numGroups, placements.length) entries, whose index is the group number.
             // Example: placements "L1","T2" with 4 groups give limit 2, so the combo named "T2"
             // gets group 1.
             FpgaDevice d = m_objModel.getFpgaDevice();
             m_intNumGroups = d.getNumByteGroups();
             String[] arrPlacements = d.getPlacements();
             setGroup(-1); //This way, no (previous) combo resets to their default location.
             int limit = 0;
             if (m_intNumGroups > arrPlacements.length) {
                limit = arrPlacements.length; //Don't index past the placements array
             } else {limit = m_intNumGroups;}
             // Figure out placement: if this combo's name is at index i of the placements, its group is i.
             for (int i = 0; i < limit; i++){
                if (m_strName.equals(arrPlacements[i])){
                    setGroup(i);
                    break;
                }
             }
             updateDisplay();
        }
    } //!ConstraintCombo

    /**
     * Warning label beside the OK button; populateConstraints clears it, then writes the
     * shared-DQS message when it disables any combo.
     */
    private JLabel evilTwin = new JLabel();
    /**
     * Scroll pane around the floorplan. It stays null until addComponents gets past the
     * byte_Groups "none" check, and modelUpdated swaps it in only when it exists.
     */
    private JScrollPane scroll;
    private JPanel m_objPanel;
    private RLDRAMModel m_objModel;
    /**
     * One array per edge, replaced on every floorplan build and indexed in the device's group
     * order rather than screen order.
     */
    public ConstraintCombo[] arrTopCombos;
    public ConstraintCombo[] arrLeftCombos;
    public ConstraintCombo[] arrRightCombos;
    public ConstraintCombo[] arrBottomCombos;
    private ConstraintsDevicePanel m_devicePanel = new ConstraintsDevicePanel(); //Panel for device info
    private JButton m_OKButton = new JButton("OK");
    private JPanel m_objMessagePanel = new JPanel();
    private JLabel m_objMessageLabel = new JLabel();
    /**
     * Static and rebuilt by both init methods from the device and floorplan_file privates, so
     * every instance shares it and it holds the text of the last initialisation.
     */
    private static String FLOORPLAN_UNAVAILABLE;
    private static final String NONDQS_MESSAGE = "Constraints unavailable in non-DQS mode";

    /**
     * Rebuilds the window for the current model. Old combos are first removed as model listeners,
     * so replaced combos stop reacting to model changes. Unlike plugin_initialize, this does not
     * register the plugin as a model listener. The closing modelUpdated picks the message text and
     * centre panel for the current mode.
     */
    public void reinitialize() throws Exception{
        System.out.println("-----ConstraintsPlugin -> reinitialize");
        m_objModel = (RLDRAMModel) OBJBASE().getModel();

        // addComponents assigns all four arrays in one pass with no return between them, so a
        // non-null top array means the other three are set too.
        if (arrTopCombos != null) {
                for(int i = 0; i < arrTopCombos.length; i++){
                   m_objModel.removeModelListener(arrTopCombos[i]);
                }
                for(int i = 0; i < arrBottomCombos.length; i++){
                   m_objModel.removeModelListener(arrBottomCombos[i]);
                }
                for(int i = 0; i < arrLeftCombos.length; i++){
                   m_objModel.removeModelListener(arrLeftCombos[i]);
                }
                for(int i = 0; i < arrRightCombos.length; i++){
                   m_objModel.removeModelListener(arrRightCombos[i]);
                }
        }

        /*---- BUILD FLOORPLAN-UNAVAILABLE MESSAGE -------*/
        String device = m_objModel.getPrivate("device").getValue();
        String floorplan = m_objModel.getPrivate("floorplan_file").getValue();
        FLOORPLAN_UNAVAILABLE =  "<html><p align=\"center\">Floorplan unavailable for "+
                device+" device:<br>"+floorplan+"</p></html>";

        addComponents();
        addListeners();
        getPluginFrame().pack();
        getPluginFrame().getContainerWindow().invalidate();
        getPluginFrame().getContainerWindow().repaint();
        modelUpdated(m_objModel);
    }

    /**
     * First-time setup with the same build order as reinitialize. The model is fetched before
     * addComponents because every ConstraintCombo constructor reads m_objModel. The plugin
     * registers itself as a model listener only here.
     */
    protected void plugin_initialize() throws Exception{
        System.out.println("-----ConstraintsPlugin -> plugin_initialize");
        m_objModel = (RLDRAMModel) OBJBASE().getModel();
        /*---- BUILD FLOORPLAN-UNAVAILABLE MESSAGE -------*/
        String device = m_objModel.getPrivate("device").getValue();
        String floorplan = m_objModel.getPrivate("floorplan_file").getValue();
        FLOORPLAN_UNAVAILABLE =  "<html><p align=\"center\">Floorplan unavailable for "+
                device+" device:<br>"+floorplan+"</p></html>";

        addComponents();
        addListeners();
        getPluginFrame().pack();
        m_objModel.addModelListener(this);
        modelUpdated(m_objModel);
    }

    /**
     * Routes every combo and the OK button to actionPerformed. It must run after addComponents so
     * the freshly built arrays are the ones wired; when no floorplan has ever been built the
     * arrays are null and only the button is wired.
     */
    private void addListeners() {
        System.out.println("-----ConstraintsPlugin -> addListeners");
        if (arrTopCombos != null) {
                System.out.println("TOP:    " + arrTopCombos.length);
                System.out.println("LEFT:   " + arrLeftCombos.length);
                System.out.println("RIGHT:  " + arrRightCombos.length);
                System.out.println("BOTTOM: " + arrBottomCombos.length);
                for(int i = 0; i < arrTopCombos.length; i++){
                 arrTopCombos[i].addActionListener(this);
                }
                for(int i = 0; i < arrLeftCombos.length; i++){
                 arrLeftCombos[i].addActionListener(this);
                }
                for(int i = 0; i < arrRightCombos.length; i++){
                 arrRightCombos[i].addActionListener(this);
                }
                for(int i = 0; i < arrBottomCombos.length; i++){
                 arrBottomCombos[i].addActionListener(this);
                }
            }
         m_OKButton.addActionListener(this);
        System.out.println("-------------------------------------------");
    }

    /**
     * Clears the container window and sets a BorderLayout: device panel NORTH, warning label and
     * OK button SOUTH. CENTER gets either the message panel, when byte_Groups is "none", or the
     * floorplan scroll pane. A missing byte_Groups private is printed and the floorplan is built
     * anyway.
     */
    private void addComponents() {
        System.out.println("-----ConstraintsPlugin -> addComponents");
        getPluginFrame().getContainerWindow().removeAll();
        m_objPanel = new JPanel(new BorderLayout());

        getPluginFrame().getContainerWindow().setLayout(new BorderLayout());
        getPluginFrame().getContainerWindow().add(m_devicePanel, BorderLayout.NORTH);
        m_devicePanel.setModelAndWatch(m_objModel,"");

        JPanel temppanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        temppanel.add(evilTwin);
        temppanel.add(m_OKButton);
        getPluginFrame().getContainerWindow().add(temppanel, BorderLayout.SOUTH);

        m_objMessagePanel.setLayout(new BorderLayout());
        // The 300 px and 100 px struts keep the message panel's preferred size at least that wide
        // and tall, whatever the message length.
        m_objMessagePanel.add(Box.createHorizontalStrut(300), BorderLayout.NORTH);
        m_objMessagePanel.add(Box.createVerticalStrut(100), BorderLayout.WEST);
        temppanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Weights of 1 let the single cell take all spare space, so the CENTER anchor keeps the
        // label in the middle of the panel.
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        m_objMessageLabel.setText(FLOORPLAN_UNAVAILABLE);
        temppanel.add(m_objMessageLabel,gbc);
        m_objMessagePanel.add(temppanel,BorderLayout.CENTER);

        try{
            NetlistPrivate objPrivate = m_objModel.getPrivate("byte_Groups");
                if(objPrivate.getValue().equals("none")){ //Just display the message if there are no byte groups.
                    getPluginFrame().getContainerWindow().add(m_objMessagePanel,BorderLayout.CENTER);
                    return;
                }
        } catch (EntryNotFoundException e){
            e.printStackTrace();
        }

        scroll = new JScrollPane(m_objPanel);
        getPluginFrame().getContainerWindow().add(scroll,BorderLayout.CENTER);

        FpgaDevice d = m_objModel.getFpgaDevice();
        String[] arrGroups = d.getTopByteGroups();
        temppanel = new JPanel();
        arrTopCombos = new ConstraintCombo[arrGroups.length];
        // Top row, left to right in group order, padded by 50 px struts at both ends; each cell
        // pairs the location name with its combo.
        temppanel.add(Box.createHorizontalStrut(50));

        for(int i = 0; i < arrGroups.length; i++){
           JPanel temppanel2 = new JPanel();
           temppanel2.add(new JLabel(arrGroups[i]));
           arrTopCombos[i] = new ConstraintCombo(arrGroups[i]);
           temppanel2.add(arrTopCombos[i]);
           temppanel.add(temppanel2);
        }
        temppanel.add(Box.createHorizontalStrut(50));
        m_objPanel.add(temppanel, BorderLayout.NORTH);

        arrGroups = d.getRightByteGroups();
        // A one-column GridLayout stacks the right-edge locations top to bottom in group order.
        temppanel = new JPanel(new GridLayout(arrGroups.length, 1));
        arrRightCombos = new ConstraintCombo[arrGroups.length];
        for(int i = 0; i < arrGroups.length; i++){
            JPanel temppanel2 = new JPanel();
            temppanel2.add(new JLabel(arrGroups[i]));
            arrRightCombos[i] = new ConstraintCombo(arrGroups[i]);
            temppanel2.add(arrRightCombos[i]);
            temppanel.add(temppanel2);
        }
        m_objPanel.add(temppanel, BorderLayout.EAST);

	    arrGroups = d.getBottomByteGroups();
	    temppanel = new JPanel();
	    arrBottomCombos = new ConstraintCombo[arrGroups.length];
	    // The bottom and left edges are added from the last index down. On screen, index order
	    // therefore runs right to left along the bottom and bottom to top on the left, so with the
	    // top and right edges the indices run clockwise round the panel. Array slots still use the
	    // device index i.
	    for(int i = arrGroups.length -1; i >=0; i--){
           JPanel temppanel2 = new JPanel();
           temppanel2.add(new JLabel(arrGroups[i]));
           arrBottomCombos[i] = new ConstraintCombo(arrGroups[i]);
           temppanel2.add(arrBottomCombos[i]);
           temppanel.add(temppanel2);

        }
        m_objPanel.add(temppanel, BorderLayout.SOUTH);

        arrGroups = d.getLeftByteGroups();
        temppanel = new JPanel(new GridLayout(arrGroups.length, 1));
        arrLeftCombos = new ConstraintCombo[arrGroups.length];
        for(int i = arrGroups.length - 1; i >= 0; i--){
            JPanel temppanel2 = new JPanel();
            temppanel2.add(new JLabel(arrGroups[i]));
            arrLeftCombos[i] = new ConstraintCombo(arrGroups[i]);
            temppanel2.add(arrLeftCombos[i]);
            temppanel.add(temppanel2);
        }

        m_objPanel.add(temppanel, BorderLayout.WEST);

        // CENTER holds only the bold "Top" and "Bottom" captions, which mark the edges.
        JPanel LabelPanel = new JPanel();
        LabelPanel.setLayout(new BorderLayout());

        temppanel = new JPanel();
        JLabel tempLabel = new JLabel("Top");

        tempLabel.setFont(tempLabel.getFont().deriveFont(Font.BOLD));
        temppanel.add(tempLabel);
        LabelPanel.add(temppanel, BorderLayout.NORTH);

        temppanel = new JPanel();
        tempLabel = new JLabel("Bottom");
        tempLabel.setFont(tempLabel.getFont().deriveFont(Font.BOLD));
        temppanel.add(tempLabel);
        LabelPanel.add(temppanel, BorderLayout.SOUTH);
        m_objPanel.add(LabelPanel, BorderLayout.CENTER);

        Dimension dim = m_objPanel.getPreferredSize();

        // Caps only the scroll pane's preferred size, so a large floorplan gets scroll bars. Both
        // dimensions are set together: a 900 x 300 floorplan gets a 780 x 400 viewport.
        if(dim.getWidth() > 780 || dim.getHeight() > 400){
            System.out.println("Limiting constraints window to (780 x 400)");
            scroll.setPreferredSize(new Dimension(780,400));
        }

    }

    /**
     * Apart from the OK button, every registered source is a ConstraintCombo. Choosing SEPARATOR
     * writes nothing and snaps the combo back to index 0, which is its current group or the
     * separator itself. Any other item is a group number: choosing "2" in the combo named X calls
     * setPlacement(2, "X"), then populateConstraints re-evaluates which combos are disabled.
     */
    public void actionPerformed(ActionEvent e){
        System.out.println("action Performed "+e);
        if(m_OKButton == e.getSource()){
          deactivate();
        } else {
            JComboBox objBox = (JComboBox) e.getSource();
            String strValue = (String) objBox.getSelectedItem();
            objBox.getSelectedIndex();
  
            if (ConstraintsPlugin.SEPARATOR.equals(strValue)) {
                objBox.setSelectedIndex(0);
            } else {
                m_objModel.getFpgaDevice().setPlacement( Integer.parseInt(strValue),
                            objBox.getName());
                populateConstraints();
            }
        }

    }

    /**
     * Every combo is re-enabled first, then disabled again if its partner shows anything but the
     * separator, meaning the partner holds or was just given a group. When both partners hold
     * groups, both are disabled. The warning label is filled if at least one combo is disabled and
     * left empty otherwise.
     */
    private void populateConstraints() {
       evilTwin.setText("");

       List constraintList = new ArrayList();
       for (int i = 0; i < arrTopCombos.length; i++) { constraintList.add(arrTopCombos[i])  ; }
       for (int i = 0; i < arrBottomCombos.length; i++) { constraintList.add(arrBottomCombos[i]) ; }
       for (int i = 0; i < arrLeftCombos.length; i++) { constraintList.add(arrLeftCombos[i]) ; }
       for (int i = 0; i < arrRightCombos.length; i++) { constraintList.add(arrRightCombos[i]) ; }


        //Gray out like constraints.
       for (int i = 0; i < constraintList.size(); i++) {
            ConstraintCombo cc = (ConstraintCombo) constraintList.get(i);
            cc.setEnabled(true);
            // The != test compares references and matches because each combo's separator item is
            // the SEPARATOR constant object itself.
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
     * Sets the message text for the current mode: FLOORPLAN_UNAVAILABLE when byte_Groups is
     * "none", NONDQS_MESSAGE otherwise. When enable_capture_clk is false and byte groups exist,
     * the message panel is removed and the scroll pane is added back; an add without a constraint
     * lands in BorderLayout CENTER. A missing private stops the update at that point without any
     * report.
     */
    public void modelUpdated(ModelBaseClass model){
         //Check to see if the DQS mode has changed.
         FpgaDevice d = m_objModel.getFpgaDevice();
         d.getPlacements();
         try{
            NetlistPrivate p = m_objModel.getPrivate("byte_Groups");
            if (p.getValue().equals("none")){
                m_objMessageLabel.setText(FLOORPLAN_UNAVAILABLE);
            } else{
                m_objMessageLabel.setText(NONDQS_MESSAGE);
            }
            ModelBaseClass.WriteableBooleanPrivate objPrivate = (ModelBaseClass.WriteableBooleanPrivate) m_objModel.getPrivate("enable_capture_clk");
                if(objPrivate.getBooleanValue()){
                    System.out.println("----------modelUpdated");
                    getPluginFrame().getContainerWindow().invalidate();
                    getPluginFrame().getContainerWindow().repaint();
                } else if(!p.getValue().equals("none") && scroll != null) {
                    getPluginFrame().getContainerWindow().remove(m_objMessagePanel);
                    getPluginFrame().getContainerWindow().add(scroll);
                    getPluginFrame().getContainerWindow().invalidate();
                    getPluginFrame().getContainerWindow().repaint();
                }
         } catch (EntryNotFoundException e){
         }
    }

}
