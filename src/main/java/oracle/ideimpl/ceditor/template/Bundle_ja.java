/*
 * Supplies the Japanese display strings for the editor's code-template feature as a java.util
 * ListResourceBundle, so ResourceBundle lookups for this package's bundle under a Japanese locale
 * turn keys into these texts. The static contents table pairs each key with its text. getContents
 * hands that table to the inherited ListResourceBundle lookup, which builds its key map from it on
 * first use. The String constants at the end repeat every key, so callers can name a key without
 * writing the literal. A key missing here resolves only through a parent bundle, following the
 * normal ResourceBundle chain.
 */
package oracle.ideimpl.ceditor.template;

import java.util.ListResourceBundle;

/**
 * Keeps no instance state; each getString or getObject call goes through the inherited
 * handleGetObject, which reads the map built from contents.
 */
public class Bundle_ja extends ListResourceBundle
{
    /**
     * Widens the protected inherited method to public, so any caller can read the table. Each call
     * returns the same shared array object, so a change made through the result is seen by every
     * other holder of that array.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a two-element pair, key first and text second. ListResourceBundle throws
     * NullPointerException when it loads a row with a null key or value. Keys must match the
     * constants below exactly, including case. Placeholders such as {0} and {1} are filled by
     * argument position. A \n inside a value puts a line break into the shown text, as in
     * ERROR_VARIABLE_SPACING. Ampersands such as the one in TAB_TEXT are stored as part of the
     * text, and nothing in this class strips them.
     */
    static final Object[][] contents = {
        { "CONFIG_PAGE", "コード・テンプレート"},
        { "TAB_TEXT", "コード(&C)"},
        { "TAB_IMPORTS", "インポート(&I)"},
        { "TAB_VARIABLES", "変数(&V)"},
        { "TAB_VARIABLES_NAME", "名前"},
        { "TAB_VARIABLES_TYPE", "タイプ"},
        { "TAB_VARIABLES_PARAMETER", "パラメータ"},
        { "TAB_VARIABLES_DEFAULTVALUE", "デフォルト値"},
        { "TAB_VARIABLES_EDITABLE", "編集可能"},
        { "TAB_OPTIONS", "オプション(&O)"},
        { "TAB_FORMAT_AFTER_INSERT", "挿入後に再フォーマット(&F)"},
        { "TAB_INCLUDE_IN_SURROUND_WITH", "'コードを囲む'の選択肢として含める(&S)"},
        { "TAB_INCLUDE_HINT", "テンプレートに'選択'の変数を含めることが必要"},
        { "CONTEXT_COMBO_LABEL", "コンテキスト:"},
        { "CONTEXT_COMBO_ALL_ITEM", "すべて"},
        { "BUT_ADD", "追加"},
        { "BUT_DEL", "削除"},
        { "BUT_MORE", "その他のアクション(&M)"},
        { "IMPORT", "インポート..."},
        { "EXPORT_ALL", "すべてのエクスポート..."},
        { "EXPORT_SELECTED", "選択項目のエクスポート..."},
        { "RESTORE_DEFAULTS", "デフォルトに戻す..."},
        { "COL_ABBR", "ショートカット"},
        { "COL_CONTEXT", "コンテキスト"},
        { "COL_DESCR", "説明"},
        { "CMD_EXPAND_NAME", "テンプレートの拡張(&E)"},
        { "CMD_UNDO_LABEL", "テンプレート"},
        { "KEY_NAME", "テンプレート"},
        { "TEMPLATE_TABLE_TITLE", "使用可能なテンプレート(&A)"},
        { "SEARCH_PROMPT", "検索"},
        { "ERROR_TITLE", "エラー"},
        { "ERROR_ALREADY_IN_USE", "ショートカットはすでに使用されています"},
        { "ERROR_CANNOT_BE_EMPTY", "ショートカットは空にはできません"},
        { "ERROR_NO_PARAMETER", "テンプレート\"{0}\"の変数\"{1}\"にはパラメータが必要です"},
        { "ERROR_MULTIPLE_ENDS", "テンプレート\"{0}\"には複数の\"終了場所\"の変数があります。1つのみが許可されます。"},
        { "ERROR_VARIABLE_SPACING", "テンプレート\"{0}\"には隣接した変数があります。\n変数は、テンプレート・テキスト内で少なくとも1文字の間隔をあける必要があります。"},
        { "ERROR_VARIABLE_CIRCULAR_DEPENDENCIES", "テンプレート\"{0}\"には、パラメータが循環依存性をつくる変数があります。"},
        { "CONTEXT_NOT_FOUND", "不明なコンテキスト\"{0}\""},
        { "MIGRATION_TITLE", "コード・テンプレート"},
        { "TEMPLATE_VARIABLE_HIGHLIGHT",            "テンプレート変数"},
        { "TEMPLATE_VARIABLE_PARAMETER_REQUIRED",   "<パラメータの入力>"},
        { "TEMPLATE_VARIABLE_PARAMETER_NOT_REQUIRED", "<パラメータなし>"},
        { "TEMPLATE_VARIABLE_DEFAULT_NOT_REQUIRED", "<デフォルトなし>"},
        { "TEMPLATE_VARIABLE_TYPE_SELECT",          "<タイプの選択>"},
        { "DEFAULT_LOCATION_NAME", "すべての場所"},
        { "EXPORT_ERROR", "エクスポート中にエラーが発生しました"},
        { "IMPORT_ERROR", "インポート中にエラーが発生しました"},
        { "RESTORE_DEFAULTS_TITLE", "デフォルトに戻すことを確認"},
        { "RESTORE_DEFAULTS_WARNING_TEXT", "このアクションを実行すると、すべてのデフォルト・テンプレートが元の状態に戻り、変更内容が削除されます。\n\n続行しますか。"},
        { "RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK", "ユーザー定義テンプレートもすべて削除されます"},
        { "TEMPLATE_VARIABLE_CURRENT_FIELD_HIGHLIGHT",  "関連テンプレートのフィールド"},
        { "TEMPLATE_VARIABLE_FILE", "ファイル名"},
        { "TEMPLATE_VARIABLE_FILE_DESC", "現在のファイルの名前"},
        { "TEMPLATE_VARIABLE_USER", "ユーザー名"},
        { "TEMPLATE_VARIABLE_USER_DESC", "現在のユーザーの名前"},
        { "TEMPLATE_VARIABLE_DATE", "日付"},
        { "TEMPLATE_VARIABLE_DATE_DESC", "現在の日付"},
        { "TEMPLATE_VARIABLE_TIME", "時刻"},
        { "TEMPLATE_VARIABLE_TIME_DESC", "現在の時刻"},
        { "TEMPLATE_VARIABLE_YEAR", "年"},
        { "TEMPLATE_VARIABLE_YEAR_DESC", "現在の年"},
        { "TEMPLATE_VARIABLE_PROJECT", "プロジェクト"},
        { "TEMPLATE_VARIABLE_PROJECT_DESC", "ファイルのプロジェクト"},
        { "TEMPLATE_VARIABLE_TAB_STOP", "デフォルト(タブ停止)"},
        { "TEMPLATE_VARIABLE_TAB_STOP_DESC", "ユーザーがタブ移動するテンプレート内の場所。デフォルト値(ある場合)を挿入する以外の処理は行われません"},
        { "TEMPLATE_VARIABLE_SELECTION", "選択"},
        { "TEMPLATE_VARIABLE_SELECTION_DESC", "テンプレートが置換するエディタ内の選択"},
        { "TEMPLATE_VARIABLE_DOLLAR", "ドル文字"},
        { "TEMPLATE_VARIABLE_DOLLAR_DESC", "ドル文字を1つ挿入します"},
        { "TEMPLATE_VARIABLE_END", "終了場所"},
        { "TEMPLATE_VARIABLE_END_DESC", "テンプレートが完了した後にカーソルが置かれる場所"},
        { "MENUITEM_SURROUND_WITH", "コードを囲む(&O)..."},
        { "UNDO_SURROUND_WITH", "コードを囲む"},
        { "TITLE_SURROUND_WITH", "コードを囲む"},
        { "LABEL_SW_CONFIGURE", "テンプレートの構成"},
        { "LABEL_SW_NO_TEMPLATES", "このコンテキストには適切なテンプレートが見つかりませんでした"}

    };



    /**
     * Each constant below holds its own name as its value, one per row of contents and in the same
     * order, so passing CONFIG_PAGE to getString yields the CONFIG_PAGE text. A constant with no
     * matching row resolves only if a parent bundle supplies it; otherwise getString throws
     * MissingResourceException. These are compile-time constants, so their values are copied into
     * calling classes, and changing one needs those callers recompiled.
     */
    public static final String CONFIG_PAGE = "CONFIG_PAGE";
    public static final String TAB_TEXT = "TAB_TEXT";
    public static final String TAB_IMPORTS = "TAB_IMPORTS";
    public static final String TAB_VARIABLES = "TAB_VARIABLES";
    public static final String TAB_VARIABLES_NAME = "TAB_VARIABLES_NAME";
    public static final String TAB_VARIABLES_TYPE = "TAB_VARIABLES_TYPE";
    public static final String TAB_VARIABLES_PARAMETER = "TAB_VARIABLES_PARAMETER";
    public static final String TAB_VARIABLES_DEFAULTVALUE = "TAB_VARIABLES_DEFAULTVALUE";
    public static final String TAB_VARIABLES_EDITABLE = "TAB_VARIABLES_EDITABLE";
    public static final String TAB_OPTIONS = "TAB_OPTIONS";
    public static final String TAB_FORMAT_AFTER_INSERT = "TAB_FORMAT_AFTER_INSERT";
    public static final String TAB_INCLUDE_IN_SURROUND_WITH = "TAB_INCLUDE_IN_SURROUND_WITH";
    /**
     * Its text says the template must contain the selection variable, which ties it to
     * TAB_INCLUDE_IN_SURROUND_WITH and TEMPLATE_VARIABLE_SELECTION.
     */
    public static final String TAB_INCLUDE_HINT = "TAB_INCLUDE_HINT";
    public static final String CONTEXT_COMBO_LABEL = "CONTEXT_COMBO_LABEL";
    public static final String CONTEXT_COMBO_ALL_ITEM = "CONTEXT_COMBO_ALL_ITEM";
    public static final String BUT_ADD = "BUT_ADD";
    public static final String BUT_DEL = "BUT_DEL";
    public static final String BUT_MORE = "BUT_MORE";
    /**
     * The texts for IMPORT, EXPORT_ALL, EXPORT_SELECTED and RESTORE_DEFAULTS end in an ellipsis.
     * Their failure texts are under IMPORT_ERROR and EXPORT_ERROR further down.
     */
    public static final String IMPORT = "IMPORT";
    public static final String EXPORT_ALL = "EXPORT_ALL";
    public static final String EXPORT_SELECTED = "EXPORT_SELECTED";
    public static final String RESTORE_DEFAULTS = "RESTORE_DEFAULTS";
    public static final String COL_ABBR = "COL_ABBR";
    public static final String COL_CONTEXT = "COL_CONTEXT";
    public static final String COL_DESCR = "COL_DESCR";
    public static final String CMD_EXPAND_NAME = "CMD_EXPAND_NAME";
    public static final String CMD_UNDO_LABEL = "CMD_UNDO_LABEL";
    public static final String KEY_NAME = "KEY_NAME";
    public static final String TEMPLATE_TABLE_TITLE = "TEMPLATE_TABLE_TITLE";
    public static final String SEARCH_PROMPT = "SEARCH_PROMPT";
    public static final String ERROR_TITLE = "ERROR_TITLE";
    /**
     * Both this key and ERROR_CANNOT_BE_EMPTY report problems with a template's shortcut and take
     * no arguments.
     */
    public static final String ERROR_ALREADY_IN_USE = "ERROR_ALREADY_IN_USE";
    public static final String ERROR_CANNOT_BE_EMPTY = "ERROR_CANNOT_BE_EMPTY";
    /**
     * Its text takes two arguments: {0} is the template name and {1} is the variable that lacks a
     * parameter. Swapping the arguments swaps the names in the message.
     */
    public static final String ERROR_NO_PARAMETER = "ERROR_NO_PARAMETER";
    /**
     * Takes only {0}, the template name. The text says only one end-location variable is allowed,
     * the variable labelled by TEMPLATE_VARIABLE_END.
     */
    public static final String ERROR_MULTIPLE_ENDS = "ERROR_MULTIPLE_ENDS";
    /**
     * Takes {0}, the template name, and its text contains an embedded line break before the rule
     * that variables need at least one character between them.
     */
    public static final String ERROR_VARIABLE_SPACING = "ERROR_VARIABLE_SPACING";
    /**
     * Takes {0}, the template name, for a template whose variables' parameters form a circular
     * dependency.
     */
    public static final String ERROR_VARIABLE_CIRCULAR_DEPENDENCIES = "ERROR_VARIABLE_CIRCULAR_DEPENDENCIES";
    /**
     * {0} is the context name that could not be matched.
     */
    public static final String CONTEXT_NOT_FOUND = "CONTEXT_NOT_FOUND";
    public static final String MIGRATION_TITLE = "MIGRATION_TITLE";
    public static final String TEMPLATE_VARIABLE_HIGHLIGHT = "TEMPLATE_VARIABLE_HIGHLIGHT";
    /**
     * This key and the three after it hold angle-bracketed texts that fill a table cell when no
     * parameter, default or type is set.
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
     * Its text holds two line breaks that separate the warning from the confirming question. It
     * goes with RESTORE_DEFAULTS_TITLE and the checkbox text under the next key.
     */
    public static final String RESTORE_DEFAULTS_WARNING_TEXT = "RESTORE_DEFAULTS_WARNING_TEXT";
    public static final String RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK = "RESTORE_DEFAULTS_ALSO_REMOVE_USER_TEMPLATES_CHECK";
    public static final String TEMPLATE_VARIABLE_CURRENT_FIELD_HIGHLIGHT = "TEMPLATE_VARIABLE_CURRENT_FIELD_HIGHLIGHT";
    /**
     * The TEMPLATE_VARIABLE_ keys from here on come in pairs: a short name, then a _DESC key with
     * its one-line description.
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
    /**
     * Its description says a tab stop only inserts its default value, if there is one, and does
     * nothing else.
     */
    public static final String TEMPLATE_VARIABLE_TAB_STOP = "TEMPLATE_VARIABLE_TAB_STOP";
    public static final String TEMPLATE_VARIABLE_TAB_STOP_DESC = "TEMPLATE_VARIABLE_TAB_STOP_DESC";
    /**
     * The selection variable stands for the editor selection that the template replaces. This is
     * the variable that TAB_INCLUDE_HINT requires for surround use.
     */
    public static final String TEMPLATE_VARIABLE_SELECTION = "TEMPLATE_VARIABLE_SELECTION";
    public static final String TEMPLATE_VARIABLE_SELECTION_DESC = "TEMPLATE_VARIABLE_SELECTION_DESC";
    /**
     * Its description says it inserts a single dollar character.
     */
    public static final String TEMPLATE_VARIABLE_DOLLAR = "TEMPLATE_VARIABLE_DOLLAR";
    public static final String TEMPLATE_VARIABLE_DOLLAR_DESC = "TEMPLATE_VARIABLE_DOLLAR_DESC";
    /**
     * Marks where the cursor lands once the template is complete. ERROR_MULTIPLE_ENDS reports more
     * than one of these.
     */
    public static final String TEMPLATE_VARIABLE_END = "TEMPLATE_VARIABLE_END";
    public static final String TEMPLATE_VARIABLE_END_DESC = "TEMPLATE_VARIABLE_END_DESC";
    /**
     * This key and the two after it share the same base text. Only the menu item adds the
     * ampersand marker and an ellipsis; the undo and title texts are plain.
     */
    public static final String MENUITEM_SURROUND_WITH = "MENUITEM_SURROUND_WITH";
    public static final String UNDO_SURROUND_WITH = "UNDO_SURROUND_WITH";
    public static final String TITLE_SURROUND_WITH = "TITLE_SURROUND_WITH";
    public static final String LABEL_SW_CONFIGURE = "LABEL_SW_CONFIGURE";
    /**
     * The text shown when no template fits the current context; LABEL_SW_CONFIGURE labels the way
     * to the template settings.
     */
    public static final String LABEL_SW_NO_TEMPLATES = "LABEL_SW_NO_TEMPLATES";
}
