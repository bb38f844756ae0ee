package oracle.javatools.editor.insight;

import java.awt.Rectangle;

import oracle.javatools.editor.BasicEditorPane;

/**
 * Stand-in for the host IDE's InsightProvider: gives an insight popup its data, view and place,
 * and updates the data as the user types and moves the caret.
 */
public interface InsightProvider
{
  boolean isInsightTriggerChar(char typedChar);

  void characterTyped(BasicEditorPane pane, int offset, char typedChar);

  /**
   * Where to show the popup, in pane coordinates; null for the caret.
   */
  Rectangle getShowRectangle();

  InsightData getInsightData(BasicEditorPane pane);

  /**
   * Null closes the popup.
   */
  InsightData updateInsightData(BasicEditorPane pane, InsightData lastData);

  InsightView getInsightView();
}
