/*
 * An abstract Swing table model whose subclasses also hand out the Filter of each row.
 */
package com.torrazo.common.editor;

import javax.swing.table.AbstractTableModel;

/**
 * A table of filters, one a row.
 */
public abstract class FilterModel extends AbstractTableModel
{
   private static final long serialVersionUID = 1L;

   /** The choice that lets every value pass. */
   public static final String DEFAULT_OPTION = "All";

   public abstract Filter getFilter(int row);
}
