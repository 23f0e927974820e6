/*
 * Logs a fixed checklist of project setup steps through the message logger when generateHDL is
 * called, with the file names built from the output name. The PhyController mode, held from
 * construction, decides the timing-constraint file suffix and whether the top-level-entity step is
 * printed. The language and destination setters keep no state, so only the output name and the
 * mode shape the text.
 */
package altera.gen;

import altera.gen.iptb.ModuleGenerateHDL;
import altera.util.Utils;

import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.torrazo.entityinterfaces.moduleext.IQuartusSynthLink;

import java.io.File;

public class PrintGenerationFinishedMessage implements IModuleGenerateHDL
{
   private final ModuleGenerateHDL.PhyController mode;

   public PrintGenerationFinishedMessage(IModule m, ModuleGenerateHDL.PhyController mode)
   {
      this.mode = mode;
   }

   @Override
   public void setGenerationLanguage(IModuleGenerateHDL.HDLLanguage arg0)
   {}
   @Override
   public void setDestinationPaths(File arg0,File arg1)
   {}

   @Override
   public void generateHDL(String outputName, IMessageLogger logger, IQuartusSynthLink reporter)
   {
      // Phy mode names the constraint file outputName_ddr_timing.sdc, and every other mode inserts
      // _phy: an output name of mem gives mem_ddr_timing.sdc in Phy mode and
      // mem_phy_ddr_timing.sdc otherwise.
      String sdcfilename;
      switch(mode)
      {
     case Phy: 
        sdcfilename=outputName+"_ddr_timing"+".sdc"; 
        break;
     default: 
         sdcfilename=outputName+"_phy_ddr_timing"+".sdc";
        break;  
      }
      // With output name mem, the pin script is mem_pin_assignments.tcl and the top level is
      // mem_example_top.
      String pinassignments=outputName+"_pin_assignments"+".tcl";
      String toplevel=outputName+"_example_top";
      
      Utils.info(logger,"Before compiling your variation in Quartus Prime, you should follow these steps:");
      Utils.info(logger,"- Enable TimeQuest under Settings, Timing Analysis Settings.");
      Utils.info(logger,"- Add the "+ sdcfilename +" file to your Quartus Prime project.");
      Utils.info(logger,"- Add I/O Standard assignments by running the "+pinassignments+" script.");
      Utils.info(logger,"- Set the Default I/O standard to match the memory interface I/O standard setting.");
      Utils.info(logger,"- Turn on Optimize multi-corner timing in the Quartus Prime Fitter Settings.");
      Utils.info(logger,"- Please make sure that address/command pins are placed on the same edge as the CK/CK# pins.");
      
      // The top-level step is printed for every mode except Phy, so a Phy run ends its list
      // without naming mem_example_top.
      if(mode!=ModuleGenerateHDL.PhyController.Phy){
         Utils.info(logger,"- Set the top level entity of the project to " + toplevel+".");
      }
      
      Utils.info(logger,"See the User Guide for more details.");
   }
}
