package oracle.javatools.editor;

/**
 * Stand-in for the host IDE's EditDescriptor: the name of an edit, as undo would show it.
 */
public class EditDescriptor
{
  private final String name;

  public EditDescriptor(String name)
  {
    this.name = name;
  }
}
