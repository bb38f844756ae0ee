/*
 * install must run before showInsight, since it sets the pane and the provider that every later
 * call reads. showInsight fetches fresh data on each call. It builds the popup window and
 * registers the one Listener with the focus manager, toolkit, caret and list only while the popup
 * is hidden, and hideInsight removes exactly those registrations and disposes the window. refresh
 * puts the popup at the first preferred location that fits the screen vertically; if none fits, it
 * uses the first location tried. The acting flag keeps caret moves made by key-driven actions from
 * fetching new data.
 */
package oracle.ide.ceditor.insight;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

import oracle.ide.ceditor.htmlpopup.ContentProvider;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.ListInsightData;
import oracle.javatools.editor.insight.ListInsightView;
import oracle.javatools.editor.plugin.EditorPlugin;

/**
 * Stand-in for the host IDE's BasicInsight: a popup list beside the editor's caret, fed by the
 * InsightProvider from createInsightProvider(). The editor keeps the focus: while the popup shows,
 * Up and Down move the selection, Enter and Backspace go to invokeAction("insert-break") and
 * invokeAction("delete-previous"), and Escape or a click elsewhere closes it. Caret moves (typing
 * included) ask the provider for updated data, and null closes the popup. The selected item's
 * HTML shows beside the list.
 */
public abstract class BasicInsight implements EditorPlugin
{
  private static final int BELOW = 0;
  private static final int ABOVE = 1;
  /** Below the show rectangle, else above it. */
  public static final int[] COMPLETION_LOCATIONS = { BELOW, ABOVE };

  private final Listener listener = new Listener();
  private BasicEditorPane pane;
  private InsightProvider provider;
  private InsightData data;
  private ListInsightView view;
  private JWindow window;
  private JEditorPane html;
  private JScrollPane htmlScroll;
  private boolean visible;
  /** Set while an action started from a key runs, whose caret moves are not the user's. */
  private boolean acting;

  protected abstract InsightProvider createInsightProvider();

  public void install(BasicEditorPane pane)
  {
    this.pane = pane;
    provider = createInsightProvider();
  }

  public void deinstall(BasicEditorPane pane)
  {
    if (visible)
      hideInsight();
  }

  public boolean isInsightVisible()
  {
    return visible;
  }

  public void showInsight()
  {
    data = provider.getInsightData(pane);
    view = (ListInsightView)provider.getInsightView();
    if (!visible)
    {
      visible = true;
      html = new JEditorPane("text/html", "");
      html.setEditable(false);
      htmlScroll = new JScrollPane(html);
      htmlScroll.setPreferredSize(
        new Dimension(360, view.getPreferredScrollableViewportSize().height + 4));
      JPanel content = new JPanel(new BorderLayout());
      content.add(new JScrollPane(view), BorderLayout.CENTER);
      content.add(htmlScroll, BorderLayout.EAST);
      window = new JWindow(SwingUtilities.getWindowAncestor(pane));
      window.setType(Window.Type.POPUP);
      window.setFocusableWindowState(false);
      window.setContentPane(content);
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(listener);
      Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_EVENT_MASK);
      pane.addCaretListener(listener);
      view.addListSelectionListener(listener);
    }
    updateInsight();
  }

  public void hideInsight()
  {
    if (!visible)
      return;
    visible = false;
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(listener);
    Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
    pane.removeCaretListener(listener);
    view.removeListSelectionListener(listener);
    window.dispose();
    window = null;
  }

  /**
   * Fills the list again from the current data.
   */
  public void updateInsight()
  {
    if (!visible)
      return;
    view.setData((ListInsightData)data);
    refresh();
  }

  protected int[] getPreferredLocations()
  {
    return COMPLETION_LOCATIONS;
  }

  protected ListInsightView getListInsightView()
  {
    return (ListInsightView)provider.getInsightView();
  }

  /**
   * "insert-break" completes the selected item and closes the popup; any other key runs the
   * editor's own action of that name.
   */
  public boolean invokeAction(String actionKey)
  {
    if (actionKey.equals("insert-break"))
    {
      handleCompleteCommand(pane);
      hideInsight();
      return true;
    }
    pane.getActionMap().get(actionKey).actionPerformed(
      new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, actionKey));
    return true;
  }

  protected boolean handleCompleteCommand(BasicEditorPane pane)
  {
    Object selected = view.getSelectedValue();
    return selected != null && view.getData().complete(selected);
  }

  /**
   * Shows the selected item's HTML, if any, and sizes and places the popup.
   */
  private void refresh()
  {
    Object selected = view.getSelectedValue();
    ContentProvider content = selected instanceof ListDataItem ?
      ((ListDataItem)selected).getContentProvider(null) : null;
    htmlScroll.setVisible(content != null);
    if (content != null)
    {
      html.setText(content.getHTML());
      html.setCaretPosition(0);
    }
    window.pack();
    Rectangle show = provider.getShowRectangle();
    if (show == null)
      show = caretRectangle();
    Point point = show.getLocation();
    SwingUtilities.convertPointToScreen(point, pane);
    GraphicsConfiguration config = pane.getGraphicsConfiguration();
    Rectangle screen = config != null ? config.getBounds() :
      new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
    int height = window.getHeight();
    int y = Integer.MIN_VALUE;
    for (int location : getPreferredLocations())
    {
      int top = location == ABOVE ? point.y - height : point.y + show.height;
      if (y == Integer.MIN_VALUE)
        y = top;
      if (top >= screen.y && top + height <= screen.y + screen.height)
      {
        y = top;
        break;
      }
    }
    window.setLocation(point.x, y);
    window.setVisible(true);
  }

  private Rectangle caretRectangle()
  {
    try
    {
      Rectangle2D caret = pane.modelToView2D(pane.getCaretPosition());
      return caret != null ? caret.getBounds() : new Rectangle();
    }
    catch (BadLocationException e)
    {
      return new Rectangle();
    }
  }

  private void act(String actionKey)
  {
    acting = true;
    try
    {
      invokeAction(actionKey);
    }
    finally
    {
      acting = false;
    }
  }

  private void moveSelection(int delta)
  {
    int index = view.getSelectedIndex() + delta;
    if (index >= 0 && index < view.getModel().getSize())
    {
      view.setSelectedIndex(index);
      view.ensureIndexIsVisible(index);
    }
  }

  private class Listener
    implements KeyEventDispatcher, AWTEventListener, CaretListener, ListSelectionListener
  {
    /**
     * Sees the pane's keys before the pane does; true keeps them from it.
     */
    public boolean dispatchKeyEvent(KeyEvent e)
    {
      if (e.getID() != KeyEvent.KEY_PRESSED || e.getComponent() != pane)
        return false;
      switch (e.getKeyCode())
      {
        case KeyEvent.VK_UP:
          moveSelection(-1);
          return true;
        case KeyEvent.VK_DOWN:
          moveSelection(1);
          return true;
        case KeyEvent.VK_ENTER:
          act("insert-break");
          return true;
        case KeyEvent.VK_BACK_SPACE:
          act("delete-previous");
          return true;
        case KeyEvent.VK_ESCAPE:
          hideInsight();
          return true;
        default:
          return false;
      }
    }

    public void eventDispatched(AWTEvent e)
    {
      if (e.getID() == MouseEvent.MOUSE_PRESSED &&
          !SwingUtilities.isDescendingFrom((Component)e.getSource(), window))
        hideInsight();
    }

    public void caretUpdate(CaretEvent e)
    {
      if (acting)
        return;
      InsightData updated = provider.updateInsightData(pane, data);
      if (updated == null)
        hideInsight();
      else
      {
        data = updated;
        updateInsight();
      }
    }

    public void valueChanged(ListSelectionEvent e)
    {
      if (visible)
        refresh();
    }
  }
}
