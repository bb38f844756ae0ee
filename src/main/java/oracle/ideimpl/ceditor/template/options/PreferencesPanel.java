/*
 * Registers the code-template page below the code editor page and lays it out as MasterPanel above
 * DetailPanel in a split pane, both sharing one DetailPanel. onEntry loads templates from
 * TemplateOptions into the master panel, and onExit commits open edits and validates them before
 * writing the templates back to the same options, so a validation failure saves nothing.
 */
package oracle.ideimpl.ceditor.template.options;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.ceditor.CodeEditorAddin;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ideimpl.ceditor.template.Bundle;

/**
 * Preferences panel for user to configure the available templates.
 * It is split into a MasterPanel listing the templates and a DetailPanel
 * showing the selected template.
 */
public final class PreferencesPanel extends JPanel implements Traversable
{
    private MasterPanel masterPanel;
    private DetailPanel detailPanel;
    
    /**
     * If the code editor addin cannot be found, the page is not registered at all.
     */
    public static void registerUI(){
        // Create navigable
        String sTitle = Bundle.get(Bundle.CONFIG_PAGE);
        Navigable templateNavigable = new Navigable(sTitle, PreferencesPanel.class);

        // Register below the code editor preferences page
        AddinManager am = AddinManager.getAddinManager();
        Addin myAddin = am.getAddin(CodeEditorAddin.class);
        if (myAddin != null) {
            CodeEditorAddin ce = (CodeEditorAddin)myAddin;
            Navigable ceNav = ce.getEditorNavigable();
            ceNav.addChildNavigable(templateNavigable);
        }
    }

    public PreferencesPanel()
    {
        // Any failure in init is printed and swallowed, so the panel may be left partly built.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() throws Exception {
        setLayout(new BorderLayout(4, 4));

        detailPanel = new DetailPanel();
        // The same DetailPanel goes to the master panel and into the split, so selection in the
        // table shows up in the lower half.
        masterPanel = new MasterPanel(detailPanel);

        JSplitPane split = new JSplitPane (JSplitPane.VERTICAL_SPLIT,  true, 
                    masterPanel, 
                    detailPanel);
        
        split.setBorder(BorderFactory.createEmptyBorder());
        // share extra space equally between both sides
        split.setResizeWeight(0.5);
        
        // The divider border can only be cleared when the split uses the basic UI.
        if (split.getUI() instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) split.getUI())
                .getDivider().setBorder(BorderFactory.createEmptyBorder());
        }
        add(split, "Center");
    }

    public void onEntry(TraversableContext dataContext)
    {
        // Fill left panel with current template list
        final TemplateOptions options =
            TemplateOptions.getInstance(dataContext.getPropertyStorage());

        final Templates templates = options.getTemplates();
        masterPanel.setTemplates(templates);
    }

    public Component getComponent()
    {
        return this;
    }

    /**
     * Open edits are committed before validation so that values still in editors are checked and
     * saved; a TraversalException from validateData propagates and skips the save.
     */
    public void onExit(TraversableContext dataContext) throws TraversalException {
        masterPanel.commitTableEditing();

        // Can throw TraversalException
        masterPanel.validateData();

        final TemplateOptions to =
            TemplateOptions.getInstance(dataContext.getPropertyStorage());
        to.setTemplates(masterPanel.getTemplates().getAll());
    }

    public Object getExitTransition() {
        return null;
    }

    public String getHelpID() {
        return "f1_idedidesetcodetemplates_html";
    }
}
