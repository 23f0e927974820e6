/*
 * Reads, edits and writes a tree of wizard data nodes. initialize fills the tree from the stream
 * given to setDataSource, and write_data saves it to a named file. Each node reaches its parent
 * and its children by index, and lookups by path walk down from the node they are called on.
 * get_section_by_path creates sections that are missing, while get_child_by_path and
 * get_data_by_path only read and give null for a node that is not there.
 */
package altera.ipbu.flowbase.flowmanager;

import java.io.InputStream;

/**
 * One node of a tree of wizard data: a section with a name, a data value and children, an
 * assignment "name = data", or a comment. Paths are '/'-separated; a segment "NAME" is the first
 * child named NAME, a segment "NAME data" the section of that name and data.
 */
public interface UserDataInterface {

    /** The stream initialize reads the tree from. */
    public void setDataSource( InputStream istream );

    /** Reads the tree from the data source. */
    public void initialize() throws Exception;

    /** Sets the value of the child assignment name, adding it when there is none. */
    public boolean add_child_data( String name, String data );

    public boolean delete_child( UserDataInterface udi );

    public void add_child( UserDataInterface udi );

    public void insert_child( UserDataInterface udi, int pos );

    /** The node at the path, or null. */
    public UserDataInterface get_child_by_path( String path );

    public UserDataInterface get_parent();

    public void set_parent( UserDataInterface udi );

    /** Removes every child. */
    public void clear();

    /** Copies this node's children, deeply, into the given node. */
    public void copy_data( UserDataInterface udi );

    /** Merges the given node's children into this node's. */
    public void merge_data( UserDataInterface udi );

    /** The section at the path; sections that do not exist yet are created. */
    public UserDataInterface get_section_by_path( String path );

    public String get_name();

    public void set_name( String name );

    public String get_data();

    public void set_data( String data );

    public String get_path();

    /** The data of the node at the path, or null. */
    public String get_data_by_path( String path );

    public int get_child_count();

    public UserDataInterface get_child( int index );

    /**
     * A node is a comment, a section or, when it is neither, an assignment.
     */
    public boolean is_comment();

    public boolean is_section();

    /** True for the root of a tree read from or written to a file. */
    public boolean is_file();

    public void write_data( String filename ) throws Exception;
}
