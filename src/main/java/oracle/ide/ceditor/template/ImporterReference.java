package oracle.ide.ceditor.template;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

/**
 * A declared importer, created on first use.
 */
public final class ImporterReference
{
  /**
   * Creates an ImporterReference object.
   * @param id the identifier of the importer.
   * @param clazz the class of the importer.
   */
  public ImporterReference(String id, MetaClass<Importer> clazz)
  {
    this.id = id;
    this.clazz = clazz;
  }

  /**
   * Return the identifier of the importer.
   * @return the identifier of the importer.
   */
  public String getId()
  {
    return id;
  }

  /**
   * Return the importer, created the first time.
   * @return the importer, or null if its class cannot be instantiated.
   */
  public Importer getImporter()
  {
    if (importer == null)
    {
      try
      {
        importer = clazz.newInstance();
      }
      catch (IllegalStateException e)
      {
        Logger.getLogger("global").log(Level.WARNING,
                                       "Couldn't load CodeTemplate importer: " + id, e);
      }
    }
    return importer;
  }

  private String id;
  private MetaClass<Importer> clazz;
  private Importer importer;
}
