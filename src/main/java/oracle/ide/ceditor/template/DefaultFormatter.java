package oracle.ide.ceditor.template;

import oracle.ide.ceditor.CodeEditorController;
import oracle.ide.controller.IdeAction;
import oracle.javatools.buffer.OffsetMark;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;

/**
 * The default behaviour associated with template formatting.
 * <p>
 * This code formats the template according to JDeveloper's "Format Selected Text"
 * command.
 * </p>
 *
 */
public class DefaultFormatter implements Formatter 
{

  /**
   * Formats the text to be inserted into the editor.
   * @param template the text of the template
   * @return the text that will be inserted into the editor
   */
  @Override
  public String formatTemplateText(String template, InsertionContext ic)
  {
    // The selection's leading whitespace is copied in front of the template, so surrounded text
    // keeps its indentation. For "   foo", three spaces are prepended and i ends at 3.
    String sel = ic.getSelection();
    StringBuilder sb = new StringBuilder();
    
    int i = 0;
    for (; i < sel.length(); i++)
    {
      char c = sel.charAt(i);  // leading whitespace
      if (!Character.isWhitespace(c))
        break;
      else
        sb.append(c);
    }
    
    sb.append(template);
    
    // The final offset is moved forward by the number of prepended characters, so the caret still
    // lands at the same place within the template.
    if (i > 0)
      ic.setFinalOffset(ic.getFinalOffset() + i);
    
    return sb.toString();
  }
  
  /**
   * formats the editor after the template has been inseted
   * <p>
   * As a default implementation, the whole area affected by the template is 
   * formatted using the "Format Selection" command.
   */
  @Override
  public void formatEditor(InsertionContext ic)
  {
    // First, create marks at the previous start and end of selection.
    // Second, expand the selection to the template boundaries.
    // Third, format the template boundaries.
    // Fourth, set the selection to the previous values kept in the marks.
    // Finally, remove the marks to leave the document untouched.

    if (!ic.getTemplate().isReformatAfterInsert())
      return;
    
    BasicEditorPane editor = ic.getEditor();
    TextBuffer buffer = 
        ((BasicDocument)editor.getDocument()).getTextBuffer();

    // Offset marks follow edits made by the format command, while plain ints would point at stale
    // positions afterwards.
    OffsetMark selectionStartMark = buffer.addOffsetMark(editor.getSelectionStart());
    OffsetMark selectionEndMark = buffer.addOffsetMark(editor.getSelectionEnd());
    

    IdeAction formatAction = 
        IdeAction.get(CodeEditorController.FORMAT_CMD_ID);

    // The format command acts on the selection, so the selection is widened to the template range
    // first.
    editor.setSelectionStart(ic.getTemplateRange().getStartOffset());
    editor.setSelectionEnd(ic.getTemplateRange().getEndOffset());

    try
    {
      formatAction.performAction(ic.getContext());
    }
    catch (Exception ex)
    {
      // A failed format is only printed, so the selection is still restored and the marks removed.
      ex.printStackTrace();
    }


    editor.setSelectionStart(selectionStartMark.getOffset());
    editor.setSelectionEnd(selectionEndMark.getOffset());
    
    // The marks are removed so that no extra marks stay behind in the buffer.
    buffer.removeOffsetMark(selectionStartMark);
    buffer.removeOffsetMark(selectionEndMark);
  }

}
