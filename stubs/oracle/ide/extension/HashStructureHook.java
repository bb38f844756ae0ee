package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

/**
 * Stand-in for the host IDE's HashStructureHook: the handler of a manifest element, holding in one
 * HashStructure that element's children from every manifest.
 */
public class HashStructureHook
{
  private HashStructure hashStructure;

  /**
   * Hands the hook its manifest data; called by the start.
   */
  public void setHashStructure(HashStructure hashStructure)
  {
    this.hashStructure = hashStructure;
  }

  public HashStructure getHashStructure()
  {
    return hashStructure;
  }

  public String getExtensionId(HashStructure hs)
  {
    return hs.getExtensionId();
  }

  public String getText(HashStructure hs)
  {
    return hs.getString("#text");
  }

  public void dispose()
  {
    hashStructure = null;
  }
}
