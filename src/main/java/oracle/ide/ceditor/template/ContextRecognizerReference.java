package oracle.ide.ceditor.template;

import javax.ide.util.MetaClass;

/**
 * A declared recognizer of a template context, created on first use.
 */
public final class ContextRecognizerReference
{
  /**
   * Creates a ContextRecognizerReference object.
   * @param clazz the class of the recognizer.
   * @param contextId the identifier of the context it recognizes.
   * @param importerId the identifier of the importer it depends on, or null.
   */
  public ContextRecognizerReference(MetaClass<ContextRecognizer> clazz,
                                    String contextId, String importerId)
  {
    this.clazz = clazz;
    this.contextId = contextId;
    this.importerId = importerId;
  }

  /**
   * Return the recognizer, created the first time.
   * @return the recognizer.
   */
  public ContextRecognizer recognizer()
  {
    if (recognizer == null)
      recognizer = clazz.newInstance();
    return recognizer;
  }

  /**
   * Return the identifier of the context it recognizes.
   * @return the identifier of the context.
   */
  public String getContextID()
  {
    return contextId;
  }

  /**
   * Return the identifier of the importer it depends on.
   * @return the identifier of the importer, or null.
   */
  public String getImporterID()
  {
    return importerId;
  }

  private MetaClass<ContextRecognizer> clazz;
  private String contextId;
  private String importerId;
  private ContextRecognizer recognizer;
}
