package oracle.ide.ceditor.template;

import oracle.ide.Context;

/**
 * The "Anywhere" context: it matches every location, formats templates with
 * a DefaultFormatter and adds no imports.
 */
public class DefaultContext extends TemplateContext
{
  /**
   * Creates the context with its own recognizer.
   */
  public DefaultContext()
  {
    addTemplateRecognizer(new ContextRecognizer()
      {
        private Formatter formatter = new DefaultFormatter();

        @Override
        public boolean matches(Context context)
        {
          return true;
        }

        @Override
        public Importer getImporter()
        {
          return null;
        }

        @Override
        public Formatter getFormatter()
        {
          return formatter;
        }
      });
  }
}
