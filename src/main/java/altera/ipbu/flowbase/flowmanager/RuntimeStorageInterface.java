package altera.ipbu.flowbase.flowmanager;

/**
 * Data kept while the program runs.
 */
public interface RuntimeStorageInterface {
}
