package oracle.javatools.ui.ghost;

/**
 * Stand-in for the host IDE's UIConstants: client-property keys of its controls.
 */
public final class UIConstants
{
  /** Client property set to true on components the host must leave as they are. */
  public static final String VETO_CONVERSION = "VETO_CONVERSION";

  private UIConstants()
  {
  }
}
