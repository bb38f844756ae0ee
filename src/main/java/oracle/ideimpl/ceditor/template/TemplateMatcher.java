package oracle.ideimpl.ceditor.template;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.TemplateContext;
import oracle.ide.ceditor.template.TemplateHook;

/**
 * This class is used to
 * - check if a template matches a particular location in a text file
 * - and determine what TemplateContext/ContextRecognizer matched the file location
 */
public final class TemplateMatcher {
    private Context context;
    // the recognized template contexts
    private Collection<String> matchedContexts = new HashSet<String>();
    // templateContext-to-matchingRecognizer mapping
    private Map<String, ContextRecognizer> templateContextToRecognizerMap =
        new HashMap<String, ContextRecognizer>();

    /**
     * A matcher belongs to one Context, and its cached matches hold only for that location, so
     * another location needs a new matcher.
     */
    TemplateMatcher(Context context) {
        this.context = context;
    }

    /**
     * Does this template match the location that this class represents
     * @param template a Template instance
     * @return true if it matches
     */
    public boolean matches(Template template) {
        Collection<String> templateContextIds = template.getTemplateContextIds();
        for (String templateContextId : templateContextIds) {
            // Don't match hidden templates
            if (template.isHidden()) {
                return false;
            }
            // PERF: we keep track of all template contexts that we've already
            // matched before to avoid having to recompute them
            if (matchedContexts.contains(templateContextId)) {
                // Only positive results are cached; a context that failed to match is evaluated
                // again on every call.
                return true;
            }

            TemplateContext templateContext =
                TemplateHook.get().getTemplateContext(templateContextId);
            // Every context id of the template must be registered with TemplateHook, since the
            // returned context is used without a null check.
            ContextRecognizer recognizer = templateContext.matches(context);
            if (recognizer != null) {
                templateContextToRecognizerMap.put(templateContextId, recognizer);
                matchedContexts.add(templateContextId);
                // The first matching context id wins; the template's remaining ids are not
                // evaluated.
                return true;
            }
        }
        return false;
    }

    /**
     * Get the recognizer instance that matched for a particular Template
     * @param template a Template instance
     * @return a ContextRecognizer instance that was used to match the location
     */
    public ContextRecognizer getMatchedRecognizer(Template template) {
        // Returns the recognizer of the first of this template's ids matched so far by any
        // template on this matcher, or null if matches() has matched none of them.
        Collection<String> templateContextIds = template.getTemplateContextIds();
        for (String templateContextId : templateContextIds) {
            if (matchedContexts.contains(templateContextId)) {
                ContextRecognizer recognizer =
                    templateContextToRecognizerMap.get(templateContextId);
                if (recognizer != null) {
                    return recognizer;
                }
            }
        }
        return null;
    }
}
