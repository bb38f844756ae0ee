package oracle.ide.ceditor.template;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.controller.IdeAction;
import oracle.ideimpl.ceditor.template.Bundle;
import oracle.javatools.icons.OracleIcons;

/**
 * Some convenient constants are defined in this class:
 * 
 * <ul>
 * <li>INSERT_TEMPLATE_CMD_ID: the command id
 * for the action that expands (inserts) the template when the shortcut for
 * the template has been entered by the user in the editor.</li>
 * <li>INSERT_TEMPLATE_ACTION_NAME: the action name
 * for the action that expands (inserts) the template when the shortcut for
 * the template has been entered by the user in the editor.</li>
 * <li>SURROUND_WITH_CMD_ID: the command id
 * for the action that invokes the "Surround with" dialog.</li>
 * <li>SURROUND_WITH_ACTION_NAME: the action name
 * for the action that invokes the "Surround with" dialog.</li>
 * </ul>
 */
public final class TemplateActions
{
  public static final String INSERT_TEMPLATE_ACTION_NAME = 
      "CodeTemplate.EXPAND";

  public static final String SURROUND_WITH_ACTION_NAME = 
      "CodeTemplate.SURROUND_WITH";

  /**
   * The id is derived from the action name, so the name and id constants always refer to the same
   * command.
   */
  public static final int INSERT_TEMPLATE_CMD_ID = 
      Ide.createCmdID(INSERT_TEMPLATE_ACTION_NAME);
  
  public static final int SURROUND_WITH_CMD_ID = 
      Ide.createCmdID(SURROUND_WITH_ACTION_NAME);

  /**
   * These constants come from method calls, not compile-time constants. Reading either one loads
   * this class and runs this block, which registers both actions.
   */
  static 
  {
    IdeAction.get(INSERT_TEMPLATE_CMD_ID,
                  null,
                  StringUtils.stripMnemonic(Bundle.get(Bundle.CMD_EXPAND_NAME)),
                  CodeMenuConstants.CATEGORY_CODE_MENU,
                  new Integer(StringUtils.getMnemonicKeyCode(Bundle.get(Bundle.CMD_EXPAND_NAME))),
                  null, null, true);
    
    // Surround With menu item
    String name = Bundle.get(Bundle.MENUITEM_SURROUND_WITH);
    // The mnemonic key is read before stripping, because stripMnemonic removes the marker it
    // relies on.
    int keyCode = StringUtils.getMnemonicKeyCode(name);
    name = StringUtils.stripMnemonic(name);
    IdeAction.get(SURROUND_WITH_CMD_ID,
                  "oracle.ideimpl.ceditor.template.SurroundWithCommand",
                  name,
                  CodeMenuConstants.CATEGORY_CODE_MENU,
                  new Integer(keyCode),
                  OracleIcons.getIcon("surround_with.png"),
                  null, true);
  }
}
