/*
 * Gives subclasses a fixed write path: generate opens the named file in a directory, lets
 * writeFile fill it, and closes the writer even when writeFile throws.
 */
package altera.gen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * A generator of one file of a module: its name and what it writes there.
 */
public abstract class FileGenerator {

	public abstract String getFileName();

	public abstract void writeFile(PrintWriter out) throws IOException, GenerateFailed;

	/**
	 * Writes the file into the directory.
	 */
	public void generate(File dir) throws IOException, GenerateFailed {
		PrintWriter out = new PrintWriter(new FileWriter(new File(dir, getFileName())));
		try {
			writeFile(out);
		} finally {
			out.close();
		}
	}
}
