/*
 * Declares what each filter row supplies: its option list and the all-option flag.
 */
package com.torrazo.common.editor;

/**
 * The choices of one filter of a FilterModel, and whether "all" is offered before them.
 */
public interface Filter
{
   boolean hasAllOption();

   Iterable<?> getFilterList();
}
