package oracle.ide.ceditor.template;

/**
 * The context within which the value of a template variable is computed.
 */
public final class VariableContext
{
  /**
   * Creates a VariableContext object.
   * @param insertionContext the context within which the template is inserted.
   * @param offset the offset of the variable in the editor.
   * @param parameter the parameter of the variable, or null if it has none.
   */
  public VariableContext(InsertionContext insertionContext, int offset,
                         String parameter)
  {
    this.insertionContext = insertionContext;
    this.parameter = parameter;
  }

  /**
   * Return the context within which the template is inserted.
   * @return the context within which the template is inserted.
   */
  public InsertionContext getInsertionContext()
  {
    return insertionContext;
  }

  /**
   * Return the parameter of the variable.
   * @return the parameter of the variable, or null if it has none.
   */
  public String getParameter()
  {
    return parameter;
  }

  private InsertionContext insertionContext;
  private String parameter;
}
