package oracle.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ide.extension.ElementName;
import javax.ide.util.MetaClass;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeEditorAddin;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.migration.Migrator;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.editor.BasicEditorPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host IDE's start: loads the extensions and opens a main window with a code
 * editor on the file named on the command line.
 * <p>
 * Extensions are read from each META-INF/extension.xml on the classpath and in each JAR of the
 * folder named by the system property ide.extensions.dir (one class loader per JAR). A manifest
 * (every element but the root is optional):
 * <pre>
 * &lt;extension id="my.extension"&gt;
 *   &lt;!-- the handler of an element; it gets that element's children from every manifest --&gt;
 *   &lt;hook-handler element="my-hook" namespace="http://xmlns.oracle.com/ide/extension"
 *                 class="my.MyHook"/&gt;
 *   &lt;addin class="my.MyAddin"/&gt;          &lt;!-- created, then initialize() at start-up --&gt;
 *   &lt;migrator class="my.MyMigrator"/&gt;    &lt;!-- asked to migrate from ide.migrate.from --&gt;
 *   &lt;code-template-hook&gt;                  &lt;!-- data for the code templates' hook --&gt;
 *     &lt;context id="my-ctx" name="My Context" class="my.MyContext"/&gt;
 *     &lt;templates-url&gt;/my/templates.xml&lt;/templates-url&gt;
 *   &lt;/code-template-hook&gt;
 * &lt;/extension&gt;
 * </pre>
 * A hook's element names its keys as attributes or child elements, and its own text is "#text".
 * System properties: ide.extensions.dir, ide.system.dir (default ~/.codetemplates-ide/system),
 * ide.migrate.from (the system folder of an older installation).
 */
public final class IdeMain
{
  private static final String MANIFEST = "META-INF/extension.xml";
  private static IdeMain instance;
  private final ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
  private final Map<String, Element> manifests = new LinkedHashMap<String, Element>();
  private final List<Migrator> migrators = new ArrayList<Migrator>();
  private final BasicEditorPane editorPane = new BasicEditorPane();
  private final JMenu codeMenu = new JMenu("Code");
  private final Context context;
  private final MainWindow mainWindow;

  private IdeMain(File file) throws Exception
  {
    ClassLoader loader = IdeMain.class.getClassLoader();
    for (URL url : Collections.list(loader.getResources(MANIFEST)))
    {
      // the classpath folder or JAR holding the manifest
      String s = url.toString();
      addExtension(url, s.startsWith("jar:") ? new File(URI.create(s.substring(4, s.indexOf("!/"))))
                                             : new File(url.toURI()).getParentFile().getParentFile(), loader);
    }
    File[] jars = new File(System.getProperty("ide.extensions.dir", "")).listFiles();
    if (jars != null)
    {
      Arrays.sort(jars);
      for (File jar : jars)
      {
        URLClassLoader jarLoader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, loader);
        URL url = jarLoader.findResource(MANIFEST);
        if (url != null)
          addExtension(url, jar, jarLoader);
      }
    }
    for (String id : manifests.keySet())
    {
      for (Element handler : elements(id, "hook-handler"))
      {
        HashStructure hs = new HashStructure();
        for (String each : manifests.keySet())
          for (Element e : elements(each, handler.getAttribute("element")))
            hs.addChildren(e, each);
        HashStructureHook hook = create(id, handler);
        hook.setHashStructure(hs);
        registry.addHook(new ElementName(handler.getAttribute("namespace"), handler.getAttribute("element")), hook);
      }
    }

    context = new Context(new CodeEditor(editorPane), new Node(file != null ? file.getName() : "Untitled"),
                          new Project(file != null ? file.getAbsoluteFile().getParentFile().getName() : "Project"));
    if (file != null)
      editorPane.setText(Files.readString(file.toPath()));
    editorPane.setCaretPosition(0);
    editorPane.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        mouseReleased(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        if (e.isPopupTrigger())
          buildContextMenu().show(editorPane, e.getX(), e.getY());
      }
    });
    mainWindow = new MainWindow(context);
    Ide.mainWindow = mainWindow;
    codeMenu.addMenuListener(new MenuListener()
    {
      public void menuSelected(MenuEvent e)
      {
        codeMenu.removeAll();
        for (DynamicMenuListener listener : mainWindow.dynamicMenuListeners)
          for (JComponent item : listener.gatherDynamicActions(context))
            codeMenu.add(item);
      }

      public void menuDeselected(MenuEvent e)
      {
      }

      public void menuCanceled(MenuEvent e)
      {
      }
    });
    JMenu tools = new JMenu("Tools");
    JMenuItem preferences = tools.add("Preferences...");
    preferences.addActionListener(e -> Ide.getSettings().showDialog(mainWindow, null));
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(codeMenu);
    menuBar.add(tools);
    mainWindow.setJMenuBar(menuBar);
    mainWindow.add(new JScrollPane(editorPane));
    mainWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    mainWindow.setSize(900, 650);
    mainWindow.setLocationRelativeTo(null);

    String from = System.getProperty("ide.migrate.from");
    for (String id : manifests.keySet())
    {
      for (Element e : elements(id, "migrator"))
      {
        Migrator migrator = create(id, e);
        migrators.add(migrator);
        for (int category : from == null ? new int[0] : migrator.getMigrationCategories())
        {
          File src = new File(from, id);
          if (migrator.canMigrate(category, src) && migrator.isSelected(category))
            registry.getLogger().info("Migrated " + migrator.getDescription(category) + ": " + Arrays.toString(
              migrator.migrate(src, new File(registry.getSystemDirectory(id).getPath()))));
        }
      }
    }

    List<Addin> addins = new ArrayList<Addin>();
    addins.add(new CodeEditorAddin());
    AddinManager.getAddinManager().addAddin(addins.get(0), "oracle.ide.ceditor");
    for (String id : manifests.keySet())
    {
      for (Element e : elements(id, "addin"))
      {
        addins.add(this.<Addin>create(id, e));
        AddinManager.getAddinManager().addAddin(addins.get(addins.size() - 1), id);
      }
    }
    for (Addin addin : addins)
      addin.initialize();
    Ide.getKeyStrokeContextRegistry().bind(editorPane);
  }

  /**
   * Starts the stand-in IDE once per JVM (later calls give the first instance), showing its
   * window when asked.
   */
  public static synchronized IdeMain start(File fileOrNull, boolean show)
  {
    if (instance == null)
    {
      try
      {
        instance = new IdeMain(fileOrNull);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }
    if (show)
      instance.mainWindow.setVisible(true);
    return instance;
  }

  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(() -> start(args.length > 0 ? new File(args[0]) : null, true));
  }

  public BasicEditorPane getEditorPane()
  {
    return editorPane;
  }

  public Context getContext()
  {
    return context;
  }

  public MainWindow getMainWindow()
  {
    return mainWindow;
  }

  /**
   * The Code menu; it is filled each time it is selected (setSelected(true), as opening it does).
   */
  public JMenu getCodeMenu()
  {
    return codeMenu;
  }

  /**
   * Builds the editor's context menu as a right click does.
   */
  public JPopupMenu buildContextMenu()
  {
    return EditorManager.getEditorManager().getContextMenu().prepare(context);
  }

  public List<Migrator> getMigrators()
  {
    return migrators;
  }

  private void addExtension(URL manifest, File source, ClassLoader loader) throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toString()).getDocumentElement();
    manifests.put(root.getAttribute("id"), root);
    registry.addExtension(root.getAttribute("id"), source, loader);
  }

  private List<Element> elements(String extensionId, String name)
  {
    NodeList list = manifests.get(extensionId).getElementsByTagName(name);
    List<Element> result = new ArrayList<Element>();
    for (int i = 0; i < list.getLength(); i++)
      result.add((Element)list.item(i));
    return result;
  }

  private <T> T create(String extensionId, Element e)
  {
    return new MetaClass<T>(registry.getClassLoader(extensionId), e.getAttribute("class")).newInstance();
  }
}
