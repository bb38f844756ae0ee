package oracle.javatools.editor.highlight;

import java.awt.Color;

/**
 * Stand-in for the host IDE's HighlightStyle: how a highlight looks. The stand-in paints only the
 * background.
 */
public class HighlightStyle
{
  private final String name;
  private final String displayName;
  private final int priority;
  private final Color foreground;
  private final Color background;

  public HighlightStyle(String name, String displayName, int priority, Color foreground,
                        Color background)
  {
    this.name = name;
    this.displayName = displayName;
    this.priority = priority;
    this.foreground = foreground;
    this.background = background;
  }

  public String getName()
  {
    return name;
  }

  public Color getBackground()
  {
    return background;
  }
}
