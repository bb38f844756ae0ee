package oracle.javatools.editor;

import oracle.javatools.editor.highlight.HighlightRegistry;

/**
 * Stand-in for the host IDE's EditorProperties: the editor settings shared by every pane, here
 * only the registry of highlight styles.
 */
public class EditorProperties
{
  private static final EditorProperties properties = new EditorProperties();

  private final HighlightRegistry highlightRegistry = new HighlightRegistry();

  private EditorProperties()
  {
  }

  public static EditorProperties getProperties()
  {
    return properties;
  }

  public HighlightRegistry getHighlightRegistry()
  {
    return highlightRegistry;
  }
}
