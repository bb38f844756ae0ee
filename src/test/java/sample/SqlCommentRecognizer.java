/*
 * Reports whether the caret in the context's code editor sits on a line whose text starts with
 * "--". It supplies neither an importer nor a formatter, so both getters return null.
 */
package sample;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.Formatter;
import oracle.ide.ceditor.template.Importer;
import oracle.javatools.editor.BasicEditorPane;

/**
 * Recognizes a caret on a line that starts with "--".
 */
public class SqlCommentRecognizer implements ContextRecognizer
{
  public boolean matches(Context context)
  {
    // The view is cast to CodeEditor, so a context holding any other kind of view throws
    // ClassCastException here.
    BasicEditorPane editor = ((CodeEditor)context.getView()).getFocusedEditorPane();
    Element root = editor.getDocument().getDefaultRootElement();
    // getElementIndex maps the caret offset to the index of the root's child that holds it, here
    // the caret's line.
    Element line = root.getElement(root.getElementIndex(editor.getCaretPosition()));
    try
    {
      // Only the first characters of the line count, so "  -- x" with leading spaces does not
      // match.
      return editor.getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset())
        .startsWith("--");
    }
    catch (BadLocationException e)
    {
      // A range the document rejects counts as no match.
      return false;
    }
  }

  public Importer getImporter()
  {
    return null;
  }

  public Formatter getFormatter()
  {
    return null;
  }
}
