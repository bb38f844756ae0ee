/*
 * Starts the code-template feature when the IDE loads the add-in. initialize creates and
 * initializes the template controller, loads the template key bindings, registers the preferences
 * UI, registers the default template context and then adds the predefined variable processors. The
 * highlight style is created once, when the class loads.
 */
package oracle.ideimpl.ceditor.template;

import java.awt.Color;

import javax.ide.util.MetaClass;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.template.TemplateContextReference;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ideimpl.ceditor.template.options.PreferencesPanel;
import oracle.javatools.editor.highlight.HighlightStyle;

/**
 * This is the Addin class for the code templates.  It sets up the template
 * controller, accelerators, preferences, default context and default
 * variable processors.
 */
public final class TemplateAddin implements Addin
{
  static final String HIGHLIGHT_STYLE_NAME = "template-variable";
  /**
   * Highlight style for template variables with a light gray background; it is created once, when
   * the class loads.
   */
  static final HighlightStyle HIGHLIGHT_STYLE =
    CodeEditor.createHighlightStyle(HIGHLIGHT_STYLE_NAME,
                                    Bundle.get(Bundle.TEMPLATE_VARIABLE_HIGHLIGHT),
                                    75, null, Color.LIGHT_GRAY);
  
  public TemplateAddin()
  {
    super();    
  }

  /**
   *
   * @return String id to identify this extension.
   */
  public static String getID()
  {
    // Looks up the extension id that the add-in manager assigned to this add-in class.
    return AddinManager.getAddinManager().getExtensionIDForAddin(TemplateAddin.class);
  }

  public void initialize()
  {
    TemplateController controler = new TemplateController();

    // The controller is initialized first, before the keystroke and context registrations that
    // follow.
    controler.initialize();

    // Update the keystroke context.
    KeyStrokeContextRegistry keyStrokeContextRegistry = Ide.getKeyStrokeContextRegistry();
    ClassLoader classLoader = getClass().getClassLoader();

    // Loads the template accelerator definitions from a resource file found through this add-in's
    // class loader.
    keyStrokeContextRegistry.addAcceleratorDefinitionFile(classLoader,
                                                          "oracle/ideimpl/ceditor/template/accelerators.xml");

    PreferencesPanel.registerUI();

    // The id "default-id" matches the id that Template puts in the context set of every new
    // template, so new templates apply to this default context.
    TemplateContextReference locRef =
          new TemplateContextReference(Bundle.get(Bundle.DEFAULT_LOCATION_NAME),
                                       "default-id",
                                       new MetaClass(classLoader,
                                                      "oracle.ide.ceditor.template.DefaultContext"));

    // Registers the default context; the default variable processors are then added to the same
    // hook.
    TemplateHook.get().addTemplateContextReference(locRef);

    // Register default variable processors.
    DefaultVariableProcessors.registerDefaultVariableProcessors();
  }
}
