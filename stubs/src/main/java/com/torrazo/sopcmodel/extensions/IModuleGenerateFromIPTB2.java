/*
 * Stand-in for IModuleGenerateFromIPTB2 of the component-library host's module model, which no
 * registry serves: a classic generator, which writes a module's HDL and, when asked, its simulation
 * model into the destination folder.
 */
package com.torrazo.sopcmodel.extensions;

import com.torrazo.entityinterfaces.moduleext.IModuleGenerateHDL;

public interface IModuleGenerateFromIPTB2 extends IModuleGenerateHDL {

    void setSimulationOutput(boolean generate, HDLLanguage language);
}
