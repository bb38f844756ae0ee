package oracle.ide.ceditor;

import java.awt.Component;

import javax.swing.JPanel;

import oracle.ide.Addin;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;

/**
 * Stand-in for the host IDE's CodeEditorAddin: owns the Code Editor settings page, under which
 * other extensions add theirs. The page itself is empty.
 */
public class CodeEditorAddin implements Addin
{
  private final Navigable editorNavigable = new Navigable(CEditorArb.getString(4), EditorPage.class);

  public void initialize()
  {
  }

  public Navigable getEditorNavigable()
  {
    return editorNavigable;
  }

  /**
   * The empty Code Editor page.
   */
  public static final class EditorPage extends JPanel implements Traversable
  {
    public void onEntry(TraversableContext context)
    {
    }

    public void onExit(TraversableContext context)
    {
    }

    public Component getComponent()
    {
      return this;
    }

    public Object getExitTransition()
    {
      return null;
    }

    public String getHelpID()
    {
      return null;
    }
  }
}
