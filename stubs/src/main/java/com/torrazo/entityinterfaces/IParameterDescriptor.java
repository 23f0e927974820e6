/*
 * Stand-in for IParameterDescriptor of the component-library host's entity API, which no registry
 * serves: here only the range of legal values of a parameter.
 */
package com.torrazo.entityinterfaces;

public interface IParameterDescriptor {

    interface Range {

        Object getLow();

        Object getHigh();

        boolean isInRange(Object value);
    }
}
