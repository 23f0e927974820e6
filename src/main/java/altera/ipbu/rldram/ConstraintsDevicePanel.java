/*
 * Shows the selected device's family, device, package and speed grade in a titled "Selected
 * Device" box, one row per property. initComponents builds each row from a bold caption and an
 * MVCLabel value. setModelAndWatch then ties each value label to a named private in the model.
 * After that the labels follow the model on their own, so this panel's own modelUpdated has
 * nothing to do.
 */
package altera.ipbu.rldram;

import altera.ipbu.flowbase.netlist.model.IPTBView;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ConstraintsDevicePanel extends JPanel implements IPTBView
{
	/**
	 * Value labels, each tied to one model private by setModelAndWatch; the constructor creates
	 * them, so they exist before that call can run.
	 */
	private MVCLabel m_DeviceLabel;
	private MVCLabel m_FamilyLabel;
	private MVCLabel m_PackageLabel;
	private MVCLabel m_SpeedGradeLabel;
	/**
	 *  This is the main constructor for the class.  This method performs standard initialization of the 
	 * GUI components.
	 */
	public ConstraintsDevicePanel()
	{
		initComponents();
	}
	/**
	 * Lays out four caption/value rows in a GridBagLayout. Captions anchor EAST and values anchor
	 * WEST, so the captions right-align against a shared column edge. Caption insets leave 5 px on
	 * the right and value insets leave 5 px on the left, which gives a 10 px gap between each
	 * pair.
	 */
	private void initComponents() 
	{
		JLabel jLabel1 = new JLabel();
		m_FamilyLabel = new MVCLabel();
		JLabel jLabel2 = new JLabel();
		m_DeviceLabel = new MVCLabel();
		JLabel jLabel3 = new JLabel();
		m_PackageLabel = new MVCLabel();
		JLabel jLabel4 = new JLabel();
		m_SpeedGradeLabel = new MVCLabel();

		setLayout(new GridBagLayout());

		setBorder(new TitledBorder("Selected Device"));
		// Style 1 is Font.BOLD for the captions; the value labels use style 0, Font.PLAIN.
		jLabel1.setFont(new Font("Dialog", 1, 11));
		jLabel1.setText("Family:");
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		add(jLabel1, gridBagConstraints);

		m_FamilyLabel.setText("mVCLabel1");
		m_FamilyLabel.setFont(new Font("Dialog", 0, 11));
		gridBagConstraints = new GridBagConstraints();
		// REMAINDER ends the row after the value, so the next caption starts a new row; without it
		// every pair would sit on one line.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(m_FamilyLabel, gridBagConstraints);

		jLabel2.setFont(new Font("Dialog", 1, 11));
		jLabel2.setText("Device:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		add(jLabel2, gridBagConstraints);

		m_DeviceLabel.setText("mVCLabel2");
		m_DeviceLabel.setFont(new Font("Dialog", 0, 11));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(m_DeviceLabel, gridBagConstraints);

		jLabel3.setFont(new Font("Dialog", 1, 11));
		jLabel3.setText("Package:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		add(jLabel3, gridBagConstraints);

		m_PackageLabel.setText("mVCLabel3");
		m_PackageLabel.setFont(new Font("Dialog", 0, 11));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(m_PackageLabel, gridBagConstraints);

		jLabel4.setFont(new Font("Dialog", 1, 11));
		jLabel4.setText("Speed Grade:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		add(jLabel4, gridBagConstraints);

		m_SpeedGradeLabel.setText("mVCLabel4");
		m_SpeedGradeLabel.setFont(new Font("Dialog", 0, 11));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 5, 3, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(m_SpeedGradeLabel, gridBagConstraints);
	}
	/**
	 *  Called when the watched model is updated. The labels watch the model
	 * themselves, so nothing is done here.
	 * 
	 * @param pModel the model that has been updated
	 */
	public void modelUpdated(ModelBaseClass pModel)
	{
	}
	/**
	 *  Connects each device label to its private variable in the model.
	 *  
	 * @param pModel the model to set up the link to
	 * @param pstrPathSpec not used; each label watches a fixed private variable
	 */
	public void setModelAndWatch(ModelBaseClass pModel, String pstrPathSpec)
	{
		// Each call hands the given model to all four labels under fixed private names, whatever
		// pstrPathSpec holds.
		m_DeviceLabel.setModelAndWatch(pModel, "device");
		m_FamilyLabel.setModelAndWatch(pModel, "family");
		m_PackageLabel.setModelAndWatch(pModel, "package");
		m_SpeedGradeLabel.setModelAndWatch(pModel, "speed_grade");

	}
}
