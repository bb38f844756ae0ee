package oracle.ideri.util;

/**
 * Stand-in for the host IDE's Product: tells which product of the family runs; the stand-in is
 * the full IDE.
 */
public final class Product
{
  private Product()
  {
  }

  public static boolean isRaptor()
  {
    return false;
  }
}
