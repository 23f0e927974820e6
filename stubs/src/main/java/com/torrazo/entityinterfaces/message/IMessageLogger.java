/*
 * Stand-in for IMessageLogger of the component-library host's entity API, which no registry serves:
 * the host's receiver of a module's messages.
 */
package com.torrazo.entityinterfaces.message;

public interface IMessageLogger {

    void receiveMessage(IMessage message);
}
