package oracle.ide.model;

/**
 * Stand-in for the host IDE's Node: a document the IDE knows by its short label.
 */
public class Node
{
  private final String shortLabel;

  public Node(String shortLabel)
  {
    this.shortLabel = shortLabel;
  }

  public String getShortLabel()
  {
    return shortLabel;
  }
}
