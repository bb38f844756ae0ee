package oracle.javatools.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stand-in for the host IDE's ComponentWithTitlebar: a title label and a control bar above a
 * scrolled content.
 */
public class ComponentWithTitlebar extends JPanel
{
  public ComponentWithTitlebar(JScrollPane content, JLabel title, ControlBar controlBar)
  {
    super(new BorderLayout());
    JPanel titlebar = new JPanel(new BorderLayout());
    titlebar.add(title, BorderLayout.WEST);
    titlebar.add(controlBar, BorderLayout.EAST);
    add(titlebar, BorderLayout.NORTH);
    add(content, BorderLayout.CENTER);
  }
}
