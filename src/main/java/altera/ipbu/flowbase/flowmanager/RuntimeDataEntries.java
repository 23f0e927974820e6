/*
 * Holds key/value pairs as two parallel arrays that share an index, read back by position. The
 * constructor stores the caller's arrays directly, so later changes to those arrays show through
 * here.
 */
package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.exceptions.EntryNotFoundException;

public class RuntimeDataEntries {


    String[] m_keys = null;
    Object[] m_values = null;


    public RuntimeDataEntries( final String[] keys,
                               final Object[] values ) {

        m_keys = keys;
        m_values = values;
    }


    /**
     * The count comes from the keys array alone, so the values array must be at least as long. A
     * null keys array makes this call fail.
     */
    public int size() {

        return m_keys.length;
    }


    public String getKey( final int index )

        throws EntryNotFoundException {

        // Valid indexes are 0 through size()-1. With three keys, index 3 or -1 is rejected and
        // reported through EntryNotFoundException.
        if ( index >= 0 && index < size() ) {

            return m_keys[ index ];
        } else {

            EntryNotFoundException.throwEntryNotFoundException( "Index of keys exceed size! Index = " +
                                                                String.valueOf( index ) + " size = =" +
                                                                String.valueOf( size() ) + "!" );
        }
        // Reached only if the reporting call above returns instead of throwing.
        return null;
    }

    public Object getValue( final int index )

        throws EntryNotFoundException {

        // Bounds are checked against the key count. A values array shorter than the keys array
        // therefore fails with an array index error rather than EntryNotFoundException.
        if ( index >= 0 && index < size() ) {

            return m_values[ index ];
        } else {

            EntryNotFoundException.throwEntryNotFoundException( "Index of values exceed size! Index = " +
                                                                String.valueOf( index ) + " size = =" +
                                                                String.valueOf( size() ) + "!" );
        }
        return null;
    }

}
