/*
 * Looks up a device family's RAM block list in a fixed table and checks a chosen block type
 * against it. getRamTypeString does the lookup and isRamTypeValid builds on it.
 */
package altera.etc.dsp.util;

import java.util.Arrays;

/**
 * The RAM block types a device family offers for data storage; "AUTO" lets the fitter choose and
 * is valid for every family.
 */
public class DeviceRamTypeUtil {

    /**
     * Each row is a family name followed by its block types. The names are unique, so at most one
     * row matches.
     */
    private static final String[][] FAMILY_RAM_TYPES = {
        { "Stratix III", "MLAB", "M9K", "M144K" },
        { "Stratix IV", "MLAB", "M9K", "M144K" },
        { "HardCopy III", "MLAB", "M9K", "M144K" },
        { "HardCopy IV", "MLAB", "M9K", "M144K" },
        { "Arria II GZ", "MLAB", "M9K", "M144K" },
        { "Arria II GX", "MLAB", "M9K" },
        { "Cyclone III", "M9K" },
        { "Cyclone III LS", "M9K" },
        { "Cyclone IV E", "M9K" },
        { "Cyclone IV GX", "M9K" },
        { "MAX 10 FPGA", "M9K" },
        { "Stratix V", "MLAB", "M20K" },
        { "Arria V GZ", "MLAB", "M20K" },
        { "Arria 10", "MLAB", "M20K" },
        { "Arria V", "MLAB", "M10K" },
        { "Cyclone V", "MLAB", "M10K" } };

    /** The families before these offer M512, M4K and M-RAM blocks. */
    private static final String[] OLDER_FAMILY_RAM_TYPES = { "M512", "M4K", "MRAM" };

    /** "AUTO" first, then the family's block types. */
    public String[] getRamTypeString( String family ) {
        // Any family not in the table falls back to this list, and so does null, since
        // equalsIgnoreCase(null) is false.
        String[] types = OLDER_FAMILY_RAM_TYPES;
        // The match ignores case and the loop has no break, so 'cyclone v' gives AUTO, MLAB, M10K.
        for( String[] row : FAMILY_RAM_TYPES )
            if( row[0].equalsIgnoreCase( family ) )
                types = Arrays.copyOfRange( row, 1, row.length );
        // One extra slot is needed for AUTO in front.
        String[] result = new String[types.length + 1];
        result[0] = "AUTO";
        System.arraycopy( types, 0, result, 1, types.length );
        return result;
    }

    public boolean isRamTypeValid( String family, String ramType ) {
        // Membership is case-sensitive: 'auto' or 'm9k' is rejected, although the family lookup
        // itself ignores case.
        return Arrays.asList( getRamTypeString( family ) ).contains( ramType );
    }
}
