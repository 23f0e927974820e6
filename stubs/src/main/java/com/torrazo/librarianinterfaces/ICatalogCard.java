/*
 * Stand-in for ICatalogCard of the component-library host's catalogue API, which no registry serves:
 * marks what the host's catalogue lists.
 */
package com.torrazo.librarianinterfaces;

public interface ICatalogCard {
}
