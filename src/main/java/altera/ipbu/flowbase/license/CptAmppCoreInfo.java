package altera.ipbu.flowbase.license;

/**
 * The core information part of a CptLicense.
 */
public class CptAmppCoreInfo {
}
