package oracle.ide.controller;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;

/**
 * Stand-in for the host IDE's ContextMenu: the editor's right-click menu, filled by its listeners
 * each time it opens.
 */
public final class ContextMenu
{
  private final List<ContextMenuListener> listeners = new ArrayList<ContextMenuListener>();
  private Context context;
  private JPopupMenu popup;

  public void addContextMenuListener(ContextMenuListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Builds the menu for the given context through the listeners' menuWillShow.
   */
  public JPopupMenu prepare(Context context)
  {
    this.context = context;
    popup = new JPopupMenu();
    for (ContextMenuListener listener : listeners)
      listener.menuWillShow(this);
    return popup;
  }

  public Context getContext()
  {
    return context;
  }

  public JMenuItem createMenuItem(IdeAction action, float weight)
  {
    return new JMenuItem(action);
  }

  public void add(JMenuItem item, float section)
  {
    popup.add(item);
  }
}
