/*
 * Completes a template variable with the value of its parameter, read through getParameterValue.
 */
package sample;

import oracle.ide.ceditor.template.AbstractVariableProcessor;
import oracle.ide.ceditor.template.VariableContext;

/**
 * Gives its parameter's value.
 */
public class EchoProcessor extends AbstractVariableProcessor
{
  public String complete(VariableContext variableContext)
  {
    return getParameterValue(variableContext);
  }
}
