package oracle.ide.ceditor.htmlpopup;

/**
 * Stand-in for the host IDE's HtmlPopupView: the popup that shows a ContentProvider's HTML.
 */
public interface HtmlPopupView
{
}
