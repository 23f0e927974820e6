package altera.ipbu.flowbase;

/**
 * Root of the program's objects: hands out this object, or one of its parts, by interface name.
 */
public interface BaseInterface {

    /**
     * @param _Interface name of an interface, such as "NetlistInterface"
     * @return the object that answers that interface, or null when there is none
     */
    public Object getNextGenerationObject( String _Interface );
}
