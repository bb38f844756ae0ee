package oracle.javatools.editor;

import javax.swing.text.BadLocationException;

import oracle.javatools.buffer.OffsetMark;
import oracle.javatools.buffer.TextBuffer;

/**
 * Stand-in for the host IDE's TextRange: a range of a TextBuffer that follows its edits. Text
 * inserted at either end goes inside the range, so an empty range grows over text inserted at it.
 */
public class TextRange
{
  private final TextBuffer buffer;
  private final OffsetMark start;
  private final OffsetMark end;

  public TextRange(TextBuffer buffer, int start, int end)
  {
    this.buffer = buffer;
    this.start = buffer.addOffsetMark(start);
    this.end = buffer.addOffsetMark(end, true);
  }

  public int getStartOffset()
  {
    return start.getOffset();
  }

  public int getEndOffset()
  {
    return end.getOffset();
  }

  /**
   * Both ends count as inside.
   */
  public boolean contains(int offset)
  {
    return getStartOffset() <= offset && offset <= getEndOffset();
  }

  public String getText()
  {
    try
    {
      return buffer.getString(getStartOffset(), getEndOffset() - getStartOffset());
    }
    catch (BadLocationException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
