/*
 * Stand-in for EMessageID of the component-library host's entity API, which no registry serves: what
 * a message is about.
 */
package com.torrazo.entityinterfaces.message;

public enum EMessageID {
    GenerationRelated
}
