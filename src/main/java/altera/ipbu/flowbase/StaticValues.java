package altera.ipbu.flowbase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Vector;

/** Class containing static values for flowbase Controller, Connector, DeliverableElements, and DeliverableElements management
  */
public class StaticValues {
    /** Empty string definition */
    public static final String _EMPTY_STRING = "NULL" ;

    /** NL Newline string */
    public static final String NL  = System.getProperty( "line.separator" ) ;
    /** Double Newline define */
    public static final String DNL = NL + NL ;


    // Constants for node types - used for all nodes in the design
    /** Constant Node type */
    public static int _TYPE_CONSTANT  = 1 ;
    /** Connect Node type */
    public static int _TYPE_CONNECT   = 2 ;
    /** Port Node type */
    public static int _TYPE_PORT      = 3 ;
    /** "0" define */
    public static String _FALSE = "0" ;
    /** "1" define */
    public static String _TRUE  = "1" ;


    /** Wizard error return code */
    public static final int WIZARD_ERROR_RETURN_CODE = -1 ;

    /** Default dialog box title */
    private static final String DEFAULT_DIALOG_BOX_TITLE = "Wizard";

    /** Underscore character */
    private static final char UNDERSCORE_CHAR = '_' ;

    // file extensions for the HDL flows
    /** AHDL design file extension */
    public static final String AHDL_DESIGN_FILE_EXT         = ".tdf" ;
    /** AHDL include file extension */
    public static final String AHDL_INCLUDE_FILE_EXT        = ".inc" ;

    /** VHDL design file extension */
    public static final String VHDL_DESIGN_FILE_EXT         = ".vhd" ;
    /** VHDL include file extension */
    public static final String VHDL_INCLUDE_FILE_EXT        = ".cmp" ;

    /** Verilog design file extension */
    public static final String VERILOG_DESIGN_FILE_EXT      = ".v" ;
    /** Verilog include file extension */
    public static final String VERILOG_INCLUDE_FILE_EXT     = ".inc" ;

    /** Support file extension for all symbols used in the Quartus II Block editor */
    public static final String SUPPORT_SOFTWARE_SYMBOL_EXTENSION = ".sym" ;
    public static final String SUPPORT_SOFTWARE_SYMBOL_EXTENSION_BSF = ".bsf" ;
    /** Valid design file extensions */
    private static final String[] VALID_DESIGN_FILE_EXT_LIST =
                                        { AHDL_DESIGN_FILE_EXT,
                                          VHDL_DESIGN_FILE_EXT,
                                          VERILOG_DESIGN_FILE_EXT
                                        } ;

    // HDL type names
    public static final String _VHDL    = "VHDL" ;
    public static final String _VERILOG = "Verilog" ;
    public static final String _AHDL    = "AHDL" ;

    /** Return the appropriate extension for the style of HDL in use */
    public static String getDesignFileName( String name, String hdlType ) {
        // Matching is case-insensitive. Any unrecognised type, including an empty one, gets the
        // VHDL extension. A null hdlType throws NullPointerException.
        if ( hdlType.equalsIgnoreCase( _VERILOG ) )
            return name + VERILOG_DESIGN_FILE_EXT ;
        else if ( hdlType.equalsIgnoreCase( _AHDL ) )
            return name + AHDL_DESIGN_FILE_EXT ;
        else
            return name + VHDL_DESIGN_FILE_EXT ;
    }

    /**
     * Returns a member of the HDL family for the supplied file based on extension
     * Defaults to Verilog support
     */
    public static String getHdlTypeFromFile( final String fileName ) {
        // endsWith is case-sensitive, so "TOP.VHD" falls through to Verilog. Any extension not
        // listed is also reported as Verilog.
        if ( fileName.endsWith( AHDL_DESIGN_FILE_EXT ) )
            return _AHDL ;
        else if ( fileName.endsWith( VHDL_DESIGN_FILE_EXT ) )
            return _VHDL ;
        else
            return _VERILOG ;
    }

    /** Return the appropriate HDL syntax for HDL specific comments */
    public static String getHDLCommentString( String hdlType ) {
        // Only the exact string "Verilog" gets "//". Unlike getDesignFileName, "verilog" here gets
        // the VHDL/AHDL-style "--".
        return _VERILOG.equals( hdlType )  ? "// " : "-- " ;
    }


    /**
     * Generic string find function
     * @param  text Text to search from
     * @param  pattern Target string
     * @param  beg Byte offset to begin search from within text
     * @param  end Byte offset to end search at within text.
     * @param  ignoreCase Switch for ignoring case during search
     * @return The first offset location within the text where the pattern is found.
     * @return category Search <BR> -1 if not found
     * <P>
     * <B>Notes:</B>
     * <BR>
     * For end offsets, pass -1 to search entire text<BR>
     * Offset locations are 0 based and in byte offset length<BR>
     * The target string length is determined internally with length().<BR>
     */
    public static int findPattern( String text, String pattern, int beg, int end, boolean ignoreCase ) {
        int textLen   = 0 ; // text starts at 0
        int targetLen = pattern.length() ;
        // Both beg and end are inclusive offsets. regionMatches returns false rather than throwing
        // when the pattern would run past the text. For example, findPattern("abcabc", "ca", 0,
        // -1, false) gives 2.
        if ( -1 == end )
            textLen = text.length() - 1 ; // set text length to end
        else
            textLen = end ;
        for ( int i=beg ; i<= textLen ; i++ ) {
            if ( text.regionMatches( ignoreCase, i, pattern, 0, pattern.length() ) )
                return i ;
        }
        return -1 ;
    }

    /**
     * Finds the number of instances of the supplied character within the selected range
     * @param text Source string
     * @param key Character to search for
     * @param beg Search begin offset
     * @param end Search end offset
     * @return The number (count) of instances of the key character
     */
    public static int findCount( String text, char key, int beg, int end ) {
        int textLen = -1 ;
        int count = 0 ;
        if ( -1 == end )
            textLen = text.length() - 1 ;
        else
            textLen = end ;
        // The end offset is inclusive, so an explicit end must be below text.length(). For
        // example, findCount("a:b:c", ':', 0, -1) gives 2.
        for ( int i = beg ; i <= textLen ; i++ ) {
            if ( text.charAt( i ) == key )
                count++ ;
        }
        return count ;
    }

    /**
     * Method to split up the supplied String based on the splitCh field
     * Provides filtering and parsing
     * @param text Source string
     * @param splitCh Character to search for
     * @param count Characters to filter out of the result - empty for no filtering
     * @return Vector containing the split up arguments from the supplied text
     */
    public static Vector splitOnChar( String text, char splitCh, char[] count ) {
        Vector ch = new Vector() ;
        String buff="" ;
        // The filter array must be non-null. Pass an empty array to disable filtering, as the
        // two-argument overload does.
        int calen = count.length ;
        int i ;

        buff = "" ;
        // Runs of separators never yield empty entries, so "a::b" gives [a, b]. Characters outside
        // 32..127, such as tabs and newlines, are dropped before filtering. Empty text gives an
        // empty Vector.
        for ( i=0 ; i< text.length() ; i++ )
            if ( text.charAt( i ) == splitCh ) {
                if ( buff.length() > 0 )
                    ch.addElement( buff ) ;
                buff = "" ;
            } else
                if ( text.charAt( i )>= 32 && text.charAt( i )<=127 )
                    if ( calen > 0 ) { // filter out non-valid characters
                        int j=0 ;
                        // When the loop ends with j equal to calen, the character was not in the
                        // filter list and is kept.
                        for ( j=0 ; j<calen ; j++ )
                            if ( count[j] == text.charAt( i ) )
                                break ; // breaks out of for with count[j]==text.charAt( i )
                        if ( j != calen ) // character is in the filter list - skip it
                            continue ; // back to for with next i
                        // character at i must be acceptable
                        buff =  buff + text.charAt( i ) ;
                    } else
                        buff =  buff + text.charAt( i ) ;
        if ( buff.length() > 0 )
            ch.addElement( buff ) ;
        return ch ;
    }

    /**
     * overloaded function for {@link #splitOnChar( String text, char splitCh, char[] count )} with no filtering
     */
    public static Vector splitOnChar( String text, char splitCh ) {
        char[] count = {} ;
        // no char filtering this call
        return splitOnChar( text, splitCh, count ) ;
    }

    /**
     * Grab the file title from the ABSOLUTE path brute force
     * @param  file String filename
     * @return String object filename from path
     * <P>
     * <B>Notes:</B>
     * <BR>
     * passing a relative path is acceptable<BR>
     * separator choice can be either "/" or "\"
     */
    public static String getFileName( String file ) {
        String buff = "" ;
        int   i     = 0 ;
        boolean DP = false ;
        // The scan runs from the end, and characters are kept only once a dot has been seen. Every
        // dot is dropped, so "C:/dir/top.v" gives "top" and "a.b.c" gives "ab". A name with no dot
        // gives an empty string.
        for ( i = file.length() - 1 ; i >= 0 ; i-- ) {
            if ( file.charAt( i ) == '.' ) {
                DP = true ; // Dot Present
                continue ;
            }
            // Separator found so return
            if ( ( file.charAt( i ) == '/' ) || ( file.charAt( i ) == '\\' ) )
                break ;
            if ( DP )
                buff = buff + file.charAt( i ) ;
        } // for
        buff = StaticValues.reverseString( buff ) ;
        return buff ;
    }

    /**
     * Grab the file name + extension from the path
     * @param  file String filename + extension
     * @return String object filename + extension
     * <P>
     * <B>Notes:</B>
     * <BR>
     * passing a relative path is acceptable<BR>
     * separator choice can be either "/" or "\"
     */
    public static String getFullFileName( String file ) {
        String buff = "" ;
        int i = 0 ;
        // Everything after the last '/' or '\' is kept. For example, "C:\dir\top.v" gives "top.v".
        // A trailing separator gives an empty string.
        for ( i = file.length() - 1 ; i >= 0 ; i-- ) {
            if ( ( file.charAt( i ) == '/' ) || ( file.charAt( i ) == '\\' ) )
                break ;
            buff = buff + file.charAt( i ) ;
        } // for
        buff = StaticValues.reverseString( buff ) ;
        return buff ;
    }

    /** Return the file extension for the supplied path - empty if there is none */
    public static String getFileExtension( String file ) {
        String buff = "" ;
        int i ;
        // The returned extension excludes the dot, so "top.v" gives "v". A name with no dot gives
        // an empty string.
        for ( i=file.length() - 1 ; i >= 0 ; i-- ) {
            if ( file.charAt( i ) == '.' )
                return StaticValues.reverseString( buff ) ; // Done - period is discarded
            buff = buff + file.charAt( i ) ;
        } // for
        return "" ;
    }

    /**
     * Reverses character order within supplied string. ex: where first char goes last
     * @param s Supplied string to reverse
     * @return Reversed string
     */
    public static String reverseString( String s ) {
        // The swap works on the string's chars, indexed by char count. For example, "abc" has
        // mid 1, swaps positions 0 and 2, and gives "cba".
        char bs[]=s.toCharArray() ;
        int mid=( s.length() ) /2;
        for ( int i=0, j=s.length() - 1 ; i<mid ; i++ ) {
            bs[i]=bs[j] ;
            bs[j--]=s.charAt( i ) ;
        }
        return new String ( bs ) ;
    }

    /** Add Strings as Integers */
    public static String addStrings( String s1, String s2 ) {
        String result="" ;
        // Both operands are parsed as Integer, so each must fit in an int. The sum is formed as a
        // long, so "2147483647" plus "1" gives "2147483648". Non-numeric input throws
        // NumberFormatException.
        result = String. valueOf( new Integer( s1 ).longValue() + new Integer( s2 ).longValue() ) ;
        return result ;
    }

    /** Subtract String s2 from s1 as Integers */
    public static String substractStrings( String s1, String s2 ) {
        String result="" ;
        // Both operands are parsed as Long, so the range here is wider than in addStrings.
        result = String. valueOf( new Long( s1 ).longValue() - new Long( s2 ).longValue() ) ;
        return result ;
    }

    /** Return the smaller of two strings by value */
    public static String getMinString( String s1, String s2 ) {
        // The comparison is numeric, so "10" beats "9". Equal values return s1. Both strings must
        // parse as long.
        if ( new Long( s1 ) > new Long( s2 ) )
            return s2 ;
        else
            return s1 ;
    }

    /** Return the larger of two strings by value */
    public static String getMaxString( String s1, String s2 ) {
        // Equal values return s2.
        if ( new Long( s1 ) > new Long( s2 ) )
            return s1 ;
        else
            return s2 ;
    }

    /** Find a certain element in the supplied vector */
    public static int findInVector( Vector list, Object obj ) {
        // get the middle point
        int last = ( ( list.size()+1 ) /2 ) ; // round half up
        int hi   = list.size() - 1 ;
        // The scan works inward from both ends. For size 5, last is 3, so the pairs checked are
        // (0,4), (1,3) and (2,2). At each step the low index wins, so a later low-side match can
        // lose to an earlier high-side one. An empty list gives -1, and obj must be non-null.
        for ( int i=0 ; i<last ; i++ ) {
            if ( obj.equals( list.elementAt( i ) ) )
                return i ;
            if ( obj.equals( list.elementAt( hi ) ) )
                return hi ;
            hi-- ;
        } // loop through middle
        return -1 ;
    }


    /** Return the true/false state in 1's and 0's */
    public static String getBinaryBoolean( boolean state ) {
        if ( state )
            return "1" ;
        else
            return "0" ;
    }

    /**
     * Hash of a string with each char folded the way equalsIgnoreCase folds it, so strings that
     * are equal ignoring case hash alike. Null gives 0.
     */
    public static int hashIgnoreCase( String s ) {
        int h = 0 ;
        if ( s != null )
            for ( int i = 0 ; i < s.length() ; i++ )
                h = 31 * h + Character.toLowerCase( Character.toUpperCase( s.charAt( i ) ) ) ;
        return h ;
    }

    /** Return the actual state of the supplied boolean string */
    public static boolean getBoolean( String s ) throws IllegalArgumentException {
        // "1" and "0" must match exactly, while "true" and "false" may be in any case. A null
        // string throws NullPointerException rather than IllegalArgumentException.
        if ( s.equals( _TRUE ) || s.equalsIgnoreCase( "true" ) )
            return true ;
        else if ( s.equals( _FALSE ) || s.equalsIgnoreCase( "false" ) )
            return false ;
        throw new IllegalArgumentException( s + " argument doesn't hold a valid boolean state" ) ;
    }

    /** Return the actual state of the supplied boolean string */
    public static boolean getBoolean( String s, boolean isDefault ) {
        if ( s == null )
            return isDefault ;
        if ( s.equals( _TRUE ) || s.equalsIgnoreCase( "true" ) )
            return true ;
        else if ( s.equals( _FALSE ) || s.equalsIgnoreCase( "false" ) )
            return false ;
        else
            return isDefault ;
    }

    /** Return the integer value for the supplied string */
    public static int getInteger( String s ) throws IllegalArgumentException {
        int i = 0 ;
        try {
            // The string is not trimmed here, so " 5" is rejected with IllegalArgumentException.
            i = Integer.parseInt( s );
        } catch ( NumberFormatException e ) {
            throw new IllegalArgumentException( "Invalid argument " + s + " for getInteger" );
        }
        return i ;
    }

    /** Return the integer value for the supplied string */
    public static int getInteger( String s, int def ) {
        try {
            // The string is trimmed, and any failure, including a null string, returns def.
            return Integer.parseInt( s.trim() ) ;
        } catch ( Exception e ) {
            return def ;
        }
    }


    /** isNumberic method - determines whether the supplied string is a number
        @param s String value to determine the value of
        @return true or false based on whether the supplied string is a number or not
    */
    public static boolean isNumber( String s ) {
        // BigInteger accepts integers of any length, with an optional sign. "12.5" and null both
        // return false.
        try { BigInteger bi = new BigInteger( s.trim() );
            return true ;
        } catch ( Exception e ) { return false ; }
    }

    /** Scrub the supplied string to printable ASCII chararacters only - return null for nothing found */
    public static String filterAsciiLine( String inString ){
        if ( null == inString || inString.length() < 1 )
            return null ;
        StringBuffer sb = new StringBuffer( inString.length() ) ;
        // Java bytes are signed, so the bytes of any non-ASCII character are negative and always
        // dropped. Input made entirely of dropped bytes returns an empty string. Null is returned
        // only for null or empty input.
        byte[] ba = inString.getBytes() ;
        for ( int i=0 ; i<ba.length ; i++ )
            if ( ba[i] >= 0x1C && ba[i] <= 0x7E ) // ^\ to ~
                sb.append( ( char ) ba[i] ) ;
        return sb.toString() ;
    }


    // Defines for color names
    public static final Color BLACK      = new Color( Color.black.getRGB() ) ;
    /**
     * Each colour is a new instance built from the standard colour's RGB value.
     */
    public static final Color WHITE      = new Color( Color.white.getRGB() ) ;
    public static final Color RED        = new Color( Color.red.getRGB() ) ;
    public static final Color GREEN      = new Color( Color.green.getRGB() ) ;
    public static final Color BLUE       = new Color( Color.blue.getRGB() ) ;
    public static final Color CYAN       = new Color( Color.cyan.getRGB() ) ;
    public static final Color YELLOW     = new Color( Color.yellow.getRGB() ) ;
    public static final Color MAGENTA    = new Color( Color.magenta.getRGB() ) ;
    public static final Color GRAY       = new Color( Color.gray.getRGB() ) ;
    public static final Color DARK_GRAY  = new Color( Color.darkGray.getRGB() ) ;
    public static final Color LIGHT_GRAY = new Color( Color.lightGray.getRGB() ) ;
    public static final Color TEAL        = new Color( 0, 130, 132 ) ;
    public static final Color LT_BLUE     = new Color( 220, 230, 255 ) ;
    private static final int hashRED      = "red".hashCode() ;

    // Standard fonts
    public static final Font STD_COURIER_PLAIN      = new Font( "Courier", 0, 12 ) ;
    /**
     * A style of 0 is Font.PLAIN and 1 is Font.BOLD.
     */
    public static final Font STD_HELVETICA_PLAIN    = new Font( "Helvetica", 0, 11 ) ;
    public static final Font STD_ARIAL_PLAIN        = new Font( "Arial", 0, 11 ) ;
    public static final Font STD_ARIAL_BOLD         = new Font( "Arial", 1, 11 ) ;
    public static final Font STD_TITLED_BORDER_FONT = STD_ARIAL_PLAIN ;

    /** Basic set of colors only supports:<br> Color.black<br>
     *white<br>
     *red<br>
     *green<br>
     *blue<br>
     *cyan<br>
     *yellow<br>
     *magenta<br>
     *gray<br>
     *dark gray<br>
     *light gray<br>
     *teal<br>
     *or an r:g:b triple<br>
     */
    public static Color getColor( String in ) {
        if ( in == null || in.length() < 1 )
            return null ;
        // Dispatch is on the input's hash alone, and the input is never compared against the name
        // afterwards. Matching is case-sensitive, so "Red" misses every label and falls through to
        // the r:g:b parse.
        switch( in.hashCode() ) {
            case 93818879 : return BLACK ;
            case 113101865 : return WHITE ;
            case 112785 : return RED ;
            case 98619139 : return GREEN ;
            case 3027034 : return BLUE ;
            case 3068707 : return CYAN ;
            case -734239628 : return YELLOW ;
            case 828922025 : return MAGENTA ;
            case 3181155 : return GRAY ;
            case 1740653305 : return DARK_GRAY ;
            case 685291673 : return LIGHT_GRAY ;
            case 3555932 : return TEAL ;
            default : // defaults to below for custom defines
                // Parts beyond the third are ignored. Fewer than three parts return null, so
                // "10:20" gives null. A component outside 0..255 makes the Color constructor
                // throw, which is caught and also yields null.
                Vector v = StaticValues.splitOnChar( in, ':' ) ;
                if ( v.size() > 2 ) { // got rgb(ex..)
                int r ;
                    try { r = StaticValues.getInteger( ( String ) v.elementAt( 0 ) ) ;
                        int g = StaticValues.getInteger( ( String ) v.elementAt( 1 ) ) ;
                        int b = StaticValues.getInteger( ( String ) v.elementAt( 2 ) ) ;
                        return new Color( r, g, b ) ;
                    } catch ( Exception e ) { return null ; } // just exit
                } // v.size
        return null ;
        } // switch
    }

    /** Return the color object for the supplied string - with default
     *  Default color is returned if null was detected in operation
     */
    public static Color getColor( String in, Color def ) {
        Color c = getColor( in ) ;
        if ( c != null )
            return c ;
        return def ;
    }

    /** Return the appropriate dimension for the supplied string - with supplied default
    */
    public static Dimension getDimension( String in, Dimension dim ) {
        Dimension d = getDimension( in ) ;
        if ( d != null )
            return d ;
        return dim ;
    }

    /** Return the appropriate dimension for the supplied string */
    public static Dimension getDimension( String in ) {
        if ( in == null || in.length() < 1 )
            return null ;
        Vector v = StaticValues.splitOnChar( in, ':' ) ;
        // Two parts are required, and a third is ignored. For example, "640:480" gives
        // Dimension(640, 480). Negative numbers are accepted.
        if ( v.size() > 1 ) { // got dims (ex..)
            int w ;
            try {
                w = StaticValues.getInteger( ( String ) v.elementAt( 0 ) ) ;
                int h = StaticValues.getInteger( ( String ) v.elementAt( 1 ) ) ;
                return new Dimension( w, h ) ;
            } catch ( Exception e ) { return null ; } // just exit
        } // v.size
        return null ;
    }

    /** Return an appropriate point for the supplied string - if value is wrong return default */
    public static Point getPoint( String in, Point pt ) {
        Point p = getPoint( in ) ;
        if ( p != null )
            return p ;
        return pt ;
    }

    /** Return the appropriate point for the supplied string - null if value is wrong */
    public static Point getPoint( String in ) {
        if ( in == null || in.length() < 1 )
            return null ;
        Vector v = StaticValues.splitOnChar( in, ':' ) ;
        // The rules match getDimension. For example, "10:-5" gives Point(10, -5).
        if ( v.size() > 1 ) { // got (ex..)
            int x ;
            try {
                x = StaticValues.getInteger( ( String ) v.elementAt( 0 ) ) ;
                int y = StaticValues.getInteger( ( String ) v.elementAt( 1 ) ) ;
                return new Point( x, y ) ;
            } catch ( Exception e ) { return null ; } // just exit
        } // v.size
        return null ;
    }

    /** Return the indice closest to a match amongst the two vectors - returning 0 : size
    */
    public static int  matchVectors( Vector vl, Vector vr ) {
        // Elements are compared pairwise up to the shorter size, and the first mismatch index is
        // returned. For example, [a,b,c] against [a,x] gives 1. If every compared pair is equal,
        // the shorter size is returned. Elements of vl must be non-null.
        int last = vl.size() ;
        if ( last > vr.size() )
            last = vr.size() ;
        for ( int i=0 ; i<last ; i++ )
            if ( vl.get( i ).equals( vr.get( i ) ) )
                continue ;
            else
                return i++ ;
        return last ;
    }

    // System services and streaming

    /** Routine to write out the supplied buffer to the supplied filename. */
    public static void serializeBuffer( byte[] buffer, String filename ) throws Exception {
        try {
            if ( buffer == null ) {
                // Nothing to write - exception is created but not thrown
                NullPointerException e = new NullPointerException() ;
                return ;
            }
            FileOutputStream fo = new FileOutputStream( filename ) ;
            fo.write( buffer ) ; // no offset or length
            fo.close() ; // close it out
        } catch ( FileNotFoundException fne ) {
            // Reached when the file cannot be opened for writing. If it can still be opened for
            // reading, the method returns normally without writing anything. The original
            // exception is rethrown only when the read attempt also fails.
            try {
                FileInputStream fi = new FileInputStream( filename ) ;
                fi.close() ; // successful - fall through
            } catch ( IOException ie ) { // couldn't be resolved - rethrow
                throw fne ;
            } // FileInputStream
        } // catch FileNotFoundException
    }

    /** Routine to write out the supplied stream to the supplied filename.  */
    public static void serializeStream( InputStream srcis, String filename ) throws Exception {
        try {
            if ( srcis == null ) {
                // Nothing to write - exception is created but not thrown
                NullPointerException e = new NullPointerException() ;
                return ;
            }
            FileOutputStream fo = new FileOutputStream( filename ) ;

            int blklen=1000 ;
            int bytesread, byteswritten ;
            byte [] buffer = new byte[blklen] ;
            byteswritten = 0 ;
            // The copy runs in 1000-byte blocks until read returns -1. The source stream is closed
            // here only on the success path.
            bytesread = srcis.read( buffer, 0, blklen ) ; // get a block of data
            while ( bytesread > -1 ) { // got a good read - write it out
                fo.write( buffer, 0, bytesread ) ;
                byteswritten += bytesread ;
                bytesread = srcis.read( buffer, 0, blklen ) ;
            }
            srcis.close() ;
            fo.close() ; // close it out
        } catch ( FileNotFoundException fne ) { // attempt to resolve
            // This mirrors serializeBuffer. A target that is readable but not writable is treated
            // as success.
            try { // couldn't find it - try to open and see why
                FileInputStream fi = new FileInputStream( filename ) ;
                fi.close() ; // successful - fall through
            } catch ( IOException ie ) { // couldn't be resolved - rethrow
                throw fne ;
            } // FileInputStream
        } // catch FileNotFoundException
    }

    public static boolean isURL( String urlString ) {
        try {
            // The prefix checks below apply only when the URL constructor rejects the string, for
            // example when no handler exists for the protocol.
            URL u = new URL( urlString ) ;
            return true ;
        } catch( Exception e ) {
            if ( urlString.startsWith( "http://" ) ) return true ;
            if ( urlString.startsWith( "mailto:" ) ) return true ;
            if ( urlString.startsWith( "jar:" ) ) return true ;
            if ( urlString.startsWith( "file:" ) ) return true ;
            if ( urlString.startsWith( "https://" ) ) return true ;
        }
        return false ;
    }

}
