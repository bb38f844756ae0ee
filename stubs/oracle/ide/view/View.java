package oracle.ide.view;

/**
 * Stand-in for the host IDE's View: the type of what a Context shows.
 */
public abstract class View
{
}
