package oracle.javatools.editor.insight;

import javax.swing.AbstractListModel;

/**
 * Stand-in for the host IDE's ReadOnlyListModel: a list model over a fixed array.
 */
public class ReadOnlyListModel extends AbstractListModel<Object>
{
  private final Object[] items;

  public ReadOnlyListModel(Object[] items)
  {
    this.items = items;
  }

  public int getSize()
  {
    return items.length;
  }

  public Object getElementAt(int index)
  {
    return items[index];
  }
}
