package oracle.ide.panels;

import java.awt.Component;

/**
 * Stand-in for the host IDE's Traversable: the panel of a Settings page. onEntry loads it,
 * onExit checks and stores it or refuses to leave with a TraversalException.
 */
public interface Traversable
{
  void onEntry(TraversableContext context);

  void onExit(TraversableContext context) throws TraversalException;

  Component getComponent();

  Object getExitTransition();

  String getHelpID();
}
