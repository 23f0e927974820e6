/*
 * An abstract rule for whether a port exists. Subclasses decide it from the module they were
 * given, read through getModule.
 */
package com.torrazo.ports.common;

import com.torrazo.entityinterfaces.IModule;

/**
 * Whether a port of a module is present, decided from the module's parameters.
 */
public abstract class PortExistenceCondition
{
    private final IModule module;

    public PortExistenceCondition(IModule module)
    {
        this.module = module;
    }

    public IModule getModule()
    {
        return module;
    }

    public abstract boolean isPresent();
}
