/*
 * Stand-in for MWGUIBaseClass of the second wizard GUI framework, which no registry serves: a wizard
 * GUI in its container, set up through its setters; its root is a plain panel showing the title.
 */
package com.torrazo.megawizard2;

import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.moduleext.IDeviceFamily;
import com.torrazo.megawizard2.container.MWContainer;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The setters and init only store their arguments. getMegaWizardRoot ignores its frame and
 * listener and builds a new panel on each call, showing whatever title has been set by then.
 */
public class MWGUIBaseClass {

    protected MWContainer myMWContainer;
    private ActionListener aboutDocListener;
    private String title, moduleName, language, directory, preferences;
    private IDeviceFamily deviceFamily;
    private boolean customWrapper;
    private IModule module;

    public MWGUIBaseClass(MWContainer container) {
        myMWContainer = container;
    }

    public MWContainer getMWContainer() {
        return myMWContainer;
    }

    public void setExternalAboutDocActionListener(ActionListener listener) {
        aboutDocListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLegacyModuleName(String name) {
        moduleName = name;
    }

    public void setLegacyGenerationLanguage(String language) {
        this.language = language;
    }

    public void setLegacyGenerationDirectory(String directory) {
        this.directory = directory;
    }

    public void setDeviceFamily(IDeviceFamily family) {
        deviceFamily = family;
    }

    public void setLegacyCustomWrapper(boolean customWrapper) {
        this.customWrapper = customWrapper;
    }

    public void init(IModule module) {
        this.module = module;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public JPanel getMegaWizardRoot(JFrame frame, ActionListener listener) {
        JPanel root = new JPanel();
        root.add(new JLabel(title));
        return root;
    }
}
