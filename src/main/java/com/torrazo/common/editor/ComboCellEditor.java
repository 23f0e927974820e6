/*
 * Table cell editor whose combo box is emptied and refilled for each edited row from that row's
 * Filter, which it gets by casting the table model to FilterModel. The combo box then preselects
 * the item that matches the cell's current value.
 */
package com.torrazo.common.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComboCellEditor extends DefaultCellEditor
{

   private static final long serialVersionUID = 1L;
   private JComboBox editor;

   public ComboCellEditor(JComboBox comboBox)
   {
      super(comboBox);
      this.editor = comboBox;
   }

   @Override
   public Component getTableCellEditorComponent(final JTable table, final Object value, boolean isSelected, int row, int column)
   {
      FilterModel fm = (FilterModel)table.getModel();
      Filter f = fm.getFilter(row);
      editor.removeAllItems(); //the combo box is refilled for each row it edits

      // When the all option is offered it is added first, so it takes index 0.
      if (f.hasAllOption())
      {
         editor.addItem(FilterModel.DEFAULT_OPTION);
      }
      for (Object o : f.getFilterList())
      {
         editor.addItem(o);
      }
      editor.setSelectedIndex(getIndexOf(value));

      return editor;
   }

   /**
    * Finds the first item equal to value by a linear scan, and returns 0 when nothing matches,
    * which selects the first item. The value must be non-null whenever the box has items.
    */
   private int getIndexOf(Object value)
   {
      int index = 0;
      boolean indexFound = false;

      for (int i = 0; i < editor.getItemCount() && !indexFound; i++)
      {
         if (value.equals(editor.getItemAt(i)))
         {
            index = i;
            indexFound = true;
         }
      }
      return index;
   }
}
