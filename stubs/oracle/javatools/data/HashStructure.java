package oracle.javatools.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the host IDE's HashStructure: the elements of an extension manifest as a hook reads
 * them. getString gives an attribute, a child element's text, or "#text" the element's own text;
 * getAsList gives the child elements of a name. Each structure remembers the extension that
 * declared it.
 */
public class HashStructure
{
  private final Map<String, String> strings = new HashMap<String, String>();
  private final Map<String, List<HashStructure>> lists = new HashMap<String, List<HashStructure>>();
  private final String extensionId;

  /**
   * An empty structure, as preferences create.
   */
  public HashStructure()
  {
    this(null);
  }

  private HashStructure(String extensionId)
  {
    this.extensionId = extensionId;
  }

  /**
   * Reads an element, its attributes and its child elements, declared by the given extension.
   */
  public HashStructure(Element element, String extensionId)
  {
    this(extensionId);
    for (int i = 0; i < element.getAttributes().getLength(); i++)
    {
      Node attr = element.getAttributes().item(i);
      strings.put(attr.getNodeName(), attr.getNodeValue());
    }
    strings.put("#text", element.getTextContent().trim());
    addChildren(element, extensionId);
  }

  /**
   * Adds the child elements of the given element, declared by the given extension, to this
   * structure's lists.
   */
  public void addChildren(Element element, String extensionId)
  {
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element)
      {
        String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
        HashStructure child = new HashStructure((Element)n, extensionId);
        List<HashStructure> list = lists.get(name);
        if (list == null)
        {
          list = new ArrayList<HashStructure>();
          lists.put(name, list);
        }
        list.add(child);
        if (!strings.containsKey(name))
          strings.put(name, child.getString("#text"));
      }
    }
  }

  public String getString(String key)
  {
    return strings.get(key);
  }

  public List getAsList(String key)
  {
    return lists.get(key);
  }

  /**
   * The id of the extension whose manifest declared this element.
   */
  public String getExtensionId()
  {
    return extensionId;
  }
}
