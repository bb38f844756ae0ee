package oracle.javatools.editor.insight;

import javax.swing.ListModel;

/**
 * Stand-in for the host IDE's ListInsightData: the items of a list insight, those matching what
 * was typed, the one selected first, and completion with a chosen item.
 */
public interface ListInsightData extends InsightData
{
  ListModel getListModel();

  Object[] getData();

  Object[] getMatchingData();

  int getMatchingDataCount();

  Object getDefault();

  boolean complete(Object selected);

  void partialComplete();
}
