package oracle.ide.help;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Stand-in for the host IDE's HelpSystem: remembers the topic of a component and shows the topic
 * id in a message dialog.
 */
public final class HelpSystem
{
  private static final HelpSystem HELP_SYSTEM = new HelpSystem();

  private final Map<JComponent, String> topics = new WeakHashMap<JComponent, String>();

  private HelpSystem()
  {
  }

  public static HelpSystem getHelpSystem()
  {
    return HELP_SYSTEM;
  }

  public void registerTopic(JComponent component, String topicId)
  {
    topics.put(component, topicId);
  }

  public void showHelp(JComponent component)
  {
    JOptionPane.showMessageDialog(component, "Help topic: " + topics.get(component), "Help",
                                  JOptionPane.INFORMATION_MESSAGE);
  }
}
