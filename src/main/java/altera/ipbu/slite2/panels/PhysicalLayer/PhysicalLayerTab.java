/*
 * Builds a wizard page that stacks six physical-layer panels, all bound to one shared model,
 * inside a top-level panel. setSharedObjects must run before initialize, since initialize hands
 * m_modelObj, which only setSharedObjects assigns, to every panel constructor. Most wizard
 * callbacks do nothing, and onFinish returns true.
 */
package altera.ipbu.slite2.panels.PhysicalLayer;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.controls.WizardPanelInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.model.MVCModel;
import altera.ipbu.slite2.panels.TopLevelPanel;

import java.awt.BorderLayout;

/**
 * Wraps in desired panels.
 *
 */
public class PhysicalLayerTab extends WPanel implements WizardPanelInterface {

    private static final long serialVersionUID = 5856130243164383533L;
    TopLevelPanel             m_mainPanel      = new TopLevelPanel();
    protected SharedObjectsInterface  OBJBASE;

    private MVCModel m_modelObj;

    /**
     * Constructor.
     *
     */
    public PhysicalLayerTab() {
        setLayout(new BorderLayout());
    }

    public void initialize() {
        m_mainPanel.add(new DeviceFamilyPanel(m_modelObj));
        m_mainPanel.add(new DataSettingsPanel(m_modelObj));
        m_mainPanel.add(new DataFlowSetupPanel(m_modelObj));
        m_mainPanel.add(new TransmitterSettingsPanel(m_modelObj));
        m_mainPanel.add(new ReceiverSettingsPanel(m_modelObj));
        m_mainPanel.add(new ClockCompensationPanel(m_modelObj));
        // NORTH keeps the stack at its preferred height instead of stretching it over the whole
        // tab.
        add(m_mainPanel, BorderLayout.NORTH);
    }

    public void onUpdate() {
    }

    public void uninitialize() {
    }

    /**
     * Register the framework objects with the panel.
     *
     */
    public void setSharedObjects(SharedObjectsInterface share) {
        OBJBASE = share;
        // The cast throws ClassCastException if the shared model is not an MVCModel.
        m_modelObj = (MVCModel) OBJBASE.getModel();
    }

    public void setWizardPrivates(NetlistPrivateInterface netPrvt) {
    }

    public boolean onFinish() {
        return true;
    }

    public void onCancel() {
    }

    public void onWizardPageKeyEvent(int keyCode) {
    }

    public Object getNextGenerationObject(String id) {
        // Every id yields this same tab.
        return this;
    }

    @Override
    public String getName() {
        return "Physical Layer";
    }

    public WPanel getPanel() {
        return this;
    }

} // End of Class PhysicalLayerTab.
