/*
 * Actions are kept per command id in one static map, so every get with the same id returns the
 * same instance, and each later full get overwrites its command class, name, mnemonic, icon and
 * enabled state.
 */
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * Stand-in for the host IDE's IdeAction: one action per command id. Performing it asks its
 * controllers (update, then handleEvent while enabled); when none handles it, its Command class,
 * if any, runs with the Context. Menu items and keystrokes perform it with the main window's
 * Context.
 */
public final class IdeAction extends AbstractAction
{
  private static final Map<Integer, IdeAction> actions = new HashMap<Integer, IdeAction>();
  private final List<Controller> controllers = new ArrayList<Controller>();
  private final int cmdId;
  private String cmdClass;

  private IdeAction(int cmdId)
  {
    this.cmdId = cmdId;
  }

  public static synchronized IdeAction find(int cmdId)
  {
    return actions.get(cmdId);
  }

  public static synchronized IdeAction get(int cmdId)
  {
    IdeAction action = actions.get(cmdId);
    if (action == null)
    {
      action = new IdeAction(cmdId);
      actions.put(cmdId, action);
    }
    return action;
  }

  public static IdeAction get(int cmdId, String cmdClass, String name, String category,
                              Integer mnemonic, Icon icon, Object data, boolean enabled)
  {
    IdeAction action = get(cmdId);
    action.cmdClass = cmdClass;
    action.putValue(NAME, name);
    action.putValue(MNEMONIC_KEY, mnemonic);
    action.putValue(SMALL_ICON, icon);
    action.setEnabled(enabled);
    return action;
  }

  public static void addController(int cmdId, Controller controller)
  {
    get(cmdId).controllers.add(controller);
  }

  public int getCommandId()
  {
    return cmdId;
  }

  public void performAction(Context context) throws Exception
  {
    for (Controller controller : controllers)
    {
      if (controller.update(this, context) && isEnabled() && controller.handleEvent(this, context))
        return;
    }
    if (cmdClass != null && isEnabled())
    {
      Command command = (Command)Class.forName(cmdClass).getDeclaredConstructor().newInstance();
      command.context = context;
      command.doit();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      performAction(Ide.getMainWindow().getContext());
    }
    catch (Exception ex)
    {
      throw new IllegalStateException(ex);
    }
  }
}
