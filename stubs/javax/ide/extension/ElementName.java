package javax.ide.extension;

/**
 * Stand-in for the host IDE's ElementName: the namespace and local name of a manifest element,
 * under which a hook handler is registered.
 */
public final class ElementName
{
  private final String namespaceUri;
  private final String localName;

  public ElementName(String namespaceUri, String localName)
  {
    this.namespaceUri = namespaceUri;
    this.localName = localName;
  }

  public boolean equals(Object o)
  {
    return o instanceof ElementName && ((ElementName)o).namespaceUri.equals(namespaceUri)
      && ((ElementName)o).localName.equals(localName);
  }

  public int hashCode()
  {
    return localName.hashCode();
  }
}
