package oracle.javatools.buffer;

/**
 * Stand-in for the host IDE's OffsetMark: an offset in a TextBuffer that follows later inserts and
 * removals.
 */
public class OffsetMark
{
  int offset;
  /** Whether text inserted exactly at the offset goes before the mark (the mark moves). */
  final boolean moveOnInsert;

  OffsetMark(int offset, boolean moveOnInsert)
  {
    this.offset = offset;
    this.moveOnInsert = moveOnInsert;
  }

  public int getOffset()
  {
    return offset;
  }
}
