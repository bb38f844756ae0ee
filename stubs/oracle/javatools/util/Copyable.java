package oracle.javatools.util;

/**
 * Stand-in for the host IDE's Copyable: an object that copies its state into a target, or into a
 * new object when the target is null, and returns the copy.
 */
public interface Copyable
{
  Object copyTo(Object target);
}
