package oracle.ideimpl.ceditor.template.options;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.table.DefaultTableCellRenderer;

import oracle.ide.ceditor.template.TemplateHook;

/**
 * Renders a collection of template context ids as the contexts' names, sorted and joined with
 * ", ".
 */
final class ContextCellRenderer extends DefaultTableCellRenderer {
    /**
     * The text shown for the context ids; the search filter of MasterPanel matches it too.
     */
    static String getRenderedString(Collection<String> contextIds) {
        List<String> names = new ArrayList<String>();
        for (String id : contextIds) {
            names.add(TemplateHook.get().getTemplateContext(id).getName());
        }
        Collections.sort(names);
        return String.join(", ", names);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setValue(Object value) {
        setText(getRenderedString((Collection<String>)value));
    }
}
