package oracle.ide.ceditor;

import java.awt.Color;

import oracle.ide.view.View;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditorProperties;
import oracle.javatools.editor.highlight.HighlightStyle;

/**
 * Stand-in for the host IDE's CodeEditor: the view of a source file, showing one editor pane.
 * It also creates highlight styles and registers them with the editor properties.
 */
public class CodeEditor extends View
{
  private final BasicEditorPane pane;

  public CodeEditor(BasicEditorPane pane)
  {
    this.pane = pane;
  }

  public BasicEditorPane getFocusedEditorPane()
  {
    return pane;
  }

  public int getCaretPosition()
  {
    return pane.getCaretPosition();
  }

  public static HighlightStyle createHighlightStyle(String name, String displayName, int priority,
                                                    Color foreground, Color background)
  {
    HighlightStyle style = new HighlightStyle(name, displayName, priority, foreground, background);
    EditorProperties.getProperties().getHighlightRegistry().addStyle(style);
    return style;
  }

  /**
   * The two ints and the last colour describe a decoration that the stand-in does not draw.
   */
  public static HighlightStyle createHighlightStyle(String name, String displayName, int priority,
                                                    Color foreground, Color background,
                                                    int decoration, int decorationStyle,
                                                    Color decorationColor)
  {
    return createHighlightStyle(name, displayName, priority, foreground, background);
  }
}
