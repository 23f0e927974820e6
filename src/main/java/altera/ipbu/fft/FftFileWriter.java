/*
 * Generates the side files for a parameterized FFT core. plugin_prepare reads the
 * "parameterization" section, registers every file name to be produced, fills the vars table that
 * the Velocity templates read, and then sets up the template engine. plugin_start reads the same
 * section again and writes four kinds of output: twiddle-factor ROM images as hex record files,
 * testbench and model templates, a link-setup Tcl script, and random stimulus text files. Because
 * vars and the engine setup are shared state, plugin_prepare must run before plugin_start. Each
 * ROM line is a ':'-prefixed record ending in a byte checksum from computeCheck, and each file
 * ends in an end record.
 */
package altera.ipbu.fft;

import altera.etc.dsp.velocity.VelocityCoder;
import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.model.FFTModelClass;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;

import org.apache.velocity.tools.generic.DateTool;

public class FftFileWriter extends BasePluginWorkerObject {

    /**
     * Template context built in plugin_prepare and passed to every VelocityCoder.generateFile
     * call. It is null until plugin_prepare has run, and all templates see the same keys.
     */
    private Hashtable<String, Object> vars;
    /**
     * Name of the template most recently rendered. Each writer method sets it just before its own
     * generateFile call, so its value between calls carries no meaning.
     */
    String templateFile;

    /**
     * No set-up is done here; all parameter reads happen in plugin_prepare and plugin_start.
     */
    protected void plugin_initialize() throws Exception {

    }

    /**
     * Builds the output file list and the template context. DEVICE is read as a string and every
     * other parameter as an integer from the same section.
     */
    protected void plugin_prepare() throws Exception {
        // The top-level netlist name prefixes every file that is registered and written.
        String VariationName = FLOW_MANAGER().getNetlistTop();
        String OutputIPFSLanguage = FLOW_MANAGER().getHdlType();
        // plugin_start and isConstantSize read this same section name, so all three see the same
        // parameter values.
        NetlistPrivateInterface FftPrivates = (NetlistPrivateInterface) PRIVATES().getPluginPrivateSection("parameterization");

        String device_s=FftPrivates.getValue("DEVICE");

        int arch = FftPrivates.getIntegerValue("ARCH");
        int nps = FftPrivates.getIntegerValue("NPS");
        int mpr = FftPrivates.getIntegerValue("MPR");
        int opr = FftPrivates.getIntegerValue("OPR");
        int twr = FftPrivates.getIntegerValue("TWR");
        int nume = FftPrivates.getIntegerValue("NUME");
        int ena = FftPrivates.getIntegerValue("ENA");
        int input_order = FftPrivates.getIntegerValue("INPUT_ORDER");
        int output_order = FftPrivates.getIntegerValue("OUTPUT_ORDER");
        int throughput = FftPrivates.getIntegerValue("ENGINE_THROUGHPUT");
        int representation = FftPrivates.getIntegerValue("REPRESENTATION");
        int direction = FftPrivates.getIntegerValue("DIRECTION");
        int tb_inv = FftPrivates.getIntegerValue("tb_inv");
        int tb_valid_interval  = FftPrivates.getIntegerValue("tb_valid_interval" );
        int tb_ready_interval = FftPrivates.getIntegerValue("tb_ready_interval" );
        int tb_pkt_gap  = FftPrivates.getIntegerValue("tb_pkt_gap" );
        int tb_const_size  = FftPrivates.getIntegerValue("tb_const_size" );
        int dsp_arch  = FftPrivates.getIntegerValue("DSP_ARCH" );

        // Number of radix-4 stages, rounded up. For example nps=1024 gives log4 of 5, so 5, and
        // nps=512 gives 4.5, so 5. The arch 3 twiddle list below registers one fewer file than
        // this.
        int numStages=(int)Math.ceil(Math.log((double)nps)/Math.log(4.0));

        // Stays 0 unless the representation is fixed point.
        int maxGrow=0;
                if(representation==FFTConstants.FIXEDPT){

                // log2(nps)+1 rounded up; for example nps=1024 gives 11.
                maxGrow=(int)Math.ceil(Math.log((double)nps)/Math.log(2.0)+1);
                }

        int engineOnly=0;



        // Marks three input/output order pairs as engine-only: bit-reversed to natural, natural to
        // bit-reversed, and DC-centred to bit-reversed. Any other pair leaves the flag 0. It
        // reaches the templates as EngineOnly.
        if ((input_order == FFTConstants.BIT_REVERSED) && (output_order == FFTConstants.NATURAL_ORDER)
                ||
                (input_order == FFTConstants.NATURAL_ORDER) && (output_order == FFTConstants.BIT_REVERSED)
                ||
                (input_order == FFTConstants.DC_CENTER_ORDER) && (output_order == FFTConstants.BIT_REVERSED))

        {
            engineOnly=1;
        }

        // Register the files produced at generate time
        String nps_s=Integer.toString(nps);
        // equals is case-sensitive, so only the exact text "VHDL" picks the VHDL model and
        // testbench names; any other HDL type gets the Verilog ones.
        if(OutputIPFSLanguage.equals("VHDL")){
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + ".vho","VHDL IP Functional Simulation model.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_tb.vhd", "VHDL Testbench");
        }
        else{
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + ".vo","Verilog HDL IP Functional Simulation model");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_tb.v", "Verilog HDL Testbench");
        }

        // These five files are registered for every variation, whatever the HDL or architecture.
        PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_model.m","Matlab m-file describing a Matlab bit-accurate model.");
        PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_tb.m", "Matlab Testbench");
        PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_nativelink.tcl","A Tcl script to setup NativeLink in the Quartus Prime software.");
        PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_real_input.txt","Text file containing input real component random data. This file is read by the generated VHDL or Verilog HDL and Matlab testbenches.");
        PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_imag_input.txt","Text file containing input imaginary component random data. This file is read by the generated VHDL or Verilog HDL and Matlab testbenches.");

        // Prints the arch code to standard output with no newline.
        System.out.print(Integer.toString(arch));

        // arch 3 registers numStages-1 per-stage ROM sets, numbered from 1. They match the names
        // written in plugin_start by writeR22StageOptimisedTwiddles (fixed point: real and
        // imaginary) or writeMR42StageTwiddles (otherwise: real, imaginary and q). For example
        // nps=256 gives numStages 4 and file sets 1 to 3.
        if(arch==3){
            for(int j=0;j<numStages-1;j++){
                if(representation==FFTConstants.FIXEDPT) {
                    PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_opt_twr" + Integer.toString(j + 1) + ".hex","Intel Hex-format ROM initialization file.");
                    PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_opt_twi" + Integer.toString(j + 1) + ".hex","Intel Hex-format ROM initialization file.");
                }
                else {
                    PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_twrfp" + Integer.toString(j + 1) + ".hex","Intel Hex-format ROM initialization file.");
                    PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_twifp" + Integer.toString(j + 1) + ".hex","Intel Hex-format ROM initialization file.");
                    PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_twqfp" + Integer.toString(j + 1) + ".hex","Intel Hex-format ROM initialization file.");
                }
            }

        } else if (nume <= 2){//For singleton engines
            // Six ROMs: sin and cos for indexes 1 to 3, named _<k>n<nps>sin.hex or cos.hex, the
            // same way write_twiddle_rom names them for fewer than four engines.
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_1n" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_2n" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_3n" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_1n" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_2n" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_3n" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
        } else if(nume==4) {//Use the 4 engine file names
            // With four engines each index has an even (e) and an odd (o) ROM for both sin and
            // cos, twelve files in all. These match the order writeEngTwiddle uses in its 4-engine
            // branch.
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_1ne" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_2ne" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_3ne" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_1ne" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_2ne" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_3ne" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_1no" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_2no" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_3no" + nps_s + "sin.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_1no" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_2no" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
            PLUGIN_MANAGER().addGenerateTimeFile(VariationName + "_3no" + nps_s + "cos.hex","Intel Hex-format ROM initialization file.");
        }

        // Core identity strings are read from the wizard data by path and cast to String, so each
        // path must hold a string. coreName and version must not be null, or the unique id below
        // throws.
        UserDataInterface udiPtf = OBJBASE().getFlowManager().getStateMachine().getWizardDataObject();
        String tool 					= (String) udiPtf.get_data_by_path("MEGACORE/title");
        String version 	 			    = (String) udiPtf.get_data_by_path("MEGACORE/version");
        String build 		 			= (String) udiPtf.get_data_by_path("MEGACORE/build");
        String releaseDate				= (String) udiPtf.get_data_by_path("MEGACORE/release_date");
        String copy_rights 				= (String) udiPtf.get_data_by_path("MEGACORE/copy_rights");
        String coreName 				= (String) udiPtf.get_data_by_path("MEGACORE/short_title");
        // Lower-cased short title, an underscore, then the version with letters and dots removed.
        // For example short title "FFT" with version "9.1sp2" gives "fft_912".
        String uniqification_string=coreName.toLowerCase() + "_" + version.replaceAll("[a-zA-Z.]","");
        FFTModelClass model=(FFTModelClass) OBJBASE().getModel();

        // A fresh table is built on each prepare and replaces any earlier one. Hashtable rejects
        // null values, so each value put below must be non-null or put throws.
        vars = new Hashtable<String, Object>();
        // Banner text "title version Build build date" for the headers of generated files.
        vars.put("tool", tool+" "+version+" Build "+build+" "+releaseDate);
        // A DateTool instance lets templates format the current date themselves.
        vars.put("date", new DateTool());
        vars.put("Copyright", copy_rights);
        // Each directory goes through ConvertPath, which gives forward slashes and a trailing
        // separator that templates can join file names to.
        vars.put("QuartusRootDirUnix", ConvertPath(FLOW_MANAGER().getQuartusRootDir()));
        vars.put("WizardDirUnix", ConvertPath(FLOW_MANAGER().getCoreDirectory()));
        vars.put("OutputDirUnix", ConvertPath(FLOW_MANAGER().getOutputDirectory()));
        vars.put("VariationName", VariationName);
        // log2 of the point count, truncated; for example nps=1024 gives 10.
        vars.put("FftptsSize",(int)(Math.log((double)nps)/Math.log(2.0)));
        vars.put("InDatawidth",mpr);
        vars.put("Twidwidth",twr);
        // Output width rules: arch 3 fixed point uses OPR, arch 3 in another representation uses
        // MPR plus maxGrow, and any other arch uses the input width MPR.
        if(arch==3){

            if(representation==FFTConstants.FIXEDPT){
                vars.put("OutDatawidth",opr);
            }
            else {
                vars.put("OutDatawidth", mpr + maxGrow);
            }
        } else
        {
            vars.put("OutDatawidth",mpr);
        }
        // The remaining raw parameter values are passed through unchanged under the key names the
        // templates use.
        vars.put("Throughput",throughput);
        vars.put("MaxFftpts",nps);
        vars.put("NumStages",numStages);
        vars.put("arch",arch);
        vars.put("ena",ena);
        vars.put("hdltype",FLOW_MANAGER().getHdlType());
        vars.put("unique_id",uniqification_string);
        vars.put("InputOrder",input_order);
        vars.put("OutputOrder",output_order);
        vars.put("EngineOnly",engineOnly);
        vars.put("representation",representation);
        vars.put("direction",direction);
        vars.put("tb_inv",tb_inv);
        vars.put("tb_valid_interval",tb_valid_interval);
        vars.put("tb_ready_interval",tb_ready_interval);
        vars.put("tb_pkt_gap",tb_pkt_gap);
        vars.put("tb_const_size",tb_const_size);
        vars.put("dsp_arch",dsp_arch);
        // Stored as the text "true" or "false", not as a Boolean object.
        vars.put("Debug", Boolean.toString(FLOW_MANAGER().isDebugMode()));
        // The prune setting comes from the model's default prune array.
        vars.put("prune", model.getDefaultPruneArray());
        vars.put("device",device_s);



        // Initialises the shared template engine. Every generateFile call in plugin_start depends
        // on this having run first.
        setupVelocity();

    }

    /**
     * Writes all generated files into the project directory, in this order: twiddle ROMs,
     * testbenches and model, Tcl script, stimulus data. An exception that escapes any step is
     * caught at the end, so the remaining steps are silently skipped.
     */
    protected void plugin_start() {
        try{
            NetlistPrivateInterface FftPrivates = (NetlistPrivateInterface) PRIVATES().getPluginPrivateSection("parameterization");

            int arch = FftPrivates.getIntegerValue("ARCH");
            int nps = FftPrivates.getIntegerValue("NPS");
            int mpr = FftPrivates.getIntegerValue("MPR");
            int twr = FftPrivates.getIntegerValue("TWR");
            int nume = FftPrivates.getIntegerValue("NUME");
            int ena = FftPrivates.getIntegerValue("ENA");
            int throughput = FftPrivates.getIntegerValue("ENGINE_THROUGHPUT");
            int representation = FftPrivates.getIntegerValue("REPRESENTATION");
            int dsp_arch  = FftPrivates.getIntegerValue("DSP_ARCH" );


            // Only the slash form of the core directory is used, and only for the stimulus writer.
            String WizardDir    = FLOW_MANAGER().getCoreDirectory();
            String WizardDirUnix = ConvertPath(WizardDir);
            String ModuleName                       = MODEL().getModuleName();
            String VariationName 	= FLOW_MANAGER().getNetlistTop();
            String OutputDirName	= FLOW_MANAGER().getOutputDirectory();
            String OutputDirNameUnix= ConvertPath(OutputDirName);
            // Every file below is written into the project directory; the output directory in
            // slash form is only passed along.
            String TempDirName	= FLOW_MANAGER().getProjectDirectory();
            int engineOnly=0;

            int input_order = FftPrivates.getIntegerValue("INPUT_ORDER");
            int output_order = FftPrivates.getIntegerValue("OUTPUT_ORDER");
            // Same order test as plugin_prepare, but here it applies only when arch is 3.
            if (arch==3) {
                if ((input_order == FFTConstants.BIT_REVERSED) && (output_order == FFTConstants.NATURAL_ORDER)
                        ||
                        (input_order == FFTConstants.NATURAL_ORDER) && (output_order == FFTConstants.BIT_REVERSED)
                        ||
                        (input_order == FFTConstants.DC_CENTER_ORDER) && (output_order == FFTConstants.BIT_REVERSED))

                {
                    engineOnly = 1;
                }
            }

            // Write the twiddle files if we are dealing with hardwired twiddle hex files
            if(arch==3) {
                // arch 3 fixed point gets the optimised per-stage ROMs. arch 3 in any other
                // representation gets the single-precision per-stage ROMs. Any other arch gets the
                // sin/cos engine ROMs chosen by nume.
                if(representation==FFTConstants.FIXEDPT) {
                    writeR22EngOptimisedTwiddle(TempDirName, VariationName, nps, twr, representation);
                }
                else {
                    writeMR42EngTwiddle(TempDirName, VariationName, nps);
                }
            }
            else {
                writeEngTwiddle(TempDirName, VariationName, nps, throughput, twr, nume);
            }

            //write the testbench for all engines


            WriteTestBench(TempDirName,VariationName,ModuleName,mpr,arch,nps);

            //write the nativelink tcl
            WriteNativelinkTcl(TempDirName,VariationName,ModuleName);

            // Stimulus files are written last; they go to TempDirName like the other outputs.
            WriteSourceData(WizardDirUnix,OutputDirNameUnix,TempDirName,VariationName,ModuleName,mpr,arch,nps,representation);

            REPORT().printLine();
        }
        catch(Exception e){
        }
    }

    /**
     * Nothing to release.
     */
    protected void plugin_uninitialize() throws Exception {

    }

    /**
     * Renders the testbench, model and, in debug mode, regression templates into TempDirName. All
     * values come from vars. Each generateFile call has its own try, so a template that fails does
     * not stop the ones after it.
     */
    private void WriteTestBench(String TempDirName, String VariationName, String ModuleName, int mpr, int arch, int nps)
    {
        String file_name = "";
        String filesep = System.getProperty("file.separator");

        // Both VHDL and Verilog testbenches are rendered whatever HDL type was chosen, while
        // plugin_prepare registers only the matching one.
        System.out.print("Writing VHDL Testbench........................................\n");
        file_name = TempDirName + filesep + VariationName + "_tb.vhd";
        templateFile=new String("fft_top_vhdl_tb.vm");
        try{
            VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
        }
        catch(Exception e){

        }

        // write tb verilog
        System.out.print("Writing Verilog HDL Testbench........................................\n");
        file_name = TempDirName + filesep + VariationName + "_tb.v";
        templateFile=new String("fft_top_verilog_tb.vm");
        try{
            VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
        }
        catch(Exception e){

        }

        // Regression testbenches are written only in debug mode. They use fixed names without the
        // variation prefix, so each variation sharing the directory overwrites them.
        if (FLOW_MANAGER().isDebugMode()) {
            // Write tb regression
            System.out.print("Writing Regression Testbench........................................\n");
            file_name = TempDirName + filesep +  "regression_tb.vhd";
            templateFile=new String("fft_regression_tb.vm");
            try{
                VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
            }
            catch(Exception e){

            }
        }

        // Write tb matlab
        System.out.print("Writing Matlab Testbench........................................\n");
        // The script testbench and model below are rendered from the same vars as the HDL
        // testbenches, so their widths and sizes agree.
        file_name = TempDirName + filesep + VariationName + "_tb.m";
        templateFile=new String("matlab_tb.vm");
        try{
            VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
        }
        catch(Exception e){

        }



        // Debug-only regression script, again under a fixed file name with no variation prefix.
        if (FLOW_MANAGER().isDebugMode()) {
            System.out.print("Writing Matpab Regression Testbench........................................\n");
            file_name = TempDirName + filesep + "fft_reg_tb.m";
            templateFile = new String("matlab_regression_tb.vm");
            try {
                VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
            } catch (Exception e) {

            }
        }


        System.out.print("Writing Matlab model........................................\n");
        file_name = TempDirName + filesep + VariationName + "_model.m";
        templateFile=new String("matlab_model.vm");
        try{
            VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
        }
        catch(Exception e){

        }

    }

    /**
     * Renders the bit-reversal top-level template into <variation>_bit_reverse_top.vhd from vars.
     * A rendering error is caught and dropped.
     */
    private void WriteBitReversalTemplate(String TempDirName, String VariationName, String ModuleName, int mpr, int arch, int nps, int engineOnly)
    {
        String file_name = "";
        String filesep = System.getProperty("file.separator");
        System.out.print("Writing VHDL Bit Reversal Template ........................................\n");
        file_name = TempDirName + filesep + VariationName + "_bit_reverse_top.vhd";
        templateFile=new String ("auk_dspip_r22sdf_bit_reverse_top.vm");
        try{

            VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);

        }
        catch(Exception e){

        }
    }

    /**
     * Renders the defines template into <variation>_fft.fsi from vars. A rendering error is caught
     * and dropped.
     */
    private void WriteDspBuilderDefineFile(String TempDirName, String VariationName, String ModuleName)
    {
        String file_name = "";
        String filesep = System.getProperty("file.separator");
        System.out.print("Writing DSP Builder hash define file........................................\n");
        file_name = TempDirName + filesep + VariationName + "_fft.fsi";
        templateFile=new String("fft_defines.vm");
        try{
            VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
        }
        catch(Exception e){

        }
    }

    /**
     * Renders the link-setup Tcl template into <variation>_nativelink.tcl, the name plugin_prepare
     * registered.
     */
    private void WriteNativelinkTcl(String TempDirName, String VariationName, String ModuleName){

        String filesep = System.getProperty("file.separator");
        String file_name = TempDirName + filesep + VariationName + "_nativelink.tcl";

        System.out.print("Printing Velocity Nativelink TCL \n");

        templateFile = new String("set_nativelink_tcl.vm");

        try {
            VelocityCoder.getInstance().generateFile(vars, templateFile, file_name);
        } catch (Exception e) {

        }
    }

    /**
     * Picks integer or floating-point stimulus, then writes the real and imaginary columns to the
     * two registered text files, one value per line. The two generators give different meanings to
     * the higher indexes. In the integer array, index 2 is interleaved real and imaginary decimal
     * text. In the float array, indexes 2 and 3 are decimal real and imaginary, and index 4 is
     * interleaved hex.
     */
    private void WriteSourceData(String WizardDirUnix, String OutputDir, String TempDirName, String VariationName, String ModuleName, int mpr, int arch, int nps, int representation)
    {

        // Placeholder; both branches replace it with the generator's array.
        String[] h={"","","",""};
        String filesep = System.getProperty("file.separator");

        String file_name1 = TempDirName + filesep + VariationName + "_real_input.txt";
        String file_name2 = TempDirName + filesep + VariationName + "_imag_input.txt";
        String StimulusType="Random";
        // Fixed point, or any arch below 3, gets integer data. Only arch 3 and above in a
        // non-fixed representation gets single-precision floats.
        if((representation==FFTConstants.FIXEDPT)||(arch<3)) {
            h=GenerateSourceData(WizardDirUnix, OutputDir, VariationName, ModuleName, StimulusType, mpr, arch, nps);
            System.out.print("Writing Testbench Source Data...................................\n");
        }
        else {
            h=GenerateFloatPtSourceData(WizardDirUnix, OutputDir, VariationName, ModuleName, StimulusType, mpr, arch, nps);
            System.out.print("Writing Testbench floating point Source Data...................................\n");
        }

        // Printed with both full paths so the log shows where the stimulus went.
        System.out.println("Writing Testbench Source Data " + file_name1 + " " + file_name2);
        try{
            // Each file has its own try, so a failure on the real file still lets the imaginary
            // file be written.
            FileWriter pout=new FileWriter(file_name1);
            pout.write(h[0]);
            pout.close();
        }catch(IOException e){
        }

        try{
            FileWriter pout=new FileWriter(file_name2);
            pout.write(h[1]);
            pout.close();
        }catch(IOException e){
        }

        // In debug mode, also write the floating point source data as decimal text
        if((representation==FFTConstants.FLOATPT)&&(arch==3)&&FLOW_MANAGER().isDebugMode()) {
            // Debug-only decimal copies of the float stimulus, taken from indexes 2 and 3 of the
            // float array.
            System.out.print("Writing Testbench Source Data in floating point........................................\n");
            String file_name3 = TempDirName + filesep + VariationName + "_real_input_float.txt";
            String file_name4 = TempDirName + filesep + VariationName + "_imag_input_float.txt";
            try{
                FileWriter pout=new FileWriter(file_name3);
                pout.write(h[2]);
                pout.close();
            }catch(IOException e){
            }
            try{
                FileWriter pout=new FileWriter(file_name4);
                pout.write(h[3]);
                pout.close();
            }catch(IOException e){
            }
        }

        // input.txt holds interleaved real and imaginary samples. For FLOATPT with arch 3 it is
        // the hex pairs at index 4; in every other case it is index 2.
        if (FLOW_MANAGER().isDebugMode()) {
            System.out.print("Writing Regression Testbench Input Data ......................................\n");
            String file_name5 = TempDirName + filesep + "input.txt";
            if((representation==FFTConstants.FLOATPT)&&(arch==3)) {
                try {
                    FileWriter pout = new FileWriter(file_name5);
                    pout.write(h[4]);
                    pout.close();
                } catch (IOException e) {
                }
            }
            else {

                try {
                    FileWriter pout = new FileWriter(file_name5);
                    pout.write(h[2]);
                    pout.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Builds integer stimulus as three newline-separated strings: real values, imaginary values,
     * and both interleaved per sample. Only the names "Random", "ImpulseAtTimeZero" and
     * "ImpulseAtTimeN" produce data. Any other name returns three empty strings.
     */
    private String[] GenerateSourceData(String WizardDirUnix, String OutputDir, String VariationName, String ModuleName, String StimulusType, int mpr, int arch, int nps)
    {
        String[] outStringArr={"","",""};

        // Sample count rules: arch 3 with nps 8 or constant size gets four frames, nps*4. Other
        // arch 3 cases get two frames plus 32. Every other arch gets four frames. For example
        // nps=64 gives 256 or 160.
        int EndInput;
        if(arch==3){
            if((nps == 8)||isConstantSize()){
                EndInput = nps*4;
            }
            else{
                EndInput = nps*2+32;
            }
        }
        else{
            EndInput = nps*4;
        }

        // These capacities are only initial sizes; the buffers grow as lines are appended.
        StringBuffer h0Buffer = new StringBuffer(EndInput);
        StringBuffer h1Buffer = new StringBuffer(EndInput);
        StringBuffer h2Buffer = new StringBuffer(EndInput*2);
        int h0Rand = 0;
        int h1Rand = 0;

        if (StimulusType.equals("Random"))
        {
            for (int i = 0; i < EndInput; i++)
            {
                // Uniform value in (-(2^(mpr-1)-1), 2^(mpr-1)-1], cut toward zero by the cast. For
                // mpr=16 the results run from -32766 to 32767, so they fit an mpr-bit signed word.
                h0Rand = (int) ((Math.pow(2.0,(mpr-1))-1) * (1-(2*Math.random())));
                h1Rand = (int) ((Math.pow(2.0,(mpr-1))-1) * (1-(2*Math.random())));
                h0Buffer.append(Integer.toString(h0Rand) + "\n");
                h1Buffer.append(Integer.toString(h1Rand) + "\n");
                // One line for the real part, then one for the imaginary part, per sample.
                h2Buffer.append(Integer.toString(h0Rand) + "\n" + Integer.toString(h1Rand) + "\n");
            }
        }

        if (StimulusType.equals("ImpulseAtTimeZero"))
        {
            for (int i = 0; i < EndInput; i++)
            {
                // IEEEremainder is exactly 0 only on multiples of nps, so a full-scale real
                // impulse opens each frame. For example nps=64 with 256 samples puts it at 0, 64,
                // 128 and 192.
                if (Math.IEEEremainder(i,nps) == 0)
                {
                    h0Rand = (int) (Math.pow(2.0,(mpr-1))-1);
                    h1Rand = 0;
                }
                else
                {
                    h0Rand = 0;
                    h1Rand = 0;
                }

                h0Buffer.append(Integer.toString(h0Rand)  + "\n");
                h1Buffer.append(Integer.toString(h1Rand)  + "\n");
                h2Buffer.append(Integer.toString(h0Rand)  + "\n" + Integer.toString(h1Rand)  + "\n");
            }
        }

        if (StimulusType.equals("ImpulseAtTimeN"))
        {
            for (int i = 0; i < EndInput; i++)
            {
                // Impulses fall on multiples of nps-1, excluding sample 0. For example nps=64 with
                // 256 samples gives 63, 126, 189 and 252.
                if ((Math.IEEEremainder(i,nps-1) == 0) && (i > 0))
                {
                    h0Rand = (int) (Math.pow(2.0,(mpr-1))-1);
                    h1Rand = 0;
                }
                else
                {
                    h0Rand = 0;
                    h1Rand = 0;
                }

                h0Buffer.append(Integer.toString(h0Rand)  + "\n");
                h1Buffer.append(Integer.toString(h1Rand)  + "\n");
                h2Buffer.append(Integer.toString(h0Rand)  + "\n" + Integer.toString(h1Rand)  + "\n");
            }
        }


        outStringArr[0]=h0Buffer.toString();
        outStringArr[1]=h1Buffer.toString();
        outStringArr[2]=h2Buffer.toString();

        return outStringArr;
    }

    /**
     * Float stimulus. Each sample draws a real and an imaginary value from Random.nextFloat in
     * [0,1) and stores them three ways: as 8-digit single-precision hex (indexes 0 and 1), as
     * decimal text (indexes 2 and 3), and as interleaved hex pairs (index 4).
     */
    private String[] GenerateFloatPtSourceData(String WizardDirUnix, String OutputDir, String VariationName, String ModuleName, String StimulusType, int mpr, int arch, int nps)
    {
        String[] outStringArr={"","","","",""};
        // Fixed initial capacities; the buffers grow past them for large point counts.
        StringBuffer h0Buffer = new StringBuffer(131072);
        StringBuffer h1Buffer = new StringBuffer(131072);
        StringBuffer h2Buffer = new StringBuffer(131072);
        StringBuffer h3Buffer = new StringBuffer(131072);
        StringBuffer h4Buffer = new StringBuffer(131072);
        String h0RandStr,h1RandStr,h2RandStr,h3RandStr;
        float h0Rand = 0;
        float h1Rand = 0;
        int EndInput;
        // Same frame-count rule as the arch 3 integer case, applied here without checking arch.
        if((nps == 8) || isConstantSize()){
            EndInput = nps*4;
        }
        else{
            EndInput = nps*2+32;
        }
        // A new unseeded Random on each call, so the stimulus differs from run to run.
        Random random = new Random();
        for (int i = 0; i < EndInput; i++)
        {
            h0Rand = random.nextFloat();
            h1Rand = random.nextFloat();

            h0RandStr = floatToHex(h0Rand);
            h1RandStr = floatToHex(h1Rand);
            h2RandStr = Float.toString(h0Rand);
            h3RandStr = Float.toString(h1Rand);
            h0Buffer.append(h0RandStr + "\n");
            h1Buffer.append(h1RandStr + "\n");
            h2Buffer.append(h2RandStr + "\n");
            h3Buffer.append(h3RandStr + "\n");
            h4Buffer.append(h0RandStr + "\n" + h1RandStr + "\n");
        }
        outStringArr[0]=h0Buffer.toString();
        outStringArr[1]=h1Buffer.toString();
        outStringArr[2]=h2Buffer.toString();
        outStringArr[3]=h3Buffer.toString();
        outStringArr[4]=h4Buffer.toString();
        return outStringArr;
    }//end GenerateFloatPtSourceData

    /**
     * Counts stages by dividing maxN by 4 while at least 8 remains, then writes one ROM set per
     * stage. numPts starts at 16 and grows fourfold each stage. For example maxN=256 passes the
     * test at 256, 64 and 16, giving 3 stages with numPts 16, 64 and 256.
     */
    private void writeMR42EngTwiddle(String TempDirName, String VariationName,int maxN) {
        int numPts = 16;
        int rNum=1;
        int temp = maxN;
        int stage = 0;
        while (temp >= 8) {
            temp = temp / 4;
            stage = stage + 1;
        }
        while (rNum <= stage) {
            writeMR42StageTwiddles(VariationName, TempDirName, numPts, maxN, rNum);
            rNum=rNum+1;
            numPts=numPts*4;
        }
    }

    /**
     * Writes three hex files for one stage, each record holding a 4-byte single-precision word.
     * The real and imaginary files get cos and sin of -2πn/numPts for n below three quarters of
     * numPts. The q file gets only the cos records below address numPts/4. For example numPts=64
     * gives 48 records, 48 records and 16 records.
     */
    private void writeMR42StageTwiddles(String VariationName, String TempDirName,int numPts,int maxN, int rNum) {

        int recordLength = 4;
        String addressHex = "";
        String cosValHex = "";
        String sinValHex = "";
        String realFilename = VariationName + "_twrfp" + Integer.toString(rNum) + ".hex";
        String imagFilename = VariationName + "_twifp" + Integer.toString(rNum) + ".hex";
        String qwaveFilename = VariationName + "_twqfp" + Integer.toString(rNum) + ".hex";
        String filesep = System.getProperty("file.separator");
        String pathToRealHex = TempDirName + filesep + realFilename;
        String pathToImagHex = TempDirName + filesep + imagFilename;
        String pathToQwaveHex = TempDirName + filesep + qwaveFilename;
        FileWriter realHexFile;
        FileWriter imagHexFile;
        FileWriter qwaveHexFile;
        try {
            realHexFile = new FileWriter(pathToRealHex);
            imagHexFile = new FileWriter(pathToImagHex);
            qwaveHexFile = new FileWriter(pathToQwaveHex);
            int address = 0;

            // numPts*3/4 is evaluated left to right, so 16 gives 48/4 = 12 records.
            for (int n = 0; n < (numPts * 3 / 4); n++) {
                addressHex = intToHex(address);
                // intToHex gives 2 digits up to 255, so two zeros make the 4-digit address field.
                // Addresses from 256 to 65535 already come out as 4 digits.
                if (address <= 255) {//write the "extra" zero for address
                    addressHex = "00" + addressHex;
                }

                // Negative angle, so the sin file holds values of -sin(2πn/numPts).
                double cosVal = Math.cos(-2 * Math.PI * n / numPts);
                double sinVal = Math.sin(-2 * Math.PI * n / numPts);

                cosValHex = floatToHex((float)cosVal);
                sinValHex = floatToHex((float)sinVal);

                System.out.println("costvalhex " + cosValHex + " sinvalhex " + sinValHex);
                System.out.println("costval " + cosVal + " sinval " + sinVal);

                // Record layout: length byte 04, 4-digit address, type 00, then 8 data digits. At
                // n=0 the cos value 1.0 is 3f800000. The record 040000003f800000 has bytes summing
                // to 195, so computeCheck gives 3d and the line is :040000003f8000003d.
                String cosRecord = intToHex(recordLength) + addressHex + "00" + cosValHex; // the 00 represents the 00 record type for data
                String sinRecord = intToHex(recordLength) + addressHex + "00" + sinValHex;
                String cosChecksum = computeCheck(cosRecord);
                String sinChecksum = computeCheck(sinRecord);
                // The real file takes cos and the imaginary file takes sin, with the same address
                // in both.
                realHexFile.write(":" + cosRecord + cosChecksum + "\n");

                imagHexFile.write(":" + sinRecord + sinChecksum + "\n");

                // The q file keeps the first quarter of the cos table, addresses 0 to numPts/4-1.
                if (address < numPts / 4)
                    qwaveHexFile.write(":" + cosRecord + cosChecksum + "\n");

                address++;
            }
            // End-of-file record: type 01, no data, fixed checksum FF. Each file needs it after
            // its last data record.
            realHexFile.write(":00000001FF\n");
            imagHexFile.write(":00000001FF\n");
            qwaveHexFile.write(":00000001FF\n");

            realHexFile.close();
            imagHexFile.close();
            qwaveHexFile.close();
        } catch (IOException e) {

        }
    }

    /**
     * Writes one optimised ROM pair per stage. numPts starts at maxN and is divided by 4 while it
     * exceeds 4. For example maxN=512 gives stages for 512, 128, 32 and 8, numbered 1 to 4, the
     * same count plugin_prepare registered.
     */
    private void writeR22EngOptimisedTwiddle(String TempDirName, String VariationName,int maxN, int twr, int representation) {
        int rNum=1;
        int numPts = maxN;
        while (numPts > 4) {
            writeR22StageOptimisedTwiddles(VariationName, TempDirName, numPts, maxN, twr,rNum, representation);
            numPts = (int)(numPts / 4);
            rNum = rNum + 1;
        }
    }

    /**
     * Writes one stage's real and imaginary files, each with numPts/4+1 records. The first
     * numPts/4 records hold cos and sin of -2πn/numPts; the last holds a zero word. Fixed point
     * scales values to twr-bit two's complement; any other representation writes single-precision
     * hex.
     */
    private void writeR22StageOptimisedTwiddles(String VariationName,String TempDirName,int numPts, int maxN, int twr, int rNum, int representation ){

        // Full-scale magnitude is 2^(twr-1)-1 and the mask is twr one-bits; twr=16 gives 32767 and
        // 65535.
        long magnitudeScale = (long)Math.pow(2,((double)twr-1))-1;
        long maskVector = 2*magnitudeScale+1;
        double cosVal,sinVal;
        int recordLength = 1;
        String addressHex = "";
        String addressExtHex="";
        String cosValHex = "";
        String sinValHex = "";
        String realFilename = VariationName + "_opt_twr" + Integer.toString(rNum)+".hex";
        String imagFilename = VariationName + "_opt_twi" + Integer.toString(rNum)+".hex";

        String filesep = System.getProperty("file.separator");
        String pathToRealHex =TempDirName + filesep + realFilename;
        String pathToImagHex = TempDirName + filesep + imagFilename;
        FileWriter realHexFile;
        FileWriter imagHexFile;
        try {
            realHexFile = new FileWriter(pathToRealHex);
            imagHexFile = new FileWriter(pathToImagHex);
            int address = 0;
            int addressExt = 0;
            // The bound is inclusive: numPts=64 writes n=0 to 16, which is 17 records with the
            // last one zero.
            for (int n = 0; n <= numPts/4; n++) {
                addressHex = intToHex(address);
                addressExtHex = intToHex(addressExt);
                if (address <= 255) {//write the "extra" zeros for address
                    addressHex = "00" + addressHex;
                }
                if (addressExt <= 255) {//write the "extra" zeros for extended address
                    addressExtHex = "00" + addressExtHex;
                }

                if(n<numPts/4){
                    cosVal = Math.cos(-2*Math.PI*n/numPts);
                    sinVal = Math.sin(-2*Math.PI*n/numPts);
                }
                else{
                    cosVal=0.0;
                    sinVal=0.0;
                }

                double cosValScaled = cosVal*magnitudeScale;
                double sinValScaled = sinVal*magnitudeScale;

                // Rounds, then masks to twr bits so negatives become two's complement. With
                // twr=16, 1.0 becomes 7fff and -1.0 becomes -32767, masked to 32769 and written
                // 8001.
                long cosFixedPt = Math.round(cosValScaled);
                long sinFixedPt = Math.round(sinValScaled);

                cosFixedPt = cosFixedPt & maskVector;
                sinFixedPt = sinFixedPt & maskVector;

                if(representation==FFTConstants.FIXEDPT) {
                    cosValHex = longToHex(cosFixedPt);
                    sinValHex = longToHex(sinFixedPt);
                }
                else {
                    cosValHex=floatToHex((float)cosVal);
                    sinValHex=floatToHex((float)sinVal);
                    // Setting both values above 16777215 makes every padding branch below skip, so
                    // the 8-digit float hex is kept unchanged.
                    cosFixedPt=0x1000000;
                    sinFixedPt=0x1000000;
                    System.out.println("costvalhex " + cosValHex + " sinvalhex " + sinValHex);
                    System.out.println("costval " + cosVal + " sinval " + sinVal);
                }

                // From the 65536th entry on, an extended-address record is written before each
                // data record. It is type 04 with two data bytes holding addressExt, which lets
                // the 16-bit address field wrap.
                if(n>=65536){
                    String cosExtRecord = intToHex(2)+"0000"+"04"+addressExtHex;
                    String sinExtRecord = intToHex(2)+"0000"+"04"+addressExtHex;
                    String cosExtChecksum = computeCheck(cosExtRecord);
                    String sinExtChecksum = computeCheck(sinExtRecord);

                    realHexFile.write(":" + cosExtRecord+cosExtChecksum+"\n");
                    imagHexFile.write(":" + sinExtRecord+sinExtChecksum+"\n");
                }

                // Data byte count follows twr: up to 8 bits gives 1 byte, 9-16 gives 2, 17-24
                // gives 3, 25-32 gives 4. Hex values with fewer digits are zero-padded on the left
                // to fill those bytes. Above 32 bits the truncated twr/8 is kept.
                recordLength=Math.round(twr/8);
                if(twr<=8){
                    recordLength=1;
                }else if( (twr>8)&(twr<=16)){
                    // longToHex gives 2 digits for values up to 255, so two zeros pad them to 4;
                    // for example 7f becomes 007f.
                    if(cosFixedPt<=255)  // pad the msb a least another byte to imply 8 bit word instead of
                        cosValHex="00"+cosValHex;
                    if(sinFixedPt<=255)
                        sinValHex="00"+sinValHex;
                    recordLength=2;
                }else if((twr>16)&(twr<=24)){
                    // For 3-byte words: values up to 255 get four zeros, and values from 256 to
                    // 65535 (4 digits) get two, so every word is 6 digits.
                    if(cosFixedPt<=255)  // pad the msb a least another byte to imply 16 bit word instead of
                        cosValHex="0000"+cosValHex;
                    else if((cosFixedPt>255)&(cosFixedPt<=65535))
                        cosValHex="00"+cosValHex;
                    if(sinFixedPt<=255)
                        sinValHex="0000"+sinValHex;
                    else if((sinFixedPt>255)&(sinFixedPt<=65535))
                        sinValHex="00"+sinValHex;
                    recordLength=3;
                } else if((twr>24)&(twr<=32)){
                    // For 4-byte words: padding is six, four or two zeros by magnitude, so every
                    // word is 8 digits.
                    if(cosFixedPt<=255)  // pad the msb a least another byte to imply 24 bit word instead of
                        cosValHex="000000"+cosValHex;
                    else if((cosFixedPt>255)&(cosFixedPt<=65535))
                        cosValHex="0000"+cosValHex;
                    else if((cosFixedPt>65535)&(cosFixedPt<=16777215))
                        cosValHex="00"+cosValHex;
                    if(sinFixedPt<=255)
                        sinValHex="000000"+sinValHex;
                    else if((sinFixedPt>255)&(sinFixedPt<=65535))
                        sinValHex="0000"+sinValHex;
                    else if((sinFixedPt>65535)&(sinFixedPt<=16777215))
                        sinValHex="00"+sinValHex;
                    recordLength=4;
                }

                // Same record layout as the float tables: length byte, 4-digit address, type 00,
                // data.
                String cosRecord = intToHex(recordLength)+addressHex+"00"+cosValHex; // the 00 represents the 00 record type for data
                String sinRecord = intToHex(recordLength)+addressHex+"00"+sinValHex;
                String cosChecksum = computeCheck(cosRecord);

                String sinChecksum = computeCheck(sinRecord);

                realHexFile.write(":" + cosRecord+cosChecksum+"\n");
                imagHexFile.write(":" + sinRecord+sinChecksum+"\n");

                address++;

                // address holds the low 16 bits of n. When it wraps, the extension counter used by
                // the type 04 records moves up by one.
                if(address>= 65536){
                    address=0;
                    addressExt++;
                }

            }

            realHexFile.write(":00000001FF\n");
            imagHexFile.write(":00000001FF\n");

            realHexFile.close();
            imagHexFile.close();
        }catch(IOException e){

        }

    }

    /**
     * Fixed-point per-stage ROMs named _twr and _twi, using the same stage loop as
     * writeR22EngOptimisedTwiddle.
     */
    private void writeR22EngTwiddle(String TempDirName, String VariationName,int maxN, int twr) {
        int rNum=1;
        int numPts = maxN;
        while (numPts > 4) {
            writeR22StageTwiddles(VariationName, TempDirName, numPts, maxN, twr,rNum);
            numPts = (int)(numPts / 4);
            rNum = rNum + 1;
        }
    }

    /**
     * Writes numPts*3/4 records in three blocks of numPts/4, taking twiddle multiples from ma in
     * the order 2, 1, 3. Addresses continue across blocks, so numPts=64 gives 0-15 for multiple 2,
     * 16-31 for multiple 1 and 32-47 for multiple 3.
     */
    private void writeR22StageTwiddles(String VariationName,String TempDirName,int numPts, int maxN, int twr, int rNum ){

        // Magnitude 2^(twr-1)-1 and mask 2^twr-1, as in the optimised writer.
        long magnitudeScale = (int)Math.pow(2,((double)twr-1))-1;
        long maskVector = 2*magnitudeScale+1;
        double cosVal,sinVal;
        int recordLength = 1;
        String addressHex = "";
        String cosValHex = "";
        String sinValHex = "";
        String realFilename = VariationName + "_twr" + Integer.toString(rNum)+".hex";
        String imagFilename = VariationName + "_twi" + Integer.toString(rNum)+".hex";
        String filesep = System.getProperty("file.separator");
        String pathToRealHex =TempDirName + filesep + realFilename;
        String pathToImagHex = TempDirName + filesep + imagFilename;
        FileWriter realHexFile;
        FileWriter imagHexFile;
        try{
            realHexFile = new FileWriter(pathToRealHex);
            imagHexFile = new FileWriter(pathToImagHex);
            int[] ma = {2,1,3};

            int address = 0;

            for (int m=0;m<ma.length;m++){
                for (int n = 0; n < numPts/4; n++) {
                    addressHex = intToHex(address);
                    if (address <= 255) {//write the "extra" zero for address
                        addressHex = "00" + addressHex;
                    }

                    // ma[m]*maxN/numPts is integer division, which is exact when numPts divides
                    // maxN, so the angle reduces to -2π·n·ma[m]/numPts.
                    cosVal = Math.cos(-2*Math.PI*n*(ma[m]*maxN/numPts)/maxN);
                    sinVal = Math.sin(-2*Math.PI*n*(ma[m]*maxN/numPts)/maxN);

                    double cosValScaled = cosVal*magnitudeScale;
                    double sinValScaled = sinVal*magnitudeScale;

                    long cosFixedPt = (int) Math.round(cosValScaled);
                    long sinFixedPt = (int) Math.round(sinValScaled);

                    cosFixedPt = cosFixedPt & maskVector;
                    sinFixedPt = sinFixedPt & maskVector;


                    cosValHex = longToHex(cosFixedPt);
                    sinValHex = longToHex(sinFixedPt);

                    // Record length is 1 byte for twr up to 8, 2 for 9-16, and 3 for anything
                    // above 16, padded to 2, 4 or 6 digits.
                    recordLength=Math.round(twr/8);
                    if(twr<=8){
                        recordLength=1;
                    }else if( (twr>8)&(twr<=16)){
                        if(cosFixedPt<=255)  // pad the msb a least another byte to imply 8 bit word instead of
                            cosValHex="00"+cosValHex;
                        if(sinFixedPt<=255)
                            sinValHex="00"+sinValHex;
                        recordLength=2;
                    }else{
                        if(cosFixedPt<=255)  // pad the msb a least another byte to imply 16 bit word instead of
                            cosValHex="0000"+cosValHex;
                        else if((cosFixedPt>255)&(cosFixedPt<=65535))
                            cosValHex="00"+cosValHex;
                        if(sinFixedPt<=255)
                            sinValHex="0000"+sinValHex;
                        else if((sinFixedPt>255)&(sinFixedPt<=65535))
                            sinValHex="00"+sinValHex;
                        recordLength=3;
                    }

                    String cosRecord = intToHex(recordLength)+addressHex+"00"+cosValHex; // the 00 represents the 00 record type for data
                    String sinRecord = intToHex(recordLength)+addressHex+"00"+sinValHex;
                    String cosChecksum = computeCheck(cosRecord);


                    String sinChecksum = computeCheck(sinRecord);

                    realHexFile.write(":" + cosRecord+cosChecksum+"\n");
                    imagHexFile.write(":" + sinRecord+sinChecksum+"\n");

                    address++;

                }
            }
            realHexFile.write(":00000001FF\n");
            imagHexFile.write(":00000001FF\n");

            realHexFile.close();
            imagHexFile.close();
        }catch(IOException e){

        }

    }

    /**
     * Writes the sin and cos ROMs for arches other than 3. twa is log2 N truncated and is passed
     * on as the address width. Fewer than four engines get offsets 1 to 3 of each; four or more
     * get an even and an odd ROM per offset.
     */
    private void writeEngTwiddle(String TempDirName, String VariationName,int N, int throughput, int twr, int nume )
    {
        String rmfl="";  // suffix of the twiddle ROM hex file names
        int twa=(int)(Math.log((double)N)/Math.log(2.0));
        int i=0;
        int odd_not_even=0;
        int offset=0;

        System.out.println("twr is "+Integer.toString(twr));

        // Offsets 1 to 3 each become the harmonic multiplier and the leading digit of the file
        // name.
        if(nume<4)  //write out the engine twiddles
        {
            rmfl=Integer.toString(N)+ "sin";
            for(i=1;i<=3;i++)
            {
                write_twiddle_rom(TempDirName,VariationName,rmfl,N,twr,twa,nume,1,i,0);
            }
            rmfl=Integer.toString(N)+ "cos";
            for(i=1;i<=3;i++)
            {
                write_twiddle_rom(TempDirName,VariationName,rmfl,N,twr,twa,nume,0,i,0);
            }
        }
        else {  //write out the 4-engine twiddles
            rmfl=Integer.toString(N)+ "sin";
            for(i=0;i<=5;i++)
            {
                // i from 0 to 5 gives parity 0,1,0,1,0,1 and offset 1,1,2,2,3,3. The even and odd
                // ROM for each offset are therefore written one after the other.
                odd_not_even=(int)Math.abs(Math.IEEEremainder(i,2.0));
                offset=(int)Math.floor(i/2.0)+1;
                write_twiddle_rom(TempDirName,VariationName,rmfl,N,twr,twa,nume,1,offset,odd_not_even);
            }
            rmfl=Integer.toString(N)+ "cos";
            for(i=0;i<=5;i++)
            {
                odd_not_even=(int)Math.abs(Math.IEEEremainder(i,2.0));
                offset=(int)Math.floor(i/2.0)+1;
                write_twiddle_rom(TempDirName,VariationName,rmfl,N,twr,twa,nume,0,offset,odd_not_even);
            }
        }




    }

    /*
     * Writes one twiddle ROM as an Intel hex file.
     */

    private void write_twiddle_rom(String TempDirName, String VariationName,String rom_file_name, int N, int twr, int twa, int nume, int snc, int offset, int odd_not_even ){

        // snc 1 selects sin and 0 selects cos. offset is the harmonic multiplier and the leading
        // index of the file name, for example <variation>_2n1024cos.hex, or
        // <variation>_2no1024cos.hex with four engines.
        String h="";
        String file_nameh="";
        String one_s="";

        String filesep = System.getProperty("file.separator");

        // Below four engines a single ROM holds the full quarter table; otherwise the table is
        // split between the even and odd ROM.
        if(nume<4) {   // this is for regular engines
            file_nameh = TempDirName+filesep+VariationName+"_"+Integer.toString(offset)+ "n" + rom_file_name +".hex";
            h = twiddle_hex(twr,twa,snc,offset);
        }
        else {   // this for a 4-engine
            if (odd_not_even ==0) {
                one_s="e";
            }
            else {
                one_s="o";
            }
            file_nameh =TempDirName+filesep+VariationName+"_"+Integer.toString(offset)+ "n" +one_s+ rom_file_name +".hex";
            h = twiddle_hex_4engine(N,twr,twa,snc,offset,odd_not_even);
        }


        // The whole ROM text is built in memory first and written in one call.
        try{
            FileWriter pout=new FileWriter(file_nameh);
            pout.write(h);
            pout.close();
        }catch(IOException e){
        }
    }

    /*
     * Generates the Intel hex contents of a twiddle ROM for the regular engines.
     */

    private String  twiddle_hex(int dw, int aw, int sin_not_cos, int offset){

        // dw is the data width and aw the address width, log2 N. The table holds N/4 entries of
        // sin or cos at offset·360·i/N degrees, a positive angle, scaled to dw-bit two's
        // complement.
        String check_s="";
        int record_length=1;
        // π comes from 4·atan(1), and d2r converts degrees to radians.
        double pi  = 4*Math.atan2(1,1);
        double d2r = 2*pi/360;
        String record="";
        String scaled_hex="";
        String i_hex="";


        // 2^(aw-2) = N/4 entries; for example aw=6 gives 16 entries with N=64.
        long num_of_addresses=(long)Math.pow(2.0,aw-2);  //this is the number of data words written in the rom
        long N = 4*num_of_addresses;  //this is N
        // Full-scale magnitude 2^(dw-1)-1, for example 32767 for dw=16; the mask below is twice
        // this plus 1.
        long magnitude_scale = (int)Math.pow(2.0,(dw-1.0))-1;
        double scaled;
        long scaled_int;

        // Starts with room for 32 characters per entry; the buffer grows beyond that if needed.
        StringBuffer hex_line = new StringBuffer((int)num_of_addresses*32);

        for(int i=0; i<=num_of_addresses-1;i++)
        {
            record="";
            double angle = i*360.0/N;
            long mask_vector;

            mask_vector=2*magnitude_scale+1;

            //convert the twiddle address to hex for 2 bytes
            i_hex=intToHex(i);
            // Addresses up to 255 come out of intToHex as 2 digits and need two zeros to fill the
            // 4-digit field.
            if(i<=255){//write the "extra" zero for address
                i_hex="00"+i_hex;
            }


            if(sin_not_cos==1){ //this is for the sin twiddles
                scaled = magnitude_scale*Math.sin(offset*angle*d2r);
            }
            else{
                scaled = magnitude_scale*Math.cos(offset*angle*d2r);
            }
            // For example dw=16, offset 1, cos at i=0 gives 32767, hex 7fff. The mask turns
            // negatives into dw-bit two's complement.
            scaled_int = (int)Math.round(scaled); // note Math.round(val) rounds val to the nearest integer
            scaled_int = scaled_int & mask_vector;
            scaled_hex = longToHex(scaled_int);

            // ":<NN><AAAA><TT><DDDDDDDDDDDDDDDDDDDD...><CC>"

            record_length=Math.round(dw/8);
            // Same byte-count and left-padding rules as the stage writers: 1, 2 or 3 bytes.
            if(dw<=8){
                record_length=1;
            }
            else if((dw>8)&(dw<=16)){
                if(scaled_int<=255)  // pad the msb a least another byte to imply 8 bit word instead of
                    scaled_hex="00"+scaled_hex;
                record_length=2;
            }else{
                if(scaled_int<=255)  // pad the msb a least another byte to imply 16 bit word instead of
                    scaled_hex="0000"+scaled_hex;
                else if((scaled_int>255)&(scaled_int<=65535))
                    scaled_hex="00"+scaled_hex;
                record_length=3;
            }

            // the 00 represents the 00 record type for data
            record = intToHex(record_length)+i_hex+"00"+scaled_hex;
            // For the cos entry above, the record 020000007fff has bytes 02 00 00 00 7f ff summing
            // to 384. 384 mod 256 is 128, and 256-128 is 128, so the line is :020000007fff80.
            check_s = computeCheck(record);

            hex_line =hex_line.append(":" + record+check_s+"\n");
        }
        // End-of-file record closes the ROM text.
        hex_line = hex_line.append(":00000001FF\n");
        return hex_line.toString();
    }


    /*
     * Generates the Intel hex contents of a twiddle ROM for the even or the odd
     * engine of a 4-engine FFT.
     */

    private String twiddle_hex_4engine(int N, int dw, int aw, int sin_not_cos, int offset, int odd_not_even )
    {

        // Splits the N/4-entry sin or cos table between an even and an odd engine ROM, each
        // addressed from 0. The split depends on whether log4 N is a whole number (last pass radix
        // 4) or a half (radix 2).
        String symbol="";
        String address="";
        String check_s="";
        int record_length=1;
        String record_length_hex="";
        double pi  = 4*Math.atan2(1,1);
        double d2r = 2*pi/360.0;
        String record="";
        String masked_hex="";
        String scaled_hex="";
        String i_hex="";
        int addr_q=0;

        long num_of_addresses= (long) Math.pow(2.0,(double)aw-2);
        long magnitude_scale = (int)Math.pow(2.0,(dw-1.0))-1;

        StringBuffer hex_line = new StringBuffer((int)num_of_addresses*32);
        double scaled;
        long scaled_int;
        // The fractional part of log4 N is doubled: N=256 gives log4 of 4, so 0 and radix 4; N=512
        // gives 4.5, so 1 and radix 2.
        double dbl_last_pass_radix = Math.log((double)N)/Math.log(4);
        int last_pass_radix = (int)(2.0*(dbl_last_pass_radix - Math.floor(dbl_last_pass_radix)));


        if(last_pass_radix==0){ //last pass is a radix 4 pass

            // Radix 4: the even ROM takes even indexes and the odd ROM odd ones, each packed to
            // address i/2. For N=64 (16 entries) the indexes are 0,2,...,14 or 1,3,...,15, both on
            // addresses 0 to 7.
            for(int i=odd_not_even;i<=num_of_addresses-1;i+=2){
                record="";
                double angle = i*360.0/N;
                long mask_vector;

                mask_vector=2*magnitude_scale+1;
                // i/2 is already integer division, so floor leaves it unchanged.
                addr_q = (int)Math.floor(i/2);

                //convert the twiddle address to hex for 2 bytes
                i_hex    = intToHex(addr_q);

                if(addr_q<=255){//write the "extra" zero for address
                    i_hex = "00"+i_hex;
                }

                if(sin_not_cos==1)
                {
                    scaled = (magnitude_scale*Math.sin(offset*angle*d2r));
                }
                else{
                    scaled = (magnitude_scale*Math.cos(offset*angle*d2r));
                }
                // Rounds to the nearest integer, then the mask below folds negatives into dw-bit
                // two's complement.
                scaled_int = (int)Math.round(scaled); // note math.round(val) rounds val to the nearest integer

                scaled_int = scaled_int & mask_vector;
                scaled_hex = longToHex(scaled_int);

                // ":<NN><AAAA><TT><DDDDDDDDDDDDDDDDDDDD...><CC>"
                record_length=Math.round(dw/8);
                // Byte count 1, 2 or 3 from dw, with left zero padding to 2, 4 or 6 digits.
                if(dw<=8){
                    record_length=1;
                }else if((dw>8)&(dw<=16)){
                    if(scaled_int<=255)  // pad the msb a least another byte to imply 8 bit word instead of
                        scaled_hex="00"+scaled_hex;
                    record_length=2;
                }else{
                    if(scaled_int<=255)  // pad the msb a least another byte to imply 16 bit word instead of
                        scaled_hex="0000"+scaled_hex;
                    else if((scaled_int>255)&(scaled_int<=65535))
                        scaled_hex="00"+scaled_hex;
                    record_length=3;
                }

                // the 00 represents the 00 record type for data
                record = intToHex(record_length)+i_hex+"00"+scaled_hex;
                // Checksum over the length, address, type and data bytes of this record.
                check_s = computeCheck(record);

                //write the record in big-endian
                hex_line =hex_line.append(":" + record+check_s+"\n");
            }

        }else { //last pass is a radix 2 pass
            // Radix 2: entries go in pairs, the even ROM taking i=0,1,4,5,8,9,... and the odd ROM
            // i=2,3,6,7,.... For N=32 (8 entries) that gives 0,1,4,5 and 2,3,6,7.
            for(int i=(int)(2*odd_not_even);i<=num_of_addresses-1;i++)
            {
                record="";
                double angle = i*360.0/N;
                long mask_vector;

                mask_vector=2*magnitude_scale+1;
                // Packs each pair into consecutive addresses. Even ROM indexes 0,1,4,5 and odd ROM
                // indexes 2,3,6,7 both map to addresses 0,1,2,3.
                addr_q = (int)(Math.floor((i-2*odd_not_even)/2)+(i-2*Math.floor(i/2)));


                //convert the twiddle address to hex for 2 bytes
                i_hex    = intToHex((int)addr_q);

                if(addr_q<=255){//write the "extra" zero for address
                    i_hex = "00"+i_hex;
                }

                // Sin or cos is chosen exactly as in the radix-4 branch, from the same positive
                // degree angle.
                if(sin_not_cos==1)
                {
                    scaled = (magnitude_scale*Math.sin(offset*angle*d2r));
                }
                else{
                    scaled = (magnitude_scale*Math.cos(offset*angle*d2r));
                }
                scaled_int = (int)Math.round(scaled); // note math.round(val) rounds val to the nearest integer

                scaled_int = scaled_int & mask_vector;
                scaled_hex = longToHex(scaled_int);

                // ":<NN><AAAA><TT><DDDDDDDDDDDDDDDDDDDD...><CC>"
                record_length=Math.round(dw/8);
                if(dw<=8){
                    record_length=1;
                }else if((dw>8)&(dw<=16)){
                    if(scaled_int<=255)  // pad the msb a least another byte to imply 8 bit word instead of
                        scaled_hex="00"+scaled_hex;
                    record_length=2;
                }else{
                    if(scaled_int<=255)  // pad the msb a least another byte to imply 16 bit word instead of
                        scaled_hex="0000"+scaled_hex;
                    else if((scaled_int>255)&(scaled_int<=65535))
                        scaled_hex="00"+scaled_hex;
                    record_length=3;
                }

                // the 00 represents the 00 record type for data
                record = intToHex(record_length)+i_hex+"00"+scaled_hex;
                check_s = computeCheck(record);

                //write the record in big-endian
                hex_line =hex_line.append(":" + record+check_s+"\n");
                // after an odd index, skip the next pair
                if((i/2.0-(int)Math.floor(i/2.0)!=0)){
                    // After the odd member of a pair, adding 2 here plus the loop's 1 skips the
                    // other ROM's pair; for example 1 jumps to 4.
                    i=i+2;
                }
            }

        }
        hex_line = hex_line.append(":00000001FF\n");
        return hex_line.toString();
    }

    /**
     * Appends the platform separator if it is missing, then turns every backslash into a forward
     * slash, one character at a time. For example C:\proj\out on Windows becomes C:/proj/out/. A
     * null path throws.
     */
    private String ConvertPath(String RetrievedPath) {
        String WizPath 	= RetrievedPath;
        String fileSep 	= System.getProperty("file.separator");
        String aTemp		= "";
        int i = 0;

        if(!WizPath.endsWith(fileSep))
        {
            WizPath = WizPath + fileSep;
        }
        for(i=0; i<WizPath.length(); i++)
        {
            if(WizPath.substring(i,i+1).equals("\\"))
            {
                aTemp = aTemp + "/";
            }
            else
            {
                aTemp = aTemp + WizPath.substring(i,i+1);
            }
        }
        WizPath=aTemp;
        return WizPath;
    }


    /**
     * Adds up the record's bytes two hex digits at a time and returns the low byte of the two's
     * complement of the sum, so the record bytes plus the checksum total 0 mod 256. An odd
     * trailing digit is skipped by the loop bound.
     */
    private String computeCheck(String value){

        // Purpose:
        //  To compute the checksum printout needed at the end of each line of the *.hex file


        int a,c=0;
        String checksumString = "";
        String s;
        //iterate the string by 8 bit chunks
        for(int i=0;i<=value.length()-2;i+=2){

            s=value.substring(i,i+2);
            a=Integer.parseInt(s, 16);
            c=c+a;
        }
        // IEEEremainder rounds the quotient to nearest, so the result can be negative and then
        // gets 256 added. For example 400 gives 400-512=-112, then 144, which is 400 mod 256.
        if(c>255){
            c = (int)Math.IEEEremainder(c,256);
            if(c<0)  c=c+256;
        }
        // A zero sum gives 256, hex 0100, which the trim below cuts to 00.
        c=256-c;   //the checksum is the two's complement of the hex line
        checksumString=intToHex(c);
        if(checksumString.length()>2){
            checksumString=checksumString.substring(checksumString.length()-2,checksumString.length());
        }

        return checksumString;
    }

    /**
     * Lowercase hex padded to an even digit count: 5 becomes 05 and 256 becomes 0100. Negatives
     * give 8 two's-complement digits.
     */
    private String intToHex(int value){
        String check_s=Integer.toHexString(value);
        // IEEEremainder(len, 2) is 1 or -1 for odd lengths and 0 for even ones, so any nonzero
        // result means one digit is missing.
        if((int)Math.IEEEremainder(check_s.length(),2)!=0)
            check_s="0"+check_s;
        return check_s;
    }

    /**
     * Same even-digit padding as intToHex, applied to a long value.
     */
    private String longToHex(long value){
        String check_s=Long.toHexString(value);

        if((int)Math.IEEEremainder(check_s.length(),2)!=0)
            check_s="0"+check_s;
        return check_s;
    }

    /**
     * Returns the single-precision bit pattern as exactly 8 lowercase hex digits: 1.0f gives
     * 3f800000 and 0.0f gives 00000000.
     */
    private String floatToHex(float f){
        // The int bits widen to long with sign extension. A negative float such as -1.0f therefore
        // gives 16 digits, ffffffffbf800000, and the next step keeps the last 8.
        long bits = Float.floatToIntBits(f);
        String hexStr = Long.toHexString(bits);
        if(hexStr.length()>8)
            hexStr=hexStr.substring(hexStr.length()-8,hexStr.length());
        String leadingZeros = "";

        // Left-pads shorter strings to 8 digits; a length of 8 falls to the default case and is
        // kept as it is.
        switch(hexStr.length()) {

            case 1:
                leadingZeros = "0000000";
                break;
            case 2:
                leadingZeros = "000000";
                break;
            case 3:
                leadingZeros = "00000";
                break;
            case 4:
                leadingZeros = "0000";
                break;
            case 5:
                leadingZeros = "000";
                break;
            case 6:
                leadingZeros = "00";
                break;
            case 7:
                leadingZeros = "0";
                break;
            default:
            // do nothing
        }
        hexStr=leadingZeros+hexStr;

        return hexStr;
    }

    /**
     * Configures the shared VelocityCoder with file, jar and classpath loaders. The file loader
     * path is a comma list: the library template directory, then the current directory.
     */
    private void setupVelocity() throws Exception {
        Properties velocityProp = new Properties();
        String templateDir = FLOW_MANAGER().getLibDirectory() + File.separator + "template,.";
        velocityProp.put("resource.loader", "file,jar,class");
        velocityProp.put("file.resource.loader.class", "org.apache.velocity.runtime.resource.loader.FileResourceLoader");
        velocityProp.put("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        velocityProp.put("jar.resource.loader.class", "org.apache.velocity.runtime.resource.loader.JarResourceLoader");
        velocityProp.put("file.resource.loader.path", templateDir);
        VelocityCoder.getInstance().init(velocityProp);
    }

    /**
     * Reads tb_const_size fresh from the parameterization section on each call. Only the value 1
     * counts as true; a read failure prints the stack trace and returns false.
     */
    private boolean isConstantSize() {
        NetlistPrivateInterface FftPrivates = (NetlistPrivateInterface) PRIVATES().getPluginPrivateSection("parameterization");
        boolean tb_const_size = false;
        try {
            tb_const_size = FftPrivates.getIntegerValue("tb_const_size") == 1;
        } catch (Exception e){
            e.printStackTrace();
        }
        return tb_const_size;
    }

}
