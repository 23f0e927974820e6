/*
 * Stand-in for IGenerateCallbacks of the component-library host's entity API, which no registry
 * serves: the host's side of a file set's generation, a stream for each file.
 */
package com.torrazo.entityinterfaces.moduleext;

import com.torrazo.entityinterfaces.FileType;

import java.io.OutputStream;

public interface IGenerateCallbacks {

    enum FileCategory {
        FILESET
    }

    OutputStream getOutputStream(String fileName, FileType type, FileCategory category);
}
