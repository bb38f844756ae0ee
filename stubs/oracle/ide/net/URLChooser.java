package oracle.ide.net;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;

/**
 * Stand-in for the host IDE's URLChooser: a file chooser answering with URLs; 0 means approved.
 */
public class URLChooser
{
  /** For tests: when set, the next dialog is not shown; it answers 0 with this file. */
  public static File nextSelection;

  private final JFileChooser chooser = new JFileChooser();

  public int showOpenDialog(Component parent)
  {
    return nextSelection != null ? preset() : chooser.showOpenDialog(parent);
  }

  public int showSaveDialog(Component parent)
  {
    return nextSelection != null ? preset() : chooser.showSaveDialog(parent);
  }

  private int preset()
  {
    chooser.setSelectedFile(nextSelection);
    nextSelection = null;
    return JFileChooser.APPROVE_OPTION;
  }

  public URL getSelectedURL()
  {
    try
    {
      return chooser.getSelectedFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
