/*
 * Fills each insight list cell with a template item's name as its text plus the item's
 * description, using the list's font, and then lets the base renderer finish the component.
 */
package oracle.ideimpl.ceditor.template;

import java.awt.Component;

import javax.swing.JList;

import oracle.ide.ceditor.insight.InsightCellRenderer;

/**
 * Renders a template item with its name and description.
 */
final class TemplateInsightCellRenderer extends InsightCellRenderer
{
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus)
  {
      String name = "";
      String description = "";
                                                  
      // Any value that is not a TemplateItem renders with an empty name and description.
      if (value instanceof TemplateItem)
      {
          TemplateItem item = (TemplateItem)value;
          name = item.getName();
          description = item.getDescription();
      }
      
      setText(name);
      setDescription(description);
      setFont(list.getFont());
          
      return super.getListCellRendererComponent(list,
                                                value,
                                                index,
                                                isSelected,
                                                cellHasFocus);
  }
}
