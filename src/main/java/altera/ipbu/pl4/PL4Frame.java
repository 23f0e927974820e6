/*
 * Builds the editing window as a vertical stack: a tabbed pane holding three parameter pages, a
 * scrolling message list, and a navigation panel at the bottom. The model from OBJBASE() is passed
 * to all three pages, the message list and the navigation panel. plugin_initialize calls
 * addComponents before pack, so the window is sized from the finished layout.
 */
package altera.ipbu.pl4;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.netlist.model.PL4Model;
import altera.ipbu.flowbase.plugin.BasePluginUIInterfaceObject;
import altera.ipbu.pl4.pages.Panel1;
import altera.ipbu.pl4.pages.Panel2;
import altera.ipbu.pl4.pages.Panel3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class PL4Frame extends BasePluginUIInterfaceObject {
	
 	private JTabbedPane m_tabbedPane;

	private int num_tabs;

	protected void plugin_initialize() throws Exception {
		addComponents();

		// pack sizes the window from the preferred sizes of the parts just added, so it must
		// follow addComponents.
		getPluginFrame().pack();
	     // resizable   
	     getPluginFrame().setResizable (true);

	}

	private Font getFont() {
		return DATABASE.CONTROL_FONT;
	}

	private void addComponents() {
		// stick it in a box layout so we can align the edges of the tabbed
		// pane, and the navigation pane.
		getPluginFrame().getContainerWindow().setLayout(
				new BoxLayout(getPluginFrame().getContainerWindow(),
						BoxLayout.Y_AXIS));

		// set up the tabbed pane and all of it's fancies
		m_tabbedPane = new JTabbedPane(JTabbedPane.TOP,
				JTabbedPane.SCROLL_TAB_LAYOUT);

		Panel1 m_panel1 = new Panel1();
		Panel2 m_panel2 = new Panel2();
		Panel3 m_panel3 = new Panel3();

 		// All three pages get the same model here; only the first also receives it through
 		// setModel.
 		m_panel1.setIPTBModel(OBJBASE().getModel());
		m_panel2.setIPTBModel(OBJBASE().getModel());
		m_panel3.setIPTBModel(OBJBASE().getModel());

		m_panel1.setModel(OBJBASE().getModel());
		
		// add tabs.
		m_tabbedPane.addTab(PL4Constants.PAGE1_TAB_TITLE, m_panel1);
		m_tabbedPane.addTab(PL4Constants.PAGE2_TAB_TITLE, m_panel2);
		m_tabbedPane.addTab(PL4Constants.PAGE3_TAB_TITLE, m_panel3);

	    m_tabbedPane.setFont(getFont());
 		

 		// Added first, so it sits at the top of the vertical box, with the message area and then
 		// the navigation panel added below it.
 		getPluginFrame().getContainerWindow().add(m_tabbedPane);

		// add the navigation panel
		NavigationPanel m_navPanel = new NavigationPanel(getPluginFrame(),
				m_tabbedPane);

		// The cast throws ClassCastException if the model is not a PL4Model.
		m_navPanel.setModel((PL4Model) OBJBASE().getModel());

		// add the message area
		MessageList m_messageList = new MessageList();

		m_messageList.setModel((PL4Model) OBJBASE().getModel());
		JScrollPane m_objScrollPane = new JScrollPane(m_messageList);
		m_objScrollPane.setAutoscrolls(true);
		JPanel m_scrollPanel = new JPanel();
		// This preferred size fixes the message strip at 40 pixels high when the window is packed.
		m_scrollPanel.setPreferredSize(new Dimension(766, 40));
		m_scrollPanel.setLayout(getMessagePanelLayout());
		m_scrollPanel.add(m_objScrollPane, BorderLayout.CENTER);
		getPluginFrame().getContainerWindow().add(m_scrollPanel);

		// add the navigation panel to the plug in
		getPluginFrame().getContainerWindow().add(m_navPanel);
	}

	private BorderLayout getMessagePanelLayout() {
		BorderLayout m_messageLayout = new BorderLayout();
		return m_messageLayout;
	}
}
