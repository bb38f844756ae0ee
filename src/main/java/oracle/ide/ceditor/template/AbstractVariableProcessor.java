package oracle.ide.ceditor.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ideimpl.ceditor.template.HintChoice;
import oracle.ideimpl.ceditor.template.Template;
import oracle.ideimpl.ceditor.template.TemplateVariable;

/**
 * Abstract implementation of VariableProcessor.
 *
 */
public abstract class AbstractVariableProcessor implements VariableProcessor
{
  /**
   * No-arg constructor.  Creates a <code>AbstractVariableProcessor</code>
   * without any identifier, name or description.
   *
   */
  public AbstractVariableProcessor()
  {
    super();
  }

  /**
   * Creates a <code>AbstractVariableProcessor</code> without a
   * parameterDescription.
   *
   * @param id the unique identifier of this variable. Must be interpreted
   * as if to be non-null and non-empty
   * @param name the name of this variable
   * @param description a short prose desciption of this variable
   */
  public AbstractVariableProcessor( String id, String name, String description )
  {
    // These asserts only run when assertions are enabled. Otherwise a null id or name is stored as
    // is, and logWarning would print "null" for the name.
    assert ( id != null );
    assert ( name != null );
    this.id = id;
    this.name = name;
    this.description = description;
   }

  /**
   * Creates a <code>AbstractVariableProcessor</code> with a
   * parameterDescription.
   *
   * @param id the unique identifier of this variable. Must be interpreted
   * as if to be non-null and non-empty
   * @param name the name of this variable
   * @param description a short prose desciption of this variable
   * @param parameterDescription a descriptor of an optional argument associated
   * with the variable
   */
  public AbstractVariableProcessor( String id, String name,
    String description, String parameterDescription )
  {
    // Delegating keeps the id and name assertions in one place. The parameter description is set
    // only after the three-argument constructor has run.
    this( id, name, description );
    this.parameterDescription = parameterDescription;
  }

  /**
   * True if a parameter applies to this variable.
   *
   * @return true if parameter applies, false otherwise
   */
  @Override
  public boolean hasParameter()
  {
    // Only null means "no parameter". An empty description still counts as having one.
    return null != parameterDescription;
  }

  /**
   * Returns the parameter descriptor for this variable. This describes an
   * optional parameter associated with this variable.
   *
   * @return String a descriptor of the parameter associated with this variable.
   */
  @Override
  public String getParameterDescription()
  {
    return parameterDescription;
  }

  /**
   * Gets the name for this variable.  This is used for display in the user
   * interface and error messages.
   *
   * @return String the name of this variable.
   */
  @Override
  public String getName()
  {
    return name;
  }

  /**
   * Gets the description of this variable.
   *
   * @return String the description of this variable.
   */
  @Override
  public String getDescription()
  {
    return description;
  }

  /**
   * Gets the identifier that uniquely identifies this variable.  This id is
   * used for persistence and other non-localized application logic.
   *
   * @return String the unique identifier of this variable.
   */
  @Override
  public String getId()
  {
    return id;
  }

  /**
   * Does this VariableProcessor allow the user to specify the value of its
   * variable directly?  Example: if <code>true</code> then
   * getVariableValue() will return a default value and the user can change
   * the value (or not).
   *
   * @return boolean whether the variable's value is editable or not.
   */
  @Override
  public boolean isEditable()
  {
    return true;
  }

  /**
   * Is the variable defaultable?  A non-defaultable variable is one which
   * does not produce a default value, but rather always interacts with the
   * user.
   *
   * @return boolean whether the default variable value is static or not.
   */
  @Override
  public boolean isDefaultable()
  {
    return true;
  }

  /**
   * Gets the valid hints, paired with descriptions, for this variable.  If
   * no hints have been designated for this variable, a 0-length array is
   * returned.
   *
   * @param varContext the context for which we are requesting hints
   *
   * @return HintChoice[] an array of choices that can be used to suggest the
   * correct value for this Variable.  The array must not be <code>null</code>.
   */
  @Override
  public HintChoice[] getHints( VariableContext varContext )
  {
    // A zero-length array has no elements to change, so every processor and caller can share one
    // instance. It also keeps the result from ever being null.
    return EMPTY_HINT_ARRAY;
  }

  /**
   * Sets the identifier of this variable.  This must be unique.  If testing
   * with the ObjectRegistry, be sure to unregister any previous identifier
   * before adding the new one.
   *
   * @param id String the new identifier for this variable.
   */
  public void setId( String id )
  {
    this.id = id;
  }

  /**
   * Sets the name of this variable to the given string.
   *
   * @param name String the name for this variable.
   */
  public void setName( String name )
  {
    this.name = name;
  }

  /**
   * Sets the description for this variable.  If an optional parameter applies
   * to this variable, then a description of the expected parameter may also
   * be included.
   *
   * @param desc String the description of this variable.
   */
  public void setDescription( String desc )
  {
    description = desc;
  }

  /**
   * Sets the parameter description for this variable.  If <code>null</code>, no
   * parameter applies.
   *
   * @param desc String the description of the parameter associated with this
   * variable or no parameter applies..
   */
  public void setParameterDescription( String desc )
  {
    parameterDescription = desc;
  }

  /**
   * Adds the TemplateContexts to the collection of TemplateContexts, within
   * which, this VariableProcessor should be valid.
   *
   * @param c Collection The new TemplateContexts in which this
   * VariableProcessor should be valid.
   */
  public void setContexts( Collection<TemplateContext> c )
  {
    // Contexts are appended, not replaced, so repeated calls add up. Duplicates are kept, and a
    // null collection throws NullPointerException.
    validContexts.addAll( c );
  }

  /**
   * Returns the TemplateContexts with which this VariableProcessor is valid.
   *
   * @return Collection The TemplateContexts in which this VariableProcessor
   * is valid.
   */
  public Collection<TemplateContext> getContexts()
  {
    // This is a read-only view, not a copy, so later setContexts calls show through it.
    return Collections.unmodifiableCollection( validContexts );
  }

  /**
   * This method is intended to query a variable about whether it should
   * be "valid" for use in a particular context or contexts.  For example,
   * the file name variable should only be valid in a file-based context.
   *
   * @param context the context in which this variable should resolve
   *
   * @return boolean whether <code>context</code> is a context within which
   * the variable should resolve
   */
  @Override
  public boolean isValidForContext( TemplateContext context )
  {
    // A processor registered for the "default-id" context is valid in every context, whatever
    // context is asked for. That context is looked up again on each call.
    TemplateContext defaultContext =TemplateHook.get().getTemplateContext("default-id");
    if (validContexts.contains(defaultContext)) return true;
    return validContexts.contains( context );
  }

  /**
   * Global logging method.
   *
   * @param s the message to be logged
   */
  protected void logWarning( String s )
  {
    // Every warning goes to the "global" logger, prefixed with this variable's name.
    Logger.getLogger( "global" ).log(Level.WARNING,
                                     "Template Variable " + name + ": " + s );
  }

  /**
   * Returns the value of the parameter (if any) for this variable.  If the
   * parameter is itself a reference to another variable (of the form $id$),
   * the value of that variable is returned.
   *
   * @return String the value for the parameter associated with this variable
   * or null if the referenced variable cannot be resolved.
   */
  protected String getParameterValue( VariableContext varContext )
  {
    String arg, varName;

    // The parameter is not null-checked. A null parameter throws NullPointerException at the
    // equals call below.
    arg = varContext.getParameter();

    // if the contents of arg are '$', then we'll assume that the user wanted
    // the arguments to represent a dollar sign, so we convert to that and
    // return.
    if( arg.equals( "$$" ) )
    {
      // This check must come before reference parsing. "$$" is shorter than three characters, so
      // getVariableReference would reject it and it would be returned literally as "$$".
      return "$";
    }

    Template template = varContext.getInsertionContext().getTemplate();
    // The flag belongs to this instance. If completing a referenced variable re-enters this same
    // processor, the call returns null instead of recursing without end.
    if (variableComputing) {
      // We're already computing the value of this variable somewhere up
      // the call stack, so log a warning.
      logWarning("Circular variable references in " +
		 "template: " + template.getShortcut() + ", variable: " +
		 name);
      return null;
    }

    // The flag is set before any lookup. The finally block clears it on every early return and on
    // exceptions, so later calls are not wrongly reported as circular.
    variableComputing = true;
    try {
      // A parameter that is not a variable reference is used as is.
      varName = getVariableReference( arg );
      if( null == varName )
      {
        return arg;
      }
  
      TemplateVariable variable = template.getVariable( varName );
      if( null == variable )
      {
        logWarning( "Variable: " + name + " is referring to a " +
          "non-existant variable: " + varName +
          ", in template: " + template.getShortcut() );
        return null;
      }
  
      // Completing the referenced variable may call back into getParameterValue, which the flag
      // above guards against.
      return variable.complete( varContext );
    } finally {
      variableComputing = false;
    }
  }

  /**
   * Retrieves the variable name from a reference to a variable.
   *
   * @param varReference a string of the form $id$
   * @return The id of the variable, or null if varReference is not
   * a reference to a variable
   */
  // Public so can be called from subclasses or from other VariableProcessors
  public static String getVariableReference( String varReference )
  {
    // Examples: "$foo$" gives "foo", "$i$" gives "i", "$a$b$" gives "a$b", and "$$" or "foo" give
    // null.
    if( null == varReference )
    {
      return null;
    }

    // the string must at least be like: $i$, so use 3 as the baseline
    if( varReference.length() < 3 )
      return null;

    if( !varReference.startsWith( "$" ) )
      return null;

    if( !varReference.endsWith( "$" ) )
      return null;

    // Only the first and last characters are stripped. Inner dollar signs are kept.
    return varReference.substring( 1, varReference.length() - 1 );
  }

  /**
   * This is the shared result of the default getHints.
   */
  protected static final HintChoice [] EMPTY_HINT_ARRAY = new HintChoice [0];

  // Value of the id used for persistence in the ObjectRegistry.
  protected String id;

  // Value of name used for display in the user interface
  protected String name;

  // Value of the description for this interface
  protected String description;

  // This contains a description of the expected parameter for this variable,
  // if any applies.  If a parameter applies, this field must be non-null
  protected String parameterDescription;

  // Collection containing the TemplateContexts with which this
  // VariableProcessor is valid
  protected Collection<TemplateContext> validContexts = new ArrayList<TemplateContext>();

  /*
   * For use by this class and subclasses (ONLY) to prevents loops
   */
  boolean variableComputing = false;  
}
