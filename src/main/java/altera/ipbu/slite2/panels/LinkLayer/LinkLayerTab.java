package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.controls.WizardPanelInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.slite2.panels.TopLevelPanel;

import java.awt.BorderLayout;

/**
 * Link Layer tab includes all the controls under an overall Link layer tab
 *
 */
public class LinkLayerTab extends WPanel implements WizardPanelInterface {

	private static final long serialVersionUID = -6969925652417117979L;
	
	//Groupbox containing all panels within the main Link Layer tab
	TopLevelPanel m_mainPanel = new TopLevelPanel();
	
	//Wizard base object
    protected SharedObjectsInterface OBJBASE;
	
  //Model object for this page
	private ModelBaseClass m_modelObj;	
	
	public LinkLayerTab(){
		setLayout(new BorderLayout());
	}

	/**
	 * setSharedObjects must run first. Otherwise m_modelObj is still null and every sub-panel gets
	 * a null model. Panels stack in the order they are added.
	 */
	public void initialize() {
		m_mainPanel.add(new DataModePanel(m_modelObj));
		m_mainPanel.add(new PriorityDataSelectionPanel(m_modelObj));
		m_mainPanel.add(new PriorityAndDataSettingsTopPanel(m_modelObj));
		m_mainPanel.add(new CRCSettingsPanel(m_modelObj));
		//Add main panel to this panel
		add(m_mainPanel, BorderLayout.NORTH);
	}
	
	public void onUpdate() {
	}

	public void uninitialize() {		
	}
	
	public void setSharedObjects(SharedObjectsInterface share) 
    {
        OBJBASE = share;
        // All sub-panels created in initialize share this model.
        m_modelObj = OBJBASE.getModel();
    }
	
	public void setWizardPrivates(NetlistPrivateInterface netPrvt){}

	/**
	 * Finishing is never blocked by this tab.
	 */
	public boolean onFinish() {
		return true;
	}

	public void onCancel() {		
	}

	public void onWizardPageKeyEvent(int keyCode) {		
	}

	/**
	 * The tab itself is returned for every id.
	 */
	public Object getNextGenerationObject(String id) {
		return this;
	}
	@Override
	public String getName() {
		return "Link Layer";
	}

	public WPanel getPanel() {
		return this;
	}
}
