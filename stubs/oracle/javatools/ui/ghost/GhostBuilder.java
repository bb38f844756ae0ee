package oracle.javatools.ui.ghost;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host IDE's GhostBuilder: builds a palette, a titled panel shown over a layered
 * pane, with Help and OK buttons that the caller places in its content. The features are not
 * told apart: every palette has both buttons and keeps the size it is given.
 */
public final class GhostBuilder
{
  public enum Features { HELP_BUTTON, GO_BUTTON, RESIZABLE }

  private GhostBuilder()
  {
  }

  public static GhostBuiltPalette build(EnumSet<Features> features, JComponent content, String title)
  {
    return new GhostBuiltPalette(content, title);
  }

  /**
   * The palette. Its buttons fire "HELP_ACTION_CMD" and "OK_ACTION_CMD" to its listeners; Enter
   * clicks OK and Escape hides it.
   */
  public static final class GhostBuiltPalette extends JPanel
  {
    private final JButton helpButton = new JButton("Help");
    private final JButton okButton = new JButton("OK");
    private Component owner;
    private boolean hideOnLoseFocus;
    private boolean hadFocus;
    private final PropertyChangeListener focusListener = new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        // Focus moving from the palette elsewhere in the same window hides the palette; dialogs
        // (Help) do not.
        Component focused = (Component)e.getNewValue();
        if (focused != null && SwingUtilities.isDescendingFrom(focused, GhostBuiltPalette.this))
          hadFocus = true;
        else if (focused != null && hadFocus &&
            SwingUtilities.getWindowAncestor(focused) == SwingUtilities.getWindowAncestor(GhostBuiltPalette.this))
          close(false);
      }
    };

    GhostBuiltPalette(JComponent content, String title)
    {
      super(new BorderLayout());
      setBorder(BorderFactory.createLineBorder(Color.GRAY));
      JLabel titleLabel = new JLabel(title);
      titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
      add(titleLabel, BorderLayout.NORTH);
      add(content, BorderLayout.CENTER);
      setFocusCycleRoot(true);

      ActionListener forward = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ActionEvent event = new ActionEvent(GhostBuiltPalette.this, ActionEvent.ACTION_PERFORMED,
                                              e.getActionCommand());
          for (ActionListener listener : listenerList.getListeners(ActionListener.class))
            listener.actionPerformed(event);
        }
      };
      helpButton.setActionCommand("HELP_ACTION_CMD");
      okButton.setActionCommand("OK_ACTION_CMD");
      helpButton.addActionListener(forward);
      okButton.addActionListener(forward);

      getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "ok");
      getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "hide");
      getActionMap().put("ok", new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          okButton.doClick();
        }
      });
      getActionMap().put("hide", new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          hidePanel();
        }
      });
    }

    public void setOwningComponent(Component owner)
    {
      this.owner = owner;
    }

    public void setHideOnLoseFocus(boolean hideOnLoseFocus)
    {
      this.hideOnLoseFocus = hideOnLoseFocus;
    }

    public JButton getHelpButton()
    {
      return helpButton;
    }

    public JButton getOKButton()
    {
      return okButton;
    }

    public void addActionListener(ActionListener listener)
    {
      listenerList.add(ActionListener.class, listener);
    }

    /**
     * Shows the palette in the pane's popup layer, centred over the owning component's part of
     * the pane and kept within the pane, and moves the focus into its content.
     */
    public void show(JLayeredPane pane, boolean animate, boolean focus)
    {
      setSize(Math.max(getWidth(), getPreferredSize().width), Math.max(getHeight(), getPreferredSize().height));
      Rectangle area = new Rectangle(pane.getSize());
      if (owner != null)
        area = area.intersection(SwingUtilities.convertRectangle(owner.getParent(), owner.getBounds(), pane));
      setLocation(Math.max(0, Math.min(area.x + (area.width - getWidth()) / 2, pane.getWidth() - getWidth())),
                  Math.max(0, Math.min(area.y + (area.height - getHeight()) / 2, pane.getHeight() - getHeight())));
      pane.add(this, JLayeredPane.POPUP_LAYER);
      validate();
      pane.repaint(getBounds());
      if (hideOnLoseFocus)
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", focusListener);
      final Component first = getFocusTraversalPolicy().getDefaultComponent(this);
      // Later, so that a closing menu has given the focus back first.
      if (focus && first != null)
        SwingUtilities.invokeLater(() -> first.requestFocusInWindow());
    }

    public void hidePanel()
    {
      close(true);
    }

    private void close(boolean focusOwner)
    {
      hadFocus = false;
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", focusListener);
      Container parent = getParent();
      if (parent != null)
      {
        parent.remove(this);
        parent.repaint(getX(), getY(), getWidth(), getHeight());
      }
      if (focusOwner && owner != null)
        owner.requestFocusInWindow();
    }
  }
}
