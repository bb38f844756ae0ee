package oracle.ide.controller;

/**
 * Stand-in for the host IDE's CommandProcessor. Transactions mark nothing here.
 */
public final class CommandProcessor
{
  private static final CommandProcessor INSTANCE = new CommandProcessor();

  public static CommandProcessor getInstance()
  {
    return INSTANCE;
  }

  public void beginTrans(String name)
  {
  }

  public void endTrans()
  {
  }
}
