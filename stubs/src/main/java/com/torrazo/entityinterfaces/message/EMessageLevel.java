/*
 * Stand-in for EMessageLevel of the component-library host's entity API, which no registry serves:
 * the level of a message.
 */
package com.torrazo.entityinterfaces.message;

public enum EMessageLevel {
    Info
}
