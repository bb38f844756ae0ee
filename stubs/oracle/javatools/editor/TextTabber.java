package oracle.javatools.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import oracle.javatools.buffer.TextBuffer;

/**
 * Stand-in for the host IDE's TextTabber: while active, Tab and Shift+Tab in the pane select the
 * next and previous of the added ranges, firing "PROPERTY_RANGE_CHANGE" with the new range (null
 * after the last one). Escape, or the caret leaving the valid range under STOP, deactivates it,
 * firing "PROPERTY_ACTIVE" with Boolean.FALSE. The ranges follow edits.
 */
public class TextTabber
{
  /**
   * What to do when the caret leaves the valid range.
   */
  public enum InvalidRangeAction
  {
    STOP
  }

  /**
   * One added range and the key it was added with.
   */
  public static class TabTextRange
  {
    private final Object key;
    private final TextRange range;

    private TabTextRange(Object key, TextRange range)
    {
      this.key = key;
      this.range = range;
    }

    public Object getKey()
    {
      return key;
    }

    public String getText()
    {
      return range.getText();
    }
  }

  private final BasicEditorPane pane;
  private final List<TabTextRange> ranges = new ArrayList<TabTextRange>();
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  private final Listener listener = new Listener();
  private InvalidRangeAction invalidRangeAction;
  private TextRange validRange;
  private boolean active;
  /** Index of the current range; ranges.size() after the last one. */
  private int current;

  public TextTabber(BasicEditorPane pane)
  {
    this.pane = pane;
  }

  public void setInvalidRangeAction(InvalidRangeAction action)
  {
    invalidRangeAction = action;
  }

  public void setValidRange(int start, int end)
  {
    validRange = new TextRange(getBuffer(), start, end);
  }

  public void addRange(Object key, int start, int end)
  {
    ranges.add(new TabTextRange(key, new TextRange(getBuffer(), start, end)));
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Activating selects the first range.
   */
  public void setActive(boolean active)
  {
    if (active == this.active)
      return;
    this.active = active;
    if (active)
    {
      pane.addKeyListener(listener);
      pane.addCaretListener(listener);
    }
    else
    {
      pane.removeKeyListener(listener);
      pane.removeCaretListener(listener);
    }
    changeSupport.firePropertyChange("PROPERTY_ACTIVE", !active, active);
    if (active)
      moveTo(0);
  }

  private TextBuffer getBuffer()
  {
    return ((BasicDocument)pane.getDocument()).getTextBuffer();
  }

  private void moveTo(int index)
  {
    current = index;
    TabTextRange range = index < ranges.size() ? ranges.get(index) : null;
    if (range != null)
      pane.select(range.range.getStartOffset(), range.range.getEndOffset());
    changeSupport.firePropertyChange("PROPERTY_RANGE_CHANGE", null, range);
  }

  /**
   * A key listener, so that consuming Tab keeps the pane from inserting a tab character.
   */
  private class Listener extends KeyAdapter implements CaretListener
  {
    @Override
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode() == KeyEvent.VK_TAB)
      {
        e.consume();
        if (e.isShiftDown())
          moveTo(current == 0 ? ranges.size() - 1 : current - 1);
        else
          moveTo((current + 1) % (ranges.size() + 1));
      }
      else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        e.consume();
        setActive(false);
      }
    }

    public void caretUpdate(CaretEvent e)
    {
      if (invalidRangeAction == InvalidRangeAction.STOP && validRange != null &&
          !validRange.contains(e.getDot()))
        setActive(false);
    }
  }
}
