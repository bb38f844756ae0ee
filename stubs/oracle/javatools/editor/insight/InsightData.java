package oracle.javatools.editor.insight;

/**
 * Stand-in for the host IDE's InsightData: what an insight popup shows.
 */
public interface InsightData
{
}
