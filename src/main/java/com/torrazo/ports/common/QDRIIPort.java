/*
 * Decides whether a QDR II port exists on a module: the port is present only when the module's
 * mem_if_memtype value parses to QDR2 or QDR2P, and any other memory type reports it absent.
 */
package com.torrazo.ports.common;

import altera.util.EMemoryType;

import com.torrazo.entityinterfaces.IModule;

public class QDRIIPort extends PortExistenceCondition
{

    @Override
    public boolean isPresent()
    {
        EMemoryType memtype = EMemoryType.fromString((String)getModule().getValue("mem_if_memtype",
                String.class));
        if(memtype != EMemoryType.QDR2 && memtype != EMemoryType.QDR2P)
            return false;
        return true;
    }

    public QDRIIPort(IModule module)
    {
        super(module);
    }
}
