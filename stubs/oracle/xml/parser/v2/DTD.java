package oracle.xml.parser.v2;

/**
 * Stand-in for the host IDE's DTD: a document type handed to DOMParser, which ignores it.
 */
public class DTD
{
}
