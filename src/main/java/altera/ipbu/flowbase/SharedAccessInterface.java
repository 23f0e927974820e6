/*
 * Gives an object the flow's shared objects through one setter.
 */
package altera.ipbu.flowbase;

/**
 * An object that is given the shared objects of the running flow.
 */
public interface SharedAccessInterface {

    /**
     * Called with the shared objects; createObject calls it on objects that implement this
     * interface.
     */
    public void setSharedObjects( SharedObjectsInterface sharedObjects );
}
