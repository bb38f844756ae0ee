/*
 * Shows a completion popup of templates filtered by the text typed before the caret, and inserts
 * the chosen template. install records where the typed filter starts. Each typed character or
 * deletion re-reads the text from there to the caret as the new filter. Completion removes that
 * typed text, then hands the selected template and its matched recognizer to TemplateController.
 * Hiding also deinstalls and clears the shared TemplateController.templateInsight.
 */
package oracle.ideimpl.ceditor.template;

import java.awt.Rectangle;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;

import oracle.ide.Context;
import oracle.ide.ceditor.insight.BasicInsight;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.InsightView;
import oracle.javatools.editor.insight.ListInsightView;

/**
 * Serves as its own insight provider, so the list data and the view both come from this object.
 */
final class TemplateInsight extends BasicInsight implements InsightProvider
{
  private BasicEditorPane editor;
  private int firstOffset, lastOffset;
  private TemplateData selectionData;
  private TemplateMatcher matcher;
  private Context context;
  private Rectangle asRect;
  private ListInsightView listInsightView;
  
  TemplateInsight(Context context, TemplateMatcher matcher,
                  List<TemplateItem> templateChoices, String filter, 
                  Rectangle showRect)
  {
    this.context = context;
    this.matcher = matcher;
    this.editor = TemplateController.getEditor(context);
    this.selectionData = new TemplateData(templateChoices, filter);
    asRect = showRect;
  }
  
  @Override
  public void install(BasicEditorPane editor)
  {
    super.install(editor);
    lastOffset = this.editor.getCaretPosition();
    // The filter text is taken to be already typed just before the caret: a caret at 20 with
    // filter "fo" gives firstOffset 18.
    firstOffset = lastOffset - this.selectionData.getFilter().length();
  }
  
  @Override
  public void deinstall(BasicEditorPane editor)
  {
    super.deinstall(editor);
  }

  protected InsightProvider createInsightProvider()
  {
    return this;
  }

  public boolean isInsightTriggerChar(char typedChar)
  {
    // No typed character triggers this insight.
    return false;
  }

  public void characterTyped(BasicEditorPane editorPane, int offset,
                             char typedChar)
  {
    try
      {
        lastOffset = editor.getCaretPosition();
        String newFilter =
          editorPane.getText(firstOffset, lastOffset - firstOffset);
        selectionData.setFilter(newFilter);
        this.updateInsight();
      }
    catch (BadLocationException e)
      {
        Logger.getLogger("global").log(Level.SEVERE, "Bad filter insert location", 
                                       e);
      }
  }

  public Rectangle getShowRectangle()
  {
    return asRect;
  }

  @Override
  public void hideInsight()
  {
    super.hideInsight();   
    if (TemplateController.templateInsight != null)
      editor.deinstallPlugin(TemplateController.templateInsight);
    TemplateController.templateInsight = null;
  }

  protected int [] getPreferredLocations() {
    return COMPLETION_LOCATIONS;
  }

  public InsightData getInsightData(BasicEditorPane editorPane)
  {
    return selectionData;
  }

  /**
   * Returning null ends the insight. That happens when the character just before the caret is
   * whitespace, or when the caret is before firstOffset or more than one past lastOffset. With
   * firstOffset 18 and lastOffset 20, a caret at 21 is accepted and the filter becomes the three
   * characters from offset 18.
   */
  public InsightData updateInsightData(BasicEditorPane editorPane,
                                       InsightData lastData)
  {
    try
      {
        int caretPos = editor.getCaretPosition();
        // a whitespace just typed after the filter start ends the insight
        if (caretPos > firstOffset)
          {
            String lastChar = editor.getText(caretPos - 1, 1);
            if (Character.isWhitespace(lastChar.charAt(0)))
              {
                return null;
              }
          }
        if (caretPos < firstOffset || caretPos > lastOffset + 1)
            return null;
        lastOffset = editor.getCaretPosition();
        String newFilter =
          editorPane.getText(firstOffset, lastOffset - firstOffset);
        selectionData.setFilter(newFilter);
        return selectionData;
      }
    catch (BadLocationException e)
      {
        Logger.getLogger("global").log(Level.SEVERE, "Bad filter insert location", 
                                       e);
      }
      return null;
  }

  public InsightView getInsightView()
  {
    // The view is created lazily here, so getListInsightView returns null until this has run once.
    if (listInsightView == null)
      listInsightView = new ListInsightView(new TemplateInsightCellRenderer());
    return listInsightView;
  }

  protected ListInsightView getListInsightView()
  {
    return listInsightView;
  }

  public boolean invokeAction(String actionKey) {
    if (actionKey.equals("insert-break"))
      return handleCompleteCommand(editor);
    else if (actionKey.equals("delete-previous"))
    {
      boolean result = super.invokeAction(actionKey);
      lastOffset = editor.getCaretPosition();
      if (selectionData.backSpace())
        updateInsight();
      return result;
    }
    else 
      return super.invokeAction(actionKey);
  }

  @Override
  protected boolean handleCompleteCommand(BasicEditorPane editor)
  {
    super.handleCompleteCommand(editor);
    hideInsight();
    // clear out any partial shortcut entered
    String curFilter = selectionData.getFilter();
    // The partial shortcut is assumed to end at the caret, so removal starts one filter length
    // earlier; a caret at 20 with filter "fo" removes offsets 18 to 20.
    if (curFilter.length() > 0)
      {
        int end = this.editor.getCaretPosition();
        int start = end - curFilter.length();
        try
          {
            this.editor.remove(start,
                               curFilter.length());
          }
        catch (BadLocationException ble)
          {
            Logger.getLogger("global").log(Level.SEVERE, 
                 "Template insight, couldn't remove partial shortcut", ble);
          }
      }
    // With no selected template nothing is inserted, yet true is still returned.
    if (selectionData.getTemplate() != null)
      {
        Template template = selectionData.getTemplate();
        TemplateController.insertTemplate(context,
                                          matcher.getMatchedRecognizer(template),
                                          template);
      }
    return true;
  }
}
