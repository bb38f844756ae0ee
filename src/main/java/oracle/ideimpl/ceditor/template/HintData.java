package oracle.ideimpl.ceditor.template;

import javax.swing.ListModel;

import oracle.javatools.editor.insight.ListInsightData;
import oracle.javatools.editor.insight.ReadOnlyListModel;

/**
 * Insight data for the hints of a template field. Every hint always matches; choosing one writes
 * it into the field through the inserter.
 */
final class HintData
  implements ListInsightData {

  private HintChoice[] choices;
  /**
   * The hint equal to the field's text when the popup opened, or null.
   */
  private HintChoice defaultHint;
  private TemplateInserter inserter;
  private ReadOnlyListModel asModel;

  HintData(HintChoice[] choices, HintChoice defaultHint,
           TemplateInserter inserter) {
    this.choices = choices;
    this.defaultHint = defaultHint;
    this.inserter = inserter;
  }

  public ListModel getListModel() {
    if (asModel == null)
      asModel = new ReadOnlyListModel(choices);
    return asModel;
  }

  public Object[] getData() {
    return choices;
  }

  public Object[] getMatchingData() {
    return choices;
  }

  public int getMatchingDataCount() {
    return choices.length;
  }

  public Object getDefault() {
    return defaultHint;
  }

  /**
   * Sets the field holding the caret to the hint. A cleared list selection gives null, which sets
   * nothing.
   */
  @Override
  public boolean complete(Object selectedObject) {
    if (selectedObject != null)
      inserter.insertHint((HintChoice)selectedObject);
    return false;
  }

  // Hints are only completed whole
  public void partialComplete() {}
}
