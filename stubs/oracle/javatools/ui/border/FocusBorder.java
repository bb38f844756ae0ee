package oracle.javatools.ui.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Stand-in for the host IDE's FocusBorder: a plain empty border.
 */
public final class FocusBorder
{
  private static final Border INSTANCE = BorderFactory.createEmptyBorder(1, 1, 1, 1);

  private FocusBorder()
  {
  }

  public static Border getInstance()
  {
    return INSTANCE;
  }
}
