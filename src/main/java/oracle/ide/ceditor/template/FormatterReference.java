package oracle.ide.ceditor.template;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

/**
 * A declared formatter, created on first use.
 */
public final class FormatterReference
{
  /**
   * Creates a FormatterReference object.
   * @param id the identifier of the formatter.
   * @param clazz the class of the formatter.
   */
  public FormatterReference(String id, MetaClass<Formatter> clazz)
  {
    this.id = id;
    this.clazz = clazz;
  }

  /**
   * Return the identifier of the formatter.
   * @return the identifier of the formatter.
   */
  public String getId()
  {
    return id;
  }

  /**
   * Return the formatter, created the first time.
   * @return the formatter, or null if its class cannot be instantiated.
   */
  public Formatter getformatter()
  {
    if (formatter == null)
    {
      try
      {
        formatter = clazz.newInstance();
      }
      catch (IllegalStateException e)
      {
        Logger.getLogger("global").log(Level.WARNING,
                                       "Couldn't load CodeTemplate formatter: " + id, e);
      }
    }
    return formatter;
  }

  private String id;
  private MetaClass<Formatter> clazz;
  private Formatter formatter;
}
