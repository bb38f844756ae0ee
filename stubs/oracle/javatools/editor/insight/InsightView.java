package oracle.javatools.editor.insight;

/**
 * Stand-in for the host IDE's InsightView: the component an insight popup shows its data in.
 */
public interface InsightView
{
}
