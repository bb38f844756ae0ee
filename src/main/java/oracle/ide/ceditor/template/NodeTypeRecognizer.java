/*
 * Matches a context when its node's class is, or extends, a class loaded by name, and returns the
 * importer and formatter given at construction.
 */
package oracle.ide.ceditor.template;

import oracle.ide.Context;

/**
 * A ContextRecognizer that recognizes node types
 */
class NodeTypeRecognizer implements ContextRecognizer
{
  public NodeTypeRecognizer(String nodeType, Importer importer, Formatter formatter) throws ClassNotFoundException
  {
    // Loads through this class's own loader, so an unknown name makes the constructor throw
    // ClassNotFoundException.
    this.nodeType = NodeTypeRecognizer.class.getClassLoader().loadClass(nodeType);
    this.importer = importer;
    this.formatter = formatter;
  }
  
  @Override
  public boolean matches(Context context)
  {
    // isAssignableFrom also accepts subclasses and implementations of the loaded type.
    return nodeType.isAssignableFrom(context.getNode().getClass());
  }

  @Override
  public Importer getImporter()
  {
    return importer;
  }

  @Override
  public Formatter getFormatter()
  {
    return formatter;
  }

  private Class nodeType;  
  private Importer importer;
  private Formatter formatter;
}
