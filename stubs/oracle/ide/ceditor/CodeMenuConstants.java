package oracle.ide.ceditor;

/**
 * Stand-in for the host IDE's CodeMenuConstants: the category of the Code menu's actions and the
 * section of the editor's context menu for source actions.
 */
public interface CodeMenuConstants
{
  String CATEGORY_CODE_MENU = "Code";
  float SECTION_SOURCE_CTXT_MENU = 5.0F;
}
