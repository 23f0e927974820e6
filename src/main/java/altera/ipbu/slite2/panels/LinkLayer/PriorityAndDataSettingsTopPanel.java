package altera.ipbu.slite2.panels.LinkLayer;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.slite2.panels.CustomCorePanel;

import javax.swing.Box;

public class PriorityAndDataSettingsTopPanel extends CustomCorePanel {

	private ModelBaseClass m_modelObj;
	
	public PriorityAndDataSettingsTopPanel(ModelBaseClass modelObj){
		//Call super to align all labels
		super(20, 40);
		m_modelObj = modelObj;
		//Initialize components
		initializeComponents();
		//Layout components in this panel
		layoutComponents();
	}
	private static final long serialVersionUID = -8338647879289747972L;	
	private void initializeComponents(){	
		
				
	}

	/**
	 * Priority and data panels sit side by side, built from the same model object, so both edit
	 * one parameter set.
	 */
	private void layoutComponents(){
		add(new PriorityPacketPanel(m_modelObj));
		add(Box.createHorizontalStrut(5));//Horizontal space of 5 additional blank pixels between two panels
		add(new DataPacketPanel(m_modelObj));
	}

}
