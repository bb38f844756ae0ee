package oracle.ide.panels;

/**
 * Stand-in for the host IDE's TraversalException: a page refuses to be left; the message is
 * shown under the title.
 */
public class TraversalException extends Exception
{
  private final String title;

  public TraversalException(String message, String title)
  {
    super(message);
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }
}
