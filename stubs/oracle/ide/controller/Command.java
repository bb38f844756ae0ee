package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Stand-in for the host IDE's Command: what an action without a handling controller runs, with
 * the Context the action was performed in.
 */
public abstract class Command
{
  protected Context context;

  protected Command(int type)
  {
  }

  public abstract int doit() throws Exception;
}
