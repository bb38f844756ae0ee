package oracle.ide.extension;

import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.javatools.data.HashStructure;

/**
 * Stand-in for the host IDE's LazyClassAdapter: turns a class name in a manifest element into a
 * MetaClass over the class loader of the declaring extension.
 */
public final class LazyClassAdapter
{
  private final HashStructure hs;

  private LazyClassAdapter(HashStructure hs)
  {
    this.hs = hs;
  }

  public static LazyClassAdapter getInstance(HashStructure hs)
  {
    return new LazyClassAdapter(hs);
  }

  public <T> MetaClass<T> getMetaClass(String key)
  {
    return new MetaClass<T>(ExtensionRegistry.getExtensionRegistry().getClassLoader(hs.getExtensionId()),
                            hs.getString(key));
  }
}
