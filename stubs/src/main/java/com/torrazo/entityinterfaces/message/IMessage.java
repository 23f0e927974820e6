/*
 * Stand-in for IMessage of the component-library host's entity API, which no registry serves: a
 * message of a module to the host, its level and its text.
 */
package com.torrazo.entityinterfaces.message;

public interface IMessage {

    EMessageLevel getLevel();

    String getProblemDescription();
}
