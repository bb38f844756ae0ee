package oracle.ideimpl.ceditor.template;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JList;

import oracle.ide.ceditor.insight.BasicInsight;
import oracle.ide.ceditor.insight.InsightCellRenderer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.InsightView;
import oracle.javatools.editor.insight.ListInsightView;

/**
 * Popup list of the hints of the current template field. It stays open while the user types or
 * picks hints, until the field is left or the user closes it.
 */
final class HintInsight extends BasicInsight implements InsightProvider
{
  private HintData hintData;
  private Rectangle asRect;
  /**
   * Created with the insight, since the inserter listens to it before showing the popup.
   */
  private ListInsightView listInsightView =
    new ListInsightView(new HintCellRenderer());

  /**
   * @param editor the editor the popup is shown in.
   * @param hintData the hints listed.
   * @param showRect where the popup is shown, usually the caret's rectangle.
   */
  HintInsight(BasicEditorPane editor, HintData hintData, Rectangle showRect)
  {
    this.hintData = hintData;
    asRect = showRect;
  }

  protected InsightProvider createInsightProvider()
  {
    return this;
  }

  public boolean isInsightTriggerChar(char typedChar)
  {
    return false;
  }

  public void characterTyped(BasicEditorPane editorPane, int offset,
                             char typedChar)
  {
  }

  public Rectangle getShowRectangle()
  {
    return asRect;
  }

  protected int [] getPreferredLocations() {
    return COMPLETION_LOCATIONS;
  }

  public InsightData getInsightData(BasicEditorPane editorPane)
  {
    return hintData;
  }

  /**
   * The hints do not depend on the typed text, so the popup keeps its data.
   */
  public InsightData updateInsightData(BasicEditorPane editorPane,
                                       InsightData lastData)
  {
    return hintData;
  }

  public InsightView getInsightView()
  {
    return listInsightView;
  }

  protected ListInsightView getListInsightView()
  {
    return listInsightView;
  }

  /**
   * Renders a hint with its name and description.
   */
  private static final class HintCellRenderer extends InsightCellRenderer
  {
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      HintChoice hint = (HintChoice)value;
      setText(hint.getName());
      setDescription(hint.getDescription());
      setFont(list.getFont());
      return super.getListCellRendererComponent(list, value, index,
                                                isSelected, cellHasFocus);
    }
  }
}
