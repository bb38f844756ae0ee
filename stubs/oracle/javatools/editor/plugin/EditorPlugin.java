package oracle.javatools.editor.plugin;

import oracle.javatools.editor.BasicEditorPane;

/**
 * Stand-in for the host IDE's editor plug-in type: something installed into an editor pane by
 * BasicEditorPane.installPlugin and removed by deinstallPlugin.
 */
public interface EditorPlugin
{
  void install(BasicEditorPane pane);

  void deinstall(BasicEditorPane pane);
}
