/*
 * Pairs a license record with core information, both created when the object is built; the static
 * factory builds nothing itself.
 */
package altera.ipbu.flowbase.license;

public class CptLicense {

	public CptAmppLicense m_license = new CptAmppLicense();
	public CptAmppCoreInfo m_coreInfo = new CptAmppCoreInfo();


	// Returning the Cpt License
	public CptAmppLicense getLicenseInfo() { return m_license; }
	public CptAmppCoreInfo getCoreInfo() { return m_coreInfo; }

	
 	/**
 	 * Folder and both counts go unchanged to eLicense.getLicense, whose result is returned as is.
 	 */
 	public static CptLicense getLicense(String target_folder,int variation_count, int core_count){
 		return eLicense.getLicense(target_folder,variation_count,core_count);
 	}
}
