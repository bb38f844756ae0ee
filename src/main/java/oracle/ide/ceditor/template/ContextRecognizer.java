package oracle.ide.ceditor.template;

import oracle.ide.Context;

/**
 * Recognizes the locations where the templates of a TemplateContext apply,
 * and supplies the importer and formatter used when one is inserted there.
 */
public interface ContextRecognizer
{
  /**
   * Does this recognizer accept the given location?
   * @param context the location in the editor.
   * @return true if the templates of the context apply at that location.
   */
  boolean matches(Context context);

  /**
   * Return the importer that adds the imports of an inserted template.
   * @return the importer, or null if no imports are added.
   */
  Importer getImporter();

  /**
   * Return the formatter that formats an inserted template.
   * @return the formatter, or null if no formatting is done.
   */
  Formatter getFormatter();
}
