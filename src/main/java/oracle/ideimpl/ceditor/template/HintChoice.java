package oracle.ideimpl.ceditor.template;

/**
 * One value a variable processor suggests for its field: the text put in the field and a short
 * description shown beside it in the hint popup.
 */
public class HintChoice
{
    private String _name;
    private String _description;

    public HintChoice(String name, String description)
    {
        _name = name;
        _description = description;
    }

    /**
     * The text written into the field when this hint is chosen.
     */
    public String getName()
    {
        return _name;
    }

    public String getDescription()
    {
        return _description;
    }
}
