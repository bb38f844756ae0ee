package oracle.xml.parser.v2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the host IDE's XMLDocument: a parsed DOM document.
 */
public class XMLDocument
{
  private final Document document;

  XMLDocument(Document document)
  {
    this.document = document;
  }

  public Element getDocumentElement()
  {
    return document.getDocumentElement();
  }
}
