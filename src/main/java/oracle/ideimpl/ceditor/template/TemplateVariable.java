/*
 * Holds one named placeholder of a template: its value processor, default value, parameter and
 * editable flag, with hint lookup and completion handed to the processor. Ordering, equality and
 * hashing all go by name alone, so two variables with the same name count as the same entry in
 * sorted or hashed collections whatever their other fields hold.
 */
package oracle.ideimpl.ceditor.template;

import oracle.ide.ceditor.template.TemplateHook;
import oracle.ide.ceditor.template.VariableContext;
import oracle.ide.ceditor.template.VariableProcessor;

public class TemplateVariable implements Comparable
{
    private String _name;
    private VariableProcessor _processor =
        TemplateHook.get().getVariableProcessor(DefaultVariableProcessors.TAB_STOP);
    private String _defaultValue;
    private String _parameter;
    private boolean _editable;

    public TemplateVariable(String name, VariableProcessor processor,
                            String parameter, String defValue,
                            boolean editable)
    {
        assert defValue != null;

        _name = name;
        // With no processor given, a variable named "end" gets the END processor and any other
        // name, such as "i", gets TAB_STOP.
        if (processor == null)
        {
            if (name.equals("end"))
                _processor = TemplateHook.get().getVariableProcessor(DefaultVariableProcessors.END);
            else
                _processor = TemplateHook.get().getVariableProcessor(DefaultVariableProcessors.TAB_STOP);
        }
        else
            _processor = processor;
        _defaultValue = defValue;
        _editable = editable;
        _parameter = parameter;
    }

    public TemplateVariable(TemplateVariable org)
    {
        // The copy shares the source's processor object and string values rather than creating new
        // ones.
        this(org._name, org._processor, org._parameter,
             org._defaultValue, org._editable);
    }

    /**
     * Sorting is by name only, so "a" sorts before "b" even if their defaults differ.
     */
    public int compareTo(Object o)
    {
        TemplateVariable t = (TemplateVariable)o;
        return _name.compareTo(t._name);
    }

    /**
     * Matches hashCode, which also hashes only the name.
     */
    public boolean equals(Object o)
    {
        return compareTo(o) == 0;
    }

    public int hashCode()
    {
        return _name.hashCode();
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setParameter(String parameter)
    {
        // An empty parameter is stored as null, so callers need to check for only one "no
        // parameter" value.
        if ("".equals(parameter))
            parameter = null;

        _parameter = parameter;
    }

    public String getParameter()
    {
        return _parameter;
    }

    public void setVariableProcessor(VariableProcessor processor)
    {
        _processor = processor;
    }

    public VariableProcessor getProcessor()
    {
        return _processor;
    }

    public void setDefaultValue(String defaultValue)
    {
        _defaultValue = defaultValue;
    }

    public String getDefaultValue()
    {
        return _defaultValue;
    }

    public void setEditable(boolean editable)
    {
        _editable = editable;
    }

    public boolean isEditable()
    {
        // The processor's setting overrides the variable's own flag, so both must allow editing.
        if (!_processor.isEditable())
        {
            return false;
        }
        return _editable;
    }

    public HintChoice[] getHints(VariableContext variableContext)
    {
        return _processor.getHints(variableContext);
    }

    public String complete(VariableContext variableContext)
    {
        return _processor.complete(variableContext);
    }
}
