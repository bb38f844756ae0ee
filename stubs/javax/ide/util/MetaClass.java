package javax.ide.util;

/**
 * Stand-in for the host IDE's MetaClass: a class named in a manifest, loaded through the class
 * loader of the declaring extension when an instance is first asked for.
 */
public final class MetaClass<T>
{
  private final ClassLoader classLoader;
  private final String className;

  public MetaClass(ClassLoader classLoader, String className)
  {
    this.classLoader = classLoader;
    this.className = className;
  }

  public String getClassName()
  {
    return className;
  }

  /**
   * Loads the class and creates an instance through its public no-argument constructor.
   *
   * @exception IllegalStateException if the class cannot be loaded or created
   */
  @SuppressWarnings("unchecked")
  public T newInstance()
  {
    try
    {
      return (T)Class.forName(className, true, classLoader).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }
}
