package oracle.bali.xml.model;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Stand-in for the host IDE's XmlModel: a DOM document edited in transactions. Rolling back puts
 * back the document element as it was when the transaction started.
 */
public class XmlModel
{
  private final Document document;
  private Node saved;

  public XmlModel(Document document)
  {
    this.document = document;
  }

  public Document getDocument()
  {
    return document;
  }

  public void startTransaction(String name)
  {
    saved = document.getDocumentElement().cloneNode(true);
  }

  public void commitTransaction() throws XmlCommitException
  {
    saved = null;
  }

  public void rollbackTransaction()
  {
    document.replaceChild(saved, document.getDocumentElement());
    saved = null;
  }
}
