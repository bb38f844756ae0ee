package oracle.ide.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Stand-in for the host IDE's URLFileSystem: streams of file: URLs.
 */
public final class URLFileSystem
{
  private URLFileSystem()
  {
  }

  /**
   * Opens the file for writing, creating its parent folders.
   */
  public static OutputStream openOutputStream(URL url) throws IOException
  {
    try
    {
      File file = new File(url.toURI());
      file.getParentFile().mkdirs();
      return new FileOutputStream(file);
    }
    catch (URISyntaxException e)
    {
      throw new IOException(e);
    }
  }
}
