package oracle.ide;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host IDE's AddinManager: the created addins, each with the id of the extension
 * that declared it.
 */
public final class AddinManager
{
  private static final AddinManager INSTANCE = new AddinManager();
  private final Map<Class<?>, Addin> addins = new HashMap<Class<?>, Addin>();
  private final Map<Class<?>, String> extensionIds = new HashMap<Class<?>, String>();

  public static AddinManager getAddinManager()
  {
    return INSTANCE;
  }

  /**
   * Registers an addin created by the start.
   */
  public void addAddin(Addin addin, String extensionId)
  {
    addins.put(addin.getClass(), addin);
    extensionIds.put(addin.getClass(), extensionId);
  }

  public Addin getAddin(Class<?> addinClass)
  {
    return addins.get(addinClass);
  }

  public String getExtensionIDForAddin(Class<?> addinClass)
  {
    return extensionIds.get(addinClass);
  }
}
