package oracle.ide.dialogs;

import oracle.ide.net.URLChooser;

/**
 * Stand-in for the host IDE's DialogUtil: creates its standard dialogs.
 */
public final class DialogUtil
{
  private DialogUtil()
  {
  }

  public static URLChooser newURLChooser()
  {
    return new URLChooser();
  }
}
