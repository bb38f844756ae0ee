/*
 * Shows one template for editing in four tabs: its text, its imports, its variables and its
 * options. syncDetail loads a template while the template field is null, so the document listeners
 * ignore the events that loading raises. Once the field is set, edits are written straight into
 * the template: text and check box edits set its version to -1, and a table edit does so only when
 * the value differs. The variables model and renderer read the shown template on every call. The
 * type column's editor offers only processors valid for the template's contexts.
 */
package oracle.ideimpl.ceditor.template.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.ceditor.template.VariableProcessor;
import oracle.ide.util.ResourceUtils;
import oracle.ideimpl.ceditor.template.Bundle;
import oracle.ideimpl.ceditor.template.Template;
import oracle.ideimpl.ceditor.template.TemplateVariable;

/**
 * Detail side of the template preferences: the template selected in the MasterPanel, in tabs for
 * its text, imports, variables and options. Edits go into the template as they happen, making it
 * the user's copy (version -1); the variables table follows the variables of the text.
 */
final class DetailPanel extends JPanel {
    private final JTabbedPane tabs = new JTabbedPane();
    private final JTextArea textArea = new JTextArea();
    private final JTextArea importsArea = new JTextArea();
    private final VariablesTableModel variablesModel = new VariablesTableModel();
    private final JTable variablesTable = new JTable(variablesModel);
    private final JCheckBox formatBox = new JCheckBox();
    private final JCheckBox surroundBox = new JCheckBox();
    private final JLabel hintLabel = new JLabel(Bundle.get(Bundle.TAB_INCLUDE_HINT));

    /**
     * The template shown; null while none is shown and while syncDetail fills the fields.
     */
    private Template template;

    DetailPanel() {
        super(new BorderLayout());

        // After the new text is stored, checkVariables runs on it and the whole table is
        // refreshed, since a keystroke can add or drop a variable and so change the row count.
        textArea.getDocument().addDocumentListener(new TextListener() {
            void textChanged() {
                template.setText(textArea.getText());
                template.checkVariables();
                variablesModel.fireTableDataChanged();
            }
        });
        importsArea.getDocument().addDocumentListener(new TextListener() {
            void textChanged() {
                template.setImports(importsArea.getText());
            }
        });

        // A cell left by moving the focus elsewhere is written, not lost.
        variablesTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // VariableRenderer tests the view column number it is given, so view and model columns
        // must keep the same order for the placeholders to land in the right cells.
        variablesTable.getTableHeader().setReorderingAllowed(false);
        // Covers every column but 4; getColumnClass gives Boolean there, so JTable keeps its check
        // box renderer for that column.
        variablesTable.setDefaultRenderer(Object.class, new VariableRenderer());
        // One combo box serves every edit of the type column; its model is rebuilt each time
        // editing starts, from the template shown at that moment.
        final JComboBox<VariableProcessor> typeCombo = new JComboBox<VariableProcessor>();
        typeCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, getTypeName((VariableProcessor)value),
                                                          index, isSelected, cellHasFocus);
            }
        });
        // Column 1 is the type column.
        variablesTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(typeCombo) {
            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                         int row, int column) {
                // The choices are the processors valid for the template's current contexts; the
                // current processor stays selected even when it is not among them.
                DefaultComboBoxModel<VariableProcessor> model = new DefaultComboBoxModel<VariableProcessor>(
                    getValidProcessors().toArray(new VariableProcessor[0]));
                model.setSelectedItem(value);
                // The new model must be in place before super runs, because super selects the
                // cell's value in the combo box.
                typeCombo.setModel(model);
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
        });

        ResourceUtils.resButton(formatBox, Bundle.get(Bundle.TAB_FORMAT_AFTER_INSERT));
        ResourceUtils.resButton(surroundBox, Bundle.get(Bundle.TAB_INCLUDE_IN_SURROUND_WITH));
        // setSelected calls in syncDetail fire no action events, so loading a template does not
        // mark it changed; only a user click reaches these listeners. The boxes are enabled only
        // while a template is shown.
        formatBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                template.setVersion(-1);
                template.setReformatAfterInsert(formatBox.isSelected());
            }
        });
        surroundBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                template.setVersion(-1);
                template.setIncludeInSurroundWith(surroundBox.isSelected());
            }
        });
        // The format box fills the first row, and the surround box shares the second row with its
        // hint.
        JPanel optionsPanel = new JPanel(new MigLayout());
        optionsPanel.add(formatBox, "wrap");
        optionsPanel.add(surroundBox);
        optionsPanel.add(hintLabel);

        // Tabs are added in this order, so their indexes are text 0, imports 1, variables 2 and
        // options 3.
        addTab(Bundle.TAB_TEXT, new JScrollPane(textArea));
        addTab(Bundle.TAB_IMPORTS, new JScrollPane(importsArea));
        addTab(Bundle.TAB_VARIABLES, new JScrollPane(variablesTable));
        addTab(Bundle.TAB_OPTIONS, optionsPanel);
        add(tabs);

        // The panel starts empty and disabled until a template is chosen.
        syncDetail(null);
    }

    /**
     * Adds a tab titled by the Bundle text, its '&' turned into the tab's mnemonic.
     */
    private void addTab(String key, Component component) {
        String title = Bundle.get(key);
        tabs.addTab(StringUtils.stripMnemonic(title), component);
        // The tab just added is the last one; for the first call getTabCount is 1, so the mnemonic
        // goes to index 0.
        tabs.setMnemonicAt(tabs.getTabCount() - 1, StringUtils.getMnemonicKeyCode(title));
    }

    /**
     * Shows the given template; null empties and disables the panel. Pending edits go into the
     * template shown before.
     */
    void syncDetail(Template t) {
        // Must run before template is cleared, because setValueAt reaches the variable through
        // template; run afterwards, a pending cell would be lost.
        stopEditing();
        // While template is null, the TextListeners skip the document events raised by the setText
        // calls below, so loading neither writes the text back nor sets version -1.
        template = null;
        textArea.setText(t == null ? "" : t.getText());
        // Imports are shown sorted and without duplicates, one per line; for example, imports b.B,
        // a.A and a.A show as "a.A\nb.B".
        importsArea.setText(t == null ? "" : String.join("\n", new TreeSet<String>(t.getImports())));
        formatBox.setSelected(t != null && t.isReformatAfterInsert());
        surroundBox.setSelected(t != null && t.isIncludeInSurroundWith());
        template = t;
        // Rows now come from the new template, or there are none when it is null.
        variablesModel.fireTableDataChanged();
        // setText leaves the caret at the end of the new text; moving it to 0 shows each area from
        // its start.
        textArea.setCaretPosition(0);
        importsArea.setCaretPosition(0);

        // The tabs themselves are disabled too, so with no template nothing on the panel takes
        // input.
        for (JComponent c : new JComponent[] { tabs, textArea, importsArea, variablesTable,
                                               formatBox, surroundBox, hintLabel }) {
            c.setEnabled(t != null);
        }
    }

    /**
     * Writes the open variables cell into the template; the text areas are written as they change.
     */
    void stopEditing() {
        // getCellEditor is non-null only while a cell is being edited, so this check guards the
        // call.
        if (variablesTable.isEditing()) {
            variablesTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * The processors valid in one of the template's contexts, sorted by name.
     */
    private List<VariableProcessor> getValidProcessors() {
        // Each processor is added at most once: the break leaves the context loop at the first
        // context that accepts it. A template with no context ids yields an empty list.
        List<VariableProcessor> processors = new ArrayList<VariableProcessor>();
        for (VariableProcessor processor : TemplateHook.get().getVariableProcessors()) {
            for (String id : template.getTemplateContextIds()) {
                if (processor.isValidForContext(TemplateHook.get().getTemplateContext(id))) {
                    processors.add(processor);
                    break;
                }
            }
        }
        processors.sort(Comparator.comparing(VariableProcessor::getName));
        return processors;
    }

    /**
     * null stands for a variable with no processor yet and is shown as the Bundle's select text,
     * both in the table and in the combo list.
     */
    private static String getTypeName(VariableProcessor processor) {
        return processor == null ? Bundle.get(Bundle.TEMPLATE_VARIABLE_TYPE_SELECT) : processor.getName();
    }

    /**
     * Calls textChanged on every change of the document while a template is shown.
     */
    private abstract class TextListener implements DocumentListener {
        abstract void textChanged();

        /**
         * Inserts and removals take the same path as attribute changes, so any change of the
         * document counts as an edit.
         */
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void changedUpdate(DocumentEvent e) {
            // Null while no template is shown and while syncDetail fills the areas; in both cases
            // the change is not a user edit.
            if (template != null) {
                template.setVersion(-1);
                textChanged();
            }
        }
    }

    /**
     * The variables of the template: name, processor, parameter, default value and editable flag.
     * A variable's processor decides which of the other cells can be edited.
     */
    private class VariablesTableModel extends AbstractTableModel {
        /**
         * This order fixes the indexes used by getValueAt, isCellEditable, setValueAt and the
         * renderer: 0 name, 1 type, 2 parameter, 3 default value and 4 editable.
         */
        private final String[] columns = {
            Bundle.get(Bundle.TAB_VARIABLES_NAME), Bundle.get(Bundle.TAB_VARIABLES_TYPE),
            Bundle.get(Bundle.TAB_VARIABLES_PARAMETER), Bundle.get(Bundle.TAB_VARIABLES_DEFAULTVALUE),
            Bundle.get(Bundle.TAB_VARIABLES_EDITABLE)
        };

        /**
         * No row sorter is set, so a table row is used directly as an index into the template's
         * variables.
         */
        TemplateVariable getVariable(int row) {
            return template.getVariables().get(row);
        }

        public int getRowCount() {
            // With no template the table has zero rows, so getVariable is never called on a null
            // template.
            return template == null ? 0 : template.getVariables().size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean for column 4 gives that column JTable's check box renderer and editor.
            return column == 4 ? Boolean.class : Object.class;
        }

        public Object getValueAt(int row, int column) {
            TemplateVariable variable = getVariable(row);
            switch (column) {
                case 0:  return variable.getName();
                case 1:  return variable.getProcessor();
                case 2:  return variable.getParameter();
                case 3:  return variable.getDefaultValue();
                // The flag shows false whenever there is no processor, whatever the variable
                // itself holds.
                default: return variable.getProcessor() != null && variable.isEditable();
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            VariableProcessor processor = getVariable(row).getProcessor();
            switch (column) {
                // The name is never edited here, while the type can always be chosen. A parameter
                // is editable only when the processor takes one, and a default only when there is
                // no processor or it accepts a default.
                case 0:  return false;
                case 1:  return true;
                case 2:  return processor != null && processor.hasParameter();
                case 3:  return processor == null || processor.isDefaultable();
                default: return processor != null && processor.isEditable();
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            TemplateVariable variable = getVariable(row);
            // Comparing with the current value means that committing an editor without changing
            // anything leaves the version alone.
            if (!Objects.equals(value, getValueAt(row, column))) {
                template.setVersion(-1);
            }
            // Column 0 is never editable, so the default branch is reached only for column 4.
            switch (column) {
                case 1:  variable.setVariableProcessor((VariableProcessor)value); break;
                case 2:  variable.setParameter((String)value); break;
                case 3:  variable.setDefaultValue((String)value); break;
                default: variable.setEditable((Boolean)value);
            }
            // A new processor changes which cells of the row apply.
            fireTableRowsUpdated(row, row);
        }
    }

    /**
     * Shows the processor by its name and the Bundle placeholders for a missing type, a parameter
     * that is required but empty or not required, and a default that is not required.
     */
    private class VariableRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            // The row's processor decides the placeholders, whichever column is being drawn.
            VariableProcessor processor = variablesModel.getVariable(row).getProcessor();
            // The type column always shows a name, never the processor object itself.
            if (column == 1) {
                value = getTypeName(processor);
            } else if (column == 2 && (processor == null || !processor.hasParameter())) {
                value = Bundle.get(Bundle.TEMPLATE_VARIABLE_PARAMETER_NOT_REQUIRED);
            } else if (column == 2 && value == null) {
                value = Bundle.get(Bundle.TEMPLATE_VARIABLE_PARAMETER_REQUIRED);
            } else if (column == 3 && processor != null && !processor.isDefaultable()) {
                value = Bundle.get(Bundle.TEMPLATE_VARIABLE_DEFAULT_NOT_REQUIRED);
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
}
