package oracle.ideimpl.ceditor.template.options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.tools.StandaloneXmlContext;
import oracle.ide.ExtensionRegistry;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.ceditor.template.VariableProcessor;
import oracle.ide.net.URLFileSystem;
import oracle.ideimpl.ceditor.template.Template;
import oracle.ideimpl.ceditor.template.TemplateAddin;
import oracle.ideimpl.ceditor.template.TemplateVariable;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the templates file as XML: a "templates" root with one "template" element per
 * template, flags as attributes, and text, context-id, import and variable as child elements.
 */
public final class TemplateIO {
  static final String TEMPLATES_FILE = "java.tpl";
  private static final String XML_TEMPLATES = "templates";
  private static final String XML_TEMPLATE = "template";
  private static final String XML_SHORTCUT = "shortcut";
  private static final String XML_VERSION = "version";
  private static final String XML_ID = "id";
  private static final String XML_HIDDEN = "hidden";
  private static final String XML_SURROUND_WITH = "surround-with";
  private static final String XML_REFORMAT = "reformat";
  private static final String XML_TEXT = "text";
  private static final String XML_IMPORT = "import";
  private static final String XML_DESCRIPTION = "description";
  private static final String XML_LOCATION = "context-id";
  private static final String XML_VARIABLE = "variable";
  private static final String XML_NAME = "name";
  private static final String XML_PROC = "processor-id";
  private static final String XML_PARAMETER = "parameter";
  private static final String XML_VALUE = "default-value";
  private static final String XML_ISEDIT = "editable";

  /**
   * Save a collection of templates to the default location.
   *
   * @param templates A collection of templates in no particular order.
   */
  public static void save(Collection<Template> templates) {
    ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
    URL url = er.getSystemDirectory(TemplateAddin.getID());
    File f = new File(url.getPath(), TEMPLATES_FILE);

    save(f, templates);
  }

  /**
   * Write the passed-in collection of templates to the specified file.
   *
   * @param f A valid file object in which to write templates.
   * @param templates A collection of templates to write to the file.
   */
  public static void save(File f, Collection<Template> templates) {

    try {

      // Start from an empty templates document.
      if (f.exists()) {
        f.delete();
      }
      // Each save starts from a fresh file holding only an empty root, so what gets written is
      // exactly the passed collection and nothing from the previous file.
      try {
        f.createNewFile();
        FileWriter writer = new FileWriter(f);
        writer.write("<?xml version = '1.0' encoding = 'UTF-8'?>\n<templates/>");
        writer.close();
      } catch (IOException e) {
        // A failure here is only printed and the method carries on, so the XML context below opens
        // whatever file is present.
        System.out.println("Error creating empty template file");
      }

      StandaloneXmlContext xmlContext =
        new StandaloneXmlContext(f.toURI().toURL());
      XmlModel model = xmlContext.getModel();

      // All templates are added in one transaction. On XmlCommitException the rollback returns the
      // model to the empty root, and that is what gets written below.
      model.startTransaction("Save template transaction");
      try {
        for (Template t : templates) {
          saveTemplate(t, model.getDocument(),
                       model.getDocument().getDocumentElement());
        }
        model.commitTransaction();
      } catch (XmlCommitException e) {
        System.out.println("XmlCommitException error writing template file: " +
                           e.toString());
        model.rollbackTransaction();
      }

      // Then save the output to disk
      OutputStream fileOutput =
        URLFileSystem.openOutputStream(xmlContext.getURL());
      // The file on disk changes only here. Before this point the templates exist only in the
      // in-memory model.
      xmlContext.save(fileOutput);

    } catch (IOException e) {
      System.out.println("IO error writing template file: " + e.toString());
    }
  }

  /**
   * Save the passed-in Template to the passed-in XMLDocument, appening it as a
   * child of the passed-in Element.
   *
   * @param template The template to save
   * @param xdoc A valid XMLDoc in which to save the template as the child of
   * parent.
   * @param parent An element that's part of the passed-in XMLDocument to which
   *                   the passed-in template will be saved as a child.
   */
  private static void saveTemplate(Template template, Document xdoc,
                                   Element parent) {
    Element element = xdoc.createElement(XML_TEMPLATE);
    parent.appendChild(element);
    // The id is written only when present. On load, an absent attribute leaves the id unset, so
    // templates without an id stay id-less after a round trip.
    if (template.getId() != null) {
      element.setAttribute(XML_ID, template.getId());
    }
    element.setAttribute(XML_SHORTCUT, template.getShortcut());
    element.setAttribute(XML_DESCRIPTION, template.getDescription());

    element.setAttribute(XML_HIDDEN,
                         Boolean.valueOf(template.isHidden()).toString());
    element.setAttribute(XML_REFORMAT,
                         Boolean.valueOf(template.isReformatAfterInsert()).toString());
    element.setAttribute(XML_SURROUND_WITH,
                         Boolean.valueOf(template.isIncludeInSurroundWith()).toString());
    // A version of -1 is not written. On load the template then keeps its own default version.
    if (template.getVersion() != -1) {
      element.setAttribute(XML_VERSION, Integer.toString(template.getVersion()));
    }
    // create <text>
    Element txtelem = xdoc.createElement(XML_TEXT);
    // The body is stored as CDATA, so characters such as < and & need no escaping. On load it is
    // read back as the first child of the text element.
    CDATASection cdata = xdoc.createCDATASection(template.getText());
    element.appendChild(txtelem);
    txtelem.appendChild(cdata);

    // create template context elements
    Element contextElement;
    for (String s : template.getTemplateContextIds()) {
      contextElement = xdoc.createElement(XML_LOCATION);
      contextElement.setTextContent(s);
      element.appendChild(contextElement);
    }

    // create import elements
    Element importElement;
    for (String s : template.getImports()) {
      importElement = xdoc.createElement(XML_IMPORT);
      importElement.setTextContent(s);
      element.appendChild(importElement);
    }

    for (TemplateVariable v : template.getVariables()) {
      Element e = xdoc.createElement(XML_VARIABLE);
      e.setAttribute(XML_NAME, v.getName());
      if (v.getProcessor() != null) {
        e.setAttribute(XML_PROC, v.getProcessor().getId());
      }
      // The parameter is written only when non-null. On load an absent attribute reads back as "",
      // not null.
      if (v.getParameter() != null) {
        e.setAttribute(XML_PARAMETER, v.getParameter());
      }
      e.setAttribute(XML_VALUE, v.getDefaultValue());
      // Load treats only the exact string "true" as editable, so any other value reads back as not
      // editable.
      e.setAttribute(XML_ISEDIT, v.isEditable() ? "true" : "false");
      element.appendChild(e);
    }
  }

  /**
   * Convenience method for loading all templates from the default location.
   *
   * @return A collection of templates loaded the default templates file.
   */
  public static Set<Template> load() {
    ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
    URL url = er.getSystemDirectory(TemplateAddin.getID());
    File f = new File(url.getPath(), TEMPLATES_FILE);

    // A missing file gives an empty, immutable set rather than an error, so callers can merge the
    // result unconditionally.
    if (!f.exists())
      return Collections.emptySet();
    return load(f);
  }

  /**
   * Read an XML file and return any templates definied therein.
   *
   * @param f A valid XML file with a well-formed templates document.
   * @return A collection of templates loaded the default templates file.
   */
  public static Set<Template> load(File f) {

    // If the file cannot be opened, this stays the empty immutable set and the exception is only
    // printed.
    Set<Template> templates = Collections.emptySet();

    try {
      templates = load(new FileInputStream(f));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return templates;
  }

  /**
   * Parse a well-formed XML document in the passed-in InputStream and return
   * any templates definied therein.
   *
   * @param is An InputStream containing a well-formed templates XML document.
   * @return A collection of templates cataloged in the passed-in InputStream.
   */
  public static Set<Template> load(InputStream is) {
    // Any parse failure is printed and the empty set is returned. The stream is closed below
    // whether parsing succeeded or not.
    Set<Template> templates = Collections.emptySet();

    try {
      // The input is always decoded as UTF-8, because the parser is given a Reader rather than
      // bytes.
      InputStreamReader isr = new InputStreamReader(is, "UTF-8");
      BufferedReader br = new BufferedReader(isr);
      DOMParser domParser = new DOMParser();
      // Whitespace-only text between elements is dropped. This makes the first child of text,
      // context-id and import elements their content rather than indentation, which getValue
      // relies on.
      domParser.setPreserveWhitespace(false);
      domParser.setDoctype(new DTD());
      domParser.parse(br);
      br.close();
      XMLDocument xdoc = domParser.getDocument();
      Element root = xdoc.getDocumentElement();
      templates = loadTemplates(root);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      is.close();
    } catch (IOException e) {
      e.printStackTrace();

    }
    return templates;
  }

  /**
   * Traverse a properly formatted XML document element and load all template
   * elements as children to the passed-in parent.
   *
   * @param root A well-formed XML document element.
   * @return Templates parsed from the passed-in element.
   */
  private static Set<Template> loadTemplates(Element root) {
    Set<Template> templates = new HashSet<Template>();
    // getElementsByTagName matches descendants at any depth, not only direct children. Because the
    // result is a HashSet, templates that Template.equals treats as equal are kept once.
    NodeList nodes = root.getElementsByTagName(XML_TEMPLATE);
    int n = nodes.getLength();
    for (int i = 0; i < n; i++) {
      Element item = (Element)nodes.item(i);
      templates.add(loadTemplate(item));
    }
    return templates;
  }

  /**
   * Traverse an XML tree and load all elements and attributes of one template
   * elemental branch.
   *
   * @param item An XML element presumed to be a template.
   * @return A loaded template from the passed-in item.
   */
  private static Template loadTemplate(Element item) {
    String sAbbr = item.getAttribute(XML_SHORTCUT);
    String sDesc = item.getAttribute(XML_DESCRIPTION);
    // A missing text element gives an empty body, not null.
    String sText = getValue(item, XML_TEXT);
    if (sText == null)
      sText = "";
    Template template = new Template(sAbbr, sDesc, sText);

    // getAttribute returns "" for an absent attribute. In this method "" therefore means "not
    // set", and the template keeps its constructor defaults.
    String id = item.getAttribute(XML_ID);
    if (!"".equals(id)) {
      template.setId(id);
    }
    String hidden = item.getAttribute(XML_HIDDEN);
    if (!"".equals(hidden)) {
      template.setHidden(Boolean.valueOf(hidden));
    }
    String surroundWith = item.getAttribute(XML_SURROUND_WITH);
    if (!"".equals(surroundWith)) {
      template.setIncludeInSurroundWith(Boolean.valueOf(surroundWith));
    }
    String reformat = item.getAttribute(XML_REFORMAT);
    if (!"".equals(reformat)) {
      template.setReformatAfterInsert(Boolean.valueOf(reformat));
    }
    String version = item.getAttribute(XML_VERSION);
    if (!"".equals(version)) {
      try {
        Integer i = Integer.valueOf(version);
        // Only versions of 0 or more are applied. Other negative values, and non-integers, leave
        // the default in place.
        if (i>=0) // negative versions are ignored
          template.setVersion(i);
      } catch (NumberFormatException nfe) {
        // The id in this message is "" when the template has none.
        Logger.getLogger("global").log(Level.WARNING,
                                       "Template "+
                                       id+
                                       " has non-integer version number");
      }
    }

    // Context ids are trimmed and collected in a set, so " a " and "a" count as one id.
    NodeList nodes = item.getElementsByTagName(XML_LOCATION);
    Set<String> contexts = new HashSet<String>();
    for (int i = 0; i < nodes.getLength(); i++) {
      String s = getValue(nodes.item(i));
      if (s != null)
        contexts.add(s.trim());
    }
    // Context ids are replaced only when at least one was found. A template with none keeps
    // whatever contexts Template starts with.
    if (contexts.size() > 0)
      template.setTemplateContextIds(contexts);

    nodes = item.getElementsByTagName(XML_IMPORT);
    for (int i = 0; i < nodes.getLength(); i++) {
      String s = getValue(nodes.item(i));
      if (s != null)
        template.addImport(s.trim());
    }

    nodes = item.getElementsByTagName(XML_VARIABLE);
    for (int i = 0; i < nodes.getLength(); i++) {
      Element varitem = (Element)nodes.item(i);
      String name = varitem.getAttribute(XML_NAME);
      String typeId = varitem.getAttribute(XML_PROC);
      String parameter = varitem.getAttribute(XML_PARAMETER);
      String value = varitem.getAttribute(XML_VALUE);
      String editable = varitem.getAttribute(XML_ISEDIT);
      // An absent processor-id is looked up as "". An unknown processor is only logged: the
      // variable is still added with a null processor, and a later save then omits its
      // processor-id attribute.
      VariableProcessor processor =
        TemplateHook.get().getVariableProcessor(typeId);

      if (processor == null) {
        Logger.getLogger("global").log(Level.WARNING,
                                       "Template "+
                                       id+" is referring to a non-existant variable: " +
                                       typeId);
      }
      template.addVariable(new TemplateVariable(name, processor, parameter,
                                                value,
                                                editable.equals("true")));
    }

    return template;
  }

  /**
   * Extract the child value of the first descendant of the passed-in element
   * with the given tag name.
   *
   * @param item A node presumed to have child nodes.
   * @param s The name of a tag that we presume is a child of item.
   * @return The value of the node named s within item if it exists, else null.
   */
  private static String getValue(Element item, String s) {
    String sRet = null;
    // Only the first match in document order is used, searching all descendants.
    NodeList nodes = item.getElementsByTagName(s);
    if (nodes.getLength() > 0) {
      Node n = nodes.item(0);
      sRet = getValue(n);
    }
    return sRet;
  }

  /**
   * @param n The endpoint node from which to extract a value.
   * @return The value of the first child of the passed-in node if it exists,
   * or null if the node is null or has no children.
   */
  private static String getValue(Node n) {
    String sRet = null;
    if (n == null) {
      return sRet;
    }
    // Only the first child's value is returned. If the content were split across several nodes,
    // only the first part comes back; an element child yields null.
    Node nChild = n.getFirstChild();
    if (nChild != null) {
      sRet = nChild.getNodeValue();
    }
    return sRet;
  }
}
