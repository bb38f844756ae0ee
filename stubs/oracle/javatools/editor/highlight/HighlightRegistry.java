package oracle.javatools.editor.highlight;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host IDE's HighlightRegistry: the highlight styles known by name.
 */
public class HighlightRegistry
{
  private final Map<String, HighlightStyle> styles = new HashMap<String, HighlightStyle>();

  public void addStyle(HighlightStyle style)
  {
    styles.put(style.getName(), style);
  }

  /**
   * Null when no style has this name.
   */
  public HighlightStyle lookupStyle(String name)
  {
    return styles.get(name);
  }
}
