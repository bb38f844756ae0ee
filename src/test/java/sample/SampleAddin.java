/*
 * Registers, when the addin initializes, a template context, a recognizer tied to it, an echo
 * variable processor, an importer, a formatter and one default template with TemplateHook. Classes
 * are named through MetaClass with this class's loader rather than loaded directly. The default
 * template is the dup row seen throughout the preferences page tests.
 */
package sample;

import java.util.Collections;

import javax.ide.util.MetaClass;

import oracle.ide.Addin;
import oracle.ide.ceditor.template.ContextRecognizerReference;
import oracle.ide.ceditor.template.FormatterReference;
import oracle.ide.ceditor.template.ImporterReference;
import oracle.ide.ceditor.template.TemplateContextReference;
import oracle.ide.ceditor.template.TemplateHook;
import oracle.ideimpl.ceditor.template.Template;

/**
 * The sample extension's addin: registers in code what a manifest could declare.
 */
public class SampleAddin implements Addin
{
  public void initialize()
  {
    // The MetaClass names are resolved against this loader.
    ClassLoader loader = getClass().getClassLoader();
    TemplateHook hook = TemplateHook.get();
    hook.addTemplateContextReference(new TemplateContextReference("Code Context", "code-ctx",
      new MetaClass(loader, "oracle.ide.ceditor.template.TemplateContext")));
    // Ties sample.SqlCommentRecognizer to the code-ctx context registered just above.
    hook.addRecognizerReference(new ContextRecognizerReference(
      new MetaClass(loader, "sample.SqlCommentRecognizer"), "code-ctx", null));
    EchoProcessor echo = new EchoProcessor();
    // The processor is registered under the id "echo" with display name "Code Echo".
    echo.setId("echo");
    echo.setName("Code Echo");
    hook.addVariableProcessor(echo);
    hook.addImporterReference(new ImporterReference("code-importer",
      new MetaClass(loader, "sample.SampleImporter")));
    hook.addFormatterReference(new FormatterReference("code-formatter",
      new MetaClass(loader, "sample.SampleFormatter")));
    // Shortcut "dup" and description "Added in code", id "code-template", registered under
    // "sample.extension".
    Template template = new Template("dup", "Added in code", "added in code");
    template.setId("code-template");
    hook.addDefaultTemplates(Collections.singleton(template), "sample.extension", null);
  }
}
