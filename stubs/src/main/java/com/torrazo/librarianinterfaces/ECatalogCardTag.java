/*
 * Stand-in for ECatalogCardTag of the component-library host's catalogue API, which no registry
 * serves: the tags of a catalogue card.
 */
package com.torrazo.librarianinterfaces;

public enum ECatalogCardTag {
    INTERNAL_COMPONENT, AUTHORSHIP, CONNECTION_TYPES
}
