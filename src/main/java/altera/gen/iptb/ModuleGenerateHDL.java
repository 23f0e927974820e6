/*
 * Serves only as the enclosing class of PhyController, which callers reference as
 * ModuleGenerateHDL.PhyController.
 */
package altera.gen.iptb;

/**
 * The classic generator of a memory controller variation; so far only what it generates.
 */
public class ModuleGenerateHDL {

	/**
	 * The PHY alone, or the controller with its PHY.
	 */
	public enum PhyController {
		Phy, Controller
	}
}
