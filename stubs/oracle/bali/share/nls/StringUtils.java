package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

/**
 * Stand-in for the host IDE's StringUtils: reads resource texts whose '&' marks the mnemonic.
 */
public final class StringUtils
{
  private StringUtils()
  {
  }

  /**
   * The text without its '&' marker.
   */
  public static String stripMnemonic(String text)
  {
    int index = text.indexOf('&');
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  /**
   * The KeyEvent code of the character after '&', or 0 when there is none.
   */
  public static int getMnemonicKeyCode(String text)
  {
    int index = text.indexOf('&');
    return index < 0 || index + 1 == text.length() ? 0 : KeyEvent.getExtendedKeyCodeForChar(text.charAt(index + 1));
  }
}
