/*
 * Stand-in for IElementClass of the component-library host's entity API, which no registry serves:
 * the class of a module, which names it and makes its instances.
 */
package com.torrazo.entityinterfaces;

import com.torrazo.librarianinterfaces.IVersion;

public interface IElementClass<T> {

    T newInstance();

    String getName();

    String getDisplayName();

    IVersion getVersion();
}
