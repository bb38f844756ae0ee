package oracle.javatools.buffer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.GapContent;
import javax.swing.undo.UndoableEdit;

/**
 * Stand-in for the host IDE's TextBuffer: the text of a document (a Swing GapContent) and the
 * offset marks that follow its edits, moved before the document tells its listeners.
 */
public class TextBuffer extends GapContent
{
  private final List<OffsetMark> marks = new ArrayList<OffsetMark>();

  /**
   * A plain mark: text inserted exactly at its offset goes after it.
   */
  public OffsetMark addOffsetMark(int offset)
  {
    return addOffsetMark(offset, false);
  }

  /**
   * With moveOnInsert, text inserted exactly at the offset goes before the mark.
   */
  public OffsetMark addOffsetMark(int offset, boolean moveOnInsert)
  {
    OffsetMark mark = new OffsetMark(offset, moveOnInsert);
    marks.add(mark);
    return mark;
  }

  public void removeOffsetMark(OffsetMark mark)
  {
    marks.remove(mark);
  }

  @Override
  public UndoableEdit insertString(int where, String str) throws BadLocationException
  {
    UndoableEdit edit = super.insertString(where, str);
    for (OffsetMark mark : marks)
    {
      if (mark.offset > where || mark.offset == where && mark.moveOnInsert)
        mark.offset += str.length();
    }
    return edit;
  }

  /**
   * Marks inside the removed text collapse to its start.
   */
  @Override
  public UndoableEdit remove(int where, int length) throws BadLocationException
  {
    UndoableEdit edit = super.remove(where, length);
    for (OffsetMark mark : marks)
    {
      if (mark.offset > where + length)
        mark.offset -= length;
      else if (mark.offset > where)
        mark.offset = where;
    }
    return edit;
  }
}
