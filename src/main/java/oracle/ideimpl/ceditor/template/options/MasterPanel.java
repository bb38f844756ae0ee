/*
 * Builds the upper half of the code-template preferences page: a sortable, filterable table of
 * templates with add and delete buttons and a menu for import, export and restoring defaults. Row
 * selection drives the shared DetailPanel, so exactly one selected row is shown there through
 * syncDetail and any other selection clears it. The table model owns the Templates collection;
 * setTemplates loads it and selects the first row, and getTemplates hands it back. Callers run
 * commitTableEditing, then validateData, before reading the result, because validateData throws
 * TraversalException on the first invalid template and otherwise rewrites the collection with the
 * templates it kept.
 */
package oracle.ideimpl.ceditor.template.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import oracle.ide.ceditor.template.TemplateContext;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.URLChooser;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ideimpl.ceditor.template.Bundle;
import oracle.ideimpl.ceditor.template.DefaultVariableProcessors;
import oracle.ideimpl.ceditor.template.Template;
import oracle.ideimpl.ceditor.template.TemplateVariable;
import oracle.ideimpl.ceditor.template.VariableChecker;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.dialogs.MessageUtil;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.search.SearchEvent;
import oracle.javatools.ui.search.SearchField;
import oracle.javatools.ui.search.SearchListener;
import oracle.javatools.ui.table.GenericTable;
import oracle.javatools.ui.table.RolloverTableRenderer;

/**
 * Master list of templates; the DetailPanel passed in is the same instance the caller places
 * beside this panel, and every edit made here is pushed to it through syncDetail and stopEditing.
 */
final class MasterPanel extends JPanel {
    private TemplatesTableModel  templatesTableModel;
    private JTable               templateTable;
    private JButton              butAdd, butDel;
    private SearchField          searchField;
    /**
     * Shared with the owning page; this panel only tells it which template to show and when to
     * commit its edits.
     */
    private DetailPanel          detailPanel;

    MasterPanel(DetailPanel detailPanel) {
        this.detailPanel = detailPanel;
        
        setLayout(new BorderLayout());
        add(initMasterPane());
    }

    /**
     * Creates the add, delete and more buttons and stores the first two in fields. It runs from
     * initMasterPane after the table and model exist, and the listeners read searchField only when
     * clicked, by which time it has been created.
     */
    private ControlBar getControlBar() {
        final ControlBar controlBar = new ControlBar();

        // Add New Template Button
        butAdd = new JButton(OracleIcons.getIcon("add.png"));

        // Add Delete Template Button
        butDel = new JButton(OracleIcons.getIcon("delete.png"));

        butAdd.setToolTipText(Bundle.get(Bundle.BUT_ADD));
        butDel.setToolTipText(Bundle.get(Bundle.BUT_DEL));
        
        butAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Empty the search field so that user can see the new template
                commitTableEditing ();
                searchField.clear();

                // Add a new template
                int nPos = templatesTableModel.addEmptyTemplate();

                // And select the new template in the table
                nPos = templateTable.getRowSorter().convertRowIndexToView(nPos);
                ListSelectionModel lsm = templateTable.getSelectionModel();
                Rectangle rCell = templateTable.getCellRect(nPos, 0, true);
                templateTable.scrollRectToVisible(rCell);
                // Selecting the row fires the selection listener, which shows the new template in
                // the detail panel.
                lsm.setSelectionInterval(nPos, nPos);
                
                // Request focus on table
                templateTable.requestFocus();
                
                // Start editing the name column
                templateTable.editCellAt(nPos, 0);
            }
        });

        butDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Commits any open editor before rows disappear, so its value is not written to a
                // row that no longer exists.
                commitTableEditing ();
                
                // Collect the templates of the selected rows
                Collection<Template> deleteTemplates = new ArrayList<Template>();
                for (int vRow : templateTable.getSelectedRows()){
                    int mRow = templateTable.getRowSorter().convertRowIndexToModel(vRow);
                    deleteTemplates.add(templatesTableModel.getTemplate(mRow));
                }

                // Remove the collected templates
                for (Template template : deleteTemplates) {
                    templatesTableModel.removeTemplate(template);
                }
            }
        });
        
        // The more button opens a popup with import, export all, export selected and restore
        // defaults.
        final JButton moreButton = new JButton(OracleIcons.getIcon("extras/dropdown_small.png"));
        ResourceUtils.resButton(moreButton, Bundle.get(Bundle.BUT_MORE));
        moreButton.setHorizontalTextPosition(SwingConstants.LEADING);
        moreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new popup and new actions are built on each click; nothing is kept between
                // clicks.
                JPopupMenu menu = new JPopupMenu();
                
                Action importAction = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        importTemplates();
                    }
                };
                importAction.putValue(Action.NAME, Bundle.get(Bundle.IMPORT));

                Action exportAllAction = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportTemplates(false);
                    }
                };
                exportAllAction.putValue(Action.NAME, Bundle.get(Bundle.EXPORT_ALL));

                Action exportSelectedAction = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportTemplates(true);
                    }
                };
                exportSelectedAction.putValue(Action.NAME, Bundle.get(Bundle.EXPORT_SELECTED));
                
                Action defaultsAction = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        restoreDefaults();
                    }
                };
                defaultsAction.putValue(Action.NAME, Bundle.get(Bundle.RESTORE_DEFAULTS));

                menu.add(importAction);
                menu.add(exportAllAction);
                menu.add(exportSelectedAction);
                menu.add(defaultsAction);

                int x = 0;
                // The popup is positioned in the button's own coordinates, with y adding the
                // button's y offset in its parent to its height; when that offset is 0 the menu
                // opens directly below the button.
                int y = moreButton.getY() + moreButton.getSize().height;
                menu.show(moreButton, x, y);
            }
        });
        
        controlBar.add(butAdd);
        controlBar.add(butDel);
        controlBar.add(moreButton);
        
        return controlBar;
    }
    
    /**
     * Builds the table, sorter, filter, search field and context combo, and wires them together
     * through the shared TemplateFilter instance whose fields the listeners change before asking
     * the sorter to sort again.
     */
    private JComponent initMasterPane() {
        // ---------- Left Panel ----------

        // Create TableSorter holding Templates...
        templatesTableModel = new TemplatesTableModel();
        TableRowSorter<TemplatesTableModel> templateTableSorter = new TableRowSorter<TemplatesTableModel>(templatesTableModel);

        // ...and the associated Table.
        templateTable = new GenericTable(templatesTableModel);
        final TemplateFilter templateFilter = new TemplateFilter();
        // The same filter object is later changed by the search and context listeners, so it is
        // kept in a final local for them.
        templateTableSorter.setRowFilter(templateFilter);
        templateTable.setRowSorter(templateTableSorter);
        // Starts with an ascending sort on column 0.
        templateTableSorter.toggleSortOrder(0);
        templateTable.setFillsViewportHeight(true);

        // Column 1 holds a collection of context ids per row, which is why it needs its own
        // renderer and editor; the filter reads it the same way.
        templateTable.getColumnModel().getColumn(1).setCellRenderer(
                new RolloverTableRenderer(new ContextCellRenderer()));
        templateTable.getColumnModel().getColumn(1).setCellEditor(
                new ContextCellEditor());
        templateTable.getColumnModel().getColumn(0).setPreferredWidth(60);
        templateTable.getColumnModel().getColumn(1).setPreferredWidth(160);
        templateTable.getColumnModel().getColumn(2).setPreferredWidth(200);

        JScrollPane scrollpane = new JScrollPane(templateTable);

        JLabel tableLabel = new JLabel();
        ResourceUtils.resLabel(tableLabel, templateTable, Bundle.get(Bundle.TEMPLATE_TABLE_TITLE));
        // getControlBar is called here, so the buttons exist only once this method has run.
        final ComponentWithTitlebar tablePanel = new ComponentWithTitlebar(scrollpane, tableLabel, getControlBar());

        // Add listener that tracks table row selection and shows the
        // selected template in the detail panel
        ListSelectionModel lsm = templateTable.getSelectionModel();
        // Multiple selection lets delete and export selected act on several rows at once.
        lsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        lsm.addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Ignore intermediate selection events
                    if (e.getValueIsAdjusting())
                        return;

                    // Clear the detail panel unless exactly one row is selected
                    if (templateTable.getSelectedRowCount() != 1) {
                        detailPanel.syncDetail(null);
                    } else {
                        // Retrieve the template that corresponds to the selected shortcut. Go
                        // through underlying TableModel.
                        int vRow = templateTable.getSelectedRow();
                        // Guards against no selected row despite the count check.
                        if (vRow > -1) {
                            // The selected index is a view index, so it is mapped to the model
                            // before the template is read.
                            int row = templateTable.getRowSorter().convertRowIndexToModel(vRow);
                            Template t = templatesTableModel.getTemplate(row);
                            detailPanel.syncDetail(t);
                        }
                    }
                }
            }
            );

        // ---------- Filter Panel ----------
        searchField = new SearchField(SearchField.Style.FILTER);
        searchField.setPrompt(Bundle.get(Bundle.SEARCH_PROMPT));
        searchField.getTextField().setColumns(21);
        searchField.addSearchListener(new SearchListener() {
            public void searchPerformed(SearchEvent se) {
                // The text is lowercased here because TemplateFilter compares against lowercased
                // cell text; calling sort re-runs the filter over every row.
                templateFilter.filterString = se.getSearchText().toLowerCase();
                ((TableRowSorter<?>)templateTable.getRowSorter()).sort();
            }

            public void searchCategoryChanged(SearchEvent se) {
            }
        });

        // Filter Combo : Select ContextId to filter for
        final List<String> contextList = new ArrayList<String>();
        // Marker item for no context filter; both the renderer and the listener compare it by
        // reference, not by equals.
        final String allItem = "**all**";
        contextList.add(allItem);
        // The other combo entries are the ids of every context TemplateHook knows, in the order it
        // returns them.
        for (TemplateContext context : TemplateHook.get().getTemplateContexts()) {
            contextList.add(context.getID());
        }

        final JComboBox contextFilter = new JComboBox(contextList.toArray());
        contextFilter.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if (value == allItem) {
                    label.setText(Bundle.get(Bundle.CONTEXT_COMBO_ALL_ITEM));
                } else if (value instanceof String) {
                    // Ids are shown by the name of the matching context instead of the raw id.
                    label.setText(TemplateHook.get().getTemplateContext((String)value).getName());
                }
                return label;
            }
        });

        contextFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (contextFilter.getSelectedItem() == allItem) {
                    // A null contextIdFilter turns the context check in TemplateFilter off.
                    templateFilter.contextIdFilter = null;
                } else {
                    templateFilter.contextIdFilter = contextFilter.getSelectedItem().toString();
                }
                ((TableRowSorter<?>)templateTable.getRowSorter()).sort();
            }
        });

        // ---------- Master Panel ----------
        JPanel masterPanel = new JPanel(new MigLayout("insets 0, gapy 8px, fill, nogrid" ));
        masterPanel.add(searchField,     "growx 0");
        masterPanel.add(new JLabel(Bundle.get(Bundle.CONTEXT_COMBO_LABEL)), "gapx 16px, growx 0");
        masterPanel.add(contextFilter,   "growx 0, wrap");
        masterPanel.add(tablePanel,      "grow, wrap");
        
        return masterPanel;
    }

    /**
     * Replaces the table content and selects view row 0, the first row in sorted and filtered
     * order; that selection fills the detail panel through the selection listener. An empty
     * collection leaves nothing selected.
     */
    void setTemplates(Templates templates) {
        templatesTableModel.setTemplates(templates);
        ListSelectionModel lsm = templateTable.getSelectionModel();
        
        // select first entry
        if(templatesTableModel.getRowCount() > 0) {
            Rectangle rCell = templateTable.getCellRect(0, 0, true);
            templateTable.scrollRectToVisible(rCell);
            lsm.setSelectionInterval(0, 0);
        }
    }

    Templates getTemplates() {
        return templatesTableModel.getTemplates();
    }

    /**
     * Stops the table's active cell editor, if any, and then the detail panel's editing, so the
     * model holds what is on screen before it is read, changed or validated.
     */
    void commitTableEditing () {
        // Stop cell / row editing
        final TableCellEditor tce = templateTable.getCellEditor();
        if (tce != null)
            tce.stopCellEditing();

        // Commit changes in detail panel
        detailPanel.stopEditing();
    }

    /**
     * Checks every template in order: shortcut present, parameters set, no circular variable
     * dependency, no adjacent variables, and at most one end variable. The first failure throws
     * and leaves the collection as it was; on success the collection is replaced with the
     * templates that were kept.
     */
    void validateData () throws TraversalException {
        // Commit changes in detail panel
        detailPanel.stopEditing();
        
        // Will hold sanitized Templates
        List<Template> newTemplates = new ArrayList<Template>();
        
        // Traverse through this templates
        for (Template template : templatesTableModel.getTemplates().getAll()) {
            // Skip empty templates; hidden templates need no shortcut
            if (!template.isHidden()) {
                // Hidden templates skip only the shortcut check; the other checks below still
                // apply to them.
                final String shortcut = template.getShortcut();
                if (shortcut == null || shortcut.length() == 0) {
                    // A visible template with no shortcut that is also empty is dropped, since it
                    // is never added to newTemplates; one that has other content stops validation.
                    if (template.isEmpty()) {
                        // template is empty, do not validate
                        continue;
                    }
                    throw new TraversalException(Bundle.get(Bundle.ERROR_CANNOT_BE_EMPTY),
                                                 Bundle.get(Bundle.ERROR_TITLE));
                }
            }

            // Check whether variables with a parameter have a parameter set
            for (TemplateVariable variable : template.getVariables()) {
                // Only variables whose processor takes a parameter need one; null and the empty
                // string both fail.
                if (variable.getProcessor().hasParameter()) {
                    if (variable.getParameter() == null ||
                        variable.getParameter().length() == 0) {
                        throw new TraversalException(MessageFormat.format(Bundle.get(Bundle.ERROR_NO_PARAMETER),
                                                                          template.getShortcut(), 
                                                                          variable.getName()),
                                                     Bundle.get(Bundle.ERROR_TITLE));
                    }
                }
            }
            
            //Checks whether variables are circularly dependent
            if(VariableChecker.hasCircularDependencies(template.getVariables())) {
                throw new TraversalException(MessageFormat.format(Bundle.get(Bundle.ERROR_VARIABLE_CIRCULAR_DEPENDENCIES) ,
                                                                  template.getShortcut()),
                                             Bundle.get(Bundle.ERROR_TITLE));
            }

            // Check whether there are not too many delimiters in a row ($x$ms$ is okay, and $x$$y$ is not) 
            String text = template.getText();
            // Passing true returns each delimiter as its own token, which is what the loop counts.
            StringTokenizer tokenizer = new StringTokenizer(text,Template.DELIM,true);
            boolean betweenDelimiters = false;
            boolean notAllowedDelimNext = false;
            while(tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if(token.equals(Template.DELIM)) {
                    // Trace for $x$$y$: the first delimiter opens, x resets the flag, the second
                    // closes and sets notAllowedDelimNext, and the third throws. For $x$ms$ the
                    // text ms resets the flag, so the third delimiter opens a new variable. A bare
                    // $$ passes, because the flag is only set after a closing delimiter.
                    if(notAllowedDelimNext) {
                        throw new TraversalException(MessageFormat.format(Bundle.get(Bundle.ERROR_VARIABLE_SPACING),
                                                                          template.getShortcut()),
                                                     Bundle.get(Bundle.ERROR_TITLE));
                    }
                    // After a closing delimiter the flag is set, so a delimiter that follows at
                    // once is rejected; after an opening one it stays false.
                    notAllowedDelimNext = betweenDelimiters; // if previous variable was okay - disallow delimiter to occur next time
                    betweenDelimiters = !betweenDelimiters;
                } else {
                    notAllowedDelimNext = false;
                }
            }

            
            // Checks for multiple end variables
            int endCount=0;
            for(TemplateVariable variable : template.getVariables()) {
                // Counts variables whose processor id is the END processor; two or more fail.
                if(DefaultVariableProcessors.END.equals(variable.getProcessor().getId())) endCount++;
            }
            if(endCount > 1) {
                throw new TraversalException(MessageFormat.format(Bundle.get(Bundle.ERROR_MULTIPLE_ENDS),
                                                                  template.getShortcut()),
                                             Bundle.get(Bundle.ERROR_TITLE));
            }
            newTemplates.add(template);
        }
        // Replaces the collection's content with the kept templates, which drops the empty ones
        // skipped above.
        templatesTableModel.getTemplates().set(newTemplates);
    }

    /**
     * Decides which model rows the table shows; filterString and contextIdFilter are written
     * directly by the search and combo listeners. The context check runs first and must pass; then
     * an empty search string shows the row, otherwise any column containing it does.
     */
    private class TemplateFilter extends RowFilter<TemplatesTableModel, Integer> {
        /**
         * Starts empty so every row is shown; the search listener stores it lowercased.
         */
        private String filterString = "";
        private String contextIdFilter = null;

        public boolean include(RowFilter.Entry<? extends TemplatesTableModel,? extends Integer> entry) {
            if(contextIdFilter != null) {
                @SuppressWarnings("unchecked")
                Collection<String> contextIds = (Collection<String>)entry.getValue(1);
                // Rows whose context collection lacks the chosen id are hidden whatever the search
                // text is.
                if(!contextIds.contains(contextIdFilter)) {
                    return false;
                }
            }
            if(filterString.equals("")) {
                return true;
            }
            for(int i = 0 ; i < entry.getModel().getColumnCount() ; i++) {
                String cellString = "";
                // Column 1 holds a collection, so it is turned into text by
                // ContextCellRenderer.getRenderedString; the other columns use the entry's string
                // value. Matching is case-insensitive, so a search for "for" matches a cell
                // reading "ForEach".
                if(i==1) cellString = ContextCellRenderer.getRenderedString((Collection)entry.getValue(i));
                else cellString = entry.getStringValue(i);
                if(cellString.toLowerCase().contains(filterString)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Only chooser result 0 continues. Loaded templates are added to those already in the model;
     * any exception from the chooser URL, loading or adding shows one generic import error dialog.
     */
    private void importTemplates() {
        final URLChooser urlChooser = DialogUtil.newURLChooser();
        int result = urlChooser.showOpenDialog(this);
        if(result == 0) {
            try {
                Set<Template> loadedTemplates = TemplateIO.load(new File(urlChooser.getSelectedURL().toURI()));
                templatesTableModel.addTemplates(loadedTemplates);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, Bundle.get(Bundle.IMPORT_ERROR), Bundle.get(Bundle.ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void exportTemplates(boolean selected) {
        final URLChooser urlChooser = DialogUtil.newURLChooser();
        int result = urlChooser.showSaveDialog(this);
        if(result == 0) {
            Collection<Template> templates = null;
            // Selected rows are walked in view order and mapped to model rows, so the export
            // follows what the user sees.
            if(selected) {
                templates = new ArrayList<Template>();
                for (int row = 0; row < templateTable.getRowCount(); row++) {
                    if (templateTable.isRowSelected(row)) {
                        // Go through underlying TableModel
                        int mRow = templateTable.getRowSorter().convertRowIndexToModel(row);
                        Template template = templatesTableModel.getTemplate(mRow);
                        templates.add(template);
                    }
                }
            } else {
                // Exporting all uses the whole collection, including rows the current filter
                // hides.
                templates = templatesTableModel.getTemplates().getAll();
            }
            try {
                TemplateIO.save(new File(urlChooser.getSelectedURL().toURI()), templates);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, Bundle.get(Bundle.EXPORT_ERROR), Bundle.get(Bundle.ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * After confirmation the collection becomes the default templates, followed by every current
     * template with a null id unless the checkbox is ticked, in which case only the defaults
     * remain. Current templates with a non-null id are dropped either way.
     */
    private void restoreDefaults() {
        final JCheckBox optionalCheckBox = new JCheckBox();
        final String title = Bundle.get(Bundle.RESTORE_DEFAULTS_TITLE);
        final String message = Bundle.get(Bundle.RESTORE_DEFAULTS_WARNING_TEXT);
        final String checkMessage = Bundle.get(Bundle.RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK);
        
        
        // The checkbox is placed inside the confirmation message, so its state is read after the
        // dialog closes.
        Component component = MessageUtil.createOptionalMessage(message, optionalCheckBox);
        optionalCheckBox.setText(checkMessage);
        
        boolean response = MessageDialog.confirm(getParent(), component, title, null, true);
        if(response) {
            Collection<Template> newTemplates = new ArrayList<Template>(TemplateHook.get().getDefaultTemplates());
            Templates templates = templatesTableModel.getTemplates();
            if(!optionalCheckBox.isSelected()) {
                for(Template template: templates.getAll()) {
                    if(template.getId() == null) {
                        newTemplates.add(template);
                    }
                }
            }
            templates.set(newTemplates);
            // Reloading the model through setTemplates also selects the first row, which refreshes
            // the detail panel.
            templatesTableModel.setTemplates(templates);
        }
    }
}
