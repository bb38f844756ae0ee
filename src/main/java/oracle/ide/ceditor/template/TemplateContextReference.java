package oracle.ide.ceditor.template;

import javax.ide.util.MetaClass;

/**
 * A declared template context, created on first use.
 */
public final class TemplateContextReference
{
  /**
   * Creates a TemplateContextReference object.
   * @param name the name of the context, shown to the user.
   * @param id the identifier of the context.
   * @param clazz the class of the context.
   */
  public TemplateContextReference(String name, String id,
                                  MetaClass<TemplateContext> clazz)
  {
    this.name = name;
    this.id = id;
    this.clazz = clazz;
  }

  /**
   * Return the context, created the first time with this name and id.
   * @return the context.
   */
  public TemplateContext getTemplateContext()
  {
    if (context == null)
    {
      context = clazz.newInstance();
      context.setName(name);
      context.setID(id);
    }
    return context;
  }

  private String name;
  private String id;
  private MetaClass<TemplateContext> clazz;
  private TemplateContext context;
}
