/*
 * Stand-in for Message of the component-library host's module model, which no registry serves: a
 * message a module sends to the host's logger.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.EMessageLevel;
import com.torrazo.entityinterfaces.message.IMessage;

public class Message implements IMessage {

    private EMessageLevel level;
    private String problemDescription;

    public static Message create(EMessageID id) {
        return new Message();
    }

    public void setLevel(EMessageLevel level) {
        this.level = level;
    }

    public EMessageLevel getLevel() {
        return level;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getProblemDescription() {
        return problemDescription;
    }
}
