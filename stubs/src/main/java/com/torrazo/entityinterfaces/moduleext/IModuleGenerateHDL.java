/*
 * Stand-in for IModuleGenerateHDL of the component-library host's entity API, which no registry
 * serves: a module's generator of its HDL, which the host gives a language and destination folders.
 */
package com.torrazo.entityinterfaces.moduleext;

import com.torrazo.entityinterfaces.message.IMessageLogger;

import java.io.File;

public interface IModuleGenerateHDL {

    enum HDLLanguage {
        VERILOG, VHDL
    }

    void setGenerationLanguage(HDLLanguage language);

    void setDestinationPaths(File hdlDirectory, File simulationDirectory);

    void generateHDL(String outputName, IMessageLogger logger, IQuartusSynthLink synthLink);
}
