package oracle.javatools.editor.insight;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Stand-in for the host IDE's ListInsightView: the list an insight popup shows, listing the data's
 * matching items with its default item selected. Selection listeners hear only the user's changes
 * (keys, clicks), not those made by filling the list.
 */
public class ListInsightView extends JList<Object> implements InsightView
{
  private ListInsightData data;
  private boolean filling;

  @SuppressWarnings("unchecked")
  public ListInsightView(ListCellRenderer renderer)
  {
    setCellRenderer(renderer);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setVisibleRowCount(8);
  }

  public ListInsightData getData()
  {
    return data;
  }

  /**
   * Lists the data's matching items. Refilled with the same data, the list keeps its selected
   * item while it still matches; otherwise the data's default item is selected.
   */
  public void setData(ListInsightData data)
  {
    Object selected = data == this.data ? getSelectedValue() : null;
    this.data = data;
    filling = true;
    try
    {
      setListData(data.getMatchingData());
      setSelectedValue(selected, true);
      if (getSelectedIndex() < 0)
        setSelectedValue(data.getDefault(), true);
    }
    finally
    {
      filling = false;
    }
  }

  @Override
  protected void fireSelectionValueChanged(int firstIndex, int lastIndex, boolean isAdjusting)
  {
    if (!filling)
      super.fireSelectionValueChanged(firstIndex, lastIndex, isAdjusting);
  }
}
