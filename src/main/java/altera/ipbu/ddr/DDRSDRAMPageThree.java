/*
 * Builds a Swing panel of three titled groups stacked vertically, then links each of its controls
 * to a model. The constructor runs initComponents, which creates every control and sets its
 * caption from the DDRResources bundle or from a literal string. It lays out each group with
 * GridBagLayout. setModel later hands one model to every control together with a key string, and
 * radio buttons are paired by sharing a key with different trigger values.
 */
package altera.ipbu.ddr;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.mvcgui.MVCCheckBox;
import altera.ipbu.mvcgui.MVCCombo;
import altera.ipbu.mvcgui.MVCRadioButton;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page three of the DDR SDRAM wizard
 *
 */
public class DDRSDRAMPageThree extends JPanel
{
    
    /**
     * Each control is created in initComponents and given a model key in setModel; since the
     * constructor creates all of them, none is null by the time setModel runs.
     */
    private MVCCheckBox m_fedBackClock;
    private MVCCheckBox m_AddrCommandCheck;
    private MVCRadioButton m_AvalonRadio;
    private MVCCombo m_BurstLengthCombo;
    private MVCCombo m_CASCombo;
    private MVCCheckBox m_CaptureCheck;
    private MVCCheckBox m_DLLEnableCheck;
    private MVCRadioButton m_InterleavedRadio;
    private MVCRadioButton m_NativeRadio;
    private MVCRadioButton m_NormalRadio;
    private MVCCheckBox m_PipelineCheck;
    private MVCCheckBox m_Extra_Pipeline;
    private MVCRadioButton m_ReducedRadio;
    private MVCRadioButton m_SequentialRadio;
    private MVCCheckBox m_UserRefreshCheck;
    
    /** Creates new form */
    public DDRSDRAMPageThree()
    {
        // Every control field is assigned here, which is what allows setModel to dereference them
        // all without checks.
        initComponents();
    }
    
    /**
     * Passes the same model to every control; a null model is handed straight on to each
     * setModelAndWatch call, since nothing here checks it.
     */
    public void setModel(ModelBaseClass model)
    {
        m_fedBackClock.setModelAndWatch(model,"fed_back_clock");
        m_Extra_Pipeline.setModelAndWatch(model,"extra_pipeline_regs");
        m_AddrCommandCheck.setModelAndWatch(model,"addr_command");
        // Native and Avalon share the key "avalon", with trigger values "0" and "1" respectively,
        // so the two radios represent one two-valued setting rather than two independent ones.
        m_AvalonRadio.setModelAndWatch( model, "avalon" );
        m_AvalonRadio.setTriggerValue("1");
        m_NativeRadio.setModelAndWatch( model, "avalon" );
        m_NativeRadio.setTriggerValue("0");
        m_BurstLengthCombo.setModelAndWatch(model,"burst_length");
        m_CASCombo.setModelAndWatch(model,"cas_latency");
        // The inversion is set before the model is attached, so it is already in place when
        // setModelAndWatch is called for "enable_capture_clk".
        m_CaptureCheck.setInverted(true);
        m_CaptureCheck.setModelAndWatch(model,"enable_capture_clk");
        m_DLLEnableCheck.setModelAndWatch(model,"dll_enable");
        // Burst type and drive strength follow the same pattern as "avalon": two radios per key,
        // told apart only by their trigger strings.
        m_InterleavedRadio.setModelAndWatch( model, "burst_type" );
        m_InterleavedRadio.setTriggerValue("interleaved");
        m_SequentialRadio.setModelAndWatch( model, "burst_type" );
        m_SequentialRadio.setTriggerValue("sequential");
        m_NormalRadio.setModelAndWatch( model, "drive_strength" );
        m_NormalRadio.setTriggerValue("normal");
        m_ReducedRadio.setModelAndWatch( model, "drive_strength" );
        m_ReducedRadio.setTriggerValue("reduced");
        m_PipelineCheck.setModelAndWatch(model,"pipeline_commands");
        m_UserRefreshCheck.setModelAndWatch(model,"user_refresh");
        
    }
    
    /**
     * Fills three panels one after another; the order of the add(...) calls on this panel fixes
     * their top-to-bottom order.
     */
    private void initComponents() {
        JPanel jPanel1 = new JPanel();
        m_NativeRadio = new MVCRadioButton();
        m_AvalonRadio = new MVCRadioButton();
        JPanel jPanel2 = new JPanel();
        m_fedBackClock = new MVCCheckBox();
        m_Extra_Pipeline = new  MVCCheckBox();
        m_PipelineCheck = new MVCCheckBox();
        m_AddrCommandCheck = new MVCCheckBox();
        m_UserRefreshCheck = new MVCCheckBox();
        m_CaptureCheck = new MVCCheckBox();
        JPanel jPanel4 = new JPanel();
        JLabel jLabel5 = new JLabel();
        m_CASCombo = new MVCCombo();
        JLabel jLabel6 = new JLabel();
        m_BurstLengthCombo = new MVCCombo();
        JLabel jLabel4 = new JLabel();
        m_SequentialRadio = new MVCRadioButton();
        m_InterleavedRadio = new MVCRadioButton();
        JLabel jLabel3 = new JLabel();
        m_NormalRadio = new MVCRadioButton();
        m_ReducedRadio = new MVCRadioButton();
        m_DLLEnableCheck = new MVCCheckBox();
        JPanel jPanel5 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        
        // With BoxLayout on the Y axis, the local-interface, parameters and init-options panels
        // appear in the order they are added.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
        
        jPanel1.setLayout(new java.awt.GridBagLayout());
        
        // ResourceBundle caches loaded bundles, so the repeated getBundle calls reuse one
        // instance; a missing key throws MissingResourceException and aborts construction.
        jPanel1.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("LOCAL_INTERFACE")));
        m_NativeRadio.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("NATIVE"));
        // Default constraints use RELATIVE placement, so the Native and Avalon radios sit side by
        // side in one row.
        jPanel1.add(m_NativeRadio, new GridBagConstraints());
        
        m_AvalonRadio.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("AVALON"));
        jPanel1.add(m_AvalonRadio, new GridBagConstraints());
        
        add(jPanel1);
        
        jPanel2.setLayout(new java.awt.GridBagLayout());
        
        jPanel2.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("PARAMETERS")));
        // This caption and the two pipeline captions below are literal strings, so they are not
        // looked up in the resource bundle.
        m_fedBackClock.setText("Use fed-back clock for resynchronization");
        // Each check box in this group gets column 0 and its own row, gridy 0 to 5, and is
        // anchored WEST so all six line up on the left edge.
        GridBagConstraints gbc = new GridBagConstraints();
   		gbc.gridx = 0;
   		gbc.gridy = 0;
   		gbc.anchor = GridBagConstraints.WEST;
   		jPanel2.add(m_fedBackClock, gbc);
        
       
        m_PipelineCheck.setText("Insert pipeline registers on address and command outputs");
        // A new GridBagConstraints starts from default values, so settings made for the previous
        // control do not carry over.
        gbc = new GridBagConstraints();
   		gbc.gridx = 0;
   		gbc.gridy = 1;
   		gbc.anchor = GridBagConstraints.WEST;
   		jPanel2.add(m_PipelineCheck, gbc);
   		
   		m_Extra_Pipeline.setText("Insert extra pipeline registers on address and command outputs");
        gbc = new GridBagConstraints();
   		gbc.gridx = 0;
   		gbc.gridy = 2;
   		gbc.anchor = GridBagConstraints.WEST;
   		jPanel2.add(m_Extra_Pipeline, gbc);
   		
        m_AddrCommandCheck.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("ADDR_COMMAND"));
        
        
   		gbc = new GridBagConstraints();
   		gbc.gridx = 0;
   		gbc.gridy = 3;
   		gbc.anchor = GridBagConstraints.WEST;
   		jPanel2.add(m_AddrCommandCheck, gbc);
        
        m_UserRefreshCheck.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("USER_REFRESH"));
         gbc = new GridBagConstraints();
   		gbc.gridx = 0;
   		gbc.gridy = 4;
   		gbc.anchor = GridBagConstraints.WEST;
   		jPanel2.add(m_UserRefreshCheck, gbc);
           
   		m_CaptureCheck.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("CAPTURE_CLOCK"));
   		gbc = new GridBagConstraints();
   		gbc.gridx = 0;
   		gbc.gridy = 5;
   		gbc.anchor = GridBagConstraints.WEST;
   		jPanel2.add(m_CaptureCheck, gbc);
   		
  	    add(jPanel2);
  	    
      
        // Rows here are built by RELATIVE placement: CAS label plus combo, burst-length label plus
        // combo, burst-type label plus two radios, drive-strength label plus two radios, then the
        // DLL check box on a row of its own.
        jPanel4.setLayout(new java.awt.GridBagLayout());
        
        jPanel4.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("INIT_OPTIONS")));
        
       
        jLabel5.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("CAS"));
    	gbc = new GridBagConstraints();
   		gbc.anchor = GridBagConstraints.EAST;
   		// Labels get 5 pixels on the right and the controls beside them 5 on the left, which makes
   		// a 10-pixel gap between caption and control.
   		gbc.insets = new Insets(3,0,3,5);
   		jPanel4.add(jLabel5,gbc);
        
        gbc = new GridBagConstraints();
   		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the combo ends its row and the
   		// next label starts a new one at column 0.
   		gbc.gridwidth = 0;
   		gbc.fill = GridBagConstraints.HORIZONTAL;
   		gbc.anchor = GridBagConstraints.WEST;
   		gbc.insets = new Insets(3,5,3,0);
   		jPanel4.add(m_CASCombo,gbc);
           
        jLabel6.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("BURST_LENGTH"));
        gbc = new GridBagConstraints();
   		gbc.anchor = GridBagConstraints.EAST;
   		gbc.insets = new Insets(3,0,3,5);
   		jPanel4.add(jLabel6,gbc);
   		
   		gbc = new GridBagConstraints();
   		gbc.gridwidth = 0;
   		gbc.fill = GridBagConstraints.HORIZONTAL;
   		gbc.insets = new Insets(3,5,3,0);
   		jPanel4.add(m_BurstLengthCombo,gbc);
        
        jLabel4.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("BURST_TYPE"));
        gbc = new GridBagConstraints();
   		gbc.anchor = GridBagConstraints.EAST;
   		gbc.insets = new Insets(3,0,3,5);
   		jPanel4.add(jLabel4,gbc);
   		
  
        // The Sequential radio takes the next column after the burst-type label, and Interleaved,
        // with REMAINDER width, closes the row.
        m_SequentialRadio.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("SEQUENTIAL"));
        gbc = new GridBagConstraints();
   		gbc.insets = new Insets(3,5,3,0);
   		jPanel4.add(m_SequentialRadio,gbc);
        
   		m_InterleavedRadio.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("INTERLEAVED"));
   		gbc = new GridBagConstraints();
   		gbc.gridwidth = 0;
   		gbc.insets = new Insets(3,0,3,0);
   		jPanel4.add(m_InterleavedRadio,gbc);
        
        jLabel3.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("DRIVE_STRENGTH"));
        gbc = new GridBagConstraints();
   		gbc.anchor = GridBagConstraints.EAST;
   		gbc.insets = new Insets(3,0,3,5);
   		jPanel4.add(jLabel3,gbc);
        
   		m_NormalRadio.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("NORMAL"));
   		gbc = new GridBagConstraints();
   		gbc.anchor = GridBagConstraints.WEST;
   		gbc.insets = new Insets(3,5,3,0);
   		jPanel4.add(m_NormalRadio,gbc);
        
   		
   		m_ReducedRadio.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("REDUCED"));
   		gbc = new GridBagConstraints();
   		gbc.gridwidth = 0;
   		gbc.anchor = GridBagConstraints.WEST;
   		gbc.insets = new Insets(3,0,3,0);
   		jPanel4.add(m_ReducedRadio,gbc);
       
        
        m_DLLEnableCheck.setText(ResourceBundle.getBundle("altera/ipbu/ddr/resources/DDRResources").getString("DLL_ENABLE"));
        
        // REMAINDER width starts the DLL check box at column 0 and lets it span the whole last
        // row.
        gbc = new GridBagConstraints();
   		gbc.gridwidth = 0;
   		gbc.insets = new Insets(3,0,3,0);
   		jPanel4.add(m_DLLEnableCheck,gbc);
        
        add(jPanel4);
       
        
  
    }
    
}
