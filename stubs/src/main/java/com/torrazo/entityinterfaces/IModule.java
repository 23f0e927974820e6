/*
 * Stand-in for IModule of the component-library host's entity API, which no registry serves: a
 * module, its class and its parameter values by name. A name the module does not own throws
 * IllegalArgumentException.
 */
package com.torrazo.entityinterfaces;

public interface IModule {

    IElementClass getElementClass();

    <T> T getValue(String name, Class<T> type);
}
