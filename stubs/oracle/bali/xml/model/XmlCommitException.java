package oracle.bali.xml.model;

/**
 * Stand-in for the host IDE's XmlCommitException: a transaction of an XmlModel failed to commit.
 */
public class XmlCommitException extends Exception
{
}
