/*
 * Starts the test IDE and checks what the extension's manifest brought in. These are the Anywhere
 * context under default-id, each built-in variable processor by id, the Code menu items, and
 * Surround With in the editor's popup. They also include the Code Templates page under the Code
 * Editor preferences and the ctrl J binding on the editor pane. Menus are read on the event
 * thread, with the Code menu selected while its items are listed.
 */
package oracle.ide.ceditor.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import oracle.ide.AddinManager;
import oracle.ide.IdeMain;
import oracle.ide.ceditor.CodeEditorAddin;
import oracle.ide.controller.IdeAction;
import oracle.ide.panels.Navigable;
import oracle.javatools.editor.BasicEditorPane;

import org.junit.jupiter.api.Test;

import sample.TestIde;

/**
 * The start loads the extension through its manifest: the hook, menus, keystroke and preferences.
 */
class StartTest
{
  @Test
  void extensionIsLoadedThroughItsManifest() throws Exception
  {
    IdeMain ide = TestIde.start();
    TemplateHook hook = TemplateHook.get();
    TemplateContext anywhere = hook.getTemplateContext("default-id");
    assertTrue(anywhere instanceof DefaultContext);
    assertEquals("Anywhere", anywhere.getName());
    assertTrue(hook.getTemplateContexts().contains(anywhere));
    // Each id must resolve to a processor; the id is passed as the failure message.
    for (String id : new String[] { "filename", "username", "date", "time", "year", "project",
                                    "tabStop", "selection", "dollar", "end" })
      assertNotNull(hook.getVariableProcessor(id), id);

    List<String> code = new ArrayList<String>();
    List<String> popup = new ArrayList<String>();
    SwingUtilities.invokeAndWait(() -> {
      ide.getCodeMenu().setSelected(true);
      for (Component c : ide.getCodeMenu().getMenuComponents())
        code.add(((JMenuItem)c).getText());
      ide.getCodeMenu().setSelected(false);
      for (Component c : ide.buildContextMenu().getComponents())
        popup.add(((JMenuItem)c).getText());
    });
    // The Code menu must hold exactly these two items, in this order.
    assertEquals(List.of("Expand Template", "Surround With..."), code);
    assertTrue(popup.contains("Surround With..."), popup.toString());
    Navigable editor = ((CodeEditorAddin)AddinManager.getAddinManager()
      .getAddin(CodeEditorAddin.class)).getEditorNavigable();
    assertEquals("Code Editor", editor.toString());
    assertEquals("[Code Templates]", editor.getChildNavigables().toString());

    BasicEditorPane pane = ide.getEditorPane();
    // The keystroke maps to an action name in the input map, and the action map must give the
    // Expand Template IdeAction for that name.
    Object name = pane.getInputMap().get(KeyStroke.getKeyStroke("ctrl J"));
    assertEquals("CodeTemplate.EXPAND", name);
    assertSame(IdeAction.find(TemplateActions.INSERT_TEMPLATE_CMD_ID), pane.getActionMap().get(name));
  }
}
