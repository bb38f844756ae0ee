package oracle.ide;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import oracle.ide.controller.DynamicMenuListener;

/**
 * Stand-in for the host IDE's main window: a frame showing one code editor, whose Context menus
 * and keystrokes act on, and whose Code menu is gathered from the DynamicMenuListeners.
 */
public final class MainWindow extends JFrame
{
  final List<DynamicMenuListener> dynamicMenuListeners = new ArrayList<DynamicMenuListener>();
  private final Context context;

  MainWindow(Context context)
  {
    super(context.getNode().getShortLabel());
    this.context = context;
  }

  public void addDynamicMenuListener(DynamicMenuListener listener)
  {
    dynamicMenuListeners.add(listener);
  }

  /**
   * The Context of the editor: its view, file and project.
   */
  public Context getContext()
  {
    return context;
  }
}
