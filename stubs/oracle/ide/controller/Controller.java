package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Stand-in for the host IDE's Controller: enables and handles the actions it was added to.
 */
public interface Controller
{
  boolean handleEvent(IdeAction action, Context context);

  boolean update(IdeAction action, Context context);
}
