package javax.ide.extension;

/**
 * Stand-in for the host IDE's Extension: an extension known by its id, as
 * ExtensionRegistry.findExtension gives it.
 */
public final class Extension
{
  private final String id;

  public Extension(String id)
  {
    this.id = id;
  }

  public String getID()
  {
    return id;
  }
}
