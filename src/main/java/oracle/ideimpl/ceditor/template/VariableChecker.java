package oracle.ideimpl.ceditor.template;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.ide.ceditor.template.AbstractVariableProcessor;

/**
 * Follows the references between the variables of a template. A variable refers to another when
 * its parameter is that variable's name between dollar signs, as in "$name$".
 */
public final class VariableChecker
{
    private VariableChecker()
    {
    }

    /**
     * Returns the variables whose value depends on the given one, directly or through other
     * variables. With b's parameter "$a$" and c's parameter "$b$", the dependants of a are b and c.
     * The set holds the variable itself only when it is part of a cycle.
     */
    public static Set<TemplateVariable> dependants(List<TemplateVariable> variables,
                                                   TemplateVariable variable)
    {
        Set<TemplateVariable> result = new TreeSet<TemplateVariable>();
        addDependants(variables, variable, result);
        return result;
    }

    /**
     * True when some variable depends on itself through the references, as with a referring to
     * "$b$" and b referring to "$a$".
     */
    public static boolean hasCircularDependencies(List<TemplateVariable> variables)
    {
        for (TemplateVariable variable : variables)
        {
            if (dependants(variables, variable).contains(variable))
                return true;
        }
        return false;
    }

    /**
     * Each variable is followed only the first time it is added, so cycles end.
     */
    private static void addDependants(List<TemplateVariable> variables,
                                      TemplateVariable variable,
                                      Set<TemplateVariable> result)
    {
        for (TemplateVariable candidate : variables)
        {
            String reference =
                AbstractVariableProcessor.getVariableReference(candidate.getParameter());
            if (variable.getName().equals(reference) && result.add(candidate))
                addDependants(variables, candidate, result);
        }
    }
}
