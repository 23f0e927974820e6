package altera.ipbu.flowbase.license;

/**
 * The licence part of a CptLicense.
 */
public class CptAmppLicense {
}
