package altera.ipbu.flowbase.flowmanager;

/**
 * Settings kept between runs.
 */
public interface RegistryInterface {
}
