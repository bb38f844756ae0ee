/*
 * Drives the started IDE's editor pane with synthetic key events and menu clicks and reads back
 * its text, selection, caret, insight popup and Surround With palette. All of this runs on the
 * event thread through edt. Each test calls setUp, which saves its templates through
 * TemplateOptions and places the text with the caret at its end. press and type run one more empty
 * event-thread round after each event, so the work it queued has finished before the next check.
 * The last tests call TemplateData and VariableChecker directly.
 */
package oracle.ideimpl.ceditor.template;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.IdeMain;
import oracle.ide.ceditor.template.AbstractVariableProcessor;
import oracle.ide.ceditor.template.TemplateActions;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.ceditor.template.VariableContext;
import oracle.ide.ceditor.template.VariableProcessor;
import oracle.ide.config.Preferences;
import oracle.ide.controller.IdeAction;
import oracle.ideimpl.ceditor.template.options.TemplateOptions;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.ListInsightView;
import oracle.javatools.ui.ghost.GhostBuilder.GhostBuiltPalette;
import oracle.javatools.ui.list.EmptyListTextLayer;

import org.jdesktop.jxlayer.JXLayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import sample.TestIde;

/**
 * The editor jobs as a user does them in the started IDE (Expand Template, the template list,
 * field editing, Surround With), then the rules they rest on.
 */
class EditorJobsTest
{
  /**
   * Static so that the static helpers can reach them; start assigns both before every test.
   */
  private static IdeMain ide;
  private static BasicEditorPane pane;

  @BeforeEach
  void start() throws Exception
  {
    ide = TestIde.start();
    pane = ide.getEditorPane();
    // Close what an earlier test may have left open: a popup, then a field session.
    press(VK_ESCAPE, 0);
    press(VK_ESCAPE, 0);
  }

  @Test
  void expandByShortcut() throws Exception
  {
    // "$$" is a literal dollar, f is filled by the filename processor, a and b become tab stops
    // showing their names, and end marks where the caret stops last.
    Template t = template("jx", "Job one", "/* $f$ */ $$x = $a$ + $b$;$end$ //",
                          new TemplateVariable("f", processor("filename"), null, "", false));
    setUp("int q;\njx", t);
    IdeAction expand = IdeAction.find(TemplateActions.INSERT_TEMPLATE_CMD_ID);
    // One context has no project and the other no view; Expand Template refuses both, turns
    // disabled and leaves the text alone.
    for (Context refused : new Context[] {
           new Context(ide.getContext().getView(), ide.getContext().getNode(), null),
           new Context(null, ide.getContext().getNode(), ide.getContext().getProject()) })
    {
      edt(() -> { expand.performAction(refused); return null; });
      assertFalse(expand.isEnabled());
      assertEquals("int q;\njx", pane.getText());
    }

    // Performed for the editor's own context, as its keystroke does, it is enabled again.
    edt(() -> { expand.performAction(ide.getContext()); return null; });
    assertTrue(expand.isEnabled());
    // "jx" is replaced: "$$x" became "$x", f became Demo.java, a and b show their names, and end
    // left no text.
    assertEquals("int q;\n/* Demo.java */ $x = a + b; //", pane.getText());
    assertEquals("a", pane.getSelectedText());
    press(VK_TAB, 0);
    assertEquals("b", pane.getSelectedText());
    press(VK_TAB, 0);
    // After b, Tab moves the caret to where $end$ stood, just after the ';'.
    assertEquals(pane.getText().indexOf("; //") + 1, pane.getCaretPosition());

    // The sample file's location brings its importer and formatter; the lone field is selected,
    // and Tab goes on to the end variable.
    setUp("x conn");
    codeMenu("Expand Template");
    assertEquals("import java.sql.Connection;\nx /*sample*/Connection c = null;", pane.getText());
    assertEquals("c", pane.getSelectedText());
    press(VK_TAB, 0);
    assertEquals(pane.getText().length(), pane.getCaretPosition());
  }

  @Test
  void templateList() throws Exception
  {
    setUp("x = li", template("lista", "List A", "A"), template("listb", "List B", "B"),
          template("lit", "Lit", "LIT"));
    // ctrl J with "li" before the caret opens the list of the three shortcuts starting with it.
    press(VK_J, CTRL_DOWN_MASK);
    assertEquals(List.of("lista", "listb", "lit"), popup());
    // Each typed letter narrows the list; Backspace removes the letter and widens it again.
    type("s");
    assertEquals(List.of("lista", "listb"), popup());
    press(VK_BACK_SPACE, 0);
    assertEquals("x = li", pane.getText());
    assertEquals(List.of("lista", "listb", "lit"), popup());
    type("t");
    assertEquals(List.of("lit"), popup());
    // Enter replaces the typed "lit" with the template text and closes the list.
    press(VK_ENTER, 0);
    assertNull(popup());
    assertEquals("x = LIT", pane.getText());

    type(" li");
    press(VK_J, CTRL_DOWN_MASK);
    assertNotNull(popup());
    // A space closes the list, and ctrl J toggles it open and then closed; the typed text stays in
    // the editor.
    type(" ");
    assertNull(popup());
    press(VK_J, CTRL_DOWN_MASK);
    assertNotNull(popup());
    press(VK_J, CTRL_DOWN_MASK);
    assertNull(popup());
    assertEquals("x = LIT li ", pane.getText());
  }

  @Test
  void fieldEditing() throws Exception
  {
    // Counts the calls to d's processor: d1 comes at insertion and d2 after n is edited, because
    // d's parameter refers to n.
    int[] computed = { 0 };
    Template t = template("", "", "$n$ + $n$ /* $d$ $e$ */ $h$;$end$",
      new TemplateVariable("d", new AbstractVariableProcessor("count", "Count", null)
      {
        public String complete(VariableContext context)
        {
          return "d" + ++computed[0];
        }
      }, "$n$", "", false),
      new TemplateVariable("e", processor("echo"), "$n$", "", false),
      new TemplateVariable("h", new AbstractVariableProcessor("hints", "Hints", null)
      {
        public String complete(VariableContext context)
        {
          return "";
        }

        public HintChoice[] getHints(VariableContext context)
        {
          return new HintChoice[] { new HintChoice("h0", "zero"), new HintChoice("h1", "one") };
        }
      }, null, "h0", true));
    setUp("x = ");
    // The template is inserted directly through TemplateMatcher and TemplateController, without a
    // shortcut.
    edt(() -> {
      TemplateMatcher matcher = new TemplateMatcher(ide.getContext());
      matcher.matches(t);
      TemplateController.insertTemplate(ide.getContext(), matcher.getMatchedRecognizer(t), t);
      return null;
    });
    // Both copies of n show its name, e echoes n, and d has been computed once.
    assertEquals("x = n + n /* d1 n */ h0;", pane.getText());
    assertEquals("n", pane.getSelectedText());
    // Typing over the selected n changes both copies and recomputes d and e.
    type("q");
    assertEquals("x = q + q /* d2 q */ h0;", pane.getText());
    press(VK_TAB, 0);
    assertEquals("h0", pane.getSelectedText());
    assertEquals(List.of("h0", "h1"), popup());
    // Down chooses h1 in the hint list and writes it into the field.
    press(VK_DOWN, 0);
    assertEquals("x = q + q /* d2 q */ h1;", pane.getText());
    // Shift-Tab goes back to n and closes the hint list.
    press(VK_TAB, SHIFT_DOWN_MASK);
    assertEquals("q", pane.getSelectedText());
    assertNull(popup());

    // Escape ends field editing, so the z typed afterwards goes in one place only.
    press(VK_ESCAPE, 0);
    edt(() -> { pane.setCaretPosition(5); return null; });
    type("z");
    assertEquals("x = qz + q /* d2 q */ h1;", pane.getText());
  }

  @Test
  void surroundWithTemplate() throws Exception
  {
    // Only sw1 and sw2 may be offered: the others are hidden, left out of Surround With, lack a
    // selection variable or belong to another context. The list shows them by name in sorted
    // order.
    Template hidden = template("sw4", "Hidden", "($selection$)", selection());
    hidden.setHidden(true);
    Template unmarked = template("sw5", "Unmarked", "($selection$)", selection());
    unmarked.setIncludeInSurroundWith(false);
    Template noSelection = template("sw3", "Alpha", "($a$)");
    Template elsewhere = template("sw6", "SQL", "($selection$)", selection());
    elsewhere.setTemplateContextIds(Set.of("sql-comment"));
    setUp("a\n  foo\nb", template("sw1", "If block", "if (c) {\n$selection$\n}$end$", selection()),
          template("sw2", "Do loop", "do {\n$selection$\n} while (c);", selection()),
          noSelection, hidden, unmarked, elsewhere);
    // Selects "  foo\n"; the inserted block starts at the two-space indent of that line.
    edt(() -> { pane.select(2, 8); return null; });
    codeMenu("Surround With...");
    GhostBuiltPalette palette = palette();
    JList list = find(palette, JList.class);
    assertEquals(List.of("Do loop", "If block"), names(list));
    assertNotNull(button(palette, "Configure Templates"));
    // Index 1 is "If block" in the sorted list.
    edt(() -> { list.setSelectedIndex(1); palette.getOKButton().doClick(); return null; });
    assertNull(palette());
    assertEquals("a\n  if (c) {\n  foo\n}\nb", pane.getText());

    // With no qualifying template the list is empty, and the empty-list text layer is shown over
    // it.
    setUp("foo", noSelection, hidden, unmarked);
    edt(() -> { pane.selectAll(); return null; });
    codeMenu("Surround With...");
    GhostBuiltPalette empty = palette();
    assertEquals(0, find(empty, JList.class).getModel().getSize());
    assertTrue(find(empty, JXLayer.class).getUI() instanceof EmptyListTextLayer);
    edt(() -> { empty.hidePanel(); return null; });
  }

  @Test
  void otherExtensionsSurrounders() throws Exception
  {
    // Records the names of the surrounders that ran.
    List<String> ran = new ArrayList<String>();
    edt(() -> {
      SurroundWith.showSurroundWithDialog(pane, ide.getContext(),
                                          List.of(surrounder("Zeta", ran), surrounder("alpha", ran)),
                                          "help-id");
      return null;
    });
    GhostBuiltPalette palette = palette();
    JList list = find(palette, JList.class);
    // Sorted without regard to case, so "alpha" comes before "Zeta"; no Configure Templates button
    // appears for surrounders passed in this way.
    assertEquals(List.of("alpha", "Zeta"), names(list));
    assertNull(button(palette, "Configure Templates"));
    edt(() -> {
      // Typing 'z' in the list selects Zeta before OK is clicked.
      list.dispatchEvent(new KeyEvent(list, KEY_TYPED, System.currentTimeMillis(), 0, VK_UNDEFINED, 'z'));
      palette.getOKButton().doClick();
      return null;
    });
    assertEquals(List.of("Zeta"), ran);
    assertNull(palette());
  }

  @Test
  void shortcutSuffixMatchAndListFilter() throws Exception
  {
    Template[] templates = { template("ab1", "", "AB1"), template("b1", "", "B1"), template("ab1x", "", "X") };
    setUp("zzb1", templates);
    // In "zzb1" only b1 ends the text, so it expands at once.
    press(VK_J, CTRL_DOWN_MASK);
    assertEquals("zzB1", pane.getText());
    // Both "ab1" and "b1" end the text: the list opens, filtered by the letters after the dot.
    setUp("q.ab1", templates);
    press(VK_J, CTRL_DOWN_MASK);
    assertEquals(List.of("ab1", "ab1x"), popup());
    assertEquals("q.ab1", pane.getText());
    // A template with no shortcut is left out by a filter.
    assertEquals(1, new TemplateData(List.of(new TemplateItem(template(null, "", "N")), new TemplateItem(templates[0])),
                                     "a").getMatchingDataCount());
  }

  @Test
  void entryOffsetsDollarsAndMirroring() throws Exception
  {
    // "$$$a$" gives a dollar and then a, the lone "$$" gives a dollar, and the second $a$ mirrors
    // the first: "$a $ a!;".
    setUp("s = dd", template("dd", "", "$$$a$ $$ $a$!$end$;"));
    press(VK_J, CTRL_DOWN_MASK);
    assertEquals("s = $a $ a!;", pane.getText());
    assertEquals("a", pane.getSelectedText());
    type("xy");
    assertEquals("s = $xy $ xy!;", pane.getText());
    press(VK_TAB, 0);
    assertEquals(pane.getText().indexOf(';'), pane.getCaretPosition());
  }

  @Test
  void variableCheckerDependantsAndCycles()
  {
    // d's parameter "a" has no dollars, so it is not a reference and d depends on nothing.
    TemplateVariable a = new TemplateVariable("a", null, null, "", true);
    TemplateVariable b = new TemplateVariable("b", null, "$a$", "", true);
    TemplateVariable c = new TemplateVariable("c", null, "$b$", "", true);
    TemplateVariable d = new TemplateVariable("d", null, "a", "", true);
    List<TemplateVariable> variables = List.of(a, b, c, d);
    // b depends on a directly, and c depends on it through b.
    assertEquals(Set.of(b, c), VariableChecker.dependants(variables, a));
    assertEquals(Set.of(), VariableChecker.dependants(variables, d));
    assertFalse(VariableChecker.hasCircularDependencies(variables));
    // With a referring to c, the chain a, c, b, a is a cycle, and a counts among its own
    // dependants.
    a.setParameter("$c$");
    assertTrue(VariableChecker.hasCircularDependencies(variables));
    assertEquals(Set.of(a, b, c), VariableChecker.dependants(variables, a));
  }

  private static Template template(String shortcut, String description, String text,
                                   TemplateVariable... variables)
  {
    Template t = new Template(shortcut, description, text);
    for (TemplateVariable v : variables)
      t.addVariable(v);
    t.checkVariables(); // the others become tab stops defaulting to their names
    return t;
  }

  private static TemplateVariable selection()
  {
    return new TemplateVariable("selection", processor("selection"), null, "", false);
  }

  private static VariableProcessor processor(String id)
  {
    return TemplateHook.get().getVariableProcessor(id);
  }

  private static Surrounder surrounder(String name, List<String> ran)
  {
    return new Surrounder()
    {
      public String getName()
      {
        return name;
      }

      public void performSurroundWith(BasicEditorPane editor, Context context)
      {
        assertSame(pane, editor);
        ran.add(name);
      }
    };
  }

  /**
   * Saves the templates as the Code Templates page does and puts the caret after the text.
   */
  private static void setUp(String text, Template... templates) throws Exception
  {
    // Each call replaces the list saved by the previous setUp.
    TemplateOptions.getInstance(Preferences.getPreferences()).setTemplates(List.of(templates));
    edt(() -> { pane.setText(text); pane.setCaretPosition(text.length()); return null; });
  }

  private static void press(int code, int modifiers) throws Exception
  {
    edt(() -> {
      // Non-character keys are sent as KEY_PRESSED with CHAR_UNDEFINED.
      pane.dispatchEvent(new KeyEvent(pane, KEY_PRESSED, System.currentTimeMillis(), modifiers, code,
                                      CHAR_UNDEFINED));
      return null;
    });
    // An empty round on the event thread lets the work queued by the key event run before the test
    // checks.
    edt(() -> null);
  }

  private static void type(String text) throws Exception
  {
    for (char c : text.toCharArray())
    {
      edt(() -> {
        // Characters go as KEY_TYPED events, one at a time, each followed by an empty round.
        pane.dispatchEvent(new KeyEvent(pane, KEY_TYPED, System.currentTimeMillis(), 0, VK_UNDEFINED, c));
        return null;
      });
      edt(() -> null);
    }
  }

  private static void codeMenu(String item) throws Exception
  {
    edt(() -> {
      ide.getCodeMenu().setSelected(true);
      for (Component c : ide.getCodeMenu().getMenuComponents())
        if (item.equals(((JMenuItem)c).getText()))
          ((JMenuItem)c).doClick(0);
      ide.getCodeMenu().setSelected(false);
      return null;
    });
    edt(() -> null);
  }

  /**
   * The names listed by the showing insight popup, or null when none shows.
   */
  private static List<String> popup() throws Exception
  {
    return edt(() -> {
      // The first showing JWindow is taken as the insight popup; its items are either
      // TemplateItems or HintChoices.
      for (Window w : Window.getWindows())
        if (w instanceof JWindow && w.isShowing())
        {
          List<String> names = new ArrayList<String>();
          ListInsightView view = find((JWindow)w, ListInsightView.class);
          for (int i = 0; i < view.getModel().getSize(); i++)
          {
            Object item = view.getModel().getElementAt(i);
            names.add(item instanceof TemplateItem ? ((TemplateItem)item).getName() : ((HintChoice)item).getName());
          }
          return names;
        }
      return null;
    });
  }

  private static GhostBuiltPalette palette() throws Exception
  {
    return edt(() -> {
      // The Surround With palette is shown in the main window's popup layer.
      for (Component c : ide.getMainWindow().getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER))
        if (c instanceof GhostBuiltPalette)
          return (GhostBuiltPalette)c;
      return null;
    });
  }

  private static List<String> names(JList list)
  {
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < list.getModel().getSize(); i++)
      names.add(((Surrounder)list.getModel().getElementAt(i)).getName());
    return names;
  }

  private static AbstractButton button(Container container, String text)
  {
    for (Component c : container.getComponents())
    {
      if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
        return (AbstractButton)c;
      if (c instanceof Container && button((Container)c, text) != null)
        return button((Container)c, text);
    }
    return null;
  }

  private static <T> T find(Container container, Class<T> type)
  {
    for (Component c : container.getComponents())
    {
      if (type.isInstance(c))
        return type.cast(c);
      T found = c instanceof Container ? find((Container)c, type) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private static <T> T edt(Callable<T> work) throws Exception
  {
    // The result and any exception are carried out of the lambda, and the exception is rethrown on
    // the calling thread. A list is used so that a null result can be returned too.
    List<T> result = new ArrayList<T>();
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        result.add(work.call());
      }
      catch (Exception e)
      {
        failure[0] = e;
      }
    });
    if (failure[0] != null)
      throw failure[0];
    return result.get(0);
  }
}
