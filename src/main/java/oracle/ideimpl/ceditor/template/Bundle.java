/*
 * Supplies the user-visible strings of the code-template editor and its Surround With feature as a
 * list resource bundle. Each public constant is a lookup key whose value equals its own name, and
 * the contents table pairs each key with its English text. Callers use the static get, res or
 * format methods. These load the bundle once on first use and then read from that cached instance,
 * and format also fills {0}-style placeholders. A key declared as a constant needs a matching row
 * in contents, or its lookup fails at run time.
 */
package oracle.ideimpl.ceditor.template;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Extends ListResourceBundle so the lookup table comes from getContents. The static helpers do not
 * read this object's fields directly; they go through ResourceBundle.getBundle, which creates the
 * bundle instance by its base name.
 */
public class Bundle extends ListResourceBundle {

    // add messages here and in the contents[][]
    // value of the string supports MessageFormat
    public static final String CONFIG_PAGE = "CONFIG_PAGE";

    // tabs
    public static final String TAB_TEXT = "TAB_TEXT";
    /**
     * Tab label values carry an '&' before one letter, as in "&Imports"; get returns the text
     * unchanged, ampersand included.
     */
    public static final String TAB_IMPORTS = "TAB_IMPORTS";
    public static final String TAB_VARIABLES = "TAB_VARIABLES";

    // variables table
    public static final String TAB_VARIABLES_NAME = "TAB_VARIABLES_NAME";
    /**
     * Column keys for the variables table; like every key here, the string value repeats the
     * constant name so a typo in either place shows up as a failed lookup.
     */
    public static final String TAB_VARIABLES_TYPE = "TAB_VARIABLES_TYPE";
    public static final String TAB_VARIABLES_PARAMETER = "TAB_VARIABLES_PARAMETER";
    public static final String TAB_VARIABLES_DEFAULTVALUE = "TAB_VARIABLES_DEFAULTVALUE";
    public static final String TAB_VARIABLES_EDITABLE = "TAB_VARIABLES_EDITABLE";

    public static final String TAB_OPTIONS = "TAB_OPTIONS";
    /**
     * The marker may sit mid-word, as in "Re&format After Insert", so code that strips it cannot
     * assume it is the first character.
     */
    public static final String TAB_FORMAT_AFTER_INSERT = "TAB_FORMAT_AFTER_INSERT";
    /**
     * The stored text contains single quotes around the choice name. get returns them as written,
     * but passing this key to format would make MessageFormat treat the quoted span as literal and
     * drop the quote marks.
     */
    public static final String TAB_INCLUDE_IN_SURROUND_WITH = "TAB_INCLUDE_IN_SURROUND_WITH";
    public static final String TAB_INCLUDE_HINT = "TAB_INCLUDE_HINT";

    /**
     * The combo label keeps its trailing colon in the value, so callers place it before the combo
     * without adding punctuation.
     */
    public static final String CONTEXT_COMBO_LABEL = "CONTEXT_COMBO_LABEL";
    public static final String CONTEXT_COMBO_ALL_ITEM = "CONTEXT_COMBO_ALL_ITEM";
    public static final String BUT_ADD = "BUT_ADD";
    public static final String BUT_DEL = "BUT_DEL";
    public static final String BUT_MORE = "BUT_MORE";

    // menu items
    public static final String IMPORT = "IMPORT";
    /**
     * Menu item texts end in "..." inside the stored value itself.
     */
    public static final String EXPORT_ALL = "EXPORT_ALL";
    public static final String EXPORT_SELECTED = "EXPORT_SELECTED";
    public static final String RESTORE_DEFAULTS = "RESTORE_DEFAULTS";

    // table columns
    public static final String COL_ABBR = "COL_ABBR";
    /**
     * Heading keys for the template table; COL_ABBR's text is "Shortcut", not the abbreviation the
     * name suggests.
     */
    public static final String COL_CONTEXT = "COL_CONTEXT";
    public static final String COL_DESCR = "COL_DESCR";

    public static final String CMD_EXPAND_NAME = "CMD_EXPAND_NAME";

    public static final String CMD_UNDO_LABEL = "CMD_UNDO_LABEL";

    public static final String KEY_NAME = "KEY_NAME";

    public static final String TEMPLATE_TABLE_TITLE = "TEMPLATE_TABLE_TITLE";

    public static final String SEARCH_PROMPT = "SEARCH_PROMPT";

    /**
     * Keys from ERROR_NO_PARAMETER through ERROR_VARIABLE_CIRCULAR_DEPENDENCIES hold {0} or {1}
     * placeholders and are meant for format; the two shortcut errors and the title have none and
     * read correctly through get.
     */
    public static final String ERROR_TITLE = "ERROR_TITLE";
    public static final String ERROR_ALREADY_IN_USE = "ERROR_ALREADY_IN_USE";
    public static final String ERROR_CANNOT_BE_EMPTY = "ERROR_CANNOT_BE_EMPTY";
    /**
     * Takes two arguments: format(ERROR_NO_PARAMETER, "fori", "i") yields Template "fori" variable
     * "i" requires a parameter.
     */
    public static final String ERROR_NO_PARAMETER = "ERROR_NO_PARAMETER";
    public static final String ERROR_MULTIPLE_ENDS = "ERROR_MULTIPLE_ENDS";
    /**
     * The text has an embedded \n, so it renders as two lines wherever newlines are honoured.
     */
    public static final String ERROR_VARIABLE_SPACING = "ERROR_VARIABLE_SPACING";
    public static final String ERROR_VARIABLE_CIRCULAR_DEPENDENCIES = "ERROR_VARIABLE_CIRCULAR_DEPENDENCIES";

    /**
     * One argument, the unknown context name, fills {0} inside escaped double quotes.
     */
    public static final String CONTEXT_NOT_FOUND = "CONTEXT_NOT_FOUND";

    public static final String MIGRATION_TITLE = "MIGRATION_TITLE";

    // template variable resolver presentation
    public static final String TEMPLATE_VARIABLE_HIGHLIGHT = "TEMPLATE_VARIABLE_HIGHLIGHT";
    /**
     * Placeholder texts are wrapped in angle brackets so they read as prompts rather than real
     * values.
     */
    public static final String TEMPLATE_VARIABLE_PARAMETER_REQUIRED = "TEMPLATE_VARIABLE_PARAMETER_REQUIRED";
    public static final String TEMPLATE_VARIABLE_PARAMETER_NOT_REQUIRED = "TEMPLATE_VARIABLE_PARAMETER_NOT_REQUIRED";
    public static final String TEMPLATE_VARIABLE_DEFAULT_NOT_REQUIRED = "TEMPLATE_VARIABLE_DEFAULT_NOT_REQUIRED";
    public static final String TEMPLATE_VARIABLE_TYPE_SELECT = "TEMPLATE_VARIABLE_TYPE_SELECT";
    public static final String DEFAULT_LOCATION_NAME = "DEFAULT_LOCATION_NAME";

    public static final String EXPORT_ERROR = "EXPORT_ERROR";

    public static final String IMPORT_ERROR = "IMPORT_ERROR";

    public static final String RESTORE_DEFAULTS_TITLE = "RESTORE_DEFAULTS_TITLE";

    /**
     * The value is two literals joined at compile time and contains \n\n, giving a blank line
     * before the question.
     */
    public static final String RESTORE_DEFAULTS_WARNING_TEXT = "RESTORE_DEFAULTS_WARNING_TEXT";

    /**
     * Declared over two lines only for width; the value still equals the constant name.
     */
    public static final String RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK =
        "RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK";

    public static final String TEMPLATE_VARIABLE_CURRENT_FIELD_HIGHLIGHT =
        "TEMPLATE_VARIABLE_CURRENT_FIELD_HIGHLIGHT";
    /**
     * Each variable type has a name key and a matching _DESC key; adding a type means adding both
     * constants and both rows.
     */
    public static final String TEMPLATE_VARIABLE_FILE = "TEMPLATE_VARIABLE_FILE";
    public static final String TEMPLATE_VARIABLE_FILE_DESC = "TEMPLATE_VARIABLE_FILE_DESC";
    public static final String TEMPLATE_VARIABLE_USER = "TEMPLATE_VARIABLE_USER";
    public static final String TEMPLATE_VARIABLE_USER_DESC = "TEMPLATE_VARIABLE_USER_DESC";
    public static final String TEMPLATE_VARIABLE_DATE = "TEMPLATE_VARIABLE_DATE";
    public static final String TEMPLATE_VARIABLE_DATE_DESC = "TEMPLATE_VARIABLE_DATE_DESC";
    public static final String TEMPLATE_VARIABLE_TIME = "TEMPLATE_VARIABLE_TIME";
    public static final String TEMPLATE_VARIABLE_TIME_DESC = "TEMPLATE_VARIABLE_TIME_DESC";
    public static final String TEMPLATE_VARIABLE_YEAR = "TEMPLATE_VARIABLE_YEAR";
    public static final String TEMPLATE_VARIABLE_YEAR_DESC = "TEMPLATE_VARIABLE_YEAR_DESC";
    public static final String TEMPLATE_VARIABLE_PROJECT = "TEMPLATE_VARIABLE_PROJECT";
    public static final String TEMPLATE_VARIABLE_PROJECT_DESC = "TEMPLATE_VARIABLE_PROJECT_DESC";
    public static final String TEMPLATE_VARIABLE_TAB_STOP = "TEMPLATE_VARIABLE_TAB_STOP";
    public static final String TEMPLATE_VARIABLE_TAB_STOP_DESC = "TEMPLATE_VARIABLE_TAB_STOP_DESC";
    public static final String TEMPLATE_VARIABLE_SELECTION = "TEMPLATE_VARIABLE_SELECTION";
    public static final String TEMPLATE_VARIABLE_SELECTION_DESC = "TEMPLATE_VARIABLE_SELECTION_DESC";
    public static final String TEMPLATE_VARIABLE_DOLLAR = "TEMPLATE_VARIABLE_DOLLAR";
    public static final String TEMPLATE_VARIABLE_DOLLAR_DESC = "TEMPLATE_VARIABLE_DOLLAR_DESC";
    public static final String TEMPLATE_VARIABLE_END = "TEMPLATE_VARIABLE_END";
    public static final String TEMPLATE_VARIABLE_END_DESC = "TEMPLATE_VARIABLE_END_DESC";
    
    // surround with
    public static final String MENUITEM_SURROUND_WITH = "MENUITEM_SURROUND_WITH";
    /**
     * UNDO_SURROUND_WITH and TITLE_SURROUND_WITH currently map to identical text but stay separate
     * keys so either can change alone.
     */
    public static final String UNDO_SURROUND_WITH = "UNDO_SURROUND_WITH";
    public static final String TITLE_SURROUND_WITH = "TITLE_SURROUND_WITH";
    public static final String LABEL_SW_CONFIGURE = "LABEL_SW_CONFIGURE";
    public static final String LABEL_SW_NO_TEMPLATES = "LABEL_SW_NO_TEMPLATES";

    /**
     * Holds the bundle after the first call to getBundle; it is never reset, so later calls keep
     * returning that same object.
     */
    private static ResourceBundle _instance;

    /**
     * Loads lazily: the first call resolves the bundle for the default locale at that moment, and
     * later calls reuse it even if the default locale changes.
     */
    public static final ResourceBundle getBundle() {
        if (_instance == null) {
            // The base name must match this class's fully qualified name, because
            // ResourceBundle.getBundle finds the class by that name and builds its table from
            // getContents.
            _instance = ResourceBundle.getBundle("oracle.ideimpl.ceditor.template.Bundle");
        }
        return _instance;
    }

    public static String get(String key) {
        // getString throws MissingResourceException when the key has no row in contents and
        // NullPointerException for a null key; no fallback text is supplied.
        return getBundle().getString(key);
    }

    public static String res(String key) {
        // Same lookup as get, so both names return identical results.
        return get(key);
    }

    public static String format(String s,
                                Object... args) {
        // Looks up the pattern first, then substitutes args by index. Too few args leaves the
        // unmatched {n} in the output, and extra args are ignored.
        return MessageFormat.format(get(s), args);
    }

    @Override
    public Object[][] getContents() {
        // Returns the same static array on every call, so ListResourceBundle builds its lookup
        // from these rows and any change to the array would affect that lookup.
        return contents;
    }

    /**
     * Each row is {key, text}. Lookup goes by key, so row order only matters for readability, and
     * each constant declared above has a row here.
     */
    final static Object[][] contents =
    {
        { CONFIG_PAGE, "Code Templates" },
        { TAB_TEXT, "&Code" },
        { TAB_IMPORTS, "&Imports" },
        { TAB_VARIABLES, "&Variables" },
        { TAB_VARIABLES_NAME, "Name" },
        { TAB_VARIABLES_TYPE, "Type" },
        { TAB_VARIABLES_PARAMETER, "Parameter" },
        { TAB_VARIABLES_DEFAULTVALUE, "Default Value" },
        { TAB_VARIABLES_EDITABLE, "Editable" },
        { TAB_OPTIONS, "&Options" },
        { TAB_FORMAT_AFTER_INSERT, "Re&format After Insert" },
        { TAB_INCLUDE_IN_SURROUND_WITH, "Include as a '&Surround With' Choice" },
        { TAB_INCLUDE_HINT, "Requires that the template includes a 'Selection' variable" },
        { CONTEXT_COMBO_LABEL, "Context:" },
        { CONTEXT_COMBO_ALL_ITEM, "All" },
        { BUT_ADD, "Add" },
        { BUT_DEL, "Delete" },
        { BUT_MORE, "&More Actions" },
        { IMPORT, "Import..." },
        { EXPORT_ALL, "Export All..." },
        { EXPORT_SELECTED, "Export Selected..." },
        { RESTORE_DEFAULTS, "Restore Defaults..." },
        { COL_ABBR, "Shortcut" },
        { COL_CONTEXT, "Context" },
        { COL_DESCR, "Description" },
        { CMD_EXPAND_NAME, "&Expand Template" },
        { CMD_UNDO_LABEL, "Template" },
        { KEY_NAME, "Template" },
        { TEMPLATE_TABLE_TITLE, "&Available Templates" },
        { SEARCH_PROMPT, "Search" },
        { ERROR_TITLE, "Error" },
        { ERROR_ALREADY_IN_USE, "Shortcut already in use" },
        { ERROR_CANNOT_BE_EMPTY, "Shortcut cannot be empty" },
        { ERROR_NO_PARAMETER, "Template \"{0}\" variable \"{1}\" requires a parameter" },
        { ERROR_MULTIPLE_ENDS, "Template \"{0}\" has multiple \"End Location\" variables. Only one is permitted." },
        { ERROR_VARIABLE_SPACING, "Template \"{0}\" has adjacent variables.\nVariables must be spaced at least one character apart in the template text." },
        { ERROR_VARIABLE_CIRCULAR_DEPENDENCIES, "Template \"{0}\" has variables whose parameters form a circular dependancy." },
        { CONTEXT_NOT_FOUND, "Unknown Context \"{0}\"" },
        { MIGRATION_TITLE, "Code Templates" },
        { TEMPLATE_VARIABLE_HIGHLIGHT, "Template Variable" },
        { TEMPLATE_VARIABLE_PARAMETER_REQUIRED, "<Enter Parameter>" },
        { TEMPLATE_VARIABLE_PARAMETER_NOT_REQUIRED, "<No Parameter>" },
        { TEMPLATE_VARIABLE_DEFAULT_NOT_REQUIRED, "<No Default>" },
        { TEMPLATE_VARIABLE_TYPE_SELECT, "<Select Type>" },
        { DEFAULT_LOCATION_NAME, "Anywhere" },
        { EXPORT_ERROR, "An Error Occurred During Export" },
        { IMPORT_ERROR, "An Error Occurred During Import" },
        { RESTORE_DEFAULTS_TITLE, "Confirm Restore Defaults" },
        { RESTORE_DEFAULTS_WARNING_TEXT, "Performing this action will restore all default templates " +
          "to their original state, removing any changes you have made.\n\nDo you want to continue?" },
        { RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK, "Also remove all user defined templates" },
        { TEMPLATE_VARIABLE_CURRENT_FIELD_HIGHLIGHT, "Related Template Field" },
        { TEMPLATE_VARIABLE_FILE, "File Name" },
        { TEMPLATE_VARIABLE_FILE_DESC, "The name of the current file" },
        { TEMPLATE_VARIABLE_USER, "User Name" },
        { TEMPLATE_VARIABLE_USER_DESC, "The name of the current user" },
        { TEMPLATE_VARIABLE_DATE, "Date" },
        { TEMPLATE_VARIABLE_DATE_DESC, "The current date" },
        { TEMPLATE_VARIABLE_TIME, "Time" },
        { TEMPLATE_VARIABLE_TIME_DESC, "The current time" },
        { TEMPLATE_VARIABLE_YEAR, "Year" },
        { TEMPLATE_VARIABLE_YEAR_DESC, "The current year" },
        { TEMPLATE_VARIABLE_PROJECT, "Project" },
        { TEMPLATE_VARIABLE_PROJECT_DESC, "The file's project" },
        { TEMPLATE_VARIABLE_TAB_STOP, "Default (Tab Stop)" },
        { TEMPLATE_VARIABLE_TAB_STOP_DESC, 
          "A location in the template for the user to tab to. " +
          "No processing is done except for inserting the default value (if any)" },
        { TEMPLATE_VARIABLE_SELECTION, "Selection" },
        { TEMPLATE_VARIABLE_SELECTION_DESC, "The selection in the editor that the template is replacing" },
        { TEMPLATE_VARIABLE_DOLLAR, "Dollar Symbol" },
        { TEMPLATE_VARIABLE_DOLLAR_DESC, "Insert a single dollar character" },
        { TEMPLATE_VARIABLE_END, "End Location" },
        { TEMPLATE_VARIABLE_END_DESC, "Where the cursor will be placed after the template is complete" },
        { MENUITEM_SURROUND_WITH, "Surr&ound With..." },
        { UNDO_SURROUND_WITH, "Surround With" },
        { TITLE_SURROUND_WITH, "Surround With" },
        { LABEL_SW_CONFIGURE, "Configure Templates" },
        { LABEL_SW_NO_TEMPLATES, "No Suitable Templates Found For This Context" }
    };

}
