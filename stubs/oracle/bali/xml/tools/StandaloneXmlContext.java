package oracle.bali.xml.tools;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.model.XmlModel;

import org.xml.sax.SAXException;

/**
 * Stand-in for the host IDE's StandaloneXmlContext: an XML file read into an XmlModel through the
 * JDK's DOM parser, and written back through the JDK's Transformer (CDATA sections kept).
 */
public class StandaloneXmlContext
{
  private final URL url;
  private final XmlModel model;

  public StandaloneXmlContext(URL url) throws IOException
  {
    this.url = url;
    try
    {
      model = new XmlModel(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString()));
    }
    catch (SAXException | ParserConfigurationException e)
    {
      throw new IOException(e);
    }
  }

  public XmlModel getModel()
  {
    return model;
  }

  public URL getURL()
  {
    return url;
  }

  /**
   * Writes the model's document to the stream and closes it.
   */
  public void save(OutputStream out) throws IOException
  {
    try (OutputStream o = out)
    {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(model.getDocument()),
                                                                  new StreamResult(o));
    }
    catch (TransformerException e)
    {
      throw new IOException(e);
    }
  }
}
