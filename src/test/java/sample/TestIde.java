/*
 * Builds a temporary folder holding a sample.jar, packed from the /sample-extension/ test
 * resources, and an empty Demo.java, then starts IdeMain on that file with its window shown. The
 * first call does this work and later calls return the same IdeMain, so every test shares one IDE
 * and one folder.
 */
package sample;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.ide.IdeMain;

/**
 * Starts the stand-in IDE once for all tests, as its main does, with the sample extension's JAR in
 * the extensions folder and a fresh system folder.
 */
public final class TestIde
{
  /**
   * Set only after a successful start, and start() is synchronized, so concurrent callers build it
   * once.
   */
  private static IdeMain ide;
  /**
   * The temporary root that holds extensions, system and Demo.java, public so tests can reach
   * files under it.
   */
  public static Path dir;

  public static synchronized IdeMain start()
  {
    if (ide == null)
    {
      try
      {
        dir = Files.createTempDirectory("ide");
        Path extensions = Files.createDirectories(dir.resolve("extensions"));
        // The try-with-resources closes the JAR before the properties are set and IdeMain reads
        // it, so all entries are written by then.
        try (OutputStream out = Files.newOutputStream(extensions.resolve("sample.jar"));
             JarOutputStream jar = new JarOutputStream(out))
        {
          for (String entry : new String[] { "META-INF/extension.xml", "sample/templates.xml" })
          {
            jar.putNextEntry(new JarEntry(entry));
            try (InputStream in = TestIde.class.getResourceAsStream("/sample-extension/" + entry))
            {
              in.transferTo(jar);
            }
          }
        }
        // These must be set before IdeMain.start, whose constructor reads them; IdeMain builds
        // only once per JVM, so later changes have no effect.
        System.setProperty("ide.extensions.dir", extensions.toString());
        System.setProperty("ide.system.dir", dir.resolve("system").toString());
        // An empty file, so the editor opens with no text and the caret at 0.
        File file = Files.writeString(dir.resolve("Demo.java"), "").toFile();
        ide = IdeMain.start(file, true);
      }
      catch (Exception e)
      {
        // Failures come back unchecked; ide stays null, so a later call tries again with a new
        // temporary folder.
        throw new IllegalStateException(e);
      }
    }
    return ide;
  }
}
