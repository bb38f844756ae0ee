/*
 * Builds the ten predefined template variables and adds each to the shared TemplateHook, so
 * templates can use them as $filename$, $date$, $selection$ and so on. Each one is an anonymous
 * subclass of the private base, whose isValidForContext returns true, so every variable is offered
 * in any template context. The value comes from complete(VariableContext) when a template is
 * expanded: some read the insertion context, some the system clock or properties, and some return
 * fixed text. Most subclasses also return false from isDefaultable, and dollar and end also return
 * false from isEditable.
 */
package oracle.ideimpl.ceditor.template;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oracle.ide.ceditor.template.AbstractVariableProcessor;
import oracle.ide.ceditor.template.TemplateContext;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.ceditor.template.VariableContext;

/**
 * Registers the predefined template variable processors.
 */
public final class DefaultVariableProcessors
{
  /**
   * Variable ids under which the processors are registered; SurroundWith compares a template
   * variable's processor id with SELECTION to decide whether a template can surround a selection.
   */
  public static final String FILENAME    = "filename";
  public static final String USERNAME    = "username";
  public static final String DATE        = "date";
  public static final String TIME        = "time";
  public static final String YEAR        = "year";
  public static final String PROJECT     = "project";
  public static final String TAB_STOP    = "tabStop";
  public static final String SELECTION   = "selection";
  public static final String DOLLAR      = "dollar";
  public static final String END         = "end";

  /**
   * Adds the predefined variable processors to the template hook.
   */
  static void registerDefaultVariableProcessors()
  {
    // A single hook instance receives all ten processors; this method is called from
    // TemplateAddin.initialize when the add-in starts.
    TemplateHook hook = TemplateHook.get();

    // "file" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(FILENAME,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_FILE),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_FILE_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // The short label of the node in the insertion context; a null label becomes an empty
          // string, so the template never inserts the text "null".
          String res =
            variableContext.getInsertionContext().getContext().getNode().getShortLabel();

          if (res == null)
            res = "";
          return res; 
        }

        public boolean isDefaultable()
        {
          // Returns false, like the date, time, year, project, user, selection, dollar and end
          // processors.
          return false;
        }
      });

    // "user" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(USERNAME,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_USER),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_USER_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Reads the JVM's user.name property and falls back to "Unknown" when the property is
          // not set.
          return System.getProperty("user.name", "Unknown");
        }

        public boolean isDefaultable()
        {
          return false;
        }                           
        
      });

    // "date" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(DATE,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_DATE),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_DATE_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Gets a new formatter on each expansion, using the default style and default locale, so
          // the text follows the current locale settings.
          DateFormat dateFormat = SimpleDateFormat.getDateInstance();
          // The date is read when the variable is completed, not when the processor is registered.
          return dateFormat.format(new Date());
        }

        public boolean isDefaultable()
        {
          return false;
        }                           


      });

    // "time" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(TIME,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_TIME),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_TIME_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Uses the same approach as the date variable, but for the time only, in the default
          // style and locale.
          DateFormat timeFormat = SimpleDateFormat.getTimeInstance();

          return timeFormat.format(new Date());
        }

        public boolean isDefaultable()
        {
          return false;
        }                           
      });

    // "year" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(YEAR,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_YEAR),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_YEAR_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Takes the year from a Calendar in the default time zone and returns its decimal
          // digits.
          return Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
        }

        public boolean isDefaultable()
        {
          return false;
        }                           
      });

    // "project" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(PROJECT,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_PROJECT),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_PROJECT_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Returns the short label of the project that owns the insertion context.
          return variableContext.getInsertionContext().getContext().getProject().getShortLabel();
        }

        public boolean isDefaultable()
        {
          return false;
        }                           
      });

    // "tabStop" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(TAB_STOP,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_TAB_STOP),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_TAB_STOP_DESC))
      {
        // Expands to nothing; this is the only subclass that keeps the inherited isDefaultable.
        public String complete(VariableContext variableContext)
        {
          return "";
        }
      });

    // "selection" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(SELECTION,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_SELECTION),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_SELECTION_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Returns the selected text from the insertion context, which the Surround With feature
          // wraps with the template.
          return variableContext.getInsertionContext().getSelection();
        }

        public boolean isDefaultable()
        {
          return false;
        }                           
      });

    // "$" variable.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(DOLLAR,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_DOLLAR),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_DOLLAR_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Produces a literal dollar sign, since a bare DELIM in template text marks the start or
          // end of a variable name.
          return "$";
        }

        public boolean isEditable()
        {
          // Returns false, so the inserted dollar sign is fixed text.
          return false;
        }

        public boolean isDefaultable()
        {
          return false;
        }
      });

    // End processor.
    hook.addVariableProcessor(
      new DefaultVariableProcessor(END,
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_END),
                                   Bundle.get(Bundle.TEMPLATE_VARIABLE_END_DESC))
      {
        public String complete(VariableContext variableContext)
        {
          // Inserts no text; like the dollar variable, it returns false from isEditable.
          return "";
        }

        public boolean isEditable()
        {
          return false;
        }

        public boolean isDefaultable()
        {
          return false;
        }
      });
  }

  /**
   * Base for the predefined processors, valid in every template context.
   */
  private static abstract class DefaultVariableProcessor extends AbstractVariableProcessor
  {
    /**
     * The constructor is private, so only the anonymous subclasses in this class can create
     * instances.
     */
    private DefaultVariableProcessor(String id,
                                     String name,
                                     String description)
    {
      super(id, name, description);
    }

    public boolean isValidForContext(TemplateContext context)
    {
      // Returns true for every context, so no predefined variable is filtered out by location.
      return true;
    }
  }
}
