/*
 * Stand-in for IMegaWizard of the component-library host's entity API, which no registry serves:
 * here only the context a wizard GUI runs in.
 */
package com.torrazo.entityinterfaces.moduleext.megawizard;

public interface IMegaWizard {

    enum EToolContext {
        STANDALONE
    }
}
