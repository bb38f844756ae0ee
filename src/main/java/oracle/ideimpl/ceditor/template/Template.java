package oracle.ideimpl.ceditor.template;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.javatools.util.Copyable;

/**
 * A template is a piece of text that can be inserted into an editor.  A
 * template can contain variables, whose names are enclosed in the
 * {@link #DELIM} delimiter within the template text, for example
 * <pre>
 * $name$
 * </pre>
 */
public final class Template implements Copyable
{
  /**
   * Stays -1 until setVersion is called.
   */
  private int _version = -1;
  /**
   * Each new template starts in "default-id", the same context id that TemplateAddin registers.
   */
  private Set <String> _contextIds = getDefaultContexts();

  private String _shortcut;                     // text to type to get this template (ex "if")
  private String _text;                         // the text to insert
  private String _desc;                         // a friendly name describing this template like "For Each Loop"
  
  private String _id   = null;
  private Set <String> _imports = new HashSet<String>();

  private List<TemplateVariable> _variables = new ArrayList<TemplateVariable>();

  private boolean _reformatAfterInsert = true;
  private boolean _includeInSurroundWith = true;

  /**
   * The delimiter to use to delimit a custom variable name in a template.
   */
  public static final String DELIM = "$";

  private boolean _hidden = false;

  /**
   * Creates a new template.
   * @param sShortcut short cut to use for the template. This is what the user
   * will need to type to get the template.
   * @param sDesc description
   * @param sBefore template text
   */
  public Template(String sShortcut, String sDesc, String sBefore) 
  {
    super();
    _shortcut = sShortcut;
    // Null text becomes ""; the shortcut and description are stored exactly as given.
    _text = (sBefore == null) ? "" : sBefore;
    _desc = sDesc;
  }

  /**
   * Creates an empty template.
   */
  public Template()
  {
    // Gives the description "" and an empty shortcut and text, so isEmpty holds.
    this(""); 
  }

  /**
   * Creates a new template with an empty shortcut and text.
   * @param text template description
   */  
  public Template(String text)   
  {
    this("", text, "");
  }

  /**
   * Copy constructor.
   *
   * @param template original template.
   */
  public Template(Template template)
  {
    // Field initializers run first; copyTo then overwrites every field from the source.
    template.copyTo(this);
  }

  /**
   * Provide default context Id values.
   *
   * @return Set of default Ids.
   */
  private Set<String> getDefaultContexts()
  {
    Set<String> contexts = new HashSet<String>();
    
    contexts.add("default-id");
    
    return contexts;
  }

  /**
   *
   * @param copy copy of the Template.
   */
  private final void copyToImpl(Template copy)
  {
    copy._shortcut = _shortcut;
    copy._text = _text;
    copy._desc = _desc;

    // Fresh collections, with each variable copied, so changes to the copy never reach the
    // original.
    copy._imports = new HashSet<String>(_imports);

    copy._id = _id;
    copy._version = _version;
    copy._hidden = _hidden;
    copy._reformatAfterInsert = _reformatAfterInsert;
    copy._includeInSurroundWith = _includeInSurroundWith;

    copy._variables = new ArrayList<TemplateVariable>();

    for (TemplateVariable var : _variables)
      copy._variables.add(new TemplateVariable(var));

    copy._contextIds = new HashSet<String>();

    for (String context : _contextIds)
      copy._contextIds.add(context);
  }

  /**
   * Get the shortcut text which would initiate Code Completion.
   * @return string the shortcut.
   */
  public String getShortcut()
  {
    return _shortcut;
  }

  /**
   * Set the shortcut text which would initiate Code Completion.
   * @param s the shortcut.
   */
  public void setShortcut(String s)
  {
    _shortcut = s;
  }

  /**
   * Get the set of template context identifiers to which this template applies.
   * @return set of context ids.
   */
  public Set <String> getTemplateContextIds()
  {
    // Returns the live set; changes made through it affect this template.
    return _contextIds;
  }

  /**
   * Set the set of template context identifiers to which this template applies.
   * @param contextIds set of context ids.
   */
  public void setTemplateContextIds(Set<String> contextIds)
  {
    // Copies the argument, so later changes to the caller's set have no effect here. A null set
    // throws NullPointerException.
    _contextIds = new HashSet<String>(contextIds);
  }

  /**
   * Get the body text of the template.
   * @return string body text.
   */
  public String getText()
  {
    return _text;
  }
  
  /**
   * Ensure that each $foo$ in the text body has a corresponding TemplateVariable instance.
   */
  public void checkVariables()
  {
    // Collect the names of the variables specified in the text.
    Set<String> names = getVariableNames();

    // Remove variable entries which are not used involved in the template.
    List<TemplateVariable> newVariables = new ArrayList<TemplateVariable>();

    // Keeps only the variables whose names still appear in the text, in their existing order.
    for (TemplateVariable var : _variables)
      if (names.contains(var.getName()))
        newVariables.add(var);

    // Create a variable for each variable name in text which doesn't have a variable.
    for (String name : names)
    {
      // Looks in the old list. Survivors are found there, so only names with no variable get a new
      // one, appended at the end.
      TemplateVariable var = getVariable(name);

      if (var == null)
        newVariables.add(new TemplateVariable(name, null, null, name, true));
    }

    _variables = newVariables;
  }

  /**
   * Set the body text of the template.
   * @param sText body text string.
   */
  public void setText(String sText)
  {
    _text = sText;
  }

  /**
   * Get the template description.
   * @return displayable description string.
   */
  public String getDescription()
  {
    return _desc == null ? "" : _desc;
  }

  /**
   * Set the template description.
   * @param s string template description.
   */
  public void setDescription(String s)
  {
    _desc = s;
  }

  /**
   * Add a template variable.
   * @param var TemplateVariable to add to this variable.
   */
  public void addVariable(TemplateVariable var)
  {
    _variables.add(var);
  }

  /**
   * Get the list of configured template variables.
   * @return list of TemplateVariable objects.
   */
  public List<TemplateVariable> getVariables()
  {
    // Live list; SurroundWith reads it directly.
    return _variables;
  }

  /**
   * Get the TemplateVariable instance identified by the indicated name.
   * @param name variable name.
   * @return TemplateVariable or null.
   */
  public TemplateVariable getVariable(String name)
  {
    // Returns the first variable with this name.
    for (TemplateVariable var : _variables)
      if (var.getName().equals(name))
        return var;

    return null;
  }

  /**
   * Removes a template variable.
   * @param name name of the variable to remove.
   */
  public void removeVariable(String name)
  {
    TemplateVariable var = getVariable(name);
    
    if (var != null)
      _variables.remove(var);
  }

  /**
   * Add a single import.
   */
  public void addImport(String sImport)
  {
    _imports.add(sImport);
  }

  public Set<String> getImports()
  {
    return _imports;
  }

  /**
   * Replace the imports of the Template.
   * @param sImports newline delimited set of imports.
   */
  public void setImports(String sImports)
  {
    _imports.clear();
    // StringTokenizer drops empty tokens, so blank lines add no import. A "\r" before each "\n"
    // stays in the token. A null string throws.
    StringTokenizer st = new StringTokenizer(sImports, "\n");
    
    while (st.hasMoreTokens())
      _imports.add(st.nextToken());
  }

  /**
   * Replace the imports of the Template.
   *
   * @param imports set of String values.
   */
  public void setImports(Set<String> imports)
  {
    _imports.clear();
    _imports.addAll(imports);
  }
 
  public boolean isEmpty()
  {
    // Variables, id and context ids are ignored. A null shortcut counts as empty; the description
    // must be non-null here.
    return
      _imports.isEmpty() &&
      (_shortcut == null || _shortcut.length() == 0) &&
      _text.length() == 0 &&
      _desc.length() == 0;
  }

  /**
   * Get the names of all of the specified variables in the template.
   *
   * @return set of variable names.
   */
  private Set<String> getVariableNames()
  {
    Set <String> names = new HashSet<String>();
    String text = getText();
    // Returning the delimiters lets each "$" toggle the in-name state. For example, "for ($i$ =
    // $n$)" gives {i, n}. "$$" gives nothing, since no empty token is returned. A trailing
    // unclosed "$y" still adds "y".
    StringTokenizer tokenizer = new StringTokenizer(text, DELIM, true);
    boolean betweenDelimiters = false;

    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      
      if (token.equals(DELIM))
        betweenDelimiters = !betweenDelimiters;
      else if (betweenDelimiters && (token.length() > 0))
        names.add(token);
    }

    return names;
  }

  /**
   * @param id the template's id
   */
  public void setId(String id)
  {
    _id = id;
  }

  /**
   *
   * @return the template's id
   */
  public String getId()
  {
    return _id;
  }

  /**
   *
   * @param hidden true if template is hidden
   */
  public void setHidden(boolean hidden)
  {
    _hidden = hidden;
  }

  /**
   *
   * @return true if hidden
   */
  public boolean isHidden()
  {
    return _hidden;
  }

  /**
   * @param version the version to set
   */
  public void setVersion(int version)
  {
    _version = version;
  }

  /**
   * @return the version
   */
  public int getVersion()
  {
    return _version;
  }

  /**
   * Set whether the inserted text is reformatted after the template
   * is inserted.
   *
   * @param reformatAfterInsert boolean setting.
   */
  public void setReformatAfterInsert(boolean reformatAfterInsert)
  {
    _reformatAfterInsert = reformatAfterInsert;
  }

  /**
   * Indicates if the Reformat After Insert option is enabled.
   */
  public boolean isReformatAfterInsert()
  {
    return _reformatAfterInsert;
  }

  /**
   * Set the include in surround with setting.
   *
   * @param includeInSurroundWith boolean setting.
   */
  public void setIncludeInSurroundWith(boolean includeInSurroundWith)
  {
    _includeInSurroundWith = includeInSurroundWith;
  }

  /**
   * Get the include in surround with setting.
   */
  public boolean isIncludeInSurroundWith()
  {
    return _includeInSurroundWith;
  }

  /**
   *
   * @param target destination for copy.
   * @return an object: either target or a newly created instance.
   */
  public Object copyTo(Object target)
  {
    // A null target gets a new Template. Any other non-Template target throws ClassCastException.
    Template copy = target != null ? (Template)target : new Template();

    copyToImpl(copy);

    return (copy);
  }
}
