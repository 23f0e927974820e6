/*
 * Builds a task button from a user data node. initialize wraps the node if needed, stores the
 * resource manager and then runs button_Init, which takes the label, action command, tool tip,
 * icons and text placement from keyed entries of that node. Afterwards the accessors read
 * placement flags and a separator value from the same stored node.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.flowmanager.ApplicationResourceManagerInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class WizardButton extends WButton
{
    protected ApplicationResourceManagerInterface RESOURCE_MANAGER           =null;
    protected UserDataInterfaceExtension   m_data;
    public    String   EAST_BUTTON  ="east";
    public    String   WEST_BUTTON  ="west";
    public    String   SOUTH_BUTTON ="south";
    public    String   NORTH_BUTTON ="north";
    public static final String TASK_MOUSEOVERICON_KEY="mouseover_icon";
    public static final String TASK_NORMALICON_KEY   ="normal_icon";
    public static final String TASK_NORMALCOLOR_KEY  ="normal_color";
    public static final String TASK_MOUSEOVERCOLOR_KEY="mouseover_color";
    public static final String TASK_PRESSEDICON_KEY  ="mouseclick_icon";
    public static final String TASK_DISABLEDICON_KEY ="disable_icon";
    public static final String TASK_LEADINGTEXT_KEY  ="leading_text";
    public static final String TASK_TOOLTIP_KEY      ="tool_tip";
    public static final String TASK_DEFAULT_KEY      ="default";
    public static final String TASK_SEPARATOR_KEY     ="separator";
    public static final String TASK_ID_KEY            ="id";
    /**
     * Leaves m_data and the resource manager null, so a subclass must call initialize before
     * button_Init or any accessor is used.
     */
    protected WizardButton()
    {

    }
    public WizardButton(  UserDataInterface data,ApplicationResourceManagerInterface RESOURCE_MANAGER)throws Exception
    {
	initialize(data,RESOURCE_MANAGER);
    } // end constructor
    protected void initialize(  UserDataInterface data, ApplicationResourceManagerInterface RESOURCE_MANAGER) throws Exception
    {
	// A null node fails this test and is wrapped as well, so m_data is never null after this
	// branch.
	if ( ( data instanceof UserDataInterfaceExtension) == true)
	{
	    m_data=( UserDataInterfaceExtension ) data;
	}
	else
	{
	    m_data=new UserDataInterfaceExtension(  data,null);
	}


	// Assigned before button_Init runs, because icon loading reads it through getAppResource.
	this.RESOURCE_MANAGER           =RESOURCE_MANAGER;
	this.button_Init();

    }
    protected ApplicationResourceManagerInterface getAppResource()
    {
	return RESOURCE_MANAGER;
    }

    protected void button_Init()throws Exception
    {

	// Set the  data
	this.setText(m_data.get_data());

	// The action command is only replaced for a non-empty id; otherwise it is left as it was.
	String id=m_data.get_data_by_path(TASK_ID_KEY);
	if((id!=null) && (id.length()>0))
	{
	    this.setActionCommand(id);
	}
	String tip=m_data.get_data_by_path(TASK_TOOLTIP_KEY);
	if((tip!=null) && (tip.length()>0))
	{
	    this.setToolTipText(tip);
	}
	else
	{
	    // Clearing with null also unregisters the button from Swing's tool tip manager, so a
	    // missing or empty tip shows nothing.
	    this.setToolTipText(null);
	}

	String nicon=m_data.get_data_by_path(TASK_NORMALICON_KEY);
	String picon=m_data.get_data_by_path(TASK_PRESSEDICON_KEY);
	String dicon=m_data.get_data_by_path(TASK_DISABLEDICON_KEY);

	boolean b=m_data.get_boolean_data_by_path(TASK_LEADINGTEXT_KEY);


	// An icon is set only when the manager exists, its path is non-empty and bytes come back;
	// otherwise that state keeps its current icon.
	if ( getAppResource() !=null)
	{
	    if((nicon!=null) && (nicon.length()>0))
	    {
                byte[] data=getAppResource().getResourceFromJar(nicon);
                if(data!=null)
                {
                    setIcon(new ImageIcon(data));
                }
	    }
	    if((picon!=null) && (picon.length()>0))
	    {
                byte[] data=getAppResource().getResourceFromJar(picon);
                if(data!=null)
                {
                    setPressedIcon(new ImageIcon(data));
                }
	    }
	    if((dicon!=null) && (dicon.length()>0))
	    {
                byte[] data=getAppResource().getResourceFromJar(dicon);
                if(data!=null)
                {
                    setDisabledIcon(new ImageIcon(data));
                }
	    }
	}
	// A true leading_text flag puts the label before the icon in reading order; false leaves the
	// default placement.
	if(b==true)
	{
	    this.setHorizontalTextPosition(SwingConstants.LEADING);
	}
	this.setBackground(DATABASE.TASK_LIST_BACKGROUND);
	this.setForeground(DATABASE.DEFAULT_FOREGROUND);
    }



    public UserDataInterfaceExtension get_data()
    {
	return m_data;
    }
    public boolean isWestButton()
    {
	// Each direction flag is looked up under the key held in the matching instance field.
	return m_data.get_boolean_data_by_path(WEST_BUTTON,false);
    }
    public boolean isSouthButton()
    {
	return m_data.get_boolean_data_by_path(SOUTH_BUTTON,false);
    }
    public boolean isNorthButton()
    {
	return m_data.get_boolean_data_by_path(NORTH_BUTTON,false);
    }
    public boolean isEastButton()
    {
	return m_data.get_boolean_data_by_path(EAST_BUTTON,false);
    }
    public int getSeparator()
    {
	// Integer read under TASK_SEPARATOR_KEY, with 0 passed as the second argument.
	return m_data.get_int_data_by_path(TASK_SEPARATOR_KEY,0);
    }






} // end class
