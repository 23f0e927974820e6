/*
 * Stand-in for IVersion of the component-library host's catalogue API, which no registry serves: the
 * version of an element class.
 */
package com.torrazo.librarianinterfaces;

public interface IVersion {

    String getLongString();
}
