package oracle.ide.ceditor;

/**
 * Stand-in for the host IDE's CEditorArb: the code editor's texts by number; the stand-in knows
 * only 4, the title of the Code Editor settings page.
 */
public final class CEditorArb
{
  private CEditorArb()
  {
  }

  public static String getString(int id)
  {
    return id == 4 ? "Code Editor" : null;
  }
}
