package oracle.ide.config;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.AddinManager;
import oracle.ide.ceditor.CodeEditorAddin;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

/**
 * Stand-in for the host IDE's Settings dialog: a tree of the registered pages (the Code Editor
 * page and the pages added under it) beside the selected page, which reads and writes the
 * Preferences. Leaving a page and OK call its onExit; a TraversalException is shown and keeps the
 * page open. Cancel closes without onExit.
 */
public class IdeSettings
{
  /**
   * Shows the modal dialog at the page whose titles follow the path (null: the first page).
   */
  public void showDialog(Frame owner, String[] path)
  {
    createDialog(owner, path).setVisible(true);
  }

  /**
   * The dialog of showDialog, not yet shown, with its page entered. Its JTree selects pages; its
   * "OK" and "Cancel" buttons close it.
   */
  public JDialog createDialog(Frame owner, String[] path)
  {
    return new SettingsDialog(owner, path);
  }

  private static final class SettingsDialog extends JDialog implements TreeSelectionListener
  {
    private final TraversableContext context = new TraversableContext(Preferences.getPreferences());
    private final Map<Navigable, Traversable> pages = new HashMap<Navigable, Traversable>();
    private final JPanel pagePanel = new JPanel(new BorderLayout());
    private Navigable current;

    SettingsDialog(Frame owner, String[] path)
    {
      super(owner, "Preferences", true);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      CodeEditorAddin addin =
        (CodeEditorAddin)AddinManager.getAddinManager().getAddin(CodeEditorAddin.class);
      DefaultMutableTreeNode root = new DefaultMutableTreeNode();
      root.add(createNode(addin.getEditorNavigable()));

      // Follow the path's titles as far as they match; the first page otherwise.
      DefaultMutableTreeNode selected = (DefaultMutableTreeNode)root.getFirstChild();
      DefaultMutableTreeNode parent = root;
      for (int i = 0; path != null && i < path.length && parent != null; i++)
      {
        parent = findChild(parent, StringUtils.stripMnemonic(path[i]));
        if (parent != null)
          selected = parent;
      }

      JTree tree = new JTree(root);
      tree.setRootVisible(false);
      tree.setShowsRootHandles(true);
      for (int row = 0; row < tree.getRowCount(); row++)
        tree.expandRow(row);
      tree.addTreeSelectionListener(this);
      tree.setSelectionPath(new TreePath(selected.getPath()));

      JButton ok = new JButton("OK");
      ok.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (exitPage())
            dispose();
        }
      });
      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          dispose();
        }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
      buttons.add(ok);
      buttons.add(cancel);

      JScrollPane treeScroller = new JScrollPane(tree);
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroller, pagePanel);
      split.setDividerLocation(200);
      add(split, BorderLayout.CENTER);
      add(buttons, BorderLayout.SOUTH);
      setSize(900, 650);
      setLocationRelativeTo(owner);
    }

    private static DefaultMutableTreeNode createNode(Navigable navigable)
    {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(navigable);
      for (Navigable child : navigable.getChildNavigables())
        node.add(createNode(child));
      return node;
    }

    private static DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent, String title)
    {
      for (int i = 0; i < parent.getChildCount(); i++)
      {
        if (parent.getChildAt(i).toString().equals(title))
          return (DefaultMutableTreeNode)parent.getChildAt(i);
      }
      return null;
    }

    /**
     * Leaves the current page for the selected one, or goes back to the current page when it
     * refuses to be left.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
      Navigable navigable = e.getNewLeadSelectionPath() == null ? null :
        (Navigable)((DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
      if (navigable == null || navigable == current)
        return;
      if (!exitPage())
      {
        ((JTree)e.getSource()).setSelectionPath(e.getOldLeadSelectionPath());
        return;
      }
      Traversable page = pages.get(navigable);
      if (page == null)
      {
        try
        {
          page = (Traversable)navigable.getTraversableClass().getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex)
        {
          throw new IllegalStateException(ex);
        }
        pages.put(navigable, page);
      }
      current = navigable;
      page.onEntry(context);
      pagePanel.removeAll();
      pagePanel.add(page.getComponent());
      pagePanel.revalidate();
      pagePanel.repaint();
    }

    private boolean exitPage()
    {
      try
      {
        if (current != null)
          pages.get(current).onExit(context);
        return true;
      }
      catch (TraversalException e)
      {
        JOptionPane.showMessageDialog(this, e.getMessage(), e.getTitle(), JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
  }
}
