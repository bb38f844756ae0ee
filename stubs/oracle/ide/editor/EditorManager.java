package oracle.ide.editor;

import oracle.ide.controller.ContextMenu;

/**
 * Stand-in for the host IDE's EditorManager: holds the code editor's context menu.
 */
public final class EditorManager
{
  private static final EditorManager INSTANCE = new EditorManager();
  private final ContextMenu contextMenu = new ContextMenu();

  private EditorManager()
  {
  }

  public static EditorManager getEditorManager()
  {
    return INSTANCE;
  }

  public ContextMenu getContextMenu()
  {
    return contextMenu;
  }
}
