package oracle.ide.panels;

import oracle.javatools.data.PropertyStorage;

/**
 * Stand-in for the host IDE's TraversableContext: what a Settings page reads and writes.
 */
public class TraversableContext
{
  private final PropertyStorage storage;

  public TraversableContext(PropertyStorage storage)
  {
    this.storage = storage;
  }

  public PropertyStorage getPropertyStorage()
  {
    return storage;
  }
}
