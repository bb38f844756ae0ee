package oracle.javatools.ui.search;

import java.util.EventObject;

/**
 * Stand-in for the host IDE's SearchEvent: the text of a search field when it changes.
 */
public class SearchEvent extends EventObject
{
  private final String searchText;

  public SearchEvent(Object source, String searchText)
  {
    super(source);
    this.searchText = searchText;
  }

  public String getSearchText()
  {
    return searchText;
  }
}
