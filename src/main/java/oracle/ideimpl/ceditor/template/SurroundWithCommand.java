package oracle.ideimpl.ceditor.template;

import oracle.ide.controller.Command;
import oracle.javatools.editor.BasicEditorPane;

/**
 * Command that opens the Surround With palette for the current editor.
 */
public final class SurroundWithCommand extends Command
{
  public SurroundWithCommand()
  {
    super(1);
  }

  /**
   * Insert surround with template.
   *
   * @return integer status.
   *
   * @throws Exception here to allow overrides to throws exceptions.
   */
  public int doit() throws Exception
  {
    BasicEditorPane editor = TemplateController.getEditor(context);

    // Returns 1 only when there is no editor. It returns 0 otherwise, even if the editor could not
    // be made editable.
    if (editor == null)
      return 1;

    if (editor.isEditable() || editor.makeEditable())
      SurroundWith.insertSurroundWith(context, editor);

    return 0;
  }
}
