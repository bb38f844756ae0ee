package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

/**
 * Stand-in for the host IDE's Preferences: the one storage of the IDE's settings, kept in memory.
 */
public final class Preferences implements PropertyStorage
{
  private static final Preferences PREFERENCES = new Preferences();

  private final Map<String, HashStructure> structures = new HashMap<String, HashStructure>();

  private Preferences()
  {
  }

  public static Preferences getPreferences()
  {
    return PREFERENCES;
  }

  public Map<String, HashStructure> getStructures()
  {
    return structures;
  }
}
