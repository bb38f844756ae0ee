package oracle.ide.ceditor.template;

/**
 * Formats a template when it is inserted.
 */
public interface Formatter
{
  /**
   * Formats the text to be inserted into the editor.
   * @param template the text of the template
   * @param ic the context within which the template is inserted.
   * @return the text that will be inserted into the editor
   */
  String formatTemplateText(String template, InsertionContext ic);

  /**
   * Formats the editor after the template has been inserted.
   * @param ic the context within which the template was inserted.
   */
  void formatEditor(InsertionContext ic);
}
