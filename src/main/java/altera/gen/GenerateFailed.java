/*
 * Checked exception declared by FileGenerator's write methods; it adds no state.
 */
package altera.gen;

/**
 * A file generator could not write its file.
 */
public class GenerateFailed extends Exception {

	private static final long serialVersionUID = 1L;
}
