/*
 * Stand-in for QuartusUtils of the component-library host's module model, which no registry serves:
 * whether an HDL file is encrypted, that is, holds a protected envelope (IEEE 1735
 * "begin_protected").
 */
package com.torrazo.sopcmodel.internal.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class QuartusUtils {

    public static boolean fileIsQuartusEncrypted(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1).contains("begin_protected");
        } catch (IOException e) {
            return false;
        }
    }
}
