/*
 * Stand-in for Version of the component-library host's module model, which no registry serves: a
 * version given as its text.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.librarianinterfaces.IVersion;

public class Version {

    public static IVersion create(final String version) {
        return new IVersion() {
            public String getLongString() {
                return version;
            }
        };
    }
}
