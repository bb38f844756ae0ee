package oracle.ideimpl.ceditor.template.options;

import java.util.Collection;

import oracle.ide.ceditor.template.TemplateHook;
import oracle.ideimpl.ceditor.template.Template;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;

/**
 * A utility wrapper for the template preferences branch.
 */
public final class TemplateOptions extends HashStructureAdapter {

    public static final String KEY_SETTINGS =
        "oracle.ideimpl.ceditor.template.options.TemplateOptions";

    private Templates _templates;
    /**
     * Instances come only from getInstance. Each call creates a new wrapper, so the cached
     * _templates is not shared between calls.
     */
    private TemplateOptions(HashStructure hash) {
        super(hash);
    }
    public static TemplateOptions getInstance(PropertyStorage prefs) {
        return
            new TemplateOptions(
                findOrCreate(prefs, KEY_SETTINGS));
    }

    /**
     * Get the set of Templates: the default templates merged with those
     * loaded from the persistent store.
     *
     * @return A Templates object with templates and listeners.
     */
    public Templates getTemplates() {
        // Built once, lazily: defaults first, then the stored file merged over them. Stored
        // templates replace defaults only under Templates.merge's id and version rules.
        if (this._templates == null) {
            this._templates = new Templates();
            this._templates.set(TemplateHook.get().getDefaultTemplates());
            this._templates.merge(TemplateIO.load());
        }
        return this._templates;
    }

    /**
     * Set the templates and store them persistently.
     *
     * @param template the templates to set and save
     */
    public void setTemplates(Collection<Template> template) {
        // Unlike getTemplates, no defaults are loaded here. The passed collection replaces
        // everything and is exactly what gets written to disk.
        if (this._templates == null) {
           this._templates = new Templates();
        }
        this._templates.set(template);
        TemplateIO.save(template);
    }
}
