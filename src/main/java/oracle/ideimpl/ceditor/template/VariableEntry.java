package oracle.ideimpl.ceditor.template;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

import oracle.ide.ceditor.template.AbstractVariableProcessor;
import oracle.ide.ceditor.template.VariableContext;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.TextRange;
import oracle.javatools.editor.highlight.HighlightLayer;

/**
 * One variable of an inserted template, with the ranges of all its occurrences in the document.
 * The first occurrence is the one the user tabs to and types in; the others mirror its text.
 */
final class VariableEntry
{
    private BasicEditorPane editor;
    private String name;
    private TemplateVariable variable;
    /**
     * Start and end pairs relative to the template text, in order of occurrence.
     */
    private List<int[]> offsets = new ArrayList<int[]>();
    private List<TextRange> textRanges = new ArrayList<TextRange>();
    /**
     * Marks the occurrences. Created on the first highlight.
     */
    private HighlightLayer highlightLayer;
    private boolean userEdited = false;

    VariableEntry(BasicEditorPane editor, String name, TemplateVariable variable)
    {
        this.editor = editor;
        this.name = name;
        this.variable = variable;
    }

    String getName()
    {
        return name;
    }

    TemplateVariable getTemplateVariable()
    {
        return variable;
    }

    /**
     * Records one occurrence, with offsets relative to the start of the template text.
     */
    void addOffsets(int start, int end)
    {
        offsets.add(new int[] { start, end });
    }

    /**
     * Turns the recorded offsets into document ranges, once the template text is inserted at
     * templateStart.
     */
    void createTextRanges(int templateStart)
    {
        TextBuffer buffer = TemplateInserter.getBuffer(editor);
        for (int[] offset : offsets)
            textRanges.add(new TextRange(buffer, templateStart + offset[0],
                                         templateStart + offset[1]));
    }

    List<TextRange> getTextRanges()
    {
        return textRanges;
    }

    TextRange getEditableRange()
    {
        return textRanges.get(0);
    }

    void setUserEdited(boolean userEdited)
    {
        this.userEdited = userEdited;
    }

    /**
     * Writes the text into every occurrence that does not hold it yet, so the occurrence being
     * typed in keeps its caret. The new text is inserted at the range start before the old text is
     * removed, so the range never empties and ends over the new text.
     */
    void setText(String text) throws BadLocationException
    {
        for (TextRange range : textRanges)
        {
            String oldText = range.getText();
            if (oldText.equals(text))
                continue;
            int start = range.getStartOffset();
            editor.insertString(start, text, null);
            editor.remove(start + text.length(), oldText.length());
        }
        highlight();
    }

    /**
     * Writes the processor's value unless the user has edited the field. A defaultable processor
     * that completes to "", such as a tab stop, keeps the default value inserted with the template.
     * A parameter that refers to an editable field of the template is completed with the text that
     * stands in that field.
     */
    void updateValue(TemplateInserter inserter, VariableContext variableContext)
        throws BadLocationException
    {
        VariableEntry field = inserter.getVariableEntry(
            AbstractVariableProcessor.getVariableReference(variableContext.getParameter()));
        if (field != null && field.getTemplateVariable().isEditable())
            variableContext = new VariableContext(variableContext.getInsertionContext(),
                getEditableRange().getStartOffset(), field.getEditableRange().getText());
        String value = userEdited ? null : variable.complete(variableContext);
        if (value != null &&
            (value.length() > 0 || !variable.getProcessor().isDefaultable()))
            setText(value);
        else
            highlight();
    }

    /**
     * Destroys the highlights and forgets the ranges.
     */
    void dispose()
    {
        if (highlightLayer != null)
            editor.destroyHighlightLayer(highlightLayer);
        highlightLayer = null;
        textRanges.clear();
    }

    private void highlight()
    {
        if (highlightLayer == null)
            highlightLayer = editor.createHighlightLayer();
        highlightLayer.removeAllHighlights();
        for (TextRange range : textRanges)
            highlightLayer.addHighlight(TemplateAddin.HIGHLIGHT_STYLE, range.getStartOffset(),
                                        false, range.getEndOffset(), true);
    }
}
