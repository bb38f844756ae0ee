package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.config.IdeSettings;
import oracle.ide.controller.MenuManager;
import oracle.ide.keyboard.KeyStrokeContextRegistry;

/**
 * Stand-in for the host IDE's Ide: command ids by action name (one stable id per name), the main
 * window, the menu bar, the keystroke registry and the settings dialog.
 */
public final class Ide
{
  private static final Map<String, Integer> cmdIds = new HashMap<String, Integer>();
  private static final MenuManager menubar = new MenuManager();
  private static final KeyStrokeContextRegistry keyStrokeContextRegistry = new KeyStrokeContextRegistry();
  private static IdeSettings settings;
  static MainWindow mainWindow;

  public static synchronized int createCmdID(String name)
  {
    Integer id = cmdIds.get(name);
    if (id == null)
    {
      id = cmdIds.size() + 1;
      cmdIds.put(name, id);
    }
    return id;
  }

  public static KeyStrokeContextRegistry getKeyStrokeContextRegistry()
  {
    return keyStrokeContextRegistry;
  }

  public static MainWindow getMainWindow()
  {
    return mainWindow;
  }

  public static MenuManager getMenubar()
  {
    return menubar;
  }

  public static synchronized IdeSettings getSettings()
  {
    if (settings == null)
      settings = new IdeSettings();
    return settings;
  }
}
