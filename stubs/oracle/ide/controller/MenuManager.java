package oracle.ide.controller;

import javax.swing.JMenuItem;

/**
 * Stand-in for the host IDE's MenuManager: creates the menu bar's items for actions.
 */
public final class MenuManager
{
  public JMenuItem createMenuItem(IdeAction action, float weight)
  {
    return new JMenuItem(action);
  }
}
