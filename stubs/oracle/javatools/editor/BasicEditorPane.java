package oracle.javatools.editor;

import java.awt.Graphics;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import oracle.javatools.buffer.OffsetMark;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.highlight.HighlightLayer;
import oracle.javatools.editor.highlight.HighlightStyle;
import oracle.javatools.editor.plugin.EditorPlugin;

/**
 * Stand-in for the host IDE's BasicEditorPane: a plain text area over its own BasicDocument, with
 * edit grouping (a no-op here, without undo), plug-ins and highlight layers painted under the text.
 */
public class BasicEditorPane extends JTextArea
{
  public BasicEditorPane()
  {
    super(new BasicDocument());
  }

  public void remove(int offset, int length) throws BadLocationException
  {
    getDocument().remove(offset, length);
  }

  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    getDocument().insertString(offset, text, attributes);
  }

  public void beginEdit(EditDescriptor descriptor)
  {
  }

  public void endEdit(boolean significant)
  {
  }

  public boolean isUndoInProgress()
  {
    return false;
  }

  public boolean makeEditable()
  {
    setEditable(true);
    return true;
  }

  public void installPlugin(EditorPlugin plugin)
  {
    plugin.install(this);
  }

  public void deinstallPlugin(EditorPlugin plugin)
  {
    plugin.deinstall(this);
  }

  public HighlightLayer createHighlightLayer()
  {
    return new Layer();
  }

  public void destroyHighlightLayer(HighlightLayer layer)
  {
    if (layer != null)
      layer.removeAllHighlights();
  }

  /**
   * Each highlight is a pair of marks in the text buffer and a highlight of the pane's
   * Highlighter whose painter fills the marks' current range in the style's background.
   */
  private class Layer implements HighlightLayer
  {
    private final List<Object> tags = new ArrayList<Object>();
    private final List<OffsetMark> marks = new ArrayList<OffsetMark>();

    /**
     * startMoves and endMoves: whether text inserted exactly at that end goes before it.
     */
    public void addHighlight(HighlightStyle style, int start, boolean startMoves, int end,
                             boolean endMoves)
    {
      TextBuffer buffer = ((BasicDocument)getDocument()).getTextBuffer();
      OffsetMark startMark = buffer.addOffsetMark(start, startMoves);
      OffsetMark endMark = buffer.addOffsetMark(end, endMoves);
      marks.add(startMark);
      marks.add(endMark);
      try
      {
        tags.add(getHighlighter().addHighlight(start, end,
                                               new MarkPainter(style, startMark, endMark)));
      }
      catch (BadLocationException e)
      {
        throw new IllegalArgumentException(e);
      }
    }

    public void removeAllHighlights()
    {
      for (Object tag : tags)
        getHighlighter().removeHighlight(tag);
      tags.clear();
      TextBuffer buffer = ((BasicDocument)getDocument()).getTextBuffer();
      for (OffsetMark mark : marks)
        buffer.removeOffsetMark(mark);
      marks.clear();
      repaint();
    }
  }

  /**
   * Not a layered painter, so it paints before the text and the selection.
   */
  private static class MarkPainter implements Highlighter.HighlightPainter
  {
    private final DefaultHighlighter.DefaultHighlightPainter fill;
    private final OffsetMark start;
    private final OffsetMark end;

    MarkPainter(HighlightStyle style, OffsetMark start, OffsetMark end)
    {
      fill = new DefaultHighlighter.DefaultHighlightPainter(style.getBackground());
      this.start = start;
      this.end = end;
    }

    public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c)
    {
      fill.paint(g, start.getOffset(), end.getOffset(), bounds, c);
    }
  }
}
