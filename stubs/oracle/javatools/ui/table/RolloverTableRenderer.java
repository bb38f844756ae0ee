/*
 * Passes every call unchanged to the wrapped renderer.
 */
package oracle.javatools.ui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the host IDE's RolloverTableRenderer: hands every cell to the given renderer.
 */
public class RolloverTableRenderer implements TableCellRenderer
{
  private final TableCellRenderer renderer;

  public RolloverTableRenderer(TableCellRenderer renderer)
  {
    this.renderer = renderer;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  }
}
