/*
 * Stand-in for IQuartusSynthLink of the component-library host's entity API, which no registry
 * serves: the host's link to synthesis during a generation, which the callers here never use.
 */
package com.torrazo.entityinterfaces.moduleext;

public interface IQuartusSynthLink {
}
