package oracle.ideimpl.ceditor.template;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CEditorArb;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.config.Preferences;
import oracle.ide.controls.SortedListModel;
import oracle.ide.help.HelpSystem;
import oracle.ideimpl.ceditor.template.options.TemplateOptions;
import oracle.ideimpl.ceditor.template.options.Templates;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.ui.border.FocusBorder;
import oracle.javatools.ui.ghost.GhostBuilder;
import oracle.javatools.ui.ghost.UIConstants;
import oracle.javatools.ui.list.EmptyListTextLayer;

import org.jdesktop.jxlayer.JXLayer;

/**
 * Shows the Surround With palette and collects the templates usable in it.
 */
public final class SurroundWith
{
  // No instantiation.
  private SurroundWith()
  {
    super();
  }

  /**
   * This allows arbitrary clients to brin up a Surround With window.
   *
   * @param editor editor to insert this surrounding into.
   * @param context the context object.
   * @param surrounders the list of Surrounder objects.
   * @param helpId associated topic id.
   */
  public static void showSurroundWithDialog(BasicEditorPane editor,
                                            Context context,
                                            List<Surrounder> surrounders,
                                            String helpId)
  {
    // Same as the five-argument form, but without the link to the preferences page.
    showSurroundWithDialog(editor, context, surrounders, helpId, false);
  }

  /**
   * This allows arbitrary clients to brin up a Surround With window.
   *
   * @param editor editor to insert this surrounding into.
   * @param context the context object.
   * @param surrounders the list of Surrounder objects.
   * @param helpId associated topic id.
   * @param showPreferencesLink setting to enable the link to preferences.
   */
  static void showSurroundWithDialog(final BasicEditorPane editor,
                                     final Context context,
                                     List<Surrounder> surrounders,
                                     String helpId,
                                     boolean showPreferencesLink)
  {
    // Create list model, populate and sort.
    SortedListModel listModel = new SortedListModel();

    // Orders by display name, ignoring case. Names equal apart from case compare as 0.
    listModel.setComparator(new Comparator<Surrounder>() 
    { 
      public int compare(Surrounder o1, Surrounder o2) 
      {
        return o1.getName().compareToIgnoreCase(o2.getName());
      }
    });

    for (Surrounder surrounder : surrounders)
      listModel.addElement(surrounder);

    // SurrounderList adds jump-by-letter matching on the names shown rather than on toString.
    final JList surroundList = new SurrounderList(listModel);

    surroundList.putClientProperty(UIConstants.VETO_CONVERSION, true);
    // Preselects the first entry so OK works at once. On an empty list JList ignores this index
    // and nothing is selected; the OK handler then does nothing because the selection is null.
    surroundList.setSelectedIndex(0);
    surroundList.setCellRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list,
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus)
      {
        JLabel label =
          (JLabel) super.getListCellRendererComponent(list,
                                                      value,
                                                      index,
                                                      isSelected,
                                                      cellHasFocus);

        // Shows getName instead of toString; other values keep the default rendering.
        if (value instanceof Surrounder)
          label.setText(((Surrounder)value).getName());

        return label;
      }
    });

    ListSelectionModel selectionModel = surroundList.getSelectionModel();
    // Single selection, because OK acts only on getSelectedValue.
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    final JPanel surroundPanel = new JPanel(new MigLayout("fill, ins 2, nogrid"));

    // The help button shows the topic registered on this panel.
    HelpSystem.getHelpSystem().registerTopic(surroundPanel, helpId);

    final GhostBuilder.GhostBuiltPalette palette = GhostBuilder.build(
                                    EnumSet.of(GhostBuilder.Features.HELP_BUTTON,
                                               GhostBuilder.Features.GO_BUTTON,
                                               GhostBuilder.Features.RESIZABLE),
                                    surroundPanel,
                                    Bundle.get(Bundle.TITLE_SURROUND_WITH));

    palette.setOwningComponent(editor);
    // The palette closes by itself once focus leaves it.
    palette.setHideOnLoseFocus(true);
    
    // Create the link to preferences.
    JButton configureButton = new JButton();
    
    configureButton.setText(Bundle.get(Bundle.LABEL_SW_CONFIGURE));
    
    // The font's own attributes plus an underline make the button look like a hyperlink.
    Map attrMap = configureButton.getFont().getAttributes();
    
    attrMap.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);

    Font underlineFont = new Font(attrMap);

    configureButton.setFont(underlineFont);
    configureButton.putClientProperty(UIConstants.VETO_CONVERSION, true);
    configureButton.setOpaque(false);
    configureButton.setForeground(Color.BLUE);
    configureButton.setRolloverEnabled(true);
    configureButton.setBorder(FocusBorder.getInstance());
    configureButton.setFocusPainted(true);
    configureButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Hides the palette before opening the settings dialog. The path names the parent page
        // from CEditorArb and then this addin's config page.
        palette.hidePanel();

        String[] path = new String[2];
        
        path[0] = CEditorArb.getString(4);
        path[1] = Bundle.get(Bundle.CONFIG_PAGE);
        
        Ide.getSettings().showDialog(Ide.getMainWindow(), path);
     }
    });

    JScrollPane scrollPane = new JScrollPane(surroundList);

    // Put an empty message in the list while there are no templates to choose from.
    // Create empty list text layer.
    EmptyListTextLayer emptyLayer =
      new EmptyListTextLayer(surroundList, Bundle.get(Bundle.LABEL_SW_NO_TEMPLATES));
    // The layer draws the "no templates" text over the list only while the list is empty.
    JXLayer jxLayer =
      new JXLayer(scrollPane, emptyLayer);

    // The list fills the first row. The help button, the optional link and OK share the second
    // row.
    surroundPanel.add(jxLayer, "grow, span, wrap");
    palette.getHelpButton().setOpaque(false);
    surroundPanel.add(palette.getHelpButton(), "");

    configureButton.setHorizontalAlignment(SwingConstants.LEFT);

    if (showPreferencesLink)
    {
      // The link takes the spare width, which pushes OK to the right edge.
      surroundPanel.add(configureButton, "growx 100");    
    }

    surroundPanel.add(palette.getOKButton(), "wrap");

    MouseAdapter clickListener = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent event)
      {
        // A left double-click acts like pressing OK.
        if (SwingUtilities.isLeftMouseButton(event))
          if (event.getClickCount() == 2)
            palette.getOKButton().doClick();  
      }
    };

    surroundList.addMouseListener(clickListener);

    // Handle the help and OK actions of the palette.
    palette.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // HELP shows the topic registered above. OK hides the palette and then runs the chosen
        // surrounder.
        if (e.getActionCommand() == "HELP_ACTION_CMD")
          HelpSystem.getHelpSystem().showHelp(surroundPanel);
        else if (e.getActionCommand() == "OK_ACTION_CMD")
        {
          palette.hidePanel();

          Surrounder selected = (Surrounder)surroundList.getSelectedValue();

          if (selected != null)
            selected.performSurroundWith(editor, context);
        }
      }
    });

    // Starting size only; the palette is resizable.
    palette.setSize(new Dimension(240, 200));
    palette.show(Ide.getMainWindow().getLayeredPane(), true, true);
  }

  /**
   * Insert Surround With template.
   *
   * @param context target insertion point.
   * @param editor editor instance.
   */
  static void insertSurroundWith(Context context, BasicEditorPane editor)
  {
    TemplateOptions options = TemplateOptions.getInstance(Preferences.getPreferences());
    Templates templates = options.getTemplates();
    TemplateMatcher matcher = new TemplateMatcher(context);
    List <Surrounder> suitableTemplates = new ArrayList<Surrounder>();

    // A template is offered only if it is visible, matches the current context and has Surround
    // With enabled.
    for (Template template : templates.getAllVisibleSorted())
    {
      if (matcher.matches(template) && template.isIncludeInSurroundWith())
      {
        // Find the selection variable, if any.
        for (TemplateVariable variable : template.getVariables())
        {
          // Templates without the selection variable are left out, since they have nowhere to put
          // the surrounded text.
          if (variable.getProcessor().getId() == DefaultVariableProcessors.SELECTION)
          {
            suitableTemplates.add(new TemplateSurrounder(template,
                                                         matcher.getMatchedRecognizer(template)));
            break;
          }
        }
      }
    }

    // The list may be empty; the dialog then shows the "no templates" message.
    showSurroundWithDialog(editor,
                           context,
                           suitableTemplates,
                           "f1_idedsurroundwith_html",
                           true);
  }

  /**
   * Surrounder implementation for templates.
   */
  static final class TemplateSurrounder implements Surrounder
  {
    private Template template;
    private ContextRecognizer recognizer;

    /**
     * Package level ctor.
     *
     * @param template template to use as surrounder.
     * @param recognizer ContextRecognizer to use for the insertion.
     */
    TemplateSurrounder(Template template,
                       ContextRecognizer recognizer)
    {
      super();

      this.template = template;
      this.recognizer = recognizer;
    }
    
    /**
     * Get the name of the implementing item.
     *
     * @return display name.
     */
    public String getName()
    {
      // The description is never null (Template returns "" for it), so the name comparator and
      // prefix matching never see null here.
      return template.getDescription();
    }

    /**
     * Surround the indicated selection with the insertion point's text.
     *
     * @param editor editor to insert the surrounded text into.
     * @param context insertion point.
     */
    public void performSurroundWith(BasicEditorPane editor,
                                    Context context)
    {
      // Inserts using the recognizer that matched when the list was built.
      TemplateController.insertTemplate(context, recognizer, template);
    }
  }  // END: static class TemplateSurrounder

  // Custom implementation which allows a jump by letter, ignoring case.
  private static class SurrounderList extends JList
  {
    /**
     * Creates the list over the given model.
     */
    public SurrounderList(ListModel model)
    {
      super(model);
    }

    /**
     * The returned index is determined by advancing, in the direction indicated by <code>bias</code>, from
     * <code>startIndex</code> until the <code>prefix</code> is matched as a prefix of the Object that
     * is current there. If the <code>startIndex</code> item matches it has the highest priority to return.
     * An empty <code>prefix</code> will match elements starting from <code>startIndex</code>.
     *
     * @param prefix The prefix string for which to search.
     * @param startIndex The index from which to search.
     * @param bias The desired direction in which to search.
     * @return the index that matches the <code>prefix</code>. If no match is found, it returns -1.
     */
    public int getNextMatch(String prefix, int startIndex, Position.Bias bias)
    {
      ListModel model = getModel();
      int max = model.getSize();

      // Both checks throw IllegalArgumentException. With an empty model every start index is out
      // of range.
      if (prefix == null)
        throw new IllegalArgumentException();
      if ((startIndex < 0) || (startIndex >= max))
        throw new IllegalArgumentException();

      // Upper-casing both the prefix and the names makes the match ignore case.
      prefix = prefix.toUpperCase();

      int increment = bias == Position.Bias.Forward ? 1 : -1;
      int index = startIndex;

      do
      {
        Object o = model.getElementAt(index);

        if (o != null)
        {
          String string;

          if (o instanceof Surrounder)
          {
            string = ((Surrounder)o).getName().toUpperCase();
          }
          else
          {
            string = o.toString();

            if (string != null)
              string = string.toUpperCase();
          }

          if ((string != null) && string.startsWith(prefix))
            return index;
        }

        // Wraps in both directions; adding max keeps a backward step non-negative. For example,
        // with max 5, index 0 and increment -1, the result is (0 - 1 + 5) % 5 = 4.
        index = (index + increment + max) % max;
      }
      while (index != startIndex);

      // No element matched after one full lap.
      return -1;
    }
  }  // END: SurrounderList
}
