package oracle.ide.ceditor.template;

import oracle.ideimpl.ceditor.template.HintChoice;

/**
 * Computes the value of a template variable.
 */
public interface VariableProcessor
{
  /**
   * True if a parameter applies to this variable.
   * @return true if parameter applies, false otherwise
   */
  boolean hasParameter();

  /**
   * Returns the description of the optional parameter of this variable.
   * @return String a descriptor of the parameter associated with this variable.
   */
  String getParameterDescription();

  /**
   * Gets the name for this variable, shown in the user interface and error
   * messages.
   * @return String the name of this variable.
   */
  String getName();

  /**
   * Gets the description of this variable.
   * @return String the description of this variable.
   */
  String getDescription();

  /**
   * Gets the identifier that uniquely identifies this variable.
   * @return String the unique identifier of this variable.
   */
  String getId();

  /**
   * Does this VariableProcessor allow the user to specify the value of its
   * variable directly?
   * @return boolean whether the variable's value is editable or not.
   */
  boolean isEditable();

  /**
   * Is the variable defaultable?  A non-defaultable variable is one which
   * does not produce a default value, but rather always interacts with the
   * user.
   * @return boolean whether the default variable value is static or not.
   */
  boolean isDefaultable();

  /**
   * Gets the valid hints, paired with descriptions, for this variable.
   * @param varContext the context for which we are requesting hints
   * @return HintChoice[] the choices suggested for this variable; never
   * <code>null</code>.
   */
  HintChoice[] getHints(VariableContext varContext);

  /**
   * Should this variable be valid in the given context?
   * @param context the context in which this variable should resolve
   * @return boolean whether the variable should resolve in <code>context</code>
   */
  boolean isValidForContext(TemplateContext context);

  /**
   * Computes the value of this variable.
   * @param varContext the context within which the variable is completed
   * @return String the value of this variable
   */
  String complete(VariableContext varContext);
}
