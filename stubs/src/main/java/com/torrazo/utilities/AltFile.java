/*
 * Stand-in for AltFile of the component-library host's utility library, which no registry serves:
 * file names, folder listings and file contents.
 */
package com.torrazo.utilities;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AltFile {

    public static String getAbsolutePath(File file) {
        return file.getAbsolutePath();
    }

    public static String getAbsolutePath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    /** The paths of the entries of a folder; none for a folder that does not exist. */
    public static String[] readDirectory(String dir) {
        File[] files = new File(dir).listFiles();
        String[] paths = new String[files == null ? 0 : files.length];
        for (int i = 0; i < paths.length; i++)
            paths[i] = files[i].getPath();
        return paths;
    }

    public static boolean isExistingFile(String path) {
        return new File(path).isFile();
    }

    public static String getName(String path) {
        return new File(path).getName();
    }

    /** The name without its extension. */
    public static String getBaseName(String path) {
        String name = getName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return data;
    }

    /** The text of a file, or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            return new String(readFileBytes(file.getPath()));
        } catch (IOException e) {
            return null;
        }
    }
}
