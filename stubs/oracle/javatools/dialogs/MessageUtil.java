package oracle.javatools.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the host IDE's MessageUtil: builds dialog messages.
 */
public final class MessageUtil
{
  private MessageUtil()
  {
  }

  /**
   * A message, wrapped and with its line breaks kept, above the given check box.
   */
  public static Component createOptionalMessage(String message, JCheckBox checkBox)
  {
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.add(new JLabel("<html><body style='width:300px'>" + message.replace("\n", "<br>")),
              BorderLayout.CENTER);
    panel.add(checkBox, BorderLayout.SOUTH);
    return panel;
  }
}
