package oracle.javatools.data;

/**
 * Stand-in for the host IDE's HashStructureAdapter: the base of typed wrappers around a
 * HashStructure kept in a PropertyStorage.
 */
public abstract class HashStructureAdapter
{
  private final HashStructure hash;

  protected HashStructureAdapter(HashStructure hash)
  {
    this.hash = hash;
  }

  /**
   * The storage's structure under the key, created and kept there the first time.
   */
  protected static HashStructure findOrCreate(PropertyStorage storage, String key)
  {
    HashStructure hash = storage.getStructures().get(key);
    if (hash == null)
    {
      hash = new HashStructure();
      storage.getStructures().put(key, hash);
    }
    return hash;
  }
}
