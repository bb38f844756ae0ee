/*
 * Wraps one text field whose inserts and removals each fire searchPerformed with the field's whole
 * text; the style argument is ignored and searchCategoryChanged is never fired here.
 */
package oracle.javatools.ui.search;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the host IDE's SearchField: a text field showing a grey prompt while empty; every
 * change of its text fires searchPerformed.
 */
public class SearchField extends JPanel
{
  public enum Style { FILTER }

  private String prompt;
  private final JTextField textField = new JTextField()
  {
    @Override
    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      if (prompt != null && getText().length() == 0)
      {
        g.setColor(Color.GRAY);
        g.drawString(prompt, getInsets().left, getInsets().top + g.getFontMetrics().getAscent());
      }
    }
  };

  public SearchField(Style style)
  {
    super(new BorderLayout());
    add(textField);
    textField.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        fireSearch();
      }

      public void removeUpdate(DocumentEvent e)
      {
        fireSearch();
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }

  private void fireSearch()
  {
    SearchEvent event = new SearchEvent(this, textField.getText());
    for (SearchListener listener : listenerList.getListeners(SearchListener.class))
      listener.searchPerformed(event);
  }

  public void addSearchListener(SearchListener listener)
  {
    listenerList.add(SearchListener.class, listener);
  }

  public void setPrompt(String prompt)
  {
    this.prompt = prompt;
    textField.repaint();
  }

  public JTextField getTextField()
  {
    return textField;
  }

  public void clear()
  {
    textField.setText("");
  }
}
