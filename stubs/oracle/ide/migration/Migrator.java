package oracle.ide.migration;

import java.io.File;

/**
 * Stand-in for the host IDE's Migrator: carries an extension's settings over from the system
 * folder of an older installation, category by category.
 */
public interface Migrator
{
  boolean canMigrate(int category, File sourceDir);

  String getDescription(int category);

  int[] getMigrationCategories();

  boolean isSelected(int category);

  String[] migrate(File sourceDir, File destDir);

  void setSelected(int category, boolean selected);
}
