/*
 * Produces transceiver PHY IP for the chosen device family: one run for synthesis and, when a
 * simulation model is requested, a second run for simulation. writeFile maps devName to a family
 * string and sends info messages when a logger is set. It then passes one channel, data rate
 * "2970" and reference clock "148.5" to one of two utility classes, depending on the family. The
 * PrintWriter argument is not used.
 */
package altera.gen;

import altera.util.NativePhyIpUtils;
import altera.util.PhyIpUtils;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.EMessageLevel;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.torrazo.sopcmodel.util.Message;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Generate the transceiver Phy IP files for synthesis and, optionally, simulation.
 */
public class PhyIpFileGenerator extends FileGenerator {

	private String wrapperName;


	private String dirName;

	private String devName;

	private IModuleGenerateHDL.HDLLanguage lang;

	private IMessageLogger logger;

	private boolean genSimulationModel;

	public PhyIpFileGenerator( String wrapperName, String dirName, String devName, IModuleGenerateHDL.HDLLanguage lang, IMessageLogger logger, boolean genSimulationModel ) {
		this.wrapperName = wrapperName;
		this.dirName = dirName;
		this.lang = lang;
		this.devName = devName;

		this.logger = logger;
		this.genSimulationModel = genSimulationModel;
	}

	public String getFileName() {
		return( wrapperName + "_advisor.ipa" );
	}

	public void writeFile(PrintWriter out) throws IOException, GenerateFailed {

		String szFilename = "SDIAdvisor";
		String intendedFamily = null;
		// For any other devName, intendedFamily stays null, and neither generation branch runs
		// because they test the same names.
		if(this.devName.equalsIgnoreCase("Stratix V")){
			intendedFamily = "Stratix V";
		}else if(this.devName.equalsIgnoreCase("Arria V GZ")){
			intendedFamily = "Arria V GZ";
		} else if(this.devName.equalsIgnoreCase("Arria V")){
			intendedFamily = "Arria V";
		} else if(this.devName.equalsIgnoreCase("Cyclone V")){
			intendedFamily = "Cyclone V";
		}


		int numberChannel = 1;
		String dataRate = "2970";
		String refClkFreq = "148.5";
		String synthFileSet = null;
		String synthSpd = null;


		// One Message object carries both info messages; its level and text are overwritten before
		// each send.
		Message info = Message.create( EMessageID.GenerationRelated);

		if( logger != null ) {
			info.setLevel( EMessageLevel.Info );
			info.setProblemDescription( "Generating Phy IP files for synthesis, will be added to sdi library" );
			logger.receiveMessage( info );
		}

		synthSpd = "xcvr_ip_syn.spd";
		String outputDirectory = null;
		outputDirectory = dirName + "/xcvr";

		String outputName = "xcvr";
		synthFileSet = "QUARTUS_SYNTH";
		// The first three families use PhyIpUtils; Cyclone V uses NativePhyIpUtils.
		if(this.devName.equalsIgnoreCase("Stratix V") ||this.devName.equalsIgnoreCase("Arria V GZ") ||this.devName.equalsIgnoreCase("Arria V")){
			PhyIpUtils.generatePhyIP(synthFileSet, intendedFamily, outputDirectory, outputName, synthSpd, numberChannel, dataRate, refClkFreq);
		}else if(this.devName.equalsIgnoreCase("Cyclone V")){
			NativePhyIpUtils.generatePhyIP(synthFileSet, intendedFamily, outputDirectory, outputName, synthSpd, numberChannel, dataRate, refClkFreq);
		}



		if( genSimulationModel ) {
			if( logger != null ) {
				info.setLevel( EMessageLevel.Info );
				info.setProblemDescription( "Generating Phy IP files for simulation" );
				logger.receiveMessage( info );
			}
			synthSpd = "xcvr_ip_sim.spd";
			outputDirectory = dirName + "/xcvr_sim";

			outputName = "xcvr_sim";
			// Example: VHDL selects "SIM_VHDL", with output under dirName + "/xcvr_sim". Any other
			// language keeps "QUARTUS_SYNTH" from the synthesis run.
			switch( lang ) {
				case VERILOG:
					synthFileSet = "SIM_VERILOG";
					break;
				case VHDL:
					synthFileSet = "SIM_VHDL";
					break;
				default:
					break;
			}
			if(this.devName.equalsIgnoreCase("Stratix V") ||this.devName.equalsIgnoreCase("Arria V GZ") || this.devName.equalsIgnoreCase("Arria V")){
				PhyIpUtils.generatePhyIP(synthFileSet, intendedFamily, outputDirectory, outputName, synthSpd, numberChannel, dataRate, refClkFreq);
			}else if(this.devName.equalsIgnoreCase("Cyclone V")){
				NativePhyIpUtils.generatePhyIP(synthFileSet, intendedFamily, outputDirectory, outputName, synthSpd, numberChannel, dataRate, refClkFreq);
			}

		}

	}

}
