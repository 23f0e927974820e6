/*
 * Stand-in for BeanElementClass of the component-library host's module model, which no registry
 * serves: the element class of a JavaBean, whose instances the bean's no-argument constructor
 * makes and which is named after the bean's class.
 */
package com.torrazo.sopcmodel.beanelement;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.librarianinterfaces.IVersion;

public class BeanElementClass<T> implements IElementClass<T> {

    private final Class<T> beanClass;

    private BeanElementClass(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    public static <T> IElementClass<T> create(Class<T> beanClass) {
        return new BeanElementClass<T>(beanClass);
    }

    public T newInstance() {
        try {
            return beanClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a " + beanClass.getName(), e);
        }
    }

    public String getName() {
        return beanClass.getName();
    }

    public String getDisplayName() {
        return beanClass.getSimpleName();
    }

    /** A bean carries no version. */
    public IVersion getVersion() {
        return null;
    }
}
