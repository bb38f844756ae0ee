package oracle.javatools.ui.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Stand-in for the host IDE's GenericTable: a plain JTable.
 */
public class GenericTable extends JTable
{
  public GenericTable(TableModel model)
  {
    super(model);
  }
}
