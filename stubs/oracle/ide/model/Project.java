package oracle.ide.model;

/**
 * Stand-in for the host IDE's Project: the node that holds the edited file.
 */
public class Project extends Node
{
  public Project(String shortLabel)
  {
    super(shortLabel);
  }
}
