package oracle.javatools.editor.highlight;

/**
 * Stand-in for the host IDE's HighlightLayer: a set of highlights that a BasicEditorPane paints
 * and that follow the pane's edits.
 */
public interface HighlightLayer
{
  void addHighlight(HighlightStyle style, int start, boolean startMoves, int end,
                    boolean endMoves);

  void removeAllHighlights();
}
