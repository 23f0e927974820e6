/*
 * Stand-in for IDeviceFamily of the component-library host's entity API, which no registry serves: a
 * device family by its name, and the families and speed grades timing data is kept for.
 */
package com.torrazo.entityinterfaces.moduleext;

public interface IDeviceFamily {

    enum EDeviceFamily {
        STRATIXII, STRATIXIIGX, HARDCOPYII, STRATIXIIGXLITE, CYCLONEIII, TARPON, STINGRAY, CYCLONEIVE, STRATIXIII,
        HARDCOPYIII, STRATIXIV, HARDCOPYIV, ARRIAII
    }

    enum ESpeedGrade {
    }

    String getDisplayName();
}
