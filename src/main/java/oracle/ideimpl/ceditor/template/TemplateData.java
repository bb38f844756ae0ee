package oracle.ideimpl.ceditor.template;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.ListModel;

import oracle.javatools.editor.insight.ListInsightData;
import oracle.javatools.editor.insight.ReadOnlyListModel;

/**
 * Insight data for templates. It keeps every item plus a lower-cased prefix filter, and rebuilds
 * the matching list on each filter change.
 */
final class TemplateData
  implements ListInsightData {

  /**
   * "prefix" for which the auto-completer filters
   */
  String _filter = "";
  /**
   * Holds all possible templates for a pair of project/context recognizer.
   */
  private List<TemplateItem> selectionItems;
  /**
   * Holds filtered results.
   */
  private List<TemplateItem> filteredItems = new ArrayList<TemplateItem>();
  /**
   * Whole list data in a model to optimize list displaying into the popup.
   */
  private ReadOnlyListModel asModel;
  /**
   * The template chosen on completion.
   */
  private Template _selectedTemplate;

  public TemplateData(List<TemplateItem> selectionItems, String filter) {
    this.selectionItems = selectionItems;
    // Lower-cased here and at each change, and names are lower-cased when compared, so filtering
    // ignores case.
    _filter = filter != null ? filter.toLowerCase() : "";
    updateFilteredDatas();
  }

  public Template getTemplate() {
    return _selectedTemplate;
  }

  public String getFilter() {
    return _filter;
  }
  
  /**
   * This method retrieves the data items which match the given prefix i.e the
   * name corresponding to each completion item starts with given prefix. The
   * result is stored in filteredItems array. This method is called whenever the
   * insight's filter changes.
   */
  private void updateFilteredDatas() {
    filteredItems.clear();
    for (TemplateItem item : selectionItems) {
      // An empty filter matches every item. An item with no shortcut counts as "".
      if (Objects.toString(item.getName(), "").toLowerCase().startsWith(_filter)) {
        filteredItems.add(item);
      }
    }
  }

  /**
   * Remove the last character from the filter. Update matching datas.
   * @return true if the filter was modified.
   */
  public boolean backSpace() {
    if (_filter.length() != 0) {
      // Drops one character and refilters. For example, "fo" becomes "f".
      _filter = _filter.substring(0, _filter.length() - 1).toLowerCase();
      updateFilteredDatas();
      return true;
    }
    return false;
  }
  
  /**
   * Set the string to be used for startsWith match. Update matching
   * data items as well.
   * @param filter The startsWith matchString.
   */
  void setFilter(String filter) {
    _filter = filter.toLowerCase();
    updateFilteredDatas();
  }

  public ListModel getListModel() {
    if (asModel == null) {
      // Built once, lazily, from all items rather than the filtered ones. Because the array is
      // copied, later changes to selectionItems do not reach the cached model.
      asModel = new ReadOnlyListModel(selectionItems.toArray(
                                        new TemplateItem[selectionItems.size()]));
    }
    return asModel;
  }
  
  /**
   * @return the list of all data.
   */
  public Object[] getData() {
    return selectionItems.toArray();
  }
  
  /**
   * @return the list of datas which match the given filter.
   */
  public Object[] getMatchingData() {
      return filteredItems.toArray();
  }

  /**
   * @return the number of matching items
   */
  public int getMatchingDataCount() {
    return filteredItems.size();
  }
  
  /**
   * @return the default value of the insight which shall be displayed as
   * default highlighted.
   */
  public Object getDefault() {
    // The first match is highlighted. With no matches nothing is.
    if (filteredItems.size() > 0)
      return filteredItems.get(0);
    return null;
  }

  @Override
  public boolean complete(Object selectedObject) {
    TemplateItem choice = (TemplateItem)selectedObject;
    // The chosen template is only recorded here. Callers read it back through getTemplate.
    _selectedTemplate = choice.getTemplate();
    return false;
  }

  // There is no concept of partial completion included for templates
  public void partialComplete() {}
}
