/*
 * Stand-in for IModuleGenerateFileSets of the component-library host's entity API, which no registry
 * serves: a module's generator of file sets, each for a purpose, whose files go to the host's
 * callbacks.
 */
package com.torrazo.entityinterfaces.moduleext;

import com.torrazo.entityinterfaces.message.IMessageLogger;

import java.util.Collection;
import java.util.List;

public interface IModuleGenerateFileSets {

    enum EFilesetPurpose {
        SYNTH_VERILOG, SIM_VERILOG, SIM_VHDL
    }

    interface IFileSet {

        void generate(String outputName, IMessageLogger logger, IGenerateCallbacks callbacks);

        String getDisplayName();

        Collection<EFilesetPurpose> getPurpose();
    }

    List<IFileSet> getAvailableFilesets();
}
