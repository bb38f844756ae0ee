package oracle.ide;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;

import oracle.ide.extension.HashStructureHook;

/**
 * Stand-in for the host IDE's ExtensionRegistry: the loaded extensions (class loader, and the JAR
 * or classpath folder each came from), the hook handlers by element name, and a system folder per
 * extension under the system property ide.system.dir (default ~/.codetemplates-ide/system).
 */
public final class ExtensionRegistry
{
  private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();
  private final Map<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();
  private final Map<String, File> sources = new HashMap<String, File>();
  private final Map<ElementName, HashStructureHook> hooks = new HashMap<ElementName, HashStructureHook>();

  public static ExtensionRegistry getExtensionRegistry()
  {
    return INSTANCE;
  }

  /**
   * Registers an extension read by the start.
   */
  public void addExtension(String id, File source, ClassLoader loader)
  {
    sources.put(id, source);
    loaders.put(id, loader);
  }

  /**
   * Registers the hook handler of a manifest element.
   */
  public void addHook(ElementName name, HashStructureHook hook)
  {
    hooks.put(name, hook);
  }

  public HashStructureHook getHook(ElementName name)
  {
    return hooks.get(name);
  }

  public ClassLoader getClassLoader(String extensionId)
  {
    return loaders.get(extensionId);
  }

  public Extension findExtension(String extensionId)
  {
    return new Extension(extensionId);
  }

  public File getExtensionJAR(Extension extension)
  {
    return sources.get(extension.getID());
  }

  public Logger getLogger()
  {
    return Logger.getLogger("global");
  }

  /**
   * The extension's system folder, created on demand, as a file: URL whose path is the plain
   * folder path.
   */
  public URL getSystemDirectory(String extensionId)
  {
    String root = System.getProperty("ide.system.dir",
                                     new File(System.getProperty("user.home"), ".codetemplates-ide/system").getPath());
    File dir = new File(root, extensionId);
    dir.mkdirs();
    try
    {
      return new URL("file", "", dir.getAbsolutePath() + "/");
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
