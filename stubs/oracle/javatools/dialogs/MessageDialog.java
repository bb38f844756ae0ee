package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JOptionPane;

/**
 * Stand-in for the host IDE's MessageDialog: a Yes/No question; the help topic is not shown.
 */
public final class MessageDialog
{
  private MessageDialog()
  {
  }

  public static boolean confirm(Container parent, Component message, String title, Object helpTopic,
                                boolean defaultYes)
  {
    return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) ==
      JOptionPane.YES_OPTION;
  }
}
