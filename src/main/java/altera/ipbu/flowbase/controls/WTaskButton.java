/*
 * Task-list button configured from a UserDataInterface node and the application resource manager,
 * which reacts to hover and to netlist notifications. The constructor hands both to the inherited
 * initialize. button_Init calls the base version first, then adds icons, colors, a bevel border
 * and a hover listener. While the button is enabled, entering it swaps in the bold font, hand
 * cursor, mouse-over icon and a shaded background, and leaving it restores the normal look.
 * Netlist notifications can switch the button on or off through a private plugin_task_enabled
 * value.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.flowmanager.ApplicationResourceManagerInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistBaseInterface;
import altera.ipbu.flowbase.netlist.NetlistBasePrivateInterface;
import altera.ipbu.flowbase.netlist.NetlistListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * <p>
 * UI control that represents a task button.
 */

public class WTaskButton extends WizardButton implements NetlistListener {
	/**
	 * Task types that getTaskType can return. Within this class only TASK_CONFIG is used, as the
	 * fallback.
	 */
	public static final String TASK_CONFIG = "config";
	public static final String TASK_INFO = "info";
	public static final String TASK_UTIL = "util";
	public static final String TASK_GENERATE = "generate";
	
	/**
	 * Key of the task type in the button data; defaults to config when absent
	 */
	public static final String TASKTYPE_KEY = "type";

	protected Icon m_normalIcon = null;
	protected Icon m_mouseOverIcon = null;
	protected Color m_normalColor;
	protected Color m_mouseOverColor;

	protected Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	protected Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);

	public final static int TASK_LIST_BUTTON_WIDTH = 165;

	public final static int TASK_LIST_BUTTON_HEIGHT = 45;

	public final static int TASK_LIST_SPECIAL_BUTTON_HEIGHT = 50;

	public WTaskButton(UserDataInterface data, ApplicationResourceManagerInterface arm) throws Exception {
		super();
		initialize(data, arm);
	}

	protected void button_Init() throws Exception {
		super.button_Init();
		if (getAppResource() != null) {
			byte[] data = getAppResource().getResourceFromJar(get_data().get_data_by_path("mouseover_icon"));
			if (data != null) {
				m_mouseOverIcon = new ImageIcon(data);
			}
			// Whatever icon is already on the button becomes the normal icon. If there is none, a
			// bundled image is used and the mouse-over icon is dropped, so hovering cannot swap in
			// an icon that does not match it.
			m_normalIcon = getIcon();
			if (m_normalIcon == null) {
				m_normalIcon = new ImageIcon(getAppResource().getResourceFromJar("altera/ipbu/flowmanager/resources/ipbox.gif"));
				if (m_normalIcon != null) {
					setIcon(m_normalIcon);
				}
				m_mouseOverIcon = null;
			}
		}
		m_normalColor = StaticValues.getColor(get_data().get_data_by_path("normal_color"),
				DATABASE.DEFAULT_FOREGROUND);
		m_mouseOverColor = StaticValues.getColor(get_data().get_data_by_path("mouseover_color"),
				DATABASE.TASK_FOCUS_TEXT_COLOR);

		setBackground(DATABASE.TASK_LIST_BACKGROUND);
		setForeground(m_normalColor);
		setHorizontalAlignment(SwingConstants.LEFT);
		setFocusPainted(false);
		setFocusable(false);
		setBorder(BorderFactory.createRaisedBevelBorder());

		// Only buttons whose data sets default to true can become the root pane's default button.
		// When the entry is absent, false is used.
		this.setDefaultCapable( isDefault() );

		addMouseListener(new MouseAdapter());
	}

	public boolean isDefault() {
		return get_data().get_boolean_data_by_path("default",false);
	}
	
	public boolean isSpecial() {
		return this.isSouthButton();
	}
	
	/**
	 * MouseListener
	 */
	private class MouseAdapter extends java.awt.event.MouseAdapter {

		public void mouseExited(MouseEvent event) {
			if (isEnabled()) { // only change appearance of the button when it is enabled
				setCursor(defaultCursor);
				setFont(DATABASE.CONTROL_FONT);
				if (m_normalIcon != null) {
					setIcon(m_normalIcon);
				}
				setBackground(DATABASE.TASK_LIST_BACKGROUND);
				event.consume();
			}
		}

		public void mouseEntered(MouseEvent event) {
			if (isEnabled()) { // only change appearance of the button when it is enabled
				setCursor(handCursor);
				setFont(DATABASE.CONTROL_FONT_BOLD);
				if (m_mouseOverIcon != null) {
					setIcon(m_mouseOverIcon);
				}
				setBackground(SystemColor.controlShadow);
				event.consume();
			}
		}
	}

	/**
	 * Handles notification from netlist to configure behavior for netlist
	 * changes
	 */

	public void netlistNotification(NetlistBaseInterface obj) {
		if (obj instanceof NetlistBasePrivateInterface) {
			try {
				NetlistBasePrivateInterface nbpi = (NetlistBasePrivateInterface) obj;
				// The private value is read as a boolean, with the button's current enabled state
				// passed as the default. Any exception while reading it is swallowed, leaving the
				// enabled state unchanged.
				setEnabled(StaticValues.getBoolean(nbpi.getPrivate("plugin_task_enabled").getValue(), this.isEnabled()));
			} catch (Exception ex) {
			}
		}
	}

	public boolean isActiveListener() {
		return true;
	}

	public String toString() {
		return "WTaskButton " + this.getText();
	}
	
	public String getTaskType() {
		// An absent or empty type yields TASK_CONFIG, so a node without a type entry is treated as
		// a config task.
		String type = get_data().get_data_by_path(TASKTYPE_KEY);
		if (type != null && type.length() > 0) {
			return type;
		}
		return TASK_CONFIG;
	}
}
