/*
 * Drives the Code Templates preferences page of a started test IDE through Swing, and checks the
 * Templates merge and remove rules, TemplateIO save and load, and MasterPanel validation directly.
 * Page tests store templates through TemplateOptions, open the settings dialog, find widgets by
 * walking component trees, and act on them on the event thread through edt and invokeAndWait. The
 * dialog and table fields are set by open and read by rows, select and the page tests, so open
 * must run before them; close disposes the dialog after each test. Each click is followed by an
 * empty event-thread task, so queued work has run before the next assertion.
 */
package oracle.ideimpl.ceditor.template.options;

import static java.awt.event.KeyEvent.*;
import static javax.swing.SwingUtilities.invokeAndWait;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.config.Preferences;
import oracle.ide.net.URLChooser;
import oracle.ide.panels.TraversalException;
import oracle.ideimpl.ceditor.template.Bundle;
import oracle.ideimpl.ceditor.template.Template;
import oracle.ideimpl.ceditor.template.TemplateVariable;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.ui.search.SearchField;
import oracle.javatools.ui.table.GenericTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import sample.TestIde;

/**
 * Tools > Preferences > Code Editor > Code Templates, its More Actions, and the rules beneath them.
 */
class PreferencesPageTest {
    /**
     * Set by open and disposed after each test; stays null in tests that never open the page.
     */
    private JDialog dialog;
    /**
     * The first GenericTable in the dialog, the template list; column 0 holds the shortcut and
     * column 2 the description, both read by view row.
     */
    private JTable table;

    static {
        // Runs once, when the class loads, before any test; a later call is used only to reach the
        // IDE's editor pane.
        TestIde.start();
    }

    @AfterEach
    void close() throws Exception {
        // Tests that never open the page leave dialog null, so there is nothing to dispose.
        if (dialog != null)
            invokeAndWait(dialog::dispose);
    }

    @Test
    void pageListsFiltersEditsAndSaves() throws Exception {
        Template sel = template("sel", "Select v2", "select", "sample-select", 2);
        sel.setTemplateContextIds(Set.of("sql-comment"));
        Template where = template("wh", "", "", "sample-where", -1);
        where.setHidden(true);
        Template user = template("pp1", "User", "pp", null, -1);
        user.setTemplateContextIds(Set.of("sql-comment"));
        save(sel, template("conn", "Old", "c", "sample-conn", 0), where, user);
        open();
        // The expected rows show the stored conn (description "Old", version 0) listed as
        // "Connection", dup added by SampleAddin, the hidden wh left out, and sel keeping its own
        // description.
        assertEquals("[conn|Connection, dup|Added in code, pp1|User, sel|Select v2]", rows(true));

        SearchField search = all(dialog, SearchField.class).get(0);
        // Each pair is filter text and the shortcuts expected: "PP" finds pp1 despite case, "sql
        // comment" finds the two templates given the sql-comment context, and "connect" finds
        // conn.
        for (String[] s : new String[][] { { "PP", "[pp1]" }, { "sql comment", "[pp1, sel]" }, { "connect", "[conn]" } }) {
            invokeAndWait(() -> search.getTextField().setText(s[0]));
            assertEquals(s[1], rows(false), s[0]);
        }
        invokeAndWait(search::clear);
        JComboBox<?> combo = all(dialog, JComboBox.class).get(0);
        // Filtering by the sample-file context leaves only conn.
        invokeAndWait(() -> combo.setSelectedItem("sample-file"));
        assertEquals("[conn]", rows(false));
        // Index 0 takes the context filter off again, so later row lookups see every template.
        invokeAndWait(() -> combo.setSelectedIndex(0));

        click("Add");
        // Add is expected to open the shortcut cell (column 0) of a new row for editing; its view
        // row is kept, and -1 means no edit started.
        int row = edt(() -> table.isEditing() && table.getEditingColumn() == 0 ? table.getSelectedRow() : -1);
        assertTrue(row >= 0);
        invokeAndWait(() -> {
            type(table, "zz1");
            table.editCellAt(row, 2);
            type(table, "Zed");
            // Column 1 is left in edit so the Sample File click that follows can act on it; the
            // assertion below shows that it adds the sample-file context next to default-id.
            table.editCellAt(row, 1);
        });
        click("Sample File");
        invokeAndWait(() -> table.getCellEditor().stopCellEditing());
        // Within the DetailPanel the first text area is the template text and the second its
        // imports, one class name per line.
        List<JTextArea> areas = all(all(dialog, DetailPanel.class).get(0), JTextArea.class);
        JTable variables = all(dialog, JTable.class).get(1);
        JTabbedPane tabs = all(dialog, JTabbedPane.class).get(0);
        invokeAndWait(() -> {
            areas.get(0).setText("hello $who$");
            areas.get(1).setText("java.util.List\njava.io.File");
            // Row 0 is who, the only variable in "hello $who$"; column 3 takes its default value.
            variables.editCellAt(0, 3);
            type(variables, "world");
            tabs.setSelectedIndex(tabs.indexOfTab("Options"));
        });
        click("Reformat After Insert");
        // row is a view index, so it is converted before asking the model for the template.
        Template t = edt(() -> ((TemplatesTableModel)table.getModel()).getTemplate(table.convertRowIndexToModel(row)));
        // Imports come back as a set, hence the sorted compare; reformat-after-insert reads false
        // after the Options click.
        assertEquals("zz1|Zed|hello $who$|[default-id, sample-file]|[java.io.File, java.util.List]|world|false",
                     t.getShortcut() + "|" + t.getDescription() + "|" + t.getText() + "|" +
                     sorted(t.getTemplateContextIds()) + "|" + sorted(t.getImports()) + "|" +
                     t.getVariable("who").getDefaultValue() + "|" + t.isReformatAfterInsert());

        // an edit of a default template, from the table and from the detail panel; a cell left
        // unchanged keeps it the default
        select("conn");
        Template conn = edt(() -> ((TemplatesTableModel)table.getModel()).getTemplate(table.convertRowIndexToModel(table.getSelectedRow())));
        invokeAndWait(() -> {
            table.editCellAt(table.getSelectedRow(), 2);
            table.getCellEditor().stopCellEditing();
        });
        // Stopping the editor on an unchanged cell is expected to leave the version at 1.
        assertEquals(1, conn.getVersion());
        invokeAndWait(() -> {
            table.setValueAt("Conn edited", table.getSelectedRow(), 2);
            areas.get(0).setText("open($name$);");
        });
        // sel has an id and pp1 has none; after OK, sel is stored hidden and pp1 is gone from the
        // file.
        select("sel", "pp1");
        click("Delete");
        assertEquals("[conn, dup, zz1]", rows(false));
        // OK applies the page and disposes the dialog, which isDisplayable confirms.
        click("OK");
        assertFalse(edt(dialog::isDisplayable));
        List<String> stored = new ArrayList<String>();
        // Reads the stored file itself, so hidden entries are seen as well as visible ones.
        for (Template each : TemplateIO.load(TestIde.dir.resolve("system/oracle.ide.ceditor.template/java.tpl").toFile()))
            stored.add(each.getShortcut() + (each.isHidden() ? "-hidden" : ""));
        assertEquals("[conn, dup, sel-hidden, wh-hidden, zz1]", sorted(stored));
        String inUse = null;
        // The in-use copy shows both edits: the description set in the table and the text set in
        // the detail panel.
        for (Template each : TemplateOptions.getInstance(Preferences.getPreferences()).getTemplates().getAll())
            if ("conn".equals(each.getShortcut()))
                inUse = each.getDescription() + "|" + each.getText();
        assertEquals("Conn edited|open($name$);", inUse);

        BasicEditorPane editor = TestIde.start().getEditorPane();
        invokeAndWait(() -> {
            editor.setText("zz1");
            editor.setCaretPosition(3);
            // Ctrl+J with the caret after "zz1" expands the template, filling $who$ with its
            // default value "world".
            editor.dispatchEvent(new KeyEvent(editor, KEY_PRESSED, 0, CTRL_DOWN_MASK, VK_J, CHAR_UNDEFINED));
        });
        // The text is read before Escape ends the session.
        String text = edt(editor::getText);
        // Escape ends the session on the template's variable.
        invokeAndWait(() -> editor.dispatchEvent(new KeyEvent(editor, KEY_PRESSED, 0, 0, VK_ESCAPE, CHAR_UNDEFINED)));
        assertTrue(text.contains("hello world"), text);
    }

    @Test
    void moreActionsImportExportRestore() throws Exception {
        // Only ex1 is stored, so the page lists it with the defaults conn, dup, sel and wh, giving
        // the five that Export All writes.
        save(template("ex1", "Exported", "ex $a$", null, -1));
        open();
        File all = Files.createTempFile(TestIde.dir, "all", ".xml").toFile();
        File selected = Files.createTempFile(TestIde.dir, "sel", ".xml").toFile();
        select("ex1");
        // more hands the chooser this file, so no file dialog waits for input.
        more("Export Selected...", selected);
        more("Export All...", all);
        assertEquals(5, TemplateIO.load(all).size());
        assertEquals("ex $a$", TemplateIO.load(selected).iterator().next().getText());

        click("Delete");
        // With ex1 deleted, the stored list no longer hides sel and wh, so all four defaults show.
        assertEquals("[conn, dup, sel, wh]", rows(false));
        more("Import...", selected);
        // Importing the selected export brings back exactly the one template it holds.
        assertEquals("[conn, dup, ex1, sel, wh]", rows(false));

        // Row 0 is conn; its description and the deleted dup are both restored by the first
        // Restore Defaults, while user template ex1 stays.
        invokeAndWait(() -> table.setValueAt("Changed", 0, 2));
        select("dup");
        click("Delete");
        restoreDefaults(false);
        assertEquals("[conn|Connection, dup|Added in code, ex1|Exported, sel|Select statement, wh|Where clause]",
                     rows(true));
        // With the remove-user box ticked, ex1 goes as well, leaving only defaults.
        restoreDefaults(true);
        assertEquals("[conn, dup, sel, wh]", rows(false));
    }

    @Test
    void mergeAndRemoveFollowIdAndVersion() {
        Templates templates = new Templates();
        templates.set(List.of(template("a", "a2", "", "a", 2), template("b", "b2", "", "b", 2),
                              template("c", "c2", "", "c", 2), template("u", "u", "", null, -1)));
        Template hiding = template("a", "", "", "a", -1);
        hiding.setHidden(true);
        Template b3 = template("b", "b3", "", "b", 3), n = template("n", "n", "", null, -1);
        // Trace: hidden a (version -1) hides a2, b3 replaces b2 because 3 > 2, c1 loses to c2
        // because 1 < 2, and n and e are added; a2 stays in getAll, so the total is 6.
        templates.merge(List.of(hiding, b3, template("c", "c1", "", "c", 1), n, template("e", "e", "", "e", 0)));
        assertEquals("[b3, c2, e, n, u] 6", visible(templates));

        // n has no id and is dropped entirely (6 to 5), while removing b3, which has an id, keeps
        // it in getAll as hidden with version -1, so the total stays 5.
        templates.remove(n);
        templates.remove(b3);
        assertEquals("[c2, e, u] 5", visible(templates));
        assertTrue(templates.getAll().contains(b3) && b3.isHidden() && b3.getVersion() == -1);
    }

    @Test
    void templateFileRoundTrip() throws Exception {
        // The "<" and "&&" in text and description check that both survive the XML round trip; the
        // text is expected inside CDATA.
        Template t = template("rt", "Round <trip>", "if (a < b && c) $x$ $p$", "rt-id", 3);
        t.setReformatAfterInsert(false);
        t.setIncludeInSurroundWith(false);
        t.setTemplateContextIds(Set.of("sql-comment", "sample-file"));
        t.setImports("java.util.List\njava.io.File");
        t.addVariable(new TemplateVariable("x", null, null, "dx", false));
        t.addVariable(new TemplateVariable("p", TemplateHook.get().getVariableProcessor("anywhere-echo"), "$x$", "", true));
        File f = Files.createTempFile(TestIde.dir, "rt", ".xml").toFile();
        TemplateIO.save(f, List.of(t, template("pl", "Plain", "plain", null, -1)));
        assertTrue(Files.readString(f.toPath()).contains("<![CDATA[if (a < b && c) $x$ $p$]]>"));

        List<String> loaded = new ArrayList<String>();
        for (Template r : TemplateIO.load(f))
            loaded.add(r.getShortcut() + "|" + r.getId() + "|" + r.getVersion() + "|" + r.getDescription() + "|" +
                       r.getText() + "|" + r.isHidden() + r.isReformatAfterInsert() + r.isIncludeInSurroundWith() + "|" +
                       sorted(r.getTemplateContextIds()) + "|" + sorted(r.getImports()) + "|" + variables(r));
        // pl has no id, so it loads with id null, version -1, the default-id context and both
        // flags true; x, given no processor, loads as tabStop.
        assertEquals("[pl|null|-1|Plain|plain|falsetruetrue|[default-id]|[]|, " +
                     "rt|rt-id|3|Round <trip>|if (a < b && c) $x$ $p$|falsefalsefalse|[sample-file, sql-comment]|" +
                     "[java.io.File, java.util.List]|x:tabStop::dx:false p:anywhere-echo:$x$::true]", sorted(loaded));

        // An unknown processor: the variable is kept, with the processor its name falls back to.
        String xml = "<templates><template shortcut='u'><text>$v$</text>" +
            "<variable name='v' processor-id='no-such' default-value='d' editable='true'/></template></templates>";
        Template u = TemplateIO.load(new ByteArrayInputStream(xml.getBytes("UTF-8"))).iterator().next();
        assertEquals("v:tabStop::d:true", variables(u));
    }

    @Test
    void validateDataReportsEachError() throws Exception {
        Template empty = new Template();
        Template hidden = template("", "Hidden", "h", "h-id", -1);
        hidden.setHidden(true);
        // A null error expects validateData to pass; it drops the empty template, and the hidden
        // one passes despite its empty shortcut, leaving 2.
        Templates kept = validate(null, empty, hidden, template("ok", "", "ok $x$ms$", null, -1));
        assertEquals(2, kept.getAll().size());
        assertFalse(kept.getAll().contains(empty));

        // A visible template without a shortcut fails with the empty-field message.
        validate(Bundle.get("ERROR_CANNOT_BE_EMPTY"), template(null, "No shortcut", "text", null, -1));
        validate(MessageFormat.format(Bundle.get("ERROR_NO_PARAMETER"), "np", "a"),
                 withText("np", "$a$", "a", "anywhere-echo", null));
        validate(MessageFormat.format(Bundle.get("ERROR_VARIABLE_CIRCULAR_DEPENDENCIES"), "cy"),
                 withText("cy", "$a$ $b$", "a", "anywhere-echo", "$b$", "b", "anywhere-echo", "$a$"));
        // $x$ and $y$ touch with nothing between them.
        validate(MessageFormat.format(Bundle.get("ERROR_VARIABLE_SPACING"), "adj"), withText("adj", "$x$$y$"));
        // e2 uses the end processor, so the text has two ends with $end$.
        validate(MessageFormat.format(Bundle.get("ERROR_MULTIPLE_ENDS"), "ends"), withText("ends", "$end$ $e2$", "e2", "end", null));
    }

    /**
     * Builds a fresh MasterPanel on the event thread; a TraversalException must carry exactly the
     * expected message and the bundle's error title, and the templates are returned so callers can
     * see what validation left.
     */
    private static Templates validate(String error, Template... list) throws Exception {
        return edt(() -> {
            MasterPanel panel = new MasterPanel(new DetailPanel());
            Templates templates = new Templates();
            templates.set(List.of(list));
            panel.setTemplates(templates);
            try {
                panel.validateData();
                assertNull(error);
            } catch (TraversalException e) {
                assertEquals(error + "|" + Bundle.get("ERROR_TITLE"), e.getMessage() + "|" + e.getTitle());
            }
            return templates;
        });
    }

    private static Template template(String shortcut, String desc, String text, String id, int version) {
        Template t = new Template(shortcut, desc, text);
        t.setId(id);
        t.setVersion(version);
        return t;
    }

    /** A template with the variables of its text; each name, processor, parameter triple sets one. */
    private static Template withText(String shortcut, String text, String... settings) {
        // checkVariables creates the variables found in the text, which getVariable then finds;
        // settings must come in full triples, or the index runs past the end.
        Template t = template(shortcut, "", text, null, -1);
        t.checkVariables();
        for (int i = 0; i < settings.length; i += 3) {
            t.getVariable(settings[i]).setVariableProcessor(TemplateHook.get().getVariableProcessor(settings[i + 1]));
            t.getVariable(settings[i]).setParameter(settings[i + 2]);
        }
        return t;
    }

    private static void save(Template... templates) {
        // Replaces the stored templates before a test opens the page.
        TemplateOptions.getInstance(Preferences.getPreferences()).setTemplates(List.of(templates));
    }

    private static String variables(Template t) {
        // Each variable becomes name:processor-id:parameter:default:editable, joined by spaces.
        return t.getVariables().stream().map(v -> v.getName() + ":" + v.getProcessor().getId() + ":" +
            v.getParameter() + ":" + v.getDefaultValue() + ":" + v.isEditable()).collect(Collectors.joining(" "));
    }

    private static String visible(Templates templates) {
        // Sorted visible descriptions, then the size of getAll, which also counts hidden
        // templates.
        return IntStream.range(0, templates.getVisibleCount()).mapToObj(i -> templates.getVisible(i).getDescription())
            .sorted().collect(Collectors.toList()) + " " + templates.getAll().size();
    }

    private static String sorted(Collection<String> c) {
        // A TreeSet gives a sorted, duplicate-free form, so set and file order cannot affect
        // compares.
        return new TreeSet<String>(c).toString();
    }

    /** Tools > Preferences, at Code Editor > Code Templates. */
    private void open() throws Exception {
        // Opens Tools > Preferences on the Code Templates page.
        dialog = edt(() -> Ide.getSettings().createDialog(Ide.getMainWindow(), new String[] { "Code Editor", "Code Templates" }));
        // Shown with invokeLater so a blocking setVisible cannot hold this thread; the loop polls
        // every 20 ms until the dialog shows.
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        while (!edt(dialog::isShowing))
            Thread.sleep(20);
        table = all(dialog, GenericTable.class).get(0);
    }

    /** The rows shown: shortcuts, or shortcut|description. */
    private String rows(boolean withDescription) throws Exception {
        // Reads view rows, so the search field and context filter apply.
        return edt(() -> IntStream.range(0, table.getRowCount()).mapToObj(
            r -> table.getValueAt(r, 0) + (withDescription ? "|" + table.getValueAt(r, 2) : "")).collect(Collectors.toList()).toString());
    }

    private void select(String... shortcuts) throws Exception {
        invokeAndWait(() -> {
            // Clears first, then selects every row whose shortcut is listed; names with no row are
            // ignored.
            table.clearSelection();
            for (int r = 0; r < table.getRowCount(); r++)
                if (List.of(shortcuts).contains(table.getValueAt(r, 0)))
                    table.addRowSelectionInterval(r, r);
        });
    }

    /**
     * Must run on the event thread while t is editing with a JTextField editor; stopping commits
     * the text to the model.
     */
    private static void type(JTable t, String text) {
        ((JTextField)t.getEditorComponent()).setText(text);
        t.getCellEditor().stopCellEditing();
    }

    /** More Actions, then the item, with the file the chooser answers. */
    private static void more(String item, File file) throws Exception {
        // The chooser returns this static value in place of asking.
        URLChooser.nextSelection = file;
        click("More Actions");
        click(item);
    }

    /** Restore Defaults... opens a modal question: it is answered Yes from this thread. */
    private static void restoreDefaults(boolean removeUser) throws Exception {
        click("More Actions");
        AbstractButton item = edt(() -> button("Restore Defaults..."));
        // The question is modal, so the click is queued and this thread polls until a Yes button
        // shows.
        SwingUtilities.invokeLater(item::doClick);
        while (edt(() -> button("Yes")) == null)
            Thread.sleep(20);
        if (removeUser)
            click(Bundle.get("RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK"));
        click("Yes");
    }

    private static void click(String text) throws Exception {
        AbstractButton b = edt(() -> button(text));
        assertNotNull(b, text);
        // The assertion names the missing button's text if none is showing.
        invokeAndWait(b::doClick);
        // An empty task runs after anything the click queued, so its effects are done before the
        // caller goes on.
        invokeAndWait(() -> {});
    }

    private static AbstractButton button(String text) {
        // Searches every window, returning the first showing button whose text or tooltip matches,
        // or null.
        for (Window w : Window.getWindows())
            for (AbstractButton b : all(w, AbstractButton.class))
                if (b.isShowing() && (text.equals(b.getText()) || text.equals(b.getToolTipText())))
                    return b;
        return null;
    }

    /**
     * Depth-first, the root first, so index 0 is the first match in tree order.
     */
    private static <T> List<T> all(Component root, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (type.isInstance(root))
            list.add(type.cast(root));
        if (root instanceof Container)
            for (Component c : ((Container)root).getComponents())
                list.addAll(all(c, type));
        return list;
    }

    private static <T> T edt(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<T>(work);
        invokeAndWait(task);
        // An exception thrown by work surfaces from get wrapped in an ExecutionException.
        return task.get();
    }
}
