package oracle.javatools.ui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Stand-in for the host IDE's ControlBar: a row of small buttons above a component.
 */
public class ControlBar extends JPanel
{
  public ControlBar()
  {
    super(new FlowLayout(FlowLayout.TRAILING, 2, 0));
  }
}
