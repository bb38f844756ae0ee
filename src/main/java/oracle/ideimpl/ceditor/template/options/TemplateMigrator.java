/*
 * Offers the IDE migration framework a single templates category, available when the source
 * directory holds a readable templates file; migrate copies nothing and returns an empty array.
 * Selection lives in one flag that only setSelected changes, and only for that category.
 */
package oracle.ideimpl.ceditor.template.options;

import java.io.File;

import oracle.ide.migration.Migrator;
import oracle.ideimpl.ceditor.template.Bundle;

public class TemplateMigrator implements Migrator{
  /**
   * The only category reported; any other number makes canMigrate false, getDescription null and
   * isSelected false.
   */
  private static final int CATEGORY_TEMPLATES = 0;
  /**
   * Starts selected, so templates are offered until setSelected clears it.
   */
  private boolean _isSelected = true;
  /**
   * @see oracle.ide.migration.Migrator#canMigrate
   **/
  public boolean canMigrate(int category, File sourceDir){
    boolean ret = false;
    switch (category){
      case CATEGORY_TEMPLATES:
        // Same file name TemplateIO reads and writes, but resolved under the given source
        // directory.
        File file = new File(sourceDir, TemplateIO.TEMPLATES_FILE);
        if (file.exists() && file.canRead())
          ret = true;
    }
    return ret;
  }
  /**
   * @see oracle.ide.migration.Migrator#getDescription
   **/
  public String getDescription(int category){
    String ret = null;
    switch (category){
      case CATEGORY_TEMPLATES:
        ret = Bundle.get(Bundle.MIGRATION_TITLE);
    }
    return ret;
  }
  /**
   * @see oracle.ide.migration.Migrator#getMigrationCategories
   **/
  public int[] getMigrationCategories(){
    return new int[]{CATEGORY_TEMPLATES};
  }
  /**
   * @see oracle.ide.migration.Migrator#isSelected
   **/
  public boolean isSelected(int category){
    return category == CATEGORY_TEMPLATES && _isSelected;
  }
  /** 
   * @see oracle.ide.migration.Migrator#migrate
   **/
  public String[] migrate(File sourceDir, File destDir){
    // nothing to migrate
    return new String[0];
  }
  /**
   * @see oracle.ide.migration.Migrator#setSelected
   **/
  public void setSelected(int category, boolean selected){
    if (category == CATEGORY_TEMPLATES)
      _isSelected = selected; 
  }
}
