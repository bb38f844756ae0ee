/*
 * Wires code-template support into the editor: it registers for the insert-template and
 * surround-with commands, adds their menu items to the editor context menu and the Code menu, and
 * handles an insert-template request. On that request it either expands the one template whose
 * shortcut ends the text just before the caret or opens a TemplateInsight popup listing the
 * templates that suit the context. The static templateInsight and inserter fields carry the open
 * popup and the running insertion from one command to the next. initialize must run before
 * gatherDynamicActions, because it builds the menu items that method returns.
 */
package oracle.ideimpl.ceditor.template;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.text.BadLocationException;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.TemplateActions;
import oracle.ide.config.Preferences;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.editor.EditorManager;
import oracle.ide.view.View;
import oracle.ideimpl.ceditor.template.options.TemplateOptions;
import oracle.ideimpl.ceditor.template.options.Templates;
import oracle.ideri.util.Product;
import oracle.javatools.editor.BasicEditorPane;

public final class TemplateController 
  implements CodeMenuConstants, Controller, DynamicMenuListener,
             ContextMenuListener {

  /**
   * Kept so the next insert-template command can close a popup that is still showing.
   */
  static TemplateInsight templateInsight;
  /**
   * Holds the current template insertion; handleEvent deactivates and drops it before each new
   * request.
   */
  private static TemplateInserter inserter;
  /**
   * Built once by initializeDynamicActions and stays null until initialize has run.
   */
  private JComponent[] dynamicItems;

  TemplateController() {
  }

  /**
   * Initialize this controller.
   */
  void initialize() {
    EditorManager editorManager = EditorManager.getEditorManager();
    ContextMenu contextMenu = editorManager.getContextMenu();
    if (contextMenu != null) {
      contextMenu.addContextMenuListener(this);
    }

    IdeAction.addController(TemplateActions.INSERT_TEMPLATE_CMD_ID, this);
    IdeAction.addController(TemplateActions.SURROUND_WITH_CMD_ID, this);

    initializeDynamicActions();
    // Register TemplateController as an ide dynamicmenulistener and add menu items to the Code menu
    Ide.getMainWindow().addDynamicMenuListener(this);
  }

  public void menuWillShow(ContextMenu popup) {
    // When Product.isRaptor() is true, no surround-with item is added, matching the check in
    // gatherDynamicActions.
    if (Product.isRaptor()) {
      return;
    }
    
    Context context = popup.getContext();
    View view = context.getView();

    if (view instanceof CodeEditor) {
      // Uses the same weight, 505, as the surround-with item in the Code menu.
      JMenuItem surroundWithMenuItem = 
        popup.createMenuItem(IdeAction.find(TemplateActions.SURROUND_WITH_CMD_ID),
                             505.0F);
      popup.add(surroundWithMenuItem, CodeMenuConstants.SECTION_SOURCE_CTXT_MENU);  
    }
  }

  public void menuWillHide(ContextMenu popup) {
  }

  public boolean handleDefaultAction(Context context) {
    return false;
  }

  /**
   * Returns the directly matched template, or null when a popup was shown or the editor text could
   * not be read.
   */
  private static Template chooseTemplate(Context context, TemplateMatcher matcher) {
    Template t = null;

    // first step: handle ctrl+j if cursor immediately follows a shortcut. "for^"
    BasicEditorPane editor = getEditor(context);
    int start = editor.getSelectionStart();
    int end = editor.getSelectionEnd();
    String shortcutFilter;
    try {
      TemplateOptions to = TemplateOptions.getInstance(Preferences.getPreferences());
      Templates templates = to.getTemplates();
      if (start == end) {
        // no selection; look for shortcut immediately before cursor
        int nLen = Math.min(end, templates.getLongestShortcut());
        String sText = editor.getText(end-nLen, nLen);
        List<Template> matchingTemplates = findByEnding(templates.getAll(), sText, matcher);
        shortcutFilter = sText;

        // Several suffix matches, such as shortcuts "or" and "for" both ending "for", fall through
        // to the popup instead.
        if (matchingTemplates.size() == 1) {
          // unique match. grab it and remove the typed shortcut
          t = matchingTemplates.get(0);
          // sText ends with the shortcut, so the shortcut's length back from the caret covers
          // exactly the typed shortcut.
          editor.remove(end-t.getShortcut().length(), t.getShortcut().length());
        }

      }
      else {
        // text is selected; no shortcut filter applies.
        shortcutFilter = "";
      }

      if (t == null) {
        // no immediate match. user wants to see insight.

        if (start == end) {
          // keep only the trailing letters and digits as the filter.
          int po = shortcutFilter.length() - 1;
          // Walks back over the trailing letters and digits: for "a.fo", po stops at the '.'
          // (index 1) and the filter becomes "fo".
          while (po >= 0 && Character.isLetterOrDigit(shortcutFilter.charAt(po))) {
            po--;
          }
          shortcutFilter = shortcutFilter.substring(po+1);
        }
        else {  // with a selection, the insight starts unfiltered.
          shortcutFilter = "";
        }

        List<TemplateItem> templateItems = getSuitableTemplates(templates, matcher);

        // compute location for the insight to be displayed...
        int caretOffset = editor.getCaretPosition();
        Rectangle caretRect;
        try {
          // If the caret offset cannot be mapped to a screen position, the popup is built with a
          // null rectangle.
          caretRect = editor.getUI().modelToView(editor, caretOffset);
        }
        catch (BadLocationException e) {
          caretRect = null;
        }
        
        templateInsight = new TemplateInsight(context, matcher, templateItems, shortcutFilter, caretRect);
        editor.installPlugin(templateInsight);
        templateInsight.showInsight();

      }
    }
    catch (BadLocationException ble) {
      // Any failure to read or remove text is printed and t is returned as it stands at that
      // point.
      ble.printStackTrace();  
    }

    return t;
  }

  private static List<TemplateItem> getSuitableTemplates(Templates templates, TemplateMatcher matcher) {
    List<TemplateItem> templateItems = new ArrayList<TemplateItem>();
    // Keeps the sorted order of the visible templates, dropping those the matcher rejects for this
    // context.
    for (Template template: templates.getAllVisibleSorted()) {
      if (matcher.matches(template)) { 
        templateItems.add(new TemplateItem(template));
      }
    }
    return templateItems;
  }


  /**
   * Returns null when the context is null or its view is not a CodeEditor, so callers must check
   * the result.
   */
  static BasicEditorPane getEditor(Context context) {
    BasicEditorPane ret = null;
    if (context != null) {
    View view = context.getView();
    if (view instanceof CodeEditor) {
      CodeEditor ce = (CodeEditor)view;
      ret = ce.getFocusedEditorPane();
    }
    }
    return ret;
  }

  protected static CodeEditor getCodeEditor(Context context) {
    CodeEditor ret = null;
    if (context != null) {
      View view = context.getView();
      if (view instanceof CodeEditor) {
        ret = (CodeEditor)view;
      }
    }
    return ret;
  }

  private void initializeDynamicActions() {
    MenuManager ideMenuManager = Ide.getMenubar();
    //Create Expand Template Menu Item
    IdeAction actionExpand =
      IdeAction.get(TemplateActions.INSERT_TEMPLATE_CMD_ID);
    JMenuItem templateItem =
      ideMenuManager.createMenuItem(actionExpand,
                                    130.0F);
    templateItem.putClientProperty("menu-section-id",
                                   new Float(1.0F));
    // Create Surround With... Menu Item
    JMenuItem surroundsWithItem =
      ideMenuManager.createMenuItem(IdeAction.find(TemplateActions.SURROUND_WITH_CMD_ID),
                                    505.0F);
    // gatherDynamicActions returns this same array on every call.
    dynamicItems = new JComponent[] { templateItem, surroundsWithItem };
  }

  public JComponent[] gatherDynamicActions(Context context) {
    View v = context.getView();
    if (((v instanceof CodeEditor)) && !Product.isRaptor()) {
      return dynamicItems;
    }
    return new JComponent[0];
  }

  public boolean update(IdeAction action, Context context) {
    // Insert-template is enabled only with a focused editor pane and a project, while
    // surround-with is always enabled here.
    if (action.getCommandId() == TemplateActions.INSERT_TEMPLATE_CMD_ID) {
      BasicEditorPane editor = getEditor(context);
      action.setEnabled(editor != null && context.getProject() != null);
      return true;
    } else if (action.getCommandId() == TemplateActions.SURROUND_WITH_CMD_ID) {
      action.setEnabled(true);
      return true;
    }

    return false;
  }


  public boolean handleEvent(IdeAction action, Context context) {
    // Returns true and consumes the event even when nothing is inserted; it returns false only
    // when no editor pane is focused.
    if (action.getCommandId() == TemplateActions.INSERT_TEMPLATE_CMD_ID) {
      // first, if the insight is visible, close it. pressing ctrl+J
      // may be misinterpreted as "cycle through matching templates"
      if (templateInsight != null && templateInsight.isInsightVisible()) {
        templateInsight.hideInsight();
        return true;
      }

      // then, if the inserter is already alive, shut it down. it can't be
      // usefully used at this point.
      if (inserter != null) {
        inserter.setTemplateActive(false);
        inserter = null;
      }

      BasicEditorPane editor = getEditor(context);
      if (editor == null) {
        return false;
      }
      // makeEditable is tried only when the pane is not already editable.
      if (editor.isEditable() || editor.makeEditable()) {
        
        if (context.getProject() != null) {
          TemplateMatcher matcher = new TemplateMatcher(context);
          Template template = chooseTemplate(context, matcher);
          // A recognizer is looked up only for a direct shortcut match; when the popup is shown,
          // template is null and insertTemplate does nothing.
          ContextRecognizer recognizer = template == null ?
                                         null :
                                         matcher.getMatchedRecognizer(template);

          insertTemplate(context, recognizer, template);
        }
      }
      return true;
    } else if (action.getCommandId() == TemplateActions.SURROUND_WITH_CMD_ID) {
      return false;
    }

    return false;
  }

  /**
   * The new TemplateInserter is stored so a later insert-template command can deactivate it.
   */
  static void insertTemplate(Context context, ContextRecognizer recognizer, Template template) {
    if (template != null) {
      try {
        // If construction throws, the exception is printed and inserter keeps its previous value.
        inserter = new TemplateInserter(context, getCodeEditor(context), template, recognizer);
      }
      catch (BadLocationException e) { 
        e.printStackTrace();
      }
    }
  }

  /**
   * Collects the templates that suit the context and whose shortcut is a suffix of sText, skipping
   * any template with a null shortcut.
   */
  private static List<Template> findByEnding(List<Template> templates, String sText, TemplateMatcher matcher) {
    List<Template> results = new ArrayList<Template>();
    for (Template template : templates) {
      if (matcher.matches(template)) {
        String shortcut = template.getShortcut();
        if (shortcut != null && sText.endsWith(shortcut)) {
          results.add(template);
        }
      }
    }

    return results;
  }

} // TemplateController
