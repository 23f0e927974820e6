/*
 * Menu whose icon, action command and label come from a UserDataInterface node, with the icon
 * bytes loaded through the shared application resources. Construction only stores the data and
 * colors. setSharedObjects must supply the shared objects before initialize runs, because jbInit
 * reads them first.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.SharedAccessInterface;
import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.SwingConstants;

public class WMenu extends JMenu implements SharedAccessInterface{
	UserDataInterface m_data;	
	ImageIcon m_normalIcon = null;				
	SharedObjectsInterface OBJBASE = null;

    public WMenu(UserDataInterface data) {
    	m_data = data;
        setBackground(DATABASE.DEFAULT_BACKGROUND);
	    setForeground(DATABASE.DEFAULT_FOREGROUND);
    }

	public void setSharedObjects(SharedObjectsInterface soi){
		OBJBASE = soi;
	}

    /**
     * Any exception from jbInit is discarded. If no shared objects were set, or a lookup fails,
     * the menu is left without its icon or text and nothing is reported.
     */
    public void initialize() {
		try {
		    jbInit();
		} catch(Exception e) {}
    }

    private void jbInit() throws Exception {
        // If the configured normal_icon cannot be read, a bundled default image is used instead.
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
