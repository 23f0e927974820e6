/*
 * Pairs a File with a description for listing in a summary, passing name, path and existence
 * checks straight to the File and rendering the pair as one HTML table row.
 */
package altera.ipbu.flowbase.plugin;

import java.io.File;

public class SummaryFile {
   public SummaryFile(File file,String szDescription) {
	   m_file             = file;
	   m_szDescription    = szDescription;
   }
   public String getName() {
	   return m_file.getName();
   }
   public String getPath() {
	   return m_file.getPath();
   }
   public boolean isDirectory() {
	   return m_file.isDirectory();
   }	
   public String getDescription() {
	  return m_szDescription;
   }
   public String getHTML() {
	  // The name and description are inserted without HTML escaping.
	  return "<TR><TD>" + getName() + "</TD><TD>" + getDescription() + "</TD></TR>";		
   }
   public boolean equals(Object c) {
	   if (c instanceof SummaryFile) {
          // Only the files are compared, so entries with equal files but different descriptions
          // are equal.
          return m_file.equals(((SummaryFile)c).m_file);
	   }
	   return false;
   }
   public boolean exists() {
	   return m_file.exists();
   }
   public boolean canWrite() {
	   return m_file.canWrite();
   }
   protected File                 m_file; 
   protected String               m_szDescription;
}
