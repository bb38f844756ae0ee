package oracle.ide.ceditor.template;

import java.util.ArrayList;
import java.util.Collection;

import javax.ide.util.MetaClass;

/**
 * A declared variable processor.
 */
public final class VariableProcessorReference
{
  /**
   * Creates a VariableProcessorReference object.
   * @param name the name of the variable.
   * @param id the identifier of the variable.
   * @param description the description of the variable.
   * @param parameterDescription the description of its parameter, or null if
   * it has none.
   * @param contextIds the identifiers of the contexts where it is valid.
   * @param clazz the class of the processor.
   */
  public VariableProcessorReference(String name, String id, String description,
                                    String parameterDescription,
                                    Collection<String> contextIds,
                                    MetaClass<AbstractVariableProcessor> clazz)
  {
    this.name = name;
    this.id = id;
    this.description = description;
    this.parameterDescription = parameterDescription;
    this.contextIds = contextIds;
    this.clazz = clazz;
  }

  /**
   * Creates the processor with this id, name, descriptions and contexts.
   * @return the new processor.
   */
  public VariableProcessor getVariableProcessor()
  {
    AbstractVariableProcessor processor = clazz.newInstance();
    processor.setId(id);
    processor.setName(name);
    processor.setDescription(description);
    processor.setParameterDescription(parameterDescription);
    Collection<TemplateContext> contexts = new ArrayList<TemplateContext>();
    for (String contextId : contextIds)
      contexts.add(TemplateHook.get().getTemplateContext(contextId));
    processor.setContexts(contexts);
    return processor;
  }

  private String name;
  private String id;
  private String description;
  private String parameterDescription;
  private Collection<String> contextIds;
  private MetaClass<AbstractVariableProcessor> clazz;
}
