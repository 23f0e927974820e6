/*
 * Menu item built from a UserDataInterface node: the node's text becomes its label, its id becomes
 * the action command, and its normal_icon entry names the image read from the application jar. The
 * constructor only stores the data. setSharedObjects must come before initialize, since jbInit
 * dereferences the shared objects on its first line.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class WMenuItem extends JMenuItem implements SharedAccessInterface{
	UserDataInterface m_data;	
	ImageIcon m_normalIcon = null;				
	SharedObjectsInterface OBJBASE = null;

    public WMenuItem(UserDataInterface data) {
    	m_data = data;
        setBackground(DATABASE.DEFAULT_BACKGROUND);
	    setForeground(DATABASE.DEFAULT_FOREGROUND);
    }

	public void setSharedObjects(SharedObjectsInterface soi){
		OBJBASE = soi;
	}

    /**
     * Exceptions are swallowed here. A call before setSharedObjects, or any lookup failure,
     * silently leaves the item without its icon, label or font.
     */
    public void initialize() {
		try {
		    jbInit();
		} catch(Exception e) {}
    }

    private void jbInit() throws Exception {
        byte[] data = OBJBASE.getAppResource().getResourceFromJar(m_data.get_data_by_path("normal_icon"));
        if(data != null){
        	m_normalIcon = new ImageIcon(data);
        }
        else{
        	m_normalIcon = new ImageIcon(OBJBASE.getAppResource().getResourceFromJar("altera/ipbu/flowmanager/resources/ipbox.gif"));
        }
        if(m_normalIcon != null){
        	setIcon(m_normalIcon);
        }
        
        String action_command = m_data.get_data_by_path("id");
        // Only a non-empty id replaces the action command. Otherwise Swing's default is kept,
        // which for a menu item is its text.
        if(action_command != null && action_command.length() > 0){
        	setActionCommand(action_command);
        }
        setText(m_data.get_data());
	     
        this.setBackground(DATABASE.DEFAULT_BACKGROUND);
	    this.setForeground(DATABASE.DEFAULT_FOREGROUND);
        this.setFont(DATABASE.CONTROL_FONT);
	    setHorizontalAlignment(SwingConstants.LEFT);
	    setBorder(null);
    }
	
    public UserDataInterface get_data(){
    	return m_data;
    }
}
