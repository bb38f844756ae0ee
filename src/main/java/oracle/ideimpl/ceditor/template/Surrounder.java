package oracle.ideimpl.ceditor.template;

import oracle.ide.Context;
import oracle.javatools.editor.BasicEditorPane;

/**
 * An item of the Surround With palette. Templates and other extensions' actions implement it, so
 * they can be listed together by SurroundWith.showSurroundWithDialog.
 */
public interface Surrounder
{
  /**
   * @return the name listed in the palette, also used to sort the list and to jump by letter.
   */
  String getName();

  /**
   * Surrounds the editor's selection. Called once the user has chosen this item.
   *
   * @param editor editor holding the selection.
   * @param context the context the palette was opened in.
   */
  void performSurroundWith(BasicEditorPane editor, Context context);
}
