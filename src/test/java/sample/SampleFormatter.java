package sample;

import oracle.ide.ceditor.template.Formatter;
import oracle.ide.ceditor.template.InsertionContext;

/**
 * Marks the templates it formats with a leading comment.
 */
public class SampleFormatter implements Formatter
{
  public String formatTemplateText(String template, InsertionContext ic)
  {
    return "/*sample*/" + template;
  }

  public void formatEditor(InsertionContext ic)
  {
  }
}
