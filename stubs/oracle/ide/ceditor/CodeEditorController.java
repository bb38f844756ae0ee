package oracle.ide.ceditor;

import oracle.ide.Ide;

/**
 * Stand-in for the host IDE's CodeEditorController. FORMAT_CMD_ID names the language formatter's
 * action, which has no controller and no command here, so performing it changes nothing.
 */
public final class CodeEditorController
{
  public static final int FORMAT_CMD_ID = Ide.createCmdID("CodeEditor.FORMAT");
}
