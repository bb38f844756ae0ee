package oracle.javatools.ui.list;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JList;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

/**
 * Stand-in for the host IDE's EmptyListTextLayer: a layer that paints its text centred over the
 * list while the list's model is empty.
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
      g.drawString(text, (layer.getWidth() - fm.stringWidth(text)) / 2,
                   (layer.getHeight() + fm.getAscent()) / 2);
    }
  }
}
