package oracle.ide.ceditor.insight;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.ceditor.htmlpopup.ContentProvider;

/**
 * Stand-in for the host IDE's ListDataItem: an item of an insight list. Subclasses give its
 * values; the defaults are empty.
 */
public class ListDataItem
{
  public String getName()
  {
    return null;
  }

  public String getDescription()
  {
    return null;
  }

  public Icon getIcon()
  {
    return null;
  }

  public String getDisplayText()
  {
    return getName();
  }

  /**
   * The HTML shown beside the list while the item is selected; null for none.
   */
  public ContentProvider getContentProvider(Context context)
  {
    return null;
  }
}
