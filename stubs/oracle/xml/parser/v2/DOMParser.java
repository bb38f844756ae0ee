package oracle.xml.parser.v2;

import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import org.xml.sax.InputSource;

/**
 * Stand-in for the host IDE's DOMParser, handing on to the JDK's DOM parser. Without preserved
 * whitespace, text nodes holding only whitespace are dropped; CDATA sections are kept.
 */
public class DOMParser
{
  private boolean preserveWhitespace = true;
  private XMLDocument document;

  public void setPreserveWhitespace(boolean preserveWhitespace)
  {
    this.preserveWhitespace = preserveWhitespace;
  }

  public void setDoctype(DTD dtd)
  {
  }

  public void parse(Reader reader) throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader));
    if (!preserveWhitespace)
      dropWhitespace(doc);
    document = new XMLDocument(doc);
  }

  public XMLDocument getDocument()
  {
    return document;
  }

  private static void dropWhitespace(Node node)
  {
    Node child = node.getFirstChild();
    while (child != null)
    {
      Node next = child.getNextSibling();
      if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty())
        node.removeChild(child);
      else
        dropWhitespace(child);
      child = next;
    }
  }
}
