package oracle.javatools.ui.search;

import java.util.EventListener;

/**
 * Stand-in for the host IDE's SearchListener: told when a search field's text changes.
 */
public interface SearchListener extends EventListener
{
  void searchPerformed(SearchEvent event);

  void searchCategoryChanged(SearchEvent event);
}
