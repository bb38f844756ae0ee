package oracle.javatools.data;

import java.util.Map;

/**
 * Stand-in for the host IDE's PropertyStorage: settings kept as HashStructures under their keys.
 */
public interface PropertyStorage
{
  /**
   * The structures of this storage by key (the stand-in's wiring for HashStructureAdapter).
   */
  Map<String, HashStructure> getStructures();
}
