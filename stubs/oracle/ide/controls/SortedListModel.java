/*
 * addElement inserts after all equal elements; without a comparator it appends.
 */
package oracle.ide.controls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Stand-in for the host IDE's SortedListModel: a list model kept in its comparator's order.
 */
public class SortedListModel extends AbstractListModel
{
  private final List<Object> elements = new ArrayList<Object>();
  private Comparator comparator;

  public void setComparator(Comparator comparator)
  {
    this.comparator = comparator;
    elements.sort(comparator);
    fireContentsChanged(this, 0, elements.size() - 1);
  }

  public void addElement(Object element)
  {
    int index = 0;
    while (index < elements.size() &&
           (comparator == null || comparator.compare(elements.get(index), element) <= 0))
      index++;
    elements.add(index, element);
    fireIntervalAdded(this, index, index);
  }

  public int getSize()
  {
    return elements.size();
  }

  public Object getElementAt(int index)
  {
    return elements.get(index);
  }
}
