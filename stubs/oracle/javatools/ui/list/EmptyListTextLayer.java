/*
 * Paints grey text centred over the layer while the list's model is empty, wrapping greedily at
 * spaces to the list's width; a single word wider than the list keeps a line of its own.
 */
package oracle.javatools.ui.list;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

/**
 * Stand-in for the host IDE's EmptyListTextLayer: a layer that paints its text centred over the
 * list while the list's model is empty, wrapped at word boundaries to the list's width.
 */
public class EmptyListTextLayer extends AbstractLayerUI<JComponent>
{
  private final JList list;
  private final String text;

  public EmptyListTextLayer(JList list, String text)
  {
    this.list = list;
    this.text = text;
  }

  @Override
  protected void paintLayer(Graphics2D g, JXLayer<? extends JComponent> layer)
  {
    super.paintLayer(g, layer);
    if (list.getModel().getSize() == 0)
    {
      g.setFont(list.getFont());
      g.setColor(Color.GRAY);
      FontMetrics fm = g.getFontMetrics();
      List<String> lines = new ArrayList<String>();
      String line = "";
      for (String word : text.split(" "))
      {
        String joined = line.isEmpty() ? word : line + " " + word;
        if (!line.isEmpty() && fm.stringWidth(joined) > list.getWidth())
        {
          lines.add(line);
          line = word;
        }
        else
          line = joined;
      }
      lines.add(line);
      int y = (layer.getHeight() - lines.size() * fm.getHeight()) / 2 + fm.getAscent();
      for (String each : lines)
      {
        g.drawString(each, (layer.getWidth() - fm.stringWidth(each)) / 2, y);
        y += fm.getHeight();
      }
    }
  }
}
