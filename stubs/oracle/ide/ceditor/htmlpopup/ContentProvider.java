package oracle.ide.ceditor.htmlpopup;

/**
 * Stand-in for the host IDE's ContentProvider: the HTML shown beside an insight list item, and
 * what to do when a link in it is followed.
 */
public interface ContentProvider
{
  String getHTML();

  void navigate(HtmlPopupView popupView, String href);

  boolean isError();
}
