package oracle.ide.ceditor.template;

/**
 * Adds the imports of a template when it is inserted.
 */
public interface Importer
{
  /**
   * Adds the imports which the inserted template needs.
   * @param ic the context within which the template is inserted.
   */
  void addImports(InsertionContext ic);
}
