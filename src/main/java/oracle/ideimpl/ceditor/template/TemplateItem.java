package oracle.ideimpl.ceditor.template;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.ceditor.htmlpopup.ContentProvider;
import oracle.ide.ceditor.htmlpopup.HtmlPopupView;
import oracle.ide.ceditor.insight.ListDataItem;

/**
 * Simple wrapper class for Single template item
 */
final class TemplateItem
        extends ListDataItem
        implements ContentProvider {

    private Template template;

    public TemplateItem(Template t) {
        this.template = t;
    }

    public String getName() {
        return template.getShortcut();
    }

    public String getDescription() {
        return template.getDescription();
    }

    public Template getTemplate() {
        return template;
    }

    public Icon getIcon() {
        return null;
    }

    public String getDisplayText() {
        return template.getShortcut() + " " + template.getDescription();
    }

    public ContentProvider getContentProvider(Context context) {
        return this;
    }

    /**
     * Example: x<"y" & z becomes x&lt;&quot;y&quot; &amp; z, and the line breaks and spaces are
     * kept for the pre block.
     */
    private String getEscapedHTML(String text) {
        StringBuilder sb = new StringBuilder(text);

        // We need to preserve formatting from the original text.  
        // The HTML is wrapped in a <pre> so we only need to worry about
        // the '>', '<' and '&' and quote characters.

        // The order of replacement is critical because we need to replace the
        // '&' first.  Otherwise, we would start adding new '&'s into the text.

        replaceAll(sb, "&", "&amp;");
        replaceAll(sb, "<", "&lt;");
        replaceAll(sb, ">", "&gt;");
        replaceAll(sb, "\"", "&quot;");
        // return the text with escaped html characters.
        return sb.toString();
    }

    /**
     * Replaces every occurrence in place; find must be non-empty, because an empty string would
     * match at the same index forever.
     */
    private void replaceAll(StringBuilder sb, String find, String replace) {
        int i = sb.indexOf(find);
        while (i != -1) {
            sb.replace(i, i+find.length(), replace);
            // Resuming at i + find.length() skips the text just inserted, e.g. "a&b" becomes
            // "a&amp;b" and the next search starts inside "amp;", which holds no '&'.
            i = sb.indexOf(find, i+find.length());
        }
    }

    public String getHTML() {

        // use escaped HTML strings in all template types
        String s = getEscapedHTML(template.getText());
        
        StringBuilder sb = new StringBuilder();
        sb.append("<HTML>")
                .append("<pre>")     // the <Pre> delimiter is critical here.  We must preserve the formatting.
                .append(s)
                .append("</pre>")
                .append("</HTML>");
        
        return sb.toString();
    }

    public void navigate(HtmlPopupView popupView, String href) {
    }

    public boolean isError() {
        return false;
    }
}
