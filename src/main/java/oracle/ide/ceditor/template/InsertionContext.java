package oracle.ide.ceditor.template;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ideimpl.ceditor.template.Template;
import oracle.javatools.buffer.OffsetMark;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.TextRange;

/**
 * The context within which a template is inserted.
 */
public final class InsertionContext
{
  /**
   * Creates an InsertionContext object.
   * @param context the context within which the template is being executed.
   * @param codeEditor the CodeEditor object which initiatiated the insertion.
   * @param template the template which is being inserted.
   * @param recognizer the recognizer which recognized the context.
   * @param templateRange the TextRange object which represents the
   * range where the template should be inserted.
   * @param selection the selected text before the template was inserted.
   */
  public InsertionContext(Context context, CodeEditor codeEditor,
                          Template template, ContextRecognizer recognizer,
                          TextRange templateRange, String selection)
  {
    this.context = context;
    this.codeEditor = codeEditor;
    this.template = template;
    this.contextRecognizer = recognizer;
    // The pane that has focus at construction is fixed here. The final-offset mark lives in this
    // pane's buffer even if focus moves later.
    this.editor = codeEditor.getFocusedEditorPane();
    this.templateRange = templateRange;
    this.selection = selection;
  }  
  
  /**
   * Return the context within which the template is being executed.
   * @return the context within which the template is being executed.
   */
  public Context getContext()
  {
    return context;
  }

  /**
   * Return the CodeEditor object which initiatiated the insertion.
   * @return the CodeEditor object which initiatiated the insertion.
   */
  public CodeEditor getCodeEditor()
  {
    return codeEditor;
  }

  /**
   * Return the template which is being inserted.
   * @return the template which is being inserted.
   */
  public Template getTemplate()
  {
    return template;
  }
  
  /**
   * Return the recognizer which initiated the insertion.
   * @return the recognizer which initiated the insertion.
   */
  public ContextRecognizer getContextRecognizer()
  {
    return contextRecognizer;
  }
  
  /**
   * Return the editor within which the template is being inserted.
   * @return the editor within which the template is being inserted.
   */
  public BasicEditorPane getEditor()
  {
    return editor;
  }

  /**
   * Return the range of text that is being replaced by the template.
   * For example, this is the range of text which the user has selected
   * when it's a surround command, or the range where the "shortcut" has been
   * typed.
   * @return the range of text that is being replaced by the template.
   */
  public TextRange getTemplateRange()
  {
    return templateRange;
  }
  
  /**
   * Return the selected text before the template was inserted.
   * @return the selected text before the template was inserted.
   */
  public String getSelection()
  {
    return selection;
  }
  
  /**
   * Return the offset in the editor where the user should be dropped initially.
   * @return the offset in the editor where the user should be dropped initially.
   */
  public final int getFinalOffset()
  {
    // -1 means no final offset has been set.
    return finalOffset == null ? -1 : finalOffset.getOffset();
  }
  
  /**
   * Set the offset in the editor where the user should be dropped initially.
   * @param offset the offset in the editor where the user should be dropped
   * initially, or -1 to unset it.
   */
  public final void setFinalOffset(int offset)
  {
    // A mark, unlike a stored int, moves with later edits to the buffer.
    TextBuffer buffer = 
      ((BasicDocument)editor.getDocument()).getTextBuffer();

    // The previous mark is removed first, so repeated calls do not pile up marks in the buffer.
    if (finalOffset != null)
      buffer.removeOffsetMark(finalOffset);
    
    // Only -1 clears the offset. Any other value, including other negatives, is handed to
    // addOffsetMark.
    if (offset == -1)
      finalOffset = null;
    else
      finalOffset = buffer.addOffsetMark(offset);
  }
  
  private Context context;
  private CodeEditor codeEditor;
  private BasicEditorPane editor;
  private Template template;
  private ContextRecognizer contextRecognizer;
  private TextRange templateRange;
  private String selection;
  /**
   * This is null while no final offset is set.
   */
  private OffsetMark finalOffset;
}
