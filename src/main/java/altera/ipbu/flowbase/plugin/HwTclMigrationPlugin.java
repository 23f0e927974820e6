/*
 * Runs an external Tcl migration script on the generated design file when the target device family
 * matches one fixed name, and puts the file back if the migration fails. plugin_start finds the
 * family from either a named model private or the devicefamily private. It joins every model
 * private into one parameter string and passes it, with the output directory and design file name,
 * to doMigration. doMigration checks that the install directories exist, saves the design file's
 * lines and runs quartus_sh on the script, waiting until it finishes. It then scans
 * ip_migrate_out.txt for ERROR and USER_WARNING lines, and a nonzero exit or any ERROR line
 * rewrites the saved lines over the design file.
 */
package altera.ipbu.flowbase.plugin;

import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class HwTclMigrationPlugin extends BasePluginWorkerObject {
   protected void plugin_start()  throws Exception {	
	  FlowManagerInterface fmi = FLOW_MANAGER();
      ModelBaseClass       mbc = OBJBASE().getModel();
     
      // get target family
      String szFamilyName;
      // The value "NONE" means no model private names the family, so the devicefamily private is
      // read instead, with an empty default.
      String szTargetParam = getStringParamValue("device_param", "TARGET");
      if (szTargetParam.equals("NONE")) {            	
    	 szFamilyName = PRIVATES().getValue("devicefamily", "");
      } else {            	
    	 szFamilyName = mbc.getPrivate(szTargetParam).getValue();
      }

      // Spaces are removed before comparing, so spaced and unspaced spellings both match; any
      // other family skips migration entirely.
      if (szFamilyName.replace(" ", "").equals("Arria10")) {
    	 System.out.println("Start migration");

         File            output_dir  = new File(fmi.getOutputDirectory());                        
         String          design_name = StaticValues.getDesignFileName(fmi.getNetlistTop(), fmi.getHdlType());
         
         System.out.println(output_dir.toString());
         System.out.println(design_name.toString());
                  
         String param_str = "";
         
         // name=value; pairs of all privates, passed on to the migration script
         StringBuilder param_sb = new StringBuilder();
         for (NetlistPrivate param : mbc.getPrivates()) {
        	 // Privates A=1 and B=x give "A=1;B=x;"; values are not escaped, so a ';' or '='
        	 // inside a value reaches the script as is.
        	 param_sb.append(param.getName()).append('=').append(param.getValue()).append(';');
         } 
         param_str = param_sb.toString();
         doMigration(param_str, output_dir.toString(), design_name, fmi.isSilentMode());
      } 
   }
   
   private void doMigration(String parameter_string, String output_dir, String design_name, boolean silent_mode) {
       String QuartusDir    = FLOW_MANAGER().getQuartusRootDir();
       // The IP directory is resolved as a sibling of the install root, and both must exist before
       // anything is run.
       String IpDir         = QuartusDir + "/../ip/";
       // Quartus version is fixed at 14.0
       String QuartusVersion = "14.0";
       String Silent_mode    = "0";
       if (silent_mode) {
           Silent_mode = "1";
       }

       //Check Quartus installation and ip directory
       if (!(new File(QuartusDir).exists())) {
           String ErrMsg = "Unable to migrate! Quartus does not appear to be installed at " + QuartusDir;
           JOptionPane.showMessageDialog(null, ErrMsg);
           return;
       }
       if (!(new File(IpDir).exists())) {
           String ErrMsg = "Unable to migrate! IP does not appear to be installed at " + IpDir;
           JOptionPane.showMessageDialog(null, ErrMsg);
           return;
       }

       try {
           // Read design file
           File        design_file = new File (output_dir + "/" + design_name);
    	   // The snapshot is taken before the script runs because the script gets the same path
    	   // and may rewrite it; if the file is unreadable the list stays empty.
    	   ArrayList   lines = new ArrayList();
    	   if (design_file.canRead()) {
    		   BufferedReader br = new BufferedReader(new FileReader(design_file));
		       String line = "";
		       while (line != null) {
		          line = br.readLine(); 
		          if (line != null){ 	          
		        	 lines.add(line);
		          }
	           }
		       br.close();
    	   }

           String ip_name = getStringParamValue("target_ip_name", null);
           String ip_user_name = getStringParamValue("target_ip_user_name", null);
           String ip_path = getStringParamValue("target_ip_path", null);
           String map_file = getStringParamValue("map_file", null);
           // The script reads its arguments by position, so their order matters; the user name is
           // suffixed with " v" and the version, for example "Foo v14.0".
           String[] cmd = { "quartus_sh", "-t", QuartusDir + "/common/tcl/internal/ip_migrate.tcl", ip_name, ip_user_name + " v" + QuartusVersion, IpDir + ip_path, map_file, output_dir + "/" + design_name, Silent_mode, parameter_string };
           ProcessBuilder pb = new ProcessBuilder (cmd);
           // Merging stderr into stdout and draining it to the end keeps the child from blocking
           // on a full pipe before waitFor returns.
           pb.redirectErrorStream(true);
           Process p = pb.start();
           BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
           while (br.readLine() != null){};
           br.close();
           p.waitFor();
           
           // A nonzero exit alone forces a rollback, even when the script reports no messages.
           boolean should_rollback = p.exitValue() != 0;

           File ip_migrate_out = new File(output_dir + "/ip_migrate_out.txt");
           String reported_user_errors  = "";
           if (ip_migrate_out.canRead()) {
        	  BufferedReader br_migrate_out = new BufferedReader(new FileReader(ip_migrate_out));
		      String line = "";
		      while (line != null) {
		    	  line = br_migrate_out.readLine();
		    	  // The first ERROR line ends the scan, so warnings after it are not collected.
		    	  if (line != null && line.startsWith("ERROR")) {
		    		 reported_user_errors = reported_user_errors + line + "\n";
		    		 should_rollback = true;
		    		 break; 
		    	  }
		    	  if (line != null && line.startsWith("USER_WARNING:")) {
		    		 String warning = line.substring("USER_WARNING:".length()).trim();
		    		 reported_user_errors = reported_user_errors + warning +"\n";
		    	  }
	          }
		      br_migrate_out.close();
           }
           
           // A dialog appears only when messages were collected and not in silent mode, so a
           // rollback with no messages happens without notice.
           if (reported_user_errors.length() > 0) {
               if (should_rollback) {
                   reported_user_errors = "This IP variant cannot be automatically migrated.\n"
                       + reported_user_errors
                       + "Please consult the Altera documentation for "+ip_user_name+" to migrate your IP manually.";
               }
               if (!silent_mode) {
            	   JOptionPane.showMessageDialog(null, reported_user_errors);
               }
           } 

           if (should_rollback) { // restore the original design file
             // Each saved line is written back followed by "\n", so the restored file uses LF line
             // endings.
             BufferedWriter bw = new BufferedWriter(new FileWriter(design_file));
             for (int i = 0; i < lines.size(); i++) {
                  bw.write( (String)lines.get(i) + "\n");
             }
             bw.close();
           } 
       } catch (Exception e) {
           e.printStackTrace();
       }
   }

   protected void plugin_initialize()       throws Exception {
   }

   protected void plugin_uninitialize()     throws Exception {
   }
}
