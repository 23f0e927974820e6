/*
 * Stand-in for AltString of the component-library host's utility library, which no registry serves:
 * string tests.
 */
package com.torrazo.utilities;

public class AltString {

    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
