package oracle.javatools.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Segment;

import oracle.javatools.buffer.TextBuffer;

/**
 * Stand-in for the host IDE's BasicDocument: a plain text document over a TextBuffer, with a
 * public write lock and listeners told before and after each insert or removal notification.
 * It delegates to a private PlainDocument, since AbstractDocument's lock methods are final.
 */
public class BasicDocument implements Document
{
  /**
   * Told just before and just after the document listeners hear of an insert or a removal.
   */
  public interface PrePostDocumentListener
  {
    void preNotify(DocumentEvent event);

    void postNotify(DocumentEvent event);
  }

  private final TextBuffer buffer = new TextBuffer();
  private final Doc doc = new Doc();
  private final List<PrePostDocumentListener> prePostListeners =
    new ArrayList<PrePostDocumentListener>();

  public TextBuffer getTextBuffer()
  {
    return buffer;
  }

  public void writeLock()
  {
    doc.lock();
  }

  public void writeUnlock()
  {
    doc.unlock();
  }

  public void addPrePostDocumentListener(PrePostDocumentListener listener)
  {
    prePostListeners.add(listener);
  }

  public void removePrePostDocumentListener(PrePostDocumentListener listener)
  {
    prePostListeners.remove(listener);
  }

  public int getLength()
  {
    return doc.getLength();
  }

  public void addDocumentListener(DocumentListener listener)
  {
    doc.addDocumentListener(listener);
  }

  public void removeDocumentListener(DocumentListener listener)
  {
    doc.removeDocumentListener(listener);
  }

  public void addUndoableEditListener(UndoableEditListener listener)
  {
    doc.addUndoableEditListener(listener);
  }

  public void removeUndoableEditListener(UndoableEditListener listener)
  {
    doc.removeUndoableEditListener(listener);
  }

  public Object getProperty(Object key)
  {
    return doc.getProperty(key);
  }

  public void putProperty(Object key, Object value)
  {
    doc.putProperty(key, value);
  }

  public void remove(int offset, int length) throws BadLocationException
  {
    doc.remove(offset, length);
  }

  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    doc.insertString(offset, text, attributes);
  }

  public String getText(int offset, int length) throws BadLocationException
  {
    return doc.getText(offset, length);
  }

  public void getText(int offset, int length, Segment text) throws BadLocationException
  {
    doc.getText(offset, length, text);
  }

  public Position getStartPosition()
  {
    return doc.getStartPosition();
  }

  public Position getEndPosition()
  {
    return doc.getEndPosition();
  }

  public Position createPosition(int offset) throws BadLocationException
  {
    return doc.createPosition(offset);
  }

  public Element[] getRootElements()
  {
    return doc.getRootElements();
  }

  public Element getDefaultRootElement()
  {
    return doc.getDefaultRootElement();
  }

  public void render(Runnable runnable)
  {
    doc.render(runnable);
  }

  /**
   * The document that does the work; its lock is reentrant for the thread holding it.
   */
  private class Doc extends PlainDocument
  {
    Doc()
    {
      super(buffer);
    }

    void lock()
    {
      writeLock();
    }

    void unlock()
    {
      writeUnlock();
    }

    @Override
    protected void fireInsertUpdate(DocumentEvent event)
    {
      PrePostDocumentListener[] listeners = prePostListeners();
      for (PrePostDocumentListener listener : listeners)
        listener.preNotify(event);
      super.fireInsertUpdate(event);
      for (PrePostDocumentListener listener : listeners)
        listener.postNotify(event);
    }

    @Override
    protected void fireRemoveUpdate(DocumentEvent event)
    {
      PrePostDocumentListener[] listeners = prePostListeners();
      for (PrePostDocumentListener listener : listeners)
        listener.preNotify(event);
      super.fireRemoveUpdate(event);
      for (PrePostDocumentListener listener : listeners)
        listener.postNotify(event);
    }

    private PrePostDocumentListener[] prePostListeners()
    {
      return prePostListeners.toArray(new PrePostDocumentListener[0]);
    }
  }
}
