/*
 * Parses and writes PTF text as a tree of nodes, each a section, assignment or comment with a
 * parent link and ordered children. initialize reads the stream given to setDataSource as UTF-8,
 * and parse fills the tree, recursing once per section. toString and write_data turn the tree back
 * into text with three-space indents, so a round trip keeps order and comments but not the
 * spacing. Path lookups and merges always take the first matching child, and copies, merges and
 * created sections build new nodes through the protected constructor.
 */
package altera.ipbu.flowmanager;

import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The PTF store: a node of PTF text. A section is written "NAME data { ... }", an assignment
 * 'key = "value";', a comment "# text" to the end of the line. A node made by the public
 * constructor is the nameless root a file holds; its children are the file's top level.
 */
public class PtfUserData implements UserDataInterface {

    protected final static int SECTION = 0;
    protected final static int ASSIGNMENT = 1;
    protected final static int COMMENT = 2;

    /**
     * These defaults make a node from the public constructor a nameless section without a parent,
     * which is_file treats as the root.
     */
    protected int m_nKind = SECTION;
    protected String m_szName = "";
    protected String m_szData = "";
    protected UserDataInterface m_parent = null;
    protected Vector<UserDataInterface> m_children = new Vector<UserDataInterface>();
    protected InputStream m_inputStream = null;

    public PtfUserData() {
    }

    protected PtfUserData( final int kind, final String name, final String data ) {

        m_nKind = kind;
        m_szName = name;
        // set_data turns null into an empty string, so a node's data is never null.
        set_data( data );
    }


    public void setDataSource( final InputStream istream ) {

        m_inputStream = istream;
    }


    /** Reads the PTF text of the data source into this node's children. */
    public void initialize()

        throws Exception {

        StringBuffer text = new StringBuffer();
        Reader reader = new InputStreamReader( m_inputStream, StandardCharsets.UTF_8 );
        try {
            char[] buffer = new char[4096];
            int count;
            while( ( count = reader.read( buffer ) ) != -1 )
                text.append( buffer, 0, count );
        } finally {
            reader.close();
        }
        // The root's parent is null, so the parse must end at the end of the text rather than at a
        // brace.
        parse( text.toString(), 0, this );
    }


    /** Reads children into node up to its closing brace (the end of the text for the root); returns the position after it. */
    private static int parse( final String s, int p, final PtfUserData node )

        throws Exception {

        while( true ) {
            while( p < s.length() && Character.isWhitespace( s.charAt( p ) ) ) p++;
            if( p >= s.length() || s.charAt( p ) == '}' ) {
                // The end of the text is valid only for the root, and a closing brace only inside
                // a section: "A {" without its brace, or a stray "}" at the top, fails here.
                if( (p >= s.length()) != (node.m_parent == null) )
                    throw new Exception( "PTF syntax error at line " + line( s, p ) + ": unbalanced braces" );
                // For a section this returns the position past its brace; the root's value is
                // ignored.
                return p + 1;
            }
            if( s.charAt( p ) == '#' ) {
                int e = s.indexOf( '\n', p );
                if( e < 0 ) e = s.length();
                // The text after '#' up to the newline, without carriage returns, becomes the
                // data; write puts the '#' back.
                node.add_child( new PtfUserData( COMMENT, "#", s.substring( p + 1, e ).replace( "\r", "" ) ) );
                p = e;
                continue;
            }
            int e = p;
            while( e < s.length() && "={;}#".indexOf( s.charAt( e ) ) < 0 ) e++;
            String head = s.substring( p, e ).trim();
            char c = e < s.length() ? s.charAt( e ) : 0;
            if( head.length() == 0 || (c != '{' && c != '=' && c != ';') )
                throw new Exception( "PTF syntax error at line " + line( s, p ) );
            if( c == '{' ) {
                // Name and data split at the first run of whitespace: "PLUGIN main  x {" gives the
                // name PLUGIN and the data "main  x".
                String[] nameData = head.split( "\\s+", 2 );
                PtfUserData section = new PtfUserData( SECTION, nameData[0], nameData.length > 1 ? nameData[1] : "" );
                node.add_child( section );
                // The recursive call returns the position after the section's closing brace, where
                // reading this node resumes.
                p = parse( s, e + 1, section );
                continue;
            }
            StringBuilder value = new StringBuilder();
            // For "key;" the value stays empty and p is past the semicolon.
            p = e + 1;
            if( c == '=' ) {
                while( p < s.length() && Character.isWhitespace( s.charAt( p ) ) ) p++;
                if( p < s.length() && s.charAt( p ) == '"' ) {
                    // \" and \\ are escapes; any other backslash stays, as in "c:\dir".
                    for( p++; p < s.length() && s.charAt( p ) != '"'; p++ ) {
                        // Example: the text a\"b reads as a"b, and a\\b reads as a\b.
                        if( s.charAt( p ) == '\\' && p + 1 < s.length() && "\"\\".indexOf( s.charAt( p + 1 ) ) >= 0 ) p++;
                        value.append( s.charAt( p ) );
                    }
                    // p++ steps past the closing quote; if the loop ran off the end, p equalled
                    // the length and the string is unterminated.
                    if( p++ >= s.length() )
                        throw new Exception( "PTF syntax error at line " + line( s, e ) + ": unterminated string" );
                    while( p < s.length() && Character.isWhitespace( s.charAt( p ) ) ) p++;
                }
                else
                    for( ; p < s.length() && "};\n".indexOf( s.charAt( p ) ) < 0; p++ )
                        value.append( s.charAt( p ) );
                // The closing semicolon is optional after either form.
                if( p < s.length() && s.charAt( p ) == ';' ) p++;
            }
            // Trimming applies to quoted values too, so spaces just inside the quotes at either
            // end are lost.
            node.add_child( new PtfUserData( ASSIGNMENT, head, value.toString().trim() ) );
        }
    }


    private static int line( final String s, final int p ) {

        return s.substring( 0, Math.min( p, s.length() ) ).split( "\n", -1 ).length;
    }


    /** Sets the value of the first assignment called name, or appends one. */
    public boolean add_child_data( final String name, final String data ) {

        // Only assignments match, so a section of the same name is left alone; the result is
        // always true.
        UserDataInterface udi = find( name, null, ASSIGNMENT );
        if( udi != null )
            udi.set_data( data );
        else
            add_child( new PtfUserData( ASSIGNMENT, name, data ) );
        return true;
    }


    public boolean delete_child( final UserDataInterface udi ) {

        // The wrapper knows its inner node: its own delete_child hands that back to this node.
        if( udi instanceof UserDataInterfaceExtension )
            return new UserDataInterfaceExtension( this, null ).delete_child( udi );
        // Vector.remove goes by equals, removing the first matching child.
        if( !m_children.remove( udi ) )
            return false;
        udi.set_parent( null );
        return true;
    }


    public void add_child( final UserDataInterface udi ) {

        insert_child( udi, m_children.size() );
    }


    public void insert_child( final UserDataInterface udi, final int pos ) {

        // pos must lie from 0 to the child count; a node still held by another parent is not
        // removed there, and only its parent link moves.
        m_children.add( pos, udi );
        udi.set_parent( this );
    }


    /**
     * A segment "NAME" is the first child called NAME, "NAME data" the first section with that
     * name and data. An empty path is this node.
     */
    public UserDataInterface get_child_by_path( final String path ) {

        UserDataInterface udi = this;
        // Empty segments from leading, trailing or doubled slashes are skipped, so "" and "/" both
        // give this node.
        for( String segment : path.split( "/" ) ) {
            if( segment.length() == 0 ) continue;
            int space = segment.indexOf( ' ' );
            // Each step casts to PtfUserData, and the data after the first space is trimmed but
            // the name is not. "PLUGIN a/class" finds the section PLUGIN with data a, then its
            // first child called class.
            udi = space < 0 ? ((PtfUserData)udi).find( segment, null, -1 ) :
                  ((PtfUserData)udi).find( segment.substring( 0, space ), segment.substring( space + 1 ).trim(), SECTION );
            if( udi == null ) return null;
        }
        return udi;
    }


    /** Like get_child_by_path over sections only; a section that is missing is appended. */
    public UserDataInterface get_section_by_path( final String path ) {

        PtfUserData udi = this;
        for( String segment : path.split( "/" ) ) {
            if( segment.length() == 0 ) continue;
            int space = segment.indexOf( ' ' );
            String name = space < 0 ? segment : segment.substring( 0, space );
            String data = space < 0 ? null : segment.substring( space + 1 ).trim();
            // A segment without data takes the first section of that name whatever its data; a
            // section created here gets empty data.
            PtfUserData section = (PtfUserData)udi.find( name, data, SECTION );
            if( section == null )
                udi.add_child( section = new PtfUserData( SECTION, name, data ) );
            udi = section;
        }
        return udi;
    }


    /** The first child called name, of the given kind (-1: section or assignment), with the given data unless null. */
    private UserDataInterface find( final String name, final String data, final int kind ) {

        for( UserDataInterface udi : m_children ) {
            if( udi.is_comment() || !name.equals( udi.get_name() ) ) continue;
            // Kind -1 passes both tests; comments never match.
            if( kind == SECTION && !udi.is_section() || kind == ASSIGNMENT && udi.is_section() ) continue;
            if( data == null || data.equals( udi.get_data() ) ) return udi;
        }
        return null;
    }


    public UserDataInterface get_parent() {

        return m_parent;
    }


    public void set_parent( final UserDataInterface udi ) {

        m_parent = udi;
    }


    public void clear() {

        m_children.clear();
    }


    /** Appends deep copies of this node's children to the given node. */
    public void copy_data( final UserDataInterface udi ) {

        for( UserDataInterface child : m_children )
            udi.add_child( copy( child ) );
    }


    private static PtfUserData copy( final UserDataInterface udi ) {

        // Only interface methods are read, so nodes of any implementation copy into PtfUserData;
        // add_child sets each copy's parent.
        PtfUserData copy = new PtfUserData( udi.is_comment() ? COMMENT : udi.is_section() ? SECTION : ASSIGNMENT,
                                            udi.get_name(), udi.get_data() );
        for( int i = 0; i < udi.get_child_count(); i++ )
            copy.add_child( copy( udi.get_child( i ) ) );
        return copy;
    }


    /**
     * Assignments of the given node replace or join this node's, its sections merge into the
     * section of the same name and data (appended when missing). Comments are not merged.
     */
    public void merge_data( final UserDataInterface udi ) {

        for( int i = 0; i < udi.get_child_count(); i++ ) {
            UserDataInterface child = udi.get_child( i );
            if( child.is_section() ) {
                UserDataInterface section = find( child.get_name(), child.get_data(), SECTION );
                if( section == null )
                    add_child( section = new PtfUserData( SECTION, child.get_name(), child.get_data() ) );
                section.merge_data( child );
            }
            else if( !child.is_comment() )
                add_child_data( child.get_name(), child.get_data() );
        }
    }


    public String get_name() {

        return m_szName;
    }


    public void set_name( final String name ) {

        m_szName = name;
    }


    public String get_data() {

        return m_szData;
    }


    public void set_data( final String data ) {

        m_szData = data == null ? "" : data;
    }


    public String get_path() {

        // A section with data joins name and data by a space, as get_child_by_path expects. The
        // root gives an empty path, so top-level paths have no leading slash.
        String segment = is_section() && m_szData.length() > 0 ? m_szName + " " + m_szData : m_szName;
        String parent = m_parent == null ? "" : m_parent.get_path();
        return parent.length() > 0 ? parent + "/" + segment : segment;
    }


    public String get_data_by_path( final String path ) {

        UserDataInterface udi = get_child_by_path( path );
        return udi == null ? null : udi.get_data();
    }


    public int get_child_count() {

        return m_children.size();
    }


    public UserDataInterface get_child( final int index ) {

        // An index out of range gives null rather than an exception.
        return index >= 0 && index < m_children.size() ? m_children.get( index ) : null;
    }


    public boolean is_comment() {

        return m_nKind == COMMENT;
    }


    public boolean is_section() {

        // Excluding the root makes toString write only its children and keeps get_path from adding
        // a segment for it.
        return m_nKind == SECTION && !is_file();
    }


    /** True for the nameless root, which is what a file holds. */
    public boolean is_file() {

        return m_nKind == SECTION && m_parent == null && m_szName.length() == 0;
    }


    /** The PTF text of this node: a file root gives its children, any other node itself. */
    public String toString() {

        StringBuilder text = new StringBuilder();
        if( is_file() )
            for( UserDataInterface child : m_children )
                write( child, "", text );
        else
            write( this, "", text );
        return text.toString();
    }


    private static void write( final UserDataInterface udi, final String indent, final StringBuilder text ) {

        String data = udi.get_data() == null ? "" : udi.get_data();
        if( udi.is_comment() )
            text.append( indent ).append( '#' ).append( data ).append( '\n' );
        else if( udi.is_section() ) {
            text.append( indent ).append( udi.get_name() ).append( data.length() > 0 ? " " + data : "" );
            text.append( '\n' ).append( indent ).append( "{\n" );
            for( int i = 0; i < udi.get_child_count(); i++ )
                write( udi.get_child( i ), indent + "   ", text );
            text.append( indent ).append( "}\n" );
        }
        else
            text.append( indent ).append( udi.get_name() ).append( " = \"" )
                .append( data.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ) ).append( "\";\n" );
    }


    public void write_data( final String filename )

        throws Exception {

        // The file is replaced and written as UTF-8, the encoding initialize reads.
        FileOutputStream out = new FileOutputStream( filename );
        try {
            out.write( toString().getBytes( StandardCharsets.UTF_8 ) );
        } finally {
            out.close();
        }
    }
}
