package oracle.ideimpl.ceditor.template.options;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ide.config.ChangeEventSource;
import oracle.ideimpl.ceditor.template.Template;
import oracle.javatools.util.Copyable;

/**
   A set of {@link Template}s that can notify change listeners.
 */
public final class Templates extends ChangeEventSource
  implements Copyable
{
  public static final String KEY_SETTINGS = "code-template-options";

  Templates() {}
  /**
   * Every template is copied with copyTo(null), so edits to the copy do not touch these templates.
   * Unlike set, the copy fires a change event.
   */
  protected final void copyToImpl(Templates copy){
    copy.templates = new ArrayList<Template>();
    for (Template template : templates){
      copy.templates.add((Template)template.copyTo(null));
    }
    copy.postModification();
    copy.fireChangeEvent();
  }
  public List<Template> getAllVisibleSorted(){
    List<Template> sortedTemplates = new ArrayList<Template>(visibleTemplates);
    Collections.sort(sortedTemplates,
      new Comparator<Template>(){
        public int compare(Template t1, Template t2){
          // Sorts case-insensitively by shortcut, so "For" comes before "if". The sort is stable,
          // so equal shortcuts keep their list order. A null shortcut sorts first.
          return Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER).compare(
            t1.getShortcut(), t2.getShortcut());
        }
      });
    return sortedTemplates;
  }
  public void addAll(Collection<Template> newTemplates) {
    templates.addAll(newTemplates);
    postModification();
  }
  public void add(Template t){
    templates.add(t);
    postModification();
  }
  /**
   * An id-less template is removed outright. A template with an id stays in the list, marked
   * hidden with version -1, so it is still saved.
   */
  public void remove(Template t){
    if (t.getId() == null) {
      templates.remove(t);
    }else{
      assert !"".equals(t.getId());
      // template with an ID; make it hidden instead of removing it
      t.setHidden(true);
      t.setVersion(-1);
    }
    postModification();
  }
  /**
   * Rebuilds the visible list and the longest-shortcut length from scratch. Every change to
   * templates must end here, or getVisible, indexOfVisible and getLongestShortcut go stale. A null
   * shortcut counts as length 0.
   */
  private void postModification(){
    nLongestShortcut = 0;
    visibleTemplates.clear();
    for(Template template: templates){
      if (!template.isHidden()){
        visibleTemplates.add(template);
        String shortcut = template.getShortcut();
        if (shortcut != null)
          nLongestShortcut = Math.max(nLongestShortcut, shortcut.length());
      }
    }
  }

  public int getLongestShortcut(){
    return nLongestShortcut;
  }

  private Template findById(String id){
    for (Template template : templates){
      if (id.equals(template.getId())){
        return template;
      }
    }
    return null;
  }

  /**
   * Id-less templates and unknown ids are appended. A known id replaces the existing template when
   * the incoming version is -1 or higher: an existing 2 is replaced by 3 but kept against 1.
   */
  void merge(Collection<Template> newTemplates){
    try {
      Set<String> existingIDs = new HashSet<String>();
      for (Template template : templates){
        if (template.getId() != null){
          existingIDs.add(template.getId());
        }
      }
      for(Template template: newTemplates){
        String id = template.getId();
        if (id == null){// user-defined individual template
          templates.add(template);
        }else if (existingIDs.contains(id)){
          Template oldTemplate = findById(id);
          if (template.getVersion() == -1){
            templates.remove(oldTemplate);
            templates.add(template);// "hidden" by user
          }else if (template.getVersion() > oldTemplate.getVersion()){
            templates.remove(oldTemplate);
            templates.add(template);
           // otherwise the existing template stays
          }
        }else{
          templates.add(template);
        }
        existingIDs.add(id);
      }
    }finally{
      // Runs even if the merge throws, so the visible list matches whatever was added. No change
      // event is fired.
      postModification();
    }
  }

  /**
     Replace the contents of this set with the given templates,
     without firing a change event.
   */
  public void set(Collection<Template> templates){
    try{
      this.templates = new ArrayList<Template>(templates);
      nLongestShortcut = 0;
    }finally{
      postModification();
    }
  }
  /**
     Returns a read-only view of all templates, not a copy.
     Attempts to modify the returned list throw an exception.
   */
  public List<Template> getAll(){
    return Collections.unmodifiableList(templates);
  }
  public int getVisibleCount(){
    return visibleTemplates.size();
  }
  public Template getVisible(int index){
    return visibleTemplates.get(index);
  }
  public
    int indexOfVisible(Template template)
  {
    return visibleTemplates.indexOf(template);
  }
  // data
  private List<Template> templates = new ArrayList<Template>();
  private List<Template> visibleTemplates = new ArrayList<Template>();
  private int nLongestShortcut;
  public Object copyTo(Object target) {
    Templates copy = (target == null)? new Templates() : (Templates)target;
    copyToImpl(copy);
    return copy;
  }
}
