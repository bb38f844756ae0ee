package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Stand-in for the host IDE's ContextMenuListener: adds items to a context menu as it opens.
 */
public interface ContextMenuListener
{
  void menuWillShow(ContextMenu popup);

  void menuWillHide(ContextMenu popup);

  boolean handleDefaultAction(Context context);
}
