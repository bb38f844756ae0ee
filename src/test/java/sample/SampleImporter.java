package sample;

import javax.swing.text.BadLocationException;

import oracle.ide.ceditor.template.Importer;
import oracle.ide.ceditor.template.InsertionContext;

/**
 * Adds "import x;" lines at the top of the file for the template's imports it lacks.
 */
public class SampleImporter implements Importer
{
  public void addImports(InsertionContext ic)
  {
    for (String name : ic.getTemplate().getImports())
    {
      String line = "import " + name + ";\n";
      try
      {
        if (!ic.getEditor().getText().contains(line))
          ic.getEditor().getDocument().insertString(0, line, null);
      }
      catch (BadLocationException e)
      {
        throw new IllegalStateException(e);
      }
    }
  }
}
