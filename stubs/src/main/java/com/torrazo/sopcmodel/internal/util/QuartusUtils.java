/*
 * Stand-in for QuartusUtils of the component-library host's module model, which no registry serves:
 * whether an HDL file is encrypted, that is, holds a protected envelope (IEEE 1735
 * "begin_protected").
 */
package com.torrazo.sopcmodel.internal.util;

import com.torrazo.utilities.AltFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class QuartusUtils {

    public static boolean fileIsQuartusEncrypted(String path) {
        try {
            return new String(AltFile.readFileBytes(path), StandardCharsets.ISO_8859_1).contains("begin_protected");
        } catch (IOException e) {
            return false;
        }
    }
}
