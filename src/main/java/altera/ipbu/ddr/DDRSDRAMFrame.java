/*
 * Builds the DDR SDRAM controller wizard inside the plugin frame that the flow framework supplies,
 * and handles its buttons. At plugin initialization it creates a separate timing report window. It
 * then fills the frame with a clock panel, a tabbed pane, a message list and a button row, all
 * bound to the one shared model, and sizes the frame and fixes its size. The tab set follows the
 * model's ADVANCED value: either a single basic tab or a set of detailed tabs, whose manual timing
 * tab follows enable_capture_clk. Clicks come back through actionPerformed, which exits, switches
 * modes, finishes or shows the timing report.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.model.DDRSDRAMModel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;
import altera.ipbu.flowbase.plugin.BasePluginUIInterfaceObject;
import altera.ipbu.mvcgui.MVCCheckBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * This class creates the DDR SDRAM Controller wizard.
 */
public class DDRSDRAMFrame extends BasePluginUIInterfaceObject implements ActionListener, ModelListener {
	private DDRSDRAMPageOne m_pageOne = new DDRSDRAMPageOne();
	private ControllerTimingsPanel m_ControllerTimingsPanel = new ControllerTimingsPanel();
	private DDRSDRAMPageThree m_pageThree = new DDRSDRAMPageThree();
	private TimingSettingsPanel m_timingPanel = new TimingSettingsPanel();
	private MemoryTimingsPanel m_memoryTimingsPanel = new MemoryTimingsPanel();
	private JButton m_finishButton = new JButton("Finish");
	private JButton m_CancelButton = new JButton("Cancel");
	private MessageList m_objMessageList = new MessageList();
	private ClockSpeedPanel m_ClockPanel = new ClockSpeedPanel();
	private JButton m_TimingButton = new JButton("Show Timing Estimates");

	/**
	 * Created in addComponents, so it is null until plugin_initialize runs; setSOPCMode and
	 * setBoardTimingPanel rebuild its tabs.
	 */
	private JTabbedPane objPane;
	private MVCCheckBox advancedMode = new MVCCheckBox("Advanced Mode");

	/**
	 * These panels are created and bound to the model in addComponents; only their getPanel()
	 * results go into objPane, and the mode decides which of them show.
	 */
	SOPCPanel sopc;
	HierPanel hierPanel;
	MemSettingsPanel memPanel;
	ConSettingsPanel conPanel;
	ConTimingsPanel cTimePanel;
	MemoryTimingPanel memTimePanel;
	ManualTimingDQSPanel manTimeDQSPanel;
	ManualTimingPanel manTimePanel;
	BoardTimingPanel boardTimePanel;
	/**
	 * Created in plugin_initialize before addComponents, which sets it to hide on close, so the
	 * Timing button reopens this same window each time.
	 */
	private TimingScriptResultsPane m_TimingFrame;

	/**
	 * Called from base class's activate( ).  This method is used to add this plugin's
	 * GUI components to the entity-supplied frame window.
	 */
	@Override
	protected void plugin_initialize()
			throws Exception {
		getPluginFrame().getContainerWindow();
		// The cast assumes the container window sits three parents below a JFrame, which becomes
		// the owner of the timing window; any other hierarchy throws ClassCastException.
		JFrame objFrame = (JFrame) getPluginFrame().getContainerWindow().getParent().getParent().getParent();
		m_TimingFrame = new TimingScriptResultsPane(objFrame, (DDRSDRAMModel) OBJBASE().getModel());
		m_TimingFrame.setTitle("System Timing Report - DDR SDRAM Controller");
		// Components are added and the frame is packed before sizeWizard runs, because sizeWizard
		// reads the packed size as the preferred size.
		addComponents();
		getPluginFrame().pack();

		sizeWizard();

		getPluginFrame().setResizable(false);

		// Listeners are attached only after the components exist; every click goes to
		// actionPerformed, which tells the sources apart by identity.
		m_finishButton.addActionListener(this);
		m_CancelButton.addActionListener(this);

		advancedMode.addActionListener(this);
		m_TimingButton.addActionListener(this);

		OBJBASE().getModel().addModelListener(this);
	}

	// Sizes the wizard depending on the OS and on whether the screen can hold the packed form
	private void sizeWizard() {
		// If the screen is shorter than the packed frame, Windows, Linux and SunOS get a fixed 795
		// by 739 and any other OS keeps the packed size. Otherwise the width is 860 on Linux or
		// 820 elsewhere, and the height gets 10 pixels added, so a packed height of 700 on a
		// taller Windows screen gives 820 by 710.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		double preferredWidth = getPluginFrame().getSize().getWidth();
		double preferredHeight = getPluginFrame().getSize().getHeight();
		String os = System.getProperty("os.name").toLowerCase();

		if (screenSize.getHeight() < preferredHeight) {
			if (os.equalsIgnoreCase("windows xp")) {
				getPluginFrame().setSize(new Dimension(795, 739));
			} else if (os.startsWith("windows")) {
				getPluginFrame().setSize(new Dimension(795, 739));
			} else if (os.equals("linux")) {
				getPluginFrame().setSize(new Dimension(795, 739));
			} else if (os.equals("sunos")) {
				getPluginFrame().setSize(new Dimension(795, 739));
			}
		} //---If the screen sizes are equal or the screen is bigger than the form use the standard preferred setting
		else {
			if (os.equals("linux")) {
				getPluginFrame().setSize(new Dimension(860, (int) (10 + preferredHeight)));
			} else {
				getPluginFrame().setSize(new Dimension(820, (int) (10 + preferredHeight)));
			}
		}
		// Both widths are printed only to standard output, as a trace of the sizing.
		System.out.println("----------Preferred Width " + preferredWidth);
		System.out.println("-------------Actual Width " + getPluginFrame().getSize().getWidth());
	}

	/**
	 * Implementation of ModelListener interface method.
	 */
	public void modelUpdated(ModelBaseClass objModel) {
	}

	/**
	 * Method called to add GUI components to the main panel
	 */
	private void addComponents() {
		// The frame is laid out as four full-width rows: clock panel, tabs, message list and
		// buttons. One constraints object is reused, so fill and weightx carry over from row to
		// row unless they are reset.
		getPluginFrame().getContainerWindow().setLayout(new GridBagLayout());
		GridBagConstraints objConstraints = new GridBagConstraints();

		objConstraints.gridy = 0;
		objConstraints.weightx = 1.0;
		objConstraints.weighty = 0.0;
		objConstraints.fill = GridBagConstraints.HORIZONTAL;
		getPluginFrame().getContainerWindow().add(m_ClockPanel, objConstraints);
		m_ClockPanel.setModel(OBJBASE().getModel());

		//--------------------------------------------------------------------------------------------

		objPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
		advancedMode.setModelAndWatch(OBJBASE().getModel(), "ADVANCED");

		m_pageOne.setModel(OBJBASE().getModel());
		m_ControllerTimingsPanel.setIPTBModel(OBJBASE().getModel());
		m_pageThree.setModel(OBJBASE().getModel());
		m_memoryTimingsPanel.setModel(OBJBASE().getModel());
		m_timingPanel.setModelAndWatch(OBJBASE().getModel(), "");

		memTimePanel = new MemoryTimingPanel();
		memTimePanel.setModelAndWatch(OBJBASE().getModel());
		boardTimePanel = new BoardTimingPanel();
		boardTimePanel.setModelAndWatch(OBJBASE().getModel());		
		manTimeDQSPanel = new ManualTimingDQSPanel();
		manTimeDQSPanel.setModelAndWatch(OBJBASE().getModel());
		manTimePanel = new ManualTimingPanel();
		manTimePanel.setModelAndWatch(OBJBASE().getModel());
		cTimePanel = new ConTimingsPanel();
		cTimePanel.setModelAndWatch(OBJBASE().getModel());
		conPanel = new ConSettingsPanel();
		conPanel.setModelAndWatch(OBJBASE().getModel());
		hierPanel = new HierPanel();
		hierPanel.setModelAndWatch(OBJBASE().getModel());
		sopc = new SOPCPanel();
		sopc.setModelAndWatch(OBJBASE().getModel());
		memPanel = new MemSettingsPanel();
		memPanel.setModelAndWatch(OBJBASE().getModel());
		// This must come after every panel is created and bound, since it places their panels into
		// objPane; outside SOPC Builder the detailed tabs are shown, and inside it only the basic
		// tab.
		setSOPCMode(!OBJBASE().getFlowManager().isUnderSOPCBuilder());

		objConstraints.gridy = 1;
		objConstraints.weighty = 0.0;
		getPluginFrame().getContainerWindow().add(objPane, objConstraints);

		JScrollPane objScrollPane = new JScrollPane(m_objMessageList);

		objConstraints.gridy = 2;
		// Only the message list row has vertical weight, so it takes any extra height.
		objConstraints.weighty = 1.0;
		objConstraints.fill = GridBagConstraints.BOTH;
		getPluginFrame().getContainerWindow().add(objScrollPane, objConstraints);
		m_objMessageList.setModel((DDRSDRAMModel) OBJBASE().getModel());

		JPanel objButtonPanel = new JPanel();
		objButtonPanel.setLayout(new GridBagLayout());

		GridBagConstraints oc = new GridBagConstraints();
		// Only the timing button has horizontal weight, so it stays at the left while the check
		// box and the two buttons are pushed to the right.
		oc.weightx = 1.0;
		oc.anchor = GridBagConstraints.WEST;
		oc.insets = new Insets(3, 0, 3, 0);
		objButtonPanel.add(m_TimingButton, oc);

		oc.weightx = 0.0;
		oc.anchor = GridBagConstraints.EAST;
		oc.insets = new Insets(3, 0, 3, 5);
		objButtonPanel.add(advancedMode, oc);
		oc.insets = new Insets(3, 5, 3, 0);
		objButtonPanel.add(m_finishButton, oc);
		objButtonPanel.add(m_CancelButton, oc);

		objConstraints.gridy = 3;
		objConstraints.weighty = 0.0;
		objConstraints.fill = GridBagConstraints.HORIZONTAL;
		getPluginFrame().getContainerWindow().add(objButtonPanel, objConstraints);

		m_TimingFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		m_TimingFrame.pack();
	}

	/**
	 * True keeps the non-DQS manual timing panel and false swaps in the DQS one; either way the
	 * chosen panel is appended as the last tab, titled Manual Timings.
	 */
	public void setBoardTimingPanel(boolean dqsMode) {
		if (dqsMode) {
			objPane.remove(manTimeDQSPanel.getPanel());

			objPane.add("Manual Timings", manTimePanel.getPanel());
		} else {
			objPane.remove(manTimePanel.getPanel());

			objPane.add("Manual Timings", manTimeDQSPanel.getPanel());
		}
	}

	private void setSOPCMode(boolean mode) {
		try {
			// The check box shows the model's ADVANCED, which also decides whether a board's
			// settings are locked, so the mode is set there and not on the check box alone.
			((WriteablePropertyInterface) OBJBASE().getModel().getPrivate("ADVANCED")).setValue(mode ? "1" : "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Basic mode clears every tab and shows only the SOPC panel, at a fixed preferred size of
		// 817 by 531.
		if (!mode) {
			objPane.removeAll();

			sopc.getPanel().setPreferredSize(new Dimension(817, 531));
			objPane.addTab("Basic Settings", sopc.getPanel());
		} else {
			// Advanced mode adds the detailed tabs without clearing first, then drops the SOPC
			// panel.
			objPane.addTab("Memory", memPanel.getPanel());
			objPane.addTab("Controller", conPanel.getPanel());
			objPane.addTab("Controller Timings", cTimePanel.getPanel());
			objPane.addTab("Memory Timings", memTimePanel.getPanel());
			objPane.addTab("Board Timings", boardTimePanel.getPanel());
			objPane.addTab("Project Settings", hierPanel.getPanel());
			objPane.addTab("Manual Timings", manTimePanel.getPanel());
			objPane.remove(sopc.getPanel());
			try {
				// The manual timing tab is chosen from enable_capture_clk; if that entry is
				// missing, the trace is printed and the tab added above stays.
				boolean dqs = ((NetlistBooleanPrivate) OBJBASE().getModel().getPrivate("enable_capture_clk")).getBooleanValue();
				setBoardTimingPanel(dqs);
			} catch (EntryNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Method called when the user clicks on a button
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (m_CancelButton == e.getSource()) {
			// OK is option 0, the same value as OK_OPTION, so only choosing OK ends the flow, with
			// code 2; Cancel (1) or closing the dialog (-1) does nothing, and Cancel is the
			// default choice.
			Object[] options = {"OK", "Cancel"};
			int n = JOptionPane.showOptionDialog(null, "Are you sure you want to exit IP Toolbench?", "Exit", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if (n == JOptionPane.OK_OPTION) {
				FLOW_MANAGER().terminate(2);
			}
		}
		// Checking the box shows the detailed tabs, and unchecking it returns to the basic tab.
		if (advancedMode == e.getSource()) {
			setSOPCMode(advancedMode.isSelected());
		}
		if (m_finishButton == e.getSource()) {
			getPluginFrame().deactivate();
		}
		if (m_TimingButton == e.getSource()) {
			m_TimingFrame.setVisible(true);
		}
	}
}
