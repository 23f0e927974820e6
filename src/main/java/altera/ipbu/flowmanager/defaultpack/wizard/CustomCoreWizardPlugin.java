/*
 * Builds the wizard window from page objects listed in the plug-in's WIZARD_UIs section, or embeds
 * the second wizard GUI when that section is missing, with a message list and Cancel and Finish
 * buttons beneath. plugin_initialize creates and initializes every page, lays out the frame and
 * subscribes to the model, whose updates refresh the message list. Tab changes, key presses and
 * button presses are passed on to the pages; Finish needs every page's consent before the frame is
 * deactivated, and Cancel informs all pages and then terminates the flow. plugin_uninitialize
 * drops the subscription and releases the pages.
 */
package altera.ipbu.flowmanager.defaultpack.wizard;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.FlowConstants;
import altera.ipbu.flowbase.MessageItem;
import altera.ipbu.flowbase.controls.WButton;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.controls.WizardPanelInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.plugin.BasePluginUIInterfaceObject;

import com.torrazo.megawizard2.container.MWContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The wizard of a core whose pages are WizardPanelInterface classes, named in the WIZARD_UIs
 * section of its plug-in section. The pages are tabs of the plug-in frame, above the model's
 * messages and the Cancel and Finish buttons. A plug-in section without WIZARD_UIs shows the
 * second wizard GUI there instead.
 */
public class CustomCoreWizardPlugin extends BasePluginUIInterfaceObject implements ActionListener {

    /** The global private "devicefamily", as the project gives it. */
    String m_DeviceFamily;

    private final List<WizardPanelInterface> m_pages = new ArrayList<WizardPanelInterface>();
    private final JTabbedPane m_tabbedPane = new JTabbedPane();
    private final DefaultListModel m_messages = new DefaultListModel();

    /**
     * Each page gets the shared objects when it is created and the plug-in's privates before it
     * initializes; a page is brought up to date when it is shown.
     */
    protected void plugin_initialize() throws Exception {
        // Read once at start; null is passed as the fallback value for a project that gives no
        // devicefamily.
        m_DeviceFamily = PRIVATES().getValue("devicefamily", null);
        UserDataInterface uis = getPluginData().get_child_by_path("WIZARD_UIs");
        for (int i = 0; uis != null && i < uis.get_child_count(); i++) {
            // Comment lines and nested sections are skipped; each remaining child's data is a key
            // or class name for createObject.
            if (uis.get_child(i).is_comment() || uis.get_child(i).is_section())
                continue;
            WizardPanelInterface page = (WizardPanelInterface) OBJBASE().createObject(uis.get_child(i).get_data());
            // The page's privates must be set before initialize, and the page is updated once
            // before it is added, so the first tab shown is already current.
            page.setWizardPrivates(PLUGIN_PRIVATES());
            page.initialize();
            page.onUpdate();
            m_pages.add(page);
            // A tab's index equals its page's index in m_pages, which selectedPage relies on.
            m_tabbedPane.addTab(page.getName(), page.getPanel());
        }
        m_tabbedPane.setFont(DATABASE.CONTROL_FONT);
        m_tabbedPane.addChangeListener(new ChangeListener() {
            // Only the newly selected page is refreshed; the others are brought up to date when
            // they are shown.
            public void stateChanged(ChangeEvent e) {
                selectedPage().onUpdate();
            }
        });

        JList messageList = new JList(m_messages);
        messageList.setFont(DATABASE.CONTROL_FONT);
        // Four messages are visible at once; more scroll.
        messageList.setVisibleRowCount(4);
        WPanel buttons = new WPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        for (String text : new String[] { "Cancel", "Finish" }) {
            WButton button = new WButton(text);
            button.addActionListener(this);
            buttons.add(button);
        }
        JScrollPane messages = new JScrollPane(messageList);
        WPanel south = new WPanel();
        south.setLayout(new BorderLayout());
        south.add(messages, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);

        Container content = getPluginFrame().getContainerWindow();
        content.setLayout(new BorderLayout());
        // A WIZARD_UIs section with no usable children still selects the empty tabbed pane; only a
        // missing section switches to the second wizard.
        content.add(uis != null ? m_tabbedPane : secondWizard(messages), BorderLayout.CENTER);
        content.add(south, BorderLayout.SOUTH);
        // Subscribing and then calling modelUpdated directly fills the list with the messages
        // already present, instead of waiting for the first change.
        MODEL().addModelListener(this);
        modelUpdated(MODEL());
        getPluginFrame().pack();
        getPluginFrame().setResizable(true);
    }

    /** The second wizard GUI, set up for this variation, its messages going to the given panel. */
    private JPanel secondWizard(JScrollPane messages) {
        return new MW2Helper(new MWContainer()).init(this, messages, STATE_MACHINE().getMegawizardTitle(),
            FLOW_MANAGER().getCoreName(), FLOW_MANAGER().getNetlistTop(), FLOW_MANAGER().getHdlType(),
            FLOW_MANAGER().getOutputDirectory(), false, !FLOW_MANAGER().isEditMode());
    }

    private WizardPanelInterface selectedPage() {
        // With no pages the selected index is -1 and this throws IndexOutOfBoundsException, which
        // is why handleKeyEvent checks for pages first.
        return m_pages.get(m_tabbedPane.getSelectedIndex());
    }

    /** Shows the model's messages; a model without messages gives none. */
    public void modelUpdated(ModelBaseClass model) {
        // Clearing first means the list always shows exactly the model's current messages; a null
        // array leaves it empty.
        MessageItem[] items = model.getMessages();
        m_messages.clear();
        for (int i = 0; items != null && i < items.length; i++)
            m_messages.addElement(items[i].getPrintableMessage());
    }

    /**
     * Finish ends the plug-in, and so starts the generation, when every page agrees; Cancel ends
     * the program.
     */
    public void actionPerformed(ActionEvent e) {
        if ("Finish".equals(e.getActionCommand())) {
            // Pages are asked in tab order and the first refusal returns, so later pages are not
            // asked and the frame stays open.
            for (WizardPanelInterface page : m_pages)
                if (!page.onFinish())
                    return;
            getPluginFrame().deactivate();
        } else if ("Cancel".equals(e.getActionCommand())) {
            // Every page is told of the cancel, with no way to refuse, before the flow ends with
            // the cancel code.
            for (WizardPanelInterface page : m_pages)
                page.onCancel();
            FLOW_MANAGER().terminate(FlowConstants.CANCEL_CODE);
        }
    }

    /** A key pressed in the frame goes to the page shown. */
    public void handleKeyEvent(KeyEvent event) {
        // With no pages there is no selected tab, so the key is dropped.
        if (!m_pages.isEmpty())
            selectedPage().onWizardPageKeyEvent(event.getKeyCode());
    }

    protected void plugin_uninitialize() throws Exception {
        // The base cleanup runs first, then the listener is removed so no further updates reach
        // the message list, then each page is released.
        super.plugin_uninitialize();
        MODEL().removeModelListener(this);
        for (WizardPanelInterface page : m_pages)
            page.uninitialize();
    }
}
