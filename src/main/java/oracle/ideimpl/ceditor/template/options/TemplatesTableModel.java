package oracle.ideimpl.ceditor.template.options;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import oracle.ideimpl.ceditor.template.Bundle;
import oracle.ideimpl.ceditor.template.Template;

/**
 * Table model of the MasterPanel. Its rows are the visible templates of a Templates, its columns
 * the shortcut, the context ids (a Collection of String) and the description. Edited cells are
 * written straight back into the template; a changed cell makes it the user's copy (version -1).
 */
final class TemplatesTableModel extends AbstractTableModel {
    private static final String[] COLUMNS = {
        Bundle.get(Bundle.COL_ABBR), Bundle.get(Bundle.COL_CONTEXT), Bundle.get(Bundle.COL_DESCR)
    };

    private Templates templates = new Templates();

    void setTemplates(Templates templates) {
        this.templates = templates;
        fireTableDataChanged();
    }

    Templates getTemplates() {
        return templates;
    }

    Template getTemplate(int row) {
        return templates.getVisible(row);
    }

    /**
     * Adds an empty template and returns its model row.
     */
    int addEmptyTemplate() {
        Template template = new Template();
        templates.add(template);
        fireTableDataChanged();
        return templates.indexOfVisible(template);
    }

    /**
     * Removes an id-less template; a template with an id is only hidden (see Templates.remove).
     */
    void removeTemplate(Template template) {
        templates.remove(template);
        fireTableDataChanged();
    }

    void addTemplates(Collection<Template> newTemplates) {
        templates.addAll(newTemplates);
        fireTableDataChanged();
    }

    public int getRowCount() {
        return templates.getVisibleCount();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column) {
        Template template = getTemplate(row);
        switch (column) {
            case 0:  return template.getShortcut();
            case 1:  return template.getTemplateContextIds();
            default: return template.getDescription();
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    /**
     * Column 1 takes the Set of context ids chosen in the ContextCellEditor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setValueAt(Object value, int row, int column) {
        Template template = getTemplate(row);
        if (!Objects.equals(value, getValueAt(row, column))) {
            template.setVersion(-1);
        }
        switch (column) {
            case 0:  template.setShortcut((String)value); break;
            case 1:  template.setTemplateContextIds((Set<String>)value); break;
            default: template.setDescription((String)value);
        }
        fireTableCellUpdated(row, column);
    }
}
