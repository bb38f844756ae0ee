package sample;

import oracle.ide.ceditor.template.TemplateContext;

/**
 * A context class of the sample extension.
 */
public class SampleContext extends TemplateContext
{
}
