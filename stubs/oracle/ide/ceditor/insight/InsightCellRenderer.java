package oracle.ide.ceditor.insight;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Stand-in for the host IDE's InsightCellRenderer: renders an insight list item as the text and
 * the greyed description set on it before getListCellRendererComponent, which only applies the
 * list's colours.
 */
public class InsightCellRenderer extends JPanel implements ListCellRenderer
{
  private final JLabel text = new JLabel();
  private final JLabel description = new JLabel();

  public InsightCellRenderer()
  {
    super(new BorderLayout(8, 0));
    setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
    description.setForeground(Color.GRAY);
    add(text, BorderLayout.WEST);
    add(description, BorderLayout.CENTER);
  }

  public void setText(String text)
  {
    this.text.setText(text);
  }

  public void setDescription(String description)
  {
    this.description.setText(description);
  }

  /**
   * Also sets the labels' font; the panel's constructor calls it before they exist.
   */
  @Override
  public void setFont(Font font)
  {
    super.setFont(font);
    if (text != null)
    {
      text.setFont(font);
      description.setFont(font);
    }
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus)
  {
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    text.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    return this;
  }
}
