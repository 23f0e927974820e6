/*
 * Stand-in for MWContainer of the second wizard GUI framework, which no registry serves: what holds
 * a wizard GUI, its message panel and the context it runs in.
 */
package com.torrazo.megawizard2.container;

import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizard;

import javax.swing.JScrollPane;

public class MWContainer {

    private JScrollPane msgPanel;
    private IMegaWizard.EToolContext toolContext;

    public void setMsgPanel(JScrollPane msgPanel) {
        this.msgPanel = msgPanel;
    }

    public void setToolContext(IMegaWizard.EToolContext toolContext) {
        this.toolContext = toolContext;
    }
}
