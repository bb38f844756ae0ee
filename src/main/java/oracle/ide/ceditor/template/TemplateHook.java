package oracle.ide.ceditor.template;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;
import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.LazyClassAdapter;
import oracle.ideimpl.ceditor.template.Template;
import oracle.ideimpl.ceditor.template.options.TemplateIO;
import oracle.javatools.data.HashStructure;

/*
 * This class provides persistence for the extension manifest data of the
 * Code Template capability.
 */
public final class TemplateHook extends HashStructureHook {
    /** Flag indicates whether in an initialized state **/
    private boolean initialized = false;
    
    /** The name of this hook. **/
    public static final ElementName NAME = new ElementName(
                                                       "http://xmlns.oracle.com/ide/extension",
                                                       "code-template-hook");

    /** This contains all the registered template context references **/
    private Collection<TemplateContextReference> contextReferences =
            new ArrayList<TemplateContextReference>();

    /**
     * This contains all the template context instances, sorted by name
     */
    private List<TemplateContext> contexts;

    /* <context-set> contextSets are grouping of contexts referenced by ID */
    private Map<String, Set<String>> contextSets =
            new HashMap<String, Set<String>>();

    /** This contains all the registered recognizer references **/
    private Collection<ContextRecognizerReference> recognizerReferences =
            new ArrayList<ContextRecognizerReference>();

    /** An index of the context instances indexed by context ID */
    private Map<String, TemplateContext> contextIdMap =
            new HashMap<String, TemplateContext>();

    /** This contains all the default templates declared in the manifest. **/
    private Collection<Template> defaultTemplates =
            new ArrayList<Template>();

    /**
     * This contains all the declared var procs indexed by ID.
     */
    private Map<String, VariableProcessor> variableProcessors =
            new HashMap<String, VariableProcessor>();

    /**
     * This contains the variable processor references declared in the
     * manifest; they are resolved after the context sets are loaded.
     */
    private Collection<VariableProcessorReference> variableProcessorReferences =
            new ArrayList<VariableProcessorReference>();

    /**
     * This map contains the id to importer mappings
     */
    private Map<String, Importer> importers = new HashMap<String, Importer>();

    /**
     * This map contains the id to formatter mappings
     */
    private Map<String, Formatter> formatters = new HashMap<String, Formatter>();

    /**
     * This map contains the mapping of context recognizers to the importer
     * on which they depend.
     */
    private Map<ContextRecognizer, String> recognizerToImporterIdMap =
            new HashMap<ContextRecognizer, String>();

    /**
     * This structure collects the importer references until the importers
     * are initialized.
     */
    private Collection<ImporterReference> importerReferences =
            new ArrayList<ImporterReference>();

    /**
     * This structure collects the formatter references until the formatters
     * are initialized.
     */
    private Collection<FormatterReference> formatterReferences =
            new ArrayList<FormatterReference>();

    /** This holds the set of known template IDs to check against
     * duplication
     */
    private Set<String> templateIds = new HashSet<String>();

    /**
     * Return the singleton instance of this extension class.
     */
    public static TemplateHook get() {
        return (TemplateHook) ExtensionRegistry.getExtensionRegistry()
                                               .getHook(NAME);
    }
    
    /**
     * This method examines the declared context references in the manifest
     * and returns them.
     */
    private Collection<TemplateContextReference> getDeclaredContexts() {
        HashStructure hookHS = getHashStructure();
        List contextList = hookHS.getAsList("context");
        if (contextList == null) return Collections.emptyList();

        Collection<TemplateContextReference> result =
                new ArrayList<TemplateContextReference>(contextList.size());
        for (Object o : contextList) {
            HashStructure hsContext = (HashStructure) o;
            String name = hsContext.getString("name");
            String id = hsContext.getString("id");
            String classString = hsContext.getString("class");
            // if no class, return default
            if (classString == null) {
                classString = "oracle.ide.ceditor.template.TemplateContext";
            }
            // Use the class loader of the declaring extension.
                ClassLoader classLoader =
                    ExtensionRegistry.getExtensionRegistry().getClassLoader(getExtensionId(hsContext));
            // Class names therefore resolve against the declaring extension's class loader rather
            // than this hook's.
            MetaClass <TemplateContext> clazz =
                new MetaClass(classLoader, classString);
            result.add(new TemplateContextReference(name, id, clazz));
        }
        return result;
    }
    
    private void initializeDeclaredContextSets() {
        List contextSetList = getHashStructure().getAsList("context-set");
        if (contextSetList == null) return;

        for (Object o : contextSetList) {
            HashStructure hsContextSet = (HashStructure) o;
            String setId = hsContextSet.getString("id");
            List contextList = hsContextSet.getAsList("context");
            // Entries without an id or without any context are skipped.
            if (contextList == null || setId == null) continue;

            // The first declaration of a set ID wins; later ones are logged and dropped.
            if (contextSets.containsKey(setId)) {
                Logger.getLogger("global").log(
                        Level.WARNING, "Deplicate declaration of context-set: "
                                + setId + ", in extension: "
                                + getExtensionId(hsContextSet)
                                + ". Ignoring duplicate use");
                continue;
            }
          
            Set<String> contextSet = new HashSet<String>();
            for (Object c : contextList) {
                HashStructure hsContext = (HashStructure) c;
                String contextId = hsContext.getString("#text");
                if (contextId != null) {
                    contextSet.add(contextId);
                }   
            }

            // A set with no non-null context IDs is not stored, so a later declaration with the
            // same ID is still accepted.
            if (contextSet.size() > 0) {
                contextSets.put(setId, contextSet);
            }    
        }
    }
    
    private void initializeTemplateReferences() {
       List templateRefList =
            getHashStructure().getAsList("template-reference");
        if (templateRefList == null) return;

        Map<String, Set<String>> templateRefs =
                new HashMap<String, Set<String>>();

        for (Object o : templateRefList) {
            HashStructure hsTemplateRef = (HashStructure) o;
            String templateId =
                hsTemplateRef.getString("template-id");
            String contextSet =
                hsTemplateRef.getString("context-set");
            List contextList = hsTemplateRef.getAsList("context");
            Set<String> contextIds =
                new HashSet<String>();
            if (contextList != null) {
                for (Object c : contextList) {
                    HashStructure hsContext = (HashStructure) c;
                    String contextId = hsContext.getString("#text");
                    if (contextId != null) {
                        contextIds.add(contextId);
                    }
                }
            }
            // A context-set name that is absent or was never declared contributes nothing.
            Set<String> contexts = contextSets.get(contextSet);
            if (contexts != null) {
                for(String contextId : contexts) {
                    contextIds.add(contextId);
                }
            }
            Set<String> validIds = templateRefs.get(templateId);
            // Several references to the same template ID are merged into one set. References
            // without a template-id share the null key, which never matches, because templates
            // without an ID are never stored.
            if (validIds == null) {
                templateRefs.put(templateId, contextIds);
            }
            else {
                validIds.addAll(contextIds);
            }
        }

        // Only templates already loaded are updated, so this must run after initializeTemplates.
        // The template's own context IDs are added to the referenced ones; for example, a template
        // in {java} referenced with {xml} ends up in {java, xml}.
        for (Template t : defaultTemplates) {
            Set <String> newContextIds = templateRefs.get(t.getId());
            // Templates that no reference names keep their context IDs unchanged.
            if (newContextIds != null) {
                newContextIds.addAll(t.getTemplateContextIds());
                t.setTemplateContextIds(newContextIds);
            }
        }
    }

    /**
     * This method examine the declared recognizer and registers any new
     * recognizers in the associated context.
     */
    private void initializeRecognizers() {
        // Manifest recognizers are appended to those registered through addRecognizerReference.
        // Each reference's recognizer is mapped to its importer ID, which may be null.
        recognizerReferences.addAll(getDeclaredRecognizers());
        for (ContextRecognizerReference ref : recognizerReferences) {
            ContextRecognizer recognizer = ref.recognizer();
            getTemplateContext(ref.getContextID()).addTemplateRecognizer(recognizer);
            recognizerToImporterIdMap.put(recognizer, ref.getImporterID());
        }
        // Node type recognizers are handled separately, and they need the importer and formatter
        // maps already filled.
        initializeNodeTypeRecognizers();
    }

    /**
     * This method examines the declared node type recognizers in the
     * manifest and registers them in the associated context.
     */
    private void initializeNodeTypeRecognizers() {
        HashStructure hookHS = getHashStructure();
        List recognizerList = hookHS.getAsList("node-recognizer");

        // return immediately if there is no data
        if (recognizerList == null) return;

        for (Object o : recognizerList) {
            HashStructure hsRecognizer = (HashStructure) o;
            String classString = hsRecognizer.getString("class");
            String contextID = hsRecognizer.getString("context-id");
            String importerID = hsRecognizer.getString("importer-id");
            String formatterID = hsRecognizer.getString("formatter-id");

            // Entries lacking a class or context-id are ignored without a warning.
            if (classString != null && contextID != null) {
                // Missing or unregistered importer and formatter IDs both yield null, and the
                // recognizer is built without them.
                Importer importer =
                        importerID != null ? importers.get(importerID) : null;
                Formatter formatter =
                        formatterID != null ? formatters.get(formatterID) : null;

                try {
                    // An undeclared context-id does not fail here: getTemplateContext hands back
                    // an UnknownContext, which then receives the recognizer. Because initialized
                    // is already true, this lookup does not re-enter initialize().
                    ContextRecognizer recognizer = new NodeTypeRecognizer(classString, importer, formatter);
                    // It is implied that the context will already be declared
                    get().getTemplateContext(contextID).
                            addTemplateRecognizer(recognizer);
                    // The importer ID is recorded as written, even when it is null or names no
                    // importer.
                    recognizerToImporterIdMap.put(recognizer, importerID);
                } catch (ClassNotFoundException e) {
                    // A class that cannot be loaded skips only this entry; the remaining node
                    // recognizers are still registered.
                    Logger.getLogger("global").log(Level.WARNING,
                                                   "Couldn't load CodeTemplateNode-Recognizer for: " +
                                                   classString);

                }
            }
        }
    }

    /**
     * This method examines the declared recognizers in the manifest and
     * returns references to them.
     */
    private Collection<ContextRecognizerReference> getDeclaredRecognizers() {

        HashStructure hookHS = getHashStructure();
        List recognizerList = hookHS.getAsList("recognizer");
        if (recognizerList == null) return Collections.emptyList();

        Collection<ContextRecognizerReference> result =
                new ArrayList<ContextRecognizerReference>(recognizerList.size());
        for (Object o : recognizerList) {
            HashStructure hsRecognizer = (HashStructure) o;
            MetaClass<ContextRecognizer> clazz =
                LazyClassAdapter.getInstance(hsRecognizer).getMetaClass("class");
            String id = hsRecognizer.getString("context-id");
            String importerId = hsRecognizer.getString("importer-id");
            result.add(new ContextRecognizerReference(clazz, id, importerId));
        }
        return result;
    }

    /**
     * This method registers another TemplateContextReference to the list of
     * contexts that need to be processed.
     * 
     * @param ref - a reference instance to a new template context
     * @exception IllegalStateException if called after initialization
     */
    public synchronized void addTemplateContextReference(TemplateContextReference ref) 
        throws IllegalStateException {
        if (initialized) {
            throw new IllegalStateException("Attempt to register a template context after initialization: " + ref);
        }
        contextReferences.add(ref);
    }
    
    /**
     * This method registers another ContextRecognizerReference to the list of
     * recognizers that need to be processed.
     * 
     * @param ref - a reference instance to a new recognizer
     * @exception IllegalStateException if called after initialization
     */
    public synchronized void addRecognizerReference(ContextRecognizerReference ref)
        throws IllegalStateException {
        if (initialized) {
            throw new IllegalStateException(
                    "Attempt to register a template recognizer after initialization: " +
                    ref);
        }
        recognizerReferences.add(ref);
    }

    public void addVariableProcessor(VariableProcessor variableProcessor) 
        throws IllegalStateException {
        if (initialized) {
            throw new IllegalStateException(
                    "Attempt to register a VariableProcessor after initialization: " +
                    variableProcessor.getId());
        }
        _addVariableProcessor(variableProcessor);
    }

    private void _addVariableProcessor(VariableProcessor variableProcessor) {
        // Unlike templates, the last registration of an ID wins: put replaces the earlier
        // processor. A manifest-declared processor therefore overrides one passed to
        // addVariableProcessor with the same ID.
        if (variableProcessors.containsKey(variableProcessor.getId())) {
            Logger.getLogger("global").warning("Attempt to register a variable type " +
                                               "with a duplicate id " + variableProcessor.getId());
        }

        variableProcessors.put(variableProcessor.getId(), variableProcessor);
    }

    public synchronized Collection<VariableProcessor> getVariableProcessors() {
        if (!initialized) {
            initialize();
        }
        // A read-only view of the map's values; callers cannot add or remove processors through
        // it.
        return Collections.unmodifiableCollection(variableProcessors.values());
    }

    public synchronized VariableProcessor getVariableProcessor(String id) {
        if (!initialized) {
            initialize();
        }
        return variableProcessors.get(id);
    }

    /**
     * This method returns the Collection of all template context
     * instances.
     * @return Collection of contexts
     */
    public synchronized Collection<TemplateContext> getTemplateContexts() {
        if (!initialized) {
            initialize();
        }
        return contexts;
    }

    /**
     * This method returns a template context by ID. If the context
     * cannot be found, an unknown context is created and returned.
     * 
     * @param id the context ID
     * @return Template context
     */
    public synchronized TemplateContext getTemplateContext(String id) {
        if (!initialized) {
            initialize();
        }
        
        TemplateContext context = contextIdMap.get(id);
        
        // An unknown ID gets an UnknownContext cached in contextIdMap, so repeated lookups return
        // the same instance. It is never added to the list returned by getTemplateContexts.
        if (context == null) {
            context = new UnknownContext(id);
            contextIdMap.put(id, context);
        }
        return context;
    }

    /**
     * This method lazily initializes the resources of the hook on first
     * use. Importers and formatters are initialized before the recognizers
     * that depend on them.
     */
    private void initialize() {
        // Set before any step runs. initializeNodeTypeRecognizers calls
        // get().getTemplateContext(), which would otherwise re-enter initialize(). From here on,
        // every add* registration method also throws.
        initialized = true;
        contexts = new ArrayList<TemplateContext>();
        // Manifest contexts are appended after those registered through
        // addTemplateContextReference. When two share an ID, the manifest one ends up in
        // contextIdMap, while both stay in the sorted list.
        contextReferences.addAll(getDeclaredContexts());

        for (TemplateContextReference ref : contextReferences) {
            TemplateContext context = ref.getTemplateContext();
            contextIdMap.put(context.getID(), context);
            contexts.add(context);
        }
        // Sorts by display name, so every context name must be non-null because compareTo is
        // called on it.
        Collections.sort(contexts, new Comparator<TemplateContext>() {
            public int compare(TemplateContext o1, TemplateContext o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // The order matters. Context sets must exist before variable processors and template
        // references look them up. Importers and formatters must be filled before node recognizers
        // fetch them by ID. Templates must be loaded before template references extend their
        // context IDs.
        initializeDeclaredContextSets();
        initializeImporters();
        initializeFormatters();
        initializeRecognizers();
        initializeVariableProcessors();
        initializeTemplates();
        initializeTemplateReferences();
        dispose();
    }

    /**
     * This method returns a clone of the templates declared in the manifest
     * of this extension. The clones prevent the user from modifying the
     * original template.
     * @return a list of templates
     */
    public synchronized Collection<Template> getDefaultTemplates() {
        if (!initialized) {
            initialize();
        }
        Collection<Template> returnTemplates =
                new ArrayList<Template>(defaultTemplates.size());

        for (Template template : defaultTemplates) {
            returnTemplates.add(new Template(template));
        }

        return returnTemplates;
    }

    /**
     * This method registers more templates to the list of templates declared
     * that need to be processed
     * @param templates the templates to register
     * @param extensionId the id of the registering extension
     * @param logger the logger for warnings, or null for the global logger
     * @exception IllegalStateException if the hook has already been initialized
     */
    public void addDefaultTemplates(Collection <Template> templates, String extensionId, Logger logger) 
        throws IllegalStateException {
        if (initialized) {
            throw new IllegalStateException("Extension: " + extensionId + "Attempting " + "" +
                                            "to register a templates after initialization");
        }
        addDefaultTemplatesImpl(templates, extensionId, logger);
    }
    
    /**
     * This method does the work of adding the templates
     * @param templates
     * @param extensionId
     * @param logger
     */
    private void addDefaultTemplatesImpl(Collection <Template> templates, String extensionId, Logger logger) {
        if (logger == null) {
            logger = Logger.getLogger("global");
        }
        for (Template template : templates) {
            String id = template.getId();
            if (id == null) {
                logger.log(Level.WARNING,
                           "Extension " + extensionId + " loading a " +
                           "template with no id: " + template.getShortcut());
                continue;
            }
            
            // The first registration of an ID wins. templateIds spans both addDefaultTemplates and
            // manifest loading, so templates registered before initialization take precedence over
            // manifest templates with the same ID.
            if (templateIds.contains(id)) {
                logger.log(Level.WARNING,
                           "Extension " + extensionId + " loading a " +
                           "template with a duplicate id: " + id);
                continue;
            }
            
            defaultTemplates.add(template);
            templateIds.add(id);
        }
    }
    
    private void initializeTemplates() {
        ExtensionRegistry extensionRegistry =
                ExtensionRegistry.getExtensionRegistry();
        HashStructure hookHS = getHashStructure();
        List listStruct = hookHS.getAsList("templates-url");

        if (listStruct == null) return;

        // Each templates-url is read from the JAR of the extension that declared it, and its
        // templates are attributed to that extension in warnings.
        for (Object urlObj : listStruct) {
            HashStructure urlHash = (HashStructure) urlObj;
            Collection<Template> extensionTemplates =
                    loadDefaultTemplates(extensionRegistry, urlHash);
            addDefaultTemplatesImpl(extensionTemplates,
                          getExtensionId(urlHash),
                          extensionRegistry.getLogger());
        }
    }

    private Collection<Template> loadDefaultTemplates(ExtensionRegistry extensionRegistry,
                                                      HashStructure urlHash) {
        String extensionId = getExtensionId(urlHash);
        Extension extension = extensionRegistry.findExtension(extensionId);
        // The empty default is immutable, which is fine because callers only iterate it.
        Collection<Template> extensionTemplates = Collections.EMPTY_LIST;
        
        try {
            String urlString = getText(urlHash);
            File file = extensionRegistry.getExtensionJAR(extension);
            // JAR entry names carry no leading slash, so "/templates/code.xml" becomes
            // "templates/code.xml".
            String jarString =
                    urlString.startsWith("/") ? urlString.substring(1) : urlString;
            JarFile jar = new JarFile(file);
            try {
                ZipEntry entry = jar.getEntry(jarString);
                if (entry != null) {
                    extensionTemplates =
                            TemplateIO.load(jar.getInputStream(entry));
                } else {
                    // If the path is not an entry of the JAR, the JAR file itself is handed to
                    // TemplateIO instead.
                    extensionTemplates = TemplateIO.load(file);
                }
            } finally {
                // Closing in finally releases the JAR even when loading throws.
                jar.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing text or JAR, is logged and yields the empty list.
            // One bad declaration thus does not stop the remaining templates-url entries from
            // loading.
            extensionRegistry.getLogger().log(Level.WARNING,
                                              "Could not load declared " +
                                              "template-url for extension: " +
                                              extensionId,
                                              e);
        }
        return extensionTemplates;
    }

    private void initializeVariableProcessors() {
        List variableProcessorList = getHashStructure().getAsList("variable-processor");
        if (variableProcessorList == null) return;    

        for (Object o : variableProcessorList) {
            HashStructure hsVariableProcessor = (HashStructure) o;
            MetaClass<AbstractVariableProcessor> clazz = LazyClassAdapter.getInstance(hsVariableProcessor).getMetaClass("class");
            String id = hsVariableProcessor.getString("id");
            String name = hsVariableProcessor.getString("name");
            String description = hsVariableProcessor.getString("description");
            String parameterDescription = hsVariableProcessor.getString("parameterDescription");

            String contextSet =
                    hsVariableProcessor.getString("context-set");
            List contextList = hsVariableProcessor.getAsList("context");
            Collection<String> contextIds =
                    new HashSet<String>();
            if (contextList != null) {
                for (Object c : contextList) {
                    HashStructure hsContext = (HashStructure) c;
                    String contextId = hsContext.getString("#text");
                    if (contextId != null) {
                        contextIds.add(contextId);
                    }
                }
            }
            // Context IDs from the named context-set are merged with those listed directly.
            Set<String> contexts = contextSets.get(contextSet);
            if (contexts != null) {
                for(String contextId : contexts) {
                    contextIds.add(contextId);
                }
            }
            // Fall back to the default context when none is declared
            if (contextIds.size() == 0) {
                // For example, a processor with neither a context nor a known context-set ends up
                // with exactly {"default-id"}.
                contextIds.add("default-id");
            }
            variableProcessorReferences.add(
                new VariableProcessorReference(name,
                                               id,
                                               description,
                                               parameterDescription,
                                               contextIds,
                                               clazz));
        }
        // Each reference is resolved and registered through _addVariableProcessor, so duplicate
        // IDs are logged and the later one replaces the earlier.
        for (VariableProcessorReference ref: variableProcessorReferences) {
            _addVariableProcessor(ref.getVariableProcessor());
        }
    }

    private void initializeImporters() {
        List importerList = getHashStructure().getAsList("importer");
        if (importerList == null) importerList = Collections.emptyList();

        nextImporter:
        for (Object o : importerList) {
            HashStructure hsImporter = (HashStructure) o;
            MetaClass<Importer> clazz =
                LazyClassAdapter.getInstance(hsImporter).getMetaClass("class");
            String id = hsImporter.getString("id");

            // The check runs against importerReferences, which already holds references from
            // addImporterReference and from earlier manifest entries. The first registration of an
            // ID wins, and manifest duplicates are only logged.
            for (ImporterReference ref : importerReferences) {
                if (ref.getId().equals(id)) {
                    Logger.getLogger("global").log(Level.WARNING,
                                                   "Extension " + getExtensionId(hsImporter)
                                                           + " loading a importer with a " +
                                                           "duplicate id: " + id);
                    continue nextImporter;
                }
            }
            importerReferences.add(new ImporterReference(id, clazz));
        }

        // Every reference is turned into an importer up front so node recognizers can look
        // importers up by ID.
        for (ImporterReference ref : importerReferences) {
            Importer importer = ref.getImporter();
            importers.put(ref.getId(), importer);
        }
    }

    private void initializeFormatters() {
        List formatterList = getHashStructure().getAsList("formatter");
        if (formatterList == null) formatterList = Collections.emptyList();

        nextFormatter:
        for (Object o : formatterList) {
            HashStructure hsFormatter = (HashStructure) o;
            MetaClass<Formatter> clazz =
                LazyClassAdapter.getInstance(hsFormatter).getMetaClass("class");
            String id = hsFormatter.getString("id");

            // As with importers, the first registration of an ID wins, whether it came from
            // addFormatterReference or an earlier manifest entry.
            for (FormatterReference ref : formatterReferences) {
                if (ref.getId().equals(id)) {
                    Logger.getLogger("global").log(Level.WARNING,
                                                   "Extension " + getExtensionId(hsFormatter)
                                                    + " loading a formatter with a " +
                                                   "duplicate id: " + id);
                    continue nextFormatter;
                }
            }
            formatterReferences.add(new FormatterReference(id, clazz));
        }

        // Every reference is turned into a formatter up front so node recognizers can look
        // formatters up by ID.
        for (FormatterReference ref : formatterReferences) {
            Formatter formatter = ref.getformatter();
            formatters.put(ref.getId(), formatter);
        }
    }

    /**
     * This allows registration of refereces from extensions.
     *
     * @param importerReference the importer to register
     */
    public void addImporterReference(ImporterReference importerReference) throws IllegalStateException {
        if (initialized) {
            throw new IllegalStateException(
                    "Attempt to register a ImporterReference after initialization: " +
                    importerReference.getId());
        }
        // Duplicates registered in code throw, whereas duplicate manifest declarations are only
        // logged.
        for (ImporterReference ref : importerReferences) {
            if (ref.getId().equals(importerReference.getId())) {
                throw new IllegalStateException("Attempt to register a ImporterReference with a duplicate ID: " +
                                                importerReference.getId());
            }
        }
        importerReferences.add(importerReference);
    }

    /**
     * This allows registration of refereces from extensions.
     *
     * @param formatterReference the formatter to register
     */
    public void addFormatterReference(FormatterReference formatterReference) throws IllegalStateException {
        if (initialized) {
            throw new IllegalStateException(
                    "Attempt to register a FormatterReference after initialization: " +
                    formatterReference.getId());
        }
        // Duplicates registered in code throw, whereas duplicate manifest declarations are only
        // logged.
        for (FormatterReference ref : formatterReferences) {
            if (ref.getId().equals(formatterReference.getId())) {
                throw new IllegalStateException("Attempt to register a FormatterReference with a duplicate ID: " +
                                                formatterReference.getId());
            }
        }
        formatterReferences.add(formatterReference);
    }

}
