/*
 * Builds a Swing editor that gives each byte group on the top, right, bottom and left edges of the
 * model's FPGA device a combo box for choosing the group number it is placed at, and writes each
 * choice back through FpgaDevice.setPlacement. The plugin and every ConstraintCombo share
 * m_objModel, so it must be set before addComponents constructs the combos. FLOORPLAN_UNAVAILABLE
 * must also be built before addComponents copies it into the message label. plugin_initialize or
 * reinitialize builds the view with addComponents, wires actionPerformed through addListeners,
 * then runs modelUpdated to choose between the message panel and the floorplan. After a selection,
 * populateConstraints disables any combo whose mutually exclusive partner already shows a placed
 * group.
 */
package altera.qdrii;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.QDRModel;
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

public class ConstraintsPlugin extends BasePluginUIInterfaceObject

	implements ActionListener {
		
		/**
		 * Entry that marks "no group chosen"; actionPerformed refuses it by snapping back to index
		 * 0, and populateConstraints checks partner selections against the same "---" text.
		 */
		private static final String SEPARATOR = "---";
		
		/**
		 * Combo box for one named byte group; it listens to the model itself, so each model change
		 * rebuilds its item list from the device's current placements.
		 */
		public class ConstraintCombo extends JComboBox

			implements ModelListener {
				/**
				 * Partner combo that may not be placed at the same time as this one, looked up
				 * from the device's mutex constraints on every repopulation; null when this group
				 * has no partner.
				 */
				private ConstraintCombo evilTwin;
				
				/**
				 * Group number at which this combo's byte group is currently placed, or -1 when no
				 * searched placements entry names it.
				 */
				private int m_intGroup = -1;
				
				private int m_intNumGroups = 0;
				
				/**
				 * Cleared while updateDisplay refills the list, so the item changes it makes do
				 * not reach actionPerformed through fireActionEvent and write placements back to
				 * the device.
				 */
				private boolean sendUpdates = true;
				
				private String m_strName;
				
				/**
				 * Registers with the shared model and fills the list right away, so m_objModel
				 * must already hold the model when addComponents calls this.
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
				 * Lays the list out as [current group], separator, 0..numGroups-1 and selects
				 * index 0, so the shown entry is the placed group or the separator. Example:
				 * numGroups 3 and group 1 give size 5 and items "1","---","0","1","2"; with group
				 * -1 the items are "---","0","1","2".
				 */
				public void updateDisplay() {
					sendUpdates = false;
					int arraysize = m_intNumGroups + 1;
					if (m_intGroup != -1)
						arraysize++; // room for the currently placed group
					String arrValues[] = new String[arraysize];
					int pos = 0;
					if (m_intGroup != -1)
						arrValues[pos++] = "" + m_intGroup;
					arrValues[pos++] = SEPARATOR;
					// pos is 1 or 2 here, so i runs from 0 to m_intNumGroups - 1 and fills the
					// remaining slots exactly.
					for (int i = 0; (i + pos) < arraysize; i++)
						arrValues[i + pos] = "" + i;
					populateCombo(arrValues);
					setSelectedIndex(0);
					sendUpdates = true;
				}
				
				/**
				 * Scans a flat list of names in which entries 2k and 2k+1 form a pair, matches
				 * boxName case-insensitively and takes the first hit's partner. Example: list
				 * A,B,C,D and boxName "c" match at index 2, so the partner is D. Returns null for
				 * an empty list, for no match, or when no built combo carries the partner's name.
				 */
				public ConstraintCombo getIllegalCombination(Vector constraintList, String boxName) {
					ConstraintCombo combo = null;
					if (constraintList.size() != 0) {
						String evilTwin = null;
						for (int i = 0; evilTwin == null && i < constraintList.size(); i++) {
							String constraint = (String) constraintList.get(i);
							if (constraint.equalsIgnoreCase(boxName)) {
								if (i % 2 == 0) // constraints are listed in pairs
									evilTwin = (String) constraintList.get(i + 1);
								else
									evilTwin = (String) constraintList.get(i - 1);
							}
						}
						if (evilTwin != null)
							combo = getComboByName(evilTwin);
					}
					return combo;
				}
				
				/**
				 * Gathers all four edge arrays and returns the first combo whose name equals name
				 * exactly, case-sensitively, unlike the mutex match.
				 */
				public ConstraintCombo getComboByName(String name) {
					List constraintList = new ArrayList();
					ConstraintCombo combo = null;
					// arrLeftCombos is assigned last in addComponents, so its presence is taken to
					// mean all four arrays exist.
					if (arrLeftCombos != null) {
						for (int i = 0; i < arrTopCombos.length; i++)
							constraintList.add(arrTopCombos[i]);
						for (int i = 0; i < arrBottomCombos.length; i++)
							constraintList.add(arrBottomCombos[i]);
						for (int i = 0; i < arrLeftCombos.length; i++)
							constraintList.add(arrLeftCombos[i]);
						for (int i = 0; i < arrRightCombos.length; i++)
							constraintList.add(arrRightCombos[i]);
					}
					for (int i = 0; (i < constraintList.size()) && combo == null; i++) {
						// Entries can still be null while addComponents is filling the arrays,
						// because each new combo's constructor already runs this lookup.
						if (constraintList.get(i) != null
								&& ((ConstraintCombo) constraintList.get(i)).getName().equals(name))
							combo = (ConstraintCombo) constraintList.get(i);
					}
					return combo;
				}
				
				/**
				 * Recomputes evilTwin before adding items, so the partner reflects the mutex
				 * constraints and the combos that exist at this moment.
				 */
				private void populateCombo(String arrValues[]) {
					this.removeAllItems();
					evilTwin = null;
					ConstraintCombo cc = getIllegalCombination(m_objModel.getFpgaDevice()
							.getMutexConstraints(), this.getName());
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
				 * JComboBox raises action events for programmatic item and selection changes too;
				 * this gate drops them while sendUpdates is false.
				 */
				protected void fireActionEvent() {
					if (sendUpdates) {
						super.fireActionEvent();
					}
				}
				
				/**
				 * Reads the group count and the placements array (index is the group number, value
				 * is a byte group name) and sets m_intGroup to the first index naming this combo,
				 * searching only up to the shorter of the two. Example: 4 groups, placements
				 * {"B2","T1","L3"} and name "T1" give group 1.
				 */
				public void modelUpdated(ModelBaseClass model) {
					FpgaDevice d = m_objModel.getFpgaDevice();
					m_intNumGroups = d.getNumByteGroups();
					String arrPlacements[] = d.getPlacements();
					setGroup(-1);
					int limit = 0;
					if (m_intNumGroups > arrPlacements.length)
						limit = arrPlacements.length;
					else
						limit = m_intNumGroups;
					for (int i = 0; i < limit; i++) {
						if (m_strName.equals(arrPlacements[i])) {
							setGroup(i);
							break;
						}
					}
					updateDisplay();
				}
			}
			
		/**
		 * Message label in the bottom bar next to OK; populateConstraints clears it and sets the
		 * shared-corner note whenever it disables a combo.
		 */
		private JLabel evilTwin = new JLabel();
		
		private JScrollPane scroll;
		
		private JPanel m_objPanel;
		
		/**
		 * Shared with every ConstraintCombo, which reads it in its constructor and in its
		 * modelUpdated.
		 */
		private QDRModel m_objModel;
		
		/**
		 * Combos per device edge, indexed like the device's byte-group arrays; they stay null, or
		 * keep their earlier contents, when addComponents stops at the message panel.
		 */
		public ConstraintCombo[] arrTopCombos;
		
		public ConstraintCombo[] arrLeftCombos;
		
		public ConstraintCombo[] arrRightCombos;
		
		public ConstraintCombo[] arrBottomCombos;
		
		private ConstraintsDevicePanel m_devicePanel = new ConstraintsDevicePanel();
		
		private JButton m_OKButton = new JButton("OK");
		
		private JPanel m_objMessagePanel = new JPanel();
		
		private JLabel m_objMessageLabel = new JLabel();
		
		/**
		 * Static HTML text for the message panel, rebuilt from model privates in both initialize
		 * paths before addComponents reads it.
		 */
		private static String FLOORPLAN_UNAVAILABLE;
		
		private static final String NONDQS_MESSAGE = "Constraints unavailable in non-DQS mode";
		
		/**
		 * Rebuilds the plugin contents from the current model, detaching the old combo boxes
		 * from the model first.
		 * 
		 * @throws Exception
		 */
		public void reinitialize() throws Exception {
			System.out.println("-----ConstraintsPlugin -> reinitialize");
			
			m_objModel = (QDRModel) OBJBASE().getModel();
			
			// Detaches the previous combos so they stop rebuilding themselves on model changes
			// once addComponents replaces them; all four arrays are assumed to exist whenever the
			// top one does.
			if (this.arrTopCombos != null) {
				for (int i = 0; i < arrTopCombos.length; i++)
					m_objModel.removeModelListener(this.arrTopCombos[i]);
				for (int i = 0; i < arrBottomCombos.length; i++)
					m_objModel.removeModelListener(this.arrBottomCombos[i]);
				for (int i = 0; i < arrLeftCombos.length; i++)
					m_objModel.removeModelListener(this.arrLeftCombos[i]);
				for (int i = 0; i < arrRightCombos.length; i++)
					m_objModel.removeModelListener(this.arrRightCombos[i]);
			}
			
			// The data-bit count appears in the text as X<n>, so 36 yields "in X36 mode"; device
			// and package are joined with no space.
			String device = m_objModel.getPrivate("device").getValue();
			String pkg = m_objModel.getPrivate("package").getValue();
			String mode = m_objModel.getPrivate("avalon_memory_data_bits").getValue();
			String floorplan = m_objModel.getPrivate("floorplan_file").getValue();
			// An "unsupported_mode" value names the floorplan file; any other value reports that
			// the mode has no groups.
			if (m_objModel.getPrivate("byte_Groups").getValue().equals("unsupported_mode"))
				FLOORPLAN_UNAVAILABLE = "<html><p align=\"center\">"
									+ "Floorplan unavailable for " + device + " device:<br>"
									+ floorplan + "</p></html>";
			else
				FLOORPLAN_UNAVAILABLE = "<html><p align=\"center\">"
								+ "No Groups available for this mode for device:<br>"
								+ device + pkg + "in X" + mode + " mode</p></html>";
								
			// Components must exist before addListeners wires them, and modelUpdated comes last
			// because it swaps panels that addComponents created.
			addComponents();
			addListeners();
			
			// Unlike plugin_initialize, this path does not register the plugin as a model listener
			// again.
			getPluginFrame().pack();
			getPluginFrame().getContainerWindow().invalidate();
			getPluginFrame().getContainerWindow().repaint();
			
			modelUpdated(m_objModel);
		}
		
		/**
		 * Builds the plugin contents the first time it is run and registers the plugin as a
		 * model listener.
		 * 
		 * @throws Exception
		 */
		protected void plugin_initialize() throws Exception {
		
			System.out.println("-----plugin_initialize");
			
			// Same order as reinitialize: fetch the model, build the message text, build
			// components, then wire listeners.
			m_objModel = (QDRModel) OBJBASE().getModel();
			String device = m_objModel.getPrivate("device").getValue();
			String pkg = m_objModel.getPrivate("package").getValue();
			String mode = m_objModel.getPrivate("avalon_memory_data_bits").getValue();
			String floorplan = m_objModel.getPrivate("floorplan_file").getValue();
			
			if (m_objModel.getPrivate("byte_Groups").getValue().equals("unsupported_mode")) {
				FLOORPLAN_UNAVAILABLE = "<html><p align=\"center\">"
									+ "Floorplan unavailable for " + device + " device:<br>"
									+ floorplan + "</p></html>";
			}
			else
				FLOORPLAN_UNAVAILABLE = "<html><p align=\"center\">"
								+ "No Groups available for this mode for device:<br>"
								+ device + pkg + "in X" + mode + " mode</p></html>";
								
			addComponents();
			addListeners();
			
			getPluginFrame().pack();
			// Registered only once the components exist; the direct call below then applies the
			// current model state.
			m_objModel.addModelListener(this);

			modelUpdated(m_objModel);
		}
		
		/**
		 * Routes every combo and the OK button into actionPerformed; the combos are skipped when
		 * addComponents has not built them.
		 */
		private void addListeners() {
			System.out.println("-----addListeners");
			
			if (arrTopCombos != null) {
				System.out.println("TOP:    " + arrTopCombos.length);
				System.out.println("LEFT:   " + arrLeftCombos.length);
				System.out.println("RIGHT:  " + arrRightCombos.length);
				System.out.println("BOTTOM: " + arrBottomCombos.length);
				for (int i = 0; i < arrTopCombos.length; i++) {
					arrTopCombos[i].addActionListener(this);
				}
				for (int i = 0; i < arrLeftCombos.length; i++)
					arrLeftCombos[i].addActionListener(this);
				for (int i = 0; i < arrRightCombos.length; i++)
					arrRightCombos[i].addActionListener(this);
				for (int i = 0; i < arrBottomCombos.length; i++)
					arrBottomCombos[i].addActionListener(this);
			}
			
			m_OKButton.addActionListener(this);
			
			System.out.println("-------------------------------------------");
		}
		
		/**
		 * Replaces the container contents: device info at the top and the OK bar at the bottom.
		 * The center holds either the message panel (byte_Groups "none") or a scrollable floorplan
		 * with one labelled combo per byte group around the "Top" and "Bottom" captions.
		 */
		private void addComponents() {
		
			// all this goes into the plugin frame
			
			System.out.println("-----addComponents");
			
			getPluginFrame().getContainerWindow().removeAll();
			m_objPanel = new JPanel(new BorderLayout());
			getPluginFrame().getContainerWindow().setLayout(new BorderLayout());
			
			// add model / device info panel, and set the model
			getPluginFrame().getContainerWindow().add(m_devicePanel, BorderLayout.NORTH);
			m_devicePanel.setModelAndWatch(m_objModel, "");
			
			JPanel temppanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			temppanel.add(evilTwin);
			temppanel.add(m_OKButton);
			
			// add OK button
			getPluginFrame().getContainerWindow().add(temppanel, BorderLayout.SOUTH);
			
			// create panel with message informing you no groups are available for this
			// device
			m_objMessagePanel.setLayout(new BorderLayout());
			// The struts give the message panel a minimum footprint of 300 wide and 100 high, so
			// the centered label has room.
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
			
			// On "none" the method stops here, so no combos are built and the combo arrays keep
			// whatever they held; a missing entry is only printed and the floorplan is built
			// anyway.
			try {
				NetlistPrivate objPrivate = m_objModel.getPrivate("byte_Groups");
				
				if (objPrivate.getValue().equals("none")) {
					getPluginFrame().getContainerWindow().add(m_objMessagePanel,
										BorderLayout.CENTER);
					return;
				}
			}
			catch (EntryNotFoundException e) {
				e.printStackTrace();
			}

			// if floorplan available for this device, add GUI
			// add device GUI components (group selections)
			scroll = new JScrollPane(m_objPanel);
			getPluginFrame().getContainerWindow().add(scroll, BorderLayout.CENTER);
			FpgaDevice d = m_objModel.getFpgaDevice();
			String arrGroups[] = d.getTopByteGroups();
			temppanel = new JPanel();
			arrTopCombos = new ConstraintCombo[arrGroups.length];
			// 50-pixel struts pad both ends of the top row.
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
			arrGroups = d.getRightByteGroups();
			// One grid row per group stacks the right edge as a single column.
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
			arrGroups = d.getBottomByteGroups();
			temppanel = new JPanel();
			arrBottomCombos = new ConstraintCombo[arrGroups.length];
			// Built from the last index down, so the bottom row shows groups in reverse order
			// while array indices still match the device's list.
			for (int i = arrGroups.length - 1; i >= 0; i--) {
				JPanel temppanel2 = new JPanel();
				temppanel2.add(new JLabel(arrGroups[i]));
				arrBottomCombos[i] = new ConstraintCombo(arrGroups[i]);
				temppanel2.add(arrBottomCombos[i]);
				temppanel.add(temppanel2);
			}
			m_objPanel.add(temppanel, BorderLayout.SOUTH);
			arrGroups = d.getLeftByteGroups();
			temppanel = new JPanel(new GridLayout(arrGroups.length,1));
			arrLeftCombos = new ConstraintCombo[arrGroups.length];
			// Also reversed, so the left column lists the last group at the top.
			for (int i = arrGroups.length - 1; i >= 0; i--) {
				JPanel temppanel2 = new JPanel();
				temppanel2.add(new JLabel(arrGroups[i]));
				arrLeftCombos[i] = new ConstraintCombo(arrGroups[i]);
				temppanel2.add(arrLeftCombos[i]);
				temppanel.add(temppanel2);
			}
			m_objPanel.add(temppanel, BorderLayout.WEST);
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

			// limit size of contents of scroll pane
			Dimension dim = m_objPanel.getPreferredSize();
			// Caps the viewport at 780 by 400 only when the floorplan would exceed either size;
			// the scroll pane lets the user reach the rest.
			if(dim.getWidth()>780 || dim.getHeight()>400) {
				System.out.println("Limiting constraints window to (780 x 400)");
				scroll.setPreferredSize(new Dimension(780,400));
			}
		}

		/**
		 * OK closes the plugin through deactivate; any other source is a ConstraintCombo, whose
		 * selected string is the group number to place its byte group at.
		 */
		public void actionPerformed(ActionEvent e) {
			System.out.println("action Performed " + e);
			
			if (m_OKButton == e.getSource()) {
				this.deactivate();
				return;
			}
			
			JComboBox objBox = (JComboBox) e.getSource();
			String strValue = (String) objBox.getSelectedItem();
			int intValue = objBox.getSelectedIndex();
			
			// Selecting the separator is refused by returning to index 0, which holds the current
			// placement or the separator itself.
			if (SEPARATOR.equals(strValue))
				objBox.setSelectedIndex(0);
			else {
				FpgaDevice d = m_objModel.getFpgaDevice();
				// Every non-separator entry is a decimal group number built by updateDisplay; for
				// example, choosing "2" in combo T1 calls setPlacement(2, "T1").
				d.setPlacement(Integer.parseInt(strValue), objBox.getName());
				
				populateConstraints();
			}
		}

		/**
		 * Enables every combo, then disables each one whose partner shows a placed group at index
		 * 0 rather than the separator. When both members of a pair are placed, both end up
		 * disabled and the label shows the note.
		 */
		private void populateConstraints() {

			evilTwin.setText("");
			List constraintList = new ArrayList();
			for (int i = 0; i < arrTopCombos.length; i++)
				constraintList.add(arrTopCombos[i]);
			for (int i = 0; i < arrBottomCombos.length; i++)
				constraintList.add(arrBottomCombos[i]);
			for (int i = 0; i < arrLeftCombos.length; i++)
				constraintList.add(arrLeftCombos[i]);
			for (int i = 0; i < arrRightCombos.length; i++)
				constraintList.add(arrRightCombos[i]);

			for (int i = 0; i < constraintList.size(); i++) {
				ConstraintCombo cc = (ConstraintCombo) constraintList.get(i);
				cc.setEnabled(true);
			}

			for (int i = 0; i < constraintList.size(); i++) {
                ConstraintCombo cc = (ConstraintCombo) constraintList.get(i);
				if (cc.evilTwin != null && cc.evilTwin.getSelectedItem() != "---") {
					cc.setEnabled(false);

					getPluginFrame().getContainerWindow().invalidate();
					getPluginFrame().getContainerWindow().repaint();
					System.out.println(cc.getName() + ": " + cc.evilTwin.getSelectedItem());
					evilTwin.setText("Corner DQS's cannot be shared in Cyclone II devices ");
				}
			}
		}
		
		/**
		 * Chooses the message text from byte_Groups. When DQS is not used for reads, it puts the
		 * floorplan scroll pane back in place of the message panel; with DQS reads it only
		 * redraws.
		 */
		public void modelUpdated(ModelBaseClass model) {
			
			System.out.println("----------modelUpdated");
			FpgaDevice d = m_objModel.getFpgaDevice();
			String[] arrPlacements = d.getPlacements();
			
			try {
				NetlistPrivate p = m_objModel.getPrivate("byte_Groups");

				// update message if in nonDQS mode
				if (p.getValue().equals("none") ||
					p.getValue().equals("unsupported_mode")) {
					m_objMessageLabel.setText(FLOORPLAN_UNAVAILABLE);
				}
				else {
					m_objMessageLabel.setText(NONDQS_MESSAGE);
				}

				ModelBaseClass.WriteableBooleanPrivate objPrivate = (ModelBaseClass.WriteableBooleanPrivate) m_objModel
						.getPrivate("use_dqs_for_read");
				boolean useDQS = objPrivate.getBooleanValue();
				if (useDQS) {
					getPluginFrame().getContainerWindow().invalidate();
					getPluginFrame().getContainerWindow().repaint();
				}
				else {
					// When DQS is not used for reads, the message panel is swapped for the
					// floorplan scroll pane, unless byte_Groups is "none" or no scroll pane was built.
					if (!p.getValue().equals("none") && scroll != null) {
						getPluginFrame().getContainerWindow().remove(m_objMessagePanel);
						// add without a constraint puts the scroll pane in the BorderLayout CENTER
						// slot that the message panel held.
						getPluginFrame().getContainerWindow().add(scroll);
						getPluginFrame().getContainerWindow().invalidate();
						getPluginFrame().getContainerWindow().repaint();
					}
				}
			}
			catch (EntryNotFoundException e) {
				e.printStackTrace();
			}
		}
	
}
