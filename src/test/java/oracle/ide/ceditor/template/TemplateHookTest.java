/*
 * Tests the template API through the started test IDE and the shared TemplateHook. It covers what
 * a sample extension's manifest declares and what a sample addin adds in code: contexts,
 * processors, recognizers, importers, formatters and default templates. It also checks that adding
 * after first use throws, and that a separate hook reads inline XML. Further tests cover the
 * results of each built-in processor and the migrator's answers. match puts text and caret into
 * the editor on the event thread and asks a context for its recognizer; complete runs a processor
 * at offset 0 with an optional parameter.
 */
package oracle.ide.ceditor.template;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.IdeMain;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.migration.Migrator;
import oracle.ideimpl.ceditor.template.Template;
import oracle.ideimpl.ceditor.template.TemplateVariable;
import oracle.ideimpl.ceditor.template.options.TemplateMigrator;
import oracle.javatools.data.HashStructure;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.TextRange;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.xml.sax.InputSource;

import sample.EchoProcessor;
import sample.SampleContext;
import sample.SampleFormatter;
import sample.SampleImporter;
import sample.SqlCommentRecognizer;
import sample.TestIde;

/**
 * The jobs of the template API: the sample JAR's manifest hook, SampleAddin's registrations in
 * code, the variable processors and the migrator.
 */
class TemplateHookTest
{
  private final IdeMain ide = TestIde.start();
  private final TemplateHook hook = TemplateHook.get();

  @Test
  void manifestHookOfAnotherExtensionsJar() throws Exception
  {
    TemplateContext sql = hook.getTemplateContext("sql-comment");
    TemplateContext file = hook.getTemplateContext("sample-file");
    // The class must match exactly: a manifest context with no class of its own is a plain
    // TemplateContext, while sample-file has its own subclass.
    assertEquals(TemplateContext.class, sql.getClass());
    assertEquals("SQL Comment", sql.getName());
    assertTrue(file instanceof SampleContext);
    assertEquals("Sample File", file.getName());
    assertTrue(hook.getTemplateContexts().containsAll(List.of(sql, file)));

    // the first sample-set wins: the duplicate holding default-id is ignored
    VariableProcessor echo = hook.getVariableProcessor("echo");
    // echo accepts both sample contexts but not code-ctx.
    assertTrue(echo.isValidForContext(sql) && echo.isValidForContext(file));
    assertFalse(echo.isValidForContext(hook.getTemplateContext("code-ctx")));

    // node-recognizer with importer-id and formatter-id (no.such.Node is skipped)
    ContextRecognizer node = match("sample-file", "", 0);
    assertTrue(node.getImporter() instanceof SampleImporter);
    assertTrue(node.getFormatter() instanceof SampleFormatter);
    // a recognizer entry reaches its context
    assertTrue(match("sql-comment", "--x\nplain", 1) instanceof SqlCommentRecognizer);
    assertNull(match("sql-comment", "--x\nplain", 6));
    // importer code-importer: the one added in code wins over the unloadable manifest duplicate
    assertTrue(match("code-ctx", "plain", 0).getImporter() instanceof SampleImporter);

    // Keyed by id; with duplicate ids the last template read would win.
    Map<String, Template> templates = new HashMap<String, Template>();
    for (Template t : hook.getDefaultTemplates())
      templates.put(t.getId(), t);
    assertEquals(Set.of("sql-comment"), templates.get("sample-select").getTemplateContextIds());
    assertEquals(Set.of("sample-file"), templates.get("sample-conn").getTemplateContextIds());
    // One template may name more than one context.
    assertEquals(Set.of("sql-comment", "sample-file"),
                 templates.get("sample-where").getTemplateContextIds());
    assertEquals("added in code", templates.get("code-template").getText());
  }

  @Test
  void registrationInCodeBeforeFirstUse() throws Exception
  {
    // code-ctx was registered in code by the sample addin before the hook was first used.
    TemplateContext code = hook.getTemplateContext("code-ctx");
    assertEquals("Code Context", code.getName());
    assertTrue(hook.getTemplateContexts().contains(code));
    assertTrue(match("code-ctx", "--x", 1) instanceof SqlCommentRecognizer);
    assertTrue(match("code-ctx", "plain", 0).getFormatter() instanceof SampleFormatter);

    // Each add method of the hook is refused here, because startup has already used the hook.
    assertThrows(IllegalStateException.class,
                 () -> hook.addTemplateContextReference(new TemplateContextReference("Late", "late", null)));
    assertThrows(IllegalStateException.class,
                 () -> hook.addRecognizerReference(new ContextRecognizerReference(null, "late", null)));
    assertThrows(IllegalStateException.class, () -> hook.addVariableProcessor(new EchoProcessor()));
    assertThrows(IllegalStateException.class,
                 () -> hook.addImporterReference(new ImporterReference("late", null)));
    assertThrows(IllegalStateException.class,
                 () -> hook.addFormatterReference(new FormatterReference("late", null)));
    assertThrows(IllegalStateException.class,
                 () -> hook.addDefaultTemplates(List.of(new Template()), "late", null));
  }

  @Test
  void referencesInCodeWithoutManifestImporterOrFormatter() throws Exception
  {
    // A hook of its own, not the shared one: its importer and formatter come only from code, and
    // the XML below refers to them by id.
    TemplateHook own = new TemplateHook();
    ClassLoader loader = getClass().getClassLoader();
    own.addImporterReference(new ImporterReference("reg-imp", new MetaClass(loader, "sample.SampleImporter")));
    own.addFormatterReference(new FormatterReference("reg-fmt", new MetaClass(loader, "sample.SampleFormatter")));
    String xml = "<code-template-hook><node-recognizer class='oracle.ide.model.Node' context-id='reg-ctx'"
      + " importer-id='reg-imp' formatter-id='reg-fmt'/></code-template-hook>";
    own.setHashStructure(new HashStructure(DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(xml))).getDocumentElement(), "own.extension"));
    // reg-ctx is only expected to be found after this call.
    own.getDefaultTemplates();

    // The lookup goes through the shared hook, yet it finds reg-ctx, which only the separate
    // hook's XML declares.
    ContextRecognizer node = match("reg-ctx", "", 0);
    assertTrue(node.getImporter() instanceof SampleImporter);
    assertTrue(node.getFormatter() instanceof SampleFormatter);
  }

  @Test
  void variableProcessors() throws Exception
  {
    // loop's parameter names loop itself, and other's comes from the username processor; the echo
    // checks below rely on both.
    Template template = new Template("t", "Test", "$other$ $loop$");
    template.addVariable(new TemplateVariable("other", hook.getVariableProcessor("username"), null, "", false));
    template.addVariable(new TemplateVariable("loop", hook.getVariableProcessor("echo"), "$loop$", "", false));
    // The insertion range is empty at offset 0 of the editor's buffer, and "picked" is the
    // selected text that the selection processor returns.
    InsertionContext ic = new InsertionContext(ide.getContext(), (CodeEditor)ide.getContext().getView(),
      template, null, new TextRange(((BasicDocument)ide.getEditorPane().getDocument()).getTextBuffer(), 0, 0),
      "picked");

    // Demo.java is the file open in the test IDE.
    assertEquals("Demo.java", complete("filename", ic, null));
    assertEquals(System.getProperty("user.name"), complete("username", ic, null));
    assertEquals(DateFormat.getDateInstance().format(new Date()), complete("date", ic, null));
    // The time is read before and after the call, so the check holds if the clock passes a display
    // boundary during it.
    String before = DateFormat.getTimeInstance().format(new Date());
    String time = complete("time", ic, null);
    assertTrue(time.equals(before) || time.equals(DateFormat.getTimeInstance().format(new Date())), time);
    assertEquals(Year.now().toString(), complete("year", ic, null));
    // The project processor gives the name of the test IDE's directory.
    assertEquals(TestIde.dir.getFileName().toString(), complete("project", ic, null));
    assertEquals("", complete("tabStop", ic, null));
    assertEquals("picked", complete("selection", ic, null));
    assertEquals("$", complete("dollar", ic, null));
    assertEquals("", complete("end", ic, null));

    // the manifest's echo replaced the one added in code
    assertEquals("Echo", hook.getVariableProcessor("echo").getName());
    assertEquals("Text or $variable$", hook.getVariableProcessor("echo").getParameterDescription());
    // "$$" stands for one dollar; any other text without a reference comes back unchanged.
    assertEquals("$", complete("echo", ic, "$$"));
    assertEquals("text", complete("echo", ic, "text"));
    List<String> logged = new ArrayList<String>();
    // Collects the messages logged to the global logger during the circular case.
    Handler handler = new Handler()
    {
      public void publish(LogRecord record)
      {
        logged.add(record.getMessage());
      }

      public void flush()
      {
      }

      public void close()
      {
      }
    };
    Logger.getLogger("global").addHandler(handler);
    try
    {
      // "$loop$" refers to loop, whose parameter is "$loop$" again: echo returns null and logs a
      // message containing "Circular".
      assertNull(complete("echo", ic, "$loop$"));
    }
    finally
    {
      Logger.getLogger("global").removeHandler(handler);
    }
    assertTrue(logged.toString().contains("Circular"), logged.toString());
    // "$other$" resolves through other's username processor.
    assertEquals(System.getProperty("user.name"), complete("echo", ic, "$other$"));

    // declared without context: default-id, valid in any context
    VariableProcessor anywhere = hook.getVariableProcessor("anywhere-echo");
    // An unknown id still yields a context, named after that id.
    TemplateContext unknown = hook.getTemplateContext("nowhere");
    assertEquals("Unknown Context \"nowhere\"", unknown.getName());
    assertTrue(anywhere.isValidForContext(unknown) && anywhere.isValidForContext(hook.getTemplateContext("code-ctx")));

    // One leading and one trailing dollar are stripped: "$a$b$" gives "a$b". "$$" gives null
    // because the name between them is empty, and a string missing either dollar also gives null.
    assertEquals("i", AbstractVariableProcessor.getVariableReference("$i$"));
    assertEquals("a$b", AbstractVariableProcessor.getVariableReference("$a$b$"));
    for (String notReference : new String[] { null, "$$", "$i", "i$", "i" })
      assertNull(AbstractVariableProcessor.getVariableReference(notReference), notReference);
  }

  @Test
  void migratorAnswersTheHost(@TempDir Path dir) throws Exception
  {
    Migrator migrator = null;
    for (Migrator m : ide.getMigrators())
      if (m instanceof TemplateMigrator)
        migrator = m;
    // The migrator offers a single category, 0.
    assertArrayEquals(new int[] { 0 }, migrator.getMigrationCategories());
    // canMigrate turns true only once the directory holds a java.tpl file.
    assertFalse(migrator.canMigrate(0, dir.toFile()));
    Files.writeString(dir.resolve("java.tpl"), "<templates/>");
    assertTrue(migrator.canMigrate(0, dir.toFile()));
    assertEquals("Code Templates", migrator.getDescription(0));
    assertTrue(migrator.isSelected(0));
    migrator.setSelected(0, false);
    assertFalse(migrator.isSelected(0));
    migrator.setSelected(0, true);
    // Migrating a file with no templates returns an empty array.
    assertEquals(0, migrator.migrate(dir.toFile(), dir.resolve("new").toFile()).length);
  }

  private String complete(String processorId, InsertionContext ic, String parameter)
  {
    return hook.getVariableProcessor(processorId).complete(new VariableContext(ic, 0, parameter));
  }

  /**
   * The recognizer of the context that matches the editor holding the text, caret at the offset.
   */
  private ContextRecognizer match(String contextId, String text, int caret) throws Exception
  {
    // A one-element array carries the result out of the lambda run on the event thread.
    ContextRecognizer[] result = new ContextRecognizer[1];
    SwingUtilities.invokeAndWait(() -> {
      ide.getEditorPane().setText(text);
      ide.getEditorPane().setCaretPosition(caret);
      result[0] = hook.getTemplateContext(contextId).matches(ide.getContext());
    });
    return result[0];
  }
}
