package oracle.ide.ceditor.template;

import oracle.ideimpl.ceditor.template.Bundle;

/**
 * The context of an id that no extension declares.
 */
public final class UnknownContext extends TemplateContext
{
  /**
   * Creates a context with the given id, named after it.
   * @param id the undeclared context id.
   */
  public UnknownContext(String id)
  {
    setID(id);
    setName(Bundle.format(Bundle.CONTEXT_NOT_FOUND, id));
  }
}
