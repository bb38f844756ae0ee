package oracle.ide;

/**
 * Stand-in for the host IDE's Addin: the class an extension declares to be initialized at
 * start-up.
 */
public interface Addin
{
  void initialize();
}
