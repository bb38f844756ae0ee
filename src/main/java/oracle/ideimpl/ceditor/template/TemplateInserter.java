/*
 * Expands a template at the editor's selection, then runs an interactive session for filling in
 * its variables. The constructor works inside one command transaction and document write lock. It
 * removes the selected text and parses the template text into literal text and variable entries.
 * It then inserts the result, adds imports, computes each variable's value and formats. If
 * editable fields exist, a TextTabber moves between their ranges, a document listener copies edits
 * into the entries and recomputes dependent variables, and a caret listener ends the session at
 * the final offset. dispose unregisters these listeners and nulls the insertion context, which the
 * deferred callbacks check before acting.
 */
package oracle.ideimpl.ceditor.template;

import java.awt.Color;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.Formatter;
import oracle.ide.ceditor.template.Importer;
import oracle.ide.ceditor.template.InsertionContext;
import oracle.ide.ceditor.template.VariableContext;
import oracle.ide.controller.CommandProcessor;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.editor.EditorProperties;
import oracle.javatools.editor.TextRange;
import oracle.javatools.editor.TextTabber;
import oracle.javatools.editor.highlight.HighlightLayer;
import oracle.javatools.editor.highlight.HighlightRegistry;
import oracle.javatools.editor.highlight.HighlightStyle;

/**
 * An instance of this class is the template insertion option chosen by the user.
 */
final class TemplateInserter
{
    // Offset of the end variable within the template text, or -1
    private int finalTemplateOffset = -1;
    /**
     * One entry per distinct variable name, in order of first appearance in the template text; a
     * name used several times keeps a single entry holding several offset pairs.
     */
    private List<VariableEntry> variableEntries = new ArrayList<VariableEntry>();
    /**
     * Subset of variableEntries whose variable is editable; only these become tab stops, and their
     * count decides whether a session starts at all.
     */
    private List<VariableEntry> editableEntries = new ArrayList<VariableEntry>();
    private TextTabber textTabber;
    /**
     * Registered on the editor in startTabber and removed in dispose; ends the session when the
     * caret lands on the final offset.
     */
    private CaretL caretL = new CaretL();
    /**
     * Added to the document only when a session starts, and removed in dispose.
     */
    private VariableTextUpdater variableTextUpdater =
        new VariableTextUpdater();

    /**
     * Created in startTabber, so it stays null when no session starts; holds the highlights of the
     * field the tabber is on.
     */
    private HighlightLayer highlightLayer;

    /**
     * Shared by every inserter and set once by the static initializer.
     */
    private static HighlightStyle highlightStyle;
    private static final String codeHighlightName =
        "template-current-field";

    private InsertionContext insertionContext;
    /**
     * The hint popup for the current field and its list selection listener are set together in
     * showFieldInsight and cleared together by hideFieldInsight.
     */
    private HintInsight fieldAssistInsight;
    private ListSelectionListener insightSelectionListener;

    /**
     * Makes dispose run its cleanup once, since it can be reached from the constructor, the
     * tabber's deactivation, the caret listener and the document listener.
     */
    private boolean disposed = false;

    /**
     * Reuses the style already registered under codeHighlightName and creates one only when the
     * registry has none, so all inserters paint the current field the same way.
     */
    static
    {
        final EditorProperties properties = EditorProperties.getProperties();
        HighlightRegistry registry = properties.getHighlightRegistry();
        
        // Highlight for the current template field.
        highlightStyle = registry.lookupStyle(codeHighlightName);
        if (highlightStyle == null)
            highlightStyle =
                CodeEditor.createHighlightStyle(codeHighlightName,
                                                Bundle.get(Bundle.TEMPLATE_VARIABLE_CURRENT_FIELD_HIGHLIGHT), 
                                                65, 
                                                Color.BLACK,
                                                new Color(0xE7E7E7), 0, 
                                                0, Color.BLACK);
    }

    TemplateInserter(Context context, 
                     CodeEditor codeEditor, 
                     Template template, 
                     ContextRecognizer recognizer) throws BadLocationException
    {
        final BasicEditorPane editor = codeEditor.getFocusedEditorPane();
        final CommandProcessor cproc = CommandProcessor.getInstance();
        // The transaction and the write lock wrap the whole insertion, and the finally block below
        // releases both even when an exception is logged.
        cproc.beginTrans(Bundle.get(Bundle.CMD_UNDO_LABEL));
        BasicDocument doc = (BasicDocument)editor.getDocument();
        doc.writeLock();
        try
        {
            String selection;
            // if the last char is a newline,
            // skip it, don't put it in the selected block
            if (editor.getSelectionStart() < editor.getSelectionEnd() &&
                editor.getText(editor.getSelectionEnd() - 1, 1).equals("\n"))
              editor.select(editor.getSelectionStart(),
                            editor.getSelectionEnd() - 1);
                          
            // Any selected text is removed from the document and passed to the insertion context
            // as a string; the template range is then taken from the selection offsets after that
            // removal.
            selection = editor.getSelectedText();
            if (selection == null)
                selection = "";
            if (selection.length() > 0)
                editor.remove(editor.getSelectionStart(),
                              selection.length());

            TextRange templateRange =
                new TextRange(getBuffer(editor),
                              editor.getSelectionStart(), editor.getSelectionEnd());
            insertionContext = 
                new InsertionContext(context, codeEditor, template, recognizer, 
                                     templateRange, selection);

            // Parsing changes no document text; it only fills the entry lists and returns the text
            // to insert.
            String templateText = createEntries();

            // Start a freeze.
            editor.beginEdit(new EditDescriptor(Bundle.get(Bundle.CMD_UNDO_LABEL)));
            try
            {
                insertTemplate(templateText);
                insertImports();
                
                // Values are computed only after insertion, once each entry's ranges are absolute
                // document offsets; each context is anchored at the entry's editable range start.
                for (VariableEntry entry : variableEntries)
                {
                    final VariableContext variableContext =
                        new VariableContext(insertionContext,
                            entry.getEditableRange().getStartOffset(), 
                            entry.getTemplateVariable().getParameter());
                    
                    entry.updateValue(this, variableContext);
                }
            }
            finally
            {
                editor.endEdit(true);
            }
            
            // Formatting runs after the edit freeze has ended, on the text already inserted.
            final Formatter formatter = 
                insertionContext.getContextRecognizer().getFormatter();
            if (formatter != null)
              formatter.formatEditor(insertionContext);
            
            // setTemplatActive won't tab if there is nothing to ta-to.
            boolean active = setTemplateActive(true);
            // When no session starts, the inserter cleans up at once; in the single-field case the
            // field stays selected.
            if (!active)
                dispose();
        }
        catch (Exception e)
        {
            // Failures are logged with the template's shortcut instead of being thrown, so the
            // caller returns normally.
            Logger.getLogger("global").log(Level.SEVERE, 
                                           "Could not insert template: " + 
                                           insertionContext.getTemplate().getShortcut(), 
                                           e);
        }
        finally
        {
            doc.writeUnlock();
            CommandProcessor.getInstance().endTrans();
        }
    }  

    /**
     * Linear lookup by exact name; null means the name has no entry yet, which createEntries uses
     * to detect a first occurrence.
     */
    VariableEntry getVariableEntry(String name)
    {
        for (VariableEntry entry : variableEntries)
        {
            if (entry.getName().equals(name))
                return entry;
        }
        return null;
    }
    
    static TextBuffer getBuffer(BasicEditorPane editor)
    {
        return ((BasicDocument)editor.getDocument()).getTextBuffer();
    }
    
    /**
     * Builds the text to insert while recording each variable's offsets relative to the start of
     * that text. Tokens switch between literal text and variable names at each delimiter. For
     * example, literal "if (" then a defaultable variable with default "true" then ")" yields "if
     * (true)", and the variable gets offsets 4 to 8. A variable whose processor is not defaultable
     * gets an empty range, 4 to 4.
     */
    private String createEntries()
    {
        StringBuilder sb = new StringBuilder();
        String text = insertionContext.getTemplate().getText();
        
        // Let the formatter adjust the template text first
        final Formatter formatter = 
            insertionContext.getContextRecognizer().getFormatter();
        if (formatter != null)
            text = formatter.formatTemplateText(text, insertionContext);

        // Delimiters come back as tokens, so the loop can count them and toggle its state on them.
        StringTokenizer tokenizer = new StringTokenizer(text, Template.DELIM, true);

        boolean betweenDelimiters = false;
        int concecutiveDollarCount = 0;
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
            if (token.equals(Template.DELIM))
            {
                // The counter resets on any other token, so only two adjacent delimiters emit a
                // "$". The state is toggled twice for such a pair, leaving it where it was.
                concecutiveDollarCount++;
                if (concecutiveDollarCount == 2)
                    sb.append("$");
                
                betweenDelimiters = !betweenDelimiters;
                continue;
            }
            concecutiveDollarCount = 0;
            if (betweenDelimiters) // we are within the $$, replace with data
            {
                // A repeated name reuses its entry, so each occurrence becomes another offset pair
                // of the same variable.
                VariableEntry variableEntry = getVariableEntry(token);
                if (variableEntry == null)
                {
                    TemplateVariable templateVariable =
                        insertionContext.getTemplate().getVariable(token);
                    // The end variable's position is stored as an offset into the generated text;
                    // insertTemplate later adds the template start to it.
                    if (templateVariable.getProcessor().getId() == DefaultVariableProcessors.END)
                        finalTemplateOffset = sb.length();
                    
                    variableEntry = 
                            new VariableEntry(insertionContext.getEditor(), token, 
                                              templateVariable);
                    variableEntries.add(variableEntry);
                    if (templateVariable.isEditable())
                        editableEntries.add(variableEntry);
                }
                int entryStart = sb.length();
                int entryEnd = entryStart;
                if (variableEntry.getTemplateVariable().getProcessor().isDefaultable())
                {
                    String defaultValue =
                        variableEntry.getTemplateVariable().getDefaultValue();
                    sb.append(defaultValue);
                    entryEnd += defaultValue.length();
                }
                // Associate new begin and end offsets with the variable entry
                variableEntry.addOffsets(entryStart, entryEnd);
            }
            else
            {
                // If not in between $$, the directly append
                sb.append(token);
            }
        }            
        
        return sb.toString();
    }

    int getStartOffset()
    {
        return insertionContext.getTemplateRange().getStartOffset();
    }

    int getEndOffset()
    {
        return insertionContext.getTemplateRange().getEndOffset();
    }

    /**
     * Callers get read-only list views; the entries themselves remain mutable.
     */
    List<VariableEntry> getVariableEntries(boolean editableOnly)
    {
        if (editableOnly)
            return Collections.unmodifiableList(editableEntries);
        return Collections.unmodifiableList(variableEntries);
    }

    /**
     * Replaces the template range with the generated text, then has each entry turn its relative
     * offsets into ranges based at start. Example: a template start of 100 and an end variable
     * recorded at 9 give a final offset of 109. Without an end variable, the final offset is the
     * template range end.
     */
    private void insertTemplate(String templateText) throws BadLocationException
    {
        int start = getStartOffset();
        BasicEditorPane editor = insertionContext.getEditor();
        editor.remove(start, getEndOffset() - start);
        editor.insertString(start, templateText, null);
        for (VariableEntry entry : variableEntries)
            entry.createTextRanges(start);
        if (finalTemplateOffset != -1)
            insertionContext.setFinalOffset(start + finalTemplateOffset);
        else
            insertionContext.setFinalOffset(getEndOffset());
    }
    
    /**
     * Called from setTemplateActive only when editable entries exist. It adds one tab stop per
     * editable entry, keyed by the entry itself and spanning its editable range. The tabber is
     * bounded to the template range and uses the STOP action for invalid ranges. Activation comes
     * last, after the property listener and the caret listener are attached.
     */
    private void startTabber()
    {
        assert editableEntries.size() > 0;
        
        highlightLayer = insertionContext.getEditor().createHighlightLayer();
        textTabber = new TextTabber(insertionContext.getEditor());
        textTabber.setInvalidRangeAction(TextTabber.InvalidRangeAction.STOP);
        textTabber.setValidRange(getStartOffset(), getEndOffset());
        for (VariableEntry entry : editableEntries)
        {
            TextRange editableRange = entry.getEditableRange();
            textTabber.addRange(entry, 
                                editableRange.getStartOffset(),
                                editableRange.getEndOffset());
        }
        textTabber.addPropertyChangeListener(new PropertyChangeListener()
            {

                public void propertyChange(PropertyChangeEvent evt)
                {
                    // The listener removes itself before ending the session, so the
                    // setActive(false) call made inside dispose no longer reaches it.
                    if (evt.getPropertyName().equals("PROPERTY_ACTIVE") && 
                        evt.getNewValue() == Boolean.FALSE)
                    {
                        textTabber.removePropertyChangeListener(this);
                        setTemplateActive(false);
                        return;
                    }
                    // A range change carries the newly current tab range, or null when no range is
                    // left.
                    if (evt.getPropertyName().equals("PROPERTY_RANGE_CHANGE"))
                    {
                        TextTabber.TabTextRange newRange = (TextTabber.TabTextRange)evt.getNewValue();
                        if (newRange != null)
                            rangeChange(newRange);
                        else
                        {
                            // No range left: put the caret at the final offset.
                            insertionContext.getEditor().setCaretPosition(insertionContext.getFinalOffset());
                        }
                    }
                }
            });
        insertionContext.getEditor().addCaretListener(caretL);
        textTabber.setActive(true);
    }

    /**
     * Runs on each tab move. It highlights every occurrence of the entry and drops the previous
     * field's hint popup. If the variable offers hints at the caret, it shows them, preselecting
     * the hint whose name equals the field's current text, or none if no name matches.
     */
    private void rangeChange(TextTabber.TabTextRange newRange)
    {
        VariableEntry variableEntry = (VariableEntry)newRange.getKey();
        highlightEntry(variableEntry);
        hideFieldInsight();

        final VariableContext fieldContext = 
            new VariableContext(insertionContext, 
                                insertionContext.getEditor().getCaretPosition(), 
                                variableEntry.getTemplateVariable().getParameter());
        HintChoice[] hints = variableEntry.getTemplateVariable().getHints(fieldContext);
        if (hints.length > 0)
        {
            HintChoice defaultHint = null;
            String currentText = newRange.getText();
            for (HintChoice hint : hints)
            {
                if (hint.getName().equals(currentText))
                {
                    defaultHint = hint;
                    break;
                }
            }
            showFieldInsight(hints, defaultHint);
        }
    }
    
    /**
     * Clears earlier highlights, then marks all of the entry's ranges, not just the editable one,
     * so linked occurrences show together.
     */
    private void highlightEntry(VariableEntry variableEntry)
    {
        highlightLayer.removeAllHighlights();
        for (TextRange range : variableEntry.getTextRanges())
            highlightLayer.addHighlight(highlightStyle, range.getStartOffset(), 
                                        false, range.getEndOffset(), true);
    }

    
    /**
     * Shows a popup only for two or more choices; a single hint shows nothing. The caret rectangle
     * passed to the popup stays null if the caret offset cannot be mapped. An existing popup is
     * kept as is, which is why rangeChange hides the old one first.
     */
    private void showFieldInsight(HintChoice[] fieldChoices, 
                                  HintChoice defaultHint)
    {
        Rectangle caretRect = null;
        if (fieldChoices.length > 1)
        {
            final int caretOffset =
                insertionContext.getCodeEditor().getCaretPosition();
            
            try
            {
                caretRect =
                        insertionContext.getEditor().getUI().modelToView(insertionContext.getEditor(), 
                                caretOffset);
            }
            catch (BadLocationException e)
            {
            }
            
            if (fieldAssistInsight == null)
            {
                fieldAssistInsight =
                        new HintInsight(insertionContext.getEditor(), 
                                        new HintData(fieldChoices, 
                                                         defaultHint, this),
                                                     caretRect);
                insertionContext.getEditor().installPlugin(fieldAssistInsight);
                insightSelectionListener = new ListSelectionInserter();
                fieldAssistInsight.getListInsightView().addListSelectionListener(insightSelectionListener);
                fieldAssistInsight.showInsight();
            }
        }
    }

    private void hideFieldInsight()
    {
        // When no popup is shown, this only resets the field to null.
        if (fieldAssistInsight != null)
        {
            insertionContext.getEditor().deinstallPlugin(fieldAssistInsight);
            fieldAssistInsight.getListInsightView().removeListSelectionListener(insightSelectionListener);
        }
        fieldAssistInsight = null;
    }


    /*
     * Returns whether or not the template is active
     */
    boolean setTemplateActive(boolean activate)
    {
        if (activate)
        {
            final BasicEditorPane editor = insertionContext.getEditor();         
            // A single editable field with a single range and nothing else
            // to tab to: just select it, we're already done!
            if (editableEntries.size() == 1 &&
                editableEntries.get(0).getTextRanges().size() == 1)
            {
                // With a non-editable end variable the session still starts, so the lone field is
                // not simply selected. Without one, the lone range is selected and false makes the
                // constructor dispose.
                boolean hasEnd = false;
                for (VariableEntry entry : variableEntries)
                {
                    if (!entry.getTemplateVariable().isEditable() &&
                        DefaultVariableProcessors.END.equals(entry.getTemplateVariable().getProcessor().getId()))
                    {
                        hasEnd = true;
                        break;
                    }
                }
                if (!hasEnd)
                {
                    TextRange range = editableEntries.get(0).getTextRanges().get(0);
                    editor.select(range.getStartOffset(), range.getEndOffset());
                    return false;
                }
            }                            
            
            // Returning true keeps the inserter alive until the tabber, the caret listener or the
            // document listener ends the session.
            if (editableEntries.size() > 0)
            {
                startTabber();
                ((BasicDocument)editor.getDocument()).addPrePostDocumentListener(variableTextUpdater);
                return true;
            }
            else
            {                    
                // no active entries, so we're all set.
                editor.setCaretPosition(insertionContext.getFinalOffset());
                // With no editable entries there is nothing to tab to, so the caret goes straight
                // to the final offset.
                return false;
            }
        }
        else
        {
            // Deactivation is always a full dispose.
            dispose();
            return false;
        }
    }
    
    /**
     * The editor is read from the insertion context before that context is nulled, which is the
     * last step. The nulled context is what CaretL and the deferred update check before acting.
     * The final offset is reset to -1 and every entry is disposed.
     */
    void dispose()
    {
        if (disposed)
            return;
        disposed = true;
        final BasicEditorPane editor = insertionContext.getEditor();
        if (textTabber != null)
            textTabber.setActive(false);
        editor.removeCaretListener(caretL);
        hideFieldInsight();
        editor.destroyHighlightLayer(highlightLayer);
        textTabber = null;
        ((BasicDocument)editor.getDocument()).removePrePostDocumentListener(variableTextUpdater);
        insertionContext.setFinalOffset(-1);
        for (VariableEntry entry : variableEntries)
            entry.dispose();
                                        
        insertionContext = null;
    }

    /**
     * Writes the chosen hint's name into the first editable entry whose editable range contains
     * the caret, and does nothing if none does. Bad locations are logged, not thrown.
     */
    void insertHint(HintChoice hint)
    {
        int offset = insertionContext.getEditor().getCaretPosition();
        for (VariableEntry entry : editableEntries)
        {
            if (entry.getEditableRange().contains(offset))
            {
                try
                {
                    entry.setText(hint.getName());
                }
                catch (BadLocationException ble)
                {
                    Logger.getLogger("global").log(Level.SEVERE,
                                                   "Bad location when inserting a template hint", 
                                                   ble);
                }
                break;
            }
        }
    }
    
    private void insertImports()
    {
        // Imports are added only when both a recognizer and its importer exist.
        if (insertionContext.getContextRecognizer() == null)
            return;
            
        final Importer importer = 
            insertionContext.getContextRecognizer().getImporter();
        if (importer != null)
            importer.addImports(insertionContext);
    }
    
    /**
     * Ends the session when the caret reaches the final offset, whether by tabbing or by moving it
     * directly; events arriving after dispose are ignored.
     */
    private class CaretL implements CaretListener
    {
        public void caretUpdate(CaretEvent e)
        {
            if (insertionContext == null)
            {
                return;
            }
            
            if (e.getDot() == insertionContext.getFinalOffset())
                setTemplateActive(false);
        }
    }

    /**
     * Each selection change in the hint list passes the selected value straight to the list data's
     * complete method.
     */
    private class ListSelectionInserter implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            Object selectedObject =
                fieldAssistInsight.getListInsightView().getSelectedValue();
            fieldAssistInsight.getListInsightView().getData().complete(selectedObject);
        }
    }

    private class VariableTextUpdater 
        implements BasicDocument.PrePostDocumentListener
    {
        private boolean isUpdating = false;

        public void preNotify(DocumentEvent event)
        {
        }

        /**
         * Ignores events caused by its own updates, while isUpdating is set, and events caused by
         * undo. If any two variable ranges now touch or overlap, the session ends. Otherwise the
         * work is deferred to the event queue. isUpdating stays set until that deferred run
         * finishes, so events arriving in between are dropped.
         */
        public void postNotify(DocumentEvent event)
        {
            // The edit offset is captured here because the deferred run sees only this value.
            final int offset = event.getOffset();            
            
            if (isUpdating)
                return;
                
            final BasicEditorPane editor = insertionContext.getEditor();
            if (editor.isUndoInProgress())
                return;
            if (rangesTouch())
            {
                setTemplateActive(false);
                return;
            }
            isUpdating = true;
            
            SwingUtilities.invokeLater(new Runnable() 
                {
                    public void run()
                    {
                        // The inserter may have been disposed before this runs.
                        if (insertionContext == null)
                            return;
                        try
                        {
                            highlightLayer.removeAllHighlights();
                            for (VariableEntry entry : variableEntries)
                            {
                                // We need a freeze for text value changes too.
                                editor.beginEdit(new EditDescriptor(Bundle.get(Bundle.CMD_UNDO_LABEL)));
                                try
                                {
                                    // Only an entry whose editable range holds both the edit
                                    // offset and the current caret is updated; every other entry
                                    // opens and closes an edit without changes and is skipped.
                                    if (!entry.getEditableRange().contains(offset) ||
                                        !entry.getEditableRange().contains(editor.getCaretPosition()))
                                        continue;
                                    // setText receives the text now in the editable range, after
                                    // the entry has been marked as edited by the user.
                                    entry.setUserEdited(true);
                                    String newVariableText =
                                        entry.getEditableRange().getText();
                                    entry.setText(newVariableText);
                                    highlightEntry(entry);
                                    
                                    // Check if any dependant variables need updating
                                    final Set<TemplateVariable> dependants = VariableChecker.dependants(
                                           insertionContext.getTemplate().getVariables(),
                                           entry.getTemplateVariable());
                                           
                                    // Dependent variables are recomputed with a context anchored
                                    // at their own editable range start, as in the constructor.
                                    for (VariableEntry ve : variableEntries)
                                    {
                                        if (ve == entry)
                                            continue;
                                        if (dependants.contains(ve.getTemplateVariable()))
                                        {
                                            VariableContext varContext = 
                                                new VariableContext(insertionContext,
                                                  ve.getEditableRange().getStartOffset(),
                                                  ve.getTemplateVariable().getParameter());
                                            ve.updateValue(TemplateInserter.this,
                                                           varContext);
                                        }
                                    }
                                                          
                                }
                                finally
                                {
                                    editor.endEdit(false);
                                }
                                // At most one entry is updated per event; continue skips this
                                // break for entries that do not match.
                                break;
                            }
                        }
                        catch (BadLocationException ble)
                        {
                            Logger.getLogger("global").log(Level.SEVERE,
                                             "Bad location when updating a template variable", ble);
                        }
                        finally
                        {
                            // Cleared even after a failure, so later edits are handled again.
                            isUpdating = false;
                        }
                    }
                });
        }
        
        /**
         * Sorts every range of every variable by start offset and compares neighbours; two ranges
         * touch when one ends at or after the next one starts. Example: 4 to 8 and 8 to 12 touch
         * because 8 >= 8, while 4 to 8 and 9 to 12 do not. Empty ranges count too, so an empty
         * field at 8 to 8 right after 4 to 8 touches it.
         */
        private boolean rangesTouch()
        {
            final List<TextRange> allRanges = new ArrayList<TextRange>();
            for (VariableEntry entry : variableEntries)
                allRanges.addAll(entry.getTextRanges());
            
            Collections.sort(allRanges, 
                new Comparator<TextRange>()
                {
                    public int compare(TextRange o1, TextRange o2)
                    {
                        int o1Off = o1.getStartOffset();
                        int o2Off = o2.getStartOffset();
                        if (o1Off > o2Off)
                            return 1;
                        else if (o1Off < o2Off)
                            return -1;
                        return 0;
                    }
                });
            
            TextRange lastRange = null;
            for (TextRange range : allRanges)
            {
                if (lastRange == null)
                {
                    lastRange = range;
                    continue;
                }
                if (lastRange.getEndOffset() >= range.getStartOffset())
                    return true;
                lastRange = range;
            }
            return false;
        }
    }
}
