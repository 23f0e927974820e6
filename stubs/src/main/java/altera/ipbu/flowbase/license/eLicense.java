/*
 * Stand-in for the licence server's client library, which cannot be had. It grants no licence:
 * every request is refused.
 */
package altera.ipbu.flowbase.license;

public class eLicense {

    /** Always refuses: no licence is returned. */
    public static CptLicense getLicense( String targetFolder, int variationCount, int coreCount ) {
        return null;
    }
}
