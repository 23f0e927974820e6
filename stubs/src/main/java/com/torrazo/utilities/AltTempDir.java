/*
 * Stand-in for AltTempDir of the component-library host's utility library, which no registry serves:
 * a new, empty temporary folder, deleted with its contents.
 */
package com.torrazo.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AltTempDir {

    private final File dir;

    public AltTempDir(String prefix) {
        try {
            dir = Files.createTempDirectory(prefix).toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public File getCleanDir() {
        return dir;
    }

    public void delete() {
        delete(dir);
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            delete(files[i]);
        file.delete();
    }
}
