package oracle.ide.panels;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.share.nls.StringUtils;

/**
 * Stand-in for the host IDE's Navigable: a page of the Settings dialog, its title, the class of
 * its Traversable and its child pages.
 */
public class Navigable
{
  private final String title;
  private final Class<?> traversableClass;
  private final List<Navigable> children = new ArrayList<Navigable>();

  public Navigable(String title, Class<?> traversableClass)
  {
    this.title = title;
    this.traversableClass = traversableClass;
  }

  public void addChildNavigable(Navigable child)
  {
    children.add(child);
  }

  public List<Navigable> getChildNavigables()
  {
    return children;
  }

  public Class<?> getTraversableClass()
  {
    return traversableClass;
  }

  /**
   * The title without its mnemonic marker, as the Settings tree shows it.
   */
  @Override
  public String toString()
  {
    return StringUtils.stripMnemonic(title);
  }
}
