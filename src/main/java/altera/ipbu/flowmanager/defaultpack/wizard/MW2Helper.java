/*
 * Sets up a MegaWizard GUI in standalone mode and builds a preference map for it from the caller's
 * flags and from the user's MegaWizard preferences file. Call setSimulationOutput and
 * enableGreybox before init, because init reads the fields they set when it builds that map. init
 * returns the root panel from getMegaWizardRoot.
 */
package altera.ipbu.flowmanager.defaultpack.wizard;

import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizard;
import com.torrazo.megawizard2.MWGUIBaseClass;
import com.torrazo.megawizard2.container.MWContainer;
import com.torrazo.megawizard2.utilities.MWParameterDescriptorHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MW2Helper extends MWGUIBaseClass {
	private boolean genSimulationModel = false;
	private String simulationLanguage;
	private boolean genGreybox = false;

	public MW2Helper (MWContainer cmw) {
		super(cmw);
	}
	
	/**
	 * The language is added to the preferences only when generate is true.
	 */
	public void setSimulationOutput(boolean generate, String language) {
		genSimulationModel = generate;
		simulationLanguage=language;
	}
	
	public void enableGreybox(boolean enable) {
		genGreybox = enable;
	}
	
	public JPanel init(CustomCoreWizardPlugin wiz,JScrollPane msgScrollPane,String title,String rootModuleName, 
			String name, String lang, String dir, boolean showSymbolPrefs, boolean newVariantChecked) {
		// Set the message panel
		getMWContainer().setMsgPanel(msgScrollPane); 
		
		// Setup external Action listener//
		this.setExternalAboutDocActionListener(wiz);
		
		// Setup some MW variables//
		this.setTitle(title);
		this.setLegacyModuleName(name);
		this.setLegacyGenerationLanguage(lang);
		this.setLegacyGenerationDirectory(dir);
		this.setDeviceFamily(MWParameterDescriptorHelper.getIDeviceFamilyFromString(wiz.m_DeviceFamily));
		
		// Only wizards whose title begins with "PCI Express" get the legacy custom wrapper.
		if (title.startsWith("PCI Express")) {
			this.setLegacyCustomWrapper(true);
		}
		
		
		
		// The tool context is set before init(null) builds the GUI.
		this.setToolContext(IMegaWizard.EToolContext.STANDALONE);//Indicate we are standalone//
		
		//set up the MW GUI//
		init(null);
		
		//Preferences handed to the MegaWizard//
		Map m_prefencesMap		= new HashMap();

		if (showSymbolPrefs) {
			m_prefencesMap.put("symbol", "1");
		}

		//check the new_variant checkbox
		if (!newVariantChecked) {
			// The "new_variant" entry is added only when the checkbox flag is false.
			m_prefencesMap.put("new_variant", "1");
		}

		//pull out some info from the .preferences file//
		File psPrefFile_file = new File(System.getProperty("user.home"), "//.altera.quartus//megawizard2.prefrences");
		// If the file is missing or unreadable, the map keeps only the entries taken from the
		// caller's flags.
		if(psPrefFile_file.canRead()){
			try {
				LineNumberReader lineNumberReader=null;
				lineNumberReader = new LineNumberReader(new FileReader(psPrefFile_file.getAbsolutePath()));
				String line = null;
				while ( (line = lineNumberReader.readLine()) != null) {
					// Values read here replace the "symbol" entry set from showSymbolPrefs. Every
					// [SUMMARY] header found applies again, so the last one in the file decides.
					if (doesLineMatch(line,"\\[SUMMARY\\]")) {
						// the four lines after [SUMMARY] hold symbol, component, blackbox and report as key=true/false
						line = lineNumberReader.readLine();
						// The value is the trimmed text after the first '='. For example, "symbol
						// = TRUE" gives "TRUE", which matches case-insensitively and maps to "1".
						m_prefencesMap.put("symbol", ( (line.substring(line.indexOf("=") + 1)).trim().equalsIgnoreCase("true")) ? "1" : "0");
						line = lineNumberReader.readLine();
						m_prefencesMap.put("component", ( (line.substring(line.indexOf("=") + 1)).trim().equalsIgnoreCase("true")) ? "1" : "0");
						line = lineNumberReader.readLine();
						m_prefencesMap.put("blackbox", ( (line.substring(line.indexOf("=") + 1)).trim().equalsIgnoreCase("true")) ? "1" : "0");
						line = lineNumberReader.readLine();
						m_prefencesMap.put("report", ( (line.substring(line.indexOf("=") + 1)).trim().equalsIgnoreCase("true")) ? "1" : "0");
					 } 
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (this.genGreybox) {
			m_prefencesMap.put("greybox_enabled", "1");
		}
		
		if (this.genSimulationModel) {
			m_prefencesMap.put("simgen_enabled", "1");
			m_prefencesMap.put("simgen_language", this.simulationLanguage);
		}
		
		// The preferences are passed in Map.toString form, such as "{symbol=1, new_variant=1}".
		// Entry order follows HashMap iteration order, not the order of insertion.
		if(m_prefencesMap.size()>0){
			//Apply the preferences//
			setPreferences(m_prefencesMap.toString());
		}
		return getMegaWizardRoot(null, wiz);
	}//init()


	public void setToolContext(IMegaWizard.EToolContext ec){
		myMWContainer.setToolContext(ec);
	}

	/**
	 * The pattern is compiled on every call. Because find is used, a match anywhere in the line
	 * counts, not only a full-line match.
	 */
	private static boolean doesLineMatch(String str, String matchString) {
		boolean found = false;
		Pattern pattern = Pattern.compile(matchString);
		Matcher matcher = pattern.matcher(str);

		try {
			matcher.reset(str);
			if (matcher.find()) {
				found = true;
			}
		} catch (Exception ee1) {
			ee1.printStackTrace();
		}
		return found;
	}


	private void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		// Copying ends when read returns 0 or -1.
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

}
