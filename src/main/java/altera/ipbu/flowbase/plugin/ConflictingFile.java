/*
 * A SummaryFile whose equality compares only the inherited m_file field, so two instances with
 * different strings can still be equal.
 */
package altera.ipbu.flowbase.plugin;

import java.io.File;

public class ConflictingFile extends SummaryFile {
     
    /**
     * @param _file
     * @param _string
     */
    public ConflictingFile(File _file, String _string) {
        super(_file, _string);
    }
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object _obj) {
        boolean ret = false;
        // Null, a plain SummaryFile or any other type compares unequal.
        if (_obj instanceof ConflictingFile) {
            ret = m_file.equals(((ConflictingFile)_obj).m_file);
        }
        return ret;
    }
}
