package oracle.ideimpl.ceditor.template.options;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

import oracle.ide.ceditor.template.TemplateContext;
import oracle.ide.ceditor.template.TemplateHook;

/**
 * Edits the context ids of a template: a double click on the cell opens a popup with a check box
 * for each known template context. Closing the popup ends the edit, and the value is the Set of
 * ticked ids (ids of unknown contexts already on the template are kept).
 */
final class ContextCellEditor extends AbstractCellEditor implements TableCellEditor, PopupMenuListener {
    private final ContextCellRenderer renderer = new ContextCellRenderer();
    private final JPopupMenu popup = new JPopupMenu();
    private final Map<String, JCheckBox> checkBoxes = new LinkedHashMap<String, JCheckBox>();
    private Collection<String> contextIds;

    ContextCellEditor() {
        for (TemplateContext context : TemplateHook.get().getTemplateContexts()) {
            JCheckBox checkBox = new JCheckBox(context.getName());
            checkBoxes.put(context.getID(), checkBox);
            popup.add(checkBox);
        }
        popup.addPopupMenuListener(this);
    }

    /**
     * A mouse starts editing with a double click only, so a single click just selects the row.
     */
    @Override
    public boolean isCellEditable(EventObject e) {
        return !(e instanceof MouseEvent) || ((MouseEvent)e).getClickCount() >= 2;
    }

    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        contextIds = (Collection<String>)value;
        for (Map.Entry<String, JCheckBox> entry : checkBoxes.entrySet()) {
            entry.getValue().setSelected(contextIds.contains(entry.getKey()));
        }
        final Component component =
            renderer.getTableCellRendererComponent(table, value, true, true, row, column);
        // The popup opens once the table has placed the editor component.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (component.isShowing()) {
                    popup.show(component, 0, component.getHeight());
                }
            }
        });
        return component;
    }

    public Object getCellEditorValue() {
        Set<String> ids = new HashSet<String>(contextIds);
        for (Map.Entry<String, JCheckBox> entry : checkBoxes.entrySet()) {
            if (entry.getValue().isSelected()) {
                ids.add(entry.getKey());
            } else {
                ids.remove(entry.getKey());
            }
        }
        return ids;
    }

    /**
     * Hiding the popup ends the edit through popupMenuWillBecomeInvisible.
     */
    @Override
    public boolean stopCellEditing() {
        if (popup.isVisible()) {
            popup.setVisible(false);
        } else {
            fireEditingStopped();
        }
        return true;
    }

    @Override
    public void cancelCellEditing() {
        fireEditingCanceled();
        popup.setVisible(false);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        fireEditingStopped();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
