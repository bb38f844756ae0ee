package oracle.ide.ceditor.template;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;

/**
 * A kind of location where templates apply, such as "Java statement". Its
 * recognizers decide whether a location in the editor is of this kind.
 */
public class TemplateContext
{
  /**
   * Creates a context without id, name or recognizers.
   */
  public TemplateContext()
  {
  }

  /**
   * Return the identifier of this context, used by templates.
   * @return the identifier of this context.
   */
  public String getID()
  {
    return id;
  }

  /**
   * Set the identifier of this context.
   * @param id the identifier of this context.
   */
  public void setID(String id)
  {
    this.id = id;
  }

  /**
   * Return the name of this context, shown to the user.
   * @return the name of this context.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Set the name of this context.
   * @param name the name of this context.
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Add a recognizer of the locations of this context.
   * @param recognizer the recognizer to add.
   */
  public void addTemplateRecognizer(ContextRecognizer recognizer)
  {
    recognizers.add(recognizer);
  }

  /**
   * Return the first recognizer, in the order they were added, that matches
   * the location.
   * @param context the location in the editor.
   * @return the matching recognizer, or null if none matches.
   */
  public ContextRecognizer matches(Context context)
  {
    for (ContextRecognizer recognizer : recognizers)
    {
      if (recognizer.matches(context))
        return recognizer;
    }
    return null;
  }

  private String id;
  private String name;
  private List<ContextRecognizer> recognizers = new ArrayList<ContextRecognizer>();
}
