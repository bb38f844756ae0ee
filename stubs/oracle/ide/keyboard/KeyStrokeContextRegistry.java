package oracle.ide.keyboard;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host IDE's KeyStrokeContextRegistry: the accelerator files of the extensions.
 * A file lists {@code <accelerator keystroke="ctrl J" action="CodeTemplate.EXPAND"/>} elements
 * (keystrokes in javax.swing.KeyStroke.getKeyStroke form) under an {@code <accelerators>} root.
 */
public final class KeyStrokeContextRegistry
{
  private final List<ClassLoader> loaders = new ArrayList<ClassLoader>();
  private final List<String> paths = new ArrayList<String>();

  public void addAcceleratorDefinitionFile(ClassLoader loader, String path)
  {
    loaders.add(loader);
    paths.add(path);
  }

  /**
   * Binds the keystrokes of every registered file in the component to their actions (action name,
   * Ide.createCmdID, IdeAction.find).
   */
  public void bind(JComponent component) throws Exception
  {
    for (int i = 0; i < loaders.size(); i++)
    {
      NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(loaders.get(i).getResourceAsStream(paths.get(i))).getElementsByTagName("accelerator");
      for (int j = 0; j < list.getLength(); j++)
      {
        Element e = (Element)list.item(j);
        String name = e.getAttribute("action");
        component.getInputMap().put(KeyStroke.getKeyStroke(e.getAttribute("keystroke")), name);
        component.getActionMap().put(name, IdeAction.find(Ide.createCmdID(name)));
      }
    }
  }
}
